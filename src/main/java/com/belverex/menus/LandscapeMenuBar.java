package com.belverex.menus;

import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentList;
import com.belverex.components.Icons;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.home.CallUsButtonView;
import com.belverex.language.LandscapeMenu;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-right menu built from the LandscapeMenu values visible on the page. It is laid out again on
 * every state change.
 */
public final class LandscapeMenuBar extends Group {

    private static final int PADDING = 40;
    private static final int RIGHT_SHIFT = 40;

    private final Page page;
    private final Map<LandscapeMenu, Item> topMenuItems = new HashMap<>();
    private Group menuList;
    private final Font font = MenusFonts.TOP_MENU;
    private Resource iconSettings = Icons.ICON_SETTINGS_WHITE;

    private LandscapeMenuBar(Page page, Group mainGroup) {
        this.page = page;
        setParent(mainGroup);
    }

    public static LandscapeMenuBar create(Page page, Group mainGroup) {
        return new LandscapeMenuBar(page, mainGroup);
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean isActive) {

        // Created lazily here, because each Item parents itself to menuList in its constructor.
        if (menuList == null) {
            this.menuList = (Group) new Group().setParent(this);
        }

        Map<LandscapeMenu, Item> newItems = new HashMap<>();

        int paddingForPortraitOrientation = 0;
        int offset = 0;

        List<LandscapeMenu> itemsForPresentation = collectItemsForPresentation();

        // Reuse existing items where possible; whatever is left in topMenuItems afterwards is detached
        for (LandscapeMenu landscapeMenu : itemsForPresentation) {
            Item item = topMenuItems.get(landscapeMenu);
            if (item == null) {
                item = new Item();
            } else {
                topMenuItems.remove(landscapeMenu);
            }

            int height = item.update(landscapeMenu);
            // Items sit left to right, and update returns the item's width. For example, widths 40
            // and 50 put the second item at 40 and leave offset at 90.
            item.setFrame(0, offset, 0, 0, 0, height, 100, 0);

            offset += height;
            newItems.put(landscapeMenu, item);
        }

        // Items for menus no longer visible are detached from the view.
        topMenuItems.values().forEach(i -> i.setParent(null));

        topMenuItems.clear();
        topMenuItems.putAll(newItems);

        // The list spans offset plus padding to the right edge. In landscape it also stops PADDING
        // short of the right edge.
        menuList.setFrame(
                100,
                -(offset + (page.isPortrait() ? paddingForPortraitOrientation : PADDING)),
                0,
                TopNavigationBar.overrun(),
                100,
                page.isPortrait() ? 0 : -PADDING,
                100,
                0);

        // The bar's width is the total item width plus RIGHT_SHIFT, and its height is overrun +
        // 60.
        setFrame(100, -(offset + RIGHT_SHIFT), 0, 0,
            100, 0, 0, TopNavigationBar.overrun() + 60);
        return super.onState(state, isActive);
    }

    private List<LandscapeMenu> collectItemsForPresentation() {
        List<LandscapeMenu> items = new ArrayList<>();
        for (LandscapeMenu landscapeMenu : LandscapeMenu.values()) {
            if (landscapeMenu.isVisible(page)) {
                items.add(landscapeMenu);
            }
        }

        // Sorted by descending order value, so the highest order is placed leftmost.
        items.sort((o1, o2) -> o2.getTopMenuLandscapeOrder() - o1.getTopMenuLandscapeOrder());

        return items;
    }

    /**
     * One menu entry. It is reused across state changes for the same LandscapeMenu.
     */
    private final class Item extends Button {
        private final Image imageItemTopMenu;
        private final Label textItemTopMenu;
        private View appointmentMarker;
        private Group chatMarker;
        private Label chatMessagesCountLabel;
        private boolean isAlfaChanged;

        private Item() {
            setParent(menuList);
            imageItemTopMenu = (Image) new Image().setParent(this);
            textItemTopMenu = (Label) new Label().setParent(this);
        }

        /**
         * Returns the horizontal space the item needs. onState uses it to place the next item.
         */
        private int update(LandscapeMenu landscapeMenu) {
            // The click action and identifier are reassigned on every update.
            setOnClick(() -> landscapeMenu.performAction(page)).setIdentifier(landscapeMenu.name().toLowerCase());

            if (landscapeMenu.isContainsDictionary()) {
                setAccessibility(landscapeMenu);
            }

            int width = 0;
            // This branch applies to menus with dictionary text that are not icon-with-text. The
            // text is measured for width but hidden at first.
            boolean isImage = landscapeMenu.isContainsDictionary() && !landscapeMenu.isIconWithText();

            if (isImage) {
                textItemTopMenu.setText(landscapeMenu)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(font)
                    .setAlpha(0);
                // Default width is text width plus PADDING. The icon branches below replace it.
                width = PADDING + textItemTopMenu.calculateWidth();

                if (landscapeMenu == LandscapeMenu.SETTINGS) {
                    // iconSettings is read here before the refresh further down, so a changed
                    // settings icon shows on the following update.
                    width = setItemImageFrame(imageItemTopMenu, iconSettings);
                } else if (landscapeMenu == LandscapeMenu.CONTACT) {
                    // The support icon is inset 70 in portrait and 50 in landscape.
                    int padding = page.isPortrait() ? 70 : 50;
                    this.imageItemTopMenu
                        .setResource(Icons.ICONS_SUPPORT_WHITE)
                        .setFrame(padding, -9, 0, 0, padding, 9, 100, 0)
                        .setAlpha(1);
                    isAlfaChanged = true;

                    // Both markers are created once and reused on later updates.
                    if (chatMarker == null) {
                        chatMarker = (Group) new Group().setRadius(7).setBorder(XVL.Colors.WHITE)
                                .setFrame(50, 0, 50, -15, 50, 15, 50, 0)
                                .setBackground(XVL.Colors.GREY).setParent(this)
                        ;
                    }
                    if (chatMessagesCountLabel == null) {
                        chatMessagesCountLabel = (Label) new Label()
                                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                                .setFont(MenusFonts.CHAT_MESSAGES_COUNT).setParent(chatMarker)
                        ;
                    }
                    final int unreadChatMessagesCount = UserDetails.getCountUnreadChatMessagesFromCS();
                    chatMessagesCountLabel.setText(String.valueOf(Math.min(unreadChatMessagesCount, 99)));
                    // The unread count is used as alpha, so no unread messages hides the marker.
                    chatMarker.setAlpha(unreadChatMessagesCount).setBackground(CallUsButtonView.getCallUsButtonColor());

                    width = 50;

                } else if (landscapeMenu == LandscapeMenu.ACCOUNT && page instanceof AppointmentList) {
                    width = setItemImageFrame(imageItemTopMenu, Icons.ICON_ACCOUNT_WHITE);
                } else {
                    if (imageItemTopMenu != null) {
                        imageItemTopMenu.setAlpha(0);
                    }
                }
            } else if (landscapeMenu == LandscapeMenu.REFRESH_APPOINTMENTS) {
                setAccessibility(Ticketing.REFRESH);
                width = setItemImageFrame(imageItemTopMenu, Icons.ICONS_REFRESH_APPOINTMENTS_WHITE);
            } else if (landscapeMenu == LandscapeMenu.EXPORT_APPOINTMENTS_INFO) {
                width = setItemImageFrame(imageItemTopMenu, Icons.ICONS_EXPORT_BUTTON_WHITE);
            } else if (landscapeMenu == LandscapeMenu.WALK_IN) {
                width = setItemImageFrame(imageItemTopMenu, Icons.ICONS_WALK_IN_WHITE);

                if (landscapeMenu.isContainsDictionary()) {
                    textItemTopMenu.setText(LandscapeMenu.WALK_IN)
                        .setFont(MenusFonts.BOTTOM_MENU_WHITE)
                        .setAlignment(BaseStyle.Horizontally.CENTER)
                        .setFrame(0, 0, 50, 8, 100, 0, 100, 0);
                    // The width is limited to the label width plus 10.
                    width = Math.min(width, textItemTopMenu.calculateWidth() + 10);
                }
            }

            // Created only for APPOINTMENTS. Once it exists, it is refreshed on every update.
            if (landscapeMenu == LandscapeMenu.APPOINTMENTS && appointmentMarker == null) {
                this.appointmentMarker = new View().setRadius(6).setBorder(XVL.Colors.WHITE)
                    .setFrame(100, -10, 0, 15, 100, 0, 0, 10).setParent(this);
            }

            if (appointmentMarker != null) {
                appointmentMarker.setAlpha(ToolsForAppointment.quantityCurrentAppointments() != 0)
                    .setBackground(!InsuranceDetails.insured() ? XVL.Colors.CONTACT_US_BACK
                        : new Color.Fixed(InsuranceDetails.company().getColor()));
            }

            if (UserDetails.settingsIcon() != null) {
                LandscapeMenuBar.this.iconSettings = Icons.valueOf(UserDetails.settingsIcon());
            } else {
                LandscapeMenuBar.this.iconSettings = Icons.ICON_SETTINGS_WHITE;
            }

            // isAlfaChanged is never reset. Once an icon has been shown, this item's text stays at
            // the alpha set earlier.
            if (!isAlfaChanged) {
                textItemTopMenu.setAlpha(1);
            }
            final Color color;
            if(UserDetails.topMenuFontColor()!= null){
                // The value is parsed as a long and then cast, so eight-digit hex wraps instead of
                // throwing. For example, "FF000000" gives -16777216. Non-hex text throws
                // NumberFormatException.
                color = new Color.Fixed(((int) Long.parseLong(UserDetails.topMenuFontColor(), 16)));
            }else{
                color = MenusFonts.TOP_MENU.color();
            }
            // font is the TOP_MENU constant itself, so this changes it for all users. Without a
            // custom colour, the current colour, possibly an earlier custom one, is kept.
            font.setFont(MenusFonts.TOP_MENU.size(), MenusFonts.TOP_MENU.weight(), color);
            return width;
        }

        private int setItemImageFrame(Image imageItemTopMenu, Resource image) {
                isAlfaChanged = true;
                imageItemTopMenu
                    .setResource(image)
                    .setFrame(50, -8, 50, -8, 50, 8, 50, 8).setAlpha(1);
            // Icon items are 35 wide in portrait and 40 in landscape.
            return page.isPortrait() ? PADDING - 5 : PADDING;
        }
    }
}
