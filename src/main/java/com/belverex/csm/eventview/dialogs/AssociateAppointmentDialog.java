/*
 * Shows a popup listing the appointments held by a bottom events panel, so the user can pick one
 * to associate or pick none. The constructor takes the panel's list and sorts it newest first. It
 * then adds a leading row that clears the choice, followed by one clickable row per appointment.
 * Every row's click passes the chosen appointment, or null, back to the panel through
 * setCurrentAssociateAppointment and then closes all popups. The title depends on whether the
 * panel reported a doctor's or a patient's list when the dialog was built.
 */
package com.belverex.csm.eventview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.csm.eventview.components.BottomPanelEvents;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;

public class AssociateAppointmentDialog extends PopupContent {
    /**
     * Fixed height in pixels of the scrolling area that holds the rows.
     */
    private static final int CONTENT_HEIGHT = 200;

    /**
     * Read once from the panel in the constructor; getTitleLabel uses it to choose between the
     * doctor and patient titles.
     */
    private final boolean isDoctorAppointmentList;

    public AssociateAppointmentDialog(BottomPanelEvents appointmentPanel) {

        this.isDoctorAppointmentList = appointmentPanel.isDoctorAppointmentList();
        // A null list is replaced by an empty one, so the dialog then shows only the clearing row.
        List<AppointmentGetDto> appointmentGetDto = appointmentPanel.getAppointmentList() == null
                ? Collections.emptyList() : appointmentPanel.getAppointmentList();

        // Sorts the returned list in place, latest scheduled time first, with equal times ordered
        // by higher appointment id first. For two entries at the same time with ids 7 and 3, the
        // comparator returns 3 - 7 = -4, so id 7 comes first.
        appointmentGetDto.sort((appointmentGetDto1, appointmentGetDto2) -> {
                    if (appointmentGetDto2.getScheduledLocalTimestamp().compareTo(appointmentGetDto1.getScheduledLocalTimestamp()) == 0) {
                        return appointmentGetDto2.getAppointmentId() - appointmentGetDto1.getAppointmentId();
                    }
                    return appointmentGetDto2.getScheduledLocalTimestamp().compareTo(appointmentGetDto1.getScheduledLocalTimestamp());
                });

        ScrollPanel scrollPanel = Elements.createStyledScrollPanel(XVL.Colors.AD_BLUE, 1);
        scrollPanel.setPadding(Indent.symmetric(5, 10));
        // setOnClick on an AppointmentButton returns its inner button, so the element added here
        // is that inner button carrying the label and the click handler. This row passes null,
        // which clears the panel's associated appointment.
        scrollPanel.addElement(new AppointmentButton().setNameButton(ProfilePrefix.NONE)
                .setOnClick(() -> setSelectedAppointment(appointmentPanel, null)));

        for (AppointmentGetDto appointmentGet : appointmentGetDto) {
            scrollPanel.addElement(new AppointmentButton().setNameButton(associateAppointmentInfo(appointmentGet))
                    .setOnClick(() -> setSelectedAppointment(appointmentPanel, appointmentGet)));
        }

        addChild(scrollPanel, LayoutSizedBox.fillWidthWithHeight(CONTENT_HEIGHT, Unit.PX)
                .setMargin(Indent.fromLTRB(20, 0, 20, 50)));
    }

    @Override
    public Label getTitleLabel() {
        Ticketing title = this.isDoctorAppointmentList ? Ticketing.DOCTORS_APPOINTMENTS : Ticketing.PATIENT_APPOINTMENTS;
        return super.getTitleLabel().setText(title);
    }

    private void setSelectedAppointment(BottomPanelEvents appointmentPanel,
                                        AppointmentGetDto appointmentGet) {
        appointmentPanel.setCurrentAssociateAppointment(appointmentGet);
        Popup.dismissAll(false);
    }

    private String associateAppointmentInfo(AppointmentGetDto appointmentGetDto) {
        // Fills the info template with the id, the patient's full name, the doctor's pseudonym and
        // the scheduled time. A profile id missing from the doctors map gives an empty pseudonym
        // instead of a null dereference.
        return XVL.formatter.format(Ticketing.ASSOCIATE_APPOINTMENT_INFO,
                appointmentGetDto.getAppointmentId(),
                InsuranceDetails.getFullPatientsName(appointmentGetDto.getPatient()),
                Doctors.mapDoctors.get(appointmentGetDto.getProfileId()) == null ? ""
                        : Doctors.mapDoctors.get(appointmentGetDto.getProfileId()).getPseudonym(),
                appointmentGetDto.getScheduledLocalTimestamp());
    }

    /**
     * Draws its content on a separate green inner button that holds a left-aligned label; callers
     * set the name first and then call setOnClick, which hands out that inner button.
     */
    static class AppointmentButton extends Button {
        private final Button button;
        private final Label nameButtonLabel;

        private AppointmentButton() {
            button = (Button) new Button().setBackground(XVL.Colors.AD_GREEN);
            nameButtonLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.TITLE_EXTRA_CHARGES)
                    .setFrame(10, 5, 0, 20)
                    .setParent(button);
        }

        private AppointmentButton setNameButton(String nameAppointment) {
            this.nameButtonLabel.setText(nameAppointment);
            return this;
        }

        private AppointmentButton setNameButton(Language.Dictionary currentAssociateAppointment) {
            this.nameButtonLabel.setText(currentAssociateAppointment);
            return this;
        }

        @Override
        public Button setOnClick(Runnable runnable) {
            // Returns the inner button, not this, so anything chained after this call acts on the
            // inner button.
            return button.setOnClick(runnable);
        }
    }
}
