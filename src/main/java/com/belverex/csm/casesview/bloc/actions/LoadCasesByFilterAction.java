/*
 * Requests the cases list from the server for the current filter and view mode, posts the result
 * as a LoadedCasesState, and then runs the same load again every minute. The filter and a one-time
 * registration flag are static, so the most recently constructed action sets the filter that every
 * later load uses, including loads started by the timer. A load happens only for users with one of
 * three grants and only when a view mode is set.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.api.CaseFilterDto;
import com.belverex.api.RestController;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.states.LoadedCasesState;
import com.belverex.csm.casesview.components.caseslistview.actions.HeaderCasesUpdateAction;
import com.belverex.csm.enums.CasesMode;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class LoadCasesByFilterAction implements NotificationCenter.Notification {
    /**
     * 60,000 ms, so the next load is scheduled one minute after each response arrives.
     */
    private static final int MILLISECONDS_TO_CASES_REFRESH = 60_000;
    /**
     * Shared key for the scheduled refresh; every call passes this same object.
     */
    private static final Object CASE_TIMER = new Object();
    private final CasesState context;
    private static CaseFilterDto filter;
    private static boolean registered;

    public LoadCasesByFilterAction() {
        this(null);
    }

    public LoadCasesByFilterAction(CaseFilterDto dto) {
        // Built before the static filter is replaced, with true when no filter was passed in.
        new HeaderCasesUpdateAction(dto == null);

        // A null argument becomes an empty CaseFilterDto, so loadCases never sends a null filter.
        LoadCasesByFilterAction.filter = dto == null ? new CaseFilterDto() : dto;
        this.context = CasesState.getInstance();

        // Each posted action triggers loadCases on itself
        if (!registered) {
            NotificationCenter.register(getClass(), LoadCasesByFilterAction::loadCases);
            // Set after the first construction, so later actions do not register the handler
            // again.
            registered = true;
        }
    }

    private void loadCases() {
        // Users without any of these grants get no request and no timer, so the periodic refresh
        // never starts for them.
        if (UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            CasesMode viewMode = context.getViewMode();

            if (viewMode != null) {
                // Stays disabled until the response callback re-enables it as its first step.
                new DisableCaseModeComboAction(true).post();
                RestController.getCasesByFilter(filter, cases -> {
                    new DisableCaseModeComboAction(false).post();
                    new LoadedCasesState(cases).post();

                    // Saves the view mode captured before the request, not whatever mode is
                    // current when the response arrives.
                    XVL.config.set("CASE_MODE_SAVE", viewMode.getId());
                    // Schedules this same load again, so once it has started it repeats each
                    // minute and reads the static filter anew on each run.
                    XVL.device.schedule(CASE_TIMER, MILLISECONDS_TO_CASES_REFRESH, this::loadCases);
                });
            }
        }
    }
}
