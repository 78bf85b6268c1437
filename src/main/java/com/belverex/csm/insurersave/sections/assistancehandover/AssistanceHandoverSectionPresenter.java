package com.belverex.csm.insurersave.sections.assistancehandover;

import com.belverex.api.AssistanceHandoverKlingonParamsDto;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.Countries;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Writes assistance handover edits into the current insurer DTO and enables saving after each
 * change.
 */
public class AssistanceHandoverSectionPresenter extends AbstractSectionPresenter {

    public AssistanceHandoverSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    /**
     * The name is kept as a general message, not on the DTO; initValues reads it back the same
     * way.
     */
    public void onAssistanceCompanyNameChange(String value) {
        addGeneralMessage(CompanyMessageEnum.ASSISTANCE_COMPANY_NAME, value);
    }

    public void onAssistanceCompanyEmailChange(String value) {
        getCurrentInsurerDto().setAssistanceEmail(value);
        enableSaveButtonOnFieldsChange();
    }

    /**
     * Needs an email and at least one country before storing the entry at this index. Otherwise
     * the entry at that index is emptied (set to null), if one exists.
     */
    public void onFieldsChange(int index, List<Integer> selectedIds, String email) {
        if (email != null && CollectionUtils.isNotEmpty(selectedIds)) {
            AssistanceHandoverKlingonParamsDto klingon = new AssistanceHandoverKlingonParamsDto();
            // Every value behind INCLUDED_COUNTRIES_FIELD must be a Countries, or the cast throws.
            List<Countries> countries = InsurerSaveUpdatePresenter.getListValuesByIds(InsurerSaveUpdateLanguages.INCLUDED_COUNTRIES_FIELD, selectedIds)
                    .stream()
                    .map(element -> (Countries) element)
                    .collect(Collectors.toList());

            klingon.setCountries(countries);

            if (checkIfCountriesPresent(getCurrentInsurerDto().getAssistanceHandoverKlingons(), klingon.getCountries(), index)) {
                // The popup does not stop the entry from being stored below.
                generalPresenter.showInvalidDataPopup(InsurerSaveUpdateLanguages.ASSISTANCE_HANDOVER_KLINGON_COLLISION_ERROR_MESSAGE);
            }

            klingon.setEmail(email);
            if (CollectionUtils.isEmpty(getCurrentInsurerDto().getAssistanceHandoverKlingons())) {
                getCurrentInsurerDto().setAssistanceHandoverKlingons(new ArrayList<>());
            }

            // When index equals the size, this appends. A larger index is reached through null
            // entries, which are not sent, so a later row can be filled before an earlier one.
            if (getCurrentInsurerDto().getAssistanceHandoverKlingons().size() <= index) {
                while (getCurrentInsurerDto().getAssistanceHandoverKlingons().size() < index) {
                    getCurrentInsurerDto().getAssistanceHandoverKlingons().add(null);
                }
                getCurrentInsurerDto().getAssistanceHandoverKlingons().add(index, klingon);
            } else {
                getCurrentInsurerDto().getAssistanceHandoverKlingons().set(index, klingon);
            }
        } else if (CollectionUtils.isNotEmpty(getCurrentInsurerDto().getAssistanceHandoverKlingons())
                && getCurrentInsurerDto().getAssistanceHandoverKlingons().size() > index) {
            // Empties the position, so later entries keep theirs. For example, [A, B, C] with
            // index 1 becomes [A, null, C].
            getCurrentInsurerDto().getAssistanceHandoverKlingons().set(index, null);
        }
        enableSaveButtonOnFieldsChange();
    }

    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    /**
     * Returns true if an entry at another position shares any country. With no stored entry there
     * is nothing to compare, so it returns false.
     */
    private boolean checkIfCountriesPresent(List<AssistanceHandoverKlingonParamsDto> assistanceHandoverKlingons, List<Countries> countries, int index) {
        if (CollectionUtils.isEmpty(assistanceHandoverKlingons)) {
            return false;
        }

        return assistanceHandoverKlingons.stream()
                .anyMatch(klingon -> klingon != null && !(assistanceHandoverKlingons.indexOf(klingon) == index)
                        && klingon.getCountries().stream().anyMatch(countries::contains));
    }
}
