/*
 * View-side contract in which implementers must supply repaint and updateViewState, while prepare
 * and configureLogo default to doing nothing.
 */
package com.belverex.accounts.managementview.logic;

import com.belverex.api.InsuranceCompanyClientDto;

public interface AccountWorkflowViewLogic {

    int repaint();

    void updateViewState();

    default void prepare() {
    }

    default void configureLogo(InsuranceCompanyClientDto companyClient) {
    }
}
