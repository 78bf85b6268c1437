/*
 * Lists the reasons a case can be escalated, each with a numeric code from 9600 to 9607 and an
 * English label stored through setIdioms; get(int) resolves a stored code back to its constant.
 */
package com.belverex.csm.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum EscalationReasonEnum implements Language.Dictionary {
    NO_AVAILABILITY_OF_AD_PROVIDERS(9600, XVL.ENGLISH.is("No availability of Air Doctor provider")),
    REFERRAL_TO_PROCEDURE(9601, XVL.ENGLISH.is("Referral to Diagnostics/Procedures")),
    REFERRAL_TO_SPECIALIST(9602, XVL.ENGLISH.is("Referral to a specialist")),
    URGENT_CARE_NEEDED(9603, XVL.ENGLISH.is("an extreme case - Urgent Care needed")),
    EVACUATION(9604, XVL.ENGLISH.is("an extreme case - Evacuation")),
    FLY_BACK_HOME(9605, XVL.ENGLISH.is("an extreme case - Fly back home")),
    PATIENT_IN_HOSPITAL(9606, XVL.ENGLISH.is("an extreme case - The patient is in ER/ Hospital")),
    EXCEEDING_COST_LIMITATION(9607, XVL.ENGLISH.is("Exceeding cost limitation"));

    private final int id;

    EscalationReasonEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    /**
     * Reads the private id directly because the enum offers no getId. Any code outside 9600 to
     * 9607, such as 9608, yields null.
     */
    public static EscalationReasonEnum get(int id) {
        for (EscalationReasonEnum ere: values()) {
            if (ere.id == id) {
                return ere;
            }
        }
        return null;
    }
}
