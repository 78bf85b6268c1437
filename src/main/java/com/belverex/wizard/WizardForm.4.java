package com.belverex.wizard;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.OfflineAsapRequestParamDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.ProfilePriceRangeDto;
import com.belverex.api.RestController;
import com.belverex.appointment.Status;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.fields.buttom.SelectionButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.belverex.utils.CacheModel;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class WizardForm extends Page {

    private CacheModel appointmentDetailsCacheModel;

    private CheckField detailsClinicCheck;

    private CheckField detailsHomeCheck;

    private EditField detailsCareOf;

    private EditField detailsAccommodationAddress;

    private EditField detailsAddressApartment;

    private EditField detailsHomeAddressFloor;

    private EditField detailsHomeAddress;

    private EditField detailsHomeAddressNotes;

    private GenericComboField<Countries, Countries> detailsPassportCountry;

    private EditField detailsPassportNumber;

    private DateEditField detailsPassportIssueDate;

    private PhoneEditField detailsPhone;

    private EmailEditField detailsEmail;

    private MemoField detailsNotes;

    private DoubleEditField detailsAddressLatitude;

    private DoubleEditField detailsAddressLongitude;

    private final WizardState state = WizardState.getInstance();

    private TextField detailsHomeAddressCostDisclaimer;
    private SelectionButtonField detailsHomeAddressSearchButton;

    private void homeAddressChosenHandler(MapsLocationDto mapsLocationDto, boolean requiredOverrideFromMapsDto) {
        // Availability is read before any price request so it can be compared with availability
        // computed from the returned price range. That comparison drives the clinic-only and
        // home-only popups.
        boolean isClinicVisitAvailableNow = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT));
        boolean isHomeVisitAvailableNow = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT));
        Runnable addressChosenFlow = () -> {
            boolean homeAddressDetailsComplete = ToolsForWizard.isHomeAddressDetailsComplete(mapsLocationDto);
            if (isOfflineAsapDoctor()) {
                if (!isEditRequest()) {
                    OfflineAsapRequestParamDto offlineAsapRequestDto = getOfflineAsapRequestData(homeAddressDetailsComplete);
                    // With no suggested country, no price request is made and both closing the
                    // popup and OK lead back to home.
                    if (offlineAsapRequestDto.getSuggestedCountry() == null) {
                        CustomizablePopup.create()
                                .addCloseButton(true, false, () -> hyperlink("home"))
                                .addContent(Wizard.ASAP_DO_NOT_SUPPORT_HERE)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                                        CustomizablePopup.ButtonStylesEnum.PRIMARY,
                                        () -> hyperlink("home")), true)
                                .show();
                        return;
                    }
                    CustomizablePopup popup = CustomizablePopup.create();
                    // This button is shared by the home-only popup and the error popup. It clears
                    // the detail fields, stores and caches the address, then refreshes the
                    // location.
                    CustomizablePopup.ButtonWithTypeWrapper buttonHomeOk = new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                        clearHomeFields();
                        state.setHomeAddressDetails(mapsLocationDto);
                        saveAppointmentDetailsCache();
                        hyperlink("home");
                        Doctors.locationUpdated(() -> {
                        }, true);
                        popup.close();
                    });
                    RestController.getOfflineAsapPriceRange(offlineAsapRequestDto, new RestController.Callback<ProfilePriceRangeDto>() {
                        @Override
                        public void result(ProfilePriceRangeDto priceRangeDto) {
                            boolean isHomeVisitAvailableAfter = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.HOME_VISIT),priceRangeDto);
                            boolean isClinicVisitAvailableAfter = ToolsForWizard.isVisitTypeAvailable(Collections.singletonList(LocationType.CLINIC_VISIT),priceRangeDto);
                            ProfilePriceRangeDto oldPriceRangeDto = state.getPriceRangeDto();
                            // An incomplete address always gets the incomplete disclaimer.
                            // Otherwise the fee notice appears only if one of the four bounds
                            // changed; Objects.equals treats null on both sides as unchanged.
                            if (!ToolsForWizard.isHomeAddressDetailsComplete(mapsLocationDto)) {
                                detailsHomeAddressCostDisclaimer.setText(Wizard.HOME_ADDRESS_INCOMPLETE_COST_DISCLAIMER);
                            } else if (!Objects.equals(priceRangeDto.getHomeTo(), oldPriceRangeDto.getHomeTo())||
                                    !Objects.equals(priceRangeDto.getHomeFrom(), oldPriceRangeDto.getHomeFrom())||
                                    !Objects.equals(priceRangeDto.getClinicTo(), oldPriceRangeDto.getClinicTo())||
                                    !Objects.equals(priceRangeDto.getClinicFrom(), oldPriceRangeDto.getClinicFrom())) {
                                detailsHomeAddressCostDisclaimer.setText(Wizard.ASAP_FEE_HAS_BEEN_UPDATED);
                            }
                            popup.addCloseButton(true, false, () -> {});
                            // Home was offered before the lookup, but the new range has no home
                            // bounds while a clinic visit is still offered. The home check is
                            // cleared and the popup's Continue button stores the address and moves
                            // on as a clinic-only request.
                            if (isHomeVisitAvailableNow && priceRangeDto.getHomeTo() == null && priceRangeDto.getHomeFrom() == null && isClinicVisitAvailableAfter) {
                                detailsHomeCheck.checked(false);
                                detailsHomeCheck.setAlpha(false);
                                detailsClinicCheck.setAlpha(false);
                                popup.addContent(Wizard.ASAP_SEARCH_CLINIC_ONLY)
                                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                                            state.setHomeAddressDetails(mapsLocationDto);
                                            saveAppointmentDetailsCache();
                                            Doctors.locationUpdated(() -> {
                                                setHomeAddressFieldsVisibility(false);
                                                updatePriceRangeView(priceRangeDto);
                                                clearHomeFields();
                                            }, true);
                                            nextButtonClick();
                                            popup.close();
                                        })).show();
                            } else if (isClinicVisitAvailableNow && priceRangeDto.getClinicFrom() == null && priceRangeDto.getClinicTo() == null && isHomeVisitAvailableAfter){
                                detailsHomeCheck.setAlpha(false);
                                detailsClinicCheck.setAlpha(false);
                                detailsClinicCheck.checked(false);
                                popup.addContent(Wizard.ASAP_IS_UNAVAILABLE_IN_CURRENT_LOCATION).addButton(buttonHomeOk).show();
                            }
                            // These three calls run for every successful result, whether or not
                            // one of the popups above was shown.
                            proceedHomeAddressUpdating(mapsLocationDto);
                            updatePriceRangeView(priceRangeDto);
                            clearHomeFields();
                        }

                        @Override
                        public void error(com.belverex.language.Error error, String message, Map<String, Object> wrongFields) {
                            popup.setOnDismissAction(() -> hyperlink("home"))
                                    .addCloseButton(true)
                                    .addContent(Wizard.ASAP_SEARCH_NO_AVAILABLE_DOCTORS)
                                    .addButton(buttonHomeOk)
                                    .show();
                            clearHomeFields();
                        }
                    });
                } else {
                    clearHomeFields();
                    proceedHomeAddressUpdating(mapsLocationDto);
                }
            } else if (Objects.isNull(state.getProfileDto())) {
                clearHomeFields();
                state.setHomeAddressDetails(mapsLocationDto);
                saveAppointmentDetailsCache();
                handleAddressForHomeVisitOutOfRange();
            } else if (homeAddressDetailsComplete) {
                // Edit requests reuse the appointment's policy, patient and id; new requests use
                // the selected policy and patient with appointment id 0. Double.parseDouble throws
                // on a missing or non-numeric coordinate component.
                Doctors.loadDoctor(
                        state.getProfileDto().getProfileId(),
                        isEditRequest() ? state.getAppointment().getPatient().getPolicyId() : InsuranceDetails.getSelectedPolicyId(),
                        isEditRequest() ? state.getAppointment().getPatient().getPersonId() : InsuranceDetails.getSelectedPatientId(),
                        isEditRequest() ? state.getAppointment().getAppointmentId() : 0,
                        Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)),
                        Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)),
                        true,
                        profileDto -> {
                            clearHomeFields();
                            // The doctor reloaded for the new coordinates must still list the
                            // selected location id (the negated noneMatch means at least one
                            // match). If not, or if the reload fails, the address is kept but
                            // treated as out of the doctor's range.
                            if (profileDto != null && state.getSelectedLocation() != null && !profileDto.getLocations().stream().noneMatch(p -> p.getLocationId() == state.getSelectedLocation().getLocationId())) {
                                state.setProfileDto(profileDto);
                                // The selected location is looked up again in the reloaded
                                // profile, so it refers to the new profile's object.
                                state.setSelectedLocation(ToolsForDoctor.getClinicFromClinicId(state.getSelectedLocation().getLocationId(), state.getProfileDto()));
                                proceedHomeAddressUpdating(mapsLocationDto);
                            } else {
                                state.setHomeAddressDetails(mapsLocationDto);
                                saveAppointmentDetailsCache();
                                handleAddressForHomeVisitOutOfRange();
                            }
                        }, this::handleAddressForHomeVisitOutOfRange);
            } else {
                clearHomeFields();
                proceedHomeAddressUpdating(mapsLocationDto);
            }
        };

        // When an override is required, the flow runs as the callback of
        // DataLocation.overrideFromMapsDto rather than immediately.
        if (requiredOverrideFromMapsDto) {
            DataLocation.overrideFromMapsDto(mapsLocationDto, addressChosenFlow);
        } else {
            addressChosenFlow.run();
        }
    }

    /**
     * Dismissing the popup in any way returns home and refreshes the location.
     */
    private void handleAddressForHomeVisitOutOfRange() {
        CustomizablePopup
                .create()
                .addCloseButton(true)
                .addContent(MenusFonts.MESSAGE, com.belverex.language.Error.HOME_ADDRESS_IS_OUT_OF_DOCTOR_RANGE)
                .okButton(null)
                .setOnDismissAction(() -> {
                    hyperlink("home");
                    Doctors.locationUpdated(() -> {
                    }, true);
                })
                .show();
    }

    private void proceedHomeAddressUpdating(MapsLocationDto mapsLocationDto) {
        state.setHomeAddressSearched(true);
        state.setHomeAddressDetails(mapsLocationDto);

        boolean homeAddressDetailsComplete = ToolsForWizard.isHomeAddressDetailsComplete(mapsLocationDto);
        // For a complete address the coordinates become mandatory and the notes optional. For an
        // incomplete one only the notes are mandatory.
        detailsAddressLatitude.setMandatory(homeAddressDetailsComplete);
        detailsAddressLongitude.setMandatory(homeAddressDetailsComplete);
        detailsHomeAddressNotes.setMandatory(!homeAddressDetailsComplete);

        // New and proposed requests go to the appointment section; an incomplete address first
        // shows a warning and navigates only when it closes. Other edits fill the fields in place.
        if (!isEditRequest() || state.getAppointment().getStatus() == Status.PROPOSED) {
            if (homeAddressDetailsComplete) {
                hyperlink(SectionName.APPOINTMENT);
            } else {
                CustomizablePopup.create().addCloseButton(true).addContent(Wizard.HOME_ADDRESS_DETAILS_INCOMPLETE_WARNING)
                        .okButton(null)
                        .setOnCloseAction(() -> hyperlink(SectionName.APPOINTMENT))
                        .show();
            }
        } else {
            updateHomeAddressDetails();
        }
    }

    /**
     * Only the search button and the home detail fields are reset. Care-of, passport, contact and
     * notes fields are left as they are.
     */
    private void clearHomeFields() {
        detailsHomeAddressSearchButton.setValue(null);
        detailsHomeAddressFloor.clear();
        detailsAddressApartment.clear();
        detailsHomeAddressNotes.clear();
        detailsAddressLatitude.clear();
        detailsAddressLongitude.clear();
    }

    /**
     * This fills only empty fields, so values the user already entered are kept. The coordinates
     * are filled only when both components exist and either field is empty.
     */
    private void updateHomeAddressDetails() {
        if (state.isHomeAddressSearched() && Objects.nonNull(state.getHomeAddressDetails())) {
            MapsLocationDto mapsLocationDto = state.getHomeAddressDetails();
            if (StringUtils.isEmpty(detailsHomeAddressSearchButton.getValue())) {
                detailsHomeAddressSearchButton.setValue(mapsLocationDto.getTitle());
            }
            if (Objects.nonNull(mapsLocationDto.getComponents()) &&
                    mapsLocationDto.getComponents().containsKey(AddressComponentTypeEnum.LATITUDE) &&
                    mapsLocationDto.getComponents().containsKey(AddressComponentTypeEnum.LONGITUDE)) {
                if (Objects.isNull(detailsAddressLatitude.getValue()) || Objects.isNull(detailsAddressLongitude.getValue())) {
                    detailsAddressLatitude.setDouble(Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)));
                    detailsAddressLongitude.setDouble(Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)));
                }
            }
            saveAppointmentDetailsCache();
        }
    }

    /**
     * The fields are cleared before the cache is saved, so the stored draft holds the cleared
     * values.
     */
    public void redirectToDetailsToUpdateHomeAddress() {
        hyperlink(SectionName.APPOINTMENT);
        clearHomeFields();
        saveAppointmentDetailsCache();
    }

    private Runnable removePromoCodeClickAction() {
        return () -> {
            state.setPromoCodeDto(null);
            // The screen is redrawn so the removed promo code disappears at once.
            XVL.screen.update();
        };
    }

    private void configureDetailsCache() {
        appointmentDetailsCacheModel = new CacheModel(this::getAppointmentDetailsCacheKey);

        appointmentDetailsCacheModel.addString(() -> "details_care_of", () -> detailsCareOf.getValue(), text -> detailsCareOf.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_passport_number", () -> detailsPassportNumber.getValue(), text -> detailsPassportNumber.setValue(text));
        appointmentDetailsCacheModel.addString(
                () -> "details_passport_country",
                () -> detailsPassportCountry.getValue() == null ? null : detailsPassportCountry.getValue().name(),
                text -> detailsPassportCountry.setValue(Countries.of(text)));
        appointmentDetailsCacheModel.addString(
                () -> "details_passport_issue_date",
                () -> detailsPassportIssueDate.getValue() == null ? null : detailsPassportIssueDate.getValue().toString(),
                text -> detailsPassportIssueDate.setValue(LocalDate.parse(text)));
        appointmentDetailsCacheModel.addString(() -> "details_accommodation_address", () -> detailsAccommodationAddress.getValue(), text -> detailsAccommodationAddress.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_home_address", () -> detailsHomeAddress.getValue(), text -> detailsHomeAddress.setValue(text));
        // The phone country is applied 500 ms later, not during the restore. When Countries.of
        // yields null, the field is set to null.
        appointmentDetailsCacheModel.addString(
                () -> "details_phone_country",
                () -> detailsPhone.getSelectedCountry() == null ? null : detailsPhone.getSelectedCountry().name(),
                text -> XVL.device.schedule(500, () -> {
                    Countries countries = Countries.of(text);
                    detailsPhone.setValue(countries == null ? null : countries.name());
                }));
        appointmentDetailsCacheModel.addString(() -> "details_phone", () -> detailsPhone.getValue(), text -> detailsPhone.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_email", () -> detailsEmail.getValue(), text -> detailsEmail.setValue(text));
        appointmentDetailsCacheModel.addString(() -> "details_notes", () -> detailsNotes.getValue(), text -> detailsNotes.setValue(text));
        // The searched address is stored as JSON of its map.
        appointmentDetailsCacheModel.addString(
                () -> "searched_home_address_details",
                () -> state.getHomeAddressDetails() == null ? null : XVL.formatter.generateJSON(state.getHomeAddressDetails().toMap()),
                text -> {
                    try {
                        Map map = (Map) XVL.formatter.parseJSON(text);
                        MapsLocationDto newLocationDto = new MapsLocationDto(map);
                        // City and state are restored only for new or proposed requests, when the
                        // stored country equals the current one and no search was made yet in this
                        // session.
                        if ((!isEditRequest() || state.getAppointment().getStatus() == Status.PROPOSED) &&
                                DataLocation.country() == newLocationDto.getCountry() && !state.isHomeAddressSearched()) {
                            state.setPatientCity(newLocationDto.getCity());
                            state.setPatientState(newLocationDto.getState());
                            if (isHomeVisitRequesting()) {
                                // The handler is given the address already in state, not the one
                                // parsed here, and forces a location override.
                                homeAddressChosenHandler(state.getHomeAddressDetails(), true);
                            }
                        }
                    } catch (Exception e) {
                        state.setHomeAddressDetails(null);
                        detailsHomeAddressSearchButton.setValue(null);
                    }
                });
        // A value already in the field wins over the cached one, for latitude and longitude alike.
        appointmentDetailsCacheModel.addString(() -> "details_latitude_address", () -> detailsAddressLatitude.getValue(), text -> detailsAddressLatitude.setValue(detailsAddressLatitude.getValue() != null ? detailsAddressLatitude.getValue() : text));
        appointmentDetailsCacheModel.addString(() -> "details_longitude_address", () -> detailsAddressLongitude.getValue(), text -> detailsAddressLongitude.setValue(detailsAddressLongitude.getValue() != null ? detailsAddressLongitude.getValue() : text));
        appointmentDetailsCacheModel.addString(() -> "details_floor_address", () -> detailsHomeAddressFloor.getValue(), text -> setUpHomeAddressDetailsFromDraft(detailsHomeAddressFloor::setValue, detailsHomeAddressFloor::getValue, text));
        appointmentDetailsCacheModel.addString(() -> "details_apartment_address", () -> detailsAddressApartment.getValue(), text -> setUpHomeAddressDetailsFromDraft(detailsAddressApartment::setValue, detailsAddressApartment::getValue, text));
        appointmentDetailsCacheModel.addString(() -> "details_address_notes", () -> detailsHomeAddressNotes.getValue(), text -> setUpHomeAddressDetailsFromDraft(detailsHomeAddressNotes::setValue, detailsHomeAddressNotes::getValue, text));
    }

    // Keeps the field's current value; the cached one is restored only when the stored address matches the request country.
    private<T> void setUpHomeAddressDetailsFromDraft(Consumer<T> setter, Supplier<T> getter, T parsedRestoredValue) {
        if (getter.get() == null) {
            if (isRequestCountryMatchStoredCountry()) {
                setter.accept(parsedRestoredValue);
            }
            return;
        }
        setter.accept(getter.get());
    }

    /**
     * This returns false when no address is stored. Edit requests compare with the appointment's
     * country, new ones with the current location country.
     */
    private boolean isRequestCountryMatchStoredCountry() {
        return Objects.nonNull(state.getHomeAddressDetails())  && ((isEditRequest() ? state.getAppointment().getAppointmentCountry() : DataLocation.country()) == state.getHomeAddressDetails().getCountry());
    }

    /**
     * Drafts are keyed per subscriber, so different subscribers never restore each other's
     * details.
     */
    private String getAppointmentDetailsCacheKey() {
        return "wizard_appointment_details_" + UserDetails.subscriberId();
    }

    private RadioField createFollowUpVisitRadioButton(
            Language.Dictionary dictionary,
            boolean value) {
        RadioField radioButton = new RadioField(dictionary, RadioExclusivity.FOLLOW_UP_VISIT);
        // updateInsurerState is called once here, and the handler it returns is what runs on each
        // click.
        radioButton.setOnClick(updateInsurerState(value, false));
        return radioButton;
    }

}
