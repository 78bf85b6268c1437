/*
 * Builds the insurer token screen, with a company combo above a table whose toolbar buttons
 * forward their clicks to the presenter. The view manages most button states itself. New unlocks
 * once a company with a positive id is chosen. Regenerate and expire follow the table selection.
 * Save changes only through setSaveButtonDisabled or setFieldsDisabled. Selection changes pass the
 * selected row to the presenter, and finished cell edits pass it the full row list, so the
 * presenter works from the table's current contents.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.components.layouts.StyledTable;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.insurertoken.table.InsurerTokenRow;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerCopy;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.InsurerToken;
import com.belverex.language.InsurerTokenColumns;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;

public class InsurerTokenViewImpl implements InsurerTokenView {
    private static final String LOCAL_STORAGE_ID = "Insurer_Token";
    private final InsurerTokenPresenter presenter;
    private final StyledTable<InsurerTokenRow> insurerTokenTable;
    private final ButtonField newButton;
    private final ButtonField regenerateButton;
    private final ButtonField expireButton;
    private final ButtonField saveButton;
    private final ComboField companyComboField;

    public InsurerTokenViewImpl(InsurerTokenController controller, InsurerTokenPresenter presenter) {
        this.presenter = presenter;

        TopNavigationBar.create(controller, InsurerCopy.TOKEN_BUTTON_LABEL, true, true).menu();
        controller.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        FieldsPanel mainPanel = new FieldsPanel();
        mainPanel.setMaxContentWidth(XVL.screen.getScreenWidth());

        insurerTokenTable = new StyledTable<>(InsurerTokenColumns.constructColumns(), LOCAL_STORAGE_ID);
        // New starts disabled and stays so until the combo handler below sees a company id above
        // zero.
        newButton = (ButtonField) insurerTokenTable.addButton(InsurerToken.TOKEN_NEW)
                .setOnClick(presenter::onNewClick).setAlignment(MainAxisAlignment.LEFT_CENTER).setDisabled(true);
        regenerateButton = (ButtonField) insurerTokenTable.addButton(InsurerToken.TOKEN_REGENERATE)
                .setOnClick(presenter::onRegenerateClick).setAlignment(MainAxisAlignment.LEFT_CENTER);
        expireButton = (ButtonField) insurerTokenTable.addButton(InsurerToken.TOKEN_EXPIRE)
                .setAlignment(MainAxisAlignment.LEFT_CENTER);

        // After the presenter handles expire, both token buttons are disabled and stay that way
        // until the next selection change re-enables them.
        expireButton.setOnClick(() -> {
            presenter.onExpireClick();
            expireButton.setDisabled(true);
            regenerateButton.setDisabled(true);
        });
        saveButton = (ButtonField) insurerTokenTable.addButton(CaseInfo.SAVE_CHANGES)
                .setOnClick(presenter::onSaveClick);
        companyComboField = new ComboField(InsurerSaveUpdateLanguages.COMPANY);
        companyComboField.setOnChange(() -> {
            // An id of zero or below keeps New disabled, and the presenter is still told of the
            // change.
            int insurerId = companyComboField.getValue();
            presenter.onCompanyIdChange(insurerId);
            newButton.setDisabled(insurerId <= 0);
        });

        // This must run after every button field is assigned, since it wires listeners that use
        // them and disables them.
        configureFields();

        // Cancel is not kept in a field, so setFieldsDisabled and the other state methods never
        // touch it.
        insurerTokenTable.addButton(CommonInfo.CANCEL)
                .setOnClick(presenter::onCancelClick);
        mainPanel.addField(companyComboField);
        mainPanel.addField(insurerTokenTable).setHeight(600).setAfterMargin(20);
        mainPanel.setParent(controller, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void initCombo(List<InsuranceCopyDto> insuranceCopyList) {
        // Clearing first makes repeated calls replace the options instead of appending duplicates.
        companyComboField.clear();
        for(InsuranceCopyDto dto : insuranceCopyList) {
            companyComboField.add(InsurerSaveUpdateTools.concatCompanyComboName(dto), dto.getId());
        }
    }

    private void configureFields() {
        // An empty selection disables expire and regenerate; any selection enables both.
        insurerTokenTable.getGrid().setOnSelectionChanged(() -> {
            boolean disabled = insurerTokenTable.getGrid().getSelection().isEmpty();
            expireButton.setDisabled(disabled);
            regenerateButton.setDisabled(disabled);

            presenter.onSelectRow(insurerTokenTable.getSingleSelectedRow());
        });
        // A double click opens the editor on that cell, which is how rows become editable.
        insurerTokenTable.getGrid().setOnDoubleClick((column, row) -> {
            insurerTokenTable.getGrid().editCell(row, column);
        });
        // After any cell edit the whole row list is handed to the presenter, not just the edited
        // row.
        insurerTokenTable.getGrid().setOnCellEditingStopped((column, row) -> {
            presenter.onEditStopped(insurerTokenTable.getGrid().getAllRows());
        });

        regenerateButton.setDisabled(true);

        // This also disables expire and save, so the screen starts with only New (itself disabled)
        // and Cancel left to the presenter's later calls.
        setFieldsDisabled();
    }

    @Override
    public void updateRows(List<InsurerTokenRow> rows) {
        insurerTokenTable.setRows(rows);
    }

    @Override
    public void setSelectedRow(InsurerTokenRow row) {
        // This replaces whatever is selected with just this one row.
        insurerTokenTable.getGrid().setSelection(Collections.singletonList(row));
    }

    @Override
    public void setFieldsDisabled() {
        // New and Cancel are left as they are.
        regenerateButton.setDisabled(true);
        expireButton.setDisabled(true);
        saveButton.setDisabled(true);
    }

    @Override
    public void setSaveButtonDisabled(boolean saveButtonDisabled) {
        saveButton.setDisabled(saveButtonDisabled);
    }
}
