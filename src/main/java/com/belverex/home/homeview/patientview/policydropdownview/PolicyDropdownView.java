/*
 * Lets the presenter set the border colours and the policy and patient label texts on the dropdown
 * widget.
 */
package com.belverex.home.homeview.patientview.policydropdownview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Color;

public interface PolicyDropdownView extends BaseMvp.View, VisualComponent {

    void setBorders(Color firstColor, Color secondColor);

    void setPatientName(String name);

    void setPolicyName(String name);

}
