/*
 * A styled dropdown field around a Combo, drawn 64 px high with a border and a down-arrow icon at
 * its right edge. The holder forwards the change, focus and leave callbacks, the font, the
 * identifier and the value to the combo. A value of 0 counts as unset for required-field checks,
 * and setting a positive value clears any shown error.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.XVL;

public class ComboField extends FieldAdapter<Integer> {
    private final Combo combo = new Combo();

    public ComboField() {
        attachChild(combo);
        setHolder(new ComboHolder());
        // The combo starts with the decoration's default font; the holder's setFont can replace it
        // later.
        combo.setFont(getDecoration().getTextFont());
        getMeasurements().setHeight(64);
        new Image()
                .setResource(Icons.ICON_ARROW_DOWN)
                .setFrame(100, -36, 0, 12,
                        100, 0, 0, 24)
                .setParent(this.getContentGroup());
        addBorder();
    }

    @Override
    protected void additionalRepaintAction() {
        // The base edit style is re-applied to the combo on every repaint.
        configureBaseEditStyle(combo);
    }

    public Combo getCombo(){
        return combo;
    }

    private class ComboHolder extends FieldHolder<Integer> {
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
            // The value must not be null because it is unboxed for this check; only positive
            // values clear an error, so setting 0 leaves an error shown.
            if (value > 0) {
                ComboField.this.clearError();
            }
            combo.setValue(value);
        }

        @Override
        public boolean isSet() {
            // 0 is treated as no selection, so an empty required combo shows the required-field
            // message.
            return combo.getValue() != 0;
        }

        @Override
        public String getNotFilledErrorMessage() {
            return XVL.formatter.format(Wizard.FIELD_IS_REQUIRED);
        }

        @Override
        public void setIdentifier(String newIdentifier) {
            combo.setIdentifier(newIdentifier);
        }

        @Override
        public void clear() {
            combo.clear();
        }
    }
}
