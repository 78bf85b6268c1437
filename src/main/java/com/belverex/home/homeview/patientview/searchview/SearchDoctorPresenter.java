/*
 * Drives the doctor-search bar on the patient home screen. setupElementsVisibilityRules registers
 * visibility rules for the search elements with the shared HomeContextProvider. The handlers
 * registered in onLoadModule react to posted actions by writing text, placeholders and the back
 * icon into a SearchDoctorView. Every handler writes through the view field, so setView must have
 * run before any action arrives. Each rule is a lambda that the provider evaluates later, so it
 * reads the home state, user and location data current at that moment, not at registration.
 */
package com.belverex.home.homeview.patientview.searchview;

import com.belverex.components.Icons;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.patientview.actions.KeywordTypedAction;
import com.belverex.home.homeview.patientview.actions.LocationTypedAction;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.shared.PatientSharedContext;
import com.belverex.language.Home;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;
import lombok.RequiredArgsConstructor;

import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.data.DoctorsAvailabilityEnum.VIDEO_ONLY_BY_INSURER;
import static com.belverex.home.homeview.patientview.actions.HomeActions.CLEAR_EDITORS;
import static com.belverex.home.homeview.patientview.actions.HomeActions.UPDATE_POLICY_DROPDOWN;
import static com.belverex.home.homeview.patientview.actions.HomeActions.UPDATE_SEARCH_GROUP;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.BACK_BUTTON;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.KEYWORD_EDITOR;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.LOCATION_SEARCH;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.POLICY_DROPDOWN;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.SPECIALTY_SEARCH;
import static com.belverex.home.homeview.patientview.logic.HomeStateEnum.KEYWORD;
import static com.belverex.home.homeview.patientview.logic.HomeStateEnum.LOCATION;
import static com.belverex.home.homeview.patientview.logic.HomeStateEnum.MORE;
import static com.belverex.home.homeview.patientview.logic.HomeStateEnum.STARTUP;

@RequiredArgsConstructor
public class SearchDoctorPresenter implements BaseMvp.Presenter<SearchDoctorView> {

    /**
     * The search mode this presenter serves; isActive is true only while the shared patient
     * context reports the same mode.
     */
    private final SearchDoctorsTypeEnum searchDoctorsTypeEnum;
    private final HomeContextProvider homeContextProvider;
    /**
     * Set only by setView; stays null until then.
     */
    private SearchDoctorView view;

    @Override
    public void setupElementsVisibilityRules() {
        // The policy dropdown is shown only to registered users, and only outside the KEYWORD,
        // LOCATION and MORE states, which are exactly the states that show the back button.
        homeContextProvider.setElementRule(POLICY_DROPDOWN, VISIBLE,
                () -> (User.isRegistered() && !homeContextProvider.isType(KEYWORD, LOCATION, MORE)));

        // Location search is hidden only in STARTUP; it does not depend on location data, unlike
        // the specialty and keyword rules.
        homeContextProvider.setElementRule(LOCATION_SEARCH, VISIBLE,
                () -> !homeContextProvider.isType(STARTUP));

        // Specialty search needs three conditions together: availability is not
        // VIDEO_ONLY_BY_INSURER, location data is available, and the state is not STARTUP. Failing
        // any one hides it.
        homeContextProvider.setElementRule(SPECIALTY_SEARCH, VISIBLE,
                () -> Doctors.getCurrentDoctorsAvailability() != VIDEO_ONLY_BY_INSURER
                        && DataLocation.available()
                        && !homeContextProvider.isType(STARTUP));

        homeContextProvider.setElementRule(BACK_BUTTON, VISIBLE,
                () -> homeContextProvider.isType(KEYWORD, LOCATION, MORE));

        // The keyword editor uses the same state and location checks as the specialty group,
        // without the availability check.
        homeContextProvider.setElementRule(KEYWORD_EDITOR, VISIBLE,
                () -> !homeContextProvider.isType(STARTUP) && DataLocation.available());
    }

    @Override
    public boolean isActive() {
        return searchDoctorsTypeEnum == PatientSharedContext.getInstance().getSearchDoctorsType();
    }

    @Override
    public void onLoadModule() {
        // UPDATE_SEARCH_GROUP triggers a full refresh through updateView. The two typed-action
        // classes are routed by type to their handlers.
        registerActionHandler(UPDATE_SEARCH_GROUP, this::updateView);
        registerActionHandler(CLEAR_EDITORS, this::clearEditors);
        registerActionHandler(LocationTypedAction.class, this::locationTypedHandler);
        registerActionHandler(KeywordTypedAction.class, this::keywordTypedHandler);
    }

    private void locationTypedHandler(LocationTypedAction action) {
        // Outside the LOCATION state, non-empty typed text always replaces the editor text. Empty
        // text falls back to the current location title, which is then selected whole so the next
        // keystroke replaces it. If the text is empty and the title is null, the editor is left as
        // it is.
        if (!homeContextProvider.isType(LOCATION)) {
            if (!StringUtils.isEmpty(action.getSearchText())) {
                view.setLocationEditorText(action.getSearchText());
            } else if (DataLocation.title() != null) {
                view.setLocationEditorText(DataLocation.title());
                view.locationEditorSelectAll();
            }
        } else {
            // In the LOCATION state the editor is written only when it lacks focus, so text the
            // user is still typing is not overwritten.
            view.setLocationEditorIfNotFocused(action.getSearchText());
        }
    }

    private void keywordTypedHandler(KeywordTypedAction action) {
        // A typed keyword moves the home state to KEYWORD and empties the location editor before
        // the keyword editor is synced.
        homeContextProvider.setType(KEYWORD);
        view.setLocationEditorText(null);
        view.setKeywordEditorIfNotFocused(action.getExpression());
    }

    private void updateBackButton() {
        // A back-icon name from the user details takes precedence; TOP_BACK is used only when none
        // is set.
        if (UserDetails.topBackIcon() != null) {
            view.setBackButtonResource(Icons.valueOf(UserDetails.topBackIcon()));
        } else {
            view.setBackButtonResource(Icons.TOP_BACK);
        }
    }

    private void setSpecialtyEditorPlaceholder() {
        view.setSpecialtyEditorPlaceholder(InsuranceDetails.isLocalPolicy()
                ? Home.NEED_HINT_LOCAL : Home.NEED_HINT);
    }

    private void setLocationEditorPlaceholder() {
        String placeholder;
        // Order of choice: in the LOCATION state, the search prompt. Otherwise the location title,
        // if location data is available and titled. Otherwise SHOWING_LOCATION_AROUND when data is
        // available, else the search prompt. For example, available data with a null title gives
        // SHOWING_LOCATION_AROUND.
        if (homeContextProvider.isType(LOCATION)) {
            placeholder = XVL.formatter.format(Home.SEARCH_PLACEHOLDER);
        } else if (DataLocation.available() && DataLocation.title() != null) {
            placeholder = DataLocation.title();
        } else {
            placeholder = XVL.formatter.format(DataLocation.available()
                    ? Home.SHOWING_LOCATION_AROUND : Home.SEARCH_PLACEHOLDER);
        }
        view.setLocationEditorPlaceholder(placeholder);
    }

    private void updateView() {
        // The policy dropdown is refreshed by its own action. Visibility is applied last, so the
        // alpha values reflect the rules once everything else is updated.
        UPDATE_POLICY_DROPDOWN.post();
        setSpecialtyEditorPlaceholder();
        setLocationEditorPlaceholder();
        updateBackButton();
        view.setupElementsVisibility();
    }

    private void clearEditors() {
        view.clearEditors();
    }

    @Override
    public void setView(SearchDoctorView view) {
        // The view is stored as returned by VisualComponent.initialize rather than as passed in.
        this.view = VisualComponent.initialize(view);
    }

}
