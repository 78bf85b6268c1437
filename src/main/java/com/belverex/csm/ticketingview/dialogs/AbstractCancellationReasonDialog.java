/*
 * Builds a popup for choosing why an appointment is cancelled, and on confirm turns the choice
 * into an APPOINTMENT_UPDATE event sent through the appointment button. Subclasses supply the
 * title, confirm text and reason list, may add a warning through initializeWarning, and call
 * showPopup. The constructor adds content in a fixed order: warning, one radio per reason, a
 * hidden date group right after DOCTOR_ON_VACATION, a trailing OTHER radio, then a hidden comment
 * group. Clicking a radio toggles those groups and rebuilds the popup. validateReasons guards the
 * confirm button.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.details.AppointmentDetails;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CancellationReasons;
import com.belverex.language.Fields;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;

public abstract class AbstractCancellationReasonDialog extends Group {
    /**
     * Top margin applied to every child added to the layout.
     */
    protected static final Indent LAYOUT_INDENT = Indent.fromLTRB(0, 7, 0, 0);
    protected final AppointmentGetDto appointment;
    protected final LinearLayout layout;
    private final CustomizablePopup popup;
    private final AppointmentDetails.AppointmentButton appointmentButton;
    /**
     * Null until a radio is clicked; onCancelAction then sends an event carrying only its type.
     */
    private CancellationReasons selectedCancellationReason;
    /**
     * Width of the popup's SMALL content area; child boxes use contentWidth - 45 and radio labels
     * wrap at contentWidth - 65.
     */
    protected final int contentWidth;
    /**
     * Scratch box: createRadio, initializeUntilDateGroup and initializeComments each overwrite it
     * just before their element is added. At addChild(createRadio(r), layoutSizedBox...) Java
     * evaluates arguments left to right, so the box read is the one createRadio just set.
     */
    private LayoutSizedBox layoutSizedBox;
    private Group doctorOnVacationDateGroup;
    private Date doctorOnVacationUntilDate;
    private Group commentGroup;
    private Memo commentsEdit;

    protected AbstractCancellationReasonDialog(AppointmentGetDto appointment,
                                               AppointmentDetails.AppointmentButton appointmentButton) {
        this.appointment = appointment;
        this.appointmentButton = appointmentButton;
        this.layout = new LinearLayout(LinearLayout.Direction.COLUMN);
        layout.setParent(this);
        layout.setBackground(XVL.Colors.WHITE);

        popup = CustomizablePopup.create()
                .setSize(CustomizablePopup.Sizes.SMALL)
                .setButtonsDirection(LinearLayout.Direction.COLUMN);

        // Must be computed before the initialize calls, which size their children from it.
        contentWidth = popup.calculateContentWidth();

        // These run inside the base constructor, so subclass overrides and the abstract getters
        // below execute before subclass fields are assigned.
        initializeWarning();
        initializeReasons();
        initializeComments();
        // The content height is supplied as layout::getHeight, so it is re-read whenever the popup
        // is rebuilt after a radio click.
        popup.addCloseButton(true)
                .setTitle(getTitleText())
                .addContent(layout, layout::getHeight)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Wizard.BACK_LABEL,
                        CustomizablePopup.ButtonStylesEnum.SECONDARY, null))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(getCancelButtonText(),
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, this::onCancelAction, this::validateReasons)
                        .setIdentifier("decline-cancel-appointment"), true);
    }

    protected void initializeWarning() {
    }

    private void initializeReasons() {
        // The date group is inserted directly after the DOCTOR_ON_VACATION radio; if the list
        // lacks that reason the group is never created and stays null.
        for (CancellationReasons reason : getCancellationReasons()) {
            layout.addChild(createRadio(reason), layoutSizedBox.setMargin(LAYOUT_INDENT));
            if (reason == CancellationReasons.DOCTOR_ON_VACATION) {
                initializeUntilDateGroup();
            }
        }
        // OTHER is appended last regardless of what getCancellationReasons returns.
        layout.addChild(createRadio(CancellationReasons.OTHER), layoutSizedBox.setMargin(LAYOUT_INDENT));
    }

    private void initializeUntilDateGroup() {
        doctorOnVacationDateGroup = (Group) new Group().setAlpha(false);

        LinearLayout layout = new LinearLayout(LinearLayout.Direction.ROW);
        Label label = (Label) new Label()
                .setText(XVL.formatter.format("{0}*", Fields.FROM_DATE))
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT);
        // The label's measured width positions the rest: the date field gets width + 10, the
        // underline starts at width + 35, the warning at width + 105. For width 60 that is 70, 95
        // and 165.
        int width = label.calculateWidth();
        layout.addChild(label, LayoutSizedBox.fillHeightWithWidth(width + 10, Unit.PX));
        // Focusing the date clears the LIGHT_RED background that a failed validateReasons left.
        layout.addChild(doctorOnVacationUntilDate = (Date) new Date()
                        .setOnFocus(() -> doctorOnVacationUntilDate.setBackground(XVL.Colors.WHITE))
                        .setFont(AppointmentFonts.UNTIL_DATE_EDIT),
                LayoutSizedBox.fillHeightWithWidth(95, Unit.PX));

        layout.setFrame(0, 25, 0, 0, 100, -50, 33, 0)
                .setParent(doctorOnVacationDateGroup);
        new View()
                .setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(0, width + 35, 33, 0, 0, 95, 0, 1)
                .setParent(doctorOnVacationDateGroup);

        new Label()
                .setText(AppointmentInfoV1.DOCTOR_DECLINE_REQUEST_UNTIL_DATE_WARNING)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT)
                .setFrame(0, 25, 33, 5, 0, width + 105, 100, 0)
                .setParent(doctorOnVacationDateGroup);

        // A fixed 55-high box for the date group, replacing the radio's box.
        layoutSizedBox = LayoutSizedBox.fixed(55, contentWidth - 45);
        this.layout.addChild(doctorOnVacationDateGroup, layoutSizedBox.setMargin(LAYOUT_INDENT));
    }

    private void initializeComments() {
        // Alpha starts off; configureElementsVisibilityByReason turns it on only for OTHER.
        this.commentGroup = (Group) new Group().setAlpha(false);
        this.commentsEdit = (Memo) new Memo()
                .setPlaceholder(Fields.COMMENTS)
                .setFont(AppointmentFonts.GROUP_EXTRA)
                .setFrame(0, 25, 0, 5, 100, -22, 0, 20)
                .setParent(commentGroup);

        new View()
                .setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(0, 25, 0, 25, 100, -20, 0, 1)
                .setParent(commentGroup);
        layoutSizedBox = LayoutSizedBox.fixed(30, contentWidth - 45);
        layout.addChild(commentGroup, layoutSizedBox.setMargin(LAYOUT_INDENT));
    }

    /**
     * Only DOCTOR_ON_VACATION needs checking. It passes when a date is set and strictly after
     * getCurrentDate(-1); otherwise the field is painted LIGHT_RED and false is returned.
     */
    private boolean validateReasons() {
        if (this.selectedCancellationReason != CancellationReasons.DOCTOR_ON_VACATION) {
            return true;
        }
        boolean valid = this.doctorOnVacationUntilDate.getValue() != null
                && this.doctorOnVacationUntilDate.getValue().isAfter(XVL.device.getCurrentDate(-1));
        this.doctorOnVacationUntilDate.setBackground(valid ? XVL.Colors.WHITE : XVL.Colors.LIGHT_RED);
        return valid;
    }

    private void onCancelAction() {
        AppointmentPostDto appointmentPost = new AppointmentPostDto();
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.APPOINTMENT_UPDATE);
        // Status id comes from the reason; the comment text is sent only for OTHER, and a due
        // timestamp only for DOCTOR_ON_VACATION.
        if (selectedCancellationReason != null) {
            eventDto.setStatusId(selectedCancellationReason.getId());
            if (this.selectedCancellationReason == CancellationReasons.OTHER) {
                eventDto.setInternalNote(commentsEdit.getValue());

            }
            if (this.selectedCancellationReason == CancellationReasons.DOCTOR_ON_VACATION) {
                // Combines the chosen date with the current time of day.
                eventDto.setDueTimestamp(LocalDateTime.of(doctorOnVacationUntilDate.getValue(), XVL.device.getCurrentTime()));
            }
        }
        appointmentPost.setEvent(eventDto);
        // The button receives itself as the first argument along with the built post.
        appointmentButton.cancelAppointment(appointmentButton, appointmentPost);
    }

    private Radio createRadio(CancellationReasons reason) {
        // All radios share one exclusivity group, so only one reason can be selected at a time.
        Radio radio = new Radio().setGroup(RadioExclusivity.DOCTOR_CANCELLING_REASON);
        Label label = (Label) new Label()
                .setText(reason)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.GROUP_EXTRA)
                .setFrame(25, 0, 0, 0)
                .setParent(radio);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                .setFrame(0, 0, 12, 0)
                .setParent(radio);
        // Height is the label's wrapped height plus 5. With contentWidth 400, a label wrapping to
        // 32 at width 335 gives a 37 by 355 box.
        layoutSizedBox = LayoutSizedBox.fixed(label.calculateHeight(contentWidth - 65) + 5, contentWidth - 45);
        // Visibility changes first, then the selection is recorded, then layout and popup are
        // rebuilt so the new group heights take effect.
        radio.setOnClick(() -> {
            configureElementsVisibilityByReason(reason);
            this.selectedCancellationReason = reason;
            layout.forceLayout();
            popup.build();
        });
        return radio;
    }

    /**
     * commentGroup always exists; the date fields need null checks because they exist only when
     * the list includes DOCTOR_ON_VACATION. Selecting a reason again clears its comment text or
     * date.
     */
    private void configureElementsVisibilityByReason(CancellationReasons reason) {
        boolean isOther = reason == CancellationReasons.OTHER;
        commentGroup.setAlpha(isOther);
        if (isOther) {
            commentsEdit.setValue(null);
        }
        boolean isDoctorOnVacation = reason == CancellationReasons.DOCTOR_ON_VACATION;
        if (doctorOnVacationDateGroup != null) {
            doctorOnVacationDateGroup.setAlpha(isDoctorOnVacation);
        }
        if (isDoctorOnVacation && doctorOnVacationUntilDate != null) {
            doctorOnVacationUntilDate.setValue(null);
        }
    }

    /**
     * Subclasses call this after construction; the constructor does not show the popup.
     */
    protected void showPopup() {
        popup.show();
    }

    /**
     * All three getters are called from the base constructor, so implementations must not rely on
     * subclass instance fields.
     */
    protected abstract Language.Dictionary getCancelButtonText();
    protected abstract Language.Dictionary getTitleText();
    protected abstract List<CancellationReasons> getCancellationReasons();
}
