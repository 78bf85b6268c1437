/*
 * Presents an appointment status event with an empty title and a null border color. The
 * cancellation text goes into the note, in the note-history content font.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.enums.Fonts;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public class AppointmentStatusItem extends AbstractEventItem {

    public AppointmentStatusItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected Font getAppointmentDetailsFont() {
        return Fonts.NOTE_HISTORY_CONTENT;
    }

    @Override
    protected String getNote() {
        // A status id that maps to no cancellation reason shows the internal note unchanged. The
        // OTHER reason wraps the internal note in the OTHER text, and any other reason shows only
        // the reason itself, formatted through the plain {0} pattern.
        CancellationReasons cancellationReason = CancellationReasons.get(eventDto.getStatusId());
        if (cancellationReason == null) {
            // no lines to translate
            return eventDto.getInternalNote();
        }
        if (eventDto.getStatusId() == CancellationReasons.OTHER.getId()) {
            return XVL.formatter.format(AppointmentInfoV1.OTHER, eventDto.getInternalNote());
        }
        return XVL.formatter.format("{0}", CancellationReasons.get(eventDto.getStatusId()));
    }

    @Override
    public Color getEventBorder() {
        return null;
    }
}
