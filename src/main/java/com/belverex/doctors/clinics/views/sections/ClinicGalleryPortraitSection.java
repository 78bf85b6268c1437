/*
 * Shows the clinic's photos in portrait as a carousel filling the section width at 252 px high.
 * Unlike the landscape gallery, initSection sets no background, padding, title or margins here.
 * setPhotos passes the list straight to the carousel.
 */
package com.belverex.doctors.clinics.views.sections;

import com.belverex.components.elements.galleries.CarouselGallery;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;

import java.util.List;

public class ClinicGalleryPortraitSection extends AbstractPageSection<ClinicPageElementTypeEnum> {

    private static final int GALLERY_HEIGHT = 252;

    private final CarouselGallery gallery = new CarouselGallery();

    public ClinicGalleryPortraitSection(ClinicPageContextProvider contextProvider) {
        super(ClinicPageElementTypeEnum.GALLERY_PORTRAIT_SECTION, contextProvider);
    }

    @Override
    public ClinicGalleryPortraitSection initSection() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        gallery.setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) ->
                BaseGroup.Measurements.flexWidthWithHeight(GALLERY_HEIGHT, Unit.PX));

        return this;
    }

    public void setPhotos(List<String> photos) {
        gallery.setupPhotos(photos);
    }
}
