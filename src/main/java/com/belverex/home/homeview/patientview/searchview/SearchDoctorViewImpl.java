/*
 * Builds the doctor-search bar: a back button beside a column holding the policy dropdown, a
 * location field and a keyword field. Setup runs in stages. initElements creates the widgets and
 * registers the dropdown's own presenter, setupMeasurements attaches them with size callbacks, and
 * setupViewStyle styles the column. The widget fields are null until initElements runs, so every
 * later stage and setter depends on it. Editor changes either post actions, in DOCTOR_LIST mode,
 * or navigate through the router with a "home" hyperlink. Visibility is applied as alpha from the
 * provider's rules.
 */
package com.belverex.home.homeview.patientview.searchview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.casesview.table.TasksColumns;
import com.belverex.data.User;
import com.belverex.home.DoctorsListDialog;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.LocationTypedAction;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.policydropdownview.PolicyDropdownPresenter;
import com.belverex.home.homeview.patientview.policydropdownview.PolicyDropdownViewImpl;
import com.belverex.language.Fields;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import static com.belverex.components.Icons.ICON_LOCATION;
import static com.belverex.components.Icons.ICON_SEARCH;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.doctorsview.actions.DoctorsListActions.UPDATE_HEADER;
import static com.belverex.home.homeview.patientview.actions.HomeActions.UPDATE_SEARCH_GROUP;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.BACK_BUTTON;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.KEYWORD_EDITOR;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.LOCATION_SEARCH;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.POLICY_DROPDOWN;
import static com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum.SPECIALTY_SEARCH;
import static com.belverex.home.homeview.patientview.logic.HomeUtils.doctorListKeywordTypedAction;
import static com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum.DOCTOR_LIST;
import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.COLUMN;
import static com.zenrarex.xvl.BaseGroup.Measurements.fixed;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexWidthWithHeight;
import static com.zenrarex.xvl.MainAxisAlignment.CENTER;
import static com.zenrarex.xvl.MainAxisAlignment.LEFT_CENTER;
import static com.zenrarex.xvl.Unit.PX;

public class SearchDoctorViewImpl extends Group implements SearchDoctorView {

    /**
     * Field height, the field widths for each orientation, column spacing and back-button width,
     * all in pixels. The back-button width is also reused as the fields' right padding.
     */
    private static final int FIELD_HEIGHT_PX = 37;
    public static final int LANDSCAPE_SEARCH_FIELD_WIDTH_PX = 360;
    private static final int MOBILE_SEARCH_FIELD_WIDTH_PX = 272;
    private static final int SPACING_PX = 15;
    private static final int BACK_BUTTON_WIDTH_PX = 25;

    /**
     * Each Measurements instance is shared by both search groups: editorSizedBox by the two
     * editors, editorsImageSizedBox by the two icon buttons.
     */
    private final BaseGroup.Measurements editorSizedBox;
    private final BaseGroup.Measurements editorsImageSizedBox;
    private final PageRouter router;
    /**
     * The same provider is passed to the dropdown presenter and view, so all three read one home
     * state.
     */
    private HomeContextProvider homeContextProvider;

    private PolicyDropdownViewImpl policyDropdownView;
    private PolicyDropdownPresenter policyDropdownPresenter;
    private Group locationSearchGroup;
    private Group specialitySearchGroup;
    private Group searchFieldGroup;
    private Edit keywordEditor;
    private Edit locationEditor;
    private Button backButton;
    private Image backButtonImage;
    private Button locationSearchButton;

    public SearchDoctorViewImpl(PageRouter router, HomeContextProvider homeContextProvider) {

        this.router = router;
        this.homeContextProvider = homeContextProvider;

        // Editors take flexible width at a fixed 20 px height, with symmetric padding.
        editorSizedBox = flexWidthWithHeight(20, PX)
                .setPadding(Indent.symmetric(0, 8));

        editorsImageSizedBox = fixed(16, 18)
                .setBeforeMargin(10);
    }

    @Override
    public void initElements() {
        // The back button starts at alpha 0 and becomes visible only when setupElementsVisibility
        // applies the BACK_BUTTON rule.
        backButton = (Button) new Button()
                .setOnClick(this::backButtonClick)
                .setAlpha(0)
                .bringToFront()
                .setIdentifier("top-back")
                .setAccessibility(Wizard.BACK_LABEL)
                .setParent(this);
        backButton.setAlignment(CENTER);

        backButtonImage = (Image) new Image()
                .setParent(backButton, fixed(20, 20));

        locationSearchGroup = createLocationSearchGroup();
        specialitySearchGroup = createSpecialtySearchGroup();

        // The dropdown view is initialized, then registered with its own presenter over the shared
        // provider.
        policyDropdownView = VisualComponent.initialize(new PolicyDropdownViewImpl(homeContextProvider));
        BaseMvp.register(policyDropdownPresenter = new PolicyDropdownPresenter(homeContextProvider), policyDropdownView);

        // Created empty here; its children are attached in setupMeasurements.
        searchFieldGroup = new Group();
    }

    @Override
    public void setupMeasurements() {
        // The size callbacks call getSearchFieldLayoutParams on each layout pass, so orientation
        // and state changes take effect without re-parenting.
        policyDropdownView.setParent(searchFieldGroup, (w, h) -> getSearchFieldLayoutParams());
        locationSearchGroup.setParent(searchFieldGroup, (w, h) -> getSearchFieldLayoutParams());
        specialitySearchGroup.setParent(searchFieldGroup, (w, h) -> getSearchFieldLayoutParams());

        // The back button keeps a fixed 25 px width and the search column flexes into the
        // remaining space.
        backButton.setParent(this, flexHeightWithWidth(BACK_BUTTON_WIDTH_PX, PX));
        searchFieldGroup.setParent(this, flex());
    }

    @Override
    public void setupViewStyle() {
        setBackground(null);

        searchFieldGroup.setAlignment(CENTER);
        searchFieldGroup.setPositioning(COLUMN);
        searchFieldGroup.setSpacing(SPACING_PX);
    }

    @Override
    public void setBackButtonResource(Resource resource) {
        backButtonImage.setResource(resource);
    }

    @Override
    public void setSpecialtyEditorPlaceholder(Language.Dictionary placeholder) {
        keywordEditor.setPlaceholder(placeholder);
        // The identifier is reassigned with each placeholder update; repeating it has no further
        // effect.
        keywordEditor.setIdentifier("keyword-search");
    }

    @Override
    public void setLocationEditorPlaceholder(String placeholder) {
        locationEditor.setPlaceholder(placeholder);
        locationEditor.setIdentifier("location-search");
    }

    @Override
    public void setLocationEditorText(String value) {
        locationEditor.setValue(value);
    }

    @Override
    public void setLocationEditorIfNotFocused(String location) {
        if (!locationEditor.isFocused()) {
            locationEditor.setValue(location);
        }
    }

    @Override
    public void setKeywordEditorIfNotFocused(String expression) {
        if (!keywordEditor.isFocused()) {
            keywordEditor.setValue(expression);
        }
    }

    @Override
    public void locationEditorSelectAll() {
        locationEditor.selectAll();
    }

    @Override
    public void clearEditors() {
        // Setting null empties both editors; the presenter calls this on CLEAR_EDITORS.
        keywordEditor.setValue(null);
        locationEditor.setValue(null);
    }

    private Group createLocationSearchGroup() {
        Group searchGroup = (Group) new Group()
                .setRadius(10)
                .setBackground(XVL.Colors.WHITE);

        searchGroup.setAlignment(LEFT_CENTER);
        // A container passed to DoctorsListDialog.present when the location button is clicked.
        Container popups = new Container();
        locationEditor = (Edit) new Edit()
                .setKeyboard(BaseEdit.Input.SEARCH)
                .setOnChange(() -> {
                    // In DOCTOR_LIST mode each change stays on the page: it posts the typed
                    // location, then refreshes this search group and the list header. In any other
                    // mode it navigates with the location parameter.
                    if (homeContextProvider.getSearchDoctorsType() == DOCTOR_LIST) {
                        new LocationTypedAction(locationEditor.getValue()).post();
                        UPDATE_SEARCH_GROUP.post();
                        UPDATE_HEADER.post();
                    } else {
                        onTyped(false);
                    }
                })
                .setFont(HomeFonts.SEARCH)
                .setAccessibility(TasksColumns.LOCATION);


        // Disabled for users who are not customer support; see setupElementsVisibility.
        locationSearchButton = (Button) new Button()
                .setOnClick(() -> DoctorsListDialog.present(popups, "profiles"))
                .setAccessibility(Fields.LOCATION);
        new Image()
                .setResource(ICON_LOCATION)
                .setParent(locationSearchButton);
        locationSearchButton.setParent(searchGroup, editorsImageSizedBox);
        locationEditor.setParent(searchGroup, editorSizedBox);

        return searchGroup;
    }

    private Group createSpecialtySearchGroup() {
        Group search = (Group) new Group()
                .setRadius(10)
                .setBackground(XVL.Colors.WHITE);

        search.setAlignment(LEFT_CENTER);
        keywordEditor = (Edit) new Edit()
                .setKeyboard(BaseEdit.Input.SEARCH)
                .setOnChange(() -> {
                    // In DOCTOR_LIST mode the keyword is handed to the shared helper. Otherwise
                    // navigation is deferred through screen.animate, whereas the location editor
                    // navigates directly.
                    if (homeContextProvider.getSearchDoctorsType() == DOCTOR_LIST) {
                        doctorListKeywordTypedAction(homeContextProvider, keywordEditor.getValue());
                    } else {
                        XVL.screen.animate(50, () -> onTyped(true));
                    }
                })
                .setFont(HomeFonts.SEARCH)
                .setAccessibility(FinanceFilter.SEARCH);

        // Navigates with the current keyword at once, then returns focus to the keyword editor.
        Button searchButton = (Button) new Button().
                setOnClick(() -> {
                    onTyped(true);
                    keywordEditor.setFocus();
                })
                .setAccessibility(FinanceFilter.SEARCH);
        new Image()
                .setResource(ICON_SEARCH)
                .setParent(searchButton);
        searchButton.setParent(search, editorsImageSizedBox);
        keywordEditor.setParent(search, editorSizedBox);

        return search;
    }

    private void onTyped(boolean keyword) {
        // Builds a "home" hyperlink with one parameter named after the editor, carrying that
        // editor's value; for example, keyword text "cardio" gives parameter keyword with value
        // cardio.
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("home")
                .addParam(keyword ? "keyword" : "location", (keyword ? keywordEditor : locationEditor).getValue())
                .build());
    }

    @Override
    public void setupElementsVisibility() {
        // Support users can use the location button; for everyone else it is disabled, whatever
        // the home state.
        locationSearchButton.setDisabled(!User.isCustomerSupport());
        // Each element's alpha is set from the provider's evaluated VISIBLE rule, so hidden
        // elements keep their place in the layout.
        backButton.setAlpha(homeContextProvider.isElement(VISIBLE, BACK_BUTTON));
        policyDropdownView.setAlpha(homeContextProvider.isElement(VISIBLE, POLICY_DROPDOWN));
        specialitySearchGroup.setAlpha(homeContextProvider.isElement(VISIBLE, SPECIALTY_SEARCH));
        locationSearchGroup.setAlpha(homeContextProvider.isElement(VISIBLE, LOCATION_SEARCH));
        keywordEditor.setAlpha(homeContextProvider.isElement(VISIBLE, KEYWORD_EDITOR));
    }

    private void backButtonClick() {
        // In DOCTOR_LIST mode back dismisses every popup. Otherwise it navigates to "home" with
        // the "doctors" parameter.
        if (homeContextProvider.getSearchDoctorsType() == DOCTOR_LIST) {
            Popup.dismissAll(false);
        } else {
            router.doHyperlink(HyperlinkBuilder.builder()
                    .setPrefix("home")
                    .addParam("doctors")
                    .build());
        }
    }

    @Override
    public BaseGroup.Measurements.Callback getLayoutParams() {
        // Size follows the column's managed height, with 320 in portrait and 400 in landscape. In
        // the LOCATION or KEYWORD state both margins are 20 in portrait and 45 in landscape. In
        // other states the before margin is 0 and the after margin 20. For example, landscape
        // KEYWORD gives 45 and 45.
        return (w, h) -> fixed(searchFieldGroup.getManagedElementsHeight(),
               homeContextProvider.isPortrait() ? 320 : 400)
                .setBeforeMargin(homeContextProvider.isType(HomeStateEnum.LOCATION, HomeStateEnum.KEYWORD) ?
                        (homeContextProvider.isPortrait() ? 20 : 45) : 0)
                .setAfterMargin(homeContextProvider.isType(HomeStateEnum.LOCATION, HomeStateEnum.KEYWORD) ?
                        (homeContextProvider.isPortrait() ? 20 : 45) : 20);
    }

    private BaseGroup.Measurements getSearchFieldLayoutParams() {
        // Fields are 272 px wide in portrait and 360 px in landscape, at 37 px high. In portrait,
        // during KEYWORD, LOCATION or MORE (the back-button states), a 25 px right padding
        // matching the back-button width is added. Otherwise the padding is 0.
        return fixed(FIELD_HEIGHT_PX,
                homeContextProvider.isPortrait()
                        ? MOBILE_SEARCH_FIELD_WIDTH_PX : LANDSCAPE_SEARCH_FIELD_WIDTH_PX)
                .setPadding(Indent.right(homeContextProvider.isPortrait()
                        && homeContextProvider.isType(HomeStateEnum.KEYWORD, HomeStateEnum.LOCATION,
                        HomeStateEnum.MORE) ? BACK_BUTTON_WIDTH_PX : 0));
    }

}
