/*
 * Wizard card with only a details section, which flexes to fill the card, and a reported card
 * height of CARD_HEIGHT_PX (80). Unlike the short-info card, the 80 px figure appears only in
 * getCardHeight, not in the measurement. Setters for proceed or status sections have no section to
 * reach here.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.components.detailssection.WizardShortInfoDetailsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.zenrarex.xvl.BaseGroup;

public class WizardShortInfoCardView extends AbstractDoctorCardView {

    public static final int CARD_HEIGHT_PX = 80;

    public WizardShortInfoCardView(DoctorCardContextProvider doctorCardInfoProvider,
                                   DoctorCardCommandExecutor commandExecutor) {
        super(doctorCardInfoProvider, commandExecutor);
    }

    @Override
    public void initElements() {
        setDetailsSection(VisualComponent.initialize(new WizardShortInfoDetailsSection(getContextProvider())));
    }

    @Override
    public void setupMeasurements() {
        // Flex gives the details section whatever size the card has, with no fixed height of its
        // own.
        getDetailsSection()
                .setParent(this, BaseGroup.Measurements.flex());
    }

    @Override
    public float getCardHeight() {
        // The only place the 80 px card height appears in this class.
        return CARD_HEIGHT_PX;
    }
}
