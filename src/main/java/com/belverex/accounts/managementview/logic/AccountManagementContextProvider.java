/*
 * Holds the context for the account management screens: the current view mode and a Page, layered
 * on the generic ContextProvider. The constructor fixes the first mode, and setType may replace it
 * later. isPopupMode reads whichever mode is current when it is called. The page stays null until
 * setPage is called.
 */
package com.belverex.accounts.managementview.logic;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.TypeProvider;
import com.belverex.data.MainContainer;
import com.zenrarex.xvl.Page;

public class AccountManagementContextProvider<T> extends ContextProvider<T> implements TypeProvider<AccountManagementViewModeEnum> {

    private Page page;
    private AccountManagementViewModeEnum type;

    public AccountManagementContextProvider(AccountManagementViewModeEnum type) {
        this.type = type;
    }

    @Override
    public AccountManagementViewModeEnum getType() {
        return type;
    }

    @Override
    public void setType(AccountManagementViewModeEnum type) {
        this.type = type;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * The six modes passed to isType are exactly the constants ending in POPUP. The other six
     * modes, all ending in PAGE, are left out.
     */
    public boolean isPopupMode() {
        return isType(
                AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP,
                AccountManagementViewModeEnum.ADD_COVERAGE_POPUP,
                AccountManagementViewModeEnum.RESET_PASSWORD_POPUP,
                AccountManagementViewModeEnum.ADD_PATIENT_POPUP,
                AccountManagementViewModeEnum.PATIENT_LIST_POPUP,
                AccountManagementViewModeEnum.POLICY_LIST_POPUP
        );
    }

    /**
     * Returns true whenever the global EMAIL_ADDRESS parameter is non-null, even if it is an empty
     * string. It ignores this provider's mode and page.
     */
    public boolean isEmailPredefined() {
        return MainContainer.parameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS) != null;
    }
}
