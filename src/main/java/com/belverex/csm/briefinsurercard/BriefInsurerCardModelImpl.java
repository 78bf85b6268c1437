/*
 * Fetches the current insurer card fields through RestController and hands the resulting map to
 * the caller's consumer. The request is made by insurer id; packageId is not passed on.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.api.RestController;
import com.belverex.data.InsurerCardFieldEnum;

import java.util.Map;
import java.util.function.Consumer;

public class BriefInsurerCardModelImpl implements BriefInsurerCardModel {

    @Override
    public void findBriefInsurerCard(int insurerId, int packageId, Consumer<Map<InsurerCardFieldEnum, String>> map) {
        RestController.getCurrentInsurerCardFields(insurerId, map::accept);
    }
}
