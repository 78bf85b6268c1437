/*
 * Profile card that always stacks three children in a column, whatever the orientation. They are a
 * details section whose height is read on each layout pass, a proceed-buttons section fixed at
 * MOBILE_BUTTON_SECTION_HEIGHT_PX (60 px) and a 1 px gray separator. The reported card height
 * comes from the inherited managed-elements measure, not from a constant.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.components.detailssection.DoctorProfileDetailsSection;
import com.belverex.doctors.doctorcardview.components.proceedbuttonsection.DoctorProfileButtonsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class DoctorProfileCardView extends AbstractDoctorCardView {

    public static final int PADDING_PX = 16;

    public DoctorProfileCardView(DoctorCardContextProvider doctorCardInfoProvider,
                                 DoctorCardCommandExecutor commandExecutor) {
        super(doctorCardInfoProvider, commandExecutor);
    }

    @Override
    public float getCardHeight() {
        // The height follows the attached children instead of a fixed number, so it changes when
        // the details section's height changes.
        return getManagedElementsHeight();
    }

    @Override
    public void initElements() {
        setDetailsSection(VisualComponent.initialize(new DoctorProfileDetailsSection(getContextProvider())));
        setProceedButtonsSection(VisualComponent.initialize(new DoctorProfileButtonsSection(
                getContextProvider(), getCommandExecutor())));
    }

    @Override
    public void setupMeasurements() {
        // A callback is used so the details height is read again on each layout pass rather than
        // fixed once at attach time.
        getDetailsSection().setParent(this, (widthValue, heightValue) -> BaseGroup.Measurements.flexWidthWithHeight(
                getDetailsSection().getSectionHeight(), Unit.PX));
        // Given as a fixed measurement, not a callback, because the 60 px height never depends on
        // orientation.
        getProceedButtonsSection().setParent(this, BaseGroup.Measurements.flexWidthWithHeight(
                MOBILE_BUTTON_SECTION_HEIGHT_PX, Unit.PX));
        // Attached after the button section, so in the column the separator follows the buttons.
        new View().setBackground(XVL.Colors.DOCTOR_DETAILS_SEPARATOR_GRAY)
                .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(1, Unit.PX));
    }

    /**
     * Overrides the base orientation switch so the card stays a column in landscape too. Because
     * the base onResize calls this method, resizes keep the column layout.
     */
    @Override
    public void setupViewStyle() {
        setBackground(XVL.Colors.WHITE);
        setAlignment(MainAxisAlignment.TOP_CENTER);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }
}
