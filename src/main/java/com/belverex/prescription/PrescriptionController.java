/*
 * Page that, on initialize, registers a new prescription presenter with a view attached to this
 * page. update accepts any parameters and always returns true.
 */
package com.belverex.prescription;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class PrescriptionController extends Page {
    public static final String PREFIX_PRESCRIPTION = "prescription";

    @Override
    public void initialize() {
        BaseMvp.register(new PrescriptionPresenter(), new PrescriptionViewImpl(this));
    }

    @Override
    public boolean update(Map<String, String> params) {
        return true;
    }

}
