/*
 * Carries the TemplateRow that was double-clicked as the payload of a TransferDataAction, so it
 * can be posted to handlers.
 */
package com.belverex.support.chatview.cschat.templatesview.bloc;

import com.belverex.components.mvpbase.TransferDataAction;
import com.belverex.support.chatview.cschat.templatesview.table.TemplateRow;

public class TemplateRowDoubleClickAction extends TransferDataAction<TemplateRow> {

    public TemplateRowDoubleClickAction(TemplateRow templateRow) {
        super(templateRow);
    }
}
