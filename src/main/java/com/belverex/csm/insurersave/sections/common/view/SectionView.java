/*
 * View contract adding a float-returning fields update and a fields validity check.
 */
package com.belverex.csm.insurersave.sections.common.view;

import com.belverex.components.mvpbase.BaseMvp;

public interface SectionView extends BaseMvp.View {
    float fieldsUpdate();

    boolean fieldsValid();
}
