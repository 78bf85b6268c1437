/*
 * Page for the insurer card screen: initialize posts a LoadInitialDataAction whose callback
 * creates the presenter and its view and registers them with BaseMvp; update accepts any
 * parameters and always returns true.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AccountInsurerCardController extends Page {

    public static final String PREFIX_URL = "account_insurer_card";

    @Override
    public void initialize() {
        new LoadInitialDataAction(this::initView).post();
    }

    private void initView() {
        AccountInsurerCardPresenter presenter = new AccountInsurerCardPresenter();
        BaseMvp.register(presenter, new AccountInsurerCardViewImpl(this, presenter));
    }

    @Override
    public boolean update(Map<String, String> params) {
        return true;
    }
}
