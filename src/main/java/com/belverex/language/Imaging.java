/*
 * Supplies the translated labels and messages for an imaging request form and its confirmation
 * dialog. There is one enum constant per text, and each carries one idiom for each of eleven
 * languages. The constructor passes every constant's idioms to setIdioms, inherited from
 * Language.Dictionary. Lookups therefore go through that interface rather than through anything
 * declared here.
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

public enum Imaging implements Language.Dictionary {
    /**
     * ENGLISH and ENGLISH_UK are separate idioms even where their text is identical, so the UK
     * wording can change without touching the US one. Several values, such as the Japanese one
     * here, write a mark as a base character followed by a combining-mark Unicode escape. These
     * strings are therefore in decomposed form, and comparing them by equals against precomposed
     * text entered elsewhere fails unless both sides are normalized.
     */
    IMAGING_TYPE(ENGLISH.is("Imaging type"),
            ENGLISH_UK.is("Imaging type"),
            HEBREW.is("סוג הדימות"),
            SPANISH.is("Tipo de imagen"),
            GERMAN.is("Bildgebungstyp"),
            CHINESE.is("影像检查类型"),
            DUTCH.is("Type beeldvorming"),
            FRENCH.is("Type d'image"),
            RUSSIAN.is("Вид визуализации"),
            JAPANESE.is("画像タイフ\u309a"),
            ITALIAN.is("Tipo di immagini")),
    /**
     * The Spanish, German and French values below use the same decomposed style: each accent is a
     * separate combining escape after the plain letter.
     */
    ATTACH_REFERRAL_FROM_DOCTOR(ENGLISH.is("Attach referral from a doctor"),
            ENGLISH_UK.is("Attach referral from a doctor"),
            HEBREW.is("צירוף הפנייה מהרופא"),
            SPANISH.is("Adjuntar remisio\u0301n del doctor"),
            GERMAN.is("Arztu\u0308berweisung beifu\u0308gen"),
            CHINESE.is("附上医生的转诊信"),
            DUTCH.is("Verwijzing van een arts bijvoegen"),
            FRENCH.is("Joindre la recommandation d'un me\u0301decin"),
            RUSSIAN.is("Приложить направление от врача"),
            JAPANESE.is("医師による紹介状を添付"),
            ITALIAN.is("Allega la richiesta di un medico")),
    MEDICAL_DOCUMENTS_OPTIONAL(ENGLISH.is("Medical documents (optional)"),
            ENGLISH_UK.is("Medical documents (optional)"),
            HEBREW.is("מסמכים רפואיים (אופציונאלי)"),
            SPANISH.is("Documentos me\u0301dicos (opcional)"),
            GERMAN.is("Medizinische Dokumente (optional)"),
            CHINESE.is("医疗文档（可选）"),
            DUTCH.is("Medische documenten (optioneel)"),
            FRENCH.is("Documents me\u0301dicaux (facultatif)"),
            RUSSIAN.is("Медицинские документы (необязательно)"),
            JAPANESE.is("医療文書 (オフ\u309aション)"),
            ITALIAN.is("Documenti medici (facoltativo)")),
    /**
     * This text and DIALOG_SUCCESS_MESSAGE both promise handling within one business day. Changing
     * that period means editing both constants in all eleven languages.
     */
    IMAGING_REQUEST_DESCRIPTION(ENGLISH.is("Requests will be handled within one business day."),
            ENGLISH_UK.is("Requests will be handled within one business day."),
            HEBREW.is("הבקשה תטופל תוך יום עסקים אחד"),
            SPANISH.is("La solicitud sera\u0301 atendida en un di\u0301a ha\u0301bil."),
            GERMAN.is("Anfragen werden innerhalb eines Gescha\u0308ftstages bearbeitet."),
            CHINESE.is("我们将在一个工作日内处理申请。"),
            DUTCH.is("Verzoeken worden binnen e\u0301e\u0301n werkdag behandeld."),
            FRENCH.is("Les demandes seront traite\u0301es dans un de\u0301lai d'un jour ouvrable."),
            RUSSIAN.is("Запросы будут обработаны в течение одного рабочего дня."),
            JAPANESE.is("リクエストは1営業日以内に対応いたします。"),
            ITALIAN.is("Le richieste verranno gestite entro un giorno lavorativo.")),
    /**
     * The English value is split over two literals joined with +, which Java folds into one
     * compile-time constant. The UK value differs only in spelling centre for center. It is the
     * only constant in this enum whose two English idioms are not identical.
     */
    DIALOG_SUCCESS_MESSAGE(ENGLISH.is("Thank you for your request, your request will be handled " +
                    "within one business day by the Bluecrest's call center"),
            ENGLISH_UK.is("Thank you for your request, your request will be handled " +
                    "within one business day by the Bluecrest's call centre"),
            HEBREW.is("תודה על פנייתך, הבקשה תטופל תוך יום עסקים אחד על ידי שירות הלקוחות של Bluecrest"),
            SPANISH.is("Gracias por tu solicitud, tu solicitud sera\u0301 atendida en un di\u0301a ha\u0301bil por el call center de Bluecrest"),
            GERMAN.is("Vielen Dank fu\u0308r Ihre Anfrage. Diese wird innerhalb eines Arbeitstages vom Callcenter in Bluecrest bearbeitet"),
            CHINESE.is("感谢您的申请，Bluecrest的电话服务中心将在一个工作日内处理您的申请。"),
            DUTCH.is("Dank u voor uw verzoek, uw verzoek zal binnen e\u0301e\u0301n werkdag door het callcenter van Bluecrest worden behandeld"),
            FRENCH.is("Merci pour votre demande. Elle sera traite\u0301e dans un de\u0301lai d'un jour ouvrable par le centre d'appels de Bluecrest"),
            RUSSIAN.is("Благодарим вас за запрос, он будет рассмотрен в течение одного рабочего дня колл-центром Bluecrest"),
            JAPANESE.is("リクエストありか\u3099とうこ\u3099さ\u3099います。Bluecrest コールセンターにて1営業日以内に対応させていたた\u3099きます。"),
            ITALIAN.is("Grazie per la tua richiesta; verra\u0300 gestita entro un giorno lavorativo dal call center di Bluecrest"));

    /**
     * Runs once per constant at class initialization and forwards the whole varargs array of
     * idioms to setIdioms.
     */
    Imaging(Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
