package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.time.LocalDate;

/**
 * The doctors available near a point on the next three days (GET /api/v2/policies/profiles-availability?latitude=
 * &longitude=&companyId=&specialty=&language=), from profiles.json: per day, whether a doctor of the specialty (and a
 * general practitioner) has a clinic or home-visit location open that day within profiles-availability.json's
 * "nearMeters" of the point, among the insurer's permissible owners or any owner ("SkipCompanyRestrictions"), with
 * the distance in metres to the nearest (0 for none); and whether a general practitioner of the insurer's owners
 * speaking English (and the language asked) has video visits that day: CAN_PRESCRIBE when the doctor prescribes in the
 * country of the point (its nearest place of maps-places.json), else AVAILABLE, else NOT_AVAILABLE.
 */
final class ProfilesAvailability {

    private ProfilesAvailability() {
    }

    static Server.Reply handle(Store store, Server.Request request) throws JSONException {
        double latitude = Double.parseDouble(request.param("latitude"));
        double longitude = Double.parseDouble(request.param("longitude"));
        String specialty = request.param("specialty") == null || request.param("specialty").isEmpty() ? "GENERAL" : request.param("specialty");
        String language = request.param("language") == null || request.param("language").isEmpty() ? "EN" : request.param("language");
        double near = ((JSONObject) store.doc("profiles-availability.json")).getDouble("nearMeters");
        JSONArray owners = new JSONArray();
        JSONArray companies = ((JSONObject) store.doc("token.json")).getJSONObject("status").getJSONArray("companies");
        for (int i = 0; i < companies.length(); i++) {
            if (Store.text(companies.getJSONObject(i).opt("companyId")).equals(request.param("companyId"))) {
                owners = companies.getJSONObject(i).optJSONArray("permissibleOwners");
            }
        }
        String country = null;
        double closest = Double.MAX_VALUE;
        JSONArray places = (JSONArray) store.doc("maps-places.json");
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            JSONObject at = place.getJSONObject("components");
            double meters = meters(latitude, longitude, at.getDouble("latitude"), at.getDouble("longitude"));
            if (meters < closest) {
                closest = meters;
                country = place.optString("country");
            }
        }
        JSONArray profiles = (JSONArray) store.doc("profiles.json");
        JSONObject days = new JSONObject();
        for (int d = 0; d < 3; d++) {
            String day = LocalDate.now().plusDays(d).getDayOfWeek().name();
            long gp = nearest(profiles, "GENERAL", day, owners, latitude, longitude, near);
            long selected = nearest(profiles, specialty, day, owners, latitude, longitude, near);
            long anyGp = nearest(profiles, "GENERAL", day, null, latitude, longitude, near);
            long anySelected = nearest(profiles, specialty, day, null, latitude, longitude, near);
            days.put(day, new JSONObject()
                    .put("generalPractitionerAvailable", gp >= 0).put("nearestGeneralPractitioner", Math.max(gp, 0))
                    .put("selectedSpecialityAvailable", selected >= 0).put("nearestSpecialist", Math.max(selected, 0))
                    .put("generalPractitionerAvailableSkipCompanyRestrictions", anyGp >= 0)
                    .put("nearestGeneralPractitionerSkipCompanyRestrictions", Math.max(anyGp, 0))
                    .put("selectedSpecialityAvailableSkipCompanyRestrictions", anySelected >= 0)
                    .put("nearestSpecialistSkipCompanyRestrictions", Math.max(anySelected, 0))
                    .put("videoInEnglish", video(profiles, "EN", day, owners, country))
                    .put("videoInSelectedLanguage", video(profiles, language, day, owners, country)));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, new JSONObject().put("profilesAvailability", days).toString());
    }

    /** The metres to the nearest open clinic or home-visit location of a doctor of the specialty within near, or -1. */
    private static long nearest(JSONArray profiles, String specialty, String day, JSONArray owners, double latitude,
            double longitude, double near) throws JSONException {
        long nearest = -1;
        for (int p = 0; p < profiles.length(); p++) {
            JSONObject profile = profiles.getJSONObject(p);
            JSONArray locations = doctor(profile, specialty, owners) ? profile.optJSONArray("locations") : null;
            for (int l = 0; locations != null && l < locations.length(); l++) {
                JSONObject location = locations.getJSONObject(l);
                if (location.optString("type").matches("CLINIC_VISIT|HOME_VISIT") && location.has("latitude") && open(location, specialty, day)) {
                    long meters = Math.round(meters(latitude, longitude, location.getDouble("latitude"), location.getDouble("longitude")));
                    nearest = meters <= near && (nearest < 0 || meters < nearest) ? meters : nearest;
                }
            }
        }
        return nearest;
    }

    private static String video(JSONArray profiles, String language, String day, JSONArray owners, String country) throws JSONException {
        String best = "NOT_AVAILABLE";
        for (int p = 0; p < profiles.length(); p++) {
            JSONObject profile = profiles.getJSONObject(p);
            JSONArray locations = doctor(profile, "GENERAL", owners) && has(profile.optJSONArray("languages"), language) ? profile.optJSONArray("locations") : null;
            for (int l = 0; locations != null && l < locations.length(); l++) {
                if ("VIDEO_VISIT".equals(locations.getJSONObject(l).optString("type")) && open(locations.getJSONObject(l), "GENERAL", day)) {
                    best = has(profile.optJSONArray("prescriptionCountriesByMatrix"), country) ? "CAN_PRESCRIBE" : best.equals("CAN_PRESCRIBE") ? best : "AVAILABLE";
                }
            }
        }
        return best;
    }

    /** An enabled doctor of the specialty, of one of the owners (null: any). */
    private static boolean doctor(JSONObject profile, String specialty, JSONArray owners) {
        return !profile.optBoolean("disabled") && has(profile.optJSONArray("specialty"), specialty)
                && (owners == null || has(owners, profile.opt("ownerId")));
    }

    /** The location sees the specialty's patients that day (working or off hours). */
    private static boolean open(JSONObject location, String specialty, String day) throws JSONException {
        JSONArray hours = location.optJSONObject("specialtyHours") == null ? null : location.getJSONObject("specialtyHours").optJSONArray(specialty);
        for (int h = 0; !"DISABLED".equals(location.optString("status")) && hours != null && h < hours.length(); h++) {
            JSONObject hour = hours.getJSONObject(h);
            if (day.equals(hour.optString("dayOfWeek")) && (hour.optBoolean("workingHoursAvailability") || hour.optBoolean("offHoursAvailability"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(JSONArray list, Object value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (Store.text(list.opt(i)).equals(Store.text(value))) {
                return true;
            }
        }
        return false;
    }

    /** The great-circle distance in metres. */
    static double meters(double latitudeA, double longitudeA, double latitudeB, double longitudeB) {
        double dLat = Math.toRadians(latitudeB - latitudeA);
        double dLon = Math.toRadians(longitudeB - longitudeA);
        double haversine = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(latitudeA)) * Math.cos(Math.toRadians(latitudeB)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(haversine));
    }
}
