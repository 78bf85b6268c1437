/*
 * Lets the user pick one of three genders through radio buttons, with a small info button that
 * opens a disclaimer dialog. The constructor builds one InternalRadio per allowed gender, then
 * installs GenderEditHolder, which reads and writes the value only through the radios' checked
 * states. Layout goes through the holder's wrapHeight, which calls placeRadios to put the radios
 * in one row when they fit the width, or in a column otherwise, and returns the height that layout
 * needs. A radio click runs whatever listener was last passed to the holder's setOnClick. The
 * field validates only while some radio is checked.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.Gender;
import com.belverex.language.Home;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseCheck;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenderEditField extends FieldAdapter<Gender> {

    private static final int INFO_BUTTON_PADDING_LEFT = 2;
    private static final int RADIOS_TOP_OFFSET = 25;
    /**
     * The order here is the order the radios are placed on screen and the order getValue scans
     * them in.
     */
    private static final List<Gender> ALLOWED_GENDERS = Arrays.asList(Gender.FEMALE, Gender.MALE, Gender.OTHER);

    private ButtonField infoButton;
    private Runnable listener;
    private final List<InternalRadio> genderRadios = new ArrayList<>();

    public GenderEditField() {
        this(null);
    }

    /**
     * The radios are built first because every holder method and the identifier propagation walk
     * genderRadios, so the list must already hold all three entries.
     */
    public GenderEditField(Language.Dictionary placeholderDictionary) {
        initGenderMap();
        attachPlaceholders();
        setHolder(new GenderEditHolder());
        attachErrorImage();
        setIdentifier("sex-field");
        validate(() -> getHolder().isSet());
        getDecoration().setInsidePlaceholderFont(getDecoration().getOutsideFont());
        getDecoration().setBorderColor(null);
        getDecoration().setErrorBorderColor(null);
        setWrapType(WrapType.WRAP_HEIGHT);
        createInfoButton();
        setPlaceholder(placeholderDictionary);
    }

    /**
     * The button is first placed 12px right of the placeholder label's measured width at 24x24;
     * each repaint then moves it to the 2px offset.
     */
    private void createInfoButton() {
        infoButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.WHITE)
                .icon(Icons.GENDER_I_MARK, FieldAdapter.IconArrangement.CENTER)
            .setOnClick(() -> Dialog.create(Home.GENDER_DISCLAIMER))
                .setParent(getContentGroup())
                .setFrame(getPlaceholderLabel().calculateWidth() + 12,
                        0,
                        24,
                        24);
    }

    /**
     * The alpha is driven by a boolean that is true when the user has no permissions at all or
     * holds either translator grant. It is recomputed on every repaint, so permission changes show
     * up on the next repaint.
     */
    private void setInfoButtonPlacementAndVisibility() {
        infoButton.setAlpha(CollectionUtils.isEmpty(UserDetails.getPermissions()) ||
                        UserDetails.hasGrant(new GrantEnum[]{GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN}))
                .setFrame(getPlaceholderLabel().calculateWidth() + INFO_BUTTON_PADDING_LEFT, 0,
                        24,
                        24);
    }

    private void initGenderMap() {
        ALLOWED_GENDERS.forEach(gender ->
            genderRadios.add((InternalRadio) new InternalRadio(gender).setParent(this))
        );
    }

    @Override
    protected void layoutPlaceholder() {
        getPlaceholderLabel().setFrame(0, 4, 0, 16);
    }

    @Override
    protected void additionalRepaintAction() {
        // The error label is pinned at y=48, below the radio area.
        getErrorLabel().setFrame(0, 48, 0, 0);
        setInfoButtonPlacementAndVisibility();
    }

    /**
     * For example, with label widths 50, 40 and 60, the one-row estimate is 3*(16+24)+150 = 270. A
     * width of 300 gives a row with lefts 0, 90 and 170 and a returned height of 64. A width of
     * 250 gives a column with tops 25, 53 and 81, and returns 109+24 = 133.
     */
    private float placeRadios(float width) {
        // each radio's height
        final float radioHeight = 24;
        // vertical gap between each radio
        final float verticalGap = 4;
        // horizontal gap between each radio
        final float horizontalGap = 16;
        // space before the radio label, taken by the radio circle
        final float labelMarginLeft = 24;
        // total width needed to place all radios in one row
        float dynamicWidthRadios = genderRadios.stream().map(genderRadio -> horizontalGap + radioHeight + genderRadio.labelWidth)
                .reduce(0f, Float::sum);
        // The field's own measured width is preferred; the width passed in is used only while no
        // positive width has been measured yet.
        float dynamicWidth = getMeasurements().getWidth() > 0 ? getMeasurements().getWidth() : width;
        // This is a strict comparison, so a width exactly equal to the estimate falls back to the
        // vertical layout.
        final boolean dynamicRadioGroup = dynamicWidth > dynamicWidthRadios;
        float top = RADIOS_TOP_OFFSET;
        float left = 0;
        for(InternalRadio genderRadio: genderRadios) {
            if (dynamicRadioGroup) {
                // render radio group horizontally
                final float radioWidth = labelMarginLeft + genderRadio.labelWidth;
                genderRadio.setFrame(left, top, radioWidth, 0);
                left += radioWidth + horizontalGap;
            } else {
                // reset left
                left = 0;
                // render radio group vertically
                genderRadio.setFrame(left, top, 0, radioHeight);
                top += radioHeight + verticalGap;
            }
        }
        // The row layout always reports a fixed 64; the column layout reports the last radio's top
        // plus one radio height.
        return dynamicRadioGroup ? 64 : top + radioHeight;
    }

    /**
     * This replaces the default RadioExclusivity.GENDER group on all three radios, so exclusivity
     * then follows the given group.
     */
    public void setRadioGroup(Radio.RadioGroup group) {
        genderRadios.forEach(genderRadio -> genderRadio.setGroup(group));
    }

    private final class GenderEditHolder extends FieldHolder<Gender> {

        @Override
        public Gender getValue() {
            // This returns the first checked radio in ALLOWED_GENDERS order, or null when none is
            // checked.
            return genderRadios.stream().filter(BaseCheck::isChecked).map(InternalRadio::getGender).
                    findFirst().orElse(null);
        }


        @Override
        public void setValue(Gender gender) {
            // Exactly the matching radio is checked; a null or unlisted gender unchecks all of
            // them.
            genderRadios.forEach(genderRadio -> genderRadio.setChecked(genderRadio.gender == gender));
        }

        @Override
        public void setOnClick(Runnable listener) {
            GenderEditField.this.listener = listener;
        }


        @Override
        public void clear() {
            genderRadios.forEach(genderRadio -> genderRadio.setChecked(false));
        }

        @Override
        public boolean isSet() {
            return genderRadios.stream().anyMatch(BaseCheck::isChecked);
        }

        @Override
        public float wrapHeight(float width, float height) {
            // Called with the available width; the returned height comes from placeRadios, which
            // also positions the radios as a side effect.
            return placeRadios(width);
        }

        @Override
        public void setIdentifier(String identifier) {
            super.setIdentifier(identifier);
            // Each radio gets the field identifier with the lower-cased gender name appended, e.g.
            // "sex-field" becomes "sex-fieldfemale".
            genderRadios.forEach(genderRadio -> genderRadio.setIdentifier(identifier + genderRadio.getGender().name().toLowerCase()));
        }
    }

    public final class InternalRadio extends Radio {
        private final Gender gender;
        private final Label genderLabel;
        /**
         * Measured once at construction; placeRadios uses it both for the one-row estimate and for
         * each radio's width.
         */
        private final int labelWidth;

        private InternalRadio(Gender gender) {
            this.gender = gender;
            // The label starts at x=24 to leave room for the circle drawn at x=2 with width 20.
            genderLabel = (Label) new Label().setText(gender)
                    .setFont(AccountFonts.FIELD_SIMPLE_TEXT)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(24, 0, 0, 0)
                    .setParent(this);
            labelWidth = genderLabel.calculateWidth();
            Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(2, 0, 20, 0).setParent(this);
            setGroup(RadioExclusivity.GENDER);
            // This reads the outer listener at click time, so a later setOnClick also applies to
            // radios that already exist.
            setOnClick(() -> GenderEditField.this.listener.run());
        }

        public Gender getGender() {
            return gender;
        }
    }
}
