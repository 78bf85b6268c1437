/*
 * Holds a set of case filter criteria and moves it between three forms: typed fields with
 * accessors, a string-keyed map of Doubles, Lists of Doubles and Strings, and script Values looked
 * up by key. The map constructor and toMap undo each other for non-null data. The copy constructor
 * chains them, so a copy gets fresh Vector lists rather than sharing the source's. apply lets a
 * script read any field by name and turns each list into a set of strings. Int fields are written
 * to the map as doubles and read back by rounding, so 7 becomes 7.0 and then 7 again.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CasesFilterModelDto implements Function<String, Value>  {
    /**
     * Int fields stay 0 when the map lacks their key, and toMap always writes them, so after a
     * round trip an absent value and 0 look the same.
     */
    private int userType;
    /**
     * Each list field may be null; toMap then leaves its key out and apply reports an empty set.
     */
    private List<Integer> insurances;
    private List<Integer> affiliates;
    private List<Integer> assignees;
    private int department;
    private int caseType;
    private int priority;
    private List<Integer> caseStatuses;
    private List<Integer> caseStages;
    /**
     * Date and time fields travel through the map as toString text and come back through parse, so
     * the two must agree for copies to keep these values.
     */
    private LocalTime taskTime;
    private LocalDate fromDate;
    private LocalDate toDate;
    private int ticketId;

    public CasesFilterModelDto() {
    }

    /**
     * Copies by serialising the source with toMap and parsing the result back, so list fields get
     * new Vectors and null list elements are dropped.
     */
    public CasesFilterModelDto(CasesFilterModelDto model) {
        this(model.toMap());
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<Integer> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<Integer> insurances) {
        this.insurances = insurances;
    }

    public List<Integer> getAffiliates() {
        return affiliates;
    }

    public void setAffiliates(List<Integer> affiliates) {
        this.affiliates = affiliates;
    }

    public List<Integer> getAssignees() {
        return assignees;
    }

    public void setAssignees(List<Integer> assignees) {
        this.assignees = assignees;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<Integer> getCaseStatuses() {
        return caseStatuses;
    }

    public void setCaseStatuses(List<Integer> caseStatuses) {
        this.caseStatuses = caseStatuses;
    }

    public List<Integer> getCaseStages() {
        return caseStages;
    }

    public void setCaseStages(List<Integer> caseStages) {
        this.caseStages = caseStages;
    }

    public LocalTime getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(LocalTime taskTime) {
        this.taskTime = taskTime;
    }

    public LocalDate getFromDate() {
        return fromDate;
    }

    public void setFromDate(LocalDate fromDate) {
        this.fromDate = fromDate;
    }

    public LocalDate getToDate() {
        return toDate;
    }

    public void setToDate(LocalDate toDate) {
        this.toDate = toDate;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Keeps references to the passed lists, unlike the map and copy constructors, which build new
     * Vectors.
     */
    public CasesFilterModelDto(int userType, List<Integer> insurances, List<Integer> affiliates, List<Integer> assignees, int department, int caseType, int priority, List<Integer> caseStatuses, List<Integer> caseStages, LocalTime taskTime, LocalDate fromDate, LocalDate toDate, int ticketId) {
        this.userType = userType;
        this.insurances = insurances;
        this.affiliates = affiliates;
        this.assignees = assignees;
        this.department = department;
        this.caseType = caseType;
        this.priority = priority;
        this.caseStatuses = caseStatuses;
        this.caseStages = caseStages;
        this.taskTime = taskTime;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.ticketId = ticketId;
    }

    /**
     * Reads only keys that are present, leaving other fields at 0 or null. Numbers must arrive as
     * Double; any other type fails the cast with ClassCastException, and a present key with a null
     * value fails on unboxing or iteration. Math.round rounds half up, so 2.5 gives 3 and -2.5
     * gives -2, and its long result is cast to int.
     */
    public CasesFilterModelDto(Map<String, Object> map) {
        if (map.containsKey("userType"))
            this.userType = (int) Math.round(((Double) map.get("userType")));
        if (map.containsKey("insurances")) {
            // Elements take the same Double cast and rounding as the scalar fields; a null element
            // fails on unboxing.
            this.insurances = new Vector<Integer>();
            for (Object o : (List) map.get("insurances"))
                this.insurances.add((int) Math.round(((Double) o)));
        }
        if (map.containsKey("affiliates")) {
            this.affiliates = new Vector<Integer>();
            for (Object o : (List) map.get("affiliates"))
                this.affiliates.add((int) Math.round(((Double) o)));
        }
        if (map.containsKey("assignees")) {
            this.assignees = new Vector<Integer>();
            for (Object o : (List) map.get("assignees"))
                this.assignees.add((int) Math.round(((Double) o)));
        }
        if (map.containsKey("department"))
            this.department = (int) Math.round(((Double) map.get("department")));
        if (map.containsKey("caseType"))
            this.caseType = (int) Math.round(((Double) map.get("caseType")));
        if (map.containsKey("priority"))
            this.priority = (int) Math.round(((Double) map.get("priority")));
        if (map.containsKey("caseStatuses")) {
            this.caseStatuses = new Vector<Integer>();
            for (Object o : (List) map.get("caseStatuses"))
                this.caseStatuses.add((int) Math.round(((Double) o)));
        }
        if (map.containsKey("caseStages")) {
            this.caseStages = new Vector<Integer>();
            for (Object o : (List) map.get("caseStages"))
                this.caseStages.add((int) Math.round(((Double) o)));
        }
        // taskTime, fromDate and toDate must be strings in a form their parse methods accept.
        if (map.containsKey("taskTime"))
            this.taskTime = LocalTime.parse((String) map.get("taskTime"));
        if (map.containsKey("fromDate"))
            this.fromDate = LocalDate.parse((String) map.get("fromDate"));
        if (map.containsKey("toDate"))
            this.toDate = LocalDate.parse((String) map.get("toDate"));
        if (map.containsKey("ticketId"))
            this.ticketId = (int) Math.round(((Double) map.get("ticketId")));
    }

    /**
     * Builds a fresh map on each call: ints always appear as doubles, and list and date keys
     * appear only when non-null. Lists are copied into new Vectors of Double with null elements
     * skipped, so [1, null, 3] becomes [1.0, 3.0].
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("userType", (double) userType);
        if (insurances != null) {
            List<Double> list = new Vector<Double>();
            for (Integer i : insurances) {
                if (i == null) continue;
                list.add((double) i);
            }
            result.put("insurances", list);
        }
        if (affiliates != null) {
            List<Double> list = new Vector<Double>();
            for (Integer i : affiliates) {
                if (i == null) continue;
                list.add((double) i);
            }
            result.put("affiliates", list);
        }
        if (assignees != null) {
            List<Double> list = new Vector<Double>();
            for (Integer i : assignees) {
                if (i == null) continue;
                list.add((double) i);
            }
            result.put("assignees", list);
        }
        result.put("department", (double) department);
        result.put("caseType", (double) caseType);
        result.put("priority", (double) priority);
        if (caseStatuses != null) {
            List<Double> list = new Vector<Double>();
            for (Integer i : caseStatuses) {
                if (i == null) continue;
                list.add((double) i);
            }
            result.put("caseStatuses", list);
        }
        if (caseStages != null) {
            List<Double> list = new Vector<Double>();
            for (Integer i : caseStages) {
                if (i == null) continue;
                list.add((double) i);
            }
            result.put("caseStages", list);
        }
        // Dates and times are stored as their toString text, which the map constructor feeds back
        // to parse.
        if (taskTime != null) result.put("taskTime", taskTime.toString());
        if (fromDate != null) result.put("fromDate", fromDate.toString());
        if (toDate != null) result.put("toDate", toDate.toString());
        result.put("ticketId", (double) ticketId);
        return result;
    }

    /**
     * Any key not listed yields Value.of(false), so a misspelt name reads as false rather than
     * failing; a null key throws NullPointerException from the string switch.
     */
    public Value apply(String key) {
        switch(key) {
            case "userType" : return Value.of(userType);
            // List fields become sets of strings through Objects.toString, so order and duplicates
            // are lost: [3, 1, 3] gives {"3", "1"}, a null element gives "null", and a null list
            // gives an empty set.
            case "insurances" : return Value.of(this.insurances == null ? Collections.emptySet() : this.insurances.stream().map(mr -> Objects.toString(mr)).collect(Collectors.toSet()));
            case "affiliates" : return Value.of(this.affiliates == null ? Collections.emptySet() : this.affiliates.stream().map(mr -> Objects.toString(mr)).collect(Collectors.toSet()));
            case "assignees" : return Value.of(this.assignees == null ? Collections.emptySet() : this.assignees.stream().map(mr -> Objects.toString(mr)).collect(Collectors.toSet()));
            case "department" : return Value.of(department);
            case "caseType" : return Value.of(caseType);
            case "priority" : return Value.of(priority);
            case "caseStatuses" : return Value.of(this.caseStatuses == null ? Collections.emptySet() : this.caseStatuses.stream().map(mr -> Objects.toString(mr)).collect(Collectors.toSet()));
            case "caseStages" : return Value.of(this.caseStages == null ? Collections.emptySet() : this.caseStages.stream().map(mr -> Objects.toString(mr)).collect(Collectors.toSet()));
            // Date and time objects are passed as they are and may be null, while int fields
            // always carry a number, 0 when unset.
            case "taskTime" : return Value.of(taskTime);
            case "fromDate" : return Value.of(fromDate);
            case "toDate" : return Value.of(toDate);
            case "ticketId" : return Value.of(ticketId);
        }
        return Value.of(false);
    }
}
