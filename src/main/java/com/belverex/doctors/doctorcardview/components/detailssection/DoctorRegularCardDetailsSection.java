/*
 * Lays out the regular doctor card's details section, adding an arrow image and a main info
 * section to the base elements. The main info section is attached to this section during
 * setupMeasurements. Photo, details and subtitle sizes depend on map view and on orientation, and
 * they are decided inside callbacks, so the provider is asked again each time layout runs. The
 * section height is whatever the managed elements add up to.
 */
package com.belverex.doctors.doctorcardview.components.detailssection;

import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;

public class DoctorRegularCardDetailsSection extends DoctorCardDetailsSection {

    public DoctorRegularCardDetailsSection(DoctorCardContextProvider contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        super.initElements();
        initArrowImage();
        initDoctorMainInfoSection();
    }

    @Override
    public float getSectionHeight() {
        return getManagedElementsHeight();
    }

    @Override
    public void setupElementsVisibility() {
        super.setupElementsVisibility();
        // The main info section applies its own element visibility after the base has applied
        // visibility to the shared elements.
        doctorMainInfoSection.setElementsVisibility();
    }

    @Override
    public void setupMeasurements() {
        super.setupMeasurements();
        setupArrowMeasurements();
        setupVisitTypesMeasurements();
        doctorMainInfoSection.setParent(this, getMainInfoMeasurements());
    }

    @Override
    public void setupViewStyle() {
        super.setupViewStyle();
        photoDetailsGroup.setAlignment(MainAxisAlignment.LEFT_CENTER);
    }

    @Override
    protected boolean isSeparationLineVisible() {
        return contextProvider.isPortrait();
    }

    @Override
    protected BaseGroup.Measurements.Callback getPhotoMeasurements() {
        return (availableWidth, availableHeight) -> {
            // Map view uses a 64 px square photo and every other view 80 px, each with a 12 px
            // margin before it.
            float size = contextProvider.isMapView() ? 64 : 80;
            return BaseGroup.Measurements.fixed(size, size).setBeforeMargin(12.0F);
        };
    }

    @Override
    protected BaseGroup.Measurements.Callback getPhotoDetailsMeasurements() {
        return (availableWidth, availableHeight) -> {
            // Portrait map view gets 88 px. Otherwise portrait gives 104 px, and landscape gives
            // 104 minus 12, which is 92 px.
            if (contextProvider.isPortrait() && contextProvider.isMapView()) {
                return BaseGroup.Measurements.flexWidthWithHeight(88.0F, Unit.PX);
            }
            int indent = contextProvider.isPortrait() ? 0 : 12;
            return BaseGroup.Measurements.flexWidthWithHeight(104 - indent, Unit.PX);
        };
    }

    @Override
    protected BaseGroup.Measurements.Callback getSubTitleMeasurements() {
        return (availableWidth, availableHeight) -> {
            // Map view pins the subtitle to 16 px with the shared padding, while other views defer
            // to the base callback with the same available sizes.
            if (contextProvider.isMapView()) {
                return BaseGroup.Measurements.flexWidthWithHeight(16.0F, Unit.PX).setPadding(getSubTitlePadding());
            }
            return super.getSubTitleMeasurements().getMeasurements(availableWidth, availableHeight);
        };
    }

    @Override
    protected BaseGroup.Measurements.Callback getDetailsMeasurements() {
        // The details height matches the photo size chosen above, 64 or 80 px, leaving 12 px on
        // the right.
        return (availableWidth, availableHeight) -> BaseGroup.Measurements
                .flexWidthWithHeight(contextProvider.isMapView() ? 64 : 80, Unit.PX)
                .setPadding(Indent.right(12.0F));
    }
}
