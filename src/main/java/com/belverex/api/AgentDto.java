package com.belverex.api;

import com.belverex.language.DepartmentEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A customer-support agent, as the initial data of the back office lists them. Converts to and
 * from the map form and exposes its fields by name to ADScript.
 */
public class AgentDto implements Function<String, ADScript.Value> {

    private int id;
    private String firstName;
    private String lastName;
    private String email;
    private DepartmentEnum department;
    private boolean active;

    public AgentDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back.
     */
    public AgentDto(AgentDto dto) {
        this(dto.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public DepartmentEnum getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentEnum department) {
        this.department = department;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Reads the map the server sends, in the shape toMap writes: numbers as Double, enums by
     * name. An absent key leaves the field at null, 0 or false.
     */
    public AgentDto(Map<String, Object> map) {
        if (map.containsKey("id")) {
            this.id = (int) Math.round((double) map.get("id"));
        }
        if (map.containsKey("firstName")) {
            this.firstName = (String) map.get("firstName");
        }
        if (map.containsKey("lastName")) {
            this.lastName = (String) map.get("lastName");
        }
        if (map.containsKey("email")) {
            this.email = (String) map.get("email");
        }
        if (map.containsKey("department")) {
            this.department = RestController.enumValueOf(DepartmentEnum.class, (String) map.get("department"));
        }
        if (map.containsKey("active")) {
            this.active = (Boolean) map.get("active");
        }
    }

    /**
     * Numbers and flags are always written, as Double and Boolean; other fields only when
     * not null. Null list elements are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", (double) this.id);
        if (this.firstName != null) {
            map.put("firstName", this.firstName);
        }
        if (this.lastName != null) {
            map.put("lastName", this.lastName);
        }
        if (this.email != null) {
            map.put("email", this.email);
        }
        if (this.department != null) {
            map.put("department", this.department.toString());
        }
        map.put("active", this.active);
        return map;
    }

    @Override
    public ADScript.Value apply(String field) {
        return switch (field) {
            case "id" -> ADScript.Value.of(id);
            case "firstName" -> ADScript.Value.of(firstName);
            case "lastName" -> ADScript.Value.of(lastName);
            case "email" -> ADScript.Value.of(email);
            case "department" -> ADScript.Value.of(department);
            case "active" -> ADScript.Value.of(active);
            // Any other name reads as false.
            default -> ADScript.Value.of(false);
        };
    }
}
