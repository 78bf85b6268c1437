package com.belverex.csm.ticketingview;

import com.belverex.components.mvpbase.BaseMvp;

public interface TicketingView extends BaseMvp.View {

    void showAddUserDialog(boolean isFromConversation);

    void showAddUserDialogWithPolicyNumber(String number);

    void showTicketingFilterDialog();

    /**
     * Shows or hides the right-hand detail section for the selected ticket.
     */
    void showRightSection(boolean show);

}
