/*
 * Notification requesting the selected template in another language; the presenter falls back to
 * English if the row lacks it.
 */
package com.belverex.support.chatview.cschat.templatesview.bloc;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Languages;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public class TemplateLanguageSelectedAction implements NotificationCenter.Notification {
    private final Languages language;
}
