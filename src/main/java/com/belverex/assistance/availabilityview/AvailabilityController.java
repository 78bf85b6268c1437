/*
 * Keeps the availability view in step with the signed-in subscriber and the chosen insurance
 * company. On each update it re-seeds the view from the current policy fields when either has
 * changed, then fetches the initial partner data if none is cached. initialize must run first,
 * because update reads the state it creates. Seeding is done by posting actions rather than by
 * writing the state directly.
 */
package com.belverex.assistance.availabilityview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.RestController;
import com.belverex.assistance.availabilityview.actions.AvailabilityActions;
import com.belverex.assistance.availabilityview.actions.PreselectLocation;
import com.belverex.assistance.availabilityview.actions.SelectLanguage;
import com.belverex.assistance.availabilityview.actions.SelectSpeciality;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.UserDetails;
import com.belverex.language.Category;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AvailabilityController extends Page {

    public static final String PREFIX_AVAILABILITY = "availability";
    private AvailabilityState state;

    @Override
    public void initialize() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // AvailabilityState comes from getInstance, and the presenter below gets this same object.
        state = AvailabilityState.getInstance();

        BaseMvp.register(new AvailabilityPresenter(state), new AvailabilityViewImpl(this));
    }

    @Override
    public boolean update(Map<String, String> uriBuilder) {
        int companyId = AssistanceSharedContext.getInstance().getSelectedCompanyId();

        // && binds tighter than ||, so the view is re-seeded when no subscriber is recorded, when
        // the subscriber differs, or when a non-zero selected company differs from the stored one.
        // For example, stored company 3 with selected company 0 does not re-seed through the last
        // clause.
        if (state.getCurrentSubscriberId() == 0
                || state.getCurrentSubscriberId() != UserDetails.subscriberId()
                || state.getCompanyId() != companyId && companyId != 0) {
            // The subscriber is stored before seeding, so a later update for the same subscriber
            // skips this block unless the company clause fires.
            state.setCurrentSubscriberId(UserDetails.subscriberId());
            AvailabilityActions.CONFIGURE_VIEW_BY_INSURANCE_COMPANY.post();
            AssistanceSharedContext assistanceSharedContext = AssistanceSharedContext.getInstance();
            String latitude = assistanceSharedContext.getPolicyField(InsuranceIdFieldsEnum.LATITUDE);
            String longitude = assistanceSharedContext.getPolicyField(InsuranceIdFieldsEnum.LONGITUDE);
            if (latitude != null && longitude != null) {
                // A location is preselected only when both coordinates are present; a value that
                // Double.parseDouble cannot read throws NumberFormatException out of update.
                new PreselectLocation(Double.parseDouble(latitude), Double.parseDouble(longitude)).post();
            }

            String language = assistanceSharedContext.getPolicyField(InsuranceIdFieldsEnum.LANGUAGE);
            if (language != null) {
                SpokenLanguage preselectedLanguage = SpokenLanguage.findSpokenLanguage(language.toLowerCase());
                new SelectLanguage(preselectedLanguage).post();
            }
            String specialityString = assistanceSharedContext.getPolicyField(InsuranceIdFieldsEnum.SPECIALITY);
            if (specialityString != null) {
                // A speciality text with no matching Category falls back to GENERAL instead of
                // skipping the selection.
                Category category = Category.find(specialityString).orElse(Category.GENERAL);
                new SelectSpeciality(category).post();
            }
        }
        // Partner data is requested only while none is cached; the callback caches it, posts
        // CONFIGURE_PACKAGE_TYPE and records the subscriber id.
        if (AssistanceSharedContext.getInstance().getInitialPartnerDataDto() == null) {
            RestController.getInitialPartnerData(initialPartnerDataDto -> {
                AssistanceSharedContext.getInstance().setInitialPartnerDataDto(initialPartnerDataDto);
                CoverageDetailsActions.CONFIGURE_PACKAGE_TYPE.post();
                AssistanceSharedContext.getInstance().setSubscriberId(UserDetails.subscriberId());
            });
        }
        return true;
    }
}
