/*
 * Holds seven string-keyed maps and one list of policies, and converts them to and from a plain
 * Map<String, Object> form. The map constructor reads that form. It turns lists of strings into
 * enum constants through RestController.enumValueOf, and nested maps into InsurerPackageClientDto
 * or InsurancePolicyDto objects. toMap does the reverse: enum constants become their toString()
 * text and nested objects become their own toMap() results. The copy constructor chains toMap into
 * the map constructor, so a copy is a full round trip through the map form. As a Function<String,
 * ADScript.Value> it also answers name lookups, and it gives the same value for every name.
 */
package com.belverex.api;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Languages;
import com.belverex.language.LocationType;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Every field may be null. A null field means either that its key was absent from the source map
 * or that it was never set, and toMap then leaves that key out instead of writing a null value.
 */
public class InitialPartnerDataDto implements Function<String, ADScript.Value> {

    /**
     * The only map whose values are passed through unchanged in both directions; it holds Boolean
     * flags rather than lists, so there is nothing to convert.
     */
    private Map<String, Boolean> countriesAvailability;
    /**
     * Holds enum constants in memory but travels as lists of strings in map form. The specialty,
     * visit type, currency and contact language maps below follow the same pairing with their own
     * enum types.
     */
    private Map<String, List<Countries>> companyCountries;
    private Map<String, List<Category>> companySpecialties;
    private Map<String, List<LocationType>> companyVisitTypes;
    /**
     * In memory each list holds DTOs; in map form it is a list of nested maps. Each element is
     * converted by InsurerPackageClientDto's own map constructor and toMap.
     */
    private Map<String, List<InsurerPackageClientDto>> companyPackages;
    private Map<String, List<Currency>> companyCurrenciesForAssistancePage;
    private Map<String, List<Languages>> companyContactLanguages;
    /**
     * The only top-level list; in map form it is a list of nested maps, one per policy, with no
     * keys.
     */
    private List<InsurancePolicyDto> prefilledPolicies;

    /**
     * Leaves all eight fields null, so toMap on a fresh instance returns an empty map.
     */
    public InitialPartnerDataDto() {
        super();
    }

    /**
     * Copies by calling toMap and then the map constructor, so every outer map and list in the
     * copy is newly built, and editing them leaves the source untouched. The trip has side
     * effects: null list elements are dropped, and an entry with a null key is lost because the
     * map constructor skips null keys. A null argument throws NullPointerException.
     */
    public InitialPartnerDataDto(InitialPartnerDataDto otherInitialPartnerData) {
        this(otherInitialPartnerData.toMap());
    }

    /**
     * Getters return the live field, not a copy. Changes made through the returned map or list are
     * visible in this object and in any later toMap.
     */
    public Map<String, Boolean> getCountriesAvailability() {
        return countriesAvailability;
    }

    /**
     * Setters store the passed reference itself, so a caller that changes that map afterwards also
     * changes this object's state.
     */
    public void setCountriesAvailability(Map<String, Boolean> countriesAvailability) {
        this.countriesAvailability = countriesAvailability;
    }

    public Map<String, List<Countries>> getCompanyCountries() {
        return companyCountries;
    }

    public void setCompanyCountries(Map<String, List<Countries>> companyCountries) {
        this.companyCountries = companyCountries;
    }

    public Map<String, List<Category>> getCompanySpecialties() {
        return companySpecialties;
    }

    public void setCompanySpecialties(Map<String, List<Category>> companySpecialties) {
        this.companySpecialties = companySpecialties;
    }

    public Map<String, List<LocationType>> getCompanyVisitTypes() {
        return companyVisitTypes;
    }

    public void setCompanyVisitTypes(Map<String, List<LocationType>> companyVisitTypes) {
        this.companyVisitTypes = companyVisitTypes;
    }

    public Map<String, List<InsurerPackageClientDto>> getCompanyPackages() {
        return companyPackages;
    }

    public void setCompanyPackages(Map<String, List<InsurerPackageClientDto>> companyPackages) {
        this.companyPackages = companyPackages;
    }

    public Map<String, List<Currency>> getCompanyCurrenciesForAssistancePage() {
        return companyCurrenciesForAssistancePage;
    }

    public void setCompanyCurrenciesForAssistancePage(Map<String, List<Currency>> companyCurrenciesForAssistancePage) {
        this.companyCurrenciesForAssistancePage = companyCurrenciesForAssistancePage;
    }

    public Map<String, List<Languages>> getCompanyContactLanguages() {
        return companyContactLanguages;
    }

    public void setCompanyContactLanguages(Map<String, List<Languages>> companyContactLanguages) {
        this.companyContactLanguages = companyContactLanguages;
    }

    public List<InsurancePolicyDto> getPrefilledPolicies() {
        return prefilledPolicies;
    }

    public void setPrefilledPolicies(List<InsurancePolicyDto> prefilledPolicies) {
        this.prefilledPolicies = prefilledPolicies;
    }

    /**
     * Stores each argument by reference, with no copying, conversion or null filtering, unlike the
     * map constructor. A null argument simply leaves that field null.
     */
    public InitialPartnerDataDto(
            Map<String, Boolean> countriesAvailability,
            Map<String, List<Countries>> companyCountries,
            Map<String, List<Category>> companySpecialties,
            Map<String, List<LocationType>> companyVisitTypes,
            Map<String, List<InsurerPackageClientDto>> companyPackages,
            Map<String, List<Currency>> companyCurrenciesForAssistancePage,
            Map<String, List<Languages>> companyContactLanguages,
            List<InsurancePolicyDto> prefilledPolicies) {
        this.countriesAvailability = countriesAvailability;
        this.companyCountries = companyCountries;
        this.companySpecialties = companySpecialties;
        this.companyVisitTypes = companyVisitTypes;
        this.companyPackages = companyPackages;
        this.companyCurrenciesForAssistancePage = companyCurrenciesForAssistancePage;
        this.companyContactLanguages = companyContactLanguages;
        this.prefilledPolicies = prefilledPolicies;
    }

    /**
     * Each of the eight keys is handled on its own, so the order of the blocks does not matter,
     * and an absent key leaves its field null. A key that is present with a null value throws
     * NullPointerException when its entrySet or list is iterated. The casts are unchecked, so a
     * value of the wrong shape is not caught at the cast. It fails later with ClassCastException,
     * where an element is used as the expected type.
     */
    public InitialPartnerDataDto(Map<String, Object> map) {
        if (map.containsKey("countriesAvailability")) {
            // A fresh HashMap is built instead of keeping the caller's map, so later changes to
            // the input do not show through in this object.
            countriesAvailability = new HashMap<String, Boolean>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, Boolean> mapEntryInPropertyCountriesAvailability : ((Map<String, Boolean>) map.get("countriesAvailability")).entrySet()) {
                String mapEntryInPropertyCountriesAvailabilityKey = mapEntryInPropertyCountriesAvailability.getKey();
                // Entries with a null key are skipped. The value is stored as given, so a null
                // Boolean under a non-null key is kept.
                if (mapEntryInPropertyCountriesAvailabilityKey != null) {
                    countriesAvailability.put(
                            mapEntryInPropertyCountriesAvailabilityKey,
                            mapEntryInPropertyCountriesAvailability.getValue());
                }
            }
        }
        // Example: {"companyCountries": {"k": ["A", "B"]}} gives companyCountries with key "k"
        // mapped to a Vector of two elements, in input order. They are the results of
        // RestController.enumValueOf(Countries.class, "A") and of the same call with "B".
        if (map.containsKey("companyCountries")) {
            companyCountries = new HashMap<String, List<Countries>>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, List<String>> mapEntryInPropertyCompanyCountries : ((Map<String, List<String>>) map.get("companyCountries")).entrySet()) {
                String mapEntryInPropertyCompanyCountriesKey = mapEntryInPropertyCompanyCountries.getKey();
                if (mapEntryInPropertyCompanyCountriesKey != null) {
                    List<Countries> mapEntryInPropertyCompanyCountriesValue = new Vector<Countries>();
                    // The list under each non-null key must itself be non-null, or this for-each
                    // loop throws NullPointerException. An empty list yields an empty Vector, so
                    // the key is still kept.
                    for (String listElementInMapEntryInPropertyCompanyCountriesValue : mapEntryInPropertyCompanyCountries.getValue()) {
                        mapEntryInPropertyCompanyCountriesValue.add(RestController.enumValueOf(Countries.class, listElementInMapEntryInPropertyCompanyCountriesValue));
                    }
                    companyCountries.put(mapEntryInPropertyCompanyCountriesKey, mapEntryInPropertyCompanyCountriesValue);
                }
            }
        }
        // Same conversion as companyCountries, with Category as the target enum: null keys are
        // skipped and list order is kept.
        if (map.containsKey("companySpecialties")) {
            companySpecialties = new HashMap<String, List<Category>>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, List<String>> mapEntryInPropertyCompanySpecialties : ((Map<String, List<String>>) map.get("companySpecialties")).entrySet()) {
                String mapEntryInPropertyCompanySpecialtiesKey = mapEntryInPropertyCompanySpecialties.getKey();
                if (mapEntryInPropertyCompanySpecialtiesKey != null) {
                    List<Category> mapEntryInPropertyCompanySpecialtiesValue = new Vector<Category>();
                    for (String listElementInMapEntryInPropertyCompanySpecialtiesValue : mapEntryInPropertyCompanySpecialties.getValue()) {
                        mapEntryInPropertyCompanySpecialtiesValue.add(RestController.enumValueOf(Category.class, listElementInMapEntryInPropertyCompanySpecialtiesValue));
                    }
                    companySpecialties.put(mapEntryInPropertyCompanySpecialtiesKey, mapEntryInPropertyCompanySpecialtiesValue);
                }
            }
        }
        if (map.containsKey("companyVisitTypes")) {
            companyVisitTypes = new HashMap<String, List<LocationType>>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, List<String>> mapEntryInPropertyCompanyVisitTypes : ((Map<String, List<String>>) map.get("companyVisitTypes")).entrySet()) {
                String mapEntryInPropertyCompanyVisitTypesKey = mapEntryInPropertyCompanyVisitTypes.getKey();
                if (mapEntryInPropertyCompanyVisitTypesKey != null) {
                    List<LocationType> mapEntryInPropertyCompanyVisitTypesValue = new Vector<LocationType>();
                    for (String listElementInMapEntryInPropertyCompanyVisitTypesValue : mapEntryInPropertyCompanyVisitTypes.getValue()) {
                        mapEntryInPropertyCompanyVisitTypesValue.add(RestController.enumValueOf(LocationType.class, listElementInMapEntryInPropertyCompanyVisitTypesValue));
                    }
                    companyVisitTypes.put(mapEntryInPropertyCompanyVisitTypesKey, mapEntryInPropertyCompanyVisitTypesValue);
                }
            }
        }
        // Each nested map becomes an InsurerPackageClientDto through its map constructor, so the
        // accepted element shape is whatever that constructor reads. Order within each list is
        // kept.
        if (map.containsKey("companyPackages")) {
            companyPackages = new HashMap<String, List<InsurerPackageClientDto>>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, List<Map<String, Object>>> mapEntryInPropertyCompanyPackages : ((Map<String, List<Map<String, Object>>>) map.get("companyPackages")).entrySet()) {
                String mapEntryInPropertyCompanyPackagesKey = mapEntryInPropertyCompanyPackages.getKey();
                if (mapEntryInPropertyCompanyPackagesKey != null) {
                    List<InsurerPackageClientDto> mapEntryInPropertyCompanyPackagesValue = new Vector<InsurerPackageClientDto>();
                    for (Map<String, Object> listElementInMapEntryInPropertyCompanyPackagesValue : mapEntryInPropertyCompanyPackages.getValue()) {
                        mapEntryInPropertyCompanyPackagesValue.add(new InsurerPackageClientDto(listElementInMapEntryInPropertyCompanyPackagesValue));
                    }
                    companyPackages.put(mapEntryInPropertyCompanyPackagesKey, mapEntryInPropertyCompanyPackagesValue);
                }
            }
        }
        // Same string-to-enum conversion as the other list-valued maps, with Currency as the
        // target enum.
        if (map.containsKey("companyCurrenciesForAssistancePage")) {
            companyCurrenciesForAssistancePage = new HashMap<String, List<Currency>>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, List<String>> mapEntryInPropertyCompanyCurrenciesForAssistancePage : ((Map<String, List<String>>) map.get("companyCurrenciesForAssistancePage")).entrySet()) {
                String mapEntryInPropertyCompanyCurrenciesForAssistancePageKey = mapEntryInPropertyCompanyCurrenciesForAssistancePage.getKey();
                if (mapEntryInPropertyCompanyCurrenciesForAssistancePageKey != null) {
                    List<Currency> mapEntryInPropertyCompanyCurrenciesForAssistancePageValue = new Vector<Currency>();
                    for (String listElementInMapEntryInPropertyCompanyCurrenciesForAssistancePageValue : mapEntryInPropertyCompanyCurrenciesForAssistancePage.getValue()) {
                        mapEntryInPropertyCompanyCurrenciesForAssistancePageValue.add(RestController.enumValueOf(Currency.class, listElementInMapEntryInPropertyCompanyCurrenciesForAssistancePageValue));
                    }
                    companyCurrenciesForAssistancePage.put(mapEntryInPropertyCompanyCurrenciesForAssistancePageKey, mapEntryInPropertyCompanyCurrenciesForAssistancePageValue);
                }
            }
        }
        if (map.containsKey("companyContactLanguages")) {
            companyContactLanguages = new HashMap<String, List<Languages>>();
            for (@SuppressWarnings("unchecked")
                 Map.Entry<String, List<String>> mapEntryInPropertyCompanyContactLanguages : ((Map<String, List<String>>) map.get("companyContactLanguages")).entrySet()) {
                String mapEntryInPropertyCompanyContactLanguagesKey = mapEntryInPropertyCompanyContactLanguages.getKey();
                if (mapEntryInPropertyCompanyContactLanguagesKey != null) {
                    List<Languages> mapEntryInPropertyCompanyContactLanguagesValue = new Vector<Languages>();
                    for (String listElementInMapEntryInPropertyCompanyContactLanguagesValue : mapEntryInPropertyCompanyContactLanguages.getValue()) {
                        mapEntryInPropertyCompanyContactLanguagesValue.add(RestController.enumValueOf(Languages.class, listElementInMapEntryInPropertyCompanyContactLanguagesValue));
                    }
                    companyContactLanguages.put(mapEntryInPropertyCompanyContactLanguagesKey, mapEntryInPropertyCompanyContactLanguagesValue);
                }
            }
        }
        // This value is a list, not a map, so there are no keys to filter. Each element map
        // becomes an InsurancePolicyDto, in order, and a null list here throws
        // NullPointerException in the loop.
        if (map.containsKey("prefilledPolicies")) {
            prefilledPolicies = new Vector<InsurancePolicyDto>();
            for (Map<String, Object> listElementInPropertyPrefilledPolicies : (List<Map<String, Object>>) map.get("prefilledPolicies")) {
                prefilledPolicies.add(new InsurancePolicyDto(listElementInPropertyPrefilledPolicies));
            }
        }
    }

    /**
     * Builds a new HashMap that holds only the keys whose fields are non-null. A key is therefore
     * either absent or mapped to a non-null structure, which is the form the map constructor
     * reads. The two are inverses apart from the null handling on each side: here null list
     * elements are skipped, and there null map keys are skipped.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (countriesAvailability != null) {
            // Copied into a new map so that a caller editing the result does not change this
            // object. Null keys and null values pass through unchanged here.
            Map<String, Boolean> mapPoperty = new HashMap<>();
            for (Map.Entry<String, Boolean> mapEntryInPropertyCountriesAvailability : countriesAvailability.entrySet()) {
                mapPoperty.put(mapEntryInPropertyCountriesAvailability.getKey(), mapEntryInPropertyCountriesAvailability.getValue());
            }
            map.put("countriesAvailability", mapPoperty);
        }
        if (companyCountries != null) {
            Map<String, List<String>> mapPoperty = new HashMap<>();
            for (Map.Entry<String, List<Countries>> mapEntryInPropertyCompanyCountries : companyCountries.entrySet()) {
                List<String> mapEntryInPropertyCompanyCountriesValue = new Vector<>();
                // The list under each key must be non-null, or this loop throws
                // NullPointerException. Null elements inside it are skipped.
                for (Countries listElementInMapEntryInPropertyCompanyCountriesValue : mapEntryInPropertyCompanyCountries.getValue()) {
                    if (listElementInMapEntryInPropertyCompanyCountriesValue == null) {
                        continue;
                    }
                    // Enum constants are written with toString(), and the map constructor turns
                    // them back with RestController.enumValueOf. A clean round trip therefore
                    // needs those two to agree for every constant.
                    mapEntryInPropertyCompanyCountriesValue.add(listElementInMapEntryInPropertyCompanyCountriesValue.toString());
                }
                mapPoperty.put(mapEntryInPropertyCompanyCountries.getKey(), mapEntryInPropertyCompanyCountriesValue);
            }
            map.put("companyCountries", mapPoperty);
        }
        // Example: a companySpecialties entry "k" -> [c1, null, c2] is written as "k" ->
        // [c1.toString(), c2.toString()]. That is a list of two strings rather than three, because
        // the null is skipped.
        if (companySpecialties != null) {
            Map<String, List<String>> mapPoperty = new HashMap<>();
            for (Map.Entry<String, List<Category>> mapEntryInPropertyCompanySpecialties : companySpecialties.entrySet()) {
                List<String> mapEntryInPropertyCompanySpecialtiesValue = new Vector<>();
                for (Category listElementInMapEntryInPropertyCompanySpecialtiesValue : mapEntryInPropertyCompanySpecialties.getValue()) {
                    if (listElementInMapEntryInPropertyCompanySpecialtiesValue == null) {
                        continue;
                    }
                    mapEntryInPropertyCompanySpecialtiesValue.add(listElementInMapEntryInPropertyCompanySpecialtiesValue.toString());
                }
                mapPoperty.put(mapEntryInPropertyCompanySpecialties.getKey(), mapEntryInPropertyCompanySpecialtiesValue);
            }
            map.put("companySpecialties", mapPoperty);
        }
        // Same enum-to-string conversion as companyCountries, with a null list under a key
        // throwing NullPointerException and null elements dropped.
        if (companyVisitTypes != null) {
            Map<String, List<String>> mapPoperty = new HashMap<>();
            for (Map.Entry<String, List<LocationType>> mapEntryInPropertyCompanyVisitTypes : companyVisitTypes.entrySet()) {
                List<String> mapEntryInPropertyCompanyVisitTypesValue = new Vector<>();
                for (LocationType listElementInMapEntryInPropertyCompanyVisitTypesValue : mapEntryInPropertyCompanyVisitTypes.getValue()) {
                    if (listElementInMapEntryInPropertyCompanyVisitTypesValue == null) {
                        continue;
                    }
                    mapEntryInPropertyCompanyVisitTypesValue.add(listElementInMapEntryInPropertyCompanyVisitTypesValue.toString());
                }
                mapPoperty.put(mapEntryInPropertyCompanyVisitTypes.getKey(), mapEntryInPropertyCompanyVisitTypesValue);
            }
            map.put("companyVisitTypes", mapPoperty);
        }
        if (companyPackages != null) {
            Map<String, List<Map<String, Object>>> mapPoperty = new HashMap<>();
            for (Map.Entry<String, List<InsurerPackageClientDto>> mapEntryInPropertyCompanyPackages : companyPackages.entrySet()) {
                List<Map<String, Object>> mapEntryInPropertyCompanyPackagesValue = new Vector<>();
                for (InsurerPackageClientDto listElementInMapEntryInPropertyCompanyPackagesValue : mapEntryInPropertyCompanyPackages.getValue()) {
                    if (listElementInMapEntryInPropertyCompanyPackagesValue == null) {
                        continue;
                    }
                    // Each package is converted by its own toMap, so the nested maps follow that
                    // class's rules for absent or null fields.
                    mapEntryInPropertyCompanyPackagesValue.add(listElementInMapEntryInPropertyCompanyPackagesValue.toMap());
                }
                mapPoperty.put(mapEntryInPropertyCompanyPackages.getKey(), mapEntryInPropertyCompanyPackagesValue);
            }
            map.put("companyPackages", mapPoperty);
        }
        // Same pattern again for currencies: a new map and new Vectors, with null elements
        // dropped.
        if (companyCurrenciesForAssistancePage != null) {
            Map<String, List<String>> mapPoperty = new HashMap<>();
            for (Map.Entry<String, List<Currency>> mapEntryInPropertyCompanyCurrenciesForAssistancePage : companyCurrenciesForAssistancePage.entrySet()) {
                List<String> mapEntryInPropertyCompanyCurrenciesForAssistancePageValue = new Vector<>();
                for (Currency listElementInMapEntryInPropertyCompanyCurrenciesForAssistancePageValue : mapEntryInPropertyCompanyCurrenciesForAssistancePage.getValue()) {
                    if (listElementInMapEntryInPropertyCompanyCurrenciesForAssistancePageValue == null) {
                        continue;
                    }
                    mapEntryInPropertyCompanyCurrenciesForAssistancePageValue.add(listElementInMapEntryInPropertyCompanyCurrenciesForAssistancePageValue.toString());
                }
                mapPoperty.put(mapEntryInPropertyCompanyCurrenciesForAssistancePage.getKey(), mapEntryInPropertyCompanyCurrenciesForAssistancePageValue);
            }
            map.put("companyCurrenciesForAssistancePage", mapPoperty);
        }
        if (companyContactLanguages != null) {
            Map<String, List<String>> mapPoperty = new HashMap<>();
            for (Map.Entry<String, List<Languages>> mapEntryInPropertyCompanyContactLanguages : companyContactLanguages.entrySet()) {
                List<String> mapEntryInPropertyCompanyContactLanguagesValue = new Vector<>();
                for (Languages listElementInMapEntryInPropertyCompanyContactLanguagesValue : mapEntryInPropertyCompanyContactLanguages.getValue()) {
                    if (listElementInMapEntryInPropertyCompanyContactLanguagesValue == null) {
                        continue;
                    }
                    mapEntryInPropertyCompanyContactLanguagesValue.add(listElementInMapEntryInPropertyCompanyContactLanguagesValue.toString());
                }
                mapPoperty.put(mapEntryInPropertyCompanyContactLanguages.getKey(), mapEntryInPropertyCompanyContactLanguagesValue);
            }
            map.put("companyContactLanguages", mapPoperty);
        }
        // Null policies are skipped, so the written list can be shorter than prefilledPolicies,
        // while the order of the rest is kept.
        if (prefilledPolicies != null) {
            List<Map<String, Object>> listPoperty = new Vector<>();
            for (InsurancePolicyDto listElementInPropertyPrefilledPolicies : prefilledPolicies) {
                if (listElementInPropertyPrefilledPolicies == null) {
                    continue;
                }
                listPoperty.add(listElementInPropertyPrefilledPolicies.toMap());
            }
            map.put("prefilledPolicies", listPoperty);
        }
        return map;
    }

    /**
     * Returns the value built by ADScript.Value.of(false) for every name, whatever the fields
     * hold. The switch has only its default branch, so no name takes any other path.
     */
    @Override
    public ADScript.Value apply(String name) {
        switch (name) {
            default:
                break;
        }
        return ADScript.Value.of(false);
    }
}
