/*
 * Declares the single package-name column for the package preferences grid. The column is built
 * once at class initialization and given a gray header.
 */
package com.belverex.language;

import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PackagePreferencesColumns implements Language.Dictionary {
    /**
     * Binds to the data field "selected". Its texts include Hebrew, which the other enums shown
     * here do not.
     */
    PACKAGE_NAME(
            BaseGrid.Type.TEXT,
            "selected",
            XVL.ENGLISH.is("Package name"),
            XVL.ENGLISH_UK.is("Package name"),
            XVL.HEBREW.is("שם החבילה"),
            XVL.SPANISH.is("Nombre del paquete"),
            XVL.GERMAN.is("Paketname"),
            XVL.CHINESE.is("套餐名称"),
            XVL.DUTCH.is("Pakketnaam"),
            XVL.FRENCH.is("Nom du forfait"),
            XVL.RUSSIAN.is("Название пакета"),
            XVL.JAPANESE.is("\u30cf\u309a\u30c3\u30b1\u30fc\u30b7\u3099\u540d"),
            XVL.ITALIAN.is("Nome pacchetto"));

    private final BaseGrid.Column column;

    /**
     * setIdioms runs before createField, which receives this constant together with the field name
     * and type.
     */
    PackagePreferencesColumns(BaseGrid.Type type, String field, Language.Idiom... idioms) {
        this.setIdioms(idioms);
        this.column = BaseGrid.Column.createField(this, field, type);
        ((Grid.SingleColumn) column).setHeaderClass("bg-color-gray");
    }
}
