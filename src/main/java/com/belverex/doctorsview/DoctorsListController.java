/*
 * Page controller for the doctors list, driven by URL parameters. The constructor links a
 * presenter and a view through BaseMvp, and both share the singleton DoctorsListState. Each update
 * stores the URL and checks for changed category, device location, subscriber, company and
 * patient, which may reload filters from local storage or flag userConditionsChanged. It then sets
 * map mode and the visit types from the "types" parameter, redirecting through hyperlink when that
 * parameter is absent. When the state asks to skip, update returns false early.
 */
package com.belverex.doctorsview;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.PersonDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.doctorsview.actions.DoctorsListHyperlinkAction;
import com.belverex.filters.core.FilterState;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.shared.PatientSharedContext;
import com.belverex.language.Category;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class DoctorsListController extends Page {
    public static final int UPDATING_DELAY_MILLISECONDS = 10;
    /**
     * URL keys and values; the "types" value is matched by substring, so combined values such as
     * "clinic-video" select several types.
     */
    public static final String PREFIX_DOCTORS = "doctors";
    public static final String PREFIX_MAP = "map";
    public static final String PREFIX_CATEGORY = "category";
    public static final String PREFIX_TYPES = "types";
    public static final String PREFIX_TYPES_NONE = "none";
    public static final String PREFIX_TYPES_HOME = "home";
    public static final String PREFIX_TYPES_CLINIC = "clinic";
    public static final String PREFIX_TYPES_VIDEO = "video";
    public static final String PREFIX_TYPES_CLINIC_VIDEO = "clinic-video";
    public static final String PREFIX_TYPES_HOME_CLINIC = "home-clinic";

    private final DoctorsListState state;
    private final DoctorsListView doctorsLIstView;
    private final DoctorsListPresenter presenter;

    public DoctorsListController() {
        // Set here and again on every update, so the search type is reset even when another screen
        // changed it in between.
        PatientSharedContext.getInstance().setSearchDoctorsType(SearchDoctorsTypeEnum.DOCTOR_LIST);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        state = DoctorsListState.getInstance();
        doctorsLIstView = new DoctorsListViewImpl(this);
        presenter = new DoctorsListPresenter(state);
        BaseMvp.register(presenter, doctorsLIstView);
    }

    @Override
    public void initialize() {
        doctorsLIstView.layoutView();
        // Seeds the stored coordinates so the first onLocationChanged compares against the current
        // position.
        state.setLatitude(DataLocation.latitude());
        state.setLongitude(DataLocation.longitude());
        // Any DoctorsListHyperlinkAction posted elsewhere is routed to this page's hyperlink.
        NotificationCenter.register(DoctorsListHyperlinkAction.class, action -> hyperlink(action.getHyperlink()));
    }

    @Override
    public void open() {
        super.open();
        MixpanelEvents.isSendEvent = true;
        DoctorsListState.getInstance().setDoctorListInitialized(true);
    }

    @Override
    public boolean update(Map<String, String> parms) {
        PatientSharedContext.getInstance().setSearchDoctorsType(SearchDoctorsTypeEnum.DOCTOR_LIST);
        state.setUrl(parms);
        // The page presenter is active only while the filter popup is not shown. This runs before
        // the skip check, so it updates even when the rest is skipped.
        state.getFilter().getState().getCommonFilterState().setPagePresenterActive(!state.isFilterPopupPresented());
        if (state.isShouldSkipDoctorListUpdate()) {
            return false;
        }
        state.getFilter().getFilterUtils().validateLocationsVisibility();
        onConditionsChanged(parms);
        // Map mode needs both a "map" key in the URL and device map support.
        state.setMapView(parms.containsKey(PREFIX_MAP) && XVL.device.mapsAvailable());
        parseLocationsFromURL(parms);
        // When this InsuranceDetails check fails for the current video-realm flag, the page
        // redirects to the home type but still returns true.
        if (!InsuranceDetails.isLocationSetForTokenForced(state.getFilter().getState().isVideoRealm())) {
            hyperlink(PREFIX_TYPES_HOME);
        }

        return true;
    }

    private void onConditionsChanged(Map<String, String> parms) {
        onCategoryChanged(parms);
        onLocationChanged();
        onUserChanged();
        onCompanyChanged();
        onPatientChanged();
    }

    private void parseLocationsFromURL(Map<String, String> parms) {
        if (parms.containsKey(PREFIX_TYPES)) {
            // Substring matching: "clinic-video" yields clinic and video, and "home-clinic" yields
            // home and clinic.
            boolean clinic = parms.get(PREFIX_TYPES).contains(PREFIX_TYPES_CLINIC);
            boolean home = parms.get(PREFIX_TYPES).contains(PREFIX_TYPES_HOME);
            boolean video = parms.get(PREFIX_TYPES).contains(PREFIX_TYPES_VIDEO);
            FilterState<LocationType> locations = state.getFilter().getState().getLocationFilterState();
            // The set is cleared first, so only the types named in the URL stay selected.
            locations.getSelectedSet().clear();
            if (clinic) {
                locations.getSelectedSet().add(LocationType.CLINIC_VISIT);
            }
            if (home) {
                locations.getSelectedSet().add(LocationType.HOME_VISIT);
            }
            if (video) {
                locations.getSelectedSet().add(LocationType.VIDEO_VISIT);
            }
            // The repaint is posted inside screen.animate, after the selection has changed.
            XVL.screen.animate(() -> DoctorsListActions.REPAINT_DOCTORS_LIST.post());
            return;
        }

        if (!PREFIX_TYPES_NONE.equals(parms.get(PREFIX_TYPES))) {
            if (state.getCategory() != null) {
                // Without a "types" parameter, a known category redirects to the same category
                // with home-clinic types; otherwise the redirect goes to the home type.
                hyperlink(
                    HyperlinkBuilder.builder()
                        .setPrefix(PREFIX_DOCTORS)
                        .addParam(PREFIX_CATEGORY, state.getCategory().name())
                        .addParam(PREFIX_TYPES, PREFIX_TYPES_HOME_CLINIC)
                        .build()
                        .getURL());
                return;
            }
            hyperlink(PREFIX_TYPES_HOME);
        }
    }

    private void onLocationChanged() {
        // The exact comparison means any change in either coordinate stores the new position and
        // flags the user conditions as changed.
        if (DataLocation.latitude() != state.getLatitude() || DataLocation.longitude() != state.getLongitude()) {
            state.setLatitude(DataLocation.latitude());
            state.setLongitude(DataLocation.longitude());
            state.setUserConditionsChanged(true);
        }
    }

    private void onCategoryChanged(Map<String, String> parms) {
        // Finds the category whose name equals the URL parameter; if none matches, the state is
        // left unchanged. Filters reload only when the category actually differs, but the common
        // filter category is set on every match.
        for (Category category : Category.values()) {
            if (category.name().equals(parms.get(PREFIX_CATEGORY))) {
                if (category != state.getCategory()) {
                    state.setUserConditionsChanged(true);
                    state.getFilter().getFilterUtils().fetchFilterStateFromLocalStorage();
                }
                state.getFilter().getState().getCommonFilterState().setCategory(category);
                state.setCategory(category);
                break;
            }
        }
    }

    private void onUserChanged() {
        // A different subscriber flags changed conditions and reloads the saved filters for that
        // subscriber.
        if (UserDetails.subscriberId() != state.getCurrentSubscriberId()) {
            state.setCurrentSubscriberId(UserDetails.subscriberId());
            state.setUserConditionsChanged(true);
            state.getFilter().getFilterUtils().fetchFilterStateFromLocalStorage();
        }
    }

    private void onCompanyChanged() {
        boolean isInsuredClient = InsuranceDetails.insured();
        // A company id of 0 stands for an uninsured client. Example: a client moving from
        // uninsured to insured with company 7 stores 7 and reloads filters; unlike a user change,
        // this does not set userConditionsChanged.
        if (!isInsuredClient && state.getCurrentCompanyId() != 0 ||
            isInsuredClient && InsuranceDetails.company().getCompanyId() != state.getCurrentCompanyId()) {
            state.setCurrentCompanyId(!isInsuredClient ? 0 : InsuranceDetails.company().getCompanyId());
            state.getFilter().getFilterUtils().fetchFilterStateFromLocalStorage();
        }
    }

    private void onPatientChanged() {
        PersonDto person = InsuranceDetails.person();
        // A null person means the main user, who is stored as patient id 0; switching to or
        // between other persons reloads the filters.
        boolean isMainUser = person == null;
        if (isMainUser && state.getCurrentPatientId() != 0 ||
            !isMainUser && InsuranceDetails.person().getPersonId() != state.getCurrentPatientId()) {
            state.setCurrentPatientId(isMainUser ? 0 : InsuranceDetails.person().getPersonId());
            state.getFilter().getFilterUtils().fetchFilterStateFromLocalStorage();
        }
    }
}
