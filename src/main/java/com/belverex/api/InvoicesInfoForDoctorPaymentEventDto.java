/*
 * Wraps a list of per-invoice payment-event DTOs together with a separately stored total count,
 * and converts both to and from a string-keyed map in which the list becomes a list of nested
 * maps. The copy constructor goes through toMap and the map constructor, so each element is
 * rebuilt rather than shared.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class InvoicesInfoForDoctorPaymentEventDto implements Function<String, ADScript.Value> {
    private List<InvoiceForDoctorPaymentEventDto> invoiceList;
    /**
     * Kept apart from invoiceList; nothing here ties it to the list's size.
     */
    private int totalInvoiceCount;
    public InvoicesInfoForDoctorPaymentEventDto() {}
    
    public InvoicesInfoForDoctorPaymentEventDto(InvoicesInfoForDoctorPaymentEventDto other) {
        this(other.toMap());
    }
    
    public List<InvoiceForDoctorPaymentEventDto> getInvoiceList() {
        return invoiceList;
    }
    
    public void setInvoiceList(List<InvoiceForDoctorPaymentEventDto> invoiceList) {
        this.invoiceList = invoiceList;
    }
    
    public int getTotalInvoiceCount() {
        return totalInvoiceCount;
    }
    
    public void setTotalInvoiceCount(int totalInvoiceCount) {
        this.totalInvoiceCount = totalInvoiceCount;
    }
    
    public InvoicesInfoForDoctorPaymentEventDto(List<InvoiceForDoctorPaymentEventDto> invoiceList, int totalInvoiceCount) {
        this.invoiceList = invoiceList;
        this.totalInvoiceCount = totalInvoiceCount;
    }
    
    public InvoicesInfoForDoctorPaymentEventDto(Map<String, Object> map) {
        if (map.containsKey("invoiceList")) {
            invoiceList = new Vector<>();
            // Each element must be a Map; any other element type throws ClassCastException. The
            // rebuilt list is a Vector.
            for (Object item : (List)map.get("invoiceList")) {
                invoiceList.add(new InvoiceForDoctorPaymentEventDto((Map<String, Object>)item));
            }
        }
        if (map.containsKey("totalInvoiceCount"))
            totalInvoiceCount = (int)Math.round((Double)map.get("totalInvoiceCount"));
    }
    
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (invoiceList != null) {
            List<Object> list = new Vector<>();
            for (InvoiceForDoctorPaymentEventDto item : invoiceList) {
                // Null entries are dropped, so after a round trip the list can be shorter than
                // before while totalInvoiceCount stays the same.
                if (item == null)
                    continue;
                list.add(item.toMap());
            }
            result.put("invoiceList", list);
        }
        result.put("totalInvoiceCount", (double)totalInvoiceCount);
        return result;
    }

    // Only the invoice count is exposed to scripts.
    @Override
    public ADScript.Value apply(String arg) {
        return switch (arg) {
            case "totalInvoiceCount" -> ADScript.Value.of(totalInvoiceCount);
            default -> ADScript.Value.of(false);
        };
    }
}
