/*
 * Lets the presenter refresh the shown fields and reach the hosting page.
 */
package com.belverex.csm.insurercopy;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Page;

public interface InsurerCopyView extends BaseMvp.View{
    void fieldsUpdate();

    Page getPage();
}
