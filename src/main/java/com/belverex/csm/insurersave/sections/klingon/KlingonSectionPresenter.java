/*
 * Writes Klingon parameter edits into the general presenter's map from package row id to
 * KlingonGenerateParamsDto, which all subsections share. Each on...Change handler applies one
 * value to every row id the editing subsection covers, then enables the save button once.
 * getMatchedPackagesKlingon turns the map around into groups of rows with equal params so
 * subsections can be built from it. onPackageIdsChange moves params between rows when a
 * subsection's package selection changes and posts an InsurerUpdateMultiselectAction for the
 * affected row.
 */
package com.belverex.csm.insurersave.sections.klingon;

import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.actions.InsurerUpdateMultiselectAction;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.InsurerSaveUpdateLanguages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class KlingonSectionPresenter extends AbstractSectionPresenter {

    public KlingonSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    public void onKlingonExplanationChange(String explanation) {
        getCurrentInsurerDto().setKlingonExplanation(explanation);
        enableSaveButtonOnFieldsChange();
    }

    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    /**
     * The same value is written to each listed row, so rows grouped in one subsection keep equal
     * params; an empty list writes nothing but still enables save.
     */
    public void onIncludedDimensionChange(List<Integer> rowIdsSet, InsurerSaveUpdateLanguages fieldKey, List<Integer> value) {
        for (Integer rowId : rowIdsSet) {
            setKlingonParamByField(fieldKey, rowId, value);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onCountOfVisitsPerPatientChange(List<Integer> rowIdsSet, int visitsPerPatient) {
        for (Integer rowId : rowIdsSet) {
            setVisitsCount(rowId, visitsPerPatient, false);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onAdvancedKlingonScriptChange(List<Integer> rowIdsSet, String script) {
        for (Integer rowId : rowIdsSet) {
            setChunkValidationScript(rowId, script, false);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onCountVisitsModeChange(List<Integer> rowIdsSet, InsurerSaveUpdateLanguages.VisitsCountModeOptionKey optionKey) {
        for (Integer rowId : rowIdsSet) {
            setCountPerPolicyMode(rowId, optionKey, false);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onAfterBehaviourChange(List<Integer> rowIdsSet, ChunkStatusEnum statusEnum) {
        for (int rowId : rowIdsSet) {
            setAfterBehaviorBehaviourStatus(rowId, statusEnum);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onAfterBehaviourMessageChange(List<Integer> rowIdsSet, String behaviourMessage) {
        for (int rowId : rowIdsSet) {
            setAfterBehaviorMessage(rowId, behaviourMessage);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void removePackageWithRow(List<Integer> rowIds) {
        rowIds.forEach(rowId -> {
            if (generalPresenter.getPackageByRowId(rowId) != null) {
                // Rows stay in the map with a null value rather than being removed, and rows
                // without a package are skipped.
                generalPresenter.getPackagesKlingonMap().put(rowId, null);
            }
        });
        enableSaveButtonOnFieldsChange();
    }

    public Map<KlingonGenerateParamsDto, List<Integer>> getMatchedPackagesKlingon() {
        // Groups row ids by params using InsurerSaveUpdateTools.equals. For example, {1: A, 2: B,
        // 3: A2}, where A2 equals A, yields A -> [1, 3] and B -> [2].
        Map<KlingonGenerateParamsDto, List<Integer>> matchedPackagesKlingon = new HashMap<>();
        for (Map.Entry<Integer, KlingonGenerateParamsDto> packageKlingonEntry : generalPresenter.getPackagesKlingonMap().entrySet()) {
            Integer packageId = packageKlingonEntry.getKey();
            KlingonGenerateParamsDto packageKlingon = packageKlingonEntry.getValue();
            // A row is added to every existing group whose params match, so it can end up in more
            // than one group.
            for (Map.Entry<KlingonGenerateParamsDto, List<Integer>> entry : matchedPackagesKlingon.entrySet()) {
                if (InsurerSaveUpdateTools.equals(entry.getKey(), packageKlingon)) {
                    entry.getValue().add(packageId);
                }
            }
            // Only a row not yet placed in any group starts a new group, keyed by its own params
            // object.
            if (!matchedPackagesKlingon.values().stream()
                    .flatMap(List::stream)
                    .collect(Collectors.toList())
                    .contains(packageId)) {
                List<Integer> ids = new ArrayList<>();
                ids.add(packageId);
                matchedPackagesKlingon.put(packageKlingon, ids);
            }
        }
        return matchedPackagesKlingon;
    }

    public void onPackageIdsChange(Set<Integer> oldPackageIds, List<Integer> newPackageIds, KlingonGenerateParamsDto value) {
        // A null old set marks a first assignment: only the first new id gets the params and is
        // announced.
        if (oldPackageIds == null) {
            int rowId = newPackageIds.get(0);
            generalPresenter.getPackagesKlingonMap().put(rowId, value);
            new InsurerUpdateMultiselectAction(rowId, InsurerSaveUpdateLanguages.KLINGON_PARAMETERS_LABEL).post();
            return;
        }

        // Old rows are cleared before new rows are set, so a row present in both ends up with the
        // new params instead of null.
        for (int oldId : oldPackageIds) {
            generalPresenter.getPackagesKlingonMap().put(oldId, null);
        }

        for (int newId : newPackageIds) {
            generalPresenter.getPackagesKlingonMap().put(newId, value);
        }
        // The larger of the two id collections is passed first. For example, old {1, 2} and new
        // [1, 2, 3] pass (new, old), while equal sizes pass (old, new).
        int lastChangedPackageRowId = generalPresenter.getLastChangedPackageRowId(
                oldPackageIds.size() < newPackageIds.size() ? newPackageIds : oldPackageIds, oldPackageIds.size() < newPackageIds.size()
                        ? oldPackageIds : newPackageIds);
        new InsurerUpdateMultiselectAction(lastChangedPackageRowId, InsurerSaveUpdateLanguages.KLINGON_PARAMETERS_LABEL).post();
    }

    protected void setAfterBehaviorMessage(int rowId, String behaviourMessage) {
        // The row must already have a params object in the map, because the message is set on that
        // object in place.
        generalPresenter.getPackagesKlingonMap().get(rowId).setNegativeBehaviourMessage(behaviourMessage);
    }

    protected void setAfterBehaviorBehaviourStatus(int rowId, ChunkStatusEnum statusEnum) {
        generalPresenter.getPackagesKlingonMap().get(rowId).setNegativeBehaviourStatusEnumId(statusEnum);
    }

    /**
     * Applies the whole advanced mode at once to the first package row. When noneVisitsLimited is
     * true, the negative-behaviour status and message are set to null instead of taking the passed
     * values.
     */
    public void onAdvancedKlingonModeChange(int firstPackageId, boolean noneVisitsLimited, List<Integer> dimensions,
                                            List<Integer> dimensionsLimited, List<Integer> procedures, int countPerTier,
                                            InsurerSaveUpdateLanguages.VisitsCountModeOptionKey countMode, ChunkStatusEnum negativeBehaviorStatus,
                                            String behaviourMessage, String advancedScript) {
        // Delegates the visit limits, dimensions, procedures, count mode and script to the
        // overload, with false as its last argument.
        onAdvancedKlingonModeChange(firstPackageId, noneVisitsLimited, dimensions, dimensionsLimited, procedures, countPerTier, countMode,
                advancedScript, false);
        setAfterBehaviorBehaviourStatus(firstPackageId, noneVisitsLimited ? null : negativeBehaviorStatus);
        setAfterBehaviorMessage(firstPackageId, !noneVisitsLimited ? behaviourMessage : null);
        enableSaveButtonOnFieldsChange();
    }
}
