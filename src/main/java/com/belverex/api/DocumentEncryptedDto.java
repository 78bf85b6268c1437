/*
 * Pairs a payment method with a document held as a PhotoDto, and handles both nested objects
 * through their own map and apply methods. Script lookups are routed by a name prefix to the
 * matching nested object.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class DocumentEncryptedDto implements Function<String, ADScript.Value> {
    private PaymentMethodDto paymentMethod;
    private PhotoDto pdf;


    public DocumentEncryptedDto() { }
    public DocumentEncryptedDto(DocumentEncryptedDto other) {
        this(other.toMap());
    }
    public PaymentMethodDto getPaymentMethod() {
        return paymentMethod;
    }
    public void setPaymentMethod(PaymentMethodDto value) {
        paymentMethod = value;
    }
    public PhotoDto getPdf() {
        return pdf;
    }
    public void setPdf(PhotoDto value) {
        pdf = value;
    }

    public DocumentEncryptedDto(PaymentMethodDto paymentMethod, PhotoDto pdf) {
        this.paymentMethod = paymentMethod;
        this.pdf = pdf;

    }
    /**
     * Each nested entry must itself be a string-keyed map, and it is handed to the nested type's
     * map constructor. A value of any other type fails the cast with ClassCastException.
     */
    public DocumentEncryptedDto(Map<String, Object> map) {
        if (map.containsKey("paymentMethod")) {
            paymentMethod =  new PaymentMethodDto((Map<String, Object>) map.get("paymentMethod"));
        }
        if (map.containsKey("pdf")) {
            pdf =  new PhotoDto((Map<String, Object>) map.get("pdf"));
        }

    }
    /**
     * Nested objects are stored as their own toMap output and left out when null, the shape the
     * map constructor expects.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (paymentMethod != null) {
            map.put("paymentMethod", paymentMethod.toMap());
        }
        if (pdf != null) {
            map.put("pdf", pdf.toMap());
        }


        return map;
    }

    /**
     * The prefix selects the nested object and is stripped before delegating. "paymentMethod_" is
     * 14 characters, so "paymentMethod_x" becomes "x", and "pdf_" is 4, so "pdf_x" becomes "x". A
     * null nested object or an unknown prefix yields Value.of(false).
     */
    @Override
    public com.belverex.script.ADScript.Value apply(String field) {
        if (field.startsWith("paymentMethod_")) {
            if (paymentMethod == null) {
                return com.belverex.script.ADScript.Value.of(false);
            }
            return paymentMethod.apply(field.substring(14));
        }
        if (field.startsWith("pdf_")) {
            if (pdf == null) {
                return com.belverex.script.ADScript.Value.of(false);
            }
            return pdf.apply(field.substring(4));
        }
        return com.belverex.script.ADScript.Value.of(false);
    }}
