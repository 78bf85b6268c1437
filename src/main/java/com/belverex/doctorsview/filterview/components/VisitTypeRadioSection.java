/*
 * Shows a two-option radio pair that switches the doctors view between video visits and
 * home/clinic visits. The constructor builds each radio as a group holding a styled radio mark and
 * a label and places both in one row. It puts them in a radio exclusivity group that differs
 * between the filter popup and the doctor list. update() refreshes enabled state, visibility and
 * the home/clinic wording from the shared filter state, then checks the radio that matches the
 * current realm. A click logs analytics, posts a location-type or realm action depending on where
 * the section lives, asks the filter view to update and sets the radios at once.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.actions.ChangeLocationTypesAction;
import com.belverex.doctorsview.actions.RealmsClickAction;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.doctorsfilter.state.CommonFilterState;
import com.belverex.language.AppointmentType;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class VisitTypeRadioSection extends FilterSection {
    private static final int RADIO_WIDTH = 16;
    private final Radio homeClinicRadio;
    private final Label homeClinicRadioLabel;
    private final Radio videoRadio;
    /**
     * Chooses both the exclusivity group and, on click, whether ChangeLocationTypesAction or
     * RealmsClickAction is posted.
     */
    private final boolean isFilterPopup;
    /**
     * Read from the filter state once in the constructor, so later calls use that same object.
     */
    private final CommonFilterState commonFilterState;

    public VisitTypeRadioSection(boolean isReducedTitle, boolean isFilterPopup) {
        super(false);
        this.isFilterPopup = isFilterPopup;
        this.commonFilterState = filter.getState().getCommonFilterState();
        title.setBackground(null);
        RadioExclusivity radioExclusivity = isFilterPopup ? RadioExclusivity.DOCTOR_FILTER_LOCATION_TYPES :
                RadioExclusivity.DOCTOR_LIST_LOCATION_TYPES;

        homeClinicRadio = new Radio();
        homeClinicRadio.setGroup(radioExclusivity);
        homeClinicRadioLabel = (Label) new Label().setText(DoctorsListInfo.HOME_CLINIC)
                .setFont(AppointmentFonts.FILTER_BUTTONS_STANDARD)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

        final Group homeClinicRadioWrapper = new Group();
        homeClinicRadioWrapper.setParent(homeClinicRadio);

        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setParent(homeClinicRadioWrapper, BaseGroup.Measurements.flexHeightWithWidth(RADIO_WIDTH, Unit.PX));
        // The label width is computed through a callback rather than once, because
        // setHomeClinicToggleText replaces the text after construction.
        homeClinicRadioLabel.setParent(homeClinicRadioWrapper,
                (parent, parentSize) -> BaseGroup.Measurements.flexHeightWithWidth(homeClinicRadioLabel.calculateWidth(), Unit.PX).setBeforeMargin(3));

        videoRadio = new Radio();
        videoRadio.setGroup(radioExclusivity);
        videoRadio.setAccessibility(AppointmentType.VIDEO_VISIT);
        videoRadio.setIdentifier("video");
        // The video label is hidden from accessibility because the radio itself carries the
        // VIDEO_VISIT accessibility text.
        Label videoRadioLabel = (Label) new Label().setText(AppointmentType.VIDEO_VISIT)
                .setFont(AppointmentFonts.FILTER_BUTTONS_STANDARD)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setAccessibility(StringUtils.INACCESSIBLE);

        final Group videoRadioWrapper = new Group();
        videoRadioWrapper.setParent(videoRadio);

        Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                .setParent(videoRadioWrapper,
                        BaseGroup.Measurements.flexHeightWithWidth(RADIO_WIDTH, Unit.PX).setBeforeMargin(isReducedTitle ? 12f : 7f));
        videoRadioLabel.setParent(videoRadioWrapper, BaseGroup.Measurements.flexHeightWithWidth(videoRadioLabel.calculateWidth(), Unit.PX).setBeforeMargin(3));

        final Group radios = new Group();
        radios.setParent(this);
        // The width follows the current label text plus 22 px, covering the 16 px mark, its 3 px
        // gap and 3 px more. The video radio instead takes half the row width with 3 px of left
        // padding.
        homeClinicRadio.setParent(radios, (parent, parentSize) -> BaseGroup.Measurements.flexHeightWithWidth(homeClinicRadioLabel.calculateWidth() + 22,
                Unit.PX));
        videoRadio
                .setParent(radios, BaseGroup.Measurements.flexHeightWithWidth(50, Unit.PCT).setPadding(Indent.left(3)));

        homeClinicRadio.setOnClick(visitTypeClickHandler(false, isReducedTitle));
        videoRadio.setOnClick(visitTypeClickHandler(true, isReducedTitle));
    }

    @Override
    public void update() {
        setVisibility();
        setHomeClinicToggleText();
        setTypesToggles(filter.getState().isVideoRealm());
    }

    private Runnable visitTypeClickHandler(boolean isVideo, boolean isReducedTitle) {
        return () -> {
            // The Mixpanel interaction is logged only on pages whose URL prefix is "doctors".
            if ("doctors".equals(XVL.screen.getContainer().getPageURLPrefix())) {
                MixpanelEvents.doctorListInteraction(isVideo ? "video" : "clinic_home");
            }
            // Only the full-title variant calls shouldSkipDoctorListUpdate(true) on
            // DoctorsListState.
            if (!isReducedTitle) {
                DoctorsListState.getInstance().shouldSkipDoctorListUpdate(true);
            }
            MixpanelEvents.isSendEvent = true;
            if (isFilterPopup) {
                new ChangeLocationTypesAction(isVideo).post();
            } else {
                new RealmsClickAction(isVideo, isReducedTitle).post();
            }
            DoctorsFilterActions.UPDATE_FILTER_VIEW.post();
            // Toggles are set from the clicked option directly, not from the realm in the filter
            // state.
            setTypesToggles(isVideo);
        };
    }

    private void setVisibility() {

        // Enabled states change only while no filter is selected; otherwise each radio keeps the
        // disabled state it already had. The Boolean map lookups unbox, so the availability map
        // must hold VIDEO_VISIT, CLINIC_VISIT and HOME_VISIT.
        if (!filter.getFilterUtils().isAnyFilterSelected()) {
            videoRadio.setDisabled(
                    !filter.getState().getFilteredDoctorsModel().getLocationTypeAvailabilityMap().get(LocationType.VIDEO_VISIT)
            );
            // Home/clinic is disabled only when both clinic and home visits are unavailable.
            homeClinicRadio.setDisabled(
                    !filter.getState().getFilteredDoctorsModel().getLocationTypeAvailabilityMap().get(LocationType.CLINIC_VISIT) &&
                            !filter.getState().getFilteredDoctorsModel().getLocationTypeAvailabilityMap().get(LocationType.HOME_VISIT)
            );
        }

        // Both radios share one visibility value, so the pair is shown only when there is a choice
        // to make.
        videoRadio.setAlpha(shouldBeVisible());
        homeClinicRadio.setAlpha(shouldBeVisible());
    }

    public boolean shouldBeVisible() {
        // True only when video is eligible and at least one of home or clinic is eligible. For
        // example, video plus clinic gives true, and video alone gives false. The unboxed lookups
        // need all three keys in the eligible-locations map.
        return commonFilterState.getEligibleLocationsMap().get(LocationType.VIDEO_VISIT) &&
                (commonFilterState.getEligibleLocationsMap().get(LocationType.HOME_VISIT) ||
                        commonFilterState.getEligibleLocationsMap().get(LocationType.CLINIC_VISIT));
    }

    private void setHomeClinicToggleText() {
        // Home and clinic both eligible gives HOME_CLINIC, and home alone gives HOME_VISIT. Any
        // other case, including neither being eligible, gives CLINIC_VISIT.
        Language.Dictionary homeClinicText =
                commonFilterState.getEligibleLocationsMap().get(LocationType.HOME_VISIT) &&
                        commonFilterState.getEligibleLocationsMap().get(LocationType.CLINIC_VISIT) ?
                        DoctorsListInfo.HOME_CLINIC :
                        commonFilterState.getEligibleLocationsMap().get(LocationType.HOME_VISIT) ?
                                LocationType.HOME_VISIT :
                                LocationType.CLINIC_VISIT;
        // The label text is hidden from accessibility. The same text is set on the radio instead,
        // together with a fixed identifier.
        homeClinicRadioLabel.setText(homeClinicText).setAccessibility(StringUtils.INACCESSIBLE);
        homeClinicRadio.setIdentifier("home-clinic").setAccessibility(homeClinicText);
    }

    private void setTypesToggles(boolean isVideo) {
        // Exactly one of the two radios ends up checked.
        videoRadio.setChecked(isVideo);
        homeClinicRadio.setChecked(!isVideo);
    }
}
