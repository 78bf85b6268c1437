/*
 * Wraps another event item and, when the event's appointment is found, adds a red label to the
 * header naming the kind of appointment. The label reads online for a video visit with group id 0,
 * ASAP for a video group, or one of two offline ASAP texts chosen by the appointment origin. The
 * first matching branch wins, and if none matches the label is left without text. Layout height
 * and all styling come from the wrapped item.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;

@SuppressWarnings({"DataFlowIssue", "SameReturnValue", "DuplicatedCode"})
public class OnlineLabelDecorator extends BaseEventItemDecorator {

    private final BaseEventItemDecorator decorator;

    public OnlineLabelDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        header = decorator;
        header.setParent(this);

        // A null result skips the label entirely.
        AppointmentGetDto appointmentDto = ToolsForAppointment.getAppointment(eventDto.getAppointmentId());

        if (appointmentDto != null) {
            Label appointmentLabel = (Label) new Label().setFont(InsuranceFonts.RED_STANDARD_LIGHT).setIdentifier("ASAP_LABEL" + eventDto.getEventId()).setParent(header);
            if (appointmentDto.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    && appointmentDto.getGroupId() == 0) {
                appointmentLabel.setText(Ticketing.ONLINE);
            } else if (ToolsForAppointment.isVideoGroup(appointmentDto)) {
                appointmentLabel.setText(Ticketing.ASAP_LABEL);
            } else if (AppointmentOriginEnum.isOfflineAsapByOriginal(appointmentDto.getAppointmentOrigin())) {
                appointmentLabel.setText((CaseInfo.OFFLINE_ASAP));
            } else if (AppointmentOriginEnum.isOfflineAsapBySystem(appointmentDto.getAppointmentOrigin())) {
                appointmentLabel.setText(CaseInfo.OFFLINE_ASAP_BY_SYSTEM);
            }

            // Measured after the text is set, so the frame below can centre it.
            int width = appointmentLabel.calculateWidth();

            // Centres the label in a 100-pixel band near the right edge. Example: width 60 gives
            // (100 - 60) / 2 = 20, so the offsets are -101 and -34, a frame 7 wider than the text.
            appointmentLabel.setFrame(
                    100, -(100 - ((100 - width) / 2f)) - 21,
                    0, 29,
                    100, -((100 - width) / 2f) - 14,
                    0, 20
            );
        }
    }

    @Override
    public int update(int width) {
        // The height is the wrapped item's, unchanged.
        int defaultHeight = decorator.update(width);
        header.setFrame(0, 0, 0, 0, 100, 0, 100, 0);

        return defaultHeight;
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

    @Override
    public Color getEventBorder() {
        return decorator.getEventBorder();
    }
}
