/*
 * Five shift roles, each pairing a fixed numeric id from 1003500 to 1003504 with an English-only
 * label. get(int) maps a stored id back to its role.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum AgentShiftRole implements Language.Dictionary {
    AGENT(1003500, XVL.ENGLISH.is("Agent")),
    EXPERT(1003501, XVL.ENGLISH.is("Expert")),
    SUPERVISOR(1003502, XVL.ENGLISH.is("Supervisor")),
    SHIFT_LEADER(1003503, XVL.ENGLISH.is("Shift leader")),
    SME(1003504, XVL.ENGLISH.is("SME"));

    private int id;

    AgentShiftRole(int id, Language.Idiom... idioms) {
        this.id = id;
        this.setIdioms(idioms);
    }

    public int getId() {
        return this.id;
    }

    /**
     * Scans values() linearly. An id with no role, such as 1003505, returns null, so callers must
     * check the result.
     */
    public static AgentShiftRole get(int id) {
        for (AgentShiftRole e : values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }
}
