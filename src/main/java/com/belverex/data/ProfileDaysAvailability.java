/*
 * Computes a boolean per day index telling whether any of a set of a profile's locations is
 * available for a specialty. Each static entry point builds a fresh checker, which walks the days
 * from index zero upward. For each date, it first tests the locations picked by
 * ToolsForWizard.findFirstAvailableLocationsByHours, removing their first hour where required, and
 * then falls back to ToolsForDoctor.locationAvailableOnDate for the rest. The ids of locations
 * handled by the first-hour check are recorded across days and left out of later first-hour
 * searches, so each result depends on the days before it.
 */
package com.belverex.data;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.language.Category;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.wizard.TimeSlotUtil;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class ProfileDaysAvailability {

    /**
     * Ids of locations already handled by the first-hour check. The set only grows, and it lives
     * within one checker.
     */
    private final Set<Integer> locationsWithCheckedFirstHour = new HashSet<>();
    private final List<LocationDto> locations;
    private final ProfileDto profileDto;
    private final Category specialty;

    // true if the first available locations are searched across all locations of the profile,
    // and the given locations are used only to filter the result.
    private final boolean checkAcrossAllLocations;

    /**
     * @param locations locations to check availability
     */
    public ProfileDaysAvailability(ProfileDto profileDto, Category specialty, List<LocationDto> locations,
            boolean checkAcrossAllLocations) {
        this.locations = locations;
        this.profileDto = profileDto;
        this.specialty = specialty;
        this.checkAcrossAllLocations = checkAcrossAllLocations;
    }

    /**
     * Checks the profile's locations whose type is in visitNames and limits the first-hour search
     * to them. If no location matches, every day is false.
     */
    public static boolean[] availableDays(int days, ProfileDto profileDto, Set<LocationType> visitNames, Category specialty) {
        List<LocationDto> locations = profileDto.getLocations().stream()
                .filter(l -> visitNames.contains(l.getType()))
                .collect(Collectors.toList());
        ProfileDaysAvailability checker = new ProfileDaysAvailability(profileDto, specialty, locations, false);
        return checker.availableDays(days);
    }

    /**
     * Checks one location, but runs the first-hour search over all of the profile's locations and
     * keeps only a result whose id matches this location.
     */
    public static boolean[] availableDays(int days, ProfileDto profileDto, LocationDto location, Category specialty) {
        ProfileDaysAvailability checker = new ProfileDaysAvailability(
                profileDto, specialty, Collections.singletonList(location), true
        );
        return checker.availableDays(days);
    }

    private boolean[] availableDays(int days) {
        boolean[] result = new boolean[days];
        for (int i = 0; i < days; i++) {
            result[i] = isDayAvailable(i);
        }

        return result;
    }

    private boolean isDayAvailable(int day) {
        if (locations.isEmpty()) {
            return false;
        }
        // Each location returned by the first-hour search is removed (matched by equals) from this
        // fallback list, so that the second loop only tries the locations that were not picked.
        List<LocationDto> leastInterestingLocations = new ArrayList<>(locations);
        LocalDate date = ToolsForDoctor.getDoctorLocalDate(profileDto, day);
        for (LocationDto interestingLocation : getLocationsToCheckHours(day, date)) {
            if (isLocationAvailableAfterRemovingFirstHour(interestingLocation, date)) {
                return true;
            }
            leastInterestingLocations.remove(interestingLocation);
        }
        for (LocationDto location : leastInterestingLocations) {
            if (ToolsForDoctor.locationAvailableOnDate(profileDto, date, location, specialty)) {
                return true;
            }
        }
        return false;
    }

    private List<LocationDto> getLocationsToCheckHours(int day, LocalDate date) {
        if (!checkAcrossAllLocations) {
            return findFirstAvailableLocationsByHours(locations, day, date);
        }

        if (CollectionUtils.isEmpty(profileDto.getLocations())) {
            return Collections.emptyList();
        }

        List<LocationDto> result = findFirstAvailableLocationsByHours(profileDto.getLocations(), day, date);
        Set<Integer> input = locations.stream().map(LocationDto::getLocationId).collect(Collectors.toSet());

        return result.stream().filter(loc -> input.contains(loc.getLocationId()))
                .collect(Collectors.toList());
    }

    private List<LocationDto> findFirstAvailableLocationsByHours(List<LocationDto> user, int day, LocalDate date) {
        // Before anything has been recorded, and when not searching across all locations, the list
        // is passed on unchanged. Otherwise, disabled and already-recorded locations are dropped,
        // and an empty remainder skips the ToolsForWizard call.
        if (!locationsWithCheckedFirstHour.isEmpty() || checkAcrossAllLocations) {
            user = user.stream()
                    .filter(l -> l.getStatus() == LocationStatus.ENABLED)
                    .filter(l -> !locationsWithCheckedFirstHour.contains(l.getLocationId()))
                    .collect(Collectors.toList());
            if (user.isEmpty()) {
                return Collections.emptyList();
            }
        }
        return ToolsForWizard.findFirstAvailableLocationsByHours(profileDto, user, day, date, specialty);
    }

    /**
     * Checks whether the location still has working hours on the date once the first hour is removed where required.
     *
     * @param locationDto Location to check
     * @param date        Location date to check
     * @return true if location available
     */
    private boolean isLocationAvailableAfterRemovingFirstHour(LocationDto locationDto, LocalDate date) {
        ToolsForDoctor.LocationWorkingHoursAvailability hours = ToolsForDoctor.locationWorkingHours(profileDto, locationDto, date, specialty);
        if (!hours.isAvailable()) {
            return false;
        }
        // The hour value is used as a bit mask of 48 half-hour slots, bit i for slot i; zero means
        // no working time.
        long hour = hours.getHour();
        // Only the first slot in index order that is not turned off and for which
        // isRemoveFirstHour is true gets its hour removed, and the method returns right there.
        for (int i = 0; i < 48; i++) {
            if (ToolsForWizard.isHalfHourTurnedOff(i, hour)) {
                continue;
            }
            LocalTime localTime = TimeSlotUtil.toLocalTime(i);
            if (ToolsForWizard.isRemoveFirstHour(profileDto, locationDto, date, localTime.getEffective(), specialty)) {
                locationsWithCheckedFirstHour.add(locationDto.getLocationId());  // should we check for all locations from the request?
                return isAvailableWithoutFirstHour(hour, i);
            }
        }
        if (hasWorkingHours(hour)) {
            // The location is recorded only when its mask is non-zero; an empty mask leaves it
            // eligible for the first-hour search on later days.
            locationsWithCheckedFirstHour.add(locationDto.getLocationId());
        }
        return hasWorkingHours(hour);
    }

    private boolean isAvailableWithoutFirstHour(long hours, int index) {
        // Clears slot index and the slot after it, which make one hour. For example, with bits 18,
        // 19 and 20 set and index 18, bit 20 remains, so the result is true; with only bits 18 and
        // 19 set, the result is false.
        return hasWorkingHours(hours & ~(1L << index) & ~(1L << (index + 1)));
    }

    private boolean hasWorkingHours(long hours) {
        return hours != 0;
    }
}
