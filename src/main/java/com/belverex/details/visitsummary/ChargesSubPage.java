/*
 * Shows and edits a visit's list of extra charges and discounts, and keeps the doctor total and
 * the overall total in step with that list. The list lives in extraChargesWithAdditionalInfo. When
 * it is empty, update seeds it from the current appointment's extras. updateChargeList then
 * recalculates any percentage discount, rebuilds the rows in chargesContainer and refreshes the
 * totals. The add buttons open popups that return a new entry through addNewCharge, and each row's
 * edit popup can remove its entry, with updateChargeList rerun on close. validate blocks progress
 * while the doctor total is not positive, and getChargeList hands the plain extra DTOs to the
 * popups and fee helpers.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfoV1;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import static com.belverex.appointment.AppointmentFonts.BOLD_BODY;
import static com.belverex.appointment.AppointmentFonts.CASE_SMALL_TITLE;
import static com.belverex.appointment.AppointmentFonts.CASE_TITLE;
import static com.belverex.appointment.AppointmentFonts.DATE_APPOINTMENT_CARD;
import static com.belverex.appointment.AppointmentFonts.TOTAL_GREY;
import static com.belverex.appointment.ToolsForAppointment.calculateBaseExtraFee;
import static com.belverex.appointment.ToolsForAppointment.calculateBaseExtrasFee;
import static com.belverex.appointment.ToolsForAppointment.calculateBaseFeeWithExtras;
import static com.belverex.components.Icons.ICON_EDIT;
import static com.belverex.components.Pictures.BUTTON_ADD;
import static com.belverex.components.StatusImages.PREHOME_TOP;
import static com.belverex.components.layouts.LayoutSizedBox.fill;
import static com.belverex.components.layouts.LayoutSizedBox.fillHeightWithWidth;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;
import static com.belverex.components.layouts.LayoutSizedBox.fixed;
import static com.belverex.data.CompanyPreferenceEnum.EXTRAS_FORBIDDEN;
import static com.belverex.data.InsuranceDetails.companyPreference;
import static com.belverex.data.ToolsForInsurance.isPureB2CStatus;
import static com.belverex.details.visitsummary.VisitSummaryChargePopup.createExtraCharge;
import static com.belverex.details.visitsummary.VisitSummaryChargePopup.editExtraCharge;
import static com.belverex.details.visitsummary.VisitSummaryDiscountPopup.createDiscount;
import static com.belverex.details.visitsummary.VisitSummaryDiscountPopup.editExtra;
import static com.belverex.language.AppointmentInfo.DOCTOR_FEE;
import static com.belverex.language.AppointmentInfo.HANDLING_FEE;
import static com.belverex.language.AppointmentInfo.TOTAL_DOCTOR_SHARE_WITH_COLON;
import static com.belverex.language.AppointmentInfo.TOTAL_WITH_AIR_DOCTOR_FEE;
import static com.belverex.language.AppointmentInfoV1.ADDITIONAL_TREATMENTS;
import static com.belverex.language.AppointmentInfoV1.ADD_CHARGE;
import static com.belverex.language.AppointmentInfoV1.ADD_DISCOUNT;
import static com.belverex.language.AppointmentInfoV1.COVERED_BY_INSURER;
import static com.belverex.language.AppointmentInfoV1.ITEM;
import static com.belverex.language.AppointmentType.VIDEO_VISIT;
import static com.belverex.language.ExpenseType.DOCTOR_CLINIC;
import static com.zenrarex.xvl.BaseImage.Mode.STRETCH;
import static com.zenrarex.xvl.BaseStyle.Direction.LTR;
import static com.zenrarex.xvl.Indent.fromLTRB;
import static com.zenrarex.xvl.Indent.symmetric;
import static com.zenrarex.xvl.XVL.Colors.BLACK;
import static com.zenrarex.xvl.XVL.formatter;
import static java.util.stream.Collectors.toList;

/**
 * Visit-summary sub-page for charges. initialize must run before update, because updateChargeList
 * writes into the containers, labels and button rows that initialize creates.
 */
public class ChargesSubPage extends AbstractVtpSubPage {
    /**
     * Appended to a stored percent when a percentage discount row shows it; since the percent is a
     * double, 10 becomes "10.0%".
     */
    private static final String DISCOUNT_PERCENTAGE_SUFFIX = "%";
    /**
     * Put before the quantity on the extra line shown under a charge whose quantity is above one,
     * e.g. "X3".
     */
    private static final String EXTRA_CHARGE_QUANTITY_PREFIX = "X";
    /**
     * Percent of a row's width given to the left column by createStandardLine; the value column
     * fills the rest.
     */
    private static final int FIRST_COLUMN_STANDARD_WIDTH = 60;
    private LinearLayout chargesContainer;
    private LinearLayout underChargesGroup;
    private Label doctorTotalLabel;
    private Label totalWithAdFeeLabel;
    private LinearLayout addChargeLayout;
    private LinearLayout addDiscountLayout;
    /**
     * Working list of extras paired with their percent values. Its order is the display order and
     * also the index each row's edit button captures. It is replaced by an empty list when edit
     * mode is turned off.
     */
    private List<ExtraChargeWithAdditionalInfo> extraChargesWithAdditionalInfo = new ArrayList<>();

    protected ChargesSubPage(Language.Dictionary subtitleText, Runnable onBack, Runnable onNext, Language.Dictionary introText, ScrollPanel scrollPanel, Page parentPage, Supplier<Map<AppointmentExtraDto, PhotosEditor>> photosEditorInfoSupplier) {
        super(subtitleText, onBack, onNext, introText, scrollPanel, parentPage, photosEditorInfoSupplier);
    }

    @Override
    public void update(boolean push) {
        fillExtrasFromOldRevision();
        updateChargeList();
        if (push) {
            updateSizeInScroll();
        }
    }

    /**
     * Copies the appointment's extras in with percent 0, but only while the list is empty and an
     * appointment is loaded, so later updates do not overwrite edits already made. Entries seeded
     * here are never treated as percentage discounts by updateChargeList.
     */
    private void fillExtrasFromOldRevision() {
        if (!extraChargesWithAdditionalInfo.isEmpty() || getCurrentAppointment() == null) {
            return;
        }
        getCurrentAppointment().getExtras()
                .forEach(extra -> extraChargesWithAdditionalInfo.add(new ExtraChargeWithAdditionalInfo(extra, 0.0)));
    }

    @Override
    public void initialize() {
        wrapper.addChild(new Label()
                        .setText(ADDITIONAL_TREATMENTS)
                        .setFont(DATE_APPOINTMENT_CARD),
                fillWidthWithHeight(35, Unit.PX).setMargin(MARGIN_TEMPLATE));
        LinearLayout topChargesLine = createStandardLine((Label) new Label()
                        .setText(ITEM)
                        .setFont(BOLD_BODY),
                (Label) new Label()
                        .setText(DOCTOR_FEE)
                        .setFont(BOLD_BODY));
        wrapper.addChild(topChargesLine, fillWidthWithHeight(20, Unit.PX).setMargin(fromLTRB(MARGIN_TEMPLATE.left(),
                MARGIN_TEMPLATE.top(), MARGIN_TEMPLATE.right(), 2)));
        wrapper.addChild(line(), fillWidthWithHeight(1, Unit.PX).setMargin(fromLTRB(MARGIN_TEMPLATE.left(),
                2, MARGIN_TEMPLATE.right(), MARGIN_TEMPLATE.top())));

        chargesContainer = new LinearLayout(LinearLayout.Direction.COLUMN);
        wrapper.addChild(chargesContainer, fillWidthWithHeight(chargesContainer.getHeight(), Unit.PX).setMargin(symmetric(0, MARGIN_TEMPLATE.left())));

        underChargesGroup = new LinearLayout(LinearLayout.Direction.COLUMN);
        underChargesGroup.addChild(line(), fillWidthWithHeight(1, Unit.PX).setMargin(symmetric(MARGIN_TEMPLATE.top(), MARGIN_TEMPLATE.left())));

        doctorTotalLabel = (Label) new Label().setFont(BOLD_BODY);
        LinearLayout doctorTotalLine = createStandardLine((Label) new Label()
                        .setText(TOTAL_DOCTOR_SHARE_WITH_COLON)
                        .setFont(BOLD_BODY),
                doctorTotalLabel);

        underChargesGroup.addChild(doctorTotalLine, fillWidthWithHeight(20, Unit.PX).setMargin(fromLTRB(MARGIN_TEMPLATE.left(),
                MARGIN_TEMPLATE.top(), MARGIN_TEMPLATE.right(), 2)));

        totalWithAdFeeLabel = (Label) new Label().setFont(TOTAL_GREY);
        LinearLayout totalWithAdFeeLine = createStandardLine((Label) new Label()
                        .setText(TOTAL_WITH_AIR_DOCTOR_FEE)
                        .setFont(TOTAL_GREY),
                totalWithAdFeeLabel);

        underChargesGroup.addChild(totalWithAdFeeLine, fillWidthWithHeight(20, Unit.PX).setMargin(fromLTRB(MARGIN_TEMPLATE.left(), 2,
                MARGIN_TEMPLATE.right(), MARGIN_TEMPLATE.top())));

        // Both popups get the current charge list and report the new entry to addNewCharge, which
        // inserts it and redraws.
        addChargeLayout = createButtonLine(ADD_CHARGE,
                () -> Popup.present(createExtraCharge(getCurrentAppointment(), this::addNewCharge, getChargeList())));
        addDiscountLayout = createButtonLine(ADD_DISCOUNT,
                () -> Popup.present(createDiscount(getCurrentAppointment(), this::addNewCharge, getChargeList())));

        underChargesGroup.addChild(addChargeLayout, fillWidthWithHeight(20, Unit.PX).setMargin(MARGIN_TEMPLATE));
        underChargesGroup.addChild(addDiscountLayout, fillWidthWithHeight(20, Unit.PX).setMargin(symmetric(MARGIN_TEMPLATE.top(), MARGIN_TEMPLATE.left())));
        wrapper.addChild(underChargesGroup, fillWidthWithHeight(underChargesGroup.getHeight(), Unit.PX).setMargin(fromLTRB(0, 0, 0, 15)));
    }

    /**
     * Two-column row: the first label takes FIRST_COLUMN_STANDARD_WIDTH percent of the width and
     * the second label fills the remainder.
     */
    private LinearLayout createStandardLine(Label text, Label text1) {
        LinearLayout wrapper = new LinearLayout(LinearLayout.Direction.ROW);
        wrapper.addChild(text, fillHeightWithWidth(FIRST_COLUMN_STANDARD_WIDTH, Unit.PCT));
        wrapper.addChild(text1, fill());
        return wrapper;
    }

    /**
     * Only the 20 px image button carries onClick; the caption next to it is a plain label.
     */
    private LinearLayout createButtonLine(Language.Dictionary text, Runnable onClick) {
        Button imageAndButton = new Button().setOnClick(onClick);
        new Image().setResource(BUTTON_ADD).setMode(STRETCH).setParent(imageAndButton);

        LinearLayout wrapper = new LinearLayout();
        wrapper.setSpacing(6);

        wrapper.addChild(imageAndButton, fillHeightWithWidth(20, Unit.PX));
        wrapper.addChild(new Label()
                        .setText(text)
                        .setFont(CASE_SMALL_TITLE),
                fill().setMargin(fromLTRB(0, 2, 0, 0)));
        return wrapper;
    }

    /**
     * Recomputes a percentage discount, then rebuilds every row from scratch, so it has to run
     * again after any change to the list or to an entry.
     */
    private void updateChargeList() {
        // A percentage discount is recalculated from the current doctor total before the list is redrawn
        Optional<ExtraChargeWithAdditionalInfo> optionalPercentDiscount = extraChargesWithAdditionalInfo.stream()
                .filter(extra -> extra.getPercentNumber() > 0)
                .findFirst();
        // findFirst means only the first entry with a positive percent is recalculated; any later
        // ones keep their stored amount.
        if (optionalPercentDiscount.isPresent()) {
            ExtraChargeWithAdditionalInfo discount = optionalPercentDiscount.get();

            // paidByPatient is the doctor total with this discount's own base effect taken out, so
            // the percentage is taken from the pre-discount total. For example, a total of 90
            // where calculateBaseExtraFee gives -10 for the current amount yields 100, and 10
            // percent then gives discountSize -10.
            double paidByPatient = calculateDoctorTotal() - calculateBaseExtraFee(getCurrentAppointment(), discount.getExtraDto().getAmount());
            double discountSize = -paidByPatient / 100 * discount.getPercentNumber();

            // The base discount is converted by calculateTotalExtraFee and rounded to the
            // appointment currency, then written back into the DTO so the totals computed below
            // read the new amount.
            double discountSizeWithFlatCommission = ToolsForAppointment.calculateTotalExtraFee(getCurrentAppointment(), discountSize);
            discount.getExtraDto().setAmount(getCurrentAppointment().getAppointmentCurrency().formatAmountByCurrency(discountSizeWithFlatCommission));
        }

        // The first row is always the visit type with its net fee; extra rows follow it.
        chargesContainer.removeAllChild();
        chargesContainer.addChild(createVisitCostLine(formatter.format(getCurrentAppointment().getAppointmentType()), getCurrentAppointment().getAppointmentFeeNet()), fillWidthWithHeight(18, Unit.PX));

        // Add buttons are switched off for video visits or when the patient's company has
        // EXTRAS_FORBIDDEN set.
        boolean isHiddenAddButtons = getCurrentAppointment() != null && (VIDEO_VISIT == getCurrentAppointment().getAppointmentType() ||
                companyPreference(getCurrentAppointment().getPatient().getCompanyId(), EXTRAS_FORBIDDEN));

        // setAlpha receives the visible state. The loop below can still switch the discount button
        // off afterwards.
        addDiscountLayout.setAlpha(!isHiddenAddButtons);
        addChargeLayout.setAlpha(!isHiddenAddButtons);

        for (int i = 0; i < extraChargesWithAdditionalInfo.size(); i++) {
            ExtraChargeWithAdditionalInfo currentExtra = extraChargesWithAdditionalInfo.get(i);

            // Only DOCTOR_CLINIC extras get a row; other types stay in the list and in
            // getChargeList. i stays the index into the full list, so each row's edit button
            // targets the right entry.
            if (currentExtra.getExtraDto().getType() == DOCTOR_CLINIC) {
                // A negative amount marks an existing discount, so the add-discount button is
                // switched off while one is present.
                if (currentExtra.getExtraDto().getAmount() < 0) {
                    addDiscountLayout.setAlpha(false);
                }
                chargesContainer.addChild(createSeparator(), fillWidthWithHeight(1, Unit.PX).setMargin(symmetric(15, 10)));
                // A discount shows its stored amount unchanged, while a charge shows its net unit
                // amount times its quantity; for example, a net amount of 25 with quantity 3 shows
                // 75.
                double extraSum = ToolsForAppointment.isDiscount(currentExtra.getExtraDto()) ? currentExtra.getExtraDto().getAmount() : currentExtra.getExtraDto().getAmountNet() * currentExtra.getExtraDto().getQuantity();
                chargesContainer.addChild(createChargeLine(currentExtra.getExtraDto().getNotes(), extraSum, i), fillWidthWithHeight(18, Unit.PX));
                if (currentExtra.getExtraDto().getQuantity() > 1) {
                    chargesContainer.addChild(new Label()
                            .setText(EXTRA_CHARGE_QUANTITY_PREFIX + currentExtra.getExtraDto().getQuantity())
                            .setFont(TOTAL_GREY), fillWidthWithHeight(18, Unit.PX));
                }
                if (currentExtra.getPercentNumber() > 0) {
                    chargesContainer.addChild(new Label()
                            .setText(currentExtra.getPercentNumber() + DISCOUNT_PERCENTAGE_SUFFIX)
                            .setFont(TOTAL_GREY), fillWidthWithHeight(18, Unit.PX));
                }
            }
        }

        // The handling-fee row appears only for non-doctor users, and only when the flat
        // commission is positive and the base fee of the extras is positive. The commission is
        // printed with String.valueOf, not with the currency formatter.
        if (!UserDetails.doctor(null) && getCurrentAppointment().getAppointmentExtraFlatCommission() > 0.0 && calculateBaseExtrasFee(getCurrentAppointment(), getChargeList()) > 0.0) {
            LinearLayout wrapper = new LinearLayout();
            wrapper.addChild(new Label()
                    .setText(HANDLING_FEE)
                    .setFont(CASE_TITLE), fillHeightWithWidth(60, Unit.PCT));
            wrapper.addChild(new Label()
                    .setText(String.valueOf(getCurrentAppointment().getAppointmentExtraFlatCommission()))
                    .setDirection(LTR)
                    .setFont(CASE_TITLE), fill());
            chargesContainer.addChild(createSeparator(), fillWidthWithHeight(1, Unit.PX).setMargin(symmetric(15, 10)));
            chargesContainer.addChild(wrapper, fillWidthWithHeight(18, Unit.PX));
        }

        // Totals are refreshed first. Both containers are then added to wrapper again with the
        // heights they have after this rebuild, and the scroll size is updated to match.
        updateTotals();
        wrapper.addChild(chargesContainer, fillWidthWithHeight(chargesContainer.getHeight(), Unit.PX)
                .setMargin(symmetric(0, MARGIN_TEMPLATE.left())));
        wrapper.addChild(underChargesGroup, fillWidthWithHeight(underChargesGroup.getHeight(), Unit.PX)
                .setMargin(fromLTRB(0, 0, 0, 15)));
        updateSizeInScroll();
    }

    /**
     * The doctor total comes from calculateBaseFeeWithExtras. The full appointment sum is shown
     * only to customer support or for a pure B2C chunk status; otherwise the covered-by-insurer
     * text is shown.
     */
    private void updateTotals() {
        AppointmentGetDto dto = getCurrentAppointment();
        double doctorTotal = calculateDoctorTotal();
        double total = ToolsForAppointment.calculateAppointmentSum(getCurrentAppointment(), getChargeList());
        doctorTotalLabel.setText(dto.getAppointmentCurrency().format(doctorTotal));
        if (User.isCustomerSupport() || isPureB2CStatus(dto.getChunkStatus())) {
            totalWithAdFeeLabel.setText(dto.getAppointmentCurrency().format(total));
        } else {
            totalWithAdFeeLabel.setText(COVERED_BY_INSURER);
        }
    }

    private static Image createSeparator() {
        return new Image().setResource(PREHOME_TOP).setMode(STRETCH);
    }

    /**
     * A positive amount prints as a plain number, while zero or a negative amount is wrapped in
     * parentheses. The same isCharge flag picks editExtraCharge or editExtra for the edit popup.
     */
    private LinearLayout createChargeLine(String text, Double amount, int position) {
        boolean isCharge = amount > 0;
        LinearLayout wrapper = new LinearLayout();

        wrapper.addChild(new Label()
                .setText(text)
                .setFont(CASE_TITLE), fillHeightWithWidth(60, Unit.PCT));
        wrapper.addChild(new Label()
                .setText(isCharge ? getStringDoctorTotal(amount) : formatter.format("({0})", getStringDoctorTotal(amount)))
                .setDirection(LTR)
                .setFont(CASE_TITLE), fill());
        Button button = new Button();
        new Image().setResource(ICON_EDIT).setParent(button);
        // The entry is looked up by the position captured when this row was built. The popup's
        // remove callback deletes that index, and updateChargeList runs on close so the rows are
        // redrawn with fresh positions.
        button.setOnClick(() -> {
            ExtraChargeWithAdditionalInfo extraChargeWithAdditionalInfo = extraChargesWithAdditionalInfo.get(position);
            Popup.present(isCharge ? editExtraCharge(getCurrentAppointment(), () -> extraChargesWithAdditionalInfo.remove(position), getChargeList(), extraChargeWithAdditionalInfo)
                    : editExtra(getCurrentAppointment(), () -> extraChargesWithAdditionalInfo.remove(position), getChargeList(), extraChargeWithAdditionalInfo)).setOnClose(this::updateChargeList);
        });
        wrapper.addChild(button, fixed(12, 12));
        return wrapper;
    }

    /**
     * Same layout as a charge row but without an edit button; it is used for the visit fee row.
     */
    private LinearLayout createVisitCostLine(String text, Double amount) {
        boolean isCharge = amount > 0;
        LinearLayout wrapper = new LinearLayout();

        wrapper.addChild(new Label()
                .setText(text)
                .setFont(CASE_TITLE), fillHeightWithWidth(60, Unit.PCT));
        wrapper.addChild(new Label()
                .setText(isCharge ? getStringDoctorTotal(amount) : formatter.format("({0})", getStringDoctorTotal(amount)))
                .setDirection(LTR)
                .setFont(CASE_TITLE), fill());
        return wrapper;
    }

    /**
     * A positive amount goes to the front of the list and any other amount goes to the end, so new
     * charges are listed before the discounts.
     */
    private void addNewCharge(ExtraChargeWithAdditionalInfo extraCharge) {
        if (extraCharge.getExtraDto().getAmount() > 0) {
            extraChargesWithAdditionalInfo.add(0, extraCharge);
        } else {
            extraChargesWithAdditionalInfo.add(extraCharge);
        }
        updateChargeList();
    }

    /**
     * Uses the number of decimals set by the appointment's currency.
     */
    private String getStringDoctorTotal(Double amount) {
        AppointmentGetDto dto = getCurrentAppointment();
        return formatter.fromDouble(amount, dto.getAppointmentCurrency().getDecimalNumber());
    }

    /**
     * Black-filled label that callers size to 1 px high, so it draws a horizontal rule.
     */
    private Label line() {
        return (Label) new Label().setBackground(BLACK);
    }

    /**
     * Passes every entry from getChargeList, including types that get no row.
     */
    private double calculateDoctorTotal() {
        return calculateBaseFeeWithExtras(getCurrentAppointment(), getChargeList());
    }


    @Override
    protected boolean validate() {
        double total = calculateDoctorTotal();
        if (total <= 0) {
            Dialog.create(AppointmentInfoV1.TOTAL_MUST_BE_GREATER_THAN_ZERO);
            return false;
        }
        return true;
    }

    @Override
    public void changeToMode(boolean editMode) {
        if (!editMode) {
            extraChargesWithAdditionalInfo = new ArrayList<>();
            updateChargeList();
        }
    }

    /**
     * Returns a new list in display order. The DTO objects are the ones held by the entries, so
     * popups that change them also change the entries.
     */
    public List<AppointmentExtraDto> getChargeList() {
        return extraChargesWithAdditionalInfo.stream()
                .map(ExtraChargeWithAdditionalInfo::getExtraDto)
                .collect(toList());
    }

    /**
     * Pairs an extra with a percent. 0 means a fixed amount, and only a percent above 0 makes
     * updateChargeList recompute the amount.
     */
    public static class ExtraChargeWithAdditionalInfo {
        private final AppointmentExtraDto extraDto;
        private double percentNumber;

        public ExtraChargeWithAdditionalInfo(AppointmentExtraDto extraDto, double percentNumber) {
            this.extraDto = extraDto;
            this.percentNumber = percentNumber;
        }

        public AppointmentExtraDto getExtraDto() {
            return extraDto;
        }

        public double getPercentNumber() {
            return percentNumber;
        }

        public void setPercentNumber(double percentNumber) {
            this.percentNumber = percentNumber;
        }
    }
}
