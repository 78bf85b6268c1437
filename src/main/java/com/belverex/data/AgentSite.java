/*
 * Agent sites, each fixing a maximum break length in minutes, a country and the shift roles that
 * exist there; the Philippines allows 60 minutes of break, Israel and Greece 30.
 */
package com.belverex.data;

import com.belverex.language.AgentShiftRole;
import com.belverex.language.Countries;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum AgentSite {

    ISRAEL(30, Countries.IL, Arrays.asList(AgentShiftRole.AGENT, AgentShiftRole.EXPERT, AgentShiftRole.SHIFT_LEADER)),
    PHILIPPINES(60, Countries.PH, Arrays.asList(AgentShiftRole.AGENT, AgentShiftRole.SUPERVISOR, AgentShiftRole.SME)),
    GREECE(30, Countries.GR, Collections.singletonList(AgentShiftRole.AGENT));

    private final int maximumBreakDurationInMinutes;
    private final Countries country;
    /**
     * roles() returns this list itself; the Arrays.asList lists are fixed-size and the Greece
     * singleton list is immutable, so adding roles through the getter throws.
     */
    private final List<AgentShiftRole> roles;

    /**
     * Values come only from the three constant declarations above, so changing a site's limit or
     * roles means editing its constant.
     */
    AgentSite(int maximumBreakDurationInMinutes, Countries country, List<AgentShiftRole> roles) {
        this.maximumBreakDurationInMinutes = maximumBreakDurationInMinutes;
        this.country = country;
        this.roles = roles;
    }

    public Countries country() {
        return country;
    }

    public List<AgentShiftRole> roles() {
        return roles;
    }

    public int getMaximumBreakDurationInMinutes() {
        return maximumBreakDurationInMinutes;
    }
}
