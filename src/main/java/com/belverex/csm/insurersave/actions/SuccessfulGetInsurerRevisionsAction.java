/*
 * Notification that carries a list of insurer revision infos, kept in a final field and returned
 * as the same reference by getRevisions().
 */
package com.belverex.csm.insurersave.actions;

import com.belverex.api.InsurerRevisionInfoDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class SuccessfulGetInsurerRevisionsAction implements NotificationCenter.Notification {
    private final List<InsurerRevisionInfoDto> revisions;

    public SuccessfulGetInsurerRevisionsAction(List<InsurerRevisionInfoDto> revisions) {
        this.revisions = revisions;
    }

    public List<InsurerRevisionInfoDto> getRevisions() {
        return revisions;
    }
}
