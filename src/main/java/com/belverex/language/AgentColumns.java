/*
 * Defines the localized headers and grid columns for an agent list, each built once with a blue
 * header style. constructColumns assembles a fresh array on every call. The username column comes
 * first with row checkboxes, the department column is included only for operation admins, and
 * permissions takes the remaining screen width.
 */
package com.belverex.language;

import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public enum AgentColumns implements Language.Dictionary {
    EMAIL(BaseGrid.Type.TEXT, "username",
            XVL.ENGLISH.is("Username"),
            XVL.ENGLISH_UK.is("Username"),
            XVL.HEBREW.is("Username"),
            XVL.SPANISH.is("Nombre de usuario"),
            XVL.GERMAN.is("Benutzername"),
            XVL.CHINESE.is("用户名"),
            XVL.DUTCH.is("Gebruikersnaam"),
            XVL.FRENCH.is("Nom d’utilisateur"),
            XVL.RUSSIAN.is("Имя пользователя"),
            XVL.JAPANESE.is("\u30e6\u30fc\u30b5\u3099\u30fc\u540d"),
            XVL.ITALIAN.is("Nome utente")),
    DEPARTMENT(BaseGrid.Type.TEXT, "department",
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
            XVL.ITALIAN.is("Reparto")),
    PERMISSIONS(BaseGrid.Type.TEXT, "permissions",
            XVL.ENGLISH.is("Permissions"),
            XVL.ENGLISH_UK.is("Permissions"),
            XVL.HEBREW.is("Permissions"),
            XVL.SPANISH.is("Permisos"),
            XVL.GERMAN.is("Berechtigungen"),
            XVL.CHINESE.is("权限"),
            XVL.DUTCH.is("Toestemmingen"),
            XVL.FRENCH.is("Autorisations"),
            XVL.RUSSIAN.is("Разрешения"),
            XVL.JAPANESE.is("許可"),
            XVL.ITALIAN.is("Autorizzazioni"));

    /**
     * Built once per constant, so width, checkbox and editable settings from constructColumns
     * change this shared column.
     */
    private final BaseGrid.Column column;

    AgentColumns(BaseGrid.Type type, String key, Language.Idiom... language) {
        setIdioms(language);
        // Uses the constant itself as the header source, unlike AdminsColumns, which passes
        // local().
        column = BaseGrid.Column.createField(this, key, type);
        ((Grid.SingleColumn) column).setHeaderClass("bg-color-blue");
    }

    public static BaseGrid.Column[] constructColumns() {
        List<BaseGrid.Column> columns = new ArrayList<>();
        // Username is always first, 220 wide, and carries the row selection checkbox.
        columns.add(((Grid.SingleColumn) EMAIL.column).width(220).setCheckboxSelection(true));
        // Without the OPERATION_ADMIN grant the department column is left out and the array has
        // two columns instead of three.
        if (UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN)) {
            columns.add(((Grid.SingleColumn) DEPARTMENT.column).width(140).setEditable(true));
        }
        // Width is the screen width minus 240, so a 1280-wide screen gives 1040.
        columns.add(((Grid.SingleColumn) PERMISSIONS.column).width(XVL.screen.getScreenWidth() - 240));
        // The zero-length array argument yields an array sized to the list, two or three columns.
        return columns.toArray(new BaseGrid.Column[0]);
    }
}
