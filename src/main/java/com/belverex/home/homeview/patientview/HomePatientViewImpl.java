/*
 * Builds the patient home screen as a column-laid scroll container. initElements creates the child
 * views and registers the search and results presenters with their views, then setupMeasurements
 * attaches the children in order: top spacer, header, search, results and bottom menu. Visibility
 * of the menu bar, burger button, header, bottom gap and globe image follows the VISIBLE rules
 * read from HomeContextProvider. Whether the page scrolls depends on the height recorded in
 * onResize, and that same check also sizes the results view. initElements must run before the
 * other setup and update methods, because the child fields stay null until then.
 */
package com.belverex.home.homeview.patientview;

import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.Doctors;
import com.belverex.data.User;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.homeview.patientview.resultview.ResultPresenter;
import com.belverex.home.homeview.patientview.resultview.ResultViewImpl;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorPresenter;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorViewImpl;
import com.belverex.insurance.patientlistview.PatientListState;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;
import com.belverex.insurance.policylistview.PolicyListState;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.LandscapeMenuBar;
import com.belverex.menus.SideMenuButton;
import com.belverex.menus.TopNavigationBar;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class HomePatientViewImpl extends Scroll implements HomePatientView {

    /**
     * Serves both as the height below which the landscape page becomes scrollable and as the
     * scroll area size once it does.
     */
    public static final int LANDSCAPE_MINIMUM_VIEW_HEIGHT_PX = 675;
    public static final int MOBILE_MINIMUM_VIEW_HEIGHT_PX = 570;
    public static final int LANDSCAPE_TOP_NAVIGATION_HEIGHT_PX = 55;
    /**
     * Fixed results height used only while isScrollableView is true; otherwise the results view
     * flexes.
     */
    public static final int RESULTS_SCROLLABLE_HEIGHT_PX = 435;
    public static final int MOBILE_TOP_NAVIGATION_HEIGHT_PX = 30;

    private LandscapeMenuBar menuBar;
    private Image backgroundImage;
    private Image globalImage;
    private HomeHeaderView headerView;
    private SideMenuButton burgerMenuButton;
    private ResultViewImpl resultsView;
    private SearchDoctorViewImpl searchDoctorView;

    private BottomMenuPopup bottomMenu;
    private View bottomGap;
    private SearchDoctorPresenter searchDoctorPresenter;
    private ResultPresenter resultPresenter;
    /**
     * Height from the latest onResize; it starts at 0, so before the first resize the height test
     * in isScrollableView passes.
     */
    private float lastHeight;
    private final HomeContextProvider homeContextProvider;
    private final PageRouter router;

    /**
     * Stores the collaborators only; no child view exists until initElements runs.
     */
    public HomePatientViewImpl(PageRouter router, HomeContextProvider homeContextProvider) {
        this.router = router;
        this.homeContextProvider = homeContextProvider;
    }

    @Override
    public void initElements() {
        // The view attaches itself to the page before creating children, using a height callback
        // that is re-evaluated on each measurement.
        setParent(homeContextProvider.getPage(), getViewLayoutParams());
        (backgroundImage = new Image()).setParent(this);
        menuBar = LandscapeMenuBar.create(homeContextProvider.getPage(), homeContextProvider.getPage());
        (burgerMenuButton = new SideMenuButton(homeContextProvider.getPage())).setParent(this);
        headerView = new HomeHeaderView(homeContextProvider);
        searchDoctorView = new SearchDoctorViewImpl(router, homeContextProvider);
        // Each presenter is created with the HOME search type and registered with its view, so
        // both halves are bound before they are laid out.
        BaseMvp.register(searchDoctorPresenter = new SearchDoctorPresenter(
                SearchDoctorsTypeEnum.HOME, homeContextProvider), searchDoctorView);
        resultsView = new ResultViewImpl(router, homeContextProvider);
        BaseMvp.register(resultPresenter = new ResultPresenter(SearchDoctorsTypeEnum.HOME, homeContextProvider, router),
                resultsView);
        bottomMenu = new BottomMenuPopup(homeContextProvider.getPage(), homeContextProvider.getPage());
        bottomGap = new View().setBackground(XVL.Colors.WHITE);
        (globalImage = new Image().setMode(BaseImage.Mode.FILL)).setParent(this);
    }

    @Override
    public void setupMeasurements() {
        // Spacer that pushes content below the top navigation: TopNavigationBar.overrun() plus 30
        // px in portrait or 55 px in landscape.
        new View().setParent(this, (width, height) -> BaseGroup.Measurements
                .flexWidthWithHeight(TopNavigationBar.overrun() + (homeContextProvider.isPortrait()
                         ? MOBILE_TOP_NAVIGATION_HEIGHT_PX : LANDSCAPE_TOP_NAVIGATION_HEIGHT_PX), Unit.PX));
        headerView.setParent(this, headerView.getLayoutParams());
        searchDoctorView.setParent(this, searchDoctorView.getLayoutParams());
        // Uses a callback rather than fixed params so the results height tracks the current
        // scrollable state.
        resultsView.setParent(this, getResultsLayoutParams());
        bottomMenu.setParent(this, (width, height) -> BaseGroup.Measurements
                .flexWidthWithHeight(BottomMenuPopup.height(), Unit.PX));
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setAlignment(MainAxisAlignment.TOP_CENTER);
        setViewBackground(XVL.Colors.WHITE);
    }

    @Override
    public void setViewBackground(Color color) {
        backgroundImage.setBackground(color);
    }

    @Override
    public void showPolicySelectionDialog() {
        // The selection callback is installed before the popup opens; after a coverage is chosen
        // it refreshes the doctors location and routes to the default hyperlink.
        PolicyListState.getInstance().setPolicySelectCallback(ToolsForWizard.coverageSelectionHandler(() -> {
            Doctors.locationUpdated();
            router.defaultHyperlink();
        }));
        AccountManagementController.show(AccountManagementViewModeEnum.POLICY_LIST_POPUP, homeContextProvider.getPage());
    }

    @Override
    public void showPatientSelectionDialog() {
        // The after-action and mode are set on the shared patient list state first, so the popup
        // opened below reads them.
        PatientListState.getInstance().setAfterAction(Doctors::locationUpdated);
        PatientListState.getInstance().setType(PatientDetailsViewModeEnum.HOME_PAGE_SELECT_PATIENT);
        AccountManagementController.show(AccountManagementViewModeEnum.PATIENT_LIST_POPUP, homeContextProvider.getPage());
    }

    @Override
    public void updateSideMenuButton() {
        burgerMenuButton.updateMessageCounter();
    }

    @Override
    public void updateBottomMenu() {
        bottomMenu.update(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.BOTTOM_MENU));
        Elements.devWatermark(homeContextProvider.getPage());
    }

    @Override
    public void updateHeader(Font normalFont, Font importantFont) {
        headerView.updateTitleFonts(normalFont, importantFont);
    }

    @Override
    public void updateCompanyLogo() {
        headerView.updateCompanyLogo();
    }

    @Override
    public void setTitle(String text) {
        headerView.setTitleLabel(text);
    }

    @Override
    public void setHeaderElementsVisibility() {
        headerView.setElementsVisibility();
    }

    @Override
    public void setElementsVisibility() {
        // Each element's alpha comes from its VISIBLE rule; bottomGap follows the same rule as the
        // bottom menu.
        menuBar.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.TOP_MENU));
        burgerMenuButton.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.BURGER_MENU_BUTTON));
        headerView.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.HEADER_VIEW));
        bottomGap.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.BOTTOM_MENU));
    }

    @Override
    public void setupGlobalImage() {
        globalImage.setAlpha(homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.GLOBAL_IMAGE));
        // The picture is only swapped when the globe is visible, but placement and scroll
        // recalculation below run either way.
        if (homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.GLOBAL_IMAGE)) {
            if (homeContextProvider.isPortrait()) {
                globalImage.setResource(Pictures.GLOBE_HOME_MOBILE);
            } else {
                globalImage.setResource(Pictures.GLOBE_HOME);
            }
        }
        placeGlobalImage();
    }

    @Override
    protected void onResize(float width, float height) {
        // Height is stored before setupScrollDirection so the scroll check sees the new size, and
        // super runs last so layout uses the updated direction.
        lastHeight = height;
        setupScrollDirection();
        super.onResize(width, height);
    }

    @Override
    public void hideResultsView() {
        resultsView.hideView();
    }

    @Override
    public void showDialog(String message) {
        Dialog.create(message);
    }

    private void setupScrollDirection() {
        // Example: landscape, globe hidden, NORMAL state and height 600 gives vertical scrolling
        // over a 675 px area; height 700 gives no scrolling.
        if (isScrollableView()) {
            setDirection(BaseScroll.Direction.VERTICAL).setAreaSize(LANDSCAPE_MINIMUM_VIEW_HEIGHT_PX);
        } else {
            setDirection(BaseScroll.Direction.NONE);
        }
    }

    private void placeGlobalImage() {
        // The frame depends on orientation; scroll direction is then rechecked because globe
        // visibility also feeds isScrollableView.
        if (homeContextProvider.isPortrait()) {
            globalImage.setFrame(0, 0, 100, -300, 100, 0, 100, 0);
        } else {
            globalImage.setFrame(65, -600, 60, 0, 65, 600, 60, 650);
        }
        setupScrollDirection();
    }

    private BaseGroup.Measurements.Callback getViewLayoutParams() {
        // Keyword or location state, landscape, or a forced token uses the available height as is;
        // otherwise portrait keeps at least 570 px, so a 500 px portrait NORMAL page is laid out
        // at 570.
        return (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(
                homeContextProvider.isType(new HomeStateEnum[]{HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION})
                        || !homeContextProvider.isPortrait()
                        || User.isTokenForced() ? height : Math.max(MOBILE_MINIMUM_VIEW_HEIGHT_PX, height), Unit.PX);
    }

    private boolean isScrollableView() {
        // All four conditions must hold: landscape or forced token, globe hidden, NORMAL state,
        // and a last height below 675 px.
        return (!homeContextProvider.isPortrait() || User.isTokenForced())
                && !homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.GLOBAL_IMAGE)
                && homeContextProvider.isType(new HomeStateEnum[]{HomeStateEnum.NORMAL})
                && lastHeight < LANDSCAPE_MINIMUM_VIEW_HEIGHT_PX;
    }

    private BaseGroup.Measurements.Callback getResultsLayoutParams() {
        // Evaluated at measure time, so a resize that changes isScrollableView switches between
        // 435 px and flex on the next layout.
        return (width, height) -> {
            if (isScrollableView()) {
                return BaseGroup.Measurements.flexWidthWithHeight(RESULTS_SCROLLABLE_HEIGHT_PX, Unit.PX);
            }
            return BaseGroup.Measurements.flex();
        };
    }
}
