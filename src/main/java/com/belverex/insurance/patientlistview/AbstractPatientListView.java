/*
 * Builds a patient picker list: one button per added patient record, followed by a button for
 * adding a person to the policy, all laid out by a StyledCommonElementsProviderManager.
 * initElements must run first because it creates the manager and the extra button, and the
 * visibility, repaint and prepare methods use both without null checks. Callers fill the list with
 * addPatientRecord or addPlaceholderRecord, then repaint places the records, reapplies the
 * visibility rules and returns the value from configure. prepare empties the records and removes
 * placed elements so the list can be refilled.
 */
package com.belverex.insurance.patientlistview;

import com.belverex.accounts.common.elements.StyledCommonElementsProviderManager;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.insurance.patientlistview.action.PatientListActions;
import com.belverex.insurance.patientlistview.logic.PatientListElementsEnum;
import com.belverex.language.Account;
import com.belverex.language.Home;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;

import java.util.LinkedHashSet;

public abstract class AbstractPatientListView extends Group implements PatientListView {

    private final AccountManagementContextProvider<PatientListElementsEnum> contextProvider;
    /**
     * Keeps records in the order they were added, which is the order repaint places them in.
     */
    private final LinkedHashSet<ButtonField> patientRecordSet;
    /**
     * Null until initElements runs.
     */
    private StyledCommonElementsProviderManager<PatientListElementsEnum> elementsProviderManager;
    private ButtonField someoneElseButton;

    public AbstractPatientListView(AccountManagementContextProvider<PatientListElementsEnum> contextProvider) {
        super();
        this.contextProvider = contextProvider;
        this.patientRecordSet = new LinkedHashSet<>();
    }

    public AccountManagementContextProvider<PatientListElementsEnum> contextProvider() {
        return contextProvider;
    }

    public StyledCommonElementsProviderManager<PatientListElementsEnum> elementsProviderManager() {
        return elementsProviderManager;
    }

    @Override
    public void initElements() {
        elementsProviderManager = new StyledCommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Home.SELECT_PATIENT);
        someoneElseButton = new ButtonField(Account.ADD_PERSON_TO_POLICY, ButtonField.ButtonStyle.WHITE);
        // A click posts a shared action rather than running a caller-supplied callback, unlike the
        // patient records.
        someoneElseButton.setOnClick(() -> PatientListActions.SOMEONE_ELSE_CLICK.post());
        someoneElseButton.setTextAlignment(BaseStyle.Horizontally.CENTER);
    }

    @Override
    public void setupElementsVisibility() {
        // Each header part is shown or hidden according to the VISIBLE rule that the context
        // provider holds for its enum key.
        elementsProviderManager.setTopBackArrowVisible(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.LOGO));
        elementsProviderManager.setBottomGroupVisible(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.BOTTOM_GROUP));

        // The extra button's visibility rule is applied through its alpha, not through the
        // manager.
        someoneElseButton.setAlpha(
                contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.SOMEONE_ELSE_BUTTON)
        );
    }

    @Override
    public int repaint() {
        // Each record gets width 320, height 40 and 8 after it, so two records take 2 × (40 + 8) =
        // 96 before the add-person button, which has 24 before it and is 24 high.
        elementsProviderManager.placeElements(fieldsPanel -> {
            patientRecordSet.forEach(
                    nextRecord -> fieldsPanel.addField(nextRecord)
                            .setWidth(320.0F)
                            .getMeasurements().setHeight(40.0F)
                            .setAfterMargin(8.0F));
            fieldsPanel.addField(someoneElseButton)
                    .setWidth(320.0F)
                    .getMeasurements().setHeight(24.0F)
                    .setBeforeMargin(24.0F);
        });
        // Visibility rules are reapplied on every repaint, after the fields are placed.
        updateViewState();
        return elementsProviderManager.configure();
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
    }

    @Override
    public void addPatientRecord(String fullName, Runnable primaryAction) {
        CoverageButtonField patientRecord = new CoverageButtonField();

        patientRecord
                .setOnClick(primaryAction)
                .setPlaceholder(fullName);
        // The record is only stored here; it appears on the next repaint.
        patientRecordSet.add(patientRecord);
    }

    @Override
    public void addPlaceholderRecord(String fullName) {
        // Placeholder rows run no caller code; a click posts PLACEHOLDER_CLICK instead.
        addPatientRecord(fullName, () -> PatientListActions.PLACEHOLDER_CLICK.post());
    }

    @Override
    public void prepare() {
        // The manager is dereferenced here, so this must run after initElements.
        patientRecordSet.clear();
        elementsProviderManager.removeElements();
    }
}
