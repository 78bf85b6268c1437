/*
 * Immutable notification bundling a user type, user id, case id and case user type, so one
 * listener receives everything needed to load event messages for that case and user. The ids are
 * plain ints and are stored without any check.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.language.UserType;

public class LoadEventMessage implements NotificationCenter.Notification {
    private final UserType userType;
    private final int userId;
    private final int caseId;
    private final CaseUserType caseUserType;

    public LoadEventMessage(UserType userType, int userId, int caseId, CaseUserType caseUserType) {
        this.userType = userType;
        this.userId = userId;
        this.caseId = caseId;
        this.caseUserType = caseUserType;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }

    public int getCaseId() {
        return caseId;
    }

    public CaseUserType getCaseUserType() {
        return caseUserType;
    }
}
