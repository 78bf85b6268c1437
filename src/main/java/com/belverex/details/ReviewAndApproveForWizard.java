/*
 * Drives the review step of an appointment booking wizard, where the chosen doctor, date,
 * location, working hours, visit times, fee type and the total and doctor fees are shown and can
 * be adjusted. Data enters through either loadFields overload, from a chosen profile or from an
 * existing appointment, and every later edit runs updateFieldsByLocal, whose switch falls through
 * so that a change also refreshes every field below it. The fields are CardField subclasses that
 * remember the first value set after a clear and turn red once the shown value differs from it.
 * The next button checks the doctor fee against the patient's price limit before handing control
 * back to the wizard.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.HoursDto;
import com.belverex.api.LocationDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Pictures;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.casesview.bloc.actions.ReviewAndApproveForWizardSetLocationAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.datetimegroup.DateTimeControllerForWizard;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.details.datetimegroup.TimeGroupViewImp;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReviewAndApproveForWizard extends AbstractReviewAndApprove {

    private final DateTimeControllerForWizard dateTimeController;
    private final ComboElement doctorField;

    private final DateField dateField;
    private final ComboElement locationField;
    private final DoctorHoursField workHoursField;
    private final ComboElement feeTypeField;
    private FeeEditableField totalFeeEditableField;
    private FeeEditableField doctorFeeEditableField;
    private ButtonField nextButton;
    private ProfileDto profileChose;
    /**
     * The location handed in by loadFields, later replaced by the combo's location once a location
     * change is accepted; setFeeTypeField and the fee conversions compare against or read from it.
     */
    private LocationDto locationChose;
    /**
     * The doctor-side date and time handed in by loadFields; for customer support it can be moved
     * forward to the start of the allowed date range.
     */
    private LocalDateTime profileDateTimeChose;
    private Category category;
    private ChunkStatusEnum activeState;
    /**
     * Set only when customer support presses OK on the out-of-range home visit popup, so the
     * dismiss handler can tell a confirmation apart from a plain dismissal.
     */
    private boolean isCsConfirmBookHomeOutOfRange;
    /**
     * Replaced with a fresh true flag on every loadFeeTypeField call, so the price limit warning
     * is shown once per fee type reload and the next click goes through.
     */
    private AtomicBoolean isChooseProfileFirstTime;

    /**
     * The constants are listed in the order updateFieldsByLocal cascades through them, so DOCTOR
     * refreshes everything, LOCATION_DATE skips the doctor and date setup, and FEE_TYPE only
     * recomputes fees.
     */
    private enum UpdateSource {
        DOCTOR,
        LOCATION_DATE,
        FEE_TYPE
    }

    public ReviewAndApproveForWizard(DateTimeControllerForWizard dateTimeController, Category category) {
        this.dateTimeController = dateTimeController;
        this.category = category;

        setBackground(XVL.Colors.WHITE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        // mainTitleLabel, subTitleLabel and timesGroup are fields inherited from
        // AbstractReviewAndApprove; the second setParent argument is the size the child takes in
        // the column layout.
        mainTitleLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setFont(AppointmentFonts.TITLE_REVIEW_AND_APPROVE)
                .setParent(this, 25);
        subTitleLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE)
                .setParent(this, 0);

        doctorField = (ComboElement) new ComboElement(AppointmentInfo.DOCTOR)
                .setParent(this, 30)
                .setIdentifier("doctor-field");

        // A time change may move the appointment onto another insurer status, so for insured
        // patients the location list is rebuilt before the fees are refreshed.
        timesGroup = new TimeGroupViewImp(dateTimeController).setOnChangeTimes(() -> {
            resetLocationComboByPolicyRules();
            updateFieldsByLocal(UpdateSource.LOCATION_DATE, false);
        });

        dateField = (DateField) new DateField(AppointmentInfo.DATE).setParent(this, 30);
        // The location combo is rebuilt and, as on a time change, the previous location is put
        // back when it is still listed on the new date.
        dateField.setOnChangeField(() -> {
            LocationDto valueLocationField = getValueLocationField();
            loadLocationField(getValueDoctorField(), false);
            if (valueLocationField != null && (getChunkStatus(valueLocationField) != ChunkStatusEnum.HIDE
                    || CasesUtils.isSelectedRetroactiveCase())) {
                ReviewAndApproveForWizard.this.locationField.setValue(valueLocationField.getLocationId());
            }
            timesGroup.updateDate(dateField.date.getValue());
            updateFieldsByLocal(UpdateSource.LOCATION_DATE, false);
        });
        // The default window runs from today to two days ahead; updateFieldsByLocal widens it for
        // customer support when a doctor is loaded.
        dateField.date.setRange(XVL.device.getCurrentDate(0), XVL.device.getCurrentDate(2));

        locationField = (ComboElement) new ComboElement(Fields.LOCATION)
                .setOnChangeField(() -> {
                    LocationDto locationVisit = getLocationVisit();

                    // The out-of-range check applies only to customer support booking a home visit
                    // in the current country, where the doctor's distance is at or beyond the
                    // location's maximum radius.
                    if (User.isCustomerSupport() && locationVisit != null && locationVisit.getType() == LocationType.HOME_VISIT &&
                            profileChose.getCountry() == DataLocation.country() &&
                            ToolsForDoctor.distanceDoctor(locationVisit) >= locationVisit.getMaxRadius()) {

                        // Cleared before the popup opens, so a dismissal after an earlier
                        // confirmation is still treated as a refusal.
                        this.isCsConfirmBookHomeOutOfRange = false;

                        CustomizablePopup.create()
                                .addContent(MenusFonts.MESSAGE, Wizard.BOOK_HOME_VISIT_OUT_OF_RANGE)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                                    this.isCsConfirmBookHomeOutOfRange = true;
                                    continueLocationFieldChange();
                                    XVL.screen.update();
                                }), true)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.NO, CustomizablePopup.ButtonStylesEnum.SECONDARY, this::resetLocationFieldChange), true)
                                .setOnDismissAction(() -> {
                                    // Dismissing the popup without pressing OK rolls the location
                                    // back in the same way as pressing NO.
                                    if (!this.isCsConfirmBookHomeOutOfRange) {
                                        resetLocationFieldChange();
                                        this.isCsConfirmBookHomeOutOfRange = false;
                                    }
                                })
                                .show();
                        // Returning here defers continueLocationFieldChange until the popup's OK
                        // button runs it, so the fees are not recalculated for an unconfirmed
                        // location.
                        return;
                    }
                    continueLocationFieldChange();
                })
                .setParent(this, 30)
                .setIdentifier("location-field");

        workHoursField = (DoctorHoursField) new DoctorHoursField()
                .setParent(this, 1)
                .setAlpha(0);

        timesGroup.setParent(this, timesGroup.getHeightTimeGroup());

        new View().setParent(this, 30);

        feeTypeField = (ComboElement) new ComboElement(AppointmentInfo.FEE_TYPE)
                .setOnChangeField(() -> updateFieldsByLocal(UpdateSource.FEE_TYPE, false))
                .setParent(this, 30)
                .setIdentifier("fee-type-field");
        // The empty handler still installs the editor listener, so the field's font follows its
        // value; both fee fields are hidden for users holding the BPO grants.
        totalFeeEditableField = (FeeEditableField) new FeeEditableField(AppointmentInfo.TOTAL_FEE)
                .setOnChangeField(() -> {})
                .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
                .setParent(this, 30);
        // Editing the doctor fee recomputes the total fee from it, which keeps the read-only total
        // field consistent with the edited base amount.
        doctorFeeEditableField = (FeeEditableField) new FeeEditableField(AppointmentInfo.DOCTOR_FEE)
                .setOnChangeField(() -> setFeeEditableField(totalFeeEditableField, getTotalFeeByProfileFee(getValueFeeEditableField(doctorFeeEditableField)), false))
                .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES))
                .setParent(this, 30);

        nextButton = new ButtonField(Wizard.NEXT, ButtonField.ButtonStyle.BLUE);
        nextButton.setFrame(0, 16, 100, -50, 100, -16, 100, -10);
        nextButton.setParent(this);

        // Both title labels start fully transparent, although their texts are still set when a
        // doctor is loaded.
        showElements();

        // Lets other parts of the program pick a location by broadcasting
        // ReviewAndApproveForWizardSetLocationAction, which is handled by selectLocationAction.
        NotificationCenter.register(ReviewAndApproveForWizardSetLocationAction.class, action -> selectLocationAction(action));
    }

    /**
     * Sets the next button action; the first time the doctor fee exceeds the patient's price limit
     * a warning is shown instead of running the action.
     * */
    public void setNextButtonClick(Runnable runnable) {
        // The price limit is looked up per click from the profile country, the visit type, the
        // category, the insurance package and the company, because each of these can change while
        // the step is open.
        nextButton.setOnClick(() -> {
            PriceLimitDto priceLimit = ToolsForInsurance.getPriceLimit(
                    profileChose.getCountry(),
                    getLocationVisit().getType(),
                    category,
                    InsuranceDetails.getCurrentPackageId(),
                    InsuranceDetails.company().getCompanyId()
            );
            double priceLimitValue = priceLimit.getPriceLimit();
            // The doctor fee is converted from the profile's currency into the limit's currency
            // before comparing. For example, a fee that converts to 120 against a limit of 100
            // shows the warning on the first click only.
            if (CurrencyProvider.convertAmount(
                    doctorFeeEditableField.getValue(),
                    profileChose.getCurrency(),
                    priceLimit.getPriceLimitCurrency()
            ) > priceLimitValue && isChooseProfileFirstTime.get()) {
                CustomizablePopup.create()
                        .addContent(Wizard.REQUEST_EXCEEDS_THE_DEFINED_PRICE_LIMIT_FOR_THE_PATIENT)
                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                        .show();
                // Clearing the flag means a second click with the same fee runs the wizard action
                // instead of warning again.
                isChooseProfileFirstTime.set(false);
                return;
            }
            runnable.run();
        });
    }

    public void setNextButtonDisabled(boolean flag) {
        nextButton.setDisabled(flag);
    }

    /**
     * Only insured patients get the list rebuilt; the previous location is put back only if its
     * chunk status for the new date is not HIDE, otherwise the combo stays empty or auto-selects a
     * single remaining entry.
     */
    private void resetLocationComboByPolicyRules() {
        if (InsuranceDetails.insured()) {
            LocationDto valueLocationField = getValueLocationField();
            loadLocationField(getValueDoctorField(), true);
            if (valueLocationField != null
                    && getChunkStatus(valueLocationField) != ChunkStatusEnum.HIDE) {
                locationField.setValue(valueLocationField.getLocationId());
            }
        }
    }

    @Override
    public void loadFields(AppointmentGetDto appointment) {
        // A null appointment leaves all fields as they are.
        if (appointment == null) {
            return;
        }
        this.appointment = appointment;
        this.category = appointment.getSpeciality();
        this.activeState = appointment.getChunkStatus();
        // The doctor is fetched asynchronously and the profile overload runs in the callback with
        // the appointment's clinic and scheduled doctor-side timestamp; the failure callback does
        // nothing, so the fields stay unfilled.
        Doctors.loadDoctor(
                appointment.getProfileId(),
                appointment.getPatient().getPolicyId(),
                appointment.getPatientId(),
                appointment.getAppointmentId(),
                appointment.getAppointmentCountry(),
                profile -> this.loadFields(
                        profile,
                        ToolsForDoctor.getClinicFromClinicId(appointment.getLocationId(), profile),
                        appointment.getScheduledProfileTimestamp(),
                        appointment.getSpeciality()),
                () -> {});
    }

    public void loadFields(ProfileDto profileChose, LocationDto locationChose, LocalDateTime profileDateTimeChose, Category category) {
        // A profile with id -1 or a date-time without a date is ignored and the current fields
        // stay in place.
        if (profileChose == null || profileDateTimeChose.toLocalDate() == null || profileChose.getProfileId() == -1) {
            return;
        }
        // A stored appointment for a different doctor is dropped, so the fee calculations switch
        // to the profile-based path instead of reusing that appointment's fees.
        if (appointment != null && appointment.getProfileId() != profileChose.getProfileId()) {
            appointment = null;
        }
        this.profileChose = profileChose;
        this.category = category;
        this.locationChose = locationChose;
        this.profileDateTimeChose = profileDateTimeChose;
        updateFieldsByLocal(UpdateSource.DOCTOR, true);
    }

    /**
     * isLoadDoctor is passed on as the clear flag of each field, so a full load also resets the
     * values the red and black fonts are compared against.
     */
    private void updateFieldsByLocal(UpdateSource source, boolean isLoadDoctor){
        switch (source) {
            case DOCTOR:
                setTitleText(AppointmentInfo.TITLE_REVIEW_AND_APPROVE);
                setSubTitleText(AppointmentInfo.SUB_TITLE_REVIEW_AND_APPROVE);
                loadDoctorField(profileChose, isLoadDoctor);
                if(User.isCustomerSupport()) {
                    // For a retroactive case the range runs from 36500 days ago up to today;
                    // otherwise it runs from today up to 36500 days ahead.
                    LocalDate currentDate = XVL.device.getCurrentDate(CasesUtils.isSelectedRetroactiveCase() ? -36500 : 0);
                    dateField.date.setRange(currentDate, XVL.device.getCurrentDate(CasesUtils.isSelectedRetroactiveCase() ? 0 : 36500));
                    // If the chosen date lies before the range start, the customer support time is
                    // moved to the start date with its time of day kept, and the doctor-side time
                    // is read back from the controller so both stay in step.
                    if (profileDateTimeChose.toLocalDate().compareTo(currentDate) < 0) {
                        dateTimeController.recalculateDateTimes(DateTimeTypeEnum.CS_TIME,
                                LocalDateTime.of(currentDate, dateTimeController.getDateTimeByType(DateTimeTypeEnum.CS_TIME).toLocalTime()));
                        profileDateTimeChose = dateTimeController.getDateTimeByType(DateTimeTypeEnum.DOCTOR_TIME);
                    }
                }
                // The date must be set before the location list is built, because getChunkStatus
                // filters locations by the weekday of the date field.
                setDateField(profileDateTimeChose.toLocalDate(), isLoadDoctor);
                loadLocationField(getValueDoctorField(), isLoadDoctor);
                setLocationField(locationChose);
            // Falls through on purpose: after a doctor load the location and date dependent fields
            // are refreshed as well.
            case LOCATION_DATE:
                // The time group is reloaded only on a full load; a plain location or date change
                // keeps the times already picked.
                if (isLoadDoctor) {
                    timesGroup.loadFieldsDateTimeGroup();
                }
                setWorkHoursField(getValueLocationField(), getValueDateField(), category);
                // The fee type list depends on the location and date just refreshed, and
                // setFeeTypeField can only preselect from it after it has been filled.
                loadFeeTypeField(getValueLocationField(), getValueDateField(), isLoadDoctor);
                setFeeTypeField();
                setCurrency(getValueDoctorField().getCurrency());
            // Falls through from LOCATION_DATE, so every path ends by recomputing both fees.
            case FEE_TYPE:
                // When editing an appointment the booked net fee is reused if the fee type is
                // unchanged; otherwise the net fee comes from the working hours of the chosen
                // location and date.
                double feeFee = appointment != null ? getDoctorFeeWhenAppointmentNotNull(getValueFeeTypeField()) : getDoctorFeeByFeeTypeFields(getValueFeeTypeField(), category);
                // A zero fee means the hours carried no net fee, so the published profile revision
                // is fetched and the matching location's working-hours fee is used as the total.
                if(feeFee == 0){
                    RestController.getProfileById(profileChose.getProfileId(), revisionProfile -> {
                        for (LocationRevisionDto locationRevision : revisionProfile.getPublished().getLocationRevisions()) {
                            if (locationChose.getLocationId() == locationRevision.getLocationId()){
                                double totalFee = locationRevision.getFeeWorkingHours();
                                setFeeEditableField(totalFeeEditableField, totalFee, true);
                                // The revision fee is a total, so the doctor fee is derived from
                                // it; -1 is passed on unchanged and shows as an empty editor.
                                setFeeEditableField(doctorFeeEditableField, totalFee == -1 ? -1 : getProfileFeeByTotalFee(totalFee), true);
                            }
                        }
                    });
                } else {
                    // A known doctor fee goes the other way: it is shown as is and the total is
                    // derived from it. A -1 fee shows an empty doctor field.
                    setFeeEditableField(totalFeeEditableField, getTotalFeeByProfileFee(feeFee), true);
                    setFeeEditableField(doctorFeeEditableField, feeFee, true);
                }
                break;
        }
        XVL.screen.update();
    }

    /**
     * Converts a total fee into the doctor's base fee; an appointment being edited supplies all
     * pricing inputs, otherwise they come from the chosen location, profile, fee type and
     * insurance.
     */
    private double getProfileFeeByTotalFee(double totalFee) {
        if (appointment != null) {
            return ToolsForAppointment.calculateBaseFeeByTotal(appointment, totalFee);
        }
        return ToolsForAppointment.calculateBaseFeeByTotal(
                totalFee,
                InsuranceDetails.getCountryForAppointment(locationChose.getType() == LocationType.VIDEO_VISIT, profileChose.getCountry()),
                getValueFeeTypeField() == null ? null : getValueFeeTypeField().getMatchingLocation(),
                getAppointmentSpecialty(),
                profileChose.getCurrency(),
                isInsuredAndVideoVisit(),
                InsuranceDetails.company().getCompanyId(),
                activeState
        );
    }

    /**
     * Inverse of getProfileFeeByTotalFee; used on load and on every doctor fee edit.
     */
    private double getTotalFeeByProfileFee(double profileFee) {
        if (appointment != null) {
            return ToolsForAppointment.calculateTotalFeeByBaseFee(appointment, profileFee);
        }
        // With no location chosen yet there is nothing to price against, so the total shows 0.
        if (locationChose == null) {
            return 0.0;
        }
        return ToolsForAppointment.calculateTotalFeeByBaseFee(
                profileFee,
                InsuranceDetails.getCountryForAppointment(locationChose.getType() == LocationType.VIDEO_VISIT, profileChose.getCountry()),
                getValueFeeTypeField(),
                getAppointmentSpecialty(),
                profileChose.getCurrency(),
                isInsuredAndVideoVisit(),
                InsuranceDetails.company().getCompanyId(),
                ToolsForInsurance.isContainsInsurerStatusForDate(this.locationChose.getSpecialtyHours().get(getAppointmentSpecialty()),
                        profileDateTimeChose.toLocalDate(),
                        Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY))
        );
    }

    private void showElements() {
        mainTitleLabel.setAlpha(0f);
        subTitleLabel.setAlpha(0f);
    }

    private ReviewAndApproveForWizard setTitleText(Language.Dictionary dictionary) {
        mainTitleLabel.setText(dictionary);
        return this;
    }

    private ReviewAndApproveForWizard setSubTitleText(Language.Dictionary dictionary) {
        resizeLabelByText(subTitleLabel, XVL.formatter.format(dictionary), 20);
        return this;
    }

    /**
     * A null location selects -1, which the combo stores as 0, leaving nothing selected.
     */
    private void setLocationField(LocationDto location) {
        locationField.setValue(location == null ? -1 : location.getLocationId());
    }

    /**
     * The hours text is rebuilt for the location, date and category, and the field's height is set
     * from the label's resized size, so an empty text gives a hidden field.
     */
    private void setWorkHoursField(LocationDto doctorLocationChose, LocalDate dateChose, Category category) {
        String workingHoursString = workingHoursToString(ToolsForDoctor.workingHoursByDate(doctorLocationChose, dateChose, category));
        workHoursField.setValue(workingHoursString);
        int nameHoursFieldSize = resizeLabelByText(workHoursField.nameField(), workingHoursString, 20);
        if(workHoursField.getParent() != null) {
            workHoursField.getParent().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        }
        // The field is re-parented with the new size to resize it in the column; it is visible
        // only when there are working hours to show.
        workHoursField.setParent(workHoursField.getParent(), nameHoursFieldSize)
                .setAlpha(!workingHoursString.isEmpty());
    }

    /**
     * Clearing happens first so a null date leaves the field empty; otherwise the value is stored
     * as an epoch day.
     */
    private void setDateField(LocalDate date, boolean clearField) {
        dateField.clearField(clearField);
        if(date == null) {
            return;
        }
        dateField.setValue(date.toEpochDay());
    }

    private void setCurrency(Currency currency) {
        // An insured video visit whose chosen date lacks a PAY_UNDER_INSURER or PAY status is
        // shown in EUR instead of the doctor's currency; both fee fields always share one
        // currency.
        if (getValueLocationField() != null && getValueLocationField().getType() == LocationType.VIDEO_VISIT) {
            if (InsuranceDetails.insured() && !ToolsForInsurance.isContainsInsurerStatusForDate(
                            getValueLocationField().getSpecialtyHours().get(getAppointmentSpecialty()),
                            getValueDateField(),
                            Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY)
                    )) {
                currency = Currency.EUR;
            }
        }
        totalFeeEditableField.setCurrency(currency);
        doctorFeeEditableField.setCurrency(currency);
    }

    /**
     * The fee type is preselected only while location and date still equal the initial choice and
     * the time has not been shifted (delta 0 minutes); after any such change the user must pick it
     * again.
     */
    private void setFeeTypeField() {
        if (locationChose != null && profileDateTimeChose.toLocalTime() != null && getValueLocationField() != null &&
                locationChose.getLocationId() == getValueLocationField().getLocationId() &&
                profileDateTimeChose.toLocalDate().equals(getValueDateField()) && dateTimeController.getDeltaChangedMinutes() == 0) {
            AppointmentType apt = appointment != null
                ? appointment.getAppointmentType()
                : ToolsForAppointment.nameTitleFee(locationChose, profileDateTimeChose, profileChose, category);
            // The combo holds AppointmentType ordinals, so the ordinal selects the entry.
            feeTypeField.setValue(apt.ordinal());
        }
    }

    /**
     * Without a fee type the given field is disabled and left empty; the total fee field is always
     * read-only, being derived from the doctor fee.
     */
    private void setFeeEditableField(FeeEditableField feeEditableField, double fee, boolean clearField) {
        feeEditableField.setDisabled(getValueFeeTypeField() == null);
        totalFeeEditableField.setDisabled(true);
        feeEditableField.clearField(clearField);
        if(getValueFeeTypeField() == null) {
            return;
        }
        feeEditableField.setValue(fee);
    }

    public ProfileDto getProfileVisit(){
        return getValueDoctorField();
    }

    public LocationDto getLocationVisit(){
        return getValueLocationField();
    }

    public LocalDate getDateChoseProfile() {
        return dateField.date.getValue();
    }

    public double getFeeVisit(){
        return getValueFeeEditableField(totalFeeEditableField);
    }

    public double getDoctorFeeVisit(){
        return getValueFeeEditableField(doctorFeeEditableField);
    }

    /**
     * Fails while any visible card field still reports -1, the value combos return when nothing is
     * selected; hidden fields are skipped.
     */
    public boolean isCompleted(){
        for(View field : getChildren()) {
            if (field instanceof CardField) {
                if(field.getAlpha() != 0 && ((CardField)field).getValue().equals(-1)) {
                    return false;
                }
            }
        }
        return true;
    }

    private ProfileDto getValueDoctorField() {
        return Doctors.mapDoctors.get((int) doctorField.getValue());
    }

    /**
     * Linear search of the selected doctor's locations by the combo id; returns null when nothing
     * is selected or the id is not among them.
     */
    private LocationDto getValueLocationField() {
        for (LocationDto location : getValueDoctorField().getLocations()) {
            if (location.getLocationId() == locationField.getValue()) {
                return location;
            }
        }
        return null;
    }

    /**
     * The date field holds an epoch day; the difference from today's epoch day is turned back into
     * a date. For example, 19005 against today's 19000 gives the date five days from now.
     */
    private LocalDate getValueDateField() {
        return XVL.device.getCurrentDate(dateField.getValue() - XVL.device.getCurrentDate(0).toEpochDay());
    }

    /**
     * -1 means no fee type is selected; otherwise the combo value indexes
     * AppointmentType.values().
     */
    private AppointmentType getValueFeeTypeField() {
        if (feeTypeField.getValue() == -1) {
            return null;
        }
        return AppointmentType.values()[feeTypeField.getValue()];
    }

    private double getValueFeeEditableField(FeeEditableField feeEditableField) {
        return feeEditableField.getValue();
    }

    /**
     * The doctor combo only ever gets this one doctor, and since it is the first item
     * addComboField selects it.
     */
    private void loadDoctorField(ProfileDto doctor, boolean clearField) {
        doctorField.clearField(clearField);
        doctorField.addComboField(Doctors.getDoctorName(doctor), doctor.getProfileId());
    }

    /**
     * When editing an appointment the allowed locations come from ToolsForDoctor for that
     * appointment; otherwise all of the profile's locations are considered.
     */
    private void loadLocationField(ProfileDto profile, boolean clearField) {
        locationField.clearField(clearField);

        List<LocationDto> locations = (appointment == null) ? profile.getLocations()
                : ToolsForDoctor.getAllLocationsToChangeByDoctor(appointment, profile);

        for (LocationDto location : locations) {
            ChunkStatusEnum chunkStatus = getChunkStatus(location);
            // && binds tighter than ||, so an enabled, non-hidden location is listed, and in a
            // retroactive case any location is, whatever its status.
            if (location.getStatus() == LocationStatus.ENABLED && chunkStatus != ChunkStatusEnum.HIDE ||
                    CasesUtils.isSelectedRetroactiveCase()) { // retroactive cases list every location
                locationField.addComboField(addDistanceForClinicVisitLocation(location, Doctors.getClinicNameForEditRequest(profile, location)), location.getLocationId());
            }
        }
    }

    /**
     * The chunk status is read for the insured person's specialty, not the category field, and for
     * the weekday of the date field; no hours for that specialty or no matching weekday gives
     * HIDE.
     */
    private ChunkStatusEnum getChunkStatus(LocationDto location) {
        Category specialty = ToolsForDoctor.getSpeciality(InsuranceDetails.person());
        List<HoursDto> listAvailability = location.getSpecialtyHours().get(specialty);

        if (CollectionUtils.isEmpty(listAvailability)) {
            return ChunkStatusEnum.HIDE;
        }

        // The first HoursDto whose weekday ordinal plus one equals the date's weekday value wins,
        // so ordinal 0 matches day value 1.
        return listAvailability.stream()
                .filter(dt -> dt.getDayOfWeek().ordinal() + 1 == getValueDateField().getDayOfWeek())
                .map(HoursDto::getLocationAvailabilityStatus)
                .findFirst()
                .orElse(ChunkStatusEnum.HIDE);
    }

    /**
     * Resetting the flag here re-arms the price limit warning whenever location, date or doctor
     * changes.
     */
    private void loadFeeTypeField(LocationDto doctorLocationChose, LocalDate dateChose, boolean clearField) {
        isChooseProfileFirstTime = new AtomicBoolean(true);
        feeTypeField.clearField(clearField);
        for(AppointmentType type : ToolsForAppointment.listTypeVisitByLocation(doctorLocationChose, dateChose, true, category)) {
            feeTypeField.addComboField(XVL.formatter.format(type), type.ordinal());
        }
    }

    /**
     * Clinic visits get the distance from the user appended to the clinic name; other location
     * types show the name alone.
     */
    private String addDistanceForClinicVisitLocation(LocationDto location, String clinicNameForEditRequest) {
        if (LocationType.CLINIC_VISIT == location.getType()) {
            return XVL.formatter.format(DoctorsListInfo.PREFIX_IS_DISTANCE_FROM_YOU, clinicNameForEditRequest,
                    ToolsForDoctor.distanceString(ToolsForDoctor.distanceDoctor(location), false));
        } else {
            return clinicNameForEditRequest;
        }
    }

    /**
     *  @param actionForInvalidTime run after the dialog about an already passed time
     */
    public boolean validateTime(Runnable actionForInvalidTime) {
        // For video visits the doctor's delta minutes are added before the appointment time is
        // compared with the doctor's current local time.
        LocalDateTime dateTimeForAppointment = dateTimeController.getDateTimeForAppointment();
        if (getLocationVisit().getType() == LocationType.VIDEO_VISIT) {
            dateTimeForAppointment = dateTimeForAppointment.plusMinutes(getValueDoctorField().getDeltaTime());
        }
        // A time earlier than the doctor's current local time opens the dialog, which then runs
        // actionForInvalidTime, and false is returned.
        if(dateTimeForAppointment.compareTo(Doctors.getDoctorLocalDateTime(getValueDoctorField())) < 0) {
            Dialog.create(AppointmentInfo.TIME_THAT_HAS_PASSED)
                    .then(actionForInvalidTime);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns -1 when no fee type is selected or the location has no hours on the date, and 0 when
     * the chosen net fee is null.
     */
    private double getDoctorFeeByFeeTypeFields(AppointmentType type, Category category) {
        if (type == null){
            return -1d;
        }
        LocationDto location = getValueLocationField();
        HoursDto workHours = ToolsForDoctor.workingHoursByDate(location, getValueDateField(), category);
        if (workHours == null) {
            return -1;
        }

        // An insured video visit on a date without a PAY_UNDER_INSURER or PAY status uses the
        // off-hours net fee; other video visits use the working-hours net fee.
        if (type== AppointmentType.VIDEO_VISIT){
            if(InsuranceDetails.insured() && location != null && !ToolsForInsurance.isContainsInsurerStatusForDate(
                    location.getSpecialtyHours().get(category),
                    getValueDateField(),
                    Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY)
            )) {
                if (workHours.getFeeOffHoursNet() == null) {
                    return 0;
                }
                return workHours.getFeeOffHoursNet();
            } else {
                if (workHours.getFeeWorkingHoursNet() == null) {
                    return 0;
                }
                return workHours.getFeeWorkingHoursNet();
            }
        } else if(type == AppointmentType.URGENT_CLINIC || type == AppointmentType.URGENT_HOME){
            if (workHours.getFeeOffHoursNet() == null) {
                return 0;
            }
            return workHours.getFeeOffHoursNet();
        } else {
            if (workHours.getFeeWorkingHoursNet() == null) {
                return 0;
            }
            return workHours.getFeeWorkingHoursNet();
        }
    }

    private double getDoctorFeeWhenAppointmentNotNull(AppointmentType typeVisit) {
        // Keeping the booked type reuses the appointment's own net fee, so an edit that keeps the
        // type keeps the price.
        if (typeVisit == appointment.getAppointmentType()) {
            return appointment.getAppointmentFeeNet();
        }
        HoursDto workHours = ToolsForDoctor.workingHoursByDate(getValueLocationField(), getValueDateField(), appointment.getSpeciality());
        if (workHours == null) {
            return -1;
        }

        if(typeVisit == AppointmentType.URGENT_CLINIC || typeVisit == AppointmentType.URGENT_HOME){
            if (workHours.getFeeOffHoursNet() == null) {
                return 0;
            }
            return workHours.getFeeOffHoursNet();
        } else {
            if (workHours.getFeeWorkingHoursNet() == null) {
                return 0;
            }
            return workHours.getFeeWorkingHoursNet();
        }
    }

    /**
     * When editing, the appointment decides; otherwise the same rule as setCurrency applies: video
     * visit, insured, and no PAY_UNDER_INSURER or PAY status on the date.
     */
    private boolean isInsuredAndVideoVisit() {
        if (appointment != null) {
            return ToolsForAppointment.isInsuredAndVideoVisit(appointment);
        }
        return getValueLocationField() != null
                && getValueLocationField().getType() == LocationType.VIDEO_VISIT
                && InsuranceDetails.insured()
                && !ToolsForInsurance.isContainsInsurerStatusForDate(
                getValueLocationField().getSpecialtyHours().get(getAppointmentSpecialty()),
                getValueDateField(),
                Arrays.asList(ChunkStatusEnum.PAY_UNDER_INSURER, ChunkStatusEnum.PAY));
    }

    private Category getAppointmentSpecialty() {
        return appointment != null ? appointment.getSpeciality() : category;
    }

    /**
     * Accepts the combo's location as the new choice and refreshes everything from location and
     * date downward.
     */
    private void continueLocationFieldChange() {
        locationChose = getLocationVisit();
        updateFieldsByLocal(UpdateSource.LOCATION_DATE, false);
    }

    /**
     * Drops the chosen location and rebuilds the list with clearing; the true flag also reloads
     * the time group and clears the fee type.
     */
    private void resetLocationFieldChange() {
        locationChose = null;
        loadLocationField(getValueDoctorField(), true);
        updateFieldsByLocal(UpdateSource.LOCATION_DATE, true);
    }

    private void selectLocationAction(ReviewAndApproveForWizardSetLocationAction action) {
        int locationId = action.getLocationId();

        // Non-positive ids are ignored; a valid id is applied directly, without the out-of-range
        // popup of the location combo.
        if (locationId > 0) {
            locationField.setValue(locationId);
            continueLocationFieldChange();
        }
    }

    /**
     * The controller must be initialised from the appointment before the time group reloads,
     * because the group reads its times from it.
     */
    @Override
    public void copyValuesFromAppointment(AppointmentGetDto appointmentGetDto) {
        dateTimeController.initialController(appointmentGetDto);
        timesGroup.loadFieldsDateTimeGroup();
        setDateField(appointmentGetDto.getScheduledProfileTimestamp().toLocalDate(), true);
    }

    /**
     * Base for the card fields: a name label, a bottom line and a seated value, the first value
     * set since the last clear, against which later values are compared.
     */
    private abstract class CardField<K> extends Group {

        private K seatedField = null;
        private Font fieldFont = AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE;
        private Label nameField = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.TITLE_SUB_GROUP_REVIEW_AND_APPROVE)
                .setParent(this);
        private View bottomLine = new View().setFrame(0, 70, 100, -10, 100, 0, 100, -9).setBackground(XVL.Colors.DARK_GRAY).bringToFront().setParent(this);
        abstract K getValue();
        abstract CardField<K> setOnChangeField(Runnable onChangeField);
        abstract void onChangeField(K field);

        /**
         * Only the first value after a clear is kept as the seated one; later calls leave it, so
         * the initial value stays the reference.
         */
        void setValue(K newValue){
            if(seatedField == null) {
                seatedField = newValue;
            }
        }
        /**
         * Black while the value equals the seated one, red once it differs, marking the field as
         * changed.
         */
        Font updateFieldFont(K newValue) {
            return Objects.equals(newValue, seatedField) ? AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE : AppointmentFonts.COMBO_RED_REVIEW_AND_APPROVE;
        }
        /**
         * With false nothing is reset, so subclasses can empty their widget while keeping the
         * seated reference.
         */
        void clearField(boolean clearValue) {
            if(clearValue) {
                seatedField = null;
                fieldFont = AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE;
            }
        }
        public Label nameField() {
            return nameField;
        }

        public Font fieldFont() {
            return fieldFont;
        }

        public View bottomLine() {
            return bottomLine;
        }

    }

    /**
     * The combo stores each value plus one and treats combo value 0 as nothing selected. For
     * example, location id 57 is stored as 58, and an empty combo reads back as -1.
     */
    private final class ComboElement extends CardField<Integer> {
        private final Combo fieldCombo;
        private final Image arrow;
        /**
         * Counts the items added since the last clear; drives auto-selection and the arrow's
         * visibility.
         */
        private int numberItemCombo;


        private ComboElement(Language.Dictionary label) {
            nameField().setText(label);

            fieldCombo = (Combo) new Combo()
                    .setDirection(BaseStyle.Direction.LTR)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                    .setFont(fieldFont())
                    .setFrame(0, 70, 0, 0, 100, 0, 0, 22)
                    .setParent(this)
                    .setIdentifier(XVL.formatter.format(label));

            arrow = (Image) new Image()
                    .setResource(Pictures.BUTTON_COLLAPSE)
                    .setMode(BaseImage.Mode.FILL)
                    .setFrame(100, -11, 0, 4, 100, -1, 0, 15)
                    .setParent(this)
                    .setAlpha(numberItemCombo > 1);
        }

        @Override
        CardField<Integer> setOnChangeField(Runnable onChangeField) {
            fieldCombo.setOnChange(() -> {
                // The new value is shifted back by one before the font comparison, matching
                // getValue.
                onChangeField(fieldCombo.getValue() -1);
                onChangeField.run();
                XVL.screen.update();
            });
            return this;
        }

        @Override
        void onChangeField(Integer newValue) {
            fieldCombo.setFont(updateFieldFont(newValue));
        }

        public void addComboField(String nameField, int valueField) {
            fieldCombo.add(nameField, valueField + 1);
            // A single item is selected automatically and becomes the seated value; from the
            // second item on the seated value is dropped and the selection reset to none, so the
            // user must choose.
            if ((++numberItemCombo) == 1) {
                setValue(valueField);
            } else {
                super.clearField(true);
                fieldCombo.setValue(0);
            }
            // The arrow shows only when there is more than one item to choose from.
            arrow.setAlpha(numberItemCombo > 1);
        }

        @Override
        public void setValue(Integer newValue) {
            super.setValue(newValue);
            fieldCombo.setValue(newValue + 1);
            fieldCombo.setFont(updateFieldFont(newValue));
        }

        @Override
        public Integer getValue() {
            return fieldCombo.getValue() - 1;
        }

        @Override
        public void clearField(boolean clearValue) {
            // The items and the counter are always emptied; only the seated reference depends on
            // clearValue.
            super.clearField(clearValue);
            fieldCombo.clear();
            numberItemCombo = 0;
            arrow.setAlpha(0);
        }
    }

    /**
     * Holds its value as an epoch day; getValue returns 0 when no date is set.
     */
    private final class DateField extends CardField<Integer> {

        private final Date date;

        private DateField(Language.Dictionary label) {
            nameField().setText(label);

            date = (Date) new Date()
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(fieldFont())
                    .setFrame(70, 0, 0, 20)
                    .setParent(this)
                    .setIdentifier(XVL.formatter.format(label));

            if(isMobilePlatform) {
                new Image()
                        .setResource(Pictures.BUTTON_COLLAPSE)
                        .setMode(BaseImage.Mode.FILL)
                        .setFrame(100, -10, 0, 4, 100, 0, 0, 15)
                        .setParent(this);
            }
        }

        @Override
        void onChangeField(Integer newValue) {
            date.setFont(updateFieldFont(newValue));
        }

        @Override
        CardField<Integer> setOnChangeField(Runnable onChangeField) {
            date.setOnChange(() -> {
                onChangeField(date.getValue().toEpochDay());
                onChangeField.run();
                XVL.screen.update();
            });
            return this;
        }

        @Override
        void setValue(Integer newValue) {
            super.setValue(newValue);
            date.setFont(updateFieldFont(newValue));
            // The epoch day is turned into an offset in days from today before being set.
            int currentDate = newValue - XVL.device.getCurrentDate(0).toEpochDay();
            // Customer support dates are clamped to today: retroactive cases cannot go past today
            // and others cannot go before it. For example, an offset of -5 shows today in a normal
            // case and five days ago in a retroactive one.
            if (User.isCustomerSupport()) {
                if (CasesUtils.isSelectedRetroactiveCase()) {
                    date.setValue(XVL.device.getCurrentDate(Math.min(currentDate, 0)));
                } else {
                    date.setValue(XVL.device.getCurrentDate(Math.max(currentDate, 0)));
                }
            } else {
                date.setValue(XVL.device.getCurrentDate(currentDate));
            }
        }

        @Override
        Integer getValue() {
            return date.getValue() == null ? 0 : date.getValue().toEpochDay();
        }

        @Override
        void clearField(boolean clearValue) {
            super.clearField(clearValue);
            date.setValue(null);
        }
    }

    /**
     * Shows the working hours as the text of its name label with no bottom line; getValue is
     * always 0, so isCompleted never treats it as missing.
     */
    private final class DoctorHoursField extends CardField<Integer> {

        private DoctorHoursField() {

            nameField()
                    .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);

            bottomLine().setAlpha(0);
        }

        @Override
        void onChangeField(Integer newValue) {}

        @Override
        CardField<Integer> setOnChangeField(Runnable onChangeField) {
            return this;
        }

        @Override
        Integer getValue() {
            return 0;
        }

        void setValue(String newValue){
            nameField().setText(newValue);
        }
    }

    /**
     * Edits a fee as a double next to a currency symbol; -1 and an empty editor both mean no fee.
     */
    private final class FeeEditableField extends CardField<Double> {
        private final Label currencyLabel;
        /**
         * Keeps the last non-null editor value, so clearing the editor reports the previous amount
         * for the font comparison.
         */
        private double feeBeforeChange = -1;
        private final DoubleEditField feeDoubleEditor;


        private FeeEditableField(Language.Dictionary label) {

            nameField().setText(label).setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE);

            currencyLabel = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                    .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setParent(this);

            feeDoubleEditor = (DoubleEditField) new DoubleEditField()
                    .setSmallEdit(38, true)
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(fieldFont())
                    .setParent(this);

        }

        @Override
        void setValue(Double newValue) {
            super.setValue(newValue);
            feeDoubleEditor.setFont(updateFieldFont(newValue));
            // -1 is shown as an empty editor rather than a number.
            feeDoubleEditor.setDouble(newValue == -1 ? null : newValue);
        }

        /**
         * The symbol label starts at x 70 with its own measured width, and the editor is placed 5
         * units after it so the two never overlap.
         */
        void setCurrency(Currency currency) {
            currencyLabel.setText(currency.getSymbol());
            int widthLabel = currencyLabel.calculateWidth();
            currencyLabel.setFrame(70, 0, widthLabel, 0);
            feeDoubleEditor.setFrame(widthLabel + 5 + 70, -10, 0, 0);
        }

        @Override
        Double getValue() {
            // An empty editor reads as 0, so a cleared fee is priced as zero.
            return feeDoubleEditor.getDouble() == null ? 0 : feeDoubleEditor.getDouble();
        }

        @Override
        void onChangeField(Double newValue) {
            feeDoubleEditor.setFont(updateFieldFont(newValue));
        }

        @Override
        CardField<Double> setOnChangeField(Runnable onChangeField) {
            feeDoubleEditor.setOnChange(() -> {
                if (feeDoubleEditor.getDouble() != null) {
                    feeBeforeChange = feeDoubleEditor.getDouble();
                }
                onChangeField(feeBeforeChange);
                onChangeField.run();
                XVL.screen.update();
            });
            return this;
        }

        @Override
        void clearField(boolean clearValue) {
            super.clearField(clearValue);
            feeDoubleEditor.setDouble(null);
        }
    }
}
