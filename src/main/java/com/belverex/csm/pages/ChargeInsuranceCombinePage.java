/*
 * Charge-insurance page that handles the commission and the fee together. With no appointment, it
 * fills the commission from the lowest flat rate in the filtered commission list and sets the fee
 * to zero. Otherwise it asks the server once, on first load, for both adjustment totals. A parent
 * event fills both amounts, taking the other amount from its twin event, and saving builds a
 * commission event followed by a fee event.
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
import com.belverex.language.Ticketing;
import com.belverex.utils.CommissionUtils;
import com.zenrarex.xvl.Language;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ChargeInsuranceCombinePage extends ChargeInsurancePage {
    public static final String PREFIX_CHARGE_INSURANCE_COMBINE = "charge_insurance_combine";

    @Override
    public Language.Dictionary getPageName() {
        // When more than one appointment is selected, the finance-language title is used;
        // otherwise the single-charge button label is used.
        if (isSelectedAppointmentSizeMoreThanOne()) {
            return FinanceLanguage.CHARGE_INSURANCE_COMBINE;
        }
        return Ticketing.BUTTON_CHARGE_INSURANCE_COMBINE;
    }

    @Override
    public void calculateInsuranceFeeByAppointment(List<Integer> appointmentsIds) {
        if (getAppointment() == null) {
            // Picks the lowest base flat commission among clinic-visit, general-category entries
            // for the current package; for example, flats of 12 and 8 give 8. If the filter
            // returns nothing, a new empty InsuranceCommissionsDto is used.
            InsuranceCommissionsDto minimumCommission = CommissionUtils.getInsuranceFilterInstance().filterDataListByParameters(
                            null,
                            LocationType.CLINIC_VISIT,
                            Category.GENERAL,
                            InsuranceDetails.getCurrentPackageId(),
                            getInsuranceCommissionsList()).stream()
                    .min(Comparator.comparing(InsuranceCommissionsDto::getBaseCommissionFlat))
                    .orElse(new InsuranceCommissionsDto());
            setCalculateData(0.0, minimumCommission.getChargeCurrency(), EventTypeEnum.CHARGE_INSURANCE_FEE);
            setCalculateData(minimumCommission.getBaseCommissionFlat(), minimumCommission.getChargeCurrency(), EventTypeEnum.CHARGE_INSURANCE_COMMISSION);

        } else if (isFirstLoad) {
            isFirstLoad = false;

            List<EventTypeEnum> chargeEventTypes = Arrays.asList(
                    EventTypeEnum.CHARGE_INSURANCE_COMMISSION,
                    EventTypeEnum.CHARGE_INSURANCE_FEE
            );

            List<AppointmentAdjustmentTypeEnum> adjustmentTypes = Arrays.asList(
                    ADJUSTMENT_EVENT_TYPES.get(EventTypeEnum.CHARGE_INSURANCE_COMMISSION),
                    ADJUSTMENT_EVENT_TYPES.get(EventTypeEnum.CHARGE_INSURANCE_FEE)
            );

            // One request covers both adjustment types; the callback sets the commission first,
            // then the fee.
            RestController.calculatePaymentsAmount(new CalculatePaymentsRequestDto(appointmentsIds,
                            adjustmentTypes),
                    (map) -> {
                        for (EventTypeEnum eventType : chargeEventTypes) {
                            final double[] chargeAmount = {0.0};
                            final Currency[] chargeCurrency = {null};
                            map.get(ADJUSTMENT_EVENT_TYPES.get(eventType)).forEach((payment) -> {
                                // Amounts are added per type, so 10 and 15.5 give 25.5, and the
                                // currency is taken from the last payment. An empty list leaves
                                // 0.0 and a null currency.
                                chargeAmount[0] += payment.getAmount();
                                chargeCurrency[0] = payment.getCurrency();
                            });
                            setCalculateData(chargeAmount[0], chargeCurrency[0], eventType);
                        }
                    });
        }
    }

    @Override
    public void fillAmountFromParent(EventDto parentEvent) {
        // The two checks are independent, so a parent of any other type leaves both amounts
        // unchanged. A missing twin sets its amount to 0.0.
        if (parentEvent.getType() == EventTypeEnum.CHARGE_INSURANCE_COMMISSION) {
            chargeSection.totalCommissionAmount.setDouble(parentEvent.getAmount());
            EventDto feeTwinEvent = getTwinEvent(EventTypeEnum.CHARGE_INSURANCE_FEE, parentEvent);
            chargeSection.totalFeeAmount.setDouble(feeTwinEvent == null ? 0.0 : feeTwinEvent.getAmount());
        }

        if (parentEvent.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE) {
            chargeSection.totalFeeAmount.setDouble(parentEvent.getAmount());
            EventDto commissionTwinEvent = getTwinEvent(EventTypeEnum.CHARGE_INSURANCE_COMMISSION, parentEvent);
            chargeSection.totalCommissionAmount.setDouble(commissionTwinEvent != null ? commissionTwinEvent.getAmount() : 0.0);
        }
    }

    @Override
    public List<EventDto> getPreparedEvents() {
        // Commission first, fee second.
        return Arrays.asList(
                buildEvent(EventTypeEnum.CHARGE_INSURANCE_COMMISSION),
                buildEvent(EventTypeEnum.CHARGE_INSURANCE_FEE)
        );
    }

    @Override
    public ChargeInsuranceTypeEnum getChargeInsuranceTypeEnum() {
        return ChargeInsuranceTypeEnum.COMBINE;
    }
}
