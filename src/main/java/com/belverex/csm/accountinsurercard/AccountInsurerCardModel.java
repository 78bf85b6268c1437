/*
 * Asynchronous access to one insurer's card: both operations hand the resulting field-to-value map
 * to a callback instead of returning it, so the presenter redraws from whatever arrives.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.api.InsurerCardValueDto;
import com.belverex.data.InsurerCardFieldEnum;

import java.util.Map;
import java.util.function.Consumer;

public interface AccountInsurerCardModel {
    void findBasicInsurerCard(Integer insurerId, Consumer<Map<InsurerCardFieldEnum, InsurerCardValueDto>> callback);

    void saveBasicInsurerCard(Map<InsurerCardFieldEnum, String> requestDto, int insurerId, Consumer<Map<InsurerCardFieldEnum, InsurerCardValueDto>> callback);
}
