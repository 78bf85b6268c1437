/*
 * Shows a popup with one combo that lists either a case's tasks or its notes by category, and
 * hands the item the user picks to a callback the caller supplies. Each constructor keeps its list
 * only if it is non-empty, stores its callback, builds the panel and popup, then fills the combo.
 * The element type passed to initialize decides which lookup and callback the change handler uses.
 * The other list and callback stay null. The static present methods build the popup and show it in
 * one call.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.EventDto;
import com.belverex.api.TaskDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.enums.NoteIssuesEnum;
import com.belverex.language.Tasks;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

public class FinanceCategoryPopup {

    private ComboField categoriesHistoryCombo;
    private FieldsPanel panel;
    private CustomizablePopup popup;
    private List<TaskForCaseGridDto> tasks;
    private Consumer<TaskForCaseGridDto> onTaskChangeAction;
    private List<EventDto> notes;
    private Consumer<EventDto> onNoteChangeAction;

    public FinanceCategoryPopup(Consumer<EventDto> onNoteChangeAction, List<EventDto> incomingNotes) {
        if(CollectionUtils.isNotEmpty(incomingNotes)) {
            notes = incomingNotes;
        }
        this.onNoteChangeAction = onNoteChangeAction;
        initialize(Tasks.NOTE);
        // For notes, the issue id groups the options, the event id is the option value, and the
        // label is the formatted issue.
        fillCategoriesCombo(incomingNotes, EventDto::getIssueId, EventDto::getEventId,
                noteDto -> XVL.formatter.format(NoteIssuesEnum.get(noteDto.getIssueId())));
    }
    public FinanceCategoryPopup(List<TaskForCaseGridDto> incomingTasks, Consumer<TaskForCaseGridDto> onTaskChangeAction) {
        if (CollectionUtils.isNotEmpty(incomingTasks)) {
            tasks = incomingTasks;
        }
        this.onTaskChangeAction = onTaskChangeAction;
        initialize(Tasks.TASK);
        // For tasks, the issue's id groups the options and the task id is the option value.
        fillCategoriesCombo(incomingTasks, dto -> dto.getIssue().getId(), TaskDto::getTaskId, dto -> XVL.formatter.format(dto.getIssue()));
    }

    private void initialize(Tasks elementType) {
        initFields();
        placeFields();
        // elementType is captured here, and it alone routes later changes to the task or the note
        // path.
        categoriesHistoryCombo.setOnChange(() -> onCategoriesHistoryComboChange(categoriesHistoryCombo.getValue(), elementType));
    }

    private void initFields() {
        panel = new FieldsPanel();
        popup = getPopup();
        categoriesHistoryCombo = new ComboField();
    }

    private void placeFields() {
        panel.addField(Tasks.CATEGORIES, categoriesHistoryCombo);
        // update() returns the panel height as a float; it is truncated to int to size the popup
        // content.
        int panelHeight = (int) panel.update();
        popup.addContent(panel, panelHeight);
    }

    private CustomizablePopup getPopup() {
        return CustomizablePopup.create()
                .setTitle(Tasks.CATEGORIES_POPUP_LABEL);
    }

    public void show() {
        popup.show();
    }

    /**
     * Options are added in list order. The extractors decide the grouping key, the option value
     * and the base label for each item.
     */
    private <T> void fillCategoriesCombo(List<T> items, Function<T, Integer> categoryIdExtractor, ToIntFunction<T> idExtractor, Function<T, String> elementExtractor) {
        categoriesHistoryCombo.clear();
        // Counts the items per category, for example categories A, B, A give A=2 and B=1.
        Map<Integer, Long> categoryCountMap = items.stream()
                .collect(Collectors.groupingBy(categoryIdExtractor, Collectors.counting()));
        Map<Integer, Integer> categoryOrderMap = new HashMap<>();

        // Categories that occur more than once get a running number in their label
        for (T item : items) {
            Integer categoryId = categoryIdExtractor.apply(item);
            long categoryCount = categoryCountMap.getOrDefault(categoryId, 0L);
            // merge returns the running count for this category. In the A, B, A example the first
            // A gets 1 and the second A gets 2, so the labels are "A #1", "B", "A #2".
            int order = categoryOrderMap.merge(categoryId, 1, Integer::sum);

            String element = elementExtractor.apply(item);
            String optionLabel = categoryCount > 1
                    ? XVL.formatter.format("{0} #{1}", element, order)
                    : XVL.formatter.format("{0}", element);

            // The option value is the item's id, which is what getTaskById and getNoteByEventId
            // match against.
            categoriesHistoryCombo.add(optionLabel, idExtractor.applyAsInt(item));
        }

    }

    /**
     * Any element type other than TASK or NOTE does nothing.
     */
    private void onCategoriesHistoryComboChange(int comboFieldValue, Tasks elementType) {
        if (elementType == Tasks.TASK)
        onTaskChangeAction.accept(getTaskById(comboFieldValue));
        else if (elementType == Tasks.NOTE){
            onNoteChangeAction.accept(getNoteByEventId(comboFieldValue));
        }
    }

    private EventDto getNoteByEventId(int eventIdComboValue) {
        // Returns the first note with that event id, or null when none matches; the callback then
        // receives null.
        return notes.stream().filter(note -> eventIdComboValue == note.getEventId())
                .findFirst().orElse(null);
    }

    private TaskForCaseGridDto getTaskById(int taskIdComboValue) {
        return tasks.stream().filter(task -> taskIdComboValue == task.getTaskId())
                .findFirst().orElse(null);
    }

    public static void present(List<TaskForCaseGridDto> incomingTasks, Consumer<TaskForCaseGridDto> onTaskChangeAction) {
        new FinanceCategoryPopup(incomingTasks, onTaskChangeAction).show();
    }
    public static void present(Consumer<EventDto> onNoteChangeAction, List<EventDto> incomingNotes) {
        new FinanceCategoryPopup(onNoteChangeAction, incomingNotes).show();
    }
}
