/*
 * Wraps an event item, shows it as the header to the left of a right-hand strip
 * RIGHT_SECTION_WIDTH wide, and tints the item and its direct children with a colour taken from
 * the appointment's status. The colour and the note are looked up again through
 * ToolsForAppointment on every call, so they follow the latest appointment data. The other styling
 * and click getters delegate to the wrapped item.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class AppointmentStatusDecorator extends BaseEventItemDecorator {

    public final static String REFERENCE_NUMBER_FOR_REVERT_APPOINTMENT_EVENT = "1";

    /**
     * Width kept free on the right: the wrapped item is measured 121 narrower, and the header
     * frame ends 121 short of the right edge.
     */
    private static final int RIGHT_SECTION_WIDTH = 121;

    private final BaseEventItemDecorator decorator;

    public AppointmentStatusDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        // The wrapped item's own border is cleared, leaving the outer rounded gray border as the
        // only one.
        decorator.setBorder(null);
        header = decorator;
        header.setParent(this);
        setRadius(15).setBorder(XVL.Colors.CASE_GRAY);
    }

    @Override
    public int update(int width) {
        int top = decorator.update(width - RIGHT_SECTION_WIDTH);
        header.setBorder(getEventColor()).setBackground(getEventColor())
                .setFrame(0, 0, 0, 0, 100, -RIGHT_SECTION_WIDTH, 0, top + 14);
        // Each direct child of the wrapped item gets the status colour as border and background so
        // it blends with the header.
        for (View element : decorator.getChildren()) {
            element.setBorder(getEventColor());
            element.setBackground(getEventColor());
        }
        setBackground(getEventColor());
        return top;
    }

    @Override
    public Color getEventColor() {
        AppointmentGetDto masterAppointment = ToolsForAppointment.getAppointment(eventDto.getAppointmentId());

        AppointmentGetDto appointment = ToolsForAppointment.getAppointmentByEvent(decorator.getEventDto());

        // Dark gray is used whenever either the master appointment or the event's appointment
        // cannot be found.
        if (masterAppointment == null || appointment == null) {
            return XVL.Colors.DARK_GRAY;
        }

        // The status picks its colour with the master appointment passed in, so the same status
        // can yield different colours.
        return appointment.getStatus().getColor(masterAppointment);
    }

    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public boolean hasFollowUp() {
        return decorator.hasFollowUp();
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
        // Note selection: HOLD_FAILED shows the public note, a status id that matches no
        // cancellation reason shows the internal note, OTHER wraps the internal note, and any
        // other reason shows the reason itself; with no appointment, the internal note is used.
        AppointmentGetDto appointment = ToolsForAppointment.getAppointmentByEvent(decorator.getEventDto());
        if (appointment != null) {
            if (appointment.getStatus() == Status.HOLD_FAILED) {
                return decorator.getEventDto().getPublicNote();
            }
            if (CancellationReasons.get(eventDto.getStatusId()) == null) {
                return eventDto.getInternalNote();
            }
            if (eventDto.getStatusId() == CancellationReasons.OTHER.getId()) {
                return XVL.formatter.format(AppointmentInfoV1.OTHER, eventDto.getInternalNote());
            }
            return XVL.formatter.format("{0}", CancellationReasons.get(eventDto.getStatusId()));
        }
        return decorator.getEventDto().getInternalNote();
    }
}
