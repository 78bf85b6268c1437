/*
 * Quick-request card with details, proceed-buttons and appointment-status sections, laid out by
 * the base orientation rule. The proceed and status sections share one measurement callback and
 * take the same slot. The APPOINTMENT_STATUS visibility rule decides which one is opaque. The card
 * height is the details height plus 60 px in portrait and a fixed 175 in landscape.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.components.AppointmentStatusSection;
import com.belverex.doctors.doctorcardview.components.detailssection.DoctorQuickRequestCardDetailsSection;
import com.belverex.doctors.doctorcardview.components.proceedbuttonsection.QuickRequestCardButtonsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;

public class DoctorQuickRequestView extends AbstractDoctorCardView {

    public DoctorQuickRequestView(DoctorCardContextProvider doctorCardInfoProvider,
                                  DoctorCardCommandExecutor commandExecutor) {
        super(doctorCardInfoProvider, commandExecutor);
    }

    @Override
    public float getCardHeight() {
        if (getContextProvider().isPortrait()) {
            // For example, a details section 140 px high gives 140 + 60 = 200.
            return getDetailsSection().getSectionHeight() + MOBILE_BUTTON_SECTION_HEIGHT_PX;
        } else {
            // In landscape the height is 175 whatever the details section needs.
            return 175f;
        }
    }

    @Override
    public void initElements() {
        setDetailsSection(VisualComponent.initialize(new DoctorQuickRequestCardDetailsSection(
                getContextProvider())));
        setProceedButtonsSection(VisualComponent.initialize(new QuickRequestCardButtonsSection(
                getContextProvider(), getCommandExecutor())));
        setAppointmentStatusSection(VisualComponent.initialize(new AppointmentStatusSection(
                getContextProvider(), getCommandExecutor())));
    }

    @Override
    public void setupMeasurements() {
        // The details section's height is read again on each layout pass.
        getDetailsSection().setParent(this, (widthValue, heightValue) ->
                BaseGroup.Measurements.flexWidthWithHeight(getDetailsSection().getSectionHeight(), Unit.PX));

        // In portrait the section flexes into the remaining space. In landscape it is a 180 px
        // wide column beside the details.
        BaseGroup.Measurements.Callback callback = (widthValue, heightValue) -> getContextProvider().isPortrait()
                ? BaseGroup.Measurements.flex()
                : BaseGroup.Measurements.flexHeightWithWidth(LANDSCAPE_PROCEED_SECTION_WIDTH_PX, Unit.PX);
        getProceedButtonsSection().setParent(this, callback);
        // Using the same callback gives both sections identical measurements, so the alpha toggle
        // below can swap one for the other in place.
        getAppointmentStatusSection().setParent(this, callback);
    }

    @Override
    public void setupElementsVisibility() {
        // The base pass runs first so each section applies its own rules, and then the two alphas
        // are set opposite to each other.
        super.setupElementsVisibility();

        if (getContextProvider().isElement(RuleType.VISIBLE, DoctorCardElements.APPOINTMENT_STATUS)) {
            getProceedButtonsSection().setAlpha(false);
            getAppointmentStatusSection().setAlpha(true);
        } else {
            getProceedButtonsSection().setAlpha(true);
            getAppointmentStatusSection().setAlpha(false);
        }
    }

    @Override
    public void calculateSizeParams() {
        // Only the details section is asked to compute its sizes here.
        getDetailsSection().calculateSizeParams();
    }
}
