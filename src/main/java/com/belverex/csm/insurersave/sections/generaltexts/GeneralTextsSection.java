/*
 * Builds and maintains the list of general-text subsections in the insurer form, one
 * GeneralTextsSubSection per group of packages that share the same texts. The list
 * generalTextSections holds the state and generalTextGroup mirrors it. Additions append to both,
 * while removals edit the list and then call rebuildFields, which clears and re-adds the group's
 * children. The section presenter supplies the data and receives each change; add and close
 * actions call its fieldsUpdate. setTranslatedStringToSection expects at least one subsection,
 * which is created only through addGeneralTextSection.
 */
package com.belverex.csm.insurersave.sections.generaltexts;

import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.csm.insurersave.subsections.GeneralTextsSubSection;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GeneralTextsSection {
    /**
     * Prefix passed to each subsection's updatePackages together with the general texts label.
     */
    private static final String SELECT_PACKAGE_ID_PREFIX = "general_texts_select_package_";

    private final GeneralTextsSectionPresenter generalTextSectionPresenter;
    private final FieldGroup generalTextGroup;
    /**
     * Not final because initValues replaces it with a new list on each load.
     */
    private List<GeneralTextsSubSection> generalTextSections;
    private final ButtonField addGeneralTextButton;

    public GeneralTextsSection(FieldsPanel sections, GeneralTextsSectionPresenter generalTextsSectionPresenter) {
        generalTextSectionPresenter = generalTextsSectionPresenter;
        generalTextGroup = FieldGroup.create().setOrientation(Orientation.VERTICAL);
        generalTextSections = new ArrayList<>();

        // A click appends a blank subsection numbered by the current count, so a third subsection
        // gets 2. It then asks the presenter to refresh the fields.
        addGeneralTextButton = (ButtonField) new ButtonField(InsurerSaveUpdateLanguages.ADD_GENERAL_TEXT_BUTTON_NAME, ButtonField.ButtonStyle.BLUE)
                .setOnClick(() -> {
                    addGeneralTextSection(generalTextSections.size(), null, null);
                    generalTextsSectionPresenter.fieldsUpdate();
                });


        sections.addField(generalTextGroup);
        sections.addField(addGeneralTextButton);
        sections.addSeparationLine();
    }

    /**
     * Discards all subsections and rebuilds them. A new insurer, or one without packages, gets a
     * single subsection filled from the first insurer package's strings, so getInsurerPackages
     * must not be empty. Otherwise each group of matching texts gets its own subsection along with
     * its package ids.
     */
    public void initValues(boolean newInsurer) {
        generalTextSections = new ArrayList<>();
        generalTextGroup.clearChildren();

        addGeneralTextButton.setAlpha(generalTextSectionPresenter.arePackagesUsed());

        if (newInsurer || !generalTextSectionPresenter.arePackagesUsed()) {
            addGeneralTextSection(0, null, generalTextSectionPresenter.getCurrentInsurerDto().getInsurerPackages().get(0).getStrings());
        } else {
            for (Map.Entry<Map<CompanyMessageEnum, String>, List<Integer>> entry : generalTextSectionPresenter.getMatchedPackagesStrings().entrySet()) {
                addGeneralTextSection(generalTextSections.size(), entry.getValue(), entry.getKey());
            }
        }

        // Existing insurers also go through rebuildFields, which re-adds the same subsections and
        // triggers fieldsUpdate; new insurers skip that refresh.
        if (!newInsurer) {
            rebuildFields();
        }
    }

    /**
     * Adds nothing when the presenter reports that no more sections are allowed. Data is loaded
     * only when packageStrings is not empty, so a null or empty map leaves the subsection blank.
     */
    private void addGeneralTextSection(Integer numberOfSection, List<Integer> packageIds, Map<CompanyMessageEnum, String> packageStrings) {
        if (generalTextSectionPresenter.isNotPossibleToAddSection(generalTextSections)) {
            return;
        }

        GeneralTextsSubSection newSection = createSubSection(numberOfSection);

        if (CollectionUtils.isNotEmpty(packageStrings)) {
            newSection.setDataFromDto(packageIds, packageStrings);
        }

        generalTextSections.add(newSection);
        generalTextGroup.add(newSection.getSubsection());

        repaintSections();
    }

    private GeneralTextsSubSection createSubSection(Integer numberOfSection) {
        GeneralTextsSubSection newSection = new GeneralTextsSubSection(numberOfSection, generalTextSectionPresenter);
        // Only a subsection created while the list is empty starts without a close button;
        // repaintSections adjusts this as the count changes.
        newSection.hideCloseButton(generalTextSections.isEmpty());
        newSection.hidePackagesMultiselect(!generalTextSectionPresenter.arePackagesUsed());
        // The ids are read when close is clicked, before the confirmation dialog opens.
        newSection.setCloseButtonAction(() -> onCloseAction(newSection.getMultiselectIds(), newSection));

        return newSection;
    }

    /**
     * Keeps a lone subsection unclosable: with two or more, every close button shows; with exactly
     * one, it is hidden; with none, nothing changes.
     */
    private void repaintSections() {
        if (generalTextSections.size() > 1) {
            generalTextSections.forEach(gts -> gts.hideCloseButton(false));
        } else if (generalTextSections.size() == 1) {
            generalTextSections.get(0).hideCloseButton(true);
        }

        generalTextGroup.repaint();
    }

    /**
     * Nothing changes until the dialog is confirmed, and cancel does nothing. On confirm, the
     * section leaves the list and its package strings are dropped. rebuildFields then redraws the
     * group, because the subsection's view is never removed from generalTextGroup directly.
     * Finally, each id still selected in the removed section is passed to updatePackageIds on the
     * remaining subsections.
     */
    private void onCloseAction(List<Integer> deletedPackageIds, GeneralTextsSubSection removingSection) {
        Dialog.create(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_GENERAL_TEXT_SECTION).confirmation(() -> {
            generalTextSections.remove(removingSection);
            generalTextSectionPresenter.removePackageStringsWithRows(deletedPackageIds);
            if (generalTextSections.size() == 1) {
                generalTextSections.get(0).hideCloseButton(true);
            }
            rebuildFields();

            for (Integer sectionRowId : removingSection.getMultiselectIds()) {
                updatePackageIds(sectionRowId);
            }
        }).auxButton(CommonInfo.CANCEL, () -> {
        });
    }

    private void rebuildFields() {
        generalTextGroup.clearChildren();
        generalTextSections.forEach(section -> generalTextGroup.add(section.getSubsection()));
        repaintSections();
        generalTextSectionPresenter.fieldsUpdate();
    }

    public void setPackages() {
        // Subsections that report missedPackagesSelected are dropped first, and rebuildFields runs
        // only if at least one went. Every remaining subsection then refreshes its package
        // choices.
        if (generalTextSections.stream().anyMatch(GeneralTextsSubSection::missedPackagesSelected)) {
            generalTextSections.removeIf(GeneralTextsSubSection::missedPackagesSelected);
            rebuildFields();
        }
        generalTextSections.forEach(section -> section.updatePackages(SELECT_PACKAGE_ID_PREFIX, InsurerSaveUpdateLanguages.GENERAL_TEXTS_LABEL));
    }

    /**
     * Switching package use resets the section to one subsection; the empty EnumMap means no data
     * is loaded into it.
     */
    public void updateSectionOnUsePackageChange(boolean arePackagesUsed) {
        addGeneralTextButton.setAlpha(arePackagesUsed);
        generalTextSections.clear();
        generalTextGroup.clearChildren();
        addGeneralTextSection(0, null ,new EnumMap<>(CompanyMessageEnum.class));
    }

    /**
     * Only the first subsection receives translated strings, so the list must not be empty.
     */
    public void setTranslatedStringToSection(CompanyMessageEnum type, String string) {
        generalTextSections.get(0).setTranslatedStringToSection(type, string);
    }

    public void updatePackageIds(int providerId) {
        generalTextSections.forEach(s -> s.updatePackageIds(providerId));
    }
}
