/*
 * Declares the operations a customer-support chat screen offers its caller. They cover redrawing
 * and scrolling the event list, switching which contact buttons show by user type, filling and
 * reading the messaging-service choice, opening contact dialogs, and loading a chat template and
 * its translation language. CSChatViewImpl in this document implements every operation.
 */
package com.belverex.support.chatview.cschat;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Languages;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatView;

import java.util.List;
import java.util.Map;

public interface CSChatView extends ChatView {

    void drawEvents(List<ItemAdapter> data, boolean isAnimated);

    /**
     * Has the same list and animation arguments as the two-argument overload, plus a
     * removeFixedDate flag. The implementation passes this flag straight on to the message group's
     * repaint.
     */
    void drawEvents(List<ItemAdapter> data, boolean isAnimated, boolean removeFixedDate);

    void setBackgroundDependsOfUserType(UserType userType);

    void update(UserType userType, CaseUserType userCaseType);

    void updateMessengerServiceCombo(Map<String, ContactInfoDto> contacts);

    @Override
    void clearEventMessage();

    void scrollToItem(ItemAdapter event);

    void setMessageService(String messageService);

    void clearLastDisplayedMessage();

    /**
     * In CSChatViewImpl this last int is passed through unchanged to the dialog.
     */
    void showContactInfoDialog(Map<String, ContactInfoDto> contacts, UserType userType, int height);

    void showProfileContactInfoDialog(ProfileRevisionDto profileRevisionDto, AggregatorDto aggregator,
                                      Map<String, ContactInfoDto> contacts, int height);

    void updateWhatsAppNotification(boolean visible);

    ContactInfoDto getSelectedMessageServiceType(Map<String,ContactInfoDto> contacts);

    /**
     * The implementation stores this flag so that toggling internal-note mode can recompute the
     * button without a new call.
     */
    void updateSendButtonState(boolean isServiceMessengerSelected);

    void updateEventList(List<ItemAdapter> messageList);

    void showTimePassedNotification();

    void setChatTemplate(String language);

    void setTemplateTranslatedLanguage(Languages language);
}
