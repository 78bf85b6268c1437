/*
 * Builds an editor panel for one location type's working hours and fees, keeping the doctor fee
 * and the total fee in step through one commission row. The constructor lays out a title, an hours
 * field, a format label and the working-hours fee fields in an EntryFields container.
 * updateWorkingHours loads a LocationRevisionDto into those fields, and it must run before any
 * change handler fires, because every handler writes back into that location and into the override
 * table. A doctor fee edit derives the total as doctor fee times percentage plus the converted
 * flat fee, and a total fee edit derives the doctor fee the other way. Subclasses add sections
 * through insertBeforeCommonFields, insertAfterCommonFields and setUpLocationFlags.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.components.EntryFields;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.HoursEditField;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.RequiredDataEnum;
import com.belverex.data.RequiresEntryEnum;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Aggregator;
import com.belverex.language.ClinicSchedulingType;
import com.belverex.language.Currency;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationType;
import com.belverex.language.OffHours;
import com.belverex.utils.CommissionUtils;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalTime;

import java.util.EnumMap;
import java.util.Map;

/**
 * Abstract Group subclass: subclasses choose which extra sections appear by overriding or calling
 * the insert hooks and setUpLocationFlags.
 */
public abstract class GenericHoursEditor extends Group {

    static final int GAP_HEIGHT = 10;
    /**
     * Only home, clinic and video visits have titles here; for any other LocationType the get in
     * the constructor yields null.
     */
    private static final Map<LocationType, Language.Dictionary> TITLE_BY_STATUS_LOCATION_MAP = new EnumMap<>(LocationType.class);

    /**
     * Null until updateWorkingHours runs; the fee and hours handlers and the flag clicks
     * dereference it.
     */
    private LocationRevisionDto location;
    private GenericHoursTable overrideTable;
    private OwnerPage ownerPage;
    private LocationType locationType;
    /**
     * Supplies the base fee percentage, flat fee and charge currency for every doctor-to-total
     * conversion in this class. It is fixed for the editor's lifetime because the field is final.
     */
    private final InsuranceCommissionsDto appointmentADCommission;
    private EntryFields fields;
    private HoursEditField defaultHours;
    private DoubleEditField doctorWorkingHoursFee;
    private DoubleEditField doctorOffHoursFee;
    private DoubleEditField totalWorkingHoursFee;
    private DoubleEditField totalOffHoursFee;
    private ViewOnlyField workingFeeCurrency;
    private CheckField walkInCheck;
    private CheckField passportNumberCountryFlag;
    private CheckField passportIssueDateFlag;
    private CheckField accommodationAddressFlag;
    private CheckField homeAddressFlag;
    private final Label hoursFormatLabel;

    static {
        TITLE_BY_STATUS_LOCATION_MAP.put(LocationType.HOME_VISIT, Aggregator.HOME_VISIT_INFORMATION);
        TITLE_BY_STATUS_LOCATION_MAP.put(LocationType.CLINIC_VISIT, Aggregator.CLINIC_VISIT_INFORMATION);
        TITLE_BY_STATUS_LOCATION_MAP.put(LocationType.VIDEO_VISIT, Aggregator.VIDEO_VISIT_INFORMATION);
    }

    public GenericHoursEditor(OwnerPage ownerPage, GenericHoursTable overrideTable, LocationType locationType) {
        this.overrideTable = overrideTable;
        this.ownerPage = ownerPage;
        this.locationType = locationType;

        appointmentADCommission = CommissionUtils.getInsuranceFilterInstance()
                .getSingleFilteredRow(null, locationType, null, InsuranceDetails.getCurrentPackageId(),
                InsuranceDetails.getADInsuranceCommissions());

        // Any field change refreshes the owner page's top buttons.
        fields = new EntryFields(ownerPage.getPage(), this)
                .onChange(ownerPage::stateTopButtons);
        fields.onResize(600, 0);

        fields.addTitle(TITLE_BY_STATUS_LOCATION_MAP.get(locationType));
        // Runs inside the superclass constructor, so an override sees its own subclass fields
        // still uninitialised and must not rely on them.
        insertBeforeCommonFields();

        defaultHours = new HoursEditField();
        // The validators accept only strictly positive values; zero and negatives fail validation,
        // although the conversion code still maps zero to zero.
        doctorWorkingHoursFee = new DoubleEditField().setOnValidate(d -> d > 0);
        // The cast is needed because the chained setters return a base field type.
        doctorOffHoursFee = (DoubleEditField) new DoubleEditField().setOnValidate(d -> d > 0).setAlpha(false);
        totalWorkingHoursFee = new DoubleEditField().setOnValidate(d -> d > 0);
        totalOffHoursFee = (DoubleEditField) new DoubleEditField().setOnValidate(d -> d > 0).setAlpha(false);
        workingFeeCurrency = new ViewOnlyField();

        // The location type's English name prefixes every identifier, so editors for different
        // types can sit on one page without clashing identifiers.
        String prefix = locationType.english();
        walkInCheck = (CheckField) new CheckField(LocationInfo.WALK_IN).setIdentifier(prefix + "-walk-in-flag");
        passportNumberCountryFlag = (CheckField) new CheckField(LocationInfo.PASSPORT_NUMBER_COUNTRY_FLAG)
                .setIdentifier(prefix + "-passport-number-country-flag");
        passportIssueDateFlag = (CheckField) new CheckField(LocationInfo.PASSPORT_ISSUE_DATE_FLAG)
                .setIdentifier(prefix + "-passport-date-of-issue-flag");
        accommodationAddressFlag = (CheckField) new CheckField(LocationInfo.ACCOMMODATION_ADDRESS_FLAG)
                .setIdentifier(prefix + "-accommodation-address-flag");
        homeAddressFlag = (CheckField) new CheckField(LocationInfo.HOME_ADDRESS)
                .setIdentifier(prefix + "-home-address-flag");

        // The handler passes the new hours and the location's previous hours to the table before
        // overwriting the location. Swapping the two lines would hand the table the new value
        // twice.
        fields.addField(locationType == LocationType.VIDEO_VISIT ? Aggregator.VIDEO_VISIT_HOURS : Aggregator.WORKING_HOURS,
                defaultHours).onChange(() -> {
                    overrideTable.setWorkingHours(defaultHours.getValue(), location.getDefaultWorkingHours());
                    location.setDefaultWorkingHours(defaultHours.getValue());
                });

        defaultHours.setIdentifier(prefix + "-working-hours");

        // The label is filled with four sample times (07:00, 11:30, 13:00, 15:00) to show the
        // expected hours format.
        hoursFormatLabel = new Label().setText(Aggregator.WORKING_HOURS_FORMAT, LocalTime.of(7, 0), LocalTime.of(11, 30),
                LocalTime.of(13, 0), LocalTime.of(15, 0));
        fields.addLabel(hoursFormatLabel);

        // The doctor working fee field is laid out only when hasGrant returns false for these
        // grants. The field object still exists either way, and the total fee handler keeps
        // writing to it.
        if (!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            fields.addField(locationType == LocationType.VIDEO_VISIT ? Aggregator.PRIVATE_USERS_DOCTOR_FEE : Aggregator.WORKING_HOURS_DOCTOR_FEE,
                    doctorWorkingHoursFee).onChange(this::updateWorkingHoursTableByWorkingFee);
            doctorWorkingHoursFee.setIdentifier(prefix + "-working-hours-doctor-fee");
        }

        // Worked example of the reverse derivation: total 60, converted flat fee 10, percentage
        // 1.25 gives (50 * 100 / 1.25) = 4000, rounded, then divided by 100, so the doctor fee is
        // 40.00. A null total gives a null doctor fee, and any total at or below zero gives
        // exactly 0.
        fields.addField(locationType == LocationType.VIDEO_VISIT ? Aggregator.PRIVATE_USERS_TOTAL_FEE : Aggregator.WORKING_HOURS_TOTAL_FEE,
                        totalWorkingHoursFee)
                .onChange(() -> {
                    // Derive the doctor fee back from the total: (total - flat fee) / commission percentage
                    doctorWorkingHoursFee.setDouble(totalWorkingHoursFee.getDouble() == null ? null :
                            totalWorkingHoursFee.getDouble() <= 0 ? 0D :
                                    (double) Math.round((totalWorkingHoursFee.getDouble() - CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(),
                                            appointmentADCommission.getChargeCurrency(), getParentPaymentMethod(ownerPage).getCurrency())) * 100 /
                                            appointmentADCommission.getBaseFeePercentage()) / 100);
                    // The location's old working fee is passed to the table here, so this must
                    // come before setFeeWorkingHours below overwrites it.
                    overrideTable.setDoctorWorkingFeeFirst(doctorWorkingHoursFee.getDouble(), getLocation().getFeeWorkingHours());
                    overrideTable.setTotalWorkingFeeFirst(totalWorkingHoursFee.getDouble());
                    getLocation().setFeeWorkingHours(doctorWorkingHoursFee.getDouble());

                    // The table is refreshed in the parent payment currency before the fields are
                    // laid out again.
                    overrideTable.updateWorkingHours(location, getParentPaymentMethod(ownerPage).getCurrency());
                    fields.update();
                });
        totalWorkingHoursFee.setIdentifier(prefix + "-working-hours-total-fee");
        fields.onChange(ownerPage::stateTopButtons);
    }

    public HoursEditField getDefaultHours() {
        return defaultHours;
    }

    public DoubleEditField getDoctorWorkingHoursFee() {
        return doctorWorkingHoursFee;
    }

    public DoubleEditField getDoctorOffHoursFee() {
        return doctorOffHoursFee;
    }

    public DoubleEditField getTotalOffHoursFee() {
        return totalOffHoursFee;
    }

    public OwnerPage getOwnerPage() {
        return ownerPage;
    }

    public ViewOnlyField getWorkingFeeCurrency() {
        return workingFeeCurrency;
    }

    public LocationRevisionDto getLocation() {
        return location;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    /**
     * Forward derivation, the inverse of the total fee handler: doctor fee 40 at percentage 1.25
     * gives round(40 * 100 * 1.25) / 100 = 50, plus a converted flat fee of 10, so the total is
     * 60. A null doctor fee gives a null total and exactly 0 gives 0. Any other value, negatives
     * included, goes through the formula, and the converted flat fee is added without rounding.
     */
    public void updateWorkingHoursTableByWorkingFee() {
        // Total fee = doctor fee * commission percentage + flat fee converted to the payment currency
        totalWorkingHoursFee.setDouble(doctorWorkingHoursFee.getDouble() == null ? null :
                doctorWorkingHoursFee.getDouble() == 0 ? 0D :
                        Math.round(doctorWorkingHoursFee.getDouble() * 100 * appointmentADCommission.getBaseFeePercentage()
                                        ) / 100D +
                                CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(),
                                        appointmentADCommission.getChargeCurrency(), getParentPaymentMethod(ownerPage).getCurrency())

        );
        // As in the total fee handler, the table gets the location's previous fee before the
        // location is updated.
        overrideTable.setDoctorWorkingFeeFirst(doctorWorkingHoursFee.getDouble(), getLocation().getFeeWorkingHours());
        overrideTable.setTotalWorkingFeeFirst(totalWorkingHoursFee.getDouble());
        getLocation().setFeeWorkingHours(doctorWorkingHoursFee.getDouble());

        fields.update();
        overrideTable.updateWorkingHours(location, getParentPaymentMethod(ownerPage).getCurrency());
    }

    /**
     * Same derivation as for working hours, except that for video visits the flat fee is converted
     * into EUR rather than the payment currency. The table is still refreshed through
     * updateWorkingHours, which covers off-hours fees as well.
     */
    public void updateOffHoursTableByOffFee() {
        totalOffHoursFee.setDouble(
                doctorOffHoursFee.getDouble() == null ? null :
                        doctorOffHoursFee.getDouble() == 0 ? 0D :
                                Math.round(doctorOffHoursFee.getDouble() * 100 * appointmentADCommission.getBaseFeePercentage()) / 100D +
                                        CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(), appointmentADCommission.getChargeCurrency(),
                                                locationType == LocationType.VIDEO_VISIT ? Currency.EUR : getParentPaymentMethod(ownerPage).getCurrency()));
        overrideTable.setDoctorOffFee(doctorOffHoursFee.getDouble(), getLocation().getFeeOffHours());
        overrideTable.setTotalOffFee(totalOffHoursFee.getDouble());
        getLocation().setFeeOffHours(doctorOffHoursFee.getDouble());

        fields.update();
        overrideTable.updateWorkingHours(location, getParentPaymentMethod(ownerPage).getCurrency());
    }

    /**
     * Subclasses call this to lay out the off-hours doctor fee field, labelled for insured users
     * on video visits. Its handler repeats the derivation in updateOffHoursTableByOffFee but
     * refreshes the table before re-laying out the fields. The total off-hours field is not laid
     * out here and is reachable only through its getter.
     */
    void insertAfterCommonFields() {
        fields.addField(locationType == LocationType.VIDEO_VISIT ? Aggregator.INSURED_USERS_DOCTOR_FEE :
                        Aggregator.OFF_HOURS_DOCTOR_FEE, doctorOffHoursFee)
                .onChange(() -> {
                    totalOffHoursFee.setDouble(
                            doctorOffHoursFee.getDouble() == null ? null
                                    : doctorOffHoursFee.getDouble() == 0 ? 0D :
                                    Math.round(doctorOffHoursFee.getDouble() * 100 * appointmentADCommission.getBaseFeePercentage()) / 100D +
                                            CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(), appointmentADCommission.getChargeCurrency(),
                                                    locationType == LocationType.VIDEO_VISIT ? Currency.EUR : getParentPaymentMethod(ownerPage).getCurrency()));

                    overrideTable.setDoctorOffFee(doctorOffHoursFee.getDouble(), getLocation().getFeeOffHours());
                    overrideTable.setTotalOffFee(totalOffHoursFee.getDouble());
                    getLocation().setFeeOffHours(doctorOffHoursFee.getDouble());

                    overrideTable.updateWorkingHours(location, getParentPaymentMethod(ownerPage).getCurrency());
                    fields.update();
                });
    }

    public EntryFields getEntryFields() {
        return fields;
    }

    /**
     * Re-lays out the fields and returns the value that EntryFields.update reports.
     */
    public int getHeight() {
        return fields.update();
    }

    public int update() {
        return fields.update();
    }

    /**
     * The currency label shows the parent payment method's currency, or null text when that method
     * has no currency.
     */
    public void updateValueCurrency() {
        PaymentMethodDto parentPaymentMethod = getParentPaymentMethod(ownerPage);
        Currency currency = parentPaymentMethod.getCurrency() != null
                ? parentPaymentMethod.getCurrency() : null;
        workingFeeCurrency.setText(currency);
    }

    /**
     * Uses the aggregator's payment method when the page is an AggregatorPage or has no profile,
     * and the profile's otherwise. Callers dereference the result straight away, so the chosen
     * owner must have a payment method.
     */
    PaymentMethodDto getParentPaymentMethod(OwnerPage ownerPage) {
        return ownerPage instanceof AggregatorPage || ownerPage.getProfile() == null
                ? ownerPage.getAggregator().getPaymentMethod() : ownerPage.getProfile().getPaymentMethod();
    }

    /**
     * Entry point for loading a location: stores it for the handlers, fills every field and flag
     * from it, then refreshes the currency label and the table.
     */
    public void updateWorkingHours(LocationRevisionDto location) {
        this.location = location;
        // This mutates the passed DTO, so a location with no off-hours setting leaves here marked
        // as working hours only.
        if (location.getOffHours() == null) {
            location.setOffHours(OffHours.WORKING_HOURS_ONLY);
        }
        defaultHours.setValue(location.getDefaultWorkingHours());
        doctorWorkingHoursFee.setDouble(location.getFeeWorkingHours());
        totalWorkingHoursFee.setDouble(location.getFeeWorkingHours() == null ? null :
                location.getFeeWorkingHours() == 0 ? 0D :
                Math.round(location.getFeeWorkingHours() * 100 * appointmentADCommission.getBaseFeePercentage()) / 100D +
                        CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(), appointmentADCommission.getChargeCurrency(),
                                getParentPaymentMethod(ownerPage).getCurrency()));
        doctorOffHoursFee.setDouble(location.getFeeOffHours());
        // The video check uses the location's own type, whereas the other conversions check this
        // editor's locationType.
        totalOffHoursFee.setDouble(location.getFeeOffHours() == null ? null :
                location.getFeeOffHours() == 0 ? 0D :
                Math.round(location.getFeeOffHours() * 100 * appointmentADCommission.getBaseFeePercentage()) / 100D +
                        CurrencyProvider.convertAmount(appointmentADCommission.getBaseFeeFlat(), appointmentADCommission.getChargeCurrency(),
                                location.getType() == LocationType.VIDEO_VISIT ? Currency.EUR : getParentPaymentMethod(ownerPage).getCurrency()));
        // A required-data value of number and country checks only the first passport box, the
        // value with issue date checks both boxes, and any other value checks neither.
        walkInCheck.checked(location.getClinicSchedulingType() == ClinicSchedulingType.WALK_IN);
        passportNumberCountryFlag.checked(location.getRequiredData() == RequiredDataEnum.PASSPORT_NUMBER_AND_COUNTRY ||
                location.getRequiredData() == RequiredDataEnum.PASSPORT_NUMBER_COUNTRY_AND_ISSUE_DATE);
        passportIssueDateFlag.checked(location.getRequiredData() == RequiredDataEnum.PASSPORT_NUMBER_COUNTRY_AND_ISSUE_DATE);
        // For home visits the accommodation box is always unchecked and disabled, whatever the
        // location stores.
        accommodationAddressFlag.checked(location.getType() != LocationType.HOME_VISIT &&
                location.getRequiresAccommodationAddress() == RequiresEntryEnum.REQUIRED);
        homeAddressFlag.checked(location.getRequiresHomeAddress() == RequiresEntryEnum.REQUIRED);
        // The issue-date box is usable only while the number-and-country box is checked, matching
        // the rule the click handlers enforce.
        passportIssueDateFlag.setDisabled(!passportNumberCountryFlag.isChecked());
        accommodationAddressFlag.setDisabled(locationType == LocationType.HOME_VISIT);
        updateValueCurrency();
        overrideTable.updateWorkingHours(location, getParentPaymentMethod(ownerPage).getCurrency());
    }

    /**
     * Wires the flag click handlers and adds the five flags to the layout in a fixed order. Each
     * handler writes into location, so updateWorkingHours must have run before any click.
     */
    protected void setUpLocationFlags() {
        walkInCheck.setOnClick(() -> {
            location.setClinicSchedulingType(walkInCheck.isChecked() ? ClinicSchedulingType.WALK_IN :
                    ClinicSchedulingType.SCHEDULED);
            updateFieldsAndButtons();
        });

        // Unchecking sets the required data to NONE, which also drops the issue-date requirement,
        // and clears and disables the issue-date box to match.
        passportNumberCountryFlag.setOnClick(() -> {
            boolean checked = passportNumberCountryFlag.isChecked();
            location.setRequiredData(checked ? RequiredDataEnum.PASSPORT_NUMBER_AND_COUNTRY : RequiredDataEnum.NONE);
            if (!checked) {
                passportIssueDateFlag.setValue(false);
            }
            passportIssueDateFlag.setDisabled(!checked);
            updateFieldsAndButtons();
        });

        // Unchecking the issue date falls back to number and country rather than NONE, because
        // this box can only be clicked while that box is checked.
        passportIssueDateFlag.setOnClick(() -> {
            location.setRequiredData(passportIssueDateFlag.isChecked() ?
                    RequiredDataEnum.PASSPORT_NUMBER_COUNTRY_AND_ISSUE_DATE :
                    RequiredDataEnum.PASSPORT_NUMBER_AND_COUNTRY);
            updateFieldsAndButtons();
        });

        // For home visits a click leaves the location unchanged; the box is disabled in that case
        // anyway.
        accommodationAddressFlag.setOnClick(() -> {
            if (locationType != LocationType.HOME_VISIT) {
                location.setRequiresAccommodationAddress(accommodationAddressFlag.isChecked() ?
                        RequiresEntryEnum.REQUIRED : RequiresEntryEnum.NOT_REQUIRED);
            }
            updateFieldsAndButtons();
        });

        homeAddressFlag.setOnClick(() -> {
            location.setRequiresHomeAddress(homeAddressFlag.isChecked() ? RequiresEntryEnum.REQUIRED :
                    RequiresEntryEnum.NOT_REQUIRED);
            updateFieldsAndButtons();
        });

        fields.addView(walkInCheck);
        fields.addView(passportNumberCountryFlag);
        fields.addView(passportIssueDateFlag);
        fields.addView(accommodationAddressFlag);
        fields.addView(homeAddressFlag);
    }

    /**
     * Refreshes the owner's top buttons first, then re-lays out the fields.
     */
    protected void updateFieldsAndButtons() {
        ownerPage.stateTopButtons();
        fields.update();
    }

    /**
     * The default adds nothing; subclasses override it to insert fields below the title.
     */
    void insertBeforeCommonFields() {}
}
