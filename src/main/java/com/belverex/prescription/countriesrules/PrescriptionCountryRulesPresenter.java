/*
 * Keeps the editable set of subscriber-to-profile country pairs behind the country rules table and
 * syncs it with the server. A load fetches the prescription DTOs, flattens each one into one
 * PrescriptionCountry per profile country, and hands the view a boolean matrix indexed [profile
 * ordinal][subscriber ordinal]. Cell click actions toggle pairs in the list and mark it dirty.
 * Save regroups the list by subscriber into DTOs and sends them, and reset asks for confirmation
 * and reloads. The view field must be set before the load callback fires, because that callback
 * writes to it.
 */
package com.belverex.prescription.countriesrules;

import com.belverex.api.PrescriptionCountryDto;
import com.belverex.api.RestController;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Countries;
import com.belverex.prescription.actions.PrescriptionActions;
import com.belverex.prescription.actions.PrescriptionCountryGroupPairClickAction;
import com.belverex.prescription.domain.PrescriptionCountry;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.zenrarex.xvl.XVL;
import lombok.Setter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescriptionCountryRulesPresenter implements BaseMvp.Presenter<PrescriptionCountryRulesView> {

    @Setter
    private PrescriptionCountryRulesView view;
    private final List<PrescriptionCountry> prescriptionCountryList = new ArrayList<>();
    /**
     * Set by any cell click, even one that undoes an earlier click. It is cleared only after a
     * save callback or a confirmed reset, and save uses it to decide whether to call the server at
     * all.
     */
    private boolean isDataChanged;
    /**
     * Rebuilt on every load as a fresh array with one row and one column per Countries constant;
     * true at [profile][subscriber] means that pair exists. The view receives this array itself,
     * so its cell toggles land here too until the next load replaces it.
     */
    private boolean[][] originalMatrixData;

    public PrescriptionCountryRulesPresenter() {
        // Starts the first load at construction, before onLoadModule registers the handlers; the
        // INITIALIZE_PRESCRIPTION_DATA action later repeats the same load.
        initializeData();
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(PrescriptionCountryGroupPairClickAction.class, this::onCellClickHandler);
        registerActionHandler(PrescriptionActions.PRESCRIPTION_COUNTRY_RULES_SAVE, this::saveCountryGroups);
        registerActionHandler(PrescriptionActions.PRESCRIPTION_COUNTRY_RULES_RESET, this::rollbackData);
        registerActionHandler(PrescriptionActions.INITIALIZE_PRESCRIPTION_DATA, this::initializeData);
    }

    private void initializeData() {
        RestController.getPrescriptions(true, prescriptionsResponse -> {
            originalMatrixData = new boolean[Countries.values().length][Countries.values().length];
            Map<Countries, List<PrescriptionCountryDto>> groupedByCountryId = new HashMap<>();
            for (PrescriptionCountryDto dto : prescriptionsResponse) {
                groupedByCountryId.computeIfAbsent(dto.getSubscriberCountry(), k -> new ArrayList<>()).add(dto);
            }
            // Cleared only inside the callback, so until the response arrives the old pairs stay
            // in place.
            prescriptionCountryList.clear();
            for (PrescriptionCountryDto dto : prescriptionsResponse) {
                for (int i = 0; i < dto.getProfileCountries().size(); i++) {
                    PrescriptionCountry el = new PrescriptionCountry(dto.getSubscriberCountry(), dto.getProfileCountries().get(i));
                    el.setGroupId(dto.getGroupId());
                    prescriptionCountryList.add(el);
                    // Example: a DTO with subscriber X and profile countries [A, B] adds pairs
                    // (X,A) and (X,B), each tagged with that DTO's group id, and sets cells [A][X]
                    // and [B][X].
                    originalMatrixData[dto.getProfileCountries().get(i).ordinal()][dto.getSubscriberCountry().ordinal()] = true;
                }
            }
            view.updateDataInTable(originalMatrixData);
        });
    }

    private void onCellClickHandler(PrescriptionCountryGroupPairClickAction action) {
        isDataChanged = true;
        PrescriptionCountry prescriptionCountry = new PrescriptionCountry(action.getSubscriberCountry(), action.getProfileCountry());
        // Membership is decided by PrescriptionCountry equality, so a second click on the same
        // cell removes the pair the first click added; pairs added here carry no group id.
        if (prescriptionCountryList.contains(prescriptionCountry)) {
            prescriptionCountryList.remove(prescriptionCountry);
        } else {
            prescriptionCountryList.add(prescriptionCountry);
        }
    }


    private void saveCountryGroups() {
        if (isDataChanged) {
            List<PrescriptionCountryDto> list = new ArrayList<>();
            Map<Countries, List<PrescriptionCountry>> groupedByCountryId = new HashMap<>();
            // Example: pairs (X,A), (X,B) and (Y,A) become two DTOs, X with [A, B] and Y with [A];
            // a subscriber whose pairs were all removed gets no DTO.
            for (PrescriptionCountry prescriptionCountry : prescriptionCountryList) {
                groupedByCountryId.computeIfAbsent(prescriptionCountry.getSubscriberCountry(), k -> new ArrayList<>()).add(prescriptionCountry);
            }
            for (Map.Entry<Countries, List<PrescriptionCountry>> entry : groupedByCountryId.entrySet()) {
                PrescriptionCountryDto dto = new PrescriptionCountryDto();
                List<Countries> countries = new ArrayList<>();
                for (PrescriptionCountry country : entry.getValue()) {
                    countries.add(country.getProfileCountry());
                }
                dto.setProfileCountries(countries);
                Countries key = entry.getKey();
                dto.setSubscriberCountry(key);
                if (groupedByCountryId.get(key) != null) {
                    // The group id comes from the first pair listed for that subscriber.
                    dto.setGroupId(groupedByCountryId.get(key).get(0).getGroupId());
                }
                list.add(dto);
            }
            RestController.updatePrescriptions(list, true, result -> {
                // The dirty flag is cleared only inside the update callback, not when the request
                // is sent.
                isDataChanged = false;
                view.showNotificationDialog(PrescriptionLanguage.PR_DATA_SAVED);
            });
        } else {
            view.showNotificationDialog(PrescriptionLanguage.PR_NOTHING_TO_SAVE);
        }
    }

    private void rollbackData() {
        // Nothing changes unless the user confirms. Confirming drops the dirty flag and reloads,
        // which replaces the pair list and matrix with server data and discards unsaved toggles.
        view.showConfirmationDialog(XVL.formatter.format(PrescriptionLanguage.PR_SAVE_QUESTION), () -> {
            isDataChanged = false;
            initializeData();
        });
    }
}
