/*
 * Builds the top-left hamburger button, which opens a slide-in side menu, and a small badge that
 * counts unread support chat messages plus current appointments. The constructor attaches the
 * button and its hidden badge to the page. updateMessageCounter must be called to fill and show
 * the badge, and onState re-places the button each time its state is recomputed. showMenu builds a
 * new panel on every call: a user header or a login button, one row per listed SideMenu entry with
 * optional count badges, a close button and, for registered mobile sessions, an app-download link.
 * It then presents the panel as a popup that slides in and out.
 */
package com.belverex.menus;

import com.belverex.accounts.CopyMessagePopup;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.CallUsButtonView;
import com.belverex.language.Account;
import com.belverex.language.Home;
import com.belverex.language.SideMenu;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class SideMenuButton extends Button {

    /**
     * Panel width: the presented panel spans 0..MENU_WIDTH and the dismissed frame shifts it left
     * by the same amount. The close button is placed 25 units in from the panel's right edge.
     */
    public static final int MENU_WIDTH = 240;

    /**
     * Badge on the hamburger button; it is created hidden and only updateMessageCounter makes it
     * visible.
     */
    private final Label menuButtonMessageCounter;

    public SideMenuButton(Page page) {
        // The vertical offset comes from TopNavigationBar.overrun, so the button sits below the
        // safe-area inset at the same top offset as the bar's title label.
        setOnClick(() -> showMenu(page))
           .setIdentifier("hamburger-menu")
           .setFrame(0, TopNavigationBar.overrun(), 40, 40)
           .bringToFront()
           .setAccessibility(Home.MENU)
           .setParent(page);

        new Image().setResource(Icons.TOP_MENU)
                   .setFrame(0, 10, 0, 10, 100, -10, 100, -10)
                   .setParent(this);

        // Starts hidden (setAlpha(false)); updateMessageCounter sets its text, colour and
        // visibility later.
        menuButtonMessageCounter = (Label) new Label()
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFont(MenusFonts.APPOINTMENT_NUMBER)
            .setRadius(6)
            .setBorder(XVL.Colors.WHITE)
            .setFrame(23, 5, 13, 13)
            .setParent(this)
            .setAlpha(false);
    }

    /**
     * Sums unread support chat messages and current appointments and caps the shown number at 99,
     * e.g. 4 unread + 97 appointments = 101 shows "99". The badge is visible only when the sum is
     * positive and the navigation state is TOP. Its colour is re-read from CallUsButtonView on
     * each call.
     */
    public void updateMessageCounter() {
        int counter = UserDetails.getCountUnreadChatMessagesFromCS()
                + ToolsForAppointment.quantityCurrentAppointments();

        menuButtonMessageCounter
            .setText(String.valueOf(Math.min(counter, 99)))
            .setBackground(CallUsButtonView.getCallUsButtonColor())
            .setAlpha(counter > 0
                    && User.getNavigationState() == User.NavigationState.TOP);
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean opaque) {
        // Re-applies the frame with a freshly computed overrun on every state pass, so a change in
        // the safe-area top inset moves the button with it.
        setFrame(0, TopNavigationBar.overrun(), 40, 40);
        return super.onState(state, opaque);
    }

    public static void showMenu(Page page) {
        // The panel itself is a Button. Its starting frame places it MENU_WIDTH to the left of its
        // presented position, and the present/dismiss callbacks at the end swap between the two
        // frames.
        Button panel = new Button();
        int overrun = TopNavigationBar.overrun();
        panel.setFrame(0, -MENU_WIDTH, 0, 0, 0, 0, 100, 0);

        Image background = Elements.styledBackground(panel);
        // The styled background covers only the header strip, of height overrun + 65; the white
        // column group below starts at that same offset.
        background.setFrame(0, 0, 0, overrun + 65);

        Group group = (Group) new Group()
            .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
            .setFrame(0, 0, 0, overrun + 65, 100, 0, 100, 0)
            .setBackground(XVL.Colors.WHITE)
            .setParent(panel);

        // Translation mode always takes the login branch, even for registered users.
        if (User.isRegistered() && !User.translationMode) {
            String userLabel;

            // Token-forced sessions show the subscriber ID instead of a name and also get the
            // tap-to-copy overlay further down.
            if (User.isTokenForced()) {
                userLabel = XVL.formatter.format(Support.USER_ID, UserDetails.subscriberId());
            } else {
                // The trim drops the separating space at either end when one of the two name parts
                // comes out empty.
                String firstAndLastName = String.join(" ", StringUtils.valueOf(UserDetails.firstName()), StringUtils.valueOf(UserDetails.lastName()));
                userLabel = firstAndLastName.trim();
            }

            Group header = (Group) new Group()
                .setFrame(0, 25, 0, overrun + 20, 100, -25, 0, 25)
                .setParent(panel);

            new Label()
                .setText(userLabel)
                .setFont(MenusFonts.LOGIN_LOGOUT)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(header)
                .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                .setIdentifier("user-name");

            if (User.isTokenForced()) {
                // The copy confirmation is parented to the menu column and centred horizontally on
                // it near its bottom, using half its own width as the left offset.
                CopyMessagePopup popup = new CopyMessagePopup(group, Support.USER_ID_COPIED);
                popup.setFrame(50, -popup.getWidth() / 2.0f, 95, -32, 0, popup.getWidth(), 95, -2);

                // A button covering the whole header sits over the label, so tapping the ID copies
                // the subscriber ID as text and briefly shows the confirmation.
                new Button()
                    .setOnClick(() -> {
                        XVL.device.copyToClipboard(String.valueOf(UserDetails.subscriberId()));
                        popup.showAndHide();
                    })
                    .setParent(header)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                    .setIdentifier("copy-user-id");
            }
        } else {
            Button login = Elements.styledButton(Elements.ButtonStyle.WHITE, Account.LOGIN_SIGN_UP)
                .setOnClick(() -> page.hyperlink("login"));

            login.setFrame(30, overrun + 20, 170, 20)
                 .setParent(panel)
                 .setFocus();
        }

        // In translation mode every SideMenu entry is listed whatever its visibility rule.
        // Otherwise isVisible is checked against the page's orientation at the moment the menu is
        // opened.
        for (SideMenu sideMenu : SideMenu.values()) {
            if (!User.translationMode && !sideMenu.isVisible(page.isPortrait())) {
                continue;
            }

            // A half-pixel separator is added before each listed entry, including the first.
            new View()
                .setBackground(XVL.Colors.SIDE_MENU_SEPARATOR)
                .setParent(group,
                           BaseGroup.Measurements.flexWidthWithHeight(0.5f, Unit.PX)
                               .setPadding(Indent.fromLTRB(10, 0, 15, 0), Unit.PCT));
            Button button = (Button) new Button().setOnClick(() -> {
                                                     MixpanelEvents.menuSelection(sideMenu);
                                                     page.hyperlink(sideMenu.getHyperLink());
                                                 })
                                                 .setIdentifier(sideMenu.english())
                                                 .setBackground(XVL.Colors.SIDE_MENU_BACK)
                                                 .setAccessibility(sideMenu);

            Image image = (Image) new Image().setResource(sideMenu)
                                             .setParent(button);
            Label label = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
            // Rows are added to the column group with height 27.
            button.setParent(group, 27);
            image.setFrame(13, 0, 0, 0, 23, 0, 100, -1);
            label.setText(sideMenu)
                 .setFont(MenusFonts.SIDE_MENU)
                 .setFrame(30, 0, 0, 0, 95, 0, 100, -1);
            // Only the appointments and contact entries can carry a count badge. Any nonzero count
            // is shown capped at 99, the same cap as the hamburger badge, and a zero count adds no
            // badge.
            if (sideMenu == SideMenu.APPOINTMENTS || sideMenu == SideMenu.CONTACT) {
                int count = sideMenu == SideMenu.APPOINTMENTS ? ToolsForAppointment.quantityCurrentAppointments() :
                        UserDetails.getCountUnreadChatMessagesFromCS();
                if (count != 0) {
                    new Label().setText(String.valueOf(Math.min(count, 99)))
                            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                            .setFont(MenusFonts.APPOINTMENT_NUMBER)
                            .setRadius(6)
                            .setBackground(CallUsButtonView.getCallUsButtonColor())
                            .setBorder(XVL.Colors.WHITE)
                            .setFrame(45, 0, 13, 13)
                            .setParent(button);
                }
            }
            label.setParent(button);
        }
        // The close button sits MENU_WIDTH - 25 from the panel's left. Its vertical offset is
        // three quarters of the safe-area top plus 5, e.g. an inset of 48 gives 41.
        Button close = (Button) new Button().setOnClick(() -> Popup.dismiss(panel))
                                            .setAccessibility(Support.CLOSE)
                                            .setFrame(MENU_WIDTH - 25, XVL.screen.getSafeArea().top() * 3.0f / 4.0f + 5, 20, 20)
                                            .setParent(panel)
                                            .setIdentifier("close-side-menu");
        new Image().setResource(Pictures.BUTTON_CLOSE_WHITE)
                   .setFrame(5, 5, -5, -5)
                   .setParent(close);
        // The download block is added only for registered, non-token-forced users on a mobile
        // device running iOS or Android. It is pinned to the bottom 95 units of the panel.
        if (!User.isTokenForced() && User.isRegistered()
                && XVL.device.platform() == BaseDevice.Platform.MOBILE
                && (XVL.device.platformOS() == BaseDevice.Platform.IOS || XVL.device.platformOS() == BaseDevice.Platform.ANDROID)) {
            Group downloadGroup = (Group) new Group().setParent(panel)
                                                     .setFrame(0, 0, 100, -95, 100, 0, 100, 0);
            new View().setBackground(XVL.Colors.SIDE_MENU_SEPARATOR)
                      .setParent(downloadGroup)
                      .setFrame(10, 0, 0, 0, 85, 0, 0, 0.5f);
            new Label().setText(Home.DOWNLOAD_APP)
                       .setFont(MenusFonts.SIDE_MENU)
                       .setParent(downloadGroup)
                       .setFrame(13, 0, 0, 13, 85, 0, 0, 20);
            // The store button is 12 units wider on non-iOS platforms than on iOS: 108 versus 96.
            int distance = XVL.device.platformOS() != BaseDevice.Platform.IOS ? 12 : 0;
            Button downloadAppButton = (Button) new Button().setOnClick(() -> XVL.device.store("com.example.mobileapp", "0000000000"))
                                                            .setParent(downloadGroup)
                                                            .setAccessibility(Home.DOWNLOAD_APP)
                                                            .setFrame(13, 0, 0, 35, 0, 96 + distance, 0, 32);
            new Image().setResource(XVL.device.platformOS() == BaseDevice.Platform.IOS ? Icons.DOWNLOAD_APP_APPLE : Icons.DOWNLOAD_APP_ANDROID)
                       .setParent(downloadAppButton);
        }
        // Presenting moves the panel to its visible frame, and dismissing moves it back to the
        // off-screen frame set at creation. The close button dismisses through this same popup
        // path.
        Popup.present(panel).setOnPresent(() -> panel.setFrame(0, 0, 0, 0, 0, MENU_WIDTH, 100, 0))
                      .setOnDismiss(() -> panel.setFrame(0, -MENU_WIDTH, 0, 0, 0, 0, 100, 0));
    }
}
