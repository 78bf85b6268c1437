/*
 * Holds an appointment as a chat tag; the case id, the patient's Latin names, the scheduled time
 * and the ids are copied once in the constructor. Only the checked flag changes afterwards.
 * formatTag renders "# id: F. Last", using bold and italic markup when unchecked and plain text
 * when checked, while formatTagForCS always italicises the name part.
 */
package com.belverex.support.chatview.logic;

import com.belverex.api.AppointmentGetDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

public class TagModel {

    /**
     * Holds the appointment's case id; getTagExistPredicate compares it with a case id.
     */
    private final int tagId;
    private final String firstName;
    private final String lastName;
    private final LocalDateTime date;
    private final int appointmentId;
    private final int appointmentRevisionId;

    private boolean isChecked;

    public TagModel(AppointmentGetDto appointmentGetDto) {
        tagId = appointmentGetDto.getCaseId();
        firstName = InsuranceDetails.getFirstNamePatientLatin(appointmentGetDto.getPatient());
        lastName = InsuranceDetails.getLastNamePatientLatin(appointmentGetDto.getPatient());
        date = appointmentGetDto.getScheduledProfileTimestamp();
        appointmentId = appointmentGetDto.getAppointmentId();
        appointmentRevisionId = appointmentGetDto.getAppointmentRevisionId();
    }

    public int getTagId() {
        return tagId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String formatTag() {
        if (!isChecked) {
            return XVL.formatter.format("<b># " + appointmentId + ":</b> <i>" + formatFirstName() + formatLastName() + "</i>");
        }
        return XVL.formatter.format("# " + appointmentId + ": " + formatFirstName() + formatLastName());
    }

    public String formatTagForCS() {
        return XVL.formatter.format("# " + appointmentId + ": <i>" + formatFirstName() + formatLastName() + "</i>");
    }

    /**
     * Initial plus a period, e.g. "Anna" gives "A."; an empty name contributes nothing.
     */
    private String formatFirstName() {
        if (StringUtils.isEmpty(firstName)) return "";
        return firstName.charAt(0) + ".";
    }

    /**
     * The leading space separates the surname from the initial, so "Anna Smith" renders as "A.
     * Smith".
     */
    private String formatLastName() {
        if (StringUtils.isEmpty(lastName)) return "";
        return " " + lastName;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getAppointmentRevisionId() {
        return appointmentRevisionId;
    }
}
