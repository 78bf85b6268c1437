/*
 * Builds the filter popup for case lists and for related cases of a ticket, and turns its fields
 * into a CasesFilterModelDto that is posted as a ClickFilterAction. Models flow into the fields
 * through setValueToFilterFromModel and back out through extractFilterModelFromFields. In CASE
 * mode a preset bar lists saved filters held in savedFiltersMap, and applying a filter also writes
 * the view mode's temporary filter and sticky preset id through RestController and CasesUtils. In
 * RELATED_CASE mode the selected case's ticket id is added to the model and nothing is saved. View
 * mode and selected case come from the shared CasesState instance.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.CaseDto;
import com.belverex.api.CaseFilterDto;
import com.belverex.api.CasesFilterModelDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.TimeEditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.LoadCasesByFilterAction;
import com.belverex.csm.casesview.bloc.actions.clicks.ClickFilterAction;
import com.belverex.csm.casesview.components.caseslistview.actions.HeaderCasesUpdateAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CasePriority;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.CasesMode;
import com.belverex.csm.enums.FilterUsagePeriod;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.CommonInfo;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The user type, insurance, affiliate, assignee, priority and stage widgets, entryFields,
 * filterBtn and resetBtn are inherited from AbstractFilterDialog; this class adds the
 * case-specific widgets and wires the buttons.
 */
public class CasesFilterDialog extends AbstractFilterDialog {

    /**
     * Holds the saved, non-temporary filters of the current view mode, keyed by filter id, and is
     * filled by updateSavedFiltersMapAndCombo. The preset combo's value is the key used to load,
     * update or delete a filter.
     */
    private final Map<Integer, CaseFilterDto> savedFiltersMap = new HashMap<>();

    /**
     * CASE adds the preset bar and stores filters on the server. RELATED_CASE filters the selected
     * case's ticket and saves nothing.
     */
    private final FilterType filterType;

    private final CaseFiltersBox caseFiltersBox = new CaseFiltersBox();
    private final CasesState casesState = CasesState.getInstance();

    private final ComboField departmentCombo = new ComboField();
    private final ComboField caseTypeCombo = new ComboField();
    private final MultiSelectField caseStatusesMultiSelect = new MultiSelectField();
    /**
     * Both radios share the TASK_TIME exclusivity group. With the until option the time field's
     * value becomes the model's task time; with the all option the task time is null.
     */
    private final RadioField allTaskTimeRadio;
    private final RadioField untilTaskTimeRadio;
    private final TimeEditField time;
    private final DateEditField dateFrom;
    private final DateEditField dateTo;

    public CasesFilterDialog(Page parent, FilterType filterType) {
        super(parent);
        this.filterType = filterType;

        // Each radio click recomputes the time field's alpha from allTaskTimeRadio and refreshes
        // the layout.
        allTaskTimeRadio = (RadioField) new RadioField(ParametersSearch.ALL_SEARCH_PARAMS, RadioExclusivity.TASK_TIME)
                .setOnClick(setOnClickRadio());

        untilTaskTimeRadio = (RadioField) new RadioField(Cases.UNTIL, RadioExclusivity.TASK_TIME)
                .setOnClick(setOnClickRadio());
        time = new TimeEditField();
        dateFrom = new DateEditField();
        dateTo = new DateEditField();

        // The combos must be filled before any model is applied, because setValueToFilterFromModel
        // selects entries by id.
        initFilterValue();

        // For case lists the inherited layout is replaced by the preset bar, 70 px high, above the
        // fields, 500 px high.
        if (filterType == FilterType.CASE) {
            removeAllChild();
            addChild(caseFiltersBox, LayoutSizedBox.fillWidthWithHeight(70, Unit.PX).setMargin(Indent.symmetric(0, 15)));
            addChild(entryFields, LayoutSizedBox.fillWidthWithHeight(500, Unit.PX));
        }

        // Related cases start from a model built for the current ticket. Every other type first
        // loads the saved filters, then applies either the view mode's sticky preset or, if there
        // is none, its stored temporary filter.
        if (filterType == FilterType.RELATED_CASE) {
            CasesFilterModelDto model = CasesUtils.getTicketCasesFilterModel(filterType);
            setValueToFilterFromModel(model);

        } else {
            caseFiltersBox.updateSavedFiltersMapAndCombo(() -> {
                CasesMode viewMode = casesState.getViewMode();
                CaseFilterDto stickyFilterByCaseMode = CasesUtils.getStickyFilterByCaseMode(viewMode);
                if (stickyFilterByCaseMode == null)    {
                    // With no sticky preset, the list is fetched again and the first TEMPORARY
                    // entry, if any, fills the fields. If there is none, the fields keep their
                    // initial state.
                    RestController.getCaseFilters(viewMode, list ->
                            list.stream().filter(caseFilterDto ->
                                    caseFilterDto.getUsagePeriod() == FilterUsagePeriod.TEMPORARY).findFirst()
                                    .ifPresent(filter -> setValueToFilterFromModel(filter))
                    );
                } else {
                    // The sticky id is looked up in savedFiltersMap, which the enclosing fetch has
                    // just filled. setFilterToCombo also loads that preset into the fields and
                    // disables them.
                    caseFiltersBox.setFilterToCombo(savedFiltersMap.get(stickyFilterByCaseMode.getFilterId()));
                    CasesActions.UPDATE_FILTERS_COMBO_STICKIES_DOTS.post();
                }
            });
        }

        // Fields are added in display order, and each checkbox group is followed by its 150 px
        // scroll panel.
        entryFields.addField(Fields.FIELD_USER_TYPE, userTypeCombo);
        entryFields.addField(Fields.FIELD_INSURANCE, insurancesGroup);
        entryFields.addField(insurancesGroup.getCheckboxesScrollPanel()).setHeight(150);
        entryFields.addField(Fields.FIELD_AFFILIATE, affiliatesGroup);
        entryFields.addField(affiliatesGroup.getCheckboxesScrollPanel()).setHeight(150);
        entryFields.addField(Cases.OWNER, assigneesGroup);
        entryFields.addField(assigneesGroup.getCheckboxesScrollPanel()).setHeight(150);
        entryFields.addField(CaseInfo.CURRENT_DEPARTMENT_TEAM, departmentCombo);
        entryFields.addField(CaseInfo.CASE_TYPE, caseTypeCombo);
        entryFields.addField(Fields.FIELD_PRIORITY, priorityCombo);
        entryFields.addField(Cases.CASE_STATUS, caseStatusesMultiSelect);
        entryFields.addField(CaseInfo.CURRENT_CASE_STAGE, caseStagesGroup);
        entryFields.addField(caseStagesGroup.getCheckboxesScrollPanel()).setHeight(150);
        // The task due date label comes first, then the two radios and the time edit they control.
        entryFields.addField(Cases.TASK_DUE_DATE);
        entryFields.addField(allTaskTimeRadio);
        entryFields.addField(untilTaskTimeRadio);
        entryFields.addField(time);
        entryFields.addField(Fields.FIELD_DUE_DATE_FROM, dateFrom);
        entryFields.addField(Fields.FIELD_DUE_DATE_TO, dateTo);
        entryFields.setParent(this);
        entryFields.update();

        // For case lists the filter is persisted and applied. The default-chosen flag then records
        // whether the model equals the default state, and the header action records whether no
        // preset is selected.
        filterBtn.setOnClick(() -> {
            CasesFilterModelDto model = extractFilterModelFromFields();
            if (filterType == FilterType.CASE) {
                filterCaseListHandler(model).run();
                CasesUtils.setDefaultTemporaryFilterChosen(CasesUtils.isDefaultState(model));
                new HeaderCasesUpdateAction(caseFiltersBox.presetsCombo.getValue() == 0).post();
            } else {
                filterRelatedCaseHandler(model).run();
            }
        });
        resetBtn.setOnClick(getResetHandler());
    }

    @Override
    protected void initFilterValue() {
        initUserTypeCombo();
        initInsuranceCheckboxesGroup();
        initAffiliateCheckboxesGroup();
        initAssigneesCheckboxesGroup();
        initDepartmentCombo();
        initTypeCombo();
        initPriorityCombo();
        initStatusMultiSelect();
        initStatusesCheckboxesGroup();
    }

    private void initPriorityCombo(){
        for(CasePriority priority : CasePriority.values()){
            priorityCombo.add(priority, priority.getId());
        }
    }

    private void initDepartmentCombo() {
        for (DepartmentEnum department : DepartmentEnum.values()) {
            departmentCombo.add(department, department.getId());
        }
    }

    private void initTypeCombo() {
        for (CaseType type : CaseType.values()) {
            caseTypeCombo.add(type, type.getId());
        }
    }

    private void initStatusMultiSelect() {
        for (CaseStatus status : CaseStatus.values()) {
            caseStatusesMultiSelect.add(status, status.getId());
        }
    }

    private Runnable setOnClickRadio() {
        return () -> {
            time.setAlpha(!allTaskTimeRadio.isChecked());
            entryFields.update();
        };
    }

    public ComboField getDepartmentCombo() {
        return departmentCombo;
    }

    public ComboField getCaseTypeCombo() {
        return caseTypeCombo;
    }

    public MultiSelectField getCaseStatusesMultiSelect() {
        return caseStatusesMultiSelect;
    }

    /**
     * Applies a case-list filter in one of two ways. With no preset selected (combo value 0), the
     * fields become the view mode's TEMPORARY filter, the sticky id is set to 0, and the filter is
     * applied and the popup closed only after the server confirms the save. With a preset
     * selected, the temporary filter is reset to the defaults in the background, the preset id
     * becomes sticky, and the filter is applied at once.
     */
    private Runnable filterCaseListHandler(CasesFilterModelDto model) {
        return () -> {
            if (caseFiltersBox.presetsCombo.getValue() == 0) {
                CaseFilterDto caseFilterDto = CasesUtils.fromModel(model);
                caseFilterDto.setUsagePeriod(FilterUsagePeriod.TEMPORARY);
                caseFilterDto.setCasesMode(casesState.getViewMode());

                CasesUtils.updateStickyFilterMapState(casesState.getViewMode(), 0);
                RestController.saveOrUpdateCaseFilter(caseFilterDto, saved -> {
                    new ClickFilterAction(model, filterType).post();
                    Popup.dismissAll(false);
                });
            } else {
                CaseFilterDto caseFilterDto = CasesUtils.getDefaultTemporaryFilter();
                caseFilterDto.setCasesMode(casesState.getViewMode());
                caseFilterDto.setUsagePeriod(FilterUsagePeriod.TEMPORARY);

                // The empty callback makes this save fire-and-forget, so the filter is applied
                // without waiting for it.
                RestController.saveOrUpdateCaseFilter(caseFilterDto, response -> {
                });

                CasesUtils.updateStickyFilterMapState(casesState.getViewMode(), caseFiltersBox.presetsCombo.getValue());
                new ClickFilterAction(model, filterType).post();
                Popup.dismissAll(false);
            }

            // This is posted in both branches. In the first branch it runs before the save
            // callback has applied the filter.
            CasesActions.UPDATE_FILTERS_COMBO_STICKIES_DOTS.post();
        };
    }

    /**
     * Related-case filtering only posts the action and closes the popup; it saves nothing.
     */
    private Runnable filterRelatedCaseHandler(CasesFilterModelDto model) {
        return () -> {
            new ClickFilterAction(model, filterType).post();
            Popup.dismissAll(false);
        };
    }

    /**
     * Restores every field from the default temporary filter. For case lists it also clears the
     * preset selection and keeps the popup open, so the user must still press Filter. For other
     * types it closes the popup and applies the defaults at once, adding the selected case's
     * ticket id for related cases.
     */
    protected Runnable getResetHandler() {
        return () -> {
            CasesFilterModelDto model = CasesUtils.getDefaultTemporaryFilter();

            userTypeCombo.setValue(model.getUserType());
            insurancesGroup.setCheckedIds(model.getInsurances());
            affiliatesGroup.setCheckedIds(model.getAffiliates());
            assigneesGroup.setCheckedIds(model.getAssignees());
            departmentCombo.setValue(model.getDepartment());
            caseTypeCombo.setValue(model.getCaseType());
            priorityCombo.setValue(model.getPriority());
            caseStatusesMultiSelect.setSelectedValues(model.getCaseStatuses());
            caseStagesGroup.setCheckedIds(model.getCaseStages());
            // Only the all radio is set here, and the time field takes the default model's task
            // time as it is.
            allTaskTimeRadio.checked(true);
            time.setValue(model.getTaskTime());
            dateFrom.setValue(model.getFromDate());
            dateTo.setValue(model.getToDate());
            model.setFromDate(model.getFromDate());
            model.setToDate(model.getToDate());

            if (filterType == FilterType.RELATED_CASE) {
                model.setTicketId(CasesState.getInstance().getSelectedCase().getTicket().getTicketId());
            }

            if (filterType == FilterType.CASE) {
                caseFiltersBox.presetsCombo.setValue(0);
                caseFiltersBox.updateButtonState();
            } else {
                Popup.dismissAll(false);
            }

            if (filterType != FilterType.CASE) {
                new ClickFilterAction(model, filterType).post();
            }
            // The fields are re-enabled because a loaded preset leaves them disabled.
            entryFields.setDisabled(false);
        };
    }

    /**
     * Copies a model into every field. For example, a model with task time 14:30 checks the until
     * radio and shows 14:30 with setAlpha(true). A null task time checks the all radio and shows
     * the device's current time with setAlpha(false), so switching to until starts from the
     * current time.
     */
    private void setValueToFilterFromModel(CasesFilterModelDto model) {
        userTypeCombo.setValue(model.getUserType());
        insurancesGroup.setCheckedIds(model.getInsurances());
        affiliatesGroup.setCheckedIds(model.getAffiliates());
        assigneesGroup.setCheckedIds(model.getAssignees());
        departmentCombo.setValue(model.getDepartment());
        caseTypeCombo.setValue(model.getCaseType());
        priorityCombo.setValue(model.getPriority());
        caseStatusesMultiSelect.setSelectedValues(model.getCaseStatuses());
        caseStagesGroup.setCheckedIds(model.getCaseStages());

        LocalTime taskTime = model.getTaskTime();
        boolean isUntilTimePresent = taskTime != null;
        allTaskTimeRadio.checked(!isUntilTimePresent);
        untilTaskTimeRadio.checked(isUntilTimePresent);

        time.setValue(isUntilTimePresent ? model.getTaskTime() : XVL.device.getCurrentDateTime(0).toLocalTime());
        time.setAlpha(isUntilTimePresent);

        // A null selected case counts as not a patient.
        CaseDto caseDto = CasesState.getInstance().getSelectedCase();
        boolean isPatient = caseDto != null && CasesUtils.isPatient(caseDto.getTicket());
        // Date fields are active only for related cases of a non-patient ticket
        boolean isDateActive = filterType == FilterType.RELATED_CASE && !isPatient;
        dateFrom.setValue(model.getFromDate()).setAlpha(isDateActive);
        dateTo.setValue(model.getToDate()).setAlpha(isDateActive);

        entryFields.update();
    }

    /**
     * Reads every field back into a new model, the reverse of setValueToFilterFromModel. Combo
     * values are unboxed with intValue(), and the task time is kept only when the until radio is
     * checked; otherwise it is null.
     */
    private CasesFilterModelDto extractFilterModelFromFields() {
        CasesFilterModelDto model = new CasesFilterModelDto();

        model.setUserType(userTypeCombo.getValue().intValue());
        model.setInsurances(insurancesGroup.getCheckedIds());
        model.setAffiliates(affiliatesGroup.getCheckedIds());
        model.setAssignees(assigneesGroup.getCheckedIds());
        model.setDepartment(departmentCombo.getValue().intValue());
        model.setCaseType(caseTypeCombo.getValue().intValue());
        model.setPriority(priorityCombo.getValue().intValue());
        model.setCaseStatuses(caseStatusesMultiSelect.getSelectedValues());
        model.setCaseStages(caseStagesGroup.getCheckedIds());
        model.setTaskTime(untilTaskTimeRadio.isChecked() ? time.getValue() : null);
        model.setFromDate(dateFrom.getValue());
        model.setToDate(dateTo.getValue());

        // For related cases the ticket id comes from the case currently selected in CasesState.
        if (filterType == FilterType.RELATED_CASE) {
            model.setTicketId(CasesState.getInstance().getSelectedCase().getTicket().getTicketId());
        }
        return model;
    }

    /**
     * Preset bar, shown only for case lists: a combo of saved filters with Save, Edit and Delete
     * buttons. A combo value of 0 means no preset is selected. A chosen preset is read-only until
     * Edit is pressed, and editInProcess tracks that edit until Save.
     */
    private class CaseFiltersBox extends Group {

        private final Group comboGroup;
        private final Combo presetsCombo;
        private final Button save;
        private final Button edit;
        private final Button delete;

        private boolean editInProcess;

        CaseFiltersBox() {
            setBackground(XVL.Colors.LIGHT_BLUE)
                    .setRadius(10);

            comboGroup = (Group) new Group()
                    .setParent(this)
                    .setFrame(0, 15, 0, 0, 100, -15, 50, 0);

            // The change handler loads the chosen preset or, for value 0, resets the fields.
            presetsCombo = (Combo) new Combo()
                    .setOnChange(this::onComboSelectionAction)
                    .setPlaceholder(CaseInfo.MY_FILTERS);
            configCombo();

            LinearLayout panel = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
                    .setSpacing(10)
                    .setParent(this)
                    .setFrame(0, 0, 50, 0, 100, 0, 100, 0);

            // Save reads the fields at click time, so it stores whatever is currently entered.
            save = Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT, new Label().setHTML(CaseInfo.SAVE_UNDERLINE))
                    .setOnClick(() -> saveFilterHandler(extractFilterModelFromFields()));
            edit = Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT, new Label().setHTML(CaseInfo.EDIT_UNDERLINE))
                    .setOnClick(this::editFilterHandler);
            delete = Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT, new Label().setHTML(CaseInfo.DELETE_UNDERLINE))
                    .setOnClick(() -> deleteFilterHandler(savedFiltersMap.get(presetsCombo.getValue())));

            panel.addChild(save, LayoutSizedBox.fillHeightWithWidth(30, Unit.PX).setMargin(Indent.fromLTRB(15, 0, 0, 0)));
            panel.addChild(edit, LayoutSizedBox.fillHeightWithWidth(30, Unit.PX));
            panel.addChild(delete, LayoutSizedBox.fillHeightWithWidth(40, Unit.PX));
            // This must run after all three buttons exist, since it enables and disables them.
            updateButtonState();
        }

        private void configCombo() {
            presetsCombo
                    .setFont(AccountFonts.PLACEHOLDER_INSIDE)
                    .setParent(comboGroup);
            new Image()
                    .setResource(Pictures.BUTTON_COLLAPSE)
                    .setFrame(100, -12, 50, -5, 100, -2, 50, 5)
                    .setParent(comboGroup)
                    .bringToFront();
            new View()
                    .setBackground(XVL.Colors.DARK_GRAY)
                    .setParent(comboGroup)
                    .setFrame(0, 0, 100, -1, 100, 0, 100, 0);
        }

        /**
         * Sets the combo and then calls the selection handler directly, so the fields and buttons
         * follow the new value.
         */
        public void setFilterToCombo(CaseFilterDto caseFilter) {
            presetsCombo.setValue(caseFilter.getFilterId());
            onComboSelectionAction();
        }

        /**
         * Choosing a preset disables the entry fields and ends any edit. Choosing 0 runs the full
         * reset, which re-enables them.
         */
        public void onComboSelectionAction() {
            if (presetsCombo.getValue() == 0) {
                getResetHandler().run();
            } else {
                setValueToFilterFromModel(savedFiltersMap.get(presetsCombo.getValue()));
                getEntryFields().setDisabled(true);
                editInProcess = false;
                updateButtonState();
            }
        }

        private void editFilterHandler() {
            editInProcess = true;
            entryFields.setDisabled(false);
            updateButtonState();
        }

        /**
         * Asks for confirmation first. On Delete, the server removal starts and the map and combo
         * are refreshed when it returns. Clearing the sticky id to 0, marking the default
         * temporary filter chosen, reloading cases and resetting the fields all run at once,
         * without waiting for the server. Back has an empty handler.
         */
        private void deleteFilterHandler(CaseFilterDto dto) {
            Dialog.create(XVL.formatter.format(CaseInfo.FILTER_DELETE_CONFIRMATION, dto.getFilterName()))
                    .confirmation(Account.DELETE, () -> {
                        RestController.deleteCaseFilter(presetsCombo.getValue(), v ->
                                updateSavedFiltersMapAndCombo(() -> {
                                }));
                        CasesUtils.updateStickyFilterMapState(casesState.getViewMode(), 0);
                        CasesUtils.setDefaultTemporaryFilterChosen(true);

                        new LoadCasesByFilterAction().post();
                        CasesActions.UPDATE_FILTERS_COMBO_STICKIES_DOTS.post();

                        getResetHandler().run();
                    })
                    .auxButton(Wizard.BACK_LABEL, () -> {
                    });
        }

        /**
         * With a preset selected, the current fields are copied into its stored DTO and saved
         * under the same id. With none, a new DTO for the current view mode goes to
         * SaveFilterPopup so the user can name it. In both cases the edit ends and the buttons
         * update immediately, before the server replies.
         */
        private void saveFilterHandler(CasesFilterModelDto model) {
            if (presetsCombo.getValue() != 0) {
                RestController.saveOrUpdateCaseFilter(
                        CasesUtils.copyPropertiesFromModel(model, savedFiltersMap.get(presetsCombo.getValue())),
                        this::afterFilterSaveAction);
            } else {
                CaseFilterDto newFilterDto = CasesUtils.fromModel(model);
                newFilterDto.setCasesMode(CasesState.getInstance().getViewMode());
                SaveFilterPopup.show(newFilterDto, this::afterFilterSaveAction);
            }
            editInProcess = false;
            updateButtonState();
        }

        /**
         * The map and combo are refreshed first, so the returned filter's id exists in both before
         * it is selected. Its values are then applied once more from the server copy.
         */
        private void afterFilterSaveAction(CaseFilterDto filter) {
            updateSavedFiltersMapAndCombo(() -> {
                caseFiltersBox.setFilterToCombo(filter);
                CasesFilterDialog.this.setValueToFilterFromModel(filter);
            });
        }

        /**
         * The callback runs only after the map and combo are rebuilt from the fetched list, so
         * callers can look up ids in the fresh data. Temporary filters are skipped in both.
         */
        private void updateSavedFiltersMapAndCombo(Runnable runnable) {
            RestController.getCaseFilters(casesState.getViewMode(), list -> {
                for (CaseFilterDto item : list) {
                    if (item.getUsagePeriod() != FilterUsagePeriod.TEMPORARY)
                        savedFiltersMap.put(item.getFilterId(), item);
                }
                caseFiltersBox.updateComboValues(list);
                runnable.run();
            });
        }

        /**
         * Clears the combo and refills it with the names of non-temporary filters, keyed by their
         * ids.
         */
        public void updateComboValues(List<CaseFilterDto> list) {
            presetsCombo.clear();
            for (CaseFilterDto item : list) {
                if (item.getUsagePeriod() != FilterUsagePeriod.TEMPORARY) {
                    presetsCombo.add(item.getFilterName(), item.getFilterId());
                }
            }
        }

        /**
         * Example: with no preset (0), only Save is enabled. A preset that is not being edited
         * disables Save and enables Edit and Delete. A preset under edit enables Save and disables
         * Edit, Delete, Filter and Reset, so the edit has to be saved first.
         */
        public void updateButtonState() {
            boolean presetSelected = presetsCombo.getValue() != 0;
            save.setDisabled(presetSelected && !editInProcess);
            edit.setDisabled(!presetSelected || editInProcess);
            delete.setDisabled(!presetSelected || editInProcess);

            filterBtn.setDisabled(editInProcess);
            resetBtn.setDisabled(editInProcess);
        }
    }

    /**
     * One-shot popup that asks for a name for a new filter. It keeps the DTO and the callback to
     * run after a successful save.
     */
    private static final class SaveFilterPopup {

        private final Edit filterNameEdit = new Edit();

        private final CaseFilterDto dto;
        private final Consumer<CaseFilterDto> onSave;

        private SaveFilterPopup(CaseFilterDto dto, Consumer<CaseFilterDto> onSave) {
            this.dto = dto;
            this.onSave = onSave;
        }

        public static void show(CaseFilterDto dto, Consumer<CaseFilterDto> onSave) {
            new SaveFilterPopup(dto, onSave).drawFilterPopup();
        }

        /**
         * The name edit and a dark gray label share one group, which becomes the popup's content.
         * OK calls saveFilterClick.
         */
        private void drawFilterPopup() {
            Group group = new Group();

            filterNameEdit
                    .setPlaceholder(CaseInfo.FILTER_NAME)
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setParent(group);

            new Label()
                    .setBackground(XVL.Colors.DARK_GRAY)
                    .setParent(group)
                    .setFrame(0, 0, 100, -1, 100, 0, 100, 0);

            CustomizablePopup.create()
                    .setTitle(CaseInfo.SAVE_FILTER)
                    .setSize(CustomizablePopup.Sizes.SMALL)
                    .addCloseButton(true)
                    .addContent(group, 22)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, this::saveFilterClick), true)
                    .show();
        }

        /**
         * If StringUtils.isNotEmpty rejects the name, the click does nothing. Otherwise the DTO is
         * named, marked PERMANENT so it appears in the preset combo, and saved. The server's copy
         * goes to onSave, and an error opens a dialog for it.
         */
        private void saveFilterClick() {
            if (StringUtils.isNotEmpty(filterNameEdit.getValue())) {
                dto.setFilterName(filterNameEdit.getValue());
                dto.setUsagePeriod(FilterUsagePeriod.PERMANENT);
                RestController.saveOrUpdateCaseFilter(dto, new RestController.Callback<CaseFilterDto>() {
                    @Override
                    public void result(CaseFilterDto caseFilterDto) {
                        onSave.accept(caseFilterDto);
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String code, Map<String, Object> params) {
                        Dialog.create(error);
                    }
                });
            }
        }
    }
}
