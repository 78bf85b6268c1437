/*
 * Holds the chat screen's shared mutable state in a single instance reached through getInstance:
 * message filter, loaded items, tags, contact info and paging progress. The collections are final
 * and returned directly, so callers change them in place rather than replacing them. User type,
 * user id and case id are not stored separately but read and written through the current
 * filterDto, so setFilterDto also changes what those accessors return.
 */
package com.belverex.support.chatview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.MessageFilterDto;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.language.UserType;
import com.belverex.support.chatview.logic.ChatUtils;
import com.belverex.support.chatview.logic.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatState {

    private static final ChatState INSTANCE = new ChatState();

    /**
     * Allocated once together with the singleton, so the same holder lives for the whole process.
     */
    private final ItemHolder itemHolder = new ItemHolder();
    /**
     * Contact information keyed by string, shared by reference with every caller of
     * getMessageDtoMap.
     */
    private final Map<String, ContactInfoDto> messageDtoMap = new HashMap<>();
    private final Map<String, Boolean> whatsAppAvailabilityMap = new HashMap<>();
    private final List<ItemAdapter> filteredAdapters = new ArrayList<>();
    private final List<TagModel> tagModels = new ArrayList<>();
    /**
     * Appointments keyed by integer, filled by callers and never cleared here.
     */
    private final Map<Integer, AppointmentGetDto> loadedAppointmentsForTag = new HashMap<>();
    private TagModel activeTagModel;
    private CaseUserType caseUserType;
    private int endIdx;
    /**
     * Starts collapsed; the contact page posts an ExpandTagsGroupAction with false on each open.
     */
    private boolean isTagsGroupExpanded = false;
    private boolean isDownloadedAllMessages;
    /**
     * Starts from ChatUtils.buildDefaultMessageFilter, and setFilterDto swaps the whole object.
     */
    private MessageFilterDto filterDto = ChatUtils.buildDefaultMessageFilter();

    /**
     * Private, so INSTANCE is the only ChatState.
     */
    private ChatState() {
    }

    public TagModel getActiveTag() {
        return activeTagModel;
    }

    public void setActiveTag(TagModel activeTagModel) {
        this.activeTagModel = activeTagModel;
    }

    public Map<String, ContactInfoDto> getMessageDtoMap() {
        return messageDtoMap;
    }

    public Map<String, Boolean> getWhatsAppAvailabilityMap() {
        return whatsAppAvailabilityMap;
    }

    public UserType getUserType() {
        // Delegates to filterDto, so this follows whatever filter is current.
        return filterDto.getUserType();
    }

    public void setUserType(UserType userType) {
        filterDto.setUserType(userType);
    }

    public int getUserId() {
        return filterDto.getUserId();
    }

    public void setUserId(int userId) {
        filterDto.setUserId(userId);
    }

    public int getCaseId() {
        return filterDto.getCaseId();
    }

    public void setCaseId(int caseId) {
        filterDto.setCaseId(caseId);
    }

    public CaseUserType getCaseUserType() {
        return caseUserType;
    }

    public void setCaseUserType(CaseUserType caseUserType) {
        this.caseUserType = caseUserType;
    }

    public ItemHolder getItemHolder() {
        return itemHolder;
    }

    public List<ItemAdapter> getFilteredAdapters() {
        return filteredAdapters;
    }

    public int getEndIdx() {
        return endIdx;
    }

    public void setEndIdx(int endIdx) {
        this.endIdx = endIdx;
    }

    public List<TagModel> getTags() {
        return tagModels;
    }

    public boolean isTagsGroupExpanded() {
        return isTagsGroupExpanded;
    }

    public void setTagsGroupExpanded(boolean isTagsGroupExpanded) {
        this.isTagsGroupExpanded = isTagsGroupExpanded;
    }

    public Map<Integer, AppointmentGetDto> getLoadedAppointmentsForTag() {
        return loadedAppointmentsForTag;
    }

    public static ChatState getInstance() {
        return INSTANCE;
    }

    public MessageFilterDto getFilterDto() {
        return filterDto;
    }

    public void setFilterDto(MessageFilterDto filterDto) {
        this.filterDto = filterDto;
    }

    public boolean isDownloadedAllMessages() {
        return isDownloadedAllMessages;
    }

    public void setDownloadedAllMessages(boolean downloadedAllMessages) {
        isDownloadedAllMessages = downloadedAllMessages;
    }
}
