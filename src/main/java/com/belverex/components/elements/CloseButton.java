/*
 * Builds a close button that dismisses the popup tied to a given button. create(button) also makes
 * that button its parent, while create(button, owner) places it in another group.
 */
package com.belverex.components.elements;

import com.belverex.components.Pictures;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;

public class CloseButton extends Button {

    private Image image;

    /**
     * Kept so setOnClickExtra can dismiss the same popup after running its own action.
     */
    private final Button popupButton;

    private CloseButton(Button button, Group owner) {
        this.popupButton = button;
        setOnClick(() -> Popup.dismiss(button))
                .setFrame(100, -35, 0, 5, 100, -5, 0, 30)
                .setAccessibility(Support.CLOSE)
                .setIdentifier("closeButton")
                .setParent(owner);
        image = (Image) new Image().setResource(Pictures.BUTTON_CLOSE_GREY).setFrame(8, 8, -8, -8).setParent(this);
    }

    public static CloseButton create(Button button, Group owner) {
        return new CloseButton(button, owner);
    }

    public static CloseButton create(Button button) {
        return new CloseButton(button, button);
    }

    public CloseButton addOverrun() {
        // Uses the same frame, with the top offset moved down by the overrun; for example, an
        // overrun of 20 gives 5 + 20 = 25.
        setFrame(100, -35, 0, 5 + TopNavigationBar.overrun(), 100, -5, 0, 30);
        return this;
    }

    /**
     * Runs onClick, then dismisses the popup as the default click does.
     */
    public CloseButton setOnClickExtra(Runnable onClick) {
        setOnClick(() -> {
            onClick.run();
            Popup.dismiss(popupButton);
        });
        return this;
    }

    /**
     * Swaps only the icon; the click action stays unchanged.
     */
    public CloseButton setResource(Resource resource) {
        image.setResource(resource);
        return this;
    }
}
