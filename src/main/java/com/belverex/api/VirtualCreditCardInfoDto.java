/*
 * Describes one virtual card and converts it between typed fields, a string-keyed map and script
 * lookups by name. The card has identifiers, a state, amounts and limits with their currencies,
 * raw and formatted card details, and an expiry. toMap always writes the numeric primitives as
 * Double and writes references only when non-null. The map constructor reads each key only if
 * present, rounds whole numbers back from Double and resolves enum names through
 * RestController.enumValueOf. The copy constructor chains the two, and apply returns any field by
 * its exact name and false otherwise.
 */
package com.belverex.api;

import com.belverex.data.VirtualCreditCardStateEnum;
import com.belverex.language.Currency;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class VirtualCreditCardInfoDto implements Function<String, ADScript.Value> {
    /**
     * Primitive, so a map without id leaves 0, and toMap always emits it.
     */
    private int id;
    private String cardExternalId;
    private VirtualCreditCardStateEnum stateEnum;
    /**
     * Amounts and limits are primitives: they default to 0 when the map lacks them, and toMap
     * always writes them.
     */
    private double cardAmount;
    private double cardLimitForUser;
    /**
     * Both currencies travel as text from toString and are resolved back with enumValueOf.
     */
    private Currency cardLimitCurrency;
    private double gopAmount;
    private double gopLimit;
    private Currency gopCurrency;
    /**
     * Card number and CVV are carried as plain text through toMap and apply, like every other
     * String field.
     */
    private String cardNumber;
    private String cardCvv;
    /**
     * Month and year are plain ints with no range check here; they pass through the map as Double
     * and are rounded back.
     */
    private int expiryMonth;
    private int expiryYear;
    private String nameOnCard;
    private String lastFour;
    /**
     * The formatted values and lastFour are set independently; nothing in this class derives them
     * from cardNumber or the expiry fields.
     */
    private String formattedCardNumber;
    private String formattedCardExpiry;

    public VirtualCreditCardInfoDto() {
    }

    /**
     * Every primitive reaches the copy because toMap always writes it; null reference fields are
     * omitted and stay null.
     */
    public VirtualCreditCardInfoDto(VirtualCreditCardInfoDto dto) {
        this(dto.toMap());
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardExternalId() {
        return this.cardExternalId;
    }

    public void setCardExternalId(String cardExternalId) {
        this.cardExternalId = cardExternalId;
    }

    public VirtualCreditCardStateEnum getStateEnum() {
        return this.stateEnum;
    }

    public void setStateEnum(VirtualCreditCardStateEnum stateEnum) {
        this.stateEnum = stateEnum;
    }

    public double getCardAmount() {
        return this.cardAmount;
    }

    public void setCardAmount(double cardAmount) {
        this.cardAmount = cardAmount;
    }

    public double getCardLimitForUser() {
        return this.cardLimitForUser;
    }

    public void setCardLimitForUser(double cardLimitForUser) {
        this.cardLimitForUser = cardLimitForUser;
    }

    public Currency getCardLimitCurrency() {
        return this.cardLimitCurrency;
    }

    public void setCardLimitCurrency(Currency cardLimitCurrency) {
        this.cardLimitCurrency = cardLimitCurrency;
    }

    public double getGopAmount() {
        return this.gopAmount;
    }

    public void setGopAmount(double gopAmount) {
        this.gopAmount = gopAmount;
    }

    public double getGopLimit() {
        return this.gopLimit;
    }

    public void setGopLimit(double gopLimit) {
        this.gopLimit = gopLimit;
    }

    public Currency getGopCurrency() {
        return this.gopCurrency;
    }

    public void setGopCurrency(Currency gopCurrency) {
        this.gopCurrency = gopCurrency;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardCvv() {
        return this.cardCvv;
    }

    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    public int getExpiryMonth() {
        return this.expiryMonth;
    }

    public void setExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public int getExpiryYear() {
        return this.expiryYear;
    }

    public void setExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getNameOnCard() {
        return this.nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getLastFour() {
        return this.lastFour;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    public String getFormattedCardNumber() {
        return this.formattedCardNumber;
    }

    public void setFormattedCardNumber(String formattedCardNumber) {
        this.formattedCardNumber = formattedCardNumber;
    }

    public String getFormattedCardExpiry() {
        return this.formattedCardExpiry;
    }

    public void setFormattedCardExpiry(String formattedCardExpiry) {
        this.formattedCardExpiry = formattedCardExpiry;
    }

    /**
     * Arguments follow field order. cardAmount and cardLimitForUser, gopAmount and gopLimit, and
     * expiryMonth and expiryYear are adjacent pairs of one type, so a swap within a pair still
     * compiles.
     */
    public VirtualCreditCardInfoDto(int id, String cardExternalId, VirtualCreditCardStateEnum stateEnum, double cardAmount, double cardLimitForUser, Currency cardLimitCurrency, double gopAmount, double gopLimit, Currency gopCurrency, String cardNumber, String cardCvv, int expiryMonth, int expiryYear, String nameOnCard, String lastFour, String formattedCardNumber, String formattedCardExpiry) {
        this.id = id;
        this.cardExternalId = cardExternalId;
        this.stateEnum = stateEnum;
        this.cardAmount = cardAmount;
        this.cardLimitForUser = cardLimitForUser;
        this.cardLimitCurrency = cardLimitCurrency;
        this.gopAmount = gopAmount;
        this.gopLimit = gopLimit;
        this.gopCurrency = gopCurrency;
        this.cardNumber = cardNumber;
        this.cardCvv = cardCvv;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.nameOnCard = nameOnCard;
        this.lastFour = lastFour;
        this.formattedCardNumber = formattedCardNumber;
        this.formattedCardExpiry = formattedCardExpiry;
    }

    /**
     * Values must have the types toMap writes, numbers as Double and enums and text as String, or
     * the casts throw ClassCastException. A present numeric key mapped to null throws
     * NullPointerException when unboxed.
     */
    public VirtualCreditCardInfoDto(Map<String, Object> map) {
        if (map.containsKey("id"))
            this.id = (int) Math.round(((Double) map.get("id")).doubleValue());
        if (map.containsKey("cardExternalId"))
            this.cardExternalId = (String) map.get("cardExternalId");
        // The state name is resolved with enumValueOf; if that returns null the field stays null,
        // and toMap then leaves the key out.
        if (map.containsKey("stateEnum"))
            this.stateEnum = RestController.<VirtualCreditCardStateEnum>enumValueOf(VirtualCreditCardStateEnum.class, (String) map.get("stateEnum"));
        // Cast straight to Double, so an integer-typed number such as an Integer throws
        // ClassCastException instead of being widened.
        if (map.containsKey("cardAmount"))
            this.cardAmount = (Double) map.get("cardAmount");
        if (map.containsKey("cardLimitForUser"))
            this.cardLimitForUser = (Double) map.get("cardLimitForUser");
        if (map.containsKey("cardLimitCurrency"))
            this.cardLimitCurrency = RestController.<Currency>enumValueOf(Currency.class, (String) map.get("cardLimitCurrency"));
        if (map.containsKey("gopAmount"))
            this.gopAmount = (Double) map.get("gopAmount");
        if (map.containsKey("gopLimit"))
            this.gopLimit = (Double) map.get("gopLimit");
        if (map.containsKey("gopCurrency"))
            this.gopCurrency = RestController.<Currency>enumValueOf(Currency.class, (String) map.get("gopCurrency"));
        if (map.containsKey("cardNumber"))
            this.cardNumber = (String) map.get("cardNumber");
        if (map.containsKey("cardCvv"))
            this.cardCvv = (String) map.get("cardCvv");
        // Same rounding as id, so 12.0 gives month 12.
        if (map.containsKey("expiryMonth"))
            this.expiryMonth = (int) Math.round(((Double) map.get("expiryMonth")).doubleValue());
        if (map.containsKey("expiryYear"))
            this.expiryYear = (int) Math.round(((Double) map.get("expiryYear")).doubleValue());
        if (map.containsKey("nameOnCard"))
            this.nameOnCard = (String) map.get("nameOnCard");
        if (map.containsKey("lastFour"))
            this.lastFour = (String) map.get("lastFour");
        if (map.containsKey("formattedCardNumber"))
            this.formattedCardNumber = (String) map.get("formattedCardNumber");
        if (map.containsKey("formattedCardExpiry"))
            this.formattedCardExpiry = (String) map.get("formattedCardExpiry");
    }

    /**
     * Writes numbers as Double to match the casts in the map constructor; for example, expiryMonth
     * 7 becomes 7.0 and reads back as 7.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
    map.put("id", Double.valueOf(this.id));
    if (this.cardExternalId != null)
        map.put("cardExternalId", this.cardExternalId);
    if (this.stateEnum != null)
        map.put("stateEnum", this.stateEnum.toString());
    // Written even when zero, so a reader cannot tell an unset amount from a real 0.0.
    map.put("cardAmount", Double.valueOf(this.cardAmount));
    map.put("cardLimitForUser", Double.valueOf(this.cardLimitForUser));
    if (this.cardLimitCurrency != null)
        map.put("cardLimitCurrency", this.cardLimitCurrency.toString());
    map.put("gopAmount", Double.valueOf(this.gopAmount));
    map.put("gopLimit", Double.valueOf(this.gopLimit));
    if (this.gopCurrency != null)
        map.put("gopCurrency", this.gopCurrency.toString());
    if (this.cardNumber != null)
        map.put("cardNumber", this.cardNumber);
    if (this.cardCvv != null)
        map.put("cardCvv", this.cardCvv);
    map.put("expiryMonth", Double.valueOf(this.expiryMonth));
    map.put("expiryYear", Double.valueOf(this.expiryYear));
    if (this.nameOnCard != null)
        map.put("nameOnCard", this.nameOnCard);
    if (this.lastFour != null)
        map.put("lastFour", this.lastFour);
    if (this.formattedCardNumber != null)
        map.put("formattedCardNumber", this.formattedCardNumber);
    if (this.formattedCardExpiry != null)
        map.put("formattedCardExpiry", this.formattedCardExpiry);
    return map;
}

    /**
     * Names must match exactly; an unknown name returns false, and a null name throws
     * NullPointerException from the string switch. Numeric fields go to Value.of as int or double,
     * not as the Double used in the map.
     */
    public ADScript.Value apply(String key) {
        switch (key) {
            case "id":
                return ADScript.Value.of(this.id);
            case "cardExternalId":
                return ADScript.Value.of(this.cardExternalId);
            case "stateEnum":
                return ADScript.Value.of(this.stateEnum);
            case "cardAmount":
                return ADScript.Value.of(this.cardAmount);
            case "cardLimitForUser":
                return ADScript.Value.of(this.cardLimitForUser);
            case "cardLimitCurrency":
                return ADScript.Value.of(this.cardLimitCurrency);
            case "gopAmount":
                return ADScript.Value.of(this.gopAmount);
            case "gopLimit":
                return ADScript.Value.of(this.gopLimit);
            case "gopCurrency":
                return ADScript.Value.of(this.gopCurrency);
            case "cardNumber":
                return ADScript.Value.of(this.cardNumber);
            case "cardCvv":
                return ADScript.Value.of(this.cardCvv);
            case "expiryMonth":
                return ADScript.Value.of(this.expiryMonth);
            case "expiryYear":
                return ADScript.Value.of(this.expiryYear);
            case "nameOnCard":
                return ADScript.Value.of(this.nameOnCard);
            case "lastFour":
                return ADScript.Value.of(this.lastFour);
            case "formattedCardNumber":
                return ADScript.Value.of(this.formattedCardNumber);
            case "formattedCardExpiry":
                return ADScript.Value.of(this.formattedCardExpiry);
            default:
                // An unknown name returns false instead of failing, which is also what a script
                // gets for a misspelled field name.
                return ADScript.Value.of(false);
        }
    }
}
