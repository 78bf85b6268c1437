/*
 * Lays out the About section as a white column under the section header: university, biography and
 * license blocks, each a subtitle label followed by its content. Row heights come from measurement
 * callbacks that rerun on each layout, so text set later through the setters changes the heights
 * without rebuilding. setElementsVisibility shows or hides each subtitle together with its
 * content, using one VISIBLE rule per block.
 */
package com.belverex.doctor.views.sections;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctor.views.elements.ExpandingSingleLabelGroup;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.DoctorInfo;
import com.belverex.language.FileType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

/**
 * Class responsible for drawing the About section of the Doctor page.
 */
public class DoctorAboutSection extends AbstractPageSection<DoctorPageElementTypeEnum> {
  /**
   * Passed to the biography's ExpandingSingleLabelGroup as its line count.
   */
  private static final int ABOUT_LINES_NUMBER = 9;
  /**
   * Passed to the license's ExpandingSingleLabelGroup as its line count.
   */
  private static final int LICENSE_LINES_NUMBER = 2;
  /**
   * Lower bound for the university row height, not the license row.
   */
  private static final int LICENSE_NUMBER_HEIGHT = 24;
  private static final int SUBTITLES_HEIGHT = 16;
  // University
  private final Label universitySubtitleLabel = new Label();
  private final Label universityLabel = new Label();
  // About
  private final Label bioSubtitleLabel = new Label();
  private final ExpandingSingleLabelGroup aboutDoctor = new ExpandingSingleLabelGroup(ABOUT_LINES_NUMBER);
  // License
  private final Label licenseSubtitleLabel = new Label();
  private final ExpandingSingleLabelGroup licenseText = new ExpandingSingleLabelGroup(LICENSE_LINES_NUMBER);

  public DoctorAboutSection(DoctorPageContextProvider contextProvider) {
    super(DoctorPageElementTypeEnum.ABOUT_SECTION, contextProvider);
  }

  /**
   * Children are attached in column order: header, university, biography, license, then a 16 px
   * bottom margin.
   */
  @Override
  public DoctorAboutSection initSection() {
    setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    setBackground(XVL.Colors.WHITE);

    addSectionHeader();

    universitySubtitleLabel
      .setText(DoctorInfo.UNIVERSITY)
      .setFont(DoctorFonts.DOCTOR_SPECIALTIES)
      .setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(SUBTITLES_HEIGHT, 8.0F,
          2.0F));

    // Height is the label's height at width w - 32, but never below 24. For example, text
    // measuring 20 px gives 24, and text measuring 60 px gives 60.
    universityLabel
      .setFont(DoctorFonts.REVIEW_COUNT)
      .setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(
        Math.max(LICENSE_NUMBER_HEIGHT, universityLabel.calculateHeight((int) w - 32)), 2.0F,
          16.0F));

    bioSubtitleLabel
      .setText(DoctorInfo.BIOGRAPHY)
      .setFont(DoctorFonts.DOCTOR_SPECIALTIES)
      .setIdentifier("bio-title")
      .setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(SUBTITLES_HEIGHT, 8.0F,
          2.0F));

    // setMeasurements on the expanding group returns the height the row takes at width w - 32, and
    // that value becomes the row height.
    aboutDoctor
      .setIdentifier("bio")
      .setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(
          aboutDoctor.setMeasurements((int) w - 32),
          8.0F, 16.0F));

    licenseSubtitleLabel
      .setText(FileType.LICENSE)
      .setFont(DoctorFonts.DOCTOR_SPECIALTIES)
      .setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(SUBTITLES_HEIGHT,
          8.0F, 2.0F));

    // Measured the same way as the biography, but with its two-line setting.
    licenseText
        .setIdentifier("license")
        .setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(
        licenseText.setMeasurements((int) w - 32), 8.0F, 16.0F));

    addSectionsBottomMargin(16);

    return this;
  }

  @Override
  public DoctorAboutSection setElementsVisibility() {
    // Subtitle and value share one flag, so a heading never shows without its content and vice
    // versa.
    boolean isUniversityElementPresent = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.UNIVERSITY);
    universitySubtitleLabel.setAlpha(isUniversityElementPresent);
    universityLabel.setAlpha(isUniversityElementPresent);

    boolean isAboutElementPresent = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.ABOUT);
    bioSubtitleLabel.setAlpha(isAboutElementPresent);
    aboutDoctor.setAlpha(isAboutElementPresent);

    boolean isLicenseElementPresent = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.LICENSE);
    licenseSubtitleLabel.setAlpha(isLicenseElementPresent);
    licenseText.setAlpha(isLicenseElementPresent);
    return this;
  }

  /**
   * Only replaces text; the row height follows on the next layout because the callback
   * recalculates it.
   */
  public void setUniversity(String university) {
    universityLabel.setText(university);
  }

  public void setAboutText(String aboutText) {
    aboutDoctor.setText(aboutText);
  }

  public void setLicenseNumber(String licenseNumber) {
    licenseText.setText(licenseNumber);
  }
}
