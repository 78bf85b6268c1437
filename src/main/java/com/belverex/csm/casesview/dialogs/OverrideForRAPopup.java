/*
 * Shows a small form where the user picks a patient coverage status and confirms it to create a
 * retroactive-appointment policy override. The combo offers each status that ToolsForInsurance
 * does not report as blocked, labelled by its description. Pressing OK validates the mandatory
 * combo, fills a DTO from the wizard form and sends it with the wizard's CS_TIME timestamp. After
 * the response it refreshes the user's token and details, then notifies the cases view and closes
 * the popups.
 */
package com.belverex.csm.casesview.dialogs;

import com.belverex.api.OverriddenPolicyRulesDto;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.details.datetimegroup.DateTimeTypeEnum;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.PatientCoverage;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;

public class OverrideForRAPopup extends PopupContent {

    /**
     * Fixed reason stored on every override this popup creates.
     */
    private static final String RA_REASON = "Retroactive appointment";
    private final WizardForm wizardForm;
    private final GenericComboField<PatientCoverage, ChunkStatusEnum> chunkStatusCombo;
    private final FieldsPanel fields;

    public OverrideForRAPopup(WizardForm wizardForm) {
        this.wizardForm = wizardForm;
        titleLabel.setText(CaseInfo.CHOOSE_PATIENT_STATUS);

        chunkStatusCombo = initChunkStatusCombo();
        ButtonField createOverrideBtn = new ButtonField(CommonInfo.OK, ButtonField.ButtonStyle.BLUE);
        createOverrideBtn.setOnClick(this::createOverrideHandler);
        fields = new FieldsPanel();
        fields.addField(CaseInfo.OVERRIDE_STATUS, chunkStatusCombo)
                .setMandatory();
        fields.addField(createOverrideBtn);
        // The height comes from the panel's own update() result, in pixels, with vertical margins
        // of 12.
        addChild(fields, LayoutSizedBox.fillWidthWithHeight(fields.update(), Unit.PX)
                .setMargin(Indent.vertical(12)));
    }

    private GenericComboField<PatientCoverage, ChunkStatusEnum> initChunkStatusCombo() {
        GenericComboField<PatientCoverage, ChunkStatusEnum> chunkStatusCombo = new GenericComboField<>();
        for (ChunkStatusEnum status : ChunkStatusEnum.values()) {
            if (!ToolsForInsurance.isBlockedStatus(status)) {
                chunkStatusCombo.add(ToolsForInsurance.getDescriptionByStatus(status), status);
            }
        }
        return chunkStatusCombo;
    }

    private void createOverrideHandler() {
        // With no status chosen, validation fails, so nothing is sent and only the error is shown.
        if (fields.validate()) {
            OverriddenPolicyRulesDto overrideDto = wizardForm.prepareDtoForRAOverride();
            overrideDto.setReason(RA_REASON);
            overrideDto.setStatus(chunkStatusCombo.getSelectedValue());
            ToolsForInsurance.createOverridePolicyRules(overrideDto,
                    wizardForm.getAppointmentTimestampByType(DateTimeTypeEnum.CS_TIME),
                    response -> User.refreshToken(true, User.prepareUserUpdateDto(), userDto -> {
                        User.setDetails(userDto);
                        CasesActions.UPDATE_ACTIVE_STATE_ON_WIZARD.post();
                        CasesActions.CHANGE_BUTTONS_STATE.post();
                        Popup.dismissAll(false);
                    })
            );
        } else {
            fields.showError();
        }
    }
}
