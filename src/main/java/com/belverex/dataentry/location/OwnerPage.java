/*
 * Contract for the page hosting location rows; SingleLocation calls validateFieldBeforeSave before
 * opening an editor and passes getProfile to it.
 */
package com.belverex.dataentry.location;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ProfileRevisionDto;
import com.zenrarex.xvl.Page;

public interface OwnerPage {
    void stateTopButtons();

    Page getPage();

    void updateWorkingHoursEditor();

    void updateStateCheckB2C();

    ProfileRevisionDto getProfile();

    boolean validateFieldBeforeSave();

    boolean showToB2C();

    AggregatorDto getAggregator();
}
