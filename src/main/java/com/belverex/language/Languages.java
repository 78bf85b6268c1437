/*
 * Names each supported interface language in every supported language. Each constant pairs an XVL
 * language with a publish flag, a SpokenLanguage and eleven idioms that give its display name per
 * language. The constructor registers those idioms and picks out the entry written in the
 * constant's own language as its original name. getOriginal returns that name, or borrows it from
 * the constant of the parent language when none was found. getByLanguage maps an XVL language back
 * to its constant.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Implements Language.Dictionary so each constant carries translations through setIdioms, the same
 * way the other dictionaries in this package do.
 */
public enum Languages implements Language.Dictionary {

    /**
     * Argument order is the XVL language, the publish flag, the spoken language, then one idiom
     * per display language; the idiom for XVL.ENGLISH itself becomes this constant's original
     * name.
     */
    ENGLISH(XVL.ENGLISH, true, SpokenLanguage.EN,
            XVL.ENGLISH.is                             ("English"),
            XVL.ENGLISH_UK.is                          ("English"),
            XVL.HEBREW.is                              ("אנגלית"),
            XVL.SPANISH.is                             ("Inglés"),
            XVL.GERMAN.is                              ("Englisch"),
            XVL.CHINESE.is                             ("英语"),
            XVL.DUTCH.is                               ("Engels"),
            XVL.FRENCH.is                              ("Anglais"),
            XVL.RUSSIAN.is                      ("\u0410\u043d\u0433\u043b\u0438\u0438\u0306\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("英語"),
            XVL.ITALIAN.is                             ("Inglese")),

    /**
     * A separate constant from ENGLISH because XVL.ENGLISH_UK is compared by identity, so
     * getByLanguage(XVL.ENGLISH_UK) finds this entry and not ENGLISH.
     */
    ENGLISH_UK(XVL.ENGLISH_UK, true, SpokenLanguage.EN,
            XVL.ENGLISH.is                             ("English UK"),
            XVL.ENGLISH_UK.is                          ("English UK"),
            XVL.HEBREW.is                              ("אנגלית בריטית"),
            XVL.SPANISH.is                             ("Inglés británico"),
            XVL.GERMAN.is                              ("Englisch (UK)"),
            XVL.CHINESE.is                             ("英式英语"),
            XVL.DUTCH.is                               ("Brits-Engels"),
            XVL.FRENCH.is                              ("Anglais (Royaume-Uni)"),
            XVL.RUSSIAN.is                      ("\u0411\u0440\u0438\u0442\u0430\u043d\u0441\u043a\u0438\u0438\u0306 \u0430\u043d\u0433\u043b\u0438\u0438\u0306\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("英語 (UK)"),
            XVL.ITALIAN.is                             ("Inglese Regno Unito")),

    HEBREW(XVL.HEBREW, true, SpokenLanguage.HE,
            XVL.ENGLISH.is                             ("Hebrew"),
            XVL.ENGLISH_UK.is                          ("Hebrew"),
            XVL.HEBREW.is                              ("עברית"),
            XVL.SPANISH.is                             ("Hebreo"),
            XVL.GERMAN.is                              ("Hebräisch"),
            XVL.CHINESE.is                             ("希伯来语"),
            XVL.DUTCH.is                               ("Hebreeuws"),
            XVL.FRENCH.is                              ("He\u0301breu"),
            XVL.RUSSIAN.is                             ("Иврит"),
            XVL.JAPANESE.is                            ("\u30d8\u30d5\u3099\u30e9\u30a4\u8a9e"),
            XVL.ITALIAN.is                             ("Ebraico")),

    SPANISH(XVL.SPANISH, true, SpokenLanguage.ES,
            XVL.ENGLISH.is                             ("Spanish"),
            XVL.ENGLISH_UK.is                          ("Spanish"),
            XVL.HEBREW.is                              ("ספרדית"),
            XVL.SPANISH.is                             ("Español"),
            XVL.GERMAN.is                              ("Spanisch"),
            XVL.CHINESE.is                             ("西班牙语"),
            XVL.DUTCH.is                               ("Spaans"),
            XVL.FRENCH.is                              ("Espagnol"),
            XVL.RUSSIAN.is                      ("\u0418\u0441\u043f\u0430\u043d\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("\u30b9\u30d8\u309a\u30a4\u30f3\u8a9e"),
            XVL.ITALIAN.is                             ("Spagnolo")),

    GERMAN(XVL.GERMAN, true, SpokenLanguage.DE,
            XVL.ENGLISH.is                             ("German"),
            XVL.ENGLISH_UK.is                          ("German"),
            XVL.HEBREW.is                              ("גרמנית"),
            XVL.SPANISH.is                             ("Alemán"),
            XVL.GERMAN.is                              ("Deutsch"),
            XVL.CHINESE.is                             ("德语"),
            XVL.DUTCH.is                               ("Duits"),
            XVL.FRENCH.is                              ("Allemand"),
            XVL.RUSSIAN.is                             ("\u041d\u0435\u043c\u0435\u0446\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("\u30c8\u3099\u30a4\u30c4\u8a9e"),
            XVL.ITALIAN.is                             ("Tedesco")),

    CHINESE(XVL.CHINESE, true, SpokenLanguage.ZH,
            XVL.ENGLISH.is                             ("Chinese"),
            XVL.ENGLISH_UK.is                          ("Chinese"),
            XVL.HEBREW.is                              ("סינית"),
            XVL.SPANISH.is                             ("Chino"),
            XVL.GERMAN.is                              ("Chinesisch"),
            XVL.CHINESE.is                             ("中文"),
            XVL.DUTCH.is                               ("Chinees"),
            XVL.FRENCH.is                              ("Chinois"),
            XVL.RUSSIAN.is                             ("\u041a\u0438\u0442\u0430\u0438\u0306\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("中国語"),
            XVL.ITALIAN.is                             ("Cinese")),

    DUTCH(XVL.DUTCH, true, SpokenLanguage.NL,
            XVL.ENGLISH.is                             ("Dutch"),
            XVL.ENGLISH_UK.is                          ("Dutch"),
            XVL.HEBREW.is                              ("הולנדית"),
            XVL.SPANISH.is                             ("Holandés"),
            XVL.GERMAN.is                              ("Niederla\u0308ndisch"),
            XVL.CHINESE.is                             ("荷兰语"),
            XVL.DUTCH.is                               ("Nederlands"),
            XVL.FRENCH.is                              ("Ne\u0301erlandais"),
            XVL.RUSSIAN.is                             ("\u0413\u043e\u043b\u043b\u0430\u043d\u0434\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("\u30aa\u30e9\u30f3\u30bf\u3099\u8a9e"),
            XVL.ITALIAN.is                             ("Olandese")),

    FRENCH(XVL.FRENCH, true, SpokenLanguage.FR,
            XVL.ENGLISH.is                             ("French"),
            XVL.ENGLISH_UK.is                          ("French"),
            XVL.HEBREW.is                              ("צרפתית"),
            XVL.SPANISH.is                             ("Francés"),
            XVL.GERMAN.is                              ("Französisch"),
            XVL.CHINESE.is                             ("法语"),
            XVL.DUTCH.is                               ("Frans"),
            XVL.FRENCH.is                              ("Français"),
            XVL.RUSSIAN.is                             ("\u0424\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("フランス語"),
            XVL.ITALIAN.is                             ("Francese")),

    RUSSIAN(XVL.RUSSIAN, true, SpokenLanguage.RU,
            XVL.ENGLISH.is                             ("Russian"),
            XVL.ENGLISH_UK.is                          ("Russian"),
            XVL.HEBREW.is                              ("רוסית"),
            XVL.SPANISH.is                             ("Ruso"),
            XVL.GERMAN.is                              ("Russisch"),
            XVL.CHINESE.is                             ("俄语"),
            XVL.DUTCH.is                               ("Russisch"),
            XVL.FRENCH.is                              ("Russe"),
            XVL.RUSSIAN.is                             ("Русский"),
            XVL.JAPANESE.is                            ("ロシア語"),
            XVL.ITALIAN.is                             ("Russo")),

    JAPANESE(XVL.JAPANESE, true, SpokenLanguage.JA,
            XVL.ENGLISH.is                             ("Japanese"),
            XVL.ENGLISH_UK.is                          ("Japanese"),
            XVL.HEBREW.is                              ("יפנית"),
            XVL.SPANISH.is                             ("Japone\u0301s"),
            XVL.GERMAN.is                              ("Japanisch"),
            XVL.CHINESE.is                             ("日语"),
            XVL.DUTCH.is                               ("Japans"),
            XVL.FRENCH.is                              ("Japonais"),
            XVL.RUSSIAN.is                      ("\u044f\u043f\u043e\u043d\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("日本語"),
            XVL.ITALIAN.is                             ("Giapponese")),

    ITALIAN(XVL.ITALIAN, true, SpokenLanguage.IT,
            XVL.ENGLISH.is                             ("Italian"),
            XVL.ENGLISH_UK.is                          ("Italian"),
            XVL.HEBREW.is                              ("איטלקית"),
            XVL.SPANISH.is                             ("Italiano"),
            XVL.GERMAN.is                              ("Italienisch"),
            XVL.CHINESE.is                             ("意大利语"),
            XVL.DUTCH.is                               ("Italiaans"),
            XVL.FRENCH.is                              ("Italien"),
            XVL.RUSSIAN.is                             ("\u0438\u0442\u0430\u043b\u044c\u044f\u043d\u0441\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is                            ("イタリア語"),
            XVL.ITALIAN.is                             ("Italiano")),
    /**
     * Constants that follow must keep the same argument order so the constructor can find the
     * self-named idiom.
     */
    ;

    /**
     * Varargs variants hold the display name of this language as written in each listed language;
     * an empty list leaves original null.
     */
    Languages(Language language, boolean publish, SpokenLanguage spokenLanguage, Language.Idiom... variants) {
        this.language = language;
        this.publish = publish;
        this.spokenLanguage = spokenLanguage;
        // Registers every variant with the dictionary before the scan below, so translations are
        // in place even if no self entry is found.
        setIdioms(variants);
        // Scans for the idiom whose language is this constant's own language; with duplicates the
        // last match wins because the loop keeps overwriting.
        for (Language.Idiom idiom : variants) {
            if (idiom.getLanguage() == language) {
                // For ENGLISH_UK the idiom XVL.ENGLISH_UK.is("English UK") matches, so original
                // becomes "English UK".
                this.original = idiom.getTranslation();
            }
        }
    }

    /**
     * XVL language this constant represents; compared with == in getOriginal and getByLanguage.
     */
    private final Language language;
    /**
     * Each constant shown passes true here; getPublish only reports it.
     */
    private final boolean publish;
    /**
     * Spoken-language code kept alongside the interface language and returned unchanged by
     * getSpokenLanguage.
     */
    private final SpokenLanguage spokenLanguage;
    /**
     * Not final because it is set inside the loop and may stay null when no variant is written in
     * the constant's own language.
     */
    private String original;

    public Language getLanguage() {
        return this.language;
    }

    public boolean getPublish() {
        return this.publish;
    }

    /**
     * Returns the language's own name for itself; on null falls back to the parent language, so a
     * regional variant without a self entry can reuse its base language's name.
     */
    public String getOriginal() {
        if (original != null)  {
            return original;
        }
        // Linear scan over all constants to find the one whose language is the parent of this one.
        for (Languages languages : Languages.values()) {
            // Identity comparison against parent(); when parent() returns null and no constant has
            // a null language, nothing matches.
            if (languages.language == this.language.parent()) {
                // Recurses so a chain of parents is followed until a constant with a stored
                // original is reached.
                return languages.getOriginal();
            }
        }
        // Reached when this constant has no original and no constant represents its parent.
        return null;
    }

    /**
     * Reverse lookup from an XVL language to its constant by identity; returns the first match in
     * declaration order.
     */
    public static Languages getByLanguage(Language language) {
        for (Languages languages : Languages.values()) {
            if (languages.language == language) {
                return languages;
            }
        }
        // Null for a language with no constant here, including a null argument, so callers must
        // handle the missing case.
        return null;
    }

    /**
     * Returns the SpokenLanguage given at construction, independent of the XVL language.
     */
    public SpokenLanguage getSpokenLanguage() {
        return spokenLanguage;
    }
}
