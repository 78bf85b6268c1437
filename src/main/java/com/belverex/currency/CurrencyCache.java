/*
 * Stores USD-relative exchange rates per currency, each valid over a time span, and finds the rate
 * in force at a given moment; it also holds conversions waiting for rates still being fetched.
 */
package com.belverex.currency;

import com.belverex.api.ExchangeRateDto;
import com.belverex.language.Currency;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.LocalDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class CurrencyCache {

    /**
     * Every currency gets a set up front, so CACHE.get is non-null for any known currency; sets
     * are ordered by start time, and a DTO starting at the same moment as a stored one counts as a
     * duplicate and is not added.
     */
    static final Map<Currency, TreeSet<ExchangeRateDto>> CACHE = Arrays.stream(Currency.values())
            .collect(Collectors.toMap(
                    currency -> currency,
                    ignored -> new TreeSet<>(Comparator.comparing(ExchangeRateDto::getFrom))
            ));

    /**
     * A key exists only while a fetch for that moment is outstanding.
     */
    static final Map<LocalDateTime, List<PendingRateRequest>> CALLS = new HashMap<>();

    public static void updateExchangeRates(Map<Currency, List<ExchangeRateDto>> receivedRates) {
        receivedRates.forEach((key, value) -> CACHE.get(key).addAll(value));
    }

    static Double searchRateByCurrencyAndTimestamp(Currency currency, LocalDateTime timestamp) {
        if (currency == Currency.USD) {
            return 1.0;
        }

        if (CollectionUtils.isEmpty(CACHE.get(currency))) {
            return null;
        }

        List<ExchangeRateDto> searchedList = new ArrayList<>(CACHE.get(currency));

        int startIndex = 0;
        int endIndex = searchedList.size() - 1;

        // Binary search over spans ordered by start: a span matches when from <= timestamp < till,
        // a later start moves the search left, anything else moves it right, and a moment that
        // falls in a gap yields null.
        while (startIndex <= endIndex) {
            int index = (startIndex + endIndex) / 2;
            ExchangeRateDto dto = searchedList.get(index);
            if (!dto.getFrom().isAfter(timestamp) && dto.getTill().isAfter(timestamp)) {
                return dto.getRate();
            }

            if (dto.getFrom().isAfter(timestamp)) {
                endIndex = index - 1;
            } else {
                startIndex = index + 1;
            }
        }

        return null;
    }

    static class PendingRateRequest {

        private final double value;
        private final Currency from;
        private final Currency to;
        private final Consumer<Double> callback;

        PendingRateRequest(double value, Currency from, Currency to, Consumer<Double> callback) {
            this.value = value;
            this.from = from;
            this.to = to;
            this.callback = callback;
        }

        public Currency getFrom() {
            return from;
        }

        public Currency getTo() {
            return to;
        }

        public double getValue() {
            return value;
        }

        public Consumer<Double> getCallback() {
            return callback;
        }
    }
}
