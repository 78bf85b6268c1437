/*
 * Edits two optional assistance settings, a recipient email and a monthly cap, and pushes every
 * edit straight to the presenter. A valid, non-blank cap makes the recipient field mandatory, and
 * clearing the cap makes it optional again. initValues runs clean and then loads both values from
 * the revision. dataValid hands the final check to the presenter.
 */
package com.belverex.csm.insurersave.sections.assistance.internalsections;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.csm.insurersave.sections.assistance.AssistanceSectionPresenter;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.StringUtils;

public class PerformanceTriggerSectionViewImpl extends AbstractSectionViewImpl {
    private final EmailEditField sendToEditField;
    private final EditField monthlyCapsEditField;

    public PerformanceTriggerSectionViewImpl(AssistanceSectionPresenter presenter) {
        super(presenter);
        sendToEditField = new EmailEditField(InsurerSaveUpdateLanguages.PERFORMANCE_TRIGGERS_SEND_TO_LABEL);
        sendToEditField.setMandatory(false)
                .setIdentifier("perf-trigger-send-to-field");
        monthlyCapsEditField = new EditField(InsurerSaveUpdateLanguages.PERFORMANCE_TRIGGERS_MONTHLY_CAP_LABEL);
        monthlyCapsEditField.setMandatory(false)
                .setIdentifier("monthly-caps-field");
        fieldsPanel.addField(sendToEditField);
        fieldsPanel.addField(monthlyCapsEditField);
        // This runs after both fields exist, because each change handler reads both fields through
        // updateElements.
        configureFields();
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        // clean runs first, so the two setValue calls that follow are not undone by it.
        clean();
        sendToEditField.setValue(insurerRevisionDto.getAssistancePerformanceSendTo());
        monthlyCapsEditField.setValue(insurerRevisionDto.getAssistancePerformanceMonthlyCaps());
    }

    @Override
    public void configureFields() {
        // The presenter is told of the new value before updateElements recomputes the mandatory
        // flag. Both handlers recompute that flag, so it stays in step whichever field changes.
        setOnChangeAction(sendToEditField, value -> {
            getPresenter().onAssistancePerformanceTriggerSendToChange(value);
            updateElements();
        });
        setOnChangeAction(monthlyCapsEditField, value -> {
            getPresenter().onAssistancePerformanceTriggerMonthlyCapChange(value);
            updateElements();
        });
    }

    private void updateElements() {
        // Worked cases: a cap of "500" that the field reports as valid makes the recipient
        // mandatory. A blank cap, or a cap the field reports as invalid, leaves the recipient
        // optional.
        sendToEditField.setMandatory(StringUtils.isNotBlank(monthlyCapsEditField.getValue()) && monthlyCapsEditField.isValid());
    }

    @Override
    public boolean dataValid() {
        // The presenter decides whether the pair is filled properly, and the message shown belongs
        // to that check alone.
        return presenter.checkAndSuppressPopup(getPresenter()::performanceTriggersNotProperlyFilled, InsurerSaveUpdateLanguages.ASSISTANCE_PERFORMANCE_TRIGGERS_NOT_FILLED_ERROR_MESSAGE);
    }

    private AssistanceSectionPresenter getPresenter() {
        return (AssistanceSectionPresenter) presenter;
    }
}
