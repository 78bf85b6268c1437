/*
 * Shows the privacy policy in an embedded web view below a titled top navigation bar. AboutUs
 * links here with PREFIX_PRIVACY_POLICY; update ignores its parameters and always returns true.
 */
package com.belverex.legal;

import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Web;

import java.util.Map;

public class PrivacyPolicy extends Page {
    public static final String PREFIX_PRIVACY_POLICY = "privacy";
    public static final String PRIVACY_POLICY_LINK = "https://www.health-portal.example/privacy-policy/";

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Home.POLICY, false, true);
        new Web().hyperlink(PRIVACY_POLICY_LINK)
                .setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        return true;
    }
}
