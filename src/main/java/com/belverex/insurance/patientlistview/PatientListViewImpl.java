/*
 * Builds the patient selection screen: a title, one coverage button per added patient record and a
 * button for adding another person, all laid out through a shared elements provider manager.
 * initElements must run first, because every later method uses the manager and button it creates.
 * Records pile up in insertion order through addPatientRecord or addPlaceholderRecord, repaint
 * lays them out and returns the resulting height, and prepare empties them before the list is
 * rebuilt. The visibility of each element comes from rules held by the context provider, looked up
 * under PatientListElementsEnum keys.
 */
package com.belverex.insurance.patientlistview;

import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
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

public class PatientListViewImpl extends Group implements PatientListView {

    /**
     * Created in initElements rather than the constructor, so it is null until then; it owns the
     * title, the header controls and the field panel.
     */
    private CommonElementsProviderManager<PatientListElementsEnum> elementsProviderManager;
    private final AccountManagementContextProvider<PatientListElementsEnum> contextProvider;
    /**
     * Patient buttons in the order they were added, which is the order repaint lays them out.
     */
    private final LinkedHashSet<ButtonField> patientRecordSet;
    private ButtonField someoneElseButton;

    public PatientListViewImpl(AccountManagementContextProvider<PatientListElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
        this.patientRecordSet = new LinkedHashSet<>();
    }

    @Override
    public void initElements() {
        this.elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Home.SELECT_PATIENT);

        someoneElseButton = new ButtonField(Account.ADD_PERSON_TO_POLICY, ButtonField.ButtonStyle.WHITE);
        // The click is posted as a notification rather than handled here, so whatever listens for
        // SOMEONE_ELSE_CLICK decides what happens.
        someoneElseButton.setOnClick(() -> PatientListActions.SOMEONE_ELSE_CLICK.post());
        someoneElseButton.setTextAlignment(BaseStyle.Horizontally.CENTER);
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager.setParent(this);
    }

    @Override
    public void setupElementsVisibility() {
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
        someoneElseButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, PatientListElementsEnum.SOMEONE_ELSE_BUTTON));
    }

    @Override
    public int repaint() {
        elementsProviderManager.placeElements(fieldsPanel -> {
            // Each record gets a slot 320 wide and 40 high with 8 below it, and the add-person
            // button follows 24 lower and 24 high. Three records therefore take 3 × 48 = 144
            // before that button.
            patientRecordSet.forEach(field -> fieldsPanel.addField(field).setWidth(320).getMeasurements().setHeight(40).setAfterMargin(8));
            fieldsPanel.addField(someoneElseButton).setWidth(320).getMeasurements().setHeight(24).setBeforeMargin(24);
        });
        // Visibility is refreshed after the fields are placed and before configure, which returns
        // the height used below.
        updateViewState();
        int viewHeight = elementsProviderManager.configure();

        // In popup mode the popup is sized to the measured content height.
        if (contextProvider.isPopupMode()) {
            new ConfigurePopupAction(viewHeight).post();
        }
        return viewHeight;
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
    }

    @Override
    public void addPatientRecord(String placeholder, Runnable runnable) {
        CoverageButtonField coverageField = new CoverageButtonField();
        coverageField.setOnClick(runnable)
                             .setPlaceholder(placeholder);
        patientRecordSet.add(coverageField);
    }

    @Override
    public void addPlaceholderRecord(String placeholder) {
        addPatientRecord(placeholder, () -> PatientListActions.PLACEHOLDER_CLICK.post());
    }

    @Override
    public void prepare() {
        // Both the records and the placed elements are dropped, so the next round of adds and
        // repaint does not duplicate the list.
        patientRecordSet.clear();
        elementsProviderManager.removeElements();
    }
}
