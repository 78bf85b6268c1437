/*
 * Contract the filter presenter drives: a full redraw and a separate count refresh.
 */
package com.belverex.doctorsview.filterview;

import com.belverex.components.mvpbase.BaseMvp;

public interface FilterView extends BaseMvp.View {
    void update();
    void updateCounts();
}
