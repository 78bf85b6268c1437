/*
 * Supplies the shared base for one editable row inside an insurer section: the row id, a delete
 * button, an optional packages multiselect and the wiring between field events and the section
 * presenter. Subclasses build their fields, call configureFields and assign subsection, after
 * which the hide methods can repaint it. Package options come from the presenter's existing
 * packages map: initPackages fills them, updatePackageIds reconciles them with the current
 * selection, and fillMultiselectField loads a saved selection. The setOnChangeAction overloads
 * turn each field event into a presenter call carrying the new value plus either the selected
 * package ids or the row id.
 */
package com.belverex.csm.insurersave.subsections;

import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.presenter.AbstractSectionPresenter;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class GeneralSubSectionViewImpl<E> extends AbstractSectionViewImpl {

  /**
   * Root layout of the row. It stays null until the subclass constructor assigns it, so
   * hideCloseButton and hidePackagesMultiselect must not be called before then.
   */
  protected FieldGroup subsection;

  /**
   * Also serves as the fallback package id when no package is selected; see
   * getSelectedMultiselectIds and initPackages.
   */
  protected int rowId;

  private final AbstractSectionPresenter generalSubSectionPresenter;
  protected Set<Integer> selectedPackageIds;
  protected ButtonField deleteRowButton;
  protected final MultiSelectField usePackagesMultiSelectField;

  protected GeneralSubSectionViewImpl(Integer rowId, Set<Integer> selectedPackageIds,
      AbstractSectionPresenter generalSubSectionPresenter) {
    super(generalSubSectionPresenter);
    this.rowId = rowId;
    this.generalSubSectionPresenter = generalSubSectionPresenter;
    this.selectedPackageIds = selectedPackageIds;
    deleteRowButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.WHITE).addIcon(new Image()
        .setResource(Icons.ICON_CLOSE_SEARCH)).setWidth(48).setHeight(48);
    // Created with alpha off, the same state that hidePackagesMultiselect(true) produces.
    usePackagesMultiSelectField = (MultiSelectField) new MultiSelectField().setMandatory().setHeight(55).setAlpha(false);
    usePackagesMultiSelectField.setPlaceholder(InsurerSaveUpdateLanguages.SELECT_PACKAGES);
  }

  public void setCloseButtonAction(Runnable action) {
    deleteRowButton.setOnClick(action);
  }

  public void hideCloseButton(boolean condition) {
    deleteRowButton.setAlpha(!condition);
    subsection.repaint();
  }

  public FieldGroup getSubsection() {
    return subsection;
  }

  public int getRowId() {
    return rowId;
  }

  public void setRowId(int rowId) {
    this.rowId = rowId;
  }

  public void hidePackagesMultiselect(boolean condition) {
    usePackagesMultiSelectField.setAlpha(!condition);
    subsection.repaint();
  }

  /**
   * Initializes package options in multiselect field
   */
  public void initPackages() {
    // When the presenter does not use packages, the field is left untouched.
    if (!generalSubSectionPresenter.arePackagesUsed()) {
      return;
    }

      // Captured before clear() so the selection can be reapplied to the rebuilt options. An empty
      // selection defaults to this row's id, e.g. row 3 with nothing picked ends up selecting
      // package 3.
      List<Integer> selectedValues = usePackagesMultiSelectField.getSelectedValues();
      if (CollectionUtils.isEmpty(selectedValues)) {
        selectedValues.add(rowId);
      }
      usePackagesMultiSelectField.clear();
      // Options are labelled with each package's external identifier and keyed by its id.
      generalSubSectionPresenter.getExistingPackagesMap().forEach((packageId, packageDto) ->
        addOptionToMultiselect(packageId, packageDto.getExternalIdentifier()));
      usePackagesMultiSelectField.setSelectedValues(selectedValues);
      usePackagesMultiSelectField.sort();
  }

  private void addOptionToMultiselect(Integer packageId, String option) {
    usePackagesMultiSelectField.add(option, packageId);
  }

  public List<Integer> getMultiselectIds() {
    return usePackagesMultiSelectField.getSelectedValues();
  }

  public void updatePackageIds(SectionTypeEnum type) {
    List<Integer> selectedMultiselectIds = usePackagesMultiSelectField.getSelectedValues();
    if (CollectionUtils.isEmpty(selectedMultiselectIds)) {
      selectedMultiselectIds.add(rowId);
    }

    // Id-to-label snapshot of the presenter's packages, used both to refresh the labels of
    // existing options and as the set of ids that are still valid.
    Map<Integer, String> packageIdMap = generalSubSectionPresenter
        .getExistingPackagesMap()
        .entrySet()
        .stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getExternalIdentifier()));

    // Renames the options whose ids still exist, then refreshes the displayed summary text.
    packageIdMap.forEach(usePackagesMultiSelectField::updateTextByValue);
    usePackagesMultiSelectField.updateText(true);

    Set<Integer> idsToAdd = new HashSet<>(packageIdMap.keySet());

    // Collects two disjoint groups: options that are not selected, and selected ids the presenter
    // no longer knows. Example: known {1,2}, options [1,2,3] and selected [1,3] give [2,3], which
    // leaves option 1 selected alone before the presenter's absent ids are added.
    List<Integer> idsToRemove = new ArrayList<>();
    idsToRemove.addAll(usePackagesMultiSelectField.getValues()
        .stream().filter(value -> !selectedMultiselectIds.contains(value))
        .collect(Collectors.toList()));
    idsToRemove.addAll(selectedMultiselectIds.stream()
        .filter(value -> !idsToAdd.contains(value))
        .collect(Collectors.toList()));

    if (CollectionUtils.isNotEmpty(idsToRemove)) {
      idsToRemove.forEach(usePackagesMultiSelectField::remove);
      // The method reference resolves to List.remove(Object), so ids are removed by value, not by
      // index.
      idsToRemove.forEach(selectedMultiselectIds::remove);
    }

    // The presenter decides which package ids for this section type are missing from the
    // selection, and they are added as options with their names.
    generalSubSectionPresenter.getAbsentPackageIdMap(type, selectedMultiselectIds)
        .forEach((id, name) -> usePackagesMultiSelectField.add(name, id));
    usePackagesMultiSelectField.sort();
    // The stored set is replaced with the reconciled selection, not merged into it.
    selectedPackageIds = new HashSet<>(selectedMultiselectIds);
  }

  public void fillMultiselectField(List<Integer> packageIds) {
    // Only ids not already offered are added, so calling this twice does not duplicate options.
    // Each such id must be a key of the existing packages map, because its entry is dereferenced
    // for the label.
    packageIds.stream()
        .filter(id -> !usePackagesMultiSelectField.getValues().contains(id))
        .forEach(id -> usePackagesMultiSelectField.add(generalSubSectionPresenter
            .getExistingPackagesMap().get(id)
            .getExternalIdentifier(), id));
    usePackagesMultiSelectField.setSelectedValues(packageIds);
    selectedPackageIds = new HashSet<>(packageIds);
  }

  /**
   * When packages are in use, returns the current selection, read at call time. Otherwise it
   * returns a one-element immutable list holding the row id, e.g. [5] for row 5.
   */
  protected List<Integer> getSelectedMultiselectIds() {
    if (generalSubSectionPresenter.arePackagesUsed()) {
      return usePackagesMultiSelectField.getSelectedValues();
    } else {
      return Collections.singletonList(rowId);
    }
  }

  /**
   * Subclasses fill their fields from a DTO, and each subclass decides what the ids mean, e.g.
   * specialties for disclaimers and unused for aliases.
   */
  public abstract void setDataFromDto(List<Integer> ids, E t);

  /**
   * The MultiSelectConsumer overloads give the presenter the new value plus
   * getSelectedMultiselectIds(), evaluated when the event fires so that later package changes are
   * reflected.
   */
  public <A extends Language.Dictionary> void setOnChangeAction(GenericMultiselectField<A, A> field,
                                                                InsurerSaveUpdateTools.MultiSelectConsumer<List<A>> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getSelectedValues(), getSelectedMultiselectIds()));
  }

  public <A extends Language.Dictionary> void setOnChangeAction(GenericComboField<A, A> field,
                                                                InsurerSaveUpdateTools.MultiSelectConsumer<A> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getSelectedValue(), getSelectedMultiselectIds()));
  }

  public <A extends SelectionGroupField.OptionKey> void setOnChangeAction(SelectionGroupField<A> field,
                                                      InsurerSaveUpdateTools.MultiSelectConsumer<A> consumer) {
    // Wired as a click action, and only the first selected option is passed, so the selection must
    // not be empty when it fires.
    setOnClickAction(field, () -> consumer.accept(field.getSelectedValues().get(0), getSelectedMultiselectIds()));
  }

  public void setOnChangeAction(MemoField field, InsurerSaveUpdateTools.MultiSelectConsumer<String> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getValue(), getSelectedMultiselectIds()));
  }

  public void setOnChangeAction(EditField field, InsurerSaveUpdateTools.MultiSelectConsumer<String> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getValue(), getSelectedMultiselectIds()));
  }

  public void setOnChangeAction(IntegerEditField field,
                                InsurerSaveUpdateTools.MultiSelectConsumer<Integer> consumer) {
    // Reads the value through getInt(), unlike the SingleSelectConsumer variant below, which
    // parses the text itself.
    setOnChangeAction(field, () -> consumer.accept(field.getInt(), getSelectedMultiselectIds()));
  }

  /**
   * The SingleSelectConsumer overloads pass rowId as it is when the event fires, so setRowId
   * changes the id reported by later events.
   */
  public void setOnChangeAction(EditField field, InsurerSaveUpdateTools.SingleSelectConsumer<String> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getValue(), rowId));
  }

  public void setOnChangeAction(MemoField field, InsurerSaveUpdateTools.SingleSelectConsumer<String> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getValue(), rowId));
  }

  public void setOnChangeAction(EmailEditField field, InsurerSaveUpdateTools.SingleSelectConsumer<String> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getValue(), rowId));
  }

  public void setOnChangeAction(IntegerEditField field,
                                InsurerSaveUpdateTools.SingleSelectConsumer<Integer> consumer) {
    setOnChangeAction(field, () -> {
      String value = field.getValue();
      // Empty text maps to 0, e.g. "" gives 0 and "12" gives 12; non-numeric text makes
      // Integer.parseInt throw NumberFormatException.
      consumer.accept(StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value), rowId);
    });
  }

  public <A extends Language.Dictionary> void setOnChangeAction(GenericMultiselectField<A, A> field,
                                                                InsurerSaveUpdateTools.SingleSelectConsumer<List<A>> consumer) {
    setOnChangeAction(field, () -> consumer.accept(field.getSelectedValues(), rowId));
  }

  public <A extends Language.Dictionary> void setOnChangeAction(GenericComboField<A, A> field,
                                                                InsurerSaveUpdateTools.SingleSelectConsumer<A> consumer) {
    // Uses getValue(), whereas the MultiSelectConsumer combo overload reads getSelectedValue().
    setOnChangeAction(field, () -> consumer.accept(field.getValue(), rowId));
  }

  /**
   * Base rows never report empty; subclasses override this with their own field checks.
   */
  public boolean isEmpty() {
    return false;
  }
}
