/*
 * Wraps a platform Date view as a LocalDate field: DateEditHolder forwards value, focus,
 * listeners, font, identifier and required flag to it, and clearing sets the value to null. Every
 * constructor delegates to the two-argument one, which attaches the date view, adds the error
 * image, border and placeholder. On repaint the placeholder sits at the top and the date view
 * below it, with its right side pulled in further when an error image is shown.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.View;

public class DateEditField extends FieldAdapter<LocalDate> {

    private final Date dateEdit;
    private float customPaddingAfterErrorImage = 0;

    public DateEditField(Language.Dictionary placeholder, Date dateEdit) {
        this.dateEdit = dateEdit;

        setHolder(new DateEditHolder());
        // The date view is attached as a child before its font and frames are configured.
        attachChild(dateEdit);

        dateEdit.setFont(getDecoration().getTextFont());

        attachErrorImage();

        getMeasurements().setAfterMargin(8);
        addBorder();
        setPlaceholder(placeholder);
    }

    public DateEditField() {
        this(null, new Date());
    }

    public DateEditField(Language.Dictionary placeholder) {
        this(placeholder, new Date());
    }

    public DateEditField(Date dateEdit) {
        this(null, dateEdit);
    }

    @Override
    protected void layoutPlaceholder() {
        // The placeholder label occupies a 16-high strip starting 4 from the top, leaving room for
        // the date view framed from 20 down.
        getPlaceholderLabel().setFrame(12, 4, 0, 16);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseContentStyle();
        configureDateEditStyle(dateEdit);
    }

    @Override
    public View setDisabled(boolean disabled) {
        // The inner date view is disabled too, so it stops taking input rather than only the
        // wrapper changing state.
        dateEdit.setDisabled(disabled);
        return super.setDisabled(disabled);
    }

    @Override
    protected void configureDateEditStyle(View dateEdit) {
        // The third argument is -(padding + 12): with no error it is -12; with an error and a
        // custom padding of 20 it becomes -32, keeping the date text clear of the error image.
        dateEdit.setFrame(12, 20, -((this.hasError() ? getErrorImagePadding() : 0) + 12), 24);
    }

    private float getErrorImagePadding() {
        // Zero means no custom padding, so getErrorImageOffset is used instead; an exact padding
        // of 0 therefore cannot be chosen.
        if (customPaddingAfterErrorImage != 0) {
            return customPaddingAfterErrorImage;
        }
        return getErrorImageOffset();
    }

    public DateEditField setCustomPaddingAfterErrorImage(float customPaddingAfterErrorImage) {
        this.customPaddingAfterErrorImage = customPaddingAfterErrorImage;
        return this;
    }

    public DateEditField setRange(LocalDate start, LocalDate end) {
        dateEdit.setRange(start, end);
        return this;
    }

    private final class DateEditHolder extends FieldHolder<LocalDate> {

        @Override
        public LocalDate getValue() {
            return dateEdit.getValue();
        }

        @Override
        public void setValue(LocalDate value) {
            dateEdit.setValue(value);
        }

        @Override
        public boolean isSelected() {
            return dateEdit.isFocused();
        }

        @Override
        public void setIdentifier(String identifier) {
            dateEdit.setIdentifier(identifier);
        }

        @Override
        public void setOnChange(Runnable runnable) {
            dateEdit.setOnChange(runnable);
        }

        @Override
        public void setOnFocus(Runnable runnable) {
            dateEdit.setOnFocus(runnable);
        }

        @Override
        public void setFont(Font font) {
            dateEdit.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable runnable) {
            dateEdit.setOnLeave(runnable);
        }

        @Override
        public void clear() {
            dateEdit.setValue(null);
        }

        @Override
        public void focus() {
            dateEdit.setFocus();
        }

        @Override
        public boolean isSet() {
            // A null date counts as unset, matching clear, which stores null.
            return dateEdit.getValue() != null;
        }

        @Override
        public void setRequired(boolean value) {
            dateEdit.setRequired(value);
        }

    }

}
