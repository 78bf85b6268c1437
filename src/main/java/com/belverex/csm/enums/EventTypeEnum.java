/*
 * Enumerates the kinds of events that can be recorded, each pairing a numeric code with a plain
 * display label. Unlike the dictionary-backed enums in this package, the label is a fixed String
 * rather than an idiom, so it does not pass through any language lookup. get(int) turns a stored
 * code back into a constant by scanning all of them, and it returns null when the code is unknown.
 */
package com.belverex.csm.enums;

public enum EventTypeEnum {
    /**
     * Codes are not declared in numeric order, since 968 follows 901 and 981 follows 971. Some
     * numbers, such as 912, are unused. get matches on exact value only, so neither of these
     * matters.
     */
    APPOINTMENT_UPDATE(901, "Appointment Update"),
    SWITCH_PATIENT(968, "Switch patient"),
    PAYMENT_METHOD(902, "Payment Method"),
    DOCTOR_PAYMENT(903, "Doctor Payment"),
    INVOICE_STATUS(904, "Invoice status"),
    CHARGE_INSURANCE_FEE(905, "Charge Insurance Fee"),
    CHARGE_INSURANCE_COMMISSION(907, "Charge Insurance Commission"),
    PATIENT_CREDIT_CARD(906, "Patient Credit Card"),
    CREDIT_CARD_WAS_EXPIRED(909, "Credit Card Was Expired"),
    CHARGE_PATIENT(908, "Charge Patient"),
    REFUND_PATIENT(946, "Refund Patient"),
    CAPTURE_CHARGE(910, "Capture Charge"),
    REIMBURSEMENT_PATIENT(947, "Reimbursement Patient"),
    PAYMENT_FAILED(911, "Payment Failed"),
    REVIEW(925, "Review"),
    APPLICATION_REVIEW(969, "Application"),
    EXTEND_PROCESSING(926, "Extend Processing"),
    /**
     * A label can differ sharply from its constant: INTERNAL_NOTE shows as Note and DIRECT_CLINIC
     * as Scan to pay, so display text should come from getName and not from the constant name.
     */
    INTERNAL_NOTE(930, "Note"),
    MESSAGE_IMAGING(936, "Message Imaging"),
    CLAIM_SUBMITTED(917, "Claim Submitted"),
    POLICY_RENEW(918, "Policy Renew"),
    POLICY_ADDED(922, "Policy Added"),
    CONTACT_INSURANCE(919, "Contact Insurance"),
    CONTACT_FORM(920, "Contact Form"),
    INSURANCE_ANOTHER_CLAIM(921, "Insurance Another Claim"),
    TICKET_OPENED(940, "Ticket Opened"),
    TICKET_CLOSED(941, "Ticket Closed"),
    TICKET_ASSIGNED(942, "Ticket Assigned"),
    TICKET_PRIORITY_CHANGED(943, "Ticket Priority Changed"),
    TICKET_TAGS_ADDED(944, "Ticket Tags Added"),
    TICKET_TAGS_REMOVED(945, "Ticket Tags Removed"),
    CASE_CREATED(951, "Case Created"),
    CASE_OWNER_CHANGED(952, "Case Owner Changed"),
    CASE_TYPE_CHANGED(953, "Case Type Changed"),
    CASE_SUB_TYPE_CHANGED(954, "Case Sub Type Changed"),
    CASE_PRIORITY_CHANGED(955, "Case Priority Changed"),
    CASE_STATUS_CHANGED(956, "Case Status Changed"),
    CASE_CLOSED(957, "Case Closed"),
    CASE_PATIENT_CHANGED(958, "Case Patient Changed"),
    ALTERNATIVE_NAME(959, "Alternative Name"),
    CASE_DEPARTMENT_CHANGED(960, "Case Department Changed"),
    CASE_LINK_TO_USER(961, "Case Link to User"),
    ANONYMOUS_CASE_CREATED(962, "Anonymous Case Created"),
    ERROR(963, "Error"),
    REMOVE_MESSAGE_SERVICE(964, "Remove Message Service"),
    USER_LOCATION_CHANGED(965, "Location was changed"),
    RELATED_CASE_CHANGED(966, "Related case changed"),
    CS_TIME_TRACKING(967, "CS Time Tracking"),
    TEST_USER_TYPE_CHANGED(970, "Test user type changed"),
    LOST_PATIENT_RECOVERY(971, "Lost patient recovery"),
    LOST_PATIENT_TRIGGER(981, "Lost patient trigger"),
    VIDEO_ROOM_STATUS_CHANGE(972, "Video room status change"),
    GUARANTEE_OF_PAYMENT(973, "Guarantee of payment"),
    TRANSFER_MESSAGES(974, "Move message to another user"),
    HANDOVER_TO_ASSISTANCE(975, "Escalate case to assistance company"),
    MFA_UPDATE(976, "Multi-factor authentication update"),
    SMS_OPT_IN(977, "SMS opt-in"),
    SMS_OPT_OUT(979, "SMS opt-out"),
    ADJUSTMENT_CREATED(978, "Adjustment event"),
    DIRECT_CLINIC(980, "Scan to pay"),
    USER_SOURCE_IDENTIFIED(982, "User source identified"),
    VIDEO_ROOM_INTERPRETER_INVITATION(983, "Video room interpreter invitation"),
    VIRTUAL_CREDIT_CARD(984, "Virtual credit card"),
    ;

    private final int id;
    /**
     * This field is separate from Enum.name(). For INTERNAL_NOTE, name() returns INTERNAL_NOTE
     * while getName() returns Note.
     */
    private final String name;
    
    EventTypeEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the constant whose code equals id; for example, get(930) gives INTERNAL_NOTE, and an
     * unknown code gives null.
     */
    public static EventTypeEnum get(int id) {
        for (EventTypeEnum ete: values()) {
            if (ete.getId() == id) {
                return ete;
            }
        }
        return null;
    }
}
