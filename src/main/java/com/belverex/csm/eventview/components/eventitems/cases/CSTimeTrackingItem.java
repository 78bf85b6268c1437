/*
 * Renders a case time-tracking event with an icon and a title naming the initiator, start date and
 * time, and case id. The template depends on whether the due timestamp equals the device's current
 * date-time: if it does, the title omits an end; otherwise it adds the due date and time as the
 * end.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.Fields;
import com.zenrarex.xvl.XVL;

public class CSTimeTrackingItem extends AbstractEventItem {

    public CSTimeTrackingItem(ItemAdapter itemAdapter) {
        super(itemAdapter);

        this.image.setResource(Fields.FIRST_NAME);
        this.titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        // Both branches split each timestamp into a separate date and time argument; only the
        // end-work template takes the due timestamp.
        String title = isCSWorkNow() ?
                XVL.formatter.format(
                        Cases.START_WORK_AND_WORK_NOW,
                        eventDto.getInitiatorUserName(),
                        eventDto.getTimestamp().toLocalDate(),
                        eventDto.getTimestamp().toLocalTime(),
                        eventDto.getCaseId()) :
                XVL.formatter.format(
                        Cases.START_WORK_AND_END_WORK,
                        eventDto.getInitiatorUserName(),
                        eventDto.getTimestamp().toLocalDate(),
                        eventDto.getTimestamp().toLocalTime(),
                        eventDto.getDueTimestamp().toLocalDate(),
                        eventDto.getDueTimestamp().toLocalTime(),
                        eventDto.getCaseId());
        return getItemTitleWithEventId(eventDto.getEventId(), title);
    }

    /**
     * Exact equality of the effective values, so any difference at all selects the end-work title.
     */
    private boolean isCSWorkNow() {
        return XVL.device.getCurrentDateTime(0).getEffective() == eventDto.getDueTimestamp().getEffective();
    }
}
