/*
 * Display strings for the doctor payment screens, each with its English text. The constructor
 * passes the translations to setIdioms so each constant can be formatted as a Language dictionary
 * entry.
 */
package com.belverex.csm.doctorpaymentview.common;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InvoiceDoctorPaymentLanguage implements Language.Dictionary {
    TITLE_DOCTOR_PAYMENT_MODULE(XVL.ENGLISH.is("Doctor payment report")),
    TITLE_INVOICE_MODULE(XVL.ENGLISH.is("Paying Customer Receipts")),
    FROM_DATE(XVL.ENGLISH.is("From date:")),
    TO_DATE(XVL.ENGLISH.is("To date:")),
    GO_TO_CASE_APPOINTMENT(XVL.ENGLISH.is("Go to case/appointment"));

    InvoiceDoctorPaymentLanguage(Language.Idiom... translations) {
        setIdioms(translations);
    }
}
