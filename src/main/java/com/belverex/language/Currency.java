/*
 * Defines the supported currencies as an enum, each with a display symbol, a count of fraction
 * digits, a disabled flag and localized names set up through the dictionary idioms. The formatting
 * methods can first convert an amount from another currency through CurrencyProvider. They then
 * render the amount with the symbol, or with the code for customer support and admin users. Static
 * lookups and sorted lists consider only currencies not marked disabled. The sorted-list methods
 * also store their result in the shared static cache field.
 */
package com.belverex.language;

import com.belverex.api.AppointmentGetDto;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@Getter
public enum Currency implements Language.Dictionary {
	/**
	 * All four constants use the three-argument constructor, so none is disabled.
	 */
	EUR("\u20ac", 2, XVL.ENGLISH.is("Euro")),
	ILS("\u20aa", 2, XVL.ENGLISH.is("Israeli New Shekel")),
	JPY("\u00a5", 0, XVL.ENGLISH.is("Japanese Yen")),
	USD("$", 2, XVL.ENGLISH.is("US Dollar"));
	
    /**
     * Overwritten by every call of either sorted-list method, so it holds whichever list was built
     * last.
     */
    public static List<Currency> cache;

    private final String symbol;
    private final int decimalNumber;
    private final boolean disabled;

    Currency(String symbol, int decimalNumber, boolean disabled, Language.Idiom... names) {
        this.symbol = symbol;
        this.decimalNumber = decimalNumber;
        this.disabled = disabled;
        setIdioms(names);
    }

    Currency(String symbol, int decimalNumber, Language.Idiom... names) {
        this(symbol, decimalNumber,false, names);
    }

    public String format(double value) {
        return format(value, decimalNumber);
    }

    public String formatRound(double value) {
        return format(value, 0);
    }

    public String format(double value, Currency fromCurrency) {
        return format(CurrencyProvider.convertAmount(value, fromCurrency, this));
    }

    public String format(double value, Currency fromCurrency, AppointmentGetDto appointment) {
        return format(CurrencyProvider.convertAmount(value, fromCurrency, this, appointment));
    }

    public String formatRound(double value, Currency fromCurrency) {
        return format(CurrencyProvider.convertAmount(value, fromCurrency, this), 0);
    }

    private String format(double value, int decimalNumber) {
    	// Staff see the code padded by spaces, such as " EUR ", while everyone else sees the
    	// symbol.
    	String currencyLabel = User.isCustomerSupport() || UserDetails.hasGrant(GrantEnum.ADMIN) ? XVL.formatter.format(" {0} ", name()) : getSymbol();
        return XVL.formatter.fromCurrency(value, currencyLabel, decimalNumber);
    }


    public double formatAmountByCurrency(double amount) {
        // Rounds up to the currency's fraction digits, but a zero-digit currency still keeps two.
        // EUR 12.341 becomes 1234.1, then ceil gives 1235, so the result is 12.35, and JPY gives
        // the same result. Negative values round toward zero, so -12.341 gives -12.34.
        double multiplier = Math.pow(10, this.getDecimalNumber() == 0 ? 2 : this.getDecimalNumber());
        amount = amount * multiplier ;
        amount = Math.ceil(amount) / multiplier;
        return amount;
    }

    /**
     * Matches case-insensitively among enabled currencies. A null or unmatched name falls back to
     * the insured company's primary currency, and returns null only when there is no insurance.
     */
    public static Currency getOptional(String name) {
        if (name != null) {
            for (Currency currency : getAvailableCurrencies()) {
                if (currency.name().equalsIgnoreCase(name)) {
                    return currency;
                }
            }
        }
        if (InsuranceDetails.insured()){
            return InsuranceDetails.company().getPrimaryCurrency();
        }
        return null;
    }

    public static Currency get(String name) {
        Currency currency = getOptional(name);
        // Never returns null, because it falls back to USD.
        return currency == null ? USD : currency;
    }

    public static List<Currency> getSortedAndPrioritizedCurrencyList() {
        List<Currency> list = new Vector<>();
        list.addAll(Arrays.asList(getAvailableCurrencies()));
        list.sort((o1, o2) -> o1.local().compareToIgnoreCase(o2.local()));
        // Each currency is moved to index 0 in turn, so EUR ends up first and USD second, followed
        // by the rest in alphabetical order of localized name.
        for (Currency currency: new Currency[]{ Currency.USD, Currency.EUR }) {
            list.remove(currency);
            list.add(0, currency);
        }
        cache = list;
        return list;
    }

    public static List<Currency> getSortedAndPrioritizedCurrencyList(List<Currency> priorities) {
        cache = new Vector<>();
        cache.addAll(Arrays.asList(getAvailableCurrencies()));
        cache.sort((o1, o2) -> o1.local().compareToIgnoreCase(o2.local()));
        // The last priority listed ends up first. A priority that is not available is still
        // inserted, and a duplicate appears only once.
        for (Currency currency: priorities) {
            cache.remove(currency);
            cache.add(0, currency);
        }
        return cache;
    }

    public static Currency[] getAvailableCurrencies() {
        return Arrays.stream(values())
            .filter(currency -> !currency.isDisabled())
            .toArray(Currency[]::new);
    }

    public static Currency getByName(String name) {
        // The match is exact and case-sensitive, and a miss yields null with no insurance
        // fallback.
        return Arrays.stream(getAvailableCurrencies())
            .filter(currency -> currency.name().equals(name))
            .findAny().orElse(null);
    }
}
