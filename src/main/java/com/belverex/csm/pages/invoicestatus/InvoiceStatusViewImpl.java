/*
 * Builds and drives an invoice-status form. It is a single fields panel holding an
 * appointment-status header, a doctor section and a payment section with inputs, payment-account
 * info rows, a generate-note button, attachments and a create-record button. Edits flow into the
 * presenter through the change handlers set up in createPaymentSection and setupOnChangeActions.
 * Presenter and event data flow back in through initFields, updateFieldsWithParentEvent and
 * updateFieldsWithPaymentDetails. Every widget is created in the constructor, so the public
 * methods can use them at once, and the visibility methods toggle rows with setAlpha and end with
 * fields.update() so the panel re-lays out.
 */
package com.belverex.csm.pages.invoicestatus;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.EventDto;
import com.belverex.api.PaymentDetailsDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.components.Elements;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.CardFourDigitEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.csm.pages.commonsection.AppointmentStatusInternalSection;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvoiceStatusViewImpl implements InvoiceStatusView {

    private static final int BUTTON_HEIGHT = 30;
    private static final int PHOTO_WIDTH = 40;
    private static final int PHOTO_LIMIT = 10;
    private static final int BUTTON_WIDTH = 80;
    private static final int INVOICE_MAX_LENGTH = 50;
    /**
     * Paired by index with INVOICE_TEXTS, so COMPLETED is labelled INVOICE_RECEIVED and OPEN is
     * labelled INVOICE_IS_EXPECTED; reordering one list without the other mislabels the statuses.
     */
    private static final List<TaskStatusEnum> INVOICE_STATUSES = Arrays.asList(TaskStatusEnum.COMPLETED, TaskStatusEnum.OPEN);
    private static final List<Ticketing> INVOICE_TEXTS = Arrays.asList(Ticketing.INVOICE_RECEIVED, Ticketing.INVOICE_IS_EXPECTED);
    private final InvoiceStatusPresenter presenter;
    private final FieldsPanel fields;
    private final AppointmentDoctorSection doctorSection;
    private final AppointmentStatusInternalSection statusSection;
    /**
     * Not final because createPaymentSection and createInfoSection assign these fields during
     * construction, before any other method can run.
     */
    private MemoField notesEditField;
    private DoubleEditField amountEditField;
    private GenericComboField<Currency, Currency> currencyCombo;
    private TextField beneficiaryName;
    private TextField beneficiaryAddress;
    private TextField paypalMail;
    private TextField payoneerId;
    private EditField invoiceNumberEdit;
    private TextField iban;
    private TextField swift;
    private TextField airwallexId;
    private TextField airwallexSwiftId;
    private DateEditField dateExpirationField;
    private CardFourDigitEditField cardFourDigitEditField;
    private TextField beneficiaryDetails;
    private TextField bankDetails;
    private TextField bankName;
    private TextField bankAddress;
    private Group generateNoteGroup;
    private GenericComboField<Ticketing, TaskStatusEnum> statusCombo;
    private PhotosEditor attachmentPhotosEditor;
    private GenericComboField<PaymentMethod, PaymentMethod> paymentMethodCombo;

    /**
     * Order matters: the status and doctor sections are added to the panel before
     * createPaymentSection, so they sit above the payment rows. The panel is attached last, with a
     * leading margin equal to the navigation bar height, so it starts below the bar.
     */
    public InvoiceStatusViewImpl(final InvoiceStatusController controller, final InvoiceStatusPresenter presenter) {
        this.presenter = presenter;

        TopNavigationBar.create(controller, FileType.INVOICE_STATUS, false).menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        controller.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        controller.setBackground(XVL.Colors.FIELDS_BACKGROUND);

        fields = new FieldsPanel();
        doctorSection = new AppointmentDoctorSection(controller);
        statusSection = new AppointmentStatusInternalSection();
        fields.addField(statusSection.getSection()).setHeight(60.0F);
        fields.addField(doctorSection.getSection()).setHeight(100.0F);
        createPaymentSection();

        fields.setParent(controller, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void fieldsUpdate() {
        fields.update();
    }

    @Override
    public void clean() {
        // The currency combo and the payment info rows are left as they are.
        // setVisibleFields(true) then re-applies the visibility rules; with no payment method
        // selected, the card-digit field stays hidden.
        attachmentPhotosEditor.setupDto(null);
        notesEditField.setValue("");
        invoiceNumberEdit.setValue("");
        cardFourDigitEditField.setValue("");
        paymentMethodCombo.setValue(null);
        statusCombo.setValue(null);
        amountEditField.setDouble(0.0);
        dateExpirationField.setValue(null);

        setVisibleFields(true);
    }

    @Override
    public void initFields() {
        // fillPaymentDetails runs after the currency is set, so for an Airwallex account it
        // overrides the presenter's currency with the account's Airwallex currency.
        dateExpirationField.setValue(presenter.getDateExpiration());
        currencyCombo.setValue(presenter.getSelectedCurrency());
        doctorSection.repaintDoctorSection(presenter::getAppointment);
        fillPaymentDetails();
    }

    @Override
    public void setupAppointmentStatusSection(final AppointmentStatusSectionDto appointmentStatusSectionDto) {
        statusSection.update(appointmentStatusSectionDto.getAppointmentStatusText(), appointmentStatusSectionDto.getCountdownText(),
                appointmentStatusSectionDto.getStatusImage(), appointmentStatusSectionDto.getAppointmentStatusColor());
    }

    @Override
    public boolean isValidInputFields() {
        // On failure it returns false at once, while the panel shows the error and only then moves
        // focus to the first invalid field.
        if (fields.validate()) {
            return true;
        }
        fields.showError().then(fields::focusOnInvalid);
        return false;
    }

    @Override
    public void updateFieldsWithPaymentDetails(final PaymentDetailsDto paymentDto) {
        currencyCombo.setValue(paymentDto.getCurrency());
        amountEditField.setDouble(paymentDto.getAmount());
        // The invoice number comes from the presenter, not from the payment DTO.
        invoiceNumberEdit.setValue(presenter.getInvoiceNumber());
    }

    @Override
    public void updateFieldsWithParentEvent(final EventDto event) {
        amountEditField.setDouble(event.getAmount());
        currencyCombo.setValue(event.getCurrency());
        // Records the event's currency as the old currency so the presenter can compare it against
        // later currency-combo changes.
        presenter.setOldCurrency(event.getCurrency());
        paymentMethodCombo.setValue(event.getPaymentMethod());
        // Card digits are pushed to the presenter only for credit-card payments; the edit field
        // itself is filled a few lines below for every method.
        if (paymentMethodCombo.getSelectedValue() == PaymentMethod.CREDIT_CARD) {
            presenter.setCardFourDigit(event.getResponseNumber());
        }
        // Called after the payment method is set, so the info rows match the event's method. For
        // Airwallex it may replace the currency just taken from the event.
        fillPaymentDetails();
        dateExpirationField.setValue(event.getDueTimestamp().toLocalDate());
        notesEditField.setValue(event.getInternalNote() == null ? "" : event.getInternalNote());
        // Only existing records get the INVOICE_IS_INVALID choice mapped to CANCELLED; the combo
        // built in createPaymentSection offers just the two statuses.
        statusCombo.add(Ticketing.INVOICE_IS_INVALID, TaskStatusEnum.CANCELLED);
        cardFourDigitEditField.setValue(event.getResponseNumber());
        statusCombo.setOnChange(this::onStatusComboChange);
        // The event's status is applied only when nothing is selected yet, so a status already
        // chosen in the combo is kept.
        if (statusCombo.getSelectedValue() == null) {
            statusCombo.setValue(TaskStatusEnum.get(event.getStatusId()));
        }
        invoiceNumberEdit.setValue(event.getReferenceNumber());
        attachmentPhotosEditor.setupDto(event.getPhotos());

        // A cancelled invoice hides the editable payment inputs; any other status shows them,
        // subject to the rules in setVisibleFields.
        setVisibleFields(statusCombo.getSelectedValue() != TaskStatusEnum.CANCELLED);
    }

    private void createPaymentSection() {
        notesEditField = new MemoField();
        amountEditField = new DoubleEditField();
        invoiceNumberEdit = new EditField();
        generateNoteGroup = new Group();
        dateExpirationField = new DateEditField();
        cardFourDigitEditField = new CardFourDigitEditField();
        statusCombo = new GenericComboField<>(INVOICE_TEXTS, INVOICE_STATUSES);
        // Attachment thumbnails are PHOTO_WIDTH wide and at most PHOTO_LIMIT photos are accepted.
        attachmentPhotosEditor = new PhotosEditor(PHOTO_WIDTH, PHOTO_LIMIT, FileType.INVOICE_STATUS);

        ButtonField createRecordButton = new ButtonField(Ticketing.CREATE_RECORD, ButtonField.ButtonStyle.BLUE);

        // The same list serves as both labels and values, so each currency is displayed and
        // returned as itself.
        List<Currency> currencyList = Currency.getSortedAndPrioritizedCurrencyList();
        currencyCombo = new GenericComboField<>(currencyList, currencyList);

        // Every PaymentMethod constant is offered, in declaration order.
        List<PaymentMethod> paymentMethods = new ArrayList<>(Arrays.asList(PaymentMethod.values()));
        paymentMethodCombo = new GenericComboField<>(paymentMethods, paymentMethods);

        // The button is placed inside generateNoteGroup, so toggling the group's alpha in
        // setVisibleFields shows or hides it. It is fixed at BUTTON_HEIGHT by BUTTON_WIDTH.
        Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, label -> label.setHTML(FinanceLanguage.GENERATE_NOTE)
                .setAlignment(BaseStyle.Horizontally.LEFT))
                .setOnClick(presenter::generateNotes).setIdentifier("generate-note")
                .setParent(generateNoteGroup, BaseGroup.Measurements.fixed(BUTTON_HEIGHT, BUTTON_WIDTH));
        invoiceNumberEdit.setMaxLength(INVOICE_MAX_LENGTH);
        amountEditField.setFont(AccountFonts.PLACEHOLDER);

        setupOnChangeActions();

        fields.addField(Fields.INVOICE_NUMBER, invoiceNumberEdit).setMandatory();
        fields.addField(Fields.FIELD_STATUS, statusCombo).setMandatory();
        // The currency change is wired on the panel row rather than in setupOnChangeActions, and
        // hands the newly selected currency to the presenter.
        fields.addField(Fields.CURRENCY, currencyCombo).setMandatory().setOnChange(() -> presenter.onCurrencyComboChange(currencyCombo.getValue()));
        fields.addField(Fields.FULL_AMOUNT, amountEditField).setMandatory();
        // Payment-method changes go through onPaymentMethodChange, which refreshes the info rows
        // as well as the presenter.
        fields.addField(Fields.PAYMENT_METHOD, paymentMethodCombo).setOnChange(this::onPaymentMethodChange);
        fields.addField(Fields.CARD_NUMBER_4_DIGITS, cardFourDigitEditField).setMandatory();
        // The twelve info rows are inserted here, so they appear between the card-digit field and
        // the due date.
        createInfoSection();
        fields.addField(Fields.FIELD_DUE_DATE, dateExpirationField).setMandatory();
        fields.addField(Fields.NOTES, notesEditField);
        fields.addField(generateNoteGroup).setHeight(BUTTON_HEIGHT);
        fields.addField(attachmentPhotosEditor).setPlaceholder(Claims.ATTACH_DOCUMENT);
        fields.addField(createRecordButton).setOnClick(presenter::onCreateRecordButtonClick);

        fields.update();
    }

    private void setupOnChangeActions() {
        // Each handler copies the widget's current value into the presenter, which keeps the
        // presenter's state in step with the form as the user types.
        notesEditField.setOnChange(() -> presenter.setNotes(notesEditField.getValue()));
        amountEditField.setOnChange(() -> presenter.setAmount(amountEditField.getDouble()));
        invoiceNumberEdit.setOnChange(() -> presenter.setInvoiceNumber(invoiceNumberEdit.getValue()));
        dateExpirationField.setOnChange(() -> presenter.setDateExpiration(dateExpirationField.getValue()));
        cardFourDigitEditField.setOnChange(() -> presenter.setCardFourDigit(cardFourDigitEditField.getValue()));
        statusCombo.setOnChange(this::onStatusComboChange);
        attachmentPhotosEditor.onChange(() -> presenter.setPhotos(attachmentPhotosEditor.getPhotos()));
    }

    private void onStatusComboChange() {
        // Pushes the selected status's id to the presenter before the visibility is re-evaluated.
        presenter.setStatusId(statusCombo.getValue().getId());
        setVisibleFields(statusCombo.getSelectedValue() != TaskStatusEnum.CANCELLED);
        // A full screen update happens only once the CANCELLED option exists, which occurs after
        // updateFieldsWithParentEvent has added it.
        if (statusCombo.getValues().contains(TaskStatusEnum.CANCELLED)) {
            XVL.screen.update();
        }
    }

    private void onPaymentMethodChange() {
        // The presenter is updated first because fillPaymentDetails reads the method back through
        // presenter.getPaymentMethod(), not from the combo.
        presenter.setPaymentMethod(paymentMethodCombo.getValue());
        fillPaymentDetails();
        // Re-shows the inputs so the card-digit field and the generate-note group follow the newly
        // chosen method.
        setVisibleFields(true);
        fields.update();
    }

    /**
     * Invoice number, amount and currency also hide when several appointments are selected. For
     * example, with isVisible true and multiple appointments selected, those three hide while
     * payment method and due date stay visible. The card field needs CREDIT_CARD, and the
     * generate-note group needs a method the presenter reports as supporting generated notes.
     */
    private void setVisibleFields(final boolean isVisible) {
        invoiceNumberEdit.setAlpha(isVisible && !presenter.areMultipleAppointmentsSelected());
        amountEditField.setAlpha(isVisible && !presenter.areMultipleAppointmentsSelected());
        currencyCombo.setAlpha(isVisible && !presenter.areMultipleAppointmentsSelected());
        paymentMethodCombo.setAlpha(isVisible);
        dateExpirationField.setAlpha(isVisible);
        cardFourDigitEditField.setAlpha(isVisible
                && paymentMethodCombo.getSelectedValue() == PaymentMethod.CREDIT_CARD);
        generateNoteGroup.setAlpha(isVisible
                && presenter.isPaymentMethodSupportGeneratedNotes(paymentMethodCombo.getSelectedValue()));
        fields.update();
    }

    private void fillPaymentDetails() {
        PaymentMethodDto paymentDetails = presenter.getPaymentMethodDto();
        // Without payment-account details, all twelve info rows are hidden and the currency
        // combo's enabled state is left unchanged.
        if (paymentDetails == null) {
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
            fields.update();
            return;
        }
        PaymentMethod paymentMethod = presenter.getPaymentMethod();

        // The Payoneer row shows only when PAYONEER is the chosen method and the account's
        // Payoneer flag is set.
        payoneerId
                .setText(Ticketing.PAYONEER_ID, paymentDetails.getPayoneerId())
                .setAlpha(paymentMethod == PaymentMethod.PAYONEER && paymentDetails.getPayoneer());
        // Airwallex counts as selected only when the method is AIRWALLEX and the account has
        // Airwallex enabled.
        boolean isAirwallexSelected = paymentMethod == PaymentMethod.AIRWALLEX
                && paymentDetails.getAirwallex();
        if (isAirwallexSelected) {
            currencyCombo.setValue(paymentDetails.getAirwallexCurrency());
        }
        // For Airwallex the currency is forced to the account's Airwallex currency and locked.
        // Switching away from Airwallex makes the combo editable again; it stays mandatory.
        currencyCombo.setMandatory(true).setDisabled(isAirwallexSelected);
        // The Airwallex id and SWIFT rows additionally need a non-empty value, so an account
        // missing one of them shows only the other.
        airwallexId
                .setText(Ticketing.AIRWALLEX_ID, paymentDetails.getAirwallexId())
                .setAlpha(isAirwallexSelected && StringUtils.isNotEmpty(paymentDetails.getAirwallexId()));
        airwallexSwiftId
                .setText(Ticketing.AIRWALLEX_SWIFT_ID, paymentDetails.getAirwallexSwiftId())
                .setAlpha(isAirwallexSelected && StringUtils.isNotEmpty(paymentDetails.getAirwallexSwiftId()));
        // The email row shows only for PAYPAL when the account's PayPal flag is set.
        paypalMail
                .setText(Ticketing.MAIL, paymentDetails.getEmail())
                .setAlpha(paymentMethod == PaymentMethod.PAYPAL && paymentDetails.getPayPal());
        // One flag drives all eight bank rows, including the two heading rows set with a title and
        // no value.
        boolean isBankActive = paymentMethod == PaymentMethod.BANK_TRANSFER && paymentDetails.getBankTransfer();
        beneficiaryDetails.setText(Ticketing.BENEFICIARY_DETAILS).setAlpha(isBankActive);
        beneficiaryName
                .setText(Ticketing.NAME, paymentDetails.getBeneficiaryName())
                .setAlpha(isBankActive);
        beneficiaryAddress
                .setText(Ticketing.ADDRESS, paymentDetails.getBeneficiaryAddress())
                .setAlpha(isBankActive);
        bankDetails.setText(Ticketing.BANK_DETAILS).setAlpha(isBankActive);
        bankName
                .setText(Ticketing.NAME, paymentDetails.getBankName())
                .setAlpha(isBankActive);
        bankAddress
                .setText(Ticketing.ADDRESS, paymentDetails.getBankAddress())
                .setAlpha(isBankActive);
        iban
                .setText(Ticketing.IBAN, paymentDetails.getIban())
                .setAlpha(isBankActive);
        swift
                .setText(Ticketing.SWIFT, paymentDetails.getSwift())
                .setAlpha(isBankActive);
        fields.update();
    }

    /**
     * Creates the info rows and adds them in display order; it must run while createPaymentSection
     * is adding rows, so they land before the due date. Their visibility is set later by
     * fillPaymentDetails.
     */
    private void createInfoSection() {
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

        fields.addField(payoneerId);
        fields.addField(airwallexId);
        fields.addField(airwallexSwiftId);
        fields.addField(paypalMail);
        fields.addField(beneficiaryDetails);
        fields.addField(beneficiaryName);
        fields.addField(beneficiaryAddress);
        fields.addField(bankDetails);
        fields.addField(bankName);
        fields.addField(bankAddress);
        fields.addField(iban);
        fields.addField(swift);
    }

    @Override
    public void adjustFieldsVisibility(boolean isShow) {
        invoiceNumberEdit.setAlpha(isShow);
        amountEditField.setAlpha(isShow);
        currencyCombo.setAlpha(isShow);
        doctorSection.getSection().setAlpha(isShow);
        statusSection.getSection().setAlpha(isShow);
        fields.update();
    }

    @Override
    public void setAmountFieldValue(final double amount) {
        amountEditField.setDouble(amount);
    }
}
