/*
 * Shows the invoice recipient e-mail addresses as editable string subsections on the shared
 * subsection base view. The configuration gives an add button that is always visible and has its
 * own label, a close button with a confirmation text, and the presenter's resize after every add
 * or close. initValues fills the list from the revision's invoice recipient e-mails, then resizes
 * so the section fits what was loaded.
 */
package com.belverex.csm.insurersave.sections.generalattributes.internalsections;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImplWithSubSections;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;

public class RecipientsEmailsSectionViewImpl extends AbstractSectionViewImplWithSubSections<String> {
    /**
     * This is the same presenter that was handed to the base class, kept with its concrete type
     * for the resize call.
     */
    private final GeneralAttributesSectionPresenter presenter;
    
    public RecipientsEmailsSectionViewImpl(GeneralAttributesSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter, new SubsectionConfigurationParams<String>()
                .sectionPlaceholder(InsurerSaveUpdateLanguages.INVOICE_RECIPIENT_EMAILS)
                .addSectionButtonLabel(InsurerSaveUpdateLanguages.ADD_INVOICE_RECIPIENT_LABEL)
                .sectionType(SectionTypeEnum.INVOICE_RECIPIENT_SUBSECTION)
                .alwaysShowAddSectionButton(true)
                .hideCloseSectionButton(false)
                .closePopupLabel(InsurerSaveUpdateLanguages.INFO_DELETE_ASSISTANCE_KLINGON_SECTION)
                .sectionFactory(sectionFactory)
                .postAddSectionAction(presenter::resizeInternalSection)
                .postCloseSectionAction(presenter::resizeInternalSection)
                .useAddButtonWithLabel(true)
        );

        this.presenter = presenter;
        // The labelled header must be added before the subsections group so that it appears above
        // the list.
        fieldsPanel.addField(getSectionLabelWithAddButtonGroup());
        fieldsPanel.addField(this.subsectionsGroup);
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        initValues(insurerRevisionDto.getInvoiceRecipientsEmails());
        presenter.resizeInternalSection();
    }

}
