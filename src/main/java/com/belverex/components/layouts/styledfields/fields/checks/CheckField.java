package com.belverex.components.layouts.styledfields.fields.checks;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class CheckField extends FieldAdapter<Boolean> {

    /**
     * This value serves as both the box's inset and its corner radius. The three sizes add up to
     * the 31 px left column (3 × 2 + 17 + 8).
     */
    private static final int CHECK_PADDING_PX = 3;
    private static final int CHECK_SPACING_PX = 8;
    private static final int CHECK_SIZE_PX = 17;
    private final Check check;
    private final Image styledCheck;
    private final Label checkContent;
    
    public CheckField() {
        this(CheckStyle.BLUE, null);
    }

    public CheckField(String text) {
        this(CheckStyle.BLUE, null);
        // A plain string can't go through the dictionary constructor, so the text is applied
        // afterwards as the placeholder.
        setPlaceholder(text);
    }

    public CheckField(Language.Dictionary text) {
        this(CheckStyle.BLUE, text);
    }

    public enum CheckStyle {
        BLUE(Elements.CheckStyle.CHECK, XVL.Colors.WHITE, AccountFonts.FIELD_SIMPLE_TEXT),
        /**
         * WHITE has no background colour, so setBackground receives null.
         */
        WHITE(Elements.CheckStyle.WHITE_CHECK, null, Elements.ButtonStyle.Fonts.WHITE_ON_BLUE);

        private final Elements.CheckStyle type;
        private final Color backgroundColor;
        private final Font font;

        CheckStyle(Elements.CheckStyle checkStyle, Color color, Font font) {
            this.type = checkStyle;
            this.backgroundColor = color;
            this.font = font;
        }
    }

    public CheckField(CheckStyle checkStyle, Language.Dictionary text) {
        check = new Check();
        styledCheck = Elements.styledCheckbox(checkStyle.type);
        checkContent = Elements.createCheckTextLabel();
        checkContent.setFont(checkStyle.font);
        checkContent.setText(text);

        styledCheck.setRadius(CHECK_PADDING_PX);
        styledCheck.setParent(check);

        checkContent.setParent(check);
        attachChild(check);
        setHolder(new CheckHolder());
        setDecoration(new CheckDecoration());
        removeBorder();
        setBackground(checkStyle.backgroundColor);
        setMinHeight(24);
        setWrapType(WrapType.WRAP_HEIGHT);
        // A null dictionary produces no identifier at all.
        setIdentifierForContentLabel(text);
        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
    }

    private void setIdentifierForContentLabel(Language.Dictionary text) {
        // A null dictionary becomes an empty string, and the String overload then skips it.
        setIdentifierForContentLabel(text == null ? "" : XVL.formatter.format(text));
    }

    private void setIdentifierForContentLabel(String text) {
        // Empty text leaves the label's current identifier alone. Otherwise "Accept" becomes
        // "Accept-label".
        if (StringUtils.isNotEmpty(text)) {
            checkContent.setIdentifier(text + "-label");
        }
    }

    public CheckField setText(Language.Dictionary text) {
        checkContent.setText(text);
        setIdentifierForContentLabel(text);
        return this;
    }

    public CheckField setText(Language.Dictionary text, Object... params) {
        checkContent.setText(text, params);
        setIdentifierForContentLabel(text);
        return this;
    }

    public CheckField setText(String text) {
        checkContent.setText(text);
        setIdentifierForContentLabel(text);
        return this;
    }

    public int calculateHeight(int maxWidth) {
        return checkContent.calculateHeight(maxWidth);
    }

    public float calculateWidth() {
        // The result is the label width plus the 31 px box column.
        return checkContent.calculateWidth() + getAdditionalElementSize();
    }

    @Override
    public CheckField clearError() {
        super.clearError();
        return this;
    }

    @Override
    public CheckField showError() {
        super.showError();
        return this;
    }

    @Override
    protected void setPlaceholderText() {
    }

    @Override
    protected void additionalRepaintAction() {
        styledCheck.setFrame(CHECK_PADDING_PX, CHECK_PADDING_PX, CHECK_SIZE_PX, CHECK_SIZE_PX);
        // The text starts after the 31 px box column. While an error shows, it ends 16 px short,
        // which is the band the error label is framed into below.
        checkContent.setFrame(0, getAdditionalElementSize(), 0, 0, 100, 0, 100,
                hasError() ? -16 : 0);
        getErrorLabel().setFrame(0, 0, 100, -16, 100, 0, 100, 0);
    }

    @Override
    protected float getAdditionalElementSize() {
        return CHECK_PADDING_PX * 2 + CHECK_SIZE_PX + CHECK_SPACING_PX;
    }

    private final class CheckHolder extends FieldHolder<Boolean> {
        @Override
        public Boolean getValue() {
            // The value, isSelected and isSet all read the same checked flag of the Check control.
            return isChecked();
        }

        @Override
        public void setValue(Boolean value) {
            checked(value);
        }

        @Override
        public void setOnClick(Runnable onClick) {
            check.setOnClick(onClick);
        }

        @Override
        public void clear() {
            check.setChecked(false);
        }

        @Override
        public void setChecked(boolean state) {
            check.setChecked(state);
        }

        @Override
        public boolean isSelected() {
            return check.isChecked();
        }

        @Override
        public boolean isSet() {
            return isSelected();
        }

        @Override
        public void setIdentifier(String identifier) {
            check.setIdentifier(identifier);
        }

        @Override
        public boolean isChecked() {
            return check.isChecked();
        }

        @Override
        public void click() {
            check.click();
        }

        @Override
        public void setPlaceholder(String text) {
            // One placeholder string becomes the visible label text, the label's accessibility
            // text, the label identifier and the check's aria text.
            checkContent.setText(text);
            checkContent.setAccessibility(text);
            setIdentifierForContentLabel(text);
            setAccessibility(text);
        }

        @Override
        public float wrapHeight(float width, float height) {
            // The text is measured at the width left after the box column, so 300 px wide measures
            // at 269. Another 16 px is added while an error shows.
            int textHeight = checkContent.calculateHeight((int) width -
                    (int) getAdditionalElementSize());
            int errorHeight = hasError() ? 16 : 0;
            return textHeight + errorHeight;
        }

        @Override
        public float wrapWidth(float height, float width) {
            return checkContent.calculateWidth() + getAdditionalElementSize();
        }

        @Override
        public void setAccessibility(String aria) {
            // The placeholder label is hidden from accessibility, and only the check control
            // carries the aria text.
            getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            check.setAccessibility(aria);
        }
    }

    private static final class CheckDecoration extends FieldDecoration {
        @Override
        public int getRadius() {
            // The field decoration gets square corners.
            return 0;
        }
    }
}
