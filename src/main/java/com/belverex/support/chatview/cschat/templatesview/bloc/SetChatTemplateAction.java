/*
 * Notification from the presenter with translated template text and its language, freshly fetched
 * or reused from cache.
 */
package com.belverex.support.chatview.cschat.templatesview.bloc;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Languages;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public class SetChatTemplateAction implements NotificationCenter.Notification {
    private final String translatedTemplate;
    private final Languages translatedLanguage;
}
