/*
 * Builds the policy settings section of an insurer edit form: a custom-link toggle with its link,
 * a reminder toggle with an hours value, an editable table of policy identifier rows,
 * min/max/digits-only limits for policy and personal numbers, and a coverage text field. The
 * constructor calls configureFields, which wires each widget's change to a presenter callback and
 * sets the validators. initValues then fills the widgets from an InsurerRevisionDto and from the
 * presenter's current insurer. Table changes reach the presenter as the whole row list, and
 * dataValid reports identifiers that repeat across rows through the presenter's popup check.
 */
package com.belverex.csm.insurersave.sections.policy;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.InsuranceIdFieldsDto;
import com.belverex.api.InsurerRegexParamsDto;
import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.layouts.StyledTable;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.types.PolicyIdentifiersRow;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.PolicyIdentifiersColumns;
import com.belverex.utils.StringUtils;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.belverex.language.InsurerSaveUpdateLanguages.*;
import static com.belverex.utils.StringUtils.toStringOrNull;

public class PolicySectionViewImpl extends AbstractSectionViewImpl {

    /**
     * Kept with its policy-specific type so the section can call the presenter's policy handlers;
     * the same object is also passed to the superclass.
     */
    private final PolicySectionPresenter presenter;

    private final CheckField isLinkCustomField;
    private final EditField linkField;
    private final IntegerEditField hoursBeforePolicyStartField;
    private final CheckField isReminderMailToCustomerBeforePolicyStartField;
    private final IntegerEditField minNumberOfPolicyNumbersField;
    private final IntegerEditField maxNumberOfPolicyNumbersField;
    private final CheckField arePolicyNumberDigitsOnlyField;
    private final IntegerEditField minNumberForPersonalNumberField;
    private final IntegerEditField maxNumberForPersonalNumberField;
    private final CheckField arePersonalNumberDigitsOnlyField;

    private final StyledTable<PolicyIdentifiersRow> policyIdentifiersTable;
    private final EditField coverageAvailableTextField;

    public PolicySectionViewImpl(PolicySectionPresenter presenter) {
        super(presenter);
        this.presenter = presenter;

        isLinkCustomField = new CheckField(IS_LINK_CUSTOM_FIELD);
        linkField = new EditField(LINK_FIELD);
        hoursBeforePolicyStartField = new IntegerEditField(HOURS_BEFORE_POLICY_START_FIELD);
        isReminderMailToCustomerBeforePolicyStartField =
                new CheckField(IS_REMINDER_SENT_MAIL_TO_CUSTOMER_BEFORE_POLICY_START_FIELD);
        minNumberOfPolicyNumbersField =
                new IntegerEditField(MIN_POLICY_NUMBERS_FOR_VALIDATION_FIELD);
        maxNumberOfPolicyNumbersField =
                new IntegerEditField(MAX_POLICY_NUMBERS_FOR_VALIDATION_FIELD);
        FieldGroup policyNumbersGroup =
                FieldGroup.create(minNumberOfPolicyNumbersField, maxNumberOfPolicyNumbersField);
        arePolicyNumberDigitsOnlyField = new CheckField(DOES_POLICY_CONTAIN_ONLY_DIGITS);
        minNumberForPersonalNumberField =
                new IntegerEditField(MIN_PERSONAL_NUMBERS_FOR_VALIDATION_FIELD);
        maxNumberForPersonalNumberField =
                new IntegerEditField(MAX_PERSONAL_NUMBERS_FOR_VALIDATION_FIELD);
        FieldGroup personalNumbersGroup =
                FieldGroup.create(minNumberForPersonalNumberField, maxNumberForPersonalNumberField);
        arePersonalNumberDigitsOnlyField =
                new CheckField(DOES_PERSONAL_NUMBER_CONTAIN_ONLY_DIGITS);
        policyIdentifiersTable = new StyledTable<>(PolicyIdentifiersColumns.constructColumns());
        // Multi-select lets the remove button delete several selected rows in one click.
        policyIdentifiersTable.getGrid().setAllowMultiSelect(true);
        policyIdentifiersTable.addButton(ADD_ID_FIELD_LABEL).setOnClick(this::addRow);
        policyIdentifiersTable.addButton(REMOVE_ID_FIELDS_LABEL).setOnClick(this::deleteRows);
        coverageAvailableTextField = new EditField(COVERAGE_AVAILABLE_TEXT_FIELD);
        // A single click on a cell opens its editor straight away.
        policyIdentifiersTable.getGrid().setOnClick((column, row) ->
                policyIdentifiersTable.getGrid().editCell(row, column));
        policyIdentifiersTable.getGrid().setOnCellEditingStopped((column, row) -> {
            // Edits are forwarded only when every row reports isFilled. For example, with two
            // filled rows and one fresh empty row, nothing is sent until the new row is completed.
            // addRow and deleteRows notify the presenter whether or not the rows are filled.
            if (policyIdentifiersTable.getGrid().getAllRows().stream()
                    .allMatch(PolicyIdentifiersRow::isFilled)) {
                presenter.rowsEditHandler(policyIdentifiersTable.getRows());
            }
        });

        configureFields();

        fieldsPanel.addField(isLinkCustomField);
        fieldsPanel.addField(linkField);
        fieldsPanel.addField(isReminderMailToCustomerBeforePolicyStartField);
        fieldsPanel.addField(hoursBeforePolicyStartField);
        // The table gets a fixed height of 400 and a margin of 20 below it, separating it from the
        // number limit groups.
        fieldsPanel.addField(policyIdentifiersTable).setHeight(400).setAfterMargin(20);
        fieldsPanel.addField(policyNumbersGroup);
        fieldsPanel.addField(arePolicyNumberDigitsOnlyField);
        fieldsPanel.addField(personalNumbersGroup);
        fieldsPanel.addField(arePersonalNumberDigitsOnlyField);
        fieldsPanel.addField(coverageAvailableTextField);
    }

    private void addRow() {
        // The new row's index is the current row count, so three rows indexed 0 to 2 gain a row
        // with index 3. The list is sorted by rowIndex before it is set, and the presenter
        // receives it with the empty row included.
        List<PolicyIdentifiersRow> rows = policyIdentifiersTable.getRows();
        rows.add(new PolicyIdentifiersRow(rows.size()));
        rows.sort(Comparator.comparingInt(PolicyIdentifiersRow::getRowIndex));
        policyIdentifiersTable.setRows(rows);
        presenter.rowsEditHandler(rows);
    }

    private void deleteRows() {
        // Keeps the unselected rows in rowIndex order without renumbering them. With nothing
        // selected, every row stays and the presenter is still notified.
        List<PolicyIdentifiersRow> remainingRows = policyIdentifiersTable.getRows().stream()
                .filter(row -> !policyIdentifiersTable.getSelectedRows().contains(row))
                .sorted(Comparator.comparingInt(PolicyIdentifiersRow::getRowIndex))
                .collect(Collectors.toList());
        policyIdentifiersTable.setRows(remainingRows);
        // The table's rows are read back after setRows, rather than passing remainingRows
        // directly.
        presenter.rowsEditHandler(policyIdentifiersTable.getRows());
    }

    private void onCustomLinkChange(boolean isEnabled) {
        // Turning the toggle off dims the link field and sends the wrapper link from
        // InsurerSaveUpdateTools instead of the typed text. The field keeps its value, so turning
        // the toggle back on sends that typed link again.
        linkField.setAlpha(isEnabled);
        presenter.onLinkFieldChange(
                isEnabled ? linkField.getValue() : InsurerSaveUpdateTools.getWrapperLink());
        presenter.fieldsUpdate();
    }

    private void onReminderMailSentBeforePolicyStartChange(boolean isEnabled) {
        // Turning the reminder off dims the hours field and sends 0 hours. initValues reads 0 back
        // as the reminder being off, so the two stay consistent.
        hoursBeforePolicyStartField.setAlpha(isEnabled);
        presenter.onHoursBeforePolicyStartFieldChange(
                isEnabled ? hoursBeforePolicyStartField.getInt() : 0);
        presenter.fieldsUpdate();
    }

    /**
     * Regex fields are set only when their DTO is present; otherwise they keep whatever they
     * already held. A null min or max becomes a null string through toStringOrNull.
     */
    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        InsurerRegexParamsDto policyRegex = insurerRevisionDto.getPolicyRegex();
        if (policyRegex != null) {
            minNumberOfPolicyNumbersField.setValue(toStringOrNull(policyRegex.getMinNumber()));
            maxNumberOfPolicyNumbersField.setValue(toStringOrNull(policyRegex.getMaxNumber()));
            arePolicyNumberDigitsOnlyField.setValue(policyRegex.getDigitsOnly());
        }
        InsurerRegexParamsDto personalRegex = insurerRevisionDto.getPersonalRegex();
        if (personalRegex != null) {
            minNumberForPersonalNumberField.setValue(toStringOrNull(personalRegex.getMinNumber()));
            maxNumberForPersonalNumberField.setValue(toStringOrNull(personalRegex.getMaxNumber()));
            arePersonalNumberDigitsOnlyField.setValue(personalRegex.getDigitsOnly());
        }

        // Identifier rows come from the presenter's current insurer, not from the revision DTO,
        // and only types in CONFIGURABLE_IDENTIFIERS are kept. Each row takes its list position as
        // rowIndex, giving 0 to n-1.
        List<InsuranceIdFieldsDto> configurableIdFields =
                presenter.getCurrentInsurerDto().getInsuranceIdFields().stream().filter(
                                idFields -> InsuranceIdFieldsEnum.CONFIGURABLE_IDENTIFIERS.contains(
                                        idFields.getInsuranceIdFields()))
                        .collect(Collectors.toList());
        List<PolicyIdentifiersRow> rows = IntStream.range(0, configurableIdFields.size())
                .mapToObj(i -> new PolicyIdentifiersRow(i, configurableIdFields.get(i)))
                .collect(Collectors.toList());
        policyIdentifiersTable.setRows(rows);

        coverageAvailableTextField.setValue(
                presenter.getMessage(CompanyMessageEnum.COVERAGE_WORDING));

        // The hours value is shown even when the reminder is off, but in that case the field is
        // dimmed two lines below.
        hoursBeforePolicyStartField
                .setValue(StringUtils.toStringOrNull(insurerRevisionDto.getHoursBeforePolicyStart()));

        // The reminder box is checked only for a non-null, non-zero value: 24 checks it, while 0
        // or null leaves it unchecked.
        isReminderMailToCustomerBeforePolicyStartField.setValue(
                (insurerRevisionDto.getHoursBeforePolicyStart() != null
                        && insurerRevisionDto.getHoursBeforePolicyStart() != 0));
        hoursBeforePolicyStartField.setAlpha(isReminderMailToCustomerBeforePolicyStartField.isChecked());
        // The link must be non-null here. The custom box is checked when the link differs from the
        // wrapper link, and the link field is dimmed when it is not custom.
        isLinkCustomField.setValue(!insurerRevisionDto.getLink().equals(InsurerSaveUpdateTools.getWrapperLink()));
        linkField.setValue(insurerRevisionDto.getLink());
        linkField.setAlpha(isLinkCustomField.isChecked());
    }

    /**
     * The two toggles go through local handlers so the dependent field is dimmed and the
     * substituted value is sent. The link and hours fields themselves report straight to the
     * presenter, even while dimmed.
     */
    @Override
    public void configureFields() {
        setOnChangeAction(minNumberOfPolicyNumbersField,
                presenter::onMinNumberOfPolicyNumbersField);
        setOnChangeAction(maxNumberOfPolicyNumbersField,
                presenter::onMaxNumberOfPolicyNumbersField);
        setOnChangeAction(minNumberForPersonalNumberField,
                presenter::onMinNumberOfPersonalNumbersField);
        setOnChangeAction(maxNumberForPersonalNumberField,
                presenter::onMaxNumberOfPersonalNumbersField);
        setOnChangeAction(arePolicyNumberDigitsOnlyField,
                presenter::onDoesPolicyNumberHaveOnlyNumberField);
        setOnChangeAction(arePersonalNumberDigitsOnlyField,
                presenter::onDoesPersonalNumberHaveOnlyNumberField);
        setOnChangeAction(coverageAvailableTextField, presenter::onCoverageAvailableText);

        setOnChangeAction(isLinkCustomField, this::onCustomLinkChange);
        setOnChangeAction(linkField, presenter::onLinkFieldChange);
        setOnChangeAction(isReminderMailToCustomerBeforePolicyStartField,
                this::onReminderMailSentBeforePolicyStartChange);
        setOnChangeAction(hoursBeforePolicyStartField, presenter::onHoursBeforePolicyStartFieldChange);

        linkField.setMandatory();
        // Each min/max pair shares one error message, so a bad min or a bad max shows the same
        // text.
        minNumberOfPolicyNumbersField.setErrorMessage(WRONG_COUNT_POLICY_NUMBER_REGEX);
        maxNumberOfPolicyNumbersField.setErrorMessage(WRONG_COUNT_POLICY_NUMBER_REGEX);
        minNumberForPersonalNumberField.setErrorMessage(WRONG_COUNT_PERSONAL_NUMBER_REGEX);
        maxNumberForPersonalNumberField.setErrorMessage(WRONG_COUNT_PERSONAL_NUMBER_REGEX);
        hoursBeforePolicyStartField.setErrorMessage(WRONG_NOTIFICATION_HOURS_BEFORE_POLICY_START);

        // The four count fields are given 1 as the validation argument and the hours field is
        // given 0.
        setValidateFunction(minNumberOfPolicyNumbersField, 1);
        setValidateFunction(maxNumberOfPolicyNumbersField, 1);
        setValidateFunction(minNumberForPersonalNumberField, 1);
        setValidateFunction(maxNumberForPersonalNumberField, 1);
        setValidateFunction(hoursBeforePolicyStartField, 0);
    }

    // True when the same identifier appears in more than one row.
    private boolean identifiersMatch() {
        // Compares the list size with the size of a HashSet built from it, relying on the idField
        // equals and hashCode. For example, ids A, B, A give 3 against 2, so the result is true;
        // an empty table gives false.
        List<?> identifiers =
                policyIdentifiersTable.getRows().stream().map(PolicyIdentifiersRow::getIdField)
                        .collect(Collectors.toList());
        return identifiers.size() != new HashSet<>(identifiers).size();
    }

    /**
     * The duplicate check and the collision message are handed to the presenter's
     * checkAndSuppressPopup, and its result is returned unchanged.
     */
    @Override
    public boolean dataValid() {
        return presenter.checkAndSuppressPopup(this::identifiersMatch,
                IDENTIFIERS_COLLISION_ERROR_MESSAGE);
    }
}
