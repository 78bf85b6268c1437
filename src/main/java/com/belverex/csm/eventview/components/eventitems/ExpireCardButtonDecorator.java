/*
 * Wraps another event item in a rounded, light-gray box and adds a right-hand section holding an
 * "expire now" button. Confirming the dialog behind the button posts a create action for a new
 * credit-card-expired event whose parent is the wrapped event. That action is given a callback
 * that posts an update action. On each layout pass the button is disabled if the event already has
 * such a child. The click handler, padding, border, fonts and note all come from the wrapped item.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.EventDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.XVL;

public class ExpireCardButtonDecorator extends BaseEventItemDecorator {

    /**
     * Width cut from the right of the header frame so that the header and the button section sit
     * side by side.
     */
    private static final int RIGHT_SECTION_WIDTH = 121;

    private final BaseEventItemDecorator decorator;
    private final Group rightSection;
    private final Button expireNowButton;

    public ExpireCardButtonDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;

        // Created before the button because the button's constructor chain ends with
        // setParent(rightSection).
        rightSection = (Group) new Group().setParent(this);

        // The wrapped item becomes this item's header, so its own content fills the left part of
        // the box.
        header = decorator;
        header.setParent(this);

        setRadius(10).setBorder(XVL.Colors.CASE_GRAY).setBackground(XVL.Colors.LIGHT_GRAY);

        expireNowButton =
                (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.EXPIRE_NOW)
                        .setOnClick(() -> Dialog.create(Ticketing.EXPIRE_CARD_DIALOG)
                                .confirmation(Ticketing.BLOCK_CREDIT_CARD, () -> {
                                    // The new event carries only its type and parent id; the
                                    // qualified this.eventDto below is needed because this local
                                    // shadows the field.
                                    EventDto eventDto = new EventDto();
                                    eventDto.setType(EventTypeEnum.CREDIT_CARD_WAS_EXPIRED);
                                    eventDto.setParentEventId(this.eventDto.getEventId());
                                    // The third argument is a callback that posts an
                                    // UpdateCSAction.
                                    new CreateEventCSAction(eventDto, false, () -> new UpdateCSAction().post()).post();
                                })
                        ).setIdentifier(Ticketing.EXPIRE_NOW.name() + eventDto.getEventId()).setParent(rightSection);
    }

    @Override
    public int update(int width) {
        // The disabled state is recomputed on every update, so the button greys out on the first
        // layout after an expired child event appears in the events state.
        expireNowButton.setDisabled(creditCardIsExpired()).setFrame(0, 1, 100, 20);

        // Example: width 600 gives the wrapped item 465 to lay out in, leaving room for the right
        // section.
        int update = decorator.update(width - 135);
        header.setFrame(0, 0, 0, 0, 100, -RIGHT_SECTION_WIDTH, 0, update).setBorder(XVL.Colors.LIGHT_GRAY);
        rightSection.setFrame(100, -RIGHT_SECTION_WIDTH, 0, 0, 100, 0, 0, 34);
        // The box is 7 taller than the wrapped item, e.g. 40 becomes 47.
        return update + 7;
    }

    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }

    /**
     * Scans this event's children in the shared events state and stops at the first expired-card
     * child; no children gives false.
     */
    private boolean creditCardIsExpired() {
        for (EventDto childEvent : EventsState.getInstance().getItemHolder().getChildrenEvents(eventDto)) {
            if (childEvent.getType() == EventTypeEnum.CREDIT_CARD_WAS_EXPIRED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Indent getItemPadding() {
        return decorator.getItemPadding();
    }

    @Override
    public Color getEventBorder() {
        return decorator.getEventBorder();
    }

    @Override
    protected Font getNoteFont() {
        return decorator.getNoteFont();
    }

    @Override
    protected Font getAppointmentDetailsFont() {
        return decorator.getAppointmentDetailsFont();
    }

    @Override
    protected Font getTitleFont() {
        return decorator.getTitleFont();
    }

    @Override
    protected String getNote() {
        return decorator.getNote();
    }
}
