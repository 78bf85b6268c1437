/*
 * Holds a per-weekday availability map and a dummy flag, and converts both to and from a
 * string-keyed map. Day enum constants are written as their string form, and each day's entry as
 * its own nested map. apply gives scripts only the dummy flag; the availability map is reachable
 * only through the getter or toMap.
 */
package com.belverex.api;

import com.belverex.language.DaysOfWeekNames;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings({"java:S116", "java:S100", "java:S117"})
public class ProfilesAvailabilityDto implements Function<String, ADScript.Value> {
    // Keyed by weekday. Each value is a ProfileAvailabilityPerDay, whose toMap and map constructor
    // handle its inner form.
    private Map<DaysOfWeekNames, ProfileAvailabilityPerDay> profilesAvailability;
    private Boolean dummy;
    public ProfilesAvailabilityDto() {
    }

    public ProfilesAvailabilityDto(ProfilesAvailabilityDto dto) {
        this(dto.toMap());
    }


    public Map<DaysOfWeekNames, ProfileAvailabilityPerDay> getProfilesAvailability() {
        return profilesAvailability;
    }

    public void setProfilesAvailability(Map<DaysOfWeekNames, ProfileAvailabilityPerDay> profilesAvailability) {
        this.profilesAvailability = profilesAvailability;
    }

    public Boolean getDummy() {
        return dummy;
    }

    public void setDummy(Boolean dummy) {
        this.dummy = dummy;
    }

    public ProfilesAvailabilityDto(Map<DaysOfWeekNames, ProfileAvailabilityPerDay> profilesAvailability, Boolean dummy) {
        this.profilesAvailability = profilesAvailability;
        this.dummy = dummy;
    }

    public ProfilesAvailabilityDto(Map<String, Object> map_) {
        if (map_.containsKey("profilesAvailability")) {
            profilesAvailability = new HashMap<>();
            for (Map.Entry<String, Object> keyValue : ((Map<String, Object>) map_.get("profilesAvailability")).entrySet()) {
                // Day names are resolved through RestController.enumValueOf. An entry whose name
                // comes back as null is skipped, so the rebuilt map can hold fewer days than the
                // input.
                DaysOfWeekNames key = RestController.enumValueOf(DaysOfWeekNames.class, keyValue.getKey());
                if (key != null) {
                    profilesAvailability.put(key, new ProfileAvailabilityPerDay((Map<String, Object>) keyValue.getValue()));
                }
            }
        }
        if (map_.containsKey("dummy")) {
            dummy = (Boolean) map_.get("dummy");
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (profilesAvailability != null) {
            Map<String, Object> mapProfilesAvailability = new HashMap<>();
            for (Map.Entry<DaysOfWeekNames, ProfileAvailabilityPerDay> keyValue : profilesAvailability.entrySet()) {
                // Each key is stored in its toString form, which the map constructor later parses
                // back through enumValueOf.
                mapProfilesAvailability.put(keyValue.getKey().toString(), keyValue.getValue().toMap());
            }
            map.put("profilesAvailability", mapProfilesAvailability);
        }
        if (dummy != null) {
            map.put("dummy", dummy);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName_) {
        switch (fieldName_) {
            case "dummy":
                return ADScript.Value.of(this.dummy);
        }
        // Every name other than dummy, including profilesAvailability, yields false.
        return ADScript.Value.of(false);
    }
}
