/*
 * Wraps a MultiSelectEditor as a styled-form field whose generic value is a String. The
 * constructor attaches the editor, installs the inner holder and adds a border. Option, selection
 * and read-only calls pass straight to the editor. The holder forwards value, callbacks, clearing
 * and identifier to that same editor. Each repaint reapplies the base edit style.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.List;

/**
 * This class represents a field to display and edit a multi-select in a styledForm
 */
public class MultiSelectField extends FieldAdapter<String> {

    /**
     * The one editor instance is shared by the field's methods and the holder, so both act on the
     * same selection state.
     */
    private final MultiSelectEditor editor = new MultiSelectEditor();

    public MultiSelectField() {
        attachChild(editor);
        setHolder(new MultiSelectHolder());
        addBorder();
    }

    public MultiSelectField add(String label, int value) {
        this.editor.add(label, value);
        return this;
    }

    public MultiSelectField add(Language.Dictionary label, int value) {
        this.editor.add(label, value);
        return this;
    }

    public List<Integer> getValues() {
        return editor.getValues();
    }

    public MultiSelectField setReadOnly(boolean flag) {
        editor.setReadOnly(flag);
        return this;
    }

    /**
     * acceptOrdering is passed through unchanged, while the one-argument overload below calls the
     * editor's own one-argument setValues.
     */
    public MultiSelectField setValues(List<Integer> values, boolean acceptOrdering) {
        this.editor.setValues(values, acceptOrdering);
        return this;
    }

    public MultiSelectField setValues(List<Integer> values) {
        this.editor.setValues(values);
        return this;
    }

    public MultiSelectField setContentHeight(boolean flag) {
        this.editor.setContentHeight(flag);
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // Runs on every repaint so the editor keeps the current base edit styling.
        configureBaseEditStyle(editor);
    }

    private class MultiSelectHolder extends FieldHolder<String>{
        @Override
        public String getValue() {
            return editor.getValue();
        }

        @Override
        public void setValue(String value) {
            editor.setValue(value);
        }

        @Override
        public void setOnChange(Runnable runnable) {
            editor.setOnChange(runnable);
        }

        @Override
        public void setOnFocus(Runnable runnable) {
            editor.setOnFocus(runnable);
        }

        @Override
        public boolean isSet() {
            // Required-field checks see the field as filled only when the editor's String value is
            // not empty by StringUtils.isEmpty.
            return !StringUtils.isEmpty(editor.getValue());
        }

        @Override
        public String getNotFilledErrorMessage() {
            // Uses the shared required-field message, not one specific to this field.
            return XVL.formatter.format(Wizard.FIELD_IS_REQUIRED);
        }

        @Override
        public void clear() {
            editor.clear();
        }

        @Override
        public void setIdentifier(String identifier) {
            editor.setIdentifier(identifier);
        }
    }
}
