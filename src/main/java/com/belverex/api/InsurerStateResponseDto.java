/*
 * Holds a response carrying a chunk status, message id, price limit with its currency, visit count
 * and overridden excess. It converts these to and from a Map<String, Object> whose numbers are
 * Double and whose enums are strings. The Map constructor reads what toMap writes, the copy
 * constructor chains the two, and apply exposes each field by name as a script Value.
 */
package com.belverex.api;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Currency;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class InsurerStateResponseDto implements Function<String, Value> {
    private ChunkStatusEnum chunkStatus;
    private int messageId;
    private double priceLimit;
    private Currency priceLimitCurrency;
    private int visitsCount;
    private double overriddenExcess;

    public InsurerStateResponseDto() {
    }

    /**
     * The copy goes through a map round trip, so a null chunkStatus or priceLimitCurrency stays
     * null because toMap leaves it out.
     */
    public InsurerStateResponseDto(InsurerStateResponseDto other) {
        this(other.toMap());
    }

    public ChunkStatusEnum getChunkStatus() {
        return this.chunkStatus;
    }

    public void setChunkStatus(ChunkStatusEnum chunkStatus) {
        this.chunkStatus = chunkStatus;
    }

    public int getMessageId() {
        return this.messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public double getPriceLimit() {
        return this.priceLimit;
    }

    public void setPriceLimit(double priceLimit) {
        this.priceLimit = priceLimit;
    }

    public Currency getPriceLimitCurrency() {
        return this.priceLimitCurrency;
    }

    public void setPriceLimitCurrency(Currency priceLimitCurrency) {
        this.priceLimitCurrency = priceLimitCurrency;
    }

    public int getVisitsCount() {
        return this.visitsCount;
    }

    public void setVisitsCount(int visitsCount) {
        this.visitsCount = visitsCount;
    }

    public double getOverriddenExcess() {
        return this.overriddenExcess;
    }

    public void setOverriddenExcess(double overriddenExcess) {
        this.overriddenExcess = overriddenExcess;
    }

    public InsurerStateResponseDto(
            final ChunkStatusEnum chunkStatus,
            final int messageId,
            final double priceLimit,
            final Currency priceLimitCurrency,
            final int visitsCount,
            final double overriddenExcess) {
        this.chunkStatus = chunkStatus;
        this.messageId = messageId;
        this.priceLimit = priceLimit;
        this.priceLimitCurrency = priceLimitCurrency;
        this.visitsCount = visitsCount;
        this.overriddenExcess = overriddenExcess;
    }
    /**
     * priceLimit and overriddenExcess are unboxed straight from Double and keep fractions such as
     * 12.5. messageId and visitsCount are rounded to int, so 3.4 becomes 3. Absent keys leave 0 or
     * null, and numeric values must be boxed as Double or the cast fails.
     */
    public InsurerStateResponseDto(final Map<String, Object> parameters) {
        if (parameters.containsKey("chunkStatus")) {
            this.chunkStatus = RestController.enumValueOf(ChunkStatusEnum.class, (String) parameters.get("chunkStatus"));
        }
        if (parameters.containsKey("messageId")) {
            this.messageId = (int) Math.round(((Double) parameters.get("messageId")).doubleValue());
        }
        if (parameters.containsKey("priceLimit")) {
            this.priceLimit = (double) parameters.get("priceLimit");
        }
        if (parameters.containsKey("priceLimitCurrency")) {
            this.priceLimitCurrency = RestController.enumValueOf(Currency.class, (String) parameters.get("priceLimitCurrency"));
        }
        if (parameters.containsKey("visitsCount")) {
            this.visitsCount = (int) Math.round(((Double) parameters.get("visitsCount")).doubleValue());
        }
        if (parameters.containsKey("overriddenExcess")) {
            this.overriddenExcess = (double) parameters.get("overriddenExcess");
        }
    }

    /**
     * All four numeric fields are written on every call, with the ints widened to Double to match
     * the Double casts in the Map constructor. Only the two enums can be missing from the result.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        if (this.chunkStatus != null) {
            map.put("chunkStatus", this.chunkStatus.toString());
        }
        map.put("messageId", (double) this.messageId);
        map.put("priceLimit", this.priceLimit);
        if (this.priceLimitCurrency != null) {
            map.put("priceLimitCurrency", this.priceLimitCurrency.toString());
        }
        map.put("visitsCount", (double) this.visitsCount);
        map.put("overriddenExcess", this.overriddenExcess);
        return map;
    }

    /**
     * Unknown keys return Value.of(false) instead of throwing; only a null key throws, from the
     * string switch.
     */
    @Override
    public Value apply(final String key) {
        switch (key) {
            case "chunkStatus" -> {
                return Value.of(this.chunkStatus);
            }
            case "messageId" -> {
                return Value.of(this.messageId);
            }
            case "priceLimit" -> {
                return Value.of(this.priceLimit);
            }
            case "priceLimitCurrency" -> {
                return Value.of(this.priceLimitCurrency);
            }
            case "visitsCount" -> {
                return Value.of(this.visitsCount);
            }
            case "overriddenExcess" -> {
                return Value.of(this.overriddenExcess);
            }
        }
        return Value.of(false);
    }
}
