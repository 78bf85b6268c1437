package com.belverex.csm.pages.profilereview;

import com.belverex.api.EventDto;

/**
 * Backend contract for profile-review creation. Currently exposes a
 * single method that creates an event and refreshes the events bloc.
 */
public interface ProfileReviewModel {
  /**
   * When isFollowUp is true, the events bloc is also cleared after a successful save.
   */
  void saveEventAndUpdateEventsGroup(EventDto eventDto, boolean isFollowUp);
}
