/*
 * Profile variant of the details section. It always embeds the main info section and visit types
 * below the separation line, and always shows that line. It indents the main info by 12 px in both
 * orientations and keeps the rating at the bottom of a flex wrapper. It reports its height from
 * its laid-out children instead of a fixed value.
 */
package com.belverex.doctors.doctorcardview.components.detailssection;

import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;

public class DoctorProfileDetailsSection extends DoctorCardDetailsSection {

    public DoctorProfileDetailsSection(DoctorCardContextProvider contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        super.initElements();
        // Creates the main info section right after the base elements, so it exists before
        // setupMeasurements and setupElementsVisibility use it.
        initDoctorMainInfoSection();
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        doctorMainInfoSection.setElementsVisibility();
    }

    @Override
    public void setupMeasurements() {
        super.setupMeasurements();
        // Attached after super.setupMeasurements, so the visit types and then the main info are
        // added after the separation line.
        setupVisitTypesMeasurements();
        doctorMainInfoSection.setParent(this, getMainInfoMeasurements());
    }

    @Override
    protected Indent getMainInfoPadding() {
        return Indent.left(12);
    }

    @Override
    protected Indent getSeparationLinePadding() {
        // The line is full width in portrait and inset 12 px on both sides in landscape.
        return contextProvider.isPortrait() ? Indent.zero() : Indent.horizontal(12);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        photoDetailsGroup.setSpacing(12);
        photoDetailsGroup.setAlignment(MainAxisAlignment.LEFT_CENTER);
        ratingWrapper.setAlignment(MainAxisAlignment.BOTTOM_CENTER);
    }

    @Override
    protected Measurements.Callback getRatingWrapperMeasurements() {
        return (width, height) -> Measurements.flex();
    }

    @Override
    public float getSectionHeight() {
        // Sums the managed children, so the height grows with the main info section instead of
        // staying at 104 px.
        return getManagedElementsHeight();
    }

    @Override
    protected boolean isSeparationLineVisible() {
        return true;
    }

    @Override
    protected float getVisitTypesBeforeMargin() {
        return 12;
    }
}
