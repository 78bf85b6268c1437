/*
 * Manages a variable list of Klingon parameter subsections inside one vertical FieldGroup, plus an
 * add button and an explanation memo. The klingonSections list and the group's children are kept
 * in the same order, and rebuildFields re-adds every subsection from the list after removals.
 * Close buttons are shown only while more than one subsection exists, so the close button can
 * never remove the last one. initValues creates the list, so it has to run before setPackages,
 * updatePackageIds, isValid or a click on the add button.
 */
package com.belverex.csm.insurersave.sections.klingon;

import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.csm.insurersave.subsections.GeneralSubSection;
import com.belverex.csm.insurersave.subsections.KlingonParamsSubSection;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KlingonSection {
    private final KlingonSectionPresenter presenter;
    /**
     * Not final, because initValues replaces it with a fresh list on each call.
     */
    private List<KlingonParamsSubSection> klingonSections;
    private final FieldGroup klingonGroup;
    private final ButtonField addKlingonButton;
    private final MemoField klingonExplanationField;

    public KlingonSection(FieldsPanel formFields, KlingonSectionPresenter presenter) {
        this.presenter = presenter;
        klingonGroup = FieldGroup.create().setOrientation(Orientation.VERTICAL);
        formFields.addField(klingonGroup);
        addKlingonButton = (ButtonField) new ButtonField(InsurerSaveUpdateLanguages.ADD_KLINGON_BUTTON_NAME, ButtonField.ButtonStyle.BLUE)
                .setOnClick(() -> {
                    // A button click adds an empty subsection with no package ids and no params,
                    // then refreshes the form.
                    addKlingonSection(null, null);
                    presenter.fieldsUpdate();
                });
        formFields.addField(addKlingonButton);
        klingonExplanationField = new MemoField(InsurerSaveUpdateLanguages.KLINGON_FIELD_EXPLANATION);
        klingonExplanationField.setOnChange(() -> presenter.onKlingonExplanationChange(klingonExplanationField.getValue()));
        formFields.addField(klingonExplanationField);
        formFields.addSeparationLine();
    }

    public void initValues(boolean withoutUpdate) {
        klingonExplanationField.setValue(presenter.getCurrentInsurerDto().getKlingonExplanation());
        klingonSections = new ArrayList<>();
        klingonGroup.clearChildren();
        addKlingonButton.setAlpha(presenter.arePackagesUsed());
        // Without packages, or when no update is wanted, one subsection covers row 0 and shows the
        // first package's params. Otherwise one subsection is built per group of packages with
        // equal params; for example, packages 1 and 3 with equal params and package 2 with other
        // params give two subsections.
        if (withoutUpdate || !presenter.arePackagesUsed()) {
            addKlingonSection(Collections.singletonList(0),
                    presenter.getCurrentInsurerDto().getInsurerPackages().get(0).getChunkScriptParams());
        } else {
            for (Map.Entry<KlingonGenerateParamsDto, List<Integer>> entry : presenter.getMatchedPackagesKlingon().entrySet()) {
                addKlingonSection(entry.getValue(), entry.getKey());
            }
        }
        // With withoutUpdate set, the group is not rebuilt and the general presenter is not asked
        // to refresh.
        if (!withoutUpdate) {
            rebuildFields();
        }
    }

    private void addKlingonSection(List<Integer> packageIds, KlingonGenerateParamsDto params) {
        // The presenter's isNotPossibleToAddSection check can refuse the add, in which case
        // nothing is created.
        if (presenter.isNotPossibleToAddSection(klingonSections)) {
            return;
        }
        // The current list size becomes the new subsection's number, so numbers run 0, 1, 2 in the
        // order subsections are added.
        KlingonParamsSubSection klingonParamsSubSection = createSubSection(klingonSections.size());
        if (params != null) {
            klingonParamsSubSection.setDataFromDto(packageIds, params);
        }
        klingonSections.add(klingonParamsSubSection);
        klingonGroup.add(klingonParamsSubSection.getSubsection());
        repaintSections();
    }

    private KlingonParamsSubSection createSubSection(Integer num) {
        KlingonParamsSubSection klingonParamsSubSection = new KlingonParamsSubSection(num, presenter);
        // Only the first subsection starts without a close button; repaintSections then shows or
        // hides every close button based on the count.
        klingonParamsSubSection.hideCloseButton(klingonSections.isEmpty());
        klingonParamsSubSection.hidePackagesMultiselect(!presenter.arePackagesUsed());
        klingonParamsSubSection.setCloseButtonAction(() -> onCloseAction(klingonParamsSubSection));
        return klingonParamsSubSection;
    }

    private void onCloseAction(KlingonParamsSubSection subSection) {
        Dialog.create(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_KLINGON_SECTION)
                .confirmation(() -> {
                    // On confirm, the subsection leaves the list and its rows lose their params in
                    // the shared map. After the rebuild, each remaining subsection is given every
                    // freed row id so it can update for that row.
                    klingonSections.remove(subSection);
                    if (CollectionUtils.isNotEmpty(subSection.getMultiselectIds())) {
                        presenter.removePackageWithRow(subSection.getMultiselectIds());
                    }
                    if (klingonSections.size() == 1) {
                        klingonSections.get(0).hideCloseButton(true);
                    }
                    rebuildFields();
                    for (Integer rowId : subSection.getMultiselectIds()) {
                        updatePackageIds(rowId);
                    }
                })
                .auxButton(CommonInfo.CANCEL, () -> {
                });
    }

    private void rebuildFields() {
        klingonGroup.clearChildren();
        if (klingonSections.size() == 1) {
            klingonSections.get(0).hideCloseButton(true);
        }
        klingonSections.forEach(section -> klingonGroup.add(section.getSubsection()));
        repaintSections();
        presenter.fieldsUpdate();
    }

    private void repaintSections() {
        // With two or more subsections, all get close buttons; a single one gets none, and an
        // empty list changes nothing before the repaint.
        if (klingonSections.size() > 1) {
            klingonSections.forEach(section -> section.hideCloseButton(false));
        } else {
            if (klingonSections.size() == 1) {
                klingonSections.get(0).hideCloseButton(true);
            }
        }
        klingonGroup.repaint();
    }

    public void setPackages() {
        // Subsections flagged by missedPackagesSelected are dropped and the group is rebuilt
        // before the remaining ones refresh their package choices.
        if (klingonSections.stream().anyMatch(GeneralSubSection::missedPackagesSelected)) {
            klingonSections.removeIf(GeneralSubSection::missedPackagesSelected);
            rebuildFields();
        }
        klingonSections.forEach(section ->
                section.updatePackages("klingon_select_package_", InsurerSaveUpdateLanguages.KLINGON_PARAMETERS_LABEL));
    }

    public void updateSectionOnUsePackageChange(boolean usePackages) {
        addKlingonButton.setAlpha(usePackages);
        // Switching package mode discards every subsection and starts over with one empty
        // subsection for row 0 and a cleared explanation field.
        klingonSections.clear();
        klingonGroup.clearChildren();
        addKlingonSection(Collections.singletonList(0), null);
        klingonExplanationField.clear();
    }

    public void updatePackageIds(Integer packageId) {
        klingonSections.forEach(section -> section.updatePackageIds(packageId));
    }

    public boolean isValid() {
        // True when every subsection is valid; an empty list also counts as valid.
        return klingonSections.stream().allMatch(KlingonParamsSubSection::isValid);
    }
}
