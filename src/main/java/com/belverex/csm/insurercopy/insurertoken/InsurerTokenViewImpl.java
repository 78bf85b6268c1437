/*
 * Grid screen for insurer tokens: a StyledTable with New, Regenerate, Expire, Save and Cancel
 * buttons, each forwarding to the presenter. Grid selection, double-click editing and the end of
 * cell editing also report to the presenter. The presenter answers through updateRows,
 * setSelectedRow and setupElementsDisabled. The buttons' disabled states come from rules that the
 * presenter registers on the shared context provider.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.components.layouts.StyledTable;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerCopy;
import com.belverex.language.InsurerToken;
import com.belverex.language.InsurerTokenColumns;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InsurerTokenViewImpl extends Group implements InsurerTokenView {
    /**
     * Identifier passed to StyledTable together with the columns.
     */
    private static final String LOCAL_STORAGE_ID = "Insurer_Token";

    private final InsurerTokenContextProvider contextProvider;
    private final InsurerTokenPresenter presenter;

    private StyledTable<InsurerTokenRow> insurerTokenTable;

    private final ButtonField regenerateButton;
    private final ButtonField expireButton;
    private final ButtonField saveButton;

    public InsurerTokenViewImpl(InsurerTokenPresenter presenter,
                                InsurerTokenContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.presenter = presenter;

        // Navigation bar for the page; its height is reused below as this group's top margin.
        TopNavigationBar.create(contextProvider.getPage(), InsurerCopy.TOKEN_BUTTON_LABEL, true, true).menu();

        // The table must exist before layout gives it a parent and before buttons are added to it.
        initTable();
        setupMeasurements();
        setupViewStyle();

        // New and Cancel keep no reference, because setupElementsDisabled never toggles them.
        insurerTokenTable.addButton(InsurerToken.TOKEN_NEW)
                .setOnClick(presenter::onNewClick).setAlignment(MainAxisAlignment.LEFT_CENTER);
        // The cast gives access to setDisabled, which setupElementsDisabled uses.
        regenerateButton = (ButtonField) insurerTokenTable.addButton(InsurerToken.TOKEN_REGENERATE)
                .setOnClick(presenter::onRegenerateClick).setAlignment(MainAxisAlignment.LEFT_CENTER);
        expireButton = (ButtonField) insurerTokenTable.addButton(InsurerToken.TOKEN_EXPIRE)
                .setOnClick(presenter::onExpireClick).setAlignment(MainAxisAlignment.LEFT_CENTER);
        saveButton = (ButtonField) insurerTokenTable.addButton(CaseInfo.SAVE_CHANGES)
                .setOnClick(presenter::onSaveClick);
        insurerTokenTable.addButton(CommonInfo.CANCEL).setOnClick(presenter::onCancelClick);
    }

    private void initTable() {
        insurerTokenTable = new StyledTable<>(InsurerTokenColumns.constructColumns(), LOCAL_STORAGE_ID);

        // Each selection change sends the single selected row to the presenter, which stores it
        // and repaints the buttons.
        insurerTokenTable.getGrid()
                .setOnSelectionChanged(() -> presenter.onSelectRow(insurerTokenTable.getSingleSelectedRow()));
        // Double-clicking a cell starts editing that cell.
        insurerTokenTable.getGrid().setOnDoubleClick(
                (column, row) -> insurerTokenTable.getGrid().editCell(row, column));
        // When editing stops, all grid rows become the presenter's edited list.
        insurerTokenTable.getGrid()
                .setOnCellEditingStopped(() -> presenter.onEditStopped(insurerTokenTable.getGrid().getAllRows()));
    }

    @Override
    public void setupMeasurements() {
        // The page lays out as a column, and this group takes flexible space starting below the
        // navigation bar.
        contextProvider.getPage().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setParent(contextProvider.getPage(),
                BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        insurerTokenTable.setParent(this);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
    }

    @Override
    public void updateRows(List<InsurerTokenRow> rows) {
        insurerTokenTable.setRows(rows);
    }

    @Override
    public void setSelectedRow(InsurerTokenRow row) {
        // Replaces the grid selection with just this row; used after regenerate so the changed row
        // stays selected.
        insurerTokenTable.getGrid().setSelection(Collections.singletonList(row));
    }

    @Override
    public void unselectRow() {
        insurerTokenTable.getGrid().setSelection(new ArrayList<>());
    }

    @Override
    public void setupElementsDisabled() {
        // Each button reads the disabled rule the presenter registered for its element. The
        // presenter calls this through repaintView after each state change.
        regenerateButton.setDisabled(contextProvider.isElement(RuleType.DISABLED,
                InsurerTokenElements.REGENERATE_BUTTON));
        expireButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, InsurerTokenElements.EXPIRE_BUTTON));
        saveButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, InsurerTokenElements.SAVE_BUTTON));
    }
}
