/*
 * Contract the availability presenter drives: filling the company combo, setting the default
 * language and specialty, showing the looked-up address, clearing and filling per-day tabs, and
 * reporting unavailable selections. The dialog reads getContentHeight to size its popup.
 */
package com.belverex.assistance.availabilityview;

import com.belverex.assistance.availabilityview.actions.AvailabilityRow;
import com.belverex.assistance.availabilityview.actions.TitleRow;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Category;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.Language;

import java.util.List;
import java.util.Map;

public interface AvailabilityView extends BaseMvp.View {

    void fillCompanyCombo(Map<Integer, String> companies, int defaultCompanyId);

    void fillView();

    void clearTab(WorkingDateFilterState.SelectedDay selectedDay);

    /**
     * downRows is a list of row groups; the presenter passes one group for clinic and home visits
     * and two for video.
     */
    void fillDayTab(WorkingDateFilterState.SelectedDay selectedDay, TitleRow title, List<List<AvailabilityRow>> downRows);

    void addressLookup(String address);

    float getContentHeight();

    void setDefaultLanguage(SpokenLanguage spokenLanguage);

    void addSeparatorToDayTab(WorkingDateFilterState.SelectedDay selectedDay);

    void showUnavailableMessage(Language.Dictionary dictionary);

    void setSpeciality(Category speciality);
}
