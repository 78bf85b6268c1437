/*
 * Shows the insurer manager e-mail addresses as an editable list of string subsections on the
 * shared subsection base view. The add button is always visible and has its own label, and closing
 * a subsection shows a confirmation text. The presenter resizes the internal section after each
 * add or close, and again after values are loaded from the revision's admin e-mail list.
 */
package com.belverex.csm.insurersave.sections.generalattributes.internalsections;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class InsurerManagerEmailSectionViewImpl extends AbstractSectionViewImplWithSubSections<String> {

    public InsurerManagerEmailSectionViewImpl(GeneralAttributesSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter, new SubsectionConfigurationParams<String>()
                .sectionPlaceholder(InsurerSaveUpdateLanguages.INSURER_MANAGER_EMAIL)
                .addSectionButtonLabel(InsurerSaveUpdateLanguages.ADD_INSURER_MANAGER_EMAIL_LABEL)
                .sectionType(SectionTypeEnum.INSURER_MANAGER_EMAIL_SUBSECTION)
                .alwaysShowAddSectionButton(true)
                .hideCloseSectionButton(false)
                .closePopupLabel(InsurerSaveUpdateLanguages.INFO_DELETE_ASSISTANCE_KLINGON_SECTION)
                .sectionFactory(sectionFactory)
                .postAddSectionAction(presenter::resizeInternalSection)
                .postCloseSectionAction(presenter::resizeInternalSection)
                .useAddButtonWithLabel(true)
        );
        
        // The header with the add button comes first, and the subsection list goes below it.
        fieldsPanel.addField(getSectionLabelWithAddButtonGroup());
        fieldsPanel.addField(this.subsectionsGroup);
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        // This class keeps no typed presenter field, so the inherited presenter is cast for the
        // resize. The cast relies on the base class holding the GeneralAttributesSectionPresenter
        // that was passed to the constructor.
        initValues(insurerRevisionDto.getInsurerAdminEmails());
        ((GeneralAttributesSectionPresenter)presenter).resizeInternalSection();
    }
}
