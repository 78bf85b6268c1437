/*
 * Builds the pricing history screen: a top navigation bar, then a panel holding a selectable grid
 * of past pricing records and a bar with View and Cancel buttons. Selecting exactly one row
 * enables View and posts a SelectRevisionAction with that row's id and version; both buttons post
 * InsurerPricingActions values for the presenter to handle. Rows arrive only through
 * updateGridData, which numbers the given records and shows the highest number first.
 */
package com.belverex.commissions.history;

import com.belverex.api.InsurerPricingDto;
import com.belverex.commissions.actions.InsurerPricingActions;
import com.belverex.commissions.actions.SelectRevisionAction;
import com.belverex.commissions.history.table.InsurerPricingHistoryColumn;
import com.belverex.commissions.history.table.InsurerPricingHistoryRow;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.csm.common.SharedContext;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerCommission;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InsurerPricingHistoryViewImpl implements InsurerPricingHistoryView {
    private Grid<InsurerPricingHistoryRow> insurerPricingHisroryGrid;
    private final Group actionBar;
    private final Button viewButton;

    public InsurerPricingHistoryViewImpl(Page viewPlace) {
        viewPlace.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        viewPlace.setBackground(XVL.Colors.WHITE);

        TopNavigationBar.create(viewPlace, InsurerCommission.COMMISSION_UPDATE_HISTORY, false, true);

        // The panel's top padding equals the navigation bar's height; the grid and the action bar
        // then split the panel's height 80 to 20 percent.
        final FieldsPanel paramsPanel = (FieldsPanel) new FieldsPanel().setMaxContentWidth(1500).setParent(viewPlace,
                BaseGroup.Measurements.flex().setPadding(Indent.top(TopNavigationBar.height())));

        paramsPanel.addField(insurerPricingHisroryGrid = initGrid()).setHeight(80, Unit.PCT);
        actionBar = new Group().setAlignment(MainAxisAlignment.CENTER);
        paramsPanel.addField(actionBar).setHeight(20, Unit.PCT);
        // The grid is built before viewButton exists; this works because the selection listener
        // reads the field only when a selection changes. actionBar is assigned first because
        // buildButton attaches each button to it, and View starts disabled since nothing is
        // selected yet.
        viewButton = (Button) buildButton(AppointmentInfo.VIEW, InsurerPricingActions.VIEW_REVISION::post).setDisabled(true);
        buildButton(CommonInfo.CANCEL, InsurerPricingActions.CANCEL::post);
    }

    private Grid<InsurerPricingHistoryRow> initGrid() {
        (insurerPricingHisroryGrid = new Grid<InsurerPricingHistoryRow>()
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true)
                .setOnSelectionChanged(() -> {
                    List<InsurerPricingHistoryRow> selectedRow = insurerPricingHisroryGrid.getSelection();
                    // Zero or two or more selected rows all disable View, and only the one-row
                    // case announces a revision.
                    viewButton.setDisabled(selectedRow.size() != 1);
                    if (selectedRow.size() == 1) {
                        new SelectRevisionAction(selectedRow.get(0).getId(), selectedRow.get(0).getVersion()).post();
                    }
                }))
                .setColumns(InsurerPricingHistoryColumn.constructColumns());
        insurerPricingHisroryGrid.setClassName(" insurer-pricing-history");

        return insurerPricingHisroryGrid;
    }

    @Override
    public void updateGridData(List<InsurerPricingDto> insurerPricings) {
        List<InsurerPricingHistoryRow> insurerPricingRows = new ArrayList<>();
        // Rows are numbered 1 to n in list order and the list is then reversed, so three records
        // show as 3, 2, 1 with the last record on top. Each row's agent name comes from its
        // initiator id through the shared initial data holder.
        int number = 1;
        for (InsurerPricingDto insurerPricingDto : insurerPricings) {
            insurerPricingRows.add(new InsurerPricingHistoryRow(insurerPricingDto,
                    number, getAgentName(insurerPricingDto.getInitiatorId())));
            number++;
        }
        Collections.reverse(insurerPricingRows);
        insurerPricingHisroryGrid.setRows(insurerPricingRows);
    }

    private Button buildButton(Language.Dictionary text, Runnable onClick) {
        return (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, text)
                .setOnClick(onClick)
                .setParent(actionBar, BaseGroup.Measurements.fixed(35, 120).setBeforeMargin(10).setAfterMargin(100));
    }

    private String getAgentName(int agentId) {
        return SharedContext.getInstance().getInitialDataHolder().getAgentName(agentId);
    }
}
