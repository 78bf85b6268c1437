/*
 * Carries a list of profiles, an availability status and three per-specialty maps, and converts
 * all of it to and from a nested map of strings, Doubles, lists and maps. On the way out, enum
 * values become their toString form; on the way in, RestController.enumValueOf parses them back.
 * Nested ProfileDto and SuggestedMaxVideoDto objects use their own toMap and map constructors. The
 * copy constructor goes through this round trip, so any null that toMap skips is lost in the copy.
 * apply gives scripts the status and the minimum video fees.
 */
package com.belverex.api;

import com.belverex.data.DoctorsAvailabilityEnum;
import com.belverex.language.Category;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

@SuppressWarnings({"java:S3740", "java:S3398", "java:S116", "java:S100", "java:S117"})
public class ProfilesListDto implements Function<String, ADScript.Value> {
    private DoctorsAvailabilityEnum doctorsAvailabilityStatus;
    private List<ProfileDto> profiles;
    // Maps each requested specialty to a list of referral specialties. Both the keys and the list
    // elements are Category constants.
    private Map<Category, List<Category>> requestedToReferralSpecialties;
    // Minimum video fee per specialty, which scripts read through the
    // suggestedMinVideoFeePerSpecialty_ prefix in apply.
    private Map<Category, Double> suggestedMinVideoFeePerSpecialty;
    // A SuggestedMaxVideoDto per specialty. Unlike the minimum fees, apply does not reach this
    // map.
    private Map<Category, SuggestedMaxVideoDto> suggestedMaxVideoLocationIdAndFeePerSpecialty;
    public ProfilesListDto() {
    }

    // Because toMap drops null list elements, copying a profiles list that holds null entries
    // gives a shorter list than the original.
    public ProfilesListDto(ProfilesListDto dto) {
        this(dto.toMap());
    }


    public DoctorsAvailabilityEnum getDoctorsAvailabilityStatus() {
        return doctorsAvailabilityStatus;
    }

    public void setDoctorsAvailabilityStatus(DoctorsAvailabilityEnum doctorsAvailabilityStatus) {
        this.doctorsAvailabilityStatus = doctorsAvailabilityStatus;
    }

    public List<ProfileDto> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileDto> profiles) {
        this.profiles = profiles;
    }

    public Map<Category, List<Category>> getRequestedToReferralSpecialties() {
        return requestedToReferralSpecialties;
    }

    public void setRequestedToReferralSpecialties(Map<Category, List<Category>> requestedToReferralSpecialties) {
        this.requestedToReferralSpecialties = requestedToReferralSpecialties;
    }

    public Map<Category, Double> getSuggestedMinVideoFeePerSpecialty() {
        return suggestedMinVideoFeePerSpecialty;
    }

    public void setSuggestedMinVideoFeePerSpecialty(Map<Category, Double> suggestedMinVideoFeePerSpecialty) {
        this.suggestedMinVideoFeePerSpecialty = suggestedMinVideoFeePerSpecialty;
    }

    public Map<Category, SuggestedMaxVideoDto> getSuggestedMaxVideoLocationIdAndFeePerSpecialty() {
        return suggestedMaxVideoLocationIdAndFeePerSpecialty;
    }

    public void setSuggestedMaxVideoLocationIdAndFeePerSpecialty(Map<Category, SuggestedMaxVideoDto> suggestedMaxVideoLocationIdAndFeePerSpecialty) {
        this.suggestedMaxVideoLocationIdAndFeePerSpecialty = suggestedMaxVideoLocationIdAndFeePerSpecialty;
    }

    public ProfilesListDto(DoctorsAvailabilityEnum doctorsAvailabilityStatus, List<ProfileDto> profiles, Map<Category, List<Category>> requestedToReferralSpecialties, Map<Category, Double> suggestedMinVideoFeePerSpecialty, Map<Category, SuggestedMaxVideoDto> suggestedMaxVideoLocationIdAndFeePerSpecialty) {
        this.doctorsAvailabilityStatus = doctorsAvailabilityStatus;
        this.profiles = profiles;
        this.requestedToReferralSpecialties = requestedToReferralSpecialties;
        this.suggestedMinVideoFeePerSpecialty = suggestedMinVideoFeePerSpecialty;
        this.suggestedMaxVideoLocationIdAndFeePerSpecialty = suggestedMaxVideoLocationIdAndFeePerSpecialty;
    }

    public ProfilesListDto(Map<String, Object> map_) {
        if (map_.containsKey("doctorsAvailabilityStatus")) {
            // Stored as the constant's string form. A value that is not a String fails the cast
            // with ClassCastException.
            doctorsAvailabilityStatus = RestController.enumValueOf(DoctorsAvailabilityEnum.class, (String) map_.get("doctorsAvailabilityStatus"));
        }
        if (map_.containsKey("profiles")) {
            // Lists are rebuilt as Vector. Each element must be a map in the form that ProfileDto
            // reads, or the cast throws ClassCastException.
            profiles = new Vector<>();
            for (Object arrayOfElements : List.class.cast(map_.get("profiles"))) {
                profiles.add(new ProfileDto((Map<String, Object>) arrayOfElements));
            }
        }
        if (map_.containsKey("requestedToReferralSpecialties")) {
            requestedToReferralSpecialties = new HashMap<>();
            for (Map.Entry<String, Object> keyValue : ((Map<String, Object>) map_.get("requestedToReferralSpecialties")).entrySet()) {
                // When enumValueOf returns null for a key, the whole entry is dropped, its list
                // included.
                Category key = RestController.enumValueOf(Category.class, keyValue.getKey());
                if (key != null) {
                    // Each list is a new Vector, so later changes to the input list do not reach
                    // this object.
                    List<Category> listFromSerialized = new Vector<>();
                    for (Object arrayOfElements : List.class.cast(keyValue.getValue())) {
                        // Elements are not null-checked here, so whatever enumValueOf returns,
                        // null included, goes into the list. toMap later skips those nulls.
                        listFromSerialized.add(RestController.enumValueOf(Category.class, (String) arrayOfElements));
                    }
                    requestedToReferralSpecialties.put(key, listFromSerialized);
                }
            }
        }
        if (map_.containsKey("suggestedMinVideoFeePerSpecialty")) {
            suggestedMinVideoFeePerSpecialty = new HashMap<>();
            for (Map.Entry<String, Object> keyValue : ((Map<String, Object>) map_.get("suggestedMinVideoFeePerSpecialty")).entrySet()) {
                Category key = RestController.enumValueOf(Category.class, keyValue.getKey());
                if (key != null) {
                    // Fees must already be Double, as toMap writes them; an Integer value would
                    // fail the cast.
                    suggestedMinVideoFeePerSpecialty.put(key, (Double) keyValue.getValue());
                }
            }
        }
        if (map_.containsKey("suggestedMaxVideoLocationIdAndFeePerSpecialty")) {
            suggestedMaxVideoLocationIdAndFeePerSpecialty = new HashMap<>();
            for (Map.Entry<String, Object> keyValue : ((Map<String, Object>) map_.get("suggestedMaxVideoLocationIdAndFeePerSpecialty")).entrySet()) {
                Category key = RestController.enumValueOf(Category.class, keyValue.getKey());
                if (key != null) {
                    // Each value is a nested map handed to the SuggestedMaxVideoDto map
                    // constructor.
                    suggestedMaxVideoLocationIdAndFeePerSpecialty.put(key, new SuggestedMaxVideoDto((Map<String, Object>) keyValue.getValue()));
                }
            }
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (doctorsAvailabilityStatus != null) {
            map.put("doctorsAvailabilityStatus", doctorsAvailabilityStatus.toString());
        }
        if (profiles != null) {
            List<Object> listSerialized = new Vector<>();
            for (ProfileDto elem : profiles) {
                // Null profiles are skipped, so a list [a, null, b] is written as two maps.
                if (elem == null) {
                    continue;
                }
                listSerialized.add(elem.toMap());
            }
            map.put("profiles", listSerialized);
        }
        if (requestedToReferralSpecialties != null) {
            Map<String, Object> mapRequestedToReferralSpecialties = new HashMap<>();
            for (Map.Entry<Category, List<Category>> keyValue : requestedToReferralSpecialties.entrySet()) {
                List<Object> listSerialized = new Vector<>();
                // The inner list must be non-null, since iterating a null list throws
                // NullPointerException. Null elements are skipped, as they are for profiles.
                for (Category elem : keyValue.getValue()) {
                    if (elem == null) {
                        continue;
                    }
                    listSerialized.add(elem.toString());
                }
                mapRequestedToReferralSpecialties.put(keyValue.getKey().toString(), listSerialized);
            }
            map.put("requestedToReferralSpecialties", mapRequestedToReferralSpecialties);
        }
        if (suggestedMinVideoFeePerSpecialty != null) {
            Map<String, Object> mapSuggestedMinVideoFeePerSpecialty = new HashMap<>();
            for (Map.Entry<Category, Double> keyValue : suggestedMinVideoFeePerSpecialty.entrySet()) {
                // Fee values are copied as they are, so a null fee is written as a null map value
                // rather than skipped.
                mapSuggestedMinVideoFeePerSpecialty.put(keyValue.getKey().toString(), keyValue.getValue());
            }
            map.put("suggestedMinVideoFeePerSpecialty", mapSuggestedMinVideoFeePerSpecialty);
        }
        if (suggestedMaxVideoLocationIdAndFeePerSpecialty != null) {
            Map<String, Object> mapSuggestedMaxVideoLocationIdAndFeePerSpecialty = new HashMap<>();
            for (Map.Entry<Category, SuggestedMaxVideoDto> keyValue : suggestedMaxVideoLocationIdAndFeePerSpecialty.entrySet()) {
                // Each nested value is written through its own toMap, so a null value here throws
                // NullPointerException.
                mapSuggestedMaxVideoLocationIdAndFeePerSpecialty.put(keyValue.getKey().toString(), keyValue.getValue().toMap());
            }
            map.put("suggestedMaxVideoLocationIdAndFeePerSpecialty", mapSuggestedMaxVideoLocationIdAndFeePerSpecialty);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName_) {
        // Only the status is matched by exact name; every other name falls through to the prefix
        // check below.
        switch (fieldName_) {
            case "doctorsAvailabilityStatus":
                return ADScript.Value.of(this.doctorsAvailabilityStatus);
        }
        if (fieldName_.startsWith("suggestedMinVideoFeePerSpecialty_")) {
            // The prefix "suggestedMinVideoFeePerSpecialty_" is 33 characters long, so
            // substring(33) leaves the bare Category name. As in the map constructor, a suffix that
            // names no Category yields false.
            Category specialty = RestController.enumValueOf(Category.class, fieldName_.substring(33));
            // These three checks return false for an unknown specialty, an absent map and a
            // specialty with no stored fee, so get runs only for a key the map holds.
            if (specialty == null || this.suggestedMinVideoFeePerSpecialty == null || !this.suggestedMinVideoFeePerSpecialty.containsKey(specialty)) {
                return ADScript.Value.of(false);
            }
            return ADScript.Value.of(this.suggestedMinVideoFeePerSpecialty.get(specialty));
        }
        // Names that match neither the status nor the prefix, such as profiles, yield false.
        return ADScript.Value.of(false);
    }
}
