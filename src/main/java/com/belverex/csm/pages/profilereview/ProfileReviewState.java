/*
 * Holds the profile review form's data in one lazily created instance shared by every page visit.
 * ProfileReviewPresenter writes it from the URL and from view edits, then reads it back to build
 * the event. The setters store the given references directly.
 */
package com.belverex.csm.pages.profilereview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.LocalDate;

import java.util.List;

public class ProfileReviewState {

  /**
   * Created on the first getInstance call and kept afterwards; nothing here resets it.
   */
  private static ProfileReviewState instance;

  private List<TaskStatusEnum> statusCombos;
  /**
   * Only the first element is ever read, through getAppointment.
   */
  private List<AppointmentGetDto> appointments;

  private TaskStatusEnum statusCombo;
  private EventDto parentEvent;
  private Integer parentId;
  private LocalDate appointmentDate;
  private String firstName;
  /**
   * Stored in stars; the presenter doubles it into the event amount.
   */
  private double starsValue;
  private String notes;

  public List<TaskStatusEnum> getStatusCombos() {
    return statusCombos;
  }

  public void setStatusCombos(List<TaskStatusEnum> statusCombos) {
    this.statusCombos = statusCombos;
  }

  public LocalDate getAppointmentDate() {
    return appointmentDate;
  }

  public void setAppointmentDate(LocalDate appointmentDate) {
    this.appointmentDate = appointmentDate;
  }

  public Integer getParentId() {
    return parentId;
  }

  public void setParentId(Integer parentId) {
    this.parentId = parentId;
  }

  public List<AppointmentGetDto> getAppointments() {
    return appointments;
  }

  public void setAppointments(List<AppointmentGetDto> appointments) {
    this.appointments = appointments;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public TaskStatusEnum getStatusCombo() {
    return statusCombo;
  }

  public void setStatusCombo(TaskStatusEnum statusCombo) {
    this.statusCombo = statusCombo;
  }

  public double getStarsValue() {
    return starsValue;
  }

  public void setStarsValue(double starsValue) {
    this.starsValue = starsValue;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public static ProfileReviewState getInstance() {
    if (instance == null) {
      instance = new ProfileReviewState();
    }
    return instance;
  }

  /**
   * Returns the first appointment, or null when CollectionUtils.isNotEmpty rejects the list, as
   * after init sets it to null.
   */
  public AppointmentGetDto getAppointment() {
    if (CollectionUtils.isNotEmpty(appointments)) {
      return appointments.get(0);
    }
    return null;
  }

  public EventDto getParentEvent() {
    return this.parentEvent;
  }

  public void setParentEvent(EventDto parentEvent) {
    this.parentEvent = parentEvent;
  }
}
