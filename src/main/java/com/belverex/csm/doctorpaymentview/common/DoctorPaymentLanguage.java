/*
 * Text keys for the doctor payment report, each built with its English string, which the
 * constructor hands to setIdioms for lookup.
 */
package com.belverex.csm.doctorpaymentview.common;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum DoctorPaymentLanguage implements Language.Dictionary {
    TITLE(XVL.ENGLISH.is("Doctor payment report")),
    FROM_DATE(XVL.ENGLISH.is("From date:")),
    TO_DATE(XVL.ENGLISH.is("To date:")),
    GO_TO_CASE_APPOINTMENT(XVL.ENGLISH.is("Go to case/appointment"));

    DoctorPaymentLanguage(Language.Idiom... localization) {
        setIdioms(localization);
    }
}
