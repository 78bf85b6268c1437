/*
 * Drives the cases module's middle section. On load it registers handlers for cases actions, click
 * and selection actions and a task-grid notification. Each handler reads the shared CasesState
 * singleton and forwards what it finds to the CasesInfoView. setView must run before any handler
 * fires, since the view is reached only through that field. The related-cases list is rebuilt on
 * each tab update, filtered by the related-case filter and sorted by the stored sort type.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.api.CaseDto;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.ChangeCaseSortTypeAction;
import com.belverex.csm.casesview.bloc.actions.SelectDoctorAndLocationAction;
import com.belverex.csm.casesview.bloc.actions.clicks.ClickOnShowGeneralSectionAction;
import com.belverex.csm.casesview.logic.CasesFilterSort;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.data.Notifications;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CasesInfoPresenter implements BaseMvp.Presenter<CasesInfoView> {
    /**
     * Maps each sort type to a descending comparator, where each lambda reverses its operands so
     * that later or higher values come first. With start times 10:00 and 11:00, the earlier case
     * compares as 1, so the 11:00 case sorts first. With status priorities 3 and 1,
     * Integer.compare(1, 3) returns -1, so priority 3 goes first. Only the three types put in the
     * static block have entries.
     */
    private static final Map<CasesFilterSort.CaseSortType, Comparator<CaseDto>> SORT_TYPE_COMPARATOR_MAP
            = new EnumMap<>(CasesFilterSort.CaseSortType.class);

    static {
        // Higher status priority first
        SORT_TYPE_COMPARATOR_MAP.put(CasesFilterSort.CaseSortType.SORT_BY_STATUS, (dto1, dto2) ->
                Integer.compare(CasesUtils.CASE_STATUS_PRIORITY_MAP.get(dto2.getStatus()),
                        CasesUtils.CASE_STATUS_PRIORITY_MAP.get(dto1.getStatus())));

        // Most recently created first
        SORT_TYPE_COMPARATOR_MAP.put(CasesFilterSort.CaseSortType.SORT_BY_LAST_LAST_CREATED, (dto1, dto2) ->
                (dto1.getStartTimestamp().isBefore(dto2.getStartTimestamp())) ? 1
                        : (dto2.getStartTimestamp().isBefore(dto1.getStartTimestamp())) ? -1 : 0);

        // Most recently updated first
        SORT_TYPE_COMPARATOR_MAP.put(CasesFilterSort.CaseSortType.SORT_BY_LAST_LAST_UPDATED, (dto1, dto2) ->
                (dto1.getLastEventTimestamp().isBefore(dto2.getLastEventTimestamp())) ? 1
                        : (dto2.getLastEventTimestamp().isBefore(dto1.getLastEventTimestamp())) ? -1 : 0);
    }

    /**
     * Holds no case data of its own; the selection, the user's cases and the sort type are read
     * from this shared state on every call.
     */
    private final CasesState context = CasesState.getInstance();
    private CasesInfoView view;

    private void updateMiddleSectionHandler() {
        view.updateSection(context.getSelectedCase());
    }

    private void updateRelatedCaseTabHandler() {
        view.updateRelatedCaseTab(context.getSelectedCase(),
                getFilteredSortedRelatedCases());
    }

    /**
     * A request to show the section still hides it when no case is selected.
     */
    private void handleShowGeneralSectionClick(ClickOnShowGeneralSectionAction event) {
        view.showGeneralSection(context.getSelectedCase() != null && event.isShow());
    }

    private void openEventsTabHandler() {
        view.openEventsTab();
    }

    private void addProfileAndLocationToTableHandler(SelectDoctorAndLocationAction action) {
        view.addProfileWithLocationToTable(action.getProfileId(), action.getLocationRevisionId());
    }

    private void disableButtonsInTaskTableHandler() {
        view.disableButtonsInTaskTable();
    }

    /**
     * Refreshes the filter model from the current RELATED_CASE filter settings before filtering,
     * so each call reflects the latest choices. The CasesFilterSort object itself is the stream
     * predicate.
     */
    private List<CaseDto> getFilteredSortedRelatedCases() {
        CasesFilterSort relatedCasesFilterSort = context.getRelatedCasesFilterSort();
        relatedCasesFilterSort.updateModel(CasesUtils.getTicketCasesFilterModel(AbstractFilterDialog.FilterType.RELATED_CASE));
        return context.getUserCases().stream()
                .filter(relatedCasesFilterSort)
                .sorted(SORT_TYPE_COMPARATOR_MAP.get(context.getCaseSortType()))
                .collect(Collectors.toList());
    }

    /**
     * Only records the sort type and does not refresh the view, so the new order appears at the
     * next UPDATE_RELATED_CASE_TAB.
     */
    private void changeCaseSortTypeAction(ChangeCaseSortTypeAction action) {
        context.setCaseSortType(action.getCaseSortType());
    }

    /**
     * Posts CLEAR_EVENTS before resetting the view, and forces the general section hidden.
     */
    private void unselectCaseHandler() {
        EventActions.CLEAR_EVENTS.post();
        view.unselectCase();
        view.showGeneralSection(false);
    }

    private void actualLocationCountryChangedHandler() {
        view.actualLocationCountryChanged(context.getSelectedCase());
    }

    private void actualLocationStateChangedHandler() {
        view.actualLocationStateChanged(context.getSelectedCase());
    }

    @Override
    public void setView(CasesInfoView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
    }

    /**
     * Registers ten handlers. Those keyed by a constant take no argument, while those keyed by an
     * action class receive the posted action instance.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(CasesActions.UPDATE_MIDDLE_SECTION, this::updateMiddleSectionHandler);
        registerActionHandler(CasesActions.UPDATE_RELATED_CASE_TAB, this::updateRelatedCaseTabHandler);
        registerActionHandler(CasesActions.ACTUAL_LOCATION_COUNTRY_CHANGED, this::actualLocationCountryChangedHandler);
        registerActionHandler(CasesActions.ACTUAL_LOCATION_STATE_CHANGED, this::actualLocationStateChangedHandler);
        registerActionHandler(CasesActions.OPEN_EVENTS_TAB, this::openEventsTabHandler);
        registerActionHandler(CasesActions.UNSELECT_CASE, this::unselectCaseHandler);
        registerActionHandler(ClickOnShowGeneralSectionAction.class, this::handleShowGeneralSectionClick);
        registerActionHandler(SelectDoctorAndLocationAction.class, this::addProfileAndLocationToTableHandler);
        registerActionHandler(Notifications.TASK_GRID_ROW_SELECTED, this::disableButtonsInTaskTableHandler);
        registerActionHandler(ChangeCaseSortTypeAction.class, this::changeCaseSortTypeAction);
    }
}
