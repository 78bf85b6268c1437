/*
 * Holds one shared multidimensional filter for insurance commissions and one for price limits.
 * Each is created on the first call to its getter and handed back unchanged on every later call,
 * so all callers work on the same filter state.
 */
package com.belverex.utils;

import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.PriceLimitDto;
import com.belverex.data.MultidimensionalFilter;
import com.belverex.data.MultidimensionalFilterImpl;

public class CommissionUtils{

    private static MultidimensionalFilter<InsuranceCommissionsDto> insuranceFilterInstance;
    private static MultidimensionalFilter<PriceLimitDto> priceLimitFilterInstance;

    public static MultidimensionalFilter<InsuranceCommissionsDto> getInsuranceFilterInstance() {
        if (insuranceFilterInstance == null) {
            insuranceFilterInstance = new MultidimensionalFilterImpl<>();
        }
        return insuranceFilterInstance;
    }

    public static MultidimensionalFilter<PriceLimitDto> getPriceLimitFilterInstance() {
        if (priceLimitFilterInstance == null) {
            priceLimitFilterInstance = new MultidimensionalFilterImpl<>();
        }
        return priceLimitFilterInstance;
    }
}
