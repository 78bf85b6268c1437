/*
 * Holds four enum-valued settings and moves them between three forms: typed fields, a string-keyed
 * map of their string forms, and script values looked up by key. The map constructor and toMap
 * work as a pair for whichever fields are set. toMap writes each non-null field's toString under
 * its field name, and the map constructor parses each present key back through
 * RestController.enumValueOf. The copying constructor depends on that pair, so a new field needs
 * matching entries in apply, toMap and the map constructor.
 */
package com.belverex.api;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.PolicyOwnerValidityEnum;
import com.belverex.accounts.SelectorEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsuranceIdFieldsDto implements Function<String, ADScript.Value> {

    private InsuranceIdFieldsEnum insuranceIdFields;
    private SelectorEnum returnLink;
    private SelectorEnum screenInput;
    private PolicyOwnerValidityEnum policyOwnerValidity;

    public InsuranceIdFieldsDto() {}

    /**
     * Exposes fields to scripts by name. An unrecognised key yields a false value rather than an
     * error, so a misspelt key in a script reads as false.
     */
    @Override
    public ADScript.Value apply(String key) {
        return switch (key) {
            case "insuranceIdFields" -> ADScript.Value.of(insuranceIdFields);
            case "returnLink" -> ADScript.Value.of(returnLink);
            case "screenInput" -> ADScript.Value.of(screenInput);
            case "policyOwnerValidity" -> ADScript.Value.of(policyOwnerValidity);
            default -> ADScript.Value.of(false);
        };
    }

    /**
     * Copying constructor
     */
    public InsuranceIdFieldsDto(InsuranceIdFieldsDto source) {
        // Copies by serialising the source with toMap and parsing the result back, so fields that
        // were null stay null and each enum is rebuilt from its toString text.
        this(source.toMap());
    }

    public InsuranceIdFieldsEnum getInsuranceIdFields() {
        return insuranceIdFields;
    }

    public void setInsuranceIdFields(InsuranceIdFieldsEnum insuranceIdFields) {
        this.insuranceIdFields = insuranceIdFields;
    }

    public SelectorEnum getReturnLink() {
        return returnLink;
    }

    public void setReturnLink(SelectorEnum returnLink) {
        this.returnLink = returnLink;
    }

    public SelectorEnum getScreenInput() {
        return screenInput;
    }

    public void setScreenInput(SelectorEnum screenInput) {
        this.screenInput = screenInput;
    }

    public PolicyOwnerValidityEnum getPolicyOwnerValidity() {
        return policyOwnerValidity;
    }

    public void setPolicyOwnerValidity(PolicyOwnerValidityEnum policyOwnerValidity) {
        this.policyOwnerValidity = policyOwnerValidity;
    }

    public InsuranceIdFieldsDto(InsuranceIdFieldsEnum insuranceIdFields, SelectorEnum returnLink, SelectorEnum screenInput, PolicyOwnerValidityEnum policyOwnerValidity) {
        this.insuranceIdFields = insuranceIdFields;
        this.returnLink = returnLink;
        this.screenInput = screenInput;
        this.policyOwnerValidity = policyOwnerValidity;
    }

    /**
     * Keys missing from the map leave their field null. A value present under a key must be a
     * String, or the cast throws ClassCastException.
     */
    public InsuranceIdFieldsDto(Map<String, Object> map) {
        if(map.containsKey("insuranceIdFields")) {
            this.insuranceIdFields = RestController.enumValueOf(InsuranceIdFieldsEnum.class, (String) map.get("insuranceIdFields"));
        }
        if(map.containsKey("returnLink")) {
            this.returnLink = RestController.enumValueOf(SelectorEnum.class, (String) map.get("returnLink"));
        }
        if(map.containsKey("screenInput")) {
            this.screenInput = RestController.enumValueOf(SelectorEnum.class, (String) map.get("screenInput"));
        }
        if(map.containsKey("policyOwnerValidity")) {
            this.policyOwnerValidity = RestController.enumValueOf(PolicyOwnerValidityEnum.class, (String) map.get("policyOwnerValidity"));
        }
    }

    /**
     * Null fields are left out rather than stored as null, so a fresh no-argument instance
     * produces an empty map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> ret = new HashMap<>();
        if(insuranceIdFields != null) {
            ret.put("insuranceIdFields", insuranceIdFields.toString());
        }
        if(returnLink != null) {
            ret.put("returnLink", returnLink.toString());
        }
        if(screenInput != null) {
            ret.put("screenInput", screenInput.toString());
        }
        if(policyOwnerValidity != null) {
            ret.put("policyOwnerValidity", policyOwnerValidity.toString());
        }
        return ret;
    }
}
