/*
 * Builds a 265-wide system message card with a grey border. The constructor adds an action button
 * when an appointment is loaded, then a separator, creates the time field, and builds a bottom
 * section. The bottom section either names the partner that sends notifications or shows one icon
 * per messenger contact, chosen from the static maps by delivery status. update() shows the
 * separator only for messages that relate to the user, lays the panel out and returns its height
 * plus 17.5.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.message.my.AbstractNotificationGroup;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessage extends AbstractNotificationGroup {

    private static final int SYSTEM_MESSAGE_WIDTH = 265;
    private static final int MESSENGER_ICON_SPACING = 2;
    /**
     * Its keys decide which messengers are checked for contacts.
     */
    private static final Map<MessengerEnum, Icons> DELIVERED_ICONS = new HashMap<>();
    /**
     * There is no EMAIL entry, so an email contact always gets the delivered icon whatever its
     * status.
     */
    private static final Map<MessengerEnum, Icons> UNDELIVERED_ICONS = new HashMap<>();
    /**
     * Statuses that switch a messenger to its error icon.
     */
    private static final List<MessageStatusEnum> UNDELIVERED_MESSAGE_STATUSES =
        Arrays.asList(MessageStatusEnum.UNDELIVERED, MessageStatusEnum.FAILED);
    /**
     * Created only on the icon path of setUpBottomSection; the two add helpers rely on it being
     * set.
     */
    private FieldsPanel sentByMessengerPanel;

    static {
        DELIVERED_ICONS.put(MessengerEnum.PUSH_NOTIFICATION, Icons.SYSTEM_MESSAGE_PUSH);
        DELIVERED_ICONS.put(MessengerEnum.WA, Icons.SYSTEM_MESSAGE_WHATSAPP);
        DELIVERED_ICONS.put(MessengerEnum.EMAIL, Icons.SYSTEM_MESSAGE_EMAIL);
        DELIVERED_ICONS.put(MessengerEnum.SMS, Icons.SYSTEM_MESSAGE_SMS);

        UNDELIVERED_ICONS.put(MessengerEnum.PUSH_NOTIFICATION, Icons.SYSTEM_MESSAGE_PUSH_ERROR);
        UNDELIVERED_ICONS.put(MessengerEnum.WA, Icons.SYSTEM_MESSAGE_WHATSAPP_ERROR);
        UNDELIVERED_ICONS.put(MessengerEnum.SMS, Icons.SYSTEM_MESSAGE_SMS_ERROR);
    }

    public SystemMessage(Group parent, ItemAdapter adapter) {
        super(parent, adapter);

        // The time field created in setUpTimeSection is added to the panel only by
        // setUpBottomSection. When the message does not relate to the user or has no contacts, no
        // time is shown.
        getFieldsPanel().setMaxContentWidth(SYSTEM_MESSAGE_WIDTH).setRadius(5).setBorder(XVL.Colors.CASE_GRAY);

        setUpActionButton();
        setUpSeparator();
        setUpTimeSection();
        setUpBottomSection();
        
        getFieldsPanel().update();
    }

    /**
     * A panel height of 80 returns 97.
     */
    public int update() {
        getSeparator().setAlpha(isMessageRelatesToUser());
        var cardHeight = getFieldsPanel().update(SYSTEM_MESSAGE_WIDTH);
        getFieldsPanel().setFrame(50, -132.5f, 0, 17.5f, 0, SYSTEM_MESSAGE_WIDTH, 0, cardHeight);

        return (int) (cardHeight + 17.5f);
    }

    @Override
    protected void setUpNotificationImage() {
        setNotigicationImage(new Image().setResource(Icons.NOTIFICATION_ICON));
    }

    /**
     * The label and the click both use the appointment id. The click posts a hyperlink action with
     * prefix "details" and an "id" parameter. The button width is the label width plus 20, with 12
     * left padding.
     */
    private void setUpActionButton() {
        if (getAppointment() != null) {
        	var appointmentId = getAppointment().getAppointmentId();
            setActionButton((Button) Elements.styledButton(Elements.ButtonStyle.LIGHT_BLUE_BUTTON_BLUE_TEXT,
					label -> setButtonLabel(label.setText(Ticketing.SYSTEM_MESSAGE_ACTION_BUTTON, appointmentId)))
                    .setOnClick(() -> new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("details")
                                    .addParam("id", appointmentId).build()).post())
                    .setIdentifier("notification-action-button-" + getMessage().getMessageId()));
            getFieldsPanel().addField(getActionButton()).setMeasurements((availableWidth, availableHeight) ->
                BaseGroup.Measurements.fixed(28f, getButtonLabel().calculateWidth() + 20)
                    .setPadding(Indent.left(12f)))
                    .setBackground(XVL.Colors.NOTIFICATIONS_BLUE);
        }
    }

    private void setUpSeparator() {
        setSeparator(new View().setBackground(XVL.Colors.CASE_GRAY));
        getFieldsPanel().addField(getSeparator()).setHeight(1, Unit.PX);
    }

    private void setUpTimeSection() {
        setTime((TextField) new TextField(XVL.formatter.fromDateTime(getMessage().getTimestamp())).setFont(AppointmentFonts.DATE_ACCOUNT_EDIT)
                .setTextAlignment(BaseStyle.Horizontally.TRAILING).setBackground(XVL.Colors.NOTIFICATIONS_BLUE));
    }

    /**
     * Only the first contact's user type is checked against the company's skip preferences. A
     * patient contact is checked against SKIP_PATIENT_NOTIFICATIONS. A doctor or aggregator
     * contact is checked against SKIP_PROFILE_NOTIFICATIONS.
     */
    private void setUpBottomSection() {
        if (isMessageRelatesToUser() && CollectionUtils.isNotEmpty(getMessage().getContacts())) {
            if (getAppointment() != null) {
                var company = InsuranceDetails.findCompany(getAppointment());

                var senderContact = getMessage().getContacts().get(0);
                var skipPatientNotifications = senderContact.getUserType() == UserType.PATIENT
                    && InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.SKIP_PATIENT_NOTIFICATIONS);
                var skipProfileNotifications = (senderContact.getUserType() == UserType.DOCTOR || senderContact.getUserType() == UserType.AGGREGATOR)
                    && InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.SKIP_PROFILE_NOTIFICATIONS);

                // When the partner sends notifications, the partner text and then the time go
                // straight into the main panel, and the return skips the icon row.
                if (skipPatientNotifications || skipProfileNotifications) {
                    getFieldsPanel().addField(new TextField().setText(Ticketing.NOTIFICATIONS_SENT_BY_PARTNER, InsuranceDetails.localizeCompanyName(company, 0)))
                        .setFont(AppointmentFonts.DATE_ACCOUNT_EDIT).setBackground(XVL.Colors.NOTIFICATIONS_BLUE);
                    getFieldsPanel().addField(getTime());

                    return;
                }
            }

            sentByMessengerPanel = (FieldsPanel) new FieldsPanel(Orientation.HORIZONTAL).setContentBackground(XVL.Colors.NOTIFICATIONS_BLUE).setSpacing(MESSENGER_ICON_SPACING);
            // HashMap gives no fixed iteration order, so the icon order follows the map's
            // iteration order, not the order of the puts.
            for (MessengerEnum messenger : DELIVERED_ICONS.keySet()) {
                var messengerContact = ChatUtils.findContactByMessenger(getMessage(), messenger);
                if (messengerContact != null) {
                    // An SMS contact with status FAILED gets the SMS error icon. A FAILED email
                    // contact still gets the plain email icon, because email has no error entry.
                    if (UNDELIVERED_ICONS.containsKey(messenger) && UNDELIVERED_MESSAGE_STATUSES.contains(messengerContact.getMessageStatus())) {
                        addMessengerIconToPanel(UNDELIVERED_ICONS.get(messenger));
                    } else {
                        addMessengerIconToPanel(DELIVERED_ICONS.get(messenger));
                    }
                }
            }

            // Runs even when no contact matched, leaving only the time in the row.
            addSentBySectionToPanel();
        }
    }

    private void addSentBySectionToPanel() {
        // The time sits after the icons, 16 px high and aligned right-centre. The row is 16 high
        // with a margin of 12 on both sides.
        sentByMessengerPanel.addField(getTime())
                .setMeasurements((availableWidth, availableHeight) -> BaseGroup.Measurements.flexWidthWithHeight(16f, Unit.PX))
                .setAlignment(MainAxisAlignment.RIGHT_CENTER);
        getFieldsPanel().addField(sentByMessengerPanel).setMinHeight(16f).setHeight(16f)
            .setBothMargin(12);
    }

    private void addMessengerIconToPanel(Resource resource) {
        // Each icon is 16 px wide and takes its height from the row.
        sentByMessengerPanel.addField(new Image().setResource(resource))
                .setMeasurements((availableWidth, availableHeight) -> BaseGroup.Measurements.flexHeightWithWidth(16f, Unit.PX))
                .setBackground(XVL.Colors.NOTIFICATIONS_BLUE);
    }
}
