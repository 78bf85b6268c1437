/*
 * Shows a single label with travel durations to a destination by car, bus and on foot.
 * drawDistance turns each non-zero duration into a formatted piece, joins them into the label
 * text, and hides both the label and the whole group when no duration is set.
 */
package com.belverex.details;

import com.belverex.api.MapDistancesLocationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.language.AppointmentInfo;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.Map;

public class DestinationMapGroup extends Group {
    public static final String EMOJI_CAR = "🚗";
    public static final String EMOJI_BUS = "🚌";
    public static final String EMOJI_WALK = "🚶";

    /**
     * The label fills the whole group and is replaced on every drawDistance call.
     */
    Label info = (Label) new Label()
            .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
            .setAlignment(BaseStyle.Horizontally.LEADING)
            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
            .setParent(this);

    public DestinationMapGroup setLabelFont(Font font) {
        info.setFont(font);
        return this;
    }

    public void drawDistance(MapDistancesLocationDto destination) {
        StringBuilder textDistance = new StringBuilder();
        Map<String, Integer> mapDistances = fillDurationMap(destination);
        // HashMap iteration order is unspecified, so the order of travel modes in the text is not
        // fixed by this code.
        mapDistances.forEach((k,v) -> textDistance.append(getDuration(v, k)));
        // Drops the first character of the joined text. When all durations are zero, the text
        // stays empty and the group is hidden.
        String distance = textDistance.length() == 0 ? "" : textDistance.substring(1);
        boolean visible = !StringUtils.isEmpty(distance);
        info.setText(AppointmentInfo.DISTANCE_INFO, distance).setAlpha(visible);
        setAlpha(visible);
    }

    private Map<String, Integer> fillDurationMap(MapDistancesLocationDto destination) {
        Map<String, Integer> map = new HashMap<>();
        map.put(EMOJI_CAR, destination.getDurationCar());
        map.put(EMOJI_BUS, destination.getDurationBus());
        map.put(EMOJI_WALK, destination.getDurationWalk());
        return map;
    }

    /**
     * Zero means no route for that mode and yields no text. Otherwise the value is divided by 60
     * twice. For example, 5400 gives 90 minutes, 1 hour and 30 remaining minutes, formatted with
     * the hour-and-minute text. Under 3600 only minutes are shown.
     */
    private static String getDuration(int duration, String emoji) {
        if (duration == 0) {
            return "";
        }
        int minutes = duration / 60;
        int hours = minutes / 60;
        return hours >= 1 ?
                XVL.formatter.format(AppointmentInfo.HOUR_AND_MIN_INFO, emoji, hours, minutes - hours * 60) :
                XVL.formatter.format(AppointmentInfo.MIN_INFO, emoji, minutes);
    }
}
