/*
 * Base type for the items of the event list. Each instance is a group built around one
 * ItemAdapter, and it pulls the event, message or task payload according to the adapter's group.
 * Subclasses and wrapping decorators fill the header, middle and footer children and implement
 * update, which lays the item out for a width and returns a minimum height. Shared helpers build
 * titles, creator stamps and amount strings, choose where a click navigates, and order items
 * newest first by due time. Identifiers for the group and its children are derived from the
 * runtime class, the components provider and the item id.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.api.EventDto;
import com.belverex.api.MessageDto;
import com.belverex.api.TaskDto;
import com.belverex.appointment.Status;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.enums.ComponentsTypeEnum;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.TitleBaseAction;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.doctor.SectionName;
import com.belverex.language.CaseInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public abstract class BaseEventItemDecorator extends Group implements Comparable<BaseEventItemDecorator> {

    public static final float LEFT_PX = 20;
    public static final float RIGHT_PX = 70;

    protected static final int SIDE_PADDING = 7;
    /**
     * Passed to Indent.fromLTRB as 20, 7, 70, 7; getItemPadding returns it unless a decorator
     * overrides it.
     */
    private static final Indent BASE_PADDING = Indent.fromLTRB(LEFT_PX, SIDE_PADDING, RIGHT_PX, SIDE_PADDING);
    protected static final int BUTTON_HEIGHT = 20;
    protected static final int BUTTON_WIDTH = 100;
    protected static final int PHOTO_SIZE = 45;
    protected static final int ITEM_SIZE = 17;
    protected EventDto eventDto;
    protected MessageDto messageDto;
    protected TaskDto taskDto;
    protected Label titleLabel;
    protected int baseEventId;
    protected ItemAdapter itemAdapter;
    protected Group header, middle;
    protected Button footer;
    protected final Image image;
    protected ComponentsTypeEnum componentsProvider;

    protected BaseEventItemDecorator(ItemAdapter itemAdapter) {
        this.baseEventId = itemAdapter.getItemId();
        this.itemAdapter = itemAdapter;
        // The payload is extracted before the children exist, and setIdentifiers runs last because
        // it needs header, middle and footer.
        extractItem();
        this.header = new Group();
        this.middle = new Group();
        this.footer = new Button();
        this.image = new Image();
        componentsProvider = ComponentsTypeEnum.EVENTS_GROUP;
        setIdentifiers(componentsProvider.name());
    }

    /**
     * Only the field matching the adapter's group is assigned and the other two keep their values,
     * so helpers that read eventDto need an EVENT item.
     */
    private void extractItem() {
        switch (itemAdapter.getGroup()) {
            case EVENT:
                this.eventDto = (EventDto) itemAdapter.getItem();
                break;
            case MESSAGE:
                this.messageDto = (MessageDto) itemAdapter.getItem();
                break;
            case TASK:
                this.taskDto = (TaskDto) itemAdapter.getItem();
                break;
        }
    }

    public boolean hasFollowUp() {
        return false;
    }

    public Indent getItemPadding() {
        return BASE_PADDING;
    }

    public ItemAdapter getItemAdapter() {
        return itemAdapter;
    }

    public EventDto getEventDto() {
        return eventDto;
    }

    public MessageDto getMessageDto() {
        return messageDto;
    }

    public void setItemAdapter(ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
        extractItem();
    }

    public abstract int update(int width);

    protected String getTitle() {
        return XVL.formatter.format("Event <b>{0}</b> {1}",
                eventDto.getType().toString(), getStamp(eventDto));
    }

    /**
     * For eventId 42 and title "Paid" this yields "<b>№42</b>    Paid", a bold number followed by
     * four spaces.
     */
    protected static String getItemTitleWithEventId(Integer eventId, String title) {
        return "<b>№" + eventId + "</b>    " + title;
    }

    protected String getNote() {
        return eventDto.getInternalNote();
    }

    /**
     * True only in the cases module, when the event's case id is not 0 and differs from the
     * selected case; only then does the stamp get the merged-case text.
     */
    protected boolean showMergedCaseLabel(EventDto eventDto) {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                && CasesState.getInstance().getSelectedCaseId() != eventDto.getCaseId()
                && eventDto.getCaseId() != 0;
    }

    protected String getStamp(EventDto event) {
        String stamp = XVL.formatter.format(Ticketing.CREATED_BY_STAMP, event.getInitiatorUserName(),
                event.getTimestamp().toLocalDate(), event.getTimestamp().toLocalTime(),
                        showMergedCaseLabel(event) ? XVL.formatter.format(CaseInfo.MERGED_CASE, event.getCaseId()) : "");
        // Stamps whose initiator name is longer than 50 characters are wrapped in a paragraph tag;
        // a null name skips this check.
        if (event.getInitiatorUserName() != null && event.getInitiatorUserName().length() > 50) {
            return XVL.formatter.format("<p>{0}</p>", stamp);
        }
        return stamp;
    }

    protected String getAmount(EventDto eventDto) {
        // Returns null when the amount is 0 or no currency is set, so callers must handle a
        // missing amount.
        if (eventDto.getAmount() != 0 && eventDto.getCurrency() != null) {
            return eventDto.getCurrency().format(eventDto.getAmount());
        }
        return null;
    }

    @Override
    public int compareTo(BaseEventItemDecorator other) {
        return compareEvents(eventDto, other.getEventDto());
    }

    protected EventDto getTopEvent() {
        // With no children list, the event itself is the top event; otherwise the list's last
        // element is used, and a non-null list must not be empty or get throws
        // IndexOutOfBoundsException.
        List<EventDto> childrenEventsForFactory = EventsState.getInstance().getItemHolder()
                .getChildrenEventsForFactory(eventDto);
        if (childrenEventsForFactory == null) {
            return eventDto;
        }
        return childrenEventsForFactory.get(childrenEventsForFactory.size() - 1);
    }

    /**
     * Sorts newest first, using each event's due timestamp or its plain timestamp when the due one
     * is null. If e1 is due at 10:00 and e2 at 11:00, the result is positive and e1 sorts after
     * e2. When either time is null or the two times are equal, the higher id comes first: ids 5
     * and 7 give 7 - 5 = 2.
     */
    protected int compareEvents(EventDto e1, EventDto e2) {
        LocalDateTime e1dueTimestamp = e1.getDueTimestamp();
        if (e1dueTimestamp == null) {
            e1dueTimestamp = e1.getTimestamp();
        }
        LocalDateTime e2dueTimestamp = e2.getDueTimestamp();
        if (e2dueTimestamp == null) {
            e2dueTimestamp = e2.getTimestamp();
        }
        if (e2dueTimestamp != null && e1dueTimestamp != null) {
            int compare = e2dueTimestamp.compareTo(e1dueTimestamp);
            if (compare != 0) {
                return compare;
            }
        }

        return e2.getEventId() - e1.getEventId();
    }

    public Runnable getOnClick() {
        return () -> {
            // Navigation happens only for events linked to an appointment. Claim statuses open the
            // claim details on the expenses section; any other status, or an unknown one, opens
            // the plain details view.
            if (eventDto.getAppointmentId() != 0) {
                Status status = Status.getStatusById(eventDto.getStatusId());
                if (status != null && status.isClaim()) {
                    doAppContainerHyperlink(HyperlinkBuilder.builder()
                            .setPrefix("claim_details")
                            .addParam("id", eventDto.getAppointmentId())
                            .addParam("page", SectionName.EXPENSES.toString())
                            .build());
                } else {
                    doAppContainerHyperlink(HyperlinkBuilder.builder()
                            .setPrefix("details")
                            .addParam("id", eventDto.getAppointmentId())
                            .build());
                }
            }
            // Selection and the title action run on every click, whether or not the event has an
            // appointment.
            EventsState.getInstance().setSelectedItem(itemAdapter);
            new TitleBaseAction(baseEventId, XVL.Colors.AD_BLUE, itemAdapter.getGroup()).post();
        };
    }

    public abstract Color getEventColor();

    public Color getEventBorder() {
        return XVL.Colors.CASE_GRAY;
    }

    public static TaskStatusEnum getTaskStatus(EventDto eventDto) {
        return TaskStatusEnum.get(eventDto.getStatusId());
    }

    protected void doAppContainerHyperlink(HyperlinkBuilder linkBuilder) {
        new CSAppContainerHyperlinkAction(linkBuilder).post();
    }

    protected Font getNoteFont() {
        return Fonts.NOTE_HISTORY_CONTENT;
    }

    protected Font getAppointmentDetailsFont() {
        return Fonts.NOTE_HISTORY_TYPE;
    }

    protected Font getTitleFont() {
        return Fonts.TITLE_FIELD;
    }

    private void setIdentifiers(String componentsProviderName) {
        // For a ClaimSubmittedItem with provider EVENTS_GROUP and item id 42, the group gets
        // "ClaimSubmittedItem_EVENTS_GROUP_42" and the header gets "header_" plus that;
        // getSimpleName reflects the runtime subclass.
        String identifier = getClass().getSimpleName() + "_" + componentsProviderName + "_" + itemAdapter.getItemId();
        setIdentifier(identifier);
        header.setIdentifier("header_" + identifier);
        middle.setIdentifier("middle_" + identifier);
        footer.setIdentifier("footer_" + identifier);
    }

    public void setComponentsProvider(ComponentsTypeEnum componentsProviderName) {
        // Changing the provider rebuilds all four identifiers so they stay consistent with it.
        this.componentsProvider = componentsProviderName;
        setIdentifiers(componentsProviderName.name());
    }

    public ComponentsTypeEnum getComponentsProvider() {
        return componentsProvider;
    }

    public View getBaseViewEvent() {
        return this;
    }
}
