/*
 * Holds one found user: identity, user type, name parts, location and country, a last-insure id,
 * two lists of cases and a total case count. Data reaches it either through the typed constructor
 * and setters or from a generic key/value map, and toMap turns it back into such a map. Numbers
 * travel through the map as Double, enums as strings, and cases as nested maps, each converted by
 * CaseDto. The apply method lets script code read the scalar fields by key, wrapped as
 * ADScript.Value.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.language.UserType;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Implementing Function<String, ADScript.Value> lets the instance act as a field lookup: a caller
 * passes a field key and gets back a wrapped value.
 */
public class FoundUsersDto implements Function<String, ADScript.Value> {

    private int id;
    private UserType userType;
    private String firstName;
    private String lastName;
    private String name;
    private String location;
    private Countries country;
    private int idLastInsure;
    private List<CaseDto> cases;
    private List<CaseDto> relatedCases;
    private int numberAllUserCases;

    public FoundUsersDto() {
    }

    /**
     * Copies by going through toMap and then the map constructor. The copy therefore gets new
     * Vector lists holding new CaseDto objects instead of sharing the source's lists. Any null
     * case entries are left out, because toMap skips them.
     */
    public FoundUsersDto(FoundUsersDto obj) {
        this(obj.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public int getIdLastInsure() {
        return idLastInsure;
    }

    public void setIdLastInsure(int idLastInsure) {
        this.idLastInsure = idLastInsure;
    }

    public List<CaseDto> getCases() {
        return cases;
    }

    public void setCases(List<CaseDto> cases) {
        this.cases = cases;
    }

    public List<CaseDto> getRelatedCases() {
        return relatedCases;
    }

    public void setRelatedCases(List<CaseDto> relatedCases) {
        this.relatedCases = relatedCases;
    }

    public int getNumberAllUserCases() {
        return numberAllUserCases;
    }

    public void setNumberAllUserCases(int numberAllUserCases) {
        this.numberAllUserCases = numberAllUserCases;
    }

    /**
     * Stores both case lists by reference, so changes the caller later makes to those lists show
     * up in this object.
     */
    public FoundUsersDto(int id, UserType userType, String firstName, String lastName, String name, String location, Countries country, int idLastInsure, List<CaseDto> cases, List<CaseDto> relatedCases, int numberAllUserCases) {
        this.id = id;
        this.userType = userType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
        this.location = location;
        this.country = country;
        this.idLastInsure = idLastInsure;
        this.cases = cases;
        this.relatedCases = relatedCases;
        this.numberAllUserCases = numberAllUserCases;
    }

    /**
     * Sets only the fields whose keys are present in the map. Absent keys leave ints at 0 and
     * references at null, so a partial map gives a partially filled object. A key that is present
     * but maps to the wrong type fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public FoundUsersDto(Map<String, Object> data) {
        if (data.containsKey("id")) {
            // The value must be a Double; an Integer or Long here throws ClassCastException.
            // Math.round gives a long that is narrowed to int, so 41.6 becomes 42 and 41.4 becomes
            // 41. A present key with a null value throws NullPointerException on unboxing.
            this.id = (int) Math.round((Double) data.get("id"));
        }
        if (data.containsKey("userType")) {
            this.userType = RestController.enumValueOf(UserType.class, (String) data.get("userType"));
        }
        if (data.containsKey("firstName")) {
            this.firstName = (String) data.get("firstName");
        }
        if (data.containsKey("lastName")) {
            this.lastName = (String) data.get("lastName");
        }
        if (data.containsKey("name")) {
            this.name = (String) data.get("name");
        }
        if (data.containsKey("location")) {
            this.location = (String) data.get("location");
        }
        if (data.containsKey("country")) {
            this.country = RestController.enumValueOf(Countries.class, (String) data.get("country"));
        }
        if (data.containsKey("idLastInsure")) {
            this.idLastInsure = (int) Math.round((Double) data.get("idLastInsure"));
        }
        if (data.containsKey("cases")) {
            // Each element must itself be a Map<String, Object>, which is handed to CaseDto. A
            // present "cases" key holding null throws NullPointerException in the loop.
            this.cases = new Vector<>();
            for (Object val : (List) data.get("cases")) {
                this.cases.add(new CaseDto((Map<String, Object>) val));
            }
        }
        if (data.containsKey("relatedCases")) {
            this.relatedCases = new Vector<>();
            for (Object val : (List) data.get("relatedCases")) {
                this.relatedCases.add(new CaseDto((Map<String, Object>) val));
            }
        }
        if (data.containsKey("numberAllUserCases")) {
            this.numberAllUserCases = (int) Math.round((Double) data.get("numberAllUserCases"));
        }
    }

    /**
     * The three int fields are always written as doubles, even when 0, which matches the Double
     * casts in the map constructor. Null references are left out entirely, so reading the map back
     * leaves those fields null rather than setting them to a placeholder.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        data.put("id", (double) this.id);
        if (this.userType != null) {
            data.put("userType", this.userType.toString());
        }
        if (this.firstName != null) {
            data.put("firstName", this.firstName);
        }
        if (this.lastName != null) {
            data.put("lastName", this.lastName);
        }
        if (this.name != null) {
            data.put("name", this.name);
        }
        if (this.location != null) {
            data.put("location", this.location);
        }
        if (this.country != null) {
            data.put("country", this.country.toString());
        }
        data.put("idLastInsure", (double) this.idLastInsure);
        if (this.cases != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (CaseDto val : this.cases) {
                // Null list entries are dropped instead of written as null. For example, a list
                // [a, null, b] comes out as two maps, so the output can be shorter than the field.
                if (val == null) {
                    continue;
                }
                list.add(val.toMap());
            }
            data.put("cases", list);
        }
        if (this.relatedCases != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (CaseDto val : this.relatedCases) {
                if (val == null) {
                    continue;
                }
                list.add(val.toMap());
            }
            data.put("relatedCases", list);
        }
        data.put("numberAllUserCases", (double) this.numberAllUserCases);
        return data;
    }

    /**
     * Only scalar fields can be looked up here; cases and relatedCases are not. Those keys, and
     * any other unknown key, fall through to ADScript.Value.of(false), so a miss cannot be told
     * apart from a real false value.
     */
    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            case "id":
                return ADScript.Value.of(id);
            case "userType":
                return ADScript.Value.of(userType);
            case "firstName":
                return ADScript.Value.of(firstName);
            case "lastName":
                return ADScript.Value.of(lastName);
            case "name":
                return ADScript.Value.of(name);
            case "location":
                return ADScript.Value.of(location);
            case "country":
                return ADScript.Value.of(country);
            case "idLastInsure":
                return ADScript.Value.of(idLastInsure);
            case "numberAllUserCases":
                return ADScript.Value.of(numberAllUserCases);
        }
        return ADScript.Value.of(false);
    }

}
