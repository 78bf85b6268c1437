/*
 * Applies the group table's edits to the server's list of country group DTOs. Each save first
 * refetches the list and then walks the posted rows. A delete-only event removes just the groups
 * of rows marked DELETED, while a full event validates every row and adds, replaces or removes
 * DTOs by row state. The edited list is sent back, and the server's reply becomes both the held
 * list and the rows given to the view; refresh does the same without edits.
 */
package com.belverex.prescription.countrygroups;

import com.belverex.api.PrescriptionCountryDto;
import com.belverex.api.RestController;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.prescription.actions.CountryGroupsSaveChangesEvent;
import com.belverex.prescription.actions.PrescriptionActions;
import com.belverex.prescription.domain.CountriesGroupRow;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CountryGroupsPresenter implements BaseMvp.Presenter<CountryGroupsView> {

    @Setter
    private CountryGroupsView view;
    /**
     * Replaced wholesale on every fetch or update reply rather than kept and edited between saves.
     */
    private List<PrescriptionCountryDto> prescriptionCountryDtoList = new ArrayList<>();

    public CountryGroupsPresenter() {
        countriesGroupsRefreshAction();
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(CountryGroupsSaveChangesEvent.class, this::countryGroupsChangesSaveAction);
        registerActionHandler(PrescriptionActions.COUNTRY_GROUP_REFRESH, this::countriesGroupsRefreshAction);
    }

    private void countryGroupsChangesSaveAction(CountryGroupsSaveChangesEvent event) {
        RestController.getPrescriptions(false, response -> {
            prescriptionCountryDtoList = new ArrayList<>(response);
            for (CountriesGroupRow row : event.getRowsList()) {
                if (event.isOnlyDelete()) {
                    // In delete-only mode rows in any other state are skipped, so unsaved new and
                    // changed rows are dropped once the view reloads from the reply.
                    prescriptionCountryDtoList.removeIf(dto -> dto.getGroupId() == row.getGroupId() && row.getGroupRowState() == CountriesGroupRow.GroupRowState.DELETED);
                } else {
                    boolean emptyGroupName = StringUtils.isEmpty(row.getGroupName());
                    boolean emptyProfileCountries = CollectionUtils.isEmpty(row.getProfileCountries());
                    // A missing name fails any row, even a deleted one, while missing countries
                    // fail only rows not being deleted. Returning here leaves the callback before
                    // the update call, so none of the edits in this event reach the server.
                    if (emptyGroupName || (emptyProfileCountries && row.getGroupRowState() != CountriesGroupRow.GroupRowState.DELETED)) {
                        view.inconsistentGroupDialog(row);
                        return;
                    }
                    switch (row.getGroupRowState()) {
                        case NEW -> prescriptionCountryDtoList.add(mapRowToDto(row));
                        case CHANGED -> {
                            // Replaces only the first DTO with the same group id and moves it to
                            // the end of the list. The break is required because the list is
                            // modified while the for-each loop is iterating over it.
                            for (PrescriptionCountryDto dto : prescriptionCountryDtoList) {
                                if (dto.getGroupId() == row.getGroupId()) {
                                    prescriptionCountryDtoList.remove(dto);
                                    prescriptionCountryDtoList.add(mapRowToDto(row));
                                    break;
                                }
                            }
                        }
                        // Removes every DTO with that id; a row in a state not listed here, such
                        // as EMPTY_FIELD, changes nothing.
                        case DELETED -> prescriptionCountryDtoList.removeIf(dto -> dto.getGroupId() == row.getGroupId());
                    }
                }
            }
            RestController.updatePrescriptions(prescriptionCountryDtoList, false, updatedResponse -> {
                prescriptionCountryDtoList = new ArrayList<>(updatedResponse);
                view.updateData(prescriptionCountryDtoList.stream().map(CountriesGroupRow::new).collect(Collectors.toList()));
            });
        });
    }

    private void countriesGroupsRefreshAction() {
        RestController.getPrescriptions(false, response -> {
            prescriptionCountryDtoList = new ArrayList<>(response);
            view.updateData(prescriptionCountryDtoList.stream().map(CountriesGroupRow::new).collect(Collectors.toList()));
        });
    }

    private PrescriptionCountryDto mapRowToDto(CountriesGroupRow row) {
        PrescriptionCountryDto dto = new PrescriptionCountryDto();
        // Only positive ids are copied, so rows with the view's negative temporary ids, or id
        // zero, go out without a group id; no subscriber country is set here.
        if (row.getGroupId() > 0) {
            dto.setGroupId(row.getGroupId());
        }
        dto.setGroupName(row.getGroupName());
        dto.setProfileCountries(row.getProfileCountries());
        return dto;
    }
}
