/*
 * Builds a white menu button from a ButtonSectionOptions value, with an icon, a text label and an
 * expand arrow as child views. The option supplies the icon resource, label text and
 * accessibility. update must be called with the current page before a click does anything, because
 * it binds the click action to that page. It also shows or hides the arrow by orientation.
 * Visibility for a login state is delegated to the option.
 */
package com.belverex.components;

import com.belverex.accounts.AccountFonts;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public class ButtonSection extends Button {

    private static final int ARROW_SIZE = 15;
    private static final int ICON_SIZE = 20;
    private static final int PADDING = 25;
    
    private final ButtonSectionOptions menu;
    private final Image arrow;

    public ButtonSection(ButtonSectionOptions menu) {
        this.menu = menu;

        setBackground(XVL.Colors.WHITE);

        // The icon and label both take the option as resource or text. The label's left offset of
        // 2 * PADDING + ICON_SIZE places it after the icon.
        new Image()
                .setResource(menu)
                .setFrame(0, PADDING, 50, -10, 0, ICON_SIZE, 0, ICON_SIZE)
                .setParent(this);

        new Label()
                .setText(menu)
                .setFont(AccountFonts.ACCOUNT_TITLE_TEXT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setFrame(0, 2 * PADDING + ICON_SIZE, 0, 0, 100, -65, 100, 0)
                .setParent(this);

        // Kept in a field so update can change its alpha later.
        arrow = (Image) new Image()
                .setResource(Pictures.BUTTON_EXPAND)
                .setFrame(100, -41, 50, -7.5f, 0, ARROW_SIZE, 0, ARROW_SIZE)
                .setParent(this);
        setAccessibility(menu);
    }

    /**
     * Rebinds the click handler on every call, so the action always receives the most recent page.
     * The arrow is set from whether the page is not in portrait orientation.
     */
    public void update(Page page) {
        setOnClick(() -> menu.performAction(page));
        arrow.setAlpha(!page.isPortrait());
    }

    public boolean isVisible(boolean isLoggedIn) {
        return menu.isVisible(isLoggedIn);
    }
}
