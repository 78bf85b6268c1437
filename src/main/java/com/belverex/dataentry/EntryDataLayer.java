/*
 * Loads the reference data needed for data entry once per run and keeps it in static maps shared
 * by every caller. Callers poll initDataEntryBasicData: the first call starts the request and
 * returns false, and later calls return whether the response has arrived. When it arrives, the
 * callback indexes time zones and locales by id and groups them by country. It also sets the
 * commission found under key "0" and replaces the agent list.
 */
package com.belverex.dataentry;

import com.belverex.api.AgentDto;
import com.belverex.api.InitialDataEntryDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.LocaleDto;
import com.belverex.api.RestController;
import com.belverex.api.TimeZoneAndLocaleDto;
import com.belverex.api.TimeZoneDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Countries;
import com.belverex.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class EntryDataLayer {
    /**
     * Set once the request has been started; it is never reset, so the data is requested at most
     * once.
     */
    private static boolean loaded;
    /**
     * Set only inside the response callback.
     */
    private static boolean ready;

    private EntryDataLayer() {
    }

    public static final Map<Integer, TimeZoneDto> ALL_TIME_ZONES = new HashMap<>();
    public static final Map<Countries, List<TimeZoneDto>> TIME_ZONE_BY_COUNTRY = new HashMap<>();
    public static final Map<Countries, List<LocaleDto>> LOCALE_BY_COUNTRY = new HashMap<>();
    public static final Map<Integer, LocaleDto> ALL_LOCALES = new HashMap<>();

    private static List<AgentDto> agents = new Vector<>();

    public static boolean initDataEntryBasicData() {
        if (!loaded) {
            // The flag is set before the request is sent, so repeated polling while the request is
            // pending does not send a second request.
            loaded = true;
            loadInitialDataForDataEntry();
            return false;
        }
        return ready;
    }

    private static void loadInitialDataForDataEntry() {
        RestController.getInitialDataForDataEntry(u -> {
            // ready is set before the maps below are filled.
            ready = true;
            TimeZoneAndLocaleDto timeZoneAndLocaleDto = u.getTimeZoneAndLocaleDto();
            for (TimeZoneDto timeZoneDto : timeZoneAndLocaleDto.getTimeZones()) {

                ALL_TIME_ZONES.put(timeZoneDto.getId(), timeZoneDto);

                // Each country's list is a Vector created the first time one of its time zones
                // appears.
                if (!TIME_ZONE_BY_COUNTRY.containsKey(timeZoneDto.getCountry())) {
                    TIME_ZONE_BY_COUNTRY.put(timeZoneDto.getCountry(), new Vector<>());
                }
                // A time zone whose name is already listed for its country is left out of the
                // grouping but is still indexed by id above.
                if (TIME_ZONE_BY_COUNTRY.get(timeZoneDto.getCountry()).stream().anyMatch(i -> i.getName().equals(timeZoneDto.getName()))) {
                    continue;
                }
                TIME_ZONE_BY_COUNTRY.get(timeZoneDto.getCountry()).add(timeZoneDto);

            }
            for (LocaleDto locale : timeZoneAndLocaleDto.getLocales()) {

                ALL_LOCALES.put(locale.getId(), locale);

                if (!LOCALE_BY_COUNTRY.containsKey(locale.getCountry())) {
                    LOCALE_BY_COUNTRY.put(locale.getCountry(), new Vector<>());
                }

                // Locales are not deduplicated, so repeated entries appear in their country's list
                // once for each occurrence.
                LOCALE_BY_COUNTRY.get(locale.getCountry()).add(locale);
            }

            setB2cCommission(u);

            // The agent list from the response replaces the list that was empty before the load.
            agents = u.getAgentList();
        });
    }

    private static void setB2cCommission(InitialDataEntryDto initialDataDto) {
        // Only the commission list under key "0" is used; when it is empty or absent, the existing
        // commission is left unchanged.
        List<InsuranceCommissionsDto> insuranceCommissionsDtos = initialDataDto.getInsuranceCommissions().get(String.valueOf(0));
        if (CollectionUtils.isNotEmpty(insuranceCommissionsDtos)) {
            InsuranceDetails.setADInsuranceCommission(insuranceCommissionsDtos);
        }
    }

    public static List<AgentDto> getAgents() {
        return agents;
    }
}
