/*
 * Manages a vertical list of repeatable subsection views inside a section, driven by a
 * SubsectionConfigurationParams object. Subsections are created through the configured factory and
 * appended both to the subSections list and to subsectionsGroup, and the two are kept in the same
 * order; rebuildFields re-syncs the group from the list after removals. The initValues overloads
 * clear everything and rebuild from data, while the add button and confirmed close dialogs change
 * the list one entry at a time. Each change ends in fieldsUpdate, which re-evaluates close-button
 * visibility before the parent's layout update.
 */
package com.belverex.csm.insurersave.sections.common.section;

import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.presenter.AbstractSectionPresenter;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.csm.insurersave.subsections.GeneralSubSectionViewImpl;
import com.belverex.csm.insurersave.subsections.GeneralTextsSubSectionViewImpl;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base class for sections that contain subsections. Use SubsectionConfigurationParams in
 * constructor to configure specific parameters.
 */
public abstract class AbstractSectionViewImplWithSubSections<E> extends AbstractSectionViewImpl {

    /**
     * Source of truth for the subsections; the last element's row id seeds the next one, and
     * rebuildFields copies this order into subsectionsGroup.
     */
    protected final List<GeneralSubSectionViewImpl<E>> subSections = new ArrayList<>();
    protected final FieldGroup subsectionsGroup = FieldGroup.create().setOrientation(Orientation.VERTICAL);
    private final SubsectionConfigurationParams<E> parameters;
    /**
     * Final and built once in the constructor, so its style is fixed by useAddButtonWithLabel at
     * construction time.
     */
    protected final ButtonField addSectionButton;

    protected AbstractSectionViewImplWithSubSections(AbstractSectionPresenter presenter,
            SubsectionConfigurationParams<E> parameters) {
        super(presenter);
        this.parameters = parameters;

        // In label mode the button is a 25 by 25 icon-only plus, with the text supplied separately
        // by getSectionLabelWithAddButtonGroup; otherwise it is a blue button carrying
        // addSectionButtonLabel.
        if (parameters.isUseAddButtonWithLabel()) {
            addSectionButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.WHITE)
                    .setHeight(25f)
                    .setWidth(25f)
                    .setPadding(Indent.zero())
                    .addIcon(new Image().setResource(Icons.ICON_PLUS), FieldAdapter.IconArrangement.CENTER)
                    .setPadding(Indent.zero())
                    .setBorder(XVL.Colors.STYLED_FIELD_BORDER)
                    .setRadius(5);
        } else {
            addSectionButton = new ButtonField(
                    parameters.getAddSectionButtonLabel(), ButtonField.ButtonStyle.BLUE);
        }
        addSectionButton.setOnClick(() -> {
            // Adds only when there are no subsections yet or none reports isEmpty, so a user
            // cannot stack a second blank subsection while one is still unfilled.
            if (!CollectionUtils.isNotEmpty(subSections) || subSections.stream()
                    .noneMatch(GeneralSubSectionViewImpl::isEmpty)) {
                addSection(null, null);
                // The post-add action runs only for clicks, never for subsections added by
                // initValues.
                if (parameters.getPostAddSectionAction() != null) {
                    parameters.getPostAddSectionAction().run();
                }
            }
        });
    }

    protected void addSection(List<Integer> rowIds, E item) {
        // The presenter can veto the addition using the configuration and current list; in that
        // case nothing changes and fieldsUpdate is not called.
        if (presenter.isAddSectionRestricted(parameters, subSections)) {
            return;
        }
        final int rowId;
        // Row ids continue from the last subsection, not from the list size: with ids 0 and 2 left
        // after a close, the next subsection gets 3.
        if (CollectionUtils.isEmpty(subSections)) {
            rowId = 0;
        } else {
            rowId = subSections.get(subSections.size() - 1).getRowId() + 1;
        }
        GeneralSubSectionViewImpl<E> section = createSubSection(rowId);
        // A non-null item fills the subsection from data; a blank GENERAL_TEXTS subsection instead
        // receives the presenter's default texts, which relies on the factory returning a
        // GeneralTextsSubSectionViewImpl for that type.
        if (item != null) {
            section.setDataFromDto(rowIds, item);
        } else if (parameters.getSectionType() == SectionTypeEnum.GENERAL_TEXTS_SUBSECTION) {
            ((GeneralTextsSubSectionViewImpl) section).setDefaultTexts(presenter.getDefaultTexts());
        }
        // The list and the group are updated together so their order matches.
        subSections.add(section);
        subsectionsGroup.add(section.getSubsection());
        fieldsUpdate();
    }

    private GeneralSubSectionViewImpl<E> createSubSection(Integer rowId) {
        final GeneralSubSectionViewImpl<E> result = parameters.getSectionFactory().create(parameters.getSectionType(), rowId);
        // Only the first subsection may start with its close button hidden; fieldsUpdate later
        // re-evaluates this for all of them.
        result.hideCloseButton(subSections.isEmpty() && parameters.hideCloseSectionButton());
        result.hidePackagesMultiselect(!presenter.arePackagesUsed());
        // The closure captures this instance so the confirmation removes exactly this subsection.
        result.setCloseButtonAction(() -> onCloseAction(result));
        return result;
    }

    @Override
    public float fieldsUpdate() {
        // The close button is hidden only when exactly one subsection remains and the
        // configuration asks for it: with two subsections both show it, and after one is closed
        // the survivor hides it.
        subSections.forEach(section -> section.hideCloseButton(
                subSections.size() == 1 && parameters.hideCloseSectionButton()));
        return super.fieldsUpdate();
    }

    protected void onCloseAction(GeneralSubSectionViewImpl<?> section) {
        // Falls back to the common deleted-section message when no close label is configured;
        // Cancel closes the dialog with no effect.
        Dialog.create(parameters.getClosePopupLabel() == null ? InsurerSaveUpdateLanguages.COMMON_INFO_MESSAGE_ABOUT_DELETED_SECTION : parameters.getClosePopupLabel())
                .confirmation(() -> {
                    // The presenter is told before the local list changes, then the group is
                    // rebuilt so the removed view disappears.
                    presenter.removeRow(section, parameters.getSectionType());
                    subSections.remove(section);
                    rebuildFields();
                    if (parameters.getPostCloseSectionAction() != null) {
                        parameters.getPostCloseSectionAction().run();
                    }
                })
                .auxButton(CommonInfo.CANCEL, () -> {
                });
    }

    protected void rebuildFields() {
        // Clearing first and re-adding from the list keeps the group identical to subSections
        // after any removal.
        subsectionsGroup.clearChildren();
        subSections.forEach(section -> subsectionsGroup.add(section.getSubsection()));
        fieldsUpdate();
    }

    @Override
    public void clean() {
        // Does not call fieldsUpdate; each addSection that follows in initValues does.
        subSections.clear();
        subsectionsGroup.clearChildren();
    }

    public void initValues(Map<E, List<Integer>> packageDefaults) {
        clean();
        if (CollectionUtils.isEmpty(packageDefaults)) {
            if (parameters.allowCreatingEmptySection()) {
                addSection(null, null);
            }
        } else {
            // Each map entry becomes one subsection, with the key as the item and the value as its
            // row ids, in the map's iteration order.
            for (Map.Entry<E, List<Integer>> dto : packageDefaults.entrySet()) {
                addSection(dto.getValue(), dto.getKey());
            }
        }

        // The add button is made visible through alpha only when the configuration forces it or
        // the presenter reports packages in use.
        addSectionButton.setAlpha(parameters.isAlwaysShowAddSectionButton() || presenter.arePackagesUsed());
    }

    public void initValues(E dto) {
        clean();
        // A null dto still yields one blank subsection when empty sections are allowed; otherwise
        // the section stays empty.
        if (dto != null || parameters.allowCreatingEmptySection()) {
            addSection(null, dto);
        }
        addSectionButton.setAlpha(parameters.isAlwaysShowAddSectionButton() || presenter.arePackagesUsed());
    }

    public void initValues(List<E> packageDefaults) {
        clean();
        if (CollectionUtils.isEmpty(packageDefaults)) {
            if (parameters.allowCreatingEmptySection()) {
                addSection(null, null);
            }
        } else {
            // Unlike the map overload, no row ids are passed.
            for (E dto : packageDefaults) {
                addSection(null, dto);
            }
        }

        addSectionButton.setAlpha(parameters.isAlwaysShowAddSectionButton() || presenter.arePackagesUsed());
    }

    public void setPackageUsed() {
        // Reveals the package multiselect on every existing subsection and initialises its
        // packages, then re-evaluates the add button with the new presenter state.
        subSections.forEach(view -> {
            view.hidePackagesMultiselect(false);
            view.initPackages();
        });
        addSectionButton.setAlpha(parameters.isAlwaysShowAddSectionButton() || presenter.arePackagesUsed());
    }

    public void updatePackages() {
        subSections.forEach(view -> view.updatePackageIds(parameters.getSectionType()));
    }

    public void removeRowById(int multiselectId) {
        // Only the first subsection whose multiselect contains the id is considered. If it also
        // holds other ids it stays and every subsection refreshes its package ids; if the id was
        // its only one, the whole subsection is removed. The group is rebuilt even when no
        // subsection matched.
        subSections.stream()
                .filter(view -> view.getMultiselectIds().contains(multiselectId))
                .findFirst()
                .ifPresent(view -> {
                    if (view.getMultiselectIds().size() > 1) {
                        subSections.forEach(subView -> subView.updatePackageIds(parameters.getSectionType()));
                    } else {
                        subSections.remove(view);
                    }

                });
        rebuildFields();
    }

    public FieldGroup getSectionLabelWithAddButtonGroup() {
        // Returns null outside label mode, since the button then carries its own text.
        if (!parameters.isUseAddButtonWithLabel()) {
            return null;
        }
        // Lays out the optional placeholder label, fixed at 200 wide, and the icon button in one
        // left-centred row.
        FieldGroup res = FieldGroup.create();
        if (parameters.getSectionPlaceholder() != null) {
            res.add(InsurerSaveUpdateTools.createLabelField(parameters.getSectionPlaceholder())
                    .setWrapType(WrapType.WRAP_CONTENT)
                    .setWidth(200f)
            );
        }
        res.add(addSectionButton);
        res.setOrientation(Orientation.HORIZONTAL)
                .setElementsAlignment(MainAxisAlignment.LEFT_CENTER);
        return res;
    }

    @Override
    public boolean fieldsValid() {
        // Valid only when the section's own fields and every subsection are valid; an empty
        // subsection list does not block validity.
        return super.fieldsValid() && subSections.stream().allMatch(AbstractSectionViewImpl::fieldsValid);
    }
}
