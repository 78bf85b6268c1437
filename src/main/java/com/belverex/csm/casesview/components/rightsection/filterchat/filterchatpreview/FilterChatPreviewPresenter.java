/*
 * Keeps the row of message-source icons in step with the chat filter. When
 * UPDATE_MESSENGER_PREVIEW is posted, the presenter reads the shared filter from the ChatState
 * singleton. It then updates the chat, WhatsApp, email, SMS and system-message icons in turn on
 * the view given to setView. Each source gets a colored or white icon plus an active flag, and the
 * view must be set before the action fires.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview;

import com.belverex.api.MessageFilterDto;
import com.belverex.components.Icons;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpreview.actions.FilterChatPreviewActions;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.support.chatview.ChatState;
import com.belverex.utils.CollectionUtils;

import java.util.List;

public class FilterChatPreviewPresenter implements BaseMvp.Presenter<FilterChatPreviewView> {

    private FilterChatPreviewView filterChatPreviewView;

    @Override
    public void setView(FilterChatPreviewView view) {
        filterChatPreviewView = view;
    }

    @Override
    public boolean isActive() {
        return BaseMvp.Presenter.super.isActive();
    }

    @Override
    public void onLoadModule() {
        // Wires the update action to the refresh, so onLoadModule has to run before that action is
        // posted for it to have any effect.
        registerActionHandler(FilterChatPreviewActions.UPDATE_MESSENGER_PREVIEW, this::updateMessengerPreviewState);
    }

    private void updateMessengerPreviewState() {
        MessageFilterDto messageFilterDto = ChatState.getInstance().getFilterDto();
        updateChatPreviewState(messageFilterDto);
        updateWAPreviewState(messageFilterDto);
        updateEmailPreviewState(messageFilterDto);
        updateSMSPreviewState(messageFilterDto);
        updateSystemMessagePreviewState(messageFilterDto);
    }

    private void updateChatPreviewState(MessageFilterDto messageFilterDto) {
        // Chat counts as active whenever the filter's source map holds a CHAT key, whatever list
        // is stored under it.
        boolean isActiveChatSource = messageFilterDto.getSources().containsKey(MessengerEnum.CHAT);
        Icons icons = isActiveChatSource ? Icons.ICON_CHAT : Icons.ICON_CHAT_WHITE;
        filterChatPreviewView.updateChatImageState(icons, isActiveChatSource);
    }

    private void updateWAPreviewState(MessageFilterDto messageFilterDto) {
        // This is null when WA is not a key, but the containsKey test below short-circuits first,
        // so size() is never called on it. An empty list and a list as long as the case's WA
        // contacts both give the green icon.
        List<String> waNumbers = messageFilterDto.getSources().get(MessengerEnum.WA);
        boolean isAllWaNumbersInFilterList = messageFilterDto.getSources().containsKey(MessengerEnum.WA) &&
                (waNumbers.size() == CasesUtils.getMessageContactsByMessenger(MessengerEnum.WA).size() || waNumbers.isEmpty());
        Icons icons = isAllWaNumbersInFilterList ? Icons.ICON_WHATSAPP_GREEN : Icons.ICON_WHATSAPP_WHITE;
        // Example: the filter lists 2 of the case's 3 WA numbers. The first flag is false, so the
        // white icon is chosen, but the list is not empty, so this flag is false and the view
        // still gets active = true.
        boolean isSelectedAllWaNumbersInFilterList = !isAllWaNumbersInFilterList && CollectionUtils.isEmpty(waNumbers);
        filterChatPreviewView.updateWAImageState(icons, !isSelectedAllWaNumbersInFilterList);
    }

    private void updateEmailPreviewState(MessageFilterDto messageFilterDto) {
        // Same rule as WhatsApp, checked against the case's email contacts and using the red icon.
        List<String> emails = messageFilterDto.getSources().get(MessengerEnum.EMAIL);
        boolean isAllEmailsInFilterList = messageFilterDto.getSources().containsKey(MessengerEnum.EMAIL) &&
                (emails.size() == CasesUtils.getMessageContactsByMessenger(MessengerEnum.EMAIL).size() || emails.isEmpty());
        Icons icons = isAllEmailsInFilterList ? Icons.ICON_EMAIL_RED : Icons.ICON_EMAIL_WHITE;
        boolean isSelectedAllEmailsInFilterList = !isAllEmailsInFilterList && CollectionUtils.isEmpty(emails);
        filterChatPreviewView.updateEmailImageState(icons, !isSelectedAllEmailsInFilterList);
    }

    private void updateSMSPreviewState(MessageFilterDto messageFilterDto) {
        // Same rule again for SMS numbers, using the purple icon.
        List<String> numbers = messageFilterDto.getSources().get(MessengerEnum.SMS);
        boolean isAllNumbersInFilterList = messageFilterDto.getSources().containsKey(MessengerEnum.SMS) &&
                (numbers.size() == CasesUtils.getMessageContactsByMessenger(MessengerEnum.SMS).size() || numbers.isEmpty());
        Icons icons = isAllNumbersInFilterList ? Icons.ICON_SMS_PURPLE : Icons.ICON_SMS_WHITE;
        boolean isSelectedAllNumbersInFilterList = !isAllNumbersInFilterList && CollectionUtils.isEmpty(numbers);
        filterChatPreviewView.updateSMSImageState(icons, !isSelectedAllNumbersInFilterList);
    }

    private void updateSystemMessagePreviewState(MessageFilterDto messageFilterDto) {
        // Taken from the filter's own flag rather than from the source map.
        boolean isActiveSystemMessage = messageFilterDto.getShowSystemMessages();
        Icons icons = isActiveSystemMessage ? Icons.ICON_SYSTEM_MESSAGE : Icons.ICON_SYSTEM_MESSAGE_WHITE;
        filterChatPreviewView.updateSystemMessageImageState(icons, isActiveSystemMessage);
    }
}
