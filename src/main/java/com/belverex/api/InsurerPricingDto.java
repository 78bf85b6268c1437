/*
 * Holds one insurer pricing record: id, status, timestamp, initiator, reason, invoice type,
 * attached photos and detail lines. It converts the record to and from a flat Map<String, Object>
 * in which numbers are Double, enums and the timestamp are strings, and nested items are lists of
 * maps. toMap and the Map constructor mirror each other, and the copy constructor chains the two.
 * As a Function<String, Value> it also answers lookups of its scalar fields by name.
 */
package com.belverex.api;

import com.belverex.data.RecordStatus;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class InsurerPricingDto implements Function<String, Value> {
    private int id;
    private RecordStatus status;
    private LocalDateTime timestamp;
    private int initiatorId;
    private String reason;
    private InsurerInvoiceType invoiceType;
    private List<PhotoDto> attachments;
    private List<InsurerPricingDetailsDto> details;

    public InsurerPricingDto() {
    }

    /**
     * Copies by turning other into a map and parsing it back, so the copy gets new Vector lists
     * rebuilt from each element's toMap. Null list entries are dropped because toMap skips them,
     * and a null other throws NullPointerException.
     */
    public InsurerPricingDto(InsurerPricingDto other) {
        this(other.toMap());
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RecordStatus getStatus() {
        return this.status;
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    public LocalDateTime getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public int getInitiatorId() {
        return this.initiatorId;
    }

    public void setInitiatorId(int initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InsurerInvoiceType getInvoiceType() {
        return this.invoiceType;
    }

    public void setInvoiceType(InsurerInvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }

    public List<PhotoDto> getAttachments() {
        return this.attachments;
    }

    public void setAttachments(List<PhotoDto> attachments) {
        this.attachments = attachments;
    }

    public List<InsurerPricingDetailsDto> getDetails() {
        return this.details;
    }

    public void setDetails(List<InsurerPricingDetailsDto> details) {
        this.details = details;
    }

    public InsurerPricingDto(
            final int id,
            final RecordStatus status,
            final LocalDateTime timestamp,
            final int initiatorId,
            final String reason,
            final InsurerInvoiceType invoiceType,
            final List<PhotoDto> attachments,
            final List<InsurerPricingDetailsDto> details) {
        this.id = id;
        this.status = status;
        this.timestamp = timestamp;
        this.initiatorId = initiatorId;
        this.reason = reason;
        this.invoiceType = invoiceType;
        this.attachments = attachments;
        this.details = details;
    }
    /**
     * Any key absent from parameters leaves its field at the Java default (0 or null), so a
     * partial map gives a partly filled object. Whole numbers are expected as Double and rounded
     * back: 42.0 goes through Math.round to 42L and then to 42. A value of another Number type
     * such as Integer, or a present key mapped to null, makes the cast or the unboxing throw.
     */
    public InsurerPricingDto(final Map<String, Object> parameters) {
        if (parameters.containsKey("id")) {
            this.id = (int) Math.round(((Double) parameters.get("id")).doubleValue());
        }
        if (parameters.containsKey("status")) {
            this.status = RestController.enumValueOf(RecordStatus.class, (String) parameters.get("status"));
        }
        if (parameters.containsKey("timestamp")) {
            this.timestamp = LocalDateTime.parse((String) parameters.get("timestamp"));
        }
        if (parameters.containsKey("initiatorId")) {
            this.initiatorId = (int) Math.round(((Double) parameters.get("initiatorId")).doubleValue());
        }
        if (parameters.containsKey("reason")) {
            this.reason = (String) parameters.get("reason");
        }
        if (parameters.containsKey("invoiceType")) {
            this.invoiceType = RestController.enumValueOf(InsurerInvoiceType.class, (String) parameters.get("invoiceType"));
        }
        // Each list element must itself be a Map. It is handed to the element DTO's own Map
        // constructor, and the result goes into a fresh Vector.
        if (parameters.containsKey("attachments")) {
            this.attachments = new Vector<>();
            for (final Object element : (List) parameters.get("attachments")) {
                this.attachments.add(new PhotoDto((Map<String, Object>)element));
            }
        }
        if (parameters.containsKey("details")) {
            this.details = new Vector<>();
            for (final Object element : (List) parameters.get("details")) {
                this.details.add(new InsurerPricingDetailsDto((Map<String, Object>)element));
            }
        }
    }

    /**
     * Builds the shape the Map constructor reads. id and initiatorId are written on every call as
     * Double, even when 0, while reference fields appear only when non-null, so a null field comes
     * back as null after a round trip.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        map.put("id", (double) this.id);
        if (this.status != null) {
            // Enums are stored by toString(), the text the Map constructor later hands to
            // RestController.enumValueOf.
            map.put("status", this.status.toString());
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp.toString());
        }
        map.put("initiatorId", (double) this.initiatorId);
        if (this.reason != null) {
            map.put("reason", this.reason);
        }
        if (this.invoiceType != null) {
            map.put("invoiceType", this.invoiceType.toString());
        }
        if (this.attachments != null) {
            final List<Map<String, Object>> list = new Vector<>();
            for (final PhotoDto element : this.attachments) {
                // Null entries are skipped, so the output list can be shorter than the field's
                // list; for example, [photo, null] serialises to a list of one map.
                if (element == null) {
                    continue;
                }
                list.add(element.toMap());
            }
            map.put("attachments", list);
        }
        if (this.details != null) {
            final List<Map<String, Object>> list = new Vector<>();
            for (final InsurerPricingDetailsDto element : this.details) {
                if (element == null) {
                    continue;
                }
                list.add(element.toMap());
            }
            map.put("details", list);
        }
        return map;
    }

    /**
     * Only the six scalar fields have cases. attachments, details and any unknown key fall through
     * to Value.of(false), and a null key throws NullPointerException from the string switch.
     */
    @Override
    public Value apply(final String key) {
        switch (key) {
            case "id" -> {
                return Value.of(this.id);
            }
            case "status" -> {
                return Value.of(this.status);
            }
            case "timestamp" -> {
                return Value.of(this.timestamp);
            }
            case "initiatorId" -> {
                return Value.of(this.initiatorId);
            }
            case "reason" -> {
                return Value.of(this.reason);
            }
            case "invoiceType" -> {
                return Value.of(this.invoiceType);
            }
        }
        return Value.of(false);
    }
}
