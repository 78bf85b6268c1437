/*
 * Drives the finance grid: on load it registers handlers for bus actions, asks the model for grid
 * data, merges replies into the shared FinanceState and pushes the result to the view. The state
 * holds the table rows, the search-view rows, the selection, the pinned appointment, the filter
 * counts and the grid state, and every handler reads and writes it. Selecting a row loads its
 * events into detail rows grouped by date, while clicking a cell dispatches through
 * GridRowClickHandler to popups or payment pages. Saved events adjust the pinned row's due amounts
 * locally before a refetch, and actions needing a token override wait in
 * FinanceHelper.PendingAction until TOKEN_OVERRIDDEN arrives.
 */
package com.belverex.csm.financeview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.BulkRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSActions;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.CreateTaskAction;
import com.belverex.csm.common.dialogs.AppointmentActionDialog;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.csm.financeview.bloc.actions.ActionMenuClickAction;
import com.belverex.csm.financeview.bloc.actions.AddAppointmentsAction;
import com.belverex.csm.financeview.bloc.actions.AggregatorPopupAction;
import com.belverex.csm.financeview.bloc.actions.AppointmentUpdatedAction;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.actions.FinanceFilterAction;
import com.belverex.csm.financeview.bloc.actions.FindFinanceDataForGridAction;
import com.belverex.csm.financeview.bloc.actions.GridRowClickAction;
import com.belverex.csm.financeview.bloc.actions.GridRowSelectAction;
import com.belverex.csm.financeview.bloc.actions.PatientPopupAction;
import com.belverex.csm.financeview.bloc.actions.ProfilePopupAction;
import com.belverex.csm.financeview.bloc.actions.SavePaymentsBulkAction;
import com.belverex.csm.financeview.bloc.actions.SelectAppointmentAction;
import com.belverex.csm.financeview.bloc.actions.UpdateFinanceDataForGridAction;
import com.belverex.csm.financeview.bloc.actions.UpdateFinanceTasksAction;
import com.belverex.csm.financeview.bloc.states.LoadedCaseState;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.csm.financeview.common.AppointmentGridDtoToRowConverter;
import com.belverex.csm.financeview.common.BulkPaymentActionValidator;
import com.belverex.csm.financeview.common.FinanceHelper;
import com.belverex.csm.financeview.common.PaymentActionValidator;
import com.belverex.csm.financeview.common.PreparedContainerRouter;
import com.belverex.csm.financeview.menus.AsideMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.financeview.table.AppointmentEventRow;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.csm.financeview.table.MonetarySummaryColumns;
import com.belverex.csm.pages.doctorpayment.actions.DoctorPaymentAction;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.doctor.SectionName;
import com.belverex.insurance.claim.ClaimDetails;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Error;
import com.belverex.language.FinanceFilter;
import com.belverex.language.InsurerInvoiceType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.TaskStatus;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.utils.TokenUtils;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

public class FinancePresenter implements BaseMvp.Presenter<FinanceView> {

    /**
     * Cap used by canAddEventToRow: a detail row holding five events takes no more, so a sixth
     * event with the same date starts a new row.
     */
    private static final int MAXIMUM_EVENTS_NUMBER_PER_ROW = 5;
    /**
     * Config key for the comma-separated appointment ids of the search view;
     * cacheRowsForSearchedView writes it after each view update and restoreSearchView reads it on
     * the first load.
     */
    private static final String SEARCHED_ROW_APPOINTMENTS = "searched_row_appointments";
    /**
     * canAddEventToRow lets a fee and a commission share a detail row only when their reference
     * numbers match, and followUpIfAvailable follows up only on these two types.
     */
    public static final List<EventTypeEnum> INSURANCE_CHARGE_EVENT_TYPES = Arrays.asList(
            EventTypeEnum.CHARGE_INSURANCE_COMMISSION, EventTypeEnum.CHARGE_INSURANCE_FEE);

    /**
     * Events of these two types share a detail row only when their payment methods are the same.
     */
    public static final List<EventTypeEnum> DOCTOR_PAYMENT_EVENT_TYPES = Arrays.asList(
            EventTypeEnum.DOCTOR_PAYMENT, EventTypeEnum.INVOICE_STATUS);
    /**
     * Ordinals of the filters whose counts survive resetFilterCounters; every other slot is zeroed
     * on a full reload.
     */
    public static final Collection<Integer> ALL_VISIBLE_FILTERS_IDX = Arrays.asList(FinanceFilter.OPEN_CLAIMS.ordinal(),
            FinanceFilter.MISSING_PATIENT_CHARGES_WITH_PAYMENT_FAILED.ordinal(),
            FinanceFilter.CLAIM_READY_FOR_PAYMENT.ordinal());

    /**
     * Assigned by setView, which must run before onLoadModule, because the handlers and the method
     * reference registered there use it.
     */
    private FinanceView view;
    private final FinanceModel financeModel;
    /**
     * Obtained from FinanceState.getInstance(); followUpDoctorPayment reads the pinned appointment
     * through the same call.
     */
    private final FinanceState context;
    private final AppointmentGridDtoToRowConverter appointmentGridDtoToRowConverter;
    /**
     * Set when a grid menu action opens its page in the pane. The grid replies to the loads asked
     * before it leave that page shown instead of going home.
     */
    private boolean pageOpenedByAction;

    /**
     * The presenter builds its own model and row converter, and all grid replies pass through that
     * converter before they reach the state.
     */
    public FinancePresenter() {
        financeModel = new FinanceModelImpl();
        context = FinanceState.getInstance();
        appointmentGridDtoToRowConverter = new AppointmentGridDtoToRowConverter();
    }

    public AppointmentRow getPinnedAppointment() {
        return context.getPinnedAppointment();
    }

    /**
     * Handles a grid menu item for the current selection. The flag is set first so the updateView
     * calls that follow leave the opened page shown instead of going home. Both id forms come from
     * the same loop: the array is encoded into the "id" route parameter, and the list feeds
     * DoctorPaymentAction.
     */
    private void onActionMenuClickHandler(ActionMenuClickAction action) {
        pageOpenedByAction = true;
        List<AppointmentRow> selectedRows = context.getSelectedRows();
        List<Integer> appointmentIdsList = new ArrayList<>();
        int[] appointmentIdsArray = new int[selectedRows.size()];

        for (int i = 0; i < selectedRows.size(); i++) {
            appointmentIdsArray[i] = selectedRows.get(i).getAppointmentId();
            appointmentIdsList.add(appointmentIdsArray[i]);
        }

        // The VIEW_CASE router already holds the screen container and case id, which
        // selectedRowListener set when a single row was selected.
        if (action.getType() == GridActionMenuType.VIEW_CASE) {
            action.getType().getRouter().go();
        } else if (action.getType() == GridActionMenuType.APPOINTMENT_ACTIONS) {
            // Reads the first selected row, so this branch needs a non-empty selection; the menu
            // offers it only for a single selection.
            showAppointmentActionDialog(selectedRows.get(0));
        } else if (((action.getType() == GridActionMenuType.CHARGE_VISIT_COST) ||
                (action.getType() == GridActionMenuType.CHARGE_COMMISSION)) && isCombineInvoice(selectedRows.get(0))) {

            // The combine check uses only the first selected row's insurer. Any invoice type other
            // than REGULAR sends both charge menus to the combined charge page with all selected
            // ids.
            GridActionMenuType.CHARGE_COMBINE.getRouter().setContainer(getView().getApplication())
                    .setParams("id", UriParams.encodeIntArray(appointmentIdsArray)).go();
        } else if (action.getType() == GridActionMenuType.DOCTOR_PAYMENT) {
            // The doctor payment page gets no id parameter; the ids travel in DoctorPaymentAction
            // with 0 as the event id, the same slot that followUpDoctorPayment fills with the last
            // event id of a chain.
            GridActionMenuType.DOCTOR_PAYMENT.getRouter().setContainer(getView().getApplication()).go();
            new DoctorPaymentAction(appointmentIdsList, 0).post();
        } else {
            // Every other menu type opens its own page with all selected appointment ids.
            action.getType()
                    .getRouter()
                    .setContainer(getView().getApplication())
                    .setParams("id", UriParams.encodeIntArray(appointmentIdsArray))
                    .go();
        }
    }

    private FinanceView getView() {
        return view;
    }

    /**
     * Runs only while the grid is EMPTY. Switching to LOADING at once, with LOADED set when data
     * arrives, keeps later onLoadModule calls from loading again. Restoring the search view and
     * loading the current filter both go to the model.
     */
    private void initGridData() {
        if (context.getGridState() == GridStateValue.EMPTY) {
            context.setGridState(GridStateValue.LOADING);
            restoreSearchView();
            updateAllData(context.getCurrentFilter());
            getView().getApplication().hyperlink("home");
        }
    }

    /**
     * Clears pageOpenedByAction so the reply's updateView returns the pane to home. SEARCH has no
     * server query: an empty non-manual list clears the table rows and resets counts, and
     * updateView then sets the SEARCH count from the search-view rows. The task counter is
     * refreshed for every filter.
     */
    private void updateAllData(FinanceFilter selectedFilter) {
        pageOpenedByAction = false;
        if (selectedFilter == FinanceFilter.SEARCH) {
            gridDataReceivedListener(new ArrayList<>(), false);
        } else {
            financeModel.findFinanceDataForGrid(selectedFilter);
        }
        financeModel.updateFinanceTasks();
    }

    /**
     * Asks the model to reload only these appointments, by id.
     */
    private void updateByAppointmentRows(List<AppointmentRow> rows) {
        pageOpenedByAction = false;
        List<Integer> appointmentIds = rows.stream().map(AppointmentRow::getAppointmentId).collect(Collectors.toList());
        financeModel.updateAppointments(appointmentIds);
    }

    /**
     * Merges refreshed rows into the table. Fresh rows enter the HashSet first, so for rows that
     * are equal by equals and hashCode the fresh instance is kept and the old one is dropped;
     * untouched old rows stay. Order is not kept. The merged list then goes through the non-manual
     * path, which clears and refills the table and resets counts.
     */
    private void gridDataReceivedListener(UpdateFinanceDataForGridAction action) {
        List<AppointmentRow> appointmentRows = appointmentGridDtoToRowConverter.convert(action.getAppointments());
        Set<AppointmentRow> allAppointmentRows = new HashSet<>(appointmentRows);
        allAppointmentRows.addAll(context.getTableRows());
        context.getTableRows().clear();
        gridDataReceivedListener(new ArrayList<>(allAppointmentRows), false);
    }

    /**
     * The action marks whether the appointments were added by hand, and that decides the path in
     * the method below.
     */
    private void gridDataReceivedListener(FindFinanceDataForGridAction action) {
        List<AppointmentRow> rows = appointmentGridDtoToRowConverter.convert(action.getAppointments());
        gridDataReceivedListener(rows, action.isManuallyAddedAppointment());
    }

    /**
     * Places received rows. A non-manual load replaces the table rows, while a manual one only
     * adds to the search view. A row equal to the pinned appointment has its events requested
     * again so the detail pane refreshes. Example: a manual add of rows 5 and 6 puts both into the
     * search view and none into the table.
     */
    private void gridDataReceivedListener(List<AppointmentRow> rows, boolean isManuallyAdding) {
        int[] filtersCount = context.getFilterCounts();
        if (!isManuallyAdding) {
            context.getTableRows().clear();
        }
        for (AppointmentRow row : rows) {
            if (row.equals(context.getPinnedAppointment())) {
                financeModel.findFinanceEventsByAppointmentRow(row);
            }
            // A row already in the search view is removed and added back so the view holds the
            // fresh instance, since the old one is equal to it. Manual rows stop here and never
            // enter the table.
            if (isManuallyAdding || context.getSearchedViewRows().contains(row)) {
                context.getSearchedViewRows().remove(row);
                context.getSearchedViewRows().add(row);
                if (isManuallyAdding) {
                    continue;
                }
            }

            context.getTableRows().add(row);
        }

        if (!isManuallyAdding) {
            resetFilterCounters(filtersCount);
        }

        // The count slot is SEARCH for manual adds and the current filter otherwise. updateView
        // then sets the SEARCH slot again from the search-view size.
        filtersCount[(isManuallyAdding ? FinanceFilter.SEARCH : context.getCurrentFilter()).ordinal()] = rows.size();
        context.setFilterCounts(filtersCount);

        updateView();
        // The view's selection is restored from the state, because updateGridData replaces the
        // grid contents.
        view.setSelectedRows(context.getSelectedRows());
        context.setGridState(GridStateValue.LOADED);
    }

    /**
     * Zeroes each count slot whose index is not one of the three listed filter ordinals. The
     * caller then writes the current filter's slot, so a reload of one filter drops stale counts
     * of the other filters but keeps those three.
     */
    private void resetFilterCounters(int[] filterCounts) {
        for (int filterIdx = 0; filterIdx < filterCounts.length; filterIdx++) {
            if (!ALL_VISIBLE_FILTERS_IDX.contains(filterIdx)) {
                filterCounts[filterIdx] = 0;
            }
        }
    }

    /**
     * Handles the events loaded for a row. It pins the row, replaces the loaded events, and builds
     * the detail list shown in the pane: the appointment row first, then event rows grouped by
     * date, then a summary row.
     */
    private void selectAppointmentListener(SelectAppointmentAction action) {
        context.setPinnedAppointment(action.getAppointmentRow());
        context.getLoadedEvents().clear();
        context.getLoadedEvents().addAll(action.getEvents());

        List<AppointmentRow> appointmentEventRows = new ArrayList<>();
        List<PaymentMethod> paymentMethods = new ArrayList<>();

        // With no events the pane shows only the appointment row and the summary row.
        if (!context.getLoadedEvents().isEmpty()) {
            List<EventDto> loadedEvents =
                    FinanceHelper.getEventsWithoutCanceledEvents(context.getLoadedEvents());

            // Runs after cancelled events are filtered out, so combined fee amounts are built only
            // from live events.
            mergeAmountsForCombineEvents(loadedEvents);

            for (EventDto event : loadedEvents) {
                if (AppointmentEventRow.hasBuilder(event.getType())) {
                    // Rows are grouped by the due date when the event has one, else by the event's
                    // own timestamp date.
                    LocalDate eventDate = event.getDueTimestamp() != null
                            ? event.getDueTimestamp().toLocalDate()
                            : event.getTimestamp().toLocalDate();
                    AppointmentRow eventRow = null;
                    // First fit: the event joins the earliest built row with the same date that
                    // canAddEventToRow accepts; otherwise a new row is built from it.
                    for (AppointmentRow row : appointmentEventRows) {
                        if (row.getDueDate().equals(eventDate) && canAddEventToRow(row, event)) {
                            eventRow = row;
                            break;
                        }
                    }
                    if (eventRow != null) {
                        AppointmentEventRow.update(event, eventRow);
                    } else {
                        appointmentEventRows.add(AppointmentEventRow.build(event, action.getAppointmentRow()));
                    }
                }
                // Payment methods come from every INVOICE_STATUS event, whether or not that event
                // got a detail row.
                if (event.getType() == EventTypeEnum.INVOICE_STATUS) {
                    paymentMethods.add(event.getPaymentMethod());
                }
            }
        }
        AppointmentRow appointmentRow = action.getAppointmentRow();
        appointmentRow.setPaymentMethodName(FinanceHelper.getNamePaymentMethodForAppointmentRow(paymentMethods, false));
        // The appointment row goes to index 0 so it stays first, ahead of the event rows.
        appointmentEventRows.add(0, appointmentRow);

        // The summary row copies the appointment's totals into the due columns. Each insurance fee
        // and commission is set both as the amount and as the due.
        AppointmentRow otherRow = new AppointmentRow();
        otherRow.setPatientChargeRefundDue(action.getAppointmentRow().getPatientChargeRefund());
        otherRow.setDoctorInvoiceAmountDue(action.getAppointmentRow().getDoctorInvoiceAmount());
        otherRow.setDoctorPaymentAmountDue(action.getAppointmentRow().getDoctorPaymentAmount());
        otherRow.setDoctorPaymentCurrency(action.getAppointmentRow().getDoctorPaymentCurrency());
        otherRow.setDoctorInvoiceCurrency(action.getAppointmentRow().getDoctorInvoiceCurrency());
        otherRow.setPatientChargeRefundCurrency(action.getAppointmentRow().getPatientChargeRefundCurrency());

        otherRow.setInsuranceVisitFee(action.getAppointmentRow().getInsuranceVisitFee());
        otherRow.setInsuranceVisitFeeDue(action.getAppointmentRow().getInsuranceVisitFee());
        otherRow.setInsuranceVisitCurrency(action.getAppointmentRow().getInsuranceVisitCurrency());

        otherRow.setInsuranceCommissionFee(action.getAppointmentRow().getInsuranceCommissionFee());
        otherRow.setInsuranceCommissionFeeDue(action.getAppointmentRow().getInsuranceCommissionFee());
        otherRow.setInsuranceCommissionCurrency(action.getAppointmentRow().getInsuranceCommissionCurrency());

        appointmentEventRows.add(otherRow);

        getView().showAppointmentDetails(appointmentEventRows);
        getView().setSelectedRows(Collections.singletonList(appointmentRow));
    }

    /**
     * Decides whether an event may join a row by checking it against each event already there. A
     * repeated type is refused. A fee and a commission with different reference numbers are
     * refused; Objects.equals treats two null references as equal. A patient charge and a refund
     * never share a row. An invoice status and a doctor payment need the same payment method.
     * Capacity is checked last. Example: a row holding a fee with reference "A" accepts a
     * commission "A" but not a commission "B".
     */
    private boolean canAddEventToRow(AppointmentRow row, EventDto event) {
        EventTypeEnum eventType = event.getType();
        for (EventDto rowEvent : row.getEvents()) {
            if (rowEvent.getType() == eventType) {
                return false;
            }
            if (INSURANCE_CHARGE_EVENT_TYPES.contains(eventType) && INSURANCE_CHARGE_EVENT_TYPES.contains(rowEvent.getType()) &&
                    !Objects.equals(rowEvent.getReferenceNumber(), event.getReferenceNumber())) {
                return false;
            }
            if ((eventType == EventTypeEnum.CHARGE_PATIENT && rowEvent.getType() == EventTypeEnum.REFUND_PATIENT) ||
                    (eventType == EventTypeEnum.REFUND_PATIENT && rowEvent.getType() == EventTypeEnum.CHARGE_PATIENT)) {
                return false;
            }
            if (DOCTOR_PAYMENT_EVENT_TYPES.contains(eventType) && DOCTOR_PAYMENT_EVENT_TYPES.contains(rowEvent.getType())
                    && rowEvent.getPaymentMethod() != event.getPaymentMethod()) {
                return false;
            }
        }

        return row.getEvents().size() < MAXIMUM_EVENTS_NUMBER_PER_ROW;
    }

    /**
     * For insurers billed as COMBINE_SUM, folds each commission into the fee event that has the
     * same reference number and drops the commission from the list. Example: fee 100 and
     * commission 20 with the same reference become one fee of 120. Fees are keyed by reference, so
     * a later fee with a repeated reference replaces the earlier one. This needs a pinned
     * appointment, which selectAppointmentListener sets just before.
     */
    private void mergeAmountsForCombineEvents(List<EventDto> loadedEvents) {
        Map<String, EventDto> insuranceVisitFeeEvents = new HashMap<>();
        List<EventDto> insuranceCommissionFeeEvents = new ArrayList<>();

        for (EventDto loadedEvent : loadedEvents) {
            if (EventTypeEnum.CHARGE_INSURANCE_FEE.equals(loadedEvent.getType())) {
                insuranceVisitFeeEvents.put(loadedEvent.getReferenceNumber(), loadedEvent);
            } else if (EventTypeEnum.CHARGE_INSURANCE_COMMISSION.equals(loadedEvent.getType())) {
                insuranceCommissionFeeEvents.add(loadedEvent);
            }
        }

        // The loop runs over the separate commission list, so removing from loadedEvents here does
        // not break the iteration.
        for (EventDto commissionEvent : insuranceCommissionFeeEvents) {
            EventDto visitEvent = insuranceVisitFeeEvents.get(commissionEvent.getReferenceNumber());
            if (visitEvent != null && InsuranceDetails.getInvoiceTypeEnumByInsurerId(
                    context.getPinnedAppointment().getInsuranceCompanyId()) == InsurerInvoiceType.COMBINE_SUM) {
                visitEvent.setAmount(visitEvent.getAmount() + commissionEvent.getAmount());
                loadedEvents.remove(commissionEvent);
            }
        }
    }

    private void gridRowClickListener(GridRowClickAction action) {
        GridRowClickHandler.handle(action, this);
    }

    private void profilePopupListener(ProfilePopupAction action) {
        getView().showProfilePopup(action.getProfile(), action.getAggregator());
    }

    private void aggregatorPopupListener(AggregatorPopupAction action) {
        getView().showAggregatorPopup(action.getAggregator());
    }

    /**
     * Opens the appointment action dialog. If User.overrideToken returns false, the grid goes
     * LOADING and the dialog waits in PendingAction until the TOKEN_OVERRIDDEN handler runs it.
     * The appointment is fetched inside the lambda, that is when the dialog opens.
     */
    private void showAppointmentActionDialog(AppointmentRow appointmentRow) {
        int appointmentId = appointmentRow.getAppointmentId();

        Runnable pendingAction = () -> AppointmentActionDialog
                .present(getView().getApplication().page(), getAppointment(appointmentId), ModuleType.FINANCE);

        if (!User.overrideToken(appointmentRow.getSubscriberId(), TokenUtils.Initiator.FINANCE)) {
            context.setGridState(GridStateValue.LOADING);
            FinanceHelper.PendingAction.set(pendingAction);
        } else {
            pendingAction.run();
        }
    }

    private AppointmentGetDto getAppointment(int appointmentId) {
        return ToolsForAppointment.getAppointment(appointmentId);
    }

    private void patientPopupListener(PatientPopupAction action) {
        getView().showPatientPopup(action.getAppointment(), action.isUpdateCreditCardAfterPaymentFailedEvent());
    }

    /**
     * Handles a new selection and rebuilds the set of enabled menu actions. A change to a
     * multi-row selection outside LOADING returns the pane to home. The state's selection list is
     * refilled in place, not replaced.
     */
    private void selectedRowListener(GridRowSelectAction action) {
        if (context.getGridState() != GridStateValue.LOADING && action.getSelectedRows().size() > 1 && !context.getSelectedRows().equals(action.getSelectedRows())) {
            getView().getApplication().hyperlink("home");
        }
        List<GridActionMenuType> availableActionMenuTypes = new ArrayList<>();
        context.getSelectedRows().clear();
        context.getSelectedRows().addAll(action.getSelectedRows());
        List<AppointmentRow> selectedRows = context.getSelectedRows();
        boolean isClaim = false;
        boolean readyToClose = false;
        boolean invoiceOperations = false;
        boolean bulkDoctorPaymentAllowed = true;
        boolean insuranceVisitCost = false;
        boolean insuranceCommissionFee = false;
        boolean allowAddInvoice = false;

        getView().setSelectedOfCounter(selectedRows.size());
        // An empty selection disables every menu item and returns before the pinned appointment is
        // touched.
        if (selectedRows.isEmpty()) {
            getView().enableActionMenuButtons(availableActionMenuTypes);
            return;
        }
        // The detail pane and the pin are cleared when the selection holds several rows or lacks
        // the pinned row.
        if (!selectedRows.contains(context.getPinnedAppointment()) || selectedRows.size() > 1) {
            getView().showAppointmentDetails(Collections.emptyList());
            context.setPinnedAppointment(null);
        }
        // A single row is judged by its own validators; isClaim is set only here and stays false
        // for several rows.
        if (selectedRows.size() == 1) {
            AppointmentRow row = selectedRows.get(0);
            isClaim = row.isClaim();
            if (PaymentActionValidator.PATIENT_CHARGE.isAllow(row)) {
                availableActionMenuTypes.add(GridActionMenuType.PATIENT_CHARGE);
            }
            readyToClose = FinanceHelper.isAppointmentReadyToClose(row);
            invoiceOperations = PaymentActionValidator.DOCTOR_PAYMENT.isAllow(row);
            insuranceVisitCost = PaymentActionValidator.CHARGE_VISIT_COST.isAllow(row);
            insuranceCommissionFee = PaymentActionValidator.CHARGE_COMMISSION.isAllow(row);
            allowAddInvoice = PaymentActionValidator.ADD_INVOICE.isAllow(row);
            availableActionMenuTypes.add(GridActionMenuType.APPOINTMENT_ACTIONS);
            if (row.getCaseId() != 0) {
                availableActionMenuTypes.add(GridActionMenuType.VIEW_CASE);
            }
            // The case router is preset with the row's case id even when that id is 0; the menu
            // shows VIEW_CASE only for a non-zero id.
            GridActionMenuType.VIEW_CASE.getRouter()
                    .setContainer(XVL.screen.getContainer())
                    .clearParams()
                    .setParams("id", String.valueOf(row.getCaseId()));
            getView().setGridActionMenu();
        } else {
            insuranceVisitCost = true;
            insuranceCommissionFee = true;
            // Only neighbouring pairs are compared: for [A, B, C] the pairs are (B, A) and (C, B).
            // One passing pair enables ADD_INVOICE, while a passing pair for the other three tests
            // clears its flag for the whole selection.
            for (int i = 1; i < selectedRows.size(); i++) {
                AppointmentRow current = selectedRows.get(i);
                AppointmentRow previous = selectedRows.get(i - 1);
                if (!allowAddInvoice && BulkPaymentActionValidator.DOCTOR_INVOICE.test(current, previous)) {
                    allowAddInvoice = true;
                }
                if (bulkDoctorPaymentAllowed && BulkPaymentActionValidator.DOCTOR_PAYMENT.test(current, previous)) {
                    bulkDoctorPaymentAllowed = false;
                }
                if (insuranceVisitCost && BulkPaymentActionValidator.INSURANCE_FEE.test(current, previous)) {
                    insuranceVisitCost = false;
                }
                if (insuranceCommissionFee && BulkPaymentActionValidator.INSURANCE_COMMISSION.test(current, previous)) {
                    insuranceCommissionFee = false;
                }
            }
            readyToClose = true;
            // Invoice operations need at least one row whose invoice due is below its payment due,
            // and closing needs every row ready to close.
            for (AppointmentRow row : selectedRows) {
                if (!invoiceOperations && (row.getDoctorInvoiceAmountDue() < row.getDoctorPaymentAmountDue())) {
                    invoiceOperations = true;
                }
                if (readyToClose && !FinanceHelper.isAppointmentReadyToClose(row)) {
                    readyToClose = false;
                }
            }
        }

        // For a single row bulkDoctorPaymentAllowed stays true, so only the validator and the
        // claim check decide.
        if (bulkDoctorPaymentAllowed && invoiceOperations && !isClaim) {
            availableActionMenuTypes.add(GridActionMenuType.DOCTOR_PAYMENT);
        }

        if (insuranceVisitCost) {
            availableActionMenuTypes.add(GridActionMenuType.CHARGE_VISIT_COST);
        }

        if (insuranceCommissionFee) {
            availableActionMenuTypes.add(GridActionMenuType.CHARGE_COMMISSION);
        }

        if (readyToClose && !isClaim) {
            availableActionMenuTypes.add(GridActionMenuType.APPOINTMENT_CLOSE);
        }
        if (isClaim) {
            availableActionMenuTypes.add(GridActionMenuType.PATIENT_REIMBURSEMENT);
        }
        if (allowAddInvoice) {
            availableActionMenuTypes.add(GridActionMenuType.ADD_INVOICE);
        }

        getView().enableActionMenuButtons(availableActionMenuTypes);
    }

    /**
     * Clears the pane and the selection in both the view and the state before reloading with the
     * chosen filter.
     */
    private void filterClickListener(FinanceFilterAction action) {
        getView().showAppointmentDetails(Collections.emptyList());
        getView().setSelectedRows(Collections.emptyList());
        getView().updateSearchButtonsVisibility();
        context.getSelectedRows().clear();
        updateAllData(action.getFilter());
    }

    private void updateGridData() {
        updateAllData(context.getCurrentFilter());
    }

    private void restoreSelectedView() {
        view.restoreSelectedView(context.getCurrentFilter());
    }

    /**
     * Each comma-separated part of the stored string must parse as an int, or Integer.parseInt
     * throws. The ids are added with no follow-up action and arrive through the manual-add path.
     */
    private void restoreSearchView() {
        if (!StringUtils.isEmpty(XVL.config.string(SEARCHED_ROW_APPOINTMENTS))) {
            List<Integer> appointmentIds = Arrays
                    .stream(XVL.config.string(SEARCHED_ROW_APPOINTMENTS)
                            .split(","))
                    .map(Integer::parseInt)
                    .collect(Collectors.toList());
            financeModel.addAppointments(appointmentIds, null);
        }
    }

    /**
     * Mirrors the search view into config. An empty view stores null, and rows with ids 12 and 40
     * store "12,40".
     */
    private void cacheRowsForSearchedView() {
        if (context.getSearchedViewRows().isEmpty()) {
            XVL.config.set(SEARCHED_ROW_APPOINTMENTS, null);
            return;
        }
        List<String> rowAppointmentIds = new ArrayList<>();
        for (AppointmentRow row : context.getSearchedViewRows()) {
            rowAppointmentIds.add(String.valueOf(row.getAppointmentId()));
        }
        XVL.config.set(SEARCHED_ROW_APPOINTMENTS, String.join(",", rowAppointmentIds));
    }

    /**
     * After a save, the selected rows are reloaded. For a single (not bulk) save that concerns the
     * pinned appointment, or whose first event is a doctor payment, each saved event is applied to
     * the pinned row's dues and its events are reloaded. The non-bulk branch reads the first
     * event, so it needs at least one. Any deferred action then runs.
     */
    private void eventSavedListener(SaveEventState.Success action) {
        updateByAppointmentRows(context.getSelectedRows());
        if (!action.isBulk() && context.getPinnedAppointment() != null &&
                (context.getPinnedAppointment().getAppointmentId() == action.getEvents().get(0).getAppointmentId() ||
                        action.getEvents().get(0).getType() == EventTypeEnum.DOCTOR_PAYMENT)) {
            for (EventDto eventDto : action.getEvents()) {
                updatePinnedRow(eventDto);
            }
            financeModel.findFinanceEventsByAppointmentRow(context.getPinnedAppointment());
        }
        FinanceHelper.PendingAction.execute();
    }

    /**
     * Chooses a reaction by error type. Only the last branch clears the pending action; the others
     * leave it in place, so eventSavedListener runs it if a retried save succeeds.
     */
    private void eventSaveErrorListener(SaveEventState.Error action) {
        if (action.getError() == Error.INVOICE_NUMBER_DUPLICATE || action.getError() == Error.INVOICE_NUMBER_NOT_FOUND) {
            EventDto event = action.getEvents().get(0);
            // Confirming resaves every event after clearing only the first event's public note.
            getView().showConfirmDialog(action.getError(), CommonInfo.SAVE, CommonInfo.CANCEL, () -> {
                event.setPublicNote(null);
                financeModel.saveEvents(action.getEvents());
            });
        } else if (action.getError() == Error.PRICE_LIMIT_EXCEEDED) {
            EventDto event = action.getEvents().get(0);
            // Confirming clears the response number of every insurance charge event, or the public
            // note of a doctor payment, then retries through the bulk action when appointment ids
            // were selected and as a plain save otherwise.
            getView().showConfirmDialog(action.getMessage(), CommonInfo.YES, CommonInfo.NO, () -> {
                if (event.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE ||
                        event.getType() == EventTypeEnum.CHARGE_INSURANCE_COMMISSION) {
                    action.getEvents().stream()
                            .filter(e -> e.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE ||
                                    e.getType() == EventTypeEnum.CHARGE_INSURANCE_COMMISSION)
                            .forEach(e -> e.setResponseNumber(null));
                } else if (event.getType() == EventTypeEnum.DOCTOR_PAYMENT) {
                    event.setPublicNote(null);
                }

                if (!CollectionUtils.isEmpty(action.getSelectedAppointmentIds())) {
                    new SavePaymentsBulkAction(action.getSelectedAppointmentIds(), event).post();
                } else {
                    financeModel.saveEvents(action.getEvents());
                }
            });
        } else if (action.getError() == Error.AUTHORIZATION) {
            getView().showCustomDialog(Account.AUTHORIZATION_FAILED_TITLE, XVL.formatter.format(Error.AUTHORIZATION,
                    action.getMessage()), new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                    CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true);
        } else if (action.getError() == Error.INVOICE_CANCEL_RESTRICTED) {
            // The OK button's lambda captures the popup itself so that the button can dismiss it.
            CustomizablePopup popup = CustomizablePopup.create();
            popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY,
                    () -> Popup.dismiss(popup))).addContent(action.getError()).show();
        } else {
            getView().showSimpleDialog(action.getError() + "\n" + action.getMessage());
            FinanceHelper.PendingAction.clear();
        }
    }

    /**
     * Reloads the appointment that was just updated when it is the pinned one. Otherwise it checks
     * the first selected row, which needs a non-empty selection once the pinned check fails.
     */
    private void appointmentSavedListener(AppointmentUpdatedAction action) {
        AppointmentRow updatedRow = context.getPinnedAppointment();
        if (action.getAppointmentUpdate() != null && updatedRow != null &&
                updatedRow.getAppointmentId() == action.getAppointmentUpdate().getAppointmentId()) {
            updateByAppointmentRows(Collections.singletonList(updatedRow));

            return;
        }

        updatedRow = context.getSelectedRows().get(0);
        if (action.getAppointmentUpdate() != null &&
                updatedRow.getAppointmentId() == action.getAppointmentUpdate().getAppointmentId()) {
            updateByAppointmentRows(Collections.singletonList(updatedRow));
        }
    }

    /**
     * Applies a saved event to the pinned row's due amounts, converted into that row's currency. A
     * non-zero parent event id marks a follow-up event. Types without a case here leave the row
     * unchanged.
     */
    private void updatePinnedRow(EventDto event) {
        boolean isCancelled = event.getStatusId() == TaskStatus.CANCELLED.getId();
        boolean isNewEvent = event.getParentEventId() != 0;
        AppointmentGetDto appointment = getAppointment(event.getAppointmentId());
        double amount;
        switch (event.getType()) {
            // A patient charge lowers the due and a refund raises it.
            case CHARGE_PATIENT:
                amount = CurrencyProvider.convertAmount(event.getAmount(), event.getCurrency(),
                        context.getPinnedAppointment().getPatientChargeRefundCurrency(), appointment);
                context.getPinnedAppointment().setPatientChargeRefundDue(context.getPinnedAppointment().getPatientChargeRefundDue() - amount);
                break;
            case REFUND_PATIENT:
                amount = CurrencyProvider.convertAmount(event.getAmount(), event.getCurrency(),
                        context.getPinnedAppointment().getPatientChargeRefundCurrency(), appointment);
                context.getPinnedAppointment().setPatientChargeRefundDue(context.getPinnedAppointment().getPatientChargeRefundDue() + amount);
                break;
            // An invoice of 200 moves 200 from the invoice due to the doctor payment amount and
            // due. A cancelled invoice negates the amount, so it moves back the other way.
            case INVOICE_STATUS:
                amount = CurrencyProvider.convertAmount(event.getAmount(), event.getCurrency(),
                        context.getPinnedAppointment().getDoctorInvoiceCurrency(), appointment);
                if (isCancelled) {
                    amount *= -1;
                }
                context.getPinnedAppointment().setDoctorInvoiceAmountDue(context.getPinnedAppointment().getDoctorInvoiceAmountDue() - amount);
                context.getPinnedAppointment().setDoctorPaymentAmount(context.getPinnedAppointment().getDoctorPaymentAmount() + amount);
                context.getPinnedAppointment().setDoctorPaymentAmountDue(context.getPinnedAppointment().getDoctorPaymentAmountDue() + amount);
                break;
            // For a follow-up, the previous event's amount is first added back to the due. A
            // cancelled follow-up stops there, while an active one then subtracts its own amount.
            // Example: due 50 after an earlier payment of 100 becomes 50 + 100 − 80 = 70 for a
            // follow-up of 80. With no parent event the amount is simply subtracted. The two
            // insurance cases below follow the same steps.
            case DOCTOR_PAYMENT:
                if (isCancelled && isNewEvent) {
                    context.getPinnedAppointment().setDoctorPaymentAmountDue(
                            calculateDueWithAdding(event, context.getPinnedAppointment().getDoctorPaymentAmountDue(),
                                    context.getPinnedAppointment().getDoctorPaymentCurrency()));
                    break;
                }
                if (!isCancelled && isNewEvent) {
                    context.getPinnedAppointment().setDoctorPaymentAmountDue(
                            calculateDueWithAdding(event, context.getPinnedAppointment().getDoctorPaymentAmountDue(),
                                    context.getPinnedAppointment().getDoctorPaymentCurrency()));
                }
                context.getPinnedAppointment().setDoctorPaymentAmountDue(
                        calculateDueWithSubtracting(event, context.getPinnedAppointment().getDoctorPaymentAmountDue(),
                                context.getPinnedAppointment().getDoctorPaymentCurrency()));
                break;
            case CHARGE_INSURANCE_FEE:
                if (isCancelled && isNewEvent) {
                    context.getPinnedAppointment().setInsuranceVisitFeeDue(
                            calculateDueWithAdding(event, context.getPinnedAppointment().getInsuranceVisitFeeDue(),
                                    context.getPinnedAppointment().getInsuranceVisitCurrency()));
                    break;
                }
                if (!isCancelled && isNewEvent) {
                    context.getPinnedAppointment().setInsuranceVisitFeeDue(
                            calculateDueWithAdding(event, context.getPinnedAppointment().getInsuranceVisitFeeDue(),
                                    context.getPinnedAppointment().getInsuranceVisitCurrency()));
                }
                context.getPinnedAppointment().setInsuranceVisitFeeDue(
                        calculateDueWithSubtracting(event, context.getPinnedAppointment().getInsuranceVisitFeeDue(),
                                context.getPinnedAppointment().getInsuranceVisitCurrency()));
                break;
            case CHARGE_INSURANCE_COMMISSION:
                if (isCancelled && isNewEvent) {
                    context.getPinnedAppointment().setInsuranceCommissionFeeDue(
                            calculateDueWithAdding(event, context.getPinnedAppointment().getInsuranceCommissionFeeDue(),
                                    context.getPinnedAppointment().getInsuranceCommissionCurrency()));
                    break;
                }
                if (!isCancelled && isNewEvent) {
                    context.getPinnedAppointment().setInsuranceCommissionFeeDue(
                            calculateDueWithAdding(event, context.getPinnedAppointment().getInsuranceCommissionFeeDue(),
                                    context.getPinnedAppointment().getInsuranceCommissionCurrency()));
                }
                context.getPinnedAppointment().setInsuranceCommissionFeeDue(
                        calculateDueWithSubtracting(event, context.getPinnedAppointment().getInsuranceCommissionFeeDue(),
                                context.getPinnedAppointment().getInsuranceCommissionCurrency()));
                break;
        }
    }

    /**
     * Converts the event's amount into the given currency using the pinned appointment, rounds it
     * with FinanceHelper.precisionRound, and subtracts it from the due.
     */
    private double calculateDueWithSubtracting(EventDto event, double due, Currency currency) {
        AppointmentGetDto appointment = getAppointment(context.getPinnedAppointment().getAppointmentId());
        return due - FinanceHelper.precisionRound(
                CurrencyProvider
                        .convertAmount(event.getAmount(), event.getCurrency(), currency, appointment));
    }

    /**
     * Finds the amount of the event this one follows through
     * FinanceHelper.findAmountByPreviousEvent over the loaded events, converts it from this
     * event's currency, rounds it, and adds it to the due.
     */
    private double calculateDueWithAdding(EventDto event, double currentDue, Currency currency) {
        AppointmentGetDto appointment = getAppointment(context.getPinnedAppointment().getAppointmentId());
        return currentDue + FinanceHelper.precisionRound(
                CurrencyProvider
                        .convertAmount(FinanceHelper.findAmountByPreviousEvent(event, context.getLoadedEvents()),
                                event.getCurrency(), currency, appointment));
    }

    /**
     * The badge shows the number of tasks in the reply.
     */
    private void updateFinanceTasksCounter(UpdateFinanceTasksAction action) {
        int tasksCount = action.getTasks().size();

        getView().updateAsideMenu(AsideMenu.ButtonId.OPEN_FINANCE_TASKS, tasksCount);
    }

    private void savePaymentsBulk(SavePaymentsBulkAction action) {
        financeModel.savePaymentsBulk(new BulkRequestDto(action.getInitialData(), action.getSelectedAppointmentIds()));
    }

    /**
     * Any insurer invoice type other than REGULAR, COMBINE_SUM included, counts as combined here.
     */
    private static boolean isCombineInvoice(AppointmentRow row) {
        return InsuranceDetails.getInvoiceTypeEnumByInsurerId(row.getInsuranceCompanyId()) != InsurerInvoiceType.REGULAR;
    }

    /**
     * Opens a follow-up charge for an insurance fee or commission event and ignores null and other
     * types. A combined insurer on the pinned appointment, which must be set, switches to the
     * combined page. An event that belongs to an invoice batch is fetched first: the follow-up
     * goes ahead only while the batch is in PREPARATION, and otherwise a dialog names the batch.
     */
    private void followUpIfAvailable(EventDto followUpEvent, FinancePresenter presenter) {
        if (followUpEvent != null && INSURANCE_CHARGE_EVENT_TYPES.contains(followUpEvent.getType())) {
            PreparedContainerRouter router = followUpEvent.getType() == EventTypeEnum.CHARGE_INSURANCE_FEE
                    ? GridActionMenuType.CHARGE_VISIT_COST.getRouter()
                    : GridActionMenuType.CHARGE_COMMISSION.getRouter();

            if (isCombineInvoice(presenter.context.getPinnedAppointment())) {
                router = GridActionMenuType.CHARGE_COMBINE.getRouter();
            }

            if (followUpEvent.getInvoiceBatchId() != 0) {
                // A copy of the router is taken because the lambda may capture only an effectively
                // final local, and router may be reassigned above.
                PreparedContainerRouter finalRouter = router;
                RestController.getInvoiceBatchById(followUpEvent.getInvoiceBatchId(), batchDto -> {
                    if (InvoiceBatchStatusEnum.PREPARATION == batchDto.getStatusEnum()) {
                        GridRowClickHandler.followUp(finalRouter, followUpEvent, presenter);
                        return;
                    }

                    presenter.view.showBlockFollowUpDialog(batchDto.getName());
                });

            } else {
                GridRowClickHandler.followUp(router, followUpEvent, presenter);
            }
        }
    }

    private void addAppointments(AddAppointmentsAction action) {
        financeModel.addAppointments(action.getAppointmentIds(), action.getAfterResultAction());
    }

    /**
     * Removes the selected rows from the search view, or empties the view when nothing is
     * selected, then refreshes the grid and the stored ids.
     */
    private void clearSearchView() {
        context.getSelectedRows().forEach(context.getSearchedViewRows()::remove);
        if (context.getSelectedRows().isEmpty()) {
            context.getSearchedViewRows().clear();
        }

        updateView();
    }

    /**
     * Adds every selected row to the search view, then refreshes the grid, the counts and the
     * stored ids.
     */
    private void addSelectedToSearchView() {
        for (AppointmentRow selectedRow : context.getSelectedRows()) {
            context.getSearchedViewRows().add(selectedRow);
        }

        updateView();
    }

    /**
     * Sets the SEARCH count from the search view, then shows a copy of the search rows under the
     * SEARCH filter or the table rows otherwise. The pane returns to home unless a menu action
     * opened a page. The search view is written to config on every call.
     */
    private void updateView() {
        context.getFilterCounts()[FinanceFilter.SEARCH.ordinal()] = context.getSearchedViewRows().size();
        getView().updateGridData(context.getCurrentFilter() == FinanceFilter.SEARCH ?
                new ArrayList<>(context.getSearchedViewRows()) : context.getTableRows());
        getView().updateFilterCounts(context.getFilterCounts(), context.getCurrentFilter());
        if (!pageOpenedByAction) {
            getView().getApplication().hyperlink("home");
        }
        cacheRowsForSearchedView();
    }

    /**
     * Shows the newer of the case's last finance task and last note. The task wins only when its
     * due time is strictly later than the note's time, so a tie shows the note. With one of them
     * present that one is shown, and with neither the popup gets only the case.
     */
    private void showLastTaskNoteFromCaseByFinanceDepartmentTaskPopup(LoadedCaseState action) {
        TaskForCaseGridDto task = CasesUtils.getLastTaskFromCaseByFinanceDepartment(action.getCaseDto());
        EventDto note = CasesUtils.getLastNoteFromCaseByFinanceDepartment(action.getCaseDto());
        if (task != null && note != null) {
            if (task.getDueTimestamp().getEffective() > note.getTimestamp().getEffective()) {
                view.showTaskPopup(action.getCaseDto(), task);
                return;
            }

            view.showTaskPopup(action.getCaseDto(), note);
            return;
        }

        if (task != null) {
            view.showTaskPopup(action.getCaseDto(), task);
            return;
        }

        if (note != null) {
            view.showTaskPopup(action.getCaseDto(), note);
            return;
        }

        view.showTaskPopup(action.getCaseDto());
    }

    private void createTask(CreateTaskAction action) {
        financeModel.createTask(action.getTaskDto());
    }

    /**
     * Registers every handler, then starts the first load. The view::showAddAppointmentDialog
     * reference is bound when this line runs and throws NullPointerException if setView has not
     * been called.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(FindFinanceDataForGridAction.class, this::gridDataReceivedListener);
        registerActionHandler(UpdateFinanceDataForGridAction.class, this::gridDataReceivedListener);
        registerActionHandler(GridRowClickAction.class, this::gridRowClickListener);
        registerActionHandler(ProfilePopupAction.class, this::profilePopupListener);
        registerActionHandler(AggregatorPopupAction.class, this::aggregatorPopupListener);
        registerActionHandler(PatientPopupAction.class, this::patientPopupListener);
        registerActionHandler(FinanceFilterAction.class, this::filterClickListener);
        registerActionHandler(FinanceActions.UPDATE_GRID_DATA, this::updateGridData);
        registerActionHandler(SelectAppointmentAction.class, this::selectAppointmentListener);
        registerActionHandler(GridRowSelectAction.class, this::selectedRowListener);
        // A single event takes precedence over the list. The additional action is stored for
        // eventSavedListener to run, or for the error handler to clear.
        registerActionHandler(CreateEventCSAction.class, action -> {
            if (action.getEvent() != null) {
                financeModel.saveEvents(Collections.singletonList(action.getEvent()));
            } else {
                financeModel.saveEvents(action.getEvents());
            }
            FinanceHelper.PendingAction.set(action.getAdditionalAction());
        });
        registerActionHandler(SaveEventState.Success.class, this::eventSavedListener);
        registerActionHandler(SaveEventState.Error.class, this::eventSaveErrorListener);
        registerActionHandler(AppointmentUpdatedAction.class, this::appointmentSavedListener);
        registerActionHandler(UpdateFinanceTasksAction.class, this::updateFinanceTasksCounter);
        registerActionHandler(ActionMenuClickAction.class, this::onActionMenuClickHandler);
        registerActionHandler(FinanceActions.SHOW_ADD_APPOINTMENT_DIALOG, view::showAddAppointmentDialog);
        // Pairs with the overrideToken branches: only a grid left in LOADING by them is switched
        // to LOADED, and the deferred action then runs.
        registerActionHandler(FinanceActions.TOKEN_OVERRIDDEN, () -> {
            if (context.getGridState() == GridStateValue.LOADING) {
                context.setGridState(GridStateValue.LOADED);
                FinanceHelper.PendingAction.execute();
            }
        });
        registerActionHandler(LoadedCaseState.class, this::showLastTaskNoteFromCaseByFinanceDepartmentTaskPopup);
        registerActionHandler(CasesActions.CASE_TIME_TRACKING_ACTION, this::timeTracking);
        registerActionHandler(SavePaymentsBulkAction.class, this::savePaymentsBulk);
        registerActionHandler(FinanceActions.RESTORE_SELECTED_VIEW, this::restoreSelectedView);
        registerActionHandler(FinanceActions.CLEAR_SEARCH_VIEW, this::clearSearchView);
        registerActionHandler(FinanceActions.ADD_SELECTED_TO_SEARCH_VIEW, this::addSelectedToSearchView);
        registerActionHandler(AddAppointmentsAction.class, this::addAppointments);
        registerActionHandler(CreateTaskAction.class, this::createTask);
        initGridData();
    }

    @Override
    public void setView(FinanceView view) {
        this.view = view;
    }

    /**
     * True only while the shared context reports the finance module as active.
     */
    @Override
    public boolean isActive() {
        return SharedContext.getCurrentlyActiveModule() == ModuleType.FINANCE;
    }

    /**
     * Sends a case keep-alive for the pinned appointment's case. It is sent when the case id is
     * non-zero and either CasesUtils finds enough time has passed since the last update or the
     * pinned case differs from the last one tracked. The time and case are recorded before the
     * request, and the reply is ignored.
     */
    private void timeTracking() {
        int caseId = context.getPinnedAppointment() == null ? 0 : context.getPinnedAppointment().getCaseId();
        boolean isCaseChanged = context.getPinnedAppointment() != null
                && caseId != context.getLastUpdateTrackingTimeCaseId();
        if (caseId != 0 && (CasesUtils.isValidTimeToUpdateTimeTracking(context.getLastUpdateTrackingTimeMillis())
                || isCaseChanged)) {
            context.setLastUpdateTrackingTimeMillis(System.currentTimeMillis());
            context.setLastUpdateTrackingTimeCaseId(caseId);
            RestController.casesKeepAlive(caseId, dummy -> {
            });
        }
    }

    /**
     * EMPTY until the first load starts. LOADING during that load or while an action waits for a
     * token override. LOADED after grid data arrives or the override completes.
     */
    public enum GridStateValue {
        EMPTY,
        LOADING,
        LOADED
    }

    /**
     * Maps each clickable grid column to its handler. BY_COLUMN is filled from every constant in
     * the static block, and handle looks up the clicked column there, so a column without a
     * constant does nothing.
     */
    private enum GridRowClickHandler {
        /**
         * Clicking the pinned appointment's id again unpins it and clears the pane. Another id
         * pins that row, loads its events and opens the claim's expenses or the appointment's
         * charges, deferred behind the token override the same way as the action dialog.
         */
        APPOINTMENT_ID(MonetarySummaryColumns.APPOINTMENT_ID, (action, presenter) -> {
            if (action.getRow().getAppointmentId() != 0) {
                if (presenter.context.getPinnedAppointment() != null &&
                        presenter.context.getPinnedAppointment().getAppointmentId() == action.getRow().getAppointmentId()) {
                    presenter.context.setPinnedAppointment(null);
                    presenter.getView().showAppointmentDetails(Collections.emptyList());
                    presenter.getView().getApplication().hyperlink("home");
                } else {
                    presenter.context.setPinnedAppointment(action.getRow());
                    presenter.financeModel.findFinanceEventsByAppointmentRow(action.getRow());
                    Page page = presenter.getView().getApplication().page();
                    Runnable pendingAction = action.getRow().isClaim()
                            ? () -> ClaimDetails.hyperlinkToClaim(page, presenter.context.getPinnedAppointment().getAppointmentId(),
                            SectionName.EXPENSES)
                            : () -> AppointmentDetails.hyperlinkToAppointment(page, presenter.context.getPinnedAppointment().getAppointmentId(),
                            SectionName.CHARGES);
                    if (!User.overrideToken(presenter.context.getPinnedAppointment().getSubscriberId(),
                            TokenUtils.Initiator.FINANCE)) {
                        presenter.context.setGridState(GridStateValue.LOADING);
                        FinanceHelper.PendingAction.set(pendingAction);
                    } else {
                        pendingAction.run();
                    }
                }
            }
        }), APPOINTMENT_STATUS(MonetarySummaryColumns.APPOINTMENT_STATUS, (action, presenter) -> {
            if (action.getRow().getAppointmentStatusName() != null) {
                presenter.financeModel.findDataForPatientPopup(action.getRow().getAppointmentId(),
                        action.getRow().isUpdateCreditCardAfterPaymentFailedEvent());
            }
        }), VISIT_TYPE(MonetarySummaryColumns.VISIT_TYPE, (action, presenter) -> {
            if (action.getRow().getLocationTypeName() != null) {
                presenter.financeModel.findDataForPatientPopup(action.getRow().getAppointmentId(),
                        action.getRow().isUpdateCreditCardAfterPaymentFailedEvent());
            }
        }), PROFILE_NAME(MonetarySummaryColumns.PROFILE_NAME, (action, presenter) -> {
            if (action.getRow().getProfileId() != 0) {
                presenter.financeModel.findDataForProfilePopup(action.getRow().getProfileId());
            }
        }), AGGREGATOR_NAME(MonetarySummaryColumns.AGGREGATOR_NAME, (action, presenter) -> {
            if (action.getRow().getAggregatorId() != 0) {
                presenter.financeModel.findDataForAggregatorPopup(action.getRow().getAggregatorId());
            }
        }), PATIENT_NAME(MonetarySummaryColumns.PATIENT_NAME, (action, presenter) -> {
            if (action.getRow().getAppointmentId() != 0) {
                presenter.financeModel.findDataForPatientPopup(action.getRow().getAppointmentId(),
                        action.getRow().isUpdateCreditCardAfterPaymentFailedEvent());
            }
        }), PATIENT_CHARGE_REFUND(MonetarySummaryColumns.PATIENT_CHARGE_REFUND, (action, presenter) -> {
            if (CollectionUtils.isEmpty(action.getRow().getEvents()) && action.getRow().getAppointmentId() != 0) {
                if (PaymentActionValidator.PATIENT_CHARGE.isAllow(action.getRow())) {
                    if (action.getRow().getPatientChargeRefundDue() < 0.0) {
                        newPayment(GridActionMenuType.PATIENT_REFUND.getRouter(), action.getRow().getAppointmentId(), presenter);
                    } else {
                        newPayment(GridActionMenuType.PATIENT_CHARGE.getRouter(), action.getRow().getAppointmentId(), presenter);
                    }
                }
            } else {
                EventDto clickedEvent = action.getRow().findEventByType(EventTypeEnum.CHARGE_PATIENT);
                if (clickedEvent != null) {
                    followUp(GridActionMenuType.PATIENT_CHARGE.getRouter(), clickedEvent, presenter);
                }
            }
        }), DOCTOR_INVOICE_AMOUNT(MonetarySummaryColumns.DOCTOR_INVOICE_AMOUNT, (action, presenter) -> {
            if (CollectionUtils.isEmpty(action.getRow().getEvents()) && action.getRow().getAppointmentId() != 0) {
                if (PaymentActionValidator.ADD_INVOICE.isAllow(action.getRow())) {
                    newPayment(GridActionMenuType.ADD_INVOICE.getRouter(), action.getRow().getAppointmentId(), presenter);
                }
            } else {
                EventDto clickedEvent = action.getRow().findEventByType(EventTypeEnum.INVOICE_STATUS);
                if (clickedEvent != null) {
                    followUp(GridActionMenuType.ADD_INVOICE.getRouter(), clickedEvent, presenter);
                }
            }
        }), DOCTOR_PAYMENT_AMOUNT(MonetarySummaryColumns.DOCTOR_PAYMENT_AMOUNT, (action, presenter) -> {
            if (CollectionUtils.isEmpty(action.getRow().getEvents()) && action.getRow().getAppointmentId() != 0) {
                if (PaymentActionValidator.DOCTOR_PAYMENT.isAllow(action.getRow())) {
                    newPayment(GridActionMenuType.DOCTOR_PAYMENT.getRouter(), 0, presenter);
                    new DoctorPaymentAction(Collections.singletonList(action.getRow().getAppointmentId()), 0).post();
                }
            } else {
                EventDto clickedEvent = action.getRow().findEventByType(EventTypeEnum.DOCTOR_PAYMENT);
                if (clickedEvent != null) {
                    followUpDoctorPayment(GridActionMenuType.DOCTOR_PAYMENT.getRouter(), clickedEvent, presenter);
                }
            }
        }), INSURANCE_VISIT_COST(MonetarySummaryColumns.INSURANCE_VISIT_COST, (action, presenter) -> {
            if (CollectionUtils.isEmpty(action.getRow().getEvents()) && action.getRow().getAppointmentId() != 0) {
                if (PaymentActionValidator.CHARGE_VISIT_COST.isAllow(action.getRow())) {
                    newPayment(isCombineInvoice(action.getRow()) ? GridActionMenuType.CHARGE_COMBINE.getRouter()
                            : GridActionMenuType.CHARGE_VISIT_COST.getRouter(), action.getRow().getAppointmentId(), presenter);
                }
            } else {
                presenter.followUpIfAvailable(action.getRow().findEventByType(EventTypeEnum.CHARGE_INSURANCE_FEE), presenter);
            }
        }), INSURANCE_COMMISSION_COST(MonetarySummaryColumns.INSURANCE_COMMISSION_COST, (action, presenter) -> {
            if (CollectionUtils.isEmpty(action.getRow().getEvents()) && action.getRow().getAppointmentId() != 0) {
                if (PaymentActionValidator.CHARGE_COMMISSION.isAllow(action.getRow())) {
                    newPayment(isCombineInvoice(action.getRow()) ? GridActionMenuType.CHARGE_COMBINE.getRouter()
                            : GridActionMenuType.CHARGE_COMMISSION.getRouter(), action.getRow().getAppointmentId(), presenter);
                }
            } else {
                presenter.followUpIfAvailable(action.getRow().findEventByType(EventTypeEnum.CHARGE_INSURANCE_COMMISSION), presenter);
            }
        }), DOCTOR_INVOICE_NUMBER(MonetarySummaryColumns.DOCTOR_INVOICE_NUMBER, (action, presenter) -> {
            if (!CollectionUtils.isEmpty(action.getRow().getEvents()) &&
                    action.getRow().findEventByType(EventTypeEnum.INVOICE_STATUS) != null) {
                showFilePreviewPopup(action, presenter, EventTypeEnum.INVOICE_STATUS);
            }
        }), INSURANCE_VISIT_AD_INVOICE_NUMBER(MonetarySummaryColumns.INSURANCE_VISIT_AD_INVOICE_NUMBER, (action, presenter) -> {
            if (!CollectionUtils.isEmpty(action.getRow().getEvents()) &&
                    action.getRow().findEventByType(EventTypeEnum.CHARGE_INSURANCE_FEE) != null) {
                showFilePreviewPopup(action, presenter, EventTypeEnum.CHARGE_INSURANCE_FEE);
            }
        }), INSURANCE_COMMISSION_AD_INVOICE_NUMBER(MonetarySummaryColumns.INSURANCE_COMMISSION_AD_INVOICE_NUMBER, (action, presenter) -> {
            if (!CollectionUtils.isEmpty(action.getRow().getEvents()) &&
                    action.getRow().findEventByType(EventTypeEnum.CHARGE_INSURANCE_COMMISSION) != null) {
                showFilePreviewPopup(action, presenter, EventTypeEnum.CHARGE_INSURANCE_COMMISSION);
            }
        }), TASK_NOTE(MonetarySummaryColumns.TASK_NOTE, (action, presenter) -> {
            if (action.getRow().getCaseId() != 0) {
                presenter.financeModel.loadCase(action.getRow().getCaseId());
            }
        }), FINANCIAL_DOCS(MonetarySummaryColumns.FINANCIAL_DOCS, (action, presenter) -> {
            if (action.getRow().hasFinancialDocs()) {
                presenter.getView().showFilePreviewPopup(MonetarySummaryColumns.FINANCIAL_DOCS.local(),
                        action.getRow().getFinancialDocs());
            }
        }), COMMISSION(MonetarySummaryColumns.COMMISSION_REVISION_ID, (action, presenter) -> {
            if (UserDetails.hasGrant(GrantEnum.OPERATION_ADMIN)) {
                new PreparedContainerRouter("insurer-pricing")
                        .setContainer(XVL.screen.getContainer())
                        .setParams("company-id", String.valueOf(action.getRow().getInsuranceCompanyId()))
                        .setParams("pricing-revision-id", String.valueOf(action.getRow().getCommissionRevisionId()))
                        .go();
            }
        });

        private static final Map<MonetarySummaryColumns, BiConsumer<GridRowClickAction, FinancePresenter>> BY_COLUMN =
                new EnumMap<>(MonetarySummaryColumns.class);

        static {
            for (GridRowClickHandler command : GridRowClickHandler.values()) {
                BY_COLUMN.put(command.column, command.command);
            }
        }

        private final MonetarySummaryColumns column;
        private final BiConsumer<GridRowClickAction, FinancePresenter> command;

        GridRowClickHandler(MonetarySummaryColumns column, BiConsumer<GridRowClickAction, FinancePresenter> command) {
            this.column = column;
            this.command = command;
        }

        /**
         * The clicked column is found from the grid column's field name, and a column with no
         * entry in the map is ignored.
         */
        public static void handle(GridRowClickAction action, FinancePresenter presenter) {
            MonetarySummaryColumns clickedColumn = MonetarySummaryColumns.valueOfField(action.getColumn().getField());
            if (BY_COLUMN.containsKey(clickedColumn)) {
                BY_COLUMN.get(clickedColumn).accept(action, presenter);
            }
        }

        /**
         * Searches the loaded events for the first one that belongs to the row, has photos and has
         * the given type, then previews its photos under the clicked column's formatted name and
         * stops.
         */
        private static void showFilePreviewPopup(GridRowClickAction action, FinancePresenter presenter, EventTypeEnum eventTypeEnum) {
            List<Integer> eventIds = action.getRow().getEvents().stream().map(EventDto::getEventId).collect(Collectors.toList());
            for (EventDto event : presenter.context.getLoadedEvents()) {
                if (eventPreviewIsAllowed(eventIds, event, eventTypeEnum)) {
                    presenter.getView().showFilePreviewPopup(XVL.formatter.format(
                            MonetarySummaryColumns.valueOfField(action.getColumn().getField())), event.getPhotos());
                    break;
                }
            }
        }

        private static boolean eventPreviewIsAllowed(List<Integer> eventIds, EventDto event, EventTypeEnum eventTypeEnum) {
            return eventIds.contains(event.getEventId()) && CollectionUtils.isNotEmpty(event.getPhotos()) &&
                    event.getType() == eventTypeEnum;
        }

        /**
         * Opens the router in the application container with the appointment id as the "id"
         * parameter.
         */
        private static void newPayment(PreparedContainerRouter router, int appointmentId, FinancePresenter presenter) {
            router.setContainer(presenter.getView().getApplication()).setParams("id", String.valueOf(appointmentId)).go();
        }

        /**
         * Posts the follow-up load request, opens the page, and then sends the pinned appointment
         * id, which must be set, with the id of the last event in the clicked event's chain.
         */
        private static void followUpDoctorPayment(PreparedContainerRouter router, EventDto clickedEvent, FinancePresenter presenter) {
            CSActions.LOAD_DATA_FOR_FOLLOW_UP_PAYMENT_FINANCE.post();
            router.setContainer(presenter.getView().getApplication()).go();
            new DoctorPaymentAction(Collections.singletonList(FinanceState.getInstance().getPinnedAppointment().getAppointmentId()),
                    findLastEventId(clickedEvent, presenter.context.getLoadedEvents())).post();
        }

        /**
         * The parentEventId parameter is the newest event in the chain, so the new follow-up
         * attaches to the latest child and not to the clicked event.
         */
        private static void followUp(PreparedContainerRouter router, EventDto clickedEvent, FinancePresenter presenter) {
            CSActions.LOAD_DATA_FOR_FOLLOW_UP_PAYMENT_FINANCE.post();
            router.setContainer(presenter.getView().getApplication())
                    .setParams("id", String.valueOf(clickedEvent.getAppointmentId()))
                    .setParams("parentEventId", String.valueOf(findLastEventId(clickedEvent, presenter.context.getLoadedEvents())))
                    .go();
        }

        /**
         * Returns the last of the child events that ItemHolder finds among the loaded events, or
         * the event itself if it has none. Example: event 7 with children [9, 12] gives 12.
         */
        private static int findLastEventId(EventDto event, List<EventDto> loadedEventDtos) {
            List<EventDto> childrenEvents = ItemHolder.getChildrenEvents(event, loadedEventDtos);
            return childrenEvents.isEmpty() ? event.getEventId() : childrenEvents.get(childrenEvents.size() - 1).getEventId();
        }
    }
}
