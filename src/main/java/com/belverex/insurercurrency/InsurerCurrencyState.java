/*
 * Process-wide singleton, created on first getInstance, that holds the selected insurer id and the
 * last built currency list. The id is 0 until it is set. The getter returns the live list, so
 * anything a caller adds to it goes straight into the state.
 */
package com.belverex.insurercurrency;

import com.belverex.api.InsurerCurrencyDto;

import java.util.ArrayList;
import java.util.List;

public class InsurerCurrencyState {

    private static InsurerCurrencyState instance;
    private int insurerId;
    private List<InsurerCurrencyDto> insurerCurrencies = new ArrayList<>();

    public static InsurerCurrencyState getInstance() {
        if (instance == null) {
            instance = new InsurerCurrencyState();
        }
        return instance;
    }

    public int getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(int insurerId) {
        this.insurerId = insurerId;
    }

    public List<InsurerCurrencyDto> getInsurerCurrencies() {
        return insurerCurrencies;
    }

    public void setInsurerCurrencies(List<InsurerCurrencyDto> insurerCurrencies) {
        this.insurerCurrencies = insurerCurrencies;
    }

}
