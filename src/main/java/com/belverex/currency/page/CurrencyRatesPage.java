/*
 * Shows a screen where the user picks a date and time and, on submit, fetches the exchange rates
 * in force at that moment from the server and lists them in a grid, one row per currency. The
 * fetched rates only fill the grid and are not stored in CurrencyCache.
 */
package com.belverex.currency.page;

import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Home;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class CurrencyRatesPage extends Page {

    public static final String PREFIX_CURRENCY_PAGE = "currency-rates";

    private Grid<ExchangeRateRow> grid;
    private Date date;
    private Clock time;
    private EntryFields entryFields;

    @Override
    public void initialize() {
        entryFields = new EntryFields(this);

        // Selectable dates end at today, and both pickers start at the current date and time.
        date = new Date().setRange(LocalDate.of(2000, 1, 1), XVL.device.getCurrentDate(0)).setValue(XVL.device.getCurrentDate(0));
        time = new Clock().setValue(XVL.device.getCurrentDateTime(0).toLocalTime());

        Button submit = Elements.styledButton(Elements.ButtonStyle.BLUE, DoctorsListInfo.SUBMIT);
        grid = new Grid<>();

        grid.setClassName("currency-rates-grid");

        grid.setColumns(ExchangeRateColumn.constructColumns());

        entryFields.addTitle(Home.CURRENCY_RATES);
        entryFields.addField("Date", date);
        entryFields.addField("Time", time);
        entryFields.addView(submit);
        entryFields.addGap();
        entryFields.addView(grid).height(500);
        entryFields.addGap();

        submit.setOnClick(() -> {
            // Date and time are combined into one moment for the request; when the response
            // arrives its rows are set on the grid and the fields are refreshed.
            RestController.getExchangeRates(LocalDateTime.of(date.getValue(), time.getValue()), ratesMap -> {
                grid.setRows(ExchangeRateRow.mapDtoToRows(ratesMap));
                entryFields.update();
            });
        });
    }

    @Override
    public boolean update(Map<String, String> request) {
        entryFields.update();
        return true;
    }

}
