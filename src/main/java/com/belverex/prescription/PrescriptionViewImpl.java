/*
 * Builds the prescription screen as a tab panel attached to the given page, holding three tabs at
 * indexes 1, 2 and 3. Each tab's view is registered with its own new presenter before being
 * wrapped in a tab. The first two tabs post a parameterless notification whenever their handler
 * fires, to initialize prescription data and to refresh country groups. The third tab holds the
 * referral rules view and has no handler.
 */
package com.belverex.prescription;

import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.prescription.actions.PrescriptionActions;
import com.belverex.prescription.countriesrules.PrescriptionCountryRulesPresenter;
import com.belverex.prescription.countriesrules.PrescriptionCountryRulesViewImpl;
import com.belverex.prescription.countrygroups.CountryGroupsPresenter;
import com.belverex.prescription.countrygroups.CountryGroupsViewImpl;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.belverex.prescription.referralrules.ReferralRulesPresenter;
import com.belverex.prescription.referralrules.ReferralRulesViewImpl;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;

public class PrescriptionViewImpl extends Group implements PrescriptionView {

    public PrescriptionViewImpl(Page page) {
        setParent(page);
        TabPanel prescriptionTabPanel = new TabPanel<>(40);
        prescriptionTabPanel.setParent(this);
        prescriptionTabPanel.setAnimation(TabPanel.Animation.FADE, 300);


        PrescriptionCountryRulesViewImpl prescriptionCountryRulesView = new PrescriptionCountryRulesViewImpl();
        BaseMvp.register(new PrescriptionCountryRulesPresenter(), prescriptionCountryRulesView);
        Tab countryRulesTab = new Tab(PrescriptionLanguage.COUNTRY_GROUPS, prescriptionCountryRulesView);
        // The method reference means the notification is posted each time the handler runs, not
        // once when the panel is built.
        countryRulesTab.setHandler(PrescriptionActions.INITIALIZE_PRESCRIPTION_DATA::post);
        prescriptionTabPanel.addElement(1, countryRulesTab);

        CountryGroupsViewImpl countryGroupsView = new CountryGroupsViewImpl();
        BaseMvp.register(new CountryGroupsPresenter(), countryGroupsView);
        Tab countryGroupsTab = new Tab(PrescriptionLanguage.COUNTRIES, countryGroupsView);
        countryGroupsTab.setHandler(PrescriptionActions.COUNTRY_GROUP_REFRESH::post);
        prescriptionTabPanel.addElement(2, countryGroupsTab);

        ReferralRulesViewImpl referralRulesView = new ReferralRulesViewImpl();
        BaseMvp.register(new ReferralRulesPresenter(), referralRulesView);
        Tab referralRulesTab = new Tab(PrescriptionLanguage.REFERRAL_RULES, referralRulesView);
        // No handler is set on this tab, so it posts no notification.
        prescriptionTabPanel.addElement(3, referralRulesTab);
    }

}
