/*
 * Turns general-text edits and package selections into changes on the owning presenter's
 * per-package string store. Each text handler writes one CompanyMessageEnum value into every
 * package row id the subsection has selected, then enables saving. getMatchedPackagesStrings reads
 * the same store to group package rows that have equal texts. onPackageIdsChange rewrites store
 * entries when a subsection's package selection changes, then posts an
 * InsurerUpdateMultiselectAction naming the affected row.
 */
package com.belverex.csm.insurersave.sections.generaltexts;

import com.belverex.api.InsurerPackageClientDto;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.actions.InsurerUpdateMultiselectAction;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class GeneralTextsSectionPresenter extends AbstractSectionPresenter {

    public GeneralTextsSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    /**
     * Every row id gets the same title. With an empty list no package changes, but saving is still
     * enabled.
     */
    public void onGreetingTitleChange(String title, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.GREETING_TITLE, title);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onGreetingTextChange(String text, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.GREETING, text);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onTextForPolicyDoesNotMatchChange(String dontMatch, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE, dontMatch);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onTextForPolicyNotFoundChange(String dontMatch, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.POLICY_NOT_FOUND_MESSAGE, dontMatch);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onTextOnSupportPageHeaderChange(String text, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.SUPPORT_AVAILABILITY, text);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onUrgentCareMessageChange(String text, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.URGENT_CARE, text);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onNewPatientDisclaimerChange(String disclaimer, List<Integer> rowIds) {
        for (int packageId : rowIds) {
            generalPresenter.addMessageToPackage(packageId, CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER, disclaimer);
        }
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Returns the owning presenter's package map, keyed by row id.
     */
    public Map<Integer, InsurerPackageClientDto> getPackagesByRowIdMap() {
        return generalPresenter.getPackagesMap();
    }

    @Override
    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    public void removePackageStringsWithRows(List<Integer> deletedPackageIds) {
        generalPresenter.removePackageStringsWithRows(deletedPackageIds);
    }

    /**
     * Groups package row ids whose text maps are equal by areGeneralPackageTextsEqual, keyed by
     * the first map seen for each group. For packages 1:{A}, 2:{B}, 3:{A} the result is {A}->[1,3]
     * and {B}->[2]. A package that matches several groups is appended to each; one that matches
     * none starts a new group. The returned HashMap has no defined order.
     */
    public Map<Map<CompanyMessageEnum, String>, List<Integer>> getMatchedPackagesStrings() {
        Map<Map<CompanyMessageEnum, String>, List<Integer>> resultMap = new HashMap<>();
        for (Map.Entry<Integer, Map<CompanyMessageEnum, String>> entry : generalPresenter.getPackagesStringsMap().entrySet()) {
            Integer packageKey = entry.getKey();
            Map<CompanyMessageEnum, String> packageStrings = entry.getValue();

            for (Map.Entry<Map<CompanyMessageEnum, String>, List<Integer>> resultEntry : resultMap.entrySet()) {
                if (InsurerSaveUpdateTools.areGeneralPackageTextsEqual(resultEntry.getKey(), packageStrings)) {
                    resultEntry.getValue().add(packageKey);
                }
            }

            // Collects every id grouped so far, to tell whether the current id was placed in a
            // match above.
            List<Integer> flattenedResultMapValues = resultMap.values().stream()
                    .flatMap(List::stream)
                    .collect(Collectors.toList());

            if (!flattenedResultMapValues.contains(packageKey)) {
                List<Integer> list = new ArrayList<>();
                list.add(packageKey);
                resultMap.put(packageStrings, list);
            }
        }
        return resultMap;
    }

    /**
     * A null removingPackages marks a newly added row, and only the first adding id receives the
     * strings. Otherwise removed rows keep their key with a null value, and added rows all point
     * to the same strings map instance.
     */
    public void onPackageIdsChange(Set<Integer> removingPackages, List<Integer> addingPackages, Map<CompanyMessageEnum, String> strings) {
        if (removingPackages == null) {
            int newRowId = addingPackages.get(0);
            generalPresenter.getPackagesStringsMap().put(newRowId, strings);
            new InsurerUpdateMultiselectAction(newRowId, InsurerSaveUpdateLanguages.GENERAL_TEXTS_LABEL).post();
            return;
        }

        for (int removingId : removingPackages) {
            generalPresenter.getPackagesStringsMap().put(removingId, null);
        }

        for (int addingId : addingPackages) {
            generalPresenter.getPackagesStringsMap().put(addingId, strings);
        }

        // The larger collection goes first and the smaller second; when sizes are equal, removing
        // comes first. For example, removing {4} and adding [4,7] passes [4,7] then {4}.
        int rowIdThatChanged = generalPresenter.getLastChangedPackageRowId(
                removingPackages.size() < addingPackages.size() ? addingPackages : removingPackages,
                removingPackages.size() >= addingPackages.size() ? addingPackages : removingPackages
        );

        new InsurerUpdateMultiselectAction(rowIdThatChanged, InsurerSaveUpdateLanguages.GENERAL_TEXTS_LABEL).post();
    }
}
