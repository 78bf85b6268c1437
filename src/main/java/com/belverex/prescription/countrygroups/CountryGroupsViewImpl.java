/*
 * Edits country groups in a grid where each row is a group and each country column shows in blue
 * whether the group includes that country. Edits are made on copies of rows that replace the
 * originals in rowsList. Each row carries a state (NEW, CHANGED, DELETED, EMPTY_FIELD) that
 * colours its cells. The buttons add rows with temporary negative ids, mark selected rows deleted,
 * and post CountryGroupsSaveChangesEvent with rowsList. The presenter answers with updateData,
 * which replaces all rows, or with inconsistentGroupDialog, which flags one row.
 */
package com.belverex.prescription.countrygroups;

import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.language.Account;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.prescription.AbstractPrescriptionView;
import com.belverex.prescription.actions.CountryGroupsSaveChangesEvent;
import com.belverex.prescription.domain.CountriesGroupRow;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class CountryGroupsViewImpl extends AbstractPrescriptionView<CountriesGroupRow> implements CountryGroupsView {

    private static final String GROUP_NAME = "groupName";
    /**
     * Colours the pinned cells, and country cells not in the group, by row state; any state not
     * listed here gets no style at all.
     */
    private static final BaseGrid.CellStyleProvider<CountriesGroupRow> CELL_STYLE_PROVIDER = (column, model, value) -> {
        Color backgroundColor = switch (model.getGroupRowState()) {
            case NEW -> XVL.Colors.AD_GREEN;
            case CHANGED -> XVL.Colors.LIGHT_YELLOW;
            case DELETED -> XVL.Colors.AD_RED;
            case EMPTY_FIELD -> XVL.Colors.LIGHT_RED;
            default -> null;
        };
        if (backgroundColor == null) {
            return null;
        }
        return new BaseGrid.CellStyle().setBackgroundColor(backgroundColor);
    };

    // Rows not yet saved get negative temporary ids
    private static int newRowIdx = -1;
    /**
     * Null until the first updateData. After that it is the list handed to the grid and to every
     * save event, and each updateData replaces it with a new list.
     */
    private List<CountriesGroupRow> rowsList;

    /**
     * Builds an edited copy of the clicked row and swaps it into rowsList. Any row not already NEW
     * becomes CHANGED, even when only the name cell is clicked. Example: clicking column A on a
     * saved row holding [A, B] yields a CHANGED copy holding [B]; clicking again restores [A, B],
     * but the row stays CHANGED.
     */
    private final BiConsumer<Grid.SingleColumn, CountriesGroupRow> clickAction = (column, row) -> {
        List<Countries> currentGroupList = new ArrayList<>(row.getProfileCountries());
        CountriesGroupRow newRow = new CountriesGroupRow(row);
        if (newRow.getGroupRowState() != CountriesGroupRow.GroupRowState.NEW) {
            newRow.setGroupRowState(CountriesGroupRow.GroupRowState.CHANGED);
        }
        if (!column.getField().equals(GROUP_NAME)) {
            Countries country;
            try {
                // Columns whose field is not a Countries name, such as the checkbox column, throw
                // here. The click is then dropped before the copy replaces anything, so the row
                // keeps its state.
                country = Countries.valueOf(column.getField());
            } catch (IllegalArgumentException ignored) {
                return;
            }
            if (currentGroupList.contains(country)) {
                currentGroupList.remove(country);
            } else {
                currentGroupList.add(country);
            }
            newRow.setProfileCountries(currentGroupList);
        }
        replaceRowInList(newRow);
    };

    {
        actionBar.addChild(
                Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE)
                        .setLabel(PrescriptionLanguage.NEW_GROUP_LINE)
                        .setOnClick(() -> {
                            CountriesGroupRow newRow = new CountriesGroupRow();
                            // The static counter is shared by every instance and only counts down,
                            // so the first new row gets -1 and the next gets -2.
                            newRow.setGroupId(newRowIdx--);
                            rowsList.add(newRow);
                            grid.setRows(rowsList);
                        }),
                LayoutSizedBox.fixed(25, 100));

        actionBar.addChild(
                Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE)
                        .setLabel(PrescriptionLanguage.DELETE_LINE)
                        .setOnClick(() -> {
                            if (CollectionUtils.isEmpty(grid.getSelection())) {
                                Dialog.create(PrescriptionLanguage.NOTHING_TO_DELETE_MESSAGE);
                                return;
                            }
                            for (CountriesGroupRow row : new ArrayList<>(grid.getSelection())) {
                                // The selected row objects are marked DELETED in place and put
                                // back at their own index. saveAction then runs at once, so
                                // deleting also triggers a save or the save-or-discard prompt.
                                row.setGroupRowState(CountriesGroupRow.GroupRowState.DELETED);
                                replaceRowInList(row);
                            }
                            saveAction();
                        }),
                LayoutSizedBox.fixed(25, 110).setMargin(Indent.fromLTRB(10, 0, 0, 0)));

        actionBar.addChild(
                Elements.StyledButton.withStyle(Elements.ButtonStyle.GREEN)
                        .setLabel(CaseInfo.SAVE_CHANGES)
                        .setOnClick(() -> new CountryGroupsSaveChangesEvent(rowsList, false).post()),
                LayoutSizedBox.fixed(25, 120).setMargin(Indent.fromLTRB(30, 0, 0, 0)));

        actionBar.addChild(
                Elements.StyledButton.withStyle(Elements.ButtonStyle.GREEN)
                        .setLabel(Account.UPDATE)
                        .setOnClick(this::saveAction),
                LayoutSizedBox.fixed(25, 110).setMargin(Indent.fromLTRB(10, 0, 0, 0)));

        grid.setOnClick((column, row) -> {
            // rowsList is set on the grid again after the click so the replaced copy and its new
            // colours appear; a click on the name cell then opens the editor.
            clickAction.accept(column, row);
            grid.setRows(rowsList);
            if (column.getField().equals(GROUP_NAME)) {
                grid.editCell(row, column);
            }
        });
    }

    @Override
    public void updateData(List<CountriesGroupRow> prescriptionCountryList) {
        // Copies the incoming list so later edits to rowsList do not touch the caller's list.
        this.rowsList = new ArrayList<>(prescriptionCountryList);
        grid.setRows(rowsList);
    }

    public CountryGroupsViewImpl() {
        List<BaseGrid.Column> columns = new ArrayList<>();
        // This checkbox column gives the grid its selection, which the delete button reads.
        columns.add(BaseGrid.Column.createField("", "checkbox", BaseGrid.Type.TEXT)
                .width(40).setPinned(BaseGrid.PinnedDirection.LEFT).setCheckboxSelection(true).setCellStyle(CELL_STYLE_PROVIDER));

        columns.add(BaseGrid.Column.createField(PrescriptionLanguage.COUNTRIES_GROUP_NAME, GROUP_NAME, BaseGrid.Type.TEXT).setEditable(true)
                .setPinned(BaseGrid.PinnedDirection.LEFT).setSortable(false).setCellStyle(CELL_STYLE_PROVIDER));

        grid.setColumns(columnsConstructor(columns, PrescriptionLanguage.COUNTRIES_GROUP_COMBO,
                (column, model, value) -> {
                    // Country membership takes priority over row state: a CHANGED row shows blue
                    // on its country cells and yellow elsewhere. Countries.valueOf needs each
                    // country column's field to be a constant name.
                    if (!CollectionUtils.isEmpty(model.getProfileCountries()) && model.getProfileCountries().contains(Countries.valueOf(column.getField()))) {
                        return new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.AD_BLUE);
                    } else {
                        return CELL_STYLE_PROVIDER.accept(column, model, value);
                    }
                }));
        initializePage();
    }

    private void replaceRowInList(CountriesGroupRow newRow) {
        // The old row is found by CountriesGroupRow.equals, so an edited copy must compare equal
        // to the row it replaces. If none matches, the copy is discarded and rowsList stays as it
        // was.
        int i = rowsList.indexOf(newRow);
        if (i >= 0) {
            rowsList.remove(newRow);
            rowsList.add(i, newRow);
        }
    }

    private void saveAction() {
        // Only NEW and CHANGED rows count as unsaved edits; deleted rows alone do not trigger the
        // prompt.
        boolean isDataChanged = rowsList.stream().anyMatch(row -> row.getGroupRowState() == CountriesGroupRow.GroupRowState.NEW
                || row.getGroupRowState() == CountriesGroupRow.GroupRowState.CHANGED);
        if (isDataChanged) {
            // Save posts a full event. Discard posts a delete-only event, so the presenter applies
            // just the deletions and the reload from the reply drops the other edits. Example:
            // with rows [CHANGED A, DELETED B], Discard removes group B and restores A from the
            // server.
            Dialog.create(PrescriptionLanguage.PR_SAVE_QUESTION).confirmation(CommonInfo.SAVE,
                    () -> new CountryGroupsSaveChangesEvent(rowsList, false).post())
                    .auxButton(PrescriptionLanguage.DISCARD, () -> new CountryGroupsSaveChangesEvent(rowsList, true).post());
        } else {
            new CountryGroupsSaveChangesEvent(rowsList, false).post();
        }
    }

    @Override
    public void inconsistentGroupDialog(CountriesGroupRow row) {
        CountriesGroupRow newRow = new CountriesGroupRow(row);
        // A NEW row keeps its green state; other rows are marked EMPTY_FIELD so the failing row
        // shows light red.
        if (row.getGroupRowState() != CountriesGroupRow.GroupRowState.NEW) {
            newRow.setGroupRowState(CountriesGroupRow.GroupRowState.EMPTY_FIELD);
        }
        replaceRowInList(newRow);
        // Each placeholder gets its message only when that part is missing, otherwise an empty
        // string. Closing the dialog reloads the grid from rowsList so the flagged copy is shown.
        Dialog.create("{0} {1}",
                StringUtils.isEmpty(row.getGroupName()) ? PrescriptionLanguage.INCONSISTENT_GROUP_EMPTY_NAME : "",
                CollectionUtils.isEmpty(row.getProfileCountries()) ? PrescriptionLanguage.INCONSISTENT_GROUP_NO_COUNTRIES : "")
                .then(() -> updateData(rowsList));
    }

}
