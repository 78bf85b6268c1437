/*
 * Holds the doctor page's data in one process-wide instance shared by the presenter, its context
 * rules and the model: the profile shown, the id last rendered, the number of review batches
 * loaded and the related appointment.
 */
package com.belverex.doctor;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ProfileDto;

public class DoctorPageState {

    /**
     * Set through getInstance, which finds null here and creates the object; later calls return
     * that same object.
     */
    private static DoctorPageState instance = getInstance();

    private ProfileDto profile;
    /**
     * Stays 0 until a profile is rendered, and 0 makes the presenter render the fixed details.
     */
    private int currentProfileId;
    /**
     * Counts the review batches loaded; the presenter multiplies it by the review limit.
     */
    private int reviewSetsNumber;
    private AppointmentGetDto relatedAppointment;

    private DoctorPageState() {}

    public static DoctorPageState getInstance() {
        if (instance == null) {
            instance = new DoctorPageState();
        }

        return instance;
    }

    public void setProfile(ProfileDto profile) {
        this.profile = profile;
    }

    public ProfileDto getProfile() {
        return profile;
    }

    public int getCurrentProfileId() {
        return currentProfileId;
    }

    public void setCurrentProfileId(int currentProfileId) {
        this.currentProfileId = currentProfileId;
    }

    public int getReviewSetsNumber() {
        return reviewSetsNumber;
    }

    public void addReviewSetsNumber() {
        this.reviewSetsNumber++;
    }

    public void resetReviewSetsNumber() {
        this.reviewSetsNumber = 0;
    }

    public AppointmentGetDto getRelatedAppointment() {
        return relatedAppointment;
    }

    public void setRelatedAppointment(AppointmentGetDto relatedAppointment) {
        this.relatedAppointment = relatedAppointment;
    }
}
