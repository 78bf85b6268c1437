/*
 * Builds a popup form, prefilled from a GopDto, for generating a GOP PDF for one appointment. The
 * form holds the provider, email, appointment id, patient, the sum in the GOP currency with its
 * EUR and in-words forms, and optional credit-card details. Editing either amount recomputes the
 * other amount and the words, and every relevant change re-evaluates which of the two buttons are
 * enabled. Sending first compares the EUR sum with a cap taken from the appointment's price-limit
 * and commission data, and asks for confirmation when the sum is not below it. When a previous GOP
 * event exists, the form links to its file and, if that file is marked encrypted, offers a
 * checkbox to mail its password after the new GOP is sent.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CreditCardDto;
import com.belverex.api.EventDto;
import com.belverex.api.GopDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.DoubleEditor;
import com.belverex.components.editors.EmailEditor;
import com.belverex.components.editors.IntegerEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.casesview.logic.NumberConvertor;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.enums.VisitType;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.details.pdfgenerate.PDFGenerateDialog;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.ParametersSearch;
import com.belverex.language.UserType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.CommissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

@SuppressWarnings("unchecked")
public final class GenerateGOPDialog {

    /**
     * Compared with the comments of the previous GOP's first photo to decide whether that document
     * is password-protected.
     */
    private static final String ENCRYPTED = "encrypted";

    private final String patientName;
    private final String locationName;
    /**
     * The first contact prefills the email edit. getContacts reuses a contact from this list when
     * its address matches the typed email.
     */
    private final List<MessageContactDto> serverContacts;
    private final int appointmentId;
    private final int profileId;
    private final Currency currency;
    private final String beneficiaryName;
    private final EventDto eventGOP;
    private final double sum;
    private final EntryFields entryFields;
    private final Edit providerNameEdit;
    private final EmailEditor emailEdit;
    private final IntegerEditor appointmentIdEdit;
    private final Edit patientNameEdit;
    private final DoubleEditor sumInDigitsEdit;
    private final DoubleEditor sumInDigitsEuroEdit;
    private final Edit sumInWordsEdit;
    private final Radio yesRadio;
    private final Radio noRadio;
    private final Edit numberEdit;
    private final Edit expirationEdit;
    private final IntegerEditor cvvEdit;
    private final Edit nameEdit;
    private final Button sendGOPButton;
    private final Button sendPasswordButton;
    /**
     * Not final because it is created only when isShowPasswordLabel holds, and it stays null
     * otherwise.
     */
    private Check passwordCheck;

    private final CustomizablePopup popup;


    public static void show(Page parentPage,
                            GopDto gopDto,
                            EventDto eventGOP,
                            int profileId) {
        GenerateGOPDialog gopDialog = new GenerateGOPDialog(parentPage, gopDto, eventGOP, profileId);
        // The dialog object stays reachable only through the listeners registered on its popup.
        gopDialog.popup.show();
    }

    private GenerateGOPDialog(Page parentPage,
                              GopDto gopDto,
                              EventDto eventGOP,
                              int profileId) {
        this.patientName = gopDto.getPatientName();
        this.locationName = gopDto.getLocationName();
        this.serverContacts = gopDto.getEmails();
        this.appointmentId = gopDto.getAppointmentId();
        this.profileId = profileId;
        this.currency = gopDto.getCurrencyEnum();
        this.beneficiaryName = gopDto.getProviderName();
        this.eventGOP = eventGOP;
        this.sum = gopDto.getSum();
        this.entryFields = new EntryFields(parentPage);
        this.providerNameEdit = new Edit();
        this.emailEdit = new EmailEditor();
        this.appointmentIdEdit = new IntegerEditor();
        this.patientNameEdit = new Edit();
        this.sumInDigitsEdit = new DoubleEditor();
        this.sumInDigitsEuroEdit = new DoubleEditor();
        this.sumInWordsEdit = new Edit();
        this.yesRadio = createRadio(CommonInfo.YES);
        this.noRadio = createRadio(CommonInfo.NO);
        this.numberEdit = new Edit();
        this.expirationEdit = new Edit();
        this.cvvEdit = new IntegerEditor();
        this.nameEdit = new Edit();
        // The send button starts disabled, and initializationEditValue re-evaluates it a few steps
        // later.
        this.sendGOPButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.SEND_GOP)
                .setOnClick(this::validateAndSendGOP)
                .setDisabled(true);
        this.sendPasswordButton = Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.SEND_PASSWORD).setOnClick(this::sendPasswordAction);

        // Runs before the fields are registered, so the edits already hold their prefilled values
        // when they are added.
        initializationEditValue();

        entryFields.addField(AppointmentInfo.PROVIDERS_NAME, providerNameEdit).mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(Fields.EMAIL, emailEdit).mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(ParametersSearch.APPOINTMENT_ID, appointmentIdEdit).setDisabled(true);
        entryFields.addField(Fields.INSURANCE_PATIENT, patientNameEdit);
        entryFields.addField(
                XVL.formatter.format(AppointmentInfo.SUM_IN_DIGITS, currency),
                sumInDigitsEdit).mandatory().onChange(() -> {
            sumInDigitsEuroEdit.setDouble(
                    sumInDigitsEdit.getDouble() == null ? null :
                            CurrencyProvider.convertAmount(sumInDigitsEdit.getDouble(), currency, Currency.EUR));
            sumInWordsEdit.setValue(sumInDigitsEdit.getDouble() == null ||
                                            sumInDigitsEdit.getDouble() < 0 ?
                                                    null : StringUtils.capitalize(NumberConvertor.convert(sumInDigitsEdit.getDouble())));
            entryFields.findField(sumInDigitsEdit).setBackground(null);
            updateButtonsAvailability();
        });
        entryFields.addField(AppointmentInfo.SUM_IN_WORDS, sumInWordsEdit).setDisabled(true);
        // This is the reverse direction. The EUR value is converted into the GOP currency, and the
        // words are then rebuilt from that converted native amount, not from the EUR figure.
        entryFields.addField(Currency.EUR, sumInDigitsEuroEdit).onChange(() -> {
            sumInDigitsEdit.setDouble(
                    sumInDigitsEuroEdit.getDouble() == null ? null :
                            CurrencyProvider.convertAmount(sumInDigitsEuroEdit.getDouble(), Currency.EUR, currency));
            sumInWordsEdit.setValue(sumInDigitsEdit.getDouble() == null ||
                                            sumInDigitsEdit.getDouble() < 0 ?
                                                    null : StringUtils.capitalize(NumberConvertor.convert(sumInDigitsEdit.getDouble())));
            entryFields.findField(sumInDigitsEdit).setBackground(null);
            updateButtonsAvailability();
        });
        entryFields.addGap();
        entryFields.addLabel(AppointmentInfo.ADD_CREDIT_CARD_DETAILS);
        entryFields.addView(yesRadio);
        entryFields.addView(noRadio);
        // The card fields stay visible whatever is chosen. setAlphaCardEdits switches their
        // appearance, and updateButtonsAvailability requires them only when Yes is checked.
        entryFields.addField(AppointmentInfo.NUMBER, numberEdit).mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(AppointmentInfo.EXPIRATION, expirationEdit).mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(AppointmentInfo.CVV, cvvEdit).mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(CaseInfo.NAME, nameEdit).mandatory().onChange(this::updateButtonsAvailability);

        // The previous-GOP section is added only when an earlier GOP event was passed in.
        if (eventGOP != null) {
            entryFields.addGap().height(10);
            entryFields.addLabel(new Label().setText(
                    XVL.formatter.format(
                            AppointmentInfo.ALREADY_GENERATED_GOP,
                            currency,
                            eventGOP.getAmount(),
                            XVL.formatter.fromDate(eventGOP.getTimestamp().toLocalDate(),
                                    BaseFormatter.DateFormat.FULL))));
            // Opens the file of the event's first photo, so the event is expected to carry at
            // least one photo. isShowPasswordLabel reads the same photo.
            Button seePreviousGOPButton = new Button().setOnClick(() -> XVL.screen.nativeOpenURL(
                    URLs.fileURL(eventGOP.getPhotos().get(0).getPath())));
            new Label().setText(AppointmentInfo.SEE_PREVIOUS_GOP).
                    setFont(Elements.ButtonStyle.Fonts.BLUE_ON_WHITE).
                    setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.TOP).
                    setParent(seePreviousGOPButton);
            entryFields.addView(seePreviousGOPButton);

            if (isShowPasswordLabel()) {
                passwordCheck = createGopPasswordCheck(gopDto.getDocumentPassword());
                entryFields.addView(passwordCheck);
            }
        }
        LinearLayout mainLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        // The entry area is made taller, 480 px instead of 370 px, to fit the previous-GOP
        // section.
        float sizeMain = eventGOP != null ? 480 : 370;
        mainLayout.addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(sizeMain, Unit.PX));

        LinearLayout buttonsLayout = new LinearLayout(LinearLayout.Direction.ROW);
        Indent buttonMargins = Indent.symmetric(0, 35);
        buttonsLayout.addChild(sendGOPButton,
                LayoutSizedBox.fixed(30, 100).setMargin(buttonMargins));
        buttonsLayout.addChild(sendPasswordButton,
                LayoutSizedBox.fixed(30, 100).setMargin(buttonMargins));

        popup = CustomizablePopup
                .create()
                .setSize(CustomizablePopup.Sizes.MID)
                .addCloseButton(true)
                .setTitle(AppointmentInfo.GENERATE_GOP)
                .addContent(mainLayout, mainLayout.getHeight())
                .addContent(buttonsLayout, 50);
    }

    /**
     * Copies the DTO values into the edits and derives the words and the EUR amount from the sum.
     * It then makes No the default card choice and computes the initial button state.
     */
    private void initializationEditValue() {
        if (!CollectionUtils.isEmpty(serverContacts)) {
            emailEdit.setValue(serverContacts.get(0).getContact());
        }
        providerNameEdit.setValue(beneficiaryName);
        appointmentIdEdit.setInt(appointmentId);
        patientNameEdit.setValue(patientName);
        sumInDigitsEdit.setDouble(sum);
        sumInWordsEdit.setValue(
                sumInDigitsEdit.getDouble() == null ||
                        sumInDigitsEdit.getDouble() < 0 ? null : StringUtils.capitalize(NumberConvertor.convert(sumInDigitsEdit.getDouble())));
        sumInDigitsEuroEdit.setDouble(
                sumInDigitsEdit.getDouble() != null ?
                        CurrencyProvider.convertAmount(sumInDigitsEdit.getDouble(), currency, Currency.EUR) : null);
        // Both radios dim or undim the card edits and then refresh the buttons, so the send rules
        // follow the card choice immediately.
        noRadio.setChecked(true).setOnClick(() -> {
            setAlphaCardEdits(false);
            updateButtonsAvailability();
        });
        yesRadio.setOnClick(() -> {
            setAlphaCardEdits(true);
            updateButtonsAvailability();
        });
        setAlphaCardEdits(false);
        updateButtonsAvailability();
    }

    private Radio createRadio(Language.Dictionary text) {
        // Both radios join the RadioExclusivity.TASK_TIME group, which makes Yes and No exclusive.
        Radio radio = new Radio().setGroup(RadioExclusivity.TASK_TIME);
        new Label().setText(text)
                .setFont(DoctorFonts.SUBSCRIBER_ID)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(20, 0, 150, 0)
                .setParent(radio);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                .setFrame(0, 0, 15, 0)
                .setParent(radio);

        return radio;
    }

    private void setAlphaCardEdits(boolean status) {
        numberEdit.setAlpha(status);
        expirationEdit.setAlpha(status);
        cvvEdit.setAlpha(status);
        nameEdit.setAlpha(status);
    }

    /**
     * The checkbox label shows the previous document's password through the PASSWORD text.
     */
    private Check createGopPasswordCheck(String password) {
        Check check = new Check();
        LinearLayout linearLayout = new LinearLayout();
        linearLayout.setParent(check);
        linearLayout.addChild(Elements.styledCheckbox(Elements.CheckStyle.CHECK), LayoutSizedBox.fixed(14, 14).setMargin(Indent.symmetric(0, 8)));
        linearLayout.addChild(new Label()
                .setText(XVL.formatter.format(AppointmentInfo.PASSWORD, password))
                .setFont(AppointmentFonts.STANDARD_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE), LayoutSizedBox.fill());

        return check;
    }
    
    /**
     * Provider, patient, email and sum come from the edits, while appointment id, location and
     * currency come from the values the dialog was opened with. Card details are attached only
     * when Yes is checked.
     */
    private GopDto createDto() {
        GopDto newGopDto = new GopDto();
        newGopDto.setProviderName(providerNameEdit.getValue());
        newGopDto.setEmails(getContacts());
        newGopDto.setAppointmentId(appointmentId);
        newGopDto.setPatientName(patientNameEdit.getValue());
        newGopDto.setLocationName(locationName);
        newGopDto.setSum(sumInDigitsEdit.getDouble());
        newGopDto.setCurrencyEnum(currency);
        if (yesRadio.isChecked()) {
            CreditCardDto creditCardDto = new CreditCardDto();
            creditCardDto.setNumber(numberEdit.getValue());
            creditCardDto.setExpiration(expirationEdit.getValue());
            creditCardDto.setCvv(cvvEdit.getValue());
            creditCardDto.setName(nameEdit.getValue());
            newGopDto.setCreditCardDto(creditCardDto);
        }
        return newGopDto;
    }

    /**
     * Always returns one contact. It is the server contact whose address equals the typed email,
     * or, if the user typed a different address, a new EMAIL contact for the DOCTOR user given by
     * profileId.
     */
    private List<MessageContactDto> getContacts() {
        Optional<MessageContactDto> selectedContact =
                serverContacts.stream()
                        .filter(contact -> contact.getContact().equals(emailEdit.getValue()))
                        .findFirst();
        if (selectedContact.isPresent()) {
            return Collections.singletonList(selectedContact.get());
        } else {
            MessageContactDto messageContactDto = new MessageContactDto();
            messageContactDto.setMessenger(MessengerEnum.EMAIL);
            messageContactDto.setContact(emailEdit.getValue());
            messageContactDto.setUserType(UserType.DOCTOR);
            messageContactDto.setUserId(profileId);
            return Collections.singletonList(messageContactDto);
        }
    }

    /**
     * Reloads the appointment and looks up its price limit and commission before checking the sum
     * against the cap.
     */
    private void validateAndSendGOP() {
        AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointment(appointmentId);
        PriceLimitDto priceLimitDto = getPriceLimitDto(appointmentGetDto);
        InsuranceCommissionsDto findCommission = ToolsForAppointment.findCommission(appointmentGetDto);

        // Uses the explicit guarantee-of-payment cap when it is non-zero, otherwise the price
        // limit divided by the base fee percentage. Example: cap 0, price limit 200 and percentage
        // 0.8 give 250.
        double priceLimit = priceLimitDto.getGuaranteeOfPaymentCap() != 0
                ? priceLimitDto.getGuaranteeOfPaymentCap()
                : priceLimitDto.getPriceLimit() / findCommission.getBaseFeePercentage();

        // The cap is converted from the price-limit currency into EUR to match the EUR edit. The
        // sum must be strictly lower, so a sum equal to the cap counts as exceeding it.
        boolean lessThanGuaranteeOfPaymentCap = sumInDigitsEuroEdit.getDouble() <
                CurrencyProvider
                        .convertAmount(priceLimit, priceLimitDto.getPriceLimitCurrency(), Currency.EUR);

        // Only a form that validates goes further. A sum at or over the cap is highlighted red and
        // needs Yes in the confirmation dialog, while No does nothing.
        if (entryFields.validate()) {
            if (lessThanGuaranteeOfPaymentCap) {
                sendGOP();
            } else {
                entryFields.findField(sumInDigitsEdit).setBackground(XVL.Colors.LIGHT_RED);
                entryFields.update();
                // The message shows the cap rounded half-up to two decimals and in the price-limit
                // currency, not in EUR.
                Dialog.create(XVL.formatter.format(AppointmentInfo.GOP_SUM_EXCEEDS_PRICE_LIMIT,
                                                   BigDecimal.valueOf(priceLimit).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                                                   priceLimitDto.getPriceLimitCurrency()))
                        .confirmation(CommonInfo.YES, this::sendGOP)
                        .auxButton(CommonInfo.NO, () -> {
                        });
            }
        }
    }

    private PriceLimitDto getPriceLimitDto(AppointmentGetDto appointmentGetDto) {
        // Picks the single price-limit row matching the appointment's country, visit type,
        // speciality and patient package from the patient company's price limits.
        return (PriceLimitDto) CommissionUtils
                .getPriceLimitFilterInstance()
                .getSingleFilteredRow(appointmentGetDto.getAppointmentCountry(),
                                      VisitType.getByAppointmentType(appointmentGetDto.getAppointmentType()),
                                      appointmentGetDto.getSpeciality(),
                                      appointmentGetDto.getPatient().getPackageType(),
                                      InsuranceDetails.findCompanyByCompanyId(
                                              appointmentGetDto.getPatient().getCompanyId()).getPriceLimits());
    }

    /**
     * The DTO is built at send time, so it reflects the edits as they are when Send or the
     * confirmation's Yes is pressed.
     */
    private void sendGOP() {
        GopDto gopDto = createDto();
        RestController.generateGop(gopDto, resp -> {
            // On success it refreshes through UpdateCSAction, closes the active popup and then
            // shows the new PDF with the password returned by the server.
            new UpdateCSAction().post();
            Popup.getActivePopup().dismiss();
            PDFGenerateDialog.present(resp.getPaymentMethod().getDocumentPassword(), resp.getPdf().getPath());
            // for an encrypted previous GOP, mail the password when the password box is checked
            if (isShowPasswordLabel() && passwordCheck.isChecked()) {
                // The password mail goes to the same single contact that was sent with the GOP.
                RestController.sendProfilePDFPasswordMail(gopDto.getEmails(), appointmentId, response -> {
                });
            }
        });
    }

    private void sendPasswordAction() {
        // Mails the password only for a valid email and confirms with a dialog on success;
        // otherwise it shows the form errors.
        if (emailEdit.isValid().getAsBoolean()) {
            RestController.sendProfilePDFPasswordMail(
                    getContacts(),
                    appointmentId,
                    unused -> Dialog.create(AppointmentInfo.MAIL_WITH_PASSWORD_HAS_BEEN_SENT));
        } else {
            entryFields.showError();
        }
    }

    private void updateButtonsAvailability() {
        // && binds tighter than ||, so the card checks apply only when Yes is checked. Example: a
        // sum of 0, an empty provider or, with Yes chosen, an empty CVV each disable sending.
        this.sendGOPButton.setDisabled(
                sumInDigitsEdit.getValue() == null ||
                        sumInDigitsEdit.getDouble() <= 0 ||
                        yesRadio.isChecked() && (numberEdit.getValue() == null ||
                                expirationEdit.getValue() == null ||
                                cvvEdit.getValue() == null ||
                                nameEdit.getValue() == null) ||
                        providerNameEdit.getValue() == null ||
                        emailEdit.getValue() == null
        );

        // The password button needs only a non-empty email.
        this.sendPasswordButton.setDisabled(StringUtils.isEmpty(emailEdit.getValue()));
        entryFields.update();
    }

    /**
     * True only when a previous GOP exists and its first photo's comments equal ENCRYPTED. The
     * same check decides both whether the checkbox is built and whether sendGOP reads it.
     */
    public boolean isShowPasswordLabel() {
        return eventGOP != null && ENCRYPTED.equals(eventGOP.getPhotos().get(0).getComments());
    }
}
