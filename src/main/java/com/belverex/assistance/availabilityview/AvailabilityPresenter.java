/*
 * Answers whether doctors are available for a chosen company, location, specialty and spoken
 * language, keeping those choices in a shared AvailabilityState. onLoadModule maps each
 * notification to a handler. Configuring on open fills the company combo and defaults from policy
 * fields. An address lookup stores the country, city and coordinates. A check click validates
 * country, then specialty, against the company, fetches availability, and fills one day tab per
 * returned day. On close, analytics are sent once. Every handler writes to the view field, so
 * setView must have run before any notification arrives.
 */
package com.belverex.assistance.availabilityview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileAvailabilityPerDay;
import com.belverex.api.ProfilesAvailabilityDto;
import com.belverex.api.RestController;
import com.belverex.assistance.availabilityview.actions.AddressLookupAction;
import com.belverex.assistance.availabilityview.actions.AvailabilityActions;
import com.belverex.assistance.availabilityview.actions.AvailabilityRow;
import com.belverex.assistance.availabilityview.actions.CheckAvailabilityClickAction;
import com.belverex.assistance.availabilityview.actions.SelectCompanyAction;
import com.belverex.assistance.availabilityview.actions.SendCheckAvailabilityAnalyticAction;
import com.belverex.assistance.availabilityview.actions.TitleRow;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.Icons;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.data.VideoAvailabilityEnum;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Assistance;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DoctorsListInfo;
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

    private AvailabilityView view;
    private final AvailabilityState state;

    public AvailabilityPresenter(AvailabilityState state) {
        this.state = state;
    }

    /**
     * State is updated only inside the User.updateUserLocation callback; latitude and longitude
     * come from string components via Double.parseDouble, which throws on a missing or non-numeric
     * value.
     */
    private void addressLookupClickHandler(AddressLookupAction action) {
        MapsLocationDto locationDto = action.getLocationDto();
        User.updateUserLocation(() -> {
            view.addressLookup(action.getLocationDto().getTitle());
            state.setCountry(action.getLocationDto().getCountry());
            state.setCity(action.getLocationDto().getCity());
            state.setLatitude(Double.parseDouble(locationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)));
            state.setLongitude(Double.parseDouble(locationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)));
        });
    }

    /**
     * The selections are saved to state before validation, so even a rejected check leaves them
     * for the close analytics. Country is tested before specialty, so when both fail the country
     * message is the one shown.
     */
    private void checkAvailabilityClickHandler(CheckAvailabilityClickAction action) {
        state.setSelectedLanguage(action.getSelectedLanguage());
        state.setSelectedCategory(action.getSelectedCategory());
        final InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(state.getCompanyId());
        boolean isCategoryAvailable = isSpecialtyAvailable(action.getSelectedCategory(), company);
        if (!isCountryAvailable(company)) {
            view.showUnavailableMessage(state.getCountry());
            return;
        }
        if (!isCategoryAvailable) {
            view.showUnavailableMessage(state.getSelectedCategory());
            return;
        }
        RestController.getProfilesAvailability(state.getLatitude(), state.getLongitude(),
                state.getCompanyId(), action.getSelectedCategory(), action.getSelectedLanguage(), new RestController.Callback<ProfilesAvailabilityDto>() {
                    @Override
                    public void result(ProfilesAvailabilityDto result) {
                        fillViewWithAvailableProfiles(result);
                    }
                });
    }

    private boolean isSpecialtyAvailable(Category selectedCategory, InsuranceCompanyClientDto company) {
        // A null category counts as unavailable; otherwise it must appear in the company's
        // specialty list.
        return selectedCategory != null && company.getCompanySpecialties().contains(selectedCategory);
    }

    /**
     * An empty country list means no restriction; otherwise the list is an allow list when
     * countriesIncluded is true and a deny list when it is false. Example: list [X], included
     * false, current X gives contains true, so the result is false. A null country fails before
     * the list is consulted.
     */
    private boolean isCountryAvailable(InsuranceCompanyClientDto company) {
        List<Countries> countries = company.getCompanyCountries();
        boolean countriesIncluded = company.getCompanyCountriesIncluded();
        Countries currentCountry = state.getCountry();

        if (currentCountry == null)
            return false;
        if (countries.isEmpty())
            return true;
        boolean contains = countries.contains(currentCountry);
        return (contains && countriesIncluded) || (!contains && !countriesIncluded);
    }

    /**
     * Day i in the returned map's key order fills tab i, and the loop runs once per key; fillView
     * is called only after every tab is rebuilt.
     */
    private void fillViewWithAvailableProfiles(ProfilesAvailabilityDto data) {
        for (int i = 0; i < data.getProfilesAvailability().keySet().size(); i++) {
            List<DaysOfWeekNames> days = getNextThreeDays(data.getProfilesAvailability());
            createDayInfoList(data.getProfilesAvailability().get(days.get(i)), i);
        }
        view.fillView();
    }

    /**
     * Copies every key in the map's iteration order so days can be read by index; no count limit
     * is applied here.
     */
    private List<DaysOfWeekNames> getNextThreeDays(Map<DaysOfWeekNames,
            ProfileAvailabilityPerDay> profilesAvailability) {
        return new ArrayList<>(profilesAvailability.keySet());
    }

    /**
     * Tab index n maps to the n-th SelectedDay value other than ALL. The tab is cleared first so a
     * repeated check does not stack rows. The face-to-face section appears only if the company
     * offers home or clinic visits, and the separator only when video follows. Example: visit
     * types [HOME_VISIT, VIDEO_VISIT] give a face-to-face title with the home icon, a separator,
     * then the video section.
     */
    private void createDayInfoList(ProfileAvailabilityPerDay data, int presentedDaysCount) {
        List<WorkingDateFilterState.SelectedDay> selectedDays = Arrays.stream(WorkingDateFilterState.SelectedDay.values())
                .filter(selectedDay -> selectedDay != WorkingDateFilterState.SelectedDay.ALL)
                .collect(Collectors.toList());
        WorkingDateFilterState.SelectedDay selectedDay = selectedDays.get(presentedDaysCount);
        view.clearTab(selectedDay);
        List<LocationType> visitTypes = AssistanceSharedContext.getInstance().getVisitTypesByCompany(state.getCompanyId());
        boolean hasVideo = visitTypes.contains(LocationType.VIDEO_VISIT);
        if (visitTypes.stream().anyMatch(locationType -> locationType == LocationType.CLINIC_VISIT
                || locationType == LocationType.HOME_VISIT)) {
            List<Icons> icons = new ArrayList<>();
            if (visitTypes.contains(LocationType.HOME_VISIT)) {
                icons.add(Icons.ICON_HOME_BLACK);
            }
            if (visitTypes.contains(LocationType.CLINIC_VISIT)) {
                icons.add(Icons.ICON_HOSPITAL_BLACK);
            }
            // Clinic and home rows form one group here, while the video section passes two groups,
            // consult and prescribe.
            view.fillDayTab(selectedDay, new TitleRow(icons, Assistance.FACE_TO_FACE_VISIT), Collections.singletonList(getClinicHomeAvailabilitiesList(data)));
            if (hasVideo) {
                view.addSeparatorToDayTab(selectedDay);
            }
        }
        if (hasVideo) {
            view.fillDayTab(selectedDay, new TitleRow(Collections.singletonList(Icons.ICON_VIDEO_BLACK), Assistance.VIDEO_VISIT_GP_ONLY), getVideoAvailabilitiesList(data));
        }
    }

    /**
     * Selecting GENERAL gives one row; any other category gives two, that category first and then
     * GENERAL, so the general practitioner row is never duplicated.
     */
    private List<AvailabilityRow> getClinicHomeAvailabilitiesList(ProfileAvailabilityPerDay data) {
        List<AvailabilityRow> availabilityRows = new ArrayList<>();
        Category selectedCategory = state.getSelectedCategory();
        if (selectedCategory != Category.GENERAL) {
            fillClinicHomeAvailabilitiesList(selectedCategory,
                    availabilityRows,
                    data.getSelectedSpecialityAvailable());
        }
        fillClinicHomeAvailabilitiesList(Category.GENERAL,
                availabilityRows,
                data.getGeneralPractitionerAvailable());
        return availabilityRows;
    }

    /**
     * The boolean is whichever availability flag the caller passes, specialty or general; the
     * method appends exactly one row.
     */
    private void fillClinicHomeAvailabilitiesList(Category selectedCategory,
                                                  List<AvailabilityRow> availabilityRows,
                                                  boolean generalPractitionerAvailable) {
        availabilityRows.add(createClinicHomeAvailabilityRow(generalPractitionerAvailable, selectedCategory));
    }

    /**
     * An available category gets a green check with AVAILABLE text, anything else a red cross with
     * UNAVALIABLE; both texts are formatted with the category.
     */
    private AvailabilityRow createClinicHomeAvailabilityRow(boolean isAvailable, Category category) {
        AvailabilityRow availabilityRow = new AvailabilityRow();
        if (isAvailable) {
            availabilityRow.setIcon(Icons.CHECKMARK_GREEN);
            availabilityRow.setText(XVL.formatter.format(Assistance.AVAILABLE, category));
        } else {
            availabilityRow.setIcon(Icons.CROSS_RED);
            availabilityRow.setText(XVL.formatter.format(Assistance.UNAVALIABLE, category));
        }
        return availabilityRow;
    }

    /**
     * The outer list always has two groups, in this order: consult, then prescribe.
     */
    private List<List<AvailabilityRow>> getVideoAvailabilitiesList(ProfileAvailabilityPerDay data) {
        List<List<AvailabilityRow>> availabilityRows = new ArrayList<>();
        availabilityRows.add(createVideoAvailabilityList(data, Assistance.CAN_CONSULT, Assistance.CANNOT_CONSULT, false));
        availabilityRows.add(createVideoAvailabilityList(data, Assistance.CAN_PRESCRIBE, Assistance.CANNOT_PRESCRIBE, true));
        return availabilityRows;
    }

    /**
     * A non-English selection adds its own row first; the English row is always added last, so EN
     * yields one row and any other language two.
     */
    private List<AvailabilityRow> createVideoAvailabilityList(ProfileAvailabilityPerDay data,
                                                              Language.Dictionary availableKey,
                                                              Language.Dictionary unavailableKey, boolean isPrescription) {
        List<AvailabilityRow> videoAvailabilityList = new ArrayList<>();
        if (state.getSelectedLanguage() != SpokenLanguage.EN) {
            videoAvailabilityList.add(addAvailabilityRow(
                    availableKey,
                    unavailableKey,
                    data.getVideoInSelectedLanguage(),
                    state.getSelectedLanguage(), isPrescription));
        }
        videoAvailabilityList.add(addAvailabilityRow(
                availableKey,
                unavailableKey,
                data.getVideoInEnglish(),
                SpokenLanguage.EN, isPrescription));
        return videoAvailabilityList;
    }

    /**
     * For prescription rows only CAN_PRESCRIBE earns a check. For consult rows AVAILABLE or
     * CAN_PRESCRIBE does. Example: AVAILABLE gives a check for consult and a cross for prescribe.
     * Any other value, including null, gives the cross.
     */
    private AvailabilityRow addAvailabilityRow(Language.Dictionary availableKey,
                                      Language.Dictionary unavailableKey,
                                      VideoAvailabilityEnum videoProperty,
                                      SpokenLanguage language,
                                      boolean isPrescription) {
        AvailabilityRow availabilityRow = new AvailabilityRow();
        if (isPrescription) {
            if (videoProperty == VideoAvailabilityEnum.CAN_PRESCRIBE) {
                availabilityRow.setIcon(Icons.CHECKMARK_GREEN);
                availabilityRow.setText(XVL.formatter.format(availableKey, language));
            } else {
                availabilityRow.setIcon(Icons.CROSS_RED);
                availabilityRow.setText(XVL.formatter.format(unavailableKey, language));
            }
        } else if (videoProperty == VideoAvailabilityEnum.AVAILABLE || videoProperty == VideoAvailabilityEnum.CAN_PRESCRIBE){
            availabilityRow.setIcon(Icons.CHECKMARK_GREEN);
            availabilityRow.setText(XVL.formatter.format(availableKey, language));
        } else {
            availabilityRow.setIcon(Icons.CROSS_RED);
            availabilityRow.setText(XVL.formatter.format(unavailableKey, language));
        }
        return availabilityRow;
    }

    /**
     * Order matters: the company id must be set first, because the language step falls back to
     * that company's language, and a policy language set later overrides the company default that
     * the combo step applied.
     */
    private void configureViewByInsuranceCompanies() {
        setCompanyNamesToCombo();
        setDefaultLocation();
        setDefaultSpokenLanguage();
        setDefaultSpecialty();
    }

    /**
     * Runs only when the policy holds both coordinates; the lookup is asynchronous and also
     * overwrites the global DataLocation with the result.
     */
    private void setDefaultLocation() {
        AssistanceSharedContext context = AssistanceSharedContext.getInstance();
        String latitude = context.getPolicyField(InsuranceIdFieldsEnum.LATITUDE);
        String longitude = context.getPolicyField(InsuranceIdFieldsEnum.LONGITUDE);
        if (latitude != null && longitude != null) {
            RestController.getLocationTitle(Double.parseDouble(latitude), Double.parseDouble(longitude), locationDto -> {
                DataLocation.overrideFromMapsDto(locationDto);
                view.addressLookup(DataLocation.title());
                state.setCountry(DataLocation.country());
            });
        }
    }

    /**
     * An unrecognised speciality name falls back to GENERAL; an absent field leaves the view's
     * selection untouched.
     */
    private void setDefaultSpecialty(){
        String speciality = AssistanceSharedContext.getInstance().getPolicyField(InsuranceIdFieldsEnum.SPECIALITY);
        if (speciality != null) {
            final Category selectedCategory = Category.find(speciality).orElse(Category.GENERAL);
            view.setSpeciality(selectedCategory);
        }
    }

    /**
     * Exactly one eligible company is selected automatically. Otherwise the shared selected id is
     * used, even when the map is empty. Example: a map of {7: name} sets company id 7.
     */
    private void setCompanyNamesToCombo() {
        Map<Integer, String> companies = createCompanyNamesMap();
        Optional<Map.Entry<Integer, String>> first = companies.entrySet().stream().findFirst();
        if (first.isPresent() && companies.size() == 1)
            state.setCompanyId(first.get().getKey());
        else
            state.setCompanyId(AssistanceSharedContext.getInstance().getSelectedCompanyId());
        final InsuranceCompanyClientDto selectedCompany = InsuranceDetails.findCompanyByCompanyId(state.getCompanyId());
        if (selectedCompany != null) {
            view.setDefaultLanguage(selectedCompany.getLanguage().getSpokenLanguage());
        }
        view.fillCompanyCombo(companies, state.getCompanyId());
    }

    /**
     * The policy language is lower-cased before lookup; without one, the selected company's
     * language is used, and nothing is set if the company is not found.
     */
    private void setDefaultSpokenLanguage() {
        String spokenLanguage = AssistanceSharedContext.getInstance().getPolicyField(InsuranceIdFieldsEnum.LANGUAGE);
        if (spokenLanguage != null) {
            SpokenLanguage defaultLanguage = SpokenLanguage.findSpokenLanguage(spokenLanguage.toLowerCase());
            view.setDefaultLanguage(defaultLanguage);
        }
        else {
            final InsuranceCompanyClientDto selectedCompany = InsuranceDetails.findCompanyByCompanyId(state.getCompanyId());
            if (selectedCompany != null) {
                view.setDefaultLanguage(selectedCompany.getLanguage().getSpokenLanguage());
            }
        }
    }

    /**
     * Companies whose preference hides doctor availability on this page are left out; the HashMap
     * gives the entries no defined order.
     */
    private Map<Integer, String> createCompanyNamesMap() {
        Map<Integer, String> companies = new HashMap<>();
        for (Integer companyId : UserDetails.getAllInsuranceCompanyIds(PermissionUtils.POLICY_PERMISSIONS_ASSISTANCE_PAGE)) {
            if (!InsuranceDetails.companyPreference(companyId, CompanyPreferenceEnum.HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE)) {
                companies.put(companyId, InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(companyId.intValue())));
            }
        }
        return companies;
    }

    /**
     * A null trigger is reported as "escape" with the button list ["check_availability"]; any
     * given trigger sends ["continue", "no_availability"]. Clearing isSendEvent stops a second
     * close from sending again until the dialog's present() re-arms it.
     */
    private void sendAnalytics(SendCheckAvailabilityAnalyticAction action) {
        if (MixpanelEvents.isSendEvent) {
            MixpanelEvents.availabilityCheck(Optional.ofNullable(action.getCloseTrigger()).orElse("escape"),
                    String.valueOf(state.getCompanyId()), state.getSelectedCategory(), state.getCity(),
                    state.getCountry(), state.getSelectedLanguage());
            MixpanelEvents.popupClose(action.getCloseTrigger() == null
                            ? Collections.singletonList("check_availability")
                            : Arrays.asList("continue", "no_availability"),
                    Optional.ofNullable(action.getCloseTrigger()).orElse("escape"),
                    MainContainer.popupCount(), DoctorsListInfo.AVAILABILITY.english(),
                    Collections.emptyList(), XVL.screen.getContainer().getPageURLPrefix());
            MixpanelEvents.isSendEvent = false;

        }
    }

    /**
     * Maps each of the five notifications to its handler.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(CheckAvailabilityClickAction.class, this::checkAvailabilityClickHandler);
        registerActionHandler(AddressLookupAction.class, this::addressLookupClickHandler);
        registerActionHandler(SelectCompanyAction.class, this::setCompanyId);
        registerActionHandler(AvailabilityActions.CONFIGURE_VIEW_BY_INSURANCE_COMPANY, this::configureViewByInsuranceCompanies);
        registerActionHandler(SendCheckAvailabilityAnalyticAction.class, this::sendAnalytics);
    }

    @Override
    public void setView(AvailabilityView view) {
        this.view = view;
    }

    /**
     * Writes to both the shared context and the local state, so a later popup's
     * setCompanyNamesToCombo defaults to the same company.
     */
    private void setCompanyId(SelectCompanyAction action) {
        AssistanceSharedContext.getInstance().setSelectedCompanyId(action.getCompanyId());
        state.setCompanyId(action.getCompanyId());
    }
}
