/*
 * Lists the texts used by the prescription screens, each constant carrying its English reading,
 * which the constructor hands to setIdioms from Language.Dictionary. Callers pass the constants
 * themselves to XVL.formatter.format, dialogs, placeholders and column headers rather than raw
 * strings.
 */
package com.belverex.prescription.enums;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PrescriptionLanguage implements Language.Dictionary {

    COUNTRIES(XVL.ENGLISH.is("Countries groups")),
    COUNTRY_GROUPS(XVL.ENGLISH.is("Prescription countries rules")),
    PATIENT_COUNTRIES(XVL.ENGLISH.is("Patient Countries")),
    DOCTOR_COUNTRIES(XVL.ENGLISH.is("Doctor Countries")),
    PR_DATA_SAVED(XVL.ENGLISH.is("Data is saved.")),
    PR_NOTHING_TO_SAVE(XVL.ENGLISH.is("Nothing to save.")),
    PR_SAVE_QUESTION(XVL.ENGLISH.is("Are you sure you want to discard all changes?")),
    /**
     * Shown in the confirmation dialog before every referral list for the chosen country is saved
     * empty.
     */
    PR_DELETE_QUESTION(XVL.ENGLISH.is("Are you sure you want to delete all referral rules for the selected country?")),
    COUNTRIES_GROUP_COMBO(XVL.ENGLISH.is("Countries group")),
    COUNTRIES_GROUP_NAME(XVL.ENGLISH.is("Group Name")),
    INCONSISTENT_GROUP_EMPTY_NAME(XVL.ENGLISH.is("The group must have non-empty name.")),
    INCONSISTENT_GROUP_NO_COUNTRIES(XVL.ENGLISH.is("The group must contain at least one country.")),
    DISCARD(XVL.ENGLISH.is("Discard")),
    NOTHING_TO_DELETE_MESSAGE(XVL.ENGLISH.is("Nothing to delete")),
    /**
     * Default name given to each CountriesGroupRow built with its no-arg constructor.
     */
    NEW_GROUP_LINE(XVL.ENGLISH.is("New group")),
    REFERRAL_RULES(XVL.ENGLISH.is("Referral rules")),
    REFERRAL_SPECIALTIES(XVL.ENGLISH.is("Referral specialties")),
    REQUESTED_SPECIALTIES(XVL.ENGLISH.is("Requested specialties")),
    PLEASE_CHOOSE_COUNTRY(XVL.ENGLISH.is("Please choose country")),
    DELETE_LINE(XVL.ENGLISH.is("Delete group"));

    PrescriptionLanguage(Language.Idiom... readings) {
        setIdioms(readings);
    }
}
