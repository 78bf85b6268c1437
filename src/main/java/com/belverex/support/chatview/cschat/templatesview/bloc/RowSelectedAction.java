/*
 * Notification carrying the template row the user picked; the presenter stores it and requests its
 * translation.
 */
package com.belverex.support.chatview.cschat.templatesview.bloc;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.support.chatview.cschat.templatesview.table.TemplateRow;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public class RowSelectedAction implements NotificationCenter.Notification {
    private final TemplateRow selectedRow;
}
