/*
 * Defines a fixed table of countries as enum constants. Each constant carries a '+'-prefixed code
 * string, an example number string, optional prefix strings, optional extra spelling dictionaries,
 * and one localized name per XVL language passed as Language.Idiom values. A constant picks one of
 * four constructors by the shape of its arguments, and every path ends in the four-argument one,
 * which hands the idioms to setIdioms and stores the remaining fields; the two prefix-taking forms
 * add the prefix list afterwards. Lookups go through of(), which matches constant names exactly,
 * and getSortedCountries(), which builds and caches one list ordered by each constant's local()
 * text. flag() derives a regional-indicator pair from the two letters of the constant name.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implementing Language.Dictionary lets a constant stand wherever that interface is expected,
 * including inside another constant's spellings list. setIdioms and local() are not declared in
 * this enum, so they come from the Language.Dictionary side.
 */
public enum Countries implements Language.Dictionary {
    /**
     * Two strings followed by idioms resolve to the (code, example, idioms) constructor, so AD
     * keeps a null prefixes list and an empty spellings list. flag() adds 127397 to 'A' (65) and
     * 'D' (68), giving 127462 and 127465.
     */
    AD("+376", "312 345", XVL.ENGLISH.is("Andorra"), XVL.ENGLISH_UK.is("Andorra"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d3\u05d5\u05e8\u05d4"), XVL.SPANISH.is("Andorra"), XVL.GERMAN.is("Andorra"),
            XVL.CHINESE.is("\u5b89\u9053\u5c14"), XVL.DUTCH.is("Andorra"), XVL.FRENCH.is("Andorre"),
            XVL.RUSSIAN.is("\u0410\u043d\u0434\u043e\u0440\u0440\u0430"),
            XVL.JAPANESE.is("\u30a2\u30f3\u30c8\u3099\u30e9"), XVL.ITALIAN.is("Andorra")),
    /**
     * Same no-prefix shape as AD. The idioms may spread over several source lines without changing
     * which constructor Java picks, because only the argument types decide it. Flag code points
     * are 127462 and 127466.
     */
    AE("+971", "050 123 4567", XVL.ENGLISH.is("United Arab Emirates"), XVL.ENGLISH_UK.is("United Arab Emirates"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d7\u05d5\u05d3 \u05d4\u05d0\u05de\u05d9\u05e8\u05d5\u05d9\u05d5\u05ea \u05d4\u05e2\u05e8\u05d1\u05d9\u05d5\u05ea"),
            XVL.SPANISH.is("Emiratos \u00c1rabes Unidos"), XVL.GERMAN.is("Vereinigte Arabische Emirate"),
            XVL.CHINESE.is("\u963f\u62c9\u4f2f\u8054\u5408\u914b\u957f\u56fd"),
            XVL.DUTCH.is("Verenigde Arabische Emiraten"), XVL.FRENCH.is("E\u0301mirats Arabes Unis"),
            XVL.RUSSIAN.is("\u041e\u0410\u042d"),
            XVL.JAPANESE.is("\u30a2\u30e9\u30d5\u3099\u9996\u9577\u56fd\u9023\u90a6"),
            XVL.ITALIAN.is("Emirati Arabi Uniti")),
    /**
     * No prefix argument, so prefixes() stays null for AF. 'A' (65) and 'F' (70) plus 127397 give
     * 127462 and 127467.
     */
    AF("+93", "070 123 4567", XVL.ENGLISH.is("Afghanistan"), XVL.ENGLISH_UK.is("Afghanistan"),
            XVL.HEBREW.is("\u05d0\u05e4\u05d2\u05e0\u05d9\u05e1\u05d8\u05df"), XVL.SPANISH.is("Afganist\u00e1n"),
            XVL.GERMAN.is("Afghanistan"), XVL.CHINESE.is("\u963f\u5bcc\u6c57"), XVL.DUTCH.is("Afghanistan"),
            XVL.FRENCH.is("Afghanistan"),
            XVL.RUSSIAN.is("\u0410\u0444\u0433\u0430\u043d\u0438\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30a2\u30d5\u30ab\u3099\u30cb\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Afghanistan")),
    /**
     * Three leading strings select the single-prefix constructor, which wraps "268" in a
     * one-element array, so prefixes() returns a list holding only "268". The example "(268)
     * 464-1234" starts with those same digits.
     */
    AG("+1", "268", "(268) 464-1234", XVL.ENGLISH.is("Antigua and Barbuda"), XVL.ENGLISH_UK.is("Antigua and Barbuda"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d8\u05d9\u05d2\u05d5\u05d0\u05d4 \u05d5\u05d1\u05e8\u05d1\u05d5\u05d3\u05d4"),
            XVL.SPANISH.is("Antigua y Barbuda"), XVL.GERMAN.is("Antigua und Barbuda"),
            XVL.CHINESE.is("\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe"), XVL.DUTCH.is("Antigua en Barbuda"),
            XVL.FRENCH.is("Antigue-et-Barbude"),
            XVL.RUSSIAN.is("\u0410\u043d\u0442\u0438\u0433\u0443\u0430 \u0438 \u0411\u0430\u0440\u0431\u0443\u0434\u0430"),
            XVL.JAPANESE.is("\u30a2\u30f3\u30c6\u30a3\u30af\u3099\u30a2\u30fb\u30cf\u3099\u30fc\u30d5\u3099\u30fc\u30bf\u3099"),
            XVL.ITALIAN.is("Antigua e Barbuda")),
    /**
     * Shares code "+1" with AG and many later constants. Since the code field is identical across
     * them, only the prefix "264" separates AI from the others.
     */
    AI("+1", "264", "(264) 235-1234", XVL.ENGLISH.is("Anguilla"), XVL.ENGLISH_UK.is("Anguilla"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d2\u05d5\u05d5\u05d9\u05dc\u05d4"), XVL.SPANISH.is("Anguila"),
            XVL.GERMAN.is("Anguilla"), XVL.CHINESE.is("\u5b89\u572d\u62c9"), XVL.DUTCH.is("Anguilla"),
            XVL.FRENCH.is("Anguilla"), XVL.RUSSIAN.is("\u0410\u043d\u0433\u0438\u043b\u044c\u044f"),
            XVL.JAPANESE.is("\u30a2\u30f3\u30ad\u3099\u30e9"), XVL.ITALIAN.is("Anguilla")),
    /**
     * Built through the no-prefix path, so getSpellings() is the shared empty list. The flag is
     * 127462 followed by 127473 ('L' is 76).
     */
    AL("+355", "067 212 3456", XVL.ENGLISH.is("Albania"), XVL.ENGLISH_UK.is("Albania"),
            XVL.HEBREW.is("\u05d0\u05dc\u05d1\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Albania"), XVL.GERMAN.is("Albanien"),
            XVL.CHINESE.is("\u963f\u5c14\u5df4\u5c3c\u4e9a"), XVL.DUTCH.is("Albanie\u0308"), XVL.FRENCH.is("Albanie"),
            XVL.RUSSIAN.is("\u0410\u043b\u0431\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30a2\u30eb\u30cf\u3099\u30cb\u30a2"), XVL.ITALIAN.is("Albania")),
    /**
     * Two strings then idioms, so no prefixes are stored. 'M' (77) plus 127397 is 127474, which
     * follows 127462 for 'A' in flag().
     */
    AM("+374", "077 123456", XVL.ENGLISH.is("Armenia"), XVL.ENGLISH_UK.is("Armenia"),
            XVL.HEBREW.is("\u05d0\u05e8\u05de\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Armenia"), XVL.GERMAN.is("Armenien"),
            XVL.CHINESE.is("\u4e9a\u7f8e\u5c3c\u4e9a"), XVL.DUTCH.is("Armenie\u0308"), XVL.FRENCH.is("Arme\u0301nie"),
            XVL.RUSSIAN.is("\u0410\u0440\u043c\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30a2\u30eb\u30e1\u30cb\u30a2"), XVL.ITALIAN.is("Armenia")),
    /**
     * No prefix argument, so prefixes() returns null. Flag code points are 127462 and 127476 ('O'
     * is 79).
     */
    AO("+244", "923 123 456", XVL.ENGLISH.is("Angola"), XVL.ENGLISH_UK.is("Angola"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d2\u05d5\u05dc\u05d4"), XVL.SPANISH.is("Angola"), XVL.GERMAN.is("Angola"),
            XVL.CHINESE.is("\u5b89\u54e5\u62c9"), XVL.DUTCH.is("Angola"), XVL.FRENCH.is("Angola"),
            XVL.RUSSIAN.is("\u0410\u043d\u0433\u043e\u043b\u0430"), XVL.JAPANESE.is("\u30a2\u30f3\u30b3\u3099\u30e9"),
            XVL.ITALIAN.is("Angola")),
    /**
     * No prefix, so the code string "+54" is the only numeric data kept besides the example. The
     * flag is 127462 and 127479 ('R' is 82).
     */
    AR("+54", "011 15-2345-6789", XVL.ENGLISH.is("Argentina"), XVL.ENGLISH_UK.is("Argentina"),
            XVL.HEBREW.is("\u05d0\u05e8\u05d2\u05e0\u05d8\u05d9\u05e0\u05d4"), XVL.SPANISH.is("Argentina"),
            XVL.GERMAN.is("Argentinien"), XVL.CHINESE.is("\u963f\u6839\u5ef7"), XVL.DUTCH.is("Argentinie\u0308"),
            XVL.FRENCH.is("Argentine"), XVL.RUSSIAN.is("\u0410\u0440\u0433\u0435\u043d\u0442\u0438\u043d\u0430"),
            XVL.JAPANESE.is("\u30a2\u30eb\u30bb\u3099\u30f3\u30c1\u30f3"), XVL.ITALIAN.is("Argentina")),
    /**
     * Single prefix "684" under "+1", and the example "(684) 733-1234" opens with it. prefixes()
     * returns a one-element list.
     */
    AS("+1", "684", "(684) 733-1234", XVL.ENGLISH.is("American Samoa"), XVL.ENGLISH_UK.is("American Samoa"),
            XVL.HEBREW.is("\u05e1\u05de\u05d5\u05d0\u05d4 \u05d4\u05d0\u05de\u05e8\u05d9\u05e7\u05e0\u05d9\u05ea"),
            XVL.SPANISH.is("Samoa Americana"), XVL.GERMAN.is("Amerikanisch-Samoa"),
            XVL.CHINESE.is("\u7f8e\u5c5e\u8428\u6469\u4e9a"), XVL.DUTCH.is("Amerikaans-Samoa"),
            XVL.FRENCH.is("Samoa ame\u0301ricaines"),
            XVL.RUSSIAN.is("\u0410\u043c\u0435\u0440\u0438\u043a\u0430\u043d\u0441\u043a\u043e\u0435 \u0421\u0430\u043c\u043e\u0430"),
            XVL.JAPANESE.is("\u30a2\u30e1\u30ea\u30ab\u9818\u30b5\u30e2\u30a2"), XVL.ITALIAN.is("Samoa americane")),
    /**
     * No prefix argument, so prefixes() is null. 'T' (84) maps to 127481, paired with 127462 for
     * 'A'.
     */
    AT("+43", "0664 123456", XVL.ENGLISH.is("Austria"), XVL.ENGLISH_UK.is("Austria"),
            XVL.HEBREW.is("\u05d0\u05d5\u05e1\u05d8\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Austria"),
            XVL.GERMAN.is("\u00d6sterreich"), XVL.CHINESE.is("\u5965\u5730\u5229"), XVL.DUTCH.is("Oostenrijk"),
            XVL.FRENCH.is("Autriche"), XVL.RUSSIAN.is("\u0410\u0432\u0441\u0442\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30aa\u30fc\u30b9\u30c8\u30ea\u30a2"), XVL.ITALIAN.is("Austria")),
    /**
     * Code "+61" is also used by CC and CX, and all three carry the example "0412 345 678". AU
     * alone has no prefixes, so prefixes() is null here while CC and CX return one-element lists.
     */
    AU("+61", "0412 345 678", XVL.ENGLISH.is("Australia"), XVL.ENGLISH_UK.is("Australia"),
            XVL.HEBREW.is("\u05d0\u05d5\u05e1\u05d8\u05e8\u05dc\u05d9\u05d4"), XVL.SPANISH.is("Australia"),
            XVL.GERMAN.is("Australien"), XVL.CHINESE.is("\u6fb3\u5927\u5229\u4e9a"), XVL.DUTCH.is("Australie\u0308"),
            XVL.FRENCH.is("Australie"), XVL.RUSSIAN.is("\u0410\u0432\u0441\u0442\u0440\u0430\u043b\u0438\u044f"),
            XVL.JAPANESE.is("\u30aa\u30fc\u30b9\u30c8\u30e9\u30ea\u30a2"), XVL.ITALIAN.is("Australia")),
    /**
     * No-prefix form with the short example "560 1234". The flag is 127462 then 127484 ('W' is
     * 87).
     */
    AW("+297", "560 1234", XVL.ENGLISH.is("Aruba"), XVL.ENGLISH_UK.is("Aruba"),
            XVL.HEBREW.is("\u05d0\u05e8\u05d5\u05d1\u05d4"), XVL.SPANISH.is("Aruba"), XVL.GERMAN.is("Aruba"),
            XVL.CHINESE.is("\u963f\u9c81\u5df4"), XVL.DUTCH.is("Aruba"), XVL.FRENCH.is("Aruba"),
            XVL.RUSSIAN.is("\u0410\u0440\u0443\u0431\u0430"), XVL.JAPANESE.is("\u30a2\u30eb\u30cf\u3099"),
            XVL.ITALIAN.is("Aruba")),
    /**
     * Single prefix "18" under code "+358", which FI also uses without a prefix. AX and FI share
     * the example "041 2345678" as well, so example() cannot tell them apart.
     */
    AX("+358", "18", "041 2345678", XVL.ENGLISH.is("Aland"), XVL.ENGLISH_UK.is("Aland"),
            XVL.HEBREW.is("\u05d0\u05d5\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Aland"), XVL.GERMAN.is("Aland"),
            XVL.CHINESE.is("\u5965\u5170"), XVL.DUTCH.is("A\u030aland"), XVL.FRENCH.is("Aland"),
            XVL.RUSSIAN.is("\u0410\u043b\u0430\u043d\u0434\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30aa\u30fc\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("Isole A\u030aland")),
    /**
     * No prefix, so prefixes() is null. 'Z' (90) gives 127487, the highest regional indicator this
     * method can produce from an uppercase letter.
     */
    AZ("+994", "040 123 45 67", XVL.ENGLISH.is("Azerbaijan"), XVL.ENGLISH_UK.is("Azerbaijan"),
            XVL.HEBREW.is("\u05d0\u05d6\u05e8\u05d1\u05d9\u05d9\u05d2'\u05d0\u05df"), XVL.SPANISH.is("Azerbay\u00e1n"),
            XVL.GERMAN.is("Aserbaidschan"), XVL.CHINESE.is("\u963f\u585e\u62dc\u7586"), XVL.DUTCH.is("Azerbeidzjan"),
            XVL.FRENCH.is("Azerbai\u0308djan"),
            XVL.RUSSIAN.is("\u0410\u0437\u0435\u0440\u0431\u0430\u0438\u0306\u0434\u0436\u0430\u043d"),
            XVL.JAPANESE.is("\u30a2\u30bb\u3099\u30eb\u30cf\u3099\u30a4\u30b7\u3099\u30e3\u30f3"),
            XVL.ITALIAN.is("Azerbaigian")),
    /**
     * First 'B' constant. 'B' (66) plus 127397 is 127463, followed by 127462 for 'A'; no prefixes
     * are stored.
     */
    BA("+387", "061 123 456", XVL.ENGLISH.is("Bosnia and Herzegovina"), XVL.ENGLISH_UK.is("Bosnia and Herzegovina"),
            XVL.HEBREW.is("\u05d1\u05d5\u05e1\u05e0\u05d9\u05d4 \u05d5\u05d4\u05e8\u05e6\u05d2\u05d5\u05d1\u05d9\u05e0\u05d4"),
            XVL.SPANISH.is("Bosnia y Herzegovina"), XVL.GERMAN.is("Bosnien-Herzegowina"),
            XVL.CHINESE.is("\u6ce2\u65af\u5c3c\u4e9a\u548c\u9ed1\u585e\u54e5\u7ef4\u90a3"),
            XVL.DUTCH.is("Bosnie\u0308 en Herzegovina"), XVL.FRENCH.is("Bosnie-Herze\u0301govine"),
            XVL.RUSSIAN.is("\u0411\u043e\u0441\u043d\u0438\u044f \u0438 \u0413\u0435\u0440\u0446\u0435\u0433\u043e\u0432\u0438\u043d\u0430"),
            XVL.JAPANESE.is("\u30db\u3099\u30b9\u30cb\u30a2\u30fb\u30d8\u30eb\u30c4\u30a7\u30b3\u3099\u30d2\u3099\u30ca"),
            XVL.ITALIAN.is("Bosnia ed Erzegovina")),
    /**
     * Single prefix "246" under "+1", matching the "(246)" that opens the example. Note that the
     * string "+246" is a separate code used by IO and UM.
     */
    BB("+1", "246", "(246) 250-1234", XVL.ENGLISH.is("Barbados"), XVL.ENGLISH_UK.is("Barbados"),
            XVL.HEBREW.is("\u05d1\u05e8\u05d1\u05d3\u05d5\u05e1"), XVL.SPANISH.is("Barbados"),
            XVL.GERMAN.is("Barbados"), XVL.CHINESE.is("\u5df4\u5df4\u591a\u65af"), XVL.DUTCH.is("Barbados"),
            XVL.FRENCH.is("Barbade"), XVL.RUSSIAN.is("\u0411\u0430\u0440\u0431\u0430\u0434\u043e\u0441"),
            XVL.JAPANESE.is("\u30cf\u3099\u30eb\u30cf\u3099\u30c8\u3099\u30b9"), XVL.ITALIAN.is("Barbados")),
    /**
     * No prefix argument, so prefixes() returns null. The flag is 127463 and 127465.
     */
    BD("+880", "01812-345678", XVL.ENGLISH.is("Bangladesh"), XVL.ENGLISH_UK.is("Bangladesh"),
            XVL.HEBREW.is("\u05d1\u05e0\u05d2\u05dc\u05d3\u05e9"), XVL.SPANISH.is("Bangladesh"),
            XVL.GERMAN.is("Bangladesch"), XVL.CHINESE.is("\u5b5f\u52a0\u62c9\u56fd"), XVL.DUTCH.is("Bangladesh"),
            XVL.FRENCH.is("Bangladesh"), XVL.RUSSIAN.is("\u0411\u0430\u043d\u0433\u043b\u0430\u0434\u0435\u0448"),
            XVL.JAPANESE.is("\u30cf\u3099\u30f3\u30af\u3099\u30e9\u30c6\u3099\u30b7\u30e5"),
            XVL.ITALIAN.is("Bangladesh")),
    /**
     * Three-argument path, so spellings is the shared empty list and prefixes stays null. Flag
     * code points are 127463 and 127466.
     */
    BE("+32", "0470 12 34 56", XVL.ENGLISH.is("Belgium"), XVL.ENGLISH_UK.is("Belgium"),
            XVL.HEBREW.is("\u05d1\u05dc\u05d2\u05d9\u05d4"), XVL.SPANISH.is("B\u00e9lgica"), XVL.GERMAN.is("Belgien"),
            XVL.CHINESE.is("\u6bd4\u5229\u65f6"), XVL.DUTCH.is("Belgie\u0308"), XVL.FRENCH.is("Belgique"),
            XVL.RUSSIAN.is("\u0411\u0435\u043b\u044c\u0433\u0438\u044f"),
            XVL.JAPANESE.is("\u30d8\u3099\u30eb\u30ad\u3099\u30fc"), XVL.ITALIAN.is("Belgio")),
    /**
     * No prefix. 'F' (70) gives 127467 as the second flag code point, after 127463.
     */
    BF("+226", "70 12 34 56", XVL.ENGLISH.is("Burkina Faso"), XVL.ENGLISH_UK.is("Burkina Faso"),
            XVL.HEBREW.is("\u05d1\u05d5\u05e8\u05e7\u05d9\u05e0\u05d4 \u05e4\u05d0\u05e1\u05d5"),
            XVL.SPANISH.is("Burkina Faso"), XVL.GERMAN.is("Burkina Faso"),
            XVL.CHINESE.is("\u5e03\u57fa\u7eb3\u6cd5\u7d22"), XVL.DUTCH.is("Burkina Faso"),
            XVL.FRENCH.is("Burkina Faso"),
            XVL.RUSSIAN.is("\u0411\u0443\u0440\u043a\u0438\u043d\u0430-\u0424\u0430\u0441\u043e"),
            XVL.JAPANESE.is("\u30d5\u3099\u30eb\u30ad\u30ca\u30d5\u30a1\u30bd"), XVL.ITALIAN.is("Burkina Faso")),
    /**
     * No prefix argument, so prefixes() returns null. The flag is 127463 then 127468.
     */
    BG("+359", "043 012 345", XVL.ENGLISH.is("Bulgaria"), XVL.ENGLISH_UK.is("Bulgaria"),
            XVL.HEBREW.is("\u05d1\u05d5\u05dc\u05d2\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Bulgaria"),
            XVL.GERMAN.is("Bulgarien"), XVL.CHINESE.is("\u4fdd\u52a0\u5229\u4e9a"), XVL.DUTCH.is("Bulgarije"),
            XVL.FRENCH.is("Bulgarie"), XVL.RUSSIAN.is("\u0411\u043e\u043b\u0433\u0430\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30d5\u3099\u30eb\u30ab\u3099\u30ea\u30a2"), XVL.ITALIAN.is("Bulgaria")),
    /**
     * Built without prefixes, so the example "3600 1234" and the code "+973" are the only number
     * strings kept. The flag is 127463 and 127469.
     */
    BH("+973", "3600 1234", XVL.ENGLISH.is("Bahrain"), XVL.ENGLISH_UK.is("Bahrain"),
            XVL.HEBREW.is("\u05d1\u05d7\u05e8\u05d9\u05d9\u05df"), XVL.SPANISH.is("Bahrein"), XVL.GERMAN.is("Bahrain"),
            XVL.CHINESE.is("\u5df4\u6797"), XVL.DUTCH.is("Bahrein"), XVL.FRENCH.is("Bahrei\u0308n"),
            XVL.RUSSIAN.is("\u0411\u0430\u0445\u0440\u0435\u0438\u0306\u043d"),
            XVL.JAPANESE.is("\u30cf\u3099\u30fc\u30ec\u30fc\u30f3"), XVL.ITALIAN.is("Bahrain")),
    /**
     * No prefix, so prefixes() is null. 'I' (73) maps to 127470 in flag().
     */
    BI("+257", "79 56 12 34", XVL.ENGLISH.is("Burundi"), XVL.ENGLISH_UK.is("Burundi"),
            XVL.HEBREW.is("\u05d1\u05d5\u05e8\u05d5\u05e0\u05d3\u05d9"), XVL.SPANISH.is("Burundi"),
            XVL.GERMAN.is("Burundi"), XVL.CHINESE.is("\u5e03\u9686\u8fea"), XVL.DUTCH.is("Burundi"),
            XVL.FRENCH.is("Burundi"), XVL.RUSSIAN.is("\u0411\u0443\u0440\u0443\u043d\u0434\u0438"),
            XVL.JAPANESE.is("\u30d5\u3099\u30eb\u30f3\u30b7\u3099"), XVL.ITALIAN.is("Burundi")),
    /**
     * No-prefix form. The flag pairs 127463 with 127471 ('J' is 74).
     */
    BJ("+229", "90 01 12 34", XVL.ENGLISH.is("Benin"), XVL.ENGLISH_UK.is("Benin"),
            XVL.HEBREW.is("\u05d1\u05e0\u05d9\u05df"), XVL.SPANISH.is("Benin"), XVL.GERMAN.is("Benin"),
            XVL.CHINESE.is("\u8d1d\u5b81"), XVL.DUTCH.is("Benin"), XVL.FRENCH.is("Be\u0301nin"),
            XVL.RUSSIAN.is("\u0411\u0435\u043d\u0438\u043d"), XVL.JAPANESE.is("\u30d8\u3099\u30ca\u30f3"),
            XVL.ITALIAN.is("Benin")),
    /**
     * A String[] in second place selects the array constructor directly, so prefixes() returns
     * "6901" and "6908" in that order. Code "+590" is shared with GP and MF, and all three use the
     * example "0690 00 12 34".
     */
    BL("+590", new String[]{"6901", "6908"}, "0690 00 12 34", XVL.ENGLISH.is("Saint Barthelemy"),
            XVL.ENGLISH_UK.is("Saint Barthelemy"), XVL.HEBREW.is("\u05e1\u05df \u05d1\u05e8\u05ea\u05dc\u05de\u05d9"),
            XVL.SPANISH.is("San Bartolom\u00e9"), XVL.GERMAN.is("Saint-Barth\u00e9lemy"),
            XVL.CHINESE.is("\u5723\u5df4\u6cf0\u52d2\u7c73\u5c9b"), XVL.DUTCH.is("Saint-Barthe\u0301lemy"),
            XVL.FRENCH.is("Saint-Barthe\u0301lemy"),
            XVL.RUSSIAN.is("\u0421\u0435\u043d-\u0411\u0430\u0440\u0442\u0435\u043b\u0435\u043c\u0438"),
            XVL.JAPANESE.is("\u30b5\u30f3\u30fb\u30cf\u3099\u30eb\u30c6\u30eb\u30df\u30fc"),
            XVL.ITALIAN.is("Saint-Barthe\u0301lemy")),
    /**
     * Single prefix "441" under "+1", and the example begins with "(441)". prefixes() is a list of
     * size one.
     */
    BM("+1", "441", "(441) 370-1234", XVL.ENGLISH.is("Bermuda"), XVL.ENGLISH_UK.is("Bermuda"),
            XVL.HEBREW.is("\u05d1\u05e8\u05de\u05d5\u05d3\u05d4"), XVL.SPANISH.is("Bermuda"), XVL.GERMAN.is("Bermuda"),
            XVL.CHINESE.is("\u767e\u6155\u5927"), XVL.DUTCH.is("Bermuda"), XVL.FRENCH.is("Bermudes"),
            XVL.RUSSIAN.is("\u0411\u0435\u0440\u043c\u0443\u0434\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30cf\u3099\u30df\u30e5\u30fc\u30bf\u3099"), XVL.ITALIAN.is("Bermuda")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127463 and 127475.
     */
    BN("+673", "712 3456", XVL.ENGLISH.is("Brunei"), XVL.ENGLISH_UK.is("Brunei"),
            XVL.HEBREW.is("\u05d1\u05e8\u05d5\u05e0\u05d9\u05d9"), XVL.SPANISH.is("Brunei"), XVL.GERMAN.is("Brunei"),
            XVL.CHINESE.is("\u6587\u83b1"), XVL.DUTCH.is("Brunei"), XVL.FRENCH.is("Brunei"),
            XVL.RUSSIAN.is("\u0411\u0440\u0443\u043d\u0435\u0438\u0306"),
            XVL.JAPANESE.is("\u30d5\u3099\u30eb\u30cd\u30a4"), XVL.ITALIAN.is("Brunei")),
    /**
     * No prefix. The example "71234567" has no separators, so callers must not assume every
     * example() contains spaces. The flag is 127463 and 127476.
     */
    BO("+591", "71234567", XVL.ENGLISH.is("Bolivia"), XVL.ENGLISH_UK.is("Bolivia"),
            XVL.HEBREW.is("\u05d1\u05d5\u05dc\u05d9\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Bolivia"),
            XVL.GERMAN.is("Bolivien"), XVL.CHINESE.is("\u73bb\u5229\u7ef4\u4e9a"), XVL.DUTCH.is("Bolivia"),
            XVL.FRENCH.is("Bolivie"), XVL.RUSSIAN.is("\u0411\u043e\u043b\u0438\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u30db\u3099\u30ea\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Bolivia")),
    /**
     * Code "+599" recurs on CW, which adds prefix "9". BQ has no prefix, so prefixes() is null for
     * it and the code alone does not separate the two.
     */
    BQ("+599", "318 1234", XVL.ENGLISH.is("Bonaire"), XVL.ENGLISH_UK.is("Bonaire"),
            XVL.HEBREW.is("\u05d1\u05d5\u05e0\u05d9\u05d9\u05e8"), XVL.SPANISH.is("Bonaire"), XVL.GERMAN.is("Bonaire"),
            XVL.CHINESE.is("\u535a\u5185\u5c14\u5c9b"), XVL.DUTCH.is("Bonaire"), XVL.FRENCH.is("Bonaire"),
            XVL.RUSSIAN.is("\u0411\u043e\u043d\u0430\u0438\u0306\u0440\u0435"),
            XVL.JAPANESE.is("\u30db\u3099\u30cd\u30fc\u30eb\u5cf6"), XVL.ITALIAN.is("Bonaire")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127463 then 127479.
     */
    BR("+55", "(11) 96123-4567", XVL.ENGLISH.is("Brazil"), XVL.ENGLISH_UK.is("Brazil"),
            XVL.HEBREW.is("\u05d1\u05e8\u05d6\u05d9\u05dc"), XVL.SPANISH.is("Brasil"), XVL.GERMAN.is("Brasilien"),
            XVL.CHINESE.is("\u5df4\u897f"), XVL.DUTCH.is("Brazilie\u0308"), XVL.FRENCH.is("Bre\u0301sil"),
            XVL.RUSSIAN.is("\u0411\u0440\u0430\u0437\u0438\u043b\u0438\u044f"),
            XVL.JAPANESE.is("\u30d5\u3099\u30e9\u30b7\u3099\u30eb"), XVL.ITALIAN.is("Brasile")),
    /**
     * Single prefix "242" under "+1", matching the example's "(242)". prefixes() returns that one
     * entry.
     */
    BS("+1", "242", "(242) 359-1234", XVL.ENGLISH.is("Bahamas"), XVL.ENGLISH_UK.is("Bahamas"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05d1\u05d4\u05d0\u05de\u05d4"), XVL.SPANISH.is("Bahamas"),
            XVL.GERMAN.is("Bahamas"), XVL.CHINESE.is("\u5df4\u54c8\u9a6c"), XVL.DUTCH.is("Bahama's"),
            XVL.FRENCH.is("Bahamas"),
            XVL.RUSSIAN.is("\u0411\u0430\u0433\u0430\u043c\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30cf\u3099\u30cf\u30de"), XVL.ITALIAN.is("Bahamas")),
    /**
     * No prefix, so prefixes() stays null. 'T' (84) yields 127481 as the second flag code point.
     */
    BT("+975", "17 12 34 56", XVL.ENGLISH.is("Bhutan"), XVL.ENGLISH_UK.is("Bhutan"),
            XVL.HEBREW.is("\u05d1\u05d4\u05d5\u05d8\u05d0\u05df"), XVL.SPANISH.is("But\u00e1n"),
            XVL.GERMAN.is("Bhutan"), XVL.CHINESE.is("\u4e0d\u4e39"), XVL.DUTCH.is("Bhutan"), XVL.FRENCH.is("Bhoutan"),
            XVL.RUSSIAN.is("\u0411\u0443\u0442\u0430\u043d"), XVL.JAPANESE.is("\u30d5\u3099\u30fc\u30bf\u30f3"),
            XVL.ITALIAN.is("Bhutan")),
    /**
     * Single prefix "99999" under "+47", a code shared with NO (no prefix) and SJ (prefix "79").
     * The example here is only "123", shorter than the prefix itself.
     */
    BV("+47", "99999", "123", XVL.ENGLISH.is("Bouvet Island"), XVL.ENGLISH_UK.is("Bouvet Island"),
            XVL.HEBREW.is("\u05d0\u05d9 \u05d1\u05d5\u05d1\u05d4"), XVL.SPANISH.is("Isla Bouvet"),
            XVL.GERMAN.is("Bouvetinsel"), XVL.CHINESE.is("\u5e03\u7ef4\u5c9b"), XVL.DUTCH.is("Bouveteiland"),
            XVL.FRENCH.is("\u00cele Bouvet"),
            XVL.RUSSIAN.is("\u041e\u0441\u0442\u0440\u043e\u0432 \u0411\u0443\u0432\u0435"),
            XVL.JAPANESE.is("\u30d5\u3099\u30fc\u30d8\u3099\u5cf6"), XVL.ITALIAN.is("Isola Bouvet")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127463 and 127484.
     */
    BW("+267", "71 123 456", XVL.ENGLISH.is("Botswana"), XVL.ENGLISH_UK.is("Botswana"),
            XVL.HEBREW.is("\u05d1\u05d5\u05e6\u05d5\u05d0\u05e0\u05d4"), XVL.SPANISH.is("Botsuana"),
            XVL.GERMAN.is("Botsuana"), XVL.CHINESE.is("\u535a\u8328\u74e6\u7eb3"), XVL.DUTCH.is("Botswana"),
            XVL.FRENCH.is("Botswana"), XVL.RUSSIAN.is("\u0411\u043e\u0442\u0441\u0432\u0430\u043d\u0430"),
            XVL.JAPANESE.is("\u30db\u3099\u30c4\u30ef\u30ca"), XVL.ITALIAN.is("Botswana")),
    /**
     * No-prefix form. The example "8 029 491-19-11" mixes spaces and hyphens, so no single
     * separator can be assumed. The flag is 127463 then 127486.
     */
    BY("+375", "8 029 491-19-11", XVL.ENGLISH.is("Belarus"), XVL.ENGLISH_UK.is("Belarus"),
            XVL.HEBREW.is("\u05d1\u05dc\u05d0\u05e8\u05d5\u05e1"), XVL.SPANISH.is("Bielorrusia"),
            XVL.GERMAN.is("Wei\u00dfrussland"), XVL.CHINESE.is("\u767d\u4fc4\u7f57\u65af"), XVL.DUTCH.is("Wit-Rusland"),
            XVL.FRENCH.is("Be\u0301larus"), XVL.RUSSIAN.is("\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u044c"),
            XVL.JAPANESE.is("\u30d8\u3099\u30e9\u30eb\u30fc\u30b7"), XVL.ITALIAN.is("Bielorussia")),
    /**
     * No prefix, so prefixes() is null. 'Z' gives 127487, after 127463 for 'B'.
     */
    BZ("+501", "622-1234", XVL.ENGLISH.is("Belize"), XVL.ENGLISH_UK.is("Belize"),
            XVL.HEBREW.is("\u05d1\u05dc\u05d9\u05d6"), XVL.SPANISH.is("Belice"), XVL.GERMAN.is("Belize"),
            XVL.CHINESE.is("\u4f2f\u5229\u5179"), XVL.DUTCH.is("Belize"), XVL.FRENCH.is("Belize"),
            XVL.RUSSIAN.is("\u0411\u0435\u043b\u0438\u0437"), XVL.JAPANESE.is("\u30d8\u3099\u30ea\u30fc\u30b9\u3099"),
            XVL.ITALIAN.is("Belize")),
    /**
     * The array form takes the whole area list, and Arrays.asList keeps every entry in the order
     * written, so prefixes() reflects this literal verbatim. "506", the area used in the example
     * "(506) 234-5678", is among them.
     */
    CA("+1", new String[]{"204", "226", "236", "249", "250", "263", "289", "306", "343", "354", "365", "367", "368",
            "382", "387", "403", "416", "418", "428", "431", "437", "438", "450", "468", "474", "506", "514", "519",
            "548", "579", "581", "584", "587", "600", "604", "613", "622", "633", "639", "644", "647", "655", "672",
            "677", "683", "688", "705", "709", "742", "753", "778", "780", "782", "782", "807", "819", "825", "867",
            "873", "879", "902", "905"}, "(506) 234-5678", XVL.ENGLISH.is("Canada"), XVL.ENGLISH_UK.is("Canada"),
            XVL.HEBREW.is("\u05e7\u05e0\u05d3\u05d4"), XVL.SPANISH.is("Canad\u00e1"), XVL.GERMAN.is("Kanada"),
            XVL.CHINESE.is("\u52a0\u62ff\u5927"), XVL.DUTCH.is("Canada"), XVL.FRENCH.is("Canada"),
            XVL.RUSSIAN.is("\u041a\u0430\u043d\u0430\u0434\u0430"), XVL.JAPANESE.is("\u30ab\u30ca\u30bf\u3099"),
            XVL.ITALIAN.is("Canada")),
    /**
     * Single prefix "89162" under "+61", the code AU and CX also use. The example "0412 345 678"
     * is identical to theirs.
     */
    CC("+61", "89162", "0412 345 678", XVL.ENGLISH.is("Cocos Islands"), XVL.ENGLISH_UK.is("Cocos Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05e7\u05d5\u05e7\u05d5\u05e1"), XVL.SPANISH.is("Islas de Cocos"),
            XVL.GERMAN.is("Kokosinseln"), XVL.CHINESE.is("\u79d1\u79d1\u65af\u7fa4\u5c9b"),
            XVL.DUTCH.is("Cocoseilanden"), XVL.FRENCH.is("I\u0302les Cocos"),
            XVL.RUSSIAN.is("\u041a\u043e\u043a\u043e\u0441\u043e\u0432\u044b\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30b3\u30b3\u30b9\u8af8\u5cf6"), XVL.ITALIAN.is("Isole Cocos")),
    /**
     * First 'C' constant without a prefix, so prefixes() is null. 'C' (67) and 'D' (68) give flag
     * code points 127464 and 127465.
     */
    CD("+243", "0991 234 567", XVL.ENGLISH.is("Congo"), XVL.ENGLISH_UK.is("Congo"),
            XVL.HEBREW.is("\u05e7\u05d5\u05e0\u05d2\u05d5"), XVL.SPANISH.is("Congo"), XVL.GERMAN.is("Kongo"),
            XVL.CHINESE.is("\u521a\u679c"), XVL.DUTCH.is("Congo-Kinshasa"), XVL.FRENCH.is("Congo"),
            XVL.RUSSIAN.is("\u041a\u043e\u043d\u0433\u043e"), XVL.JAPANESE.is("\u30b3\u30f3\u30b3\u3099"),
            XVL.ITALIAN.is("Congo")),
    /**
     * No prefix argument. The flag is 127464 and 127467.
     */
    CF("+236", "70 01 23 45", XVL.ENGLISH.is("Central African Republic"), XVL.ENGLISH_UK.is("Central African Republic"),
            XVL.HEBREW.is("\u05d4\u05e8\u05e4\u05d5\u05d1\u05dc\u05d9\u05e7\u05d4 \u05d4\u05de\u05e8\u05db\u05d6 - \u05d0\u05e4\u05e8\u05d9\u05e7\u05d0\u05d9\u05ea"),
            XVL.SPANISH.is("Rep\u00fablica Centroafricana"), XVL.GERMAN.is("Zentralafrikanische Republik"),
            XVL.CHINESE.is("\u4e2d\u975e\u5171\u548c\u56fd"), XVL.DUTCH.is("Centraal Afrikaanse Republiek"),
            XVL.FRENCH.is("Re\u0301publique centrafricaine"), XVL.RUSSIAN.is("\u0426\u0410\u0420"),
            XVL.JAPANESE.is("\u4e2d\u592e\u30a2\u30d5\u30ea\u30ab\u5171\u548c\u56fd"),
            XVL.ITALIAN.is("Repubblica Centrafricana")),
    /**
     * No prefix, so prefixes() stays null. The flag is 127464 then 127468.
     */
    CG("+242", "06 123 4567", XVL.ENGLISH.is("Congo Republic"), XVL.ENGLISH_UK.is("Congo Republic"),
            XVL.HEBREW.is("\u05d4\u05e8\u05e4\u05d5\u05d1\u05dc\u05d9\u05e7\u05d4 \u05e9\u05dc \u05e7\u05d5\u05e0\u05d2\u05d5"),
            XVL.SPANISH.is("Rep\u00fablica del Congo"), XVL.GERMAN.is("Republik Kongo"),
            XVL.CHINESE.is("\u521a\u679c\u5171\u548c\u56fd"), XVL.DUTCH.is("Congo-Brazzaville"),
            XVL.FRENCH.is("Re\u0301publique du Congo"),
            XVL.RUSSIAN.is("\u0420\u0435\u0441\u043f\u0443\u0431\u043b\u0438\u043a\u0430 \u041a\u043e\u043d\u0433\u043e"),
            XVL.JAPANESE.is("\u30b3\u30f3\u30b3\u3099\u5171\u548c\u56fd"), XVL.ITALIAN.is("Repubblica del Congo")),
    /**
     * Three-argument path, with spellings empty and prefixes null. 'H' (72) maps to 127469.
     */
    CH("+41", "078 123 45 67", XVL.ENGLISH.is("Switzerland"), XVL.ENGLISH_UK.is("Switzerland"),
            XVL.HEBREW.is("\u05e9\u05d5\u05d5\u05d9\u05e5"), XVL.SPANISH.is("Suiza"), XVL.GERMAN.is("Schweiz"),
            XVL.CHINESE.is("\u745e\u58eb"), XVL.DUTCH.is("Zwitserland"), XVL.FRENCH.is("Suisse"),
            XVL.RUSSIAN.is("\u0428\u0432\u0435\u0438\u0306\u0446\u0430\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30b9\u30a4\u30b9"), XVL.ITALIAN.is("Svizzera")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127464 and 127470.
     */
    CI("+225", "01 23 45 6789", XVL.ENGLISH.is("Ivory Coast"), XVL.ENGLISH_UK.is("Ivory Coast"),
            XVL.HEBREW.is("\u05d7\u05d5\u05e3 \u05e9\u05e0\u05d4\u05d1"), XVL.SPANISH.is("Costa de Marfil"),
            XVL.GERMAN.is("Elfenbeink\u00fcste"), XVL.CHINESE.is("\u79d1\u7279\u8fea\u74e6"), XVL.DUTCH.is("Ivoorkust"),
            XVL.FRENCH.is("Co\u0302te d'Ivoire"),
            XVL.RUSSIAN.is("\u041a\u043e\u0442-\u0434'\u0418\u0432\u0443\u0430\u0440"),
            XVL.JAPANESE.is("\u30b3\u30fc\u30c8\u30b7\u3099\u30db\u3099\u30ef\u30fc\u30eb"),
            XVL.ITALIAN.is("Costa d'Avorio")),
    /**
     * No prefix, and a short five-digit example. The flag is 127464 then 127472 ('K' is 75).
     */
    CK("+682", "71 234", XVL.ENGLISH.is("Cook Islands"), XVL.ENGLISH_UK.is("Cook Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05e7\u05d5\u05e7"), XVL.SPANISH.is("Islas Cook"),
            XVL.GERMAN.is("Cookinseln"), XVL.CHINESE.is("\u5e93\u514b\u7fa4\u5c9b"), XVL.DUTCH.is("Cookeilanden"),
            XVL.FRENCH.is("I\u0302les Cook"),
            XVL.RUSSIAN.is("\u041e\u0441\u0442\u0440\u043e\u0432\u0430 \u041a\u0443\u043a\u0430"),
            XVL.JAPANESE.is("\u30af\u30c3\u30af\u8af8\u5cf6"), XVL.ITALIAN.is("Isole Cook")),
    /**
     * No-prefix form. The example opens with "(2)", so a parenthesized group does not imply a
     * prefix entry. The flag is 127464 and 127473.
     */
    CL("+56", "(2) 2123 4567", XVL.ENGLISH.is("Chile"), XVL.ENGLISH_UK.is("Chile"),
            XVL.HEBREW.is("\u05e6'\u05d9\u05dc\u05d4"), XVL.SPANISH.is("Chile"), XVL.GERMAN.is("Chile"),
            XVL.CHINESE.is("\u667a\u5229"), XVL.DUTCH.is("Chili"), XVL.FRENCH.is("Chili"),
            XVL.RUSSIAN.is("\u0427\u0438\u043b\u0438"), XVL.JAPANESE.is("\u30c1\u30ea"), XVL.ITALIAN.is("Cile")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127464 and 127474.
     */
    CM("+237", "6 71 23 45 67", XVL.ENGLISH.is("Cameroon"), XVL.ENGLISH_UK.is("Cameroon"),
            XVL.HEBREW.is("\u05e7\u05de\u05e8\u05d5\u05df"), XVL.SPANISH.is("Camer\u00fan"), XVL.GERMAN.is("Kamerun"),
            XVL.CHINESE.is("\u5580\u9ea6\u9686"), XVL.DUTCH.is("Kameroen"), XVL.FRENCH.is("Cameroun"),
            XVL.RUSSIAN.is("\u041a\u0430\u043c\u0435\u0440\u0443\u043d"),
            XVL.JAPANESE.is("\u30ab\u30e1\u30eb\u30fc\u30f3"), XVL.ITALIAN.is("Camerun")),
    /**
     * No prefix, so prefixes() returns null. The flag is 127464 then 127475.
     */
    CN("+86", "131 2345 6789", XVL.ENGLISH.is("China"), XVL.ENGLISH_UK.is("China"), XVL.HEBREW.is("\u05e1\u05d9\u05df"),
            XVL.SPANISH.is("China"), XVL.GERMAN.is("China"), XVL.CHINESE.is("\u4e2d\u56fd"), XVL.DUTCH.is("China"),
            XVL.FRENCH.is("Chine"), XVL.RUSSIAN.is("\u041a\u0438\u0442\u0430\u0438\u0306"),
            XVL.JAPANESE.is("\u4e2d\u56fd"), XVL.ITALIAN.is("Cina")),
    /**
     * Built without prefixes. 'O' (79) gives 127476 after 127464.
     */
    CO("+57", "321 1234567", XVL.ENGLISH.is("Colombia"), XVL.ENGLISH_UK.is("Colombia"),
            XVL.HEBREW.is("\u05e7\u05d5\u05dc\u05d5\u05de\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Colombia"),
            XVL.GERMAN.is("Kolumbien"), XVL.CHINESE.is("\u54e5\u4f26\u6bd4\u4e9a"), XVL.DUTCH.is("Colombia"),
            XVL.FRENCH.is("Colombie"), XVL.RUSSIAN.is("\u041a\u043e\u043b\u0443\u043c\u0431\u0438\u044f"),
            XVL.JAPANESE.is("\u30b3\u30ed\u30f3\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Colombia")),
    /**
     * No prefix argument, so prefixes() stays null. The flag is 127464 and 127479.
     */
    CR("+506", "8312 3456", XVL.ENGLISH.is("Costa Rica"), XVL.ENGLISH_UK.is("Costa Rica"),
            XVL.HEBREW.is("\u05e7\u05d5\u05e1\u05d8\u05d4 \u05e8\u05d9\u05e7\u05d4"), XVL.SPANISH.is("Costa Rica"),
            XVL.GERMAN.is("Costa Rica"), XVL.CHINESE.is("\u54e5\u65af\u8fbe\u9ece\u52a0"), XVL.DUTCH.is("Costa Rica"),
            XVL.FRENCH.is("Costa Rica"), XVL.RUSSIAN.is("\u041a\u043e\u0441\u0442\u0430-\u0420\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u30b3\u30b9\u30bf\u30ea\u30ab"), XVL.ITALIAN.is("Costa Rica")),
    /**
     * No prefix. 'U' (85) maps to 127482, paired with 127464 for 'C'.
     */
    CU("+53", "05 1234567", XVL.ENGLISH.is("Cuba"), XVL.ENGLISH_UK.is("Cuba"),
            XVL.HEBREW.is("\u05e7\u05d5\u05d1\u05d4"), XVL.SPANISH.is("Cuba"), XVL.GERMAN.is("Kuba"),
            XVL.CHINESE.is("\u53e4\u5df4"), XVL.DUTCH.is("Cuba"), XVL.FRENCH.is("Cuba"),
            XVL.RUSSIAN.is("\u041a\u0443\u0431\u0430"), XVL.JAPANESE.is("\u30ad\u30e5\u30fc\u30cf\u3099"),
            XVL.ITALIAN.is("Cuba")),
    /**
     * No-prefix form, so getSpellings() is the shared empty list. The flag is 127464 and 127483.
     */
    CV("+238", "991 12 34", XVL.ENGLISH.is("Cape Verde"), XVL.ENGLISH_UK.is("Cape Verde"),
            XVL.HEBREW.is("\u05e7\u05d9\u05d9\u05e4 \u05d5\u05e8\u05d3\u05d4"), XVL.SPANISH.is("Cabo Verde"),
            XVL.GERMAN.is("Kap Verde"), XVL.CHINESE.is("\u4f5b\u5f97\u89d2"), XVL.DUTCH.is("Kaapverdie\u0308"),
            XVL.FRENCH.is("Cap-Vert"), XVL.RUSSIAN.is("\u041a\u0430\u0431\u043e-\u0412\u0435\u0440\u0434\u0435"),
            XVL.JAPANESE.is("\u30ab\u30fc\u30db\u3099\u30d8\u3099\u30eb\u30c6\u3099"), XVL.ITALIAN.is("Capo Verde")),
    /**
     * Single prefix "9" under "+599", and the example "9 518 1234" starts with that digit. BQ
     * shares the code but has no prefix.
     */
    CW("+599", "9", "9 518 1234", XVL.ENGLISH.is("Curacao"), XVL.ENGLISH_UK.is("Curacao"),
            XVL.HEBREW.is("\u05e7\u05d5\u05e8\u05d0\u05e1\u05d0\u05d5"), XVL.SPANISH.is("Curasao"),
            XVL.GERMAN.is("Cura\u00e7ao"), XVL.CHINESE.is("\u5e93\u62c9\u7d22\u5c9b"), XVL.DUTCH.is("Curac\u0327ao"),
            XVL.FRENCH.is("Curac\u0327ao"), XVL.RUSSIAN.is("\u041a\u044e\u0440\u0430\u0441\u0430\u043e"),
            XVL.JAPANESE.is("\u30ad\u30e5\u30e9\u30bd\u30fc"), XVL.ITALIAN.is("Curac\u0327ao")),
    /**
     * Single prefix "89164" under "+61". The code and example are the same as AU's and CC's, and
     * only this prefix distinguishes them.
     */
    CX("+61", "89164", "0412 345 678", XVL.ENGLISH.is("Christmas Island"), XVL.ENGLISH_UK.is("Christmas Island"),
            XVL.HEBREW.is("\u05d7\u05d2 \u05d4\u05de\u05d5\u05dc\u05d3"), XVL.SPANISH.is("Isla de Navidad"),
            XVL.GERMAN.is("Weihnachtsinsel"), XVL.CHINESE.is("\u5723\u8bde\u5c9b"), XVL.DUTCH.is("Christmaseiland"),
            XVL.FRENCH.is("I\u0302le Christmas"),
            XVL.RUSSIAN.is("\u041e\u0441\u0442\u0440\u043e\u0432 \u0420\u043e\u0436\u0434\u0435\u0441\u0442\u0432\u0430"),
            XVL.JAPANESE.is("\u30af\u30ea\u30b9\u30de\u30b9\u5cf6"), XVL.ITALIAN.is("Isola di Natale")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127464 and 127486.
     */
    CY("+357", "96 123456", XVL.ENGLISH.is("Cyprus"), XVL.ENGLISH_UK.is("Cyprus"),
            XVL.HEBREW.is("\u05e7\u05e4\u05e8\u05d9\u05e1\u05d9\u05df"), XVL.SPANISH.is("Chipre"),
            XVL.GERMAN.is("Zypern"), XVL.CHINESE.is("\u585e\u6d66\u8def\u65af"), XVL.DUTCH.is("Cyprus"),
            XVL.FRENCH.is("Chypre"), XVL.RUSSIAN.is("\u041a\u0438\u043f\u0440"),
            XVL.JAPANESE.is("\u30ad\u30d5\u309a\u30ed\u30b9"), XVL.ITALIAN.is("Cipro")),
    /**
     * No prefix. The flag is 127464 then 127487.
     */
    CZ("+420", "601 123 456", XVL.ENGLISH.is("Czech Republic"), XVL.ENGLISH_UK.is("Czech Republic"),
            XVL.HEBREW.is("\u05d4\u05e8\u05e4\u05d5\u05d1\u05dc\u05d9\u05e7\u05d4 \u05d4\u05e6'\u05db\u05d9\u05ea"),
            XVL.SPANISH.is("Rep\u00fablica Checa"), XVL.GERMAN.is("Tschechische Republik"),
            XVL.CHINESE.is("\u6377\u514b\u5171\u548c\u56fd"), XVL.DUTCH.is("Tsjechie\u0308"),
            XVL.FRENCH.is("Re\u0301publique tche\u0300que"), XVL.RUSSIAN.is("\u0427\u0435\u0445\u0438\u044f"),
            XVL.JAPANESE.is("\u30c1\u30a7\u30b3\u5171\u548c\u56fd"), XVL.ITALIAN.is("Repubblica Ceca")),
    /**
     * First 'D' constant, without prefixes. 'D' (68) and 'E' (69) give 127465 and 127466.
     */
    DE("+49", "01512 3456789", XVL.ENGLISH.is("Germany"), XVL.ENGLISH_UK.is("Germany"),
            XVL.HEBREW.is("\u05d2\u05e8\u05de\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Alemania"),
            XVL.GERMAN.is("Deutschland"), XVL.CHINESE.is("\u5fb7\u56fd"), XVL.DUTCH.is("Duitsland"),
            XVL.FRENCH.is("Allemagne"), XVL.RUSSIAN.is("\u0413\u0435\u0440\u043c\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30c8\u3099\u30a4\u30c4"), XVL.ITALIAN.is("Germania")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127465 and 127471.
     */
    DJ("+253", "77 83 10 01", XVL.ENGLISH.is("Djibouti"), XVL.ENGLISH_UK.is("Djibouti"),
            XVL.HEBREW.is("\u05d2'\u05d9\u05d1\u05d5\u05d8\u05d9"), XVL.SPANISH.is("Yibuti"),
            XVL.GERMAN.is("Dschibuti"), XVL.CHINESE.is("\u5409\u5e03\u63d0"), XVL.DUTCH.is("Djibouti"),
            XVL.FRENCH.is("Djibouti"), XVL.RUSSIAN.is("\u0414\u0436\u0438\u0431\u0443\u0442\u0438"),
            XVL.JAPANESE.is("\u30b7\u3099\u30d5\u3099\u30c1"), XVL.ITALIAN.is("Gibuti")),
    /**
     * No prefix. 'K' (75) maps to 127472, after 127465.
     */
    DK("+45", "32 12 34 56", XVL.ENGLISH.is("Denmark"), XVL.ENGLISH_UK.is("Denmark"),
            XVL.HEBREW.is("\u05d3\u05e0\u05de\u05e8\u05e7"), XVL.SPANISH.is("Dinamarca"),
            XVL.GERMAN.is("D\u00e4nemark"), XVL.CHINESE.is("\u4e39\u9ea6"), XVL.DUTCH.is("Denemarken"),
            XVL.FRENCH.is("Danemark"), XVL.RUSSIAN.is("\u0414\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30c6\u3099\u30f3\u30de\u30fc\u30af"), XVL.ITALIAN.is("Danimarca")),
    /**
     * Single prefix "767" under "+1", echoed by the example's "(767)". prefixes() holds just that
     * entry.
     */
    DM("+1", "767", "(767) 225-1234", XVL.ENGLISH.is("Dominica"), XVL.ENGLISH_UK.is("Dominica"),
            XVL.HEBREW.is("\u05d3\u05d5\u05de\u05d9\u05e0\u05d9\u05e7\u05d4"), XVL.SPANISH.is("Dominica"),
            XVL.GERMAN.is("Dominica"), XVL.CHINESE.is("\u591a\u7c73\u5c3c\u52a0"), XVL.DUTCH.is("Dominica"),
            XVL.FRENCH.is("Dominique"), XVL.RUSSIAN.is("\u0414\u043e\u043c\u0438\u043d\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u30c8\u3099\u30df\u30cb\u30ab"), XVL.ITALIAN.is("Dominica")),
    /**
     * Array constructor with "809", "829" and "849"; the example uses "809", the first of them.
     * prefixes() returns all three in this order.
     */
    DO("+1", new String[]{"809", "829", "849"}, "(809) 234-5678", XVL.ENGLISH.is("Dominican Republic"),
            XVL.ENGLISH_UK.is("Dominican Republic"),
            XVL.HEBREW.is("\u05d4\u05e8\u05e4\u05d5\u05d1\u05dc\u05d9\u05e7\u05d4 \u05d4\u05d3\u05d5\u05de\u05d9\u05e0\u05d9\u05e7\u05e0\u05d9\u05ea"),
            XVL.SPANISH.is("Rep\u00fablica Dominicana"), XVL.GERMAN.is("Dominikanische Republik"),
            XVL.CHINESE.is("\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd"), XVL.DUTCH.is("Dominicaanse Republiek"),
            XVL.FRENCH.is("Re\u0301publique dominicaine"),
            XVL.RUSSIAN.is("\u0414\u043e\u043c\u0438\u043d\u0438\u043a\u0430\u043d\u0441\u043a\u0430\u044f \u0420\u0435\u0441\u043f\u0443\u0431\u043b\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u30c8\u3099\u30df\u30cb\u30ab\u5171\u548c\u56fd"),
            XVL.ITALIAN.is("Repubblica Dominicana")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127465 and 127487.
     */
    DZ("+213", "0551 23 45 67", XVL.ENGLISH.is("Algeria"), XVL.ENGLISH_UK.is("Algeria"),
            XVL.HEBREW.is("\u05d0\u05dc\u05d2'\u05d9\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Algeria"),
            XVL.GERMAN.is("Algerien"), XVL.CHINESE.is("\u963f\u5c14\u53ca\u5229\u4e9a"), XVL.DUTCH.is("Algerije"),
            XVL.FRENCH.is("Alge\u0301rie"), XVL.RUSSIAN.is("\u0410\u043b\u0436\u0438\u0440"),
            XVL.JAPANESE.is("\u30a2\u30eb\u30b7\u3099\u30a7\u30ea\u30a2"), XVL.ITALIAN.is("Algeria")),
    /**
     * First 'E' constant, without a prefix. 'E' (69) and 'C' (67) give 127466 and 127464.
     */
    EC("+593", "099 123 4567", XVL.ENGLISH.is("Ecuador"), XVL.ENGLISH_UK.is("Ecuador"),
            XVL.HEBREW.is("\u05d0\u05e7\u05d5\u05d5\u05d3\u05d5\u05e8"), XVL.SPANISH.is("Ecuador"),
            XVL.GERMAN.is("Ecuador"), XVL.CHINESE.is("\u5384\u74dc\u591a\u5c14"), XVL.DUTCH.is("Ecuador"),
            XVL.FRENCH.is("E\u0301quateur"), XVL.RUSSIAN.is("\u042d\u043a\u0432\u0430\u0434\u043e\u0440"),
            XVL.JAPANESE.is("\u30a8\u30af\u30a2\u30c8\u3099\u30eb"), XVL.ITALIAN.is("Ecuador")),
    /**
     * No prefix. Both letters are 'E', so flag() appends 127466 twice.
     */
    EE("+372", "5123 4567", XVL.ENGLISH.is("Estonia"), XVL.ENGLISH_UK.is("Estonia"),
            XVL.HEBREW.is("\u05d0\u05e1\u05d8\u05d5\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Estonia"),
            XVL.GERMAN.is("Estland"), XVL.CHINESE.is("\u7231\u6c99\u5c3c\u4e9a"), XVL.DUTCH.is("Estland"),
            XVL.FRENCH.is("Estonie"), XVL.RUSSIAN.is("\u042d\u0441\u0442\u043e\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30a8\u30b9\u30c8\u30cb\u30a2"), XVL.ITALIAN.is("Estonia")),
    /**
     * No prefix argument, so prefixes() stays null. The flag is 127466 then 127468.
     */
    EG("+20", "010 01234567", XVL.ENGLISH.is("Egypt"), XVL.ENGLISH_UK.is("Egypt"),
            XVL.HEBREW.is("\u05de\u05e6\u05e8\u05d9\u05dd"), XVL.SPANISH.is("Egipto"), XVL.GERMAN.is("\u00c4gypten"),
            XVL.CHINESE.is("\u57c3\u53ca"), XVL.DUTCH.is("Egypte"), XVL.FRENCH.is("E\u0301gypte"),
            XVL.RUSSIAN.is("\u0415\u0433\u0438\u043f\u0435\u0442"),
            XVL.JAPANESE.is("\u30a8\u30b7\u3099\u30d5\u309a\u30c8"), XVL.ITALIAN.is("Egitto")),
    /**
     * Array form with "5288" and "5289" under "+212", the code MA uses with no prefix. EH and MA
     * also carry the same example "0650-123456".
     */
    EH("+212", new String[]{"5288", "5289"}, "0650-123456", XVL.ENGLISH.is("Western Sahara"),
            XVL.ENGLISH_UK.is("Western Sahara"),
            XVL.HEBREW.is("\u05e1\u05d4\u05e8\u05d4 \u05d4\u05de\u05e2\u05e8\u05d1\u05d9\u05ea"),
            XVL.SPANISH.is("Sahara Occidental"), XVL.GERMAN.is("Westsahara"),
            XVL.CHINESE.is("\u897f\u6492\u54c8\u62c9"), XVL.DUTCH.is("Westelijke Sahara"),
            XVL.FRENCH.is("Sahara occidental"),
            XVL.RUSSIAN.is("\u0417\u0430\u043f\u0430\u0434\u043d\u0430\u044f \u0421\u0430\u0445\u0430\u0440\u0430"),
            XVL.JAPANESE.is("\u897f\u30b5\u30cf\u30e9"), XVL.ITALIAN.is("Sahara Occidentale")),
    /**
     * No prefix, so prefixes() is null. The flag is 127466 and 127479.
     */
    ER("+291", "07 123 456", XVL.ENGLISH.is("Eritrea"), XVL.ENGLISH_UK.is("Eritrea"),
            XVL.HEBREW.is("\u05d0\u05e8\u05d9\u05ea\u05e8\u05d9\u05d0\u05d4"), XVL.SPANISH.is("Eritrea"),
            XVL.GERMAN.is("Eritrea"), XVL.CHINESE.is("\u5384\u7acb\u7279\u91cc\u4e9a"), XVL.DUTCH.is("Eritrea"),
            XVL.FRENCH.is("E\u0301rythre\u0301e"), XVL.RUSSIAN.is("\u042d\u0440\u0438\u0442\u0440\u0435\u044f"),
            XVL.JAPANESE.is("\u30a8\u30ea\u30c8\u30ea\u30a2"), XVL.ITALIAN.is("Eritrea")),
    /**
     * No prefix argument. 'S' (83) maps to 127480, after 127466.
     */
    ES("+34", "612 34 56 78", XVL.ENGLISH.is("Spain"), XVL.ENGLISH_UK.is("Spain"),
            XVL.HEBREW.is("\u05e1\u05e4\u05e8\u05d3"), XVL.SPANISH.is("Espa\u00f1a"), XVL.GERMAN.is("Spanien"),
            XVL.CHINESE.is("\u897f\u73ed\u7259"), XVL.DUTCH.is("Spanje"), XVL.FRENCH.is("Espagne"),
            XVL.RUSSIAN.is("\u0418\u0441\u043f\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30b9\u30d8\u309a\u30a4\u30f3"), XVL.ITALIAN.is("Spagna")),
    /**
     * No-prefix form. The flag is 127466 then 127481.
     */
    ET("+251", "091 123 4567", XVL.ENGLISH.is("Ethiopia"), XVL.ENGLISH_UK.is("Ethiopia"),
            XVL.HEBREW.is("\u05d0\u05ea\u05d9\u05d5\u05e4\u05d9\u05d4"), XVL.SPANISH.is("Etiop\u00eda"),
            XVL.GERMAN.is("\u00c4thiopien"), XVL.CHINESE.is("\u57c3\u585e\u4fc4\u6bd4\u4e9a"),
            XVL.DUTCH.is("Ethiopie\u0308"), XVL.FRENCH.is("E\u0301thiopie"),
            XVL.RUSSIAN.is("\u042d\u0444\u0438\u043e\u043f\u0438\u044f"),
            XVL.JAPANESE.is("\u30a8\u30c1\u30aa\u30d2\u309a\u30a2"), XVL.ITALIAN.is("Etiopia")),
    /**
     * Code "+358" without a prefix, while AX uses the same code with prefix "18" and the same
     * example. prefixes() is null here.
     */
    FI("+358", "041 2345678", XVL.ENGLISH.is("Finland"), XVL.ENGLISH_UK.is("Finland"),
            XVL.HEBREW.is("\u05e4\u05d9\u05e0\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Finlandia"),
            XVL.GERMAN.is("Finnland"), XVL.CHINESE.is("\u82ac\u5170"), XVL.DUTCH.is("Finland"),
            XVL.FRENCH.is("Finlande"), XVL.RUSSIAN.is("\u0424\u0438\u043d\u043b\u044f\u043d\u0434\u0438\u044f"),
            XVL.JAPANESE.is("\u30d5\u30a3\u30f3\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("Finlandia")),
    /**
     * First 'F' constant. No prefix, and 'F' (70) and 'J' (74) give 127467 and 127471.
     */
    FJ("+679", "701 2345", XVL.ENGLISH.is("Fiji"), XVL.ENGLISH_UK.is("Fiji"),
            XVL.HEBREW.is("\u05e4\u05d9\u05d2'\u05d9"), XVL.SPANISH.is("Islas Fiji"), XVL.GERMAN.is("Fidschi"),
            XVL.CHINESE.is("\u6590\u6d4e"), XVL.DUTCH.is("Fiji"), XVL.FRENCH.is("Fidji"),
            XVL.RUSSIAN.is("\u0424\u0438\u0434\u0436\u0438"), XVL.JAPANESE.is("\u30d5\u30a3\u30b7\u3099\u30fc"),
            XVL.ITALIAN.is("Figi")),
    /**
     * Code "+500" is shared with GS, which adds prefix "8"; FK passes none, so prefixes() is null.
     */
    FK("+500", "51234", XVL.ENGLISH.is("Falkland Islands"), XVL.ENGLISH_UK.is("Falkland Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05e4\u05d5\u05e7\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Islas Malvinas"),
            XVL.GERMAN.is("Falklandinseln"), XVL.CHINESE.is("\u798f\u514b\u5170\u7fa4\u5c9b"),
            XVL.DUTCH.is("Falklandeilanden"), XVL.FRENCH.is("I\u0302les Malouines"),
            XVL.RUSSIAN.is("\u0424\u043e\u043b\u043a\u043b\u0435\u043d\u0434\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a9\u30fc\u30af\u30e9\u30f3\u30c8\u3099\u8af8\u5cf6"),
            XVL.ITALIAN.is("Isole Falkland")),
    /**
     * No prefix argument. The flag is 127467 and 127474.
     */
    FM("+691", "350 1234", XVL.ENGLISH.is("Micronesia"), XVL.ENGLISH_UK.is("Micronesia"),
            XVL.HEBREW.is("\u05de\u05d9\u05e7\u05e8\u05d5\u05e0\u05d6\u05d9\u05d4"), XVL.SPANISH.is("Micronesia"),
            XVL.GERMAN.is("Mikronesien"), XVL.CHINESE.is("\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a"),
            XVL.DUTCH.is("Micronesia"), XVL.FRENCH.is("Microne\u0301sie"),
            XVL.RUSSIAN.is("\u041c\u0438\u043a\u0440\u043e\u043d\u0435\u0437\u0438\u044f"),
            XVL.JAPANESE.is("\u30df\u30af\u30ed\u30cd\u30b7\u30a2"), XVL.ITALIAN.is("Micronesia")),
    /**
     * No prefix, and the example "211234" has no separators. The flag is 127467 then 127476.
     */
    FO("+298", "211234", XVL.ENGLISH.is("Faroe Islands"), XVL.ENGLISH_UK.is("Faroe Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05e4\u05d0\u05e8\u05d5"), XVL.SPANISH.is("Islas Feroe"),
            XVL.GERMAN.is("F\u00e4r\u00f6er"), XVL.CHINESE.is("\u6cd5\u7f57\u7fa4\u5c9b"),
            XVL.DUTCH.is("Faero\u0308er"), XVL.FRENCH.is("I\u0302les Fe\u0301roe\u0301"),
            XVL.RUSSIAN.is("\u0424\u0430\u0440\u0435\u0440\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30d5\u30a7\u30ed\u30fc\u8af8\u5cf6"), XVL.ITALIAN.is("Isole Faroe")),
    /**
     * Code "+33" is shared with TF, and the example "06 12 34 56 78" is also MC's. Neither FR nor
     * TF stores prefixes.
     */
    FR("+33", "06 12 34 56 78", XVL.ENGLISH.is("France"), XVL.ENGLISH_UK.is("France"),
            XVL.HEBREW.is("\u05e6\u05e8\u05e4\u05ea"), XVL.SPANISH.is("Francia"), XVL.GERMAN.is("Frankreich"),
            XVL.CHINESE.is("\u6cd5\u56fd"), XVL.DUTCH.is("Frankrijk"), XVL.FRENCH.is("France"),
            XVL.RUSSIAN.is("\u0424\u0440\u0430\u043d\u0446\u0438\u044f"), XVL.JAPANESE.is("\u30d5\u30e9\u30f3\u30b9"),
            XVL.ITALIAN.is("Francia")),
    /**
     * First 'G' constant, without a prefix. 'G' (71) and 'A' (65) give 127468 and 127462.
     */
    GA("+241", "06 03 12 34", XVL.ENGLISH.is("Gabon"), XVL.ENGLISH_UK.is("Gabon"),
            XVL.HEBREW.is("\u05d2\u05d1\u05d5\u05df"), XVL.SPANISH.is("Gab\u00f3n"), XVL.GERMAN.is("Gabun"),
            XVL.CHINESE.is("\u52a0\u84ec"), XVL.DUTCH.is("Gabon"), XVL.FRENCH.is("Gabon"),
            XVL.RUSSIAN.is("\u0413\u0430\u0431\u043e\u043d"), XVL.JAPANESE.is("\u30ab\u3099\u30db\u3099\u30f3"),
            XVL.ITALIAN.is("Gabon")),
    /**
     * Code "+44" reappears on GG, IM and JE, each with a prefix array. GB has none, so only the
     * prefix lists, not the code, separate these four.
     */
    GB("+44", "07400 123456", XVL.ENGLISH.is("United Kingdom"), XVL.ENGLISH_UK.is("United Kingdom"),
            XVL.HEBREW.is("\u05d1\u05e8\u05d9\u05d8\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Reino Unido"),
            XVL.GERMAN.is("Vereinigtes K\u00f6nigreich"), XVL.CHINESE.is("\u82f1\u56fd"),
            XVL.DUTCH.is("Verenigd Koninkrijk"), XVL.FRENCH.is("Royaume-Uni"),
            XVL.RUSSIAN.is("\u0412\u0435\u043b\u0438\u043a\u043e\u0431\u0440\u0438\u0442\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30a4\u30ad\u3099\u30ea\u30b9"), XVL.ITALIAN.is("Regno Unito")),
    /**
     * Single prefix "473" under "+1", matching the example's "(473)".
     */
    GD("+1", "473", "(473) 403-1234", XVL.ENGLISH.is("Grenada"), XVL.ENGLISH_UK.is("Grenada"),
            XVL.HEBREW.is("\u05d2\u05e8\u05e0\u05d3\u05d4"), XVL.SPANISH.is("Granada"), XVL.GERMAN.is("Grenada"),
            XVL.CHINESE.is("\u683c\u6797\u7eb3\u8fbe"), XVL.DUTCH.is("Grenada"), XVL.FRENCH.is("Grenade"),
            XVL.RUSSIAN.is("\u0413\u0440\u0435\u043d\u0430\u0434\u0430"),
            XVL.JAPANESE.is("\u30af\u3099\u30ec\u30ca\u30bf\u3099"), XVL.ITALIAN.is("Grenada")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127468 and 127466.
     */
    GE("+995", "555 12 34 56", XVL.ENGLISH.is("Georgia"), XVL.ENGLISH_UK.is("Georgia"),
            XVL.HEBREW.is("\u05d2\u05d0\u05d5\u05e8\u05d2\u05d9\u05d4"), XVL.SPANISH.is("Georgia"),
            XVL.GERMAN.is("Georgien"), XVL.CHINESE.is("\u683c\u9c81\u5409\u4e9a"), XVL.DUTCH.is("Georgie\u0308"),
            XVL.FRENCH.is("Ge\u0301orgie"), XVL.RUSSIAN.is("\u0413\u0440\u0443\u0437\u0438\u044f"),
            XVL.JAPANESE.is("\u30b7\u3099\u30e7\u30fc\u30b7\u3099\u30a2"), XVL.ITALIAN.is("Georgia")),
    /**
     * No prefix. The flag is 127468 then 127467.
     */
    GF("+594", "0694 20 12 34", XVL.ENGLISH.is("French Guiana"), XVL.ENGLISH_UK.is("French Guiana"),
            XVL.HEBREW.is("\u05d2\u05d9\u05d0\u05e0\u05d4 \u05d4\u05e6\u05e8\u05e4\u05ea\u05d9\u05ea"),
            XVL.SPANISH.is("Guyana Francesa"), XVL.GERMAN.is("Franz\u00f6sisch-Guayana"),
            XVL.CHINESE.is("\u6cd5\u5c5e\u572d\u4e9a\u90a3"), XVL.DUTCH.is("Frans-Guyana"),
            XVL.FRENCH.is("Guyane franc\u0327aise"),
            XVL.RUSSIAN.is("\u0424\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0430\u044f \u0413\u0432\u0438\u0430\u043d\u0430"),
            XVL.JAPANESE.is("\u30d5\u30e9\u30f3\u30b9\u9818\u30ad\u3099\u30a2\u30ca"),
            XVL.ITALIAN.is("Guyana francese")),
    /**
     * Array of four prefixes under "+44". "7781" matches the digits that follow the leading 0 in
     * the example "07781 123456".
     */
    GG("+44", new String[]{"1481", "7781", "7839", "7911"}, "07781 123456", XVL.ENGLISH.is("Guernsey"),
            XVL.ENGLISH_UK.is("Guernsey"), XVL.HEBREW.is("\u05d2\u05e8\u05e0\u05d6\u05d9"), XVL.SPANISH.is("Guernesey"),
            XVL.GERMAN.is("Guernsey"), XVL.CHINESE.is("\u6839\u897f\u5c9b"), XVL.DUTCH.is("Guernsey"),
            XVL.FRENCH.is("Guernesey"), XVL.RUSSIAN.is("\u0413\u0435\u0440\u043d\u0441\u0438"),
            XVL.JAPANESE.is("\u30ab\u3099\u30fc\u30f3\u30b7\u3099\u30fc"), XVL.ITALIAN.is("Guernsey")),
    /**
     * No prefix argument. Both letters map near each other: 127468 and 127469.
     */
    GH("+233", "023 123 4567", XVL.ENGLISH.is("Ghana"), XVL.ENGLISH_UK.is("Ghana"),
            XVL.HEBREW.is("\u05d2\u05d0\u05e0\u05d4"), XVL.SPANISH.is("Ghana"), XVL.GERMAN.is("Ghana"),
            XVL.CHINESE.is("\u52a0\u7eb3"), XVL.DUTCH.is("Ghana"), XVL.FRENCH.is("Ghana"),
            XVL.RUSSIAN.is("\u0413\u0430\u043d\u0430"), XVL.JAPANESE.is("\u30ab\u3099\u30fc\u30ca"),
            XVL.ITALIAN.is("Ghana")),
    /**
     * No prefix, and the example "57123456" is unseparated. The flag is 127468 and 127470.
     */
    GI("+350", "57123456", XVL.ENGLISH.is("Gibraltar"), XVL.ENGLISH_UK.is("Gibraltar"),
            XVL.HEBREW.is("\u05d2\u05d9\u05d1\u05e8\u05dc\u05d8\u05e8"), XVL.SPANISH.is("Gibraltar"),
            XVL.GERMAN.is("Gibraltar"), XVL.CHINESE.is("\u76f4\u5e03\u7f57\u9640"), XVL.DUTCH.is("Gibraltar"),
            XVL.FRENCH.is("Gibraltar"), XVL.RUSSIAN.is("\u0413\u0438\u0431\u0440\u0430\u043b\u0442\u0430\u0440"),
            XVL.JAPANESE.is("\u30b7\u3099\u30d5\u3099\u30e9\u30eb\u30bf\u30eb"), XVL.ITALIAN.is("Gibilterra")),
    /**
     * No-prefix form. The flag is 127468 then 127473.
     */
    GL("+299", "22 12 34", XVL.ENGLISH.is("Greenland"), XVL.ENGLISH_UK.is("Greenland"),
            XVL.HEBREW.is("\u05d2\u05e8\u05d9\u05e0\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Groenlandia"),
            XVL.GERMAN.is("Gr\u00f6nland"), XVL.CHINESE.is("\u683c\u9675\u5170\u5c9b"), XVL.DUTCH.is("Groenland"),
            XVL.FRENCH.is("Groenland"), XVL.RUSSIAN.is("\u0413\u0440\u0435\u043d\u043b\u0430\u043d\u0434\u0438\u044f"),
            XVL.JAPANESE.is("\u30af\u3099\u30ea\u30fc\u30f3\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("Groenlandia")),
    /**
     * No prefix argument, so prefixes() stays null. The flag is 127468 and 127474.
     */
    GM("+220", "301 2345", XVL.ENGLISH.is("Gambia"), XVL.ENGLISH_UK.is("Gambia"),
            XVL.HEBREW.is("\u05d2\u05de\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Gambia"), XVL.GERMAN.is("Gambia"),
            XVL.CHINESE.is("\u5188\u6bd4\u4e9a"), XVL.DUTCH.is("Gambia"), XVL.FRENCH.is("Gambie"),
            XVL.RUSSIAN.is("\u0413\u0430\u043c\u0431\u0438\u044f"),
            XVL.JAPANESE.is("\u30ab\u3099\u30f3\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Gambia")),
    /**
     * No prefix. The flag is 127468 and 127475.
     */
    GN("+224", "601 12 34 56", XVL.ENGLISH.is("Guinea"), XVL.ENGLISH_UK.is("Guinea"),
            XVL.HEBREW.is("\u05d2\u05d9\u05e0\u05d0\u05d4"), XVL.SPANISH.is("Guinea"), XVL.GERMAN.is("Guinea"),
            XVL.CHINESE.is("\u51e0\u5185\u4e9a"), XVL.DUTCH.is("Guinee"), XVL.FRENCH.is("Guine\u0301e"),
            XVL.RUSSIAN.is("\u0413\u0432\u0438\u043d\u0435\u044f"), XVL.JAPANESE.is("\u30ad\u3099\u30cb\u30a2"),
            XVL.ITALIAN.is("Guinea")),
    /**
     * Code "+590" and the example "0690 00 12 34" match BL and MF, but GP passes no prefix, so
     * prefixes() is null while theirs are arrays.
     */
    GP("+590", "0690 00 12 34", XVL.ENGLISH.is("Guadeloupe"), XVL.ENGLISH_UK.is("Guadeloupe"),
            XVL.HEBREW.is("\u05d2\u05d5\u05d5\u05d0\u05d3\u05dc\u05d5\u05e4"), XVL.SPANISH.is("Guadalupe"),
            XVL.GERMAN.is("Guadeloupe"), XVL.CHINESE.is("\u74dc\u5fb7\u7f57\u666e\u5c9b"), XVL.DUTCH.is("Guadeloupe"),
            XVL.FRENCH.is("Guadeloupe"), XVL.RUSSIAN.is("\u0413\u0432\u0430\u0434\u0435\u043b\u0443\u043f\u0430"),
            XVL.JAPANESE.is("\u30af\u3099\u30a2\u30c8\u3099\u30eb\u30fc\u30d5\u309a"), XVL.ITALIAN.is("Guadalupa")),
    /**
     * No prefix argument. 'Q' (81) maps to 127478, after 127468.
     */
    GQ("+240", "222 123 456", XVL.ENGLISH.is("Equatorial Guinea"), XVL.ENGLISH_UK.is("Equatorial Guinea"),
            XVL.HEBREW.is("\u05d2\u05d9\u05e0\u05d9\u05d0\u05d4 \u05d4\u05de\u05e9\u05d5\u05d5\u05e0\u05d9\u05ea"),
            XVL.SPANISH.is("Guinea Ecuatorial"), XVL.GERMAN.is("\u00c4quatorialguinea"),
            XVL.CHINESE.is("\u8d64\u9053\u51e0\u5185\u4e9a"), XVL.DUTCH.is("Equatoriaal-Guinea"),
            XVL.FRENCH.is("Guine\u0301e e\u0301quatoriale"),
            XVL.RUSSIAN.is("\u042d\u043a\u0432\u0430\u0442\u043e\u0440\u0438\u0430\u043b\u044c\u043d\u0430\u044f \u0413\u0432\u0438\u043d\u0435\u044f"),
            XVL.JAPANESE.is("\u8d64\u9053\u30ad\u3099\u30cb\u30a2"), XVL.ITALIAN.is("Guinea Equatoriale")),
    /**
     * No prefix. The flag is 127468 then 127479.
     */
    GR("+30", "691 234 5678", XVL.ENGLISH.is("Greece"), XVL.ENGLISH_UK.is("Greece"),
            XVL.HEBREW.is("\u05d9\u05d5\u05d5\u05df"), XVL.SPANISH.is("Grecia"), XVL.GERMAN.is("Griechenland"),
            XVL.CHINESE.is("\u5e0c\u814a"), XVL.DUTCH.is("Griekenland"), XVL.FRENCH.is("Gre\u0300ce"),
            XVL.RUSSIAN.is("\u0413\u0440\u0435\u0446\u0438\u044f"), XVL.JAPANESE.is("\u30ad\u3099\u30ea\u30b7\u30e3"),
            XVL.ITALIAN.is("Grecia")),
    /**
     * Single prefix "8" under "+500", shared with FK. The example is just "123".
     */
    GS("+500", "8", "123", XVL.ENGLISH.is("South Georgia"), XVL.ENGLISH_UK.is("South Georgia"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05d2'\u05d5\u05e8\u05d2'\u05d9\u05d4 \u05d4\u05d3\u05e8\u05d5\u05de\u05d9\u05ea"),
            XVL.SPANISH.is("Georgia del Sur"), XVL.GERMAN.is("S\u00fcdgeorgien"),
            XVL.CHINESE.is("\u5357\u4e54\u6cbb\u4e9a\u5c9b"), XVL.DUTCH.is("Zuid-Georgie\u0308"),
            XVL.FRENCH.is("Ge\u0301orgie du Sud"),
            XVL.RUSSIAN.is("\u042e\u0436\u043d\u0430\u044f \u0413\u0435\u043e\u0440\u0433\u0438\u044f"),
            XVL.JAPANESE.is("\u30b5\u30a6\u30b9\u30b7\u3099\u30e7\u30fc\u30b7\u3099\u30a2"),
            XVL.ITALIAN.is("Georgia del Sud")),
    /**
     * No prefix argument, so prefixes() is null. The flag is 127468 and 127481.
     */
    GT("+502", "5123 4567", XVL.ENGLISH.is("Guatemala"), XVL.ENGLISH_UK.is("Guatemala"),
            XVL.HEBREW.is("\u05d2\u05d5\u05d0\u05d8\u05de\u05dc\u05d4"), XVL.SPANISH.is("Guatemala"),
            XVL.GERMAN.is("Guatemala"), XVL.CHINESE.is("\u5371\u5730\u9a6c\u62c9"), XVL.DUTCH.is("Guatemala"),
            XVL.FRENCH.is("Guatemala"), XVL.RUSSIAN.is("\u0413\u0432\u0430\u0442\u0435\u043c\u0430\u043b\u0430"),
            XVL.JAPANESE.is("\u30af\u3099\u30a2\u30c6\u30de\u30e9"), XVL.ITALIAN.is("Guatemala")),
    /**
     * Single prefix "671" under "+1", echoed by the example's "(671)".
     */
    GU("+1", "671", "(671) 300-1234", XVL.ENGLISH.is("Guam"), XVL.ENGLISH_UK.is("Guam"),
            XVL.HEBREW.is("\u05d2\u05d5\u05d0\u05dd"), XVL.SPANISH.is("Guam"), XVL.GERMAN.is("Guam"),
            XVL.CHINESE.is("\u5173\u5c9b"), XVL.DUTCH.is("Guam"), XVL.FRENCH.is("Guam"),
            XVL.RUSSIAN.is("\u0413\u0443\u0430\u043c"), XVL.JAPANESE.is("\u30af\u3099\u30a2\u30e0"),
            XVL.ITALIAN.is("Guam")),
    /**
     * No prefix. The flag is 127468 then 127484.
     */
    GW("+245", "955 012 345", XVL.ENGLISH.is("Guinea-Bissau"), XVL.ENGLISH_UK.is("Guinea-Bissau"),
            XVL.HEBREW.is("\u05d2\u05d9\u05e0\u05d0\u05d4 \u05d1\u05d9\u05e1\u05d0\u05d5"),
            XVL.SPANISH.is("Guinea-Bissau"), XVL.GERMAN.is("Guinea-Bissau"),
            XVL.CHINESE.is("\u51e0\u5185\u4e9a\u6bd4\u7ecd"), XVL.DUTCH.is("Guinee-Bissau"),
            XVL.FRENCH.is("Guine\u0301e-Bissau"),
            XVL.RUSSIAN.is("\u0413\u0432\u0438\u043d\u0435\u044f-\u0411\u0438\u0441\u0430\u0443"),
            XVL.JAPANESE.is("\u30ad\u3099\u30cb\u30a2\u30d2\u3099\u30b5\u30a6"), XVL.ITALIAN.is("Guinea-Bissau")),
    /**
     * No-prefix form. The flag is 127468 and 127486.
     */
    GY("+592", "609 1234", XVL.ENGLISH.is("Guyana"), XVL.ENGLISH_UK.is("Guyana"),
            XVL.HEBREW.is("\u05d2\u05d9\u05d0\u05e0\u05d4"), XVL.SPANISH.is("Guyana"), XVL.GERMAN.is("Guyana"),
            XVL.CHINESE.is("\u572d\u4e9a\u90a3"), XVL.DUTCH.is("Guyana"), XVL.FRENCH.is("Guyane"),
            XVL.RUSSIAN.is("\u0413\u0430\u0438\u0306\u0430\u043d\u0430"),
            XVL.JAPANESE.is("\u30ab\u3099\u30a4\u30a2\u30ca"), XVL.ITALIAN.is("Guyana")),
    /**
     * First 'H' constant, without prefixes. 'H' (72) and 'K' (75) give 127469 and 127472.
     */
    HK("+852", "5123 4567", XVL.ENGLISH.is("Hong Kong"), XVL.ENGLISH_UK.is("Hong Kong"),
            XVL.HEBREW.is("\u05d4\u05d5\u05e0\u05d2 \u05e7\u05d5\u05e0\u05d2"), XVL.SPANISH.is("Hong Kong"),
            XVL.GERMAN.is("Hongkong"), XVL.CHINESE.is("\u9999\u6e2f"), XVL.DUTCH.is("Hongkong"),
            XVL.FRENCH.is("Hong Kong"), XVL.RUSSIAN.is("\u0413\u043e\u043d\u043a\u043e\u043d\u0433"),
            XVL.JAPANESE.is("\u9999\u6e2f"), XVL.ITALIAN.is("Hong Kong")),
    /**
     * No prefix argument. The flag is 127469 and 127475.
     */
    HN("+504", "9123-4567", XVL.ENGLISH.is("Honduras"), XVL.ENGLISH_UK.is("Honduras"),
            XVL.HEBREW.is("\u05d4\u05d5\u05e0\u05d3\u05d5\u05e8\u05e1"), XVL.SPANISH.is("Honduras"),
            XVL.GERMAN.is("Honduras"), XVL.CHINESE.is("\u6d2a\u90fd\u62c9\u65af"), XVL.DUTCH.is("Honduras"),
            XVL.FRENCH.is("Honduras"), XVL.RUSSIAN.is("\u0413\u043e\u043d\u0434\u0443\u0440\u0430\u0441"),
            XVL.JAPANESE.is("\u30db\u30f3\u30c6\u3099\u30e5\u30e9\u30b9"), XVL.ITALIAN.is("Honduras")),
    /**
     * No prefix, so prefixes() is null. The flag is 127469 then 127479.
     */
    HR("+385", "092 123 4567", XVL.ENGLISH.is("Croatia"), XVL.ENGLISH_UK.is("Croatia"),
            XVL.HEBREW.is("\u05e7\u05e8\u05d5\u05d0\u05d8\u05d9\u05d4"), XVL.SPANISH.is("Croacia"),
            XVL.GERMAN.is("Kroatien"), XVL.CHINESE.is("\u514b\u7f57\u5730\u4e9a"), XVL.DUTCH.is("Kroatie\u0308"),
            XVL.FRENCH.is("Croatie"), XVL.RUSSIAN.is("\u0425\u043e\u0440\u0432\u0430\u0442\u0438\u044f"),
            XVL.JAPANESE.is("\u30af\u30ed\u30a2\u30c1\u30a2"), XVL.ITALIAN.is("Croazia")),
    /**
     * No prefix. The flag is 127469 and 127481.
     */
    HT("+509", "34 10 1234", XVL.ENGLISH.is("Haiti"), XVL.ENGLISH_UK.is("Haiti"),
            XVL.HEBREW.is("\u05d4\u05d0\u05d9\u05d8\u05d9"), XVL.SPANISH.is("Hait\u00ed"), XVL.GERMAN.is("Haiti"),
            XVL.CHINESE.is("\u6d77\u5730"), XVL.DUTCH.is("Hai\u0308ti"), XVL.FRENCH.is("Hai\u0308ti"),
            XVL.RUSSIAN.is("\u0413\u0430\u0438\u0442\u0438"), XVL.JAPANESE.is("\u30cf\u30a4\u30c1"),
            XVL.ITALIAN.is("Haiti")),
    /**
     * No-prefix form. The flag is 127469 and 127482.
     */
    HU("+36", "06 20 123 4567", XVL.ENGLISH.is("Hungary"), XVL.ENGLISH_UK.is("Hungary"),
            XVL.HEBREW.is("\u05d4\u05d5\u05e0\u05d2\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Hungr\u00eda"),
            XVL.GERMAN.is("Ungarn"), XVL.CHINESE.is("\u5308\u7259\u5229"), XVL.DUTCH.is("Hongarije"),
            XVL.FRENCH.is("Hongrie"), XVL.RUSSIAN.is("\u0412\u0435\u043d\u0433\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30cf\u30f3\u30ab\u3099\u30ea\u30fc"), XVL.ITALIAN.is("Ungheria")),
    /**
     * First 'I' constant, without prefixes. 'I' (73) and 'D' (68) give 127470 and 127465.
     */
    ID("+62", "0812-345-678", XVL.ENGLISH.is("Indonesia"), XVL.ENGLISH_UK.is("Indonesia"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e0\u05d3\u05d5\u05e0\u05d6\u05d9\u05d4"), XVL.SPANISH.is("Indonesia"),
            XVL.GERMAN.is("Indonesien"), XVL.CHINESE.is("\u5370\u5ea6\u5c3c\u897f\u4e9a"),
            XVL.DUTCH.is("Indonesie\u0308"), XVL.FRENCH.is("Indone\u0301sie"),
            XVL.RUSSIAN.is("\u0418\u043d\u0434\u043e\u043d\u0435\u0437\u0438\u044f"),
            XVL.JAPANESE.is("\u30a4\u30f3\u30c8\u3099\u30cd\u30b7\u30a2"), XVL.ITALIAN.is("Indonesia")),
    /**
     * No prefix argument. The flag is 127470 then 127466.
     */
    IE("+353", "085 012 3456", XVL.ENGLISH.is("Ireland"), XVL.ENGLISH_UK.is("Ireland"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e8\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Irlanda"), XVL.GERMAN.is("Irland"),
            XVL.CHINESE.is("\u7231\u5c14\u5170"), XVL.DUTCH.is("Ierland"), XVL.FRENCH.is("Irlande"),
            XVL.RUSSIAN.is("\u0418\u0440\u043b\u0430\u043d\u0434\u0438\u044f"),
            XVL.JAPANESE.is("\u30a2\u30a4\u30eb\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("Irlanda")),
    /**
     * No prefix, so prefixes() is null. The flag is 127470 and 127473.
     */
    IL("+972", "050-234-5678", XVL.ENGLISH.is("Israel"), XVL.ENGLISH_UK.is("Israel"),
            XVL.HEBREW.is("\u05d9\u05e9\u05e8\u05d0\u05dc"), XVL.SPANISH.is("Israel"), XVL.GERMAN.is("Israel"),
            XVL.CHINESE.is("\u4ee5\u8272\u5217"), XVL.DUTCH.is("Israe\u0308l"), XVL.FRENCH.is("Israe\u0308l"),
            XVL.RUSSIAN.is("\u0418\u0437\u0440\u0430\u0438\u043b\u044c"),
            XVL.JAPANESE.is("\u30a4\u30b9\u30e9\u30a8\u30eb"), XVL.ITALIAN.is("Israele")),
    /**
     * Array of four prefixes under "+44". "7924" matches the digits after the leading 0 in the
     * example "07924 123456".
     */
    IM("+44", new String[]{"1624", "7524", "7624", "7924"}, "07924 123456", XVL.ENGLISH.is("Isle of Man"),
            XVL.ENGLISH_UK.is("Isle of Man"), XVL.HEBREW.is("\u05d4\u05d0\u05d9 \u05de\u05d0\u05df"),
            XVL.SPANISH.is("Isla de Man"), XVL.GERMAN.is("Isle of Man"), XVL.CHINESE.is("\u9a6c\u6069\u5c9b"),
            XVL.DUTCH.is("Isle of Man"), XVL.FRENCH.is("I\u0302le de Man"),
            XVL.RUSSIAN.is("\u041e\u0441\u0442\u0440\u043e\u0432 \u041c\u044d\u043d"),
            XVL.JAPANESE.is("\u30de\u30f3\u5cf6"), XVL.ITALIAN.is("Isola di Man")),
    /**
     * No prefix argument. The flag is 127470 and 127475.
     */
    IN("+91", "081234 56789", XVL.ENGLISH.is("India"), XVL.ENGLISH_UK.is("India"),
            XVL.HEBREW.is("\u05d4\u05d5\u05d3\u05d5"), XVL.SPANISH.is("India"), XVL.GERMAN.is("Indien"),
            XVL.CHINESE.is("\u5370\u5ea6"), XVL.DUTCH.is("India"), XVL.FRENCH.is("Inde"),
            XVL.RUSSIAN.is("\u0418\u043d\u0434\u0438\u044f"), XVL.JAPANESE.is("\u30a4\u30f3\u30c8\u3099"),
            XVL.ITALIAN.is("India")),
    /**
     * Code "+246" is shared with UM, which carries prefix "370". IO has none, so prefixes() is
     * null.
     */
    IO("+246", "380 1234", XVL.ENGLISH.is("British Indian OT"), XVL.ENGLISH_UK.is("British Indian OT"),
            XVL.HEBREW.is("\u05d8' \u05d4\u05d1\u05e8\u05d9\u05d8\u05d9\u05ea \u05d1\u05d0\u05d5' \u05d4\u05d4\u05d5\u05d3\u05d9"),
            XVL.SPANISH.is("Territorio Brit\u00e1nico del Oc\u00e9ano \u00cdndico"),
            XVL.GERMAN.is("Britisches Territorium im Indischen Ozean"),
            XVL.CHINESE.is("\u82f1\u5c5e\u5370\u5ea6\u6d0b\u9886\u5730"),
            XVL.DUTCH.is("Brits Indische Oceaanterritorium"),
            XVL.FRENCH.is("Territoire britannique de l'oce\u0301an Indien"),
            XVL.RUSSIAN.is("\u0427\u0430\u0433\u043e\u0441"),
            XVL.JAPANESE.is("\u30a4\u30ad\u3099\u30ea\u30b9\u9818\u30a4\u30f3\u30c8\u3099\u6d0b\u5730\u57df"),
            XVL.ITALIAN.is("Territorio Britannico dell'Oceano Indiano")),
    /**
     * No prefix. 'Q' (81) maps to 127478, after 127470.
     */
    IQ("+964", "0791 234 5678", XVL.ENGLISH.is("Iraq"), XVL.ENGLISH_UK.is("Iraq"),
            XVL.HEBREW.is("\u05e2\u05d9\u05e8\u05d0\u05e7"), XVL.SPANISH.is("Irak"), XVL.GERMAN.is("Irak"),
            XVL.CHINESE.is("\u4f0a\u62c9\u514b"), XVL.DUTCH.is("Irak"), XVL.FRENCH.is("Irak"),
            XVL.RUSSIAN.is("\u0418\u0440\u0430\u043a"), XVL.JAPANESE.is("\u30a4\u30e9\u30af"), XVL.ITALIAN.is("Iraq")),
    /**
     * No-prefix form. The flag is 127470 and 127479.
     */
    IR("+98", "0912 345 6789", XVL.ENGLISH.is("Iran"), XVL.ENGLISH_UK.is("Iran"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e8\u05d0\u05df"), XVL.SPANISH.is("Ir\u00e1n"), XVL.GERMAN.is("Iran"),
            XVL.CHINESE.is("\u4f0a\u6717"), XVL.DUTCH.is("Iran"), XVL.FRENCH.is("Iran"),
            XVL.RUSSIAN.is("\u0418\u0440\u0430\u043d"), XVL.JAPANESE.is("\u30a4\u30e9\u30f3"), XVL.ITALIAN.is("Iran")),
    /**
     * No prefix argument. The flag is 127470 then 127480.
     */
    IS("+354", "611 1234", XVL.ENGLISH.is("Iceland"), XVL.ENGLISH_UK.is("Iceland"),
            XVL.HEBREW.is("\u05d0\u05d9\u05e1\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Islandia"), XVL.GERMAN.is("Island"),
            XVL.CHINESE.is("\u51b0\u5c9b"), XVL.DUTCH.is("IJsland"), XVL.FRENCH.is("Islande"),
            XVL.RUSSIAN.is("\u0418\u0441\u043b\u0430\u043d\u0434\u0438\u044f"),
            XVL.JAPANESE.is("\u30a2\u30a4\u30b9\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("Islanda")),
    /**
     * IT and VA use the identical example "312 345 6789" with different codes. Neither has
     * prefixes.
     */
    IT("+39", "312 345 6789", XVL.ENGLISH.is("Italy"), XVL.ENGLISH_UK.is("Italy"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d8\u05dc\u05d9\u05d4"), XVL.SPANISH.is("Italia"), XVL.GERMAN.is("Italien"),
            XVL.CHINESE.is("\u610f\u5927\u5229"), XVL.DUTCH.is("Italie\u0308"), XVL.FRENCH.is("Italie"),
            XVL.RUSSIAN.is("\u0418\u0442\u0430\u043b\u0438\u044f"), XVL.JAPANESE.is("\u30a4\u30bf\u30ea\u30a2"),
            XVL.ITALIAN.is("Italia")),
    /**
     * Array of six prefixes under "+44". "7797" matches the example "07797 712345" once its
     * leading 0 is dropped.
     */
    JE("+44", new String[]{"1534", "7509", "7700", "7797", "7829", "7937"}, "07797 712345", XVL.ENGLISH.is("Jersey"),
            XVL.ENGLISH_UK.is("Jersey"), XVL.HEBREW.is("\u05d2'\u05e8\u05d6\u05d9"), XVL.SPANISH.is("Jersey"),
            XVL.GERMAN.is("Jersey"), XVL.CHINESE.is("\u6cfd\u897f\u5c9b"), XVL.DUTCH.is("Jersey"),
            XVL.FRENCH.is("Jersey"), XVL.RUSSIAN.is("\u0414\u0436\u0435\u0440\u0441\u0438"),
            XVL.JAPANESE.is("\u30b7\u3099\u30e3\u30fc\u30b7\u3099\u30fc"), XVL.ITALIAN.is("Jersey")),
    /**
     * Array {"658", "876"} under "+1". The example uses the second entry, so an example need not
     * start with the first prefix.
     */
    JM("+1", new String[]{"658", "876"}, "(876) 210-1234", XVL.ENGLISH.is("Jamaica"), XVL.ENGLISH_UK.is("Jamaica"),
            XVL.HEBREW.is("\u05d2'\u05de\u05d9\u05d9\u05e7\u05d4"), XVL.SPANISH.is("Jamaica"), XVL.GERMAN.is("Jamaika"),
            XVL.CHINESE.is("\u7259\u4e70\u52a0"), XVL.DUTCH.is("Jamaica"), XVL.FRENCH.is("Jamai\u0308que"),
            XVL.RUSSIAN.is("\u042f\u043c\u0430\u0438\u0306\u043a\u0430"),
            XVL.JAPANESE.is("\u30b7\u3099\u30e3\u30de\u30a4\u30ab"), XVL.ITALIAN.is("Giamaica")),
    /**
     * No prefix argument. 'J' (74) and 'O' (79) give 127471 and 127476.
     */
    JO("+962", "07 9012 3456", XVL.ENGLISH.is("Jordan"), XVL.ENGLISH_UK.is("Jordan"),
            XVL.HEBREW.is("\u05d9\u05e8\u05d3\u05df"), XVL.SPANISH.is("Jordania"), XVL.GERMAN.is("Jordanien"),
            XVL.CHINESE.is("\u7ea6\u65e6"), XVL.DUTCH.is("Jordanie\u0308"), XVL.FRENCH.is("Jordanie"),
            XVL.RUSSIAN.is("\u0418\u043e\u0440\u0434\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30e8\u30eb\u30bf\u3099\u30f3"), XVL.ITALIAN.is("Giordania")),
    /**
     * No prefix. The flag is 127471 then 127477.
     */
    JP("+81", "090-1234-5678", XVL.ENGLISH.is("Japan"), XVL.ENGLISH_UK.is("Japan"), XVL.HEBREW.is("\u05d9\u05e4\u05df"),
            XVL.SPANISH.is("Jap\u00f3n"), XVL.GERMAN.is("Japan"), XVL.CHINESE.is("\u65e5\u672c"), XVL.DUTCH.is("Japan"),
            XVL.FRENCH.is("Japon"), XVL.RUSSIAN.is("\u042f\u043f\u043e\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u65e5\u672c"), XVL.ITALIAN.is("Giappone")),
    /**
     * First 'K' constant, without prefixes. 'K' (75) and 'E' (69) give 127472 and 127466.
     */
    KE("+254", "0712 123456", XVL.ENGLISH.is("Kenya"), XVL.ENGLISH_UK.is("Kenya"),
            XVL.HEBREW.is("\u05e7\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Kenia"), XVL.GERMAN.is("Kenia"),
            XVL.CHINESE.is("\u80af\u5c3c\u4e9a"), XVL.DUTCH.is("Kenia"), XVL.FRENCH.is("Kenya"),
            XVL.RUSSIAN.is("\u041a\u0435\u043d\u0438\u044f"), XVL.JAPANESE.is("\u30b1\u30cb\u30a2"),
            XVL.ITALIAN.is("Kenya")),
    /**
     * No prefix argument. The flag is 127472 and 127468.
     */
    KG("+996", "0700 123 456", XVL.ENGLISH.is("Kyrgyzstan"), XVL.ENGLISH_UK.is("Kyrgyzstan"),
            XVL.HEBREW.is("\u05e7\u05d9\u05e8\u05d2\u05d9\u05d6\u05e1\u05d8\u05df"), XVL.SPANISH.is("Kirguist\u00e1n"),
            XVL.GERMAN.is("Kirgisistan"), XVL.CHINESE.is("\u5409\u5c14\u5409\u65af\u65af\u5766"),
            XVL.DUTCH.is("Kirgistan"), XVL.FRENCH.is("Kirghizistan"),
            XVL.RUSSIAN.is("\u041a\u044b\u0440\u0433\u044b\u0437\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30ad\u30eb\u30ad\u3099\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Kirghizistan")),
    /**
     * No prefix, so prefixes() is null. The flag is 127472 then 127469.
     */
    KH("+855", "091 234 567", XVL.ENGLISH.is("Cambodia"), XVL.ENGLISH_UK.is("Cambodia"),
            XVL.HEBREW.is("\u05e7\u05de\u05d1\u05d5\u05d3\u05d9\u05d4"), XVL.SPANISH.is("Camboya"),
            XVL.GERMAN.is("Kambodscha"), XVL.CHINESE.is("\u67ec\u57d4\u5be8"), XVL.DUTCH.is("Cambodja"),
            XVL.FRENCH.is("Cambodge"), XVL.RUSSIAN.is("\u041a\u0430\u043c\u0431\u043e\u0434\u0436\u0430"),
            XVL.JAPANESE.is("\u30ab\u30f3\u30db\u3099\u30b7\u3099\u30a2"), XVL.ITALIAN.is("Cambogia")),
    /**
     * No prefix, and the example "72001234" is unseparated. The flag is 127472 and 127470.
     */
    KI("+686", "72001234", XVL.ENGLISH.is("Kiribati"), XVL.ENGLISH_UK.is("Kiribati"),
            XVL.HEBREW.is("\u05e7\u05d9\u05e8\u05d9\u05d1\u05d8\u05d9"), XVL.SPANISH.is("Kiribati"),
            XVL.GERMAN.is("Kiribati"), XVL.CHINESE.is("\u57fa\u91cc\u5df4\u65af"), XVL.DUTCH.is("Kiribati"),
            XVL.FRENCH.is("Kiribati"), XVL.RUSSIAN.is("\u041a\u0438\u0440\u0438\u0431\u0430\u0442\u0438"),
            XVL.JAPANESE.is("\u30ad\u30ea\u30cf\u3099\u30b9"), XVL.ITALIAN.is("Kiribati")),
    /**
     * No-prefix form. The flag is 127472 and 127474.
     */
    KM("+269", "321 23 45", XVL.ENGLISH.is("Comoros"), XVL.ENGLISH_UK.is("Comoros"),
            XVL.HEBREW.is("\u05e7\u05d5\u05de\u05d5\u05e8\u05d5"), XVL.SPANISH.is("Comoras"), XVL.GERMAN.is("Komoren"),
            XVL.CHINESE.is("\u79d1\u6469\u7f57"), XVL.DUTCH.is("Comoren"), XVL.FRENCH.is("Comores"),
            XVL.RUSSIAN.is("\u041a\u043e\u043c\u043e\u0440\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30b3\u30e2\u30ed"), XVL.ITALIAN.is("Comore")),
    /**
     * Single prefix "869" under "+1", matching the example's "(869)".
     */
    KN("+1", "869", "(869) 765-2917", XVL.ENGLISH.is("Saint Kitts and Nevis"),
            XVL.ENGLISH_UK.is("Saint Kitts and Nevis"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d8 \u05e7\u05d9\u05d8\u05e1 \u05d5\u05e0\u05d5\u05d5\u05d9\u05e1"),
            XVL.SPANISH.is("San Crist\u00f3bal y Nieves"), XVL.GERMAN.is("Saint Kitts und Nevis"),
            XVL.CHINESE.is("\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af"), XVL.DUTCH.is("Saint Kitts en Nevis"),
            XVL.FRENCH.is("Saint-Christophe-et-Nie\u0301ve\u0300s"),
            XVL.RUSSIAN.is("\u0421\u0435\u043d\u0442-\u041a\u0438\u0442\u0441 \u0438 \u041d\u0435\u0432\u0438\u0441"),
            XVL.JAPANESE.is("\u30bb\u30f3\u30c8\u30af\u30ea\u30b9\u30c8\u30d5\u30a1\u30fc\u30fb\u30cd\u30fc\u30d2\u3099\u30b9"),
            XVL.ITALIAN.is("Saint Kitts and Nevis")),
    /**
     * No prefix argument. The flag is 127472 and 127477.
     */
    KP("+850", "0192 123 4567", XVL.ENGLISH.is("North Korea"), XVL.ENGLISH_UK.is("North Korea"),
            XVL.HEBREW.is("\u05e6\u05e4\u05d5\u05df \u05e7\u05d5\u05e8\u05d9\u05d0\u05d4"),
            XVL.SPANISH.is("Corea del Norte"), XVL.GERMAN.is("Nordkorea"), XVL.CHINESE.is("\u671d\u9c9c"),
            XVL.DUTCH.is("Noord-Korea"), XVL.FRENCH.is("Core\u0301e du Nord"),
            XVL.RUSSIAN.is("\u0421\u0435\u0432\u0435\u0440\u043d\u0430\u044f \u041a\u043e\u0440\u0435\u044f"),
            XVL.JAPANESE.is("\u5317\u671d\u9bae"), XVL.ITALIAN.is("Corea del Nord")),
    /**
     * No prefix. The flag is 127472 then 127479.
     */
    KR("+82", "010-2000-0000", XVL.ENGLISH.is("South Korea"), XVL.ENGLISH_UK.is("South Korea"),
            XVL.HEBREW.is("\u05d3\u05e8\u05d5\u05dd \u05e7\u05d5\u05e8\u05d9\u05d0\u05d4"),
            XVL.SPANISH.is("Corea del Sur"), XVL.GERMAN.is("S\u00fcdkorea"), XVL.CHINESE.is("\u97e9\u56fd"),
            XVL.DUTCH.is("Zuid-Korea"), XVL.FRENCH.is("Core\u0301e du Sud"),
            XVL.RUSSIAN.is("\u042e\u0436\u043d\u0430\u044f \u041a\u043e\u0440\u0435\u044f"),
            XVL.JAPANESE.is("\u5927\u97d3\u6c11\u56fd"), XVL.ITALIAN.is("Corea del Sud")),
    /**
     * No prefix, so prefixes() stays null. The flag is 127472 and 127484.
     */
    KW("+965", "500 12345", XVL.ENGLISH.is("Kuwait"), XVL.ENGLISH_UK.is("Kuwait"),
            XVL.HEBREW.is("\u05db\u05d5\u05d5\u05d9\u05ea"), XVL.SPANISH.is("Kuwait"), XVL.GERMAN.is("Kuwait"),
            XVL.CHINESE.is("\u79d1\u5a01\u7279"), XVL.DUTCH.is("Koeweit"), XVL.FRENCH.is("Kowei\u0308t"),
            XVL.RUSSIAN.is("\u041a\u0443\u0432\u0435\u0438\u0306\u0442"),
            XVL.JAPANESE.is("\u30af\u30a6\u30a7\u30fc\u30c8"), XVL.ITALIAN.is("Kuwait")),
    /**
     * Single prefix "345" under "+1", echoed by the example's "(345)".
     */
    KY("+1", "345", "(345) 323-1234", XVL.ENGLISH.is("Cayman Islands"), XVL.ENGLISH_UK.is("Cayman Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05e7\u05d9\u05d9\u05de\u05df"), XVL.SPANISH.is("Islas Caim\u00e1n"),
            XVL.GERMAN.is("Caymaninseln"), XVL.CHINESE.is("\u5f00\u66fc\u7fa4\u5c9b"), XVL.DUTCH.is("Kaaimaneilanden"),
            XVL.FRENCH.is("I\u0302les Cai\u0308mans"),
            XVL.RUSSIAN.is("\u041a\u0430\u0438\u0306\u043c\u0430\u043d\u043e\u0432\u044b \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30b1\u30a4\u30de\u30f3\u8af8\u5cf6"), XVL.ITALIAN.is("Isole Cayman")),
    /**
     * Array {"6", "7"} under "+7", the code RU uses with no prefix. Beside the three-digit entries
     * elsewhere, these one-digit entries show that prefixes are variable-length strings.
     */
    KZ("+7", new String[]{"6", "7"}, "8 (771) 000 9998", XVL.ENGLISH.is("Kazakhstan"), XVL.ENGLISH_UK.is("Kazakhstan"),
            XVL.HEBREW.is("\u05e7\u05d6\u05d7\u05e1\u05d8\u05df"), XVL.SPANISH.is("Kazajst\u00e1n"),
            XVL.GERMAN.is("Kasachstan"), XVL.CHINESE.is("\u54c8\u8428\u514b\u65af\u5766"), XVL.DUTCH.is("Kazachstan"),
            XVL.FRENCH.is("Kazakhstan"), XVL.RUSSIAN.is("\u041a\u0430\u0437\u0430\u0445\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30ab\u30b5\u3099\u30d5\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Kazakistan")),
    /**
     * LA and LB share the example "020 23 123 456" while their codes differ. 'L' (76) and 'A' give
     * 127473 and 127462.
     */
    LA("+856", "020 23 123 456", XVL.ENGLISH.is("Laos"), XVL.ENGLISH_UK.is("Laos"),
            XVL.HEBREW.is("\u05dc\u05d0\u05d5\u05e1"), XVL.SPANISH.is("Laos"), XVL.GERMAN.is("Laos"),
            XVL.CHINESE.is("\u8001\u631d"), XVL.DUTCH.is("Laos"), XVL.FRENCH.is("Laos"),
            XVL.RUSSIAN.is("\u041b\u0430\u043e\u0441"), XVL.JAPANESE.is("\u30e9\u30aa\u30b9"), XVL.ITALIAN.is("Laos")),
    /**
     * No prefix, and the same example as LA. The flag is 127473 and 127463.
     */
    LB("+961", "020 23 123 456", XVL.ENGLISH.is("Lebanon"), XVL.ENGLISH_UK.is("Lebanon"),
            XVL.HEBREW.is("\u05dc\u05d1\u05e0\u05d5\u05df"), XVL.SPANISH.is("L\u00edbano"), XVL.GERMAN.is("Libanon"),
            XVL.CHINESE.is("\u9ece\u5df4\u5ae9"), XVL.DUTCH.is("Libanon"), XVL.FRENCH.is("Liban"),
            XVL.RUSSIAN.is("\u041b\u0438\u0432\u0430\u043d"), XVL.JAPANESE.is("\u30ec\u30cf\u3099\u30ce\u30f3"),
            XVL.ITALIAN.is("Libano")),
    /**
     * Single prefix "758" under "+1", matching the example's "(758)".
     */
    LC("+1", "758", "(758) 284-5678", XVL.ENGLISH.is("Saint Lucia"), XVL.ENGLISH_UK.is("Saint Lucia"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d8 \u05dc\u05d5\u05e1\u05d9\u05d4"), XVL.SPANISH.is("Santa Luc\u00eda"),
            XVL.GERMAN.is("St. Lucia"), XVL.CHINESE.is("\u5723\u5362\u897f\u4e9a"), XVL.DUTCH.is("Saint Lucia"),
            XVL.FRENCH.is("Sainte-Lucie"), XVL.RUSSIAN.is("\u0421\u0435\u043d\u0442-\u041b\u044e\u0441\u0438\u044f"),
            XVL.JAPANESE.is("\u30bb\u30f3\u30c8\u30eb\u30b7\u30a2"), XVL.ITALIAN.is("Saint Lucia")),
    /**
     * No prefix argument. The flag is 127473 and 127470.
     */
    LI("+423", "660 234 567", XVL.ENGLISH.is("Liechtenstein"), XVL.ENGLISH_UK.is("Liechtenstein"),
            XVL.HEBREW.is("\u05dc\u05d9\u05db\u05d8\u05e0\u05e9\u05d8\u05d9\u05d9\u05df"),
            XVL.SPANISH.is("Liechtenstein"), XVL.GERMAN.is("Liechtenstein"),
            XVL.CHINESE.is("\u5217\u652f\u6566\u58eb\u767b"), XVL.DUTCH.is("Liechtenstein"),
            XVL.FRENCH.is("Liechtenstein"),
            XVL.RUSSIAN.is("\u041b\u0438\u0445\u0442\u0435\u043d\u0448\u0442\u0435\u0438\u0306\u043d"),
            XVL.JAPANESE.is("\u30ea\u30d2\u30c6\u30f3\u30b7\u30e5\u30bf\u30a4\u30f3"), XVL.ITALIAN.is("Liechtenstein")),
    /**
     * No prefix. The flag is 127473 then 127472.
     */
    LK("+94", "071 234 5678", XVL.ENGLISH.is("Sri Lanka"), XVL.ENGLISH_UK.is("Sri Lanka"),
            XVL.HEBREW.is("\u05e1\u05e8\u05d9 \u05dc\u05e0\u05e7\u05d4"), XVL.SPANISH.is("Sri Lanka"),
            XVL.GERMAN.is("Sri Lanka"), XVL.CHINESE.is("\u65af\u91cc\u5170\u5361"), XVL.DUTCH.is("Sri Lanka"),
            XVL.FRENCH.is("Sri Lanka"), XVL.RUSSIAN.is("\u0428\u0440\u0438-\u041b\u0430\u043d\u043a\u0430"),
            XVL.JAPANESE.is("\u30b9\u30ea\u30e9\u30f3\u30ab"), XVL.ITALIAN.is("Sri Lanka")),
    /**
     * No-prefix form. The flag is 127473 and 127479.
     */
    LR("+231", "077 012 3456", XVL.ENGLISH.is("Liberia"), XVL.ENGLISH_UK.is("Liberia"),
            XVL.HEBREW.is("\u05dc\u05d9\u05d1\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Liberia"), XVL.GERMAN.is("Liberia"),
            XVL.CHINESE.is("\u5229\u6bd4\u91cc\u4e9a"), XVL.DUTCH.is("Liberia"), XVL.FRENCH.is("Libe\u0301ria"),
            XVL.RUSSIAN.is("\u041b\u0438\u0431\u0435\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30ea\u30d8\u3099\u30ea\u30a2"), XVL.ITALIAN.is("Liberia")),
    /**
     * No prefix argument. The flag is 127473 and 127480.
     */
    LS("+266", "5012 3456", XVL.ENGLISH.is("Lesotho"), XVL.ENGLISH_UK.is("Lesotho"),
            XVL.HEBREW.is("\u05dc\u05e1\u05d5\u05d8\u05d5"), XVL.SPANISH.is("Lesoto"), XVL.GERMAN.is("Lesotho"),
            XVL.CHINESE.is("\u83b1\u7d22\u6258"), XVL.DUTCH.is("Lesotho"), XVL.FRENCH.is("Lesotho"),
            XVL.RUSSIAN.is("\u041b\u0435\u0441\u043e\u0442\u043e"), XVL.JAPANESE.is("\u30ec\u30bd\u30c8"),
            XVL.ITALIAN.is("Lesotho")),
    /**
     * No prefix, though the example begins "(8-612)". A parenthesized group carries no prefix
     * data. The flag is 127473 and 127481.
     */
    LT("+370", "(8-612) 34567", XVL.ENGLISH.is("Lithuania"), XVL.ENGLISH_UK.is("Lithuania"),
            XVL.HEBREW.is("\u05dc\u05d9\u05d8\u05d0"), XVL.SPANISH.is("Lituania"), XVL.GERMAN.is("Litauen"),
            XVL.CHINESE.is("\u7acb\u9676\u5b9b"), XVL.DUTCH.is("Litouwen"), XVL.FRENCH.is("Lituanie"),
            XVL.RUSSIAN.is("\u041b\u0438\u0442\u0432\u0430"), XVL.JAPANESE.is("\u30ea\u30c8\u30a2\u30cb\u30a2"),
            XVL.ITALIAN.is("Lituania")),
    /**
     * No prefix. The flag is 127473 then 127482.
     */
    LU("+352", "628 123 456", XVL.ENGLISH.is("Luxembourg"), XVL.ENGLISH_UK.is("Luxembourg"),
            XVL.HEBREW.is("\u05dc\u05d5\u05e7\u05e1\u05de\u05d1\u05d5\u05e8\u05d2"), XVL.SPANISH.is("Luxemburgo"),
            XVL.GERMAN.is("Luxemburg"), XVL.CHINESE.is("\u5362\u68ee\u5821"), XVL.DUTCH.is("Luxemburg"),
            XVL.FRENCH.is("Luxembourg"), XVL.RUSSIAN.is("\u041b\u044e\u043a\u0441\u0435\u043c\u0431\u0443\u0440\u0433"),
            XVL.JAPANESE.is("\u30eb\u30af\u30bb\u30f3\u30d5\u3099\u30eb\u30af"), XVL.ITALIAN.is("Lussemburgo")),
    /**
     * No prefix argument. The flag is 127473 and 127483.
     */
    LV("+371", "21 234 567", XVL.ENGLISH.is("Latvia"), XVL.ENGLISH_UK.is("Latvia"),
            XVL.HEBREW.is("\u05dc\u05d8\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Letonia"), XVL.GERMAN.is("Lettland"),
            XVL.CHINESE.is("\u62c9\u8131\u7ef4\u4e9a"), XVL.DUTCH.is("Letland"), XVL.FRENCH.is("Lettonie"),
            XVL.RUSSIAN.is("\u041b\u0430\u0442\u0432\u0438\u044f"), XVL.JAPANESE.is("\u30e9\u30c8\u30d2\u3099\u30a2"),
            XVL.ITALIAN.is("Lettonia")),
    /**
     * No prefix. The flag is 127473 and 127486.
     */
    LY("+218", "091-2345678", XVL.ENGLISH.is("Libya"), XVL.ENGLISH_UK.is("Libya"), XVL.HEBREW.is("\u05dc\u05d5\u05d1"),
            XVL.SPANISH.is("Libia"), XVL.GERMAN.is("Libyen"), XVL.CHINESE.is("\u5229\u6bd4\u4e9a"),
            XVL.DUTCH.is("Libie\u0308"), XVL.FRENCH.is("Libye"), XVL.RUSSIAN.is("\u041b\u0438\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u30ea\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Libia")),
    /**
     * Code "+212" without prefixes, shared with EH, which lists "5288" and "5289". Both constants
     * carry the example "0650-123456".
     */
    MA("+212", "0650-123456", XVL.ENGLISH.is("Morocco"), XVL.ENGLISH_UK.is("Morocco"),
            XVL.HEBREW.is("\u05de\u05e8\u05d5\u05e7\u05d5"), XVL.SPANISH.is("Marruecos"), XVL.GERMAN.is("Marokko"),
            XVL.CHINESE.is("\u6469\u6d1b\u54e5"), XVL.DUTCH.is("Marokko"), XVL.FRENCH.is("Maroc"),
            XVL.RUSSIAN.is("\u041c\u0430\u0440\u043e\u043a\u043a\u043e"), XVL.JAPANESE.is("\u30e2\u30ed\u30c3\u30b3"),
            XVL.ITALIAN.is("Marocco")),
    /**
     * Code "+377", but the example "06 12 34 56 78" is identical to FR's.
     */
    MC("+377", "06 12 34 56 78", XVL.ENGLISH.is("Monaco"), XVL.ENGLISH_UK.is("Monaco"),
            XVL.HEBREW.is("\u05de\u05d5\u05e0\u05e7\u05d5"), XVL.SPANISH.is("M\u00f3naco"), XVL.GERMAN.is("Monaco"),
            XVL.CHINESE.is("\u6469\u7eb3\u54e5"), XVL.DUTCH.is("Monaco"), XVL.FRENCH.is("Monaco"),
            XVL.RUSSIAN.is("\u041c\u043e\u043d\u0430\u043a\u043e"), XVL.JAPANESE.is("\u30e2\u30ca\u30b3"),
            XVL.ITALIAN.is("Monaco")),
    /**
     * No prefix argument. 'M' (77) and 'D' give 127474 and 127465.
     */
    MD("+373", "0621 12 345", XVL.ENGLISH.is("Moldova"), XVL.ENGLISH_UK.is("Moldova"),
            XVL.HEBREW.is("\u05de\u05d5\u05dc\u05d3\u05d5\u05d1\u05d4"), XVL.SPANISH.is("Moldavia"),
            XVL.GERMAN.is("Moldawien"), XVL.CHINESE.is("\u6469\u5c14\u591a\u74e6"), XVL.DUTCH.is("Moldavie\u0308"),
            XVL.FRENCH.is("Moldavie"), XVL.RUSSIAN.is("\u041c\u043e\u043b\u0434\u0430\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u30e2\u30eb\u30c8\u3099\u30cf\u3099"), XVL.ITALIAN.is("Moldavia")),
    /**
     * No prefix. The flag is 127474 then 127466.
     */
    ME("+382", "067 622 901", XVL.ENGLISH.is("Montenegro"), XVL.ENGLISH_UK.is("Montenegro"),
            XVL.HEBREW.is("\u05de\u05d5\u05e0\u05d8\u05e0\u05d2\u05e8\u05d5"), XVL.SPANISH.is("Montenegro"),
            XVL.GERMAN.is("Montenegro"), XVL.CHINESE.is("\u9ed1\u5c71"), XVL.DUTCH.is("Montenegro"),
            XVL.FRENCH.is("Monte\u0301ne\u0301gro"),
            XVL.RUSSIAN.is("\u0427\u0435\u0440\u043d\u043e\u0433\u043e\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30e2\u30f3\u30c6\u30cd\u30af\u3099\u30ed"), XVL.ITALIAN.is("Montenegro")),
    /**
     * Array of eight prefixes under "+590". The first, "6900", matches "0690 00" in the example
     * once the leading 0 is dropped.
     */
    MF("+590", new String[]{"6900", "6902", "6903", "6904", "6905", "6906", "6907", "6909"}, "0690 00 12 34",
            XVL.ENGLISH.is("Saint Martin"), XVL.ENGLISH_UK.is("Saint Martin"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d8 \u05de\u05d0\u05e8\u05d8\u05d9\u05df"),
            XVL.SPANISH.is("Isla de San Mart\u00edn"), XVL.GERMAN.is("St. Martin"),
            XVL.CHINESE.is("\u6cd5\u5c5e\u5723\u9a6c\u4e01"), XVL.DUTCH.is("Saint-Martin"),
            XVL.FRENCH.is("Saint-Martin"), XVL.RUSSIAN.is("\u0421\u0435\u043d-\u041c\u0430\u0440\u0442\u0435\u043d"),
            XVL.JAPANESE.is("\u30b5\u30f3\u30fb\u30de\u30eb\u30bf\u30f3"), XVL.ITALIAN.is("Saint Martin")),
    /**
     * No prefix argument. The flag is 127474 and 127468.
     */
    MG("+261", "032 12 345 67", XVL.ENGLISH.is("Madagascar"), XVL.ENGLISH_UK.is("Madagascar"),
            XVL.HEBREW.is("\u05de\u05d3\u05d2\u05e1\u05e7\u05e8"), XVL.SPANISH.is("Madagascar"),
            XVL.GERMAN.is("Madagaskar"), XVL.CHINESE.is("\u9a6c\u8fbe\u52a0\u65af\u52a0"), XVL.DUTCH.is("Madagaskar"),
            XVL.FRENCH.is("Madagascar"), XVL.RUSSIAN.is("\u041c\u0430\u0434\u0430\u0433\u0430\u0441\u043a\u0430\u0440"),
            XVL.JAPANESE.is("\u30de\u30bf\u3099\u30ab\u3099\u30b9\u30ab\u30eb"), XVL.ITALIAN.is("Madagascar")),
    /**
     * No prefix. The flag is 127474 then 127469.
     */
    MH("+692", "235-1234", XVL.ENGLISH.is("Marshall Islands"), XVL.ENGLISH_UK.is("Marshall Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05de\u05e8\u05e9\u05dc"), XVL.SPANISH.is("Islas Marshall"),
            XVL.GERMAN.is("Marshallinseln"), XVL.CHINESE.is("\u9a6c\u7ecd\u5c14\u7fa4\u5c9b"),
            XVL.DUTCH.is("Marshalleilanden"), XVL.FRENCH.is("I\u0302les Marshall"),
            XVL.RUSSIAN.is("\u041c\u0430\u0440\u0448\u0430\u043b\u043b\u043e\u0432\u044b \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30de\u30fc\u30b7\u30e3\u30eb\u8af8\u5cf6"), XVL.ITALIAN.is("Isole Marshall")),
    /**
     * No-prefix form. The flag is 127474 and 127472.
     */
    MK("+389", "072 345 678", XVL.ENGLISH.is("Macedonia"), XVL.ENGLISH_UK.is("Macedonia"),
            XVL.HEBREW.is("\u05de\u05e7\u05d3\u05d5\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Macedonia"),
            XVL.GERMAN.is("Mazedonien"), XVL.CHINESE.is("\u9a6c\u5176\u987f"), XVL.DUTCH.is("Noord-Macedonie\u0308"),
            XVL.FRENCH.is("Mace\u0301doine"),
            XVL.RUSSIAN.is("\u0421\u0435\u0432\u0435\u0440\u043d\u0430\u044f \u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30de\u30b1\u30c8\u3099\u30cb\u30a2"), XVL.ITALIAN.is("Macedonia")),
    /**
     * No prefix argument. The flag is 127474 and 127473.
     */
    ML("+223", "65 01 23 45", XVL.ENGLISH.is("Mali"), XVL.ENGLISH_UK.is("Mali"),
            XVL.HEBREW.is("\u05de\u05d0\u05dc\u05d9"), XVL.SPANISH.is("Mali"), XVL.GERMAN.is("Mali"),
            XVL.CHINESE.is("\u9a6c\u91cc"), XVL.DUTCH.is("Mali"), XVL.FRENCH.is("Mali"),
            XVL.RUSSIAN.is("\u041c\u0430\u043b\u0438"), XVL.JAPANESE.is("\u30de\u30ea"), XVL.ITALIAN.is("Mali")),
    /**
     * No prefix. Both letters are 'M', so flag() appends 127474 twice.
     */
    MM("+95", "09 212 3456", XVL.ENGLISH.is("Myanmar"), XVL.ENGLISH_UK.is("Myanmar"),
            XVL.HEBREW.is("\u05de\u05d9\u05d0\u05e0\u05de\u05e8"), XVL.SPANISH.is("Myanmar"), XVL.GERMAN.is("Myanmar"),
            XVL.CHINESE.is("\u7f05\u7538"), XVL.DUTCH.is("Myanmar"), XVL.FRENCH.is("Birmanie"),
            XVL.RUSSIAN.is("\u041c\u044c\u044f\u043d\u043c\u0430"), XVL.JAPANESE.is("\u30df\u30e3\u30f3\u30de\u30fc"),
            XVL.ITALIAN.is("Birmania")),
    /**
     * No prefix argument. The flag is 127474 then 127475.
     */
    MN("+976", "8812 3456", XVL.ENGLISH.is("Mongolia"), XVL.ENGLISH_UK.is("Mongolia"),
            XVL.HEBREW.is("\u05de\u05d5\u05e0\u05d2\u05d5\u05dc\u05d9\u05d4"), XVL.SPANISH.is("Mongolia"),
            XVL.GERMAN.is("Mongolei"), XVL.CHINESE.is("\u8499\u53e4"), XVL.DUTCH.is("Mongolie\u0308"),
            XVL.FRENCH.is("Mongolie"), XVL.RUSSIAN.is("\u041c\u043e\u043d\u0433\u043e\u043b\u0438\u044f"),
            XVL.JAPANESE.is("\u30e2\u30f3\u30b3\u3099\u30eb"), XVL.ITALIAN.is("Mongolia")),
    /**
     * No prefix. The flag is 127474 and 127476.
     */
    MO("+853", "6612 3456", XVL.ENGLISH.is("Macao"), XVL.ENGLISH_UK.is("Macao"),
            XVL.HEBREW.is("\u05de\u05e7\u05d0\u05d5"), XVL.SPANISH.is("Macao"), XVL.GERMAN.is("Macau"),
            XVL.CHINESE.is("\u6fb3\u95e8"), XVL.DUTCH.is("Macau"), XVL.FRENCH.is("Macao"),
            XVL.RUSSIAN.is("\u041c\u0430\u043a\u0430\u043e"), XVL.JAPANESE.is("\u30de\u30ab\u30aa"),
            XVL.ITALIAN.is("Macao")),
    /**
     * No-prefix form. The flag is 127474 and 127478.
     */
    MQ("+596", "0696 20 12 34", XVL.ENGLISH.is("Martinique"), XVL.ENGLISH_UK.is("Martinique"),
            XVL.HEBREW.is("\u05de\u05e8\u05d8\u05d9\u05e0\u05d9\u05e7"), XVL.SPANISH.is("Martinica"),
            XVL.GERMAN.is("Martinique"), XVL.CHINESE.is("\u9a6c\u63d0\u5c3c\u514b\u5c9b"), XVL.DUTCH.is("Martinique"),
            XVL.FRENCH.is("Martinique"), XVL.RUSSIAN.is("\u041c\u0430\u0440\u0442\u0438\u043d\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u30de\u30eb\u30c6\u30a3\u30cb\u30fc\u30af"), XVL.ITALIAN.is("Martinica")),
    /**
     * No prefix argument. The flag is 127474 then 127479.
     */
    MR("+222", "22 12 34 56", XVL.ENGLISH.is("Mauritania"), XVL.ENGLISH_UK.is("Mauritania"),
            XVL.HEBREW.is("\u05de\u05d0\u05d5\u05e8\u05d9\u05d8\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Mauritania"),
            XVL.GERMAN.is("Mauretanien"), XVL.CHINESE.is("\u6bdb\u91cc\u5854\u5c3c\u4e9a"),
            XVL.DUTCH.is("Mauritanie\u0308"), XVL.FRENCH.is("Mauritanie"),
            XVL.RUSSIAN.is("\u041c\u0430\u0432\u0440\u0438\u0442\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30e2\u30fc\u30ea\u30bf\u30cb\u30a2"), XVL.ITALIAN.is("Mauritania")),
    /**
     * Single prefix "664" under "+1", echoed by the example's "(664)".
     */
    MS("+1", "664", "(664) 492-3456", XVL.ENGLISH.is("Montserrat"), XVL.ENGLISH_UK.is("Montserrat"),
            XVL.HEBREW.is("\u05de\u05d5\u05e0\u05d8\u05e1\u05e8\u05d0\u05d8"), XVL.SPANISH.is("Montserrat"),
            XVL.GERMAN.is("Montserrat"), XVL.CHINESE.is("\u8499\u7279\u585e\u62c9\u7279\u5c9b"),
            XVL.DUTCH.is("Montserrat"), XVL.FRENCH.is("Montserrat"),
            XVL.RUSSIAN.is("\u041c\u043e\u043d\u0442\u0441\u0435\u0440\u0440\u0430\u0442"),
            XVL.JAPANESE.is("\u30e2\u30f3\u30c8\u30bb\u30e9\u30c8"), XVL.ITALIAN.is("Montserrat")),
    /**
     * No prefix. The flag is 127474 and 127481.
     */
    MT("+356", "9696 1234", XVL.ENGLISH.is("Malta"), XVL.ENGLISH_UK.is("Malta"),
            XVL.HEBREW.is("\u05de\u05dc\u05d8\u05d4"), XVL.SPANISH.is("Malta"), XVL.GERMAN.is("Malta"),
            XVL.CHINESE.is("\u9a6c\u8033\u4ed6"), XVL.DUTCH.is("Malta"), XVL.FRENCH.is("Malte"),
            XVL.RUSSIAN.is("\u041c\u0430\u043b\u044c\u0442\u0430"), XVL.JAPANESE.is("\u30de\u30eb\u30bf"),
            XVL.ITALIAN.is("Malta")),
    /**
     * No prefix argument. The flag is 127474 and 127482.
     */
    MU("+230", "5251 2345", XVL.ENGLISH.is("Mauritius"), XVL.ENGLISH_UK.is("Mauritius"),
            XVL.HEBREW.is("\u05de\u05d0\u05d5\u05e8\u05d9\u05e6\u05d9\u05d5\u05e1"), XVL.SPANISH.is("Mauricio"),
            XVL.GERMAN.is("Mauritius"), XVL.CHINESE.is("\u6bdb\u91cc\u6c42\u65af"), XVL.DUTCH.is("Mauritius"),
            XVL.FRENCH.is("I\u0302le Maurice"),
            XVL.RUSSIAN.is("\u041c\u0430\u0432\u0440\u0438\u043a\u0438\u0438\u0306"),
            XVL.JAPANESE.is("\u30e2\u30fc\u30ea\u30b7\u30e3\u30b9"), XVL.ITALIAN.is("Mauritius")),
    /**
     * No prefix. The flag is 127474 then 127483.
     */
    MV("+960", "771-2345", XVL.ENGLISH.is("Maldives"), XVL.ENGLISH_UK.is("Maldives"),
            XVL.HEBREW.is("\u05d4\u05de\u05dc\u05d3\u05d9\u05d1\u05d9\u05d9\u05dd"), XVL.SPANISH.is("Maldivas"),
            XVL.GERMAN.is("Malediven"), XVL.CHINESE.is("\u9a6c\u5c14\u4ee3\u592b"), XVL.DUTCH.is("Maldiven"),
            XVL.FRENCH.is("Maldives"), XVL.RUSSIAN.is("\u041c\u0430\u043b\u044c\u0434\u0438\u0432\u044b"),
            XVL.JAPANESE.is("\u30e2\u30eb\u30c6\u3099\u30a3\u30d5\u3099"), XVL.ITALIAN.is("Maldive")),
    /**
     * No-prefix form. The flag is 127474 and 127484.
     */
    MW("+265", "0991 23 45 67", XVL.ENGLISH.is("Malawi"), XVL.ENGLISH_UK.is("Malawi"),
            XVL.HEBREW.is("\u05de\u05dc\u05d0\u05d5\u05d5\u05d9"), XVL.SPANISH.is("Malaui"), XVL.GERMAN.is("Malawi"),
            XVL.CHINESE.is("\u9a6c\u62c9\u7ef4"), XVL.DUTCH.is("Malawi"), XVL.FRENCH.is("Malawi"),
            XVL.RUSSIAN.is("\u041c\u0430\u043b\u0430\u0432\u0438"), XVL.JAPANESE.is("\u30de\u30e9\u30a6\u30a4"),
            XVL.ITALIAN.is("Malawi")),
    /**
     * No prefix argument. 'X' (88) maps to 127485, after 127474.
     */
    MX("+52", "222 123 4567", XVL.ENGLISH.is("Mexico"), XVL.ENGLISH_UK.is("Mexico"),
            XVL.HEBREW.is("\u05de\u05e7\u05e1\u05d9\u05e7\u05d5"), XVL.SPANISH.is("M\u00e9xico"),
            XVL.GERMAN.is("Mexiko"), XVL.CHINESE.is("\u58a8\u897f\u54e5"), XVL.DUTCH.is("Mexico"),
            XVL.FRENCH.is("Mexique"), XVL.RUSSIAN.is("\u041c\u0435\u043a\u0441\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u30e1\u30ad\u30b7\u30b3"), XVL.ITALIAN.is("Messico")),
    /**
     * No prefix. The flag is 127474 and 127486.
     */
    MY("+60", "012-345 6789", XVL.ENGLISH.is("Malaysia"), XVL.ENGLISH_UK.is("Malaysia"),
            XVL.HEBREW.is("\u05de\u05dc\u05d6\u05d9\u05d4"), XVL.SPANISH.is("Malasia"), XVL.GERMAN.is("Malaysia"),
            XVL.CHINESE.is("\u9a6c\u6765\u897f\u4e9a"), XVL.DUTCH.is("Maleisie\u0308"), XVL.FRENCH.is("Malaisie"),
            XVL.RUSSIAN.is("\u041c\u0430\u043b\u0430\u0438\u0306\u0437\u0438\u044f"),
            XVL.JAPANESE.is("\u30de\u30ec\u30fc\u30b7\u30a2"), XVL.ITALIAN.is("Malesia")),
    /**
     * No prefix argument. The flag is 127474 then 127487.
     */
    MZ("+258", "82 123 4567", XVL.ENGLISH.is("Mozambique"), XVL.ENGLISH_UK.is("Mozambique"),
            XVL.HEBREW.is("\u05de\u05d5\u05d6\u05de\u05d1\u05d9\u05e7"), XVL.SPANISH.is("Mozambique"),
            XVL.GERMAN.is("Mosambik"), XVL.CHINESE.is("\u83ab\u6851\u6bd4\u514b"), XVL.DUTCH.is("Mozambique"),
            XVL.FRENCH.is("Mozambique"), XVL.RUSSIAN.is("\u041c\u043e\u0437\u0430\u043c\u0431\u0438\u043a"),
            XVL.JAPANESE.is("\u30e2\u30b5\u3099\u30f3\u30d2\u3099\u30fc\u30af"), XVL.ITALIAN.is("Mozambico")),
    /**
     * First 'N' constant, without prefixes. 'N' (78) and 'A' give 127475 and 127462.
     */
    NA("+264", "081 123 4567", XVL.ENGLISH.is("Namibia"), XVL.ENGLISH_UK.is("Namibia"),
            XVL.HEBREW.is("\u05e0\u05de\u05d9\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Namibia"), XVL.GERMAN.is("Namibia"),
            XVL.CHINESE.is("\u7eb3\u7c73\u6bd4\u4e9a"), XVL.DUTCH.is("Namibie\u0308"), XVL.FRENCH.is("Namibie"),
            XVL.RUSSIAN.is("\u041d\u0430\u043c\u0438\u0431\u0438\u044f"),
            XVL.JAPANESE.is("\u30ca\u30df\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Namibia")),
    /**
     * No prefix, and the example "75.12.34" uses dots. Separators vary across examples. The flag
     * is 127475 and 127464.
     */
    NC("+687", "75.12.34", XVL.ENGLISH.is("New Caledonia"), XVL.ENGLISH_UK.is("New Caledonia"),
            XVL.HEBREW.is("\u05e7\u05dc\u05d3\u05d5\u05e0\u05d9\u05d4 \u05d4\u05d7\u05d3\u05e9\u05d4"),
            XVL.SPANISH.is("Nueva Caledonia"), XVL.GERMAN.is("Neukaledonien"),
            XVL.CHINESE.is("\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a"), XVL.DUTCH.is("Nieuw-Caledonie\u0308"),
            XVL.FRENCH.is("Nouvelle-Cale\u0301donie"),
            XVL.RUSSIAN.is("\u041d\u043e\u0432\u0430\u044f \u041a\u0430\u043b\u0435\u0434\u043e\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30cb\u30e5\u30fc\u30ab\u30ec\u30c8\u3099\u30cb\u30a2"),
            XVL.ITALIAN.is("Nuova Caledonia")),
    /**
     * No prefix argument. The flag is 127475 and 127466.
     */
    NE("+227", "93 12 34 56", XVL.ENGLISH.is("Niger"), XVL.ENGLISH_UK.is("Niger"),
            XVL.HEBREW.is("\u05e0\u05d9\u05d6'\u05e8"), XVL.SPANISH.is("N\u00edger"), XVL.GERMAN.is("Niger"),
            XVL.CHINESE.is("\u5c3c\u65e5\u5c14"), XVL.DUTCH.is("Niger"), XVL.FRENCH.is("Niger"),
            XVL.RUSSIAN.is("\u041d\u0438\u0433\u0435\u0440"), XVL.JAPANESE.is("\u30cb\u30b7\u3099\u30a7\u30fc\u30eb"),
            XVL.ITALIAN.is("Niger")),
    /**
     * No prefix. The flag is 127475 then 127467.
     */
    NF("+672", "3 81234", XVL.ENGLISH.is("Norfolk Island"), XVL.ENGLISH_UK.is("Norfolk Island"),
            XVL.HEBREW.is("\u05d4\u05d0\u05d9 \u05e0\u05d5\u05e8\u05e4\u05d5\u05e7"), XVL.SPANISH.is("Isla Norfolk"),
            XVL.GERMAN.is("Norfolkinsel"), XVL.CHINESE.is("\u8bfa\u798f\u514b\u5c9b"), XVL.DUTCH.is("Norfolk"),
            XVL.FRENCH.is("I\u0302le Norfolk"),
            XVL.RUSSIAN.is("\u041e\u0441\u0442\u0440\u043e\u0432 \u041d\u043e\u0440\u0444\u043e\u043b\u043a"),
            XVL.JAPANESE.is("\u30ce\u30fc\u30d5\u30a9\u30fc\u30af\u5cf6"), XVL.ITALIAN.is("Isola Norfolk")),
    /**
     * No-prefix form. The flag is 127475 and 127468.
     */
    NG("+234", "0802 123 4567", XVL.ENGLISH.is("Nigeria"), XVL.ENGLISH_UK.is("Nigeria"),
            XVL.HEBREW.is("\u05e0\u05d9\u05d2\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Nigeria"), XVL.GERMAN.is("Nigeria"),
            XVL.CHINESE.is("\u5c3c\u65e5\u5229\u4e9a"), XVL.DUTCH.is("Nigeria"), XVL.FRENCH.is("Nigeria"),
            XVL.RUSSIAN.is("\u041d\u0438\u0433\u0435\u0440\u0438\u044f"),
            XVL.JAPANESE.is("\u30ca\u30a4\u30b7\u3099\u30a7\u30ea\u30a2"), XVL.ITALIAN.is("Nigeria")),
    /**
     * No prefix argument. The flag is 127475 and 127470.
     */
    NI("+505", "8123 4567", XVL.ENGLISH.is("Nicaragua"), XVL.ENGLISH_UK.is("Nicaragua"),
            XVL.HEBREW.is("\u05e0\u05d9\u05e7\u05e8\u05d2\u05d5\u05d0\u05d4"), XVL.SPANISH.is("Nicaragua"),
            XVL.GERMAN.is("Nicaragua"), XVL.CHINESE.is("\u5c3c\u52a0\u62c9\u74dc"), XVL.DUTCH.is("Nicaragua"),
            XVL.FRENCH.is("Nicaragua"), XVL.RUSSIAN.is("\u041d\u0438\u043a\u0430\u0440\u0430\u0433\u0443\u0430"),
            XVL.JAPANESE.is("\u30cb\u30ab\u30e9\u30af\u3099\u30a2"), XVL.ITALIAN.is("Nicaragua")),
    /**
     * No prefix. The flag is 127475 then 127473.
     */
    NL("+31", "06 12345678", XVL.ENGLISH.is("Netherlands"), XVL.ENGLISH_UK.is("Netherlands"),
            XVL.HEBREW.is("\u05d4\u05d5\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Pa\u00edses Bajos"),
            XVL.GERMAN.is("Niederlande"), XVL.CHINESE.is("\u8377\u5170"), XVL.DUTCH.is("Nederland"),
            XVL.FRENCH.is("Pays-Bas"), XVL.RUSSIAN.is("\u041d\u0438\u0434\u0435\u0440\u043b\u0430\u043d\u0434\u044b"),
            XVL.JAPANESE.is("\u30aa\u30e9\u30f3\u30bf\u3099"), XVL.ITALIAN.is("Paesi Bassi")),
    /**
     * Code "+47" without a prefix, shared with BV ("99999") and SJ ("79"). prefixes() is null here
     * only.
     */
    NO("+47", "40 61 23 45", XVL.ENGLISH.is("Norway"), XVL.ENGLISH_UK.is("Norway"),
            XVL.HEBREW.is("\u05e0\u05d5\u05e8\u05d5\u05d5\u05d2\u05d9\u05d4"), XVL.SPANISH.is("Noruega"),
            XVL.GERMAN.is("Norwegen"), XVL.CHINESE.is("\u632a\u5a01"), XVL.DUTCH.is("Noorwegen"),
            XVL.FRENCH.is("Norve\u0300ge"), XVL.RUSSIAN.is("\u041d\u043e\u0440\u0432\u0435\u0433\u0438\u044f"),
            XVL.JAPANESE.is("\u30ce\u30eb\u30a6\u30a7\u30fc"), XVL.ITALIAN.is("Norvegia")),
    /**
     * No prefix argument. The flag is 127475 and 127477.
     */
    NP("+977", "984-1234567", XVL.ENGLISH.is("Nepal"), XVL.ENGLISH_UK.is("Nepal"),
            XVL.HEBREW.is("\u05e0\u05e4\u05d0\u05dc"), XVL.SPANISH.is("Nepal"), XVL.GERMAN.is("Nepal"),
            XVL.CHINESE.is("\u5c3c\u6cca\u5c14"), XVL.DUTCH.is("Nepal"), XVL.FRENCH.is("Ne\u0301pal"),
            XVL.RUSSIAN.is("\u041d\u0435\u043f\u0430\u043b"), XVL.JAPANESE.is("\u30cd\u30cf\u309a\u30fc\u30eb"),
            XVL.ITALIAN.is("Nepal")),
    /**
     * No prefix. The flag is 127475 and 127479.
     */
    NR("+674", "555 1234", XVL.ENGLISH.is("Nauru"), XVL.ENGLISH_UK.is("Nauru"),
            XVL.HEBREW.is("\u05e0\u05d0\u05d5\u05e8\u05d5"), XVL.SPANISH.is("Nauru"), XVL.GERMAN.is("Nauru"),
            XVL.CHINESE.is("\u7459\u9c81"), XVL.DUTCH.is("Nauru"), XVL.FRENCH.is("Nauru"),
            XVL.RUSSIAN.is("\u041d\u0430\u0443\u0440\u0443"), XVL.JAPANESE.is("\u30ca\u30a6\u30eb"),
            XVL.ITALIAN.is("Nauru")),
    /**
     * No-prefix form. The flag is 127475 then 127482.
     */
    NU("+683", "888 4012", XVL.ENGLISH.is("Niue"), XVL.ENGLISH_UK.is("Niue"),
            XVL.HEBREW.is("\u05e0\u05d9\u05d5\u05d0\u05d4"), XVL.SPANISH.is("Niue"), XVL.GERMAN.is("Niue"),
            XVL.CHINESE.is("\u7ebd\u57c3"), XVL.DUTCH.is("Niue"), XVL.FRENCH.is("Niu\u00e9"),
            XVL.RUSSIAN.is("\u041d\u0438\u0443\u044d"), XVL.JAPANESE.is("\u30cb\u30a6\u30a8"), XVL.ITALIAN.is("Niue")),
    /**
     * Code "+64" is shared with PN, and neither passes a prefix. The flag is 127475 and 127487.
     */
    NZ("+64", "021 123 4567", XVL.ENGLISH.is("New Zealand"), XVL.ENGLISH_UK.is("New Zealand"),
            XVL.HEBREW.is("\u05e0\u05d9\u05d5 \u05d6\u05d9\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Nueva Zelanda"),
            XVL.GERMAN.is("Neuseeland"), XVL.CHINESE.is("\u65b0\u897f\u5170"), XVL.DUTCH.is("Nieuw-Zeeland"),
            XVL.FRENCH.is("Nouvelle-Ze\u0301lande"),
            XVL.RUSSIAN.is("\u041d\u043e\u0432\u0430\u044f \u0417\u0435\u043b\u0430\u043d\u0434\u0438\u044f"),
            XVL.JAPANESE.is("\u30cb\u30e5\u30fc\u30b7\u3099\u30fc\u30e9\u30f3\u30c8\u3099"),
            XVL.ITALIAN.is("Nuova Zelanda")),
    /**
     * Only 'O' constant. There is no prefix, and 'O' (79) and 'M' give 127476 and 127474.
     */
    OM("+968", "9212 3456", XVL.ENGLISH.is("Oman"), XVL.ENGLISH_UK.is("Oman"),
            XVL.HEBREW.is("\u05e2\u05d5\u05de\u05d0\u05df"), XVL.SPANISH.is("Om\u00e1n"), XVL.GERMAN.is("Oman"),
            XVL.CHINESE.is("\u963f\u66fc"), XVL.DUTCH.is("Oman"), XVL.FRENCH.is("Oman"),
            XVL.RUSSIAN.is("\u041e\u043c\u0430\u043d"), XVL.JAPANESE.is("\u30aa\u30de\u30fc\u30f3"),
            XVL.ITALIAN.is("Oman")),
    /**
     * First 'P' constant, without prefixes. 'P' (80) and 'A' give 127477 and 127462.
     */
    PA("+507", "6123-4567", XVL.ENGLISH.is("Panama"), XVL.ENGLISH_UK.is("Panama"),
            XVL.HEBREW.is("\u05e4\u05e0\u05de\u05d4"), XVL.SPANISH.is("Panam\u00e1"), XVL.GERMAN.is("Panama"),
            XVL.CHINESE.is("\u5df4\u62ff\u9a6c"), XVL.DUTCH.is("Panama"), XVL.FRENCH.is("Panama"),
            XVL.RUSSIAN.is("\u041f\u0430\u043d\u0430\u043c\u0430"), XVL.JAPANESE.is("\u30cf\u309a\u30ca\u30de"),
            XVL.ITALIAN.is("Panama")),
    /**
     * PE and PT carry the same example "912 345 678" under different codes. The flag is 127477 and
     * 127466.
     */
    PE("+51", "912 345 678", XVL.ENGLISH.is("Peru"), XVL.ENGLISH_UK.is("Peru"), XVL.HEBREW.is("\u05e4\u05e8\u05d5"),
            XVL.SPANISH.is("Per\u00fa"), XVL.GERMAN.is("Peru"), XVL.CHINESE.is("\u79d8\u9c81"), XVL.DUTCH.is("Peru"),
            XVL.FRENCH.is("Pe\u0301rou"), XVL.RUSSIAN.is("\u041f\u0435\u0440\u0443"),
            XVL.JAPANESE.is("\u30d8\u309a\u30eb\u30fc"), XVL.ITALIAN.is("Peru\u0300")),
    /**
     * No prefix argument. The flag is 127477 then 127467.
     */
    PF("+689", "87 12 34 56", XVL.ENGLISH.is("French Polynesia"), XVL.ENGLISH_UK.is("French Polynesia"),
            XVL.HEBREW.is("\u05e4\u05d5\u05dc\u05d9\u05e0\u05d6\u05d9\u05d4 \u05d4\u05e6\u05e8\u05e4\u05ea\u05d9\u05ea"),
            XVL.SPANISH.is("Polinesia Francesa"), XVL.GERMAN.is("Franz\u00f6sisch-Polynesien"),
            XVL.CHINESE.is("\u6cd5\u5c5e\u6ce2\u5229\u5c3c\u897f\u4e9a"), XVL.DUTCH.is("Frans-Polynesie\u0308"),
            XVL.FRENCH.is("Polyne\u0301sie franc\u0327aise"),
            XVL.RUSSIAN.is("\u0424\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0430\u044f \u041f\u043e\u043b\u0438\u043d\u0435\u0437\u0438\u044f"),
            XVL.JAPANESE.is("\u30d5\u30e9\u30f3\u30b9\u9818\u30db\u309a\u30ea\u30cd\u30b7\u30a2"),
            XVL.ITALIAN.is("Polinesia francese")),
    /**
     * No prefix. The flag is 127477 and 127468.
     */
    PG("+675", "7012 3456", XVL.ENGLISH.is("Papua New Guinea"), XVL.ENGLISH_UK.is("Papua New Guinea"),
            XVL.HEBREW.is("\u05e4\u05e4\u05d5\u05d0\u05d4 \u05d2\u05d9\u05e0\u05d0\u05d4 \u05d4\u05d7\u05d3\u05e9\u05d4"),
            XVL.SPANISH.is("Papua Nueva Guinea"), XVL.GERMAN.is("Papua-Neuguinea"),
            XVL.CHINESE.is("\u5df4\u5e03\u4e9a\u65b0\u51e0\u5185\u4e9a"), XVL.DUTCH.is("Papoea-Nieuw-Guinea"),
            XVL.FRENCH.is("Papouasie-Nouvelle-Guine\u0301e"),
            XVL.RUSSIAN.is("\u041f\u0430\u043f\u0443\u0430-\u041d\u043e\u0432\u0430\u044f \u0413\u0432\u0438\u043d\u0435\u044f"),
            XVL.JAPANESE.is("\u30cf\u309a\u30d5\u309a\u30a2\u30cb\u30e5\u30fc\u30ad\u3099\u30cb\u30a2"),
            XVL.ITALIAN.is("Papua Nuova Guinea")),
    /**
     * No-prefix form. The flag is 127477 and 127469.
     */
    PH("+63", "0905 123 4567", XVL.ENGLISH.is("Philippines"), XVL.ENGLISH_UK.is("Philippines"),
            XVL.HEBREW.is("\u05e4\u05d9\u05dc\u05d9\u05e4\u05d9\u05e0\u05d9\u05dd"), XVL.SPANISH.is("Filipinas"),
            XVL.GERMAN.is("Philippinen"), XVL.CHINESE.is("\u83f2\u5f8b\u5bbe"), XVL.DUTCH.is("Filipijnen"),
            XVL.FRENCH.is("Philippines"), XVL.RUSSIAN.is("\u0424\u0438\u043b\u0438\u043f\u043f\u0438\u043d\u044b"),
            XVL.JAPANESE.is("\u30d5\u30a3\u30ea\u30d2\u309a\u30f3"), XVL.ITALIAN.is("Filippine")),
    /**
     * No prefix argument. The flag is 127477 then 127472.
     */
    PK("+92", "0301 2345678", XVL.ENGLISH.is("Pakistan"), XVL.ENGLISH_UK.is("Pakistan"),
            XVL.HEBREW.is("\u05e4\u05e7\u05d9\u05e1\u05d8\u05df"), XVL.SPANISH.is("Pakist\u00e1n"),
            XVL.GERMAN.is("Pakistan"), XVL.CHINESE.is("\u5df4\u57fa\u65af\u5766"), XVL.DUTCH.is("Pakistan"),
            XVL.FRENCH.is("Pakistan"), XVL.RUSSIAN.is("\u041f\u0430\u043a\u0438\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30cf\u309a\u30ad\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Pakistan")),
    /**
     * No prefix. The flag is 127477 and 127473.
     */
    PL("+48", "512 345 678", XVL.ENGLISH.is("Poland"), XVL.ENGLISH_UK.is("Poland"),
            XVL.HEBREW.is("\u05e4\u05d5\u05dc\u05d9\u05df"), XVL.SPANISH.is("Polonia"), XVL.GERMAN.is("Polen"),
            XVL.CHINESE.is("\u6ce2\u5170"), XVL.DUTCH.is("Polen"), XVL.FRENCH.is("Pologne"),
            XVL.RUSSIAN.is("\u041f\u043e\u043b\u044c\u0448\u0430"),
            XVL.JAPANESE.is("\u30db\u309a\u30fc\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("Polonia")),
    /**
     * No prefix argument. The flag is 127477 and 127474.
     */
    PM("+508", "055 12 34", XVL.ENGLISH.is("Saint Pierre and Miquelon"), XVL.ENGLISH_UK.is("Saint Pierre and Miquelon"),
            XVL.HEBREW.is("\u05e1\u05df \u05e4\u05d9\u05d9\u05e8 \u05d5\u05de\u05d9\u05e7\u05dc\u05d5\u05df"),
            XVL.SPANISH.is("San Pedro y Miquel\u00f3n"), XVL.GERMAN.is("St. Pierre und Miquelon"),
            XVL.CHINESE.is("\u5723\u76ae\u57c3\u5c14\u548c\u5bc6\u514b\u9686"),
            XVL.DUTCH.is("Saint-Pierre en Miquelon"), XVL.FRENCH.is("Saint-Pierre-et-Miquelon"),
            XVL.RUSSIAN.is("\u0421\u0435\u043d-\u041f\u044c\u0435\u0440 \u0438 \u041c\u0438\u043a\u0435\u043b\u043e\u043d"),
            XVL.JAPANESE.is("\u30b5\u30f3\u30d2\u309a\u30a8\u30fc\u30eb\u5cf6\u304a\u3088\u3072\u3099\u30df\u30af\u30ed\u30f3\u5cf6"),
            XVL.ITALIAN.is("Saint-Pierre e Miquelon")),
    /**
     * Code "+64" as on NZ, with no prefix and the short example "123". The flag is 127477 and
     * 127475.
     */
    PN("+64", "123", XVL.ENGLISH.is("Pitcairn"), XVL.ENGLISH_UK.is("Pitcairn"),
            XVL.HEBREW.is("\u05e4\u05d9\u05d8\u05e7\u05e8\u05df"), XVL.SPANISH.is("Pitcairn"),
            XVL.GERMAN.is("Pitcairn"), XVL.CHINESE.is("\u76ae\u7279\u51ef\u6069"), XVL.DUTCH.is("Pitcairneilanden"),
            XVL.FRENCH.is("I\u0302les Pitcairn"), XVL.RUSSIAN.is("\u041f\u0438\u0442\u043a\u044d\u0440\u043d"),
            XVL.JAPANESE.is("\u30d2\u309a\u30c8\u30b1\u30a2\u30f3"), XVL.ITALIAN.is("Pitcairn")),
    /**
     * Array {"787", "939"} under "+1". The example uses "787", the first entry.
     */
    PR("+1", new String[]{"787", "939"}, "(787) 234-5678", XVL.ENGLISH.is("Puerto Rico"),
            XVL.ENGLISH_UK.is("Puerto Rico"),
            XVL.HEBREW.is("\u05e4\u05d5\u05d0\u05e8\u05d8\u05d5 \u05e8\u05d9\u05e7\u05d5"),
            XVL.SPANISH.is("Puerto Rico"), XVL.GERMAN.is("Puerto Rico"), XVL.CHINESE.is("\u6ce2\u591a\u9ece\u5404"),
            XVL.DUTCH.is("Puerto Rico"), XVL.FRENCH.is("Porto Rico"),
            XVL.RUSSIAN.is("\u041f\u0443\u044d\u0440\u0442\u043e-\u0420\u0438\u043a\u043e"),
            XVL.JAPANESE.is("\u30d5\u309a\u30a8\u30eb\u30c8\u30ea\u30b3"), XVL.ITALIAN.is("Porto Rico")),
    /**
     * No prefix. The flag is 127477 then 127480.
     */
    PS("+970", "0599 123 456", XVL.ENGLISH.is("Palestine"), XVL.ENGLISH_UK.is("Palestine"),
            XVL.HEBREW.is("\u05e4\u05dc\u05e1\u05d8\u05d9\u05df"), XVL.SPANISH.is("Palestina"),
            XVL.GERMAN.is("Pal\u00e4stina"), XVL.CHINESE.is("\u5df4\u52d2\u65af\u5766"), XVL.DUTCH.is("Palestina"),
            XVL.FRENCH.is("Palestine"), XVL.RUSSIAN.is("\u041f\u0430\u043b\u0435\u0441\u0442\u0438\u043d\u0430"),
            XVL.JAPANESE.is("\u30cf\u309a\u30ec\u30b9\u30c1\u30ca"), XVL.ITALIAN.is("Palestina")),
    /**
     * Same example as PE, with a different code. The flag is 127477 and 127481.
     */
    PT("+351", "912 345 678", XVL.ENGLISH.is("Portugal"), XVL.ENGLISH_UK.is("Portugal"),
            XVL.HEBREW.is("\u05e4\u05d5\u05e8\u05d8\u05d5\u05d2\u05dc"), XVL.SPANISH.is("Portugal"),
            XVL.GERMAN.is("Portugal"), XVL.CHINESE.is("\u8461\u8404\u7259"), XVL.DUTCH.is("Portugal"),
            XVL.FRENCH.is("Portugal"), XVL.RUSSIAN.is("\u041f\u043e\u0440\u0442\u0443\u0433\u0430\u043b\u0438\u044f"),
            XVL.JAPANESE.is("\u30db\u309a\u30eb\u30c8\u30ab\u3099\u30eb"), XVL.ITALIAN.is("Portogallo")),
    /**
     * No prefix argument. The flag is 127477 and 127484.
     */
    PW("+680", "620 1234", XVL.ENGLISH.is("Palau"), XVL.ENGLISH_UK.is("Palau"),
            XVL.HEBREW.is("\u05e4\u05d0\u05dc\u05d0\u05d5"), XVL.SPANISH.is("Palau"), XVL.GERMAN.is("Palau"),
            XVL.CHINESE.is("\u5e15\u52b3"), XVL.DUTCH.is("Palau"), XVL.FRENCH.is("Palaos"),
            XVL.RUSSIAN.is("\u041f\u0430\u043b\u0430\u0443"), XVL.JAPANESE.is("\u30cf\u309a\u30e9\u30aa"),
            XVL.ITALIAN.is("Palau")),
    /**
     * No prefix. The flag is 127477 then 127486.
     */
    PY("+595", "0961 456789", XVL.ENGLISH.is("Paraguay"), XVL.ENGLISH_UK.is("Paraguay"),
            XVL.HEBREW.is("\u05e4\u05e8\u05d2\u05d5\u05d5\u05d0\u05d9"), XVL.SPANISH.is("Paraguay"),
            XVL.GERMAN.is("Paraguay"), XVL.CHINESE.is("\u5df4\u62c9\u572d"), XVL.DUTCH.is("Paraguay"),
            XVL.FRENCH.is("Paraguay"), XVL.RUSSIAN.is("\u041f\u0430\u0440\u0430\u0433\u0432\u0430\u0438\u0306"),
            XVL.JAPANESE.is("\u30cf\u309a\u30e9\u30af\u3099\u30a2\u30a4"), XVL.ITALIAN.is("Paraguay")),
    /**
     * Only 'Q' constant. It has no prefix, and 'Q' (81) and 'A' give 127478 and 127462.
     */
    QA("+974", "3312 3456", XVL.ENGLISH.is("Qatar"), XVL.ENGLISH_UK.is("Qatar"),
            XVL.HEBREW.is("\u05e7\u05d8\u05d0\u05e8"), XVL.SPANISH.is("Qatar"), XVL.GERMAN.is("Katar"),
            XVL.CHINESE.is("\u5361\u5854\u5c14"), XVL.DUTCH.is("Qatar"), XVL.FRENCH.is("Qatar"),
            XVL.RUSSIAN.is("\u041a\u0430\u0442\u0430\u0440"), XVL.JAPANESE.is("\u30ab\u30bf\u30fc\u30eb"),
            XVL.ITALIAN.is("Qatar")),
    /**
     * Code "+262" is shared with YT, which lists "269" and "639". RE has none, so prefixes() is
     * null.
     */
    RE("+262", "0692 12 34 56", XVL.ENGLISH.is("Reunion"), XVL.ENGLISH_UK.is("Reunion"),
            XVL.HEBREW.is("\u05e8\u05d0\u05d5\u05e0\u05d9\u05d5\u05df"), XVL.SPANISH.is("Reuni\u00f3n"),
            XVL.GERMAN.is("R\u00e9union"), XVL.CHINESE.is("\u7559\u5c3c\u6c6a"), XVL.DUTCH.is("Re\u0301union"),
            XVL.FRENCH.is("Re\u0301union"), XVL.RUSSIAN.is("\u0420\u0435\u044e\u043d\u044c\u043e\u043d"),
            XVL.JAPANESE.is("\u30ec\u30e6\u30cb\u30aa\u30f3"), XVL.ITALIAN.is("Reunion")),
    /**
     * No prefix argument. 'R' (82) and 'O' give 127479 and 127476.
     */
    RO("+40", "0712 034 567", XVL.ENGLISH.is("Romania"), XVL.ENGLISH_UK.is("Romania"),
            XVL.HEBREW.is("\u05e8\u05d5\u05de\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Rumania"),
            XVL.GERMAN.is("Rum\u00e4nien"), XVL.CHINESE.is("\u7f57\u9a6c\u5c3c\u4e9a"), XVL.DUTCH.is("Roemenie\u0308"),
            XVL.FRENCH.is("Roumanie"), XVL.RUSSIAN.is("\u0420\u0443\u043c\u044b\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30eb\u30fc\u30de\u30cb\u30a2"), XVL.ITALIAN.is("Romania")),
    /**
     * No prefix. The flag is 127479 then 127480.
     */
    RS("+381", "060 1234567", XVL.ENGLISH.is("Serbia"), XVL.ENGLISH_UK.is("Serbia"),
            XVL.HEBREW.is("\u05e1\u05e8\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Serbia"), XVL.GERMAN.is("Serbien"),
            XVL.CHINESE.is("\u585e\u5c14\u7ef4\u4e9a"), XVL.DUTCH.is("Servie\u0308"), XVL.FRENCH.is("Serbie"),
            XVL.RUSSIAN.is("\u0421\u0435\u0440\u0431\u0438\u044f"), XVL.JAPANESE.is("\u30bb\u30eb\u30d2\u3099\u30a2"),
            XVL.ITALIAN.is("Serbia")),
    /**
     * Code "+7" without a prefix, while KZ uses "+7" with {"6", "7"}. prefixes() is null for RU.
     */
    RU("+7", "8 (912) 345-67-89", XVL.ENGLISH.is("Russia"), XVL.ENGLISH_UK.is("Russia"),
            XVL.HEBREW.is("\u05e8\u05d5\u05e1\u05d9\u05d4"), XVL.SPANISH.is("Rusia"), XVL.GERMAN.is("Russland"),
            XVL.CHINESE.is("\u4fc4\u7f57\u65af"), XVL.DUTCH.is("Rusland"), XVL.FRENCH.is("Russie"),
            XVL.RUSSIAN.is("\u0420\u043e\u0441\u0441\u0438\u044f"), XVL.JAPANESE.is("\u30ed\u30b7\u30a2"),
            XVL.ITALIAN.is("Russia")),
    /**
     * No prefix. The flag is 127479 and 127484.
     */
    RW("+250", "0720 123 456", XVL.ENGLISH.is("Rwanda"), XVL.ENGLISH_UK.is("Rwanda"),
            XVL.HEBREW.is("\u05e8\u05d5\u05d0\u05e0\u05d3\u05d4"), XVL.SPANISH.is("Ruanda"), XVL.GERMAN.is("Ruanda"),
            XVL.CHINESE.is("\u5362\u65fa\u8fbe"), XVL.DUTCH.is("Rwanda"), XVL.FRENCH.is("Rwanda"),
            XVL.RUSSIAN.is("\u0420\u0443\u0430\u043d\u0434\u0430"), XVL.JAPANESE.is("\u30eb\u30ef\u30f3\u30bf\u3099"),
            XVL.ITALIAN.is("Ruanda")),
    /**
     * First 'S' constant, without prefixes. 'S' (83) and 'A' give 127480 and 127462.
     */
    SA("+966", "051 234 5678", XVL.ENGLISH.is("Saudi Arabia"), XVL.ENGLISH_UK.is("Saudi Arabia"),
            XVL.HEBREW.is("\u05e2\u05e8\u05d1 \u05d4\u05e1\u05e2\u05d5\u05d3\u05d9\u05ea"),
            XVL.SPANISH.is("Arabia Saudita"), XVL.GERMAN.is("Saudi Arabien"),
            XVL.CHINESE.is("\u6c99\u7279\u963f\u62c9\u4f2f"), XVL.DUTCH.is("Saudi-Arabie\u0308"),
            XVL.FRENCH.is("Arabie saoudite"),
            XVL.RUSSIAN.is("\u0421\u0430\u0443\u0434\u043e\u0432\u0441\u043a\u0430\u044f \u0410\u0440\u0430\u0432\u0438\u044f"),
            XVL.JAPANESE.is("\u30b5\u30a6\u30b7\u3099\u30a2\u30e9\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Arabia Saudita")),
    /**
     * No prefix argument. The flag is 127480 and 127463.
     */
    SB("+677", "74 21234", XVL.ENGLISH.is("Solomon Islands"), XVL.ENGLISH_UK.is("Solomon Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05e9\u05dc\u05de\u05d4"), XVL.SPANISH.is("Islas Solomon"),
            XVL.GERMAN.is("Salomonen"), XVL.CHINESE.is("\u6240\u7f57\u95e8\u7fa4\u5c9b"),
            XVL.DUTCH.is("Solomoneilanden"), XVL.FRENCH.is("I\u0302les Salomon"),
            XVL.RUSSIAN.is("\u0421\u043e\u043b\u043e\u043c\u043e\u043d\u043e\u0432\u044b \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30bd\u30ed\u30e2\u30f3\u8af8\u5cf6"), XVL.ITALIAN.is("Isole Salomone")),
    /**
     * No prefix. The flag is 127480 then 127464.
     */
    SC("+248", "2 510 123", XVL.ENGLISH.is("Seychelles"), XVL.ENGLISH_UK.is("Seychelles"),
            XVL.HEBREW.is("\u05e1\u05d9\u05d9\u05e9\u05dc"), XVL.SPANISH.is("Seychelles"), XVL.GERMAN.is("Seychellen"),
            XVL.CHINESE.is("\u585e\u820c\u5c14"), XVL.DUTCH.is("Seychellen"), XVL.FRENCH.is("Seychelles"),
            XVL.RUSSIAN.is("\u0421\u0435\u0438\u0306\u0448\u0435\u043b\u044c\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30bb\u30fc\u30b7\u30a7\u30eb"), XVL.ITALIAN.is("Seychelles")),
    /**
     * No-prefix form. The flag is 127480 and 127465.
     */
    SD("+249", "091 123 1234", XVL.ENGLISH.is("Sudan"), XVL.ENGLISH_UK.is("Sudan"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d3\u05d0\u05df"), XVL.SPANISH.is("Sud\u00e1n"), XVL.GERMAN.is("Sudan"),
            XVL.CHINESE.is("\u82cf\u4e39"), XVL.DUTCH.is("Soedan"), XVL.FRENCH.is("Soudan"),
            XVL.RUSSIAN.is("\u0421\u0443\u0434\u0430\u043d"), XVL.JAPANESE.is("\u30b9\u30fc\u30bf\u3099\u30f3"),
            XVL.ITALIAN.is("Sudan")),
    /**
     * No prefix argument. The flag is 127480 and 127466.
     */
    SE("+46", "070-123 45 67", XVL.ENGLISH.is("Sweden"), XVL.ENGLISH_UK.is("Sweden"),
            XVL.HEBREW.is("\u05e9\u05d1\u05d3\u05d9\u05d4"), XVL.SPANISH.is("Suecia"), XVL.GERMAN.is("Schweden"),
            XVL.CHINESE.is("\u745e\u5178"), XVL.DUTCH.is("Zweden"), XVL.FRENCH.is("Sue\u0300de"),
            XVL.RUSSIAN.is("\u0428\u0432\u0435\u0446\u0438\u044f"),
            XVL.JAPANESE.is("\u30b9\u30a6\u30a7\u30fc\u30c6\u3099\u30f3"), XVL.ITALIAN.is("Svezia")),
    /**
     * No prefix. The flag is 127480 then 127468.
     */
    SG("+65", "8123 4567", XVL.ENGLISH.is("Singapore"), XVL.ENGLISH_UK.is("Singapore"),
            XVL.HEBREW.is("\u05e1\u05d9\u05e0\u05d2\u05e4\u05d5\u05e8"), XVL.SPANISH.is("Singapur"),
            XVL.GERMAN.is("Singapur"), XVL.CHINESE.is("\u65b0\u52a0\u5761"), XVL.DUTCH.is("Singapore"),
            XVL.FRENCH.is("Singapour"), XVL.RUSSIAN.is("\u0421\u0438\u043d\u0433\u0430\u043f\u0443\u0440"),
            XVL.JAPANESE.is("\u30b7\u30f3\u30ab\u3099\u30db\u309a\u30fc\u30eb"), XVL.ITALIAN.is("Singapore")),
    /**
     * No prefix argument. The flag is 127480 and 127469.
     */
    SH("+290", "51234", XVL.ENGLISH.is("Saint Helena"), XVL.ENGLISH_UK.is("Saint Helena"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d8 \u05d4\u05dc\u05e0\u05d4"), XVL.SPANISH.is("Santa Elena"),
            XVL.GERMAN.is("St. Helena"), XVL.CHINESE.is("\u5723\u8d6b\u52d2\u62ff\u5c9b"), XVL.DUTCH.is("Sint-Helena"),
            XVL.FRENCH.is("Sainte-He\u0301le\u0300ne"),
            XVL.RUSSIAN.is("\u041e\u0441\u0442\u0440\u043e\u0432 \u0421\u0432\u044f\u0442\u043e\u0438\u0306 \u0415\u043b\u0435\u043d\u044b"),
            XVL.JAPANESE.is("\u30bb\u30f3\u30c8\u30d8\u30ec\u30ca"), XVL.ITALIAN.is("Sant'Elena")),
    /**
     * No prefix. The flag is 127480 and 127470.
     */
    SI("+386", "031 234 567", XVL.ENGLISH.is("Slovenia"), XVL.ENGLISH_UK.is("Slovenia"),
            XVL.HEBREW.is("\u05e1\u05dc\u05d5\u05d1\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Eslovenia"),
            XVL.GERMAN.is("Slowenien"), XVL.CHINESE.is("\u65af\u6d1b\u6587\u5c3c\u4e9a"),
            XVL.DUTCH.is("Slovenie\u0308"), XVL.FRENCH.is("Slove\u0301nie"),
            XVL.RUSSIAN.is("\u0421\u043b\u043e\u0432\u0435\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30b9\u30ed\u30d8\u3099\u30cb\u30a2"), XVL.ITALIAN.is("Slovenia")),
    /**
     * Single prefix "79" under "+47", the code BV and NO also use. prefixes() returns just "79".
     */
    SJ("+47", "79", "41 23 45 67", XVL.ENGLISH.is("Svalbard"), XVL.ENGLISH_UK.is("Svalbard"),
            XVL.HEBREW.is("\u05e1\u05d1\u05d0\u05dc\u05d1\u05e8\u05d3"), XVL.SPANISH.is("Svalbard"),
            XVL.GERMAN.is("Spitzbergen"), XVL.CHINESE.is("\u65af\u74e6\u5c14\u5df4\u7fa4\u5c9b"),
            XVL.DUTCH.is("Spitsbergen"), XVL.FRENCH.is("Svalbard"),
            XVL.RUSSIAN.is("\u0428\u043f\u0438\u0446\u0431\u0435\u0440\u0433\u0435\u043d"),
            XVL.JAPANESE.is("\u30b9\u30cf\u3099\u30fc\u30eb\u30cf\u3099\u30eb\u8af8\u5cf6"), XVL.ITALIAN.is("Svalbard")),
    /**
     * No prefix. The flag is 127480 and 127472.
     */
    SK("+421", "0912 123 456", XVL.ENGLISH.is("Slovakia"), XVL.ENGLISH_UK.is("Slovakia"),
            XVL.HEBREW.is("\u05e1\u05dc\u05d5\u05d1\u05e7\u05d9\u05d4"), XVL.SPANISH.is("Eslovaquia"),
            XVL.GERMAN.is("Slowakei"), XVL.CHINESE.is("\u65af\u6d1b\u4f10\u514b"), XVL.DUTCH.is("Slowakije"),
            XVL.FRENCH.is("Slovaquie"), XVL.RUSSIAN.is("\u0421\u043b\u043e\u0432\u0430\u043a\u0438\u044f"),
            XVL.JAPANESE.is("\u30b9\u30ed\u30cf\u3099\u30ad\u30a2"), XVL.ITALIAN.is("Slovacchia")),
    /**
     * No prefix argument, though the example begins "(025)". The flag is 127480 then 127473.
     */
    SL("+232", "(025) 123456", XVL.ENGLISH.is("Sierra Leone"), XVL.ENGLISH_UK.is("Sierra Leone"),
            XVL.HEBREW.is("\u05e1\u05d9\u05d9\u05e8\u05d4 \u05dc\u05d0\u05d5\u05e0\u05d4"),
            XVL.SPANISH.is("Sierra Leona"), XVL.GERMAN.is("Sierra Leone"), XVL.CHINESE.is("\u585e\u62c9\u5229\u6602"),
            XVL.DUTCH.is("Sierra Leone"), XVL.FRENCH.is("Sierra Leone"),
            XVL.RUSSIAN.is("\u0421\u044c\u0435\u0440\u0440\u0430-\u041b\u0435\u043e\u043d\u0435"),
            XVL.JAPANESE.is("\u30b7\u30a8\u30e9\u30ec\u30aa\u30cd"), XVL.ITALIAN.is("Sierra Leone")),
    /**
     * No prefix. The flag is 127480 and 127474.
     */
    SM("+378", "66 66 12 12", XVL.ENGLISH.is("San Marino"), XVL.ENGLISH_UK.is("San Marino"),
            XVL.HEBREW.is("\u05e1\u05df \u05de\u05e8\u05d9\u05e0\u05d5"), XVL.SPANISH.is("San Marino"),
            XVL.GERMAN.is("San Marino"), XVL.CHINESE.is("\u5723\u9a6c\u529b\u8bfa"), XVL.DUTCH.is("San Marino"),
            XVL.FRENCH.is("Saint-Marin"), XVL.RUSSIAN.is("\u0421\u0430\u043d-\u041c\u0430\u0440\u0438\u043d\u043e"),
            XVL.JAPANESE.is("\u30b5\u30f3\u30de\u30ea\u30ce"), XVL.ITALIAN.is("San Marino")),
    /**
     * No-prefix form. The flag is 127480 and 127475.
     */
    SN("+221", "70 123 45 67", XVL.ENGLISH.is("Senegal"), XVL.ENGLISH_UK.is("Senegal"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d2\u05dc"), XVL.SPANISH.is("Senegal"), XVL.GERMAN.is("Senegal"),
            XVL.CHINESE.is("\u585e\u5185\u52a0\u5c14"), XVL.DUTCH.is("Senegal"), XVL.FRENCH.is("Se\u0301ne\u0301gal"),
            XVL.RUSSIAN.is("\u0421\u0435\u043d\u0435\u0433\u0430\u043b"),
            XVL.JAPANESE.is("\u30bb\u30cd\u30ab\u3099\u30eb"), XVL.ITALIAN.is("Senegal")),
    /**
     * No prefix argument. The flag is 127480 then 127476.
     */
    SO("+252", "7 1123456", XVL.ENGLISH.is("Somalia"), XVL.ENGLISH_UK.is("Somalia"),
            XVL.HEBREW.is("\u05e1\u05d5\u05de\u05dc\u05d9\u05d4"), XVL.SPANISH.is("Somalia"), XVL.GERMAN.is("Somalia"),
            XVL.CHINESE.is("\u7d22\u9a6c\u91cc"), XVL.DUTCH.is("Somalie\u0308"), XVL.FRENCH.is("Somalie"),
            XVL.RUSSIAN.is("\u0421\u043e\u043c\u0430\u043b\u0438"), XVL.JAPANESE.is("\u30bd\u30de\u30ea\u30a2"),
            XVL.ITALIAN.is("Somalia")),
    /**
     * No prefix. The flag is 127480 and 127479.
     */
    SR("+597", "741-2345", XVL.ENGLISH.is("Suriname"), XVL.ENGLISH_UK.is("Suriname"),
            XVL.HEBREW.is("\u05e1\u05d5\u05e8\u05d9\u05e0\u05dd"), XVL.SPANISH.is("Surinam"), XVL.GERMAN.is("Surinam"),
            XVL.CHINESE.is("\u82cf\u91cc\u5357"), XVL.DUTCH.is("Suriname"), XVL.FRENCH.is("Suriname"),
            XVL.RUSSIAN.is("\u0421\u0443\u0440\u0438\u043d\u0430\u043c"), XVL.JAPANESE.is("\u30b9\u30ea\u30ca\u30e0"),
            XVL.ITALIAN.is("Suriname")),
    /**
     * No prefix argument. Both letters are 'S', so flag() appends 127480 twice.
     */
    SS("+211", "0977 123 456", XVL.ENGLISH.is("South Sudan"), XVL.ENGLISH_UK.is("South Sudan"),
            XVL.HEBREW.is("\u05d3\u05e8\u05d5\u05dd \u05e1\u05d5\u05d3\u05df"), XVL.SPANISH.is("Sud\u00e1n del Sur"),
            XVL.GERMAN.is("S\u00fcdsudan"), XVL.CHINESE.is("\u5357\u82cf\u4e39"), XVL.DUTCH.is("Zuid-Soedan"),
            XVL.FRENCH.is("Soudan du Sud"),
            XVL.RUSSIAN.is("\u042e\u0436\u043d\u044b\u0438\u0306 \u0421\u0443\u0434\u0430\u043d"),
            XVL.JAPANESE.is("\u5357\u30b9\u30fc\u30bf\u3099\u30f3"), XVL.ITALIAN.is("Sudan del Sud")),
    /**
     * No prefix. The flag is 127480 and 127481.
     */
    ST("+239", "981 2345", XVL.ENGLISH.is("Sao Tome and Principe"), XVL.ENGLISH_UK.is("Sao Tome and Principe"),
            XVL.HEBREW.is("\u05e1\u05d0\u05d5 \u05d8\u05d5\u05de\u05d4 \u05d5\u05e4\u05e8\u05d9\u05e0\u05e1\u05d9\u05e4\u05d4"),
            XVL.SPANISH.is("Santo Tom\u00e9 y Pr\u00edncipe"), XVL.GERMAN.is("S\u00e3o Tom\u00e9 und Pr\u00edncipe"),
            XVL.CHINESE.is("\u5723\u591a\u7f8e\u548c\u666e\u6797\u897f\u6bd4"),
            XVL.DUTCH.is("Sao Tome\u0301 en Principe"), XVL.FRENCH.is("Sao Tome\u0301-et-Principe"),
            XVL.RUSSIAN.is("\u0421\u0430\u043d-\u0422\u043e\u043c\u0435 \u0438 \u041f\u0440\u0438\u043d\u0441\u0438\u043f\u0438"),
            XVL.JAPANESE.is("\u30b5\u30f3\u30c8\u30e1\u30fb\u30d5\u309a\u30ea\u30f3\u30b7\u30d8\u309a"),
            XVL.ITALIAN.is("Sa\u0303o Tome\u0301 e Pri\u0301ncipe")),
    /**
     * No-prefix form. The flag is 127480 then 127483.
     */
    SV("+503", "7012 3456", XVL.ENGLISH.is("El Salvador"), XVL.ENGLISH_UK.is("El Salvador"),
            XVL.HEBREW.is("\u05d0\u05dc \u05e1\u05dc\u05d1\u05d3\u05d5\u05e8"), XVL.SPANISH.is("El Salvador"),
            XVL.GERMAN.is("El Salvador"), XVL.CHINESE.is("\u8428\u5c14\u74e6\u591a"), XVL.DUTCH.is("El Salvador"),
            XVL.FRENCH.is("Salvador"), XVL.RUSSIAN.is("\u0421\u0430\u043b\u044c\u0432\u0430\u0434\u043e\u0440"),
            XVL.JAPANESE.is("\u30a8\u30eb\u30b5\u30eb\u30cf\u3099\u30c8\u3099\u30eb"), XVL.ITALIAN.is("El Salvador")),
    /**
     * Single prefix "721" under "+1", matching the example's "(721)".
     */
    SX("+1", "721", "(721) 520-5678", XVL.ENGLISH.is("Sint Maarten"), XVL.ENGLISH_UK.is("Sint Maarten"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d8 \u05de\u05d0\u05e8\u05d8\u05df"), XVL.SPANISH.is("San Mart\u00edn"),
            XVL.GERMAN.is("Sint Maarten"), XVL.CHINESE.is("\u8377\u5c5e\u5723\u9a6c\u4e01"),
            XVL.DUTCH.is("Sint Maarten"), XVL.FRENCH.is("Saint-Martin"),
            XVL.RUSSIAN.is("\u0421\u0438\u043d\u0442-\u041c\u0430\u0440\u0442\u0435\u043d"),
            XVL.JAPANESE.is("\u30b7\u30f3\u30c8\u30fb\u30de\u30fc\u30eb\u30c6\u30f3"), XVL.ITALIAN.is("Sint Maarten")),
    /**
     * No prefix. The flag is 127480 and 127486.
     */
    SY("+963", "0944 567 890", XVL.ENGLISH.is("Syria"), XVL.ENGLISH_UK.is("Syria"),
            XVL.HEBREW.is("\u05e1\u05d5\u05e8\u05d9\u05d4"), XVL.SPANISH.is("Siria"), XVL.GERMAN.is("Syrien"),
            XVL.CHINESE.is("\u53d9\u5229\u4e9a"), XVL.DUTCH.is("Syrie\u0308"), XVL.FRENCH.is("Syrie"),
            XVL.RUSSIAN.is("\u0421\u0438\u0440\u0438\u044f"), XVL.JAPANESE.is("\u30b7\u30ea\u30a2"),
            XVL.ITALIAN.is("Siria")),
    /**
     * No prefix argument. The flag is 127480 and 127487.
     */
    SZ("+268", "7612 3456", XVL.ENGLISH.is("Swaziland"), XVL.ENGLISH_UK.is("Swaziland"),
            XVL.HEBREW.is("\u05e1\u05d5\u05d5\u05d6\u05d9\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Suazilandia"),
            XVL.GERMAN.is("Swasiland"), XVL.CHINESE.is("\u65af\u5a01\u58eb\u5170"), XVL.DUTCH.is("Swaziland"),
            XVL.FRENCH.is("Swaziland"), XVL.RUSSIAN.is("\u0421\u0432\u0430\u0437\u0438\u043b\u0435\u043d\u0434"),
            XVL.JAPANESE.is("\u30b9\u30ef\u30b7\u3099\u30e9\u30f3\u30c8\u3099"), XVL.ITALIAN.is("eSwatini")),
    /**
     * Single prefix "649" under "+1", echoed by the example's "(649)".
     */
    TC("+1", "649", "(649) 231-1234", XVL.ENGLISH.is("Turks and Caicos Islands"),
            XVL.ENGLISH_UK.is("Turks and Caicos Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05d8\u05e8\u05e7\u05e1 \u05d5\u05e7\u05d9\u05d9\u05e7\u05d5\u05e1"),
            XVL.SPANISH.is("Islas Turcas y Caicos"), XVL.GERMAN.is("Turks- und Caicosinseln"),
            XVL.CHINESE.is("\u7279\u514b\u65af\u548c\u51ef\u79d1\u65af\u7fa4\u5c9b"),
            XVL.DUTCH.is("Turks- en Caicoseilanden"), XVL.FRENCH.is("I\u0302les Turques et Cai\u0308ques"),
            XVL.RUSSIAN.is("\u0422\u0435\u0440\u043a\u0441 \u0438 \u041a\u0430\u0438\u0306\u043a\u043e\u0441"),
            XVL.JAPANESE.is("\u30bf\u30fc\u30af\u30b9\u30fb\u30ab\u30a4\u30b3\u30b9\u8af8\u5cf6"),
            XVL.ITALIAN.is("Isole Turks e Caicos")),
    /**
     * No prefix. 'T' (84) and 'D' give 127481 and 127465.
     */
    TD("+235", "63 01 23 45", XVL.ENGLISH.is("Chad"), XVL.ENGLISH_UK.is("Chad"), XVL.HEBREW.is("\u05e6'\u05d0\u05d3"),
            XVL.SPANISH.is("Chad"), XVL.GERMAN.is("Tschad"), XVL.CHINESE.is("\u4e4d\u5f97"), XVL.DUTCH.is("Tsjaad"),
            XVL.FRENCH.is("Tchad"), XVL.RUSSIAN.is("\u0427\u0430\u0434"), XVL.JAPANESE.is("\u30c1\u30e3\u30c8\u3099"),
            XVL.ITALIAN.is("Chad")),
    /**
     * Code "+33", as on FR, with no prefix and the example "123". prefixes() is null.
     */
    TF("+33", "123", XVL.ENGLISH.is("French Southern Territories"), XVL.ENGLISH_UK.is("French Southern Territories"),
            XVL.HEBREW.is("\u05d4\u05d0\u05e8\u05e6\u05d5\u05ea \u05d4\u05d3\u05e8\u05d5\u05de\u05d9\u05d5\u05ea \u05e9\u05dc \u05e6\u05e8\u05e4\u05ea"),
            XVL.SPANISH.is("Tierras Australes Francesas"),
            XVL.GERMAN.is("Franz\u00f6sische S\u00fcd- und Antarktisgebiete"),
            XVL.CHINESE.is("\u6cd5\u5c5e\u5357\u90e8\u9886\u5730"),
            XVL.DUTCH.is("Franse gebieden in de zuidelijke Indische Oceaan"),
            XVL.FRENCH.is("Terres australes et antarctiques franc\u0327aises"),
            XVL.RUSSIAN.is("\u0424\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0438\u0435 \u042e\u0436\u043d\u044b\u0435 \u0438 \u0410\u043d\u0442\u0430\u0440\u043a\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0435 \u0442\u0435\u0440\u0440\u0438\u0442\u043e\u0440\u0438\u0438"),
            XVL.JAPANESE.is("\u30d5\u30e9\u30f3\u30b9\u9818\u5357\u65b9\u5730\u57df"),
            XVL.ITALIAN.is("Territori francesi australi")),
    /**
     * No prefix argument. The flag is 127481 and 127468.
     */
    TG("+228", "90 11 23 45", XVL.ENGLISH.is("Togo"), XVL.ENGLISH_UK.is("Togo"),
            XVL.HEBREW.is("\u05d8\u05d5\u05d2\u05d5"), XVL.SPANISH.is("Togo"), XVL.GERMAN.is("Togo"),
            XVL.CHINESE.is("\u591a\u54e5"), XVL.DUTCH.is("Togo"), XVL.FRENCH.is("Togo"),
            XVL.RUSSIAN.is("\u0422\u043e\u0433\u043e"), XVL.JAPANESE.is("\u30c8\u30fc\u30b3\u3099"),
            XVL.ITALIAN.is("Togo")),
    /**
     * No prefix. The flag is 127481 then 127469.
     */
    TH("+66", "081 234 5678", XVL.ENGLISH.is("Thailand"), XVL.ENGLISH_UK.is("Thailand"),
            XVL.HEBREW.is("\u05ea\u05d0\u05d9\u05dc\u05e0\u05d3"), XVL.SPANISH.is("Tailandia"),
            XVL.GERMAN.is("Thailand"), XVL.CHINESE.is("\u6cf0\u56fd"), XVL.DUTCH.is("Thailand"),
            XVL.FRENCH.is("Thai\u0308lande"), XVL.RUSSIAN.is("\u0422\u0430\u0438\u043b\u0430\u043d\u0434"),
            XVL.JAPANESE.is("\u30bf\u30a4"), XVL.ITALIAN.is("Thailandia")),
    /**
     * No-prefix form. The flag is 127481 and 127471.
     */
    TJ("+992", "91 712 3456", XVL.ENGLISH.is("Tajikistan"), XVL.ENGLISH_UK.is("Tajikistan"),
            XVL.HEBREW.is("\u05d8\u05d2'\u05d9\u05e7\u05d9\u05e1\u05d8\u05df"), XVL.SPANISH.is("Tayikist\u00e1n"),
            XVL.GERMAN.is("Tadschikistan"), XVL.CHINESE.is("\u5854\u5409\u514b\u65af\u5766"),
            XVL.DUTCH.is("Tadzjikistan"), XVL.FRENCH.is("Tadjikistan"),
            XVL.RUSSIAN.is("\u0422\u0430\u0434\u0436\u0438\u043a\u0438\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30bf\u30b7\u3099\u30ad\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Tagikistan")),
    /**
     * No prefix, and the short four-digit example "7290". The flag is 127481 and 127472.
     */
    TK("+690", "7290", XVL.ENGLISH.is("Tokelau"), XVL.ENGLISH_UK.is("Tokelau"),
            XVL.HEBREW.is("\u05d8\u05d5\u05e7\u05dc\u05d0\u05d5"), XVL.SPANISH.is("Tokelau"), XVL.GERMAN.is("Tokelau"),
            XVL.CHINESE.is("\u6258\u514b\u52b3"), XVL.DUTCH.is("Tokelau"), XVL.FRENCH.is("Tokelau"),
            XVL.RUSSIAN.is("\u0422\u043e\u043a\u0435\u043b\u0430\u0443"), XVL.JAPANESE.is("\u30c8\u30b1\u30e9\u30a6"),
            XVL.ITALIAN.is("Tokelau")),
    /**
     * No prefix argument. The flag is 127481 then 127473.
     */
    TL("+670", "7721 2345", XVL.ENGLISH.is("East Timor"), XVL.ENGLISH_UK.is("East Timor"),
            XVL.HEBREW.is("\u05de\u05d6\u05e8\u05d7 \u05d8\u05d9\u05de\u05d5\u05e8"), XVL.SPANISH.is("Timor Oriental"),
            XVL.GERMAN.is("Osttimor"), XVL.CHINESE.is("\u4e1c\u5e1d\u6c76"), XVL.DUTCH.is("Oost-Timor"),
            XVL.FRENCH.is("Timor oriental"),
            XVL.RUSSIAN.is("\u0412\u043e\u0441\u0442\u043e\u0447\u043d\u044b\u0438\u0306 \u0422\u0438\u043c\u043e\u0440"),
            XVL.JAPANESE.is("\u6771\u30c6\u30a3\u30e2\u30fc\u30eb"), XVL.ITALIAN.is("Timor Est")),
    /**
     * No prefix. The flag is 127481 and 127474.
     */
    TM("+993", "8 66 123456", XVL.ENGLISH.is("Turkmenistan"), XVL.ENGLISH_UK.is("Turkmenistan"),
            XVL.HEBREW.is("\u05d8\u05d5\u05e8\u05e7\u05de\u05e0\u05d9\u05e1\u05d8\u05df"),
            XVL.SPANISH.is("Turkmenist\u00e1n"), XVL.GERMAN.is("Turkmenistan"),
            XVL.CHINESE.is("\u571f\u5e93\u66fc\u65af\u5766"), XVL.DUTCH.is("Turkmenistan"),
            XVL.FRENCH.is("Turkme\u0301nistan"),
            XVL.RUSSIAN.is("\u0422\u0443\u0440\u043a\u043c\u0435\u043d\u0438\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30c8\u30eb\u30af\u30e1\u30cb\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Turkmenistan")),
    /**
     * No prefix argument. The flag is 127481 and 127475.
     */
    TN("+216", "20 123 456", XVL.ENGLISH.is("Tunisia"), XVL.ENGLISH_UK.is("Tunisia"),
            XVL.HEBREW.is("\u05ea\u05d5\u05e0\u05d9\u05e1\u05d9\u05d4"), XVL.SPANISH.is("T\u00fanez"),
            XVL.GERMAN.is("Tunesien"), XVL.CHINESE.is("\u7a81\u5c3c\u65af"), XVL.DUTCH.is("Tunesie\u0308"),
            XVL.FRENCH.is("Tunisie"), XVL.RUSSIAN.is("\u0422\u0443\u043d\u0438\u0441"),
            XVL.JAPANESE.is("\u30c1\u30e5\u30cb\u30b7\u3099\u30a2"), XVL.ITALIAN.is("Tunisia")),
    /**
     * No prefix. The flag is 127481 then 127476.
     */
    TO("+676", "771 5123", XVL.ENGLISH.is("Tonga"), XVL.ENGLISH_UK.is("Tonga"),
            XVL.HEBREW.is("\u05d8\u05d5\u05e0\u05d2\u05d4"), XVL.SPANISH.is("Tonga"), XVL.GERMAN.is("Tonga"),
            XVL.CHINESE.is("\u6c64\u52a0"), XVL.DUTCH.is("Tonga"), XVL.FRENCH.is("Tonga"),
            XVL.RUSSIAN.is("\u0422\u043e\u043d\u0433\u0430"), XVL.JAPANESE.is("\u30c8\u30f3\u30ab\u3099"),
            XVL.ITALIAN.is("Tonga")),
    /**
     * No-prefix form. The flag is 127481 and 127479.
     */
    TR("+90", "0501 234 56 78", XVL.ENGLISH.is("Turkey"), XVL.ENGLISH_UK.is("Turkey"),
            XVL.HEBREW.is("\u05d8\u05d5\u05e8\u05e7\u05d9\u05d4"), XVL.SPANISH.is("Turqu\u00eda"),
            XVL.GERMAN.is("T\u00fcrkei"), XVL.CHINESE.is("\u571f\u8033\u5176"), XVL.DUTCH.is("Turkije"),
            XVL.FRENCH.is("Turquie"), XVL.RUSSIAN.is("\u0422\u0443\u0440\u0446\u0438\u044f"),
            XVL.JAPANESE.is("\u30c8\u30eb\u30b3"), XVL.ITALIAN.is("Turchia")),
    /**
     * Single prefix "868" under "+1", matching the example's "(868)".
     */
    TT("+1", "868", "(868) 291-1234", XVL.ENGLISH.is("Trinidad and Tobago"), XVL.ENGLISH_UK.is("Trinidad and Tobago"),
            XVL.HEBREW.is("\u05d8\u05e8\u05d9\u05e0\u05d9\u05d3\u05d3 \u05d5\u05d8\u05d5\u05d1\u05d2\u05d5"),
            XVL.SPANISH.is("Trinidad y Tobago"), XVL.GERMAN.is("Trinidad und Tobago"),
            XVL.CHINESE.is("\u7279\u7acb\u5c3c\u8fbe\u548c\u591a\u5df4\u54e5"), XVL.DUTCH.is("Trinidad en Tobago"),
            XVL.FRENCH.is("Trinite\u0301-et-Tobago"),
            XVL.RUSSIAN.is("\u0422\u0440\u0438\u043d\u0438\u0434\u0430\u0434 \u0438 \u0422\u043e\u0431\u0430\u0433\u043e"),
            XVL.JAPANESE.is("\u30c8\u30ea\u30cb\u30bf\u3099\u30fc\u30c8\u3099\u30fb\u30c8\u30cf\u3099\u30b3\u3099"),
            XVL.ITALIAN.is("Trinidad e Tobago")),
    /**
     * No prefix. The flag is 127481 and 127483.
     */
    TV("+688", "90 1234", XVL.ENGLISH.is("Tuvalu"), XVL.ENGLISH_UK.is("Tuvalu"),
            XVL.HEBREW.is("\u05d8\u05d5\u05d1\u05d0\u05dc\u05d5"), XVL.SPANISH.is("Tuvalu"), XVL.GERMAN.is("Tuvalu"),
            XVL.CHINESE.is("\u56fe\u74e6\u5362"), XVL.DUTCH.is("Tuvalu"), XVL.FRENCH.is("Tuvalu"),
            XVL.RUSSIAN.is("\u0422\u0443\u0432\u0430\u043b\u0443"), XVL.JAPANESE.is("\u30c4\u30cf\u3099\u30eb"),
            XVL.ITALIAN.is("Tuvalu")),
    /**
     * No prefix argument. The flag is 127481 then 127484.
     */
    TW("+886", "0912 345 678", XVL.ENGLISH.is("Taiwan"), XVL.ENGLISH_UK.is("Taiwan"),
            XVL.HEBREW.is("\u05d8\u05d9\u05d9\u05d5\u05d5\u05d0\u05df"), XVL.SPANISH.is("Taiw\u00e1n"),
            XVL.GERMAN.is("Taiwan"), XVL.CHINESE.is("\u53f0\u6e7e"), XVL.DUTCH.is("Taiwan"),
            XVL.FRENCH.is("Tai\u0308wan"), XVL.RUSSIAN.is("\u0422\u0430\u0438\u0306\u0432\u0430\u043d\u044c"),
            XVL.JAPANESE.is("\u53f0\u6e7e"), XVL.ITALIAN.is("Taiwan")),
    /**
     * No prefix. The flag is 127481 and 127487.
     */
    TZ("+255", "0621 234 567", XVL.ENGLISH.is("Tanzania"), XVL.ENGLISH_UK.is("Tanzania"),
            XVL.HEBREW.is("\u05d8\u05e0\u05d6\u05e0\u05d9\u05d4"), XVL.SPANISH.is("Tanzania"),
            XVL.GERMAN.is("Tansania"), XVL.CHINESE.is("\u5766\u6851\u5c3c\u4e9a"), XVL.DUTCH.is("Tanzania"),
            XVL.FRENCH.is("Tanzanie"), XVL.RUSSIAN.is("\u0422\u0430\u043d\u0437\u0430\u043d\u0438\u044f"),
            XVL.JAPANESE.is("\u30bf\u30f3\u30b5\u3099\u30cb\u30a2"), XVL.ITALIAN.is("Tanzania")),
    /**
     * First 'U' constant, without prefixes. 'U' (85) and 'A' give 127482 and 127462.
     */
    UA("+380", "050 123 4567", XVL.ENGLISH.is("Ukraine"), XVL.ENGLISH_UK.is("Ukraine"),
            XVL.HEBREW.is("\u05d0\u05d5\u05e7\u05e8\u05d0\u05d9\u05e0\u05d4"), XVL.SPANISH.is("Ucrania"),
            XVL.GERMAN.is("Ukraine"), XVL.CHINESE.is("\u4e4c\u514b\u5170"), XVL.DUTCH.is("Oekrai\u0308ne"),
            XVL.FRENCH.is("Ukraine"), XVL.RUSSIAN.is("\u0423\u043a\u0440\u0430\u0438\u043d\u0430"),
            XVL.JAPANESE.is("\u30a6\u30af\u30e9\u30a4\u30ca"), XVL.ITALIAN.is("Ucraina")),
    /**
     * No prefix argument. The flag is 127482 and 127468.
     */
    UG("+256", "0712 345678", XVL.ENGLISH.is("Uganda"), XVL.ENGLISH_UK.is("Uganda"),
            XVL.HEBREW.is("\u05d0\u05d5\u05d2\u05e0\u05d3\u05d4"), XVL.SPANISH.is("Uganda"), XVL.GERMAN.is("Uganda"),
            XVL.CHINESE.is("\u4e4c\u5e72\u8fbe"), XVL.DUTCH.is("Oeganda"), XVL.FRENCH.is("Ouganda"),
            XVL.RUSSIAN.is("\u0423\u0433\u0430\u043d\u0434\u0430"),
            XVL.JAPANESE.is("\u30a6\u30ab\u3099\u30f3\u30bf\u3099"), XVL.ITALIAN.is("Uganda")),
    /**
     * Single prefix "370" under "+246", shared with IO, which has no prefix. The example is just
     * "123".
     */
    UM("+246", "370", "123", XVL.ENGLISH.is("United States Minor Outlying Islands"),
            XVL.ENGLISH_UK.is("United States Minor Outlying Islands"),
            XVL.HEBREW.is("\u05d4\u05d0\u05d9\u05d9\u05dd \u05d4\u05e7\u05d8\u05e0\u05d9\u05dd \u05e9\u05dc \u05d0\u05e8\u05e6\u05d5\u05ea \u05d4\u05d1\u05e8\u05d9\u05ea"),
            XVL.SPANISH.is("Islas Ultramarinas Menores de EE.UU."),
            XVL.GERMAN.is("Kleinere Amerikanische \u00dcberseeinseln"),
            XVL.CHINESE.is("\u7f8e\u56fd\u672c\u571f\u5916\u5c0f\u5c9b\u5c7f"),
            XVL.DUTCH.is("Kleine afgelegen eilanden van de Verenigde Staten"),
            XVL.FRENCH.is("I\u0302les mineures e\u0301loigne\u0301es des E\u0301tats-Unis"),
            XVL.RUSSIAN.is("\u0412\u043d\u0435\u0448\u043d\u0438\u0435 \u043c\u0430\u043b\u044b\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430 \u0421\u0428\u0410"),
            XVL.JAPANESE.is("\u30a2\u30e1\u30ea\u30ab\u5408\u8846\u56fd\u6e96\u62e0\u5cf6\u5dbc\u5730\u57df"),
            XVL.ITALIAN.is("Isole minori esterne degli Stati Uniti d'America")),
    /**
     * The only constant here that passes a spellings list, so it resolves straight to the
     * four-argument constructor, and getSpellings() returns that immutable singleton list. With no
     * prefix argument, prefixes() is null even though other "+1" constants carry area lists.
     */
    US("+1", "(201) 555-0123", Collections.singletonList(CountryNames.UNITED_STATES), XVL.ENGLISH.is("USA"),
            XVL.ENGLISH_UK.is("USA"), XVL.HEBREW.is("\u05d0\u05e8\u05e6\u05d5\u05ea \u05d4\u05d1\u05e8\u05d9\u05ea"),
            XVL.SPANISH.is("EE. UU."), XVL.GERMAN.is("USA"), XVL.CHINESE.is("\u7f8e\u56fd"),
            XVL.DUTCH.is("Verenigde Staten"), XVL.FRENCH.is("E\u0301tats-Unis"), XVL.RUSSIAN.is("\u0421\u0428\u0410"),
            XVL.JAPANESE.is("\u30a2\u30e1\u30ea\u30ab\u5408\u8846\u56fd"), XVL.ITALIAN.is("USA")),
    /**
     * No prefix. The flag is 127482 and 127486.
     */
    UY("+598", "094 231 234", XVL.ENGLISH.is("Uruguay"), XVL.ENGLISH_UK.is("Uruguay"),
            XVL.HEBREW.is("\u05d0\u05d5\u05e8\u05d5\u05d2\u05d5\u05d5\u05d0\u05d9"), XVL.SPANISH.is("Uruguay"),
            XVL.GERMAN.is("Uruguay"), XVL.CHINESE.is("\u4e4c\u62c9\u572d"), XVL.DUTCH.is("Uruguay"),
            XVL.FRENCH.is("Uruguay"), XVL.RUSSIAN.is("\u0423\u0440\u0443\u0433\u0432\u0430\u0438\u0306"),
            XVL.JAPANESE.is("\u30a6\u30eb\u30af\u3099\u30a2\u30a4"), XVL.ITALIAN.is("Uruguay")),
    /**
     * No prefix argument. The flag is 127482 then 127487.
     */
    UZ("+998", "8 91 234 56 78", XVL.ENGLISH.is("Uzbekistan"), XVL.ENGLISH_UK.is("Uzbekistan"),
            XVL.HEBREW.is("\u05d0\u05d5\u05d6\u05d1\u05e7\u05d9\u05e1\u05d8\u05df"), XVL.SPANISH.is("Uzbekist\u00e1n"),
            XVL.GERMAN.is("Usbekistan"), XVL.CHINESE.is("\u4e4c\u5179\u522b\u514b\u65af\u5766"),
            XVL.DUTCH.is("Oezbekistan"), XVL.FRENCH.is("Ouzbe\u0301kistan"),
            XVL.RUSSIAN.is("\u0423\u0437\u0431\u0435\u043a\u0438\u0441\u0442\u0430\u043d"),
            XVL.JAPANESE.is("\u30a6\u30b9\u3099\u30d8\u3099\u30ad\u30b9\u30bf\u30f3"), XVL.ITALIAN.is("Uzbekistan")),
    /**
     * Code "+379", with the same example as IT. 'V' (86) and 'A' give 127483 and 127462.
     */
    VA("+379", "312 345 6789", XVL.ENGLISH.is("Vatican"), XVL.ENGLISH_UK.is("Vatican"),
            XVL.HEBREW.is("\u05e7\u05e8\u05d9\u05d9\u05ea \u05d4\u05d5\u05d5\u05ea\u05d9\u05e7\u05df"),
            XVL.SPANISH.is("Vaticano"), XVL.GERMAN.is("Vatikanstadt"), XVL.CHINESE.is("\u68b5\u8482\u5188"),
            XVL.DUTCH.is("Vaticaanstad"), XVL.FRENCH.is("Vatican"),
            XVL.RUSSIAN.is("\u0412\u0430\u0442\u0438\u043a\u0430\u043d"),
            XVL.JAPANESE.is("\u30cf\u3099\u30c1\u30ab\u30f3"), XVL.ITALIAN.is("Vaticano")),
    /**
     * Single prefix "784" under "+1", echoed by the example's "(784)".
     */
    VC("+1", "784", "(784) 430-1234", XVL.ENGLISH.is("Saint Vincent and the Grenadines"),
            XVL.ENGLISH_UK.is("Saint Vincent and the Grenadines"),
            XVL.HEBREW.is("\u05e1\u05e0\u05d8 \u05d5\u05d9\u05e0\u05e1\u05e0\u05d8 \u05d5\u05d4\u05d2\u05e8\u05e0\u05d3\u05d9\u05e0\u05d9\u05dd"),
            XVL.SPANISH.is("San Vicente y las Granadinas"), XVL.GERMAN.is("St. Vincent und die Grenadinen"),
            XVL.CHINESE.is("\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af"),
            XVL.DUTCH.is("Saint Vincent en de Grenadines"), XVL.FRENCH.is("Saint-Vincent-et-les-Grenadines"),
            XVL.RUSSIAN.is("\u0421\u0435\u043d\u0442-\u0412\u0438\u043d\u0441\u0435\u043d\u0442 \u0438 \u0413\u0440\u0435\u043d\u0430\u0434\u0438\u043d\u044b"),
            XVL.JAPANESE.is("\u30bb\u30f3\u30c8\u30d2\u3099\u30f3\u30bb\u30f3\u30c8\u304a\u3088\u3072\u3099\u30af\u3099\u30ec\u30ca\u30c6\u3099\u30a3\u30fc\u30f3\u8af8\u5cf6"),
            XVL.ITALIAN.is("Saint Vincent e Grenadine")),
    /**
     * No prefix. The flag is 127483 and 127466.
     */
    VE("+58", "0412-1234567", XVL.ENGLISH.is("Venezuela"), XVL.ENGLISH_UK.is("Venezuela"),
            XVL.HEBREW.is("\u05d5\u05e0\u05e6\u05d5\u05d0\u05dc\u05d4"), XVL.SPANISH.is("Venezuela"),
            XVL.GERMAN.is("Venezuela"), XVL.CHINESE.is("\u59d4\u5185\u745e\u62c9"), XVL.DUTCH.is("Venezuela"),
            XVL.FRENCH.is("Venezuela"), XVL.RUSSIAN.is("\u0412\u0435\u043d\u0435\u0441\u0443\u044d\u043b\u0430"),
            XVL.JAPANESE.is("\u30d8\u3099\u30cd\u30b9\u3099\u30a8\u30e9"), XVL.ITALIAN.is("Venezuela")),
    /**
     * Single prefix "284" under "+1", matching the example's "(284)".
     */
    VG("+1", "284", "(284) 300-1234", XVL.ENGLISH.is("British Virgin Islands"),
            XVL.ENGLISH_UK.is("British Virgin Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05d4\u05d1\u05ea\u05d5\u05dc\u05d4 \u05d4\u05d1\u05e8\u05d9\u05d8\u05d9\u05d9\u05dd"),
            XVL.SPANISH.is("Islas V\u00edrgenes Brit\u00e1nicas"), XVL.GERMAN.is("Britische Jungferninseln"),
            XVL.CHINESE.is("\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b"), XVL.DUTCH.is("Britse Maagdeneilanden"),
            XVL.FRENCH.is("I\u0302les Vierges britanniques"),
            XVL.RUSSIAN.is("\u0411\u0440\u0438\u0442\u0430\u043d\u0441\u043a\u0438\u0435 \u0412\u0438\u0440\u0433\u0438\u043d\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            XVL.JAPANESE.is("\u30a4\u30ad\u3099\u30ea\u30b9\u9818\u30a6\u3099\u30a1\u30fc\u30b7\u3099\u30f3\u8af8\u5cf6"),
            XVL.ITALIAN.is("Isole Vergini Britanniche")),
    /**
     * Single prefix "340" under "+1". The example begins with "(340)".
     */
    VI("+1", "340", "(340) 642-1234", XVL.ENGLISH.is("US Virgin Islands"), XVL.ENGLISH_UK.is("US Virgin Islands"),
            XVL.HEBREW.is("\u05d0\u05d9\u05d9 \u05d4\u05d1\u05ea\u05d5\u05dc\u05d4 \u05e9\u05dc \u05d0\u05e8\u05e6\u05d5\u05ea \u05d4\u05d1\u05e8\u05d9\u05ea"),
            XVL.SPANISH.is("Islas V\u00edrgenes Americanas"), XVL.GERMAN.is("Amerikanische Jungferninseln"),
            XVL.CHINESE.is("\u7f8e\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b"), XVL.DUTCH.is("Amerikaanse Maagdeneilanden"),
            XVL.FRENCH.is("Iles Vierges des E\u0301tats-Unis"),
            XVL.RUSSIAN.is("\u0412\u0438\u0440\u0433\u0438\u043d\u0441\u043a\u0438\u0435 \u043e\u0441\u0442\u0440\u043e\u0432\u0430 \u0421\u0428\u0410"),
            XVL.JAPANESE.is("\u30a2\u30e1\u30ea\u30ab\u9818\u30a6\u3099\u30a1\u30fc\u30b7\u3099\u30f3\u8af8\u5cf6"),
            XVL.ITALIAN.is("Isole Vergini americane")),
    /**
     * No prefix. The flag is 127483 and 127475.
     */
    VN("+84", "0912 345 678", XVL.ENGLISH.is("Vietnam"), XVL.ENGLISH_UK.is("Vietnam"),
            XVL.HEBREW.is("\u05d5\u05d9\u05d9\u05d8\u05e0\u05d0\u05dd"), XVL.SPANISH.is("Vietnam"),
            XVL.GERMAN.is("Vietnam"), XVL.CHINESE.is("\u8d8a\u5357"), XVL.DUTCH.is("Vietnam"), XVL.FRENCH.is("Vietnam"),
            XVL.RUSSIAN.is("\u0412\u044c\u0435\u0442\u043d\u0430\u043c"),
            XVL.JAPANESE.is("\u30d8\u3099\u30c8\u30ca\u30e0"), XVL.ITALIAN.is("Vietnam")),
    /**
     * No prefix argument. The flag is 127483 then 127482.
     */
    VU("+678", "591 2345", XVL.ENGLISH.is("Vanuatu"), XVL.ENGLISH_UK.is("Vanuatu"),
            XVL.HEBREW.is("\u05d5\u05e0\u05d5\u05d0\u05d8\u05d5"), XVL.SPANISH.is("Vanuatu"), XVL.GERMAN.is("Vanuatu"),
            XVL.CHINESE.is("\u74e6\u52aa\u963f\u56fe"), XVL.DUTCH.is("Vanuatu"), XVL.FRENCH.is("Vanuatu"),
            XVL.RUSSIAN.is("\u0412\u0430\u043d\u0443\u0430\u0442\u0443"),
            XVL.JAPANESE.is("\u30cf\u3099\u30cc\u30a2\u30c4"), XVL.ITALIAN.is("Vanuatu")),
    /**
     * First 'W' constant, without prefixes. 'W' (87) and 'F' give 127484 and 127467.
     */
    WF("+681", "82 12 34", XVL.ENGLISH.is("Wallis and Futuna"), XVL.ENGLISH_UK.is("Wallis and Futuna"),
            XVL.HEBREW.is("\u05d5\u05d0\u05dc\u05d9\u05e1 \u05d5\u05e4\u05d5\u05d8\u05d5\u05e0\u05d4"),
            XVL.SPANISH.is("Wallis y Futuna"), XVL.GERMAN.is("Wallis und Futuna"),
            XVL.CHINESE.is("\u74e6\u5229\u65af\u548c\u5bcc\u56fe\u7eb3\u7fa4\u5c9b"), XVL.DUTCH.is("Wallis en Futuna"),
            XVL.FRENCH.is("Wallis-et-Futuna"),
            XVL.RUSSIAN.is("\u0423\u043e\u043b\u043b\u0438\u0441 \u0438 \u0424\u0443\u0442\u0443\u043d\u0430"),
            XVL.JAPANESE.is("\u30a6\u30a9\u30ea\u30b9\u30fb\u30d5\u30c4\u30ca"), XVL.ITALIAN.is("Wallis e Futuna")),
    /**
     * No prefix. The flag is 127484 and 127480.
     */
    WS("+685", "72 12345", XVL.ENGLISH.is("Samoa"), XVL.ENGLISH_UK.is("Samoa"),
            XVL.HEBREW.is("\u05e1\u05de\u05d5\u05d0\u05d4"), XVL.SPANISH.is("Samoa"), XVL.GERMAN.is("Samoa"),
            XVL.CHINESE.is("\u8428\u6469\u4e9a"), XVL.DUTCH.is("Samoa"), XVL.FRENCH.is("Samoa"),
            XVL.RUSSIAN.is("\u0421\u0430\u043c\u043e\u0430"), XVL.JAPANESE.is("\u30b5\u30e2\u30a2"),
            XVL.ITALIAN.is("Samoa")),
    /**
     * No prefix argument. 'Y' (89) and 'E' give 127486 and 127466.
     */
    YE("+967", "0712 345 678", XVL.ENGLISH.is("Yemen"), XVL.ENGLISH_UK.is("Yemen"),
            XVL.HEBREW.is("\u05ea\u05d9\u05de\u05df"), XVL.SPANISH.is("Yemen"), XVL.GERMAN.is("Jemen"),
            XVL.CHINESE.is("\u4e5f\u95e8"), XVL.DUTCH.is("Jemen"), XVL.FRENCH.is("Ye\u0301men"),
            XVL.RUSSIAN.is("\u0418\u0306\u0435\u043c\u0435\u043d"), XVL.JAPANESE.is("\u30a4\u30a8\u30e1\u30f3"),
            XVL.ITALIAN.is("Yemen")),
    /**
     * Array {"269", "639"} under "+262", shared with RE. The example "0639 01 23 45" uses the
     * second entry after its leading 0.
     */
    YT("+262", new String[]{"269", "639"}, "0639 01 23 45", XVL.ENGLISH.is("Mayotte"), XVL.ENGLISH_UK.is("Mayotte"),
            XVL.HEBREW.is("\u05de\u05d9\u05d5\u05d8"), XVL.SPANISH.is("Mayotte"), XVL.GERMAN.is("Mayotte"),
            XVL.CHINESE.is("\u9a6c\u7ea6\u7279\u5c9b"), XVL.DUTCH.is("Mayotte"), XVL.FRENCH.is("Mayotte"),
            XVL.RUSSIAN.is("\u041c\u0430\u0438\u0306\u043e\u0442\u0442\u0430"),
            XVL.JAPANESE.is("\u30de\u30e8\u30c3\u30c8"), XVL.ITALIAN.is("Mayotte")),
    /**
     * No prefix. 'Z' (90) and 'A' give 127487 and 127462.
     */
    ZA("+27", "071 123 4567", XVL.ENGLISH.is("South Africa"), XVL.ENGLISH_UK.is("South Africa"),
            XVL.HEBREW.is("\u05d3\u05e8\u05d5\u05dd \u05d0\u05e4\u05e8\u05d9\u05e7\u05d4"),
            XVL.SPANISH.is("Sud\u00e1frica"), XVL.GERMAN.is("S\u00fcdafrika"), XVL.CHINESE.is("\u5357\u975e"),
            XVL.DUTCH.is("Zuid-Afrika"), XVL.FRENCH.is("Afrique du Sud"), XVL.RUSSIAN.is("\u042e\u0410\u0420"),
            XVL.JAPANESE.is("\u5357\u30a2\u30d5\u30ea\u30ab"), XVL.ITALIAN.is("Sudafrica")),
    /**
     * No prefix argument. The flag is 127487 and 127474.
     */
    ZM("+260", "095 5123456", XVL.ENGLISH.is("Zambia"), XVL.ENGLISH_UK.is("Zambia"),
            XVL.HEBREW.is("\u05d6\u05de\u05d1\u05d9\u05d4"), XVL.SPANISH.is("Zambia"), XVL.GERMAN.is("Sambia"),
            XVL.CHINESE.is("\u8d5e\u6bd4\u4e9a"), XVL.DUTCH.is("Zambia"), XVL.FRENCH.is("Zambie"),
            XVL.RUSSIAN.is("\u0417\u0430\u043c\u0431\u0438\u044f"),
            XVL.JAPANESE.is("\u30b5\u3099\u30f3\u30d2\u3099\u30a2"), XVL.ITALIAN.is("Zambia")),
    /**
     * No prefix. The flag is 127487 then 127484.
     */
    ZW("+263", "071 234 5678", XVL.ENGLISH.is("Zimbabwe"), XVL.ENGLISH_UK.is("Zimbabwe"),
            XVL.HEBREW.is("\u05d6\u05d9\u05de\u05d1\u05d1\u05d5\u05d0\u05d4"), XVL.SPANISH.is("Zimbabue"),
            XVL.GERMAN.is("Simbabwe"), XVL.CHINESE.is("\u6d25\u5df4\u5e03\u97e6"), XVL.DUTCH.is("Zimbabwe"),
            XVL.FRENCH.is("Zimbabwe"), XVL.RUSSIAN.is("\u0417\u0438\u043c\u0431\u0430\u0431\u0432\u0435"),
            XVL.JAPANESE.is("\u30b7\u3099\u30f3\u30cf\u3099\u30d5\u3099\u30a8"), XVL.ITALIAN.is("Zimbabwe")),
    /**
     * Declared after ZW, so XK has the highest ordinal and values() lists it last. of("XK")
     * therefore compares against every other name first, and getSortedCountries() places it by
     * local() text, not by this position. The flag is 127485 and 127472.
     */
    XK("+383", "043 201 234", XVL.ENGLISH.is("Kosovo"), XVL.ENGLISH_UK.is("Kosovo"),
            XVL.HEBREW.is("\u05e7\u05d5\u05e1\u05d5\u05d1\u05d5"), XVL.SPANISH.is("Kosovo"), XVL.GERMAN.is("Kosovo"),
            XVL.CHINESE.is("\u79d1\u7d22\u6c83"), XVL.DUTCH.is("Kosovo"), XVL.FRENCH.is("Kosovo"),
            XVL.RUSSIAN.is("\u041a\u043e\u0441\u043e\u0432\u043e"), XVL.JAPANESE.is("\u30b3\u30bd\u30db\u3099"),
            XVL.ITALIAN.is("Kosovo")),
    /**
     * The lone semicolon closes the constant list. It is required because fields and methods
     * follow, and it lets the final constant keep its trailing comma.
     */
    ;

    /**
     * Several constants hold the same value here, for example "+1", "+44" or "+590", so it is not
     * a unique key. Use name() or of() when one constant must be identified.
     */
    private final String code;
    /**
     * Public as well as exposed through example(), so callers may read it either way. Being final,
     * it cannot be reassigned after construction.
     */
    public final String example;
    /**
     * Empty for every constant built through the three-argument path, because that constructor
     * passes Collections.emptyList(). US holds a one-element list.
     */
    private final List<Language.Dictionary> spellings;
    /**
     * Not final because only the two prefix constructors assign it, after their this(...) call,
     * while the four-argument constructor leaves it untouched; a final field would not compile
     * with this chaining. Constants built without a prefix keep null here.
     */
    private List<String> prefixes;
    /**
     * Lazy cache for getSortedCountries(). It is null until the first call and then holds the same
     * list for the life of the class.
     */
    private static List<Countries> sortedCountries;

    /**
     * Wraps one prefix into a one-element array and delegates, so AG's "268" ends up as a list of
     * size one. A null prefix would still give a list holding a single null.
     */
    Countries(String code, String prefix, String example, Language.Idiom... idioms) {
        this(code, new String[]{prefix}, example, idioms);
    }

    /**
     * Delegates to the three-argument constructor first, because a this(...) call must be the
     * first statement. As a result, prefixes is set only after idioms, code, example and spellings
     * are in place.
     */
    Countries(String code, String[] prefixes, String example, Language.Idiom... idioms) {
        this(code, example, idioms);
        // Arrays.asList returns a fixed-size view over the given array. add or remove on
        // prefixes() throws UnsupportedOperationException, while set() writes through to the array
        // literal.
        this.prefixes = Arrays.asList(prefixes);
    }

    /**
     * Used directly by constants with no prefix and indirectly by both prefix constructors. It
     * supplies the immutable empty spellings list.
     */
    Countries(String code, String example, Language.Idiom... idioms) {
        this(code, example, Collections.emptyList(), idioms);
    }

    /**
     * The only constructor that assigns fields, and every other one ends up here. Idioms go to
     * setIdioms first, before code, example and spellings are set, so anything setIdioms reaches
     * on this instance still sees those fields as null.
     */
    Countries(String code, String example, List<Language.Dictionary> spellings, Language.Idiom... idioms) {
        setIdioms(idioms);
        this.code = code;
        this.example = example;
        // The list is stored as given, not copied. US passes an immutable singleton list, and all
        // the others get the shared empty list.
        this.spellings = spellings;
    }

    /**
     * Returns the shared code string, so equal results from two constants do not mean they are the
     * same constant.
     */
    public String code() {
        return code;
    }

    /**
     * Returns null for constants created without prefix arguments, such as AD or US, so callers
     * must check for null before iterating. For BL it returns ["6901", "6908"].
     */
    public List<String> prefixes() {
        return prefixes;
    }

    /**
     * Same value as the public example field, so callers may use either.
     */
    public String example() {
        return example;
    }

    /**
     * Returns the stored list itself. For US that is the singleton list and for all others the
     * empty list, and neither accepts additions.
     */
    public List<Language.Dictionary> getSpellings() {
        return spellings;
    }

    // Maps the two-letter code onto Unicode regional indicator symbols
    public String flag() {
        // Each letter of the name is shifted into the regional indicator range, since 127397 is
        // 127462 (U+1F1E6) minus 'A' (65). For DE, 'D' (68) becomes 127465 and 'E' (69) becomes
        // 127466. appendCodePoint is needed because these values lie above U+FFFF, so each takes a
        // surrogate pair and the resulting String has length() 4.
        return new StringBuilder()
                .appendCodePoint(name().charAt(0) + 127397)
                .appendCodePoint(name().charAt(1) + 127397)
                .toString();
    }

    /**
     * Builds the sorted list on the first call and returns the cached instance after that. The
     * order is fixed at that first call, so if local() later returns different text the list is
     * not re-sorted.
     */
    public static List<Countries> getSortedCountries() {
        if (sortedCountries == null) {
            sortedCountries = new ArrayList<>();
            // values() returns a fresh array of the constants in declaration order. Copying it
            // into an ArrayList gives a list that Collections.sort can reorder.
            sortedCountries.addAll(Arrays.asList(values()));
            // Orders by each constant's local() text, ignoring case. Collections.sort is stable,
            // so two constants whose local() strings compare equal keep their declaration order.
            Collections.sort(sortedCountries, (first, second) -> first.local().compareToIgnoreCase(second.local()));
        }
        // Every caller receives this one mutable list, so any caller that sorts or edits it
        // changes what later callers see.
        return sortedCountries;
    }

    /**
     * Exact, case-sensitive match on the constant name: of("DE") returns DE, while of("de") or
     * of("Germany") returns null. A null argument also returns null because name().equals(null) is
     * false, and unlike valueOf, this never throws for an unknown name.
     */
    public static Countries of(String s) {
        // Linear scan in declaration order, so AD is checked first and XK, declared last, is
        // checked last.
        for (Countries countries : values()) {
            if (countries.name().equals(s)) {
                return countries;
            }
        }
        // Reached when no name matched, so callers must handle a null result.
        return null;
    }

}
