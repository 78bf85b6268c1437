/*
 * Shows one embedded Tableau report under a top navigation bar, with a button that moves the
 * report toolbar between hidden, top and bottom. initialize builds the bar, the Tableau view and
 * the button, and it must run before update, which uses the first two. open clears the request
 * flag. The first update after that reads the company and report ids, asks RestController for the
 * report, and hands the returned access token and link to the view, adding the user's token as a
 * parameter. If the request fails, a dialog is shown and confirming it goes back.
 */
package com.belverex.csm.reports;

import com.belverex.api.RestController;
import com.belverex.api.TableauReportDto;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.UserDetails;
import com.belverex.language.Report;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseTableau;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Tableau;

import java.util.HashMap;
import java.util.Map;

public class TableauEmbeddedPage extends Page {

    private Tableau tableau;
    private BaseTableau.ToolbarState toolbarState;
    private TopNavigationBar topNavigationBar;
    private boolean isRequested;
    /**
     * Key under which the current user's token is put into params before the source is set.
     */
    private static final String AIR_DR_AUTH_TOKEN = "air-dr-token";
    public static final String PREFIX_TABLEAU_EMBEDDED = "tableau-embedded";
    public static final String REPORT_NAME = "report-name";
    public static final String REPORT_ID = "report-id";
    public static final String COMPANY_ID = "company-id";
    /**
     * A single map reused for every response; each successful result overwrites the token entry.
     */
    private final Map<String, String> params;

    public TableauEmbeddedPage() {
        // The toolbar starts hidden, and initialize applies this same state when it creates the
        // Tableau view.
        this.toolbarState = BaseTableau.ToolbarState.HIDDEN;
        params = new HashMap<>();
    }

    @Override
    public void initialize() {
        topNavigationBar = TopNavigationBar.create(this, Report.TABLEAU_EMBEDDED_TITLE, true)
            .menu();
        tableau = new Tableau()
            .setToolbar(toolbarState);
        tableau.setParent(this)
            .setFrame(0, 0, 0,
            TopNavigationBar.height(), 100, 0,
            100, -50);

        Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText(Report.CHANGE_TOOLBAR))
            .setOnClick(() -> {
                // Each click cycles HIDDEN to TOP to BOTTOM to HIDDEN; TOP, and any other state,
                // falls to the last branch and becomes BOTTOM.
                if (toolbarState == BaseTableau.ToolbarState.HIDDEN) {
                    toolbarState = BaseTableau.ToolbarState.TOP;
                } else if (toolbarState == BaseTableau.ToolbarState.BOTTOM) {
                    toolbarState = BaseTableau.ToolbarState.HIDDEN;
                } else {
                    toolbarState = BaseTableau.ToolbarState.BOTTOM;
                }
                tableau.setToolbar(toolbarState);
            })
            .setFrame(0, 20, 100, -40,
                0, 100, 100, -10)
            .setParent(this);
    }

    @Override
    public void open() {
        // Clearing the flag here makes the first update after each opening fetch the report again.
        isRequested = false;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // If the report name is missing or empty, the header keeps its previous text.
        if (!StringUtils.isEmpty(parameters.get(REPORT_NAME))) {
            topNavigationBar.setHeaderText(parameters.get(REPORT_NAME));
        }
        // Both ids are parsed before the isRequested check, so every update needs numeric
        // company-id and report-id values; parseInt throws NumberFormatException on a missing or
        // non-numeric value.
        int companyId = Integer.parseInt(parameters.get(COMPANY_ID));
        int reportId = Integer.parseInt(parameters.get(REPORT_ID));
        if (!isRequested) {
            // The flag is set before the asynchronous call, so further updates are skipped even
            // while the response is still pending.
            isRequested = true;
            RestController.getTableauEmbeddedReport(companyId, reportId, new RestController.Callback<TableauReportDto>() {
                @Override
                public void result(TableauReportDto data) {
                    // The user token is read when the response arrives, not when the request is
                    // made.
                    params.put(AIR_DR_AUTH_TOKEN, UserDetails.token());
                    tableau.setSource(data.getAccessToken(), data.getLink(), params);
                }

                @Override
                public void error(com.belverex.language.Error errorEnum, String message, Map<String, Object> details) {
                    Dialog.create(message).confirmation(() -> TableauEmbeddedPage.this.back());
                }
            });
        }
        return true;
    }

}
