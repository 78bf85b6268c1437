/*
 * Builds a modal form for adding or editing one policyholder of an insurance policy, writing each
 * edit straight into a PersonDto. The private constructor creates the editors, fills them from the
 * person, registers them in an EntryFields form with change handlers and then sets the two combos.
 * show wraps the form in a ModalWindow whose Save button calls confirmAction. confirmAction
 * validates and then replaces the person in the shared policyholder list, enables the page's save
 * button, closes the popup and runs the callback. The numbers 0 and -1 on the person count as
 * empty and are not loaded into the editors.
 */
package com.belverex.insurance;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.PersonDto;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IdEditField;
import com.belverex.data.InsuranceDetails;
import com.belverex.insurance.excess.VisitTypeExcessComponent;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PolicyStatus;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.List;

public final class PolicyholderDialog extends PopupContent {
    /**
     * Callback run last on a successful save, after the popup is dismissed.
     */
    private final Runnable runnable;
    private final EditPolicyPage page;
    private final PersonDto personDto;
    private final InsurancePolicyDto policyDto;
    private final Combo beneficiaryStatusCombo;
    private final EditField firstName;
    private final EditField lastName;
    private final EditField firstNameLatin;
    private final EditField lastNameLatin;
    private final DateEditField birthday;
    private final IdEditField idEditor;
    private final GenderEditField gender;
    private final DoubleEditField liabilityLimit;
    private final DoubleEditField excessPercentage;
    private final DoubleEditField excessFee;
    private final Combo packageTypeCombo;
    private final EntryFields policyholdersDetails;

    /**
     * Kept as fields so that the first and last name change handlers, which are registered before
     * these entries are created, can switch whether the Latin names are mandatory.
     */
    private EntryFields.EntryField firstNameLatinField;
    private EntryFields.EntryField lastNameLatinField;

    private PolicyholderDialog(EditPolicyPage page, Runnable runnable, InsurancePolicyDto insurancePolicy, PersonDto personDto) {
        this.runnable = runnable;
        this.page = page;
        // A null person means a new policyholder; a fresh PersonDto with id 0 is used so the
        // editors and handlers always have an object to read and write.
        if(personDto != null) {
            this.personDto = personDto;
        } else {
            this.personDto = new PersonDto();
        }
        this.policyDto = insurancePolicy;
        setBackground(XVL.Colors.WHITE).setParent(page);
        beneficiaryStatusCombo = new Combo();
        Combo policyholderAssignCombo = new Combo();
        firstName = (EditField) new EditField().setMaxLength(300).setValue(this.personDto.getFirstName());
        lastName = (EditField) new EditField().setMaxLength(300).setValue(this.personDto.getLastName());
        firstNameLatin = (EditField) new EditField().setMaxLength(300).setValue(this.personDto.getFirstNameLatin());
        lastNameLatin = (EditField) new EditField().setMaxLength(300).setValue(this.personDto.getLastNameLatin());
        birthday = (DateEditField) new DateEditField().setValue(this.personDto.getBirthday());
        idEditor = (IdEditField) new IdEditField().setValue(this.personDto.getPersonalIdNumber());
        gender = (GenderEditField) new GenderEditField().setValue(this.personDto.getGender());
        liabilityLimit = new DoubleEditField();
        excessPercentage = new DoubleEditField();
        excessFee = new DoubleEditField();
        packageTypeCombo = new Combo();
        InsuranceCompanyClientDto company = InsuranceDetails.findCompany(insurancePolicy);
        idEditor.setCompany(company);
        // Alpha is enabled on the id editor only when the policy's company defines a personal-id
        // pattern.
        idEditor.setAlpha(company.getPersonalIdRegEx() != null);
        // The package combo is filled before setDoubleEditorFields, because that method selects
        // the person's stored package type in it.
        fillPackageTypeCombo(insurancePolicy);
        setDoubleEditorFields();

        policyholdersDetails = new EntryFields(page, this);
        policyholdersDetails.addGap().height(10);
        // Combo values are status ordinal plus one, so value 1 maps back to
        // PolicyStatus.values()[0].
        policyholdersDetails.addField(Fields.BENEFICIARY_STATUS, beneficiaryStatusCombo)
                            .onChange(() -> this.personDto.setStatus(PolicyStatus.values()[beneficiaryStatusCombo.getValue()-1]));
        policyholdersDetails.addField(Fields.POLICYHOLDER_ASSIGNMENT, policyholderAssignCombo);
        policyholdersDetails.addField(Fields.FIRST_NAME, firstName)
                            .mandatory()
                            .onChange(() -> {
                                // The Latin first name becomes mandatory only while the entered
                                // first name fails the company name check.
                                firstNameLatinField.mandatory(!InsuranceDetails.isValidPatientNameForCompany(firstName.getValue()));
                                this.personDto.setFirstName(firstName.getValue());
                            });


        policyholdersDetails.addField(Fields.LAST_NAME, lastName)
                            .mandatory()
                            .onChange(() -> {
                                lastNameLatinField.mandatory(!InsuranceDetails.isValidPatientNameForCompany(lastName.getValue()));
                                this.personDto.setLastName(lastName.getValue());
                            });

        // The initial mandatory flag uses the first name loaded from the person, and the Latin
        // spelling must also pass the Latin-letters check.
        firstNameLatinField = policyholdersDetails.addField(Fields.FIRST_NAME_LATIN, firstNameLatin)
                                                  .mandatory(!InsuranceDetails.isValidPatientNameForCompany(firstName.getValue()))
                                                  .validate(() -> InsuranceDetails.isValidNameLatinLetters(firstNameLatin.getValue()))
                                                  .onChange(() -> this.personDto.setFirstNameLatin(firstNameLatin.getValue()));

        lastNameLatinField = policyholdersDetails.addField(Fields.LAST_NAME_LATIN, lastNameLatin)
                                                 .mandatory(!InsuranceDetails.isValidPatientNameForCompany(lastName.getValue()))
                                                 .validate(() -> InsuranceDetails.isValidNameLatinLetters(lastNameLatin.getValue()))
                                                 .onChange(() -> this.personDto.setLastNameLatin(lastNameLatin.getValue()));
        policyholdersDetails.addField(Fields.BIRTHDAY, birthday)
                            .mandatory()
                            .onChange(() -> this.personDto.setBirthday(birthday.getValue()));
        policyholdersDetails.addField(Fields.ID_NUMBER, idEditor)
                            .mandatory()
                            .onChange(() -> this.personDto.setPersonalIdNumber(idEditor.getValue()));
        policyholdersDetails.addField(Fields.SEX, gender).mandatory();
        // Gender is written on click rather than through a form change handler.
        gender.setOnClick(() -> this.personDto.setGender(gender.getValue()));

        policyholdersDetails.addField(Account.LIABILITY_LIMIT, liabilityLimit)
                            .onChange(() -> {
                                if (liabilityLimit.getDouble() == null || liabilityLimit.getDouble() <= 0) {
                                    double defaultValue = 0;
                                    // This check uses the constructor argument, not
                                    // this.personDto. An existing person with an empty or
                                    // non-positive limit gets -1, and a new person gets 0; for
                                    // example, clearing the field for person id 42 stores -1.
                                    if(personDto != null && personDto.getPersonId() != 0) {
                                        defaultValue = -1;
                                    }
                                    this.personDto.setLiabilityLimit(defaultValue);
                                } else {
                                    this.personDto.setLiabilityLimit(liabilityLimit.getDouble());
                                }
                            });
        // The excess percentage row appears only when the policy's accumulated-excess flag is
        // explicitly FALSE; null or TRUE hides it.
        if (Boolean.FALSE.equals(insurancePolicy.getAccumulatedExcess())) {
            policyholdersDetails.addField(Account.EXCESS_PERCENTAGE, excessPercentage)
                                .onChange(() -> {
                                    if (excessPercentage.getDouble() == null || excessPercentage.getDouble() <= 0) {
                                        // Empty or non-positive input is stored as -1, which
                                        // setDoubleEditorFields treats as empty.
                                        this.personDto.setExcessPercentage(-1);
                                    } else {
                                        this.personDto.setExcessPercentage(excessPercentage.getDouble());
                                    }
                                });
        }
        policyholdersDetails.addField(Fields.EXCESS_FEE_EDIT, excessFee)
                            .onChange(() -> {
                                if (excessFee.getDouble() == null || excessFee.getDouble() <= 0) {
                                    this.personDto.setExcessFee(-1);
                                } else {
                                    this.personDto.setExcessFee(excessFee.getDouble());
                                }
                            });
        // The visit-type excess rows are added to the same form, between excess fee and package
        // type, and bound to the same person.
        new VisitTypeExcessComponent(policyholdersDetails).setPerson(this.personDto);
        policyholdersDetails.addField(PatientCoverage.PACKAGE_TYPE, packageTypeCombo)
                    .onChange(() -> {
                        // Value 0 means no package selected and leaves the stored package type
                        // unchanged.
                        if (packageTypeCombo.getValue() != 0) {
                            this.personDto.setPackageType(packageTypeCombo.getValue());
                        }
                    });

        for (PolicyStatus status : PolicyStatus.values()) {
            beneficiaryStatusCombo.add(status, status.ordinal() + 1);
        }
        // Defaults to ACTIVE when there is no person or no status; the combo value is again
        // ordinal plus one.
        beneficiaryStatusCombo.setValue(((personDto == null || personDto.getStatus() == null) ? PolicyStatus.ACTIVE.ordinal() : personDto.getStatus().ordinal()) + 1);
        // Writes the selected status back so that a new person gets ACTIVE even if the combo is
        // never touched.
        this.personDto.setStatus(PolicyStatus.values()[beneficiaryStatusCombo.getValue() - 1]);

        policyholderAssignCombo.add(Account.POLICY, 1);
        policyholderAssignCombo.add(Account.USER, 2);
        // Preselects POLICY (1) when the policy has no corporate name, otherwise USER (2). The
        // choice is locked for an existing person (id not 0).
        policyholderAssignCombo.setValue(insurancePolicy.getCorporateName() == null ? 1 : 2);
        policyholderAssignCombo.setDisabled(this.personDto.getPersonId() != 0);
        int screenHeight = XVL.screen.getScreenHeight();
        setFrame(50, -140, 50, -screenHeight / 3f, 50, 140, 50, screenHeight / 3f);
    }

    private void confirmAction() {
        boolean isFirstNameValid = InsuranceDetails.isValidNameLatinLetters(firstNameLatin.getValue());
        boolean isLastNameValid = InsuranceDetails.isValidNameLatinLetters(lastNameLatin.getValue());
        // A birthday after today stops the save before form validation runs, showing only that
        // error.
        if(birthday.getValue() != null && birthday.getValue().isAfter(XVL.device.getCurrentDate(0))) {
            birthday.setErrorMessage(Account.BIRTHDAY_CANNOT_BE_LATER_THAN_TODAY).showError();
            return;
        }

        if (policyholdersDetails.validate()) {
            // Remove then add, so a person equal to one already in the shared list replaces it
            // instead of being duplicated.
            AssistanceSharedContext.getInstance().getPolicyholders().remove(personDto);
            AssistanceSharedContext.getInstance().getPolicyholders().add(personDto);
            page.setSavePolicyButtonEnable();
            // The popup is dismissed before the callback runs, so the callback sees the updated
            // list with the dialog closed.
            Popup.getActivePopup().dismiss();
            runnable.run();
        } else {
            // When both Latin names pass the letters check, the failure lies elsewhere, so the
            // form's generic error is shown.
            if (isFirstNameValid && isLastNameValid) {
                policyholdersDetails.showError();
            } else {
                if (!isFirstNameValid) {
                    // An empty Latin name gets the generic form error; a non-empty one with other
                    // characters gets the Latin-letters message. The first and last names are
                    // checked independently, so both messages can appear.
                    if (StringUtils.isEmpty(firstNameLatin.getValue())) {
                        policyholdersDetails.showError();
                    } else {
                        firstNameLatin.setErrorMessage(com.belverex.language.Error.MAY_CONTAIN_LATIN_LETTERS).showError();
                    }
                }
                if (!isLastNameValid) {
                    if (StringUtils.isEmpty(lastNameLatin.getValue())) {
                        policyholdersDetails.showError();
                    } else {
                        lastNameLatin.setErrorMessage(com.belverex.language.Error.MAY_CONTAIN_LATIN_LETTERS).showError();
                    }
                }
            }
        }
    }

    /**
     * Loads the person's numeric values and package type into the editors after blanking them,
     * skipping the empty markers 0 and -1.
     */
    private void setDoubleEditorFields() {
        clearDoubleTypeFields();
        if ((personDto.getLiabilityLimit() != 0) && (personDto.getLiabilityLimit() != -1)) {
            this.liabilityLimit.setDouble(personDto.getLiabilityLimit());
        }
        if ((personDto.getExcessPercentage() != 0) && (personDto.getExcessPercentage() != -1)) {
            this.excessPercentage.setDouble(personDto.getExcessPercentage());
        }
        // The excess fee is also shown when it is 0, but only for an existing person on an
        // accumulated-excess policy, and -1 is never shown. For example, person id 7 with fee 0 on
        // such a policy shows 0.
        if (((personDto.getExcessFee() != 0) || (Boolean.TRUE.equals(policyDto.getAccumulatedExcess()) && personDto.getPersonId() != 0))
                && (personDto.getExcessFee() != -1)) {
            this.excessFee.setDouble(personDto.getExcessFee());
        }
        if ((personDto.getPackageType() != 0) && (personDto.getPackageType() != -1)) {
            packageTypeCombo.setValue(personDto.getPackageType());
        }
    }

    private void clearDoubleTypeFields() {
        liabilityLimit.setDouble(null);
        excessFee.setDouble(null);
        excessPercentage.setDouble(null);
    }

    /**
     * Lists the packages of the policy's company, each keyed by its package id. With exactly one
     * package the combo gets alpha false and stays empty, so packageType is never set from it.
     */
    private void fillPackageTypeCombo(InsurancePolicyDto insurancePolicy) {
        packageTypeCombo.clear();
        List<InsurerPackageClientDto> packages = AssistanceSharedContext.getInstance()
                                                                        .getPackagesByCompany(insurancePolicy.getCompanyId());
        if (packages.size() == 1){
            packageTypeCombo.setAlpha(false);
            return;
        }

        packages.forEach(insurerPackageClientDto -> packageTypeCombo
                .add(insurerPackageClientDto.getPackageDefinition(), insurerPackageClientDto.getPackageId().intValue()));
    }

    /**
     * Entry point: builds the form and shows it in a 280-wide modal window that takes two thirds
     * of the screen height, titled edit or add depending on whether the person has a non-zero id.
     */
    public static void show(EditPolicyPage page, Runnable runnable, InsurancePolicyDto insurancePolicy, PersonDto personDto) {
        final PolicyholderDialog dialog = new PolicyholderDialog(page, runnable, insurancePolicy, personDto);
        ModalWindow window = new ModalWindow(280);
        window.setTitle(dialog.personDto.getPersonId() != 0 ? Account.EDIT_POLICYHOLDER : Account.ADD_POLICYHOLDER);
        window.addElement(dialog, XVL.screen.getScreenHeight() * 2 / 3);
        window.addButton(Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE).setOnClick(dialog::confirmAction), 140);
        window.show();
    }
}
