/*
 * Builds the credit-card payment form and sends each edit straight to the presenter, which holds
 * the form state. The presenter fills fields back through the view interface (initFields,
 * setExpiryDate, setCardNumber, setPatientNotesMemo), resets them with clean and refreshes them
 * with fieldsUpdate. The Create Record button asks for confirmation, then checks isValid and only
 * then asks the presenter to create the payment event.
 */
package com.belverex.csm.pages.ccpayment.view;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.edit.CardFourDigitEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.pages.ccpayment.CCPaymentController;
import com.belverex.csm.pages.ccpayment.CCPaymentPresenter;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class CCPaymentViewImpl implements CCPaymentView {

    /**
     * Parallel to INVOICE_TEXTS: the combo pairs the two lists by position, so COMPLETED is shown
     * as INVOICE_RECEIVED and OPEN as INVOICE_IS_EXPECTED; reordering one list without the other
     * mislabels the statuses.
     */
    private static final List<TaskStatusEnum> INVOICE_STATUSES = Arrays.asList(TaskStatusEnum.COMPLETED, TaskStatusEnum.OPEN);
    private static final List<Ticketing> INVOICE_TEXTS = Arrays.asList(Ticketing.INVOICE_RECEIVED, Ticketing.INVOICE_IS_EXPECTED);
    /**
     * Holds every field in the order it is added; the same panel is validated, updated and finally
     * attached to the page.
     */
    private final FieldsPanel fields = new FieldsPanel();
    private final CCPaymentPresenter presenter;

    private final AppointmentDoctorSection doctorSection;
    private final EditField invoiceNumberEdit;
    private final GenericComboField<Ticketing, TaskStatusEnum> statusCombo;
    private final GenericComboField<Currency, Currency> currencyCombo;
    private final DoubleEditField amountEdit;
    private final DateEditField dateExpirationEditField;
    private final CardFourDigitEditField lastFourCardDigitEdit;
    private final MemoField patientNotesMemo;
    private final PhotosEditor attachmentPhotosEditor;

    /**
     * Sets up the page chrome, then adds fields top to bottom; each onChange hands the field's
     * current value to the matching presenter setter, so the presenter keeps the latest edit.
     */
    public CCPaymentViewImpl(CCPaymentController controller, CCPaymentPresenter presenter) {
        this.presenter = presenter;

        TopNavigationBar navBar = TopNavigationBar.create(controller, Ticketing.CC_PAYMENT, false);
        navBar.menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        controller.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        controller.setBackground(XVL.Colors.FIELDS_BACKGROUND);

        this.doctorSection = new AppointmentDoctorSection(controller);

        // The doctor card sits first in the panel at a fixed height of 100.
        fields.addField(doctorSection.getSection()).setHeight(100);

        // Invoice or referral number, capped at 50 characters and marked mandatory.
        invoiceNumberEdit = new EditField().setMaxLength(50);
        invoiceNumberEdit.setOnChange(() -> presenter.setInvoiceNumber(invoiceNumberEdit.getValue()));
        fields.addField(Fields.INVOICE_OR_REFERRAL_NUMBER, invoiceNumberEdit).setMandatory();

        this.statusCombo = new GenericComboField<>(INVOICE_TEXTS, INVOICE_STATUSES);
        statusCombo.setOnChange(() -> presenter.setStatus(statusCombo.getSelectedValue()));
        fields.addField(Fields.FIELD_STATUS, statusCombo).setMandatory();

        // One list serves as both labels and values, so the selected value is the Currency itself.
        List<Currency> sortedAndPrioritizedCurrencyList = Currency.getSortedAndPrioritizedCurrencyList();
        this.currencyCombo = new GenericComboField<>(sortedAndPrioritizedCurrencyList, sortedAndPrioritizedCurrencyList);
        // Currency changes go through onCurrencyComboChange rather than a plain setter like the
        // other fields.
        currencyCombo.setOnChange(() -> presenter.onCurrencyComboChange(currencyCombo.getSelectedValue()));
        fields.addField(Fields.CURRENCY, currencyCombo).setMandatory();

        amountEdit = new DoubleEditField();
        amountEdit.setFont(AccountFonts.PLACEHOLDER);
        // The value is read with getDouble on each change; clean later sets it to null to empty
        // the field.
        amountEdit.setOnChange(() -> presenter.setAmount(amountEdit.getDouble()));
        fields.addField(Fields.FULL_AMOUNT, amountEdit).setMandatory();

        this.dateExpirationEditField = new DateEditField();
        dateExpirationEditField.setOnChange(() -> presenter.setExpiryDate(dateExpirationEditField.getValue()));
        fields.addField(Fields.FIELD_DUE_DATE, dateExpirationEditField).setMandatory();

        lastFourCardDigitEdit = new CardFourDigitEditField();
        lastFourCardDigitEdit.setOnChange(() -> presenter.setCardNumber(lastFourCardDigitEdit.getValue()));
        fields.addField(Fields.CARD_NUMBER_4_DIGITS, lastFourCardDigitEdit).setMandatory();

        patientNotesMemo = new MemoField();
        patientNotesMemo.setOnChange(() -> presenter.setPatientNotes(patientNotesMemo.getValue()));
        fields.addField(Fields.NOTES, patientNotesMemo);

        // Attachments use the INVOICE_STATUS file type, and each change passes the whole photo
        // list to the presenter.
        attachmentPhotosEditor = new PhotosEditor(40, 10, FileType.INVOICE_STATUS);
        attachmentPhotosEditor.onChange(() -> presenter.setPhotos(attachmentPhotosEditor.getPhotos()));
        fields.addField(attachmentPhotosEditor).setPlaceholder(Claims.ATTACH_DOCUMENT);

        // Create Record first shows a confirmation dialog with a formatted message; only on
        // confirmation is the form validated, and the payment event is created only if isValid
        // passes.
        fields.addField((ButtonField) new ButtonField(Ticketing.CREATE_RECORD, ButtonField.ButtonStyle.BLUE)
                .setOnClick(() -> Dialog.create(
                                XVL.formatter.format(com.belverex.language.Error.INVOICE_NUMBER_NOT_FOUND))
                        .confirmation(() -> {
                            if (isValid()) {
                                presenter.createPaymentEvent();
                            }
                        })));

        // Attached last, taking the remaining space with a top margin equal to the navigation bar
        // height so the fields start below the bar.
        fields.setParent(controller, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void setPatientNotesMemo(String patientNotes) {
        patientNotesMemo.setValue(patientNotes);
    }

    @Override
    public void initFields() {
        // Currency comes from the presenter; the method reference lets the doctor card ask the
        // presenter for the appointment whenever it reads it, instead of keeping one snapshot.
        currencyCombo.setValue(presenter.getCurrency());
        doctorSection.repaintDoctorSection(presenter::getAppointment);
    }

    @Override
    public void clean() {
        patientNotesMemo.setValue("");
        invoiceNumberEdit.setValue("");
        amountEdit.setDouble(null);
        statusCombo.setIntValue(0);
        attachmentPhotosEditor.setupDto(null);
        lastFourCardDigitEdit.setValue(null);
        dateExpirationEditField.setValue(XVL.device.getCurrentDate(0));
    }

    @Override
    public void fieldsUpdate() {
        fields.update();
    }

    @Override
    public boolean isValid() {
        // On success this returns true and does nothing else; on failure the error display runs
        // first, focus moves to an invalid field after it, and false is returned.
        if (fields.validate()) {
            return true;
        }
        fields.showError().then(fields::focusOnInvalid);
        return false;
    }

    @Override
    public void setExpiryDate(LocalDate expiryDate) {
        dateExpirationEditField.setValue(expiryDate);
    }

    @Override
    public void setCardNumber(String cardNumber) {
        lastFourCardDigitEdit.setValue(cardNumber);
    }
}
