package com.belverex.data;

import com.belverex.currency.CurrencyProvider;
import com.belverex.language.Currency;

public final class ToolsForCurrency {

    private ToolsForCurrency() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Converts the amount at today's rates and rounds it up at the target currency's precision
     * (Currency.formatAmountByCurrency).
     */
    public static double convertAndNormalizeAmount(double amount, Currency from, Currency to) {
        return to.formatAmountByCurrency(CurrencyProvider.convertAmount(amount, from, to));
    }
}
