/*
 * Holds one payment-method record as mutable fields and converts it to and from a flat
 * string-keyed map, for example when copying. Through the Function interface it also answers
 * lookups by field name with a script Value. The map constructor, toMap and apply each match the
 * same set of key strings. A key renamed or added in only one of them silently drops that field
 * from copies or lookups. toMap writes booleans as Boolean, Integers as Double, and enums and
 * dates as strings, and the map constructor reads back those same shapes.
 */
package com.belverex.api;

import com.belverex.csm.enums.GuaranteePayment;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.ChargeIssue;
import com.belverex.language.Currency;
import com.belverex.language.FriendlyType;
import com.belverex.language.PaymentSource;
import com.belverex.language.PaymentTerms;
import com.belverex.language.RecruitmentStatus;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Mutable, so a shared instance is seen changed by every holder after any setter call; the copy
 * constructor is the way to get an independent instance. The Function side lets script code read
 * fields by name without knowing the getters.
 */
public class PaymentMethodDto implements Function<String, Value> {

    /**
     * The nine primitive boolean flags in this class default to false and are written to the map
     * unconditionally, so a map from toMap always carries them, while every reference field is
     * written only when non-null.
     */
    private boolean creditCard;
    private boolean payPal;
    private boolean bankTransfer;
    private boolean payoneer;
    /**
     * Nullable; the map stores it under "payoneerId" only when set.
     */
    private String payoneerId;
    private boolean airwallex;
    /**
     * Kept separate from the general currency field below, so the two can hold different values.
     */
    private Currency airwallexCurrency;
    private String airwallexId;
    private String airwallexSwiftId;
    /**
     * Nullable Integer; carried in the map as a Double and rounded back to int when read, so whole
     * numbers survive a copy unchanged.
     */
    private Integer airwallexThreshold;
    private boolean ePayment;
    private boolean representative;
    private String email;
    private String beneficiaryName;
    private String beneficiaryAddress;
    private String bankName;
    private String bankAddress;
    private String iban;
    private String swift;
    private String webAddress;
    private String repDetails;
    private String documentPassword;
    /**
     * Each enum field below crosses the map as its toString text and is rebuilt by
     * RestController.enumValueOf when the map is read back.
     */
    private BeneficiaryType beneficiaryType;
    private PaymentTerms paymentTerms;
    private Currency currency;
    private PaymentSource paymentSource;
    private FriendlyType friendlyType;
    private boolean recommended;
    private GuaranteePayment guarantee;
    /**
     * Uses the same PaymentTerms enum as paymentTerms, but is stored and mapped under its own key
     * "invoiceTiming".
     */
    private PaymentTerms invoiceTiming;
    private RecruitmentStatus recruitmentStatus;
    /**
     * Dates cross the map as their toString text and are read back with LocalDate.parse from the
     * imported date library.
     */
    private LocalDate firstContactDate;
    private LocalDate lastContactDate;
    private LocalDate createDatePassword;
    /**
     * These Integer fields are nullable, unlike the primitive booleans, so "not set" is
     * distinguishable from zero and is left out of the map.
     */
    private Integer branchNumber;
    private Integer bankNumber;
    private Integer recruiterSubscriberId;
    private Integer uploaderSubscriberId;
    private boolean local;
    private String taxIdentification;
    private Integer deductionPercentage;
    private Integer guaranteeOfPaymentCap;
    private ChargeIssue chargeIssueEnum;
    private String chargeIssueComment;

    /**
     * Leaves every boolean false and every reference null; toMap on such an instance yields
     * exactly the nine boolean entries, all false.
     */
    public PaymentMethodDto() {
    }

    /**
     * Copies by writing the source to a map and reading it back, so every field goes through the
     * same conversions as any map input. A null copyDto throws NullPointerException at toMap.
     * Strings end up shared with the source rather than duplicated, and null fields stay null
     * because their keys are absent.
     */
    public PaymentMethodDto(PaymentMethodDto copyDto) {
        this(copyDto.toMap());
    }

    public boolean getCreditCard() {
        return this.creditCard;
    }

    public void setCreditCard(boolean creditCard) {
        this.creditCard = creditCard;
    }


    public boolean getPayPal() {
        return this.payPal;
    }

    public void setPayPal(boolean payPal) {
        this.payPal = payPal;
    }


    public boolean getBankTransfer() {
        return this.bankTransfer;
    }

    public void setBankTransfer(boolean bankTransfer) {
        this.bankTransfer = bankTransfer;
    }


    public boolean getPayoneer() {
        return this.payoneer;
    }

    public void setPayoneer(boolean payoneer) {
        this.payoneer = payoneer;
    }


    public String getPayoneerId() {
        return this.payoneerId;
    }

    public void setPayoneerId(String payoneerId) {
        this.payoneerId = payoneerId;
    }


    public boolean getAirwallex() {
        return this.airwallex;
    }

    public void setAirwallex(boolean airwallex) {
        this.airwallex = airwallex;
    }


    public Currency getAirwallexCurrency() {
        return this.airwallexCurrency;
    }

    public void setAirwallexCurrency(Currency airwallexCurrency) {
        this.airwallexCurrency = airwallexCurrency;
    }


    public String getAirwallexId() {
        return this.airwallexId;
    }

    public void setAirwallexId(String airwallexId) {
        this.airwallexId = airwallexId;
    }


    public String getAirwallexSwiftId() {
        return this.airwallexSwiftId;
    }

    public void setAirwallexSwiftId(String airwallexSwiftId) {
        this.airwallexSwiftId = airwallexSwiftId;
    }


    public Integer getAirwallexThreshold() {
        return this.airwallexThreshold;
    }

    public void setAirwallexThreshold(Integer airwallexThreshold) {
        this.airwallexThreshold = airwallexThreshold;
    }


    /**
     * The E is capitalised in the accessor names, but the map key and the apply name are both
     * "ePayment".
     */
    public boolean getEPayment() {
        return this.ePayment;
    }

    public void setEPayment(boolean ePayment) {
        this.ePayment = ePayment;
    }


    public boolean getRepresentative() {
        return this.representative;
    }

    public void setRepresentative(boolean representative) {
        this.representative = representative;
    }


    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getBeneficiaryName() {
        return this.beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }


    public String getBeneficiaryAddress() {
        return this.beneficiaryAddress;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }


    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public String getBankAddress() {
        return this.bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }


    public String getIban() {
        return this.iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }


    public String getSwift() {
        return this.swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }


    public String getWebAddress() {
        return this.webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }


    public String getRepDetails() {
        return this.repDetails;
    }

    public void setRepDetails(String repDetails) {
        this.repDetails = repDetails;
    }


    /**
     * Part of the same map and apply paths as every other String field, so its value appears in
     * toMap output and is returned by apply("documentPassword").
     */
    public String getDocumentPassword() {
        return this.documentPassword;
    }

    public void setDocumentPassword(String documentPassword) {
        this.documentPassword = documentPassword;
    }


    public BeneficiaryType getBeneficiaryType() {
        return this.beneficiaryType;
    }

    public void setBeneficiaryType(BeneficiaryType beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }


    public PaymentTerms getPaymentTerms() {
        return this.paymentTerms;
    }

    public void setPaymentTerms(PaymentTerms paymentTerms) {
        this.paymentTerms = paymentTerms;
    }


    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }


    public PaymentSource getPaymentSource() {
        return this.paymentSource;
    }

    public void setPaymentSource(PaymentSource paymentSource) {
        this.paymentSource = paymentSource;
    }


    public FriendlyType getFriendlyType() {
        return this.friendlyType;
    }

    public void setFriendlyType(FriendlyType friendlyType) {
        this.friendlyType = friendlyType;
    }


    public boolean getRecommended() {
        return this.recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }


    public GuaranteePayment getGuarantee() {
        return this.guarantee;
    }

    public void setGuarantee(GuaranteePayment guarantee) {
        this.guarantee = guarantee;
    }


    public PaymentTerms getInvoiceTiming() {
        return this.invoiceTiming;
    }

    public void setInvoiceTiming(PaymentTerms invoiceTiming) {
        this.invoiceTiming = invoiceTiming;
    }


    public RecruitmentStatus getRecruitmentStatus() {
        return this.recruitmentStatus;
    }

    public void setRecruitmentStatus(RecruitmentStatus recruitmentStatus) {
        this.recruitmentStatus = recruitmentStatus;
    }


    public LocalDate getFirstContactDate() {
        return this.firstContactDate;
    }

    public void setFirstContactDate(LocalDate firstContactDate) {
        this.firstContactDate = firstContactDate;
    }


    public LocalDate getLastContactDate() {
        return this.lastContactDate;
    }

    public void setLastContactDate(LocalDate lastContactDate) {
        this.lastContactDate = lastContactDate;
    }


    public LocalDate getCreateDatePassword() {
        return this.createDatePassword;
    }

    public void setCreateDatePassword(LocalDate createDatePassword) {
        this.createDatePassword = createDatePassword;
    }


    public Integer getBranchNumber() {
        return this.branchNumber;
    }

    public void setBranchNumber(Integer branchNumber) {
        this.branchNumber = branchNumber;
    }


    public Integer getBankNumber() {
        return this.bankNumber;
    }

    public void setBankNumber(Integer bankNumber) {
        this.bankNumber = bankNumber;
    }


    public Integer getRecruiterSubscriberId() {
        return this.recruiterSubscriberId;
    }

    public void setRecruiterSubscriberId(Integer recruiterSubscriberId) {
        this.recruiterSubscriberId = recruiterSubscriberId;
    }


    public Integer getUploaderSubscriberId() {
        return this.uploaderSubscriberId;
    }

    public void setUploaderSubscriberId(Integer uploaderSubscriberId) {
        this.uploaderSubscriberId = uploaderSubscriberId;
    }


    public boolean getLocal() {
        return this.local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }


    public String getTaxIdentification() {
        return this.taxIdentification;
    }

    public void setTaxIdentification(String taxIdentification) {
        this.taxIdentification = taxIdentification;
    }


    public Integer getDeductionPercentage() {
        return this.deductionPercentage;
    }

    public void setDeductionPercentage(Integer deductionPercentage) {
        this.deductionPercentage = deductionPercentage;
    }


    public Integer getGuaranteeOfPaymentCap() {
        return this.guaranteeOfPaymentCap;
    }

    public void setGuaranteeOfPaymentCap(Integer guaranteeOfPaymentCap) {
        this.guaranteeOfPaymentCap = guaranteeOfPaymentCap;
    }


    public ChargeIssue getChargeIssueEnum() {
        return this.chargeIssueEnum;
    }

    public void setChargeIssueEnum(ChargeIssue chargeIssueEnum) {
        this.chargeIssueEnum = chargeIssueEnum;
    }


    public String getChargeIssueComment() {
        return this.chargeIssueComment;
    }

    public void setChargeIssueComment(String chargeIssueComment) {
        this.chargeIssueComment = chargeIssueComment;
    }

    /**
     * Positional: arguments bind in exactly this order, which matches the field declaration order.
     * Reordering or inserting a parameter compiles at any call site whose neighbouring types
     * match, for example swapping two adjacent String or boolean arguments, but assigns the values
     * to the wrong fields.
     */
    public PaymentMethodDto(
            boolean creditCard,
            boolean payPal,
            boolean bankTransfer,
            boolean payoneer,
            String payoneerId,
            boolean airwallex,
            Currency airwallexCurrency,
            String airwallexId,
            String airwallexSwiftId,
            Integer airwallexThreshold,
            boolean ePayment,
            boolean representative,
            String email,
            String beneficiaryName,
            String beneficiaryAddress,
            String bankName,
            String bankAddress,
            String iban,
            String swift,
            String webAddress,
            String repDetails,
            String documentPassword,
            BeneficiaryType beneficiaryType,
            PaymentTerms paymentTerms,
            Currency currency,
            PaymentSource paymentSource,
            FriendlyType friendlyType,
            boolean recommended,
            GuaranteePayment guarantee,
            PaymentTerms invoiceTiming,
            RecruitmentStatus recruitmentStatus,
            LocalDate firstContactDate,
            LocalDate lastContactDate,
            LocalDate createDatePassword,
            Integer branchNumber,
            Integer bankNumber,
            Integer recruiterSubscriberId,
            Integer uploaderSubscriberId,
            boolean local,
            String taxIdentification,
            Integer deductionPercentage,
            Integer guaranteeOfPaymentCap,
            ChargeIssue chargeIssueEnum,
            String chargeIssueComment
    ) {

        // Plain assignment with no validation or conversion, so nulls are accepted for every
        // reference field and stored as given.
        this.creditCard = creditCard;
        this.payPal = payPal;
        this.bankTransfer = bankTransfer;
        this.payoneer = payoneer;

        this.payoneerId = payoneerId;

        this.airwallex = airwallex;
        this.airwallexCurrency = airwallexCurrency;
        this.airwallexId = airwallexId;
        this.airwallexSwiftId = airwallexSwiftId;
        this.airwallexThreshold = airwallexThreshold;

        this.ePayment = ePayment;
        this.representative = representative;
        this.email = email;
        this.beneficiaryName = beneficiaryName;
        this.beneficiaryAddress = beneficiaryAddress;
        this.bankName = bankName;
        this.bankAddress = bankAddress;
        this.iban = iban;
        this.swift = swift;
        this.webAddress = webAddress;
        this.repDetails = repDetails;
        this.documentPassword = documentPassword;
        this.beneficiaryType = beneficiaryType;
        this.paymentTerms = paymentTerms;
        this.currency = currency;
        this.paymentSource = paymentSource;
        this.friendlyType = friendlyType;
        this.recommended = recommended;
        this.guarantee = guarantee;
        this.invoiceTiming = invoiceTiming;

        this.recruitmentStatus = recruitmentStatus;
        this.firstContactDate = firstContactDate;
        this.lastContactDate = lastContactDate;
        this.createDatePassword = createDatePassword;
        this.branchNumber = branchNumber;
        this.bankNumber = bankNumber;
        this.recruiterSubscriberId = recruiterSubscriberId;
        this.uploaderSubscriberId = uploaderSubscriberId;

        this.local = local;
        this.taxIdentification = taxIdentification;
        this.deductionPercentage = deductionPercentage;
        this.guaranteeOfPaymentCap = guaranteeOfPaymentCap;
        this.chargeIssueEnum = chargeIssueEnum;
        this.chargeIssueComment = chargeIssueComment;

    }


    /**
     * Only keys present in the map are applied. A missing key leaves that field at its default,
     * false or null, so a partial map gives a partially filled record. Values must have the shapes
     * toMap writes: Boolean for flags, String for text, enum and date keys, and Double for integer
     * keys. A different type, such as an Integer under an integer key, throws ClassCastException.
     * A present key mapped to null throws NullPointerException for the boolean and integer fields,
     * where the cast unboxes.
     */
    public PaymentMethodDto(Map<String, Object> map) {
        if (map.containsKey("creditCard")) {
            // The cast to primitive boolean checks that the value is a Boolean and then unboxes
            // it.
            this.creditCard = (boolean) map.get("creditCard");
        }
        if (map.containsKey("payPal")) {
            this.payPal = (boolean) map.get("payPal");
        }
        if (map.containsKey("bankTransfer")) {
            this.bankTransfer = (boolean) map.get("bankTransfer");
        }
        if (map.containsKey("payoneer")) {
            this.payoneer = (boolean) map.get("payoneer");
        }
        if (map.containsKey("payoneerId")) {
            this.payoneerId = (String) map.get("payoneerId");
        }
        if (map.containsKey("airwallex")) {
            this.airwallex = (boolean) map.get("airwallex");
        }
        if (map.containsKey("airwallexCurrency")) {
            // The raw value must be a String. Converting it to a constant is left to
            // RestController.enumValueOf, the same helper used for every enum key here.
            this.airwallexCurrency = RestController.enumValueOf(Currency.class, (String) map.get("airwallexCurrency"));
        }
        if (map.containsKey("airwallexId")) {
            this.airwallexId = (String) map.get("airwallexId");
        }
        if (map.containsKey("airwallexSwiftId")) {
            this.airwallexSwiftId = (String) map.get("airwallexSwiftId");
        }
        if (map.containsKey("airwallexThreshold")) {
            // Math.round rounds half up and returns a long, which is then narrowed to int. For
            // example, 2500.0 gives 2500, 12.5 gives 13 and -0.5 gives 0. A value beyond the int
            // range keeps only the low 32 bits, so 3.0E9 becomes -1294967296.
            this.airwallexThreshold = (int) Math.round((double) map.get("airwallexThreshold"));
        }
        if (map.containsKey("ePayment")) {
            this.ePayment = (boolean) map.get("ePayment");
        }
        if (map.containsKey("representative")) {
            this.representative = (boolean) map.get("representative");
        }
        if (map.containsKey("email")) {
            this.email = (String) map.get("email");
        }
        if (map.containsKey("beneficiaryName")) {
            this.beneficiaryName = (String) map.get("beneficiaryName");
        }
        if (map.containsKey("beneficiaryAddress")) {
            this.beneficiaryAddress = (String) map.get("beneficiaryAddress");
        }
        if (map.containsKey("bankName")) {
            this.bankName = (String) map.get("bankName");
        }
        if (map.containsKey("bankAddress")) {
            this.bankAddress = (String) map.get("bankAddress");
        }
        if (map.containsKey("iban")) {
            this.iban = (String) map.get("iban");
        }
        if (map.containsKey("swift")) {
            this.swift = (String) map.get("swift");
        }
        if (map.containsKey("webAddress")) {
            this.webAddress = (String) map.get("webAddress");
        }
        if (map.containsKey("repDetails")) {
            this.repDetails = (String) map.get("repDetails");
        }
        if (map.containsKey("documentPassword")) {
            // Read like any other text key: a plain String cast, with no decoding.
            this.documentPassword = (String) map.get("documentPassword");
        }
        if (map.containsKey("beneficiaryType")) {
            this.beneficiaryType = RestController.enumValueOf(BeneficiaryType.class, (String) map.get("beneficiaryType"));
        }
        if (map.containsKey("paymentTerms")) {
            this.paymentTerms = RestController.enumValueOf(PaymentTerms.class, (String) map.get("paymentTerms"));
        }
        if (map.containsKey("currency")) {
            this.currency = RestController.enumValueOf(Currency.class, (String) map.get("currency"));
        }
        if (map.containsKey("paymentSource")) {
            this.paymentSource = RestController.enumValueOf(PaymentSource.class, (String) map.get("paymentSource"));
        }
        if (map.containsKey("friendlyType")) {
            this.friendlyType = RestController.enumValueOf(FriendlyType.class, (String) map.get("friendlyType"));
        }
        if (map.containsKey("recommended")) {
            this.recommended = (boolean) map.get("recommended");
        }
        if (map.containsKey("guarantee")) {
            this.guarantee = RestController.enumValueOf(GuaranteePayment.class, (String) map.get("guarantee"));
        }
        if (map.containsKey("invoiceTiming")) {
            // Converted with the same PaymentTerms class as paymentTerms, so both keys accept the
            // same set of strings.
            this.invoiceTiming = RestController.enumValueOf(PaymentTerms.class, (String) map.get("invoiceTiming"));
        }

        if (map.containsKey("recruitmentStatus")) {
            this.recruitmentStatus = RestController.enumValueOf(RecruitmentStatus.class, (String) map.get("recruitmentStatus"));
        }
        if (map.containsKey("firstContactDate")) {
            // The value must be a String in whatever form LocalDate.parse accepts. Within this
            // class, that string comes from toString in toMap.
            this.firstContactDate = LocalDate.parse((String) map.get("firstContactDate"));
        }
        if (map.containsKey("lastContactDate")) {
            this.lastContactDate = LocalDate.parse((String) map.get("lastContactDate"));
        }
        if (map.containsKey("createDatePassword")) {
            this.createDatePassword = LocalDate.parse((String) map.get("createDatePassword"));
        }
        if (map.containsKey("branchNumber")) {
            // Same round-then-narrow conversion as airwallexThreshold, so 7.0 gives 7 and 6.5
            // gives 7.
            this.branchNumber = (int) Math.round((double) map.get("branchNumber"));
        }
        if (map.containsKey("bankNumber")) {
            this.bankNumber = (int) Math.round((double) map.get("bankNumber"));
        }
        if (map.containsKey("recruiterSubscriberId")) {
            this.recruiterSubscriberId = (int) Math.round((double) map.get("recruiterSubscriberId"));
        }
        if (map.containsKey("uploaderSubscriberId")) {
            this.uploaderSubscriberId = (int) Math.round((double) map.get("uploaderSubscriberId"));
        }
        if (map.containsKey("local")) {
            this.local = (boolean) map.get("local");
        }
        if (map.containsKey("taxIdentification")) {
            this.taxIdentification = (String) map.get("taxIdentification");
        }
        if (map.containsKey("deductionPercentage")) {
            // Rounded like the other integer keys, so a fractional input such as 12.4 is stored as
            // 12 with no error.
            this.deductionPercentage = (int) Math.round((double) map.get("deductionPercentage"));
        }
        if (map.containsKey("guaranteeOfPaymentCap")) {
            this.guaranteeOfPaymentCap = (int) Math.round((double) map.get("guaranteeOfPaymentCap"));
        }
        if (map.containsKey("chargeIssueEnum")) {
            this.chargeIssueEnum = RestController.enumValueOf(ChargeIssue.class, (String) map.get("chargeIssueEnum"));
        }
        if (map.containsKey("chargeIssueComment")) {
            // Last key read. Keys in the map that match none of the checks above are ignored
            // without error.
            this.chargeIssueComment = (String) map.get("chargeIssueComment");
        }

    }


    /**
     * Builds a new HashMap on every call, so callers may change the result without touching this
     * object, and iteration order is not defined. Booleans are always written. Every nullable
     * field is written only when non-null, so the map constructor, seeing the key absent, leaves
     * that field null. Integers are widened to Double and enums and dates are turned into strings,
     * which are the shapes the map constructor expects.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("creditCard", this.creditCard);
        map.put("payPal", this.payPal);
        map.put("bankTransfer", this.bankTransfer);
        map.put("payoneer", this.payoneer);

        // Reading the field into a local once before the null test is the pattern used for every
        // nullable field in this method.
        String payoneerId = this.payoneerId;
        if (payoneerId != null) {
            map.put("payoneerId", payoneerId);

        }
        map.put("airwallex", this.airwallex);

        Currency airwallexCurrency = this.airwallexCurrency;
        if (airwallexCurrency != null) {
            // Stored as text, so the map holds plain strings rather than enum objects; the map
            // constructor turns this text back into a constant.
            map.put("airwallexCurrency", airwallexCurrency.toString());

        }
        String airwallexId = this.airwallexId;
        if (airwallexId != null) {
            map.put("airwallexId", airwallexId);

        }
        String airwallexSwiftId = this.airwallexSwiftId;
        if (airwallexSwiftId != null) {
            map.put("airwallexSwiftId", airwallexSwiftId);

        }
        Integer airwallexThreshold = this.airwallexThreshold;
        if (airwallexThreshold != null) {
            // The Integer is unboxed and widened to double. Every int value is exactly
            // representable as a double, so the round trip back through Math.round returns the
            // same number, for example 2147483647 stays 2147483647.
            map.put("airwallexThreshold", (double) airwallexThreshold);

        }
        map.put("ePayment", this.ePayment);
        map.put("representative", this.representative);

        String email = this.email;
        if (email != null) {
            map.put("email", email);

        }
        String beneficiaryName = this.beneficiaryName;
        if (beneficiaryName != null) {
            map.put("beneficiaryName", beneficiaryName);

        }
        String beneficiaryAddress = this.beneficiaryAddress;
        if (beneficiaryAddress != null) {
            map.put("beneficiaryAddress", beneficiaryAddress);

        }
        String bankName = this.bankName;
        if (bankName != null) {
            map.put("bankName", bankName);

        }
        String bankAddress = this.bankAddress;
        if (bankAddress != null) {
            map.put("bankAddress", bankAddress);

        }
        String iban = this.iban;
        if (iban != null) {
            map.put("iban", iban);

        }
        String swift = this.swift;
        if (swift != null) {
            map.put("swift", swift);

        }
        String webAddress = this.webAddress;
        if (webAddress != null) {
            map.put("webAddress", webAddress);

        }
        String repDetails = this.repDetails;
        if (repDetails != null) {
            map.put("repDetails", repDetails);

        }
        String documentPassword = this.documentPassword;
        if (documentPassword != null) {
            // Copied into the map like any other non-null String, so any consumer of toMap output
            // receives it.
            map.put("documentPassword", documentPassword);

        }
        BeneficiaryType beneficiaryType = this.beneficiaryType;
        if (beneficiaryType != null) {
            map.put("beneficiaryType", beneficiaryType.toString());

        }
        PaymentTerms paymentTerms = this.paymentTerms;
        if (paymentTerms != null) {
            map.put("paymentTerms", paymentTerms.toString());

        }
        Currency currency = this.currency;
        if (currency != null) {
            map.put("currency", currency.toString());

        }
        PaymentSource paymentSource = this.paymentSource;
        if (paymentSource != null) {
            map.put("paymentSource", paymentSource.toString());

        }
        FriendlyType friendlyType = this.friendlyType;
        if (friendlyType != null) {
            map.put("friendlyType", friendlyType.toString());

        }
        // Primitive, so written even when false, which keeps the key present in every map produced
        // here.
        map.put("recommended", this.recommended);

        GuaranteePayment guarantee = this.guarantee;
        if (guarantee != null) {
            map.put("guarantee", guarantee.toString());

        }
        PaymentTerms invoiceTiming = this.invoiceTiming;
        if (invoiceTiming != null) {
            map.put("invoiceTiming", invoiceTiming.toString());

        }

        RecruitmentStatus recruitmentStatus = this.recruitmentStatus;
        if (recruitmentStatus != null) {
            map.put("recruitmentStatus", recruitmentStatus.toString());

        }
        LocalDate firstContactDate = this.firstContactDate;
        if (firstContactDate != null) {
            // Written with toString so the map holds text that the map constructor can pass to
            // LocalDate.parse.
            map.put("firstContactDate", firstContactDate.toString());

        }
        LocalDate lastContactDate = this.lastContactDate;
        if (lastContactDate != null) {
            map.put("lastContactDate", lastContactDate.toString());

        }
        LocalDate createDatePassword = this.createDatePassword;
        if (createDatePassword != null) {
            map.put("createDatePassword", createDatePassword.toString());

        }
        Integer branchNumber = this.branchNumber;
        if (branchNumber != null) {
            // Same widening as airwallexThreshold; the null check above prevents an unboxing
            // NullPointerException.
            map.put("branchNumber", (double) branchNumber);

        }
        Integer bankNumber = this.bankNumber;
        if (bankNumber != null) {
            map.put("bankNumber", (double) bankNumber);

        }
        Integer recruiterSubscriberId = this.recruiterSubscriberId;
        if (recruiterSubscriberId != null) {
            map.put("recruiterSubscriberId", (double) recruiterSubscriberId);

        }
        Integer uploaderSubscriberId = this.uploaderSubscriberId;
        if (uploaderSubscriberId != null) {
            map.put("uploaderSubscriberId", (double) uploaderSubscriberId);

        }
        // Last of the nine unconditional boolean entries.
        map.put("local", this.local);

        String taxIdentification = this.taxIdentification;
        if (taxIdentification != null) {
            map.put("taxIdentification", taxIdentification);

        }
        Integer deductionPercentage = this.deductionPercentage;
        if (deductionPercentage != null) {
            // Same Integer-to-Double widening; the map constructor rounds it back to int.
            map.put("deductionPercentage", (double) deductionPercentage);

        }
        Integer guaranteeOfPaymentCap = this.guaranteeOfPaymentCap;
        if (guaranteeOfPaymentCap != null) {
            map.put("guaranteeOfPaymentCap", (double) guaranteeOfPaymentCap);

        }
        ChargeIssue chargeIssueEnum = this.chargeIssueEnum;
        if (chargeIssueEnum != null) {
            // Written under the key "chargeIssueEnum", matching the field name rather than the
            // ChargeIssue type name.
            map.put("chargeIssueEnum", chargeIssueEnum.toString());

        }
        String chargeIssueComment = this.chargeIssueComment;
        if (chargeIssueComment != null) {
            map.put("chargeIssueComment", chargeIssueComment);

        }

        // For a record with every field set, the map holds one entry per field, 44 in all.
        return map;
    }


    /**
     * Returns the field named by the argument, wrapped with Value.of, so the argument strings
     * match the map keys exactly. Fields are passed in their declared types, so Integers go in as
     * Integer and enums and dates as objects, unlike toMap, which turns them into Double and
     * strings. A null argument throws NullPointerException from the String switch.
     */
    @Override
    public Value apply(String value) {
        // The String switch compares with equals, so lookups are case-sensitive: "Email" does not
        // match "email" and falls to the default.
        switch (value) {
            case "creditCard":
                return Value.of(this.creditCard);
            case "payPal":
                return Value.of(this.payPal);
            case "bankTransfer":
                return Value.of(this.bankTransfer);
            case "payoneer":
                return Value.of(this.payoneer);
            case "payoneerId":
                return Value.of(this.payoneerId);
            case "airwallex":
                return Value.of(this.airwallex);
            case "airwallexCurrency":
                return Value.of(this.airwallexCurrency);
            case "airwallexId":
                return Value.of(this.airwallexId);
            case "airwallexSwiftId":
                return Value.of(this.airwallexSwiftId);
            case "airwallexThreshold":
                // Nullable fields are handed to Value.of as they are, so an unset Integer or
                // String reaches it as null; how null is wrapped is decided inside Value.
                return Value.of(this.airwallexThreshold);
            case "ePayment":
                return Value.of(this.ePayment);
            case "representative":
                return Value.of(this.representative);
            case "email":
                return Value.of(this.email);
            case "beneficiaryName":
                return Value.of(this.beneficiaryName);
            case "beneficiaryAddress":
                return Value.of(this.beneficiaryAddress);
            case "bankName":
                return Value.of(this.bankName);
            case "bankAddress":
                return Value.of(this.bankAddress);
            case "iban":
                return Value.of(this.iban);
            case "swift":
                return Value.of(this.swift);
            case "webAddress":
                return Value.of(this.webAddress);
            case "repDetails":
                return Value.of(this.repDetails);
            case "documentPassword":
                return Value.of(this.documentPassword);
            case "beneficiaryType":
                return Value.of(this.beneficiaryType);
            case "paymentTerms":
                return Value.of(this.paymentTerms);
            case "currency":
                return Value.of(this.currency);
            case "paymentSource":
                return Value.of(this.paymentSource);
            case "friendlyType":
                return Value.of(this.friendlyType);
            case "recommended":
                return Value.of(this.recommended);
            case "guarantee":
                return Value.of(this.guarantee);
            case "invoiceTiming":
                return Value.of(this.invoiceTiming);
            case "recruitmentStatus":
                return Value.of(this.recruitmentStatus);
            case "firstContactDate":
                return Value.of(this.firstContactDate);
            case "lastContactDate":
                return Value.of(this.lastContactDate);
            case "createDatePassword":
                return Value.of(this.createDatePassword);
            case "branchNumber":
                return Value.of(this.branchNumber);
            case "bankNumber":
                return Value.of(this.bankNumber);
            case "recruiterSubscriberId":
                return Value.of(this.recruiterSubscriberId);
            case "uploaderSubscriberId":
                return Value.of(this.uploaderSubscriberId);
            case "local":
                // Like the other primitive flags, this one is autoboxed when passed, so it never
                // reaches Value.of as null.
                return Value.of(this.local);
            case "taxIdentification":
                return Value.of(this.taxIdentification);
            case "deductionPercentage":
                return Value.of(this.deductionPercentage);
            case "guaranteeOfPaymentCap":
                return Value.of(this.guaranteeOfPaymentCap);
            case "chargeIssueEnum":
                return Value.of(this.chargeIssueEnum);
            case "chargeIssueComment":
                return Value.of(this.chargeIssueComment);
            // Any unrecognised name returns the same result as a boolean field that is false. A
            // caller cannot tell a misspelled key from a real false value, so a field added to the
            // class must also get its own case here.
            default:
                return Value.of(false);
        }
    }
}
