/*
 * Builds the affiliates screen: a top navigation bar, a white content area with right-aligned Edit
 * and Create buttons, and a multi-select grid. Button clicks and grid clicks, double clicks and
 * selection changes are not handled here; each is posted as an action for the presenter. The
 * presenter calls back into updateGridData, setSelectedRows and setupElementsDisabled.
 * setupElementsDisabled reads the disable rules from the shared context provider.
 */
package com.belverex.csm.affiliateview.tableview;

import com.belverex.api.AffiliateGridDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.affiliateview.actions.AffiliateGridRowClickAction;
import com.belverex.csm.affiliateview.actions.AffiliateGridRowDoubleClickAction;
import com.belverex.csm.affiliateview.actions.AffiliateGridSelectAction;
import com.belverex.csm.affiliateview.actions.AffiliatesActions;
import com.belverex.csm.affiliateview.tableview.table.AffiliateColumn;
import com.belverex.csm.affiliateview.tableview.table.AffiliateRow;
import com.belverex.csm.utils.MeasurementsUtils;
import com.belverex.language.CommonInfo;
import com.belverex.language.Support;
import com.belverex.language.Tasks;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class AffiliatesTableViewImpl extends Group implements AffiliatesTableView {

    private final AffiliatesTableContextProvider contextProvider;

    private Grid<AffiliateRow> affiliatesGrid;
    private Group content;
    private Group buttonsGroup;
    private ButtonField editButton;
    private ButtonField createButton;

    public AffiliatesTableViewImpl(AffiliatesTableContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        TopNavigationBar.create(contextProvider.getPage(), Support.AFFILIATES, true).menu();

        // The view attaches itself to the page with a flex layout whose top margin equals the
        // navigation bar height, so it sits below the bar.
        setParent(contextProvider.getPage(),
                BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        content = new Group();
        content.setBackground(XVL.Colors.WHITE);
        buttonsGroup = new Group();
        buttonsGroup.setAlignment(MainAxisAlignment.RIGHT_CENTER);
        editButton = new ButtonField(CommonInfo.EDIT, ButtonField.ButtonStyle.BLUE);
        // Clicks only post the action; whether a click has any effect is decided by the presenter
        // and by the disabled state.
        editButton.setOnClick(AffiliatesActions.EDIT_BUTTON_CLICK::post);
        editButton.icon(Icons.EDIT_PROMO);
        createButton = new ButtonField(Tasks.CREATE, ButtonField.ButtonStyle.BLUE);
        createButton.setOnClick(AffiliatesActions.CREATE_BUTTON_CLICK::post);
        createButton.icon(Icons.CREATE_AFFILIATE);

        initGrid();
    }

    @Override
    public void setupMeasurements() {
        // Depends on initElements having created these fields first.
        MeasurementsUtils.setupTableMeasurements(this, content, buttonsGroup, editButton,
                createButton, affiliatesGrid);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        buttonsGroup.setSpacing(12);
    }

    @Override
    public void updateGridData(List<AffiliateGridDto> dtoList) {
        List<AffiliateRow> affiliateRows = new ArrayList<>();
        // Each DTO becomes one row in the same order, and the grid's rows are replaced as a whole;
        // an empty list clears the grid.
        dtoList.forEach(dto -> affiliateRows.add(new AffiliateRow(dto)));
        affiliatesGrid.setRows(affiliateRows);
    }

    @Override
    public void setSelectedRows(List<AffiliateRow> selectedRows) {
        affiliatesGrid.setSelection(selectedRows);
    }

    @Override
    public void setupElementsDisabled() {
        // Each button's disabled state comes from the rule the presenter registered for its
        // element, evaluated at the moment of this call.
        editButton.setDisabled(this.contextProvider.isElement(RuleType.DISABLED,
                AffiliatesTableElements.EDIT_BUTTON));
        createButton.setDisabled(this.contextProvider.isElement(RuleType.DISABLED,
                AffiliatesTableElements.CREATE_BUTTON));
    }

    /**
     * Row clicks are set not to select rows, so the presenter sets the selection itself through
     * setSelectedRows; any selection change posts the grid's current selection as an action.
     */
    private void initGrid() {
        (affiliatesGrid = new Grid<AffiliateRow>()
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true)
                .setOnClick((column, row) -> new AffiliateGridRowClickAction(column, row).post())
                .setOnDoubleClick((column, row) -> new AffiliateGridRowDoubleClickAction(column, row).post())
                .setOnSelectionChanged(() -> new AffiliateGridSelectAction(affiliatesGrid.getSelection()).post()))
                .setColumns(AffiliateColumn.constructColumns());
        affiliatesGrid.setClassName(" affiliates");
    }
}
