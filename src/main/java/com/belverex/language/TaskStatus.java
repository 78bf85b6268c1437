/*
 * Gives each task status a fixed numeric code and a label in eleven languages. The constructor
 * stores the code and passes the labels to setIdioms.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.*;

public enum TaskStatus implements Language.Dictionary {
    OPEN(1001,
            ENGLISH.is("Open"),
            ENGLISH_UK.is("Open"),
            HEBREW.is("פתוח"),
            SPANISH.is("Abrir"),
            GERMAN.is("Offen"),
            CHINESE.is("打开"),
            DUTCH.is("Open"),
            FRENCH.is("Ouvrir"),
            RUSSIAN.is("Открыта"),
            JAPANESE.is("開く"),
            ITALIAN.is("Apri")
    ),
    /**
     * This is the one constant in these files whose US and UK English labels differ, "Canceled"
     * against "Cancelled".
     */
    CANCELLED(1002,
            ENGLISH.is("Canceled"),
            ENGLISH_UK.is("Cancelled"),
            HEBREW.is("מבוטל"),
            SPANISH.is("Cancelada"),
            GERMAN.is("Storniert"),
            CHINESE.is("已取消"),
            DUTCH.is("Geannuleerd"),
            FRENCH.is("Annule\u0301(e)"),
            RUSSIAN.is("Отменена"),
            JAPANESE.is("キャンセル済み"),
            ITALIAN.is("Annullato")
    ),
    COMPLETED(1003,
            ENGLISH.is("Completed"),
            ENGLISH_UK.is("Completed"),
            HEBREW.is("הושלם"),
            SPANISH.is("Completado"),
            GERMAN.is("Abgeschlossen"),
            CHINESE.is("已完成"),
            DUTCH.is("Voltooid"),
            FRENCH.is("Effectue\u0301"),
            RUSSIAN.is("Завершена"),
            JAPANESE.is("完了"),
            ITALIAN.is("Completato")
    );
    /**
     * These codes run from 1001 to 1003 and are set explicitly. They keep their values even if
     * constants are reordered, whereas ordinal() would shift.
     */
    private final int id;

    public int getId() {
        return id;
    }

    /**
     * The id is stored before setIdioms is called.
     */
    TaskStatus(int id, Language.Idiom... idioms) {
        this.id = id;
        setIdioms(idioms);
    }
}
