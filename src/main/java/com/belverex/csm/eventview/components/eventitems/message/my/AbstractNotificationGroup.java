/*
 * Builds the shared body of a notification item in the event view: it reads the message and its
 * appointment from the adapter, then lays out an icon and a message text on a blue fields panel.
 * The constructor runs one fixed sequence: resolve the data, create the panel, let the subclass
 * create the icon, place it, then add the text. Subclasses supply the icon through
 * setUpNotificationImage and setNotigicationImage. The separator, button label, action button and
 * time views are only stored and returned here.
 */
package com.belverex.csm.eventview.components.eventitems.message.my;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.MessageDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public abstract class AbstractNotificationGroup extends Group {
    public static final int ICON_SIZE = 35;
    public static final float HALF_ICON_SIZE = 17.5f;
    public static final float ACTION_BUTTON_HEIGHT = 28F;
    public static final int ACTION_BUTTON_PADDING = 20;
    public static final String ACTION_BUTTON_IDENTIFIER = "notification-action-button-";
    public static final int SEPARATOR_HEIGHT = 1;

    private final MessageDto message;
    private final AppointmentGetDto appointment;
    private final boolean messageRelatesToUser;

    private final FieldsPanel fieldsPanel;

    private Image notigicationImage;
    private TextField messageText;
    private View separator;
    private Label buttonLabel;
    private Button actionButton;
    private TextField time;

    /**
     * The adapter's item must be a MessageDto, or the cast throws. The appointment is looked up by
     * the adapter's appointment id, not by the message's own id. Both values are final and fixed
     * for the item's lifetime.
     */
    protected AbstractNotificationGroup(Group parent, ItemAdapter adapter) {
        super();
        this.message = (MessageDto) adapter.getItem();
        this.appointment = ToolsForAppointment.getAppointment(adapter.getAppointmentId());
        setParent(parent);
        // This is false only when the message names an appointment that could not be found. For
        // example, an id of 12 with no appointment gives false. An id of 0 gives true even though
        // the lookup returns null.
        messageRelatesToUser = !(appointment == null && message.getAppointmentId() != 0);
        fieldsPanel = (FieldsPanel) new FieldsPanel()
                .setContentBackground(XVL.Colors.NOTIFICATIONS_BLUE)
                .setBackground(XVL.Colors.NOTIFICATIONS_BLUE)
                .setParent(this);
        // The abstract hook runs inside this constructor, before any subclass constructor body or
        // field initializers. It may only use state this class has already set, and it must set
        // the image before placeNotificationImage reads it.
        setUpNotificationImage();
        placeNotificationImage();
        // Leading digits and punctuation are stripped before the direction check, so a body such
        // as "12. Hello" is judged by its first letter rather than by "12.".
        setUpMessageText(messageRelatesToUser, StringUtils.startsWithLtr(
                StringUtils.removeDigitsAndPunctuationAtStart(message.getPlainBody())));
    }

    protected abstract void setUpNotificationImage();

    /**
     * Nothing is placed when the subclass left the image null. Otherwise the icon is offset by
     * minus HALF_ICON_SIZE (17.5), which is half of its 35-unit size.
     */
    private void placeNotificationImage() {
        if (notigicationImage != null) {
            notigicationImage.setParent(this)
                    .setFrame(
                            50,
                            -HALF_ICON_SIZE,
                            0,
                            0,
                            0,
                            ICON_SIZE,
                            0,
                            ICON_SIZE);
        }
    }

    private void setUpMessageText(boolean doMessageRelatesToUser, boolean ltr) {
        messageText = (TextField) new TextField()
                .setFont(AppointmentFonts.APPOINTMENT_MESSAGE)
                .setDirection(ltr ? BaseStyle.Direction.LTR : BaseStyle.Direction.RTL);
        // A message whose appointment is missing shows a fixed reassignment notice instead of its
        // own body. The body is set as HTML, while the notice is set as plain text.
        if (doMessageRelatesToUser) {
            messageText.setHTML(message.getPlainBody());
        } else {
            messageText.setText(AppointmentInfoV1.APPOINTMENT_REASSIGNED_TO_ANOTHER_DOCTOR);
        }
        fieldsPanel.addField(messageText)
                .setBeforeMargin(28)
                .setBackground(XVL.Colors.NOTIFICATIONS_BLUE);
    }

    public boolean isMessageRelatesToUser() {
        return messageRelatesToUser;
    }

    public MessageDto getMessage() {
        return message;
    }

    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    public FieldsPanel getFieldsPanel() {
        return fieldsPanel;
    }

    /**
     * This must be called from setUpNotificationImage to have any effect on layout, because the
     * icon is placed only once, during construction.
     */
    public void setNotigicationImage(Image notigicationImage) {
        this.notigicationImage = notigicationImage;
    }

    public TextField getMessageText() {
        return messageText;
    }

    public View getSeparator() {
        return separator;
    }

    public void setSeparator(View separator) {
        this.separator = separator;
    }

    public Label getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(Label buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public void setActionButton(Button actionButton) {
        this.actionButton = actionButton;
    }

    public TextField getTime() {
        return time;
    }

    public void setTime(TextField time) {
        this.time = time;
    }
}
