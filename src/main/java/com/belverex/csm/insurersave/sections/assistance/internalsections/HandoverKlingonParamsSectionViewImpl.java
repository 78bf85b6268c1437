/*
 * Holds a growing list of rows, each pairing a set of countries with an email address, and keeps
 * that list valid before saving. The constructor hands the parent a configuration that drives row
 * adding and closing, then lays out a title, the row group and the add button. Adding or closing a
 * row calls the presenter's resizeInternalSection. initValues passes the revision's list to the
 * inherited list-based initValues, and dataValid asks the presenter to run two checks over all
 * rows.
 */
package com.belverex.csm.insurersave.sections.assistance.internalsections;

import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.api.InsurerRevisionDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.insurersave.sections.assistance.AssistanceSectionPresenter;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class HandoverKlingonParamsSectionViewImpl extends AbstractSectionViewImplWithSubSections<AssistanceHandoverKlingonParamsDto> {

    public HandoverKlingonParamsSectionViewImpl(AssistanceSectionPresenter presenter, SectionFactory sectionFactory) {
        // The add button always stays visible and each row keeps its close button. Closing a row
        // shows the given delete prompt. Both after-add and after-close call the presenter's
        // resize, so the container follows the row count.
        super(presenter, new SubsectionConfigurationParams<AssistanceHandoverKlingonParamsDto>()
                .addSectionButtonLabel(InsurerSaveUpdateLanguages.ADD_COMPANY_EMAIL_FIELD)
                .sectionType(SectionTypeEnum.HANDOVER_KLINGON_COUNTRY_TO_EMAIL_SUBSECTION)
                .alwaysShowAddSectionButton(true)
                .hideCloseSectionButton(false)
                .closePopupLabel(InsurerSaveUpdateLanguages.INFO_DELETE_ASSISTANCE_KLINGON_SECTION)
                .postAddSectionAction(presenter::resizeInternalSection)
                .postCloseSectionAction(presenter::resizeInternalSection)
                .sectionFactory(sectionFactory));

        TextField label = new TextField(InsurerSaveUpdateLanguages.COMPANY_EMAIL_KLINGON_SECTION);
        label.setFont(AppointmentFonts.BIG_TITLE);

        // addField order is the on-screen order, which keeps the add button below the last row.
        fieldsPanel.addField(label);
        fieldsPanel.addField(subsectionsGroup);
        fieldsPanel.addField(addSectionButton);
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        initValues(insurerRevisionDto.getAssistanceHandoverKlingons());
    }

    @Override
    public boolean dataValid() {
        // The && short-circuits, so the not-filled check runs only when the collision check
        // passes. Each check is paired with its own message, and the result is true only when both
        // checks pass.
        return presenter.checkAndSuppressPopup(getPresenter()::areParametersMatch, InsurerSaveUpdateLanguages.ASSISTANCE_HANDOVER_KLINGON_COLLISION_ERROR_MESSAGE)
                && presenter.checkAndSuppressPopup(getPresenter()::isDataNotFilled, InsurerSaveUpdateLanguages.ASSISTANCE_HANDOVER_KLINGON_NOT_FILLED_ERROR_MESSAGE);
    }

    /**
     * The constructor receives an AssistanceSectionPresenter, so this cast holds for the presenter
     * it was given.
     */
    private AssistanceSectionPresenter getPresenter() {
        return (AssistanceSectionPresenter) presenter;
    }
}
