/*
 * Holds a company's additional settings, which are text notes, scripts, a currency list and
 * support sites, and converts them to and from a string-keyed map of plain values. In that map
 * numbers are doubles, text is strings and enum lists are string lists. The map constructor and
 * toMap are inverse paths, and the copy constructor chains them, so a field survives a copy only
 * if toMap writes it and the map constructor reads it back. apply exposes fields by key as
 * ADScript Values and answers any key it does not list with a false Value.
 */
package com.belverex.api;

import com.belverex.data.AgentSite;
import com.belverex.language.Currency;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public class InsuranceCompanyAdditionsDto implements Function<String, Value> {

    private int companyId;

    private String scriptDefinition;

    private String prescriptionNotes;

    private String reimbursementNotes;

    private String paymentLimits;

    private String escalationInstructions;

    /**
     * toMap and apply both skip null elements, so a null placed in this list never reaches the map
     * or a script.
     */
    private List<Currency> currencies;

    /**
     * Filled only by the map constructor, as there is no setter and the all-args constructor
     * leaves it null; toMap writes it, but apply has no case for it.
     */
    private List<AgentSite> customerSupportSites;

    private String companyEmailScript;

    private String followUpScript;



    /**
     * Data transfer object that represent insurance company additions data set
     * **/
    public InsuranceCompanyAdditionsDto() {
    }

    /**
     * Copies by writing origin to a map and parsing that map, so the copy gets new lists and a
     * text field that toMap omits for being null stays null; the suppression covers the fact that
     * no field is assigned directly here.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    public InsuranceCompanyAdditionsDto(InsuranceCompanyAdditionsDto origin) {
        this(origin.toMap());
    }

    public int getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getScriptDefinition() {
        return this.scriptDefinition;
    }

    public void setScriptDefinition(String scriptDefinition) {
        this.scriptDefinition = scriptDefinition;
    }

    public String getPrescriptionNotes() {
        return this.prescriptionNotes;
    }

    public void setPrescriptionNotes(String prescriptionNotes) {
        this.prescriptionNotes = prescriptionNotes;
    }

    public String getReimbursementNotes() {
        return this.reimbursementNotes;
    }

    public void setReimbursementNotes(String reimbursementNotes) {
        this.reimbursementNotes = reimbursementNotes;
    }

    public String getPaymentLimits() {
        return this.paymentLimits;
    }

    public void setPaymentLimits(String paymentLimits) {
        this.paymentLimits = paymentLimits;
    }

    public String getEscalationInstructions() {
        return this.escalationInstructions;
    }

    public void setEscalationInstructions(String escalationInstructions) {
        this.escalationInstructions = escalationInstructions;
    }

    public List<Currency> getCurrencies() {
        return this.currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public String getCompanyEmailScript() {
        return this.companyEmailScript;
    }

    public void setCompanyEmailScript(String companyEmailScript) {
        this.companyEmailScript = companyEmailScript;
    }

    public String getFollowUpScript() {
        return this.followUpScript;
    }

    public void setFollowUpScript(String followUpScript) {
        this.followUpScript = followUpScript;
    }

    /**
     * Stores the given references as they are, so the caller's currencies list is shared with this
     * object rather than copied.
     */
    public InsuranceCompanyAdditionsDto(int companyId, String scriptDefinition, String prescriptionNotes, String reimbursementNotes, String
            paymentLimits, String escalationInstructions, List<Currency> currencies, String companyEmailScript, String followUpScript) {
        this.companyId = companyId;
        this.scriptDefinition = scriptDefinition;
        this.prescriptionNotes = prescriptionNotes;
        this.reimbursementNotes = reimbursementNotes;
        this.paymentLimits = paymentLimits;
        this.escalationInstructions = escalationInstructions;
        this.currencies = currencies;
        this.companyEmailScript = companyEmailScript;
        this.followUpScript = followUpScript;
    }

    /**
     * Reads only the keys present, so other fields keep their defaults of 0 or null; a present key
     * with a null value sets a text field to null, but fails on unboxing for companyId and on
     * iteration for the list keys.
     */
    public InsuranceCompanyAdditionsDto(Map<String, Object> map) {
        if (map.containsKey("companyId")) {
            // The value must be a Double, the form toMap writes, and an Integer would fail the
            // cast; it is rounded to the nearest whole number, so 42.0 gives 42 and 41.6 also
            // gives 42.
            this.companyId = (int) Math.round((Double) map.get("companyId"));
        }

        if (map.containsKey("scriptDefinition")) {
            this.scriptDefinition = (String) map.get("scriptDefinition");
        }

        if (map.containsKey("prescriptionNotes")) {
            this.prescriptionNotes = (String) map.get("prescriptionNotes");
        }

        if (map.containsKey("reimbursementNotes")) {
            this.reimbursementNotes = (String) map.get("reimbursementNotes");
        }

        if (map.containsKey("paymentLimits")) {
            this.paymentLimits = (String) map.get("paymentLimits");
        }

        if (map.containsKey("escalationInstructions")) {
            this.escalationInstructions = (String) map.get("escalationInstructions");
        }

        if (map.containsKey("currencies")) {
            // Each element must be a String; RestController.enumValueOf turns it into a Currency
            // and whatever it returns is added, a null result included.
            this.currencies = new Vector();
            for(Object value : (List<Object>) map.get("currencies")) {
                this.currencies.add(RestController.enumValueOf(Currency.class, (String) value));
            }
        }

        if (map.containsKey("companyEmailScript")) {
            this.companyEmailScript = (String) map.get("companyEmailScript");
        }

        if (map.containsKey("followUpScript")) {
            this.followUpScript = (String) map.get("followUpScript");
        }

        // Follows the same pattern as currencies, and it is the only path that fills this field.
        if (map.containsKey("customerSupportSites")) {
            this.customerSupportSites = new Vector<>();
            for (Object value : (List<Object>) map.get("customerSupportSites")) {
                this.customerSupportSites.add(RestController.enumValueOf(AgentSite.class, (String) value));
            }
        }

    }

    public List<AgentSite> getCustomerSupportSites() {
        return customerSupportSites;
    }

    /**
     * Builds a new HashMap on each call; companyId is always written as a double, for example 42
     * becomes 42.0, while text and list fields are omitted when null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap();

        map.put("companyId", (double) this.companyId);
        if (this.scriptDefinition != null) {
            map.put("scriptDefinition", this.scriptDefinition);
        }
        if (this.prescriptionNotes != null) {
            map.put("prescriptionNotes", this.prescriptionNotes);
        }
        if (this.reimbursementNotes != null) {
            map.put("reimbursementNotes", this.reimbursementNotes);
        }
        if (this.paymentLimits != null) {
            map.put("paymentLimits", this.paymentLimits);
        }
        if (this.escalationInstructions != null) {
            map.put("escalationInstructions", this.escalationInstructions);
        }

        if (this.currencies != null) {
            // Enums are written with toString and null elements are skipped, so a list of two
            // currencies and a null becomes a list of two strings.
            List<String> currenciesList = new Vector();
            for (Currency currency : this.currencies) {
                if (currency == null) {
                    continue;
                }
                currenciesList.add(currency.toString());
            }

            map.put("currencies", currenciesList);
        }
        if (this.companyEmailScript != null) {
            map.put("companyEmailScript", this.companyEmailScript);
        }
        if (this.followUpScript != null) {
            map.put("followUpScript", this.followUpScript);
        }
        // Written in the same way as currencies, so the map constructor can read the site strings
        // back through enumValueOf.
        if (this.customerSupportSites != null) {
            List<String> sitesList = new Vector<>();
            for (AgentSite site : this.customerSupportSites) {
                if (site == null) {
                    continue;
                }
                sitesList.add(site.toString());
            }

            map.put("customerSupportSites", sitesList);
        }



        return map;
    }

    /**
     * Maps a key to a Value: scalar fields directly, currencies as a set of names, and every other
     * key, customerSupportSites included, to a false Value; a null key throws NullPointerException
     * at the string switch.
     */
    @Override
    public Value apply(String key) {
        switch (key) {
            case "companyId":
                return Value.of(this.companyId);
            case "scriptDefinition":
                return Value.of(this.scriptDefinition);
            case "prescriptionNotes":
                return Value.of(this.prescriptionNotes);
            case "reimbursementNotes":
                return Value.of(this.reimbursementNotes);
            case "paymentLimits":
                return Value.of(this.paymentLimits);
            case "escalationInstructions":
                return Value.of(this.escalationInstructions);
            case "currencies":
                // Uses name() where toMap uses toString(), drops nulls and collects into a set, so
                // order is lost and duplicates collapse: a list holding one currency twice plus a
                // null gives a one-element set, and a null list gives an empty set.
                return Value.of(this.currencies == null ? Collections.emptySet() :
                        this.currencies.stream()
                                .filter(currency -> currency != null)
                                .map(Currency::name)
                                .collect(Collectors.toSet()));
            case "companyEmailScript":
                return Value.of(this.companyEmailScript);
            case "followUpScript":
                return Value.of(this.followUpScript);
            default:
                return Value.of(false);
        }
    }
}
