/*
 * Defines the contract the filter presenter uses to read and set the form. There is one on/off
 * flag each for chat, WA, email, SMS and system messages, and for WA, email and SMS a multi-select
 * contact list that can be filled, read, fully marked or cleared, or marked from given values.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage;

import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface FilterChatView extends BaseMvp.View {
    boolean isChatEnabled();

    void setChatEnabled(boolean flag);

    boolean isWAEnabled();

    void setWAEnabled(boolean flag);

    boolean isEmailEnabled();

    void setEmailEnabled(boolean flag);

    boolean isSMSEnabled();

    void setSMSEnabled(boolean flag);

    boolean isSystemMessageEnabled();

    void setSystemMessageEnabled(boolean flag);

    void initializeWACheckboxes(List<String> whatsappContacts);

    List<String> getMultiSelectComboWAValues();

    /**
     * Marks or clears every contact in the WA list at once; the Reset path uses it with true.
     */
    void markAllWACheckboxesAS(boolean flag);

    void markWACheckboxesByItems(List<String> values);

    void initializeEmailCheckboxes(List<String> emailContacts);

    List<String> getMultiSelectComboEmailValues();

    void markAllEmailCheckboxesAS(boolean flag);

    void markEmailCheckboxesByItems(List<String> values);

    void initializeSMSCheckboxes(List<String> smsContacts);

    List<String> getMultiSelectComboSMSValues();

    void markAllSMSCheckboxesAS(boolean flag);

    void markSMSCheckboxesByItems(List<String> values);
}
