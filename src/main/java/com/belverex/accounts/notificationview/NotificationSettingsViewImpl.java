/*
 * Builds the notification settings screen as a panel of fields: a heading, three channel
 * checkboxes, a save button and a disclaimer. Every enabled, checked and notice state comes from
 * the provider's rules, which this class queries only when the presenter tells it to; it never
 * reads UserDetails itself. Clicking save gathers the three checkbox states into a
 * SaveNotificationPreferenceAction and posts it for the presenter.
 */
package com.belverex.accounts.notificationview;

import com.belverex.accounts.notificationview.actions.SaveNotificationPreferenceAction;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.SysParam;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.belverex.language.Wizard;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.MainAxisAlignment;

public class NotificationSettingsViewImpl extends Group implements NotificationSettingsView {

    private final NotificationSettingsContextProvider contextProvider;
    private FieldsPanel fields;
    private CheckField whatsappNotificationCheck;
    private CheckField smsNotificationCheck;
    private CheckField emailNotificationCheck;

    private ButtonField saveButton;
    private TextField smsRestartDisclaimerText;

    public NotificationSettingsViewImpl(NotificationSettingsContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        TopNavigationBar.create(contextProvider.getPage(), Account.NOTIFICATION_SETTINGS, false, true).menu();

        fields = new FieldsPanel();
        whatsappNotificationCheck = new CheckField(SupportButtons.CALL);
        smsNotificationCheck = new CheckField(CaseInfo.TEXT_MESSAGES);
        emailNotificationCheck = new CheckField(ParametersSearch.EMAIL);
        smsRestartDisclaimerText = new TextField();
        // The notice text embeds the customer support SMS number from the system parameters, read
        // once when the elements are built.
        smsRestartDisclaimerText.setText(Wizard.RESTART_SMS_NOTIFICATION, SysParam.getCustomerSupportSmsNumber());
        saveButton = new ButtonField(CaseInfo.SAVE_CHANGES, ButtonField.ButtonStyle.BLUE);
        saveButton.setOnClick(saveClickHandler());

        setupFields();
    }

    @Override
    public void setupMeasurements() {
        // Attaches the view to the page with a leading margin equal to the navigation bar height,
        // so the content starts below the bar.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        fields.setParent(this);
    }

    @Override
    public void repaintView() {
        // The save button's trailing margin is recomputed on each repaint as the bottom menu
        // overrun plus 16; an overrun of 40 gives 56.
        saveButton.setAfterMargin(BottomMenuPopup.overrun() + 16);
        fields.update();
    }

    @Override
    public void setElementsDisabled() {
        // Each checkbox takes its disabled state from the DISABLED rule for its element, evaluated
        // at this call.
        whatsappNotificationCheck.setDisabled(contextProvider.isElement(RuleType.DISABLED, NotificationSettingsElements.WHATSAPP_CHECK));
        smsNotificationCheck.setDisabled(contextProvider.isElement(RuleType.DISABLED, NotificationSettingsElements.SMS_CHECK));
        emailNotificationCheck.setDisabled(contextProvider.isElement(RuleType.DISABLED, NotificationSettingsElements.EMAIL_CHECK));
    }

    @Override
    public void setupCheckboxes() {
        // Sets the ticks from the CHECKED rules, which overwrites any unsaved user changes. The
        // controller triggers this only when the page opens.
        whatsappNotificationCheck.checked(contextProvider.isElement(RuleType.CHECKED, NotificationSettingsElements.WHATSAPP_CHECK));
        smsNotificationCheck.checked(contextProvider.isElement(RuleType.CHECKED, NotificationSettingsElements.SMS_CHECK));
        emailNotificationCheck.checked(contextProvider.isElement(RuleType.CHECKED, NotificationSettingsElements.EMAIL_CHECK));
    }

    @Override
    public void setupDisclaimers() {
        // The notice's alpha is driven by the SMS DISABLED rule, so it follows whether SMS can be
        // changed rather than whether it is ticked.
        smsRestartDisclaimerText.setAlpha(contextProvider.isElement(RuleType.DISABLED, NotificationSettingsElements.SMS_CHECK));
    }

    private void setupFields() {
        // Fields are added in order: the heading gets a margin of 12 on both sides and each
        // checkbox 12 after it.
        fields.addField(Account.NOTIFICATION_RECEIVE_METHODS).setBothMargin(12);
        fields.addField(whatsappNotificationCheck).setAfterMargin(12);
        fields.addField(smsNotificationCheck).setAfterMargin(12);
        fields.addField(emailNotificationCheck).setAfterMargin(12);
        fields.addField(saveButton).setAlignment(MainAxisAlignment.BOTTOM_CENTER).setBeforeMargin(16).setAfterMargin(16);
        fields.addField(new TextField(TextField.TextStyle.DISCLAIMER, Account.NOTIFICATION_DISCLAIMER)).setAlignment(MainAxisAlignment.BOTTOM_CENTER);
    }

    /**
     * Each click posts a new action with the ticked channels listed in the order WhatsApp, SMS,
     * email; for example, ticking only email gives [EMAIL].
     */
    private Runnable saveClickHandler() {
        // The SMS flag follows the SMS checkbox state at click time.
        return () -> new SaveNotificationPreferenceAction(NotificationsUtils.createSelectedNotificationChannelsList(whatsappNotificationCheck.isChecked()
                , smsNotificationCheck.isChecked(), emailNotificationCheck.isChecked())).post();
    }
}
