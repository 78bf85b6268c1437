/*
 * Contract the event presenter drives to show a ticket's events. It covers repainting and clearing
 * items, selecting and scrolling, item titles, and the dialogs for filters, revision changes and
 * blocked follow-ups.
 */
package com.belverex.csm.eventview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.zenrarex.xvl.Color;

import java.util.List;

public interface EventView extends BaseMvp.View {

    void repaintEventsCase(List<ItemAdapter> eventsItems);

    void updateBottomPanel();

    /**
     * Offers the doctor of the selected event on the bottom panel's contact-doctor tab.
     */
    void contactDoctorUpdate(ItemAdapter selectedItem);

    void changeTitleBase(int itemId, ItemGroupEnum group, Color color);

    void clearEvents();

    void scrollToEvent(ItemAdapter itemAdapter);

    /**
     * Shown when a follow-up is refused because the invoice batch has left preparation; receives
     * the batch's name.
     */
    void showBlockFollowUpDialog(String batchName);

    void setDefaultAggregateEventsModel();

    void showEventsFilterDialog();

    void showReviewChangesDialog(AppointmentGetDto previousRevision, AppointmentGetDto currentRevision, EventDto currentRevisionEvent);
}
