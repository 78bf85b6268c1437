/*
 * Builds readable history lines that describe what changed between two versions of a note event or
 * of a task. Each builder walks every TaskFieldsEnum constant in declaration order. Each constant
 * compares one field and returns either an empty string or "old → new", and the non-empty results
 * are joined under a created or updated header naming the initiator. Note histories separate lines
 * with newlines, while task histories use "<br>". getTaskForCaseGrid and getParentRevision find
 * the task and the earlier revision to compare against, and agent names are resolved through the
 * shared InitialDataHolder singleton.
 */
package com.belverex.support.chatview.logic;

import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.TaskDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.utils.StringUtils;

import java.util.Comparator;
import java.util.OptionalInt;

import static com.belverex.language.CaseInfo.UNASSIGNED;
import static com.belverex.language.CaseInfo.UNLOADED_DATA;
import static com.belverex.language.Cases.NOTE_WAS_CREATED;
import static com.belverex.language.Cases.NOTE_WAS_UPDATED;
import static com.belverex.language.Cases.SYSTEM;
import static com.belverex.language.Cases.TASK_WAS_CREATED;
import static com.belverex.language.Cases.TASK_WAS_UPDATED;
import static com.zenrarex.xvl.XVL.formatter;

public class TaskNoteUtils {
    /**
     * Separator placed between the old and new value in every change line produced by
     * TaskFieldsEnum.
     */
    private static final String ARROW = " → ";

    public static String buildHistoryChanges(EventDto newEvent, EventDto initialEvent) {
        String initiatorName = SharedContext.getInstance().getInitialDataHolder().getAgentName(newEvent.getInitiatorId());
        // A parent event id of 0 marks an event with no earlier version, so it is reported as
        // created and no field comparison is made.
        if (newEvent.getParentEventId() == 0) {
            return formatter.format(NOTE_WAS_CREATED, initiatorName);
        }
        StringBuilder fieldChanges = new StringBuilder();
        // Constants are visited in declaration order, so changed fields always appear as content,
        // profile, status, due date, assignee, department.
        for (TaskFieldsEnum value : TaskFieldsEnum.values()) {
            String changeField = value.compareEventNoteFields(newEvent, initialEvent);
            if (!changeField.isEmpty()) {
                fieldChanges.append(changeField).append("\n");
            }
        }
        // The header is emitted only when at least one field differs; for example, content going
        // from "a" to "b" yields the NOTE_WAS_UPDATED header, a newline, a space, then "a → b" and
        // a newline. With no differing field the method returns an empty string.
        if (fieldChanges.length() > 0) {
            return formatter.format("{0}\n {1} ", formatter.format(NOTE_WAS_UPDATED, initiatorName), fieldChanges);
        }
        return "";
    }

    public static String buildHistoryChanges(TaskDto newTaskRevision, TaskDto parentRevision, CaseDto caseDto) {
        // Without a matching task the revisions cannot be compared, so the UNLOADED_DATA text is
        // returned instead of a diff.
        TaskForCaseGridDto selectedTask = getTaskForCaseGrid(caseDto, newTaskRevision.getTaskId());
        if (selectedTask == null) {
            return formatter.format(UNLOADED_DATA);
        }
        InitialDataHolder initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        // The name may be null; only the creation message below substitutes SYSTEM for it.
        Object initiatorName = initialDataHolder.getAgentName(newTaskRevision.getModifierSubscriberId());
        // The lowest revision id among past revisions counts as the creation revision. For
        // example, with past revisions 5, 7 and 9 and a new revision 5, the result is
        // TASK_WAS_CREATED. An empty list gives an absent value, so the code falls through to the
        // field comparison.
        OptionalInt firstRevId = selectedTask.getPastRevisions().stream().mapToInt(TaskDto::getTaskRevisionId).min();
        if (firstRevId.isPresent() && firstRevId.getAsInt() == newTaskRevision.getTaskRevisionId()) {
            return formatter.format(TASK_WAS_CREATED, initiatorName == null ? SYSTEM : initiatorName);
        }

        StringBuilder fieldChanges = new StringBuilder();
        for (TaskFieldsEnum value : TaskFieldsEnum.values()) {
            String changeField = value.compareTaskFields(newTaskRevision, parentRevision);
            if (!changeField.isEmpty()) {
                fieldChanges.append(changeField).append("<br>");
            }
        }
        if (fieldChanges.length() > 0) {
            return formatter.format("{0}<br> {1} ", formatter.format(TASK_WAS_UPDATED, initiatorName), fieldChanges);
        }
        return "";
    }

    /**
     * Picks the past revision with the highest id strictly below the given one; with revisions 3,
     * 5 and 8, revision 8 gets 5. With no task, or no earlier revision, a new TaskForCaseGridDto
     * is returned as the baseline, so every set field of the first revision is compared against
     * that object's defaults.
     */
    public static TaskDto getParentRevision(TaskDto revision, TaskForCaseGridDto taskDto) {
        if (taskDto == null) {
            return new TaskForCaseGridDto();
        }
        return taskDto
                .getPastRevisions()
                .stream()
                .filter(previousRevision -> previousRevision.getTaskRevisionId() < revision.getTaskRevisionId())
                .max(Comparator.comparingInt(TaskDto::getTaskRevisionId))
                .orElse(new TaskForCaseGridDto());
    }

    /**
     * Returns null when the case holds no task with this id, and the first match if several do.
     * Without a case (the ticketing screen selects none) the task is looked up in the ticket's
     * loaded tasks.
     */
    public static TaskForCaseGridDto getTaskForCaseGrid(CaseDto caseDto, int taskId) {
        // The instanceof filter keeps only grid-type tasks, so the cast in the next step cannot
        // fail on other TaskDto kinds.
        return (caseDto == null ? EventsState.getInstance().getTasks() : caseDto.getTasks())
                .stream()
                .filter(task -> task.getTaskId() == taskId && task instanceof TaskForCaseGridDto)
                .map(TaskForCaseGridDto.class::cast)
                .findFirst()
                .orElse(null);
    }

    /**
     * Each constant compares one field for both note events and task revisions. The methods return
     * an empty string when the field is unchanged or the new value is unset, and otherwise return
     * "old → new".
     */
    public enum TaskFieldsEnum {
        CONTENT {
            @Override
            public String compareEventNoteFields(EventDto newEvent, EventDto initialEvent) {
                // An empty new note is treated as no change, so only non-empty new text is ever
                // reported.
                if (StringUtils.isEmpty(newEvent.getInternalNote())
                        || newEvent.getInternalNote().equals(initialEvent.getInternalNote())) {
                    return "";
                }
                return initialEvent.getInternalNote() + ARROW + newEvent.getInternalNote();
            }

            @Override
            public String compareTaskFields(TaskDto newTaskRevision, TaskDto parentRevision) {
                if (StringUtils.isEmpty(newTaskRevision.getContent())
                        || newTaskRevision.getContent().equals(parentRevision.getContent())) {
                    return "";
                }
                return parentRevision.getContent() + ARROW + newTaskRevision.getContent();
            }
        },
        ASSOCIATED_PROFILE {
            @Override
            public String compareEventNoteFields(EventDto newEvent, EventDto initialEvent) {
                // For notes, a change is shown only when the new profile id is nonzero and
                // differs, and both full names are non-empty; otherwise the line is left out.
                if (newEvent.getProfileId() == 0
                        || newEvent.getProfileId() == initialEvent.getProfileId()
                        || !StringUtils.isNotEmpty(initialEvent.getProfileFullName())
                        || !StringUtils.isNotEmpty(newEvent.getProfileFullName())) {
                    return "";
                }
                return initialEvent.getProfileFullName() + ARROW + newEvent.getProfileFullName();
            }

            @Override
            public String compareTaskFields(TaskDto newTaskRevision, TaskDto parentRevision) {
                // Task revisions compare only profile ids; the stored profile names are printed
                // without an emptiness check.
                if (newTaskRevision.getProfileId() == 0
                        || newTaskRevision.getProfileId() == parentRevision.getProfileId()) {
                    return "";
                }
                return parentRevision.getProfileName() + ARROW + newTaskRevision.getProfileName();
            }
        },
        STATUS {
            @Override
            public String compareEventNoteFields(EventDto newEvent, EventDto initialEvent) {
                // A status id of 0 means the new event carries no status. Ids are turned into
                // readable values through TaskStatusEnum.get.
                if (newEvent.getStatusId() == 0 || newEvent.getStatusId() == initialEvent.getStatusId()) {
                    return "";
                }
                return TaskStatusEnum.get(initialEvent.getStatusId()) + ARROW
                        + TaskStatusEnum.get(newEvent.getStatusId());
            }

            @Override
            public String compareTaskFields(TaskDto newTaskRevision, TaskDto parentRevision) {
                // Unlike the note version, there is no unset guard here: any status difference is
                // reported, and both values are printed directly.
                if (newTaskRevision.getTaskStatus() == parentRevision.getTaskStatus()) {
                    return "";
                }
                return parentRevision.getTaskStatus() + ARROW + newTaskRevision.getTaskStatus();
            }
        },
        DUE_DATE {
            @Override
            public String compareEventNoteFields(EventDto newEvent, EventDto initialEvent) {
                // A null new due timestamp means no due date was given, so nothing is reported.
                // Timestamps are compared with equals rather than by reference.
                if (newEvent.getDueTimestamp() == null
                        || newEvent.getDueTimestamp().equals(initialEvent.getDueTimestamp())) {
                    return "";
                }
                return initialEvent.getDueTimestamp() + ARROW + newEvent.getDueTimestamp();
            }

            @Override
            public String compareTaskFields(TaskDto newTaskRevision, TaskDto parentRevision) {
                if (newTaskRevision.getDueTimestamp() == null
                        || newTaskRevision.getDueTimestamp().equals(parentRevision.getDueTimestamp())) {
                    return "";
                }
                return parentRevision.getDueTimestamp() + ARROW + newTaskRevision.getDueTimestamp();
            }
        },
        ASSIGNEE {
            @Override
            public String compareEventNoteFields(EventDto newEvent, EventDto initialEvent) {
                return compareAssigneeId(newEvent.getAssigneeId(), initialEvent.getAssigneeId());
            }

            @Override
            public String compareTaskFields(TaskDto newTaskRevision, TaskDto parentRevision) {
                return compareAssigneeId(newTaskRevision.getAssigneeId(), parentRevision.getAssigneeId());
            }
        },
        DEPARTMENT {
            @Override
            public String compareEventNoteFields(EventDto newEvent, EventDto initialEvent) {
                // A null new department means none was set on this event, so no change line is
                // produced.
                if (newEvent.getDepartment() == null || newEvent.getDepartment() == initialEvent.getDepartment()) {
                    return "";
                }
                return initialEvent.getDepartment() + ARROW + newEvent.getDepartment();
            }

            @Override
            public String compareTaskFields(TaskDto newTaskRevision, TaskDto parentRevision) {
                if (newTaskRevision.getDepartment() == null
                        || newTaskRevision.getDepartment() == parentRevision.getDepartment()) {
                    return "";
                }
                return parentRevision.getDepartment() + ARROW + newTaskRevision.getDepartment();
            }
        };

        /**
         * Shared by both ASSIGNEE comparisons. A new id of 0, or an unchanged id, gives an empty
         * string. When isEmpty reports the old agent name empty, the UNASSIGNED text stands in for
         * it; for example, moving from an unnamed id 0 to agent 12 gives the UNASSIGNED text, then
         * the arrow, then agent 12's name.
         */
        private static String compareAssigneeId(int newId, int oldId) {
            if ((newId == 0 || newId == oldId)) {
                return "";
            }
            InitialDataHolder initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
            String initialAssigneeName = initialDataHolder.getAgentName(oldId);
            return (StringUtils.isEmpty(initialAssigneeName) ? formatter.format(UNASSIGNED) : initialAssigneeName) + ARROW + initialDataHolder.getAgentName(newId);
        }

        /**
         * Compares one field of two note events, where initialEvent supplies the old value.
         */
        public abstract String compareEventNoteFields(EventDto newEvent, EventDto initialEvent);

        /**
         * Compares one field of two task revisions, where the second argument supplies the old
         * value.
         */
        public abstract String compareTaskFields(TaskDto newRevision, TaskDto initialRevision);
    }
}
