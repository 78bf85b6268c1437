/*
 * Builds the promo code table screen: a navigation bar on the page, then a white content area with
 * a right-aligned row of edit, statistics and create buttons above a multi-select grid. Elements
 * are created in initElements, placed in setupMeasurements and styled in setupViewStyle, so the
 * later two rely on fields the first one fills. Button clicks and grid selection changes are
 * posted as actions. Incoming data replaces the grid rows, and the edit button's disabled state is
 * read from the context provider's rules.
 */
package com.belverex.csm.promocodeview.tableview;

import com.belverex.api.PromoCodeGridDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.promocodeview.actions.PromoCodeActions;
import com.belverex.csm.promocodeview.actions.PromoCodeGridSelectAction;
import com.belverex.csm.promocodeview.tableview.table.PromoCodeColumn;
import com.belverex.csm.promocodeview.tableview.table.PromoCodeRow;
import com.belverex.language.CommonInfo;
import com.belverex.language.Support;
import com.belverex.language.Tasks;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class PromoCodeViewImpl extends Group implements PromoCodeView {

    private static final int GRID_HORIZONTAL_PADDING_PX = 30;
    private static final int CONTENT_PADDING_PX = 100;
    private static final int BUTTONS_RIGHT_PADDING_PX = 40;
    private static final int BUTTONS_GROUP_HEIGHT_PX = 65;
    private static final int BUTTON_WIDTH_PX = 120;

    private static final int BUTTON_HEIGHT_PX = 40;

    private Grid<PromoCodeRow> promoCodesGrid;
    private Group content;
    private Group buttonsGroup;

    private ButtonField createButton;
    private ButtonField editButton;
    private ButtonField statisticsButton;
    private final PromoCodeContextProvider contextProvider;

    public PromoCodeViewImpl(PromoCodeContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        TopNavigationBar.create(contextProvider.getPage(), Support.PROMO_CODES, true, true).menu();
        // Attaches this view to the provider's page with a top margin equal to the navigation bar
        // height, so the content starts below the bar.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        content = new Group();
        content.setBackground(XVL.Colors.WHITE);

        buttonsGroup = new Group();
        buttonsGroup.setAlignment(MainAxisAlignment.RIGHT_CENTER);

        editButton = new ButtonField(CommonInfo.EDIT, ButtonField.ButtonStyle.BLUE);
        // A click posts the edit action, and the presenter navigates only when one row is
        // selected.
        editButton.setOnClick(PromoCodeActions.EDIT_PROMO_CODE::post);
        editButton.icon(Icons.EDIT_PROMO);

        statisticsButton = new ButtonField(CommonInfo.STATISTICS, ButtonField.ButtonStyle.BLUE);
        statisticsButton.icon(Icons.STATISTICS_PROMO);
        // The statistics button starts disabled and is given no click handler.
        statisticsButton.setDisabled(true);

        createButton = new ButtonField(Tasks.CREATE, ButtonField.ButtonStyle.BLUE);
        createButton.setOnClick(PromoCodeActions.CREATE_PROMO_CODE_CLICK::post);
        createButton.icon(Icons.CREATE_PROMO);

        initGrid();
    }

    @Override
    public void setupMeasurements() {
        // Content sits 24 px below the bar, padded 100 px on the left, right and bottom and 0 on
        // top.
        content.setParent(this, BaseGroup.Measurements.flex()
                .setBeforeMargin(24, Unit.PX)
                .setPadding(Indent.fromLTRB(CONTENT_PADDING_PX, 0, CONTENT_PADDING_PX, CONTENT_PADDING_PX)));

        // The button row fills the width at a fixed 65 px height, with 40 px of right padding
        // beside the right-aligned buttons.
        buttonsGroup.setParent(content, BaseGroup.Measurements.flexWidthWithHeight(BUTTONS_GROUP_HEIGHT_PX, Unit.PX)
                .setPadding(Indent.right(BUTTONS_RIGHT_PADDING_PX)));

        // All three buttons share one fixed measurement built from the button height and width
        // constants.
        BaseGroup.Measurements buttonMeasurements = BaseGroup.Measurements.fixed(BUTTON_HEIGHT_PX, BUTTON_WIDTH_PX);
        {
            editButton.setParent(buttonsGroup, buttonMeasurements);
            statisticsButton.setParent(buttonsGroup, buttonMeasurements);
            createButton.setParent(buttonsGroup, buttonMeasurements);
        }

        // Added after the buttons group, so in the column-positioned content the grid comes below
        // the buttons, inset 30 px on each side.
        promoCodesGrid.setParent(content, BaseGroup.Measurements.flex()
                .setPadding(Indent.horizontal(GRID_HORIZONTAL_PADDING_PX)));
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.FIELDS_BACKGROUND);

        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // Sets a spacing of 12 between the buttons in the row.
        buttonsGroup.setSpacing(12);
    }

    @Override
    public void updateGridData(List<PromoCodeGridDto> promoCodeGridData) {
        List<PromoCodeRow> promoCodeRows = new ArrayList<>();
        // Builds a fresh list with one PromoCodeRow per DTO on each call, and that list is then
        // handed to setRows.
        promoCodeGridData.forEach(row -> promoCodeRows.add(new PromoCodeRow(row)));
        promoCodesGrid.setRows(promoCodeRows);
    }

    @Override
    public void setupElementsDisabled() {
        // Follows the DISABLED rule the presenter registered for EDIT_BUTTON, so the button is
        // enabled only with a single selected row.
        editButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, PromoCodeElements.EDIT_BUTTON));
    }

    private void initGrid() {
        // Allows multi-select but suppresses selection by row click. Each selection change posts
        // the grid's current selection as a PromoCodeGridSelectAction, which the presenter stores
        // in the table state; the lambda reads the field, which is assigned by the time a
        // selection can change.
        promoCodesGrid = new Grid<PromoCodeRow>()
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true)
                .setOnSelectionChanged(() -> new PromoCodeGridSelectAction(
                        promoCodesGrid.getSelection()).post());

        promoCodesGrid.setColumns(PromoCodeColumn.constructColumns());
        promoCodesGrid.setClassName(" promo-code");
    }
}
