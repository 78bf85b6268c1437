/*
 * Builds the events screen as a column: a 60 px header, the events list filling the rest and, in
 * the ticketing variant, a 240 px bottom panel. Calls from the presenter are forwarded to these
 * parts, and one ModalWindow is reused for the filter dialog. The bottom panel exists only when
 * the two-argument constructor is used, so the methods that reach it check for null first.
 */
package com.belverex.csm.eventview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.eventview.components.BottomPanelEvents;
import com.belverex.csm.eventview.components.EventsGroup;
import com.belverex.csm.eventview.components.HeaderEvents;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.dialogs.CasesEventsFilterDialog;
import com.belverex.csm.eventview.dialogs.EventsFilterDialog;
import com.belverex.csm.eventview.dialogs.RevisionChangesDialog;
import com.belverex.csm.eventview.logic.AggregateEventsModel;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.language.FinanceLanguage;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;

import java.util.List;

@SuppressWarnings("unused")
public class EventViewImpl extends Group implements EventView {

    /**
     * Kept for building the filter dialog and handed to the bottom panel.
     */
    private final Page page;
    private final EventsGroup eventsGroup;
    private final HeaderEvents headerEvent;
    /**
     * Created once and reused each time the filter dialog is shown.
     */
    private final ModalWindow popup;
    private static final int POPUP_WIDTH = 520;
    private static final int BOTTOM_PANEL_HEIGHT = 240;
    private final LinearLayout linearLayout;
    /**
     * Stays null with the one-argument constructor, in which case updateBottomPanel and
     * contactDoctorUpdate skip it.
     */
    private BottomPanelEvents bottomPanel;

    /**
     * The order of addChild calls sets the vertical order: header first, then the events group
     * taking the remaining space.
     */
    public EventViewImpl(final Page page) {
        this.page = page;
        linearLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        linearLayout.setParent(this);
        popup = new ModalWindow();
        headerEvent = new HeaderEvents();
        eventsGroup = new EventsGroup();

        linearLayout.addChild(headerEvent,
            LayoutSizedBox.fillWidthWithHeight(60, Unit.PX));
        linearLayout.addChild(eventsGroup,
            LayoutSizedBox.fill());
    }

    /**
     * The ticketing layout: the panel that adds notes, replies, tasks and doctor messages sits
     * under the events.
     */
    public EventViewImpl(final Page page, ModuleType moduleType) {
        // Chains to the basic layout first, so the panel is appended after the events group and
        // sits at the bottom.
        this(page);
        bottomPanel = new BottomPanelEvents(moduleType, page);
        linearLayout.addChild(bottomPanel, LayoutSizedBox.fillWidthWithHeight(BOTTOM_PANEL_HEIGHT, Unit.PX));
    }

    @Override
    public void updateBottomPanel() {
        if (bottomPanel != null) bottomPanel.update();
    }

    @Override
    public void contactDoctorUpdate(ItemAdapter selectedItem) {
        if (bottomPanel != null) bottomPanel.contactDoctorUpdate(selectedItem);
    }

    @Override
    public void repaintEventsCase(List<ItemAdapter> eventsItems) {
        // Both the list and the header refresh on every repaint, list first.
        eventsGroup.update(eventsItems);
        headerEvent.update();
    }

    @Override
    public void changeTitleBase(int itemId, ItemGroupEnum group, Color color) {
        eventsGroup.changeTitleBase(itemId, group, color);
    }

    @Override
    public void clearEvents() {
        eventsGroup.clearEvents();
    }

    @Override
    public void scrollToEvent(ItemAdapter itemAdapter) {
        // Locates the item by its id together with its group, not by the adapter object itself.
        eventsGroup.selectEvent(itemAdapter.getItemId(), itemAdapter.getGroup());
    }

    @Override
    public void showBlockFollowUpDialog(String batchName) {
        // The dialog text comes from FinanceLanguage, with the batch name as its argument.
        Dialog.create(FinanceLanguage.BLOCK_FOLLOW_UP_ACCORDING_TO_BATCH_STATUS, batchName);
    }

    @Override
    public void setDefaultAggregateEventsModel() {
        // Replaces the header's model with a fresh default AggregateEventsModel rather than
        // resetting the old one.
        headerEvent.setAggregateEventsModel(new AggregateEventsModel());
    }

    @Override
    public void showEventsFilterDialog() {
        // A new CasesEventsFilterDialog is built on each call. Its filter and reset buttons are
        // added after the cancel button with a value of 100 each, and the popup is sized to
        // POPUP_WIDTH.
        final EventsFilterDialog eventsFilterDialog = new CasesEventsFilterDialog(page);
        popup.cancelButton();
        popup.addButton(eventsFilterDialog.getFilterBtn(), 100);
        popup.addButton(eventsFilterDialog.getResetBn(), 100);
        showPopup(eventsFilterDialog, POPUP_WIDTH);
    }

    /**
     * Sets the width and title before adding the content at its own height, then shows the window.
     */
    private void showPopup(final PopupContent content, final int width) {
        popup.setWidth(width);
        popup.setTitleLabel(content.getTitleLabel());
        popup.addElement(content, content.getHeight());
        popup.show();
    }

    @Override
    public void showReviewChangesDialog(AppointmentGetDto previousRevision, AppointmentGetDto currentRevision, EventDto currentRevisionEvent) {
        // Delegates to a static show on RevisionChangesDialog, so no state of this view is
        // involved.
        RevisionChangesDialog.show(previousRevision, currentRevision, currentRevisionEvent);
    }
}
