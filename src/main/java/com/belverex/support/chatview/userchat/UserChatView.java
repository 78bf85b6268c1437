/*
 * Declares the rendering operations the presenter drives: tag strip updates, event drawing with
 * scroll and load-more flags, the send-button placeholder and state, and the no-messages label.
 * Other calls the presenter makes, such as getPhotos and clearEventMessage, come through ChatView.
 */
package com.belverex.support.chatview.userchat;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.support.chatview.ChatView;
import com.belverex.support.chatview.logic.TagModel;
import com.zenrarex.xvl.Language;

import java.util.List;

public interface UserChatView extends ChatView {

    void expandTagsGroup(boolean isExpand);

    void updateTags(List<TagModel> newTags, boolean sendClickAnalytics, boolean shortVersion, boolean isDrawShowAllButton);

    void setDisabledSendButton();

    void collapseSupportOptions();

    void displayNoMessagesLabel();

    void setPlaceholderToSendMessageButton(String text);

    void preWritePermissionMessage(Language.Dictionary dictionary);

    void drawEvents(List<ItemAdapter> list, boolean scrollToBottom, boolean hasMoreMessagesToLoad,
                    List<TagModel> currentTags);

    void onUpdate();
}
