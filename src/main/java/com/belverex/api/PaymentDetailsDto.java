/*
 * Holds an amount and currency tied to one appointment id, and converts it to and from a
 * string-keyed map and per-key Value lookups. The copy constructor builds a new instance by
 * passing toMap's result to the map constructor.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PaymentDetailsDto implements Function<String, Value> {
    private int appointmentId;
    private double amount;
    private Currency currency;

    public PaymentDetailsDto() {
    }

    public PaymentDetailsDto(PaymentDetailsDto paymentDetails) {
        this(paymentDetails.toMap());
    }

    public int getAppointmentId() {
        return this.appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Keys other than the three field names give Value.of(false), and a null key throws
     * NullPointerException.
     */
    @Override
    public Value apply(String key) {
        switch (key) {
            case "appointmentId":
                return Value.of(this.appointmentId);
            case "amount":
                return Value.of(this.amount);
            case "currency":
                return Value.of(this.currency);
            default:
                return Value.of(false);
        }
    }

    /**
     * appointmentId must be a Double and is rounded to int, so 12.0 gives 12. amount must be a
     * Double and is kept as is. Absent keys leave 0, 0.0 and null.
     */
    public PaymentDetailsDto(Map<String, Object> map) {
        if (map.containsKey("appointmentId"))
            this.appointmentId = (int) Math.round( ((Double) map.get("appointmentId")).doubleValue());
        if (map.containsKey("amount"))
            this.amount = (double) map.get("amount");
        if (map.containsKey("currency"))
            this.currency = RestController.enumValueOf(Currency.class, (String) map.get("currency"));
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The id is widened to double so the map constructor's Double cast accepts it; currency is
        // left out when null.
        map.put("appointmentId", (double) this.appointmentId);
        map.put("amount", this.amount);
        if (this.currency != null)
            map.put("currency", this.currency.toString());
        return map;
    }

    public PaymentDetailsDto(int appointmentId, double amount, Currency currency) {
        this.appointmentId = appointmentId;
        this.amount = amount;
        this.currency = currency;
    }
}
