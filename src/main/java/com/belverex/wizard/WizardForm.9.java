package com.belverex.wizard;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.OfflineAsapRequestParamDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.mvpbase.DataUtils;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WizardForm extends Page {

    /**
     * Arrays.asList returns a fixed-size list, so adding to this shared constant throws.
     */
    public static final List<LocationType> OFFLINE_ASAP_LOCATION_TYPE_LIST = Arrays.asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT);

    private final WizardState state = WizardState.getInstance();

    private Label detailsClinicPriceRange;

    private Label detailsHomePriceRange;
    private TextField detailsOfflineAsapVisitTypeAvailable;
    private TextField detailsOfflineAsapTypeAvailableCost;
    private Label detailsOfflineAsapTypeAvailableFee;
    private CheckField detailsHomeCheck;
    private CheckField detailsClinicCheck;

    private EditField summaryPromoCodeEdit;
    private ButtonField summaryPromoCodeArrowButton;

    private EditField detailsAccommodationAddress;
    private EditField detailsAddressApartment;
    private DoubleEditField detailsAddressLatitude;
    private DoubleEditField detailsAddressLongitude;
    private EditField detailsCareOf;
    private EmailEditField detailsEmail;
    private EditField detailsHomeAddress;
    private EditField detailsHomeAddressFloor;
    private EditField detailsHomeAddressNotes;
    private MemoField detailsNotes;
    private GenericComboField<Countries, Countries> detailsPassportCountry;
    private DateEditField detailsPassportIssueDate;
    private EditField detailsPassportNumber;
    private PhoneEditField detailsPhone;
    private AttachmentField detailsPhotos;
    private WizardFormLanguageSection languageSection;
    private MemoField medicationsDescription;

    private void updatePriceRangeView(ProfilePriceRangeDto priceRangeDto) {
        Category doctorSpecialty = getSelectedSpecialty();
        boolean coveredF2fAsapProfile = ToolsForWizard.existsExcessForCoveredF2fAsapProfile(doctorSpecialty);
        // Keeps the stored range when one is already present and the new range has a clinic or
        // home upper bound of zero. The exception is payment status or a specialty with covered
        // excess. The null checks guard the unboxing of the boxed bounds.
        if (!Objects.isNull(state.getPriceRangeDto())
                && ((priceRangeDto.getClinicTo() != null && priceRangeDto.getClinicTo() == 0)
                || (priceRangeDto.getHomeTo() != null && priceRangeDto.getHomeTo() == 0))
                && (!ToolsForInsurance.isPaymentStatus(state.getActiveState())) && !coveredF2fAsapProfile) {
            return;
        }
        updateActiveState(commonInsurerStateResponseDto -> {
            state.setPriceRangeDto(priceRangeDto);
            int doctorProfileId = state.getProfileDto().getProfileId();
            // The offline ASAP section is refreshed only for profile id -2 and never when editing.
            if (doctorProfileId == -2 && !isEditRequest()) {
                setOfflineAsapSectionVisible(ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST));
                updateOfflineSection();
            }
            detailsClinicPriceRange.setText(ToolsForWizard.getAsapOfflinePriceRange(LocationType.CLINIC_VISIT, doctorSpecialty));
            // The offset depends on the text width, so the frame is reset after each setText. For
            // example, a label 80 wide gives an offset of -95.
            detailsClinicPriceRange.setFrame(100, -detailsClinicPriceRange.calculateWidth() - 15, 0, 0, 100, 0, 100, 0);
            detailsHomePriceRange.setText(ToolsForWizard.getAsapOfflinePriceRange(LocationType.HOME_VISIT, doctorSpecialty));
            detailsHomePriceRange.setFrame(100, -detailsHomePriceRange.calculateWidth() - 15, 0, 0, 100, 0, 100, 0);

            // Ranges are visible only in payment status or with covered excess, matching the
            // early-return rule above.
            detailsHomePriceRange.setAlpha(ToolsForInsurance.isPaymentStatus(state.getActiveState()) || coveredF2fAsapProfile);
            detailsClinicPriceRange.setAlpha(ToolsForInsurance.isPaymentStatus(state.getActiveState()) || coveredF2fAsapProfile);

            // Home is chosen when a home visit is available. Before the doctor list is
            // initialized, it is also chosen when ASAP_HOME_FIELD_VIEW is 1 and ASAP_LOCATION_TYPE
            // is 0. Otherwise clinic is shown.
            boolean homePriceRangeDisplay = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT))
                    || !DoctorsListState.getInstance().isDoctorListInitialized() && XVL.config.integer("ASAP_HOME_FIELD_VIEW") == 1 && XVL.config.integer("ASAP_LOCATION_TYPE") == 0;
            detailsOfflineAsapTypeAvailableFee
                    .setText(ToolsForWizard.getAsapOfflinePriceRange(homePriceRangeDisplay ? LocationType.HOME_VISIT : LocationType.CLINIC_VISIT, doctorSpecialty))
                    .setFont(AppointmentFonts.GROUP_EXTRA_BOLD);
            // Reuses the width of the matching home or clinic label, which holds text from the
            // same price range call.
            detailsOfflineAsapTypeAvailableFee.setFrame(100, -(homePriceRangeDisplay ? detailsHomePriceRange.calculateWidth() : detailsClinicPriceRange.calculateWidth()) - 15, 0, 0, 100, 0, 100, 0);

            updateDetailsOfflineAsapTextsVisibility();
            XVL.screen.update();
        });
    }

    private void updateDetailsOfflineAsapTextsVisibility() {
        String asapLocationTypeConfigField = XVL.config.string("ASAP_LOCATION_TYPE");
        String asapHomeFieldViewConfigField = XVL.config.string("ASAP_HOME_FIELD_VIEW");
        boolean isAsapVisitTypeAvailable = ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST);

        // Only for an offline ASAP doctor on a new request. Once the doctor list is initialized,
        // it shows when neither ASAP visit type is available. Before that, it depends on the ASAP
        // config values.
        detailsOfflineAsapVisitTypeAvailable.setAlpha(isOfflineAsapDoctor() && (
                ((!isAsapVisitTypeAvailable && DoctorsListState.getInstance().isDoctorListInitialized()) ||
                        (!StringUtils.isEmpty(asapHomeFieldViewConfigField) && Integer.parseInt(asapLocationTypeConfigField) == 0 &&
                                !DoctorsListState.getInstance().isDoctorListInitialized())) && !isEditRequest()));

        // Shown only when neither the home nor the clinic check is visible, so the alpha of both
        // checks must be set before this runs.
        detailsOfflineAsapTypeAvailableCost
                .setAlpha(isOfflineAsapDoctor() && !isAsapVisitTypeAvailable && detailsHomeCheck.getAlpha() == 0 && detailsClinicCheck.getAlpha() == 0 &&
                        (ToolsForInsurance.isPaymentStatus(state.getActiveState()) ||
                                ToolsForWizard.existsExcessForCoveredF2fAsapProfile(getSelectedSpecialty()))
                        && !isEditRequest());
    }

    private OfflineAsapRequestParamDto getOfflineAsapRequestData(boolean includeHomeDistanceCheck) {
        OfflineAsapRequestParamDto requestData = new OfflineAsapRequestParamDto();
        //Languages
        requestData.setSelectedLanguages(new ArrayList<>(FilterDoctors.getInstance().getState().getLanguageFilterState().getSelectedSet()));

        //Gender
        FilterDoctorsState filterState = FilterDoctors.getInstance().getState();
        // More than one selected gender maps to BOTH, exactly one to that gender, and none to
        // null.
        requestData.setSelectedGender(CollectionUtils.isNotEmpty(filterState.getGenderFilterState().getSelectedSet())
                && filterState.getGenderFilterState().getSelectedSet().size() > 1
                ? Gender.BOTH
                : filterState.getGenderFilterState().getSelectedSet().size() == 1
                ? new ArrayList<>(filterState.getGenderFilterState().getSelectedSet()).get(0)
                : null);

        // Offline ASAP search leaves the location type unset and always uses the GENERAL
        // specialty.
        requestData.setLocationType(null);
        requestData.setSelectedSpecialty(Category.GENERAL);
        requestData.setRequestTime(XVL.device.getCurrentDateTime(0));

        if (isEditRequest()) {
            AppointmentGetDto appointment = state.getAppointment();
            requestData.setPatientId(appointment.getPatientId());
            // Missing stored coordinates become 0.
            requestData.setLatitude(DataUtils.requireNotNullElse(appointment.getLatitude(), 0D).doubleValue());
            requestData.setLongitude(DataUtils.requireNotNullElse(appointment.getLongitude(), 0D).doubleValue());
            requestData.setSuggestedCountry(appointment.getAppointmentSearchedCountry());
        } else {
            requestData.setPatientId(InsuranceDetails.getSelectedPatientId());
            ToolsForWizard.setAppointmentLocationData(requestData);
            // A zero latitude or longitude counts as no location. The home distance check is
            // requested only when both are non-zero and the caller asks for it.
            if (requestData.getLongitude() != 0D && requestData.getLatitude() != 0D && includeHomeDistanceCheck) {
                requestData.setIncludeHomeDistanceCheck(true);
            }
        }
        return requestData;
    }

    private void clearPromoCodeSection() {
        state.setPromoCodeDto(null);
        summaryPromoCodeEdit.setValue(null);
        summaryPromoCodeEdit.clearError();
        summaryPromoCodeArrowButton.setDisabled(true);
    }

    /**
     * The status and ids come from the stored appointment, so the edit goes against its current
     * revision.
     */
    private void editAppointmentServerCall() {
        boolean isAnyDoctor = state.getProfileDto().getProfileId() == -1;
        AppointmentPostDto request = new AppointmentPostDto();
        request.setAppointmentId(state.getAppointment().getAppointmentId());
        request.setAppointmentRevisionId(state.getAppointment().getAppointmentRevisionId());

        // Reads the status of the stored appointment, not the request. Only a proposed appointment
        // takes a promo code and moves to requested.
        if (state.getAppointment().getStatus() == Status.PROPOSED) {
            if (canApplyPromoCode() && isPromoCodeApplied()) {
                request.setPromoCodeId(state.getPromoCodeDto().getPromoCodeId());
            }
            request.setStatus(Status.REQUESTED);
        }
        setupInterpreterLanguage(request);

        // Location, profile and time are sent only while the appointment is still requested or
        // proposed. Any-doctor (-1) and offline ASAP requests carry no location id.
        if (state.getAppointment().getStatus() == Status.REQUESTED || state.getAppointment().getStatus() == Status.PROPOSED) {
            if (!isAnyDoctor && !isOfflineAsapDoctor()) {
                request.setLocationId(state.getSelectedLocation().getLocationId());
            }
            request.setProfileId(state.getProfileDto().getProfileId());
            setupAppointmentTime(request);
        }
        setupAppointmentDetails(request);
        setupAppointmentFee(request);

        // Stops before saving when the attached photos exceed the size limit.
        if (AttachmentUtils.isSizeLimitExceed(request.getPhotos())) {
            return;
        }
        saveAppointment(request, true, null);
    }

    private void setupInterpreterLanguage(AppointmentPostDto request) {
        if (languageSection.isInterpreterRequested()) {
            request.setInterpreterLanguage(languageSection.getInterpreterLanguage());
        }
    }

    /**
     * Builds the common fields first. Video ASAP and regular requests then diverge on which call
     * they use and which fields they set.
     */
    private void doCreateAppointmentServerCall(Status status) {
        AppointmentPostDto request = createAppointmentPostDto(status);

        // Checked before any other setup, so an oversized upload never reaches either server call.
        if (AttachmentUtils.isSizeLimitExceed(request.getPhotos())) {
            return;
        }

        if (isVideoAsapDoctor()) {
            request.setAppointmentOrigin(AppointmentOriginEnum.VIDEO_GROUP);
        }
        setupAppointmentTime(request);
        setupInterpreterLanguage(request);

        // Video ASAP requests go through suggestAppointment and return here, so they never get a
        // location, a profile id or a fee.
        if (isVideoAsapDoctor()) {
            languageSection.fillFirstAvailableRequest(request, () -> RestController.suggestAppointment(request,
                    new AppointmentCallback(this, () -> {
                        languageSection.clear();
                        presentPostWizardDisclaimer(status);
                        ToolsForWizard.showDifferentCaseRelatedDialog(request.getAppointmentId());
                    }) {
                        @Override
                        public void error(com.belverex.language.Error errorType, String errorMessage, Map<String, Object> args) {
                            if (errorType == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                                Dialog.create(errorType);
                            } else {
                                super.error(errorType, errorMessage, args);
                            }
                            // Runs after every error, including the password-protected-file
                            // dialog, so the user can submit again.
                            WizardForm.this.setDisableSubmitButton(false);
                        }
                    }));
            return;
        }

        // Profile id -2 carries no location id.
        if (state.getProfileDto().getProfileId() != -2) {
            request.setLocationId(state.getSelectedLocation().getLocationId());
        }
        request.setProfileId(state.getProfileDto().getProfileId());
        setupAppointmentFee(request);
        saveAppointment(request, false, status);
    }

    private void setupAppointmentFee(AppointmentDto request) {
        // Users outside customer support always send a zero net fee.
        if (!User.isCustomerSupport()) {
            request.setAppointmentFeeNet(0D);
            return;
        }
        // Only a positive override is sent. It is used once, then net and gross are reset to -1 so
        // a later request cannot reuse it. Without an override the net fee is left unset.
        if (state.getChangedAppointmentFeeNet() > 0D) {
            request.setAppointmentFeeNet(state.getChangedAppointmentFeeNet());
            state.setChangedAppointmentFeeNet(-1D);
            state.setChangedAppointmentFeeGross(-1D);
        }
    }

    /**
     * Only the promo code is conditional here. Location, profile, time and fee are added by the
     * callers.
     */
    public AppointmentPostDto createAppointmentPostDto(Status status) {
        AppointmentPostDto request = new AppointmentPostDto();
        request.setPatientId(getPatientId());
        request.setStatus(status);
        request.setSpeciality(getSelectedSpecialty());
        if (canApplyPromoCode() && isPromoCodeApplied()) {
            request.setPromoCodeId(state.getPromoCodeDto().getPromoCodeId());
        }
        setupAppointmentDetails(request);
        return request;
    }

    private int getPatientId() {
        String asapPatientIdStr = XVL.config.string("ASAP_PATIENT");
        int patientId = 0;
        if (StringUtils.isNotEmpty(asapPatientIdStr)) {
            patientId = Integer.parseInt(asapPatientIdStr);
        }

        // The configured patient id is used only when it is non-zero, the doctor list is not yet
        // initialized and the doctor is offline ASAP. A non-numeric ASAP_PATIENT makes parseInt
        // throw.
        if (patientId != 0 && !DoctorsListState.getInstance().isDoctorListInitialized() && isOfflineAsapDoctor()) {
            return patientId;
        } else {
            return InsuranceDetails.person().getPersonId();
        }
    }

    private List<LocationType> getLocationToCheckPromoCode() {
        List<LocationType> locationTypes = new ArrayList<>();
        if (isVideoAsapDoctor()) {
            locationTypes.add(LocationType.VIDEO_VISIT);
        } else if (isOfflineAsapDoctor()) {
            locationTypes.addAll(getSelectedOriginType().getRootLocationType());
        } else {
            LocationDto locationDto = state.getSelectedLocation();
            Objects.nonNull(locationDto);
            // With no selected location for a regular doctor, the list comes back empty.
            if (locationDto != null) {
                locationTypes.add(state.getSelectedLocation().getType());
            }
        }
        return locationTypes;
    }

    private void setupAppointmentDetails(AppointmentDto request) {
        request.setCareOf(detailsCareOf.getValue());
        request.setEmail(detailsEmail.getValue());
        request.setPhone(detailsPhone.getValue());
        request.setNotes(detailsNotes.getValue());
        request.setMedicationsInUse(medicationsDescription.getValue());
        request.setMedicationsInUseStatus(getMedicationsInUseStatus());
        request.setPhotos(detailsPhotos.getPhotos());

        // Passport and address fields are copied only when the state requires them, and are
        // otherwise left unset.
        if (state.requiresPassportNumber()) {
            request.setPassportNumber(detailsPassportNumber.getValue());
        }

        if (state.requiresPassportCountry()) {
            request.setPassportCountryEnum(detailsPassportCountry.getValue());
        }

        if (state.requiresPassportIssueDate()) {
            request.setPassportIssueDate(detailsPassportIssueDate.getValue());
        }

        if (state.requiresAccommodationAddress()) {
            request.setNotesHomeAddress(detailsAccommodationAddress.getValue());
        }

        if (state.requiresHomeAddress()) {
            request.setHomeAddressInHomeCountry(detailsHomeAddress.getValue());
        }

        Objects.isNull(state.getHomeAddressDetails());
        request.setCity(MixpanelAnalytics.Utils.getCity(
                state.getProfileDto(),
                state.getHomeAddressDetails() == null ? null : state.getHomeAddressDetails().getCity(),
                detailsHomeCheck.isChecked()));
        if (isHomeVisitRequesting()) {
            // Home address details are read here without a null check, so they must be set
            // whenever a home visit is requested.
            MapsLocationDto homeAddress = state.getHomeAddressDetails();
            request.setState(homeAddress.getState());
            request.setPostalCode(homeAddress.getComponents().get(AddressComponentTypeEnum.POSTAL_CODE));
            request.setStreet(homeAddress.getComponents().get(AddressComponentTypeEnum.ROUTE));
            request.setStreetNumber(homeAddress.getComponents().get(AddressComponentTypeEnum.STREET_NUMBER));
            request.setBuildingName(homeAddress.getComponents().get(AddressComponentTypeEnum.BUILDING_NAME));
            request.setFloor(detailsHomeAddressFloor.getValue());
            request.setApartment(detailsAddressApartment.getValue());
            // This overwrites the accommodation address set in the same field above, so for a home
            // visit the home address notes win.
            request.setNotesHomeAddress(detailsHomeAddressNotes.getValue());
            request.setLatitude(detailsAddressLatitude.getDouble());
            request.setLongitude(detailsAddressLongitude.getDouble());
        }

        // A follow-up payment method marks the request as a free follow-up.
        if (isFollowUpPaymentMethod()) {
            request.setFollowUpType(FollowUpTypeEnum.FREE_FOLLOW_UP);
        }
    }

    private boolean isHomeVisitRequesting() {
        LocationDto locationDto = state.getSelectedLocation();
        Objects.nonNull(locationDto);
        boolean isHomeVisit = locationDto != null && state.getSelectedLocation().getType() == LocationType.HOME_VISIT;
        boolean isHomeAsap = ToolsForDoctor.isOfflineAsapDoctor(state.getProfileDto()) && (ToolsForWizard.isSingleHomeAsapAvailable()
                || ToolsForWizard.isVisitTypeAvailable(OFFLINE_ASAP_LOCATION_TYPE_LIST) && detailsHomeCheck.isChecked());

        // && binds tighter than ||. In edit mode a stored home or both ASAP origin also counts. A
        // selected home-visit location or a home ASAP choice counts in every mode.
        return isEditRequest() && (isHomeVisit || AppointmentOriginEnum.isHomeAsapTotal(state.getAppointment().getAppointmentOrigin()) || AppointmentOriginEnum.isBothAsapTotal(state.getAppointment().getAppointmentOrigin())) || isHomeVisit|| isHomeAsap;
    }

    private void setupAppointmentTime(AppointmentDto request) {
        request.setScheduledTimestamp(getAppointmentTimestamp());
    }
}
