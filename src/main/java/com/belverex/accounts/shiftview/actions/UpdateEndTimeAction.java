package com.belverex.accounts.shiftview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

/**
 * Base for end-time notifications; it holds the editor's time, which may be null.
 */
public abstract class UpdateEndTimeAction implements NotificationCenter.Notification {

    private final LocalTime endTime;

    protected UpdateEndTimeAction(LocalTime endTime) {
        this.endTime = endTime;
    }

    /**
     * @return today's date with the set time, or tomorrow's date if that moment has already passed;
     * null if no time is set
     */
    public LocalDateTime parseLocalDateTimeFromEditor() {
        if (endTime == null) {
            return null;
        }

        LocalDateTime currentDateTime = XVL.device.getCurrentDateTime(0);
        LocalDateTime parsedDateTime = LocalDateTime.of(XVL.device.getCurrentDate(0), endTime);
        // Example: at 23:30 an end time of 01:00 becomes 01:00 tomorrow, while 23:45 stays today.
        // A time equal to now is not before it, so it also stays today.
        if (parsedDateTime.isBefore(currentDateTime)) {
            return LocalDateTime.of(XVL.device.getCurrentDate(1), endTime);
        }
        return parsedDateTime;
    }
}
