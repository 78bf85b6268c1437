/*
 * Builds the affiliate creation form as a Group holding one FieldsPanel. initElements creates the
 * fields and adds them to the panel, and setupMeasurements then attaches the group to the page, so
 * initElements must run first because every field is null until then. User edits flow outward
 * through contextProvider.transfer, keyed by AffiliateCreationElements, and some clicks also post
 * AffiliatesActions. The public setters push values back into the fields. Visibility, validity and
 * error messages come from the context provider's rules, and the greeting editors' state always
 * follows the current greeting radio selection.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

import com.belverex.api.AffiliateGetDto;
import com.belverex.assistance.history.HistoryColumn;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.ColorSelectionField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.customgroups.ProviderLogosCustomizationField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.affiliateview.actions.AffiliatesActions;
import com.belverex.language.Assistance;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class AffiliateCreationViewImpl extends Group implements AffiliateCreationView {

    /**
     * Maximum width of the panel content, in pixels.
     */
    private static final int CONTENT_WIDTH_PX = 746;
    private static final int COPY_LINK_BUTTON_WIDTH_PX = 180;

    /**
     * The copy button shows its "copied" state for 3000 ms, that is 3 seconds, before it is
     * restored.
     */
    private static final int TIME_OF_SHOWING_COPIED_LABEL_IN_MILLISECONDS = 3000;

    private TopNavigationBar topNavigationBar;

    private TextField title;
    private EditField affiliateNameEdit;
    private EditField affiliateKeyEdit;

    private ViewOnlyField linkView;
    private ButtonField copyLinkButton;
    private MemoField commentsMemo;

    private ViewOnlyField creationLogView;
    private ViewOnlyField updatingLogView;

    private FieldsPanel fieldsPanel;

    private ButtonField createButton;

    private ColorSelectionField colorExampleField;
    private SelectionGroupField<AffiliateCreationViewImpl.AffiliateColorsKey> colorSelectionRadioField;

    private SelectionGroupField<AffiliateCreationViewImpl.GreetingsKey> textsSelectionRadioField;
    private EditField greetingTitleEdit;
    private EditField greetingTextEdit;

    private ProviderLogosCustomizationField providerLogosCustomizationField;

    /**
     * Supplies the page, visibility and validity rules and error messages, and receives each
     * edited value through transfer.
     */
    private final AffiliateCreationContextProvider contextProvider;


    public AffiliateCreationViewImpl(AffiliateCreationContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void initElements() {
        topNavigationBar = TopNavigationBar.create(contextProvider.getPage(), Support.CREATE_AFFILIATE, true)
                .menu();

        createFields();
        addFieldsToPanel();
    }

    @Override
    public void setupMeasurements() {
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        fieldsPanel.setParent(this);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    }

    @Override
    public void repaint() {
        fieldsPanel.update();
    }

    @Override
    public void setupElementsVisibility() {
        affiliateKeyEdit.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AffiliateCreationElements.AFFILIATE_KEY));
        linkView.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AffiliateCreationElements.LINK_EDIT));
        copyLinkButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AffiliateCreationElements.LINK_EDIT));
        creationLogView.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AffiliateCreationElements.CREATION_LOG));
        updatingLogView.setAlpha(contextProvider.isElement(RuleType.VISIBLE, AffiliateCreationElements.UPDATE_LOG));
    }

    @Override
    public void setupCreateButtonText(Language.Dictionary buttonText) {
        createButton.setPlaceholder(buttonText);
    }

    @Override
    public void setupFromExistingAffiliate(AffiliateGetDto dto) {
        affiliateNameEdit.setValue(dto.getName());
        affiliateKeyEdit.setValue(dto.getKey());
        linkView.setValue(dto.getLink());
        colorExampleField.setValue(dto.getContactUsColor());
        commentsMemo.setValue(dto.getComments());
        providerLogosCustomizationField.downloadInternalLogo(dto.getInternalLogo());
        providerLogosCustomizationField.downloadDarkBackGroundLogo(dto.getDarkLogo());
        providerLogosCustomizationField.downloadLightBackGroundLogo(dto.getLightLogo());
        providerLogosCustomizationField.downloadSquareLogo(dto.getSquareLogo());

        greetingTitleEdit.setValue(dto.getGreetingTitle());
        greetingTextEdit.setValue(dto.getGreetingText());
        configureGreetingEditors();
    }

    @Override
    public void setupDefaultValues(AffiliateCreationViewImpl.AffiliateColorsKey colorsKey, String color, AffiliateCreationViewImpl.GreetingsKey greetingsKey) {
        colorSelectionRadioField.setSelectedOption(colorsKey);
        setColorExample(color);
        textsSelectionRadioField.setSelectedOption(greetingsKey);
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
    public void setupLogFields(String creationTime, String updateTime) {
        creationLogView.setValue(creationTime);
        updatingLogView.setValue(updateTime);
    }

    @Override
    public void setAffiliateKey(String affiliateKey) {
        affiliateKeyEdit.setValue(affiliateKey);
        affiliateKeyEdit.repaint();
    }

    @Override
    public void setAffiliateKeyErrorMessage(Language.Dictionary message) {
        affiliateKeyEdit.setErrorMessage(message);
        affiliateKeyEdit.showError();
    }

    @Override
    public void setElementErrorProviders() {
        affiliateKeyEdit.setErrorMessage(contextProvider.getErrorMessageProvider(AffiliateCreationElements.AFFILIATE_KEY));
    }

    @Override
    public void setupTopNavigatorBarText(Language.Dictionary text) {
        topNavigationBar.setHeaderText(text);
    }

    @Override
    public void setGreetingTitle(String greetingTitle) {
        greetingTitleEdit.setValue(greetingTitle);
    }

    @Override
    public void setGreetingText(String greetingText) {
        greetingTextEdit.setValue(greetingText);
    }

    @Override
    public void setColorExample(String colorExample) {
        colorExampleField.setValue(colorExample);
    }

    private void createFields() {
        fieldsPanel = new FieldsPanel();
        // The 12.0f top offset spaces the first field from the panel's top edge.
        fieldsPanel.setMaxContentWidth(CONTENT_WIDTH_PX);
        fieldsPanel.setTopOffset(12.0f);

        title = new TextField(TextField.TextStyle.TITLE, Support.AFFILIATE);

        affiliateNameEdit = new EditField(Support.AFFILIATE_NAME);
        // Besides transferring the name, posts NAME_TYPED on every change.
        affiliateNameEdit.setOnChange(() -> {
            contextProvider.transfer(AffiliateCreationElements.AFFILIATE_NAME, affiliateNameEdit.getValue());
            AffiliatesActions.NAME_TYPED.post();
        });
        affiliateNameEdit.setMandatory();

        affiliateKeyEdit = new EditField(Support.AFFILIATE_KEY);
        affiliateKeyEdit.setOnChange(() -> contextProvider.transfer(AffiliateCreationElements.AFFILIATE_KEY, affiliateKeyEdit.getValue()));
        // Key validity is decided by the provider's VALID rule each time the field validates, not
        // by the field itself.
        affiliateKeyEdit.validate(() -> contextProvider.isElement(RuleType.VALID, AffiliateCreationElements.AFFILIATE_KEY));

        affiliateKeyEdit.setMandatory();

        linkView = new ViewOnlyField(HistoryColumn.LINK);
        copyLinkButton = new ButtonField(Assistance.COPY_LINK, ButtonField.ButtonStyle.LIGHT_BLUE);
        copyLinkButton.setWidth(COPY_LINK_BUTTON_WIDTH_PX);
        copyLinkButton.setHeight(48);
        copyLinkButton.setOnClick(this::copyButtonClickHandler);

        commentsMemo = new MemoField(Fields.COMMENTS);
        commentsMemo.setOnChange(() -> contextProvider.transfer(AffiliateCreationElements.COMMENTS, commentsMemo.getValue()));

        creationLogView = new ViewOnlyField(Support.CREATION_LOG);
        updatingLogView = new ViewOnlyField(Support.UPDATE_LOG);
        createButton = new ButtonField(Support.CREATE_AFFILIATE, ButtonField.ButtonStyle.BLUE);
        // Saving goes through saveAffiliate, which posts SAVE_AFFILIATE only when panel validation
        // passes.
        createButton.setOnClick(this::saveAffiliate);
        createButton.setAfterMargin(16);

        colorExampleField = new ColorSelectionField(Support.CONTACT_US_TAB_COLOR);
        colorExampleField.setOnChange(() -> contextProvider.transfer(AffiliateCreationElements.CONTACT_US_COLOR, colorExampleField.getValue()));
        colorExampleField.setMandatory();

        colorSelectionRadioField = new SelectionGroupField<>(Support.SELECT_COLORS);
        colorSelectionRadioField.addOptions(AffiliateCreationViewImpl.AffiliateColorsKey.values());
        // DEFAULT_COLOR transfers a null color and CUSTOM_COLOR posts SETUP_COLOR_EXAMPLE.
        // PARTNER_CUSTOM_COLOR does neither. The example field is visible only for CUSTOM_COLOR,
        // and its error is cleared so a hidden field keeps no leftover error. The layout update
        // runs without animation.
        colorSelectionRadioField.setOnClick(() -> {
            if (colorSelectionRadioField.isSelected(AffiliateColorsKey.DEFAULT_COLOR))
                contextProvider.transfer(AffiliateCreationElements.CONTACT_US_COLOR, (String) null);
            if (colorSelectionRadioField.isSelected(AffiliateColorsKey.CUSTOM_COLOR))
                AffiliatesActions.SETUP_COLOR_EXAMPLE.post();

            XVL.screen.dontAnimate(() -> {
                colorExampleField.setAlpha(colorSelectionRadioField.isSelected(AffiliateColorsKey.CUSTOM_COLOR));
                colorExampleField.clearError();
                fieldsPanel.update(false);
            });
        });


        textsSelectionRadioField = new SelectionGroupField<>(Support.GREETING_POPUP);
        textsSelectionRadioField.addOptions(GreetingsKey.values());
        textsSelectionRadioField.setOnClick(() -> {
            // Transfers true only when DEFAULT_GREETING is selected, and false for the other two
            // options.
            contextProvider.transfer(AffiliateCreationElements.GREETING_SELECTION_RADIO,
                    textsSelectionRadioField.isSelected(GreetingsKey.DEFAULT_GREETING));

            // The editors are reconfigured and emptied before any setup action is posted, so that
            // action fills freshly cleared fields. For example, picking DEFAULT_GREETING makes
            // both editors visible and disabled, clears them, then posts
            // SETUP_DEFAULT_GREETING_TEXT.
            configureGreetingEditors();
            greetingTextEdit.clear();
            greetingTitleEdit.clear();

            if (textsSelectionRadioField.isSelected(GreetingsKey.DEFAULT_GREETING))
                AffiliatesActions.SETUP_DEFAULT_GREETING_TEXT.post();
            else if (textsSelectionRadioField.isSelected(AffiliateCreationViewImpl.GreetingsKey.CUSTOM_GREETING))
                AffiliatesActions.SETUP_CUSTOM_GREETING_TEXT.post();
            else {
                // Reached for NOT_SHOW_GREETING, or when no option is selected. Both greeting
                // values are transferred as null.
                contextProvider.transfer(AffiliateCreationElements.GREETING_TITLE, (String) null);
                contextProvider.transfer(AffiliateCreationElements.GREETING_TEXT, (String) null);
            }
            fieldsPanel.update(false);
        });

        greetingTitleEdit = new EditField(Support.GREETING_TITLE);
        greetingTitleEdit.setMandatory();
        greetingTitleEdit.setOnChange(() -> contextProvider.transfer(AffiliateCreationElements.GREETING_TITLE, greetingTitleEdit.getValue()));


        greetingTextEdit = new EditField(Support.GREETING_TEXT);
        greetingTextEdit.setMandatory();
        greetingTextEdit.setOnChange(() -> contextProvider.transfer(AffiliateCreationElements.GREETING_TEXT, greetingTextEdit.getValue()));
    }

    private void configureGreetingEditors() {
        // NOT_SHOW_GREETING hides both editors, DEFAULT_GREETING shows them disabled and
        // CUSTOM_GREETING shows them editable. With no option selected they are visible and
        // enabled.
        boolean greetingsOn = !textsSelectionRadioField.isSelected(GreetingsKey.NOT_SHOW_GREETING);
        boolean defaultGreetingSelected = textsSelectionRadioField.isSelected(GreetingsKey.DEFAULT_GREETING);

        greetingTitleEdit.setAlpha(greetingsOn)
                .setDisabled(defaultGreetingSelected);
        greetingTextEdit.setAlpha(greetingsOn)
                .setDisabled(defaultGreetingSelected);
    }

    private void addFieldsToPanel() {
        // The order of the addField calls is the on-screen order from top to bottom. Name and key
        // are grouped together, as are the link and its copy button.
        fieldsPanel.addField(title);

        fieldsPanel.addField(FieldGroup.create(affiliateNameEdit, affiliateKeyEdit));
        fieldsPanel.addField(FieldGroup.create(linkView, copyLinkButton));

        fieldsPanel.addSeparationLine();
        fieldsPanel.addTitle(Support.GRAPHICS);
        fieldsPanel.addField(Support.ADD_LOGOS);
        // This field is created here rather than in createFields, so it exists only after this
        // method runs.
        providerLogosCustomizationField = new ProviderLogosCustomizationField();
        fieldsPanel.addField(providerLogosCustomizationField);

        fieldsPanel.addField(colorSelectionRadioField);
        fieldsPanel.addField(colorExampleField);

        fieldsPanel.addSeparationLine();
        fieldsPanel.addTitle(Support.TEXTS);
        fieldsPanel.addField(textsSelectionRadioField);
        fieldsPanel.addField(greetingTitleEdit);
        fieldsPanel.addField(greetingTextEdit);

        fieldsPanel.addSeparationLine();
        fieldsPanel.addTitle(CommonInfo.DETAILS);
        fieldsPanel.addField(FieldGroup.create(creationLogView, updatingLogView));
        fieldsPanel.addField(commentsMemo);

        fieldsPanel.addField(createButton);
    }

    private void saveAffiliate() {
        // Returns without posting anything when panel validation fails.
        if (!fieldsPanel.validate(true))
            return;

        AffiliatesActions.SAVE_AFFILIATE.post();
    }

    private void copyButtonClickHandler() {
        XVL.device.copyToClipboard(String.valueOf(linkView.getValue()));
        // While the "copied" state shows, the click handler is removed so repeated clicks do
        // nothing. After 3000 ms the icon, label and handler are restored, so a click at time 0
        // re-enables the button at 3000 ms.
        copyLinkButton.icon(Pictures.ID_COPIED);
        copyLinkButton.setPlaceholder(Assistance.COPIED);
        copyLinkButton.setOnClick(null);
        XVL.device.schedule(TIME_OF_SHOWING_COPIED_LABEL_IN_MILLISECONDS, () -> {
            copyLinkButton.icon(null);
            copyLinkButton.setPlaceholder(Assistance.COPY_LINK);
            copyLinkButton.setOnClick(this::copyButtonClickHandler);
        });
    }

    /**
     * Options of the color radio group. Each constant wraps a dictionary entry that getName
     * formats for display.
     */
    public enum AffiliateColorsKey implements SelectionGroupField.OptionKey {

        DEFAULT_COLOR(Support.DEFAULT_COLORS),
        CUSTOM_COLOR(Support.CUSTOM_COLORS),
        PARTNER_CUSTOM_COLOR(Support.PARTNER_CUSTOM_COLORS);

        private final Language.Dictionary text;

        AffiliateColorsKey(Language.Dictionary text) {
            this.text = text;
        }

        /**
         * Matches by identity of the dictionary entry and returns null when no constant uses it.
         */
        public static AffiliateColorsKey getByText(Language.Dictionary text) {
            for (AffiliateColorsKey key : values()) {
                if (key.text == text)
                    return key;
            }
            return null;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(this.text);
        }
    }

    /**
     * Options of the greeting radio group. configureGreetingEditors and the radio click handler
     * branch on these three constants.
     */
    public enum GreetingsKey implements SelectionGroupField.OptionKey {
        NOT_SHOW_GREETING(Support.DONT_SHOW_GREETING),
        DEFAULT_GREETING(Support.SHOW_DEFAULT_GREETING),
        CUSTOM_GREETING(Support.SHOW_CUSTOM_GREETING);

        private final Language.Dictionary text;

        GreetingsKey(Language.Dictionary text) {
            this.text = text;
        }

        /**
         * Uses the same identity match as AffiliateColorsKey.getByText and returns null when
         * nothing matches.
         */
        public static GreetingsKey getByText(Language.Dictionary text) {
            for (GreetingsKey key : values()) {
                if (key.text == text)
                    return key;
            }
            return null;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(this.text);
        }
    }
}
