/*
 * Builds and lays out the reset-password UI: an instructions label, an email editor, send and OK
 * buttons, and bottom support and user-id controls, all managed by CommonElementsProviderManager.
 * Editor edits are transferred to the context provider, and clicks are posted as actions for the
 * presenter. Visibility is read from the provider's rules. repaint re-applies visibility, lets the
 * manager configure the layout and, in popup mode, reports the resulting height. initElements must
 * run before the other methods, since every one of them uses the manager or fields it creates.
 */
package com.belverex.accounts.resetpasswordview;

import com.belverex.accounts.common.elements.AccountElementsUtils;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.resetpasswordview.action.ResetPasswordActions;
import com.belverex.accounts.resetpasswordview.logic.ResetPasswordElementsEnum;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class ResetPasswordViewImpl extends Group implements ResetPasswordView {

    private CommonElementsProviderManager<ResetPasswordElementsEnum> elementsProviderManager;
    private TextField instructionsLabel;
    private EmailEditField emailEditor;
    private ButtonField sendButton, okButton;
    private Label userIdLabel;
    private final AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider;

    public ResetPasswordViewImpl(AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        // The manager is built here from the context provider; every later method depends on it.
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Account.RESET_PASSWORD);
        instructionsLabel = new TextField().setTextAlignment(BaseStyle.Horizontally.CENTER,
                BaseStyle.Vertically.MIDDLE);
        (emailEditor = new EmailEditField(Fields.EMAIL)).setMandatory()
                .setOnChange(() -> contextProvider.transfer(ResetPasswordElementsEnum.EMAIL_EDITOR,
                        emailEditor.getValue()))
                .setNotFilledErrorMessage(
                        XVL.formatter.format(Wizard.FIELD_REQUIRED, Fields.EMAIL));
        (sendButton = new ButtonField(Account.SEND_TO_INSURER, ButtonField.ButtonStyle.BLUE))
                .setOnClick(sendClickHandler()).setIdentifier("reset");
        (okButton = new ButtonField(CommonInfo.OK, ButtonField.ButtonStyle.BLUE))
                .setOnClick(() -> new ClosePopupAndHyperlinkAction(null).post());
        // The bottom rows have fixed heights, 60 px for contact support and 30 px for the user-id
        // row, followed by a gap.
        elementsProviderManager.addToBottom(
                AccountElementsUtils.drawContactSupportButton(
                        () -> ResetPasswordActions.CONTACT_SUPPORT_CLICK.post()),
                (e1, e2) -> BaseGroup.Measurements.flexWidthWithHeight(60, Unit.PX));
        userIdLabel = new Label();
        elementsProviderManager.addToBottom(
                AccountElementsUtils.drawUserIdButtonAndCopiedPopup(userIdLabel),
                (e1, e2) -> BaseGroup.Measurements.flexWidthWithHeight(30, Unit.PX));
        elementsProviderManager.addGapToBottom();
    }

    private Runnable sendClickHandler() {
        return () -> {
            // On failed validation it shows errors and focuses the invalid field without posting
            // anything, so the presenter never acts on a missing email from this button.
            if (!elementsProviderManager.validate()) {
                elementsProviderManager.showError();
                elementsProviderManager.focusOnInvalid();
                return;
            }
            ResetPasswordActions.SEND_BUTTON_CLICK.post();
        };
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager.setParent(this);
        // Outside popup mode the group attaches to the page below the top navigation bar.
        if (!contextProvider.isPopupMode()) {
            setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(
                    TopNavigationBar.height()));
        }
        elementsProviderManager.placeElements(attachedFields -> {
            // All four fields are 320 wide, and OK gets a 50 margin above it to separate it from
            // the form.
            attachedFields.addField(instructionsLabel).setWidth(320);
            attachedFields.addField(Fields.EMAIL, emailEditor).setWidth(320);
            attachedFields.addField(sendButton).setWidth(320);
            attachedFields.addField(okButton).setWidth(320).setBeforeMargin(50);
        });
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto company) {
        elementsProviderManager.configureLogo(company);
    }

    @Override
    public void setupElementsVisibility() {
        // Each element's rule result is fetched from the provider. The editor and buttons are
        // hidden through alpha rather than removed from the layout.
        elementsProviderManager.setTopBackArrowVisible(
                contextProvider.isElement(RuleType.VISIBLE,
                        ResetPasswordElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(
                contextProvider.isElement(RuleType.VISIBLE,
                        ResetPasswordElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(
                contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(RuleType.VISIBLE,
                ResetPasswordElementsEnum.SUB_TITLE_LABEL));
        emailEditor.setAlpha(
                contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.EMAIL_EDITOR));
        sendButton.setAlpha(
                contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.SEND_BUTTON));
        okButton.setAlpha(
                contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.OK_BUTTON));
    }

    @Override
    public void prepare() {
        elementsProviderManager.clearError();
    }

    @Override
    public int repaint() {
        updateViewState();
        // The configured height is posted in popup mode so the popup can size itself to the
        // content.
        int actualHeight = elementsProviderManager.configure();
        if (contextProvider.isPopupMode()) {
            new ConfigurePopupAction(actualHeight).post();
        }
        return actualHeight;
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
    }

    @Override
    public void setEmail(String email) {
        emailEditor.setValue(email);
    }

    @Override
    public boolean isEmailFocused() {
        return emailEditor.isFocused();
    }

    @Override
    public void setResetPasswordInstructions(Language.Dictionary message) {
        instructionsLabel.setHTML(message);
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary message, Object... params) {
        userIdLabel.setText(message, params);
    }

    @Override
    public void markInvalidEmail() {
        // Sets the message and shows it immediately, without waiting for validation.
        emailEditor.setErrorMessage(Account.EMAIL_DOESNT_EXIST).showError();
    }
}
