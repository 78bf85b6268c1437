/*
 * Builds the adjustment form and forwards every user change to the presenter. The form has a
 * navigation bar, an attribute combo, a from-appointment label, four exclusive radio rows, three
 * numeric editors, an override label, a notes memo and a save button. Radios and editors are kept
 * in EnumMaps keyed by AdjustmentRowType so the presenter can address a row by type; NO_ADJUSTMENT
 * has a radio but no editor. Amount labels are formatted with the currency field, which is null
 * until setCurrency runs. The presenter is expected to call clear, which sets USD, before any
 * label is formatted.
 */
package com.belverex.csm.pages.ajustment;

import com.belverex.api.AppointmentAdjustmentDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FinanceLanguage;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * View for Appointments Adjustment screen.
 *
 * @see AppointmentAdjustmentPresenter
 */
public class AppointmentAdjustmentView extends Group implements BaseMvp.View {

    /**
     * Shown as placeholder text in the percentage editor.
     */
    private static final String PERCENTAGE_SUFFIX = "%";

    private final AppointmentAdjustmentPresenter appointmentAdjustmentPresenter;

    private final EntryFields entryFields;
    private final GenericComboField<AppointmentAdjustmentTypeEnum, AppointmentAdjustmentTypeEnum> attributesCombo;
    private final Label fromAppAmountLabel;
    /**
     * Holds only the three editable rows, so lookups for NO_ADJUSTMENT return null and callers
     * special-case it.
     */
    private final EnumMap<AdjustmentRowType, DoubleEditField> editorByTypeMap;
    private final EnumMap<AdjustmentRowType, Radio> radioByTypeMap;
    private final Label overrideValue;
    private final Memo noteMemo;
    private final Button saveButton;

    /**
     * Used by both amount labels; it must be set before setFromAppointmentValue or
     * setValueToOverriddenRow runs.
     */
    private Currency currency;

    /**
     * Creation order matters: radioByTypeMap must exist before createRadio fills it, and
     * setCheckBoxesDisabled runs after all four radios are registered so all of them start
     * disabled.
     */
    public AppointmentAdjustmentView(Page page, AppointmentAdjustmentPresenter appointmentAdjustmentPresenter) {
        this.appointmentAdjustmentPresenter = appointmentAdjustmentPresenter;
        TopNavigationBar.create(page, FinanceLanguage.ADJUSTMENT, false)
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        entryFields = (EntryFields) new EntryFields(page, this)
                .setFrame(0, 20, 0, TopNavigationBar.height() + 20, 100, -20, 100, -10);

        attributesCombo = new GenericComboField<>();
        entryFields.addField(FinanceLanguage.ADJUSTMENT_OVERRIDE_ATTRIBUTE_LABEL, attributesCombo)
                .onChange(appointmentAdjustmentPresenter::attributesComboChangedHandler);
        fromAppAmountLabel = (Label) new Label().setText(FinanceLanguage.ADJUSTMENT_FROM_APPOINTMENT).setFont(AppointmentFonts.BOLD_LABEL);
        entryFields
                .addView(fromAppAmountLabel);
        entryFields.addGap().height(10);
        // Each editor starts hidden and is shown only when its radio is selected, through
        // clearAndHideUnselectedRows.
        DoubleEditField setToEditor =
                (DoubleEditField) new DoubleEditField()
                        .setAlignment(BaseStyle.Horizontally.RIGHT)
                        .setFont(AppointmentFonts.STANDARD_LABEL)
                        .setAlpha(false)
                        .setIdentifier("setToEditor");
        PercentageDoubleEditor addPercentageEditor =
                (PercentageDoubleEditor) new PercentageDoubleEditor()
                        .setPlaceholder(PERCENTAGE_SUFFIX)
                        .setAlignment(BaseStyle.Horizontally.RIGHT)
                        .setFont(AppointmentFonts.STANDARD_LABEL)
                        .setAlpha(false)
                        .setIdentifier("addPercentageEditor");
        DoubleEditField addAmountEditor =
                (DoubleEditField) new DoubleEditField()
                        .setAlignment(BaseStyle.Horizontally.RIGHT)
                        .setFont(AppointmentFonts.STANDARD_LABEL)
                        .setAlpha(false)
                        .setIdentifier("addAmountEditor");
        editorByTypeMap = new EnumMap<>(AdjustmentRowType.class);
        editorByTypeMap.put(AdjustmentRowType.ADJUSTMENT_SET_TO, setToEditor);
        editorByTypeMap.put(AdjustmentRowType.ADJUSTMENT_ADD_PERCENTAGE, addPercentageEditor);
        editorByTypeMap.put(AdjustmentRowType.ADJUSTMENT_ADD_AMOUNT, addAmountEditor);
        radioByTypeMap = new EnumMap<>(AdjustmentRowType.class);
        entryFields.addView(createRadio(AdjustmentRowType.NO_ADJUSTMENT));
        entryFields.addView(createRadio(AdjustmentRowType.ADJUSTMENT_SET_TO));
        entryFields.addView(setToEditor)
                .onChange(appointmentAdjustmentPresenter::valueChangedHandler);
        entryFields.addView(createRadio(AdjustmentRowType.ADJUSTMENT_ADD_PERCENTAGE));
        entryFields.addView(addPercentageEditor)
                .onChange(appointmentAdjustmentPresenter::valueChangedHandler);
        entryFields.addView(createRadio(AdjustmentRowType.ADJUSTMENT_ADD_AMOUNT));
        entryFields.addView(addAmountEditor)
                .onChange(appointmentAdjustmentPresenter::valueChangedHandler);
        setCheckBoxesDisabled(true);
        overrideValue = (Label) new Label().setText(FinanceLanguage.ADJUSTMENT_OVERRIDE_VALUE).setFont(AppointmentFonts.BOLD_LABEL);
        entryFields
                .addView(overrideValue);
        noteMemo = new Memo();
        // Note edits go through valueChangedHandler, so they recompute the preview and re-evaluate
        // the save button like numeric edits.
        entryFields
                .addField(Fields.NOTES, noteMemo)
                .onChange(appointmentAdjustmentPresenter::valueChangedHandler);
        saveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE).setOnClick(appointmentAdjustmentPresenter::saveButtonClickHandler);
        entryFields
                .addView(saveButton);
        entryFields.update();
    }

    public void setCheckBoxesDisabled(boolean isDisabled) {
        // Acts only on radios already registered by createRadio.
        radioByTypeMap.values().forEach(o -> o.setDisabled(isDisabled));
    }

    /**
     * Generate Radio button for concrete adjustment type as button's value.
     *
     * @param adjustmentRowType {@code AdjustmentRowType} Type of row for creating Radio.
     * @return {@link Radio}
     */
    private Radio createRadio(AdjustmentRowType adjustmentRowType) {
        // The shared exclusivity group makes the four radios mutually exclusive. A click reports
        // the row type captured here to the presenter.
        Radio radio = (Radio) new Radio()
                .setGroup(RadioExclusivity.APPOINTMENT_ADJUSTMENT_TYPE)
                .setOnClick(() -> appointmentAdjustmentPresenter.adjustmentRowChangedHandler(adjustmentRowType));
        Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                .setFrame(0, 3, 50, -6, 0, 15, 50, 6)
                .setParent(radio);
        new Label().setText(adjustmentRowType)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.STANDARD_LABEL)
                .setFrame(0, 20, 0, 0, 100, 0, 100, 0)
                .setParent(radio);
        // Registration lets setCallBackData and setCheckBoxesDisabled reach this radio by type;
        // creating a second radio for the same type would replace the first in the map.
        radioByTypeMap.put(adjustmentRowType, radio);
        return radio;
    }

    /**
     * Update available adjustments in ComboBox.
     *
     * @param typeEnumValues {code List<AppointmentAdjustmentTypeEnum>}
     */
    protected void refillCombo(List<AppointmentAdjustmentTypeEnum> typeEnumValues) {
        attributesCombo.clear();
        // Uses the same list for texts and values, so each entry's display text comes from the
        // enum value itself.
        attributesCombo.setTextsAndValues(typeEnumValues, typeEnumValues);
        attributesCombo.setFont(AppointmentFonts.STANDARD_LABEL);
    }

    public void setFromAppointmentValue(double calculatedValue) {
        // Depends on the currency field being non-null.
        fromAppAmountLabel.setText(XVL.formatter.format("{0} {1}", FinanceLanguage.ADJUSTMENT_FROM_APPOINTMENT, currency.format(calculatedValue)));
    }

    /**
     * Set new UI value of overridden row.
     *
     * @param calculatedValue calculated {@code double}
     */
    public void setValueToOverriddenRow(double calculatedValue) {
        overrideValue.setText(XVL.formatter.format("{0} {1}", FinanceLanguage.ADJUSTMENT_OVERRIDE_VALUE, currency.format(calculatedValue)));
    }

    /**
     * Clear view..
     */
    public void clear() {
        attributesCombo.setValue(null);
        noteMemo.setValue(null);
        radioByTypeMap.values().forEach(o -> o.setChecked(false));
        // Currency is set before the two label updates below, because they format with it.
        setCurrency(Currency.USD);
        setFromAppointmentValue(0);
        setValueToOverriddenRow(0);
        setCheckBoxesDisabled(true);
        // Passing null matches no key, so all three editors are emptied and hidden.
        clearAndHideUnselectedRows(null);
    }

    /**
     * Clear and alpha false for unselected {@link AdjustmentRowType}.
     *
     * @param adjustmentRowType {@code AdjustmentRowType} Row which shouldn't be cleared.
     */
    protected void clearAndHideUnselectedRows(AdjustmentRowType adjustmentRowType) {
        for (Map.Entry<AdjustmentRowType, DoubleEditField> doubleEditEntry : editorByTypeMap.entrySet()) {
            DoubleEditField doubleEditField = doubleEditEntry.getValue();
            // Selecting NO_ADJUSTMENT also matches no editor key, so every editor is cleared and
            // hidden.
            if (!doubleEditEntry.getKey().equals(adjustmentRowType)) {
                doubleEditField.setDouble(null);
                doubleEditField.setAlpha(false);
            } else {
                doubleEditField.setAlpha(true);
            }
        }
        entryFields.update();
    }

    /**
     * Set fetched data to view and update save.
     *
     * @param dto {@link AppointmentAdjustmentDto}
     */
    public void setCallBackData(AppointmentAdjustmentDto dto, AdjustmentRowType type) {
        Radio applicableRadioButton = radioByTypeMap.get(type);
        // Selects the radio for the saved row type before the editor is filled below.
        applicableRadioButton.click();
        setFromAppointmentValue(dto.getCalculatedValue());
        noteMemo.setValue(dto.getNote());
        // NO_ADJUSTMENT has no editor in editorByTypeMap, so it is skipped. The percentage row
        // receives the factor, which PercentageDoubleEditor converts for display, and the other
        // rows receive the amount.
        if (type != AdjustmentRowType.NO_ADJUSTMENT) {
            DoubleEditField applicableEditField = editorByTypeMap.get(type);
            applicableEditField.setDouble(type == AdjustmentRowType.ADJUSTMENT_ADD_PERCENTAGE ? dto.getPercentage() : dto.getAmount());
        }
        entryFields.update();
    }

    /**
     * Set disabled status of saveButton.
     *
     * @param saveButtonDisable {@code Boolean} Set disabled status of saveButton.
     */
    public void setSaveButtonDisable(boolean saveButtonDisable) {
        this.saveButton.setDisabled(saveButtonDisable);
    }

    public AppointmentAdjustmentTypeEnum getSelectedAttributeType() {
        return this.attributesCombo.getSelectedValue();
    }

    public Double getInputValueByRowType(AdjustmentRowType adjustmentRowType) {
        // NO_ADJUSTMENT yields 0 because it has no editor. Other types yield the editor value,
        // which is null while the editor is empty. A non-null type is required, since the map has
        // no editor for null.
        return adjustmentRowType == AdjustmentRowType.NO_ADJUSTMENT
                ? Double.valueOf(0D)
                : editorByTypeMap.get(adjustmentRowType).getDouble();
    }

    public String getNotes() {
        return noteMemo.getValue();
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * DoubleEditField that shows the stored factor as a percentage offset from 1.
     */
    private static final class PercentageDoubleEditor extends DoubleEditField {
        @Override
        public Double getDouble() {
            // Converts the typed offset back to a factor, e.g. 15 becomes 15 / 100 + 1 = 1.15 and
            // -20 becomes 0.8; an empty field stays null.
            if (super.getDouble() == null) {
                return null;
            }
            return super.getDouble() / 100 + 1;
        }

        @Override
        public DoubleEditField setDouble(Double value) {
            // Shows a stored factor as its offset, e.g. 1.15 is displayed as (1.15 - 1) * 100 =
            // 15.
            super.setDouble(value == null ? null : (value - 1) * 100);
            return this;
        }
    }
}
