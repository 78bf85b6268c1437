/*
 * Static helpers for the case-management screens that turn a CaseDto and its ticket, appointments,
 * tasks and events into display strings, closing checks, event lists and UI state. Appointment
 * precedence runs through APPOINTMENT_STATUSES_PRIORITY_MAP, which the static block fills before
 * any method runs; getLatestAppointment uses it to pick the appointment that most string getters
 * read from. Filter settings move between CasesFilterModelDto, CaseFilterDto and local storage,
 * with DEFAULT_FILTER and CASE_UNASSIGNED as the baseline that isDefaultState compares against.
 * Several methods read shared singletons (CasesState, EventsState, SharedContext, ChatState), so
 * their results depend on which case is selected and which events are loaded. Server calls through
 * User.refreshToken and RestController return through callbacks, and the follow-up actions run
 * only inside those callbacks.
 */
package com.belverex.csm.casesview.logic;

import com.belverex.api.AgentDto;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentHookDto;
import com.belverex.api.CaseDto;
import com.belverex.api.CaseFilterDto;
import com.belverex.api.CasesFilterModelDto;
import com.belverex.api.ContactInfoDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.MessageDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.api.RestController;
import com.belverex.api.TaskDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.api.TicketDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.AbstractFilterDialog;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseStatus;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.CaseUserType;
import com.belverex.csm.enums.CasesMode;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.logic.FilterEventModel;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.data.DataLocation;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.SysParam;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.LocationType;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PaymentSource;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.TaskStatus;
import com.belverex.language.UserType;
import com.belverex.support.chatview.ChatState;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.CommissionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.utils.localstorage.CaseFilter;
import com.belverex.utils.localstorage.CaseStickyFilter;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static com.belverex.appointment.Status.*;

/**
 * Holds only static members and one nested value class; the private constructor keeps it from
 * being instantiated.
 */
public final class CasesUtils {

    /**
     * makeHyperlink leaves any text that already contains this tag unchanged, so text that was
     * already converted is not wrapped a second time.
     */
    public static final String HYPERLINK_TAG = "<a>";
    public static final String URL_REGEX = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    /**
     * Prefix that getHyperlinkFromText puts before a token that matched the email pattern.
     */
    public static final String MAIL_TO = "mailto:";
    /**
     * Formatter template where {0} is the href and {1} the visible text; makeHyperlink passes the
     * same token for both.
     */
    public static final String HYPERLINK = "<a href=\"{0}\" target=\"_blank\">{1}</a>";
    /**
     * Same as HYPERLINK but for emails; the mailto: prefix is inside the template, so only the
     * bare address is passed in.
     */
    public static final String MAIL_HYPERLINK = "<a href=\"mailto:{0}\" target=\"_blank\">{1}</a>";
    /**
     * The ${CONTENT} and ${SIGNATURE} markers are filled with plain String.replace in
     * getContentForEmailFromCases, not through the formatter.
     */
    private static final String TEMPLATE_EMAIL_FROM_CASES = """
            <html>
            <body>
            ${CONTENT}
            ${SIGNATURE}
            </body>
            </html>
            """;
    /**
     * Each ${...} marker is filled from a SysParam value or getLogoPublicSource; markers such as
     * ${mailTo} appear twice, and String.replace fills every occurrence.
     */
    private static final String TEMPLATE_EMAIL_SIGNATURE_FROM_CASES = """
            <p>
            <br/><span>Best,</span>
            <br/><span>${senderTeamName}</span>
            <br/><span><a href="https://www.medivisit.example/">MediVisit</a></span>
            <br/>
            <br/><span>Email: <a href="mailto:${mailTo}">${mailTo}</a></span>
            <br/><span>WhatsApp: <a href="${whatsAppLink}">${whatsAppNumber}</a></span>
            <br/><span>SMS: <a href="sms:${smsLinkHtml}">${smsLinkHtml}</a></span>
            <br/><span>Office IL: <a href="tel:${ilOfficeNumber}">${ilOfficeNumber}</a></span>
            <br/><span>Office US: <a href="tel:${usOfficeNumber}">${usOfficeNumber}</a></span>
            <br/><span><img width="140" src="${lightAirDrLogo}"/></span>
            </p>""";
    /**
     * {caseId} is filled with String.replace, not the formatter; case 42 gives a subject ending in
     * "Case #42".
     */
    private static final String TEMPLATE_EMAIL_SUBJECT_FROM_CASES = "MediVisit notification, Case #{caseId}";
    /**
     * Renders as "label- value;" for the three parts of getRequestPreferences.
     */
    private static final String REQUEST_STRING_FORMAT = "{0}- {1};";
    /**
     * Passed negated as the offset to the XVL.device date helpers, so default date windows start
     * this far before the current date.
     */
    public static final int REGULAR_DATE_FROM = 30;
    /**
     * Minutes subtracted from a case's start time to get the default event filter start; 180
     * minutes is three hours.
     */
    public static final int REGULAR_MINUTE_FROM = 180;
    /**
     * getFullUserName uses the case's alternative full name directly when the ticket has this id
     * and that name is set.
     */
    public static final int MESSAGE_RECEIVER_TICKET_ID = -1000;
    /**
     * Maps each case status to the statuses it can be set to next; each non-empty list starts with
     * the key itself, so staying in the current status is always an option.
     */
    public static final Map<CaseStatus, List<CaseStatus>> CASE_STATUS_POSSIBILITY_MAP = new EnumMap<>(CaseStatus.class);
    /**
     * A SCHEDULING_PROCESS task may not be auto-closed while its appointment is in any of these
     * statuses.
     */
    private static final List<Status> VALIDATE_STATUS = Arrays.asList(PROPOSED, REQUESTED, ALTERNATIVE_OFFERED, CS_OFFER, HOLD_FEE, HOLD_FAILED);
    /**
     * In getLatestStatus, any of these statuses in the input stops a claim status from being
     * returned.
     */
    private static final List<Status> OPEN_APPOINTMENT_STATUSES = new ArrayList<>(Arrays.asList(PROPOSED,
            REQUESTED,
            ALTERNATIVE_OFFERED,
            CS_OFFER,
            APPOINTMENT_SCHEDULED,
            VISIT_TOOK_PLACE,
            HOLD_FAILED,
            PAYMENT_FAILED));
    /**
     * Claim-stage statuses; in getLatestStatus they are returned only when no status from
     * OPEN_APPOINTMENT_STATUSES is present.
     */
    private static final List<Status> CLAIM_APPOINTMENT_STATUSES = new ArrayList<>(Arrays.asList(
            CLAIM_INTERNALLY_PAID,
            CLAIM_READY_FOR_PAYMENT,
            CLAIM_CANCELED,
            CLAIM_SEND_TO_INSURER,
            CLAIM_SUBMITTED_TO_INSURER,
            CLAIM_CLARIFICATION,
            CLAIM_OPEN,
            INSURER_CANCELLED_APPOINTMENT));
    /**
     * Country, visit type, speciality, then the rounded limit marked (*), its currency code, and
     * the amount converted into the other currency.
     */
    private static final String PRICE_LIMIT_ROW_FORMAT = "{0}, {1}, {2}: {3}(*) {4}, {5}";
    /**
     * An appointment in any of these statuses blocks validateClosingCase, and it blocks
     * isShowCloseCasePopupForMedicalNeed unless an APPOINTMENT_CLOSED appointment comes first.
     */
    public static final List<Status> NOT_VALID_APPOINTMENT_STATUSES = Arrays.asList(REQUESTED,
            PROPOSED,
            ALTERNATIVE_OFFERED,
            CS_OFFER,
            APPOINTMENT_SCHEDULED,
            VISIT_TOOK_PLACE,
            HOLD_FAILED,
            LATE_CANCELLATION,
            NO_SHOW,
            HOLD_FEE);
    /**
     * Case statuses in which isShowCloseCasePopupForMedicalNeed checks tasks and appointments at
     * all.
     */
    private static final List<CaseStatus> VALID_STATUS_CLOSE_CASE = Arrays.asList(CaseStatus.IN_PROCESS,
            CaseStatus.IN_BILLING_PROCESS,
            CaseStatus.ESCALATED);
    /**
     * A higher number ranks higher in max comparisons. A status missing from this map gives a null
     * key, and Comparator.comparing then throws NullPointerException, so every status compared
     * must be listed.
     */
    public static final Map<Status, Integer> APPOINTMENT_STATUSES_PRIORITY_MAP = new EnumMap<>(Status.class);
    /**
     * Ranks case statuses into three tiers; equal values are allowed, so OPEN and IN_PROCESS rank
     * the same.
     */
    public static final Map<CaseStatus, Integer> CASE_STATUS_PRIORITY_MAP = new EnumMap<>(CaseStatus.class);
    /**
     * Secondary sort key in getPriceLimit, after country. A location type missing from this map
     * gives a null key and breaks the comparison.
     */
    public static final Map<LocationType, Integer> VISIT_TYPE_ORDER_MAP = new HashMap<>();
    /**
     * Stands for "no selection" in filter id lists and for the Unassigned entry of the agent
     * combo.
     */
    public static final int CASE_UNASSIGNED = -1;
    /**
     * Process-wide flag shared by all callers and changed only through its accessors.
     */
    private static boolean defaultTemporaryFilterChosen = false;
    /**
     * One shared instance built in the static block; getDefaultTemporaryFilter returns this same
     * object, so any change a caller makes to it alters the default everywhere.
     */
    private static final CaseFilterDto DEFAULT_FILTER;

    static {

        // Ranks run from 34 down to 1 with no ties: payment failure and closed or visited states
        // first, then offers and requests, then cancellations and expiries, then claim statuses.
        // For example, a max over APPOINTMENT_SCHEDULED (28) and REQUESTED (24) picks
        // APPOINTMENT_SCHEDULED.
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(PAYMENT_FAILED, 34);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(APPOINTMENT_CLOSED, 33);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(NO_SHOW, 32);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(VISIT_TOOK_PLACE, 31);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(HOLD_FEE, 30);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(HOLD_FAILED, 29);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(APPOINTMENT_SCHEDULED, 28);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CS_OFFER, 27);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(ADDITIONAL_ALTERNATIVE_OFFERED, 26);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(ALTERNATIVE_OFFERED, 25);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(REQUESTED, 24);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(PROPOSED, 23);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CANCELLED_DUE_TO_HOLD_FAILURE, 22);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(LATE_CANCELLATION, 21);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CS_CANCELLED_APPOINTMENT, 20);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(PATIENT_CANCELLED_APPOINTMENT, 19);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(DOCTOR_CANCELLED_APPOINTMENT, 18);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CS_CANCELLED_OFFER, 17);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(AUTOMATICALLY_CANCELLED, 16);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(DOCTOR_CANCELLED_OFFER, 15);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(OFFER_EXPIRED, 14);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(PATIENT_REFUSED_OFFER, 13);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CS_CANCELLED_REQUEST, 12);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(PATIENT_CANCELLED_REQUEST, 11);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(REQUEST_EXPIRED, 10);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(DOCTOR_REFUSED_REQUEST, 9);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_INTERNALLY_PAID, 8);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_READY_FOR_PAYMENT, 7);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_CANCELED, 6);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_SEND_TO_INSURER, 5);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_SUBMITTED_TO_INSURER, 4);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_CLARIFICATION, 3);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(CLAIM_OPEN, 2);
        APPOINTMENT_STATUSES_PRIORITY_MAP.put(INSURER_CANCELLED_APPOINTMENT, 1);

        // OPEN, RE_OPEN and IN_PROCESS share the top rank of 3; billing and escalation share 2;
        // handover, closed and merged share 1.
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.OPEN, 3);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.RE_OPEN, 3);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.IN_PROCESS, 3);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.IN_BILLING_PROCESS, 2);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.ESCALATED, 2);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.HANDOVER_TO_ASSISTANCE, 1);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.CLOSED, 1);
        CASE_STATUS_PRIORITY_MAP.put(CaseStatus.MERGE, 1);

        // Only CLOSED leads on to RE_OPEN, and RE_OPEN can only go back to CLOSED.
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.OPEN, Arrays.asList(CaseStatus.OPEN, CaseStatus.CLOSED));
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.IN_PROCESS, Arrays.asList(CaseStatus.IN_PROCESS, CaseStatus.ESCALATED, CaseStatus.HANDOVER_TO_ASSISTANCE, CaseStatus.CLOSED));
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.ESCALATED, Arrays.asList(CaseStatus.ESCALATED, CaseStatus.IN_BILLING_PROCESS, CaseStatus.IN_PROCESS, CaseStatus.CLOSED));
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.IN_BILLING_PROCESS, Arrays.asList(CaseStatus.IN_BILLING_PROCESS, CaseStatus.HANDOVER_TO_ASSISTANCE, CaseStatus.CLOSED, CaseStatus.ESCALATED));
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.CLOSED, Arrays.asList(CaseStatus.CLOSED, CaseStatus.RE_OPEN));
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.RE_OPEN, Arrays.asList(CaseStatus.RE_OPEN, CaseStatus.CLOSED));
        // MERGE and HANDOVER_TO_ASSISTANCE have no outgoing transitions. These lists are growable
        // ArrayLists, while the others are fixed-size Arrays.asList views.
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.MERGE, new ArrayList<>());
        CASE_STATUS_POSSIBILITY_MAP.put(CaseStatus.HANDOVER_TO_ASSISTANCE, new ArrayList<>());

        // Order used when sorting appointments of the same country: clinic, then home, then video.
        VISIT_TYPE_ORDER_MAP.put(LocationType.CLINIC_VISIT, 1);
        VISIT_TYPE_ORDER_MAP.put(LocationType.HOME_VISIT, 2);
        VISIT_TYPE_ORDER_MAP.put(LocationType.VIDEO_VISIT, 3);

        // Scalar fields are 0 and list fields hold only CASE_UNASSIGNED, except case statuses,
        // which is an empty list. Task time, dates and ticket id are not set here, and
        // isDefaultState compares filter models against these values.
        DEFAULT_FILTER = new CaseFilterDto();
        DEFAULT_FILTER.setUserType(0);
        DEFAULT_FILTER.setInsurances(Collections.singletonList(CASE_UNASSIGNED));
        DEFAULT_FILTER.setAffiliates(Collections.singletonList(CASE_UNASSIGNED));
        DEFAULT_FILTER.setAssignees(Collections.singletonList(CASE_UNASSIGNED));
        DEFAULT_FILTER.setDepartment(0);
        DEFAULT_FILTER.setCaseType(0);
        DEFAULT_FILTER.setPriority(0);
        DEFAULT_FILTER.setCaseStatuses(Collections.emptyList());
        DEFAULT_FILTER.setCaseStages(Collections.singletonList(CASE_UNASSIGNED));
    }

    /**
     * Blocks instantiation; every member is used through the class.
     */
    private CasesUtils() {
    }

    public static boolean isDefaultTemporaryFilterChosen() {
        return defaultTemporaryFilterChosen;
    }

    public static void setDefaultTemporaryFilterChosen(boolean temporaryFilterChosen) {
        defaultTemporaryFilterChosen = temporaryFilterChosen;
    }

    /**
     * Returns the shared DEFAULT_FILTER itself, not a copy.
     */
    public static CaseFilterDto getDefaultTemporaryFilter() {
        return DEFAULT_FILTER;
    }

    /**
     * Overwrites the thirteen filter fields of target from model and returns that same target, so
     * a CaseFilterDto that was passed in keeps fields set outside this list, such as its filter
     * id.
     */
    public static CaseFilterDto copyPropertiesFromModel(CasesFilterModelDto model, CaseFilterDto target) {
        target.setUserType(model.getUserType());
        target.setInsurances(model.getInsurances());
        target.setAffiliates(model.getAffiliates());
        target.setAssignees(model.getAssignees());
        target.setDepartment(model.getDepartment());
        target.setCaseType(model.getCaseType());
        target.setPriority(model.getPriority());
        target.setCaseStatuses(model.getCaseStatuses());
        target.setCaseStages(model.getCaseStages());
        target.setTaskTime(model.getTaskTime());
        target.setFromDate(model.getFromDate());
        target.setToDate(model.getToDate());
        target.setTicketId(model.getTicketId());
        return target;
    }

    /**
     * Same copy into a freshly created CaseFilterDto.
     */
    public static CaseFilterDto fromModel(CasesFilterModelDto model) {
        return copyPropertiesFromModel(model, new CaseFilterDto());
    }

    /**
     * Persists only for the RELATED_CASE filter type; any other type writes nothing.
     */
    public static void saveTicketCasesFilterModel(CasesFilterModelDto filterModel, AbstractFilterDialog.FilterType type) {
        if (type == AbstractFilterDialog.FilterType.RELATED_CASE) {
            CaseFilter.USER_TYPE.setInt(filterModel.getUserType());
            CaseFilter.INSURANCES.setIntList(filterModel.getInsurances());
            CaseFilter.AFFILIATES.setIntList(filterModel.getAffiliates());
            CaseFilter.ASSIGNEES.setIntList(filterModel.getAssignees());
            CaseFilter.DEPARTMENT.setInt(filterModel.getDepartment());
            CaseFilter.CASE_TYPE.setInt(filterModel.getCaseType());
            CaseFilter.PRIORITY.setInt(filterModel.getPriority());
            CaseFilter.CASE_STATUSES.setIntList(filterModel.getCaseStatuses());
            CaseFilter.CASE_STAGES.setIntList(filterModel.getCaseStages());
            // Only the hour of the task time is stored, and no time is stored as 0. Since the
            // reader turns 0 back into null, a time of 00:xx and no time both come back as null,
            // and any minutes are dropped.
            CaseFilter.TASK_TIME.setInt(filterModel.getTaskTime() != null ? filterModel.getTaskTime().getHour() : 0);
            CaseFilter.FROM_DATE.setDate(filterModel.getFromDate());
            CaseFilter.TO_DATE.setDate(filterModel.getToDate());
            CaseFilter.TICKET_ID.setInt(filterModel.getTicketId());
        }
    }

    /**
     * For any type other than RELATED_CASE this returns a new model with nothing set. Otherwise it
     * reads each stored field, using the same defaults as DEFAULT_FILTER for missing values.
     */
    public static CasesFilterModelDto getTicketCasesFilterModel(AbstractFilterDialog.FilterType type) {
        CasesFilterModelDto filterModel = new CasesFilterModelDto();

        if (type == AbstractFilterDialog.FilterType.RELATED_CASE) {
            filterModel.setUserType(CaseFilter.USER_TYPE.getInt(0));
            filterModel.setInsurances(CaseFilter.INSURANCES.getIntList(Collections.singletonList(CASE_UNASSIGNED)));
            filterModel.setAffiliates(CaseFilter.AFFILIATES.getIntList(Collections.singletonList(CASE_UNASSIGNED)));
            filterModel.setAssignees(CaseFilter.ASSIGNEES.getIntList(Collections.singletonList(CASE_UNASSIGNED)));
            filterModel.setDepartment(CaseFilter.DEPARTMENT.getInt(0));
            filterModel.setCaseType(CaseFilter.CASE_TYPE.getInt(0));
            filterModel.setPriority(CaseFilter.PRIORITY.getInt(0));
            filterModel.setCaseStatuses(CaseFilter.CASE_STATUSES.getIntList());
            filterModel.setCaseStages(CaseFilter.CASE_STAGES.getIntList(Collections.singletonList(CASE_UNASSIGNED)));
            int taskTimeHour = CaseFilter.TASK_TIME.getInt();
            filterModel.setTaskTime(taskTimeHour == 0 ? null : LocalTime.of(taskTimeHour, 0));
            // The selected case is read here so that stored dates can be matched to its ticket
            // below; a selected case must then have a non-null ticket.
            CaseDto selectedCase = CasesState.getInstance().getSelectedCase();
            int ticketId = CaseFilter.TICKET_ID.getInt();
            // Stored dates only apply while the same ticket's case is selected
            LocalDate fromDate = CaseFilter.FROM_DATE.getDate();
            // Falls back to the default window start when no date was stored, no case is selected,
            // or the selected ticket's id differs from the stored ticket id.
            filterModel.setFromDate(fromDate == null || selectedCase == null || selectedCase.getTicket().getTicketId() != ticketId ?
                    XVL.device.getCurrentDate(-REGULAR_DATE_FROM) : fromDate);
            LocalDate toDate = CaseFilter.TO_DATE.getDate();
            // The same three conditions send the end date back to today, offset 0.
            filterModel.setToDate(toDate == null || selectedCase == null || selectedCase.getTicket().getTicketId() != ticketId ?
                    XVL.device.getCurrentDate(0) : toDate);
            filterModel.setTicketId(ticketId);
        }

        return filterModel;
    }

    /**
     * Scans the agent list from InitialDataHolder for the case owner's id and returns "first last"
     * of the first match, or "" when no agent has that id.
     */
    public static String getAssignee(CaseDto caseDto) {
        InitialDataHolder context = SharedContext.getInstance().getInitialDataHolder();
        List<AgentDto> agents = context.getAgents();
        for (AgentDto admin : agents) {
            if (caseDto.getOwnerId() == admin.getId()) {
                return String.join(" ", admin.getFirstName(), admin.getLastName());
            }
        }
        return "";
    }

    /**
     * Same lookup as getAssignee, keyed by an explicit initiator id.
     */
    public static String getInitiatorNameById(int initiatorId) {
        InitialDataHolder context = SharedContext.getInstance().getInitialDataHolder();
        List<AgentDto> agents = context.getAgents();
        for (AgentDto admin : agents) {
            if (admin.getId() == initiatorId) {
                return String.join(" ", admin.getFirstName(), admin.getLastName());
            }
        }
        return "";
    }

    /**
     * DOCTOR reads the profile id and PATIENT the subscriber id; every other value, including
     * null, reads the aggregator id.
     */
    public static int getNeededUserId(UserType userType, TicketDto ticket) {
        if (userType == UserType.DOCTOR) {
            return ticket.getProfileId();
        } else if (userType == UserType.PATIENT) {
            return ticket.getSubscriberId();
        } else {
            return ticket.getAggregatorId();
        }
    }

    /**
     * Tries name sources in a fixed order. Anonymous cases use the alternative name or a localized
     * "anonymous" label; ambiguous cases use the possible name with the case id or a generic
     * label. Next come the special receiver ticket, the linked person, the ticket's patient,
     * doctor or aggregator name, and finally the alternative full name. Every case that is neither
     * anonymous nor ambiguous must have a ticket.
     */
    public static String getFullUserName(CaseDto caseDto) {
        TicketDto ticket = caseDto.getTicket();
        CaseUserType userType = caseDto.getUserType();
        if (CaseUserType.ANONYMOUS == userType) {
            String anonymousUserName = caseDto.getAlternativeFullName();
            if (!StringUtils.isEmpty(anonymousUserName)) {
                return anonymousUserName;
            }
            return XVL.formatter.format(CaseInfo.ANONYMOUS);
        } else if (CaseUserType.AMBIGUOUS == userType) {
            String possibleName = caseDto.getAmbiguousPossibleName();
            if (!StringUtils.isEmpty(possibleName)) {
                // The case id goes in with the guessed name, so two ambiguous cases with the same
                // guess can still be told apart.
                return XVL.formatter.format(AppointmentInfo.TEMPLATE_USER_NAME, caseDto.getCaseId(), possibleName);
            }
            return XVL.formatter.format(Cases.AMBIGUOUS_USER);
        } else if (caseDto.getTicket().getTicketId() == MESSAGE_RECEIVER_TICKET_ID && caseDto.getAlternativeFullName() != null) {
            return caseDto.getAlternativeFullName();
        } else if (caseDto.getPerson() != null) {
            return caseDto.getPerson().getFirstName() + " " + caseDto.getPerson().getLastName();
        } else if (ticket.getPatientFirstName() != null) {
            return ticket.getPatientFirstName() + " " + ticket.getPatientLastName();
        } else if (ticket.getDoctorName() != null) {
            return ticket.getDoctorName() + " " + StringUtils.valueOf(ticket.getDoctorLastName());
        } else if (ticket.getAggregatorName() != null) {
            return ticket.getAggregatorName();
        } else {
            return caseDto.getAlternativeFullName();
        }
    }

    /**
     * For a MEDICAL_NEED case with appointments, uses the highest-priority appointment's email,
     * falling back to the first contact's email. Other case types use the first contact directly,
     * and the result is "" when there are no contacts.
     */
    public static String getUserMail(CaseDto caseDto) {
        if (!CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos()) && caseDto.getType() == CaseType.MEDICAL_NEED) {
            AppointmentHookDto latestAppointment = getLatestAppointment(caseDto.getAppointmentHookDtos());
            if (StringUtils.isEmpty(latestAppointment.getEmail())) {
                return Optional.ofNullable(caseDto.getContacts())
                        .filter(contacts -> !contacts.isEmpty())
                        .map(contacts -> contacts.get(0).getEmail())
                        .orElse("");
            }
            return latestAppointment.getEmail();
        } else if (caseDto.getContacts() != null && !caseDto.getContacts().isEmpty()) {
            return caseDto.getContacts().get(0).getEmail();
        }
        return "";
    }

    /**
     * Localized name of the highest-priority appointment's speciality, or "" when getCategory
     * gives null.
     */
    public static String getCategoryString(CaseDto caseDto) {
        Category category = getCategory(caseDto);
        if (category != null) {
            return XVL.formatter.format(category);
        }
        return "";
    }

    /**
     * Needs no emptiness check, because getLatestAppointment returns a new empty
     * AppointmentHookDto for an empty list instead of null.
     */
    public static Category getCategory(CaseDto caseDto) {
        AppointmentHookDto lastAppointment = getLatestAppointment(caseDto.getAppointmentHookDtos());
        return lastAppointment.getSpeciality();
    }

    /**
     * Once any appointment is scheduled, the result is the type of the highest-priority
     * appointment, which can be a different one, for example a VISIT_TOOK_PLACE appointment at
     * rank 31. With nothing scheduled, it joins the distinct types of all appointments in HashSet
     * order. A non-zero group id adds the ASAP label.
     */
    public static String getVisitTypeString(CaseDto caseDto) {
        if (CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())) {
            return "";
        }

        for (AppointmentHookDto appointment : caseDto.getAppointmentHookDtos()) {
            if (APPOINTMENT_SCHEDULED == appointment.getStatus()) {
                AppointmentHookDto lastAppointment = getLatestAppointment(caseDto.getAppointmentHookDtos());
                String appointmentType = "";
                if (lastAppointment.getAppointmentType() != null) {
                    appointmentType = XVL.formatter.format(lastAppointment.getAppointmentType());
                }
                return lastAppointment.getGroupId() != 0
                        ? XVL.formatter.format("{0} {1}", appointmentType, CaseInfo.USER_ASAP)
                        : appointmentType;
            }
        }
        // A set, so two requested clinic appointments give one entry instead of two.
        Set<String> appointmentTypes = new HashSet<>();
        for (AppointmentHookDto appointment : caseDto.getAppointmentHookDtos()) {
            if (appointment.getAppointmentType() != null) {
                appointmentTypes.add(appointment.getGroupId() != 0 ?
                        XVL.formatter.format("{0} {1}", appointment.getAppointmentType(), CaseInfo.USER_ASAP) :
                        XVL.formatter.format(appointment.getAppointmentType()));
            }
        }
        return String.join(", ", appointmentTypes);
    }

    /**
     * Notes of the highest-priority appointment, or "" when they are null or the case has no
     * appointments.
     */
    public static String getProblemDesc(CaseDto caseDto) {
        AppointmentHookDto lastAppointment = getLatestAppointment(caseDto.getAppointmentHookDtos());
        if (lastAppointment.getNotes() != null) {
            return lastAppointment.getNotes();
        }
        return "";
    }

    /**
     * A MEDICAL_NEED case with a person and no appointments shows the person's company name, or
     * the payment-source label when the company id is 0. Otherwise an insured highest-priority
     * appointment shows its company name, and everything else shows the private-beneficiary label.
     */
    public static String getPolicy(CaseDto caseDto) {
        if (caseDto.getType() == CaseType.MEDICAL_NEED && caseDto.getPerson() != null && CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())) {
            if (caseDto.getPerson().getCompanyId() != 0) {
                int companyId = caseDto.getPerson().getCompanyId();
                InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.findCompanyByCompanyId(companyId);
                return InsuranceDetails.localizeCompanyName(insuranceCompanyClientDto, caseDto.getPerson().getPackageType());
            } else {
                return XVL.formatter.format(PaymentSource.AIR_DOCTOR);
            }
        }
        AppointmentHookDto lastAppointment = getLatestAppointment(caseDto.getAppointmentHookDtos());
        // The emptiness check is needed because lastAppointment may be the empty placeholder from
        // getLatestAppointment.
        if (CollectionUtils.isNotEmpty(caseDto.getAppointmentHookDtos()) && InsuranceDetails.insured(lastAppointment)) {
            return InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompany(lastAppointment),
                    lastAppointment.getPatient().getPackageType());
        }
        return XVL.formatter.format(BeneficiaryType.PRIVATE);
    }

    /**
     * Picks the appointment whose status has the highest rank in
     * APPOINTMENT_STATUSES_PRIORITY_MAP. An empty or absent list gives a new empty dto so callers
     * can call its getters safely. Every appointment must have a status that is in the map.
     */
    public static AppointmentHookDto getLatestAppointment(List<AppointmentHookDto> appointments) {
        if (CollectionUtils.isEmpty(appointments)) {
            return new AppointmentHookDto();
        }
        Comparator<AppointmentHookDto> mapComparator = Comparator.comparing(appointment -> APPOINTMENT_STATUSES_PRIORITY_MAP.get(appointment.getStatus()));
        return appointments.stream().max(mapComparator).orElse(null);
    }

    // Claim statuses win only when no open appointment status is present
    public static Status getLatestStatus(List<Status> appointmentsStatus) {
        // The comparator uses the same status ranks as getLatestAppointment; a status missing from
        // the map makes it throw.
        Comparator<Status> mapComparator = Comparator.comparing(APPOINTMENT_STATUSES_PRIORITY_MAP::get);
        Status latestClaimStatus = null;
        Status latestStatus = null;
        boolean hasNotClaimStatus = false;
        for (Status status : appointmentsStatus) {
            if (CLAIM_APPOINTMENT_STATUSES.contains(status)) {
                // Keeps the last claim status in list order, not the highest-ranked one:
                // [CLAIM_CANCELED, CLAIM_SEND_TO_INSURER] keeps CLAIM_SEND_TO_INSURER.
                latestClaimStatus = status;
            }
            if (OPEN_APPOINTMENT_STATUSES.contains(status)) {
                hasNotClaimStatus = true;
            }
            if (latestStatus == null || mapComparator.compare(status, latestStatus) > 0) {
                latestStatus = status;
            }
        }
        // Example: [CLAIM_OPEN, CLAIM_SEND_TO_INSURER] returns CLAIM_OPEN even though it ranks 2
        // against 5, while [REQUESTED, CLAIM_OPEN] returns REQUESTED by rank. Statuses in neither
        // list, such as APPOINTMENT_CLOSED, do not set the flag, so [APPOINTMENT_CLOSED,
        // CLAIM_CANCELED] returns CLAIM_CANCELED. An empty list returns null.
        if (!hasNotClaimStatus && latestClaimStatus != null) {
            return appointmentsStatus.contains(CLAIM_OPEN) ? CLAIM_OPEN : latestClaimStatus;
        }
        return latestStatus;
    }

    /**
     * Returns "" for a missing appointment or status instead of passing null on to
     * ToolsForAppointment.
     */
    public static String getAppointmentStatusString(AppointmentGetDto appointmentDto) {
        if (appointmentDto == null || appointmentDto.getStatus() == null) {
            return "";
        }
        return getAppointmentStatusString(appointmentDto.getStatus());
    }

    public static String getAppointmentStatusString(Status status) {
        return ToolsForAppointment.getAppointmentStatusName(status);
    }

    /**
     * Applies only to MEDICAL_NEED cases with appointments whose status is in
     * VALID_STATUS_CLOSE_CASE. Any open task gives false. Otherwise the loop returns true at the
     * first APPOINTMENT_CLOSED appointment, so [REQUESTED, APPOINTMENT_CLOSED] gives true. Without
     * such an appointment, the result is true only if no appointment is in
     * NOT_VALID_APPOINTMENT_STATUSES, so [REQUESTED] gives false. The case's task list must not be
     * null.
     */
    public static boolean isShowCloseCasePopupForMedicalNeed(CaseDto caseDto) {
        if (!CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())
                && VALID_STATUS_CLOSE_CASE.contains(caseDto.getStatus())
                && caseDto.getType() == CaseType.MEDICAL_NEED) {
            for (TaskForCaseGridDto taskForCaseGridDto : caseDto.getTasks()) {
                if (taskForCaseGridDto.getTaskStatus() == TaskStatusEnum.OPEN) {
                    return false;
                }
            }
            boolean allAppointmentValid = true;
            for (AppointmentHookDto appointment : caseDto.getAppointmentHookDtos()) {
                if (NOT_VALID_APPOINTMENT_STATUSES.contains(appointment.getStatus())) {
                    allAppointmentValid = false;
                }
                if (appointment.getStatus() == APPOINTMENT_CLOSED) {
                    return true;
                }
            }

            return allAppointmentValid;
        }
        return false;
    }

    /**
     * Stricter than the popup check: case type and status are ignored, APPOINTMENT_CLOSED gives no
     * early pass, and any open task or any appointment in NOT_VALID_APPOINTMENT_STATUSES gives
     * false. A case with no tasks and no appointments passes.
     */
    public static boolean validateClosingCase(CaseDto caseDto) {
        for (TaskForCaseGridDto taskForCaseGridDto : caseDto.getTasks()) {
            if (taskForCaseGridDto.getTaskStatus() == TaskStatusEnum.OPEN) {
                return false;
            }
        }
        if (CollectionUtils.isNotEmpty(caseDto.getAppointmentHookDtos())) {
            for (AppointmentHookDto appointment : caseDto.getAppointmentHookDtos()) {
                if (NOT_VALID_APPOINTMENT_STATUSES.contains(appointment.getStatus())) return false;
            }
        }
        return true;
    }

    /**
     * Makes one merge event per case in the list other than the receiver, so the receiver is never
     * marked as merged into itself; a case listed twice gets two events.
     */
    public static List<EventDto> createEventMergeCase(int receiverCaseId, List<CaseDto> mergedCases) {
        List<EventDto> eventsDto = new ArrayList<>();
        for (CaseDto caseDto : mergedCases) {
            if (caseDto.getCaseId() != receiverCaseId) {
                eventsDto.add(createEventMergeCase(receiverCaseId, caseDto));
            }
        }
        return eventsDto;
    }

    /**
     * Marks the merged case with the MERGE status and stores the receiver id as a decimal string,
     * which getAllMergedCaseId parses back with Integer.parseInt.
     */
    public static EventDto createEventMergeCase(int receiverCaseId, CaseDto mergedCase) {
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.CASE_STATUS_CHANGED);
        eventDto.setStatusId(CaseStatus.MERGE.getId());
        eventDto.setCaseId(mergedCase.getCaseId());
        eventDto.setReferenceNumber(String.valueOf(receiverCaseId));
        return eventDto;
    }

    /**
     * Sets only the id field that matches the user type and returns the same event; other types
     * leave it unchanged.
     */
    public static EventDto setUserIdForEvent(EventDto eventDto, UserType userType, int userId) {
        switch (userType) {
            case PATIENT:
                eventDto.setSubscriberId(userId);
                break;
            case DOCTOR:
                eventDto.setProfileId(userId);
                break;
            case AGGREGATOR:
                eventDto.setAggregatorId(userId);
                break;
            default:
                break;
        }
        return eventDto;
    }

    /**
     * Builds the default event filter for a case and stores it in EventsState. Merged case ids
     * come from the events already loaded there, so those events must be loaded before this call.
     */
    public static void createDefaultFilterData(CaseDto selectedCase, boolean isReviews) {
        FilterEventModel filterEventModel = new FilterEventModel();
        filterEventModel.setDateTimeFrom(getDefaultEventFilterTimeFrom(selectedCase));
        filterEventModel.setDateTimeTo(getDefaultEventFilterTimeTo(selectedCase));
        filterEventModel.setMergedCasesId(getAllMergedCaseId(EventsState.getInstance().getEvents(), selectedCase.getCaseId()));
        filterEventModel.setSelectedCaseId(selectedCase.getCaseId());
        if (!CollectionUtils.isEmpty(selectedCase.getAppointmentHookDtos())) {
            // The emptiness check uses the argument, but the appointment ids are read from
            // CasesState's selected case.
            filterEventModel.setAppointmentId(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos().stream()
                    .map(AppointmentDto::getAppointmentId)
                    .collect(Collectors.toList()));
        }
        // In the reviews-to-review mode, the filter shows only REVIEW events unless the caller
        // asks for the reviews view itself.
        if (CasesState.getInstance().getViewMode() == CasesMode.REVIEWS_TO_REVIEW && !isReviews) {
            filterEventModel.setItemTypeIds(Collections.singletonList(EventTypeEnum.REVIEW.getId()));
        }
        EventsState.getInstance().setEventsFilterModel(filterEventModel);
    }

    /**
     * A non-patient ticket on a case started before the default lookback gets the lookback point
     * measured back from now. All other cases, patient cases of any age included, start 180
     * minutes before the case's own start time.
     */
    public static LocalDateTime getDefaultEventFilterTimeFrom(CaseDto selectedCase) {
        boolean isPatient = isPatient(selectedCase.getTicket());
        boolean oldCaseByCreationTime = selectedCase.getStartTimestamp().isBefore(XVL.device.getCurrentDateTime(-REGULAR_DATE_FROM));
        return (!isPatient && oldCaseByCreationTime) ?
                XVL.device.getCurrentDateTime(-REGULAR_DATE_FROM) :
                selectedCase.getStartTimestamp().plusMinutes(-REGULAR_MINUTE_FROM);
    }

    /**
     * Same condition as the start: the older non-patient case ends now, and every other case ends
     * at its finish timestamp.
     */
    public static LocalDateTime getDefaultEventFilterTimeTo(CaseDto selectedCase) {
        boolean isPatient = isPatient(selectedCase.getTicket());
        boolean oldCaseByCreationTime = selectedCase.getStartTimestamp().isBefore(XVL.device.getCurrentDateTime(-REGULAR_DATE_FROM));
        return (!isPatient && oldCaseByCreationTime) ?
                XVL.device.getCurrentDateTime(0) :
                selectedCase.getFinishTimestamp();
    }

    // Follows merge events transitively until no new merged case id is found
    public static List<Integer> getAllMergedCaseId(List<EventDto> events, int rootCaseId) {
        // The root case is always in the result. Each pass adds every case whose merge event
        // points at an id already collected, and the loop stops after a pass that adds nothing.
        Set<Integer> caseIds = new HashSet<>();
        caseIds.add(rootCaseId);
        boolean allValue = false;
        while (!allValue) {
            allValue = true;
            for (EventDto event : events) {
                // Example: events "5 merged into 3" and "7 merged into 5" with root 3 collect 3, 5
                // and 7, in one pass or two depending on event order. The && order means the
                // reference number is parsed only for merge status events, and each of those must
                // hold a valid integer or parseInt throws.
                if (event.getType() == EventTypeEnum.CASE_STATUS_CHANGED &&
                        event.getStatusId() == CaseStatus.MERGE.getId() &&
                        caseIds.contains(Integer.parseInt(event.getReferenceNumber())) &&
                        !caseIds.contains(event.getCaseId())) {
                    caseIds.add(event.getCaseId());
                    allValue = false;
                }
            }
        }
        // Built from a HashSet, so the order of ids is not defined.
        return new ArrayList<>(caseIds);
    }

    /**
     * Sets the icon for the four known case types and passes true to setAlpha. Any other type
     * passes false and leaves the previous resource in place.
     */
    public static void updateImageResourceByCaseType(CaseType caseType, Image image) {
        boolean isSet = true;
        switch (caseType) {
            case INFORMATION:
                image.setResource(Icons.CASE_TYPE_INFORMATION);
                break;
            case FINANCIAL_ISSUES:
                image.setResource(Icons.CASE_TYPE_FINANCIAL_ISSUES);
                break;
            case TECHNICAL_ISSUES:
                image.setResource(Icons.CASE_TYPE_TECHNICAL_ISSUES);
                break;
            case MEDICAL_NEED:
                image.setResource(Icons.CASE_TYPE_MEDICAL_NEED);
                break;
            default:
                isSet = false;
        }
        image.setAlpha(isSet);
    }

    /**
     * False when no case is selected.
     */
    public static boolean isSelectedRetroactiveCase() {
        CaseDto selectedCase = CasesState.getInstance().getSelectedCase();
        return selectedCase != null && selectedCase.getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT;
    }

    /**
     * Returns four events in a fixed order, all for the same subscriber: case created, department
     * set to CS, type set to MEDICAL_NEED, and patient set. Only the creation event carries an
     * initiator, which is the admin subscriber.
     */
    public static List<EventDto> buildMedicalCase(int newMedicalCaseSubscriberId, int patientId) {
        List<EventDto> eventsDto = new ArrayList<>();
        EventDto event = new EventDto();
        event.setType(EventTypeEnum.CASE_CREATED);
        event.setInitiatorId(SysParam.getAdminSubscriberId());
        event.setSubscriberId(newMedicalCaseSubscriberId);
        eventsDto.add(event);

        event = new EventDto();
        event.setType(EventTypeEnum.CASE_DEPARTMENT_CHANGED);
        event.setStatusId(DepartmentEnum.CS.getId());
        event.setSubscriberId(newMedicalCaseSubscriberId);
        eventsDto.add(event);

        event = new EventDto();
        event.setType(EventTypeEnum.CASE_TYPE_CHANGED);
        event.setStatusId(CaseType.MEDICAL_NEED.getId());
        event.setSubscriberId(newMedicalCaseSubscriberId);
        eventsDto.add(event);

        event = new EventDto();
        event.setType(EventTypeEnum.CASE_PATIENT_CHANGED);
        event.setReferenceNumber(String.valueOf(patientId));
        // The patient's full name is stored in the internal note, with the patient id as the
        // reference number.
        event.setInternalNote(InsuranceDetails.getFullPatientsName(InsuranceDetails.findPerson(patientId)));
        event.setSubscriberId(newMedicalCaseSubscriberId);
        eventsDto.add(event);
        return eventsDto;
    }

    /**
     * Only the scheduled timestamp is checked for null; once it is set, the profile, patient and
     * local timestamps must be set as well, because each is converted to a time.
     */
    public static String getTime(AppointmentHookDto appointmentHookDto) {
        if (appointmentHookDto != null && appointmentHookDto.getScheduledTimestamp() != null) {
            return XVL.formatter.format(
                    CaseInfo.ORIGINALLY_REQUEST_TIME,
                    appointmentHookDto.getScheduledTimestamp().toLocalDate(),
                    appointmentHookDto.getScheduledProfileTimestamp().toLocalTime(),
                    appointmentHookDto.getScheduledPatientTimestamp().toLocalTime(),
                    appointmentHookDto.getScheduledLocalTimestamp().toLocalTime());
        } else {
            return "";
        }
    }

    /**
     * Same formatting for the base DTO; an AppointmentHookDto argument binds to the other overload
     * at compile time because it is the more specific type.
     */
    public static String getTime(AppointmentGetDto appointmentGetDto) {
        if (appointmentGetDto != null && appointmentGetDto.getScheduledTimestamp() != null) {
            return XVL.formatter.format(
                    CaseInfo.ORIGINALLY_REQUEST_TIME,
                    appointmentGetDto.getScheduledTimestamp().toLocalDate(),
                    appointmentGetDto.getScheduledProfileTimestamp().toLocalTime(),
                    appointmentGetDto.getScheduledPatientTimestamp().toLocalTime(),
                    appointmentGetDto.getScheduledLocalTimestamp().toLocalTime());
        } else {
            return "";
        }
    }

    /**
     * Among parent note events, keeps FINANCE notes whose status is OPEN or 0 and returns the one
     * with the latest timestamp, or null if none match.
     */
    public static EventDto getLastNoteFromCaseByFinanceDepartment(CaseDto caseDto) {
        return ItemHolder.filterParentEvents(caseDto.getNotes()).stream()
                .filter(note -> note.getDepartment() == DepartmentEnum.FINANCE && (note.getStatusId() == TaskStatus.OPEN.getId() || note.getStatusId() == 0))
                .max(Comparator.comparing(EventDto::getTimestamp))
                .orElse(null);
    }

    /**
     * Latest open FINANCE task by timestamp, or null if there is none; the case's task list must
     * not be null.
     */
    public static TaskForCaseGridDto getLastTaskFromCaseByFinanceDepartment(CaseDto caseDto) {
        return caseDto.getTasks().stream()
                .filter(t -> t.getDepartment() == DepartmentEnum.FINANCE && t.getTaskStatus() == TaskStatusEnum.OPEN)
                .max(Comparator.comparing(TaskDto::getTimestamp))
                .orElse(null);
    }

    /**
     * Overrides the current data location with the ticket's coordinates, its location title,
     * country and state; the last two values are passed as null.
     */
    public static void setDataLocation(TicketDto ticket) {
        DataLocation.OVERRIDE.set(ticket.getLatitude(), ticket.getLongitude(), getLocationFromTicket(ticket), ticket.getCountry(), ticket.getState(), null, null);
    }

    /**
     * Prefers the location title, then the patient location, and returns "" rather than null when
     * neither is set.
     */
    public static String getLocationFromTicket(TicketDto ticket) {
        if (ticket.getLocationTitle() != null) {
            return ticket.getLocationTitle();
        }
        if (ticket.getPatientLocation() != null) {
            return ticket.getPatientLocation();
        }
        return "";
    }

    /**
     * CONFIRM_VISIT may close once the appointment is no longer scheduled. SCHEDULING_PROCESS may
     * close once the status leaves VALIDATE_STATUS, so REQUESTED gives false and
     * APPOINTMENT_SCHEDULED gives true. Every other task type may always close.
     */
    public static boolean isValidateStatusForCloseAutoTask(TaskType taskType, Status status) {
        switch (taskType) {
            case CONFIRM_VISIT:
                return status != APPOINTMENT_SCHEDULED;
            case SCHEDULING_PROCESS:
                return !VALIDATE_STATUS.contains(status);
            default:
                return true;
        }
    }

    /**
     * Sends only the spoken language. The callback stores the returned details before posting
     * USER_CHANGED and the refresh action, so listeners read the new details.
     */
    public static void updateUserLanguage(SpokenLanguage spokenLanguage) {
        UserUpdateDto userUpdateDto = new UserUpdateDto();
        userUpdateDto.setSpokenLanguage(spokenLanguage);
        User.refreshToken(true, userUpdateDto, details -> {
            User.setDetails(details);
            Notifications.USER_CHANGED.post();
            new UpdateCSAction().post();
        });
    }

    /**
     * The location override is applied locally first. The USER_LOCATION_CHANGED event is created
     * only after the token refresh returns, and the refresh action is posted only after the server
     * accepts that event.
     */
    public static Consumer<MapsLocationDto> getOnUserLocationChangedAction() {
        return location -> {
            DataLocation.overrideFromMapsDto(location);
            User.refreshToken(true, User.prepareUserUpdateDtoForOverrideLocation(null, null, true), details -> {
                User.setDetails(details);
                RestController.createEvent(prepareSaveLocationEvent(false), event -> new UpdateCSAction().post());
            });
        };
    }

    /**
     * The initiator is the admin agent, the case is the one selected in CasesState, and the
     * subscriber is the current user. The due timestamp, offset 1 from now, is added only when
     * requested.
     */
    public static EventDto prepareSaveLocationEvent(boolean setTargetTime) {
        EventDto eventDto = new EventDto();
        eventDto.setInitiatorId(SharedContext.getInstance().getAdminAgentDto().getId());
        eventDto.setCaseId(CasesState.getInstance().getSelectedCaseId());
        eventDto.setSubscriberId(UserDetails.subscriberId());
        eventDto.setType(EventTypeEnum.USER_LOCATION_CHANGED);
        if (setTargetTime) {
            eventDto.setDueTimestamp(XVL.device.getCurrentDateTime(1));
        }
        return eventDto;
    }

    /**
     * Unlike the map-driven path, this passes country and state explicitly and posts a
     * create-event action whose event carries a due timestamp.
     */
    public static void saveActualLocation(Countries country, CountryState state) {
        User.refreshToken(true, User.prepareUserUpdateDtoForOverrideLocation(country, state, true), details -> {
            User.setDetails(details);
            new CreateEventCSAction(CasesUtils.prepareSaveLocationEvent(true)).post();
        });
    }

    /**
     * True for users with any of the three listed grants.
     */
    public static boolean eligibleToChangeActualLocation() {
        return UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
    }

    /**
     * Allowed only for a selected case whose ticket has both coordinates at 0 and no searched
     * location yet.
     */
    public static boolean eligibleToChangeSearchLocation() {
        CaseDto selectedCase = CasesState.getInstance().getSelectedCase();
        return selectedCase != null
                && selectedCase.getTicket().getLatitude() == 0
                && selectedCase.getTicket().getLongitude() == 0
                && selectedCase.getSearchedLocation() == null;
    }

    /**
     * Returns "" only when the spoken language list is null. Otherwise it joins the language,
     * preference and specialty parts with spaces, so an empty part leaves a doubled space, for
     * example "Language- EN, FR;  Specialty- ...;".
     */
    public static String getRequestPreferences(CaseDto caseDto) {
        if (caseDto.getSpokenLanguages() == null) {
            return "";
        }
        return XVL.formatter.format("{0} {1} {2}",
                constructSpokenLanguages(caseDto),
                constructRequestPreferences(caseDto),
                constructRequestSpecialty(caseDto));
    }

    private static String constructSpokenLanguages(CaseDto caseDto) {
        // Works on a copy so that adding English does not change the case's own language list.
        List<SpokenLanguage> tempSpokenLanguages = new ArrayList<>(caseDto.getSpokenLanguages());
        // Prescription requests always show English first: [FR] becomes "EN, FR", and [EN, FR]
        // stays as it is.
        if (caseDto.getRequestPreferences() == RequestPreferencesEnum.PRESCRIPTION
                && !caseDto.getSpokenLanguages().contains(SpokenLanguage.EN)) {
            tempSpokenLanguages.add(0, SpokenLanguage.EN);
        }
        String spokenLanguages = tempSpokenLanguages
                .stream()
                .map(sl -> XVL.formatter.format(sl))
                .collect(Collectors.joining(", "));
        // An empty language list gives "" instead of a label with no value.
        if (StringUtils.isEmpty(spokenLanguages)) {
            return "";
        }
        return XVL.formatter.format(REQUEST_STRING_FORMAT, Fields.LANGUAGE, spokenLanguages);
    }

    private static String constructRequestPreferences(CaseDto caseDto) {
        // For a case with no appointments, this is the empty placeholder dto, whose origin the
        // checks below read.
        AppointmentHookDto latestAppointment = getLatestAppointment(caseDto.getAppointmentHookDtos());
        // Gives "" only when the case has no preference and the latest appointment has no origin.
        // An offline ASAP origin lists its root location types instead of the case's preference.
        if (caseDto.getRequestPreferences() == null
                && (latestAppointment == null || latestAppointment.getAppointmentOrigin() == null)) {
            return "";
        }
        return XVL.formatter.format(
                REQUEST_STRING_FORMAT,
                CaseInfo.PREFERRING,
                (AppointmentOriginEnum.isOfflineAsapOrigin(latestAppointment.getAppointmentOrigin())) ?
                        latestAppointment.getAppointmentOrigin().getRootLocationType().stream()
                                .map(locationType -> XVL.formatter.format(locationType))
                                .collect(Collectors.joining(", ")) :
                        caseDto.getRequestPreferences()
        );
    }

    /**
     * Gives "" when no grouped appointment supplies a specialty.
     */
    private static String constructRequestSpecialty(CaseDto caseDto) {
        Category specialty = getLatestSearchedOnlineAsapSpecialty(caseDto);
        if (specialty == null) {
            return "";
        }
        return XVL.formatter.format(REQUEST_STRING_FORMAT, Fields.SPECIALTY, specialty);
    }

    /**
     * Takes the appointment with the largest non-zero group id. If its specialty is GENERAL and
     * the related case has an appointment in the same group, the first such appointment's
     * specialty is used instead; with no grouped appointments the result is null.
     */
    private static Category getLatestSearchedOnlineAsapSpecialty(CaseDto caseDto) {
        if (CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())) {
            return null;
        }

        AppointmentHookDto requestedMultiAppointment = caseDto.getAppointmentHookDtos().stream()
                .filter(appointmentHookDto -> appointmentHookDto.getGroupId() != 0)
                .max(Comparator.comparingInt(AppointmentGetDto::getGroupId))
                .orElse(null);

        if (requestedMultiAppointment == null) {
            return null;
        }

        if (requestedMultiAppointment.getSpeciality() == Category.GENERAL) {
            CaseDto relatedCase = caseDto.getRelatedCase();
            if (relatedCase != null) {
                // The related case's appointment list is streamed directly, so it must not be
                // null.
                AppointmentHookDto appointmentFromRelatedCaseHavingSameGroup = relatedCase.getAppointmentHookDtos().stream()
                        .filter(appointmentHookDto -> appointmentHookDto.getGroupId() == requestedMultiAppointment.getGroupId())
                        .findFirst()
                        .orElse(null);
                if (appointmentFromRelatedCaseHavingSameGroup != null) {
                    return appointmentFromRelatedCaseHavingSameGroup.getSpeciality();
                }
            }
        }
        return requestedMultiAppointment.getSpeciality();
    }

    /**
     * Sums due time minus start time over this case's CS_TIME_TRACKING events whose initiator is a
     * known agent in the given department. Events from unknown initiators are skipped, and no
     * matches give 0. Each counted event must have both timestamps set.
     */
    public static Long getMinuteTracking(CaseDto caseDto, DepartmentEnum department) {
        InitialDataHolder holder = SharedContext.getInstance().getInitialDataHolder();
        return EventsState.getInstance().getEvents().stream()
                .filter(event -> event.getType() == EventTypeEnum.CS_TIME_TRACKING
                        && caseDto.getCaseId() == event.getCaseId()
                        && holder.getAgent(event.getInitiatorId()) != null
                        && department == holder.getAgent(event.getInitiatorId()).getDepartment())
                .mapToLong(event -> event.getDueTimestamp().getEffective() - event.getTimestamp().getEffective())
                .sum();
    }

    /**
     * True when the current page's URL prefix is "case".
     */
    public static boolean isCases() {
        return "case".equals(XVL.screen.getContainer().page().getPageURLPrefix());
    }

    /**
     * Only customer support users qualify, and then only when there has been no update yet (0) or
     * the whole seconds elapsed strictly exceed the configured period. For example, 59,999 ms
     * elapsed with a period of 59 gives 59 > 59, which is false.
     */
    public static boolean isValidTimeToUpdateTimeTracking(long lastUpdate) {
        long now = System.currentTimeMillis();
        return User.isCustomerSupport() && (lastUpdate == 0 || (now - lastUpdate) / 1000 > SysParam.getTimePeriodicityUpdateCSTimeTracking());
    }

    /**
     * Builds a comma-separated list: "RA" for a retroactive case, then the switch-patients label,
     * then the coverage-override label. The retroactive check reads CasesState's selected case,
     * not the argument.
     */
    public static String getRetroactiveOperations(CaseDto caseDto) {
        boolean isRetroactiveCase = isSelectedRetroactiveCase();
        List<EventDto> switchPatientEvents = getSwitchPatientsEvents(caseDto);
        // Despite its name, this flag is true when no switch-patient events were found, so the
        // label is appended when it is false.
        boolean hasSwitchPatientEvent = CollectionUtils.isEmpty(switchPatientEvents);

        StringBuilder sb = new StringBuilder();
        if (isRetroactiveCase) {
            sb.append("RA");
        }
        if (!hasSwitchPatientEvent) {
            if (isRetroactiveCase) {
                sb.append(", ");
            }
            sb.append(XVL.formatter.format(AppointmentInfoV1.SWITCH_PATIENTS));
        }
        // A rule for this case's person appends the override label once; the break stops a second
        // rule from adding it again.
        for (OverriddenPolicyRulesGetDto rule : UserDetails.getOverriddenPolicyRules()) {
            if (caseDto.getPerson() != null && rule.getPatientId() == caseDto.getPerson().getPersonId()) {
                if (isRetroactiveCase || !hasSwitchPatientEvent) {
                    sb.append(", ");
                }
                sb.append(XVL.formatter.format(PatientCoverage.OVERRIDE));
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Returns null rather than an empty list when the case has no appointments. Otherwise it keeps
     * SWITCH_PATIENT events from EventsState that belong to any of the case's appointments.
     */
    private static List<EventDto> getSwitchPatientsEvents(CaseDto caseDto) {
        if (CollectionUtils.isEmpty(caseDto.getAppointmentHookDtos())) {
            return null;
        }

        List<Integer> appointmentIds = caseDto.getAppointmentHookDtos().stream()
                .map(AppointmentDto::getAppointmentId)
                .collect(Collectors.toList());

        return EventsState.getInstance().getEvents().stream()
                .filter(e -> e.getType() == EventTypeEnum.SWITCH_PATIENT && appointmentIds.contains(e.getAppointmentId()))
                .collect(Collectors.toList());
    }

    /**
     * Groups switch events by their "old patient to new patient" text, keeping the distinct
     * appointment ids for each pair. It adds one label per pair to the wrapper and returns the
     * summed heights, or 0 with nothing added. Label order follows HashMap iteration.
     */
    public static int getSwitchPatientsHistory(CaseDto caseDto, ScrollPanel wrapper) {
        List<EventDto> switchPatientsEvents = getSwitchPatientsEvents(caseDto);
        if (CollectionUtils.isEmpty(switchPatientsEvents)) {
            return 0;
        }

        int panelHeight = 0;
        Map<String, List<Integer>> switchPatients = new HashMap<>();
        for (EventDto switchPatientEvent : switchPatientsEvents) {
            // The reference number holds the previous patient id and the response number the new
            // one; both must parse as integers.
            int oldPatientId = Integer.parseInt(switchPatientEvent.getReferenceNumber());
            int requestPatientId = Integer.parseInt(switchPatientEvent.getResponseNumber());
            String textSwitchPatients = XVL.formatter.format(
                    "{0} ({1}) <b style=\"color:#000000;\">to</b> {2} ({3})",
                    InsuranceDetails.getFullPatientNameById(oldPatientId),
                    InsuranceDetails.localizeCompanyNameByPatientId(oldPatientId),
                    InsuranceDetails.getFullPatientNameById(requestPatientId),
                    InsuranceDetails.localizeCompanyNameByPatientId(requestPatientId));

            List<Integer> changedAppointmentIds = switchPatients.get(textSwitchPatients);
            if (changedAppointmentIds != null) {
                if (!changedAppointmentIds.contains(switchPatientEvent.getAppointmentId())) {
                    changedAppointmentIds.add(switchPatientEvent.getAppointmentId());
                    switchPatients.put(textSwitchPatients, changedAppointmentIds);
                }
            } else {
                switchPatients.put(textSwitchPatients, new ArrayList<>(Collections.singletonList(switchPatientEvent.getAppointmentId())));
            }
        }
        for (Map.Entry<String, List<Integer>> item : switchPatients.entrySet()) {
            Label elementLabel = new Label();
            elementLabel
                    .setHTML("{0}<b>{1} from</b>{END} {2}",
                            XVL.Colors.BLACK,
                            item.getValue().stream()
                                    .map(String::valueOf)
                                    .collect(Collectors.joining(", ")),
                            item.getKey())
                    .setFont(AppointmentFonts.CASE_SIMPLE_TEXT);
            // Each label's height is measured before it is added, and the same value feeds both
            // the wrapper and the returned total.
            int elementHeight = elementLabel.calculateHeight(180);
            panelHeight += elementHeight;
            wrapper.addElement(elementLabel, elementHeight);
        }
        return panelHeight;
    }

    /**
     * Empty content gives "" with no signature. The signature is filled first and then put into
     * the page. String.replace throws on a null replacement, so every SysParam value used here
     * must be non-null.
     */
    public static String getContentForEmailFromCases(String content) {
        if (StringUtils.isNotEmpty(content)) {
            String signature = TEMPLATE_EMAIL_SIGNATURE_FROM_CASES
                    .replace("${senderTeamName}", SysParam.getResetPasswordMessageSenderTeamName())
                    .replace("${mailTo}", SysParam.getSignatureEmail())
                    .replace("${whatsAppLink}", SysParam.getCustomerSupportWhatsAppLink())
                    .replace("${whatsAppNumber}", SysParam.getCustomerSupportWhatsAppNumber())
                    .replace("${smsLinkHtml}", SysParam.getCustomerSupportSmsNumber())
                    .replace("${ilOfficeNumber}", SysParam.getSignaturePhoneNumber())
                    .replace("${usOfficeNumber}", SysParam.getSignatureUsPhoneNumber())
                    .replace("${lightAirDrLogo}", getLogoPublicSource());
            return TEMPLATE_EMAIL_FROM_CASES
                    .replace("${CONTENT}", content)
                    .replace("${SIGNATURE}", signature);
        }
        return "";
    }

    /**
     * No validation; any int, including 0 or negative ids, is inserted as text.
     */
    public static String getSubjectForEmailFromCases(int caseId) {
        return TEMPLATE_EMAIL_SUBJECT_FROM_CASES
                .replace("{caseId}", String.valueOf(caseId));
    }

    /**
     * Returns null for an unknown company. Otherwise it prefers the internal light-background logo
     * and falls back to the plain light-background one; the company's logo map must not be null.
     */
    public static String getCompanyLogoURL(int companyId) {
        InsuranceCompanyDto company = InsuranceDetails.findCompanyByCompanyId(companyId);
        if (company == null) {
            return null;
        }
        String logoLocation = company.getLogos().get(FileType.LIGHT_BACKGROUND_INTERNAL_LOGO) == null ?
                company.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO) :
                company.getLogos().get(FileType.LIGHT_BACKGROUND_INTERNAL_LOGO);
        return URLs.fileURL(logoLocation);
    }

    /**
     * Same precedence as getCaseCompanyId, with the affiliate logo as a third source. Returns
     * whether an image URL was set, false when no source applies; the case must have a ticket.
     */
    public static boolean updateCompanyLogo(Image companyImage, CaseDto selectedCase) {
        if (selectedCase.getPerson() != null && selectedCase.getPerson().getCompanyId() != 0) {
            companyImage.setURL(getCompanyLogoURL(selectedCase.getPerson().getCompanyId()));
            return true;
        } else if (selectedCase.getTicket().getPatientInsuranceCompanyId() != 0) {
            companyImage.setURL(getCompanyLogoURL(selectedCase.getTicket().getPatientInsuranceCompanyId()));
            return true;
        } else if (selectedCase.getAffiliateLogo() != null) {
            companyImage.setURL(URLs.fileURL(selectedCase.getAffiliateLogo()));
            return true;
        }
        return false;
    }

    /**
     * The person's company wins when non-zero, then the ticket's insurance company; a null case or
     * no company gives 0.
     */
    public static int getCaseCompanyId(CaseDto caseDto) {
        if (caseDto != null) {
            if (caseDto.getPerson() != null && caseDto.getPerson().getCompanyId() != 0) {
                return caseDto.getPerson().getCompanyId();
            } else if (caseDto.getTicket().getPatientInsuranceCompanyId() != 0) {
                return caseDto.getTicket().getPatientInsuranceCompanyId();
            }
        }
        return 0;
    }

    public static String makeHyperlink(String text) {
        if (text != null && !text.contains(HYPERLINK_TAG) && (isContainHyperlink(text) || isContainEmail(text))) {
            String[] splitText = text.split("\n| ");
            String link;
            for (int i = 0; i < splitText.length; i++) {
                if (splitText[i].matches(URL_REGEX) || splitText[i].matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+$")) {
                    link = splitText[i].matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+$") ? MAIL_HYPERLINK : HYPERLINK;
                    splitText[i] = XVL.formatter.format(link, splitText[i], splitText[i]);
                }
            }
            return String.join(" ", splitText);
        }
        return text;
    }

    /**
     * A plain substring test; "https" and any word containing "http" pass, and the regex in
     * makeHyperlink decides what becomes a link.
     */
    public static boolean isContainHyperlink(String text) {
        return text.contains("http");
    }

    /**
     * Any "@" passes this pre-check, so the real email test is left to the regex.
     */
    public static boolean isContainEmail(String text) {
        return text.contains("@");
    }

    public static String getHyperlinkFromText(String text) {
        String[] splitText = text.split("\n| ");
        for (String s : splitText) {
            if (s.matches(URL_REGEX)) {
                return s;
            } else if (s.matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+$")) {
                return MAIL_TO + s;
            }
        }
        return "";
    }

    /**
     * Collects the contact strings of chat entries whose messenger matches, in the map's iteration
     * order; an empty list means no match.
     */
    public static List<String> getMessageContactsByMessenger(MessengerEnum messenger) {
        List<String> contacts = new ArrayList<>();
        for (Map.Entry<String, ContactInfoDto> entry : ChatState.getInstance().getMessageDtoMap().entrySet()) {
            if (entry.getValue().getMessenger() == messenger) {
                contacts.add(entry.getValue().getContact());
            }
        }
        return contacts;
    }

    /**
     * Uses a fixed 1500 ms lock-out.
     */
    public static void disableButtonAfterClick(Button button) {
        disableButtonAfterClickWithTimeOut(button, 1500);
    }

    /**
     * Disables the button at once and schedules its re-enable; the button stays clickable again
     * only after the timeout has run.
     */
    public static void disableButtonAfterClickWithTimeOut(Button button, int timeOutMillis) {
        button.setDisabled(true);
        XVL.device.schedule(timeOutMillis, () -> button.setDisabled(false));
    }

    /**
     * True for messages sent as the admin subscriber, except those typed as coming from a user.
     */
    public static boolean isSystemMessage(MessageDto messageDto) {
        return messageDto.getInitiatorId() == SysParam.getAdminSubscriberId()
                && messageDto.getMessageType() != MessageTypeEnum.MESSAGE_FROM_USER;
    }

    /**
     * Runs the callback at once when the appointment's case is selected or already among the user
     * cases. Otherwise it fetches the case, adds it to the user cases and runs the callback later,
     * so callers cannot assume it ran before this method returns.
     */
    public static void loadAppointmentCaseIfNeeded(AppointmentGetDto appointment, Runnable runnable) {
        CasesState instance = CasesState.getInstance();
        if (instance.getSelectedCaseId() == appointment.getCaseId() || instance.getUserCases().stream().map(CaseDto::getCaseId).collect(Collectors.toList()).contains(appointment.getCaseId())) {
            runnable.run();
        } else {
            RestController.getCaseById(appointment.getCaseId(), caseDto -> {
                instance.getUserCases().add(caseDto);
                runnable.run();
            });
        }
    }

    public static void clearStickyFilters() {
        CaseStickyFilter.STATE.clear();
    }

    /**
     * Seeds local storage only when no map exists, mapping every CasesMode id to 0, which stands
     * for no sticky filter.
     */
    public static void setUpStickyFiltersToLocalStorage() {
        if (!CaseStickyFilter.STATE.exists()) {
            Map<Integer, Integer> stickyFiltersMap = Arrays.stream(CasesMode.values())
                    .collect(Collectors.toMap(CasesMode::getId, caseMode -> 0));
            CaseStickyFilter.STATE.setIntMap(stickyFiltersMap);
        }
    }

    /**
     * Rewrites the whole stored map with one mode's entry replaced.
     */
    public static void updateStickyFilterMapState(CasesMode caseMode, int newFilterId) {
        Map<Integer, Integer> stickyFiltersMap = getStickyFiltersMap();
        stickyFiltersMap.put(caseMode.getId(), newFilterId);
        CaseStickyFilter.STATE.setIntMap(stickyFiltersMap);
    }

    /**
     * Returns a DTO that carries only the filter id, or null when the stored id is 0.
     */
    public static CaseFilterDto getStickyFilterByCaseMode(CasesMode caseMode) {
        CaseFilterDto caseFilterDto = new CaseFilterDto();
        caseFilterDto.setFilterId(getStickyFiltersMap().get(caseMode.getId()));
        return caseFilterDto.getFilterId() == 0 ? null : caseFilterDto;
    }

    /**
     * Seeds the map first, so a later get finds an entry for every mode id that existed when it
     * was seeded.
     */
    public static Map<Integer, Integer> getStickyFiltersMap() {
        setUpStickyFiltersToLocalStorage();
        return CaseStickyFilter.STATE.getIntMap();
    }

    /**
     * Splits on "_", keeps each part's first character and lowercases the rest, and adds a
     * trailing space: "IN_PROCESS" becomes "In Process ". An empty part, from a leading or doubled
     * underscore, makes append(value, 0, 1) throw IndexOutOfBoundsException.
     */
    public static String parseEnumName(String enumName) {
        if (enumName == null) {
            return null;
        }
        String[] partsEnum = enumName.split("_");
        StringBuilder camelCase = new StringBuilder();
        for (String value : partsEnum) {
            camelCase.append(value, 0, 1).append(value.substring(1).toLowerCase()).append(" ");
        }
        return camelCase.toString();
    }

    public static String getPriceLimit(CaseDto caseDto) {
        List<AppointmentHookDto> appointmentList = caseDto.getAppointmentHookDtos();
        if (CollectionUtils.isNotEmpty(appointmentList)) {
            // Sorts by the country's local value and then by VISIT_TYPE_ORDER_MAP. This sorts the
            // case's own appointment list in place.
            Comparator<AppointmentHookDto> comparator = Comparator.comparing((AppointmentHookDto a) -> a.getAppointmentCountry().local())
                    .thenComparing(a -> VISIT_TYPE_ORDER_MAP.get(LocationType.getByAppointmentType(a.getAppointmentType())));
            appointmentList.sort(comparator);
            int companyId = getCaseCompanyId(caseDto);
            // The case's company must exist, because its price limits are read without a null
            // check.
            List<PriceLimitDto> priceLimitList = InsuranceDetails.findCompanyByCompanyId(companyId).getPriceLimits();
            // Rows are gathered in a HashSet, so identical rows appear once and the joined order
            // follows the set, not the sort; a zero limit adds an empty row.
            Set<String> set = new HashSet<>();
            for (AppointmentHookDto appointment : appointmentList) {
                InsurancePolicyDto insurancePolicy = InsuranceDetails.findPolicyByPerson(appointment.getPatient().getPersonId());
                // A patient without a policy is matched with package type 0.
                PriceLimitDto priceLimit = CommissionUtils.getPriceLimitFilterInstance().getSingleFilteredRow(
                        appointment.getAppointmentCountry(),
                        LocationType.getByAppointmentType(appointment.getAppointmentType()),
                        appointment.getSpeciality(),
                        insurancePolicy == null ? 0 : insurancePolicy.getPackageType(),
                        priceLimitList);
                set.add(formatPriceLimitRow(appointment, priceLimit));
            }
            return String.join("\n", set);
        }
        return "";
    }

    /**
     * Compares scalar fields with == and lists by content, so insurances [-1] matches the default
     * but [] does not. From and to dates are not compared, so any date window still counts as the
     * default state.
     */
    public static boolean isDefaultState(CasesFilterModelDto filterModel) {
        CasesFilterModelDto defaultFilter = getDefaultTemporaryFilter();
        return filterModel.getUserType() == defaultFilter.getUserType()
                && filterModel.getDepartment() == defaultFilter.getDepartment()
                && filterModel.getCaseType() == defaultFilter.getCaseType()
                && filterModel.getPriority() == defaultFilter.getPriority()
                && filterModel.getTicketId() == defaultFilter.getTicketId()
                && Objects.equals(filterModel.getInsurances(), defaultFilter.getInsurances())
                && Objects.equals(filterModel.getAffiliates(), defaultFilter.getAffiliates())
                && Objects.equals(filterModel.getAssignees(), defaultFilter.getAssignees())
                && Objects.equals(filterModel.getCaseStatuses(), defaultFilter.getCaseStatuses())
                && Objects.equals(filterModel.getCaseStages(), defaultFilter.getCaseStages())
                && Objects.equals(filterModel.getTaskTime(), defaultFilter.getTaskTime());
    }

    /**
     * Maps each visit type to an entry from a different dictionary for the price-limit row; other
     * types give null.
     */
    private static Language.Dictionary formatVisitType(LocationType locationType) {
        return switch (locationType) {
            case CLINIC_VISIT -> ProfilePrefix.CLINIC;
            case HOME_VISIT -> LocationType.HOME_VISIT;
            case VIDEO_VISIT -> AppointmentType.VIDEO_VISIT;
            default -> null;
        };
    }

    /**
     * Shows the limit in its own currency and converts it into the other of EUR and USD: a non-EUR
     * limit is converted to EUR. For example, 149.6 EUR renders as 150 EUR followed by its USD
     * value. A zero limit gives ""; priceLimit must not be null.
     */
    private static String formatPriceLimitRow(AppointmentHookDto appointment, PriceLimitDto priceLimit) {
        Currency currencyLimit = priceLimit.getPriceLimitCurrency();
        Currency other = currencyLimit == Currency.EUR ? Currency.USD : Currency.EUR;
        double priceLimitAmount = priceLimit.getPriceLimit();
        if (priceLimitAmount == 0) return "";
        return XVL.formatter.format(
                PRICE_LIMIT_ROW_FORMAT,
                appointment.getAppointmentCountry(),
                formatVisitType(LocationType.getByAppointmentType(appointment.getAppointmentType())),
                appointment.getSpeciality(),
                Math.round(priceLimitAmount),
                currencyLimit.name(),
                other.formatRound(priceLimitAmount, currencyLimit)
        );
    }

    /**
     * When the case has a person, only the person's company decides. Without one, the ticket must
     * carry an insurance company and also be a patient ticket.
     */
    static boolean isInsuredPatient(CaseDto caseDto) {
        if (caseDto.getPerson() != null) {
            return caseDto.getPerson().getCompanyId() != 0;
        }
        return caseDto.getTicket().getPatientInsuranceCompanyId() != 0 && CasesUtils.isPatient(caseDto.getTicket());
    }

    /**
     * Affiliated means neither the person nor the ticket names an insurance company; the case must
     * have a ticket.
     */
    static boolean isAffiliatedCase(CaseDto caseDto) {
        return (caseDto.getPerson() == null || caseDto.getPerson().getCompanyId() == 0)
                && (caseDto.getTicket().getPatientInsuranceCompanyId() == 0);
    }

    /**
     * Same precedence as getCaseCompanyId, but with no null check on the case and no fallback to 0
     * beyond the ticket's value.
     */
    static int getCompanyId(CaseDto caseDto) {
        return caseDto.getPerson() != null && caseDto.getPerson().getCompanyId() != 0 ? caseDto.getPerson().getCompanyId() : caseDto.getTicket().getPatientInsuranceCompanyId();
    }

    /**
     * A ticket with neither a profile id nor an aggregator id belongs to a patient; a null ticket
     * is none of the three kinds.
     */
    public static boolean isPatient(TicketDto ticket) {
        return ticket != null && ticket.getProfileId() == 0 && ticket.getAggregatorId() == 0;
    }

    /**
     * A ticket with both ids counts as both doctor and aggregator, and getUserType resolves that
     * by checking doctor first.
     */
    public static boolean isDoctor(TicketDto ticket) {
        return ticket != null && ticket.getProfileId() != 0;
    }

    public static boolean isAggregator(TicketDto ticket) {
        return ticket != null && ticket.getAggregatorId() != 0;
    }

    /**
     * Checks patient, then doctor, then aggregator; only a null ticket reaches the null result.
     */
    public static UserType getUserType(TicketDto ticket) {
        if (isPatient(ticket)) {
            return UserType.PATIENT;
        } else if (isDoctor(ticket)) {
            return UserType.DOCTOR;
        } else if (isAggregator(ticket)) {
            return UserType.AGGREGATOR;
        } else {
            return null;
        }
    }

    /**
     * Picks the id field that matches the derived user type, or 0 for a null ticket.
     */
    public static int getUserId(TicketDto ticket) {
        UserType userType = getUserType(ticket);

        if (userType == null) {
            return 0;
        }

        return switch (userType) {
            case PATIENT -> ticket.getSubscriberId();
            case DOCTOR -> ticket.getProfileId();
            case AGGREGATOR -> ticket.getAggregatorId();
            default -> 0;
        };
    }

    /**
     * Rebuilds the combo from scratch: the Unassigned entry (-1) first, then the agents of the
     * given department, with active ones marked. The given assignee is selected only if it is
     * among those agents; otherwise Unassigned is selected.
     */
    public static void rebuildAgentsComboByDepartment(Integer departmentId, Integer assigneeId, Combo combo) {
        InitialDataHolder context = SharedContext.getInstance().getInitialDataHolder();
        combo.clear();
        combo.add(CaseInfo.UNASSIGNED, CASE_UNASSIGNED);

        List<AgentDto> agents = context.getAgents().stream()
                .filter(a -> a.getDepartment() != null && a.getDepartment().getId() == departmentId)
                .collect(Collectors.toList());
        agents.forEach(a -> combo.add(markAgentNameWithActiveStatus(context.getAgentName(a.getId()), a.getActive()), a.getId()));

        combo.setValue(assigneeId == null || agents.stream().noneMatch(a -> a.getId() == assigneeId) ? CASE_UNASSIGNED : assigneeId);
    }

    /**
     * Appends a dot marker to active agents' names so they stand out in the combo.
     */
    private static String markAgentNameWithActiveStatus(String agentName, boolean isActive) {
        return XVL.formatter.format(isActive ? "{0} ⏺" : "{0}", agentName);
    }

    /**
     * Uses the light-background logo of the company stored under id 0 as a partner image URL, or
     * "" when that company or its logos are missing.
     */
    private static String getLogoPublicSource() {
        InsuranceCompanyClientDto respectiveAirDr = InsuranceDetails.findCompanyByCompanyId(0);
        if (respectiveAirDr != null && respectiveAirDr.getLogos() != null) {
            return URLs.partnerImage(respectiveAirDr.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO), URLs.ImageType.LIGHT_BACKGROUND);
        }

        return "";
    }

    /**
     * Immutable holder of a user id, its type and a policy number; the id is boxed, so the
     * constructor also accepts null.
     */
    public static class UserInfo {
        private final Integer id;
        private final UserType userType;
        private final String policyNumber;

        public UserInfo(Integer id, UserType userType, String policyNumber) {
            this.id = id;
            this.userType = userType;
            this.policyNumber = policyNumber;
        }

        public Integer getId() {
            return id;
        }

        public UserType getUserType() {
            return userType;
        }

        public String getPolicyNumber() {
            return policyNumber;
        }
    }
}
