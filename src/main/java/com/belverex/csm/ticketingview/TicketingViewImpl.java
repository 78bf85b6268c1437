/*
 * Builds a ticketing screen from three sub-views and opens its modal dialogs. The constructor
 * creates the ticket list, the event view and the app view, registers each with a new presenter
 * through BaseMvp.register, and adds them to one LinearLayout. The add-user and filter dialog
 * methods share one ModalWindow: each adds buttons to it, then calls showPopup to set width, title
 * and body and show it. The app view starts with setAlpha(false), the same call showRightSection
 * makes when asked to hide it.
 */
package com.belverex.csm.ticketingview;

import com.belverex.api.EventDto;
import com.belverex.api.GopDto;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.dialogs.GenerateGOPDialog;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.eventview.EventPresenter;
import com.belverex.csm.eventview.EventViewImpl;
import com.belverex.csm.ticketingview.components.leftsection.TicketsListPresenter;
import com.belverex.csm.ticketingview.components.leftsection.TicketsListViewImpl;
import com.belverex.csm.ticketingview.components.rightsection.TicketingAppPresenter;
import com.belverex.csm.ticketingview.components.rightsection.TicketingAppViewImpl;
import com.belverex.csm.ticketingview.dialogs.AddUserDialog;
import com.belverex.csm.ticketingview.dialogs.TicketsFilterDialog;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

public class TicketingViewImpl extends Group implements TicketingView {
    /**
     * Padding used around every section; it is public, so other code can read the same margin.
     */
    public static final int MARGIN = 5;
    private static final int BUTTON_WIDTH = 100;
    /**
     * Width for both add-user dialogs; the filter dialog passes its own width of 360 instead.
     */
    private static final int POPUP_WIDTH = 650;

    private final Page page;
    private final ModuleType moduleType;
    /**
     * Created once per view and reused by each showAddUserDialog,
     * showAddUserDialogWithPolicyNumber and showTicketingFilterDialog call.
     */
    private final ModalWindow popup;
    private final TicketingAppViewImpl ticketingAppView;

    public TicketingViewImpl(Page parent, ModuleType moduleType) {
        this.page = parent;
        this.moduleType = moduleType;

        setParent(parent);

        popup = new ModalWindow();

        TicketsListViewImpl ticketsListView = new TicketsListViewImpl();
        BaseMvp.register(new TicketsListPresenter(), ticketsListView);

        EventViewImpl eventView = new EventViewImpl(parent, moduleType);
        BaseMvp.register(new EventPresenter(moduleType), eventView);

        ticketingAppView = new TicketingAppViewImpl(moduleType);
        BaseMvp.register(new TicketingAppPresenter(), ticketingAppView);

        LinearLayout linearLayout = new LinearLayout();
        linearLayout.setParent(this);

        // The event view fills the remaining space, with a symmetric padding of MARGIN and 0.
        LayoutSizedBox eventViewBox = LayoutSizedBox.fill().setPadding(Indent.symmetric(MARGIN, 0));
        // Both side sections share the same sized box
        LayoutSizedBox sectionBox = LayoutSizedBox.fillHeightWithWidth(320, Unit.PX).setPadding(Indent.all(MARGIN));

        // The order of addChild calls sets the child order: ticket list first, event view in the
        // middle, app view last.
        linearLayout.addChild(ticketsListView, sectionBox);
        linearLayout.addChild(eventView, eventViewBox);
        linearLayout.addChild(ticketingAppView, sectionBox);

        // Stays at setAlpha(false) until a presenter calls showRightSection(true).
        ticketingAppView.setAlpha(false);
    }

    @Override
    public void showRightSection(boolean show) {
        ticketingAppView.setAlpha(show);
    }

    @Override
    public void showAddUserDialog(boolean willCreateTicketFromConversation) {
        AddUserDialog addUserDialog = new AddUserDialog(moduleType, page);
        // The wider 180 px button is added only when the ticket is created from a conversation,
        // and it is added before the other buttons.
        if (willCreateTicketFromConversation) {
            popup.addButton(addUserDialog.getMoveToIncomingMessagesBtn(), 180);
        }
        // The cancel button is added before the data-entry and add buttons, so the buttons reach
        // the popup in that sequence.
        popup.cancelButton();
        popup.addButton(addUserDialog.getOpenDataEntryBtn(), BUTTON_WIDTH);
        popup.addButton(addUserDialog.getAddBtn(), BUTTON_WIDTH);

        showPopup(addUserDialog, POPUP_WIDTH);
    }

    @Override
    public void showAddUserDialogWithPolicyNumber(String policyNumber) {
        AddUserDialog addUserDialog = new AddUserDialog(moduleType, page);

        popup.cancelButton();
        popup.addButton(addUserDialog.getAddBtn(), BUTTON_WIDTH);

        showPopup(addUserDialog, POPUP_WIDTH);
        // The policy-holder lookup starts only after the dialog has been placed in the popup and
        // shown.
        addUserDialog.findLinkedPolicyHolders(policyNumber);
    }

    @Override
    public void showTicketingFilterDialog() {
        TicketsFilterDialog filterDialog = new TicketsFilterDialog(page);

        popup.addButton(filterDialog.getFilterBtn(), BUTTON_WIDTH);
        popup.addButton(filterDialog.getResetBtn(), BUTTON_WIDTH);
        popup.cancelButton();
        // The filter dialog's own cancel handler is passed to the popup, so the dialog can react
        // when it is cancelled.
        popup.setCancelHandler(filterDialog.cancelHandler());

        showPopup(filterDialog, 360);
    }

    @Override
    public void showGenerateGOPDialog(GopDto gopDto, EventDto eventGOP, int profileId) {
        // This dialog opens through its own static show method and does not use the shared popup.
        GenerateGOPDialog.show(page, gopDto, eventGOP, profileId);
    }

    /**
     * The popup takes its title from the content's title label and its height from getHeight(), so
     * only the width is set by the caller.
     */
    private void showPopup(PopupContent popupBody, int width) {
        popup.setWidth(width);
        popup.setTitleLabel(popupBody.getTitleLabel());
        popup.addElement(popupBody, popupBody.getHeight());
        popup.show();
    }
}
