/*
 * Builds the right-hand menu strip for the two assistance pages as a row of styled buttons in one
 * linear layout. The menu name decides which of the two pages the page-name button links to. Only
 * the partner-mode page also gets an availability button, which opens a dialog. Every navigation
 * button click goes through redirectTo, which posts a redirect action and then has the page follow
 * the link. After construction, callers can hide the page-name button, fade the availability
 * button and read the layout width.
 */
package com.belverex.assistance.shared;

import com.belverex.assistance.actions.AssistanceActions;
import com.belverex.assistance.availabilityview.AvailabilityDialog;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Assistance;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

public class AssistanceTopMenu extends Group {
    /**
     * Right margin, in pixels, placed after the last (account) button so the row ends short of the
     * edge.
     */
    private static final float MARGIN_RIGHT = 60f;
    private final Page page;

    private final LinearLayout layout;
    private final Button menuNamePageButton;
    private final Label namePageLabel;
    /**
     * Stays null unless the menu name is partner-mode, which is why setAvailabilityButtonAlpha
     * checks it before use.
     */
    private Button supportAvailability;

    public AssistanceTopMenu(Page page, String menuName) {
        this.page = page;
        layout = (LinearLayout) new LinearLayout().setParent(this, BaseGroup.Measurements.column());
        namePageLabel = new Label();
        // The page that the page-name button opens: the other one of the two assistance pages.
        String target = null;
        // A null menuName throws NullPointerException here. Any name other than the two cases
        // leaves target null, the label without text and no availability button created.
        switch (menuName) {
            case "assistance-history":
                namePageLabel.setText(Ticketing.ASSISTANCE_PAGE);
                target = "partner-mode";
                break;
            case "partner-mode":
                namePageLabel.setText(AppointmentInfo.HISTORY);
                target = "assistance-history";
                final Label checkAvailability = new Label().setText(Assistance.CHECK_AVAILABILITY);
                supportAvailability = Elements.styledButton(Elements.ButtonStyle.WHITE_PLAIN_INVERTED, checkAvailability)
                        .setOnClick(AvailabilityDialog::show);
                // Text buttons get a box as wide as their label's measured width plus 20 px, so a
                // label measuring 80 px gets a 100 px box.
                layout.addChild(supportAvailability,
                        LayoutSizedBox.fillHeightWithWidth(checkAvailability.calculateWidth() + 20, Unit.PX));
        }

        // The button is built even when it is not added to the layout below, so setShowPageName
        // can act on it either way.
        menuNamePageButton = Elements.styledButton(Elements.ButtonStyle.WHITE_PLAIN_INVERTED, namePageLabel).setOnClick(redirectTo(target));

        // Only users without an affiliate id get the page-name button in the layout.
        if(UserDetails.affiliateId() == null) {
            layout.addChild(menuNamePageButton,
                    LayoutSizedBox.fillHeightWithWidth(namePageLabel.calculateWidth() + 20, Unit.PX));
        }

        layout.addChild(Elements.StyledButton.withStyle(Elements.ButtonStyle.WHITE_PLAIN_INVERTED)
                        .setIcon(Icons.ICON_SETTINGS_WHITE, 20)
                        .setOnClick(redirectTo("settings")),
                LayoutSizedBox.fillHeightWithWidth(30, Unit.PX)
                        .setMargin(Indent.fromLTRB(10, 0, 0, 0)));

        layout.addChild(Elements.StyledButton.withStyle(Elements.ButtonStyle.WHITE_PLAIN_INVERTED)
                        .setIcon(Icons.ICON_ACCOUNT_WHITE, 20)
                        .setOnClick(redirectTo("edit")),
                LayoutSizedBox.fillHeightWithWidth(30, Unit.PX)
                        .setMargin(Indent.fromLTRB(10, 0, MARGIN_RIGHT, 0)));
    }

    /**
     * Each button captures its own target. The REDIRECT action is posted first, and the page then
     * follows the target.
     */
    private Runnable redirectTo(final String target) {
        return () -> {
            AssistanceActions.REDIRECT.post();
            page.hyperlink(target);
        };
    }

    public float getWightMenu() {
        return layout.getWidth();
    }

    /**
     * Fades the label and disables the button together, so a hidden page name cannot still be
     * clicked. The button keeps its place in the layout.
     */
    public void setShowPageName(boolean showPageName) {
        namePageLabel.setAlpha(showPageName);
        menuNamePageButton.setDisabled(!showPageName);
    }

    public void setAvailabilityButtonAlpha(boolean buttonAlpha) {
        if(supportAvailability == null) {
            return;
        }
        supportAvailability.setAlpha(buttonAlpha);
    }
}
