/*
 * Runs the customer-facing support chat: it polls the server for chat messages, merges them into
 * the shared ChatState, refreshes any appointment data the messages report as changed, then builds
 * the tag strip and asks the UserChatView to draw. onLoadModule starts the polling loop through
 * updateEvents and registers handlers for sending, tag clicks, tag expansion, login and logout,
 * paging and reload. ChatState holds the filtered adapters (newest first), the tags, the active
 * tag and endIdx. endIdx is the size of the drawn window: drawResult draws the first endIdx
 * adapters and then grows endIdx by one page. Callbacks use userChatView without null checks, so
 * setView must run before data arrives.
 */
package com.belverex.support.chatview.userchat;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.data.Notifications;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Error;
import com.belverex.language.Support;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.support.chatview.actions.ClickOnTagAction;
import com.belverex.support.chatview.actions.ExpandTagsGroupAction;
import com.belverex.support.chatview.actions.PreWritePermissionMessageAction;
import com.belverex.support.chatview.actions.UpdateLastReadChatMessageAction;
import com.belverex.support.chatview.actions.UserSendMessageAction;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.support.chatview.logic.TagModel;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class UserChatPresenter implements BaseMvp.Presenter<UserChatView> {

    /**
     * Config key holding an appointment id. When it is nonzero, parseAppointmentIdFromLocalStorage
     * makes that appointment's tag active on the next draw and then resets the key to 0, so it
     * takes effect only once.
     */
    public static final String APPOINTMENT_ID_FOR_TAG = "appointment_id_for_tag";
    /**
     * Polling delay passed to XVL.device.schedule once UserDetails.appointments() is loaded.
     */
    public static final int TIME_TO_REFRESH_CHAT_MESSAGES = 30000;
    /**
     * Shorter polling delay used while UserDetails.appointments() is still null, so polling
     * retries soon after appointments become available.
     */
    public static final int TIME_TO_REFRESH_CHAT_TOKEN = 3000;
    /**
     * Maximum number of tags returned by getSortedTagList when the group is collapsed, counting
     * the active tag. Any tag count above this shows the show-more button.
     */
    private static final int COLLAPSED_TAGS_COUNT = 4;
    private static final int EXPANDED_TAGS_COUNT = 15;
    /**
     * Passed as the first argument of every schedule call in updateEvents, so each rescheduled
     * poll uses the same object.
     */
    private final Object chatTimer = new Object();
    /**
     * Shared singleton rather than per-presenter state, so anything else holding ChatState sees
     * the same lists that clearChat empties.
     */
    private final ChatState state = ChatState.getInstance();
    /**
     * Reused scratch buffer; fillIdsHolder clears and refills it before each use in createTagList.
     */
    private final IdsHolder idsHolder = new IdsHolder();
    private UserChatView userChatView;

    /**
     * Polls once and then schedules itself again, so a single call keeps polling for as long as
     * the schedule runs. The delay is chosen fresh on each round from whether appointments are
     * loaded yet.
     */
    public void updateEvents() {
        loadNewEventMessage();
        XVL.device.schedule(
                chatTimer, UserDetails.appointments() == null ? TIME_TO_REFRESH_CHAT_TOKEN : TIME_TO_REFRESH_CHAT_MESSAGES, this::updateEvents);
    }

    /**
     * Fetches messages newer than the highest loaded message id, or from id 0 when none are
     * loaded. The download is marked complete when the reply is empty or shorter than one page;
     * for example, with a limit of 20, a reply of 7 messages sets it true. Non-empty replies
     * update the unread counter, merge the messages, refresh stale appointments, reset the window
     * to one page and draw scrolled to the bottom. An empty reply shows the no-messages label if
     * nothing is loaded, or otherwise marks pending unread messages as read.
     */
    public void loadNewEventMessage() {
        if (UserDetails.appointments() == null) {
            return;
        }
        // Only MESSAGE-group adapters count toward the id boundary; other groups in the same list
        // are ignored.
        int lastMessageId = state.getFilteredAdapters().stream()
                .filter(adapter -> adapter.getGroup() == ItemGroupEnum.MESSAGE).mapToInt(ItemAdapter::getItemId).max().orElse(0);
        RestController.getChatMessages(lastMessageId, true, new RestController.Callback<List<MessageDto>>() {
            @Override
            public void result(List<MessageDto> messages) {
                boolean emtyMessageAnswer = CollectionUtils.isEmpty(messages);
                state.setDownloadedAllMessages(emtyMessageAnswer || messages.size() < SysParam.getMessageLimitForUserChat());

                if (!emtyMessageAnswer) {
                    updateCountUnreadChatMessages(messages);
                    addMessageToState(messages);
                    loadRelevantAppointmentRevision(messages, () -> {
                        state.setEndIdx(SysParam.getMessageLimitForUserChat());
                        drawResult(true);
                    });
                } else {
                    if (CollectionUtils.isEmpty(state.getFilteredAdapters())) {
                        userChatView.displayNoMessagesLabel();
                    } else if (UserDetails.getCountUnreadChatMessagesFromCS() > 0) {
                        updateLastReadMessage(state.getFilteredAdapters());
                    }
                }
            }

            @Override
            public void error(Error error, String response, Map<String, Object> params) {
                // An HTTP failure switches to offline mode when it is available. Every other error
                // goes to the callback's default handling.
                if (error == Error.HTTP && OfflineMode.available()) {
                    OfflineMode.on();
                } else {
                    RestController.Callback.super.error(error, response, params);
                }
            }
        });
    }

    /**
     * Pages backwards, with the false flag and the lowest loaded message id as the boundary.
     * Unlike loadNewEventMessage it does not reset endIdx, so drawResult(false) widens the window
     * by one page from where the last draw left it.
     */
    public void loadEventMessage() {
        int firstMessageId = state.getFilteredAdapters().stream()
                .filter(adapter -> adapter.getGroup() == ItemGroupEnum.MESSAGE).mapToInt(ItemAdapter::getItemId).min().orElse(0);
        RestController.getChatMessages(firstMessageId, false, new RestController.Callback<List<MessageDto>>() {
            @Override
            public void result(List<MessageDto> messages) {
                boolean emptyMessageAnswer = CollectionUtils.isEmpty(messages);
                state.setDownloadedAllMessages(emptyMessageAnswer || messages.size() < SysParam.getMessageLimitForUserChat());
                addMessageToState(messages);
                loadRelevantAppointmentRevision(messages, () -> drawResult(false));
            }

            @Override
            public void error(Error error, String response, Map<String, Object> params) {
                if (error == Error.HTTP && OfflineMode.available()) {
                    OfflineMode.on();
                } else {
                    RestController.Callback.super.error(error, response, params);
                }
            }
        });
    }

    /**
     * Collects APPOINTMENT_UPDATE messages whose appointment is missing locally or has a lower
     * stored revision, then fetches each distinct id. afterAction runs once, when the last pending
     * id is removed, whether by success or by error. With no ids it runs at once. Example: ids [5,
     * 5, 9] become [5, 9], two requests go out, and afterAction runs after both have answered.
     */
    private void loadRelevantAppointmentRevision(List<MessageDto> messages, Runnable afterAction) {
        List<Integer> appointmentIdsToUpdate = new ArrayList<>();
        for (MessageDto message : messages) {
            if (message.getMessageType() == MessageTypeEnum.APPOINTMENT_UPDATE && message.getAppointmentId() != 0) {
                AppointmentGetDto appointmentInStorage = ToolsForAppointment.getAppointment(message.getAppointmentId());
                if (appointmentInStorage == null || appointmentInStorage.getAppointmentRevisionId() < message.getAppointmentRevisionId()) {
                    appointmentIdsToUpdate.add(message.getAppointmentId());
                }
            }
        }
        if (appointmentIdsToUpdate.isEmpty()) {
            afterAction.run();
            return;
        }

        List<Integer> appointmentIdsToUpdateDistinct = appointmentIdsToUpdate.stream().distinct().collect(Collectors.toList());
        // Iterating from the end keeps the remaining lower indices valid if a callback runs
        // synchronously and removes its own id before the loop moves on.
        for (int i = appointmentIdsToUpdateDistinct.size() - 1; i >= 0; i--) {
            final Integer appointmentId = appointmentIdsToUpdateDistinct.get(i);
            RestController.getAppointment(appointmentId, new RestController.Callback<AppointmentGetDto>() {
                @Override
                public void result(AppointmentGetDto appointmentGetDto) {
                    appointmentIdsToUpdateDistinct.removeIf(it -> it == appointmentGetDto.getAppointmentId());
                    // Replaces the stored appointment: any entry with the same id is removed
                    // before the fresh one is added, so the list holds one copy.
                    UserDetails.appointments().removeIf(appointment -> appointment.getAppointmentId() == appointmentGetDto.getAppointmentId());
                    UserDetails.appointments().add(appointmentGetDto);
                    if (appointmentIdsToUpdateDistinct.isEmpty()) {
                        afterAction.run();
                    }
                }

                @Override
                public void error(Error error, String response, Map<String, Object> params) {
                    if (error == Error.HTTP && OfflineMode.available()) {
                        OfflineMode.on();
                    } else if (error != Error.SERVER_ERROR) {
                        RestController.Callback.super.error(error, response, params);
                    }
                    appointmentIdsToUpdateDistinct.removeIf(it -> Objects.equals(it, appointmentId));
                    if (appointmentIdsToUpdateDistinct.isEmpty()) {
                        afterAction.run();
                    }
                }
            });
        }
    }

    /**
     * Appends the converted adapters and re-sorts the whole list, so adapters loaded earlier and
     * later end up in one ordering.
     */
    private void addMessageToState(List<MessageDto> messages) {
        state.getFilteredAdapters().addAll(ItemHolder.convertItemsToEventAdapters(messages));

        // Newest first; equal timestamps within a group ordered by descending id
        state.getFilteredAdapters().sort((o1, o2) -> {
            if (o2.getTimestamp().getEffective() == o1.getTimestamp().getEffective() && o2.getGroup() == o1.getGroup()) {
                return o2.getItemId() - o1.getItemId();
            }
            return o2.getTimestamp().compareTo(o1.getTimestamp());
        });
    }

    /**
     * Builds the visible tags: the active tag first (if it is not the general one), then the
     * remaining tags newest-date first, skipping duplicates by case and appointment id, until the
     * limit is reached. Example, collapsed: active T with sorted tags [A, T, B, C, D] gives [T, A,
     * B, C]. The call to sortTags also reorders state.getTags() in place.
     */
    private List<TagModel> getSortedTagList(boolean isTagCollapsed) {
        List<TagModel> result = new ArrayList<>();

        if (!isGeneralTagSelected()) {
            result.add(state.getActiveTag());
        }

        sortTags();
        int tagsCount = isTagCollapsed ? COLLAPSED_TAGS_COUNT : EXPANDED_TAGS_COUNT;
        for (int i = 0; result.size() < tagsCount && i < state.getTags().size(); i++) {
            TagModel eventTag = state.getTags().get(i);
            if (!tagAlreadyExist(result, eventTag.getTagId(), eventTag.getAppointmentId())) {
                result.add(eventTag);
            }
        }
        return result;
    }

    /**
     * Sorts a copy and writes it back, so the shared list object stays the same one other holders
     * reference.
     */
    private void sortTags() {
        List<TagModel> sortedTags = new ArrayList<>(state.getTags());

        sortedTags.sort((o1, o2) -> o2.getDate().compareTo(o1.getDate()));

        state.getTags().clear();
        state.getTags().addAll(sortedTags);

    }

    /**
     * Adds a tag for each appointment referenced by the drawn adapters or owned by the user, when
     * its id is nonzero, no matching tag exists yet and getLoadedAppointment finds it. Existing
     * tags are kept, so the list only grows until clearChat empties it.
     */
    private void createTagList(List<ItemAdapter> materials) {
        List<TagModel> entities = new ArrayList<>(state.getTags());

        fillIdsHolder(materials);

        for (IdsHolder.IdEntry entry : idsHolder) {
            if (!tagAlreadyExist(entities, entry.caseId, entry.appointmentId) && entry.appointmentId != 0) {
                AppointmentGetDto appointment = getLoadedAppointment(entry.appointmentId);
                if (appointment != null) {
                    entities.add(new TagModel(appointment));
                }
            }
        }

        state.getTags().clear();
        state.getTags().addAll(entities);
    }

    /**
     * The entries are the drawn adapters' pairs followed by the user's own appointments.
     * Duplicates are allowed; createTagList filters them out through tagAlreadyExist.
     */
    private void fillIdsHolder(List<ItemAdapter> materials) {
        idsHolder.clear();
        for (ItemAdapter adapter : materials) {
            idsHolder.addIds(adapter.getAppointmentId(), adapter.getCaseId());
        }

        // Add ids of all appointments of the user
        if (UserDetails.appointments() != null) {
            for (AppointmentGetDto appointment : UserDetails.appointments()) {
                idsHolder.addIds(appointment.getAppointmentId(), appointment.getCaseId());
            }
        }
    }

    /**
     * Checked against the full state tag list rather than the trimmed one, so the button still
     * shows when the group is expanded.
     */
    private boolean isDisplayShowMoreTagsButton(List<TagModel> tags) {
        return tags.size() > COLLAPSED_TAGS_COUNT;
    }

    private boolean tagAlreadyExist(List<TagModel> entities, int caseId, int appointmentId) {
        return entities
                .stream()
                .anyMatch(ChatUtils.getTagExistPredicate(caseId, appointmentId));
    }

    /**
     * Searches ChatUtils.getAllDoctorAppointments() rather than UserDetails.appointments(), and
     * returns null when the id is not found.
     */
    private AppointmentGetDto getLoadedAppointment(int appointmentId) {
        return ChatUtils.getAllDoctorAppointments().stream()
                .filter(appointment -> appointment.getAppointmentId() == appointmentId)
                .findAny()
                .orElse(null);
    }

    /**
     * Builds a CHAT-contact message carrying the active tag's id as case id and its revision. Both
     * are 0 when the general tag is selected. An oversized attachment set returns before analytics
     * or the request. On success the input fields are cleared and a poll runs so the sent message
     * appears in the chat.
     */
    private void sendMessage(UserSendMessageAction action) {
        MessageDto messageDto = new MessageDto();
        messageDto.setBody(action.getMessage());
        MessageContactDto messageContactDto = new MessageContactDto();
        messageContactDto.setMessenger(MessengerEnum.CHAT);

        messageDto.setContacts(Collections.singletonList(messageContactDto));
        messageDto.setCaseId(isGeneralTagSelected() ? 0 : state.getActiveTag().getTagId());
        messageDto.setAppointmentRevisionId(isGeneralTagSelected() ? 0 : state.getActiveTag().getAppointmentRevisionId());
        messageDto.setMessageType(MessageTypeEnum.MESSAGE_FROM_USER);
        // getPhoto queries the view each time, so the attachments checked below come from a second
        // call.
        messageDto.setPhotos(getPhoto());

        if (AttachmentUtils.isSizeLimitExceed(getPhoto())) {
            return;
        }

        MixpanelEvents.sendMessageToCs("chat", MixpanelAnalytics.Utils.getMessageTag());
        RestController.sendMessage(messageDto, new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                clearCombosAfterSending();
                loadNewEventMessage();
            }

            @Override
            public void error(Error error, String response, Map<String, Object> params) {
                if (error == Error.PAGE_LIMIT_FOR_DOCUMENT_EXCEEDED) {
                    Dialog.create(error, SysParam.getMaxPagesNumberForAttachments());
                } else if (error == Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                    Dialog.create(error);
                } else {
                    RestController.Callback.super.error(error, response, params);
                }
            }
        });
    }

    private void preWritePermissionMessage(PreWritePermissionMessageAction action) {
        userChatView.preWritePermissionMessage(action.getMessage());
    }

    /**
     * Applies any pending tag from config, draws the first endIdx adapters and then advances
     * endIdx by one page. More can be loaded when adapters lie beyond the window or the server may
     * have more. Example: limit 20, 50 loaded, endIdx 20 draws 20 items with more available, and
     * endIdx becomes 40.
     */
    private void drawResult(boolean scrollToBottom) {
        parseAppointmentIdFromLocalStorage();
        List<ItemAdapter> list = getSubListByIdx();
        boolean hasMoreMessagesToLoad = state.getEndIdx() < state.getFilteredAdapters().size()
                || !state.isDownloadedAllMessages();
        // Tags are rebuilt from the drawn slice before updateTags, so the tag strip matches the
        // events passed to drawEvents.
        createTagList(list);
        userChatView.updateTags(getSortedTagList(!state.isTagsGroupExpanded()),
                !state.isTagsGroupExpanded(), isGeneralTagSelected(), isDisplayShowMoreTagsButton(state.getTags()));
        userChatView.drawEvents(list, scrollToBottom, hasMoreMessagesToLoad, state.getTags());
        setPlaceholderToSendMessageMemo();
        state.setEndIdx(state.getEndIdx() + SysParam.getMessageLimitForUserChat());
    }

    /**
     * Users for whom UserDetails.doctor(null) is false get a null placeholder. Others see the
     * general label or the active tag's formatted text.
     */
    private void setPlaceholderToSendMessageMemo() {
        if (!UserDetails.doctor(null)) {
            userChatView.setPlaceholderToSendMessageButton(null);
        } else {
            userChatView.setPlaceholderToSendMessageButton(
                    isGeneralTagSelected() ? XVL.formatter.format(Support.GENERAL) : state.getActiveTag().formatTag());
        }
    }

    /**
     * Clamps endIdx to the list size first, so subList never goes out of range. The result is a
     * view over the state list, not a copy.
     */
    private List<ItemAdapter> getSubListByIdx() {
        if (state.getEndIdx() > state.getFilteredAdapters().size()) {
            state.setEndIdx(state.getFilteredAdapters().size());
        }
        return state.getFilteredAdapters().subList(0, state.getEndIdx());
    }

    private void clearCombosAfterSending() {
        userChatView.clearFieldsAfterSending();
    }

    private List<PhotoDto> getPhoto() {
        return userChatView.getPhotos();
    }

    private void collapseSupportOptions() {
        userChatView.collapseSupportOptions();
    }

    /**
     * Resets the chat: endIdx 0 and a null active tag mean the next load starts from the first
     * page on the general tag.
     */
    private void clearChat() {
        state.getFilteredAdapters().clear();
        userChatView.clearEventMessage();
        state.getTags().clear();
        state.setEndIdx(0);
        state.setActiveTag(null);
        state.getLoadedAppointmentsForTag().clear();
    }

    /**
     * Stores the expanded flag so later draws and resizeOnUpdate keep it, then refreshes the tags
     * with the matching limit.
     */
    private void expandTagsGroupHandler(ExpandTagsGroupAction action) {
        state.setTagsGroupExpanded(action.isExpandTagsSection());
        userChatView.expandTagsGroup(action.isExpandTagsSection());
        List<TagModel> tags = getSortedTagList(!action.isExpandTagsSection());
        userChatView.updateTags(tags, !action.isExpandTagsSection(), isGeneralTagSelected(),
                isDisplayShowMoreTagsButton(state.getTags()));
    }

    private boolean isGeneralTagSelected() {
        return state.getActiveTag() == null;
    }

    /**
     * Gathers unread MESSAGE adapters not sent by the user. The server is called only when there
     * are some, the page prefix is "contact-center" and the user is not customer support. On
     * success the messages are marked read locally, the counter is dropped and the window is reset
     * to one page, then redrawn after a delay of 1000 through schedule.
     */
    private void updateLastReadMessage(List<ItemAdapter> adapters) {
        List<Integer> messages = new ArrayList<>();

        for (ItemAdapter adapter : adapters) {
            if (adapter.getItemTypeId() != MessageTypeEnum.MESSAGE_FROM_USER.getId() && adapter.getGroup() == ItemGroupEnum.MESSAGE && ChatUtils.isUnreadMessage((MessageDto) adapter.getItem())) {
                messages.add(adapter.getItemId());
            }
        }
        if (!CollectionUtils.isEmpty(messages) && "contact-center".equals(XVL.screen.getContainer().page().getPageURLPrefix()) && !User.isCustomerSupport()) {
            RestController.markMessageAsRead(messages, new RestController.Callback<Void>() {
                @Override
                public void result(Void result) {
                    markMessageAsRead(messages);
                    User.dropCountUnreadChatMessagesFromCS();

                    state.setEndIdx(SysParam.getMessageLimitForUserChat());
                    XVL.device.schedule(1000, () -> drawResult(true));
                }

                @Override
                public void error(Error error, String response, Map<String, Object> params) {
                    if (error == Error.HTTP && OfflineMode.available()) {
                        OfflineMode.on();
                    } else {
                        RestController.Callback.super.error(error, response, params);
                    }
                }
            });
        }
    }

    /**
     * Sets every contact of each matching message to READ, so ChatUtils.isUnreadMessage sees them
     * as read without a reload.
     */
    private void markMessageAsRead(List<Integer> markedMessageIds) {
        for (ItemAdapter adapter : state.getFilteredAdapters()) {
            if (adapter.getGroup() == ItemGroupEnum.MESSAGE && markedMessageIds.contains(adapter.getItemId())) {
                MessageDto messageContent = (MessageDto) adapter.getItem();
                for (MessageContactDto contact : messageContent.getContacts()) {
                    contact.setMessageStatus(MessageStatusEnum.READ);
                }
            }
        }
    }

    /**
     * Reads the pending appointment id left under APPOINTMENT_ID_FOR_TAG and clears it, so the
     * active tag is switched only on the first draw after it is set.
     */
    private void parseAppointmentIdFromLocalStorage() {
        if (XVL.config.integer(APPOINTMENT_ID_FOR_TAG) != 0) {
            state.setActiveTag(new TagModel(getLoadedAppointment(XVL.config.integer(APPOINTMENT_ID_FOR_TAG))));
            XVL.config.set(APPOINTMENT_ID_FOR_TAG, 0);
        }
    }

    /**
     * Counts messages that are MESSAGE_TO_USER and unread, or unread chat notifications. && binds
     * tighter than ||, so the second test applies to any message type.
     */
    private void updateCountUnreadChatMessages(List<MessageDto> messages) {
        User.updateCountOfUnreadChatMessagesFromCS(
                (int) messages.stream()
                        .filter(message -> message.getMessageType() == MessageTypeEnum.MESSAGE_TO_USER && ChatUtils.isUnreadMessage(message)
                                || ChatUtils.isUnreadChatNotificationMessage(message))
                        .count());
    }

    /**
     * Switching tags collapses the group and refreshes only the tag strip and the placeholder. The
     * drawn events are not reloaded here.
     */
    private void clickOnTagHandler(ClickOnTagAction action) {
        state.setActiveTag(action.getTag());
        state.setTagsGroupExpanded(false);
        List<TagModel> tags = getSortedTagList(true);
        userChatView.updateTags(tags, true, isGeneralTagSelected(),
                isDisplayShowMoreTagsButton(state.getTags()));
        setPlaceholderToSendMessageMemo();
        userChatView.expandTagsGroup(false);
    }

    /**
     * Posting the action routes through expandTagsGroupHandler, re-applying the stored expanded
     * state after the view updates.
     */
    public void resizeOnUpdate() {
        userChatView.onUpdate();
        new ExpandTagsGroupAction(state.isTagsGroupExpanded()).post();
    }

    public void setDisabledSendButton() {
        userChatView.setDisabledSendButton();
    }

    @Override
    public void setView(UserChatView userChatView) {
        this.userChatView = userChatView;
    }

    /**
     * Polling starts before the handlers are registered. Each handler reacts to a posted action or
     * notification for the life of the module.
     */
    @Override
    public void onLoadModule() {
        updateEvents();
        registerActionHandler(UserSendMessageAction.class, this::sendMessage);
        registerActionHandler(ChatActions.COLLAPSE_SUPPORT_OPTIONS, this::collapseSupportOptions);
        registerActionHandler(Notifications.LOGGED_OUT, this::clearChat);
        registerActionHandler(Notifications.LOGGED_IN, this::loadNewEventMessage);
        registerActionHandler(ChatActions.DRAW_MORE_MESSAGES, this::loadEventMessage);
        registerActionHandler(ExpandTagsGroupAction.class, this::expandTagsGroupHandler);
        registerActionHandler(ClickOnTagAction.class, this::clickOnTagHandler);
        registerActionHandler(UpdateLastReadChatMessageAction.class, action -> updateLastReadMessage(action.getAdapters()));
        // After clearChat the highest loaded id is 0, so the reload fetches from the start like a
        // first load.
        registerActionHandler(ChatActions.RELOAD_USER_CHAT, () -> {
            clearChat();
            loadNewEventMessage();
        });
        registerActionHandler(PreWritePermissionMessageAction.class, this::preWritePermissionMessage);
    }

    /**
     * Ordered list of (appointmentId, caseId) pairs, iterated in insertion order. Duplicate pairs
     * are kept.
     */
    private static class IdsHolder implements Iterable<IdsHolder.IdEntry> {

        private final List<IdEntry> idEntries = new ArrayList<>();

        private void addIds(int appointmentId, int caseId) {
            IdEntry idEntry = new IdEntry();
            idEntry.appointmentId = appointmentId;
            idEntry.caseId = caseId;
            idEntries.add(idEntry);
        }

        private void clear() {
            idEntries.clear();
        }

        @Override
        public Iterator<IdEntry> iterator() {
            return idEntries.iterator();
        }

        private class IdEntry {

            private int appointmentId;
            private int caseId;

        }
    }
}
