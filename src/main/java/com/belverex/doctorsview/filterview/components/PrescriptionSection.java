/*
 * Single-checkbox block that limits results to doctors who can write prescriptions. The checkbox
 * is created once and stored on the shared common filter state, and later sections reuse that same
 * Check. Clicking writes the checked flag to the state, posts UPDATE_COUNTS and logs an analytics
 * event.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.RequestPreferencesEnum;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class PrescriptionSection extends FilterSection {
    private final Check prescriptionCheck;

    public PrescriptionSection() {
        super(false);
        title.setText(RequestPreferencesEnum.PRESCRIPTION);
        if (filter.getState().getCommonFilterState().getPrescriptionCheck() == null){
            Check canWritePrescriptionCheck = createNewCheckbox(DoctorsListInfo.CAN_WRITE_PRESCRIPTION);
            prescriptionCheck = canWritePrescriptionCheck;

            canWritePrescriptionCheck.setOnClick(() -> {
                filter.getState().getCommonFilterState().setIsOnlyCanPrescribeDoctors(prescriptionCheck.isChecked());
                DoctorsFilterActions.UPDATE_COUNTS.post();
                XVL.device.analyticsFirebaseEvent("FILTER_VIDEO_CAN_PRESCRIBE");
            });
            filter.getState().getCommonFilterState().setPrescriptionCheck(canWritePrescriptionCheck);
        } else prescriptionCheck = filter.getState().getCommonFilterState().getPrescriptionCheck();
    }

    /**
     * Moves the shared checkbox into this section's content group and syncs its checked flag from
     * the state.
     */
    @Override
    public void update() {
        prescriptionCheck.setParent(contentGroup);
        prescriptionCheck.setChecked(filter.getState().getCommonFilterState().isOnlyCanPrescribeDoctors());
    }

    /**
     * Static, so it needs no section instance. Builds the box and the label and sets the
     * identifier to check_ plus the label's English text.
     */
    public static Check createNewCheckbox(Language.Dictionary language) {
        Check checkBox = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(0, 10, 37, 0, 0, 14, 0, 14)
                .setParent(checkBox);
        new Label().setText(language).setFont(AppointmentFonts.STANDARD_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setParent(checkBox)
                .setFrame(0, 35, 5, 0, 0, 250, 0, 60);
        checkBox.setIdentifier("check_" + language.english());

        return checkBox;
    }
}
