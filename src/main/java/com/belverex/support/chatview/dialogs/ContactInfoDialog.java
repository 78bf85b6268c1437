/*
 * Builds the modal that lists every known way to reach a client and lets support staff add or
 * remove the client's registered message services. show creates the component, then wraps it in a
 * ModalWindow with a title, cancel, add and remove buttons. The constructor fills messageChecksMap
 * with one checkbox per message service first, because each phone or email row later looks in that
 * map to decide whether its value becomes a clickable button. Sections for the latest case
 * appointment, previous appointments, account data and insurance policies come next, followed by
 * the list of removable services. Clicking a row or the remove button posts actions or REST events
 * that refresh chat and case state.
 */
package com.belverex.support.chatview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.layouts.InfoField;
import com.belverex.components.layouts.InfoPanel;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.LoadEventMessageAction;
import com.belverex.csm.casesview.bloc.actions.ShowDirectCommunicationDialogAction;
import com.belverex.csm.casesview.dialogs.DirectCommunicationDialog;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseInfoFieldKeysEnum;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.eventitems.message.AbstractMessageItem;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.actions.SetMessageServiceAction;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Dialog contains info about all possible ways to contact a client (phones,
 * whatsapp, email address).
 */
public final class ContactInfoDialog extends Button {

    /**
     * Width in pixels of the ModalWindow created in show.
     */
    private static final int POPUP_WIDTH = 475;

    /**
     * Height in pixels reserved for this component inside the modal; mainScroll scrolls when the
     * sections are taller than this.
     */
    private static final int CONTENT_HEIGHT = 500;

    /**
     * Label column width of every InfoPanel, also reused as the left offset of the checkbox text
     * in createCheckbox.
     */
    private static final int libraryTitlesWidth = 50;
    private static final int sectionTitleHeight = 20;
    /**
     * Width used to measure the wrapped height of the notification notice in
     * setUpNotificationMethodInfo.
     */
    private static final int maxLabelWidth = 330;
    private static final int separateLineHeight = 1;
    private static final int spacing = 5;
    /**
     * Cap on the visible height of the removable-services list; longer lists scroll inside it.
     */
    private static final int messageServicesScrollMaxHeight = 200;
    private static final int messageServiceCheckboxHeight = 30;

    private static final Indent TITLE_INDENT = Indent.all(10);
    private static final Indent SMALL_TITLE_INDENT = Indent.symmetric(0, 55);
    private static final Indent INFO_PANEL_INDENT = Indent.symmetric(0, 45);
    private static final Indent SEPARATE_LINE_INDENT = Indent.symmetric(0, 35);

    private final UserType userType;

    private final int userId;

    /**
     * One entry per message service passed to the constructor, removable or not, so non-removable
     * services can still be matched to contact rows by findMessageByContact. Only removable ones
     * get a visible checkbox in messageServicesScroll.
     */
    private final Map<ContactInfoDto, Check> messageChecksMap;

    private final ScrollPanel messageServicesScroll;

    private final ScrollPanel mainScroll;

    private final Button addMessageServiceButton;

    private final Button removeSelectedButton;

    /**
     * Order matters: initMessageServicesGroup must fill messageChecksMap before the section
     * builders run, since createInfoValueGroup looks up messenger data there. The checkbox click
     * handler refers to removeSelectedButton, which is assigned at the end; that works only
     * because clicks happen after construction.
     */
    private ContactInfoDialog(Map<String, ContactInfoDto> messageServices, UserType userType, int userId) {
        this.userType = userType;
        this.userId = userId;

        messageChecksMap = new HashMap<>();
        setBackground(XVL.Colors.WHITE);

        this.messageServicesScroll = new ScrollPanel();
        messageServicesScroll.setPadding(Indent.all(spacing));
        messageServicesScroll.setElementSize(messageServiceCheckboxHeight);
        // Adds a checkbox for each removable service; messageServicesScroll is placed into
        // mainScroll further down.
        initMessageServicesGroup(messageServices);

        this.mainScroll = new ScrollPanel();
        this.mainScroll.setParent(this);
        // Sections appear in this order; a builder returning null (no selected case appointments,
        // no previous appointments, no policies) leaves its section and separator out.
        // createAccountInfoGroup never returns null, so the account section is always present.
        setChildGroupToLayoutIfGroupExist(createContactInfoForSelectedAppointmentGroup());
        setChildGroupToLayoutIfGroupExist(createContactInfoFromPreviousAppointmentsGroup());
        setChildGroupToLayoutIfGroupExist(createAccountInfoGroup());
        setChildGroupToLayoutIfGroupExist(createContactInfoFromPoliciesGroup());

        mainScroll.addElement(createSectionTitle(Account.ADDED_MESSAGE_SERVICE), sectionTitleHeight, TITLE_INDENT);
        // Height equals removable services times 30 px, capped at 200: 3 removable services give
        // 90 px, 10 give 300 capped to 200. With none the list gets zero height under its title.
        mainScroll.addElement(messageServicesScroll,
            (int) Math.min(messageChecksMap.keySet().stream().filter(it -> it.getCanRemove()).count()
                * messageServiceCheckboxHeight, messageServicesScrollMaxHeight),
            TITLE_INDENT);

        this.addMessageServiceButton = Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.ADD_MESSAGE_SERVICE)
            .setOnClick(addMessageServiceAction(userType, userId));
        // Starts disabled; updateConfirmChangesButton enables it once any checkbox is checked.
        this.removeSelectedButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Cases.REMOVE_SELECTED)
            .setOnClick(removeMessageServiceAction())
            .setDisabled(true);
    }

    /**
     * Adds the group at its current measured height and puts a grey separator line after it; null
     * means the section had nothing to show.
     */
    private void setChildGroupToLayoutIfGroupExist(LinearLayout childGroup) {
        if (childGroup != null) {
            mainScroll.addElement(childGroup, (int) childGroup.getHeight());
            mainScroll.addElement(createSeparateLine(), separateLineHeight, SEPARATE_LINE_INDENT);
        }
    }

    /**
     * Returns null when there is no selected case or it has no appointment hooks. Otherwise it
     * shows only the appointment CasesUtils picks as latest, plus the notification notice.
     */
    private LinearLayout createContactInfoForSelectedAppointmentGroup() {
        if (CasesState.getInstance().getSelectedCase() == null
            || CollectionUtils.isEmpty(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos())) {
            return null;
        }
        AppointmentHookDto selectedAppointment = CasesUtils.getLatestAppointment(
            CasesState.getInstance().getSelectedCase().getAppointmentHookDtos());
        LinearLayout contactInfoForAppointmentGroup = createInfoLayoutWithTitle(
            Account.CONTACT_INFO_FOR_APPOINTMENT);
        fillAppointmentContactInfoSection(contactInfoForAppointmentGroup, selectedAppointment);
        setUpNotificationMethodInfo(contactInfoForAppointmentGroup, selectedAppointment);
        return contactInfoForAppointmentGroup;
    }

    /**
     * Called only after the selected case was checked for null, so getSelectedCase is safe to
     * dereference here. If the insurer's preference says to skip patient notifications, the red
     * notice names that company; otherwise it lists the user's enabled contact methods. The notice
     * height is measured at maxLabelWidth so a wrapped text gets enough rows.
     */
    private void setUpNotificationMethodInfo(LinearLayout layout, AppointmentHookDto selectedAppointment) {
        Label noticeLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT_RED);

        InsuranceCompanyClientDto company = InsuranceDetails.findCompany(selectedAppointment);
        if (InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.SKIP_PATIENT_NOTIFICATIONS)) {
            noticeLabel.setText(Ticketing.NOTIFICATIONS_SENT_BY_PARTNER, InsuranceDetails.localizeCompanyName(company, 0));
        } else {
            noticeLabel.setText(Account.PREFERRED_COMMUNICATION_METHOD, formatPreferredContactMethods());
        }

        layout.addChild(noticeLabel, LayoutSizedBox.fillWidthWithHeight(noticeLabel.calculateHeight(maxLabelWidth), Unit.PX).setMargin(SMALL_TITLE_INDENT));

        // An extra fixed-height line is added only when the selected case reports that the client
        // can get push notifications.
        if (CasesState.getInstance().getSelectedCase().getCanGetPushNotifications()) {
            Label pushNotificationInfoLabel = (Label) new Label().setText(Ticketing.RECEIVES_PUSH_NOTIFICATIONS)
                    .setFont(AppointmentFonts.CASE_SIMPLE_TEXT_RED);
            layout.addChild(pushNotificationInfoLabel, LayoutSizedBox.fillWidthWithHeight(sectionTitleHeight, Unit.PX).setMargin(SMALL_TITLE_INDENT));
        }
    }

    /**
     * Returns "-" when none of SMS, WhatsApp or email is TURNED_ON. Otherwise it joins the enabled
     * ones with ", " in the fixed order WhatsApp (shown with the SupportButtons.CALL label), SMS,
     * email. For example, with WhatsApp off and SMS and email on, the result is the SMS label, ",
     * " and the email label.
     */
    private String formatPreferredContactMethods() {
        if (UserDetails.getSmsNotificationPreference() != ContactMethodPreferenceEnum.TURNED_ON
            && UserDetails.getWhatsAppNotificationPreference() != ContactMethodPreferenceEnum.TURNED_ON
            && UserDetails.getEmailNotificationPreference() != ContactMethodPreferenceEnum.TURNED_ON) {
            return "-";
        }

        return Stream
            .of(getFormattedContactMethod(UserDetails.getWhatsAppNotificationPreference(), SupportButtons.CALL),
                getFormattedContactMethod(UserDetails.getSmsNotificationPreference(), CaseInfo.TEXT_MESSAGES),
                getFormattedContactMethod(UserDetails.getEmailNotificationPreference(), ParametersSearch.EMAIL))
            .filter(text -> !text.isEmpty())
            .collect(Collectors.joining(", "));
    }

    private String getFormattedContactMethod(ContactMethodPreferenceEnum preference, Language.Dictionary translationKey) {
        return preference == ContactMethodPreferenceEnum.TURNED_ON ?
            XVL.formatter.format(translationKey) :
            "";
    }

    /**
     * Null when the user has no stored appointments. Appointments with no care-of name, phone or
     * email add nothing, so the group can end up holding only its title.
     */
    private LinearLayout createContactInfoFromPreviousAppointmentsGroup() {
        if (CollectionUtils.isEmpty(UserDetails.appointments())) {
            return null;
        }

        LinearLayout contactInfoFromPreviousAppointmentsGroup = createInfoLayoutWithTitle(
            Account.CONTACT_INFO_FOR_PREVIOUS_APPOINTMENTS);
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            fillAppointmentContactInfoSection(contactInfoFromPreviousAppointmentsGroup, appointment);
        }
        return contactInfoFromPreviousAppointmentsGroup;
    }

    /**
     * Unlike the other sections there is no shared title; each policy gets its own bold title
     * formatted with its start and end dates.
     */
    private LinearLayout createContactInfoFromPoliciesGroup() {
        if (CollectionUtils.isEmpty(InsuranceDetails.allPolicies())) {
            return null;
        }
        LinearLayout contactInfoFromPoliciesGroup = new LinearLayout(LinearLayout.Direction.COLUMN);
        for (InsurancePolicyDto insurancePolicyDto : InsuranceDetails.allPolicies()) {
            Label policyTitle = createSectionTitle(
                XVL.formatter.format(
                    Account.POLICY_INFO,
                    insurancePolicyDto.getStartDate(),
                    insurancePolicyDto.getEndDate()));
            contactInfoFromPoliciesGroup.addChild(policyTitle, LayoutSizedBox.fillWidthWithHeight(sectionTitleHeight, Unit.PX).setMargin(TITLE_INDENT));

            InfoPanel contactInfoPanel = new InfoPanel();
            contactInfoPanel.setLabelWidth(libraryTitlesWidth);
            // A non-empty phone yields two rows for the same number, one matched against SMS
            // services and one against WhatsApp services, so each can link to its own registered
            // messenger.
            if (!StringUtils.isEmpty(insurancePolicyDto.getPhone())) {
                contactInfoPanel.addChild(CaseInfoFieldKeysEnum.PHONE, createInfoField(
                    CaseInfo.PHONE,
                    createInfoValueGroup(insurancePolicyDto.getPhone(), MessengerEnum.SMS)));

                contactInfoPanel.addChild(CaseInfoFieldKeysEnum.WHATSAPP, createInfoField(
                    SupportButtons.CALL,
                    createInfoValueGroup(insurancePolicyDto.getPhone(), MessengerEnum.WA)));
            }

            // The insurer row is always added, even when the policy has no phone.
            contactInfoPanel.addChild(CaseInfoFieldKeysEnum.INSURER, createInfoField(Account.INSURER, InsuranceDetails
                .localizeCompany(InsuranceDetails.findCompany(insurancePolicyDto), CompanyMessageEnum.NAME, insurancePolicyDto.getPackageType())));

            // The panel is sized from currentHeight after all rows are added, so rows must be
            // added before this call.
            contactInfoFromPoliciesGroup.addChild(contactInfoPanel,
                LayoutSizedBox.fillWidthWithHeight(contactInfoPanel.currentHeight(), Unit.PX).setMargin(INFO_PANEL_INDENT));
        }
        return contactInfoFromPoliciesGroup;
    }

    /**
     * The phone rows appear only when the account has a phone, but the email row is added whatever
     * UserDetails.email returns.
     */
    private LinearLayout createAccountInfoGroup() {
        LinearLayout accountInfoGroup = createInfoLayoutWithTitle(Account.ACCOUNT_INFO);
        InfoPanel accountInfoPanel = new InfoPanel();
        accountInfoPanel.setLabelWidth(libraryTitlesWidth);
        if (!StringUtils.isEmpty(UserDetails.phone())) {
            accountInfoPanel.addChild(CaseInfoFieldKeysEnum.PHONE, createInfoField(CaseInfo.PHONE,
                createInfoValueGroup(UserDetails.phone(), MessengerEnum.SMS)));

            accountInfoPanel.addChild(CaseInfoFieldKeysEnum.WHATSAPP, createInfoField(
                SupportButtons.CALL,
                createInfoValueGroup(UserDetails.phone(), MessengerEnum.WA)));
        }
        accountInfoPanel.addChild(CaseInfoFieldKeysEnum.EMAIL, createInfoField(
            Account.EMAIL,
            createInfoValueGroup(UserDetails.email(), MessengerEnum.EMAIL)));

        accountInfoGroup.addChild(accountInfoPanel, LayoutSizedBox.fillWidthWithHeight(accountInfoPanel.currentHeight(), Unit.PX).setMargin(INFO_PANEL_INDENT));
        return accountInfoGroup;
    }

    /**
     * Accepts AppointmentGetDto, so the selected case's AppointmentHookDto is passed here as one.
     * Returns without adding anything when care-of, phone and email are all empty; otherwise it
     * adds a header line and a panel with just the non-empty fields.
     */
    private void fillAppointmentContactInfoSection(LinearLayout parentGroup, AppointmentGetDto appointment) {
        boolean isCareOfEmpty = StringUtils.isEmpty(appointment.getCareOf());
        boolean isPhoneEmpty = StringUtils.isEmpty(appointment.getPhone());
        boolean isEmailEmpty = StringUtils.isEmpty(appointment.getEmail());
        if (isCareOfEmpty && isPhoneEmpty && isEmailEmpty) {
            return;
        }

        Label appointmentHeader = (Label) new Label().setText(formatAppointmentData(appointment))
            .setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
        parentGroup.addChild(appointmentHeader, LayoutSizedBox.fillWidthWithHeight(sectionTitleHeight, Unit.PX).setMargin(SMALL_TITLE_INDENT));

        InfoPanel appointmentContactInfoPanel = new InfoPanel();
        appointmentContactInfoPanel.setLabelWidth(libraryTitlesWidth);
        if (!isCareOfEmpty) {
            appointmentContactInfoPanel.addChild(CaseInfoFieldKeysEnum.NAME,
                createInfoField(Account.NAME, appointment.getCareOf()));
        }
        if (!isPhoneEmpty) {
            appointmentContactInfoPanel.addChild(CaseInfoFieldKeysEnum.PHONE, createInfoField(
                CaseInfo.PHONE,
                createInfoValueGroup(appointment.getPhone(), MessengerEnum.SMS)));

            appointmentContactInfoPanel.addChild(CaseInfoFieldKeysEnum.WHATSAPP, createInfoField(
                SupportButtons.CALL,
                createInfoValueGroup(appointment.getPhone(), MessengerEnum.WA)));
        }
        if (!isEmailEmpty) {
            appointmentContactInfoPanel.addChild(CaseInfoFieldKeysEnum.EMAIL, createInfoField(
                Account.EMAIL,
                createInfoValueGroup(appointment.getEmail(), MessengerEnum.EMAIL)));
        }

        parentGroup.addChild(appointmentContactInfoPanel,
            LayoutSizedBox.fillWidthWithHeight(appointmentContactInfoPanel.currentHeight(), Unit.PX).setMargin(INFO_PANEL_INDENT));
    }

    private String formatAppointmentData(AppointmentGetDto appointment) {
        // Falls back to the appointment country only when the city is null; an empty city string
        // is still used.
        Object location = appointment.getCity() != null ? appointment.getCity() : appointment.getAppointmentCountry();
        String time = XVL.formatter.fromDateTime(appointment.getScheduledTimestamp());
        return XVL.formatter.format("{0}, {1}", location, time);
    }

    private LinearLayout createInfoLayoutWithTitle(Language.Dictionary title) {
        LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        Label sectionTitle = createSectionTitle(title);
        layout.addChild(sectionTitle, LayoutSizedBox.fillWidthWithHeight(sectionTitleHeight, Unit.PX).setMargin(TITLE_INDENT));
        return layout;
    }

    private Label createSeparateLine() {
        return (Label) new Label().setBackground(XVL.Colors.GREY);
    }

    /**
     * When a registered message service matches this exact value and messenger, the text becomes a
     * button that opens that service. It may be disabled per ChatUtils.isDisableContact and gets
     * the identifier "contact-info-<MESSENGER>-<value>", for example "contact-info-SMS-" followed
     * by the number. Without a match it is plain text.
     */
    private Group createInfoValueGroup(String value, MessengerEnum messenger) {
        Group valueGroup = new Group();
        ContactInfoDto associatedMessengerData = findMessageByContact(value, messenger);
        Label valueLabel = (Label) new Label().setText(value).setFont(AppointmentFonts.CASE_SIMPLE_TEXT);

        if (associatedMessengerData != null) {
            Button messenger_info = (Button) new Button().setOnClick(() -> onContactInfoClick(associatedMessengerData))
                .setIdentifier("contact-info-" + messenger.name() + "-" + value)
                .setDisabled(ChatUtils.isDisableContact(associatedMessengerData))
                .setParent(valueGroup);
            valueLabel.setFont(AppointmentFonts.CASE_SIMPLE_BUTTON_TEXT).setParent(messenger_info);
        } else {
            valueLabel.setFont(AppointmentFonts.CASE_SIMPLE_TEXT).setParent(valueGroup);
        }

        return valueGroup;
    }

    private InfoField createInfoField(Language.Dictionary label, String value) {
        InfoField field = new InfoField(label, value);
        field.setLabelFont(AppointmentFonts.CASE_SIMPLE_TEXT);
        return field;
    }

    private InfoField createInfoField(Language.Dictionary label, Group valueGroup) {
        InfoField field = new InfoField(label, valueGroup);
        field.setLabelFont(AppointmentFonts.CASE_SIMPLE_TEXT);
        return field;
    }

    /**
     * Requires both an exact contact string match and the same messenger; a null contact never
     * matches. If several services match, the first one found in the map's iteration order is
     * returned.
     */
    private ContactInfoDto findMessageByContact(String contact, MessengerEnum messenger) {
        return messageChecksMap.keySet().stream()
            .filter(it -> contact != null && contact.equals(it.getContact()) && it.getMessenger() == messenger)
            .findFirst()
            .orElse(null);
    }

    /**
     * Closes open popups first, including this dialog. && binds tighter than ||, so the
     * direct-communication dialog opens either for a WhatsApp service with no last communication
     * time or whenever ChatUtils says the WhatsApp time has passed. Any other case selects the
     * service as the active chat channel.
     */
    private void onContactInfoClick(ContactInfoDto messageDto) {
        Popup.dismissAll(false);

        if (messageDto.getMessenger() == MessengerEnum.WA && messageDto.getLastCommunicationTimestamp() == null ||
            ChatUtils.isTimeWhatsAppPassed(messageDto)) {

            new ShowDirectCommunicationDialogAction(messageDto.getUserType(), messageDto.getUserId(),
                ParametersSearch.PHONE_NUMBER, messageDto.getContact()).post();
        } else {
            new SetMessageServiceAction(messageDto).post();
        }
    }

    private Label createSectionTitle(Language.Dictionary title) {
        return (Label) new Label().setText(title)
            .setAlignment(BaseStyle.Horizontally.LEADING)
            .setFont(AppointmentFonts.GROUP_EXTRA_BOLD);
    }

    private Label createSectionTitle(String title) {
        return (Label) new Label().setText(title)
            .setAlignment(BaseStyle.Horizontally.LEADING)
            .setFont(AppointmentFonts.GROUP_EXTRA_BOLD);
    }

    /**
     * Each checkbox shows the map key as text and the messenger's icon. Non-removable services get
     * a disabled checkbox that is kept only in the map and never added to the visible scroll list.
     */
    private void initMessageServicesGroup(Map<String, ContactInfoDto> messageServices) {
        for (Map.Entry<String, ContactInfoDto> messageService : messageServices.entrySet()) {
            String value = messageService.getKey();
            ContactInfoDto messageServiceDetails = messageService.getValue();
            Check currentCheckbox = (Check) createCheckbox(value, messageServiceDetails.getCanRemove(),
                AbstractMessageItem.getIconForMessenger(messageServiceDetails.getMessenger().getId()))
                .setOnClick(this::updateConfirmChangesButton);
            messageChecksMap.put(messageServiceDetails, currentCheckbox);
            if (messageService.getValue().getCanRemove()) {
                this.messageServicesScroll.addElement(currentCheckbox);
            }
        }
    }

    /**
     * Closes this dialog before opening DirectCommunicationDialog for the same user, so the two
     * dialogs never stack.
     */
    private Runnable addMessageServiceAction(UserType userType, int userId) {
        return () -> {
            Popup.dismissAll(false);
            DirectCommunicationDialog.show(userType, userId);
        };
    }

    /**
     * The dialog is dismissed before removeServices reads the checkboxes; the Check objects stay
     * referenced through messageChecksMap, so their checked state is still readable.
     */
    private Runnable removeMessageServiceAction() {
        return () -> {
            Popup.dismissAll(false);
            removeServices();
        };
    }

    private Check createCheckbox(String text, boolean enabled, Icons type) {
        final Check check = new Check();

        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
            .setFrame(0, 3, 50, -8, 0, 18, 50, 8).setParent(check);

        new Image().setResource(type).setFrame(0, 20, 20, 0, 0, 30, 80, 0).setParent(check);

        new Label().setText(text)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setFont(ProfileFont.CHECK_BOX)
            .setFrame(libraryTitlesWidth, 0, 0, 0)
            .setParent(check);
        check.setDisabled(!enabled);
        return check;
    }

    /**
     * Runs on every checkbox click and recomputes the state from all checkboxes: disabled unless
     * at least one is checked, so unchecking the last one disables the button again.
     */
    private void updateConfirmChangesButton() {
        removeSelectedButton.setDisabled(true);
        // if user doesn't make changes button is disabled
        for (Check messageCheckBox : messageChecksMap.values()) {
            if (messageCheckBox.isChecked()) {
                removeSelectedButton.setDisabled(false);
                break;
            }
        }
    }

    /**
     * Builds one REMOVE_MESSAGE_SERVICE event per checked service and sends them together in a
     * single createEvents call.
     */
    private void removeServices() {
        List<EventDto> servicesToRemove = new ArrayList<>();
        // add only checked services
        for (Map.Entry<ContactInfoDto, Check> messageCheckBox : messageChecksMap.entrySet()) {
            if (messageCheckBox.getValue().isChecked()) {
                ContactInfoDto removeMessageService = messageCheckBox.getKey();
                final EventDto requestDto = createEvent(removeMessageService.getContact(),
                    removeMessageService.getMessenger());
                servicesToRemove.add(requestDto);
            }
        }

        RestController.createEvents(servicesToRemove, new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                new UpdateCSAction().post();
                ChatActions.LOAD_CONTACT_INFO.post();
                new LoadEventMessageAction(userId, userType).post();
            }

            @Override
            public void error(com.belverex.language.Error error, String fullMessage, Map<String, Object> params) {
                // A CASE_CHANGE error is shown to the user with its full message; any other error
                // is treated as fatal.
                if (error == com.belverex.language.Error.CASE_CHANGE) {
                    Dialog.create(fullMessage);
                } else {
                    error.fatalError();
                }
            }
        });
    }

    /**
     * The contact string goes into responseNumber and the messenger id into statusId; CasesUtils
     * then attaches this dialog's user type and id to the event.
     */
    private EventDto createEvent(String value, MessengerEnum messenger) {
        EventDto dto = new EventDto();
        dto.setType(EventTypeEnum.REMOVE_MESSAGE_SERVICE);
        dto.setResponseNumber(value);
        dto.setStatusId(messenger.getId());
        return CasesUtils.setUserIdForEvent(dto, userType, userId);
    }

    /**
     * Reads the user's name from the currently selected case rather than from userId.
     */
    private String createDialogTitle() {
        return XVL.formatter.format(
            "{0} {1}", Account.CONTACT_DETAILS, CasesUtils.getFullUserName(CasesState.getInstance().getSelectedCase()));
    }

    /**
     * Entry point: the modal shows the component at CONTENT_HEIGHT, a cancel button, the add
     * button at 150 px and the remove button at 120 px, in that order.
     */
    public static void show(Map<String, ContactInfoDto> messageServices, UserType userType, int userId) {
        ContactInfoDialog contactInfoDialog = new ContactInfoDialog(messageServices, userType, userId);
        ModalWindow dialog = new ModalWindow();
        dialog.setTitle(contactInfoDialog.createDialogTitle());
        dialog.setWidth(POPUP_WIDTH);
        dialog.addElement(contactInfoDialog, CONTENT_HEIGHT);
        dialog.cancelButton();
        dialog.addButton(contactInfoDialog.addMessageServiceButton, 150);
        dialog.addButton(contactInfoDialog.removeSelectedButton, 120);
        dialog.show();
    }
}
