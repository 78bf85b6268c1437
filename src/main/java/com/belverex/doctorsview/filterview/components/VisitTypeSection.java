/*
 * Renders checkboxes for the non-video visit locations and turns their states into the selected
 * location set used by the doctors filter. Checks and labels live in the shared location filter
 * state and are created once per type. update() places them in the section, refreshes the labels
 * and recomputes the selection, while updateCounts() refreshes the labels only. Clicking a check
 * recomputes the selection and posts UPDATE_COUNTS.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.core.FilterState;
import com.belverex.filters.doctorsfilter.FilterDoctorsUtils;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileColumns;
import com.belverex.language.ProfilePrefix;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.Map;

public class VisitTypeSection extends FilterSection {
	/**
	 * Its keys decide which location types get checkboxes, in enum order. Clinic is labelled with
	 * ProfilePrefix.CLINIC, and home with its own LocationType text.
	 */
	private final Map<LocationType, Language.Dictionary> locationsTextMap;
	private final FilterState<LocationType> locationFilterState;

	public VisitTypeSection() {
		super(false);
		title.setText(ProfileColumns.LOCATION);
		locationFilterState = filter.getState().getLocationFilterState();
		locationsTextMap = new EnumMap<>(LocationType.class);
		locationsTextMap.put(LocationType.CLINIC_VISIT, ProfilePrefix.CLINIC);
		locationsTextMap.put(LocationType.HOME_VISIT, LocationType.HOME_VISIT);

		for (LocationType type : locationsTextMap.keySet()) {
			createCheckbox(type);
		}
	}

	@Override
	public void update() {
		updateLocationChecks(false);
		fillLocationTypes();
	}

	@Override
	public void updateCounts() {
		updateLocationChecks(true);
	}

	private void createCheckbox(LocationType type) {
		// A check already in the state is reused as is and keeps the click handler attached when
		// it was first created.
		if (locationFilterState.getCheckMap().get(type) == null) {
			Label label = FilterDoctorsUtils.createLabel(type);
			Check check = FilterDoctorsUtils.createNewCheckbox(type, label);
			locationFilterState.getCheckMap().put(type, check);
			check.setOnClick(checkHandler());
			locationFilterState.getLabelMap().put(type, label);
		}
	}

	private void updateLocationChecks(boolean countsOnly) {
		for (LocationType type : locationsTextMap.keySet()) {
			if (!countsOnly) {
				updateCheckbox(type);
			}
			setLabelText(type);
		}
	}

	private void setLabelText(LocationType type) {
		Label label = locationFilterState.getLabelMap().get(type);
		if (filter.getState().isVideoRealm()) {
			// In the video realm, labels show the type name with no count.
			label.setText(type);
		} else {
			label.setHTML(
					DoctorsListInfo.LANGUAGE_FILTER_CHOICE, locationsTextMap.get(type), filter.filterProfilesBySelectedLocation(type).size(), XVL.Colors.AD_BLUE
			);
		}
	}

	private void updateCheckbox(LocationType type) {
		locationFilterState.getCheckMap().get(type).setParent(contentGroup, BaseGroup.Measurements.column());
	}

	private Runnable checkHandler() {
		return () -> {
			fillLocationTypes();
			XVL.device.analyticsFirebaseEvent("FILTER_NON_VIDEO_VISIT_TYPE");
			DoctorsFilterActions.UPDATE_COUNTS.post();
		};
	}

	private void fillLocationTypes() {
		// The set is rebuilt from scratch on each call. In the video realm it holds only
		// VIDEO_VISIT.
		locationFilterState.getSelectedSet().clear();
		if (filter.getState().isVideoRealm()) {
			locationFilterState.getSelectedSet().add(LocationType.VIDEO_VISIT);
		} else {
			for (LocationType type : locationsTextMap.keySet()) {
				if (locationFilterState.getCheckMap().get(type).isChecked()) {
					locationFilterState.getSelectedSet().add(type);
				}
			}
			// No checked box means no restriction. With neither box checked the set becomes
			// {CLINIC_VISIT, HOME_VISIT}, the same as with both checked.
			if (locationFilterState.getSelectedSet().isEmpty()) {
				locationFilterState.getSelectedSet().addAll(locationsTextMap.keySet());
			}
		}
	}
}
