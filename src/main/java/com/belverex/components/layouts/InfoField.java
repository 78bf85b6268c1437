/*
 * Holds the value side of one InfoPanel row, with an optional description shown by the panel
 * beside it. The value is one of three kinds: plain or HTML text, a dictionary entry, or a view.
 * Setters only record the kind and the value. updateContent rebuilds this group's single child
 * from the current kind and returns the row height the panel should use.
 */
package com.belverex.components.layouts;

import com.belverex.appointment.AppointmentFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.View;
import lombok.Getter;
import lombok.Setter;

public class InfoField extends Group {

    public static final int DEFAULT_HEIGHT = 20;
    private static final Font DEFAULT_TEXT_FONT = AppointmentFonts.CASE_SIMPLE_TEXT;

    /**
     * Requested row height. InfoPanel stores -1 when none is given, and updateContent raises it to
     * at least DEFAULT_HEIGHT: -1 gives 20, and 35 stays 35.
     */
    private int height;
    @Getter
    @Setter
    private Font labelFont;
    @Getter
    @Setter
    private Font textFont;
    private final Language.Dictionary description;
    private FieldType fieldType;
    private Language.Dictionary dictionaryValue;
    private View viewValue;
    private String stringValue;
    private boolean isHTML;
    /**
     * True when there is no description. It is set only by the constructors, and InfoPanel reads
     * it to skip the label column.
     */
    boolean textOnly;

    public InfoField(Language.Dictionary description, String stringValue) {
        this.textOnly = description == null;
        this.description = description;
        this.fieldType = FieldType.STRING;
        this.stringValue = stringValue;
    }

    public InfoField(Language.Dictionary description, Language.Dictionary dictionaryValue) {
        this.textOnly = description == null;
        this.description = description;
        this.fieldType = FieldType.DICTIONARY;
        this.dictionaryValue = dictionaryValue;
    }

    public InfoField(Language.Dictionary description, View viewValue) {
        this.textOnly = description == null;
        this.description = description;
        this.fieldType = FieldType.VIEW;
        this.viewValue = viewValue;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Switching kind leaves the older values in their fields, where they are ignored. Nothing is
     * redrawn until updateContent.
     */
    public void setValue(View value) {
        this.fieldType = FieldType.VIEW;
        this.viewValue = value;
    }

    public void setValue(Language.Dictionary value) {
        this.fieldType = FieldType.DICTIONARY;
        this.dictionaryValue = value;
    }

    public void setValue(String value) {
        setValue(value, false);
    }

    public void setValue(String value, boolean isHTML) {
        this.fieldType = FieldType.STRING;
        this.stringValue = value;
        this.isHTML = isHTML;
    }

    public Language.Dictionary getDescription() {
        return description;
    }

    public int updateContent() {
        // Children are cleared first, so calling this again does not stack duplicate value views.
        getChildren().clear();
        switch (fieldType) {
            case STRING -> pinStringValue();
            case VIEW -> pinViewValue();
            case DICTIONARY -> pinDictionaryValue();
            default -> {
            }
        }
        return Math.max(height, DEFAULT_HEIGHT);
    }

    private void pinStringValue() {
        Label value = (Label) new Label()
                .setFont(textFont == null ? DEFAULT_TEXT_FONT : textFont)
                .setParent(this, BaseGroup.Measurements.column());

        if (isHTML) {
            value.setHTML(stringValue);
        } else {
            value.setText(stringValue);
        }
    }

    private void pinViewValue() {
        // The supplied view itself is attached as the child, not a copy.
        viewValue.setParent(this, BaseGroup.Measurements.column());
    }

    private void pinDictionaryValue() {
        new Label()
                .setText(dictionaryValue)
                .setFont(textFont == null ? DEFAULT_TEXT_FONT : textFont)
                .setParent(this, BaseGroup.Measurements.column());
    }

    /**
     * Returns the last string value even after the kind has changed to view or dictionary.
     */
    public String getString() {
        return stringValue;
    }

    private enum FieldType {
        STRING,
        DICTIONARY,
        VIEW
    }
}
