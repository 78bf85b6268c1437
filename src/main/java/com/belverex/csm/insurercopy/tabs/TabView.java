/*
 * Declares a tab view that can refresh its displayed fields on request.
 */
package com.belverex.csm.insurercopy.tabs;

import com.belverex.components.mvpbase.BaseMvp;

public interface TabView extends BaseMvp.View {

    void fieldsUpdate();
}
