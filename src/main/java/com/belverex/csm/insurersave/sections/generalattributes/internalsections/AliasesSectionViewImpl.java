/*
 * Shows the insurer's aliases as an editable list of string subsections and reuses the shared
 * subsection base view. The constructor sets up an add button that is always visible and has a
 * label, a close button with its own confirmation text, and the presenter's resize as the action
 * after every add or close. initValues loads the revision's alias list and then resizes.
 */
package com.belverex.csm.insurersave.sections.generalattributes.internalsections;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class AliasesSectionViewImpl extends AbstractSectionViewImplWithSubSections<String> {
    private final GeneralAttributesSectionPresenter presenter;

    public AliasesSectionViewImpl(GeneralAttributesSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter, new SubsectionConfigurationParams<String>()
                .sectionPlaceholder(InsurerSaveUpdateLanguages.ALIASES)
                .sectionType(SectionTypeEnum.ALIAS_SUBSECTION)
                .alwaysShowAddSectionButton(true)
                .hideCloseSectionButton(false)
                .closePopupLabel(InsurerSaveUpdateLanguages.INFO_DELETE_ALIAS_SECTION)
                .sectionFactory(sectionFactory)
                .postAddSectionAction(presenter::resizeInternalSection)
                .postCloseSectionAction(presenter::resizeInternalSection)
                .useAddButtonWithLabel(true)
        );

        this.presenter = presenter;

        // The header group with the add button is added first, so it sits above the subsections
        // group.
        fieldsPanel.addField(getSectionLabelWithAddButtonGroup());
        fieldsPanel.addField(subsectionsGroup);
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        initValues(insurerRevisionDto.getAliasesForAi());
        // Resizes after loading so that the section's height fits the entries just shown.
        presenter.resizeInternalSection();
    }
}
