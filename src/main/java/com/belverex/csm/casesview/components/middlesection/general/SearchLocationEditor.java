/*
 * Provides a location search box whose typed text is sent to RestController.predictLocations after
 * a 500 delay, and whose predictions are laid out as a stack of LocationResultView rows in a
 * separate results panel. Every edit resets the requesting flag and calls requestSuggestions. That
 * method skips text already answered, compared ignoring case, and stops new calls while a request
 * is in flight. Each response replaces the old rows, stacks the new ones by height, and passes the
 * total height to the resultsFrame callback. Clicking a row hands its location to
 * HomeUtils.locationClickHandler with the caller's onLocationClick consumer.
 */
package com.belverex.csm.casesview.components.middlesection.general;

import com.belverex.api.MapsLocationDto;
import com.belverex.api.RestController;
import com.belverex.components.Icons;
import com.belverex.data.DataLocation;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.home.homeview.patientview.resultview.components.views.LocationResultView;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class SearchLocationEditor extends Group {

    /**
     * Panel the result rows are added to; it is shared with other children, so only
     * LocationResultView children are ever removed from it.
     */
    private final Group resultsPanel;
    private final Runnable defaultOnChangeHandler;
    private final Edit locationEditor;
    private final Consumer<MapsLocationDto> onLocationClick;
    /**
     * True from the moment a scheduled request starts until its result arrives, so
     * requestSuggestions does nothing in between.
     */
    private boolean requesting;
    /**
     * Text of the last answered search; it starts null, and since equalsIgnoreCase(null) is false,
     * the first non-null text always triggers a request.
     */
    private String lastLocation;
    /**
     * Running sum of row heights for the current result set, and also the Y offset of the next
     * row.
     */
    private int groupHeight;
    /**
     * Receives the total result height after each response; it is called without a null check, so
     * it must be set before any result comes back.
     */
    private Consumer<Integer> resultsFrame;

    public SearchLocationEditor(Group resultsPanel, Consumer<MapsLocationDto> onLocationClick,
                                boolean isForCombo) {
        this.resultsPanel = resultsPanel;
        this.onLocationClick = onLocationClick;
        resultsPanel.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        defaultOnChangeHandler = defaultOnChangeHandler();
        setBackground(XVL.Colors.WHITE);
        // A combo editor is offset 0 instead of 15 and gets no location icon button.
        locationEditor =
                (Edit) new Edit().setKeyboard(BaseEdit.Input.SEARCH).setPlaceholder(Home.LOCATION_UNKNOWN)
                        .setOnChange(() -> defaultOnChangeHandler.run()).setFont(HomeFonts.SEARCH)
                        .setFrame(!isForCombo ? 15 : 0, 0, 50, -10, 100, -21, 50, 10).setParent(this);

        if (!isForCombo) {
            Button button = (Button) new Button().setFrame(0, 10, 50, -8, 10, 0, 50, 2).setAccessibility(Fields.LOCATION).setParent(this);
            new Image().setResource(Icons.ICON_LOCATION).setParent(button);
        }
    }

    public void setPlaceHolder(String placeholder){
        // A null or empty placeholder falls back to the formatted LOCATION_UNKNOWN text.
        String location = StringUtils.isEmpty(placeholder) ? XVL.formatter.format(Home.LOCATION_UNKNOWN) : placeholder;
        locationEditor.setPlaceholder(location);
    }

    public String getValue() {
        return locationEditor.getValue();
    }

    public void setValue(String value) {
        locationEditor.setValue(value);
    }

    public void setResultsFrame(Consumer<Integer> resultsFrame) {
        this.resultsFrame = resultsFrame;
    }

    /**
     * Replaces the constructor's change handler with one that still runs the suggestion logic
     * first, so a caller's handler never turns suggestions off.
     */
    public void setOnChange(Runnable eventHandler) {
        locationEditor.setOnChange(() -> {
            defaultOnChangeHandler.run();
            eventHandler.run();
        });
    }

    private Runnable defaultOnChangeHandler() {
        return () -> {
            // Clearing the flag before requesting lets each edit schedule a new lookup, even while
            // an earlier request is still marked in flight.
            requesting = false;
            requestSuggestions();
        };
    }

    private void requestSuggestions() {
        if (requesting) {
            return;
        }
        String lookFor = locationEditor.getValue();
        // Typing "Paris" after "paris" was answered sends no request, because the comparison
        // ignores case.
        if (lookFor != null && !lookFor.equalsIgnoreCase(lastLocation)) {
            XVL.device.schedule(this, 500, () -> {
                requesting = true;

                RestController.predictLocations(lookFor, null, DataLocation.latitude(),
                        DataLocation.longitude(), new RestController.Callback<List<MapsLocationDto>>() {
                            @Override
                            public void result(List<MapsLocationDto> locations) {
                                requesting = false;
                                lastLocation = lookFor;
                                // remove all old results
                                for (int i = resultsPanel.getChildren().size() - 1; i >= 0; --i) {
                                    View child = resultsPanel.getChildren().get(i);
                                    if (child instanceof LocationResultView) {
                                        child.setParent(null);
                                    }
                                }
                                // add new results
                                groupHeight = 0;
                                // A null response is treated as an empty list, which clears the
                                // rows and reports a height of 0.
                                for (MapsLocationDto location : locations != null ? locations : Collections.<MapsLocationDto>emptyList()) {
                                    // add location result
                                    LocationResultView result = new LocationResultView(location);
                                    result.setOnClick(
                                            () -> HomeUtils.locationClickHandler(location,
                                                    onLocationClick));
                                    int itemHeight = result.calcHeight(
                                            resultsPanel.getAbsoluteRectangle().width());
                                    // Rows are stacked by their computed heights: heights 40 and
                                    // 60 give offsets 0 and 40, and groupHeight ends at 100.
                                    result.setFrame(0, 0, 0, groupHeight, 100, 0, 0, itemHeight);
                                    result.setParent(resultsPanel);
                                    groupHeight += itemHeight;
                                }
                                XVL.screen.refresh();
                                // check if more requests are needed immediately
                                String value = locationEditor.getValue();
                                // If the text changed while the request was pending, a new lookup
                                // is started at once; requesting is already false here, so the
                                // call is not skipped.
                                if (value != null && !value.equalsIgnoreCase(lastLocation)) {
                                    requestSuggestions();
                                }

                                resultsFrame.accept(groupHeight);
                            }
                        });
            });
        }
    }
}
