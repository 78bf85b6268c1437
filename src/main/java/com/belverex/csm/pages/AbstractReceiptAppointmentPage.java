/*
 * Builds the payment part of a receipt appointment page: an inner form section that collects the
 * invoice number, status, amount, currency, payment method, due date, card digits, notes and
 * attachments in one EntryFields container, and shows the payee's payout details for the chosen
 * method. On each update, the section fetches the payment method record of the relevant profile
 * asynchronously, once per profile id, and fills the detail labels on a later update after the
 * response has arrived. Status, currency and payment method changes toggle or recompute the
 * dependent fields. getFilledEvent then reads the form into an EventDto; for a cancelled status it
 * copies the money values from the parent event instead.
 */
package com.belverex.csm.pages;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.CardFourDigitEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.InsuranceDetails;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractReceiptAppointmentPage extends AbstractAppointmentPage {

    protected static final String FLAG_CHECK_PRICE_LIMIT = "-2";

    /**
     * A null selection list counts as false, so this is true only when two or more appointments
     * are selected.
     */
    public boolean isSelectedAppointmentSizeMoreThanOne() {
        return getSelectedAppointments() != null && getSelectedAppointments().size() > 1;
    }

    /**
     * In this case the section takes the profile id and appointment id from the parent event
     * instead of the appointment.
     */
    protected boolean isFollowUpWithNoAppointments() {
        return getAppointment() == null && AbstractReceiptAppointmentPage.this.isFollowUp();
    }

    /**
     * The constructor calls initStatus before any subclass field initializers have run, so
     * implementations must not depend on the subclass's own instance fields.
     */
    protected abstract class PaymentSection extends PersistentSection {

        protected Edit invoiceNumberEdit;
        protected GenericComboField<Ticketing, TaskStatusEnum> statusCombo;
        protected DoubleEditField amount;
        protected GenericComboField<Currency, Currency> currencyCombo;
        protected GenericComboField<PaymentMethod, PaymentMethod> paymentMethod;
        protected CardFourDigitEditField cardNumber;
        protected Date dateExpiration;
        protected Memo notes;
        protected Group generateNoteGroup;
        protected PhotosEditor attachmentPhotosEditor;

        protected Label payoneerId;
        private final Label airwallexId;
        private final Label airwallexSwiftId;
        protected Label paypalMail;
        protected Label beneficiaryDetails;
        protected Label beneficiaryName;
        protected Label beneficiaryAddress;
        protected Label bankDetails;
        protected Label bankName;
        protected Label bankAddress;
        protected Label iban;
        protected Label swift;
        protected Label deductionPercentageLabel;

        protected EntryFields fields;

        /**
         * Currency the amount is currently expressed in; it is the source of each conversion when
         * the currency combo changes, and it is replaced after every conversion.
         */
        protected Currency oldCurrency;
        /**
         * Profile id whose payment method record is cached in paymentMethodDto; update compares it
         * with the current profile to decide whether to fetch again.
         */
        private Integer currentIdProfile;
        protected PaymentMethodDto paymentMethodDto;
        /**
         * True while a profile fetch is pending, so repeated update calls in that time only
         * re-layout instead of sending duplicate requests.
         */
        private boolean hasRequest;

        protected PaymentSection(final FileType type) {
            super(AbstractReceiptAppointmentPage.this.scroll);

            // Invoice numbers are capped at 50 characters, and the edit starts hidden.
            invoiceNumberEdit = (Edit) new Edit()
                    .setMaxLength(50)
                    .setAlpha(false);

            statusCombo = initStatus();

            amount = (DoubleEditField) new DoubleEditField()
                    .setFont(AccountFonts.PLACEHOLDER);

            List<Currency> currencyList = Currency.getSortedAndPrioritizedCurrencyList();
            currencyCombo = new GenericComboField<>(currencyList, currencyList);

            List<PaymentMethod> paymentMethodList = new ArrayList<>(Arrays.asList(PaymentMethod.values()));
            paymentMethod = new GenericComboField<>(paymentMethodList, paymentMethodList);

            cardNumber = new CardFourDigitEditField();

            dateExpiration = new Date();
            // The due date defaults to the device's current date.
            dateExpiration.setValue(XVL.device.getCurrentDate(0));

            notes = new Memo();

            generateNoteGroup = new Group();
            // The button generates a summary in the notes memo; it sits in a fixed 30 by 80 group
            // so it can be shown or hidden as a unit.
            Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT,
                            label -> label.setHTML(FinanceLanguage.GENERATE_NOTE).setAlignment(BaseStyle.Horizontally.LEFT))
                    .setOnClick(this::generateNotes)
                    .setIdentifier("generate-note")
                    .setParent(generateNoteGroup, BaseGroup.Measurements.fixed(30.0F, 80.0F));

            attachmentPhotosEditor = new PhotosEditor(40, 10, type);

            payoneerId = new Label();
            airwallexId = new Label();
            airwallexSwiftId = new Label();
            paypalMail = new Label();
            beneficiaryDetails = new Label();
            beneficiaryName = new Label();
            beneficiaryAddress = new Label();
            bankDetails = new Label();
            bankName = new Label();
            bankAddress = new Label();
            iban = new Label();
            swift = new Label();
            // The deduction label starts hidden, and nothing in this class makes it visible.
            deductionPercentageLabel = (Label) new Label().setAlpha(false);

            fields = new EntryFields(AbstractReceiptAppointmentPage.this);
            fields.addField(Fields.INVOICE_NUMBER, invoiceNumberEdit)
                    .mandatory();
            fields.addField(Fields.FIELD_STATUS, statusCombo)
                    .onChange(actionChangeStatus())
                    .mandatory();
            // Converts the entered amount from oldCurrency to the newly chosen currency as of the
            // parent event's timestamp on any follow-up page, otherwise as of the appointment's
            // scheduled time. The callback stores the new currency as oldCurrency, so switching A
            // to B and then back to A converts from B, not from A.
            fields.addField(Fields.CURRENCY, currencyCombo)
                    .mandatory()
                    .onChange(() -> CurrencyProvider.convertAmountOnDate(amount.getDouble(), oldCurrency, currencyCombo.getSelectedValue(), isFollowUp() ?
                            getParentEvent().getTimestamp() : getAppointment().getScheduledTimestamp(), value -> {
                        amount.setDouble(value);
                        oldCurrency = currencyCombo.getSelectedValue();
                        fields.update();
                    }));
            fields.addField(Fields.FULL_AMOUNT, amount)
                    .border(EntryFields.BorderStyle.UNDERLINE)
                    .mandatory();
            fields.addField(Fields.PAYMENT_METHOD, paymentMethod)
                    .onChange(actionChangePaymentMethod());
            fields.addLabel(deductionPercentageLabel);
            fields.addLabel(payoneerId);
            fields.addLabel(airwallexId);
            fields.addLabel(airwallexSwiftId);
            fields.addLabel(paypalMail);
            fields.addTitle(beneficiaryDetails);
            fields.addLabel(beneficiaryName);
            fields.addLabel(beneficiaryAddress);
            fields.addTitle(bankDetails);
            fields.addLabel(bankName);
            fields.addLabel(bankAddress);
            fields.addLabel(iban);
            fields.addLabel(swift);
            fields.addField(Fields.FIELD_DUE_DATE, dateExpiration)
                    .mandatory();
            fields.addField(Fields.CARD_NUMBER_4_DIGITS, cardNumber)
                    .mandatory();
            fields.addField(Fields.NOTES, notes);
            fields.addView(generateNoteGroup)
                    .height(30);
            fields.addCustom(Claims.ATTACH_DOCUMENT, attachmentPhotosEditor);

            // One layout pass after all rows are registered; later changes rely on explicit
            // fields.update calls.
            fields.setParent(this);
            fields.update();
        }

        @Override
        public int update(final int width) {
            // A fetch is needed when no record or profile id is cached yet, or when the profile
            // has changed. The callback only stores the result and does not trigger a layout, so
            // the labels get filled on the next update: the first call sends the request, and a
            // later call takes the else branch.
            if (paymentMethodDto == null || currentIdProfile == null || (isFollowUpWithNoAppointments() ?
                    getParentEvent().getProfileId() : getAppointment().getProfileId()) != currentIdProfile) {
                if (hasRequest) {
                    return fields.update();
                }
                hasRequest = true;
                RestController.getProfileById(isFollowUpWithNoAppointments() ?
                        getParentEvent().getProfileId() : getAppointment().getProfileId(), published -> {
                    // The cached id comes from the published record, so the next update compares
                    // the current profile against that id.
                    paymentMethodDto = published.getLastRevision().getPaymentMethod();
                    currentIdProfile = published.getPublished().getProfileId();
                    hasRequest = false;
                });
            } else {
                fillPaymentDetails();
            }

            return fields.update();
        }

        /**
         * Each payout label shows only when the selected method matches and the profile has that
         * method enabled; the Airwallex labels also need a non-empty value, and all six bank
         * transfer titles and labels show or hide together. With no record yet, it returns and the
         * labels keep their previous state.
         */
        protected void fillPaymentDetails() {
            if (paymentMethodDto == null) {
                return;
            }

            final PaymentMethod paymentMethod = this.paymentMethod.getSelectedValue();

            payoneerId.setText(Ticketing.PAYONEER_ID, paymentMethodDto.getPayoneerId())
                    .setAlpha(paymentMethod == PaymentMethod.PAYONEER && paymentMethodDto.getPayoneer());

            final boolean isAirwallex = paymentMethod == PaymentMethod.AIRWALLEX && paymentMethodDto.getAirwallex();
            airwallexId.setText(Ticketing.AIRWALLEX_ID, paymentMethodDto.getAirwallexId())
                    .setAlpha(isAirwallex && StringUtils.isNotEmpty(paymentMethodDto.getAirwallexId()));

            airwallexSwiftId.setText(Ticketing.AIRWALLEX_SWIFT_ID, paymentMethodDto.getAirwallexSwiftId())
                    .setAlpha(isAirwallex && StringUtils.isNotEmpty(paymentMethodDto.getAirwallexSwiftId()));

            paypalMail.setText(Ticketing.MAIL, paymentMethodDto.getEmail())
                    .setAlpha(paymentMethod == PaymentMethod.PAYPAL && paymentMethodDto.getPayPal());

            final boolean isBankTransfer = paymentMethod == PaymentMethod.BANK_TRANSFER && paymentMethodDto.getBankTransfer();

            beneficiaryDetails.setText(Ticketing.BENEFICIARY_DETAILS)
                    .setAlpha(isBankTransfer);

            beneficiaryName.setText(Ticketing.NAME, paymentMethodDto.getBeneficiaryName())
                    .setAlpha(isBankTransfer);

            beneficiaryAddress.setText(Ticketing.ADDRESS, paymentMethodDto.getBeneficiaryAddress())
                    .setAlpha(isBankTransfer);

            bankDetails.setText(Ticketing.BANK_DETAILS)
                    .setAlpha(isBankTransfer);

            bankName.setText(Ticketing.NAME, paymentMethodDto.getBankName())
                    .setAlpha(isBankTransfer);

            bankAddress.setText(Ticketing.ADDRESS, paymentMethodDto.getBankAddress())
                    .setAlpha(isBankTransfer);

            iban.setText(Ticketing.IBAN, paymentMethodDto.getIban())
                    .setAlpha(isBankTransfer);

            swift.setText(Ticketing.SWIFT, paymentMethodDto.getSwift())
                    .setAlpha(isBankTransfer);
        }

        /**
         * Ignored when several appointments are selected. Otherwise a cancelled status hides the
         * money fields, and a full screen update runs only when CANCELLED is among the combo's
         * values.
         */
        private Runnable actionChangeStatus() {
            return () -> {
                if (!isSelectedAppointmentSizeMoreThanOne()) {
                    setVisibleFields(isNotCancelStatus());
                    fields.update();

                    if (statusCombo.getValues().contains(TaskStatusEnum.CANCELLED)) {
                        XVL.screen.update();
                    }
                }
            };
        }

        /**
         * Refills the payout labels for the new method and shows the money fields again, whatever
         * the current status.
         */
        private Runnable actionChangePaymentMethod() {
            return () -> {
                fillPaymentDetails();
                setVisibleFields(true);
                fields.update();
            };
        }

        /**
         * Picks a default from the invoice events in itemHolder; a null result leaves the current
         * selection unchanged.
         */
        protected void setDefaultPaymentMethod() {
            PaymentMethod method = FinanceHelper.getDefaultPaymentMethodBySelection(FinanceHelper.getAllInvoicesEvents(itemHolder));
            if (method != null) {
                paymentMethod.setValue(method);
            }
        }

        protected boolean isNotCancelStatus() {
            return statusCombo.getSelectedValue() != TaskStatusEnum.CANCELLED;
        }

        protected abstract GenericComboField<Ticketing, TaskStatusEnum> initStatus();

        /**
         * The card digits appear only for credit card, and the generate-note button only for
         * methods accepted by isPaymentMethodSupportGeneratedNotes, so both follow the selected
         * method as well as the visible flag.
         */
        protected void setVisibleFields(final boolean visible) {
            amount.setAlpha(visible);
            currencyCombo.setAlpha(visible);
            paymentMethod.setAlpha(visible);
            dateExpiration.setAlpha(visible);
            cardNumber.setAlpha(visible && paymentMethod.getSelectedValue() == PaymentMethod.CREDIT_CARD);
            generateNoteGroup.setAlpha(visible && isPaymentMethodSupportGeneratedNotes(paymentMethod.getSelectedValue()));
        }

        /**
         * A status must be selected, because its id is read unconditionally. parentId must parse
         * as an integer, or Integer.parseInt throws NumberFormatException.
         */
        public EventDto getFilledEvent() {
            EventDto eventDto = new EventDto();
            if (parentId != null) {
                eventDto.setParentEventId(Integer.parseInt(parentId));
            }
            if (isNotCancelStatus()) {
                eventDto.setAmount(amount.getDouble());
                eventDto.setCurrency(currencyCombo.getSelectedValue());
                // The due timestamp joins the chosen date with the device's current time of day.
                eventDto.setDueTimestamp(LocalDateTime.of(dateExpiration.getValue(), XVL.device.getCurrentTime()));
                if (paymentMethod.getSelectedValue() != null) {
                    eventDto.setPaymentMethod(paymentMethod.getSelectedValue());
                }
            } else {
                // For a cancelled status, the money fields are hidden, so the amount, currency,
                // due time and method come from the parent event, which must exist here.
                EventDto followUpEvent = getParentEvent();
                eventDto.setAmount(followUpEvent.getAmount());
                eventDto.setCurrency(followUpEvent.getCurrency());
                eventDto.setDueTimestamp(followUpEvent.getDueTimestamp());
                if (followUpEvent.getPaymentMethod() != null) {
                    eventDto.setPaymentMethod(followUpEvent.getPaymentMethod());
                }
            }
            eventDto.setProfileId(isFollowUpWithNoAppointments() ?
                    getParentEvent().getProfileId() : getAppointment().getProfileId());
            eventDto.setStatusId(statusCombo.getSelectedValue().getId());
            eventDto.setInternalNote(notes.getValue());
            eventDto.setPhotos(attachmentPhotosEditor.getPhotos());
            eventDto.setAppointmentId(isFollowUpWithNoAppointments() ?
                    getParentEvent().getAppointmentId() : getAppointment().getAppointmentId());
            // A reference number is set only when the edit is non-empty, and it is stored trimmed.
            if (!StringUtils.isEmpty(invoiceNumberEdit.getValue())) {
                eventDto.setReferenceNumber(invoiceNumberEdit.getValue().trim());
            }
            return eventDto;
        }

        /**
         * Does nothing unless the method supports generated notes and at least one appointment is
         * selected. Each appointment adds "First Last d.m." with no space before the next entry,
         * and a count prefix such as "2. " is added only for several appointments. Example: "2.
         * First Last 3.4.First Last 5.4." is at most 50 characters, so it is kept as it is.
         */
        private void generateNotes() {
            List<AppointmentGetDto> selectedAppointments = getSelectedAppointments();
            if (!isPaymentMethodSupportGeneratedNotes(paymentMethod.getSelectedValue()) || CollectionUtils.isEmpty(selectedAppointments)) {
                return;
            }

            StringBuilder sb = new StringBuilder();

            if (selectedAppointments.size() > 1) {
                sb.append(selectedAppointments.size()).append(". ");
            }

            for (AppointmentGetDto appointment : selectedAppointments) {
                PatientDto patient = appointment.getPatient();
                sb.append(StringUtils.formatNamePart(InsuranceDetails.getFirstNamePatientLatin(patient))).append(" ")
                        .append(StringUtils.formatNamePart(InsuranceDetails.getLastNamePatientLatin(patient))).append(" ")
                        .append(getDateString(appointment.getScheduledTimestamp())).append(".");
            }

            String data = sb.toString();
            // Long notes are replaced by a summary of the appointment date range
            if (sb.length() > 50) {
                // The list was checked to be non-empty above, so get() always finds a value.
                LocalDateTime maxDate = selectedAppointments.stream()
                        .max(Comparator.comparing(AppointmentGetDto::getScheduledTimestamp)).get().getScheduledTimestamp();
                LocalDateTime minDate = selectedAppointments.stream()
                        .min(Comparator.comparing(AppointmentGetDto::getScheduledTimestamp)).get().getScheduledTimestamp();
                // The singular form is reached when a single appointment's text is longer than 50
                // characters, e.g. "1 appointment from 3.4 to 3.4".
                data = XVL.formatter.format("{0} {1} from {2} to {3}",
                        selectedAppointments.size(),
                        selectedAppointments.size() == 1 ? "appointment" : "appointments",
                        getDateString(minDate),
                        getDateString(maxDate));
            }
            notes.setValue(data);
            fields.update();
        }

        private String getDateString(LocalDateTime date) {
            // Formats as day then month separated by a dot, for example day 3 and month 4 give
            // "3.4".
            return XVL.formatter.format("{0}.{1}", date.getDay(), date.getMonth());
        }

        /**
         * Only Payoneer and Airwallex qualify, so a null method gives false.
         */
        protected boolean isPaymentMethodSupportGeneratedNotes(final PaymentMethod method) {
            return method == PaymentMethod.PAYONEER
                    || method == PaymentMethod.AIRWALLEX;
        }

    }
}
