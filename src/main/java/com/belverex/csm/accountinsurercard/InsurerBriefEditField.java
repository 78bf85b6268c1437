/*
 * Builds one editable entry for a single insurer card field. A header row shows the field's name
 * and a read-only last-modified note above a multi-line memo, and a separate column holds revert
 * and cancel-revert buttons. The memo is the only value holder: the inner holder and every error,
 * mandatory and validity override forward to it. Callers wire behaviour through the setOn...
 * methods and toggle the two buttons, which start disabled, with the set...Disabled methods.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.language.AccountInsurerCard;
import com.belverex.language.Support;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class InsurerBriefEditField extends FieldAdapter<String> {

    /**
     * Shared pixel height of both action buttons. Two 40 px buttons, the 32 px top margin and the
     * 16 px spacing total 128 px, which fits inside the 152 px height set in setupFields.
     */
    public static final int BUTTON_FIELD_HEIGHT_PX = 40;
    private final TextField fieldName = new TextField();
    private final TextField lastModifiedInfoField = new TextField();
    private final MemoField memoField = new MemoField();
    private final ButtonField revertButton = new ButtonField(AccountInsurerCard.REVERT, ButtonField.ButtonStyle.WHITE);
    private final ButtonField cancelRevertButton = new ButtonField(AccountInsurerCard.CANCEL_REVERT, ButtonField.ButtonStyle.WHITE);

    /**
     * Every child identifier is the card field's name plus a fixed suffix, so two instances built
     * from the same enum constant get identical identifiers.
     */
    public InsurerBriefEditField(InsurerCardFieldEnum insurerCardField) {
        lastModifiedInfoField.setIdentifier(insurerCardField.getFieldName() + "-last-modified-info-field");
        fieldName.setIdentifier(insurerCardField.getFieldName() + "-field-name");
        memoField.setIdentifier(insurerCardField.getFieldName() + "-memo-field");
        revertButton.setIdentifier(insurerCardField.getFieldName() + "-revert-button");
        cancelRevertButton.setIdentifier(insurerCardField.getFieldName() + "-cancel-revert-button");
        fieldName.setText(insurerCardField.getFieldName());
        memoField.setPlaceholder(insurerCardField.getPlaceholder());

        // The holder forwards value, focus, listener and placeholder calls to the memo, so the
        // adapter's value is the memo text.
        setHolder(new MessageHolder());
        removeBorder();
        setupFields();

        // Set once here, this message is what getErrorMessage and both holder error getters
        // return.
        memoField.setErrorMessage(Support.INVALID_COLOR_CODE);
    }

    /**
     * Places two groups in the content group, 16 px apart: a flexible column holding a 24 px high
     * row (name and last-modified note) over the memo, and a 150 px wide column holding the two
     * buttons.
     */
    private void setupFields() {
        Group field = new Group();
        Group actions = new Group();
        Group memo = new Group();

        field.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        memo.setPositioning(BaseGroup.Measurements.Positioning.ROW);
        actions.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        field.setParent(getContentGroup(), BaseGroup.Measurements.flex());
        actions.setParent(getContentGroup(), BaseGroup.Measurements.flexHeightWithWidth(150, Unit.PX));

        memo.setParent(field, BaseGroup.Measurements.flexWidthWithHeight(24, Unit.PX));
        fieldName.setParent(memo, BaseGroup.Measurements.flex());
        lastModifiedInfoField.setParent(memo, BaseGroup.Measurements.flex());
        // The note is disabled so it only displays text; setLastModifiedInfo is how its value
        // changes.
        lastModifiedInfoField.setFont(Fonts.MESSAGE_TITLE).setDisabled(true);
        memoField.setParent(field, BaseGroup.Measurements.flex());

        // Both buttons start disabled and stay so until setRevertButtonDisabled or
        // setCancelRevertButtonDisabled is called with false.
        revertButton
                .setParent(actions, BaseGroup.Measurements.flexWidthWithHeight(BUTTON_FIELD_HEIGHT_PX, Unit.PX).setBeforeMargin(32))
                .setBorder(XVL.Colors.STYLED_FIELD_BORDER)
                .setRadius(5)
                .setDisabled(true);
        cancelRevertButton
                .setParent(actions, BaseGroup.Measurements.flexWidthWithHeight(BUTTON_FIELD_HEIGHT_PX, Unit.PX))
                .setBorder(XVL.Colors.STYLED_FIELD_BORDER)
                .setRadius(5)
                .setDisabled(true);

        getContentGroup().setSpacing(16);
        field.setSpacing(8);
        actions.setSpacing(16);
        // Fixed total height of the entry, which leaves room for the button column described at
        // BUTTON_FIELD_HEIGHT_PX.
        setHeight(152);
    }

    public MemoField getMemoField() {
        return memoField;
    }

    /**
     * Repaints the memo as part of this field's repaint, so its value and error display are
     * redrawn with it.
     */
    @Override
    protected void additionalRepaintAction() {
        memoField.repaint();
    }

    /**
     * Writes straight to the memo; unlike the holder's setValue, a null is passed through rather
     * than turned into "".
     */
    public void setMemoFieldText(String value) {
        memoField.setValue(value);
    }

    public void setOnMemoChange(Runnable onChange) {
        memoField.setOnChange(onChange);
    }

    public void setOnRevertClick(Runnable onChange) {
        revertButton.setOnClick(onChange);
    }

    public void setOnCancelRevertClick(Runnable onChange) {
        cancelRevertButton.setOnClick(onChange);
    }

    public void setRevertButtonDisabled(boolean disabled) {
        revertButton.setDisabled(disabled);
    }

    public void setCancelRevertButtonDisabled(boolean disabled) {
        cancelRevertButton.setDisabled(disabled);
    }

    /**
     * Null is shown as an empty note instead of being passed to the text field.
     */
    public void setLastModifiedInfo(String lastModifiedInfo) {
        lastModifiedInfoField.setValue(lastModifiedInfo == null ? "" : lastModifiedInfo);
    }

    /**
     * Error state lives on the memo; each of these setters returns this adapter so calls can be
     * chained.
     */
    @Override
    public FieldAdapter<String> clearError() {
        memoField.clearError();
        return this;
    }

    @Override
    public FieldAdapter<String> showError() {
        memoField.showError();
        return this;
    }

    @Override
    public FieldAdapter<String> setMandatory() {
        memoField.setMandatory();
        return this;
    }

    @Override
    public FieldAdapter<String> setMandatory(boolean mandatory) {
        memoField.setMandatory(mandatory);
        return this;
    }

    @Override
    public boolean isMandatory() {
        return memoField.isMandatory();
    }

    @Override
    public String getErrorMessage() {
        return memoField.getErrorMessage();
    }

    /**
     * A hidden entry counts as valid whatever the memo holds; a visible one is valid exactly when
     * the memo is.
     */
    @Override
    public boolean isValid() {
        return !isVisible() || memoField.isValid();
    }

    @Override
    public boolean hasError() {
        return memoField.hasError();
    }

    @Override
    public FieldAdapter<String> setError(boolean error) {
        memoField.setError(error);
        return this;
    }

    /**
     * Holder backed entirely by the memo: each method forwards to it, except isChecked, which is
     * always false because a memo has no checked state.
     */
    private final class MessageHolder extends FieldAdapter<String>.FieldHolder<String> {

        @Override
        public String getValue() {
            return memoField.getValue();
        }

        @Override
        public void setValue(String value) {
            // Null is normalised to "" so the memo never receives null through the holder.
            value = value == null ? "" : value;
            memoField.setValue(value);
        }

        @Override
        public boolean isSelected() {
            return memoField.isFocused();
        }

        @Override
        public void setPlaceholder(String placeholder) {
            memoField.setPlaceholder(placeholder);
        }

        @Override
        public void setIdentifier(String identifier) {
            memoField.setIdentifier(identifier);
        }

        @Override
        public void setOnChange(Runnable onChange) {
            memoField.setOnChange(onChange);
        }

        @Override
        public void setOnFocus(Runnable onFocus) {
            memoField.setOnFocus(onFocus);
        }

        @Override
        public void setFont(Font font) {
            memoField.setFont(font);
        }

        @Override
        public void setOnLeave(Runnable onLeave) {
            memoField.setOnLeave(onLeave);
        }

        @Override
        public void clear() {
            memoField.clear();
        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public void focus() {
            memoField.setFocus();
        }

        @Override
        public boolean isSet() {
            return memoField.isSet();
        }

        /**
         * The not-filled and validation messages are both the memo's single error message, so both
         * return the text set in the constructor.
         */
        @Override
        public String getNotFilledErrorMessage() {
            return memoField.getErrorMessage();
        }

        @Override
        public String getValidationErrorMessage() {
            return memoField.getErrorMessage();
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontal) {
            memoField.setTextAlignment(horizontal);
        }

        @Override
        public void setTextAlignment(BaseStyle.Horizontally horizontal, BaseStyle.Vertically vertical) {
            memoField.setTextAlignment(horizontal, vertical);
        }

        @Override
        public void setAccessible() {
            memoField.setAccessible();
        }

        @Override
        public void setRequired(boolean required) {
            memoField.setRequired(required);
        }

    }
}
