/*
 * Compact card with only a details section, fixed at 104 px high. The attach measurement and
 * getCardHeight each hard-code 104, so the two values must change together. This card never
 * creates proceed or status sections, so only details-section setters apply to it.
 */
package com.belverex.doctors.doctorcardview.views;

import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.doctors.doctorcardview.components.detailssection.DoctorShortInfoDetailsSection;
import com.belverex.doctors.doctorcardview.logic.DoctorCardCommandExecutor;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;

public class DoctorShortInfoView extends AbstractDoctorCardView {

    public DoctorShortInfoView(DoctorCardContextProvider doctorCardInfoProvider, DoctorCardCommandExecutor commandExecutor) {
        super(doctorCardInfoProvider, commandExecutor);
    }

    @Override
    public void initElements() {
        setDetailsSection(VisualComponent.initialize(new DoctorShortInfoDetailsSection(getContextProvider())));
    }

    @Override
    public void setupMeasurements() {
        // The 104 px height here must match the value getCardHeight returns.
        getDetailsSection().setParent(this, (widthValue, heightValue) -> BaseGroup.Measurements.flexWidthWithHeight(104, Unit.PX));
    }

    @Override
    public float getCardHeight() {
        // The 104 returned here must match the height given to the details section in
        // setupMeasurements.
        return 104;
    }
}
