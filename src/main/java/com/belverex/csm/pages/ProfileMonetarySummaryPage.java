/*
 * Builds a grid that summarises a profile's money: fees come from the user's appointments, and
 * invoice and payment amounts come from events that are not cancelled. getAllData merges the two
 * date-keyed maps into one map ordered newest first. It then walks every cell, grouping rows by
 * month and placing a month header row with that month's sums above each block, and puts a
 * grand-total header at the very top. The grand totals build up in instance fields while the
 * source maps are read, and the month sums build up during the walk. All of these fields are reset
 * to zero before getAllData returns, so each update starts from zero. Clicks on fee, invoice or
 * payment cells open the linked record.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.TitleBaseAction;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

public class ProfileMonetarySummaryPage extends Page {
    public static final String PREFIX_PROFILE_MONETARY_SUMMARY = "profile_monetary_summary";
    /**
     * Each row holds at most one fee, one invoice and one payment cell, plus a label and a colour.
     */
    private Grid<MonetaryRowContainer> grid;
    /**
     * Grand totals, added to by getAmountsFromAppointment and addCellToList and cleared at the end
     * of getAllData.
     */
    private double totalFee;
    /**
     * Sums for the month block being built, added to by collectInRows and cleared whenever the
     * month changes.
     */
    private double monthFee;
    private double totalPayment;
    private double totalInvoice;
    private double monthInvoice;
    private double monthPayment;

    @Override
    public void initialize() {
        TopNavigationBar topNavigationBar = TopNavigationBar.create(this, Ticketing.PROFILE_MONETARY_SUMMARY, false);
        topNavigationBar.menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        grid = new Grid<>();
        // The frame starts at TopNavigationBar.height(), so the grid sits below the navigation
        // bar.
        grid.setSizeColumnsToFit(true).setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, 0).setParent(this);
    }

    private BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) MonetarySummaryInfo.DATE.column).width(280);
        return ToolsForDataEntry.constructColumns(MonetarySummaryInfo.class, infoLabel -> infoLabel.column);
    }

    @Override
    public boolean update(Map<String, String> data) {
        // Columns and rows are rebuilt on every update. This does not double the sums, because
        // getAllData clears the running fields before returning.
        grid.setColumns(constructColumns());
        grid.setRows(getAllData()).setCopyOnClick(true);
        grid.setOnClick(gridOnClickAction());
        return true;
    }

    private BiConsumer<Grid.SingleColumn, MonetaryRowContainer> gridOnClickAction() {
        return (column, row) -> {
            // Header rows have a null hyperlinkId, so clicks on them fall through every branch and
            // do nothing.
            if (MonetarySummaryInfo.FEES.column.equals(column) && row.fee != null && row.fee.hyperlinkId != null) {
                hyperlink("details", "id", String.valueOf(row.fee.hyperlinkId));
            }

            // For invoice and payment cells the hyperlinkId is the event id, which is passed to a
            // TitleBaseAction.
            if (MonetarySummaryInfo.INVOICES.column.equals(column) && row.invoice != null && row.invoice.hyperlinkId != null) {
                new TitleBaseAction(row.invoice.hyperlinkId, XVL.Colors.CS_INTERNAL_GREEN).post();
            } else if (MonetarySummaryInfo.PAYMENT.column.equals(column) && row.payment != null && row.payment.hyperlinkId != null) {
                new TitleBaseAction(row.payment.hyperlinkId, XVL.Colors.CS_INTERNAL_GREEN).post();
            }
        };
    }

    private List<MonetaryRowContainer> getAllData() {
        // The reverse-ordered TreeMap puts the newest date first. Copying the appointment map
        // first means that within one date the fee cells come before the event cells.
        Map<LocalDate, List<Cell>> itemsFinalMap = new TreeMap<>(Collections.reverseOrder());
        itemsFinalMap.putAll(getAmountsFromAppointment());
        // Event cells are appended to a date's existing fee list, or to a new list if no
        // appointment falls on that date.
        getAmountsFromEvents().forEach((date, cells) -> itemsFinalMap.computeIfAbsent(date, key -> new ArrayList<>()).addAll(cells));

        List<LocalDate> keys = new ArrayList<>(itemsFinalMap.keySet());
        // keys is never empty because getAmountsFromAppointment always stores at least one entry,
        // so get(0) is the newest date and opens the first block.
        String currentMonth = XVL.formatter.fromDate(keys.get(0), BaseFormatter.DateFormat.MONTH_YEAR);
        List<MonetaryRowContainer> resultValues = new ArrayList<>();
        List<MonetaryRowContainer> rowsOfTheSameMonth = new ArrayList<>();

        for (Map.Entry<LocalDate, List<Cell>> entrySet : itemsFinalMap.entrySet()) {
            LocalDate date = entrySet.getKey();
            String dateAsString = XVL.formatter.fromDate(date, BaseFormatter.DateFormat.MONTH_YEAR);
            for (Cell cell : entrySet.getValue()) {
                // A block is closed only when a cell from another month arrives. For example, a
                // March cell is collected, then a February cell closes March with its header,
                // clears the month sums and makes February current. A date with an empty list,
                // such as the 1999 placeholder, adds nothing.
                if (!currentMonth.equals(dateAsString)) {
                    addMonthListToTotal(currentMonth, resultValues, rowsOfTheSameMonth);
                    monthFee = 0;
                    monthInvoice = 0;
                    monthPayment = 0;
                    currentMonth = dateAsString;
                }
                collectInRows(rowsOfTheSameMonth, date, cell);
            }
        }

        // The last month's rows close its block too.
        if (!rowsOfTheSameMonth.isEmpty()) {
            addMonthListToTotal(currentMonth, resultValues, rowsOfTheSameMonth);
        }
        // Month sums are cleared here as well, because the last block never passes through the
        // reset inside the loop.
        monthFee = 0;
        monthInvoice = 0;
        monthPayment = 0;

        // addHeaderRow inserts at index 0, so the green grand-total row appears above every month
        // block.
        addHeaderRow(resultValues, XVL.formatter.format(AppointmentInfo.TOTAL), totalFee, totalInvoice, totalPayment, XVL.Colors.AD_GREEN);
        // The totals are cleared so that the next update adds up from zero.
        totalFee = 0;
        totalInvoice = 0;
        totalPayment = 0;
        return resultValues;
    }

    /**
     * Each fee gets its own row. An invoice or payment fills the first row of the same date whose
     * matching slot is empty, and only otherwise starts a new row. For example, two fees and one
     * invoice on one day give the rows [fee1+invoice, fee2].
     */
    private void collectInRows(List<MonetaryRowContainer> rowsOfTheSameMonth, LocalDate date, Cell cell) {
        if (cell.cellType.equals(MonetarySummaryInfo.FEES)) {
            monthFee += cell.amount;
            MonetaryRowContainer el = new MonetaryRowContainer(date.toString(), XVL.Colors.WHITE);
            el.fee = cell;
            rowsOfTheSameMonth.add(el);
        } else if (cell.cellType.equals(MonetarySummaryInfo.INVOICES)) {
            monthInvoice += cell.amount;
            for (MonetaryRowContainer item : rowsOfTheSameMonth) {
                // Dates are compared in their LocalDate.toString form, the same text stored in the
                // row.
                if (item.date.equals(date.toString()) && item.invoice == null) {
                    item.invoice = cell;
                    return;
                }
            }
            MonetaryRowContainer el = new MonetaryRowContainer(date.toString(), XVL.Colors.WHITE);
            el.invoice = cell;
            rowsOfTheSameMonth.add(el);
        } else {
            monthPayment += cell.amount;
            for (MonetaryRowContainer item : rowsOfTheSameMonth) {
                if (item.date.equals(date.toString()) && item.payment == null) {
                    item.payment = cell;
                    return;
                }
            }
            MonetaryRowContainer el = new MonetaryRowContainer(date.toString(), XVL.Colors.WHITE);
            el.payment = cell;
            rowsOfTheSameMonth.add(el);
        }
    }

    /**
     * The dark-grey month header is placed first in the block, the block is copied to the result,
     * and the list is cleared for the next month.
     */
    private void addMonthListToTotal(String currentMonthValue, List<MonetaryRowContainer> resultValues, List<MonetaryRowContainer> rows) {
        addHeaderRow(rows, currentMonthValue, monthFee, monthInvoice, monthPayment, XVL.Colors.DARK_GRAY);
        resultValues.addAll(rows);
        rows.clear();
    }

    /**
     * Header cells have no hyperlinkId and an empty marking, which keeps them from acting on
     * clicks.
     */
    private void addHeaderRow(List<MonetaryRowContainer> items, String text, double fee, double invoice, double payment, Color color) {
        Cell feeCell = new Cell(MonetarySummaryInfo.FEES, null, fee, "");
        Cell invoiceCell = new Cell(MonetarySummaryInfo.INVOICES, null, invoice, "");
        Cell paymentCell = new Cell(MonetarySummaryInfo.PAYMENT, null, payment, "");
        MonetaryRowContainer monthRow = new MonetaryRowContainer(text, color);
        monthRow.fee = feeCell;
        monthRow.invoice = invoiceCell;
        monthRow.payment = paymentCell;
        items.add(0, monthRow);
    }

    private Map<LocalDate, List<Cell>> getAmountsFromEvents() {
        Map<LocalDate, List<Cell>> itemsMap = new TreeMap<>(Collections.reverseOrder());
        // Only INVOICE_STATUS and DOCTOR_PAYMENT events whose status is not CANCELLED are kept.
        List<EventDto> events = EventsState.getInstance().getItemHolder().getFullEventsList(event -> {
            return (event.getType().equals(EventTypeEnum.INVOICE_STATUS) || event.getType().equals(EventTypeEnum.DOCTOR_PAYMENT))
                    && event.getStatusId() != TaskStatusEnum.CANCELLED.getId();
        });

        for (EventDto event : events) {
            LocalDate date = event.getTimestamp().toLocalDate();
            int id = event.getEventId();
            double amount = event.getAmount();
            // The marking is "*" when the event has a non-empty invoice id list or payment id
            // list, and empty when both lists are empty.
            String marking = !CollectionUtils.isNotEmpty(event.getInvoiceIdList()) && !CollectionUtils.isNotEmpty(event.getPaymentIdList()) ? "" : "*";
            EventTypeEnum preselectedType = event.getType();
            List<Cell> preselectedList = new ArrayList<>();
            // Events on the same date share one list, so the put below stores the list again under
            // the same date.
            if (itemsMap.containsKey(date)) {
                preselectedList = itemsMap.get(date);
            }
            addCellToList(preselectedType, preselectedList, id, amount, marking);
            itemsMap.put(date, preselectedList);
        }

        return itemsMap;
    }

    private Cell getCell(int id, double amount, EventTypeEnum eventType, String marking) {
        // Any type other than INVOICE_STATUS becomes PAYMENT; after the filter above, that means
        // DOCTOR_PAYMENT.
        MonetarySummaryInfo type = eventType == EventTypeEnum.INVOICE_STATUS ? MonetarySummaryInfo.INVOICES : MonetarySummaryInfo.PAYMENT;
        return new Cell(type, id, amount, marking);
    }

    /**
     * Appointments of the same date share a list, whatever the order of UserDetails.appointments().
     * With no appointments the result maps 1999-01-01 to an empty list.
     */
    private Map<LocalDate, List<Cell>> getAmountsFromAppointment() {
        // This map uses natural order, but the order does not matter because getAllData copies it
        // into its own reverse-ordered map.
        Map<LocalDate, List<Cell>> itemsMap = new TreeMap<>();
        List<AppointmentGetDto> appointments = UserDetails.appointments();
        LocalDate previousAppointmentDate = LocalDate.of(1999, 1, 1);
        List<Cell> fees = new ArrayList<>();

        for (AppointmentGetDto appointment : appointments) {
            LocalDate appointmentDate = getAppointmentDate(appointment);
            int id = appointment.getAppointmentId();
            // The local totalFee hides the field, so the grand total is updated through
            // this.totalFee.
            double totalFee = ToolsForAppointment.calculateBaseFeeWithExtras(appointment, appointment.getExtras());
            this.totalFee = this.totalFee + totalFee;
            Cell appointmentFee = new Cell(MonetarySummaryInfo.FEES, id, totalFee, "");
            // A change of date adds the finished run to its date's list. The isEmpty check keeps the
            // 1999 start value from being stored on the first pass.
            if (!previousAppointmentDate.equals(appointmentDate) && !fees.isEmpty()) {
                itemsMap.computeIfAbsent(previousAppointmentDate, key -> new ArrayList<>()).addAll(fees);
                fees = new ArrayList<>();
            }
            fees.add(appointmentFee);
            previousAppointmentDate = appointmentDate;
        }

        // The last run is stored here, because the loop stores a run only when the date changes.
        itemsMap.computeIfAbsent(previousAppointmentDate, key -> new ArrayList<>()).addAll(fees);
        return itemsMap;
    }

    private LocalDate getAppointmentDate(AppointmentGetDto appointment) {
        // Appointments in these offered or scheduled states have no fixed date yet, so they are
        // placed on the device's current date.
        if (requireCurrentDate(appointment)) {
            return XVL.device.getCurrentDate(0);
        } else {
            return appointment.getScheduledTimestamp().toLocalDate();
        }
    }

    private boolean requireCurrentDate(AppointmentGetDto appointment) {
        return appointment.getStatus() == Status.ALTERNATIVE_OFFERED || appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
                || appointment.getStatus() == Status.CS_OFFER;
    }

    /**
     * Each event amount is added to the invoice or payment grand total before its cell is added to
     * the date's list.
     */
    private void addCellToList(EventTypeEnum preselectedType, List<Cell> fees, int id, double amount, String marking) {
        if (preselectedType.equals(EventTypeEnum.INVOICE_STATUS)) {
            totalInvoice = totalInvoice + amount;
        } else {
            totalPayment = totalPayment + amount;
        }

        fees.add(getCell(id, amount, preselectedType, marking));
    }

    private static class Cell {
        /**
         * hyperlinkId is null for header cells and holds an appointment id or event id for detail
         * cells.
         */
        Integer hyperlinkId;
        Double amount;
        MonetarySummaryInfo cellType;
        String marking;

        Cell(MonetarySummaryInfo cellType, Integer id, Double amount, String marking) {
            hyperlinkId = id;
            this.amount = amount;
            this.cellType = cellType;
            this.marking = marking;
        }

        @Override
        public String toString() {
            // The grid shows the amount followed by the marking; for example, 120.0 with "*" shows
            // as "120.0*".
            return amount + marking;
        }
    }

    private static class MonetaryRowContainer {
        private Cell fee;
        private Cell invoice;
        private Cell payment;
        /**
         * This field holds the date text for detail rows, and the month label or total label for
         * header rows.
         */
        private final String date;
        /**
         * WHITE marks detail rows, DARK_GRAY marks month headers and AD_GREEN marks the grand
         * total.
         */
        private final Color color;

        private MonetaryRowContainer(String date, Color color) {
            this.date = date;
            this.color = color;
        }
    }
}
