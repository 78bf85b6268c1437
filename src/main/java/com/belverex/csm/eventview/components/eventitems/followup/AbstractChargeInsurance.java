/*
 * Common base for insurance charge follow-up items. It ties the item to its parent event, lets a
 * subclass pick the background and the pending message, and builds a title from the task status,
 * amount and stamp.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.api.EventDto;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Ticketing;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public abstract class AbstractChargeInsurance extends AbstractEventItem {
    protected AbstractChargeInsurance(ItemAdapter itemAdapter) {
        super(itemAdapter);
        // baseEventId is set to the parent event's id, taken from the shared item holder.
        baseEventId = EventsState.getInstance().getItemHolder().getParentEvent(eventDto.getEventId()).getEventId();
        // This calls an overridden method from the base constructor, so overrides must not rely on
        // subclass fields, which are not yet set at that point.
        setBackgroundColor();
    }

    @Override
    protected String getTitle() {
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(getChargeInsuranceFormatterTitle(eventDto), StringUtils.valueOf(getAmount(eventDto)),
                        getStamp(eventDto)));
    }

    private String getChargeInsuranceFormatterTitle(EventDto eventDto) {
        Language.Dictionary template;
        switch (getTaskStatus(eventDto)) {
            case CANCELLED:
                template = Ticketing.DONT_CHARGE_INSURANCE;
                break;
            case COMPLETED:
                template = Ticketing.INSURANCE_CHARGED;
                break;
            // Open or any other status uses the subclass's own message.
            default:
                template = this.getMessage();
        }
        // The chosen template is translated first and then given {0} {1} placeholders, which
        // getTitle fills with the amount and stamp.
        return XVL.formatter.format(template) + " {0} {1}";
    }

    @Override
    protected Font getTitleFont() {
        return Fonts.NOTE_HISTORY_TYPE;
    }

    public abstract void setBackgroundColor();

    public abstract Language.Dictionary getMessage();

    @Override
    public boolean hasFollowUp() {
        return true;
    }
}
