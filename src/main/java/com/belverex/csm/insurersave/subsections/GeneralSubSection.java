/*
 * Base for one removable form row. It keeps the row id, the section presenter, a delete button and
 * a mandatory package multi-select, and subclasses supply the visible FieldGroup. The package
 * options are rebuilt from the presenter's package data: updatePackages replaces them wholesale,
 * updatePackageIds toggles single ids and fillMultiselectField seeds a selection. Options are kept
 * sorted after each of these changes.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Image;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneralSubSection {
    /**
     * Null until a subclass constructor assigns it; hideCloseButton and hidePackagesMultiselect
     * call repaint on it, so they need it set.
     */
    protected FieldGroup subsection;
    protected int rowId;
    protected AbstractSectionPresenter presenter;
    /**
     * May be null; updatePackageIds treats ids in this set as locked and fillMultiselectField
     * replaces it with a fresh copy.
     */
    protected Set<Integer> selectedPackageIds;
    protected ButtonField deleteRowButton;
    protected MultiSelectField usePackagesMultiSelectField;

    public GeneralSubSection(Integer rowId, Set<Integer> selectedPackageIds, AbstractSectionPresenter presenter) {
        this.rowId = rowId;
        this.presenter = presenter;
        this.selectedPackageIds = selectedPackageIds;
        deleteRowButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.WHITE)
            .addIcon(new Image().setResource(Icons.ICON_CLOSE_SEARCH))
            .setWidth(48)
            .setHeight(48);
        usePackagesMultiSelectField = (MultiSelectField) new MultiSelectField()
            .setMandatory()
            .setHeight(55)
            .setAlpha(false);
        usePackagesMultiSelectField.setPlaceholder(InsurerSaveUpdateLanguages.SELECT_PACKAGES);
    }

    public void setCloseButtonAction(Runnable closeActionRunnable) {
        deleteRowButton.setOnClick(closeActionRunnable);
    }

    /**
     * Hiding works through alpha, with a repaint of the whole group so the change shows.
     */
    public void hideCloseButton(boolean hidden) {
        deleteRowButton.setAlpha(!hidden);
        subsection.repaint();
    }

    public FieldGroup getSubsection() {
        return subsection;
    }

    public int getRowId() {
        return rowId;
    }

    public void hidePackagesMultiselect(boolean hide) {
        usePackagesMultiSelectField.setAlpha(!hide);
        subsection.repaint();
    }

    /**
     * Does nothing when the presenter reports packages as unused. Otherwise it keeps the current
     * selection, rebuilds the options from the presenter's map for that selection, reselects,
     * sorts and sets the identifier elementId plus rowId.
     */
    public void updatePackages(String elementId, InsurerSaveUpdateLanguages placeholderText) {
        if (!presenter.arePackagesUsed()) {
            return;
        }
        List<Integer> selectedValues = usePackagesMultiSelectField.getSelectedValues();
        usePackagesMultiSelectField.clear();
        presenter.getAbsentPackageIdMap(placeholderText, selectedValues).entrySet().forEach(this::addOptionToMultiselect);
        // The selection was captured before clear and is reapplied once the options are back.
        usePackagesMultiSelectField.setSelectedValues(selectedValues);
        usePackagesMultiSelectField.sort();
        usePackagesMultiSelectField.setIdentifier(elementId + rowId);
    }

    /**
     * Without packages the row's own id is returned as a one-element list, e.g. rowId 5 gives [5].
     */
    protected List<Integer> getSelectedMultiselectIds() {
        if (presenter.arePackagesUsed()) {
            return usePackagesMultiSelectField.getSelectedValues();
        }
        return Collections.singletonList(rowId);
    }

    /**
     * True only when something is selected and no selected id is a key of getPackages(). E.g.
     * selection [7, 9] with keys {1, 2} gives true, but if 7 were a key the result is false. An
     * empty selection gives false.
     */
    public boolean missedPackagesSelected() {
        return CollectionUtils.isNotEmpty(usePackagesMultiSelectField.getSelectedValues())
            && usePackagesMultiSelectField.getSelectedValues().stream()
            .noneMatch(presenter.getPackages()::containsKey);
    }

    public List<Integer> getMultiselectIds() {
        return usePackagesMultiSelectField.getSelectedValues();
    }

    /**
     * Toggles a single option. It returns early if the id is selected or listed in
     * selectedPackageIds. Otherwise it removes the id if it is already an option, or adds it
     * labelled with its package's external identifier. Adding requires the id to be a key of
     * getPackages().
     */
    public void updatePackageIds(Integer id) {
        if (usePackagesMultiSelectField.getSelectedValues().contains(id)
            || selectedPackageIds != null && selectedPackageIds.contains(id)) {
            return;
        }
        if (usePackagesMultiSelectField.getValues().contains(id)) {
            usePackagesMultiSelectField.remove(id);
        } else {
            usePackagesMultiSelectField.add(presenter.getPackages().get(id).getExternalIdentifier(), id);
        }
        usePackagesMultiSelectField.sort();
    }

    /**
     * Adds options for ids not yet present, each of which must be a key of getPackages(). It then
     * selects exactly the given ids and records them in a new set, so later edits to the list do
     * not change selectedPackageIds.
     */
    public void fillMultiselectField(List<Integer> values) {
        values.stream().filter(key -> !usePackagesMultiSelectField.getValues().contains(key))
            .forEach(key -> usePackagesMultiSelectField.add(presenter.getPackages().get(key).getExternalIdentifier(), key));
        usePackagesMultiSelectField.setSelectedValues(values);
        selectedPackageIds = new HashSet<>(values);
    }

    /**
     * The entry key becomes the option value and the entry value its label.
     */
    private void addOptionToMultiselect(Map.Entry<Integer, String> entry) {
        usePackagesMultiSelectField.add(entry.getValue(), entry.getKey());
    }
}
