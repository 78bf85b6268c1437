/*
 * Renders one task revision as an event item: an icon, a title naming the task type, task id,
 * ticket or case id, a creator phrase and the event time, and a note listing what changed. Both
 * the creator phrase and the note first look the task up in the selected case's grid data through
 * TaskNoteUtils. When the task is not found, both fall back to the unloaded-data placeholder.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.api.CaseDto;
import com.belverex.api.TaskDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.components.Icons;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractComplexEvent;
import com.belverex.data.SysParam;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Ticketing;
import com.belverex.support.chatview.logic.TaskNoteUtils;
import com.zenrarex.xvl.XVL;

import java.util.Objects;
import java.util.OptionalInt;

public class TaskItem extends AbstractComplexEvent {

    public TaskItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        image.setResource(Icons.ICON_TASK)
                .setFrame(17.0f, 2.0f, 17.0f, 17.0f);
    }

    @Override
    protected String buildCreatorName() {
        // If the task is absent from the selected case's grid data (on the ticketing screen the
        // ticket's tasks), a placeholder for unloaded data is shown instead of a creator.
        TaskForCaseGridDto taskCase = TaskNoteUtils.getTaskForCaseGrid(selectedCase(), taskDto.getTaskId());
        if (Objects.isNull(taskCase)) {
            return XVL.formatter.format(CaseInfo.UNLOADED_DATA);
        }
        // The lowest revision id among the past revisions marks the creating revision. For
        // example, with past ids 12, 15 and 20, revision 12 reads as created and 15 or 20 as
        // edited. With no past revisions the min is empty, so the revision is treated as an edit.
        OptionalInt minRevId = taskCase.getPastRevisions()
                .stream()
                .mapToInt(TaskDto::getTaskRevisionId)
                .min();
        if (minRevId.isPresent() && minRevId.getAsInt() == taskDto.getTaskRevisionId()) {
            String name = SharedContext.getInstance()
                    .getInitialDataHolder()
                    .getAgentName(taskDto.getModifierSubscriberId());
            // A creating revision whose modifier has no agent name is shown as created
            // automatically.
            if (Objects.isNull(name)) {
                return CreatorEnum.WAS_CREATED_AUTOMATICALLY.getValue();
            }
            return String.join(" ",
                    CreatorEnum.WAS_CREATED_BY.getValue(),
                    name);
        } else {
            // Revisions saved by the admin subscriber count as automatic edits, without any name
            // lookup.
            if (taskDto.getModifierSubscriberId() == SysParam.getAdminSubscriberId()) {
                return CreatorEnum.WAS_EDITED_AUTOMATICALLY.getValue();
            } else {
                String name = SharedContext.getInstance()
                        .getInitialDataHolder()
                        .getAgentName(taskDto.getModifierSubscriberId());
                // An edit by a subscriber with no agent name is also shown as automatic.
                if (Objects.isNull(name)) {
                    return CreatorEnum.WAS_EDITED_AUTOMATICALLY.getValue();
                }
                return String.join(" ",
                        CreatorEnum.WAS_EDITED_BY.getValue(),
                        name);
            }
        }
    }

    @Override
    protected String getNote() {
        CaseDto selectedCase = selectedCase();
        TaskForCaseGridDto taskCase = TaskNoteUtils.getTaskForCaseGrid(selectedCase, taskDto.getTaskId());
        if (Objects.isNull(taskCase)) {
            return XVL.formatter.format(CaseInfo.UNLOADED_DATA);
        }
        // The parent revision is looked up in the same grid data and passed with this revision and
        // the selected case to build the change text.
        return TaskNoteUtils.buildHistoryChanges(taskDto, TaskNoteUtils.getParentRevision(taskDto, taskCase), selectedCase);
    }

    /** The cases screen's selected case; the ticketing screen has none, and its tasks are the ticket's. */
    private static CaseDto selectedCase() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.TICKETING ? null : CasesState.getInstance().getSelectedCase();
    }

    @Override
    protected String getTitle() {
        // The timestamp is split into date and time and formatted by the created-time template;
        // the result is placed last in the title.
        String date = XVL.formatter.format(Ticketing.CREATED_TIME, itemAdapter.getTimestamp().toLocalDate(),
                itemAdapter.getTimestamp().toLocalTime());
        // The type's enum name is turned into display text by CasesUtils.parseEnumName. Calling
        // buildCreatorName here repeats the grid lookup on every title build.
        return XVL.formatter.format(Ticketing.EVENT_TITLE,
                CasesUtils.parseEnumName(taskDto.getType().toString()),
                taskDto.getTaskId(),
                taskDto.getTicketCaseId(),
                buildCreatorName(),
                date
        );
    }
}
