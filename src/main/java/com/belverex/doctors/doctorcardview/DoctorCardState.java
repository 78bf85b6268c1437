/*
 * Holds the mutable data one doctor card reads while it is drawn. It stores plain display values
 * (distance, languages, experience, coverage and visibility flags) and lazily read suppliers for
 * profile, appointment, selected location and wizard page. The adapter fills the suppliers;
 * readers call them through getters on each access. Setting a new profile supplier clears the
 * cached date availability. Most suppliers fall back to one that returns null, so getters return
 * null rather than failing when nothing was provided.
 */
package com.belverex.doctors.doctorcardview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.Status;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.wizard.WizardForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class DoctorCardState {

    /**
     * Copied into an ArrayList, so unlike the two lists below this shared static list accepts add
     * and remove from any caller.
     */
    public static final List<ChunkStatusEnum> COVERED_STATUSES = new ArrayList<>(
            Arrays.asList(ChunkStatusEnum.COVERED, ChunkStatusEnum.CC_BACKUP));

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<Status> ASAP_BLOCKED_STATUSES = Arrays.asList(
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.HOLD_FEE,
            Status.HOLD_FAILED);

    public static final List<Status> NOT_FINAL_STATUSES_FOR_PRESCRIPTION_CHECK = Arrays.asList(
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.HOLD_FEE,
            Status.APPOINTMENT_SCHEDULED);

    /**
     * Final and handed out by reference from its getter, so callers change its contents in place
     * rather than replacing it.
     */
    private final List<ChunkStatusEnum> currentChunkStatuses = new ArrayList<>();
    private String distanceToDoctor;
    private String doctorLanguages;
    private boolean isCoverageAvailable;
    private String doctorExperience;
    private Runnable mapClickAction;
    private boolean isShowCostGroup;
    private boolean[] isAvailableOnDates;
    private boolean isShowCoverageText;
    private boolean isOnlyMainInfo;
    /**
     * Each defaults to a supplier returning null, and its setter maps null to the same thing, so
     * the matching getter never fails on a missing supplier.
     */
    private Supplier<ProfileDto> profileProvider = () -> null;
    private Supplier<AppointmentGetDto> appointmentProvider = () -> null;
    private Supplier<LocationDto> selectedLocationProvider = () -> null;
    /**
     * Unlike the suppliers above it has no default and stays null until setPageNumberEnum is
     * called.
     */
    private Supplier<WizardForm.PageNumberEnum> pageNumberProvider;
    private String identifierPostfix = "";

    public String getDistanceToDoctor() {
        return distanceToDoctor;
    }

    public void setDistanceToDoctor(String distanceToDoctor) {
        this.distanceToDoctor = distanceToDoctor;
    }

    public String getDoctorLanguages() {
        return doctorLanguages;
    }

    public void setDoctorLanguages(String doctorLanguages) {
        this.doctorLanguages = doctorLanguages;
    }

    public boolean isCoverageAvailable() {
        return isCoverageAvailable;
    }

    public void setCoverageAvailable(boolean isCoverageAvailable) {
        this.isCoverageAvailable = isCoverageAvailable;
    }

    public String getDoctorExperience() {
        return doctorExperience;
    }

    public void setDoctorExperience(String doctorExperience) {
        this.doctorExperience = doctorExperience;
    }

    public Runnable getMapClickAction() {
        return mapClickAction;
    }

    public void setMapClickAction(Runnable mapClickAction) {
        this.mapClickAction = mapClickAction;
    }

    public boolean isShowCostGroup() {
        return isShowCostGroup;
    }

    public void setShowCostGroup(boolean isShowCostGroup) {
        this.isShowCostGroup = isShowCostGroup;
    }

    public List<ChunkStatusEnum> getCurrentChunkStatuses() {
        return currentChunkStatuses;
    }

    public boolean isShowCoverageText() {
        return isShowCoverageText;
    }

    public void setShowCoverageText(boolean isShowCoverageText) {
        this.isShowCoverageText = isShowCoverageText;
    }

    public boolean isOnlyMainInfo() {
        return isOnlyMainInfo;
    }

    public void setOnlyMainInfo(boolean isOnlyMainInfo) {
        this.isOnlyMainInfo = isOnlyMainInfo;
    }

    public String getIdentifierPostfix() {
        return identifierPostfix;
    }

    public void setIdentifierPostfix(String identifierPostfix) {
        this.identifierPostfix = identifierPostfix;
    }

    /**
     * Returns the stored array itself, not a copy. It is null until set, and again after each
     * profile change.
     */
    public boolean[] getIsAvailableOnDates() {
        return isAvailableOnDates;
    }

    public void setIsAvailableOnDates(boolean[] isAvailableOnDates) {
        this.isAvailableOnDates = isAvailableOnDates;
    }

    public AppointmentGetDto getRelatedAppointment() {
        return appointmentProvider.get();
    }

    public void setAppointmentProvider(Supplier<AppointmentGetDto> appointmentProvider) {
        // A null argument becomes a supplier of null, so getRelatedAppointment returns null
        // instead of throwing.
        this.appointmentProvider = appointmentProvider == null ? () -> null : appointmentProvider;
    }

    public ProfileDto getProfileDto() {
        return profileProvider.get();
    }

    public void setProfileProvider(Supplier<ProfileDto> profileProvider) {
        this.profileProvider = profileProvider == null ? () -> null : profileProvider;
        // Availability belongs to one profile, so it is cleared to keep values from the previous
        // profile from being shown.
        isAvailableOnDates = null;
    }

    public LocationDto getSelectedLocation() {
        return selectedLocationProvider.get();
    }

    public void setSelectedLocationProvider(Supplier<LocationDto> selectedLocationProvider) {
        this.selectedLocationProvider = selectedLocationProvider == null ? () -> null : selectedLocationProvider;
    }

    public WizardForm.PageNumberEnum getPageNumberEnum() {
        // Throws NullPointerException if called before setPageNumberEnum, since the field starts
        // null.
        return pageNumberProvider.get();
    }

    public void setPageNumberEnum(Supplier<WizardForm.PageNumberEnum> pageNumberProvider) {
        this.pageNumberProvider = pageNumberProvider == null ? () -> null : pageNumberProvider;
    }
}
