/*
 * Holds the add-patient details form as one process-wide object, so the form's typed values, the
 * chosen person and a few display flags stay put while screens come and go. Callers reach it
 * through getInstance. They can reset it in two steps: clearTransientData empties only the typed
 * fields, and clearState also resets the selection and the flags.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.api.PersonDto;
import com.belverex.language.Gender;
import com.zenrarex.xvl.LocalDate;
import lombok.Getter;
import lombok.Setter;

public final class AddPatientDetailsState {

    /**
     * Created on the first getInstance call and reused after that, so every caller sees the same
     * values.
     */
    private static AddPatientDetailsState instance;

    private AddPatientDetailsState() {
    }

    public static AddPatientDetailsState getInstance() {
        if (instance == null) {
            instance = new AddPatientDetailsState();
        }
        return instance;
    }

    @Getter
    @Setter
    private Runnable incomingAction;

    @Getter
    @Setter
    private boolean shouldPreselectPerson = true;

    @Getter
    @Setter
    private boolean shouldHidePatientDropdown;

    @Getter
    @Setter
    private PersonDto selectedPerson;

    @Getter
    @Setter
    private String firstName;

    @Getter
    @Setter
    private String lastName;

    @Getter
    @Setter
    private String firstLatinName;

    @Getter
    @Setter
    private String lastLatinName;

    @Getter
    @Setter
    private String personalId;

    @Getter
    @Setter
    private LocalDate birthday;

    @Getter
    @Setter
    private Gender gender;

    @Getter
    @Setter
    private String phone;

    @Getter
    @Setter
    private String detailsNotes;

    /**
     * Not stored here; it is read each time from the account-management shared state.
     */
    public boolean isFromWizard() {
        return AccountManagementSharedState.getInstance().isFromWizard();
    }

    /**
     * Leaves selectedPerson, incomingAction and both flags as they are, so switching between
     * persons can wipe the typed values without losing the selection.
     */
    public void clearTransientData() {
        firstName = null;
        lastName = null;
        firstLatinName = null;
        lastLatinName = null;
        personalId = null;
        birthday = null;
        gender = null;
        phone = null;
        detailsNotes = null;
    }

    public void clearState() {
        clearTransientData();
        incomingAction = null;
        shouldPreselectPerson = true;
        shouldHidePatientDropdown = false;
        selectedPerson = null;
    }
}
