package com.belverex.appointments;

import com.belverex.api.MessageDto;
import com.belverex.api.RestController;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Error;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Pops up the appointment notifications that the server marks to be shown as a dialog
 * (MessageDto.showAppointmentDialog), each as a NotificationMessageGroup bubble, one under the
 * other. A notification is shown once: the highest message id shown is kept in the config.
 */
public class AppointmentNotificationPopup extends Button {

    private static final String LAST_SHOWN_MESSAGE_ID = "appointment-notification-last-message-id";
    private static final int WIDTH = 220;
    private static final int GAP = 10;

    /**
     * Asks the server for the user's newest messages and presents the notifications among them
     * that were not shown yet. Nothing is presented when there are none or the request fails.
     */
    public void presentAppointmentNotifications() {
        RestController.getChatMessages(0, true, new RestController.Callback<List<MessageDto>>() {
            @Override
            public void result(List<MessageDto> messages) {
                if (messages == null) {
                    return;
                }
                int lastShownId = XVL.config.integer(LAST_SHOWN_MESSAGE_ID);
                List<MessageDto> notifications = messages.stream()
                        .filter(message -> message.getShowAppointmentDialog() && message.getMessageId() > lastShownId)
                        .sorted(Comparator.comparingInt(MessageDto::getMessageId))
                        .collect(Collectors.toList());
                if (!notifications.isEmpty()) {
                    XVL.config.set(LAST_SHOWN_MESSAGE_ID, notifications.get(notifications.size() - 1).getMessageId());
                    present(notifications);
                }
            }

            @Override
            public void error(Error error, String message, Map<String, Object> data) {
            }
        });
    }

    private void present(List<MessageDto> notifications) {
        int top = 0;
        for (MessageDto message : notifications) {
            NotificationMessageGroup group = new NotificationMessageGroup(XVL.screen.getContainer().page(), this,
                    new ItemAdapter(message));
            if (top == 0) {
                group.setCloseButton(this);
            }
            int height = group.update();
            group.setFrame(0, 0, 0, top, 100, 0, 0, height);
            top += height + GAP;
        }
        int height = top - GAP;
        setFrame(50, -WIDTH / 2f, 50, -height / 2f, 50, WIDTH / 2f, 50, height / 2f);
        Popup.present(this);
        XVL.screen.update();
    }
}
