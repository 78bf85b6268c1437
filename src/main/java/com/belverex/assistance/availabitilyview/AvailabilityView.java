/*
 * Operations the availability presenter calls to render its results: the address line, the company
 * combo and default language, per-day tabs of grouped availability rows, and the final success or
 * error state.
 */
package com.belverex.assistance.availabitilyview;

import com.belverex.assistance.availabitilyview.actions.AvailabilityRow;
import com.belverex.assistance.availabitilyview.actions.TitleRow;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Countries;
import com.belverex.language.SpokenLanguage;

import java.util.List;
import java.util.Map;

public interface AvailabilityView extends BaseMvp.View {
    /**
     * Called with true and a country when the availability request fails, or with false and null
     * once every day tab has been filled.
     */
    void fillView(boolean shouldDisplayErrorMessage, Countries country);

    void addressLookup(String addressLine);

    /**
     * Each inner list is one group of rows under the title row.
     */
    void fillDayTab(WorkingDateFilterState.SelectedDay selectedDay, TitleRow titleRow, List<List<AvailabilityRow>> doctorsInfo);

    void clearTab(WorkingDateFilterState.SelectedDay selectedDay);

    /**
     * The selected id may be absent from the map when several companies are listed.
     */
    void fillCompanyCombo(Map<Integer, String> companies, int selectedCompanyId);

    void setDefaultLanguage(SpokenLanguage spokenLanguage);
}
