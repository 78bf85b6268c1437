/*
 * Wraps another decorator and makes it this group's header child. When that item reports a
 * follow-up, a blue follow-up button is placed in the wrapped item's own header group. Clicking
 * the button posts a follow-up ticketing action for the wrapped item's event. Layout passes the
 * full width to the wrapped item, and styling, padding, click and follow-up queries are all
 * delegated to it.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.EventDto;
import com.belverex.components.Elements;
import com.belverex.csm.eventview.bloc.actions.FollowUpTicketingAction;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;

public class ButtonFollowUpDecorator extends BaseEventItemDecorator {

    private final BaseEventItemDecorator decorator;

    public ButtonFollowUpDecorator(BaseEventItemDecorator baseEventItem) {
        super(baseEventItem.getItemAdapter());
        this.decorator = baseEventItem;
        this.header = baseEventItem;

        this.header.setParent(this);
        // hasFollowUp is checked only once, at construction, so later changes neither add nor
        // remove the button.
        if (baseEventItem.hasFollowUp()) {
            Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.ADD_BUTTON_FOLLOW_UP)
                    .setOnClick(() -> followUp(baseEventItem.getEventDto()))
                    .setFrame(BUTTON_WIDTH, -BUTTON_WIDTH, 0, 1, BUTTON_WIDTH, -7, 0, BUTTON_HEIGHT)
                    .setIdentifier("bFollowUp" + eventDto.getEventId())
                    .setParent(baseEventItem.header);
        }
    }

    @Override
    public int update(int width) {
        // Unlike the arrow wrapper, no width is reserved here, and the wrapped item's minimum
        // height is returned as is.
        int updatedMinHeight = decorator.update(width);
        header.setFrame(0, 0, 0, 0, BUTTON_WIDTH, 0, BUTTON_WIDTH, 0);
        return updatedMinHeight;
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }

    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public Indent getItemPadding() {
        return decorator.getItemPadding();
    }

    @Override
    public boolean hasFollowUp() {
        return decorator.hasFollowUp();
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

    private void followUp(EventDto event) {
        new FollowUpTicketingAction(event).post();
    }
}
