/*
 * Shows a fixed row, with a location icon and a title, that posts CLICK_LOCATION_AROUND_YOU when
 * clicked. setTitleLabel ignores its argument. It shows the device title when deviceTitle()
 * returns one, and the SHOW_LOCATION_AROUND text otherwise.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;

import static com.belverex.components.Icons.ICON_LOCATION;
import static com.belverex.data.DataLocation.deviceTitle;
import static com.belverex.home.homeview.patientview.actions.HomeActions.CLICK_LOCATION_AROUND_YOU;
import static com.belverex.language.Home.SHOW_LOCATION_AROUND;
import static com.zenrarex.xvl.BaseGroup.Measurements.fixed;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexWidthWithHeight;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.MainAxisAlignment.LEFT_CENTER;
import static com.zenrarex.xvl.Unit.PX;

public class LocationAroundYouResultView extends SearchResultView {

    private final Label title;

    public LocationAroundYouResultView() {
        setOnClick(() -> CLICK_LOCATION_AROUND_YOU.post());
        // Children are aligned to the left and centred on the cross axis.
        setAlignment(LEFT_CENTER);

        // The icon has a fixed size, with 6 of margin before it and 2 after, before the title.
        new Image()
                .setResource(ICON_LOCATION)
                .setParent(this, fixed(20, 22)
                .setBeforeMargin(6)
                .setAfterMargin(2));

        title = (Label) new Label()
                .setFont(HomeFonts.RESULT)
                .setAlignment(LEADING, MIDDLE)
                .setParent(this, flex());
    }

    @Override
    public Callback getLayoutParams() {
        // The row's size is set through flexWidthWithHeight with 30 px.
        return (m, s) -> flexWidthWithHeight(30, PX);
    }

    @Override
    public void setTitleLabel(String name) {
        // deviceTitle() is called twice, once to test for null and once to read the text.
        if (deviceTitle() != null) {
            title.setText(deviceTitle());
        } else {
            title.setText(SHOW_LOCATION_AROUND);
        }
    }
}
