/*
 * Implements the card model by forwarding each call to RestController, passing callback::accept as
 * the reply handler so whatever RestController hands back goes straight to the presenter's
 * callback.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.api.InsurerCardValueDto;
import com.belverex.api.RestController;
import com.belverex.data.InsurerCardFieldEnum;

import java.util.Map;
import java.util.function.Consumer;

public class AccountInsurerModelImpl implements AccountInsurerCardModel {
    @Override
    public void findBasicInsurerCard(Integer insurerId, Consumer<Map<InsurerCardFieldEnum, InsurerCardValueDto>> callback) {
        RestController.getInsurerCardFields(insurerId, callback::accept);
    }

    @Override
    public void saveBasicInsurerCard(Map<InsurerCardFieldEnum, String> requestDto, int insurerId, Consumer<Map<InsurerCardFieldEnum, InsurerCardValueDto>> callback) {
        RestController.saveInsurerCard(requestDto, insurerId, callback::accept);
    }
}
