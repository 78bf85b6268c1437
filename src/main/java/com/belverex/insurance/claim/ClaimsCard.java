/*
 * Builds a tappable card that summarizes one claim appointment as a vertical stack of sections:
 * status, doctor, time, location, fee and a button row. The sections are inner classes that read
 * the card's shared appointment field, so update must store the appointment before asking any
 * section for its height. Each section fills its own content and returns its height, with 0
 * meaning hidden. The card stacks the sections and returns the total height for the list page to
 * use in its layout. The click handlers also read the appointment field, which only update sets.
 */
package com.belverex.insurance.claim;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.insurance.ExpenseParser;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Claims;
import com.belverex.language.Fields;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class ClaimsCard extends Button {
    /**
     * Package-visible spacing shared by every section for insets, divider margins and row offsets.
     */
    static final int PADDING = 10;
    private final Page page;
    private AppointmentGetDto appointment;
    private final Section[] sections;

    public ClaimsCard(Page page) {
        this.page = page;
        sections = new Section[]{new StatusSection(), new DoctorSection(), new TimeSection(),
                new LocationSection(), new FeeSection(), new ButtonsSection()};
        // The appointment id is read when the card is tapped, so a card reused for another
        // appointment opens that appointment's expenses.
        this.setOnClick(() -> ClaimDetails.hyperlinkToClaim(page, appointment.getAppointmentId(), SectionName.EXPENSES))
                .setBackground(XVL.Colors.WHITE)
                .setRadius(6);
    }

    /**
     * Sections are laid out in array order, each placed full width at the running top offset. For
     * example, status 44, a hidden doctor section 0, time 58, location 58, a hidden fee section 0
     * and buttons 46 give a total of 264.
     */
    public int update(AppointmentGetDto appointment) {
        this.appointment = appointment;
        int top = 0;
        for (Section section : sections) {
            int height = section.update();
            section.setFrame(0, 0, 0, top, 100, 0, 0, height)
                    .setAlpha(height == 0 ? 0 : 1);
            top += height;
        }
        return top;
    }

    /**
     * On construction, each section attaches itself to the enclosing card. When requested, it adds
     * a one-pixel line along its own bottom edge, inset PADDING from the left and right, which
     * separates it from the next section.
     */
    private abstract class Section extends Group {
        public Section(boolean isHaveTopLine) {
            this.setParent(ClaimsCard.this);
            if (isHaveTopLine)
                new View().setBackground(XVL.Colors.DARK_GRAY)
                        .setFrame(0, PADDING, 100, -1, 100, -PADDING, 100, 0)
                        .setParent(this);
        }

        /**
         * Fills the section from the current appointment and returns its height in pixels.
         * Returning 0 hides the section.
         */
        abstract int update();
    }

    /**
     * Colors the whole section by the appointment's status and uses a fixed height of 44.
     */
    private class StatusSection extends Section {
        private static final int HEADER_CURRENT_SIZE = 44;
        private final Label title;

        StatusSection() {
            super(false);
            // The title starts PADDING from the left and ends 40 short of the right edge, centered
            // vertically over the full section height.
            title = (Label) new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PADDING, 0, 0, 100, -40, 100, 0)
                    .setParent(this);
        }

        @Override
        int update() {
            Status status = appointment.getStatus();
            setBackground(status.getColor(appointment));
            // The status text function is applied twice, once for the dictionary entry and once
            // for its parameter.
            title.setText(status.getPatientListCurrent().apply(appointment).getDictionary(),
                    status.getPatientListCurrent().apply(appointment).getSingleParameter());
            return HEADER_CURRENT_SIZE;
        }
    }

    /**
     * Shows the doctor's photo, name and specialty in a 60-high row (40 picture plus PADDING above
     * and below). The name takes the upper half and the specialty the lower half, both to the
     * right of the picture.
     */
    private class DoctorSection extends Section {
        private static final int PICTURE_SIZE = 40;
        private final Image photo;
        private final Label name;
        private final Label specialty;

        DoctorSection() {
            super(true);
            photo = (Image) new Image().setMode(BaseImage.Mode.FILL)
                    .setRadius(5)
                    .setFrame(0, PADDING, 0, PADDING,
                            0, PICTURE_SIZE, 0, PICTURE_SIZE)
                    .setParent(this);
            name = (Label) new Label().setFont(AppointmentFonts.PSEUDONYM_BLACK_APPOINTMENT_CARD)
                    .setDirection(BaseStyle.Direction.LTR)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PICTURE_SIZE + PADDING * 2, 0, PADDING, 100, 0, 50, 0)
                    .setParent(this);
            specialty = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, PICTURE_SIZE + PADDING * 2, 50, 0, 100, 0, 100, -PADDING)
                    .setParent(this);
        }

        @Override
        int update() {
            // The row is hidden only when UserDetails.doctor(appointment) is true and there are
            // not multiple doctors.
            if (!UserDetails.doctor(appointment) || UserDetails.multipleDoctors()) {
                ToolsForDoctor.setPhotoDoctor(photo, appointment);
                name.setText(Doctors.getDoctorName(appointment.getProfileDetails()));
                specialty.setText(appointment.getSpeciality());
                return PICTURE_SIZE + PADDING * 2;
            }
            return 0;
        }
    }

    /**
     * The title comes from a status-dependent function, so it is set on every update rather than
     * once. The height comes from FieldSection.
     */
    private class TimeSection extends FieldSection {
        TimeSection() {
            super(true);
        }

        @Override
        int update() {
            title.setText(appointment.getStatus().getTitleDateAndTimeAppointment().apply(appointment).getDictionary(),
                    appointment.getStatus().getTitleDateAndTimeAppointment().apply(appointment).getSingleParameter());
            text.setText(ToolsForAppointment.dateAndTimeAppointment(appointment));
            return super.update();
        }
    }

    /**
     * The title never changes, so it is set once in the constructor. Only the country text is
     * refreshed.
     */
    private class LocationSection extends FieldSection {
        LocationSection() {
            super(true);
            title.setText(Fields.LOCATION);
        }

        @Override
        int update() {
            text.setText(appointment.getAppointmentCountry());
            return super.update();
        }
    }

    private class FeeSection extends FieldSection {
        FeeSection() {
            super(true);
        }

        @Override
        int update() {
            // A new parser is built on each update from the appointment's extras and the user's
            // currency.
            ExpenseParser parser = new ExpenseParser(appointment.getExtras(), User.getCurrency(), appointment);
            String expense = parser.getExpensesTotalForClaimsCard();
            // An empty total string hides the fee section by returning 0.
            if (!expense.isEmpty()) {
                title.setText(Claims.TOTAL_CLAIMS_TITLE);
                text.setText(expense);
                return super.update();
            }
            return 0;
        }
    }

    /**
     * Holds a single right-aligned button, 130 wide, in a fixed 46-high row.
     */
    private class ButtonsSection extends Section {
        Button more;
        ButtonsSection() {
            super(false);
        }

        @Override
        int update() {
            int height = 46;
            // The button is created on the first update because its click handler and identifier
            // need the appointment. Later updates keep the identifier built from the first
            // appointment's revision id.
            if (more == null)
                more = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.MORE_INFO)
                        .setOnClick(() -> ClaimDetails.hyperlinkToClaim(page, appointment.getAppointmentId(), SectionName.EXPENSES))
                        .setFrame(100, -140, 0, PADDING, 100, -PADDING, 100, -PADDING)
                        .setParent(this)
                        .setIdentifier("moreButton" + appointment.getAppointmentRevisionId());
            return height;
        }
    }

    /**
     * Lays out a title row and a wrapping text value below it. The height is the measured text
     * height plus 40: PADDING above the 20-high title row, then PADDING more before the text
     * starts at 3*PADDING, and PADDING below. A text 18 high gives 58.
     */
    private abstract class FieldSection extends Section {
        protected Label title, text, changed;
        protected boolean wasChanged;

        /**
         * The withIcon flag only decides whether the "changed" label exists. The divider is always
         * requested from Section.
         */
        FieldSection(boolean withIcon) {
            super(true);
            title = (Label) new Label().setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD)
                    .setParent(this);
            text = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD)
                    .setParent(this);
            if (withIcon) changed = (Label) new Label()
                    .setText(AppointmentInfo.CHANGED)
                    .setFont(AppointmentFonts.CHANGED_APPOINTMENT_DETAILS)
                    .setParent(this);
        }

        @Override
        int update() {
            // The title frame is sized to the title's measured width, so the "changed" label can
            // start PADDING*2 to the right of it.
            int widthTitle = title.calculateWidth();
            title.setFrame(0, PADDING, 0, PADDING, 0, widthTitle, 0, 20);
            if (changed != null)
                changed.setFrame(0, widthTitle + PADDING * 2, 0, PADDING, 100, 0, 0, 20)
                        .setAlpha(wasChanged ? 1 : 0);

            // The text is measured against the page width minus 4*PADDING and the scrollbar width.
            // For example, a 400-wide page with no scrollbar gives 360.
            int heightText = text.calculateHeight(page.getPageWidth() - 4 * PADDING - XVL.screen.getScrollWidth());
            text.setFrame(0, PADDING, 0, PADDING * 3, 100, -PADDING, 0, heightText);
            return heightText + PADDING * 4;
        }
    }
}
