/*
 * Builds the add-coverage screen: a skip button, a divider, a panel of insurer cards, one input
 * per InsuranceIdFieldsEnum value and a warning, with an add button at the bottom, all hosted by a
 * StyledCommonElementsProviderManager. initElements has to run first because it creates the
 * elements. setupMeasurements then places them in the manager's panel. configureView applies the
 * context provider's visibility and disabled rules, sizes the cards and the warning, and returns
 * the manager's configured height. User input leaves as posted actions: clicks, id field changes
 * and, once validation passes, an AddCoverageClickAction carrying the collected identifiers. Each
 * id input is held in a Field whose visibility and extra-field flags are set from outside and
 * decide which values are sent.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.AddCoverageActions;
import com.belverex.accounts.addcoverageview.action.AddCoverageClickAction;
import com.belverex.accounts.addcoverageview.action.IdFieldChangedAction;
import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.common.elements.StyledCommonElementsProviderManager;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.GroupField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.IdEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PolicyNumberEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.belverex.language.SupportButtons;
import com.belverex.menus.MenusFonts;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAddCoverageView extends Group implements AddCoverageView {
    /**
     * Width used by calculateHeight when sizing the custom error popup's message; it is separate
     * from the 320 width given to form fields.
     */
    private static final int BASE_CONTENT_WIDTH = 260;
    /**
     * Source of portrait state, page access and the VISIBLE and DISABLED rules queried per
     * element.
     */
    private final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider;
    /**
     * Stays null until initElements creates it; subclasses reach it through
     * elementsProviderManager().
     */
    private StyledCommonElementsProviderManager<AddCoverageElementsEnum> elementsProviderManager;
    private CoverageButtonField iWillPayByMyselfButton;
    private View line;
    private FieldsPanel insurerCardsPanel;
    private GroupField insurerCardsGroupField;
    /**
     * Holds one Field per InsuranceIdFieldsEnum constant, filled in initElements; EnumMap iterates
     * in enum declaration order, so that order is the order inputs are placed and identifiers are
     * collected.
     */
    private Map<InsuranceIdFieldsEnum, Field> idFields;
    private GroupField cantFindInsuranceWarningGroup;
    /**
     * Assigned inside creatCantFindInsuranceWarningGroup and measured by configureView to size the
     * warning group.
     */
    private Label cantFindInsuranceWarningLabel;
    private ButtonField addCoverageButton;

    protected AbstractAddCoverageView(final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    protected AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider() {
        return contextProvider;
    }

    protected StyledCommonElementsProviderManager<AddCoverageElementsEnum> elementsProviderManager() {
        return elementsProviderManager;
    }

    @Override
    public void clear() {
        // Only the insurer cards are dropped; id fields keep their values and flags.
        insurerCardsPanel.removeAll();
        elementsProviderManager.clearError();
    }

    @Override
    public void initElements() {
        // Created before anything else here because the setters and addToBottom below call into
        // it.
        elementsProviderManager = new StyledCommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Account.ADD_POLICY);
        elementsProviderManager.setSubtitle(Fields.INSURANCE_COMPANY);
        elementsProviderManager.setTopBackArrowButtonAction(AddCoverageActions.TOP_BACK_ARROW_CLICK::post);

        iWillPayByMyselfButton = new CoverageButtonField();
        iWillPayByMyselfButton
                .setPlaceholder(Account.SKIP_I_AM_PAYING_FOR_MYSELF)
                .setOnClick(AddCoverageActions.I_WILL_PAY_BY_MYSELF_CLICK::post)
                .addIcon(new Image().setResource(Icons.SKIP_COVERAGE));
        // Thin gray divider under the skip button; setupMeasurements gives it a height of 0.5.
        line = new View().setBackground(XVL.Colors.CASE_GRAY);

        insurerCardsPanel = new FieldsPanel();
        insurerCardsGroupField = new GroupField(insurerCardsPanel);

        idFields = new EnumMap<>(InsuranceIdFieldsEnum.class);

        // Each Field builds its own view through its constant's maker, so every id input exists
        // before setupMeasurements places it.
        for (InsuranceIdFieldsEnum iife : InsuranceIdFieldsEnum.values()) {
            Field field = new Field(iife);
            idFields.put(iife, field);
        }
        // Building the group also assigns cantFindInsuranceWarningLabel as a side effect.
        cantFindInsuranceWarningGroup = new GroupField(creatCantFindInsuranceWarningGroup());

        addCoverageButton = new ButtonField(Account.ADD_POLICY, ButtonField.ButtonStyle.BLUE);
        addCoverageButton.setOnClick(addCoverageClickHandler());
        addCoverageButton.setDefault(true);
        // The button goes into the manager's bottom area with a fixed 40 by 288 measurement in
        // portrait, or 40 by 144 otherwise, followed by an 18 margin.
        elementsProviderManager.addToBottom(addCoverageButton,
                (parent, panel) -> BaseGroup.Measurements.fixed(40, contextProvider.isPortrait() ? 288 : 144)
                        .setAfterMargin(18));
        elementsProviderManager.addGapToBottom();
    }

    /**
     * Adds one tappable card per call; cards accumulate until clear() removes them, and
     * configureView recomputes the panel height afterwards.
     */
    @Override
    public void addInsurerCard(String logo, String placeholder, Runnable action) {
        CoverageButtonField coverageButtonField = new CoverageButtonField();
        coverageButtonField.setPlaceholder(placeholder)
                .setOnClick(action)
                .setWrapType(WrapType.WRAP_HEIGHT)
                .setDisabled(isDisabled);
        // A card without a logo URL shows only its placeholder text.
        if (!StringUtils.isEmpty(logo)) {
            coverageButtonField.addIcon(new Image().setURL(logo));
        }
        insurerCardsPanel.addField(coverageButtonField)
                .getMeasurements()
                .setBeforeMargin(0)
                .setPadding(Indent.zero());
    }

    /**
     * Column with a centered title over a button that wraps the warning text, so tapping the text
     * posts CANT_FIND_INSURANCE_CLICK.
     */
    private Group creatCantFindInsuranceWarningGroup() {
        Group wrapper = new Group().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        Label labelTitle = new Label()
                .setText(Account.CANT_FIND_INSURANCE_WARNING_TITLE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.FIELD_TITLE_MEDIUM);
        labelTitle.setParent(wrapper, BaseGroup.Measurements
                .flexWidthWithHeight(24, Unit.PX)
                .setBothMargin(8));
        Button button = new Button().setOnClick(AddCoverageActions.CANT_FIND_INSURANCE_CLICK::post);
        button.setIdentifier("continue-as-a-private-user");
        button.setParent(wrapper, BaseGroup.Measurements.flex());
        // Created empty; setCantFindInsuranceWarningText supplies its HTML later.
        cantFindInsuranceWarningLabel = (Label) new Label().setFont(AccountFonts.FIELD_SIMPLE_TEXT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setParent(button, BaseGroup.Measurements.flex().setAfterMargin(8));
        return wrapper;
    }

    @Override
    public void setupMeasurements() {
        // The order of the addField calls is the vertical order: skip button, divider, cards, the
        // id inputs in enum order, then the warning.
        elementsProviderManager.placeElements(panel -> {
            panel.addField(iWillPayByMyselfButton).setWidth(320).getMeasurements().setHeight(40);
            panel.addField(line).setWidth(320).setHeight(0.5f).getMeasurements().setBothMargin(16);
            panel.addField(insurerCardsGroupField).setWidth(320).getMeasurements().setBothMargin(0);
            for (InsuranceIdFieldsEnum iife : InsuranceIdFieldsEnum.values()) {
                Field field = idFields.get(iife);
                // Each id input is marked mandatory and, on every change, posts an
                // IdFieldChangedAction with its current value read through Field.get, so the
                // maker's conversion applies.
                panel.addField(iife.field(), (FieldAdapter) field.view)
                        .setMandatory()
                        .setOnChange(() -> new IdFieldChangedAction(iife, field.get()).post())
                        .setWidth(320);
            }
            panel.addField(cantFindInsuranceWarningGroup).setWidth(320).getMeasurements().setBothMargin(7);
        });
    }

    @Override
    public void setupElementsVisibility() {
        // Each element's visibility is the VISIBLE rule for its AddCoverageElementsEnum key; the
        // form elements take it as an alpha flag.
        elementsProviderManager.setTopGroupVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.TOP_GROUP));
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.LOGO));
        elementsProviderManager.setBottomGroupVisible(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.BOTTOM_GROUP));
        iWillPayByMyselfButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.I_WILL_PAY_BY_MYSELF_BUTTON));
        // The divider has no rule of its own and follows the skip button.
        line.setAlpha(iWillPayByMyselfButton.getAlpha());
        insurerCardsGroupField.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.INSURER_CARD));
        cantFindInsuranceWarningGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.CANT_FIND_INSURANCE_WARNING_GROUP));
        addCoverageButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                AddCoverageElementsEnum.ADD_COVERAGE_BUTTON));
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto insuranceCompany) {
        elementsProviderManager.configureLogo(insuranceCompany);
    }

    /**
     * Visibility and disabled rules are applied before any measuring. The cards panel is laid out
     * at width 320 and its returned height becomes the group height. The warning height is the
     * label height at width 288 plus 48. The manager's configure() result is returned as the
     * content height.
     */
    @Override
    public int configureView() {
        update();
        disableIdField(InsuranceIdFieldsEnum.COMPANY,
                contextProvider.isElement(RuleType.DISABLED, AddCoverageElementsEnum.COMPANY_COMBO));
        disableIdField(InsuranceIdFieldsEnum.POLICY_NUMBER,
                contextProvider.isElement(RuleType.DISABLED, AddCoverageElementsEnum.POLICY_NUMBER_EDITOR));
        insurerCardsGroupField.getMeasurements().setHeight(insurerCardsPanel.update(320));
        cantFindInsuranceWarningGroup.setHeight(cantFindInsuranceWarningLabel.calculateHeight(288) + 48);
        return elementsProviderManager.configure();
    }

    /**
     * Only re-applies the visibility rules; configureView calls it first.
     */
    @Override
    public void update() {
        setupElementsVisibility();
    }

    private void disableIdField(final InsuranceIdFieldsEnum iife, final boolean disabled) {
        idFields.get(iife).view.setDisabled(disabled);
    }

    private Runnable addCoverageClickHandler() {
        // Invalid input shows the manager's error and posts nothing; otherwise the collected
        // identifiers are posted in one AddCoverageClickAction.
        return () -> {
            if (!elementsProviderManager.validate()) {
                elementsProviderManager.showError();
                return;
            }
            new AddCoverageClickAction(getIdentifiers()).post();
        };
    }

    /**
     * Collects the values of visible id fields. The policy number is also sent while hidden if the
     * company selected in the combo has the HIDE_POLICY_NUMBER preference, and PACKAGE is sent
     * whether visible or not. For example, COMPANY visible, POLICY_NUMBER hidden with that
     * preference set, and PACKAGE hidden gives three entries.
     */
    private Map<InsuranceIdFieldsEnum, String> getIdentifiers() {
        int selectedCompany = ((ComboField) idFields.get(InsuranceIdFieldsEnum.COMPANY).view).getValue();
        Map<InsuranceIdFieldsEnum, String> identifiers = new EnumMap<>(InsuranceIdFieldsEnum.class);
        for (InsuranceIdFieldsEnum iife : InsuranceIdFieldsEnum.values()) {
            Field field = idFields.get(iife);
            if (field.isVisible
                    || (iife == InsuranceIdFieldsEnum.POLICY_NUMBER
                    && InsuranceDetails.companyPreference(selectedCompany,
                    CompanyPreferenceEnum.HIDE_POLICY_NUMBER))) {
                identifiers.put(iife, field.get());
            }
            if (iife == InsuranceIdFieldsEnum.PACKAGE) {
                identifiers.put(iife, field.get());
            }
        }
        return identifiers;
    }

    @Override
    public void setupAdditionalRequiredIdFields(List<String> fields) {
        // A field counts as extra only when its enum name is in the list; for example, a list
        // holding "PERSONAL_ID_NUMBER" flags that field and resets every other field to false.
        // Validation is run again afterwards.
        for (InsuranceIdFieldsEnum iife : InsuranceIdFieldsEnum.values()) {
            idFields.get(iife).isExtraField = fields.contains(iife.name());
        }
        elementsProviderManager.validate();
    }

    @Override
    public void setCantFindInsuranceWarningText(Language.Dictionary text) {
        // The dictionary text is formatted with the AD_BLUE color, and the result is set as HTML.
        String formattedText = XVL.formatter.format(text, XVL.Colors.AD_BLUE);
        cantFindInsuranceWarningLabel.setHTML(formattedText);
    }

    @Override
    public void updateExtras(boolean value) {
        // Sets or clears the extra flag on every field at once, unlike
        // setupAdditionalRequiredIdFields, which decides per name.
        for (Field field : idFields.values()) {
            field.isExtraField = value;
        }
    }

    @Override
    public void setPolicyNumberValue(String value) {
        ((EditField) idFields.get(InsuranceIdFieldsEnum.POLICY_NUMBER).view).setValue(value);
    }

    @Override
    public void setCompanyToPolicyNumberEditor(InsuranceCompanyClientDto company) {
        ((PolicyNumberEditField) idFields.get(InsuranceIdFieldsEnum.POLICY_NUMBER).view).setCompany(company);
    }

    @Override
    public void setCompanyToPersonalIdNumberEditor(InsuranceCompanyClientDto company) {
        ((IdEditField) idFields.get(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER).view).setCompany(company);
    }

    @Override
    public void updateIdFieldPlaceholder(InsuranceIdFieldsEnum field, String placeholder) {
        ((FieldAdapter) idFields.get(field).view).setPlaceholder(placeholder);
    }

    @Override
    public void updateIdFieldPlaceholder(InsuranceIdFieldsEnum field, Language.Dictionary placeholder) {
        ((FieldAdapter) idFields.get(field).view).setPlaceholder(placeholder);
    }

    @Override
    public void setIdFieldMandatory(InsuranceIdFieldsEnum field, boolean mandatory) {
        ((FieldAdapter) idFields.get(field).view).setMandatory(mandatory);
    }

    /**
     * Updates only the flag; the view changes when setIdFieldViewVisibility applies it. An extra
     * field stays visible even when asked to hide, except POLICY_NUMBER, which follows the
     * argument exactly. For example, false with isExtraField true leaves PERSONAL_ID_NUMBER
     * visible.
     */
    @Override
    public void setIdFieldVisibility(InsuranceIdFieldsEnum field, boolean visibility) {
        Field idFiled = idFields.get(field);
        if (field == InsuranceIdFieldsEnum.POLICY_NUMBER) {
            idFiled.isVisible = visibility;
        } else {
            idFiled.isVisible = visibility || idFiled.isExtraField;
        }
    }

    @Override
    public void setIdFieldViewVisibility(InsuranceIdFieldsEnum field) {
        Field idField = idFields.get(field);
        // The isVisible flag set by setIdFieldVisibility becomes the view's alpha here.
        idField.view.setAlpha(idField.isVisible);
    }

    @Override
    public void setPersonalIdNumberKeyboard(BaseEdit.Input keyboard) {
        ((EditField) idFields.get(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER).view).setKeyboard(keyboard);
    }

    @Override
    public void setPersonalIdNumberPattern(String pattern) {
        ((IdEditField) idFields.get(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER).view).setPattern(pattern);
    }

    @Override
    public void setIdFieldViewValue(InsuranceIdFieldsEnum field, String value) {
        idFields.get(field).set(value);
    }

    @Override
    public void setupAnalyticsData() {
        // Appends to the shared singleton state on each call. Every visible field's name is added
        // to the validation questions, and the counter rises by one per visible field with an
        // empty value; two visible fields, one of them empty, add two names and raise the count by
        // 1.
        AddCoverageState state = AddCoverageState.getInstance();
        for (Map.Entry<InsuranceIdFieldsEnum, Field> entry : idFields.entrySet()) {
            if (entry.getValue().isVisible) {
                state.getValidationsQuestions().add(entry.getKey().name());
                if (StringUtils.isEmpty(entry.getValue().get())) {
                    state.setNumberOfValidationQuestionToInput(
                            state.getNumberOfValidationQuestionToInput() + 1);
                }
            }
        }
    }

    @Override
    public void showCustomErrorPopup(String text, Runnable action, Runnable privateUserAction) {
        // The whole message sits in a button, so tapping the text runs action.
        Button button = new Button();
        button.setOnClick(action);
        Label label = new Label();
        label.setHTML(text)
                .setFont(MenusFonts.MESSAGE)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setParent(button);
        // Content height is the label height wrapped at 260. Try-again has an empty callback, and
        // the private-user button defers privateUserAction through XVL.device.schedule with 100.
        // Buttons stack in a column in portrait and form a row otherwise.
        CustomizablePopup.create()
                .addCloseButton(true)
                .addContent(button, label.calculateHeight(BASE_CONTENT_WIDTH))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(SupportButtons.TRY_AGAIN,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                }), true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.PRIVATE_USER_SHORT_BUTTON,
                        CustomizablePopup.ButtonStylesEnum.SECONDARY,
                        () -> XVL.device.schedule(100, privateUserAction)), true)
                .setButtonsDirection(contextProvider.isPortrait() ? LinearLayout.Direction.COLUMN
                        : LinearLayout.Direction.ROW)
                .show();
    }

    @Override
    public void updateSelectCoverageCombo(Map<Integer, String> insurers) {
        // Old entries are cleared before refilling, so repeated calls do not duplicate insurers.
        // Each entry is added as a name with its integer id, and the combo's int value is what
        // getIdentifiers reads as the selected company.
        ComboField insurersCombo = (ComboField) idFields.get(InsuranceIdFieldsEnum.COMPANY).view;
        insurersCombo.clear();
        insurers.forEach((id, name) -> insurersCombo.add(name, id));
        // The manager is configured again after the refill; its returned height is not used here.
        elementsProviderManager.configure();
    }

    /**
     * Pairs an id input view with two flags: isExtraField keeps fields other than the policy
     * number visible, and isVisible decides whether the value is shown, collected and counted for
     * analytics.
     */
    public static final class Field {
        private final InsuranceIdFieldsEnum idField;
        private final View view;
        private boolean isExtraField;
        private boolean isVisible;

        private Field(final InsuranceIdFieldsEnum idField) {
            this.idField = idField;
            this.view = idField.maker().make();
        }

        /**
         * Values pass through the constant's maker, so combo and edit views share one string get
         * and set.
         */
        public String get() {
            return idField.maker().get(view);
        }

        public void set(String value) {
            idField.maker().set(view, value);
        }
    }
}
