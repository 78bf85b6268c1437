/*
 * Shows the country rules as a grid with one row per country and one column per country, colouring
 * a cell blue when the matrix marks that pair. The instance initializer adds Save and Reset
 * buttons that post presenter actions, and it routes grid clicks here. Each click posts the pair
 * action for the presenter and flips the same matrix cell locally, so the colour changes without a
 * reload.
 */
package com.belverex.prescription.countriesrules;

import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.prescription.AbstractPrescriptionView;
import com.belverex.prescription.actions.PrescriptionActions;
import com.belverex.prescription.actions.PrescriptionCountryGroupPairClickAction;
import com.belverex.prescription.domain.PrescriptionCountryRulesRow;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrescriptionCountryRulesViewImpl extends AbstractPrescriptionView<PrescriptionCountryRulesRow> implements PrescriptionCountryRulesView {

    /**
     * Holds the array the presenter passed in, not a copy, indexed [column country ordinal][row
     * country ordinal]. The style provider reads it directly, so it must be set before any country
     * cell is styled.
     */
    private boolean[][] modifiedMatrixData;

    {
        actionBar.addChild(
                Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE)
                        .setLabel(CommonInfo.SAVE)
                        .setOnClick(PrescriptionActions.PRESCRIPTION_COUNTRY_RULES_SAVE::post),
                LayoutSizedBox.fixed(25, 100));

        actionBar.addChild(
                Elements.StyledButton.withStyle(Elements.ButtonStyle.BLUE)
                        .setLabel(Account.RESET)
                        .setOnClick(PrescriptionActions.PRESCRIPTION_COUNTRY_RULES_RESET::post),
                LayoutSizedBox.fixed(25, 110).setMargin(Indent.fromLTRB(10, 0, 0, 0)));

        grid.setOnClick(this::onCellClickHandler);
    }

    public PrescriptionCountryRulesViewImpl() {
        Grid.SingleColumn countryColumn = BaseGrid.Column.createField(PrescriptionLanguage.DOCTOR_COUNTRIES, "patientCountryName", BaseGrid.Type.TEXT)
                .setPinned(BaseGrid.PinnedDirection.LEFT);

        // The style provider turns each column's field back into a Countries constant, so every
        // column it styles must use a constant name as its field; unmarked cells get no style.
        grid.setColumns(columnsConstructor(
                Collections.singletonList(countryColumn), PrescriptionLanguage.PATIENT_COUNTRIES,
                (column, model, value) -> modifiedMatrixData[Countries.valueOf(column.getField()).ordinal()][model.getCountryId().ordinal()] ?
                new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.AD_BLUE) : null));
        initializePage();
    }

    private void updateTable() {
        List<PrescriptionCountryRulesRow> rowsList = new ArrayList<>();
        // Rows hold only their country, and whether a cell is coloured is looked up in the matrix
        // at render time, so rebuilding the rows is what repaints toggled cells.
        for (Countries country : SORTED_COUNTRIES) {
            rowsList.add(new PrescriptionCountryRulesRow(country));
        }
        grid.setRows(rowsList);
    }

    @Override
    public void updateDataInTable(boolean[][] prescriptionCountryList) {
        this.modifiedMatrixData = prescriptionCountryList;
        updateTable();
    }

    @Override
    public void showNotificationDialog(Language.Dictionary message) {
        Dialog.create(message);
    }

    @Override
    public void showConfirmationDialog(String message, Runnable okCallback) {
        Dialog.create(message).confirmation(okCallback);
    }

    private void onCellClickHandler(Grid.SingleColumn column, PrescriptionCountryRulesRow model) {
        // Clicks on the pinned country-name column are ignored; only country columns toggle a
        // pair.
        if ("patientCountryName".equals(column.getField())) {
            return;
        }
        new PrescriptionCountryGroupPairClickAction(model.getCountryId(), Countries.valueOf(column.getField())).post();
        // XOR keeps the local colour in step with the presenter's toggle: a marked cell turns off
        // and an unmarked one turns on.
        this.modifiedMatrixData[Countries.valueOf(column.getField()).ordinal()][model.getCountryId().ordinal()] ^= true;
        updateTable();
    }
}
