/*
 * A form field that shows display texts in a Combo widget and maps each chosen entry back to a
 * value of any type. It keeps the texts and values in two parallel lists, and the combo stores
 * 1-based positions into them. Subclasses turn each text into the shown label through
 * textToString. setTextsAndValues rebuilds the combo from copies of both lists, and add and remove
 * edit the lists and then rebuild. The holder set in the constructor turns values into combo
 * positions and back, and repaint picks small or base styling from isSmallCombo.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class AbstractGenericComboField<T, E> extends FieldAdapter<E> {
    private final Combo combo = new Combo();
    private Image dropdownImage;
    private boolean isSmallCombo;
    private float smallComboHeight;
    /**
     * Parallel with values: index i in both lists is combo entry i + 1.
     */
    private List<T> texts;
    private List<E> values;

    protected AbstractGenericComboField() {
        this(new ArrayList<>(), new ArrayList<>());
    }

    protected AbstractGenericComboField(List<T> texts, List<E> values) {
        attachChild(combo);
        setHolder(new GenericComboHolder());
        combo.setFont(getDecoration().getTextFont());
        getMeasurements().setHeight(64);
        // Arrow icon placed in the content group at a fixed frame.
        dropdownImage = (Image) new Image().setResource(Icons.ICON_ARROW_DOWN).
                setFrame(100, -36, 0,
                        12, 100, 0,
                        0, 24)
                .setParent(getContentGroup());
        addBorder();
        // The lists passed in are copied, so later changes by the caller do not reach the combo.
        setTextsAndValues(texts, values);
        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
    }

    @Override
    protected void additionalRepaintAction() {
        if (isSmallCombo) {
            configureSmallComboStyle(combo);
        } else {
            configureBaseComboStyle(combo);
        }
    }

    public void setSmallCombo(float height) {
        setSmallCombo(true, height);
    }

    /**
     * Passing false only records the flag and height; a border removed, alignment centered or
     * arrow hidden by an earlier true call stays as it is.
     */
    public void setSmallCombo(boolean isSmallCombo, float height) {
        this.isSmallCombo = isSmallCombo;
        setHeight(height);
        if (isSmallCombo) {
            removeBorder();
            combo.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            dropdownImage.setAlpha(false);
        }
    }

    public E getSelectedValue() {
        // Maps the 1-based position back to a list index, so position 3 gives values.get(2) and
        // position 0 gives null.
        return combo.getValue() == 0 ? null : values.get(combo.getValue() - 1);
    }

    public void add(T text, E value) {
        // Duplicate texts (by equals) are ignored, and their value is dropped with them; values
        // themselves are not checked for duplicates.
        if (!texts.contains(text)) {
            texts.add(text);
            values.add(value);
            setTextsAndValues(texts, values);
        }
    }

    /**
     * Clears and refills the whole combo, so every entry is renumbered from 1 in list order.
     */
    public void setTextsAndValues(List<T> textList, List<E> valueList) {
        combo.clear();
        texts = new ArrayList<>(textList);
        values = new Vector<>(valueList);
        // Combo values are 1-based; 0 means nothing is selected
        for (int i = 0; i < textList.size(); i++) {
            combo.add(textToString(textList.get(i)), i + 1);
        }
    }

    public void remove(T text) {
        if (texts.contains(text)) {
            // Uses the first matching text and removes the value at the same index, which keeps
            // both lists in step.
            int index = texts.indexOf(text);
            texts.remove(index);
            values.remove(index);
            setTextsAndValues(texts, values);
        }
    }

    /**
     * Sets the raw 1-based position directly, without the holder's clearError.
     */
    public void setIntValue(int value) {
        combo.setValue(value);
    }

    public int getIntValue() {
        return combo.getValue();
    }

    public void setComboAlignment(BaseStyle.Horizontally horizontally, BaseStyle.Vertically vertically) {
        combo.setAlignment(horizontally, vertically);
    }

    public int getComboValue() {
        return combo.getValue();
    }

    protected abstract String textToString(T text);

    public List<T> getTexts() {
        return texts;
    }

    public List<E> getValues() {
        return values;
    }

    public void removeAll() {
        getHolder().clear();
    }

    protected class GenericComboHolder extends FieldHolder<E> {

        @Override
        public void setValue(E value) {
            clearError();
            // indexOf returns -1 for a value not in the list, so position 0 is set and nothing is
            // selected.
            combo.setValue(values.indexOf(value) + 1);
        }

        @Override
        public E getValue() {
            return combo.getValue() == 0 ? null : values.get(combo.getValue() - 1);
        }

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
        public boolean isSet() {
            return combo.getValue() != 0;
        }

        @Override
        public void setIdentifier(String identifier) {
            combo.setIdentifier(identifier);
        }

        @Override
        public void clear() {
            // Empties the internal copies in place, so lists returned earlier by getTexts and
            // getValues become empty too.
            combo.clear();
            texts.clear();
            values.clear();
            // Nothing is left to select, so no old position stays selected.
            combo.setValue(0);
        }

        @Override
        public void reset() {
            // null maps to position 0 through setValue unless a null value is in the list.
            setValue(null);
        }

        @Override
        public void setRequired(boolean required) {
            combo.setRequired(required);
        }

        @Override
        public boolean isOut() {
            return Boolean.TRUE;
        }

        @Override
        public void setAccessibility(String accessibility) {
            // The placeholder label is hidden from accessibility so only the combo carries the
            // description.
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            combo.setAccessibility(accessibility);
        }
    }
}
