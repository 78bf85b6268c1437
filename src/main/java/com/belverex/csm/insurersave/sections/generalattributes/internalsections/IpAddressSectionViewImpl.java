/*
 * Shows the revision's policy-push IP address list as editable string subsections on the shared
 * subsection base view. The constructor sets up an add button that is always visible and has a
 * label, a close confirmation text, and the presenter's resize after each add or close. initValues
 * fills the list and then resizes so the height fits the loaded entries.
 */
package com.belverex.csm.insurersave.sections.generalattributes.internalsections;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class IpAddressSectionViewImpl extends AbstractSectionViewImplWithSubSections<String> {
    /**
     * This is the same presenter that was handed to the base class, kept with its concrete type so
     * that initValues can resize without a cast.
     */
    private final GeneralAttributesSectionPresenter presenter;

    public IpAddressSectionViewImpl(GeneralAttributesSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter, new SubsectionConfigurationParams<String>()
                .sectionPlaceholder(InsurerSaveUpdateLanguages.API_ADDRESSES)
                .sectionType(SectionTypeEnum.API_ADDRESS_SUBSECTION)
                .alwaysShowAddSectionButton(true)
                .hideCloseSectionButton(false)
                .closePopupLabel(InsurerSaveUpdateLanguages.INFO_DELETE_API_ADDRESS_SECTION)
                .sectionFactory(sectionFactory)
                .postAddSectionAction(presenter::resizeInternalSection)
                .postCloseSectionAction(presenter::resizeInternalSection)
                .useAddButtonWithLabel(true)
        );

        this.presenter = presenter;
        // The header and add button are added before the subsection list so they render above it.
        fieldsPanel.addField(getSectionLabelWithAddButtonGroup());
        fieldsPanel.addField(subsectionsGroup);
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        initValues(insurerRevisionDto.getIpAddressesForPolicyPush());
        presenter.resizeInternalSection();
    }
}
