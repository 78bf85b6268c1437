/*
 * Defines the two columns of a session and authentication-token grid, each with a field name, cell
 * type and translated header. The constructor builds each column object once per constant and
 * gives it a gray header style. constructColumns then sets widths, selection and editors on those
 * same shared column objects and gathers them through ToolsForDataEntry.
 */
package com.belverex.language;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum InsurerTokenColumns implements Language.Dictionary {
    SESSION_ID(BaseGrid.Type.TEXT,
            "sessionId",
            XVL.ENGLISH.is("id"),
            XVL.ENGLISH_UK.is("id"),
            XVL.SPANISH.is("id"),
            XVL.GERMAN.is("ID"),
            XVL.CHINESE.is("id"),
            XVL.DUTCH.is("ID"),
            XVL.FRENCH.is("Identifiant"),
            XVL.RUSSIAN.is("ID"),
            XVL.JAPANESE.is("ID"),
            XVL.ITALIAN.is("id")),

    AUTH_TOKEN(BaseGrid.Type.TEXT,
            "authToken",
            XVL.ENGLISH.is("Authentication Token"),
            XVL.ENGLISH_UK.is("Authentication Token"),
            XVL.SPANISH.is("Token de autenticacio\u0301n"),
            XVL.GERMAN.is("Authentifizierungs-Token"),
            XVL.CHINESE.is("身份验证令牌"),
            XVL.DUTCH.is("Authenticatietoken"),
            XVL.FRENCH.is("Token d’authentification"),
            XVL.RUSSIAN.is("Токен аутентификации"),
            XVL.JAPANESE.is("認証トークン"),
            XVL.ITALIAN.is("Token di autenticazione"));

    /**
     * Built once in the constructor and shared by every grid that constructColumns produces.
     */
    private final BaseGrid.Column column;

    InsurerTokenColumns(BaseGrid.Type type, String columnName, Language.Idiom... idioms) {
        setIdioms(idioms);
        // setIdioms runs first, and this constant is passed as the column's dictionary together
        // with the field name and cell type.
        column = BaseGrid.Column.createField(this, columnName, type);
        ((Grid.SingleColumn) column).setHeaderClass("bg-color-gray");
    }

    /**
     * Mutates the static column objects on every call, so repeated calls reapply the same settings
     * rather than creating fresh columns. The casts assume createField returned a
     * Grid.SingleColumn, and throw ClassCastException otherwise. Only the token cell is editable;
     * the session id column carries the row checkbox.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SESSION_ID.column).width(200).setCheckboxSelection(true);
        ((Grid.SingleColumn) AUTH_TOKEN.column).width(500);
        ((Grid.SingleColumn) AUTH_TOKEN.column).setCellEditor(BaseGrid.CellEditorsEnum.TEXT).setEditable(true);
        ((Grid.SingleColumn) SESSION_ID.column).setCellEditor(BaseGrid.CellEditorsEnum.TEXT).setEditable(false);
        // The lambda parameter is an enum constant, and the lambda maps it to its prebuilt column.
        return ToolsForDataEntry.constructColumns(InsurerTokenColumns.class,
                column -> column.column);
    }
}
