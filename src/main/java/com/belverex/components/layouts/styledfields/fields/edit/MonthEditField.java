/*
 * Wraps a Month picker in a styled field whose value is a LocalDate pinned to the first day of the
 * chosen month. The constructor attaches the picker, the error image and a border, then installs
 * MonthEditHolder. The FieldAdapter base reads, writes and clears the picker through that holder,
 * and wires its callbacks there too. On each repaint the picker is framed below the placeholder
 * label, and its right edge is pulled in further while an error is shown so the error image fits.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Month;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class MonthEditField extends FieldAdapter<LocalDate> {

    private final Month monthEdit;
    /**
     * Zero means no custom padding, so getErrorImagePadding falls back to the base class error
     * image offset; setting zero again restores that default.
     */
    private float customPaddingAfterErrorImage = 0;

    public MonthEditField(Language.Dictionary placeholder, Month month) {
        this.monthEdit = month;
        setHolder(new MonthEditHolder());

        attachChild(month);
        month.setFont(getDecoration().getTextFont());
        attachErrorImage();
        getMeasurements().setAfterMargin(8);
        addBorder();

        setPlaceholder(placeholder);
    }

    public MonthEditField() {
        this(null, new Month());
    }

    public MonthEditField(Language.Dictionary placeholder) {
        this(placeholder, new Month());
    }

    public MonthEditField(Month month) {
        this(null, month);
    }

    @Override
    protected void layoutPlaceholder() {
        // Uses the same 12 left offset as the picker in configureDateEditStyle, with the label
        // placed above the picker's top offset of 20.
        getPlaceholderLabel().setFrame(12, 4, 0, 16);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseContentStyle();
        configureDateEditStyle(monthEdit);
    }

    @Override
    public View setDisabled(boolean disabled) {
        monthEdit.setDisabled(disabled);
        return super.setDisabled(disabled);
    }

    @Override
    protected void configureDateEditStyle(View edit) {
        // Example: with an error and an offset of 20, rightMargin becomes 32 and the third frame
        // argument is -32; without an error it is -12.
        float rightMargin = 12;
        if (hasError()) {
            rightMargin += getErrorImagePadding();
        }
        edit.setFrame(12, 20, -1 * rightMargin, 24);
    }

    private float getErrorImagePadding() {
        if (customPaddingAfterErrorImage != 0) {
            return customPaddingAfterErrorImage;
        }
        return getErrorImageOffset();
    }

    public MonthEditField setCustomPaddingAfterErrorImage(float customPaddingAfterErrorImage) {
        this.customPaddingAfterErrorImage = customPaddingAfterErrorImage;
        return this;
    }

    public MonthEditField setRange(LocalDate firstDate, LocalDate secondDate) {
        // Only month and year of each date reach the picker, so the day parts are dropped; both
        // dates must be non-null.
        monthEdit.setRange(firstDate.getMonth(), firstDate.getYear(), secondDate.getMonth(), secondDate.getYear());
        return this;
    }

    private final class MonthEditHolder extends FieldHolder<LocalDate> {

        @Override
        public void setValue(LocalDate value) {
            // A null value does not blank the picker; clear() resets it to the current month and
            // year instead.
            if (value == null) {
                clear();
                return;
            }
            monthEdit.setValue(value.getMonth(), value.getYear());
        }

        @Override
        public void setOnChange(Runnable command) {
            monthEdit.setOnChange(command);
        }

        @Override
        public void setOnFocus(Runnable command) {
            monthEdit.setOnFocus(command);
        }

        @Override
        public void setFont(Font font) {
            monthEdit.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable command) {
            monthEdit.setOnLeave(command);
        }

        @Override
        public void clear() {
            // Clearing selects the current month rather than leaving the picker empty, so a
            // cleared field still yields a date from getValue.
            LocalDate now = XVL.device.getCurrentDate(0);
            monthEdit.setValue(now.getMonth(), now.getYear());
        }

        @Override
        public void focus() {
            monthEdit.setFocus();
        }

        @Override
        public LocalDate getValue() {
            try {
                // The day is fixed to 1, so any two dates in the same month read back equal; a
                // NumberFormatException while reading the picker yields null instead of
                // propagating.
                return LocalDate.of(monthEdit.getYear(), monthEdit.getMonth(), 1);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public boolean isSelected() {
            return monthEdit.isFocused();
        }

        @Override
        public boolean isSet() {
            try {
                // A year or month of 0 counts as unset, as does a picker whose values cannot be
                // parsed.
                return monthEdit.getYear() != 0 && monthEdit.getMonth() != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public void setIdentifier(String identifier) {
            monthEdit.setIdentifier(identifier);
        }

        @Override
        public void setRequired(boolean value) {
            monthEdit.setRequired(value);
        }
    }

}
