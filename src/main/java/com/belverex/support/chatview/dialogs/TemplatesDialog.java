/*
 * Shows a popup form for creating or editing a chat template and saves it through RestController.
 * The constructor builds seven fields inside a FieldsPanel and, when given an existing
 * TemplateDto, fills them from it. show wraps the dialog in a CustomizablePopup whose save button
 * validates the panel, copies the field values into a fresh TemplateDto and sends it. After a
 * successful save, a LoadInitialDataAction runs first. Only when it completes does the popup
 * close, the templates grid re-initialise and a confirmation appear.
 */
package com.belverex.support.chatview.dialogs;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.RestController;
import com.belverex.api.TemplateDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.enums.CaseType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SessionTypeEnum;
import com.belverex.language.Aggregator;
import com.belverex.language.CaseStageEnum;
import com.belverex.language.ChatTemplatesGridColumns;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Support;
import com.belverex.language.TemplateThemeEnum;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplatesActions;
import com.belverex.utils.EnumUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class TemplatesDialog extends Group {

    /**
     * matches() must cover the whole title, so only letters and whitespace pass. For example,
     * "Follow up" passes, while "Follow-up 2" fails on the hyphen and the digit.
     */
    private static final String TEMPLATE_TITLE_REGEX = "[a-zA-Z\\s]+";
    /**
     * Null when creating a template. When editing, it supplies the template id that the save call
     * reuses, so the server receives the existing id.
     */
    private final TemplateDto selectedTemplateDto;

    private final FieldsPanel fieldsPanel;

    private final EditField titleEdit;
    private final MemoField bodyMemo;
    private final MultiSelectField insurersMultiselect;
    private final MultiSelectField casesTypeMultiselect;
    private final MultiSelectField casesStageMultiselect;
    private final MultiSelectField sessionTypeMultiselect;
    private final StringComboField<TemplateThemeEnum> templateThemeCombo;

    /**
     * Fields are created, filled with options and added to the panel before any value is set.
     * Values for the multiselects are chosen from options that must already exist.
     */
    public TemplatesDialog(TemplateDto templateDto) {
        this.selectedTemplateDto = templateDto;

        fieldsPanel = new FieldsPanel();
        fieldsPanel.setParent(this);

        titleEdit = new EditField(ChatTemplatesGridColumns.TITLE);
        titleEdit.setMandatory();
        // The isEmpty check runs first, so an empty or missing title fails before the regex is
        // tried.
        titleEdit.validate(() -> !StringUtils.isEmpty(titleEdit.getValue()) && titleEdit.getValue().matches(TEMPLATE_TITLE_REGEX));
        titleEdit.setErrorMessage(Support.TEMPLATE_TITLE_NOT_VALID);

        bodyMemo = new MemoField(ChatTemplatesGridColumns.MESSAGE_BODY);
        bodyMemo.setMandatory();

        // The insurer field is not mandatory, so an empty selection passes validation. Option
        // values are company ids.
        insurersMultiselect = new MultiSelectField(ChatTemplatesGridColumns.HIDDEN_INSURERS);
        for (InsuranceCompanyClientDto insurer : InsuranceDetails.allCompanies()) {
            insurersMultiselect.add(InsuranceDetails.localizeCompanyNameWithId(insurer), insurer.getCompanyId());
        }

        casesTypeMultiselect = new MultiSelectField(ChatTemplatesGridColumns.HIDDEN_CASE_TYPES);
        casesTypeMultiselect.setMandatory();
        // These three fields get an "all" option. On save they are read through
        // getFilteredSelectedValues, not the raw selection.
        casesTypeMultiselect.addAllOption();
        for (CaseType caseType : CaseType.values()) {
            // Option values come from EnumUtils.toOrdinal. The same mapping is applied to the
            // DTO's enums in edit mode and reversed by fromOrdinal on save, so the three
            // conversions must stay in step.
            casesTypeMultiselect.add(caseType, EnumUtils.toOrdinal(caseType));
        }

        casesStageMultiselect = new MultiSelectField(ChatTemplatesGridColumns.HIDDEN_CASE_STAGES);
        casesStageMultiselect.setMandatory();
        casesStageMultiselect.addAllOption();
        for (CaseStageEnum caseStage : CaseStageEnum.values()) {
            casesStageMultiselect.add(caseStage, EnumUtils.toOrdinal(caseStage));
        }

        sessionTypeMultiselect = new MultiSelectField(Support.SESSION_TYPE);
        sessionTypeMultiselect.setMandatory();
        sessionTypeMultiselect.addAllOption();
        for (SessionTypeEnum sessionType : SessionTypeEnum.values()) {
            // Session types are labelled with their raw constant name rather than a localised
            // text.
            sessionTypeMultiselect.add(sessionType.name(), EnumUtils.toOrdinal(sessionType));
        }

        templateThemeCombo = new StringComboField<>();
        templateThemeCombo.setMandatory();
        templateThemeCombo.setPlaceholder(ChatTemplatesGridColumns.THEME);

        // Theme labels are localised through XVL.formatter, while the stored combo value is the
        // enum constant itself.
        Arrays.stream(TemplateThemeEnum.values())
                .forEach(theme -> templateThemeCombo.add(XVL.formatter.format(theme), theme));

        fieldsPanel.addField(titleEdit);
        fieldsPanel.addField(bodyMemo);
        fieldsPanel.addField(insurersMultiselect);
        fieldsPanel.addField(casesTypeMultiselect);
        fieldsPanel.addField(casesStageMultiselect);
        fieldsPanel.addField(sessionTypeMultiselect);
        fieldsPanel.addField(templateThemeCombo);

        // With a null template the dialog opens empty for creation. Otherwise every field except
        // the title is filled from the DTO's stored lists and theme.
        if (Objects.nonNull(templateDto)) {
            titleEdit.setValue(templateDto.getTitle());
            bodyMemo.setValue(templateDto.getBody());
            insurersMultiselect.setSelectedValues(templateDto.getInsurers());
            casesTypeMultiselect.setSelectedValues(EnumUtils.toOrdinal(templateDto.getCaseTypes()));
            casesStageMultiselect.setSelectedValues(EnumUtils.toOrdinal(templateDto.getCaseStages()));

            templateThemeCombo.setValue(templateDto.getTheme());
            sessionTypeMultiselect.setSelectedValues(EnumUtils.toOrdinal(templateDto.getPlatforms()));
        }
    }

    /**
     * Given to the popup as a supplier, so the popup's content height is whatever
     * fieldsPanel.update() reports when asked.
     */
    private float getHeight() {
        return fieldsPanel.update();
    }

    public static void show(TemplateDto template) {
        TemplatesDialog dialog = new TemplatesDialog(template);

        CustomizablePopup popup = CustomizablePopup.create();

        // Runs on every save click. A failed validation only shows panel errors and sends nothing,
        // and the popup stays open.
        Runnable onSaveClicked = () -> {
            if (dialog.fieldsPanel.validate()) {
                TemplateDto dto = new TemplateDto();
                // In create mode no id is copied, so saveTemplate receives whatever id a new
                // TemplateDto holds by default.
                if (Objects.nonNull(dialog.selectedTemplateDto)) {
                    dto.setTemplateId(dialog.selectedTemplateDto.getTemplateId());
                }
                dto.setTitle(dialog.titleEdit.getValue());
                dto.setBody(dialog.bodyMemo.getValue());
                // insurers are set only when neither the "all" option nor every company is selected
                if (!dialog.insurersMultiselect.getSelectedValues().contains(-1)
                        && dialog.insurersMultiselect.getSelectedValues().size() != InsuranceDetails.allCompanies().size()) {
                    dto.setInsurers(dialog.insurersMultiselect.getSelectedValues());
                }
                // For example, if the case type options map to 0, 1 and 2 and the user picks 0 and
                // 2, fromOrdinal turns those values back into the matching two CaseType constants.
                dto.setCaseTypes(EnumUtils.fromOrdinal(CaseType.class, dialog.casesTypeMultiselect.getFilteredSelectedValues()));
                dto.setCaseStages(EnumUtils.fromOrdinal(CaseStageEnum.class,
                        dialog.casesStageMultiselect.getFilteredSelectedValues()));
                dto.setPlatforms(EnumUtils.fromOrdinal(SessionTypeEnum.class,
                        dialog.sessionTypeMultiselect.getFilteredSelectedValues()));
                dto.setTheme(dialog.templateThemeCombo.getValue());

                // The callback captures popup and dialog, so the popup must stay open until either
                // branch fires.
                RestController.saveTemplate(dto.getTemplateId(), dto, new RestController.Callback<TemplateDto>() {
                    @Override
                    public void result(TemplateDto result) {
                        // The popup closes only after the initial data reload completes, so the
                        // grid re-initialises against refreshed data.
                        new LoadInitialDataAction(() -> {
                            popup.close();
                            TemplatesActions.INIT_GRID.post();
                            Dialog.create(Aggregator.DATA_WAS_SAVED);
                        }).post();
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String e, Map<String, Object> values) {
                        // Only the message string is shown. The popup stays open with the user's
                        // input, so Save can be pressed again.
                        Dialog.create(e);
                    }
                });
            } else {
                dialog.fieldsPanel.showError();
            }
        };

        // Save uses the onSaveClicked handler above, and Cancel closes the popup without saving.
        popup
                .setTitle(Fields.TEMPLATE)
                .setSize(() -> CustomizablePopup.Sizes.LARGE)
                .addContent(dialog, dialog::getHeight)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.SAVE, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, onSaveClicked))
                .cancelButton(popup::close)
                .show();
    }
}
