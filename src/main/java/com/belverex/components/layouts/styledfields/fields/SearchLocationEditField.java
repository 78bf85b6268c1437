/*
 * Turns a search edit into a location-suggestion box. Each change clears the in-flight flag and
 * requests suggestions. After a 500 ms delay the current text is sent to the prediction service
 * along with the device's country and coordinates. The answer replaces any earlier
 * LocationResultView rows in the results group, stacked top to bottom, and the total height goes
 * to the resultsFrame consumer. If the text changed while the request was out, another request
 * follows.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.api.MapsLocationDto;
import com.belverex.api.RestController;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.data.DataLocation;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.home.homeview.patientview.resultview.components.views.LocationResultView;
import com.belverex.language.Home;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class SearchLocationEditField extends EditField {

    private final Group resultsGroup;
    private final Runnable defaultOnChangeHandler;
    /**
     * Receives the total height of the suggestion rows after each answer. It must be set before
     * the first answer arrives, because the callback calls it without a null check.
     */
    private Consumer<Integer> resultsFrame;

    private boolean requesting;
    /**
     * The last text answered. Text equal to it, ignoring case, is not requested again.
     */
    private String lastLocation;
    private int groupHeight;
    private Consumer<MapsLocationDto> onLocationClick;

    public SearchLocationEditField(Group resultsGroup) {
        super(Home.LOCATION_UNKNOWN);
        getEditor().setKeyboard(BaseEdit.Input.SEARCH);
        setHolder(new LocationEditHolder());

        this.resultsGroup = resultsGroup;
        resultsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        defaultOnChangeHandler = defaultOnChangeHandler();

        setBackground(XVL.Colors.WHITE);
    }

    public void setResultsFrame(Consumer<Integer> resultsFrame) {
        this.resultsFrame = resultsFrame;
    }

    public void setOnClickAction(Consumer<MapsLocationDto> onLocationClick) {
        this.onLocationClick = onLocationClick;
    }

    public Group getResultsGroup() {
        return resultsGroup;
    }

    private Runnable defaultOnChangeHandler() {
        return () -> {
            // The flag is cleared before requesting, so a new keystroke is never blocked by an
            // earlier request.
            requesting = false;
            requestSuggestions();
        };
    }

    private void requestSuggestions() {
        if (requesting) {
            return;
        }

        final String lookFor = getEditor().getValue();
        // Null text, or text matching the last answered text while ignoring case, sends no
        // request.
        if (lookFor == null || lookFor.equalsIgnoreCase(lastLocation)) {
            return;
        }

        XVL.device.schedule(this, 500, () -> {
            requesting = true;
            RestController.predictLocations(lookFor, DataLocation.country(), DataLocation.latitude(), DataLocation.longitude(), new RestController.Callback<List<MapsLocationDto>>() {
                @Override
                public void result(List<MapsLocationDto> response) {
                    requesting = false;
                    lastLocation = lookFor;

                    // Walks backwards so that removing a child does not shift the indexes still to
                    // visit. Only suggestion rows are removed, and any other children stay.
                    for (int idx = resultsGroup.getChildren().size() - 1; idx >= 0; idx--) {
                        View child = resultsGroup.getChildren().get(idx);
                        if (child instanceof LocationResultView) {
                            child.setParent(null);
                        }
                    }

                    groupHeight = 0;

                    // A null answer is treated as an empty list, so old rows are still cleared and
                    // a height of 0 is reported.
                    for (final MapsLocationDto location : response != null ? response : Collections.<MapsLocationDto>emptyList()) {
                        final LocationResultView view = new LocationResultView(location);
                        view.setOnClick(() -> HomeUtils.locationClickHandler(location, onLocationClick));
                        final int viewHeight = view.calcHeight(resultsGroup.getAbsoluteRectangle().width());
                        // Rows are stacked by running height. For rows of 60 and 40 px, the tops
                        // are at 0 and 60 and the reported total is 100.
                        view.setFrame(0, 0, 0, groupHeight, 100, 0, 0, viewHeight);
                        view.setParent(resultsGroup);
                        groupHeight += viewHeight;
                    }

                    XVL.screen.refresh();

                    final String currentText = getEditor().getValue();
                    // Text typed during the round trip triggers a follow-up request for the newer
                    // text.
                    if (currentText != null && !currentText.equalsIgnoreCase(lastLocation)) {
                        requestSuggestions();
                    }

                    resultsFrame.accept(groupHeight);
                }
            });
        });
    }

    private class LocationEditHolder extends EditHolder {

        @Override
        public void setOnChange(Runnable runnable) {
            getEditor().setOnChange(() -> {
                // The suggestion logic runs before the caller's change listener.
                defaultOnChangeHandler.run();
                runnable.run();
            });
        }
    }
}
