/*
 * Adds a date-time range and a full-history checkbox to the generic events filter, for the cases
 * module. The constructor builds the controls, fills them from the shared filter model and then
 * refreshes the filter button state. Every control change calls update, which keeps the filter
 * button disabled until the entered values differ from the model. The handler returned by
 * filterHandler validates the input and writes all values back into the model. It then stores the
 * model in EventsState and either repaints or reloads events, depending on the selected case.
 */
package com.belverex.csm.eventview.dialogs;

import com.belverex.api.CaseDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.eventview.bloc.actions.LoadEventsAction;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.language.CaseInfo;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public class CasesEventsFilterDialog extends EventsFilterDialog {
    private static final int DATE_TIME_GROUP_HEIGHT = 50;

    public CasesEventsFilterDialog(Page parent) {
        super(ModuleType.CASES, parent);
        // The case is captured once, when the dialog opens. filterHandler uses this captured case
        // to choose between repainting and reloading.
        this.selectedCase = CasesState.getInstance().getSelectedCase();

        Group dateTimeGroup = new Group();

        new Label()
                .setText(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_FROM)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.COMBO_BOLD_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, -220, 0, 0, 0, 40, 100, 0)
                .setParent(dateTimeGroup);

        new Label()
                .setText(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_TO)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.COMBO_BOLD_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, 10, 0, 0, 0, 30, 100, 0)
                .setParent(dateTimeGroup);

        // Each clock and date picker calls update on change, so the filter button re-enables as
        // soon as any range value differs from the model.
        timeFrom = (Clock) new Clock()
                .setOnChange(this::update)
                .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, -180, 0, 0, 0, 60, 100, 0)
                .setParent(dateTimeGroup);

        timeTo = (Clock) new Clock()
                .setOnChange(this::update)
                .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, 40, 0, 0, 0, 60, 100, 0)
                .setParent(dateTimeGroup);

        dateFrom = (Date) new Date()
                .setOnChange(this::update)
                .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, -110, 0, 0, 0, 105, 100, 0)
                .setParent(dateTimeGroup);

        dateTo = (Date) new Date()
                .setOnChange(this::update)
                .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                .setFrame(50, 110, 0, 0, 0, 105, 100, 0)
                .setParent(dateTimeGroup);

        // Clicking the row toggles the check and re-evaluates the button state. The box and label
        // are children, so the whole row is clickable.
        showFullEventHistoryCheck
                .setOnClick(this::update);
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(2, 4, 15, 15)
                .setParent(showFullEventHistoryCheck);
        new Label()
                .setText(CaseInfo.SHOW_FULL_EVENT_HISTORY)
                .setFont(ProfileFont.CHECK_BOX)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(25, 0, 0, 0)
                .setParent(showFullEventHistoryCheck);

        // The range is valid only when the start is strictly before the end. For example, 10:00 to
        // 10:00 on the same day fails, and so does any end earlier than the start.
        entryFields
                .addView(dateTimeGroup).height(DATE_TIME_GROUP_HEIGHT)
                .validate(() -> LocalDateTime.of(dateFrom.getValue(), timeFrom.getValue())
                        .isBefore(LocalDateTime.of(dateTo.getValue(), timeTo.getValue())));
        entryFields.addView(showFullEventHistoryCheck).height(25);

        // Combo indexes are the filter values shifted by 2, and filterHandler subtracts 2 again. A
        // model value of -1 shows as index 1 and is read back as -1.
        specialityCombo.setValue(filterEventsModel.getSpecialtyIndexFilter() + 2);
        patientCombo.setValue(filterEventsModel.getPatientIdFilter() + 2);
        showFullEventHistoryCheck.setChecked(filterEventsModel.isShowFullEventsHistory());
        timeFrom.setValue(filterEventsModel.getDateTimeFrom().toLocalTime());
        dateFrom.setValue(filterEventsModel.getDateTimeFrom().toLocalDate());
        // When the model has no end, the pickers default to the device's current date-time.
        // isNotChangedFilterStatusForCaseEvents then treats the filter as changed, because the
        // model end is null.
        boolean isFilterDateTimeToEmpty = filterEventsModel.getDateTimeTo() == null;
        timeTo.setValue((isFilterDateTimeToEmpty ?
                XVL.device.getCurrentDateTime(0) : filterEventsModel.getDateTimeTo()).toLocalTime());
        dateTo.setValue((isFilterDateTimeToEmpty ?
                XVL.device.getCurrentDateTime(0) : filterEventsModel.getDateTimeTo()).toLocalDate());

        // This sets the initial button state only after every control holds its model value.
        // Running it earlier would compare against unset pickers.
        update();

        addElements();
    }

    public LocalDate getDateFrom() {
        return dateFrom.getValue();
    }

    public LocalDate getDateTo() {
        return dateTo.getValue();
    }

    public LocalTime getTimeFrom() {
        return timeFrom.getValue();
    }

    public LocalTime getTimeTo() {
        return timeTo.getValue();
    }

    @Override
    protected Runnable filterHandler() {
        // Nothing is written or dismissed when validation fails, so the dialog stays open with the
        // model untouched.
        return () -> {
            if (!validate()) {
                return;
            }
            filterEventsModel.setDateTimeFrom(LocalDateTime.of(getDateFrom(), getTimeFrom()));
            filterEventsModel.setDateTimeTo(LocalDateTime.of(getDateTo(), getTimeTo()));
            filterEventsModel.setShowFullEventsHistory(getShowFullEventHistoryCheck().isChecked());

            // The selected case is read again from CasesState here, rather than from the captured
            // field. Merged case ids are then derived from the currently loaded events.
            CaseDto selectedCase = CasesState.getInstance().getSelectedCase();
            if (selectedCase != null) {
                filterEventsModel.setMergedCasesId(CasesUtils.getAllMergedCaseId(
                        EventsState.getInstance().getEvents(),
                        selectedCase.getCaseId()));
            }

            // The temporary item-type selection is committed both to the dialog and to the model,
            // so reopening the dialog shows the applied types.
            setItemTypeIds(getTempItemTypeIds());
            filterEventsModel.setItemTypeIds(getTempItemTypeIds());

            filterEventsModel.setPatientIdFilter(getPatientCombo().getValue() - 2);

            filterEventsModel.setProfileIdFilter(getProfileCombo().getValue() - 2);

            filterEventsModel.setSpecialtyIndexFilter(getSpecialityCombo().getValue() - 2);

            EventsState.getInstance().setEventsFilterModel(filterEventsModel);

            // With no captured case, or with a case whose ticket is a patient ticket, the loaded
            // events are only repainted under the new filter. Otherwise events are reloaded for
            // the ticket's id.
            if (this.selectedCase == null || CasesUtils.isPatient(this.selectedCase.getTicket())) {
                EventActions.REPAINT_EVENTS.post();
            } else {
                new LoadEventsAction(this.selectedCase.getTicket().getTicketId()).post();
            }

            // All popups are closed, not just this dialog.
            Popup.dismissAll(false);
        };
    }

    private void update() {
        filterBtn.setDisabled(isNotChangedFilterStatusForCaseEvents());
    }
    
    /**
     * This returns true only when the history flag matches the model and both model bounds are
     * set. Both entered date-times must also equal the model's effective values, and the base
     * dialog's fields must report no change. Any difference, or a null bound, enables the filter
     * button.
     */
    private boolean isNotChangedFilterStatusForCaseEvents() {
        return filterEventsModel.isShowFullEventsHistory() == showFullEventHistoryCheck.isChecked() &&
                filterEventsModel.getDateTimeFrom() != null && filterEventsModel.getDateTimeTo() != null &&
                LocalDateTime.of(getDateFrom(), getTimeFrom()).getEffective() == filterEventsModel.getDateTimeFrom().getEffective() &&
                LocalDateTime.of(getDateTo(), getTimeTo()).getEffective() == filterEventsModel.getDateTimeTo().getEffective() &&
                super.isNotChangedFilterStatus();
    }
}
