/*
 * Declares the operations the allow-next-visit presenter calls on its screen. These cover adding
 * entries to the country, specialty, location, patient and currency combos by display value and
 * integer id, selecting a value by id, and seeding the default fee, visit count and dates, with
 * clear and configure framing each fill pass.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Currency;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.LocalDate;

public interface AllowNextVisitView extends BaseMvp.View {

    /**
     * Ids passed here are -1 for "all" or an enum ordinal plus one, as the presenter builds them.
     */
    void addValueToCountryComboField(String value, int id);
    void addValueToCountryComboField(Dictionary value, int id);
    void setCountryComboValue(int value);

    void addValueToExcessCurrencyCombo(Currency currency);
    void setExcessCurrencyComboValue(Currency currency);
    void setDefaultExcessFee(double value);
    void setExcessFeeFieldPlaceholder(String placeholder);

    void addValueToLocationComboField(Dictionary value, int id);
    void setLocationComboValue(int value);

    void addValueToPatientsComboField(String value, int id);
    void setPatientComboValue(int value);

    void addValueToSpecialtyComboField(String value, int id);
    void addValueToSpecialtyComboField(Dictionary value, int id);
    void setSpecialtyComboValue(int value);

    void setDefaultNumberOfVisits(int value);
    void setDefaultStartDate(LocalDate value);
    void setDefaultEndDate(LocalDate value);

    void configure();
    void createOverride();

    float getContentHeight();
    void clear();
}
