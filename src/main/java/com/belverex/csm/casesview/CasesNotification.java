package com.belverex.csm.casesview;

import com.belverex.api.CaseDto;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.support.chatview.actions.PlaySoundAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers how many unread messages each loaded case had, and plays the message sound when a
 * case comes back with more than that.
 */
public class CasesNotification {

    private final CasesState context;
    private final Map<Integer, Integer> unreadMessagesByCase = new HashMap<>();

    public CasesNotification(CasesState context) {
        this.context = context;
    }

    public void playSoundForNewMessagesForCase(CaseDto caseDto) {
        Integer known = unreadMessagesByCase.put(caseDto.getCaseId(), caseDto.getUnreadMessagesAllRelatedContacts());
        if (known != null && caseDto.getUnreadMessagesAllRelatedContacts() > known) {
            new PlaySoundAction(CasesUtils.getUserType(caseDto.getTicket())).post();
        }
    }

    public void updateCaseMessageState() {
        if (context.getCases() == null) {
            return;
        }
        for (CaseDto caseDto : context.getCases()) {
            playSoundForNewMessagesForCase(caseDto);
        }
    }
}
