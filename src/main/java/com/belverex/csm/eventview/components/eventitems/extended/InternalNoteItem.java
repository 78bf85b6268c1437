/*
 * Shows an internal note event with a note icon, and the body of an edited note lists its changes
 * against the parent event. The title has its own layout: the event type name, event id, case id,
 * a creator phrase from buildCreatorName and the created date and time. It does not use the shared
 * id-prefixed title.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.api.EventDto;
import com.belverex.components.Icons;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractComplexEvent;
import com.belverex.data.SysParam;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Ticketing;
import com.belverex.support.chatview.logic.TaskNoteUtils;
import com.zenrarex.xvl.XVL;

public class InternalNoteItem extends AbstractComplexEvent {

    public InternalNoteItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        image
                .setResource(Icons.ICON_NOTE)
                .setFrame(17, 2, 17, 17);
    }

    @Override
    protected String buildCreatorName() {
        // A non-zero parent event id marks this event as an edit of an earlier note, so the
        // wording switches from created to edited.
        if (eventDto.getParentEventId() != 0) {
            // The admin subscriber as initiator stands for the system, so no agent name is looked
            // up.
            if (eventDto.getInitiatorId() == SysParam.getAdminSubscriberId()) {
                return CreatorEnum.WAS_EDITED_AUTOMATICALLY.getValue();
            }
            // Edits by any other initiator show the agent's name here.
            return CreatorEnum.WAS_EDITED_BY.getValue() + " "
                    + SharedContext.getInstance().getInitialDataHolder().getAgentName(Integer.valueOf(eventDto.getInitiatorId()));
        }
        if (eventDto.getInitiatorId() == SysParam.getAdminSubscriberId()) {
            return CreatorEnum.WAS_CREATED_AUTOMATICALLY.getValue();
        }
        return String.join(" ", CreatorEnum.WAS_CREATED_BY.getValue(),
                SharedContext.getInstance().getInitialDataHolder().getAgentName(Integer.valueOf(eventDto.getInitiatorId())));
    }

    @Override
    protected String getNote() {
        // The parent is found in the shared events state by this event's id. If it is not loaded,
        // placeholder text is shown instead of the change list.
        EventDto parent = EventsState.getInstance().getItemHolder().getParentEvent(eventDto.getEventId());
        if (parent == null) {
            return XVL.formatter.format(CaseInfo.UNLOADED_DATA);
        }
        return TaskNoteUtils.buildHistoryChanges(eventDto, parent);
    }

    @Override
    protected String getTitle() {
        String created = XVL.formatter.format(Ticketing.CREATED_TIME, eventDto.getTimestamp().toLocalDate(), eventDto.getTimestamp().toLocalTime());
        return XVL.formatter.format(Ticketing.EVENT_TITLE, eventDto.getType().getName(), eventDto.getEventId(), itemAdapter.getCaseId(), buildCreatorName(), created);
    }
}
