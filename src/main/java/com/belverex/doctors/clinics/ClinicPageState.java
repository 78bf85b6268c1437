/*
 * Holds one shared instance with the profile and location chosen by the controller. It also keeps
 * the id of the location last rendered by the presenter. Every collaborator reads and writes the
 * same object, so values persist across page openings.
 */
package com.belverex.doctors.clinics;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;

public class ClinicPageState {

    /**
     * Creates the instance when the class initializes; getInstance would otherwise create it on
     * first call.
     */
    private static ClinicPageState instance = getInstance();
    private ProfileDto profile;
    private LocationDto location;

    /**
     * Stays 0 until the first render, and the presenter treats 0 as nothing rendered.
     */
    private int currentLocationId;
    private ClinicPageState() {
    }

    public static ClinicPageState getInstance() {
        if (instance == null) {
            instance = new ClinicPageState();
        }

        return instance;
    }

    public void setProfile(ProfileDto profile) {
        this.profile = profile;
    }

    public ProfileDto getProfile() {
        return profile;
    }

    public void setLocation(LocationDto location) {
        this.location = location;
    }

    public LocationDto getLocation() {
        return location;
    }

    public int getCurrentLocationId() {
        return currentLocationId;
    }

    public void setCurrentLocationId(int currentLocationId) {
        this.currentLocationId = currentLocationId;
    }
}
