/*
 * Connects the disclaimer subsections to the general presenter, which holds the disclaimers map
 * keyed by row id. An edit turns into disclaimer DTOs stored for its row, and a removal drops the
 * row. Both mark the form as changed so saving is enabled.
 */
package com.belverex.csm.insurersave.sections.disclaimers;

import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.language.Category;
import com.belverex.language.DisclaimerUserType;
import com.belverex.utils.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DisclaimerSectionPresenter extends AbstractSectionPresenter {

    public DisclaimerSectionPresenter(InsurerSaveUpdatePresenter generalPresenter) {
        super(generalPresenter);
    }

    public void onFieldsChange(Integer rowId, List<Category> selectedValues, String textFieldValue,
                               DisclaimerUserType disclaimerUserTypeValue) {
        // Nothing is stored until at least one category and a user type are chosen.
        // Clearing all categories drops what the row had stored.
        if (CollectionUtils.isEmpty(selectedValues) && getDisclaimersByRowIdMap().containsKey(rowId)) {
            removeDisclaimerWithRow(rowId);
            return;
        }
        // With no categories and nothing stored, or with no user type, the edit is ignored and the
        // save button is left as it is.
        if (CollectionUtils.isEmpty(selectedValues) || disclaimerUserTypeValue == null) {
            return;
        }
        // Each selected category yields its own DTO carrying the same text and user type, so
        // choosing two categories stores two DTOs for the row.
        List<InsurerDisclaimerDto> disclaimerDtoList = selectedValues.stream()
                .map(category -> {
                    InsurerDisclaimerDto dto = new InsurerDisclaimerDto();
                    dto.setText(textFieldValue);
                    dto.setSpecialty(category);
                    dto.setUserType(disclaimerUserTypeValue);
                    return dto;
                })
                .collect(Collectors.toList());

        generalPresenter.addDisclaimerForRow(rowId, disclaimerDtoList);
        enableSaveButtonOnFieldsChange();
    }

    public void fieldsUpdate() {
        generalPresenter.fieldsUpdate();
    }

    public void removeDisclaimerWithRow(int rowId) {
        generalPresenter.removeDisclaimerWithRow(rowId);
        enableSaveButtonOnFieldsChange();
    }

    public Map<Integer, List<InsurerDisclaimerDto>> getDisclaimersByRowIdMap() {
        // Read from the general presenter on each call, so the section always sees the current
        // map.
        return generalPresenter.getDisclaimersMap();
    }
}
