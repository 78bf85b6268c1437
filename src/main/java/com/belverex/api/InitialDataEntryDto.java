/*
 * Bundles a list of AgentDto, one TimeZoneAndLocaleDto and a map from string keys to lists of
 * InsuranceCommissionsDto. It converts all of it to and from nested maps by handing each element
 * to that DTO's own map form. The copy constructor round-trips through toMap, so every nested DTO
 * is rebuilt. apply reads only the nested TimeZoneAndLocaleDto, through a prefixed field name.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class InitialDataEntryDto implements Function<String, ADScript.Value> {

    private List<AgentDto> agentList;
    private TimeZoneAndLocaleDto timeZoneAndLocaleDto;
    private Map<String, List<InsuranceCommissionsDto>> insuranceCommissions;

    public InitialDataEntryDto() {
    }

    public InitialDataEntryDto(InitialDataEntryDto object) {
        this(object.toMap());
    }

    /**
     * @return List<AgentDto>
     */
    public List<AgentDto> getAgentList() {
        return agentList;
    }

    /**
     * @param agentList
     */
    public void setAgentList(List<AgentDto> agentList) {
        this.agentList = agentList;
    }
    /**
     * @return TimeZoneAndLocaleDto
     */
    public TimeZoneAndLocaleDto getTimeZoneAndLocaleDto() {
        return timeZoneAndLocaleDto;
    }

    /**
     * @param timeZoneAndLocaleDto
     */
    public void setTimeZoneAndLocaleDto(TimeZoneAndLocaleDto timeZoneAndLocaleDto) {
        this.timeZoneAndLocaleDto = timeZoneAndLocaleDto;
    }
    /**
     * @return Map<String, List<InsuranceCommissionsDto>>
     */
    public Map<String, List<InsuranceCommissionsDto>> getInsuranceCommissions() {
        return insuranceCommissions;
    }

    /**
     * @param insuranceCommissions
     */
    public void setInsuranceCommissions(Map<String, List<InsuranceCommissionsDto>> insuranceCommissions) {
        this.insuranceCommissions = insuranceCommissions;
    }
    

    public InitialDataEntryDto(
        List<AgentDto> agentList,
        TimeZoneAndLocaleDto timeZoneAndLocaleDto,
        Map<String, List<InsuranceCommissionsDto>> insuranceCommissions
    ) {
        this.agentList = agentList;
        this.timeZoneAndLocaleDto = timeZoneAndLocaleDto;
        this.insuranceCommissions = insuranceCommissions;
    }


    /**
     * An absent key leaves its field null. For insuranceCommissions, each value must be a List of
     * maps, and each map becomes a new InsuranceCommissionsDto.
     */
    public InitialDataEntryDto(Map<String, Object> map) {
        if(map.containsKey("agentList")){
            List<AgentDto> list = new Vector<>();
            for (Object entry : (List<?>)map.get("agentList")) {
                list.add(new AgentDto((Map<String, Object>)entry));
            }
            this.agentList = list;
        }
        if(map.containsKey("timeZoneAndLocaleDto")){
            this.timeZoneAndLocaleDto = new TimeZoneAndLocaleDto((Map<String, Object>)map.get("timeZoneAndLocaleDto"));
        }
        if(map.containsKey("insuranceCommissions")){
            Map<String, List<InsuranceCommissionsDto>> map1 = new HashMap<>();
            for (Map.Entry<String, Object> entry1 : ((Map<String, Object>)map.get("insuranceCommissions")).entrySet()) {
                String key1 = entry1.getKey();
                // An entry with a null key is dropped here, while toMap passes a null key through,
                // so such an entry does not survive a copy.
                if(key1 == null){
                    continue;
                }
                List<InsuranceCommissionsDto> list2 = new Vector<>();
                for (Object entry : (List<?>)entry1.getValue()) {
                    list2.add(new InsuranceCommissionsDto((Map<String, Object>)entry));
                }
                map1.put(key1, list2);
            }
            this.insuranceCommissions = map1;
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if(this.agentList != null){
            List<Object> list = new Vector<>();
            for (AgentDto entry : this.agentList) {
                if(entry == null){
                    continue;
                }
                list.add(entry.toMap());
            }
            map.put("agentList", list);
        }
        if(this.timeZoneAndLocaleDto != null){
            map.put("timeZoneAndLocaleDto", this.timeZoneAndLocaleDto.toMap());
        }
        if(this.insuranceCommissions != null){
            Map<String, Object> map1 = new HashMap<>();
            // Each key's list is iterated directly, so no value in insuranceCommissions may be
            // null; null DTOs inside a list are skipped, e.g. [a, null, b] writes two maps.
            for (Map.Entry<String, List<InsuranceCommissionsDto>> entry1 : this.insuranceCommissions.entrySet()) {
            List<Object> list2 = new Vector<>();
            for (InsuranceCommissionsDto entry : entry1.getValue()) {
                if(entry == null){
                    continue;
                }
                list2.add(entry.toMap());
            }
            map1.put(entry1.getKey(), list2);
            }
            map.put("insuranceCommissions", map1);
        }
        return map;
    }

@Override
public ADScript.Value apply(String field) {
    // A name with the "timeZoneAndLocaleDto_" prefix has the prefix stripped and is passed on,
    // e.g. "timeZoneAndLocaleDto_x" asks the nested DTO for "x". The result is Value.of(false)
    // when the nested DTO is null or for any other name.
    if(field.startsWith("timeZoneAndLocaleDto_")){
        if(timeZoneAndLocaleDto == null) {
            return ADScript.Value.of(false);
        }
        return timeZoneAndLocaleDto.apply(field.substring("timeZoneAndLocaleDto_".length()));
    }
    return ADScript.Value.of(false);
}

}
