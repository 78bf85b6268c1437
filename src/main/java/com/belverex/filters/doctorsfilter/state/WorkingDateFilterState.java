package com.belverex.filters.doctorsfilter.state;

import com.belverex.language.DaysOfWeekNames;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Working-date filter slice for the Doctors list.
 * <p>
 * Holds:
 * <ul>
 *   <li>the currently selected day scope ({@link SelectedDay});</li>
 *   <li>the list of {@link DaysOfWeekNames} marker days;</li>
 *   <li>the {@link Check} map used by the UI.</li>
 * </ul>
 */
public class WorkingDateFilterState {

    /**
     * Starts at ALL, so no day restriction applies until a day is chosen.
     */
    private SelectedDay selectedDay = SelectedDay.ALL;
    private List<DaysOfWeekNames> markerDays = new ArrayList<>();
    /**
     * HashMap gives no defined iteration order over the dictionary keys.
     */
    private final Map<Language.Dictionary, Check> mapChecks = new HashMap<>();

    public SelectedDay getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(SelectedDay selectedDay) {
        this.selectedDay = selectedDay;
    }

    public List<DaysOfWeekNames> getMarkerDays() {
        return markerDays;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list change this
     * state.
     */
    public void setMarkerDays(List<DaysOfWeekNames> markerDays) {
        this.markerDays = markerDays;
    }

    public Map<Language.Dictionary, Check> getMapChecks() {
        return mapChecks;
    }

    /**
     * Available date scopes for the Working-date filter.
     * <p>
     * Each value stores a {@code dayOffset} counted from today.
     */
    public enum SelectedDay {
        /**
         * ALL and DAY_AFTER share offset 2, so getDayOffset alone cannot tell them apart; compare
         * the constant itself.
         */
        ALL(2),
        TODAY(0),
        TOMORROW(1),
        DAY_AFTER(2);

        /**
         * Days counted from today, for example TOMORROW is today + 1.
         */
        private int dayOffset;

        SelectedDay(int dayOffset) {
            this.dayOffset = dayOffset;
        }

        public int getDayOffset() {
            return dayOffset;
        }
    }
}
