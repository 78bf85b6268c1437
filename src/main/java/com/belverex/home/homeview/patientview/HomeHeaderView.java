/*
 * Builds the home page header as a top-centred column holding a company logo, a title label, a
 * flexible spacer and a subtitle label. Whether each part shows comes from the VISIBLE rules of
 * the shared HomeContextProvider. setElementsVisibility turns each rule into the widget's alpha,
 * and both labels start at alpha 0 until then. Sizes are worked out in layout callbacks, so
 * location, registration and orientation are read at measure time rather than at construction.
 * Fonts, title text and the logo image are pushed in from outside through the public setters.
 */
package com.belverex.home.homeview.patientview;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.DataLocation;
import com.belverex.data.User;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Home;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

public class HomeHeaderView extends Group {

    /**
     * Shared with the controller and presenter; the layout callbacks and visibility methods query
     * it each time they run.
     */
    private final HomeContextProvider homeContextProvider;

    private final Image companyLogo;
    private final Label titleLabel;
    private final Label subTitleLabel;

    /**
     * Header height in percent when no location is available; see getLayoutParams.
     */
    private static final int HEADER_HEIGHT_PCT = 35;
    /**
     * Header height in percent when a location is available but the user is not registered.
     */
    private static final int HEADER_LOGO_WITH_TITLE_HEIGHT_PCT = 15;
    private static final int HEADER_ONLY_LOGO_HEIGHT_PCT = 10;
    private static final int HEADER_AFTER_MARGIN_PX = 10;
    private static final int SMALL_TITLE_HEIGHT_PX = 20;
    private static final int TITLE_HEIGHT_PX = 60;
    private static final int LOGO_HEIGHT = 45;
    private static final int LOGO_LAND_WIDTH = 300;
    private static final int LOGO_MOBILE_WIDTH = 130;

    public HomeHeaderView(HomeContextProvider homeContextProvider) {
        this.homeContextProvider = homeContextProvider;

        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setAlignment(MainAxisAlignment.TOP_CENTER);
        companyLogo = new Image();
        // Starts fully transparent so the title stays hidden until setElementsVisibility applies
        // its rule.
        titleLabel = (Label) new Label().setAccessible()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setAlpha(0);
        subTitleLabel = (Label) new Label()
                .setText(Home.LOCATION_TITLE)
                .setAccessible()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setAlpha(0);
        // Attaches the children, so every widget field must already exist when it runs.
        setupView();
    }

    /**
     * Called by the presenter on each view update, with colours that may come from user details.
     */
    public void updateTitleFonts(Font titleFont, Font subtitleFont) {
        titleLabel.setFont(titleFont);
        subTitleLabel.setFont(subtitleFont);
    }

    /**
     * When COMPANY_LOGO is not visible the image is left untouched, keeping whatever it showed
     * before.
     */
    public void updateCompanyLogo() {
        if (homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.COMPANY_LOGO)) {
            HomeUtils.setCompanyLogoForCurrentUser(companyLogo);
        }
    }

    public void setTitleLabel(String title) {
        titleLabel.setText(title);
    }

    /**
     * Each rule is evaluated again on every call, so this must be re-run after the home state or
     * the user data changes.
     */
    public void setElementsVisibility() {
        titleLabel.setAlpha(homeContextProvider
                .isElement(RuleType.VISIBLE, HomePatientElementsEnum.TITLE));
        subTitleLabel.setAlpha(homeContextProvider
                .isElement(RuleType.VISIBLE, HomePatientElementsEnum.SUB_TITLE));
        companyLogo.setAlpha(homeContextProvider
                .isElement(RuleType.VISIBLE, HomePatientElementsEnum.COMPANY_LOGO));
    }

    /**
     * The callback runs at layout time with the available size. With height under 570 it gives 50
     * px if a location is available and the user is registered, otherwise 150 px. For taller
     * screens it gives 10 percent for located registered users, 15 percent for located
     * unregistered users and 35 percent with no location. Every case adds a 10 px margin after the
     * header.
     */
    public BaseGroup.Measurements.Callback getLayoutParams() {
        return (width, height) -> {
            if (height < 570) {
                return BaseGroup.Measurements.flexWidthWithHeight(DataLocation.available() && User.isRegistered()
                                                ? 50
                                                : 150, Unit.PX)
                        .setAfterMargin(HEADER_AFTER_MARGIN_PX);
            }
            return BaseGroup.Measurements.flexWidthWithHeight(DataLocation.available()
                            ? (User.isRegistered()
                            ? 10
                            : HEADER_LOGO_WITH_TITLE_HEIGHT_PCT)
                            : HEADER_HEIGHT_PCT, Unit.PCT)
                    .setAfterMargin(HEADER_AFTER_MARGIN_PX);
        };
    }

    private void setupView() {
        // Logo size comes from LOGO_HEIGHT and a width of LOGO_MOBILE_WIDTH in portrait or
        // LOGO_LAND_WIDTH otherwise, rechecked on each layout.
        companyLogo.setParent(this, (width, height) -> BaseGroup.Measurements.fixed(LOGO_HEIGHT,
                homeContextProvider.isPortrait()
                        ? LOGO_MOBILE_WIDTH
                        : LOGO_LAND_WIDTH));

        // The title is 20 px with a location and 60 px without one. Its leading margin is 5
        // percent when the subtitle is visible or a location exists, and 23 percent otherwise,
        // which leaves a larger gap above a lone title.
        titleLabel.setParent(this,
                (width, height) -> BaseGroup.Measurements.fixed(DataLocation.available()
                                ? SMALL_TITLE_HEIGHT_PX
                                : TITLE_HEIGHT_PX,
                        230)
                        .setBeforeMargin(
                                homeContextProvider.isElement(RuleType.VISIBLE,
                                        HomePatientElementsEnum.SUB_TITLE)
                                        || DataLocation.available()
                                        ? 5
                                        : 23,
                                Unit.PCT));

        // A flexible spacer takes the remaining height between the title and the subtitle.
        new View().setParent(this, BaseGroup.Measurements.flex());

        // The subtitle has a fixed 20 px height with flexible width and a margin of 10 before it.
        subTitleLabel.setParent(this,
                BaseGroup.Measurements.flexWidthWithHeight(SMALL_TITLE_HEIGHT_PX, Unit.PX).setBeforeMargin(10));
    }
}
