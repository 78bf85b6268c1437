/*
 * Draws one appointment as a card made of stacked sections. update stores the appointment and its
 * status and sets an identifier and accessibility text from the appointment id. It then has
 * addSections lay each Section out below the previous one and return the card's total height. The
 * sections array is never assigned here, so a subclass must fill it before update is first called.
 * Each section's update reads the shared appointment and history fields and returns its height,
 * where 0 means the section is hidden.
 */
package com.belverex.appointments;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetailsUtils;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.FileType;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public abstract class AppointmentCard extends Button {

    protected final static int PADDING = 10;
    /**
     * Set on each update and read by every section's update.
     */
    protected AppointmentGetDto appointment;
    protected Status status;
    protected Page page;
    /**
     * In history mode the header is not a button and gains a date column, field sections drop
     * their top divider, and the patient section is hidden unless UserDetails.doctor is true.
     */
    protected boolean history;
    protected Section[] sections;

    public AppointmentCard(Page page, boolean history) {
        this.history = history;
        this.page = page;
    }

    public int update(AppointmentGetDto appointment) {
        this.appointment = appointment;
        setIdentifier("appointment-card-" + appointment.getAppointmentId());
        setAccessibility(XVL.formatter.format(AppointmentInfo.APPOINTMENT_CARD, appointment.getAppointmentId()));
        status = appointment.getStatus();

        // The returned height is the sum of the visible sections' heights.
        return addSections();
    }

    // Stacks the visible sections vertically and returns the total height
    private int addSections() {
        int offset = 0;
        // Every section is shown again first; a section hidden during this pass (by an earlier
        // section, or by an update returning 0) gets alpha 0 and adds no height to the stacking.
        for (Section section : sections) {
            section.setAlpha(1);
        }
        for (Section section : sections) {
            if (section.getAlpha() == 1) {
                int height = section.update();
                // Example: heights 52, 0 and 70 place the first and third sections at offsets 0
                // and 52 and return 122; the zero-height section is hidden.
                section.setFrame(0, 0, 0, offset, 100, 0, 0, height).setAlpha(height == 0 ? 0 : 1);
                offset += height;
            }
        }
        return offset;
    }

    protected abstract class StatusSection extends Section {

        /**
         * Minimum header height returned by getTitleHeight.
         */
        protected static final int HEADER_CURRENT_SIZE = 52;
        private final static int HEADER_DATE_WIDTH = 75;

        protected final static int TITLE_RIGHT_PADDING = 40;
        private int width;
        private Group openPage;
        protected Label title;
        protected Label asapLabel;
        protected Image icon;
        protected Label countdown;
        protected Label date;

        StatusSection() {
            super(false);
            // In history the header is a plain Group, so it does not act as a button; otherwise it
            // is a Button filling the section.
            openPage = (Group) (history ? new Group() : new Button()).setFrame(0, 0, 0, 0, 100, 0, 100, 0).setParent(this);
            // The title starts after the date column (75 + 5) in history and 10 from the edge
            // otherwise. It leaves 40 on the right, where the icon and countdown are placed.
            title = (Label) new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, history ? HEADER_DATE_WIDTH + 5 : 10, 0, 0, 100, -40, 100, 0).setParent(openPage);
            // The ASAP label starts hidden; getTitleHeight adds room for it only once a subclass
            // makes it visible.
            asapLabel = (Label) new Label().setFont(InsuranceFonts.RED_STANDARD_LIGHT).setFrame(65, 0, 100, -18, 100, 0, 100, 0).setAlpha(false).setParent(this);

            icon = (Image) new Image().setFrame(100, -40, 50, -16, 100, 0, 50, 16).setParent(openPage);
            countdown = (Label) new Label().setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFrame(100, -40, 50, -16, 100, 0, 50, 16).setParent(openPage);
            if (history) {
                // Only history cards get the date column and a thin white divider after it.
                date = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                        .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD).setFrame(0, 0, HEADER_DATE_WIDTH, 0).setParent(openPage);
                new View().setBackground(XVL.Colors.WHITE).setFrame(0, HEADER_DATE_WIDTH, 0, 0, 0, 1, 100, 0).setParent(openPage);
            }
            // Layout width used to measure the title, fixed at construction from the page
            // orientation.
            width = page.isPortrait() ? 300 : 600;
        }

        public Group getOpenPage() {
            return openPage;
        }

        protected int getTitleHeight() {
            // Example in portrait without history: 300 - 10 - 40 = 250 wide. A 30-high title with
            // the ASAP label shown gives 55; without the label it stays 30 and is raised to 52.
            int height = title.calculateHeight(width - (history ? HEADER_DATE_WIDTH + 5 : PADDING) - TITLE_RIGHT_PADDING) + (asapLabel.getAlpha() == 1 ? 25 : 0);
            return Math.max(height, HEADER_CURRENT_SIZE);
        }
    }

    protected class PatientSection extends FieldSection {

        private final Image companyLogo;

        PatientSection() {
            super(false);
            companyLogo = (Image) new Image()
                    .setMode(BaseImage.Mode.FIT)
                    .setParent(this);
            title.setText(AppointmentInfo.PATIENT_NAME);
            text.setDirection(BaseStyle.Direction.LTR);
        }

        @Override
        int update() {
            // In history the section returns 0 unless UserDetails.doctor holds, and addSections
            // then hides it.
            boolean doctor = UserDetails.doctor(appointment);
            if (history && !doctor) {
                return 0;
            }

            // The logo is hidden first so a card updated with another appointment does not keep an
            // old logo.
            companyLogo.setAlpha(0);
            if (ToolsForAppointment.isLocalPolicyAppointment(appointment) && doctor) {
                // The logo is placed at 227 in portrait or 527 otherwise. It appears only for
                // local-policy appointments where doctor is true and the company has logos.
                int x = page.isPortrait() ? 287 - 60 : 587 - 60;
                InsuranceCompanyDto company = InsuranceDetails.findCompany(appointment);
                if (company != null && company.getLogos() != null) {
                    companyLogo.setURL(URLs.fileURL(company.getLogos().get(FileType.LIGHT_BACKGROUND_LOGO)))
                            .setFrame(x, 5, 60, -5).setAlpha(1);
                }
            }

            text.setText(AppointmentInfo.TEMPLATE_USER_NAME, appointment.getPatient().getFirstName(), appointment.getPatient().getLastName());
            return super.update();
        }
    }

    protected abstract class FieldSection extends Section {

        protected Label title;
        protected Label text;
        protected Label changed;
        protected boolean wasChanged;

        FieldSection(boolean changed) {
            // The top divider is drawn only outside history.
            super(!history);
            title = (Label) new Label().setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD).setParent(this);
            text = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD).setParent(this);
            // The changed marker exists only for sections built with changed true; its visibility
            // follows wasChanged on each update.
            if (changed) {
                this.changed = (Label) new Label().setText(AppointmentInfo.CHANGED).setFont(AppointmentFonts.CHANGED_APPOINTMENT_DETAILS).setParent(this);
            }
        }

        @Override
        int update() {
            int width = title.calculateWidth();
            title.setFrame(0, 10, 0, 10, 0, width, 0, 20);
            if (this.changed != null) {
                // Placed 25 past the measured title width.
                this.changed.setFrame(0, width + 25, 0, 13, 100, 0, 0, 20).setAlpha(this.wasChanged ? 1 : 0);
            }
            // Text is measured at 580 wide on screens wider than 320, else at 270.
            int height = text.calculateHeight(XVL.screen.getScreenWidth() > 320 ? 580 : 270);
            text.setFrame(0, 10, 0, 30, 100, -10, 0, height);
            // Height is the text height plus its 30 top offset and 10 below, so text 20 high gives
            // 60.
            return height + 40;
        }
    }

    protected abstract class Section extends Group {

        public Section(boolean top) {
            // Each section adds itself to the enclosing card.
            this.setBackground(XVL.Colors.WHITE).setParent(AppointmentCard.this);
            if (top) {
                // Sections built with top true get a dark gray separator line.
                new View().setBackground(XVL.Colors.DARK_GRAY).setFrame(0, PADDING, 100, -1, 100, -PADDING, 100, 0).setParent(this);
            }
        }

        /**
         * Lays out the section and returns its height; 0 makes addSections hide it.
         */
        abstract int update();

    }

    protected abstract class TimeSection extends FieldSection {

        TimeSection() {
            super(true);
        }

        @Override
        int update() {
            // Requested local-policy appointments show no time section.
            if (ToolsForAppointment.isLocalPolicyAppointment(appointment) && appointment.getStatus() == Status.REQUESTED) {
                return 0;
            }
            title.setText(appointment.getStatus().getTitleDateAndTimeAppointment().apply(appointment).getDictionary(),
                    appointment.getStatus().getTitleDateAndTimeAppointment().apply(appointment).getSingleParameter());

            // Textual requests that are still requested, or that ended refused, expired or
            // cancelled, show the raw requested time instead of a formatted one.
            if (ToolsForAppointment.isTextualRequestAppointment(appointment) && (appointment.getStatus() == Status.REQUESTED
                    || appointment.getStatus() == Status.DOCTOR_REFUSED_REQUEST
                    || appointment.getStatus() == Status.REQUEST_EXPIRED
                    || appointment.getStatus() == Status.PATIENT_CANCELLED_REQUEST
                    || appointment.getStatus() == Status.CS_CANCELLED_REQUEST)) {
                text.setText(appointment.getRequestedTime());
            } else if (User.isCustomerSupport()) {
                text.setHTML(ToolsForAppointment.allDateAndTimesAppointment(appointment));
            } else {
                text.setHTML(ToolsForAppointment.formatTimestampWithTimezoneCode(getTimeText(), ToolsForAppointment.getTimeZoneByLocationType(appointment)));
            }
            // Set before super.update, which reads it to show or hide the changed marker.
            this.wasChanged = AppointmentDetailsUtils.isShowChangedForTimeField(appointment);
            return super.update();
        }

        /**
         * Supplies the timestamp text that regular users see, formatted with the appointment's
         * time zone code.
         */
        abstract String getTimeText();

    }
}
