/*
 * Shows a grid of boolean preferences that the user flips by clicking cells, in one of two modes
 * fixed at construction. Package mode has a row per PackagePreferenceEnum value and a column per
 * package with an external identifier. Company mode has a row per CompanyPreferenceEnum value,
 * minus two, and one value column. Values live in modifiedMatrixData, indexed by enum ordinal and
 * package row id (0 in company mode), and true cells are painted blue. initValues must run before
 * any click or render. Each click flips one cell, reports it to the presenter and reloads the
 * rows.
 */
package com.belverex.csm.insurersave.sections.common.customfields;

import com.belverex.api.InsurerSavePackageDto;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.types.PreferenceRow;
import com.belverex.csm.insurersave.sections.preferences.PreferencesSectionPresenter;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.PackagePreferenceEnum;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PreferencesTable extends Group {
    private static final int COLUMN_WIDTH = 70;
    private static final int HEADER_HEIGHT = 70;
    private static final int GROUP_HEADER_HEIGHT = 40;
    /**
     * Number of leading text columns (name and description) placed before any value column, so
     * package columns start at this array index.
     */
    private static final int ADDITIONAL_COLUMNS_COUNT = 2;
    /**
     * Width of each pinned text column, 5 * 70 = 350, the width of five value columns.
     */
    private static final int ADDITIONAL_COLUMN_WIDTH = 5 * COLUMN_WIDTH;
    public static final int TABLE_HEIGHT = 600;
    /**
     * Used by both modes as the first two columns and pinned to the left edge of the grid.
     */
    private final BaseGrid.Column preferenceNamesColumn = BaseGrid.Column.createField(InsurerSaveUpdateLanguages.PREFERENCE_COLUMN_NAME,
            "preferenceName", BaseGrid.Type.TEXT)
            .setPinned(BaseGrid.PinnedDirection.LEFT).width(ADDITIONAL_COLUMN_WIDTH);

    private final BaseGrid.Column preferenceDescriptionColumn = BaseGrid.Column.createField(
            InsurerSaveUpdateLanguages.PREFERENCE_DESCRIPTION_NAME,
            "preferenceDescription", BaseGrid.Type.TEXT)
            .setPinned(BaseGrid.PinnedDirection.LEFT).width(ADDITIONAL_COLUMN_WIDTH);
    /**
     * Maps a package column's field name (its external identifier) to the package row id used as
     * the matrix's second index. It is empty in company mode and null until initValues runs.
     */
    private Map<String, Integer> externalIdentifierToPackageRowIdMap;
    private final boolean packageConfigurationMode;
    private final PreferencesSectionPresenter presenter;
    private final Grid<PreferenceRow> packagePreferencesTable;
    /**
     * Current preference values as [preference enum ordinal][package row id]. initValues loads
     * them from the presenter and clicks flip them in place.
     */
    private boolean[][] modifiedMatrixData;

    /**
     * Builds and attaches the grid with TABLE_HEIGHT but loads no columns or data, so the owner
     * must call initValues afterwards. The CSS class names are applied only in package mode.
     */
    public PreferencesTable(boolean packageConfigurationMode, PreferencesSectionPresenter presenter) {
        this.packageConfigurationMode = packageConfigurationMode;
        this.presenter = presenter;
        packagePreferencesTable = new Grid<PreferenceRow>()
                .setClassName(packageConfigurationMode ? "column-vertical preferences-table" : "")
                .setAllowMultiSelect(true)
                .suppressMovableColumns(true)
                .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT)
                .setOnClick(this::onCellClickHandler)
                .setShowFloatingFilter(true);

        packagePreferencesTable.setParent(this, TABLE_HEIGHT);
    }

    /**
     * Flips the clicked preference for the clicked package and pushes the new value to the
     * presenter. In company mode the row id is fixed at 0, the single column of the company
     * matrix.
     */
    private void onCellClickHandler(Grid.SingleColumn column, PreferenceRow preferenceName) {
        // Columns that are not package columns map to -1 and are ignored
        int packageRowId = packageConfigurationMode ?
                externalIdentifierToPackageRowIdMap.getOrDefault(column.getField(), -1) : 0;
        if (packageRowId < 0) {
            return;
        }

        // Matrix rows are enum ordinals, so the matrix needs at least as many rows as the enum has
        // constants.
        int preferenceDatabaseId = packageConfigurationMode ?
                preferenceName.getPackagePreferenceEnum().ordinal() : preferenceName.getCompanyPreferenceEnum().ordinal();

        // The cell is toggled first and then read back, so the presenter gets the value now
        // stored. For example, a false cell becomes true and configPreference receives true.
        modifiedMatrixData[preferenceDatabaseId][packageRowId] = !modifiedMatrixData[preferenceDatabaseId][packageRowId];
        boolean preferenceValue = modifiedMatrixData[preferenceDatabaseId][packageRowId];
        if (packageConfigurationMode) {
            // This repeats the map lookup made above, so the presenter gets the same package row
            // id that indexed the matrix.
            presenter.configPreference(externalIdentifierToPackageRowIdMap.get(column.getField()),
                    preferenceName.getPackagePreferenceEnum(), preferenceValue);
        } else {
            presenter.configPreference(preferenceName.getCompanyPreferenceEnum(), preferenceValue);
        }
        // Reloads the rows so the grid shows the flipped value. The row objects carry no value
        // themselves, because the style callbacks read it from the matrix.
        updateTable();
    }

    private void updateTable() {
        // Rows are rebuilt from the enums each time, not from the matrix. Company mode leaves out
        // DEFAULT_PACKAGE_USED and SHOW_COMPANY_IN_DIRECT_CLINIC_MODE, but the remaining rows
        // still index the matrix by their own ordinal. The omitted constants' matrix entries are
        // therefore not shown or toggled here.
        List<PreferenceRow> preferenceRows = packageConfigurationMode
                ? Arrays.stream(PackagePreferenceEnum.values())
                .map(PreferenceRow::new)
                .collect(Collectors.toList())
                : Arrays.stream(CompanyPreferenceEnum.values())
                .filter(cpe -> cpe != CompanyPreferenceEnum.DEFAULT_PACKAGE_USED
                        && cpe != CompanyPreferenceEnum.SHOW_COMPANY_IN_DIRECT_CLINIC_MODE)
                .map(PreferenceRow::new)
                .collect(Collectors.toList());
        packagePreferencesTable.setRows(preferenceRows);
    }

    public void initValues() {
        if (packageConfigurationMode) {
            // Keyed by external identifier with the package row id as the value. Collectors.toMap
            // throws IllegalStateException if two kept packages share an identifier.
            Map<String, Integer> filteredPackagesMap = presenter.getExistingPackagesMap().entrySet().stream()
                    .filter(InsurerSaveUpdateTools.EXTERNAL_IDENTIFIER_PRESENT)
                    .collect(Collectors.toMap(entry -> entry.getValue().getExternalIdentifier() == null
                            ? String.valueOf(100) : entry.getValue().getExternalIdentifier(), Map.Entry::getKey));
            externalIdentifierToPackageRowIdMap = filteredPackagesMap;
            // The matrix is requested for the same filtered map that the click handler and the
            // cell styles look up.
            modifiedMatrixData = presenter
                    .getPackagePreferencesMatrix(filteredPackagesMap);
        } else {
            // Company mode needs no lookup, because clicks and styles use row id 0.
            externalIdentifierToPackageRowIdMap = Collections.emptyMap();
            modifiedMatrixData = presenter.getCompanyPreferencesMatrix();
        }
        packagePreferencesTable.setColumns(packageConfigurationMode
                ? packageColumnsConstructor() : companyColumnsConstructor());
        updateTable();
    }

    /**
     * Builds the two pinned text columns followed by one column per package that passes the same
     * external-identifier filter as initValues. For example, three such packages give 2 + 3 = 5
     * columns. Each package column's field is its external identifier, which is the key the click
     * handler and the cell style look up.
     */
    public BaseGrid.Column[] packageColumnsConstructor() {
        List<InsurerSavePackageDto> packagesList = presenter.getExistingPackagesMap().entrySet().stream()
                .filter(InsurerSaveUpdateTools.EXTERNAL_IDENTIFIER_PRESENT)
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());

        BaseGrid.Column[] packageColumns = new BaseGrid.Column[ADDITIONAL_COLUMNS_COUNT + packagesList.size()];
        packageColumns[0] = preferenceNamesColumn;
        packageColumns[1] = preferenceDescriptionColumn;
        for (int i = 0; i < packagesList.size(); i++) {
            packageColumns[i + ADDITIONAL_COLUMNS_COUNT] = BaseGrid.Column
                    .createField(packagesList.get(i).getExternalIdentifier(),
                            packagesList.get(i).getExternalIdentifier(), BaseGrid.Type.TEXT)
                    .width(COLUMN_WIDTH)
                    .setCellStyle((column, preferenceRow, s) ->
                            getPackagePreferenceCellStyle(column, (PreferenceRow) preferenceRow));
        }
        return ToolsForDataEntry.constructColumns(packageColumns);
    }

    /**
     * Company mode has exactly three columns: the two text columns and one value column whose
     * cells are coloured from matrix column 0.
     */
    public BaseGrid.Column[] companyColumnsConstructor() {
        BaseGrid.Column[] companyColumns = new BaseGrid.Column[]{
                preferenceNamesColumn, preferenceDescriptionColumn,
                BaseGrid.Column.createField(InsurerSaveUpdateLanguages.COMPANY_PREFERENCES_TABLE_COLUMN,
                                XVL.formatter.format(InsurerSaveUpdateLanguages.COMPANY_PREFERENCES_TABLE_COLUMN),
                                BaseGrid.Type.TEXT)
                        .width(COLUMN_WIDTH)
                        .setCellStyle((column, preferenceRow, s) -> getCompanyPreferenceCellStyle((PreferenceRow) preferenceRow))
        };
        return ToolsForDataEntry.constructColumns(companyColumns);
    }

    private BaseGrid.CellStyle getPackagePreferenceCellStyle(
            Grid.SingleColumn column, PreferenceRow preferenceName) {
        // Highlights a package cell whose matrix value is true. The column's field must be a key
        // of the identifier map, otherwise get returns null and unboxing it throws
        // NullPointerException.
        if (modifiedMatrixData[preferenceName.getPackagePreferenceEnum().ordinal()][externalIdentifierToPackageRowIdMap.get(column.getField())]) {
            return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.AD_BLUE);
        }
        // No style object is returned for a false value.
        return null;
    }

    private BaseGrid.CellStyle getCompanyPreferenceCellStyle(PreferenceRow preferenceName) {
        if (modifiedMatrixData[preferenceName.getCompanyPreferenceEnum().ordinal()][0]) {
            return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.AD_BLUE);
        }
        return null;
    }
}
