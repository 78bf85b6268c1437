/*
 * Base group for review-and-approve views of an appointment; subclasses load fields and copy
 * values from an AppointmentGetDto. It offers two helpers. One formats working hours, held as
 * minutes since midnight, into a readable string with an optional off-hours line. The other sets a
 * label's text, measures it at a fixed card width, stacks it in a column parent and returns the
 * running offset.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.HoursDto;
import com.belverex.details.datetimegroup.TimeGroupViewImp;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.List;

public abstract class AbstractReviewAndApprove extends Group {

    protected static final int LEFT_INDENT = 70;
    protected static final int HEIGHT_INFO_ITEM = 30;
    private static final int WIDTH_CARD = 220;
    protected static final int PADDING = 10;
    protected static final int MAX_DATE_OFFSET = 365 * 100;

    protected AppointmentGetDto appointment;
    protected Label mainTitleLabel;
    protected Label subTitleLabel;
    protected TimeGroupViewImp timesGroup;
    protected boolean isMobilePlatform;

    protected AbstractReviewAndApprove() {
        if (XVL.device.platform() != BaseDevice.Platform.WEB && XVL.device.platform() != BaseDevice.Platform.MOBILE) {
            isMobilePlatform = true;
        }
    }

    public abstract void loadFields(AppointmentGetDto appointment);

    public abstract void copyValuesFromAppointment(AppointmentGetDto appointmentGetDto);

    /**
     * Returns an empty string when hours are null or either list is empty. Each start/end pair
     * becomes a range, and the ranges are joined by commas; for example, starts 540 and 840 with
     * ends 720 and 1050 give the times 9:00 to 12:00 and 14:00 to 17:30, placed in the
     * working-hours template. Pairs are read by index from the start list, so the end list must be
     * at least as long.
     */
    protected String workingHoursToString(HoursDto workingHours) {
        String workingHoursStr = "";
        String availabilityStr = "";
        if (workingHours == null || workingHours.getStartTimes().isEmpty() || workingHours.getEndTimes().isEmpty()) {
            return "";
        }
        StringBuilder workingHoursBuilder = new StringBuilder();
        List<Integer> startTimes = workingHours.getStartTimes();
        List<Integer> endTimes = workingHours.getEndTimes();
        for (int i = 0; i < workingHours.getStartTimes().size(); i++) {
            workingHoursBuilder.append(XVL.formatter.format("{0}-{1}",
                    XVL.formatter.fromTime(LocalTime.of(startTimes.get(i) / 60, startTimes.get(i ) % 60)),
                    XVL.formatter.fromTime(LocalTime.of(endTimes.get(i) / 60, endTimes.get(i ) % 60))));
            if (workingHours.getStartTimes().size() > 1 && i < workingHours.getStartTimes().size() - 1) {
                workingHoursBuilder.append(", ");
            }
        }
        workingHoursStr = workingHoursBuilder.toString();
        if (!workingHoursStr.isEmpty()) {
            workingHoursStr = XVL.formatter.format(AppointmentInfo.WORKING_HOURS, workingHoursStr);
        }
        if (workingHours.getOffHoursAvailability()) {
            availabilityStr = XVL.formatter.format(AppointmentInfo.OFF_HOURS, AppointmentInfo.AVAILABLE);
        }
        // When both parts exist they are joined by a newline; otherwise whichever part is
        // non-empty is returned, or an empty string.
        if (!workingHoursStr.isEmpty() && !availabilityStr.isEmpty()) {
            return XVL.formatter.format("{0}\n{1}", workingHoursStr, availabilityStr);
        }
        return workingHoursStr + availabilityStr;
    }

    /**
     * A null text keeps the label's current text and adds zero height. Example: offset 40 and an
     * 18-pixel label give 58, which is both the size passed to setParent and the value returned
     * for the next label.
     */
    protected int resizeLabelByText(Label label, String text, int offset) {
        int labelHeight = 0;
        if(text != null) {
            label.setText(text);
            labelHeight = label.calculateHeight(WIDTH_CARD);
        }
        if (label.getParent() != null) {
            label.getParent().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        }
        label.setParent(label.getParent(), offset + labelHeight);
        return offset + labelHeight;
    }
}
