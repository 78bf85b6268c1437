/*
 * The view contract for the invoice selection popup. It covers showing the table, appending a
 * page, refreshing the count label and building message popups and buttons.
 */
package com.belverex.csm.pages.doctorpayment.table;

import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.Language;

import java.util.List;

public interface InvoiceTableView extends BaseMvp.View {

    void showInvoiceTable(List<InvoiceRow> lines, List<InvoiceRow> selectedLineForGrid);

    /**
     * linesInData holds only the newly loaded page, while selectedRows is the whole accumulated
     * selection.
     */
    void updateGrid(List<InvoiceRow> linesInData, List<InvoiceRow> selectedRows);

    void updateInvoiceCountMessage();

    void createCustomPopupWithMessage(CommonInfo message);

    CustomizablePopup.ButtonWithTypeWrapper createCustomPopupWithButton(
            Language.Dictionary message, Runnable toDo);
}
