/*
 * Lists larger image files, such as backgrounds, buttons, progress markers and placeholders, as
 * Resource constants that register their file name and flag through setResource when the enum
 * initializes. placeholder chooses one placeholder image from a profile prefix, a gender and an
 * index that rotates through three variants.
 */
package com.belverex.components;

import com.belverex.language.Gender;
import com.belverex.language.ProfilePrefix;
import com.zenrarex.xvl.Resource;

public enum Pictures implements Resource {
    BACKGROUND("background.png"),
    LOADING("loading.gif"),
    TICKETING_USERS("ticketing_users.png"),
    TICKETING_HISTORY("ticketing_history.png"),
    BUTTON_ADD("button_add.png"),
    BUTTON_CLOSE_GREY("button_close_grey.png"),
    BUTTON_CLOSE_WHITE("button_close_white.png"),
    BUTTON_COLLAPSE("button_collapse.png"),
    BUTTON_DELETE("button_delete.png"),
    ICON_DELETE("icon_delete.png"),
    BUTTON_DOWNLOAD("button_download.png"),
    BUTTON_EXPAND("button_expand.png"),
    BUTTON_EXPORT("button_export.png"),
    BUTTON_HANG_UP("button_hang_up.png"),
    BUTTON_SWITCH_CAMERA("button_switch_camera.png"),
    ROTATE_CAMERA("icon_rotate_camera.png"),
    BUTTON_SEND("button_send.png", false),
    BUTTON_SEND_GREY("button_send_grey.png", false),
    PROGRESS_PAST("progress_past.png", false),
    PROGRESS_CURRENT("progress_current.png"),
    PROGRESS_FUTURE("progress_future.png"),
    PROGRESS_BACK("progress_back.png"),
    PROGRESS_FORWARD("progress_forward.png"),
    PLACEHOLDER_DOCUMENT("field_document.png"),
    /**
     * The explicit true here and on the other placeholder constants gives the same result as the
     * one-argument constructor.
     */
    PLACEHOLDER_CLINIC("placeholder_clinic.png", true),
    PLACEHOLDER_FEMALE_1("placeholder_female_1.png", true),
    PLACEHOLDER_MALE_1("placeholder_male_1.png", true),
    PLACEHOLDER_FEMALE_2("placeholder_female_2.png", true),
    PLACEHOLDER_MALE_2("placeholder_male_2.png", true),
    PLACEHOLDER_FEMALE_3("placeholder_female_3.png", true),
    PLACEHOLDER_MALE_3("placeholder_male_3.png", true),
    PLACEHOLDER_VIDEO_SERVICE("placeholder_video_service.jpg"),
    ONLINE_DOCTOR_CARD("icon_online_doctor_card.png"),
    ONLINE_DOCTOR_CARD_MARKER("icon_online_doctor_marker.png"),
    SHORT_REQUEST_SERVICE("short_request_service.png"),
    FAST_TRACK("fast_track.png"),
    ELEMENT_GRAY_DOT("element_gray_dot.png"),
    ELEMENT_STATUS_PASSED("element_status_passed.png"),
    ELEMENT_STATUS_CURRENT("element_status_current.png"),
    ELEMENT_TOP_ARROW("element_top_arrow.png"),
    ELEMENT_TOP_ARROW_GREY("element_top_arrow_grey.png"),
    ELEMENT_WIZARD_ALERT("element_wizard_alert.png"),
    ELEMENT_WIZARD_QUERY("element_wizard_query.png", false),
    ELEMENT_WIZARD_SSL("element_wizard_ssl.png", false),
    ID_COPIED("id_copied.png", false),
    PERMISSION_POPUP_IMAGE("location_permission_popup_image.png", false),
    POST_WIZARD_POPUP_CLOCK("post_wizard_popup_clock.png", false),
    APP_PREVIEW("app-preview.png", false),
    ICON_VIDEO_AUDIO_PERMISSION("icon_video_audio_permission.png", false),
    LOCATION_REQUEST_IMAGE("location_request_image.png", false),
    GLOBE_HOME_MOBILE("earth_mobile.png", false),
    GLOBE_HOME("globe_home.png", false),
    QR_CODE_UNAVAILABLE("qr_code_unavailable.png", false);

    /**
     * Constants that list only a file name get true, as in Icons.
     */
    Pictures(String fileName) {
        setResource(fileName, true);
    }

    Pictures(String fileName, boolean flag) {
        setResource(fileName, flag);
    }

    /**
     * A CLINIC prefix wins over everything else, and gender and index are then ignored. Otherwise
     * FEMALE selects the female set, and any other gender, including null, selects the male set.
     * Both prefix and gender are compared with ==, so a null value throws no exception and simply
     * falls through.
     */
    public static Resource placeholder(ProfilePrefix prefix, Gender gender, int index) {
        if (prefix == ProfilePrefix.CLINIC) {
            return PLACEHOLDER_CLINIC;
        } else if (gender == Gender.FEMALE) {
            // index % 3 maps 1, 4, 7 to variant 1 and 2, 5, 8 to variant 2. Zero and multiples of
            // three go to the default, variant 3.
            switch (index % 3) {
                case 1 -> {
                    return PLACEHOLDER_FEMALE_1;
                }
                case 2 -> {
                    return PLACEHOLDER_FEMALE_2;
                }
                // Negative indices also land here, because Java's % keeps the dividend's sign: -1
                // % 3 is -1 and -2 % 3 is -2. A negative index therefore always yields variant 3.
                default -> {
                    return PLACEHOLDER_FEMALE_3;
                }
            }
        } else {
            // Same rotation as the female branch, so index 4 with a non-female gender returns
            // PLACEHOLDER_MALE_1.
            switch (index % 3) {
                case 1 -> {
                    return PLACEHOLDER_MALE_1;
                }
                case 2 -> {
                    return PLACEHOLDER_MALE_2;
                }
                default -> {
                    return PLACEHOLDER_MALE_3;
                }
            }
        }
    }
}
