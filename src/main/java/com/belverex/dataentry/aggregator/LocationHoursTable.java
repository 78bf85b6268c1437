/*
 * Builds and runs a weekly hours table with one row per day, split into a working-hours half and
 * an off-hours half, on top of the base hours table. A map of column offsets feeds both the header
 * labels placed in the constructor and the setFrameFor* overrides that position each row's fields.
 * Each row gains an off-hours check and an hours editor. Clicking the check fills or clears that
 * day's off-hours fee fields and writes the result into the day's WorkingHoursDto.
 * updateWorkingHours copies DTO state back into the widgets, and validate marks malformed or
 * missing hours and fees.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.LocationRevisionDto;
import com.belverex.api.WorkingHoursDto;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.HoursEditField;
import com.belverex.currency.CurrencyProvider;
import com.belverex.dataentry.DataEntryFonts;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Aggregator;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;

import java.util.EnumMap;

public class LocationHoursTable extends GenericHoursTable {
  /**
   * Left and right offsets for every Column; filled once in the constructor and read by every
   * frame call below.
   */
  private EnumMap<Column, Coordinates> columnCoordinates;

  /**
   * Both arrays are indexed by a day's ordinal (position), so DaysOfWeekNames must not have more
   * than seven values or indexing throws ArrayIndexOutOfBoundsException.
   */
  private final Check[] offHoursCheck = new Check[7];
  private final HoursEditField[] offHours = new HoursEditField[7];

  public LocationHoursTable(OwnerPage owner, LocationType location) {
    super(owner, location);
    // Has to run before the first columnCoordinates.get below, since the map is null until then.
    fillColumnCoordinates();

    hoursTitleLab
        .setText(Aggregator.WORKING_HOURS)
        .setFrame(0, 0, 0, 70, 50, 1, 0, 30);
    secondColumnTitleLab
        .setText(Fields.OFF_HOURS)
        .setFrame(50, 0, 0, 70, 100, 0, 0, 30);

    // The header frames reuse the same column offsets as the matching setFrameFor* overrides, so
    // editing one Coordinates entry moves a header and its cells together.
    new Label()
        .setText(Aggregator.HOURS)
        .setFont(DataEntryFonts.TABLE_HEADER)
        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
        .setFrame(0, columnCoordinates.get(Column.WH_HOURS).left, 0, 10, 50,
            columnCoordinates.get(Column.WH_HOURS).right, 0, 60)
        .setParent(tableGroup);

    new Label()
        .setText(Aggregator.HOURS)
        .setFont(DataEntryFonts.TABLE_HEADER)
        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
        .setFrame(50, columnCoordinates.get(Column.OH_HOURS).left, 0, 10, 100,
            columnCoordinates.get(Column.OH_HOURS).right, 0, 60)
        .setParent(tableGroup);
    firstVerticalLineSeparatorView.setFrame(50, -1, 0, 0, 50, 0, 100, 0);

    doctorFeeColumnLabelFirst
        .setFrame(50, columnCoordinates.get(Column.WH_FIRST_DOCTOR_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.WH_FIRST_DOCTOR_FEE).right, 0, 60);

    doctorFeeColumnLabelFollowUp
        .setFrame(50, columnCoordinates.get(Column.WH_FOLLOW_UP_DOCTOR_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.WH_FOLLOW_UP_DOCTOR_FEE).right, 0, 60);

    totalFeeLabelFirst
        .setFrame(50, columnCoordinates.get(Column.WH_FIRST_TOTAL_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.WH_FIRST_TOTAL_FEE).right, 0, 60);

    totalFeeLabelFollowUp
        .setFrame(50, columnCoordinates.get(Column.WH_FOLLOW_UP_TOTAL_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.WH_FOLLOW_UP_TOTAL_FEE).right, 0, 60);

    offDoctorFeeLabelFirst
        .setFrame(50, columnCoordinates.get(Column.OH_FIRST_DOCTOR_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.OH_FIRST_DOCTOR_FEE).right, 0, 60);

    offDoctorFeeLabelFollowUp
        .setFrame(50, columnCoordinates.get(Column.OH_FOLLOW_UP_DOCTOR_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.OH_FOLLOW_UP_DOCTOR_FEE).right, 0, 60);

    offTotalFeeLabelFirst
        .setFrame(50, columnCoordinates.get(Column.OH_FIRST_TOTAL_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.OH_FIRST_TOTAL_FEE).right, 0, 60);

    offTotalFeeLabelFollowUp
        .setFrame(50, columnCoordinates.get(Column.OH_FOLLOW_UP_TOTAL_FEE).left, 0, 10, 50,
            columnCoordinates.get(Column.OH_FOLLOW_UP_TOTAL_FEE).right, 0, 60);
  }

  /**
   * Each pair is (left, right) offsets that the frame calls combine with anchors 0, 50 or 100.
   * Working-hours fee columns sit left of the 50 anchor with negative offsets, 60 wide with gaps
   * of 10: -290..-230, then -220..-160. Off-hours fee columns mirror them to the right: 35..95,
   * then 105..165.
   */
  private void fillColumnCoordinates() {
    columnCoordinates = new EnumMap<>(Column.class);
    columnCoordinates.put(Column.WH_HOURS,                  new Coordinates(90, -310));
    columnCoordinates.put(Column.WH_FIRST_DOCTOR_FEE,       new Coordinates(-290, -230));
    columnCoordinates.put(Column.WH_FOLLOW_UP_DOCTOR_FEE,   new Coordinates(-220, -160));
    columnCoordinates.put(Column.WH_FIRST_TOTAL_FEE,        new Coordinates(-150, -90));
    columnCoordinates.put(Column.WH_FOLLOW_UP_TOTAL_FEE,    new Coordinates(-80, -20));
    columnCoordinates.put(Column.OH_FIRST_DOCTOR_FEE,       new Coordinates(35, 95));
    columnCoordinates.put(Column.OH_FOLLOW_UP_DOCTOR_FEE,   new Coordinates(105, 165));
    columnCoordinates.put(Column.OH_FIRST_TOTAL_FEE,        new Coordinates(175, 235));
    columnCoordinates.put(Column.OH_FOLLOW_UP_TOTAL_FEE,    new Coordinates(245, 305));
    // The right offset -20 is used only by the header label; createOffHoursEditor gives the editor
    // its own right edge.
    columnCoordinates.put(Column.OH_HOURS,                  new Coordinates(385, -20));

  }

  /**
   * Only this field anchors its left edge at 0. All the fee fields below use the 50 anchor on both
   * sides, and rowTop comes from the caller.
   */
  @Override
  protected void setFrameForWorkingHoursEditor(HoursEditField field, int rowTop) {
    field.setFrame(0, columnCoordinates.get(Column.WH_HOURS).left, 0, rowTop, 50,
        columnCoordinates.get(Column.WH_HOURS).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorFeeFirstWH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.WH_FIRST_DOCTOR_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.WH_FIRST_DOCTOR_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorFeeFollowUpWH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.WH_FOLLOW_UP_DOCTOR_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.WH_FOLLOW_UP_DOCTOR_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorTotalFeeFirstWH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.WH_FIRST_TOTAL_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.WH_FIRST_TOTAL_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorTotalFeeFollowUpWH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.WH_FOLLOW_UP_TOTAL_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.WH_FOLLOW_UP_TOTAL_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorFeeFirstOH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.OH_FIRST_DOCTOR_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.OH_FIRST_DOCTOR_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorFeeFollowUpOH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.OH_FOLLOW_UP_DOCTOR_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.OH_FOLLOW_UP_DOCTOR_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorTotalFeeFirstOH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.OH_FIRST_TOTAL_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.OH_FIRST_TOTAL_FEE).right, 0, 20);
  }

  @Override
  protected void setFrameForDoctorTotalFeeFollowUpOH(DoubleEditField field, int rowTop) {
    field.setFrame(50, columnCoordinates.get(Column.OH_FOLLOW_UP_TOTAL_FEE).left, 0, rowTop, 50,
        columnCoordinates.get(Column.OH_FOLLOW_UP_TOTAL_FEE).right, 0, 20);
  }

  /**
   * Hands propagation to the base propagateAcrossDays: the lambda writes a value into a day's
   * off-hours editor, and the method references read and write the DTO's off-hours exception.
   */
  @Override
  public void setOffHours(String hours, String exceptHours) {
    propagateAcrossDays(hours, exceptHours, true,
        (index, string) -> offHours[index].setValue(string),
        WorkingHoursDto::getOffHoursExcept,
        WorkingHoursDto::setOffHoursExcept);
  }

  @Override
  protected void createOneRaw(DaysOfWeekNames day, int position, int rowTop) {
    super.createOneRaw(day, position, rowTop);
    createOffHoursCheck(day, position, rowTop);
    createOffHoursEditor(day, position, rowTop);
  }

  private void createOffHoursCheck(DaysOfWeekNames day, int position, int rowTop) {
    offHoursCheck[position] = new Check();
    offHoursCheck[position]
        .setOnClick(() ->  {
          // The DTO is looked up on each click, not captured when the row is built.
          WorkingHoursDto dto = getDto(day);
          if(offHoursCheck[position].isChecked()) {
            offDoctorFeeFirst[position]
                .setDouble(location.getFeeOffHours())
                .setDisabled(false);
            offDoctorFeeFollowUp[position]
                .setDisabled(false);
            // The total is the off-hours fee times the base-fee percentage, plus the flat base fee
            // converted from the charge currency into currency. For example, 100 × 1.2 + 10 gives
            // 130. The null check comes first because multiplying a null fee would throw.
            offTotalFeeFirst[position]
                .setDouble(location.getFeeOffHours() == null ? null :
                    location.getFeeOffHours()* appointmentADCommission.getBaseFeePercentage() +
                        CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(),
                            appointmentADCommission.getChargeCurrency(), currency))
                .setDisabled(false);
            // The follow-up fields are only enabled here; they are not filled.
            offTotalFeeFollowUp[position]
                .setDisabled(false);
            offHours[position]
                .setValue(location.getExceptHours())
                .setDisabled(false);
          } else {
            // Unchecking clears and disables all five off-hours fields.
            offDoctorFeeFirst[position]
                .setDouble(null)
                .setDisabled(true);
            offDoctorFeeFollowUp[position]
                .setDouble(null)
                .setDisabled(true);
            offTotalFeeFirst[position]
                .setDouble(null)
                .setDisabled(true);
            offTotalFeeFollowUp[position]
                .setDouble(null)
                .setDisabled(true);
            offHours[position]
                .setValue(null)
                .setDisabled(true);
          }

          // The DTO is written after either branch, so it matches the widgets. After unchecking,
          // the off-hours fee and exception both become null. Only the first doctor fee is stored,
          // not the total.
          dto.setAvailableOffHours(offHoursCheck[position].isChecked());
          dto.setFeeOffHours(offDoctorFeeFirst[position].getDouble());
          dto.setOffHoursExcept(offHours[position].getValue());
          owner.stateTopButtons();
        })
        .setFrame(50, 10, 0, rowTop, 0, 15, 0, 20)
        .setParent(tableGroup);
    // Attaches the styled check visual as a child of the check.
    Elements.styledCheckbox(Elements.CheckStyle.CHECK).setParent(offHoursCheck[position]);
  }

  private void createOffHoursEditor(DaysOfWeekNames day, int position, int rowTop) {
    offHours[position] = new HoursEditField();
    offHours[position]
        .setSmallEdit(20)
        .setOnChange(() -> {
          // Each edit goes straight into the day's DTO, then the owner page refreshes its top
          // buttons.
          getDto(day).setOffHoursExcept(offHours[position].getValue());
          owner.stateTopButtons();})
        .setOnFocus(() -> offHours[position].setBackground(null))
        .setFont(DataEntryFonts.CHECK_LABEL)
        .setFrame(50, columnCoordinates.get(Column.OH_HOURS).left, 0, rowTop, 100, -12, 0, 20)
        .setParent(tableGroup);
  }

  @Override
  public void updateWorkingHours(LocationRevisionDto locationContract, Currency currency) {
    // The base refresh runs first; this loop then syncs only the off-hours check, editor and the
    // four off-hours fee fields.
    super.updateWorkingHours(locationContract, currency);

    for (DaysOfWeekNames day : DaysOfWeekNames.values()) {
      int position = day.ordinal();

      WorkingHoursDto dto = getDto(day);
      // When off-hours is unavailable, the editor and all four fee fields are disabled. The
      // editor's value is still loaded from the DTO.
      boolean offHoursEnabled = dto.getAvailableOffHours();
      offHoursCheck[position].setChecked(offHoursEnabled);
      offHours[position]
          .setValue(dto.getOffHoursExcept())
          .setDisabled(!offHoursEnabled)
          .setBackground(null);
      offDoctorFeeFirst[position].setDisabled(!offHoursEnabled);
      offDoctorFeeFollowUp[position].setDisabled(!offHoursEnabled);
      offTotalFeeFirst[position].setDisabled(!offHoursEnabled);
      offTotalFeeFollowUp[position].setDisabled(!offHoursEnabled);
    }
  }

  /**
   * Does nothing when the two flags are equal. Otherwise it clicks each box whose checked state
   * equals availableForOnline, which runs its handler. For example, with now=true and
   * online=false, every unchecked box is clicked.
   */
  public void setOffHoursCheck(boolean availableForNow, boolean availableForOnline) {
    if(availableForNow != availableForOnline) {
      for (int i = 0; i < 7; i++) {
        if(offHoursCheck[i].isChecked() == availableForOnline) {
          offHoursCheck[i].click();
        }
      }
    }
  }

  @Override
  public boolean validate(boolean display, boolean onlyFees) {
    // The flags are reset each call. hourFormat and numberFormat record which kind of format error
    // was seen.
    hasErrors = false;
    hourFormat = false;
    numberFormat = false;


    for (DaysOfWeekNames day : DaysOfWeekNames.values()) {
      int position = day.ordinal();
      WorkingHoursDto dto = getDto(day);

      // Backgrounds are cleared before any checks, so highlights from an earlier run do not stay.
      workingHours[position].setBackground(null);
      workingTotalFeeFirst[position].setBackground(null);
      offHours[position].setBackground(null);
      offTotalFeeFirst[position].setBackground(null);

      // Format checks apply only to fields that hold a value, so an empty field passes here.
      if(workingHours[position].isSet() && !workingHours[position].isValid()) {
        hourFormat = true;
        errorInField(workingHours[position], display);
      }

      if(workingTotalFeeFirst[position].isSet() && !workingTotalFeeFirst[position].isValid()) {
        numberFormat = true;
        errorInField(workingTotalFeeFirst[position], display);
      }

      // Off-hours fields are checked only for days where off-hours is enabled in the DTO.
      if(dto.getAvailableOffHours() && offTotalFeeFirst[position].isSet() && !offTotalFeeFirst[position].isValid()) {
        numberFormat = true;
        errorInField(offTotalFeeFirst[position], display);
      }

      if(dto.getAvailableOffHours() && offHours[position].isSet() && !offHours[position].isValid()) {
        hourFormat = true;
        errorInField(offHours[position], display);
      }

      // A fee with no hours is always an error. The reverse cases below count only when onlyFees
      // is true.
      if(dto.getWorkingHours() == null && dto.getFeeWorkingHours() != null) {
        errorInField(workingHours[position], display);
      }

      if(dto.getWorkingHours() != null && dto.getFeeWorkingHours() == null && onlyFees) {
        errorInField(workingTotalFeeFirst[position], display);
      }

      if(dto.getAvailableOffHours() && dto.getFeeOffHours() == null && onlyFees) {
        errorInField(offTotalFeeFirst[position], display);
      }
    }

    // Nothing in this method sets hasErrors to true, so the result depends on errorInField setting
    // it.
    return !hasErrors;
  }

  /**
   * Ten columns: five for working hours and five for off-hours.
   */
  private enum Column {
    WH_HOURS, WH_FIRST_DOCTOR_FEE, WH_FOLLOW_UP_DOCTOR_FEE, WH_FIRST_TOTAL_FEE, WH_FOLLOW_UP_TOTAL_FEE,
    OH_HOURS, OH_FIRST_DOCTOR_FEE, OH_FOLLOW_UP_DOCTOR_FEE, OH_FIRST_TOTAL_FEE, OH_FOLLOW_UP_TOTAL_FEE
  }

  /**
   * A plain pair of horizontal offsets; setFrame gives them meaning together with its anchors.
   */
  private static class Coordinates {
    private Coordinates(int left, int right) {
      this.left = left;
      this.right = right;
    }
    private int left;
    private int right;
  }
}
