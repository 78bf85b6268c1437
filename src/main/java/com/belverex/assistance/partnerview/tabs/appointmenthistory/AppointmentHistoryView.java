/*
 * Display contract the history presenter drives: clearing, drawing history or the empty state, and
 * toggling the override button.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory;

import com.belverex.components.mvpbase.BaseMvp;

public interface AppointmentHistoryView extends BaseMvp.View {

    void clearTab();

    int drawAppointmentHistory();

    void drawEmptyHistory();

    void drawOverrideButton(boolean isVisible);
}
