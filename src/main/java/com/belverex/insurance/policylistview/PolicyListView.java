/*
 * Adds to the shared MVP and account-workflow view contracts one call that appends a policy
 * record; its logo and date may be null.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;

public interface PolicyListView extends
        BaseMvp.View,
        VisualComponent,
        AccountWorkflowViewLogic
{
    void addPolicyRecord(String companyLogo, String policyName, String policyDate, Runnable runnable, boolean isDisabled);
}
