/*
 * Notification holding a list of reviews and a showAsNewList flag for receivers to read. Both are
 * final and set only by the constructor, and the list is stored as passed in.
 */
package com.belverex.doctor.actions;

import com.belverex.api.ReviewDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class DoctorPageRenderReviewAction implements NotificationCenter.Notification {

  private final List<ReviewDto> reviewList;
  private final boolean showAsNewList;

  public DoctorPageRenderReviewAction(List<ReviewDto> reviewList, boolean showAsNewList) {
    this.reviewList = reviewList;
    this.showAsNewList = showAsNewList;
  }

  public List<ReviewDto> getReviewList() {
    return reviewList;
  }

  public boolean isShowAsNewList() {
    return showAsNewList;
  }
}
