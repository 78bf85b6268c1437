/*
 * Drives the profile review form. A UrlTransferEvent loads the parent event and appointment named
 * in the URL into the shared ProfileReviewState, and update pushes that state to the view. The
 * change methods copy view edits into the state, and createEventDto turns the state into a REVIEW
 * event for the model. When the model reports EVENT_CREATED, afterSuccessfulSaveEvent refreshes
 * the case and finance views, clears the form and goes back. setView must be called before either
 * handler registered in onLoadModule runs, since both use view.
 */
package com.belverex.csm.pages.profilereview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.TicketDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.pages.profilereview.action.SuccessfulSaveEvent;
import com.belverex.csm.pages.profilereview.action.UrlTransferEvent;
import com.belverex.language.Fields;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProfileReviewPresenter implements BaseMvp.Presenter<ProfileReviewView> {

  /**
   * The presence of this URL key marks a follow-up review, and its value is parsed as the parent
   * event id.
   */
  public static final String PARENT_EVENT_ID = "parentEventId";
  /**
   * This URL key holds an encoded int array of appointment ids; only the first one is used.
   */
  public static final String PREFIX_ID = "id";
  private final ProfileReviewModel model = new ProfileReviewModelImpl();
  /**
   * This is the singleton passed in by the controller. init resets only parentId, parentEvent and
   * appointments, so first name, notes, stars, status and date carry over from the previous visit.
   */
  private ProfileReviewState state;
  private ProfileReviewView view;

  public ProfileReviewPresenter(ProfileReviewState state) {
    this.state = state;
  }

  @Override
  public void onLoadModule() {
    registerActionHandler(SuccessfulSaveEvent.EVENT_CREATED, this::afterSuccessfulSaveEvent);
    registerActionHandler(UrlTransferEvent.class, this::init);
  }

  private void afterSuccessfulSaveEvent() {
    new UpdateCSAction().post();
    FinanceActions.UPDATE_GRID_DATA.post();
    // The form is cleared before navigating back.
    clean();
    view.pageBack();
  }

  @Override
  public void setView(ProfileReviewView view) {
    this.view = view;
  }

  public void clean() {
    view.clean();
  }

  /**
   * A second overload for the concrete view type; it writes the same field as the interface
   * setter.
   */
  public void setView(ProfileReviewViewImpl view) {
    this.view = view;
  }

  private void init(UrlTransferEvent event) {
    Map<String, String> params = event.getUrl();

    boolean isFollowUp = params.get(PARENT_EVENT_ID) != null;
    // Integer.parseInt throws NumberFormatException when the value is not an int.
    state.setParentId(isFollowUp ? Integer.parseInt(params.get(PARENT_EVENT_ID)) : null);
    // Must follow setParentId, because getParentEvent looks the event up by state.getParentId().
    state.setParentEvent(isFollowUp ? getParentEvent() : null);

    // Cleared first, so a URL with no id, an empty list or a leading 0 leaves no appointment from
    // an earlier visit.
    state.setAppointments(null);
    if (params.get(PREFIX_ID) != null) {
      List<Integer> ids = Arrays
              .stream(UriParams.decodeIntArray(params.get(PREFIX_ID)))
              .boxed()
              .collect(Collectors.toList());

      // Only the first decoded id is used, and 0 means no appointment. Without a usable id,
      // state.appointments stays cleared.
      if (!ids.isEmpty() && ids.get(0) != 0) {
        List<AppointmentGetDto> appointments = new ArrayList<>();
        appointments.add(0, ToolsForAppointment.getAppointment(ids.get(0)));
        state.setAppointments(appointments);
      }
    }

    update();
  }

  private EventDto getParentEvent() {
    // Searches every event held by EventsState and takes the first match. The result is null when
    // none matches, so a follow-up can still have a null parentEvent.
    List<EventDto> parentEvent = EventsState.getInstance().getItemHolder().getFullEventsList(f -> f.getEventId() == state.getParentId());
    return parentEvent.isEmpty() ? null : parentEvent.get(0);
  }

  /**
   * Based on parentId, not parentEvent, so a follow-up whose parent was not found still counts and
   * posts CLEAR_EVENTS.
   */
  private boolean isFollowUp() {
    return state.getParentId() != null;
  }

  /**
   * Builds an {@link EventDto} of type {@link EventTypeEnum#REVIEW} from
   * the current view state and dispatches it through the model. Outside
   * the cases module there is no ticket (e.g. from the finance pane);
   * when neither a ticket's profile id nor an appointment is at hand, no
   * event is sent.
   */
  public void createEventDto() {
      EventDto eventDtoToSend = new EventDto();
    // A ticket exists only while the cases module is active.
    TicketDto ticket = SharedContext.getCurrentlyActiveModule() == ModuleType.CASES ?
        CasesState.getInstance().getSelectedCase().getTicket() : null;

    // An event is sent when there is a ticket with a non-zero profile id or there is an
    // appointment. For example, outside cases with no appointment nothing is sent; in cases with
    // profile id 0 but an appointment, it is sent.
    boolean isDisableEventCreate = (ticket == null || ticket.getProfileId() == 0) && state.getAppointment() == null;
    if (!isDisableEventCreate) {
      if (state.getParentId() != null) {
        eventDtoToSend.setParentEventId(state.getParentId());
      }

      // The profile id is set only for doctor tickets.
      if (ticket != null && CasesUtils.isDoctor(ticket)) {
        eventDtoToSend.setProfileId(ticket.getProfileId());
      }

      // 0 stands for no appointment, matching the 0 that init treats as none.
      eventDtoToSend.setAppointmentId(state.getAppointment() == null ? 0 : state.getAppointment().getAppointmentId());
      eventDtoToSend.setPublicNote(state.getNotes());
      eventDtoToSend.setInternalNote(state.getFirstName());
      // A status must be chosen first, since a null statusCombo throws NullPointerException here.
      eventDtoToSend.setStatusId(state.getStatusCombo().getId());
      // Without an appointment, the due time joins the chosen date with the device's current time
      // of day.
      eventDtoToSend.setDueTimestamp(state.getAppointment() == null ?
              LocalDateTime.of(state.getAppointmentDate(), XVL.device.getCurrentTime()) : state.getAppointment().getScheduledTimestamp());
      // Stars are stored doubled: 3.5 stars become 7.0, and update divides by 2.0 to get them
      // back.
      eventDtoToSend.setAmount(state.getStarsValue() * 2);
      eventDtoToSend.setType(EventTypeEnum.REVIEW);
      model.saveEventAndUpdateEventsGroup(eventDtoToSend, isFollowUp());
    }
  }

  public void update() {
    // In follow-up mode the button is disabled and fields are prefilled from the parent. The date
    // set here is replaced below when the parent has a due timestamp.
    if (state.getParentEvent() != null) {
      view.setButtonState(false);
      view.setAppointmentDate(state.getAppointment() == null ? state.getAppointmentDate()
              : state.getAppointment().getScheduledTimestamp().toLocalDate());
      view.setFirstNameField(state.getParentEvent().getInternalNote());
      view.setStars(state.getParentEvent().getAmount() / 2.0);
      view.setStatusCombo(TaskStatusEnum.get(state.getParentEvent().getStatusId()));

      view.setNotesMemo(state.getParentEvent().getPublicNote());
      if (state.getParentEvent().getDueTimestamp() != null) {
        view.setAppointmentDate(state.getParentEvent().getDueTimestamp().toLocalDate());
      }
    } else {
      // For a new review only the view is reset; the state's notes, stars and status are left
      // untouched here.
      view.setFirstNameField(state.getFirstName());
      view.setStatusCombo(null);
      view.setNotesMemo("");
      view.setStars(0);
      view.setButtonState(true);
    }

    // The date field is enabled and the first-name placeholder is used only when there is no
    // appointment; otherwise the NAME placeholder is shown.
    view.setAlphaAppointmentDate(state.getAppointment() == null);
    view.setFirstNamePlaceholder(state.getAppointment() == null ? Fields.FIRST_NAME : Fields.NAME);
    // Called with null when there is no appointment.
    view.repaintDoctorSection(state.getAppointment());
    view.viewUpdate();
  }

  public void firstNameEditChange(String value) {
    state.setFirstName(value);
  }

  public void appointmentDateChange(LocalDate value) {
    state.setAppointmentDate(value);
  }

  public void starsChange(double value) {
    state.setStarsValue(value);
  }

  public void notesChange(String value) {
    state.setNotes(value);
  }

  public void statusComboChange(TaskStatusEnum value) {
    state.setStatusCombo(value);
  }

  public void statusComboMultiChange(List<TaskStatusEnum> value) {
    state.setStatusCombos(value);
  }

}
