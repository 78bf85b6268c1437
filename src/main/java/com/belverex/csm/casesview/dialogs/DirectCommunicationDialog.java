/*
 * Builds the content of a modal popup that sends one direct message to a case contact over
 * WhatsApp, SMS or email through RestController.sendMessage. WhatsApp and SMS messages come from
 * preset templates. Their translations are fetched when the dialog is built, into two maps keyed
 * by template id. The chosen template, language and addressee name then render the preview text.
 * Email takes free text from a memo field instead. On Send, a dialog with no user id first creates
 * an anonymous case and sends from that action's callback; otherwise it refreshes the user token
 * with the chosen spoken language and sends once the refresh returns.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.PresetTranslationsDto;
import com.belverex.api.RestController;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.CreateCaseAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.belverex.language.Languages;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SupportButtons;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class DirectCommunicationDialog extends PopupContent {

    public static final int WIDTH_DIALOG = 450;
    public static final int HEIGHT_DIALOG = 470;
    public static final int PADDING = 5;
    /**
     * Template id that setDefaultTemplateValue selects in the template combo when the dialog opens
     * with isTemplatePreset set.
     */
    private static final int TIME_PASSED_ENUM_ID = 11850;
    /**
     * Starts false. It becomes true when a send through updateLanguageAndSendMessage completes or
     * when the dialog is dismissed, and createAnonymousCase sets it back to false.
     */
    private boolean isUpdateLanguageAndSendMessage;
    private FieldsPanel entryFields;
    private ComboField templateCombo;
    private GenericComboField<Languages, Languages> languageCombo;
    /**
     * Maps a WhatsApp preset's translation id to that preset's translations, one list per preset.
     * It is filled asynchronously by initializationPresetTranslations, and presetSMSMap below does
     * the same for SMS presets.
     */
    private Map<Integer, List<PresetTranslationsDto>> presetWAMap;
    private Map<Integer, List<PresetTranslationsDto>> presetSMSMap;
    /**
     * Read-only preview of the rendered WhatsApp or SMS template; for email the body comes from
     * messageValueMemo instead.
     */
    private TextField messageValueLabel;
    private MemoField messageValueMemo;
    private FieldGroup templateLanguageRow;
    private Radio whatsAppMessengerRadio;
    private Radio mailMessengerRadio;
    private Radio smsMessengerRadio;
    private PhoneEditField phoneEditor;
    private EmailEditField emailEditor;
    private EditField nameEdit;
    /**
     * Together with parametersSearch, decides which contact field is prefilled and which messenger
     * starts selected; both stay null with the two-argument user constructor.
     */
    private String contact;
    private ParametersSearch parametersSearch;
    private UserType userType;
    /**
     * Zero when no user is given. Then getFullUserName returns an empty name, Send goes through
     * createAnonymousCase, and createMessageDto takes the ticket and subscriber ids from the
     * selected case.
     */
    private int userId;
    private boolean isTemplatePreset;
    /**
     * Copied into the MessageDto as is; only the six-argument constructor sets it, so it is 0
     * otherwise.
     */
    private int appointmentRevisionId;


    /**
     * Leaves isTemplatePreset false and appointmentRevisionId 0, so no template is preselected.
     */
    public DirectCommunicationDialog(UserType userType, int userId, ParametersSearch parametersSearch, String contact) {
        this.userType = userType;
        this.userId = userId;
        this.contact = contact;
        this.parametersSearch = parametersSearch;
        initializationDialog();
    }

    public DirectCommunicationDialog(UserType userType, int userId, ParametersSearch parametersSearch, String contact,
                                     boolean isTemplatePreset, int appointmentRevisionId) {
        this.userType = userType;
        this.userId = userId;
        this.contact = contact;
        this.parametersSearch = parametersSearch;
        this.isTemplatePreset = isTemplatePreset;
        this.appointmentRevisionId = appointmentRevisionId;
        initializationDialog();
    }

    /**
     * Leaves contact and parametersSearch null, so no contact field is prefilled and the WhatsApp
     * radio is clicked.
     */
    public DirectCommunicationDialog(UserType userType, int userId) {
        this.userType = userType;
        this.userId = userId;
        initializationDialog();
    }

    /**
     * Leaves userType null and userId 0. That routes Send to createAnonymousCase and makes
     * createMessageDto fall back to PATIENT and the selected case's ids.
     */
    public DirectCommunicationDialog(ParametersSearch parametersSearch, String contact) {
        this.contact = contact;
        this.parametersSearch = parametersSearch;
        initializationDialog();
    }

    /**
     * Builds the form in a fixed order: messenger radios, editors and combos, the asynchronous
     * preset load, the fields panel, click handlers, and finally the initial messenger choice. The
     * TOKEN_OVERRIDDEN subscription is registered before anything else.
     */
    private void initializationDialog() {
        NotificationCenter.register(FinanceActions.TOKEN_OVERRIDDEN, this::updateLanguageAndSendMessage);
        setFrame(50.0f, -225f, 6.0f, 0.0f, 50.0f, 225f, 0.0f, HEIGHT_DIALOG);
        setBackground(XVL.Colors.WHITE);

        Group groupMessengers = new Group();

        whatsAppMessengerRadio = (Radio) Elements.StyledRadio.withStyle(Elements.ButtonStyle.BLUE_CHECKED_RADIO, Elements.ButtonStyle.GRAY_UNCHECKED_RADIO)
                .setIcon(Icons.ICON_WHATSAPP, 16).setLabel(SupportButtons.CALL)
                .setGroup(RadioExclusivity.MESSENGER)
                .setFrame(0.0f, 10f, 50f, -25f, 0.0f, 100f, 0.0f, 50f)
                .setParent(groupMessengers);

        // The mail option gets setAlpha(false) when the addressee type is DOCTOR; a null userType
        // counts as not DOCTOR.
        mailMessengerRadio = (Radio) Elements.StyledRadio.withStyle(Elements.ButtonStyle.BLUE_CHECKED_RADIO, Elements.ButtonStyle.GRAY_UNCHECKED_RADIO)
                .setIcon(Icons.ICON_EMAIL, 16).setLabel(Cases.MAIL)
                .setGroup(RadioExclusivity.MESSENGER)
                .setFrame(50f, -50f, 50f, -25f, 0.0f, 100f, 0.0f, 50f)
                .setAlpha(userType != UserType.DOCTOR)
                .setParent(groupMessengers);

        smsMessengerRadio = (Radio) Elements.StyledRadio.withStyle(Elements.ButtonStyle.BLUE_CHECKED_RADIO, Elements.ButtonStyle.GRAY_UNCHECKED_RADIO)
                .setIcon(Icons.ICON_SMS, 16).setLabel(SupportButtons.SMS)
                .setGroup(RadioExclusivity.MESSENGER)
                .setFrame(100f, -110f, 50f, -25f, 0.0f, 100f, 0.0f, 50f)
                .setParent(groupMessengers);

        presetWAMap = new HashMap<>();
        presetSMSMap = new HashMap<>();
        phoneEditor = new PhoneEditField();
        emailEditor = new EmailEditField();
        nameEdit = new EditField();
        // The name is computed once from the selected case; the addressee field's onChange later
        // re-renders the preview whenever it is edited.
        nameEdit.setValue(getFullUserName());
        templateCombo = new ComboField(Fields.TEMPLATE);
        // The template is mandatory for validation, and any change re-renders the preview from the
        // current template, language and name.
        templateCombo.setMandatory().setOnChange(this::updateTemplateTranslation);
        languageCombo = new GenericComboField<>();
        languageCombo.setPlaceholder(Fields.LANGUAGE);
        languageCombo.setOnChange(this::updateTemplateTranslation);
        templateLanguageRow = FieldGroup.create(templateCombo, languageCombo.setWidth(150f));
        messageValueMemo = new MemoField();
        messageValueLabel = new TextField();

        // The default language is set before the presets are requested, so a preview rendered when
        // they arrive already uses it.
        initializationLanguageCombo();
        initializationPresetTranslations();

        entryFields = new FieldsPanel();
        entryFields.addField(groupMessengers).setHeight(80f);
        entryFields.addField(Fields.PHONE, phoneEditor).setMandatory();
        entryFields.addField(Fields.EMAIL, emailEditor).setMandatory();
        entryFields.addField(Fields.ADDRESSEE_NAME, nameEdit).setMandatory().setOnChange(this::updateTemplateTranslation);
        entryFields.addField(templateLanguageRow);
        entryFields.addTitle(Cases.MESSAGE);
        // Typing in the memo clears the red background that validateSendButton sets for a missing
        // email body.
        entryFields.addField(messageValueMemo).setOnChange(() -> messageValueMemo.setBackground(null));
        entryFields.addField(messageValueLabel);
        entryFields.setParent(this);

        // Switching to WhatsApp or SMS rebuilds the template list for that channel and blanks the
        // preview, because the previous template id and text belong to the other channel's
        // presets.
        whatsAppMessengerRadio.setOnClick(() -> {
            updateTemplateCombo();
            messageValueLabel.setText("");
            changeMessenger(false);
        });

        // Mail leaves the template combo and preview untouched; changeMessenger only swaps which
        // fields get setAlpha(true).
        mailMessengerRadio.setOnClick(() -> {
            changeMessenger(true);
        });

        smsMessengerRadio.setOnClick(() -> {
            updateTemplateCombo();
            messageValueLabel.setText("");
            changeMessenger(false);
        });

        // A contact is used only when it is non-empty and its kind is known. For example, EMAIL
        // with a contact fills the email field and clicks mail, and PHONE_NUMBER fills the phone
        // field and falls to the WhatsApp branch. Any other case simply clicks WhatsApp.
        boolean isDisplayContact = !StringUtils.isEmpty(contact) && parametersSearch != null;

        if (isDisplayContact && parametersSearch == ParametersSearch.PHONE_NUMBER) {
            phoneEditor.setValue(contact);
        }

        if (isDisplayContact && parametersSearch == ParametersSearch.EMAIL) {
            emailEditor.setValue(contact);
            mailMessengerRadio.click();
        } else {
            whatsAppMessengerRadio.click();
        }
    }

    /**
     * Returns an empty string when no case is selected or userId is 0.
     */
    private String getFullUserName() {
        CaseDto caseDto = CasesState.getInstance().getSelectedCase();
        if (caseDto != null && userId != 0) {
            // For a patient ticket and a non-patient addressee, returns the name of the case
            // doctor whose id equals userId, or an empty string if none matches.
            if (CasesUtils.isPatient(caseDto.getTicket()) && userType != null && userType != UserType.PATIENT) {
                Optional<DoctorInfoDto> doctorInfoDto = caseDto.getDoctorInfo().stream().filter(s -> s.getId() == userId).findFirst();
                return doctorInfoDto.isPresent() ? doctorInfoDto.get().getDoctorName() : "";
            } else if (caseDto.getPerson() != null) {
                return InsuranceDetails.getFullPatientsName(caseDto.getPerson());
            } else {
                // With no person on the case, the name is joined from the first and last names in
                // UserDetails.
                return String.join(" ", StringUtils.valueOf(UserDetails.firstName()), StringUtils.valueOf(UserDetails.lastName()).trim());
            }
        }
        return "";
    }

    /**
     * Texts and values are both the full Languages list, so the selected value is the Languages
     * constant itself.
     */
    private void initializationLanguageCombo() {
        languageCombo.setTextsAndValues(Arrays.stream(Languages.values()).collect(Collectors.toList()), Arrays.stream(Languages.values()).collect(Collectors.toList()));
        SpokenLanguage spokenLanguage = UserDetails.language();
        if (spokenLanguage == null) {
            languageCombo.setValue(Languages.ENGLISH);
        } else {
            Language language = Language.findLanguage(spokenLanguage.name());
            // A null spoken language, or one with no Languages counterpart, falls back to ENGLISH.
            if (Languages.getByLanguage(language) == null) {
                languageCombo.setValue(Languages.ENGLISH);
            } else {
                languageCombo.setValue(Languages.getByLanguage(language));
            }
        }
    }

    /**
     * SMS translations are requested only inside the WhatsApp callback, so presetWAMap is filled
     * before any SMS entry and before the template combo is rebuilt.
     */
    private void initializationPresetTranslations() {
        InitialDataHolder data = SharedContext.getInstance().getInitialDataHolder();

        RestController.presetTranslations(PresetEnum.WA_CONVERSATION_START, waResponse -> {
            // For each WhatsApp preset in the initial data, keeps only the response rows whose
            // translation text id equals the preset's translation id; a preset with no matching
            // rows maps to an empty list.
            for (EnumDto preset : data.getPresetByType(PresetEnum.WA_CONVERSATION_START)) {
                List<PresetTranslationsDto> presetTranslationsDtos = waResponse.stream()
                        .filter(s -> s.getTranslationTextId().equals(preset.getTranslationId()))
                        .collect(Collectors.toList());
                presetWAMap.put(preset.getTranslationId(), presetTranslationsDtos);
            }
            RestController.presetTranslations(PresetEnum.SMS_CONVERSATION_START, smsResponse -> {
                for (EnumDto preset : data.getPresetByType(PresetEnum.SMS_CONVERSATION_START)) {
                    List<PresetTranslationsDto> presetTranslationsDtos = smsResponse.stream()
                            .filter(s -> s.getTranslationTextId().equals(preset.getTranslationId()))
                            .collect(Collectors.toList());
                    presetSMSMap.put(preset.getTranslationId(), presetTranslationsDtos);
                    // These two calls run after each SMS preset is mapped, so they run only when
                    // at least one SMS preset exists in the initial data.
                    updateTemplateCombo();
                    setDefaultTemplateValue();
                }
            });
        });
    }

    /**
     * Re-renders the preview from the current messenger, template, language and name, then
     * refreshes the panel layout.
     */
    private void updateTemplateTranslation() {
        messageValueLabel.setText(getMessage());
        entryFields.update();
    }

    private void updateTemplateCombo() {
        templateCombo.clear();
        // Any state other than WhatsApp checked, mail included, loads the SMS presets; each entry
        // shows the preset value and stores its translation id.
        PresetEnum presetEnum = whatsAppMessengerRadio.isChecked() ? PresetEnum.WA_CONVERSATION_START : PresetEnum.SMS_CONVERSATION_START;
        for (EnumDto dto : SharedContext.getInstance().getInitialDataHolder().getPresetByType(presetEnum)) {
            templateCombo.add(dto.getValue(), dto.getTranslationId());
        }
    }

    /**
     * Mail shows only the memo and email editor; WhatsApp and SMS show the phone editor, name,
     * template row and preview. The panel is updated afterwards so it reflects the change.
     */
    private void changeMessenger(boolean isMail) {
        messageValueLabel.setAlpha(!isMail);
        templateLanguageRow.setAlpha(!isMail);
        nameEdit.setAlpha(!isMail);
        messageValueMemo.setAlpha(isMail);
        phoneEditor.setAlpha(!isMail);
        emailEditor.setAlpha(isMail);
        entryFields.update();
    }

    /**
     * Does nothing unless isTemplatePreset is set. Otherwise it selects TIME_PASSED_ENUM_ID,
     * updates the panel and renders that template's preview.
     */
    private void setDefaultTemplateValue() {
        if (isTemplatePreset) {
            templateCombo.setValue(TIME_PASSED_ENUM_ID);
            entryFields.update();
            updateTemplateTranslation();
        }
    }

    /**
     * Sends the built message. Both success and error dismiss the active popup first.
     */
    private void sendMessage() {
        RestController.sendMessage(createMessageDto(), new RestController.Callback<Void>() {
            @Override
            public void result(Void aVoid) {
                new UpdateCSAction().post();
                Popup.getActivePopup().dismiss();
                // Contact info reload and scrolling to the selected case happen only for a known
                // user; an anonymous send only posts UpdateCSAction.
                if (userId != 0) {
                    ChatActions.LOAD_CONTACT_INFO.post();
                    CasesActions.SCROLL_TO_SELECTED_CASE.post();
                }
            }

            @Override
            public void error(com.belverex.language.Error error, String textMessage, Map<String, Object> params) {
                Popup.getActivePopup().dismiss();
                // A page-limit error shows the configured attachment page maximum, and
                // SEND_MESSAGE shows the server's text. Any other error shows the generic
                // send-failure message.
                switch (error) {
                    case PAGE_LIMIT_FOR_DOCUMENT_EXCEEDED:
                        Dialog.create(error, SysParam.getMaxPagesNumberForAttachments());
                        break;
                    case SEND_MESSAGE:
                        Dialog.create(textMessage);
                        break;
                    default:
                        Dialog.create(XVL.formatter.format(Ticketing.ERROR_SEND_MESSAGE));
                }
            }
        });
    }

    /**
     * Builds the case events from the entered contact and name, then posts CreateCaseAction with
     * sendMessage as its callback.
     */
    private void createAnonymousCase() {
        isUpdateLanguageAndSendMessage = false;
        List<EventDto> events = new ArrayList<>();
        EventDto event = new EventDto();
        event.setInternalNote(getMessageContact());
        event.setType(EventTypeEnum.ANONYMOUS_CASE_CREATED);
        events.add(event);
        // The alternative-name event is added whenever the name value is non-null, even if it is
        // blank.
        if (nameEdit.getValue() != null) {
            EventDto eventAltName = new EventDto();
            eventAltName.setType(EventTypeEnum.ALTERNATIVE_NAME);
            eventAltName.setInternalNote(nameEdit.getValue());
            events.add(eventAltName);
        }
        new CreateCaseAction(events, this::sendMessage).post();
    }

    protected void updateLanguageAndSendMessage() {
        // The flag makes this run at most once per send: it is also registered for
        // TOKEN_OVERRIDDEN, and once the refresh callback has sent the message, or the dialog is
        // closed, it is set so later notifications do not send again.
        if (!isUpdateLanguageAndSendMessage) {
            // The update carries the spoken language of the chosen combo language. After the
            // refreshed user is stored and USER_CHANGED is posted, the message is sent.
            UserUpdateDto userUpdateDto = User.prepareUserUpdateDto();
            userUpdateDto.setSpokenLanguage(languageCombo.getSelectedValue().getSpokenLanguage());
            User.refreshToken(true, userUpdateDto, user -> {
                User.setDetails(user);
                Notifications.USER_CHANGED.post();
                sendMessage();
                isUpdateLanguageAndSendMessage = true;
            });
        }
    }

    /**
     * Assembles a DIRECT_COMMUNICATION message for the selected case with a single contact built
     * from the current messenger and fields.
     */
    private MessageDto createMessageDto() {
        MessageDto messageDto = new MessageDto();
        messageDto.setMessageType(MessageTypeEnum.DIRECT_COMMUNICATION);
        messageDto.setCaseId(CasesState.getInstance().getSelectedCaseId());
        messageDto.setAppointmentRevisionId(appointmentRevisionId);
        MessageContactDto messageContactDto = new MessageContactDto();
        messageContactDto.setContact(getMessageContact());
        messageContactDto.setMessenger(getMessenger());
        // A null userType is sent as PATIENT.
        messageContactDto.setUserType(userType == null ? UserType.PATIENT : userType);
        // With userId 0, the ticket id and user id come from the selected case's ticket, where the
        // user id is its subscriber id. Otherwise the ticket id is 0 and userId is used.
        messageContactDto.setTicketId(userId == 0 ? CasesState.getInstance().getSelectedCase().getTicket().getTicketId() : 0);
        messageContactDto.setUserId(userId == 0 ? CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId() : userId);
        messageDto.setContacts(Collections.singletonList(messageContactDto));
        // Email body and subject are produced by CasesUtils from the content and case id; SMS and
        // WhatsApp send the rendered text with the fixed subject "Cases".
        boolean isEmailMessage = MessengerEnum.EMAIL == messageContactDto.getMessenger();
        String content = getMessage();
        messageDto.setBody(isEmailMessage ? CasesUtils.getContentForEmailFromCases(content) : content);
        messageDto.setSubject(isEmailMessage ? CasesUtils.getSubjectForEmailFromCases(messageDto.getCaseId()) : "Cases");
        fillAdditionalInfoForWhatsAppMessages(messageDto);
        return messageDto;
    }

    /**
     * Only WhatsApp messages get the addressee name, the message language and the template's
     * reference.
     */
    private void fillAdditionalInfoForWhatsAppMessages(MessageDto messageDto) {
        if (getMessenger() == MessengerEnum.WA) {
            messageDto.setName(StringUtils.valueOf(nameEdit.getValue()));
            Languages languages = languageCombo.getSelectedValue();
            messageDto.setMessageLanguage(languages);
            // If no translation of the chosen template matches the selected language, the message
            // reference stays unset.
            presetWAMap.get(templateCombo.getValue())
                    .stream()
                    .filter(dto -> languages == dto.getLanguage())
                    .findFirst()
                    .ifPresent(presetTranslationsDto -> messageDto.setMessageReference(presetTranslationsDto.getReferenceEnum()));
        }
    }

    /**
     * Mail uses the email editor; WhatsApp and SMS both use the phone editor.
     */
    private String getMessageContact() {
        return mailMessengerRadio.isChecked() ? emailEditor.getValue() : phoneEditor.getValue();
    }

    /**
     * Checks mail first, then SMS, and returns WhatsApp when neither is checked.
     */
    private MessengerEnum getMessenger() {
        if (mailMessengerRadio.isChecked()) {
            return MessengerEnum.EMAIL;
        } else if (smsMessengerRadio.isChecked()) {
            return MessengerEnum.SMS;
        } else {
            return MessengerEnum.WA;
        }
    }

    /**
     * Email returns the memo text unchanged, while WhatsApp and SMS render the selected template's
     * translation in the chosen language.
     */
    private String getMessage() {
        if (mailMessengerRadio.isChecked()) {
            return messageValueMemo.getValue();
        } else {
            Languages languages = languageCombo.getSelectedValue();
            int selectedPreset = templateCombo.getValue();
            String content = "";
            // Template id 0 means nothing is selected and yields empty content; a template with no
            // translation in the chosen language also yields empty content.
            if (selectedPreset != 0) {
                List<PresetTranslationsDto> presetTranslationsDtos = whatsAppMessengerRadio.isChecked() ? presetWAMap.get(selectedPreset) : presetSMSMap.get(selectedPreset);
                Optional<PresetTranslationsDto> preset = presetTranslationsDtos.stream().filter(translationsDto -> languages == translationsDto.getLanguage()).findFirst();
                content = preset.isPresent() ? preset.get().getTranslatedText() : "";
            }
            // Replaces only the first "{{1}}" placeholder with the addressee name; for example,
            // "Hello {{1}}" with name "Ann" becomes "Hello Ann".
            return content.replaceFirst("\\{\\{1}}", StringUtils.valueOf(nameEdit.getValue()));
        }
    }

    /**
     * Opens the dialog for a known user with an optional prefilled contact, preset template and
     * appointment revision.
     */
    public static void show(UserType userType, int userId, ParametersSearch parametersSearch, String contact,
                            boolean isTemplatePreset, int appointmentRevisionId) {
        DirectCommunicationDialog dialogContent =
                new DirectCommunicationDialog(userType, userId, parametersSearch, contact, isTemplatePreset, appointmentRevisionId);
        showDialog(dialogContent);
    }

    public static void show(UserType userType, int userID) {
        DirectCommunicationDialog dialogContent = new DirectCommunicationDialog(userType, userID);
        showDialog(dialogContent);
    }

    public static void show(ParametersSearch parametersSearch, String contact) {
        DirectCommunicationDialog dialogContent = new DirectCommunicationDialog(parametersSearch, contact);
        showDialog(dialogContent);
    }

    /**
     * Wraps the content in a fixed-width modal with a Send button and a cancel button, and
     * dismissing the modal marks the flag as already sent.
     */
    private static void showDialog(DirectCommunicationDialog dialogContent) {
        ModalWindow dialog = new ModalWindow(WIDTH_DIALOG);
        dialog.setTitle(Cases.NEW_MESSAGE_DIRECT_COMMUNICATION);
        dialog.addElement(dialogContent, HEIGHT_DIALOG);
        // The Send button is built from this content instance, so its click reads this dialog's
        // fields.
        dialog.addButton(dialogContent.buildSendButton(), 100);
        dialog.cancelButton();
        // A closed dialog no longer answers TOKEN_OVERRIDDEN, so it sends nothing more.
        dialog.setOnDismiss(() -> dialogContent.isUpdateLanguageAndSendMessage = true);
        dialog.show();
    }

    /**
     * A click that passes validation creates an anonymous case when userId is 0; otherwise it
     * updates the language and sends.
     */
    private Button buildSendButton() {
        return Elements.styledButton(Elements.ButtonStyle.BLUE, Account.SEND_TO_INSURER).setOnClick(() -> {
            if (validateSendButton()) {
                if (userId == 0) {
                    createAnonymousCase();
                } else {
                    updateLanguageAndSendMessage();
                }
            }
        });
    }

    /**
     * For mail, the memo must be non-null as well as the panel valid, and a missing memo is tinted
     * light red.
     */
    private boolean validateSendButton() {
        boolean invalidMessage = messageValueMemo.getValue() == null;
        if (mailMessengerRadio.isChecked()) {
            messageValueMemo.setBackground(invalidMessage ? XVL.Colors.LIGHT_RED : null);
            return entryFields.validate() && !invalidMessage;
        } else if (!whatsAppMessengerRadio.isChecked() && !smsMessengerRadio.isChecked()) {
            return false;
        }
        return entryFields.validate();
    }
}
