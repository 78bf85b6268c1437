/*
 * The page behind the patient home screen. The constructor builds one HomeContextProvider, hands
 * it to both the view and the presenter, registers them through BaseMvp, and then binds its
 * orientation check to this page. Each update checks the user, applies an insurer default
 * location, and then posts HomeActions in order: the doctor count, then either a typed keyword or
 * location or a reset of the state type, and UPDATE_VIEW last. Analytics are gated by
 * MixpanelEvents.isSendEvent. open re-arms that flag, and sendMixpanelAnalytics clears it after
 * one send in NORMAL state.
 */
package com.belverex.home.homeview.patientview;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.filters.categoryfielter.FilterCategory;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.belverex.home.homeview.patientview.actions.KeywordTypedAction;
import com.belverex.home.homeview.patientview.actions.LocationTypedAction;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.shared.PatientSharedContext;
import com.belverex.language.Category;
import com.belverex.menus.HomeMarker;
import com.zenrarex.xvl.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePatientController extends Page implements HomeMarker {

    /**
     * PREFIX_HOME names this page's route and is the target of shouldSkipBack; PREFIX_MORE,
     * PREFIX_KEYWORD and PREFIX_LOCATION are keys looked up in the update data map.
     */
    public static final String PREFIX_HOME = "home";
    public static final String PREFIX_HOME_PROFILE_AS_PATIENT = "home&doctors";
    public static final String PREFIX_DOCTORS = "doctors";
    public static final String PREFIX_MORE = "more";
    public static final String PREFIX_KEYWORD = "keyword";
    public static final String PREFIX_LOCATION = "location";
    public static final String HIGHLIGHT_START = "<font color=\"#3796D1\">";
    public static final String HIGHLIGHT_END = "</font>";
    private final HomeContextProvider homeContextProvider;

    private final HomeState state;
    private final HomePatientPresenter presenter;
    private final HomePatientView view;

    public HomePatientController() {
        // The search type is set here and again at the start of every update.
        PatientSharedContext.getInstance().setSearchDoctorsType(SearchDoctorsTypeEnum.HOME);
        homeContextProvider = new HomeContextProvider(this);
        // A shared singleton, also read by the analytics code through
        // isDisplayOnlineDoctorCategory.
        state = HomeState.getINSTANCE();
        view = new HomePatientViewImpl(new PageRouter(PREFIX_HOME, this), homeContextProvider);
        presenter = new HomePatientPresenter(homeContextProvider);
        BaseMvp.register(presenter, view);
        // Set after the view and presenter are created; visibility rules call isPortrait only when
        // they are evaluated.
        homeContextProvider.setPortraitProvider(this::isPortrait);

    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean update(Map<String, String> data) {
        PatientSharedContext.getInstance().setSearchDoctorsType(SearchDoctorsTypeEnum.HOME);
        // Nothing is posted and false is returned while the user is invalid or appointments have
        // not loaded.
        if (!User.isValid() || UserDetails.appointments() == null) {
            return false;
        }
        // Runs before any action is posted, so every handler below sees the insurer's default
        // location when one applies.
        setLocationDefinedByInsurer();
        HomeActions.UPDATE_COUNT_OF_DOCTORS.post();
        // A keyword wins over a location: data holding both keys posts only KeywordTypedAction,
        // and neither branch changes the state type.
        if (data.containsKey(PREFIX_KEYWORD)) {
            new KeywordTypedAction(data.get(PREFIX_KEYWORD)).post();
        } else if (data.containsKey(PREFIX_LOCATION)) {
            new LocationTypedAction(data.get(PREFIX_LOCATION)).post();
        } else {
            // "more" switches to MORE only in portrait; in landscape the same data falls back to
            // NORMAL.
            if (data.containsKey(PREFIX_MORE) && isPortrait()) {
                homeContextProvider.setType(HomeStateEnum.MORE);
            } else {
                homeContextProvider.setType(HomeStateEnum.NORMAL);
            }
            // Blank results and editors are cleared only when no keyword or location was supplied.
            HomeActions.UPDATE_BLANK.post();
            HomeActions.CLEAR_EDITORS.post();
        }
        // Posted after the state type is settled, so the presenter's repaint and the visibility
        // rules see the final type.
        HomeActions.UPDATE_VIEW.post();
        ToolsForAppointment.startRefreshTimer(this);

        // Runs after the view actions; it sends only in NORMAL state and only while the flag is
        // still set.
        sendMixpanelAnalytics(data);
        return true;
    }

    @Override
    protected void onResize(float v, float v1) {
        // Any resize can change orientation, so a full view update is posted before the base class
        // handles it.
        HomeActions.UPDATE_VIEW.post();
        super.onResize(v, v1);
    }

    @Override
    public void open() {
        // Re-arms analytics so the next update in NORMAL state sends exactly one event; the
        // support disclaimer typing flag is also reset.
        MixpanelEvents.isSendEvent = true;
        state.setTypedEnoughLettersForSupportDisclaimer(false);
    }

    @Override
    public boolean shouldSkipBack() {
        // From any state other than NORMAL, back navigates to the home route and consumes the
        // press; in NORMAL the default back handling proceeds.
        if (!homeContextProvider.isType(HomeStateEnum.NORMAL)) {
            hyperlink(PREFIX_HOME);
            return true;
        }
        return false;
    }

    private void setLocationDefinedByInsurer() {
        final InsuranceCompanyDto company = InsuranceDetails.company();
        // A zero coordinate counts as unset: latitude 0 with longitude 10 is not applied. An
        // existing location is never overwritten.
        if ((company != null)
                && (!DataLocation.available())
                && (company.getDefaultLatitude() != 0)
                && (company.getDefaultLongitude() != 0)) {
            DataLocation.DEFAULT.set(company.getDefaultLatitude(), company.getDefaultLongitude());
        }
    }

    private void sendMixpanelAnalytics(Map<String, String> data) {
        // The flag is cleared after either branch, so later updates send nothing until open runs
        // again.
        if (homeContextProvider.isType(HomeStateEnum.NORMAL) && MixpanelEvents.isSendEvent) {
            // When neither the selected nor the device country is known, only the no-location
            // event is sent.
            if ((DataLocation.country() == null) && (DataLocation.deviceCountry() == null)) {
                MixpanelEvents.homeWithoutLocation(MixpanelAnalytics.Utils
                        .getSourcePage(data));
            } else {
                List<Category> categuryList = new ArrayList<>();
                // Only categories with at least one doctor are listed; for example counts of 3 and
                // 0 give a one-item list.
                for (Map.Entry<Category, Integer> entry : FilterCategory
                        .getInstance().getState().getCountOfDoctorsPerCategory().entrySet()) {
                    if (entry.getValue() >= 1) {
                        categuryList.add(entry.getKey());
                    }
                }
                // The online doctor category is appended when the shared state says it is
                // displayed, even though it is absent from the count map.
                if (state.isDisplayOnlineDoctorCategory()) {
                    categuryList.add(Category.ONLINE_DOCTOR);
                }
                // The action text is sent only when the call-us button is visible, and the literal
                // "null" otherwise; the company id is sent when insured, and "private" otherwise.
                MixpanelEvents.findDoctor(
                        MixpanelAnalytics.Utils
                                .getSourcePage(data),
                        categuryList,
                        categuryList.size(),
                        homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.CALL_US_BUTTON)
                                ? MixpanelAnalytics.Utils
                                .formatValue(UserDetails.getActionText())
                                : "null",
                        UserDetails.getActionRemainingTime(),
                        InsuranceDetails.insured()
                                ? String.valueOf(InsuranceDetails.company()
                                .getCompanyId())
                                : "private",
                        MixpanelAnalytics.Utils.getHomeType(categuryList),
                        homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.OPERATED_BY_LOGO));
            }
            MixpanelEvents.isSendEvent = false;
        }
    }
}
