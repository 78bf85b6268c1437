/*
 * Holds the event view's per-module state: the loaded events, messages and tasks, the aggregate
 * and filter models, an item holder and the selected item. The static initializer builds one
 * instance per registered module into a shared map. getInstance looks that map up by the module
 * SharedContext reports as active at call time. Events and messages are copied on both set and
 * get, while tasks are stored and returned by reference.
 */
package com.belverex.csm.eventview;

import com.belverex.api.EventDto;
import com.belverex.api.MessageDto;
import com.belverex.api.TaskDto;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.AggregateEventsModel;
import com.belverex.csm.eventview.logic.FilterEventModel;
import com.belverex.csm.eventview.logic.holders.ItemHolder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One state object per module, chosen by the currently active module. Only CASES, FINANCE and
 * TICKETING are registered, so getInstance returns null while any other module is active.
 */
public class EventsState {

    /**
     * Filled only by the static initializer below and never changed afterwards, so the set of
     * modules with state is fixed at class load.
     */
    private static final Map<ModuleType, EventsState> states = new EnumMap<>(ModuleType.class);
    /**
     * Created once per module instance and kept for its lifetime; callers receive this same holder
     * on every call.
     */
    private final ItemHolder itemHolder;
    private List<EventDto> events;
    private List<MessageDto> messages;
    private List<TaskDto> tasks;
    /**
     * Each module starts with its own default models; the setters replace them outright rather
     * than merging.
     */
    private AggregateEventsModel aggregateModel = new AggregateEventsModel();
    private FilterEventModel filterModel = new FilterEventModel();
    private ItemAdapter itemAdapter;

    static {
        states.put(ModuleType.CASES, new EventsState());
        states.put(ModuleType.FINANCE, new EventsState());
        states.put(ModuleType.TICKETING, new EventsState());
    }

    /**
     * Events, messages and tasks start as empty lists.
     */
    private EventsState() {
        this.itemHolder = new ItemHolder();
        this.events = new ArrayList<>();
        this.messages = new ArrayList<>();
        this.tasks = new ArrayList<>();
    }

    public void setAggregateEventsModel(AggregateEventsModel model) {
        this.aggregateModel = model;
    }

    public AggregateEventsModel getAggregateEventsModel() {
        return aggregateModel;
    }

    public void setEventsFilterModel(FilterEventModel model) {
        this.filterModel = model;
    }

    public FilterEventModel getEventsFilterModel() {
        return filterModel;
    }

    public void setEvents(List<EventDto> events) {
        // Copying means later changes to the caller's list do not reach the state; a null argument
        // throws NullPointerException from the ArrayList constructor.
        this.events = new ArrayList<>(events);
    }

    public List<EventDto> getEvents() {
        // Returns a fresh copy on every call, so callers may sort or filter it without touching
        // the stored list.
        return new ArrayList<>(events);
    }

    public void setMessages(List<MessageDto> messages) {
        this.messages = new ArrayList<>(messages);
    }

    public List<MessageDto> getMessages() {
        return new ArrayList<>(messages);
    }

    public ItemHolder getItemHolder() {
        return itemHolder;
    }

    public void setSelectedItem(ItemAdapter selectedItem) {
        this.itemAdapter = selectedItem;
    }

    public ItemAdapter getSelectedItem() {
        return itemAdapter;
    }

    /**
     * Resolved on every call, so a reference kept across a module switch still points at the
     * previous module's state.
     */
    public static EventsState getInstance() {
        return states.get(SharedContext.getCurrentlyActiveModule());
    }

    public List<TaskDto> getTasks() {
        // Unlike events and messages, the stored list itself is returned, so changes through this
        // reference are visible to every other caller.
        return tasks;
    }

    public void setTasks(List<TaskDto> tasks) {
        this.tasks = tasks;
    }
}
