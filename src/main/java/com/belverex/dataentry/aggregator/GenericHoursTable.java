/*
 * Provides a seven-row day-of-week table for editing each day's working-hours text plus doctor and
 * total fees, for first and follow-up visits, during working hours and off hours. createTable must
 * run first: it stores the currency, looks up the commission row and builds one row of editors per
 * day. updateWorkingHours then binds a LocationRevisionDto and fills every field. From then on,
 * each editor's change callback writes into that day's WorkingHoursDto and calls the owner page's
 * stateTopButtons. Doctor and total fee editors are paired, and editing one recomputes the other
 * from the commission's percentage and flat fee. Subclasses supply the frame of every editor, the
 * off-hours setter and validation.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.WorkingHoursDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.HoursEditField;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.DataEntryFonts;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Aggregator;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.utils.CommissionUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Objects;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.DoublePredicate;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;

/**
 * Generic table for entering working hours and fees per day of week
 */
public abstract class GenericHoursTable extends Group {
    /**
     * Row geometry used by createTable: each day row starts HEADER_HEIGHT + EDIT_HEIGHT + 2 *
     * PADDING = 70 below the table top, and rows are ROW_HEIGHT apart.
     */
    protected static final int ROW_HEIGHT = 35;
    protected static final int HEADER_HEIGHT = 30;
    protected static final int EDIT_HEIGHT = 20;

    protected static final int WIDTH_NOT_DURING = 70;
    protected static final int WIDTH_DAY = 70;
    protected static final int WIDTH_CHECK = 15;
    protected static final int WIDTH_DOCTOR_FEE = 70;
    protected static final int WIDTH_TOTAL_FEE = 70;
    protected static final int TITLE_HEIGHT = 60;

    /**
     * Each array is indexed by DaysOfWeekNames ordinal and filled by createTable, so an ordinal
     * must stay below 7 (ROWS).
     */
    protected final HoursEditField[] workingHours = new HoursEditField[7];
    protected final DoubleEditField[] workingDoctorFeeFirst = new DoubleEditField[7];
    protected final DoubleEditField[] workingTotalFeeFirst = new DoubleEditField[7];
    protected final DoubleEditField[] offTotalFeeFirst = new DoubleEditField[7];
    protected final DoubleEditField[] offDoctorFeeFirst = new DoubleEditField[7];

    protected final DoubleEditField[] workingDoctorFeeFollowUp = new DoubleEditField[7];
    protected final DoubleEditField[] workingTotalFeeFollowUp = new DoubleEditField[7];
    protected final DoubleEditField[] offTotalFeeFollowUp = new DoubleEditField[7];
    protected final DoubleEditField[] offDoctorFeeFollowUp = new DoubleEditField[7];
    /**
     * Attached to every fee editor: only strictly positive values pass, so 0 or a negative fee
     * fails validation.
     */
    private final DoublePredicate validator = val -> val > 0;
    /**
     * Passed to the commission lookup in createTable and compared against VIDEO_VISIT when
     * choosing the currency in the fee editors' callbacks.
     */
    private LocationType locationType;
    Label hoursTitleLab, secondColumnTitleLab;
    Group tableGroup;

    protected static final int PADDING = 10;
    protected static final int ROWS = 7;

    OwnerPage owner;
    protected Currency currency;
    /**
     * Commission row resolved in createTable; its base fee percentage, flat fee and charge
     * currency drive every conversion between doctor fee and total fee, so no fee callback or fill
     * method may run before createTable.
     */
    protected InsuranceCommissionsDto appointmentADCommission;
    View firstVerticalLineSeparatorView;
    Label doctorFeeColumnLabelFirst, doctorFeeColumnLabelFollowUp,
        totalFeeLabelFirst, totalFeeLabelFollowUp, offDoctorFeeLabelFirst,
        offDoctorFeeLabelFollowUp, offTotalFeeLabelFirst, offTotalFeeLabelFollowUp;

    /**
     * Builds only the fixed chrome: the title, two column title labels, the bordered table group
     * with a separator and the fee column headers. The first-visit doctor fee headers get an alpha
     * flag that is false when the user holds the BPO or BPO_PHILIPPINES grant. Per-day editors
     * come later from createTable.
     */
    public GenericHoursTable(OwnerPage owner, LocationType type) {
        this.owner = owner;
        this.locationType = type;
        Label title = new Label();
        title.setText(Aggregator.HOURS_FEES_SUMMARY)
            .setAlignment(BaseStyle.Horizontally.LEADING).setFont(DataEntryFonts.TITLE)
            .setFrame(0, 0, 0, TITLE_HEIGHT).setParent(this);

        /*
         * Create column titles.
         */
        hoursTitleLab = (Label) new Label().setFont(DataEntryFonts.CHECK_LABEL)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setBackground(XVL.Colors.LIGHT_YELLOW)
            .setBorder(XVL.Colors.DARK_GRAY).setParent(this);

        secondColumnTitleLab = (Label) new Label().setFont(DataEntryFonts.CHECK_LABEL)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setBackground(XVL.Colors.LIGHT_YELLOW)
            .setBorder(XVL.Colors.DARK_GRAY).setParent(this);

        // Day labels, editors and fee headers are all children of this group, so subclasses
        // position them relative to it.
        tableGroup = (Group) new Group().setBorder(XVL.Colors.DARK_GRAY)
            .setFrame(0, 0, 0, 99, 100, 0, 100, 0).setBackground(XVL.Colors.WHITE)
            .setParent(this);

        firstVerticalLineSeparatorView = new View().setBackground(XVL.Colors.DARK_GRAY).setParent(tableGroup);

        // Working hours
        doctorFeeColumnLabelFirst = (Label) new Label().setText(Aggregator.FEE_FIRST_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup)
            .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO,GrantEnum.BPO_PHILIPPINES));

        doctorFeeColumnLabelFollowUp = (Label) new Label().setText(Aggregator.FEE_SECOND_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup);

        totalFeeLabelFirst = (Label) new Label().setText(Aggregator.TOTAL_FEE_FIRST_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup);

        totalFeeLabelFollowUp = (Label) new Label().setText(Aggregator.TOTAL_FEE_SECOND_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup);

        // Off hours
        offDoctorFeeLabelFirst = (Label) new Label().setText(Aggregator.DOCTOR_FEE_FIRST_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup)
            .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO,GrantEnum.BPO_PHILIPPINES));

        offDoctorFeeLabelFollowUp = (Label) new Label().setText(Aggregator.DOCTOR_FEE_SECOND)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup);

        offTotalFeeLabelFirst = (Label) new Label().setText(Aggregator.TOTAL_FEE_FIRST_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup);

        offTotalFeeLabelFollowUp = (Label) new Label().setText(Aggregator.TOTAL_FEE_SECOND_VISIT)
            .setFont(DataEntryFonts.FEE_HEADER)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup);
    }

    /**
     * Must be called before updateWorkingHours or any setter, since it creates all editor arrays
     * and fetches the commission row used by every fee formula.
     */
    public void createTable(Currency currency) {
        this.currency = currency;
        // Filters the AD insurance commissions by location type and current package id, with the
        // other two criteria left null, and keeps the single matching row.
        appointmentADCommission =
            CommissionUtils.getInsuranceFilterInstance().getSingleFilteredRow(
            null, locationType, null,
            InsuranceDetails.getCurrentPackageId(), InsuranceDetails.getADInsuranceCommissions());

        for (DaysOfWeekNames dayOfWeek : DaysOfWeekNames.values()) {
            // Row top for a day, e.g. ordinal 2 gives 2 * 35 + 30 + 20 + 20 = 140.
            int top = dayOfWeek.ordinal() * ROW_HEIGHT + HEADER_HEIGHT + EDIT_HEIGHT + PADDING * 2;
            createOneRaw(dayOfWeek, dayOfWeek.ordinal(), top);
        }
    }

    /**
     * Builds one row in a fixed order: day label, hours editor, then the eight fee editors.
     */
    protected void createOneRaw(DaysOfWeekNames dayOfWeek, int index, int top) {
        createDaysOfWeek(dayOfWeek, top);
        createWorkingHours(index, dayOfWeek, top);
        createFeeDoubleEditors(dayOfWeek, index, top);
    }

    private void createDaysOfWeek(DaysOfWeekNames dayOfWeek, int top) {
        new Label().setText(dayOfWeek).setFont(DataEntryFonts.CHECK_LABEL)
            .setFrame(0, PADDING, 0, top, 0, WIDTH_DAY, 0, EDIT_HEIGHT)
            .setParent(tableGroup);
    }

    private void createWorkingHours(int index, DaysOfWeekNames dayOfWeek, int top) {
        // Editors are stored by index so the change callback reads the field for its own day when
        // it fires.
        workingHours[index] = (HoursEditField) new HoursEditField()
            .setOnChange(() -> {
                // getDto reads the location field, so edits only work after updateWorkingHours has
                // bound a location.
                getDto(dayOfWeek).setWorkingHours(workingHours[index].getValue());
                // Lets the owner page refresh its top buttons after every change.
                owner.stateTopButtons();
            }).setOnFocus(() -> workingHours[index].setBackground(null))
            .setFont(DataEntryFonts.CHECK_LABEL).setParent(tableGroup);

        setFrameForWorkingHoursEditor(workingHours[index], top);
        workingHours[index].setSmallEdit(EDIT_HEIGHT);
    }

    private void createFeeDoubleEditors(DaysOfWeekNames dayOfWeek, int index, int top) {
        // Eight editors per row: doctor and total fees for first and follow-up visits, first for
        // working hours and then for off hours. Each pair shares the same DTO setter, so editing
        // either side stores a doctor fee.
        createDoctorFeeDoubleEditor(workingDoctorFeeFirst, workingTotalFeeFirst,
            dayOfWeek, index, top, this::setFrameForDoctorFeeFirstWH,
            WorkingHoursDto::setFeeWorkingHours, false);
        createDoctorFeeDoubleEditor(workingDoctorFeeFollowUp, workingTotalFeeFollowUp,
            dayOfWeek, index, top, this::setFrameForDoctorFeeFollowUpWH,
            WorkingHoursDto::setReturningFeeWorkingHours, false);
        createTotalFeeDoubleEditor(workingTotalFeeFirst, workingDoctorFeeFirst,
            dayOfWeek, index, top, this::setFrameForDoctorTotalFeeFirstWH,
            WorkingHoursDto::setFeeWorkingHours, false);
        createTotalFeeDoubleEditor(workingTotalFeeFollowUp, workingDoctorFeeFollowUp,
            dayOfWeek, index, top, this::setFrameForDoctorTotalFeeFollowUpWH,
            WorkingHoursDto::setReturningFeeWorkingHours, false);
        // For off-hours editors the flag is true, which switches the flat fee's target currency to
        // EUR when the location type is VIDEO_VISIT.
        createDoctorFeeDoubleEditor(offDoctorFeeFirst, offTotalFeeFirst,
            dayOfWeek, index, top, this::setFrameForDoctorFeeFirstOH,
            WorkingHoursDto::setFeeOffHours, true);
        createDoctorFeeDoubleEditor(offDoctorFeeFollowUp, offTotalFeeFollowUp,
            dayOfWeek, index, top, this::setFrameForDoctorFeeFollowUpOH,
            WorkingHoursDto::setReturningFeeOffHours, true);
        createTotalFeeDoubleEditor(offTotalFeeFirst, offDoctorFeeFirst,
            dayOfWeek, index, top, this::setFrameForDoctorTotalFeeFirstOH,
            WorkingHoursDto::setFeeOffHours, true);
        createTotalFeeDoubleEditor(offTotalFeeFollowUp, offDoctorFeeFollowUp,
            dayOfWeek, index, top, this::setFrameForDoctorTotalFeeFollowUpOH,
            WorkingHoursDto::setReturningFeeOffHours, true);
    }

    /**
     * Creates a doctor fee editor whose change callback stores the value in the DTO and refreshes
     * the paired total field. The frame callback receives the row top and places the field.
     */
    private void createDoctorFeeDoubleEditor(DoubleEditField[] doctorFeeFields,
                                             DoubleEditField[] totalFeeFields,
                                             DaysOfWeekNames dayOfWeek, int index, int top,
                                             ObjIntConsumer<DoubleEditField> setFeeWorkingHours,
                                             BiConsumer<WorkingHoursDto, Double> setDoctorFee,
                                             boolean isOffHoursFee) {
        doctorFeeFields[index] = (DoubleEditField) new DoubleEditField()
            .setOnValidate(validator)
            .setOnChange(() -> {
                setDoctorFee.accept(getDto(dayOfWeek), doctorFeeFields[index].getDouble());
                // Total is the doctor fee times the percentage, rounded to cents, plus the flat
                // fee converted to the target currency. E.g. fee 50, percentage 1.2 and a
                // converted flat of 5 give round(6000) / 100.0 + 5 = 65.0. An empty fee clears the
                // total.
                totalFeeFields[index].setDouble(doctorFeeFields[index].getDouble() == null ? null :
                    Math.round(doctorFeeFields[index].getDouble() * 100
                        * appointmentADCommission.getBaseFeePercentage()) / 100.0 +
                        CurrencyProvider.convertAmount(
                            appointmentADCommission.getBaseFeeFlat(),
                            appointmentADCommission.getChargeCurrency(),
                            isOffHoursFee && locationType == LocationType.VIDEO_VISIT
                                ? Currency.EUR : currency
                        )
                );
                // Called after both the DTO and the paired field are updated, so the owner sees
                // the new state.
                owner.stateTopButtons();
            }).setOnFocus(() -> doctorFeeFields[index].setBackground(null))
            .setFont(DataEntryFonts.CHECK_LABEL).setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup).setIdentifier("doubleEditors" + (index + Math.random() * 100 + top));

        doctorFeeFields[index].setSmallEdit(EDIT_HEIGHT);
        setFeeWorkingHours.accept(doctorFeeFields[index], top);
    }

    private void createTotalFeeDoubleEditor(DoubleEditField[] totalFeeFields,
                                            DoubleEditField[] doctorFeeFields,
                                            DaysOfWeekNames dayOfWeek, int index, int top,
                                            ObjIntConsumer<DoubleEditField> setTotalFee,
                                            BiConsumer<WorkingHoursDto, Double> setDoctorFee,
                                            boolean isOffHoursFee) {
        // Creates a total fee editor whose callback derives the doctor fee by reversing the
        // doctor-fee formula, without rounding, and stores that in both the paired field and the
        // DTO.
        totalFeeFields[index] = (DoubleEditField) new DoubleEditField()
            .setOnValidate(validator)
            .setOnChange(() -> {
                // Doctor fee = (total − converted flat) / percentage, e.g. (65 − 5) / 1.2 = 50.0,
                // with the same currency choice as the paired doctor editor. An empty total gives
                // null.
                Double totalFee = totalFeeFields[index].getDouble() == null ? null :
                    (totalFeeFields[index].getDouble() -
                    CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(),
                        appointmentADCommission.getChargeCurrency(),
                        isOffHoursFee && locationType == LocationType.VIDEO_VISIT
                            ? Currency.EUR : currency))
                    / appointmentADCommission.getBaseFeePercentage();

                // The field is updated before the DTO, and both receive the same derived value, so
                // the DTO never holds the total itself.
                doctorFeeFields[index].setDouble(totalFee);
                setDoctorFee.accept(getDto(dayOfWeek), totalFee);
                owner.stateTopButtons();
            })
            .setOnFocus(() -> totalFeeFields[index].setBackground(null))
            .setFont(DataEntryFonts.CHECK_LABEL)
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setParent(tableGroup)
            .setIdentifier("doubleEditors" + (index + Math.random() * 100 + top));

        totalFeeFields[index].setSmallEdit(EDIT_HEIGHT);
        setTotalFee.accept(totalFeeFields[index], top);
    }

    protected abstract void setFrameForDoctorFeeFirstWH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorTotalFeeFirstWH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorFeeFollowUpWH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorTotalFeeFollowUpWH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorFeeFirstOH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorTotalFeeFirstOH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorFeeFollowUpOH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForDoctorTotalFeeFollowUpOH(DoubleEditField doubleEdit, int top);

    protected abstract void setFrameForWorkingHoursEditor(HoursEditField hoursEdit, int top);

    /**
     * Returns the location's entry for the given day, creating the list when it is null and
     * appending a new DTO for a missing day. Repeated calls for a day return the same object, and
     * if several entries share a day the first one wins.
     */
    protected WorkingHoursDto getDto(DaysOfWeekNames dayOfWeek) {
        if (location.getWorkingHours() == null) {
            location.setWorkingHours(new Vector<>());
        }
        WorkingHoursDto dto;
        for (var aDto : location.getWorkingHours()) {
            if (aDto.getDayOfWeek() == dayOfWeek) {
                dto = aDto;
                return dto;
            }
        }
        // Creating on demand means a read through getDto can still grow the location's working
        // hours list.
        dto = new WorkingHoursDto();
        dto.setDayOfWeek(dayOfWeek);
        location.getWorkingHours().add(dto);
        return dto;
    }

    /**
     * Bulk-edit helper: for every day it writes value into both the UI field (by ordinal) and the
     * DTO, but only where the DTO's current value equals filter. E.g. filter 50.0 and value 60.0
     * change days holding 50.0 and leave a day holding 40.0. A null filter selects only days with
     * no value.
     */
    protected <V> void propagateAcrossDays(V value, V filter, boolean isNeedAvailableOffHours,
                                              BiConsumer<Integer, V> setValue,
                                              Function<WorkingHoursDto, V> getValue,
                                              BiConsumer<WorkingHoursDto, V> setWorkingHoursValue) {
        for (DaysOfWeekNames dayOfWeek : DaysOfWeekNames.values()) {
            var dto = getDto(dayOfWeek);
            // A day is skipped only when isNeedAvailableOffHours is true, the location has a
            // non-null type other than VIDEO_VISIT, and the day is not marked available for off
            // hours.
            if (location.getType() == LocationType.VIDEO_VISIT
                || location.getType() == null
                ||!isNeedAvailableOffHours || dto.getAvailableOffHours()) {
                V currentValue = getValue.apply(dto);
                // Identity or equals comparison, so two null values match and boxed values are
                // compared by content.
                if (location == null || filter == currentValue || (filter != null && filter.equals(currentValue))) {
                    setValue.accept(dayOfWeek.ordinal(), value);
                    setWorkingHoursValue.accept(dto, value);
                }
            }
        }
    }

    /**
     * Sets the value of
     * "work time during"
     *
     * @param workingHoursString the new value
     * @param filterString       the current value, for filtering
     */
    public void setWorkingHours(String workingHoursString, String filterString) {
        // Off-hours availability is not required here, so every day is a candidate.
        propagateAcrossDays(workingHoursString, filterString,false,
            (idx, data) -> workingHours[idx].setValue(data), WorkingHoursDto::getWorkingHours,
            WorkingHoursDto::setWorkingHours);
    }

    /**
     * Sets the value of
     * "doctor's fee during work hours of the doctor" for the first visit
     *
     * @param fee       the new value
     * @param feeFilter the current value, for filtering
     */

    public void setDoctorWorkingFeeFirst(Double fee, Double feeFilter) {
        // Filters on and writes the DTO's first-visit working fee only; total fields are not
        // recomputed here.
        setDoctorWorkingFee(workingDoctorFeeFirst, fee, feeFilter);
    }

    /**
     * Sets the value of
     * "total fee during work hours of the doctor" for the first visit
     *
     * @param fee the new value
     */
    public void setTotalWorkingFeeFirst(Double fee) {
        setTotalWorkingFee(workingTotalFeeFirst, fee);
    }

    /**
     * Sets the value of
     * "total fee during work hours of the doctor" for the second visit
     *
     * @param fee the new value
     */
    public void setTotalWorkingFeeFollowUp(Double fee) {
        setTotalWorkingFee(workingTotalFeeFollowUp, fee);
    }

    /**
     * Sets the value of
     * "doctor's fee during work hours of the doctor" in the given fields
     *
     * @param fee       the new value
     * @param feeFilter the current value, for filtering
     */
    private void setDoctorWorkingFee(DoubleEditField[] workingDoctorFee, Double fee, Double feeFilter) {
        // Setters for the field and the DTO are given separately because propagateAcrossDays
        // writes both.
        propagateAcrossDays(fee, feeFilter,false, (idx, data) ->  workingDoctorFee[idx].setDouble(data),
            WorkingHoursDto::getFeeWorkingHours, WorkingHoursDto::setFeeWorkingHours);
    }

    /**
     * Only updates displayed totals. The stored fee to recompute from is chosen by comparing the
     * array reference against workingTotalFeeFollowUp.
     */
    private void setTotalWorkingFee(DoubleEditField[] workingTotalFee, Double fee) {
        int index = 0;
        for (DaysOfWeekNames dayOfWeek : DaysOfWeekNames.values()) {
            var dto = getDto(dayOfWeek);
                // A day's field is set only if the total recomputed from its stored working fee
                // for the same visit already equals the given fee. The comparison is an exact double
                // equality, and null matches null. The DTO itself is never written here.
                Double stored = workingTotalFee == workingTotalFeeFollowUp
                    ? dto.getReturningFeeWorkingHours() : dto.getFeeWorkingHours();
                // The flat fee is always converted into the current currency, never EUR, since
                // working-hours totals do not depend on location type.
                if (Objects.equals(
                    stored == null ? null :
                    Math.round(stored * 100
                        * appointmentADCommission.getBaseFeePercentage()) / 100.0 +
                        CurrencyProvider.convertAmount(
                            appointmentADCommission.getBaseFeeFlat(),
                            appointmentADCommission.getChargeCurrency(),
                            currency
                        )
                    ,fee))

                {
                    // index counts alongside the loop, so it equals the day's ordinal.
                    workingTotalFee[index].setDouble(fee);
                }
            index++;
        }
    }

    /**
     * Sets the value of
     * "doctor's fee during off hours" for the first visit
     *
     * @param fee       the new value
     * @param feeFilter the current value, for filtering
     */
    public void setDoctorOffFee(Double fee, Double feeFilter) {
        // Passes true, so for typed locations other than VIDEO_VISIT only days available for off
        // hours are changed.
        propagateAcrossDays(fee, feeFilter,true,
            (idx, data) -> offDoctorFeeFirst[idx].setDouble(data),
            WorkingHoursDto::getFeeOffHours,
            WorkingHoursDto::setFeeOffHours);
    }

    /**
     * Sets the value of
     * "Total fee during off hours of the doctor" for the first visit
     *
     * @param fee the new value
     */
    public void setTotalOffFee(Double fee) {
        // Updates only the first-visit off-hours total fields and never writes the DTO.
        int index = 0;
        for (DaysOfWeekNames dayOfWeek : DaysOfWeekNames.values()) {
            WorkingHoursDto dto = getDto(dayOfWeek);
            // Same day eligibility as propagateAcrossDays with the off-hours requirement.
            if (location.getType() == LocationType.VIDEO_VISIT
                || location.getType() == null || dto.getAvailableOffHours()) {
                Double totalFees = dto.getFeeOffHours() == null ? null :
                    Math.round(dto.getFeeOffHours() * 100
                        * appointmentADCommission.getBaseFeePercentage()) / 100.0 +
                    CurrencyProvider.convertAmount(
                        appointmentADCommission.getBaseFeeFlat(),
                        appointmentADCommission.getChargeCurrency(),
                        location.getType() == LocationType.VIDEO_VISIT ? Currency.EUR : currency
                    );

                // With a null location type every eligible day is overwritten; otherwise only days
                // whose recomputed total exactly equals fee are.
                if (location.getType() == null || Objects.equals(totalFees, fee)) {
                    offTotalFeeFirst[index].setDouble(fee);
                }
            }
            index++;
        }
    }

    /**
     * Subclasses decide how off-hours text is stored and displayed, typically with the same
     * value/filter rule.
     */
    public abstract void setOffHours(String offHours, String filter);

    /**
     * Bound by updateWorkingHours and read by getDto and every setter; null until then.
     */
    LocationRevisionDto location;
    /**
     * hasErrors is set by errorInField to focus only the first invalid field; numberFormat and
     * hourFormat select extra lines in showError.
     */
    boolean hasErrors, numberFormat, hourFormat;

    /**
     * Load the UI with the data specified in the location block
     *
     * @param location the location
     */
    public void updateWorkingHours(LocationRevisionDto location, Currency currency) {
        // Also used by the editor callbacks, so they write into this location from now on.
        this.location = location;
        for (DaysOfWeekNames dayName : DaysOfWeekNames.values()) {
            int day = dayName.ordinal();
            // Missing days get an empty DTO appended, so loading can add entries to the location.
            var dto = getDto(dayName);

            //Working hours
            workingHours[day].setValue(dto.getWorkingHours())
                .setBackground(null);

            // First doctor fee
            workingDoctorFeeFirst[day].setDouble(dto.getFeeWorkingHours()).setBackground(null)
                .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO,GrantEnum.BPO_PHILIPPINES));

            // Second doctor fee
            workingDoctorFeeFollowUp[day].setDouble(dto.getReturningFeeWorkingHours()).setBackground(null);

            //First total fee
            workingTotalFeeFirst[day].setDouble(dto.getFeeWorkingHours() == null ? null :
                Math.round(dto.getFeeWorkingHours() * 100
                    * appointmentADCommission.getBaseFeePercentage()) / 100.0 +
                    CurrencyProvider.convertAmount(
                        appointmentADCommission.getBaseFeeFlat(),
                        appointmentADCommission.getChargeCurrency(),
                        currency
                    )).setBackground(null);

            //Second total fee
            workingTotalFeeFollowUp[day].setDouble(dto.getReturningFeeWorkingHours() == null ? null :
                Math.round(dto.getReturningFeeWorkingHours() * 100
                    * appointmentADCommission.getBaseFeePercentage()) / 100.0 +
                    CurrencyProvider.convertAmount(
                        appointmentADCommission.getBaseFeeFlat(),
                        appointmentADCommission.getChargeCurrency(),
                        currency
                    )).setBackground(null);

            //value of visit fee off hours does not add base fee
            offDoctorFeeFirst[day].setDouble(dto.getFeeOffHours()).setBackground(null)
                .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO,GrantEnum.BPO_PHILIPPINES));
            // Second doctor fee off hours does not add base fee
            offDoctorFeeFollowUp[day].setDouble(dto.getReturningFeeOffHours()).setBackground(null);

            // First total doctor fee off hours with base fee
            offTotalFeeFirst[day].setDouble(dto.getFeeOffHours() == null ? null :
                Math.round(dto.getFeeOffHours() * 100
                    * appointmentADCommission.getBaseFeePercentage()) / 100.0
                    + CurrencyProvider.convertAmount(
                        appointmentADCommission.getBaseFeeFlat(),
                        appointmentADCommission.getChargeCurrency(),
                        location.getType() == LocationType.VIDEO_VISIT ? Currency.EUR : currency
                )).setBackground(null);
            //Second total doctor fee off hours with base fee
            offTotalFeeFollowUp[day].setDouble(dto.getReturningFeeOffHours() == null ? null :
                Math.round(dto.getReturningFeeOffHours() * 100
                    * appointmentADCommission.getBaseFeePercentage()) / 100.0
                    + CurrencyProvider.convertAmount(
                        appointmentADCommission.getBaseFeeFlat(),
                        appointmentADCommission.getChargeCurrency(),
                        location.getType() == LocationType.VIDEO_VISIT ? Currency.EUR : currency
                )).setBackground(null);
        }
    }

    /**
     * errorPositive and focus are forwarded from showError's callback, which reruns validation
     * with errorPositive true.
     */
    public abstract boolean validate(boolean errorPositive, boolean focus);

    /**
     * Marks a field red and focuses it only when no earlier error was flagged. It always returns
     * false so validate can return or combine the result directly. The red background is cleared
     * by the field's focus callback or a reload.
     */
    boolean errorInField(View doubleEdit, boolean canFocus) {
        doubleEdit.setBackground(XVL.Colors.LIGHT_RED);
        // hasErrors is never reset here, so repeated calls keep focus on the first failing field.
        if (canFocus && !hasErrors) {
            doubleEdit.setFocus();
        }
        hasErrors = true;
        return false;
    }

    /**
     * Message starts with the missing-data warning and adds number and hours format lines when
     * those flags are set.
     */
    public void showError(boolean focus) {
        StringBuilder errorMsg = new StringBuilder(XVL.formatter.format(Wizard.MISSING_DATA_WARNING));
        if (numberFormat) {
            errorMsg.append("\n").append(XVL.formatter.format(Wizard.INVALID_MISSING_DATA_NUMBER_SUFFIX));
        }
        if (hourFormat) {
            errorMsg.append("\n").append(XVL.formatter.format(Wizard.INVALID_HOURS_FORMAT));
        }
        // Once the dialog resolves, validation runs again with errorPositive true to re-mark the
        // bad fields.
        Dialog.create(errorMsg.toString()).then(() -> validate(true, focus));
    }

    /**
     * Affects later fee callbacks and setTotalWorkingFee only; totals already shown are not
     * recomputed.
     */
    public void setCurrency(Currency newCurrency) {
        currency = newCurrency;
    }

    /**
     * Fixed height for the owner's layout; it does not change with row count or currency.
     */
    public int getHeight() {
        return 425;
    }
}
