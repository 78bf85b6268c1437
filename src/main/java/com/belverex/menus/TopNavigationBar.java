/*
 * Provides the page header bar: a coloured strip, the safe-area overrun plus 60 tall, that holds a
 * centred title label. Depending on how the bar is built, it can also hold a back button and an
 * extra landscape back button. The create overloads choose between a title-only bar and one with
 * back handling, then set the header text. onState rearranges the back controls for the current
 * orientation whenever the view's state is recomputed. The header setters switch between a single
 * title and a two-line title whose tappable subtitle opens a dialog showing both texts.
 */
package com.belverex.menus;

import com.belverex.accounts.loginview.LoginSignupController;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.appointments.AppointmentList;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.MainContainer;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.patientview.HomePatientController;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

@SuppressWarnings("Convert2MethodRef")
public class TopNavigationBar extends Group {

    /**
     * When set, this runs instead of all default back navigation on the main back button.
     */
    private Runnable backBtnAction;
    private String headerText;
    private Button subHeaderButton;
    private Label subHeaderLabel;
    private String subHeaderText;
    private Label titleLabel;

    private Page page;
    private Label headerLabel;
    /**
     * Read at click time, so setBackToHome affects clicks made after the call.
     */
    private boolean backToHome;

    /**
     * topNavBack and back stay null on bars from the two-argument create overloads.
     */
    private Button topNavBack;
    private Image back;

    /**
     * Created only when requested and when the screen container was landscape at construction;
     * otherwise null.
     */
    private Button topNavBackLandscape;
    private Image backLandscape;

    /**
     * Matches the constructor's frame height, e.g. a safe-area top of 48 gives overrun 32 and
     * height 92.
     */
    public static int height() {
        return overrun() + 60;
    }

    public static int overrun() {
        // Two thirds of the safe-area top inset, truncated to an int: an inset of 50 gives 33.
        return (int) (XVL.screen.getSafeArea().top() * (float) 2 / 3);
    }

    public static TopNavigationBar create(Page page,
                                          Language.Dictionary header,
                                          boolean backToHome,
                                          boolean withLandscapeBack) {

        return new TopNavigationBar(page, backToHome, withLandscapeBack).setHeaderText(header);
    }

    public static TopNavigationBar create(Page page,
                                          String header,
                                          boolean backToHome,
                                          boolean withLandscapeBack) {

        return new TopNavigationBar(page, backToHome, withLandscapeBack).setHeaderText(header);
    }

    public static TopNavigationBar create(Page page,
                                          Language.Dictionary header,
                                          boolean backToHome) {

        return new TopNavigationBar(page, backToHome, false).setHeaderText(header);
    }

    public static TopNavigationBar create(Page page,
                                          String header,
                                          boolean backToHome) {

        return new TopNavigationBar(page, backToHome, false).setHeaderText(header);
    }

    /**
     * Overloads without backToHome go through the private constructor and create no back button at
     * all.
     */
    public static TopNavigationBar create(Page page,
                                          Language.Dictionary header) {

        return new TopNavigationBar(page).setHeaderText(header);
    }

    public static TopNavigationBar create(Page page, String header) {
        return new TopNavigationBar(page).setHeaderText(header);
    }

    /**
     * Builds the title-only bar first and then adds the back button; isOldBack only requests the
     * extra landscape back button.
     */
    protected TopNavigationBar(Page page, boolean backToHome, boolean isOldBack) {
        this(page);
        this.backToHome = backToHome;

        topNavBack = (Button) new Button().setOnClick(() -> {
                                               // The back analytics event is logged on every click,
                                               // before the outcome is chosen.
                                               MixpanelEvents.back(MainContainer.previousPage());
                                               if (backBtnAction != null) {
                                                   backBtnAction.run();
                                                   return;
                                               }
                                               // page.back() runs only in portrait and only when
                                               // backToHome is false. If it returns false, or the
                                               // page is in landscape, the click falls through to
                                               // the home page.
                                               if (!this.backToHome && page.isPortrait() && page.back()) {
                                                   return;
                                               }
                                               page.hyperlink("home");
                                           })
                                           .setAccessibility(Wizard.BACK_LABEL)
                                           .setParent(this)
                                           .setIdentifier("top-nav-back");

        this.back = (Image) new Image().setResource(Icons.TOP_BACK)
                                       .bringToFront()
                                       .setParent(topNavBack);

        // Orientation is read once here, so a bar built in portrait never gets the landscape back
        // button, even after rotation.
        if (isOldBack && !XVL.screen.getContainer().isPortrait()) {
            topNavBackLandscape = (Button) new Button().setOnClick(() -> {
                                                           // On the login/sign-up page, when sign-up is
                                                           // required and the user is not registered, going
                                                           // back is refused and the forced-login dialog is
                                                           // shown instead.
                                                           if (shouldBlockBackForForceLogin(page)) {
                                                               MainContainer.showLoginForcedDialog();
                                                               return;
                                                           }
                                                           page.back();
                                                       })
                                                       .setAccessibility(Wizard.BACK)
                                                       .setParent(this)
                                                       .setIdentifier("additional-top-nav-back-landscape");
            this.backLandscape = (Image) new Image().setResource(Icons.TOP_BACK)
                                                    .bringToFront()
                                                    .setParent(topNavBackLandscape);
        }
    }

    private static boolean shouldBlockBackForForceLogin(Page page) {
        return page instanceof LoginSignupController && !User.isRegistered() && MainContainer.isRequireSignup();
    }

    private TopNavigationBar(Page page) {
        this.page = page;
        this.setBackground(XVL.Colors.AD_BLUE)
            .setFrame(0, 0, 0, overrun() + 60)
            .setParent(page);

        this.headerLabel = (Label) new Label().declareTitle()
            .setFont(MenusFonts.TOP_NAV)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFrame(15, 0, 0, overrun(), 85, 0, 100, 0)
            .setIdentifier("screen-title")
            .setParent(this);
    }

    /**
     * Passes this bar and its page to LandscapeMenuBar.create and returns this for chaining.
     */
    public TopNavigationBar menu() {
        LandscapeMenuBar.create(page, this);
        return this;
    }

    public void setBackButtonAction(Runnable action) {
        this.backBtnAction = action;
    }

    /**
     * Needs a bar built with a back button; on title-only bars back is null.
     */
    public TopNavigationBar setBackVisible(boolean visible) {
        back.setAlpha(visible);
        return this;
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean opaque) {
        // In portrait the back button shows the back arrow in the left 50 units. In landscape it
        // shows the white logo across 110 units and is hidden on the patient home page.
        if (topNavBack != null) {
            back.setResource(page.isPortrait() ? Icons.TOP_BACK : Icons.LOGO_WHITE);
            if (page.isPortrait()) {
                topNavBack.setFrame(0, 0, 0, overrun(), 0, 50, 100, 0);
                back.setFrame(0, 20, 50, -10, 0, 20, 50, 10);
            } else {
                topNavBack.setFrame(4, 0, 0, overrun(), 0, 110, 100, 0)
                          .setAlpha(!(page instanceof HomePatientController));
                back.setFrame(0, 0, 0, 20, 100, 0, 100, -20);
            }
        }

        if (topNavBackLandscape != null) {
            backLandscape.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
            // Hidden on the patient home page, in portrait, and on the appointment list when the
            // user administers other profiles. It is repositioned on every pass because the header
            // text width may have changed.
            topNavBackLandscape.setAlpha(!(page instanceof HomePatientController
                                             || page.isPortrait()
                                             || (page instanceof AppointmentList
                                                         && !CollectionUtils.isEmpty(UserDetails.administeredProfiles()))));
            placeTopNavBackLandscapeButton();
        }
        return super.onState(state, opaque);
    }

    /**
     * Places the landscape back button just left of the centred header text. Its left edge is the
     * centre minus half the text width minus 40, and it is 40 wide, so a 120-wide title puts it
     * from centre-100 to centre-60, ending at the text's left edge.
     */
    private void placeTopNavBackLandscapeButton() {
        if (topNavBackLandscape != null) {
            topNavBackLandscape.setFrame(50,
                    -(headerLabel.calculateWidth() / 2 + 40),
                    50,
                    -5,
                    0,
                    40,
                    0,
                    10);
        }
    }

    /**
     * Restores the single-line title layout after setTwoTexts and hides the subtitle button, while
     * keeping its label and the stored texts for reuse.
     */
    protected void setHeader() {
        headerLabel.setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFrame(15, 0, 0, overrun(), 85, 0, 100, 0);
        placeTopNavBackLandscapeButton();
        if (subHeaderButton != null) {
            subHeaderButton.setAlpha(0);
        }
    }

    public TopNavigationBar setHeaderHTML(Language.Dictionary text, Object... values) {
        if (text != null) {
            // A null dictionary keeps the previous text but still resets the layout.
            headerLabel.setHTML(text, values).setAccessible();
        }
        setHeader();
        return this;
    }

    public TopNavigationBar setHeaderText(String text, Object... values) {
        headerLabel.setText(text, values).setAccessible();
        setHeader();
        return this;
    }

    /**
     * Needs a bar whose landscape back button was created; otherwise topNavBackLandscape is null.
     */
    public TopNavigationBar setLandscapeBackVisible(boolean visible) {
        topNavBackLandscape.setAlpha(visible);
        return this;
    }

    public TopNavigationBar setHeaderText(Language.Dictionary text, Object... values) {
        if (text != null) {
            headerLabel.setText(text, values).setAccessible();
        }
        setHeader();
        return this;
    }

    /**
     * Creates the title label on first use and reuses it afterwards. It is separate from the
     * header label and starts at the 110 offset where the landscape back/logo button ends.
     */
    public TopNavigationBar setTitlePage(Language.Dictionary text, Object... values) {
        if (titleLabel == null) {
            titleLabel = (Label) new Label()
                    .setFont(MenusFonts.TOP_NAV)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFrame(4, 110, 0, 0, 0, 150, 100, 0)
                    .setParent(this);
        }
        titleLabel.setText(text, values).setAccessible();
        return this;
    }

    public void setTwoTexts(String text, String subText) {
        // With no subtitle and a non-null title, this gives the plain single-line header.
        if (subText == null && text != null) {
            setHeaderText(text);
            return;
        }

        if (subHeaderButton == null) {
            // Created once. Its click builds a dialog from the stored headerText and subHeaderText
            // fields, so the dialog always shows the latest texts.
            subHeaderButton = (Button) new Button()
                    .setOnClick(() -> Dialog.create("<b>{0}</b><br/><br/>{1}", headerText, subHeaderText)
                            .makeHTML())
                    .setParent(this);

            subHeaderLabel = (Label) new Label().setAccessible()
                    .setFont(MenusFonts.TOP_NAV_SUB)
                    .setParent(subHeaderButton);
        }

        int overrun = overrun();
        // The title is bottom-aligned in the upper part of the bar and the subtitle top-aligned
        // below it, with the split shifted by half the overrun, e.g. overrun 32 shifts it by 16.
        headerLabel.setText(text)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM)
                .setFrame(15, 0, 10, overrun, 85, 0, 55, (float) overrun / 2);
        subHeaderButton.setFrame(25, 0, 55, (float) overrun / 2, 75, 0, 90, 0).setAlpha(1);
        // Text direction is set on each call from the subtitle's script, because the subtitle can
        // change between calls.
        subHeaderLabel
                .setText(subText)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP)
                .setDirection(StringUtils.isRightToLeft(subText) ? BaseStyle.Direction.RTL : BaseStyle.Direction.LTR);

        // Stored only for the subtitle dialog; setHeaderText does not update headerText.
        headerText = text;
        subHeaderText = subText;
    }

    public void setBackToHome(boolean backToHome) {
        this.backToHome = backToHome;
    }
}
