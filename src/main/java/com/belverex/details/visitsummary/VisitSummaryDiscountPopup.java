/*
 * Builds a popup that adds or edits a discount on an appointment's charges, using a type selector
 * (amount off or percent off) and a numeric amount field. The base class supplies the layout
 * lines, the total labels, the add button and the inherited total field; initialize builds the
 * rows, and setButtonsAndFieldsActions wires one change handler to both inputs.
 * fillDataFromExtraDto loads an existing discount into the inputs and reruns that handler. On
 * confirm, the discount is stored as a negative amount, either passed to the add callback as a new
 * charge or written into the wrapper being edited, along with the percentage when percent off is
 * chosen.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CaseInfo;
import com.belverex.language.DiscountTypeEnum;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class VisitSummaryDiscountPopup extends AddChargesDiscountPopup {

    /**
     * Shown in the amount field while percent off is selected, in place of the currency symbol.
     */
    private static final String PERCENTAGE_PLACEHOLDER = "%";

    private GenericComboField<DiscountTypeEnum, DiscountTypeEnum> discountTypeCombo;
    private DoubleEditField discountAmount;
    /**
     * Assigned only in setButtonsAndFieldsActions, so that method must run before
     * fillDataFromExtraDto, which calls this handler.
     */
    private Runnable onChangeAction;

    public static VisitSummaryDiscountPopup createDiscount(AppointmentGetDto appointmentGetDto,
                                                           Consumer<ChargesSubPage.ExtraChargeWithAdditionalInfo> addChargeFunction,
                                                           List<AppointmentExtraDto> extraChargesList) {
        // A new discount has no wrapper and no delete action, so the add button takes the create
        // path and hands the result to addChargeFunction.
        return new VisitSummaryDiscountPopup(appointmentGetDto, addChargeFunction, extraChargesList, null, null);
    }

    public static VisitSummaryDiscountPopup editExtra(AppointmentGetDto appointmentGetDto,
                                                      Runnable deleteCharge,
                                                      List<AppointmentExtraDto> extraChargesList,
                                                      ChargesSubPage.ExtraChargeWithAdditionalInfo extraDtoWithPercent) {
        return new VisitSummaryDiscountPopup(appointmentGetDto, null, extraChargesList, extraDtoWithPercent,
                deleteCharge);
    }

    public static VisitSummaryDiscountPopup editExtra(AppointmentGetDto appointmentGetDto,
                                                      Runnable deleteCharge,
                                                      List<AppointmentExtraDto> extraChargesList,
                                                      AppointmentExtraDto extraDto) {
        // A plain charge is wrapped with a percent of 0.0, so fillDataFromExtraDto treats it as an
        // amount-off discount.
        return new VisitSummaryDiscountPopup(appointmentGetDto, null, extraChargesList,
                new ChargesSubPage.ExtraChargeWithAdditionalInfo(extraDto, 0.0), deleteCharge);
    }

    private VisitSummaryDiscountPopup(AppointmentGetDto appointmentGetDto,
                                      Consumer<ChargesSubPage.ExtraChargeWithAdditionalInfo> addChargeFunction,
                                      List<AppointmentExtraDto> extraChargesList,
                                      ChargesSubPage.ExtraChargeWithAdditionalInfo extraChargeWithPercent,
                                      Runnable deleteCharge) {
        super(appointmentGetDto, addChargeFunction, extraChargesList, extraChargeWithPercent, deleteCharge);
    }

    @Override
    protected void initialize() {
        AppointmentGetDto appointment = getCurrentAppointment();
        // Both total labels start at the same sum because no discount has been entered yet.
        double totalSum = ToolsForAppointment.calculateBaseFeeWithExtras(appointment, extraChargesList);

        totalFirstAmount.setText(appointment.getAppointmentCurrency().format(totalSum));
        totalSecondAmount.setText(appointment.getAppointmentCurrency().format(totalSum));

        totalFirstAmount.setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);
        totalSecondAmount.setFont(AppointmentFonts.BOLD_LABEL);

        discountTypeCombo = new GenericComboField<>();
        discountTypeCombo.setSmallCombo(18);
        discountTypeCombo.setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);

        // The enum constants serve both as the displayed texts and as the selectable values.
        discountTypeCombo.setTextsAndValues(Arrays.stream(DiscountTypeEnum.values()).collect(Collectors.toList())
                , Arrays.stream(DiscountTypeEnum.values()).collect(Collectors.toList()));
        // The default of amount off matches the currency-symbol placeholder set on the amount
        // field below.
        discountTypeCombo.setValue(DiscountTypeEnum.AMOUNT_OFF);

        totalFirstLabel.setText(AppointmentInfo.TOTAL).setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);
        totalSecondLabel.setText(AppointmentInfoV1.INCLUDE_DISCOUNT).setFont(AppointmentFonts.BOLD_LABEL);

        Label typeLabel = (Label) new Label().setText(CaseInfo.TYPE).setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);
        Label amount = (Label) new Label().setText(AppointmentInfo.AMOUNT).setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);

        discountAmount = (DoubleEditField) new DoubleEditField()
                .setSmallEdit(18f, true)
                .setLeftEditPadding(getLeftIndentForEditorsWithCurrency(appointment.getAppointmentCurrency().getSymbol()))
                .setPlaceholder(appointment.getAppointmentCurrency().getSymbol())
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.ADD_CHARGE_POPUP_FIELD);

        LinearLayout combo = new LinearLayout(LinearLayout.Direction.ROW);

        combo.addChild(typeLabel, LayoutSizedBox.fillHeightWithWidth(40, Unit.PCT));
        combo.addChild(getWrappedWithUnderline(discountTypeCombo), LayoutSizedBox.fill());
        new Image().setResource(Pictures.BUTTON_COLLAPSE).setParent(combo)
                .setFrame(100, -10, 50, -4, 100, -2, 50, 4);

        LinearLayout amountDiscount = new LinearLayout(LinearLayout.Direction.ROW);

        amountDiscount.addChild(amount, LayoutSizedBox.fillHeightWithWidth(40, Unit.PCT));
        amountDiscount.addChild(getWrappedWithUnderline(discountAmount), LayoutSizedBox.fill());

        firstTotalLine.addChild(totalFirstAmount, LayoutSizedBox.fillHeightWithWidth(30, Unit.PCT));
        secondTotalLine.addChild(totalSecondAmount, LayoutSizedBox.fillHeightWithWidth(30, Unit.PCT));

        mainLayout.addChild(combo, LayoutSizedBox.fillWidthWithHeight(18, Unit.PX).setMargin(Indent.symmetric(11, 0)));
        mainLayout.addChild(amountDiscount, LayoutSizedBox.fillWidthWithHeight(18, Unit.PX).setMargin(Indent.symmetric(11, 0)));

        setRadius(10);
    }

    @Override
    protected void updateFrame() {
        // The frame's vertical extent is derived from the current main layout height, so this is
        // called again whenever the content changes, as the change handler does.
        setFrame(50, -140, 50, -(mainLayout.getHeight() / 2 + 30), 50, 140, 50, mainLayout.getHeight() / 2 + 30);
    }

    @Override
    protected void setButtonsAndFieldsActions() {
        AppointmentGetDto appointment = getCurrentAppointment();

        addButton.setOnClick(() -> {
            // The button stays disabled while the click is handled; it is re-enabled only when
            // validation fails, because a successful click dismisses the popup.
            addButton.setDisabled(true);
            if (validate()) {
                if (getExtraWrapper() == null) {
                    AppointmentExtraDto discountDto = new AppointmentExtraDto();
                    discountDto.setNotes(XVL.formatter.format(AppointmentInfoV1.DISCOUNT));
                    // total holds the discount as a positive value, so it is negated to become a
                    // deduction. For example, a total of 30 is saved as an amount of -30.
                    discountDto.setAmount(-total);
                    discountDto.setType(ExpenseType.DOCTOR_CLINIC);
                    discountDto.setCurrency(getCurrentAppointment().getAppointmentCurrency());
                    discountDto.setQuantity(1);

                    // The percentage is kept only for percent off. A value of 0.0 marks amount
                    // off, which is how fillDataFromExtraDto later tells the two types apart.
                    ChargesSubPage.ExtraChargeWithAdditionalInfo extraDto = new ChargesSubPage.ExtraChargeWithAdditionalInfo(
                            discountDto,
                            discountTypeCombo.getSelectedValue() == DiscountTypeEnum.PERCENTAGE_OFF
                                    ? discountAmount.getDouble() : 0.0);

                    addChargeFunction.accept(extraDto);
                } else {
                    // When editing, the existing DTO is changed in place rather than passed to a
                    // callback.
                    getExtraWrapper().getExtraDto().setAmount(-total);
                    getExtraWrapper()
                            .setPercentNumber(discountTypeCombo.getSelectedValue() == DiscountTypeEnum.PERCENTAGE_OFF
                                    ? discountAmount.getDouble() : 0.0);
                }
                Popup.dismiss(this);
            } else {
                addButton.setDisabled(false);
            }
        });

        // Clamps the entered discount to the base fee (amount) or 100 (percentage) and recalculates the total
        onChangeAction = () -> {
            if (DiscountTypeEnum.AMOUNT_OFF == discountTypeCombo.getSelectedValue()) {
                discountAmount.setPlaceholder(appointment.getAppointmentCurrency().getSymbol());
            } else {
                discountAmount.setPlaceholder(PERCENTAGE_PLACEHOLDER);
            }
            // The base for both clamping and the percentage is the fee with extras, not the
            // already discounted total.
            double baseFeeWithDiscount = ToolsForAppointment.calculateBaseFeeWithExtras(appointment,
                    extraChargesList);

            // A missing, zero or negative entry falls to the else branch, which clears the field
            // and sets the discount to 0.
            if (discountAmount.isSet() && Objects.nonNull(discountAmount.getDouble()) && discountAmount.getDouble() > 0) {
                if (DiscountTypeEnum.AMOUNT_OFF == discountTypeCombo.getSelectedValue()) {
                    if (discountAmount.getDouble() > baseFeeWithDiscount) {
                        // Writing the clamped value back into the field means the user sees the
                        // capped amount. For example, entering 500 against a base of 200 shows 200
                        // and gives a total of 200.
                        discountAmount.setDouble(baseFeeWithDiscount);
                    }
                    total = discountAmount.getDouble();
                } else {
                    if (discountAmount.getDouble() > 100) {
                        discountAmount.setDouble(100.0);
                    }
                    // For example, with a base of 200, entering 15 gives 15 × 200 / 100 = 30, and
                    // the second total shows 170. Entering 150 is first clamped to 100, so the
                    // discount equals the whole base.
                    total = (discountAmount.getDouble() * baseFeeWithDiscount) / 100;
                }
            } else {
                discountAmount.setValue("");
                total = 0;
            }

            // The second line shows what remains after the discount, which is never negative
            // because of the clamps above.
            totalSecondAmount.setText(appointment.getAppointmentCurrency()
                    .format(baseFeeWithDiscount - total));
            updateTotalsFrames();
            updateFrame();
        };
        // The same handler runs for both inputs, so switching the type re-clamps and recomputes
        // using the amount already entered.
        discountTypeCombo.setOnChange(onChangeAction);
        discountAmount.setOnChange(onChangeAction);
    }

    @Override
    public void fillDataFromExtraDto() {
        // A nonzero stored percent selects percent off; otherwise the discount is treated as a
        // fixed amount.
        discountTypeCombo.setValue(getExtraWrapper().getPercentNumber() != 0
                ? DiscountTypeEnum.PERCENTAGE_OFF : DiscountTypeEnum.AMOUNT_OFF);
        // In amount mode the stored negative amount is negated back. For example, -25 shows as 25.
        // Running the handler afterwards updates the placeholder, the totals and the frame.
        discountAmount.setDouble(getExtraWrapper().getPercentNumber() != 0
                ? getExtraWrapper().getPercentNumber() : -getExtraWrapper().getExtraDto().getAmount());

        onChangeAction.run();
    }

    @Override
    protected boolean validate() {
        // Only checks that the amount field is set; range limits are enforced by the change
        // handler rather than here.
        boolean valid = discountAmount.isSet();
        discountAmount.setBackground(valid ? normalColor : errorColor);
        return valid;
    }

    @Override
    protected Language.Dictionary getTitle() {
        return AppointmentInfoV1.ADD_DISCOUNT;
    }

    /**
     * Locks the discount type so that only the amount can be changed.
     */
    public void setTypeComboReadOnly() {
        discountTypeCombo.setDisabled(true);
    }
}
