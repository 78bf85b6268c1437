/*
 * Wraps two lists, time zones and locales, for transfer as a JSON-style map. The map constructor
 * builds each element from a nested map with TimeZoneDto or LocaleDto, and toMap writes each
 * element back through its own toMap. The copy constructor chains the two, so a copy gets new
 * lists and new element objects.
 */
package com.belverex.api;

import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class TimeZoneAndLocaleDto implements Function<String, Value> {
	private List<TimeZoneDto> timeZones;
	private List<LocaleDto> locales;

	public TimeZoneAndLocaleDto() {}
	public TimeZoneAndLocaleDto(TimeZoneAndLocaleDto timeZoneAndLocale){
		this(timeZoneAndLocale.toMap());
	}

	public List<TimeZoneDto> getTimeZones() {
		return timeZones;
	}
	public void setTimeZones(List<TimeZoneDto> timeZones) {
		this.timeZones = timeZones;
	}

	public List<LocaleDto> getLocales() {
		return locales;
	}
	public void setLocales(List<LocaleDto> locales) {
		this.locales = locales;
	}

	public TimeZoneAndLocaleDto(
		List<TimeZoneDto> timeZones,
		List<LocaleDto> locales) {
			this.timeZones = timeZones;
			this.locales = locales;
	}

	/**
	 * A missing key leaves its list null, and every element must be a nested map.
	 */
	@SuppressWarnings("unchecked")
	public TimeZoneAndLocaleDto(Map<String, Object> json) {
		if (json.containsKey("timeZones")) {
			timeZones = new Vector<>();
			for (Object item : (List<Object>) json.get("timeZones")) {
				timeZones.add(new TimeZoneDto((Map<String, Object>) item));
			}
		}
		if (json.containsKey("locales")) {
			locales = new Vector<>();
			for (Object item : (List<Object>) json.get("locales")) {
				locales.add(new LocaleDto((Map<String, Object>) item));
			}
		}
	}

	public Map<String, Object> toMap() {
		Map<String, Object> result = new HashMap<>();
		if (timeZones != null) {
			List<Object> values = new Vector<>();
			for (Object object : timeZones) {
				// Null elements are skipped, so they are not carried into a copy.
				if (object == null) continue;
				values.add(((TimeZoneDto) object).toMap());
			}
			result.put("timeZones", values);
		}
		if (locales != null) {
			List<Object> values = new Vector<>();
			for (Object object : locales) {
				if (object == null) continue;
				values.add(((LocaleDto) object).toMap());
			}
			result.put("locales", values);
		}
		return result;
	}


	/**
	 * Has only a default case, so every name yields Value.of(false).
	 */
	@Override
	public Value apply(String name) {
		return switch (name) {
			default -> Value.of(false);
		};
	}
}
