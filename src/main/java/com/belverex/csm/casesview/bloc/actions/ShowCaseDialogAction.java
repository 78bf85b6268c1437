/*
 * Notification holding the data for a case dialog: the user type and id, an edit flag, and
 * optionally extra create-case data and a user name. Three constructors decide which of these
 * fields are filled in, and the getters only return them.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.AdditionalDataForCreateCaseDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.UserType;

public class ShowCaseDialogAction implements NotificationCenter.Notification {

    private final UserType userType;
    private final int userId;
    /**
     * Stays null when the action is built with the three-argument constructor.
     */
    private AdditionalDataForCreateCaseDto additionalDataForCreateCaseDto;
    private final boolean edit;
    /**
     * Also stays null after the three-argument constructor.
     */
    private String userName;

    /**
     * For dialogs opened without extra data, so additionalDataForCreateCaseDto and userName stay
     * null.
     */
    public ShowCaseDialogAction(UserType userType, int userId, boolean edit) {
        this.userType = userType;
        this.userId = userId;
        this.edit = edit;
    }

    /**
     * Delegates with edit set to false, so an action built this way always returns false from
     * isEdit.
     */
    public ShowCaseDialogAction(UserType userType, int userId, AdditionalDataForCreateCaseDto additionalDataForCreateCaseDto, String userName) {
        this(userType, userId, additionalDataForCreateCaseDto, userName, false);
    }

    /**
     * The only constructor that sets every field.
     */
    public ShowCaseDialogAction(UserType userType, int userId,
                                AdditionalDataForCreateCaseDto additionalDataForCreateCaseDto, String userName, boolean edit) {
        this.userType = userType;
        this.userId = userId;
        this.additionalDataForCreateCaseDto = additionalDataForCreateCaseDto;
        this.edit = edit;
        this.userName = userName;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isEdit() {
        return edit;
    }

    public String getUserName() {
        return userName;
    }

    public AdditionalDataForCreateCaseDto getAdditionalDataForCreateCaseDto() {
        return additionalDataForCreateCaseDto;
    }
}
