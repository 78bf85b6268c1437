/*
 * Sends an event through RestController.createEvent. On its callback it posts
 * CREATE_EXPIRE_EVENT_SUCCESS, which the presenter handles in onUpdate.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;

public class UpdateCreditCardCsModel {

    public void createExpireCreditCardEvent(EventDto eventDto) {
        RestController.createEvent(eventDto, v -> UpdateCreditCardActions.CREATE_EXPIRE_EVENT_SUCCESS.post());
    }
}
