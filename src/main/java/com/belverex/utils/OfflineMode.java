/*
 * Switches the app into and out of an offline mode that shows the last stored account snapshot and
 * a banner. While online, saveAccountDetails stores that snapshot and a timestamp in XVL.config,
 * and available reports whether a snapshot exists for a non-admin user. The on method loads the
 * snapshot into User, then keeps the user on appointment, details or contact-center pages or sends
 * them to appointments. The banner built by getOfflineBanner refreshes the token when tapped, and
 * clear removes the stored snapshot. The offline flag and the banner widgets are static, shared by
 * the whole app.
 */
package com.belverex.utils;

import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Support;
import com.belverex.support.SupportFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class OfflineMode {
    public static final int BANNER_HEIGHT = 45;
    public static final int APPOINTMENTS_MAX_NUMBER = 50;
    private static final String LAST_UPDATE_USER_DETAILS = "last_update_user_details";
    private static final String USER_DETAILS = "user_details";
    private static WidthLimitedGroup contentWrapper;
    private static boolean isOffline;
    private static Label lastUpdateLabel;
    private static Button offlineBannerButton;

    private OfflineMode() {

    }

    public static boolean isOn() {
        return isOffline;
    }

    public static void off() {
        if (isOn()) {
            isOffline = false;

            XVL.screen.update();
        }
    }

    public static void on() {
        if (!isOn()) {
            isOffline = true;
            // Rebuilds the user details from the snapshot written by saveAccountDetails.
            User.setDetails(new TokenStatusDto((Map) XVL.formatter.parseJSON(XVL.config.string(USER_DETAILS))));

            if (XVL.screen.getContainer() != null && XVL.screen.getContainer().page() != null) {
                String prefix = XVL.screen.getContainer().page().getPageURLPrefix();

                // Pages whose prefix is contact-center or contains appointments or details work
                // offline and are only redrawn. Any other page, or an empty prefix, is sent to
                // appointments, matching isOfflineAndShouldBeRedirected.
                if (!StringUtils.isEmpty(prefix) && ("contact-center".equals(prefix) || prefix.contains("appointments") || prefix.contains("details"))) {

                    XVL.screen.update();
                } else {
                    XVL.screen.getContainer().page().hyperlink("appointments");
                }
            } else {
                XVL.screen.update();
            }

        }
    }

    public static boolean available() {
        return !UserDetails.hasAnyAdminGrant() && XVL.config.string(USER_DETAILS) != null;
    }

    public static void saveAccountDetails(TokenStatusDto userDetails) {
        if (isOn()) {
            // While offline, the user details came from the snapshot, so saving is skipped to keep
            // the snapshot and its timestamp as they were.
            return;
        }
        userDetails = new TokenStatusDto(userDetails);
        List<AppointmentGetDto> appointments = userDetails.getAppointments();

        // Only lists over 50 are trimmed: they are sorted by appointment id, highest first,
        // filtered to current appointments and cut to 50, so 80 appointments with 30 current keep
        // those 30. Lists of 50 or fewer are stored whole, past appointments included.
        userDetails.setAppointments(!CollectionUtils.isEmpty(userDetails.getAppointments()) && userDetails.getAppointments().size() > APPOINTMENTS_MAX_NUMBER
                ? userDetails.getAppointments().stream().sorted(Comparator.comparing(AppointmentDto::getAppointmentId).reversed())
                .filter(ToolsForAppointment::isAppointmentCurrent).limit(APPOINTMENTS_MAX_NUMBER).collect(Collectors.toList())
                : appointments);

        XVL.config.set(USER_DETAILS, XVL.formatter.generateJSON(userDetails.toMap()));
        XVL.config.set(LAST_UPDATE_USER_DETAILS, XVL.formatter.fromDateTime(XVL.device.getCurrentDateTime(0)));
    }

    public static boolean isOfflineAndShouldBeRedirected(String prefix) {
        return isOn() && (
                StringUtils.isEmpty(prefix) || (
                !"contact-center".equals(prefix) && !prefix.contains("appointments") && !prefix.contains("details")
        ));
    }

    public static WidthLimitedGroup getOfflineBanner() {
        // The banner widgets are built once and reused; later calls only update the corner radius
        // and the last-update text.
        if (contentWrapper == null) {
            contentWrapper = new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN);
            if (offlineBannerButton == null) {

                offlineBannerButton = (Button) new Button().setOnClick(refreshHandler())
                        .setBackground(XVL.Colors.DARK_GRAY_WITH_HOVER)
                        .setParent(contentWrapper.content());
            }

            new Image().setResource(Icons.OFFLINE_WHITE)
                    .setFrame(0, 20, 50, -10, 0, 20, 0, 20)
                    .setParent(offlineBannerButton);

            new Label().setText(Support.NO_INTERNET_CONNECTION)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(SupportFonts.OFFLINE_BANNER)
                    .setFrame(0, 50, 0, 5, 100, -40, 50, 0)
                    .setParent(offlineBannerButton);

            lastUpdateLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(SupportFonts.OFFLINE_BANNER_LAST_UPDATE)
                    .setFrame(0, 50, 50, 0, 100, -40, 100, -5)
                    .setParent(offlineBannerButton);

            new Image().setResource(Icons.OFFLINE_REFRESH)
                    .setFrame(100, -28, 50, -8, 0, 16, 0, 16)
                    .setParent(offlineBannerButton);
        }
        // Needs a current page, since its orientation picks square corners in portrait and radius
        // 5 otherwise.
        boolean isPortrait = XVL.screen.getContainer().page().isPortrait();
        offlineBannerButton.setRadius(isPortrait ? 0 : 5);
        contentWrapper.setRadius(isPortrait ? 0 : 5);
        lastUpdateLabel.setText(XVL.formatter.format(Support.LAST_UPDATE, getLastUpdateUserDetails()));

        return contentWrapper;
    }

    public static int getOfflineBannerHeight(){
        if (!isOn()) {
            return 0;
        }
        // Gives 0 while online, 45 in portrait and 60 otherwise, because 15 is added outside
        // portrait.
        int top = XVL.screen.getContainer().page().isPortrait() ? 0 : 15;
        return BANNER_HEIGHT + top;
    }

    private static String getLastUpdateUserDetails () {
        return XVL.config.string(LAST_UPDATE_USER_DETAILS);
    }

    private static Runnable refreshHandler(){
         // Tapping the banner refreshes the token with a freshly prepared user update; once the
         // result arrives, it stores the new details and redraws the screen.
         return () -> User.refreshToken(true, User.prepareUserUpdateDto(), result -> {
            User.setDetails(result);
            XVL.screen.update();
        });
    }

    public static void clear() {
        // Drops the stored snapshot and its timestamp together so neither outlives the other.
        XVL.config.set(LAST_UPDATE_USER_DETAILS, null);
        XVL.config.set(USER_DETAILS, null);
    }

}
