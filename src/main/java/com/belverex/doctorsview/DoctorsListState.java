/*
 * Holds the doctor list screen's shared state in a single instance reached through getInstance(),
 * which the presenter reads and changes across repaints and action handlers. Callers set flags
 * such as userConditionsChanged and subCategoryChanged, and the presenter clears them once it has
 * recomputed the base doctor set. doctorsForMixPanel is replaced on every repaint, then edited in
 * place by the card lookup and read by the delayed analytics event.
 */
package com.belverex.doctorsview;

import com.belverex.api.ProfileDto;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.Countries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorsListState {
    /**
     * Created eagerly with the class; the private constructor leaves getInstance() as the only way
     * to reach it.
     */
    private static final DoctorsListState INSTANCE = new DoctorsListState();
    private boolean mapView;
    private Category category;
    /**
     * Bound to the FilterDoctors singleton at construction and final, so every caller of
     * getFilter() gets the same filter.
     */
    private final FilterDoctors filter = FilterDoctors.getInstance();
    /**
     * Passed to MixpanelAnalytics.Utils.getSourcePage when the analytics event is built; null
     * until setUrl is called.
     */
    private Map<String, String> url;
    /**
     * Starts true so the first getProfiles call computes the base doctor set; the presenter resets
     * it to false after each recompute.
     */
    private boolean userConditionsChanged = true;
    private boolean subCategoryChanged = false;
    /**
     * Stays 0.0 until set; passed with longitude to the view's repaintDoctorsList.
     */
    private double latitude;
    private double longitude;
    /**
     * Replaced by the presenter on every repaint; the getter hands out this same list, which the
     * card lookup edits in place.
     */
    private List<ProfileDto> doctorsForMixPanel = new ArrayList<>();
    private int currentCompanyId;
    private int currentSubscriberId;
    private int currentPatientId;
    /**
     * While true, repaints and cache activation skip setupRadioSection.
     */
    private boolean isFilterPopupPresented = false;
    /**
     * Set to true for a short delay by the default-parameters hyperlink handler, then cleared.
     */
    private boolean shouldSkipDoctorListUpdate;
    private boolean isFirstRepaint = true;
    private ProfileDto onlineServiceCard;
    private ProfileDto fastTrackCard;
    private boolean isDoctorListInitialized = false;

    /**
     * Final and returned directly by its getter, so callers fill and read this one map.
     */
    private final Map<Integer, Boolean> isCoverageAvailableByProfile = new HashMap<>();
    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced, but add and remove throw
     * UnsupportedOperationException.
     */
    protected static final List<Countries> COUNTRIES_OF_SHORT_REQUEST = Arrays.asList(Countries.IT, Countries.ES,
            Countries.DE, Countries.FR, Countries.TH, Countries.AE, Countries.MX);

    private DoctorsListState() {
    }

    /**
     * Stores the skip flag; isShouldSkipDoctorListUpdate reads it back.
     */
    public void shouldSkipDoctorListUpdate(boolean shouldSkipDoctorListUpdate) {
        this.shouldSkipDoctorListUpdate = shouldSkipDoctorListUpdate;
    }

    public boolean isShouldSkipDoctorListUpdate() {
        return shouldSkipDoctorListUpdate;
    }

    public ProfileDto getOnlineServiceCard() {
        return onlineServiceCard;
    }

    public ProfileDto getFastTrackCard() {
        return fastTrackCard;
    }

    public void setOnlineServiceCard(ProfileDto onlineServiceCard) {
        this.onlineServiceCard = onlineServiceCard;
    }

    public void setFastTrackCard(ProfileDto fastTrackCard) {
        this.fastTrackCard = fastTrackCard;
    }

    public boolean isMapView() {
        return mapView;
    }

    public void setMapView(boolean mapView) {
        this.mapView = mapView;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getCurrentSubscriberId() {
        return currentSubscriberId;
    }

    public void setCurrentSubscriberId(int currentSubscriberId) {
        this.currentSubscriberId = currentSubscriberId;
    }

    public static DoctorsListState getInstance() {
        return INSTANCE;
    }

    public FilterDoctors getFilter() {
        return filter;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads the subcategory flag, which getProfiles checks together with userConditionsChanged.
     */
    public boolean subCategoryChanged() {
        return subCategoryChanged;
    }

    public void setSubCategoryChanged(boolean subCategoryChanged) {
        this.subCategoryChanged = subCategoryChanged;
    }

    public boolean isUserConditionsChanged() {
        return userConditionsChanged;
    }

    public void setUserConditionsChanged(boolean userConditionsChanged) {
        this.userConditionsChanged = userConditionsChanged;
    }

    public void setUrl(Map<String, String> url) {
        this.url = url;
    }

    public Map<String, String> getUrl() {
        return url;
    }

    public List<ProfileDto> getDoctorsForMixPanel() {
        return doctorsForMixPanel;
    }

    public int getCurrentCompanyId() {
        return currentCompanyId;
    }

    public void setCurrentCompanyId(int currentCompanyId) {
        this.currentCompanyId = currentCompanyId;
    }

    public int getCurrentPatientId() {
        return currentPatientId;
    }

    public void setCurrentPatientId(int currentPatientId) {
        this.currentPatientId = currentPatientId;
    }

    public boolean isFilterPopupPresented() {
        return isFilterPopupPresented;
    }

    public void setFilterPopupPresented(boolean filterPopupPresented) {
        isFilterPopupPresented = filterPopupPresented;
    }

    /**
     * The presenter passes a new ArrayList here on each repaint, so earlier holders of the old
     * list do not see later edits.
     */
    public void setDoctorsForMixPanel(List<ProfileDto> doctorsForMixPanel) {
        this.doctorsForMixPanel = doctorsForMixPanel;
    }

    public boolean isFirstRepaint() {
        return isFirstRepaint;
    }

    public void setFirstRepaint(boolean firstRepaint) {
        isFirstRepaint = firstRepaint;
    }

    public Map<Integer, Boolean> getIsCoverageAvailableByProfile() {
        return isCoverageAvailableByProfile;
    }

    public boolean isDoctorListInitialized() {
        return isDoctorListInitialized;
    }

    public void setDoctorListInitialized(boolean doctorListInitialized) {
        isDoctorListInitialized = doctorListInitialized;
    }
}
