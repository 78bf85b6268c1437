/*
 * Carries one appointment revision's finance data in three forms: typed fields, a string-keyed
 * map, and by-name lookups for ADScript. The map constructor reads the map that toMap writes. In
 * that map, numbers travel as doubles, enums and the date as strings, and finance documents as
 * nested maps. A key missing from the map leaves its field at the default. The copy constructor
 * goes through toMap and back, and apply exposes the same field names to a script evaluator as
 * ADScript values.
 */
package com.belverex.api;

import com.belverex.appointment.Status;
import com.belverex.language.ChargeIssue;
import com.belverex.language.Currency;
import com.belverex.language.FriendlyType;
import com.belverex.language.LocationType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.PaymentTerms;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implements Function so a script evaluator can read fields by name through apply. The same key
 * strings are spelled out in the map constructor, in toMap and in apply, so renaming or adding a
 * field means changing all three places together.
 */
public class AppointmentRevisionForFinanceGridDto implements Function<String, ADScript.Value>  {
	/**
	 * Integer ids are primitives, so an unset id is 0 rather than null, and toMap always writes
	 * them.
	 */
	private int appointmentId;
	private int caseId;
	/**
	 * Reference fields such as this enum stay null until set. toMap omits a null one, and the map
	 * constructor then leaves it null again, so null survives a round trip.
	 */
	private Status appointmentStatus;
	private LocationType locationType;
	private LocalDate appointmentDate;
	private int subscriberId;
	private int profileId;
	private int aggregatorId;
	private String profileName;
	private FriendlyType friendlyType;
	private String aggregatorName;
	private String patientName;
	private int packageId;
	private int insuranceCompanyId;
	private String patientChargeStatus;
	private boolean writeOff;
	private boolean cashDirect;
	private PaymentTerms paymentTerms;
	/**
	 * Three currency fields are kept: this one, insuranceVisitCurrency and
	 * insuranceCommissionCurrency. Each is converted on its own, and no code here ties any of them
	 * to the amount fields.
	 */
	private Currency doctorCurrency;
	private double patientChargeRefund;
	private double patientChargeRefundDue;
	private double doctorInvoiceAmount;
	private double doctorInvoiceAmountDue;
	private String doctorInvoiceNote;
	private double doctorPaymentAmount;
	private double doctorPaymentAmountDue;
	/**
	 * Both payment method lists may hold null entries. toMap skips them and apply filters them
	 * out, so nulls never reach either output.
	 */
	private List<PaymentMethod> doctorPaymentPaymentMethods;
	private List<PaymentMethod> appointmentInvoicesPaymentMethods;
	private double insuranceVisitFee;
	private double insuranceVisitFeeDue;
	private Currency insuranceVisitCurrency;
	private double insuranceCommissionFee;
	private double insuranceCommissionFeeDue;
	private Currency insuranceCommissionCurrency;
	private String taskNote;
	/**
	 * Each document is converted through PhotoDto's own toMap and map constructor whenever this
	 * object is turned into or built from a map.
	 */
	private List<PhotoDto> financeDocuments;
	private ChargeIssue chargeIssue;
	private boolean updateCreditCardAfterPaymentFailedEvent;
	private int commissionRevisionId;

	/**
	 * Leaves every int and double at 0, every boolean false and every reference null.
	 */
	public AppointmentRevisionForFinanceGridDto() {
	}

	/**
	 * Copies by turning the source into a map with toMap and parsing it back. The copy therefore
	 * gets new Vector lists, loses any null list entries, and has its finance documents rebuilt
	 * through PhotoDto's map constructor. The date is rebuilt with LocalDate.parse from its
	 * toString text.
	 */
	public AppointmentRevisionForFinanceGridDto(AppointmentRevisionForFinanceGridDto that) {
		this(that.toMap());
	}

	public int getAppointmentId() {
		return appointmentId;
	}

	public void setAppointmentId(int value) {
		this.appointmentId = value;
	}

	public int getCaseId() {
		return caseId;
	}

	public void setCaseId(int value) {
		this.caseId = value;
	}

	public Status getAppointmentStatus() {
		return appointmentStatus;
	}

	public void setAppointmentStatus(Status value) {
		this.appointmentStatus = value;
	}

	public LocationType getLocationType() {
		return locationType;
	}

	public void setLocationType(LocationType value) {
		this.locationType = value;
	}

	public LocalDate getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(LocalDate value) {
		this.appointmentDate = value;
	}

	public int getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(int value) {
		this.subscriberId = value;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int value) {
		this.profileId = value;
	}

	public int getAggregatorId() {
		return aggregatorId;
	}

	public void setAggregatorId(int value) {
		this.aggregatorId = value;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String value) {
		this.profileName = value;
	}

	public FriendlyType getFriendlyType() {
		return friendlyType;
	}

	public void setFriendlyType(FriendlyType value) {
		this.friendlyType = value;
	}

	public String getAggregatorName() {
		return aggregatorName;
	}

	public void setAggregatorName(String value) {
		this.aggregatorName = value;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String value) {
		this.patientName = value;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int value) {
		this.packageId = value;
	}

	public int getInsuranceCompanyId() {
		return insuranceCompanyId;
	}

	public void setInsuranceCompanyId(int value) {
		this.insuranceCompanyId = value;
	}

	public String getPatientChargeStatus() {
		return patientChargeStatus;
	}

	public void setPatientChargeStatus(String value) {
		this.patientChargeStatus = value;
	}

	public boolean getWriteOff() {
		return writeOff;
	}

	public void setWriteOff(boolean value) {
		this.writeOff = value;
	}

	public boolean getCashDirect() {
		return cashDirect;
	}

	public void setCashDirect(boolean value) {
		this.cashDirect = value;
	}

	public PaymentTerms getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(PaymentTerms value) {
		this.paymentTerms = value;
	}

	public Currency getDoctorCurrency() {
		return doctorCurrency;
	}

	public void setDoctorCurrency(Currency value) {
		this.doctorCurrency = value;
	}

	public double getPatientChargeRefund() {
		return patientChargeRefund;
	}

	public void setPatientChargeRefund(double value) {
		this.patientChargeRefund = value;
	}

	public double getPatientChargeRefundDue() {
		return patientChargeRefundDue;
	}

	public void setPatientChargeRefundDue(double value) {
		this.patientChargeRefundDue = value;
	}

	public double getDoctorInvoiceAmount() {
		return doctorInvoiceAmount;
	}

	public void setDoctorInvoiceAmount(double value) {
		this.doctorInvoiceAmount = value;
	}

	public double getDoctorInvoiceAmountDue() {
		return doctorInvoiceAmountDue;
	}

	public void setDoctorInvoiceAmountDue(double value) {
		this.doctorInvoiceAmountDue = value;
	}

	public String getDoctorInvoiceNote() {
		return doctorInvoiceNote;
	}

	public void setDoctorInvoiceNote(String value) {
		this.doctorInvoiceNote = value;
	}

	public double getDoctorPaymentAmount() {
		return doctorPaymentAmount;
	}

	public void setDoctorPaymentAmount(double value) {
		this.doctorPaymentAmount = value;
	}

	public double getDoctorPaymentAmountDue() {
		return doctorPaymentAmountDue;
	}

	public void setDoctorPaymentAmountDue(double value) {
		this.doctorPaymentAmountDue = value;
	}

	/**
	 * Returns the stored list itself, not a copy. Changes made through it show up in this object
	 * and in later toMap and apply results.
	 */
	public List<PaymentMethod> getDoctorPaymentPaymentMethods() {
		return doctorPaymentPaymentMethods;
	}

	/**
	 * Keeps the caller's list reference without copying. A null list makes toMap omit the key and
	 * makes apply return an empty set.
	 */
	public void setDoctorPaymentPaymentMethods(List<PaymentMethod> value) {
		this.doctorPaymentPaymentMethods = value;
	}

	public List<PaymentMethod> getAppointmentInvoicesPaymentMethods() {
		return appointmentInvoicesPaymentMethods;
	}

	public void setAppointmentInvoicesPaymentMethods(List<PaymentMethod> value) {
		this.appointmentInvoicesPaymentMethods = value;
	}

	public double getInsuranceVisitFee() {
		return insuranceVisitFee;
	}

	public void setInsuranceVisitFee(double value) {
		this.insuranceVisitFee = value;
	}

	public double getInsuranceVisitFeeDue() {
		return insuranceVisitFeeDue;
	}

	public void setInsuranceVisitFeeDue(double value) {
		this.insuranceVisitFeeDue = value;
	}

	public Currency getInsuranceVisitCurrency() {
		return insuranceVisitCurrency;
	}

	public void setInsuranceVisitCurrency(Currency value) {
		this.insuranceVisitCurrency = value;
	}

	public double getInsuranceCommissionFee() {
		return insuranceCommissionFee;
	}

	public void setInsuranceCommissionFee(double value) {
		this.insuranceCommissionFee = value;
	}

	public double getInsuranceCommissionFeeDue() {
		return insuranceCommissionFeeDue;
	}

	public void setInsuranceCommissionFeeDue(double value) {
		this.insuranceCommissionFeeDue = value;
	}

	public Currency getInsuranceCommissionCurrency() {
		return insuranceCommissionCurrency;
	}

	public void setInsuranceCommissionCurrency(Currency value) {
		this.insuranceCommissionCurrency = value;
	}

	public String getTaskNote() {
		return taskNote;
	}

	public void setTaskNote(String value) {
		this.taskNote = value;
	}

	/**
	 * Returns the stored list itself. Editing it changes what toMap writes for finance documents.
	 */
	public List<PhotoDto> getFinanceDocuments() {
		return financeDocuments;
	}

	/**
	 * Keeps the caller's reference. A null list makes toMap omit the financeDocuments key.
	 */
	public void setFinanceDocuments(List<PhotoDto> value) {
		this.financeDocuments = value;
	}

	public ChargeIssue getChargeIssue() {
		return chargeIssue;
	}

	public void setChargeIssue(ChargeIssue value) {
		this.chargeIssue = value;
	}

	public boolean getUpdateCreditCardAfterPaymentFailedEvent() {
		return updateCreditCardAfterPaymentFailedEvent;
	}

	public void setUpdateCreditCardAfterPaymentFailedEvent(boolean value) {
		this.updateCreditCardAfterPaymentFailedEvent = value;
	}

	public int getCommissionRevisionId() {
		return commissionRevisionId;
	}

	public void setCommissionRevisionId(int value) {
		this.commissionRevisionId = value;
	}

	/**
	 * Assigns each argument to the field of the same name with no checks and no copies. Lists are
	 * kept by reference, so the caller still shares them with this object.
	 */
	public AppointmentRevisionForFinanceGridDto(int appointmentId, int
			caseId, Status appointmentStatus, LocationType locationType, LocalDate
			appointmentDate, int subscriberId, int profileId, int aggregatorId,
			String profileName, FriendlyType friendlyType, String aggregatorName,
			String patientName, int packageId, int insuranceCompanyId, String
			patientChargeStatus, boolean writeOff, boolean cashDirect,
			PaymentTerms paymentTerms, Currency doctorCurrency, double
			patientChargeRefund, double patientChargeRefundDue, double
			doctorInvoiceAmount, double doctorInvoiceAmountDue, String
			doctorInvoiceNote, double doctorPaymentAmount, double doctorPaymentAmountDue,
			List<PaymentMethod> doctorPaymentPaymentMethods, List<PaymentMethod> appointmentInvoicesPaymentMethods,
			double insuranceVisitFee, double insuranceVisitFeeDue, Currency insuranceVisitCurrency,
			double insuranceCommissionFee, double insuranceCommissionFeeDue, Currency insuranceCommissionCurrency,
			String taskNote, List<PhotoDto> financeDocuments, ChargeIssue chargeIssue, boolean updateCreditCardAfterPaymentFailedEvent, int commissionRevisionId) {
		this.appointmentId = appointmentId;
		this.caseId = caseId;
		this.appointmentStatus = appointmentStatus;
		this.locationType = locationType;
		this.appointmentDate = appointmentDate;
		this.subscriberId = subscriberId;
		this.profileId = profileId;
		this.aggregatorId = aggregatorId;
		this.profileName = profileName;
		this.friendlyType = friendlyType;
		this.aggregatorName = aggregatorName;
		this.patientName = patientName;
		this.packageId = packageId;
		this.insuranceCompanyId = insuranceCompanyId;
		this.patientChargeStatus = patientChargeStatus;
		this.writeOff = writeOff;
		this.cashDirect = cashDirect;
		this.paymentTerms = paymentTerms;
		this.doctorCurrency = doctorCurrency;
		this.patientChargeRefund = patientChargeRefund;
		this.patientChargeRefundDue = patientChargeRefundDue;
		this.doctorInvoiceAmount = doctorInvoiceAmount;
		this.doctorInvoiceAmountDue = doctorInvoiceAmountDue;
		this.doctorInvoiceNote = doctorInvoiceNote;
		this.doctorPaymentAmount = doctorPaymentAmount;
		this.doctorPaymentAmountDue = doctorPaymentAmountDue;
		this.doctorPaymentPaymentMethods = doctorPaymentPaymentMethods;
		this.appointmentInvoicesPaymentMethods = appointmentInvoicesPaymentMethods;
		this.insuranceVisitFee = insuranceVisitFee;
		this.insuranceVisitFeeDue = insuranceVisitFeeDue;
		this.insuranceVisitCurrency = insuranceVisitCurrency;
		this.insuranceCommissionFee = insuranceCommissionFee;
		this.insuranceCommissionFeeDue = insuranceCommissionFeeDue;
		this.insuranceCommissionCurrency = insuranceCommissionCurrency;
		this.taskNote = taskNote;
		this.financeDocuments = financeDocuments;
		this.chargeIssue = chargeIssue;
		this.updateCreditCardAfterPaymentFailedEvent = updateCreditCardAfterPaymentFailedEvent;
		this.commissionRevisionId = commissionRevisionId;
	}

	/**
	 * Reads the map form written by toMap. Every key is optional, and a missing key leaves its
	 * field at 0, false or null. A present numeric value is cast with (double), so it must be a
	 * non-null Double: an Integer or Long throws ClassCastException, and a null value throws
	 * NullPointerException on unboxing.
	 */
	@SuppressWarnings({"unchecked" })
	public AppointmentRevisionForFinanceGridDto(Map<String, Object> map) {
		// Ids arrive as doubles and are rounded back to int. For example, 42.0 becomes 42, and
		// 41.6 would also become 42, because Math.round gives a long that is then narrowed to int.
		if (map.containsKey("appointmentId"))
			this.appointmentId = (int)Math.round((double) map.get("appointmentId"));

		if (map.containsKey("caseId"))
			this.caseId = (int)Math.round((double) map.get("caseId"));

		// Enum fields are rebuilt from the string that toMap stores, through
		// RestController.enumValueOf. A present value must be a String, or the cast fails.
		if (map.containsKey("appointmentStatus"))
			this.appointmentStatus = RestController.enumValueOf(Status.class, (
					String) map.get("appointmentStatus"));

		if (map.containsKey("locationType"))
			this.locationType = RestController.enumValueOf(LocationType.class, (
					String) map.get("locationType"));

		// The date travels as text and is parsed here from the same toString form that toMap
		// writes.
		if (map.containsKey("appointmentDate"))
			this.appointmentDate = LocalDate.parse((String) map.get("appointmentDate"));

		if (map.containsKey("subscriberId"))
			this.subscriberId = (int)Math.round((double) map.get("subscriberId"));

		if (map.containsKey("profileId"))
			this.profileId = (int)Math.round((double) map.get("profileId"));

		if (map.containsKey("aggregatorId"))
			this.aggregatorId = (int)Math.round((double) map.get("aggregatorId"));

		if (map.containsKey("profileName"))
			this.profileName = (String) map.get("profileName");

		if (map.containsKey("friendlyType"))
			this.friendlyType = RestController.enumValueOf(FriendlyType.class, (
					String) map.get("friendlyType"));

		if (map.containsKey("aggregatorName"))
			this.aggregatorName = (String) map.get("aggregatorName");

		if (map.containsKey("patientName"))
			this.patientName = (String) map.get("patientName");

		if (map.containsKey("packageId"))
			this.packageId = (int)Math.round((double) map.get("packageId"));

		if (map.containsKey("insuranceCompanyId"))
			this.insuranceCompanyId = (int)Math.round((double) map.get("insuranceCompanyId"));

		if (map.containsKey("patientChargeStatus"))
			this.patientChargeStatus = (String) map.get("patientChargeStatus");

		// Booleans are stored as Boolean objects, not as numbers, so this cast needs a Boolean
		// value.
		if (map.containsKey("writeOff"))
			this.writeOff = (boolean) map.get("writeOff");

		if (map.containsKey("cashDirect"))
			this.cashDirect = (boolean) map.get("cashDirect");

		if (map.containsKey("paymentTerms"))
			this.paymentTerms = RestController.enumValueOf(PaymentTerms.class, (
					String) map.get("paymentTerms"));

		if (map.containsKey("doctorCurrency"))
			this.doctorCurrency = RestController.enumValueOf(Currency.class, (
					String) map.get("doctorCurrency"));

		// Amounts are read as raw doubles with no rounding, unlike the id fields.
		if (map.containsKey("patientChargeRefund"))
			this.patientChargeRefund = (double) map.get("patientChargeRefund");

		if (map.containsKey("patientChargeRefundDue"))
			this.patientChargeRefundDue = (double) map.get("patientChargeRefundDue");

		if (map.containsKey("doctorInvoiceAmount"))
			this.doctorInvoiceAmount = (double) map.get("doctorInvoiceAmount");

		if (map.containsKey("doctorInvoiceAmountDue"))
			this.doctorInvoiceAmountDue = (double) map.get("doctorInvoiceAmountDue");

		if (map.containsKey("doctorInvoiceNote"))
			this.doctorInvoiceNote = (String) map.get("doctorInvoiceNote");

		if (map.containsKey("doctorPaymentAmount"))
			this.doctorPaymentAmount = (double) map.get("doctorPaymentAmount");

		if (map.containsKey("doctorPaymentAmountDue"))
			this.doctorPaymentAmountDue = (double) map.get("doctorPaymentAmountDue");

		// A new Vector is created whenever the key is present, so an empty source list gives an
		// empty list rather than null.
		if (map.containsKey("doctorPaymentPaymentMethods")){
			this.doctorPaymentPaymentMethods = new Vector<>();
			// Each element must be a String naming a constant. Any other element type fails at the
			// cast.
			for(Object element : (List<Object>) map.get("doctorPaymentPaymentMethods"))
				doctorPaymentPaymentMethods.add(RestController.enumValueOf(PaymentMethod.class, (
						String) element));
		}

		if (map.containsKey("appointmentInvoicesPaymentMethods")){
			this.appointmentInvoicesPaymentMethods = new Vector<>();
			for(Object element : (List<Object>) map.get("appointmentInvoicesPaymentMethods"))
				appointmentInvoicesPaymentMethods.add(RestController.enumValueOf(PaymentMethod.class, (
						String) element));
		}

		if (map.containsKey("insuranceVisitFee"))
			this.insuranceVisitFee = (double) map.get("insuranceVisitFee");

		if (map.containsKey("insuranceVisitFeeDue"))
			this.insuranceVisitFeeDue = (double) map.get("insuranceVisitFeeDue");

		if (map.containsKey("insuranceVisitCurrency"))
			this.insuranceVisitCurrency = RestController.enumValueOf(Currency.class, (
					String) map.get("insuranceVisitCurrency"));

		if (map.containsKey("insuranceCommissionFee"))
			this.insuranceCommissionFee = (double) map.get("insuranceCommissionFee");

		if (map.containsKey("insuranceCommissionFeeDue"))
			this.insuranceCommissionFeeDue = (double) map.get("insuranceCommissionFeeDue");

		if (map.containsKey("insuranceCommissionCurrency"))
			this.insuranceCommissionCurrency = RestController.enumValueOf(Currency.class, (
					String) map.get("insuranceCommissionCurrency"));

		if (map.containsKey("taskNote"))
			this.taskNote = (String) map.get("taskNote");

		// As with the payment method lists, a present key always yields a new list, even if the
		// source list is empty.
		if (map.containsKey("financeDocuments")){
			this.financeDocuments = new Vector<>();
			// Each element must itself be a map. A non-map element throws ClassCastException here,
			// before PhotoDto reads it.
			for(Object element : (List<Object>) map.get("financeDocuments"))
				financeDocuments.add(new PhotoDto((Map<String, Object>) element));
		}

		if (map.containsKey("chargeIssue"))
			this.chargeIssue = RestController.enumValueOf(ChargeIssue.class, (
					String) map.get("chargeIssue"));

		if (map.containsKey("updateCreditCardAfterPaymentFailedEvent"))
			this.updateCreditCardAfterPaymentFailedEvent = (boolean) map.get("updateCreditCardAfterPaymentFailedEvent");

		if (map.containsKey("commissionRevisionId"))
			this.commissionRevisionId = (int)Math.round((double) map.get("commissionRevisionId"));
	}

	/**
	 * Builds a new HashMap on each call. Primitive fields are always written, with ints widened to
	 * double so that the map constructor's rounding reads them back. Reference fields are written
	 * only when non-null, so an absent key, never a null value, marks an unset field. Enums and
	 * the date are written as their toString text.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<>();
		// For example, appointmentId 42 is stored as 42.0, and the map constructor turns it back
		// into 42.
		map.put("appointmentId", (double) appointmentId);
		map.put("caseId", (double) caseId);
		if (appointmentStatus!= null)
			map.put("appointmentStatus", appointmentStatus.toString());

		if (locationType!= null)
			map.put("locationType", locationType.toString());

		if (appointmentDate!= null)
			map.put("appointmentDate", appointmentDate.toString());

		map.put("subscriberId", (double) subscriberId);
		map.put("profileId", (double) profileId);
		map.put("aggregatorId", (double) aggregatorId);
		if (profileName!= null)
			map.put("profileName", profileName);

		if (friendlyType!= null)
			map.put("friendlyType", friendlyType.toString());

		if (aggregatorName!= null)
			map.put("aggregatorName", aggregatorName);

		if (patientName!= null)
			map.put("patientName", patientName);

		map.put("packageId", (double) packageId);
		map.put("insuranceCompanyId", (double) insuranceCompanyId);
		if (patientChargeStatus!= null)
			map.put("patientChargeStatus", patientChargeStatus);

		// Booleans go in as Boolean values, matching the (boolean) casts in the map constructor.
		map.put("writeOff", writeOff);
		map.put("cashDirect", cashDirect);
		if (paymentTerms!= null)
			map.put("paymentTerms", paymentTerms.toString());

		if (doctorCurrency!= null)
			map.put("doctorCurrency", doctorCurrency.toString());

		// Amounts are written as they are, including 0.0 when never set, so a reader cannot tell
		// an unset amount from a zero one.
		map.put("patientChargeRefund", patientChargeRefund);
		map.put("patientChargeRefundDue", patientChargeRefundDue);
		map.put("doctorInvoiceAmount", doctorInvoiceAmount);
		map.put("doctorInvoiceAmountDue", doctorInvoiceAmountDue);
		if (doctorInvoiceNote!= null)
			map.put("doctorInvoiceNote", doctorInvoiceNote);

		map.put("doctorPaymentAmount", doctorPaymentAmount);
		map.put("doctorPaymentAmountDue", doctorPaymentAmountDue);
		// The list is rebuilt as strings in a new Vector. Skipping nulls means every element the
		// map constructor later casts is a non-null String; for example, a two-entry list with one
		// null writes a one-entry list.
		if (doctorPaymentPaymentMethods!= null) {
			List<String> list = new Vector<>();
			for (PaymentMethod element : doctorPaymentPaymentMethods){
				if (element == null) continue;
				list.add(element.toString());
			}
			map.put("doctorPaymentPaymentMethods", list);
		}

		if (appointmentInvoicesPaymentMethods!= null) {
			List<String> list = new Vector<>();
			for (PaymentMethod element : appointmentInvoicesPaymentMethods){
				if (element == null) continue;
				list.add(element.toString());
			}
			map.put("appointmentInvoicesPaymentMethods", list);
		}

		map.put("insuranceVisitFee", insuranceVisitFee);
		map.put("insuranceVisitFeeDue", insuranceVisitFeeDue);
		if (insuranceVisitCurrency!= null)
			map.put("insuranceVisitCurrency", insuranceVisitCurrency.toString());

		map.put("insuranceCommissionFee", insuranceCommissionFee);
		map.put("insuranceCommissionFeeDue", insuranceCommissionFeeDue);
		if (insuranceCommissionCurrency!= null)
			map.put("insuranceCommissionCurrency", insuranceCommissionCurrency.toString());

		if (taskNote!= null)
			map.put("taskNote", taskNote);

		// Each document becomes a nested map through its own toMap. Null entries are dropped, so a
		// copy can hold fewer documents than the source list.
		if (financeDocuments!= null) {
			List<Map<String, Object>> list = new Vector<>();
			for (PhotoDto element : financeDocuments){
				if (element == null) continue;
				list.add(element.toMap());
			}
			map.put("financeDocuments", list);
		}

		if (chargeIssue!= null)
			map.put("chargeIssue", chargeIssue.toString());

		map.put("updateCreditCardAfterPaymentFailedEvent", updateCreditCardAfterPaymentFailedEvent);
		// This id is widened to double like the other ids, and the map constructor rounds it back.
		map.put("commissionRevisionId", (double) commissionRevisionId);
		return map;
	}

	/**
	 * Looks up one field by the same key strings that toMap uses, for ADScript. Fields are passed
	 * to ADScript.Value.of as they are, so a null enum, string or date goes in as null, and
	 * ADScript.Value decides what that means.
	 */
	@Override
	public ADScript.Value apply(String key) {
		switch (key) {
			case "appointmentId": return ADScript.Value.of(appointmentId);
			case "caseId": return ADScript.Value.of(caseId);
			case "appointmentStatus": return ADScript.Value.of(appointmentStatus);
			case "locationType": return ADScript.Value.of(locationType);
			case "appointmentDate": return ADScript.Value.of(appointmentDate);
			case "subscriberId": return ADScript.Value.of(subscriberId);
			case "profileId": return ADScript.Value.of(profileId);
			case "aggregatorId": return ADScript.Value.of(aggregatorId);
			case "profileName": return ADScript.Value.of(profileName);
			case "friendlyType": return ADScript.Value.of(friendlyType);
			case "aggregatorName": return ADScript.Value.of(aggregatorName);
			case "patientName": return ADScript.Value.of(patientName);
			case "packageId": return ADScript.Value.of(packageId);
			case "insuranceCompanyId": return ADScript.Value.of(insuranceCompanyId);
			case "patientChargeStatus": return ADScript.Value.of(patientChargeStatus);
			case "writeOff": return ADScript.Value.of(writeOff);
			case "cashDirect": return ADScript.Value.of(cashDirect);
			case "paymentTerms": return ADScript.Value.of(paymentTerms);
			case "doctorCurrency": return ADScript.Value.of(doctorCurrency);
			case "patientChargeRefund": return ADScript.Value.of(patientChargeRefund);
			case "patientChargeRefundDue": return ADScript.Value.of(patientChargeRefundDue);
			case "doctorInvoiceAmount": return ADScript.Value.of(doctorInvoiceAmount);
			case "doctorInvoiceAmountDue": return ADScript.Value.of(doctorInvoiceAmountDue);
			case "doctorInvoiceNote": return ADScript.Value.of(doctorInvoiceNote);
			case "doctorPaymentAmount": return ADScript.Value.of(doctorPaymentAmount);
			case "doctorPaymentAmountDue": return ADScript.Value.of(doctorPaymentAmountDue);
			// The list becomes a set of constant names. Nulls are filtered out, duplicates
			// collapse and order is lost, so a list holding one constant twice plus a null gives a
			// one-element set. A null list gives an empty set rather than null.
			case "doctorPaymentPaymentMethods": return ADScript.Value.of(doctorPaymentPaymentMethods == null ? Collections.emptySet() : doctorPaymentPaymentMethods.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
			// Same conversion as the doctor payment methods: names via Enum::name collected into a
			// set, with an empty set for a null list.
			case "appointmentInvoicesPaymentMethods": return ADScript.Value.of(appointmentInvoicesPaymentMethods == null ? Collections.emptySet() : appointmentInvoicesPaymentMethods.stream().filter(v -> v != null).map(Enum::name).collect(Collectors.toSet()));
			case "insuranceVisitFee": return ADScript.Value.of(insuranceVisitFee);
			case "insuranceVisitFeeDue": return ADScript.Value.of(insuranceVisitFeeDue);
			case "insuranceVisitCurrency": return ADScript.Value.of(insuranceVisitCurrency);
			case "insuranceCommissionFee": return ADScript.Value.of(insuranceCommissionFee);
			case "insuranceCommissionFeeDue": return ADScript.Value.of(insuranceCommissionFeeDue);
			case "insuranceCommissionCurrency": return ADScript.Value.of(insuranceCommissionCurrency);
			case "taskNote": return ADScript.Value.of(taskNote);
			case "chargeIssue": return ADScript.Value.of(chargeIssue);
			case "updateCreditCardAfterPaymentFailedEvent": return ADScript.Value.of(updateCreditCardAfterPaymentFailedEvent);
			case "commissionRevisionId": return ADScript.Value.of(commissionRevisionId);
			// Any key without a case yields a false Value rather than an error, so a misspelled
			// key in a script is not reported by this method.
			default: return ADScript.Value.of(false);
		}
	}
}
