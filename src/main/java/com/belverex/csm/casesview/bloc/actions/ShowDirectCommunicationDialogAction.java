/*
 * Notification holding what a direct communication dialog needs: a user type and id, search
 * parameters, a contact string, and optionally an appointment revision id. The two constructors
 * differ only in whether that revision id is set.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.ParametersSearch;
import com.belverex.language.UserType;

public class ShowDirectCommunicationDialogAction implements NotificationCenter.Notification {
    private final UserType userType;
    private final int userId;
    private final ParametersSearch parametersSearch;
    private final String contact;
    /**
     * Not final, because the four-argument constructor leaves it unassigned, and it then holds 0.
     */
    private int appointmentRevisionId;

    public ShowDirectCommunicationDialogAction(UserType userType, int userId, ParametersSearch parametersSearch, String contact, int appointmentRevisionId) {
        this.userType = userType;
        this.userId = userId;
        this.parametersSearch = parametersSearch;
        this.contact = contact;
        this.appointmentRevisionId = appointmentRevisionId;
    }

    /**
     * Same as the five-argument form but without the revision id, so getAppointmentRevisionId
     * returns 0 for actions built here.
     */
    public ShowDirectCommunicationDialogAction(UserType userType, int userId, ParametersSearch parametersSearch, String contact) {
        this.userType = userType;
        this.userId = userId;
        this.parametersSearch = parametersSearch;
        this.contact = contact;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }

    public ParametersSearch getParametersSearch() {
        return parametersSearch;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Returns 0 unless the five-argument constructor supplied a value; an explicit 0 gives the
     * same result, so receivers cannot tell the two cases apart.
     */
    public int getAppointmentRevisionId() {
        return appointmentRevisionId;
    }
}
