/*
 * Builds a scrollable list of sub-specialty checkboxes for the doctors filter and keeps their
 * labels showing per-option doctor counts. update() rebuilds the list from
 * getAvailableSubSpecialties(), reusing Check and Label objects stored in the shared sub-specialty
 * filter state so that selections survive rebuilds, then sorts checked entries to the top.
 * Clicking a check edits the state's selected set and posts UPDATE_COUNTS, and updateCounts()
 * refreshes only the label texts.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.SubSpeciality;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubSpecialtySection extends FilterSection {
	private static final int CHECK_HEIGHT = 30;
	private static final int INDENT_LEFT_RIGHT = 6;

	public SubSpecialtySection() {
		super(true);
		title.setText(DoctorsListInfo.SUB_SPECIALITIES);
		contentScroll.setElementSize(CHECK_HEIGHT);
		contentScroll.setPadding(Indent.symmetric(3, INDENT_LEFT_RIGHT));
	}

	@Override
	public void update() {
		contentScroll.clearScroll();

		for (final SubSpeciality speciality : getAvailableSubSpecialties()) {
			final Check check;
			// Checks are cached in the filter state keyed by sub-specialty. Only a first-seen
			// entry gets a new check, and createCheckbox also registers its label.
			if (filter.getState().getSubSpecialtyFilterState().getCheckMap().containsKey(speciality)) {
				check = filter.getState().getSubSpecialtyFilterState().getCheckMap().get(speciality);
			} else {
				check = createCheckbox(speciality);
				filter.getState().getSubSpecialtyFilterState().getCheckMap().put(speciality, check);
			}

			check.setOnClick(() -> {
				if (check.isChecked()) {
					filter.getState().getSubSpecialtyFilterState().getSelectedSet().add(speciality);
				} else {
					filter.getState().getSubSpecialtyFilterState().getSelectedSet().remove(speciality);
				}
				DoctorsFilterActions.UPDATE_COUNTS.post();
			});
			// The checked state is always re-derived from the selected set, so the set, not the
			// widget, decides what is shown.
			check.setChecked(filter.getState().getSubSpecialtyFilterState().getSelectedSet().contains(speciality));
			contentScroll.addElement(check);
			setDoctorCountsForCheck(speciality);
		}
		// The comparator casts every child to Check, so this relies on the scroll holding only the
		// checks added in the loop above.
		contentScroll.getChildren().sort(checksComparator());
	}

	@Override
	public void updateCounts() {
		for (SubSpeciality speciality : getAvailableSubSpecialties()) {
			setDoctorCountsForCheck(speciality);
		}
	}

	public List<SubSpeciality> getAvailableSubSpecialties() {
		List<SubSpeciality> availableSubSpecialties = ToolsForDoctor.getAvailableSubSpecialties();
		// Removing and then re-adding the selected set moves selected entries to the end and
		// includes selected ones missing from the source list. For example, available [A, B, C]
		// with selected {B, D} gives [A, C, B, D], with B and D in set iteration order. The
		// returned list is modified in place, so it must be mutable.
		availableSubSpecialties.removeAll(filter.getState().getSubSpecialtyFilterState().getSelectedSet());
		availableSubSpecialties.addAll(filter.getState().getSubSpecialtyFilterState().getSelectedSet());
		return availableSubSpecialties;
	}

	private void setDoctorCountsForCheck(final SubSpeciality speciality) {
		final Label label = filter.getState().getSubSpecialtyFilterState().getLabelMap().get(speciality);
		// Sub-specialties with no label registered by createCheckbox are skipped.
		if (label == null) {
			return;
		}
		if (!filter.getState().isVideoRealm()) {
			// Outside the video realm the label shows the name plus the count of profiles matching
			// this one sub-specialty, highlighted in blue.
			label.setHTML(DoctorsListInfo.LANGUAGE_FILTER_CHOICE, speciality, filter.filterProfileBySubSpecialties(Collections.singletonList(speciality)).size(),
				XVL.Colors.AD_BLUE);
		} else {
			label.setText(speciality);
		}
	}

	private Check createCheckbox(final SubSpeciality speciality) {
		final Check check = new Check();
		// The 14x14 box sits at x 5 and the label starts at x 35 with a width of 250. The
		// identifier embeds the English name.
		Elements.styledCheckbox(Elements.CheckStyle.CHECK).setIdentifier("blue_checkbox_" + speciality.english())
				.setFrame(5, 6, 14, 14)
				.setParent(check);
		final Label label = (Label) new Label().setText(speciality.english())
				.setFont(AppointmentFonts.STANDARD_LABEL)
				.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
				.setParent(check)
				.setFrame(35, 0, 250, 0);
		filter.getState().getSubSpecialtyFilterState().getLabelMap().put(speciality, label);
		return check;
	}

	private Comparator<View> checksComparator() {
		// Orders checked before unchecked, and two checks in the same state compare as equal.
		return (Comparator<View>) (o1, o2) -> {
			Check check1 = (Check) o1;
			Check check2 = (Check) o2;
			if (check1.isChecked() == check2.isChecked()) {
				return 0;
			}
			if (check1.isChecked()) {
				return -1;
			}
			return 1;
		};
	}
}
