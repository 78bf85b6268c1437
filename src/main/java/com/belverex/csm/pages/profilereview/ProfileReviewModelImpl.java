/*
 * Sends one review event through RestController.createEvent. On success it posts CLEAR_EVENTS only
 * for follow-ups, then EVENT_CREATED, which ProfileReviewPresenter handles by refreshing other
 * views and leaving the page.
 */
package com.belverex.csm.pages.profilereview;

import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.pages.profilereview.action.SuccessfulSaveEvent;

import java.util.Map;

/**
 * Concrete {@link ProfileReviewModel}. Wraps {@code createEvent} and
 * triggers {@link EventActions#CLEAR_EVENTS} (when {@code isFollowUp})
 * plus {@link SuccessfulSaveEvent#EVENT_CREATED}.
 */
public class ProfileReviewModelImpl implements ProfileReviewModel {

  @Override
  public void saveEventAndUpdateEventsGroup(EventDto eventDto, boolean isFollowUp) {
    RestController.createEvent(eventDto, new RestController.Callback<Void>() {
      @Override
      public void result(Void object) {
        if (isFollowUp) {
          EventActions.CLEAR_EVENTS.post();
        }

        SuccessfulSaveEvent.EVENT_CREATED.post();
      }

      @Override
      public void error(com.belverex.language.Error error, String errorText, Map<String, Object> parameters) {
        // No error gets special handling here, unlike the processing-time model, which intercepts
        // APPOINTMENT_CHANGED.
        RestController.Callback.super.error(error, errorText, parameters);
      }
    });
  }
}
