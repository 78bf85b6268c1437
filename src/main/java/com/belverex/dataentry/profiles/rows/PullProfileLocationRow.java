/*
 * Sub-row for one location of a profile in the pull grid, adding schedule and timing text to the
 * shared profile fields. The constructor parses today's, tomorrow's and the day-after's schedule
 * records into working-hours objects at indexes 0, 1 and 2. It estimates the doctor's local time
 * from the device clock, then derives the per-day cell text and a next-opening message from these.
 * Distance is measured from the position in the shared ProfileTableState singleton at construction
 * time.
 */
package com.belverex.dataentry.profiles.rows;

import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.dataentry.profiles.ProfileTableState;
import com.belverex.language.Countries;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.ProfileColumns;
import com.belverex.language.ProfileInfo;
import com.belverex.language.SequentialDay;
import com.belverex.language.TaskStatus;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class PullProfileLocationRow extends AbstractProfileRow {

    private final String location;
    private final List<LocationRowWorkingHours> workingHours;
    private final int doctorTimeDiff;
    private final LocalDateTime doctorDateTime;
    private final String doctorCurrentTime;
    private final String today;
    private final String tomorrow;
    private final String dayAfterTomorrow;
    private final String nextOpenAt;
    private final double distance;
    private final Countries country;

    public PullProfileLocationRow(ProfileRevisionForGridDto dto) {
        super(dto);

        this.location = getVisitTypeName(dto.getLocation(), dto.getLocationType());

        // Order matters: workingHours must exist before the day texts read indexes 0–2 and before
        // fillNextOpenAt reads it.
        this.workingHours = fillWorkingHours(
                new Day(dto.getTodayHours(), isDayOutOfPrice(dto, SequentialDay.TODAY)),
                new Day(dto.getTomorrowHours(), isDayOutOfPrice(dto, SequentialDay.TOMORROW)),
                new Day(dto.getDayAfterHours(), isDayOutOfPrice(dto, SequentialDay.DAY_AFTER_TOMORROW)));

        this.doctorTimeDiff = getDoctorTimeDiff(dto.getDoctorLocaleTime());
        // doctorDateTime must be set before fillNextOpenAt, which compares today's ranges against
        // it.
        this.doctorDateTime = XVL.device.getCurrentDateTime(0).plusMinutes(this.doctorTimeDiff);
        this.doctorCurrentTime = this.doctorDateTime.toLocalTime().toString();
        this.today = this.workingHours.get(0).getRowText();
        this.tomorrow = this.workingHours.get(1).getRowText();
        this.dayAfterTomorrow = this.workingHours.get(2).getRowText();
        this.nextOpenAt = fillNextOpenAt();

        ProfileTableState profileTableState = ProfileTableState.getInstance();
        // If the shared state's position is (0, 0), calculateDistance yields 0 for every row.
        this.distance = calculateDistance(profileTableState.getLatitude(), profileTableState.getLongitude());
        this.country = dto.getCountry();
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns null for an index of 3 or more instead of throwing; index 0 is today, 1 tomorrow and
     * 2 the day after.
     */
    public LocationRowWorkingHours getWorkingHoursByIndex(int index) {
        if (index >= this.workingHours.size()) {
            return null;
        }
        return workingHours.get(index);
    }

    public int getDoctorTimeDiff() {
        return this.doctorTimeDiff;
    }

    public String getNextOpenAt() {
        return nextOpenAt;
    }

    public String getDoctorCurrentTime() {
        return doctorCurrentTime;
    }

    public String getToday() {
        return today;
    }

    public String getTomorrow() {
        return tomorrow;
    }

    public String getDayAfterTomorrow() {
        return dayAfterTomorrow;
    }

    public double getDistance() {
        return this.distance;
    }

    public Countries getCountry() {
        return this.country;
    }

    /**
     * Builds one working-hours object per Day in argument order, so the list index follows the
     * order in which the days are passed.
     */
    private List<LocationRowWorkingHours> fillWorkingHours(Day... days) {
        List<LocationRowWorkingHours> result = new ArrayList<>();
        for (Day day : days) {
            result.add(new LocationRowWorkingHours(day.hours, day.outOfPrice));
        }

        return result;
    }


    /**
     * Rounds the doctor-versus-device time difference to the nearest multiple of 15; the
     * constructor adds the result as minutes. E.g. a difference of 128 gives 128/15 ≈ 8.53, which
     * rounds to 9 and returns 135. A missing doctor time gives 0, leaving the device time
     * unchanged.
     */
    private int getDoctorTimeDiff(LocalTime doctorLocaleTime) {
        if (doctorLocaleTime == null) {
            return 0;
        }
        float diff = (doctorLocaleTime.getEffective() - XVL.device.getCurrentTime().getEffective()) / 15f;
        int roundedDiff = Math.round(diff);
        return roundedDiff * 15;
    }

    /**
     * Checks today's ranges in order. It returns the open message if the doctor time falls
     * strictly inside one, or "today at" the start of the first range that begins later. If
     * neither applies, it falls back to tomorrow's first start, then the day after's, and finally
     * a not-available-in-three-days message. E.g. ranges 09:00-12:00 and 13:00-17:00 at 12:30 give
     * today at 13:00.
     */
    private String fillNextOpenAt() {
        // Today's range times are placed on the device's current date before comparing.
        LocalDate now = XVL.device.getCurrentDateTime(0).toLocalDate();
        LocationRowWorkingHours locationRowWorkingHoursToday = this.workingHours.get(0);

        for (int i = 0; i < locationRowWorkingHoursToday.getStartsHours().size(); i++) {
            LocalDateTime start = LocalDateTime.of(now, locationRowWorkingHoursToday.getStartsHours().get(i));
            LocalDateTime end = LocalDateTime.of(now, locationRowWorkingHoursToday.getEndsHours().get(i));

            if (start.isBefore(this.doctorDateTime) && end.isAfter(this.doctorDateTime)) {
                return XVL.formatter.format(TaskStatus.OPEN);
            } else if (this.doctorDateTime.isBefore(start)) {
                return XVL.formatter.format(ProfileInfo.AVAILABLE_WEEK_DAY_AT, ProfileColumns.TODAY,
                        locationRowWorkingHoursToday.getStartsHours().get(i));
            }
        }

        LocationRowWorkingHours locationRowWorkingHoursTomorrow = this.workingHours.get(1);
        if (!locationRowWorkingHoursTomorrow.getStartsHours().isEmpty()) {
            return XVL.formatter.format(ProfileInfo.AVAILABLE_WEEK_DAY_AT, DoctorsListInfo.TOMORROW,
                    locationRowWorkingHoursTomorrow.getStartsHours().get(0));
        }

        LocationRowWorkingHours locationRowWorkingHoursDayAfter = this.workingHours.get(2);
        if (!locationRowWorkingHoursDayAfter.getStartsHours().isEmpty()) {
            return XVL.formatter.format(ProfileInfo.AVAILABLE_WEEK_DAY_AT, DoctorsListInfo.DAY_AFTER_TOMORROW,
                    locationRowWorkingHoursDayAfter.getStartsHours().get(0));
        }

        return XVL.formatter.format(ProfileInfo.DOCTOR_IS_NOT_AVAILABLE_IN_3_DAYS);
    }

    /**
     * A null out-of-price list means no day is out of price.
     */
    private boolean isDayOutOfPrice(ProfileRevisionForGridDto dto, SequentialDay day) {
        return dto.getOutOfPriceDays() != null && dto.getOutOfPriceDays().contains(day);
    }

    /**
     * Pairs one day's raw schedule record with its out-of-price flag for fillWorkingHours.
     */
    private static final class Day {
        private final String hours;
        private final boolean outOfPrice;

        private Day(String hours, boolean outOfPrice) {
            this.hours = hours;
            this.outOfPrice = outOfPrice;
        }
    }
}
