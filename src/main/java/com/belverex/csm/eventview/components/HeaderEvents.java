/*
 * Builds the event list's header bar: a title, a Refresh button, a Filter button and an
 * aggregate-mode checkbox. All three controls start disabled, and update() enables them once
 * CasesState reports a selected case. Refresh either renews the user token and reloads the case
 * data for patient tickets, or posts a ticket reload otherwise. The checkbox writes the aggregate
 * mode into the active module's EventsState and then posts clear and repaint notifications.
 */
package com.belverex.csm.eventview.components;

import com.belverex.api.CaseDto;
import com.belverex.components.Elements;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.Fonts;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.bloc.actions.LoadEventsAction;
import com.belverex.csm.eventview.logic.AggregateEventsModel;
import com.belverex.data.User;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class HeaderEvents extends Group {

    private CaseDto selectedCaseDto;
    private AggregateEventsModel aggregateEventsModel;
    private final Button refreshButton;
    private final Button filterButton;
    private final Check aggregateModeViewEventsCheck;
    /**
     * Assigned inside the label callback passed to styledButton, not by a plain assignment;
     * updateFilterButton dereferences it.
     */
    private Label eventsFilterTitle;

    public HeaderEvents() {
        aggregateEventsModel = new AggregateEventsModel();
        setBackground(XVL.Colors.AD_BLUE);

        new Label()
                .setText(Ticketing.EVENTS_LIST_TITLE)
                .setFont(Fonts.TITLE)
                .setFrame(0.0f, 5.0f, 100.0f, -60.0f, 20.0f, -5.0f, 100.0f, -40.0f)
                .setParent(this);

        refreshButton = (Button) Elements
                .styledButton(Elements.ButtonStyle.WHITE, Ticketing.REFRESH)
                .setOnClick(this::refreshHandler)
                .setDisabled(true)
                .setFrame(0.0f, 10.0f, 100.0f, -35.0f, 0.0f, 100.0f, 0.0f, 25.0f)
                .setParent(this);

        // The lambda both sets the label text and captures the label into eventsFilterTitle.
        filterButton = (Button) Elements
                .styledButton(Elements.ButtonStyle.WHITE, label -> eventsFilterTitle = label.setText(Ticketing.EVENTS_FILTER))
                .setOnClick(EventActions.SHOW_EVENTS_FILTER_DIALOG::post)
                .setDisabled(true)
                .setFrame(0.0f, 120.0f, 100.0f, -35.0f, 0.0f, 100.0f, 0.0f, 25.0f)
                .setParent(this);

        aggregateModeViewEventsCheck = (Check) new Check()
                .setOnClick(aggregateViewHandler())
                .setDisabled(true)
                .setFrame(0.0f, 230.0f, 100.0f, -35.0f, 0.0f, 30.0f, 0.0f, 25.0f)
                .setParent(this);

        Elements.styledCheckbox(Elements.CheckStyle.MODE_VIEW_EVENTS).setParent(aggregateModeViewEventsCheck);
    }

    /**
     * Caches the selected case for refreshHandler, which reads it without a null check; the
     * refresh button is disabled whenever this case was null.
     */
    public void update() {
        this.selectedCaseDto = CasesState.getInstance().getSelectedCase();
        boolean caseNotSelected = selectedCaseDto == null;
        updateRefreshButton(caseNotSelected);
        updateFilterButton(caseNotSelected);
        updateAggregateModeViewEventsCheck(caseNotSelected);
    }

    public void setAggregateEventsModel(AggregateEventsModel aggregateEventsModel) {
        this.aggregateEventsModel = aggregateEventsModel;
    }

    protected void updateRefreshButton(boolean caseNotSelected) {
        refreshButton.setDisabled(caseNotSelected);
    }

    protected void updateFilterButton(boolean caseNotSelected) {
        filterButton.setDisabled(caseNotSelected);
        eventsFilterTitle.setFrame(0.0f, 0.0f, 0.0f, 0.0f);
    }

    protected void updateAggregateModeViewEventsCheck(boolean caseNotSelected) {
        aggregateModeViewEventsCheck.setDisabled(caseNotSelected);
    }

    private void refreshHandler() {
        // Patient tickets take the token-refresh path; every other ticket reloads its events by
        // ticket id.
        if (CasesUtils.isPatient(selectedCaseDto.getTicket())) {
            // Inside the callback, user details are stored before CLEAR_EVENTS and UpdateCSAction
            // are posted, so handlers of those see the refreshed details.
            User.refreshToken(false, User.prepareUserUpdateDto(), dto -> {
                User.setDetails(dto);
                EventActions.CLEAR_EVENTS.post();
                new UpdateCSAction().post();
            });
        } else {
            new LoadEventsAction(selectedCaseDto.getTicket().getTicketId()).post();
        }
    }

    private Runnable aggregateViewHandler() {
        return () -> {
            // Reads the checkbox at click time and stores the mode before updating the holder's
            // dates; CLEAR_EVENTS is then posted ahead of REPAINT_EVENTS.
            EventsState.getInstance().getAggregateEventsModel().setAggregateMode(aggregateModeViewEventsCheck.isChecked());
            EventsState.getInstance().getItemHolder().updateDateForAggregateMode();
            EventActions.CLEAR_EVENTS.post();
            EventActions.REPAINT_EVENTS.post();
        };
    }

}
