/*
 * Fixed set of seventeen expense and document categories, each carrying two boolean flags and a
 * localized label per language. Every constant passes availableInClaims, then
 * availableInDocuments, then eleven Language.Idiom values built with the is method of the
 * statically imported XVL language constants. The constructor stores the flags and hands the
 * idioms to setIdioms, which comes from the Language.Dictionary interface the enum implements.
 * Callers filter with isAvailableInClaims and isAvailableInDocuments: six constants pass the
 * claims test, ten pass the documents test, two pass neither and only OTHER passes both.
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
 * values() returns the constants in declaration order, so moving one changes its ordinal and the
 * order of any list built from values().
 */
public enum ExpenseType implements Language.Dictionary {
    /**
     * Neither flag is set (false, false), so both filters exclude it; its ENGLISH and ENGLISH_UK
     * labels are identical.
     */
    SERVICE_FEE(false, false,
            ENGLISH.is("Service Fee"),
            ENGLISH_UK.is("Service Fee"),
            HEBREW.is("דמי שירות"),
            SPANISH.is("Honorarios de servicio"),
            GERMAN.is("Servicegebu\u0308hr"),
            CHINESE.is("服务费"),
            DUTCH.is("Servicekosten"),
            FRENCH.is("Frais de service"),
            RUSSIAN.is("Стоимость услуг"),
            JAPANESE.is("サーヒ\u3099ス料金"),
            ITALIAN.is("Tariffa del servizio")),
    /**
     * Claims only (true, false), like MEDICINE, INTERPRETER and the two transportation entries.
     */
    DOCTOR_CLINIC(true, false,
            ENGLISH.is("Doctor/ Clinic"),
            ENGLISH_UK.is("Doctor/ Clinic"),
            HEBREW.is("רופא/ מרפאה"),
            SPANISH.is("Doctor / Cl\u00ednica"),
            GERMAN.is("Arzt/Praxis"),
            CHINESE.is("医生/诊所"),
            DUTCH.is("Arts/praktijk"),
            FRENCH.is("Me\u0301decin / Cabinet"),
            RUSSIAN.is("Доктор / клиника"),
            JAPANESE.is("治療費"),
            ITALIAN.is("Medico/Clinica")),
    /**
     * Claims only; isAvailableInDocuments returns false, so a documents filter drops it.
     */
    MEDICINE(true, false,
            ENGLISH.is("Medicine"),
            ENGLISH_UK.is("Medicine"),
            HEBREW.is("תרופות"),
            SPANISH.is("Medicamentos"),
            GERMAN.is("Arzneimittel"),
            CHINESE.is("药品"),
            DUTCH.is("Medicijn"),
            FRENCH.is("Me\u0301dicaments"),
            RUSSIAN.is("Медицинские"),
            JAPANESE.is("処方薬"),
            ITALIAN.is("Farmaco")),
    /**
     * Documents only (false, true); the three visit-summary constants share these flags and differ
     * only in the author their labels name.
     */
    VISIT_SUMMARY_BY_DOCTOR(false, true,
            ENGLISH.is("Visit summary by doctor"),
            ENGLISH_UK.is("Visit summary by doctor"),
            HEBREW.is("סיכום ביקור"),
            SPANISH.is("Resumen de la consulta"),
            GERMAN.is("Besuchs\u00fcbersicht vom Arzt"),
            CHINESE.is("医生的就诊摘要"),
            DUTCH.is("Bezoeksamenvatting"),
            FRENCH.is("Rapport de visite par le me\u0301decin"),
            RUSSIAN.is("Отчет о приеме от врача"),
            JAPANESE.is("医師による診療概要"),
            ITALIAN.is("Riepilogo della visita per medico")),
    /**
     * Documents only, with the same flags as VISIT_SUMMARY_BY_DOCTOR.
     */
    VISIT_SUMMARY_BY_PATIENT(false, true,
            ENGLISH.is("Visit summary by patient"),
            ENGLISH_UK.is("Visit summary by patient"),
            HEBREW.is("סיכום ביקור על ידי המטופל"),
            SPANISH.is("Resumen de consulta del paciente"),
            GERMAN.is("Besuchs\u00fcbersicht vom Patienten"),
            CHINESE.is("患者的就诊摘要"),
            DUTCH.is("Bezoeksamenvatting door patie\u0308nt"),
            FRENCH.is("Rapport de visite par le patient"),
            RUSSIAN.is("Отчет о приеме от пациента"),
            JAPANESE.is("患者による診療概要"),
            ITALIAN.is("Riepilogo della visita per paziente")),
    /**
     * Documents only; eight of its eleven labels keep the letters CS as written.
     */
    VISIT_SUMMARY_BY_CS(false, true,
            ENGLISH.is("Visit summary by CS"),
            ENGLISH_UK.is("Visit summary by CS"),
            HEBREW.is("סיכום ביקור על ידי שירות הלקוחות"),
            SPANISH.is("Resumen de consulta de CS"),
            GERMAN.is("Besuchsbericht CS"),
            CHINESE.is("客户支持团队的就诊摘要"),
            DUTCH.is("Bezoek samenvatting door CS"),
            FRENCH.is("Rapport de visite par CS"),
            RUSSIAN.is("Отчет о приеме от Службы поддержки"),
            JAPANESE.is("CSによる診療概要"),
            ITALIAN.is("Riepilogo della visita per CS")),
    /**
     * Documents only, while MEDICINE is claims only, so the two never appear in the same filtered
     * list.
     */
    PRESCRIPTIONS(false, true,
            ENGLISH.is("Prescriptions"),
            ENGLISH_UK.is("Prescriptions"),
            HEBREW.is("מרשמים"),
            SPANISH.is("Prescripciones"),
            GERMAN.is("Rezepte"),
            CHINESE.is("处方"),
            DUTCH.is("Recepten"),
            FRENCH.is("Ordonnances"),
            RUSSIAN.is("Рецепты"),
            JAPANESE.is("処方箋"),
            ITALIAN.is("Prescrizioni")),
    /**
     * Neither flag is set, so, like SERVICE_FEE, it passes neither isAvailableInClaims nor
     * isAvailableInDocuments.
     */
    INTERNAL_NOTE(false, false,
            ENGLISH.is("Internal notes"),
            ENGLISH_UK.is("Internal notes"),
            HEBREW.is("הערות לשימוש פנימי"),
            SPANISH.is("Notas internas"),
            GERMAN.is("Interne Hinweise"),
            CHINESE.is("内部注释"),
            DUTCH.is("Interne opmerkingen"),
            FRENCH.is("Remarques internes"),
            RUSSIAN.is("Служебные отметки"),
            JAPANESE.is("社内備考"),
            ITALIAN.is("Note interne")),
    /**
     * Documents only; from here through REFERRAL every constant has the flags (false, true).
     */
    MEDICAL_IMAGING(false, true,
            ENGLISH.is("Medical imaging"),
            ENGLISH_UK.is("Medical imaging"),
            HEBREW.is("הדמיה רפואית"),
            SPANISH.is("Ima\u0301genes me\u0301dicas"),
            GERMAN.is("Medizinische Bildgebung"),
            CHINESE.is("医学影像检查"),
            DUTCH.is("Medische beeldvorming"),
            FRENCH.is("Imagerie me\u0301dicale"),
            RUSSIAN.is("Медицинская визуализация"),
            JAPANESE.is("画像診断"),
            ITALIAN.is("Immagini mediche")),
    LAB_TESTS_RESULT(false, true,
            ENGLISH.is("Lab/test results"),
            ENGLISH_UK.is("Lab/test results"),
            HEBREW.is("תוצאות בדיקות"),
            SPANISH.is("Resultados Laboratorio/Exa\u0301menes"),
            GERMAN.is("Labor-/Testergebnisse"),
            CHINESE.is("检验/测试结果"),
            DUTCH.is("Lab/testresultaten"),
            FRENCH.is("Re\u0301sultats des analyses de laboratoire"),
            RUSSIAN.is("Результаты анализов"),
            JAPANESE.is("検査結果"),
            ITALIAN.is("Risultati/test di laboratorio")),
    /**
     * Documents only, in the same run as MEDICAL_IMAGING.
     */
    MEDICAL_REPORT(false, true,
            ENGLISH.is("Medical report"),
            ENGLISH_UK.is("Medical report"),
            HEBREW.is("סיכום ביקור"),
            SPANISH.is("Reporte me\u0301dico"),
            GERMAN.is("Medizinischer Bericht"),
            CHINESE.is("医疗报告"),
            DUTCH.is("Medisch rapport"),
            FRENCH.is("Rapport me\u0301dical"),
            RUSSIAN.is("Медицинское заключение"),
            JAPANESE.is("診療情報提供書"),
            ITALIAN.is("Rapporto medico")),
    FINANCIAL_DOCS(false, true,
            ENGLISH.is("Financial docs"),
            ENGLISH_UK.is("Financial docs"),
            HEBREW.is("מסמכים פיננסיים"),
            SPANISH.is("Documentos financieros"),
            GERMAN.is("Finanzdokumente"),
            CHINESE.is("财务文档"),
            DUTCH.is("Financie\u0308le documenten"),
            FRENCH.is("Documents financiers"),
            RUSSIAN.is("Финансовые документы"),
            JAPANESE.is("財務文書"),
            ITALIAN.is("Documenti finanziari")),
    /**
     * Last constant of the documents-only run; the entries after it switch to claims only.
     */
    REFERRAL(false, true,
            ENGLISH.is("Referral"),
            ENGLISH_UK.is("Referral"),
            HEBREW.is("הפניה"),
            SPANISH.is("Remisio\u0301n"),
            GERMAN.is("U\u0308berweisung"),
            CHINESE.is("转诊"),
            DUTCH.is("Doorverwijzing"),
            FRENCH.is("Renvoi"),
            RUSSIAN.is("Направление"),
            JAPANESE.is("紹介状"),
            ITALIAN.is("Riferimento")),
    /**
     * Claims only (true, false), opening a run of three claims-only constants that ends before
     * OTHER.
     */
    INTERPRETER(true, false,
            ENGLISH.is("Interpreter"),
            ENGLISH_UK.is("Interpreter"),
            HEBREW.is("מתורגמן"),
            SPANISH.is("Inte\u0301rprete"),
            GERMAN.is("Dolmetscher/in"),
            CHINESE.is("翻译"),
            DUTCH.is("Tolk"),
            FRENCH.is("Interpre\u0300te"),
            RUSSIAN.is("Переводчик"),
            JAPANESE.is("通訳者"),
            ITALIAN.is("Interprete")),
    /**
     * Claims only; one of just two constants whose ENGLISH_UK label differs from its ENGLISH
     * label.
     */
    PUBLIC_OR_TAXI_TRANSPORTATION(true, false,
            ENGLISH.is("Public/Taxi transportation"),
            ENGLISH_UK.is("Public transport/Taxi"),
            HEBREW.is("תחבורה ציבורית"),
            SPANISH.is("Transporte pu\u0301blico/en taxi"),
            GERMAN.is("O\u0308ffentliche Verkehrsmittel/Taxi"),
            CHINESE.is("公交/出租车"),
            DUTCH.is("Openbaar vervoer/taxi"),
            FRENCH.is("Transport public/taxi"),
            RUSSIAN.is("Общественныи\u0306 транспорт/Такси"),
            JAPANESE.is("公共交通機関・タクシー使用"),
            ITALIAN.is("Trasporto pubblico/taxi")),
    /**
     * Claims only; the other constant with a distinct ENGLISH_UK label, where "transportation"
     * becomes "transport".
     */
    PRIVATE_CAR_TRANSPORTATION(true, false,
            ENGLISH.is("Private car transportation"),
            ENGLISH_UK.is("Private car transport"),
            HEBREW.is("נסיעה פרטית"),
            SPANISH.is("Transporte en automo\u0301vil privado"),
            GERMAN.is("Privater Autotransport"),
            CHINESE.is("私家车"),
            DUTCH.is("Vervoer met eigen auto"),
            FRENCH.is("Transport en voiture prive\u0301e"),
            RUSSIAN.is("Частныи\u0306 автотранспорт"),
            JAPANESE.is("自家用車使用"),
            ITALIAN.is("Trasporto in auto privata")),
    /**
     * The only constant with both flags true, so it is the single entry that both filters return.
     */
    OTHER(true, true,
            ENGLISH.is("Other"),
            ENGLISH_UK.is("Other"),
            HEBREW.is("אחר"),
            SPANISH.is("Otros"),
            GERMAN.is("Sonstiges"),
            CHINESE.is("其他"),
            DUTCH.is("Overig"),
            FRENCH.is("Autre"),
            RUSSIAN.is("Другие"),
            JAPANESE.is("その他"),
            ITALIAN.is("Altro"));

    /**
     * Fixed per constant because the field is final, and read back only through
     * isAvailableInClaims.
     */
    private final boolean availableInClaims;
    /**
     * Fixed per constant because the field is final, and read back only through
     * isAvailableInDocuments.
     */
    private final boolean availableInDocuments;

    /**
     * Runs once per constant during class initialization. The booleans are positional, claims
     * first and documents second, so swapping them at a call site silently moves a type from one
     * filtered list to the other. Every call here passes eleven idioms, one per imported language
     * constant.
     */
    ExpenseType(boolean availableInClaims, boolean availableInDocuments, Language.Idiom... idioms) {
        this.availableInClaims = availableInClaims;
        this.availableInDocuments = availableInDocuments;
        // setIdioms is not declared in this enum, so it comes from Language.Dictionary; it
        // receives the whole varargs array exactly as passed.
        setIdioms(idioms);
    }

    /**
     * Returns the first constructor flag, which is true for six constants: DOCTOR_CLINIC,
     * MEDICINE, INTERPRETER, the two transportation types and OTHER.
     */
    public boolean isAvailableInClaims() {
        return availableInClaims;
    }

    /**
     * Returns the second constructor flag, which is true for ten constants: every entry from
     * VISIT_SUMMARY_BY_DOCTOR to REFERRAL except INTERNAL_NOTE, plus OTHER.
     */
    public boolean isAvailableInDocuments() {
        return availableInDocuments;
    }
}
