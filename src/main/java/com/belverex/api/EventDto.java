/*
 * Carries one event record as plain fields and moves it between three forms: getters and setters,
 * a string-keyed map, and by-name lookups that return script Values. In the map form every int
 * field and the amount are stored as Doubles, enums and timestamps as their toString text, and
 * lists as Vectors. The map constructor reads exactly that shape back, so toMap followed by the
 * map constructor rebuilds the object, and the copy constructor relies on this. apply serves field
 * values by name through the Function interface, so an instance can be passed wherever a
 * name-to-Value lookup is expected.
 */
package com.belverex.api;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.language.Currency;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.PaymentMethod;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implements Function<String, Value> so that a caller holding only a field name can read the
 * field's current value through apply.
 */
public class EventDto implements Function<String, Value> {

    /**
     * The numeric id fields start at 0 and stay 0 when the map constructor finds no key for them.
     * toMap always writes them, so a round trip turns an absent id into an explicit 0.0 entry.
     */
    private int eventId;
    private int caseId;
    private int parentEventId;
    private String initiatorUserName;
    private int initiatorId;
    private String patientUserName;
    private int subscriberId;
    private int profileId;
    private String profileFullName;
    private int aggregatorId;
    private int appointmentId;
    private int assigneeId;
    private int statusId;
    /**
     * The enum and timestamp fields stay null unless set. toMap leaves out their keys when they
     * are null, so a copy keeps them null.
     */
    private DepartmentEnum department;
    private LocalDateTime dueTimestamp;
    private LocalDateTime timestamp;
    /**
     * amount is the only double field. It goes into the map and comes back unrounded, while the
     * int fields are rounded on the way back in.
     */
    private double amount;
    private String internalNote;
    private String publicNote;
    private Currency currency;
    private PaymentMethod paymentMethod;
    private EventTypeEnum type;
    private int issueId;
    /**
     * The three list fields are null until they are set or read from a map. The map constructor
     * fills them with new Vectors, and toMap skips null elements, so a copy can be shorter than
     * its source.
     */
    private List<PhotoDto> photos;
    private List<Integer> invoiceIdList;
    private List<Integer> paymentIdList;
    private String referenceNumber;
    private String responseNumber;
    private int invoiceBatchId;

    /**
     * Leaves every int at 0, amount at 0.0 and every reference field null until setters fill them
     * in.
     */
    public EventDto() {
    }

    /**
     * Copies by turning the source into a map with toMap and parsing that map. The copy therefore
     * gets its own list objects and freshly built PhotoDto entries instead of sharing the
     * source's, and any null list element is dropped on the way.
     */
    public EventDto(EventDto event) {
        this(event.toMap());
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getParentEventId() {
        return parentEventId;
    }

    public void setParentEventId(int parentEventId) {
        this.parentEventId = parentEventId;
    }

    public String getInitiatorUserName() {
        return initiatorUserName;
    }

    public void setInitiatorUserName(String initiatorUserName) {
        this.initiatorUserName = initiatorUserName;
    }

    public int getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(int initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public void setPatientUserName(String patientUserName) {
        this.patientUserName = patientUserName;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getProfileFullName() {
        return profileFullName;
    }

    public void setProfileFullName(String profileFullName) {
        this.profileFullName = profileFullName;
    }

    public int getAggregatorId() {
        return aggregatorId;
    }

    public void setAggregatorId(int aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(int assigneeId) {
        this.assigneeId = assigneeId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public DepartmentEnum getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentEnum department) {
        this.department = department;
    }

    public LocalDateTime getDueTimestamp() {
        return dueTimestamp;
    }

    public void setDueTimestamp(LocalDateTime dueTimestamp) {
        this.dueTimestamp = dueTimestamp;
    }

    public LocalDateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getInternalNote() {
        return internalNote;
    }

    public void setInternalNote(String internalNote) {
        this.internalNote = internalNote;
    }

    public String getPublicNote() {
        return publicNote;
    }

    public void setPublicNote(String publicNote) {
        this.publicNote = publicNote;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public EventTypeEnum getType() {
        return type;
    }

    public void setType(EventTypeEnum type) {
        this.type = type;
    }

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in
     * later toMap and apply calls.
     */
    public List<PhotoDto> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setPhotos(List<PhotoDto> photos) {
        this.photos = photos;
    }

    public List<Integer> getInvoiceIdList() {
        return invoiceIdList;
    }

    public void setInvoiceIdList(List<Integer> invoiceIdList) {
        this.invoiceIdList = invoiceIdList;
    }

    public List<Integer> getPaymentIdList() {
        return paymentIdList;
    }

    public void setPaymentIdList(List<Integer> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getResponseNumber() {
        return responseNumber;
    }

    public void setResponseNumber(String responseNumber) {
        this.responseNumber = responseNumber;
    }

    public int getInvoiceBatchId() {
        return invoiceBatchId;
    }

    public void setInvoiceBatchId(int invoiceBatchId) {
        this.invoiceBatchId = invoiceBatchId;
    }

    /**
     * Stores each argument as given, including the three lists by reference. The parameters follow
     * the order in which the fields are declared.
     */
    public EventDto(int eventId, int caseId, int parentEventId, String initiatorUserName, int initiatorId, String patientUserName, int subscriberId, int profileId, String profileFullName, int aggregatorId, int appointmentId, int assigneeId, int statusId, DepartmentEnum department, LocalDateTime dueTimestamp, LocalDateTime timestamp, double amount, String internalNote, String publicNote, Currency currency, PaymentMethod paymentMethod, EventTypeEnum type, int issueId, List<PhotoDto> photos, List<Integer> invoiceIdList, List<Integer> paymentIdList, String referenceNumber, String responseNumber, int invoiceBatchId) {
        this.eventId = eventId;
        this.caseId = caseId;
        this.parentEventId = parentEventId;
        this.initiatorUserName = initiatorUserName;
        this.initiatorId = initiatorId;
        this.patientUserName = patientUserName;
        this.subscriberId = subscriberId;
        this.profileId = profileId;
        this.profileFullName = profileFullName;
        this.aggregatorId = aggregatorId;
        this.appointmentId = appointmentId;
        this.assigneeId = assigneeId;
        this.statusId = statusId;
        this.department = department;
        this.dueTimestamp = dueTimestamp;
        this.timestamp = timestamp;
        this.amount = amount;
        this.internalNote = internalNote;
        this.publicNote = publicNote;
        this.currency = currency;
        this.paymentMethod = paymentMethod;
        this.type = type;
        this.issueId = issueId;
        this.photos = photos;
        this.invoiceIdList = invoiceIdList;
        this.paymentIdList = paymentIdList;
        this.referenceNumber = referenceNumber;
        this.responseNumber = responseNumber;
        this.invoiceBatchId = invoiceBatchId;
    }

    /**
     * Reads only the keys that are present and leaves every other field at its default. Numeric
     * values must be Doubles, because the (double) cast unboxes: an Integer throws
     * ClassCastException, and a key mapped to null throws NullPointerException. Math.round
     * followed by the int cast turns 41.6 into 42 and 41.4 into 41.
     */
    public EventDto(Map<String, Object> map) {
        if (map.containsKey("eventId")) {
            eventId = (int) Math.round((double) map.get("eventId"));
        }
        if (map.containsKey("caseId")) {
            caseId = (int) Math.round((double) map.get("caseId"));
        }
        if (map.containsKey("parentEventId")) {
            parentEventId = (int) Math.round((double) map.get("parentEventId"));
        }
        if (map.containsKey("initiatorUserName")) {
            initiatorUserName = (java.lang.String) map.get("initiatorUserName");
        }
        if (map.containsKey("initiatorId")) {
            initiatorId = (int) Math.round((double) map.get("initiatorId"));
        }
        if (map.containsKey("patientUserName")) {
            patientUserName = (java.lang.String) map.get("patientUserName");
        }
        if (map.containsKey("subscriberId")) {
            subscriberId = (int) Math.round((double) map.get("subscriberId"));
        }
        if (map.containsKey("profileId")) {
            profileId = (int) Math.round((double) map.get("profileId"));
        }
        if (map.containsKey("profileFullName")) {
            profileFullName = (java.lang.String) map.get("profileFullName");
        }
        if (map.containsKey("aggregatorId")) {
            aggregatorId = (int) Math.round((double) map.get("aggregatorId"));
        }
        if (map.containsKey("appointmentId")) {
            appointmentId = (int) Math.round((double) map.get("appointmentId"));
        }
        if (map.containsKey("assigneeId")) {
            assigneeId = (int) Math.round((double) map.get("assigneeId"));
        }
        if (map.containsKey("statusId")) {
            statusId = (int) Math.round((double) map.get("statusId"));
        }
        if (map.containsKey("department")) {
            // The enum text is handed to RestController.enumValueOf along with the target class.
            // The value must be a String, or the cast throws.
            department = RestController.enumValueOf(DepartmentEnum.class, (java.lang.String) map.get("department"));
        }
        if (map.containsKey("dueTimestamp")) {
            // Expects the text form that toMap writes through toString.
            dueTimestamp = LocalDateTime.parse((java.lang.String) map.get("dueTimestamp"));
        }
        if (map.containsKey("timestamp")) {
            timestamp = LocalDateTime.parse((java.lang.String) map.get("timestamp"));
        }
        // Read without rounding, but like the ids it must be a Double for the unboxing cast to
        // succeed.
        if (map.containsKey("amount")) {
            amount = (double) map.get("amount");
        }
        if (map.containsKey("internalNote")) {
            internalNote = (java.lang.String) map.get("internalNote");
        }
        if (map.containsKey("publicNote")) {
            publicNote = (java.lang.String) map.get("publicNote");
        }
        if (map.containsKey("currency")) {
            currency = RestController.enumValueOf(Currency.class, (java.lang.String) map.get("currency"));
        }
        if (map.containsKey("paymentMethod")) {
            paymentMethod = RestController.enumValueOf(PaymentMethod.class, (java.lang.String) map.get("paymentMethod"));
        }
        if (map.containsKey("type")) {
            type = RestController.enumValueOf(EventTypeEnum.class, (java.lang.String) map.get("type"));
        }
        if (map.containsKey("issueId")) {
            issueId = (int) Math.round((double) map.get("issueId"));
        }
        if (map.containsKey("photos")) {
            // A Vector is built even when the source list is empty, so a present but empty photos
            // entry gives an empty list, not null.
            photos = new Vector<>();
            List<Object> toParsePhotos = (java.util.List) map.get("photos");
            for (Object o : toParsePhotos) {
                // Each element must be a Map in the shape that PhotoDto's map constructor reads,
                // because a non-Map element fails the cast.
                photos.add(new PhotoDto((java.util.Map) o));
            }
        }
        if (map.containsKey("invoiceIdList")) {
            invoiceIdList = new Vector<>();
            List<Object> toParseInvoiceIdList = (java.util.List) map.get("invoiceIdList");
            for (Object o : toParseInvoiceIdList) {
                // Elements must be Doubles, as toMap writes them; an element of 7.0 becomes the
                // Integer 7.
                invoiceIdList.add((int) Math.round((double) o));
            }
        }
        if (map.containsKey("paymentIdList")) {
            paymentIdList = new Vector<>();
            List<Object> toParsePaymentIdList = (java.util.List) map.get("paymentIdList");
            for (Object o : toParsePaymentIdList) {
                paymentIdList.add((int) Math.round((double) o));
            }
        }
        if (map.containsKey("referenceNumber")) {
            referenceNumber = (java.lang.String) map.get("referenceNumber");
        }
        if (map.containsKey("responseNumber")) {
            responseNumber = (java.lang.String) map.get("responseNumber");
        }
        if (map.containsKey("invoiceBatchId")) {
            invoiceBatchId = (int) Math.round((double) map.get("invoiceBatchId"));
        }
    }

    /**
     * Builds a fresh HashMap on every call. Primitive fields are always present, with ints widened
     * to Double (an eventId of 12 becomes 12.0) so that the map constructor's (double) casts
     * accept them. Reference fields appear only when non-null, and enums and timestamps are
     * written as toString text.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", (double) eventId);
        map.put("caseId", (double) caseId);
        map.put("parentEventId", (double) parentEventId);
        if (initiatorUserName != null) {
            map.put("initiatorUserName", initiatorUserName);
        }
        map.put("initiatorId", (double) initiatorId);
        if (patientUserName != null) {
            map.put("patientUserName", patientUserName);
        }
        map.put("subscriberId", (double) subscriberId);
        map.put("profileId", (double) profileId);
        if (profileFullName != null) {
            map.put("profileFullName", profileFullName);
        }
        map.put("aggregatorId", (double) aggregatorId);
        map.put("appointmentId", (double) appointmentId);
        map.put("assigneeId", (double) assigneeId);
        map.put("statusId", (double) statusId);
        if (department != null) {
            // The map holds toString output, and the map constructor passes this same text to
            // RestController.enumValueOf, so the two must agree for a round trip to restore the
            // enum.
            map.put("department", department.toString());
        }
        if (dueTimestamp != null) {
            map.put("dueTimestamp", dueTimestamp.toString());
        }
        if (timestamp != null) {
            map.put("timestamp", timestamp.toString());
        }
        map.put("amount", amount);
        if (internalNote != null) {
            map.put("internalNote", internalNote);
        }
        if (publicNote != null) {
            map.put("publicNote", publicNote);
        }
        if (currency != null) {
            map.put("currency", currency.toString());
        }
        if (paymentMethod != null) {
            map.put("paymentMethod", paymentMethod.toString());
        }
        if (type != null) {
            map.put("type", type.toString());
        }
        map.put("issueId", (double) issueId);
        if (photos != null) {
            // Each photo is converted by its own toMap, giving a list of nested maps; null entries
            // are skipped rather than written.
            List<Object> parsedPhotos = new Vector<>();
            for (PhotoDto photo : photos) {
                if (photo == null) {
                    continue;
                }
                parsedPhotos.add(photo.toMap());
            }
            map.put("photos", parsedPhotos);
        }
        if (invoiceIdList != null) {
            List<Object> parsedInvoiceIdList = new Vector<>();
            for (Integer invoiceIdListItem : invoiceIdList) {
                if (invoiceIdListItem == null) {
                    continue;
                }
                // Widened to Double so that the map constructor's Math.round((double) o) can read
                // it back.
                parsedInvoiceIdList.add((double) invoiceIdListItem);
            }
            map.put("invoiceIdList", parsedInvoiceIdList);
        }
        if (paymentIdList != null) {
            List<Object> parsedPaymentIdList = new Vector<>();
            for (Integer paymentIdListItem : paymentIdList) {
                if (paymentIdListItem == null) {
                    continue;
                }
                parsedPaymentIdList.add((double) paymentIdListItem);
            }
            map.put("paymentIdList", parsedPaymentIdList);
        }
        if (referenceNumber != null) {
            map.put("referenceNumber", referenceNumber);
        }
        if (responseNumber != null) {
            map.put("responseNumber", responseNumber);
        }
        map.put("invoiceBatchId", (double) invoiceBatchId);
        return map;
    }


    /**
     * Looks up a field by its map key name and wraps the field's current value with Value.of. The
     * string switch matches names case-sensitively, and a null name throws NullPointerException.
     * Any name without a case, including photos, returns Value.of(false) instead of throwing.
     */
    @Override
    public Value apply(String field) {
        switch (field) {
            case "eventId":
                return Value.of(eventId);
            case "caseId":
                return Value.of(caseId);
            case "parentEventId":
                return Value.of(parentEventId);
            case "initiatorUserName":
                return Value.of(initiatorUserName);
            case "initiatorId":
                return Value.of(initiatorId);
            case "patientUserName":
                return Value.of(patientUserName);
            case "subscriberId":
                return Value.of(subscriberId);
            case "profileId":
                return Value.of(profileId);
            case "profileFullName":
                return Value.of(profileFullName);
            case "aggregatorId":
                return Value.of(aggregatorId);
            case "appointmentId":
                return Value.of(appointmentId);
            case "assigneeId":
                return Value.of(assigneeId);
            case "statusId":
                return Value.of(statusId);
            case "department":
                return Value.of(department);
            case "dueTimestamp":
                return Value.of(dueTimestamp);
            case "timestamp":
                return Value.of(timestamp);
            case "amount":
                return Value.of(amount);
            case "internalNote":
                return Value.of(internalNote);
            case "publicNote":
                return Value.of(publicNote);
            case "currency":
                return Value.of(currency);
            case "paymentMethod":
                return Value.of(paymentMethod);
            case "type":
                return Value.of(type);
            case "issueId":
                return Value.of(issueId);
            case "invoiceIdList":
                // The id lists are exposed as sets of decimal strings. For example, [5, 5, 7]
                // becomes {"5", "7"}, losing order and duplicates. A null element becomes the text
                // null through Objects.toString, and a null list gives an empty set rather than a
                // null value.
                return Value.of(
                        invoiceIdList == null
                                ? Collections.<String>emptySet()
                                : invoiceIdList.stream().map(Objects::toString).collect(Collectors.toSet())
                );
            case "paymentIdList":
                return Value.of(
                        paymentIdList == null
                                ? Collections.<String>emptySet()
                                : paymentIdList.stream().map(Objects::toString).collect(Collectors.toSet())
                );
            case "referenceNumber":
                return Value.of(referenceNumber);
            case "responseNumber":
                return Value.of(responseNumber);
            case "invoiceBatchId":
                return Value.of(invoiceBatchId);
            default:
                return Value.of(false);
        }
    }

}
