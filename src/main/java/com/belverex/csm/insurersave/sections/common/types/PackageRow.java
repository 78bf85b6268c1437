/*
 * Holds one editable package row, built either from a package dto or as a blank new row, and turns
 * it back into a dto. The record status is kept as an enum constant name so the row holds it as
 * text and restores the enum with valueOf.
 */
package com.belverex.csm.insurersave.sections.common.types;

import com.belverex.api.InsurerSavePackageDto;
import com.belverex.data.RecordStatus;

public class PackageRow {

    private int rowIndex;
    private Integer packageId;
    private String externalIdentifier;
    private String packageDefinition;
    private String recordStatus;

    public PackageRow(int rowIndex, InsurerSavePackageDto dto) {
        this.rowIndex = rowIndex;
        this.packageId = dto.getPackageId();
        this.externalIdentifier = dto.getExternalIdentifier();
        this.packageDefinition = dto.getPackageDefinition();
        this.recordStatus = dto.getRecordStatusEnum().name();
    }

    /**
     * A blank row has empty texts, a null packageId and CURRENT status.
     */
    public PackageRow(int rowIndex) {
        this.rowIndex = rowIndex;
        this.externalIdentifier = "";
        this.packageDefinition = "";
        this.recordStatus = RecordStatus.CURRENT.name();
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(RecordStatus recordStatus) {
        this.recordStatus = recordStatus.name();
    }

    public InsurerSavePackageDto mapToDto() {
        // Writes only the external identifier, definition and status; rowIndex and packageId stay
        // out of the dto.
        InsurerSavePackageDto dto = new InsurerSavePackageDto();
        dto.setExternalIdentifier(this.externalIdentifier);
        dto.setPackageDefinition(this.packageDefinition);
        dto.setRecordStatusEnum(RecordStatus.valueOf(this.recordStatus));
        return dto;
    }

}
