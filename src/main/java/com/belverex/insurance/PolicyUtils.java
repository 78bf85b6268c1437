/*
 * Helpers that open a link from a page and then record a matching event with the server. Both
 * discard the server's response through an empty callback.
 */
package com.belverex.insurance;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.Page;

public final class PolicyUtils {

    public static final double CORRECT_NEGATIVE_VALUE_FOR_SAVING_EXCESS = -1;

    private PolicyUtils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Opens the current company's renewal URL before posting the renewal event.
     */
    public static void processRenewPolicy(Page page) {
        page.hyperlink(InsuranceDetails.company().getPolicyRenewalURL());
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.POLICY_RENEW);
        RestController.createEvent(eventDto, response -> {
        });
    }

    public static void processAnotherClaim(Page page, String url) {
        page.hyperlink(url);
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.INSURANCE_ANOTHER_CLAIM);
        RestController.createEvent(eventDto, response -> {
        });
    }
}
