/*
 * Represents one policy identifier row as four enum constant names, built from defaults or from a
 * dto and converted back by the static mapToDto, which restores each enum with valueOf. The
 * rowIndex stays on the row and is not written to the dto.
 */
package com.belverex.csm.insurersave.sections.common.types;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.PolicyOwnerValidityEnum;
import com.belverex.accounts.SelectorEnum;
import com.belverex.api.InsuranceIdFieldsDto;

public class PolicyIdentifiersRow {
    private int rowIndex;
    private String idField;
    private String policyIdentifier;
    private String includedIntoLink;
    private String ownerValidity;

    /**
     * New rows default to COMPANY, EXCLUDE, EXCLUDE and NOT_CORPORATE.
     */
    public PolicyIdentifiersRow(int rowIndex) {
        this.rowIndex = rowIndex;
        this.idField = InsuranceIdFieldsEnum.COMPANY.name();
        this.policyIdentifier = SelectorEnum.EXCLUDE.name();
        this.includedIntoLink = SelectorEnum.EXCLUDE.name();
        this.ownerValidity = PolicyOwnerValidityEnum.NOT_CORPORATE.name();
    }

    public PolicyIdentifiersRow(int rowIndex, InsuranceIdFieldsDto dto) {
        this.rowIndex = rowIndex;
        this.idField = dto.getInsuranceIdFields().name();
        this.policyIdentifier = dto.getScreenInput().name();
        this.includedIntoLink = dto.getReturnLink().name();
        // A dto without owner validity maps to BOTH, unlike a new row, which starts as
        // NOT_CORPORATE.
        this.ownerValidity = dto.getPolicyOwnerValidity() == null ? PolicyOwnerValidityEnum.BOTH.name() : dto.getPolicyOwnerValidity().name();
    }

    public static InsuranceIdFieldsDto mapToDto(PolicyIdentifiersRow row) {
        InsuranceIdFieldsDto dto = new InsuranceIdFieldsDto();
        // valueOf throws IllegalArgumentException for a name that is not a constant; the names set
        // by the constructors always match.
        dto.setInsuranceIdFields(InsuranceIdFieldsEnum.valueOf(row.idField));
        dto.setScreenInput(SelectorEnum.valueOf(row.policyIdentifier));
        dto.setReturnLink(SelectorEnum.valueOf(row.includedIntoLink));
        dto.setPolicyOwnerValidity(PolicyOwnerValidityEnum.valueOf(row.ownerValidity));
        return dto;
    }

    public String getIdField() {
        return idField;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public boolean isFilled() {
        // Both constructors set all four fields from enum names, so rows built by them report
        // true.
        return idField != null && policyIdentifier != null && includedIntoLink != null && ownerValidity != null;
    }
}
