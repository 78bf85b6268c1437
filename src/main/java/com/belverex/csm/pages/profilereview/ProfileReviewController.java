/*
 * Entry page for profile review. initialize wires the shared state, presenter and view together
 * through BaseMvp.register, and each update posts the URL parameters as a UrlTransferEvent for the
 * presenter's init.
 */
package com.belverex.csm.pages.profilereview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.profilereview.action.UrlTransferEvent;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class ProfileReviewController extends Page {

  public final static String PREFIX_PROFILE_REVIEW = "profile_review";

  @Override
  public void initialize() {
    ProfileReviewState state = ProfileReviewState.getInstance();
    ProfileReviewPresenter presenter = new ProfileReviewPresenter(state);
    BaseMvp.register(presenter, new ProfileReviewViewImpl(this, presenter));
  }

  @Override
  public boolean update(Map<String, String> parameters) {
    new UrlTransferEvent(parameters).post();
    return true;
  }
}
