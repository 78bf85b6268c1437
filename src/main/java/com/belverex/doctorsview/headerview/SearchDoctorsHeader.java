/*
 * A clickable header that shows the current search category as a title, the location as a subtitle
 * when one is available, and a search icon. update stores the category and refreshes the labels
 * and the accessibility text. A click records an analytics event and opens a popup whose
 * DoctorListHeaderViewImpl and presenter are built on the first click and reused afterwards. Each
 * opening switches the shared context provider from KEYWORD to NORMAL, runs the keyword search for
 * the stored category and posts UPDATE_HEADER so the presenter refreshes the popup.
 */
package com.belverex.doctorsview.headerview;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.components.Icons;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.DataLocation;
import com.belverex.data.User;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Category;
import com.belverex.language.DoctorsListInfo;
import com.belverex.menus.MenusFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class SearchDoctorsHeader extends Button {

    private static final int SEARCH_ICON_WIDTH_PX = 23;
    private final Label titleLabel;
    private final Label subTitleLabel;
    private final HomeContextProvider homeContextProvider;
    private DoctorListHeaderViewImpl view;
    private DoctorListHeaderPresenter presenter;
    /**
     * Starts as GENERAL to match the initial title; createSearchDoctorsPopup uses it as the search
     * keyword.
     */
    private Category category = Category.GENERAL;

    public SearchDoctorsHeader(Page page) {

        Group group = new Group();
        group
            .setAlignment(MainAxisAlignment.LEFT_CENTER);
        group
            .setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // One provider lives as long as the header and is handed to the popup view, so state set
        // on it here carries into the popup; it starts in KEYWORD mode.
        homeContextProvider = new HomeContextProvider(page);
        homeContextProvider.setType(HomeStateEnum.KEYWORD);
        homeContextProvider.setPortraitProvider(page::isPortrait);
        titleLabel = (Label) new Label()
            .declareTitle()
            .setFont(MenusFonts.SEARCH_HEADER)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setIdentifier("screen-title")
            .setParent(
                group,
                BaseGroup.Measurements.flexWidthWithHeight(14, Unit.PX)
                    .setPadding(Indent.left(2)));
        subTitleLabel = (Label) new Label()
            .setFont(MenusFonts.SEARCH_SUB_TITLE)
            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
            .setParent(
                group,
                (i, j) -> BaseGroup.Measurements.fixed(14, i - 15)
                    .setPadding(Indent.left(2)));

        titleLabel.setText(Category.GENERAL);
        setOnClick(() -> {
            MixpanelEvents.doctorListInteraction("header");
            createSearchDoctorsPopup(page);
        });

        this.setIdentifier("screen-title-button");
        new Image()
            .setResource(Icons.ICON_SEARCH_WHITE)
            .setParent(this, BaseGroup.Measurements.flexHeightWithWidth(SEARCH_ICON_WIDTH_PX, Unit.PX).setPadding(Indent.fromLTRB(0, 5, 5, 5)).setBeforeMargin(10));

        group.setParent(this, BaseGroup.Measurements.flex());
    }

    /**
     * The stored category is what the popup later searches with. When no location is available the
     * subtitle is switched off with setAlpha(false) rather than cleared, and the accessibility
     * text mentions the location only when one is available.
     */
    public void update(Category category) {
        this.category = category;
        titleLabel.setHTML(category);

        if (DataLocation.available()) {
            subTitleLabel.setText(DataLocation.title());
            subTitleLabel.setAlpha(true);
            setAccessibility(XVL.formatter.format(DoctorsListInfo.SEARCH_ACCESSIBILITY_WITH_LOCATION, category, DataLocation.title()));
        } else {
            subTitleLabel.setAlpha(false);
            setAccessibility(XVL.formatter.format(DoctorsListInfo.SEARCH_ACCESSIBILITY, category));
        }
    }

    private void createSearchDoctorsPopup(Page page) {
        // The view and presenter are created and registered only once, and the element rules are
        // set on the shared provider only then.
        if (view == null) {
            view = new DoctorListHeaderViewImpl(page, homeContextProvider);
            BaseMvp.register(presenter = new DoctorListHeaderPresenter(), view);
            setupElementsVisibility();
        }

        // Switched to NORMAL on each opening; nothing in this class switches it back to KEYWORD.
        homeContextProvider.setType(HomeStateEnum.NORMAL);
        Popup.present(view);
        // Customer support users get a fixed frame for the popup view.
        if (User.isCustomerSupport()) {
            view.setFrame(100, -320, 0, 0, 100, 0, 100, 0);
        }
        // The stored category, formatted to text, is fed in as the typed keyword, so the popup
        // opens already searching for the header's category.
        HomeUtils.doctorListKeywordTypedAction(homeContextProvider, XVL.formatter.format(category));
        // Posted last, after the search and after the presenter has been registered, so
        // DoctorListHeaderPresenter can refresh the count, the results and the background.
        DoctorsListActions.UPDATE_HEADER.post();
    }

    private void setupElementsVisibility() {
        // These rules return constants, so in the popup the policy dropdown is always hidden and
        // the back button always shown.
        homeContextProvider.setElementRule(HomePatientElementsEnum.POLICY_DROPDOWN, RuleType.VISIBLE, () -> false);
        homeContextProvider.setElementRule(HomePatientElementsEnum.BACK_BUTTON, RuleType.VISIBLE, () -> true);
    }
}
