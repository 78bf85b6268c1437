/*
 * Shows a full-width light-red notice whose whole area is a button posting the
 * direct-communication dialog action.
 */
package com.belverex.support.chatview;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.language.CaseInfo;
import com.belverex.support.chatview.actions.ChatActions;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class TimePassedNotification extends Group {

    /**
     * Public constant for callers that reserve space for the notice; the constructor itself does
     * not use it.
     */
    public static final int NOTIFICATION_HEIGHT = 100;

    public TimePassedNotification() {
        // Posting ChatActions.SHOW_DIRECT_COMMUNICATION_DIALOG on click leaves the handling to
        // whoever listens for that action.
        Button button = (Button) new Button().setOnClick(ChatActions.SHOW_DIRECT_COMMUNICATION_DIALOG::post)
                .setFrame(5, 0, 5, 0, 95, 0, 90, 0)
                .setBackground(XVL.Colors.LIGHT_RED).setParent(this);
        // setHTML is used rather than setText so the localized notice can carry markup.
        new Label().setHTML(CaseInfo.TIME_SINCE_LAST_CONVERSATION_PASSED).setFont(AppointmentFonts.GREY_NOTE).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(button);
    }

}
