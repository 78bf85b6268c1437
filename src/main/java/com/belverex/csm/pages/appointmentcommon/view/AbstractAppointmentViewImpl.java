/*
 * Base view for appointment action pages. It lays the page out as a column: a top navigation bar,
 * then a fields panel holding a status section and a doctor section. Presenter results come in
 * through the AppointmentActionView methods, which pass the data on to those sections. A click on
 * the action button validates the fields before control passes to the presenter.
 */
package com.belverex.csm.pages.appointmentcommon.view;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.csm.pages.appointmentcommon.presenter.AbstractActionPresenter;
import com.belverex.csm.pages.commonsection.AppointmentDoctorSection;
import com.belverex.csm.pages.commonsection.AppointmentStatusInternalSection;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public abstract class AbstractAppointmentViewImpl implements AppointmentActionView {

    protected TopNavigationBar topNavigationBar;
    protected final FieldsPanel fields = new FieldsPanel();
    /**
     * Notes text box; setPatientNotes writes text from the presenter into it, such as a translated
     * preset.
     */
    protected final MemoField patientNotes = new MemoField();
    protected final AppointmentStatusInternalSection statusSection = new AppointmentStatusInternalSection();
    protected final AppointmentDoctorSection doctorSection;
    protected AbstractActionPresenter presenter;

    protected AbstractAppointmentViewImpl(Page page, AbstractActionPresenter presenter, Language.Dictionary dictionary) {
        doctorSection = new AppointmentDoctorSection(page);
        this.presenter = presenter;
        page.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        page.setBackground(XVL.Colors.FIELDS_BACKGROUND);

        topNavigationBar = TopNavigationBar.create(page, dictionary, false).menu();

        // The panel is offset from the top by the navigation bar's height.
        fields.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        fields.addField(statusSection.getSection()).setHeight(60);
        fields.addField(doctorSection.getSection()).setHeight(100);

        fields.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void repaintDoctorSection(AppointmentGetDto dto) {
        doctorSection.repaintDoctorSection(dto);
    }

    public void viewUpdate() {
        fields.update();
    }

    @Override
    public void setupAppointmentStatusSection(AppointmentStatusSectionDto dto) {
        // All four DTO values are passed as they are, so any that were never set arrive as null.
        statusSection.update(dto.getAppointmentStatusText(),
                dto.getCountdownText(),
                dto.getStatusImage(),
                dto.getAppointmentStatusColor());
    }

    @Override
    public void setPatientNotes(String notes) {
        patientNotes.setValue(notes);
    }

    protected void onActionButtonClicked() {
        // Invalid fields block the action: the error is shown, and once that completes, focus
        // moves to an invalid field. Valid input goes on to the subclass's
        // onSpecificButtonClicked.
        if (!fields.validate()) {
            fields.showError().then(fields::focusOnInvalid);
        } else {
            presenter.onSpecificButtonClicked();
        }
    }
}
