/*
 * Holds the latest InitialTicketingDataDto and answers lookups from it: agents, affiliates, tags,
 * presets, package maps, finance counts and interpreter ids. Every read goes through the one
 * stored DTO, so update must run first; until then any read that reaches the DTO throws a
 * NullPointerException. Lookups by id scan the lists in order and return the first match or null.
 */
package com.belverex.csm.common;

import com.belverex.api.AffiliateDto;
import com.belverex.api.AgentDto;
import com.belverex.api.EnumDto;
import com.belverex.api.InitialTicketingDataDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.data.SysParam;
import com.belverex.language.Cases;
import com.belverex.language.DepartmentEnum;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitialDataHolder {
    /**
     * Null until the first update and then replaced as a whole on each later update.
     */
    private InitialTicketingDataDto initialTicketingDataDto;

    public void update(InitialTicketingDataDto initialTicketingDataDto) {
        this.initialTicketingDataDto = initialTicketingDataDto;
    }

    public List<AgentDto> getAgents() {
        return initialTicketingDataDto.getAgents();
    }

    public List<AffiliateDto> getAffiliates() {
        return initialTicketingDataDto.getAffiliates();
    }

    public List<EnumDto> getTags() {
        return initialTicketingDataDto.getTags();
    }

    /**
     * The tags by id; empty when the initial data has none.
     */
    public Map<Integer, EnumDto> getAllTagsMap() {
        // A new map is built on each call, so changes to it never reach the holder; if two tags
        // share an id, the later tag wins.
        Map<Integer, EnumDto> tags = new HashMap<>();
        if (initialTicketingDataDto.getTags() != null) {
            for (EnumDto tag : initialTicketingDataDto.getTags()) {
                tags.put(tag.getId(), tag);
            }
        }
        return tags;
    }

    public AffiliateDto getAffiliate(Integer id) {
        if (id == null) {
            return null;
        }
        for (AffiliateDto affiliate : initialTicketingDataDto.getAffiliates()) {
            // The id is unboxed, so the comparison is numeric rather than by reference.
            if (affiliate.getId() == id.intValue()) {
                return affiliate;
            }
        }
        return null;
    }

    public AgentDto getAgent(Integer id) {
        if (id == null) {
            return null;
        }
        for (AgentDto agent : initialTicketingDataDto.getAgents()) {
            if (agent.getId() == id.intValue()) {
                return agent;
            }
        }
        return null;
    }

    public String getAgentName(Integer agentId) {
        AgentDto agent = getAgent(agentId);
        if (agent == null) {
            // An id with no agent that equals the admin subscriber id gets the formatted
            // Cases.SYSTEM text; any other unknown id gives null.
            if (agentId != null && agentId == SysParam.getAdminSubscriberId()) {
                return XVL.formatter.format(Cases.SYSTEM);
            }
            return null;
        }
        // A missing part of the name is dropped rather than printed as "null"; if both parts are
        // null, the result is null.
        if (agent.getFirstName() == null) {
            return agent.getLastName();
        }
        if (agent.getLastName() == null) {
            return agent.getFirstName();
        }
        return String.join(" ", agent.getFirstName(), agent.getLastName());
    }

    public String getAgentShortName(int agentId) {
        AgentDto agent = getAgent(agentId);
        String noLastName = "";
        if (agent == null) {
            return "";
        }
        // Builds the first name plus the last initial, so a last name "Lee" adds " L."; when the
        // last name is empty, the join leaves a trailing space that trim removes.
        return String.join(" ", StringUtils.valueOf(agent.getFirstName()), StringUtils.isEmpty(agent.getLastName())
                ? noLastName : agent.getLastName().charAt(0) + ".").trim();
    }

    public List<EnumDto> getPresetByType(PresetEnum presetType) {
        // A raw cast returns the map value unchecked as EnumDto elements; a preset type missing
        // from the map gives null.
        return (List) initialTicketingDataDto.getPresetMap().get(presetType);
    }

    public List<AgentDto> getAgentsByDepartment(DepartmentEnum department) {
        // A null department turns off filtering and returns the DTO's own agent list; otherwise a
        // new list collects the agents whose department is that enum constant.
        if (department == null) {
            return initialTicketingDataDto.getAgents();
        }
        List<AgentDto> agents = new ArrayList<>();
        for (AgentDto agent : initialTicketingDataDto.getAgents()) {
            if (agent.getDepartment() == department) {
                agents.add(agent);
            }
        }
        return agents;
    }

    public boolean isAgentMail(String email) {
        return getAgents().stream()
                .map(AgentDto::getEmail)
                .anyMatch(mail -> mail != null && mail.equals(email));
    }

    public Map<String, List<InsurerPackageClientDto>> getCompanyPackagesMap() {
        return initialTicketingDataDto.getCompanyPackagesMap();
    }

    public int getFinanceFailedPatientChargeAppointmentsCount() {
        return initialTicketingDataDto.getFinanceFailedPatientChargeAppointmentsCount();
    }

    public int getFinanceClaimToPayAppointmentsCount() {
        return initialTicketingDataDto.getFinanceClaimToPayAppointmentsCount();
    }

    public int getFinanceOpenClaimAppointmentsCount() {
        return initialTicketingDataDto.getFinanceOpenClaimAppointmentsCount();
    }

    public List<Integer> getAllInterpreterIds() {
        return initialTicketingDataDto.getInterpreterIds();
    }
}
