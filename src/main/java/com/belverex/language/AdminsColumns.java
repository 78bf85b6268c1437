/*
 * Defines the localized headers and grid columns for an admin list. Each constant registers its
 * translations and builds its column once, when the enum initialises. constructColumns sets the
 * column widths and then hands the enum to a shared data-entry helper, which turns it into the
 * column array.
 */
package com.belverex.language;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum AdminsColumns implements Language.Dictionary {
    NAME(BaseGrid.Type.TEXT, "name",
            XVL.ENGLISH.is("Name"),
            XVL.ENGLISH_UK.is("Name"),
            XVL.HEBREW.is("Name"),
            XVL.SPANISH.is("Nombre"),
            XVL.GERMAN.is("Name"),
            XVL.CHINESE.is("姓名"),
            XVL.DUTCH.is("Naam"),
            XVL.FRENCH.is("Nom"),
            XVL.RUSSIAN.is("Имя"),
            XVL.JAPANESE.is("名前"),
            XVL.ITALIAN.is("Nome")
            ),
    DEPARTMENT(BaseGrid.Type.DICTIONARY, "department",
            XVL.ENGLISH.is("Department"),
            XVL.ENGLISH_UK.is("Department"),
            XVL.HEBREW.is("Department"),
            XVL.SPANISH.is("Departamento"),
            XVL.GERMAN.is("Abteilung"),
            XVL.CHINESE.is("部门"),
            XVL.DUTCH.is("Afdeling"),
            XVL.FRENCH.is("De\u0301partement"),
            XVL.RUSSIAN.is("Отдел"),
            XVL.JAPANESE.is("部門"),
            XVL.ITALIAN.is("Reparto")
            );

    private final BaseGrid.Column column;

    AdminsColumns(BaseGrid.Type type, String key, Language.Idiom... language) {
        setIdioms(language);
        // The idioms are registered first, then the column is created from local() with the data
        // key and cell type.
        column = BaseGrid.Column.createField(local(), key, type);
    }

    /**
     * Widths are set on the columns held by the constants, so each call changes the same shared
     * objects.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) AdminsColumns.NAME.column).width(140);
        ((Grid.SingleColumn) AdminsColumns.DEPARTMENT.column).width(140);

        // Passes the enum class together with a function that maps each constant to its stored
        // column.
        return ToolsForDataEntry.constructColumns(AdminsColumns.class, columns -> columns.column);
    }
}
