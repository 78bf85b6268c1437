/*
 * Computes the money a promo code takes off a price. The price is converted into the promo code's
 * currency, a percentage or fixed discount is applied there, and the result is converted into the
 * target currency. When an appointment is given, it is passed to the appointment-aware conversion
 * overloads; otherwise the plain conversions are used. Two helpers check whether a percentage cap
 * is set and whether a code is an uncapped full discount.
 */
package com.belverex.csm.promocodeview.logic;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.PromoCodeDto;
import com.belverex.currency.CurrencyProvider;
import com.belverex.language.Currency;
import lombok.experimental.UtilityClass;

import java.util.Objects;

@UtilityClass
public class PromoCodeUtils {

    private static final int FULL_PERCENTAGE_DISCOUNT_VALUE = 100;

    public static double calculatePromoCodeDiscount(double price, PromoCodeDto promoCode, Currency priceCurrency,
                                                    Currency targetCurrency) {
        return calculatePromoCodeDiscount(price, promoCode, priceCurrency, targetCurrency, null);
    }

    /**
     * Returns 0 for a null promo code. A nonzero percentage takes priority, so a code with both a
     * percentage and a fixed amount set uses only the percentage.
     */
    public static double calculatePromoCodeDiscount(double price, PromoCodeDto promoCode, Currency priceCurrency,
                                                    Currency targetCurrency, AppointmentGetDto appointment) {
        if (Objects.isNull(promoCode)) {
            return 0;
        }
        double priceInPromoCodeCurrency = Objects.isNull(appointment) ?
                CurrencyProvider.convertAmount(price, priceCurrency, promoCode.getCurrency()) :
                CurrencyProvider.convertAmount(price, priceCurrency, promoCode.getCurrency(), appointment);

        double discountValue = promoCode.getDiscountPercentage() != 0 ?
                calculatePercentDiscount(priceInPromoCodeCurrency, promoCode) :
                calculateFixedDiscount(priceInPromoCodeCurrency, promoCode);

        return Objects.isNull(appointment) ?
                CurrencyProvider.convertAmount(discountValue, promoCode.getCurrency(), targetCurrency) :
                CurrencyProvider.convertAmount(discountValue, promoCode.getCurrency(), targetCurrency, appointment);
    }

    private static double calculatePercentDiscount(double price, PromoCodeDto promoCode) {
        // Example: a price of 80 with 25 percent gives 80 / 100 * 25 = 20. A limit of 15 lowers
        // that to 15. The final min with the price keeps a percentage above 100 from exceeding the
        // price.
        double discount = price / 100 * promoCode.getDiscountPercentage();
        if (isPercentageDiscountLimitSet(promoCode)) {
            // The cap is compared in the promo code's currency, because the price was already
            // converted before this call.
            discount = Math.min(discount, promoCode.getDiscountPercentageLimit());
        }
        return Math.min(discount, price);
    }

    private static double calculateFixedDiscount(double price, PromoCodeDto promoCode) {
        // The fixed amount is capped by the price, so a fixed discount of 50 on a price of 30
        // yields 30.
        return Math.min(price, promoCode.getDiscountFixed());
    }

    public static boolean isPercentageDiscountLimitSet(PromoCodeDto promoCode) {
        return Objects.nonNull(promoCode.getDiscountPercentageLimit());
    }

    /**
     * True only for a non-null code with exactly 100 percent and no percentage limit.
     */
    public static boolean isUnlimitedFullDiscount(PromoCodeDto promoCode) {
        return Objects.nonNull(promoCode) && promoCode.getDiscountPercentage() == FULL_PERCENTAGE_DISCOUNT_VALUE
                && Objects.isNull(promoCode.getDiscountPercentageLimit());
    }

}
