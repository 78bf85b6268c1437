/*
 * Page section that shows a clinic's photos in a carousel inside a column layout. initSection()
 * attaches the gallery to the section, and setPhotos() passes the list straight to the gallery.
 */
package com.belverex.doctors.clinics.views.sections;

import com.belverex.components.elements.CarouselGallery;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;

import java.util.List;

import static com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum.GALLERY_PORTRAIT_SECTION;
import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.COLUMN;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexWidthWithHeight;
import static com.zenrarex.xvl.Unit.PX;

public class ClinicGallerySection extends AbstractPageSection<ClinicPageElementTypeEnum> {
  private static final int GALLERY_HEIGHT = 252;
  private final CarouselGallery gallery;

  public ClinicGallerySection(ClinicPageContextProvider contextProvider) {
    super(GALLERY_PORTRAIT_SECTION, contextProvider);
    this.gallery = new CarouselGallery();
  }

  @Override
  public ClinicGallerySection initSection() {
    setPositioning(COLUMN);
    // The gallery takes the column's flexible width and a fixed height of GALLERY_HEIGHT pixels.
    gallery.setParent(this, (parent, correct) -> flexWidthWithHeight(GALLERY_HEIGHT, PX));
    return this;
  }

  public void setPhotos(List<String> photos) {
    gallery.setupPhotos(photos);
  }
}
