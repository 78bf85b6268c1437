/*
 * Carries the result of a combined lookup: appointment and event DTOs plus lists of exchange rates
 * grouped by currency. It converts this to and from a nested string-keyed map. The map constructor
 * rebuilds each nested element through that element type's own map constructor, and toMap calls
 * each element's toMap. A copy made by the copy constructor is therefore a deep rebuild through
 * maps. apply exposes no property to ADScript.
 */
package com.belverex.api;

import com.belverex.language.Currency;
import com.belverex.script.ADScript;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class FindAppointmentsAndEventsResponseDto implements Function<String, ADScript.Value> {

    private  List<AppointmentGetDto> appointments;
    private  List<EventDto> events;
    private  Map<Currency, List<ExchangeRateDto>> exchangeRates;

    public FindAppointmentsAndEventsResponseDto() {
    }

    public FindAppointmentsAndEventsResponseDto(FindAppointmentsAndEventsResponseDto findAppointmentsAndEventsResponseDto) {
        this(findAppointmentsAndEventsResponseDto.toMap());
    }

    public List<AppointmentGetDto> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<AppointmentGetDto> attr) {
        this.appointments = attr;
    }

    public List<EventDto> getEvents() {
        return events;
    }

    public void setEvents(List<EventDto> attr) {
        this.events = attr;
    }

    public Map<Currency, List<ExchangeRateDto>> getExchangeRates() {
        return exchangeRates;
    }

    public void setExchangeRates(Map<Currency, List<ExchangeRateDto>> attr) {
        this.exchangeRates = attr;
    }

    public FindAppointmentsAndEventsResponseDto(
            List<AppointmentGetDto> appointments,
            List<EventDto> events,
            Map<Currency, List<ExchangeRateDto>> exchangeRates) {
        this.appointments = appointments;
        this.events = events;
        this.exchangeRates = exchangeRates;
    }

    /**
     * Each list value must be a List of Maps, and it is rebuilt element by element into a new
     * Vector. Absent keys leave the field null.
     */
    public FindAppointmentsAndEventsResponseDto(Map<String, Object> map) {
        if (map.containsKey("appointments")) {
            this.appointments = new Vector<>();
            List<Map> attr = (List<Map>)map.get("appointments");
            for (Map elem : attr) {
                this.appointments.add(new AppointmentGetDto(elem));
            }
        }
        if (map.containsKey("events")) {
            this.events = new Vector<>();
            List<Map> attr = (List<Map>)map.get("events");
            for (Map elem : attr) {
                this.events.add(new EventDto(elem));
            }
        }
        // Currency keys arrive as strings. An entry whose key enumValueOf turns into null is
        // skipped together with its rate list, so the rebuilt map can hold fewer entries than the
        // input.
        if (map.containsKey("exchangeRates")) {
            this.exchangeRates = new HashMap<>();
            Map<String, List<Map>> attr = (Map<String, List<Map>>)map.get("exchangeRates");
            for (Map.Entry<String, List<Map>> elem : attr.entrySet()) {
                final Currency tempKey = RestController.enumValueOf(Currency.class, elem.getKey());
                if (tempKey != null) {
                    List<ExchangeRateDto> tempValue = new Vector<>();
                    for (Map elemElem : elem.getValue()) {
                        tempValue.add(new ExchangeRateDto(elemElem));
                    }
                    this.exchangeRates.put(tempKey, tempValue);
                }
            }
        }
    }

    /**
     * Null elements inside lists are skipped, but the list itself is still written even if it ends
     * up empty. A null field omits its key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (this.appointments != null) {
            List<Map> appointmentsList = new Vector<>();
            for (AppointmentGetDto elem : this.appointments) {
                if (elem == null) { continue; }
                appointmentsList.add(elem.toMap());
            }
            map.put("appointments", appointmentsList);
        }
        if (this.events != null) {
            List<Map> eventsList = new Vector<>();
            for (EventDto elem : this.events) {
                if (elem == null) { continue; }
                eventsList.add(elem.toMap());
            }
            map.put("events", eventsList);
        }
        if (this.exchangeRates != null) {
            Map<String, List<Map>> exchangeRatesMap = new HashMap<>();
            // Each currency key is written in its toString form and each rate list as a new Vector
            // of maps. Rate lists must be non-null, since each one is iterated directly.
            for (Map.Entry<Currency, List<ExchangeRateDto>> elem : this.exchangeRates.entrySet()) {
                List<Map> elemMap = new Vector<>();
                for (ExchangeRateDto elemElem : elem.getValue()) {
                    if (elemElem == null) { continue; }
                    elemMap.add(elemElem.toMap());
                }
                exchangeRatesMap.put(elem.getKey().toString(), elemMap);
            }
            map.put("exchangeRates", exchangeRatesMap);
        }
        return map;
    }

    @Override
    public Value apply(String propertyName) {
        // No property is exposed: every name, including appointments and events, yields
        // Value.of(false).
        switch (propertyName) {
            default: return Value.of(false);
        }
    }
}
