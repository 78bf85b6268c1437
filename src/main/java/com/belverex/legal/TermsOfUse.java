/*
 * Shows the terms of use in an embedded web view below a top navigation bar, with an accept button
 * placed on the bar. `initialize` builds the bar, the button and the web view once. Each `update`
 * then picks the doctor or general terms, sets the back button and the accept button for that
 * audience, and sends an analytics event naming which terms were shown.
 */
package com.belverex.legal;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.components.Elements;
import com.belverex.data.SysParam;
import com.belverex.data.UserDetails;
import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.Web;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class TermsOfUse extends Page {
    public static final String PREFIX_TERMS_OF_USE = "terms-of-use";

    public static final String TERMS_OF_USE_LINK = "https://www.company.example/terms-of-use";
    public static final String TERMS_OF_USE_FOR_DOCTORS_LINK = "https://www.company.example/terms-of-use-for-doctors";

    private TopNavigationBar bar;
    private View accept;

    private Web web;

    @Override
    public void initialize() {
        bar = TopNavigationBar.create(this, Home.TERMS, false, true);

        accept = Elements.styledButton(Elements.ButtonStyle.WHITE, Home.ACCEPT)
                .setOnClick(() -> {
                    XVL.config.set("DoctorTOU_" + UserDetails.email(), SysParam.getDoctorTermsOfUseVersion());
                    hyperlink("home");
                }).setParent(bar);

        // The web view's top is offset by the bar height, so the page content starts just below
        // the bar.
        web = (Web) new Web().setFrame(0, TopNavigationBar.height(), 0, 0).setParent(this);
    }

    @Override
    public boolean update(Map<String, String> extras) {
        // This one flag drives the page choice, the back button, the accept button and the
        // analytics event name, so all four always agree.
        final boolean isDoctor = UserDetails.doctor(null);
        this.web.hyperlink(isDoctor ? TERMS_OF_USE_FOR_DOCTORS_LINK : TERMS_OF_USE_LINK);
        this.bar.setBackVisible(!isDoctor);

        // Alpha 0 hides the accept button for non-doctors; the button stays on the bar in both
        // cases.
        this.accept
                .setAlpha(isDoctor ? 1 : 0)
                .setFrame(100, -90, 50,
                        -30 / 2f + TopNavigationBar.overrun() / 2f,
                        100, -10, 0, 30);

        XVL.device.analyticsMixpanelEvent(isDoctor ? "terms_of_use_for_doctors" : "terms_of_use");
        XVL.device.analyticsGoogleTagEvent(MixpanelEvents.wrapValueForGoogleTag(
            isDoctor ? "terms_of_use_for_doctors" : "terms_of_use"
        ));

        return true;
    }
}
