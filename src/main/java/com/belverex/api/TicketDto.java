/*
 * Carries one ticket record as typed fields, as a JSON-style map and as per-name script lookups
 * through apply. It holds ids, patient and doctor details, coordinates, a list of EventDto events,
 * timestamps, message and appointment data. The map constructor reads every field, but toMap
 * writes only the fields up to visitTypes, so the copy constructor round-trips through the map and
 * then copies the remaining fields directly. Nested events use EventDto's own map form, timestamps
 * use LocalDateTime text, and enum values use their string form. Most fields from affiliateId down
 * have no setter, so they are filled only by the map and copy constructors.
 */
package com.belverex.api;

import com.belverex.appointment.Status;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.LocationType;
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
 * Acts as a Function from a field name to a script Value, for use wherever such a name lookup is
 * expected.
 */
public class TicketDto implements Function<String, Value> {
	private int ticketId;
	private int subscriberId;
	private int profileId;
	private int aggregatorId;
	private int patientInsuranceCompanyId;
	private double latitude;
	private double longitude;
	private String patientFirstName;
	private String patientLastName;
	private String patientLocation;
	private String patientDevice;
	private String patientIP;
	private String doctorName;
	private String doctorLastName;
	private String aggregatorName;
	/**
	 * The setter and the long constructor store this list as given, while the map constructor
	 * builds new EventDto objects from nested maps.
	 */
	private List<EventDto> events;
	private LocalDateTime lastMessageTimestamp;
	private String locationTitle;
	private Countries country;
	private CountryState state;
	private List<LocationType> visitTypes;
	/**
	 * From here down, fields are read by the map constructor and copied by the copy constructor,
	 * but toMap never writes them and apply never exposes them.
	 */
	private int affiliateId;
	private int priorityId;
	private int assigneeId;
	private List<Integer> tagIds;
	private LocalDateTime lastEventTimestamp;
	private EventDto lastTaskEvent;
	private List<Status> appointmentsStatuses;
	private int unreadMessages;
	private int countMessages;
	private int lastMessageType;
	private Countries doctorCountry;
	private LocalDateTime firstAppointmentTime;
	private Status lastAppointmentStatus;

	public TicketDto() {}
	/**
	 * The map round trip covers only the fields toMap writes, and for them it yields new Vectors
	 * and new EventDto objects. Every later field is absent from that map and so stays at its
	 * default, which is why each one is then copied from the source explicitly.
	 */
	public TicketDto(TicketDto ticket){
		this(ticket.toMap());
		affiliateId = ticket.affiliateId;
		priorityId = ticket.priorityId;
		assigneeId = ticket.assigneeId;
		// tagIds and appointmentsStatuses get new Vectors that hold the same elements, so adding
		// to or removing from the copy's list leaves the source unchanged.
		tagIds = ticket.tagIds == null ? null : new Vector<>(ticket.tagIds);
		lastEventTimestamp = ticket.lastEventTimestamp;
		// lastTaskEvent is copied through its own map form, so the copy gets a distinct EventDto.
		// The timestamps and enum values below are assigned as they are.
		lastTaskEvent = ticket.lastTaskEvent == null ? null : new EventDto(ticket.lastTaskEvent.toMap());
		appointmentsStatuses = ticket.appointmentsStatuses == null ? null : new Vector<>(ticket.appointmentsStatuses);
		unreadMessages = ticket.unreadMessages;
		countMessages = ticket.countMessages;
		lastMessageType = ticket.lastMessageType;
		doctorCountry = ticket.doctorCountry;
		firstAppointmentTime = ticket.firstAppointmentTime;
		lastAppointmentStatus = ticket.lastAppointmentStatus;
	}

	public int getAffiliateId() {
		return affiliateId;
	}

	public int getPriorityId() {
		return priorityId;
	}
	public void setPriorityId(int priorityId) {
		this.priorityId = priorityId;
	}

	public int getAssigneeId() {
		return assigneeId;
	}
	public void setAssigneeId(int assigneeId) {
		this.assigneeId = assigneeId;
	}

	public List<Integer> getTagIds() {
		return tagIds;
	}
	public void setTagIds(List<Integer> tagIds) {
		this.tagIds = tagIds;
	}

	public int getUnreadMessages() {
		return unreadMessages;
	}

	public int getCountMessages() {
		return countMessages;
	}

	public int getLastMessageType() {
		return lastMessageType;
	}

	public Countries getDoctorCountry() {
		return doctorCountry;
	}

	public LocalDateTime getFirstAppointmentTime() {
		return firstAppointmentTime;
	}

	public Status getLastAppointmentStatus() {
		return lastAppointmentStatus;
	}

	public LocalDateTime getLastEventTimestamp() {
		return lastEventTimestamp;
	}

	public EventDto getLastTaskEvent() {
		return lastTaskEvent;
	}

	public List<Status> getAppointmentsStatuses() {
		return appointmentsStatuses;
	}

	public int getTicketId() {
		return ticketId;
	}
	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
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

	public int getAggregatorId() {
		return aggregatorId;
	}
	public void setAggregatorId(int aggregatorId) {
		this.aggregatorId = aggregatorId;
	}

	public int getPatientInsuranceCompanyId() {
		return patientInsuranceCompanyId;
	}
	public void setPatientInsuranceCompanyId(int patientInsuranceCompanyId) {
		this.patientInsuranceCompanyId = patientInsuranceCompanyId;
	}

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPatientFirstName() {
		return patientFirstName;
	}
	public void setPatientFirstName(String patientFirstName) {
		this.patientFirstName = patientFirstName;
	}

	public String getPatientLastName() {
		return patientLastName;
	}
	public void setPatientLastName(String patientLastName) {
		this.patientLastName = patientLastName;
	}

	public String getPatientLocation() {
		return patientLocation;
	}
	public void setPatientLocation(String patientLocation) {
		this.patientLocation = patientLocation;
	}

	public String getPatientDevice() {
		return patientDevice;
	}
	public void setPatientDevice(String patientDevice) {
		this.patientDevice = patientDevice;
	}

	public String getPatientIP() {
		return patientIP;
	}
	public void setPatientIP(String patientIP) {
		this.patientIP = patientIP;
	}

	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorLastName() {
		return doctorLastName;
	}
	public void setDoctorLastName(String doctorLastName) {
		this.doctorLastName = doctorLastName;
	}

	public String getAggregatorName() {
		return aggregatorName;
	}
	public void setAggregatorName(String aggregatorName) {
		this.aggregatorName = aggregatorName;
	}

	public List<EventDto> getEvents() {
		return events;
	}
	public void setEvents(List<EventDto> events) {
		this.events = events;
	}

	public LocalDateTime getLastMessageTimestamp() {
		return lastMessageTimestamp;
	}
	public void setLastMessageTimestamp(LocalDateTime lastMessageTimestamp) {
		this.lastMessageTimestamp = lastMessageTimestamp;
	}

	public String getLocationTitle() {
		return locationTitle;
	}
	public void setLocationTitle(String locationTitle) {
		this.locationTitle = locationTitle;
	}

	public Countries getCountry() {
		return country;
	}
	public void setCountry(Countries country) {
		this.country = country;
	}

	public CountryState getState() {
		return state;
	}
	public void setState(CountryState state) {
		this.state = state;
	}

	public List<LocationType> getVisitTypes() {
		return visitTypes;
	}
	public void setVisitTypes(List<LocationType> visitTypes) {
		this.visitTypes = visitTypes;
	}

	/**
	 * Sets only the fields that toMap writes; affiliateId and every field after it stay at 0 or
	 * null.
	 */
	public TicketDto(
		int ticketId,
		int subscriberId,
		int profileId,
		int aggregatorId,
		int patientInsuranceCompanyId,
		double latitude,
		double longitude,
		String patientFirstName,
		String patientLastName,
		String patientLocation,
		String patientDevice,
		String patientIP,
		String doctorName,
		String doctorLastName,
		String aggregatorName,
		List<EventDto> events,
		LocalDateTime lastMessageTimestamp,
		String locationTitle,
		Countries country,
		CountryState state,
		List<LocationType> visitTypes) {
			this.ticketId = ticketId;
			this.subscriberId = subscriberId;
			this.profileId = profileId;
			this.aggregatorId = aggregatorId;
			this.patientInsuranceCompanyId = patientInsuranceCompanyId;
			this.latitude = latitude;
			this.longitude = longitude;
			this.patientFirstName = patientFirstName;
			this.patientLastName = patientLastName;
			this.patientLocation = patientLocation;
			this.patientDevice = patientDevice;
			this.patientIP = patientIP;
			this.doctorName = doctorName;
			this.doctorLastName = doctorLastName;
			this.aggregatorName = aggregatorName;
			this.events = events;
			this.lastMessageTimestamp = lastMessageTimestamp;
			this.locationTitle = locationTitle;
			this.country = country;
			this.state = state;
			this.visitTypes = visitTypes;
	}

	/**
	 * Reads only the keys that are present, so a missing key leaves its field at 0 or null.
	 * Numbers must arrive as Double, nested events as maps and timestamps as text.
	 */
	@SuppressWarnings("unchecked")
	public TicketDto(Map<String, Object> json) {
		// Ids are rounded to the nearest whole number, so 41.0 gives 41 and 40.5 gives 41. An
		// Integer or null value throws at the (double) cast.
		if (json.containsKey("ticketId")) ticketId = (int) Math.round((double) json.get("ticketId"));
		if (json.containsKey("subscriberId")) subscriberId = (int) Math.round((double) json.get("subscriberId"));
		if (json.containsKey("profileId")) profileId = (int) Math.round((double) json.get("profileId"));
		if (json.containsKey("aggregatorId")) aggregatorId = (int) Math.round((double) json.get("aggregatorId"));
		if (json.containsKey("patientInsuranceCompanyId")) patientInsuranceCompanyId = (int) Math.round((double) json.get("patientInsuranceCompanyId"));
		// Coordinates keep their fractional part because they are not rounded, so 52.37 stays
		// 52.37.
		if (json.containsKey("latitude")) latitude = (double) json.get("latitude");
		if (json.containsKey("longitude")) longitude = (double) json.get("longitude");
		if (json.containsKey("patientFirstName")) patientFirstName = (String) json.get("patientFirstName");
		if (json.containsKey("patientLastName")) patientLastName = (String) json.get("patientLastName");
		if (json.containsKey("patientLocation")) patientLocation = (String) json.get("patientLocation");
		if (json.containsKey("patientDevice")) patientDevice = (String) json.get("patientDevice");
		if (json.containsKey("patientIP")) patientIP = (String) json.get("patientIP");
		if (json.containsKey("doctorName")) doctorName = (String) json.get("doctorName");
		if (json.containsKey("doctorLastName")) doctorLastName = (String) json.get("doctorLastName");
		if (json.containsKey("aggregatorName")) aggregatorName = (String) json.get("aggregatorName");
		if (json.containsKey("events")) {
			events = new Vector<>();
			for (Object item : (List<Object>) json.get("events")) {
				// Each element must itself be a map in the form EventDto reads; anything else
				// throws ClassCastException here.
				events.add(new EventDto((Map<String, Object>) item));
			}
		}
		// Parsed from text; toMap writes this field with toString, so a round trip depends on the
		// two agreeing.
		if (json.containsKey("lastMessageTimestamp")) lastMessageTimestamp = LocalDateTime.parse((String) json.get("lastMessageTimestamp"));
		if (json.containsKey("locationTitle")) locationTitle = (String) json.get("locationTitle");
		if (json.containsKey("country")) country = RestController.enumValueOf(Countries.class, (String) json.get("country"));
		if (json.containsKey("state")) state = RestController.enumValueOf(CountryState.class, (String) json.get("state"));
		if (json.containsKey("visitTypes")) {
			visitTypes = new Vector<>();
			for (Object item : (List<Object>) json.get("visitTypes")) {
				visitTypes.add(RestController.enumValueOf(LocationType.class, (String) item));
			}
		}
		// These keys are read here but never written by toMap, so a map that toMap produced leaves
		// these fields at 0 or null.
		if (json.containsKey("affiliateId")) affiliateId = (int) Math.round((double) json.get("affiliateId"));
		if (json.containsKey("priorityId")) priorityId = (int) Math.round((double) json.get("priorityId"));
		if (json.containsKey("assigneeId")) assigneeId = (int) Math.round((double) json.get("assigneeId"));
		if (json.containsKey("tagIds")) {
			tagIds = new Vector<>();
			for (Object item : (List<Object>) json.get("tagIds")) {
				// Tag ids follow the same Double-then-round rule as the other ids, so 5.0 becomes
				// 5.
				tagIds.add((int) Math.round((double) item));
			}
		}
		if (json.containsKey("lastEventTimestamp")) lastEventTimestamp = LocalDateTime.parse((String) json.get("lastEventTimestamp"));
		// lastTaskEvent arrives as a single nested map rather than a list.
		if (json.containsKey("lastTaskEvent")) lastTaskEvent = new EventDto((Map<String, Object>) json.get("lastTaskEvent"));
		if (json.containsKey("appointmentsStatuses")) {
			appointmentsStatuses = new Vector<>();
			for (Object item : (List<Object>) json.get("appointmentsStatuses")) {
				appointmentsStatuses.add(RestController.enumValueOf(Status.class, (String) item));
			}
		}
		if (json.containsKey("unreadMessages")) unreadMessages = (int) Math.round((double) json.get("unreadMessages"));
		if (json.containsKey("countMessages")) countMessages = (int) Math.round((double) json.get("countMessages"));
		if (json.containsKey("lastMessageType")) lastMessageType = (int) Math.round((double) json.get("lastMessageType"));
		if (json.containsKey("doctorCountry")) doctorCountry = RestController.enumValueOf(Countries.class, (String) json.get("doctorCountry"));
		if (json.containsKey("firstAppointmentTime")) firstAppointmentTime = LocalDateTime.parse((String) json.get("firstAppointmentTime"));
		if (json.containsKey("lastAppointmentStatus")) lastAppointmentStatus = RestController.enumValueOf(Status.class, (String) json.get("lastAppointmentStatus"));
	}

	/**
	 * Writes the ints and coordinates every time, as Double, and every other field only when it is
	 * non-null. The output stops at visitTypes: it has no keys for affiliateId, priority,
	 * assignee, tags, the message counters, lastEventTimestamp, lastTaskEvent, the appointment
	 * fields or doctorCountry.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> result = new HashMap<>();
		result.put("ticketId", (double) ticketId);
		result.put("subscriberId", (double) subscriberId);
		result.put("profileId", (double) profileId);
		result.put("aggregatorId", (double) aggregatorId);
		result.put("patientInsuranceCompanyId", (double) patientInsuranceCompanyId);
		result.put("latitude", latitude);
		result.put("longitude", longitude);
		if (patientFirstName != null) result.put("patientFirstName", (Object) patientFirstName);
		if (patientLastName != null) result.put("patientLastName", (Object) patientLastName);
		if (patientLocation != null) result.put("patientLocation", (Object) patientLocation);
		if (patientDevice != null) result.put("patientDevice", (Object) patientDevice);
		if (patientIP != null) result.put("patientIP", (Object) patientIP);
		if (doctorName != null) result.put("doctorName", (Object) doctorName);
		if (doctorLastName != null) result.put("doctorLastName", (Object) doctorLastName);
		if (aggregatorName != null) result.put("aggregatorName", (Object) aggregatorName);
		if (events != null) {
			List<Object> values = new Vector<>();
			for (Object object : events) {
				// Null events are skipped, so they do not survive a copy.
				if (object == null) continue;
				// Each event is nested as its own map, which is the shape the map constructor
				// expects.
				values.add(((EventDto) object).toMap());
			}
			result.put("events", values);
		}
		if (lastMessageTimestamp != null) result.put("lastMessageTimestamp", (Object) lastMessageTimestamp.toString());
		if (locationTitle != null) result.put("locationTitle", (Object) locationTitle);
		if (country != null) result.put("country", country.toString());
		if (state != null) result.put("state", state.toString());
		if (visitTypes != null) {
			List<Object> values = new Vector<>();
			for (Object object : visitTypes) {
				if (object == null) continue;
				values.add(object.toString());
			}
			result.put("visitTypes", values);
		}
		return result;
	}


	/**
	 * Answers only for the fields from ticketId to visitTypes, minus events. Events, every later
	 * field and any unknown name all fall to the default and give Value.of(false).
	 */
	@Override
	public Value apply(String name) {
		return switch (name) {
			case "ticketId" -> Value.of(ticketId);
			case "subscriberId" -> Value.of(subscriberId);
			case "profileId" -> Value.of(profileId);
			case "aggregatorId" -> Value.of(aggregatorId);
			case "patientInsuranceCompanyId" -> Value.of(patientInsuranceCompanyId);
			case "latitude" -> Value.of(latitude);
			case "longitude" -> Value.of(longitude);
			case "patientFirstName" -> Value.of(patientFirstName);
			case "patientLastName" -> Value.of(patientLastName);
			case "patientLocation" -> Value.of(patientLocation);
			case "patientDevice" -> Value.of(patientDevice);
			case "patientIP" -> Value.of(patientIP);
			case "doctorName" -> Value.of(doctorName);
			case "doctorLastName" -> Value.of(doctorLastName);
			case "aggregatorName" -> Value.of(aggregatorName);
			// The timestamp, country and state go to Value.of as objects, possibly null, not as
			// text.
			case "lastMessageTimestamp" -> Value.of(lastMessageTimestamp);
			case "locationTitle" -> Value.of(locationTitle);
			case "country" -> Value.of(country);
			case "state" -> Value.of(state);
			// Becomes a set of enum names, so a null list gives an empty set and two equal entries
			// give one name.
			case "visitTypes" -> Value.of(visitTypes == null ? Collections.emptySet() : visitTypes.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
			default -> Value.of(false);
		};
	}
}
