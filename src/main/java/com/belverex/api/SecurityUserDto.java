/*
 * Holds a user record: an int id, a department enum, name, password and phone strings, and a
 * nested list of permission records. It converts this to and from a string-keyed map in which
 * numbers are doubles, enums are strings and the permission list is a list of maps. Nested items
 * are delegated to the permission type's own map constructor and toMap. apply exposes the scalar
 * fields to ADScript by name.
 */
package com.belverex.api;

import com.belverex.language.DepartmentEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class SecurityUserDto implements Function<String, ADScript.Value> {
    private int subscriberId;
    private DepartmentEnum departmentEnum;
    private String userName;
    private String userPassword;
    /**
     * May be null, and toMap then omits it. The map constructor sets a new Vector whenever the key
     * is present, even for an empty list.
     */
    private List<SecurityPermissionDto> securityPermissions;
    private String phoneNumber;

    public SecurityUserDto(){
    }

    /**
     * This gives a deep copy: the copy gets new permission objects in a new Vector, and null
     * entries in the source list are dropped on the way through toMap.
     */
    public SecurityUserDto(SecurityUserDto other) {
        this(other.toMap());
    }

    public int getSubscriberId(){
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId){
        this.subscriberId = subscriberId;
    }

    public DepartmentEnum getDepartmentEnum(){
        return departmentEnum;
    }

    public void setDepartmentEnum(DepartmentEnum departmentEnum){
        this.departmentEnum = departmentEnum;
    }

    public String getUserName(){
        return userName;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    public String getUserPassword(){
        return userPassword;
    }

    public void setUserPassword(String userPassword){
        this.userPassword = userPassword;
    }

    public List<SecurityPermissionDto> getSecurityPermissions(){
        return securityPermissions;
    }

    public void setSecurityPermissions(List<SecurityPermissionDto> securityPermissions){
        this.securityPermissions = securityPermissions;
    }

    public String getPhoneNumber(){
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through this object.
     */
    public SecurityUserDto(int subscriberId, DepartmentEnum departmentEnum, String userName, String userPassword, List<SecurityPermissionDto> securityPermissions, String phoneNumber){
        this.subscriberId = subscriberId;
        this.departmentEnum = departmentEnum;
        this.userName = userName;
        this.userPassword = userPassword;
        this.securityPermissions = securityPermissions;
        this.phoneNumber = phoneNumber;
    }

    /**
     * subscriberId must arrive as a Double and is rounded, so 7.0 gives 7; an absent key leaves 0.
     */
    @SuppressWarnings("unchecked")
    public SecurityUserDto(Map<String, Object> map) {
        if (map.containsKey("subscriberId"))
            subscriberId = (int) Math.round(((Double) map.get("subscriberId")));
        if (map.containsKey("departmentEnum"))
            departmentEnum = RestController.enumValueOf(DepartmentEnum.class, (String) map.get("departmentEnum"));
        if (map.containsKey("userName"))
            userName = (String) map.get("userName");
        if (map.containsKey("userPassword"))
            userPassword = (String) map.get("userPassword");
        // Each element must be a map in the permission layout, or a ClassCastException is thrown.
        // A null value under this key throws NullPointerException when the loop iterates it.
        if (map.containsKey("securityPermissions")) {
            securityPermissions = new Vector<>();
            for (Object object : (List<Object>) map.get("securityPermissions"))
                securityPermissions.add(new SecurityPermissionDto((Map<String, Object>) object));
        }
        if (map.containsKey("phoneNumber"))
            phoneNumber = (String) map.get("phoneNumber");
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("subscriberId", (double) subscriberId);
        if (departmentEnum != null)
            map.put("departmentEnum", departmentEnum.toString());
        if (userName != null)
            map.put("userName", userName);
        if (userPassword != null)
            map.put("userPassword", userPassword);
        // Null entries are skipped, so a list of p1, null, p2 produces a list of two maps. An
        // empty list is still written as an empty list.
        if (securityPermissions != null) {
            List<Object> list = new Vector<>();
            for (SecurityPermissionDto object : securityPermissions) {
                if (object == null)
                    continue;
                list.add(object.toMap());
            }
            map.put("securityPermissions", list);
        }
        if (phoneNumber != null)
            map.put("phoneNumber", phoneNumber);
        return map;
    }

    /**
     * securityPermissions has no case here, so asking for it falls to the default and yields
     * Value.of(false), as any unknown key does.
     */
    @Override
    public ADScript.Value apply(String key) {
        switch (key) {
            case "subscriberId": return ADScript.Value.of(subscriberId);
            case "departmentEnum": return ADScript.Value.of(departmentEnum);
            case "userName": return ADScript.Value.of(userName);
            case "userPassword": return ADScript.Value.of(userPassword);
            case "phoneNumber": return ADScript.Value.of(phoneNumber);
            default: return ADScript.Value.of(false);
        }
    }
}
