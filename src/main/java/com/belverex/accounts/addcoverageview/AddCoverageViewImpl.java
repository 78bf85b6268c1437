/*
 * Builds and drives the add-coverage screen: a pay-by-myself button, a panel of insurer cards, one
 * input per InsuranceIdFieldsEnum value, a can't-find-insurance warning and a continue button, all
 * placed through a CommonElementsProviderManager. initElements must run first because it creates
 * every widget; setupMeasurements then places them and creates insurerCardsGroup, which repaint
 * later resizes. Visibility and disabled state come from rules queried on the context provider
 * each time updateViewState runs. User input leaves the view only as posted actions (id changes,
 * card clicks, continue), and the id fields' isVisible and isExtraField flags decide which values
 * are submitted and counted for analytics.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.AddCoverageActions;
import com.belverex.accounts.addcoverageview.action.AddCoverageClickAction;
import com.belverex.accounts.addcoverageview.action.IdFieldChangedAction;
import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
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
import com.belverex.menus.TopNavigationBar;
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

public class AddCoverageViewImpl extends Group implements AddCoverageView {

    /**
     * Width used to measure the error popup's HTML message so the popup content can be given a
     * matching height.
     */
    private static final int BASE_CONTENT_WIDTH = 260;
    private final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider;
    private CommonElementsProviderManager<AddCoverageElementsEnum> elementsProviderManager;
    private GroupField insurerCardsGroup;
    private CoverageButtonField iWillPayByMyselfButton;
    private View line;
    private ButtonField addCoverageButton;
    private FieldsPanel insurerCardsPanel;
    private Map<InsuranceIdFieldsEnum, Field> idFields;
    private TopNavigationBar topNavigationBar;
    private CantFindInsuranceWarningGroup cantFindInsuranceWarningGroup;

    /**
     * Only stores the provider; no widget exists until initElements is called.
     */
    public AddCoverageViewImpl(AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Empties the insurer card panel so cards from an earlier showing are not duplicated by later
     * addInsurerCard calls, and clears any validation error shown before.
     */
    @Override
    public void prepare() {
        insurerCardsPanel.removeAll();
        elementsProviderManager.clearError();
    }
    
    /**
     * Creates every widget once; all later methods dereference these fields, so calling them
     * before this throws a NullPointerException.
     */
    @Override
    public void initElements() {
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        elementsProviderManager.setTitle(Account.ADD_POLICY);
        elementsProviderManager.setSubtitle(Fields.INSURANCE_COMPANY);
        elementsProviderManager.setTopBackArrowButtonAction(AddCoverageActions.TOP_BACK_ARROW_CLICK::post);

        topNavigationBar = TopNavigationBar.create(contextProvider.getPage(), Account.ADD_POLICY, false, true).menu();

        iWillPayByMyselfButton = new CoverageButtonField();
        iWillPayByMyselfButton.setPlaceholder(Account.SKIP_I_AM_PAYING_FOR_MYSELF)
                .setOnClick(AddCoverageActions.I_WILL_PAY_BY_MYSELF_CLICK::post)
                .addIcon(new Image().setResource(Icons.SKIP_COVERAGE));

        line = new View()
                .setBackground(XVL.Colors.CASE_GRAY);

        insurerCardsPanel = new FieldsPanel();
        // EnumMap keyed by the id kind, filled with one Field per enum constant, so later lookups
        // by any constant never return null.
        idFields = new EnumMap<>(InsuranceIdFieldsEnum.class);
        for (InsuranceIdFieldsEnum idFieldEnum : InsuranceIdFieldsEnum.values()) {
            Field field = new Field(idFieldEnum);
            idFields.put(idFieldEnum, field);
        }

        cantFindInsuranceWarningGroup = new CantFindInsuranceWarningGroup();

        addCoverageButton = new ButtonField(Account.CONTINUE, ButtonField.ButtonStyle.BLUE);
        addCoverageButton.setOnClick(addCoverageClickHandler());
        addCoverageButton.setDefault(true);
        // The continue button's size depends on orientation at measure time: fixed(40, 288) in
        // portrait and fixed(40, 144) otherwise, with an after-margin of 18.
        elementsProviderManager.addToBottom(addCoverageButton, (parentWidth, parentHeight) ->
                BaseGroup.Measurements.fixed(40, contextProvider.isPortrait() ? 288 : 144)
                        .setAfterMargin(18));

        elementsProviderManager.addGapToBottom();
    }

    /**
     * Appends one tappable card per insurer; the icon is only added when a non-empty URI is given,
     * so a card with no logo shows just its name.
     */
    @Override
    public void addInsurerCard(String uri, String name, Runnable callback) {
        CoverageButtonField field = new CoverageButtonField();
        field.setPlaceholder(name).setOnClick(callback).setWrapType(WrapType.WRAP_HEIGHT).setDisabled(isDisabled);
        if (StringUtils.isNotEmpty(uri)) {
            field.addIcon(new Image().setURL(uri));
        }
        // Zero margin and padding keep the cards packed against each other inside the panel.
        insurerCardsPanel.addField(field).getMeasurements().setBeforeMargin(0).setPadding(Indent.zero());
    }

    /**
     * In popup mode the view is not attached to the page; otherwise it fills the page below the
     * top navigation bar's height.
     */
    @Override
    public void setupMeasurements() {
        elementsProviderManager.setParent(this);
        if (!contextProvider.isPopupMode()) {
            setParent(contextProvider.getPage(),
                    BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        }
        // Fields are placed top to bottom in this order: pay-by-myself button, a 0.5-high divider,
        // the card group, the id fields in enum order, then the warning group.
        elementsProviderManager.placeElements(panel -> {
            panel.addField(iWillPayByMyselfButton).setWidth(320).getMeasurements().setHeight(40);
            panel.addField(line).setWidth(320).setHeight(0.5f).getMeasurements().setBothMargin(16);
            insurerCardsGroup = panel.addField(insurerCardsPanel);
            // The card group's height is whatever insurerCardsPanel.update() reports now; repaint
            // recomputes it after cards are added.
            insurerCardsGroup.setWidth(320).setHeight(insurerCardsPanel.update()).setBothMargin(0);
            for (InsuranceIdFieldsEnum idField : InsuranceIdFieldsEnum.values()) {
                Field field = idFields.get(idField);
                // Assumes every maker builds a FieldAdapter view. Each change posts
                // IdFieldChangedAction carrying the field's current value read through its maker.
                panel.addField(idField.field(), (FieldAdapter) field.view).setMandatory()
                        .setOnChange(() -> new IdFieldChangedAction(idField, field.get()).post())
                        .setWidth(320);
            }
            panel.addField(cantFindInsuranceWarningGroup.getWarningGroup()).setWidth(320).getMeasurements().setBothMargin(7);
        });
    }

    /**
     * Each widget's alpha follows the VISIBLE rule for its element key; the divider copies the
     * pay-by-myself button's alpha, so that button must be set before it.
     */
    @Override
    public void setupElementsVisibility() {
        elementsProviderManager.setTopGroupVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.TOP_GROUP));
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.SUBTITLE_LABEL));
        elementsProviderManager.setLogoVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.LOGO));
        elementsProviderManager.setBottomGroupVisible(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.BOTTOM_GROUP));
        topNavigationBar.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.TOP_NAVIGATOR_BAR));
        iWillPayByMyselfButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.I_WILL_PAY_BY_MYSELF_BUTTON));
        line.setAlpha(iWillPayByMyselfButton.getAlpha());
        insurerCardsPanel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.INSURER_CARD));
        cantFindInsuranceWarningGroup.warningGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.CANT_FIND_INSURANCE_WARNING_GROUP));
        addCoverageButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AddCoverageElementsEnum.ADD_COVERAGE_BUTTON));
    }

    /**
     * Only the company combo and the policy number editor have DISABLED rules; other id fields
     * keep whatever disabled state they already have.
     */
    @Override
    public void setupElementsDisabled() {
        disableIdField(InsuranceIdFieldsEnum.COMPANY, contextProvider.isElement(RuleType.DISABLED, AddCoverageElementsEnum.COMPANY_COMBO));
        disableIdField(InsuranceIdFieldsEnum.POLICY_NUMBER, contextProvider.isElement(RuleType.DISABLED, AddCoverageElementsEnum.POLICY_NUMBER_EDITOR));
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto company) {
        elementsProviderManager.configureLogo(company);
    }

    /**
     * Refreshes rules, resizes the card and warning groups to their current content, then lays
     * everything out and returns the total height. In popup mode that height is also posted so the
     * popup can resize.
     */
    @Override
    public int repaint() {
        updateViewState();
        insurerCardsGroup.setHeight(insurerCardsPanel.update());
        // Warning height comes from getHeight, which measures at width 288 rather than the 320
        // given here.
        cantFindInsuranceWarningGroup.getWarningGroup().setWidth(320).setHeight(cantFindInsuranceWarningGroup.getHeight());

        int height = elementsProviderManager.configure(false);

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

    private void disableIdField(InsuranceIdFieldsEnum insuranceIdField, boolean handler) {
        idFields.get(insuranceIdField).view.setDisabled(handler);
    }

    /**
     * Continue first runs the manager's validation; on failure the error is shown and nothing is
     * posted, otherwise the collected identifiers go out in AddCoverageClickAction.
     */
    private Runnable addCoverageClickHandler() {
        return () -> {
            if (!elementsProviderManager.validate()) {
                elementsProviderManager.showError();
                return;
            }

            new AddCoverageClickAction(getIdentifiers()).post();
        };
    }

    /**
     * Collects the values to submit, keyed by id kind. A field is included when it is visible; the
     * policy number is also included while hidden if the selected company has the
     * HIDE_POLICY_NUMBER preference; PACKAGE is always included. Example: company combo value 12
     * with HIDE_POLICY_NUMBER set and policy number invisible still yields a POLICY_NUMBER entry.
     */
    private Map<InsuranceIdFieldsEnum, String> getIdentifiers() {
        // The combo's value is the company id, as added in updateSelectCoverageCombo.
        int companyId = ((ComboField) idFields.get(InsuranceIdFieldsEnum.COMPANY).view).getValue();
        Map<InsuranceIdFieldsEnum, String> resultMap = new EnumMap<>(InsuranceIdFieldsEnum.class);
        for (InsuranceIdFieldsEnum idField : InsuranceIdFieldsEnum.values()) {
            var fieldItem = idFields.get(idField);
            if (fieldItem.isVisible || (idField == InsuranceIdFieldsEnum.POLICY_NUMBER &&
                    InsuranceDetails.companyPreference(companyId, CompanyPreferenceEnum.HIDE_POLICY_NUMBER))) {
                resultMap.put(idField, fieldItem.get());
            }
            if (idField == InsuranceIdFieldsEnum.PACKAGE) {
                resultMap.put(idField, fieldItem.get());
            }
        }
        return resultMap;
    }

    /**
     * A field becomes extra only if its enum constant's exact name appears in names; all others
     * are reset to false. The validate result is discarded here.
     */
    @Override
    public void setupAdditionalRequiredIdFields(List<String> names) {
        for (InsuranceIdFieldsEnum idField : InsuranceIdFieldsEnum.values()) {
            idFields.get(idField).isExtraField = names.contains(idField.name());
        }
        elementsProviderManager.validate();
    }

    @Override
    public void setCantFindInsuranceWarningText(Language.Dictionary text) {
        cantFindInsuranceWarningGroup.setCantFindInsuranceWarningText(text);
    }

    /**
     * Sets or clears the extra flag on every id field at once, replacing any per-field choice made
     * by setupAdditionalRequiredIdFields.
     */
    @Override
    public void updateExtras(boolean extras) {
        for (Field field : idFields.values()) {
            field.isExtraField = extras;
        }
    }

    @Override
    public void setPolicyNumberValue(String text) {
        EditField idField = (EditField) idFields.get(InsuranceIdFieldsEnum.POLICY_NUMBER).view;
        idField.setValue(text);
    }

    @Override
    public void setCompanyToPolicyNumberEditor(InsuranceCompanyClientDto companyDto) {
        PolicyNumberEditField idField = (PolicyNumberEditField) idFields.get(InsuranceIdFieldsEnum.POLICY_NUMBER).view;
        idField.setCompany(companyDto);
    }

    @Override
    public void setCompanyToPersonalIdNumberEditor(InsuranceCompanyClientDto companyDto) {
        IdEditField idField = (IdEditField) idFields.get(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER).view;
        idField.setCompany(companyDto);
    }

    @Override
    public void updateIdFieldPlaceholder(InsuranceIdFieldsEnum idField, String value) {
        ((FieldAdapter) idFields.get(idField).view).setPlaceholder(value);
    }

    @Override
    public void updateIdFieldPlaceholder(InsuranceIdFieldsEnum idField, Language.Dictionary label) {
        ((FieldAdapter) idFields.get(idField).view).setPlaceholder(label);
    }

    @Override
    public void setIdFieldMandatory(InsuranceIdFieldsEnum idField, boolean handler) {
        ((FieldAdapter) idFields.get(idField).view).setMandatory(handler);
    }

    /**
     * Only records visibility; setIdFieldViewVisibility applies it to the widget. Extra fields
     * stay visible even when handler is false, except the policy number, which follows handler
     * alone.
     */
    @Override
    public void setIdFieldVisibility(InsuranceIdFieldsEnum idField, boolean handler) {
        Field field = idFields.get(idField);
        if (idField == InsuranceIdFieldsEnum.POLICY_NUMBER) {
            field.isVisible = handler;
            return;
        }
        field.isVisible = handler || field.isExtraField;
    }

    /**
     * Copies the stored isVisible flag onto the widget's alpha, so setIdFieldVisibility must be
     * called first for a change to show.
     */
    @Override
    public void setIdFieldViewVisibility(InsuranceIdFieldsEnum idField) {
        Field field = idFields.get(idField);
        if (field.isVisible) {
            field.view.setAlpha(true);
        } else {
            field.view.setAlpha(false);
        }
    }

    @Override
    public void setPersonalIdNumberKeyboard(BaseEdit.Input keyboard) {
        EditField idField = (EditField) idFields.get(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER).view;
        idField.setKeyboard(keyboard);
    }

    @Override
    public void setPersonalIdNumberPattern(String pattern) {
        IdEditField idField = (IdEditField) idFields.get(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER).view;
        idField.setPattern(pattern);
    }

    /**
     * Writes through the field's maker, which decides how the string is put into its particular
     * widget type.
     */
    @Override
    public void setIdFieldViewValue(InsuranceIdFieldsEnum idField, String value) {
        Field field = idFields.get(idField);
        field.set(value);
    }

    /**
     * Appends to the shared AddCoverageState singleton without clearing it first. Each visible
     * field adds its enum name to the questions list, and each visible field whose value is empty
     * adds one to the count; for example three visible fields with one blank add three names and
     * raise the count by 1.
     */
    @Override
    public void setupAnalyticsData() {
        AddCoverageState addCoverageState = AddCoverageState.getInstance();
        for (Map.Entry<InsuranceIdFieldsEnum, Field> entry: idFields.entrySet()) {
            Field field = entry.getValue();
            if (field.isVisible) {
                addCoverageState.getValidationsQuestions().add(entry.getKey().name());
                if (StringUtils.isEmpty(field.get())) {
                    addCoverageState.setNumberOfValidationQuestionToInput(addCoverageState.getNumberOfValidationQuestionToInput() + 1);
                }
            }
        }
    }

    /**
     * Tapping the message area runs tryAgainAction; the TRY_AGAIN button itself carries an empty
     * action. The private-user button runs privateUserAction through XVL.device.schedule with a
     * delay of 100 instead of calling it directly.
     */
    @Override
    public void showCustomErrorPopup(String errorMessage, Runnable tryAgainAction, Runnable privateUserAction) {
        Button messageButton = new Button();
        messageButton.setOnClick(tryAgainAction);
        Label messageLabel = new Label();
        messageLabel.setHTML(errorMessage)
                .setFont(MenusFonts.MESSAGE)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setParent(messageButton);

        // Buttons stack in a column in portrait and sit in a row otherwise.
        CustomizablePopup.create()
                .addCloseButton(true)
                .addContent(messageButton, messageLabel.calculateHeight(BASE_CONTENT_WIDTH))
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(SupportButtons.TRY_AGAIN,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {}), true)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.PRIVATE_USER_SHORT_BUTTON,
                        CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> XVL.device.schedule(100, privateUserAction)), true)
                .setButtonsDirection(contextProvider.isPortrait() ? LinearLayout.Direction.COLUMN : LinearLayout.Direction.ROW)
                .show();
    }

    /**
     * Value is reset to 0 before the items are cleared, then each map entry is added with its name
     * as the label and its key as the value read back by getIdentifiers; configure(false) re-lays
     * out the screen for the new list, its height result unused.
     */
    @Override
    public void updateSelectCoverageCombo(Map<Integer, String> insuranceCompanies) {
        ComboField combo = (ComboField) idFields.get(InsuranceIdFieldsEnum.COMPANY).view;
        combo.setValue(0);
        combo.clear();
        for (var entry : insuranceCompanies.entrySet()) {
            combo.add(entry.getValue(), entry.getKey());
        }
        elementsProviderManager.configure(false);
    }

    /**
     * The same message is shown on both the start and end date editors so the user sees which pair
     * is invalid.
     */
    @Override
    public void showInvalidTravelDatesError(String errorMessage) {
        DateEditField startComponent = (DateEditField) idFields.get(InsuranceIdFieldsEnum.TRAVEL_START_DATE).view;
        startComponent.setErrorMessage(errorMessage).showError();
        DateEditField endComponent = (DateEditField) idFields.get(InsuranceIdFieldsEnum.TRAVEL_END_DATE).view;
        endComponent.setErrorMessage(errorMessage).showError();
    }

    /**
     * Pairs one id kind with its widget; the enum's maker builds the view and also converts values
     * to and from it, so this class needs no knowledge of widget types. isVisible and isExtraField
     * are written only by the outer view.
     */
    public static final class Field {
        private final InsuranceIdFieldsEnum idField;
        private final View view;
        /**
         * When true, setIdFieldVisibility keeps the field visible regardless of the requested
         * value, except for the policy number.
         */
        private boolean isExtraField;
        private boolean isVisible;

        private Field(InsuranceIdFieldsEnum idField) {
            this.idField = idField;
            this.view = idField.maker().make();
        }

        public String get() {
            return idField.maker().get(view);
        }

        public void set(String value) {
            idField.maker().set(view, value);
        }
    }

    /**
     * Column holding a centered title and, beneath it, a tappable button containing the
     * explanatory label; tapping posts CANT_FIND_INSURANCE_CLICK.
     */
    public static class CantFindInsuranceWarningGroup {
        private final Label warningTitle;
        private final Label warningLabel;
        private final GroupField warningGroup;

        public CantFindInsuranceWarningGroup() {
            warningTitle = new Label();
            warningLabel = new Label();

            Group contentGroup = createCantFindInsuranceWarningGroup();
            // Wraps the column so it can be added to the fields panel like any other field, with
            // margins of 7 on both sides.
            warningGroup = (GroupField) new GroupField(contentGroup).setBothMargin(7);
        }

        private Group createCantFindInsuranceWarningGroup() {
            Group warningGroup = new Group().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

            warningTitle.setText(Account.CANT_FIND_INSURANCE_WARNING_TITLE)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(AccountFonts.FIELD_TITLE_MEDIUM)
                    .setParent(warningGroup, (width, height) ->
                            BaseGroup.Measurements.flexWidthWithHeight(warningTitle.calculateHeight((int) width), Unit.PX).setBothMargin(8));

            Button warningButton = new Button().setOnClick(AddCoverageActions.CANT_FIND_INSURANCE_CLICK::post);
            // Fixed identifier so the button can be located by that name, independent of the
            // displayed text.
            warningButton.setIdentifier("continue-as-a-private-user");
            warningButton.setParent(warningGroup, BaseGroup.Measurements.flex());

            warningLabel
                    .setFont(AccountFonts.FIELD_SIMPLE_TEXT)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setParent(warningButton, (width, height) ->
                            BaseGroup.Measurements.flexWidthWithHeight(warningLabel.calculateHeight((int) width), Unit.PX).setBothMargin(8));

            return warningGroup;
        }

        /**
         * The dictionary text is formatted with the AD_BLUE color and set as HTML, so markup
         * produced by the formatter is rendered.
         */
        public void setCantFindInsuranceWarningText(Language.Dictionary text) {
            String label = XVL.formatter.format(text, XVL.Colors.AD_BLUE);
            warningLabel.setHTML(label);
        }

        /**
         * Estimates the group's height at width 288: title height plus 48 plus label height. For
         * example a 20-high title and a 36-high label give 104.
         */
        public float getHeight() {
            return warningTitle.calculateHeight(288)
                    + 48
                    + warningLabel.calculateHeight(288);
        }

        public GroupField getWarningGroup() {
            return warningGroup;
        }
    }
}
