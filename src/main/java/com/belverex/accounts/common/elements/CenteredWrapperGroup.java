/*
 * Makes a white column group that attaches itself to the context's page, centered at the top, as
 * soon as it is constructed. Its measurement callback checks orientation each time layout is
 * computed. In portrait it fills the page below the navigation bar with square corners. Otherwise
 * it becomes a 600 px wide card with radius 5 and padding that clears the bar.
 */
package com.belverex.accounts.common.elements;

import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class CenteredWrapperGroup<K> extends Group {

    private final AccountManagementContextProvider<K> contextProvider;

    public CenteredWrapperGroup(AccountManagementContextProvider<K> contextProvider) {
        this.contextProvider = contextProvider;
        setAlignment(MainAxisAlignment.TOP_CENTER);
        setBackground(XVL.Colors.WHITE);
        // The constructor already attaches the group, so callers need no separate setup call.
        setupMeasurements();
    }

    public void setupMeasurements() {
        // Setting the parent also changes the page itself: it becomes top-centered and
        // column-positioned.
        setParent(
                contextProvider.getPage()
                        .setAlignment(MainAxisAlignment.TOP_CENTER)
                        .setPositioning(BaseGroup.Measurements.Positioning.COLUMN),
                getMeasurements()
        );
    }

    private BaseGroup.Measurements.Callback getMeasurements() {
        // The orientation is checked on every measure pass, and the corner radius is set as a side
        // effect, so turning the device updates both. Example: with a 50 px bar, landscape gets 60
        // px top padding and 10 px bottom padding.
        return (w, h) -> {
            if (contextProvider.isPortrait()) {
                setRadius(0);

                return BaseGroup.Measurements.flex()
                        .setBeforeMargin(TopNavigationBar.height());
            }

            setRadius(5);

            return BaseGroup.Measurements.flexHeightWithWidth(600, Unit.PX)
                    .setPadding(Indent.fromLTRB(0, TopNavigationBar.height() + 10, 0, 10));
        };
    }
}
