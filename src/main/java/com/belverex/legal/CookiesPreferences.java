/*
 * Shows the cookie preferences page in an embedded web view under a titled top navigation bar.
 * AboutUs reaches it through the PREFIX route, and update takes no parameters into account, always
 * returning true.
 */
package com.belverex.legal;

import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Web;

import java.util.Map;

public class CookiesPreferences extends Page{
    public static final String PREFIX = "cookies-preferences";
    public static final String COOKIES_PREFERENCES_LINK = "https://www.health-portal.example/cookie-preferences";

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Home.COOKIES_PREFERENCES, false, true);
        new Web().hyperlink(COOKIES_PREFERENCES_LINK)
                .setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        return true;
    }
}
