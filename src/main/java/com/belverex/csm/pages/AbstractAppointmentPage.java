/*
 * Base page for appointment detail screens. update decodes appointment ids from the page's id
 * parameter. Outside finance mode it looks up the first appointment locally. In finance mode, or
 * on the doctor_payment page, it fetches appointments and events through RestController, and it
 * returns false while that request is still pending. The notification handlers registered in the
 * constructor only set flags or clear the selection, and the next update acts on them.
 * StatusSection and the doctor section both read the first selected appointment through
 * getAppointment.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.InitialDataHolder;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSActions;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.currency.CurrencyCache;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentInfoPage;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractAppointmentPage extends BasePage implements AppointmentInfoPage {
    public final static float PADDING = 15;

    /**
     * Ids that the last non-follow-up finance request was sent for. After sorting, they are
     * compared with selectedAppointmentIds to decide whether to reload.
     */
    protected List<Integer> previousAppointmentIds = new ArrayList<>();
    /**
     * Ids decoded from the id parameter. They are replaced only when that parameter is present, so
     * an update without an id keeps the earlier ids.
     */
    private List<Integer> selectedAppointmentIds = new ArrayList<>();
    /**
     * Final list whose contents are cleared and refilled in place, so the reference returned by
     * getSelectedAppointments always shows the latest load.
     */
    private final List<AppointmentGetDto> selectedAppointments = new ArrayList<>();
    /**
     * Set by the save-success and update-data notifications; cleared by resetState when a finance
     * load finishes.
     */
    private boolean isUpdateDataForFinanceNeeded;
    /**
     * True between sending a finance request and its callback. It stops a second request from
     * starting and makes update return false.
     */
    private boolean isLoadingDataForFinance;
    /**
     * Checked only on follow-up pages: false forces the related events to be fetched again.
     */
    private boolean dataForFinanceLoaded;

    protected ItemHolder itemHolder;
    protected Status status;
    protected InitialDataHolder initialDataHolder;

    /**
     * Each handler only flips a flag or clears the lists; the actual reload happens on the next
     * update call.
     */
    protected AbstractAppointmentPage() {
        NotificationCenter.register(SaveEventState.Success.class,
                notification -> isUpdateDataForFinanceNeeded = true);
        NotificationCenter.register(CSActions.UPDATE_DATA_FOR_FINANCE, () -> isUpdateDataForFinanceNeeded = true);
        NotificationCenter.register(CSActions.LOAD_DATA_FOR_FOLLOW_UP_PAYMENT_FINANCE, () -> dataForFinanceLoaded = false);
        NotificationCenter.register(Notifications.CLEAR_APPOINTMENTS, this::clearAppointments);
    }

    @Override
    public AppointmentGetDto getAppointment() {
        // Returns the first selected appointment, or null when none is loaded.
        return CollectionUtils.isNotEmpty(selectedAppointments) ? selectedAppointments.get(0) : null;
    }

    @Override
    public boolean update(Map<String, String> e) {
        super.update(e);
        itemHolder = EventsState.getInstance().getItemHolder();
        // A missing id parameter marks a new page, and the selected ids are then left as they
        // were.
        boolean isNew = e.get("id") == null;
        initialDataHolder = SharedContext.getInstance().getInitialDataHolder();
        if (!isNew) {
            selectedAppointmentIds.clear();
            // One id parameter can carry several ints, so a page can cover several appointments.
            // Their order is kept until finance mode sorts them.
            for (int id : UriParams.decodeIntArray(e.get("id"))) {
                selectedAppointmentIds.add(id);
            }
        }
        // The local lookup is used only when the active module is not finance and the page prefix
        // is not doctor_payment; either condition switches to the fetched data.
        if (SharedContext.getCurrentlyActiveModule() != ModuleType.FINANCE && !"doctor_payment".equals(getPageURLPrefix())) {
            updateNonFinanceAppointments();
        } else {
            // Both lists are sorted in place so the equals check ignores order; for example, ids
            // [7, 3] against previous [3, 7] compare equal and do not force a reload.
            selectedAppointmentIds.sort(Comparator.naturalOrder());
            previousAppointmentIds.sort(Comparator.naturalOrder());
            // A non-follow-up page reloads when an update is pending, when nothing is loaded, or
            // when the id set changed. A follow-up page reloads only on its first load or when an
            // update is pending.
            if ((!isFollowUp() &&
                    (isUpdateDataForFinanceNeeded || selectedAppointments.isEmpty() || !selectedAppointmentIds.equals(previousAppointmentIds))) ||
                    (isFollowUp() && (!dataForFinanceLoaded || isUpdateDataForFinanceNeeded))) {
                loadDataForFinanceMode();
                // Still loading means the callback has not run yet. Returning false skips the
                // section layout until a later update finds the data in place.
                if (isLoadingDataForFinance) {
                    return false;
                }
            }
        }
        // Because && binds tighter than ||, this means "new page, or a non-zero first id on a
        // non-follow-up page". For example, ids [0] fall through and need a parent event.
        if (isNew || selectedAppointmentIds.get(0) != 0 && !isFollowUp()) {
            if (!isNew && getAppointment() != null) {
                status = getAppointment().getStatus();
            }
        } else if (getParentEvent() == null) {
            // An id of 0, or a follow-up page, ties the page to its parent event; if that event is
            // not in itemHolder, update reports false.
            return false;
        }
        PageSection.updateHelper(sections, e, SectionName.DETAILS, 300);
        PageSection.resizeHelper(sections, scroll, 0, 300, 0);
        return true;
    }

    protected void updateNonFinanceAppointments() {
        selectedAppointments.clear();
        // An id of 0 stands for no appointment, so the list stays empty and getAppointment returns
        // null. Only the first id is looked up here.
        if (!selectedAppointmentIds.isEmpty() && selectedAppointmentIds.get(0) != 0) {
            selectedAppointments.add(0, ToolsForAppointment.getAppointment(selectedAppointmentIds.get(0)));
        }
    }

    protected DoctorCardAdapter createDoctorSection() {
        DoctorCardAdapter doctorSection = new DoctorCardAdapter(
                scroll,
                new DoctorCardContextProvider(this, DoctorCardPresenter.DoctorCardTypeEnum.APPOINTMENT_DETAILS)
        );
        // A method reference is passed instead of the current value, so the doctor section reads
        // whichever appointment is loaded later.
        doctorSection.setAppointment(this::getAppointment);
        return doctorSection;
    }

    protected EventDto getParentEvent() {
        // parentId is parsed on every call, so a non-numeric value throws NumberFormatException.
        // itemHolder must already be assigned, which update does first.
        List<EventDto> result = itemHolder.getFullEventsList(eventDto -> eventDto.getEventId() == Integer.parseInt(super.parentId));
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Detaches the event from any appointment. Subscriber and case ids come from the selected case
     * only in the cases module, which then needs a selected case with a ticket; elsewhere both are
     * 0.
     */
    protected void setEventFieldsRequiredForNoAppCharge(EventDto event) {
        event.setAppointmentId(0);
        boolean isActiveCasesModule = SharedContext.getCurrentlyActiveModule() == ModuleType.CASES;
        event.setSubscriberId(isActiveCasesModule ? CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId() : 0);
        event.setCaseId(isActiveCasesModule ? CasesState.getInstance().getSelectedCase().getCaseId() : 0);
    }

    private void loadDataForFinanceMode() {
        // Calling this again while a request is pending does nothing, so repeated updates send a
        // single request.
        if (isLoadingDataForFinance) {
            return;
        }
        isLoadingDataForFinance = true;
        if (isFollowUp()) {
            // A follow-up page fetches the events related to its parent event. It then keeps those
            // cached user appointments whose ids appear among those events.
            RestController.findRelatedEventsByParentEventId(Integer.parseInt(super.parentId), eventDtoList -> {
                itemHolder.uploadEvents(eventDtoList);
                selectedAppointments.clear();
                if ("doctor_payment".equals(getPageURLPrefix())) {
                    CSActions.UPDATE_DATA_DOCTOR_PAYMENT.post();
                }
                // Appointment id 0 marks an event without an appointment and is dropped before
                // matching.
                List<Integer> appointmentFollowUpIds = eventDtoList.stream()
                        .map(EventDto::getAppointmentId)
                        .filter(id -> id != 0)
                        .collect(Collectors.toList());
                for (AppointmentGetDto appointmentDto : UserDetails.appointments()) {
                    if (appointmentFollowUpIds.contains(appointmentDto.getAppointmentId())) {
                        selectedAppointments.add(appointmentDto);
                    }
                }
                // The flags are cleared only after selectedAppointments is rebuilt, so the next
                // update sees the data together with the loaded state.
                resetState();
            });
        } else {
            // The ids are copied now, so previousAppointmentIds records what was actually
            // requested even if selectedAppointmentIds changes before the response.
            List<Integer> requestedIds = new ArrayList<>(selectedAppointmentIds);
            RestController.findAppointmentsAndEventsByAppointmentIds(selectedAppointmentIds, appointmentsAndEventsResponseDto -> {
                CurrencyCache.updateExchangeRates(appointmentsAndEventsResponseDto.getExchangeRates());
                itemHolder.uploadEvents(appointmentsAndEventsResponseDto.getEvents());
                resetState();
                selectedAppointments.clear();
                // A null appointment list leaves selectedAppointments empty, and that makes the
                // next update request the data again.
                if (appointmentsAndEventsResponseDto.getAppointments() != null) {
                    selectedAppointments.addAll(appointmentsAndEventsResponseDto.getAppointments());
                }
                // Records the ids this request was sent for, so the next update can detect
                // a change.
                previousAppointmentIds = requestedIds;
                if ("doctor_payment".equals(getPageURLPrefix())) {
                    CSActions.UPDATE_DATA_DOCTOR_PAYMENT.post();
                }
                List<Integer> ids = new ArrayList<>();
                for (AppointmentGetDto appointmentGetDto : getSelectedAppointments()) {
                    ids.add(appointmentGetDto.getProfileId());
                }
            });
        }
        // Runs as soon as the request is issued, whether or not its callback has run yet.
        clean();
    }

    /**
     * Marks a finance load as finished: no update pending, no request in flight, and data present
     * for the follow-up check.
     */
    private void resetState() {
        isUpdateDataForFinanceNeeded = false;
        isLoadingDataForFinance = false;
        dataForFinanceLoaded = true;
    }

    /**
     * Handler for the clear-appointments notification; the next update that carries an id
     * parameter fills the ids again.
     */
    private void clearAppointments() {
        selectedAppointmentIds.clear();
        selectedAppointments.clear();
    }

    public List<AppointmentGetDto> getSelectedAppointments() {
        return selectedAppointments;
    }

    public List<Integer> getSelectedAppointmentIds() {
        return selectedAppointmentIds;
    }

    /**
     * Stores the caller's list itself, so later sorting in update and clearing in
     * clearAppointments act on that same list.
     */
    public void setSelectedAppointmentIds(List<Integer> selectedAppointmentIds) {
        this.selectedAppointmentIds = selectedAppointmentIds;
    }

    @Override
    public Page getPage() {
        return this;
    }

    /**
     * A section common to all subclasses of AbstractAppointmentPage which shows the current status of the appointment.
     */
    protected class StatusSection extends PersistentSection {
        /**
         * Height that update returns when there is an appointment to show; it returns 0 otherwise.
         */
        public static final int HEIGHT_SECTION = 40;
        private final Label text = (Label) new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_DETAILS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(0, 0, 0, 0, 100, -50, 100, 0)
                .setParent(this);
        private final Image image = (Image) new Image()
                .setFrame(100, -50, 0, 7.5f, 100, 0, 100, -7.5f)
                .setParent(this);
        private final Label countdown = (Label) new Label()
                .setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_DETAILS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(100, -50, 0, 0, 100, 0, 100, 0)
                .setParent(this);

        protected StatusSection() {
            super(scroll);
        }

        @Override
        public int update(int width) {
            // Returns height 0 and skips all content updates when nothing is loaded or the section
            // is fully transparent.
            if (selectedAppointments.isEmpty() || getAppointment() == null || getAlpha() == 0) {
                return 0;
            }
            // The status's current patient-list entry is worked out twice for the same
            // appointment, once for its dictionary and once for its single parameter.
            this.text.setHTML(getAppointment().getStatus().getPatientListCurrent().apply(getAppointment()).getDictionary(),
                    getAppointment().getStatus().getPatientListCurrent().apply(getAppointment()).getSingleParameter(),
                    " doctor");
            this.image.setResource(getAppointment().getStatus().getResource(getAppointment()));
            // The countdown is visible only when the tool check passes for the page's stored
            // status, and the appointment either has group id 0 or is not REQUESTED.
            this.countdown.setText(String.valueOf(User.getAppointmentRemainingTime(getAppointment())))
                    .setAlpha(ToolsForAppointment.isVisibleCountdown(AbstractAppointmentPage.this.status, getAppointment()) &&
                    (getAppointment().getGroupId() == 0 || getAppointment().getStatus() != Status.REQUESTED));
            // The background colour comes from the appointment's status, evaluated for this
            // appointment.
            setBackground(getAppointment().getStatus().getColor(getAppointment()));
            return HEIGHT_SECTION;
        }
    }
}
