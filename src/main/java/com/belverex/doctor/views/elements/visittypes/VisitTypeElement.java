package com.belverex.doctor.views.elements.visittypes;

import com.belverex.appointment.AppointmentFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;

/**
 * VisitTypeElement class represents a visit type element. It consists of an icon and an optional
 * text label.
 *
 */
public class VisitTypeElement extends Group {
  private static final int LABEL_HEIGHT_PX = 16;
  private static final int TYPE_ELEMENT_SPACING_PX = 3;
  private final Label typeLabel;
  private final Image typeIcon;
  private boolean isWithLabel = true;
  /**
   * Set in configureView and read by the measurement callbacks on every layout. It stays 0 until a
   * labelled configuration happens.
   */
  private int textWidth;

  public VisitTypeElement() {
    typeLabel = (Label) new Label().setFont(AppointmentFonts.VISIT_TYPES)
        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
    typeIcon = new Image()
        .setMode(BaseImage.Mode.FIT);
    setSpacing(TYPE_ELEMENT_SPACING_PX);
    typeIcon.setParent(this, (w, h) -> BaseGroup.Measurements.fixed(LABEL_HEIGHT_PX, LABEL_HEIGHT_PX));
    // The callback reads textWidth at layout time, so a later configureView changes the label
    // width without re-parenting.
    typeLabel.setParent(this, (w, h) -> BaseGroup.Measurements.fixed(LABEL_HEIGHT_PX, textWidth));
  }

  /**
   * Configures view.
   *
   * @param visitTypeName  name of the visit type
   * @param visitTypeImage image to be displayed with the visit type
   * @param isWithLabel    whether the text label is shown; otherwise it is hidden
   */
  public void configureView(Language.Dictionary visitTypeName, Resource visitTypeImage, boolean isWithLabel) {
    this.isWithLabel = isWithLabel;
    typeIcon.setResource(visitTypeImage);
    if (isWithLabel) {
      setAlignment(MainAxisAlignment.LEFT_CENTER);
      typeLabel.setText(visitTypeName);
      // The text must be set before measuring, or the width of the previous text is used.
      textWidth = typeLabel.calculateWidth();
      typeLabel.setAlpha(true);
    } else {
      setAlignment(MainAxisAlignment.CENTER);
      // Hiding keeps the old text and textWidth. Only isWithLabel switches the measurements to the
      // icon-only square.
      typeLabel.setAlpha(false);
    }
  }

  public BaseGroup.Measurements.Callback getVisitTypeElementMeasurements() {
    return (w, h) -> {
      if (!isWithLabel) {
        return BaseGroup.Measurements.fixed(LABEL_HEIGHT_PX, LABEL_HEIGHT_PX);
      }
      // 19 is the 16 px icon plus the 3 px spacing. For example, textWidth 50 gives a width of 69
      // px.
      return BaseGroup.Measurements.flexHeightWithWidth(textWidth + 19, Unit.PX);
    };
  }
}
