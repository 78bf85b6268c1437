/*
 * Holds a filter selection of spoken languages, one specialty, sub-specialities and one gender,
 * and converts it to and from a string-keyed map whose enum values are strings. The map
 * constructor reads back the keys that toMap writes. The copy constructor builds a new instance by
 * passing toMap output through the map constructor, so copied lists are new Vectors. apply exposes
 * each field by name to the ADScript evaluator as a Value.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Gender;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FilterStateDto implements Function<String, ADScript.Value> {

    /**
     * Null means nothing was set: toMap then omits the key, and apply reports an empty set for the
     * two lists.
     */
    private  List<SpokenLanguage> selectedLanguages;
    private  Category selectedSpecialty;
    private  List<SubSpeciality> selectedSubSpeciality;
    private  Gender selectedGender;

    public FilterStateDto() {
    }

    /**
     * Round-tripping through toMap drops null list elements, so a source list [A, null] is copied
     * as [A].
     */
    public FilterStateDto(FilterStateDto filterStateDto) {
        this(filterStateDto.toMap());
    }

    public List<SpokenLanguage> getSelectedLanguages() {
        return selectedLanguages;
    }

    public void setSelectedLanguages(List<SpokenLanguage> attr) {
        this.selectedLanguages = attr;
    }

    public Category getSelectedSpecialty() {
        return selectedSpecialty;
    }

    public void setSelectedSpecialty(Category attr) {
        this.selectedSpecialty = attr;
    }

    public List<SubSpeciality> getSelectedSubSpeciality() {
        return selectedSubSpeciality;
    }

    public void setSelectedSubSpeciality(List<SubSpeciality> attr) {
        this.selectedSubSpeciality = attr;
    }

    public Gender getSelectedGender() {
        return selectedGender;
    }

    public void setSelectedGender(Gender attr) {
        this.selectedGender = attr;
    }

    public FilterStateDto(
            List<SpokenLanguage> selectedLanguages,
            Category selectedSpecialty,
            List<SubSpeciality> selectedSubSpeciality,
            Gender selectedGender) {
        this.selectedLanguages = selectedLanguages;
        this.selectedSpecialty = selectedSpecialty;
        this.selectedSubSpeciality = selectedSubSpeciality;
        this.selectedGender = selectedGender;
    }

    /**
     * Only keys present in the map are read, and absent keys leave the field null. Each list value
     * must be a List of Strings, and each string is resolved through RestController.enumValueOf. A
     * key that is present with a null list fails in the loop.
     */
    public FilterStateDto(Map<String, Object> map) {
        if (map.containsKey("selectedLanguages")) {
            this.selectedLanguages = new Vector<>();
            List<String> attr = (List<String>)map.get("selectedLanguages");
            for (String elem : attr) {
                this.selectedLanguages.add(RestController.enumValueOf(SpokenLanguage.class, elem));
            }
        }
        if (map.containsKey("selectedSpecialty")) {
            this.selectedSpecialty = RestController.enumValueOf(Category.class, (String)map.get("selectedSpecialty"));
        }
        if (map.containsKey("selectedSubSpeciality")) {
            this.selectedSubSpeciality = new Vector<>();
            List<String> attr = (List<String>)map.get("selectedSubSpeciality");
            for (String elem : attr) {
                this.selectedSubSpeciality.add(RestController.enumValueOf(SubSpeciality.class, elem));
            }
        }
        if (map.containsKey("selectedGender")) {
            this.selectedGender = RestController.enumValueOf(Gender.class, (String)map.get("selectedGender"));
        }
    }

    /**
     * Lists are written even when empty, but null elements are skipped. Enums are written with
     * toString, while apply uses name().
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.selectedLanguages != null) {
            List<String> selectedLanguagesList = new Vector<>();
            for (SpokenLanguage elem : this.selectedLanguages) {
                if (elem == null) { continue; }
                selectedLanguagesList.add(elem.toString());
            }
            map.put("selectedLanguages", selectedLanguagesList);
        }
        if (this.selectedSpecialty != null) {
            map.put("selectedSpecialty", this.selectedSpecialty.toString());
        }
        if (this.selectedSubSpeciality != null) {
            List<String> selectedSubSpecialityList = new Vector<>();
            for (SubSpeciality elem : this.selectedSubSpeciality) {
                if (elem == null) { continue; }
                selectedSubSpecialityList.add(elem.toString());
            }
            map.put("selectedSubSpeciality", selectedSubSpecialityList);
        }
        if (this.selectedGender != null) {
            map.put("selectedGender", this.selectedGender.toString());
        }
        return map;
    }

    @Override
    public Value apply(String propertyName) {
        // Lists are exposed as sets of enum names, so order is lost and duplicates collapse: [A,
        // A, null] yields a one-element set. An unknown property name yields Value.of(false)
        // rather than an error.
        switch (propertyName) {
            case "selectedLanguages":
                return Value.of(this.selectedLanguages == null ? Collections.<String>emptySet() : this.selectedLanguages.stream().filter(elem -> elem != null).map(elem -> elem.name()).collect(Collectors.toSet()));
            case "selectedSpecialty":
                // Single enums are handed to Value.of as they are, including null when nothing is
                // selected.
                return Value.of(this.selectedSpecialty);
            case "selectedSubSpeciality":
                return Value.of(this.selectedSubSpeciality == null ? Collections.<String>emptySet() : this.selectedSubSpeciality.stream().filter(elem -> elem != null).map(elem -> elem.name()).collect(Collectors.toSet()));
            case "selectedGender":
                return Value.of(this.selectedGender);
            default: return Value.of(false);
        }
    }
}
