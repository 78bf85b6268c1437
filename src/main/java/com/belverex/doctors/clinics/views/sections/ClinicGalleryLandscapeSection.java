/*
 * Shows the clinic's photos in landscape as a titled scrolling gallery inside a white column
 * section. initSection sets the gallery to full width and 180 px high, with 16 px horizontal
 * padding, an 8 px top margin and a 16 px section bottom margin, and sets the title to the
 * clinic-photos text. setPhotos then hands the photo list to the gallery.
 */
package com.belverex.doctors.clinics.views.sections;

import com.belverex.components.elements.galleries.ScrollingGallery;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.belverex.language.DoctorInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class ClinicGalleryLandscapeSection extends AbstractPageSection<ClinicPageElementTypeEnum> {

    private static final int GALLERY_HEIGHT = 180;

    private final ScrollingGallery gallery = new ScrollingGallery();

    public ClinicGalleryLandscapeSection(ClinicPageContextProvider contextProvider) {
        super(ClinicPageElementTypeEnum.GALLERY_LANDSCAPE_SECTION, contextProvider);
    }

    @Override
    public ClinicGalleryLandscapeSection initSection() {
        setBackground(XVL.Colors.WHITE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // The measurement ignores the width and direction it receives, so the gallery's size is
        // the same for any width.
        gallery.setParent(this, (userAvailableWidthSpaceForSection, layoutDirection) ->
                BaseGroup.Measurements.flexWidthWithHeight(GALLERY_HEIGHT, Unit.PX).setPadding(Indent.horizontal(16)).setBeforeMargin(8));
        gallery.setTitle(DoctorInfo.CLINIC_PHOTOS);

        addSectionsBottomMargin(16);

        return this;
    }

    public void setPhotos(List<String> photos) {
        gallery.setupPhotos(photos);
    }
}
