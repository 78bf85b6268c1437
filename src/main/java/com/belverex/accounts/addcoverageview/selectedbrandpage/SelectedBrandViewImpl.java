/*
 * Renders the brand-selection page as a single FieldsPanel under a top navigation bar.
 * initElements creates the panel and the reusable warning group, and it must run before any other
 * method, which all use the panel. The presenter then clears the panel, adds the centred header
 * text, adds a card for each insurer and appends the warning. Each step adds fields in order, so
 * the panel shows them top to bottom in call order.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage;

import com.belverex.accounts.addcoverageview.AddCoverageViewImpl;
import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.language.Account;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;

public class SelectedBrandViewImpl extends Group implements SelectedBrandView {
    private FieldsPanel brandingPanel;
    private AddCoverageViewImpl.CantFindInsuranceWarningGroup cantFindInsuranceWarningGroup;
    /**
     * Shared with the controller; its page is the parent of the panel and the navigation bar.
     */
    private final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider;

    public SelectedBrandViewImpl(AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void prepare() {
        // Removes every field, including the header and warning, so a repeat branding action
        // starts from an empty panel.
        brandingPanel.removeAll();
    }

    @Override
    public void addInsurerCardForBranding(String logoUrl, String insurerCompanyName, Runnable runnable) {
        CoverageButtonField item = new CoverageButtonField();
        item.setPlaceholder(insurerCompanyName)
                .setOnClick(runnable)
                .setWrapType(WrapType.WRAP_HEIGHT)
                .addIcon(new Image().setURL(logoUrl));

        // Margin before the card and its padding are set to zero so that the cards stack with no
        // gaps.
        brandingPanel.addField(item).getMeasurements().setBeforeMargin(0).setPadding(Indent.zero());
    }

    @Override
    public void addTextWarningGoPrivateToPopup(Language.Dictionary warningText) {
        cantFindInsuranceWarningGroup.setCantFindInsuranceWarningText(warningText);
        // The same warning group instance is reused on every call; its text is replaced and it is
        // re-added at a fixed width of 320.
        brandingPanel.addField(cantFindInsuranceWarningGroup.getWarningGroup().setWidth(320f));
        brandingPanel.update();
    }

    @Override
    public void repaint() {
        brandingPanel.update();
    }

    @Override
    public void initElements() {
        brandingPanel = new FieldsPanel();
        brandingPanel.setElementsAlignment(MainAxisAlignment.TOP_CENTER);
        // Page title bar; the panel below is pushed down by TopNavigationBar.height() so the two
        // do not overlap.
        TopNavigationBar.create(contextProvider.getPage(), Account.TITLE_FOR_BRANDING_PAGE, false, true).menu();

        cantFindInsuranceWarningGroup = new AddCoverageViewImpl.CantFindInsuranceWarningGroup();

        brandingPanel.setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void setupMeasurements() {
        // Caps the panel's content width at 500.
        brandingPanel.setMaxContentWidth(500);

        brandingPanel.update();
    }

    @Override
    public void setTextBranding() {
        // Adds the header without refreshing; the presenter's later repaint() makes it visible.
        brandingPanel.addField(new TextField(Account.TEXT_FOR_BRANDING_PAGE).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP));
    }
}
