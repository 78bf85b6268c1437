/*
 * Report page where the user picks one of their granted insurance companies, then one of the
 * reports available for it, and opens that report. open rebuilds the company combo and resets
 * prior report state. Selecting a company fetches its report list into the static
 * availableReports, and every lookup by report id goes through that list. The report's type
 * decides the path: downloadable reports send the chosen date range to a download call,
 * trusted-link reports fetch a URL and open it natively, and embedded reports navigate to an
 * in-app page. The create button's enabled state is recomputed by disableReportButton after each
 * combo or date change and after each fetch.
 */
package com.belverex.csm.reports;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.ReportDto;
import com.belverex.api.RestController;
import com.belverex.api.WrappedStringDto;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ReportTypeEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Report;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class InsurersReportPage extends Page {
    public static final String REPORT_PREFIX = "insurer-reports";

    /**
     * Static, so it is shared by all instances of this page. It is null until the first fetch, is
     * replaced on each fetch and is emptied in place by clearFields.
     */
    private static List<ReportDto> availableReports;

    private EntryFields fields;
    private Combo companyCombo;
    private Combo reportCombo;
    private Label datesTitleLabel;
    private Group dates;
    private Date fromDate;
    private Date toDate;
    private Button createReport;

    @Override
    public void initialize() {
        setBackground(XVL.Colors.LIGHT_GRAY);
        TopNavigationBar.create(this, Report.REPORT_TITLE, true).menu();

        fields = (EntryFields) new EntryFields(this, this).setBackground(XVL.Colors.WHITE);
        fields.addTitle(Report.REPORT_TITLE);

        companyCombo = (Combo) new Combo().setIdentifier("company-combo");
        reportCombo = (Combo) new Combo().setIdentifier("report-combo");

        // A company change triggers a fresh report fetch. A report-type change resets the date
        // range to that report's default and then re-checks the button.
        fields.addField(Report.COMPANY, companyCombo).mandatory().onChange(this::fillReportTypeCombo);
        fields.addField(Report.REPORT_TYPE, reportCombo).mandatory().onChange(() -> {
            setDefaultDataRange();
            disableReportButton();
        });

        fields.addGap().height(10);

        datesTitleLabel = new Label().setText(Report.REPORT_PERIOD);
        fields.addTitle(datesTitleLabel);
        dates = new Group();
        // Captured once at initialize; the range lambdas below keep using this same date as the
        // upper bound.
        LocalDate currentDate = XVL.device.getCurrentDate(0);
        // Starts 30 days back, and its allowed range runs from epoch day 0 to today. Each change
        // moves toDate's lower bound to the chosen from date; picking today-10, for example,
        // limits toDate to [today-10, today].
        fromDate = (Date) new Date().setValue(currentDate.plusDays(-30))
                .setRange(LocalDate.ofEpochDay(0), currentDate)
                .setOnChange(() -> {
                    disableReportButton();
                    toDate.setRange(fromDate.getValue(), currentDate);
                })
                .setFont(AccountFonts.PLACEHOLDER)
                .setParent(dates, BaseGroup.Measurements.column(100));
        new Label().setText("—")
                .setFont(AccountFonts.PLACEHOLDER)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setParent(dates, BaseGroup.Measurements.column(20));
        // Mirrors fromDate: each change caps fromDate's upper bound at the chosen to date, and
        // falls back to currentDate when the to date is null.
        toDate = (Date) new Date().setValue(XVL.device.getCurrentDate(0))
                .setRange(fromDate.getValue(), currentDate)
                .setOnChange(() -> {
                    disableReportButton();
                    fromDate.setRange(LocalDate.ofEpochDay(0), toDate.getValue() != null ? toDate.getValue() : currentDate);
                })
                .setFont(AccountFonts.PLACEHOLDER)
                .setParent(dates, BaseGroup.Measurements.column(100));

        fields.addView(dates);

        createReport = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, Report.CREATE_REPORT)
                .setOnClick(() -> {
                    int reportId = reportCombo.getValue();
                    ReportDto availableReportByReportId = getAvailableReportByReportId(reportId);
                    // Covers the case where nothing is selected or the id is missing from the
                    // fetched list, for example after clearFields emptied it.
                    if (availableReportByReportId == null) {
                        Dialog.create(Report.NO_AVAILABLE_REPORTS);
                        return;
                    }

                    // The switch has no default branch, so a type other than these three does
                    // nothing on click.
                    switch (availableReportByReportId.getType()) {
                        case DOWNLOADABLE:
                            RestController.downloadReport(companyCombo.getValue(), reportId,
                                    fromDate.getValue(), toDate.getValue());
                            break;
                        case TRUSTED_LINK:
                            RestController.getTableauReport(companyCombo.getValue(), reportId,
                                    new RestController.Callback<WrappedStringDto>() {
                                        @Override
                                        public void result(WrappedStringDto result) {
                                            XVL.screen.nativeOpenURL(result.getText());
                                        }

                                        @Override
                                        public void error(com.belverex.language.Error err, String text, Map<String, Object> extras) {
                                            // Authorization failures get a titled popup with HTML
                                            // content and an OK button; every other error gets a
                                            // plain dialog with the text.
                                            if (err == com.belverex.language.Error.AUTHORIZATION) {
                                                CustomizablePopup.create()
                                                        .setTitle(Account.AUTHORIZATION_FAILED_TITLE)
                                                        .addHtmlContent(com.belverex.language.Error.AUTHORIZATION, text)
                                                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                                                                CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true)
                                                        .show();
                                            } else {
                                                Dialog.create(text);
                                            }
                                        }
                                    });
                            break;
                        case EMBEDDED:
                            // Navigates with key/value pairs: company id and report id are passed
                            // as strings, along with the report name.
                            hyperlink("tableau-embedded", "company-id", Integer.toString(companyCombo.getValue()),
                                    "report-id", Integer.toString(reportId), "report-name", availableReportByReportId.getName());
                            break;
                    }

                })
                .setDisabled(true)
                .setParent(this);
    }

    @Override
    public boolean update(Map<String, String> params) {

        // params is ignored, which is why hideDates can call update(null). Height is the fields'
        // content plus 10, and the button's offset lies 10 past the fields' offset plus their
        // height. With fields.update() returning 200, the fields get offset nav+20 and height 210,
        // and the button gets offset nav+240.
        final int height = fields.update() + 10;
        fields.setFrame(50, -300, 0, TopNavigationBar.height() + 20, 0, 600, 0, height);
        createReport.setFrame(50, -300, 0, TopNavigationBar.height() + 30 + height, 0, 600, 0, 30);
        return true;
    }

    @Override
    public void open() {
        // fillCompanyCombo comes first, so a report fetch it schedules for a single company runs
        // after clearFields has reset the report state.
        fillCompanyCombo();
        clearFields();
    }

    private void clearFields() {
        reportCombo.clear();
        if (availableReports != null) {
            availableReports.clear();
        }

        datesTitleLabel.setAlpha(0);
        dates.setAlpha(0);
        createReport.setDisabled(true);
    }

    private void fillCompanyCombo() {
        // Without permissions the method returns before clearing, so the company combo keeps its
        // previous entries.
        if (CollectionUtils.isEmpty(UserDetails.getPermissions())) {
            return;
        }

        // Ids are sorted ascending so the combo order is stable; each entry shows the localized
        // company name and carries the company id as its value.
        List<Integer> grantedCompanies = new ArrayList<>(UserDetails.getAllInsuranceCompanyIds(GrantEnum.REPORTING_AGENT));
        grantedCompanies.sort(Comparator.naturalOrder());

        companyCombo.clear();
        for (Integer companyId : grantedCompanies) {
            companyCombo.add(InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(companyId)), companyId);
        }

        // Exactly one granted company is preselected, and its report list is fetched after a delay
        // of 200.
        if (grantedCompanies.size() == 1) {
            companyCombo.setValue(grantedCompanies.get(0));
            XVL.device.schedule(200, this::fillReportTypeCombo);
        }
    }

    private void fillReportTypeCombo() {
        RestController.getAvailableReportsList(companyCombo.getValue(), result -> {
            reportCombo.clear();
            // The list is copied from the response, replacing the previous one completely.
            availableReports = new ArrayList<>(result);

            boolean hasAvailableReports = !CollectionUtils.isEmpty(availableReports);

            // With no reports, the field shows the NO_AVAILABLE_REPORTS placeholder, stops being
            // mandatory and is disabled.
            fields.findField(reportCombo)
                    .updatePlaceholder(hasAvailableReports ? Report.REPORT_TYPE : Report.NO_AVAILABLE_REPORTS)
                    .mandatory(hasAvailableReports)
                    .setDisabled(!hasAvailableReports);

            for (ReportDto availableReport: availableReports) {
                reportCombo.add(availableReport.getName(), availableReport.getId());
            }

            // A single available report is preselected.
            if (!CollectionUtils.isEmpty(availableReports) && availableReports.size() == 1) {
                reportCombo.setValue(availableReports.get(0).getId());
            }

            disableReportButton();
        });
    }

    private void disableReportButton() {
        boolean hideDates = hideDates();
        // The button is enabled only with a company id of at least 1, a report id of at least 1
        // and, when dates are shown, both dates set. For example, company 4 with report 0 stays
        // disabled.
        createReport.setDisabled(companyCombo.getValue() < 1
                || reportCombo.getValue() < 1
                || (!hideDates && (fromDate.getValue() == null || toDate.getValue() == null))
        );
    }

    // The report period is shown only for downloadable reports
    private boolean hideDates() {
        // Beyond returning the flag, this shows or hides the period title and the date row, then
        // re-lays out the page. So every disableReportButton call also triggers a relayout.
        ReportDto availableReportByReportId = getAvailableReportByReportId(reportCombo.getValue());
        boolean hide = availableReportByReportId == null || availableReportByReportId.getType() != ReportTypeEnum.DOWNLOADABLE;

        datesTitleLabel.setAlpha(!hide);
        dates.setAlpha(!hide);
        update(null);
        return hide;
    }

    /**
     * Linear search by id; returns null when the list was never fetched or holds no match, as for
     * id 0 when nothing is selected.
     */
    private ReportDto getAvailableReportByReportId(int reportId) {
        if (availableReports == null) {
            return null;
        }
        for (ReportDto report : availableReports) {
            if (report.getId() == reportId) {
                return report;
            }
        }
        return null;
    }

    private void setDefaultDataRange() {
        LocalDate currentDate = XVL.device.getCurrentDate(0);
        toDate.setValue(currentDate);
        ReportDto availableReportByReportId = getAvailableReportByReportId(reportCombo.getValue());
        // Uses the report's default range in days, or 0 when the report isn't found. A default
        // range of 7 gives today-7 to today, and 0 gives today to today.
        int defaultRange = availableReportByReportId != null ? availableReportByReportId.getDefaultRange() : 0;
        fromDate.setValue(currentDate.plusDays(-defaultRange));
    }

}
