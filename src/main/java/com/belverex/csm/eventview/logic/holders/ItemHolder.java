/*
 * Turns server events, messages and tasks into one list of item adapters and derives three views
 * from it for an event timeline. On each update, every item is sorted into either the top-level
 * display list or only the server list, a child chain is built for each (id, group) pair, the
 * top-level list is sorted newest first, and per-appointment aggregate lists are built from that
 * sorted order. The aggregate step must run after the sort, because it treats the first
 * appointment item it meets for an appointment as the latest one. The remaining methods are
 * lookups over the server list or the top-level list, plus static helpers that walk parent ids
 * over plain event lists.
 */
package com.belverex.csm.eventview.logic.holders;

import com.belverex.api.EventDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.TaskDto;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.support.chatview.logic.ChatUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ItemHolder {
    /**
     * Top-level items in display order; rebuilt on every update and then sorted with
     * timeItemComparator.
     */
    private List<ItemAdapter> parenItemAdapters = new Vector<>();
    /**
     * Every item from the last update, in the order the caller supplied; the list passed to update
     * is kept itself, so later changes to it show up here.
     */
    private List<ItemAdapter> serverItemAdapters = new Vector<>();
    /**
     * Item id, then item group, to a chain that starts with the item itself and follows one child
     * per level; ids are looked up per group because events, messages and tasks can share ids.
     */
    private Map<Integer, Map<ItemGroupEnum, List<ItemAdapter>>> idsItemsChildrenMap = new HashMap<>();
    /**
     * Appointment id to the item id of its newest APPOINTMENT_UPDATE or CAPTURE_CHARGE top-level
     * item; it is only correct once the top-level list has been sorted.
     */
    private Map<Integer, Integer> appIdsLastAppUpdEventIds;
    /**
     * Appointment id to its newest appointment item, followed by the items from
     * isChildrenItemAdapter that are grouped under it.
     */
    private Map<Integer, List<ItemAdapter>> selectedAggregateAppIdItemMap;
    /**
     * Appointment id to a list holding only the newest appointment item for that appointment.
     */
    private Map<Integer, List<ItemAdapter>> deSelectedAggregateAppIdItemMap;
    private final Predicate<ItemAdapter> isAppId = itemAdapter -> itemAdapter.getAppointmentId() != 0;
    /**
     * Matches the newest APPOINTMENT_UPDATE or CAPTURE_CHARGE item of a non-zero appointment; the
     * type check runs before the map lookup, so the lookup only happens for types the map was
     * built from.
     */
    private final Predicate<ItemAdapter> isLastAppItemAdapter = itemAdapter ->
            isAppId.test(itemAdapter)
                    && (itemAdapter.getItemTypeId() == EventTypeEnum.APPOINTMENT_UPDATE.getId()
                    || itemAdapter.getItemTypeId() == EventTypeEnum.CAPTURE_CHARGE.getId())
                    && isLastAppUpdEvent(itemAdapter);

    /**
     * Matches the items folded under an appointment: its older update or capture items, task
     * types, internal notes, and items with no appointment that belong to the current case
     * context.
     */
    private final Predicate<ItemAdapter> isChildrenItemAdapter = itemAdapter ->
            (isAppId.test(itemAdapter)
                    && (itemAdapter.getItemTypeId() == EventTypeEnum.APPOINTMENT_UPDATE.getId()
                    || itemAdapter.getItemTypeId() == EventTypeEnum.CAPTURE_CHARGE.getId())
                    && !isLastAppUpdEvent(itemAdapter))
                    || TaskType.get(itemAdapter.getItemTypeId()) != null
                    || itemAdapter.getItemTypeId() == EventTypeEnum.INTERNAL_NOTE.getId()
                    || !isAppId.test(itemAdapter) && isFromSameCase(itemAdapter);

    /**
     * Orders newest first, and on equal or missing timestamps puts the higher item id first; for
     * example, items at 10:00 and 11:00 sort with the 11:00 one first.
     */
    private final Comparator<ItemAdapter> timeItemComparator = (a, b) -> {
        List<ItemAdapter> firstChildren = getChildrenList(a);
        List<ItemAdapter> secondChildren = getChildrenList(b);
        // An item with a child chain is dated by the last link of that chain, so a thread moves up
        // when it gets a new reply; internal notes always use their own timestamp.
        ItemAdapter first = !firstChildren.isEmpty() && !isEventTypeTaskOrNote(a) ?
                firstChildren.get(firstChildren.size() - 1) : a;
        ItemAdapter second = !secondChildren.isEmpty()
                && !isEventTypeTaskOrNote(b) ?
                secondChildren.get(secondChildren.size() - 1) : b;
        LocalDateTime firstTimestamp = first.getTimestamp();
        LocalDateTime secondTimestamp = second.getTimestamp();
        // If either timestamp is null, the time comparison is skipped and only the ids decide the
        // order.
        if (secondTimestamp != null && firstTimestamp != null) {

            int result = secondTimestamp.compareTo(firstTimestamp);
            if (result != 0) {
                return result;
            }
        }
        return second.getItemId() - first.getItemId();
    };

    /**
     * Replaces all held data with events only; any messages or tasks from an earlier update are
     * dropped.
     */
    public void uploadEvents(List<EventDto> events) {
        if (events == null) {
            events = Collections.emptyList();
        }
        update(convertItemsToEventAdapters(events));
    }

    /**
     * Wraps each element in an ItemAdapter and keeps the input order; the list must not be null,
     * which is why both callers replace null with an empty list first.
     */
    public static <T> List<ItemAdapter> convertItemsToEventAdapters(List<T> items) {
        return items.stream().map(ItemAdapter::new).collect(Collectors.toList());
    }

    /**
     * Events come first, then messages, then tasks; fillChildren takes this order into account
     * when it picks the last matching child.
     */
    public void update(List<EventDto> events, List<MessageDto> messages, List<TaskDto> tasks) {
        if (events == null) {
            events = Collections.emptyList();
        }
        if (messages == null) {
            messages = Collections.emptyList();
        }
        if (tasks == null) {
            tasks = Collections.emptyList();
        }
        List<ItemAdapter> itemAdapters = convertItemsToEventAdapters(events);
        itemAdapters.addAll(convertItemsToEventAdapters(messages));
        itemAdapters.addAll(convertItemsToEventAdapters(tasks));
        update(itemAdapters);
    }

    public void update(List<ItemAdapter> serverItemAdapters) {
        // A null list leaves every view from the previous update untouched.
        if (serverItemAdapters == null) return;
        this.serverItemAdapters = serverItemAdapters;
        initializeEventCollectionData();
        // Sorting has to come before the aggregate maps, which read the sorted order to decide
        // which appointment item is the newest.
        parenItemAdapters.sort(timeItemComparator);
        initializeAggregateModeMaps();
    }

    /**
     * Collects the ids of messages sent by the user that ChatUtils reports as unread, in input
     * order.
     */
    public List<Integer> getUnreadMessages(List<MessageDto> messages) {
        return messages.stream()
                .filter(message -> message.getMessageType() == MessageTypeEnum.MESSAGE_FROM_USER && ChatUtils.isUnreadMessage(message))
                .map(MessageDto::getMessageId)
                .collect(Collectors.toList());
    }

    /**
     * Returns top-level credit-card events that have no CREDIT_CARD_WAS_EXPIRED event anywhere
     * among their descendants.
     */
    public List<EventDto> getValidCreditCards() {
        return getRootEventsList(eventDto -> {
            if (eventDto.getType() != EventTypeEnum.PATIENT_CREDIT_CARD) {
                return false;
            }

            // getChildrenEvents returns the card itself followed by all of its descendants, so a
            // card with no children counts as valid.
            for (EventDto loopEventDto : getChildrenEvents(eventDto)) {
                if (loopEventDto.getType() == EventTypeEnum.CREDIT_CARD_WAS_EXPIRED) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Returns the newest CAPTURE_CHARGE top-level event for the appointment whose due time is
     * still in the future; appointment id 0 always gives an empty result, because
     * getRootEventsList drops events with no appointment.
     */
    public Optional<EventDto> getActivePreCaptureEvent(int appointmentId) {
        return getRootEventsList(eventDto -> eventDto.getType() == EventTypeEnum.CAPTURE_CHARGE
                && eventDto.getAppointmentId() == appointmentId
                && eventDto.getDueTimestamp().isAfter(XVL.device.getCurrentDateTime(0))).stream()
                .max(Comparator.comparing(EventDto::getTimestamp));
    }

    /**
     * Rebuilds only the aggregate maps from the current order; isFromSameCase reads the active
     * module and the selected case at build time, so this picks up a change to either.
     */
    public void updateDateForAggregateMode() {
        initializeAggregateModeMaps();
    }

    /**
     * Outside the CASES module every item counts as matching; inside it, only items whose case id
     * equals the selected case's id match.
     */
    private boolean isFromSameCase(ItemAdapter itemAdapter) {
        if (SharedContext.getCurrentlyActiveModule() != ModuleType.CASES) {
            return true;
        } else if (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) {
            return CasesState.getInstance().getSelectedCase().getCaseId() == itemAdapter.getCaseId();
        } else {
            return true;
        }
    }

    /**
     * Each item joins the top-level list under at most one of the three checks below, and each
     * unseen (id, group) pair gets a child chain.
     */
    private void initializeEventCollectionData() {
        parenItemAdapters = new Vector<>();
        idsItemsChildrenMap = new HashMap<>();
        for (ItemAdapter itemAdapter : serverItemAdapters) {
            // A root item is shown at top level unless it is a credit-card type; those are added
            // by the third check instead.
            if (itemAdapter.getParentEventId() == 0) {
                if (itemAdapter.getItemTypeId() != EventTypeEnum.PATIENT_CREDIT_CARD.getId()
                        && itemAdapter.getItemTypeId() != EventTypeEnum.CREDIT_CARD_WAS_EXPIRED.getId()) {
                    parenItemAdapters.add(itemAdapter);
                }
            }
            // Charge, refund, capture, payment-failure and internal-note items are shown at top
            // level even when they have a parent.
            if (itemAdapter.getParentEventId() != 0) {
                if (itemAdapter.getItemTypeId() == EventTypeEnum.CHARGE_PATIENT.getId()
                        || itemAdapter.getItemTypeId() == EventTypeEnum.REFUND_PATIENT.getId()
                        || itemAdapter.getItemTypeId() == EventTypeEnum.CAPTURE_CHARGE.getId()
                        || itemAdapter.getItemTypeId() == EventTypeEnum.PAYMENT_FAILED.getId()
                        || isEventTypeTaskOrNote(itemAdapter)) {
                    parenItemAdapters.add(itemAdapter);
                }
            }
            // Credit-card items are always shown at top level, whatever their parent.
            if (itemAdapter.getItemTypeId() == EventTypeEnum.PATIENT_CREDIT_CARD.getId()
                    || itemAdapter.getItemTypeId() == EventTypeEnum.CREDIT_CARD_WAS_EXPIRED.getId()) {
                parenItemAdapters.add(itemAdapter);
            }
            // Only the first item for a given (id, group) pair gets a chain; later duplicates
            // reuse the chain that already exists.
            if (idsItemsChildrenMap.get(itemAdapter.getItemId()) == null
                    || idsItemsChildrenMap.get(itemAdapter.getItemId()).get(itemAdapter.getGroup()) == null) {
                List<ItemAdapter> children = new ArrayList<>();
                Map<ItemGroupEnum, List<ItemAdapter>> eventItemGroupMap =
                        idsItemsChildrenMap.computeIfAbsent(itemAdapter.getItemId(), id -> new HashMap<>());
                eventItemGroupMap.put(itemAdapter.getGroup(), children);
                fillChildren(itemAdapter, children);
            }
        }
    }

    /**
     * Builds a single-line chain: at each level it takes the child that comes last in the server
     * list and descends into it. With A(1, parent 0), B(2, parent 1), C(3, parent 1) and D(4,
     * parent 3), the result is [A, C, D].
     */
    private void fillChildren(ItemAdapter itemAdapter, List<ItemAdapter> children) {
        ItemAdapter parent = itemAdapter;
        boolean isFilled = false;
        while (!isFilled) {
            isFilled = true;
            for (int i = serverItemAdapters.size() - 1; i >= 0; i--) {
                ItemAdapter loopItemAdapter = serverItemAdapters.get(i);
                // A child has to be in the same group as its parent, and the walk stops below a
                // CAPTURE_CHARGE, so a capture item can end a chain but never continues one.
                if (loopItemAdapter.getParentEventId() == parent.getItemId() && loopItemAdapter.getGroup() == parent.getGroup()
                        && parent.getItemTypeId() != EventTypeEnum.CAPTURE_CHARGE.getId()) {
                    children.add(loopItemAdapter);
                    isFilled = false;
                    parent = loopItemAdapter;
                    break;
                }
            }
        }
        // The starting item goes at the front, so every chain is non-empty and begins with its
        // owner.
        children.add(0, itemAdapter);
    }

    /**
     * Expects the item to have been part of the last update, because the outer map lookup is not
     * guarded.
     */
    private List<ItemAdapter> getChildrenList(ItemAdapter itemAdapter) {
        return idsItemsChildrenMap.get(itemAdapter.getItemId()).getOrDefault(itemAdapter.getGroup(), Collections.emptyList());
    }

    /**
     * The top-level list is already sorted newest first, so computeIfAbsent keeps the first id it
     * sees, which is the newest one for each appointment.
     */
    private void initializeAppIdsLastAppUpdEventIds() {
        appIdsLastAppUpdEventIds = new HashMap<>();
        for (ItemAdapter itemAdapter : parenItemAdapters) {
            if (itemAdapter.getItemTypeId() == EventTypeEnum.APPOINTMENT_UPDATE.getId()
                    || itemAdapter.getItemTypeId() == EventTypeEnum.CAPTURE_CHARGE.getId()) {
                int appointmentId = itemAdapter.getAppointmentId();
                appIdsLastAppUpdEventIds.computeIfAbsent(appointmentId, id -> itemAdapter.getItemId());
            }
        }
    }

    /**
     * The newest-item map has to exist before either fill, since both predicates depend on it.
     */
    private void initializeAggregateModeMaps() {
        initializeAppIdsLastAppUpdEventIds();
        selectedAggregateAppIdItemMap = new HashMap<>();
        fillAggregateMap(Arrays.asList(isLastAppItemAdapter, isChildrenItemAdapter), selectedAggregateAppIdItemMap);
        deSelectedAggregateAppIdItemMap = new HashMap<>();
        fillAggregateMap(Collections.singletonList(isLastAppItemAdapter), deSelectedAggregateAppIdItemMap);
    }

    /**
     * Runs one pass per predicate over the sorted top-level list. Matching items with no
     * appointment are held back, then added in front of the next matching item that has an
     * appointment. For example, sorted [note N (app 0), older update U1 (app 5)] with newest U0
     * (app 5) gives 5 -> [U0, N, U1].
     */
    private void fillAggregateMap(List<Predicate<ItemAdapter>> predicates, Map<Integer, List<ItemAdapter>> aggregateMap) {
        // Shared by all passes, so held-back items carry over into the next predicate's pass; any
        // still left after the last pass are not added to any list.
        List<ItemAdapter> emptyAppId = new ArrayList<>();
        for (Predicate<ItemAdapter> predicate : predicates) {
            for (ItemAdapter parentItemAdapter : parenItemAdapters) {
                if (predicate.test(parentItemAdapter)) {
                    if (parentItemAdapter.getAppointmentId() == 0) {
                        emptyAppId.add(parentItemAdapter);
                        continue;
                    }
                    List<ItemAdapter> aggregateList = aggregateMap.get(parentItemAdapter.getAppointmentId());
                    if (aggregateList != null) {
                        // Held-back items go in before the current item, so they stay in display
                        // order within the appointment's list.
                        aggregateList.addAll(emptyAppId);
                        emptyAppId.clear();
                        aggregateList.add(parentItemAdapter);
                    } else {
                        aggregateList = new Vector<>(emptyAppId);
                        emptyAppId.clear();
                        aggregateList.add(parentItemAdapter);
                        aggregateMap.put(parentItemAdapter.getAppointmentId(), aggregateList);
                    }
                }
            }
        }
    }

    /**
     * Returns true only for INTERNAL_NOTE.
     */
    private boolean isEventTypeTaskOrNote(ItemAdapter itemAdapter) {
        return itemAdapter.getItemTypeId() == EventTypeEnum.INTERNAL_NOTE.getId();
    }

    /**
     * Meaningful only after update has run, and only for appointment ids that have an
     * APPOINTMENT_UPDATE or CAPTURE_CHARGE entry in the map.
     */
    public boolean isLastAppUpdEvent(ItemAdapter itemAdapter) {
        return appIdsLastAppUpdEventIds.get(itemAdapter.getAppointmentId()) == itemAdapter.getItemId();
    }

    /**
     * Returns null when the item's appointment has no entry; lists start with that appointment's
     * newest item.
     */
    public List<ItemAdapter> getSelectedAggregateList(ItemAdapter itemAdapter) {
        return selectedAggregateAppIdItemMap.get(itemAdapter.getAppointmentId());
    }

    public List<ItemAdapter> getDeSelectedAggregateList(ItemAdapter itemAdapter) {
        return deSelectedAggregateAppIdItemMap.get(itemAdapter.getAppointmentId());
    }

    public List<ItemAdapter> getServerItems() {
        return serverItemAdapters;
    }

    public List<ItemAdapter> getParentItems() {
        return parenItemAdapters;
    }

    /**
     * For each top-level event, takes the last item getChildrenEvents returns and tests it;
     * non-root events produce nothing, and a root with no children is tested on its own.
     */
    public List<EventDto> getChildEventsList(Predicate<EventDto> predicate) {
        return getParentEventStream()
                .map(this::getChildrenEvents)
                .filter(children -> !children.isEmpty())
                .map(children -> children.get(children.size() - 1))
                .filter(predicate)
                .collect(Collectors.toList());
    }

    /**
     * Returns the precomputed EVENT chain, not all descendants; the event must have been part of
     * the last update.
     */
    public List<EventDto> getChildrenEventsForFactory(EventDto eventDto) {
        return idsItemsChildrenMap.get(eventDto.getEventId()).get(ItemGroupEnum.EVENT).stream()
                .map(itemAdapter -> (EventDto) itemAdapter.getItem())
                .collect(Collectors.toList());
    }

    public List<EventDto> getChildrenEvents(EventDto eventDto) {
        return getChildrenEvents(eventDto, getServerItemAdapters());
    }

    /**
     * For a root event, returns the root followed by all of its descendants in depth-first order.
     * With A(1, 0), B(2, 1), C(3, 1) and D(4, 3), that gives [A, B, C, D]. A non-root event gives
     * an empty list.
     */
    public static List<EventDto> getChildrenEvents(EventDto eventDto, List<EventDto> allEvents) {
        List<EventDto> result = new ArrayList<>();
        if (eventDto.getParentEventId() == 0) {
            findChildren(eventDto, allEvents, result);
        }
        if (result.isEmpty() && eventDto.getParentEventId() != 0) {
            return result;
        }
        result.add(0, eventDto);
        return result;
    }

    /**
     * Recurses on each child in the order of allEvents, so every child is followed directly by its
     * own subtree.
     */
    private static void findChildren(EventDto parent, List<EventDto> allEvents, List<EventDto> result) {
        for (EventDto child : allEvents) {
            if (child.getParentEventId() == parent.getEventId()) {
                result.add(child);
                findChildren(child, allEvents, result);
            }
        }
    }

    /**
     * The set of ids already added makes each event appear only once, even when it matches both on
     * its own and as a descendant of a root visited earlier.
     */
    public List<EventDto> getFullEventsList(Predicate<EventDto> predicate) {
        Set<Integer> managedEvents = new HashSet<>();
        return getServerEventStream()
                .flatMap(event -> {
                    List<EventDto> fullEventList = new ArrayList<>();
                    if (predicate.test(event) && managedEvents.add(event.getEventId())) {
                        fullEventList.add(event);
                    }
                    fullEventList.addAll(getChildrenEvents(event).stream()
                            .filter(child -> predicate.test(child) && managedEvents.add(child.getEventId()))
                            .collect(Collectors.toList()));
                    return fullEventList.stream();
                })
                .collect(Collectors.toList());
    }

    /**
     * Tests every server event, including children, and keeps the server order.
     */
    public List<EventDto> getFilteredEvents(Predicate<EventDto> predicate) {
        return serverItemAdapters.stream()
                .filter(item -> item.getGroup() == ItemGroupEnum.EVENT && predicate.test((EventDto) item.getItem()))
                .map(item -> (EventDto) item.getItem())
                .collect(Collectors.toList());
    }

    /**
     * Also drops events with appointment id 0, except credit-card events.
     */
    public List<EventDto> getRootEventsList(Predicate<EventDto> predicate) {
        return getParentEventStream()
                .filter(e -> predicate.test(e) && (e.getType() == EventTypeEnum.PATIENT_CREDIT_CARD
                        || e.getAppointmentId() != 0))
                .collect(Collectors.toList());
    }

    /**
     * Walks up to the root, except for CAPTURE_CHARGE events, which count as their own parent;
     * returns null when the id is not found.
     */
    public EventDto getParentEvent(int eventId) {
        EventDto event = findById(eventId);
        if (event != null) {
            return event.getParentEventId() != 0 && event.getType() != EventTypeEnum.CAPTURE_CHARGE
                    ? getParent(event)
                    : event;
        }
        return null;
    }

    public EventDto findById(int id) {
        return getServerEventStream()
                .filter(event -> event.getEventId() == id)
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns null if any ancestor on the way up is missing from the server events.
     */
    private EventDto getParent(EventDto event) {
        EventDto targetEvent = event;
        while (targetEvent != null && targetEvent.getParentEventId() != 0) {
            targetEvent = findById(targetEvent.getParentEventId());
        }
        return targetEvent;
    }

    /**
     * Same walk as the event version, but it looks up each ancestor within the starting item's
     * group.
     */
    public ItemAdapter getParentEvent(int eventId, ItemGroupEnum groupEnum) {
        ItemAdapter itemAdapter = findById(eventId, groupEnum);
        if (itemAdapter != null) {
            return itemAdapter.getParentEventId() != 0 && itemAdapter.getItemTypeId() != EventTypeEnum.CAPTURE_CHARGE.getId()
                    ? getParent(itemAdapter) : itemAdapter;
        }
        return null;
    }

    public ItemAdapter findById(int id, ItemGroupEnum groupEnum) {
        for (ItemAdapter itemAdapter : serverItemAdapters) {
            if (itemAdapter.getItemId() == id && itemAdapter.getGroup() == groupEnum) {
                return itemAdapter;
            }
        }
        return null;
    }

    /**
     * Returns one entry per id, in the same order; an entry is null where no item has that id in
     * the group.
     */
    public List<ItemAdapter> findByIds(List<Integer> ids, ItemGroupEnum groupEnum) {
        List<ItemAdapter> itemAdapters = new ArrayList<>();
        for (Integer id : ids) {
            itemAdapters.add(findById(id, groupEnum));
        }
        return itemAdapters;
    }

    private ItemAdapter getParent(ItemAdapter event) {
        ItemAdapter targetEvent = event;
        while (targetEvent != null && targetEvent.getParentEventId() != 0) {
            targetEvent = findById(targetEvent.getParentEventId(), targetEvent.getGroup());
        }
        return targetEvent;
    }

    /**
     * Returns the first match in server order, or null if nothing matches.
     */
    public EventDto getFirstEventByPredicate(Predicate<EventDto> predicate) {
        return getServerEventStream()
                .filter(predicate)
                .findFirst()
                .orElse(null);
    }

    /**
     * Consumes the stream, so it cannot be used again afterwards.
     */
    public static Set<Integer> getIdsOfEvents(Stream<EventDto> events) {
        return events.map(EventDto::getEventId).collect(Collectors.toSet());
    }

    public static Set<Integer> getIdsOfMessages(List<MessageDto> messages) {
        return messages.stream()
                .map(MessageDto::getMessageId)
                .collect(Collectors.toSet());
    }

    public Comparator<ItemAdapter> getTimeItemComparator() {
        return timeItemComparator;
    }

    /**
     * Covers only messages in the top-level list, in display order.
     */
    public List<MessageDto> getMessages() {
        return parenItemAdapters.stream()
                .filter(itemAdapter -> itemAdapter.getGroup() == ItemGroupEnum.MESSAGE)
                .map(itemAdapter -> (MessageDto) itemAdapter.getItem())
                .collect(Collectors.toList());
    }

    /**
     * Sets the status on every contact of each matching top-level message; the lists are not
     * re-sorted and the maps are not rebuilt.
     */
    public void markMessageAs(List<Integer> messageIds, MessageStatusEnum messageStatus) {
        for (ItemAdapter parentItemAdapter : parenItemAdapters) {
            if (parentItemAdapter.getGroup() == ItemGroupEnum.MESSAGE && messageIds.contains(parentItemAdapter.getItemId())) {
                for (MessageContactDto targetContact : ((MessageDto) parentItemAdapter.getItem()).getContacts()) {
                    targetContact.setMessageStatus(messageStatus);
                }
            }
        }
    }

    /**
     * Despite its name, returns only the event-group items as a list of EventDto.
     */
    private List<EventDto> getServerItemAdapters() {
        return getEvents(serverItemAdapters).collect(Collectors.toList());
    }

    public Stream<EventDto> getServerEventStream() {
        return getEvents(serverItemAdapters);
    }

    public Stream<EventDto> getParentEventStream() {
        return getEvents(parenItemAdapters);
    }

    /**
     * Casting to EventDto is valid because the filter lets through only EVENT-group items.
     */
    private Stream<EventDto> getEvents(List<ItemAdapter> itemAdapters) {
        return itemAdapters
                .stream()
                .filter(itemAdapter -> itemAdapter.getGroup() == ItemGroupEnum.EVENT)
                .map(itemAdapter -> (EventDto) itemAdapter.getItem());
    }

    /**
     * Keeps only the events that no other event in the list names as its parent. For A(1, parent
     * 0) and B(2, parent 1), only B is kept.
     */
    public static List<EventDto> filterParentEvents(List<EventDto> events) {
        Set<Integer> parentEventsIds = events.stream()
                .map(EventDto::getParentEventId)
                .collect(Collectors.toSet());
        return events.stream()
                .filter(event -> !parentEventsIds.contains(event.getEventId()))
                .collect(Collectors.toList());
    }

    /**
     * Returns the child followed by its ancestors, nearest first, found in one pass by descending
     * id. An ancestor is found only if its id is lower than that of the event matched before it:
     * with child 7 -> 4 -> 2, the result is [7, 4, 2].
     */
    public static List<EventDto> getParentEvents(EventDto childEvent, List<EventDto> availableEvents) {
        List<EventDto> descendingOrderEvents = availableEvents.stream()
                .sorted(Comparator.comparing(EventDto::getEventId).reversed())
                .collect(Collectors.toList());
        List<EventDto> parentEvents = new ArrayList<>();
        parentEvents.add(childEvent);
        int parentEventId = childEvent.getParentEventId();
        for (EventDto eventDto : descendingOrderEvents) {
            if (eventDto.getEventId() == parentEventId) {
                parentEvents.add(eventDto);
                parentEventId = eventDto.getParentEventId();
            }
        }
        return parentEvents;
    }
}
