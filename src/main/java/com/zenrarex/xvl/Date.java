/*
 * Date field: tapping it opens a date picker dialog limited to the range from setRange, and the
 * chosen date is kept as the value and shown as full formatted text.
 */
package com.zenrarex.xvl;

import android.graphics.drawable.ColorDrawable;

import java.util.GregorianCalendar;

public class Date extends BaseDate {
    private long minimum;
    private long maximum;
    private LocalDate value;

    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        widget.setOnClickListener(v -> {
            // The picker uses 0-based months, so the current value's month is reduced by one
            // (never below 0) and the picked month raised by one; with no value the dialog starts
            // at today's date.
            Month.FixedHoloDatePickerDialog dialog = new Month.FixedHoloDatePickerDialog(Main.activity, (view, year, month, dayOfMonth) -> {
                notifyChange();
                setValue(LocalDate.of(year, month + 1, dayOfMonth));
            }, value != null ? value.getYear() : XVL.device.getCurrentDate(0).getYear(), value != null ? Math.max(value.getMonth() - 1, 0) : XVL.device.getCurrentDate(0).getMonth() - 1, value != null ? value.getDay() : XVL.device.getCurrentDate(0).getDay(), false);
            // Zero means no limit in that direction.
            if (minimum != 0)
                dialog.getDatePicker().setMinDate(minimum);
            if (maximum != 0)
                dialog.getDatePicker().setMaxDate(maximum);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        });
    }

    @Override
    public Date setRange(LocalDate min, LocalDate max) {
        // Limits become epoch milliseconds in the default time zone, the minimum at 00:00:00 and
        // the maximum at 23:59:59, so both end days stay selectable.
        minimum = min == null ? 0 : new GregorianCalendar(min.getYear(), Math.max(min.getMonth() - 1, 0), min.getDay(), 0, 0, 0).getTimeInMillis();
        maximum = max == null ? 0 : new GregorianCalendar(max.getYear(), Math.max(max.getMonth() - 1, 0), max.getDay(), 23, 59, 59).getTimeInMillis();
        return this;
    }

    @Override
    public Date setValue(LocalDate value) {
        this.value = value;
        ((Style.NativeLabel)widget).setText(value != null ? XVL.formatter.fromDate(value, BaseFormatter.DateFormat.FULL) : null);
        return this;
    }

    @Override
    public LocalDate getValue() {
        return value;
    }
}
