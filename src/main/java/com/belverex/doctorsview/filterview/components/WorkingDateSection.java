/*
 * Offers a date filter for the doctors list in one of two forms, chosen by the insurance policy.
 * One form is single-select checks for today, tomorrow and the day after; the other is
 * multi-select checks for days of the week. The constructor builds both sets of checks. update()
 * clears the content group, sets the title and attaches only the set the policy currently calls
 * for, syncing each check from the working-date filter state. Clicks write the selected day or the
 * marker-day set back into that state and post UPDATE_COUNTS.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.components.Elements;
import com.belverex.data.InsuranceDetails;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DaysOfWeekShortcuts;
import com.belverex.language.DoctorsListInfo;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.Map;

public class WorkingDateSection extends FilterSection {
	/**
	 * Maps each relative day to its check; the click handlers use it to uncheck the other days.
	 */
	private final Map<WorkingDateFilterState.SelectedDay, Check> currentCheckboxes;
	/**
	 * Holds one check per weekday shortcut, used when the textual time request policy is active.
	 */
	private final Map<DaysOfWeekShortcuts, Check> textualRequestChecks;

	public WorkingDateSection() {
		super(false);
		currentCheckboxes = new EnumMap<>(WorkingDateFilterState.SelectedDay.class);
		textualRequestChecks = new EnumMap<>(DaysOfWeekShortcuts.class);
		createTextualTimeRequestCheckboxes();
		createRegularTimeRequestCheckboxes();
	}

	@Override
	public void update() {
		contentGroup.getChildren().clear();
		if (InsuranceDetails.isTextualTimeRequestPolicy()) {
			title.setText(DoctorsListInfo.WORKING_DAYS);
		} else {
			title.setText(DoctorsListInfo.APPOINTMENT_DATES);
		}

		if (!InsuranceDetails.isTextualTimeRequestPolicy()) {
			for (Map.Entry<WorkingDateFilterState.SelectedDay, Check> entry : currentCheckboxes.entrySet()) {
				// Only the check matching the selected day is checked. When the state holds ALL,
				// which has no check, none are checked.
				entry.getValue().setChecked(filter.getState().getWorkingDateFilterState().getSelectedDay() == entry.getKey());
				entry.getValue().setParent(contentGroup, BaseGroup.Measurements.column());
			}
		} else {
			for (Map.Entry<DaysOfWeekShortcuts, Check> entry : textualRequestChecks.entrySet()) {
				entry.getValue().setChecked(filter.getState().getWorkingDateFilterState().getMarkerDays().contains(getDayOfWeekFromShortcuts(entry.getKey())));
				entry.getValue().setParent(contentGroup, BaseGroup.Measurements.column());
			}
		}
	}

	private void createRegularTimeRequestCheckboxes() {
		if (currentCheckboxes.isEmpty()) {
			configureRegularTimeRequestCheckbox(DoctorsListInfo.TODAY, WorkingDateFilterState.SelectedDay.TODAY);
			configureRegularTimeRequestCheckbox(DoctorsListInfo.TOMORROW, WorkingDateFilterState.SelectedDay.TOMORROW);
			configureRegularTimeRequestCheckbox(DoctorsListInfo.DAY_AFTER_TOMORROW, WorkingDateFilterState.SelectedDay.DAY_AFTER);
		}
	}

	private void configureRegularTimeRequestCheckbox(final DoctorsListInfo info, final WorkingDateFilterState.SelectedDay day) {
		// Gives the day offset: TODAY is 0, TOMORROW is 1 and anything else is 2.
		int diff = (info == DoctorsListInfo.TOMORROW) ? 1 : 2;
		if (info == DoctorsListInfo.TODAY) {
			diff = 0;
		}
		// Checks are cached in the filter state keyed by DoctorsListInfo. The DAY_MONTH date text,
		// for example the current date plus 2 days for the third check, is computed only when a
		// check is first created.
		Check check = filter.getState().getWorkingDateFilterState().getMapChecks().get(info);
		if (check == null) {
			check = createNewCheckbox(XVL.formatter.fromDate(XVL.device.getCurrentDate(diff), BaseFormatter.DateFormat.DAY_MONTH));
			filter.getState().getWorkingDateFilterState().getMapChecks().put(info, check);
		}
		if (!currentCheckboxes.containsKey(day)) {
			currentCheckboxes.put(day, check);
			// This effectively final copy is needed for the lambda, because check may be
			// reassigned above.
			final Check dayCheck = check;
			check.setOnClick(() -> {
				if (dayCheck.isChecked()) {
					XVL.device.analyticsFirebaseEvent(filter.getState().isVideoRealm() ? "FILTER_VIDEO_DATE" : "FILTER_NON_VIDEO_DATE");
					filter.getState().getWorkingDateFilterState().setSelectedDay(day);
					// Selecting one day unchecks the others, so the three checks act as a single
					// choice.
					for (final Check tick : currentCheckboxes.values()) {
						if (tick != dayCheck) {
							tick.setChecked(false);
						}
					}
				} else {
					// Unchecking the current day resets the selection to ALL rather than to
					// another day.
					filter.getState().getWorkingDateFilterState().setSelectedDay(WorkingDateFilterState.SelectedDay.ALL);
				}
				DoctorsFilterActions.UPDATE_COUNTS.post();
			});
		}
	}

	private void createTextualTimeRequestCheckboxes() {
		if (textualRequestChecks.isEmpty()) {
			for (final DaysOfWeekShortcuts shortcuts : DaysOfWeekShortcuts.values()) {
				final DaysOfWeekNames dayOfWeekFromShortcuts = getDayOfWeekFromShortcuts(shortcuts);
				final Check check = createNewCheckbox(shortcuts);
				textualRequestChecks.put(shortcuts, check);
				check.setOnClick(() -> {
					// Marker days form a multi-select set, and each check adds or removes only its
					// own day.
					if (check.isChecked()) {
						filter.getState().getWorkingDateFilterState().getMarkerDays().add(dayOfWeekFromShortcuts);
					} else {
						filter.getState().getWorkingDateFilterState().getMarkerDays().remove(dayOfWeekFromShortcuts);
					}
					DoctorsFilterActions.UPDATE_COUNTS.post();
				});
				check.setChecked(filter.getState().getWorkingDateFilterState().getMarkerDays().contains(dayOfWeekFromShortcuts));
			}
		}
	}

	private DaysOfWeekNames getDayOfWeekFromShortcuts(DaysOfWeekShortcuts daysOfWeekShortcuts) {
		// Shortcut ordinal n maps to the DaysOfWeekNames constant at n - 1, and ordinal 0 wraps to
		// SUNDAY. For example, ordinal 3 gives values()[2]. DaysOfWeekNames needs at least one
		// constant fewer than the number of shortcuts.
		if (daysOfWeekShortcuts.ordinal() - 1 >= 0) {
			return DaysOfWeekNames.values()[daysOfWeekShortcuts.ordinal() - 1];
		}

		return DaysOfWeekNames.SUNDAY;
	}

	/**
	 * Both overloads build the same styled blue checkbox at offset 5,5 inside a new Check and
	 * differ only in the label type.
	 */
	private Check createNewCheckbox(String text) {
		final Check check = new Check();
		Elements.styledBlueCheckbox(text).setFrame(5, 5, 0, 0)
				.setParent(check);
		return check;
	}

	private Check createNewCheckbox(Language.Dictionary text) {
		final Check check = new Check();
		Elements.styledBlueCheckbox(text).setFrame(5, 5, 0, 0)
				.setParent(check);
		return check;
	}

}
