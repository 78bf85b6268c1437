/*
 * Forwards requests to RestController and reports results through callbacks rather than return
 * values; every successful load is published as a SuccessfulGetInsurerForCopyAction.
 */
package com.belverex.csm.insurercopy;

import com.belverex.api.RestController;
import com.belverex.csm.insurercopy.actions.SuccessfulGetInsurerForCopyAction;
import com.belverex.data.Environment;

public class InsurerCopyModelImpl implements InsurerCopyModel {

    @Override
    public void copyInsurer(int companyId, Environment source, Environment target) {
        // Once the copy responds, the company is reloaded from the target environment, so
        // listeners then receive the copied insurer.
        RestController.copyInsurer(companyId, source, target, status -> getInsurerByIdAndEnvironment(companyId, target));
    }

    @Override
    public void getInsurerByIdAndEnvironment(int companyId, Environment environment) {
        RestController.getInsurerCopy(companyId, environment, insurer -> new SuccessfulGetInsurerForCopyAction(insurer).post());
    }
}
