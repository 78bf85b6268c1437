/*
 * Wraps another event item decorator and adds a check control beside it that adds or removes the
 * item's event from the aggregate model's selection. The wrapped decorator becomes this group's
 * header and child, draws the content, and answers every style, note and click query through
 * delegation. On each update the wrapped item is laid out in a narrower width, and the check is
 * shown only for the last appointment-update event while aggregate mode is on.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.components.Elements;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.RepaintAndScrollToSelectedEventAction;
import com.belverex.csm.eventview.logic.AggregateEventsModel;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;

public class ArrowDecorator extends BaseEventItemDecorator {

    private final BaseEventItemDecorator decorator;
    private final AggregateEventsModel aggregateEventsModel;
    private final Check arrowCheck;

    public ArrowDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        this.header = decorator;
        aggregateEventsModel = EventsState.getInstance().getAggregateEventsModel();
        arrowCheck = new Check();

        // Places the wrapped item inside this group next to the check.
        this.header.setParent(this);

        // The shared selection is updated before the repaint action is posted, so the repaint sees
        // the new state.
        arrowCheck.setOnClick(() -> {
            if (arrowCheck.isChecked()) {
                aggregateEventsModel.addSelectedEvent(eventDto);
            } else {
                aggregateEventsModel.removeSelectedEvent(eventDto);
            }
            new RepaintAndScrollToSelectedEventAction(itemAdapter).post();
        });

        Elements.styledCheckbox(Elements.CheckStyle.ARROW)
                .setParent(arrowCheck);
        // The starting checked state is read from the model once; after that the model changes
        // only through the click handler above.
        arrowCheck.setChecked(aggregateEventsModel.isSelectedAppointment(itemAdapter))
                .setFrame(100, -50, 0, 14, 100, 0, 0, 20)
                .setParent(this);
    }

    @Override
    public int update(int width) {
        // The wrapped item is laid out 30 narrower, leaving room for the check, and its minimum
        // height is returned unchanged.
        int updatedMinHeight = decorator.update(width - 30);
        header.setFrame(0, 0, 0, 0, 100, -30, 100, 0);
        arrowCheck.setAlpha(isArrow());
        return updatedMinHeight;
    }

    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }

    private boolean isArrow() {
        return aggregateEventsModel.isAggregateMode()
                && EventsState.getInstance().getItemHolder().isLastAppUpdEvent(itemAdapter);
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
