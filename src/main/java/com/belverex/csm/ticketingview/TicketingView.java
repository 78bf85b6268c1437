/*
 * Operations the presenter calls on its view: three dialogs and toggling the right section;
 * TicketingController registers TicketingViewImpl as the implementation.
 */
package com.belverex.csm.ticketingview;

import com.belverex.api.EventDto;
import com.belverex.api.GopDto;
import com.belverex.components.mvpbase.BaseMvp;

public interface TicketingView extends BaseMvp.View {

    void showAddUserDialog(boolean isFromConversation);

    void showAddUserDialogWithPolicyNumber(String number);

    void showTicketingFilterDialog();

    void showGenerateGOPDialog(GopDto gopDto, EventDto eventGOP, int profileId);

    void showRightSection(boolean show);

}
