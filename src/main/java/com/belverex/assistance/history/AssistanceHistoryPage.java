/*
 * Shows one grid row per person on each policy returned by RestController.getPolicies, with the
 * date filter preset to a range from 30 days back to the next day. initialize builds the
 * navigation bar, the export button and the grid, and update checks the QUERY_POLICY grant and
 * starts a load. The shared filter map is the page's copy of the grid filters, and
 * PolicySearchQuery reads it to build the search text and date range for both loading and export.
 * isLoading and reloadPending throttle loads, so a filter change during a load is replayed once
 * afterwards.
 */
package com.belverex.assistance.history;

import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.assistance.shared.AssistanceTopMenu;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.data.GrantEnum;
import com.belverex.data.PolicyScopeReturnTypeEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Assistance;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AssistanceHistoryPage extends Page {

    public static final String PREFIX_ASSISTANCE_HISTORY = "assistance-history";

    private Map<String, BaseGrid.FilterModel> filter;
    private Grid<HistoryRow> history;

    private AssistanceTopMenu topMenu;
    private boolean isLoading;
    private boolean reloadPending;

    @Override
    public void initialize() {
        filter = new HashMap<>();
        // Seeds the page filter before the grid exists, so the first load and the grid's own
        // filter start from the same date range; the upper bound is midnight at the start of the
        // day returned by getCurrentDate(1).
        filter.put(HistoryColumn.DATE.getFieldId(), BaseGrid.FilterModel.inDateRange(
                LocalDateTime.of(XVL.device.getCurrentDate(-30), LocalTime.of(0, 0)),
                LocalDateTime.of(XVL.device.getCurrentDate(1), LocalTime.of(0, 0))));
        setBackground(XVL.Colors.LIGHT_GRAY);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        TopNavigationBar topNavBar = TopNavigationBar.create(this,
                Assistance.HISTORY_REPORT, false);
        topMenu = (AssistanceTopMenu) new AssistanceTopMenu(this, PREFIX_ASSISTANCE_HISTORY)
                .setParent(topNavBar);
        topMenu.setFrame(100, -topMenu.getWightMenu(), 0, 0, 100, 0, 100, 0);

        Button exportPoliciesBtn = (Button) new Button()
                .setOnClick(this::onExportButtonClickHandler)
                .setFrame(100, -50, 0, 0, 100, -30, 100, 0)
                .setParent(topNavBar)
                .setIdentifier("topNavExportPolicyReportButton");
        new Image().setResource(Pictures.BUTTON_EXPORT).setParent(exportPoliciesBtn);


        history = new Grid<HistoryRow>()
                .setAllowMultiSelect(false)
                .setShowFloatingFilter(true)
                .setSuppressRowClickSelection(true);

        history.setBackground(XVL.Colors.LIGHT_GREEN);
        history.setColumns(HistoryColumn.constructColumns());
        history.setOnFilterChanged(this::onFilterChangedHandler);
        // Gives the grid the preset date entry, so filter and the grid's model start with matching
        // date filters and onFilterChangedHandler sees no change until the user edits one.
        history.setFilterModel(filter);

        LinearLayout contentLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        contentLayout.setParent(this, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height(), Unit.PX));
        // The height in percent is 180 minus 80 px expressed as a percentage of the screen height;
        // on an 800 px screen that is 180 - 80/800*100 = 170.
        contentLayout.addChild(history, LayoutSizedBox.fillWidthWithHeight(180.f - 80.f / XVL.screen.getScreenHeight()
                * 100.f, Unit.PCT).setPadding(Indent.fromLTRB(20, 80, 20, 20)));
    }

    @Override
    public boolean update(Map<String, String> requestParameters) {
        if (!UserDetails.hasGrant(GrantEnum.QUERY_POLICY)) {
            // The logout runs in the dialog's then callback, after the error message is shown.
            Dialog.create(Assistance.ACCOUNT_NOT_ACTIVATED_ERROR_MESSAGE)
                    .then(() -> User.logout(false, this));
        }
        topMenu.setShowPageName(isShowPageName());
        loadPolicies();
        return true;
    }

    /**
     * This method checks if the current user has grants to CREATE_POLICY or MODIFY_POLICY in any company
     *
     * @return true if the user has CREATE_POLICY or MODIFY_POLICY for any company, otherwise false
     */
    private boolean isShowPageName() {
        // Only companies where the user holds QUERY_POLICY are checked; if there are none, the
        // stream is empty and the result is false.
        return UserDetails.getAllInsuranceCompanyIds(GrantEnum.QUERY_POLICY).stream()
                .anyMatch(companyId -> (UserDetails.hasGrant(GrantEnum.CREATE_POLICY, companyId) ||
                UserDetails.hasGrant(GrantEnum.MODIFY_POLICY, companyId)));
    }

    private void loadPolicies() {
        // Requests are dropped while a load is in flight and for 2 seconds after rows arrive. A
        // filter change in that window is stored and loaded once the window ends.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The query reads filter at this moment, so a filter change made later is picked up only
        // by a later load.
        PolicySearchQuery query = new PolicySearchQuery();
        RestController.getPolicies(query.search(), query.dateFrom(), query.dateTo(), query.getScopeType(),
                policies -> {
                    // Each policy yields one row per person: a policy with three people gives
                    // three rows sharing the policy's fields, and a policy with no people gives
                    // none.
                    List<HistoryRow> rows = new ArrayList<>();
                    for (InsurancePolicyWithPeopleDto policy : policies) {
                        for (PersonDto person : policy.getPeople()) {
                            rows.add(new HistoryRow(policy, person));
                        }
                    }
                    history.setRows(rows);
                    // isLoading stays true for 2000 ms after the rows are set; if getPolicies
                    // never calls back, isLoading is never cleared and later calls return at the
                    // guard.
                    XVL.device.schedule(2000, () -> {
                        isLoading = false;
                        if (reloadPending) {
                            reloadPending = false;
                            // Runs with isLoading already false, so the stored filter is queried
                            // once; several filter changes inside the window collapse into this
                            // single reload.
                            loadPolicies();
                        }
                    });
                });
    }

    private void onFilterChangedHandler() {
        Map<String, BaseGrid.FilterModel> grid = history.getFilterModel();
        // A missing entry is replaced by an EQUALS filter with an empty value on both sides, so a
        // filter absent from both maps compares equal.
        BaseGrid.FilterModel gridDate = grid.getOrDefault(HistoryColumn.DATE.getFieldId(),
                BaseGrid.FilterModel.date(BaseGrid.FilterModel.Type.EQUALS, ""));
        BaseGrid.FilterModel pageDate = filter.getOrDefault(HistoryColumn.DATE.getFieldId(),
                BaseGrid.FilterModel.date(BaseGrid.FilterModel.Type.EQUALS, ""));

        BaseGrid.FilterModel gridNumber = grid.getOrDefault(HistoryColumn.NUMBER.getFieldId(),
                BaseGrid.FilterModel.text(BaseGrid.FilterModel.Type.EQUALS, ""));

        BaseGrid.FilterModel pageNumber = filter.getOrDefault(HistoryColumn.NUMBER.getFieldId(),
                BaseGrid.FilterModel.text(BaseGrid.FilterModel.Type.EQUALS, ""));
        // Only date and number filters trigger a reload; a change to any other column's filter
        // returns here and leaves filter as it was.
        if (gridDate.equals(pageDate) && gridNumber.equals(pageNumber)) {
            return;
        }
        // The whole grid map replaces the page filter, including entries for other columns, but
        // PolicySearchQuery reads only the date and number entries.
        filter = grid;
        // If a load is running, the call below returns at its guard and reloadPending makes the
        // scheduled callback run it later; otherwise reloadPending is cleared and the load starts
        // now.
        reloadPending = isLoading;
        loadPolicies();
    }

    private void onExportButtonClickHandler() {
        // Export builds its query from the same filter, so the report follows the current date and
        // number filters, not the rows already shown.
        PolicySearchQuery query = new PolicySearchQuery();
        RestController.downloadPoliciesHistoryReport(query.search(), query.dateFrom(),
                query.dateTo(), query.getScopeType());
    }

    /**
     * Inner class that reads the enclosing page's filter map once, in its constructor, and keeps
     * the derived values for the request.
     */
    private class PolicySearchQuery {
        private final String search;
        private LocalDateTime dateFrom = null;
        private LocalDateTime dateTo = null;

        private PolicySearchQuery() {
            // A number filter becomes its text wrapped in percent signs, so "AB12" gives "%AB12%";
            // with no number filter the search is the empty string.
            this.search = Optional.ofNullable(filter.get(HistoryColumn.NUMBER.getFieldId())).map(f -> XVL.formatter.format("%{0}%",
                    f.getFilter())).orElse("");
            // Without a date filter, both bounds stay null.
            if (filter.containsKey(HistoryColumn.DATE.getFieldId())) {
                BaseGrid.FilterModel dateFilter = filter.get(HistoryColumn.DATE.getFieldId());
                dateFrom = dateFilter.getDateFrom();
                if (dateFilter.getType() == BaseGrid.FilterModel.Type.IN_RANGE) {
                    dateTo = dateFilter.getDateTo();
                } else {
                    // Any type other than IN_RANGE covers the rest of dateFrom's day: an EQUALS
                    // filter on a date gives dateTo as 23:59 on that same date.
                    dateTo = LocalDateTime.of(dateFrom.toLocalDate(), LocalTime.of(23, 59));
                }
            }
        }

        public String search() {
            return search;
        }

        public LocalDateTime dateFrom() {
            return dateFrom;
        }

        public LocalDateTime dateTo() {
            return dateTo;
        }

        /**
         * @return the policy type that are to be returned.
         */
        public PolicyScopeReturnTypeEnum getScopeType() {
            // Fixed to ASSISTANCE, so both loading and export request only this scope.
            return PolicyScopeReturnTypeEnum.ASSISTANCE;
        }
    }
}
