/*
 * Renders a guarantee-of-payment creation event whose title names who created it and when, after
 * the event id. The title frame is indented 24 and the base width is reduced by the same 24.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.api.AgentDto;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.zenrarex.xvl.XVL;

public class GuaranteeOfPaymentItem extends AbstractEventItem {

    public GuaranteeOfPaymentItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        titleLabel.setFrame(24, 0, 0, 0);
    }

    @Override
    public int update(int width) {
        return super.update(width - 24);
    }

    @Override
    protected String getTitle() {
        AgentDto initiator = SharedContext.getInstance().getInitialDataHolder().getAgent(eventDto.getInitiatorId());
        // An initiator id that resolves to no agent shows the Cases.SYSTEM text where the email
        // would go. Both branches split the event timestamp into a local date and a local time,
        // not the shared stamp.
        String gopCreatedData = initiator != null
                ? XVL.formatter.format(CaseInfo.GOP_CREATED, initiator.getEmail(), eventDto.getTimestamp().toLocalDate(), eventDto.getTimestamp().toLocalTime())
                : XVL.formatter.format(CaseInfo.GOP_CREATED, Cases.SYSTEM, eventDto.getTimestamp().toLocalDate(), eventDto.getTimestamp().toLocalTime());

        return getItemTitleWithEventId(eventDto.getEventId(), gopCreatedData);
    }
}
