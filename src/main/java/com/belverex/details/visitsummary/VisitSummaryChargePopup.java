/*
 * Presents a popup for entering one clinic charge as a description, a quantity and a price per
 * item, with running totals. The static factories choose the mode. createExtraCharge passes an add
 * callback and no existing extra, while both editExtraCharge variants pass an existing extra and
 * an after-edit action. initialize builds the fields and totals, setButtonsAndFieldsActions wires
 * the submit button and a shared change handler, and fillDataFromExtraDto loads an existing extra
 * into the fields. On a valid submit, the popup either hands a new extra to the callback or writes
 * the values back into the edited extra, then closes.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;

import java.util.List;
import java.util.function.Consumer;

public final class VisitSummaryChargePopup extends AddChargesDiscountPopup {

    /**
     * Free-text description, stored as the extra's notes.
     */
    private Edit chargeForEdit;
    private IntegerEditField quantityEdit;
    private DoubleEditField pricePerItemEdit;
    /**
     * Shared by both numeric fields and by fillDataFromExtraDto. It is assigned in
     * setButtonsAndFieldsActions, so that method must run before either field changes or data is
     * filled in.
     */
    private Runnable onChangeAction;

    /**
     * Add mode: there is no existing extra and no after-edit action, so the submit handler builds
     * a new extra and passes it to addExtraCharge.
     */
    public static VisitSummaryChargePopup createExtraCharge(AppointmentGetDto appointmentGetDto,
                                   Consumer<ChargesSubPage.ExtraChargeWithAdditionalInfo> addExtraCharge, List<AppointmentExtraDto> extraDtoList) {
        return new VisitSummaryChargePopup(appointmentGetDto, addExtraCharge, extraDtoList, null, null);
    }

    /**
     * Edit mode with an existing wrapper: there is no add callback, and submit updates the wrapped
     * extra in place.
     */
    public static VisitSummaryChargePopup editExtraCharge(AppointmentGetDto appointmentGetDto,
                                                                 Runnable afterAddingDocumentsAction, List<AppointmentExtraDto> extraDtoList,
                                                                 ChargesSubPage.ExtraChargeWithAdditionalInfo extraChargeWithAdditionalInfo) {
        return new VisitSummaryChargePopup(appointmentGetDto, null, extraDtoList, extraChargeWithAdditionalInfo,
            afterAddingDocumentsAction);
    }

    /**
     * Wraps a bare extra with additional info 0 so it follows the same edit path as the other
     * overload.
     */
    public static VisitSummaryChargePopup editExtraCharge(AppointmentGetDto appointmentGetDto,
                                                          Runnable afterAddingDocumentsAction, List<AppointmentExtraDto> extraDtoList,
                                                          AppointmentExtraDto extraDto) {
        return new VisitSummaryChargePopup(appointmentGetDto, null, extraDtoList, new ChargesSubPage.ExtraChargeWithAdditionalInfo(extraDto, 0d),
                afterAddingDocumentsAction);
    }

    private VisitSummaryChargePopup(AppointmentGetDto appointmentGetDto,
                                            Consumer<ChargesSubPage.ExtraChargeWithAdditionalInfo> addExtraCharge,
                                            List<AppointmentExtraDto> extraDtoList,
                                            ChargesSubPage.ExtraChargeWithAdditionalInfo extraDto,
                                            Runnable afterAddingDocumentsAction) {
        super(appointmentGetDto, addExtraCharge, extraDtoList, extraDto, afterAddingDocumentsAction);
    }

    @Override
    protected void initialize() {
        // Both totals start as zero, formatted in the appointment currency, until onChangeAction
        // computes real values.
        AppointmentGetDto appointmentGetDto = getCurrentAppointment();
        totalFirstLabel.setText(AppointmentInfo.TOTAL).setFont(AppointmentFonts.BOLD_LABEL);
        totalFirstAmount
            .setText(appointmentGetDto.getAppointmentCurrency().format(0.0))
            .setFont(AppointmentFonts.BOLD_LABEL);
        totalSecondLabel
            .setText(AppointmentInfo.TOTAL_WITH_AIR_DOCTOR_FEE)
            .setFont(AppointmentFonts.TOTAL_GREY_POPUP);
        totalSecondAmount
            .setText(appointmentGetDto.getAppointmentCurrency().format(0.0))
            .setFont(AppointmentFonts.TOTAL_GREY_POPUP);

        Label chargeForLabel = (Label) new Label().setText(AppointmentInfo.CHARGE_FOR)
            .setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);
        chargeForEdit = (Edit) new Edit().setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);

        Label quantityLabel = (Label) new Label().setText(AppointmentInfoV1.QUANTITY)
            .setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);
        quantityEdit = (IntegerEditField) new IntegerEditField()
            .setSmallEdit(18,true)
            .setAlignment(BaseStyle.Horizontally.LEADING)
            .setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);

        Label pricePerItem = (Label) new Label().setText(AppointmentInfoV1.PRICE_PER_ITEM)
            .setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);
        // Decimal places follow the appointment currency. The left padding is sized from the
        // currency symbol, which is also shown as the placeholder.
        pricePerItemEdit = (DoubleEditField) new DoubleEditField().setDigits(appointmentGetDto.getAppointmentCurrency().getDecimalNumber()
            ).setSmallEdit(18,true)
            .setLeftEditPadding(getLeftIndentForEditorsWithCurrency(appointmentGetDto.getAppointmentCurrency().getSymbol()))
            .setPlaceholder(appointmentGetDto.getAppointmentCurrency().getSymbol())
            .setAlignment(BaseStyle.Horizontally.LEADING)
            .setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);

        LinearLayout firstLineLayout = new LinearLayout(LinearLayout.Direction.ROW);
        // Each row gives its label 40% of the width and the underlined editor the rest.
        firstLineLayout.addChild(chargeForLabel, LayoutSizedBox.fillHeightWithWidth(40, Unit.PCT));
        firstLineLayout.addChild(getWrappedWithUnderline(chargeForEdit), LayoutSizedBox.fill());

        LinearLayout secondLineLayout = new LinearLayout(LinearLayout.Direction.ROW);
        secondLineLayout.addChild(quantityLabel, LayoutSizedBox.fillHeightWithWidth(40, Unit.PCT));
        secondLineLayout.addChild(getWrappedWithUnderline(quantityEdit), LayoutSizedBox.fill());

        LinearLayout thirdLineLayout = new LinearLayout(LinearLayout.Direction.ROW);
        thirdLineLayout.addChild(pricePerItem, LayoutSizedBox.fillHeightWithWidth(40, Unit.PCT));
        thirdLineLayout.addChild(getWrappedWithUnderline(pricePerItemEdit), LayoutSizedBox.fill());


        mainLayout.addChild(firstLineLayout, LayoutSizedBox.fillWidthWithHeight(18, Unit.PX).setMargin(Indent.symmetric(11,0)));
        mainLayout.addChild(secondLineLayout, LayoutSizedBox.fillWidthWithHeight(18, Unit.PX).setMargin(Indent.symmetric(11,0)));
        mainLayout.addChild(thirdLineLayout, LayoutSizedBox.fillWidthWithHeight(18, Unit.PX).setMargin(Indent.symmetric(11,0)));

        // The first total line always shows the amount. When isNeedShowCoveredByInsurer is set,
        // the second line shows the covered-by-insurer label instead of the fee-inclusive amount.
        if (isNeedShowCoveredByInsurer) {
            firstTotalLine.addChild(totalFirstAmount, LayoutSizedBox.fillHeightWithWidth(30, Unit.PCT));
            secondTotalLine.addChild(totalCoveredByInsurerLabel, LayoutSizedBox.fillHeightWithWidth(30, Unit.PCT));
        } else {
            firstTotalLine.addChild(totalFirstAmount, LayoutSizedBox.fillHeightWithWidth(30, Unit.PCT));
            secondTotalLine.addChild(totalSecondAmount, LayoutSizedBox.fillHeightWithWidth(30, Unit.PCT));
        }

        setRadius(10);
        // The frame depends on mainLayout's height, so it is set only after all rows are added.
        updateFrame();
    }

    @Override
    protected Language.Dictionary getTitle() {
        return AppointmentInfoV1.ADD_CHARGE;
    }

    @Override
    protected boolean validate() {
        // A null description, a null quantity or an unset price fails validation.
        boolean isChargeValid = chargeForEdit.getValue() != null;
        boolean isQuantityValid = quantityEdit.getInt() != null;
        boolean isPricePerItemValid = pricePerItemEdit.isSet();

        // Each check colours its own field, so all invalid fields are marked at once rather than
        // stopping at the first.
        chargeForEdit.setBackground(isChargeValid ? normalColor : errorColor);
        quantityEdit.setBackground(isQuantityValid ? normalColor : errorColor);
        pricePerItemEdit.setBackground(isPricePerItemValid ? normalColor : errorColor);

        return isChargeValid && isQuantityValid && isPricePerItemValid;
    }

    @Override
    protected void setButtonsAndFieldsActions() {
        AppointmentGetDto appointmentGetDto = getCurrentAppointment();
        addButton.setOnClick(() -> {
            // Disabling the button first keeps repeated clicks from submitting twice. It is
            // re-enabled only when validation fails, because a valid submit closes the popup.
            addButton.setDisabled(true);
            if (validate()) {
                // No wrapper means add mode. A new DOCTOR_CLINIC extra is built with the price as
                // its net amount and the appointment currency, then passed on with additional info
                // 0.
                if (getExtraWrapper() == null) {
                    AppointmentExtraDto appointmentExtraDto = new AppointmentExtraDto();
                    appointmentExtraDto.setNotes(chargeForEdit.getValue());
                    appointmentExtraDto.setAmountNet(pricePerItemEdit.getDouble());
                    appointmentExtraDto.setType(ExpenseType.DOCTOR_CLINIC);
                    appointmentExtraDto.setQuantity(quantityEdit.getInt());
                    appointmentExtraDto.setCurrency(getCurrentAppointment().getAppointmentCurrency());
                    ChargesSubPage.ExtraChargeWithAdditionalInfo extraChargeWithAdditionalInfo = new ChargesSubPage.ExtraChargeWithAdditionalInfo(appointmentExtraDto, 0d);
                    addChargeFunction.accept(extraChargeWithAdditionalInfo);
                } else {
                    // Edit mode changes the existing extra in place and leaves its type and
                    // currency as they were.
                    getExtraWrapper().getExtraDto().setNotes(chargeForEdit.getValue());
                    getExtraWrapper().getExtraDto().setAmountNet(pricePerItemEdit.getDouble());
                    getExtraWrapper().getExtraDto().setQuantity(quantityEdit.getInt());
                }
                Popup.dismiss(this);
            } else {
                addButton.setDisabled(false);
            }
        });

        this.onChangeAction = () -> {
            // A total needs both fields set with readable numbers; for example, quantity 3 and
            // price 12.5 give 37.5.
            if (pricePerItemEdit.isSet() && pricePerItemEdit.getDouble() != null) {
                if (quantityEdit.isSet() && quantityEdit.getInt() != null) {
                    double pricePerItem = pricePerItemEdit.getDouble();
                    int quantity = quantityEdit.getInt();
                    // A zero or negative value in either field resets the total to 0 and clears
                    // both fields; for example, quantity 0 with price 20 empties both.
                    if (pricePerItem > 0 && quantity > 0) {
                        total = quantity * pricePerItem;
                    } else {
                        total = 0d;
                        quantityEdit.setValue("");
                        pricePerItemEdit.setValue("");
                    }
                } else {
                    total = 0d;
                }
            } else {
                total = 0d;
            }
            // The second amount is the total passed through calculateTotalExtraFee for this
            // appointment. The frames are then resized to fit the new text.
            totalFirstAmount.setText(appointmentGetDto.getAppointmentCurrency().format(total));
            totalSecondAmount.setText(appointmentGetDto.getAppointmentCurrency()
                .format(ToolsForAppointment.calculateTotalExtraFee(appointmentGetDto, total)));
            updateTotalsFrames();
            updateFrame();
        };

        // Only quantity and price trigger recalculation; editing the description leaves the totals
        // unchanged.
        quantityEdit.setOnChange(onChangeAction);
        pricePerItemEdit.setOnChange(onChangeAction);
    }

    @Override
    protected void updateFrame() {
        // Only the vertical values depend on content. With a mainLayout height of 200 they come to
        // -130 and 130, so the vertical extent grows evenly with the layout, 30 beyond half its
        // height on each side.
        setFrame(
            50, -150, 50, -(mainLayout.getHeight() / 2.0F + 30),
            50, 150, 50, (mainLayout.getHeight() / 2.0F) + 30);
    }

    @Override
    public void fillDataFromExtraDto() {
        chargeForEdit.setValue(getExtraWrapper().getExtraDto().getNotes());
        pricePerItemEdit.setDouble(getExtraWrapper().getExtraDto().getAmountNet());
        quantityEdit.setInt(getExtraWrapper().getExtraDto().getQuantity());
        onChangeAction.run();
    }
}
