/*
 * Lays out the quick-request version of a doctor card's details section, where the subtitle is
 * measured at a fixed 170 px width and the section grows to fit it. calculateSizeParams stores
 * that measured height in requiredDetailsHeight, which getSectionHeight and both measurement
 * callbacks read, so it has to run before them. Until it runs the field is 0 and the section falls
 * back to 104 px. The camera marker is set up with the photo, and the video doctor rule decides
 * whether it is shown.
 */
package com.belverex.doctors.doctorcardview.components.detailssection;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.logic.DoctorCardElements;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;

import java.util.function.Consumer;

public class DoctorQuickRequestCardDetailsSection extends DoctorCardDetailsSection {

    private static final int DISCLAIMER_SECTION_WIDTH_PX = 170;
    /**
     * Subtitle height at 170 px plus 24 px, which the measurement callbacks read each time layout
     * evaluates them.
     */
    private float requiredDetailsHeight;

    public DoctorQuickRequestCardDetailsSection(DoctorCardContextProvider contextProvider) {
        super(contextProvider);
    }

    @Override
    public float getSectionHeight() {
        // Never below 104 px. A 40 px subtitle gives 64 here and 88 in total, so 104 is used; an
        // 80 px subtitle gives 104 plus 24, so 128.
        return Math.max(104.0F, requiredDetailsHeight + 24.0F);
    }

    @Override
    public void setupViewStyle() {
        super.setupViewStyle();
        photoDetailsGroup.setAlignment(MainAxisAlignment.TOP_LEFT);
        setAlignment(MainAxisAlignment.BOTTOM_CENTER);
    }

    @Override
    public void calculateSizeParams() {
        requiredDetailsHeight = subTitleLabel.calculateHeight(DISCLAIMER_SECTION_WIDTH_PX) + 24;
    }

    @Override
    public void initElements() {
        super.initElements();
        // Created after the base elements, so this top-leading review-count label is the one
        // calculateSizeParams measures.
        subTitleLabel = (Label) new Label().setFont(DoctorFonts.REVIEW_COUNT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP);
    }

    @Override
    protected boolean isSeparationLineVisible() {
        return contextProvider.isPortrait();
    }

    @Override
    public void setDoctorPhoto(Consumer<Image> setPhotoCallback) {
        super.setDoctorPhoto(setPhotoCallback);
        // The camera image is set up only after the base has applied the photo callback.
        setupCameraImage();
    }

    @Override
    protected void setupInfoWrapperMeasurements() {
        subTitleGroup.setParent(doctorDetailsGroup, BaseGroup.Measurements.flex());
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        cameraImage.setAlpha(contextProvider.isElement(RuleType.VISIBLE, DoctorCardElements.VIDEO_DOCTOR_MARKER));
    }

    @Override
    protected BaseGroup.Measurements.Callback getPhotoDetailsMeasurements() {
        // Height follows whichever is taller, the details text or the photo, plus 12 px.
        return (availableWidth, availableHeight) -> BaseGroup.Measurements.flexWidthWithHeight(
                Math.max(requiredDetailsHeight, getPhotoSize()) + 12.0F, Unit.PX);
    }

    @Override
    protected BaseGroup.Measurements.Callback getDetailsMeasurements() {
        // Same height rule as the photo row but without the extra 12 px, with 12 px of padding on
        // the right.
        return (availableWidth, availableHeight) -> BaseGroup.Measurements
                .flexWidthWithHeight(Math.max(getPhotoSize(), requiredDetailsHeight), Unit.PX)
                .setPadding(Indent.right(12.0F));
    }
}
