/*
 * Static helpers for the chat view: they turn a contact's messaging channel into display text and
 * lookup keys, inspect a message's contacts for messenger and read status, build message filters,
 * and decide whether a WhatsApp contact may be used. Several helpers read the shared ChatState
 * singleton (loaded appointments, the WhatsApp availability map, the current user and case), so
 * their results depend on that state at the time of the call. isDisableContact relies on
 * isTimeWhatsAppPassed, which in turn uses buildMessageServiceKey to look up availability.
 */
package com.belverex.support.chatview.logic;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.MessageFilterDto;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.ContactType;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatState;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import static com.belverex.csm.enums.MessengerEnum.CHAT;
import static com.belverex.csm.enums.MessengerEnum.EMAIL;
import static com.belverex.csm.enums.MessengerEnum.SMS;
import static com.belverex.csm.enums.MessengerEnum.WA;
import static com.belverex.language.ContactType.SCHEDULING;
import static com.belverex.support.chatview.ChatState.getInstance;
import static com.belverex.utils.StringUtils.isEmpty;
import static com.belverex.utils.StringUtils.valueOf;

public final class ChatUtils {

    private static final int MINUTES_IN_DAY = 1440;

    private ChatUtils() {
    }

    /**
     * Chat contacts are handled by buildChatContact, and patients get "messenger contact", with
     * the messenger left blank for email. Everyone else gets "level name: messenger contact
     * (type)"; that branch always uses the messenger name, even for email.
     */
    public static String getMessageServiceInfo(final ContactInfoDto contactInfoDto) {
        if (contactInfoDto.getMessenger() == CHAT) return buildChatContact(contactInfoDto);
        String messenger = MessengerEnum.EMAIL == contactInfoDto.getMessenger() ? "" : contactInfoDto.getMessenger().getName();
        if (contactInfoDto.getUserType() == UserType.PATIENT) return XVL.formatter.format("{0} {1}", messenger, contactInfoDto.getContact());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getLevel(contactInfoDto))
                .append(" ")
                .append(!isEmpty(contactInfoDto.getName()) ? contactInfoDto.getName() : "")
                .append(": ")
                .append(contactInfoDto.getMessenger().getName())
                .append(" ")
                .append(contactInfoDto.getContact())
                .append(" ")
                .append(getType(contactInfoDto));
        return stringBuilder.toString();
    }

    private static String buildChatContact(ContactInfoDto contactInfoDto) {
        if (contactInfoDto.getUserType() == UserType.PATIENT) return CHAT.getName();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getLevel(contactInfoDto))
                .append(" ")
                .append(valueOf(contactInfoDto.getName()))
                .append(": ")
                .append(contactInfoDto.getMessenger().getName());
        return stringBuilder.toString();
    }

    /**
     * Prefers the location type, then the prefix; when neither is set, the contact is labelled
     * with the literal "Agg".
     */
    private static String getLevel(final ContactInfoDto contactInfoDto) {
        if (contactInfoDto.getLocationType() != null) {
            return XVL.formatter.format(contactInfoDto.getLocationType());
        } else if (contactInfoDto.getPrefix() != null) {
            return XVL.formatter.format(contactInfoDto.getPrefix());
        } else {
            return "Agg";
        }
    }

    /**
     * Returns a parenthesised suffix: both types are joined with a slash, one type stands alone,
     * and an empty collection or any other types give an empty string.
     */
    private static String getType(final ContactInfoDto contactInfoDto) {
        if (CollectionUtils.isEmpty(contactInfoDto.getTypes())) return "";
        boolean isScheduler = contactInfoDto.getTypes().contains(SCHEDULING);
        boolean isFinance = contactInfoDto.getTypes().contains(ContactType.FINANCE);
        if (isScheduler && isFinance) return XVL.formatter.format("({0}/{1})", SCHEDULING, ContactType.FINANCE);
        if (isScheduler) return XVL.formatter.format("({0})", SCHEDULING);
        if (isFinance) return XVL.formatter.format("({0})", ContactType.FINANCE);
        return "";
    }

    /**
     * Chat keys are the chat name plus the user type, so there is one chat key per user type.
     * Other keys join the contact and the messenger name, so the same phone number under WhatsApp
     * and SMS gives two distinct keys. The WhatsApp availability map is looked up with this key.
     */
    public static String buildMessageServiceKey(final ContactInfoDto contactInfoDto) {
        return contactInfoDto.getMessenger() == CHAT ?
                CHAT.getName() + contactInfoDto.getUserType().name() :
                contactInfoDto.getContact() + contactInfoDto.getMessenger().getName();
    }

    public static boolean isSameMessenger(final MessageDto messageDto, final MessengerEnum messengerEnum) {
        for (MessageContactDto messageContactDto : messageDto.getContacts()) {
            if (messageContactDto.getMessenger() == messengerEnum) return true;

        }
        return false;
    }

    /**
     * Returns the first contact on that messenger, or null when the message has none.
     */
    public static MessageContactDto findContactByMessenger(final MessageDto messageDto, final MessengerEnum messengerEnum) {
        for (MessageContactDto messageContactDto : messageDto.getContacts()) {
            if (messageContactDto.getMessenger() == messengerEnum) return messageContactDto;

        }
        return null;
    }

    /**
     * True if any contact's status is not READ; a message with no contacts counts as read.
     */
    public static boolean isUnreadMessage(final MessageDto messageDto) {
        return messageDto.getContacts()
                .stream()
                .anyMatch(contact -> contact.getMessageStatus() != MessageStatusEnum.READ);
    }

    /**
     * Only appointment-update messages qualify, and only if their chat contact specifically is
     * unread.
     */
    public static boolean isUnreadChatNotificationMessage(MessageDto messageDto) {
        return messageDto.getMessageType() == MessageTypeEnum.APPOINTMENT_UPDATE
                && messageDto.getContacts().stream()
                .anyMatch(contactDto -> contactDto.getMessenger() == CHAT && contactDto.getMessageStatus() != MessageStatusEnum.READ);
    }

    /**
     * Union of the appointments loaded for tagging and the user's own appointments; the set drops
     * duplicates according to AppointmentGetDto equality.
     */
    public static Set<AppointmentGetDto> getAllDoctorAppointments() {
        Set<AppointmentGetDto> allDoctorAppointments = new HashSet<>();
        allDoctorAppointments.addAll(ChatState.getInstance().getLoadedAppointmentsForTag().values());
        allDoctorAppointments.addAll(UserDetails.appointments());
        return allDoctorAppointments;
    }

    public static Predicate<TagModel> getTagExistPredicate(int caseId, int appointmentId) {
        // A tag matches if either its case id or its appointment id matches; both are not
        // required.
        return tagModel -> tagModel.getTagId() == caseId || tagModel.getAppointmentId() == appointmentId;
    }

    /**
     * Each of the four messengers gets its own empty list, which the overload below fills through
     * sources.get.
     */
    public static MessageFilterDto buildDefaultMessageFilter() {
        MessageFilterDto messageFilterDto = new MessageFilterDto();
        Map<MessengerEnum, List<String>> emptySourceMap = new HashMap<>();
        emptySourceMap.put(WA, new ArrayList<>());
        emptySourceMap.put(EMAIL, new ArrayList<>());
        emptySourceMap.put(CHAT, new ArrayList<>());
        emptySourceMap.put(SMS, new ArrayList<>());
        messageFilterDto.setSources(emptySourceMap);
        messageFilterDto.setShowSystemMessages(true);
        return messageFilterDto;
    }

    /**
     * This method build MessageFilterDto and fill filter attributes data
     *
     * @param contacts List of contacts
     * @return default MessageFilterDto filled with the contacts and the chat state
     */
    public static MessageFilterDto buildDefaultMessageFilter(List<ContactInfoDto> contacts) {
        MessageFilterDto messageFilterDto = buildDefaultMessageFilter();
        Map<MessengerEnum, List<String>> sources = messageFilterDto.getSources();
        // Chat contacts are skipped; every other contact's messenger must be WA, EMAIL or SMS,
        // since only those have a list to add to.
        for (ContactInfoDto contact : contacts) {
            if (contact.getMessenger() != CHAT) {
                sources.get(contact.getMessenger()).add(contact.getContact());
            }
        }
        // User type, user id and case id are read from ChatState at call time, not from the
        // contacts.
        messageFilterDto.setUserType(ChatState.getInstance().getUserType());
        messageFilterDto.setUserId(ChatState.getInstance().getUserId());
        messageFilterDto.setCaseId(getInstance().getCaseId());
        return messageFilterDto;
    }

    // true when WhatsApp is not marked available and the last communication is missing or at least a day old
    public static boolean isTimeWhatsAppPassed(final ContactInfoDto contactInfoDto) {
        // Only an explicit TRUE in the availability map counts as available. minutesTill is
        // negative for past timestamps, so "at or below -1440" means at least a day ago, e.g. a
        // contact 25 hours ago gives -1500 and the window has passed.
        return Objects.nonNull(contactInfoDto) && contactInfoDto.getMessenger() == MessengerEnum.WA &&
                !Boolean.TRUE.equals(ChatState.getInstance().getWhatsAppAvailabilityMap().get(ChatUtils.buildMessageServiceKey(contactInfoDto))) &&
                (contactInfoDto.getLastCommunicationTimestamp() == null || XVL.device.minutesTill(contactInfoDto.getLastCommunicationTimestamp()) <= -MINUTES_IN_DAY);
    }

    /**
     * A WhatsApp contact with no last communication, or with a passed window, is never disabled,
     * so clicking it can open the direct communication dialog. Every other contact is disabled
     * when it may not be used to contact.
     */
    public static boolean isDisableContact(ContactInfoDto contactDto) {
        if (contactDto.getMessenger() == MessengerEnum.WA) {
            if (contactDto.getLastCommunicationTimestamp() == null) return false;
            if (ChatUtils.isTimeWhatsAppPassed(contactDto)) return false;
            return !contactDto.getCanUseToContact();
        }
        return !contactDto.getCanUseToContact();
    }
}
