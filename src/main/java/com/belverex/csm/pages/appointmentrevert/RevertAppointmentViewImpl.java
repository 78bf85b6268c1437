/*
 * Builds the revert page form and keeps it in step with the presenter: a mandatory status combo,
 * internal and patient note memos and a revert button, each wired to a presenter callback.
 * fieldsUpdate lists every distinct status the appointment and its past revisions have held,
 * preselects the current one and reports it and the appointment id to the presenter. Combo values
 * are status id strings, which the change handler parses back to int.
 */
package com.belverex.csm.pages.appointmentrevert;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.pages.appointmentcommon.view.AbstractAppointmentViewImpl;
import com.belverex.language.Fields;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RevertAppointmentViewImpl extends AbstractAppointmentViewImpl implements RevertAppointmentView {

    private final MemoField internalNoteMemo;
    private final MemoField publicNoteMemo;
    private final StringComboField<String> statusesCombo;

    public RevertAppointmentViewImpl(Page page, RevertAppointmentPresenter presenter) {
        super(page, presenter, Ticketing.REVERT_STATUS);
        page.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        page.setBackground(XVL.Colors.FIELDS_BACKGROUND);
        topNavigationBar.setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        internalNoteMemo = new MemoField();
        fields.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        // Internal notes go to the inherited onInternalNotesChange handler, while public notes go
        // to the revert presenter's own state setter.
        internalNoteMemo.setOnChange(() -> presenter.onInternalNotesChange(internalNoteMemo.getValue()));

        publicNoteMemo = new MemoField();
        publicNoteMemo.setOnChange(() -> presenter.onPublicNoteChange(publicNoteMemo.getValue()));

        statusesCombo = new StringComboField<>();
        // Every combo value is added as String.valueOf of a status id, so the parsed int is the
        // chosen status id.
        statusesCombo.setOnChange(() -> presenter.onStatusesComboChange(Integer.parseInt(statusesCombo.getValue())));

        ButtonField revertBut = (ButtonField) new ButtonField(Ticketing.REVERT_STATUS, ButtonField.ButtonStyle.BLUE)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        // The button calls the inherited onActionButtonClicked rather than a revert presenter
        // method directly.
        revertBut.setOnClick(this::onActionButtonClicked);

        fields.addField(Fields.STATUS_TO_REVERT_TO, statusesCombo)
                .setMandatory();
        fields.addField(Fields.NOTES, internalNoteMemo);
        fields.addField(Fields.NOTES_PATIENT, publicNoteMemo);
        fields.addField(Ticketing.REVERT_STATUS, revertBut);

        fields.setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
    }

    @Override
    public void fieldsUpdate(AppointmentGetDto appointment, RevertAppointmentPresenter presenter) {
        // The current status id is used both as the preselected combo entry and as the initial
        // target status in state. Reverting without touching the combo therefore targets the
        // status the appointment already has.
        int lastStatusId = appointment.getStatus().getId();
        setStatusesWasThroughCombo(appointment, statusesCombo).setValue(String.valueOf(lastStatusId));
        presenter.onStatusChange(lastStatusId);
        presenter.onStateAppointmentIdChange(appointment.getAppointmentId());
        fields.update();
    }

    @Override
    public void clean() {
        // Only the note memos are reset; the combo is rebuilt on the next fieldsUpdate.
        internalNoteMemo.setValue("");
        publicNoteMemo.setValue("");
    }

    private StringComboField<String> setStatusesWasThroughCombo(AppointmentGetDto appointment, StringComboField<String> statusesCombo) {
        // Clearing first keeps entries from a previously shown appointment out of the list.
        statusesCombo.clear();

        if (appointment == null) {
            return statusesCombo;
        }

        // A new list is built, so adding the current appointment leaves the list returned by
        // getPastRevisions unchanged.
        List<AppointmentGetDto> allRevisionsOfAppointment = new ArrayList<>(appointment.getPastRevisions());
        allRevisionsOfAppointment.add(appointment);

        // The TreeSet orders by status id and drops repeats with an equal id. Revisions that
        // passed through 2, 5, 2, 3 yield combo entries 2, 3, 5.
        Set<Status> ts = new TreeSet<>(Comparator.comparingInt(Status::getId));

        for (AppointmentGetDto appointmentGetDto : allRevisionsOfAppointment) {
            Status status = appointmentGetDto.getStatus();
            // Hold-fee, hold-failed and additional-alternative-offered statuses are not added as
            // revert targets.
            if (status == Status.HOLD_FEE || status == Status.HOLD_FAILED || status == Status.ADDITIONAL_ALTERNATIVE_OFFERED) {
                continue;
            }
            ts.add(status);
        }

        for (Status status : ts) {
            // Each entry shows the status name followed by its id in brackets, and stores the id
            // as its value.
            statusesCombo.add(
                    XVL.formatter.format("{0} ({1})", ToolsForAppointment.getAppointmentStatusName(status), status.getId()),
                    String.valueOf(status.getId()));
        }
        return statusesCombo;
    }
}
