package com.belverex.csm.casesview;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.csm.casesview.bloc.actions.LoadCaseAction;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.enums.CasesMode;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Page;

import java.util.Map;

/**
 * The cases page: builds CasesViewImpl and CasesPresenter once the initial data has loaded, and
 * loads the case that the link's id names.
 */
public class CasesController extends Page {
    public static final String PREFIX_URL = "case";
    private final CasesState state = CasesState.getInstance();
    private CasesPresenter presenter;

    public CasesController() {
        new LoadInitialDataAction(this::initView).post();
    }

    @Override
    public void initialize() {
        NotificationCenter.register(CasesHyperlinkAction.class, this::hyperlink);
    }

    public void hyperlink(CasesHyperlinkAction action) {
        hyperlink(action.getHyperlink());
    }

    @Override
    public boolean update(Map<String, String> args) {
        PermissionUtils.eligibilityAssertion(this);
        if (presenter == null) return false;
        SharedContext.setCurrentlyActiveModule(ModuleType.CASES);
        int id = 0;
        try {
            id = Integer.parseInt(args.getOrDefault(CasesViewImpl.PREFIX_ID, "0"));
        } catch (NumberFormatException e) {
            hyperlink(PREFIX_URL);
        }
        if (id != 0 && id != state.getSelectedCaseId()) {
            // Stored before loading, so a repeated URL for the same case does not load it twice.
            state.setSelectedCaseId(id);
            new LoadCaseAction(id).post();
        }
        return true;
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.CASES);
        // The list opens on the mode that the header's mode combo shows first.
        if (state.getViewMode() == null) state.setViewMode(CasesMode.CASES_ASSIGNED_TO_ME);
        // Set once its handlers are registered: building the view updates the page, and a case id
        // handed on before that (e.g. "case&id=501" from the finance grid) would be lost.
        CasesPresenter casesPresenter = new CasesPresenter(state);
        BaseMvp.register(casesPresenter, new CasesViewImpl(this));
        presenter = casesPresenter;
    }
}
