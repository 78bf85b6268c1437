/*
 * Notification that wraps initial insurer data and exposes only two parts of it, the reports and
 * the default texts keyed by company message, reading both straight from the wrapped object on
 * each call.
 */
package com.belverex.csm.insurersave.actions;

import com.belverex.api.InitialInsurerDataDto;
import com.belverex.api.ReportDto;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.data.CompanyMessageEnum;

import java.util.List;
import java.util.Map;

public class SuccessfulGetInitializationInsurerAction implements NotificationCenter.Notification {

    private final InitialInsurerDataDto initialInsurerDataDto;

    public SuccessfulGetInitializationInsurerAction(InitialInsurerDataDto initialInsurerDataDto) {
        this.initialInsurerDataDto = initialInsurerDataDto;
    }

    /**
     * Throws NullPointerException when the action was built with null data, since nothing is
     * checked in the constructor.
     */
    public List<ReportDto> getReports() {
        return initialInsurerDataDto.getReports();
    }

    public Map<CompanyMessageEnum, String> getDefaultTexts() {
        return initialInsurerDataDto.getDefaultTexts();
    }
}
