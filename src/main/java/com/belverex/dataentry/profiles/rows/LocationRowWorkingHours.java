/*
 * Parses one day's schedule record and renders it two ways: short grid cell text, and a longer
 * HTML description whose lines are separated by <br/>. On demand it also turns the record into
 * index-aligned lists of start and end times. The whole day is used when the off-hours flag is
 * set, and exception ranges are cut out of the working ranges. The lists are computed on the first
 * call to either getter and cached in fields that both getters share.
 */
package com.belverex.dataentry.profiles.rows;

import com.belverex.language.AppointmentInfo;
import com.belverex.language.Currency;
import com.belverex.language.ProfileInfo;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class LocationRowWorkingHours {
    private String workingHours = "";
    private String offHoursExcept = "";
    private boolean availableOffHours;
    private boolean outOfPriceDay;
    private List<LocalTime> startsHours;
    private List<LocalTime> endsHours;

    /**
     * The record holds three ';'-separated fields: working ranges, exception ranges, and an
     * integer off-hours flag where any value above 0 means available. The -1 limit keeps trailing
     * empty fields, so "09:00-17:00;;" still gives three entries. An empty record leaves every
     * field at its default, including outOfPriceDay, so that day counts as a day off.
     */
    LocationRowWorkingHours(String dailyRecords, boolean outOfPriceDay) {
        if (!StringUtils.isEmpty(dailyRecords)) {
            String[] hours = dailyRecords.split(";", -1);
            workingHours = hours[0];
            offHoursExcept = hours[1];
            availableOffHours = !StringUtils.isEmpty(hours[2]) && Integer.parseInt(hours[2]) > 0;
            this.outOfPriceDay = outOfPriceDay;
        }
    }

    /**
     * Returns null on a day off. Otherwise it gives the formatted working hours, then one
     * <br/>-prefixed line each for off-hours availability, the exception ranges and the
     * out-of-price marker, in that order.
     */
    public String getScheduler() {
        if (isDayOff()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(XVL.formatter.format(AppointmentInfo.WORKING_HOURS, workingHours));
        if (availableOffHours) {
            sb.append("<br/>");
            sb.append(XVL.formatter.format(ProfileInfo.OFF_HOURS_AVAILABLE));
        }
        if (!offHoursExcept.isEmpty()) {
            sb.append("<br/>");
            sb.append(XVL.formatter.format(ProfileInfo.PATTERN_EXCEPT_HOURS, offHoursExcept));
        }
        if (outOfPriceDay) {
            sb.append("<br/>");
            sb.append(XVL.formatter.format(
                    ProfileInfo.OUT_OF_PRICE,
                    getOutOfPriceColorHex(),
                    Currency.USD.getSymbol()));
        }
        return sb.toString();
    }

    /**
     * A day is off only when there are no working ranges, no exceptions and no off-hours
     * availability.
     */
    boolean isDayOff() {
        return workingHours.isEmpty() && offHoursExcept.isEmpty() && !availableOffHours;
    }

    /**
     * Returns "-" for a day off. Otherwise it returns the raw working ranges, prefixed by "ⓘ "
     * when getScheduler would show more than working hours, and by a red dollar-symbol span on
     * out-of-price days. E.g. "09:00-17:00" with exceptions gives "ⓘ 09:00-17:00".
     */
    String getRowText() {
        if (isDayOff()) {
            return "-";
        }

        StringBuilder sb = new StringBuilder();
        if (!isOnlyWorkingHours()) {
            sb.append("ⓘ ");
        }

        if (outOfPriceDay) {
            sb.append(XVL.formatter.format("<span style=\"color:{0};font-size:14px\">{1}</span> ",
                    getOutOfPriceColorHex(),
                    Currency.USD.getSymbol()));
        }
        sb.append(workingHours);
        return sb.toString();
    }

    /**
     * True only when working ranges exist with no exceptions and no off-hours flag, so a day with
     * only exceptions still gets the ⓘ marker.
     */
    private boolean isOnlyWorkingHours() {
        return !workingHours.isEmpty() && offHoursExcept.isEmpty() && !availableOffHours;
    }

    /**
     * Both getters run the same computation, which fills both lists, so whichever is called first
     * is enough; entry i of the starts pairs with entry i of the ends.
     */
    List<LocalTime> getStartsHours() {
        if (startsHours == null) {
            processWorkingHours(workingHours, offHoursExcept, availableOffHours);
        }
        return startsHours;
    }

    List<LocalTime> getEndsHours() {
        if (endsHours == null) {
            processWorkingHours(workingHours, offHoursExcept, availableOffHours);
        }
        return endsHours;
    }

    /**
     * Off-hours availability replaces the working ranges with one 00:00–23:59 range. Each range is
     * then trimmed by every exception in order, with start only moving forward. Example:
     * 09:00-17:00 with exception 12:00-13:00 emits 09:00-12:00 and sets start to 13:00; the tail
     * 13:00-17:00 is added after the loop, giving two ranges.
     */
    private void processWorkingHours(String workingHours, String offHoursExcept, boolean availableOffHours) {
        List<LocalTime> startsHours = new ArrayList<>();
        List<LocalTime> endsHours = new ArrayList<>();
        List<LocalTime> exceptStarts = new ArrayList<>();
        List<LocalTime> exceptEnds = new ArrayList<>();
        if (availableOffHours) {
            startsHours.add(LocalTime.of(0, 0));
            endsHours.add(LocalTime.of(23, 59));
        } else parseStringHoursToLists(workingHours, startsHours, endsHours);

        if (!offHoursExcept.isEmpty()) {
            parseStringHoursToLists(offHoursExcept, exceptStarts, exceptEnds);
        }

        List<LocalTime> processedStartsHours = new ArrayList<>();
        List<LocalTime> processedEndsHours = new ArrayList<>();
        for (int i = 0; i < startsHours.size(); i++) {
            LocalTime start = startsHours.get(i);
            LocalTime end = endsHours.get(i);
            for (int j = 0; j < exceptStarts.size(); j++) {

                // The exception begins strictly inside the range, so the piece before it is kept.
                // If the range runs past the exception's end, work continues from that end;
                // otherwise start = end consumes the remainder.
                if (start.isBefore(exceptStarts.get(j)) && end.isAfter(exceptStarts.get(j))) {
                    if (end.isAfter(exceptEnds.get(j))) {
                        processedStartsHours.add(start);
                        processedEndsHours.add(exceptStarts.get(j));
                        start = exceptEnds.get(j);
                    } else {
                        processedStartsHours.add(start);
                        processedEndsHours.add(exceptStarts.get(j));
                        start = end;
                    }
                } else if (start.isBefore(exceptEnds.get(j)) && end.isAfter(exceptEnds.get(j))) {
                    // The exception overlaps the beginning of the range, e.g. 09:00-17:00 minus
                    // 08:00-10:00 leaves 10:00-17:00.
                    start = exceptEnds.get(j);
                } else if (!exceptStarts.get(j).isAfter(start) && !exceptEnds.get(j).isBefore(end)) {
                    // The exception covers the whole remaining range, so start = end marks it
                    // empty.
                    start = end;
                }
            }

            // A range collapsed to zero length is dropped, so a fully covered day yields empty
            // lists.
            if (!start.equals(end)) {
                processedStartsHours.add(start);
                processedEndsHours.add(end);
            }
        }

        this.startsHours = new ArrayList<>(processedStartsHours);
        this.endsHours = new ArrayList<>(processedEndsHours);
    }

    /**
     * Ranges are comma-separated; each is split on '-' into a start and end, trimmed and parsed
     * with LocalTime.parse. E.g. "09:00-12:00, 14:00-18:00" adds two starts and two ends; an empty
     * string adds nothing.
     */
    private void parseStringHoursToLists(String hours, List<LocalTime> startsHours, List<LocalTime> endsHours) {
        if (!hours.isEmpty()) {
            String[] split;
            String[] workingHoursString = hours.split(",");
            for (String s : workingHoursString) {
                split = s.split("-");
                startsHours.add(LocalTime.parse(split[0].trim()));
                endsHours.add(LocalTime.parse(split[1].trim()));
            }
        }
    }
    /**
     * Hex form of the red cash color, shared by getScheduler and getRowText so both show the same
     * marker color.
     */
    private String getOutOfPriceColorHex() {
        return Color.colorToHex(XVL.Colors.CASH_RED.getColor(BaseView.State.UP, false));
    }
}
