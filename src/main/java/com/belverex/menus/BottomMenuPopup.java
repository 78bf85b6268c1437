/*
 * Builds a bottom menu of seven buttons on a page's main view, with count badges on the
 * appointment and contact buttons. The constructor lays out a one-unit divider line, a padded
 * group of column-measured buttons and the two badge labels. `update` shows the whole bar only in
 * portrait, when the navigation state is not TOP and the caller asks for it. It then refreshes
 * each button's highlight, visibility and disabled state, plus the badge colors and counts.
 * `overrun` and `height` size the bar to include part of the bottom safe area.
 */
package com.belverex.menus;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.CallUsButtonView;
import com.belverex.language.BottomMenu;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuPopup extends Group {

    private static final int DOUBLE_PADDING = 10;
    private static final int PADDING = 5;
    private static final int BOTTOM_MENU_HEIGHT = 70;

    /**
     * Holds every button in construction order so `update` can refresh each one in a single loop.
     */
    private final List<BottomMenuButton> buttons = new ArrayList<>();
    private final Label appointmentNumber;
    private final Label messageNumber;
    private final Page page;

    public BottomMenuPopup(Page page, Group mainView) {
        this.page = page;
        setBackground(XVL.Colors.WHITE);
        setFrame(0, 0, 100, -height(), 100, 0, 100, 0).setParent(mainView);

        new View().setBackground(XVL.Colors.GREY).setFrame(0, 0, 0, 1).setParent(this);

        Group buttonsGroup = (Group) new Group()
                .setFrame(0, PADDING, 0, 11, 100, -PADDING, 0, 50)
                .setParent(this);

        buttons.add(new BottomMenuButton(BottomMenu.FIND_DOCTOR, buttonsGroup));
        buttons.add(new BottomMenuButton(BottomMenu.ACCOUNT, buttonsGroup));
        buttons.add(new BottomMenuButton(BottomMenu.LOG_IN, buttonsGroup));
        BottomMenuButton appointment = new BottomMenuButton(BottomMenu.APPOINTMENT, buttonsGroup);
        buttons.add(appointment);

        // The badge is parented to the appointment button itself, so it sits on that button
        // wherever the column layout places it.
        appointmentNumber = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(MenusFonts.APPOINTMENT_NUMBER)
                .setBorder(XVL.Colors.GREY)
                .setRadius(7)
                .setFrame(75, -12, 0, PADDING, 75, 0, 0, 12)
                .setParent(appointment);
        buttons.add(new BottomMenuButton(BottomMenu.WALK_IN, buttonsGroup));
        buttons.add(new BottomMenuButton(BottomMenu.SERVICES, buttonsGroup));
        BottomMenuButton contactUs = new BottomMenuButton(BottomMenu.CONTACT, buttonsGroup);
        buttons.add(contactUs);
        messageNumber = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(MenusFonts.APPOINTMENT_NUMBER)
                .setBorder(XVL.Colors.GREY)
                .setRadius(7)
                .setFrame(75, -12, 0, PADDING, 75, 0, 0, 12)
                .setParent(contactUs);
    }

    /**
     * Takes two thirds of the bottom safe-area inset, truncated; for example, an inset of 34 gives
     * 22 (22.67 cut down).
     */
    public static int overrun() {
        return (int) (XVL.screen.getSafeArea().bottom() * 2f / 3f);
    }

    /**
     * With an inset of 34 this is 22 + 70 = 92.
     */
    public static int height() {
        return overrun() + BOTTOM_MENU_HEIGHT;
    }

    public void update(boolean isVisible) {
        // All three conditions must hold; otherwise the bar is hidden and the early return skips
        // refreshing its buttons and badges.
        boolean visibility = page.isPortrait() && User.getNavigationState() != User.NavigationState.TOP && isVisible;
        setAlpha(visibility);
        if (!visibility) return;
        for (BottomMenuButton button : buttons) {
            button.update(page);
            // `isVisible` and `isDisable` are evaluated per menu entry, so individual buttons can
            // be hidden or disabled, the latter depending on offline mode.
            button.setAlpha(button.menu.isVisible(true));
            button.setDisabled(button.menu.isDisable(OfflineMode.isOn()));
        }

        // Both badges take their background from the call-us button color, keeping them consistent
        // with it.
        final Color color = CallUsButtonView.getCallUsButtonColor();
        this.appointmentNumber.setBackground(color);
        this.messageNumber.setBackground(color);

        final int quantityCurrentAppointments = ToolsForAppointment.quantityCurrentAppointments();
        // The count itself is passed as alpha, so a count of zero gives alpha 0.
        this.appointmentNumber.setAlpha(quantityCurrentAppointments);
        this.appointmentNumber.setText(String.valueOf(quantityCurrentAppointments));

        final int messagesCount = UserDetails.getCountUnreadChatMessagesFromCS();
        this.messageNumber.setAlpha(messagesCount);
        // The message badge text is capped at 99, so 150 unread shows "99"; the appointment badge
        // has no cap.
        this.messageNumber.setText(String.valueOf(Math.min(messagesCount, 99)));
    }

    /**
     * One menu entry as a button: an icon above and a name label in the bottom 15 units. Tapping
     * it follows the entry's hyperlink.
     */
    private static class BottomMenuButton extends Button {
        private final BottomMenu menu;
        private final Image icon;
        private final Label name;

        BottomMenuButton(BottomMenu menu, Group group) {
            this.menu = menu;
            // The identifier uses the entry's English name, so it stays the same whatever the
            // display language.
            setParent(group, BaseGroup.Measurements.column())
                    .setIdentifier(menu.english());

            this.icon = (Image) new Image()
                    .setFrame(0, 0, 0, PADDING, 100, 0, 100, -15)
                    .setParent(this);

            this.name = (Label) new Label()
                    .setText(menu)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, 0, 100, -15, 100, 0, 100, 0)
                    .setAccessibility(StringUtils.INACCESSIBLE)
                    .setParent(this);

            setAccessibility(menu);
            hyperlink(menu.getHyperLink());
        }

        public void update(Page page) {
            // The entry counts as current when the page's URL prefix matches its hyperlink
            // ignoring case; it then gets the hot icon and blue font, otherwise the normal icon
            // and font.
            if (page.getPageURLPrefix().equalsIgnoreCase(menu.getHyperLink())) {
                icon.setResource(menu.getResourceHot());
                name.setFont(MenusFonts.BOTTOM_MENU_BLUE);
            } else {
                icon.setResource(menu);
                name.setFont(MenusFonts.BOTTOM_MENU);
            }
        }
    }
}
