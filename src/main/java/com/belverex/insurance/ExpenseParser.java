/*
 * Totals a list of appointment expenses, each counted as amount times quantity. The constructor
 * converts every expense into one target currency for a single sum and records which currencies
 * appear. The claims-card text instead lists each currency's unconverted total.
 */
package com.belverex.insurance;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.currency.CurrencyProvider;
import com.belverex.language.Currency;

import java.util.HashSet;
import java.util.List;

public class ExpenseParser {
    private final List<AppointmentExtraDto> expenses;
    private double totalInSpecifiedCurrency;
    private final HashSet<Currency> currenciesInUse;
    
    public ExpenseParser(List<AppointmentExtraDto> expenses, Currency currentCurrency, AppointmentGetDto appointment) {
        this.totalInSpecifiedCurrency = 0.0;
        this.currenciesInUse = new HashSet<>();
        this.expenses = expenses;
        // The outer loop runs over the available currencies, so an expense whose currency is not
        // in that list is left out of the total and of currenciesInUse.
        for (Currency loopCurrency : Currency.getAvailableCurrencies()) {
            for (AppointmentExtraDto expensesForOneCurrency : expenses) {
                if (expensesForOneCurrency.getCurrency() == loopCurrency) {
                    currenciesInUse.add(loopCurrency);
                    totalInSpecifiedCurrency += CurrencyProvider.convertAmount(expensesForOneCurrency.getAmount()
                            * expensesForOneCurrency.getQuantity(), loopCurrency, currentCurrency, appointment);
                }
            }
        }
    }
    
    public double getTotalExpensesInSpecifiedCurrency() {
        return totalInSpecifiedCurrency;
    }
    
    /**
     * Joins each non-zero per-currency total with ", " and then trims the trailing separator.
     * Parts follow HashSet iteration order, which is not fixed, and the result is empty when no
     * total is non-zero.
     */
    public String getExpensesTotalForClaimsCard() {
        String expensesTotal = "";
        for (Currency currency : currenciesInUse) {
            double expensesInCurrency = getTotalExpensesInCurrency(currency);
            if (expensesInCurrency != 0) {
                expensesTotal = expensesTotal.concat(currency.format(expensesInCurrency) + ", ");
            }
        }
        if (!expensesTotal.isEmpty()) {
            expensesTotal = expensesTotal.substring(0, expensesTotal.length() - 2);
        }
        return expensesTotal;
    }
    
    private double getTotalExpensesInCurrency(Currency currency) {
        // A null list yields 0.
        if (expenses == null) {
            return 0;
        }
        double total = 0;
        for (AppointmentExtraDto expense : expenses) {
            if (expense.getCurrency() == currency) {
                total += expense.getAmount() * expense.getQuantity();
            }
        }
        
        return total;
    }
}
