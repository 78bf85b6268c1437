/*
 * Turns a SelectedBrandingAction into a list of insurer cards. The handler registered in
 * onLoadModule stores the policy number in the shared SelectedBrandState. It then has the view
 * clear and refill its panel with one card per insurer, and finally appends the
 * can't-find-insurance warning. Clicking a card records the company in AddCoverageState and routes
 * to the "policy" page with the "add" parameter. It then posts the combo update and a company
 * id-field change.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.AddCoverageState;
import com.belverex.accounts.addcoverageview.action.IdFieldChangedAction;
import com.belverex.accounts.addcoverageview.selectedbrandpage.action.SelectedBrandingAction;
import com.belverex.accounts.addcoverageview.selectedbrandpage.action.UpdateSelectCoverageComboBrandingAction;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.language.Account;
import com.belverex.language.FileType;

import java.util.Map;

public class SelectedBrandPresenter implements BaseMvp.Presenter<SelectedBrandView> {

    private SelectedBrandView view;
    private final PageRouter router;
    private final SelectedBrandState state;

    public SelectedBrandPresenter(PageRouter router) {
        this.router = router;
        this.state = SelectedBrandState.getInstance();
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(SelectedBrandingAction.class, this::companyBrandingHandler);
    }

    @Override
    public void setView(SelectedBrandView view) {
        this.view = view;
    }

    private void companyBrandingHandler(SelectedBrandingAction action) {

        state.setPolicyNumber(action.getPolicyNumber());
        addInsurerCardsForBranding(InsuranceDetails.getCompanyValuesForBranding(action.getCompanyIdsAction()));
        // The warning is added after the cards because prepare() inside addInsurerCardsForBranding
        // clears the panel, which would remove an earlier warning.
        view.addTextWarningGoPrivateToPopup(Account.CANT_FIND_INSURANCE_WARNING);
    }

    private void addInsurerCardsForBranding(Map<Integer, String> insurerValues) {
        view.prepare();
        view.setTextBranding();

        // Customer support users get the light-background logo variant; all other users get the
        // square logo.
        FileType type = User.isCustomerSupport() ? FileType.LIGHT_BACKGROUND_LOGO : FileType.SQUARE_LOGO;
        for (Map.Entry<Integer, String> entry : insurerValues.entrySet()) {
            String logoUrl = InsuranceDetails.getLogoUrlByInsurerIdAndLogoType(entry.getKey(), type);
            view.addInsurerCardForBranding(logoUrl, entry.getValue(), getRunnableForInsurerCard(entry.getKey()));
        }

        view.repaint();
    }

    private Runnable getRunnableForInsurerCard(int companyId) {
        // The policy number is read from state when the card is clicked, not when the card is
        // built, so a later SelectedBrandingAction changes what an older card sends.
        return () -> {
            AddCoverageState.getInstance().setCompanyId(companyId);
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("policy").addParam("add").build());
            new UpdateSelectCoverageComboBrandingAction(companyId, state.getPolicyNumber()).post();
            // The company id is sent as text, so company 42 posts "42" for the COMPANY field.
            new IdFieldChangedAction(InsuranceIdFieldsEnum.COMPANY, String.valueOf(companyId)).post();
        };
    }
}
