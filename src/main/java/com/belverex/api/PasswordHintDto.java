/*
 * Carries a password hint together with a date, an MFA flag and SSO registration details, and
 * converts it to and from a string-keyed map and per-key Value lookups. toMap writes requiresMFA
 * every time, but every other field only when it is non-null. The map constructor sets a field
 * only when its key is present, so a null field survives a round trip as a missing key. The copy
 * constructor goes through toMap and back, so a null argument throws NullPointerException.
 */
package com.belverex.api;

import com.belverex.data.ClientRegistrationTypeEnum;
import com.belverex.language.PasswordHint;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PasswordHintDto implements Function<String, Value> {
    private PasswordHint hint;
    private LocalDate date;
    private boolean requiresMFA;
    private String ssoRegistrationName;
    private ClientRegistrationTypeEnum ssoRegistrationType;

    public PasswordHintDto() {
    }

    public PasswordHintDto(PasswordHintDto passwordHintDto) {
        this(passwordHintDto.toMap());
    }

    public PasswordHint getHint() {
        return this.hint;
    }

    public void setHint(PasswordHint hint) {
        this.hint = hint;
    }

    public LocalDate getDate() {
        return this.date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public boolean getRequiresMFA() {
        return this.requiresMFA;
    }

    public void setRequiresMFA(boolean requiresMFA) {
        this.requiresMFA = requiresMFA;
    }

    public String getSsoRegistrationName() {
        return this.ssoRegistrationName;
    }

    public void setSsoRegistrationName(String ssoRegistrationName) {
        this.ssoRegistrationName = ssoRegistrationName;
    }

    public ClientRegistrationTypeEnum getSsoRegistrationType() {
        return this.ssoRegistrationType;
    }

    public void setSsoRegistrationType(ClientRegistrationTypeEnum ssoRegistrationType) {
        this.ssoRegistrationType = ssoRegistrationType;
    }

    /**
     * Unknown keys fall through to Value.of(false), the same call a false requiresMFA makes. A
     * caller therefore cannot tell a misspelt key from an unset flag. A null key throws
     * NullPointerException from the switch.
     */
    @Override
    public Value apply(String key) {
        switch (key) {
            case "hint":
                return Value.of(this.hint);
            case "date":
                return Value.of(this.date);
            case "requiresMFA":
                return Value.of(this.requiresMFA);
            case "ssoRegistrationName":
                return Value.of(this.ssoRegistrationName);
            case "ssoRegistrationType":
                return Value.of(this.ssoRegistrationType);
            default:
                return Value.of(false);
        }
    }

    /**
     * Expects the string forms toMap writes. hint and ssoRegistrationType are enum text read
     * through RestController.enumValueOf, and date is text for LocalDate.parse. requiresMFA must
     * be a Boolean, and a present key with a null value makes its unboxing throw
     * NullPointerException.
     */
    public PasswordHintDto(Map<String, Object> map) {
        if (map.containsKey("hint"))
            this.hint = RestController.enumValueOf(PasswordHint.class, (String) map.get("hint"));
        if (map.containsKey("date"))
            this.date = LocalDate.parse((String) map.get("date"));
        if (map.containsKey("requiresMFA"))
            this.requiresMFA = (boolean) map.get("requiresMFA");
        if (map.containsKey("ssoRegistrationName"))
            this.ssoRegistrationName = (String) map.get("ssoRegistrationName");
        if (map.containsKey("ssoRegistrationType"))
            this.ssoRegistrationType = RestController.enumValueOf(ClientRegistrationTypeEnum.class, (String) map.get("ssoRegistrationType"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.hint != null)
            map.put("hint", this.hint.toString());
        if (this.date != null)
            map.put("date", this.date.toString());
        // Written even when false, so a map from toMap always has the requiresMFA key.
        map.put("requiresMFA", this.requiresMFA);
        if (this.ssoRegistrationName != null)
            map.put("ssoRegistrationName", this.ssoRegistrationName);
        if (this.ssoRegistrationType != null)
            map.put("ssoRegistrationType", this.ssoRegistrationType.toString());
        return map;
    }

    /**
     * Stores the arguments as given, with no checks.
     */
    public PasswordHintDto(PasswordHint hint, LocalDate date, boolean requiresMFA, String ssoRegistrationName, ClientRegistrationTypeEnum ssoRegistrationType) {
        this.hint = hint;
        this.date = date;
        this.requiresMFA = requiresMFA;
        this.ssoRegistrationName = ssoRegistrationName;
        this.ssoRegistrationType = ssoRegistrationType;
    }
}
