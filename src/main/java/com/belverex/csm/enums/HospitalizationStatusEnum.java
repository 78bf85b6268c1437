/*
 * Gives the English sentence for each stage of a patient's hospital stay. The constants carry no
 * numeric code, so each is identified only by the constant itself.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum HospitalizationStatusEnum implements Language.Dictionary {
    IN_THEIR_WAY(XVL.ENGLISH.is("The patient is on their way to the following ER/Hospital")),
    OBSERVATION(XVL.ENGLISH.is("The patient is now on observation in the following ER/Hospital")),
    HOSPITALIZATION(XVL.ENGLISH.is("The patient is now hospitalized in the following ER/Hospital"));

    HospitalizationStatusEnum(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
