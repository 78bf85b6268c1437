/*
 * Holds the patient list's selection mode and the action to run once a patient is chosen, in one
 * lazily created instance returned by getInstance. clear() resets both, and getAfterAction falls
 * back to a do-nothing action while none is set.
 */
package com.belverex.insurance.patientlistview;

import com.belverex.components.mvpbase.TypeProvider;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;

public final class PatientListState implements TypeProvider<PatientDetailsViewModeEnum> {
    private static PatientListState instance;

    private Runnable afterAction;
    private PatientDetailsViewModeEnum type;

    private PatientListState() {
    }

    public static PatientListState getInstance() {
        if (instance == null) {
            instance = new PatientListState();
        }
        return instance;
    }

    public Runnable getAfterAction() {
        // When unset, returns a new no-op, so callers can run the result without checking for
        // null.
        return afterAction == null ? () -> { } : afterAction;
    }

    public void setAfterAction(Runnable afterAction) {
        this.afterAction = afterAction;
    }

    @Override
    public PatientDetailsViewModeEnum getType() {
        return type;
    }

    @Override
    public void setType(PatientDetailsViewModeEnum type) {
        this.type = type;
    }

    /**
     * After this call, getType returns null and getAfterAction returns a no-op.
     */
    public void clear() {
        afterAction = null;
        type = null;
    }
}
