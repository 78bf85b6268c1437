/*
 * Event item whose title reports that a policy was associated. It is filled with the main policy
 * number, the patient name, the timestamp and the initiator, and is combined with the event id.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.InsurancePolicyDto;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.XVL;

import java.util.Optional;

public class PolicyAssociatedItem extends AbstractEventItem {

    public PolicyAssociatedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // The reference number is parsed as an int to find the main policy, and a missing
        // reference or policy leaves the number empty. A non-numeric reference makes
        // Integer.parseInt throw NumberFormatException.
        String policyNumber = Optional.ofNullable(eventDto.getReferenceNumber())
                .map(s -> InsuranceDetails.findMainPolicy(Integer.parseInt(s)))
                .map(InsurancePolicyDto::getPolicyNumber).orElse("");

        String text = XVL.formatter.format(Ticketing.POLICY_ASSOCIATED,
                policyNumber,
                eventDto.getPatientUserName(),
                eventDto.getTimestamp(),
                eventDto.getInitiatorUserName());
        return getItemTitleWithEventId(eventDto.getEventId(), text);
    }
}
