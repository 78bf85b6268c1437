/*
 * Builds the package part of the insurer form: a title, a check box that turns packages on or off,
 * a vertical group holding one PackageSubSection per package, and an add button. The view keeps
 * its own list of subsections in step with the presenter's package state. Adding, removing or
 * loading packages changes that list, and then the group is rebuilt and the close buttons are
 * refreshed. Unchecking the box asks for confirmation before everything is cleared, while checking
 * it empties the stored packages and starts with one blank row. Only resetSection creates the
 * subsection list, so initValues or a toggle must run before rows are added.
 */
package com.belverex.csm.insurersave.sections.packages;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.csm.insurersave.subsections.PackageSubSection;
import com.belverex.language.CommonInfo;
import com.belverex.language.InsurerSaveUpdateLanguages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageSection {

    private final PackageSectionPresenter presenter;
    private final ButtonField addPackageButton;
    private final CheckField usePackageCheckField;
    private final CustomizablePopup closePopup;
    private final FieldGroup packageFieldsGroup;
    /**
     * Mirrors the children of packageFieldsGroup in display order; it is replaced by a fresh list
     * on every reset and is null before the first reset.
     */
    private List<PackageSubSection> packageSubSections;
    /**
     * Id for the next subsection; restarts at zero whenever resetSection runs.
     */
    private int nextRowId;

    public PackageSection(FieldsPanel panel, PackageSectionPresenter presenter) {
        this.presenter = presenter;

        TextField packagesLabel = (TextField) new TextField(InsurerSaveUpdateLanguages.PACKAGES_TITLE)
                .setFont(AppointmentFonts.BIG_TITLE);

        usePackageCheckField = new CheckField(InsurerSaveUpdateLanguages.USE_PACKAGES_FIELD);
        usePackageCheckField.setOnClick(this::onUsePackagesChange);

        // The popup is shown only when the box is unchecked; OK goes on with turning packages off,
        // while Cancel re-checks the box so nothing changes.
        closePopup = CustomizablePopup.create(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_PACKAGE_SECTION);
        closePopup.okButton(() -> {
            togglePackageUseMode();
            closePopup.close();
        });
        closePopup.auxButton(CommonInfo.CANCEL, () -> {
            usePackageCheckField.setValue(true);
            closePopup.close();
        });

        packageFieldsGroup = FieldGroup.create().setOrientation(Orientation.VERTICAL);
        // Clicking adds a blank row and notifies the presenter; alpha starts false and later
        // follows the check box in initValues and togglePackageUseMode.
        addPackageButton = (ButtonField) new ButtonField(InsurerSaveUpdateLanguages.ADD_PACKAGE_LABEL,
                ButtonField.ButtonStyle.BLUE).setOnClick(() -> {
            addPackageSection(null);
            presenter.fieldsUpdate();
        }).setAlpha(false);

        panel.addField(packagesLabel);
        panel.addField(usePackageCheckField);
        panel.addField(packageFieldsGroup);
        panel.addField(addPackageButton);
        panel.addSeparationLine();
    }

    /**
     * Creates a subsection with the next row id, fills it from the DTO when one is given (null
     * means a blank row), and appends it to both the list and the group.
     */
    private void addPackageSection(InsurerPackageClientDto packageDto) {
        // Row ids count up from zero since the last reset and are never reused after a removal.
        PackageSubSection packageSubSection = createSubSection(nextRowId++);
        if (packageDto != null) {
            packageSubSection.setDataFromDto(packageDto);
        }
        packageSubSections.add(packageSubSection);
        packageFieldsGroup.add(packageSubSection.getSubsection());
        repaintSections();
    }

    /**
     * Re-adds every subsection to the group in list order after a removal or bulk load, then
     * refreshes the close buttons and tells the presenter that fields changed.
     */
    private void rebuildPackageFields() {
        packageFieldsGroup.clearChildren();
        packageSubSections.forEach(subSection -> packageFieldsGroup.add(subSection.getSubsection()));
        repaintSections();
        presenter.fieldsUpdate();
    }

    /**
     * Close buttons show only when there are two or more rows, so the last row can't be removed
     * through its own button; with zero rows only the repaint happens. Example: removing one of
     * two rows leaves one, and its button is hidden.
     */
    private void repaintSections() {
        if (packageSubSections.size() > 1) {
            packageSubSections.forEach(subSection -> subSection.hideCloseButton(false));
        } else if (packageSubSections.size() == 1) {
            PackageSubSection firstSubSection = packageSubSections.get(0);
            firstSubSection.hideCloseButton(true);
        }
        packageFieldsGroup.repaint();
    }

    /**
     * New rows start with the close button hidden, and repaintSections decides visibility once the
     * row is in the list; the close action captures this subsection so removal targets exactly it.
     */
    private PackageSubSection createSubSection(int rowId) {
        PackageSubSection subSection = new PackageSubSection(rowId, presenter);
        subSection.hideCloseButton(true);
        subSection.setCloseButtonAction(() -> onCloseButtonAction(subSection));
        return subSection;
    }

    /**
     * Sets the check box and button from the presenter and clears all rows. Then, unless
     * skipInitPackages is true or packages are off, it makes one row per entry of the package map.
     * Rows get ids 0, 1, 2 and so on in the map's iteration order, taken from nextRowId rather
     * than from the map keys.
     */
    public void initValues(boolean skipInitPackages) {
        usePackageCheckField.setValue(presenter.arePackagesUsed());
        addPackageButton.setAlpha(usePackageCheckField.isChecked());
        resetSection();

        if (!skipInitPackages && presenter.arePackagesUsed()) {
            for (Map.Entry<Integer, InsurerPackageClientDto> next : presenter.getPackageMap().entrySet()) {
                addPackageSection(next.getValue());
            }
            rebuildPackageFields();
        }
    }

    /**
     * Asks for confirmation first. On confirm, the row leaves the local list and the presenter
     * state by its row id, the group is rebuilt and dependent sections are refreshed; Cancel does
     * nothing.
     */
    private void onCloseButtonAction(PackageSubSection packageSubSection) {
        Dialog.create(InsurerSaveUpdateLanguages.INFO_MESSAGE_ABOUT_DELETED_PACKAGE_SECTION).confirmation(() -> {
            packageSubSections.remove(packageSubSection);
            presenter.removePackageWithRow(packageSubSection.getRowId());
            rebuildPackageFields();
            presenter.updateSectionsWithPackage();
        }).auxButton(CommonInfo.CANCEL, () -> {
        });
    }

    /**
     * Turning packages off goes through the confirmation popup; turning them on applies at once.
     */
    private void onUsePackagesChange() {
        if (!usePackageCheckField.isChecked()) {
            closePopup.show();
        } else {
            togglePackageUseMode();
        }
    }

    /**
     * Clears the rows and reports the new state first. When packages are now on, stored packages
     * are emptied and a single blank row is added, so the form never shows packages on with zero
     * rows after a toggle. Other sections refresh last in both cases.
     */
    private void togglePackageUseMode() {
        resetSection();
        presenter.onPackageUsedChange(usePackageCheckField.isChecked());
        addPackageButton.setAlpha(usePackageCheckField.isChecked());
        if (usePackageCheckField.isChecked()) {
            presenter.getPackages().clear();
            addPackageSection(null);
            packageSubSections.get(0).hideCloseButton(true);
        }

        presenter.updateSectionsWithPackage();
    }

    /**
     * Builds a new list rather than clearing the old one, restarts row ids and empties the group.
     */
    private void resetSection(){
        packageSubSections = new ArrayList<>();
        nextRowId = 0;
        packageFieldsGroup.clearChildren();
        repaintSections();
    }
}
