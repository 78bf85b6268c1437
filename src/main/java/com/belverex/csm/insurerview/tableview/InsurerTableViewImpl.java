/*
 * Builds the insurer table screen: a navigation bar, a white content group, a right-aligned button
 * row holding the edit button, and a grid of InsurerRow. The grid sends clicks, double-clicks and
 * selection changes to the presenter. The presenter answers through updateGridData,
 * setSelectedRows and setupElementsDisabled. updateGridData assumes initGrid has run, which
 * initElements does as its last step.
 */
package com.belverex.csm.insurerview.tableview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.insurerview.tableview.table.InsurerColumn;
import com.belverex.csm.insurerview.tableview.table.InsurerRow;
import com.belverex.csm.utils.MeasurementsUtils;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.CommonInfo;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InsurerTableViewImpl extends Group implements InsurerTableView {

    private final InsurerTableContextProvider contextProvider;
    private final InsurerTablePresenter presenter;
    private Grid<InsurerRow> insurerRowGrid;
    private ButtonField editButton;
    private Group buttonsGroup;
    private Group content;

    public InsurerTableViewImpl(InsurerTableContextProvider contextProvider, InsurerTablePresenter presenter) {
        this.contextProvider = contextProvider;
        this.presenter = presenter;
    }

    @Override
    public void initElements() {
        TopNavigationBar.create(contextProvider.getPage(), Support.PARTNERS, true, true).menu();
        // The top margin equals the navigation bar height, so the table sits below the bar.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        buttonsGroup = new Group();
        buttonsGroup.setAlignment(MainAxisAlignment.RIGHT_CENTER);
        content = new Group();
        content.setBackground(XVL.Colors.WHITE);

        editButton = new ButtonField(CommonInfo.EDIT, ButtonField.ButtonStyle.BLUE);
        // This handler reads the first selected row. It relies on the button being disabled unless
        // exactly one row is selected.
        editButton.setOnClick(presenter::editInsurerClickHandler);
        editButton.icon(Icons.EDIT_PROMO);
        initGrid();
    }

    @Override
    public void setupMeasurements() {
        // The shared table layout places the content group, the button row, the edit button and
        // the grid. null is passed for the one slot this screen does not fill.
        MeasurementsUtils.setupTableMeasurements(this, content, buttonsGroup, editButton, null,
                insurerRowGrid);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setSpacing(12);
    }

    @Override
    public void updateGridData() {
        List<InsurerRow> rows = new ArrayList<>();
        InsuranceCompanyClientDto defaultInsurer = InsuranceDetails.findCompanyByCompanyId(0);
        // The company with id 0 is added first, then every company from allCompanies.
        // requireNonNull throws if company 0 is missing, and each row keeps only the date part of
        // the last update timestamp.
        rows.add(new InsurerRow(Objects.requireNonNull(defaultInsurer).getCompanyId(),
                InsuranceDetails.localizeCompanyName(defaultInsurer),
                defaultInsurer.getLastUpdateTimestamp().toLocalDate(), defaultInsurer.getLastModifierName()));
        for (InsuranceCompanyClientDto insuranceCompanyDto : InsuranceDetails.allCompanies()) {
            rows.add(new InsurerRow(insuranceCompanyDto.getCompanyId(),
                    InsuranceDetails.localizeCompanyName(insuranceCompanyDto),
                    insuranceCompanyDto.getLastUpdateTimestamp().toLocalDate(),
                    insuranceCompanyDto.getLastModifierName()));
        }
        // Replaces every row in the grid with the rebuilt list.
        insurerRowGrid.setRows(rows);
    }

    @Override
    public void setSelectedRows(List<InsurerRow> selectedRows) {
        insurerRowGrid.setSelection(selectedRows);
    }

    @Override
    public void setupElementsDisabled() {
        // The disabled state comes from the rule the presenter registered for EDIT_BUTTON.
        editButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, InsurerTableElements.EDIT_BUTTON));
    }

    private void initGrid() {
        // Multi-select is allowed, but clicking a row does not select it by itself. A click goes
        // to gridRowClickListener, which sets a single-row selection. A double-click opens the
        // edit page for that row's id, and every selection change sends the grid's current
        // selection to selectRowsHandler.
        insurerRowGrid = new Grid<InsurerRow>().setAllowMultiSelect(true).setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true).setOnClick((column, row) -> presenter.gridRowClickListener(row))
                .setOnDoubleClick((column, row) -> presenter.doubleClickInsurerClickHandler(row.getInsurerId()))
                .setOnSelectionChanged(() -> presenter.selectRowsHandler(insurerRowGrid.getSelection()));
        insurerRowGrid.setColumns(InsurerColumn.constructColumns());
        insurerRowGrid.setClassName(" insurer");
    }
}
