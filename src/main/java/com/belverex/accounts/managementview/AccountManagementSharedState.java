/*
 * Single shared store for the current and previous view mode and the flow type, which the
 * controller and presenter read and write to decide what to show.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.FlowTypeEnum;
import com.belverex.components.mvpbase.TypeProvider;

public final class AccountManagementSharedState implements TypeProvider<FlowTypeEnum> {

    private static AccountManagementSharedState instance;
    private AccountManagementViewModeEnum mode;
    private AccountManagementViewModeEnum prevMode;
    private FlowTypeEnum flowType;

    private AccountManagementSharedState() {}

    /**
     * Created on the first call; later calls return the same instance, so all callers share one
     * mode and flow type.
     */
    public static AccountManagementSharedState getInstance() {
        if (instance == null) {
            instance = new AccountManagementSharedState();
        }
        return instance;
    }

    public AccountManagementViewModeEnum getMode() {
        return mode;
    }

    public void setMode(AccountManagementViewModeEnum mode) {
        this.mode = mode;
    }

    public AccountManagementViewModeEnum getPrevMode() {
        return prevMode;
    }

    public void setPrevMode(AccountManagementViewModeEnum prevMode) {
        this.prevMode = prevMode;
    }

    public void setFlowType(FlowTypeEnum flowType) {
        setType(flowType);
    }

    /**
     * Compares the stored flow type with WIZARD through TypeProvider's isType.
     */
    public boolean isFromWizard() {
        return isType(FlowTypeEnum.WIZARD);
    }

    @Override
    public FlowTypeEnum getType() {
        return flowType;
    }

    @Override
    public void setType(FlowTypeEnum flowType) {
        this.flowType = flowType;
    }

    /**
     * Resets only the flow type; mode and prevMode stay, so the controller's same-mode check still
     * sees the last mode shown.
     */
    public void clearTransientData() {
        flowType = null;
    }
}
