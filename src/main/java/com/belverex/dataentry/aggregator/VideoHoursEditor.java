/*
 * Edits a location's video-consultation hours, adding an availability combo ahead of the common
 * fields and a currency field after them. The combo reads and writes the location's off-hours
 * setting, and active locations get their default hours and working fee shaded light red.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.LocationRevisionDto;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Aggregator;
import com.belverex.language.Claims;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class VideoHoursEditor extends GenericHoursEditor {
  private GenericComboField<Language.Dictionary, OffHours> availabilityCombo;
  /**
   * Labels and values are matched by position, so both lists must keep the same order and length.
   */
  private final static List<Language.Dictionary> AVAILABILITY_LIST = Arrays.asList(
      Aggregator.CALENDAR, OffHours.AD_HOC, Aggregator.AD_HOC_24_7, OffHours.NOT_AVAILABLE);
  private final static List<OffHours> OFF_HOURS_LIST = Arrays.asList(
      OffHours.WORKING_HOURS_ONLY, OffHours.AD_HOC, OffHours.AD_HOC_24_7, OffHours.NOT_AVAILABLE);

  public VideoHoursEditor(OwnerPage owner, GenericHoursTable table, LocationType type, boolean isActive) {
    super(owner, table, type);

    getDoctorOffHoursFee().setAlpha(true);
    getTotalOffHoursFee().setAlpha(true);
    insertAfterCommonFields();
    getEntryFields()
        .addField(Claims.CURRENCY, getWorkingFeeCurrency());

    setUpLocationFlags();

    if(isActive) {
      getDefaultHours().setBackground(XVL.Colors.LIGHT_RED);
      getDoctorWorkingHoursFee().setBackground(XVL.Colors.LIGHT_RED);
    }
  }

  @Override
  void insertBeforeCommonFields() {
    availabilityCombo = new GenericComboField<>(AVAILABILITY_LIST, OFF_HOURS_LIST);
    // The combo index is one-based: AD_HOC is at list index 1, so 2 selects it.
    availabilityCombo.setIntValue(AVAILABILITY_LIST.indexOf(OffHours.AD_HOC) + 1);
    getEntryFields()
        .addField(Aggregator.VIDEO_ASAP, availabilityCombo)
        .onChange(() -> getLocation().setOffHours(availabilityCombo.getSelectedValue()));
  }

  @Override
  public void updateWorkingHours(LocationRevisionDto locationContract) {
    super.updateWorkingHours(locationContract);
    // When the contract's value is not in OFF_HOURS_LIST, indexOf returns -1 and the combo is set
    // to 0.
    availabilityCombo.setIntValue(OFF_HOURS_LIST.indexOf(locationContract.getOffHours()) + 1);
  }
}
