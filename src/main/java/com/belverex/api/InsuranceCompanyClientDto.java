/*
 * Extends the insurance company map form with client-side settings: packages, disclaimers keyed by
 * Category, language, countries, specialties, visit flags, audit fields, a parent insurer id and a
 * virtual-company value. The map constructor first passes the whole map to the parent constructor
 * and then reads its own keys, while toMap takes the parent's map and adds its own keys, so both
 * directions build on the parent. The copy constructor chains toMap into the map constructor.
 * apply answers its own keys and prefixed disclaimer keys itself and hands every other key to the
 * parent's apply.
 */
package com.belverex.api;

import com.belverex.data.CompanyVirtualEnum;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Languages;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InsuranceCompanyClientDto extends InsuranceCompanyDto implements Function<String, Value> {

    /**
     * Each element is rebuilt from a nested map by InsurerPackageClientDto's map constructor and
     * written back through that class's toMap.
     */
    private List<InsurerPackageClientDto> packages;

    /**
     * Keyed by Category in memory, but in the map form the keys are strings that are converted on
     * each read and write.
     */
    private Map<Category, String> profileDisclaimer;

    private Map<Category, String> patientDisclaimer;

    private Languages language;

    /**
     * A primitive flag, so it defaults to false and toMap always writes it, unlike the nullable
     * fields.
     */
    private boolean companyCountriesIncluded;

    private List<Countries> companyCountries;

    private List<Category> companySpecialties;

    private boolean allowClinicVisit;

    private boolean allowVideoVisit;

    private boolean allowHomeVisit;

    private String lastModifierName;

    private LocalDateTime lastUpdateTimestamp;

    /**
     * Boxed so that null can mean unset; toMap omits the key when it is null.
     */
    private Integer parentInsurerId;

    private CompanyVirtualEnum companyVirtual;

    public InsuranceCompanyClientDto() {
    }

    /**
     * Copies through a map round trip across this class and its parent, so the copy holds new
     * lists and disclaimer maps instead of sharing the origin's.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    public InsuranceCompanyClientDto(InsuranceCompanyClientDto origin) {
        this(origin.toMap());
    }

    public List<InsurerPackageClientDto> getPackages() {
        return this.packages;
    }

    public void setPackages(List<InsurerPackageClientDto> packages) {
        this.packages = packages;
    }

    public Map<Category, String> getProfileDisclaimer() {
        return this.profileDisclaimer;
    }

    public void setProfileDisclaimer(Map<Category, String> profileDisclaimer) {
        this.profileDisclaimer = profileDisclaimer;
    }

    public Map<Category, String> getPatientDisclaimer() {
        return this.patientDisclaimer;
    }

    public void setPatientDisclaimer(Map<Category, String> patientDisclaimer) {
        this.patientDisclaimer = patientDisclaimer;
    }

    public Languages getLanguage() {
        return this.language;
    }

    public void setLanguage(Languages language) {
        this.language = language;
    }

    public boolean getCompanyCountriesIncluded() {
        return this.companyCountriesIncluded;
    }

    public void setCompanyCountriesIncluded(boolean companyCountriesIncluded) {
        this.companyCountriesIncluded = companyCountriesIncluded;
    }

    public List<Countries> getCompanyCountries() {
        return this.companyCountries;
    }

    public void setCompanyCountries(List<Countries> companyCountries) {
        this.companyCountries = companyCountries;
    }

    public List<Category> getCompanySpecialties() {
        return this.companySpecialties;
    }

    public void setCompanySpecialties(List<Category> companySpecialties) {
        this.companySpecialties = companySpecialties;
    }

    public boolean getAllowClinicVisit() {
        return this.allowClinicVisit;
    }

    public void setAllowClinicVisit(boolean allowClinicVisit) {
        this.allowClinicVisit = allowClinicVisit;
    }

    public boolean getAllowVideoVisit() {
        return this.allowVideoVisit;
    }

    public void setAllowVideoVisit(boolean allowVideoVisit) {
        this.allowVideoVisit = allowVideoVisit;
    }

    public boolean getAllowHomeVisit() {
        return this.allowHomeVisit;
    }

    public void setAllowHomeVisit(boolean allowHomeVisit) {
        this.allowHomeVisit = allowHomeVisit;
    }

    public String getLastModifierName() {
        return this.lastModifierName;
    }

    public void setLastModifierName(String lastModifierName) {
        this.lastModifierName = lastModifierName;
    }

    public LocalDateTime getLastUpdateTimestamp() {
        return this.lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(LocalDateTime lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public Integer getParentInsurerId() {
        return this.parentInsurerId;
    }

    public void setParentInsurerId(Integer parentInsurerId) {
        this.parentInsurerId = parentInsurerId;
    }

    public CompanyVirtualEnum getCompanyVirtual() {
        return this.companyVirtual;
    }

    public void setCompanyVirtual(CompanyVirtualEnum companyVirtual) {
        this.companyVirtual = companyVirtual;
    }

    /**
     * The parent constructor reads the same map first; absent keys leave fields at their defaults,
     * and a present key with a null value fails on unboxing for the three visit flags,
     * companyCountriesIncluded and parentInsurerId.
     */
    public InsuranceCompanyClientDto(Map<String, Object> map) {
        super(map);
        if (map.containsKey("packages")) {
            this.packages = new Vector();
            for(Object value : (List<Object>) map.get("packages")) {
                // Each element must itself be a string-keyed map, the form toMap writes for each
                // package.
                this.packages.add(new InsurerPackageClientDto((Map<String, Object>) value));
            }
        }

        if (map.containsKey("profileDisclaimer")) {
            this.profileDisclaimer = new HashMap();
            // Keys must be Category strings and values must be strings; an entry whose key lookup
            // gives null is dropped, unlike the country and specialty lists below, which store a
            // null result.
            for(Entry<String, Object> entry : ((Map<String, Object>)map.get("profileDisclaimer")).entrySet()) {
                Category val = RestController.enumValueOf(Category.class, entry.getKey());
                if (val != null) {
                    this.profileDisclaimer.put(val, (String) entry.getValue());
                }
            }
        }

        if (map.containsKey("patientDisclaimer")) {
            this.patientDisclaimer = new HashMap();
            for(Entry<String, Object> entry : ((Map<String, Object>)map.get("patientDisclaimer")).entrySet()) {
                Category val = RestController.enumValueOf(Category.class, entry.getKey());
                if (val != null) {
                    this.patientDisclaimer.put(val, (String) entry.getValue());
                }
            }
        }

        if (map.containsKey("language")) {
            this.language = RestController.enumValueOf(Languages.class, (String) map.get("language"));
        }

        if (map.containsKey("companyCountriesIncluded")) {
            // The cast unboxes a Boolean, and a missing key leaves the field false.
            this.companyCountriesIncluded = (boolean) map.get("companyCountriesIncluded");
        }

        if (map.containsKey("companyCountries")) {
            this.companyCountries = new Vector();
            for(Object value : (List<Object>) map.get("companyCountries")) {
                // The lookup result is added even when it is null; toMap and apply later skip null
                // elements.
                this.companyCountries.add(RestController.enumValueOf(Countries.class, (String) value));
            }
        }

        if (map.containsKey("companySpecialties")) {
            this.companySpecialties = new Vector();
            for(Object value : (List<Object>) map.get("companySpecialties")) {
                this.companySpecialties.add(RestController.enumValueOf(Category.class, (String) value));
            }
        }

        if (map.containsKey("allowClinicVisit")) {
            this.allowClinicVisit = (boolean) map.get("allowClinicVisit");
        }

        if (map.containsKey("allowVideoVisit")) {
            this.allowVideoVisit = (boolean) map.get("allowVideoVisit");
        }

        if (map.containsKey("allowHomeVisit")) {
            this.allowHomeVisit = (boolean) map.get("allowHomeVisit");
        }

        if (map.containsKey("lastModifierName")) {
            this.lastModifierName = (String) map.get("lastModifierName");
        }

        if (map.containsKey("lastUpdateTimestamp")) {
            // Parsed with LocalDateTime.parse from the string that toMap writes with toString, so
            // the two text forms must match for the value to survive a copy.
            this.lastUpdateTimestamp = LocalDateTime.parse((String) map.get("lastUpdateTimestamp"));
        }

        if (map.containsKey("parentInsurerId")) {
            // Applies the same Double cast and rounding as companyId in the parent form, so a
            // stored 7.0 reads back as 7.
            this.parentInsurerId = (int) Math.round((Double) map.get("parentInsurerId"));
        }

        if (map.containsKey("companyVirtual")) {
            this.companyVirtual = RestController.enumValueOf(CompanyVirtualEnum.class, (String) map.get("companyVirtual"));
        }

    }

    /**
     * Starts from the parent's map and adds this class's keys to it, so a key with the same name
     * as a parent key would replace the parent's value.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();

        if (this.packages != null) {
            List<Object> packagesList = new Vector();
            for (InsurerPackageClientDto insurerPackage : this.packages) {
                if (insurerPackage == null) {
                    continue;
                }
                // Each non-null package is written as its own nested map, the shape the map
                // constructor expects; null packages are skipped.
                packagesList.add(insurerPackage.toMap());
            }

            map.put("packages", packagesList);
        }
        if (this.profileDisclaimer != null) {
            Map<String, Object> profileDisclaimerMap = new HashMap();
            for (Entry<Category, String> entry : this.profileDisclaimer.entrySet()) {
                // Category keys are written with toString and read back through
                // RestController.enumValueOf, and an entry whose key that lookup does not resolve
                // is dropped on read.
                profileDisclaimerMap.put(entry.getKey().toString(), entry.getValue());
            }
            map.put("profileDisclaimer", profileDisclaimerMap);
        }
        if (this.patientDisclaimer != null) {
            Map<String, Object> patientDisclaimerMap = new HashMap();
            for (Entry<Category, String> entry : this.patientDisclaimer.entrySet()) {
                patientDisclaimerMap.put(entry.getKey().toString(), entry.getValue());
            }
            map.put("patientDisclaimer", patientDisclaimerMap);
        }
        if (this.language != null) {
            map.put("language", this.language.toString());
        }
        // This flag and the three visit flags are written on every call, because primitives have
        // no null to leave out.
        map.put("companyCountriesIncluded", this.companyCountriesIncluded);
        if (this.companyCountries != null) {
            List<String> companyCountriesList = new Vector();
            for (Countries countries : this.companyCountries) {
                if (countries == null) {
                    continue;
                }
                companyCountriesList.add(countries.toString());
            }

            map.put("companyCountries", companyCountriesList);
        }
        if (this.companySpecialties != null) {
            List<String> companySpecialtiesList = new Vector();
            for (Category category : this.companySpecialties) {
                if (category == null) {
                    continue;
                }
                companySpecialtiesList.add(category.toString());
            }

            map.put("companySpecialties", companySpecialtiesList);
        }
        map.put("allowClinicVisit", this.allowClinicVisit);
        map.put("allowVideoVisit", this.allowVideoVisit);
        map.put("allowHomeVisit", this.allowHomeVisit);
        if (this.lastModifierName != null) {
            map.put("lastModifierName", this.lastModifierName);
        }
        if (this.lastUpdateTimestamp != null) {
            map.put("lastUpdateTimestamp", this.lastUpdateTimestamp.toString());
        }
        if (this.parentInsurerId != null) {
            // Written as a double, so 7 becomes 7.0, which matches the Double cast and rounding in
            // the map constructor.
            map.put("parentInsurerId", (double) this.parentInsurerId);
        }
        if (this.companyVirtual != null) {
            map.put("companyVirtual", this.companyVirtual.toString());
        }


        return map;
    }

    /**
     * Answers scalar and list keys from the switch, then prefixed disclaimer keys, and passes any
     * other key, such as packages or a bare disclaimer name, to the parent's apply; a null key
     * throws at the switch.
     */
    @Override
    public Value apply(String key) {
        switch (key) {
            case "language":
                return Value.of(this.language);
            case "companyCountriesIncluded":
                return Value.of(this.companyCountriesIncluded);
            case "companyCountries":
                // Uses name(), drops nulls and collects into a set, so two equal countries give a
                // one-element set and a null list gives an empty set; specialties below follow the
                // same rule.
                return Value.of(this.companyCountries == null ? Collections.emptySet() :
                        this.companyCountries.stream()
                                .filter(countries -> countries != null)
                                .map(Countries::name)
                                .collect(Collectors.toSet()));
            case "companySpecialties":
                return Value.of(this.companySpecialties == null ? Collections.emptySet() :
                        this.companySpecialties.stream()
                                .filter(category -> category != null)
                                .map(Category::name)
                                .collect(Collectors.toSet()));
            case "allowClinicVisit":
                return Value.of(this.allowClinicVisit);
            case "allowVideoVisit":
                return Value.of(this.allowVideoVisit);
            case "allowHomeVisit":
                return Value.of(this.allowHomeVisit);
            case "lastModifierName":
                return Value.of(this.lastModifierName);
            case "lastUpdateTimestamp":
                return Value.of(this.lastUpdateTimestamp);
            case "parentInsurerId":
                return Value.of(this.parentInsurerId);
            case "companyVirtual":
                return Value.of(this.companyVirtual);

        }
        // A key made of "profileDisclaimer_" followed by a Category name reads that disclaimer,
        // and a missing map or entry, or a suffix that is not a Category name, yields false.
        if (key.startsWith("profileDisclaimer_")) {
            Category category = RestController.enumValueOf(Category.class, key.substring("profileDisclaimer_".length()));
            return category == null || this.profileDisclaimer == null || !this.profileDisclaimer.containsKey(category) ? Value.of(false) : Value.of(this.profileDisclaimer.get(category));
        }
        // Applies the same rule as the profile case to the patient disclaimer map.
        if (key.startsWith("patientDisclaimer_")) {
            Category category = RestController.enumValueOf(Category.class, key.substring("patientDisclaimer_".length()));
            return category == null || this.patientDisclaimer == null || !this.patientDisclaimer.containsKey(category) ? Value.of(false) : Value.of(this.patientDisclaimer.get(category));
        }

        // Any key that is neither listed above nor prefixed gets the answer of
        // InsuranceCompanyDto's apply.
        return super.apply(key);
    }
}
