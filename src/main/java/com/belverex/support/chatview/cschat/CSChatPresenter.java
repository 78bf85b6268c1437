/*
 * Drives the customer-support chat panel by loading a user's contacts and message history into the
 * shared ChatState singleton and handing sorted items to CSChatView for drawing. Loading is
 * chained: LoadEventMessage stores the user and case, the contact request rebuilds the contact map
 * and default filter, and only then are messages fetched by that filter. A CyclicTask polls for
 * new messages in the background, merges them into the displayed list by id and group, and
 * redraws, plays a sound or refreshes contacts depending on what arrived. Sending messages,
 * sending internal notes and read/unread marks all go through RestController callbacks that update
 * state and the view afterwards.
 */
package com.belverex.support.chatview.cschat;

import com.belverex.api.AggregateEventDto;
import com.belverex.api.AggregatorDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.MessageFilterDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.ProfileRevisionLastAndPublished;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.sync.CyclicTask;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.MarkMessageAsUnreadAction;
import com.belverex.csm.casesview.bloc.actions.ShowDirectCommunicationDialogAction;
import com.belverex.csm.casesview.bloc.actions.UpdateLastReadMessageAction;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.FilterChatActions;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.data.GrantEnum;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.language.CaseInfo;
import com.belverex.language.Error;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.actions.CSSendInternalNoteAction;
import com.belverex.support.chatview.actions.CSSendMessageAction;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.actions.LoadEventMessage;
import com.belverex.support.chatview.actions.PlaySoundAction;
import com.belverex.support.chatview.actions.RepaintItemsAction;
import com.belverex.support.chatview.actions.SetMessageServiceAction;
import com.belverex.support.chatview.cschat.templatesview.bloc.SaveUserForMessageChatAction;
import com.belverex.support.chatview.cschat.templatesview.bloc.SetChatTemplateAction;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Works only after setView has supplied the view, since nearly every handler and REST callback
 * calls csChatView; all loaded data lives in the shared ChatState rather than in this object.
 */
public class CSChatPresenter implements BaseMvp.Presenter<CSChatView> {
    private final ChatState state = ChatState.getInstance();
    private CSChatView csChatView;

    /**
     * Starts as null; of its values, only FORBID_LOAD is checked, by the poll, and once set it
     * stays until the next LoadEventMessage resets it.
     */
    private CSChatPresenter.LoadMessageProcess loadMessageProcess;

    /**
     * The poll period is the system parameter multiplied by 1000, so a parameter of 10 gives a
     * period of 10000, in the unit CyclicTask uses.
     */
    public CSChatPresenter() {
        // periodically poll the server for new messages and events
        CyclicTask.schedule(this::loadNewEventMessage, SysParam.getTimeIntervalForUploadingNewMessage() * 1000).execute();
    }

    private enum LoadMessageProcess {
        LOAD_ALL_MESSAGES, LOAD_NEW_MESSAGES, FORBID_LOAD
    }

    /**
     * Entry point for opening a chat: user and case go into the shared state first, because the
     * contact request that follows reads them from there.
     */
    private void loadEventMessage(LoadEventMessage action) {
        state.setUserType(action.getUserType());
        state.setUserId(action.getUserId());
        state.setCaseId(action.getCaseId());
        state.setCaseUserType(action.getCaseUserType());
        loadMessageProcess = LoadMessageProcess.LOAD_ALL_MESSAGES;
        loadContactInfoForMessengerServiceCombo();
        // The header is refreshed here straight away rather than from the contact callback, so it
        // reflects the new user even before contacts and messages arrive.
        update();
    }

    /**
     * Replaces the whole item holder with the filtered result, including tasks, so it is a full
     * reload, not a merge.
     */
    private void loadMessagesByFilter() {
        RestController.getMessagesByFilter(
            true,
            buildMessageFilter(false),
            messagesDto -> {
                state.getItemHolder().update(messagesDto.getEvents(), messagesDto.getMessages(), messagesDto.getTasks());
                // The second flag is true when either list holds exactly the configured limit,
                // meaning the page may have been cut off; with a limit of 50, 50 messages and 3
                // events gives true, while 49 and 49 gives false.
                drawEvents(
                        true,
                        messagesDto.getMessages().size() == SysParam.getMessageLimitForCSChat() || messagesDto.getEvents().size() == SysParam.getMessageLimitForCSChat()
                );
                csChatView.updateMessengerServiceCombo(state.getMessageDtoMap());
            }
        );
    }

    private void loadMoreMessagesByFilter() {
        // A copy, so the paging cursor set below stays out of the shared filter that polls and
        // filter loads read.
        MessageFilterDto messageFilterDto = new MessageFilterDto(buildMessageFilter(false));
        // Requires at least one displayed item; with an empty list the index is -1 and get throws.
        ItemAdapter lastDisplayedItem = state.getItemHolder().getParentItems().get(state.getItemHolder().getParentItems().size() - 1);
        // Paging works backwards: the oldest-side cursor is the timestamp of the last item in the
        // parent list, so the server returns items up to that point.
        messageFilterDto.setToDate(lastDisplayedItem.getTimestamp());

        RestController.getMessagesByFilter(
                true,
                messageFilterDto,
                messagesDto -> {
                    addOrUpdateItemsToDisplayedList(messagesDto);
                    // The merged list is fed back into the holder so derived views such as server
                    // items and message lists match what is displayed.
                    state.getItemHolder().update(state.getItemHolder().getParentItems());
                    drawEvents(
                            false,
                            messagesDto.getMessages().size() == SysParam.getMessageLimitForCSChat() || messagesDto.getEvents().size() == SysParam.getMessageLimitForCSChat()
                    );

                    // Scrolling back to the item that was last before the load keeps the reader's
                    // position instead of jumping to the newly added older items.
                    csChatView.scrollToItem(lastDisplayedItem);
                }
        );
    }

    /**
     * Called by the cyclic task, by the LOAD_NEW_MESSAGES action and after each successful send,
     * so it must tolerate running before any chat is opened.
     */
    private void loadNewEventMessage() {
        // No user type means no chat has been opened yet; the grant check keeps the poll limited
        // to users holding the listed grants.
        if (state.getUserType() == null || loadMessageProcess == LoadMessageProcess.FORBID_LOAD || !UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            return;
        }

        loadMessageProcess = LoadMessageProcess.LOAD_NEW_MESSAGES;
        RestController.getMessagesByFilter(
            false,
            buildMessageFilter(true),
            messagesDto -> {
                // An empty poll still refreshes the WhatsApp time-window state and notification,
                // because that window can expire without any new traffic.
                if (!CollectionUtils.isNotEmpty(messagesDto.getMessages()) && !CollectionUtils.isNotEmpty(messagesDto.getEvents())) {
                    updateTimePassedStateAndUpdate();
                    return;
                }
                // Both checks must run before the merge below, because after merging every
                // returned id is already in the holder and both would report false.
                boolean hasNewMessage = hasNewMessage(messagesDto);
                boolean hasNewEvent = hasNewEvent(messagesDto);
                addOrUpdateItemsToDisplayedList(messagesDto);
                state.getItemHolder().update(state.getItemHolder().getParentItems());

                if (hasNewMessage) {
                    initWhatsAppAvailabilityMap(messagesDto.getMessages());
                }
                // Runs after the availability map is updated so the send button and notification
                // use the freshest WhatsApp state.
                updateTimePassedState();

                if (hasNewMessage || hasNewEvent) {
                    playSoundForIncomingMessage(messagesDto.getMessages());
                    drawEvents(true);
                    CasesActions.UPDATE_SELECTED_CASE.post();
                } else {
                    // Nothing unseen arrived, only changed copies of known items, so the rows are
                    // updated in place without a full redraw or sound.
                    updateEventList(messagesDto.getEvents(), messagesDto.getMessages());
                }

                if (!state.getMessageDtoMap().isEmpty() &&
                    !isFirstMessageFromUser(messagesDto.getMessages()) &&
                    !isMessageWithError(messagesDto.getMessages())
                ) {
                    return;
                }
                // reload contacts when none are known, a blocked contact wrote, or a message failed
                loadContactInfoForMessengerServiceCombo();
            }
        );
    }

    /**
     * Only ever sets entries to true; entries are cleared solely by clearEventMessage, so a
     * contact stays marked available for the rest of the chat session.
     */
    private void initWhatsAppAvailabilityMap(List<MessageDto> messages) {
        List<MessageDto> messagesList = getNewWhatsAppMessagesFromUser(messages);
        if (!CollectionUtils.isNotEmpty(messagesList)) {
            return;
        }

        for (Map.Entry<String, ContactInfoDto> entry : state.getMessageDtoMap().entrySet()) {
            ContactInfoDto messageDto = entry.getValue();
            // A contact counts as available when an incoming user message in this poll came from
            // the same WhatsApp contact string.
            if (messageDto.getMessenger() == MessengerEnum.WA && isWhatsAppContactEnabled(messagesList, messageDto)) {
                state.getWhatsAppAvailabilityMap().put(entry.getKey(), true);
            }
        }
    }

    /**
     * Keeps only single-contact WhatsApp messages from the user; callers read the first contact of
     * each, which the size check guarantees exists.
     */
    private List<MessageDto> getNewWhatsAppMessagesFromUser(List<MessageDto> messages) {
        return messages.stream()
                .sorted(Comparator.comparing(MessageDto::getTimestamp).reversed())
                .filter(messageDto -> messageDto.getMessageType() == MessageTypeEnum.MESSAGE_FROM_USER
                    && messageDto.getContacts().size() == 1
                    && messageDto.getContacts().get(0).getMessenger() == MessengerEnum.WA)
                .collect(Collectors.toList());
    }

    private boolean isWhatsAppContactEnabled(List<MessageDto> wappMessages, ContactInfoDto wappContact) {
        return wappMessages.stream().anyMatch(message ->
                        Objects.equals(message.getContacts().get(0).getContact(), wappContact.getContact()));
    }

    /**
     * Assumes every message has at least one contact. Returns true when a WhatsApp or SMS sender
     * is already known in the contact map but marked as not usable for contact, which makes the
     * poll reload contacts.
     */
    private boolean isFirstMessageFromUser(List<MessageDto> messages) {
        for (MessageDto messageDto : messages) {
            MessageContactDto messageContactDto = messageDto.getContacts().get(0);
            // Builds the key by concatenation: contact "555" with messenger name "X" would give
            // "555X"; a sender with no matching key is simply skipped.
            String mapKey = messageContactDto.getContact() + messageContactDto.getMessenger().getName();
            if ((messageContactDto.getMessenger() == MessengerEnum.WA || messageContactDto.getMessenger() == MessengerEnum.SMS) &&
                    state.getMessageDtoMap().containsKey(mapKey) &&
                    !state.getMessageDtoMap().get(mapKey).getCanUseToContact()
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every contact of every message, not just the first, so one failed delivery to any
     * recipient triggers a contact reload.
     */
    private boolean isMessageWithError(List<MessageDto> messages) {
        return messages.stream().map(MessageDto::getContacts).flatMap(Collection::stream)
                .anyMatch(contactDto -> contactDto.getErrorMessage() != null);
    }

    /**
     * Events come first, then messages, matching the order used when merging into the displayed
     * list.
     */
    private void updateEventList(List<EventDto> events, List<MessageDto> messages) {
        List<ItemAdapter> eventAdapterList = ItemHolder.convertItemsToEventAdapters(events);
        eventAdapterList.addAll(ItemHolder.convertItemsToEventAdapters(messages));
        csChatView.updateEventList(eventAdapterList);
    }

    private void showTimePassedNotification() {
        csChatView.showTimePassedNotification();
    }

    /**
     * True when the response contains at least one message id the holder does not have; holder ids
     * {1, 2} and response ids {2, 3} give true because of 3. An empty response gives false, since
     * containsAll of an empty collection is true.
     */
    private boolean hasNewMessage(AggregateEventDto eventDto) {
        return !ItemHolder.getIdsOfMessages(state.getItemHolder().getMessages()).containsAll(ItemHolder.getIdsOfMessages(eventDto.getMessages()));
    }

    private boolean hasNewEvent(AggregateEventDto eventDto) {
        // Same id test as for messages, but against the parent event stream, so only top-level
        // events are compared.
        return !ItemHolder.getIdsOfEvents(state.getItemHolder().getParentEventStream()).containsAll(ItemHolder.getIdsOfEvents(eventDto.getEvents().stream()));
    }

    /**
     * Events are merged before messages; the order matters only for the list's insertion order,
     * which drawEvents re-sorts by time.
     */
    private void addOrUpdateItemsToDisplayedList(AggregateEventDto messagesDto) {
        addOrUpdatedItemsToDisplayedList(ItemHolder.convertItemsToEventAdapters(messagesDto.getEvents()));
        addOrUpdatedItemsToDisplayedList(ItemHolder.convertItemsToEventAdapters(messagesDto.getMessages()));
    }

    /**
     * Mutates the holder's own parent list in place. An item replaces an existing one only when
     * both id and group match, so an event and a message sharing id 5 both stay; replacements are
     * appended at the end.
     */
    private void addOrUpdatedItemsToDisplayedList(List<ItemAdapter> itemsToUpdate) {
        List<ItemAdapter> displayedEventList = state.getItemHolder().getParentItems();
        for (ItemAdapter itemAdapter : itemsToUpdate) {
            displayedEventList.removeIf(item -> item.getItemId() == itemAdapter.getItemId() && item.getGroup() == itemAdapter.getGroup());
            displayedEventList.add(itemAdapter);
        }
    }

    /**
     * Only messages from the user trigger the sound; outgoing or system messages arriving in the
     * same poll do not.
     */
    private void playSoundForIncomingMessage(List<MessageDto> messages) {
        if (messages.stream().anyMatch(messageDto -> messageDto.getMessageType() == MessageTypeEnum.MESSAGE_FROM_USER)) {
            new PlaySoundAction(state.getUserType()).post();
        }
    }

    /**
     * The selected service key must exist in the contact map, since the contact's messenger is
     * read without a null check.
     */
    private void sendMessage(CSSendMessageAction action) {
        ContactInfoDto contactInfo = state.getMessageDtoMap().get(action.getMessageService());
        MessageDto messageDto = new MessageDto();
        messageDto.setMessageType(MessageTypeEnum.MESSAGE_TO_USER);
        messageDto.setPhotos(getPhoto());
        messageDto.setCaseId(CasesState.getInstance().getSelectedCaseId());
        messageDto.setAppointmentRevisionId(getDoctorsAppointmentRevisionId());

        // Email contacts get their body and subject reshaped for mail by CasesUtils using the
        // selected case; every other messenger sends the raw text with no subject.
        boolean isEmailContact = MessengerEnum.EMAIL == contactInfo.getMessenger();
        String message = action.getMessage();
        messageDto.setBody(isEmailContact ? CasesUtils.getContentForEmailFromCases(message) : message);
        messageDto.setSubject(isEmailContact ? CasesUtils.getSubjectForEmailFromCases(messageDto.getCaseId()) : null);

        MessageContactDto contactDto = new MessageContactDto();
        contactDto.setMessenger(contactInfo.getMessenger());
        // For in-app chat the contact string is left null, so the recipient is identified only by
        // user type and id.
        contactDto.setContact(MessengerEnum.CHAT != contactInfo.getMessenger() ? contactInfo.getContact() : null);
        contactDto.setUserType(contactInfo.getUserType());
        contactDto.setUserId(contactInfo.getUserId());

        messageDto.setContacts(Collections.singletonList(contactDto));

        // An oversized attachment set aborts silently here, after the DTO is built but before any
        // request is made.
        if (AttachmentUtils.isSizeLimitExceed(getPhoto())) return;

        RestController.sendMessage(messageDto, new RestController.Callback<Void>() {
            @Override
            public void result(Void r) {
                clearCombosAfterSending();
                // Polls immediately so the sent message appears without waiting for the next
                // cycle.
                loadNewEventMessage();
            }

            @Override
            public void error(Error error, String fieldsName, Map<String, Object> args) {
                if (error == Error.PAGE_LIMIT_FOR_DOCUMENT_EXCEEDED) {
                    Dialog.create(error, SysParam.getMaxPagesNumberForAttachments());
                } else if (error == Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                    Dialog.create(error);
                } else {
                    Dialog.create(Ticketing.ERROR_SEND_MESSAGE);
                    // For errors other than the two attachment cases, the contact list is reloaded
                    // in case the chosen contact's state changed on the server.
                    loadContactInfoForMessengerServiceCombo();
                }
            }
        });
    }

    /**
     * Returns 0 for anyone but a doctor, and also when the selected case has no appointment hooks
     * for this doctor's profile id.
     */
    private int getDoctorsAppointmentRevisionId() {
        if (state.getUserType() != UserType.DOCTOR) {
            return 0;
        }

        AppointmentHookDto latestAppointmentHook;
        List<AppointmentHookDto> appointmentHooks = CasesState.getInstance().getSelectedCase().getAppointmentHookDtos();
        if (CollectionUtils.isNotEmpty(appointmentHooks)) {
            List<AppointmentHookDto> doctorAppointmentHooks = appointmentHooks.stream()
                    .filter(hook -> hook.getProfileId() == state.getUserId()).collect(Collectors.toList());

            latestAppointmentHook = CasesUtils.getLatestAppointment(doctorAppointmentHooks);
            if (latestAppointmentHook != null) {
               return latestAppointmentHook.getAppointmentRevisionId();
            }
        }
        return 0;
    }

    private void sendInternalNote(CSSendInternalNoteAction action) {
        EventDto eventNote = new EventDto();
        eventNote.setType(EventTypeEnum.INTERNAL_NOTE);
        // The internal-note field carries the sender name, falling back to the localized anonymous
        // label; the text itself goes into the public-note field.
        eventNote.setInternalNote(StringUtils.isEmpty(action.getChatEntityName()) ? XVL.formatter.format(CaseInfo.ANONYMOUS) : action.getChatEntityName());
        eventNote.setPublicNote(action.getMessage());
        // Threads the note under the existing internal note with the same name that has the
        // highest event id; with notes 12 and 40 for that name, the parent becomes 40, and with
        // none the parent stays unset.
        state.getItemHolder().getFilteredEvents(
            itemDto -> itemDto.getType() == EventTypeEnum.INTERNAL_NOTE && itemDto.getInternalNote() != null &&
                       itemDto.getInternalNote().equals(action.getChatEntityName()))
            .stream()
            .max((f1, f2) -> f1.getEventId() > f2.getEventId() ? 1 : f1.getEventId() < f2.getEventId() ? -1 : 0
        ).ifPresent(item -> eventNote.setParentEventId(item.getEventId()));
        eventNote.setPhotos(getPhoto());
        // The author is taken from the chat's user type and user id, read from the same ChatState
        // singleton the presenter holds.
        CasesUtils.setUserIdForEvent(eventNote, state.getUserType(), ChatState.getInstance().getUserId());
        eventNote.setStatusId(TaskStatusEnum.COMPLETED.getId());
        eventNote.setCaseId(CasesState.getInstance().getSelectedCase().getCaseId());

        // As with messages, an oversized attachment set stops the send silently after the event is
        // built.
        if (AttachmentUtils.isSizeLimitExceed(getPhoto())) return;

        RestController.createEvent(eventNote, new RestController.Callback<Void>() {
            @Override
            public void result(Void r) {
                clearCombosAfterSending();
                loadNewEventMessage();
                // Beyond polling, a successful note also posts UpdateCSAction so the cases side
                // refreshes.
                new UpdateCSAction().post();
            }

            @Override
            public void error(Error error, String fieldsName, Map<String, Object> args) {
                // CASE_CHANGE shows a dialog with the field name; every other error falls through
                // to the callback interface's default handling.
                if (error == Error.CASE_CHANGE) {
                    Dialog.create(error, fieldsName);
                } else {
                    RestController.Callback.super.error(error, fieldsName, args);
                }
            }
        });
    }

    private List<PhotoDto> getPhoto() {
        return csChatView.getPhotos();
    }

    /**
     * Sorts the holder's server items in place with its time comparator before drawing;
     * drawPrevious tells the view whether older items may still be available.
     */
    private void drawEvents(boolean isScrollTop, boolean drawPrevious) {
        List<ItemAdapter> items = state.getItemHolder().getServerItems();
        items.sort(state.getItemHolder().getTimeItemComparator());
        csChatView.drawEvents(items, isScrollTop, drawPrevious);
    }

    /**
     * Same sort-then-draw as above, for callers that have no paging information to pass.
     */
    private void drawEvents(boolean isScrollTop) {
        List<ItemAdapter> items = state.getItemHolder().getServerItems();
        items.sort(state.getItemHolder().getTimeItemComparator());
        csChatView.drawEvents(items, isScrollTop);
    }

    /**
     * Selects the first map key whose contact and messenger both match the action's contact; a
     * null contact or no match leaves the selection unchanged.
     */
    private void setMessageService(SetMessageServiceAction action) {
        for (Map.Entry<String, ContactInfoDto> entry : state.getMessageDtoMap().entrySet()) {
            if (action.getContactInfoDto().getContact() != null && action.getContactInfoDto().getContact().equals(entry.getValue().getContact()) &&
                action.getContactInfoDto().getMessenger() == entry.getValue().getMessenger()) {
                csChatView.setMessageService(entry.getKey());
                break;
            }
        }
    }

    /**
     * Heart of the load chain: the map is cleared and rebuilt, so a failed or empty response
     * leaves no contacts, and a later duplicate key overwrites an earlier one.
     */
    private void loadContactInfoForMessengerServiceCombo() {
        RestController.getContactInfoByUser(state.getUserId(), state.getUserType(), state.getCaseId(),
            (List<ContactInfoDto> listMessages) -> {
                state.getMessageDtoMap().clear();
                for (ContactInfoDto message : listMessages) {
                    String key = ChatUtils.buildMessageServiceKey(message);
                    state.getMessageDtoMap().put(key, message);
                }
                csChatView.updateMessengerServiceCombo(state.getMessageDtoMap());
                // The filter is reset to a default built from the new contacts, discarding any
                // filter chosen before, and the filter panel is told to refresh from it.
                MessageFilterDto messageFilterDto = ChatUtils.buildDefaultMessageFilter(listMessages);
                state.setFilterDto(messageFilterDto);
                FilterChatActions.UPLOAD_MESSAGE_SERVICES.post();
                FilterChatActions.SET_FILTER_STATE.post();
                updateTimePassedState();
                // Messages are loaded only after contacts and the filter are in place, because the
                // message request reads that filter.
                loadMessagesByFilter();
            });
    }

    /**
     * Returns the shared filter object itself after setting its new-messages flag, so each call
     * changes the filter that every other caller sees.
     */
    public MessageFilterDto buildMessageFilter(boolean isNeedNextMessages) {
        MessageFilterDto message = state.getFilterDto();
        message.setNewMessages(isNeedNextMessages);
        return message;
    }

    private void clearEventMessage() {
        csChatView.clearEventMessage();
        // Also forgets which WhatsApp contacts were marked available, since that map belongs to
        // the chat being cleared.
        state.getWhatsAppAvailabilityMap().clear();
    }

    private void clearCombosAfterSending() {
        csChatView.clearFieldsAfterSending();
    }

    private void update() {
        csChatView.update(state.getUserType(), state.getCaseUserType());
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(LoadEventMessage.class, this::loadEventMessage);
        // A repaint always scrolls to top and tells the view older items may exist.
        registerActionHandler(ChatActions.REPAINT_MESSAGES, () -> drawEvents(true,true));
        registerActionHandler(CSSendMessageAction.class, this::sendMessage);
        registerActionHandler(CSSendInternalNoteAction.class, this::sendInternalNote);
        registerActionHandler(ChatActions.CLEAR, this::clearEventMessage);
        registerActionHandler(SetMessageServiceAction.class, this::setMessageService);
        registerActionHandler(ChatActions.LOAD_NEW_MESSAGES, this::loadNewEventMessage);
        registerActionHandler(ChatActions.SHOW_PROFILE_CONTACT_INFO_DIALOG, this::showProfileContactsInfoDialog);
        registerActionHandler(ChatActions.SHOW_CONTACT_INFO_DIALOG, this::showContactInfoDialog);
        registerActionHandler(RepaintItemsAction.class, this::repaintAndScroll);
        registerActionHandler(ChatActions.CLEAR_MESSENGER_GROUP, this::clearLastDisplayedMessage);
        registerActionHandler(PlaySoundAction.class, this::playSound);
        registerActionHandler(UpdateLastReadMessageAction.class, this::updateLastReadMessageHandler);
        registerActionHandler(MarkMessageAsUnreadAction.class, this::markMessageAsUnread);
        registerActionHandler(ChatActions.UPDATE_TIME_PASSED, this::updateTimePassedStateAndUpdate);
        registerActionHandler(ChatActions.FORBID_LOAD_NEW_MASSAGES, this::forbidLoadNewMessages);
        registerActionHandler(ChatActions.SHOW_DIRECT_COMMUNICATION_DIALOG, this::showDirectCommunicationDialog);
        registerActionHandler(SetChatTemplateAction.class, this::setChatTemplate);
        registerActionHandler(SaveUserForMessageChatAction.class, this::setSelectedUser);
        registerActionHandler(ChatActions.LOAD_MESSAGES_BY_FILTER, this::loadMessagesByFilter);
        // Both the draw-more and show-previous actions page backwards through the same method.
        registerActionHandler(ChatActions.DRAW_MORE_MESSAGES, this::loadMoreMessagesByFilter);
        registerActionHandler(ChatActions.LOAD_CONTACT_INFO, this::loadContactInfoForMessengerServiceCombo);
        registerActionHandler(ChatActions.SHOW_PREVIOUS_MESSAGES, this::loadMoreMessagesByFilter);
    }

    private void playSound(PlaySoundAction action) { }

    /**
     * Only doctor chats with at least one known contact show this dialog; others return without a
     * request.
     */
    private void showProfileContactsInfoDialog() {
        if (UserType.DOCTOR != state.getUserType() || state.getMessageDtoMap().isEmpty()) {
            return;
        }

        RestController.getProfileById(state.getUserId(), (ProfileRevisionLastAndPublished profile) -> {
            // Uses the published revision of the profile, not the last edited one.
            ProfileRevisionDto profileRevisionDto = profile.getPublished();
            if (profileRevisionDto.getAggregatorId() != null) {
                // When the profile has an aggregator, the dialog waits for that second request;
                // otherwise it opens at once with a null aggregator.
                RestController.getAggregatorById(profileRevisionDto.getAggregatorId(),
                    (AggregatorDto aggregator) -> csChatView.showProfileContactInfoDialog(profileRevisionDto, aggregator, state.getMessageDtoMap(), getDoctorsAppointmentRevisionId()));
            } else {
                csChatView.showProfileContactInfoDialog(profileRevisionDto, null, state.getMessageDtoMap(), getDoctorsAppointmentRevisionId());
            }
        });
    }

    /**
     * Does nothing until contacts have been loaded into the map.
     */
    private void showContactInfoDialog() {
        if (!state.getMessageDtoMap().isEmpty()) {
            csChatView.showContactInfoDialog(state.getMessageDtoMap(), state.getUserType(), state.getUserId());
        }
    }

    private void repaintAndScroll(RepaintItemsAction action) {
        drawEvents(action.isScrollToTop());
    }

    private void clearLastDisplayedMessage() {
        csChatView.clearLastDisplayedMessage();
    }

    /**
     * Local status changes only after the server confirms, then just the affected message rows are
     * repainted and the cases side is told to refresh.
     */
    private void updateLastReadMessageHandler(UpdateLastReadMessageAction action) {
        RestController.markMessageAsRead(action.getUnreadMessages(),
                readMessagesIds -> {
                    state.getItemHolder().markMessageAs(action.getUnreadMessages(), MessageStatusEnum.READ);
                    csChatView.updateEventList(state.getItemHolder().findByIds(action.getUnreadMessages(), ItemGroupEnum.MESSAGE));
                    new UpdateCSAction().post();
                });
    }

    /**
     * Unread is represented locally by setting the message back to SENT, again only after the
     * server confirms.
     */
    private void markMessageAsUnread(MarkMessageAsUnreadAction action) {
        RestController.markMessageAsUnread(action.getMessageId(),
            unreadMessageId -> {
                state.getItemHolder().markMessageAs(Collections.singletonList(action.getMessageId()), MessageStatusEnum.SENT);
                csChatView.updateEventList(
                    Collections.singletonList(state.getItemHolder().findById(action.getMessageId(), ItemGroupEnum.MESSAGE))
                );
                new UpdateCSAction().post();
            }
        );
    }

    private void updateTimePassedStateAndUpdate() {
        updateTimePassedState();
        showTimePassedNotification();
    }

    /**
     * Reads the contact currently selected in the view; the WhatsApp time check decides both the
     * notification and the flag passed to the send button.
     */
    private void updateTimePassedState() {
        ContactInfoDto messageService = csChatView.getSelectedMessageServiceType(state.getMessageDtoMap());
        boolean isWappTimePassed = ChatUtils.isTimeWhatsAppPassed(messageService);
        csChatView.updateWhatsAppNotification(isWappTimePassed);
        // The flag is also true when no contact is selected, so the button state covers a missing
        // contact the same way as a closed WhatsApp window.
        csChatView.updateSendButtonState(isWappTimePassed || messageService == null);
    }

    /**
     * A contact must be selected, since its contact string is passed on as the phone number to
     * search for.
     */
    private void showDirectCommunicationDialog() {
        ContactInfoDto contactInfo = csChatView.getSelectedMessageServiceType(state.getMessageDtoMap());
        new ShowDirectCommunicationDialogAction(state.getUserType(), state.getUserId(), ParametersSearch.PHONE_NUMBER, contactInfo.getContact(), getDoctorsAppointmentRevisionId()).post();
    }

    private void setChatTemplate(SetChatTemplateAction action) {
        csChatView.setTemplateTranslatedLanguage(action.getTranslatedLanguage());
        csChatView.setChatTemplate(action.getTranslatedTemplate());
    }

    /**
     * Only switches the user type and id; the case, contacts and messages are left as they are
     * until something reloads them.
     */
    private void setSelectedUser(SaveUserForMessageChatAction action) {
        state.setUserType(action.getUserType());
        state.setUserId(action.getUserId());
    }

    /**
     * Stops the poll until LoadEventMessage sets a loading state again; explicit loads and sends
     * still work.
     */
    private void forbidLoadNewMessages() {
        loadMessageProcess = LoadMessageProcess.FORBID_LOAD;
    }

    @Override
    public void setView(CSChatView component) {
        csChatView = component;
    }

    @Override
    public boolean isActive() {
        return BaseMvp.Presenter.super.isActive();
    }
}
