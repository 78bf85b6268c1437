/*
 * Base presenter for insurer sections that hands almost every state read and change to one shared
 * InsurerSaveUpdatePresenter, so all sections edit the same revision, package map, preferences and
 * messages. On top of that it builds filtered views of the package map: packages with an external
 * identifier, the active ones among them, and those carrying script parameters. It also decides
 * whether another per-package subsection may be added, and sends a row removal to the state change
 * that fits the section type. After a removal, and whenever views report a field change, it
 * recomputes whether the save button should be disabled.
 */
package com.belverex.csm.insurersave.sections.common.presenter;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.api.InsurerRevisionDto;
import com.belverex.api.InsurerSavePackageDto;
import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.types.PackageRow;
import com.belverex.csm.insurersave.sections.common.types.SubsectionConfigurationParams;
import com.belverex.csm.insurersave.subsections.GeneralSubSectionViewImpl;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.PackagePreferenceEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class AbstractSectionPresenter {

    /**
     * Shared owner of the editing state; this base class and its subclasses read and write insurer
     * data only through it.
     */
    protected InsurerSaveUpdatePresenter generalPresenter;

    protected AbstractSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        this.generalPresenter = generalPresenter;
    }

    public InsurerRevisionDto getCurrentInsurerDto() {
        return generalPresenter.getCurrentInsurerRevisionDto();
    }

    public boolean getPreferenceExisted(CompanyPreferenceEnum preference, boolean value) {
        return generalPresenter.getPreferenceExisted(preference, value);
    }

    public boolean getPreferenceExisted(int packageId, PackagePreferenceEnum preference, boolean value) {
        return generalPresenter.getPreferenceExisted(packageId, preference, value);
    }

    public boolean arePackagesUsed() {
        return generalPresenter.arePackagesUsed();
    }

    public void addGeneralMessage(CompanyMessageEnum message, String value) {
        generalPresenter.addGeneralMessage(message, value);
    }

    public void addPreference(CompanyPreferenceEnum preference) {
        generalPresenter.addPreference(preference);
    }

    public void removePreference(CompanyPreferenceEnum preference) {
        generalPresenter.removePreference(preference);
    }

    /**
     * Joins the package ids picked in every view's multiselect into one list and compares it,
     * using CollectionUtils.equals, with the ids of existing packages. If they are equal and there
     * are no more views than packages, every package already has data, so the "all filled" popup
     * is shown. Otherwise, if there are at least as many views as packages, the "all sections
     * created" popup is shown. For example, with three packages and three views that cover only
     * ids 1 and 2, the first check fails and the second shows its popup. The method returns true
     * exactly when a popup was shown.
     */
    public <E, T extends GeneralSubSectionViewImpl<E>> boolean isNotPossibleToAddSection(List<T> listOfViews) {
        if (CollectionUtils.equals(listOfViews.stream()
                        .map(GeneralSubSectionViewImpl::getMultiselectIds)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toList()),
                getExistingPackagesMap().keySet()) && listOfViews.size() <= getExistingPackagesMap().size()) {
            CustomizablePopup.create(InsurerSaveUpdateLanguages.DATA_FOR_ALL_PACKAGES_FILLED)
                    .okButton(null)
                    .show();
            return true;
        } else if (listOfViews.size() >= getExistingPackagesMap().size()) {
            CustomizablePopup.create(InsurerSaveUpdateLanguages.SECTIONS_FOR_ALL_PACKAGES_CREATED)
                    .okButton(null)
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Builds a new map on every call from the shared package map, keeping only entries that pass
     * EXTERNAL_IDENTIFIER_PRESENT. The map is new, but its values are the same DTO objects held in
     * the shared state.
     */
    public Map<Integer, InsurerSavePackageDto> getExistingPackagesMap() {
        return generalPresenter.getPackagesMap()
                .entrySet()
                .stream()
                .filter(InsurerSaveUpdateTools.EXTERNAL_IDENTIFIER_PRESENT)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * The subset of existing packages whose entries also pass PACKAGE_IS_ACTIVE.
     */
    public Map<Integer, InsurerSavePackageDto> getExistingActivePackagesMap() {
        return getExistingPackagesMap().entrySet()
                .stream()
                .filter(InsurerSaveUpdateTools.PACKAGE_IS_ACTIVE)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Maps each existing package id to its chunk script params, skipping entries whose DTO or
     * params are null.
     */
    public Map<Integer, KlingonGenerateParamsDto> getPackagesKlingonMap() {
        return getExistingPackagesMap().entrySet()
                .stream()
                .filter(entry -> entry.getValue() != null && entry.getValue().getChunkScriptParams() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().getChunkScriptParams()));
    }

    /**
     * Candidate packages for a selection: existing ids that are not in malformedIds and that pass
     * the given filter, each mapped to its external identifier.
     */
    private Map<Integer, String> packagesByIdNotSelected(List<Integer> malformedIds, Predicate<Integer> filterForListOfIds) {
        return getExistingPackagesMap().entrySet()
                .stream()
                .filter(entry -> !malformedIds.contains(entry.getKey()))
                .filter(entry -> filterForListOfIds.test(entry.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().getExternalIdentifier()));
    }

    /**
     * True when the package has no strings map, or when none of its string entries match
     * IS_PACKAGE_MESSAGE_FILTER. It is only called with keys taken from the existing-packages map,
     * so the lookup finds a DTO.
     */
    private boolean hasNoPackageStrings(Integer packageId) {
        return Optional.ofNullable(getExistingPackagesMap().get(packageId).getStrings())
                .orElse(Collections.emptyMap())
                .entrySet()
                .stream()
                .noneMatch(InsurerSaveUpdateTools.IS_PACKAGE_MESSAGE_FILTER);
    }

    private boolean hasNoKlingonParams(Integer packageId) {
        return getExistingPackagesMap().get(packageId).getChunkScriptParams() == null;
    }

    /**
     * Text sections get packages that have no package messages; script-parameter sections get
     * packages that have no params. Any other section type gets an empty, immutable map. For
     * example, with packages 1, 2 and 3, where only package 2 has params and malformedIds is [3],
     * KLINGON_PARAMS gives a map holding only id 1 and its external identifier.
     */
    public Map<Integer, String> getAbsentPackageIdMap(SectionTypeEnum sectionTypeEnum, List<Integer> malformedIds) {
        Map<Integer, String> packagesValues = Collections.emptyMap();
        if (sectionTypeEnum == SectionTypeEnum.GENERAL_TEXTS_SUBSECTION) {
            packagesValues = packagesByIdNotSelected(malformedIds, this::hasNoPackageStrings);
        } else if (sectionTypeEnum == SectionTypeEnum.KLINGON_PARAMS) {
            packagesValues = packagesByIdNotSelected(malformedIds, this::hasNoKlingonParams);
        }
        return packagesValues;
    }

    public void configure() {
        generalPresenter.configure();
    }

    /**
     * The button is disabled exactly when the insurer is unchanged. The setter is only called when
     * that state actually flips.
     */
    public void enableSaveButtonOnFieldsChange() {
        boolean newSaveButtonDisabledState = generalPresenter.isInsurerNotChanged();
        if (generalPresenter.getSaveButtonDisabledState() != newSaveButtonDisabledState) {
            generalPresenter.setSaveButtonDisabledState(newSaveButtonDisabledState);
        }
    }

    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    /**
     * The preferences are replaced with an empty list after mapping, so a newly stored package
     * starts with no preferences whatever mapToDto set.
     */
    public void addPackageToState(PackageRow packageRow) {
        InsurerSavePackageDto packageDto = packageRow.mapToDto();
        packageDto.setPreferences(new ArrayList<>());
        generalPresenter.addPackageToState(packageRow.getRowIndex(), packageDto);
    }

    public String getMessage(CompanyMessageEnum key) {
        // Gives an empty string when no message is stored for the key.
        return generalPresenter.getGeneralMessages().getOrDefault(key, "");
    }

    /**
     * Each section-type check is independent. Row-bound data is cleared by the view's row id;
     * recipient email, IP address and alias are cleared by storing null at that row.
     */
    public <E> void removeRow(GeneralSubSectionViewImpl<E> subView, SectionTypeEnum sectionTypeEnum) {
        if (sectionTypeEnum == SectionTypeEnum.HANDOVER_KLINGON_COUNTRY_TO_EMAIL_SUBSECTION) {
            removeAssistanceKlingonParametersWithRow(subView.getRowId());
        }
        if (sectionTypeEnum == SectionTypeEnum.DISCLAIMER) {
            removeDisclaimerWithRow(subView.getRowId());
        }
        if (sectionTypeEnum == SectionTypeEnum.INVOICE_RECIPIENT_SUBSECTION) {
            generalPresenter.addRecipientEmailToState(null, subView.getRowId());
        }
        if (sectionTypeEnum == SectionTypeEnum.API_ADDRESS_SUBSECTION) {
            generalPresenter.addIpAddressToState(null, subView.getRowId());
        }
        if (sectionTypeEnum == SectionTypeEnum.ALIAS_SUBSECTION) {
            generalPresenter.addAliasToState(null, subView.getRowId());
        }
        if (sectionTypeEnum == SectionTypeEnum.PACKAGE_SUBSECTION) {
            removePackageWithRow(subView.getRowId());
            generalPresenter.updatePackages();
        }
        // Package-specific data is removed for every id picked in the view. updatePackages runs
        // whenever that list is non-empty, even for section types other than the two handled here.
        if (CollectionUtils.isNotEmpty(subView.getMultiselectIds())) {
            if (sectionTypeEnum == SectionTypeEnum.KLINGON_PARAMS) {
                removeKlingonPackageWithRows(subView.getMultiselectIds());
            } else if (sectionTypeEnum == SectionTypeEnum.GENERAL_TEXTS_SUBSECTION) {
                removePackageStringsWithRows(subView.getMultiselectIds());
            }
            generalPresenter.updatePackages();
        }
        // Runs last, so the save state reflects all the removals above.
        enableSaveButtonOnFieldsChange();
    }

    public void removePackageWithRow(int rowId) {
        generalPresenter.removePackageWithRow(rowId);
    }

    public void removeAssistanceKlingonParametersWithRow(int rowId) {
        generalPresenter.removeAssistanceKlingonParametersWithRow(rowId);
    }

    public void removeDisclaimerWithRow(int rowId) {
        generalPresenter.removeDisclaimerWithRow(rowId);
    }

    public void removeKlingonPackageWithRows(List<Integer> rowIds) {
        generalPresenter.removePackagesKlingonWithRows(rowIds);
    }

    public void removePackageStringsWithRows(List<Integer> rowIds) {
        generalPresenter.removePackageStringsWithRows(rowIds);
    }

    /**
     * When the checker reports true, shows a popup with the given text and returns false.
     * Otherwise it shows nothing and returns true.
     */
    public boolean checkAndSuppressPopup(BooleanSupplier checker, InsurerSaveUpdateLanguages language) {
        if (checker.getAsBoolean()) {
            CustomizablePopup.create(language)
                    .okButton(null)
                    .show();
            return false;
        }
        return true;
    }

    public void updatePackages() {
        generalPresenter.updatePackages();
    }

    /**
     * Adding is restricted only when a pre-add function exists and returns Boolean.TRUE; a missing
     * function or a null or false result allows it.
     */
    public <E> boolean isAddSectionRestricted(SubsectionConfigurationParams<E> params, List<GeneralSubSectionViewImpl<E>> list) {
        return params.getPreAddFunction() != null && Boolean.TRUE.equals(params.getPreAddFunction()
                .apply(list));
    }

    public Map<CompanyMessageEnum, String> getDefaultTexts() {
        return generalPresenter.getDefaultTexts();
    }

    public List<InsuranceCopyDto> getAllCompanies() {
        return generalPresenter.getAllCompanies();
    }
}
