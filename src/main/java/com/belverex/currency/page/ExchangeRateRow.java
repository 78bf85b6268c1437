/*
 * Turns fetched rates into display rows for the grid, with start and end times formatted as text
 * and the rate kept as a number.
 */
package com.belverex.currency.page;

import com.belverex.api.ExchangeRateDto;
import com.belverex.language.Currency;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ExchangeRateRow {

    private final String currency;
    private final String from;
    private final String to;
    private final Double rate;

    public ExchangeRateRow(Currency currency, ExchangeRateDto rateDto) {
        this.currency = currency.name();
        // Times pass through the shared formatter with a {0} pattern to become text.
        this.from = XVL.formatter.format("{0}", rateDto.getFrom());
        this.to = XVL.formatter.format("{0}", rateDto.getTill());
        this.rate = rateDto.getRate();
    }

    public static List<ExchangeRateRow> mapDtoToRows(Map<Currency, ExchangeRateDto> ratesDto) {
        // One row per map entry, ordered alphabetically by currency name, so EUR comes before USD;
        // an empty map yields an empty list.
        return ratesDto.entrySet().stream().map(entry -> new ExchangeRateRow(entry.getKey(), entry.getValue()))
                .sorted(Comparator.comparing(ExchangeRateRow::getCurrency))
                .collect(Collectors.toList());
    }

    public String getCurrency() {
        return currency;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Double getRate() {
        return rate;
    }
}
