package com.belverex.wizard;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.HoursDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MedicationsStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.details.datetimegroup.DateTimeControllerForWizard;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Home;
import com.belverex.language.LocationType;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

public class WizardForm extends Page {

    private final WizardState state = WizardState.getInstance();

    private final FilterDoctors filter = FilterDoctors.getInstance();

    private MemoField detailsNotes;

    private MemoField medicationsDescription;

    private SelectionGroupField<MedicationKey> medicationsField;

    private EditField detailsHomeAddress;

    private EditField detailsAddressApartment;

    private EditField detailsHomeAddressFloor;

    private EditField detailsHomeAddressNotes;

    private DoubleEditField detailsAddressLongitude;

    private DoubleEditField detailsAddressLatitude;

    private EditField detailsAccommodationAddress;

    private ComboField detailsSpecialty;

    private PhoneEditField detailsPhone;

    private EditField detailsCareOf;

    private EmailEditField detailsEmail;

    private EditField detailsPassportNumber;

    private GenericComboField<Countries, Countries> detailsPassportCountry;

    private DateEditField detailsPassportIssueDate;

    private RadioField radioYesFollowUpVisit;

    private ReviewAndApproveForWizard firstPageCS;

    private DateTimeControllerForWizard dateTimeController;

    private enum MedicationKey implements SelectionGroupField.OptionKey {

        YES(CommonInfo.YES),
        NO(CommonInfo.NO);

        private final Language.Dictionary text;

        MedicationKey(Language.Dictionary text) {
            this.text = text;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

    private AppointmentGetDto getAppointmentGetDtoForCSOffer() {
        AppointmentDto appointmentDto = createAppointmentPostDto(Status.CS_OFFER);
        setupAppointmentTime(appointmentDto);
        AppointmentGetDto appointment = new AppointmentGetDto(appointmentDto.toMap());
        appointment.setPatientId(InsuranceDetails.person().getPersonId());
        appointment.setProfileId(state.getProfileDto().getProfileId());
        appointment.setLocationId(state.getSelectedLocation().getLocationId());
        if (canApplyPromoCode() && isPromoCodeApplied()) {
            appointment.setPromoCodeId(state.getPromoCodeDto().getPromoCodeId());
        }
        appointment.setChunkStatus(state.getActiveState());
        appointment.setAppointmentFeeNet(firstPageCS.getDoctorFeeVisit());
        // Profile currency is used when the chunk is a payment state or the location is not a
        // video visit. Only non-paying video visits fall back to EUR.
        boolean isVirtualFeeValid = ChunkStatusEnum.PAY == state.getActiveState() || ChunkStatusEnum.PAY_UNDER_INSURER == state.getActiveState()
                || state.getSelectedLocation().getType() != LocationType.VIDEO_VISIT;
        appointment.setAppointmentCurrency(isVirtualFeeValid ? state.getProfileDto().getCurrency() : Currency.EUR);

        // A null time from the date-time controller means ASAP. All four scheduled timestamps then
        // get the same device time, so they never disagree.
        boolean isAsapTimestamp = getAppointmentTimestamp() == null;
        LocalDateTime currentAsapTime = XVL.device.getCurrentDateTime(0);
        appointment.setScheduledTimestamp(isAsapTimestamp ? currentAsapTime : getAppointmentTimestamp());
        appointment.setScheduledLocalTimestamp(
                isAsapTimestamp ? currentAsapTime : getAppointmentTimestampByType(DateTimeTypeEnum.CS_TIME));
        appointment.setScheduledPatientTimestamp(
                isAsapTimestamp ? currentAsapTime : getAppointmentTimestampByType(DateTimeTypeEnum.PATIENT_TIME));
        LocalDateTime profileTimestamp =
                isAsapTimestamp ? currentAsapTime : getAppointmentTimestampByType(DateTimeTypeEnum.DOCTOR_TIME);
        appointment.setScheduledProfileTimestamp(profileTimestamp);
        // The appointment type is derived from the doctor-side timestamp, so it must be computed
        // after the profile timestamp is resolved.
        AppointmentType appointmentType = ToolsForAppointment.nameTitleFee(state.getSelectedLocation(),
                profileTimestamp, state.getProfileDto(), appointment.getSpeciality());
        appointment.setAppointmentType(appointmentType);
        // Empty coordinate fields fall back to the device location, so the appointment always
        // carries coordinates.
        appointment.setLatitude(detailsAddressLatitude.getValue() == null ? DataLocation.latitude()
                : detailsAddressLatitude.getDouble());
        appointment.setLongitude(detailsAddressLongitude.getValue() == null ? DataLocation.longitude()
                : detailsAddressLongitude.getDouble());
        // Video visits take the user's country; all other types take the profile's country.
        appointment.setAppointmentCountry(appointmentType == AppointmentType.VIDEO_VISIT ?
                UserDetails.getUsersCountry() : state.getProfileDto().getCountry());
        // Profile id -1 is the placeholder video profile built by getOnlineDoctorProfile. It and
        // any video location get the state from customer support's actual state or from the
        // device.
        if (state.getProfileDto().getProfileId() == -1 ||
                (state.getSelectedLocation() != null && state.getSelectedLocation().getType() == LocationType.VIDEO_VISIT)) {
            appointment.setState(User.isCustomerSupport() ? UserDetails.getActualState() : DataLocation.deviceState());
        }
        return appointment;
    }

    public LocalDateTime getAppointmentTimestamp() {
        return dateTimeController.getDateTimeForAppointment();
    }

    public LocalDateTime getAppointmentTimestampByType(DateTimeTypeEnum dateTimeType) {
        return dateTimeController.getDateTimeByType(dateTimeType);
    }

    private boolean isFollowUpPaymentMethod(){
        return radioYesFollowUpVisit.isChecked() && extractLastPatientAppointment(getInsuranceDetailsPersonId()) != null;
    }

    public void setValuesFromPreviousAppointment(AppointmentGetDto item) {
        InsuranceDetails.setPerson(InsuranceDetails.findPerson(item.getPatientId()));
        // Combo values are the category ordinal plus one. For example, ordinal 0 is stored as
        // value 1.
        detailsSpecialty.setValue(item.getSpeciality().ordinal() + 1);
        detailsCareOf.setValue(item.getCareOf());
        detailsPassportNumber.setValue(item.getPassportNumber());
        detailsPassportCountry.setValue(item.getPassportCountryEnum());
        detailsPassportIssueDate.setValue(item.getPassportIssueDate());
        detailsAccommodationAddress.setValue(item.getNotesHomeAddress());
        detailsHomeAddress.setValue(item.getHomeAddressInHomeCountry());
        detailsPhone.setValue(item.getPhone());
        detailsEmail.setValue(item.getEmail());
        detailsNotes.setValue(item.getNotes());
        medicationsDescription.setValue(item.getMedicationsInUse());
        // Both options are set explicitly, so any other status leaves neither option selected.
        medicationsField.setSelectedOption(MedicationKey.YES, item.getMedicationsInUseStatus() == MedicationsStatusEnum.MEDICATIONS_TAKEN);
        medicationsField.setSelectedOption(MedicationKey.NO, item.getMedicationsInUseStatus() == MedicationsStatusEnum.NO_MEDICATIONS_TAKEN);
        // Proposed appointments keep the address and coordinate fields as they are; only other
        // statuses copy them.
        if (item.getStatus() != Status.PROPOSED) {
            setupHomeAddressDetailsFromExistingAppointment(item);
            detailsHomeAddressFloor.setValue(item.getFloor());
            detailsAddressApartment.setValue(item.getApartment());
            detailsHomeAddressNotes.setValue(item.getNotesHomeAddress());
            detailsAddressLongitude.setDouble(item.getLongitude());
            detailsAddressLatitude.setDouble(item.getLatitude());
        }
        firstPageCS.copyValuesFromAppointment(item);
        XVL.screen.update();
    }

    private void setupHomeAddressDetailsFromExistingAppointment(AppointmentGetDto appointment){
        // Only home-visit types, or home and both ASAP origins, rebuild a home address. Anything
        // else leaves the address fields untouched.
        if (LocationType.HOME_VISIT != appointment.getAppointmentType().getMatchingLocation() &&
                !AppointmentOriginEnum.isHomeAsapTotal(appointment.getAppointmentOrigin()) && !AppointmentOriginEnum.isBothAsapTotal(appointment.getAppointmentOrigin())) {
            return;
        }
        MapsLocationDto locationDto = new MapsLocationDto();
        locationDto.setTitle(extractHomeAddressFromExistingAppointment(appointment));
        locationDto.setCountry(appointment.getAppointmentCountry());
        locationDto.setState(appointment.getState());
        locationDto.setCity(appointment.getCity());
        Map<AddressComponentTypeEnum, String> components = new HashMap<>();
        components.put(AddressComponentTypeEnum.BUILDING_NAME, appointment.getBuildingName());
        components.put(AddressComponentTypeEnum.ROUTE, appointment.getStreet());
        components.put(AddressComponentTypeEnum.STREET_NUMBER, appointment.getStreetNumber());
        components.put(AddressComponentTypeEnum.POSTAL_CODE, appointment.getPostalCode());
        Objects.nonNull(appointment.getLatitude());
        if (appointment.getLatitude() != null) {
            components.put(AddressComponentTypeEnum.LATITUDE, String.valueOf(appointment.getLatitude()));
        }
        Objects.nonNull(appointment.getLongitude());
        if (appointment.getLongitude() != null) {
            components.put(AddressComponentTypeEnum.LONGITUDE, String.valueOf(appointment.getLongitude()));
        }
        locationDto.setComponents(components);
        homeAddressChosenHandler(locationDto, false);
    }

    private String extractHomeAddressFromExistingAppointment(AppointmentGetDto appointment){
        StringJoiner stringJoiner = new StringJoiner(", ");
        // The building name is added only when a street exists and the name does not already
        // contain it. This prevents the street from appearing twice, and it drops the building
        // name when there is no street. Example: "Tower A", "Main St", "5", "12345", "Springfield"
        // join to "Tower A, Main St, 5, 12345, Springfield".
        if(StringUtils.isNotEmpty(appointment.getBuildingName())
                && StringUtils.isNotEmpty(appointment.getStreet())
                && !appointment.getBuildingName().contains(appointment.getStreet())){
            stringJoiner.add(appointment.getBuildingName());
        }
        if(StringUtils.isNotEmpty(appointment.getStreet())){
            stringJoiner.add(appointment.getStreet());
        }
        if(StringUtils.isNotEmpty(appointment.getStreetNumber())){
            stringJoiner.add(appointment.getStreetNumber());
        }
        if(StringUtils.isNotEmpty(appointment.getPostalCode())){
            stringJoiner.add(appointment.getPostalCode());
        }
        if(StringUtils.isNotEmpty(appointment.getCity())){
            stringJoiner.add(appointment.getCity());
        }
        // The country is appended only for non-proposed appointments, matching the address copy
        // rule in setValuesFromPreviousAppointment.
        if(appointment.getStatus() != Status.PROPOSED){
            stringJoiner.add(XVL.formatter.format(appointment.getAppointmentCountry()));
        }
        return stringJoiner.toString();
    }

    private void presentPostWizardDisclaimer(Status status) {
        // The update is posted and the page is navigated before any popup, so popups show over the
        // new page.
        new UpdateCSAction().post();
        hyperlink(InsuranceDetails.insured() ? "home&doctors" : "home");

        AppointmentGetDto lastAppointment = getLastAppointment();
        // A proposed request gets only a plain dialog and returns early, so no analytics event is
        // sent for it.
        if (lastAppointment != null && lastAppointment.getStatus() == Status.PROPOSED) {
            Dialog.create(Wizard.YOUR_REQUEST_WAS_SENT);
            return;
        }
        // A missing or already expired appointment shows nothing and sends no analytics event.
        if (lastAppointment == null || lastAppointment.getMinutesToExpiration() <= 0) {
            return;
        }
        String eventType;
        // The window is divided by 60 before it is compared with minutes. Integer division
        // truncates, so 3600 becomes 60.
        int timeToExpiration = status == Status.CS_OFFER || status == Status.ALTERNATIVE_OFFERED ?
                SysParam.getTimeToConfirmationExpiration() : SysParam.getTimeToRequestExpiration();

        // The auto-extend branch runs when more minutes remain than the window allows, for any
        // profile except the -1 placeholder. Because it is checked first, the -2 profile reaches
        // its own branch only when this test fails.
        if (lastAppointment.getMinutesToExpiration() > (timeToExpiration / 60) &&
                state.getProfileDto().getProfileId() != -1) {
            eventType = "post auto extend ";
            // One minute is added on top of the remaining minutes. For example, 90 remaining
            // minutes gives now plus 91 minutes.
            LocalDateTime scheduledTime =
                    XVL.device.getCurrentDateTime(0)
                            .plusMinutes(lastAppointment.getMinutesToExpiration() + 1);
            CustomizablePopup postWizardPopup = CustomizablePopup
                    .create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.LARGE)
                    .setButtonsDirection(LinearLayout.Direction.COLUMN)
                    .setTitle(Wizard.DOCTOR_APPROVAL)
                    .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                    .addHtmlContent(Wizard.THE_CLINIC_IS_CURRENTLY_CLOSED,
                            ToolsForAppointment.createScheduledTimeFormatWithTimeZone(scheduledTime,
                                    XVL.device.timezone()));
            // A video booking link is offered only when the visit is not already video and an
            // insured user's policy allows video visits.
            if ((InsuranceDetails.insured() && !InsuranceDetails.policy().getCanUseVideoVisits()) || lastAppointment.getAppointmentType() == AppointmentType.VIDEO_VISIT) {
                postWizardPopup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true);
            } else {
                postWizardPopup.addHtmlContent(Wizard.YOU_MAY_ALSO_BOOK_A_VIDEO);
                postWizardPopup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(Home.BOOK_VIDEO_VISIT_BUTTON,
                                CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                            hyperlink("doctors", "category", lastAppointment.getSpeciality().name(), "types", "video");
                        }), true);
            }
            postWizardPopup.show();
        } else if (state.getProfileDto().getProfileId() == -2) {
            eventType = "post asap f2f ";
            CustomizablePopup
                    .create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.LARGE)
                    .setTitle(Wizard.DOCTOR_APPROVAL)
                    .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                    .addHtmlContent(XVL.formatter
                            .format(Wizard.OFFLINE_ASAP_POST_WIZARD, SysParam.getTimeToRequestExpiration() / 60))
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .show();
        } else if (-1 == state.getProfileDto().getProfileId() && !User.isCustomerSupport()) {
            eventType = "post asap ";
            CustomizablePopup
                    .create()
                    .addCloseButton(true)
                    .setSize(CustomizablePopup.Sizes.LARGE)
                    .setTitle(Wizard.DOCTOR_APPROVAL)
                    .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                    .addHtmlContent(Wizard.ONE_CLICK_POST_WIZARD_TEXT)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                    .show();
        } else {
            eventType = "post specific doctor ";
            // A null status or a customer support user gets no popup, but the event is still
            // logged below.
            if (status != null && !User.isCustomerSupport()) {
                // Requested appointments use the request window; all other statuses use the
                // confirmation window.
                int timeToExpirationForPopup = status == Status.REQUESTED ? SysParam.getTimeToRequestExpiration() :
                        SysParam.getTimeToConfirmationExpiration();
                CustomizablePopup
                        .create()
                        .addCloseButton(true)
                        .setSize(CustomizablePopup.Sizes.LARGE)
                        .setTitle(Wizard.DOCTOR_APPROVAL)
                        .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                        .addHtmlContent(Wizard.DOCTOR_APPROVAL_CONTENT, timeToExpirationForPopup / 60)
                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                                CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                        .show();
            }
        }
        // Every branch that gets past the early returns sends this event with its own event type.
        MixpanelEvents.postWizardPopup(eventType, lastAppointment,
                MixpanelAnalytics.Utils.getFormType(state.getProfileDto(),
                        state.getSelectedLocation(), state.getAppointment(), getSelectedLocationTypes()),
                MixpanelAnalytics.Utils.getVisitTypes(state.getProfileDto(), state.getSelectedLocation(),
                        state.getAppointment(), getSelectedLocationTypes()));
    }

    /**
     * This cache is static, so one instance is shared by all forms. The category and hours are
     * captured on the first call only.
     */
    private static ProfileDto videoProfileDto;

    /**
     * This builds the placeholder "first video doctor" profile with id -1 on first use. The
     * selected location and time in the state are set only on that first call. Later calls return
     * the cached profile and leave the state unchanged.
     */
    private ProfileDto getOnlineDoctorProfile() {
        if (videoProfileDto != null) {
            return videoProfileDto;
        }

        videoProfileDto = new ProfileDto();
        LocationDto locations = new LocationDto();
        locations.setName(XVL.formatter.format(DoctorsListInfo.FIRST_VIDEO_DOCTOR));

        locations.setSpecialtyHours(createSpecialityHoursForVideoASAP());

        locations.setType(LocationType.VIDEO_VISIT);
        videoProfileDto.setProfileId(-1);
        videoProfileDto.setName(XVL.formatter.format(DoctorsListInfo.FIRST_VIDEO_DOCTOR));
        videoProfileDto.setPrefix(ProfilePrefix.NONE);
        videoProfileDto.setLocations(Collections.singletonList(locations));

        Category category = filter.getState().getCommonFilterState().getCategory();
        if(category != null) {
            videoProfileDto.setSpecialty(new ArrayList<>(Collections.singleton(category)));
        } else {
            // With no category filter, every category except ONLINE_DOCTOR becomes a specialty.
            List<Category> allSpecialties = new ArrayList<>(Arrays.asList(Category.values()));
            allSpecialties.remove(Category.ONLINE_DOCTOR);
            videoProfileDto.setSpecialty(allSpecialties);
        }

        videoProfileDto.setDeltaTime(0);
        videoProfileDto.setCurrency(Currency.USD);
        videoProfileDto.setShowToB2B2C(true);
        state.setSelectedLocation(locations);
        state.setSelectedTime(XVL.device.getCurrentTime());

        return videoProfileDto;
    }

    /**
     * This builds one schedule keyed by the current filter category, which may be null. It covers
     * seven days from minute 0 to 24 * 60 = 1440, so every day is open all day. It assumes
     * DaysOfWeekNames has at least seven values.
     */
    private Map<Category, List<HoursDto>> createSpecialityHoursForVideoASAP() {
        Map<Category, List<HoursDto>> result = new HashMap<>();
        Category category = filter.getState().getCommonFilterState().getCategory();
        List<HoursDto> weekHours = new ArrayList<>();
        result.put(category, weekHours);

        for (int i = 0; i < 7; i++) {
            HoursDto dto = new HoursDto();
            dto.setDayOfWeek(DaysOfWeekNames.values()[i]);
            dto.setStartTimes(Collections.singletonList(0));
            dto.setEndTimes(Collections.singletonList(24 * 60));
            // A missing suggested fee becomes 0.0.
            dto.setFeeWorkingHours(Doctors.suggestedMinVideoFee(category) == null ? 0.0 : Doctors.suggestedMinVideoFee(category));
            weekHours.add(dto);
        }

        return result;
    }

    /**
     * Unlike the video cache, this cache belongs to each form instance.
     */
    private ProfileDto offlineProfileDto;

    /**
     * This builds the placeholder "first available doctor" clinic profile with id -2, using the
     * same first-call-only state side effects as the video profile.
     */
    private ProfileDto getOfflineDoctorProfile() {
        if (offlineProfileDto != null) {
            return offlineProfileDto;
        }

        offlineProfileDto = new ProfileDto();
        LocationDto locations = new LocationDto();
        locations.setName(XVL.formatter.format(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR));
        locations.setType(LocationType.CLINIC_VISIT);

        // The clinic location reuses the all-day video schedule, so its fee comes from the
        // suggested video fee.
        Map<Category, List<HoursDto>> specialityHours = createSpecialityHoursForVideoASAP();
        locations.setSpecialtyHours(specialityHours);

        offlineProfileDto.setProfileId(-2);
        offlineProfileDto.setName(XVL.formatter.format(DoctorsListInfo.FIRST_AVAILABLE_DOCTOR));
        offlineProfileDto.setPrefix(ProfilePrefix.NONE);
        offlineProfileDto.setLocations(Collections.singletonList(locations));
        Category category = filter.getState().getCommonFilterState().getCategory();
        if(category != null) {
            // This list is a singleton and cannot be modified, unlike the ArrayList used for the
            // video profile.
            offlineProfileDto.setSpecialty(Collections.singletonList(category));
        } else {
            List<Category> allSpecialties = new ArrayList<>(Arrays.asList(Category.values()));
            allSpecialties.remove(Category.ONLINE_DOCTOR);
            offlineProfileDto.setSpecialty(allSpecialties);
        }

        offlineProfileDto.setDeltaTime(0);
        offlineProfileDto.setCurrency(Currency.USD);
        offlineProfileDto.setShowToB2B2C(true);
        // Only the offline profile takes its country from the device location.
        offlineProfileDto.setCountry(DataLocation.country());
        state.setSelectedLocation(locations);
        state.setSelectedTime(XVL.device.getCurrentTime());

        return offlineProfileDto;
    }

}
