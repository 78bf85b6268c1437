/*
 * Connects the currency view to the model. View requests go to the model, and results that come
 * back as posted actions are forwarded to the view through handlers registered in onLoadModule.
 * The selected insurer id and the last built currency list live in the shared singleton state. A
 * save builds the list as one primary entry, then the acceptable entries, then any leftover
 * assistance entries, and shows that list right away without waiting for the server.
 */
package com.belverex.insurercurrency;

import com.belverex.api.InsurerCurrencyDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.CurrencyPreferencesEnum;
import com.belverex.insurercurrency.actions.GetCustomizationInfoAction;
import com.belverex.insurercurrency.actions.GetInsurerCurrencyAction;
import com.belverex.language.Currency;
import com.belverex.language.InsurerCommission;

import java.util.ArrayList;
import java.util.List;

public class InsurerCurrencyPresenter implements BaseMvp.Presenter<InsurerCurrencyView> {

    private InsurerCurrencyView view;
    private final InsurerCurrencyModel model = new InsurerCurrencyModelImpl();
    private final InsurerCurrencyState state = InsurerCurrencyState.getInstance();

    @Override
    public void onLoadModule() {
        // These handlers call the view, so setView must have run before any model response
        // arrives.
        registerActionHandler(GetInsurerCurrencyAction.class, action -> updateInvoiceCurrency(action.getValue()));
        registerActionHandler(GetCustomizationInfoAction.class, this::updateAdditionalInfo);
    }

    private void updateAdditionalInfo(GetCustomizationInfoAction action) {
        view.updateAdditionalInfo(action.getLastModifierName(), action.getLastUpdateTimeStamp());
    }

    public void getInsurerCurrency(int insurerId) {
        model.findInsurerCurrency(insurerId);
        // resetChanges later reloads using this stored id.
        state.setInsurerId(insurerId);
    }

    private void updateInvoiceCurrency(List<InsurerCurrencyDto> value) {
        view.updateInvoiceCurrency(value);
    }

    public void resetChanges() {
        // Confirming reloads the server data and disables save and reset. Cancelling does nothing.
        view.showConfirmationPopup(InsurerCommission.DISCARD_CHANGES, () -> {
            model.findInsurerCurrency(state.getInsurerId());
            view.setSaveAndResetButtonsAvailability(false);
        }, () -> {
        });
    }

    public void saveInsurerCurrency(Currency primaryCurrency,
                                    List<Currency> acceptableCurrencies,
                                    List<Currency> assistanceCurrencies) {
        // A fresh list is used so that repeated saves do not pile entries onto the previous ones.
        state.setInsurerCurrencies(new ArrayList<>());
        List<InsurerCurrencyDto> currencies = state.getInsurerCurrencies();
        currencies.add(getCurrencyDtoByPreferenceEnum(primaryCurrency,
                CurrencyPreferencesEnum.PRIMARY_CURRENCY, assistanceCurrencies));
        for (Currency acceptableCurrency : acceptableCurrencies) {
            currencies.add(getCurrencyDtoByPreferenceEnum(acceptableCurrency,
                    CurrencyPreferencesEnum.ACCEPTABLE_CHARGING_CURRENCY, assistanceCurrencies));
        }
        // Example: primary EUR, acceptable [USD], assistance [USD, GBP]. This gives EUR not used
        // by assistance, USD used by assistance (and USD is removed from the list), then GBP as
        // NOT_ACCEPTABLE and used by assistance. The caller's assistance list is empty by the end.
        if (!assistanceCurrencies.isEmpty()) {
            // iterate over a copy: isUsedByAssistance removes entries from the list
            for (Currency assistanceCurrency : new ArrayList<>(assistanceCurrencies)) {
                currencies.add(getCurrencyDtoByPreferenceEnum(assistanceCurrency,
                        CurrencyPreferencesEnum.NOT_ACCEPTABLE_CHARGING_CURRENCY, assistanceCurrencies));
            }
        }
        model.saveInsurerCurrency(currencies, state.getInsurerId());
        // The view shows the locally built list immediately, without waiting for the save to
        // finish.
        updateInvoiceCurrency(currencies);
    }

    private InsurerCurrencyDto getCurrencyDtoByPreferenceEnum(Currency currency,
                                                              CurrencyPreferencesEnum type, List<Currency> assistanceCurrencies) {
        InsurerCurrencyDto tempCurrency = new InsurerCurrencyDto();
        tempCurrency.setChargingStyle(type);
        tempCurrency.setCurrency(currency);
        tempCurrency.setUsedByAssistance(isUsedByAssistance(currency, assistanceCurrencies));
        return tempCurrency;
    }

    /**
     * List.remove drops only the first equal entry, so each match consumes one occurrence, and a
     * currency that matches is never added again as a leftover assistance entry.
     */
    private boolean isUsedByAssistance(Currency currency, List<Currency> assistanceCurrencies) {
        if (assistanceCurrencies.contains(currency)) {
            assistanceCurrencies.remove(currency);
            return true;
        }
        return false;
    }

    @Override
    public void setView(InsurerCurrencyView view) {
        this.view = view;
    }

}
