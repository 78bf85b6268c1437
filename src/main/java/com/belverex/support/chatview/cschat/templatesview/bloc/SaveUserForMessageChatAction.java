package com.belverex.support.chatview.cschat.templatesview.bloc;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.UserType;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Carries the user whose messages the chat shows, picked in the cases page.
 */
@RequiredArgsConstructor
@Getter
public class SaveUserForMessageChatAction implements NotificationCenter.Notification {
    private final UserType userType;
    private final int userId;
}
