package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The policies that a partner or support agent saves (POST /api/v2/policies, after the route's save into
 * partner-policies.json), and the insurer's client validation of a patient's policy (POST
 * /api/v2/policies/external-validation/{policyId}).
 */
final class Policies {

    /** The fields of a policy that its persons carry in persons.json. */
    private static final String[] PERSON_FIELDS = {"policyId", "companyId", "policyNumber", "startDate", "endDate",
            "excessFee", "excessPercentage", "packageType"};

    private Policies() {
    }

    /**
     * Each saved policy: a new one gets its creation time and the signed-in user as its owner; its access link is the
     * app's link data (the codes of InsuranceIdFieldsEnum: "c" the insurer, "p" the number) for the add-policy page,
     * on sysParam's mailLinksPrefix; its persons go to persons.json (a new one gets the next id, the account that
     * holds the policy's other persons and ACTIVE; one left out of the post is CANCELLED), from where every policy's people are
     * joined (joins.json); and the patient's side, policies.json, gets the policy's fields, with the insurer's name as its
     * corporateName. Answers the saved policies.
     */
    static Server.Reply save(Store store, Server.Request request) throws JSONException {
        JSONArray saved = request.saved instanceof JSONArray ? (JSONArray) request.saved : new JSONArray().put(request.saved);
        JSONArray persons = (JSONArray) store.doc("persons.json");
        String links = ((JSONObject) store.doc("token.json")).getJSONObject("status").getJSONObject("sysParam").getString("mailLinksPrefix");
        JSONArray reply = new JSONArray();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject policy = saved.optJSONObject(i);
            if (policy == null) {
                continue;
            }
            if (!policy.has("creationDate")) {
                policy.put("creationDate", request.value("now"));
                policy.putOpt("ownerUserName", request.value("user.email"));
            }
            String data = new JSONObject().put("c", Store.text(policy.opt("companyId"))).put("p", policy.optString("policyNumber")).toString();
            policy.put("preferredLink", links + "?data="
                    + Base64.getUrlEncoder().withoutPadding().encodeToString(data.getBytes(StandardCharsets.UTF_8)) + "#policy");
            if (!policy.has("corporateName")) {
                // The insurer's name, which the patient's policy card shows as its title.
                policy.putOpt("corporateName", InsurerCompanies.text(store, policy.opt("companyId"), "NAME"));
            }
            JSONArray people = (JSONArray) policy.remove("people");
            if (people != null) {
                savePeople(persons, policy, people);
            }
            // The patient's record keeps what the partner's post leaves out (e.g. canRenewPolicy).
            JSONArray patientSide = (JSONArray) store.doc("policies.json");
            Store.upsert(patientSide, "policyId", keep(find(patientSide, "policyId", policy.opt("policyId")), new JSONObject(policy.toString())));
            reply.put(store.join(new JSONObject(policy.toString()), ((JSONObject) store.doc("joins.json")).optJSONObject("partner-policies.json"), request));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, reply.toString());
    }

    private static void savePeople(JSONArray persons, JSONObject policy, JSONArray people) throws JSONException {
        long holder = 0;
        for (int j = 0; j < persons.length(); j++) {
            JSONObject person = persons.getJSONObject(j);
            if (Store.text(person.opt("policyId")).equals(Store.text(policy.opt("policyId"))) && person.optLong("subscriberId") != 0) {
                holder = person.optLong("subscriberId");
            }
        }
        Set<String> kept = new HashSet<>();
        for (int j = 0; j < people.length(); j++) {
            JSONObject person = people.getJSONObject(j);
            for (String field : PERSON_FIELDS) {
                if (policy.has(field)) {
                    person.put(field, policy.get(field));
                }
            }
            JSONObject stored = find(persons, "personId", person.opt("personId"));
            if (stored == null) {
                person.put("subscriberId", holder);
                person.put("status", person.optString("status", "ACTIVE"));
            }
            JSONObject saved = Store.upsert(persons, "personId", keep(stored, new JSONObject(person.toString())));
            kept.add(Store.text(saved.opt("personId")));
        }
        for (int j = 0; j < persons.length(); j++) {
            JSONObject person = persons.getJSONObject(j);
            if (Store.text(person.opt("policyId")).equals(Store.text(policy.opt("policyId"))) && !kept.contains(Store.text(person.opt("personId")))) {
                person.put("status", "CANCELLED");
            }
        }
    }

    /** The record of the collection with this key, or null (a key of 0 is a new record). */
    private static JSONObject find(JSONArray all, String key, Object value) throws JSONException {
        for (int i = 0; i < all.length() && !Store.text(value).matches("null|0"); i++) {
            if (Store.text(all.getJSONObject(i).opt(key)).equals(Store.text(value))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The record with the fields of the stored one that it lacks. */
    private static JSONObject keep(JSONObject stored, JSONObject record) throws JSONException {
        Iterator<String> fields = stored == null ? java.util.Collections.<String>emptyIterator() : stored.keys();
        while (fields.hasNext()) {
            String field = fields.next();
            if (!record.has(field)) {
                record.put(field, stored.get(field));
            }
        }
        return record;
    }

    /**
     * The insurer checks the policy by the posted number: it answers the caller's token status when it holds that
     * number (persons.json, of the posted company), else THIRD_PARTY_DATA_INVALID.
     */
    static Server.Reply validate(Store store, Sessions sessions, Server.Request request) throws JSONException {
        JSONObject match = new JSONObject().put("policyNumber", "{body.POLICY_NUMBER}").put("companyId", "{body.COMPANY}");
        if (request.value("body.POLICY_NUMBER") == null || ((JSONArray) store.select("persons.json", match, request, null)).length() == 0) {
            return Server.Reply.appError("THIRD_PARTY_DATA_INVALID", "The insurer holds no policy " + request.value("body.POLICY_NUMBER"));
        }
        return sessions.status(request);
    }
}
