package com.belverex.components.layouts.styledfields.fields;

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

/**
 * A bordered multi-line text field 112 pixels tall. A Memo fills the top 96 pixels and the error
 * label sits below it. The holder forwards value, focus, font and listener calls to the Memo, so
 * the adapter works with text without knowing about the Memo. Each repaint re-positions the Memo
 * and placeholder, narrowing them while an error is shown and nudging the Memo on iOS.
 */
public class MemoField extends FieldAdapter<String> {
  private static final int MEMO_FIELD_HEIGHT_PX = 112;
  private static final int MEMO_HEIGHT_PX = 96;
  /**
   * On iOS the Memo is moved 7 up and 3 left of the usual 12-pixel inset.
   */
  private static final int TOP_IOS_SHIRT_PX = 7;
  private static final int LEFT_IOS_SHIRT_PX = 3;

  private final Memo memo;

  public MemoField(Language.Dictionary label) {
    super();
    this.memo = new Memo();
    this.memo.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
    this.attachChild(this.memo);
    // The holder must be set before the height, error image and placeholder, because the adapter
    // reads it through later calls.
    this.setHolder(new MemoHolder());
    this.getMeasurements().setHeight(MEMO_FIELD_HEIGHT_PX);
    this.attachErrorImage();
    this.getPlaceholderLabel().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP);
    this.addBorder();
    this.setPlaceholder(label);
  }

  public MemoField() {
    // Without a label the placeholder is set to null.
    this(null);
  }

  @Override
  protected void additionalRepaintAction() {
    boolean isIos = XVL.device.platform() == BaseDevice.Platform.IOS;
    // The inset is 12 on each side, but on iOS the left becomes 9 and the top becomes 5. The right
    // inset is 12, or 36 while an error is shown.
    this.memo.setFrame(
        0,
        12 - (isIos ? LEFT_IOS_SHIRT_PX : 0),
        0,
        12 - (isIos ? TOP_IOS_SHIRT_PX : 0),
        100,
        -12 * (hasError() ? 3 : 1),
        100,
        -12);

    // 96 of the 112 pixels hold the content, leaving 16 for the error label.
    this.getContentGroup().setFrame(0, 0, 0, MEMO_HEIGHT_PX);
    this.getErrorLabel().setFrame(0, MEMO_HEIGHT_PX, 0, 0);

    this.setPlaceholderText();
  }

  @Override
  protected void layoutPlaceholder() {
    // The placeholder hides once the Memo has text. It uses the same insets as the Memo, without
    // the iOS shift.
    this.getPlaceholderLabel().setAlpha(!this.getHolder().isSet());
    this.getPlaceholderLabel()
        .setFrame(
            0,
            12,
            0,
            12,
            100,
            -12 * (hasError() ? 3 : 1),
            100,
            -12);
  }

  public MemoField setDirection(final BaseStyle.Direction direction) {
    memo.setDirection(direction);
    return this;
  }

  private class MemoHolder extends FieldHolder<String> {
    @Override
    public String getValue() {
      return MemoField.this.memo.getValue();
    }

    @Override
    public void setValue(String text) {
      MemoField.this.memo.setValue(text);
    }

    @Override
    public void setOnChange(Runnable action) {
      MemoField.this.memo.setOnChange(action);
    }

    @Override
    public void setOnFocus(Runnable action) {
      MemoField.this.memo.setOnFocus(action);
    }

    @Override
    public void setFont(Font font) {
      MemoField.this.memo.setFont(font);
    }

    @Override
    public void setOnLeave(Runnable action) {
      MemoField.this.memo.setOnLeave(action);
    }

    @Override
    public void clear() {
      // Clearing stores null, which isSet reports as not set.
      MemoField.this.memo.setValue(null);
    }

    @Override
    public boolean isSet() {
      return !StringUtils.isEmpty(MemoField.this.memo.getValue());
    }

    @Override
    public String getNotFilledErrorMessage() {
      return XVL.formatter.format(Wizard.FIELD_IS_REQUIRED);
    }

    @Override
    public boolean isSelected() {
      // Selected means the Memo has input focus.
      return MemoField.this.memo.isFocused();
    }

    @Override
    public void setIdentifier(String id) {
      MemoField.this.memo.setIdentifier(id);
    }

    @Override
    public void setTextAlignment(BaseStyle.Horizontally horizontally) {
      MemoField.this.memo.setAlignment(horizontally);
    }
  }
}
