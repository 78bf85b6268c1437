/*
 * Lays out a finance page: a top navigation bar, a central column in which the supplied grid takes
 * the free height, and a fixed-size bottom row for action buttons. Subclasses add buttons with
 * createButton and may add a from/to date filter to the top bar with createDateFilterGroup. They
 * then read the chosen dates through the getters. The date fields exist only after
 * createDateFilterGroup has run.
 */
package com.belverex.csm.common.viewcomponents;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.doctorpaymentview.common.InvoiceDoctorPaymentLanguage;
import com.belverex.language.DoctorsListInfo;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public abstract class AbstractFinanceGridGroup implements BaseMvp.View {
    private Date fromDate;
    private Date toDate;
    private final Group topBar;
    private final Group bottomGroup;
    /**
     * Public, so callers can reach the grid directly; the constructor reparents it into the
     * central column.
     */
    public final Group grid;

    protected AbstractFinanceGridGroup(Language.Dictionary dictionary, Page page, Group grid) {
        this.grid = grid;
        this.topBar = TopNavigationBar.create(page, dictionary, true).menu();
        // The column takes the page's flexible space with 60 of top padding. The grid fills it,
        // and the bottom row, added after the grid, sits below it.
        Group centralGroup = (Group) new Group()
                .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                .setParent(page, BaseGroup.Measurements.flex().setPadding(Indent.top(60)));

        grid.setParent(centralGroup, BaseGroup.Measurements.flex());
        bottomGroup = (Group) new Group()
                .setPositioning(BaseGroup.Measurements.Positioning.ROW)
                .setBorder(XVL.Colors.AD_GREEN)
                .setParent(centralGroup, BaseGroup.Measurements.fixed(80, 1600));
    }

    /**
     * Each call appends another button to the bottom row with a fixed size, 15 vertical padding
     * and a 50 margin before it, so the buttons line up in the order of the calls.
     */
    protected Button createButton(Language.Dictionary dictionary, Runnable action) {
        return (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, dictionary)
                .setOnClick(action)
                .setParent(bottomGroup, BaseGroup.Measurements.fixed(70, 180).setPadding(Indent.vertical(15)).setBeforeMargin(50));
    }

    /**
     * Builds the filter inside the top bar: two labels, two date pickers that both start at the
     * device's current date, and a filter button that runs applyRunnable. Calling it again
     * replaces fromDate and toDate with the new pickers, and the getters then read only those.
     */
    protected void createDateFilterGroup(Runnable applyRunnable) {
        Group dateFilterGroup = (Group) new Group()
                .setPositioning(BaseGroup.Measurements.Positioning.ROW)
                .setParent(topBar, BaseGroup.Measurements.fixed(25, 50).setPadding(Indent.fromLTRB(170, 20, 680, 20)));

        new Label()
                .setText(InvoiceDoctorPaymentLanguage.FROM_DATE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.DISMISS_REMARK)
                .setParent(dateFilterGroup, BaseGroup.Measurements.flexHeightWithWidth(70, Unit.PX));

        fromDate = (Date) new Date()
                .setValue(XVL.device.getCurrentDate(0))
                .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD)
                .setBackground(XVL.Colors.WHITE)
                .setRadius(5)
                .setParent(dateFilterGroup, BaseGroup.Measurements.flexHeightWithWidth(85, Unit.PX));

        new Label()
                .setText(InvoiceDoctorPaymentLanguage.TO_DATE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.DISMISS_REMARK)
                .setParent(dateFilterGroup, BaseGroup.Measurements.flexHeightWithWidth(60, Unit.PX).setBeforeMargin(10));

        toDate = (Date) new Date()
                .setValue(XVL.device.getCurrentDate(0))
                .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD)
                .setBackground(XVL.Colors.WHITE)
                .setRadius(5)
                .setParent(dateFilterGroup, BaseGroup.Measurements.flexHeightWithWidth(85, Unit.PX));

        Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, DoctorsListInfo.FILTER)
                .setOnClick(applyRunnable)
                .setParent(dateFilterGroup, BaseGroup.Measurements.fixed(24, 60).setBeforeMargin(10));
    }

    protected LocalDate getFromDateValue() {
        return getDate(fromDate);
    }

    protected LocalDate getToDateValue() {
        return getDate(toDate);
    }

    /**
     * Returns null when createDateFilterGroup was never called, so getFromDateValue and
     * getToDateValue give null until then.
     */
    private LocalDate getDate(Date dateElement) {
        return dateElement == null ? null : dateElement.getValue();
    }
}
