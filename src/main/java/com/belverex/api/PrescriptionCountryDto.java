/*
 * Ties a group, by id and name, to one subscriber country and a list of profile countries. It
 * converts these to and from a string-keyed map with a Double id and countries as strings. The
 * copy constructor reuses toMap and the map constructor. apply exposes each field to script code
 * by name, giving the profile countries as a set of enum names.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PrescriptionCountryDto implements Function<String, Value> {

    private int groupId;
    private String groupName;
    private Countries subscriberCountry;
    /**
     * Null when never set or when read from a map without the key; toMap then omits the key and
     * apply reports an empty set.
     */
    private List<Countries> profileCountries;

    public PrescriptionCountryDto() {

    }

    /**
     * The copy gets a fresh Vector of profile countries with null entries dropped, so it shares no
     * list with the source.
     */
    public PrescriptionCountryDto(PrescriptionCountryDto dto) {
        this(dto.toMap());
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Countries getSubscriberCountry() {
        return subscriberCountry;
    }

    public void setSubscriberCountry(Countries subscriberCountry) {
        this.subscriberCountry = subscriberCountry;
    }

    public List<Countries> getProfileCountries() {
        return profileCountries;
    }

    public void setProfileCountries(List<Countries> profileCountries) {
        this.profileCountries = profileCountries;
    }

    public PrescriptionCountryDto(
            int groupId, String groupName, Countries subscriberCountry, List<Countries> profileCountries) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.subscriberCountry = subscriberCountry;
        this.profileCountries = profileCountries;
    }

    public PrescriptionCountryDto(Map<String, Object> map) {
        // The Double is rounded, so 12.0 gives 12; an Integer value here would fail the cast with
        // ClassCastException.
        if (map.containsKey("groupId"))
            this.groupId = (int) Math.round(((Double) map.get("groupId")).doubleValue());
        if (map.containsKey("groupName"))
            this.groupName = (String) map.get("groupName");
        if (map.containsKey("subscriberCountry"))
            this.subscriberCountry =
                    RestController.enumValueOf(Countries.class, (String) map.get("subscriberCountry"));
        // Each element is cast to String and passed to RestController.enumValueOf; a value that is
        // not a List fails the cast with ClassCastException.
        if (map.containsKey("profileCountries")) {
            this.profileCountries = new Vector<Countries>();
            for (Object o : (List<Object>) map.get("profileCountries")) {
                this.profileCountries.add(RestController.enumValueOf(Countries.class, (String) o));
            }
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("groupId", (double) this.groupId);
        if (this.groupName != null) map.put("groupName", this.groupName);
        if (this.subscriberCountry != null) map.put("subscriberCountry", this.subscriberCountry.toString());
        if (this.profileCountries != null) {
            List<String> list = new Vector<String>();
            for (Countries val : this.profileCountries) {
                // Null entries are skipped so the map holds only strings.
                if (val == null) {
                    continue;
                }
                list.add(val.toString());
            }
            map.put("profileCountries", list);
        }
        return map;
    }

    @Override
    public Value apply(String identity) {
        switch (identity) {
            case "groupId":
                return Value.of(groupId);
            case "groupName":
                return Value.of(groupName);
            case "subscriberCountry":
                return Value.of(subscriberCountry);
            case "profileCountries":
                // Collecting to a set drops duplicates and order, so two equal entries and one
                // other give a two-element set. This uses name() where toMap uses toString().
                return Value.of(
                        profileCountries == null
                                ? Collections.emptySet()
                                : profileCountries.stream()
                                        .filter(countries -> countries != null)
                                        .map(countries -> countries.name())
                                        .collect(Collectors.toSet()));
        }
        // Unknown names give false.
        return Value.of(false);
    }
}
