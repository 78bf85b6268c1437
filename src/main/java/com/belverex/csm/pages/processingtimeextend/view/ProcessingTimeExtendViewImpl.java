/*
 * Builds the extend-processing-time screen inside the given controller page and forwards each user
 * edit to the presenter. The constructor runs in a fixed order: it sets up the top bar and page
 * layout, adds the status and doctor sections to the panel, creates the input fields, wires their
 * change handlers, then appends the inputs and attaches the panel below the navigation bar. The
 * presenter drives the screen back through the View methods, which write values into fields,
 * repaint the two sections, or validate and clear the single shared FieldsPanel.
 */
package com.belverex.csm.pages.processingtimeextend.view;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.edit.TimeEditField;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.csm.pages.commonsection.AppointmentStatusInternalSection;
import com.belverex.csm.pages.processingtimeextend.ProcessingTimeExtendController;
import com.belverex.csm.pages.processingtimeextend.ProcessingTimeExtendPresenter;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.XVL;

/**
 * Concrete View for the Extend Processing Time tab. Uses a
 * {@link FieldsPanel} with {@code .setMandatory()} on the minutes
 * IntegerEditField, ticketing TimeEditField, and DateEditField.
 */
public class ProcessingTimeExtendViewImpl implements ProcessingTimeExtendView {

    /**
     * One panel holds every section and field, so validation, clearing and repainting all act on
     * this object.
     */
    private final FieldsPanel panel;

    private AppointmentStatusInternalSection statusSection;
    private AppointmentDoctorSection doctorSection;
    private IntegerEditField minutesToEdit;
    private TimeEditField dueTimeClock;
    private DateEditField dueDate;
    private ButtonField actionButton;
    private TextField messageField;
    /**
     * Receives every change and click callback wired in onChangeFieldsAction.
     */
    private final ProcessingTimeExtendPresenter presenter;

    public ProcessingTimeExtendViewImpl(ProcessingTimeExtendController controller,
                                        ProcessingTimeExtendPresenter presenter) {
        this.presenter = presenter;
        this.panel = new FieldsPanel();
        // Called before any section or field exists.
        presenter.setShouldUpdate(true);

        createProcessingTimeExtendTopBar(controller);
        // The sections are added to the panel before addFieldsToPanel runs, so they are laid out
        // above the input fields.
        createDoctorAndStatusSection(controller);
        // Must run before onChangeFieldsAction and addFieldsToPanel, which dereference these
        // fields and would throw NullPointerException while they are still null.
        initFields();
        onChangeFieldsAction();
        addFieldsToPanel(controller);
    }

    private void createProcessingTimeExtendTopBar(ProcessingTimeExtendController controller) {
        TopNavigationBar.create(controller, Ticketing.EXTEND_PROCESSING, false)
                .menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        // The top bar gets its own green background, while the page itself is laid out as a column
        // on the fields background.
        controller.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        controller.setBackground(XVL.Colors.FIELDS_BACKGROUND);
    }

    private void createDoctorAndStatusSection(ProcessingTimeExtendController controller) {
        doctorSection = new AppointmentDoctorSection(controller);
        statusSection = new AppointmentStatusInternalSection();

        // Status is added first, so it sits above the doctor section, with fixed heights of 60 and
        // 100.
        panel.addField(statusSection.getSection())
                .setHeight(60);
        panel.addField(doctorSection.getSection())
                .setHeight(100);
    }

    private void initFields() {
        minutesToEdit = new IntegerEditField();
        // Limits the time to the whole day at minute resolution, from 00:00 to 23:59.
        dueTimeClock = new TimeEditField().setRange(LocalTime.of(0,0), LocalTime.of(23,59));
        dueDate = new DateEditField();
        messageField = new TextField();
        actionButton = new ButtonField(Ticketing.EXTEND_TIME, ButtonField.ButtonStyle.BLUE);
    }

    private void onChangeFieldsAction() {
        // Each handler passes the field's current value, so the presenter gets the new value on
        // every edit and never reads the field itself.
        minutesToEdit.setOnChange(() -> presenter.setOnChangeMinutesToEdit(minutesToEdit.getInt()));
        dueTimeClock.setOnChange(() -> presenter.setOnChangeDueTimeClock(dueTimeClock.getValue()));
        dueDate.setOnChange(() -> presenter.setOnChangeDueDate(dueDate.getValue()));
        actionButton.setOnClick(() -> presenter.setOnChangeActionButton());
    }

    private void addFieldsToPanel(ProcessingTimeExtendController controller) {
        // A static label placed directly above messageField, whose text the presenter sets through
        // updateTextFieldMessage.
        final TextField infoField = new TextField(AppointmentInfoV1.MESSAGE_THAT_WILL_BE_SENT_TO_USER);
        infoField.setFont(AppointmentFonts.ABOUT_BODY);

        // Only these three inputs are marked mandatory; the label, message and button rows are
        // not.
        panel.addField(Fields.TIME_LEFT_TO_RESPOND, minutesToEdit)
            .setMandatory();
        panel.addField(Fields.TICKETING_TIME, dueTimeClock)
            .setMandatory();
        panel.addField(Fields.EXPIRATION_DATE, dueDate)
            .setMandatory();
        panel.addField(infoField);
        panel.addField(messageField);
        panel.addSeparationLine();
        panel.addField(actionButton);

        // The leading margin equals the navigation bar's height, so the panel starts just below
        // the bar created in the constructor.
        panel.setParent(controller, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void updateTextFieldMessage(Language.Dictionary dictionary, Integer minute) {
        // The message body comes from User.formatExtendProcessingMessage applied to the minute
        // count, shown under the given dictionary entry.
        messageField.setText(dictionary, User.formatExtendProcessingMessage(minute));
    }

    @Override
    public void updateTextFieldAlpha(boolean enabled) {
        messageField.setAlpha(enabled);
    }

    @Override
    public void updatePanel() {
        panel.update();
    }

    @Override
    public void clean() {
        // Same effect as clearFields; both only call panel.clearFields.
        panel.clearFields();
    }

    @Override
    public void setDueDate(LocalDate currentDate) {
        dueDate.setValue(currentDate);
    }

    @Override
    public void setDueTimeClock(LocalTime currentTime) {
        dueTimeClock.setValue(currentTime);
    }

    @Override
    public void setMinutesToEdit(Integer minutesToEdit) {
        this.minutesToEdit.setInt(minutesToEdit);
    }

    @Override
    public boolean showErrorIfPanelNotValidate() {
        if (!panel.validate()) {
            // Focus moves to the invalid field only after showError completes, but the method
            // returns false right away without waiting for that.
            panel.showError()
                .then(panel::focusOnInvalid);
            return false;
        }
        return true;
    }

    @Override
    public void clearFields() {
        panel.clearFields();
    }

    @Override
    public void updateStatusSection(AppointmentStatusSectionDto appointmentStatusSectionDto) {
        // The DTO must be non-null; its four values go in order: status text, countdown text,
        // image, colour.
        statusSection.update(
            appointmentStatusSectionDto.getAppointmentStatusText(),
            appointmentStatusSectionDto.getCountdownText(),
            appointmentStatusSectionDto.getStatusImage(),
            appointmentStatusSectionDto.getAppointmentStatusColor());
    }

    @Override
    public void updateDoctorSection(AppointmentGetDto appointmentGetDto) {
        doctorSection.repaintDoctorSection(appointmentGetDto);
    }
}
