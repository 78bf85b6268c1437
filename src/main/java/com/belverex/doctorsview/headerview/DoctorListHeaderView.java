/*
 * View contract the header presenter uses to recolour the header background.
 */
package com.belverex.doctorsview.headerview;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Color;

public interface DoctorListHeaderView extends BaseMvp.View {

    void setBackgroundColor(Color background);
}
