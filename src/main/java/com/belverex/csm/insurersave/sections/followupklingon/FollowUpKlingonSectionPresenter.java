/*
 * Turns edits from FollowUpKlingonSection into writes on the follow-up script params of the
 * insurer DTO, which it reaches through the inherited generalPresenter. Each setter-style handler
 * changes one property and then calls enableSaveButtonOnFieldsChange. fieldsUpdate and the mode
 * change hand off to the general presenter and to an inherited overload.
 */
package com.belverex.csm.insurersave.sections.followupklingon;

import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.InsurerSaveUpdateLanguages.VisitsCountModeOptionKey;
import com.belverex.language.LocationType;

import java.util.List;
import java.util.stream.Collectors;

public class FollowUpKlingonSectionPresenter extends AbstractSectionPresenter {

    public FollowUpKlingonSectionPresenter(InsurerSaveUpdatePresenter presenter) {
        super(presenter);
    }

    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    public void onIncludedDimensionChange(InsurerSaveUpdateLanguages dimension, List<Integer> ids) {
        // Resolves the selected integer ids into enum constants for the given dimension. Each
        // constant is then mapped by name into the DTO's own enum type, and Enum.valueOf throws
        // IllegalArgumentException if a name has no match there.
        List<? extends Enum<?>> listValuesByIds = InsurerSaveUpdatePresenter.getListValuesByIds(dimension, ids);
        switch (dimension) {
            case INCLUDED_COUNTRIES_FIELD:
                generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setCountries(listValuesByIds.
                        stream().map(e -> Enum.valueOf(Countries.class, e.name())).collect(Collectors.toList()));
                break;
            case INCLUDED_SPECIALTIES_FIELD:
                generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setSpecialties(listValuesByIds.
                        stream().map(e -> Enum.valueOf(Category.class, e.name())).collect(Collectors.toList()));
                break;
            case INCLUDED_VISIT_TYPES_FIELD:
                generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setVisitTypes(listValuesByIds.
                        stream().map(e -> Enum.valueOf(LocationType.class, e.name())).collect(Collectors.toList()));
                break;
            // Any other dimension leaves the DTO unchanged, yet the save button is still enabled
            // below.
            default:
                break;
        }
        enableSaveButtonOnFieldsChange();
    }

    public void onCountPerPolicyModeChange(InsurerSaveUpdateLanguages.VisitsCountModeOptionKey key) {
        // Only the per-policy key counts as selected, so a per-patient key or a null key stores
        // DISABLED.
        boolean isSelected = key == VisitsCountModeOptionKey.FOLLOW_UP_IS_VISIT_COUNT_PER_POLICY;
        generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setCountPerPolicyMode(isSelected ?
                CountPerPolicyModeStatus.ENABLED : CountPerPolicyModeStatus.DISABLED);
        enableSaveButtonOnFieldsChange();
    }

    public void onVisitsCountChange(int count) {
        // The count is stored as given, with no range check, so zero or negative values reach the
        // DTO and only the view's isValid rejects them.
        generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setVisitsCount(count);
        enableSaveButtonOnFieldsChange();
    }

    public void onFollowUpScriptChange(String script) {
        // A null script, sent by the view when advanced mode is unchecked, clears the stored
        // script.
        generalPresenter.getCurrentInsurerDto().getFollowUpScriptParams().setChunkValidationScript(script);
        enableSaveButtonOnFieldsChange();
    }

    public void onAdvancedKlingonModeChange(boolean isAdvanced,
                                            List<Integer> countries,
                                            List<Integer> specialties,
                                            List<Integer> visitTypes,
                                            int visitsCount,
                                            VisitsCountModeOptionKey key,
                                            String script) {
        // Forwards every value unchanged to the inherited nine-argument overload, adding a leading
        // 0 and a trailing true, and then enables the save button.
        onAdvancedKlingonModeChange(0, isAdvanced, countries, specialties,
                visitTypes, visitsCount, key, script, true);
        enableSaveButtonOnFieldsChange();
    }
}
