/*
 * Builds and drives a scrolling patient-coverage panel with three stacked white sections: the
 * coverage and patient details, a visit simulation with an override form, and a tab panel holding
 * visit history, restrictions and company notes. update loads a case: it fills the combos from
 * InsuranceDetails, selects the case's policy and patient, then asks the server for the active
 * chunk state of a simulated visit, and the combo and checkbox handlers repeat that request
 * whenever an input changes. Each server answer becomes the shared ChunkInfo, and the fields that
 * depend on it (price limit, excess, visit count, override status, override button state) are
 * refreshed only inside the callbacks given to updateNextAppointmentChunkState. The override
 * button validates and confirms the form, sends an OverriddenPolicyRulesDto for the selected
 * policy, then reloads user details and the chunk state.
 */
package com.belverex.csm.casesview.components.middlesection;

import com.belverex.api.AdminInsurerStateResponseDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.api.InsuranceCompanyAdditionsDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.OverriddenPolicyRulesDto;
import com.belverex.api.OverriddenPolicyRulesGetDto;
import com.belverex.api.PersonDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.assistance.history.HistoryColumn;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.SignedField;
import com.belverex.components.UserCoverageFonts;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CSAppContainerHyperlinkAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.Fonts;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.FollowUpTypeEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.AbstractTravelDatesPopup;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Assistance;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FollowUpAvailability;
import com.belverex.language.FollowUpOverride;
import com.belverex.language.LocationType;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.ParametersSearch;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PolicyStatus;
import com.belverex.language.ProfileColumns;
import com.belverex.language.Ticketing;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Constructed once per page. update(CaseDto) fills the combos and must run before any combo holds
 * a value, and clear() returns to the empty, disabled state. The location, speciality, visit type,
 * override status and follow-up combos store enum ordinal plus one, so that 0 is free to mean no
 * choice; the currency combo stores the plain ordinal, and the coverage combo shifts company ids
 * internally.
 */
public class UserCoverageTab extends Group {

    /**
     * Value of the "All" entry in the location, speciality and visit type combos.
     * checkImplicitConditions treats it like 0, as no single choice, and the request builders send
     * null for it; for the patient, submitOverriddenRules turns it into 0, which the override
     * rules read as every patient.
     */
    private static final int ALL_SELECTED = -1;
    /**
     * Lower bound for the width given to each section: a parent narrower than this still lays the
     * sections out at 1230 minus the scrollbar and padding, and the two-way scroll lets the user
     * pan sideways to the rest.
     */
    private static final int SECTION_MIN_WIDTH = 1230;
    private static final int WIDTH_DIALOG = 850;
    private static final int PADDING = 5;
    /**
     * Chunk statuses for which an excess value is shown. updateExcessVisibility and
     * updateOverriddenExcessVisibility hide their excess fields for any other status, and a null
     * status is not in the set, so it hides them too.
     */
    private static final Set<ChunkStatusEnum> VISIBLE_EXCESS_CHUNK_STATUSES = new HashSet<>(Arrays.asList(
            ChunkStatusEnum.ASSISTANCE, ChunkStatusEnum.COVERED, ChunkStatusEnum.CC_BACKUP, ChunkStatusEnum.SHOW_BLOCK,
            ChunkStatusEnum.HIDE));
    private static final Indent MARGIN_LEFT = Indent.fromLTRB(25, 0, 0, 0);

    private final Page parentPage;
    private final LinearLayout userSection;
    private final LinearLayout visitSimulationSection;
    private final LinearLayout historyNotesSection;

    private Combo coverageCombo;
    private Combo policyNumberCombo;
    private Combo patientCombo;
    private Label userNameLabel;
    private Button editCoverage;
    private Button addCoverage;
    private Button createNewCoverage;
    private Label packageLabel;
    private Label packageNameLabel;
    private LinearLayout corporateTextLine;
    private Label corporateNameLabel;
    private Button travelDatesButton;
    private Label dateOfBirthLabel;
    private Label ageLabel;
    private Label genderLabel;
    private Label beneficiaryStatusLabel;
    private Label patientPackageLabel;
    private Label patientPackageNameLabel;
    private Label overriddenExcessCurrencyLabel;
    private Label excessLabel;
    private Label liabilityLabel;
    private Label policyStatusLabel;
    private SignedField excessSignedField;
    private Combo locationCombo;
    private Combo specialityCombo;
    private Combo visitTypeCombo;
    private Date visitSimulationDate;
    private Clock visitSimulationTime;
    private Check followUpVisit;
    private IntegerEditField numberOfVisits;
    private DoubleEditField priceLimitEditor;
    private Combo currencyCombo;
    private Combo followUpAvailabilityCombo;
    private Button overrideButton;
    private Combo overrideStatusCombo;
    private SignedField overrideExcessField;
    private Label nextResultLabel;
    private Label needCreditCardLabel;
    private Memo reason;
    private Date startDateOverrideWindow;
    private Clock startTimeOverrideWindow;
    private Date endDateOverrideWindow;
    private Clock endTimeOverrideWindow;
    private PhotosEditor photosEditor;
    private DoubleEditField overriddenExcessFee;
    private Group overriddenExcessGroup;
    /**
     * True when location, speciality or visit type holds "All" (-1) or no choice (0). Set only by
     * checkImplicitCondition, which must run before any chunk-state request whose callback reads
     * it.
     */
    private boolean isImplicitConditionForCurrency;
    /**
     * isImplicitConditionForCurrency widened by the case where no patient is chosen (patient value
     * 0 or less). While true, the simulation result reads as multiple and the price limit, excess
     * and visit count inputs are left blank.
     */
    private boolean isImplicitCondition;
    /**
     * Company display name mapped to that company's policies, newest end date first. Rebuilt by
     * initCombos on each update, then read by the coverage combo handler and
     * setupActualDataFromCase to fill the policy number combo.
     */
    private Map<String, List<InsurancePolicyDto>> policyMap;
    /**
     * Currencies already added to currencyCombo, so a currency named by several price limits of a
     * company appears once. It is cleared together with the combo so the two never disagree.
     */
    private final Set<Currency> currencyUniq;
    private VisitHistory visitHistory;
    private CaseDto selectedCaseRef;
    /**
     * Latest server answer for the simulated visit, replaced by a new object in each
     * getActiveState response. It stays null until the first response arrives, so the code that
     * reads it runs from those response callbacks.
     */
    private ChunkInfo chunkInfo;
    private OperationalPanel operationalPanel;
    private CompanyNotesTab companyNotesTab;
    private LinearLayout patientInfoLine;
    private LinearLayout coverageInfoLine;
    /**
     * Result of the policy lookup started by copyLink. It is set back to null before each lookup,
     * so the delayed copy only uses an answer that arrived for the current click.
     */
    private InsurancePolicyWithPeopleDto policyWithPeopleDto;
    private LinearLayout linkColumn;
    private LinearLayout copiedNotification;
    private Button copyLink;
    /**
     * Tracks which of copyLink and copiedNotification currently sits in linkColumn;
     * changeLinkButton reads it to decide the swap and then flips it.
     */
    private boolean isCopiedNotificationShowed;

    /**
     * Builds the three sections, wires the change and click handlers, and places everything in a
     * gray scroll with 10 px separators. Construction and wiring come before any data: the
     * handlers reference fields created in the construct methods, and the fields start disabled
     * because no policy is selected yet.
     */
    public UserCoverageTab(Page parentPage) {
        final int sectionWidth = 240;
        this.parentPage = parentPage;
        this.currencyUniq = new HashSet<>();
        // Scrolls in both directions so the minimum width set by getSectionWidth can be panned
        // horizontally on narrow screens.
        final Scroll scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.BOTH).setBackground(XVL.Colors.LIGHT_GRAY);
        scroll.setParent(this);
        scroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        userSection = new LinearLayout(LinearLayout.Direction.COLUMN);
        visitSimulationSection = new LinearLayout(LinearLayout.Direction.COLUMN);
        historyNotesSection = new LinearLayout(LinearLayout.Direction.COLUMN);
        setShapeForSections(userSection, visitSimulationSection, historyNotesSection);
        constructUserSection();
        constructVisitSimulationSection();
        constructHistoryNotesSection();
        setUpSetOnChangeToAllFields();
        setOnClickToButtons();
        createSeparator().setParent(scroll, BaseGroup.Measurements.row(10));
        userSection.setParent(scroll, getSectionWidth(sectionWidth));
        createSeparator().setParent(scroll, BaseGroup.Measurements.row(10));
        // The visit simulation section gets 170 instead of 320 for users with a BPO grant, because
        // constructVisitSimulationSection leaves the override form out for them.
        visitSimulationSection.setParent(scroll, getSectionWidth(UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES) ? 170 : 320));
        createSeparator().setParent(scroll, BaseGroup.Measurements.row(10));
        historyNotesSection.setParent(scroll, getSectionWidth(320));
        coverageInfoLine.forceLayout();
        // With no case loaded the policy combo is 0, so this disables every override input, and
        // enableButtons(false) keeps the action buttons off until update is called.
        enableOrDisableFieldsIfPatientB2C();
        enableButtons(false);
    }

    private View createSeparator() {
        return new View().setBackground(XVL.Colors.LIGHT_GRAY);
    }

    /**
     * Returns a layout callback rather than fixed numbers, so the size follows the parent on every
     * layout. The second dimension is the parent width raised to at least SECTION_MIN_WIDTH, minus
     * the scrollbar width and PADDING, and PADDING is also used as left padding. Example: a 1000
     * px parent gives 1230 minus the scrollbar minus 5; a 1500 px parent gives 1500 minus the
     * scrollbar minus 5. The maxWidth argument passes unchanged as the first dimension of
     * Measurements.fixed.
     */
    private BaseGroup.Measurements.Callback getSectionWidth(int maxWidth) {
        return (parentWidth, parentHeight) -> BaseGroup.Measurements
                .fixed(maxWidth, Math.max(SECTION_MIN_WIDTH, parentWidth) - XVL.screen.getScrollWidth() - PADDING)
                .setPadding(Indent.fromLTRB(PADDING, 0, 0, 0));
    }

    /**
     * Loads a case into the tab. initCombos must run before setupActualDataFromCase, which looks
     * policies up in policyMap and selects combo values that initCombos added.
     * checkImplicitCondition must run before setupNextVisitCommonInfo, because the server callback
     * reads the implicit flag to decide what to show.
     */
    public void update(CaseDto selectedCase) {
        // Stored here, but setupActualDataFromCase overwrites it with the case currently selected
        // in CasesState.
        selectedCaseRef = selectedCase;
        clearData();
        enableButtons(true);
        // The header shows the name held by UserDetails, joined with a space; each part goes
        // through StringUtils.valueOf first.
        userNameLabel.setText(String.join(" ", StringUtils.valueOf(UserDetails.firstName()), StringUtils.valueOf(UserDetails.lastName())));
        initCombos();

        setupActualDataFromCase();
        updateGeneralPolicyInfo(getSelectedPolicy());
        checkImplicitCondition();
        setupNextVisitCommonInfo();
        updateVisitHistory();
        operationalPanel.updateInfo();
        companyNotesTab.updateNotes();
        enableOrDisableFieldsIfPatientB2C();
        patientInfoLine.forceLayout();

        // enableButtons(true) above turned every button on, so users with a BPO grant get edit and
        // create coverage switched off again here.
        boolean isB2C = UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
        editCoverage.setDisabled(isB2C);
        createNewCoverage.setDisabled(isB2C);
    }

    /**
     * Fills the editable excess: 0 when no company is selected, blank under an implicit condition,
     * otherwise the server's overridden excess. A checked follow-up blanks it in every case. It
     * reads chunkInfo, so it is only called from chunk-state callbacks.
     */
    private void setupOverriddenExcess() {
        overriddenExcessFee.setDouble(0D);
        if (getSelectedCompany() != null) {
            overriddenExcessFee.setDouble(isImplicitCondition ? null : chunkInfo.getOverriddenExcess());
        }
        if (isFollowUp()) {
            overriddenExcessFee.setValue(null);
        }
    }

    /**
     * Blank under an implicit condition, otherwise the visit count from the last chunk-state
     * response; reads chunkInfo, so it runs from a callback.
     */
    private void setupNumberOfVisits() {
        numberOfVisits.setInt(isImplicitCondition ? null : chunkInfo.getNumberOfVisits());
    }

    /**
     * Returns the tab to its empty state. visitHistory.initElements still runs, so the history is
     * rebuilt for whatever patient and policy the emptied combos now report, and the tabs are
     * refreshed against no selected company.
     */
    public void clear() {
        clearData();
        visitHistory.initElements();
        operationalPanel.updateInfo();
        companyNotesTab.updateNotes();
        enableOrDisableFieldsIfPatientB2C();
        enableButtons(false);
    }

    /**
     * Empties every combo and the currency set, resets simulation and override window dates to
     * defaults, and puts "-" into the read-only labels. The simulation date must be reset before
     * the override window, because setDefaultOverrideWindowDateTime copies the simulation date and
     * time into the window start.
     */
    private void clearData() {
        currencyUniq.clear();
        coverageCombo.clear();
        policyNumberCombo.clear();
        patientCombo.clear();
        locationCombo.clear();
        specialityCombo.clear();
        visitTypeCombo.clear();
        overrideStatusCombo.clear();

        setDefaultSimulationDateTime();
        setDefaultOverrideWindowDateTime();

        userNameLabel.setText("-");
        packageLabel.setText("-");
        packageNameLabel.setText("-");
        policyStatusLabel.setText("-");
        dateOfBirthLabel.setText("-");
        ageLabel.setText("-");
        genderLabel.setText("-");
        beneficiaryStatusLabel.setText("-");
        excessLabel.setText("-");
        liabilityLabel.setText("-");
        nextResultLabel.setText("-");
        needCreditCardLabel.setText("-");
        corporateNameLabel.setText("-");
        patientPackageLabel.setText("-");
        patientPackageNameLabel.setText("-");
        // The currency beside the editable excess is blank rather than "-", since it sits next to
        // an input instead of standing alone.
        overriddenExcessCurrencyLabel.setText("");
        reason.setValue("");
        // The travel dates link stays hidden until updateGeneralPolicyInfo decides the selected
        // policy needs it.
        travelDatesButton.setAlpha(false);
        photosEditor.setupDto(null);
        currencyCombo.clear();
        followUpAvailabilityCombo.clear();
    }

    /**
     * Creates the header, the coverage row with its buttons, the policy link column and the
     * patient row. Widths are fixed pixel sizes inside each row; the combos and labels must exist
     * before the SignedField that wraps them is built.
     */
    private void constructUserSection() {
        editCoverage = createButton(CaseInfo.EDIT_COVERAGE);
        addCoverage = createButton(Account.ADD_POLICY_SELECTED);
        createNewCoverage = createButton(CaseInfo.CREATE_NEW_COVERAGE);
        copyLink = createButton(Assistance.COPY_LINK);
        // values are shifted by one inside the combo, so that the company id 0 can be selected
        coverageCombo = new Combo() {
            @Override
            public int getValue() {
                // Example: a company added with add(name, 3) is stored as 4 and read back as 3,
                // and company 0 is stored as 1; an underlying value of 0 reads back as -1, which
                // matches no company.
                return super.getValue() - 1;
            }

            @Override
            public Combo add(String text, int value) {
                super.add(text, value + 1);
                return this;
            }

            @Override
            public Combo setValue(int value) {
                super.setValue(value + 1);
                return this;
            }
        };
        policyNumberCombo = new Combo();
        patientCombo = new Combo();
        userNameLabel = (Label) new Label().setFont(UserCoverageFonts.DARK_USER_NAME_TITLE);
        packageLabel = new Label();
        packageNameLabel = new Label();
        corporateTextLine = getCorporateNameText();
        dateOfBirthLabel = new Label();
        ageLabel = new Label();
        genderLabel = new Label();
        beneficiaryStatusLabel = new Label();
        patientPackageLabel = new Label();
        patientPackageNameLabel = new Label();
        overriddenExcessCurrencyLabel = (Label) new Label().setFont(UserCoverageFonts.DARK_TITLE_LABEL);
        excessLabel = new Label();
        liabilityLabel = new Label();
        policyStatusLabel = new Label();
        // Shown in place of copyLink while a link lookup is running; changeLinkButton swaps the
        // two in the same slot.
        copiedNotification = new LinearLayout(LinearLayout.Direction.ROW);
        copiedNotification.setSpacing(5);
        copiedNotification.setBackground(XVL.Colors.LIGHT_GRAY).setRadius(5);
        copiedNotification.setMainAxisAlignment(MainAxisAlignment.CENTER);
        copiedNotification.addChild(new Image().setResource(Pictures.ID_COPIED), LayoutSizedBox.fixed(15, 20));
        copiedNotification.addChild(new Label().setText(Assistance.COPIED).setFont(Fonts.MESSAGE_TITLE), LayoutSizedBox.fixed(20, 50));
        coverageInfoLine = new LinearLayout(LinearLayout.Direction.ROW);
        coverageInfoLine.setSpacing(27);
        coverageInfoLine.addChild(new SignedField(CaseInfo.COVERAGE_SIMPLE, coverageCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(120, Unit.PX).setMargin(MARGIN_LEFT));
        coverageInfoLine.addChild(new SignedField(Fields.POLICY_NUMBER, policyNumberCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(230, Unit.PX));
        coverageInfoLine.addChild(new SignedField(CaseInfo.PACKAGE, packageLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(60, Unit.PX));
        coverageInfoLine.addChild(new SignedField(CaseInfo.PACKAGE_NAME, packageNameLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(240, Unit.PX));
        coverageInfoLine.addChild(new SignedField(ParametersSearch.CORPORATE_NAME, corporateTextLine).build(),
                LayoutSizedBox.fillHeightWithWidth(135, Unit.PX));
        coverageInfoLine.addChild(new SignedField(Account.POLICY_STATUS, policyStatusLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(150, Unit.PX));
        LinearLayout buttonLine = new LinearLayout(LinearLayout.Direction.ROW);
        buttonLine.setSpacing(10);
        buttonLine.addChild(editCoverage, LayoutSizedBox.fixed(25, 100).setMargin(MARGIN_LEFT));
        buttonLine.addChild(addCoverage, LayoutSizedBox.fixed(25, 100));
        buttonLine.addChild(createNewCoverage, LayoutSizedBox.fixed(25, 140));
        linkColumn = new LinearLayout(LinearLayout.Direction.COLUMN);
        linkColumn.setSpacing(42);
        linkColumn.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
        linkColumn.addChild(new Label().setText(CaseInfo.POLICY_LINK).setFont(UserCoverageFonts.LIGHT_SIGNED_FIELD_TITLES),
                LayoutSizedBox.fillWidthWithHeight(15, Unit.PX));
        linkColumn.addChild(copyLink, LayoutSizedBox.fixed(25, 80));
        LinearLayout coverageButtonLine = new LinearLayout(LinearLayout.Direction.COLUMN);
        coverageButtonLine.setSpacing(15);
        coverageButtonLine.addChild(coverageInfoLine, LayoutSizedBox.fillWidthWithHeight(38, Unit.PX));
        coverageButtonLine.addChild(buttonLine, LayoutSizedBox.fillWidthWithHeight(31, Unit.PX));
        LinearLayout coverageAndLinkLine = new LinearLayout(LinearLayout.Direction.ROW);
        coverageAndLinkLine.setSpacing(27);
        // The width is taken from the widths the two rows report at this point of construction,
        // the wider of the two.
        coverageAndLinkLine.addChild(coverageButtonLine,
                LayoutSizedBox.fillHeightWithWidth(Math.max(coverageInfoLine.getWidth(), buttonLine.getWidth()), Unit.PX));
        coverageAndLinkLine.addChild(linkColumn, LayoutSizedBox.fillHeightWithWidth(140, Unit.PX));
        patientInfoLine = new LinearLayout(LinearLayout.Direction.ROW);
        patientInfoLine.setSpacing(27);
        patientInfoLine.addChild(new SignedField(Cases.PATIENT, patientCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(120, Unit.PX).setMargin(MARGIN_LEFT));
        patientInfoLine.addChild(new SignedField(Fields.BIRTHDAY, dateOfBirthLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(70, Unit.PX));
        patientInfoLine.addChild(new SignedField(CaseInfo.AGE_SIMPLE, ageLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(25, Unit.PX));
        patientInfoLine.addChild(new SignedField(Fields.SEX, genderLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(55, Unit.PX));
        patientInfoLine.addChild(new SignedField(Fields.BENEFICIARY_STATUS, beneficiaryStatusLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(90, Unit.PX));
        patientInfoLine.addChild(createSeparateLine(), LayoutSizedBox.configure(90, Unit.PCT, 0.5f, Unit.PX)
                .setPadding(Indent.fromLTRB(0, 0, 0, 10)));
        patientInfoLine.addChild(new SignedField(CaseInfo.PACKAGE, patientPackageLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(95, Unit.PX));
        patientInfoLine.addChild(new SignedField(CaseInfo.PACKAGE_NAME, patientPackageNameLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(240, Unit.PX));
        // Kept in a field so updateExcessVisibility can hide the whole excess block, title
        // included, for statuses without an excess.
        excessSignedField = new SignedField(HistoryColumn.EXCESS, excessLabel).build();
        patientInfoLine.addChild(excessSignedField, LayoutSizedBox.fillHeightWithWidth(95, Unit.PX));
        patientInfoLine.addChild(new SignedField(Account.LIABILITY_LIMIT, liabilityLabel).build(),
                LayoutSizedBox.fillHeightWithWidth(75, Unit.PX));
        userSection.addChild(new Label().setText(CaseInfo.TIME_FOR_USER).setFont(UserCoverageFonts.LIGHT_USER_TITLE),
                LayoutSizedBox.fillWidthWithHeight(19, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_LEFT.left(), 10, 0, 0)));
        userSection.addChild(userNameLabel,
                LayoutSizedBox.fillWidthWithHeight(27, Unit.PX)
                        .setMargin(Indent.fromLTRB(MARGIN_LEFT.left(), 0, 0, 10)));
        userSection.addChild(coverageAndLinkLine, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX));
        userSection.addChild(createSeparateLine(), LayoutSizedBox.configure(0.5f, Unit.PX, 100, Unit.PCT)
                .setMargin(Indent.fromLTRB(15, 0, 15, 10)));
        userSection.addChild(patientInfoLine, LayoutSizedBox.fill());
    }

    /**
     * Creates the simulation inputs (date and time, location, speciality, visit type, follow-up,
     * visit count, excess, price limit, currency, attachments), the result labels and the override
     * form. overriddenExcessFee and priceLimitEditor must exist before their row builders place
     * them, and the override section is only attached for users without a BPO grant.
     */
    private void constructVisitSimulationSection() {
        overrideButton = createButton(PatientCoverage.OVERRIDE);
        numberOfVisits = (IntegerEditField) new IntegerEditField()
                .setRadius(5)
                .setBackground(XVL.Colors.LIGHT_BLUE);
        overriddenExcessFee = (DoubleEditField) new DoubleEditField()
                .setRadius(5)
                .setBackground(XVL.Colors.LIGHT_BLUE);
        locationCombo = new Combo();
        specialityCombo = new Combo();
        visitTypeCombo = new Combo();
        // Both date groups are built here because each date and time picker's change handler
        // writes into the other group's fields.
        final Group simulationDateTimeGroup = constructSimulationDateTimeGroup();
        final Group overrideWindowGroup = constructOverrideWindowGroup();
        overrideStatusCombo = new Combo();
        nextResultLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER);
        needCreditCardLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.CENTER);
        priceLimitEditor = (DoubleEditField) new DoubleEditField().setFont(UserCoverageFonts.DARK_LABEL_NOTES);
        currencyCombo = new Combo();
        reason = (Memo) new Memo().setBorder(XVL.Colors.DARK_GRAY, 0.5f);
        followUpVisit = createFollowUpCheckbox(CaseInfo.FOLLOW_UP_VISIT);
        followUpAvailabilityCombo = new Combo();
        photosEditor = new PhotosEditor(20, 10, FileType.OTHER);
        final LinearLayout visitSimulationDetails = new LinearLayout(LinearLayout.Direction.ROW);
        visitSimulationDetails.setSpacing(17);
        visitSimulationDetails.addChild(simulationDateTimeGroup, LayoutSizedBox.fillHeightWithWidth(133, Unit.PX).setMargin(MARGIN_LEFT));
        visitSimulationDetails.addChild(new SignedField(Fields.LOCATION, locationCombo).needUnderline(true).build(), LayoutSizedBox.fillHeightWithWidth(120, Unit.PX));
        visitSimulationDetails.addChild(new SignedField(AppointmentInfo.DOCTOR_SPECIALITY, specialityCombo).needUnderline(true).build(), LayoutSizedBox.fillHeightWithWidth(120, Unit.PX));
        visitSimulationDetails.addChild(new SignedField(ProfileColumns.LOCATION, visitTypeCombo).needUnderline(true).build(), LayoutSizedBox.fillHeightWithWidth(120, Unit.PX));
        visitSimulationDetails.addChild(followUpVisit, LayoutSizedBox.fillHeightWithWidth(120, Unit.PX).setPadding(Indent.fromLTRB(0, 10, 0, 0)));
        final LinearLayout visitSimulationDetails2 = new LinearLayout(LinearLayout.Direction.ROW);
        visitSimulationDetails2.setSpacing(17);
        visitSimulationDetails2.addChild(new SignedField(Assistance.NUMBER_OF_VISITS, numberOfVisits).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(80, Unit.PX).setMargin(MARGIN_LEFT));
        overriddenExcessGroup = createOverriddenExcessGroup();
        overrideExcessField = new SignedField(Assistance.EXCESS, overriddenExcessGroup).needUnderline(true).build();
        visitSimulationDetails2.addChild(overrideExcessField, LayoutSizedBox.fillHeightWithWidth(120, Unit.PX));
        visitSimulationDetails2.addChild(new SignedField(CaseInfo.PRICE_LIMIT, createPriceLimitGroup()).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(80, Unit.PX));
        visitSimulationDetails2.addChild(new SignedField(AppointmentInfo.CURRENCY, currencyCombo).needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(80, Unit.PX));
        visitSimulationDetails2.addChild(photosEditor, LayoutSizedBox.fillHeightWithWidth(200, Unit.PX));
        final LinearLayout visitDetails = new LinearLayout(LinearLayout.Direction.COLUMN);
        visitDetails.setSpacing(15);
        visitDetails.addChild(new Label().setText(CaseInfo.VISIT_SIMULATION).setFont(UserCoverageFonts.DARK_RESULT_TITLE),
                LayoutSizedBox.fillWidthWithHeight(16, Unit.PX).setMargin(Indent.fromLTRB(MARGIN_LEFT.left(), 15, 0, 0)));
        visitDetails.addChild(visitSimulationDetails, LayoutSizedBox.fillWidthWithHeight(45, Unit.PX));
        visitDetails.addChild(visitSimulationDetails2, LayoutSizedBox.fillWidthWithHeight(45, Unit.PX));
        final LinearLayout nextAppointment = new LinearLayout(LinearLayout.Direction.ROW);
        nextAppointment.setSpacing(29);
        nextAppointment.addChild(new SignedField(CaseInfo.ON_THE_NEXT_APPOINTMENT_THE_PATIENT_IS, nextResultLabel)
                        .background(XVL.Colors.LIGHT_BLUE).radius(5).build(),
                LayoutSizedBox.fillHeightWithWidth(195, Unit.PX));
        nextAppointment.addChild(new SignedField(CaseInfo.NEED_CREDIT_CARD, needCreditCardLabel)
                        .background(XVL.Colors.LIGHT_BLUE).radius(5).build(),
                LayoutSizedBox.fillHeightWithWidth(50, Unit.PX));
        final LinearLayout result = new LinearLayout(LinearLayout.Direction.COLUMN);
        result.setSpacing(10);
        result.addChild(new Label().setText(CaseInfo.RESULT).setFont(UserCoverageFonts.DARK_RESULT_TITLE),
                LayoutSizedBox.fillWidthWithHeight(16, Unit.PX).setMargin(Indent.fromLTRB(0, 15, 0, 0)));
        result.addChild(nextAppointment, LayoutSizedBox.fillWidthWithHeight(43, Unit.PX));
        final LinearLayout visitSimulationResultSection = new LinearLayout(LinearLayout.Direction.ROW);
        visitSimulationResultSection.setSpacing(20);
        visitSimulationResultSection.addChild(visitDetails, LayoutSizedBox.fillHeightWithWidth(700, Unit.PX));
        visitSimulationResultSection.addChild(createSeparateLine(),
                LayoutSizedBox.configure(90, Unit.PCT, 0.5f, Unit.PX)
                        .setPadding(Indent.fromLTRB(0, 0, 0, 10)));
        visitSimulationResultSection.addChild(result, LayoutSizedBox.fillHeightWithWidth(385, Unit.PX));
        LinearLayout overrideDetails = new LinearLayout(LinearLayout.Direction.ROW);
        overrideDetails.setSpacing(22);
        overrideDetails.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
        overrideDetails.addChild(overrideWindowGroup, LayoutSizedBox.fixed(70, 271).setMargin(MARGIN_LEFT));
        overrideDetails.addChild(new SignedField(Fields.REASON, reason).build(), LayoutSizedBox.fillHeightWithWidth(260, Unit.PX));
        overrideDetails.addChild(new SignedField(CaseInfo.FOLLOW_UP_OVERRIDE, followUpAvailabilityCombo)
                        .needUnderline(true).build(),
                LayoutSizedBox.fillHeightWithWidth(116, Unit.PX));
        overrideDetails.addChild(new SignedField(CaseInfo.OVERRIDE_STATUS, overrideStatusCombo)
                        .background(XVL.Colors.LIGHT_BLUE).radius(5).build(),
                LayoutSizedBox.fixed(38, 195));
        overrideDetails.addChild(overrideButton, LayoutSizedBox.fixed(25, 75).setMargin(Indent.fromLTRB(7, 12, 0, 0)));
        visitSimulationSection.addChild(visitSimulationResultSection, LayoutSizedBox.fillWidthWithHeight(180, Unit.PX));
        // Users with a BPO grant get no override form; its fields still exist and are updated by
        // the handlers, they are only not attached to the section.
        if (!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            visitSimulationSection.addChild(createSeparateLine(), LayoutSizedBox.configure(0.5f, Unit.PX, 100, Unit.PCT)
                    .setMargin(Indent.fromLTRB(15, 0, 15, 10)));
            visitSimulationSection.addChild(
                    new Label().setText(PatientCoverage.OVERRIDE).setFont(UserCoverageFonts.DARK_RESULT_TITLE),
                    LayoutSizedBox.fillWidthWithHeight(17, Unit.PX)
                            .setMargin(Indent.fromLTRB(MARGIN_LEFT.left(), 0, 0, 10)));
            visitSimulationSection.addChild(overrideDetails, LayoutSizedBox.fillWidthWithHeight(80, Unit.PX));
        }
    }

    /**
     * Puts the excess editor and its currency label on one rounded light blue row; the editor is
     * 80 px wide and the label takes the remaining width.
     */
    private LinearLayout createOverriddenExcessGroup() {
        LinearLayout group = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
                .setBackground(XVL.Colors.LIGHT_BLUE).setRadius(5);
        group.setSpacing(5);
        group.addChild(overriddenExcessFee, LayoutSizedBox.fixed(22, 80));
        group.addChild(overriddenExcessCurrencyLabel, LayoutSizedBox.fillWidthWithHeight(22, Unit.PX));
        overriddenExcessFee.setSmallEdit(22, true);
        overriddenExcessFee.setBackground(XVL.Colors.LIGHT_BLUE);
        return group;
    }

    /**
     * Same row style as the excess group, holding only the price limit editor at 80 px.
     */
    private LinearLayout createPriceLimitGroup() {
        LinearLayout group = (LinearLayout) new LinearLayout(LinearLayout.Direction.ROW)
                .setBackground(XVL.Colors.LIGHT_BLUE).setRadius(5);
        group.setSpacing(5);
        group.addChild(priceLimitEditor, LayoutSizedBox.fixed(22, 80));
        priceLimitEditor.setSmallEdit(22, true);
        priceLimitEditor.setBackground(XVL.Colors.LIGHT_BLUE);
        return group;
    }

    /**
     * Date and time pickers for the simulated visit with absolute frames: date at x 0 width 80,
     * time at x 83 width 50, underline at y 37 across 133 px. Each change copies the value into
     * the override window start and asks the server again for the chunk state.
     */
    private Group constructSimulationDateTimeGroup() {
        final Group dateTimeGroup = new Group();
        new Label()
                .setText(MonetarySummaryInfo.DATE).setFont(UserCoverageFonts.LIGHT_SIGNED_FIELD_TITLES).setFrame(0, 0, 130, 15)
                .setParent(dateTimeGroup);
        visitSimulationDate = (Date) new Date().setOnChange(() -> {
            // Keeps the override window start equal to the simulated date before the state is
            // requested, since getActiveState(ChunkStatusEnum) compares the window dates with the
            // policy dates.
            startDateOverrideWindow.setValue(visitSimulationDate.getValue());
            updateNextAppointmentChunkState(this::updateExcessVisibility);
        })
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.CASE_SMALL_TITLE).setFrame(0, 15, 80, 22).setParent(dateTimeGroup);
        visitSimulationTime = (Clock) new Clock().setOnChange(() -> {
            startTimeOverrideWindow.setValue(visitSimulationTime.getValue());
            updateNextAppointmentChunkState(this::updateExcessVisibility);
        })
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.CASE_SMALL_TITLE).setFrame(83, 15, 50, 22).setParent(dateTimeGroup);
        new View().setBackground(XVL.Colors.MEDIUM_GREY).setFrame(0, 37, 133, 1).setParent(dateTimeGroup);
        return dateTimeGroup;
    }

    /**
     * Today and the current device time for the simulated visit, mirrored into the override window
     * start so the two groups begin equal.
     */
    private void setDefaultSimulationDateTime() {
        visitSimulationDate.setValue(XVL.device.getCurrentDate(0));
        visitSimulationTime.setValue(XVL.device.getCurrentTime());
        startDateOverrideWindow.setValue(visitSimulationDate.getValue());
        startTimeOverrideWindow.setValue(visitSimulationTime.getValue());
    }

    private void disableSimulationDateTime(boolean disabled) {
        visitSimulationDate.setDisabled(disabled);
        visitSimulationTime.setDisabled(disabled);
    }

    /**
     * Falls back to the defaults only when the date is empty in both the simulation and
     * override-start fields, or the time is empty in both. The returned value is built from the
     * simulation fields alone.
     */
    private LocalDateTime getSimulationDateTime() {
        if ((visitSimulationDate.getValue() == null && startDateOverrideWindow.getValue() == null)
                || (visitSimulationTime.getValue() == null && startTimeOverrideWindow.getValue() == null)) {
            setDefaultSimulationDateTime();
        }
        return LocalDateTime.of(visitSimulationDate.getValue(), visitSimulationTime.getValue());
    }

    /**
     * From and To date and time pickers with absolute frames: start at x 0 and 83, end at x 138
     * and 221, each underline 133 px wide. Only the start fields write back into the simulation
     * fields, and only when they hold a value, so emptying them leaves the simulation as it was.
     */
    private Group constructOverrideWindowGroup() {
        final int widthElement = 133;
        final Group overrideWindowGroup = new Group();
        new Label()
                .setText(CaseInfo.OVERRIDE_WINDOW_HOURS).setFont(UserCoverageFonts.LIGHT_SIGNED_FIELD_TITLES)
                .setFrame(0, 0, 150, 15)
                .setParent(overrideWindowGroup);
        startDateOverrideWindow = (Date) new Date().setOnChange(() -> {
            if (startDateOverrideWindow.getValue() != null) {
                visitSimulationDate.setValue(startDateOverrideWindow.getValue());
                updateNextAppointmentChunkState(this::updateExcessVisibility);
            }
        }).setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.CASE_SMALL_TITLE).setFrame(0, 45, 80, 23).setParent(overrideWindowGroup);
        startTimeOverrideWindow = (Clock) new Clock().setOnChange(() -> {
            if (startTimeOverrideWindow.getValue() != null) {
                visitSimulationTime.setValue(startTimeOverrideWindow.getValue());
                updateNextAppointmentChunkState(this::updateExcessVisibility);
            }
        }).setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.CASE_SMALL_TITLE).setFrame(83, 45, 50, 23).setParent(overrideWindowGroup);
        endDateOverrideWindow = (Date) new Date().setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.CASE_SMALL_TITLE).setFrame(138, 45, 80, 23).setParent(overrideWindowGroup);
        endTimeOverrideWindow = (Clock) new Clock().setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.CASE_SMALL_TITLE).setFrame(221, 45, 50, 23).setParent(overrideWindowGroup);
        new Label()
                .setText(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_FROM).setFont(UserCoverageFonts.LIGHT_SIGNED_FIELD_TITLES)
                .setFrame(0, 25, widthElement, 15)
                .setParent(overrideWindowGroup);
        new Label()
                .setText(CaseInfo.FILTER_EVENTS_BY_DATE_TIME_TO).setFont(UserCoverageFonts.LIGHT_SIGNED_FIELD_TITLES)
                .setFrame(138, 25, widthElement, 15)
                .setParent(overrideWindowGroup);
        new View().setBackground(XVL.Colors.MEDIUM_GREY).setFrame(0, 68, widthElement, 1).setParent(overrideWindowGroup);
        new View().setBackground(XVL.Colors.MEDIUM_GREY).setFrame(138, 68, widthElement, 1).setParent(overrideWindowGroup);
        return overrideWindowGroup;
    }

    /**
     * The start mirrors the simulated visit; the end takes getCurrentDate(1) with the current
     * time. The simulation fields must be set before this runs.
     */
    private void setDefaultOverrideWindowDateTime() {
        startDateOverrideWindow.setValue(visitSimulationDate.getValue());
        startTimeOverrideWindow.setValue(visitSimulationTime.getValue());
        endDateOverrideWindow.setValue(XVL.device.getCurrentDate(1));
        endTimeOverrideWindow.setValue(XVL.device.getCurrentTime());
    }

    /**
     * Returns null when either part is empty; isOverrideWindowSet and the request code treat that
     * as no window.
     */
    private LocalDateTime getStartTimestampOverrideWindow() {
        if (startDateOverrideWindow.getValue() == null || startTimeOverrideWindow.getValue() == null) {
            return null;
        }
        return LocalDateTime.of(startDateOverrideWindow.getValue(), startTimeOverrideWindow.getValue());
    }

    private LocalDateTime getEndTimestampOverrideWindow() {
        if (endDateOverrideWindow.getValue() == null || endTimeOverrideWindow.getValue() == null) {
            return null;
        }
        return LocalDateTime.of(endDateOverrideWindow.getValue(), endTimeOverrideWindow.getValue());
    }

    private void disableOverrideWindowGroup(boolean disabled) {
        startDateOverrideWindow.setDisabled(disabled);
        startTimeOverrideWindow.setDisabled(disabled);
        endDateOverrideWindow.setDisabled(disabled);
        endTimeOverrideWindow.setDisabled(disabled);
    }

    /**
     * True only if both ends exist and the end is strictly after the start; equal timestamps count
     * as no window.
     */
    private boolean isOverrideWindowSet() {
        final LocalDateTime startTimestamp = getStartTimestampOverrideWindow();
        final LocalDateTime endTimestamp = getEndTimestampOverrideWindow();
        return (startTimestamp != null && endTimestamp != null) && (endTimestamp.compareTo(startTimestamp) > 0);
    }

    /**
     * Puts VisitHistory, OperationalPanel and CompanyNotesTab into a tab panel whose first tab is
     * the visit history. These are inner classes that read the outer combos, so their refresh
     * methods give meaningful results only after the combos are filled.
     */
    private void constructHistoryNotesSection() {
        visitHistory = new VisitHistory();
        operationalPanel = new OperationalPanel();
        companyNotesTab = new CompanyNotesTab();
        TabPanel tabPanel = new TabPanel<>(40, PatientCoverage.TAB_VISIT_HISTORY);
        tabPanel.addElement(PatientCoverage.TAB_VISIT_HISTORY, new Tab(PatientCoverage.TAB_VISIT_HISTORY, visitHistory));
        tabPanel.addElement(PatientCoverage.RESTRICTIONS, new Tab(PatientCoverage.RESTRICTIONS, operationalPanel));
        tabPanel.addElement(PatientCoverage.TAB_COMPANY_NOTES, new Tab(PatientCoverage.TAB_COMPANY_NOTES, companyNotesTab));
        historyNotesSection.addChild(tabPanel, LayoutSizedBox.fill());
    }

    private void setShapeForSections(LinearLayout... section) {
        for (LinearLayout linearLayout : section) {
            linearLayout.setBackground(XVL.Colors.WHITE).setRadius(7);
            linearLayout.setMainAxisAlignment(MainAxisAlignment.TOP_LEFT);
        }
    }

    /**
     * Shared style for the tab's action buttons: white with blue text, a blue border and radius 5.
     */
    private Button createButton(Language.Dictionary name) {
        Button button = Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, name);
        button.setBorder(XVL.Colors.AD_BLUE);
        button.setRadius(5);
        return button;
    }

    /**
     * A Check with a 15 px box near the left edge and the caption starting at x 25, vertically
     * centred.
     */
    private Check createFollowUpCheckbox(CaseInfo caseInfo) {
        Check checkbox = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(2, 10, 15, 15).setParent(checkbox);
        new Label().setText(caseInfo)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(UserCoverageFonts.DARK_LABEL)
                .setFrame(25, 0, 0, 0)
                .setParent(checkbox);
        return checkbox;
    }

    private boolean isFollowUp() {
        return followUpVisit.isChecked();
    }

    private View createSeparateLine() {
        return new View().setBackground(XVL.Colors.DARK_GRAY);
    }

    /**
     * Wires every input to the refresh it needs. Coverage or policy changes reload everything; a
     * patient change resets follow-up and dates; location, speciality and visit type changes
     * refetch the chunk state and, when the other two combos are non-zero, the history; plain text
     * and number edits only re-check the override button.
     */
    private void setUpSetOnChangeToAllFields() {
        coverageCombo.setOnChange(() -> {
            policyNumberCombo.clear();
            // Companies other than the private coverage list their policies from policyMap as
            // number, start and end; the private coverage keeps the emptied policy list.
            if (coverageCombo.getValue() != InsuranceDetails.getPrivatePolicy().getCompanyId()) {
                policyMap.get(ToolsForInsurance.getCompanyNameWithIdValue(getSelectedCompany())).forEach(policy ->
                        policyNumberCombo.add(XVL.formatter.format("{0}, {1}-{2}", policy.getPolicyNumber(), policy.getStartDate(),
                                policy.getEndDate()), policy.getPolicyId()));
                // When adding entries selected no policy, the first entry of the map list, the one
                // ending latest, is selected. This reads get(0), so it relies on the company
                // having at least one policy in policyMap.
                if (policyNumberCombo.getValue() == 0) {
                    policyNumberCombo.setValue(policyMap.get(ToolsForInsurance.getCompanyNameWithIdValue(getSelectedCompany()))
                            .get(0).getPolicyId());
                }
            }
            reloadAllData(getSelectedPolicy());
        });
        policyNumberCombo.setOnChange(() -> reloadAllData(getSelectedPolicy()));
        // Order matters: the implicit flag and the patient labels come first, the follow-up is
        // reset before the dates are set back, and only then is the chunk state fetched and the
        // history rebuilt for the new patient.
        patientCombo.setOnChange(() -> {
            checkImplicitCondition();
            updatePatientAndPaymentInfo();
            followUpVisit.setChecked(false);
            setupFollowUpOverride();
            followUpAvailabilityCombo.setDisabled(true);
            setDefaultSimulationDateTime();
            setDefaultOverrideWindowDateTime();
            setupNextVisitCommonInfo();
            updateVisitHistory();
        });
        locationCombo.setOnChange(() -> {
            checkImplicitCondition();
            setupNextVisitCommonInfo();
            // The history is rebuilt only when the other two filters are non-zero; "All" is -1, so
            // it counts as chosen here.
            if (specialityCombo.getValue() != 0 && visitTypeCombo.getValue() != 0) {
                updateVisitHistory();
            }
        });
        specialityCombo.setOnChange(() -> {
            checkImplicitCondition();
            setupNextVisitCommonInfo();
            if (visitTypeCombo.getValue() != 0 && locationCombo.getValue() != 0) {
                updateVisitHistory();
            }
        });
        visitTypeCombo.setOnChange(() -> {
            checkImplicitCondition();
            setupNextVisitCommonInfo();
            if (specialityCombo.getValue() != 0 && locationCombo.getValue() != 0) {
                updateVisitHistory();
            }
        });
        // Toggling follow-up sets the follow-up combo from the last chunkInfo, enables it only
        // while checked, and refetches the state, because the request carries the follow-up flag
        // and the answer may differ.
        followUpVisit.setOnClick(() -> {
            setupFollowUpOverride();
            followUpAvailabilityCombo.setDisabled(!followUpVisit.isChecked());
            updateNextAppointmentChunkState(() -> {
                updateExcessVisibility();
                setupPriceLimit();
                updateReasonMemoAndButtonState();
                setupOverriddenExcess();
            });
        });
        priceLimitEditor.setOnChange(this::updateReasonMemoAndButtonState);
        overrideStatusCombo.setOnChange(this::updateReasonMemoAndButtonState);
        // Changing the override status re-checks the button and shows the override excess only for
        // statuses in VISIBLE_EXCESS_CHUNK_STATUSES.
        overrideStatusCombo.setOnChange(() -> {
            updateReasonMemoAndButtonState();
            updateOverriddenExcessVisibility();
        });
        // Free text and number edits only re-check the button state; nothing is sent to the server
        // until the override button is used.
        reason.setOnChange(this::updateReasonMemoAndButtonState);
        numberOfVisits.setOnChange(this::updateReasonMemoAndButtonState);
        overriddenExcessFee.setOnChange(this::updateReasonMemoAndButtonState);
    }

    /**
     * Fetches the chunk state for the current inputs and, once it arrives, refreshes every field
     * that depends on chunkInfo. updateReasonMemoAndButtonState runs last, so it compares against
     * the price limit and excess just filled in.
     */
    private void setupNextVisitCommonInfo() {
        updateNextAppointmentChunkState(() -> {
            updateExcessVisibility();
            setupPriceLimit();
            setupFollowUpOverride();
            setupOverriddenExcess();
            setupNumberOfVisits();
            updateReasonMemoAndButtonState();
        });
    }

    /**
     * Each coverage button posts a container hyperlink action; copyLink runs a lookup followed by
     * a delayed copy; overrideButton validates, asks for confirmation and submits; the travel
     * dates link opens a popup for the selected policy.
     */
    private void setOnClickToButtons() {
        editCoverage.setOnClick(() -> {
            final InsurancePolicyDto policy = getSelectedPolicy();
            // Editing is offered only for a company policy; with no policy or the private coverage
            // (company 0) the click posts nothing.
            if (policy != null && policy.getCompanyId() != 0) {
                new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("edit-policy")
                        .addParam("policy_number", policy.getPolicyNumber())
                        .addParam("policy_id", policy.getPolicyId())
                        .build()).post();
            }
        });
        addCoverage.setOnClick(() -> new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder()
                .setPrefix("policy").addParam("add").build()).post());
        createNewCoverage.setOnClick(() -> new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder()
                .setPrefix("edit-policy").build()).post());
        // Shows the copied notice at once, starts the policy lookup, and after 2000 ms copies the
        // preferred link if the lookup has answered by then; a slower answer is stored but not
        // copied. The notice is swapped back either way.
        copyLink.setOnClick(() -> {
            policyWithPeopleDto = null;
            final InsurancePolicyDto policy = getSelectedPolicy();
            if (policy != null) {
                changeLinkButton();
                RestController.getPolicies(policy.getPolicyNumber(), null, null, null,
                        list -> policyWithPeopleDto = CollectionUtils.isEmpty(list) ? null : list.get(0));
                XVL.device.schedule(2000, () -> {
                    if (policyWithPeopleDto != null) {
                        XVL.device.copyToClipboard(policyWithPeopleDto.getPreferredLink());
                    }
                    changeLinkButton();
                });
            }
        });
        overrideButton.setOnClick(() -> {
            if (validateData()) {
                // The confirmation text is formatted from the chosen status and from end compareTo
                // start divided by 60. values()[value - 1] relies on validateData having refused
                // an override status of 0.
                Runnable action = () -> Dialog.create(XVL.formatter.format(
                                PatientCoverage.WARNING_BEFORE_SAVING, ChunkStatusEnum.values()[overrideStatusCombo.getValue() - 1],
                                getEndTimestampOverrideWindow().compareTo(getStartTimestampOverrideWindow()) / 60))
                        .confirmation(CommonInfo.YES, this::submitOverriddenRules)
                        .auxButton(CommonInfo.NO, null);
                // An excess that differs from the server's overridden excess asks a second
                // question before the main confirmation; a blank excess goes straight to the main
                // one.
                if (overriddenExcessFee.getDouble() != null && overriddenExcessFee.getDouble() != chunkInfo.overriddenExcess) {
                    Dialog.create(PatientCoverage.EXCESS_FEE_CHANGED_WARNING)
                            .confirmation(CommonInfo.YES, action)
                            .auxButton(CommonInfo.NO, null);
                } else {
                    action.run();
                }
            }
        });
        travelDatesButton.setOnClick(() -> TravelDatesPopup.show(parentPage, getSelectedPolicy()));
    }

    /**
     * The combo value is the plain ordinal, which getPriceLimitCurrency reads back without a
     * shift.
     */
    private void addCurrencyIfAbsent(Currency currency) {
        final int ordinal = currency.ordinal();
        if (!currencyUniq.contains(currency)) {
            currencyCombo.add(currency.name(), ordinal);
            currencyUniq.add(currency);
        }
    }

    /**
     * Rebuilds the currency list from the selected company's price limits and sets the limit from
     * chunkInfo. Without a company the editor is blank and disabled; under an implicit condition
     * it is blank and no currency is selected. It runs from chunk-state callbacks.
     */
    private void setupPriceLimit() {
        currencyCombo.clear();
        currencyUniq.clear();
        final InsuranceCompanyClientDto company = getSelectedCompany();
        priceLimitEditor.setDouble(null);
        priceLimitEditor.setDisabled(company == null);
        if (company != null) {
            getSelectedCompany().getPriceLimits().forEach(it -> addCurrencyIfAbsent(it.getPriceLimitCurrency()));
            priceLimitEditor.setDouble(!isImplicitCondition ? chunkInfo.getPriceLimit() : null);
            if (!isImplicitCondition) {
                currencyCombo.setValue(chunkInfo.getPriceLimitCurrency().ordinal());
            }
        }
    }

    /**
     * Checked follow-up: FORBID when the server said overrides are forbidden, otherwise ALLOW,
     * stored as ordinal + 1 as in initCombos. Unchecked: 0, which getValueByIndex turns into
     * DEFAULT on submit.
     */
    private void setupFollowUpOverride() {
        if (followUpVisit.isChecked()) {
            final FollowUpOverride allowOverride = FollowUpOverride.ALLOW;
            FollowUpOverride override = chunkInfo.getFollowUpAvailability() == FollowUpAvailability.OVERRIDE_FORBIDDEN
                    ? FollowUpOverride.FORBID : allowOverride;
            followUpAvailabilityCombo.setValue(override.ordinal() + 1);
        } else {
            followUpAvailabilityCombo.setValue(0);
        }
    }

    /**
     * currencyCombo holds the plain ordinal rather than ordinal + 1, so the value indexes
     * Currency.values() directly.
     */
    private Currency getPriceLimitCurrency() {
        return Currency.values()[currencyCombo.getValue()];
    }

    /**
     * Example: location "All" (-1) with any speciality and type sets both flags; all three chosen
     * but patient 0 sets only isImplicitCondition, leaving the currency flag false.
     */
    private void checkImplicitCondition() {
        isImplicitConditionForCurrency = checkImplicitConditions(locationCombo, specialityCombo, visitTypeCombo);
        isImplicitCondition = isImplicitConditionForCurrency || patientCombo.getValue() <= 0;
    }

    private boolean checkImplicitConditions(Combo... combo) {
        return Arrays.stream(combo).anyMatch(it -> it.getValue() <= 0);
    }

    /**
     * Fills policyMap and the static combos. Policies are sorted by the priority comparator first,
     * so the map keeps companies in that order; each company list is then sorted by end date,
     * newest first, and the coverage entry takes the company id of that newest policy, or 0 for an
     * empty list. Company id 0 gets a key but no policies.
     */
    private void initCombos() {
        policyMap = new LinkedHashMap<>();
        final List<InsurancePolicyDto> policies = new ArrayList<>(InsuranceDetails.allPolicies());
        policies.sort(InsuranceDetails.policyPriorityComparator());
        policies.forEach(policy -> {
            final InsuranceCompanyClientDto company = getCompanyByPolicy(policy);
            final String companyName = ToolsForInsurance.getCompanyNameWithIdValue(company);
            policyMap.computeIfAbsent(companyName, it -> new ArrayList<>());
            if (company.getCompanyId() != 0) {
                policyMap.get(companyName).add(policy);
            }
        });
        policyMap.forEach((key, value) -> {
            value.sort((p1, p2) -> p2.getEndDate().compareTo(p1.getEndDate()));
            coverageCombo.add(key, !CollectionUtils.isEmpty(value) ? value.get(0).getCompanyId() : 0);
        });
        // Patients come from InsuranceDetails.policy() here; setupActualDataFromCase loads them
        // again for the policy it picks.
        uploadPatients(InsuranceDetails.policy());
        locationCombo.add(Ticketing.FILTER_ALL, ALL_SELECTED);
        // Countries, categories, location types, statuses and follow-up overrides are stored as
        // ordinal + 1; every reader subtracts one before indexing values().
        Countries.getSortedCountries().forEach(country -> locationCombo.add(country, country.ordinal() + 1));
        specialityCombo.add(Ticketing.FILTER_ALL, ALL_SELECTED);
        for (Category category : Category.values()) {
            // ONLINE_DOCTOR and MORE are never offered, and IMAGING is dropped when the policy is
            // local.
            if (category != Category.ONLINE_DOCTOR && category != Category.MORE &&
                    !(InsuranceDetails.isLocalPolicy() && category == Category.IMAGING)) {
                specialityCombo.add(category, category.ordinal() + 1);
            }
        }
        visitTypeCombo.add(Ticketing.FILTER_ALL, ALL_SELECTED);
        for (LocationType locationType : LocationType.values()) {
            visitTypeCombo.add(locationType, locationType.ordinal() + 1);
        }
        for (ChunkStatusEnum chunkStatus : ChunkStatusEnum.values()) {
            overrideStatusCombo.add(ToolsForInsurance.getDescriptionByStatus(chunkStatus), chunkStatus.ordinal() + 1);
        }
        // DEFAULT is left out because getValueByIndex already returns it for 0, the no-selection
        // value.
        for (FollowUpOverride override : Arrays.stream(FollowUpOverride.values())
                .filter(override -> override != FollowUpOverride.DEFAULT).collect(Collectors.toList())) {
            followUpAvailabilityCombo.add(override, override.ordinal() + 1);
        }
    }

    /**
     * Turns the form into an OverriddenPolicyRulesDto and saves it for the selected policy number.
     * Combo values become enums again by subtracting one; "All" or empty choices become null, or 0
     * for the patient, meaning the rule applies to every country, speciality or patient.
     */
    private void submitOverriddenRules() {
        final int defaultVisitsNumber = 1;
        final Countries country = locationCombo.getValue() <= 0 ? null : Countries.values()[locationCombo.getValue() - 1];
        final Category speciality = specialityCombo.getValue() > 0 ? Category.values()[specialityCombo.getValue() - 1] : null;
        final ChunkStatusEnum status = ChunkStatusEnum.values()[overrideStatusCombo.getValue() - 1];
        OverriddenPolicyRulesDto overriddenRules = new OverriddenPolicyRulesDto();
        // -1 ("All") becomes 0, which getOverridesByPatientAndPolicy and
        // isAppointmentByOverriddenRules read as every patient.
        overriddenRules.setPatientId(patientCombo.getValue() == ALL_SELECTED ? 0 : patientCombo.getValue());
        overriddenRules.setFollowUp(followUpVisit.isChecked());
        overriddenRules.setFollowUpOverride(getValueByIndex(followUpAvailabilityCombo.getValue()));
        overriddenRules.setStartTimestamp(getStartTimestampOverrideWindow());
        overriddenRules.setEndTimestamp(getEndTimestampOverrideWindow());
        overriddenRules.setReason(reason.getValue());
        overriddenRules.setStatus(status);
        overriddenRules.setCountry(country);
        // With visit type "All" or empty all three flags are true; with one type chosen only its
        // flag is.
        overriddenRules.setAllowUseHomeVisit(isAllowUseVisitType(LocationType.HOME_VISIT.ordinal(), visitTypeCombo.getValue()));
        overriddenRules.setAllowUseClinicVisit(isAllowUseVisitType(LocationType.CLINIC_VISIT.ordinal(), visitTypeCombo.getValue()));
        overriddenRules.setAllowUseVideoVisit(isAllowUseVisitType(LocationType.VIDEO_VISIT.ordinal(), visitTypeCombo.getValue()));
        overriddenRules.setSpecialty(speciality);
        overriddenRules.setPriceLimit(priceLimitEditor.getDouble() != null ? priceLimitEditor.getDouble() : 0);
        overriddenRules.setPriceLimitCurrency(getPriceLimitCurrency());
        // A blank visit count is sent as 1.
        overriddenRules.setVisitsNumber(numberOfVisits.getInt() != null ? numberOfVisits.getInt() : defaultVisitsNumber);
        double selectedOriginalExcessFee = getOriginalExcessFee();
        // Example: original excess 50 and user value 80 sends 80; user 0 sends -1; user blank or
        // 50 sends 50.
        double excessFeeFromUser = overriddenExcessFee.getDouble() != null && overriddenExcessFee.getDouble() != 0 ? overriddenExcessFee.getDouble() : -1f;
        overriddenRules.setExcessFee(overriddenExcessFee.getDouble() != null && overriddenExcessFee.getDouble() != selectedOriginalExcessFee
                ? excessFeeFromUser
                : selectedOriginalExcessFee);
        // Excess currency from the selected policy, otherwise the company's first listed currency.
        overriddenRules.setExcessCurrency(getSelectedPolicy().getExcessCurrency() != null ?
                getSelectedPolicy().getExcessCurrency() : getSelectedCompany().getCurrencyList().get(0));
        overriddenRules.setAttachments(new ArrayList<>());
        if (!photosEditor.getPhotos().isEmpty()) {
            overriddenRules.getAttachments().addAll(photosEditor.getPhotos());
        }

        // Attachments over the size limit end the submit here with nothing sent.
        if (AttachmentUtils.isSizeLimitExceed(overriddenRules.getAttachments())) {
            return;
        }

        // After the save, the user token and details are refreshed, the reason is emptied, and the
        // state is fetched again before the history, price limit and follow-up are redrawn and an
        // update action is posted.
        RestController.savePolicyOverrides(policyNumberCombo.getValue(), overriddenRules, v -> User.refreshToken(true, User.prepareUserUpdateDto(), response -> {
            User.setDetails(response);
            reason.setValue("");
            updateNextAppointmentChunkState(() -> {
                updateExcessVisibility();
                updateReasonMemoAndButtonState();
                updateVisitHistory();
                setupPriceLimit();
                followUpVisit.setChecked(false);
                setupFollowUpOverride();
                new UpdateCSAction().post();
            });
        }));
    }

    /**
     * Uses the excess of the person matching the patient combo, or the policy's when no person
     * matches.
     */
    private double getOriginalExcessFee() {
        final PersonDto selectedPerson = getSelectedPerson();
        if (selectedPerson != null) {
            return selectedPerson.getExcessFee();
        }

        return getSelectedPolicy().getExcessFee();
    }

    private PersonDto getSelectedPerson() {
        return InsuranceDetails.findPerson(patientCombo.getValue());
    }

    /**
     * Enables the override button and attachments when a reason is given together with some change
     * (an implicit condition, a status other than the server's, a blank excess or an excess unlike
     * the server's), or when the price limit is blank or differs from the server's. Example:
     * reason filled, status, excess and limit all equal to chunkInfo gives disabled; the same with
     * a changed limit and no reason gives enabled, and validateData still asks for a reason on
     * click.
     */
    private void updateReasonMemoAndButtonState() {
        final boolean statusUnchanged = !isImplicitCondition
                && (chunkInfo.getStatus() == null || chunkInfo.getStatus().ordinal() == overrideStatusCombo.getValue() - 1);
        final boolean reasonValidationPassed = (!StringUtils.isEmpty(reason.getValue())
                && (isImplicitCondition || !statusUnchanged || overriddenExcessFee.getValue() == null
                || overriddenExcessFee.getDouble() != chunkInfo.getOverriddenExcess()))
                || priceLimitEditor.getValue() == null
                || priceLimitEditor.getDouble() != chunkInfo.getPriceLimit();
        overrideButton.setDisabled(!reasonValidationPassed);
        photosEditor.setDisabled(!reasonValidationPassed);
    }

    /**
     * Sends the simulated visit (patient, date and time, optional country, speciality and location
     * type, follow-up flag) for the selected policy, or policy id 0 when none, and turns the
     * answer into a fresh ChunkInfo before calling back.
     */
    private void getActiveState(Consumer<AdminInsurerStateResponseDto> callback) {
        InsurerStateDto payload = new InsurerStateDto();
        final PersonDto selectedPerson = getSelectedPerson();
        final InsurancePolicyDto policy = getSelectedPolicy();
        payload.setPatientId(selectedPerson == null ? 0 : selectedPerson.getPersonId());
        payload.setVisitDate(getSimulationDateTime());
        // Location, speciality and visit type combos hold enum ordinal + 1, hence the minus one
        // when indexing the enum arrays; "All" or no choice sends none.
        payload.setCountry(locationCombo.getValue() > 0 ? Countries.values()[locationCombo.getValue() - 1] : null);
        payload.setSpecialty(specialityCombo.getValue() > 0 ? Category.values()[specialityCombo.getValue() - 1] : null);
        payload.setLocationType(visitTypeCombo.getValue() > 0 ? LocationType.values()[visitTypeCombo.getValue() - 1] : null);
        payload.setHasFollowUp(followUpVisit.isChecked());
        RestController.getAdminActiveStatus(policy != null ? policy.getPolicyId() : 0, payload, response -> {
            chunkInfo = new ChunkInfo();
            // The server status goes through the local rules of getActiveState(ChunkStatusEnum)
            // and is written back into the response, so callbacks see the adjusted status as well.
            final ChunkStatusEnum realStatus = getActiveState(response.getChunkStatus());
            chunkInfo.setStatus(realStatus);
            response.setChunkStatus(realStatus);
            chunkInfo.setPriceLimit(response.getPriceLimit());
            chunkInfo.setPriceLimitCurrency(response.getPriceLimitCurrency());
            chunkInfo.setNumberOfVisits(response.getVisitsCount());
            chunkInfo.setOverriddenExcess(response.getOverriddenExcess());
            chunkInfo.setFollowUpAvailability(response.getFollowUpAvailable());
            callback.accept(response);
        });
    }

    /**
     * Reads the status picked in the override combo, not the server's, so the field follows the
     * user's choice.
     */
    private void updateOverriddenExcessVisibility() {
        final ChunkStatusEnum chunkStatus = ChunkStatusEnum.values()[overrideStatusCombo.getValue() - 1];
        overrideExcessField.setAlpha(VISIBLE_EXCESS_CHUNK_STATUSES.contains(chunkStatus));
    }

    /**
     * Preselects location, coverage, policy and patient from the case selected in CasesState.
     * Three branches: the case person has a policy; there is no person (id 0) and the user is
     * insured, so the user's own policy is used; otherwise the private coverage is chosen with
     * policy value 0.
     */
    private void setupActualDataFromCase() {
        selectedCaseRef = CasesState.getInstance().getSelectedCase();
        if (selectedCaseRef.getSearchedLocation() != null) {
            final Countries countries = selectedCaseRef.getSearchedLocation().getCountry();
            if (countries != null) {
                locationCombo.setValue(countries.ordinal() + 1);
            }
        }
        final int personId = selectedCaseRef.getPerson() != null ? selectedCaseRef.getPerson().getPersonId() : 0;
        final InsurancePolicyDto policy = InsuranceDetails.findPolicyByPerson(personId);
        if (policy == null) {
            if (personId == 0 && InsuranceDetails.insured()) {
                coverageCombo.setValue(InsuranceDetails.policy().getCompanyId());
                policyNumberCombo.add(ToolsForInsurance.getPolicyNumberValue(InsuranceDetails.policy()), InsuranceDetails.policy().getPolicyId());
                policyNumberCombo.setValue(InsuranceDetails.policy().getPolicyId());
                uploadPatients(InsuranceDetails.policy());
            } else {
                coverageCombo.setValue(InsuranceDetails.getPrivatePolicy().getCompanyId());
                policyNumberCombo.setValue(0);
                uploadPatients(InsuranceDetails.getPrivatePolicy());
            }
        } else {
            coverageCombo.setValue(policy.getCompanyId());
            policyMap.get(ToolsForInsurance.getCompanyNameWithIdValue(getCompanyByPolicy(policy))).forEach(concretePolicy ->
                    policyNumberCombo.add(ToolsForInsurance.getPolicyNumberValue(concretePolicy), concretePolicy.getPolicyId()));
            // A company-0 policy leaves the policy combo at 0, the no-policy value that disables
            // the override form.
            policyNumberCombo.setValue(policy.getCompanyId() != 0 ? policy.getPolicyId() : 0);
            uploadPatients(policy);
        }
    }

    /**
     * Fills package, package name ("Historic" when the policy is null), corporate name, travel
     * dates link and status, with CANCELLED in red, then the patient and payment labels.
     */
    private void updateGeneralPolicyInfo(InsurancePolicyDto policy) {
        packageLabel.setText(ToolsForInsurance.getPackageTypeValue(policy));
        final String packageName = policy != null
                ? ToolsForInsurance.getPackageNameValue(ToolsForInsurance.convertCompanyPackagesMap(SharedContext.getInstance().getInitialDataHolder().getCompanyPackagesMap()),
                policy.getCompanyId(), policy.getPackageType())
                : "Historic";
        packageNameLabel.setText(packageName);
        final String corporateNameValue = ToolsForInsurance.getCorporateNameValue(policy);
        corporateNameLabel.setText(corporateNameValue);
        // The travel dates link appears only with a corporate name other than "-" and a policy
        // whose requireTravelDates is TRUE; a null flag hides it.
        travelDatesButton.setAlpha(!"-".equals(corporateNameValue) && policy != null && Boolean.TRUE.equals(policy.getRequireTravelDates()));
        corporateTextLine.forceLayout();
        if (policy != null && policy.getStatus() != null) {
            policyStatusLabel.setText(XVL.formatter.format(policy.getStatus()));
            policyStatusLabel
                    .setFont(policy.getStatus() == PolicyStatus.CANCELLED ? UserCoverageFonts.RED_LABEL : UserCoverageFonts.DARK_LABEL);
        } else {
            policyStatusLabel.setText("-").setFont(UserCoverageFonts.DARK_LABEL);
        }
        updatePatientAndPaymentInfo();
    }

    /**
     * Full refresh after a coverage or policy change: reset follow-up, reload patients and policy
     * labels, refresh the three tabs, reset the dates, then fetch the chunk state and fill the
     * dependent fields. Patients are loaded before the labels, which read the patient combo.
     */
    private void reloadAllData(InsurancePolicyDto policy) {
        followUpVisit.setChecked(false);
        setupFollowUpOverride();
        followUpAvailabilityCombo.setDisabled(true);
        uploadPatients(policy);
        updateGeneralPolicyInfo(policy);
        operationalPanel.updateInfo();
        companyNotesTab.updateNotes();
        updateVisitHistory();
        enableOrDisableFieldsIfPatientB2C();
        setDefaultSimulationDateTime();
        setDefaultOverrideWindowDateTime();
        updateNextAppointmentChunkState(() -> {
            updateExcessVisibility();
            updateReasonMemoAndButtonState();
            setupPriceLimit();
            setupOverriddenExcess();
            setupNumberOfVisits();
        });
    }

    /**
     * 0 stands for DEFAULT; any other value is ordinal + 1. Example: value 2 gives values()[1].
     */
    private FollowUpOverride getValueByIndex(int index) {
        return index == 0 ? FollowUpOverride.DEFAULT
                : FollowUpOverride.values()[index - 1];
    }

    /**
     * Rebuilds the history list and asks the screen to redraw.
     */
    private void updateVisitHistory() {
        visitHistory.initElements();
        XVL.screen.update();
    }

    /**
     * Lists the policy's people and selects the first; with none the combo is set to 0, which
     * checkImplicitCondition treats as no patient.
     */
    private void uploadPatients(InsurancePolicyDto policy) {
        patientCombo.clear();
        final List<PersonDto> patients = InsuranceDetails.policyPeople(policy, true);
        if (!patients.isEmpty()) {
            patients.forEach(patient -> patientCombo.add(InsuranceDetails.getFullPatientsName(patient), patient.getPersonId()));
            patientCombo.setValue(patients.get(0).getPersonId());
        } else {
            patientCombo.setValue(0);
        }
    }

    /**
     * Only the action buttons and attachments; the input fields follow
     * enableOrDisableFieldsIfPatientB2C.
     */
    private void enableButtons(boolean enabled) {
        editCoverage.setDisabled(!enabled);
        addCoverage.setDisabled(!enabled);
        createNewCoverage.setDisabled(!enabled);
        overrideButton.setDisabled(!enabled);
        photosEditor.setDisabled(!enabled);
        copyLink.setDisabled(!enabled);
    }

    /**
     * Disables the override inputs when no policy is selected, when isPatientB2C holds, or when
     * the policy is cancelled, and a disabled form also sets the override status back to 0. The
     * follow-up combo is disabled in every case; only the follow-up checkbox click enables it.
     */
    private void enableOrDisableFieldsIfPatientB2C() {
        // getSelectedPolicy() is only reached when the policy value is non-zero, because the first
        // condition ends the check otherwise.
        boolean disabled = policyNumberCombo.getValue() == 0 || isPatientB2C()
                || PolicyStatus.CANCELLED.equals(getSelectedPolicy().getStatus());
        overrideStatusCombo.setValue(!disabled ? overrideStatusCombo.getValue() : 0);
        overrideStatusCombo.setDisabled(disabled);
        locationCombo.setDisabled(disabled);
        specialityCombo.setDisabled(disabled);
        visitTypeCombo.setDisabled(disabled);
        followUpVisit.setDisabled(disabled);
        setupFollowUpOverride();
        followUpAvailabilityCombo.setDisabled(true);
        numberOfVisits.setDisabled(disabled);
        overriddenExcessFee.setDisabled(disabled);
        overriddenExcessGroup.setDisabled(disabled);
        disableSimulationDateTime(disabled);
        disableOverrideWindowGroup(disabled);
        reason.setDisabled(disabled);
        copyLink.setDisabled(disabled);
        editCoverage.setDisabled(isPatientB2C());
    }

    /**
     * Shows the selected patient's details; with no patient the birthday, age and gender come from
     * ToolsForInsurance and the other labels show "-".
     */
    private void updatePatientAndPaymentInfo() {
        final PersonDto selectedPerson = getSelectedPerson();
        dateOfBirthLabel.setText(ToolsForInsurance.getBirthdayValue(selectedPerson));
        ageLabel.setText(ToolsForInsurance.getAgeValue(selectedPerson));
        genderLabel.setText(ToolsForInsurance.getGenderValue(selectedPerson));
        beneficiaryStatusLabel.setText(selectedPerson != null && selectedPerson.getStatus() != null ?
                XVL.formatter.format(selectedPerson.getStatus())
                : "-");
        final InsurancePolicyDto selectedPersonPolicy = selectedPerson == null ? null : InsuranceDetails.findPolicyByPerson(selectedPerson.getPersonId());
        // The package type falls back from the person to the person's policy, then to 0, which is
        // shown as "-". Example: person type 0 and policy type 3 shows 3.
        final int packageType = selectedPerson != null && selectedPerson.getPackageType() != 0
                ? selectedPerson.getPackageType()
                : (selectedPersonPolicy != null && selectedPersonPolicy.getPackageType() != 0
                ? selectedPersonPolicy.getPackageType() : 0);
        patientPackageLabel.setText(packageType == 0 ? "-" : String.valueOf(packageType));
        patientPackageNameLabel.setText(ToolsForInsurance.getPackageNameValue(ToolsForInsurance.convertCompanyPackagesMap(SharedContext.getInstance().getInitialDataHolder().getCompanyPackagesMap()),
                selectedPersonPolicy != null ? selectedPersonPolicy.getCompanyId() : 0, packageType));
        excessLabel.setText(selectedPerson == null ? "-" : getExcessAmount(selectedPerson));
        overriddenExcessCurrencyLabel.setText(getExcessCurrencyName());
        liabilityLabel.setText(selectedPerson == null || isPatientB2C() ? "-" :
                String.valueOf(selectedPerson.getLiabilityLimit()));
    }

    /**
     * Policy excess currency first, then the first currency of the selected company, otherwise an
     * empty string.
     */
    private String getExcessCurrencyName() {
        final InsurancePolicyDto temporarySelectedPolicy = getSelectedPolicy();
        if (temporarySelectedPolicy != null && temporarySelectedPolicy.getExcessCurrency() != null) {
            return temporarySelectedPolicy.getExcessCurrency().name();
        }

        final InsuranceCompanyClientDto temporarySelectedCompany = getSelectedCompany();
        if (temporarySelectedCompany != null) {
            return temporarySelectedCompany.getCurrencyList().get(0).name();
        }

        return "";
    }

    /**
     * Refetches the state with nothing to run afterwards.
     */
    private void updateNextAppointmentChunkState() {
        updateNextAppointmentChunkState(() -> {
        });
    }

    /**
     * Everything that reads chunkInfo belongs in updateRestButSet, since the state arrives
     * asynchronously. Under an implicit condition the result reads multiple and the override
     * status keeps its value; otherwise it shows the server's status as ordinal + 1, or 0 for
     * null.
     */
    private void updateNextAppointmentChunkState(Runnable updateRestButSet) {
        getActiveState(adminActiveStatusGetDto -> {
            if (isImplicitCondition) {
                nextResultLabel.setText(PatientCoverage.MULTIPLE);
                needCreditCardLabel.setText("");
            } else {
                final ChunkStatusEnum chunkStatusEnum = adminActiveStatusGetDto.getChunkStatus();
                nextResultLabel.setText(ToolsForInsurance.getDescriptionByStatus(chunkStatusEnum));
                needCreditCardLabel.setText(getTextForNeedCreditCard(chunkStatusEnum));
                overrideStatusCombo.setValue(chunkStatusEnum == null ? 0 : chunkStatusEnum.ordinal() + 1);
            }
            updateRestButSet.run();
        });
    }

    /**
     * Hides the patient's excess unless the last status is in VISIBLE_EXCESS_CHUNK_STATUSES; a
     * null status hides it.
     */
    private void updateExcessVisibility() {
        final ChunkStatusEnum chunkStatus = chunkInfo.getStatus();
        excessSignedField.setAlpha(VISIBLE_EXCESS_CHUNK_STATUSES.contains(chunkStatus));
    }

    /**
     * Swaps copyLink and the copied notice in the same 25 by 80 slot; two calls restore the
     * starting layout.
     */
    private void changeLinkButton() {
        if (isCopiedNotificationShowed) {
            linkColumn.removeChild(copiedNotification);
            linkColumn.addChild(copyLink, LayoutSizedBox.fixed(25, 80));
        } else {
            linkColumn.removeChild(copyLink);
            linkColumn.addChild(copiedNotification, LayoutSizedBox.fixed(25, 80));
        }
        isCopiedNotificationShowed = !isCopiedNotificationShowed;
    }

    /**
     * Only an invalid override window shows a message; an empty reason or an override status of 0
     * makes it return false silently.
     */
    private boolean validateData() {
        if (!isOverrideWindowSet()) {
            Dialog.create(PatientCoverage.OVERRIDE_WINDOW_INVALID);
            return false;
        }
        return !StringUtils.isEmpty(reason.getValue()) && (overrideStatusCombo.getValue() != 0) && isOverrideWindowSet();
    }

    /**
     * Applies local rules over the server status. Private coverage or no policy gives PAY. A
     * policy that is not expired counts when the window touches its dates: start or end on or
     * before the policy end, and start or end on or after the policy start. Otherwise PAY if
     * private coverage is available, else HIDE. Example: policy Jan 1 to Jun 30 and window Jun 29
     * to Jul 1 counts.
     */
    private ChunkStatusEnum getActiveState(ChunkStatusEnum responseStatus) {
        if (coverageCombo.getValue() == InsuranceDetails.getPrivatePolicy().getCompanyId()) {
            return ChunkStatusEnum.PAY;
        } else {
            final InsurancePolicyDto selectedPolicy = getSelectedPolicy();
            if (selectedPolicy == null) {
                return ChunkStatusEnum.PAY;
            }
            boolean isWithinPolicyDates = !InsuranceDetails.isExpiredPolicy(selectedPolicy)
                    && ((startDateOverrideWindow.getValue() != null && !startDateOverrideWindow.getValue().isAfter(selectedPolicy.getEndDate()))
                    || (endDateOverrideWindow.getValue() != null && !endDateOverrideWindow.getValue().isAfter(selectedPolicy.getEndDate())))
                    && ((startDateOverrideWindow.getValue() != null && !startDateOverrideWindow.getValue().isBefore(selectedPolicy.getStartDate()))
                    || (endDateOverrideWindow.getValue() != null && !endDateOverrideWindow.getValue().isBefore(selectedPolicy.getStartDate())));
            if (isWithinPolicyDates) {
                // ALL_SELECTED (or no choice) passes null to getLocationAvailability. When that call returns true
                // the status becomes HIDE, whatever the server said.
                LocationType locationType = visitTypeCombo.getValue() > 0 ?
                        LocationType.values()[visitTypeCombo.getValue() - 1] : null;
                return ToolsForInsurance.getLocationAvailability(selectedPolicy, locationType)
                        ? ChunkStatusEnum.HIDE : responseStatus;
            }
            if (InsuranceDetails.privateAvailable()) {
                return ChunkStatusEnum.PAY;
            }
            return ChunkStatusEnum.HIDE;
        }
    }

    /**
     * Formats the fee with its currency (USD when the policy has none) and the percentage scaled
     * by 100, each alone or together, or the NONE text when both are 0. Example: fee 50 and share
     * 0.2 gives 50, the currency and 20%; fee 0 and share 0.1 gives 10%.
     */
    private String getExcessAmount(PersonDto selectedPerson) {
        if (selectedPerson.getExcessFee() != 0) {
            InsurancePolicyDto selectedPolicy = getSelectedPolicy();
            String excessCurrency = selectedPolicy != null && selectedPolicy.getExcessCurrency() != null
                    ? selectedPolicy.getExcessCurrency().name()
                    : Currency.USD.name();

            if (selectedPerson.getExcessPercentage() != 0) {
                return XVL.formatter.format("{0} {1} {2}%", selectedPerson.getExcessFee(),
                        excessCurrency, selectedPerson.getExcessPercentage() * 100);
            } else {
                return XVL.formatter.format("{0} {1}", selectedPerson.getExcessFee(),
                        excessCurrency);
            }
        } else if (selectedPerson.getExcessPercentage() != 0) {
            return XVL.formatter.format("{0}%", selectedPerson.getExcessPercentage() * 100);
        } else {
            return XVL.formatter.format(PatientCoverage.NONE);
        }
    }

    /**
     * A card is needed for statuses that require one, for COVERED when the patient has an excess
     * (the excess label is not the NONE text), and for isPatientB2C. It reads excessLabel, so
     * updatePatientAndPaymentInfo must have run first.
     */
    private Language.Dictionary getTextForNeedCreditCard(ChunkStatusEnum chunkStatusEnum) {
        return (ToolsForInsurance.isCreditCardNeededByStatus(chunkStatusEnum) ||
                (!excessLabel.extractLabelText().equals(XVL.formatter.format(PatientCoverage.NONE)) && chunkStatusEnum == ChunkStatusEnum.COVERED) || isPatientB2C())
                ? CommonInfo.YES : CommonInfo.NO;
    }

    /**
     * True when the private coverage is selected or the user has a BPO grant.
     */
    private boolean isPatientB2C() {
        return coverageCombo.getValue() == InsuranceDetails.getPrivatePolicy().getCompanyId() || UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
    }

    /**
     * The corporate name takes 45% of the row and the travel dates link 55%, both computed from
     * allSpace 100.
     */
    private LinearLayout getCorporateNameText() {
        LinearLayout corporateTextLine = new LinearLayout();
        final int allSpace = 100;
        corporateNameLabel = (Label) new Label().setFont(UserCoverageFonts.DARK_LABEL);
        travelDatesButton = (Button) new Button().setAlpha(false);
        new Label().setHTML(CaseInfo.TRAVEL_DATES_UNDERLINE).setFont(UserCoverageFonts.BLUE_LABEL).setParent(travelDatesButton);
        corporateTextLine.setSpacing(5);
        corporateTextLine.addChild(corporateNameLabel, LayoutSizedBox.fillHeightWithWidth(allSpace / 100F * 45F, Unit.PCT));
        corporateTextLine.addChild(travelDatesButton, LayoutSizedBox.fillHeightWithWidth(allSpace / 100f * 55F, Unit.PCT));
        return corporateTextLine;
    }

    private InsurancePolicyDto getSelectedPolicy() {
        return InsuranceDetails.findMainPolicy(policyNumberCombo.getValue());
    }

    private InsuranceCompanyClientDto getSelectedCompany() {
        return InsuranceDetails.findCompanyByCompanyId(coverageCombo.getValue());
    }

    private InsuranceCompanyClientDto getCompanyByPolicy(InsurancePolicyDto policy) {
        return InsuranceDetails.findCompany(policy);
    }

    /**
     * Returns "All" when all three types are allowed, their English names joined by commas
     * otherwise, and an empty string when none is allowed.
     */
    private static String createVisitTypesRow(OverriddenPolicyRulesGetDto overrideRule) {
        List<LocationType> locations = new ArrayList<>();
        if (overrideRule.getAllowUseClinicVisit()) {
            locations.add(LocationType.CLINIC_VISIT);
        }
        if (overrideRule.getAllowUseVideoVisit()) {
            locations.add(LocationType.VIDEO_VISIT);
        }
        if (overrideRule.getAllowUseHomeVisit()) {
            locations.add(LocationType.HOME_VISIT);
        }
        if (locations.size() == 3) {
            return "All";
        }
        return locations.stream().map(Language.Dictionary::english).collect(Collectors.joining(", "));
    }

    /**
     * True when value is that type's ordinal + 1, or when the combo is "All" or empty. Example:
     * with CLINIC_VISIT selected only the clinic flag is true.
     */
    private boolean isAllowUseVisitType(int index, int value) {
        return index == value - 1 || value <= 0;
    }

    /**
     * Lists the selected patient's appointments and the selected policy's overrides in one
     * time-ordered list, each row with a button: the appointment id link, or an attachments icon
     * for overrides.
     */
    private final class VisitHistory extends Group {
        private static final int BUTTON_WIDTH = 200;
        private static final int HORIZONTAL_MARGIN = 20;
        private static final int VERTICAL_MARGIN = 5;

        /**
         * Statuses accepted besides APPOINTMENT_SCHEDULED; past revisions are checked against this
         * list only.
         */
        private final List<Status> validAppointmentStatuses = Arrays.asList(Status.VISIT_TOOK_PLACE, Status.NO_SHOW, Status.LATE_CANCELLATION);

        private final ScrollPanel scroll;
        private final List<VisitHistoryRecord> records;
        /**
         * Width from the last onResize, used by placeRecords to size the labels; 0 until the first
         * resize.
         */
        private int sectionWidth;

        private VisitHistory() {
            this.scroll = new ScrollPanel();
            this.scroll.setParent(this);
            records = new ArrayList<>();
            initElements();
        }

        /**
         * Appointments are added at once; overrides are added, everything sorted and the rows
         * placed only when the override refresh calls back, so the visible list changes once per
         * call.
         */
        public void initElements() {
            records.clear();
            fillRecordsWithAppointmentRows();
            ToolsForInsurance.refreshPolicyOverrides(getSelectedPolicy(), () -> {
                fillRecordsWithOverrideRows();
                records.sort(Comparator.comparing(VisitHistoryRecord::getDateTime));
                placeRecords();
            });
        }

        @Override
        protected void onResize(float width, float height) {
            sectionWidth = (int) width;
            placeRecords();
        }

        private void fillRecordsWithAppointmentRows() {
            getAppointmentsByPatient(getSelectedPerson()).forEach(appointment -> {
                final Label appointmentDescription = (Label) new Label()
                        .setHTML("<b>{0}</b> {1}", ToolsForInsurance.getAppointmentsChunkState(appointment), createAppointmentRow(appointment))
                        .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                        .setFont(isAppointmentByOverriddenRules(appointment)
                                ? UserCoverageFonts.RED_HISTORY_LABEL
                                : UserCoverageFonts.DARK_LABEL);
                final Button detailsLink = createAppointmentButton(appointment);
                records.add(new VisitHistoryRecord(appointment.getScheduledLocalTimestamp(), appointmentDescription, detailsLink));
            });
        }

        private void fillRecordsWithOverrideRows() {
            getOverridesByPatientAndPolicy(getSelectedPerson(), getSelectedPolicy()).forEach(override -> {
                final Label label = (Label) new Label()
                        .setHTML("<b>{0}:</b> {1}", PatientCoverage.OVERRIDE_WINDOW, createOverrideRow(override))
                        .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                        .setFont(UserCoverageFonts.GREEN_LABEL);
                Button attachmentsButton = createOverrideAttachmentsButton(override);
                attachmentsButton.setAlpha(!CollectionUtils.isEmpty(override.getAttachments()));
                records.add(new VisitHistoryRecord(override.getTimestamp(), label, attachmentsButton));
            });
        }

        /**
         * Each row gives the label the section width minus 200 for the button. A label taller than
         * 20 at that width spans the full label width, a single line only its own width. Rows are
         * rebuilt inside an animation.
         */
        private void placeRecords() {
            final Indent margin = Indent.symmetric(VERTICAL_MARGIN, HORIZONTAL_MARGIN);
            XVL.screen.animate(() -> {
                scroll.clearScroll();
                for (VisitHistoryRecord record : records) {
                    // Example: a section width of 600 leaves 400 px for the label of a row with a
                    // button.
                    int labelWidth = sectionWidth - (record.recordButton != null ? BUTTON_WIDTH : 0);
                    int labelHeight = record.recordLabel.calculateHeight(labelWidth);
                    int labelRealWidth = record.recordLabel.calculateWidth();
                    Group rowGroup = new Group();
                    record.recordLabel.setParent(rowGroup, BaseGroup.Measurements.column(labelHeight > 20 ? labelWidth : labelRealWidth));
                    if (record.recordButton != null) {
                        record.recordButton.setParent(rowGroup, BaseGroup.Measurements.column(BUTTON_WIDTH));
                    }
                    scroll.addElement(rowGroup, labelHeight, margin);
                }
            });
        }

        /**
         * An underlined blue appointment id that opens the appointment details in the container.
         */
        private Button createAppointmentButton(AppointmentGetDto appointment) {
            final int appointmentId = appointment.getAppointmentId();
            final Label labelText = (Label) new Label()
                    .setHTML("<u>{0}{1}{END}</u>", XVL.Colors.AD_BLUE, appointmentId)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.BOTTOM);
            Button button = Elements.StyledButton.withStyle(Elements.ButtonStyle.TRANSPARENT)
                    .setLabel(labelText);
            button.setOnClick(() -> new CSAppContainerHyperlinkAction(HyperlinkBuilder.builder().setPrefix("details")
                    .addParam("id", appointmentId).build()).post());
            return button;
        }

        /**
         * Icon button opening a modal with the override's attachments; fillRecordsWithOverrideRows
         * hides it when there are none.
         */
        private Button createOverrideAttachmentsButton(OverriddenPolicyRulesGetDto override) {
            final Image attachmentIcon = new Image().setResource(Pictures.PLACEHOLDER_DOCUMENT);
            Button button = Elements.StyledButton.withStyle(Elements.ButtonStyle.TRANSPARENT);
            attachmentIcon.setParent(button);
            button.setOnClick(() -> createAttachmentsPopup(override.getAttachments()));
            return button;
        }

        private void createAttachmentsPopup(List<PhotoDto> photos) {
            int height = 300;
            final ModalWindow modalWindow = new ModalWindow(height);
            modalWindow.setBackground(XVL.Colors.WHITE);
            final PhotosEditor photosEditor = new PhotosEditor(50);
            photosEditor.setupDto(photos);
            Group header = new Group();
            new Label().setText(Assistance.ATTACHMENTS).setFont(UserCoverageFonts.MEDIUM_BLUE_LABEL)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setParent(header);
            LinearLayout body = new LinearLayout();
            body.addChild(photosEditor, LayoutSizedBox.fill()
                    .setPadding(Indent.fromLTRB(10, 0, 0, 0)));
            modalWindow.addElement(header, 50);
            modalWindow.addElement(body, 50);
            modalWindow.cancelButton();
            modalWindow.show();
        }

        /**
         * Marks an appointment red when some override rule in UserDetails matches it: the time
         * lies strictly inside the rule window, and patient, country, visit type, speciality,
         * price and follow-up all match. Rules are not filtered by policy here.
         */
        private boolean isAppointmentByOverriddenRules(AppointmentGetDto appointment) {
            List<OverriddenPolicyRulesGetDto> userModeratedRules = UserDetails.getOverriddenPolicyRules();
            if (userModeratedRules.isEmpty()) {
                return false;
            }
            LocalDateTime overridesStartTimestamp = appointment.getScheduledLocalTimestamp();
            // A time equal to the window start or end falls outside, since both comparisons are
            // strict.
            final List<OverriddenPolicyRulesGetDto> timeFitsUserOverrides = userModeratedRules.stream().filter(rules ->
                    overridesStartTimestamp.isBefore(rules.getEndTimestamp()) && overridesStartTimestamp.isAfter(rules.getStartTimestamp())
            ).collect(Collectors.toList());

            if (!timeFitsUserOverrides.isEmpty()) {
                for (OverriddenPolicyRulesGetDto certainRule : timeFitsUserOverrides) {
                    // The patient id must equal the rule's, unless the rule is for every patient
                    // (id 0). A follow-up rule matches only non-regular
                    // appointments, and a non-follow-up rule only regular ones.
                    if ((certainRule.getPatientId() == 0 || appointment.getPatientId() == certainRule.getPatientId()) && checkCountry(certainRule, appointment) &&
                            checkVisitType(certainRule, appointment) && checkSpeciality(certainRule, appointment) &&
                            checkMaxAmount(certainRule, appointment) && certainRule.getFollowUp() == (appointment.getFollowUpType() != FollowUpTypeEnum.REGULAR)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The booked fee is converted into the rule's currency before comparing; a fee equal to
         * the limit still matches.
         */
        private boolean checkMaxAmount(OverriddenPolicyRulesGetDto override, AppointmentGetDto appointment) {
            final double bookedAppointmentFee = CurrencyProvider.convertAmount(appointment.getAppointmentFee(),
                    appointment.getAppointmentCurrency(), override.getPriceLimitCurrency());
            return override.getPriceLimit() >= bookedAppointmentFee;
        }

        /**
         * A null specialty on the rule matches any appointment.
         */
        private boolean checkSpeciality(OverriddenPolicyRulesGetDto override, AppointmentGetDto appointment) {
            return override.getSpecialty() == null || override.getSpecialty() == appointment.getSpeciality();
        }

        /**
         * One allowed type must equal the appointment's location; a rule allowing none matches
         * nothing.
         */
        private boolean checkVisitType(OverriddenPolicyRulesGetDto override, AppointmentGetDto appointment) {
            final LocationType appointmentLocation = appointment.getAppointmentType().getMatchingLocation();
            return (override.getAllowUseClinicVisit() && appointmentLocation == LocationType.CLINIC_VISIT)
                    || (override.getAllowUseVideoVisit() && appointmentLocation == LocationType.VIDEO_VISIT)
                    || (override.getAllowUseHomeVisit() && appointmentLocation == LocationType.HOME_VISIT);
        }

        /**
         * A null country on the rule matches any appointment.
         */
        private boolean checkCountry(OverriddenPolicyRulesGetDto override, AppointmentGetDto appointment) {
            return override.getCountry() == null || (appointment.getAppointmentCountry() == override.getCountry());
        }

        /**
         * A null patient gives an empty list; otherwise the patient's appointments that pass
         * isValidAppointment, oldest first.
         */
        private List<AppointmentGetDto> getAppointmentsByPatient(PersonDto patient) {
            return UserDetails.appointments().stream()
                    .filter(appointment ->
                            patient != null
                                    && appointment.getPatient().getPersonId() == patient.getPersonId()
                                    && isValidAppointment(appointment))
                    .sorted(Comparator.comparing(AppointmentGetDto::getScheduledLocalTimestamp))
                    .collect(Collectors.toList());
        }

        /**
         * Keeps rules of the selected policy for this patient or for every patient (id 0); with no
         * patient, every rule of the policy.
         */
        private List<OverriddenPolicyRulesGetDto> getOverridesByPatientAndPolicy(PersonDto selectedPatient, InsurancePolicyDto selectedPolicy) {
            if (selectedPolicy == null) {
                return Collections.emptyList();
            }
            return UserDetails.getOverriddenPolicyRules().stream().filter(policy ->
                    policy.getPolicyId() == selectedPolicy.getPolicyId()
                            && (selectedPatient == null || policy.getPatientId() == selectedPatient.getPersonId() || policy.getPatientId() == 0))
                    .collect(Collectors.toList());
        }

        /**
         * Accepts scheduled or valid statuses, or a past revision with a valid status. With
         * follow-up checked and a company that does not count follow-ups, it drops appointments
         * whose negated minutesTill is below getFollowUpWindowLength divided by 60. Example:
         * length 86400 gives 1440, so 100 is dropped and 2000 kept.
         */
        private boolean isValidAppointment(AppointmentGetDto appointment) {
            boolean isStatusValid = appointment.getStatus() == Status.APPOINTMENT_SCHEDULED || validAppointmentStatuses.contains(appointment.getStatus());
            boolean isRevisionStatusValid = false;

            if (!isStatusValid && appointment.getPastRevisions() != null) {
                for (AppointmentGetDto appointmentPastRevision : appointment.getPastRevisions()) {
                    if (validAppointmentStatuses.contains(appointmentPastRevision.getStatus())) {
                        isRevisionStatusValid = true;
                        break;
                    }
                }
            }

            if (!(isStatusValid || isRevisionStatusValid)) return false;

            // The company of the selected policy supplies the follow-up preference and window
            // length read below.
            final InsuranceCompanyClientDto company = getCompanyByPolicy(getSelectedPolicy());
            if (followUpVisit.isChecked()
                    && !InsuranceDetails.companyPreference(company, CompanyPreferenceEnum.COUNT_FOLLOW_UP)
                    && -XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) < company.getFollowUpWindowLength() / 60) {
                return false;
            }

            return true;
        }

        /**
         * Row text: speciality, location with " (FU)" for free or paid follow-ups, doctor (with
         * the dispatch target when set), full date, currency symbol and fee, status, the (RA) mark
         * only in the cases module, and the id.
         */
        private String createAppointmentRow(AppointmentGetDto appointment) {
            return XVL.formatter.format("{0}, {1}{2}, {3}, {4}, {5}{6}, {7} {8},",
                    appointment.getSpeciality(),
                    appointment.getAppointmentType().getMatchingLocation(),
                    appointment.getFollowUpType() == FollowUpTypeEnum.FREE_FOLLOW_UP || appointment.getFollowUpType() == FollowUpTypeEnum.PAID_FOLLOW_UP
                            ? " (FU)" : "",
                    StringUtils.isEmpty(appointment.getDispatchTo()) ? Doctors.getDoctorName(appointment.getProfileDetails()) :
                            XVL.formatter.format(Ticketing.APPOINTMENT_DOCTOR_DISPATCH, appointment.getDispatchTo(),
                                    Doctors.getDoctorName(appointment.getProfileDetails())),
                    XVL.formatter.fromDate(appointment.getScheduledTimestamp().toLocalDate(), BaseFormatter.DateFormat.FULL),
                    appointment.getAppointmentCurrency().getSymbol(), appointment.getAppointmentFee(),
                    appointment.getStatus(),
                    SharedContext.getCurrentlyActiveModule() == ModuleType.CASES ? getRAMarking(appointment) : "",
                    appointment.getAppointmentId());
        }

        /**
         * Shows "All" for a null country or specialty, and " within company limits" with no
         * currency when the price limit is 0 or less.
         */
        private String createOverrideRow(OverriddenPolicyRulesGetDto overrideRule) {
            final boolean isLimitsSet = overrideRule.getPriceLimit() > 0;
            return XVL.formatter.format("Country: {0}, Visit Type: {1}{2}, Follow up behaviour: {3}, Specialty {4}, visits number {5}, Max cost {6} {7}; from {8} to {9};" +
                            " override to {10}; created by {11}, reason: {12} ({13})",

                    overrideRule.getCountry() != null ? overrideRule.getCountry() : "All",
                    createVisitTypesRow(overrideRule), overrideRule.getFollowUp() ? " (FU)" : "",
                    overrideRule.getFollowUpOverride(), overrideRule.getSpecialty() != null ? overrideRule.getSpecialty() : "All",
                    overrideRule.getVisitsNumber(),
                    isLimitsSet ? overrideRule.getPriceLimit() : " within company limits",
                    isLimitsSet ? overrideRule.getPriceLimitCurrency() : "",
                    overrideRule.getStartTimestamp(),
                    overrideRule.getEndTimestamp(), overrideRule.getStatus(), overrideRule.getInitiatorName(),
                    overrideRule.getReason(), overrideRule.getTimestamp());
        }

        /**
         * Returns "(RA)" when a user case with the same id is a retroactive appointment for the
         * same patient, otherwise an empty string.
         */
        private String getRAMarking(AppointmentGetDto appointment) {
            if (CasesState.getInstance().getUserCases().stream()
                    .filter(userCase -> userCase.getCaseId() == appointment.getCaseId()
                            && userCase.getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT
                            && userCase.getPerson() != null && userCase.getPerson().getPersonId() == appointment.getPatientId())
                    .findFirst().isPresent()) {
                return "(RA)";
            }
            return "";
        }

        private final class VisitHistoryRecord {
            private final LocalDateTime dateTime;
            private final Label recordLabel;
            private final Button recordButton;

            private VisitHistoryRecord(LocalDateTime dateTime, Label recordLabel, Button button) {
                this.dateTime = dateTime;
                this.recordLabel = recordLabel;
                this.recordButton = button;
            }

            public LocalDateTime getDateTime() {
                return dateTime;
            }
        }
    }

    /**
     * Read-only travel dates view built on AbstractTravelDatesPopup: the entry fields are hidden,
     * editing is refused and the dropdown hooks do nothing.
     */
    private static class TravelDatesPopup extends AbstractTravelDatesPopup {

        private int bodyHeight;

        protected TravelDatesPopup(Page parentPage, InsurancePolicyDto policy) {
            super(parentPage, policy, () -> {
            }, null, false);
            getDatesEntryFields().setAlpha(false);
        }

        /**
         * The modal window is set before the popup is built. bodyHeight is assigned only in
         * setupElements, so the height used is whatever that method last computed, 0 if it has not
         * run.
         */
        public static void show(Page parentPage, InsurancePolicyDto policy) {
            setModalWindow(new ModalWindow(300));
            final TravelDatesPopup popup = new TravelDatesPopup(parentPage, policy);
            getModalWindow().addElement(popup.getScrollPanel(), popup.bodyHeight);
            getModalWindow().show();
        }

        /**
         * The height is the coverage label's height at its own width, plus the travel dates layout
         * height, plus 120.
         */
        @Override
        protected void setupElements(boolean readOnly) {
            getScrollPanel().clearScroll();
            this.bodyHeight = getCoverageLabel().calculateHeight(getCoverageLabel().calculateWidth())
                    + (int) getTravelDatesLayout().getHeight() + 120;
            getScrollPanel().addElement(getTravelDatesLayout(), bodyHeight, Indent.symmetric(25, 20));
        }

        @Override
        protected boolean isTravelDatesEditable() {
            return false;
        }

        @Override
        protected void openDropdown() {
            // it is empty, because we don't have a dropdown in our case
        }

        @Override
        protected void closeDropdown() {
            // it is empty, because we don't have a dropdown in our case
        }
    }

    /**
     * Holds the adjusted server answer for the simulated visit. Price limit and overridden excess
     * are rounded to two decimals before they are compared with editor values. Example: 12.3456
     * becomes round(1234.56) / 100 = 12.35.
     */
    private static final class ChunkInfo {
        private final double multiplyValue = Math.pow(10, 2);
        private double priceLimit;
        private Currency priceLimitCurrency;
        private double overriddenExcess;
        private ChunkStatusEnum status;
        private int numberOfVisits;
        private FollowUpAvailability followUpAvailability;

        public void setPriceLimit(double priceLimit) {
            this.priceLimit = Math.round(priceLimit * multiplyValue) / multiplyValue;
        }

        public void setStatus(ChunkStatusEnum status) {
            this.status = status;
        }

        public ChunkStatusEnum getStatus() {
            return status;
        }

        public void setNumberOfVisits(int numberOfVisits) {
            this.numberOfVisits = numberOfVisits;
        }

        public void setOverriddenExcess(double overriddenExcess) {
            this.overriddenExcess = Math.round(overriddenExcess * multiplyValue) / multiplyValue;
        }

        public double getPriceLimit() {
            return priceLimit;
        }

        public double getOverriddenExcess() {
            return overriddenExcess;
        }

        public int getNumberOfVisits() {
            return numberOfVisits;
        }

        public Currency getPriceLimitCurrency() {
            return priceLimitCurrency;
        }

        public void setPriceLimitCurrency(Currency priceLimitCurrency) {
            this.priceLimitCurrency = priceLimitCurrency;
        }

        public void setFollowUpAvailability(FollowUpAvailability followUpAvailability) {
            this.followUpAvailability = followUpAvailability;
        }

        public FollowUpAvailability getFollowUpAvailability() {
            return followUpAvailability;
        }
    }

    /**
     * Restrictions tab: copyable script texts, the cover definition and the visit type permissions
     * of the selected policy. The script blocks and permissions are added only for users without a
     * BPO grant; the cover definition is added for everyone.
     */
    private final class OperationalPanel extends Group {

        private final Button klingonGeneralScriptButton;
        private final Button klingonEmailScriptButton;
        private final Button coverDefinitionSectionBtn;
        private final Label clinicVisitAllowed;
        private final Label videoVisitAllowed;
        private final Label homeVisitAllowed;
        private final ScrollPanel klingonGeneralScroll;
        private final ScrollPanel klingonEmailScroll;
        private final Label klingonGeneralScriptLabel;
        private final Label klingonEmailScriptLabel;
        private final ScrollPanel coverDefinitionScroll;
        private final Label coverDefinitionLabel;

        private OperationalPanel() {
            klingonGeneralScriptButton = new Button();
            klingonEmailScriptButton = new Button();
            coverDefinitionSectionBtn = new Button();
            Group line = new Group();
            new Label().setText(PatientCoverage.KLINGON)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_TITLE_LABEL)
                    .setBackground(XVL.Colors.DARK_GRAY)
                    .setParent(line);
            klingonGeneralScroll = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL).setParent(klingonGeneralScriptButton);
            klingonEmailScroll = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL).setParent(klingonEmailScriptButton);
            klingonGeneralScriptLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING).setFont(UserCoverageFonts.DARK_LABEL);
            klingonEmailScriptLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING).setFont(UserCoverageFonts.DARK_LABEL);
            Group coverDefinitionSection = new Group();
            new Label().setText(PatientCoverage.GENERAL_COVER_DEFINITION)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_TITLE_LABEL)
                    .setParent(coverDefinitionSection,
                            BaseGroup.Measurements.fixed(30, 210));
            coverDefinitionScroll = (ScrollPanel) new ScrollPanel(BaseScroll.Direction.VERTICAL).setParent(coverDefinitionSectionBtn);

            coverDefinitionLabel = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(UserCoverageFonts.DARK_LABEL);
            LinearLayout usefulSection = new LinearLayout(LinearLayout.Direction.COLUMN);
            usefulSection.setParent(this);
            LinearLayout section1 = new LinearLayout(LinearLayout.Direction.ROW);
            LinearLayout section2 = new LinearLayout(LinearLayout.Direction.ROW);
            final Indent margin = Indent.fromLTRB(10, 0, 10, 0);
            LinearLayout coverDef = new LinearLayout(LinearLayout.Direction.COLUMN);
            coverDef.addChild(coverDefinitionSection, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                    .setPadding(margin));
            coverDef.addChild(coverDefinitionSectionBtn, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX)
                    .setPadding(margin));
            final Label coverRestriction = (Label) new Label().setText(PatientCoverage.COVERAGE_RESTRICTIONS)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_TITLE_LABEL);
            clinicVisitAllowed = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_LABEL);
            videoVisitAllowed = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_LABEL);
            homeVisitAllowed = (Label) new Label().setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_LABEL);
            LinearLayout restrictions = new LinearLayout(LinearLayout.Direction.COLUMN);
            restrictions.addChild(coverRestriction, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                    .setPadding(margin));
            restrictions.addChild(clinicVisitAllowed, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                    .setPadding(margin));
            restrictions.addChild(homeVisitAllowed, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                    .setPadding(margin));
            restrictions.addChild(videoVisitAllowed, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX)
                    .setPadding(margin));
            section2.addChild(coverDef, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT));
            section2.addChild(createSeparateLine(), LayoutSizedBox.configure(100, Unit.PX, 0.5F, Unit.PX));
            LinearLayout klingonInfo = getKlingonGroup(margin, klingonGeneralScriptButton, PatientCoverage.GENERAL_KLINGON_HEADER);
            LinearLayout klingonEmail = getKlingonGroup(margin, klingonEmailScriptButton, PatientCoverage.EMAIL_KLINGON_HEADER);
            final boolean isB2B = !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
            if (isB2B) {
                usefulSection.addChild(line, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX));
                section1.addChild(klingonInfo, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT));
                section1.addChild(createSeparateLine(), LayoutSizedBox.configure(100, Unit.PX, 0.5F, Unit.PX));
                section1.addChild(klingonEmail, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT));
                usefulSection.addChild(section1, LayoutSizedBox.fillWidthWithHeight(125, Unit.PX).setPadding(margin));
                usefulSection.addChild(createSeparateLine(), LayoutSizedBox.fillWidthWithHeight(1, Unit.PX).setPadding(margin));
                section2.addChild(restrictions, LayoutSizedBox.fillHeightWithWidth(50, Unit.PCT));
            }
            usefulSection.addChild(section2, LayoutSizedBox.fillWidthWithHeight(130, Unit.PX).setPadding(margin));
            // Each button copies the company's text fetched at click time, not the label shown,
            // and shows the copied notice over the given group.
            klingonGeneralScriptButton.setOnClick(() -> copyTextToClipboardAndShowNotificationTextCopied(getSelectedCompany().getChunkScript(), line));
            klingonEmailScriptButton.setOnClick(() -> copyTextToClipboardAndShowNotificationTextCopied(InsuranceDetails.getInsuranceCompanyAdditions(getSelectedCompany().getCompanyId()).getCompanyEmailScript(), line));
            coverDefinitionSectionBtn.setOnClick(() -> copyTextToClipboardAndShowNotificationTextCopied(InsuranceDetails.getInsuranceCompanyAdditions(getSelectedCompany().getCompanyId()).getScriptDefinition(), coverDefinitionSection));
        }

        /**
         * Refreshes the texts from the selected company; without one each text is empty and the
         * email script button is disabled.
         */
        private void updateInfo() {
            final InsuranceCompanyClientDto companyDto = getSelectedCompany();
            klingonGeneralScriptLabel.setText(companyDto == null ? "" : companyDto.getChunkScript());
            klingonEmailScriptLabel.setText(companyDto == null ? ""
                    : InsuranceDetails.getInsuranceCompanyAdditions(companyDto.getCompanyId()).getCompanyEmailScript());
            coverDefinitionLabel.setText(companyDto != null ?
                    InsuranceDetails.getInsuranceCompanyAdditions(companyDto.getCompanyId()).getScriptDefinition() : "");
            fillRestrictions(companyDto);
            coverDefinitionSectionBtn.setDisabled(isPatientB2C());
            klingonGeneralScriptButton.setDisabled(isPatientB2C());
            klingonEmailScriptButton.setDisabled(companyDto == null);
            placeElementsOnScroll();
        }

        private void placeElementsOnScroll() {
            Indent indent = Indent.fromLTRB(0, 0, 5, 0);
            coverDefinitionScroll.clearScroll();
            coverDefinitionScroll.addElement(coverDefinitionLabel, indent);
            klingonGeneralScroll.clearScroll();
            klingonGeneralScroll.addElement(klingonGeneralScriptLabel, indent);
            klingonEmailScroll.clearScroll();
            klingonEmailScroll.addElement(klingonEmailScriptLabel, indent);
        }

        /**
         * Permissions are shown only for a company with a non-zero id; a null permission reads as
         * NO.
         */
        private void fillRestrictions(InsuranceCompanyClientDto companyDto) {
            String clinicVisit;
            String videoVisit;
            String homeVisit;
            if (companyDto != null && companyDto.getCompanyId() != 0) {
                InsurancePolicyDto policy = getSelectedPolicy();
                clinicVisit = XVL.formatter.format(PatientCoverage.ALLOW_CLINIC_VISIT,
                        Boolean.TRUE.equals(policy.getCanUseClinicVisits()) ? CommonInfo.YES : CommonInfo.NO);
                videoVisit = XVL.formatter.format(PatientCoverage.ALLOW_VIDEO_VISIT,
                        Boolean.TRUE.equals(policy.getCanUseVideoVisits()) ? CommonInfo.YES : CommonInfo.NO);
                homeVisit = XVL.formatter.format(PatientCoverage.ALLOW_HOME_VISIT,
                        Boolean.TRUE.equals(policy.getCanUseHomeVisits()) ? CommonInfo.YES : CommonInfo.NO);
            } else {
                clinicVisit = "";
                videoVisit = "";
                homeVisit = "";
            }
            clinicVisitAllowed.setText(clinicVisit);
            videoVisitAllowed.setText(videoVisit);
            homeVisitAllowed.setText(homeVisit);
        }

        /**
         * Copies the text, then shows a copied notice positioned above the given group and hides
         * it after 1000 ms.
         */
        private void copyTextToClipboardAndShowNotificationTextCopied(String copiedText, Group line) {
            final int height = 30;
            XVL.device.copyToClipboard(copiedText);
            Group groupDialog = (Group) new Group().setBackground(XVL.Colors.LIGHT_GRAY).setRadius(5)
                    .setFrame(50, -65, 0, 0, 50, 2 * height + PADDING, 0, height)
                    .setParent(line);
            new Image().setResource(Pictures.ID_COPIED).setFrame(10, 2.5f, 25, 25)
                    .setParent(groupDialog);
            new Label().setText(Assistance.COPIED)
                    .setFont(Fonts.MESSAGE_TITLE)
                    .setFrame(37, 5, 110, height)
                    .setParent(groupDialog);
            XVL.device.schedule(1000, () -> groupDialog.setAlpha(false));
        }

        /**
         * A title row over a 100 px script button, both padded by margin.
         */
        private LinearLayout getKlingonGroup(Indent margin, Button scriptButton, Language.Dictionary title) {
            Group klingonGroup = new Group();
            new Label().setText(title)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(UserCoverageFonts.DARK_TITLE_LABEL)
                    .setParent(klingonGroup,
                            BaseGroup.Measurements.fixed(30, 210));
            LinearLayout line = new LinearLayout(LinearLayout.Direction.COLUMN);
            line.addChild(klingonGroup, LayoutSizedBox.fillWidthWithHeight(30, Unit.PX).setPadding(margin));
            line.addChild(scriptButton, LayoutSizedBox.fillWidthWithHeight(100, Unit.PX).setPadding(margin));

            return line;
        }
    }

    /**
     * Four headed notes from the company additions, stacked in an 840 px wide, 300 px high scroll.
     */
    private final class CompanyNotesTab extends Group {

        private static final int SECTION_WIDTH = 840;
        private final ScrollPanel innerScroll;
        private final Label prescriptionNotesHeader;
        private final Label reimbursementNotesHeader;
        private final Label paymentLimitsNotesHeader;
        private final Label escalationInstructionsNotesHeader;
        private final Label prescriptionNotes;
        private final Label reimbursementNotes;
        private final Label paymentLimits;
        private final Label escalationInstructions;

        private CompanyNotesTab() {
            this.innerScroll = new ScrollPanel();
            final int startLeft = 5;
            final int height = 300;
            this.innerScroll.setParent(this).setFrame(startLeft, 0, SECTION_WIDTH, height);
            this.prescriptionNotesHeader = drawHeader(PatientCoverage.PRESCRIPTION_NOTES);
            this.reimbursementNotesHeader = drawHeader(PatientCoverage.REIMBURSEMENT_NOTES);
            this.paymentLimitsNotesHeader = drawHeader(PatientCoverage.PAYMENT_LIMITS);
            this.escalationInstructionsNotesHeader = drawHeader(PatientCoverage.ESCALATION_INSTRUCTIONS);
            this.prescriptionNotes = drawNotes();
            this.reimbursementNotes = drawNotes();
            this.paymentLimits = drawNotes();
            this.escalationInstructions = drawNotes();
        }

        /**
         * Without a company the notes are emptied; the layout is redone in both cases.
         */
        private void updateNotes() {
            final InsuranceCompanyClientDto selectedCompanyDto = getSelectedCompany();
            if (selectedCompanyDto != null) {
                final InsuranceCompanyAdditionsDto companyAdditions =
                        InsuranceDetails.getInsuranceCompanyAdditions(selectedCompanyDto.getCompanyId());
                prescriptionNotes.setText(StringUtils.valueOf(companyAdditions.getPrescriptionNotes()));
                reimbursementNotes.setText(StringUtils.valueOf(companyAdditions.getReimbursementNotes()));
                paymentLimits.setText(StringUtils.valueOf(companyAdditions.getPaymentLimits()));
                escalationInstructions.setText(StringUtils.valueOf(companyAdditions.getEscalationInstructions()));
            } else {
                prescriptionNotes.setText("");
                reimbursementNotes.setText("");
                paymentLimits.setText("");
                escalationInstructions.setText("");
            }
            placeElementsOnScroll();
        }

        /**
         * Headers get 30 px and each note the height its text needs at 840 px, so the scroll is
         * rebuilt after every text change.
         */
        private void placeElementsOnScroll() {
            final int width = SECTION_WIDTH;
            final int headerHeight = 30;
            this.innerScroll.clearScroll();
            this.innerScroll.addElement(prescriptionNotesHeader, headerHeight);
            this.innerScroll.addElement(prescriptionNotes, prescriptionNotes.calculateHeight(width));
            this.innerScroll.addElement(reimbursementNotesHeader, headerHeight);
            this.innerScroll.addElement(reimbursementNotes, reimbursementNotes.calculateHeight(width));
            this.innerScroll.addElement(paymentLimitsNotesHeader, headerHeight);
            this.innerScroll.addElement(paymentLimits, paymentLimits.calculateHeight(width));
            this.innerScroll.addElement(escalationInstructionsNotesHeader, headerHeight);
            this.innerScroll.addElement(escalationInstructions, escalationInstructions.calculateHeight(width));
        }

        private Label drawHeader(Language.Dictionary text) {
            return (Label) new Label().setText(text).setFont(UserCoverageFonts.DARK_TITLE_LABEL);
        }

        private Label drawNotes() {
            return (Label) new Label().setFont(UserCoverageFonts.DARK_LABEL_NOTES);
        }
    }
}
