/*
 * Converts amounts between currencies through USD-based rates from CurrencyCache, at the current
 * moment, at an appointment's scheduled time, or at a given moment with the result passed to a
 * callback. The callback variant fetches missing rates from the server, queuing every request for
 * the same moment behind a single fetch and retrying them once the rates arrive.
 */
package com.belverex.currency;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.RestController;
import com.belverex.language.Currency;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.function.Consumer;

public class CurrencyProvider {

    public static double convertAmount(double val, Currency from, Currency to) {
        if (from == to) {
            return val;
        }
        if (val == 0) {
            return 0;
        }
        double toUsd = CurrencyCache.searchRateByCurrencyAndTimestamp(from, XVL.device.getCurrentDateTime(0));
        // Divides by the source rate to reach USD, then multiplies by the target rate; example: 10
        // with rates 2.0 and 4.0 gives 10 / 2.0 * 4.0 = 20.
        return val / toUsd * CurrencyCache.searchRateByCurrencyAndTimestamp(to, XVL.device.getCurrentDateTime(0));
    }

    public static double convertAmount(double val, Currency from, Currency to, AppointmentGetDto appointmentGetDTO) {
        if (from == to) {
            return val;
        }

        if (val == 0) {
            return 0;
        }

        double toUsd = CurrencyCache
                .searchRateByCurrencyAndTimestamp(from, appointmentGetDTO.getScheduledTimestamp());
        return val / toUsd * CurrencyCache.searchRateByCurrencyAndTimestamp(to, appointmentGetDTO.getScheduledTimestamp());
    }

    public static void convertAmountOnDate(double val, Currency from, Currency to, LocalDateTime localDateTime, Consumer<Double> callback) {
        if (from == to) {
            callback.accept(val);
            return;
        }
        Double fromToUsd = CurrencyCache.searchRateByCurrencyAndTimestamp(from, localDateTime);
        Double toToUsd = CurrencyCache.searchRateByCurrencyAndTimestamp(to, localDateTime);
        if (fromToUsd != null && toToUsd != null) {
            callback.accept(val / fromToUsd * toToUsd);
        } else {
            CurrencyCache.PendingRateRequest pendingRateRequest = new CurrencyCache.PendingRateRequest(val, from, to, callback);
            // Only the first miss for a moment starts a fetch; later misses for the same moment
            // join its list.
            if (CurrencyCache.CALLS.containsKey(localDateTime)) {
                CurrencyCache.CALLS.get(localDateTime).add(pendingRateRequest);
            } else {
                CurrencyCache.CALLS.put(localDateTime, new ArrayList<>());
                CurrencyCache.CALLS.get(localDateTime).add(pendingRateRequest);
                RestController.getExchangeRates(localDateTime, exchangeRateDtoMap -> {
                    exchangeRateDtoMap.forEach((key, value) -> CurrencyCache.CACHE.get(key).add(value));
                    // Iterates a copy because a retry that still misses appends to this same list,
                    // which would otherwise fail the loop with ConcurrentModificationException.
                    for (CurrencyCache.PendingRateRequest request : new ArrayList<>(CurrencyCache.CALLS.get(localDateTime))) {
                        convertAmountOnDate(request.getValue(), request.getFrom(), request.getTo(), localDateTime, request.getCallback());
                    }
                    CurrencyCache.CALLS.remove(localDateTime);
                });
            }
        }
    }
}
