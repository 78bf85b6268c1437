/*
 * Section view listing an insurer's disclaimers as subsections, with an add button that is always
 * shown, a close button on each subsection and a popup message when one is deleted. The subsection
 * group is added to the panel before the add button, so the button sits below the list. Values
 * come from the presenter's matched disclaimers, and validity is delegated to the presenter's
 * checkAndSuppressPopup with the disclaimer match check and a collision message.
 */
package com.belverex.csm.insurersave.sections.disclaimers;

import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.api.InsurerRevisionDto;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;

import static com.belverex.language.InsurerSaveUpdateLanguages.ADD_DISCLAIMER_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.DISCLAIMERS_COLLISION_ERROR_MESSAGE;
import static com.belverex.language.InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_DISCLAIMER_SECTION;

public class DisclaimerSectionViewImpl extends AbstractSectionViewImplWithSubSections<InsurerDisclaimerDto> {

    private final DisclaimerSectionPresenter presenter;

    public DisclaimerSectionViewImpl(DisclaimerSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter, new SubsectionConfigurationParams<InsurerDisclaimerDto>()
                .addSectionButtonLabel(ADD_DISCLAIMER_LABEL)
                .sectionType(SectionTypeEnum.DISCLAIMER)
                .alwaysShowAddSectionButton(true)
                .hideCloseSectionButton(false)
                .closePopupLabel(INFO_MESSAGE_ABOUT_DELETED_DISCLAIMER_SECTION)
                .sectionFactory(sectionFactory));

        this.presenter = presenter;

        fieldsPanel.addField(subsectionsGroup);
        fieldsPanel.addField(addSectionButton);
    }

    @Override
    public void initValues(InsurerRevisionDto insurer) {
        // The insurer argument is not used; the list comes from the presenter's matched
        // disclaimers and is passed to the inherited list overload.
        initValues(presenter.getMatchedDisclaimers());
    }

    @Override
    public boolean dataValid() {
        // The result of this delegated check alone decides whether the section's data counts as
        // valid; the collision message is the one the presenter's check is given.
        return presenter.checkAndSuppressPopup(presenter::areDisclaimersMatch, DISCLAIMERS_COLLISION_ERROR_MESSAGE);
    }
}
