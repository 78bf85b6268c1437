/*
 * Presenter that turns the user's stored per-channel preferences into DISABLED and CHECKED rules
 * on the shared provider and handles three notifications: repaint, setting default ticks, and
 * save. The rules are lambdas, so they reflect UserDetails at the moment the view queries them,
 * not at registration time.
 */
package com.belverex.accounts.notificationview;

import com.belverex.accounts.notificationview.actions.NotificationSettingsActions;
import com.belverex.accounts.notificationview.actions.SaveNotificationPreferenceAction;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.ContactMethodPreferenceEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.utils.CollectionUtils;

public class NotificationSettingsPresenter implements BaseMvp.Presenter<NotificationSettingsView> {

    private NotificationSettingsView view;
    private final NotificationSettingsContextProvider contextProvider;

    public NotificationSettingsPresenter(NotificationSettingsContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void setupElementsDisabledRules() {
        // A channel whose stored preference is DISABLED gets a disabled checkbox; TURNED_ON and
        // TURNED_OFF both leave it enabled.
        contextProvider.setElementRule(NotificationSettingsElements.WHATSAPP_CHECK, RuleType.DISABLED, () -> UserDetails.getWhatsAppNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
        contextProvider.setElementRule(NotificationSettingsElements.SMS_CHECK, RuleType.DISABLED, () -> UserDetails.getSmsNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
        contextProvider.setElementRule(NotificationSettingsElements.EMAIL_CHECK, RuleType.DISABLED, () -> UserDetails.getEmailNotificationPreference() == ContactMethodPreferenceEnum.DISABLED);
    }

    @Override
    public void setupElementsCheckedRules() {
        // Only TURNED_ON counts as checked, so a DISABLED channel also shows unchecked.
        contextProvider.setElementRule(NotificationSettingsElements.WHATSAPP_CHECK, RuleType.CHECKED, () -> UserDetails.getWhatsAppNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
        contextProvider.setElementRule(NotificationSettingsElements.SMS_CHECK, RuleType.CHECKED, () -> UserDetails.getSmsNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
        contextProvider.setElementRule(NotificationSettingsElements.EMAIL_CHECK, RuleType.CHECKED, () -> UserDetails.getEmailNotificationPreference() == ContactMethodPreferenceEnum.TURNED_ON);
    }

    /**
     * Runs on every REPAINT_VIEW. Unlike setupDefaultChecked it leaves the checkbox ticks alone,
     * so the user's unsaved edits survive a repaint.
     */
    private void repaintView() {
        view.setElementsDisabled();
        view.setupDisclaimers();
        view.repaintView();
    }

    private void setupDefaultChecked() {
        view.setupCheckboxes();
    }

    private void saveNotificationPreferencesHandler(SaveNotificationPreferenceAction action) {
        // An empty selection is refused only when the user has appointments. With one appointment
        // and no boxes ticked, the NOTIFICATION_NOT_FILLED dialog opens and nothing is saved. With
        // no appointments and no boxes ticked, every channel that is not disabled is saved as
        // TURNED_OFF.
        if (!CollectionUtils.isEmpty(UserDetails.appointments())
                && CollectionUtils.isEmpty(action.getSelectedNotificationChannels())) {
            Dialog.create(Account.NOTIFICATION_NOT_FILLED);
        } else {
            // Back navigation is deferred into the completion callback, so the page stays open
            // while the update is in flight.
            NotificationsUtils.saveNotificationPreferences(action.getSelectedNotificationChannels(), () -> {
                contextProvider.getPage().back();
            });
        }
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(NotificationSettingsActions.REPAINT_VIEW, this::repaintView);
        registerActionHandler(NotificationSettingsActions.SETUP_DEFAULT_CHECKED, this::setupDefaultChecked);
        registerActionHandler(SaveNotificationPreferenceAction.class, this::saveNotificationPreferencesHandler);
    }

    @Override
    public void setView(NotificationSettingsView view) {
        // The view is initialized through VisualComponent before it is kept; the handlers above
        // call into this field.
        this.view = VisualComponent.initialize(view);
    }
}
