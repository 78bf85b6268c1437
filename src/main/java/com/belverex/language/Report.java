/*
 * Supplies the localized labels and one message for report screens. Each constant is a key whose
 * text in eleven languages is built from XVL language constants. The shared constructor hands that
 * text to Language.Dictionary through setIdioms. Every constant lists its idioms in the same
 * order: English, UK English, Hebrew, Spanish, German, Chinese, Dutch, French, Russian, Japanese,
 * Italian. The enum keeps no state of its own.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Enums cannot extend a class, so the setIdioms method the constructor calls comes from
 * Language.Dictionary. The enum declares no fields, so adding a label only takes a new constant
 * with its idioms in the usual language order.
 */
public enum Report implements Language.Dictionary {
    REPORT_TITLE(
            XVL.ENGLISH.is("Reports"),
            XVL.ENGLISH_UK.is("Reports"),
            XVL.HEBREW.is("Reports"),
            XVL.SPANISH.is("Reportes"),
            XVL.GERMAN.is("Berichte"),
            XVL.CHINESE.is("报告"),
            XVL.DUTCH.is("Rapporten"),
            XVL.FRENCH.is("Rapports"),
            XVL.RUSSIAN.is("Отчеты"),
            XVL.JAPANESE.is("\u30ec\u30db\u309a\u30fc\u30c8"),
            XVL.ITALIAN.is("Rapporti")),
    COMPANY(
            XVL.ENGLISH.is("Company"),
            XVL.ENGLISH_UK.is("Company"),
            XVL.HEBREW.is("Company"),
            XVL.SPANISH.is("Compan\u0303i\u0301a"),
            XVL.GERMAN.is("Unternehmen"),
            XVL.CHINESE.is("公司"),
            XVL.DUTCH.is("Bedrijf"),
            XVL.FRENCH.is("Entreprise"),
            XVL.RUSSIAN.is("Компания"),
            XVL.JAPANESE.is("保険会社"),
            XVL.ITALIAN.is("Azienda")),
    REPORT_TYPE(
            XVL.ENGLISH.is("Report type"),
            XVL.ENGLISH_UK.is("Report type"),
            XVL.HEBREW.is("Report type"),
            XVL.SPANISH.is("Tipo de reporte"),
            XVL.GERMAN.is("Berichtstyp"),
            XVL.CHINESE.is("报告类型"),
            XVL.DUTCH.is("Type rapport"),
            XVL.FRENCH.is("Type de rapport"),
            XVL.RUSSIAN.is("Тип отчета"),
            XVL.JAPANESE.is("\u30ec\u30db\u309a\u30fc\u30c8\u30bf\u30a4\u30d5\u309a"),
            XVL.ITALIAN.is("Tipo di rapporto")),
    CREATE_REPORT(
            XVL.ENGLISH.is("Create report"),
            XVL.ENGLISH_UK.is("Create report"),
            XVL.HEBREW.is("Create report"),
            XVL.SPANISH.is("Crear reporte"),
            XVL.GERMAN.is("Bericht erstellen"),
            XVL.CHINESE.is("创建报告"),
            XVL.DUTCH.is("Rapport maken"),
            XVL.FRENCH.is("Cre\u0301er un rapport"),
            XVL.RUSSIAN.is("Создать отчет"),
            XVL.JAPANESE.is("\u30ec\u30db\u309a\u30fc\u30c8\u306e\u4f5c\u6210"),
            XVL.ITALIAN.is("Crea rapporto")),
    /**
     * The Russian idiom is written entirely as escapes, while the other Russian entries in this
     * enum are literal Cyrillic. Both forms are valid Java source and may be mixed freely.
     */
    REPORT_PERIOD(
            XVL.ENGLISH.is("Report period"),
            XVL.ENGLISH_UK.is("Report period"),
            XVL.HEBREW.is("Report period"),
            XVL.SPANISH.is("Periodo de reporte"),
            XVL.GERMAN.is("Zeitraum des Berichts"),
            XVL.CHINESE.is("报告周期"),
            XVL.DUTCH.is("Rapportageperiode"),
            XVL.FRENCH.is("Pe\u0301riode du rapport"),
            XVL.RUSSIAN.is("\u041e\u0442\u0447\u0435\u0442\u043d\u044b\u0438\u0306 \u043f\u0435\u0440\u0438\u043e\u0434"),
            XVL.JAPANESE.is("\u30ec\u30db\u309a\u30fc\u30c8\u671f\u9593"),
            XVL.ITALIAN.is("Periodo del rapporto")),
    /**
     * This is a full sentence rather than a short label, so each language carries its own wording
     * and punctuation instead of following one pattern.
     */
    NO_AVAILABLE_REPORTS(
            XVL.ENGLISH.is("There is no available reports"),
            XVL.ENGLISH_UK.is("There is no available reports"),
            XVL.HEBREW.is("There is no available reports"),
            XVL.SPANISH.is("No hay reportes disponibles"),
            XVL.GERMAN.is("Es stehen keine Berichte zur Verfu\u0308gung"),
            XVL.CHINESE.is("没有可用的报告"),
            XVL.DUTCH.is("Er zijn geen rapporten beschikbaar"),
            XVL.FRENCH.is("Il n\u2019y a pas de rapports disponibles."),
            XVL.RUSSIAN.is("Нет доступных отчетов"),
            XVL.JAPANESE.is("\u5229\u7528\u3066\u3099\u304d\u308b\u30ec\u30db\u309a\u30fc\u30c8\u306f\u3042\u308a\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Non ci sono rapporti disponibili")),
    /**
     * Six idioms (English, UK English, Hebrew, German, Dutch and Japanese) repeat the same English
     * text unchanged. The other languages translate part of it.
     */
    TABLEAU_EMBEDDED_TITLE(
            XVL.ENGLISH.is("Tableau Embedded"),
            XVL.ENGLISH_UK.is("Tableau Embedded"),
            XVL.HEBREW.is("Tableau Embedded"),
            XVL.SPANISH.is("Tableau integrado"),
            XVL.GERMAN.is("Tableau Embedded"),
            XVL.CHINESE.is("嵌入式画面"),
            XVL.DUTCH.is("Tableau Embedded"),
            XVL.FRENCH.is("Tableau inte\u0301gre\u0301"),
            XVL.RUSSIAN.is("Встроенное табло"),
            XVL.JAPANESE.is("Tableau Embedded"),
            XVL.ITALIAN.is("Tableau incorporato")),
    /**
     * The German, French and Japanese idioms contain escapes. As with the other entries, edits
     * must keep each escaped code point as written.
     */
    CHANGE_TOOLBAR(
            XVL.ENGLISH.is("Change toolbar"),
            XVL.ENGLISH_UK.is("Change toolbar"),
            XVL.HEBREW.is("Change toolbar"),
            XVL.SPANISH.is("Cambiar barra de herramientas"),
            XVL.GERMAN.is("Werkzeugleiste a\u0308ndern"),
            XVL.CHINESE.is("更改工具栏"),
            XVL.DUTCH.is("Werkbalk wijzigen"),
            XVL.FRENCH.is("Modifier la barre d\u2019outils"),
            XVL.RUSSIAN.is("Изменить панель инструментов"),
            XVL.JAPANESE.is("\u30c4\u30fc\u30eb\u30cf\u3099\u30fc\u306e\u5909\u66f4"),
            XVL.ITALIAN.is("Cambia barra degli strumenti")),
    /**
     * This lone semicolon ends the constant list. Without it, the constructor that follows would
     * not compile inside the enum body.
     */
    ;

    /**
     * Enum constructors are implicitly private, so idioms can only come from the constants above.
     * Each constant's varargs array is passed straight to setIdioms as the enum class initializes,
     * with no checking or copying here.
     */
    Report(Language.Idiom... idioms) {
        this.setIdioms(idioms);
    }
}
