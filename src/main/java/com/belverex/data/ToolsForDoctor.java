/*
 * Static helpers that answer questions about doctor profiles and their locations for list, card
 * and booking screens: distance, fee ranges, availability on a date, address and phone text,
 * prescription coverage, and whether the selected insured person may book. Availability is a long
 * bit mask with one bit per half-hour slot of a day plus a separate urgent flag bit for off-hours
 * booking, and the price and clock helpers read that mask. Much of the input comes from shared
 * singletons (doctor filter state, insurance details, user details, the loaded doctor map), so
 * results follow the current filter selection and selected person. Booking enters through
 * preValidateDoctorOrder, which runs its gates in a fixed order and ends early when one fails,
 * often after a dialog; if all pass, the insurer payment logic runs and the user goes to the
 * wizard link.
 */
package com.belverex.data;

import com.belverex.accounts.common.logic.ProceedToWizardState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentProfileDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PersonDto;
import com.belverex.api.ProfileAdministeredDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.currency.CurrencyProvider;
import com.belverex.details.AppointmentDetails;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.insurance.ShowPaymentDialogState;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.belverex.language.PaymentSource;
import com.belverex.language.PolicyStatus;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Holds no state of its own; the nested value classes carry results out of the availability and
 * price helpers to callers.
 */
public final class ToolsForDoctor {

    /**
     * Negative profile ids that mark the synthetic quick-request cards, so no loaded doctor shares
     * them; pricing, search dates, ASAP blocking and prescription checks branch on these ids, and
     * createOnlineServiceCard builds its profile with the first one.
     */
    public static final int ID_ONLINE_DOCTOR_CARD = -1;
    public static final int ID_FAST_TRACK_DOCTOR_CARD = -2;
    /**
     * Flag bit that locationWorkingHours ORs into the availability mask when off-hours booking is
     * offered for a non-video location; minPriceFromDate clears it to see whether any half-hour
     * slot bit remains, which decides between the working-hours and off-hours fee.
     */
    public static final long URGENT_AVAILABLE_BIT = 0x2000000000000L;
    /**
     * A start slot of 49 means today has no half-hour slot left after the buffer, so
     * locationWorkingHours skips the working-hours loop; e.g. a doctor time of 23:50 (1430
     * minutes) plus a 15-minute buffer gives ceil(1445 / 30) = 49.
     */
    private static final int URGENT_HOUR_SLOT = 49;
    /**
     * Number of days scanned by minFee and maxFee, as device-date offsets 0, 1 and 2.
     */
    public static final int THREE_DAYS = 3;

    /**
     * Used by getStatusForCurrentPerson: when customer support books a specialty that is neither
     * dentist nor one of these, the first of these found among the doctor's specialties replaces
     * it for the coverage lookup.
     */
    public static final List<Category> ALWAYS_AVAILABLE_SPECIALTIES = Arrays.asList(Category.GENERAL,
            Category.EMERGENCY);

    /**
     * Throws rather than staying silent so even a reflective call cannot create an instance.
     */
    private ToolsForDoctor() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * An empty list falls back to the distance of point (0, 0); otherwise the nearest enabled
     * location. If none is enabled, minDistance also returns the (0, 0) distance because that is
     * its starting value.
     */
    public static int distanceDoctor(List<LocationDto> locations) {
        if (locations.isEmpty()) {
            return DataLocation.distanceFromLocation(0, 0);
        }

        return minDistance(locations);
    }

    /**
     * A null location gets the (0, 0) fallback distance, matching the empty-list case of the list
     * overload.
     */
    public static int distanceDoctor(LocationDto location) {

        if (location == null) {
            return DataLocation.distanceFromLocation(0, 0);
        }

        return DataLocation.distanceFromLocation(location.getLatitude(),
                location.getLongitude());
    }

    /**
     * Starts from the (0, 0) distance and keeps the smaller of it and each enabled location's
     * distance, so the result is never larger than that fallback; disabled locations do not count
     * at all.
     */
    private static int minDistance(List<LocationDto> locations) {

        int res;
        res = DataLocation.distanceFromLocation(0, 0);

        for (LocationDto location : locations) {
            if (location.getStatus() == LocationStatus.ENABLED) {
                int distance = DataLocation.distanceFromLocation(location.getLatitude(),
                        location.getLongitude());
                if (res > distance) {
                    res = distance;
                }
            }
        }
        return res;
    }

    /**
     * Keeps, in the original order, the locations whose type is among the types selected in the
     * doctor filter's location filter; with no type selected the result is empty.
     */
    private static List<LocationDto> clinicTypeVisit(List<LocationDto> locations) {
        FilterDoctors fd = FilterDoctors.getInstance();
        List<LocationDto> locationsByType = new ArrayList<>();
        for (LocationDto location : locations) {
            if (fd.getState().getLocationFilterState().getSelectedSet().contains(location.getType())) {
                locationsByType.add(location);
            }
        }
        return locationsByType;
    }

    /**
     * Returns 0 when the doctor has no locations; otherwise the lowest fee over the
     * filter-selected location types. When no such location is available on any of the next three
     * days, minFee's starting value Integer.MAX_VALUE comes back unchanged, so callers must read
     * that value as no price.
     */
    private static double priceDoctor(ProfileDto doctor, boolean isSupport, Category category) {
        if (CollectionUtils.isEmpty(doctor.getLocations())) {
            return 0;
        }
        return (minFee(doctor, clinicTypeVisit(doctor.getLocations()), isSupport, category));
    }

    public static double priceDoctor(ProfileDto doctor, Category category) {
        return priceDoctor(doctor, false, category);
    }

    /**
     * Same as priceDoctor except that video price validation is on, which makes video locations
     * report their off-hours fee instead of their working-hours fee.
     */
    public static double priceDoctorWithVideoPriceValidation(ProfileDto doctor, Category category) {
        return priceDoctor(doctor, true, category);
    }

    public static double minFee(ProfileDto doctor, List<LocationDto> locations, Category category) {
        return minFee(doctor, locations, false, category);
    }

    /**
     * For each enabled location, asks minPriceFromDate about today and the next two device days
     * and keeps the smallest fee among the available ones. Integer.MAX_VALUE survives when nothing
     * is available, e.g. an empty list or only disabled locations.
     */
    private static double minFee(final ProfileDto doctor, List<LocationDto> locations, boolean isVideoPriceValidationEnabled, Category category) {
        double result = Integer.MAX_VALUE;
        LocalDate dateNow;
        for (final LocationDto location : locations) {
            if (location.getStatus() != LocationStatus.ENABLED) {
                continue;
            }

            for (int i = 0; i < THREE_DAYS; i++) {
                // The offset counts from the device date, not from the doctor's local date as
                // getDoctorLocalDate does, so near midnight the three scanned days can differ from
                // the doctor's own today, tomorrow and day after.
                dateNow = XVL.device.getCurrentDate(i);
                LocationPriceAvailability priceAvailability = minPriceFromDate(doctor, location, dateNow, isVideoPriceValidationEnabled, category);

                double price = priceAvailability.getPrice();
                if (priceAvailability.isAvailable()) {
                    result = Math.min(result, price);
                }
            }
        }

        return result;
    }

    /**
     * Mirror of minFee over the same three device days but keeping the largest available fee; it
     * starts at 0, so no availability yields 0 rather than a sentinel. Video locations contribute
     * their working-hours fee because the four-argument overload turns video price validation off.
     */
    public static double maxFee(final ProfileDto doctor, List<LocationDto> locations, Category category) {
        double result = 0;
        LocalDate dateNow;
        for (final LocationDto location : locations) {
            if (location.getStatus() != LocationStatus.ENABLED) {
                continue;
            }

            for (int i = 0; i < THREE_DAYS; i++) {
                dateNow = XVL.device.getCurrentDate(i);
                LocationPriceAvailability priceAvailability = minPriceFromDate(doctor, location, dateNow, category);

                if (priceAvailability.isAvailable()) {
                    result = Math.max(result, priceAvailability.getPrice());
                }
            }
        }

        return result;
    }

    /**
     * Picks the fee that applies on one date at one location. Without an hours row for that
     * weekday and specialty, or with an empty availability mask, the result stays unavailable at
     * price 0. Availability is computed with the current insurance company, which for video
     * changes whether off-hours or working-hours availability is required.
     */
    private static LocationPriceAvailability minPriceFromDate(final ProfileDto doctor, final LocationDto location, LocalDate dateFilter, boolean isVideoPriceValidationEnabled, Category category) {
        LocationPriceAvailability locationAvailability = new LocationPriceAvailability();
        HoursDto workingHour = workingHoursByDate(location, dateFilter, category);
        if (workingHour != null) {
            LocationWorkingHoursAvailability hoursAvailability = ToolsForDoctor.locationWorkingHours(doctor, location, dateFilter, category);
            if (hoursAvailability.isAvailable()) {
                // E.g. a mask with slot bits 19..32 and the urgent flag set still prices at the
                // working-hours fee; a mask holding only the urgent flag prices at the off-hours
                // fee.
                long mask = hoursAvailability.getHour();
                // Video is tested before the mask bits, so a video price depends only on the
                // validation flag and not on which slots are open.
                if (location.getType() == LocationType.VIDEO_VISIT) {
                    locationAvailability.setPrice(isVideoPriceValidationEnabled
                            ? workingHour.getFeeOffHours() : workingHour.getFeeWorkingHours());
                    locationAvailability.setAvailable(true);
                } else if ((mask & ~URGENT_AVAILABLE_BIT) != 0) {
                    /* working hours */
                    locationAvailability.setPrice(workingHour.getFeeWorkingHours());
                    locationAvailability.setAvailable(true);
                } else if ((mask & URGENT_AVAILABLE_BIT) != 0) {
                    /* off hours */
                    locationAvailability.setPrice(workingHour.getFeeOffHours());
                    locationAvailability.setAvailable(true);
                }
            }

        }
        return locationAvailability;
    }

    private static LocationPriceAvailability minPriceFromDate(final ProfileDto doctor, final LocationDto location, LocalDate dateFilter, Category category) {
        return minPriceFromDate(doctor, location, dateFilter, false, category);
    }

    /**
     * Three selected location types are taken as no narrowing and the list is returned as is; any
     * other count, including zero, goes through clinicTypeVisit, which returns nothing when zero
     * types are selected.
     */
    public static List<LocationDto> coordinateClinic(List<LocationDto> locations) {
        return FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet().size() == 3
                ? locations
                : clinicTypeVisit(locations);
    }

    /**
     * True when a suggested minimum video fee exists for the category and the current policy is
     * not a local one.
     */
    public static boolean isOnlineVideoServiceCard(Category category) {
        return Doctors.suggestedMinVideoFee(category) != null && !InsuranceDetails.isLocalPolicy();
    }

    /**
     * Returns false when the system parameter is missing or does not list the category; otherwise
     * true once any loaded, enabled doctor lists the category among its specialties.
     */
    public static boolean isOnlineVideoDoctorBySpeciality(Category category) {
        if (SysParam.getVideoAutosuggestSpecialties() == null) {
            return false;
        }

        // The parameter is upper-cased and split on bare commas, then compared with the enum name;
        // e.g. "general,emergency" matches GENERAL and EMERGENCY, while a space after the comma
        // would make " EMERGENCY" fail to match.
        boolean checkVideoAutosuggest = Arrays.asList(SysParam.getVideoAutosuggestSpecialties().toUpperCase().split(",")).contains(category.name());
        if (!checkVideoAutosuggest) {
            return false;
        }

        for (ProfileDto profileDto : Doctors.mapDoctors.values()) {
            if (!profileDto.getDisabled() && profileDto.getSpecialty().contains(category)) {
                return true;
            }
        }

        return false;
    }

    public static LocationWorkingHoursAvailability locationWorkingHours(ProfileDto doctor, LocationDto location, LocalDate date, Category category) {
        return locationWorkingHours(doctor, location, date, InsuranceDetails.company(), category);
    }

    /**
     * Builds the availability mask for one doctor, location, date and specialty: bit i stands for
     * the half-hour slot starting at i * 30 minutes, and the urgent flag may be ORed in for
     * off-hours booking. A disabled doctor, a location that is not enabled, or no hours row for
     * the weekday returns an empty, unavailable result; otherwise availability is exactly mask !=
     * 0.
     */
    public static LocationWorkingHoursAvailability locationWorkingHours(ProfileDto doctor, LocationDto location, LocalDate date, InsuranceCompanyDto insuranceCompanyDto, Category category) {
        LocationWorkingHoursAvailability result = new LocationWorkingHoursAvailability();

        if (doctor.getDisabled() || location.getStatus() != LocationStatus.ENABLED) {
            return result;
        }

        HoursDto workingHours = workingHoursByDate(location, date, category);

        if (null == workingHours) {
            return result;
        }

        boolean isVideVisit = location.getType() == LocationType.VIDEO_VISIT;

        // For a video location, an insured user (company id not 0) needs the day's off-hours
        // availability and anyone else needs its working-hours availability; without it no slots
        // at all are offered.
        if (isVideVisit && (insuranceCompanyDto != null && insuranceCompanyDto.getCompanyId() != 0
                ? !workingHours.getOffHoursAvailability()
                : !workingHours.getWorkingHoursAvailability())) {
            return result;
        }
        // First slot that may still be booked; 0 for any date other than the doctor's current
        // local date, so future days start at midnight.
        int startHourSlot = extractStartHour(doctor, location, date);

        long mask = 0;

        // Slot bits come only from working hours and only while today still has a slot left; a
        // start slot of 49 leaves just the off-hours check below.
        if (workingHours.getWorkingHoursAvailability() && startHourSlot != URGENT_HOUR_SLOT) {
            List<Integer> start = workingHours.getStartTimes();
            List<Integer> end = workingHours.getEndTimes();
            int delta = 0;

            // Video hours are shifted by the doctor's delta in minutes, subtracted from every
            // start and end. Because the shift can move hours across midnight, the adjacent day's
            // ranges are appended (the next day for a positive delta, the previous day for a
            // negative one), offset by 1440 minutes in that direction. Copies are built so the
            // appends do not touch the location's own lists.
            if (isVideVisit && doctor.getDeltaTime() != 0) {
                delta = doctor.getDeltaTime();
                start = new ArrayList<>(start);
                end = new ArrayList<>(end);
                int step = delta > 0 ? 1 : -1;
                // E.g. delta 120 with a next-day range starting at 60: the appended start is 60 +
                // 1440 = 1500, and after subtracting the delta it becomes 1380, which is slot 46
                // of this day.
                HoursDto nextDayHours = workingHoursByDate(location, date.plusDays(step), category);
                if (nextDayHours != null) {
                    for (Integer daySlot : nextDayHours.getStartTimes()) {
                        start.add(daySlot + step * (24 * 60));
                    }
                    for (Integer daySlot : nextDayHours.getEndTimes()) {
                        end.add(daySlot + step * (24 * 60));
                    }
                }
            }

            /* one bit per half-hour slot of the day */
            for (int i = 0; i < start.size(); i++) {
                // Rounds the shifted start up to the next slot boundary and clamps a negative
                // value to slot 0; e.g. start 545 (09:05) with no delta gives (545 + 29) / 30 =
                // 19, the slot starting at 09:30.
                int startIdx = Math.max(0, start.get(i) - delta + 29) / 30;
                // Ends of 1439 minutes or more are treated as midnight (1440), so a range ending
                // at 23:59 marks the same slots as one ending at midnight.
                int tmpEnd = end.get(i) - delta;
                if (tmpEnd >= 1439) {
                    tmpEnd = 1440;
                }
                // The last marked slot is two below the end's slot index; e.g. end 1020 (17:00)
                // gives 34 - 2 = 32, the slot starting at 16:00, and midnight gives 46. A negative
                // shifted end gives a negative index, so that range marks nothing.
                int endIdx = Math.min(tmpEnd / 30 - 2, 48);
                // Begins at the later of the range's first slot and the first still-bookable slot,
                // so slots already past today stay clear.
                for (long j = Math.max(startIdx, startHourSlot); j <= endIdx; j++) {
                    mask |= 1L << j;
                }
            }
        }

        // For non-video locations, the urgent flag is added when the day allows off-hours booking
        // and either no slot bit is set or some slot from startHourSlot to 48 is still clear.
        // Video locations get no urgent flag here.
        if (workingHours.getOffHoursAvailability()) {
            if (!isVideVisit && (mask == 0 || getGapTillEndOfDay(mask, startHourSlot) != -1)) {
                mask |= URGENT_AVAILABLE_BIT;
            }
        }

        result.setHour(mask);
        result.setAvailable(mask != 0);

        return result;
    }

    /**
     * Returns 0 unless the date is the doctor's current local date. For that date it is
     * ceil((effective time in minutes + buffer) / 30): video uses the device time, shifted by the
     * user minus support minute offset when support is acting; other types use the doctor's local
     * time. E.g. 850 minutes (14:10) with a 20-minute buffer gives ceil(870 / 30) = 29, the slot
     * starting at 14:30.
     */
    private static int extractStartHour(ProfileDto doctor, LocationDto location, LocalDate date) {
        int bufferMinutes = getBufferMinutesPerLocationType(location.getType());
        if (!date.equals(Doctors.getDoctorLocalDateTime(doctor).toLocalDate())) {
            return 0;
        } else {
            return (int) (location.getType() == LocationType.VIDEO_VISIT
                    ? Math.ceil(((User.isCustomerSupport()
                    ? XVL.device.getCurrentTime().getEffective() + (User.minuteOffsetUser - User.minuteOffsetCS)
                    : XVL.device.getCurrentTime().getEffective()) + bufferMinutes) / 30.0)
                    : Math.ceil((Doctors.getDoctorLocalDateTime(doctor).toLocalTime().getEffective() + getBufferMinutesPerLocationType(location.getType())) / 30.0));
        }
    }

    /**
     * Video locations use the telemedicine buffer system parameter; every other type uses the
     * face-to-face buffer.
     */
    public static int getBufferMinutesPerLocationType(LocationType locationType) {
        return locationType == LocationType.VIDEO_VISIT ? SysParam.getTelemedicineBufferMinutes() : SysParam.getF2fBufferMinutes();
    }

    /**
     * A null snapshot or phone list gives an empty string; otherwise phones joined with ", ".
     */
    public static String getRowLocationPhones(AppointmentProfileDto appointmentProfileDto) {
        if (appointmentProfileDto == null || appointmentProfileDto.getPhones() == null) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        for (String phone : appointmentProfileDto.getPhones()) {
            result.append(phone).append(", ");
        }

        String temp = result.toString();
        // The last comma belongs to the trailing separator whenever at least one phone was
        // appended, so cutting there drops that separator and its space; commas inside a phone are
        // earlier and stay.
        int index = temp.lastIndexOf(',');
        if (index != -1) {
            temp = temp.substring(0, index);
        }
        return temp;
    }

    /**
     * Finds the location's hours row for the specialty on the date's weekday; the first matching
     * row wins. Returns null for a null location or date, for no rows under the category, or for
     * no row on that weekday. The location's specialty-hours map itself must not be null.
     */
    public static HoursDto workingHoursByDate(final LocationDto location, LocalDate filterDate, Category category) {
        if (location == null || filterDate == null) {
            return null;
        }

        List<HoursDto> hoursDto = location.getSpecialtyHours().get(category);

        if (hoursDto == null) {
            return null;
        }

        for (HoursDto dayHours : hoursDto) {
            // The enum ordinal plus 1 is compared with the date's weekday number, so the date's
            // numbering must start at 1 and follow the same order as DaysOfWeekNames.
            if (dayHours.getDayOfWeek().ordinal() + 1 == filterDate.getDayOfWeek()) {
                return dayHours;
            }
        }

        return null;
    }

    /**
     * Converts priceDoctor from the doctor's currency into the user's currency and rounds to a
     * whole amount; priceDoctor's Integer.MAX_VALUE no-price value goes through the same
     * conversion as any other amount.
     */
    public static long getDoctorPrice(ProfileDto doctor, Category category) {
        return Math.round(CurrencyProvider.convertAmount(priceDoctor(doctor, category), doctor.getCurrency(),
                User.getCurrency()));
    }

    /**
     * Gives the time of the first clear slot from the earliest bookable slot onward: slot n
     * becomes n / 2 hours and (n % 2) * 30 minutes. E.g. slots 19..32 set and start slot 19 give
     * gap 33, i.e. 16:30.
     */
    public static LocalTime startTimeForClock(ProfileDto doctor, LocationDto location, LocalDate date, Category category) {
        LocationWorkingHoursAvailability availability = locationWorkingHours(doctor, location, date, category);
        int startHourSlot = extractStartHour(doctor, location, date);
        int freeSlot = getGapTillEndOfDay(availability.getHour(), startHourSlot);

        int hour = freeSlot / 2;
        int minute = (freeSlot % 2) * 30;

        // No clear slot (-1) or the last slot (48) both map to 23:59; the check follows the
        // arithmetic above, whose results are unused in these cases.
        if (freeSlot == -1 || freeSlot == 48) {
            return LocalTime.of(23, 59);
        }

        // Slot 0 maps to 00:01 instead of 00:00; every other slot keeps its computed minute.
        return LocalTime.of(hour, freeSlot == 0 ? 1 : minute);
    }

    /**
     * Linear search by location id; null for a null doctor, no locations or no match, and null
     * entries in the list are skipped.
     */
    public static LocationDto getClinicFromClinicId(int clinicId, ProfileDto doctor) {
        if (doctor == null || CollectionUtils.isEmpty(doctor.getLocations())) {
            return null;
        }
        for (LocationDto location : doctor.getLocations()) {
            if (location != null && location.getLocationId() == clinicId) {
                return location;
            }
        }
        return null;
    }

    /**
     * Keeps locations compatible with the appointment's type: home-visit locations only for a
     * home-visit appointment, video locations only for a video appointment, and every other
     * location type for any non-video appointment, including home visits. Location status plays no
     * part in the choice.
     */
    public static List<LocationDto> getAllLocationsToChangeByDoctor(AppointmentGetDto appointment, ProfileDto profileDto) {
        List<LocationDto> result = new ArrayList<>();
        LocationType locationType = appointment.getAppointmentType().getMatchingLocation();
        for (LocationDto locationDto : profileDto.getLocations()) {
            switch (locationDto.getType()) {
                case HOME_VISIT:
                    if (locationType != LocationType.HOME_VISIT) {
                        continue;
                    }
                    break;
                case VIDEO_VISIT:
                    if (locationType != LocationType.VIDEO_VISIT) {
                        continue;
                    }
                    break;
                default:
                    if (locationType == LocationType.VIDEO_VISIT) {
                        continue;
                    }
                    break;
            }
            result.add(locationDto);
        }
        return result;
    }

    /**
     * Returns the first loaded doctor that owns a location with this id; with duplicate ids the
     * doctor map's iteration order decides which one comes back.
     */
    public static ProfileDto getDoctorFromClinicId(int locationId) {
        for (ProfileDto p : Doctors.mapDoctors.values()) {
            if (getClinicFromClinicId(locationId, p) != null) {
                return p;
            }
        }
        return null;
    }

    /**
     * The factor converts kilometres to miles, so the input is in metres; both branches truncate
     * to one decimal. E.g. 12345 gives 123 / 10 = 12.3 for km, and (int)(12345 * 0.6213711922 /
     * 100) = 76, shown as 7.6, for miles. isBold only chooses between the two text templates.
     */
    public static String distanceString(int distance, boolean isBold) {
        String pattern;
        if (User.getUseMiles()) {
            int miles = (int) (distance * 0.6213711922 / 100D);
            pattern = XVL.formatter.format(isBold ? DoctorsListInfo.UNIT_MILES : DoctorsListInfo.UNIT_MILES_NOT_BOLD, ((float) miles / 10));
            return pattern;
        } else {
            pattern = XVL.formatter.format(isBold ? DoctorsListInfo.UNIT_KM : DoctorsListInfo.UNIT_KM_NOT_BOLD, (distance / 100 / 10.0F));
            return pattern;
        }
    }

    /**
     * Collects, in enum order because of the TreeSet, each location type for which some enabled
     * location of that type is available on the filter's selected day.
     */
    public static Set<LocationType> getAvailableDoctorVisitTypeBySelectedFilterDate(ProfileDto doctor, Category category) {
        Set<LocationType> list = new TreeSet<>();
        for (LocationDto location : doctor.getLocations()) {
            if (shouldSeeLocationByDate(doctor, location.getType(), category)) {
                list.add(location.getType());
            }
        }
        return list;
    }

    private static boolean shouldSeeLocationByDate(ProfileDto doctor, LocationType locationType, Category category) {
        // The selected day's ordinal is passed on as a day offset; ordinal 0 is treated as any day
        // by filterByWorkingDays.
        int filterDate = FilterDoctors.getInstance().getState().getWorkingDateFilterState().getSelectedDay().ordinal();

        for (LocationDto location : doctor.getLocations()) {
            if (location.getStatus() == LocationStatus.ENABLED && location.getType() == locationType
                    && filterByWorkingDays(doctor, filterDate, location, category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index 0 means any day: offsets from 0 up to the number of SelectedDay values minus 2 are
     * tried in turn (with four values, offsets 0, 1 and 2), stopping at the first available one.
     * Any other index is checked as that single doctor-local offset.
     */
    private static boolean filterByWorkingDays(ProfileDto doctor, int filterIdx, LocationDto location, Category category) {
        if (filterIdx == 0) {
            for (int i = 0; i < WorkingDateFilterState.SelectedDay.values().length - 1; i++) {
                if (ToolsForDoctor.locationAvailableOnDate(doctor, i, location, category)) {
                    return true;
                }
            }
            return false;
        }
        return ToolsForDoctor.locationAvailableOnDate(doctor, filterIdx, location, category);
    }

    /**
     * A null doctor gets a fresh Image with neither resource nor URL set.
     */
    public static Image photoDoctor(final ProfileDto doctor) {
        final Image photoDoctor = new Image();

        if (doctor == null) {
            return photoDoctor;
        }

        setPhotoDoctor(photoDoctor, doctor);

        return photoDoctor;
    }

    /**
     * Without a photo, a placeholder chosen from prefix, gender and profile id is used; otherwise
     * the image loads from the photo's file URL.
     */
    public static void setPhotoDoctor(final Image photoDoctor, ProfileDto doctor) {
        if (doctor.getPhoto() == null) {
            photoDoctor.setResource(Pictures.placeholder(doctor.getPrefix(), doctor.getGender(), doctor.getProfileId()));
        } else {
            photoDoctor.setURL(URLs.fileURL(doctor.getPhoto()));
        }
    }

    /**
     * Same rule read from the appointment's profile snapshot, with the appointment's profile id
     * choosing the placeholder.
     */
    public static void setPhotoDoctor(final Image photoDoctor, AppointmentGetDto appointment) {
        AppointmentProfileDto doctor = appointment.getProfileDetails();
        if (doctor.getPhoto() == null) {
            photoDoctor.setResource(Pictures.placeholder(doctor.getPrefix(), doctor.getGender(), appointment.getProfileId()));
        } else {
            photoDoctor.setURL(URLs.fileURL(doctor.getPhoto()));
        }
    }

    /**
     * Turns a day offset into a date in the doctor's time zone via getDoctorLocalDate before
     * checking availability.
     */
    public static boolean locationAvailableOnDate(ProfileDto doctorDto, int dateFilter, LocationDto location, Category category) {
        return locationAvailableOnDate(doctorDto, getDoctorLocalDate(doctorDto, dateFilter), location, category);
    }

    /**
     * With a location, checks that location alone; with null, true when any of the doctor's
     * locations has a non-empty mask on the date.
     */
    public static boolean locationAvailableOnDate(ProfileDto doctorDto, LocalDate date, LocationDto location, Category category) {
        if (location != null) {
            return ToolsForDoctor.locationWorkingHours(doctorDto, location, date, category).isAvailable();
        }

        for (LocationDto locations : doctorDto.getLocations()) {
            if (ToolsForDoctor.locationWorkingHours(doctorDto, locations, date, category).isAvailable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when some location of one of the given types is available on the offset day; an empty
     * type set gives false.
     */
    public static boolean locationAvailableOnDate(ProfileDto doctorDto, int dateFilter, Set<LocationType> locationTypes, Category category) {
        for (LocationDto location : doctorDto.getLocations()) {
            if (locationTypes.contains(location.getType())
                    && ToolsForDoctor.locationAvailableOnDate(doctorDto, dateFilter, location, category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the doctor's day offset to the requested one, so offset 0 is the doctor's today; e.g.
     * when the doctor's date is one day ahead of the device, offset 0 returns tomorrow's device
     * date.
     */
    public static LocalDate getDoctorLocalDate(ProfileDto doctorDto, int dateFilter) {
        int offset = getDoctorDayOffset(doctorDto);
        return XVL.device.getCurrentDate(dateFilter + offset);
    }

    /**
     * Days between the doctor's local date and the device date: 1 when the doctor has passed
     * midnight and the device has not, -1 in the opposite case, 0 otherwise.
     */
    public static int getDoctorDayOffset(ProfileDto doctorDto) {
        return Doctors.getDoctorLocalDateTime(doctorDto).toLocalDate().toEpochDay()
                - XVL.device.getCurrentDate(0).toEpochDay();
    }

    /**
     * Joins the localized texts with ", " between items and nothing after the last; an empty list
     * gives an empty string.
     */
    public static <E extends Enum<E> & Language.Dictionary> String joiningStringComma(List<E> list) {
        StringBuilder result = new StringBuilder();
        for (E e : list) {
            if (result.length() != 0) {
                result.append(", ");
            }
            result.append(e.local());
        }

        return result.toString();
    }

    /**
     * Returns a new list in the order produced by the sorting and prioritizing helper; a null
     * language list gives an empty one.
     */
    public static List<SpokenLanguage> doctorLanguages(ProfileDto doctor) {
        List<SpokenLanguage> links = new ArrayList<>();

        if (doctor.getLanguages() != null) {
            links.addAll(SpokenLanguage.getSortedAndPrioritizedLanguageList(doctor.getLanguages()));
        }

        return links;
    }

    /**
     * Same as the profile overload, reading the spoken languages from the appointment's profile
     * snapshot.
     */
    public static List<SpokenLanguage> doctorLanguages(AppointmentGetDto appointment) {
        List<SpokenLanguage> links = new ArrayList<>();

        if (appointment.getProfileDetails().getSpokenLanguages() != null) {
            links.addAll(SpokenLanguage.getSortedAndPrioritizedLanguageList(appointment.getProfileDetails().getSpokenLanguages()));
        }

        return links;
    }

    /**
     * Copies into a new list so callers can change it without touching the profile; null becomes
     * an empty list.
     */
    public static List<SubSpeciality> doctorSubSpecialties(ProfileDto doctor) {
        List<SubSpeciality> result = new ArrayList<>();
        if (doctor.getSubSpecialities() != null) {
            result.addAll(doctor.getSubSpecialities());
        }

        return result;
    }

    /**
     * Checks doctor-local offsets 0, 1 and 2 and stops at the first available one; a null location
     * checks all of the doctor's locations.
     */
    public static boolean isDoctorAvailableInNextThreeDays(ProfileDto doctor, LocationDto locationResult, Category category) {
        return ToolsForDoctor.locationAvailableOnDate(doctor, 0, locationResult, category)
                || ToolsForDoctor.locationAvailableOnDate(doctor, 1, locationResult, category)
                || ToolsForDoctor.locationAvailableOnDate(doctor, 2, locationResult, category);
    }

    /**
     * Non-cash profiles are shown; cash (patient-direct) profiles only when the company preference
     * allows cash profiles.
     */
    public static boolean showDoctorInList(ProfileDto doctorProfileDto) {
        return !isCashProfile(doctorProfileDto) || InsuranceDetails.companyPreference(CompanyPreferenceEnum.CAN_REQUEST_CASH_PROFILES);
    }

    public static boolean isCashProfile(ProfileDto doctorProfileDto) {
        return doctorProfileDto != null && doctorProfileDto.getPaymentSource() == PaymentSource.PATIENT_DIRECT;
    }

    /**
     * Single-line form replaces each newline with ", "; e.g. "line A\nline B" becomes "line A,
     * line B".
     */
    public static String getAddressLocation(LocationDto location, boolean singleLine) {
        String addr = getAddressLocation(location);
        if (!singleLine) {
            return addr;
        }
        return addr.replace("\n", ", ");
    }

    /**
     * Street, preceded by the number when both exist, then the city after ", " when something came
     * before it; a number without a street is dropped, and a null location gives an empty string.
     */
    public static String getShortAddress(LocationDto location) {
        if (location == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();

        if (StringUtils.isNotEmpty(location.getStreet())) {
            if (StringUtils.isNotEmpty(location.getNumber())) {
                result.append(location.getNumber()).append(" ");
            }
            result.append(location.getStreet());
        }
        if (StringUtils.isNotEmpty(location.getCity())) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(location.getCity());
        }

        return result.toString().trim();
    }

    /**
     * Opens the details page only for appointments with group id 0; grouped appointments and null
     * do nothing.
     */
    public static void appointmentStatusClick(AppointmentGetDto appointment, PageRouter pageRouter) {
        Objects.nonNull(appointment);
        if (appointment != null && appointment.getGroupId() == 0) {
            pageRouter.doHyperlink(HyperlinkBuilder.builder().setPrefix("details")
                    .addParam("id", appointment.getAppointmentId()).build());
        }
    }

    /**
     * Logs the book click, labelled with the English text of the request or book button depending
     * on the policy's textual time request setting, then a page interaction. A cancelled policy
     * holder gets the not-allowed dialog; anyone else goes to preValidateDoctorOrder with no
     * section, which then defaults to today.
     */
    public static void bookAnotherAppointmentClick(Page page, ProfileDto activeProfile) {
        Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
        String button = (InsuranceDetails.isTextualTimeRequestPolicy() ? DoctorInfo.REQUEST_APPOINTMENT_BUTTON
                : DoctorInfo.BOOK_BUTTON).english();
        MixpanelEvents.bookButtonClicked(
                page.getPageURLPrefix(),
                getProfileEnableLocationType(activeProfile),
                activeProfile.getSpecialty(),
                isPrescriptionForCurrentSubscriber(activeProfile),
                Collections.singletonList(button),
                button,
                null,
                null,
                Collections.singletonList(MixpanelAnalytics.Utils.formatProfileInfo(activeProfile, category)));
        MixpanelEvents.doctorPageInteraction("book");

        // An empty company name is passed when there is no insurance company, so the dialog still
        // receives its third argument.
        String insuranceCompanyName = InsuranceDetails.company() == null
                ? ""
                : InsuranceDetails.localizeCompanyName(InsuranceDetails.company(), InsuranceDetails.getCurrentPackageId());

        PersonDto person = InsuranceDetails.person();
        if (person != null && person.getStatus() == PolicyStatus.CANCELLED) {
            Dialog.create(Account.NOT_ALLOWED_PATIENT, person.getFirstName() + " " + person.getLastName(), insuranceCompanyName);
        } else {
            preValidateDoctorOrder(page, activeProfile, null);
        }
    }

    /**
     * Lines in order: number and street, city and zip, labelled entrance, floor and room
     * (apartment label), then notes. Every part is prefixed with a newline and the final trim
     * removes the leading one; empty parts add nothing, and a null location gives an empty string.
     */
    public static String getAddressLocation(LocationDto location) {
        if (location == null) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        if (StringUtils.isNotEmpty(location.getNumber()) || StringUtils.isNotEmpty(location.getStreet())) {
            StringBuilder temp = new StringBuilder();
            // appendElement puts each part on its own line, so number and street end up separated
            // by a newline rather than a space; trimming temp drops only its leading newline.
            appendElement(location.getNumber(), temp);
            appendElement(location.getStreet(), temp);
            result.append("\n").append(temp.toString().trim());
        }

        if (StringUtils.isNotEmpty(location.getCity()) || StringUtils.isNotEmpty(location.getZipCode())) {
            StringBuilder temp = new StringBuilder();
            appendElement(location.getCity(), temp);
            appendElement(location.getZipCode(), temp);
            result.append("\n").append(temp.toString().trim());
        }

        appendElement(location.getEntrance(), AppointmentInfo.ADDRESS_ENTRANCE, result);
        appendElement(location.getFloor(), AppointmentInfo.ADDRESS_FLOOR, result);
        appendElement(location.getRoom(), AppointmentInfo.ADDRESS_APPARTMENT, result);
        appendElement(location.getAddressNotes(), result);

        return result.toString().trim();
    }

    /**
     * Same line layout as the location overload, read from the appointment's profile snapshot; a
     * null appointment gives an empty string.
     */
    public static String getAddressLocation(AppointmentGetDto appointment) {
        if (appointment == null) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        AppointmentProfileDto appointmentProfile = appointment.getProfileDetails();

        if (StringUtils.isNotEmpty(appointmentProfile.getNumber()) || StringUtils.isNotEmpty(appointmentProfile.getStreet())) {
            StringBuilder temp = new StringBuilder();
            appendElement(appointmentProfile.getNumber(), temp);
            appendElement(appointmentProfile.getStreet(), temp);
            result.append("\n").append(temp.toString().trim());
        }

        if (StringUtils.isNotEmpty(appointmentProfile.getCity()) || StringUtils.isNotEmpty(appointmentProfile.getZipCode())) {
            StringBuilder temp = new StringBuilder();
            appendElement(appointmentProfile.getCity(), temp);
            appendElement(appointmentProfile.getZipCode(), temp);
            result.append("\n").append(temp.toString().trim());
        }

        appendElement(appointmentProfile.getEntrance(), AppointmentInfo.ADDRESS_ENTRANCE, result);
        appendElement(appointmentProfile.getFloor(), AppointmentInfo.ADDRESS_FLOOR, result);
        appendElement(appointmentProfile.getRoom(), AppointmentInfo.ADDRESS_APPARTMENT, result);
        appendElement(appointmentProfile.getAddressNotes(), result);

        return result.toString().trim();
    }

    /**
     * Appends a newline and the value formatted into its label template; a value that fails
     * isNotEmpty adds nothing.
     */
    private static void appendElement(String valueApp, Language.Dictionary labelLang, StringBuilder result) {
        if (StringUtils.isNotEmpty(valueApp)) {
            result.append("\n").append(XVL.formatter.format(labelLang, valueApp));
        }
    }

    /**
     * Appends a newline and the raw value; a value that fails isNotEmpty adds nothing.
     */
    private static void appendElement(String valueApp, StringBuilder result) {
        if (StringUtils.isNotEmpty(valueApp)) {
            result.append("\n").append(valueApp);
        }
    }

    /**
     * Prefixes each phone with ", " and then drops the first separator, giving "a, b"; a null or
     * empty list gives an empty string.
     */
    public static String getLocationPhones(LocationDto location) {
        List<String> phones = location.getPhones();
        StringBuilder result = new StringBuilder();
        if (phones == null || phones.isEmpty()) {
            return "";
        }
        for (String phone : phones) {
            result.append(", ").append(phone);
        }
        return result.substring(", ".length());
    }

    /**
     * Quick-request cards are recognised by their sentinel profile ids, not by any profile field.
     */
    public static boolean isVideoAsapDoctor(ProfileDto profile) {
        return profile != null && profile.getProfileId() == ID_ONLINE_DOCTOR_CARD;
    }

    public static boolean isOfflineAsapDoctor(ProfileDto profile) {
        return profile != null && profile.getProfileId() == ID_FAST_TRACK_DOCTOR_CARD;
    }

    public static boolean isQuickRequestProfile(ProfileDto profile) {
        return isVideoAsapDoctor(profile) || isOfflineAsapDoctor(profile);
    }

    /**
     * True when a related appointment exists and the appointment helper allows another visit for
     * that appointment's specialty and profile.
     */
    public static boolean isBookNextVisitAvailable(ProfileDto activeProfile) {

        return getRelatedAppointment(activeProfile) != null &&
                ToolsForAppointment.isBookAnotherVisitAvailable(getRelatedAppointment(activeProfile).getSpeciality(),
                        getRelatedAppointment(activeProfile).getProfileId());
    }

    /**
     * A blocked ASAP card returns the first of the user's matching ASAP requests, and the
     * preceding block check guarantees at least one exists. Other profiles return whatever
     * appointment the status helper picks for this profile and the filter's specialty; a null
     * profile gives null.
     */
    public static AppointmentGetDto getRelatedAppointment(ProfileDto activeProfile) {
        Objects.isNull(activeProfile);
        if (activeProfile == null) {
            return null;
        }

        if (isBlockVideoASAP(activeProfile)) {
            return getUserVideoASAPRequestInSpecificStatuses().get(0);
        } else if (isBlockOfflineASAP(activeProfile)) {
            return getUserOfflineAsapRequestInSpecificStatuses().get(0);
        } else {
            return ToolsForAppointment.getAppointmentForShowStatus(activeProfile.getProfileId(), getBookDoctorSpeciality());
        }
    }

    /**
     * Video-group appointments whose status is in the ASAP-blocked set.
     */
    private static List<AppointmentGetDto> getUserVideoASAPRequestInSpecificStatuses() {
        return UserDetails.appointments().stream()
                .filter(appointment -> ToolsForAppointment.isVideoGroup(appointment)
                        && DoctorCardState.ASAP_BLOCKED_STATUSES.contains(appointment.getStatus()))
                .collect(Collectors.toList());
    }

    /**
     * Grouped appointments (group id not 0) from an offline ASAP origin whose status is in the
     * ASAP-blocked set.
     */
    private static List<AppointmentGetDto> getUserOfflineAsapRequestInSpecificStatuses() {
        return UserDetails.appointments().stream()
                .filter(appointment -> appointment.getGroupId() != 0
                        && AppointmentOriginEnum.isOfflineAsapOrigin(appointment.getAppointmentOrigin())
                        && DoctorCardState.ASAP_BLOCKED_STATUSES.contains(appointment.getStatus()))
                .collect(Collectors.toList());
    }

    /**
     * An ASAP card is blocked while the user has at least one such request; regular doctors are
     * never blocked here because the id check fails first.
     */
    public static boolean isBlockVideoASAP(ProfileDto profile) {
        return isVideoAsapDoctor(profile) && !getUserVideoASAPRequestInSpecificStatuses().isEmpty();
    }

    public static boolean isBlockOfflineASAP(ProfileDto profile) {
        return isOfflineAsapDoctor(profile) && !getUserOfflineAsapRequestInSpecificStatuses().isEmpty();
    }

    /**
     * Specialties, then sub-specialties, then special skills, joined by ", " with empty parts
     * skipped.
     */
    public static String getParsedDoctorSubSpecialities(ProfileDto profile) {
        StringBuilder result = new StringBuilder(getDoctorSpecialties(profile));
        String subSpecialties = getRowProfileSubSpeciality(profile);
        if (StringUtils.isNotEmpty(subSpecialties)) {
            result.append(", ").append(subSpecialties);
        }

        String specialSkills = profile.getSpecialSkills();
        if (StringUtils.isNotEmpty(specialSkills)) {
            result.append(", ").append(specialSkills);
        }
        return result.toString();
    }

    /**
     * Wizard variant of preValidateDoctorOrder: a custom search date applies only with the
     * DAYAFTER section, a pending request to the doctor stops the flow before any payment step,
     * and no upcoming-appointment warning popup is shown. Its payment step records the policy id
     * under SHOW_PAYMENT_MESSAGE when the insurer flow runs it.
     */
    public static void preValidateDoctorOrderForWizard(Page page, ProfileDto activeProfile, SectionName targetPage,
                                                       int clinicId, LocalDate customSearchDate) {
        // Runs before the null default below, so an unregistered user's stored wizard data keeps a
        // null section.
        setupDataForUnregisteredUser(activeProfile, targetPage, clinicId);
        if (targetPage == null) {
            targetPage = SectionName.TODAY;
        }
        if (checkUserIsUnregistered(page) || checkDoctorCannotBookWithSelf(activeProfile)
                || checkDoctorDisable(activeProfile)) {
            return;
        }

        int profileId = activeProfile.getProfileId();
        boolean isBelveRexVideo = profileId == ToolsForDoctor.ID_ONLINE_DOCTOR_CARD;

        if (isBelveRexVideo && InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
            DataLocation.showNeedLocationForVideoPopup(page);
            return;
        }

        // Quick-request cards search today; other profiles use the section's ordinal as a
        // device-date offset.
        LocalDate searchDate = customSearchDate != null && targetPage == SectionName.DAYAFTER
                ? customSearchDate
                : XVL.device.getCurrentDate(activeProfile.getProfileId() == ID_ONLINE_DOCTOR_CARD
                        || activeProfile.getProfileId() == ID_FAST_TRACK_DOCTOR_CARD ? 0 : targetPage.ordinal());

        // Retroactive cases skip both the company-rule and policy-date checks. Company rules read
        // video status on the search date and home and clinic status on the doctor-local date from
        // profileLocalDate.
        if (!CasesUtils.isSelectedRetroactiveCase()
                && needToBlockByCompanyRules(page,
                activeProfile,
                isBelveRexVideo,
                searchDate,
                profileLocalDate(activeProfile, targetPage))) {
            return;
        }

        if (!CasesUtils.isSelectedRetroactiveCase()
                && InsuranceDetails.insured() && isPolicyNotValidOnDate(searchDate)) {
            InsuranceDetails.validateNotActivePolicy(page);
            return;
        }

        // A non-null result means a request to this doctor is already pending; any dialog was
        // shown inside the check.
        if (checkExistingBlockingRequestsWithDoctorForSpeciality(activeProfile) != null) {
            return;
        }

        String processBookingUrl = buildUrl(activeProfile, clinicId, targetPage);

        // Runs later inside the insurer payment flow, not here; it stores the current policy id
        // under the SHOW_PAYMENT_MESSAGE config key.
        Runnable paymentHandler = () -> XVL.config.set("SHOW_PAYMENT_MESSAGE", InsuranceDetails.policy().getPolicyId());

        payUnderInsurerDialogHandling(activeProfile, () -> page.hyperlink(processBookingUrl), searchDate, paymentHandler);
    }

    public static void preValidateDoctorOrder(Page page, ProfileDto activeProfile,
                                              SectionName targetPage, int clinicId) {
        preValidateDoctorOrder(page, activeProfile, targetPage, clinicId, null);
    }

    public static void preValidateDoctorOrder(Page page, ProfileDto activeProfile, SectionName targetPage,
                                              AppointmentGetDto appointmentDetails) {
        preValidateDoctorOrder(page, activeProfile, targetPage, 0, appointmentDetails);
    }

    public static void preValidateDoctorOrder(Page page, ProfileDto activeProfile, SectionName sectionName) {
        preValidateDoctorOrder(page, activeProfile, sectionName, 0, null);
    }

    /**
     * The gates run in a fixed order and any failure returns early. Only when every gate passes
     * does paymentHandler run, either directly or from a warning popup's book-another button. When
     * appointmentDetails is given, its specialty replaces the filter's category in the duplicate
     * checks.
     */
    public static void preValidateDoctorOrder(Page page, ProfileDto activeProfile, SectionName targetPage,
                                              int clinicId, AppointmentGetDto appointmentDetails) {
        // Runs before the null default, as in the wizard variant, so the stored section can be
        // null.
        setupDataForUnregisteredUser(activeProfile, targetPage, clinicId);

        if (targetPage == null) {
            targetPage = SectionName.TODAY;
        }

        if (checkUserIsUnregistered(page) || checkDoctorCannotBookWithSelf(activeProfile)
                || checkDoctorDisable(activeProfile)) {
            return;
        }

        int profileId = activeProfile.getProfileId();
        boolean isBelveRexVideo = profileId == ToolsForDoctor.ID_ONLINE_DOCTOR_CARD;

        if (isBelveRexVideo && InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
            DataLocation.showNeedLocationForVideoPopup(page);
            return;
        }

        // No custom date here; quick-request cards search today and others use the section ordinal
        // as a device-date offset.
        LocalDate searchDate = XVL.device.getCurrentDate(
                profileId == ToolsForDoctor.ID_ONLINE_DOCTOR_CARD || profileId == ToolsForDoctor.ID_FAST_TRACK_DOCTOR_CARD
                        ? 0
                        : targetPage.ordinal());

        if (!CasesUtils.isSelectedRetroactiveCase()
                && needToBlockByCompanyRules(page,
                activeProfile,
                isBelveRexVideo,
                searchDate,
                profileLocalDate(activeProfile, targetPage))) {
            return;
        }

        if (!CasesUtils.isSelectedRetroactiveCase()
                && (InsuranceDetails.insured() && isPolicyNotValidOnDate(searchDate))) {
            InsuranceDetails.validateNotActivePolicy(page);
            return;
        }

        String processBookingUrl = buildUrl(activeProfile, clinicId, targetPage);

        // Deferred so presentWarningPopup can offer it as the book-another action;
        // handlePaymentStatus builds the same payment flow as the wizard variant.
        Runnable paymentHandler = () -> handlePaymentStatus(page, activeProfile, processBookingUrl, searchDate);
        Category category = getTargetCategory(appointmentDetails);

        // With a pending blocking request the method simply ends; the check has already shown its
        // dialog where it has one.
        if (checkExistingBlockingRequestsWithDoctorForSpeciality(activeProfile) == null) {
            AppointmentGetDto alreadyHasUpcomingAppointmentToChosenDoctor = ToolsForAppointment.checkForScheduledVisitToDoctorForSpeciality(
                    activeProfile.getProfileId(), category, true);

            AppointmentGetDto alreadyHasUpcomingAppointmentForSpecialty = ToolsForAppointment.checkForScheduledVisitToDoctorForSpeciality(
                    activeProfile.getProfileId(), category, false);

            // Both lookups must find an appointment for the doctor-specific warning; it takes
            // precedence over the specialty warning below and names this doctor in its message.
            if (alreadyHasUpcomingAppointmentForSpecialty != null && alreadyHasUpcomingAppointmentToChosenDoctor != null) {

                presentWarningPopup(
                        alreadyHasUpcomingAppointmentForSpecialty,
                        alreadyHasUpcomingAppointmentToChosenDoctor,
                        paymentHandler, activeProfile, Wizard.YOU_HAVE_APPOINTMENT, Doctors.getDoctorName(activeProfile));
                return;
            }

            AppointmentGetDto alreadyHasUpcomingAppointment = ToolsForAppointment
                    .checkForExistingAppointmentsForSelectedSpeciality(category, false);

            // With at most one appointment on record the second lookup reuses the first result, so
            // the specialty warning then rests on that single lookup.
            AppointmentGetDto alreadyHasUpcomingAppointmentForSCM = UserDetails.appointments.size() > 1
                    ? ToolsForAppointment.checkForExistingAppointmentsForSelectedSpeciality(category, true)
                    : alreadyHasUpcomingAppointment;

            if (alreadyHasUpcomingAppointment != null && alreadyHasUpcomingAppointmentForSCM != null) {
                presentWarningPopup(
                        alreadyHasUpcomingAppointment,
                        alreadyHasUpcomingAppointmentForSCM,
                        paymentHandler,
                        activeProfile,
                        Wizard.YOU_HAVE_APPOINTMENT_WITH_THAT_SPECIALTY);
                return;
            }

            // Reached only when neither warning applies, so booking continues without a popup.
            paymentHandler.run();
        }
    }

    /**
     * The appointment's specialty when rebooking from an appointment, otherwise the filter's
     * category.
     */
    private static Category getTargetCategory(AppointmentGetDto appointmentDetails) {
        Objects.nonNull(appointmentDetails);
        if (appointmentDetails != null) {
            return appointmentDetails.getSpeciality();
        } else {
            return getBookDoctorSpeciality();
        }
    }

    public static boolean isOnlineDoctorCard(ProfileDto activeProfile) {
        return activeProfile.getProfileId() == ID_ONLINE_DOCTOR_CARD;
    }

    /**
     * Same payment flow as the wizard variant: navigation to the wizard link as the next step and
     * recording of the policy id as the payment handler.
     */
    private static void handlePaymentStatus(Page page, ProfileDto activeProfile, String processBookingUrl,
                                            LocalDate searchDate) {
        Runnable paymentHandler = () -> XVL.config.set("SHOW_PAYMENT_MESSAGE", InsuranceDetails.policy().getPolicyId());

        payUnderInsurerDialogHandling(activeProfile, () -> page.hyperlink(processBookingUrl), searchDate, paymentHandler);
    }

    /**
     * Stores the doctor, section and clinic in the proceed-to-wizard state for an unregistered
     * user; a registered user's state is left alone.
     */
    private static void setupDataForUnregisteredUser(ProfileDto activeProfile, SectionName targetPage,
                                                     int clinicId) {
        if (!User.isRegistered()) {
            ProceedToWizardState.getInstance().setupData(activeProfile.getProfileId(), targetPage, clinicId);
        }
    }

    /**
     * Wizard link with page and doctor parameters, plus clinic-id only when clinicId is not 0.
     */
    private static String buildUrl(ProfileDto activeProfile,
                                   int clinicId,
                                   SectionName targetPage) {
        HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder()
                .setPrefix("wizard")
                .addParam("page", targetPage.name())
                .addParam("doctor", activeProfile.getProfileId());

        if (clinicId != 0) {
            builder.addParam("clinic-id", clinicId);
        }

        return builder.build().getURL();
    }

    /**
     * Shows the existing-appointment warning. With a company, an unblocked status, a fee to pay
     * and the existing visit more than 30 minutes away, the primary button reads Cancel and an
     * excess disclaimer is added; otherwise it reads OK. Regular doctors also get a book-another
     * button running paymentHandler when not blocked and the visit is over 30 minutes away. Button
     * identifiers end with the profile id.
     */
    private static void presentWarningPopup(AppointmentGetDto alreadyHasOneOfUpcomingAppointments,
                                            AppointmentGetDto alreadyHasUpcomingAppointmentToChosenDoctor,
                                            Runnable paymentHandler, ProfileDto activeProfile, Language.Dictionary title, Object... messageWithParams) {

        // No company, or a company with id 0, counts as uninsured for this popup.
        boolean isNoInsuranceCompany = InsuranceDetails.company() == null || InsuranceDetails.company().getCompanyId() == 0;

        // The location type comes from the second appointment's type, and its status is read for
        // the device's today, not for the search date.
        LocationType locationForBooking = alreadyHasUpcomingAppointmentToChosenDoctor.getAppointmentType().getMatchingLocation();

        ChunkStatusEnum chunkStatusEnum = getStatusForCurrentPerson(activeProfile, locationForBooking, XVL.device.getCurrentDate(0)).getChunkStatusEnum();

        // True when the existing visit starts in more than 30 minutes. Both the disclaimer and the
        // book-another button depend on it.
        boolean isScheduleMoreHourBeforeUpcomingVisitDate = XVL.device.minutesTill(alreadyHasOneOfUpcomingAppointments.getScheduledLocalTimestamp()) > 30;

        boolean isDoctorBlocked = !isNoInsuranceCompany && ToolsForInsurance.isBlockedStatus(chunkStatusEnum);

        boolean isExcessFeeNotExists;

        Category category = getSpeciality(InsuranceDetails.person());
        // ASAP cards ask whether their synthetic profile has a covered location with a positive
        // fee; regular doctors compare their converted price with 0.
        if (isQuickRequestProfile(activeProfile)) {
            isExcessFeeNotExists = isOnlineDoctorCard(activeProfile)
                    ? !isExcessForVideoAsapProfileExists(category) : !isExcessForF2fAsapProfileExists(category);
        } else {
            isExcessFeeNotExists = getDoctorPrice(activeProfile, category) <= 0;
        }

        boolean isShowsUnderCovered = !isNoInsuranceCompany && !ToolsForInsurance.isBlockedStatus(chunkStatusEnum) && !isExcessFeeNotExists && isScheduleMoreHourBeforeUpcomingVisitDate;
        CustomizablePopup popup = CustomizablePopup.create(title, messageWithParams)
                .setButtonsDirection(LinearLayout.Direction.COLUMN)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(isShowsUnderCovered ? CommonInfo.CANCEL : CommonInfo.OK,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, null).setIdentifier((isShowsUnderCovered ? "popup-cancel-" : "popup-ok-") + activeProfile.getProfileId()), true);
        // PREPAYMENT and PAY_UNDER_INSURER fill the disclaimer with an empty string; every other
        // status fills in the company's excess word in lower case.
        if (isShowsUnderCovered) {
            popup.addContent(Wizard.BOOK_ANOTHER_APPOINTMENT_EXCESS_DISCLAIMER,
                    chunkStatusEnum == ChunkStatusEnum.PREPAYMENT || chunkStatusEnum == ChunkStatusEnum.PAY_UNDER_INSURER
                            ? ""
                            : InsuranceDetails.getCompanyExcessWord().toLowerCase());
        }
        // Quick-request cards never get this button, so their popup offers only the primary
        // button.
        if (!isQuickRequestProfile(activeProfile) && !isDoctorBlocked && isScheduleMoreHourBeforeUpcomingVisitDate) {
            popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(AppointmentInfo.BOOK_ANOTHER_APPOINTMENT, CustomizablePopup.ButtonStylesEnum.SECONDARY, false, paymentHandler, null, Icons.CALENDAR_DOCTOR_CARD)
                    .setIdentifier("popup-book-another-appointment-" + activeProfile.getProfileId()), true);
        }

        popup.show();
    }

    /**
     * Support acting for an unregistered user gets a cannot-book dialog; an ordinary unregistered
     * user gets the login and sign-up popup. Either way the booking stops.
     */
    private static boolean checkUserIsUnregistered(Page page) {
        if (!User.isRegistered()) {
            if (User.isCustomerSupport()) {
                Dialog.create(Wizard.CANNOT_BOOK_APPOINTMENT_USER_UNREGISTERED);
                return true;
            }

            AccountManagementController.show(AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP, page);
            return true;
        }
        return false;
    }

    /**
     * Stops the booking when the doctor being booked is one of the profiles the user administers.
     */
    private static boolean checkDoctorCannotBookWithSelf(ProfileDto activeProfile) {
        if (UserDetails.administeredProfiles != null
                && UserDetails.administeredProfiles().stream()
                .map(ProfileAdministeredDto::getProfileId)
                .anyMatch(integer -> integer == activeProfile.getProfileId())) {
            Dialog.create(Wizard.CANNOT_BOOK_APPOINTMENT_WITH_SELF)
                    .resource(Pictures.ELEMENT_WIZARD_ALERT);
            return true;
        }
        return false;
    }

    /**
     * A disabled doctor gets a not-available dialog and the booking stops.
     */
    private static boolean checkDoctorDisable(ProfileDto activeProfile) {
        if (activeProfile.getDisabled()) {
            Dialog.create(DoctorInfo.THIS_DOCTOR_ISNOT_AVAILABLE);
            return true;
        }
        return false;
    }

    /**
     * Scans the user's appointments for one with this doctor, for the selected insured person, in
     * a blocker status, and returns the first match. REQUESTED and the two offered statuses also
     * show a dialog. Without a selected person nothing blocks and null comes back.
     */
    private static AppointmentGetDto checkExistingBlockingRequestsWithDoctorForSpeciality(ProfileDto activeProfile) {
        if (InsuranceDetails.person() == null) {
            return null;
        }

        for (AppointmentGetDto appointment : UserDetails.appointments) {
            if (!AppointmentDetails.BLOCKER_STATUSES_LIST_FOR_ANOTHER_APPOINTMENT.contains(appointment.getStatus())
                    || appointment.getProfileId() != activeProfile.getProfileId()
                    || appointment.getPatient().getPersonId() != InsuranceDetails.person().getPersonId()) {
                continue;
            }

            String doctorNameToDisplay = Doctors.getDoctorName(activeProfile);

            // With a prefix the name starts lower case, e.g. "Dr X" becomes "dr X".
            if (activeProfile.getPrefix() != null && activeProfile.getPrefix() != ProfilePrefix.NONE) {
                doctorNameToDisplay = fistLetterLowCase(doctorNameToDisplay);
            }

            switch (appointment.getStatus()) {
                case REQUESTED:
                    Dialog.create(Wizard.REQUEST_HAS_ALREADY_BEEN_SENT, doctorNameToDisplay)
                            .resource(Pictures.ELEMENT_WIZARD_ALERT);
                    return appointment;
                case ALTERNATIVE_OFFERED:
                case CS_OFFER:
                    Dialog.create(Wizard.OFFERED_PLEASE_REVIEW_APPROVE, doctorNameToDisplay)
                            .resource(Pictures.ELEMENT_WIZARD_ALERT);
                    return appointment;
                default:
                    break;
            }

            // Any other blocker status returns the appointment without a dialog, which still stops
            // the wizard flow.
            return appointment;
        }

        return null;
    }

    /**
     * False when the company validates through a third party; otherwise true if the date is before
     * the policy start or after its end, so the start and end dates count as valid.
     */
    public static boolean isPolicyNotValidOnDate(final LocalDate date) {
        return !InsuranceDetails.companyPreference(CompanyPreferenceEnum.EXISTS_THIRD_PARTY_VALIDATION)
                && (InsuranceDetails.policy().getStartDate().isAfter(date) ||
                InsuranceDetails.policy().getEndDate().isBefore(date));
    }

    /**
     * Runs nextStep at once for an uninsured user or when the person needs no payment warning.
     * Otherwise it reads coverage statuses (video only for the online card, else video, home and
     * clinic), fetches and translates the payment message by id, and shows it before continuing.
     * When the status calls for paying, continuing also switches to private use.
     */
    private static void payUnderInsurerDialogHandling(ProfileDto activeProfile,
                                                      Runnable nextStep,
                                                      LocalDate date,
                                                      Runnable paymentHandler) {
        int personId = InsuranceDetails.getSelectedPersonId();

        if (!InsuranceDetails.insured() || !ShowPaymentDialogState.needToShowPaymentWarning(personId)) {
            nextStep.run();
            return;
        }
        List<ChunkStatusEnum> chunkStatusForPay = Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY);

        // Navigation happens first, then the switch to private use.
        Runnable actionAfterShutDownWarningDialog = () -> {
            nextStep.run();
            ToolsForInsurance.switchToPrivateUse();
        };
        Countries insuredCountry = DataLocation.country();
        ChunkState stateForVideo = getStatusForCurrentPerson(activeProfile, LocationType.VIDEO_VISIT, date);

        // The online card counts as follow-up with a PAY or PAY_UNDER_INSURER video status; a
        // plain PAY status continues with the switch to private use, and any other status just
        // continues.
        if (activeProfile.getProfileId() == ToolsForDoctor.ID_ONLINE_DOCTOR_CARD) {
            final ChunkStatusEnum chunkStatus = stateForVideo.getChunkStatusEnum();
            Runnable doAfterTranslate = () -> {
                paymentHandler.run();
                RestController.translatedString(stateForVideo.getMessageId(),
                        text -> handlePaymentMessage(
                                chunkStatus != ChunkStatusEnum.PAY
                                        ? nextStep
                                        : actionAfterShutDownWarningDialog,
                                text.getText(),
                                InsuranceDetails.person().getFirstName(),
                                insuredCountry,
                                InsuranceDetails.localizeCompanyName(
                                        InsuranceDetails.company(),
                                        InsuranceDetails.getCurrentPackageId())));
            };
            handlePrepaymentMessageAppearing(chunkStatusForPay.contains(chunkStatus), date, doAfterTranslate, nextStep);
            return;
        }

        ChunkState stateForHome = getStatusForCurrentPerson(activeProfile, LocationType.HOME_VISIT, date);
        ChunkState stateForClinic = getStatusForCurrentPerson(activeProfile, LocationType.CLINIC_VISIT, date);

        ChunkStatusEnum videoCase = stateForVideo.getChunkStatusEnum();
        // Each type qualifies when its status is a pay status or HIDE, and isFollowUp needs all
        // three; e.g. video HIDE, clinic PAY and home HIDE give true.
        boolean statusForVideoForFollowUp = chunkStatusForPay.contains(videoCase) || videoCase == ChunkStatusEnum.HIDE;
        ChunkStatusEnum clinicCase = stateForClinic.getChunkStatusEnum();
        boolean statusForClinicForFollowUp = chunkStatusForPay.contains(clinicCase) || clinicCase == ChunkStatusEnum.HIDE;
        ChunkStatusEnum homeCase = stateForHome.getChunkStatusEnum();
        boolean statusForHomeForFollowUp = chunkStatusForPay.contains(homeCase) || homeCase == ChunkStatusEnum.HIDE;

        boolean isFollowUp = statusForClinicForFollowUp && statusForHomeForFollowUp && statusForVideoForFollowUp;

        // Runs paymentHandler before requesting the translation. Continuing switches to private
        // use only when clinic and home are each PAY or HIDE; any other status on either continues
        // without the switch.
        Runnable doAfterTranslate = () -> {
            paymentHandler.run();
            RestController.translatedString(
                    defineMessage(stateForVideo, stateForHome, stateForClinic),
                    text ->
                            handlePaymentMessage(
                                    (clinicCase != ChunkStatusEnum.PAY && clinicCase != ChunkStatusEnum.HIDE
                                            || homeCase != ChunkStatusEnum.PAY && homeCase != ChunkStatusEnum.HIDE)
                                            ? nextStep
                                            : actionAfterShutDownWarningDialog,
                                    text.getText(),
                                    InsuranceDetails.person().getFirstName(),
                                    insuredCountry,
                                    InsuranceDetails.localizeCompanyName(
                                            InsuranceDetails.company(),
                                            InsuranceDetails.getCurrentPackageId())));
        };

        handlePrepaymentMessageAppearing(isFollowUp, date, doAfterTranslate, nextStep);
    }

    /**
     * Its last argument is the plain continuation (callers pass nextStep), run directly when this
     * is not a follow-up. With COUNT_FOLLOW_UP the server decides; otherwise the message flow
     * starts right away.
     */
    private static void handlePrepaymentMessageAppearing(boolean isFollowUp, LocalDate date, Runnable doAfterTranslate, Runnable paymentHandler) {
        if (!isFollowUp) {
            paymentHandler.run();
            return;
        }
        if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.COUNT_FOLLOW_UP)) {
            checkFollowUpAvailability(date, doAfterTranslate, paymentHandler);
        } else {
            doAfterTranslate.run();
        }
    }

    /**
     * Asks the server for the client's status on the selected policy; in the response, a payment
     * status starts the message flow and anything else just continues.
     */
    private static void checkFollowUpAvailability(LocalDate date, Runnable doAfterTranslate, Runnable paymentHandler) {
        InsurerStateDto insurerDto = getInsurerStateDto(date);

        RestController.getClientActiveStatus(InsuranceDetails.getSelectedPolicyId(), insurerDto, dto -> {
            if (ToolsForInsurance.isPaymentStatus(dto.getChunkStatus())) {
                doAfterTranslate.run();
            } else {
                paymentHandler.run();
            }
        });
    }

    /**
     * Describes the visit being booked: filter specialty, selected patient, follow-up flag set,
     * the given date at the current device time, and video type in the video realm or clinic type
     * otherwise.
     */
    private static InsurerStateDto getInsurerStateDto(LocalDate date) {
        InsurerStateDto insurerDto = new InsurerStateDto();
        insurerDto.setSpecialty(getBookDoctorSpeciality());
        insurerDto.setPatientId(InsuranceDetails.getSelectedPatientId());
        insurerDto.setHasFollowUp(true);
        LocalTime effectiveEndTime = XVL.device.getCurrentTime();
        insurerDto.setVisitDate(LocalDateTime.of(date, effectiveEndTime));
        insurerDto.setLocationType(FilterDoctors.getInstance().getState().isVideoRealm()
                                            ? LocationType.VIDEO_VISIT
                                            : LocationType.CLINIC_VISIT);
        return insurerDto;
    }

    /**
     * Message id priority is video, then clinic, then home: the first non-HIDE status wins, and
     * home is used once both others are HIDE, whatever home's own status.
     */
    private static int defineMessage(ChunkState stateForVideo, ChunkState stateForHome,
                                     ChunkState stateForClinic) {
        if (stateForVideo.getChunkStatusEnum() != ChunkStatusEnum.HIDE) {
            return stateForVideo.getMessageId();
        } else if (stateForClinic.getChunkStatusEnum() != ChunkStatusEnum.HIDE) {
            return stateForClinic.getMessageId();
        } else {
            return stateForHome.getMessageId();
        }
    }

    /**
     * A null translation skips the popup and continues with the given step.
     */
    private static void handlePaymentMessage(Runnable paymentHandler, String message,
                                             Object... messageWithParams) {
        if (message == null) {
            paymentHandler.run();
            return;
        }
        ToolsForInsurance.paymentPopupHandler(paymentHandler, message, messageWithParams);
    }

    /**
     * Returns true after showing a blocking message when company rules forbid booking this doctor;
     * an uninsured user returns false at once. Video status is read on the search date and home
     * and clinic status on the doctor-local date.
     */
    private static boolean needToBlockByCompanyRules(Page page, ProfileDto activeProfile, boolean isBelveRexVideo,
                                                    LocalDate searchDate, LocalDate currentDoctorDate) {
        if (!InsuranceDetails.insured()) {
            return false;
        }
        ChunkState stateForVideo = getStatusForCurrentPerson(activeProfile,
                LocationType.VIDEO_VISIT,
                searchDate);

        // The ternary binds loosest: when the follow-up question is ALWAYS, or ONLY_FOR_EXCESS for
        // the online video card, the video ASAP excess decides; otherwise the doctor's own excess
        // does. A true result, with a non-zero follow-up window and follow-ups not counted,
        // exempts the booking.
        if (InsuranceDetails.company().getFollowUpWindowLength() != 0
                && !InsuranceDetails.companyPreference(InsuranceDetails.company().getCompanyId(),
                InsuranceDetails.policy().getPackageType(), CompanyPreferenceEnum.COUNT_FOLLOW_UP)
                && (InsuranceDetails.company().getFollowUpQuestion() == FollowUpQuestionEnum.ALWAYS
                || InsuranceDetails.company().getFollowUpQuestion() == FollowUpQuestionEnum.ONLY_FOR_EXCESS
                && isBelveRexVideo
                ? isExcessForVideoAsapProfileExists(ToolsForDoctor.getTargetCategory(null))
                : isExcessForProfileExists(activeProfile))) {
            return false;
        }

        // The online video card is judged on video status alone, and HIDE is not treated as a
        // block for it.
        if (isBelveRexVideo) {
            ChunkStatusEnum statusEnum = stateForVideo.getChunkStatusEnum();

            if (ToolsForInsurance.isBlockedStatus(statusEnum) && statusEnum != ChunkStatusEnum.HIDE) {
                showBlockingMessage(stateForVideo, page, activeProfile,
                        LocationType.VIDEO_VISIT, searchDate);
                return true;
            }

            return false;
        }

        ChunkStatusEnum statusEnum = stateForVideo.getChunkStatusEnum();
        boolean isBlockByVideoNotHidden = ToolsForInsurance.isBlockedStatus(statusEnum);

        ChunkState stateForHome = getStatusForCurrentPerson(activeProfile, LocationType.HOME_VISIT, currentDoctorDate);
        ChunkStatusEnum statusHomeEnum = stateForHome.getChunkStatusEnum();

        ChunkState stateForClinic = getStatusForCurrentPerson(activeProfile, LocationType.CLINIC_VISIT, currentDoctorDate);
        ChunkStatusEnum statusClinicEnum = stateForClinic.getChunkStatusEnum();

        boolean isBlockedByHomeAndClinicVisit = ToolsForInsurance.isBlockedStatus(statusHomeEnum) &&
                ToolsForInsurance.isBlockedStatus(statusClinicEnum);

        boolean isHiddenAllTypes =
                statusHomeEnum == ChunkStatusEnum.HIDE && statusClinicEnum == ChunkStatusEnum.HIDE;
        boolean isHiddenVideoType = statusEnum == ChunkStatusEnum.HIDE;

        // Video alone blocks when home and clinic are both hidden.
        if (isBlockByVideoNotHidden && !isHiddenVideoType && isHiddenAllTypes) {
            showBlockingMessage(stateForVideo, page, activeProfile, LocationType.VIDEO_VISIT, searchDate);
            return true;
        }
        // The home and clinic message and type come from clinic unless clinic is HIDE, then from
        // home.
        boolean blockedInfoForClinic = statusClinicEnum != ChunkStatusEnum.HIDE;
        ChunkState chunkForMsg = blockedInfoForClinic ? stateForClinic : stateForHome;
        LocationType currentType = (blockedInfoForClinic) ? LocationType.CLINIC_VISIT : LocationType.HOME_VISIT;
        // Home and clinic both blocked while video is hidden: the home or clinic message is shown
        // on the doctor-local date.
        if (isBlockedByHomeAndClinicVisit && !isHiddenAllTypes && isHiddenVideoType) {
            showBlockingMessage(chunkForMsg, page, activeProfile, currentType, currentDoctorDate);
            return true;
        }
        // All three blocked: in the video realm the video message, type and search date are shown,
        // otherwise the home or clinic ones with the doctor-local date.
        if (isBlockedByHomeAndClinicVisit && isBlockByVideoNotHidden) {
            chunkForMsg = FilterDoctors.getInstance().getState().isVideoRealm()
                    ? stateForVideo
                    : chunkForMsg;
            currentType = FilterDoctors.getInstance().getState().isVideoRealm()
                    ? LocationType.VIDEO_VISIT
                    : currentType;
            LocalDate dateForCheckStatus = FilterDoctors.getInstance().getState().isVideoRealm()
                    ? searchDate
                    : currentDoctorDate;
            showBlockingMessage(chunkForMsg, page, activeProfile, currentType, dateForCheckStatus);
            return true;
        }
        return false;
    }

    private static boolean isExcessForProfileExists(ProfileDto activeProfile) {
        return isExcessExistsBySelectedSpecialty(getTargetCategory(null), activeProfile);
    }

    /**
     * True when any location's hours for the specialty have an available working-hours fee above 0
     * or an available off-hours fee above 0, regardless of location status.
     */
    public static boolean isExcessExistsBySelectedSpecialty(Category selectedSpecialty, ProfileDto profileDto) {
        return profileDto.getLocations()
                .stream()
                .map(LocationDto::getSpecialtyHours)
                .filter(specialtyHours -> specialtyHours != null && specialtyHours.get(selectedSpecialty) != null)
                .map(specialtyHours -> specialtyHours.get(selectedSpecialty))
                .flatMap(List::stream)
                .anyMatch(hour ->
                        hour.getWorkingHoursAvailability() && hour.getFeeWorkingHours() > 0
                                || hour.getOffHoursAvailability() && hour.getFeeOffHours() > 0
                );
    }

    /**
     * List-level counterpart of the booking rules; the date is a device-date offset. An insured
     * user with a null profile counts as blocked. The online card is blocked when its video status
     * is HIDE. Other doctors read statuses only for types selected in the filter, treating
     * unselected types as HIDE.
     */
    public static boolean needToBlockByCompanyRulesForCurrentProfile(ProfileDto activeProfile, int dateFilter) {
        if (!InsuranceDetails.insured()) {
            return false;
        }

        Objects.isNull(activeProfile);
        if (activeProfile == null) {
            return true;
        }

        LocalDate date = XVL.device.getCurrentDate(dateFilter);
        if (activeProfile.getProfileId() == ToolsForDoctor.ID_ONLINE_DOCTOR_CARD) {
            return getStatusForCurrentPerson(activeProfile, LocationType.VIDEO_VISIT, date)
                    .getChunkStatusEnum() == ChunkStatusEnum.HIDE;
        } else {
            List<LocationType> allTypesForDoctor = getProfileEnableLocationType(activeProfile);
            Set<LocationType> selectedTypesForFilter = FilterDoctors.getInstance().getState().getLocationFilterState().getSelectedSet();

            // Holds one status per enabled location type of the doctor; a type the doctor lacks
            // has no entry.
            EnumMap<LocationType, ChunkStatusEnum> allChunkStatusByType = new EnumMap<>(LocationType.class);

            for (LocationType type : allTypesForDoctor) {
                ChunkStatusEnum statusEnum = ChunkStatusEnum.HIDE;
                if (selectedTypesForFilter.contains(type)) {
                    ChunkState state = getStatusForCurrentPerson(activeProfile, type, date);
                    statusEnum = state.getChunkStatusEnum();
                }
                allChunkStatusByType.put(type, statusEnum);
            }

            // In the video realm a hidden video status blocks, and otherwise the doctor must pass
            // the prescribe-only check.
            if (FilterDoctors.getInstance().getState().isVideoRealm()) {
                if (allChunkStatusByType.get(LocationType.VIDEO_VISIT) == ChunkStatusEnum.HIDE) {
                    return true;
                }
                return !doctorPrescriptionCheck(activeProfile);
            }

            boolean theEntireDoctorListIsBlocked;
            // Outside the video realm, blocked only when home and clinic are each HIDE and each
            // also pass isBlockedStatus.
            theEntireDoctorListIsBlocked = ToolsForInsurance.isBlockedStatus(allChunkStatusByType.get(LocationType.HOME_VISIT)) && allChunkStatusByType.get(LocationType.HOME_VISIT) == ChunkStatusEnum.HIDE
                    && ToolsForInsurance.isBlockedStatus(allChunkStatusByType.get(LocationType.CLINIC_VISIT)) && allChunkStatusByType.get(LocationType.CLINIC_VISIT) == ChunkStatusEnum.HIDE;

            return theEntireDoctorListIsBlocked;
        }
    }

    /**
     * Resolves the coverage status and message id for one location type on a date. Only enabled
     * locations of that type with hours for the chosen specialty count; none gives HIDE. The first
     * row on the date's weekday wins; failing that, the first non-HIDE row of any weekday in the
     * grouping map's iteration order (a HashMap for groupingBy, so not weekday order); else HIDE.
     */
    private static ChunkState getStatusForCurrentPerson(ProfileDto activeProfile, LocationType locationType, LocalDate searchDate) {
        Category bookedSpecialty = getSpeciality(InsuranceDetails.person());
        // Support booking a specialty other than dentist or an always-available one reads the
        // first always-available specialty the doctor has, keeping the booked one when the doctor
        // has none.
        Category specialty = (User.isCustomerSupport() && bookedSpecialty != Category.DENTIST
                && !ALWAYS_AVAILABLE_SPECIALTIES.contains(bookedSpecialty))
                ? activeProfile.getSpecialty().stream().filter(ALWAYS_AVAILABLE_SPECIALTIES::contains).findFirst().orElse(bookedSpecialty)
                : bookedSpecialty;

        List<LocationDto> locations = activeProfile.getLocations()
                .stream()
                .filter(location -> location.getType() == locationType
                        && location.getStatus() == LocationStatus.ENABLED
                        && location.getSpecialtyHours().get(specialty) != null)
                .collect(Collectors.toList());

        ChunkState state = new ChunkState();
        if (CollectionUtils.isEmpty(locations)) {
            state.setChunkStatusEnum(ChunkStatusEnum.HIDE);
            return state;
        }

        Map<DaysOfWeekNames, List<HoursDto>> hours = locations.stream()
                .map(location -> location.getSpecialtyHours().get(specialty))
                .filter(Objects::nonNull)
                .flatMap(List::stream)
                .collect(Collectors.groupingBy(HoursDto::getDayOfWeek));

        // The date's weekday numbers start at 1, so subtracting 1 indexes DaysOfWeekNames; e.g.
        // weekday 3 maps to values()[2].
        DaysOfWeekNames currentDate = DaysOfWeekNames.values()[searchDate.getDayOfWeek() - 1];
        Optional<HoursDto> chunk = hours.getOrDefault(currentDate, Collections.emptyList()).stream().findFirst();
        if (chunk.isPresent()) {
            state.setChunkStatusEnum(chunk.get().getLocationAvailabilityStatus());
            state.setMessageId(chunk.get().getLocationAvailabilityMessageId());
            return state;
        }

        // Falls back to any weekday's row so a doctor without hours on the searched day still gets
        // a status and message.
        Optional<HoursDto> allSchedulerByDoctor = hours.values().stream()
                .flatMap(List::stream)
                .filter(dates -> dates.getLocationAvailabilityStatus() != ChunkStatusEnum.HIDE)
                .findFirst();

        if (allSchedulerByDoctor.isPresent()) {
            state.setChunkStatusEnum(allSchedulerByDoctor.get().getLocationAvailabilityStatus());
            state.setMessageId(allSchedulerByDoctor.get().getLocationAvailabilityMessageId());
            return state;
        }

        state.setChunkStatusEnum(ChunkStatusEnum.HIDE);
        return state;
    }

    /**
     * Net fees go only to customer support; everyone else gets 0, as does a day without an hours
     * row.
     */
    public static double getDoctorsFeeNet(LocationDto location, LocalDate filterDate, Category category,
                                          boolean isOffHour, boolean isWorkingHoursFeeNet) {

        if (!User.isCustomerSupport()) {
            return 0;
        }

        HoursDto hoursDto = workingHoursByDate(location, filterDate, category);
        boolean videoOffHours = location != null && location.getType() == LocationType.VIDEO_VISIT && isOffHour;

        if (hoursDto == null) {
            return 0;
        }

        // The working-hours net fee comes back only when isWorkingHoursFeeNet is false and the
        // location is not video with isOffHour set; passing true for isWorkingHoursFeeNet returns
        // the off-hours net fee. isOffHour has no effect on non-video locations.
        return (!isWorkingHoursFeeNet && !videoOffHours)
                ? hoursDto.getFeeWorkingHoursNet()
                : hoursDto.getFeeOffHoursNet();
    }

    /**
     * The country shown is the insured country for video and the doctor's country otherwise.
     * Statuses other than SHOW_BLOCK and ASSISTANCE show no dialog.
     */
    private static void showBlockingMessage(ChunkState chunkState, Page page, ProfileDto activeProfile,
                                            LocationType type, LocalDate searchedDate) {
        Countries insuredCountry = type == LocationType.VIDEO_VISIT
                ? DataLocation.country()
                : activeProfile.getCountry();
        // SHOW_BLOCK first diverts to the inactive-policy flow when the policy is not valid on the
        // date, and shows the translated block text otherwise.
        if (chunkState.getChunkStatusEnum() == ChunkStatusEnum.SHOW_BLOCK) {
            if (InsuranceDetails.insured()
                    && isPolicyNotValidOnDate(searchedDate)) {
                InsuranceDetails.validateNotActivePolicy(page);
                return;
            }
            getChunksMessage(chunkState.getMessageId(), text ->
                    Dialog.create(text, InsuranceDetails.person().getFirstName(), insuredCountry,
                            InsuranceDetails.localizeCompanyName(
                                    InsuranceDetails.company(),
                                    InsuranceDetails.policy().getPackageType())));
        } else if (chunkState.getChunkStatusEnum() == ChunkStatusEnum.ASSISTANCE) {
            // ASSISTANCE shows an HTML dialog with the assistance company and phone; when the
            // company allows calling from the dialog, a confirmation button opens the
            // contact-center page or starts the assistance call, depending on a second preference.
            getChunksMessage(chunkState.getMessageId(), text -> {
                Dialog dialog = Dialog.create(text, InsuranceDetails.person().getFirstName(),
                        insuredCountry,
                        InsuranceDetails.localizeCompanyName(
                                InsuranceDetails.company(),
                                InsuranceDetails.getCurrentPackageId()),
                        InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_COMPANY_NAME,
                                InsuranceDetails.policy().getPackageType()),
                        InsuranceDetails.company().getAssistancePhone()).makeHTML();
                if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.CALL_ASSISTANCE_FROM_DIALOG)) {
                    dialog.confirmation(
                            InsuranceDetails.localizeCompany(CompanyMessageEnum.ASSISTANCE_CALL_COMPANY),
                            InsuranceDetails.companyPreference(CompanyPreferenceEnum.USE_AIR_DOCTOR_ASSISTANCE)
                                    ? (() -> page.hyperlink("contact-center"))
                                    : InsuranceDetails::callAssistance);
                }
            });
        }
    }

    /**
     * Translates the message id and hands the plain text to the callback once the translation
     * arrives.
     */
    private static void getChunksMessage(int messageId, Consumer<String> doAfterTranslate) {
        RestController.translatedString(messageId, text -> doAfterTranslate.accept(text.getText()));
    }

    /**
     * Lower-cases the first character only; null or empty input gives an empty string.
     */
    private static String fistLetterLowCase(String text) {
        if (text != null && !text.isEmpty()) {
            return text.substring(0, 1).toLowerCase() + text.substring(1);
        }
        return "";
    }

    public static Category getBookDoctorSpeciality() {
        return FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
    }

    /**
     * The off-hours fee only when asked for and the day's hours allow off-hours; otherwise the
     * working-hours fee, and 0 without an hours row for that day.
     */
    public static double getPriceByDateAndTime(LocationDto location, LocalDate filterDate, boolean isOffHour, Category category) {

        HoursDto hoursDto = workingHoursByDate(location, filterDate, category);
        if (hoursDto == null) {
            return 0;
        }

        if (isOffHour) {
            if (hoursDto.getOffHoursAvailability()) {
                return hoursDto.getFeeOffHours();
            }
        }
        return hoursDto.getFeeWorkingHours();
    }

    /**
     * Union of languages of the profiles that pass an empty filter for the current realm; the
     * HashSet removes duplicates and the list is sorted case-insensitively by displayed name.
     */
    public static List<SpokenLanguage> getListSpokenLanguages() {
        FilterDoctors filter = FilterDoctors.getInstance();
        final Set<SpokenLanguage> allLanguages = new HashSet<>();

        for (ProfileDto d : filter.filterProfilesByEmptyFilterState(filter.getState().isVideoRealm())) {
            allLanguages.addAll(doctorLanguages(d));
        }

        List<SpokenLanguage> languages = new ArrayList<>(allLanguages);
        Collections.sort(languages,
                (lan1, lan2) -> XVL.formatter.format(lan1).compareToIgnoreCase(XVL.formatter.format(lan2)));

        SpokenLanguage.getSortedAndPrioritizedLanguageList(languages);

        return languages;
    }

    /**
     * Union of sub-specialties of profiles matching an empty sub-specialty filter, deduplicated
     * and sorted case-insensitively by displayed name.
     */
    public static List<SubSpeciality> getAvailableSubSpecialties() {
        FilterDoctors filter = FilterDoctors.getInstance();
        final Set<SubSpeciality> allSpecialities = new HashSet<>();

        for (ProfileDto d : filter.filterProfileBySubSpecialties(Collections.emptyList())) {
            allSpecialities.addAll(doctorSubSpecialties(d));
        }

        List<SubSpeciality> specialities = new ArrayList<>(allSpecialities);
        Collections.sort(specialities,
                (sub1, sub2) -> XVL.formatter.format(sub1).compareToIgnoreCase(XVL.formatter.format(sub2)));

        return specialities;
    }

    /**
     * True when an enabled doctor has an enabled location of the given type; a null or disabled
     * doctor, or no locations, gives false.
     */
    public static boolean isLocationInclude(ProfileDto doctor, LocationType locationTypeName) {
        if (doctor == null || doctor.getDisabled()) {
            return false;
        }

        List<LocationDto> locations = doctor.getLocations();

        if (locations.isEmpty()) {
            return false;
        }

        for (LocationDto location : locations) {
            if (location.getType() == locationTypeName && location.getStatus() == LocationStatus.ENABLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects up to 3 categories that have video doctors, scanning Category.values() from index
     * 1, so the first enum value is never considered.
     */
    public static Set<Category> getCategoriesOnline() {
        Set<Category> categories = new HashSet<>();

        FilterDoctors filter = FilterDoctors.getInstance();
        Category[] allCategories = Category.values();

        // The size check sits after the add, so the scan stops as soon as the third category is
        // found.
        for (int i = 1; i < allCategories.length; i++) {
            if (!filter.getVideoDoctorsByCategory(allCategories[i]).isEmpty()) {
                categories.add(allCategories[i]);
            }

            if (categories.size() == 3) {
                break;
            }
        }

        // Sets each found category in turn as the filter's category, so the filter ends on
        // whichever one the HashSet iterates last.
        categories.forEach(activeCategory -> filter.getState().getCommonFilterState().setCategory(activeCategory));

        return categories;
    }

    /**
     * Formatted sub-specialties joined with ", "; the leading separator is cut only when at least
     * one was appended.
     */
    public static String getRowProfileSubSpeciality(final ProfileDto profile) {
        StringBuilder sb = new StringBuilder();
        for (SubSpeciality subSpec : doctorSubSpecialties(profile)) {
            sb.append(", ").append(XVL.formatter.format(subSpec));
        }
        if (sb.length() >= ", ".length()) {
            return sb.substring(", ".length());
        }
        return sb.toString();
    }

    /**
     * Distinct types of the enabled locations, in first-seen order.
     */
    public static List<LocationType> getProfileEnableLocationType(ProfileDto profile) {
        return profile.getLocations()
                .stream()
                .filter(location -> location.getStatus() == LocationStatus.ENABLED)
                .map(LocationDto::getType)
                .distinct()
                .collect(Collectors.toList());
    }

    public static boolean isStateRequiredToPrescribeInCountry(Countries country) {
        return getCountriesWithStateSupport().contains(country);
    }

    /**
     * The system parameter is split on commas and each entry is turned into a country with
     * Countries.of; a null or empty parameter gives an empty list.
     */
    public static List<Countries> getCountriesWithStateSupport() {
        return Optional.ofNullable(SysParam.getShowCountryPatientStateToDoctor())
                .filter(s -> !s.isEmpty())
                .map(s -> Arrays.stream(s.split(","))
                        .map(Countries::of)
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
    }

    /**
     * Quick-request cards and an unknown insured country give false. Countries that need a state
     * match the doctor's prescription states against the insured state; with
     * SKIP_PRESCRIPTION_BY_MATRIX only data-entry countries count; otherwise matrix and data-entry
     * countries together.
     */
    public static boolean isPrescriptionForCurrentSubscriber(ProfileDto profile) {
        if (profile.getProfileId() == ID_ONLINE_DOCTOR_CARD || profile.getProfileId() == ID_FAST_TRACK_DOCTOR_CARD) {
            return false;
        }
        Countries insuredCountry = DataLocation.country();

        if (insuredCountry == null) {
            return false;
        }

        if (isStateRequiredToPrescribeInCountry(insuredCountry)) {
            return isPrescriptionForState(profile, DataLocation.state());
        }

        if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.SKIP_PRESCRIPTION_BY_MATRIX)) {
            return profile.getPrescriptionCountriesByDataEntry().contains(insuredCountry);
        }

        return getAllProfilePrescriptionCountries(profile).contains(insuredCountry);
    }

    /**
     * Same decision from an appointment snapshot using the searched country and state. The
     * matrix-skip preference is checked only for video visits, with the company and package taken
     * from the appointment; other types use both country lists.
     */
    public static boolean isPrescriptionForCurrentAppointment(AppointmentGetDto appt) {
        if (appt == null) {
            return false;
        }

        if (isStateRequiredToPrescribeInCountry(appt.getAppointmentSearchedCountry())) {
            return appt.getProfileDetails().getPrescriptionStates().contains(appt.getAppointmentSearchedState());
        }

        if (appt.getAppointmentType() == AppointmentType.VIDEO_VISIT) {
            if (InsuranceDetails.companyPreference(InsuranceDetails.findCompany(appt).getCompanyId(), appt.getPatient().getPackageType(), CompanyPreferenceEnum.SKIP_PRESCRIPTION_BY_MATRIX)) {
                return appt.getProfileDetails().getPrescriptionCountriesByDataEntry().contains(appt.getAppointmentSearchedCountry());
            }
            return getAllProfilePrescriptionCountries(appt.getProfileDetails()).contains(appt.getAppointmentSearchedCountry());
        }

        return getAllProfilePrescriptionCountries(appt.getProfileDetails()).contains(appt.getAppointmentSearchedCountry());
    }

    /**
     * Among this doctor's appointments in non-final statuses, the one with the highest appointment
     * id; null when none match or when appointments are not loaded.
     */
    public static AppointmentGetDto getActualAppointmentByProfile(int profileId) {
        if (UserDetails.appointments() == null) {
            return null;
        }

        return UserDetails.appointments().stream()
                .filter(appointment -> appointment.getProfileId() == profileId
                        && DoctorCardState.NOT_FINAL_STATUSES_FOR_PRESCRIPTION_CHECK.contains(appointment.getStatus()))
                .max(Comparator.comparing(AppointmentDto::getAppointmentId))
                .orElse(null);
    }

    /**
     * New list with matrix countries first and data-entry ones after; duplicates are kept, which
     * contains() does not mind.
     */
    private static List<Countries> getAllProfilePrescriptionCountries(ProfileDto profile) {
        List<Countries> list = new ArrayList<>(profile.getPrescriptionCountriesByMatrix());
        list.addAll(profile.getPrescriptionCountriesByDataEntry());
        return list;
    }

    private static List<Countries> getAllProfilePrescriptionCountries(AppointmentProfileDto profile) {
        List<Countries> list = new ArrayList<>(profile.getPrescriptionCountriesByMatrix());
        list.addAll(profile.getPrescriptionCountriesByDataEntry());
        return list;
    }

    private static boolean isPrescriptionForState(ProfileDto profile, CountryState insuredState) {
        return profile.getPrescriptionStates().contains(insuredState);
    }

    /**
     * Formatted specialties in profile order, separated by ", ".
     */
    public static String getDoctorSpecialties(ProfileDto activeProfile) {
        List<Category> activeProfileSpecialties = activeProfile.getSpecialty();
        StringBuilder specialtiesRow = new StringBuilder();
        for (Category spec : activeProfileSpecialties) {
            if (specialtiesRow.length() > 0) {
                specialtiesRow.append(", ").append(XVL.formatter.format(spec));
            } else {
                specialtiesRow.append(XVL.formatter.format(spec));
            }
        }
        return new String(specialtiesRow);
    }

    /**
     * Builds one text per weekday index 0..6 from the hours of the filter's category, or of the
     * doctor's first specialty when no category is set. A day without ranges gets the closed text,
     * and the off-hours note is added when allowed.
     */
    public static Map<DaysOfWeekNames, String> parseReceptionHours(LocationDto location, ProfileDto doctor) {
        Map<DaysOfWeekNames, String> receptionHours = new HashMap<>();

        for (int i = 0; i < 7; i++) {
            StringBuilder hours = new StringBuilder();
            Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();

            List<HoursDto> hoursDtos = category != null
                    ? location.getSpecialtyHours().get(category)
                    : location.getSpecialtyHours().get(doctor.getSpecialty().get(0));

            if (hoursDtos == null) {
                hoursDtos = new ArrayList<>();
            }

            // Starts from the location's off-hours setting; a day with no hours row keeps it,
            // since the &= below runs only for a matching row.
            boolean acceptOffHours = location.getOffHours() == OffHours.AVAILABLE_OFF_HOURS;

            for (HoursDto hour : hoursDtos) {
                if (hour.getDayOfWeek().ordinal() != i) {
                    continue;
                }

                acceptOffHours &= hour.getOffHoursAvailability();
                List<Integer> start = hour.getStartTimes();
                List<Integer> end = hour.getEndTimes();

                for (int t = 0; t < start.size(); t++) {
                    // Minutes since midnight become hour and minute; e.g. 570 gives 570 / 60 = 9
                    // and 570 % 60 = 30.
                    hours.append(XVL.formatter.format(DoctorInfo.HOURS_FORMAT,
                            LocalTime.of(start.get(t) / 60, start.get(t) % 60).toString(),
                            LocalTime.of(end.get(t) / 60, end.get(t) % 60).toString()));
                }
                // Only the first row for the weekday is used.
                break;
            }

            if (StringUtils.isEmpty(hours.toString())) {
                hours.append(XVL.formatter.format(DoctorInfo.APPEND_WITH_COMMA, DoctorInfo.WORKING_HOURS_CLOSED));
            }

            if (acceptOffHours) {
                hours.append(XVL.formatter.format(DoctorInfo.APPEND_WITH_COMMA, DoctorInfo.ACCEPTS_OFF_HOURS));
            }

            String rowHours = hours.toString();

            // The first two characters are cut as the leading separator, so every appended format
            // must begin with ", ".
            rowHours = rowHours.substring(", ".length());
            receptionHours.put(DaysOfWeekNames.values()[i], rowHours);
        }

        return receptionHours;
    }

    /**
     * Falls back in order: the filter's category, the specialty of the person's last appointment
     * (person id 0 when no person is selected), then the first category in enum order for which
     * the first doctor in the map has an enabled location with hours; null when all fail.
     */
    public static Category getSpeciality(PersonDto person) {

        Category bookAppointmentSpecialty = getBookDoctorSpeciality();

        if (bookAppointmentSpecialty != null) {
            return bookAppointmentSpecialty;
        }

        AppointmentGetDto appointmentWithLastPatient = ToolsForAppointment.getLastAppointmentByPatient(person != null ? person.getPersonId() : 0);

        if (appointmentWithLastPatient != null) {
            return appointmentWithLastPatient.getSpeciality();
        }

        // The same first doctor is examined for every category, so only that one profile decides
        // the last fallback.
        for (Category category : Category.values()) {
            Optional<ProfileDto> anyDoctorProfile = Doctors.mapDoctors.values()
                    .stream()
                    .findFirst();
            if (anyDoctorProfile.isPresent() && anyDoctorProfile.get().getLocations().stream()
                    .filter(location -> location.getStatus() == LocationStatus.ENABLED
                            && location.getSpecialtyHours().get(category) != null)
                    .findFirst().isPresent()) {
                return category;
            }
        }

        return null;
    }

    /**
     * Uses the device's current time and weekday; true when any location has, under any specialty,
     * a row for today with a range that contains now plus the buffer.
     */
    public static boolean isDoctorWorkingNow(List<LocationDto> locationDtoList) {
        LocalDateTime currentLocalTime = XVL.device.getCurrentDateTime(0);
        int currentDayOfWeek = currentLocalTime.getDayOfWeek() - 1;

        return locationDtoList.stream()
                .anyMatch(locationDto -> locationDto.getSpecialtyHours().values().stream()
                        .flatMap(Collection::stream)
                        .anyMatch(hoursDto -> hoursDto.getDayOfWeek().ordinal() == currentDayOfWeek
                                && isDiapasons(hoursDto, currentLocalTime, locationDto.getType())));
    }

    /**
     * CLINIC, DR and PROF map to localized labels; other prefixes give an empty string.
     */
    public static String getProfilePrefix(ProfileDto activeProfile) {
        switch (activeProfile.getPrefix()) {
            case CLINIC:
                return XVL.formatter.format(ProfilePrefix.CLINIC);
            case DR:
                return XVL.formatter.format(UserType.DOCTOR);
            case PROF:
                return XVL.formatter.format(DoctorInfo.PROFESSOR);
            default:
                return "";
        }
    }

    /**
     * True when now lies in a range and a visit starting now plus the buffer still ends by that
     * range's end; e.g. 1000 minutes (16:40) with a 20-minute buffer fits a range ending at 1020
     * but not one ending at 1010.
     */
    private static boolean isDiapasons(HoursDto hoursDto, LocalDateTime currentTime, LocationType type) {
        int currentTimeInMinutes = currentTime.getHour() * 60 + currentTime.getMinute();
        for (int i = 0; i < hoursDto.getStartTimes().size(); i++) {
            if (currentTimeInMinutes >= hoursDto.getStartTimes().get(i)
                    && currentTimeInMinutes + getBufferMinutesPerLocationType(type) <= hoursDto.getEndTimes().get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synthetic profile for the first-available video card: sentinel id, localized name, an empty
     * location list, no prefix and USD currency.
     */
    public static ProfileDto createOnlineServiceCard() {
        ProfileDto onlineDoctorProfile = new ProfileDto();
        onlineDoctorProfile.setProfileId(ID_ONLINE_DOCTOR_CARD);
        onlineDoctorProfile.setPseudonym(XVL.formatter.format(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR));
        onlineDoctorProfile.setLocations(new ArrayList<>());
        onlineDoctorProfile.setPrefix(ProfilePrefix.NONE);
        onlineDoctorProfile.setCurrency(Currency.USD);

        return onlineDoctorProfile;
    }

    /**
     * Names the selected insured person, or the account's first name when none is selected; an
     * empty name switches to the nameless text.
     */
    public static Dialog createCoverageMismatchDialog() {
        String patientName = InsuranceDetails.person() == null ? UserDetails.firstName()
                : InsuranceDetails.person().getFirstName();

        if (StringUtils.isEmpty(patientName)) {
            return Dialog.create(Wizard.COVERAGE_MISMATCH_WITHOUT_NAME);
        }

        return Dialog.create(Wizard.COVERAGE_MISMATCH, patientName);
    }

    /**
     * Passes unless the company is prescribe-only, in which case the doctor must be able to
     * prescribe for the current subscriber.
     */
    public static boolean doctorPrescriptionCheck(ProfileDto profile) {
        return !InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY)
                || (InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY) && isPrescriptionForCurrentSubscriber(profile));
    }

    /**
     * True when one of the user's administered profiles is loaded in the doctor map with owner id
     * 2.
     */
    public static boolean isLocalDoctor() {
        if (UserDetails.administeredProfiles() == null) {
            return false;
        }

        for (ProfileAdministeredDto administeredProfile : UserDetails.administeredProfiles()) {
            if (Doctors.mapDoctors.containsKey(administeredProfile.getProfileId())
                    && Doctors.mapDoctors.get(administeredProfile.getProfileId()).getOwnerId() == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * True for an off-hours slot at a location that does not accept off-hours.
     */
    public static boolean isOutsideAvailableHours(ProfileDto doctorDto, LocationDto location,
                                                  LocalDateTime selectedTimeSlot, Category category) {
        boolean isOffHours = ToolsForAppointment.isOffHours(doctorDto, location, selectedTimeSlot, category);
        return (isOffHours && location.getOffHours() != OffHours.AVAILABLE_OFF_HOURS);
    }

    /**
     * Looks up the loaded video card profile by its sentinel id; when absent the answer is false,
     * otherwise its video locations are checked with hasExcess.
     */
    public static boolean isExcessForVideoAsapProfileExists(Category category) {
        ProfileDto profileDto = Doctors.mapDoctors.get(ID_ONLINE_DOCTOR_CARD);

        if (profileDto == null) {
            return false;
        }

        return isExcessForAsapProfileExists(
                profileDto.getLocations(),
                Collections.singletonList(LocationType.VIDEO_VISIT),
                category
        );
    }

    /**
     * Same as the video check, using the fast-track card's home and clinic locations.
     */
    public static boolean isExcessForF2fAsapProfileExists(Category category) {
        ProfileDto profileDto = Doctors.mapDoctors.get(ID_FAST_TRACK_DOCTOR_CARD);

        if (profileDto == null) {
            return false;
        }

        return isExcessForAsapProfileExists(
                profileDto.getLocations(),
                Arrays.asList(LocationType.HOME_VISIT, LocationType.CLINIC_VISIT),
                category
        );
    }

    private static boolean isExcessForAsapProfileExists(List<LocationDto> locations,
                                                        List<LocationType> types, Category category) {
        return locations
                .stream()
                .filter(location -> types.contains(location.getType()))
                .anyMatch(location -> hasExcess(location, category));
    }

    /**
     * True when a row for the category has a positive working-hours fee and status COVERED; no
     * rows for the category gives false.
     */
    private static boolean hasExcess(LocationDto locationDto, Category category) {
        List<HoursDto> hoursDtos = locationDto.getSpecialtyHours().get(category);

        if (CollectionUtils.isEmpty(hoursDtos)) {
            return false;
        }

        return hoursDtos.stream()
                .anyMatch(hours -> hours.getFeeWorkingHours() > 0
                        && hours.getLocationAvailabilityStatus() == ChunkStatusEnum.COVERED);
    }

    /**
     * The doctor-local date, shifted by the section ordinal for regular profiles; quick-request
     * cards use the doctor's today.
     */
    private static LocalDate profileLocalDate(ProfileDto activeProfile, SectionName targetPage) {
        if (isQuickRequestProfile(activeProfile)) {
            return Doctors.getDoctorLocalDateTime(activeProfile).toLocalDate();
        }

        return Doctors.getDoctorLocalDateTime(activeProfile).toLocalDate()
                .plusDays(targetPage.ordinal());
    }

    /**
     * Scans bits from currentHourSlot up to 48 and returns the first clear one, or -1 when all are
     * set or currentHourSlot is above 48; e.g. with slots 19..32 set, a scan from 19 returns 33.
     */
    private static int getGapTillEndOfDay(long mask, int currentHourSlot) {
        for (int i = currentHourSlot; i <= 48; i++) {
            if ((mask & 1L << i) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Defaults to price 0 and unavailable; minPriceFromDate sets both only when a fee applies.
     */
    private static final class LocationPriceAvailability {
        private double price;
        private boolean isAvailable;

        public void setPrice(double price) {
            this.price = price;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public double getPrice() {
            return price;
        }

        public boolean isAvailable() {
            return isAvailable;
        }
    }

    /**
     * Coverage status and message id; the HIDE results built in getStatusForCurrentPerson leave
     * the message id at 0.
     */
    private static final class ChunkState {
        private ChunkStatusEnum chunkStatusEnum;
        private int messageId;

        public void setChunkStatusEnum(ChunkStatusEnum chunkStatusEnum) {
            this.chunkStatusEnum = chunkStatusEnum;
        }

        public ChunkStatusEnum getChunkStatusEnum() {
            return chunkStatusEnum;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }


    /**
     * Returned by locationWorkingHours: hour holds the slot mask with the optional urgent flag,
     * and isAvailable is set there to mask != 0; an early return leaves mask 0 and unavailable.
     */
    public static class LocationWorkingHoursAvailability {
        private long hour;
        private boolean isAvailable;

        public void setHour(long hour) {
            this.hour = hour;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public long getHour() {
            return hour;
        }

        public boolean isAvailable() {
            return isAvailable;
        }
    }
}
