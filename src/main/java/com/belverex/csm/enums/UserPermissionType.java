/*
 * Permission roles of a user, each carrying only English display text passed to setIdioms, with no
 * numeric id.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Language.Idiom;

import static com.zenrarex.xvl.XVL.ENGLISH;

public enum UserPermissionType implements Dictionary {
    CS_AGENT(ENGLISH.is("Cs agent")),

    CS_MANAGER(ENGLISH.is("Cs manager")),

    FINANCE(ENGLISH.is("Finance")),

    DOCTOR_COMMUNITY(ENGLISH.is("Doctor community"));

    UserPermissionType(Idiom... result) {
        setIdioms(result);
    }
}
