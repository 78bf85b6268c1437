/*
 * Holds the profile table's filters as one shared instance, which updateState rebuilds from the
 * URL parameters on each controller update and the presenter reads. Missing parameters fall back
 * to defaults: 0 for ids and coordinates, empty id lists, null visit type and country, and the
 * GENERAL speciality. caseSpeciality changes only when the case id changes. companySpecialties is
 * set separately after a REST call.
 */
package com.belverex.dataentry.profiles;

import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.User;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.utils.UriParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class ProfileTableState {
    /**
     * The static initializer calls getInstance, so the instance exists once the class is loaded,
     * and the static methods can use it without a null check.
     */
    private static ProfileTableState instance = getInstance();

    /**
     * 0 means no aggregator; hasAggregator and hasCase test for nonzero ids.
     */
    private int aggregatorId = 0;
    private int caseId = 0;
    private List<Integer> excludedProfileIds = new ArrayList<>();
    private List<Integer> activeAggregators;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private Map<String, String> url = new HashMap<>();
    private Category speciality;
    /**
     * The speciality from the URL at the moment the case id last changed. Later updates with the
     * same case keep it even if the speciality filter changes.
     */
    private Category caseSpeciality;
    private LocationType visitType;
    private Countries country;
    private boolean isPrescriptionOnly;
    private int companyId;
    private Map<String, List<Category>> companySpecialties;

    private ProfileTableState() {
    }

    public static ProfileTableState getInstance() {
        if (instance == null) {
            instance = new ProfileTableState();
        }
        return instance;
    }

    public static void updateState(Map<String, String> parsedUrl) {
        instance.url = new HashMap<>(parsedUrl);
        // A missing key gives 0, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        instance.aggregatorId = Integer.parseInt(parsedUrl.getOrDefault(ProfileTableController.PREFIX_AGG_ID, "0"));

        int newCaseId = Integer.parseInt(parsedUrl.getOrDefault(ProfileTableController.PREFIX_CASE_ID, "0"));
        Optional<Category> currentSpeciality = Category.find(parsedUrl.get(ProfileTableController.PREFIX_SPECIALITY));

        // isNewCase compares against the previous caseId, so it must run before the assignment
        // below. For example, going from 0 to 42 sets caseSpeciality, which is null if the URL has
        // no speciality. A second update with 42 leaves it alone.
        if (isNewCase(newCaseId)) {
            instance.caseSpeciality = currentSpeciality.orElse(null);
        }
        instance.caseId = newCaseId;
        // Unlike caseSpeciality, this never stays null and falls back to GENERAL.
        instance.speciality = currentSpeciality.orElse(Category.GENERAL);

        instance.latitude = Double.parseDouble(parsedUrl.getOrDefault(ProfileTableController.PREFIX_LATITUDE, "0.0"));
        instance.longitude = Double.parseDouble(parsedUrl.getOrDefault(ProfileTableController.PREFIX_LONGITUDE, "0.0"));

        if (parsedUrl.containsKey(ProfileTableController.PREFIX_EXCLUDE_PROFILE_IDS)) {
            // The encoded id list is decoded to ints and boxed. An absent key yields an immutable
            // empty list.
            instance.excludedProfileIds = Arrays.stream(UriParams.decodeIntArray(parsedUrl.get(
                    ProfileTableController.PREFIX_EXCLUDE_PROFILE_IDS))).boxed().collect(Collectors.toList());
        } else {
            instance.excludedProfileIds = Collections.emptyList();
        }

        instance.activeAggregators = parsedUrl.containsKey(ProfileTableController.PREFIX_ACTIVE_AGGREGATORS_IDS)
                ? Arrays.stream(UriParams.decodeIntArray(
                        parsedUrl.get(ProfileTableController.PREFIX_ACTIVE_AGGREGATORS_IDS))).boxed().collect(Collectors.toList())
                : Collections.emptyList();

        // valueOf needs the exact constant name, and an unknown value throws
        // IllegalArgumentException.
        instance.visitType = parsedUrl.containsKey(ProfileTableController.PREFIX_VISIT_TYPE)
                ? LocationType.valueOf(parsedUrl.get(ProfileTableController.PREFIX_VISIT_TYPE))
                : null;

        instance.country = parsedUrl.containsKey(ProfileTableController.PREFIX_COUNTRY)
                ? Countries.valueOf(parsedUrl.get(ProfileTableController.PREFIX_COUNTRY))
                : null;

        // The key's presence alone sets the flag, and its value is ignored.
        instance.isPrescriptionOnly = parsedUrl.containsKey(ProfileTableController.PREFIX_PRESCRIPTION_ONLY);

        instance.companyId = Integer.parseInt(parsedUrl.getOrDefault(ProfileTableController.PREFIX_COMPANY_ID, "0"));
    }

    public static void updateToken() {
        // Any token override is reset unless the cases or ticketing module is active.
        if (SharedContext.getCurrentlyActiveModule() != ModuleType.CASES && SharedContext.getCurrentlyActiveModule() != ModuleType.TICKETING) {
            User.resetTokenOverriding();
        }
    }
    /**
     * True whenever the incoming id differs from the stored one, including a change to 0.
     */
    private static boolean isNewCase(int newCaseId) {
        return (instance.caseId != newCaseId);
    }

    public boolean hasAggregator() {
        return aggregatorId != 0;
    }

    public boolean hasCase() {
        return caseId != 0;
    }

    public Map<String, String> getUrl() {
        return url;
    }

    public int getAggregatorId() {
        return aggregatorId;
    }

    public int getCaseId() {
        return caseId;
    }

    public Category getSpeciality() {
        return speciality;
    }

    public Category getCaseSpeciality() {
        return caseSpeciality;
    }

    public LocationType getVisitType() {
        return visitType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<Integer> getExcludedProfileIds() {
        return excludedProfileIds;
    }

    public List<Integer> getActiveAggregators() {
        return activeAggregators;
    }

    public Countries getCountry() {
        return country;
    }

    public boolean isPrescriptionOnly() {
        return isPrescriptionOnly;
    }

    public int getCompanyId() {
        return companyId;
    }

    public Map<String, List<Category>> getCompanySpecialties() {
        return companySpecialties;
    }

    public void setCompanySpecialties(Map<String, List<Category>> companySpecialties) {
        this.companySpecialties = companySpecialties;
    }
}
