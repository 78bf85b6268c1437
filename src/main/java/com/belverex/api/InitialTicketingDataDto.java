/*
 * Bundles agent, affiliate, tag, preset, per-company package and commission, chat template and
 * interpreter-id data with three finance counters, and converts it to and from a generic
 * Map<String, Object> tree. The Map constructor reads that tree and builds each nested DTO from
 * its own sub-map. toMap writes the same key names back, so the two are inverses, and the copy
 * constructor chains them. Numbers travel as Double in the map and are rounded to int on the way
 * in. apply lets ADScript read the interpreter ids and the counters by name.
 */
package com.belverex.api;

import com.belverex.csm.enums.PresetEnum;
import com.belverex.script.ADScript;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Acts as a field resolver for ADScript: apply turns a field name into a script value, so an
 * instance can be passed wherever a Function<String, ADScript.Value> is expected.
 */
public class InitialTicketingDataDto implements Function<String, ADScript.Value> {

    private List<AgentDto> agents;
    private List<AffiliateDto> affiliates;
    /**
     * tags has a getter but no setter and is not a parameter of the eleven-argument constructor,
     * so only the Map constructor, and through it the copy constructor, fills it.
     */
    private List<EnumDto> tags;
    /**
     * Keys are enum constants here but plain strings in the map form; the Map constructor and
     * toMap convert between the two.
     */
    private Map<PresetEnum, List<EnumDto>> presetMap;
    private Map<String, List<InsurerPackageClientDto>> companyPackagesMap;
    private List<InsuranceCompanyAdditionsDto> insuranceCompanyAdditionsList;
    private Map<String, List<InsuranceCommissionsDto>> insuranceCommissions;
    private List<TemplateDto> chatTemplateList;
    private List<Integer> interpreterIds;
    /**
     * The three counters stay 0 when never set or when their key is absent from the input map, and
     * toMap always writes them, unlike the reference fields, which it omits when null.
     */
    private int financeFailedPatientChargeAppointmentsCount;
    private int financeClaimToPayAppointmentsCount;
    private int financeOpenClaimAppointmentsCount;

    public InitialTicketingDataDto() {
    }

    /**
     * Copies by serialising the source to a map and parsing it back, so lists and maps are rebuilt
     * and nested DTOs are new objects built by their own toMap and Map constructors rather than
     * shared. Null list elements in the source are dropped, tags is carried over, and a null
     * source throws NullPointerException.
     */
    public InitialTicketingDataDto(InitialTicketingDataDto instance) {
        this(instance.toMap());
    }

    public List<AgentDto> getAgents() {
        return agents;
    }

    public void setAgents(List<AgentDto> v) {
        this.agents = v;
    }

    public List<AffiliateDto> getAffiliates() {
        return affiliates;
    }

    public List<EnumDto> getTags() {
        return tags;
    }

    public void setAffiliates(List<AffiliateDto> v) {
        this.affiliates = v;
    }

    public Map<PresetEnum, List<EnumDto>> getPresetMap() {
        return presetMap;
    }

    public void setPresetMap(Map<PresetEnum, List<EnumDto>> v) {
        this.presetMap = v;
    }

    public Map<String, List<InsurerPackageClientDto>> getCompanyPackagesMap() {
        return companyPackagesMap;
    }

    public void setCompanyPackagesMap(Map<String, List<InsurerPackageClientDto>> v) {
        this.companyPackagesMap = v;
    }

    public List<InsuranceCompanyAdditionsDto> getInsuranceCompanyAdditionsList() {
        return insuranceCompanyAdditionsList;
    }

    public void setInsuranceCompanyAdditionsList(List<InsuranceCompanyAdditionsDto> v) {
        this.insuranceCompanyAdditionsList = v;
    }

    public Map<String, List<InsuranceCommissionsDto>> getInsuranceCommissions() {
        return insuranceCommissions;
    }

    public void setInsuranceCommissions(Map<String, List<InsuranceCommissionsDto>> v) {
        this.insuranceCommissions = v;
    }

    public List<TemplateDto> getChatTemplateList() {
        return chatTemplateList;
    }

    public void setChatTemplateList(List<TemplateDto> v) {
        this.chatTemplateList = v;
    }

    public List<Integer> getInterpreterIds() {
        return interpreterIds;
    }

    public void setInterpreterIds(List<Integer> v) {
        this.interpreterIds = v;
    }

    public int getFinanceFailedPatientChargeAppointmentsCount() {
        return financeFailedPatientChargeAppointmentsCount;
    }

    public void setFinanceFailedPatientChargeAppointmentsCount(int v) {
        this.financeFailedPatientChargeAppointmentsCount = v;
    }

    public int getFinanceClaimToPayAppointmentsCount() {
        return financeClaimToPayAppointmentsCount;
    }

    public void setFinanceClaimToPayAppointmentsCount(int v) {
        this.financeClaimToPayAppointmentsCount = v;
    }

    public int getFinanceOpenClaimAppointmentsCount() {
        return financeOpenClaimAppointmentsCount;
    }

    public void setFinanceOpenClaimAppointmentsCount(int v) {
        this.financeOpenClaimAppointmentsCount = v;
    }

    /**
     * Stores the given references as they are, without copying, so later changes to the passed
     * lists or maps show through; tags is left null.
     */
    public InitialTicketingDataDto(
            List<AgentDto> agents,
            List<AffiliateDto> affiliates,
            Map<PresetEnum, List<EnumDto>> presetMap,
            Map<String, List<InsurerPackageClientDto>> companyPackagesMap,
            List<InsuranceCompanyAdditionsDto> insuranceCompanyAdditionsList,
            Map<String, List<InsuranceCommissionsDto>> insuranceCommissions,
            List<TemplateDto> chatTemplateList,
            List<Integer> interpreterIds,
            int financeFailedPatientChargeAppointmentsCount,
            int financeClaimToPayAppointmentsCount,
            int financeOpenClaimAppointmentsCount) {
        this.agents = agents;
        this.affiliates = affiliates;
        this.presetMap = presetMap;
        this.companyPackagesMap = companyPackagesMap;
        this.insuranceCompanyAdditionsList = insuranceCompanyAdditionsList;
        this.insuranceCommissions = insuranceCommissions;
        this.chatTemplateList = chatTemplateList;
        this.interpreterIds = interpreterIds;
        this.financeFailedPatientChargeAppointmentsCount = financeFailedPatientChargeAppointmentsCount;
        this.financeClaimToPayAppointmentsCount = financeClaimToPayAppointmentsCount;
        this.financeOpenClaimAppointmentsCount = financeOpenClaimAppointmentsCount;
    }

    /**
     * Each field is set only when its key is present; a missing key leaves a reference field null
     * and an int field 0. A key that is present with a null value throws NullPointerException in
     * the loop or the unboxing, and a value of the wrong shape throws ClassCastException, because
     * every value is cast without a check.
     */
    public InitialTicketingDataDto(Map<String, Object> map) {
        if (map.containsKey("agents")) {
            this.agents = new Vector<>();
            // Each list element must itself be a Map, which is handed to the nested DTO's Map
            // constructor.
            for (Object elem : (List) map.get("agents")) {
                this.agents.add(new AgentDto((Map) elem));
            }
        }
        if (map.containsKey("affiliates")) {
            this.affiliates = new Vector<>();
            for (Object elem : (List) map.get("affiliates")) {
                this.affiliates.add(new AffiliateDto((Map) elem));
            }
        }
        if (map.containsKey("tags")) {
            this.tags = new Vector<>();
            for (Object elem : (List) map.get("tags")) {
                this.tags.add(new EnumDto((Map) elem));
            }
        }
        if (map.containsKey("presetMap")) {
            this.presetMap = new HashMap<>();
            // Keys arrive as strings and are turned into PresetEnum constants; an entry whose name
            // enumValueOf resolves to null is skipped entirely rather than stored under a null
            // key.
            for (Iterator<Map.Entry<String, Object>> iterator = ((Map) map.get("presetMap")).entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Object> elem = iterator.next();
                PresetEnum key = RestController.enumValueOf(PresetEnum.class,elem .getKey());
                if (key != null) {
                    List<EnumDto> value = new Vector<>();
                    for (Object subElem : (List) elem.getValue()) {
                        value.add( new EnumDto((Map) subElem));
                    }
                    this.presetMap.put(key, value);
                }
            }
        }
        if (map.containsKey("companyPackagesMap")) {
            this.companyPackagesMap = new HashMap<>();
            for (Map.Entry<String, Object> elem : ((Map<String, Object>) map.get("companyPackagesMap")).entrySet()) {
                String key = elem.getKey();
                // An entry with a null key is skipped; every other key is kept exactly as given.
                if (key != null) {
                    List<InsurerPackageClientDto> value = new Vector<>();
                    for (Object subElem : (List) elem.getValue()) {
                        value.add( new InsurerPackageClientDto((Map) subElem));
                    }
                    this.companyPackagesMap.put(key, value);
                }
            }
        }
        if (map.containsKey("insuranceCompanyAdditionsList")) {
            this.insuranceCompanyAdditionsList = new Vector<>();
            for (Object elem : (List) map.get("insuranceCompanyAdditionsList")) {
                this.insuranceCompanyAdditionsList.add(new InsuranceCompanyAdditionsDto((Map) elem));
            }
        }
        if (map.containsKey("insuranceCommissions")) {
            this.insuranceCommissions = new HashMap<>();
            for (Map.Entry<String, Object> elem : ((Map<String, Object>) map.get("insuranceCommissions")).entrySet()) {
                String key = elem.getKey();
                if (key != null) {
                    List<InsuranceCommissionsDto> value = new Vector<>();
                    for (Object subElem : (List) elem.getValue()) {
                        value.add( new InsuranceCommissionsDto((Map) subElem));
                    }
                    this.insuranceCommissions.put(key, value);
                }
            }
        }
        if (map.containsKey("chatTemplateList")) {
            this.chatTemplateList = new Vector<>();
            for (Object elem : (List) map.get("chatTemplateList")) {
                this.chatTemplateList.add(new TemplateDto((Map) elem));
            }
        }
        if (map.containsKey("interpreterIds")) {
            this.interpreterIds = new Vector<>();
            for (Object elem : (List) map.get("interpreterIds")) {
                // Elements must be Double objects, so an Integer element fails the cast.
                // Math.round then narrows, so 12.0 becomes 12 and 2.6 becomes 3; casting the long
                // result to int wraps any value outside the int range.
                this.interpreterIds.add((int) Math.round((Double) elem));
            }
        }
        if (map.containsKey("financeFailedPatientChargeAppointmentsCount")) {
            // Follows the same Double-then-round rule as interpreterIds, so 4.0 yields 4.
            this.financeFailedPatientChargeAppointmentsCount = (int) Math.round((Double) map.get("financeFailedPatientChargeAppointmentsCount"));
        }
        if (map.containsKey("financeClaimToPayAppointmentsCount")) {
            this.financeClaimToPayAppointmentsCount = (int) Math.round((Double) map.get("financeClaimToPayAppointmentsCount"));
        }
        if (map.containsKey("financeOpenClaimAppointmentsCount")) {
            this.financeOpenClaimAppointmentsCount = (int) Math.round((Double) map.get("financeOpenClaimAppointmentsCount"));
        }
    }

    /**
     * Builds the inverse of the Map constructor. Only non-null reference fields appear, null
     * elements inside lists are skipped, nested DTOs contribute their own toMap output, and every
     * number is written as a Double so the Map constructor can read it back. Example:
     * interpreterIds [7, 12] is written as [7.0, 12.0] and parsed back to [7, 12].
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        if (agents != null) {
            List subElems = new Vector<>();
            for (AgentDto elem : agents) {
                if (elem == null) continue;
                subElems.add(elem.toMap());
            }
            result.put("agents", subElems);
        }
        if (affiliates != null) {
            List subElems = new Vector<>();
            for (AffiliateDto elem : affiliates) {
                if (elem == null) continue;
                subElems.add(elem.toMap());
            }
            result.put("affiliates", subElems);
        }
        if (tags != null) {
            List subElems = new Vector<>();
            for (EnumDto elem : tags) {
                if (elem == null) continue;
                subElems.add(elem.toMap());
            }
            result.put("tags", subElems);
        }
        if (presetMap != null) {
            Map<String, Object> subElem = new HashMap<>();
            // Each enum key is written with toString, and the round trip relies on enumValueOf
            // accepting that string on the way back in; a null list stored under any key would
            // throw here.
            for (Map.Entry<PresetEnum, List<EnumDto>> elem : presetMap.entrySet()) {
                List submap = new Vector<>();
                for (EnumDto e : elem.getValue()) {
                    if (e == null) continue;
                    submap.add(e.toMap());
                }
                subElem.put(elem.getKey().toString(), submap);
            }
            result.put("presetMap", subElem);
        }
        if (companyPackagesMap != null) {
            Map<String, Object> subElem = new HashMap<>();
            for (Map.Entry<String, List<InsurerPackageClientDto>> elem : companyPackagesMap.entrySet()) {
                List submap = new Vector<>();
                for (InsurerPackageClientDto e : elem.getValue()) {
                    if (e == null) continue;
                    submap.add(e.toMap());
                }
                subElem.put(elem.getKey(), submap);
            }
            result.put("companyPackagesMap", subElem);
        }
        if (insuranceCompanyAdditionsList != null) {
            List subElems = new Vector<>();
            for (InsuranceCompanyAdditionsDto elem : insuranceCompanyAdditionsList) {
                if (elem == null) continue;
                subElems.add(elem.toMap());
            }
            result.put("insuranceCompanyAdditionsList", subElems);
        }
        if (insuranceCommissions != null) {
            Map<String, Object> subElem = new HashMap<>();
            for (Map.Entry<String, List<InsuranceCommissionsDto>> elem : insuranceCommissions.entrySet()) {
                List submap = new Vector<>();
                for (InsuranceCommissionsDto e : elem.getValue()) {
                    if (e == null) continue;
                    submap.add(e.toMap());
                }
                subElem.put(elem.getKey(), submap);
            }
            result.put("insuranceCommissions", subElem);
        }
        if (chatTemplateList != null) {
            List subElems = new Vector<>();
            for (TemplateDto elem : chatTemplateList) {
                if (elem == null) continue;
                subElems.add(elem.toMap());
            }
            result.put("chatTemplateList", subElems);
        }
        if (interpreterIds != null) {
            List subElems = new Vector<>();
            for (Integer elem : interpreterIds) {
                if (elem == null) continue;
                subElems.add(elem.doubleValue());
            }
            result.put("interpreterIds", subElems);
        }
        // Counters are written unconditionally, so serialising an instance built from a map that
        // lacked them yields 0.0 entries.
        result.put("financeFailedPatientChargeAppointmentsCount", Integer.valueOf(financeFailedPatientChargeAppointmentsCount).doubleValue());
        result.put("financeClaimToPayAppointmentsCount", Integer.valueOf(financeClaimToPayAppointmentsCount).doubleValue());
        result.put("financeOpenClaimAppointmentsCount", Integer.valueOf(financeOpenClaimAppointmentsCount).doubleValue());
        return result;
    }

    /**
     * Only the interpreter ids and the three counters are visible to scripts; any other name,
     * including the other fields, yields the boolean false rather than an error.
     */
    @Override
    public ADScript.Value apply(String s) {
        return switch (s) {
            // The ids are exposed as a set of strings, so [7, 12, 7] becomes {"7", "12"}:
            // duplicates collapse, order is lost, and a null element becomes "null". A null list
            // gives an empty set.
            case "interpreterIds" -> interpreterIds == null
                    ? ADScript.Value.of(Collections.emptySet())
                    : ADScript.Value.of(interpreterIds.stream().map(Objects::toString).collect(Collectors.toSet()));
            case "financeFailedPatientChargeAppointmentsCount" -> ADScript.Value.of(financeFailedPatientChargeAppointmentsCount);
            case "financeClaimToPayAppointmentsCount" -> ADScript.Value.of(financeClaimToPayAppointmentsCount);
            case "financeOpenClaimAppointmentsCount" -> ADScript.Value.of(financeOpenClaimAppointmentsCount);
            default -> ADScript.Value.of(false);
        };
    }
}
