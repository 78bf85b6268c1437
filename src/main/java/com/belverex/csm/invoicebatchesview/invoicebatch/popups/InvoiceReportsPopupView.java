/*
 * Popup for downloading invoices filtered by companies, invoice types, visit location types and a
 * date span. The constructor fills each selector and wires every field's change handler to
 * recompute whether the download button is enabled. The two date pickers bound each other's range,
 * so "from" cannot pass "to". Download validates the fields, turns the chosen location types into
 * appointment type ids, calls RestController.downloadInvoicesByDates and closes. onDismiss resets
 * everything so the same instance opens blank again.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.popups;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchesColumns;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileColumns;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvoiceReportsPopupView extends Button {

    private static final LocalDate EARLIEST_DATE = LocalDate.of(2000, 1, 1);
    /**
     * Static, so it holds the device date at the moment the class is first loaded and does not
     * advance while the app keeps running.
     */
    private static final LocalDate LATEST_DATE = XVL.device.getCurrentDate(0);

    private final EntryFields fields = new EntryFields(XVL.screen.getContainer().page(), this);
    private final MultiSelectEditor companiesMultiSelect = new MultiSelectEditor();
    private final MultiSelectEditor invoiceTypesMultiSelect;
    private final MultiSelectEditor visitTypesMultiSelect;
    private final Date fromDate;
    private final Date toDate;

    private final Button downloadButton;

    public InvoiceReportsPopupView() {
        InsuranceDetails.allCompanies()
            .forEach(
                company -> companiesMultiSelect.add(ToolsForInsurance.getCompanyNameWithIdValue(company), company.getCompanyId()));

        invoiceTypesMultiSelect = new MultiSelectEditor().setContentHeight(true);
        // Only these two event types can be chosen; their ids are what the download sends as
        // invoice types.
        Arrays.asList(EventTypeEnum.CHARGE_INSURANCE_FEE, EventTypeEnum.CHARGE_INSURANCE_COMMISSION)
            .forEach(eventType -> invoiceTypesMultiSelect.add(eventType.getName(), eventType.getId()));

        visitTypesMultiSelect = new MultiSelectEditor().setContentHeight(true);
        // Each option's value is the LocationType ordinal, which
        // mapVisitTypeIdListToAppointmentTypeIds uses to index back into LocationType.values().
        for (LocationType locationType : LocationType.values()) {
            visitTypesMultiSelect.add(locationType.name(), locationType.ordinal());
        }

        fromDate = new Date().setRange(EARLIEST_DATE, LATEST_DATE);
        toDate = new Date().setRange(EARLIEST_DATE, LATEST_DATE);

        LinearLayout buttonsLayout = new LinearLayout();
        buttonsLayout.setJustify(true);
        // Starts disabled; onFieldsChange enables it only when all five filters have a value.
        downloadButton = (Button) Elements
            .styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.DOWNLOAD)
            .setOnClick(this::downloadAction)
            .setDisabled(true);

        buttonsLayout.addChild(downloadButton,
            LayoutSizedBox.fillHeightWithWidth(80, Unit.PX));

        buttonsLayout.addChild(Elements.styledButton(Elements.ButtonStyle.GRAY_UNCHECKED_RADIO, CommonInfo.CANCEL)
            .setOnClick(() -> Popup.dismiss(this)), LayoutSizedBox.fillHeightWithWidth(80, Unit.PX));

        fields.addTitle(InvoiceBatchesLanguage.DOWNLOAD_INVOICES_BY_DATES);
        fields.addField(InvoiceBatchesColumns.COMPANIES, companiesMultiSelect)
            .onChange(this::onFieldsChange)
            .mandatory();
        fields.addField(InvoiceBatchesLanguage.INVOICE_TYPES, invoiceTypesMultiSelect)
            .onChange(this::onFieldsChange)
            .mandatory();
        fields.addField(ProfileColumns.LOCATION, visitTypesMultiSelect)
            .onChange(this::onFieldsChange)
            .mandatory();
        fields.addField(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_FROM, fromDate)
            .onChange(this::onFromDateChange)
            .mandatory();
        fields.addField(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_TO, toDate)
            .onChange(this::onToDateChange)
            .mandatory();
        fields.addGap();
        fields.addView(buttonsLayout);

        setBackground(XVL.Colors.WHITE)
            .setRadius(20)
            .setFrame(50, -150f, 50, -180f, 0f, 300f, 0f, fields.update());
    }

    /**
     * Disables the button if any selector is empty or either date is null: companies [4] with no
     * invoice type selected keeps it disabled.
     */
    private void onFieldsChange() {
        downloadButton.setDisabled(companiesMultiSelect.getValues().isEmpty()
            || invoiceTypesMultiSelect.getValues().isEmpty()
            || visitTypesMultiSelect.getValues().isEmpty()
            || fromDate.getValue() == null || toDate.getValue() == null);
    }

    /**
     * Uses the chosen "from" date as the lower bound of "to": from 2021-03-01 limits "to" to
     * 2021-03-01 up to LATEST_DATE. Clearing "from" restores EARLIEST_DATE.
     */
    private void onFromDateChange() {
        onFieldsChange();
        LocalDate fromDateValue = fromDate.getValue() == null ? EARLIEST_DATE : fromDate.getValue();
        toDate.setRange(fromDateValue, LATEST_DATE);
    }

    /**
     * Mirrors onFromDateChange: the chosen "to" date caps "from", and clearing "to" restores
     * LATEST_DATE.
     */
    private void onToDateChange() {
        onFieldsChange();
        LocalDate toDateValue = toDate.getValue() == null ? LATEST_DATE : toDate.getValue();
        fromDate.setRange(EARLIEST_DATE, toDateValue);
    }

    /**
     * On success the popup closes right after the request. On failure it shows the field errors
     * and re-derives the button state.
     */
    private void downloadAction() {
        if (fields.validate()) {
            RestController.downloadInvoicesByDates(companiesMultiSelect.getValues().toArray(new Integer[0]),
                invoiceTypesMultiSelect.getValues().toArray(new Integer[0]),
                mapVisitTypeIdListToAppointmentTypeIds(visitTypesMultiSelect.getValues()),
                fromDate.getValue(),
                toDate.getValue());
            Popup.dismiss(this);
            return;
        }
        fields.showError();
        onFieldsChange();
    }

    /**
     * Turns location ordinals into appointment type ids; an empty list gives an empty array, and
     * every id must be a valid ordinal. Home and clinic each add a regular and an urgent type,
     * video adds one, and any other location adds none. Selecting home and video yields the ids of
     * REGULAR_HOME, URGENT_HOME and VIDEO_VISIT. The Set drops duplicates, and the array follows
     * HashSet iteration order, not selection order.
     */
    private Integer[] mapVisitTypeIdListToAppointmentTypeIds(List<Integer> list) {
        if (CollectionUtils.isEmpty(list)) {
            return new Integer[0];
        }
        Set<AppointmentType> appointmentTypes = new HashSet<>();
        LocationType[] locationTypes = LocationType.values();
        for (Integer id : list) {
            switch (locationTypes[id]) {
            case HOME_VISIT:
                appointmentTypes.addAll(Arrays.asList(AppointmentType.REGULAR_HOME, AppointmentType.URGENT_HOME));
                break;
            case CLINIC_VISIT:
                appointmentTypes.addAll(Arrays.asList(AppointmentType.REGULAR_CLINIC, AppointmentType.URGENT_CLINIC));
                break;
            case VIDEO_VISIT:
                appointmentTypes.add(AppointmentType.VIDEO_VISIT);
                break;
            default:
                break;
            }
        }
        return appointmentTypes
            .stream()
            .mapToInt(AppointmentType::getId)
            .boxed()
            .toArray(Integer[]::new);
    }

    /**
     * Clears the fields, widens both date ranges back to their full span and disables the button,
     * so a reopened instance shows no earlier choices or narrowed ranges.
     */
    public void onDismiss() {
        fields.reset();
        fromDate.setRange(EARLIEST_DATE, LATEST_DATE);
        toDate.setRange(EARLIEST_DATE, LATEST_DATE);
        downloadButton.setDisabled(true);
        fields.update();
    }
}
