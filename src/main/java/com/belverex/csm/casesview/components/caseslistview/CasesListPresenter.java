/*
 * Drives the cases list screen by handling actions posted on the module's action bus and keeping
 * the loaded list, the selected case and the view mode in the shared CasesState singleton.
 * onLoadModule registers every handler and then starts loading: initCasesLoading picks the mode's
 * sticky filter or its TEMPORARY filter, fetching or creating that one through RestController, and
 * posts LoadCasesByFilterAction. When a LoadedCasesState arrives, the list is sorted, kept with
 * the selected case, stored and repainted. setView must be called before onLoadModule, because the
 * loading path already calls the view.
 */
package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.belverex.api.CaseFilterDto;
import com.belverex.api.CasesFilterModelDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.bloc.actions.DisableCaseModeComboAction;
import com.belverex.csm.casesview.bloc.actions.LoadCasesByFilterAction;
import com.belverex.csm.casesview.bloc.actions.LoadUserCasesAction;
import com.belverex.csm.casesview.bloc.actions.clicks.CasesModeChangedAction;
import com.belverex.csm.casesview.bloc.actions.clicks.ClickFilterAction;
import com.belverex.csm.casesview.bloc.states.LoadedCasesState;
import com.belverex.csm.casesview.components.caseslistview.actions.HeaderCasesUpdateAction;
import com.belverex.csm.casesview.components.caseslistview.actions.SetFilterIsDefaultAction;
import com.belverex.csm.casesview.logic.CasesFilterSort;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.CasesMode;
import com.belverex.csm.enums.FilterUsagePeriod;
import com.belverex.data.Notifications;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;

import java.util.List;
import java.util.Optional;

public class CasesListPresenter implements BaseMvp.Presenter<CasesListView> {

    private final CasesState context = CasesState.getInstance();
    /**
     * Holds the sort applied to each loaded list before it is stored and painted.
     */
    private final CasesFilterSort casesFilterSort;

    private CasesListView view;

    public CasesListPresenter() {
        casesFilterSort = new CasesFilterSort();
    }

    @Override
    public void setView(CasesListView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
    }

    @Override
    public void onLoadModule() {
        // Each registration binds an action class or constant to a handler. The handlers read and
        // write the same CasesState, so they share that state.
        registerActionHandler(LoadedCasesState.class, this::loadedCasesHandler);
        registerActionHandler(ClickFilterAction.class, this::clickFilterActionHandler);
        registerActionHandler(LoadUserCasesAction.class, this::loadUserCases);
        registerActionHandler(SetFilterIsDefaultAction.class, this::updateFiltersButtonLabel);
        registerActionHandler(HeaderCasesUpdateAction.class, this::updateCasesHeader);
        registerActionHandler(CasesActions.CLICK_ON_CASES_MENU, this::clickOnShowCasesMenuHandler);
        registerActionHandler(CasesActions.SELECT_NEXT_CASE, this::selectNextCaseHandler);
        // Before the first list has loaded (null) there is nothing to repaint; loadedCasesHandler
        // paints it when it comes.
        registerActionHandler(CasesActions.REPAINT_CASES, () -> {
            if (context.getCases() != null) {
                repaintCasesGroup(context.getCases());
            }
        });
        registerActionHandler(CasesActions.SCROLL_TO_SELECTED_CASE, () -> context.setScrollToSelectedItem(true));
        // Reloads by the mode's sticky filter, or by its TEMPORARY filter when none is chosen.
        registerActionHandler(CasesActions.UPDATE_CASE_LIST, this::initCasesLoading);
        registerActionHandler(CasesModeChangedAction.class, this::casesModeChangedHandler);
        registerActionHandler(CasesActions.UPDATE_FILTERS_COMBO_STICKIES_DOTS, this::updateFilterComboStickiesDots);
        // On logout the sticky filters are dropped and the mode dots are refreshed. A filterless
        // load is then posted and the mode combo is disabled.
        registerActionHandler(Notifications.LOGGED_OUT, () -> {
            CasesUtils.clearStickyFilters();
            updateFilterComboStickiesDots();
            new LoadCasesByFilterAction().post();
            new DisableCaseModeComboAction(true).post();
        });

        // Loading starts only after every handler is registered, so the results posted back are
        // never missed by this presenter.
        initCasesLoading();
        setIfFiltersDefault();
    }

    private void clickOnShowCasesMenuHandler() {
        view.showCasesMenu();
    }

    private void updateFiltersButtonLabel(SetFilterIsDefaultAction action) {
        view.updateFiltersButtonLabel(action);
    }

    private void updateCasesHeader(HeaderCasesUpdateAction action) {
        view.updateCasesHeader(action);
    }

    private void loadedCasesHandler(LoadedCasesState loadedCasesState) {
        // The list returned by sort must be modifiable, because the selected case may be inserted
        // into it below.
        List<CaseDto> cases = casesFilterSort.sort(loadedCasesState.getCases());

        // A selected case that the new filter no longer matches is put at index 0, so it stays
        // visible and selectable. Matching is by case id, so the case is never added twice.
        if (context.getSelectedCase() != null && cases.stream().noneMatch(caseDto -> caseDto.getCaseId() == context.getSelectedCaseId())) {
            cases.add(0, context.getSelectedCase());
        }
        context.setCases(cases);

        repaintCasesGroup(context.getCases());
        CasesActions.UPDATE_CASE_MESSAGE_STATE.post();
    }

    private void selectNextCaseHandler() {
        view.selectNextCase(context.getSelectedCaseId(), context.getViewMode());
    }

    private void clickFilterActionHandler(ClickFilterAction action) {
        CasesFilterModelDto ticketCasesFilterModel = action.getTicketCasesFilterModel();

        // A related-case filter needs a selected case with a ticket; this branch dereferences both
        // without checking for null. Non-patient tickets reload that user's cases over the date
        // range. Patient tickets only save the model and refresh the related tab.
        if (AbstractFilterDialog.FilterType.RELATED_CASE == action.getFilterType() && !CasesUtils.isPatient(CasesState.getInstance().getSelectedCase().getTicket())) {
            // The lower bound is the start of its day (00:00) and the upper bound the end of its day.
            LocalDateTime fromTime = LocalDateTime.of(ticketCasesFilterModel.getFromDate(), LocalTime.of(0, 0));
            LocalDateTime toTime = LocalDateTime.of(ticketCasesFilterModel.getToDate(), LocalTime.of(23, 59));

            CasesUtils.saveTicketCasesFilterModel(ticketCasesFilterModel, action.getFilterType());
            new LoadUserCasesAction(CasesState.getInstance().getSelectedCase().getTicket().getTicketId(), fromTime, toTime).post();

        } else if (AbstractFilterDialog.FilterType.RELATED_CASE == action.getFilterType()) {
            CasesUtils.saveTicketCasesFilterModel(ticketCasesFilterModel, action.getFilterType());
            CasesActions.UPDATE_RELATED_CASE_TAB.post();

        } else {
            CasesActions.UPDATE_CASE_LIST.post();
        }
    }

    private void repaintCasesGroup(List<CaseDto> cases) {
        // The last argument is true when the current mode has no sticky filter. The header uses it
        // to size the filter button.
        view.repaintCasesList(cases, context.getSelectedCase(), CasesUtils.getStickyFilterByCaseMode(context.getViewMode()) == null);

        // The scroll request is consumed only when more than one case is listed, and the flag is
        // cleared after use so later repaints do not jump. With a single case, the flag stays set
        // until a repaint with two or more cases.
        if (context.isScrollToSelectedItem() && context.getCases().size() > 1) {
            view.setSelectedItem(context.getSelectedCaseId());
            context.setScrollToSelectedItem(false);
        }

        // Each repaint fetches the mode's filters again to refresh the default-filter marker.
        setIfFiltersDefault();
    }

    private void loadUserCases(LoadUserCasesAction action) {
        RestController.getCases(action.getTicketId(), action.getFrom(), action.getTo(), cases -> {
            // The selected case is appended at the end here, unlike in loadedCasesHandler, and
            // this requires a selected case to exist.
            if (cases.stream().noneMatch(caseDto -> caseDto.getCaseId() == context.getSelectedCase().getCaseId())) {
                cases.add(context.getSelectedCase());
            }
            context.setUserCases(cases);

            CasesActions.UPDATE_RELATED_CASE_TAB.post();
        });
    }

    private void initCasesLoading() {
        updateFilterComboStickiesDots();
        CasesMode viewMode = context.getViewMode();

        CaseFilterDto stickyFilterByCaseMode = CasesUtils.getStickyFilterByCaseMode(viewMode);
        if (stickyFilterByCaseMode == null) {
            // When there is no sticky filter, the first TEMPORARY filter of the mode is used. If
            // the mode has none, a default temporary filter is saved and the list is loaded by the
            // copy the server returns.
            RestController.getCaseFilters(viewMode, caseFilters -> {
                Optional<CaseFilterDto> filter = caseFilters.stream().filter(item -> item.getUsagePeriod() == FilterUsagePeriod.TEMPORARY).findFirst();
                if (filter.isPresent()) {
                    new LoadCasesByFilterAction(filter.get()).post();
                } else {
                    CaseFilterDto defaultTemporaryFilter = CasesUtils.getDefaultTemporaryFilter();
                    defaultTemporaryFilter.setCasesMode(viewMode);
                    defaultTemporaryFilter.setUsagePeriod(FilterUsagePeriod.TEMPORARY);

                    RestController.saveOrUpdateCaseFilter(defaultTemporaryFilter, caseFilterDto -> new LoadCasesByFilterAction(caseFilterDto).post());
                }
            });
        } else {
            new LoadCasesByFilterAction(stickyFilterByCaseMode).post();
        }
    }

    private void casesModeChangedHandler(CasesModeChangedAction action) {
        // The mode is stored before the save, so the callback's sticky-filter lookup reads the new
        // mode.
        context.setViewMode(action.getSelectedMode());
        CaseFilterDto defaultTemporaryFilter = CasesUtils.getDefaultTemporaryFilter();
        defaultTemporaryFilter.setCasesMode(action.getSelectedMode());
        defaultTemporaryFilter.setUsagePeriod(FilterUsagePeriod.TEMPORARY);
        // Switching mode resets the mode's temporary filter to the default. Only after the save
        // succeeds are the header updated and the list reloaded through UPDATE_CASE_LIST.
        RestController.saveOrUpdateCaseFilter(defaultTemporaryFilter, caseFilterDto -> {
            boolean noStickyFilterChosen = CasesUtils.getStickyFilterByCaseMode(context.getViewMode()) == null;

            CasesUtils.setDefaultTemporaryFilterChosen(noStickyFilterChosen);

            new HeaderCasesUpdateAction(noStickyFilterChosen).post();

            CasesActions.UPDATE_CASE_LIST.post();
        });
    }

    private void updateFilterComboStickiesDots() {
        view.updateComboStickiesDots(CasesUtils.getStickyFiltersMap());
    }

    private void setIfFiltersDefault() {
        // Only the first TEMPORARY filter counts. If the mode has none, nothing is posted and the
        // button label keeps its current state.
        RestController.getCaseFilters(context.getViewMode(), caseFilters -> {
            caseFilters.stream()
                    .filter(item -> item.getUsagePeriod() == FilterUsagePeriod.TEMPORARY)
                    .findFirst()
                    .ifPresent(filter -> {
                        boolean filterChosen = CasesUtils.isDefaultState(filter);
                        CasesUtils.setDefaultTemporaryFilterChosen(filterChosen);
                        new SetFilterIsDefaultAction(filterChosen).post();
                    });
        });
    }
}
