/*
 * Defines the four editable columns of the policy identifiers grid, with each enum constant
 * holding its translated header and a BaseGrid.Column bound to a data field. The constructor
 * builds each column once. constructColumns then sets width, drop-down options and the rich-select
 * editor on those same column objects and assembles them behind a leading checkbox column. Because
 * the columns live in the constants, settings applied by one call remain on them for later calls.
 */
package com.belverex.language;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.PolicyOwnerValidityEnum;
import com.belverex.accounts.SelectorEnum;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public enum PolicyIdentifiersColumns implements Language.Dictionary {

    /**
     * Unlike the other label enums in this package, this one adds a Hebrew idiom; the string after
     * the type is the field name passed to createField.
     */
    IDENTIFIER_FIELD(
            BaseGrid.Type.TEXT,
            "idField",
            XVL.ENGLISH.is("Validator"),
            XVL.ENGLISH_UK.is("Validator"),
            XVL.HEBREW.is("מאמת"),
            XVL.SPANISH.is("\tValidador"),
            XVL.GERMAN.is("Validator"),
            XVL.CHINESE.is("验证器"),
            XVL.DUTCH.is("Validator"),
            XVL.FRENCH.is("Validateur"),
            XVL.RUSSIAN.is("Валидатор"),
            XVL.JAPANESE.is("\u30cf\u3099\u30ea\u30c6\u3099\u30fc\u30bf\u30fc"),
            XVL.ITALIAN.is("Validatore")),
    INCLUDED_INTO_POLICY_IDENTIFIER(
            BaseGrid.Type.TEXT,
            "policyIdentifier",
            XVL.ENGLISH.is("Policy validator (Included/Excluded)"),
            XVL.ENGLISH_UK.is("Policy validator (Included/Excluded)"),
            XVL.SPANISH.is("\tValidador de po\u0301liza (Incluido/Excluido)"),
            XVL.GERMAN.is("Policy-Validator (Einbezogen/Ausgeschlossen)"),
            XVL.CHINESE.is("保单验证器（包含/排除）"),
            XVL.DUTCH.is("Polisvalidator (Inbegrepen/Uitgesloten)"),
            XVL.FRENCH.is("Validateur de police (Inclus/Exclus)"),
            XVL.RUSSIAN.is("Валидатор полиса (Включен/Исключен)"),
            XVL.JAPANESE.is("\u30db\u309a\u30ea\u30b7\u30fc\u30cf\u3099\u30ea\u30c6\u3099\u30fc\u30bf\u30fc\uff08\u542b\u3080\uff0f\u542b\u307e\u306a\u3044\uff09"),
            XVL.ITALIAN.is("Validatore polizza (Incluso/Escluso)")),
    INCLUDED_INTO_LINK(
            BaseGrid.Type.TEXT,
            "includedIntoLink",
            XVL.ENGLISH.is("Link (Included/Excluded)"),
            XVL.ENGLISH_UK.is("Link (Included/Excluded)"),
            XVL.SPANISH.is("Enlace (Incluido/Excluido)"),
            XVL.GERMAN.is("Link (Einbezogen/Ausgeschlossen)"),
            XVL.CHINESE.is("链接（包含/排除）"),
            XVL.DUTCH.is("Opgenomen in link"),
            XVL.FRENCH.is("Lien (Inclus/Exclus)"),
            XVL.RUSSIAN.is("Ссылка (Включена/Исключена)"),
            XVL.JAPANESE.is("リンク（含む／含まない）"),
            XVL.ITALIAN.is("Link (Incluso/Escluso)")),

    OWNER_VALIDITY(
            BaseGrid.Type.TEXT,
            "ownerValidity",
            XVL.ENGLISH.is("Individual/Corporate"),
            XVL.ENGLISH_UK.is("Individual / Corporate"),
            XVL.SPANISH.is("\tIndividual / Empresa"),
            XVL.GERMAN.is("Privat/Firma"),
            XVL.CHINESE.is("个人/公司"),
            XVL.DUTCH.is("Individueel/zakelijk"),
            XVL.FRENCH.is("Particulier/Entreprise"),
            XVL.RUSSIAN.is("\u0427\u0430\u0441\u0442\u043d\u044b\u0438\u0306/\u041a\u043e\u0440\u043f\u043e\u0440\u0430\u0442\u0438\u0432\u043d\u044b\u0438\u0306"),
            XVL.JAPANESE.is("個人／法人"),
            XVL.ITALIAN.is("Individuale/Aziendale"))
    ;

    /**
     * Width applied by constructColumns to each of the four enum columns; the checkbox column uses
     * its own width of 50.
     */
    private static final int COLUMN_WIDTH = 200;
    /**
     * Built once in the constructor and then reconfigured in place by every call to
     * constructColumns.
     */
    private final BaseGrid.Column column;

    /**
     * setIdioms runs before createField receives this, so the constant already holds its
     * translations when its column is built. The cast to Grid.SingleColumn throws
     * ClassCastException if createField returns another Column type.
     */
    PolicyIdentifiersColumns(BaseGrid.Type type, String fieldName, Language.Idiom... idioms) {
        setIdioms(idioms);
        column = BaseGrid.Column.createField(this, fieldName, type);
        ((Grid.SingleColumn)column).setHeaderClass("bg-color-gray");
    }

    /**
     * Combo options come from InsuranceIdFieldsEnum.CONFIGURABLE_IDENTIFIERS for the identifier
     * column, from SelectorEnum for both included/excluded columns and from
     * PolicyOwnerValidityEnum for owner validity, each converted by InsurerSaveUpdateTools.
     */
    public static BaseGrid.Column[] constructColumns() {

        ((Grid.SingleColumn) IDENTIFIER_FIELD.column)
                .width(COLUMN_WIDTH)
                .fillCombo(InsurerSaveUpdateTools.convertCollectionIntoColumnArray(InsuranceIdFieldsEnum.CONFIGURABLE_IDENTIFIERS));

        ((Grid.SingleColumn) INCLUDED_INTO_POLICY_IDENTIFIER.column)
                .width(COLUMN_WIDTH)
                .fillCombo(InsurerSaveUpdateTools.convertCollectionIntoColumnArray(SelectorEnum.values()));

        ((Grid.SingleColumn) INCLUDED_INTO_LINK.column)
                .width(COLUMN_WIDTH)
                .fillCombo(InsurerSaveUpdateTools.convertCollectionIntoColumnArray(SelectorEnum.values()));

        ((Grid.SingleColumn) OWNER_VALIDITY.column)
                .width(COLUMN_WIDTH)
                .fillCombo(InsurerSaveUpdateTools.convertCollectionIntoColumnArray(PolicyOwnerValidityEnum.values()));

        // Applies the rich-select cell editor to every constant's column once the combos above
        // have been filled.
        Arrays.stream(values()).forEach(item -> ((Grid.SingleColumn) item.column)
                .setCellEditor(BaseGrid.CellEditorsEnum.RICH_SELECT));

        // First column is the row selection checkbox, followed by the enum columns
        BaseGrid.Column[] columns = new BaseGrid.Column[values().length + 1];
        // Slot 0 is a fixed checkbox column with checkbox selection enabled. It cannot be moved or
        // resized and its cells have a white background.
        columns[0] = BaseGrid.Column.createField("", "checkbox", BaseGrid.Type.CHECK)
                .width(50)
                .setCheckboxSelection(true)
                .setSuppressMovable(true)
                .setResizable(false)
                .setCellStyle((col, row, value) -> new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.WHITE));
        // With four constants the array has five slots. The helper must return at most
        // values().length columns: one more would overflow the array, and fewer would leave
        // trailing null entries.
        int index = 1;
        for (BaseGrid.Column column : ToolsForDataEntry.constructColumns(PolicyIdentifiersColumns.class, item -> item.column)) {
            columns[index] = column;
            index++;
        }
        return columns;
    }

}
