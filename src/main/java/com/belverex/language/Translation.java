/*
 * Defines a fixed set of interface messages for approving, reviewing and checking translations,
 * each kept as one text per language. Every constant builds its texts by calling is(...) on the
 * statically imported XVL language constants and passes the results to the constructor. The
 * constructor hands them to setIdioms, so the texts are held through the Language.Dictionary
 * contract rather than in fields declared here. Some messages carry numbered placeholders such as
 * {0}, {1} and {2} that callers must fill. Others are HTML fragments that use <br/> instead of
 * newlines.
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
 * Each constant's name is the key callers refer to, so the strings can be reworded freely, but
 * renaming a constant changes every reference to it. The declaration order fixes ordinal() and
 * values() order for any code that relies on them.
 */
public enum Translation implements Language.Dictionary {

    /**
     * All fourteen constants list the same eleven languages in the same order, from ENGLISH to
     * ITALIAN. ENGLISH_UK repeats the ENGLISH text word for word in each of them, so any change to
     * the English wording has to be made in both entries.
     */
    DICTIONARY(ENGLISH.is("Dictionary"),
               ENGLISH_UK.is("Dictionary"),
               HEBREW.is("רשימת המילים"),
               SPANISH.is("Diccionario"),
               GERMAN.is("Wörterbuch"),
               CHINESE.is("字典"),
               DUTCH.is("Woordenboek"),
               FRENCH.is("Dictionnaire"),
               RUSSIAN.is("Словарь"),
               JAPANESE.is("辞書"),
               ITALIAN.is("Dizionario")
    ),

    //Translation
    NOT_APPROVED(ENGLISH.is("Not approved in {0}"),
                 ENGLISH_UK.is("Not approved in {0}"),
                 HEBREW.is("לא מאושר ב{0}"),
                 SPANISH.is("No aprobado en {0}"),
                 GERMAN.is("Nicht genehmigt bei {0}"),
                 CHINESE.is("未在{0}中批准"),
                 DUTCH.is("Niet goedgekeurd in {0}"),
                 FRENCH.is("Non approuve\u0301 dans {0}"),
                 RUSSIAN.is("Не одобрен в {0}"),
                 JAPANESE.is("{0} \u304b\u3099\u672a\u627f\u8a8d\u3066\u3099\u3059"),
                 ITALIAN.is("Non approvato in {0}")
    ),
    /**
     * Takes no arguments. NOT_APPROVED, just above, is the form that takes one argument: {0} is
     * put into the sentence after "in", so the argument "Spanish" gives "Not approved in Spanish".
     */
    APPROVED(ENGLISH.is("Approved"),
             ENGLISH_UK.is("Approved"),
             HEBREW.is("מאושר"),
             SPANISH.is("Aprobado"),
             GERMAN.is("Genehmigt"),
             CHINESE.is("已批准"),
             DUTCH.is("Goedgekeurd"),
             FRENCH.is("Approuve\u0301"),
             RUSSIAN.is("Одобрен"),
             JAPANESE.is("承認済み"),
             ITALIAN.is("Approvato")
    ),
    /**
     * Takes two arguments and spans two lines joined by a plain \n, not <br/>. Its first line
     * repeats the NOT_APPROVED sentence. For example, the arguments "Spanish" and "German" give
     * "Not approved in Spanish", then a new line, then "Not translated into German". Every
     * language entry uses both {0} and {1}, so a caller that passes only one argument leaves a
     * placeholder unfilled.
     */
    NOT_TRANSLATED(ENGLISH.is("Not approved in {0}\nNot translated into {1}"),
                   ENGLISH_UK.is("Not approved in {0}\nNot translated into {1}"),
                   HEBREW.is("לא מאושר ב {0}\nלא תורגם ל {1}"),
                   SPANISH.is("No Aprobado en {0}\nNo traducido a {1}"),
                   GERMAN.is("Nicht genehmigt bei {0}\nNicht übersetzt ins {1}"),
                   CHINESE.is("未在{0}中批准\n未翻译为{1}"),
                   DUTCH.is("Niet goedgekeurd in {0}\nNiet vertaald in {1}"),
                   FRENCH.is("Non approuve\u0301 dans {0}\nNon traduit en {1}"),
                   RUSSIAN.is("Не одобрен в {0}\nНе переведен на {1}"),
                   JAPANESE.is("{0} \u304b\u3099\u672a\u627f\u8a8d\u3066\u3099\u3059\n{1} \u306b\u7ffb\u8a33\u3055\u308c\u3066\u3044\u307e\u305b\u3093"),
                   ITALIAN.is("Non approvato in {0}\nNon tradotto in {1}")
    ),
    /**
     * A status text with no placeholders. It sits alongside MISSING and OUTDATED, which also take
     * no arguments.
     */
    GOOD(ENGLISH.is("No translation issues"),
         ENGLISH_UK.is("No translation issues"),
         HEBREW.is("אין בעיות תרגום"),
         SPANISH.is("Sin problemas de traducción"),
         GERMAN.is("Keine Übersetzungsprobleme"),
         CHINESE.is("无翻译问题"),
         DUTCH.is("Geen vertaalproblemen"),
         FRENCH.is("Aucun proble\u0300me de traduction"),
         RUSSIAN.is("Проблем с переводом нет"),
         JAPANESE.is("翻訳の問題なし"),
         ITALIAN.is("Nessun problema di traduzione")
    ),
    MISSING(ENGLISH.is("Translation is missing from the database"),
            ENGLISH_UK.is("Translation is missing from the database"),
            HEBREW.is("תרגום חסר במאגר המידע"),
            SPANISH.is("Falta la traducción en la base de datos"),
            GERMAN.is("Die Übersetzung fehlt in der Datenbank"),
            CHINESE.is("数据库中缺少翻译"),
            DUTCH.is("Vertaling ontbreekt in de database"),
            FRENCH.is("La traduction est absente de la base de donne\u0301es"),
            RUSSIAN.is("Перевод отсутствует в базе данных"),
            JAPANESE.is("\u30c6\u3099\u30fc\u30bf\u30d8\u3099\u30fc\u30b9\u306b\u7ffb\u8a33\u306a\u3057"),
            ITALIAN.is("La traduzione manca nel database")
    ),
    /**
     * States that the stored source text no longer matches. Like MISSING, it has no placeholders,
     * so it can be shown as is.
     */
    OUTDATED(ENGLISH.is("Database original text is outdated"),
             ENGLISH_UK.is("Database original text is outdated"),
             HEBREW.is("הטקסט המקורי של בסיס הנתונים אינו מעודכן"),
             SPANISH.is("El texto original de la base de datos no está actualizado"),
             GERMAN.is("Der Originaltext der Datenbank ist veraltet"),
             CHINESE.is("数据库原始文本已过时"),
             DUTCH.is("De originele tekst in de database is verouderd"),
             FRENCH.is("Le texte original de la base de donne\u0301es est obsole\u0300te"),
             RUSSIAN.is("\u041e\u0440\u0438\u0433\u0438\u043d\u0430\u043b\u044c\u043d\u044b\u0438\u0306 \u0442\u0435\u043a\u0441\u0442 \u0432 \u0431\u0430\u0437\u0435 \u0434\u0430\u043d\u043d\u044b\u0445 \u0443\u0441\u0442\u0430\u0440\u0435\u043b"),
             JAPANESE.is("\u30c6\u3099\u30fc\u30bf\u30d8\u3099\u30fc\u30b9\u306e\u539f\u6587\u304b\u3099\u53e4\u3044"),
             ITALIAN.is("Il testo originale del database e\u0300 obsoleto")
    ),

    /**
     * A short label with no arguments. It is paired with MODE_REVIEW, and the two differ only in
     * the mode they name.
     */
    MODE_EDIT(ENGLISH.is("Edit Mode"),
              ENGLISH_UK.is("Edit Mode"),
              HEBREW.is("מצב עריכה"),
              SPANISH.is("Modo de Edición"),
              GERMAN.is("Bearbeitungsmodus"),
              CHINESE.is("编辑模式"),
              DUTCH.is("Bewerkingsmodus"),
              FRENCH.is("Mode E\u0301dition"),
              RUSSIAN.is("Режим редактирования"),
              JAPANESE.is("\u7de8\u96c6\u30e2\u30fc\u30c8\u3099"),
              ITALIAN.is("Modalita\u0300 di modifica")
    ),
    /**
     * Also a plain label. In several languages the word for "review" used here differs from the
     * one used in TRANSLATED_EMAIL, so changing one does not require changing the other.
     */
    MODE_REVIEW(ENGLISH.is("Review Mode"),
                ENGLISH_UK.is("Review Mode"),
                HEBREW.is("מצב סקירה"),
                SPANISH.is("Modo de Revisión"),
                GERMAN.is("Überprüfungsmodus"),
                CHINESE.is("查看模式"),
                DUTCH.is("Overzichtsmodus"),
                FRENCH.is("Mode Re\u0301vision"),
                RUSSIAN.is("Режим проверки"),
                JAPANESE.is("\u30ec\u30d2\u3099\u30e5\u30fc\u30e2\u30fc\u30c8\u3099"),
                ITALIAN.is("Modalita\u0300 di revisione")
    ),
    /**
     * An HTML fragment that needs two arguments in a fixed order: {0} is the translated text and
     * {1} is the English source. For example, passing "Hola" and "Hello" gives a bold "Confirm
     * translation:" heading with Hola under it, a blank line, then a bold "Original English:"
     * heading with Hello under it. Swapping the arguments puts each text under the wrong heading.
     */
    APPROVE_CONFIRMATION(ENGLISH.is("<b>Confirm translation:</b><br/>{0}<br/><br/><b>Original English:</b><br/>{1}"),
                         ENGLISH_UK.is("<b>Confirm translation:</b><br/>{0}<br/><br/><b>Original English:</b><br/>{1}"),
                         HEBREW.is("<b>אישור תרגום:</b><br/>{0}<br/><br/><b>טקסט מקורי באנגלית:</b><br/>{1}"),
                         SPANISH.is("<b>Confirmar traducción:</b><br/>{0}<br/><br/><b>Original Inglés:</b><br/>{1}"),
                         GERMAN.is("<b>Bitte bestätigen Sie die Übersetzung:</b><br/>{0}<br/><br/><b>Original auf Englisch:</b><br/>{1}"),
                         CHINESE.is("<b>确认翻译：</b><br/>{0}<br/><br/><b>英文原文：</b><br/>{1}"),
                         DUTCH.is("<b>Vertaling bevestigen:</b><br/>{0}<br/><br/><b>Origineel in het Engels:</b><br/>{1}"),
                         FRENCH.is("<b>Confirmer la traduction :</b><br/>{0}<br/><br/><b>Anglais original :</b><br/>{1}"),
                         RUSSIAN.is("<b>\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u043f\u0435\u0440\u0435\u0432\u043e\u0434:</b><br/>{0}<br/><br/><b>\u041e\u0440\u0438\u0433\u0438\u043d\u0430\u043b \u043d\u0430 \u0430\u043d\u0433\u043b\u0438\u0438\u0306\u0441\u043a\u043e\u043c:</b><br/>{1}"),
                         JAPANESE.is("<b>翻訳を確認:</b><br/>{0}<br/><br/><b>英語原文:</b><br/>{1}"),
                         ITALIAN.is("<b>Conferma la traduzione:</b><br/>{0}<br/><br/><b>Inglese originale:</b><br/>{1}")
    ),
    /**
     * The same fragment as APPROVE_CONFIRMATION with a third section added after a further
     * <br/><br/>. It therefore takes three arguments: the translation, the English source and the
     * notes, in that order. The text passed as {2} is inserted into the HTML as it stands.
     */
    APPROVE_CONFIRMATION_NOTES(ENGLISH.is("<b>Confirm translation:</b><br/>{0}<br/><br/><b>Original English:</b><br/>{1}<br/><br/><b>Translation notes:</b><br/>{2}"),
                               ENGLISH_UK.is("<b>Confirm translation:</b><br/>{0}<br/><br/><b>Original English:</b><br/>{1}<br/><br/><b>Translation notes:</b><br/>{2}"),
                               HEBREW.is("<b>אישור תרגום:</b><br/>{0}<br/><br/><b>טקסט מקורי באנגלית:</b><br/>{1}<br/><br/><b>הערות לתרגום:</b><br/>{2}"),
                               SPANISH.is("<b>Confirmar traducción:</b><br/>{0}<br/><br/><b>Original Inglés:</b><br/>{1}<br/><br/><b>Notas para el traductor:</b><br/>{2}"),
                               GERMAN.is("<b>Bitte bestätigen Sie die Übersetzung:</b><br/>{0}<br/><br/><b>Original auf Englisch:</b><br/>{1}<br/><br/><b>Übersetzungsnotizen:</b><br/>{2}"),
                               CHINESE.is("<b>确认翻译：</b><br/>{0}<br/><br/><b>英文原文：</b><br/>{1}<br/><br/><b>翻译附注：</b><br/>{2}"),
                               DUTCH.is("<b>Vertaling bevestigen:</b><br/>{0}<br/><br/><b>Origineel in het Engels:</b><br/>{1}<br/><br/><b>Opmerkingen voor vertaling:</b><br/>{2}"),
                               FRENCH.is("<b>Confirmer la traduction :</b><br/>{0}<br/><br/><b>Anglais original :</b><br/>{1}<br/><br/><b>Notes de traduction :</b><br/>{2}"),
                               RUSSIAN.is("<b>\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u043f\u0435\u0440\u0435\u0432\u043e\u0434:</b><br/>{0}<br/><br/><b>\u041e\u0440\u0438\u0433\u0438\u043d\u0430\u043b \u043d\u0430 \u0430\u043d\u0433\u043b\u0438\u0438\u0306\u0441\u043a\u043e\u043c:</b><br/>{1}<br/><br/><b>\u041f\u0440\u0438\u043c\u0435\u0447\u0430\u043d\u0438\u0435:</b><br/>{2}"),
                               JAPANESE.is("<b>\u7ffb\u8a33\u3092\u78ba\u8a8d:</b><br/>{0}<br/><br/><b>\u82f1\u8a9e\u539f\u6587:</b><br/>{1}<br/><br/><b>\u7ffb\u8a33\u7528\u5099\u8003:</b><br/>{2}"),
                               ITALIAN.is("<b>Conferma la traduzione:</b><br/>{0}<br/><br/><b>Inglese originale:</b><br/>{1}<br/><br/><b>Note sulla traduzione:</b><br/>{2}")),
    /**
     * A one-word text with no placeholders, closing the group of approval messages.
     */
    APPROVAL_CONFIRMED(ENGLISH.is("Confirm"),
                       ENGLISH_UK.is("Confirm"),
                       HEBREW.is("אישור"),
                       SPANISH.is("Confirmar"),
                       GERMAN.is("Bestätigen"),
                       CHINESE.is("确认"),
                       DUTCH.is("Bevestigen"),
                       FRENCH.is("Confirmer"),
                       RUSSIAN.is("Подтвердить"),
                       JAPANESE.is("確認"),
                       ITALIAN.is("Conferma")),
    /**
     * An HTML message with no placeholders. Each \" in the Java literal becomes one double-quote
     * character, so English users see two double quotes in bold as the value to enter when a
     * translation is meant to be empty. The CHINESE and RUSSIAN entries phrase this hint
     * differently, with typographic quotes or parentheses, so wording changes must be checked per
     * language.
     */
    TRANSLATION_MISSING(ENGLISH.is("Translation field is mandatory.<br/>If the translation should be empty, use two double quotes – <b>\"\"</b> – for a value."),
                        ENGLISH_UK.is("Translation field is mandatory.<br/>If the translation should be empty, use two double quotes – <b>\"\"</b> – for a value."),
                        HEBREW.is("תרגום השדה הינו חובה.<br/>במידה ואין צורך בתרגום, השתמש בגרשיים – <b>\"\"</b> – כערך."),
                        SPANISH.is("El campo de traducción es obligatorio.<br/>Si la traducción debe quedar en blanco, usar doble comillas – <b>\"\"</b> – en la traducción."),
                        GERMAN.is("Das Übersetzungsfeld muss ausgefüllt werden.<br/>Falls die Übersetzung leer bleiben soll, zwei doppelte Anführungszeichen – <b>\"\"</b> – für einen Wert verwenden."),
                        CHINESE.is("\u7ffb\u8bd1\u5b57\u6bb5\u662f\u5fc5\u586b\u5b57\u6bb5\u3002<br/>\u5982\u679c\u65e0\u9700\u7ffb\u8bd1\uff0c\u8bf7\u586b\u5199\u4e00\u5bf9\u53cc\u5f15\u53f7\u2014\u2014 <b>\u201c\u201d</b> \u2014\u2014\u4f5c\u4e3a\u503c\u3002"),
                        DUTCH.is("Veld voor vertaling is verplicht.<br/>Gebruik als waarde twee dubbele aanhalingstekens – <b>\"\"</b> – als de vertaling leeg moet zijn."),
                        FRENCH.is("Le champ de traduction est obligatoire.<br/>Si la traduction doit rester vide, utilisez deux guillemets doubles – <b>\"\"</b> – comme valeur."),
                        RUSSIAN.is("\u041f\u043e\u043b\u0435 \u0434\u043b\u044f \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430 \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0435.<br/>\u0415\u0441\u043b\u0438 \u043f\u0435\u0440\u0435\u0432\u043e\u0434 \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043f\u0443\u0441\u0442\u044b\u043c, \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0438\u0306\u0442\u0435 \u0432 \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u0434\u0432\u0435 \u0434\u0432\u043e\u0438\u0306\u043d\u044b\u0435 \u043a\u0430\u0432\u044b\u0447\u043a\u0438 <b>(\"\")</b>."),
                        JAPANESE.is("\u7ffb\u8a33\u6b04\u306f\u5fc5\u9808\u3066\u3099\u3059\u3002<br/>\u7ffb\u8a33\u304b\u3099\u7a7a\u767d\u306e\u5834\u5408\u306f\u30bf\u3099\u30d5\u3099\u30eb\u30af\u30a9\u30fc\u30c6\u30fc\u30b7\u30e7\u30f3 ( <b>\"\"</b> ) \u3092\u5165\u529b\u3057\u3066\u304f\u305f\u3099\u3055\u3044\u3002"),
                        ITALIAN.is("Il campo Traduzione e\u0300 obbligatorio.<br/>Se la traduzione deve essere vuota, utilizzare due virgolette doppie – <b>\"\"</b> – per inserire un valore.")),

    /**
     * The last constant. The semicolon on its own line ends the constant list, so new constants
     * can be added before it by putting a comma after this one.
     */
    TRANSLATED_EMAIL(ENGLISH.is("Email Review"),
                     ENGLISH_UK.is("Email Review"),
                     HEBREW.is("סקיצת מייל"),
                     SPANISH.is("Revisión de Email"),
                     GERMAN.is("E-Mail-\u00dcberpru\u0308fung"),
                     CHINESE.is("电子邮件评价"),
                     DUTCH.is("E-mail review"),
                     FRENCH.is("E\u0301valuation par e-mail"),
                     RUSSIAN.is("Отправить вычитку по эл. почте"),
                     JAPANESE.is("E\u30e1\u30fc\u30eb\u306e\u30ec\u30d2\u3099\u30e5\u30fc"),
                     ITALIAN.is("Recensione via e-mail"))

    ;

    /**
     * Enum constructors are implicitly private, so idioms can only be supplied by the constants
     * declared above. The varargs parameter receives them as an array in the order they are
     * written.
     */
    Translation(Language.Idiom... idioms) {
        // Called once per constant while the enum class initializes. Because Translation declares
        // no setIdioms of its own, this call resolves to the method supplied through
        // Language.Dictionary.
        setIdioms(idioms);
    }

}
