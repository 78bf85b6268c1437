/*
 * Event item for a policy linked to a patient, with a title that names the main policy number, the
 * patient, the timestamp and the initiating user.
 */
package com.belverex.csm.eventview.components.eventitems.ticketing;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

public class PolicyAssociatedItem extends AbstractEventItem {
    public PolicyAssociatedItem(ItemAdapter item) {
        super(item);
    }

    @Override
    protected String getTitle() {
        // The reference number is parsed as an integer and the main policy is looked up with it
        // twice. A null reference or no matching policy gives an empty policy number, and a
        // non-numeric reference throws NumberFormatException.
        String policyNumber = eventDto.getReferenceNumber() != null
                && InsuranceDetails.findMainPolicy(Integer.parseInt(eventDto.getReferenceNumber())) != null ?
                InsuranceDetails.findMainPolicy(Integer.parseInt(eventDto.getReferenceNumber())).getPolicyNumber() : "";
        return getItemTitleWithEventId(eventDto.getEventId(), XVL.formatter.format(Ticketing.POLICY_ASSOCIATED, policyNumber,
                eventDto.getPatientUserName(), eventDto.getTimestamp(), eventDto.getInitiatorUserName()));
    }
}
