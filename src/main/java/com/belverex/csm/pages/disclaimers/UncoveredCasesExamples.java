/*
 * Shows a page whose scroll is filled once with a translated HTML text about uncovered cases,
 * followed by a button that opens an external website. initialize creates the navigation bar and
 * the column-positioned scroll. update resizes the scroll by orientation and updates the back
 * button on every call, but fetches the text only on the first call. The text response drives
 * setUpFields, which adds the label and button and refreshes the screen.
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

public class UncoveredCasesExamples extends Page {
  public static final String PREFIX_UNCOVERED_CASES_EXAMPLES = "uncovered-cases-examples";
  private static final String TOKIO_MARINE_TRAVEL_WEB_SITE_URL =
      "https://www.insurer.example/service/travel/kaigai/covenant";
  private static final int UNCOVERED_CASES_EXAMPLES_TEXT = 16529;

  private TopNavigationBar bar;
  /**
   * Remembers which text id was requested; starting at zero forces the first update to fetch.
   */
  private int last;
  private Scroll scroll;

  @Override
  public void initialize() {
    setBackground(XVL.Colors.LIGHT_GRAY);
    bar = TopNavigationBar.create(this, Home.UNCOVERED_CASES_EXAMPLES, false, true);
    scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setAutoSize()
        .setTopInset(10).setBackground(XVL.Colors.WHITE).setParent(this);
    scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
  }

  @Override
  public boolean update(Map<String, String> parameters) {
    int height = isPortrait() ? 320 : 600;
    scroll.setFrame(50, -height / 2f, 0, TopNavigationBar.height() + (isPortrait() ? 0 : 5), 50,
        height / 2f, 100, 0);
    // The back button is visible only when UserDetails.doctor(null) returns false.
    bar.setBackVisible(!UserDetails.doctor(null));

    // Later updates return true without fetching or adding anything; the first returns false while
    // the text is still loading.
    if (UNCOVERED_CASES_EXAMPLES_TEXT == last) {
      return true;
    }
    last = UNCOVERED_CASES_EXAMPLES_TEXT;
    RestController.translatedString(UNCOVERED_CASES_EXAMPLES_TEXT, this::setUpFields);
    return false;
  }

  private void setUpFields(WrappedStringDto wrappedString) {
    Label term = (Label) new Label().setHTML(wrappedString.getText()).setAccessible()
        .setDirection(BaseStyle.Direction.LTR).setAlignment(BaseStyle.Horizontally.LEFT)
        .setFont(AppointmentFonts.STANDARD_LABEL)
        .setIdentifier("uncovered-cases-examples-content");
    // The label height comes from calculateHeight at the first lambda argument minus 20 and the
    // scroll bar width, plus 10 extra. For example, 400 with a bar of 10 measures at 370, and then
    // 10 is added to leave space above the button.
    term.setParent(scroll,
        (y, w) -> BaseGroup.Measurements.row(10, -10,
            term.calculateHeight((int) y - 20 - XVL.screen.getScrollWidth()) + 10));
    new ButtonField(Home.UNCOVERED_CASES_EXAMPLES_BUTTON, ButtonField.ButtonStyle.WHITE)
        .setOnClick(() -> hyperlink(TOKIO_MARINE_TRAVEL_WEB_SITE_URL))
        .setParent(scroll, (y, w) -> BaseGroup.Measurements.row(10, -10, 40))
        .setIdentifier("travel-hyper-link-button");
    // Refreshes the screen because these children are added after the asynchronous text request
    // returns.
    XVL.screen.update();
  }
}
