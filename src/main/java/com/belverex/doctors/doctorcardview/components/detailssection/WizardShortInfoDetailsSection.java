/*
 * Lays out the wizard's short doctor details section as a fixed 80 px photo row with 8 px spacing
 * and a 56 px photo. The camera marker is set up together with the photo, and the video doctor
 * rule decides whether it is shown.
 */
package com.belverex.doctors.doctorcardview.components.detailssection;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Unit;

import java.util.function.Consumer;

public class WizardShortInfoDetailsSection extends DoctorCardDetailsSection {

    public WizardShortInfoDetailsSection(DoctorCardContextProvider contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setupViewStyle() {
        super.setupViewStyle();
        // Narrows the photo row spacing to 8 px after the base style has been applied.
        photoDetailsGroup.setSpacing(8.0F);
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        cameraImage.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.VIDEO_DOCTOR_MARKER));
    }

    @Override
    public void setDoctorPhoto(Consumer<Image> setPhotoCallback) {
        super.setDoctorPhoto(setPhotoCallback);
        // The camera image is set up only after the base has applied the photo callback.
        setupCameraImage();
    }

    @Override
    protected BaseGroup.Measurements.Callback getPhotoDetailsMeasurements() {
        // The row height is fixed at 80 px, so neither the view nor the orientation changes it.
        return (availableWidth, availableHeight) -> BaseGroup.Measurements
                .flexWidthWithHeight(80.0F, Unit.PX);
    }

    @Override
    protected int getPhotoSize() {
        return 56;
    }
}
