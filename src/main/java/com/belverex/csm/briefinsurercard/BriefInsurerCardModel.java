/*
 * Contract for fetching an insurer's card field texts, keyed by card field and handed to a
 * consumer rather than returned.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.data.InsurerCardFieldEnum;

import java.util.Map;
import java.util.function.Consumer;

public interface BriefInsurerCardModel {
    void findBriefInsurerCard(int insurerId, int packageId, Consumer<Map<InsurerCardFieldEnum, String>> map);
}
