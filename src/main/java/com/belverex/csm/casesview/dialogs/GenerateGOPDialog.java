/*
 * Builds a popup form for sending a guarantee of payment (GOP) for one appointment, prefilled from
 * a GopDto and an optional earlier GOP event. The amount can be edited in the case currency or in
 * EUR; each edit recomputes the other and the amount in words. Every relevant edit reruns one
 * availability check that enables or disables the two buttons. Sending first compares the EUR
 * amount against the appointment's price limit and asks for confirmation when it is not below the
 * limit. It then posts the form to the server, closes the popup and opens the returned PDF, and
 * can also mail the PDF password.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CreditCardDto;
import com.belverex.api.EventDto;
import com.belverex.api.GopDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.casesview.logic.NumberConvertor;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.data.UserDetails;
import com.belverex.details.pdfgenerate.PDFGenerateDialog;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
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

public final class GenerateGOPDialog {

    private final String patientName;
    private final String locationName;
    private final List<MessageContactDto> serverContacts;
    private final int appointmentId;
    private final int profileId;
    private final Currency currency;
    private final String beneficiaryName;
    private final EventDto eventGOP;
    private final double sum;
    private final EntryFields entryFields;
    private final Edit providerNameEdit;
    private final EmailEditField emailEdit;
    private final IntegerEditField appointmentIdEdit;
    private final Edit patientNameEdit;
    private final DoubleEditField sumInDigitsEdit;
    private final DoubleEditField sumInDigitsEuroEdit;
    private final Edit sumInWordsEdit;
    private final Radio yesRadio;
    private final Radio noRadio;
    private final Edit numberEdit;
    private final Edit expirationEdit;
    private final IntegerEditField cvvEdit;
    private final Edit nameEdit;
    private final Button sendGOPButton;
    private final Button sendPasswordButton;
    private Check passwordCheck;
    private final CustomizablePopup popup;

    /**
     * The dialog is built, shown and then left unreferenced; the button and field callbacks keep
     * the instance reachable while the popup is open.
     */
    public static void show(Page page, GopDto gopDto, EventDto eventGOP, int profileId) {
        new GenerateGOPDialog(page, gopDto, eventGOP, profileId).popup.show();
    }

    /**
     * Order matters here: all edits and both buttons must exist before initializationEditValue
     * runs, because it ends by calling updateButtonsAvailability, which reads every edit and sets
     * both buttons.
     */
    private GenerateGOPDialog(Page page, GopDto gopDto, EventDto eventGOP, int profileId) {
        this.patientName = gopDto.getPatientName();
        this.locationName = gopDto.getLocationName();
        this.serverContacts = gopDto.getEmails();
        this.appointmentId = gopDto.getAppointmentId();
        this.profileId = profileId;
        this.currency = gopDto.getCurrencyEnum();
        this.beneficiaryName = gopDto.getProviderName();
        this.eventGOP = eventGOP;
        this.sum = gopDto.getSum();
        this.entryFields = new EntryFields(page);
        this.providerNameEdit = new Edit();
        this.emailEdit = new EmailEditField();
        this.appointmentIdEdit = new IntegerEditField();
        this.patientNameEdit = new Edit();
        this.sumInDigitsEdit = new DoubleEditField();
        this.sumInDigitsEuroEdit = new DoubleEditField();
        this.sumInWordsEdit = new Edit();
        this.yesRadio = createRadio(CommonInfo.YES);
        this.noRadio = createRadio(CommonInfo.NO);
        this.numberEdit = new Edit();
        this.expirationEdit = new Edit();
        this.cvvEdit = new IntegerEditField();
        this.nameEdit = new Edit();
        // The button starts disabled, and updateButtonsAvailability recomputes that state as soon
        // as the initial values are set.
        this.sendGOPButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.SEND_GOP)
            .setOnClick(this::validateAndSendGOP)
            .setDisabled(true);
        this.sendPasswordButton = Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.SEND_PASSWORD)
            .setOnClick(this::sendPasswordAction);

        // This fills the edits from the DTO values copied above and sets up the Yes/No radios,
        // before the fields are placed into entryFields below.
        initializationEditValue();

        entryFields.addField(AppointmentInfo.PROVIDERS_NAME, providerNameEdit)
            .mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(Fields.EMAIL, emailEdit)
            .mandatory().onChange(this::updateButtonsAvailability);
        // The appointment id is for display only; createDto sends the appointmentId field, not
        // this edit's value.
        entryFields.addField(ParametersSearch.APPOINTMENT_ID, appointmentIdEdit).setDisabled(true);
        entryFields.addField(Fields.INSURANCE_PATIENT, patientNameEdit);
        entryFields.addField(
                XVL.formatter.format(AppointmentInfo.SUM_IN_DIGITS, currency), sumInDigitsEdit)
            .mandatory().onChange(() -> {
                    // A cleared amount clears the EUR mirror; otherwise the amount is converted
                    // from the case currency to EUR.
                    sumInDigitsEuroEdit.setDouble(sumInDigitsEdit.getDouble() == null ? null :
                        CurrencyProvider.convertAmount(sumInDigitsEdit.getDouble(), currency, Currency.EUR));
                    // The amount in words is left empty for a missing or negative amount, so
                    // NumberConvertor only sees values of zero or more.
                    sumInWordsEdit.setValue(sumInDigitsEdit.getDouble() == null ||
                        sumInDigitsEdit.getDouble() < 0 ? null : StringUtils.capitalize(
                        NumberConvertor.convert(sumInDigitsEdit.getDouble())));
                    // This clears the light-red highlight that validateAndSendGOP puts on the
                    // amount when it is over the limit, so the warning disappears once the user
                    // changes the sum.
                    entryFields.findField(sumInDigitsEdit).setBackground(null);
                    updateButtonsAvailability();
                });
        entryFields.addField(AppointmentInfo.SUM_IN_WORDS, sumInWordsEdit).setDisabled(true);
        entryFields.addField(Currency.EUR, sumInDigitsEuroEdit)
            .onChange(() -> {
                    // This is the reverse of the handler above: an edit in EUR is converted back
                    // into the case currency, and the words are rebuilt from that converted value.
                    sumInDigitsEdit.setDouble(sumInDigitsEuroEdit.getDouble() == null ? null:
                        CurrencyProvider.convertAmount(sumInDigitsEuroEdit.getDouble(), Currency.EUR, currency));
                    sumInWordsEdit.setValue(sumInDigitsEdit.getDouble() == null ||
                        sumInDigitsEdit.getDouble() < 0 ? null : StringUtils.capitalize(
                        NumberConvertor.convert(sumInDigitsEdit.getDouble())));
                    entryFields.findField(sumInDigitsEdit).setBackground(null);
                    updateButtonsAvailability();
                }
            );
        entryFields.addLabel(AppointmentInfo.ADD_CREDIT_CARD_DETAILS);
        entryFields.addView(yesRadio);
        entryFields.addView(noRadio);
        entryFields.addField(AppointmentInfo.NUMBER, numberEdit)
            .mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(AppointmentInfo.EXPIRATION, expirationEdit)
            .mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(AppointmentInfo.CVV, cvvEdit).
            mandatory().onChange(this::updateButtonsAvailability);
        entryFields.addField(Account.NAME, nameEdit)
            .mandatory().onChange(this::updateButtonsAvailability);

        // The extra rows below appear only when an earlier GOP event was passed in; the taller
        // layout chosen further down relies on the same condition.
        if (eventGOP != null) {
            entryFields.addGap().height(10);
            entryFields.addLabel(new Label().setText(XVL.formatter.format(AppointmentInfo.ALREADY_GENERATED_GOP,
                    currency, eventGOP.getAmount(),
                    XVL.formatter.fromDate(eventGOP.getTimestamp().toLocalDate(), BaseFormatter.DateFormat.FULL))));
            // The link to the previous GOP is not added when UserDetails.hasGrant returns true for
            // the BPO grants. When the link is shown, it opens the path of the first photo on the
            // earlier event.
            if(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
                final Button button = new Button().setOnClick(() -> XVL.screen
                        .nativeOpenURL(URLs.fileURL(eventGOP.getPhotos().get(0).getPath())));
                new Label()
                        .setText(AppointmentInfo.SEE_PREVIOUS_GOP)
                        .setFont(Elements.ButtonStyle.Fonts.BLUE_ON_WHITE)
                        .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.TOP)
                        .setParent(button);
                entryFields.addView(button);
            }
            // isShowPasswordLabel is true inside this block, so passwordCheck is created only when
            // an earlier event exists and stays null otherwise. sendGOP tests isShowPasswordLabel
            // before reading it for that reason.
            if (isShowPasswordLabel()) {
                entryFields.addView(passwordCheck = createGopPasswordCheck(gopDto.getDocumentPassword()));
            }
        }
        // The entry area is 580 px tall when the earlier-GOP rows are present and 470 px
        // otherwise.
        Float entryFieldsHeight = (eventGOP != null ? 580f : 470f);

        LinearLayout popupLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        popupLayout.addChild(entryFields,
            LayoutSizedBox.fillWidthWithHeight(entryFieldsHeight, Unit.PX));

        LinearLayout buttonLayout = new LinearLayout(LinearLayout.Direction.ROW);
        final Indent buttonMargin = Indent.symmetric(0, 35);
        buttonLayout.addChild(sendGOPButton,
            LayoutSizedBox.fixed(30, 100).setMargin(buttonMargin));
        buttonLayout.addChild(sendPasswordButton ,
            LayoutSizedBox.fixed(30, 100).setMargin(buttonMargin));

        // The popup is assigned last because show() calls popup.show() right after construction.
        popup = CustomizablePopup.create()
            .setSize(CustomizablePopup.Sizes.MID)
            .addCloseButton(true)
            .setTitle(AppointmentInfo.GENERATE_GOP)
            .addContent(popupLayout, popupLayout.getHeight())
            .addContent(buttonLayout, 50);
    }

    private void initializationEditValue() {
        // Only the first server contact is used to prefill the email; with no contacts, the email
        // starts empty and the mandatory field blocks sending.
        if (!CollectionUtils.isEmpty(serverContacts)) {
            emailEdit.setValue(serverContacts.get(0).getContact());
        }
        providerNameEdit.setValue(beneficiaryName);
        appointmentIdEdit.setInt(appointmentId);
        patientNameEdit.setValue(patientName);
        sumInDigitsEdit.setDouble(sum);
        sumInWordsEdit.setValue(sumInDigitsEdit.getDouble() == null ||
            sumInDigitsEdit.getDouble() < 0 ? null : StringUtils.capitalize(
            NumberConvertor.convert(sumInDigitsEdit.getDouble())));
        sumInDigitsEuroEdit.setDouble(sumInDigitsEdit.getDouble() != null ? CurrencyProvider.convertAmount(
                sumInDigitsEdit.getDouble(), currency, Currency.EUR) : null);
        // "No" starts checked, so the card fields start dimmed and createDto leaves out card
        // details until "Yes" is chosen.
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

    /**
     * Both radios share the RadioExclusivity.TASK_TIME group. Each one shows its text 20 px from
     * the left, next to a 15 px radio indicator.
     */
    private Radio createRadio(Language.Dictionary text) {
        Radio checkbox = new Radio().setGroup(RadioExclusivity.TASK_TIME);
        new Label()
                .setText(text)
                .setFont(DoctorFonts.SUBSCRIBER_ID)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(20, 0, 150, 0)
                .setParent(checkbox);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(0, 0, 15, 0)
                .setParent(checkbox);
        return checkbox;
    }

    /**
     * This only changes the look of the four card edits through setAlpha; their values are kept,
     * and whether they are sent depends solely on yesRadio.
     */
    private void setAlphaCardEdits(boolean alpha) {
        numberEdit.setAlpha(alpha);
        expirationEdit.setAlpha(alpha);
        cvvEdit.setAlpha(alpha);
        nameEdit.setAlpha(alpha);
    }

    /**
     * The label shows the password of the earlier GOP PDF taken from the incoming DTO; ticking the
     * check asks sendGOP to mail that password after the new GOP is generated.
     */
    private Check createGopPasswordCheck(String pdfFilePassword) {
        Check check = new Check();
        final LinearLayout horizontal = new LinearLayout();
        horizontal.setParent(check);
        horizontal.addChild(Elements.styledCheckbox(Elements.CheckStyle.CHECK),
                LayoutSizedBox.fixed(14, 14).setMargin(Indent.symmetric(0, 8)));
        horizontal.addChild(new Label()
                .setText(XVL.formatter.format(AppointmentInfo.PASSWORD, pdfFilePassword))
                .setFont(AppointmentFonts.STANDARD_LABEL).setAlignment(BaseStyle.Horizontally.LEFT,
                        BaseStyle.Vertically.MIDDLE), LayoutSizedBox.fill());
        return check;
    }

    /**
     * The DTO is built from the current edit values, except appointmentId, location name and
     * currency, which come from the incoming DTO unchanged.
     */
    private GopDto createDto() {
        final GopDto dto = new GopDto();
        dto.setProviderName(providerNameEdit.getValue());
        dto.setEmails(getContacts());
        dto.setAppointmentId(appointmentId);
        dto.setPatientName(patientNameEdit.getValue());
        dto.setLocationName(locationName);
        dto.setSum(sumInDigitsEdit.getDouble());
        dto.setCurrencyEnum(currency);
        if (yesRadio.isChecked()) {
            CreditCardDto creditCardDto = new CreditCardDto();
            creditCardDto.setNumber(numberEdit.getValue());
            creditCardDto.setExpiration(expirationEdit.getValue());
            creditCardDto.setCvv(cvvEdit.getValue());
            creditCardDto.setName(nameEdit.getValue());
            dto.setCreditCardDto(creditCardDto);
        }
        return dto;
    }
    /**
     * The typed email is matched exactly (equals) against the server contacts, and the first match
     * is reused. Otherwise a new EMAIL contact is built with user type DOCTOR and the profileId.
     * For example, with server contacts [a@x] and b@x typed, a new contact for b@x is returned. In
     * both cases the list has exactly one entry.
     */
    private List<MessageContactDto> getContacts() {
        Optional<MessageContactDto> contactOptional = serverContacts
            .stream().filter(contact -> contact.getContact().equals(emailEdit.getValue())).findFirst();
        if (contactOptional.isPresent()) {
            return Collections.singletonList(contactOptional.get());
        }
        MessageContactDto contactDto = new MessageContactDto();
        contactDto.setMessenger(MessengerEnum.EMAIL);
        contactDto.setContact(emailEdit.getValue());
        contactDto.setUserType(UserType.DOCTOR);
        contactDto.setUserId(profileId);
        return Collections.singletonList(contactDto);
    }

    private void validateAndSendGOP() {
        // The price limit is looked up from the stored appointment before field validation, so
        // this lookup runs on every click.
        PriceLimitDto priceLimitDto = getPriceLimitDto(ToolsForAppointment.getAppointment(appointmentId));
        // A guarantee cap of exactly 0 is treated as "no cap", and the general price limit is used
        // instead.
        double sumGOP = priceLimitDto.getGuaranteeOfPaymentCap() != 0D ? 
            priceLimitDto.getGuaranteeOfPaymentCap() : priceLimitDto.getPriceLimit();
        // The comparison is strict and done in EUR. For example, with a cap of 0 and a price limit
        // of 500 in the limit's currency, the EUR amount must be below 500 converted to EUR; an
        // equal amount triggers the warning.
        boolean isSumEnoughForGop = sumInDigitsEuroEdit.getDouble() < CurrencyProvider.convertAmount(
                sumGOP, priceLimitDto.getPriceLimitCurrency(), Currency.EUR);
        // Nothing is sent unless every mandatory field in entryFields validates.
        if (entryFields.validate()) {
            if (!isSumEnoughForGop) {
                entryFields.findField(sumInDigitsEdit).setBackground(XVL.Colors.LIGHT_RED);
                entryFields.update();
                // The limit shown in the message is rounded to two decimals HALF_UP, for example
                // 499.995 becomes 500.0. Choosing Yes sends the GOP anyway, while No leaves the
                // red highlight in place until the sum is edited.
                Dialog.create(XVL.formatter.format(AppointmentInfo.GOP_SUM_EXCEEDS_PRICE_LIMIT,
                        BigDecimal.valueOf(sumGOP).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                                priceLimitDto.getPriceLimitCurrency()))
                    .confirmation(CommonInfo.YES, this::sendGOP)
                    .auxButton(CommonInfo.NO, () -> {});
            } else {
                sendGOP();
            }
        }
    }

    /**
     * A single price-limit row is picked from the patient company's price limits. The filters are
     * the appointment country, the location type derived from the appointment type, the speciality
     * and the patient's package type.
     */
    private PriceLimitDto getPriceLimitDto(AppointmentGetDto appointmentDto) {
        return CommissionUtils.getPriceLimitFilterInstance().getSingleFilteredRow(
                appointmentDto.getAppointmentCountry(),
                LocationType.getByAppointmentType(appointmentDto.getAppointmentType()),
                appointmentDto.getSpeciality(), appointmentDto.getPatient().getPackageType(),
                InsuranceDetails.findCompanyByCompanyId(
                        appointmentDto.getPatient().getCompanyId()).getPriceLimits());
    }

    /**
     * The DTO is built when the user sends, so it reflects the field values at that moment,
     * including any values changed after a warning.
     */
    private void sendGOP() {
        final GopDto gopDto = createDto();
        RestController.generateGop(gopDto, eventGOPDto -> {
            new UpdateCSAction().post();
            // The popup dismissed is whichever one is active when the server responds. The PDF
            // dialog is then opened with the password and path returned for the new GOP.
            Popup.getActivePopup().dismiss();
            PDFGenerateDialog.present(eventGOPDto.getPaymentMethod().getDocumentPassword()
                , eventGOPDto.getPdf().getPath());
            // The isShowPasswordLabel check runs first because passwordCheck is null when there
            // was no earlier GOP. The password mail goes to the same single contact that was sent
            // with the GOP.
            if (isShowPasswordLabel() && passwordCheck.isChecked()) {
                RestController.sendProfilePDFPasswordMail(gopDto.getEmails(), appointmentId,
                    object -> {});
            }
        });
    }

    /**
     * Only the email field is checked here. getContacts may build a new contact for a typed
     * address, and the user is told the mail was sent when the request's callback runs.
     */
    private void sendPasswordAction() {
        if (emailEdit.isValid()) {
            RestController.sendProfilePDFPasswordMail(getContacts(), appointmentId,
                object -> Dialog.create(AppointmentInfo.MAIL_WITH_PASSWORD_HAS_BEEN_SENT));
        } else {
            entryFields.showError();
        }
    }

    private void updateButtonsAvailability() {
        // Sending is blocked when the amount is missing or zero or less, when "Yes" is checked and
        // any card field is empty, or when the provider name or email is missing. For example, an
        // amount of 0, or "Yes" with an empty CVV, keeps the button disabled.
        final boolean disabledBtn = sumInDigitsEdit.getValue() == null
            || sumInDigitsEdit.getDouble() <= 0 || (yesRadio.isChecked() &&
            (numberEdit.getValue() == null || expirationEdit.getValue() == null
                    || cvvEdit.getValue() == null || nameEdit.getValue() == null))
            || providerNameEdit.getValue() == null || emailEdit.getValue() == null;
        sendGOPButton.setDisabled(disabledBtn);
        // The password button depends only on the email being non-empty, independent of the amount
        // or card fields.
        sendPasswordButton.setDisabled(StringUtils.isEmpty(emailEdit.getValue()));
        // entryFields is refreshed so the new button states and any cleared highlight appear on
        // screen.
        entryFields.update();
    }

    /**
     * This is true exactly when an earlier GOP event was passed in. It controls both creating the
     * password check and mailing the password after sending.
     */
    public boolean isShowPasswordLabel() {
        return eventGOP != null;
    }
}
