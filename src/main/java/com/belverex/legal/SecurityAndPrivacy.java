/*
 * Shows the security and privacy page in an embedded web view that fills the space below a titled
 * top navigation bar. AboutUs reaches it by PREFIX; update ignores parameters and always returns
 * true.
 */
package com.belverex.legal;

import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Web;

import java.util.Map;

public class SecurityAndPrivacy extends Page {
    public static final String PREFIX = "security-and-privacy";
    public static final String SECURITY_PRIVACY_LINK = "https://www.health-portal.example/security-privacy";

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Home.SECURITY_AND_PRIVACY, false, true);
        new Web().hyperlink(SECURITY_PRIVACY_LINK)
                .setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        return true;
    }
}
