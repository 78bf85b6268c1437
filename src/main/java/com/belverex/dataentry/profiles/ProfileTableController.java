/*
 * Page behind the profile table: initialize builds the presenter and view and registers them as a
 * pair, and each update parses the URL parameters into the shared ProfileTableState before
 * refreshing anything. open records whether the cases module is active. update uses that flag to
 * choose between redirecting back to a case and redrawing the view. The PREFIX constants are the
 * URL parameter keys that ProfileTableState reads and that the presenter's filter links write
 * back.
 */
package com.belverex.dataentry.profiles;

import com.belverex.api.RestController;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.dataentry.profiles.actions.ProfileTableActions;
import com.belverex.dataentry.profiles.views.ProfileTableView;
import com.belverex.dataentry.profiles.views.ProfileTableViewImpl;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class ProfileTableController extends Page {
    public static final String PREFIX_PROFILE_TABLE = "profiles";
    public static final String PREFIX_AGG_ID = "agg-id";
    public static final String PREFIX_CASE_ID = "case-id";
    public static final String PREFIX_SPECIALITY = "speciality";
    public static final String PREFIX_LATITUDE = "latitude";
    public static final String PREFIX_LONGITUDE = "longitude";
    public static final String PREFIX_VISIT_TYPE = "visit-type";
    public static final String PREFIX_EXCLUDE_PROFILE_IDS = "exclude-profile-ids";
    public static final String PREFIX_ACTIVE_AGGREGATORS_IDS = "active-agg-ids";
    public static final String PREFIX_COUNTRY = "country";
    public static final String PREFIX_PRESCRIPTION_ONLY = "prescription-only";
    public static final String PREFIX_COMPANY_ID = "company-id";

    private ProfileTableView view;
    /**
     * Set in open; true only when the page was opened while the cases module was active.
     */
    private boolean isCasesInitialized = false;

    @Override
    public void initialize() {
        PermissionUtils.eligibilityAssertion(this);
        ProfileTablePresenter presenter = new ProfileTablePresenter();
        view = new ProfileTableViewImpl(this, presenter);

        BaseMvp.register(presenter, view);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // State must be reparsed first, because loadInitialPartnerData and the branch below read
        // companyId and caseId from it.
        ProfileTableState.updateState(parameters);
        ProfileTableState.updateToken();
        loadInitialPartnerData();

        // A URL that carries a case id, on a page opened outside the cases module, posts
        // BACK_TO_CASE. The presenter handles this by linking to the case page instead of drawing
        // the grid.
        if (!isCasesInitialized && ProfileTableState.getInstance().hasCase()) {
            ProfileTableActions.BACK_TO_CASE.post();
        } else {
            view.updateView();
        }
        return true;
    }

    @Override
    public void open() {
        super.open();
        isCasesInitialized = SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
        view.resetStateFields();
    }

    private void loadInitialPartnerData() {
        final ProfileTableState state = ProfileTableState.getInstance();
        // Requests partner data only when a company id is present and specialties have not yet
        // been stored, so repeated updates do not refetch. The callback writes the result into the
        // shared state.
        if (state.getCompanyId() != 0 && state.getCompanySpecialties() == null) {
            RestController.getInitialPartnerData(dto -> {
                state.setCompanySpecialties(dto.getCompanySpecialties());
            });
        }
    }
}
