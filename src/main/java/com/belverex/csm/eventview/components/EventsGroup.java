/*
 * Shows the event view's items as a scrolling list of decorator views over a tiled background, and
 * highlights one selected item. displayItems rebuilds the scroll content on every update, creating
 * a decorator only for an item id and group pair not yet cached and reusing it afterwards.
 * selectEvent restores the previous selection's border, locates the new item through the current
 * module's item holder, re-renders, then scrolls to it or shows a dialog when it is absent.
 * clearEvents empties the cache, so the next display starts fresh and scrolls to the top.
 */
package com.belverex.csm.eventview.components;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.viewcomponents.AbstractGroup;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.eventitems.BaseEventItemDecorator;
import com.belverex.csm.eventview.components.eventitems.EventItemsCreator;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsGroup extends AbstractGroup<ItemAdapter, BaseEventItemDecorator> {

    /**
     * Keyed first by item id and then by group, because an event, a message and a task can share
     * the same numeric id.
     */
    protected Map<Integer, Map<ItemGroupEnum, BaseEventItemDecorator>> itemIdsMap;

    private static final int COUNT_EVENTS = 50;
    private int groupWidth;
    /**
     * -1 together with a null group means nothing has been selected yet, so the first reset finds
     * no cached decorator.
     */
    private int selectedItemId = -1;
    private ItemGroupEnum selectedItemGroup;
    /**
     * Reported to AbstractGroup through getIdxSelectedView; stays -1 when the parent item is not
     * in the sorted filtered list, since indexOf returns -1.
     */
    private int idxSelectedEvent = -1;

    public EventsGroup() {
        super(COUNT_EVENTS);
        new Image()
                .setResource(Pictures.TICKETING_HISTORY)
                .setMode(BaseImage.Mode.TILE)
                .setParent(this);
        scroll.setBackground(null)
                .setParent(this);
        itemIdsMap = new HashMap<>();
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        // Kept so that decorators can be laid out to the current width in displayItems; it is 0
        // until the first resize.
        groupWidth = (int) width;
    }

    @Override
    protected void displayItems(List<ItemAdapter> list) {
        // Only the first display after construction or clearEvents jumps to the top; later
        // repaints keep the user's scroll position.
        isScrollToTop = itemIdsMap.isEmpty();
        scroll.clearScroll();
        for (ItemAdapter item : list) {
            int itemId = item.getItemId();
            Map<ItemGroupEnum, BaseEventItemDecorator> eventViewDecoratorMap = itemIdsMap.get(itemId);
            // A decorator is built only when none is cached for this id and group, so repeated
            // updates reuse the same view objects.
            if (eventViewDecoratorMap == null || eventViewDecoratorMap.get(item.getGroup()) == null) {
                // Appointment updates offering an additional alternative are not shown
                if (item.getGroup() == ItemGroupEnum.EVENT && item.getItemTypeId() == EventTypeEnum.APPOINTMENT_UPDATE.getId()) {
                    // The cast holds because ItemAdapter sets group EVENT only for EventDto items.
                    AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointmentByEvent((EventDto) item.getItem());
                    if (appointmentGetDto != null && appointmentGetDto.getStatus() == Status.ADDITIONAL_ALTERNATIVE_OFFERED) {
                        // Skipped updates are neither cached nor added, so this appointment lookup
                        // runs again on every display.
                        continue;
                    }
                }
                BaseEventItemDecorator eventViewDecorator = EventItemsCreator.getInstance().createEventItem(item);
                Map<ItemGroupEnum, BaseEventItemDecorator> adapterMap = itemIdsMap.computeIfAbsent(itemId, k -> new HashMap<>());
                adapterMap.put(item.getGroup(), eventViewDecorator);
                itemIdsMap.put(item.getItemId(), adapterMap);
            }
            // Read again because the inner map may have been created just above.
            eventViewDecoratorMap = itemIdsMap.get(itemId);
            BaseEventItemDecorator eventViewDecorator = eventViewDecoratorMap.get(item.getGroup());
            // The scroll was emptied earlier in this method, so items are re-added in exactly the
            // order of the given list.
            scroll.addElement(eventViewDecorator, eventViewDecorator.update(groupWidth), eventViewDecorator.getItemPadding());
        }
        if (isScrollToTop) {
            scroll.scrollToTop();
        }
    }

    public void clearEvents() {
        itemIdsMap.clear();
        resultIdsItemsMap.clear();
        scroll.getChildren().clear();
    }

    @Override
    public Scroll getScroll() {
        return scroll;
    }

    @Override
    protected int getIdxSelectedView() {
        return idxSelectedEvent;
    }

    public void changeTitleBase(int itemId, final ItemGroupEnum group, Color color) {
        // selectEvent returns null when the item is not shown; setEventBorder then does nothing.
        BaseEventItemDecorator eventViewDecorator = selectEvent(itemId, group);
        setEventBorder(eventViewDecorator, color);
    }

    public BaseEventItemDecorator selectEvent(int itemId, ItemGroupEnum itemGroup) {
        // The old selection's border is reset before selectedItemId and selectedItemGroup are
        // overwritten, because the reset looks up the decorator by those fields.
        setDefaultPreviousItemColor();
        this.selectedItemId = itemId;
        this.selectedItemGroup = itemGroup;
        // The index is taken from the parent item returned by the item holder, so selecting a
        // child item marks its parent's position.
        ItemAdapter parentEvent = EventsState.getInstance().getItemHolder().getParentEvent(itemId, itemGroup);
        idxSelectedEvent = getSortedFilteredList().indexOf(parentEvent);
        // Re-rendering first ensures the selected item's decorator is in the scroll before
        // getEventViewById searches it.
        update(getSortedFilteredList());
        BaseEventItemDecorator eventViewById = (BaseEventItemDecorator) getEventViewById();
        if (eventViewById != null) {
            scrollToEvent(eventViewById);
        } else {
            Dialog.create(CaseInfo.EVENT_NOT_FROM_CASE);
        }
        return eventViewById;
    }

    private void setDefaultPreviousItemColor() {
        Map<ItemGroupEnum, BaseEventItemDecorator> eventViewDecoratorMap = itemIdsMap.get(selectedItemId);
        if (eventViewDecoratorMap != null) {
            final BaseEventItemDecorator decorator = eventViewDecoratorMap.get(selectedItemGroup);
            if (decorator != null) {
                // Restores the decorator's own default border, applied to its base view when it
                // has one and otherwise to the decorator itself.
                View baseEvent = decorator.getBaseViewEvent();
                (baseEvent != null ? baseEvent : decorator).setBorder(decorator.getEventBorder());
            }
        }
    }

    public void scrollToEvent(BaseEventItemDecorator eventDecorator) {
        getScroll().scrollTo(eventDecorator);
    }

    private void setEventBorder(BaseEventItemDecorator item, Color baseColor) {
        if (item == null) {
            return;
        }
        // Highlights with the given color at width 2.0, using the same base-view-or-decorator
        // choice as the reset.
        View baseEvent = item.getBaseViewEvent();
        (baseEvent != null ? baseEvent : item).setBorder(baseColor, 2.0f);
    }

    private View getEventViewById() {
        // Linear scan that casts every scroll child to BaseEventItemDecorator and returns the
        // first matching both the selected id and the group.
        return getScroll().getChildren().stream()
                .filter(v -> {
                    BaseEventItemDecorator item = (BaseEventItemDecorator) v;
                    return selectedItemId == item.getItemAdapter().getItemId() && selectedItemGroup == item.getItemAdapter().getGroup();
                })
                .findFirst().orElse(null);
    }
}
