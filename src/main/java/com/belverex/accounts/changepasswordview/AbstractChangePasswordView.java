/*
 * Builds a change-password form from two password editors, an instructions label, a change button
 * and a stack of bottom links (forgot password, contact support, user id). initElements creates
 * every control and a CommonElementsProviderManager, and hands it the bottom links.
 * setupMeasurements lays out the fields through that manager, and configureView applies rule-based
 * visibility and then configures it. The view does not act on edits and clicks itself; it posts
 * them as actions, and the ChangePasswordView setters let values come back in. initElements must
 * run before the other methods, because they use the manager and controls it creates.
 */
package com.belverex.accounts.changepasswordview;

import com.belverex.accounts.changepasswordview.action.ChangePasswordActions;
import com.belverex.accounts.changepasswordview.logic.ChangePasswordElementsEnum;
import com.belverex.accounts.common.elements.AccountElementsUtils;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.FieldChangedAction;
import com.belverex.accounts.managementview.action.ResetPasswordClickAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PasswordEditor;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;

public abstract class AbstractChangePasswordView extends Group implements ChangePasswordView {

    private Button changePasswordButton;
    private Button forgotPasswordButton;
    private Label userIdLabel;
    private Label passwordInstructionsLabel;
    protected CommonElementsProviderManager<ChangePasswordElementsEnum> elementsProviderManager;
    private PasswordEditor newPasswordEditor;
    private PasswordEditor currentPasswordEditor;
    /**
     * Shared with subclasses; it answers the visibility rules and also supplies the page and
     * orientation.
     */
    protected final AccountManagementContextProvider<ChangePasswordElementsEnum> contextProvider;

    protected AbstractChangePasswordView(AccountManagementContextProvider<ChangePasswordElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        // The manager is created here, not in the constructor, so every later method depends on
        // initElements having run first.
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        newPasswordEditor = new PasswordEditor();
        currentPasswordEditor = new PasswordEditor();

        (passwordInstructionsLabel = new Label())
                .setText(Account.WEAK_PASSWORD)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT);

        (changePasswordButton = Elements.styledButton(Elements.ButtonStyle.BLUE_BUTTON_WHITE_TEXT_WITH_HOVER, Account.CHANGE))
                .setOnClick(changePasswordClickHandler())
                .setFrame(0, 0, 50, -19, 100, 0, 0, 38);

        // UserDetails.email() is read inside the lambda, so the reset request uses the email
        // current at click time.
        forgotPasswordButton = AccountElementsUtils.drawForgotYourPasswordButton(() -> new ResetPasswordClickAction(UserDetails.email()).post());

        // Bottom items stack in the order they are added: forgot password (20 px), contact support
        // (40 px), then user id (30 px), then a trailing gap.
        elementsProviderManager.addToBottom(forgotPasswordButton, BaseGroup.Measurements.flexWidthWithHeight(20, Unit.PX));

        elementsProviderManager.addToBottom(
                AccountElementsUtils.drawContactSupportButton(() -> ChangePasswordActions.CONTACT_SUPPORT_CLICK.post()),
                BaseGroup.Measurements.flexWidthWithHeight(40, Unit.PX));

        // Kept in a field so setUserIdLabelText can change its text after it is wrapped into the
        // bottom button.
        userIdLabel = new Label();
        elementsProviderManager.addToBottom(
                AccountElementsUtils.drawUserIdButtonAndCopiedPopup(userIdLabel),
                BaseGroup.Measurements.flexWidthWithHeight(30, Unit.PX));

        elementsProviderManager.addGapToBottom();
    }

    @Override
    public void setupMeasurements() {
        // The callback receives the manager's fields panel, and the order of the add calls is the
        // vertical order of the form.
        elementsProviderManager.placeElements(fieldsPanel -> {
            fieldsPanel.addGap().height(30);
            // Each edit posts a FieldChangedAction keyed by the editor's enum with its current
            // value, so listeners see every change as it happens.
            fieldsPanel.addField(Fields.CURRENT_PASSWORD, currentPasswordEditor)
                    .onChange(() -> new FieldChangedAction<>(ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR, currentPasswordEditor.getValue()).post())
                    .mandatory();
            fieldsPanel.addField(Fields.NEW_PASSWORD, newPasswordEditor)
                    .onChange(() -> new FieldChangedAction<>(ChangePasswordElementsEnum.NEW_PASSWORD_EDITOR, newPasswordEditor.getValue()).post())
                    .mandatory();
            // The label's height is measured from its text at a width of 290, so longer
            // instructions get a taller row.
            fieldsPanel.addView(passwordInstructionsLabel).height(passwordInstructionsLabel.calculateHeight(290));
            fieldsPanel.addGap().height(20);
            fieldsPanel.addWrapped(changePasswordButton).height(60);
            fieldsPanel.addGap().height(10);
            // The panel is updated once, after every row has been added.
            fieldsPanel.update();
        });
    }

    /**
     * The checks run in order and stop at the first failure. For example, an empty mandatory field
     * shows the error and then focuses the invalid field. If both fields are filled but the new
     * password fails isValidPassword, a WEAK_PASSWORD dialog opens and then focuses the
     * new-password editor. Only when both checks pass is CHANGE_PASSWORD_CLICK posted.
     */
    private Runnable changePasswordClickHandler() {
        return () -> {
            if (!elementsProviderManager.validate()) {
                elementsProviderManager.showError()
                        .then(elementsProviderManager::focusOnInvalid);
            } else if (!newPasswordEditor.isValidPassword()){
                Dialog.create(Account.WEAK_PASSWORD)
                        .then(() -> newPasswordEditor.setFocus());
            } else {
                ChangePasswordActions.CHANGE_PASSWORD_CLICK.post();
            }
        };
    }

    @Override
    public void setupElementsVisibility() {
        elementsProviderManager.setTopBackArrowVisibility();
        elementsProviderManager.setTitleVisibility(false);
        elementsProviderManager.setSubTitleVisibility(false);

        // Only these two controls take their visibility from the context rules; the other controls
        // keep their default visibility.
        currentPasswordEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ChangePasswordElementsEnum.CURRENT_PASSWORD_EDITOR));
        forgotPasswordButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ChangePasswordElementsEnum.FORGOT_PASSWORD_BUTTON));
    }

    @Override
    public void configureView() {
        setupElementsVisibility();
        elementsProviderManager.configure();
    }

    @Override
    public void setChangePasswordButtonDisable(boolean disable) {
        changePasswordButton.setDisabled(disable);
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary dictionary, Object... args) {
        userIdLabel.setText(dictionary, args);
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto insuranceCompanyClientDto) {
        elementsProviderManager.configureLogo(insuranceCompanyClientDto);
    }

    @Override
    public void setCurrentPasswordValue(String currentPassword) {
        this.currentPasswordEditor.setValue(currentPassword);
    }

    @Override
    public void setNewPasswordValue(String newPassword) {
        this.newPasswordEditor.setValue(newPassword);
    }

}
