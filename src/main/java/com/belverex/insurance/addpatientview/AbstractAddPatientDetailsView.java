/*
 * Builds the patient-details form: initElements creates the editors and two bottom buttons inside
 * a StyledCommonElementsProviderManager, setupMeasurements places them in its fields panel, and
 * repaint applies the visibility and disabled rules from the context provider before returning the
 * manager's configure result. Each editor posts a FieldChangedAction carrying its
 * AddPatientDetailsElementsEnum key and current value, and a valid continue click posts
 * CREATE_OR_UPDATE_PATIENT. initElements must run before any other method, since they all
 * dereference the fields it assigns. Subclasses set the manager's parent before calling
 * setupMeasurements here.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.CopyMessagePopup;
import com.belverex.accounts.common.elements.StyledCommonElementsProviderManager;
import com.belverex.accounts.managementview.action.FieldChangedAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.layouts.styledfields.fields.MemoField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IdEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.insurance.addpatientview.action.AddPatientDetailsActions;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.belverex.language.Gender;
import com.belverex.language.Home;
import com.belverex.language.Support;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

/**
 * The constructor is protected, so instances come from subclasses or this package; the page and
 * popup variants differ only in where the manager is parented and what repaint does around this
 * class's repaint.
 */
public class AbstractAddPatientDetailsView extends Group implements AddPatientDetailsView {
    /**
     * Lower birthday bound, used both as the picker range start and in the birthday validate rule,
     * so both reject earlier dates.
     */
    private static final LocalDate BIRTHDAY_RANGE_START_DAY = LocalDate.of(1901, 1, 1);

    private final AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider;
    /**
     * Assigned in initElements; the accessor below returns null until then.
     */
    private StyledCommonElementsProviderManager<AddPatientDetailsElementsEnum> elementsProviderManager;
    private CoverageButtonField patientsSelectionButton;
    private EditField firstNameEditor;
    private EditField lastNameEditor;
    private EditField firstLatinNameEditor;
    private EditField lastLatinNameEditor;
    private IdEditField personalIdEditor;
    private DateEditField birthdayEditor;
    private GenderEditField genderEditor;
    private PhoneField phoneEditor;
    private MemoField detailsNotes;
    private ButtonField continueButton;
    /**
     * Button whose label is set by setUserIdLabelText; clicking it copies the subscriber id.
     */
    private ButtonField userId;

    protected AbstractAddPatientDetailsView(AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Accessors let subclasses reach the private provider and manager.
     */
    public AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider() {
        return contextProvider;
    }

    public StyledCommonElementsProviderManager<AddPatientDetailsElementsEnum> elementsProviderManager() {
        return elementsProviderManager;
    }

    @Override
    public void initElements() {
        elementsProviderManager = new StyledCommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Wizard.PATIENT_DETAILS);

        patientsSelectionButton = new CoverageButtonField();
        patientsSelectionButton.setOnClick(() -> AddPatientDetailsActions.PATIENT_SELECTION_CLICK.post());
        patientsSelectionButton.setPlaceholder(Home.SELECT_PATIENT);

        // Each name editor is limited to 300 characters.
        firstNameEditor = new EditField().setMaxLength(300);
        lastNameEditor = new EditField().setMaxLength(300);
        firstLatinNameEditor = new EditField().setMaxLength(300);
        lastLatinNameEditor = new EditField().setMaxLength(300);
        personalIdEditor = new IdEditField();
        // The range end is today's date read once here, while the birthday validate rule reads the
        // current date again on every check.
        birthdayEditor = new DateEditField().setRange(BIRTHDAY_RANGE_START_DAY, XVL.device.getCurrentDate(0));
        genderEditor = new GenderEditField();
        phoneEditor = new PhoneField();
        detailsNotes = new MemoField();

        continueButton = new ButtonField(Account.CONTINUE, ButtonField.ButtonStyle.BLUE);
        continueButton.setOnClick(this::continueButtonClickedListener);

        // One popup is created per initElements and reused on every click of the user button.
        CopyMessagePopup popup = new CopyMessagePopup(null, Support.USER_ID_COPIED);
        userId = new ButtonField(Account.USER, ButtonField.ButtonStyle.WHITE);
        userId.setOnClick(() -> {
            // String.valueOf turns the subscriber id into text whatever its type.
            XVL.device.copyToClipboard(String.valueOf(UserDetails.subscriberId()));
            popup.showAndHide();
        });
        // The popup's width is read once and half of it is passed negated, e.g. a width of 200
        // gives an offset of -100; the popup is then parented to the user button.
        int popupOffset = popup.getWidth();
        popup.setFrame(50F, -popupOffset / 2F, 0F, 0F, 0F, popupOffset, 100F, 0F).setParent(userId);

        // The available parent size is not used. The button is 40 by 288 in
        // portrait, 40 by 144 otherwise, with an 18 margin after it.
        elementsProviderManager.addToBottom(continueButton,
                (stylizedButton, measurements) -> {
                    // isPortrait is read each time the manager runs this measurement callback, so
                    // the width follows orientation changes.
                    return BaseGroup.Measurements.fixed(40F, contextProvider.isPortrait() ? 288F : 144F)
                            .setAfterMargin(18F);
                });

        // The user button keeps its own measurements with only the height forced to 30.
        elementsProviderManager.addToBottom(userId, (stylizedButton, measurements) -> userId.getMeasurements()
                .setHeight(30F));
        elementsProviderManager.addGapToBottom();

        setIdentifier("add-patient-details-group");
    }

    @Override
    public void setupMeasurements() {
        // Every field after the selection button is mandatory and 320 wide; each change callback
        // reads the editor's value when it fires, so listeners of FieldChangedAction get the
        // current value with the field's key.
        elementsProviderManager.placeElements(fieldsPanel -> {
            // The selection button is added without label or mandatory flag; its measurements are
            // set directly to 40 by 320 with an 8 margin after.
            fieldsPanel.addField(patientsSelectionButton).getMeasurements()
                    .setHeight(40F)
                    .setWidth(320F)
                    .setAfterMargin(8F);
            fieldsPanel.addField(Fields.FIRST_NAME, firstNameEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.FIRST_NAME_EDITOR,
                            firstNameEditor.getValue()).post())
                    .setWidth(320F);
            fieldsPanel.addField(Fields.LAST_NAME, lastNameEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.LAST_NAME_EDITOR,
                            lastNameEditor.getValue()).post())
                    .setWidth(320F);
            // Both Latin-name fields add a validate rule and the only-Latin-letters error message
            // on top of the mandatory flag.
            fieldsPanel.addField(Fields.FIRST_NAME_LATIN, firstLatinNameEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.FIRST_LATIN_NAME_EDITOR,
                            firstLatinNameEditor.getValue()).post())
                    .validate(() -> InsuranceDetails.isValidNameLatinLetters(firstLatinNameEditor.getValue()))
                    .setErrorMessage(com.belverex.language.Error.ENTER_ONLY_LATIN_LETTERS)
                    .setWidth(320F);
            fieldsPanel.addField(Fields.LAST_NAME_LATIN, lastLatinNameEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.LAST_LATIN_NAME_EDITOR,
                            lastLatinNameEditor.getValue()).post())
                    .validate(() -> InsuranceDetails.isValidNameLatinLetters(lastLatinNameEditor.getValue()))
                    .setErrorMessage(com.belverex.language.Error.ENTER_ONLY_LATIN_LETTERS)
                    .setWidth(320F);
            fieldsPanel.addField(Fields.ID_NUMBER, personalIdEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.PERSONAL_ID_EDITOR,
                            personalIdEditor.getValue()).post())
                    .setWidth(320F);
            // Null fails, as does a date after today or before 1901-01-01; e.g. 1900-12-31 is
            // rejected while 1901-01-01 and today both pass.
            fieldsPanel.addField(Fields.BIRTHDAY, birthdayEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.BIRTHDAY_EDITOR,
                            birthdayEditor.getValue()).post())
                    .validate(() -> birthdayEditor.getValue() != null
                            && !birthdayEditor.getValue().isAfter(XVL.device.getCurrentDate(0))
                            && !birthdayEditor.getValue().isBefore(BIRTHDAY_RANGE_START_DAY))
                    .setWidth(320F);
            // Gender posts its change from an onClick callback instead of onChange, reading the
            // value at click time.
            fieldsPanel.addField(Fields.GENDER, genderEditor)
                    .setMandatory()
                    .setOnClick(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.GENDER_EDITOR,
                            genderEditor.getValue()).post())
                    .setWidth(320F);
            fieldsPanel.addField(Fields.PHONE, phoneEditor)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.PHONE_EDITOR,
                            phoneEditor.getValue()).post())
                    .setWidth(320F);
            // The notes field is mandatory like the other editors.
            fieldsPanel.addField(Fields.APPOINTMENT_NOTES, detailsNotes)
                    .setMandatory()
                    .setOnChange(() -> new FieldChangedAction<>(AddPatientDetailsElementsEnum.APPOINTMENT_NOTES_EDITOR,
                            detailsNotes.getValue()).post())
                    .setWidth(320F);
        });
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto company) {
        elementsProviderManager.configureLogo(company);
    }

    @Override
    public void setupElementsVisibility() {
        // Each element's visibility is the VISIBLE rule looked up for its own enum key.
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.LOGO));

        // Form fields receive the rule result through setAlpha rather than a manager visibility
        // setter.
        patientsSelectionButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.PATIENT_SELECTION_BUTTON));
        firstNameEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.FIRST_NAME_EDITOR));
        lastNameEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.LAST_NAME_EDITOR));
        lastLatinNameEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.LAST_LATIN_NAME_EDITOR));
        firstLatinNameEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.FIRST_LATIN_NAME_EDITOR));
        personalIdEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.PERSONAL_ID_EDITOR));
        birthdayEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.BIRTHDAY_EDITOR));
        genderEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.GENDER_EDITOR));
        phoneEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.PHONE_EDITOR));
        detailsNotes.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.APPOINTMENT_NOTES_EDITOR));
        userId.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddPatientDetailsElementsEnum.USER_ID_LABEL));
    }

    @Override
    public void setupElementsDisabled() {
        // The continue button is the only element given a DISABLED rule here.
        continueButton.setDisabled(contextProvider.isElement(RuleType.DISABLED,
                AddPatientDetailsElementsEnum.CONTINUE_BUTTON));
    }

    @Override
    public int repaint() {
        // Rules are applied before configure so the manager lays out the current state; the
        // returned int is what the popup subclass posts as its height.
        setupElementsVisibility();
        setupElementsDisabled();
        return elementsProviderManager.configure();
    }

    @Override
    public void updateViewState() {
        // Reapplies only visibility; the disabled rule and configure are not run.
        setupElementsVisibility();
    }

    @Override
    public void setFullPatientsName(String fullName) {
        // Shows the chosen patient's name in place of the selection prompt, whereas the next
        // method restores a language entry.
        patientsSelectionButton.setPlaceholder(fullName);
    }

    @Override
    public void setPatientsNamePlaceholder(Language.Dictionary language) {
        patientsSelectionButton.setPlaceholder(language);
    }

    @Override
    public void setCompanyToPersonalIdEditor(InsuranceCompanyClientDto company) {
        personalIdEditor.setCompany(company);
    }

    @Override
    public void setFirstNameEditorValue(String text) {
        firstNameEditor.setValue(text);
    }

    @Override
    public void setLastNameEditorValue(String text) {
        lastNameEditor.setValue(text);
    }

    @Override
    public void setBirthdayEditorValue(LocalDate birthday) {
        birthdayEditor.setValue(birthday);
    }

    @Override
    public void setGenderEditorValue(Gender gender) {
        genderEditor.setValue(gender);
    }

    @Override
    public void setPhoneNumberEditorValue(String text) {
        phoneEditor.setValue(text);
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary language, Object... args) {
        // The label is the language entry formatted with args.
        userId.setPlaceholder(XVL.formatter.format(language, args));
    }

    @Override
    public void prepare() {
        // Clears all nine editors; the selection button placeholder and the user label keep their
        // text.
        firstNameEditor.setValue(null);
        lastNameEditor.setValue(null);
        firstLatinNameEditor.setValue(null);
        lastLatinNameEditor.setValue(null);
        personalIdEditor.setValue(null);
        birthdayEditor.setValue(null);
        genderEditor.setValue(null);
        phoneEditor.setValue(null);
        detailsNotes.setValue(null);

        // The error is cleared before configure so the emptied form is laid out without it;
        // configure's result is not used here.
        elementsProviderManager.clearError();
        elementsProviderManager.configure();
    }

    private void continueButtonClickedListener() {
        // When validation passes the continue button is disabled, so further clicks post nothing
        // until setupElementsDisabled applies the DISABLED rule again on the next repaint.
        if (elementsProviderManager.validate()) {
            AddPatientDetailsActions.CREATE_OR_UPDATE_PATIENT.post();
            continueButton.setDisabled(true);
        } else {
            // On failure the button stays enabled and the manager shows its error.
            elementsProviderManager.showError();
        }
    }
}
