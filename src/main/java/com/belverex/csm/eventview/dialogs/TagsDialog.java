/*
 * Lets the user toggle which tags apply to the ticket currently selected in TicketingState and
 * posts the difference as ticket events. The starting tag ids are read once when the dialog is
 * built, and a working copy is edited by one checkbox per known tag. The OK button is enabled only
 * while the copy differs from the starting list. Confirming closes the popups and sends one
 * CreateEventCSAction holding a removal event for each dropped tag and an addition event for each
 * new one; cancelling only closes the popups.
 */
package com.belverex.csm.eventview.dialogs;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.csm.ticketingview.logic.TicketingUtils;
import com.belverex.language.CommonInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TagsDialog extends PopupContent {

    private static final int CHECK_BOX_HEIGHT = 30;

    /**
     * Field initializers run before the constructor body, so a ticket must already be selected
     * when the dialog is created; a null tag list becomes an empty list.
     */
    private final List<Integer> ticketsTags = TicketingState.getInstance()
            .getSelectedTicket().getTagIds() != null ? TicketingState.getInstance()
            .getSelectedTicket().getTagIds() : new ArrayList<>();

    /**
     * Working copy edited by the checkboxes, so the starting list stays unchanged for comparison
     * and for working out the changes.
     */
    private final List<Integer> changedTags = new Vector<>(ticketsTags);

    private final ScrollPanel scrollPanel = Elements.createStyledScrollPanel(XVL.Colors.AD_BLUE, 1);

    private final Button okButton;

    public TagsDialog() {
        Group bottomGroup = new Group();

        // Starts disabled because nothing has changed yet; the checkbox handlers enable it.
        okButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE_HOURS, CommonInfo.OK)
                .setDisabled(true)
                .setFrame(20, 10, -250, 30)
                .setParent(bottomGroup);
        Button cancel = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE_HOURS, CommonInfo.CANCEL)
                .setFrame(250, 10, -20, 30)
                .setParent(bottomGroup);

        // One checkbox per tag in the shared tag map, 30 px tall each, in that map's iteration
        // order.
        for (EnumDto tagsElem : SharedContext.getInstance().getInitialDataHolder().getAllTagsMap().values()) {
            scrollPanel.addElement(createTagCheck(tagsElem.getId(), tagsElem.getValue()), CHECK_BOX_HEIGHT);
        }

        cancel.setOnClick(() -> Popup.dismissAll(false));

        okButton.setOnClick(confirmHandler());

        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(500, Unit.PX).setMargin(Indent.symmetric(0, 20)));
        addChild(bottomGroup, LayoutSizedBox.fillWidthWithHeight(50, Unit.PX).setMargin(Indent.symmetric(0, 20)));
    }

    @Override
    public Label getTitleLabel() {
        return super.getTitleLabel().setText(Ticketing.FIELD_TAGS);
    }

    private Check createTagCheck(Integer tagsId, String tagsValue) {
        Check check = new Check();
        // Initial state comes from the starting tags, which equal the working copy only at
        // construction.
        check.setChecked(ticketsTags.contains(tagsId));
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(2, 2, 10, 10)
                .setParent(check);
        new Label().setText(tagsValue)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.PLACEHOLDER)
                .setFrame(20, 2, -2, -2)
                .setParent(check);
        // For starting tags [2, 5], unticking 5 gives [2] and enables OK; ticking it again gives
        // [2, 5] and disables OK.
        check.setOnClick(() -> {
            if (changedTags.contains(tagsId)) {
                // tagsId is an Integer, so this calls remove by value rather than by index.
                changedTags.remove(tagsId);
            } else {
                changedTags.add(tagsId);
            }
            // compare contents regardless of order, since toggling a tag moves it to the end
            okButton.setDisabled(changedTags.size() == ticketsTags.size() && changedTags.containsAll(ticketsTags));
        });
        return check;
    }

    /**
     * Both getters return the live lists rather than copies, so callers see later toggles.
     */
    public List<Integer> getTicketsTags() {
        return ticketsTags;
    }

    public List<Integer> getChangedTags() {
        return changedTags;
    }

    public Runnable confirmHandler() {
        return () -> {
            // Popups are dismissed before the events are built and posted.
            Popup.dismissAll(false);

            List<EventDto> eventsList = new ArrayList<>();

            // Starting [2, 5] and working [5, 9] produce a removal event for 2 and an addition
            // event for 9, while the unchanged tag 5 produces none.
            for (Integer entryTagId : ticketsTags) {
                if (!changedTags.contains(entryTagId)) {
                    eventsList.add(initializeEvent(entryTagId, EventTypeEnum.TICKET_TAGS_REMOVED));
                }
            }

            for (Integer entryTagId : changedTags) {
                if (!ticketsTags.contains(entryTagId)) {
                    eventsList.add(initializeEvent(entryTagId, EventTypeEnum.TICKET_TAGS_ADDED));
                }
            }
            // All events go out in a single action.
            new CreateEventCSAction(eventsList).post();
        };
    }

    /**
     * The tag id is stored in the event's status id field, and the user is filled in from the
     * selected ticket.
     */
    private EventDto initializeEvent(int statusId, EventTypeEnum eventType) {
        EventDto eventDto = new EventDto();
        TicketingUtils.setUserBySelectedTicket(eventDto);
        eventDto.setType(eventType);
        eventDto.setStatusId(statusId);
        return eventDto;
    }
}
