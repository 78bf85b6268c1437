/*
 * Asks the backend for travel distance from the user's coordinates to the current clinic. The
 * answer is posted as a GettingThereClinicPageAction for the presenter's handler.
 */
package com.belverex.doctors.clinics;

import com.belverex.api.RestController;
import com.belverex.data.DataLocation;
import com.belverex.doctors.clinics.actions.GettingThereClinicPageAction;

public class ClinicPageModel {

    private final ClinicPageState state;

    public ClinicPageModel(ClinicPageState state) {
        this.state = state;
    }

    public void setDestination() {
        // Skipped when the location id is 0 or both user coordinates are 0, because (0, 0) is
        // treated as having no position.
        if (state.getLocation().getLocationId() != 0 && (DataLocation.latitude() != 0
                || DataLocation.longitude() != 0)) {
            RestController.getDistanceInfo(DataLocation.latitude(),
                    DataLocation.longitude(),
                    state.getLocation().getLocationId(),
                    dto -> new GettingThereClinicPageAction(dto).post());

        }
    }
}
