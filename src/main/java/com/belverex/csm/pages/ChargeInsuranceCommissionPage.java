/*
 * Charge-insurance page for the commission alone. Without an appointment, it takes the lowest flat
 * commission from the filtered commission list; with one, it asks the server for the commission
 * total on first load only. A parent event's amount always becomes the commission, and saving
 * builds a single commission event.
 */
package com.belverex.csm.pages;

import com.belverex.api.CalculatePaymentsRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.RestController;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.LocationType;
import com.belverex.utils.CommissionUtils;
import com.zenrarex.xvl.Language;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChargeInsuranceCommissionPage extends ChargeInsurancePage {
    public static final String PREFIX_CHARGE_INSURANCE_COMMISSION = "charge_insurance_commission";

    @Override
    public Language.Dictionary getPageName() {
        // The title depends on whether more than one appointment is selected.
        if (isSelectedAppointmentSizeMoreThanOne()) {
            return FinanceLanguage.CHARGE_INSURANCE_COMMISSION;
        }
        return AppointmentAdjustmentTypeEnum.CHARGE_INSURANCE_COMMISSION;
    }

    @Override
    public void calculateInsuranceFeeByAppointment(List<Integer> appointmentsIds) {
        if (getAppointment() == null) {
            // Takes the lowest base flat commission for clinic visit, general category and the
            // current package. Unlike the combined page, no fee is set here. An empty result falls
            // back to a new InsuranceCommissionsDto.
            InsuranceCommissionsDto minCommission = CommissionUtils.getInsuranceFilterInstance().filterDataListByParameters(
                            null,
                            LocationType.CLINIC_VISIT,
                            Category.GENERAL,
                            InsuranceDetails.getCurrentPackageId(),
                            getInsuranceCommissionsList()).stream()
                    .min(Comparator.comparing(InsuranceCommissionsDto::getBaseCommissionFlat))
                    .orElse(new InsuranceCommissionsDto());
            setCalculateData(minCommission.getBaseCommissionFlat(), minCommission.getChargeCurrency(), EventTypeEnum.CHARGE_INSURANCE_COMMISSION);

        } else if (isFirstLoad) {
            // Cleared before the request, so a repeated call does not query the server again.
            isFirstLoad = false;

            RestController.calculatePaymentsAmount(new CalculatePaymentsRequestDto(appointmentsIds,
                            Collections.singletonList(ADJUSTMENT_EVENT_TYPES.get(EventTypeEnum.CHARGE_INSURANCE_COMMISSION))),
                    (map) -> {
                        final double[] chargeAmount = {0.0};
                        final Currency[] chargeCurrency = {null};
                        map.get(ADJUSTMENT_EVENT_TYPES.get(EventTypeEnum.CHARGE_INSURANCE_COMMISSION)).forEach((payment) -> {
                            // Sums all returned amounts, for example 20 + 5 = 25, and takes the
                            // currency from the last payment. No payments leave 0.0 and a null
                            // currency.
                            chargeAmount[0] += payment.getAmount();
                            chargeCurrency[0] = payment.getCurrency();
                        });
                        setCalculateData(chargeAmount[0], chargeCurrency[0], EventTypeEnum.CHARGE_INSURANCE_COMMISSION);
                    });
        }
    }

    @Override
    public void fillAmountFromParent(EventDto parentEvent) {
        // Set regardless of the parent's type.
        chargeSection.totalCommissionAmount.setDouble(parentEvent.getAmount());
    }

    @Override
    public List<EventDto> getPreparedEvents() {
        return Collections.singletonList(buildEvent(EventTypeEnum.CHARGE_INSURANCE_COMMISSION));
    }

    @Override
    public ChargeInsuranceTypeEnum getChargeInsuranceTypeEnum() {
        return ChargeInsuranceTypeEnum.COMMISSION;
    }
}
