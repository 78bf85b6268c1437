/*
 * Saves the ticket filter settings into the `XVL.config` key-value store and reads them back, and
 * also picks text direction for labels and messenger icons for event items. Single-choice filters
 * are stored under one key each. List filters are stored one element per indexed key (`prefix_0`,
 * `prefix_1`, …), and each save first clears those slots so an older, longer list leaves nothing
 * behind. On reading, a value of 0 counts as empty: single fields fall back to `ALL_INDEX` and
 * zero slots are skipped. For that reason status indexes are stored shifted by one.
 */
package com.belverex.csm.ticketingview.logic;

import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.components.Icons;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.ItemGroupEnum;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ToolsForTicketing {

    /**
     * Value a single-choice filter or the sort order gets when its stored value reads back as 0.
     */
    public static final int ALL_INDEX = 1;
    /**
     * Number of tag slots cleared on save and scanned on load.
     */
    private static final int TAG_SIZE = 4;
    /**
     * Number of status slots cleared on save and scanned on load.
     */
    private static final int STATUS_SIZE = 31;
    /**
     * Number of assignee slots cleared on save; loading scans only as many slots as there are
     * agents.
     */
    private static final int ASSIGNEES_SIZE = 100;
    protected static final String KEY_USER_TYPE = "TICKETS_FILTER_MODEL_USER_TYPE";
    protected static final String KEY_INSURANCE = "TICKETS_FILTER_MODEL_INSURANCE";
    protected static final String KEY_AFFILIATE = "TICKETS_FILTER_MODEL_AFFILIATE";
    protected static final String KEY_PRIORITY = "TICKETS_FILTER_MODEL_PRIORITY";
    protected static final String KEY_STATUS = "TICKETS_FILTER_MODEL_STATUS";
    protected static final String KEY_ASSIGNEES = "TICKETS_FILTER_MODEL_ASSIGNEES";
    protected static final String KEY_VISIT_TYPE = "TICKETS_FILTER_MODEL_VISIT_TYPE";
    /**
     * Tag slots share the priority prefix, but they are written as `KEY_PRIORITY + "_" + i`, so
     * they never overwrite the bare priority key itself.
     */
    protected static final String KEY_TAGS = KEY_PRIORITY;
    protected static final String KEY_TO_DATE = "TICKETS_FILTER_DUE_DATE";
    protected static final String KEY_FROM_DATE = "TICKETS_FILTER_FROM_DATE";
    protected static final String KEY_SORTING_ORDER = "TICKETS_FILTER_SORTING_ORDER";

    private ToolsForTicketing() {
        // private constructor to hide the implicit public one
    }

    /**
     * Writes every field of a non-null model; the list fields go through the set helpers, which
     * clear their old slots before writing.
     */
    public static void saveTicketsFilterModel(TicketsFilterModel filterModel) {
        XVL.config.set(KEY_USER_TYPE, filterModel.getUserTypeIdx());
        XVL.config.set(KEY_INSURANCE, filterModel.getInsuranceIdx());
        XVL.config.set(KEY_AFFILIATE, filterModel.getAffiliateIdx());
        XVL.config.set(KEY_PRIORITY, filterModel.getPriorityIdx());
        XVL.config.set(KEY_VISIT_TYPE, filterModel.getVisitTypeIdx());

        setTicketTags(filterModel.getTagsIdx());
        setTicketStatuses(filterModel.getStatusIdx());
        setTicketAssignees(filterModel.getAssigneesIdx());

        XVL.config.set(KEY_TO_DATE, filterModel.getDueDateTo());
        XVL.config.set(KEY_FROM_DATE, filterModel.getDueDateFrom());
        XVL.config.set(KEY_SORTING_ORDER, filterModel.getSortingOrderIdx());
    }

    public static TicketsFilterModel getTicketsFilterModel() {
        TicketsFilterModel filterModel = new TicketsFilterModel();

        // A stored 0 is treated as not saved and becomes `ALL_INDEX`, so an index of 0 never
        // survives a save and reload for these fields.
        filterModel.setUserTypeIdx(XVL.config.integer(KEY_USER_TYPE) == 0 ? ALL_INDEX : XVL.config.integer(KEY_USER_TYPE));
        filterModel.setInsuranceIdx(XVL.config.integer(KEY_INSURANCE) == 0 ? ALL_INDEX : XVL.config.integer(KEY_INSURANCE));
        filterModel.setAffiliateIdx(XVL.config.integer(KEY_AFFILIATE) == 0 ? ALL_INDEX : XVL.config.integer(KEY_AFFILIATE));
        filterModel.setPriorityIdx(XVL.config.integer(KEY_PRIORITY) == 0 ? ALL_INDEX : XVL.config.integer(KEY_PRIORITY));
        filterModel.setVisitTypeIdx(XVL.config.integer(KEY_VISIT_TYPE) == 0 ? ALL_INDEX : XVL.config.integer(KEY_VISIT_TYPE));

        filterModel.setTagsIdx(getTicketTags());
        // An empty restored status or assignee list is replaced by the single entry 0.
        filterModel.setStatusIdx(getTicketStatuses().isEmpty() ? Collections.singletonList(0) : getTicketStatuses());
        filterModel.setAssigneesIdx(getTicketAssignees().isEmpty() ? Collections.singletonList(0) : getTicketAssignees());

        filterModel.setDueDateTo(XVL.config.string(KEY_TO_DATE));
        filterModel.setDueDateFrom(XVL.config.string(KEY_FROM_DATE));
        // Same rule as the single-choice fields: a stored 0 becomes `ALL_INDEX`.
        filterModel.setSortingOrderIdx(XVL.config.integer(KEY_SORTING_ORDER) != 0
                ? XVL.config.integer(KEY_SORTING_ORDER) : ALL_INDEX);

        return filterModel;
    }

    /**
     * Clearing comes first, so saving `[2]` after `[1, 3]` leaves only slot 0 set. A null list
     * leaves every tag slot cleared.
     */
    private static void setTicketTags(List<Integer> list) {
        clearList(KEY_PRIORITY, TAG_SIZE);

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            XVL.config.set(KEY_PRIORITY + "_" + i, list.get(i).intValue());
        }
    }

    private static void setTicketStatuses(List<Integer> list) {
        clearList(KEY_STATUS, STATUS_SIZE);

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Stored one higher so that status index 0 stays distinct from an empty slot. For
            // example, `[0, 3]` is stored as 1 and 4, and `getTicketStatuses` turns them back into
            // `[0, 3]`.
            XVL.config.set(KEY_STATUS + "_" + i, list.get(i).intValue() + 1);
        }
    }

    private static void setTicketAssignees(List<Integer> list) {
        clearList(KEY_ASSIGNEES, ASSIGNEES_SIZE);

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            XVL.config.set(KEY_ASSIGNEES + "_" + i, list.get(i).intValue());
        }
    }

    /**
     * Reads slots 0 to `TAG_SIZE - 1` in order and keeps only the nonzero values, so a tag value
     * of 0 is not restored.
     */
    private static List<Integer> getTicketTags() {
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < TAG_SIZE; i++) {
            int el = XVL.config.integer(KEY_PRIORITY + "_" + i);
            if (el != 0) {
                list.add(el);
            }
        }

        return list;
    }

    private static List<Integer> getTicketStatuses() {
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < STATUS_SIZE; i++) {
            int el = XVL.config.integer(KEY_STATUS + "_" + i);
            if (el != 0) {
                // Undoes the +1 applied when the value was saved.
                el--;
                list.add(el);
            }
        }

        return list;
    }

    private static List<Integer> getTicketAssignees() {
        List<Integer> list = new ArrayList<>();
        // The loop bound comes from the current agent count rather than `ASSIGNEES_SIZE`. With 5
        // agents, only slots 0–4 are read, even if more were saved.
        int assigneesSize = SharedContext.getInstance().getInitialDataHolder().getAgents().size();

        for (int i = 0; i < assigneesSize; i++) {
            int el = XVL.config.integer(KEY_ASSIGNEES + "_" + i);
            if (el != 0) {
                list.add(el);
            }
        }

        return list;
    }

    /**
     * Writes null to slots 0 to `maxIndex - 1`; the load methods then read those slots as empty.
     */
    private static void clearList(String key, int maxIndex) {
        for (int i = 0; i < maxIndex; i++) {
            XVL.config.set(key + "_" + i, null);
        }
    }

    /**
     * Decides from the first character that settles the direction. A character in U+0590–U+08FF
     * (Hebrew, Arabic and the neighbouring blocks) gives true. A Latin letter or a Cyrillic letter
     * (U+0400–U+04FF) gives false. Other characters, such as digits, spaces and punctuation, are
     * skipped. For example, "42 שלום" returns true at the Hebrew letter, and "42 abc" returns
     * false at 'a'.
     */
    public static boolean isRightToLeft(String text) {
        for (char ch : text.toCharArray()) {
            if (ch >= 0x0590 && ch <= 0x08FF) {
                return true;
            }
            if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= 0x400 && ch <= 0x04FF)) {
                return false;
            }
        }
        // Reached when no character decides, for example with an empty string or digits only; the
        // device language then decides.
        return XVL.device.language().isRightToLeft();
    }

    /**
     * Sets the content as HTML, with direction and alignment following the text: right-to-left
     * text is right aligned, anything else left aligned.
     */
    public static void setupLabelHtmlForUnnaturalOrder(Label label, String text) {
        boolean rightToLeft = isRightToLeft(text);
        label.setHTML(text)
                .setDirection(rightToLeft ? BaseStyle.Direction.RTL : BaseStyle.Direction.LTR)
                .setAlignment(rightToLeft ? BaseStyle.Horizontally.RIGHT : BaseStyle.Horizontally.LEFT);
    }

    /**
     * Same as the HTML variant, but sets the content as plain text.
     */
    public static void setupLabelTextForUnnaturalOrder(Label label, String text) {
        boolean rightToLeft = isRightToLeft(text);
        label.setText(text)
                .setDirection(rightToLeft ? BaseStyle.Direction.RTL : BaseStyle.Direction.LTR)
                .setAlignment(rightToLeft ? BaseStyle.Horizontally.RIGHT : BaseStyle.Horizontally.LEFT);
    }

    /**
     * Non-message items, and messages whose only contacts are push notifications, get the icon for
     * messenger id 0. Otherwise email wins if any contact uses it; if none does, the first
     * remaining contact in list order decides.
     */
    public static Icons getIconByContact(ItemAdapter itemAdapter) {
        if (itemAdapter.getGroup() != ItemGroupEnum.MESSAGE) {
            return getIconMessenger(0);
        }

        List<MessengerEnum> enums = ((MessageDto) itemAdapter.getItem()).getContacts().stream()
                .map(MessageContactDto::getMessenger)
                .filter(messengerEnum -> messengerEnum != MessengerEnum.PUSH_NOTIFICATION)
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(enums)) {
            return getIconMessenger(0);
        }

        // For example, contacts `[SMS, EMAIL]` give the email icon, while `[SMS, WA]` give the SMS
        // icon.
        MessengerEnum messengerEnum = enums.contains(MessengerEnum.EMAIL)
                ? MessengerEnum.EMAIL
                : enums.get(0);

        return getIconMessenger(messengerEnum.getId());
    }

    /**
     * Ids that `MessengerEnum` cannot resolve get the grey patient icon.
     */
    public static Icons getIconMessenger(int messenger) {
        MessengerEnum messengerEnum = MessengerEnum.getMessenger(messenger);
        if (messengerEnum == null) {
            return Icons.ICON_PATIENT_GREY;
        }
        switch (messengerEnum) {
            case WA:
                return Icons.ICON_WHATSAPP_GREEN;
            case EMAIL:
                return Icons.ICON_EMAIL_RED;
            case TELEGRAM:
            // Telegram shares the chat icon.
            case CHAT:
                return Icons.ICON_CHAT;
            case SMS:
                return Icons.ICON_SMS_PURPLE;
            // Every other resolved messenger, including push notifications, gets the system
            // message icon.
            default:
                return Icons.ICON_SYSTEM_MESSAGE;
        }
    }
}
