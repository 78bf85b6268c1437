/*
 * Wraps another event item decorator and adds a delivery status icon. The wrapped decorator
 * becomes this item's header and child. update lays the wrapped item out first and uses its height
 * to place a status button at the bottom right. The icon comes from the delivery status of the
 * contact that getMainContact picks from messageDto. Color, click action, padding and border are
 * all forwarded to the wrapped decorator, so the icon is the only visible change.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.api.MessageContactDto;
import com.belverex.components.Icons;
import com.belverex.csm.casesview.bloc.actions.ShowMessageStatusDialog;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;

/**
 * Wraps an outgoing message item and shows the delivery status of its main contact in the bottom
 * right corner. A failed or undelivered message opens the status dialog with its error.
 */
public class MessageStatusDecorator extends BaseEventItemDecorator {

    /**
     * Side length of the square status button, used in the frame offsets in update.
     */
    private static final int STATUS_SIZE = 14;

    private final BaseEventItemDecorator decorator;
    private final Button statusButton;
    private final Image statusImage;

    public MessageStatusDecorator(BaseEventItemDecorator decorator) {
        super(decorator.getItemAdapter());
        this.decorator = decorator;
        // The wrapped item is held twice: as header for layout, and as decorator for update and
        // the forwarded getters.
        this.header = decorator;
        header.setParent(this);
        statusButton = (Button) new Button().setOnClick(() -> {
            MessageContactDto contact = getMainContact();
            // A click does something only when the main contact has an error message and a failed
            // status. The check runs at click time, so it uses the status at that moment.
            if (contact != null && contact.getErrorMessage() != null && isFailed(contact.getMessageStatus())) {
                new ShowMessageStatusDialog(contact.getErrorMessage()).post();
            }
        }).setParent(this);
        statusImage = (Image) new Image().setParent(statusButton);
    }

    @Override
    public int update(int width) {
        // The wrapped item's height sets both the returned height and the icon position, so the
        // wrapped item is laid out first.
        int height = decorator.update(width);
        header.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        MessageContactDto contact = getMainContact();
        Icons icon = contact == null ? null : getStatusIcon(contact.getMessageStatus());
        // The button's alpha is set from whether an icon was found. Its image and frame are
        // updated only in that case and otherwise keep their last values.
        statusButton.setAlpha(icon != null);
        if (icon != null) {
            statusImage.setResource(icon);
            // Both vertical edges come from the wrapped item's height. With a height of 60, the
            // top is 42 and the bottom is 56, a span of STATUS_SIZE.
            statusButton.setFrame(100, -STATUS_SIZE - 8, 0, height - STATUS_SIZE - 4, 100, -8, 0, height - 4);
        }
        return height;
    }

    /**
     * The contact whose status is shown: email when the message went by email, else the first
     * contact that is not a push notification.
     */
    private MessageContactDto getMainContact() {
        if (messageDto == null || CollectionUtils.isEmpty(messageDto.getContacts())) {
            return null;
        }
        MessageContactDto main = null;
        // An email contact is returned at once. Otherwise the first contact that is not a push
        // notification is kept, and a list with only push contacts gives null.
        for (MessageContactDto contact : messageDto.getContacts()) {
            if (contact.getMessenger() == MessengerEnum.EMAIL) {
                return contact;
            }
            if (main == null && contact.getMessenger() != MessengerEnum.PUSH_NOTIFICATION) {
                main = contact;
            }
        }
        return main;
    }

    /**
     * These are the same three statuses that getStatusIcon maps to the warning icon, so only a
     * contact showing the warning can open the dialog.
     */
    private static boolean isFailed(MessageStatusEnum status) {
        return status == MessageStatusEnum.FAILED || status == MessageStatusEnum.UNDELIVERED || status == MessageStatusEnum.CANCELED;
    }

    private static Icons getStatusIcon(MessageStatusEnum status) {
        if (status == null) {
            return null;
        }
        // Pending statuses share the timer icon and completed deliveries share the received icon.
        // Any status not listed gets no icon, which hides the button.
        switch (status) {
            case QUEUED:
            case SENDING:
            case SCHEDULED:
            case ACCEPTED:
            case RECEIVING:
                return Icons.MESSAGE_STATUS_TIMER;
            case SENT:
                return Icons.MESSAGE_STATUS_SENT;
            case DELIVERED:
            case PARTIALLY_DELIVERED:
            case RECEIVED:
                return Icons.MESSAGE_STATUS_RECEIVED;
            case READ:
                return Icons.MESSAGE_STATUS_READ;
            case FAILED:
            case UNDELIVERED:
            case CANCELED:
                return Icons.MESSAGE_STATUS_WARNING;
            default:
                return null;
        }
    }

    @Override
    public Color getEventColor() {
        return decorator.getEventColor();
    }

    @Override
    public Runnable getOnClick() {
        return decorator.getOnClick();
    }

    @Override
    public Indent getItemPadding() {
        return decorator.getItemPadding();
    }

    @Override
    public Color getEventBorder() {
        return decorator.getEventBorder();
    }
}
