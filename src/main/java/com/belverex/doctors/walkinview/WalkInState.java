/*
 * Process-wide singleton holding the walk-in selections, where 0 in any field means not chosen.
 * The controller and presenter share the one instance, and clearData resets all three ids.
 */
package com.belverex.doctors.walkinview;

public final class WalkInState {
    private static WalkInState instance = null;
    private int companyId;
    private int doctorId;
    private int locationId;

    private WalkInState() {

    }

    public static WalkInState getInstance() {
        if (instance == null) {
            instance = new WalkInState();
        }
        return instance;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(final int doctorId) {
        this.doctorId = doctorId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(final int locationId) {
        this.locationId = locationId;
    }

    /**
     * Called by prepare, so each opening starts with nothing selected.
     */
    public void clearData() {
        companyId = 0;
        doctorId = 0;
        locationId = 0;
    }
}
