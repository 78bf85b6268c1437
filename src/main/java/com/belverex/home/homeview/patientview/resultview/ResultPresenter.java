/*
 * Drives the search-results area of the patient home and doctor-list screens. It registers
 * visibility rules with the home context provider and reacts to the typed and clicked actions it
 * binds in onLoadModule. Most handlers update the shared HomeState singleton or the doctor filter
 * and wizard state, then navigate through PageRouter hyperlinks. Typed keywords are matched
 * through MatchesHelper, while typed locations trigger delayed remote predictions with a catch-up
 * for text typed while a request was in flight. Clicks in KEYWORD or LOCATION state also send
 * delayed analytics events that use a click counter kept in HomeState.
 */
package com.belverex.home.homeview.patientview.resultview;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.DoctorsAvailabilityEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.filters.categoryfielter.FilterCategory;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.home.HomeFonts;
import com.belverex.home.VideoDoctorsDialog;
import com.belverex.home.homeview.patientview.HomeState;
import com.belverex.home.homeview.patientview.actions.CategoryClickAction;
import com.belverex.home.homeview.patientview.actions.DoctorViewClickAction;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.belverex.home.homeview.patientview.actions.KeywordClickAction;
import com.belverex.home.homeview.patientview.actions.KeywordTypedAction;
import com.belverex.home.homeview.patientview.actions.LocationClickAction;
import com.belverex.home.homeview.patientview.actions.LocationTypedAction;
import com.belverex.home.homeview.patientview.actions.SubSpecialityClickAction;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.homeview.patientview.resultview.components.MatchResult;
import com.belverex.home.homeview.patientview.resultview.components.MatchesHelper;
import com.belverex.home.shared.PatientSharedContext;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.FileType;
import com.belverex.language.Home;
import com.belverex.language.LocationType;
import com.belverex.language.PolicyStatus;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Each instance is bound to one SearchDoctorsTypeEnum and reports itself active only while the
 * shared patient context has that same search type.
 */
public class ResultPresenter implements BaseMvp.Presenter<ResultView> {

    /**
     * Minimum keyword length at which the support disclaimer becomes eligible in KEYWORD state;
     * once this class sets the flag it never clears it.
     */
    private static final int COUNT_OF_TYPED_LETTERS_FOR_SHOW_DISCLAIMER = 2;

    /**
     * Assigned in setView; the handlers and updateView dereference it, so setView must run before
     * any of them fire.
     */
    private ResultView view;

    private final SearchDoctorsTypeEnum searchDoctorsTypeEnum;
    private final HomeContextProvider homeContextProvider;
    private final PageRouter router;
    /**
     * Singleton home state, also handed to MatchesHelper, so both read and write the same search
     * expression, locations and counters.
     */
    private final HomeState state;
    private final MatchesHelper matchesHelper;

    public ResultPresenter(SearchDoctorsTypeEnum searchDoctorsTypeEnum, HomeContextProvider homeContextProvider, PageRouter router) {
        this.searchDoctorsTypeEnum = searchDoctorsTypeEnum;
        this.homeContextProvider = homeContextProvider;
        this.router = router;
        this.state = HomeState.getINSTANCE();
        this.matchesHelper = new MatchesHelper(state, homeContextProvider);
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The results title needs NORMAL state with a known location, a policy that is not
        // textual-time-request, and doctors present.
        homeContextProvider.setElementRule(HomePatientElementsEnum.RESULTS_TITLE, RuleType.VISIBLE, () ->
                homeContextProvider.isType(HomeStateEnum.NORMAL) &&   !InsuranceDetails.isTextualTimeRequestPolicy() && !isNoDoctors() && !isNormalStateWithoutLocation());
        // Hidden in STARTUP and in NORMAL without a location. In KEYWORD or NORMAL it needs full
        // doctor availability and at least one category on screen; every other state, such as
        // LOCATION or MORE, shows it.
        homeContextProvider.setElementRule(HomePatientElementsEnum.RESULTS_GROUP, RuleType.VISIBLE, () -> {
            if (homeContextProvider.isType(HomeStateEnum.STARTUP) || isNormalStateWithoutLocation()) {
                return false;
            }
            if (homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.NORMAL)) {
                return Doctors.getCurrentDoctorsAvailability() == DoctorsAvailabilityEnum.ALL_AVAILABLE && state.getNumberOfCategoriesInScreen() > 0;
            }
            return true;
        });
        homeContextProvider.setElementRule(HomePatientElementsEnum.DISCLAIMER_VIEW, RuleType.VISIBLE, () ->
                !homeContextProvider.isType(HomeStateEnum.LOCATION));
        // The logo is suppressed whenever the call-us button shows, so the two never appear
        // together.
        homeContextProvider.setElementRule(HomePatientElementsEnum.OPERATED_BY_LOGO, RuleType.VISIBLE, () ->
                !isDisplayCallUsButton() && !homeContextProvider.isType(HomeStateEnum.LOCATION, HomeStateEnum.KEYWORD, HomeStateEnum.MORE) &&
                        needDisplayOurLogo());
        homeContextProvider.setElementRule(HomePatientElementsEnum.CALL_US_BUTTON, RuleType.VISIBLE, this::isDisplayCallUsButton);
        // The video-visit button and the service-unavailable disclaimer both require the
        // contact-center condition and differ only in their second test.
        homeContextProvider.setElementRule(HomePatientElementsEnum.VIDEO_VISIT_BUTTON, RuleType.VISIBLE, () ->
                isShowContactCenterDisclaimer() && HomeUtils.shouldSeeVideoDoctor());
        homeContextProvider.setElementRule(HomePatientElementsEnum.SERVICE_NO_LONGER_AVAILABLE_DISCLAIMER, RuleType.VISIBLE, () ->
                isShowContactCenterDisclaimer() && InsuranceDetails.isTextualTimeRequestPolicy());
        homeContextProvider.setElementRule(HomePatientElementsEnum.WARNING_DISCLAIMER, RuleType.VISIBLE, () ->
                homeContextProvider.isType(HomeStateEnum.KEYWORD));
        homeContextProvider.setElementRule(HomePatientElementsEnum.SUPPORT_DISCLAIMER, RuleType.VISIBLE, this::isShowSupportDisclaimer);
    }

    /**
     * Always false under a textual-time-request policy. In KEYWORD state the contact-center
     * condition must also be paired with enough typed letters; in any other state it decides
     * alone. Example: KEYWORD, no doctors, only one letter typed so far, flag unset, so the result
     * is false.
     */
    private boolean isShowSupportDisclaimer() {
        if (InsuranceDetails.isTextualTimeRequestPolicy()) {
            return false;
        }
        // Computed once so the ternary below reuses the same value in its condition and in its
        // else branch.
        boolean showContactCenterDisclaimer = isShowContactCenterDisclaimer();
        return homeContextProvider.isType(HomeStateEnum.KEYWORD) && showContactCenterDisclaimer ?
                state.isTypedEnoughLettersForSupportDisclaimer() : showContactCenterDisclaimer;
    }

    /**
     * True only in KEYWORD or NORMAL, with no doctors after loading, and not in NORMAL without a
     * location.
     */
    private boolean isShowContactCenterDisclaimer() {
        return homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.NORMAL) &&
                isNoDoctors() && !isNormalStateWithoutLocation();
    }

    private boolean isNormalStateWithoutLocation() {
        return homeContextProvider.isType(HomeStateEnum.NORMAL) && !DataLocation.available();
    }

    /**
     * While doctors are still loading this is always false, so none of the no-doctors elements
     * appear mid-load. Afterwards, either partial or no availability or zero categories on screen
     * counts as no doctors.
     */
    private boolean isNoDoctors() {
        return !Doctors.isLoading() && (Doctors.getCurrentDoctorsAvailability() != DoctorsAvailabilityEnum.ALL_AVAILABLE ||
                state.getNumberOfCategoriesInScreen() == 0);
    }

    /**
     * Only in NORMAL state, and only when a nonzero action appointment id exists or a short
     * request is current.
     */
    private boolean isDisplayCallUsButton() {
        return (homeContextProvider.isType(HomeStateEnum.NORMAL) &&
                (UserDetails.getActionAppointmentId() != 0 || UserDetails.isActualShortRequest()));
    }

    /**
     * Takes the light-background logo of the company with id 0 as a reference. It returns true
     * when the insured company or the affiliate lacks a logos map or light logo, or has a light
     * logo that does not contain that reference. The affiliate check is ORed in, so either source
     * alone can turn the result on.
     */
    private boolean needDisplayOurLogo() {
        String dataOldHomeLogo = "";
        boolean redrawGroup = false;

        if (InsuranceDetails.findCompanyByCompanyId(0) != null) {
            dataOldHomeLogo = InsuranceDetails.findCompanyByCompanyId(0).getLogos().get(FileType.LIGHT_BACKGROUND_LOGO);
        }

        if (InsuranceDetails.insured()) {
            redrawGroup = (InsuranceDetails.company().getLogos() != null &&
                    (InsuranceDetails.company().getLogos().get(FileType.LIGHT_BACKGROUND_LOGO) == null ||
                    !InsuranceDetails.company().getLogos().get(FileType.LIGHT_BACKGROUND_LOGO).contains(dataOldHomeLogo))) ||
                    (InsuranceDetails.company().getLogos() == null);
        }

        if (UserDetails.affiliateName() != null) {
            redrawGroup = redrawGroup ||
                    (UserDetails.affiliateLightLogo() != null &&
                            !UserDetails.affiliateLightLogo().contains(dataOldHomeLogo)) ||
                    (UserDetails.affiliateLightLogo() == null);
        }
        return redrawGroup;
    }

    /**
     * Pushes the derived background, logo styling, texts and category count, then re-evaluates
     * element visibility as the final step.
     */
    private void updateView() {
        view.setViewBackground(getViewBackground());
        setupOperatedByGroup();
        view.setWarningText(getWarningText());
        view.setSupportButtonText(getSupportButtonText());
        view.setNumberOfCategoryInScreen(state.getNumberOfCategoriesInScreen());
        view.setupElementsVisibility();
    }

    /**
     * White in KEYWORD, LOCATION and MORE, and in NORMAL once a location is known; otherwise null
     * is passed to setViewBackground.
     */
    private Color getViewBackground() {
        if (homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION, HomeStateEnum.MORE) ||
                (homeContextProvider.isType(HomeStateEnum.NORMAL) && DataLocation.available())) {
            return XVL.Colors.WHITE;
        }
        return null;
    }

    /**
     * The white-background logo and black font are used when a location is known, when an
     * affiliate has a nonzero background color, or when this presenter is bound to the doctor
     * list; otherwise the blue-background variant is used.
     */
    private void setupOperatedByGroup() {
        boolean isWhiteBackground = DataLocation.available() || (UserDetails.affiliateName() != null
                && UserDetails.backgroundColor() != 0) || searchDoctorsTypeEnum == SearchDoctorsTypeEnum.DOCTOR_LIST;
        Icons logo = isWhiteBackground ? Icons.LOGO_OPERATED_BY_WHITE_BACKGROUND : Icons.LOGO_OPERATED_BY_BLUE_BACKGROUND;
        HomeFonts operatedByFont = isWhiteBackground ? HomeFonts.OPERATED_BY_BLACK : HomeFonts.OPERATED_BY;
        view.setupOperatedByGroup(logo, operatedByFont);
    }

    /**
     * A company-specific urgent-care message wins; the generic Home.WARNING text is only the
     * fallback.
     */
    private String getWarningText() {
        String localizedWarning = InsuranceDetails.localizeCompany(CompanyMessageEnum.URGENT_CARE);
        return localizedWarning != null ? localizedWarning : XVL.formatter.format(Home.WARNING);
    }

    /**
     * Branch order matters: the video-doctor case is tested first, then insurer exclusion, then
     * the generic no-doctors text.
     */
    private String getSupportButtonText() {
        if (HomeUtils.shouldSeeVideoDoctor()) {
            if (Doctors.getCurrentDoctorsAvailability() == DoctorsAvailabilityEnum.VIDEO_ONLY_BY_INSURER) {
                return XVL.formatter.format(Home.NO_DOCTORS_DUE_TO_INSURER_RESTRICTIONS);
            }
            return XVL.formatter.format(Home.NO_DOCTORS_VIDEO_VISIT_ONLY, XVL.Colors.AD_BLUE);
        } else if (Doctors.getCurrentDoctorsAvailability() == DoctorsAvailabilityEnum.NOT_AVAILABLE_BY_INSURER) {
            // Side effect on each text computation in this branch: the category filter records
            // that doctors were not available before insurer validation.
            FilterCategory.getInstance().getState().setDoctorsAvailableBeforeInsurerValidation(false);
            if (InsuranceDetails.isSearchedLocationUndefined()) {
                return XVL.formatter.format(Home.UNABLE_DETECT_LOCATION);
            }
            // A company-specific excluded-country message, filled with the country and the
            // highlight color, takes precedence over the generic blocked-country text.
            String messageForExcludedCountry = InsuranceDetails.localizeCompany(CompanyMessageEnum.MESSAGE_FOR_EXCLUDED_COUNTRY);
            if (messageForExcludedCountry != null) {
                return XVL.formatter.format(messageForExcludedCountry, DataLocation.country(), XVL.Colors.AD_BLUE);
            } else {
                return XVL.formatter.format(Wizard.BLOCKED_COUNTRY, DataLocation.country());
            }
        } else {
            return XVL.formatter.format(Home.NO_DOCTORS, XVL.Colors.AD_BLUE);
        }
    }

    /**
     * Bound to the UPDATE_BLANK action, so a posted refresh always pushes the blank results to the
     * view.
     */
    private void updateBlank() {
        updateBlank(true);
    }

    /**
     * Blank results are always recalculated. They are pushed to the view only when isExpression is
     * true, which lets keywordTypedHandler refresh them without overwriting the list it is about
     * to fill with matches.
     */
    private void updateBlank(boolean isExpression) {
        matchesHelper.calculateBlankResults();
        if (isExpression) {
            view.updateMatchResults(matchesHelper.getBlankCategoryResutls());
        }
    }

    /**
     * Any typed keyword switches the context to KEYWORD. An empty expression clears the list and
     * returns before the stored search expression is touched.
     */
    private void keywordTypedHandler(KeywordTypedAction action) {
        homeContextProvider.setType(HomeStateEnum.KEYWORD);
        if (StringUtils.isEmpty(action.getExpression())) {
            view.clearResults();
            return;
        }
        // Example: "ab" reaches the threshold of 2 and sets the support-disclaimer flag; "a"
        // leaves it as it was.
        if (action.getExpression().length() >= COUNT_OF_TYPED_LETTERS_FOR_SHOW_DISCLAIMER) {
            state.setTypedEnoughLettersForSupportDisclaimer(true);
        }
        state.setSearchExpression(action.getExpression());
        updateBlank(false);
        // With zero categories on screen no matches are pushed, and the view keeps whatever it
        // already shows.
        if (state.getNumberOfCategoriesInScreen() > 0) {
            view.updateMatchResults(matchesHelper.getMatches(action.getExpression()));
        }
    }

    /**
     * On the first keystroke after entering LOCATION state, the results are cleared and the last
     * requested location is reset. That keeps the duplicate check in updateLocation from skipping
     * text that was queried in an earlier session.
     */
    private void locationTypedHandler(LocationTypedAction action) {
        if (!homeContextProvider.isType(HomeStateEnum.LOCATION)) {
            view.clearResults();
            homeContextProvider.setType(HomeStateEnum.LOCATION);
            state.setLastLocation("");
        }
        updateLocation(action.getSearchText());
    }

    /**
     * Always records the latest text first. A request is issued only when none is in flight, the
     * text is non-empty, and it differs, ignoring case, from the last answered query. The request
     * runs 500 ms later, with this presenter passed as the schedule key, and the in-flight flag is
     * set only when the task runs.
     */
    private void updateLocation(final String searchedLocation) {
        state.setSearchedLocation(searchedLocation);
        if (!state.isLocationRequested() && !StringUtils.isEmpty(searchedLocation) &&
                !searchedLocation.equalsIgnoreCase(state.getLastLocation())) {
            XVL.device.schedule(this, 500, () -> {
                state.setLocationRequested(true);
                RestController.predictLocations(searchedLocation, null, DataLocation.latitude(),
                        DataLocation.longitude(), new RestController.Callback<List<MapsLocationDto>>() {

                    @Override
                    public void result(List<MapsLocationDto> locationDtoList) {
                        // The flag and the last location are updated before the state check, so a
                        // response arriving after the user left LOCATION still records the query
                        // but leaves the view alone.
                        state.setLocationRequested(false);
                        state.setLastLocation(searchedLocation);
                        if (homeContextProvider.isType(HomeStateEnum.LOCATION)) {
                            List<MatchResult> returnedLocations = new ArrayList<>();
                            // A null prediction list is treated as empty.
                            for (MapsLocationDto location : locationDtoList != null ? locationDtoList : Collections.<MapsLocationDto>emptyList()) {
                                returnedLocations.add(new MatchResult(location));
                            }
                            // The around-you entry is inserted at index 0, so the list always
                            // starts with it, even when there are no predictions.
                            returnedLocations.add(0, new MatchResult(MatchResult.ViewType.LOCATION_AROUND_YOU, 2000000));
                            view.updateMatchResults(returnedLocations);
                            XVL.screen.refresh();
                            // Catch-up for typing during the request: keystrokes that arrived
                            // while the flag was set were skipped, so any newer text is requested
                            // now. Example: "Ber" is requested, "Berl" is typed meanwhile; after
                            // the reply the last location is "Ber", the searched text is "Berl",
                            // and a new request follows.
                            String lastSearched = state.getSearchedLocation();
                            if (lastSearched != null && !lastSearched.equalsIgnoreCase(state.getLastLocation())) {
                                updateLocation(lastSearched);
                            }
                        }
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
                        // Clearing the flag lets later typing request again; no catch-up request
                        // is made after an error. HTTP errors switch to offline mode when it is
                        // available, and everything else goes to the callback's default error
                        // handling.
                        state.setLocationRequested(false);
                        if (error == com.belverex.language.Error.HTTP && OfflineMode.available()) {
                            OfflineMode.on();
                        } else {
                            RestController.Callback.super.error(error, message, data);
                        }
                    }
                });
            });
        }
    }

    /**
     * Analytics go out first, and they are only recorded in KEYWORD or LOCATION state. The branch
     * follows the context's current search type, not this presenter's own enum. The doctor-list
     * path stays inside that list, while the home path handles MORE, referral rules and category
     * selection. A click from the video-categories dialog goes straight to a video doctor list,
     * possibly behind the pay-under-insurer disclaimer.
     */
    private void categoryClickHandler(CategoryClickAction action) {
        sendMixpanelAnalytics(MatchResult.ViewType.CATEGORY, XVL.formatter.format(action.getCategory()));
        if (homeContextProvider.getSearchDoctorsType() == SearchDoctorsTypeEnum.DOCTOR_LIST) {
            if (action.getCategory() == Category.MORE) {
                homeContextProvider.setType(HomeStateEnum.MORE);
                DoctorsListActions.UPDATE_HEADER.post();
            } else if (action.getCategory() == Category.ONLINE_DOCTOR) {
                if (InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
                    DataLocation.showNeedLocationForVideoPopup(homeContextProvider.getPage());
                } else {
                    VideoDoctorsDialog.show(router, homeContextProvider);
                }
            } else {
                Popup.dismissAll(false);
                // Map.put replaces any category already in the URL parameters with the clicked
                // one.
                Map<String, String> parameters = DoctorsListState.getInstance().getUrl();
                parameters.put("category", action.getCategory().name());
                // Builds "doctors&key=value&..." with URL-encoded parts, and a null value yields a
                // bare key. Example: category IMAGING and types video give
                // "doctors&category=IMAGING&types=video", in the map's iteration order.
                StringBuilder prefix = new StringBuilder("doctors");
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    prefix.append("&").
                            append(XVL.formatter.encodeURL(entry.getKey())).
                            append(entry.getValue() == null ? "" : "=" + XVL.formatter.encodeURL(entry.getValue()));
                }
                router.doHyperlink(HyperlinkBuilder.builder().setPrefix(prefix.toString()).build());
                HomeActions.CLEAR_EDITORS.post();
            }
        } else {
            if (!action.isFromVideoCategoriesDialog()) {
                if (action.getCategory() == Category.MORE) {
                    router.doHyperlink(HyperlinkBuilder.builder().setPrefix("home").addParam("more").build());
                } else {
                    List<Category> subCategories = Doctors.getReferralSpecialties(action.getCategory());
                    if (CollectionUtils.isNotEmpty(subCategories)) {
                        showReferralRulePopup(action.getCategory(), subCategories);
                    } else {
                        manageCategorySelection(action.getCategory());
                    }
                }
            } else {
                // When the disclaimer call returns true, this handler stops, and the redirect is
                // reached only through the callback passed to it. A false result redirects at
                // once.
                if (InsuranceDetails.showPayUnderInsurerDisclaimer(action.getCategory(),
                        () ->
                                setSpecialityAndRedirectToDoctorList(router, action.getCategory()))
                ) {
                    return;
                }
                setSpecialityAndRedirectToDoctorList(router, action.getCategory());
            }
        }
    }

    /**
     * IMAGING skips the insurer disclaimer, the retroactive-case check and the cancelled-policy
     * check of defaultCategoryClick and redirects directly.
     */
    private void manageCategorySelection(Category category) {
        if (category == Category.IMAGING) {
            redirectToDoctorList(category);
        } else {
            defaultCategoryClick(category);
        }
    }

    /**
     * Continue re-enters manageCategorySelection for the same category; Cancel has no action
     * attached.
     */
    private void showReferralRulePopup(final Category category, List<Category> subCategories) {
        CustomizablePopup.create()
                .setSize(CustomizablePopup.Sizes.SMALL)
                .addContent(ToolsForAppointment.getReferralRuleDisclaimer(category, DataLocation.country(), subCategories))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> manageCategorySelection(category)))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL,
                        CustomizablePopup.ButtonStylesEnum.SECONDARY, null))
                .show();
    }

    /**
     * Static, so it can run from the disclaimer callback; it dismisses popups only when the shared
     * context is in doctor-list mode.
     */
    private static void setSpecialityAndRedirectToDoctorList(PageRouter router, Category category) {
        WizardForm.setDesiredSpecialty(category);
        router.doHyperlink(HyperlinkBuilder.builder().setPrefix("doctors")
                .addParam("category", category.name()).addParam("types", "video").build());
        if (PatientSharedContext.getInstance().getSearchDoctorsType() == SearchDoctorsTypeEnum.DOCTOR_LIST) {
            Popup.dismissAll(false);
        }
    }

    /**
     * Check order: the pay-under-insurer disclaimer (skipped for a selected retroactive case),
     * then the online-doctor location check, then the retroactive-appointment and cancelled-policy
     * blocks. The filter category and desired specialty are set before those blocks, so they stay
     * set even when a dialog stops the redirect.
     */
    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    private void defaultCategoryClick(Category category) {
        if (!CasesUtils.isSelectedRetroactiveCase() && InsuranceDetails.showPayUnderInsurerDisclaimer(category,
                category == Category.ONLINE_DOCTOR ? (() -> VideoDoctorsDialog.show(router, homeContextProvider))
                        : (() -> redirectToDoctorList(category)))) {
            return;
        }
        if (category == Category.ONLINE_DOCTOR) {
            if (InsuranceDetails.checkLocationForVideoAndOverrideLocationIfExists()) {
                DataLocation.showNeedLocationForVideoPopup(homeContextProvider.getPage());
            } else {
                VideoDoctorsDialog.show(router, homeContextProvider);
            }
        } else {
            // Any earlier sub-specialty selection is cleared so it does not carry over into the
            // newly chosen category.
            FilterDoctors.getInstance().getState().getSubSpecialtyFilterState().getSelectedSet().clear();
            WizardForm.setDesiredSpecialty(category);
            FilterDoctors.getInstance().getState().getCommonFilterState().setCategory(category);
            // The company name is only used in the cancelled-policy dialog; with no company it
            // falls back to an empty string.
            String nameOfCompanyNeedVerification = InsuranceDetails.company() == null ? "":InsuranceDetails.localizeCompanyName(
                    InsuranceDetails.company(), InsuranceDetails.getCurrentPackageId());
            // A selected retroactive case that already has appointment hooks blocks a new
            // selection and shows that case's id instead.
            if (CasesUtils.isSelectedRetroactiveCase()
                    && !CollectionUtils.isEmpty(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos())) {
                Dialog.create(CaseInfo.RA_CASE_CONTAINS_RA_APPOINTMENT,
                        CasesState.getInstance().getSelectedCase().getCaseId());
                return;
            }
            PersonDto person = InsuranceDetails.person();
            if (person != null && person.getStatus() == PolicyStatus.CANCELLED) {
                Dialog.create(Account.NOT_ALLOWED_PATIENT, person.getFirstName() + " " + person.getLastName(),
                        nameOfCompanyNeedVerification);
                return;
            }
            redirectToDoctorList(category);
        }
    }

    /**
     * IMAGING goes to its own page without a types parameter. Either way the video-realm request
     * flag is cleared after the navigation call.
     */
    private void redirectToDoctorList(Category category) {
        if (category == Category.IMAGING) {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("imaging").build());
        } else {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("doctors").addParam("category", category
                    .name()).addParam("types", getCategoryHyperlink(category)).build());
        }
        FilterDoctors.getInstance().getState().getCommonFilterState().setIsVideoRealmRequest(false);
    }

    /**
     * Uninsured users always get "home-clinic". A local policy ignores home visits and combines
     * only clinic with video. A non-local policy prefers home and clinic, and uses video only when
     * neither is allowed. Example: non-local with clinic and video allowed gives "clinic". Local
     * with only home allowed gives "none".
     */
    private String getCategoryHyperlink(Category category) {

        if (InsuranceDetails.insured()) {
            boolean isLocalPolicy = InsuranceDetails.isLocalPolicy();
            boolean video = HomeUtils.shouldSeeLocationType(LocationType.VIDEO_VISIT, category);
            boolean home = HomeUtils.shouldSeeLocationType(LocationType.HOME_VISIT, category);
            boolean clinic = HomeUtils.shouldSeeLocationType(LocationType.CLINIC_VISIT, category);

            if (isLocalPolicy) {
                if (clinic && video) {
                    return "clinic-video";
                } else if (video) {
                    return "video";
                } else if (clinic) {
                    return "clinic";
                } else {
                    return "none";
                }
            } else {
                if (clinic && home) {
                    return "home-clinic";
                } else if (home) {
                    return "home";
                } else if (clinic) {
                    return "clinic";
                } else if (video) {
                    return "video";
                } else {
                    return "none";
                }
            }
        } else {
            return "home-clinic";
        }

    }

    /**
     * The keyword's English text becomes the problem description no matter which path follows.
     */
    private void keywordClickHandler(KeywordClickAction action) {
        sendMixpanelAnalytics(MatchResult.ViewType.KEYWORD, XVL.formatter.format(action.getKeyword()), action.isNotAvailable(), action.isNotCovered());
        WizardForm.setProblemDescription(action.getKeyword().english());
        boolean redirect = false;
        // Each enum constant is compared to the keyword's first category, so at most one iteration
        // matches and at most one redirect happens. That needs an untranslated keyword that is
        // neither not-covered nor not-available.
        for (Category category : Category.values()) {
            if (!action.getKeyword().translate() && action.getKeyword().categories()[0].equals(category) &&
                    !action.isNotCovered() && !action.isNotAvailable()) {
                WizardForm.setDesiredSpecialty(category);
                if (homeContextProvider.getSearchDoctorsType() == SearchDoctorsTypeEnum.DOCTOR_LIST) {
                    Popup.dismissAll(false);
                }
                router.doHyperlink(HyperlinkBuilder.builder().setPrefix("doctors").addParam("category", category
                        .name()).addParam("types", "home-clinic").build());
                redirect = true;
            }
        }
        // Without a direct category redirect, the keyword is replayed as a search: inside the
        // doctor list in DOCTOR_LIST mode, otherwise through a home link carrying the keyword.
        if (!redirect) {
            if (homeContextProvider.getSearchDoctorsType() == SearchDoctorsTypeEnum.DOCTOR_LIST) {
                HomeUtils.doctorListKeywordTypedAction(homeContextProvider, XVL.formatter.format(action.getKeyword()));
            } else {
                router.doHyperlink(HyperlinkBuilder.builder().setPrefix("home").addParam("keyword", XVL.formatter.format(action.getKeyword())).build());
            }
        }
    }

    /**
     * Analytics are sent after the navigation and location refresh have been started.
     */
    private void locationAroundYouClickHandler() {
        if (homeContextProvider.getSearchDoctorsType() == SearchDoctorsTypeEnum.DOCTOR_LIST) {
            doctorListLocationAroundYouClickHandler();
        } else {
            homeLocationAroundYouClickHandler();
        }
        sendMixpanelAnalytics(MatchResult.ViewType.LOCATION_AROUND_YOU, "");
    }

    /**
     * Stays in the doctor list: the location override is dropped, the location refreshed, popups
     * dismissed and the editors cleared.
     */
    private void doctorListLocationAroundYouClickHandler() {
        DataLocation.clearOverride();
        DataLocation.updateLocationAndPushesData(true);
        Popup.dismissAll(false);
        HomeActions.CLEAR_EDITORS.post();
    }

    /**
     * Navigates to the home doctors view first, then drops the override and refreshes the
     * location.
     */
    private void homeLocationAroundYouClickHandler() {
        router.doHyperlink(HyperlinkBuilder.builder().setPrefix("home").addParam("doctors").build());
        DataLocation.clearOverride();
        DataLocation.updateLocationAndPushesData(true);
    }

    public void noDoctorsBySearchedKeywordClickHandler() {
        router.doHyperlink(HyperlinkBuilder.builder().setPrefix("contact-center").build());
    }

    /**
     * The selection is replaced with exactly the clicked sub-specialty, and the doctor list is
     * flagged so it notices the change.
     */
    private void subSpecialtyClickHandler(SubSpecialityClickAction action) {
        FilterDoctors filterDoctors = FilterDoctors.getInstance();
        filterDoctors.getState().getSubSpecialtyFilterState().getSelectedSet().clear();
        filterDoctors.getState().getSubSpecialtyFilterState().getSelectedSet().add(action.getSubSpeciality());
        DoctorsListState.getInstance().setSubCategoryChanged(true);

        if (action.getSubSpeciality().getSpeciality() == Category.IMAGING) {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("imaging").build());
        } else {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("doctors")
                    .addParam("category", action.getSubSpeciality().getSpeciality().name())
                    .addParam("types", getSubSpecialtyHyperlink()).build());
        }
    }

    /**
     * Decided only from the policy's clinic and video flags, unlike getCategoryHyperlink, and home
     * visits are never offered. Example: clinic allowed and video not gives "clinic"; neither
     * gives "none".
     */
    private String getSubSpecialtyHyperlink() {
        if (InsuranceDetails.policy().getCanUseClinicVisits() && InsuranceDetails.policy().getCanUseVideoVisits()) {
            return "clinic-video";
        } else if (InsuranceDetails.policy().getCanUseVideoVisits() && !InsuranceDetails.policy().getCanUseClinicVisits()) {
            return "video";
        } else if (!InsuranceDetails.policy().getCanUseVideoVisits() && InsuranceDetails.policy().getCanUseClinicVisits()) {
            return "clinic";
        }
        return "none";
    }

    /**
     * The profile's first listed specialty becomes the filter category; an empty specialty list
     * leaves the current category unchanged.
     */
    public void doctorViewClickHandler(DoctorViewClickAction action) {
        if (!action.getProfileDto().getSpecialty().isEmpty()) {
            FilterDoctors.getInstance().getState().getCommonFilterState().setCategory
                    (action.getProfileDto().getSpecialty().get(0));
        }
        router.doHyperlink(HyperlinkBuilder.builder().setPrefix("doctor-profile")
                .addParam("id", action.getProfileDto().getProfileId()).build());
    }

    private void locationClickHandler(LocationClickAction action) {
        sendMixpanelAnalytics(MatchResult.ViewType.LOCATION, action.getLocation().getTitle());
        // Home mode gets the home follow-up; every other search type gets the doctor-list
        // follow-up.
        Consumer<MapsLocationDto> afterClickAction = homeContextProvider.getSearchDoctorsType() == SearchDoctorsTypeEnum.HOME ?
                afterLocationClickActionForHome() : afterLocationClickActionForDoctorList();
        HomeUtils.locationClickHandler(action.getLocation(), afterClickAction);
    }

    /**
     * Navigates to the home doctors view, then applies the chosen location and saves it to the
     * user with an empty completion callback.
     */
    private Consumer<MapsLocationDto> afterLocationClickActionForHome() {
        return dto -> {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("home").addParam("doctors").build());
            DataLocation.overrideFromMapsDto(dto);
            User.updateUserLocation(() -> {
            });
        };
    }

    /**
     * Applies the location and clears the editors at once, and dismisses popups only in the
     * completion callback of the user update.
     */
    private Consumer<MapsLocationDto> afterLocationClickActionForDoctorList() {
        return dto -> {
            DataLocation.overrideFromMapsDto(dto);
            User.updateUserLocation(() -> Popup.dismissAll(false));
            HomeActions.CLEAR_EDITORS.post();
        };
    }

    /**
     * Convenience overload for clicks that carry no availability or coverage reason.
     */
    private void sendMixpanelAnalytics(MatchResult.ViewType type, String item) {
        sendMixpanelAnalytics(type, item, false, false);
    }

    /**
     * Only KEYWORD and LOCATION clicks are tracked. Keywords report the search expression as a
     * "symptom". Every other type reports the searched location, as "location" for the location
     * types and "speciality" otherwise. The event is sent 1000 ms later and reads the click
     * counter at that moment.
     */
    private void sendMixpanelAnalytics(MatchResult.ViewType type, String item, boolean isNotAvailable, boolean isNotCovered) {
        if (!homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION)) {
            return;
        }
        state.setClickCounter(state.getClickCounter() + 1);
        final String searched;
        final String searchType;
        if (type == MatchResult.ViewType.KEYWORD) {
            searched = state.getSearchExpression();
            searchType = "symptom";
        } else {
            searchType = type == MatchResult.ViewType.LOCATION || type == MatchResult.ViewType.LOCATION_AROUND_YOU ? "location" : "speciality";
            searched = state.getSearchedLocation();
        }
        // Strips commas and brace tokens that hold one character. Example: "{a}Heart, lungs"
        // becomes "aHeart lungs" minus the token, giving "Heart lungs".
        final String found = type == MatchResult.ViewType.LOCATION_AROUND_YOU ? Home.SHOW_LOCATION_AROUND.english() : item.replaceAll("\\{.\\}|,", "");
        // Not-available takes precedence over not-covered; with neither, the literal text "null"
        // is sent.
        final String reason = isNotAvailable ? Home.NOT_AVAILABLE_SPECIALITY.english() : isNotCovered ? Home.NOT_COVERED_SPECIALITY.english() : "null";
        XVL.device.schedule(1000, () -> {
            MixpanelEvents.searchInteraction(searched, searchType, found, reason, state.getClickCounter(),
                    searchDoctorsTypeEnum == SearchDoctorsTypeEnum.HOME ? "home" : "doctors", DataLocation.city(), DataLocation.country(), FilterDoctors.getInstance().getState().getCommonFilterState().getCategory());
            // Non-keyword events reset the counter after sending, so consecutive keyword clicks
            // keep accumulating until some other kind of click is sent.
            if (type != MatchResult.ViewType.KEYWORD) {
                state.setClickCounter(0);
            }
        });
    }

    @Override
    public boolean isActive() {
        return searchDoctorsTypeEnum == PatientSharedContext.getInstance().getSearchDoctorsType();
    }

    /**
     * The four HomeActions entries bind handlers that take no arguments; each class-keyed entry
     * passes the posted action object to its handler.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(HomeActions.UPDATE_RESULT_VIEW, this::updateView);
        registerActionHandler(HomeActions.UPDATE_BLANK, this::updateBlank);
        registerActionHandler(HomeActions.CLICK_LOCATION_AROUND_YOU, this::locationAroundYouClickHandler);
        registerActionHandler(HomeActions.CLICK_NO_DOCTORS_BY_SEARCHED_KEYWORD, this::noDoctorsBySearchedKeywordClickHandler);

        registerActionHandler(KeywordTypedAction.class, this::keywordTypedHandler);
        registerActionHandler(LocationTypedAction.class, this::locationTypedHandler);
        registerActionHandler(CategoryClickAction.class, this::categoryClickHandler);
        registerActionHandler(KeywordClickAction.class, this::keywordClickHandler);

        registerActionHandler(SubSpecialityClickAction.class, this::subSpecialtyClickHandler);
        registerActionHandler(DoctorViewClickAction.class, this::doctorViewClickHandler);
        registerActionHandler(LocationClickAction.class, this::locationClickHandler);
    }

    /**
     * Stores the initialized view; this must happen before any registered handler that touches the
     * view is triggered.
     */
    @Override
    public void setView(ResultView view) {
        this.view = VisualComponent.initialize(view);
    }
}
