/*
 * A form field whose value is the int the caller gave to add for the selected combo entry. 0 means
 * nothing is set, and the holder passes values straight to and from the combo. Entries can be
 * added by chaining add with plain strings or dictionary texts. Repaint picks small or base
 * styling from isSmallCombo.
 */
package com.belverex.components.layouts.styledfields.fields.combo;

import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;

public class ComboField extends FieldAdapter<Integer> {
   private final Combo combo;
   private final Image dropdownImage;
   private boolean isSmallCombo;

   public ComboField() {
      this(new Combo(), null);
   }

   public ComboField(Language.Dictionary dictionary) {
      this(new Combo(), dictionary);
   }

   public ComboField(Combo combo) {
      this(combo, null);
   }

   /**
    * The combo may be supplied by the caller; a null dictionary is passed on to setPlaceholder as
    * is.
    */
   public ComboField(Combo combo, Language.Dictionary dictionary) {
      this.combo = combo;
      // The arrow is created before the combo is attached, so its frame is set in the content
      // group first.
      dropdownImage = (Image) new Image().setResource(Icons.ICON_ARROW_DOWN).setFrame(100, -36, 0,
                      12, 100, 0,
                      0, 24)
              .setParent(getContentGroup());
      attachChild(combo);
      setHolder(new ComboHolder());
      combo.setFont(getDecoration().getTextFont());
      getMeasurements().setHeight(64);
      addBorder();
      setPlaceholder(dictionary);
      setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
   }

   public void setSmallCombo(float height) {
      setSmallCombo(true, height);
   }

   public void setSmallCombo(boolean isSmallCombo, float height) {
      this.isSmallCombo = isSmallCombo;
      setHeight(height);
      if (isSmallCombo) {
         // Small mode hides the border by setting its normal, selected and error colors to null.
         getDecoration().setBorderColor(null);
         getDecoration().setSelectedBorderColor(null);
         getDecoration().setErrorBorderColor(null);
         combo.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
         dropdownImage.setAlpha(false);
      }
   }

   @Override
   protected void additionalRepaintAction() {
      if (isSmallCombo) {
         configureSmallComboStyle(combo);
      } else {
         configureBaseComboStyle(combo);
      }
   }

   /**
    * Returns this so several entries can be added in one chained call.
    */
   public ComboField add(String text, int value) {
      combo.add(text, value);
      return this;
   }

   public ComboField add(Language.Dictionary text, int value) {
      combo.add(text, value);
      return this;
   }

   protected class ComboHolder extends FieldHolder<Integer> {
      @Override
      public void setOnChange(Runnable onChange) {
         combo.setOnChange(onChange);
      }

      @Override
      public void setOnFocus(Runnable onFocus) {
         combo.setOnFocus(onFocus);
      }

      @Override
      public void setFont(Font font) {
         combo.setFont(font);
      }

      @Override
      public void setOnLeave(Runnable onLeave) {
         combo.setOnLeave(onLeave);
      }

      @Override
      public Integer getValue() {
         return combo.getValue();
      }

      @Override
      public void setValue(Integer value) {
         // Only a positive value clears the error, so setting 0 leaves a shown error in place; a
         // null Integer throws NullPointerException on unboxing.
         if (value > 0) {
            clearError();
         }
         combo.setValue(value);
      }

      @Override
      public boolean isSet() {
         return combo.getValue() != 0;
      }

      @Override
      public void setIdentifier(String identifier) {
         combo.setIdentifier(identifier);
      }

      @Override
      public void clear() {
         // Removes the entries only and, unlike reset, does not set the value to 0 here.
         combo.clear();
      }

      @Override
      public void reset() {
         // Position 0 is what isSet reads as not set.
         combo.setValue(0);
      }

      @Override
      public void setRequired(boolean required) {
         combo.setRequired(required);
      }

      @Override
      public boolean isOut() {
         // Always reports true, whatever the combo holds.
         return Boolean.TRUE;
      }

      @Override
      public void setAccessibility(String accessibility) {
         getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
         combo.setAccessibility(accessibility);
      }


   }
}
