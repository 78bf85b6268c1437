package com.belverex.csm.interpreterview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.User;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Page;

import java.util.Map;
import java.util.Objects;

/**
 * Page of the interpreter form. Creates the presenter and view inside method
 * {@link #initialize()} with this Page as their owner.
 */
public class InterpreterController extends Page {

    public static final String PREFIX_URL = "interpreter";

    public static final String ID = "id";

    private InterpreterContract.InterpreterPresenter presenter;

    private InterpreterContract.InterpreterView view;

/**
 * It is used for one-time initialization of presenter and view
 */
    @Override
    public void initialize() {
        // Also set again in update, which runs on every navigation to this page.
        SharedContext.setCurrentlyActiveModule(ModuleType.INTERPRETERS);
        InterpreterContextProvider contextProvider = new InterpreterContextProvider(this);
        presenter = new InterpreterPresenterImpl(contextProvider, new PageRouter(this));
        InterpreterViewImpl viewImpl = new InterpreterViewImpl(presenter, contextProvider);
        view = viewImpl;
        BaseMvp.register(presenter, viewImpl);
        contextProvider.setPortraitProvider(this::isPortrait);
    }

    /**
     * Resets the selected interpreter before the page is opened.
     */
    @Override
    public void open() {
        // Runs before super.open so the page starts from an empty form. update then loads the
        // interpreter from the URL id, if there is one.
        presenter.unselectInterpreter();
        super.open();
    }

    /**
     * Loads the interpreter given by the URL parameter; users without view access are sent to
     * the home page.
     */
    @Override
    public boolean update(Map<String, String> parameters) {
        // view is null until initialize has run. Until then, or without a valid user, nothing
        // loads and false is returned.
        if (User.isValid() && !Objects.isNull(view)) {
            if (!PermissionUtils.isInterpreterViewAccess()) {
                hyperlink("home");
                return false;
            }
            SharedContext.setCurrentlyActiveModule(ModuleType.INTERPRETERS);
            presenter.loadInterpreter(parseId(parameters));
            return true;
        }
        return false;
    }

    /**
     * A missing id gives 0, which opens the create form. A non-numeric id, for example "abc",
     * redirects to the bare interpreter URL and also gives 0.
     */
    private int parseId(Map<String, String> parameters) {
        if (parameters.containsKey(ID)) {
            try {
                return Integer.parseInt(parameters.get(ID));
            } catch (NumberFormatException ignore) {
                hyperlink(InterpreterController.PREFIX_URL);
                return 0;
            }
        } else {
            return 0;
        }
    }
}
