/*
 * Charge-insurance page for the fee alone. On first load it asks the server for the fee total of
 * the given appointments; it fills the fee from a parent event's amount and builds a single fee
 * event when saving.
 */
package com.belverex.csm.pages;

import com.belverex.api.CalculatePaymentsRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Currency;
import com.belverex.language.FinanceLanguage;
import com.zenrarex.xvl.Language;

import java.util.Collections;
import java.util.List;

public class ChargeInsuranceFeePage extends ChargeInsurancePage {
    public static final String PREFIX_CHARGE_INSURANCE_FEE = "charge_insurance_fee";

    @Override
    public Language.Dictionary getPageName() {
        if (isSelectedAppointmentSizeMoreThanOne()) {
            return FinanceLanguage.CHARGE_INSURANCE_FEE;
        }
        return AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_FEE;
    }

    @Override
    public void calculateInsuranceFeeByAppointment(List<Integer> appointmentsIds) {
        // There is no branch for a missing appointment, so the request is made on first load in
        // every case. The flag is cleared first so the request is sent only once.
        if (isFirstLoad) {
            isFirstLoad = false;

            RestController.calculatePaymentsAmount(new CalculatePaymentsRequestDto(appointmentsIds,
                            Collections.singletonList(ADJUSTMENT_EVENT_TYPES.get(EventTypeEnum.CHARGE_INSURANCE_FEE))),
                    (map) -> {
                        final double[] chargeAmount = {0.0};
                        final Currency[] chargeCurrency = {null};
                        map.get(ADJUSTMENT_EVENT_TYPES.get(EventTypeEnum.CHARGE_INSURANCE_FEE)).forEach((payment) -> {
                            // Amounts are summed, for example 7.5 + 2.5 = 10.0, and the last
                            // payment's currency is kept. With no payments the total is 0.0 and
                            // the currency is null.
                            chargeAmount[0] += payment.getAmount();
                            chargeCurrency[0] = payment.getCurrency();
                        });
                        setCalculateData(chargeAmount[0], chargeCurrency[0], EventTypeEnum.CHARGE_INSURANCE_FEE);
                    });
        }
    }

    @Override
    public void fillAmountFromParent(EventDto parentEvent) {
        // The parent's amount is used whatever its type.
        chargeSection.totalFeeAmount.setDouble(parentEvent.getAmount());
    }

    @Override
    public List<EventDto> getPreparedEvents() {
        return Collections.singletonList(buildEvent(EventTypeEnum.CHARGE_INSURANCE_FEE));
    }

    @Override
    public ChargeInsuranceTypeEnum getChargeInsuranceTypeEnum() {
        return ChargeInsuranceTypeEnum.FEE;
    }
}
