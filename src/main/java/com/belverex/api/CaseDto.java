/*
 * Holds one case record as a mutable bean and converts it to and from a plain Map<String, Object>
 * tree and to script values. toMap writes each non-null field under its own field name, with ints
 * as doubles, enums and timestamps as strings, nested objects as their own maps and lists as
 * Vectors; the Map constructor reads that same shape back. The copy constructor chains these two
 * steps, so a copy is rebuilt from the map form rather than sharing this object's lists. apply
 * answers a script identifier with an ADScript.Value, either from a direct field or by stripping a
 * prefix such as ticket_ and asking the nested object. A key absent from an incoming map leaves
 * its field at the Java default.
 */
package com.belverex.api;

import com.belverex.appointment.Status;
import com.belverex.csm.enums.CaseCloseReason;
import com.belverex.csm.enums.CasePriority;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.VideoRoomStatusEnum;
import com.belverex.language.Countries;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The class has a getter and a setter for each of its many fields plus four constructors, which
 * goes past PMD's limit on public members, so that rule is switched off for this class alone.
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public class CaseDto implements Function<String, ADScript.Value> {
    /**
     * The int fields here and below default to 0 when the Map constructor finds no key for them,
     * and toMap always writes them, even when they are 0.
     */
    private int caseId;
    /**
     * Nested objects like this one are serialised through their own toMap, rebuilt through their
     * own Map constructor, and reached in apply through a name prefix.
     */
    private TicketDto ticket;
    private PatientDto person;
    /**
     * Timestamps travel through the map as strings: toString on the way out, LocalDateTime.parse
     * on the way back in.
     */
    private LocalDateTime startTimestamp;
    private LocalDateTime finishTimestamp;
    private int creatorId;
    private int ownerId;
    private int affiliateId;
    /**
     * Enum fields are written with toString and read back through RestController.enumValueOf with
     * the stored string.
     */
    private DepartmentEnum department;
    private CaseType type;
    private CaseSubType subType;
    private CasePriority priority;
    private CaseStatus status;
    private CaseCloseReason reason;
    private String closureNote;
    /**
     * List fields like this one are rebuilt as new Vectors by the Map constructor, with one
     * element built per map entry in list order.
     */
    private List<ContactDto> contacts;
    private List<AppointmentHookDto> appointmentHookDtos;
    private int unreadMessagesUser;
    private int unreadMessagesAllRelatedContacts;
    private LocalDateTime firstUnreadMessagesDateTime;
    private LocalDateTime nextTaskTimestamp;
    private String nextTaskText;
    private String affiliateLogo;
    /**
     * Unlike the DTO lists, this list and spokenLanguages hold enum constants, stored in the map
     * as strings and exposed by apply as a set of constant names.
     */
    private List<Status> lastAppointmentStatuses;
    private Countries country;
    private String alternativeFullName;
    private List<TaskForCaseGridDto> tasks;
    private List<EventDto> notes;
    private ProfileRevisionDto profileRevisionDto;
    private AggregatorDto aggregatorDto;
    private MessageDto lastMessage;
    private List<DoctorInfoDto> doctorInfo;
    private LocalDateTime lastEventTimestamp;
    /**
     * Kept as a plain int, so a value of 0 cannot be told apart from an unset one after a round
     * trip through the map.
     */
    private int mergedParentTicketCaseId;
    private String ambiguousPossibleName;
    private String patientIP;
    private RequestPreferencesEnum requestPreferences;
    private List<SpokenLanguage> spokenLanguages;
    /**
     * Same type as the enclosing class, so toMap, the Map constructor and apply all recurse into
     * it; the chain of related cases must end in a null for those calls to return.
     */
    private CaseDto relatedCase;
    private SearchedLocationDto searchedLocation;
    private CaseUserType userType;
    private EventDto lastReviewEvent;
    private int numberAllUserCases;
    private int numberOpenUserCases;
    private VideoRoomStatusEnum profileStatus;
    private VideoRoomStatusEnum patientStatus;
    private VideoRoomStatusEnum interpreterStatus;
    private String searchedCountries;
    private String actualCountries;
    /**
     * A primitive boolean: it defaults to false, is always written by toMap, and the Map
     * constructor unboxes whatever is stored under its key.
     */
    private boolean canGetPushNotifications;
    private String interpreterConnectionLink;

    /**
     * Leaves every reference null, every int 0 and the boolean false; toMap on such an object
     * yields ten entries, the nine ints as 0.0 and canGetPushNotifications as false.
     */
    public CaseDto() {
    }

    /**
     * Copies by serialising the source with toMap and parsing the result, so the copy gets fresh
     * Vectors and freshly built nested objects; a null source throws NullPointerException on the
     * toMap call.
     */
    public CaseDto(CaseDto caseDto) {
        // Because toMap drops null references and null list elements, the copy also lacks them; a
        // contacts list of [a, null, b] becomes a two-element list in the copy.
        this(caseDto.toMap());
    }

    /**
     * The getters and setters below read and replace fields directly with no checks or copying.
     */
    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public TicketDto getTicket() {
        return ticket;
    }

    public void setTicket(TicketDto ticket) {
        this.ticket = ticket;
    }

    public PatientDto getPerson() {
        return person;
    }

    public void setPerson(PatientDto person) {
        this.person = person;
    }

    public LocalDateTime getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(LocalDateTime startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public LocalDateTime getFinishTimestamp() {
        return finishTimestamp;
    }

    public void setFinishTimestamp(LocalDateTime finishTimestamp) {
        this.finishTimestamp = finishTimestamp;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getAffiliateId() {
        return affiliateId;
    }

    public void setAffiliateId(int affiliateId) {
        this.affiliateId = affiliateId;
    }

    public DepartmentEnum getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentEnum department) {
        this.department = department;
    }

    public CaseType getType() {
        return type;
    }

    public void setType(CaseType type) {
        this.type = type;
    }

    public CaseSubType getSubType() {
        return subType;
    }

    public void setSubType(CaseSubType subType) {
        this.subType = subType;
    }

    public CasePriority getPriority() {
        return priority;
    }

    public void setPriority(CasePriority priority) {
        this.priority = priority;
    }

    public CaseStatus getStatus() {
        return status;
    }

    public void setStatus(CaseStatus status) {
        this.status = status;
    }

    public CaseCloseReason getReason() {
        return reason;
    }

    public void setReason(CaseCloseReason reason) {
        this.reason = reason;
    }

    public String getClosureNote() {
        return closureNote;
    }

    public void setClosureNote(String closureNote) {
        this.closureNote = closureNote;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it change this case as
     * well.
     */
    public List<ContactDto> getContacts() {
        return contacts;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; later edits to that list are seen
     * here and in the next toMap.
     */
    public void setContacts(List<ContactDto> contacts) {
        this.contacts = contacts;
    }

    public List<AppointmentHookDto> getAppointmentHookDtos() {
        return appointmentHookDtos;
    }

    public void setAppointmentHookDtos(List<AppointmentHookDto> appointmentHookDtos) {
        this.appointmentHookDtos = appointmentHookDtos;
    }

    public int getUnreadMessagesUser() {
        return unreadMessagesUser;
    }

    public void setUnreadMessagesUser(int unreadMessagesUser) {
        this.unreadMessagesUser = unreadMessagesUser;
    }

    public int getUnreadMessagesAllRelatedContacts() {
        return unreadMessagesAllRelatedContacts;
    }

    public void setUnreadMessagesAllRelatedContacts(int unreadMessagesAllRelatedContacts) {
        this.unreadMessagesAllRelatedContacts = unreadMessagesAllRelatedContacts;
    }

    public LocalDateTime getFirstUnreadMessagesDateTime() {
        return firstUnreadMessagesDateTime;
    }

    public void setFirstUnreadMessagesDateTime(LocalDateTime firstUnreadMessagesDateTime) {
        this.firstUnreadMessagesDateTime = firstUnreadMessagesDateTime;
    }

    public LocalDateTime getNextTaskTimestamp() {
        return nextTaskTimestamp;
    }

    public void setNextTaskTimestamp(LocalDateTime nextTaskTimestamp) {
        this.nextTaskTimestamp = nextTaskTimestamp;
    }

    public String getNextTaskText() {
        return nextTaskText;
    }

    public void setNextTaskText(String nextTaskText) {
        this.nextTaskText = nextTaskText;
    }

    public String getAffiliateLogo() {
        return affiliateLogo;
    }

    public void setAffiliateLogo(String affiliateLogo) {
        this.affiliateLogo = affiliateLogo;
    }

    /**
     * Returns the raw list; apply, in contrast, turns it into a set of names.
     */
    public List<Status> getLastAppointmentStatuses() {
        return lastAppointmentStatuses;
    }

    public void setLastAppointmentStatuses(List<Status> lastAppointmentStatuses) {
        this.lastAppointmentStatuses = lastAppointmentStatuses;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public String getAlternativeFullName() {
        return alternativeFullName;
    }

    public void setAlternativeFullName(String alternativeFullName) {
        this.alternativeFullName = alternativeFullName;
    }

    public List<TaskForCaseGridDto> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskForCaseGridDto> tasks) {
        this.tasks = tasks;
    }

    public List<EventDto> getNotes() {
        return notes;
    }

    public void setNotes(List<EventDto> notes) {
        this.notes = notes;
    }

    public ProfileRevisionDto getProfileRevisionDto() {
        return profileRevisionDto;
    }

    public void setProfileRevisionDto(ProfileRevisionDto profileRevisionDto) {
        this.profileRevisionDto = profileRevisionDto;
    }

    public AggregatorDto getAggregatorDto() {
        return aggregatorDto;
    }

    public void setAggregatorDto(AggregatorDto aggregatorDto) {
        this.aggregatorDto = aggregatorDto;
    }

    public MessageDto getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageDto lastMessage) {
        this.lastMessage = lastMessage;
    }

    public List<DoctorInfoDto> getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(List<DoctorInfoDto> doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public LocalDateTime getLastEventTimestamp() {
        return lastEventTimestamp;
    }

    public void setLastEventTimestamp(LocalDateTime lastEventTimestamp) {
        this.lastEventTimestamp = lastEventTimestamp;
    }

    public int getMergedParentTicketCaseId() {
        return mergedParentTicketCaseId;
    }

    public void setMergedParentTicketCaseId(int mergedParentTicketCaseId) {
        this.mergedParentTicketCaseId = mergedParentTicketCaseId;
    }

    public String getAmbiguousPossibleName() {
        return ambiguousPossibleName;
    }

    public void setAmbiguousPossibleName(String ambiguousPossibleName) {
        this.ambiguousPossibleName = ambiguousPossibleName;
    }

    public String getPatientIP() {
        return patientIP;
    }

    public void setPatientIP(String patientIP) {
        this.patientIP = patientIP;
    }

    public RequestPreferencesEnum getRequestPreferences() {
        return this.requestPreferences;
    }

    public void setRequestPreferences(RequestPreferencesEnum requestPreferences) {
        this.requestPreferences = requestPreferences;
    }

    public List<SpokenLanguage> getSpokenLanguages() {
        return this.spokenLanguages;
    }

    public void setSpokenLanguages(List<SpokenLanguage> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    /**
     * Returns the nested case itself, not a copy, so edits through it also change what toMap and
     * apply see on this object.
     */
    public CaseDto getRelatedCase() {
        return relatedCase;
    }

    /**
     * Setting this to the object itself, or to any case that leads back here, makes toMap, the Map
     * constructor and apply recurse without end.
     */
    public void setRelatedCase(CaseDto relatedCase) {
        this.relatedCase = relatedCase;
    }

    public SearchedLocationDto getSearchedLocation() {
        return searchedLocation;
    }

    public void setSearchedLocation(SearchedLocationDto searchedLocation) {
        this.searchedLocation = searchedLocation;
    }

    public CaseUserType getUserType() {
        return userType;
    }

    public void setUserType(CaseUserType userType) {
        this.userType = userType;
    }

    public EventDto getLastReviewEvent() {
        return lastReviewEvent;
    }

    public void setLastReviewEvent(EventDto lastReviewEvent) {
        this.lastReviewEvent = lastReviewEvent;
    }

    public int getNumberAllUserCases() {
        return numberAllUserCases;
    }

    public void setNumberAllUserCases(int numberAllUserCases) {
        this.numberAllUserCases = numberAllUserCases;
    }

    public int getNumberOpenUserCases() {
        return numberOpenUserCases;
    }

    public void setNumberOpenUserCases(int numberOpenUserCases) {
        this.numberOpenUserCases = numberOpenUserCases;
    }

    public VideoRoomStatusEnum getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(VideoRoomStatusEnum profileStatus) {
        this.profileStatus = profileStatus;
    }

    public VideoRoomStatusEnum getPatientStatus() {
        return patientStatus;
    }

    public void setPatientStatus(VideoRoomStatusEnum patientStatus) {
        this.patientStatus = patientStatus;
    }

    public VideoRoomStatusEnum getInterpreterStatus() {
        return interpreterStatus;
    }

    public void setInterpreterStatus(VideoRoomStatusEnum interpreterStatus) {
        this.interpreterStatus = interpreterStatus;
    }

    public String getSearchedCountries() {
        return searchedCountries;
    }

    public void setSearchedCountries(String searchedCountries) {
        this.searchedCountries = searchedCountries;
    }

    public String getActualCountries() {
        return actualCountries;
    }

    public void setActualCountries(String actualCountries) {
        this.actualCountries = actualCountries;
    }

    /**
     * Named with a get prefix rather than is, so property tools that only look for isX on booleans
     * would not pick it up as a boolean property.
     */
    public boolean getCanGetPushNotifications() {
        return canGetPushNotifications;
    }

    public void setCanGetPushNotifications(boolean canGetPushNotifications) {
        this.canGetPushNotifications = canGetPushNotifications;
    }

    public String getInterpreterConnectionLink() {
        return interpreterConnectionLink;
    }

    public void setInterpreterConnectionLink(String interpreterConnectionLink) {
        this.interpreterConnectionLink = interpreterConnectionLink;
    }

    /**
     * Assigns every parameter straight to the field of the same name, in field declaration order,
     * with no null checks or copying of lists.
     */
    public CaseDto(int caseId, TicketDto ticket, PatientDto person, LocalDateTime startTimestamp,
            LocalDateTime finishTimestamp, int creatorId, int ownerId, int affiliateId, DepartmentEnum department,
            CaseType type, CaseSubType subType, CasePriority priority, CaseStatus status,
            CaseCloseReason reason, String closureNote, List<ContactDto> contacts,
            List<AppointmentHookDto> appointmentHookDtos, int unreadMessagesUser,
            int unreadMessagesAllRelatedContacts, LocalDateTime firstUnreadMessagesDateTime,
            LocalDateTime nextTaskTimestamp, String nextTaskText, String affiliateLogo,
            List<Status> lastAppointmentStatuses, Countries country, String alternativeFullName,
            List<TaskForCaseGridDto> tasks, List<EventDto> notes, ProfileRevisionDto profileRevisionDto,
            AggregatorDto aggregatorDto, MessageDto lastMessage, List<DoctorInfoDto> doctorInfo,
            LocalDateTime lastEventTimestamp, int mergedParentTicketCaseId, String ambiguousPossibleName,
            String patientIP, RequestPreferencesEnum requestPreferences, List<SpokenLanguage> spokenLanguages,
            CaseDto relatedCase, SearchedLocationDto searchedLocation, CaseUserType userType,
            EventDto lastReviewEvent, int numberAllUserCases, int numberOpenUserCases,
            VideoRoomStatusEnum profileStatus, VideoRoomStatusEnum patientStatus,
            VideoRoomStatusEnum interpreterStatus, String searchedCountries, String actualCountries,
            boolean canGetPushNotifications, String interpreterConnectionLink) {
        this.caseId = caseId;
        this.ticket = ticket;
        this.person = person;
        this.startTimestamp = startTimestamp;
        this.finishTimestamp = finishTimestamp;
        this.creatorId = creatorId;
        this.ownerId = ownerId;
        this.affiliateId = affiliateId;
        this.department = department;
        this.type = type;
        this.subType = subType;
        this.priority = priority;
        this.status = status;
        this.reason = reason;
        this.closureNote = closureNote;
        this.contacts = contacts;
        this.appointmentHookDtos = appointmentHookDtos;
        this.unreadMessagesUser = unreadMessagesUser;
        this.unreadMessagesAllRelatedContacts = unreadMessagesAllRelatedContacts;
        this.firstUnreadMessagesDateTime = firstUnreadMessagesDateTime;
        this.nextTaskTimestamp = nextTaskTimestamp;
        this.nextTaskText = nextTaskText;
        this.affiliateLogo = affiliateLogo;
        this.lastAppointmentStatuses = lastAppointmentStatuses;
        this.country = country;
        this.alternativeFullName = alternativeFullName;
        this.tasks = tasks;
        this.notes = notes;
        this.profileRevisionDto = profileRevisionDto;
        this.aggregatorDto = aggregatorDto;
        this.lastMessage = lastMessage;
        this.doctorInfo = doctorInfo;
        this.lastEventTimestamp = lastEventTimestamp;
        this.mergedParentTicketCaseId = mergedParentTicketCaseId;
        this.ambiguousPossibleName = ambiguousPossibleName;
        this.patientIP = patientIP;
        this.requestPreferences = requestPreferences;
        this.spokenLanguages = spokenLanguages;
        this.relatedCase = relatedCase;
        this.searchedLocation = searchedLocation;
        this.userType = userType;
        this.lastReviewEvent = lastReviewEvent;
        this.numberAllUserCases = numberAllUserCases;
        this.numberOpenUserCases = numberOpenUserCases;
        this.profileStatus = profileStatus;
        this.patientStatus = patientStatus;
        this.interpreterStatus = interpreterStatus;
        this.searchedCountries = searchedCountries;
        this.actualCountries = actualCountries;
        this.canGetPushNotifications = canGetPushNotifications;
        this.interpreterConnectionLink = interpreterConnectionLink;
    }

    /**
     * Each block tests containsKey, not the value, so a key present with a null value differs from
     * a missing key: for numeric and boolean fields the unboxing throws NullPointerException, for
     * list fields the loop throws on the null list, and for strings a null is stored. Casts are
     * unchecked, so a value of the wrong type fails with ClassCastException.
     */
    public CaseDto(Map<String, Object> map) {
        if (map.containsKey("caseId")) {
            // Numbers are expected as Double, matching what toMap writes; Math.round gives a long
            // that is then narrowed, so 41.5 becomes 42 and 41.4 becomes 41, while a value past
            // the int range keeps only the low 32 bits of the long, so 3.0E9 becomes -1294967296.
            // An Integer under this key fails the Double cast.
            this.caseId = (int) Math.round((double) ((Double) map.get("caseId")));
        }
        if (map.containsKey("ticket")) {
            // The nested map is handed to that type's own Map constructor, which decides how to
            // read its keys.
            this.ticket = new TicketDto((Map<String, Object>) map.get("ticket"));
        }
        if (map.containsKey("person")) {
            this.person = new PatientDto((Map<String, Object>) map.get("person"));
        }
        if (map.containsKey("startTimestamp")) {
            // Reads back the string produced by toMap; how other formats are handled is left to
            // LocalDateTime.parse.
            this.startTimestamp = LocalDateTime.parse((String) map.get("startTimestamp"));
        }
        if (map.containsKey("finishTimestamp")) {
            this.finishTimestamp = LocalDateTime.parse((String) map.get("finishTimestamp"));
        }
        if (map.containsKey("creatorId")) {
            this.creatorId = (int) Math.round((double) ((Double) map.get("creatorId")));
        }
        if (map.containsKey("ownerId")) {
            this.ownerId = (int) Math.round((double) ((Double) map.get("ownerId")));
        }
        if (map.containsKey("affiliateId")) {
            this.affiliateId = (int) Math.round((double) ((Double) map.get("affiliateId")));
        }
        if (map.containsKey("department")) {
            // The stored string is handed with the enum class to RestController.enumValueOf; what
            // happens on a name that matches no constant depends on that method.
            this.department = RestController.enumValueOf(DepartmentEnum.class, (String) map.get("department"));
        }
        if (map.containsKey("type")) {
            this.type = RestController.enumValueOf(CaseType.class, (String) map.get("type"));
        }
        if (map.containsKey("subType")) {
            this.subType = RestController.enumValueOf(CaseSubType.class, (String) map.get("subType"));
        }
        if (map.containsKey("priority")) {
            this.priority = RestController.enumValueOf(CasePriority.class, (String) map.get("priority"));
        }
        if (map.containsKey("status")) {
            this.status = RestController.enumValueOf(CaseStatus.class, (String) map.get("status"));
        }
        if (map.containsKey("reason")) {
            this.reason = RestController.enumValueOf(CaseCloseReason.class, (String) map.get("reason"));
        }
        if (map.containsKey("closureNote")) {
            // Strings are taken as stored; a null value under the key simply leaves the field
            // null.
            this.closureNote = (String) map.get("closureNote");
        }
        if (map.containsKey("contacts")) {
            // A new Vector is created even if the incoming list is empty, so an empty list in the
            // map gives an empty list here, not null.
            this.contacts = new Vector<>();
            for (Object item : (List<Object>) map.get("contacts")) {
                // Each element must itself be a map; every element, null or not, is passed to the
                // ContactDto constructor.
                this.contacts.add(new ContactDto((Map<String, Object>) item));
            }
        }
        if (map.containsKey("appointmentHookDtos")) {
            this.appointmentHookDtos = new Vector<>();
            for (Object item : (List<Object>) map.get("appointmentHookDtos")) {
                this.appointmentHookDtos.add(new AppointmentHookDto((Map<String, Object>) item));
            }
        }
        if (map.containsKey("unreadMessagesUser")) {
            this.unreadMessagesUser = (int) Math.round((double) ((Double) map.get("unreadMessagesUser")));
        }
        if (map.containsKey("unreadMessagesAllRelatedContacts")) {
            // Same rounding conversion as caseId, split over two lines.
            this.unreadMessagesAllRelatedContacts = (int) Math
                    .round((double) ((Double) map.get("unreadMessagesAllRelatedContacts")));
        }
        if (map.containsKey("firstUnreadMessagesDateTime")) {
            this.firstUnreadMessagesDateTime = LocalDateTime.parse((String) map.get("firstUnreadMessagesDateTime"));
        }
        if (map.containsKey("nextTaskTimestamp")) {
            this.nextTaskTimestamp = LocalDateTime.parse((String) map.get("nextTaskTimestamp"));
        }
        if (map.containsKey("nextTaskText")) {
            this.nextTaskText = (String) map.get("nextTaskText");
        }
        if (map.containsKey("affiliateLogo")) {
            this.affiliateLogo = (String) map.get("affiliateLogo");
        }
        if (map.containsKey("lastAppointmentStatuses")) {
            this.lastAppointmentStatuses = new Vector<>();
            for (Object item : (List<Object>) map.get("lastAppointmentStatuses")) {
                // Elements here are strings naming constants, each resolved separately, so the
                // list keeps the incoming order and any duplicates.
                this.lastAppointmentStatuses.add(RestController.enumValueOf(Status.class, (String) item));
            }
        }
        if (map.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String) map.get("country"));
        }
        if (map.containsKey("alternativeFullName")) {
            this.alternativeFullName = (String) map.get("alternativeFullName");
        }
        if (map.containsKey("tasks")) {
            this.tasks = new Vector<>();
            for (Object item : (List<Object>) map.get("tasks")) {
                this.tasks.add(new TaskForCaseGridDto((Map<String, Object>) item));
            }
        }
        if (map.containsKey("notes")) {
            this.notes = new Vector<>();
            for (Object item : (List<Object>) map.get("notes")) {
                this.notes.add(new EventDto((Map<String, Object>) item));
            }
        }
        if (map.containsKey("profileRevisionDto")) {
            this.profileRevisionDto = new ProfileRevisionDto((Map<String, Object>) map.get("profileRevisionDto"));
        }
        if (map.containsKey("aggregatorDto")) {
            this.aggregatorDto = new AggregatorDto((Map<String, Object>) map.get("aggregatorDto"));
        }
        if (map.containsKey("lastMessage")) {
            this.lastMessage = new MessageDto((Map<String, Object>) map.get("lastMessage"));
        }
        if (map.containsKey("doctorInfo")) {
            this.doctorInfo = new Vector<>();
            for (Object item : (List<Object>) map.get("doctorInfo")) {
                this.doctorInfo.add(new DoctorInfoDto((Map<String, Object>) item));
            }
        }
        if (map.containsKey("lastEventTimestamp")) {
            this.lastEventTimestamp = LocalDateTime.parse((String) map.get("lastEventTimestamp"));
        }
        if (map.containsKey("mergedParentTicketCaseId")) {
            // Rounded and narrowed in the same way as caseId.
            this.mergedParentTicketCaseId = (int) Math.round(
                    (double) ((Double) map.get("mergedParentTicketCaseId")));
        }
        if (map.containsKey("ambiguousPossibleName")) {
            this.ambiguousPossibleName = (String) map.get("ambiguousPossibleName");
        }
        if (map.containsKey("patientIP")) {
            this.patientIP = (String) map.get("patientIP");
        }
        if (map.containsKey("requestPreferences")) {
            this.requestPreferences = RestController.enumValueOf(RequestPreferencesEnum.class,
                    (String) map.get("requestPreferences"));
        }
        if (map.containsKey("spokenLanguages")) {
            this.spokenLanguages = new Vector<>();
            for (Object item : (List<Object>) map.get("spokenLanguages")) {
                // Resolved one string at a time like lastAppointmentStatuses, keeping order and
                // duplicates.
                this.spokenLanguages.add(RestController.enumValueOf(SpokenLanguage.class, (String) item));
            }
        }
        if (map.containsKey("relatedCase")) {
            // Recursive call to this constructor; the nested map is read with exactly the same
            // rules, including its own relatedCase if present.
            this.relatedCase = new CaseDto((Map<String, Object>) map.get("relatedCase"));
        }
        if (map.containsKey("searchedLocation")) {
            this.searchedLocation = new SearchedLocationDto(
                    (Map<String, Object>) map.get("searchedLocation"));
        }
        if (map.containsKey("userType")) {
            this.userType = RestController.enumValueOf(CaseUserType.class, (String) map.get("userType"));
        }
        if (map.containsKey("lastReviewEvent")) {
            this.lastReviewEvent = new EventDto((Map<String, Object>) map.get("lastReviewEvent"));
        }
        if (map.containsKey("numberAllUserCases")) {
            this.numberAllUserCases = (int) Math.round(
                    (double) ((Double) map.get("numberAllUserCases")));
        }
        if (map.containsKey("numberOpenUserCases")) {
            this.numberOpenUserCases = (int) Math.round(
                    (double) ((Double) map.get("numberOpenUserCases")));
        }
        if (map.containsKey("profileStatus")) {
            this.profileStatus = RestController.enumValueOf(VideoRoomStatusEnum.class,
                    (String) map.get("profileStatus"));
        }
        if (map.containsKey("patientStatus")) {
            this.patientStatus = RestController.enumValueOf(VideoRoomStatusEnum.class,
                    (String) map.get("patientStatus"));
        }
        if (map.containsKey("interpreterStatus")) {
            this.interpreterStatus = RestController.enumValueOf(VideoRoomStatusEnum.class,
                    (String) map.get("interpreterStatus"));
        }
        if (map.containsKey("searchedCountries")) {
            this.searchedCountries = (String) map.get("searchedCountries");
        }
        if (map.containsKey("actualCountries")) {
            this.actualCountries = (String) map.get("actualCountries");
        }
        if (map.containsKey("canGetPushNotifications")) {
            // The cast unboxes a Boolean; a string such as "true" fails with ClassCastException
            // and a null value throws NullPointerException.
            this.canGetPushNotifications = (boolean) map.get("canGetPushNotifications");
        }
        if (map.containsKey("interpreterConnectionLink")) {
            this.interpreterConnectionLink = (String) map.get("interpreterConnectionLink");
        }
    }

    /**
     * Builds a new HashMap each call. Null references and null list elements are left out, ints
     * become doubles and enums and timestamps become strings, so the result has the types the Map
     * constructor expects when it reads it back.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Every int fits exactly in a double, so 42 becomes 42.0 here and rounds back to 42 in the
        // Map constructor with no loss.
        map.put("caseId", (double) this.caseId);
        // Only set nested objects are written; a missing key is how the Map constructor learns to
        // leave the field null.
        if (this.ticket != null) {
            map.put("ticket", this.ticket.toMap());
        }
        if (this.person != null) {
            map.put("person", this.person.toMap());
        }
        if (this.startTimestamp != null) {
            map.put("startTimestamp", this.startTimestamp.toString());
        }
        if (this.finishTimestamp != null) {
            map.put("finishTimestamp", this.finishTimestamp.toString());
        }
        map.put("creatorId", (double) this.creatorId);
        map.put("ownerId", (double) this.ownerId);
        map.put("affiliateId", (double) this.affiliateId);
        if (this.department != null) {
            // toString is used for the enum; reading it back works as long as
            // RestController.enumValueOf accepts the string toString gives.
            map.put("department", this.department.toString());
        }
        if (this.type != null) {
            map.put("type", this.type.toString());
        }
        if (this.subType != null) {
            map.put("subType", this.subType.toString());
        }
        if (this.priority != null) {
            map.put("priority", this.priority.toString());
        }
        if (this.status != null) {
            map.put("status", this.status.toString());
        }
        if (this.reason != null) {
            map.put("reason", this.reason.toString());
        }
        if (this.closureNote != null) {
            map.put("closureNote", this.closureNote);
        }
        if (this.contacts != null) {
            // A fresh list is built rather than reusing this.contacts, so the map never shares a
            // list with this object.
            List<Object> contactsList = new Vector<>();
            for (ContactDto item : this.contacts) {
                // Null elements are skipped, so the written list can be shorter than the field; a
                // list of three with one null is written as two maps.
                if (item == null) {
                    continue;
                }
                contactsList.add(item.toMap());
            }
            // An empty or all-null contacts list is still written as an empty list, so the key is
            // present and the field comes back as an empty list, not null.
            map.put("contacts", contactsList);
        }
        if (this.appointmentHookDtos != null) {
            List<Object> appointmentHookDtosList = new Vector<>();
            for (AppointmentHookDto item : this.appointmentHookDtos) {
                if (item == null) {
                    continue;
                }
                appointmentHookDtosList.add(item.toMap());
            }
            map.put("appointmentHookDtos", appointmentHookDtosList);
        }
        map.put("unreadMessagesUser", (double) this.unreadMessagesUser);
        map.put("unreadMessagesAllRelatedContacts", (double) this.unreadMessagesAllRelatedContacts);
        if (this.firstUnreadMessagesDateTime != null) {
            map.put("firstUnreadMessagesDateTime", this.firstUnreadMessagesDateTime.toString());
        }
        if (this.nextTaskTimestamp != null) {
            map.put("nextTaskTimestamp", this.nextTaskTimestamp.toString());
        }
        if (this.nextTaskText != null) {
            map.put("nextTaskText", this.nextTaskText);
        }
        if (this.affiliateLogo != null) {
            map.put("affiliateLogo", this.affiliateLogo);
        }
        if (this.lastAppointmentStatuses != null) {
            List<Object> lastAppointmentStatusesList = new Vector<>();
            for (Status item : this.lastAppointmentStatuses) {
                if (item == null) {
                    continue;
                }
                // Enum lists are written with toString here, while apply uses name(); both give
                // the declared constant name unless the enum type overrides toString.
                lastAppointmentStatusesList.add(item.toString());
            }
            map.put("lastAppointmentStatuses", lastAppointmentStatusesList);
        }
        if (this.country != null) {
            map.put("country", this.country.toString());
        }
        if (this.alternativeFullName != null) {
            map.put("alternativeFullName", this.alternativeFullName);
        }
        if (this.tasks != null) {
            List<Object> tasksList = new Vector<>();
            for (TaskForCaseGridDto item : this.tasks) {
                if (item == null) {
                    continue;
                }
                tasksList.add(item.toMap());
            }
            map.put("tasks", tasksList);
        }
        if (this.notes != null) {
            List<Object> notesList = new Vector<>();
            for (EventDto item : this.notes) {
                if (item == null) {
                    continue;
                }
                notesList.add(item.toMap());
            }
            map.put("notes", notesList);
        }
        if (this.profileRevisionDto != null) {
            map.put("profileRevisionDto", this.profileRevisionDto.toMap());
        }
        if (this.aggregatorDto != null) {
            map.put("aggregatorDto", this.aggregatorDto.toMap());
        }
        if (this.lastMessage != null) {
            map.put("lastMessage", this.lastMessage.toMap());
        }
        if (this.doctorInfo != null) {
            List<Object> doctorInfoList = new Vector<>();
            for (DoctorInfoDto item : this.doctorInfo) {
                if (item == null) {
                    continue;
                }
                doctorInfoList.add(item.toMap());
            }
            map.put("doctorInfo", doctorInfoList);
        }
        if (this.lastEventTimestamp != null) {
            map.put("lastEventTimestamp", this.lastEventTimestamp.toString());
        }
        // Written even when 0, like the other int fields.
        map.put("mergedParentTicketCaseId", (double) this.mergedParentTicketCaseId);
        if (this.ambiguousPossibleName != null) {
            map.put("ambiguousPossibleName", this.ambiguousPossibleName);
        }
        if (this.patientIP != null) {
            map.put("patientIP", this.patientIP);
        }
        if (this.requestPreferences != null) {
            map.put("requestPreferences", this.requestPreferences.toString());
        }
        if (this.spokenLanguages != null) {
            List<Object> spokenLanguagesList = new Vector<>();
            for (SpokenLanguage item : this.spokenLanguages) {
                if (item == null) {
                    continue;
                }
                spokenLanguagesList.add(item.toString());
            }
            map.put("spokenLanguages", spokenLanguagesList);
        }
        if (this.relatedCase != null) {
            // Recursive serialisation of the related case, with the same rules at each level.
            map.put("relatedCase", this.relatedCase.toMap());
        }
        if (this.searchedLocation != null) {
            map.put("searchedLocation", this.searchedLocation.toMap());
        }
        if (this.userType != null) {
            map.put("userType", this.userType.toString());
        }
        if (this.lastReviewEvent != null) {
            map.put("lastReviewEvent", this.lastReviewEvent.toMap());
        }
        map.put("numberAllUserCases", (double) this.numberAllUserCases);
        map.put("numberOpenUserCases", (double) this.numberOpenUserCases);
        if (this.profileStatus != null) {
            map.put("profileStatus", this.profileStatus.toString());
        }
        if (this.patientStatus != null) {
            map.put("patientStatus", this.patientStatus.toString());
        }
        if (this.interpreterStatus != null) {
            map.put("interpreterStatus", this.interpreterStatus.toString());
        }
        if (this.searchedCountries != null) {
            map.put("searchedCountries", this.searchedCountries);
        }
        if (this.actualCountries != null) {
            map.put("actualCountries", this.actualCountries);
        }
        // The boolean is always written, boxed as a Boolean, which is what the Map constructor's
        // cast expects.
        map.put("canGetPushNotifications", this.canGetPushNotifications);
        if (this.interpreterConnectionLink != null) {
            map.put("interpreterConnectionLink", this.interpreterConnectionLink);
        }
        // The caller owns the returned map; later changes to this object do not alter it, though
        // strings and enum constants are shared values.
        return map;
    }

    /**
     * Looks up one value for a script by identifier. Direct field names are matched in the switch;
     * names with a known prefix are passed, minus the prefix, to the nested object's apply;
     * anything else yields Value.of(false). The list fields contacts, appointmentHookDtos, tasks,
     * notes and doctorInfo have no case, so asking for them also gives false.
     */
    @Override
    public Value apply(String id) {
        // A switch on a String throws NullPointerException when id is null, so callers must pass a
        // non-null identifier.
        switch (id) {
        case "caseId":
            // Ints go to Value.of as they are; what kind of script value results is up to
            // ADScript.Value.
            return Value.of(this.caseId);

        case "creatorId":
            return Value.of(this.creatorId);

        case "ownerId":
            return Value.of(this.ownerId);

        case "affiliateId":
            return Value.of(this.affiliateId);

        case "department":
            // Null enum, string and timestamp fields are passed to Value.of unchanged; handling of
            // null is left to ADScript.Value.
            return Value.of(this.department);

        case "type":
            return Value.of(this.type);

        case "subType":
            return Value.of(this.subType);

        case "priority":
            return Value.of(this.priority);

        case "status":
            return Value.of(this.status);

        case "reason":
            return Value.of(this.reason);

        case "closureNote":
            return Value.of(this.closureNote);

        case "unreadMessagesUser":

            // The blank line above is just spacing inside the same case.
            return Value.of(this.unreadMessagesUser);

        case "unreadMessagesAllRelatedContacts":
            return Value.of(this.unreadMessagesAllRelatedContacts);

        case "firstUnreadMessagesDateTime":
            return Value.of(this.firstUnreadMessagesDateTime);

        case "nextTaskTimestamp":
            return Value.of(this.nextTaskTimestamp);

        case "nextTaskText":
            return Value.of(this.nextTaskText);

        case "affiliateLogo":
            return Value.of(this.affiliateLogo);

        case "lastAppointmentStatuses":
            // Exposed as a set of constant names, so duplicates collapse and order is lost. For
            // example, [CANCELLED, CANCELLED, DONE] gives a set of two. A null list gives an empty
            // set, and a null element inside the list is skipped.
            return Value.of(
                    this.lastAppointmentStatuses == null
                            ? Collections.emptySet()
                            : this.lastAppointmentStatuses.stream().filter(x -> x != null).map(x -> x.name()).collect(Collectors.toSet()));

        case "country":
            return Value.of(this.country);

        case "alternativeFullName":
            return Value.of(this.alternativeFullName);

        case "mergedParentTicketCaseId":
            // This case has no blank line after it but, like the others, ends with its return, so
            // there is no fall-through.
            return Value.of(this.mergedParentTicketCaseId);
        case "patientIP":
            return Value.of(this.patientIP);

        case "requestPreferences":
            return Value.of(this.requestPreferences);

        case "spokenLanguages":
            // Same conversion as lastAppointmentStatuses: a null list gives an empty set, null
            // elements are dropped, and duplicates collapse, so [GERMAN, GERMAN] yields a
            // one-element set.
            return Value.of(this.spokenLanguages == null
                    ? Collections.emptySet()
                    : this.spokenLanguages.stream().filter(x -> x != null).map(x -> x.name()).collect(Collectors.toSet()));

        case "ambiguousPossibleName":
            return Value.of(this.ambiguousPossibleName);

        case "userType":
            return Value.of(this.userType);

        case "numberAllUserCases":
            return Value.of(this.numberAllUserCases);

        case "numberOpenUserCases":
            return Value.of(this.numberOpenUserCases);

        case "profileStatus":
            return Value.of(this.profileStatus);

        case "patientStatus":
            return Value.of(this.patientStatus);

        case "interpreterStatus":
            return Value.of(this.interpreterStatus);

        case "searchedCountries":
            return Value.of(this.searchedCountries);

        case "actualCountries":
            return Value.of(this.actualCountries);

        case "canGetPushNotifications":
            return Value.of(this.canGetPushNotifications);

        case "interpreterConnectionLink":
            return Value.of(this.interpreterConnectionLink);

        case "lastEventTimestamp":
            return Value.of(this.lastEventTimestamp);

        case "startTimestamp":
            return Value.of(this.startTimestamp);

        case "finishTimestamp":
            return Value.of(this.finishTimestamp);

        // Identifiers not matched above land here. Each prefix's length equals the number passed
        // to substring, so the nested object sees only the remainder of the id; the plain names
        // ticket, person and the others without an underscore are not matched and end in false.
        default:
            if (id.startsWith("ticket_")) {
                // An absent nested object answers false rather than throwing, so a script asking
                // about a case without a ticket gets a value it can test.
                if (this.ticket == null) {
                    return Value.of(false);
                }
                // "ticket_" is seven characters, so "ticket_status" becomes "status" for the
                // ticket's own lookup.
                return this.ticket.apply(id.substring(7));
            }
            if (id.startsWith("person_")) {
                if (this.person == null) {
                    return Value.of(false);
                }
                // "person_" is also seven characters; "person_name" reaches the patient object as
                // "name".
                return this.person.apply(id.substring(7));
            }
            if (id.startsWith("profileRevisionDto_")) {
                if (this.profileRevisionDto == null) {
                    return Value.of(false);
                }
                // "profileRevisionDto_" is nineteen characters, matching the substring index.
                return this.profileRevisionDto.apply(id.substring(19));
            }
            if (id.startsWith("aggregatorDto_")) {
                if (this.aggregatorDto == null) {
                    return Value.of(false);
                }
                // "aggregatorDto_" is fourteen characters, matching the substring index.
                return this.aggregatorDto.apply(id.substring(14));
            }
            if (id.startsWith("lastMessage_")) {
                if (this.lastMessage == null) {
                    return Value.of(false);
                }
                // "lastMessage_" is twelve characters, matching the substring index.
                return this.lastMessage.apply(id.substring(12));
            }
            if (id.startsWith("relatedCase_")) {
                if (this.relatedCase == null) {
                    return Value.of(false);
                }
                // Recursion into the related case means prefixes can chain:
                // "relatedCase_ticket_status" asks the related case for "ticket_status", which in
                // turn asks its ticket for "status".
                return this.relatedCase.apply(id.substring(12));
            }
            if (id.startsWith("searchedLocation_")) {
                if (this.searchedLocation == null) {
                    return Value.of(false);
                }
                // "searchedLocation_" is seventeen characters, matching the substring index.
                return this.searchedLocation.apply(id.substring(17));
            }
            if (id.startsWith("lastReviewEvent_")) {
                if (this.lastReviewEvent == null) {
                    return Value.of(false);
                }
                // "lastReviewEvent_" is sixteen characters, matching the substring index.
                return this.lastReviewEvent.apply(id.substring(16));
            }
            // An id with no known prefix leaves the switch here and falls through to the shared
            // fallback below.
            break;
        }

        // Unknown identifiers and a false boolean field both give Value.of(false), so a script
        // cannot tell a misspelt name from a real false.
        return Value.of(false);
    }
}
