/*
 * Builds and shows a popup that creates a new invoice batch or edits an existing one, then posts
 * the result as a SaveInvoiceBatchAction. The constructor runs in a fixed order: create the
 * widgets, collect the insurer ids already used by the batch content, then either load the row
 * into the fields or lock the status for a new batch. The selected status decides whether name,
 * dates and companies can be edited, and companies present in the batch content cannot be
 * deselected. The OK button saves only after the mandatory entry fields and the company check both
 * pass.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.popups;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InvoiceBatchContentDto;
import com.belverex.api.InvoiceBatchDto;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchUtils;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchesLanguage;
import com.belverex.csm.invoicebatchesview.invoicebatch.actions.SaveInvoiceBatchAction;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchesColumns;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.CommonInfo;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class InvoiceBatchPopup extends Button {

    /**
     * Null means "new batch" mode; a non-null row switches the popup to editing and supplies id,
     * totals and initial values.
     */
    private final InvoiceBatchRow editableRow;

    private Date appointmentTillDateEdit;
    private Edit batchNameEdit;
    private MultiSelectEditor companiesMultiSelect;
    private EntryFields entryFields;
    /**
     * Insurer ids that already appear in the batch content; filled only when editing, so a new
     * batch has no required companies.
     */
    private Set<Integer> requiredCompaniesIds;
    private GenericComboField<InvoiceBatchStatusEnum, InvoiceBatchStatusEnum> statusCombo;
    private Date tillDateEdit;
    private GenericComboField<InvoiceBatchTypeEnum, InvoiceBatchTypeEnum> typeCombo;
    /**
     * Its isEmpty() is read while editing, so it must be non-null whenever editableRow is set.
     */
    private final List<InvoiceBatchContentDto> batchContent;

    /**
     * Builds the popup and shows it at once; the returned instance lets the caller mark the name
     * as duplicate later through showDuplicateNameError.
     */
    public static InvoiceBatchPopup showInvoiceBatchPopup(InvoiceBatchRow editableRow, List<InvoiceBatchContentDto> batchContent) {
        InvoiceBatchPopup popup = new InvoiceBatchPopup(editableRow, batchContent);
        popup.present();
        return popup;
    }

    private InvoiceBatchPopup(InvoiceBatchRow editableRow, List<InvoiceBatchContentDto> batchContent) {
        this.editableRow = editableRow;
        this.batchContent = batchContent;
        // The widgets must exist before fillInFieldsFromRow writes into them or the status combo
        // is disabled.
        initFields();
        initRequiredCompanies();

        if (Objects.nonNull(editableRow)) {
            fillInFieldsFromRow();
        } else {
            // For a new batch the status stays at PREPARATION, set in initFields, and cannot
            // change, so the other fields stay editable.
            statusCombo.setDisabled(true);
        }
    }

    private void initRequiredCompanies() {
        requiredCompaniesIds = new HashSet<>();

        // A Set collapses repeated insurers: content rows for insurers 3, 3 and 7 give {3, 7}.
        if (Objects.nonNull(editableRow) && !batchContent.isEmpty()) {
            for (InvoiceBatchContentDto dto : batchContent) {
                requiredCompaniesIds.add(dto.getInsurerId());
            }
        }
    }

    private void fillInFieldsFromRow() {
        batchNameEdit.setValue(editableRow.getName());
        typeCombo.setValue(InvoiceBatchTypeEnum.get(editableRow.getTypeEnum()));
        statusCombo.setValue(editableRow.getStatusEnum());
        tillDateEdit.setValue(editableRow.getTillDate());
        appointmentTillDateEdit.setValue(editableRow.getAppointmentTillDate());
        companiesMultiSelect.setValues(editableRow.getInsurerIds());

        // Runs explicitly after the status is loaded, so a batch that is not in PREPARATION opens
        // with its fields already locked.
        updateFieldsChangeability();
    }

    private void updateFieldsChangeability() {
        // Any status other than PREPARATION locks name, dates and companies, but the status combo
        // itself stays enabled so the user can switch back. The type combo is locked separately
        // whenever the batch has content, whatever the status.
        boolean fieldsDisabled = statusCombo.getSelectedValue() != InvoiceBatchStatusEnum.PREPARATION;
        batchNameEdit.setDisabled(fieldsDisabled);
        tillDateEdit.setDisabled(fieldsDisabled);
        appointmentTillDateEdit.setDisabled(fieldsDisabled);
        companiesMultiSelect.setDisabled(fieldsDisabled);
        typeCombo.setDisabled(!batchContent.isEmpty());
    }

    /**
     * Accepts any selection when no companies are required. Otherwise it collects every required
     * id missing from the selection: required {3, 7} and selected [3, 5] give missed [7]. It then
     * shows a dialog naming company 7, restores the row's original insurers and returns false,
     * which blocks the save. editableRow is non-null here because the required set is filled only
     * when editing.
     */
    private boolean validateCompanies() {
        if (requiredCompaniesIds.isEmpty()) {
            return true;
        }
        List<Integer> selectedCompaniesIds = companiesMultiSelect.getValues();
        List<Integer> missedCompanies = new ArrayList<>();
        for (Integer requiredCompanyId : requiredCompaniesIds) {
            if (!selectedCompaniesIds.contains(requiredCompanyId)) {
                missedCompanies.add(requiredCompanyId);
            }
        }
        if (!missedCompanies.isEmpty()) {
            Dialog.create(InvoiceBatchesLanguage.COMPANIES_CAN_NOT_BE_EXCLUDED,
                InvoiceBatchUtils.getCompaniesNameWithIdByCompanyId(missedCompanies));
            companiesMultiSelect.setValues(editableRow.getInsurerIds());

            return false;
        }
        return true;
    }

    private void saveBatch() {
        InvoiceBatchDto invoiceBatchDto = new InvoiceBatchDto();

        // When editing, id and the charge and currency figures come straight from the row and are
        // not editable here; for a new batch they are left at the DTO's defaults.
        if (Objects.nonNull(editableRow)) {
            invoiceBatchDto.setId(editableRow.getBatchId());
            invoiceBatchDto.setChargeNumbers(editableRow.getChargesNumber());
            invoiceBatchDto.setCurrencyEnum(editableRow.getCurrencyEnum());
            invoiceBatchDto.setChargeTotal(editableRow.getChargeTotal());
        }

        invoiceBatchDto.setName(batchNameEdit.getValue());
        invoiceBatchDto.setTillDate(tillDateEdit.getValue());
        invoiceBatchDto.setAppointmentTillDate(appointmentTillDateEdit.getValue());
        invoiceBatchDto.setInsurerIds(companiesMultiSelect.getValues());
        invoiceBatchDto.setTypeEnum(typeCombo.getSelectedValue());
        invoiceBatchDto.setStatusEnum(statusCombo.getSelectedValue());

        new SaveInvoiceBatchAction(invoiceBatchDto).post();
    }

    private void initFields() {
        batchNameEdit = new Edit();

        // Both date pickers allow 2000-01-01 up to the device's current date, so future dates
        // cannot be chosen.
        LocalDate earliestDate = LocalDate.of(2000, 1, 1);
        LocalDate latestDate = XVL.device.getCurrentDate(0);

        tillDateEdit = new Date();
        tillDateEdit.setRange(earliestDate, latestDate);

        appointmentTillDateEdit = new Date();
        appointmentTillDateEdit.setRange(earliestDate, latestDate);

        companiesMultiSelect = new MultiSelectEditor();
        for (InsuranceCompanyClientDto company : InsuranceDetails.allCompanies()) {
            companiesMultiSelect.add(ToolsForInsurance.getCompanyNameWithIdValue(company), company.getCompanyId());
        }

        List<InvoiceBatchTypeEnum> invoiceBatchTypeEnumList = Arrays.stream(InvoiceBatchTypeEnum.values())
            .collect(Collectors.toList());
        typeCombo = new GenericComboField<>(invoiceBatchTypeEnumList, invoiceBatchTypeEnumList);

        List<InvoiceBatchStatusEnum> invoiceBatchStatusEnumList = Arrays.stream(InvoiceBatchStatusEnum.values())
            .collect(Collectors.toList());
        statusCombo = new GenericComboField<>(invoiceBatchStatusEnumList, invoiceBatchStatusEnumList);
        // Default status for a new batch; with PREPARATION selected, updateFieldsChangeability
        // leaves the fields editable.
        statusCombo.setValue(InvoiceBatchStatusEnum.PREPARATION);

        entryFields = new EntryFields(null);
        entryFields.addField(InvoiceBatchesColumns.NAME, batchNameEdit)
            .mandatory()
            .onChange(() -> showDuplicateNameError(false));
        entryFields.addField(InvoiceBatchesColumns.TILL_DATE, tillDateEdit)
            .mandatory();
        // The only optional field; the others are marked mandatory and checked by
        // entryFields.validate().
        entryFields.addField(InvoiceBatchesColumns.APPOINTMENT_TILL_DATE, appointmentTillDateEdit);
        entryFields.addField(InvoiceBatchesColumns.COMPANIES, companiesMultiSelect)
            .mandatory();
        entryFields.addField(InvoiceBatchesColumns.TYPE, typeCombo)
            .mandatory();
        entryFields.addField(InvoiceBatchesColumns.STATUS, statusCombo)
            .onChange(this::updateFieldsChangeability)
            .mandatory();
    }

    /**
     * The title depends on whether a row is being edited. The OK button runs saveBatch only after
     * its check passes. The && evaluates validateCompanies only once the mandatory fields are
     * valid, so the companies dialog never appears on top of basic field errors.
     */
    private void present() {
        CustomizablePopup.create()
            .addCloseButton(true)
            .addContent(Objects.isNull(editableRow) ? InvoiceBatchesLanguage.NEW_BATCH : InvoiceBatchesLanguage.EDIT_BATCH_DEFINITION)
            .addContent(entryFields, entryFields.update())
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                CustomizablePopup.ButtonStylesEnum.PRIMARY,
                this::saveBatch, () -> entryFields.validate() && validateCompanies()), true)
            .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL,
                CustomizablePopup.ButtonStylesEnum.SECONDARY, null), true)
            .show();
    }

    /**
     * Sets or clears the error marker on the name field; true shows it, false removes it.
     */
    public void showDuplicateNameError(boolean show) {
        entryFields.setError(batchNameEdit, show);
    }
}
