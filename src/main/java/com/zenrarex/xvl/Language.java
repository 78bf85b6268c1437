/*
 * Keeps a static registry of languages and resolves the text of Dictionary keys into English and
 * the device language. setIdioms stores candidate texts per language; the first english or local
 * lookup calls translateDictionary, which consumes them and fills the original and translated
 * maps. getEnglish returns the first language constructed, so English must be created before any
 * other language and before lookups. findLanguage maps a locale string onto a registered language
 * and falls back to English.
 */
package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class Language {

    private static Vector<Language> languages = new Vector<>();
    private static HashMap<Language.Dictionary, Language.Idiom[]> dictionaryIdioms = new HashMap<>();
    private static HashMap<Language.Dictionary, String> dictionaryOriginal = new HashMap<>();
    private static HashMap<Language.Dictionary, String> dictionaryTranslated = new HashMap<>();
    private final String code;
    private final Language parent;
    private final boolean rightToLeft;
    static Translator translator;

    public Language(String code, Language parent) {
        // Without an explicit flag, the direction is inherited from the parent; a language with no
        // parent is left-to-right.
        this(code, parent, parent != null && parent.rightToLeft);
    }

    public Language(String code, Language parent, boolean rightToLeft) {
        // Registration order matters: getEnglish and the prefix pass of findLanguage both depend
        // on it.
        languages.add(this);
        this.code = code;
        this.parent = parent;
        this.rightToLeft = rightToLeft;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public String code() {
        return code;
    }

    public Language parent() {
        return parent;
    }

    public static interface Dictionary {
        default public void setIdioms(Idiom... idioms) {
            // Replaces any earlier idioms and re-arms resolution, because translateDictionary
            // removes this entry once it runs.
            dictionaryIdioms.put(this, idioms);
        }
        default public void setTranslation(String language) {
            // A set translation overrides what resolution found; null removes it, so local falls
            // back to the English text.
            if (language != null) {
                dictionaryTranslated.put(this, language);
            } else {
                dictionaryTranslated.remove(this);
            }
        }
        /**
         * Lookup order: set or resolved translation, then English text, then resolve and look up
         * once more. Returns null when resolution stores neither English text nor a translation.
         */
        default public String local() {
            String t = dictionaryTranslated.get(this);
            if (t != null) {
                return t;
            }
            t = dictionaryOriginal.get(this);
            if (t != null) {
                return t;
            }
            translateDictionary(this);
            t = dictionaryTranslated.get(this);
            return t != null ? t : dictionaryOriginal.get(this);
        }
        /**
         * Resolution runs at most once per setIdioms call; without an English idiom the result
         * stays null.
         */
        default public String english() {
            String t = dictionaryOriginal.get(this);
            if (t != null) {
                return t;
            }
            translateDictionary(this);
            return dictionaryOriginal.get(this);
        }
    }

    /**
     * Non-static, so each idiom is bound to the language whose is method created it.
     */
    public class Idiom {

        private final String translation;

        private Idiom(String translation) {
            this.translation = translation;
        }

        public Language getLanguage() {
            return Language.this;
        }

        public String getTranslation() {
            return translation;
        }
    }

    public Idiom is(String text) {
        return new Idiom(text);
    }

    public static Set<Dictionary> getAllDictionaries() {
        // Iterates a copy because english triggers translateDictionary, which removes entries from
        // dictionaryIdioms during the loop. The returned set is the live key set of
        // dictionaryOriginal, holding only dictionaries with English text.
        Set<Dictionary> allDictionaries = new HashSet<>(dictionaryIdioms.keySet());
        for (Dictionary dictionary : allDictionaries) {
            if (dictionary.english() != null) {
                dictionary.local();
            }
        }
        return dictionaryOriginal.keySet();
    }

    private static void translateDictionary(Dictionary dictionary) {
        // When the device language is English, found starts true so the ancestor search is
        // skipped, and the scan stops at the first English idiom.
        boolean breakable = XVL.device.language() == getEnglish();
        boolean found = breakable;
        Idiom[] idioms = dictionaryIdioms.remove(dictionary);
        if (idioms == null) {
            return;
        }
        // Otherwise every idiom is scanned, and a later idiom for the same language overwrites an
        // earlier one.
        for (Idiom idiom : idioms) {
            if (idiom.getLanguage() == getEnglish()) {
                dictionaryOriginal.put(dictionary, idiom.translation);
                if (breakable) {
                    break;
                }
            } else if (idiom.getLanguage() == XVL.device.language()) {
                dictionaryTranslated.put(dictionary, idiom.translation);
                found = true;
            }
        }
        // Example: device pt-br with parent pt and idioms for English and pt; the scan stores
        // English and finds no pt-br, so the walk picks pt. The walk stops at English or at a null
        // parent.
        if (!found) {
            // fall back to the nearest ancestor language that has a translation
            for (Language language = XVL.device.language().parent;
                    language != null && language != getEnglish(); language = language.parent) {
                boolean done = false;
                for (Idiom idiom : idioms) {
                    if (idiom.getLanguage() == language) {
                        done = true;
                        dictionaryTranslated.put(dictionary, idiom.translation);
                        break;
                    }
                }
                if (done) {
                    break;
                }
            }
        }
    }

    public static interface Translator {
        boolean editable();
        boolean selectable();
        void edit(Dictionary dictionary);
        Color color(Dictionary dictionary);
    }

    public static void setTranslator(Translator translator) {
        Language.translator = translator;
    }

    public static Language findLanguage(String language) {
        // Normalizes so that pt_BR becomes pt-br; a null argument throws NullPointerException.
        language = language.toLowerCase().replace("_", "-");

        for (Language l : languages) {
            if (l.code.equals(language)) {
                return l;
            }
        }
        // Without an exact match, the first registered code that prefixes the input wins, so pt-br
        // matches pt; registration order decides between several prefixes.
        for (Language l : languages) {
            if (language.startsWith(l.code)) {
                return l;
            }
        }
        return getEnglish();
    }

    private static Language getEnglish() {
        // Throws NoSuchElementException if no language has been constructed yet.
        return languages.firstElement();
    }
}
