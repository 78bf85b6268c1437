/*
 * Shows an embedded web view of the accessibility declaration below a top navigation bar with the
 * matching title. AboutUs reaches this page by the ACCESSIBILITY_TERMS route; update applies no
 * parameters and always returns true.
 */
package com.belverex.legal;

import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Web;

import java.util.Map;

public class AccessibilityTerms extends Page {
    public static final String ACCESSIBILITY_TERMS = "accessibility-declaration";
    public static final String ACCESSIBILITY_DECLARATION_LINK = "https://www.health-portal.example/accessibility-declaration";

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Home.ACCESSIBILITY_DECLARATION, false, true);
        new Web().hyperlink(ACCESSIBILITY_DECLARATION_LINK)
                .setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        return true;
    }
}
