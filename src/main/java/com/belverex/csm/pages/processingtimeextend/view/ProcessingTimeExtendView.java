package com.belverex.csm.pages.processingtimeextend.view;

import com.belverex.api.AppointmentGetDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;

/**
 * View contract for the processing time extension page.
 */
public interface ProcessingTimeExtendView extends BaseMvp.View {

    /**
     * minute is passed through User.formatExtendProcessingMessage before it reaches the message
     * field.
     */
    void updateTextFieldMessage(Language.Dictionary dictionary, Integer minute);

    void updateTextFieldAlpha(boolean enabled);

    /**
     * Shows the panel error and focuses the invalid field only when validation fails; a valid
     * panel is left untouched. Returns whether the panel is valid.
     */
    boolean showErrorIfPanelNotValidate();

    void clean();

    void setDueDate(LocalDate date);

    void setDueTimeClock(LocalTime time);

    void updatePanel();

    void setMinutesToEdit(Integer minutesToEdit);

    void clearFields();

    void updateStatusSection(AppointmentStatusSectionDto dto);

    void updateDoctorSection(AppointmentGetDto dto);
}
