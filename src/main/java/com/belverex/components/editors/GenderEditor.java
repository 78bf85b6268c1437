package com.belverex.components.editors;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.RadioExclusivity;
import com.belverex.language.Gender;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Responder;

import java.util.function.BooleanSupplier;

// We ignore focus and required handling in the Gender Editor.

/**
 * Implements gender-specific entry field consisting of two checkboxes - Female and Male.
 * Supports all Editor API with just a few modifications.
 * <p>
 * Gender field is mandatory and accepts either female or male selection.
 */
public class GenderEditor extends Group implements EntryFields.CustomField {
    private static final BooleanSupplier TRUTH = () -> true;

    /**
     * Built in field initializers, so both radios are attached to this group when it is
     * constructed.
     */
    private final Radio female = genderRadio(Gender.FEMALE);
    private final Radio male = genderRadio(Gender.MALE);

    private Runnable listener;

    /**
     * Each radio's width is its own label width plus 50. Male starts at female's width.
     */
    private Radio genderRadio(Gender gender) {
        Label label = new Label().setText(gender);
        int width = label.calculateWidth() + 50;

        // setOnChange must be called before a radio is clicked. Until then listener is null and a
        // click throws NullPointerException.
        Radio radio = (Radio) new Radio()
                .setGroup(RadioExclusivity.GENDER)
                .setOnClick(() -> listener.run())
                .setFrame(gender == Gender.FEMALE ? 0
                        : new Label().setText(Gender.FEMALE).calculateWidth() + 50, 0, width, 0)
                .setParent(this);

        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(0, 0, 10, 0).setParent(radio);

        label.setFont(AccountFonts.GENDER_CHECKBOX)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(15, 0, 0, 0)
                .setParent(radio);

        return radio;
    }

    /**
     * Selects provided gender.
     *
     * @param gender Gender to select. If some other object passed then nothing gets selected.
     * @return this object (for chained call setup)
     */
    public GenderEditor setValue(Gender gender) {
        // Any other value, including null, clears both radios.
        male.setChecked(gender == Gender.MALE);
        female.setChecked(gender == Gender.FEMALE);
        return this;
    }

    /**
     * Returns currently selected Gender or null if nothing is checked.
     *
     * @return Gender entered.
     */
    public Gender getValue() {
        return male.isChecked() ? Gender.MALE :
                female.isChecked() ? Gender.FEMALE : null;
    }

    @Override
    public BooleanSupplier isSet() {
        return () -> male.isChecked() || female.isChecked();
    }

    @Override
    public BooleanSupplier isOut() {
        // Always out, whatever is selected.
        return TRUTH;
    }

    /**
     * Currently ignored, gender editor is mandatory and accepts either one selection so it
     * always is valid.
     *
     * @return null
     */
    @Override
    public Responder setRequired(boolean required) {
        // Returns null, so calls on this editor cannot be chained.
        return null;
    }

    /**
     * Always returns true.
     */
    @Override
    public BooleanSupplier isValid() {
        return TRUTH;
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    @Override
    public Language.Dictionary errorMessage() {
        return null;
    }

    @Override
    public Responder setOnChange(Runnable listener) {
        this.listener = listener;
        // Returns null rather than this, so the call cannot be chained.
        return null;
    }

    /**
     * Ignored.
     */
    @Override
    public Responder setOnFocus(Runnable listener) {
        return null;
    }
}
