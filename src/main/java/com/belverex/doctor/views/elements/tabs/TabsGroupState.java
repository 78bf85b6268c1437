package com.belverex.doctor.views.elements.tabs;

import com.belverex.doctor.contexts.DoctorPageElementTypeEnum;
import lombok.Getter;
import lombok.Setter;

import java.util.Arrays;
import java.util.List;

/**
 * State class that manages tab group selection state and available tabs.
 * Provides singleton access to track which tab is currently selected and which tabs are available for navigation.
 */
public class TabsGroupState {
  /**
   * Runs during class initialisation, while instance is still null, so getInstance() creates the
   * object here.
   */
  private static TabsGroupState instance = getInstance();

  /**
   * Null until set. Until then update() marks no tab as clicked.
   */
  @Getter
  @Setter
  private DoctorPageElementTypeEnum tabType;

  private final List<DoctorPageElementTypeEnum> availableTabList = Arrays.asList(DoctorPageElementTypeEnum.DETAILS_SECTION,
      DoctorPageElementTypeEnum.ABOUT_SECTION, DoctorPageElementTypeEnum.CLINICS_SECTION,
      DoctorPageElementTypeEnum.REVIEWS_SECTION);

  /**
   * Private constructor to enforce singleton pattern.
   */
  private TabsGroupState() {
  }

  /**
   * Gets the singleton instance of TabsGroupState.
   *
   * @return the singleton instance
   */
  public static TabsGroupState getInstance() {
    // Plain lazy check with no synchronisation.
    if (instance == null) {
      instance = new TabsGroupState();
    }
    return instance;
  }

  /**
   * Checks if a given tab section is available for selection.
   *
   * @param tabType the tab type to check
   * @return true if the tab is available, false otherwise
   */
  public boolean isAvailableTabSection(DoctorPageElementTypeEnum tabType) {
    // The list holds the same four sections TabsGroup builds tabs for. An unknown value or null
    // returns false.
    return availableTabList.contains(tabType);
  }
}
