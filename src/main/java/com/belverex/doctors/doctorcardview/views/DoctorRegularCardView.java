/*
 * Regular doctor card with details, proceed-buttons and appointment-status sections. Each is
 * attached with a measurement callback that checks orientation, and in portrait also map view, on
 * every layout pass. As in the quick-request card, the APPOINTMENT_STATUS visibility rule makes
 * exactly one of the buttons and status sections opaque. In portrait the card height is the card's
 * managed-elements height. In landscape it is the details section's managed height plus INDENT_PX.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.components.AppointmentStatusSection;
import com.belverex.doctors.doctorcardview.components.detailssection.DoctorRegularCardDetailsSection;
import com.belverex.doctors.doctorcardview.components.proceedbuttonsection.RegularCardButtonsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;

public class DoctorRegularCardView extends AbstractDoctorCardView {

    public DoctorRegularCardView(DoctorCardContextProvider doctorCardInfoProvider, DoctorCardCommandExecutor commandExecutor) {
        super(doctorCardInfoProvider, commandExecutor);
    }

    @Override
    public float getCardHeight() {
        // Restyling before measuring ensures the height is taken with the column or row
        // positioning of the current orientation.
        setupViewStyle();
        if (getContextProvider().isPortrait()) {
            return getManagedElementsHeight();
        } else {
            // For example, details measuring 150 give a landscape card height of 150 + 12 = 162.
            return getDetailsSection().getManagedElementsHeight() + INDENT_PX;
        }
    }

    @Override
    public void calculateSizeParams() {
        // Unlike the quick-request card, both details and proceed sections compute their sizes.
        getDetailsSection().calculateSizeParams();
        getProceedButtonsSection().calculateSizeParams();
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();

        // The two sections are exclusive: status visible hides the buttons, and any other result
        // shows the buttons and hides the status.
        if (getContextProvider().isElement(RuleType.VISIBLE, DoctorCardElements.APPOINTMENT_STATUS)) {
            getProceedButtonsSection().setAlpha(false);
            getAppointmentStatusSection().setAlpha(true);
        } else {
            getProceedButtonsSection().setAlpha(true);
            getAppointmentStatusSection().setAlpha(false);
        }
    }

    @Override
    public void initElements() {
        setDetailsSection(VisualComponent.initialize(new DoctorRegularCardDetailsSection(getContextProvider())));
        setProceedButtonsSection(VisualComponent.initialize(new RegularCardButtonsSection(getContextProvider(), getCommandExecutor())));
        setAppointmentStatusSection(VisualComponent.initialize(new AppointmentStatusSection(getContextProvider(), getCommandExecutor())));
    }

    @Override
    public void setupMeasurements() {
        // In portrait the details get their own fixed height. In landscape they flex into the
        // width left over by the 180 px side column.
        getDetailsSection().setParent(this, (widthValue, heightValue) -> getContextProvider().isPortrait()
                ? BaseGroup.Measurements.flexWidthWithHeight(getDetailsSection().getSectionHeight(), Unit.PX)
                : BaseGroup.Measurements.flex());

        // In portrait map view the buttons flex. In a portrait list they get a fixed 60 px height.
        // In landscape they get a fixed 180 px width.
        BaseGroup.Measurements.Callback callback = (widthValue, heightValue) -> {
            if (getContextProvider().isPortrait()) {
                if (getContextProvider().isMapView()) {
                    return BaseGroup.Measurements.flex();
                }
                return BaseGroup.Measurements.flexWidthWithHeight(MOBILE_BUTTON_SECTION_HEIGHT_PX, Unit.PX);
            }
            return BaseGroup.Measurements.flexHeightWithWidth(LANDSCAPE_PROCEED_SECTION_WIDTH_PX, Unit.PX);
        };
        // The same cases as the buttons, except that in portrait without map view the status
        // section sizes to its own managed height instead of 60 px.
        BaseGroup.Measurements.Callback statusCallback = (widthValue, heightValue) -> {
            if (getContextProvider().isPortrait()) {
                if (getContextProvider().isMapView()) {
                    return BaseGroup.Measurements.flex();
                }
                return BaseGroup.Measurements.flexWidthWithHeight(getAppointmentStatusSection().getManagedElementsHeight(), Unit.PX);
            }
            return BaseGroup.Measurements.flexHeightWithWidth(LANDSCAPE_PROCEED_SECTION_WIDTH_PX, Unit.PX);
        };

        getProceedButtonsSection().setParent(this, callback);
        getAppointmentStatusSection().setParent(this, statusCallback);
    }
}
