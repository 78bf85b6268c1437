/*
 * Maps numeric item type ids to builders that turn an ItemAdapter into a displayable event item,
 * which is usually a base item wrapped in zero or more decorators. The constructor fills one
 * HashMap with ids taken from three sources: event types, message types and task types.
 * createEventItem then looks up the adapter's type id and runs the matching builder, falling back
 * to DefaultEventItem for any id that has no registration. The map is written only during
 * construction and only read afterwards, so one built instance can serve every later lookup.
 */
package com.belverex.csm.eventview.components.eventitems;

import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.cases.AdjustmentCreatedItem;
import com.belverex.csm.eventview.components.eventitems.cases.AlternativeNameItem;
import com.belverex.csm.eventview.components.eventitems.cases.AnonymousCaseCreatedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CSTimeTrackingItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseAssignedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseClosedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseCreatedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseDepartmentChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseHandoverToAssistanceItem;
import com.belverex.csm.eventview.components.eventitems.cases.CasePatientChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CasePriorityChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseStatusChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseSubTypeChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.CaseTypeChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.DefaultEventItem;
import com.belverex.csm.eventview.components.eventitems.cases.GuaranteeOfPaymentItem;
import com.belverex.csm.eventview.components.eventitems.cases.InterpreterInvitationItem;
import com.belverex.csm.eventview.components.eventitems.cases.LinkCaseToUserItem;
import com.belverex.csm.eventview.components.eventitems.cases.RelatedCaseChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.TestUserTypeChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.UserLocationChangedItem;
import com.belverex.csm.eventview.components.eventitems.cases.VirtualCreditCardItem;
import com.belverex.csm.eventview.components.eventitems.extended.AppointmentStatusItem;
import com.belverex.csm.eventview.components.eventitems.extended.ChargeItem;
import com.belverex.csm.eventview.components.eventitems.extended.ContactFromItem;
import com.belverex.csm.eventview.components.eventitems.extended.ContactInsuranceItem;
import com.belverex.csm.eventview.components.eventitems.extended.ErrorItem;
import com.belverex.csm.eventview.components.eventitems.extended.ExtendProcessingItem;
import com.belverex.csm.eventview.components.eventitems.extended.InternalNoteItem;
import com.belverex.csm.eventview.components.eventitems.extended.PaymentFailedItem;
import com.belverex.csm.eventview.components.eventitems.extended.PaymentMethodItem;
import com.belverex.csm.eventview.components.eventitems.extended.RefundItem;
import com.belverex.csm.eventview.components.eventitems.extended.ReimbursementItem;
import com.belverex.csm.eventview.components.eventitems.extended.SwitchPatientItem;
import com.belverex.csm.eventview.components.eventitems.extended.TaskItem;
import com.belverex.csm.eventview.components.eventitems.extended.VideoRoomStatusItem;
import com.belverex.csm.eventview.components.eventitems.message.MessageFromCustomerItem;
import com.belverex.csm.eventview.components.eventitems.message.MessageImaging;
import com.belverex.csm.eventview.components.eventitems.message.MessageToCustomerItem;
import com.belverex.csm.eventview.components.eventitems.message.MultiFactorAuthenticationUpdateItem;
import com.belverex.csm.eventview.components.eventitems.message.RemoveMessageServiceItem;
import com.belverex.csm.eventview.components.eventitems.message.TransferMessagesItem;

import java.util.HashMap;
import java.util.Map;

public class EventFactory {

    /**
     * Keyed by type id across all three enum families in one map, so ids must differ between
     * EventTypeEnum, MessageTypeEnum and TaskType; otherwise the later put in the constructor
     * replaces the earlier builder for that id without any error.
     */
    private final Map<Integer, EventItemsCreator.EventCreator> factory;

    /**
     * Registration order matters only for repeated keys, because HashMap.put keeps the last value.
     * Every builder registered here creates fresh objects on each call, and none caches an item.
     */
    public EventFactory() {
        this.factory = new HashMap<>();
        // Constructor references like this are the plain case: the adapter goes straight into the
        // item, with no decorator around it.
        factory.put(EventTypeEnum.INSURANCE_ANOTHER_CLAIM.getId(), InsuranceAnotherClaimItem::new);
        // Decorators wrap from the inside out: PatientCreditCardItem is built first and passed to
        // ExpireCardButtonDecorator, so callers receive the outermost decorator.
        factory.put(EventTypeEnum.PATIENT_CREDIT_CARD.getId(),
            adapter -> new ExpireCardButtonDecorator(new PatientCreditCardItem(adapter)));
        factory.put(EventTypeEnum.SWITCH_PATIENT.getId(),
            adapter -> new ShowAppointmentButtonDecorator(new SwitchPatientItem(adapter)));
        factory.put(EventTypeEnum.CREDIT_CARD_WAS_EXPIRED.getId(), ExpireCreditCardItem::new);
        factory.put(EventTypeEnum.POLICY_RENEW.getId(), PolicyRenewItem::new);
        factory.put(EventTypeEnum.TEST_USER_TYPE_CHANGED.getId(), TestUserTypeChangedItem::new);
        factory.put(EventTypeEnum.CS_TIME_TRACKING.getId(), CSTimeTrackingItem::new);
        factory.put(EventTypeEnum.CLAIM_SUBMITTED.getId(), ClaimSubmittedItem::new);
        factory.put(EventTypeEnum.GUARANTEE_OF_PAYMENT.getId(), GuaranteeOfPaymentItem::new);
        factory.put(EventTypeEnum.VIRTUAL_CREDIT_CARD.getId(), VirtualCreditCardItem::new);
        // Written as a lambda rather than a constructor reference, but the result is the same: an
        // undecorated item built from the adapter.
        factory.put(EventTypeEnum.VIDEO_ROOM_STATUS_CHANGE.getId(), adapter -> new VideoRoomStatusItem(adapter));
        factory.put(EventTypeEnum.VIDEO_ROOM_INTERPRETER_INVITATION.getId(), adapter -> new InterpreterInvitationItem(adapter));
        // Six decorators are stacked around AppointmentStatusItem. Read from the innermost line
        // outwards they are AppointmentExistsDecorator, AppointmentStatusDecorator,
        // ExtendedEventItemDecorator, RevisionChangesButtonDecorator, OnlineLabelDecorator and
        // finally ArrowDecorator, which is the returned object.
        factory.put(EventTypeEnum.APPOINTMENT_UPDATE.getId(), adapter -> new ArrowDecorator(
            new OnlineLabelDecorator(
                new RevisionChangesButtonDecorator(
                    new ExtendedEventItemDecorator(
                        new AppointmentStatusDecorator(
                            new AppointmentExistsDecorator(
                                new AppointmentStatusItem(adapter)))))))
        );
        // ExtendedEventItemDecorator over AppointmentExistsDecorator is the two-layer pattern
        // repeated below for the refund, payment-failed, reimbursement, contact, payment-method
        // and extend-processing items.
        factory.put(EventTypeEnum.CHARGE_PATIENT.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new ChargeItem(adapter))));
        factory.put(EventTypeEnum.REFUND_PATIENT.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new RefundItem(adapter))));
        // Builds exactly the same chain as APPOINTMENT_UPDATE, including AppointmentStatusItem as
        // the base, so both ids yield items of identical structure; editing one lambda does not
        // change the other.
        factory.put(EventTypeEnum.CAPTURE_CHARGE.getId(), adapter -> new ArrowDecorator(
            new OnlineLabelDecorator(
                new RevisionChangesButtonDecorator(
                    new ExtendedEventItemDecorator(
                        new AppointmentStatusDecorator(
                            new AppointmentExistsDecorator(
                                new AppointmentStatusItem(adapter)))))))
        );
        factory.put(EventTypeEnum.PAYMENT_FAILED.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new PaymentFailedItem(adapter))));
        factory.put(EventTypeEnum.REIMBURSEMENT_PATIENT.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new ReimbursementItem(adapter))));
        factory.put(EventTypeEnum.CONTACT_INSURANCE.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new ContactInsuranceItem(adapter))));
        factory.put(EventTypeEnum.CONTACT_FORM.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new ContactFromItem(adapter))));
        factory.put(EventTypeEnum.PAYMENT_METHOD.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new PaymentMethodItem(adapter))));
        factory.put(EventTypeEnum.EXTEND_PROCESSING.getId(),
            adapter -> new ExtendedEventItemDecorator(new AppointmentExistsDecorator(new ExtendProcessingItem(adapter))));
        // Message imaging, error, message-service removal and policy-added items get only
        // ExtendedEventItemDecorator, without AppointmentExistsDecorator.
        factory.put(EventTypeEnum.MESSAGE_IMAGING.getId(),
            adapter -> new ExtendedEventItemDecorator(new MessageImaging(adapter)));
        factory.put(EventTypeEnum.ERROR.getId(),
            adapter -> new ExtendedEventItemDecorator(new ErrorItem(adapter)));
        // Internal notes stay undecorated, unlike the entries just before and after.
        factory.put(EventTypeEnum.INTERNAL_NOTE.getId(), adapter -> new InternalNoteItem(adapter));
        factory.put(EventTypeEnum.REMOVE_MESSAGE_SERVICE.getId(),
            adapter -> new ExtendedEventItemDecorator(new RemoveMessageServiceItem(adapter)));
        factory.put(EventTypeEnum.POLICY_ADDED.getId(),
            adapter -> new ExtendedEventItemDecorator(new PolicyAssociatedItem(adapter)));
        // One builder is shared by six event ids. FollowUpDecorator takes the adapter itself
        // rather than an inner item, and ButtonFollowUpDecorator wraps it. The lambda holds no
        // state and builds new objects on each call, so one instance can back all six keys.
        final EventItemsCreator.EventCreator creator = adapter -> new ButtonFollowUpDecorator(new FollowUpDecorator(adapter));
        factory.put(EventTypeEnum.CHARGE_INSURANCE_COMMISSION.getId(), creator);
        factory.put(EventTypeEnum.CHARGE_INSURANCE_FEE.getId(), creator);
        factory.put(EventTypeEnum.REVIEW.getId(), creator);
        factory.put(EventTypeEnum.APPLICATION_REVIEW.getId(), creator);
        factory.put(EventTypeEnum.DOCTOR_PAYMENT.getId(), creator);
        factory.put(EventTypeEnum.INVOICE_STATUS.getId(), creator);
        // From here to USER_SOURCE_IDENTIFIED most builders are bare items; only the patient
        // change, alternative name and anonymous case creation entries add
        // ExtendedEventItemDecorator.
        factory.put(EventTypeEnum.CASE_CREATED.getId(), CaseCreatedItem::new);
        factory.put(EventTypeEnum.CASE_OWNER_CHANGED.getId(), CaseAssignedItem::new);
        factory.put(EventTypeEnum.CASE_TYPE_CHANGED.getId(), CaseTypeChangedItem::new);
        factory.put(EventTypeEnum.CASE_SUB_TYPE_CHANGED.getId(), CaseSubTypeChangedItem::new);
        factory.put(EventTypeEnum.CASE_PRIORITY_CHANGED.getId(), CasePriorityChangedItem::new);
        factory.put(EventTypeEnum.CASE_STATUS_CHANGED.getId(), CaseStatusChangedItem::new);
        factory.put(EventTypeEnum.TRANSFER_MESSAGES.getId(), TransferMessagesItem::new);
        factory.put(EventTypeEnum.MFA_UPDATE.getId(), MultiFactorAuthenticationUpdateItem::new);
        factory.put(EventTypeEnum.CASE_CLOSED.getId(), CaseClosedItem::new);
        factory.put(EventTypeEnum.HANDOVER_TO_ASSISTANCE.getId(), CaseHandoverToAssistanceItem::new);
        factory.put(EventTypeEnum.CASE_PATIENT_CHANGED.getId(), adapter -> new ExtendedEventItemDecorator(new CasePatientChangedItem(adapter)));
        factory.put(EventTypeEnum.ALTERNATIVE_NAME.getId(), adapter -> new ExtendedEventItemDecorator(new AlternativeNameItem(adapter)));
        factory.put(EventTypeEnum.CASE_DEPARTMENT_CHANGED.getId(), CaseDepartmentChangedItem::new);
        factory.put(EventTypeEnum.CASE_LINK_TO_USER.getId(), LinkCaseToUserItem::new);
        factory.put(EventTypeEnum.ANONYMOUS_CASE_CREATED.getId(), adapter -> new ExtendedEventItemDecorator(new AnonymousCaseCreatedItem(adapter)));
        factory.put(EventTypeEnum.USER_LOCATION_CHANGED.getId(), UserLocationChangedItem::new);
        factory.put(EventTypeEnum.RELATED_CASE_CHANGED.getId(), RelatedCaseChangedItem::new);
        factory.put(EventTypeEnum.SMS_OPT_IN.getId(), SmsOptInItem::new);
        factory.put(EventTypeEnum.SMS_OPT_OUT.getId(), SmsOptOutItem::new);
        factory.put(EventTypeEnum.ADJUSTMENT_CREATED.getId(), AdjustmentCreatedItem::new);
        factory.put(EventTypeEnum.DIRECT_CLINIC.getId(), DirectClinicItem::new);
        factory.put(EventTypeEnum.USER_SOURCE_IDENTIFIED.getId(), UserSourceIdentifiedItem::new);

        // Message type ids share this map with event ids. Only MESSAGE_FROM_USER has its own item
        // class; every other message type below reuses MessageToCustomerItem.
        factory.put(MessageTypeEnum.MESSAGE_FROM_USER.getId(), adapter -> new MessageFromCustomerItem(adapter));
        factory.put(MessageTypeEnum.MESSAGE_TO_USER.getId(), adapter -> new MessageToCustomerItem(adapter));
        // MessageTypeEnum.GUARANTEE_OF_PAYMENT is a different enum constant from
        // EventTypeEnum.GUARANTEE_OF_PAYMENT. The builder that runs depends only on the numeric
        // id, not on which enum supplied it.
        factory.put(MessageTypeEnum.GUARANTEE_OF_PAYMENT.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.VIDEO_CALL_NOTIFICATION.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.PROFILE_DOCUMENT_PASSWORD.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.APPOINTMENT_UPDATE.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.PROFILE_ENABLE_NOTIFICATION.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.DIRECT_COMMUNICATION.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.HANDOVER_TO_ASSISTANCE.getId(), adapter -> new MessageToCustomerItem(adapter));
        factory.put(MessageTypeEnum.PAYMENT_REPORTING_AUTOMATION.getId(), adapter -> new MessageToCustomerItem(adapter));

        // Every listed task type maps to TaskItem, so task items differ only in the adapter data
        // they carry.
        factory.put(TaskType.REGULAR.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.SCHEDULING_PROCESS.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.CONFIRM_VISIT.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.VIDEO_VISIT_ISSUE.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.FINANCE.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.ASAP_F2F_REQUEST.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.DOCTOR_VIDEO_CHECK.getId(), adapter -> new TaskItem(adapter));
        factory.put(TaskType.INTERPRETER_VIDEO_CHECK.getId(), adapter -> new TaskItem(adapter));
    }

    /**
     * Looks up the builder by adapter.getItemTypeId() and returns whatever it builds. An id with
     * no put above gives a new DefaultEventItem on the same adapter instead of null. A null
     * adapter fails at the lookup call, before any builder runs.
     */
    public BaseEventItemDecorator createEventItem(final ItemAdapter adapter) {
        final EventItemsCreator.EventCreator creator = factory.get(adapter.getItemTypeId());
        if (creator == null) {
            return new DefaultEventItem(adapter);
        }
        return creator.create(adapter);
    }
}
