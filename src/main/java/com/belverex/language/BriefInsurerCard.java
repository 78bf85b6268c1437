/*
 * Localized texts for the brief company card title and its company and package labels. Each of the
 * three constants registers the same ten languages through setIdioms.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum BriefInsurerCard implements Language.Dictionary {
    /**
     * The German entry contains a soft-hyphen escape, which marks where the long compound may
     * break and otherwise stays invisible. It remains part of the string in any comparison.
     */
    BRIEF_INSURER_CARD(XVL.ENGLISH.is("Brief Company Card"),
            XVL.ENGLISH_UK.is("Brief Company Card"),
            XVL.SPANISH.is("Tarjeta de compan\u0303i\u0301a breve"),
            XVL.GERMAN.is("Kurzversicherungs\u00adkarte"),
            XVL.CHINESE.is("公司简卡"),
            XVL.DUTCH.is("Korte bedrijfskaart"),
            XVL.FRENCH.is("Carte socie\u0301te\u0301 \u2013 re\u0301sume\u0301"),
            XVL.RUSSIAN.is("\u041a\u0440\u0430\u0442\u043a\u0430\u044f \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u0441\u0442\u0440\u0430\u0445\u043e\u0432\u043e\u0438\u0306 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438"),
            XVL.JAPANESE.is("\u7c21\u6613\u4f1a\u793e\u30ab\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Scheda Aziendale Breve")),

    /**
     * Each language phrases the company label its own way, so change the texts one language at a
     * time rather than copying one wording across.
     */
    COMPANY(XVL.ENGLISH.is("Company"),
            XVL.ENGLISH_UK.is("Company"),
            XVL.SPANISH.is("Aseguradora"),
            XVL.GERMAN.is("Unternehmen"),
            XVL.CHINESE.is("公司"),
            XVL.DUTCH.is("Bedrijf"),
            XVL.FRENCH.is("Entreprise"),
            XVL.RUSSIAN.is("Компания"),
            XVL.JAPANESE.is("\u4fdd\u967a\u4f1a\u793e"),
            XVL.ITALIAN.is("Azienda")),

    PACKAGE(XVL.ENGLISH.is("Package"),
            XVL.ENGLISH_UK.is("Package"),
            XVL.SPANISH.is("Paquete"),
            XVL.GERMAN.is("Paket"),
            XVL.CHINESE.is("套餐"),
            XVL.DUTCH.is("Pakket"),
            XVL.FRENCH.is("Forfait"),
            XVL.RUSSIAN.is("Пакет"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099"),
            XVL.ITALIAN.is("Pacchetto"));

    /**
     * Called once per constant when the enum class initializes, receiving that constant's idioms
     * as the varargs array.
     */
    BriefInsurerCard(Language.Idiom... idioms) {
        this.setIdioms(idioms);
    }
}
