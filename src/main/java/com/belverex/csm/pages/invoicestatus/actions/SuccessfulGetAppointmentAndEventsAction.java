/*
 * Notification carrying the result of a combined appointments-and-events lookup to
 * NotificationCenter listeners. The constructor unpacks the response DTO's appointments, events
 * and per-currency exchange-rate lists, and pairs them with a payment method supplied separately.
 * The getters then hand these values to whichever listener receives the notification.
 */
package com.belverex.csm.pages.invoicestatus.actions;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.ExchangeRateDto;
import com.belverex.api.FindAppointmentsAndEventsResponseDto;
import com.belverex.api.PaymentMethodDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Currency;

import java.util.List;
import java.util.Map;

public class SuccessfulGetAppointmentAndEventsAction implements NotificationCenter.Notification {
    
    private final List<AppointmentGetDto> appointments;
    private final List<EventDto> eventDtoList;
    private final Map<Currency, List<ExchangeRateDto>> exchangeRates;
    private final PaymentMethodDto paymentMethodDto;
    
    /**
     * Reads the three collections from the DTO once, at construction. A null dto throws
     * NullPointerException here, while a null paymentMethodDto is simply stored.
     */
    public SuccessfulGetAppointmentAndEventsAction(FindAppointmentsAndEventsResponseDto dto,
                                                   PaymentMethodDto paymentMethodDto) {
        appointments = dto.getAppointments();
        eventDtoList = dto.getEvents();
        exchangeRates = dto.getExchangeRates();
        this.paymentMethodDto = paymentMethodDto;
    }
    
    public PaymentMethodDto getPaymentMethodDto() {
        return paymentMethodDto;
    }
    
    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }
    
    public List<EventDto> getEventDtoList() {
        return eventDtoList;
    }
    
    public Map<Currency, List<ExchangeRateDto>> getExchangeRates() {
        return exchangeRates;
    }
}
