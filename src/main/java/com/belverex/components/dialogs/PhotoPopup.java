/*
 * Shows an image across the whole screen in a popup with an 0.8 alpha shade, a white close button
 * and a black bottom bar holding one action button. With a handler, the button reads delete and
 * runs that handler. Without one, it reads download and opens the stored URL natively. In both
 * cases the popup is dismissed after the click.
 */
package com.belverex.components.dialogs;

import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.elements.CloseButton;
import com.belverex.language.AppointmentInfo;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Photo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public final class PhotoPopup {

    /**
     * Only the string overload sets this, so with a null handler the Image and Photo overloads
     * open whatever URL the latest string call stored.
     */
    private static String absoluteUrlImage;

    private PhotoPopup() {
    }

    private static void createPopup(final String url) {
        PhotoPopup.absoluteUrlImage = url;
        createPopup(new Image().setURL(url), null);
    }

    private static void createPopup(final Image image, Runnable handler) {
        Button holder = new Button();
        Popup script = Popup.present(holder).setAlphaShade(0.8f);

        // The image keeps 60 px clear beyond the overruns of the top bar and bottom menu; the same
        // bottom value also sets where the bottom bar's top edge lies.
        int top = TopNavigationBar.overrun() + 60;
        float bottom = -60 - BottomMenuPopup.overrun();
        image.setFrame(0, top, 0, bottom).setParent(holder);

        CloseButton.create(holder).setResource(Pictures.BUTTON_CLOSE_WHITE).addOverrun();

        Group bottomBar = (Group) new Group().setFrame(0, 0, 100, bottom, 100, 0, 100, 0).setBackground(XVL.Colors.BLACK).setParent(holder);
        // The label and the click action both depend on whether a handler is given. The button is
        // 130 px wide (offsets ±65 around the 50 anchor) and centred on the bar.
        Elements.styledButton(Elements.ButtonStyle.WHITE, handler != null ? AppointmentInfo.DELETE : AppointmentInfo.DOWNLOAD)
                .setOnClick(() -> {
                    if (handler != null) {
                        handler.run();
                    } else {
                        XVL.screen.nativeOpenURL(absoluteUrlImage);
                    }
                    script.dismiss();
                }).setFrame(50, -65, 0, 17, 50, 65, 0, 25).setIdentifier("deleteAppointmentPhoto").setParent(bottomBar);
    }

    public static void present(Photo photo, Runnable handler) {
        createPopup(photo.cloneImage(), handler);
    }

    public static void present(Image image, Runnable handler) {
        createPopup(image.cloneImage(), handler);
    }

    public static void present(String absoluteUrlImage) {
        createPopup(absoluteUrlImage);
    }

}
