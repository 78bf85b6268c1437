/*
 * Lists six kinds of appointment adjustment, each with a numeric id from 8200 to 8205 and a
 * display text in eleven languages. Each constant's constructor stores its id and hands its
 * language idioms to setIdioms, which the enum inherits from the Language.Dictionary interface.
 * The static get method turns a stored id back into its constant by scanning values() in
 * declaration order. Because the six ids are distinct, get(c.getId()) returns c for every
 * constant.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.CHINESE;
import static com.zenrarex.xvl.XVL.DUTCH;
import static com.zenrarex.xvl.XVL.ENGLISH;
import static com.zenrarex.xvl.XVL.ENGLISH_UK;
import static com.zenrarex.xvl.XVL.FRENCH;
import static com.zenrarex.xvl.XVL.GERMAN;
import static com.zenrarex.xvl.XVL.HEBREW;
import static com.zenrarex.xvl.XVL.ITALIAN;
import static com.zenrarex.xvl.XVL.JAPANESE;
import static com.zenrarex.xvl.XVL.RUSSIAN;
import static com.zenrarex.xvl.XVL.SPANISH;

/**
 * Constants are declared in id order, so ordinal() and id differ by a fixed 8200 here. Code should
 * still compare by getId(), because that offset only holds while the order and numbering stay as
 * they are.
 */
public enum AppointmentAdjustmentTypeEnum implements Language.Dictionary {

    /**
     * Each constant passes its id first, then one idiom per language built by that language's is()
     * call. The HEBREW entries in this enum carry the same text as ENGLISH.
     */
    DOCTOR_INVOICE(8200,
            ENGLISH.is("Doctor invoice"),
            ENGLISH_UK.is("Doctor invoice"),
            HEBREW.is("Doctor invoice"),
            SPANISH.is("Factura me\u0301dica"),
            GERMAN.is("Arztrechnung"),
            CHINESE.is("\u533b\u751f\u53d1\u7968"),
            DUTCH.is("Factuur van de dokter"),
            FRENCH.is("Facture du me\u0301decin"),
            RUSSIAN.is("\u0421\u0447\u0435\u0442 \u0432\u0440\u0430\u0447\u0430"),
            JAPANESE.is("\u533b\u5e2b\u8acb\u6c42\u66f8"),
            ITALIAN.is("Fattura del medico")),
    DOCTOR_PAYMENT(8201,
            ENGLISH.is("Doctor payment"),
            ENGLISH_UK.is("Doctor payment"),
            HEBREW.is("Doctor payment"),
            SPANISH.is("Pago al doctor"),
            GERMAN.is("Arztzahlung"),
            CHINESE.is("\u533b\u751f\u4ed8\u6b3e"),
            DUTCH.is("Dokterbetaling"),
            FRENCH.is("Paiement du me\u0301decin"),
            RUSSIAN.is("\u041e\u043f\u043b\u0430\u0442\u0430 \u0432\u0440\u0430\u0447\u0430"),
            JAPANESE.is("\u533b\u5e2b\u3078\u306e\u652f\u6255\u3044"),
            ITALIAN.is("Pagamento del medico")),
    PATIENT_CHARGE(8202,
            ENGLISH.is("Patient charge"),
            ENGLISH_UK.is("Patient charge"),
            HEBREW.is("Patient charge"),
            SPANISH.is("Cargo por paciente"),
            GERMAN.is("Patientenkosten"),
            CHINESE.is("\u60a3\u8005\u8d39\u7528"),
            DUTCH.is("Kosten patie\u0308nt"),
            FRENCH.is("Frais du patient"),
            RUSSIAN.is("\u041f\u043b\u0430\u0442\u0430 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            JAPANESE.is("\u60a3\u8005\u3078\u306e\u8acb\u6c42"),
            ITALIAN.is("Addebito al paziente")),
    CHARGE_INSURANCE_FEE(8203,
            ENGLISH.is("Charge insurance fee"),
            ENGLISH_UK.is("Charge insurance fee"),
            HEBREW.is("Charge insurance fee"),
            SPANISH.is("Cobrar tarifa de seguro"),
            GERMAN.is("Versicherungsgebu\u0308hr berechnen"),
            CHINESE.is("\u6536\u53d6\u4fdd\u9669\u8d39"),
            DUTCH.is("Verzekeringskosten aanrekeken"),
            FRENCH.is("Facturer des frais d\u2019assurance"),
            RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u0441\u0431\u043e\u0440"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u53d7\u8a3a\u6599\u3092\u8acb\u6c42"),
            ITALIAN.is("Addebita tariffa dell'assicurazione")),
    CHARGE_INSURANCE_COMMISSION(8204,
            ENGLISH.is("Charge insurance commission"),
            ENGLISH_UK.is("Charge insurance commission"),
            HEBREW.is("Charge insurance commission"),
            SPANISH.is("Cobrar comisio\u0301n de seguro"),
            GERMAN.is("Versicherungsprovision berechnen"),
            CHINESE.is("\u6536\u53d6\u4fdd\u9669\u4f63\u91d1"),
            DUTCH.is("Verzekeringsprovisie aanrekenen"),
            FRENCH.is("Facturer une commission d\u2019assurance"),
            RUSSIAN.is("\u0412\u0437\u044b\u0441\u043a\u0430\u0442\u044c \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u0443\u044e \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044e"),
            JAPANESE.is("\u4fdd\u967a\u4f1a\u793e\u306b\u624b\u6570\u6599\u3092\u8acb\u6c42"),
            ITALIAN.is("Addebita commissione dell'assicurazione")),
    REIMBURSEMENT_PATIENT(8205,
            ENGLISH.is("Patient reimbursement"),
            ENGLISH_UK.is("Patient reimbursement"),
            HEBREW.is("Patient reimbursement"),
            SPANISH.is("Reembolso al paciente"),
            GERMAN.is("Kostenerstattung fu\u0308r den Patienten"),
            CHINESE.is("\u60a3\u8005\u62a5\u9500"),
            DUTCH.is("Vergoeding voor patie\u0308nten"),
            FRENCH.is("Remboursement du patient"),
            RUSSIAN.is("\u0412\u043e\u0437\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0443"),
            JAPANESE.is("\u60a3\u8005\u3078\u306e\u4fdd\u967a\u91d1\u652f\u6255\u3044"),
            ITALIAN.is("Rimborso al paziente"));

    /**
     * Numeric id that get matches on. If two constants shared an id, get would return whichever is
     * declared first.
     */
    private final int id;

    /**
     * Runs once per constant when the enum class is initialized. The varargs parameter lets each
     * constant list one idiom per language without a fixed count.
     */
    AppointmentAdjustmentTypeEnum(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan over values(), which builds a fresh array on each call. With six constants a
     * lookup costs at most six comparisons. For example, get(8203) returns CHARGE_INSURANCE_FEE on
     * the fourth check.
     */
    public static AppointmentAdjustmentTypeEnum get(int id) {
        for (AppointmentAdjustmentTypeEnum aate : values()) {
            if (aate.getId() == id) {
                return aate;
            }
        }
        // Any id outside 8200 to 8205, such as 0 or 8206, falls through to null, so callers must
        // check the result before using it.
        return null;
    }
}
