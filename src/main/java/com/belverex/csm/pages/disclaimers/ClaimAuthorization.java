/*
 * Shows a page with a navigation bar and a white vertical scroll. The scroll is filled once with a
 * translated HTML text and a button that opens an external website. initialize builds the bar and
 * the scroll. Each update repositions the scroll for the current orientation and requests the text
 * only if it has not been requested yet. When the response arrives, setUpFields adds the label and
 * the button.
 */
package com.belverex.csm.pages.disclaimers;

import com.belverex.api.RestController;
import com.belverex.api.WrappedStringDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.data.UserDetails;
import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class ClaimAuthorization extends Page {
  private static final int CLAIM_AUTHORIZATION_TEXT = 16548;
  public static final String PREFIX_CLAIM_AUTHORIZATION = "claim-authorization";
  private static final String TOKIO_MARINE_WEB_SITE_URL = "https://www.insurer.example";
  private TopNavigationBar bar;
  /**
   * Holds the text id already requested. It is zero until the first update, so the first update
   * always fetches.
   */
  private int last;
  private Scroll scroll;

  @Override
  public void initialize() {
    setBackground(XVL.Colors.LIGHT_GRAY);
    bar = TopNavigationBar.create(this, Home.CLAIM_AUTHORIZATION, false, true);
    scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setAutoSize()
        .setTopInset(10).setBackground(XVL.Colors.WHITE).setParent(this);
    scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
  }

  @Override
  public boolean update(Map<String, String> parameters) {
    // The frame is recomputed on every update, before the early return, so a rotation still
    // resizes the scroll. Portrait gives 320, so -160 and 160 are passed; landscape gives 600, so
    // -300 and 300 are passed, plus 5 more top offset.
    int height = isPortrait() ? 320 : 600;
    scroll.setFrame(50, -height / 2f, 0, TopNavigationBar.height() + (isPortrait() ? 0 : 5), 50,
        height / 2f, 100, 0);
    bar.setBackVisible(!UserDetails.doctor(null));

    if (CLAIM_AUTHORIZATION_TEXT == last) {
      return true;
    }
    // Set before the request is sent, so another update while the response is pending neither
    // fetches nor adds the content a second time.
    last = CLAIM_AUTHORIZATION_TEXT;
    RestController.translatedString(CLAIM_AUTHORIZATION_TEXT, this::setUpFields);
    return false;
  }

  private void setUpFields(WrappedStringDto wrappedString) {
    Label term = (Label) new Label().setHTML(wrappedString.getText()).setAccessible()
        .setDirection(BaseStyle.Direction.LTR).setAlignment(BaseStyle.Horizontally.LEFT)
        .setFont(AppointmentFonts.STANDARD_LABEL)
        .setIdentifier("claim-authorization-content");
    // The width handed to calculateHeight is the first lambda argument minus 20 and minus the
    // scroll bar width; for example, 400 with a bar of 10 gives 370.
    term.setParent(scroll, (y, w) -> BaseGroup.Measurements.row(10, -10,
        term.calculateHeight((int) y - 20 - XVL.screen.getScrollWidth())));
    new ButtonField(Home.CLAIM_COMPANY_WEBSITE_LINK, ButtonField.ButtonStyle.WHITE)
        .setOnClick(() -> hyperlink(TOKIO_MARINE_WEB_SITE_URL))
        .setParent(scroll, (y, w) -> BaseGroup.Measurements.row(10, -10, 40))
        .setIdentifier("hyper-link-button");
    // Requests a screen refresh so the children added in this asynchronous callback appear.
    XVL.screen.update();
  }
}
