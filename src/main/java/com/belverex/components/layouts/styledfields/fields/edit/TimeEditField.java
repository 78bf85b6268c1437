/*
 * Wraps a Clock time editor in the styled-field framework. The constructor attaches the Clock as a
 * child, styles it, and installs an inner holder through which the base class reads and writes
 * LocalTime values. The holder passes every value, focus, listener, font and required call
 * straight to the same Clock instance, so the field keeps no value of its own. An empty value is
 * null: clear stores null and isSet tests for non-null.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalTime;

public class TimeEditField extends FieldAdapter<LocalTime> {

    private final Clock timeEdit = new Clock();

    public TimeEditField() {
        this(null);
    }

    public TimeEditField(Language.Dictionary watermarkDictionary) {
        // The holder is installed before the Clock is attached and styled. Its methods read the
        // timeEdit field, which is already initialised when the constructor body runs.
        setHolder(new TimeEditHolder());

        attachChild(timeEdit);

        timeEdit.setFont(getDecoration().getTextFont());

        attachErrorImage();

        getMeasurements().setAfterMargin(8);

        addBorder();

        // The no-argument constructor passes a null dictionary, which reaches setPlaceholder
        // unchanged.
        setPlaceholder(watermarkDictionary);
    }

    @Override
    protected void layoutPlaceholder() {
        getPlaceholderLabel().setFrame(12, 4, 0, 16);
    }

    @Override
    protected void additionalRepaintAction() {
        configureBaseContentStyle();
        configureDateEditStyle(timeEdit);
    }

    /**
     * Returns this so a range can be chained onto construction.
     */
    public TimeEditField setRange(LocalTime minTime, LocalTime maxTime) {
        timeEdit.setRange(minTime, maxTime);
        return this;
    }

    private class TimeEditHolder extends FieldHolder<LocalTime> {

        @Override
        public LocalTime getValue() {
            return timeEdit.getValue();
        }

        @Override
        public void setValue(LocalTime value) {
            timeEdit.setValue(value);
        }

        @Override
        public boolean isSelected() {
            return timeEdit.isFocused();
        }

        @Override
        public void setIdentifier(String identifier) {
            timeEdit.setIdentifier(identifier);
        }

        @Override
        public void setOnChange(Runnable onValueChange) {
            timeEdit.setOnChange(onValueChange);
        }

        @Override
        public void setOnFocus(Runnable onFocus) {
            timeEdit.setOnFocus(onFocus);
        }

        @Override
        public void setFont(Font font) {
            timeEdit.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable onLeave) {
            timeEdit.setOnLeave(onLeave);
        }

        @Override
        public void clear() {
            timeEdit.setValue(null);
        }

        @Override
        public void focus() {
            timeEdit.setFocus();
        }

        @Override
        public boolean isSet() {
            return timeEdit.getValue() != null;
        }

        @Override
        public void setRequired(boolean required) {
            timeEdit.setRequired(required);
        }
    }
}
