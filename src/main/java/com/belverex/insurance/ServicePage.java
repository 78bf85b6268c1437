/*
 * Shows the services page: a scroll list of four action buttons between the top navigation bar and
 * the bottom menu. initialize creates the bar, menu, scroll panel and buttons once. update runs on
 * every refresh. It clears the scroll, sizes it for the current orientation, refreshes the bottom
 * menu, and then re-adds only the buttons that are visible in that orientation, in list order.
 */
package com.belverex.insurance;

import com.belverex.components.ButtonSection;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServicePage extends Page {
    public final static String SERVICE_PREFIX = "service";
    private BottomMenuPopup bottomMenu;
    private ScrollPanel scroll;
    private List<ButtonSection> sectionButtons ;

    @Override
    public void initialize() {
        setBackground(XVL.Colors.LIGHT_GRAY);
        TopNavigationBar.create(this, "Services", true).menu();
        this.bottomMenu = new BottomMenuPopup(this, this);
        scroll = (ScrollPanel) new ScrollPanel().setBackground(XVL.Colors.LIGHT_GRAY).setParent(this);
        scroll.setElementSize(55);
        scroll.setPadding(Indent.all(5));
        scroll.setElementRadius(7);
        sectionButtons = new ArrayList<>();
        sectionButtons.add(new ButtonSection(ButtonSectionOptions.VIEW_CLAIMS));
        sectionButtons.add(new ButtonSection(ButtonSectionOptions.SUBMIT_CLAIM));
        sectionButtons.add(new ButtonSection(ButtonSectionOptions.DELAYED_LUGGAGE));
        sectionButtons.add(new ButtonSection(ButtonSectionOptions.RENEW_POLICY));
    }

    @Override
    public boolean update(final Map<String, String> u) {
        // The panel is 320 tall in portrait and 600 in landscape, and is offset by half that
        // height.
        int height = isPortrait() ? 320 : 600;
        scroll.clearScroll();
        scroll.setFrame(50, -height / 2f, 0, TopNavigationBar.height(), 0, height, 100, -BottomMenuPopup.height());
        bottomMenu.update(true);
        for(ButtonSection button : sectionButtons) {
            // Each button is updated before its visibility is checked, so that visibility reflects
            // the current page state.
            button.update(this);
            if(button.isVisible(isPortrait())) {
                scroll.addElement(button);
            }
        }
        return true;
    }
}
