/*
 * Presenter for the availability page: it reacts to actions posted by the view and writes results
 * back through AvailabilityView. Location actions (address lookup, preselected coordinates) and
 * company selection fill AvailabilityState, and a check-availability action then queries the
 * server with the stored coordinates and company id and builds one tab per returned day. A
 * CONFIGURE_VIEW_BY_INSURANCE_COMPANY notification fills the company combo and default language.
 * The view must be set through setView before any handler runs, since each one calls it.
 */
package com.belverex.assistance.availabitilyview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileAvailabilityPerDay;
import com.belverex.api.ProfilesAvailabilityDto;
import com.belverex.api.RestController;
import com.belverex.assistance.availabitilyview.actions.AddressLookupAction;
import com.belverex.assistance.availabitilyview.actions.AvailabilityActions;
import com.belverex.assistance.availabitilyview.actions.AvailabilityRow;
import com.belverex.assistance.availabitilyview.actions.CheckAvailabilityClickAction;
import com.belverex.assistance.availabitilyview.actions.PreselectLocation;
import com.belverex.assistance.availabitilyview.actions.SelectCompanyAction;
import com.belverex.assistance.availabitilyview.actions.TitleRow;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.Icons;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.data.VideoAvailabilityEnum;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Assistance;
import com.belverex.language.Category;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class AvailabilityPresenter implements BaseMvp.Presenter<AvailabilityView> {
    private final AvailabilityState state;
    /**
     * Set by setView; null until then.
     */
    private AvailabilityView view;

    public AvailabilityPresenter(AvailabilityState state) {
        this.state = state;
    }

    private void addressLookupClickHandler(AddressLookupAction addressLookupAction) {
        // DataLocation is overridden right away, while state and the view are only updated once
        // the user location update calls back.
        DataLocation.overrideFromMapsDto(addressLookupAction.getLocationDto());

        MapsLocationDto locationDto = addressLookupAction.getLocationDto();

        User.updateUserLocation(() -> {
            view.addressLookup(addressLookupAction.getLocationDto().getTitle());
            state.setCountry(addressLookupAction.getLocationDto().getCountry());
            // Coordinates arrive as strings in the components map; Double.parseDouble throws
            // NullPointerException if a component is absent and NumberFormatException if it is not
            // numeric.
            state.setLatitude(Double.parseDouble(
                    locationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)));
            state.setLongitude(Double.parseDouble(
                    locationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)));
        });
    }

    private void checkAvailabilityClickHandler(CheckAvailabilityClickAction action) {
        // Category and language are stored before the request because the row builders read them
        // from state, not from the action.
        state.setSelectedLanguage(action.getSelectedLanguage());
        state.setSelectedCategory(action.getSelectedCategory());
        // Uses whatever coordinates and company are in state; with no location chosen yet these
        // are the default 0.0 values.
        RestController.getProfilesAvailability(
                state.getLatitude(),
                state.getLongitude(),
                state.getCompanyId(),
                action.getSelectedCategory(),
                action.getSelectedLanguage(),
                new RestController.Callback<ProfilesAvailabilityDto>() {
                    @Override
                    public void result(ProfilesAvailabilityDto profilesAvailabilityDto) {

                        // Builds one tab per day key: the i-th key, in the map's key iteration
                        // order, goes to the i-th tab.
                        for (int i = 0; i < profilesAvailabilityDto.getProfilesAvailability().keySet().size(); i++) {
                            List<DaysOfWeekNames> nextThreeDays = getNextThreeDays(profilesAvailabilityDto.getProfilesAvailability());
                            createDayInfoList(profilesAvailabilityDto.getProfilesAvailability().get(nextThreeDays.get(i)), i);
                        }
                        // Reached only after every day tab is filled; false with null country
                        // tells the view there is no error to show.
                        AvailabilityPresenter.this.view.fillView(false, null);
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String subject, Map<String, Object> parameters) {
                        // On failure the stored country is passed so the view can word its error
                        // message for it.
                        AvailabilityPresenter.this.view.fillView(true, AvailabilityPresenter.this.state.getCountry());
                    }
                });
    }

    private List<DaysOfWeekNames> getNextThreeDays(Map<DaysOfWeekNames, ProfileAvailabilityPerDay> availability) {
        // Returns every key of the map, in its iteration order; no filtering or sorting is done
        // here.
        return new ArrayList<>(availability.keySet());
    }

    private void createDayInfoList(ProfileAvailabilityPerDay selectedDayAvailability, int selectedDay) {
        // Maps the index to a tab by skipping ALL: index 0 is the first non-ALL SelectedDay
        // constant, index 1 the second, and so on; an index past the last one throws
        // IndexOutOfBoundsException.
        WorkingDateFilterState.SelectedDay day = Arrays.stream(WorkingDateFilterState.SelectedDay.values()).filter(selectedDay1 -> selectedDay1 != WorkingDateFilterState.SelectedDay.ALL).collect(Collectors.toList()).get(selectedDay);
        // Cleared first so that repeated checks replace the tab's rows instead of adding to them.
        view.clearTab(day);
        List<LocationType> availableLocationTypes = AssistanceSharedContext.getInstance().getVisitTypesByCompany(state.getCompanyId());
        // The face-to-face section is shown if the company offers clinic or home visits; its icons
        // list home before hospital when both apply.
        if (availableLocationTypes.stream().anyMatch(type -> type == LocationType.CLINIC
                || type == LocationType.HOME_VISIT)) {
            List<Icons> images = new ArrayList<>();
            if (availableLocationTypes.contains(LocationType.HOME_VISIT)) {
                images.add(Icons.ICON_HOME_BLACK);
            }
            if (availableLocationTypes.contains(LocationType.CLINIC)) {
                images.add(Icons.ICON_HOSPITAL_BLACK);
            }
            view.fillDayTab(day,
                    new TitleRow(images, Assistance.FACE_TO_FACE_VISIT),
                    Collections.singletonList(getClinicHomeAvailabilitiesList(selectedDayAvailability)));
        }
        // The video section is added after the face-to-face one, so its rows appear below it in
        // the tab.
        if (availableLocationTypes.stream().anyMatch(locationType -> locationType == LocationType.VIDEO_VISIT)) {
            view.fillDayTab(
                    day,
                    new TitleRow(Collections.singletonList(Icons.ICON_VIDEO_BLACK), Assistance.VIDEO_VISIT_GP_ONLY),
                    getVideoAvailabilitiesList(selectedDayAvailability));
        }
    }

    /**
     * A specialist category gives two rows, speciality first and then general practitioner;
     * GENERAL gives only the general practitioner row, so it never appears twice.
     */
    private List<AvailabilityRow> getClinicHomeAvailabilitiesList(ProfileAvailabilityPerDay selectedDayAvailability) {
        ArrayList<AvailabilityRow> doctorsInfo = new ArrayList<>();
        Category selectedCategory = state.getSelectedCategory();

        if (selectedCategory != Category.GENERAL) {
            fillClinicHomeAvailabilitiesList(selectedCategory, doctorsInfo, selectedDayAvailability.getSelectedSpecialityAvailable());
        }
        fillClinicHomeAvailabilitiesList(Category.GENERAL, doctorsInfo, selectedDayAvailability.getGeneralPractitionerAvailable());

        return doctorsInfo;
    }

    private void fillClinicHomeAvailabilitiesList(Category category, List<AvailabilityRow> doctorsInfo, boolean available) {
        doctorsInfo.add(createClinicHomeAvailabilityRow(available, category));
    }

    /**
     * A green checkmark with the AVAILABLE text or a red cross with the UNAVALIABLE text, each
     * formatted with the category.
     */
    private AvailabilityRow createClinicHomeAvailabilityRow(boolean available, Category selectedCategory) {
        AvailabilityRow doctorToConsultRow = new AvailabilityRow();
        if (available) {
            doctorToConsultRow.setIcon(Icons.CHECKMARK_GREEN);
            doctorToConsultRow.setText(XVL.formatter.format(Assistance.AVAILABLE, selectedCategory));
        } else {
            doctorToConsultRow.setIcon(Icons.CROSS_RED);
            doctorToConsultRow.setText(XVL.formatter.format(Assistance.UNAVALIABLE, selectedCategory));
        }
        return doctorToConsultRow;
    }

    /**
     * Always two groups in this order: consulting rows (canPrescribe false), then prescribing rows
     * (true).
     */
    private List<List<AvailabilityRow>> getVideoAvailabilitiesList(ProfileAvailabilityPerDay selectedDayAvailability) {
        List<List<AvailabilityRow>> doctorsInfo = new ArrayList<>();

        doctorsInfo.add(createVideoAvailabilityList(selectedDayAvailability, Assistance.CAN_CONSULT, Assistance.CANNOT_CONSULT, false));
        doctorsInfo.add(createVideoAvailabilityList(selectedDayAvailability, Assistance.CAN_PRESCRIBE, Assistance.CANNOT_PRESCRIBE, true));
        return doctorsInfo;
    }

    private List<AvailabilityRow> createVideoAvailabilityList(ProfileAvailabilityPerDay selectedDayAvailability,
                                                              Language.Dictionary available,
                                                              Language.Dictionary unavailable,
                                                              boolean canPrescribe) {
        List<AvailabilityRow> images = new ArrayList<>();
        // For a non-English language, the row for that language comes first; the English row is
        // always added last. So English gives one row and any other language gives two.
        if (state.getSelectedLanguage() != SpokenLanguage.EN) {
            images.add(
                    addAvailabilityRow(available,
                            unavailable,
                            selectedDayAvailability.getVideoInSelectedLanguage(),
                            state.getSelectedLanguage(),
                            canPrescribe));
        }
        images.add(addAvailabilityRow(available, unavailable, selectedDayAvailability.getVideoInEnglish(), SpokenLanguage.EN, canPrescribe));
        return images;
    }

    private AvailabilityRow addAvailabilityRow(Language.Dictionary available,
                                               Language.Dictionary unavailable,
                                               VideoAvailabilityEnum availabilityEnum,
                                               SpokenLanguage selectedLanguage,
                                               boolean canPrescribe) {
        AvailabilityRow consultPrescribeRow = new AvailabilityRow();
        // A prescribing row is green only for CAN_PRESCRIBE. A consulting row is green for
        // AVAILABLE or CAN_PRESCRIBE. For example, AVAILABLE gives a green consult row and a red
        // prescribe row. Any other value, null included, gives red in both.
        if (canPrescribe) {
            if (availabilityEnum == VideoAvailabilityEnum.CAN_PRESCRIBE) {
                consultPrescribeRow.setIcon(Icons.CHECKMARK_GREEN);
                consultPrescribeRow.setText(XVL.formatter.format(available, selectedLanguage));
            } else {
                consultPrescribeRow.setIcon(Icons.CROSS_RED);
                consultPrescribeRow.setText(XVL.formatter.format(unavailable, selectedLanguage));
            }
        } else if (availabilityEnum == VideoAvailabilityEnum.AVAILABLE || availabilityEnum == VideoAvailabilityEnum.CAN_PRESCRIBE) {
            consultPrescribeRow.setIcon(Icons.CHECKMARK_GREEN);
            consultPrescribeRow.setText(XVL.formatter.format(available, selectedLanguage));
        } else {
            consultPrescribeRow.setIcon(Icons.CROSS_RED);
            consultPrescribeRow.setText(XVL.formatter.format(unavailable, selectedLanguage));
        }
        return consultPrescribeRow;
    }

    /**
     * Sets the company before the language, since setDefaultSpokenLanguage looks up the company id
     * that setCompanyNamesToCombo stores.
     */
    private void configureViewByInsuranceCompanies() {
        setCompanyNamesToCombo();
        setDefaultSpokenLanguage();
    }

    private void setCompanyNamesToCombo() {
        Map<Integer, String> companies = createCompanyNamesMap();
        Optional<Map.Entry<Integer, String>> companyEntry = companies.entrySet().stream().findFirst();
        // With exactly one visible company, that one is chosen. With none or several, the company
        // selected in the shared context is used.
        if (companyEntry.isPresent() && companies.size() == 1) {
            state.setCompanyId(companyEntry.get().getKey());
        } else {
            state.setCompanyId(AssistanceSharedContext.getInstance().getSelectedCompanyId());
        }

        InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.findCompanyByCompanyId(state.getCompanyId());
        // If no company matches the id (for example 0), the default language is left as it was.
        if (insuranceCompanyClientDto != null) {
            view.setDefaultLanguage(insuranceCompanyClientDto.getLanguage().getSpokenLanguage());
        }
        view.fillCompanyCombo(companies, state.getCompanyId());
    }

    private void setDefaultSpokenLanguage() {
        InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.findCompanyByCompanyId(state.getCompanyId());
        if (insuranceCompanyClientDto != null) {
            view.setDefaultLanguage(insuranceCompanyClientDto.getLanguage().getSpokenLanguage());
        }
    }

    private Map<Integer, String> createCompanyNamesMap() {
        Map<Integer, String> companyNames = new HashMap<>();
        // Keeps the companies the user may see on the assistance page, minus those whose
        // preference hides doctor availability; a HashMap gives no ordering to the entries passed
        // to the combo.
        for (Integer companyId : UserDetails.getAllInsuranceCompanyIds(PermissionUtils.POLICY_PERMISSIONS_ASSISTANCE_PAGE)) {
            if(!InsuranceDetails.companyPreference(companyId,
                    CompanyPreferenceEnum.HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE)) {
                companyNames.put(companyId,
                        InsuranceDetails.localizeCompany( InsuranceDetails.findCompanyByCompanyId(companyId)));
            }
        }
        return companyNames;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(CheckAvailabilityClickAction.class, action -> checkAvailabilityClickHandler(action));
        registerActionHandler(AddressLookupAction.class, action -> addressLookupClickHandler(action));
        registerActionHandler(SelectCompanyAction.class, action -> setCompanyId(action));
        registerActionHandler(PreselectLocation.class, location -> setPreselectedLocation(location));
        // Unlike the handlers above, this one is tied to the notification the controller posts
        // from update.
        NotificationCenter.register(AvailabilityActions.CONFIGURE_VIEW_BY_INSURANCE_COMPANY,
                () -> configureViewByInsuranceCompanies());
    }

    /**
     * Resolves the preselected coordinates to a location, then shows its title and keeps its
     * country for error messages. State latitude and longitude are set from the preselection.
     */
    private void setPreselectedLocation(PreselectLocation location) {
        RestController.getLocationTitle(location.getLatitude(), location.getLongitude(), locationDto -> {
            // DataLocation is overridden first so the title and country read next come from this
            // lookup.
            DataLocation.overrideFromMapsDto(locationDto);
            view.addressLookup(DataLocation.title());
            state.setCountry(DataLocation.country());
            state.setLatitude(location.getLatitude());
            state.setLongitude(location.getLongitude());
        });
    }

    @Override
    public void setView(AvailabilityView view) {
        this.view = view;
    }

    private void setCompanyId(SelectCompanyAction action) {
        // Writing both the shared context and state keeps them equal, so the controller's company
        // check in update does not reconfigure the view right after a user's own choice.
        AssistanceSharedContext.getInstance().setSelectedCompanyId(action.getCompanyId());
        state.setCompanyId(action.getCompanyId());
    }
}
