/*
 * Loads a doctor's reviews one set at a time, tracking the count in the shared DoctorPageState,
 * and posts a render action for each loaded set.
 */
package com.belverex.doctor;

import com.belverex.api.RestController;
import com.belverex.api.ReviewDto;
import com.belverex.doctor.actions.DoctorPageRenderReviewAction;
import com.belverex.language.Error;
import com.belverex.utils.OfflineMode;

import java.util.List;
import java.util.Map;

public class DoctorPageModel {

    private final DoctorPageState state;

    public DoctorPageModel(DoctorPageState state) {
        this.state = state;
    }

    /**
     * reset rewinds the set counter; each successful response increments it, so the next call
     * requests the following set.
     */
    public void setReviews(boolean reset) {
        if (reset) {
            state.resetReviewSetsNumber();
        }
        RestController.getProfileReviews(state.getProfile().getProfileId(), state.getReviewSetsNumber(),
                new RestController.Callback<List<ReviewDto>>() {
                    @Override
                    public void result(List<ReviewDto> response) {
                        OfflineMode.off();
                        state.addReviewSetsNumber();
                        new DoctorPageRenderReviewAction(response, reset).post();
                    }

                    @Override
                    public void error(Error error, String description, Map<String, Object> httpHeaders) {
                        // HTTP errors switch to offline mode when it is available; all other
                        // errors use the callback's default handling.
                        if (error == Error.HTTP && OfflineMode.available()) {
                            OfflineMode.on();
                        } else {
                            RestController.Callback.super.error(error, description, httpHeaders);
                        }
                    }
                }
        );
    }
}
