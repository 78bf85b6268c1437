/*
 * Shared base for the reset-password views: an instructions label, an email editor, send and OK
 * buttons, and a footer with contact-support and user-id items, all laid out through a
 * CommonElementsProviderManager. initElements creates the manager and every element,
 * setupMeasurements places them (subclasses set the parent first), and configureView applies
 * visibility rules and heights before returning the manager's configure result. Send validates the
 * form first and, if it passes, posts a SendButtonClickAction with the editor's email; OK posts a
 * ClosePopupAndHyperlinkAction with a null argument.
 */
package com.belverex.accounts.resetpasswordview;

import com.belverex.accounts.common.elements.AccountElementsUtils;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.resetpasswordview.action.ResetPasswordActions;
import com.belverex.accounts.resetpasswordview.action.SendButtonClickAction;
import com.belverex.accounts.resetpasswordview.logic.ResetPasswordElementsEnum;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.editors.EmailEditor;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

public abstract class AbstractResetPasswordView extends Group implements ResetPasswordView {

    /**
     * Answers the visibility rules, per ResetPasswordElementsEnum entry, that
     * setupElementsVisibility and configureView apply.
     */
    protected final AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider;
    /**
     * Assigned in initElements; it stays null until then, so setupMeasurements and configureView
     * must not be called before it.
     */
    protected CommonElementsProviderManager<ResetPasswordElementsEnum> elementsProviderManager;
    /**
     * Spacer shown only together with the OK button; it starts hidden and gets a 50px height in
     * configureView when OK is visible.
     */
    private View beforeOkButtonGap;
    private Button okButton;
    private EmailEditor emailEditor;
    private Button sendButton;
    private Group instructionsLabelWrapper;
    private Label instructionsLabel;
    private Label userIdLabel;

    protected AbstractResetPasswordView(AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        (elementsProviderManager = new CommonElementsProviderManager<>(contextProvider))
                .setTitle(Account.RESET_PASSWORD);

        instructionsLabelWrapper = new Group().setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setAlignment(MainAxisAlignment.CENTER);
        // The 220px width here must match calculateHeight(220) in configureView, or the wrapper
        // height will not fit the label.
        instructionsLabel = (Label) new Label().setFont(AppointmentFonts.CASE_SIMPLE_TEXT).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(instructionsLabelWrapper, BaseGroup.Measurements.flexHeightWithWidth(220, Unit.PX));
        emailEditor = new EmailEditor();
        (sendButton = Elements.styledButton(Elements.ButtonStyle.BLUE_BUTTON_WHITE_TEXT_WITH_HOVER, Account.SEND_TO_INSURER))
                .setOnClick(sendClickHandler()).setIdentifier("reset")
                .setFrame(0, 0, 50, -19, 100, 0, 0, 38);
        beforeOkButtonGap = new View().setAlpha(false);
        (okButton = Elements.styledButton(Elements.ButtonStyle.BLUE_BUTTON_WHITE_TEXT_WITH_HOVER, CommonInfo.OK)).setOnClick(
                        () -> new ClosePopupAndHyperlinkAction(null).post())
                .setFrame(0, 0, 50, -19, 100, 0, 0, 38);
        // Footer items are added in order: contact support at 40px high, the user-id button at
        // 30px, then a trailing gap.
        elementsProviderManager.addToBottom(
                AccountElementsUtils.drawContactSupportButton(() -> ResetPasswordActions.CONTACT_SUPPORT_CLICK.post()),
                BaseGroup.Measurements.flexWidthWithHeight(40, Unit.PX));

        // Kept as a field so that setUserIdLabelText can change the text after the footer has been
        // built.
        this.userIdLabel = new Label();
        elementsProviderManager.addToBottom(AccountElementsUtils.drawUserIdButtonAndCopiedPopup(this.userIdLabel),
                BaseGroup.Measurements.flexWidthWithHeight(30, Unit.PX));

        elementsProviderManager.addGapToBottom();
    }

    private Runnable sendClickHandler() {
        return () -> {
            // On a failed validation the error is shown and focus returns to the email editor only
            // after showError completes; nothing is posted.
            if (!elementsProviderManager.validate()) {
                elementsProviderManager.showError().then(() -> emailEditor.setFocus());
                return;
            }
            new SendButtonClickAction(emailEditor.getValue()).post();
        };
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager.placeElements(fields -> {
            fields.addView(instructionsLabelWrapper);
            fields.addGap().height(20);
            // The send button is disabled whenever the email value is empty and enabled again once
            // it is not; this is rechecked on every change.
            fields.addField(Fields.EMAIL, emailEditor).mandatory().onChange(
                    () -> sendButton.setDisabled(StringUtils.isEmpty(emailEditor.getValue())));
            fields.addWrapped(sendButton).height(60);
            fields.addView(beforeOkButtonGap);
            fields.addWrapped(okButton).height(60);
        });
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto insuranceCompanyClientDto) {
        elementsProviderManager.configureLogo(insuranceCompanyClientDto);
    }

    @Override
    public void setupElementsVisibility() {
        // The back arrow takes no rule from the context here, unlike the title and subtitle below.
        elementsProviderManager.setTopBackArrowVisibility();
        elementsProviderManager.setTitleVisibility(
                contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubTitleVisibility(
                contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.SUB_TITLE_LABEL));
        emailEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.EMAIL_EDITOR));
        sendButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.SEND_BUTTON));
        // One visibility result drives both the spacer and the OK button, so they always appear or
        // disappear together.
        final boolean okButtonVisible = contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.OK_BUTTON);
        beforeOkButtonGap.setAlpha(okButtonVisible);
        okButton.setAlpha(okButtonVisible);
    }

    @Override
    public int configureView() {
        // Visibility is applied first so that the heights and the configure call below work from
        // the current state.
        setupElementsVisibility();
        // The wrapper height is derived from the label's current HTML at 220px width; for example,
        // a longer instruction text wraps onto more lines and makes the wrapper taller.
        elementsProviderManager
                .setElementHeight(instructionsLabelWrapper, instructionsLabel.calculateHeight(220));
        // The 50px spacer height is set only when OK is visible; when it is hidden, the height is
        // left as it was.
        if (contextProvider.isElement(RuleType.VISIBLE, ResetPasswordElementsEnum.OK_BUTTON)) {
            elementsProviderManager.setElementHeight(beforeOkButtonGap, 50);
        }
        // Popup subclasses treat this return value as the suggested popup height.
        return elementsProviderManager.configure();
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
    public void setEmailError(boolean emailError) {
        elementsProviderManager.setError(emailEditor, emailError);
    }

    @Override
    public void setResetPasswordInstructions(Language.Dictionary instructions) {
        // The label height is recomputed only in configureView, so new instructions change the
        // layout on the next configureView call.
        instructionsLabel.setHTML(instructions);
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary text, Object... values) {
        this.userIdLabel.setText(text, values);
    }
}
