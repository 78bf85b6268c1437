/*
 * Page that shows doctor availability for an insurance policy. initialize wires the presenter and
 * view around the shared AvailabilityState singleton, and update runs on each visit to decide
 * whether the view must be reconfigured. Reconfiguring is done by posting actions that the
 * presenter handles, and initial partner data is fetched once into AssistanceSharedContext.
 */
package com.belverex.assistance.availabitilyview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.RestController;
import com.belverex.assistance.availabitilyview.actions.AvailabilityActions;
import com.belverex.assistance.availabitilyview.actions.PreselectLocation;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AvailabilityController extends Page {

    public static final String PREFIX_AVAILABILITY = "availability";

    private AvailabilityState state;

    @Override
    public void initialize() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // The state is a singleton, so its values outlive this page instance and let update
        // compare them with the current subscriber and company.
        state = AvailabilityState.getInstance();
        BaseMvp.register(new AvailabilityPresenter(state), new AvailabilityViewImpl(this));
    }

    @Override
    public boolean update(Map<String, String> params) {
        int companyId = AssistanceSharedContext.getInstance().getSelectedCompanyId();
        // Reconfigures when no subscriber is recorded yet (0), the logged-in subscriber changed,
        // or a nonzero company selected elsewhere differs from the one in state; a selected
        // company of 0 never forces this on its own.
        if (state.getCurrentSubscriberId() == 0
                || state.getCurrentSubscriberId() != UserDetails.subscriberId()
                || (state.getCompanyId() != companyId && companyId != 0)) {
            // Recorded before posting, so a later update with the same subscriber and company
            // skips this block.
            state.setCurrentSubscriberId(UserDetails.subscriberId());
            AvailabilityActions.CONFIGURE_VIEW_BY_INSURANCE_COMPANY.post();
            AssistanceSharedContext context = AssistanceSharedContext.getInstance();
            String latitude = context.getPolicyField(InsuranceIdFieldsEnum.LATITUDE);
            String longitude = context.getPolicyField(InsuranceIdFieldsEnum.LONGITUDE);
            // Both policy fields must be present; Double.parseDouble throws NumberFormatException
            // if either is not numeric.
            if (latitude != null && longitude != null) {
                new PreselectLocation(Double.parseDouble(latitude), Double.parseDouble(longitude)).post();
            }
        }
        // Fetched only while nothing is cached; the callback stores the data before posting
        // CONFIGURE_PACKAGE_TYPE, so it is already in the context when that action is handled.
        if (AssistanceSharedContext.getInstance().getInitialPartnerDataDto() == null) {
            RestController.getInitialPartnerData(partnerData -> {
                AssistanceSharedContext.getInstance().setInitialPartnerDataDto(partnerData);
                CoverageDetailsActions.CONFIGURE_PACKAGE_TYPE.post();
                AssistanceSharedContext.getInstance().setSubscriberId(UserDetails.subscriberId());
            });
        }
        return true;
    }
}
