/*
 * Builds a coverage list: one button per added policy record, then a button for adding a new
 * coverage, laid out through a StyledCommonElementsProviderManager. initElements creates the
 * manager and that button and must run before setupElementsVisibility, prepare or repaint, which
 * use them without null checks. Records are collected by addPolicyRecord and only placed on
 * repaint, which then reapplies visibility rules and returns the manager's configure result.
 * prepare removes placed elements and drops the stored records so the list can be rebuilt.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.common.elements.StyledCommonElementsProviderManager;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.insurance.policylistview.action.PolicyListActions;
import com.belverex.insurance.policylistview.logic.PolicyListElementsEnum;
import com.belverex.language.Home;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;

import java.util.LinkedHashSet;

public abstract class AbstractPolicyListView extends Group implements PolicyListView {

    private final AccountManagementContextProvider<PolicyListElementsEnum> contextProvider;
    /**
     * Keeps records in insertion order, which is their display order.
     */
    private final LinkedHashSet<ButtonField> policyRecordSet;
    private StyledCommonElementsProviderManager<PolicyListElementsEnum> elementsProviderManager;
    private ButtonField addNewCoverageButton;

    public AbstractPolicyListView(AccountManagementContextProvider<PolicyListElementsEnum> contextProvider) {
        super();
        this.contextProvider = contextProvider;
        this.policyRecordSet = new LinkedHashSet<>();
    }

    /**
     * Subclasses reach shared state through these accessors; the manager accessor returns null
     * before initElements.
     */
    protected AccountManagementContextProvider<PolicyListElementsEnum> contextProvider() {
        return contextProvider;
    }

    protected StyledCommonElementsProviderManager<PolicyListElementsEnum> elementsProviderManager() {
        return elementsProviderManager;
    }
    @Override
    public void initElements() {
        elementsProviderManager = new StyledCommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Home.YOUR_COVERAGE);
        addNewCoverageButton = new ButtonField(Home.ADD_A_NEW_COVERAGE, ButtonField.ButtonStyle.WHITE);
        addNewCoverageButton.setOnClick(() -> PolicyListActions.ADD_NEW_COVERAGE_CLICK.post());
        addNewCoverageButton.setTextAlignment(BaseStyle.Horizontally.CENTER);
    }

    @Override
    public void setupViewStyle() {
        // Uses the interface's default styling unchanged.
        PolicyListView.super.setupViewStyle();
    }

    @Override
    public void setupElementsVisibility() {
        // Each part's visibility comes from the VISIBLE rule for its enum key in the context
        // provider.
        elementsProviderManager.setTopBackArrowVisible(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.LOGO));
        elementsProviderManager.setBottomGroupVisible(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.BOTTOM_GROUP));

        // The add-coverage button's rule is applied through its alpha, not through the manager.
        addNewCoverageButton.setAlpha(
                contextProvider.isElement(RuleType.VISIBLE, PolicyListElementsEnum.ADD_NEW_COVERAGE_BUTTON)
        );
    }

    @Override
    public void prepare() {
        elementsProviderManager.removeElements();
        policyRecordSet.clear();
    }

    @Override
    public int repaint() {
        elementsProviderManager.placeElements(fieldsPanel -> {
            // Records only get a fixed width of 320, with height and margins left to the field,
            // unlike the add-coverage button, which is 24 high with 24 before it.
            policyRecordSet.forEach(nextRecord -> fieldsPanel.addField(nextRecord)
                    .setWidth(320.0F));
            fieldsPanel.addField(addNewCoverageButton)
                    .setWidth(320.0F)
                    .getMeasurements().setHeight(24.0F)
                    .setBeforeMargin(24.0F);
        });
        // Visibility rules are reapplied on every repaint, after the fields are placed.
        updateViewState();
        return elementsProviderManager.configure();
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
    }

    @Override
    public void addPolicyRecord(String icon, String text, String extraText, Runnable primaryAction, boolean disabled) {
        CoverageButtonField policyRecord = new CoverageButtonField();

        policyRecord.setPlaceholder(text)
                .setOnClick(primaryAction)
                .setDisabled(disabled);

        // A null extraText leaves the extra data text unset instead of passing null to the field.
        if (extraText != null)
            policyRecord.setExtraDataText(extraText);
        // The icon is added only when StringUtils.isEmpty reports the URL as non-empty; an empty
        // string, for example, adds no Image.
        if (!StringUtils.isEmpty(icon))
            policyRecord.addIcon(new Image().setURL(icon));
        // Stored only; the record shows on the next repaint.
        policyRecordSet.add(policyRecord);
    }
}
