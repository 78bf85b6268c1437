/*
 * Wraps a multi-line Memo as a bordered 112 px field with an error image, and pins its placeholder
 * to the top-leading corner. The holder passes value, focus, font, alignment and callback calls to
 * the Memo and counts the field as set when its text is non-empty. On each repaint the memo and
 * the placeholder are inset 12 px, and the trailing insets grow while an error shows. The bottom
 * 16 px go to the error label.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

public class MemoField extends FieldAdapter<String> {

    private static final int MEMO_FIELD_HEIGHT_PX = 112;
    private static final int LEFT_IOS_SHIRT_PX = 3;
    private static final int TOP_IOS_SHIRT_PX = 7;

    private final Memo memo;

    public MemoField() {
        this(null, new Memo());
    }

    public MemoField(Language.Dictionary dictionary) {
        this(dictionary, new Memo());
    }

    public MemoField(Memo memo) {
        this(null, memo);
    }

    /**
     * The shorter constructors create a new Memo or pass a null dictionary. The Memo's font is
     * replaced with the field font even when the caller supplies its own Memo.
     */
    public MemoField(Language.Dictionary dictionary, Memo memo) {
        this.memo = memo;
        this.memo.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
        attachChild(memo);
        setHolder(new MemoHolder());
        setHeight(MEMO_FIELD_HEIGHT_PX);
        attachErrorImage();
        getPlaceholderLabel().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP);
        addBorder();
        setPlaceholder(dictionary);
        setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
    }

    @Override
    protected void additionalRepaintAction() {
        // On iOS the memo's start offsets shrink by 3 and 7 px, so it sits nearer the edges than
        // the placeholder, which layoutPlaceholder always places at 12 px.
        boolean iosPlatform = XVL.device.platform() == BaseDevice.Platform.IOS;
        // The trailing offsets are -12 normally and -36 while an error shows (3 × -12).
        memo.setFrame(
                0, 12 - (iosPlatform ? LEFT_IOS_SHIRT_PX : 0),
                0, 12 - (iosPlatform ? TOP_IOS_SHIRT_PX : 0),
                100, (hasError() ? 3 : 1) * -12,
                100, -12);
        // At the default 112 px height the content group is 96 px tall and the error label starts
        // at y 96.
        getContentGroup().setFrame(0, 0, 0, getMeasurements().getHeight() - 16);
        getErrorLabel().setFrame(0, getMeasurements().getHeight() - 16, 0, 0);
        setPlaceholderText();
    }

    @Override
    protected void layoutPlaceholder() {
        // The placeholder shows only while the memo is empty, as judged by the holder's isSet.
        getPlaceholderLabel().setAlpha(!getHolder().isSet());
        getPlaceholderLabel().setFrame(
                0, 12,
                0, 12,
                100, (hasError() ? 3 : 1) * -12,
                100, -12);
    }

    private final class MemoHolder extends FieldHolder<String> {

        @Override
        public String getValue() {
            return memo.getValue();
        }

        @Override
        public void setValue(String value) {
            memo.setValue(value);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            memo.setOnChange(onChange);
        }

        @Override
        public void setOnFocus(Runnable onFocus) {
            memo.setOnFocus(onFocus);
        }

        @Override
        public void setFont(Font font) {
            memo.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable onLeave) {
            memo.setOnLeave(onLeave);
        }

        @Override
        public void clear() {
            memo.setValue(null);
        }

        @Override
        public boolean isSet() {
            return !StringUtils.isEmpty(memo.getValue());
        }

        @Override
        public boolean isSelected() {
            return memo.isFocused();
        }

        @Override
        public void setIdentifier(String identifier) {
            memo.setIdentifier(identifier);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontally) {
            memo.setAlignment(horizontally);
        }

        @Override
        public void setDirection(BaseStyle.Direction direction) {
            memo.setDirection(direction);
        }

        @Override
        public void setAccessibility(String accessibility) {
            // The placeholder is marked inaccessible so the accessibility text is attached to the
            // memo only.
            MemoField.this.getPlaceholderLabel().setAccessibility(StringUtils.INACCESSIBLE);
            memo.setAccessibility(accessibility);
        }
    }
}
