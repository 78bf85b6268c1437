/*
 * Customer-support chat screen: the constructor lays out the message list, the entry fields, the
 * text memo and the buttons, and wires their clicks to posted actions. A send click disables the
 * button and then takes one of two paths. In internal-note mode it posts a note tagged with an
 * author name. Otherwise it runs validateMessage and posts the message with the selected service
 * key. Two fields are shared across handlers: isAdditionalNotes switches note mode, and
 * isTimePassed keeps the last send-state flag so the note toggle can recompute the send button.
 * The template language combo is enabled only while the memo text equals the translated template
 * from TemplatesState.
 */
package com.belverex.support.chatview.cschat;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.AggregatorDto;
import com.belverex.api.CaseDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.DoctorInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.MessageDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.PhotoPopup;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Languages;
import com.belverex.language.Support;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.support.chatview.AbstractChat;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.actions.CSSendInternalNoteAction;
import com.belverex.support.chatview.actions.CSSendMessageAction;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.components.MessageGroup;
import com.belverex.support.chatview.cschat.templatesview.TemplatesState;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplateLanguageSelectedAction;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplatesActions;
import com.belverex.support.chatview.dialogs.ContactInfoDialog;
import com.belverex.support.chatview.dialogs.ProfileContactsInfoDialog;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CSChatViewImpl extends AbstractChat implements CSChatView {
    /**
     * Appears in the frames of the message group, the entry fields and the memo, so changing it
     * shifts all three together.
     */
    private static final int HEIGHT_GROUP = 265;
    /**
     * Matches any text that contains a curly brace. isTemplateValid strips newlines first because
     * '.' does not match line terminators in String.matches. For example, "Dear {name}" matches
     * and is treated as having an unfilled placeholder.
     */
    private static final String TEMPLATE_PLACEHOLDER_DATA_NOT_ADDED_REGEX = ".*[{}].*";

    private boolean isTimePassed;
    /**
     * Holds the profile revision ids for which the disabled-profile warning was confirmed with
     * YES. Ids are only ever added, so a confirmed revision is never warned about again while this
     * view exists.
     */
    private final List<Integer> shownDialogForDisableProfileRevisionId = new ArrayList<>();

    private final FieldsPanel entryFields;
    private final MessageGroup messageGroup;
    private final Button infoButton;
    private final Button editServicesButton;
    private Button addInternalNoteButton;
    private final Image sendButtonImage;
    private final GenericComboField<Languages, Languages> templateLanguagesCombo;
    private final StringComboField<String> messageServiceCombo;
    /**
     * When true, a send posts CSSendInternalNoteAction instead of a message, the memo is tinted
     * yellow, and the send button stays enabled whatever the time-passed flag says.
     */
    private boolean isAdditionalNotes;

    public CSChatViewImpl() {
        setBackground(XVL.Colors.WHITE);
        setBorder(XVL.Colors.LIGHT_GRAY);

        entryFields = new FieldsPanel();
        entryFields.setFrame(0, 5, 100, -HEIGHT_GROUP + 1, 100, 0, 0, 145);
        entryFields.setParent(this);

        messageGroup = (MessageGroup) new MessageGroup()
                .setFrame(0, -5, 0, 0, 100, 0, 100, -HEIGHT_GROUP)
                .setParent(this);

        sendButton = (Button) new Button()
                .setFrame(100, -50, 100, -45, 0, 35, 0, 30)
                .setParent(this);

        new Button()
                .setFrame(100, -50, 100, -130, 0, 35, 0, 30)
                .setParent(this);

        // infoButton and editServicesButton share one frame. update() gives them alpha by user
        // type (doctor for the first, identified patient for the second), and a single user type
        // cannot satisfy both.
        infoButton = (Button) new Button()
                .setOnClick(() -> ChatActions.SHOW_PROFILE_CONTACT_INFO_DIALOG.post())
                .setFrame(100, -50, 100, -80, 0, 35, 0, 30)
                .setParent(this);

        editServicesButton = (Button) new Button()
                .setOnClick(() -> ChatActions.SHOW_CONTACT_INFO_DIALOG.post())
                .setFrame(100, -50, 100, -80, 0, 35, 0, 30)
                .setParent(this);

        addInternalNoteButton = (Button) new Button()
                .setOnClick(() -> {
                    // Toggles note mode and tints or clears the button and memo together, so the
                    // colour always reflects isAdditionalNotes.
                    if(!isAdditionalNotes) {
                        addInternalNoteButton.setBackground(XVL.Colors.LIGHT_YELLOW);
                        sendTextMemo.setBackground(XVL.Colors.LIGHT_YELLOW);
                        isAdditionalNotes = true;
                    } else {
                        addInternalNoteButton.setBackground(null);
                        sendTextMemo.setBackground(null);
                        isAdditionalNotes = false;
                    }
                    // Reapplies the stored flag so that entering note mode re-enables a send
                    // button that the time-passed state had disabled.
                    updateSendButtonState(isTimePassed);
                })
                .setFrame(0, 45, 100, -145, 0, 25, 0, 25)
                .setParent(this);

        new Image().setResource(Icons.ICON_INFO)
                .setParent(editServicesButton);

        new Image().setResource(Icons.ICON_INFO).setParent(infoButton);

        new Image().setResource(Icons.ICON_NOTE_ENABLED)
                .setParent(addInternalNoteButton);

        sendButtonImage = (Image) new Image().setResource(Pictures.BUTTON_SEND)
                .setParent(sendButton);

        templateLanguagesCombo = new GenericComboField<>();
        templateLanguagesCombo.setPlaceholder(Fields.LANGUAGE);
        templateLanguagesCombo.setSmallCombo(false, 48);
        // Every Languages value is offered. The combo starts disabled and is enabled only by
        // setTemplateTranslatedLanguage or by configureDisableTemplateLanguageCombo.
        List<Languages> languages = Arrays.asList(Languages.values());
        templateLanguagesCombo.setTextsAndValues(languages, languages);
        templateLanguagesCombo.setDisabled(true);
        templateLanguagesCombo.setOnChange(() -> new TemplateLanguageSelectedAction(templateLanguagesCombo.getSelectedValue()).post());

        ButtonField templateButton = new ButtonField(Cases.TEMPLATES, ButtonField.ButtonStyle.BLUE);
        templateButton.setOnClick(() -> CasesActions.SHOW_CHAT_TEMPLATES_POPUP.post());

        entryFields.addField(FieldGroup.create(templateButton.setHeight(48).setWidth(120), templateLanguagesCombo))
                        .setHeight(48);

        messageServiceCombo = new StringComboField<>();
        // Marked mandatory, so entryFields.validate() in validateMessage fails while no service is
        // selected.
        entryFields.addField(Fields.MESSAGE_SERVICES, messageServiceCombo).setMandatory().setOnChange(() -> ChatActions.UPDATE_TIME_PASSED.post());
        photo = (Photo)new Photo()
                .setPlaceholder(Fields.PHOTO)
                .setMode(BaseImage.Mode.FIT)
                .setFrame(0, 15, 100, -145, 0, 25, 0, 25)
                .setAccessibility(Wizard.UPLOAD_DOCUMENT)
                .setParent(this);
        photo.setOnClick(() -> PhotoPopup.present(photo, photo::clear));

        sendTextMemo = (Memo) new Memo()
                .setOnChange(() -> {
                    sendTextMemo.setBackground(isAdditionalNotes ? XVL.Colors.LIGHT_YELLOW : XVL.Colors.WHITE);
                    configureDisableTemplateLanguageCombo();
                })
                .setFont(AccountFonts.PLACEHOLDER)
                .setBorder(XVL.Colors.AD_BLUE)
                .setRadius(3)
                .setFrame(0, 15, 100, -HEIGHT_GROUP + 150, 100, -HEIGHT_GROUP + 210, 0, 100)
                .setAccessibility(Support.TYPE_YOUR_MESSAGE)
                .setParent(this);

        sendButton.setOnClick(() -> {
            // Runs before either branch, so the button is disabled even when the note or message
            // is then rejected.
            CasesUtils.disableButtonAfterClick(sendButton);
            if (isAdditionalNotes) {
                // Only a null value is rejected here. A rejected note is not posted and the memo
                // turns red.
                if (sendTextMemo.getValue() == null) {
                    sendTextMemo.setBackground(XVL.Colors.LIGHT_RED);
                } else {
                    int id = ChatState.getInstance().getUserId();
                    final CaseDto caseDto = CasesState.getInstance().getSelectedCase();
                    // A one-element array is used so that the lambda below can assign the name.
                    final String[] userName = {null};
                    // The author is the doctor entry whose id equals the current user id. When no
                    // entry matches, the name falls back to CasesUtils.getFullUserName for the
                    // case, and it stays null if no case is selected.
                    if (caseDto != null && caseDto.getDoctorInfo() != null) {
                        caseDto.getDoctorInfo().stream()
                                .filter(d -> d.getId() == id)
                                .findFirst()
                                .ifPresent(k -> userName[0] = k.getDoctorName());
                    }
                    if (caseDto != null && userName[0] == null) {
                        userName[0] = CasesUtils.getFullUserName(caseDto);
                    }
                    new CSSendInternalNoteAction(sendTextMemo.getValue(), userName[0]).post();
                }
            }
            else {
                // validateMessage can open dialogs and return false. In the disabled-profile case,
                // that dialog posts the send itself.
                if (validateMessage()) {
                    new CSSendMessageAction(sendTextMemo.getValue(), messageServiceCombo.getSelectedValue()).post();
                    messageGroup.updateLastReadMessage();
                }
            }
        }).setAccessibility(Account.SEND_TO_INSURER);
    }

    @Override
    public void drawEvents(List<ItemAdapter> data, boolean isAnimated, boolean removeFixedDate) {
        messageGroup.repaintItems(data, isAnimated, removeFixedDate);
    }

    @Override
    public void drawEvents(List<ItemAdapter> data, boolean isAnimated) {
        messageGroup.repaintItems(data, isAnimated);
    }

    @Override
    public List<PhotoDto> getPhotos() {
        return super.getPhotos();
    }

    @Override
    public void setBackgroundDependsOfUserType(UserType userType) {
        // Patients get the light blue background; every other user type gets the dark chat
        // background.
        messageGroup.setBackgroundColor(userType == UserType.PATIENT ? XVL.Colors.LIGHT_BLUE : XVL.Colors.CHAT_DARK_BACKGROUND);
    }

    @Override
    public void update(UserType userType, CaseUserType userCaseType) {
        infoButton.setAlpha(UserType.DOCTOR == userType);
        editServicesButton.setAlpha(UserType.PATIENT == userType && userCaseType == CaseUserType.IDENTIFIED);
    }

    @Override
    public void updateMessengerServiceCombo(Map<String, ContactInfoDto> contacts) {
        // Rebuilds the combo from scratch. Only contacts whose getCanUseToContact() is true are
        // added, labelled by ChatUtils and keyed by their map key. A preselection is then
        // attempted.
        messageServiceCombo.removeAll();
        for (Map.Entry<String, ContactInfoDto> item : contacts.entrySet()) {
            if (item.getValue().getCanUseToContact())
                messageServiceCombo.add(ChatUtils.getMessageServiceInfo(item.getValue()), item.getKey());
        }
        setLastMessageService(contacts);
        entryFields.update();
    }

    /**
     * Picks the service that matches the first message held in ChatState, which sits at index 0 of
     * the list. If there are no messages, the combo selection is left as it is.
     */
    private void setLastMessageService(Map<String, ContactInfoDto> contacts) {
        if(CollectionUtils.isNotEmpty(ChatState.getInstance().getItemHolder().getMessages())) {
            MessageDto messageDto = ChatState.getInstance().getItemHolder().getMessages().get(0);
            for (Map.Entry<String, ContactInfoDto> contact : contacts.entrySet()) {
                boolean isSameMessenger = messageDto.getContacts().stream().anyMatch((c -> contact.getValue().getMessenger().getId() == c.getMessenger().getId()));
                boolean isSameContact = contact.getValue().getContact() != null && messageDto.getContacts().stream().anyMatch((c -> contact.getValue().getContact().equals(c.getContact())));
                // The match needs a non-system message, the same messenger id and a usable
                // contact. It also needs either the same contact value or, for CHAT, the same user
                // type as the message's first contact. isSameMessenger is checked first, so
                // getContacts().get(0) runs only when the message has contacts. Example: for
                // entries a (WhatsApp) and b (CHAT with a matching user type), a sets index 0 and
                // b is selected.
                if (!CasesUtils.isSystemMessage(messageDto) && isSameMessenger && contact.getValue().getCanUseToContact() && (isSameContact || ( (contact.getValue().getMessenger() == MessengerEnum.CHAT) && (contact.getValue().getUserType() == messageDto.getContacts().get(0).getUserType()) ) ) ) {
                    messageServiceCombo.setValue(contact.getKey());
                    return;
                }
                else messageServiceCombo.setIntValue(0);
            }
        }
    }

    @Override
    public void clearEventMessage() {
        messageGroup.clearEvents();
        sendTextMemo.setValue("");
        photo.clear();
        templateLanguagesCombo.setDisabled(true);
        TemplatesActions.CLEAR_SELECTION.post();
        sendTextMemo.setBackground(isAdditionalNotes ? XVL.Colors.LIGHT_YELLOW : XVL.Colors.WHITE);
        entryFields.clearErrors();
        entryFields.update();
    }

    @Override
    public void scrollToItem(ItemAdapter event) {
        messageGroup.scrollToItem(event);
    }

    @Override
    public void clearFieldsAfterSending() {
        sendTextMemo.setValue("");
        photo.clear();
        templateLanguagesCombo.setDisabled(true);
        TemplatesActions.CLEAR_SELECTION.post();
        entryFields.update();
    }

    @Override
    public void setMessageService(String messageService) {
        messageServiceCombo.setValue(messageService);
        entryFields.update();
    }

    /**
     * Runs its checks in this order: field validation, empty content, unfilled template
     * placeholders, a closed case, and a disabled doctor profile. The closed-case and
     * disabled-profile checks return false after showing a dialog whose YES action does the
     * follow-up work.
     */
    private boolean validateMessage() {
        boolean isValid = entryFields.validate();

        // A message needs either text or a photo. With neither, the memo turns red.
        if (sendTextMemo.getValue() == null && photo.getData() == null) {
            isValid = false;
            sendTextMemo.setBackground(XVL.Colors.LIGHT_RED);
        }
        else {
            // The placeholder check runs only when a translated template exists. The dialog's
            // confirm action does nothing, so the user has to edit the text and send again.
            if(StringUtils.isNotEmpty(TemplatesState.getInstance().getTranslatedTemplate())) {
                if(!isTemplateValid()) {
                    Dialog.create(Cases.DATA_SHOULD_BE_REPLACED_TO_PERSONAL)
                            .confirmation(Account.CONTINUE, () -> {});
                    isValid = false;
                }
            }
        }

        CaseDto caseDto = CasesState.getInstance().getSelectedCase();
        // A closed case is never sent to directly, and this check runs even when earlier checks
        // failed. YES reopens the case, but the message is not resent. The second line of the
        // dialog text is filled only for an identified user who has open cases.
        if (caseDto.getStatus() == CaseStatus.CLOSED) {
            boolean hasOpenCases = caseDto.getUserType() == CaseUserType.IDENTIFIED && caseDto.getNumberOpenUserCases() > 0;
            Dialog.create(XVL.formatter.format("{0} \n {1}", CaseInfo.THIS_CASE_CLOSED,
                            hasOpenCases ? CaseInfo.PLEASE_NOTE_USER_OPEN_CASES : ""))
                    .confirmation(CommonInfo.YES, () -> reopenCase(caseDto))
                    .auxButton(CommonInfo.NO, () -> {
                    });
            return false;
        }
        if (ChatState.getInstance().getUserType() == UserType.DOCTOR) {
            boolean disabled;
            int revisionId;
            // For a patient ticket, the flag and revision come from the first doctor entry whose
            // id equals the current user. Otherwise they come from the case's profile revision.
            if (CasesUtils.isPatient(caseDto.getTicket())) {
                DoctorInfoDto doctorInfo = caseDto.getDoctorInfo().stream()
                        .filter(doctor -> doctor.getId() == ChatState.getInstance().getUserId())
                        .collect(Collectors.toList()).get(0);
                disabled = doctorInfo.getProfileDisabled();
                revisionId = doctorInfo.getLastRevisionId();
            } else {
                ProfileRevisionDto dto = caseDto.getProfileRevisionDto();
                disabled = dto.getDisabled();
                revisionId = dto.getId();
            }

            boolean isShownDialog = shownDialogForDisableProfileRevisionId.contains(revisionId);

            // The disabled-profile warning is shown once per revision; confirming sends the message anyway
            if (isValid && disabled && !isShownDialog) {
                // Copied into a final local so the confirm lambda can record it. Choosing NO
                // records nothing, so the warning appears again on the next send.
                final int finalRevisionId = revisionId;
                Dialog.create(Support.MESSAGE_WILL_NOT_BE_SENT)
                        .confirmation(CommonInfo.YES, () -> {
                            shownDialogForDisableProfileRevisionId.add(finalRevisionId);
                            new CSSendMessageAction(sendTextMemo.getValue(), messageServiceCombo.getSelectedValue()).post();
                            messageGroup.updateLastReadMessage();
                        })
                        .auxButton(CommonInfo.NO, () -> {
                        });
                return false;
            }
        }
        return isValid;
    }

    private boolean isTemplateValid() {
        // Returns true for a null memo or for text with no brace once newlines are removed. For
        // example, "Hi {\nname}" becomes "Hi {name}" and is invalid.
        return sendTextMemo.getValue() == null || !sendTextMemo.getValue()
                .replaceAll("\n", "")
                .matches(TEMPLATE_PLACEHOLDER_DATA_NOT_ADDED_REGEX);
    }

    @Override
    public void clearLastDisplayedMessage() {
        messageGroup.clearEvents();
    }

    @Override
    public void showContactInfoDialog(Map<String, ContactInfoDto> contacts, UserType userType, int index) {
        ContactInfoDialog.show(contacts, userType, index);
    }

    @Override
    public void showProfileContactInfoDialog(ProfileRevisionDto profile, AggregatorDto aggregator, Map<String, ContactInfoDto> contacts, int index) {
        ProfileContactsInfoDialog.show(profile, aggregator, contacts, index);
    }

    @Override
    public void updateWhatsAppNotification(boolean isAvailable) {
        messageGroup.updateWhatsAppNotification(isAvailable);
    }

    @Override
    public ContactInfoDto getSelectedMessageServiceType(Map<String,ContactInfoDto> contacts) {
        // Looks up the contact under the selected combo key. The result is null when that key is
        // not in the map.
        return contacts.get(messageServiceCombo.getSelectedValue());
    }

    @Override
    public void updateSendButtonState(boolean isServiceMessengerSelected) {
        this.isTimePassed = isServiceMessengerSelected;
        // The button is enabled when the flag is false or note mode is on. For example, a flag of
        // true with note mode off shows the grey image and disables the button.
        boolean isEnabled = !isServiceMessengerSelected || isAdditionalNotes;
        sendButtonImage.setResource(isEnabled ? Pictures.BUTTON_SEND : Pictures.BUTTON_SEND_GREY);
        sendButton.setDisabled(!isEnabled);
    }

    @Override
    public void updateEventList(List<ItemAdapter> messageList) {
        messageGroup.updateItems(messageList);
    }

    @Override
    public void showTimePassedNotification() {
        messageGroup.showTimePassedNotification();
    }

    private void reopenCase(CaseDto caseDto) {
        // Builds a CASE_STATUS_CHANGED event carrying RE_OPEN for this case. The acting user id is
        // derived from the user type of the case ticket.
        EventDto dto = new EventDto();
        dto.setStatusId(CaseStatus.RE_OPEN.getId());
        dto.setType(EventTypeEnum.CASE_STATUS_CHANGED);
        dto.setCaseId(caseDto.getCaseId());
        UserType userType = CasesUtils.getUserType(caseDto.getTicket());
        CasesUtils.setUserIdForEvent(dto, userType, CasesUtils.getNeededUserId(userType, caseDto.getTicket()));
        // The callback passed in posts an UpdateCSAction after the event is created.
        new CreateEventCSAction(dto, false, (new UpdateCSAction())::post).post();
    }

    @Override
    public void setChatTemplate(String language) {
        sendTextMemo.setValue(language);
    }

    @Override
    public void setTemplateTranslatedLanguage(Languages language) {
        // Enabling the combo here lets the user change the translation language of the template
        // just loaded.
        templateLanguagesCombo.setValue(language);
        templateLanguagesCombo.setDisabled(false);
        entryFields.update();
    }

    private void configureDisableTemplateLanguageCombo() {
        String template = TemplatesState.getInstance().getTranslatedTemplate();
        // The combo is disabled when the memo is empty or differs from the translated template at
        // all. For example, template "Hi" with memo "Hi!" disables it.
        boolean isDisable = StringUtils.isEmpty(sendTextMemo.getValue()) || !sendTextMemo.getValue().equals(template);
        templateLanguagesCombo.setDisabled(isDisable);
    }
}
