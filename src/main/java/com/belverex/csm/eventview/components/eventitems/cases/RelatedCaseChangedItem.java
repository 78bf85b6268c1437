/*
 * Shows a case being related to, or unrelated from, another case, with the stamp after the event
 * id.
 */
package com.belverex.csm.eventview.components.eventitems.cases;

import com.belverex.csm.enums.RelatedCase;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.XVL;

public class RelatedCaseChangedItem extends AbstractEventItem {

    public RelatedCaseChangedItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    protected String getTitle() {
        // Only a status id equal to RelatedCase.RELATE's id picks RELATE_WITH, and every other
        // status id is shown as unrelated.
        CaseInfo caseInfo = eventDto.getStatusId() == RelatedCase.RELATE.getId() ? CaseInfo.RELATE_WITH : CaseInfo.UNRELATED_WITH;
        // The inner format fills in this case's id and the other reference number, and its result
        // then serves as the pattern for the stamp.
        return getItemTitleWithEventId(eventDto.getEventId(),
                XVL.formatter.format(XVL.formatter.format(caseInfo, itemAdapter.getCaseId(),
                        eventDto.getReferenceNumber()), getStamp(eventDto)));
    }
}
