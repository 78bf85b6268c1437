/*
 * Extends the base appointment data with the extra fields used when posting an appointment, and
 * builds each conversion on top of the parent's. The map constructor lets the parent read its keys
 * first and then reads its own, toMap starts from the parent's map and adds to it, and apply
 * answers its own field names and passes every other name to the parent. Numbers travel as Double,
 * enums and dates as strings, and lists of enums as lists of strings.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.belverex.api.RestController.enumValueOf;
import static com.belverex.script.ADScript.Value.of;

public class AppointmentPostDto extends AppointmentDto implements Function<String, ADScript.Value> {

    private List<SpokenLanguage> languages;
    private RequestPreferencesEnum requestPreference;
    private Countries patientCountry;
    private Countries suggestedCountry;
    private LocalDate preferredData;
    private Gender preferredGender;
    private int creationDelaySeconds;
    private LocationType locationType;

    public AppointmentPostDto() {
    }

    public AppointmentPostDto(AppointmentPostDto other) {
        // Round-trips through this class's toMap, which includes the parent's keys, so both levels
        // are copied; null entries in the languages list are dropped on the way.
        this(other.toMap());
    }

    public List<SpokenLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<SpokenLanguage> languages) {
        this.languages = languages;
    }

    public RequestPreferencesEnum getRequestPreference() {
        return requestPreference;
    }

    public void setRequestPreference(RequestPreferencesEnum requestPreference) {
        this.requestPreference = requestPreference;
    }

    public Countries getPatientCountry() {
        return patientCountry;
    }

    public void setPatientCountry(Countries patientCountry) {
        this.patientCountry = patientCountry;
    }

    public Countries getSuggestedCountry() {
        return suggestedCountry;
    }

    public void setSuggestedCountry(Countries suggestedCountry) {
        this.suggestedCountry = suggestedCountry;
    }

    public LocalDate getPreferredData() {
        return preferredData;
    }

    public void setPreferredData(LocalDate preferredData) {
        this.preferredData = preferredData;
    }

    public Gender getPreferredGender() {
        return preferredGender;
    }

    public void setPreferredGender(Gender preferredGender) {
        this.preferredGender = preferredGender;
    }

    public int getCreationDelaySeconds() {
        return creationDelaySeconds;
    }

    public void setCreationDelaySeconds(int creationDelaySeconds) {
        this.creationDelaySeconds = creationDelaySeconds;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    /**
     * Absent keys leave fields at their defaults. Present values are cast directly, so an enum
     * entry that is not a string throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public AppointmentPostDto(Map<String, Object> map) {
        super(map);
        // Each element is a name string resolved through enumValueOf into a fresh Vector, so the
        // result does not share the caller's list.
        if (map.containsKey("languages")) {
            languages = new Vector<SpokenLanguage>();
            List<Object> values = (List<Object>) map.get("languages");
            for (Object ve : values)
                languages.add(enumValueOf(SpokenLanguage.class, (String) ve));
        }
        if (map.containsKey("requestPreference"))
            requestPreference = enumValueOf(RequestPreferencesEnum.class, (String) map.get("requestPreference"));
        if (map.containsKey("patientCountry"))
            patientCountry = enumValueOf(Countries.class, (String) map.get("patientCountry"));
        if (map.containsKey("suggestedCountry"))
            suggestedCountry = enumValueOf(Countries.class, (String) map.get("suggestedCountry"));
        if (map.containsKey("preferredData"))
            preferredData = LocalDate.parse((String) map.get("preferredData"));
        if (map.containsKey("preferredGender"))
            preferredGender = enumValueOf(Gender.class, (String) map.get("preferredGender"));
        // Rounded to the nearest whole second before narrowing, so 2.5 becomes 3.
        if (map.containsKey("creationDelaySeconds"))
            creationDelaySeconds = (int) Math.round((Double) map.get("creationDelaySeconds"));
        if (map.containsKey("locationType"))
            locationType = enumValueOf(LocationType.class, (String) map.get("locationType"));
    }

    @Override
    public Map<String, Object> toMap() {
        // Starting from the parent's map keeps both sets of keys in one map, which relies on the
        // parent returning a map that accepts further entries.
        Map<String, Object> map = super.toMap();
        // Null languages are skipped; the others are written through toString, and the map
        // constructor reads them back through enumValueOf.
        if (languages != null) {
            List<String> values = new Vector<String>();
            for (SpokenLanguage v : languages) {
                if (v != null) {
                    values.add(v.toString());
                }
            }
            map.put("languages", values);
        }
        if (requestPreference != null)
            map.put("requestPreference", requestPreference.toString());
        if (patientCountry != null)
            map.put("patientCountry", patientCountry.toString());
        if (suggestedCountry != null)
            map.put("suggestedCountry", suggestedCountry.toString());
        if (preferredData != null)
            map.put("preferredData", preferredData.toString());
        if (preferredGender != null)
            map.put("preferredGender", preferredGender.toString());
        // Always written, even when zero, and as a double so that the constructor's Double cast
        // accepts it.
        map.put("creationDelaySeconds", (double) creationDelaySeconds);
        if (locationType != null)
            map.put("locationType", locationType.toString());
        return map;
    }

    /**
     * This class's names are checked first and anything else goes to the parent, so a name that
     * both classes use would be answered here.
     */
    @Override
    public ADScript.Value apply(String fieldName) {
        switch (fieldName) {
            case "languages":
                // Languages become a set of enum names with nulls removed, so a list holding the
                // same language twice plus a null yields a one-element set; this path uses name(),
                // while toMap uses toString.
                return of(languages == null ? Collections.emptySet() : languages.stream().filter(el -> el != null).map(el -> el.name()).collect(Collectors.toSet()));
            case "requestPreference":
                return of(requestPreference);
            case "patientCountry":
                return of(patientCountry);
            case "suggestedCountry":
                return of(suggestedCountry);
            case "preferredData":
                return of(preferredData);
            case "preferredGender":
                return of(preferredGender);
            case "creationDelaySeconds":
                return of(creationDelaySeconds);
            case "locationType":
                return of(locationType);
        }
        return super.apply(fieldName);
    }
}
