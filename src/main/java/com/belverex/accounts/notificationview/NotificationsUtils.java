/*
 * Static helpers that turn checkbox states into channel lists and persist them as per-channel
 * preferences. The view posts the list that createSelectedNotificationChannelsList builds.
 * saveNotificationPreferences maps that list onto a UserUpdateDto, skipping channels that are
 * currently DISABLED, sends it through User.refreshToken, and runs the caller's callback only
 * after the returned details are stored.
 */
package com.belverex.accounts.notificationview;

import com.belverex.api.UserUpdateDto;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class NotificationsUtils {

    private NotificationsUtils() {
        // Throws so that even a reflective call cannot create an instance; every member is static.
        throw new UnsupportedOperationException("Operation does not support.");
    }

    public static void saveNotificationPreferences(List<NotificationChannelType> selectedNotificationMethods,
                                                   Runnable action) {
        UserUpdateDto user = new UserUpdateDto();
        // Each channel that is not disabled is written as TURNED_ON if it is listed and TURNED_OFF
        // otherwise, while a DISABLED channel is left unset. With WhatsApp disabled and [SMS]
        // selected, SMS becomes TURNED_ON, email becomes TURNED_OFF and WhatsApp is not set.
        setIfNotDisabled(UserDetails.getWhatsAppNotificationPreference(), user::setWhatsAppPreference, selectedNotificationMethods.contains(NotificationChannelType.WHATSAPP));
        setIfNotDisabled(UserDetails.getSmsNotificationPreference(), user::setSmsPreference, selectedNotificationMethods.contains(NotificationChannelType.SMS));
        setIfNotDisabled(UserDetails.getEmailNotificationPreference(), user::setEmailPreference, selectedNotificationMethods.contains(NotificationChannelType.EMAIL));

        User.refreshToken(true, user, details -> {
            // The stored details are replaced before the action runs, so the callback sees the
            // updated preferences.
            User.setDetails(details);
            action.run();
        });
    }

    private static void setIfNotDisabled(ContactMethodPreferenceEnum currentPreference,
                                         Consumer<ContactMethodPreferenceEnum> setter,
                                         boolean selected) {
        if (currentPreference != ContactMethodPreferenceEnum.DISABLED) {
            setter.accept(selected ? ContactMethodPreferenceEnum.TURNED_ON : ContactMethodPreferenceEnum.TURNED_OFF);
        }
    }

    public static boolean isMultiNotificationsOptionAvailable() {
        // True only when the token is not forced and the multichannel flag equals exactly 1; any
        // other value turns the option off.
        return !User.isTokenForced() && SysParam.getEnabledMultichannelNotificationsFlag() == 1;
    }

    public static List<NotificationChannelType> createSelectedNotificationChannelsList(boolean whatsappCheck,
                                                                                       boolean smsCheck,
                                                                                       boolean emailCheck) {
        List<NotificationChannelType> selectedNotificationChannels = new ArrayList<>();

        if (whatsappCheck) {
            selectedNotificationChannels.add(NotificationChannelType.WHATSAPP);
        }

        if (smsCheck) {
            selectedNotificationChannels.add(NotificationChannelType.SMS);
        }

        if (emailCheck) {
            selectedNotificationChannels.add(NotificationChannelType.EMAIL);
        }

        return selectedNotificationChannels;
    }
}
