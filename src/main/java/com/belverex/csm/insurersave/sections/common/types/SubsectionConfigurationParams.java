/*
 * Collects the settings that AbstractSectionViewImplWithSubSections reads when it builds, adds and
 * closes subsections. Each chaining method assigns one field and returns the same instance, so a
 * configuration is built in one expression and then passed to the section constructor, which keeps
 * it. Hiding close buttons and allowing empty sections are on by default; the other flags are off
 * and the object references start null.
 */
package com.belverex.csm.insurersave.sections.common.types;

import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.subsections.GeneralSubSectionViewImpl;
import com.belverex.language.InsurerSaveUpdateLanguages;

import java.util.List;
import java.util.function.Function;

public class SubsectionConfigurationParams<E> {

    /**
     * Passed to the factory for every new subsection and to the presenter on removal;
     * GENERAL_TEXTS_SUBSECTION also triggers default texts for blank subsections.
     */
    private SectionTypeEnum sectionType = null;
    /**
     * Used only when useAddButtonWithLabel is false, as the text of the blue add button.
     */
    private InsurerSaveUpdateLanguages addSectionButtonLabel = null;
    private boolean alwaysShowAddSectionButton = false;
    /**
     * When true, the close button is hidden while exactly one subsection remains, so the last one
     * cannot be closed from its own button.
     */
    private boolean hideCloseSectionButton = true;
    /**
     * When true, initValues creates one blank subsection if it receives no data.
     */
    private boolean allowCreatingEmptySection = true;
    /**
     * Takes the current subsection list and returns a Boolean; it is stored here and handed out
     * through getPreAddFunction.
     */
    private Function<List<GeneralSubSectionViewImpl<E>>, Boolean> preAddFunction;
    /**
     * When null, the close dialog shows the common deleted-section message.
     */
    private InsurerSaveUpdateLanguages closePopupLabel;
    /**
     * Must be set before any subsection is added, since every new subsection is created through
     * it.
     */
    private SectionFactory sectionFactory;
    /**
     * Runs after a subsection is added by the add button, not after initValues.
     */
    private Runnable postAddSectionAction = null;
    /**
     * Runs after a close is confirmed and the section has been rebuilt.
     */
    private Runnable postCloseSectionAction = null;
    /**
     * Read once in the section constructor to pick the add button's style, and decides whether
     * getSectionLabelWithAddButtonGroup returns a group.
     */
    private boolean useAddButtonWithLabel;
    private InsurerSaveUpdateLanguages sectionPlaceholder;

    public SubsectionConfigurationParams<E> sectionType(SectionTypeEnum sectionType) {
        this.sectionType = sectionType;
        return this;
    }

    public SubsectionConfigurationParams<E> addSectionButtonLabel(InsurerSaveUpdateLanguages addSectionButtonLabel) {
        this.addSectionButtonLabel = addSectionButtonLabel;
        return this;
    }

    public SubsectionConfigurationParams<E> alwaysShowAddSectionButton(boolean alwaysShowAddSectionButton) {
        this.alwaysShowAddSectionButton = alwaysShowAddSectionButton;
        return this;
    }

    public SubsectionConfigurationParams<E> hideCloseSectionButton(boolean hideCloseSectionButton) {
        this.hideCloseSectionButton = hideCloseSectionButton;
        return this;
    }

    public SubsectionConfigurationParams<E> allowCreatingEmptySection(boolean allowCreatingEmptySection) {
        this.allowCreatingEmptySection = allowCreatingEmptySection;
        return this;
    }

    public SubsectionConfigurationParams<E> preAddFunction(Function<List<GeneralSubSectionViewImpl<E>>, Boolean> preAddFunction) {
        this.preAddFunction = preAddFunction;
        return this;
    }

    public SubsectionConfigurationParams<E> closePopupLabel(InsurerSaveUpdateLanguages closePopupLabel) {
        this.closePopupLabel = closePopupLabel;
        return this;
    }

    public SubsectionConfigurationParams<E> sectionFactory(SectionFactory sectionFactory) {
        this.sectionFactory = sectionFactory;
        return this;
    }

    public SubsectionConfigurationParams<E> postAddSectionAction(Runnable postAddSectionAction) {
        this.postAddSectionAction = postAddSectionAction;
        return this;
    }

    public SubsectionConfigurationParams<E> postCloseSectionAction(Runnable postCloseSectionAction) {
        this.postCloseSectionAction = postCloseSectionAction;
        return this;
    }

    public SubsectionConfigurationParams<E> useAddButtonWithLabel(boolean useAddButtonWithLabel) {
        this.useAddButtonWithLabel = useAddButtonWithLabel;
        return this;
    }

    public SubsectionConfigurationParams<E> sectionPlaceholder(InsurerSaveUpdateLanguages sectionPlaceholder) {
        this.sectionPlaceholder = sectionPlaceholder;
        return this;
    }

    public InsurerSaveUpdateLanguages getAddSectionButtonLabel() {
        return addSectionButtonLabel;
    }

    public boolean isAlwaysShowAddSectionButton() {
        return alwaysShowAddSectionButton;
    }

    public boolean hideCloseSectionButton() {
        return hideCloseSectionButton;
    }

    public boolean allowCreatingEmptySection() {
        return allowCreatingEmptySection;
    }

    public SectionTypeEnum getSectionType() {
        return sectionType;
    }

    public Function<List<GeneralSubSectionViewImpl<E>>, Boolean> getPreAddFunction() {
        return preAddFunction;
    }

    public InsurerSaveUpdateLanguages getClosePopupLabel() {
        return closePopupLabel;
    }

    public SectionFactory getSectionFactory() {
        return sectionFactory;
    }

    public Runnable getPostAddSectionAction() {
        return postAddSectionAction;
    }

    public boolean isUseAddButtonWithLabel() {
        return useAddButtonWithLabel;
    }

    public InsurerSaveUpdateLanguages getSectionPlaceholder() {
        return sectionPlaceholder;
    }

    public Runnable getPostCloseSectionAction() {
        return postCloseSectionAction;
    }
}
