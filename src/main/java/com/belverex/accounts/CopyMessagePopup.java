/*
 * Shows a small rounded light-gray notice with an icon and a message inside a parent group. It is
 * created hidden and tagged with the message's English text. showAndHide makes it visible and
 * schedules hiding after 5000 ms. getWidth lets the caller size it to fit the text.
 */
package com.belverex.accounts;

import com.belverex.components.Pictures;
import com.belverex.csm.enums.Fonts;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class CopyMessagePopup extends Group {

    private static final int PADDING = 20;
    private final Label copiedIdLabel;

    public CopyMessagePopup(Group parent, Language.Dictionary message) {
        setBackground(XVL.Colors.LIGHT_GRAY)
                .setRadius(5)
                .setParent(parent)
                .bringToFront()
                .setAlpha(false)
                .setIdentifier(message.english());

        new Image()
                .setResource(Pictures.ID_COPIED)
                .setFrame(0f, 5f, 10f, 0f, 0f, 25f, 90f, 0f)
                .setParent(this);

        copiedIdLabel = (Label) new Label()
                .setText(message)
                .setFont(Fonts.MESSAGE_TITLE)
                .setFrame(15f, 15f, 15f, 0f, 95f, 0f, 85f, 0f)
                .setParent(this);
    }

    public int getWidth() {
        // Adds 20 of padding on each side plus 5; a 100-wide label gives 145.
        return copiedIdLabel.calculateWidth() + PADDING * 2 + 5;
    }

    public void showAndHide() {
        setAlpha(true);
        // Each call schedules its own hide, so an earlier timer can hide a popup shown again
        // within 5000 ms.
        XVL.device.schedule(5000, () -> setAlpha(false));
    }
}
