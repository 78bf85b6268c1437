/*
 * Defines a fixed set of recruitment statuses, each carrying its display label in eleven
 * languages. Each constant builds its idioms by calling is on an XVL language constant with the
 * text. It passes them to the enum constructor, which hands them to setIdioms from
 * Language.Dictionary, so fetching a label for a given language goes through that interface rather
 * than through code here. The only state is what setIdioms stores per constant, filled once during
 * enum class initialization, before any constant can be used.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Implementing Language.Dictionary lets callers treat a status as a translatable label, and the
 * enum adds no methods of its own, so a new status needs only a new constant with its idiom list.
 * Because ordinal() follows declaration order, inserting a constant anywhere but the end shifts
 * the ordinals of all later constants.
 */
public enum RecruitmentStatus implements Language.Dictionary {
    /**
     * Every constant lists the same eleven languages in the same order, and ENGLISH and ENGLISH_UK
     * hold identical text in each one. Keep that shape when adding a constant so that no language
     * ends up without a label for it.
     */
    ACCEPTS_ONLY_LOCALS(
            XVL.ENGLISH.is("Accepts only locals"),
            XVL.ENGLISH_UK.is("Accepts only locals"),
            XVL.HEBREW.is("קבלת קהל מקומי בלבד"),
            XVL.SPANISH.is("Solo acepta locales"),
            XVL.GERMAN.is("Nimmt nur Lokalbevölkerung"),
            XVL.CHINESE.is("只接受本地人"),
            XVL.DUTCH.is("Alleen lokale artsen accepteren"),
            XVL.FRENCH.is("Accepte uniquement les personnes locales"),
            XVL.RUSSIAN.is("Принимает только местных"),
            XVL.JAPANESE.is("現地人のみ受付可"),
            XVL.ITALIAN.is("Accetta solo gente del posto")),

    /**
     * The French label spells its accent as a plain e followed by the combining acute mark U+0301
     * rather than one precomposed character. It renders the same, but it compares unequal to
     * precomposed text unless both sides are Unicode-normalized first.
     */
    FULLY_BOOKED(
            XVL.ENGLISH.is("Fully booked"),
            XVL.ENGLISH_UK.is("Fully booked"),
            XVL.HEBREW.is("בתפוסה מלאה"),
            XVL.SPANISH.is("Totalmente agendado"),
            XVL.GERMAN.is("Kein Termin frei"),
            XVL.CHINESE.is("已约满"),
            XVL.DUTCH.is("Volgeboekt"),
            XVL.FRENCH.is("Aucune disponibilite\u0301"),
            XVL.RUSSIAN.is("Все забронировано"),
            XVL.JAPANESE.is("予約定員一杯"),
            XVL.ITALIAN.is("Completamente prenotato")),

    NOT_RELEVANT(
            XVL.ENGLISH.is("Not relevant"),
            XVL.ENGLISH_UK.is("Not relevant"),
            XVL.HEBREW.is("לא רלוונטי"),
            XVL.SPANISH.is("No relevante"),
            XVL.GERMAN.is("Nicht relevant"),
            XVL.CHINESE.is("不相关"),
            XVL.DUTCH.is("Niet relevant"),
            XVL.FRENCH.is("Non pertinent"),
            XVL.RUSSIAN.is("Неактуально"),
            XVL.JAPANESE.is("関連性なし"),
            XVL.ITALIAN.is("Non pertinente")),

    /**
     * Dutch and French here also use combining marks, the diaeresis U+0308 and the acute U+0301,
     * so String.length() counts each mark as a separate char. For example, the Dutch word for
     * interested is one char longer than its precomposed spelling.
     */
    NOT_INTERESTED(
            XVL.ENGLISH.is("Not interested"),
            XVL.ENGLISH_UK.is("Not interested"),
            XVL.HEBREW.is("לא בעניין"),
            XVL.SPANISH.is("No interesado"),
            XVL.GERMAN.is("Nicht interessiert"),
            XVL.CHINESE.is("不感兴趣"),
            XVL.DUTCH.is("Niet gei\u0308nteresseerd"),
            XVL.FRENCH.is("Pas inte\u0301resse\u0301"),
            XVL.RUSSIAN.is("Неинтересно"),
            XVL.JAPANESE.is("興味なし"),
            XVL.ITALIAN.is("Non interessato")),

    /**
     * In the Japanese label, U+3099 is the combining voiced sound mark, which attaches to the kana
     * before it. The same decomposed spelling recurs in later Japanese labels, so a search with
     * precomposed kana will not match them without normalization.
     */
    REPRESENTATIVE_NOT_COOPERATING(
            XVL.ENGLISH.is("Representative not cooperating"),
            XVL.ENGLISH_UK.is("Representative not cooperating"),
            XVL.HEBREW.is("איש קשר לא משתף פעולה"),
            XVL.SPANISH.is("Representante no coopera"),
            XVL.GERMAN.is("Beauftragter kooperiert nicht"),
            XVL.CHINESE.is("代表不配合"),
            XVL.DUTCH.is("Vertegenwoordiger werkt niet mee"),
            XVL.FRENCH.is("Repre\u0301sentant peu coope\u0301rant"),
            XVL.RUSSIAN.is("Представитель не сотрудничает"),
            XVL.JAPANESE.is("代表者か\u3099非協力的"),
            XVL.ITALIAN.is("Il rappresentante non collabora")),

    DO_NOT_ACCEPT_PAYMENT_FROM_LONG_DISTANCE(
            XVL.ENGLISH.is("Do not accept payment from long distance"),
            XVL.ENGLISH_UK.is("Do not accept payment from long distance"),
            XVL.HEBREW.is("לא מקבלים תשלום מרחוק"),
            XVL.SPANISH.is("No acepta pago a larga distancia"),
            XVL.GERMAN.is("Akzeptiert keine Fernzahlungen"),
            XVL.CHINESE.is("不接受远程付款"),
            XVL.DUTCH.is("Geen betaling op grote afstand accepteren"),
            XVL.FRENCH.is("N'accepte pas les paiements provenant de zones e\u0301loigne\u0301es"),
            XVL.RUSSIAN.is("Не принимает оплату на расстоянии"),
            XVL.JAPANESE.is("現地て\u3099の支払いのみ"),
            XVL.ITALIAN.is("Non accetta pagamenti per fare viaggi lunghi")),

    /**
     * Only the Hebrew label transliterates the service name; the other languages keep it in Latin
     * script, and the Japanese one keeps it in lower case.
     */
    SENT_MESSAGE_VIA_FACEBOOK(
            XVL.ENGLISH.is("Sent message via facebook"),
            XVL.ENGLISH_UK.is("Sent message via facebook"),
            XVL.HEBREW.is("נשלחה הודעה באמצעות פייסבוק"),
            XVL.SPANISH.is("Mensaje enviado vía Facebook"),
            XVL.GERMAN.is("Sandte Nachricht per Facebook"),
            XVL.CHINESE.is("已通过Facebook发送消息"),
            XVL.DUTCH.is("Bericht via Facebook verzonden"),
            XVL.FRENCH.is("Message envoye\u0301 via Facebook"),
            XVL.RUSSIAN.is("Отправлено сообщение через Facebook"),
            XVL.JAPANESE.is("facebook よりメッセーシ\u3099送信済み"),
            XVL.ITALIAN.is("Messaggio inviato tramite Facebook")),

    /**
     * Spanish here uses precomposed accented letters while German and French use combining marks,
     * so a single constant can mix both forms across its languages.
     */
    SENT_EMAIL_WITH_GENERAL_EXPLANATION(
            XVL.ENGLISH.is("Sent email with general explanation"),
            XVL.ENGLISH_UK.is("Sent email with general explanation"),
            XVL.HEBREW.is("נשלח אימייל עם הסבר כללי"),
            XVL.SPANISH.is("Correo electrónico enviado con explicación general"),
            XVL.GERMAN.is("Sandte E-Mail mit Allgemeinerkla\u0308rung"),
            XVL.CHINESE.is("已发送包含大致解释的电子邮件"),
            XVL.DUTCH.is("E-mail met algemene uitleg verzonden"),
            XVL.FRENCH.is("E-mail envoye\u0301 avec explication ge\u0301ne\u0301rale"),
            XVL.RUSSIAN.is("Отправлено эл. письмо с общим разъяснением"),
            XVL.JAPANESE.is("一般案内をEメールて\u3099送信済み"),
            XVL.ITALIAN.is("Inviata e-mail con spiegazione generale")),

    /**
     * The Russian label writes its last letter as a base letter plus the combining breve U+0306,
     * another decomposed form. A lookup by exact text therefore has to normalize first.
     */
    LANGUAGE_BARRIER(
            XVL.ENGLISH.is("Language barrier"),
            XVL.ENGLISH_UK.is("Language barrier"),
            XVL.HEBREW.is("מחסום שפה"),
            XVL.SPANISH.is("Barrera de lenguaje"),
            XVL.GERMAN.is("Sprachbarriere"),
            XVL.CHINESE.is("语言障碍"),
            XVL.DUTCH.is("Taalbarrie\u0300re"),
            XVL.FRENCH.is("Barrie\u0300re linguistique"),
            XVL.RUSSIAN.is("Языковои\u0306 барьер"),
            XVL.JAPANESE.is("言語の壁"),
            XVL.ITALIAN.is("Barriera linguistica")),

    NO_RESPONSE(
            XVL.ENGLISH.is("No response"),
            XVL.ENGLISH_UK.is("No response"),
            XVL.HEBREW.is("אין מענה"),
            XVL.SPANISH.is("Sin respuesta"),
            XVL.GERMAN.is("Keine Antwort"),
            XVL.CHINESE.is("无回复"),
            XVL.DUTCH.is("Geen antwoord"),
            XVL.FRENCH.is("Pas de re\u0301ponse"),
            XVL.RUSSIAN.is("Нет ответа"),
            XVL.JAPANESE.is("応答なし"),
            XVL.ITALIAN.is("Nessuna risposta")),

    /**
     * U+309A is the combining semi-voiced sound mark. Together with U+3099 it appears across
     * several Japanese labels, including this one and READY_FOR_UPLOAD.
     */
    FOLLOW_UP_AFTER_CORONAVIRUS_SITUATION(
            XVL.ENGLISH.is("Follow up after coronavirus situation"),
            XVL.ENGLISH_UK.is("Follow up after coronavirus situation"),
            XVL.HEBREW.is("למעקב לאחר הקורונה"),
            XVL.SPANISH.is("Seguimiento tras situación Covid19"),
            XVL.GERMAN.is("Folgebesuch nach COVID"),
            XVL.CHINESE.is("感染新冠后的随访"),
            XVL.DUTCH.is("Opnieuw contact na situatie met betrekking tot het coronavirus"),
            XVL.FRENCH.is("Suivi apre\u0300s une situation de coronavirus"),
            XVL.RUSSIAN.is("Повторный контакт после пандемии коронавируса"),
            XVL.JAPANESE.is("コロナ後のフォローアッフ\u309a"),
            XVL.ITALIAN.is("Controllo dopo la situazione del coronavirus")),

    SENT_MESSAGE_VIA_WHATSAPP(
            XVL.ENGLISH.is("Sent message via whatsapp"),
            XVL.ENGLISH_UK.is("Sent message via whatsapp"),
            XVL.HEBREW.is("נשלחה הודעה באמצעות וואטסאפ"),
            XVL.SPANISH.is("Mensaje enviado vía WhatsApp"),
            XVL.GERMAN.is("Sandte Nachricht per WhatsApp"),
            XVL.CHINESE.is("已通过Whatsapp发送消息"),
            XVL.DUTCH.is("Bericht via WhatsApp verzonden"),
            XVL.FRENCH.is("Message envoye\u0301 via WhatsApp"),
            XVL.RUSSIAN.is("Отправлено сообщение в Whatsapp"),
            XVL.JAPANESE.is("WhatsApp よりメッセーシ\u3099送信済み"),
            XVL.ITALIAN.is("Messaggio inviato tramite WhatsApp")),

    SENT_MESSAGE_VIA_LINKEDIN(
            XVL.ENGLISH.is("Sent message via linkedin"),
            XVL.ENGLISH_UK.is("Sent message via linkedin"),
            XVL.HEBREW.is("נשלחה הודעה באמצעות לינקדאין"),
            XVL.SPANISH.is("Mensaje enviado vía LinkedIn"),
            XVL.GERMAN.is("Sandte Nachricht per LinkedIn"),
            XVL.CHINESE.is("已通过Linkedin发送消息"),
            XVL.DUTCH.is("Bericht via LinkedIn verzonden"),
            XVL.FRENCH.is("Message envoye\u0301 via LinkedIn"),
            XVL.RUSSIAN.is("Отправлено сообщение в LinkedIn"),
            XVL.JAPANESE.is("Linkedin よりメッセーシ\u3099送信済み"),
            XVL.ITALIAN.is("Messaggio inviato tramite Linkedin")),

    /**
     * The backslash-escaped quote in the Hebrew text puts a literal double-quote character inside
     * the label. The French label mixes a precomposed accented letter with combining acute marks
     * in the same string.
     */
    INTERESTED_EMAIL_SENT_FOR_MISSING_DATA(
            XVL.ENGLISH.is("Interested email sent for missing data"),
            XVL.ENGLISH_UK.is("Interested email sent for missing data"),
            XVL.HEBREW.is("נשלח דוא\"ל בעקבות נתונים חסרים"),
            XVL.SPANISH.is("Correo electrónico con interés enviado con datos faltantes"),
            XVL.GERMAN.is("Sandte Anfrage-E-Mail wegen fehlender Daten"),
            XVL.CHINESE.is("因缺失数据而发送的相关电子邮件"),
            XVL.DUTCH.is("E-mail gestuurd voor ontbrekende gegevens"),
            XVL.FRENCH.is("E-mail d'intérêt envoye\u0301 en raison de donne\u0301es manquantes"),
            XVL.RUSSIAN.is("Text from an intenal system we are not using at this time. No need to translate."),
            XVL.JAPANESE.is("欠落テ\u3099ータを求める興味ありのEメール送信済み"),
            XVL.ITALIAN.is("Inviata e-mail di interesse per i dati mancanti")),

    /**
     * The English name and label share the same words, so the constant name can be read off the
     * ENGLISH text by upper-casing it and replacing spaces with underscores. That holds for each
     * constant here.
     */
    RECRUITED_FOLLOW_UP_NEEDED(
            XVL.ENGLISH.is("Recruited follow up needed"),
            XVL.ENGLISH_UK.is("Recruited follow up needed"),
            XVL.HEBREW.is("מגויס הדורש מעקב"),
            XVL.SPANISH.is("Seguimiento a reclutado es requerido"),
            XVL.GERMAN.is("Follow-up fu\u0308r Anwerbung erforderlich"),
            XVL.CHINESE.is("需要招募跟进"),
            XVL.DUTCH.is("Opnieuw contact voor rekrutering vereist"),
            XVL.FRENCH.is("Suivi de recrutement ne\u0301cessaire"),
            XVL.RUSSIAN.is("В команде, но нужно связаться еще раз"),
            XVL.JAPANESE.is("採用済み 要フォローアッフ\u309a"),
            XVL.ITALIAN.is("Follow-up del reclutato necessario")),

    RECRUITED_MISSING_DETAILS(
            XVL.ENGLISH.is("Recruited missing details"),
            XVL.ENGLISH_UK.is("Recruited missing details"),
            XVL.HEBREW.is("מגויס עם נתונים חסרים"),
            XVL.SPANISH.is("Detalles faltantes de reclutado"),
            XVL.GERMAN.is("Fehlende Details bei Anwerbung"),
            XVL.CHINESE.is("招募医生信息缺失"),
            XVL.DUTCH.is("Ontbrekende gegevens voor rekrutering"),
            XVL.FRENCH.is("Informations de recrutement manquantes"),
            XVL.RUSSIAN.is("В команде, нужны данные"),
            XVL.JAPANESE.is("採用済み 詳細に欠落あり"),
            XVL.ITALIAN.is("Dettagli del reclutato mancanti")),

    /**
     * The French label adds a combining circumflex U+0302 to the combining acute marks used
     * elsewhere. The Japanese label uses both U+309A and U+3099.
     */
    READY_FOR_UPLOAD(
            XVL.ENGLISH.is("Ready for upload"),
            XVL.ENGLISH_UK.is("Ready for upload"),
            XVL.HEBREW.is("מוכן להעלאה"),
            XVL.SPANISH.is("Listo para ser cargado"),
            XVL.GERMAN.is("Bereit zum Hochladen"),
            XVL.CHINESE.is("上传准备就绪"),
            XVL.DUTCH.is("Klaar om te uploaden"),
            XVL.FRENCH.is("Pre\u0302t pour le te\u0301le\u0301chargement"),
            XVL.RUSSIAN.is("Готово к загрузке"),
            XVL.JAPANESE.is("アッフ\u309aロート\u3099準備完了"),
            XVL.ITALIAN.is("Pronto per il caricamento"));

    /**
     * The varargs parameter takes any number of idioms, and the constructor itself checks neither
     * the count nor duplicate languages. Whatever setIdioms does with a missing or repeated
     * language decides what a caller later sees for that status.
     */
    RecruitmentStatus(Language.Idiom... idioms) {
        // Java runs an enum constructor once per constant, during class initialization, so each
        // status registers its idioms exactly once. This happens before any code can reference the
        // constant, and none of them are re-registered afterwards.
        this.setIdioms(idioms);
    }
}
