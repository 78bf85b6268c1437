/*
 * Keeps one lazily created, process-wide holder for the callback that receives the chosen policy.
 * Setting it before the list opens lets the presenter hand the selection back, and clear drops it
 * after use or on cleanup. The wizard flag is read live from the shared account-management state
 * rather than stored here.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.api.InsurancePolicyDto;

import java.util.function.Consumer;

public final class PolicyListState {
    private static PolicyListState instance;

    public static PolicyListState getInstance() {
        if (instance == null) {
            instance = new PolicyListState();
        }
        return instance;
    }

    private Consumer<InsurancePolicyDto> policySelectCallback;

    public Consumer<InsurancePolicyDto> getPolicySelectCallback() {
        return policySelectCallback;
    }

    public void setPolicySelectCallback(Consumer<InsurancePolicyDto> policySelectCallback) {
        this.policySelectCallback = policySelectCallback;
    }

    public boolean isFromWizard() {
        return AccountManagementSharedState.getInstance().isFromWizard();
    }

    public void clear() {
        this.policySelectCallback = null;
    }

}
