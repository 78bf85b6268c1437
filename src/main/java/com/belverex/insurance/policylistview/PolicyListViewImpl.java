/*
 * Builds a screen that lists coverage policies as buttons, followed by a button for adding a new
 * coverage, all laid out through a shared elements manager. initElements creates the manager, the
 * navigation bar and the add button, and addPolicyRecord only queues records. repaint places the
 * queued records and then the add button, reapplies visibility and runs the manager's configure
 * step. prepare empties both the manager and the queue so the next pass starts from nothing. Each
 * part's visibility comes from the context provider's VISIBLE rule for its PolicyListElementsEnum
 * key.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.insurance.policylistview.action.PolicyListActions;
import com.belverex.insurance.policylistview.logic.PolicyListElementsEnum;
import com.belverex.language.Home;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;

import java.util.LinkedHashSet;

public class PolicyListViewImpl extends Group implements PolicyListView {

    /**
     * Set in initElements, together with the two fields below, so initElements has to run before
     * the measurement, visibility or repaint methods.
     */
    private ButtonField addNewCoverageButton;
    private CommonElementsProviderManager<PolicyListElementsEnum> elementsProviderManager;
    private TopNavigationBar topNavigationBar;

    private final AccountManagementContextProvider<PolicyListElementsEnum> contextProvider;
    /**
     * Keeps queued records in the order addPolicyRecord added them, and repaint places them on
     * screen in that same order.
     */
    private final LinkedHashSet<ButtonField> policyRecordSet;

    public PolicyListViewImpl(AccountManagementContextProvider<PolicyListElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
        policyRecordSet = new LinkedHashSet<>();
    }

    @Override
    public void initElements() {
        // A new manager is created on each call, so calling initElements again replaces the one
        // that holds the placed elements.
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Home.YOUR_COVERAGE);
        topNavigationBar = TopNavigationBar.create(contextProvider.getPage(), Home.YOUR_COVERAGE, false, true);
        addNewCoverageButton = new ButtonField(Home.ADD_A_NEW_COVERAGE, ButtonField.ButtonStyle.WHITE);
        // The click only posts a notification, and whoever listens for it decides what happens
        // next.
        addNewCoverageButton.setOnClick(() -> PolicyListActions.ADD_NEW_COVERAGE_CLICK.post());
        addNewCoverageButton.setTextAlignment(BaseStyle.Horizontally.CENTER);
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager.setParent(this);
        // Outside popup mode this group is attached to the page with a top margin equal to the
        // navigation bar's height, so the content starts below the bar. In popup mode it is not
        // attached here.
        if (!contextProvider.isPopupMode()) {
            setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        }
    }

    @Override
    public void setupElementsVisibility() {
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.LOGO));
        elementsProviderManager.setBottomGroupVisible(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.BOTTOM_GROUP));
        // setAlpha takes the rule's boolean here, so a hidden element is hidden through its alpha.
        addNewCoverageButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.ADD_NEW_COVERAGE_BUTTON));
        topNavigationBar.setAlpha(contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TOP_NAVIGATOR_BAR));
    }

    @Override
    public void prepare() {
        // Without this step, records from the previous pass would stay in the set and be placed
        // again alongside the new ones.
        elementsProviderManager.removeElements();
        policyRecordSet.clear();
    }

    @Override
    public int repaint() {
        elementsProviderManager.placeElements(panel -> {
            // Each record is placed at a width of 320, the same as the add button, so the column
            // lines up.
            policyRecordSet.forEach(coveragePolicyRecord -> panel.addField(coveragePolicyRecord).setWidth(320));

            float buttonTopOffset = 24.0f;

            // Added after every record, so it always sits at the bottom of the list, 24 high with
            // a 24 gap above it.
            panel.addField(addNewCoverageButton)
                    .setWidth(320)
                    .getMeasurements()
                    .setHeight(24)
                    .setBeforeMargin(buttonTopOffset);
        });

        // Visibility is applied after placement, so the placed elements get the current rules.
        updateViewState();
        // The same configure result is both returned and, in popup mode, handed to the popup
        // action.
        int configure = elementsProviderManager.configure();
        if (contextProvider.isPopupMode()) {
            new ConfigurePopupAction(configure).post();
        }
        return configure;
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
    }

    @Override
    public void addPolicyRecord(String iconUrl, String placeholder, String extraDataText, Runnable onClick, boolean disabled) {
        CoverageButtonField coverageButtonField = new CoverageButtonField();
        coverageButtonField.setPlaceholder(placeholder)
                .setOnClick(onClick)
                .setDisabled(disabled);
        if (extraDataText != null) {
            coverageButtonField.setExtraDataText(extraDataText);
        }
        if (StringUtils.isNotEmpty(iconUrl)) {
            coverageButtonField.addIcon(new Image().setURL(iconUrl));
        }
        policyRecordSet.add(coverageButtonField);
    }

}
