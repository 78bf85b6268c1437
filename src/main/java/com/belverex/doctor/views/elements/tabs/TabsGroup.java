/*
 * Builds a white row of four equal-width tab buttons and keeps their look in step with shared
 * state. One blue line view is shared by every tab and is parented under whichever tab is marked
 * clicked. Clicking a tab only posts a DoctorPageTabClickAction. update() later reads
 * TabsGroupState and the context provider to set each tab's visibility and highlight, so it must
 * run after the selection changes for the highlight to move.
 */
package com.belverex.doctor.views.elements.tabs;

import com.belverex.components.mvpbase.RuleType;
import com.belverex.doctor.actions.DoctorPageTabClickAction;
import com.belverex.doctor.contexts.DoctorPageContextProvider;
import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar with Details, About, Clinics and Reviews tabs.
 * Selecting a tab posts a DoctorPageTabClickAction for its section.
 */
public class TabsGroup extends Group {
  public static final int TAB_GROUP_HEIGHT = 40;
  public static final int BOTTOM_CHECKED_LINE_RADIUS = 8;
  public static final int BOTTOM_CHECKED_LINE_HEIGHT = 4;
  private final DoctorPageContextProvider contextProvider;
  private final List<TabsGroup.TabButton> tabsList;
  /**
   * Single rounded bar reused by all tabs; setClicked(true) places it inside the clicked tab's
   * line slot rather than each tab owning its own.
   */
  private final View bottomCheckedLine;

  public TabsGroup(DoctorPageContextProvider contextProvider) {
    this.contextProvider = contextProvider;
    setBackground(XVL.Colors.WHITE);
    tabsList = new ArrayList<>();
    // Created before any TabButton because setClicked, called while building the first tab,
    // already parents this bar.
    bottomCheckedLine = new View().setBackground(XVL.Colors.AD_BLUE).setRadius(BOTTOM_CHECKED_LINE_RADIUS);
    // Details starts as the checked tab, so the bar sits under it before update() first runs. Each
    // tab gets flex measurements so the four share the width equally, and the setParent result is
    // cast back to TabButton for the list.
    tabsList.add((TabsGroup.TabButton) new TabsGroup.TabButton(DoctorPageElementTypeEnum.DETAILS_SECTION, CommonInfo.DETAILS)
        .setClicked(true)
        .setParent(this, BaseGroup.Measurements.flex()));
    tabsList.add((TabsGroup.TabButton) new TabsGroup.TabButton(DoctorPageElementTypeEnum.ABOUT_SECTION, DoctorInfo.ABOUT)
        .setParent(this, BaseGroup.Measurements.flex()));
    tabsList.add((TabsGroup.TabButton) new TabsGroup.TabButton(DoctorPageElementTypeEnum.CLINICS_SECTION, DoctorInfo.CLINICS_TAB)
        .setParent(this, BaseGroup.Measurements.flex()));
    tabsList.add((TabsGroup.TabButton) new TabsGroup.TabButton(DoctorPageElementTypeEnum.REVIEWS_SECTION, DoctorInfo.REVIEWS_TAB)
        .setParent(this, BaseGroup.Measurements.flex()));
  }

  /**
   * Monitors context changes:
   * - show/hide tab elements;
   * - get the selected tab.
   */
  public void update() {
    for (TabsGroup.TabButton tab : tabsList) {
      // Visibility comes from the context provider's VISIBLE rule for the tab's own section type,
      // checked per tab on each call.
      tab.setAlpha(contextProvider.isElement(RuleType.VISIBLE, tab.tabType));
      // Enum identity comparison against the shared singleton. If the stored tab type is null or
      // matches no tab, every tab gets the unchecked font and the bar stays in its last slot.
      tab.setClicked(TabsGroupState.getInstance().getTabType() == tab.tabType);
    }
  }

  /**
   * Updates the identifier for all tab buttons when the view identifier is set.
   */
  @Override
  public View setIdentifier(String identifier) {
    super.setIdentifier(identifier);
    for (TabButton tabButton: tabsList) {
      // Each tab's id becomes the group id, a dash, then its existing id. For example, group id
      // "x" and tab id "y-tab" give "x-y-tab".
      tabButton.setIdentifier(identifier + "-" + tabButton.getIdentifier());
    }
    return this;
  }

  /**
   * Tab button.
   */
  private class TabButton extends Button {
    /**
     * Section this tab stands for; used for its visibility rule, its checked test in update() and
     * the click action.
     */
    private final DoctorPageElementTypeEnum tabType;
    private final Label label;
    /**
     * Empty 4 px-high strip at the bottom of the tab that receives the shared bar when this tab is
     * clicked.
     */
    private final Group checkedLineGroup;

    /**
     * Tab button init and listeners.
     */
    TabButton(DoctorPageElementTypeEnum tabType, Language.Dictionary tabName) {
      this.tabType = tabType;
      // Column layout stacks the flex label above the fixed-height line strip.
      this.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
      this.setAlignment(MainAxisAlignment.CENTER);
      label = (Label) new Label()
          .setText(tabName)
          .setFont(DoctorFonts.REVIEW_COUNT)
          .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
          .setParent(this, (w, h) -> BaseGroup.Measurements.flex());
      checkedLineGroup = (Group) new Group()
          .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(BOTTOM_CHECKED_LINE_HEIGHT, Unit.PX));
      // The click handler does not change fonts or move the bar itself; that happens when update()
      // next reads TabsGroupState.
      setOnClick(() -> new DoctorPageTabClickAction(tabType).post());
      // Id is built from the tab name's English text plus "-tab", so it does not vary with the
      // display language.
      setIdentifier(tabName.english() + "-tab");
    }

    /**
     * Changes the label font and moves the bottom checked line under a clicked tab.
     */
    public TabsGroup.TabButton setClicked(boolean clicked) {
      // A clicked tab gets the CHECKED_TAB font and every other tab gets GETTING_HERE_LANDSCAPE.
      label.setFont(clicked ? DoctorFonts.CHECKED_TAB : DoctorFonts.GETTING_HERE_LANDSCAPE);
      if (clicked) {
        // Only the clicked branch moves the bar; passing false leaves it wherever it was last
        // parented.
        bottomCheckedLine.setParent(checkedLineGroup, BaseGroup.Measurements.flex());
      }
      return this;
    }
  }
}
