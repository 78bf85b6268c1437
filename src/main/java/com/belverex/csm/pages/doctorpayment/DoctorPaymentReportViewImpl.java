/*
 * Builds and drives the doctor-payment record form: initElements creates every field and button
 * and adds them to one FieldsPanel, and the presenter supplies status options, amounts, parent
 * events and note text and receives the entered values. setupData and update refill the form from
 * DoctorPaymentState. For a follow-up they copy the parent event's values. Otherwise they default
 * the currency from the first selected appointment and the payment method from the selected
 * events. The chosen payment method and the PaymentMethodDto decide which buttons, card field and
 * payout-detail rows show, and both save actions validate the panel before handing every value to
 * the presenter.
 */
package com.belverex.csm.pages.doctorpayment;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.CardFourDigitEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.csm.pages.commonsection.AppointmentStatusInternalSection;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class DoctorPaymentReportViewImpl implements DoctorPaymentReportView {

    /**
     * Receives every user action and is asked for computed values; the view holds no business
     * rules beyond visibility and the two status checks.
     */
    private final DoctorPaymentPresenter presenter;

    /**
     * Shown only while the current PaymentMethodDto carries a deduction percentage; update hides
     * it otherwise.
     */
    private Label deductionPercentageLabel;
    /**
     * Mandatory, but visible only while CREDIT_CARD is the selected payment method.
     */
    private CardFourDigitEditField cardNumberEditField;
    private TextField invoiceNumberTextField;
    private GenericComboField<Ticketing, TaskStatusEnum> statusCombo;
    private DoubleEditField amountDoubleEditField;
    private GenericComboField<Currency, Currency> currencyCombo;
    private GenericComboField<PaymentMethod, PaymentMethod> paymentMethodCombo;
    private DateEditField dateExpiration;
    private MemoField notesMemoField;
    private PhotosEditor attachmentPhotosEditor;
    private ButtonField commitPaymentButton;
    private ButtonField generateNoteButton;
    /**
     * Payout-detail rows; fillPaymentDetails recomputes their text and visibility from
     * paymentMethodDto and the selected method.
     */
    private TextField payoneerId;
    private TextField airwallexId;
    private TextField airwallexSwiftId;
    private TextField paypalMail;
    private TextField beneficiaryDetails;
    private TextField beneficiaryName;
    private TextField beneficiaryAddress;
    private TextField bankDetails;
    private TextField bankName;
    private TextField bankAddress;
    private TextField iban;
    private TextField swift;

    /**
     * Created in the constructor; initElements adds all fields to it, and fieldsPanel.update() is
     * called after each batch of value or visibility changes.
     */
    private final FieldsPanel fieldsPanel;
    /**
     * One-shot flag set by open and setupData and cleared by update after fillData, so the form is
     * refilled once per opening rather than on every update.
     */
    private boolean isNeedFillData;
    private AppointmentDoctorSection doctorSection;
    private AppointmentStatusInternalSection statusSection;
    /**
     * May be null; while null, every payout-detail row stays hidden.
     */
    private PaymentMethodDto paymentMethodDto;

    @Override
    public void open() {
        // Only marks the form; the fields are filled on the next update call.
        isNeedFillData = true;
    }

    @Override
    public void clean() {
        // Resets the entry fields; the status combo, button visibility and currency lock are left
        // as they are.
        attachmentPhotosEditor.setupDto(null);
        amountDoubleEditField.setValue(null);
        currencyCombo.setIntValue(0);
        paymentMethodCombo.setIntValue(0);
        cardNumberEditField.setValue(null);
        dateExpiration.setValue(XVL.device.getCurrentDate(0));
        notesMemoField.setValue("");
        deductionPercentageLabel.setText("");
    }

    @Override
    public void updatePaymentMethodDto(PaymentMethodDto paymentMethodDto) {
        // Stored only; nothing is repainted until update or paymentMethodHandler next runs.
        this.paymentMethodDto = paymentMethodDto;
    }

    /**
     * Builds only the navigation bar, the two sections and the panel; the field members stay null
     * until initElements runs, so initElements must be called before clean, update or setupData.
     */
    public DoctorPaymentReportViewImpl(Page page, DoctorPaymentPresenter presenter) {
        this.presenter = presenter;

        TopNavigationBar.create(page, Ticketing.DOCTOR_PAYMENT, false).menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        doctorSection = new AppointmentDoctorSection(page);
        statusSection = new AppointmentStatusInternalSection();
        fieldsPanel = new FieldsPanel();
        fieldsPanel.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void updateAmount(Double amount) {
        // Lets the presenter push a computed amount into the form.
        amountDoubleEditField.setDouble(amount);
        fieldsPanel.update();
    }

    @Override
    public void setupData() {
        // Order matters: the flag is set first so that the final update runs fillData after the
        // invoice count is written and the fields are cleared.
        isNeedFillData = true;
        setupInvoices();
        clean();
        update();
    }

    private void setupInvoices() {
        // The presenter selects the invoices and returns how many are linked; that count goes
        // straight to the label.
        int selectedInvoicesCount = presenter.selectAndCountInvoices();
        setCountSelectedInvoicesOnLabel(selectedInvoicesCount);
    }

    @Override
    public void setCountSelectedInvoicesOnLabel(int count) {
        invoiceNumberTextField.setText(Ticketing.LINKED_INVOICES, count);
        fieldsPanel.update();
    }

    @Override
    public void update() {
        // Re-enabled on every update, whatever disabled it before.
        amountDoubleEditField.setDisabled(false);
        if (isNeedFillData) {
            fillData();
            isNeedFillData = false;
        }
        // Example: a DTO with deduction percentage 3 shows the label formatted with 3; a null DTO
        // or a null percentage hides it.
        if (paymentMethodDto != null && paymentMethodDto.getDeductionPercentage() != null) {
            deductionPercentageLabel.setText(Ticketing.DEDUCTION_PERCENTAGE_LABEL, paymentMethodDto.getDeductionPercentage()).setAlpha(true);
        } else {
            deductionPercentageLabel.setAlpha(false);
        }
        fieldsPanel.update();
    }

    private void fillData() {
        // Requires at least one selected appointment; only the first one feeds the status and
        // doctor sections and the default currency.
        AppointmentGetDto appointmentGetDto = DoctorPaymentState.getInstance().getSelectedAppointments().get(0);
        // Clears values from a previous opening before any are copied in.
        clean();
        setupAppointmentStatusAction(appointmentGetDto);
        doctorSection.repaintDoctorSection(appointmentGetDto);
        // Follow-up: the form is prefilled from the parent event instead of being computed.
        if (isFollowUp()) {
            EventDto parentEvent = presenter.getParentEvent();
            amountDoubleEditField.setDouble(parentEvent.getAmount());
            Currency currency = parentEvent.getCurrency();
            currencyCombo.setValue(currency);
            // The card number is copied only when the parent's method is CREDIT_CARD.
            // paymentMethodHandler then sets visibility, and for Airwallex it may replace the
            // copied currency.
            if (parentEvent.getPaymentMethod() != null) {
                paymentMethodCombo.setValue(parentEvent.getPaymentMethod());
                if (paymentMethodCombo.getSelectedValue() == PaymentMethod.CREDIT_CARD) {
                    cardNumberEditField.setValue(parentEvent.getResponseNumber());
                }
                paymentMethodHandler();
            }
            dateExpiration.setValue(parentEvent.getDueTimestamp().toLocalDate());
            // The abort option maps to CANCELLED and is offered only for follow-ups; the other
            // branch removes it so a new record cannot choose it.
            statusCombo.add(Ticketing.ABORT_PAYMENT, TaskStatusEnum.CANCELLED);
            statusCombo.setValue(TaskStatusEnum.get(parentEvent.getStatusId()));
            notesMemoField.setValue(parentEvent.getInternalNote() != null ? parentEvent.getInternalNote() : "");
        } else {
            if (statusCombo.getTexts().contains(Ticketing.ABORT_PAYMENT)) {
                statusCombo.remove(Ticketing.ABORT_PAYMENT);
            }
            // The payment method is defaulted from earlier events only when the FINANCE module is
            // active; elsewhere it stays as clean left it.
            if (SharedContext.getCurrentlyActiveModule() == ModuleType.FINANCE) {
                setDefaultPaymentMethod();
            }
            currencyCombo.setValue(appointmentGetDto.getAppointmentCurrency());
            Currency selectedValue = appointmentGetDto.getAppointmentCurrency();
            currencyCombo.setValue(selectedValue);
            // The currency is set before the presenter computes the doctor payment in it.
            presenter.calculateDoctorPayment(currencyCombo.getSelectedValue());
            // Runs even when no method is selected, so the buttons and card field are hidden
            // consistently.
            paymentMethodHandler();
        }
    }

    /**
     * Runs from the payment-method combo's change handler and from fillData; both paths end with a
     * panel update.
     */
    private void paymentMethodHandler() {
        if (paymentMethodCombo.getSelectedValue() == null) {
            // Called in both paths so the payout rows follow the method; with no method selected,
            // no row matches and all are hidden.
            fillPaymentDetails();
            generateNoteButton.setAlpha(false);
            commitPaymentButton.setAlpha(false);
            cardNumberEditField.setAlpha(false);
            fieldsPanel.update();

            return;
        }

        fillPaymentDetails();

        // Visibility table: CREDIT_CARD shows the card field only, PAYONEER shows commit and note,
        // AIRWALLEX shows the note button only, MASAV shows commit only, and any other method
        // shows none of the three.
        switch (paymentMethodCombo.getSelectedValue()) {
        case CREDIT_CARD:
            cardNumberEditField.setAlpha(true);
            generateNoteButton.setAlpha(false);
            commitPaymentButton.setAlpha(false);
            break;
        case PAYONEER:
            commitPaymentButton.setAlpha(true);
            generateNoteButton.setAlpha(true);
            cardNumberEditField.setAlpha(false);
            break;
        case AIRWALLEX:
            generateNoteButton.setAlpha(true);
            commitPaymentButton.setAlpha(false);
            cardNumberEditField.setAlpha(false);
            break;
        case MASAV:
            commitPaymentButton.setAlpha(true);
            generateNoteButton.setAlpha(false);
            cardNumberEditField.setAlpha(false);
            break;
        default:
            generateNoteButton.setAlpha(false);
            commitPaymentButton.setAlpha(false);
            cardNumberEditField.setAlpha(false);
            break;
        }
        fieldsPanel.update();
    }

    /**
     * Reached from the confirmation popup; an invalid panel shows its errors and nothing is sent.
     */
    private void createRecordButtonAction() {
        if (!fieldsPanel.validate()) {
            fieldsPanel.showError();
            return;
        }

        // A COMPLETED status with Payoneer or Masav is refused here, and the user is told to
        // choose the should-be-paid status instead.
        if (statusCombo.getSelectedValue() == TaskStatusEnum.COMPLETED && isPaymentSystem()) {
            Dialog.create(Ticketing.SHOULD_CHOOSE_SHOULD_BE_PAID);
            return;
        }

        presenter.createEventOnClickButton(attachmentPhotosEditor.getPhotos(), paymentMethodCombo.getSelectedValue(), dateExpiration.getValue(),
                notesMemoField.getValue(), statusCombo.getSelectedValue(), currencyCombo.getSelectedValue(), amountDoubleEditField.getDouble(),
                cardNumberEditField.getValue());
    }

    /**
     * Reached only after the user confirms the commit dialog; it sends the same arguments as
     * createRecordButtonAction.
     */
    private void commitPaymentButtonAction() {
        if (!fieldsPanel.validate()) {
            fieldsPanel.showError();
            return;
        }

        // Committing with an OPEN status through Payoneer or Masav is refused, and the user is
        // told to choose the was-paid status instead.
        if (statusCombo.getSelectedValue() == TaskStatusEnum.OPEN && isPaymentSystem()) {
            Dialog.create(Ticketing.SHOULD_CHOOSE_WAS_PAID);
            return;
        }

        presenter.createEventOnClickButton(attachmentPhotosEditor.getPhotos(), paymentMethodCombo.getSelectedValue(), dateExpiration.getValue(),
                notesMemoField.getValue(), statusCombo.getSelectedValue(), currencyCombo.getSelectedValue(), amountDoubleEditField.getDouble(),
                cardNumberEditField.getValue());
    }

    private boolean isPaymentSystem() {
        // True only for PAYONEER and MASAV; no other method takes part in the two status checks.
        return paymentMethodCombo.getSelectedValue() == PaymentMethod.PAYONEER || paymentMethodCombo.getSelectedValue() == PaymentMethod.MASAV;
    }

    private void setupAppointmentStatusAction(AppointmentGetDto appointmentGetDto) {
        // The status text comes from the status's patient-list formatter, combined with its
        // dictionary, its single parameter and the literal " doctor".
        MultiparamValue status = appointmentGetDto.getStatus().getPatientListCurrent().apply(appointmentGetDto);
        String statusParams = XVL.formatter.format(status.getDictionary(), status.getSingleParameter(), " doctor");
        Resource resource = appointmentGetDto.getStatus().getResource(appointmentGetDto);
        // An empty string is passed when the countdown is hidden, so the section shows no time.
        String time = isCountdownVisible(appointmentGetDto) ? String.valueOf(User.getAppointmentRemainingTime(appointmentGetDto)) : "";
        Color color = appointmentGetDto.getStatus().getColor(appointmentGetDto);

        statusSection.update(statusParams, time, resource, color);
    }

    private boolean isCountdownVisible(AppointmentGetDto appointmentGetDto) {
        // Example: an appointment with groupId 5 and status REQUESTED hides the countdown even
        // when ToolsForAppointment would show it; with groupId 0 only ToolsForAppointment decides.
        return ToolsForAppointment.isVisibleCountdown(appointmentGetDto.getStatus(), appointmentGetDto)
                && (appointmentGetDto.getGroupId() == 0 || appointmentGetDto.getStatus() != Status.REQUESTED);
    }

    /**
     * Requires the selected events list to be set. Only the last INVOICE_STATUS event in list
     * order counts. Example: [INVOICE_STATUS with PAYPAL, INVOICE_STATUS with no method] leaves
     * the combo unchanged, because the last one has none.
     */
    protected void setDefaultPaymentMethod() {
        List<EventDto> events = DoctorPaymentState.getInstance().getSelectedEvents();
        List<EventDto> finalPaymentEvents = events.stream().filter(o -> o.getType() == EventTypeEnum.INVOICE_STATUS).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(finalPaymentEvents) && finalPaymentEvents.get(finalPaymentEvents.size() - 1).getPaymentMethod() != null) {
            paymentMethodCombo.setValue(finalPaymentEvents.get(finalPaymentEvents.size() - 1).getPaymentMethod());
        }
    }

    private void fillPaymentDetails() {
        // With no DTO all twelve rows are hidden, and the currency lock set below is left as it
        // was.
        if (paymentMethodDto == null) {
            payoneerId.setAlpha(false);
            airwallexId.setAlpha(false);
            airwallexSwiftId.setAlpha(false);
            paypalMail.setAlpha(false);
            beneficiaryDetails.setAlpha(false);
            beneficiaryName.setAlpha(false);
            beneficiaryAddress.setAlpha(false);
            bankDetails.setAlpha(false);
            bankName.setAlpha(false);
            bankAddress.setAlpha(false);
            iban.setAlpha(false);
            swift.setAlpha(false);
            return;
        }

        PaymentMethod paymentMethod = paymentMethodCombo.getSelectedValue();

        // Each row shows only when the selected method matches and the DTO's flag for that method
        // is set.
        payoneerId.setText(Ticketing.PAYONEER_ID, paymentMethodDto.getPayoneerId()).setAlpha(paymentMethod == PaymentMethod.PAYONEER && paymentMethodDto.getPayoneer());
        boolean isAirwallex = paymentMethod == PaymentMethod.AIRWALLEX && paymentMethodDto.getAirwallex();

        // Airwallex forces the doctor's Airwallex currency and recalculates the payment in it.
        if (isAirwallex) {
            currencyCombo.setValue(paymentMethodDto.getAirwallexCurrency());
            presenter.calculateDoctorPayment(currencyCombo.getSelectedValue());
        }

        // The currency stays locked while Airwallex applies; picking another method rerenders and
        // unlocks it.
        currencyCombo.setMandatory(isAirwallex).setDisabled(isAirwallex);

        // The Airwallex id rows also need non-empty values, so an empty id stays hidden even with
        // Airwallex selected.
        airwallexId.setText(Ticketing.AIRWALLEX_ID, paymentMethodDto.getAirwallexId()).setAlpha(isAirwallex && StringUtils.isNotEmpty(paymentMethodDto.getAirwallexId()));
        airwallexSwiftId.setText(Ticketing.AIRWALLEX_SWIFT_ID, paymentMethodDto.getAirwallexSwiftId())
                .setAlpha(isAirwallex && StringUtils.isNotEmpty(paymentMethodDto.getAirwallexSwiftId()));
        paypalMail.setText(Ticketing.MAIL, paymentMethodDto.getEmail()).setAlpha(paymentMethod == PaymentMethod.PAYPAL && paymentMethodDto.getPayPal());
        // Bank transfer shows eight rows together: two headers without values and six labelled
        // values.
        boolean isBankTransfer = paymentMethod == PaymentMethod.BANK_TRANSFER && paymentMethodDto.getBankTransfer();
        beneficiaryDetails.setText(Ticketing.BENEFICIARY_DETAILS).setAlpha(isBankTransfer);
        beneficiaryName.setText(Ticketing.NAME, paymentMethodDto.getBeneficiaryName()).setAlpha(isBankTransfer);
        beneficiaryAddress.setText(Ticketing.ADDRESS, paymentMethodDto.getBeneficiaryAddress()).setAlpha(isBankTransfer);
        bankDetails.setText(Ticketing.BANK_DETAILS).setAlpha(isBankTransfer);
        bankName.setText(Ticketing.NAME, paymentMethodDto.getBankName()).setAlpha(isBankTransfer);
        bankAddress.setText(Ticketing.ADDRESS, paymentMethodDto.getBankAddress()).setAlpha(isBankTransfer);
        iban.setText(Ticketing.IBAN, paymentMethodDto.getIban()).setAlpha(isBankTransfer);
        swift.setText(Ticketing.SWIFT, paymentMethodDto.getSwift()).setAlpha(isBankTransfer);
    }

    private boolean isFollowUp() {
        // A parent event id of 0 means a new record; any other value means a follow-up of that
        // event.
        return DoctorPaymentState.getInstance().getParentEventId() != 0;
    }

    @Override
    public void initElements() {
        // Must run after the constructor and before setupData, since every field used elsewhere is
        // created here.
        attachmentPhotosEditor = new PhotosEditor(40, 10, FileType.INVOICE_DOCTOR_PAYMENT);

        // The presenter builds the status combo, so its options come from there; fillData only
        // adds or removes the abort option.
        statusCombo = presenter.initStatus();
        statusCombo.setPlaceholder(Fields.FIELD_STATUS).setMandatory();

        amountDoubleEditField = (DoubleEditField) new DoubleEditField().setFont(AccountFonts.PLACEHOLDER);
        amountDoubleEditField.setPlaceholder(Fields.FULL_AMOUNT).setMandatory();

        List<Currency> currencies = Currency.getSortedAndPrioritizedCurrencyList();
        currencyCombo = new GenericComboField<>(currencies, currencies);
        currencyCombo.setPlaceholder(Fields.CURRENCY);
        // Any currency change recalculates the doctor payment in the new currency.
        currencyCombo.setOnChange(() -> presenter.calculateDoctorPayment(currencyCombo.getSelectedValue()));

        // Every PaymentMethod value is offered; which ones enable buttons is decided in
        // paymentMethodHandler.
        List<PaymentMethod> paymentMethods = new ArrayList<>(Arrays.asList(PaymentMethod.values()));
        paymentMethodCombo = new GenericComboField<>(paymentMethods, paymentMethods);
        paymentMethodCombo.setPlaceholder(Fields.PAYMENT_METHOD).setOnChange(this::paymentMethodHandler);

        cardNumberEditField = new CardFourDigitEditField();
        cardNumberEditField.setPlaceholder(Fields.CARD_NUMBER_4_DIGITS).setMandatory().setAlpha(false);

        dateExpiration = new DateEditField();
        dateExpiration.setValue(XVL.device.getCurrentDate(0));
        dateExpiration.setPlaceholder(Fields.FIELD_DUE_DATE);

        notesMemoField = new MemoField();
        notesMemoField.setPlaceholder(Fields.NOTES);

        deductionPercentageLabel = (Label) new Label().setAlpha(false);

        // Shows the linked-invoice count; the placeholder " ... " stays until setupInvoices writes
        // the real count.
        invoiceNumberTextField = (TextField) new TextField().setFont(AccountFonts.PLACEHOLDER)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
        invoiceNumberTextField.setText(Ticketing.LINKED_INVOICES, " ... ").setHeight(40);

        ButtonField editInvoiceButton = new ButtonField(CommonInfo.EDIT, ButtonField.ButtonStyle.BLUE);
        // The edit button opens the presenter's invoice table, where the linked invoices are
        // chosen.
        editInvoiceButton.setOnClick(presenter::showInvoiceTable);

        statusSection = new AppointmentStatusInternalSection();

        ButtonField createRecordButton = new ButtonField(Ticketing.CREATE_RECORD, ButtonField.ButtonStyle.BLUE);
        // The presenter decides whether to save directly or to show one of the popups defined at
        // the end of this class.
        createRecordButton.setOnClick(() -> presenter.onCreateRecordButtonClicked());

        commitPaymentButton = new ButtonField(Ticketing.COMMIT_PAYMENT, ButtonField.ButtonStyle.BLACK);
        // Confirm runs commitPaymentButtonAction; cancel passes a null action, so the dialog just
        // closes.
        commitPaymentButton.setOnClick(() -> Dialog.create(XVL.formatter.format(Ticketing.NOTE_CLICKING_CONFIRM_WILL_PAYMENT, paymentMethodCombo.getSelectedValue()))
                .confirmation(AppointmentInfo.CONFIRM, this::commitPaymentButtonAction).auxButton(CommonInfo.CANCEL, null));
        commitPaymentButton.setAlpha(false);

        generateNoteButton = new ButtonField(FinanceLanguage.GENERATE_NOTE, ButtonField.ButtonStyle.WHITE);
        generateNoteButton.setTextAlignment(BaseStyle.Horizontally.LEADING);
        // Replaces any typed notes with the presenter's text for the selected method.
        generateNoteButton.setOnClick(() -> {
            notesMemoField.setValue(presenter.generateNotes(paymentMethodCombo.getSelectedValue()));
            fieldsPanel.update();
        });
        generateNoteButton.setAlpha(false);

        payoneerId = new TextField();
        airwallexId = new TextField();
        airwallexSwiftId = new TextField();
        paypalMail = new TextField();
        beneficiaryDetails = new TextField();
        beneficiaryName = new TextField();
        beneficiaryAddress = new TextField();
        bankDetails = new TextField();
        bankName = new TextField();
        bankAddress = new TextField();
        iban = new TextField();
        swift = new TextField();

        // Fields are added to the panel in this order; the payout rows start hidden.
        fieldsPanel.addField(statusSection.getSection()).setHeight(60);
        fieldsPanel.addField(doctorSection.getSection()).setHeight(100);
        fieldsPanel.addField(statusCombo);
        fieldsPanel.addField(currencyCombo);
        fieldsPanel.addField(amountDoubleEditField);
        fieldsPanel.addField(paymentMethodCombo);
        fieldsPanel.addField(deductionPercentageLabel);
        fieldsPanel.addField(payoneerId.setAlpha(false));
        fieldsPanel.addField(airwallexId.setAlpha(false));
        fieldsPanel.addField(airwallexSwiftId.setAlpha(false));
        fieldsPanel.addField(paypalMail.setAlpha(false));
        fieldsPanel.addField(beneficiaryDetails.setAlpha(false));
        fieldsPanel.addField(beneficiaryName.setAlpha(false));
        fieldsPanel.addField(beneficiaryAddress.setAlpha(false));
        fieldsPanel.addField(bankDetails.setAlpha(false));
        fieldsPanel.addField(bankName.setAlpha(false));
        fieldsPanel.addField(bankAddress.setAlpha(false));
        fieldsPanel.addField(iban.setAlpha(false));
        fieldsPanel.addField(swift.setAlpha(false));
        fieldsPanel.addField(dateExpiration);
        fieldsPanel.addField(cardNumberEditField);
        fieldsPanel.addField(notesMemoField);
        fieldsPanel.addField(generateNoteButton);
        fieldsPanel.addField(Claims.ATTACH_DOCUMENT);
        fieldsPanel.addField(attachmentPhotosEditor);
        fieldsPanel.addField(FieldGroup.create(invoiceNumberTextField, editInvoiceButton));
        fieldsPanel.addField(FieldGroup.create(createRecordButton, commitPaymentButton));
    }

    @Override
    public void setupMeasurements() {
        BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height());
    }

    /**
     * OK closes the dialog with an empty action, so nothing else happens.
     */
    @Override
    public void createAtLeastOneInvoiceLinkedPopup() {
        Dialog.create(CommonInfo.AT_LEAST_ONE_INVOICE_LINKED).confirmation(CommonInfo.OK, () -> {
        });
    }

    @Override
    public void createConfirmationRecordPopup() {
        // OK goes on to createRecordButtonAction despite the missing invoice number; cancel stops
        // there.
        Dialog.create(com.belverex.language.Error.INVOICE_NUMBER_NOT_FOUND).confirmation(CommonInfo.OK, this::createRecordButtonAction).auxButton(CommonInfo.CANCEL, null);
    }
}
