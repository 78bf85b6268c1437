/*
 * Builds the form for editing one insurer's customization. The form has an insurer picker, logo
 * uploads, a default-or-custom color choice, a read-only update log, comments and a save button,
 * all in one FieldsPanel. initElements creates the navigation bar, builds the fields and adds them
 * to the panel, so it must run before setupMeasurements attaches this group to the page and the
 * panel to this group. Comment, color and default-color edits are pushed straight into the context
 * provider with transfer. Picking an insurer and saving go through the presenter, which fills the
 * form back through setupFromExistingInsurer, setupDefaultValues and updateComboData.
 */
package com.belverex.csm.insurerview.createinsurerview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsuranceCompanyCustomizationDto;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.components.layouts.styledfields.fields.common.ColorSelectionField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.customgroups.ProviderLogosCustomizationField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

public class InsurerCustomizationCreationViewImpl extends Group implements InsurerCustomizationCreationView {

    /**
     * Upper limit, in pixels, for the width of the fields panel content.
     */
    private static final int CONTENT_WIDTH_PX = 746;
    private final InsurerCustomizationCreationContextProvider contextProvider;
    private final InsurerCustomizationCreationPresenter presenter;
    private ProviderLogosCustomizationField providerLogosCustomizationField;
    private TopNavigationBar topNavigationBar;
    private FieldsPanel fieldsPanel;
    private TextField title;
    private ButtonField createButton;
    private StringComboField<String> insurerName;
    private MemoField commentsMemo;
    private ViewOnlyField updatingLogView;
    private SelectionGroupField<PartnerColorsKey> colorSelectionRadioField;
    private ColorSelectionField colorExampleField;

    public InsurerCustomizationCreationViewImpl(InsurerCustomizationCreationContextProvider contextProvider,
            InsurerCustomizationCreationPresenter presenter) {
        this.contextProvider = contextProvider;
        this.presenter = presenter;
    }

    @Override
    public void initElements() {
        // The bar is kept in a field because setupTopNavigatorBarText later changes its header, so
        // that method only works after initElements.
        topNavigationBar = TopNavigationBar.create(contextProvider.getPage(), Support.EDIT_PARTNERS, true, true).menu();
        createFields();
        addFieldsToPanel();
    }

    @Override
    public void setupMeasurements() {
        // The top margin equals the navigation bar height, so the form starts just below the bar
        // and is not covered by it.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        fieldsPanel.setParent(this);
    }

    @Override
    public void repaint() {
        fieldsPanel.update();
    }

    @Override
    public void setupElementsVisibility() {
        // The update log is shown or hidden through its alpha, following the VISIBLE rule the
        // context provider holds for UPDATE_LOG.
        updatingLogView.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                InsurerCustomizationCreationElements.UPDATE_LOG));
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    @Override
    public void setupFromExistingInsurer(InsuranceCompanyCustomizationDto insurerCustomization, int selectedInsurerId) {
        // Combo values are company ids written as strings, the same form updateComboData uses, so
        // id 7 selects the option whose value is "7".
        insurerName.setValue(String.valueOf(selectedInsurerId));
        // The stored color is turned into the field's string form by the presenter's shared
        // converter.
        colorExampleField.setValue(InsurerCustomizationCreationPresenter.COLOR_TO_STRING_CONVERTER.apply(
                insurerCustomization.getColor()));
        commentsMemo.setValue(insurerCustomization.getComments());
        providerLogosCustomizationField.downloadInternalLogo(insurerCustomization.getInternalLogo());
        providerLogosCustomizationField.downloadDarkBackGroundLogo(insurerCustomization.getDarkLogo());
        providerLogosCustomizationField.downloadLightBackGroundLogo(insurerCustomization.getLightLogo());
        providerLogosCustomizationField.downloadSquareLogo(insurerCustomization.getSquareLogo());
    }

    @Override
    public void setupDefaultValues(PartnerColorsKey partnerColorsKey) {
        colorSelectionRadioField.setSelectedOption(partnerColorsKey);
    }

    @Override
    public void clearView() {
        fieldsPanel.resetFields();
        fieldsPanel.scrollToTop();
        providerLogosCustomizationField.clear();
    }

    @Override
    public void scrollToTop() {
        fieldsPanel.scrollToTop();
    }

    @Override
    public void setupLogFields(String logFieldsText) {
        updatingLogView.setValue(logFieldsText);
    }

    @Override
    public void setupTopNavigatorBarText(Language.Dictionary topNavigationBarText) {
        topNavigationBar.setHeaderText(topNavigationBarText);
    }

    @Override
    public void updateComboData() {
        // The options are cleared first, so each call rebuilds the list instead of adding to it.
        insurerName.clear();
        // The company with id 0 is looked up on its own and added first, ahead of every company
        // from allCompanies. requireNonNull throws a NullPointerException if no such company
        // exists.
        InsuranceCompanyClientDto defaultInsurer = InsuranceDetails.findCompanyByCompanyId(0);
        insurerName.add(getCompanyNameWithAdditions(defaultInsurer),
                String.valueOf(Objects.requireNonNull(defaultInsurer).getCompanyId()));
        for (InsuranceCompanyClientDto insuranceCompanyDto : InsuranceDetails.allCompanies()) {
            insurerName.add(getCompanyNameWithAdditions(insuranceCompanyDto),
                    String.valueOf(insuranceCompanyDto.getCompanyId()));
        }
    }

    private String getCompanyNameWithAdditions(InsuranceCompanyClientDto company) {
        return ToolsForInsurance.getCompanyNameWithIdValue(company);
    }

    private void createFields() {
        fieldsPanel = new FieldsPanel();
        fieldsPanel.setMaxContentWidth(CONTENT_WIDTH_PX);
        fieldsPanel.setTopOffset(12);

        title = new TextField(TextField.TextStyle.TITLE, Support.PARTNER);
        providerLogosCustomizationField = new ProviderLogosCustomizationField();
        insurerName = new StringComboField<>();
        insurerName.setMandatory();
        insurerName.setPlaceholder(Support.SELECT_PARTNER);
        // The selected value is parsed back to an int id, which works because every option value
        // is a company id string. The presenter is told before the logo field is cleared.
        insurerName.setOnChange(() -> {
            presenter.editInsurerClickHandler(Integer.parseInt(insurerName.getValue()));
            providerLogosCustomizationField.clear();
        });

        commentsMemo = new MemoField(Fields.COMMENTS);
        // Each edit is copied into the context provider at once, so the shared COMMENTS value
        // always matches the memo.
        commentsMemo.setOnChange(() -> contextProvider.transfer(InsurerCustomizationCreationElements.COMMENTS,
                commentsMemo.getValue()));
        updatingLogView = new ViewOnlyField(Support.UPDATE_LOG);

        createButton = new ButtonField(CaseInfo.SAVE_CHANGES, ButtonField.ButtonStyle.BLUE);
        // Clicks go through saveInsurerCustomization, so validation runs before the presenter
        // saves.
        createButton.setOnClick(this::saveInsurerCustomization);
        createButton.setAfterMargin(16);
        colorExampleField = new ColorSelectionField(Support.CONTACT_US_TAB_COLOR);
        // An empty value is sent as null. Otherwise every character that is not a hex digit is
        // removed, so "#1A2b3C" becomes "1A2b3C". A value of "#" strips to "", which
        // formatColorString then turns into null.
        colorExampleField.setOnChange(
                () -> contextProvider.transfer(InsurerCustomizationCreationElements.CUSTOMIZATION_COLOR,
                        StringUtils.isEmpty(colorExampleField.getValue()) ? null : formatColorString(
                                colorExampleField.getValue().replaceAll("[^a-fA-F0-9]", ""))));
        colorExampleField.setMandatory();

        colorSelectionRadioField = new SelectionGroupField<>(Support.SELECT_COLORS);
        colorSelectionRadioField.addOptions(PartnerColorsKey.values());
        // Choosing the default option sends an empty DEFAULT_COLOR value. Then, without animation,
        // the custom color field is shown only while the custom option is selected, its error is
        // cleared, and the panel is laid out again.
        colorSelectionRadioField.setOnClick(() -> XVL.screen.dontAnimate(() -> {
            if (colorSelectionRadioField.isSelected(PartnerColorsKey.DEFAULT_COLOR)) {
                contextProvider.transfer(InsurerCustomizationCreationElements.DEFAULT_COLOR, "");
            }
            XVL.screen.dontAnimate(() -> {
                colorExampleField.setAlpha(colorSelectionRadioField.isSelected(PartnerColorsKey.PARTNER_CUSTOM_COLOR));
                colorExampleField.clearError();
                fieldsPanel.update(false);
            });
        }));

    }

    /**
     * Returns null for empty input. Otherwise it keeps only the hex digits, so "ff-00-aa" becomes
     * "ff00aa".
     */
    private String formatColorString(String input) {
        if (StringUtils.isEmpty(input)) {
            return null;
        }
        return input.replaceAll("[^a-fA-F0-9]", "");
    }

    /**
     * validate(true) must pass. If any field fails, such as a mandatory one left empty, nothing is
     * saved.
     */
    private void saveInsurerCustomization() {
        if (!fieldsPanel.validate(true)) {
            return;
        }
        presenter.saveInsurerCustomization();
    }

    /**
     * The order of these calls is the order of the fields on screen, from top to bottom.
     */
    private void addFieldsToPanel() {
        fieldsPanel.addField(title);
        fieldsPanel.addField(insurerName);
        fieldsPanel.addSeparationLine();
        fieldsPanel.addTitle(Support.GRAPHICS);
        fieldsPanel.addField(Support.ADD_LOGOS);
        fieldsPanel.addField(providerLogosCustomizationField);
        fieldsPanel.addField(colorSelectionRadioField);
        fieldsPanel.addField(colorExampleField);
        fieldsPanel.addSeparationLine();
        fieldsPanel.addTitle(CommonInfo.DETAILS);
        fieldsPanel.addField(FieldGroup.create(updatingLogView));
        fieldsPanel.addField(commentsMemo);
        fieldsPanel.addField(createButton);
    }

    /**
     * Choices for the color radio group. Each choice carries the dictionary entry used as its
     * label.
     */
    public enum PartnerColorsKey implements SelectionGroupField.OptionKey {
        DEFAULT_COLOR(Support.DEFAULT_COLORS), PARTNER_CUSTOM_COLOR(Support.PARTNER_CUSTOM_COLORS);

        private final Language.Dictionary text;

        PartnerColorsKey(Language.Dictionary text) {
            this.text = text;
        }

        /**
         * Looks for a match by reference on the dictionary entry and returns null if no constant
         * uses it.
         */
        public static PartnerColorsKey getByText(Language.Dictionary value) {
            for (PartnerColorsKey partnerColorsKey : PartnerColorsKey.values()) {
                if (partnerColorsKey.text == value) {
                    return partnerColorsKey;
                }
            }
            return null;
        }

        @Override
        public String getName() {
            // The label is localized by the XVL formatter each time it is asked for.
            return XVL.formatter.format(text);
        }
    }
}
