/*
 * Shows one location prediction as a row with its title in HTML. If the prediction holds only a
 * country, a red PLEASE_SPECIFY_THE_FULL_ADDRESS label follows. The row height is worked out from
 * the address label's wrapped height, and a click posts a LocationClickAction for the prediction.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.api.MapsLocationDto;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.LocationClickAction;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import static com.belverex.components.Elements.ButtonStyle.Fonts.RED_ON_WHITE;
import static com.belverex.data.AddressComponentTypeEnum.COUNTRY;
import static com.belverex.language.Home.PLEASE_SPECIFY_THE_FULL_ADDRESS;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Unit.PX;

public class LocationResultView extends SearchResultView {

    private final Label addressLabel;
    /**
     * Not final: it stays null unless the prediction is country-only, and that null selects the
     * layout below.
     */
    private Label specifyAddressLabel;

    public LocationResultView(MapsLocationDto prediction) {
        addressLabel = (Label) new Label()
                .setHTML(prediction.getTitle(), "<font color=\"#3796D1\">", "</font>")
                .setAlignment(LEADING, MIDDLE)
                .setFont(HomeFonts.RESULT);

        if (isCountryOnlyPrediction(prediction)) {
            specifyAddressLabel = (Label) new Label()
                    .setText(PLEASE_SPECIFY_THE_FULL_ADDRESS)
                    .setAlignment(LEADING, MIDDLE)
                    .setFont(RED_ON_WHITE);
        }

        if (specifyAddressLabel == null) {
            // Without the warning, the address takes all the width after a margin of 20.
            addressLabel.setParent(this, flex().setBeforeMargin(20));
        } else {
            // With the warning, the address is held to its measured text width, and the warning
            // takes the rest after a margin of 10.
            addressLabel.setParent(this, flexHeightWithWidth(addressLabel.calculateWidth(), PX)
                                                        .setBeforeMargin(20)
                                                        .setAfterMargin(10));
            specifyAddressLabel.setParent(this, flex());
        }

        setOnClick(() -> new LocationClickAction(prediction).post());
        setIdentifier(XVL.formatter.format(prediction.getTitle(), "", ""));
    }

    private boolean isCountryOnlyPrediction(MapsLocationDto location) {
        // True only when the components hold exactly one entry and its key is COUNTRY; empty
        // components give false.
        return CollectionUtils.isNotEmpty(location.getComponents()) && location.getComponents().size() == 1
                && location.getComponents().containsKey(COUNTRY);
    }

    public int calcHeight(float width) {
        // The 20 removed from the width matches the address label's before-margin, and 10 is
        // added. For width 320 this gives calculateHeight(300) + 10; the int cast drops any
        // fraction first.
        return addressLabel.calculateHeight((int) (width - 20)) + 10;
    }

    @Override
    public void setTitleLabel(String title) {

    }

    @Override
    public Callback getLayoutParams() {
        // The row height is recomputed from the first layout argument on each pass, so it follows
        // width changes.
        return (m, s) -> row(calcHeight(m));
    }
}
