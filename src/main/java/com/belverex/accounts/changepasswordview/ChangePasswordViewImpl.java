/*
 * Widget group that draws the change-password form and keeps it in step with the presenter's rules
 * through the shared context provider. initElements must run first, because the other methods use
 * the fields it creates. Editor changes are pushed into state and immediately update the button's
 * disabled state. repaint reapplies visibility and disabled rules, lays out the elements and, in
 * popup mode, reports the resulting height. A click posts CHANGE_PASSWORD_CLICK only after every
 * field validates.
 */
package com.belverex.accounts.changepasswordview;

import com.belverex.accounts.changepasswordview.action.ChangePasswordActions;
import com.belverex.accounts.changepasswordview.logic.ChangePasswordElementsEnum;
import com.belverex.accounts.common.elements.AccountElementsUtils;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.action.ResetPasswordClickAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.PasswordEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;

public class ChangePasswordViewImpl extends Group implements ChangePasswordView {

    private final AccountManagementContextProvider<ChangePasswordElementsEnum> contextProvider;
    private CommonElementsProviderManager<ChangePasswordElementsEnum> elementsProviderManager;
    private PasswordEditField currentPasswordEditor;
    private PasswordEditField newPasswordEditor;
    private TextField passwordInstructionsLabel;
    private ButtonField changePasswordButton;
    private Button forgotPasswordButton;
    private Label userIdLabel;

    public ChangePasswordViewImpl(AccountManagementContextProvider<ChangePasswordElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        currentPasswordEditor = (PasswordEditField) new PasswordEditField(Fields.CURRENT_PASSWORD)
                .setErrorMessage(Account.INVALID_PASSWORD)
                .setOnChange(() -> {
                    contextProvider.transfer(ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR,
                            currentPasswordEditor.getValue());
                    setupElementsDisabled();
                })
                .setMandatory();
        newPasswordEditor = (PasswordEditField) new PasswordEditField(Fields.NEW_PASSWORD)
                .validate(() -> newPasswordEditor.isValidPassword())
                .setErrorMessage(Account.INVALID_PASSWORD)
                .setOnChange(() -> {
                    contextProvider.transfer(ChangePasswordElementsEnum.NEW_PASSWORD_EDITOR,
                            newPasswordEditor.getValue());
                    setupElementsDisabled();
                })
                .setMandatory();
        passwordInstructionsLabel = new TextField(Account.WEAK_PASSWORD);
        changePasswordButton = new ButtonField(Account.CHANGE, ButtonField.ButtonStyle.BLUE);
        changePasswordButton.setOnClick(changePasswordClickHandler());
        forgotPasswordButton = AccountElementsUtils.drawForgotYourPasswordButton(
                () -> new ResetPasswordClickAction(UserDetails.email()).post());
        // The bottom elements stack in this order: forgot link (20 px), contact support (60 px),
        // user id (30 px), then a gap.
        elementsProviderManager.addToBottom(forgotPasswordButton,
                (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(20f, Unit.PX));
        elementsProviderManager.addToBottom(AccountElementsUtils.drawContactSupportButton(
                () -> ChangePasswordActions.CONTACT_SUPPORT_CLICK.post()),
                (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(60f, Unit.PX));
        userIdLabel = new Label();
        elementsProviderManager.addToBottom(AccountElementsUtils.drawUserIdButtonAndCopiedPopup(userIdLabel),
                (w, h) -> BaseGroup.Measurements.flexWidthWithHeight(30f, Unit.PX));
        elementsProviderManager.addGapToBottom();
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager.setParent(this);
        // Only in full-page mode is the group attached to the page, and it is placed below the top
        // navigation bar. In popup mode it is not attached here.
        if(!contextProvider.isPopupMode()){
            setParent(contextProvider.getPage(), BaseGroup.Measurements.flex()
                    .setBeforeMargin(TopNavigationBar.height()));
        }
        // The four main fields stack in one panel, each 320 wide.
        elementsProviderManager.placeElements(
                panel -> {
                    panel.addField(currentPasswordEditor).setWidth(320f);
                    panel.addField(newPasswordEditor).setWidth(320f);
                    panel.addField(passwordInstructionsLabel).setWidth(320f);
                    panel.addField(changePasswordButton).setWidth(320f);
                }
        );
    }

    @Override
    public void setupElementsVisibility() {
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(
                RuleType.VISIBLE, ChangePasswordElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(
                RuleType.VISIBLE, ChangePasswordElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(false);
        elementsProviderManager.setSubtitleVisible(false);
        // Passes the rule's boolean straight to setAlpha to show or hide the field. This keeps the
        // hidden field's slot in the layout.
        currentPasswordEditor.setAlpha(contextProvider.isElement(
                RuleType.VISIBLE, ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR));
        forgotPasswordButton.setAlpha(contextProvider.isElement(
                RuleType.VISIBLE, ChangePasswordElementsEnum.FORGOT_PASSWORD_BUTTON));
    }

    @Override
    public void setupElementsDisabled() {
        changePasswordButton.setDisabled(contextProvider.isElement(
                RuleType.DISABLED, ChangePasswordElementsEnum.CHANGE_BUTTON));
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary localizedString, Object... arguments) {
        userIdLabel.setText(localizedString, arguments);
    }

    @Override
    public void prepare() {
        elementsProviderManager.clearError();
        elementsProviderManager.clearFields();
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto company) {
        elementsProviderManager.configureLogo(company);
    }

    @Override
    public int repaint() {
        // Rules are applied before configure(), so the measured height reflects the current
        // visibility.
        updateViewState();
        int currentHeight = elementsProviderManager.configure();
        if(contextProvider.isPopupMode()){
            // A popup is told the new height so it can resize to fit the content.
            new ConfigurePopupAction(currentHeight).post();
        }
        return currentHeight;
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
        setupElementsDisabled();
    }

    @Override
    public void markInvalidPassword() {
        // Only the current-password field gets the error, because the presenter calls this for a
        // USERNAME error.
        currentPasswordEditor.showError();
    }

    private Runnable changePasswordClickHandler() {
        return () -> {
            // On any invalid field, shows the errors, focuses the first bad one and does not post
            // the click.
            if (!elementsProviderManager.validate()) {
                elementsProviderManager.showError();
                elementsProviderManager.focusOnInvalid();
                return;
            }
            ChangePasswordActions.CHANGE_PASSWORD_CLICK.post();
        };
    }
}
