/*
 * Edits one contact record as a horizontal row of entry fields, writing every edit straight into
 * the bound ContactDto and then calling updateOnChange on the owning ContactComponent. The
 * constructor's order matters: controls are built first, then the DTO is bound and copied into
 * them, then the listeners are attached, which read the DTO's id and email. Editing is locked
 * last, because that step depends on the parent name set while binding. A contact with a parent
 * name is shown read-only next to that name. A contact without one can be edited and deleted, and
 * can have a password reset sent when it is a login contact.
 */
package com.belverex.dataentry.contact;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.ContactDto;
import com.belverex.api.RestController;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Account;
import com.belverex.language.ContactType;
import com.belverex.language.Fields;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class SingleContactEditor extends Group {

    /**
     * Name of the record this contact is inherited from; null marks the contact as this page's own
     * data, which isOwnData, setReadOnly and the delete button's visibility all rely on.
     */
    private String parentName;
    private ContactDto contactDto;
    private OwnerPage parentPage;
    private EntryFields entryFields;
    private MultiSelectEditor typeMultiSelect;
    private EmailEditField emailEditor;

    private Edit firstNameEdit;
    private Edit lastNameEdit;
    private Edit commentsEdit;
    private PhoneEditField phoneEditor;
    private Label parentNameLabel;
    private Group deleteBtnGroup;
    private Button deleteRecordBtn;
    private Group parentNameGroup;

    private Check airDrUseOnly;
    private Label resetPwdLabel;
    private Button resetPwdButton;
    private Group resetPwdGroup;
    /**
     * Baseline email that the reset-password button compares the typed email against; it is taken
     * from the DTO when listeners are attached and later replaced by
     * updateResetPwdButtonAccessibility.
     */
    private String emailEditorValue;
    private ContactComponent contactComponent;
    /**
     * Column width shared by the delete button group, the checkbox and the reset-password group in
     * the entry row.
     */
    private static final int CHECKBOX_PART = 3;

    SingleContactEditor(OwnerPage page, ContactDto contactDto, String contactParentName,
                        ContactComponent contactComponent) {
        this.contactComponent = contactComponent;
        this.parentPage = page;
        createControls();
        setContactDto(contactDto, contactParentName);
        addControlsToEntryFields();
        // Must run after setContactDto, because isOwnData reads the parentName stored there.
        setReadOnly();
        contactComponent.updateBackgroundColor();
        entryFields.update();
    }

    private void addControlsToEntryFields() {
        entryFields.addView(deleteBtnGroup).width(CHECKBOX_PART);
        // The delete button is shown only for own data, so inherited contacts cannot be removed
        // from this row.
        deleteRecordBtn.setAlpha(isOwnData());
        entryFields.addView(parentNameGroup).width(8).setDisabled(true);

        entryFields.addField(Fields.FIRST_NAME, firstNameEdit).width(8)
                .onChange(() -> {
                    contactDto.setFirstName(firstNameEdit.getValue());
                    contactComponent.updateOnChange();
                });
        // Identifiers are suffixed with the DTO id so several editors on one page stay
        // distinguishable; a later setIdentifier call replaces them with its own suffixes.
        firstNameEdit.setIdentifier("firstNameEdit" + contactDto.getId());

        entryFields.addField(Fields.LAST_NAME, lastNameEdit).width(8)
                .onChange(() -> {
                    contactDto.setLastName(lastNameEdit.getValue());
                    contactComponent.updateOnChange();
                });
        lastNameEdit.setIdentifier("lastNameEdit" + contactDto.getId());

        entryFields.addField(Fields.PHONE, phoneEditor).width(15)
                .onChange(() -> {
                    contactDto.setPhoneNumber(phoneEditor.getValue());
                    contactComponent.updateOnChange();
                });
        phoneEditor.setIdentifier("phoneEditor" + contactDto.getId());

        emailEditorValue = contactDto.getEmail();
        entryFields.addField(Fields.EMAIL, emailEditor).width(8)
                .onChange(() -> {
                    // Evaluated before the DTO email is overwritten: reset stays available only
                    // while the typed email equals the baseline and the types include
                    // USE_TO_LOGIN. Example: the baseline is the old email and the user types a
                    // new one, so the button is disabled; restoring the old email re-enables it
                    // for a login contact.
                    resetPwdButton.setDisabled(emailEditorValue == null
                            || !emailEditorValue.equals(emailEditor.getValue())
                            || contactDto.getTypes() == null
                            || !contactDto.getTypes().contains(ContactType.USE_TO_LOGIN));
                    contactDto.setEmail(emailEditor.getValue());
                    contactComponent.updateOnChange();
                });
        emailEditor.setIdentifier("emailEditor" + contactDto.getId());

        // Email is mandatory whenever the type with ordinal 0 is selected; this sets the initial
        // state, and the type listener below re-evaluates it on every change.
        entryFields.findField(emailEditor).mandatory(typeMultiSelect.getValues().contains(0));

        entryFields.addField(Fields.TYPE, typeMultiSelect).width(5)
                .onChange(() -> {
                    entryFields.findField(emailEditor)
                            .mandatory(typeMultiSelect.getValues().contains(0));
                    // Selector values are converted back into ContactType constants, so the DTO
                    // holds enum values rather than selector ids.
                    contactDto.setTypes(ToolsForDataEntry.selectToEnumList(typeMultiSelect,
                            ContactType.class));
                    contactComponent.updateOnChange();
                });
        typeMultiSelect.setIdentifier("typeMultiSelect" + contactDto.getId());
        entryFields.addField(Fields.COMMENTS, commentsEdit).width(8)
                .onChange(() -> {
                    contactDto.setComments(StringUtils.valueOf(commentsEdit.getValue()));
                    contactComponent.updateOnChange();
                });
        commentsEdit.setIdentifier("commentsEdit" + contactDto.getId());

        entryFields.addView(airDrUseOnly).width(CHECKBOX_PART);
        // Resetting first asks for confirmation, naming the contact, then sends the DTO's current
        // email to the server; the button is disabled again inside the response callback.
        resetPwdButton.setOnClick(
                () -> Dialog.create(Account.RESET_PWD_CONFIRMATION,
                        contactDto.getFirstName() + " " + contactDto.getLastName())
                        .confirmation(() -> RestController.userResetPassword(
                                contactDto.getEmail(), response -> {
                                    // Block repeated requests for a few seconds
                                    resetPwdButton.setDisabled(true);
                                    // The timer runs for 5000 ms, after which the button is
                                    // enabled again.
                                    XVL.device.schedule(5000,
                                            () -> resetPwdButton.setDisabled(false));
                                })))
                .setRadius(0)
                .setFrame(0, 0, 0, 10, 100, 0, 100,
                        -10)
                .setParent(resetPwdGroup);
        // Initial state: a contact without USE_TO_LOGIN cannot trigger a reset from the start.
        if (contactDto.getTypes() == null
                || !contactDto.getTypes().contains(ContactType.USE_TO_LOGIN)) {
            resetPwdButton.setDisabled(true);
        }

        entryFields.addView(resetPwdGroup).width(CHECKBOX_PART);
    }

    /**
     * Sets a new baseline email and enables the button from the login type alone, without
     * comparing it against the email field.
     */
    public void updateResetPwdButtonAccessibility(String emailEditorValue) {
        this.emailEditorValue = emailEditorValue;
        resetPwdButton.setDisabled(contactDto.getTypes() == null
                || !contactDto.getTypes().contains(ContactType.USE_TO_LOGIN));
    }

    /**
     * Every email edit is written into the DTO, so this value includes unsaved changes.
     */
    public String getEmailFromContactDto() {
        return contactDto.getEmail();
    }

    /**
     * Rebinds the editor to another DTO; the listeners read the contactDto field when they run, so
     * later edits go to the new DTO. The parent-name group is shown only when the component's data
     * wrapper asks for extended data.
     */
    public void setContactDto(ContactDto contactDto, String contactParentName) {
        this.contactDto = contactDto;
        this.parentName = contactParentName;
        populateFieldsFromDto(contactDto);
        parentNameGroup.setAlpha(contactComponent.getDataWrapper().showExtendedData());
        entryFields.update();
    }

    private void createControls() {
        deleteBtnGroup = new Group();
        // The row and its DTO are removed first, then the component is told about the change.
        deleteRecordBtn = (Button) new Button().setOnClick(() -> {
            deleteCurrentRow();
            contactComponent.updateOnChange();
        }).setParent(deleteBtnGroup).setIdentifier("deleteContactButton");
        new Image().setResource(Pictures.BUTTON_DELETE).setFrame(0, 10, 20, 20).setParent(deleteRecordBtn);
        firstNameEdit = new Edit();
        lastNameEdit = new Edit();
        phoneEditor = new PhoneEditField();
        emailEditor = new EmailEditField();
        commentsEdit = new Edit();

        typeMultiSelect = new MultiSelectEditor();
        ToolsForDataEntry.loadSelect(typeMultiSelect, ContactType.class);

        parentNameGroup = new Group();
        parentNameLabel =
                (Label) new Label().setFont(AccountFonts.PLACEHOLDER).setDisabled(true).setParent(
                        parentNameGroup);
        parentNameLabel.setFrame(0, 15, 0, 0);

        // Each click writes the checkbox state into the DTO and notifies the component.
        airDrUseOnly = (Check) createCheckbox().setOnClick(() -> {
            contactDto.setAirDrUseOnly(airDrUseOnly.isChecked());
            contactComponent.updateOnChange();
        });

        resetPwdGroup = new Group();
        resetPwdLabel = new Label();

        // The reset button is hidden when UserDetails.hasGrant reports the BPO grants for the
        // current user; disabling by contact type is handled separately.
        resetPwdButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, resetPwdLabel).setAlpha(
                !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));
        // EntryFields must exist here, because setContactDto calls entryFields.update right after
        // this method.
        entryFields = new EntryFields(parentPage.getPage(), this);
        entryFields.declareHorizontal();
    }


    /**
     * The phone must always be valid. Email validity depends on the type with ordinal 0: when it
     * is selected, the email must pass isValid; otherwise an empty email also passes. Example:
     * without that type, an empty email with a valid phone returns true.
     */
    public boolean validateEmailPhoneFields() {
        boolean isValidPhone = phoneEditor.isValid();
        boolean isValidEmail =
                typeMultiSelect.getValues().contains(0) ? emailEditor.isValid() : StringUtils.isEmpty(
                        emailEditor.getValue())
                        || emailEditor.isValid();
        return isValidPhone && isValidEmail;
    }

    /**
     * Only family connections are checked here, and only for a valid phone; any other profile
     * passes.
     */
    public boolean isValidProfileToSave(boolean isFamilyConnection) {
        if(isFamilyConnection) {
            return phoneEditor.isValid();
        }
        return true;
    }

    /**
     * Detaches this row from its parent view, removes its DTO from the component's list and
     * redraws the screen.
     */
    private void deleteCurrentRow() {
        setParent(null);
        contactComponent.deleteContactDto(contactDto);
        contactComponent.refreshScreen();
    }

    /**
     * Copies each DTO value into its control; null types leave the selector with null values
     * rather than an empty list.
     */
    private void populateFieldsFromDto(ContactDto contactDto) {
        resetPwdLabel.setText(Account.RESET_PWD);
        parentNameLabel.setText(parentName);
        firstNameEdit.setValue(contactDto.getFirstName());
        lastNameEdit.setValue(contactDto.getLastName());
        phoneEditor.setValue(contactDto.getPhoneNumber());
        emailEditor.setValue(contactDto.getEmail());
        commentsEdit.setValue(contactDto.getComments());
        airDrUseOnly.setChecked(contactDto.getAirDrUseOnly());
        typeMultiSelect.setValues(
                contactDto.getTypes() != null ? getTypeIds(contactDto.getTypes()) : null);
    }

    /**
     * Types map to their ordinal numbers, the same numbers the ordinal-0 checks in this class
     * test. Example: a list holding the third and the first constant gives [2, 0].
     */
    private List<Integer> getTypeIds(List<ContactType> listTypes) {
        List<Integer> typeIds = new ArrayList<>();

        for (ContactType type : listTypes) {
            typeIds.add(type.ordinal());
        }
        return typeIds;
    }

    /**
     * Returns a bare Check that carries a styled checkbox image as its child.
     */
    private Check createCheckbox() {
        Check check = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 15, 15, 15).setParent(check);
        return check;
    }

    /**
     * Inherited contacts get every edit control disabled; the type selector is locked through
     * setReadOnly instead of setDisabled.
     */
    public void setReadOnly() {
        boolean isDisabled = !isOwnData();
        firstNameEdit.setDisabled(isDisabled);
        lastNameEdit.setDisabled(isDisabled);
        phoneEditor.setDisabled(isDisabled);
        emailEditor.setDisabled(isDisabled);
        commentsEdit.setDisabled(isDisabled);
        airDrUseOnly.setDisabled(isDisabled);
        typeMultiSelect.setReadOnly(isDisabled);

    }

    public EntryFields getEntryFields() {
        return entryFields;
    }

    public boolean isOwnData() {
        return parentName == null;
    }

    public void resetColor() {
        setBackground(null);
    }

    public ContactDto getActualContact() {
        return contactDto;
    }

    /**
     * Gives each child control an identifier derived from this row's identifier, overwriting the
     * DTO-id identifiers set while the listeners were attached.
     */
    @Override
    public View setIdentifier(String identifier) {
        firstNameEdit.setIdentifier(identifier + "-first-name-edit");
        lastNameEdit.setIdentifier(identifier + "-last-name-edit");
        phoneEditor.setIdentifier(identifier + "-phone-editor");
        emailEditor.setIdentifier(identifier + "-email-editor");
        typeMultiSelect.setIdentifier(identifier + "-type-multi-select");
        commentsEdit.setIdentifier(identifier + "-comments-edit");
        deleteRecordBtn.setIdentifier(identifier + "-delete-contact-button");
        return super.setIdentifier(identifier);
    }

}
