/*
 * Creates the ticket-list header: a title, a view-mode combo, and find-user and filter buttons.
 * The combo's selection is 1-based and is mapped onto ViewModeEnum by subtracting one. It starts
 * from the mode saved under KEY_TICKET_MODE_SAVE, or TICKETS_VIEW when nothing is saved. The
 * constructor posts an initial LoadTicketsByModeAction for that mode, and every combo change posts
 * a new load, resets the ticketing hyperlink and unselects the ticket. update attaches the button
 * handlers and sets visibility.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.combo.GenericCombo;
import com.belverex.csm.common.viewcomponents.AbstractHeader;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.ViewModeEnum;
import com.belverex.csm.ticketingview.bloc.actions.LoadTicketsByModeAction;
import com.belverex.csm.ticketingview.bloc.actions.ShowAddUserDialogAction;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;
import com.belverex.csm.ticketingview.bloc.actions.TicketingHyperlinkAction;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public class HeaderTicketing extends AbstractHeader {
    /**
     * Config key holding the saved mode as a ViewModeEnum ordinal.
     */
    public static final String KEY_TICKET_MODE_SAVE = "TICKET_MODE_SAVE";
    private final GenericCombo<Ticketing, ViewModeEnum> modeCombo;

    public HeaderTicketing() {
        new Label().setText(Ticketing.TICKETS_LIST_TITLE)
                .setFont(Fonts.TITLE)
                .setFrame(0, 0, 100, - 60, 100, 0, 100, - 40)
                .setParent(this);

        // Labels are paired with ViewModeEnum.values() by position, so the label list must follow
        // the enum's declaration order.
        modeCombo = new GenericCombo<>(Arrays.asList(Ticketing.TICKETS_VIEW, Ticketing.REVIEWS_TO_REVIEW, Ticketing.UNPAID_INVOICES, Ticketing.MISSING_INVOICES, Ticketing.MISSING_INSURANCE_CHARGES, Ticketing.INCOMPLETE_INSURANCE_CHARGES, Ticketing.TICKETS_TO_CLOSE, Ticketing.OPEN_CLAIM, Ticketing.CLAIMS_TO_PAY, Ticketing.LIVE_CASES, Ticketing.WHERE_IS_THE_MONEY, Ticketing.UNREAD_MESSAGES, Ticketing.FOLLOW_UP_LOCAL_DECLINES), Arrays.asList(ViewModeEnum.values()));
        modeCombo.setFont(Fonts.TITLE_FIELD)
                .setFrame(0, 10, 100, - 35, 40, 0, 100, - 10)
                .setBackground(XVL.Colors.WHITE).setRadius(5).setParent(this);
        modeCombo.setValue(getModeIdx());

        findUserButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.BUTTON_FIND_USER).setFrame(71, 5, 100, - 35, 100, - 10, 100, - 10).setParent(this);

        filterButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, DoctorsListInfo.FILTER).setFrame(40, 10, 100, - 35, 68, - 3, 100, - 10).setParent(this);
        filterStarsImage = (Image) new Image().setResource(Fields.NOTES).setFrame(0, 0, 25, 0).setParent(filterButton).setAlpha(false);

        modeCombo.setOnChange(() -> {
            // Subtracts one because the combo value is 1-based; the link is reset to the bare
            // "ticketing" prefix so no ticket stays addressed.
            new LoadTicketsByModeAction(ViewModeEnum.values()[modeCombo.getValue() - 1]).post();
            new TicketingHyperlinkAction(HyperlinkBuilder.builder().setPrefix("ticketing").build()).post();
            TicketingActions.UNSELECT_TICKET.post();
        });
        // Loads the saved mode at construction, using the same 1-based index as the combo.
        new LoadTicketsByModeAction(ViewModeEnum.values()[getModeIdx() - 1]).post();
    }


    @Override
    public void update(boolean isHideUpdate) {
        // Handlers are reassigned on every update call rather than once.
        filterButton.setOnClick(TicketingActions.SHOW_FILTER_DIALOG::post);
        findUserButton.setOnClick(() -> new ShowAddUserDialogAction().post());
        filterStarsImage.setAlpha(!isHideUpdate);
        // Find-user is shown only in the TICKETS_VIEW mode.
        findUserButton.setAlpha(modeCombo.getSelectedValue() == ViewModeEnum.TICKETS_VIEW);

    }

    public GenericCombo<Ticketing, ViewModeEnum> getModeCombo() {
        return modeCombo;
    }

    @Override
    public int getModeIdx() {
        // A stored 0 is treated as unset and replaced with TICKETS_VIEW's ordinal. The result is
        // ordinal plus one, so a saved 3 returns 4, which maps back to values()[3].
        int savedMode = XVL.config.integer(KEY_TICKET_MODE_SAVE);
        if (savedMode == 0) {
            savedMode = ViewModeEnum.TICKETS_VIEW.ordinal();
        }
        return ++savedMode;
    }
}
