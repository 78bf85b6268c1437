/*
 * Shows the package section: a use-packages checkbox over an editable, multi-select package table
 * that is always re-sorted by record status. Ticking the checkbox opens a confirmation. OK turns
 * packages on in the presenter, locks the checkbox and reloads the table; Cancel unticks it. Row
 * adds, deletes and finished cell edits are reported to the presenter, whose package map the table
 * is rebuilt from. Rows that carry a package id are dropped from any selection, so only unsaved
 * rows can be deleted.
 */
package com.belverex.csm.insurersave.sections.packages;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.StyledTable;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.types.PackageRow;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.PackageColumns;
import com.belverex.utils.StringUtils;

import java.util.List;
import java.util.Objects;

import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;

public class PackageSectionViewImpl extends AbstractSectionViewImpl {
    private final PackageSectionPresenter presenter;
    private final CheckField usePackageCheckField;
    private final CustomizablePopup turnOnPackagesPopup;
    /**
     * Shown whenever the selection includes a row that already has a package id.
     */
    private final CustomizablePopup historicPackageDeletePopup;
    private final StyledTable<PackageRow> packageTable;

    public PackageSectionViewImpl(PackageSectionPresenter presenter) {
        super(presenter);
        this.presenter = presenter;

        usePackageCheckField = new CheckField(InsurerSaveUpdateLanguages.USE_PACKAGES_FIELD);
        turnOnPackagesPopup = createTurnOnPackagesPopup();
        historicPackageDeletePopup =
                CustomizablePopup.create(InsurerSaveUpdateLanguages.CANNOT_DELETE_SAVED_PACKAGE_ERROR_MESSAGE).okButton(null);
        packageTable = new StyledTable<>(PackageColumns.constructColumns());
        // Multi-select lets several unsaved rows be deleted in one click.
        packageTable.getGrid().setAllowMultiSelect(true);
        packageTable.addButton(InsurerSaveUpdateLanguages.ADD_PACKAGE_LABEL)
                .setOnClick(this::addRow);
        packageTable.addButton(InsurerSaveUpdateLanguages.DELETE_PACKAGES_LABEL)
                .setOnClick(this::deleteRows);

        setupFieldsPanel();
    }

    private CustomizablePopup createTurnOnPackagesPopup() {
        CustomizablePopup popup =
                CustomizablePopup.create(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_CREATION_PACKAGE_SECTION);

        // OK turns packages on before closing, so the table is already reloaded when the popup
        // disappears.
        popup.okButton(() -> {
            turnOnPackages();
            popup.close();
        });
        popup.auxButton(CommonInfo.CANCEL, () -> {
            // The click has already ticked the box, so Cancel must untick it to undo the change.
            usePackageCheckField.setValue(false);
            popup.close();
        });
        return popup;
    }

    private void addRow() {
        List<PackageRow> rows = packageTable.getRows();
        // The new row takes the highest row index plus one, so no shown row shares it. For example,
        // rows 0, 2 and 5 give index 6.
        PackageRow newRow = new PackageRow(rows.stream().mapToInt(PackageRow::getRowIndex).max().orElse(-1) + 1);
        rows.add(newRow);
        // The new row is placed by its record status rather than appended at the end.
        rows.sort(comparing(PackageRow::getRecordStatus));
        packageTable.setRows(rows);

        presenter.addPackageToState(newRow);
    }

    private void deleteRows() {
        // Rows are split by whether the selection contains them. The kept rows are re-sorted, and
        // the deleted rows keep their table order.
        List<PackageRow> notDeletedPackageRows = packageTable.getRows().stream()
                .filter(packageRow -> !packageTable.getSelectedRows().contains(packageRow))
                .sorted(comparing(PackageRow::getRecordStatus))
                .collect(toList());
        List<PackageRow> deletedRows = packageTable.getRows().stream()
                .filter(packageRow -> packageTable.getSelectedRows().contains(packageRow))
                .collect(toList());

        packageTable.setRows(notDeletedPackageRows);
        // The presenter learns of the removal only after the table already shows the kept rows.
        presenter.deletePackages(deletedRows);
    }

    private void setupFieldsPanel() {
        fieldsPanel.addField(usePackageCheckField);
        fieldsPanel.addField(packageTable).setHeight(500);
    }

    private void turnOnPackages() {
        // Once packages are on, the checkbox is locked, so this section offers no way to turn them
        // off again.
        usePackageCheckField.setDisabled(true);
        packageTable.setAlpha(true);
        presenter.turnOnPackages();
        initTable();
        fieldsUpdate();
    }

    @Override
    public void initValues(InsurerRevisionDto dto) {
        boolean arePackagesUsed = presenter.arePackagesUsed();
        usePackageCheckField.setValue(arePackagesUsed);
        // The checkbox is editable only when the presenter reports that the default package is
        // used.
        usePackageCheckField.setDisabled(!presenter.isDefaultPackageUsed());
        // The same table flag that turnOnPackages sets to true follows the packages-used state
        // here.
        packageTable.setAlpha(arePackagesUsed);
        initTable();
    }

    private void initTable() {
        // One row is built per entry of the presenter's package map, so the table always mirrors
        // that map and not earlier table contents.
        List<PackageRow> packageRowList = presenter.getExistingPackagesMap().entrySet().stream()
                .map(e -> new PackageRow(e.getKey(), e.getValue()))
                .sorted(comparing(PackageRow::getRecordStatus))
                .collect(toList());
        packageTable.setRows(packageRowList);
    }

    @Override
    public void configureFields() {
        // Every click opens the confirmation, and the popup's buttons decide the box's final
        // value.
        usePackageCheckField.setOnClick(turnOnPackagesPopup::show);

        // A single click edits only the record status column, while the double-click handler below
        // edits every other column, so each column has exactly one way to open its editor.
        packageTable.getGrid().setOnClick((column, row) -> {
            if (Objects.equals(column.getField(),
                    PackageColumns.getField(PackageColumns.RECORD_STATUS))) {
                packageTable.getGrid().editCell(row, column);
            }
        });

        packageTable.getGrid().setOnDoubleClick((column, row) -> {
            if (Objects.equals(column.getField(),
                    PackageColumns.getField(PackageColumns.RECORD_STATUS))) {
                return;
            }
            packageTable.getGrid().editCell(row, column);
        });

        packageTable.getGrid().setOnSelectionChanged(() -> {
            // If any selected row has a package id, the popup is shown and the selection is cut to
            // rows without one. For example, selecting a saved row with id 7 and a new row leaves
            // only the new row selected.
            if (packageTable.getSelectedRows().stream()
                    .anyMatch(packageRow -> packageRow.getPackageId() != null)) {
                historicPackageDeletePopup.show();
                List<PackageRow> list = packageTable.getSelectedRows().stream()
                        .filter(packageRow -> packageRow.getPackageId() == null)
                        .collect(toList());
                packageTable.getGrid().setSelection(list);
            }
        });
        packageTable.getGrid().setOnCellEditingStopped((column, row) -> {
            // The column's field is mapped back to its PackageColumns entry, so the presenter gets
            // the logical column plus the edited row.
            presenter.onPackageChange(PackageColumns.getColumn(column.getField()), row);
        });
    }

    public void updatePackageInTable(PackageRow packageRow) {
        // The incoming row replaces the row with the same row index, which no other shown row
        // shares, and is then re-sorted into place by record status.
        List<PackageRow> updatedList =
                packageTable.getRows().stream()
                        .filter(row ->
                                row.getRowIndex() != packageRow.getRowIndex())
                        .collect(toList());
        updatedList.add(packageRow);
        updatedList.sort(comparing(PackageRow::getRecordStatus));
        packageTable.setRows(updatedList);
    }

    @Override
    public boolean dataValid() {
        // The check handed to the presenter is true when any package in the map has a blank
        // definition, and it is paired with the empty-definition message.
        return presenter.checkAndSuppressPopup(() -> presenter.getExistingPackagesMap().values()
                .stream()
                .anyMatch(insurerSavePackageDto ->
                        StringUtils.isBlank(insurerSavePackageDto.getPackageDefinition())),
                InsurerSaveUpdateLanguages.PACKAGE_DEFINITION_IS_EMPTY_ERROR_MESSAGE);
    }
}
