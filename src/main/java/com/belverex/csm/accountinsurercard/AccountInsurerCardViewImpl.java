/*
 * Builds the card screen: a combo listing every insurance company, a panel of per-field editors
 * and a row with save and reset buttons. Combo changes and button clicks go to the presenter; each
 * editor reports typing, revert and cancel-revert to it and then sets button availability. The
 * presenter redraws through clear, createAndSetupField and update, which touch only the editor
 * panel.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.language.AccountInsurerCard;
import com.belverex.language.CommonInfo;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class AccountInsurerCardViewImpl implements AccountInsurerCardView {

    public static final List<InsuranceCompanyClientDto> COMPANIES = InsuranceDetails.allCompanies();

    private final AccountInsurerCardPresenter presenter;
    private final AccountInsurerCardController page;
    private ComboField insurerComboField;
    private FieldsPanel insurerFieldsPanel;
    private ButtonField saveButton;
    private ButtonField resetButton;
    private FieldsPanel fields;

    /**
     * The navigation bar is created before the panels, and initializeFields pads the main panel by
     * the bar's height so content starts below it.
     */
    public AccountInsurerCardViewImpl(AccountInsurerCardController page, AccountInsurerCardPresenter presenter) {
        this.page = page;
        this.presenter = presenter;
        TopNavigationBar.create(page, AccountInsurerCard.ACCOUNT_INSURER_CARD, false, true);
        initializeView();
    }

    private void initializeView() {
        initializeAndConfigureFields();
        addFieldsToPanel();
    }

    private void initializeAndConfigureFields() {
        initializeFields();
        configureField();
    }

    /**
     * Both buttons start disabled until an edit or revert enables them.
     */
    private void initializeFields() {
        int screenWidth = XVL.screen.getScreenWidth();
        fields = new FieldsPanel();
        fields.setMaxContentWidth(screenWidth);
        fields.setParent(page, BaseGroup.Measurements.flex().setPadding(Indent.top(TopNavigationBar.height())));

        createInsurerCombo();

        insurerFieldsPanel = new FieldsPanel();
        insurerFieldsPanel.setMaxContentWidth(screenWidth);

        saveButton = new ButtonField(CommonInfo.SAVE, ButtonField.ButtonStyle.BLUE);
        saveButton.setDisabled(true);

        resetButton = new ButtonField(AccountInsurerCard.RESET, ButtonField.ButtonStyle.BLUE);
        resetButton.setDisabled(true);
    }

    private void configureField() {
        // Reads the combo's current value inside the handler, so each change loads the card for
        // the newly chosen company id.
        insurerComboField.setOnChange(() -> presenter.onInsurerComboChange(insurerComboField.getValue()));
        saveButton.setOnClick(presenter::onSaveClick);
        resetButton.setOnClick(presenter::onResetClick);
    }

    /**
     * Each item shows the company id followed by a space and the localized name, and carries the
     * id itself as its value.
     */
    private void createInsurerCombo() {
        insurerComboField = new ComboField(AccountInsurerCard.COMPANIES);

        for (InsuranceCompanyClientDto company : COMPANIES) {
            insurerComboField.add(
                company.getCompanyId() + " " + InsuranceDetails.localizeCompanyName(company, 0),
                company.getCompanyId()
            );
        }
    }

    /**
     * The editor panel is added after the combo and sized from the main panel's managed height
     * minus 48 (8 * 6) and 40; a height of 600 would give 512. The buttons share a 56-high row
     * aligned bottom-centre with 16 spacing.
     */
    private void addFieldsToPanel() {
        float buttonHeight = 56;
        float indent = 8 * 6;

        GroupField panelButtons = new GroupField();
        panelButtons.setSpacing(16);
        panelButtons.setAlignment(MainAxisAlignment.BOTTOM_CENTER).setHeight(buttonHeight);

        fields.addField(insurerComboField);
        fields.addField(insurerFieldsPanel).setHeight(fields.getManagedElementsHeight() - indent - 40);
        saveButton.setParent(panelButtons, BaseGroup.Measurements.flex().setPadding(Indent.bottom(16)));
        resetButton.setParent(panelButtons, BaseGroup.Measurements.flex().setPadding(Indent.bottom(16)));
        fields.addField(panelButtons);
        fields.update();
    }

    @Override
    public void setSaveAndResetButtonsAvailability(boolean changed) {
        saveButton.setDisabled(!changed);
        resetButton.setDisabled(!changed);
    }

    @Override
    public void showConfirmationPopup(AccountInsurerCard message, Runnable onConfirm, Runnable onReject) {
        CustomizablePopup.create()
            .addContent(MenusFonts.MESSAGE, message)
            .addCloseButton(true)
            .setSize(CustomizablePopup.Sizes.SMALL)
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                CommonInfo.YES,
                CustomizablePopup.ButtonStylesEnum.PRIMARY,
                onConfirm
            ), true)
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(
                CommonInfo.NO,
                CustomizablePopup.ButtonStylesEnum.PRIMARY,
                onReject
            ), true)
            .show();
    }

    @Override
    public void createAndSetupField(InsurerCardFieldEnum icfe, String memoFieldText, String lastModifiedInfo, boolean disableRevertButton) {
        InsurerBriefEditField insurerBriefEditField = new InsurerBriefEditField(icfe);
        insurerBriefEditField.setMemoFieldText(memoFieldText);
        insurerBriefEditField.setLastModifiedInfo(lastModifiedInfo);
        insurerBriefEditField.setRevertButtonDisabled(disableRevertButton);
        insurerFieldsPanel.addField(insurerBriefEditField);

        // Each memo change writes through to the presenter and rechecks the whole card for
        // differences.
        insurerBriefEditField.setOnMemoChange(() -> {
            String value = insurerBriefEditField.getMemoField().getValue();
            presenter.updateFieldValue(icfe, value);
            setSaveAndResetButtonsAvailability(presenter.isCardChanged());
        });

        // Revert loads the old value into the editable card and the memo, enables save and reset
        // unconditionally, and swaps which of revert and cancel-revert can be clicked.
        insurerBriefEditField.setOnRevertClick(() -> {
            String oldFieldValueFromCardForReset = presenter.getOldFieldValueFromCardForReset(icfe);
            presenter.updateFieldValue(icfe, oldFieldValueFromCardForReset);
            insurerBriefEditField.setMemoFieldText(oldFieldValueFromCardForReset);
            setSaveAndResetButtonsAvailability(true);
            insurerBriefEditField.setRevertButtonDisabled(true);
            insurerBriefEditField.setCancelRevertButtonDisabled(false);
        });

        // Cancel-revert puts the loaded value back, rechecks the card for button state and makes
        // revert clickable again.
        insurerBriefEditField.setOnCancelRevertClick(() -> {
            String currentValueFromCardForReset = presenter.getCurrentValueFromCardForReset(icfe);
            presenter.updateFieldValue(icfe, currentValueFromCardForReset);
            insurerBriefEditField.setMemoFieldText(currentValueFromCardForReset);
            setSaveAndResetButtonsAvailability(presenter.isCardChanged());
            insurerBriefEditField.setRevertButtonDisabled(false);
            insurerBriefEditField.setCancelRevertButtonDisabled(true);
        });
    }

    @Override
    public void update() {
        insurerFieldsPanel.update();
        fields.update();
    }

    /**
     * Only the editors are removed; the combo, buttons and their handlers stay in place.
     */
    @Override
    public void clear() {
        insurerFieldsPanel.removeAll();
    }
}
