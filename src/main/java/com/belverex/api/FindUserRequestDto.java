/*
 * Describes a user search: a user type, lists of string values keyed by search parameter, and a
 * boolean flag, converted to and from a string-keyed map. The copy constructor round-trips through
 * toMap and the map constructor. apply exposes the type and the flag to ADScript, but not the
 * conditions.
 */
package com.belverex.api;

import com.belverex.language.ParametersSearch;
import com.belverex.language.UserType;
import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class FindUserRequestDto implements Function<String, ADScript.Value> {

    private UserType userType;
    private Map<ParametersSearch, List<String>> conditions;
    /**
     * The flag is a primitive, so it defaults to false when the map lacks the key, and toMap
     * always writes it.
     */
    private boolean findCloseAndMergeCases;

    public FindUserRequestDto() {
    }

    public FindUserRequestDto(FindUserRequestDto findUserRequestDtoDto) {
        this(findUserRequestDtoDto.toMap());
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType attr) {
        this.userType = attr;
    }

    public Map<ParametersSearch, List<String>> getConditions() {
        return conditions;
    }

    public void setConditions(Map<ParametersSearch, List<String>> attr) {
        this.conditions = attr;
    }

    public boolean getFindCloseAndMergeCases() {
        return findCloseAndMergeCases;
    }

    public void setFindCloseAndMergeCases(boolean attr) {
        this.findCloseAndMergeCases = attr;
    }

    public FindUserRequestDto(
            UserType userType,
            Map<ParametersSearch, List<String>> conditions,
            boolean findCloseAndMergeCases) {
        this.userType = userType;
        this.conditions = conditions;
        this.findCloseAndMergeCases = findCloseAndMergeCases;
    }

    public FindUserRequestDto(Map<String, Object> map) {
        if (map.containsKey("userType")) {
            this.userType = RestController.enumValueOf(UserType.class, (String)map.get("userType"));
        }
        // Parameter keys arrive as strings, and an entry whose key resolves to null is dropped.
        // Each value list is copied into a new Vector, so later changes to the input lists do not
        // reach this object.
        if (map.containsKey("conditions")) {
            this.conditions = new HashMap<>();
            Map<String, List<String>> attr = (Map<String, List<String>>)map.get("conditions");
            for (Map.Entry<String, List<String>> elem : attr.entrySet()) {
                final ParametersSearch tempKey = RestController.enumValueOf(ParametersSearch.class, elem.getKey());
                if (tempKey != null) {
                    List<String> tempValue = new Vector<>();
                    for (String elemElem : elem.getValue()) {
                        tempValue.add(elemElem);
                    }
                    this.conditions.put(tempKey, tempValue);
                }
            }
        }
        if (map.containsKey("findCloseAndMergeCases")) {
            // The value must be a Boolean, or the cast fails.
            this.findCloseAndMergeCases = (boolean)map.get("findCloseAndMergeCases");
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.userType != null) {
            map.put("userType", this.userType.toString());
        }
        if (this.conditions != null) {
            Map<String, List<String>> conditionsMap = new HashMap<>();
            // Each condition list is copied without its null strings and keyed by the parameter's
            // toString form, so {P: ["a", null]} is written with the list ["a"].
            for (Map.Entry<ParametersSearch, List<String>> elem : this.conditions.entrySet()) {
                List<String> elemMap = new Vector<>();
                for (String elemElem : elem.getValue()) {
                    if (elemElem == null) { continue; }
                    elemMap.add(elemElem);
                }
                conditionsMap.put(elem.getKey().toString(), elemMap);
            }
            map.put("conditions", conditionsMap);
        }
        map.put("findCloseAndMergeCases", this.findCloseAndMergeCases);
        return map;
    }

    @Override
    public Value apply(String propertyName) {
        switch (propertyName) {
            case "userType":
                return Value.of(this.userType);
            case "findCloseAndMergeCases":
                return Value.of(this.findCloseAndMergeCases);
            // Conditions, and any other name, fall through to Value.of(false).
            default: return Value.of(false);
        }
    }
}
