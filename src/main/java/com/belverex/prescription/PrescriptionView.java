/*
 * Typed view contract for the prescription presenter. It adds no methods beyond BaseMvp.View.
 */
package com.belverex.prescription;

import com.belverex.components.mvpbase.BaseMvp;

public interface PrescriptionView extends BaseMvp.View {

}
