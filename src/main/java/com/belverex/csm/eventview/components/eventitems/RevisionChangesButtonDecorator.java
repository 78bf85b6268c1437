/*
 * Wraps another event-item decorator and, when the event's appointment has a previous revision,
 * lays a button over the wrapped item that opens a dialog comparing that revision with the current
 * appointment. The wrapped decorator becomes this item's header child, and layout plus most
 * appearance getters are forwarded to it. A click posts the dialog action, disables the button and
 * re-enables it 500 ms later through the device scheduler.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.csm.eventview.bloc.actions.ShowReviewChangesDialogAction;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class RevisionChangesButtonDecorator extends BaseEventItemDecorator {

    private final BaseEventItemDecorator decorator;
    /**
     * Appointment resolved from this item's event; with previousAppointmentRevision it forms the
     * pair handed to the dialog.
     */
    private final AppointmentGetDto appropriateAppointment;
    private final AppointmentGetDto previousAppointmentRevision;
    /**
     * Stays null when the appointment has no previous revision, because it is only assigned inside
     * the constructor's null check.
     */
    private Button revisionChangesButton;

    public RevisionChangesButtonDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        this.header = decorator;
        // Reparenting the wrapped decorator under this one places the original item inside this
        // decorator's view tree.
        this.header.setParent(this);

        // eventDto is an inherited field, readable here only because super() has already run.
        appropriateAppointment = ToolsForAppointment.getAppointmentByEvent(eventDto);
        previousAppointmentRevision = ToolsForAppointment.getPreviousRevision(appropriateAppointment);

        if (previousAppointmentRevision != null) {
            // The button's parent is the header, so its frame is placed relative to the wrapped
            // item rather than to this decorator.
            revisionChangesButton = (Button)Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, new Label().setText(AppointmentInfo.REVISION_CHANGES))
                    .setOnClick(() -> {
                        new ShowReviewChangesDialogAction(previousAppointmentRevision,
                                appropriateAppointment, eventDto).post();
                        // The lambda reads the field rather than a local; the field is assigned
                        // before any click can occur.
                        revisionChangesButton.setDisabled(true);
                        XVL.device.schedule(500, () -> revisionChangesButton.setDisabled(false));
                    }).setFrame(100, - 100 - 21, 0, 10,
                            100, - 21, 0, 20)
                    .setIdentifier("revision-changes" + "_" + getClass().getSimpleName() + "_" + eventDto.getEventId())
                    .setParent(header);
        }
    }

    @Override
    public int update(int width) {
        // The wrapped item lays out at the full width, and its returned height is passed through
        // unchanged.
        int result = decorator.update(width);
        header.setFrame(0, 0, 0, 0,
                100, 0, 100, 0);
        return result;
    }

    /**
     * These getters forward to the wrapped decorator, so its click handler, padding, border, fonts
     * and note still apply.
     */
    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public Indent getItemPadding() {
        return decorator.getItemPadding();
    }

    @Override
    public Color getEventBorder() {
        return decorator.getEventBorder();
    }

    /**
     * Unlike the neighbouring getters, this one does not forward and yields null.
     */
    @Override
    public Color getEventColor() {
        return null;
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
