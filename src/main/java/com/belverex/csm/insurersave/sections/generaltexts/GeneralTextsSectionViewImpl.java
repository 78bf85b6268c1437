/*
 * Shows the general texts as a list of package subsections, with the add button below the list.
 * The presenter's isNotPossibleToAddSection check runs before a section is added. initValues
 * ignores the revision it is given and loads the packages that the presenter supplies instead.
 */
package com.belverex.csm.insurersave.sections.generaltexts;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.api.InsurerSavePackageDto;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class GeneralTextsSectionViewImpl extends AbstractSectionViewImplWithSubSections<InsurerSavePackageDto> {
    private final GeneralTextsSectionPresenter presenter;

    public GeneralTextsSectionViewImpl(GeneralTextsSectionPresenter generalTextsSectionPresenter, SectionFactory sectionFactory) {
        super(generalTextsSectionPresenter, new SubsectionConfigurationParams<InsurerSavePackageDto>()
                .addSectionButtonLabel(InsurerSaveUpdateLanguages.ADD_GENERAL_TEXT_BUTTON_NAME)
                .sectionType(SectionTypeEnum.GENERAL_TEXTS_SUBSECTION)
                .preAddFunction(generalTextsSectionPresenter::isNotPossibleToAddSection)
                .closePopupLabel(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_GENERAL_TEXT_SECTION)
                .sectionFactory(sectionFactory)
        );

        this.presenter = generalTextsSectionPresenter;
        // Unlike the other subsection views, the list is added first and the add button after it,
        // so the button follows the last text.
        fieldsPanel.addField(subsectionsGroup);
        fieldsPanel.addField(addSectionButton);
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        // Values come from the presenter rather than from the revision argument, so the packages
        // the presenter returns are what gets shown.
        initValues(presenter.getPackagesWithMatchedStrings());
    }
}
