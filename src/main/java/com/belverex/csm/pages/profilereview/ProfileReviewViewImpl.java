/*
 * Builds the doctor-rating form: a doctor summary, a first name, a due date, stars, a status
 * combo, notes and a create-record button. Each field's change handler forwards the new value to
 * ProfileReviewPresenter. The public setters also fill a widget and then report the same value to
 * the presenter themselves, so the presenter's copy matches values set from code. The button
 * validates the whole panel. Only when validation passes does it ask the presenter to build the
 * event.
 */
package com.belverex.csm.pages.profilereview;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.StarsEditField;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;

public class ProfileReviewViewImpl implements ProfileReviewView {

    private static final int NOTES_HEIGHT_PX = 350;
    /**
     * These are passed to the status combo together with JOB_STATUS_LIST. Both lists hold three
     * entries, in the same order.
     */
    private static final List<Language.Dictionary> TICKETING_TEXT_LIST =  Arrays.asList(
            Ticketing.ADD_BUTTON_CREATE_SUBMITTED,
            AppointmentInfo.APPROVE,
            Ticketing.ADD_BUTTON_CREATE_REVIEW_REJECTED
        );

    private static final List<TaskStatusEnum> JOB_STATUS_LIST = Arrays.asList(
            TaskStatusEnum.OPEN, TaskStatusEnum.COMPLETED, TaskStatusEnum.CANCELLED);

    private Page page;
    private ProfileReviewPresenter presenter;
    private final FieldsPanel fields;
    private final EditField firstNameEdit;
    private final StarsEditField starsEdit;
    private final DateEditField appointmentDateEdit;
    private final MemoField notesMemo;
    private final GenericComboField<Language.Dictionary, TaskStatusEnum> statusCombo;
    private final AppointmentDoctorSection doctorSection;
    private final ButtonField createRecordButton;

    /**
     * The navigation bar is created first because the fields panel takes its height as a
     * before-margin, which places the panel below the bar. The page is then laid out as a column.
     */
    public ProfileReviewViewImpl(Page page, ProfileReviewPresenter presenter) {
        this.page = page;
        this.presenter = presenter;

        TopNavigationBar.create(page, AppointmentInfo.RATE_DOCTOR,false).menu();
        fields = new FieldsPanel();
        fields.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        page.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        page.setBackground(XVL.Colors.FIELDS_BACKGROUND);

        firstNameEdit = new EditField();
        starsEdit = new StarsEditField(false);
        appointmentDateEdit = new DateEditField();
        notesMemo = new MemoField();
        statusCombo = new GenericComboField<>(TICKETING_TEXT_LIST, JOB_STATUS_LIST);
        doctorSection = new AppointmentDoctorSection(page);
        // The doctor section is added first with a fixed height of 100, so it sits above all
        // editable fields.
        fields.addField(doctorSection.getSection()).setHeight(100);

        fields.addField(Fields.FIRST_NAME, firstNameEdit).setMandatory()
            .setOnChange(() -> presenter.firstNameEditChange(firstNameEdit.getValue()));

        fields.addField(Fields.FIELD_DUE_DATE, appointmentDateEdit).setMandatory()
            .setOnChange(() -> presenter.appointmentDateChange(appointmentDateEdit.getValue()));

        // Each user change of the stars enables the create button, since setButtonState takes a
        // "disabled" flag and false means enabled. The presenter then gets the new value.
        starsEdit.setOnChange(() -> {
            setButtonState(false);
            presenter.starsChange(starsEdit.getValue());
        });

        fields.addField(starsEdit);

        // A status change reports the single value and then the full selection, in that order.
        fields.addField(Fields.FIELD_STATUS, statusCombo).setMandatory().setOnChange(() -> {
            presenter.statusComboChange(statusCombo.getValue());
            presenter.statusComboMultiChange(statusCombo.getValues());
        });

        fields.addField(Fields.NOTES, notesMemo).setHeight(NOTES_HEIGHT_PX)
            .setOnChange(() -> presenter.notesChange(notesMemo.getValue()));

        createRecordButton = (ButtonField) new ButtonField(Ticketing.CREATE_RECORD, ButtonField.ButtonStyle.BLUE)
            .setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        createRecordButton.setOnClick(this::validateEvent);
        fields.addField(createRecordButton);
    }

    /**
     * If every field passes validation, the presenter creates the event and nothing else runs.
     * Otherwise the panel shows its error, and focus moves to the invalid field only after that
     * display finishes.
     */
    private void validateEvent() {
        if (fields.validate()) {
            presenter.createEventDto();
            return;
        }
        fields.showError().then(fields::focusOnInvalid);
    }

    @Override
    public void clean() {
        fields.resetFields();
    }

    @Override
    public void pageBack() {
        page.back();

    }

    @Override
    public void viewUpdate() {
        fields.update();
    }

    @Override
    public void setButtonState(boolean disabled) {
        createRecordButton.setDisabled(disabled);
    }

    @Override
    public void repaintDoctorSection(AppointmentGetDto dto) {
        doctorSection.repaintDoctorSection(dto);
    }

    /**
     * This reports the value to the presenter directly. Unlike the user path wired in the
     * constructor, it leaves the create button's state unchanged.
     */
    @Override
    public void setStars(double stars) {
        starsEdit.setValue(stars);
        presenter.starsChange(stars);

    }

    /**
     * Only the single-value presenter callback is called here, not statusComboMultiChange.
     */
    @Override
    public void setStatusCombo(TaskStatusEnum status) {
        statusCombo.setValue(status);
        presenter.statusComboChange(status);

    }

    @Override
    public void setFirstNameField(String firstName) {
        firstNameEdit.setValue(firstName);
        presenter.firstNameEditChange(firstName);
    }

    @Override
    public void setNotesMemo(String notes) {
        notesMemo.setValue(notes);
        presenter.notesChange(notes);
    }

    @Override
    public void setAppointmentDate(LocalDate date) {
        appointmentDateEdit.setValue(date);
        presenter.appointmentDateChange(date);
    }

    @Override
    public void setAlphaAppointmentDate(boolean isAlphaAppointmentDate) {
        appointmentDateEdit.setAlpha(isAlphaAppointmentDate);
    }

    /**
     * The parameter named fields shadows the panel field. Here it is the placeholder text given to
     * the first-name edit.
     */
    @Override
    public void setFirstNamePlaceholder(Fields fields){
        firstNameEdit.setPlaceholder(fields);
    }

}
