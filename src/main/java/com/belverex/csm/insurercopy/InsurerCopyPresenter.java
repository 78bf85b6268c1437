/*
 * Coordinates the insurer copy screen: view events write the company and the source and target
 * environments into an InsurerCopyState, and a change of company or source reloads the insurer
 * through the model. Loaded insurers come back as SuccessfulGetInsurerForCopyAction to
 * updateInsurer, which stores the new id and name for the tabs to read and then refreshes the
 * view, so setView must run before the first result arrives.
 */
package com.belverex.csm.insurercopy;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.insurercopy.actions.SuccessfulGetInsurerForCopyAction;
import com.belverex.data.Environment;

public class InsurerCopyPresenter implements BaseMvp.Presenter<InsurerCopyView> {

    private InsurerCopyView view;
    private final InsurerCopyState state = new InsurerCopyState();
    private final InsurerCopyModel model = new InsurerCopyModelImpl();
    private final PageRouter router;

    public InsurerCopyPresenter(PageRouter router) {
        this.router = router;
    }

    @Override
    public void onLoadModule() {
        // Routes posted SuccessfulGetInsurerForCopyAction instances to updateInsurer.
        registerActionHandler(SuccessfulGetInsurerForCopyAction.class, this::updateInsurer);
    }

    @Override
    public void setView(InsurerCopyView view) {
        this.view = view;
    }

    public void onRadioButtonClicked(Environment environment) {
        state.setTargetEnvironment(environment);
    }

    /**
     * The state is updated first so that the reload reads the newly chosen environment together
     * with the current company.
     */
    public void onEnvironmentComboChanged(Environment environment) {
        setSourceEnvironment(environment);
        getInsurerByIdAndEnvironment();
    }

    public void onCompanyComboChanged(int companyId) {
        setCompanyId(companyId);
        getInsurerByIdAndEnvironment();
    }

    public void onNewCompanyId(int insurerId) {
        state.setNewCompanyId(insurerId);
    }

    public void onNewCompanyName(String insurerName) {
        state.setNewCompanyName(insurerName);
    }

    public void onCopyButtonClick() {
        // Sends the current selections; after the copy the model reloads the company from the
        // target environment, so the fields then show the copied insurer.
        model.copyInsurer(state.getCompanyId(), state.getSourceEnvironment(), state.getTargetEnvironment());
    }

    public void onTokenButtonClick(int companyId) {
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("insurer-token")
                .addParam("id", companyId)
                .build());
    }

    public void updateInsurer(SuccessfulGetInsurerForCopyAction action) {
        InsuranceCopyDto insurer = action.getInsurer();
        state.setNewCompanyId(insurer.getId());
        state.setNewCompanyName(insurer.getName());
        view.fieldsUpdate();
    }

    public void setCompanyId(int companyId) {
        state.setCompanyId(companyId);
    }

    public void setSourceEnvironment(Environment environment) {
        state.setSourceEnvironment(environment);
    }

    public void setTargetEnvironment(Environment environment) {
        state.setTargetEnvironment(environment);
    }

    /**
     * Uses whatever company and source environment the state holds; the view sets both before its
     * first call.
     */
    public void getInsurerByIdAndEnvironment() {
        model.getInsurerByIdAndEnvironment(state.getCompanyId(), state.getSourceEnvironment());
    }

    public int getInsurerNewId() {
        return state.getNewCompanyId();
    }

    public String getInsurerNewName() {
        return state.getNewCompanyName();
    }
}
