/*
 * Shows the Clinics section as a white column: a fixed 24 px header, then a light-blue column of
 * clinic cards. setClinicCards rebuilds the cards from a list of locations. The container's height
 * is read from the card count each time layout runs, so it grows or shrinks with the last list
 * given.
 */
package com.belverex.doctor.views.sections;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.elements.ClinicCard;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for drawing the Clinics section of the Doctor page.
 */
public class DoctorClinicsSection extends AbstractPageSection<DoctorPageElementTypeEnum> {

  /**
   * Mirrors the cards parented in clinicCardsGroup; its size drives the container height.
   */
  private final List<ClinicCard> clinicCards = new ArrayList<>();
  private final Group clinicCardsGroup = new Group();

  public DoctorClinicsSection(DoctorPageContextProvider contextProvider) {
    super(DoctorPageElementTypeEnum.CLINICS_SECTION, contextProvider);
  }

  @Override
  public DoctorClinicsSection initSection() {
    setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    setBackground(XVL.Colors.WHITE);

    // Unlike other sections, the header here gets its own measurements: 24 px high with symmetric
    // horizontal padding, 16 before and 0 after.
    addSectionHeader().setParent(this, (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(
        24.0F, Unit.PX)
        .setPadding(HORIZONTAL_SYMMETRIC_CONTENT_INDENT)
        .setBeforeMargin(16.0F)
        .setAfterMargin(0.0F));

    // Height is 110 px per card plus 1. For example, three cards give 331 px, and an empty list
    // leaves a 1 px strip.
    clinicCardsGroup
        .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
        .setBackground(XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE)
        .setParent(this, (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(
            clinicCards.size() * 110 + 1, Unit.PX));
    return this;
  }

  /**
   * Set all clinics.
   *
   * @param headDoctorDto the doctor's profile info
   * @param locations     locations to show as clinic cards
   */
  public void setClinicCards(ProfileDto headDoctorDto, List<LocationDto> locations) {
    // Both the list and the group's children are cleared first, so each call replaces the cards
    // instead of appending to them.
    clinicCards.clear();
    clinicCardsGroup.getChildren().clear();
    for (LocationDto clinic : locations) {
      // The provider is cast to DoctorPageContextProvider to reach getPage(), which each
      // ClinicCard needs; each card is 110 px high with a 1 px after-margin.
      clinicCards.add((ClinicCard) new ClinicCard(((DoctorPageContextProvider) contextProvider)
          .getPage(), headDoctorDto, clinic).setParent(clinicCardsGroup,
          (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(110.0F, Unit.PX).setAfterMargin(1.0F)));
    }
  }
}
