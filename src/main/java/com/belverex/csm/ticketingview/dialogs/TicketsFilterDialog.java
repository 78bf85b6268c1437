/*
 * Lets staff narrow the ticket list by user type, insurance, affiliate, assignees, priority, visit
 * type, tags, statuses, a due-date range and sort order. The constructor first fills every combo
 * and checkbox group, then loads the stored TicketsFilterModel from ToolsForTicketing into them,
 * then lays out the fields and binds the three buttons. Filtering validates the date range, copies
 * the widgets into a new model, saves it, closes popups and posts UPDATE_TICKETS_GROUP. Reset
 * writes a default model into both the widgets and the store and refreshes the same way. Cancel
 * only closes and clears date errors.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.EnumDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;
import com.belverex.csm.ticketingview.logic.TicketsFilterModel;
import com.belverex.csm.ticketingview.logic.ToolsForTicketing;
import com.belverex.language.HistoryPriority;
import com.belverex.language.LocationType;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;

import static com.belverex.language.Fields.FIELD_AFFILIATE;
import static com.belverex.language.Fields.FIELD_DUE_DATE_FROM;
import static com.belverex.language.Fields.FIELD_DUE_DATE_TO;
import static com.belverex.language.Fields.FIELD_INSURANCE;
import static com.belverex.language.Fields.FIELD_ORDER_SORTING;
import static com.belverex.language.Fields.FIELD_PRIORITY;
import static com.belverex.language.Fields.FIELD_USER_TYPE;
import static com.belverex.language.Fields.FIELD_VISIT_TYPE;
import static com.belverex.language.Ticketing.FIELD_ASSIGNEE;
import static com.belverex.language.Ticketing.FIELD_STATUS;
import static com.belverex.language.Ticketing.FIELD_TAGS;
import static com.belverex.language.Ticketing.VALIDATION_ERROR_MESSAGE;

public class TicketsFilterDialog extends AbstractFilterDialog {

    private final Combo visitTypeCombo = new Combo();
    private final MultiSelectEditor tagsMultiSelect = new MultiSelectEditor();
    /**
     * Protected so subclasses can read and reuse the same date editors; the public getters expose
     * them to the handlers.
     */
    protected final Date dateFrom = new  Date();
    protected final Date dateTo = new Date();

    public TicketsFilterDialog(Page page) {
        super(page);
        // Options must exist before setValueToFilterFromModel selects by index, so this call has
        // to stay ahead of it.
        initializationFilterValue();

        setValueToFilterFromModel(ToolsForTicketing.getTicketsFilterModel());

        entryFields.addField(FIELD_USER_TYPE, userTypeCombo);
        entryFields.addField(FIELD_INSURANCE, insuranceCombo);
        entryFields.addField(FIELD_AFFILIATE, affiliateCombo);
        // The assignee and status rows are checkbox groups rather than single editors, so they get
        // an explicit height of 20.
        entryFields.addField(FIELD_ASSIGNEE, assigneesGroup).height(20);
        entryFields.addField(FIELD_PRIORITY, priorityCombo);
        entryFields.addField(FIELD_VISIT_TYPE, visitTypeCombo);
        entryFields.addField(FIELD_TAGS, tagsMultiSelect);
        entryFields.addField(FIELD_STATUS, statusesGroup).height(20);
        entryFields.addGap();
        // Both due dates are flagged mandatory, and they are the fields filterHandler marks in
        // error when the range is reversed.
        entryFields.addField(FIELD_DUE_DATE_FROM, dateFrom).mandatory();
        entryFields.addField(FIELD_DUE_DATE_TO, dateTo).mandatory();
        entryFields.addGap();
        entryFields.addField(FIELD_ORDER_SORTING, orderSortingCombo);
        entryFields.addGap();

        filterBtn.setOnClick(filterHandler());
        resetBtn.setOnClick(resetHandler());
        cancelBtn.setOnClick(cancelHandler());
    }

    protected void setValueToFilterFromModel(TicketsFilterModel model) {
        userTypeCombo.setValue(model.getUserTypeIdx());
        insuranceCombo.setValue(model.getInsuranceIdx());
        affiliateCombo.setValue(model.getAffiliateIdx());
        priorityCombo.setValue(model.getPriorityIdx());
        visitTypeCombo.setValue(model.getVisitTypeIdx());
        orderSortingCombo.setValue(model.getSortingOrderIdx());
        tagsMultiSelect.setValues(model.getTagsIdx());
        setStatusesCheckboxes(model.getStatusIdx());
        // A status list containing 0 is treated as "all": every status checkbox is switched on and
        // the summary label is refreshed, on top of the per-index selection above.
        if (model.getStatusIdx().contains(0)) {
            switchAllCheckboxes(true, statusesGroup.getCheckboxesScroll().getChildren());
            setSelectedStatusesLabel();
        }
        setCheckboxesByResourceIdxList(model.getAssigneesIdx(), assigneesGroup);
        // The dates are stored as strings and re-parsed here with LocalDate.parse.
        dateTo.setValue(LocalDate.parse(model.getDueDateTo()));
        dateFrom.setValue(LocalDate.parse(model.getDueDateFrom()));
    }

    @Override
    protected void initializationFilterValue() {
        initializationUserTypeCombo();
        initializationInsuranceCombo();
        initializationAffiliateCombo();

        // FILTER_ALL takes value 1 and each priority uses ordinal + 2, so enum entries start at 2
        // and never collide with the "all" choice; ordinal 0 maps to 2.
        priorityCombo.add(Ticketing.FILTER_ALL, 1);
        priorityCombo.add(HistoryPriority.HIGH, HistoryPriority.HIGH.ordinal() + 2);
        priorityCombo.add(HistoryPriority.NORMAL, HistoryPriority.NORMAL.ordinal() + 2);
        priorityCombo.add(HistoryPriority.LOW, HistoryPriority.LOW.ordinal() + 2);

        // Same encoding as priority: 1 means all, and each LocationType maps to its ordinal + 2.
        visitTypeCombo.add(Ticketing.FILTER_ALL, 1);
        visitTypeCombo.add(LocationType.HOME_VISIT, LocationType.HOME_VISIT.ordinal() + 2);
        visitTypeCombo.add(LocationType.CLINIC_VISIT, LocationType.CLINIC_VISIT.ordinal() + 2);
        visitTypeCombo.add(LocationType.VIDEO_VISIT, LocationType.VIDEO_VISIT.ordinal() + 2);

        // Tags come from the shared initial data; the id is narrowed with intValue to serve as the
        // multi-select value.
        for (final EnumDto tag : SharedContext.getInstance().getInitialDataHolder().getTags()) {
            tagsMultiSelect.add(tag.getValue(), tag.getId().intValue());
        }
        initializationAssigneesCheckboxesScroll();
        initializationStatusesCheckboxesScroll();
        initializationOrderSortingCombo();
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public Combo getVisitTypeCombo() {
        return visitTypeCombo;
    }

    public MultiSelectEditor getTagsMultiSelect() {
        return tagsMultiSelect;
    }

    /**
     * Provides handler for filter button.
     *
     * @return predefine Runnable that consists an action for filter button
     */
    private Runnable filterHandler() {
        return () -> {
            final TicketsFilterModel model = new TicketsFilterModel();
            // The range counts as invalid only when both dates are set and the start is strictly
            // after the end. Equal dates or a missing date pass, so from 2 Mar to 1 Mar fails
            // while 1 Mar to 1 Mar is accepted.
            if (getDateFrom().getValue() != null && getDateTo().getValue() != null
                    && getDateFrom().getValue().isAfter(getDateTo().getValue())) {
                // On failure both date fields are flagged and the dialog stays open with nothing
                // saved; focus moves to the invalid field only after the message dialog is closed.
                getEntryFields().findField(getDateFrom()).setError(true);
                getEntryFields().findField(getDateTo()).setError(true);
                Dialog.create(VALIDATION_ERROR_MESSAGE).then(() -> {
                    getEntryFields().focusOnInvalid();
                });
            } else {
                model.setUserTypeIdx(getUserTypeCombo().getValue());
                model.setInsuranceIdx(getInsuranceCombo().getValue());
                model.setAffiliateIdx(getAffiliateCombo().getValue());
                model.setAssigneesIdx(saveRowListToCombo(assigneesGroup.getCheckboxesScroll().getChildren()));
                model.setPriorityIdx(getPriorityCombo().getValue());
                model.setVisitTypeIdx(getVisitTypeCombo().getValue());
                model.setTagsIdx(getTagsMultiSelect().getValues());
                model.setStatusIdx(saveStatusesList());
                // An empty date is stored as null; otherwise its toString form is stored, which
                // setValueToFilterFromModel later parses back.
                model.setDueDateFrom(getDateFrom().getValue() == null
                        ? null
                        : getDateFrom().getValue().toString());
                model.setDueDateTo(getDateTo().getValue() != null
                        ? getDateTo().getValue().toString()
                        : null);
                model.setSortingOrderIdx(getOrderSortingCombo().getValue());

                // The new model is saved before the popup closes and the update action is posted.
                ToolsForTicketing.saveTicketsFilterModel(model);
                Popup.dismissAll(false);
                TicketingActions.UPDATE_TICKETS_GROUP.post();
            }
        };
    }

    /**
     * Provides handler for cancel button.
     *
     * @return predefine Runnable that consists an action for cancel button
     */
    public Runnable cancelHandler() {
        // Discards edits without saving and clears any date error left by a failed filter attempt.
        return () -> {
            Popup.dismissAll(false);
            getEntryFields().findField(getDateFrom()).setError(false);
            getEntryFields().findField(getDateTo()).setError(false);
        };
    }

    /**
     * Provides handler for reset button.
     *
     * @return predefine Runnable that consists an action for reset button
     */
    private Runnable resetHandler() {
        return () -> {
            // A fresh TicketsFilterModel provides the default values for every widget.
            final TicketsFilterModel model = new TicketsFilterModel();
            getUserTypeCombo().setValue(model.getUserTypeIdx());
            getInsuranceCombo().setValue(model.getInsuranceIdx());
            getAffiliateCombo().setValue(model.getAffiliateIdx());
            // Assignees are reset with setCheckboxes, not setCheckboxesByResourceIdxList, and
            // statuses skip the index-0 "all" handling used when loading a stored model.
            setCheckboxes(model.getAssigneesIdx(), assigneesGroup);
            getPriorityCombo().setValue(model.getPriorityIdx());
            getVisitTypeCombo().setValue(model.getVisitTypeIdx());
            getOrderSortingCombo().setValue(model.getSortingOrderIdx());
            getTagsMultiSelect().setValues(model.getTagsIdx());
            setStatusesCheckboxes(model.getStatusIdx());
            getDateTo().setValue(LocalDate.parse(model.getDueDateTo()));
            getDateFrom().setValue(LocalDate.parse(model.getDueDateFrom()));

            // Unlike Cancel, Reset takes effect immediately: the defaults are saved and the ticket
            // list refreshed without pressing Filter.
            ToolsForTicketing.saveTicketsFilterModel(model);
            Popup.dismissAll(false);
            TicketingActions.UPDATE_TICKETS_GROUP.post();
            // Error flags are cleared after the refresh, so a reversed range marked earlier does
            // not stay highlighted.
            getEntryFields().findField(getDateFrom()).setError(false);
            getEntryFields().findField(getDateTo()).setError(false);

        };
    }
}
