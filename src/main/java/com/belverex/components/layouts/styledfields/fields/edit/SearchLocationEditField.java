/*
 * A search edit that asks RestController for place predictions as the user types and lists them
 * below the input as LocationResultView rows. Each change runs the suggestion handler before the
 * caller's listener. requestSuggestions waits 500 ms, then sends the text with the restricted
 * country and the current coordinates. When the answer arrives it rebuilds the rows and sets the
 * field's height to fit them. layoutAction, if set, runs after each height change.
 */
package com.belverex.components.layouts.styledfields.fields.edit;

import com.belverex.api.MapsLocationDto;
import com.belverex.api.RestController;
import com.belverex.data.DataLocation;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.home.homeview.patientview.resultview.components.views.LocationResultView;
import com.belverex.language.Countries;
import com.belverex.language.Home;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.function.Consumer;

public class SearchLocationEditField extends EditField {

    private final Group resultsGroup;
    private final Runnable defaultOnChangeHandler;
    private Consumer<MapsLocationDto> onLocationClick;
    /**
     * Text of the last answered query; repeating it, ignoring case, sends no new request.
     */
    private String lastLocation;
    /**
     * Set when a scheduled request is sent and cleared when its answer arrives; the change handler
     * also clears it before each call to requestSuggestions.
     */
    private boolean requesting;
    private Runnable layoutAction;
    private Countries restrictedCountry;
    /**
     * Sum of the row heights laid out from the latest answer.
     */
    private int groupHeight;

    public SearchLocationEditField() {
        this(Home.LOCATION_UNKNOWN);
    }

    public SearchLocationEditField(Language.Dictionary dictionary) {
        getEditor().setKeyboard(BaseEdit.Input.SEARCH);
        setHolder(new LocationEditHolder());
        resultsGroup = new Group();
        resultsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        resultsGroup.setParent(this);
        defaultOnChangeHandler = defaultOnChangeHandler();
        getDecoration().setBackground(XVL.Colors.WHITE);
        setPlaceholder(dictionary);
        // Installs the wrapper even with no caller consumer, so that a click still collapses the
        // list.
        setOnClickAction(null);
        layoutResults(0);
    }

    public SearchLocationEditField setLayoutAction(Runnable layoutAction) {
        this.layoutAction = layoutAction;
        return this;
    }

    public SearchLocationEditField setOnClickAction(Consumer<MapsLocationDto> onLocationClick) {
        this.onLocationClick = (mapsLocationDto) -> {
            // Collapses the list before the caller's consumer sees the picked location.
            layoutResults(0);
            if (onLocationClick != null) {
                onLocationClick.accept(mapsLocationDto);
            }
        };
        return this;
    }

    public SearchLocationEditField setRestrictedCountry(Countries restrictedCountry) {
        this.restrictedCountry = restrictedCountry;
        return this;
    }

    private Runnable defaultOnChangeHandler() {
        return () -> {
            requesting = false;
            requestSuggestions();
        };
    }

    private void layoutResults(int height) {
        resultsGroup.setFrame(0, 64, 0, 0);
        // The field height is 64 plus the rows: for example, three rows of 40 give 184, and zero
        // collapses it to the bare input.
        getMeasurements().setHeight(height + 64);
        if (layoutAction != null) {
            layoutAction.run();
        }
    }

    @Override
    protected void configureBaseContentStyle() {
        super.configureBaseContentStyle();
        getErrorLabel().setFrame(0, 48, 0, 16);
    }

    @SuppressWarnings("nullness")
    private void requestSuggestions() {
        if (requesting) {
            return;
        }
        String locationInput = getEditor().getValue();
        // Null, empty or repeated text sends nothing. Empty text also collapses the list and
        // forgets lastLocation, so retyping the same query asks again.
        if (locationInput == null || StringUtils.isEmpty(locationInput)
                || locationInput.equalsIgnoreCase(lastLocation)) {
            if (StringUtils.isEmpty(locationInput)) {
                layoutResults(0);
                lastLocation = null;
            }
            return;
        }
        XVL.device.schedule(this, 500, () -> {
            requesting = true;
            RestController.predictLocations(locationInput, restrictedCountry,
                    DataLocation.latitude(), DataLocation.longitude(), locationList -> {
                        requesting = false;
                        lastLocation = locationInput;
                        // Walks backwards so that removing a row does not shift the ones not yet
                        // visited; children that are not result rows stay.
                        for (int i = resultsGroup.getChildren().size() - 1; i >= 0; i--) {
                            View view = resultsGroup.getChildren().get(i);
                            if (view instanceof LocationResultView) {
                                view.setParent(null);
                            }
                        }
                        groupHeight = 0;
                        int index = 0;
                        // A null answer is treated as an empty list, which clears the rows.
                        for (MapsLocationDto location : locationList != null ? locationList : Collections.<MapsLocationDto>emptyList()) {
                            LocationResultView view = new LocationResultView(location);
                            view.setOnClick(
                                    () -> HomeUtils.locationClickHandler(location, onLocationClick));
                            view.setIdentifier(
                                    "addressResult_" + index);
                            // Each row's height comes from the group's current width, and the rows
                            // stack: heights 40 and 56 put the second row at 40 and leave
                            // groupHeight at 96.
                            int height = view.calcHeight(resultsGroup.getAbsoluteRectangle().width());
                            view.setFrame(0, 0, 0, groupHeight, 100, 0, 0, height);
                            view.setParent(resultsGroup);
                            groupHeight += height;
                            index++;
                        }
                        XVL.screen.refresh();
                        String search = getEditor().getValue();
                        // If the text changed while the request was in flight, asks again for the
                        // new text.
                        if (search != null && !search.equalsIgnoreCase(lastLocation)) {
                            requestSuggestions();
                        }
                        // Collapses when the edit was emptied meanwhile, even though rows were
                        // just built.
                        if (StringUtils.isEmpty(getEditor().getValue())) {
                            layoutResults(0);
                        } else {
                            layoutResults(groupHeight);
                        }
                    });
        });
    }

    /**
     * Makes each edit change run the suggestion handler before the caller's listener.
     */
    private final class LocationEditHolder extends EditHolder {

        @Override
        public void setOnChange(Runnable onChange) {
            getEditor().setOnChange(() -> {
                defaultOnChangeHandler.run();
                onChange.run();
            });
        }
    }
}
