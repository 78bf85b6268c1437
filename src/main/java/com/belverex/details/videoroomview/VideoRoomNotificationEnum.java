/*
 * Maps each video-room notification constant to the Language.Dictionary text shown for it. The
 * text is fixed per constant and read through getNotificationText.
 */
package com.belverex.details.videoroomview;

import com.belverex.language.AppointmentInfo;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Language;

public enum VideoRoomNotificationEnum {
    INTERPRETER_INVITED(Wizard.INTERPRETER_INVITED_PATIENT_NOTIFICATION),
    LOOKING_FOR_INTERPRETER(AppointmentInfo.INTERPRETER_WILL_JOIN_SOON),
    INTERPRETER_JOINING_TIMEOUT(AppointmentInfo.INTERPRETER_NOT_FOUND);

    /**
     * This holds a translatable dictionary entry rather than a formatted string; callers format it
     * for the current language.
     */
    private final Language.Dictionary notificationText;

    VideoRoomNotificationEnum(Language.Dictionary notificationText) {
        this.notificationText = notificationText;
    }

    public Language.Dictionary getNotificationText() {
        return notificationText;
    }
}
