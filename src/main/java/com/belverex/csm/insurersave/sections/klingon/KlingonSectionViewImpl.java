/*
 * Builds the Klingon section: a group of repeatable parameter subsections, an add button, and a
 * free-text explanation memo. The base class receives the configuration and supplies
 * subsectionsGroup and addSectionButton. The presenter's isNotPossibleToAddSection is registered
 * as the pre-add hook. Values come from the revision DTO for the memo and from the presenter's
 * matched packages for the subsections.
 */
package com.belverex.csm.insurersave.sections.klingon;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class KlingonSectionViewImpl extends AbstractSectionViewImplWithSubSections<KlingonGenerateParamsDto> {

    private final MemoField klingonExplanationField;

    public KlingonSectionViewImpl(KlingonSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter,
                new SubsectionConfigurationParams<KlingonGenerateParamsDto>()
                        .addSectionButtonLabel(InsurerSaveUpdateLanguages.ADD_KLINGON_BUTTON_NAME)
                        .sectionType(SectionTypeEnum.KLINGON_PARAMS)
                        .preAddFunction(presenter::isNotPossibleToAddSection)
                        .closePopupLabel(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_KLINGON_SECTION)
                        .sectionFactory(sectionFactory));
        // The order of these addField calls sets the on-screen order: subsections, then the add
        // button, then the memo.
        fieldsPanel.addField(subsectionsGroup);
        fieldsPanel.addField(addSectionButton);

        klingonExplanationField = new MemoField(InsurerSaveUpdateLanguages.KLINGON_FIELD_EXPLANATION);
        fieldsPanel.addField(klingonExplanationField);
    }

    @Override
    public void initValues(InsurerRevisionDto dto) {
        klingonExplanationField.setValue(dto.getKlingonExplanation());

        // The overload that takes the matched packages is the one that builds the subsections. The
        // cast holds because the constructor only accepts a KlingonSectionPresenter.
        initValues(((KlingonSectionPresenter) presenter).getMatchedPackagesKlingon());
    }

    @Override
    public void configureFields() {
        // Each edit of the memo is reported to the presenter through the base class's change hook.
        setOnChangeAction(klingonExplanationField, ((KlingonSectionPresenter) presenter)::onKlingonExplanationChange);
    }

    @Override
    public boolean dataValid() {
        // The && means subsections are validated only if the package-script check passes first.
        // allMatch then stops at the first invalid subsection.
        return presenter.checkAndSuppressPopup(((KlingonSectionPresenter) presenter)::areAllPackagesHaveScripts,
                InsurerSaveUpdateLanguages.PACKAGE_KLINGON_ABSENT_ERROR_MESSAGE) &&
                subSections.stream().allMatch(AbstractSectionViewImpl::dataValid);
    }
}
