/*
 * View contract that the presenter fills: one clickable record per covered person, plus an
 * optional placeholder record that takes only a name.
 */
package com.belverex.insurance.patientlistview;

import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;

public interface PatientListView extends BaseMvp.View, VisualComponent, AccountWorkflowViewLogic {
    /**
     * onClick is the action to run when this person's record is selected.
     */
    void addPatientRecord(String name, Runnable onClick);

    void addPlaceholderRecord(String name);
}
