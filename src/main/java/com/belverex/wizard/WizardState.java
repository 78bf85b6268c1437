/*
 * Keeps the booking wizard's working data in one mutable object that callers read and write
 * through getters and setters. getInstance creates a shared instance on its first call, but the
 * public constructor also allows separate instances. setAppointment is the only place that resets
 * data on its own: when the appointment identity changes, it wipes the per-appointment selections
 * and fees before storing the new one. The requires* checks read the selected location, so they
 * return false until a location is set and again after an appointment change clears it. Fields
 * that the constructor does not set start at Java defaults (false, 0 or null).
 */
package com.belverex.wizard;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.PromoCodeDto;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.RequiredDataEnum;
import com.belverex.data.RequiresEntryEnum;
import com.belverex.doctor.SectionName;
import com.belverex.language.CountryState;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** This class holds fields for the WizardForm each field might
 * be changed based on the user actions. */
public class WizardState {

    /**
     * Filled lazily by getInstance on its first call and never replaced afterwards.
     */
    private static WizardState instance;

    /**
     * Assigned only through setAppointment, which compares the incoming appointment id with this
     * one to decide whether the per-appointment fields must be cleared.
     */
    private AppointmentGetDto appointment;
    private ProfileDto profileDto;
    private LocationDto selectedLocation;
    private LocalTime selectedTime;
    private WizardForm.PageNumberEnum pageNumberEnum;
    private SectionName section;

    private boolean shouldClearFields;
    private boolean isShowDetailsPhotoEdit;
    private boolean shouldRemindFinishYourWizard;

    private int specialtiesProfileId;
    private int specialtiesInsuranceCompanyId;

    private int holidayDate;
    private int holidayProfile;

    private boolean isFirstTest;

    private ChunkStatusEnum activeState;

    private boolean isCasesAppOpened;
    private boolean isFirstUpdate;
    private boolean isConfirmationDone;

    private int lastProfileId;
    private int lastSelectedDay;
    private int lastSelectedInsuranceCompanyId;
    private int lastSelectedAppointmentRevisionId;

    private double convertedFee;
    private double customerFee;

    private double priceByDateAndTime;
    private String proposedPhoneCountryCode;

    private boolean isShowVideoOneClick;
    private boolean isShowOfflineOneClick;


    /**
     * Nested map keyed by integers, created once in the constructor. No setter exists, so callers
     * always get this same LinkedHashMap and change it in place; it keeps insertion order.
     */
    private Map<Integer, Map<Integer, String>> workingDayMap;

    private int timeTillAppointment;

    private boolean isCoverageAdded;

    private PromoCodeDto promoCodeDto;
    private double lastDisplayedFee;
    private boolean showPromoCodeDisclaimer;

    private CountryState patientState;
    private String patientCity;

    private double detailsLatitude;
    private double detailsLongitude;

    private MapsLocationDto homeAddressDetails;
    private boolean homeAddressSearched;

    private CommonInsurerStateResponseDto insurerState;
    private boolean nextVisitAvailable;

    private LocalDate selectedCustomDoctorsLocalDateSecondVisit;

    private ProfilePriceRangeDto priceRangeDto;

    private boolean isNeedToLoadAsapPrice;
    private boolean isNeedToLoadUnavailableSlots;
    private boolean isUnavailableSlotsLoaded;
    /**
     * Null until a caller sets it. The constructor only sets isNeedToLoadUnavailableSlots to true
     * and leaves isUnavailableSlotsLoaded false.
     */
    private Set<LocalDateTime> unavailableAppointmentSlots;

    private boolean isShowInterpreterLanguageSelection;

    private boolean startedAsPrivate;
    /**
     * Both changed fees start at -1, not 0, on construction and after every appointment change, so
     * they differ from the other fees that clearAppointmentState resets to 0.
     */
    private double changedAppointmentFeeNet;
    private double changedAppointmentFeeGross;
    private boolean isFollowUpStatusLoaded;
    private boolean isFollowUpAvailable;

    private boolean shouldRedraw;

    private boolean isInterpreterLanguageSelected;

    /**
     * Null until setUrl is called; the getter returns the caller's map itself.
     */
    private Map<String, String> url;

    public WizardState() {
        // Runs first so the per-appointment defaults (for example the -1 changed fees) are in
        // place before the flags below are set; appointment is still null here, so nothing else is
        // lost.
        clearAppointmentState();
        section = SectionName.CLOSE_ALL;
        isFirstTest = true;
        isFirstUpdate = true;
        isConfirmationDone = false;
        isCoverageAdded = false;
        // The load flags start true so the first pass of the wizard fetches the ASAP price and
        // unavailable slots; the matching loaded flag stays false until a caller sets it.
        isNeedToLoadAsapPrice = true;
        isShowInterpreterLanguageSelection = true;
        isNeedToLoadUnavailableSlots = true;
        workingDayMap = new LinkedHashMap<>();
        shouldRedraw = false;
    }

    /** Resets all appointment-related fields to their initial state. */
    private void clearAppointmentState() {
        // Leaves appointment, section, profileDto, workingDayMap, the load flags and
        // isFollowUpAvailable untouched; only the fields assigned here return to their start
        // values.
        changedAppointmentFeeNet = -1;
        changedAppointmentFeeGross = -1;
        isFollowUpStatusLoaded = false;
        // Clearing the selected location here makes every requires* check return false until a new
        // location is chosen.
        selectedTime = null;
        selectedLocation = null;
        specialtiesProfileId = 0;
        specialtiesInsuranceCompanyId = 0;
        convertedFee = 0;
        customerFee = 0;
        priceByDateAndTime = 0;
        patientState = null;
        patientCity = null;
        detailsLatitude = 0;
        detailsLongitude = 0;
        promoCodeDto = null;
        lastDisplayedFee = 0;
        homeAddressDetails = null;
    }

    /**
     * False when no location is selected; otherwise true for any required-data value other than
     * NONE, including the value that also asks for an issue date.
     */
    public boolean requiresPassportNumber() {
        return getSelectedLocation() != null && getSelectedLocation().getRequiredData() != RequiredDataEnum.NONE;
    }

    /**
     * Uses the same condition as requiresPassportNumber, so the two always agree for a given
     * location.
     */
    public boolean requiresPassportCountry() {
        return getSelectedLocation() != null && getSelectedLocation().getRequiredData() != RequiredDataEnum.NONE;
    }

    /**
     * True only for PASSPORT_NUMBER_COUNTRY_AND_ISSUE_DATE. A location with another non-NONE value
     * makes number and country required, but this returns false.
     */
    public boolean requiresPassportIssueDate() {
        return getSelectedLocation() != null
                && getSelectedLocation().getRequiredData() == RequiredDataEnum.PASSPORT_NUMBER_COUNTRY_AND_ISSUE_DATE;
    }
    /**
     * Only REQUIRED counts; any other RequiresEntryEnum value, or no selected location, gives
     * false.
     */
    public boolean requiresAccommodationAddress() {
        return getSelectedLocation() != null
                && getSelectedLocation().getRequiresAccommodationAddress() == RequiresEntryEnum.REQUIRED;
    }

    /**
     * Same rule as requiresAccommodationAddress, but applied to the home address entry of the
     * selected location.
     */
    public boolean requiresHomeAddress() {
        return getSelectedLocation() != null
            && getSelectedLocation().getRequiresHomeAddress() == RequiresEntryEnum.REQUIRED;
    }

    public double getChangedAppointmentFeeNet() {
        return changedAppointmentFeeNet;
    }

    public void setChangedAppointmentFeeNet(double changedAppointmentFeeNet) {
        this.changedAppointmentFeeNet = changedAppointmentFeeNet;
    }

    public double getChangedAppointmentFeeGross() {
        return changedAppointmentFeeGross;
    }

    public void setChangedAppointmentFeeGross(double changedAppointmentFeeGross) {
        this.changedAppointmentFeeGross = changedAppointmentFeeGross;
    }

    public Map<String, String> getUrl() {
        return url;
    }

    public void setUrl(Map<String, String> url) {
        this.url = url;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentGetDto appointment) {
        // Two nulls count as the same, and one null against an appointment does not. Traces:
        // current id 5 and new id 5 keep the state; 5 to 7, 5 to null, or null to 7 each clear it.
        final boolean isSameAppointment = this.appointment == null ? appointment == null
            : appointment != null && appointment.getAppointmentId() == this.appointment.getAppointmentId();

        // Clearing happens before the assignment, so fees, selections, promo code and address
        // details from the previous appointment never carry over to a different one.
        if (!isSameAppointment)
            clearAppointmentState();

        this.appointment = appointment;
    }

    public ProfileDto getProfileDto() {
        return profileDto;
    }

    public void setProfileDto(ProfileDto profileDto) {
        this.profileDto = profileDto;
    }

    public LocationDto getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Drives all the requires* checks; setAppointment can null this out when the appointment
     * changes.
     */
    public void setSelectedLocation(LocationDto selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public LocalTime getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(LocalTime selectedTime) {
        this.selectedTime = selectedTime;
    }

    public SectionName getSection() {
        return section;
    }

    public void setSection(SectionName section) {
        this.section = section;
    }

    public boolean isShouldClearFields() {
        return shouldClearFields;
    }

    public void setShouldClearFields(boolean shouldClearFields) {
        this.shouldClearFields = shouldClearFields;
    }

    public WizardForm.PageNumberEnum getPageNumberEnum() {
        return pageNumberEnum;
    }

    public void setPageNumberEnum(WizardForm.PageNumberEnum pageNumberEnum) {
        this.pageNumberEnum = pageNumberEnum;
    }

    public boolean isShowDetailsPhotoEdit() {
        return isShowDetailsPhotoEdit;
    }

    public void setShowDetailsPhotoEdit(boolean isShowDetailsPhotoEdit) {
        this.isShowDetailsPhotoEdit = isShowDetailsPhotoEdit;
    }

    public int getSpecialtiesProfileId() {
        return specialtiesProfileId;
    }

    public void setSpecialtiesProfileId(int specialtiesProfileId) {
        this.specialtiesProfileId = specialtiesProfileId;
    }

    public int getSpecialtiesInsuranceCompanyId() {
        return specialtiesInsuranceCompanyId;
    }

    public void setSpecialtiesInsuranceCompanyId(int specialtiesInsuranceCompanyId) {
        this.specialtiesInsuranceCompanyId = specialtiesInsuranceCompanyId;
    }

    public int getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(int holidayDate) {
        this.holidayDate = holidayDate;
    }

    public int getHolidayProfile() {
        return holidayProfile;
    }

    public void setHolidayProfile(int holidayProfile) {
        this.holidayProfile = holidayProfile;
    }

    /**
     * Null until set, because neither the constructor nor clearAppointmentState assigns it.
     */
    public ChunkStatusEnum getActiveState() {
        return activeState;
    }

    public void setActiveState(ChunkStatusEnum activeState) {
        this.activeState = activeState;
    }

    public boolean isCasesAppOpened() {
        return isCasesAppOpened;
    }

    public void setCasesAppOpened(boolean isCasesAppOpened) {
        this.isCasesAppOpened = isCasesAppOpened;
    }

    public int getLastProfileId() {
        return lastProfileId;
    }

    public void setLastProfileId(int lastProfileId) {
        this.lastProfileId = lastProfileId;
    }

    public int getLastSelectedDay() {
        return lastSelectedDay;
    }

    public void setLastSelectedDay(int lastSelectedDay) {
        this.lastSelectedDay = lastSelectedDay;
    }

    public int getLastSelectedInsuranceCompanyId() {
        return lastSelectedInsuranceCompanyId;
    }

    public void setLastSelectedInsuranceCompanyId(int lastSelectedInsuranceCompanyId) {
        this.lastSelectedInsuranceCompanyId = lastSelectedInsuranceCompanyId;
    }

    /**
     * Not cleared by setAppointment, so it keeps its value across appointment changes until a
     * caller sets it again.
     */
    public int getLastSelectedAppointmentRevisionId() {
        return lastSelectedAppointmentRevisionId;
    }

    public void setLastSelectedAppointmentRevisionId(int lastSelectedAppointmentRevisionId) {
        this.lastSelectedAppointmentRevisionId = lastSelectedAppointmentRevisionId;
    }

    /**
     * Reset to 0 when the appointment changes, together with customerFee and priceByDateAndTime.
     */
    public double getConvertedFee() {
        return convertedFee;
    }

    public void setConvertedFee(double convertedFee) {
        this.convertedFee = convertedFee;
    }

    public double getCustomerFee() {
        return customerFee;
    }

    public void setCustomerFee(double customerFee) {
        this.customerFee = customerFee;
    }

    public double getPriceByDateAndTime() {
        return priceByDateAndTime;
    }

    public void setPriceByDateAndTime(double priceByDateAndTime) {
        this.priceByDateAndTime = priceByDateAndTime;
    }

    public boolean isFirstUpdate() {
        return isFirstUpdate;
    }

    public void setFirstUpdate(boolean isFirstUpdate) {
        this.isFirstUpdate = isFirstUpdate;
    }

    public boolean isConfirmationDone() {
        return isConfirmationDone;
    }

    public void setConfirmationDone(boolean isConfirmationDone) {
        this.isConfirmationDone = isConfirmationDone;
    }

    public String getProposedPhoneCountryCode() {
        return proposedPhoneCountryCode;
    }

    public void setProposedPhoneCountryCode(String proposedPhoneCountryCode) {
        this.proposedPhoneCountryCode = proposedPhoneCountryCode;
    }

    /**
     * Starts true from the constructor; no code here sets it back, so it changes only through this
     * class's setter.
     */
    public boolean isFirstTest() {
        return isFirstTest;
    }

    public void setFirstTest(boolean isFirstTest) {
        this.isFirstTest = isFirstTest;
    }

    public boolean isShowVideoOneClick() {
        return isShowVideoOneClick;
    }

    public void setShowVideoOneClick(boolean isShowVideoOneClick) {
        this.isShowVideoOneClick = isShowVideoOneClick;
    }

    public boolean isShowOfflineOneClick() {
        return isShowOfflineOneClick;
    }

    /**
     * Returns the live map, not a copy; changes made by callers are seen by every later reader of
     * this state.
     */
    public Map<Integer, Map<Integer, String>> getWorkingDayMap() {
        return workingDayMap;
    }

    public void setShowOfflineOneClick(boolean isShowOfflineOneClick) {
        this.isShowOfflineOneClick = isShowOfflineOneClick;
    }

    public int getTimeTillAppointment() {
        return timeTillAppointment;
    }

    public void setTimeTillAppointment(int timeTillAppointment) {
        this.timeTillAppointment = timeTillAppointment;
    }

    public boolean isCoverageAdded() {
        return isCoverageAdded;
    }

    public void setCoverageAdded(boolean isCoverageAdded) {
        this.isCoverageAdded = isCoverageAdded;
    }

    public PromoCodeDto getPromoCodeDto() {
        return promoCodeDto;
    }

    /**
     * Cleared to null on an appointment change, but showPromoCodeDisclaimer is not, so a caller
     * that resets the code may also need to reset the disclaimer flag.
     */
    public void setPromoCodeDto(PromoCodeDto promoCodeDto) {
        this.promoCodeDto = promoCodeDto;
    }

    public double getLastDisplayedFee() {
        return lastDisplayedFee;
    }

    /**
     * Reset to 0 on an appointment change, like the other fee fields except the two changed fees.
     */
    public void setLastDisplayedFee(double lastDisplayedFee) {
        this.lastDisplayedFee = lastDisplayedFee;
    }

    public boolean isShowPromoCodeDisclaimer() {
        return showPromoCodeDisclaimer;
    }

    public void setShowPromoCodeDisclaimer(boolean showPromoCodeDisclaimer) {
        this.showPromoCodeDisclaimer = showPromoCodeDisclaimer;
    }

    public CountryState getPatientState() {
        return patientState;
    }

    /**
     * Cleared together with patientCity and the detail coordinates when the appointment identity
     * changes.
     */
    public void setPatientState(CountryState patientState) {
        this.patientState = patientState;
    }

    public String getPatientCity() {
        return patientCity;
    }

    public void setPatientCity(String patientCity) {
        this.patientCity = patientCity;
    }

    public double getDetailsLatitude() {
        return detailsLatitude;
    }

    /**
     * 0 after construction or an appointment change, so 0,0 in these two fields also means no
     * coordinates have been stored yet.
     */
    public void setDetailsLatitude(double detailsLatitude) {
        this.detailsLatitude = detailsLatitude;
    }

    public double getDetailsLongitude() {
        return detailsLongitude;
    }

    public void setDetailsLongitude(double detailsLongitude) {
        this.detailsLongitude = detailsLongitude;
    }

    public void setInsurerState(CommonInsurerStateResponseDto insurerState) {
        this.insurerState = insurerState;
    }

    public CommonInsurerStateResponseDto getInsurerState() {
        return insurerState;
    }

    /**
     * The first call creates the shared object and later calls return that same object; instances
     * made with the constructor are separate from it.
     */
    public static WizardState getInstance() {
        if (instance == null) {
            instance = new WizardState();
        }
        return instance;
    }

    public boolean isNextVisitAvailable() {
        return nextVisitAvailable;
    }

    public void setNextVisitAvailable(boolean nextVisitAvailable) {
        this.nextVisitAvailable = nextVisitAvailable;
    }

    public LocalDate getSelectedCustomDoctorsLocalDateSecondVisit() {
        return selectedCustomDoctorsLocalDateSecondVisit;
    }

    /**
     * Not touched by clearAppointmentState, so a date picked for one appointment stays until it is
     * overwritten.
     */
    public void setSelectedCustomDoctorsLocalDateSecondVisit(LocalDate selectedCustomDoctorsLocalDateSecondVisit) {
        this.selectedCustomDoctorsLocalDateSecondVisit = selectedCustomDoctorsLocalDateSecondVisit;
    }

    public ProfilePriceRangeDto getPriceRangeDto() {
        return priceRangeDto;
    }

    public void setPriceRangeDto(ProfilePriceRangeDto priceRangeDto) {
        this.priceRangeDto = priceRangeDto;
    }

    public boolean isNeedToLoadAsapPrice() {
        return isNeedToLoadAsapPrice;
    }

    /**
     * Starts true from the constructor; callers turn it off through this setter.
     */
    public void setNeedToLoadAsapPrice(boolean isNeedToLoadAsapPrice) {
        this.isNeedToLoadAsapPrice = isNeedToLoadAsapPrice;
    }

    public boolean isShowInterpreterLanguageSelection() {
        return isShowInterpreterLanguageSelection;
    }

    public void setShowInterpreterLanguageSelection(boolean isShowInterpreterLanguageSelection) {
        this.isShowInterpreterLanguageSelection = isShowInterpreterLanguageSelection;
    }

    public Set<LocalDateTime> getUnavailableAppointmentSlots() {
        return unavailableAppointmentSlots;
    }

    /**
     * Stores the caller's set itself; the getter returns null until this has been called.
     */
    public void setUnavailableAppointmentSlots(Set<LocalDateTime> unavailableAppointmentSlots) {
        this.unavailableAppointmentSlots = unavailableAppointmentSlots;
    }

    public boolean isNeedToLoadUnavailableSlots() {
        return isNeedToLoadUnavailableSlots;
    }

    /**
     * Starts true from the constructor and is not restored when the appointment changes.
     */
    public void setNeedToLoadUnavailableSlots(boolean isNeedToLoadUnavailableSlots) {
        this.isNeedToLoadUnavailableSlots = isNeedToLoadUnavailableSlots;
    }

    public boolean isUnavailableSlotsLoaded() {
        return isUnavailableSlotsLoaded;
    }

    public void setUnavailableSlotsLoaded(boolean isUnavailableSlotsLoaded) {
        this.isUnavailableSlotsLoaded = isUnavailableSlotsLoaded;
    }

    public boolean isStartedAsPrivate() {
        return startedAsPrivate;
    }

    public void setStartedAsPrivate(boolean startedAsPrivate) {
        this.startedAsPrivate = startedAsPrivate;
    }

    public MapsLocationDto getHomeAddressDetails() {
        return homeAddressDetails;
    }

    /**
     * Cleared on an appointment change, while homeAddressSearched keeps its value.
     */
    public void setHomeAddressDetails(MapsLocationDto homeAddressDetails) {
        this.homeAddressDetails = homeAddressDetails;
    }

    public boolean isHomeAddressSearched() {
        return homeAddressSearched;
    }

    public void setHomeAddressSearched(boolean homeAddressSearched) {
        this.homeAddressSearched = homeAddressSearched;
    }

    /**
     * Not reset on an appointment change, unlike the loaded flag below, so read it together with
     * getFollowUpStatusLoaded.
     */
    public void setIsFollowUpAvailable(boolean isFollowUpAvailable) {
        this.isFollowUpAvailable = isFollowUpAvailable;
    }

    public boolean getIsFollowUpAvailable() {
        return isFollowUpAvailable;
    }

    /**
     * False after construction and after every appointment change, so follow-up availability must
     * be loaded again for the new appointment.
     */
    public boolean getFollowUpStatusLoaded() {
        return isFollowUpStatusLoaded;
    }

    public void setFollowUpStatusLoaded(boolean isFollowUpStatusLoaded) {
        this.isFollowUpStatusLoaded = isFollowUpStatusLoaded;
    }

    public void setInterpreterLanguageSelected(boolean isInterpreterLanguageSelected) {
        this.isInterpreterLanguageSelected = isInterpreterLanguageSelected;
    }

    public boolean isInterpreterLanguageSelected() {
        return isInterpreterLanguageSelected;
    }

    public void setShouldRedraw(boolean shouldRedraw) {
        this.shouldRedraw = shouldRedraw;
    }

    /**
     * Starts false from the constructor and changes only through setShouldRedraw.
     */
    public boolean getShouldRedraw() {
        return shouldRedraw;
    }

    public boolean isShouldRemindFinishYourWizard() {
        return shouldRemindFinishYourWizard;
    }

    /**
     * Defaults to false and is not affected by the constructor or by an appointment change.
     */
    public void setShouldRemindFinishYourWizard(boolean shouldRemindFinishYourWizard) {
        this.shouldRemindFinishYourWizard = shouldRemindFinishYourWizard;
    }
}
