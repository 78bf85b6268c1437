/*
 * A native view with no widget of its own that opens the Google Play in-app review flow whenever
 * bringToFront is called. The review request completes asynchronously; on failure, only
 * ReviewException error codes are logged.
 */
package com.zenrarex.xvl;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public class RateUs extends View.NativeView {

    /**
     * Returns at once; the review flow launches later from the completion listener, and Play may
     * choose to show nothing.
     */
    @Override
    public View bringToFront() {
        ReviewManager manager = Main.reviewManager;
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(Main.activity, reviewInfo);
            } else {
                // There was some problem, log or handle the error code.
                if(task.getException() instanceof ReviewException){
                    // Failures with other exception types are dropped without logging.
                    ReviewException reviewException = (ReviewException) task.getException();
                    int reviewErrorCode = reviewException.getErrorCode();
                    XVL.device.log("Failed to obtain ReviewInfo, error code: " + reviewErrorCode);
                }
            }
        });
        return this;
    }

    @Override
    protected void initializeWidget() {}

    @Override
    protected android.view.View createElement() {
        // No Android view backs this element, which is why initializeWidget is empty.
        return null;
    }

}
