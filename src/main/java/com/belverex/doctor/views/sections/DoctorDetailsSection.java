/*
 * Shows the Details section as a white column of three icon-and-text rows: experience, languages
 * and prescription. Each row's height comes from its own setMeasurements, called with the section
 * width minus 32 inside a layout callback. That call also attaches the row's icon and label, so a
 * row has no children until its first measurement. Visibility is set per row from the context
 * provider's VISIBLE rules.
 */
package com.belverex.doctor.views.sections;

import com.belverex.components.Icons;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctor.baseelements.AbstractPageSection;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

/**
 * Responsible for drawing the Details section of the Doctor page.
 */
public class DoctorDetailsSection extends AbstractPageSection<DoctorPageElementTypeEnum> {
  /**
   * Rows of an icon and a text label.
   */
  private final IconLabelRow experienceRow = new IconLabelRow(Icons.ICON_DOCTOR_EXPERIENCE);
  private final IconLabelRow languageRow = new IconLabelRow(Icons.ICON_DOCTOR_LANGUAGES);
  /**
   * Built without an icon; setPrescription supplies one together with the text.
   */
  private final IconLabelRow prescriptionRow = new IconLabelRow(null);

  public DoctorDetailsSection(DoctorPageContextProvider contextProvider) {
    super(DoctorPageElementTypeEnum.DETAILS_SECTION, contextProvider);
  }

  @Override
  public DoctorDetailsSection initSection() {
    setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    setBackground(XVL.Colors.WHITE);

    addSectionHeader();

    // Row width is w - 32; for example, w = 360 gives 328, which setMeasurements splits into the
    // icon and label.
    experienceRow.setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(
        experienceRow.setMeasurements((int) (w - 32.0F)), 8.0F, 16.0F));
    languageRow.setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(
        languageRow.setMeasurements((int)(w - 32.0F)), 8.0F, 16.0F));
    prescriptionRow.setParent(this, (w, h) -> getElementMeasurementsRowFixedHeight(
        prescriptionRow.setMeasurements((int) (w - 32.0F)), 8.0F, 16.0F));

    addSectionsBottomMargin(16);

    return this;
  }

  @Override
  public DoctorDetailsSection setElementsVisibility() {
    boolean isExperiencePresent = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.EXPERIENCE);
    // Each row is toggled on its own, so any subset of the three can show.
    experienceRow.setAlpha(isExperiencePresent);

    boolean isLanguagesPresent = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.LANGUAGES);
    languageRow.setAlpha(isLanguagesPresent);

    boolean isPrescriptionPresent = contextProvider.isElement(RuleType.VISIBLE, DoctorPageElementTypeEnum.PRESCRIPTION);
    prescriptionRow.setAlpha(isPrescriptionPresent);

    return this;
  }

  public void setExperience(Language.Dictionary format, Object... params) {
    // Text is rendered as HTML from the dictionary format filled with params.
    experienceRow.setText(format, params);
  }

  public void setLanguage(String language) {
    // Uses the String overload with no params, so the string is passed to setHTML unchanged.
    languageRow.setText(language);
  }

  /**
   * Icon and text are set together because the prescription row has no default icon.
   */
  public void setPrescription(Resource icon, Language.Dictionary format, Object... params) {
    prescriptionRow.setIcon(icon);
    prescriptionRow.setText(format, params);
  }

  /**
   * Horizontal container for an icon and a text label.
   */
  private static class IconLabelRow extends Group {
    private static final int ICON_PADDING = 3;
    private static final int ICON_SIZE = 24;
    private static final int LABEL_PADDING = 2;
    private static final int MARGIN = 4;
    private final Image icon;
    private final Label label;

    IconLabelRow(Resource resources) {
      icon = new Image();
      // A null resource skips setResource, leaving an empty Image until setIcon is called.
      if(resources != null) {
        icon.setResource(resources);
      }

      label = (Label) new Label()
          .setFont(DoctorFonts.DOCTOR_INFO_FIELD)
          .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
    }

    public void setIcon(Resource iconResource) {
      icon.setResource(iconResource);
    }

    /**
     * Sets label text with given Dictionary text and optional parameters.
     */
    public void setText(Language.Dictionary text, Object... params) {
      // Both overloads render as HTML, so markup in the text or params is interpreted rather than
      // shown literally.
      label.setHTML(text, params);
    }

    /**
     * Sets text in label with given string and optional parameters.
     */
    public void setText(String text, Object... params) {
      label.setHTML(text, params);
    }

    /**
     * Calculates measurements for the given width, adjusting the label size as needed.
     *
     * @param w the width of this group
     * @return the height of this group
     */
    public int setMeasurements(int w) {
      // The label gets what remains after the 24 px icon and 4 px margin. For example, w = 328
      // gives a label width of 300.
      int labelWidth = w - ICON_SIZE - MARGIN;
      // Height is the label's text height plus 2 px top padding, but never below the icon size.
      // For example, 40 px of text gives 42, and 16 px gives 24.
      int labelHeight = Math.max(ICON_SIZE, label.calculateHeight(labelWidth) +  LABEL_PADDING);
      // Parented here on every measurement call rather than in the constructor, with the label
      // height just computed from the current text.
      icon.setParent(this, BaseGroup.Measurements.fixed(ICON_SIZE, ICON_SIZE)
          .setPadding(Indent.all(ICON_PADDING)).setAfterMargin(MARGIN));
      label.setParent(this, BaseGroup.Measurements.fixed(labelHeight, labelWidth)
          .setPadding(Indent.top(LABEL_PADDING)));
      // Returned so the section's row callback can use it as this row's fixed height.
      return labelHeight;
    }
  }
}
