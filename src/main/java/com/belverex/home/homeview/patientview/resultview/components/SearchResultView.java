/*
 * Base button for one result row; ResultsGroup sets its title and attaches it with the layout
 * parameters it returns.
 */
package com.belverex.home.homeview.patientview.resultview.components;

import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;

public abstract class SearchResultView extends Button {

    public abstract BaseGroup.Measurements.Callback getLayoutParams();

    public abstract void setTitleLabel(String title);
}
