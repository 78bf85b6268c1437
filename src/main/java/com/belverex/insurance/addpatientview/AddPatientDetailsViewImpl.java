/*
 * Builds and lays out the add-patient details screen, which holds a patient selector, name, Latin
 * name, ID, birthday, gender, phone and notes editors, a continue button and a user-ID button that
 * copies the subscriber id. Each editor's change handler passes its value to the context provider,
 * keyed by its element enum. The handler then refreshes the continue button's disabled state from
 * the provider's rules. Visibility and disabled state are always read back from the provider
 * through isElement, never kept here. Continue and patient selection are reported by posting
 * actions, not by calling other code directly. The expected order is initElements, then
 * setupMeasurements, since the editors must exist before they are placed.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.CopyMessagePopup;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IdEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.belverex.insurance.addpatientview.action.AddPatientDetailsActions;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;
import com.belverex.language.Account;
import com.belverex.language.Error;
import com.belverex.language.Fields;
import com.belverex.language.Gender;
import com.belverex.language.Home;
import com.belverex.language.Support;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

import static com.belverex.components.mvpbase.RuleType.DISABLED;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum.*;
import static com.belverex.patient.ToolsForPatient.BIRTHDAY_RANGE_START_DAY;

public class AddPatientDetailsViewImpl extends Group implements AddPatientDetailsView {

    private TopNavigationBar topNavigationBar;
    private CoverageButtonField patientsSelectionButton;
    private EditField firstNameEditor;
    private EditField lastNameEditor;
    private EditField lastLatinNameEditor;
    private EditField firstLatinNameEditor;
    private IdEditField personalIdEditor;
    private DateEditField birthdayEditor;
    private GenderEditField genderEditor;
    private PhoneEditField phoneEditor;
    private MemoField detailsNotes;
    private ButtonField continueButton;
    private ButtonField userId;

    /**
     * Acts as the two-way link for this view: it receives field values through transfer and
     * answers the VISIBLE and DISABLED rule checks for each element.
     */
    private final AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider;

    /**
     * Stays null until initElements runs, so every other method here depends on that call coming
     * first.
     */
    private CommonElementsProviderManager<AddPatientDetailsElementsEnum> elementsProviderManager;

    public AddPatientDetailsViewImpl(AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Wizard.PATIENT_DETAILS);

        topNavigationBar = TopNavigationBar.create(contextProvider.getPage(), Wizard.PATIENT_DETAILS, false, true);
        patientsSelectionButton = new CoverageButtonField();
        patientsSelectionButton
                .setOnClick(() -> AddPatientDetailsActions.PATIENT_SELECTION_CLICK.post())
                .setPlaceholder(Home.SELECT_PATIENT);

        // The two plain name editors also call repaint after transfer, which re-runs visibility
        // and recomputes layout height. The other editors only refresh the disabled state.
        firstNameEditor = (EditField) new EditField(Fields.FIRST_NAME)
                .setMaxLength(300)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(FIRST_NAME_EDITOR, firstNameEditor.getValue());
                    repaint();
                    setupElementsDisabled();
                });

        lastNameEditor = (EditField) new EditField(Fields.LAST_NAME)
                .setMaxLength(300)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(LAST_NAME_EDITOR, lastNameEditor.getValue());
                    repaint();
                    setupElementsDisabled();
                });

        firstLatinNameEditor = (EditField) new EditField(Fields.FIRST_NAME_LATIN)
                .setMaxLength(300)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(FIRST_LATIN_NAME_EDITOR, firstLatinNameEditor.getValue());
                    setupElementsDisabled();
                })
                .validate(() -> InsuranceDetails.isValidNameLatinLetters(firstLatinNameEditor.getValue()))
                .setErrorMessage(Error.ENTER_ONLY_LATIN_LETTERS);

        lastLatinNameEditor = (EditField) new EditField(Fields.LAST_NAME_LATIN)
                .setMaxLength(300)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(LAST_LATIN_NAME_EDITOR, lastLatinNameEditor.getValue());
                    setupElementsDisabled();
                })
                .validate(() -> InsuranceDetails.isValidNameLatinLetters(lastLatinNameEditor.getValue()))
                .setErrorMessage(Error.ENTER_ONLY_LATIN_LETTERS);

        personalIdEditor = (IdEditField) new IdEditField()
                .setPlaceholder(Fields.ID_NUMBER)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(PERSONAL_ID_EDITOR, personalIdEditor.getValue());
                    setupElementsDisabled();
                });

        // The date picker is limited to the span from BIRTHDAY_RANGE_START_DAY through today's
        // device date.
        birthdayEditor = (DateEditField) new DateEditField(Fields.BIRTHDAY)
                .setRange(BIRTHDAY_RANGE_START_DAY, XVL.device.getCurrentDate(0))
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(BIRTHDAY_EDITOR, birthdayEditor.getValue());
                    setupElementsDisabled();
                })
                .validate(() -> {
                    LocalDate date = birthdayEditor.getValue();
                    Objects.nonNull(date);
                    // Both bounds are strict, so a birthday equal to today or to
                    // BIRTHDAY_RANGE_START_DAY fails validation even though the picker range
                    // allows it.
                    return Objects.nonNull(date)
                            && birthdayEditor.getValue().isBefore(XVL.device.getCurrentDate(0))
                            && birthdayEditor.getValue().isAfter(BIRTHDAY_RANGE_START_DAY);
                });

        genderEditor = (GenderEditField) new GenderEditField(Fields.SEX)
                .setMandatory()
                .setOnClick(() -> {
                    // The gender travels as the enum constant's name, not as the enum value.
                    contextProvider.transfer(GENDER_EDITOR, genderEditor.getValue().name());
                    setupElementsDisabled();
                });

        phoneEditor = (PhoneEditField) new PhoneEditField(Fields.PHONE)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(PHONE_EDITOR, phoneEditor.getValue());
                    setupElementsDisabled();
                });

        detailsNotes = (MemoField) new MemoField(Fields.APPOINTMENT_NOTES)
                .setMandatory()
                .setOnChange(() -> {
                    contextProvider.transfer(APPOINTMENT_NOTES_EDITOR, detailsNotes.getValue());
                    setupElementsDisabled();
                });

        continueButton = new ButtonField(Account.CONTINUE, ButtonField.ButtonStyle.BLUE);
        continueButton.setOnClick(this::continueButtonClickedListener);

        // The popup is shown briefly after each copy and is given userId as its parent below.
        CopyMessagePopup copyMessagePopup = new CopyMessagePopup(null, Support.USER_ID_COPIED);
        userId = new ButtonField(Account.USER, ButtonField.ButtonStyle.WHITE);
        userId.setOnClick(() -> {
                    XVL.device.copyToClipboard(String.valueOf(UserDetails.subscriberId()));
                    copyMessagePopup.showAndHide();
                });
        // The popup's width is read once and used in setFrame: it is passed negated and halved as
        // one offset and in full as the size.
        int cashedWidth = copyMessagePopup.getWidth();
        copyMessagePopup
                .setFrame(50, -(float) cashedWidth / 2, 0, 0, 0, cashedWidth, 100, 0)
                .setParent(userId);

        // The continue button gets fixed measurements of 40 and, depending on orientation, 288 in
        // portrait or 144 otherwise, with an 18 margin after it.
        elementsProviderManager.addToBottom(continueButton, (screenWidth, screenHeight) ->
                BaseGroup.Measurements.fixed(40, contextProvider.isPortrait() ? 288 : 144).setAfterMargin(18));

        elementsProviderManager.addToBottom(userId,
                (screenWidth, screenHeight) -> userId.getMeasurements().setHeight(30));
        elementsProviderManager.addGapToBottom();

        setIdentifier("add-patient-details-group");
    }

    @Override
    public void setupMeasurements() {
        // The manager must be attached to this group before placeElements adds fields to it.
        elementsProviderManager.setParent(this);

        // In popup mode the group is not attached to the page. Otherwise it fills the page below
        // the top navigation bar's height.
        if (!contextProvider.isPopupMode()) {
            setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        }

        // Fields are stacked in the order they are added, each 320 wide. Only the selector gets a
        // fixed height of 40 and an 8 gap after it.
        elementsProviderManager.placeElements(panel -> {
            panel.addField(patientsSelectionButton)
                    .setHeight(40)
                    .setWidth(320)
                    .setAfterMargin(8);
            panel.addField(firstNameEditor).setWidth(320);
            panel.addField(lastNameEditor).setWidth(320);
            panel.addField(firstLatinNameEditor).setWidth(320);
            panel.addField(lastLatinNameEditor).setWidth(320);
            panel.addField(personalIdEditor).setWidth(320);
            panel.addField(birthdayEditor).setWidth(320);
            panel.addField(genderEditor).setWidth(320);
            panel.addField(phoneEditor).setWidth(320);
            panel.addField(detailsNotes).setWidth(320);
        });
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto company) {
        elementsProviderManager.configureLogo(company);
    }

    @Override
    public void setupElementsVisibility() {
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(VISIBLE, TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(VISIBLE, TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(contextProvider.isElement(VISIBLE, TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(VISIBLE, SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(contextProvider.isElement(VISIBLE, LOGO));

        // setAlpha takes the rule's boolean result directly, so hidden elements get their alpha
        // set instead of being removed from the layout.
        topNavigationBar.setAlpha(contextProvider.isElement(VISIBLE, TOP_NAVIGATOR_BAR));
        patientsSelectionButton.setAlpha(contextProvider.isElement(VISIBLE, PATIENT_SELECTION_BUTTON));
        firstNameEditor.setAlpha(contextProvider.isElement(VISIBLE, FIRST_NAME_EDITOR));
        lastNameEditor.setAlpha(contextProvider.isElement(VISIBLE, LAST_NAME_EDITOR));
        lastLatinNameEditor.setAlpha(contextProvider.isElement(VISIBLE, LAST_LATIN_NAME_EDITOR));
        firstLatinNameEditor.setAlpha(contextProvider.isElement(VISIBLE, FIRST_LATIN_NAME_EDITOR));
        personalIdEditor.setAlpha(contextProvider.isElement(VISIBLE, PERSONAL_ID_EDITOR));
        birthdayEditor.setAlpha(contextProvider.isElement(VISIBLE, BIRTHDAY_EDITOR));
        genderEditor.setAlpha(contextProvider.isElement(VISIBLE, GENDER_EDITOR));
        phoneEditor.setAlpha(contextProvider.isElement(VISIBLE, PHONE_EDITOR));
        detailsNotes.setAlpha(contextProvider.isElement(VISIBLE, APPOINTMENT_NOTES_EDITOR));
        userId.setAlpha(contextProvider.isElement(VISIBLE, USER_ID_LABEL));
    }

    @Override
    public void setupElementsDisabled() {
        // Only the continue button has a disabled rule, so the provider decides whether the form
        // is complete enough to continue.
        continueButton.setDisabled(contextProvider.isElement(DISABLED, CONTINUE_BUTTON));
    }

    @Override
    public void setFullPatientsName(String patientsName) {
        patientsSelectionButton.setPlaceholder(patientsName);
    }

    @Override
    public void prepare() {
        // Runs before the screen is reused, so values typed earlier do not carry over.
        clear();
    }

    /**
     * Refreshes the rules first so that configure measures the current set of visible elements. In
     * popup mode the resulting height is posted, so the popup can resize to fit the content.
     */
    @Override
    public int repaint() {
        updateViewState();
        int height = elementsProviderManager.configure();

        if (contextProvider.isPopupMode()) {
            new ConfigurePopupAction(height).post();
        }

        return height;
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
        setupElementsDisabled();
    }

    @Override
    public void setPatientsNamePlaceholder(Language.Dictionary patientsName) {
        patientsSelectionButton.setPlaceholder(patientsName);
    }

    @Override
    public void setCompanyToPersonalIdEditor(InsuranceCompanyClientDto company) {
        personalIdEditor.setCompany(company);
    }

    @Override
    public void setFirstNameEditorValue(String firstName) {
        firstNameEditor.setValue(firstName);
    }

    @Override
    public void setLastNameEditorValue(String lastName) {
        lastNameEditor.setValue(lastName);
    }

    @Override
    public void setBirthdayEditorValue(LocalDate birthdayRangeStartDay) {
        birthdayEditor.setValue(birthdayRangeStartDay);
    }

    @Override
    public void setGenderEditorValue(Gender from) {
        genderEditor.setValue(from);
    }

    @Override
    public void setPhoneNumberEditorValue(String value) {
        phoneEditor.setValue(value);
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary userIdPlus, Object... objects) {
        userId.setPlaceholder(XVL.formatter.format(userIdPlus, objects));
    }

    /**
     * Calls configure after clearing so the layout reflects the emptied fields and the removed
     * error.
     */
    private void clear() {
        elementsProviderManager.clearFields();
        elementsProviderManager.clearError();
        elementsProviderManager.configure();
    }

    /**
     * After a successful post the button is disabled to block repeated submits. It becomes enabled
     * again only when setupElementsDisabled runs again, for example after any field change, and
     * the provider's rule allows it.
     */
    private void continueButtonClickedListener() {
        if (elementsProviderManager.validate()) {
            AddPatientDetailsActions.CREATE_OR_UPDATE_PATIENT.post();
            continueButton.setDisabled(true);
        } else {
            elementsProviderManager.showError();
        }
    }
}
