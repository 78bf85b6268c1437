/*
 * Shows the aggregator list page: a top navigation bar with a button that opens a new aggregator,
 * and a grid of AggregatorLine rows. initialize builds the widgets once, and each update checks
 * permissions, resets the columns and the double-click action, and fetches rows from the server
 * only while isLoaded is false. A DATA_ENTRY_CHANGED notification clears isLoaded, so the next
 * update fetches the rows again.
 */
package com.belverex.dataentry.tables;

import com.belverex.api.AggregatorForGridDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.Notifications;
import com.belverex.language.Aggregator;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.InsurerToken;
import com.belverex.menus.DataEntryMarker;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AggregatorTable extends Page implements DataEntryMarker {

    public static final String PREFIX_AGGREGATORS_TABLE = "aggregators";

    private List<AggregatorLine> data;
    private Grid<AggregatorLine> grid;
    private TopNavigationBar topNavigationBar;
    private final int PADDING = 10;
    /**
     * Set true when a fetch starts and cleared by the DATA_ENTRY_CHANGED listener registered in
     * initialize.
     */
    private boolean isLoaded = false;

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.NONE);
        topNavigationBar = TopNavigationBar.create(this, Aggregator.AGGREGATOR_LIST, false).menu();

        Group rowLabel = (Group)new Group()
                .setFrame(100, -260, 0, 20, 100, -75, 100, -15)
                .setParent(topNavigationBar);
        Elements.styledButton(Elements.ButtonStyle.WHITE, InsurerToken.TOKEN_NEW)
                .setOnClick(() -> hyperlink("aggregator_page"))
                .setRadius(5)
                .setFrame(50, 5, 0, 0, 100, 0, 100, 0)
                .setParent(rowLabel);
        grid = new Grid<>();
        grid.setCopyOnClick(true).setShowFloatingFilter(true)
                .setFrame(0,0 + PADDING, 0, TopNavigationBar.height(), 100, -PADDING,
                        100, -PADDING)
                .setParent(this);

        NotificationCenter.register(Notifications.DATA_ENTRY_CHANGED, () -> isLoaded = false);
    }

    @Override
    public boolean update(Map<String, String> params) {
        PermissionUtils.eligibilityAssertion(this);
        SharedContext.setCurrentlyActiveModule(ModuleType.NONE);

        grid.setColumns(AggregatorColumns.constructColumns());
        grid.setShowFloatingFilter(true);
        // Double-clicking a row opens the aggregator page for that row's id; for example, id 7
        // gives aggregator_page&id=7.
        grid.setOnDoubleClick((column, line) -> hyperlink("aggregator_page&id=" + line.getId()));
        // The list is replaced on every update, but when isLoaded is already true no fetch runs
        // and the grid keeps the rows it was given before.
        data = new ArrayList<>();
        if (!isLoaded) {
            isLoaded = true;
            // Rows arrive asynchronously; the grid is filled only inside the callback, after every
            // DTO has been wrapped in a line.
            RestController.getAggregatorsForGrid(ags -> {
                for (AggregatorForGridDto dto : ags) {
                    data.add(new AggregatorLine(dto));
                }
                grid.setRows(data);
            });
        }
        return true;
    }
}
