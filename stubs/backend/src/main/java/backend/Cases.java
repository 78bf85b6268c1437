package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;

/**
 * The cases and ticketing screens' calls in the back-end stand-in: the cases of a filter, a case made of its first
 * events, the events that change their case, the agent's time tracking and what a ticket holds. The app sends a case's
 * enum values by id (department 5402), the records hold their names ("CS"): case-enums.json names each id.
 */
final class Cases {

    /** The case field that each change event sets from its statusId (an id of case-enums.json). */
    private static final String[][] CHANGES = {{"CASE_DEPARTMENT_CHANGED", "department"}, {"CASE_TYPE_CHANGED", "type"},
            {"CASE_SUB_TYPE_CHANGED", "subType"}, {"CASE_PRIORITY_CHANGED", "priority"}, {"CASE_STATUS_CHANGED", "status"},
            {"CASE_CLOSED", "reason"}};

    private Cases() {
    }

    /**
     * POST /api/v2/cases/mode with a CaseFilterDto (a filterId names a filter of case-filters.json, a chosen preset):
     * the cases whose department, type and priority are the filter's (0: any) and whose status is one of its
     * caseStatuses (none: any).
     */
    static Server.Reply byFilter(Store store, Server.Request request) throws JSONException {
        JSONObject filter = (JSONObject) request.json();
        JSONArray filters = (JSONArray) store.doc("case-filters.json");
        for (int i = 0; i < filters.length(); i++) {
            if (filter.optInt("filterId") != 0 && filters.getJSONObject(i).optInt("filterId") == filter.optInt("filterId")) {
                filter = filters.getJSONObject(i);
            }
        }
        JSONArray statuses = filter.optJSONArray("caseStatuses");
        JSONArray all = (JSONArray) store.select("cases.json", null, request, null);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            boolean status = statuses == null || statuses.length() == 0 || contains(statuses, id(store, "status", record));
            if (status && is(store, filter.optInt("department"), "department", record) && is(store, filter.optInt("caseType"), "type", record)
                    && is(store, filter.optInt("priority"), "priority", record)) {
                found.put(record);
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, found.toString());
    }

    /**
     * POST /api/v2/cases with a case's first events, which the route saves to events.json: a new open case of regular
     * priority and no type (cases.json) on the ticket of the user the first event names (none: the anonymous one),
     * changed by its events (see change), which get its id. Answers {"id": its caseId}.
     */
    static Server.Reply create(Store store, Sessions.Session agent, Server.Request request) throws JSONException {
        JSONArray events = (JSONArray) request.saved;
        JSONObject record = newCase(store, agent, events.getJSONObject(0));
        for (int i = 0; i < events.length(); i++) {
            change(store, record, events.getJSONObject(i).put("caseId", record.get("caseId")).put("timestamp", record.get("startTimestamp")));
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, new JSONObject().put("id", record.get("caseId")).toString());
    }

    /** A new open case of regular priority and no type (cases.json) on the ticket of the user the first event names. */
    private static JSONObject newCase(Store store, Sessions.Session agent, JSONObject first) throws JSONException {
        JSONObject record = new JSONObject().put("caseId", 0).put("personId", 0)
                .put("userType", "ANONYMOUS_CASE_CREATED".equals(first.optString("type")) ? "ANONYMOUS" : "IDENTIFIED")
                .put("type", "UNCLASSIFIED").put("status", "OPEN").put("priority", "REGULAR")
                .put("creatorId", agent == null ? 0 : agent.subscriberId).put("ownerId", 0)
                .put("startTimestamp", now().toString()).put("unreadMessagesUser", 0).put("unreadMessagesAllRelatedContacts", 0)
                .put("ticket", userTicket(store, first));
        return Store.upsert((JSONArray) store.doc("cases.json"), "caseId", record);
    }

    /**
     * The case of an appointment posted without one (a new one, e.g. the wizard's): as for a note of no case, the open
     * case of its patient's user's ticket (persons.json, see openCase), else a new case of the patient on that ticket.
     */
    static int appointmentCase(Store store, JSONObject appointment) throws JSONException {
        JSONObject user = new JSONObject();
        JSONArray persons = (JSONArray) store.doc("persons.json");
        for (int i = 0; i < persons.length(); i++) {
            if (persons.getJSONObject(i).optInt("personId") == appointment.optInt("patientId")) {
                user.put("subscriberId", persons.getJSONObject(i).optInt("subscriberId"));
            }
        }
        int open = openCase(store, user);
        return open != 0 ? open : newCase(store, null, user).put("personId", appointment.optInt("patientId")).getInt("caseId");
    }

    /**
     * POST /api/v2/event(s), which the route saves to events.json: each event gets the signed-in user (an agent acting
     * for a user: the agent) as its initiator, a note of no case (the ticketing screen's) its user's ticket's open case
     * (see openCase), and each event of a case changes it (see change).
     */
    static Server.Reply changed(Store store, Sessions.Session agent, Server.Request request) throws JSONException {
        JSONArray events = request.saved instanceof JSONArray ? (JSONArray) request.saved : new JSONArray().put(request.saved);
        JSONArray cases = (JSONArray) store.doc("cases.json");
        for (int i = 0; i < events.length(); i++) {
            if (agent != null && events.optJSONObject(i) != null) {
                JSONObject user = agent.user == null ? new JSONObject() : agent.user;
                events.getJSONObject(i).put("initiatorId", agent.subscriberId)
                        .put("initiatorUserName", (user.optString("firstName") + " " + user.optString("lastName")).trim());
            }
            if (events.optJSONObject(i) != null && "INTERNAL_NOTE".equals(events.getJSONObject(i).optString("type")) && events.getJSONObject(i).optInt("caseId") == 0) {
                events.getJSONObject(i).put("caseId", openCase(store, events.getJSONObject(i)));
            }
            for (int j = 0; j < cases.length() && events.optJSONObject(i) != null; j++) {
                if (events.getJSONObject(i).optInt("caseId") != 0 && cases.getJSONObject(j).optInt("caseId") == events.getJSONObject(i).optInt("caseId")) {
                    change(store, cases.getJSONObject(j), events.getJSONObject(i));
                }
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }

    /**
     * What an event changes on its case: the department, type, sub type, priority, status or closing reason that its statusId names,
     * the owner (its assigneeId), the patient (the person id of its referenceNumber), the alternative name (its
     * internalNote), the user that a link to a user names (an identified case on that user's ticket), and the time of the
     * last event.
     */
    private static void change(Store store, JSONObject record, JSONObject event) throws JSONException {
        String type = event.optString("type");
        for (String[] change : CHANGES) {
            if (change[0].equals(type)) {
                JSONObject names = ((JSONObject) store.doc("case-enums.json")).getJSONObject(change[1]);
                for (Iterator<String> keys = names.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    if (names.optInt(name) == event.optInt("statusId")) {
                        record.put(change[1], name);
                    }
                }
            }
        }
        if ("CASE_OWNER_CHANGED".equals(type)) {
            record.put("ownerId", event.optInt("assigneeId"));
        } else if ("CASE_PATIENT_CHANGED".equals(type)) {
            record.put("personId", Integer.parseInt(event.optString("referenceNumber", "0")));
        } else if ("ALTERNATIVE_NAME".equals(type)) {
            record.put("alternativeFullName", event.optString("internalNote"));
        } else if ("CASE_LINK_TO_USER".equals(type)) {
            record.put("userType", "IDENTIFIED").put("ticket", userTicket(store, event));
        }
        record.put("lastEventTimestamp", event.opt("timestamp"));
    }

    /**
     * POST /api/v2/cases/{caseId}/keep-alive: the signed-in agent works on the case for the next period of the sysParam
     * timePeriodicityUpdateCSTimeTracking (token.json, seconds, whole minutes up): the agent's CS_TIME_TRACKING event of
     * the case (events.json) that has not ended then ends with that period, or a new one runs from now to its end.
     */
    static Server.Reply keepAlive(Store store, Sessions.Session agent, Server.Request request) throws JSONException {
        int seconds = ((JSONObject) store.doc("token.json")).getJSONObject("status").getJSONObject("sysParam")
                .optInt("timePeriodicityUpdateCSTimeTracking");
        int caseId = Integer.parseInt(request.param("caseId"));
        long agentId = agent == null ? 0 : agent.subscriberId;
        JSONArray events = (JSONArray) store.doc("events.json");
        JSONObject tracking = null;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if ("CS_TIME_TRACKING".equals(event.optString("type")) && event.optInt("caseId") == caseId && event.optLong("initiatorId") == agentId
                    && event.optString("dueTimestamp").compareTo(now().toString()) >= 0) {
                tracking = event;
            }
        }
        if (tracking == null) {
            JSONObject user = agent == null ? new JSONObject() : agent.user;
            tracking = Store.upsert(events, "eventId", new JSONObject().put("eventId", 0).put("type", "CS_TIME_TRACKING")
                    .put("caseId", caseId).put("initiatorId", agentId).put("timestamp", now().toString())
                    .put("initiatorUserName", (user.optString("firstName") + " " + user.optString("lastName")).trim()));
        }
        tracking.put("dueTimestamp", now().plusMinutes((seconds + 59) / 60).toString());
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }

    /**
     * POST /api/v2/cases/task, which the route saves to tasks.json as a new revision (its taskRevisionId the next free
     * one): a new task gets the next free taskId; the revision replaces the task's former one, and its pastRevisions
     * are all the task's revisions, this one last. The signed-in agent is its modifier. A task of no case (the ticketing
     * screen's, posted while acting as the ticket's user) is filed under that user's ticket's open case (see openCase).
     */
    static Server.Reply taskRevision(Store store, Sessions.Session agent, Server.Request request) throws JSONException {
        JSONArray tasks = (JSONArray) store.doc("tasks.json");
        JSONObject revision = (JSONObject) request.saved;
        JSONArray past = new JSONArray();
        int next = 1;
        for (int i = tasks.length() - 1; i >= 0; i--) {
            JSONObject task = tasks.getJSONObject(i);
            next = Math.max(next, task.optInt("taskId") + 1);
            if (task != revision && revision.optInt("taskId") != 0 && task.optInt("taskId") == revision.optInt("taskId")) {
                past = task.optJSONArray("pastRevisions") == null ? past : task.getJSONArray("pastRevisions");
                tasks.remove(i);
            }
        }
        if (revision.optInt("taskId") == 0) {
            revision.put("taskId", next);
        }
        revision.put("modifierSubscriberId", agent == null ? 0 : agent.subscriberId);
        if (revision.optInt("ticketCaseId") == 0) {
            revision.put("ticketCaseId", openCase(store, revision));
        }
        JSONObject copy = new JSONObject(revision.toString());
        copy.remove("pastRevisions");
        revision.put("pastRevisions", past.put(copy));
        return new Server.Reply(HttpURLConnection.HTTP_OK, "");
    }

    /**
     * GET /api/v2/events/contacts: the message services of the user (case-contacts.json by userId and userType), and
     * each other contact that a message sent in the case (caseId, messages.json) went to; a contact carries the time of
     * the last message of the case sent to it (lastCommunicationTimestamp).
     */
    static Server.Reply contacts(Store store, Server.Request request) throws JSONException {
        JSONArray found = (JSONArray) store.select("case-contacts.json",
                new JSONObject().put("userId", "{userId}").put("userType", "{userType}"), request, null);
        JSONArray messages = (JSONArray) store.doc("messages.json");
        int caseId = request.param("caseId") == null || request.param("caseId").isEmpty() ? 0 : Integer.parseInt(request.param("caseId"));
        for (int i = 0; i < messages.length() && caseId != 0; i++) {
            JSONArray contacts = messages.getJSONObject(i).optInt("caseId") == caseId ? messages.getJSONObject(i).optJSONArray("contacts") : null;
            for (int j = 0; contacts != null && j < contacts.length(); j++) {
                JSONObject contact = new JSONObject();
                for (String field : new String[] {"userType", "userId", "contact", "messenger"}) {
                    contact.put(field, contacts.getJSONObject(j).opt(field));
                }
                JSONObject known = null;
                for (int k = 0; k < found.length(); k++) {
                    known = known == null && service(found.getJSONObject(k)).equals(service(contact)) ? found.getJSONObject(k) : known;
                }
                if (known == null) {
                    found.put(known = contact.put("name", messages.getJSONObject(i).optString("name", contacts.getJSONObject(j).optString("name")))
                            .put("types", new JSONArray()).put("canUseToContact", true).put("canRemove", false));
                }
                if (known.optString("lastCommunicationTimestamp").compareTo(messages.getJSONObject(i).optString("timestamp")) < 0) {
                    known.put("lastCommunicationTimestamp", messages.getJSONObject(i).optString("timestamp"));
                }
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, found.toString());
    }

    /** A message service as the app keys it: a chat by its user type, another by its contact and messenger. */
    private static String service(JSONObject contact) {
        return "CHAT".equals(contact.optString("messenger")) ? "CHAT" + contact.optString("userType")
                : Store.text(contact.opt("contact")) + contact.optString("messenger");
    }

    /**
     * GET /api/v2/tickets/{ticketId}/events: what the ticket holds (AggregateEventDto): the events of the ticket or of its
     * cases (an appointment's event posted without its case, e.g. from the finance pages, is of its appointment's case),
     * and those of no case that name its user (the subscriber, doctor profile or aggregator of the ticket); the
     * messages of its cases or to its user; the tasks of its cases, or of no case posted while acting as its subscriber.
     */
    static Server.Reply ticketEvents(Store store, Server.Request request) throws JSONException {
        int ticketId = Integer.parseInt(request.param("ticketId"));
        JSONObject ticket = ticket(store, ticketId);
        JSONArray caseIds = new JSONArray();
        JSONArray cases = (JSONArray) store.doc("cases.json");
        for (int i = 0; i < cases.length(); i++) {
            if (cases.getJSONObject(i).optJSONObject("ticket") != null && cases.getJSONObject(i).getJSONObject("ticket").optInt("ticketId") == ticketId) {
                caseIds.put(cases.getJSONObject(i).optInt("caseId"));
            }
        }
        JSONArray events = new JSONArray();
        JSONArray all = (JSONArray) store.doc("events.json");
        for (int i = 0; i < all.length(); i++) {
            JSONObject event = all.getJSONObject(i);
            JSONObject appointment = PaymentAmounts.record(store, "appointments.json", event.optLong("appointmentId"));
            int caseId = event.optInt("caseId") != 0 || appointment == null ? event.optInt("caseId") : appointment.optInt("caseId");
            if (event.optInt("ticketId") == ticketId || (caseId != 0 ? contains(caseIds, caseId) : sameUser(ticket, event))) {
                events.put(event);
            }
        }
        JSONArray messages = new JSONArray();
        all = (JSONArray) store.doc("messages.json");
        for (int i = 0; i < all.length(); i++) {
            JSONObject message = all.getJSONObject(i);
            JSONArray contacts = message.optJSONArray("contacts");
            boolean toUser = false;
            for (int j = 0; contacts != null && j < contacts.length(); j++) {
                JSONObject contact = contacts.getJSONObject(j);
                toUser |= ticket != null && contact.optInt("userId") != 0 && contact.optInt("userId") == ticket.optInt(
                        "DOCTOR".equals(contact.optString("userType")) ? "profileId" : "AGGREGATOR".equals(contact.optString("userType")) ? "aggregatorId" : "subscriberId");
            }
            if (toUser || contains(caseIds, message.optInt("caseId"))) {
                messages.put(message);
            }
        }
        JSONArray tasks = new JSONArray();
        all = (JSONArray) store.doc("tasks.json");
        for (int i = 0; i < all.length(); i++) {
            JSONObject task = all.getJSONObject(i);
            if (contains(caseIds, task.optInt("ticketCaseId")) || (task.optInt("ticketCaseId") == 0 && sameUser(ticket, task))) {
                tasks.put(task);
            }
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, new JSONObject().put("events", events).put("messages", messages).put("tasks", tasks).toString());
    }

    /** The ticket of that id: of tickets.json, else of a case. */
    private static JSONObject ticket(Store store, int ticketId) throws JSONException {
        JSONArray tickets = (JSONArray) store.doc("tickets.json");
        for (int i = 0; i < tickets.length(); i++) {
            if (tickets.getJSONObject(i).optInt("ticketId") == ticketId) {
                return tickets.getJSONObject(i);
            }
        }
        JSONArray cases = (JSONArray) store.doc("cases.json");
        for (int i = 0; i < cases.length(); i++) {
            JSONObject ticket = cases.getJSONObject(i).optJSONObject("ticket");
            if (ticket != null && ticket.optInt("ticketId") == ticketId) {
                return ticket;
            }
        }
        return null;
    }

    /** The ticket of the user the record names (tickets.json, else a case's); a user with none gets a new one. */
    private static JSONObject userTicket(Store store, JSONObject record) throws JSONException {
        JSONArray tickets = (JSONArray) store.doc("tickets.json");
        for (int i = 0; i < tickets.length(); i++) {
            if (sameUser(tickets.getJSONObject(i), record)) {
                return new JSONObject(tickets.getJSONObject(i).toString());
            }
        }
        JSONArray cases = (JSONArray) store.doc("cases.json");
        for (int i = 0; i < cases.length(); i++) {
            if (sameUser(cases.getJSONObject(i).optJSONObject("ticket"), record)) {
                return new JSONObject(cases.getJSONObject(i).getJSONObject("ticket").toString());
            }
        }
        return Store.upsert(tickets, "ticketId", new JSONObject().put("ticketId", 0).put("subscriberId", record.optInt("subscriberId"))
                .put("profileId", record.optInt("profileId")).put("aggregatorId", record.optInt("aggregatorId")));
    }

    /**
     * The open case of the ticket of the user the record names (tickets.json, else a case's): as the ticketing screen picks
     * a message's case, its newest case that is not closed, merged or handed over; 0 when there is none.
     */
    private static int openCase(Store store, JSONObject record) throws JSONException {
        JSONArray tickets = (JSONArray) store.doc("tickets.json");
        JSONObject ticket = null;
        for (int i = 0; i < tickets.length() && ticket == null; i++) {
            ticket = sameUser(tickets.getJSONObject(i), record) ? tickets.getJSONObject(i) : null;
        }
        int open = 0;
        JSONArray cases = (JSONArray) store.doc("cases.json");
        for (int i = 0; i < cases.length() && ticket == null; i++) {
            ticket = sameUser(cases.getJSONObject(i).optJSONObject("ticket"), record) ? cases.getJSONObject(i).getJSONObject("ticket") : null;
        }
        for (int i = 0; i < cases.length() && ticket != null; i++) {
            JSONObject found = cases.getJSONObject(i);
            if (found.optJSONObject("ticket") != null && found.getJSONObject("ticket").optInt("ticketId") == ticket.optInt("ticketId")
                    && !found.optString("status").matches("CLOSED|MERGE|HANDOVER_TO_ASSISTANCE")) {
                open = Math.max(open, found.optInt("caseId"));
            }
        }
        return open;
    }

    /** Whether the ticket's user is the one the record names by its subscriberId, profileId and aggregatorId. */
    private static boolean sameUser(JSONObject ticket, JSONObject record) {
        return ticket != null && ticket.optInt("subscriberId") == record.optInt("subscriberId")
                && ticket.optInt("profileId") == record.optInt("profileId") && ticket.optInt("aggregatorId") == record.optInt("aggregatorId");
    }

    /** Whether the enum value of the record's field has that id of case-enums.json, or the id is 0 (any). */
    private static boolean is(Store store, int id, String field, JSONObject record) throws JSONException {
        return id == 0 || id(store, field, record) == id;
    }

    private static int id(Store store, String field, JSONObject record) throws JSONException {
        return ((JSONObject) store.doc("case-enums.json")).getJSONObject(field).optInt(record.optString(field));
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** Now, to the minute, as the records' times ("2026-12-17T09:30"). */
    private static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }
}
