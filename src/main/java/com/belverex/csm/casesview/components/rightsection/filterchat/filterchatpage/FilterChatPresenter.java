/*
 * Keeps the chat message filter form and the filter held by ChatState in step. When its registered
 * actions fire, it does one of three things: it fills the WA, email and SMS contact lists from
 * CasesUtils; it copies the form's toggles and selected contacts into the MessageFilterDto sources
 * map and asks the chat to reload; or it copies the DTO back into the form and asks the messenger
 * preview to refresh. A source counts as on exactly when its key is present in that map, while
 * system messages use a separate flag.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage;

import com.belverex.api.MessageFilterDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions.FilterChatActions;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview.actions.FilterChatPreviewActions;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.support.chatview.ChatState;
import com.belverex.support.chatview.actions.ChatActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FilterChatPresenter implements BaseMvp.Presenter<FilterChatView> {

    private FilterChatView filterChatView;

    /**
     * setView must run before any action handler, since every handler dereferences filterChatView.
     */
    @Override
    public void setView(FilterChatView view) {
        this.filterChatView = view;
    }

    @Override
    public boolean isActive() {
        return BaseMvp.Presenter.super.isActive();
    }

    /**
     * Binds each FilterChatActions action to its handler, so posting UPLOAD_MESSAGE_SERVICES,
     * APPLY_FILTER or SET_FILTER_STATE runs the matching method below.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(FilterChatActions.UPLOAD_MESSAGE_SERVICES, this::uploadMessageServices);
        registerActionHandler(FilterChatActions.APPLY_FILTER, this::applyFilter);
        registerActionHandler(FilterChatActions.SET_FILTER_STATE, this::setFilterState);
    }

    /**
     * Loads the contacts known for each messenger into the matching combo; chat and system
     * messages have no contact list.
     */
    private void uploadMessageServices() {
        filterChatView.initializeWACheckboxes(CasesUtils.getMessageContactsByMessenger(MessengerEnum.WA));
        filterChatView.initializeEmailCheckboxes(CasesUtils.getMessageContactsByMessenger(MessengerEnum.EMAIL));
        filterChatView.initializeSMSCheckboxes(CasesUtils.getMessageContactsByMessenger(MessengerEnum.SMS));
    }

    /**
     * Writes the form into the filter and triggers a reload. Example: chat on, WA on with contacts
     * a and b, email off and SMS on with nothing picked gives sources {CHAT: [], WA: [a, b], SMS:
     * []}, and any EMAIL entry is removed.
     */
    private void applyFilter() {
        MessageFilterDto messageFilterDto = ChatState.getInstance().getFilterDto();
        Map<MessengerEnum, List<String>> filterDtoSources = messageFilterDto.getSources();

        if(filterChatView.isChatEnabled()) {
            // Chat has no contacts, so the empty list only makes the key present, which is what
            // setFilterState tests.
            filterDtoSources.put(MessengerEnum.CHAT, Collections.emptyList());
        } else {
            filterDtoSources.remove(MessengerEnum.CHAT);
        }

        messageFilterDto.setShowSystemMessages(filterChatView.isSystemMessageEnabled());

        if(filterChatView.isWAEnabled()) {
            // Each enabled source gets a new list built from the view's current selection,
            // replacing any earlier entry.
            filterDtoSources.put(MessengerEnum.WA, new ArrayList<>(filterChatView.getMultiSelectComboWAValues()));
        } else {
            filterDtoSources.remove(MessengerEnum.WA);
        }

        if(filterChatView.isEmailEnabled()) {
            filterDtoSources.put(MessengerEnum.EMAIL, new ArrayList<>(filterChatView.getMultiSelectComboEmailValues()));
        } else {
            filterDtoSources.remove(MessengerEnum.EMAIL);
        }

        if(filterChatView.isSMSEnabled()) {
            filterDtoSources.put(MessengerEnum.SMS, new ArrayList<>(filterChatView.getMultiSelectComboSMSValues()));
        } else {
            filterDtoSources.remove(MessengerEnum.SMS);
        }

        // Posted only after every source entry is updated, so the message load sees the new
        // sources.
        ChatActions.LOAD_MESSAGES_BY_FILTER.post();
    }

    /**
     * Does the reverse of applyFilter and reads the current filter back into the form; the Apply
     * button posts this right after APPLY_FILTER.
     */
    private void setFilterState() {
        MessageFilterDto messageFilterDto = ChatState.getInstance().getFilterDto();
        Map<MessengerEnum, List<String>> filterDtoSourcesNoCopy = messageFilterDto.getSources();

        filterChatView.setChatEnabled(filterDtoSourcesNoCopy.containsKey(MessengerEnum.CHAT));

        filterChatView.setSystemMessageEnabled(messageFilterDto.getShowSystemMessages());

        boolean waEnabled = filterDtoSourcesNoCopy.containsKey(MessengerEnum.WA);
        filterChatView.setWAEnabled(waEnabled);
        // Contacts are re-marked only for enabled sources; a disabled source leaves its combo's
        // checkmarks as they were.
        if(waEnabled) {
            filterChatView.markWACheckboxesByItems(filterDtoSourcesNoCopy.getOrDefault(MessengerEnum.WA, Collections.emptyList()));
        }

        boolean emailEnabled = filterDtoSourcesNoCopy.containsKey(MessengerEnum.EMAIL);
        filterChatView.setEmailEnabled(emailEnabled);
        if(emailEnabled) {
            filterChatView.markEmailCheckboxesByItems(filterDtoSourcesNoCopy.getOrDefault(MessengerEnum.EMAIL, Collections.emptyList()));
        }

        boolean smsEnabled = filterDtoSourcesNoCopy.containsKey(MessengerEnum.SMS);
        filterChatView.setSMSEnabled(smsEnabled);
        if(smsEnabled) {
            filterChatView.markSMSCheckboxesByItems(filterDtoSourcesNoCopy.getOrDefault(MessengerEnum.SMS, Collections.emptyList()));
        }

       // Posted last, so the preview is asked to refresh only after the form matches the filter.
       FilterChatPreviewActions.UPDATE_MESSENGER_PREVIEW.post();
    }
}
