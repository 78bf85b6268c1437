/*
 * Holds the direct-clinic ids, the doctor profile, the contact details and the runnable kept for
 * after patient selection in one lazily created instance. The page and the booking steps share it,
 * and a non-zero profile id marks direct-clinic mode.
 */
package com.belverex.accounts.directclinic;

import com.belverex.api.ProfileDto;
import com.zenrarex.xvl.XVL;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DirectClinicState {

    private static DirectClinicState instance;
    private ProfileDto profileDto;
    private int profileId;
    private int locationId;
    private int companyId;
    private String phoneNumber;
    private Runnable afterAddPatientAction;
    private String detailsNotes;

    public static DirectClinicState getInstance() {
        if (instance == null) {
            instance = new DirectClinicState();
        }
        return instance;
    }

    public boolean isDirectClinicMode() {
        return profileId != 0;
    }

    /**
     * The reset runs 500 ms later, so code running right after this call still sees the old
     * values.
     */
    public void clearData() {
        XVL.device.schedule(500, () -> {
            locationId = 0;
            profileId = 0;
            companyId = 0;
            phoneNumber = null;
            profileDto = null;
            afterAddPatientAction = null;
            detailsNotes = null;
        });
    }

}
