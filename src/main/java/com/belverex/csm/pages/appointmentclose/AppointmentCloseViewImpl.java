/*
 * Lays out the close form: a required reason preset combo, patient notes, optional support notes
 * and the close button. Note changes go to the presenter. A preset choice sends its number for
 * translation, and the translated text comes back through setPatientNotes. For a bulk selection
 * the header shows the count and the status section is hidden. clean returns all inputs to empty
 * after the close request is sent.
 */
package com.belverex.csm.pages.appointmentclose;

import com.belverex.api.EnumDto;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.pages.appointmentcommon.view.AbstractAppointmentViewImpl;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.List;

/**
 * View layout for Appointment Close page.
 */
public class AppointmentCloseViewImpl extends AbstractAppointmentViewImpl implements AppointmentCloseView {

    /**
     * Built in a field initialiser, so it exists before the constructor adds it to the form.
     */
    private final ComboField presetsField = (ComboField) new ComboField().setOnChange(this::presetsChangeAction);

    private final MemoField notesOptional;

    public AppointmentCloseViewImpl(Page page, AppointmentClosePresenter presenter) {
        super(page, presenter, Ticketing.APPOINTMENT_CLOSE);

        fields.addField(Fields.REASON, presetsField)
                .setMandatory(true);
        patientNotes.setOnChange(() -> presenter.onPatientNotesChange(patientNotes.getValue()));
        fields.addField(Fields.NOTES_PATIENT, patientNotes);

        notesOptional = new MemoField();
        notesOptional.setOnChange(() -> presenter.onOptionalNotesChange(notesOptional.getValue()));
        fields.addField(Fields.NOTES_CS_OPTIONAL, notesOptional);

        ButtonField button = (ButtonField) new ButtonField(Ticketing.APPOINTMENT_CLOSE, ButtonField.ButtonStyle.BLUE)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                .setOnClick(this::onActionButtonClicked);
        fields.addField(button);

        List<EnumDto> presetByType = SharedContext.getInstance().getInitialDataHolder().getPresetByType(PresetEnum.CLOSE_APPOINTMENT_NOTES);
        // Presets are numbered from 1 in list order, so 0 matches none of them; clean relies on
        // this to reset the combo.
        presetByType
                .forEach(enumDto ->
                        presetsField.add(enumDto.getValue(), presetByType.indexOf(enumDto) + 1)
                );
    }

    private void presetsChangeAction() {
        presenter.onTranslatePatientNotesPreset(presetsField.getValue());
    }

    @Override
    public void fieldsUpdate() {
        super.viewUpdate();
    }

    @Override
    public void updateFieldsIfBulkSelection(boolean isBulkSelection, int selectedAppointmentSize) {
        // For a bulk selection of 3, the plural text is formatted with 3. A single appointment
        // uses the singular text with no argument.
        String headerText = isBulkSelection
                ? XVL.formatter.format(Ticketing.APPOINTMENTS_CLOSE, selectedAppointmentSize)
                : XVL.formatter.format(Ticketing.APPOINTMENT_CLOSE);

        topNavigationBar.setHeaderText(headerText);

        // The status section is shown only when a single appointment is closed.
        statusSection.getSection().setAlpha(!isBulkSelection);
        fieldsUpdate();
    }

    @Override
    public void clean() {
        // Value 0 leaves no preset selected, because preset numbers start at 1.
        presetsField.setValue(0);
        notesOptional.setValue(null);
        patientNotes.setValue(null);
    }

}
