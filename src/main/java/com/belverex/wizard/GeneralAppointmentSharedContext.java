/*
 * Holds the choices made while booking a general appointment in one lazily created shared
 * instance: patient, location, speciality, policy, insurer package, price, fee texts, timing and
 * option flags. getInstance creates the instance on its first call and returns the same one
 * afterwards, so every wizard step reads and writes the same values. Most members are plain
 * accessors. getSelectedPerson derives the patient from the stored appointment, and
 * getFormattedConvertedFee chooses a currency from the stored profile. Primitive fields read false
 * or 0 and object fields read null until they are set.
 */
package com.belverex.wizard;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.language.Category;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.LocalDateTime;

public class GeneralAppointmentSharedContext {

    /**
     * Null until the first getInstance call; after that it holds the one shared context.
     */
    private static GeneralAppointmentSharedContext instance;
    private boolean homeAddressProvidedManually;
    private boolean isAsapSelected;
    private boolean patientHasExcess;
    /**
     * Stored as given; no rounding or currency is applied here.
     */
    private double priceByDateAndTime;
    /**
     * Raw amount; getFormattedConvertedFee turns it into display text.
     */
    private double convertedFee;
    private boolean isFollowUpSelected;
    /**
     * Reads 0 until a location is chosen; nothing here distinguishes that from a real id of 0.
     */
    private int selectedLocationId;
    private int selectedInsurerPackageId;
    private Category selectedSpeciality;
    private LocationType selectedLocationType;
    private AppointmentGetDto appointment;
    private ProfileDto profile;
    private InsurancePolicyDto selectedPolicy;
    private String feeCurrencyDisclaimerText;
    private boolean isASAPFeeDisclaimerVisible;
    /**
     * Null until a step sets it.
     */
    private ChunkStatusEnum activeState;
    private LocalDateTime requestedTimestamp;
    private boolean interpreterRequested;

    /**
     * The instance is created on first use, and later calls return the same object.
     */
    public static GeneralAppointmentSharedContext getInstance() {
        if (instance == null) {
            instance = new GeneralAppointmentSharedContext();
        }
        return instance;
    }

    /**
     * Without a stored appointment this returns the current insurance person. With one, it looks
     * up the appointment's patient id, so an existing appointment reports its own patient rather
     * than the default person.
     */
    public PersonDto getSelectedPerson() {
        return appointment == null ?
                InsuranceDetails.person() : InsuranceDetails.findPerson(appointment.getPatientId());
    }

    public boolean getPatientHasExcess() {
        return patientHasExcess;
    }

    public void setPatientHasExcess(boolean patientHasExcess) {
        this.patientHasExcess = patientHasExcess;
    }

    public ProfileDto getProfile() {
        return profile;
    }

    public void setProfile(ProfileDto profile) {
        this.profile = profile;
    }

    public int getSelectedLocationId() {
        return selectedLocationId;
    }

    public void setSelectedLocationId(int selectedLocationId) {
        this.selectedLocationId = selectedLocationId;
    }

    public LocationType getSelectedLocationType() {
        return selectedLocationType;
    }

    public void setSelectedLocationType(LocationType selectedLocationType) {
        this.selectedLocationType = selectedLocationType;
    }

    public Category getSelectedSpeciality() {
        return selectedSpeciality;
    }

    public void setSelectedSpeciality(Category selectedSpeciality) {
        this.selectedSpeciality = selectedSpeciality;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentGetDto appointment) {
        this.appointment = appointment;
    }

    public double getPriceByDateAndTime() {
        return priceByDateAndTime;
    }

    public void setPriceByDateAndTime(double priceByDateAndTime) {
        this.priceByDateAndTime = priceByDateAndTime;
    }

    public double getConvertedFee() {
        return convertedFee;
    }

    public void setConvertedFee(double convertedFee) {
        this.convertedFee = convertedFee;
    }

    /**
     * A profile whose id is -1 formats the fee in that profile's currency. A null profile or any
     * other id uses the user's default currency. For example, a profile with id -1 calls
     * format(convertedFee, profile currency).
     */
    public String getFormattedConvertedFee() {
        return profile != null && profile.getProfileId() == -1 ?
                User.getCurrency().format(convertedFee, profile.getCurrency()) :
                User.getCurrency().format(convertedFee);
    }

    public boolean isFollowUpSelected() {
        return isFollowUpSelected;
    }

    public void setFollowUpSelected(boolean followUpSelected) {
        isFollowUpSelected = followUpSelected;
    }

    public boolean isAsapSelected() {
        return isAsapSelected;
    }

    public void setAsapSelected(boolean isAsapSelected) {
        this.isAsapSelected = isAsapSelected;
    }

    public int getSelectedInsurerPackageId() {
        return selectedInsurerPackageId;
    }

    public void setSelectedInsurerPackageId(int selectedInsurerPackageId) {
        this.selectedInsurerPackageId = selectedInsurerPackageId;
    }

    public void setSelectedPolicy(InsurancePolicyDto selectedPolicy) {
        this.selectedPolicy = selectedPolicy;
    }

    public InsurancePolicyDto getSelectedPolicy() {
        return selectedPolicy;
    }

    public String getFeeCurrencyDisclaimerText() {
        return feeCurrencyDisclaimerText;
    }

    public void setFeeCurrencyDisclaimerText(String feeCurrencyDisclaimerText) {
        this.feeCurrencyDisclaimerText = feeCurrencyDisclaimerText;
    }

    public boolean isASAPFeeDisclaimerVisible() {
        return isASAPFeeDisclaimerVisible;
    }

    public void setASAPFeeDisclaimerVisible(boolean ASAPFeeDisclaimerVisible) {
        isASAPFeeDisclaimerVisible = ASAPFeeDisclaimerVisible;
    }

    public void setActiveState(ChunkStatusEnum activeState) {
        this.activeState = activeState;
    }

    public ChunkStatusEnum getActiveState() {
        return activeState;
    }

    /**
     * Null until set; no value is derived here from the ASAP flag or the price.
     */
    public LocalDateTime getRequestedTimestamp() {
        return requestedTimestamp;
    }

    public void setRequestedTimestamp(LocalDateTime requestedTimestamp) {
        this.requestedTimestamp = requestedTimestamp;
    }

    public boolean isHomeAddressProvidedManually() {
        return homeAddressProvidedManually;
    }

    public void setHomeAddressProvidedManually(boolean homeAddressProvidedManually) {
        this.homeAddressProvidedManually = homeAddressProvidedManually;
    }

    public boolean isInterpreterRequested() {
        return interpreterRequested;
    }

    /**
     * Stored only; nothing in this class reads it to change price or fee texts.
     */
    public void setInterpreterRequested(boolean interpreterRequested) {
        this.interpreterRequested = interpreterRequested;
    }
}
