/*
 * Carries claim payment details: appointment, company and bank ids, bank account strings, an
 * account type enum and a nested profile. It converts between typed fields, a string-keyed map and
 * script Values, and reaches into the nested ProfileRevisionDto through that class's own map
 * constructor, toMap and apply. The copy constructor round-trips through toMap, so the copy gets
 * its own profile object built from the source's map rather than sharing it. Ints travel as
 * doubles, the enum as its toString text, and strings unchanged.
 */
package com.belverex.api;

import com.belverex.language.BankAccountType;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ClaimDetailsDto implements Function<String, Value>  {
    /**
     * Int ids stay 0 when absent from the map, and toMap always writes them, so after a round trip
     * a missing id and 0 can't be told apart.
     */
    private int appointmentId;
    private int companyId;
    private int bankId;
    private String branch;
    private String accountNumber;
    private String accountHolder;
    private BankAccountType accountTypeEnum;
    private String bankName;
    private String bankNumber;
    private String codeNumber;
    private String branchNumber;
    /**
     * May be null; toMap then leaves it out, and apply answers false for every profile_ key.
     */
    private ProfileRevisionDto profile;

    public ClaimDetailsDto() {
    }

    /**
     * Copies by serialising to a map and reading it back, so the enum and profile must survive
     * that trip for the copy to match the source.
     */
    public ClaimDetailsDto(ClaimDetailsDto model) {
        this(model.toMap());
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public BankAccountType getAccountTypeEnum() {
        return accountTypeEnum;
    }

    public void setAccountTypeEnum(BankAccountType accountTypeEnum) {
        this.accountTypeEnum = accountTypeEnum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getBranchNumber() {
        return branchNumber;
    }

    public void setBranchNumber(String branchNumber) {
        this.branchNumber = branchNumber;
    }

    public ProfileRevisionDto getProfile() {
        return profile;
    }

    public void setProfile(ProfileRevisionDto profile) {
        this.profile = profile;
    }

    /**
     * Stores the profile reference as given, so caller and object share it, unlike with the copy
     * constructor.
     */
    public ClaimDetailsDto(int appointmentId, int companyId, int bankId, String branch, String accountNumber, String accountHolder, BankAccountType accountTypeEnum, String bankName, String bankNumber, String codeNumber, String branchNumber, ProfileRevisionDto profile) {
        this.appointmentId = appointmentId;
        this.companyId = companyId;
        this.bankId = bankId;
        this.branch = branch;
        this.accountNumber = accountNumber;
        this.accountHolder = accountHolder;
        this.accountTypeEnum = accountTypeEnum;
        this.bankName = bankName;
        this.bankNumber = bankNumber;
        this.codeNumber = codeNumber;
        this.branchNumber = branchNumber;
        this.profile = profile;
    }

    /**
     * Reads only the keys that are present. Numbers must be Double and are rounded with
     * Math.round, so 41.6 becomes 42; other types fail the cast.
     */
    public ClaimDetailsDto(Map<String, Object> map) {
        if (map.containsKey("appointmentId"))
            this.appointmentId = (int) Math.round(((Double) map.get("appointmentId")));
        if (map.containsKey("companyId"))
            this.companyId = (int) Math.round(((Double) map.get("companyId")));
        if (map.containsKey("bankId"))
            this.bankId = (int) Math.round(((Double) map.get("bankId")));
        if (map.containsKey("branch"))
            this.branch = (String) map.get("branch");
        if (map.containsKey("accountNumber"))
            this.accountNumber = (String) map.get("accountNumber");
        if (map.containsKey("accountHolder"))
            this.accountHolder = (String) map.get("accountHolder");
        if (map.containsKey("accountTypeEnum"))
            this.accountTypeEnum = RestController.enumValueOf(BankAccountType.class, (String) map.get("accountTypeEnum"));
        if (map.containsKey("bankName"))
            this.bankName = (String) map.get("bankName");
        if (map.containsKey("bankNumber"))
            this.bankNumber = (String) map.get("bankNumber");
        if (map.containsKey("codeNumber"))
            this.codeNumber = (String) map.get("codeNumber");
        if (map.containsKey("branchNumber"))
            this.branchNumber = (String) map.get("branchNumber");
        if (map.containsKey("profile"))
            this.profile = new ProfileRevisionDto((Map<String, Object>) map.get("profile"));
    }

    /**
     * Returns a new map holding the ids as doubles and each non-null reference field; the profile
     * nests as its own map, which the map constructor turns back into a ProfileRevisionDto.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("appointmentId", (double) appointmentId);
        result.put("companyId", (double) companyId);
        result.put("bankId", (double) bankId);
        if (branch != null) result.put("branch", branch);
        if (accountNumber != null) result.put("accountNumber", accountNumber);
        if (accountHolder != null) result.put("accountHolder", accountHolder);
        if (accountTypeEnum != null) result.put("accountTypeEnum", accountTypeEnum.toString());
        if (bankName != null) result.put("bankName", bankName);
        if (bankNumber != null) result.put("bankNumber", bankNumber);
        if (codeNumber != null) result.put("codeNumber", codeNumber);
        if (branchNumber != null) result.put("branchNumber", branchNumber);
        if (profile != null) result.put("profile", profile.toMap());
        return result;
    }

    /**
     * Top-level fields are matched first; profile has no case of its own, so the bare key
     * "profile" returns false.
     */
    public Value apply(String key) {
        switch(key) {
            case "appointmentId" : return Value.of(appointmentId);
            case "companyId" : return Value.of(companyId);
            case "bankId" : return Value.of(bankId);
            case "branch" : return Value.of(branch);
            case "accountNumber" : return Value.of(accountNumber);
            case "accountHolder" : return Value.of(accountHolder);
            case "accountTypeEnum" : return Value.of(accountTypeEnum);
            case "bankName" : return Value.of(bankName);
            case "bankNumber" : return Value.of(bankNumber);
            case "codeNumber" : return Value.of(codeNumber);
            case "branchNumber" : return Value.of(branchNumber);
        }
        // A key such as profile_x is forwarded to the profile as x, with the eight-character
        // prefix stripped; with no profile it gives false, like any unknown key.
        if (key.startsWith("profile_"))
            return profile == null ? Value.of(false) : profile.apply(key.substring("profile_".length()));
        return Value.of(false);
    }
}
