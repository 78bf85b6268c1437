/*
 * Builds a modal popup that shows a profile's comments and its contact groups: the aggregator, the
 * profile itself and, for patient cases, each enabled location where the patient has an
 * appointment. Each contact is drawn as label/value rows inside a vertical scroll. The constructor
 * lays out the header and the comments first, then calls drawContactsInfo once per group; each
 * call appends rows at the running contactsHeight offset, so call order fixes the vertical order,
 * and the scroll area is sized from the final offset. A value that matches an entry in
 * messageServiceDtoMap for the messenger implied by its row key is drawn as a button whose click
 * dismisses the static window and posts a chat action.
 */
package com.belverex.support.chatview.dialogs;

import com.belverex.api.AggregatorDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.ContactDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.ShowDirectCommunicationDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.language.Account;
import com.belverex.language.Aggregator;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.ContactType;
import com.belverex.language.Fields;
import com.belverex.language.LocationStatus;
import com.belverex.language.ParametersSearch;
import com.belverex.language.ProfileColumns;
import com.belverex.language.SupportButtons;
import com.belverex.support.chatview.actions.SetMessageServiceAction;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public class ProfileContactsInfoDialog extends PopupContent {

    private static final int GAP_BETWEEN_ELEMENTS = 20;
    private static final int HEIGHT_DIALOG = 550;
    private static final int WIDTH_DIALOG = 360;
    /**
     * Static and assigned by show(); onContactInfoClick dismisses whatever window show() created
     * last, so clickable rows assume the dialog was opened through show().
     */
    private static ModalWindow modalWindow;

    private final Map<String, ContactInfoDto> messageServiceDtoMap;
    private final Scroll scrollForContacts;
    private final int appointmentRevisionId;
    /**
     * Running vertical offset inside scrollForContacts; every drawContactsInfo call places its
     * rows starting here and advances it.
     */
    private int contactsHeight = 0;

    public ProfileContactsInfoDialog(ProfileRevisionDto profileRevisionDto, AggregatorDto aggregatorDto,
                                     Map<String, ContactInfoDto> messageServiceDtoMap, int appointmentRevisionId) {
        setBackground(XVL.Colors.WHITE);
        this.messageServiceDtoMap = messageServiceDtoMap;
        this.appointmentRevisionId = appointmentRevisionId;

        // A missing prefix, name or last name becomes an empty string, so neither the header nor
        // the profile group title contains "null".
        String prefix = nonNull(profileRevisionDto.getPrefix()) ? profileRevisionDto.getPrefix().local() : "";
        String name = nonNull(profileRevisionDto.getName()) ? profileRevisionDto.getName() : "";
        String lastName = nonNull(profileRevisionDto.getLastName()) ? profileRevisionDto.getLastName() : "";
        String fullName = XVL.formatter.format(CaseInfo.PROFILE_CONTACTS, prefix, name, lastName);

        new Label().setText(fullName).setFont(AppointmentFonts.FULL_NAME_RATE_DOCTOR).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setFrame(5, 0, 5, 0, 95, 0, 10, 0).setParent(this);
        new Label().setText(CaseInfo.GENERAL_COMMENTS_TITLE).setFont(AppointmentFonts.FULL_NAME_RATE_DOCTOR).setFrame(5, 0, 15, 0, 95, 0, 6, 0).setParent(this);
        Scroll scrollForComments = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setParent(this);
        Label comments = (Label) new Label().setText(profileRevisionDto.getComments() != null ? profileRevisionDto.getComments() : XVL.formatter.format("{0} {1}", CommonInfo.NO, ProfileColumns.COMMENTS)).setFont(AppointmentFonts.CASE_TITLE).setFrame(0, 0, 0, 0, 98, 0, 100, 0).setParent(scrollForComments);
        // The comment label's natural height at its own width; it drives the height of the
        // comments area below.
        int maxHeightForComments = comments.calculateHeight(comments.calculateWidth());
        // With comments, the area is twice the text height capped at 100, e.g. 30 gives 60 and 70
        // gives 100; the placeholder text keeps its own height.
        int minimalHeightForComments = profileRevisionDto.getComments() != null ? Math.min(maxHeightForComments * 2, 100) : maxHeightForComments;
        scrollForComments.setAreaSize(minimalHeightForComments).setFrame(5F, 0F, 19F, 0F, 100F, 0F, 0F, (float) minimalHeightForComments);
        // The contacts scroll starts below the comments area plus a 20-pixel gap, so it depends on
        // minimalHeightForComments computed above.
        scrollForContacts = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
                .setFrame(0, 0, 19, minimalHeightForComments + GAP_BETWEEN_ELEMENTS, 100, 0, 98, 0).setParent(this);

        // The aggregator group is drawn only when the profile has an aggregator id and an
        // aggregator DTO was actually passed in.
        if (profileRevisionDto.getAggregatorId() != null && aggregatorDto != null) {
            drawContactsInfo(initializeContactsInfoMapListFromContacts(aggregatorDto.getContacts()),
                    XVL.formatter.format("{0}: {1}", Aggregator.AGGREGATOR_SHORT, aggregatorDto.getName()));
        }

        drawContactsInfo(initializeContactsInfoMapListFromContacts(profileRevisionDto.getContacts()),
                XVL.formatter.format("{0}: {1} {2} {3}", Fields.PROFILE, prefix, name, lastName));

        // Location groups appear only for patient tickets, and only for ENABLED locations that
        // share a location id with at least one appointment hook of the selected case.
        if (CasesUtils.isPatient(CasesState.getInstance().getSelectedCase().getTicket())) {
            List<AppointmentHookDto> patientAppointmentHookDtos = CasesState.getInstance().getSelectedCase().getAppointmentHookDtos();
            for (LocationRevisionDto locationRevision : profileRevisionDto.getLocationRevisions()) {
                Optional<AppointmentHookDto> patientLocationHook =
                        patientAppointmentHookDtos.stream().filter(hook -> hook.getLocationId() == locationRevision.getLocationId()).findFirst();
                if (LocationStatus.ENABLED == locationRevision.getStatus() && patientLocationHook.isPresent()) {
                    drawContactsInfo(initializeContactsInfoMapListFromContacts(locationRevision.getContacts()),
                            XVL.formatter.format("{0}: {1}", Fields.LOCATION, locationRevision.getName()));
                }
            }
        }
        // Set only after every group is drawn, because contactsHeight reaches its final value only
        // here.
        scrollForContacts.setAreaSize(contactsHeight);
    }

    public static void show(ProfileRevisionDto profileRevisionDto, AggregatorDto aggregatorDto,
                            Map<String, ContactInfoDto> messageServiceDtoMap, int appointmentRevisionId) {
        ProfileContactsInfoDialog dialog = new ProfileContactsInfoDialog(profileRevisionDto, aggregatorDto, messageServiceDtoMap, appointmentRevisionId);
        modalWindow = new ModalWindow(WIDTH_DIALOG);
        modalWindow.addElement(dialog, HEIGHT_DIALOG);
        Button okButton = new Button();
        modalWindow.addButton(okButton, 150);
        modalWindow.cancelButton();
        modalWindow.show();
    }

    /**
     * Turns each contact into a map keyed by display labels. The phone number is stored under both
     * CALL and PHONE so it can be drawn twice and matched once as WhatsApp and once as SMS. The
     * map is a HashMap, so the row order within a contact follows hash iteration, not the order of
     * the put calls.
     */
    private List<Map<Dictionary, String>> initializeContactsInfoMapListFromContacts(List<ContactDto> contactInfoDtoList) {
        List<Map<Dictionary, String>> contactsInfoMapList = new ArrayList<>(contactInfoDtoList.size());
        for (ContactDto contactDto : contactInfoDtoList) {
            Map<Dictionary, String> contactsInfoMap = new HashMap<>();
            // Trimmed so a missing part leaves no stray space, e.g. only last name "Smith" gives "
            // Smith", which becomes "Smith".
            String fullName = XVL.formatter.format("{0} {1}", Optional.ofNullable(contactDto.getFirstName()).orElse(""), Optional.ofNullable(contactDto.getLastName()).orElse(""));
            contactsInfoMap.put(Account.NAME, fullName.trim());
            contactsInfoMap.put(CaseInfo.PHONE, contactDto.getPhoneNumber());
            contactsInfoMap.put(SupportButtons.CALL, contactDto.getPhoneNumber());
            contactsInfoMap.put(Account.EMAIL, contactDto.getEmail());
            // Only FINANCE and SCHEDULING types are kept; a contact with neither yields "[]",
            // which becomes an empty string and is then skipped when drawing.
            String typeDictionaryList = contactDto.getTypes().stream().filter(type -> type == ContactType.FINANCE || type == ContactType.SCHEDULING)
                    .map(ContactType::local).collect(Collectors.toList()).toString();
            // strip the surrounding brackets of the list's string form
            contactsInfoMap.put(CaseInfo.TYPE, typeDictionaryList.substring(1, typeDictionaryList.length() - 1));
            contactsInfoMap.put(CaseInfo.COMMENTS, contactDto.getComments());
            contactsInfoMapList.add(contactsInfoMap);
        }
        return contactsInfoMapList;
    }

    /**
     * An empty list draws nothing, not even the title. Otherwise, after the title, each non-empty
     * entry gets a key label on the left and its value on the right, either as a clickable button
     * or as plain text, and each contact ends with a grey one-pixel separator.
     */
    private void drawContactsInfo(List<Map<Dictionary, String>> contactsInfoMapList, String textForTitle) {
        if (!contactsInfoMapList.isEmpty()) {
            new Label().setText(textForTitle).setFont(AppointmentFonts.BOLD_LABEL).setFrame(5, 0, 0, contactsHeight, 90, 0, 0, GAP_BETWEEN_ELEMENTS).setParent(scrollForContacts);
            contactsHeight += (GAP_BETWEEN_ELEMENTS + 5);
            for (Map<Dictionary, String> contactsInfoData : contactsInfoMapList) {
                for (Map.Entry<Dictionary, String> stringStringEntry : contactsInfoData.entrySet()) {
                    if (!StringUtils.isEmpty(stringStringEntry.getValue())) {
                        new Label().setText(stringStringEntry.getKey()).setFont(AppointmentFonts.CASE_TITLE)
                                .setFrame(10, 0, 0, contactsHeight, 50, 0, 0, GAP_BETWEEN_ELEMENTS).setParent(scrollForContacts);
                        Label contactValue = new Label().setText(stringStringEntry.getValue());

                        // The messenger comes from the row key; TYPE and COMMENTS map to no
                        // messenger, so those rows are always drawn as plain text.
                        ContactInfoDto contactInfo = findMessageByContact(stringStringEntry.getValue(), getMessenger(stringStringEntry.getKey()));
                        if (Objects.nonNull(contactInfo)) {
                            Button button = (Button) new Button()
                                    .setOnClick(() -> onContactInfoClick(contactInfo))
                                    .setFrame(50, 0, 0, contactsHeight, 90, 0, 0, GAP_BETWEEN_ELEMENTS)
                                    .setIdentifier("contact-info-entry-value")
                                    .setDisabled(ChatUtils.isDisableContact(contactInfo))
                                    .setParent(scrollForContacts);
                            contactValue.setFont(AppointmentFonts.CASE_SIMPLE_BUTTON_TEXT).setParent(button);
                        } else {
                            contactValue.setFont(AppointmentFonts.CASE_SIMPLE_TEXT)
                                    .setFrame(50, 0, 0, contactsHeight, 90, 0, 0, GAP_BETWEEN_ELEMENTS + 20)
                                    .setParent(scrollForContacts);
                        }

                        // The offset grows by the value's height measured at width 125 plus 3,
                        // e.g. a 20-pixel value moves the next row down by 23.
                        contactsHeight += contactValue.calculateHeight(125) + 3;
                    }
                }
                // After a contact the offset grows by 15 and the separator is drawn 10 pixels
                // above the new offset, inside that gap.
                contactsHeight += GAP_BETWEEN_ELEMENTS - 5;
                new View().setBackground(XVL.Colors.GREY).setFrame(5, 0, 0, contactsHeight - 10, 95, 0, 0, 1).setParent(scrollForContacts);
            }
        }
    }

    /**
     * The window is dismissed first. A WhatsApp contact with no last communication, or one whose
     * WhatsApp window has passed, opens the direct communication dialog searched by phone number;
     * any other contact is posted as the selected message service.
     */
    private void onContactInfoClick(ContactInfoDto contactInfoDto) {
        Popup.dismiss(modalWindow);
        if (contactInfoDto.getMessenger() == MessengerEnum.WA && contactInfoDto.getLastCommunicationTimestamp() == null
                || ChatUtils.isTimeWhatsAppPassed(contactInfoDto)) {
            new ShowDirectCommunicationDialogAction(contactInfoDto.getUserType(), contactInfoDto.getUserId(),
                    ParametersSearch.PHONE_NUMBER, contactInfoDto.getContact(), appointmentRevisionId)
                    .post();
        } else {
            new SetMessageServiceAction(contactInfoDto).post();
        }
    }

    /**
     * Linear scan of the map's values for the first entry whose contact string and messenger both
     * match; it returns null for a null messenger, a null contact or no match.
     */
    private ContactInfoDto findMessageByContact(final String contact, final MessengerEnum messengerEnum) {
        if (isNull(messengerEnum)) return null;
        return messageServiceDtoMap.values().stream()
                .filter(dto -> nonNull(contact) && contact.equals(dto.getContact()) && (dto.getMessenger() == messengerEnum))
                .findFirst().orElse(null);
    }

    /**
     * Maps a row key to the messenger it is matched against: CALL to WhatsApp, EMAIL to email,
     * PHONE to SMS and NAME to chat; any other key yields null.
     */
    private MessengerEnum getMessenger(Dictionary dictionary) {
        if (dictionary.equals(SupportButtons.CALL)) {
            return MessengerEnum.WA;
        } else if (dictionary.equals(Account.EMAIL)) {
            return MessengerEnum.EMAIL;
        } else if (dictionary.equals(CaseInfo.PHONE)) {
            return MessengerEnum.SMS;
        } else if (dictionary.equals(Account.NAME)) {
            return MessengerEnum.CHAT;
        }
        return null;
    }
}
