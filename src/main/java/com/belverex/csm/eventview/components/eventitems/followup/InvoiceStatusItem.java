/*
 * Shows a doctor invoice follow-up in light blue, titled by task status with the amount, payment
 * method, due time and stamp. It offers a follow-up unless the top event is cancelled.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.api.EventDto;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public class InvoiceStatusItem extends AbstractEventItem {

    public InvoiceStatusItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        baseEventId = EventsState.getInstance().getItemHolder().getParentEvent(eventDto.getEventId()).getEventId();
        setBackground(XVL.Colors.LIGHT_BLUE);
    }

    @Override
    public Color getEventColor() {
        return XVL.Colors.LIGHT_BLUE;
    }

    @Override
    protected String getTitle() {
       return getTitle(eventDto, getAmount(eventDto), getStamp(eventDto));
    }

    /**
     * Cancelled maps to aborted, completed to valid, and any other status to expected.
     */
    public static String getTitle(EventDto eventDto, String amount, String stamp) {
        Ticketing template;
        switch (getTaskStatus(eventDto)) {
            case CANCELLED:
                template = Ticketing.NOTE_DOCTOR_INVOICE_ABORTED;
                break;
            case COMPLETED:
                template = Ticketing.NOTE_DOCTOR_INVOICE_VALID;
                break;
            default:
                template = Ticketing.NOTE_DOCTOR_INVOICE_EXPECTED;
        }
        // Builds the id prefix by hand: the event id in bold after №, then four spaces before the
        // formatted text.
        return "<b>№" + eventDto.getEventId() + "</b>    " + XVL.formatter.format(template, amount, eventDto.getPaymentMethod(),
                eventDto.getDueTimestamp(), stamp);
    }

    @Override
    public boolean hasFollowUp() {
        // Checks the top event's status, not this item's.
        return getTopEvent().getStatusId() != TaskStatusEnum.CANCELLED.getId();
    }

    @Override
    protected Font getTitleFont() {
        return Fonts.NOTE_HISTORY_TYPE;
    }
}
