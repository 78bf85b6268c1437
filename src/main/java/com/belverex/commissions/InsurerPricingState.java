/*
 * Keeps one shared, mutable record of the insurer pricing screen's selections: the company in use,
 * a second company id, a pricing id, the current pricing record, the loaded records, selected row
 * ids, a version string and the rows marked for deletion. Beyond a lazily created single instance
 * there is no logic, only plain getters and setters, so every caller sees and changes the same
 * values.
 */
package com.belverex.commissions;

import com.belverex.api.InsurerPricingDto;
import com.belverex.commissions.table.InsurerPricingRow;

import java.util.ArrayList;
import java.util.List;

public class InsurerPricingState {
    /**
     * Created on the first getInstance call; setInstance can replace it, and setting it to null
     * makes the next getInstance start again from default values.
     */
    private static InsurerPricingState instance;
    /**
     * The int ids default to 0 and the object fields to null until a setter runs.
     */
    private int companyId;
    private int companyIdToCopy;
    private int insurerPricingId;
    private InsurerPricingDto currentInsurerPricingDto;
    private int selectedRowId;
    private int selectedHistoryRowId;
    private String selectedVersion;
    /**
     * Both lists start empty rather than null; their setters store the given reference and their
     * getters return the live list, so changes made through a getter are seen by every other user
     * of the state.
     */
    private List<InsurerPricingDto> insurerPricingDtos = new ArrayList<>();
    private List<InsurerPricingRow> selectedRowsToDelete = new ArrayList<>();

    public static InsurerPricingState getInstance() {
        if (instance == null) {
            instance = new InsurerPricingState();
        }
        return instance;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public List<InsurerPricingDto> getInsurerPricingDtos() {
        return insurerPricingDtos;
    }

    public void setInsurerPricingDtos(List<InsurerPricingDto> insurerPricingDtos) {
        this.insurerPricingDtos = insurerPricingDtos;
    }

    public void setCurrentInsurerPricingDto(InsurerPricingDto currentInsurerPricingDto) {
        this.currentInsurerPricingDto = currentInsurerPricingDto;
    }

    public InsurerPricingDto getCurrentInsurerPricingDto() {
        return currentInsurerPricingDto;
    }

    public int getSelectedRowId() {
        return selectedRowId;
    }

    public void setSelectedRowId(int selectedRowId) {
        this.selectedRowId = selectedRowId;
    }

    public static void setInstance(InsurerPricingState instance) {
        InsurerPricingState.instance = instance;
    }

    public void setSelectedRowsToDelete(List<InsurerPricingRow> selectedRowsToDelete) {
        this.selectedRowsToDelete = selectedRowsToDelete;
    }

    public List<InsurerPricingRow> getSelectedRowsToDelete() {
        return selectedRowsToDelete;
    }

    public void setSelectedHistoryRowId(int selectedHistoryRowId) {
        this.selectedHistoryRowId = selectedHistoryRowId;
    }

    public int getSelectedHistoryRowId() {
        return selectedHistoryRowId;
    }

    public String getSelectedVersion() {
        return selectedVersion;
    }

    public void setSelectedVersion(String selectedVersion) {
        this.selectedVersion = selectedVersion;
    }

    public int getCompanyIdToCopy() {
        return companyIdToCopy;
    }

    public void setCompanyIdToCopy(int companyIdToCopy) {
        this.companyIdToCopy = companyIdToCopy;
    }

    public int getInsurerPricingId() {
        return insurerPricingId;
    }

    public void setInsurerPricingId(int insurerPricingId) {
        this.insurerPricingId = insurerPricingId;
    }
}
