/*
 * An immutable notification that bundles the data loaded for a set of selected appointments. That
 * data is the appointments, their events, the exchange rates and one payment method. All four
 * values are fixed at construction and exposed only through getters, so a handler receives them
 * exactly as they were posted.
 */
package com.belverex.csm.pages.doctorpayment.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.ExchangeRateDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Currency;

import java.util.List;
import java.util.Map;

public class FindAppointmentsAndEventsByAppointmentIdsAction implements NotificationCenter.Notification {

    private final List<AppointmentGetDto> selectedAppointments;
    private final List<EventDto> selectedEvents;
    /**
     * Exchange rates grouped by currency; each currency maps to a list of rates, not to a single
     * value.
     */
    private final Map<Currency, List<ExchangeRateDto>> exchangeRates;
    /**
     * A single payment method for the whole bundle, not one per appointment.
     */
    private final PaymentMethodDto paymentMethodDto;

    public FindAppointmentsAndEventsByAppointmentIdsAction(
            List<AppointmentGetDto> selectedAppointments,
            List<EventDto> selectedEvents,
            Map<Currency, List<ExchangeRateDto>> exchangeRates,
            PaymentMethodDto paymentMethodDto) {
        this.selectedAppointments = selectedAppointments;
        this.selectedEvents = selectedEvents;
        this.exchangeRates = exchangeRates;
        this.paymentMethodDto = paymentMethodDto;
    }

    public PaymentMethodDto getPaymentMethodDto() {
        return paymentMethodDto;
    }

    public List<AppointmentGetDto> getSelectedAppointments() {
        return selectedAppointments;
    }

    public List<EventDto> getSelectedEvents() {
        return selectedEvents;
    }

    public Map<Currency, List<ExchangeRateDto>> getExchangeRates() {
        return exchangeRates;
    }
}
