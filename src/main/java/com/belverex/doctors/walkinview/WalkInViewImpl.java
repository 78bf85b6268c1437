/*
 * Builds the walk-in screen as one vertical FieldsPanel with a centered title, a panel of insurer
 * coverage buttons, mandatory doctor and location combos, and a QR code block. initElements
 * creates every field, so it has to run before any other method here. When a combo changes, its
 * value goes to the context provider and an action is posted, so other code reacts through events
 * rather than direct calls. Visibility comes from context-provider rules, and configure recomputes
 * the slot heights whenever content changes.
 */
package com.belverex.doctors.walkinview;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.CoverageButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.DoctorInfo;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;

import java.util.Map;

public class WalkInViewImpl extends Group implements WalkInView {
    private final WalkInContextProvider contextProvider;
    private FieldsPanel fieldsPanel;
    private TextField titleField;
    /**
     * Slot in fieldsPanel that holds insurerCardsPanel; configure resizes it as cards are added or
     * removed.
     */
    private GroupField insurerCardsGroup;
    private FieldsPanel insurerCardsPanel;
    private TextField insurerCardsTitle;
    private ComboField locationCombo;
    private ComboField doctorCombo;
    private FieldsPanel qrCodeGroup;
    private Image qrCodeImage;
    /**
     * Kept so configure can resize the QR block's slot and change its top margin.
     */
    private FieldAdapter<Void> qrCodeGroupAdapter;
    private TextField qrCodeTitleField;
    private TextField qrCodeTextField;

    public WalkInViewImpl(WalkInContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }


    @Override
    public void initElements() {
        TopNavigationBar.create(contextProvider.getPage(), BottomMenu.WALK_IN, true, true).menu();
        fieldsPanel = new FieldsPanel();
        titleField = new TextField(TextField.TextStyle.TITLE);
        titleField.setTextAlignment(BaseStyle.Horizontally.CENTER);
        insurerCardsPanel = new FieldsPanel();
        // The title is the first field of the cards panel; clear() adds it back after removeAll so
        // cards always follow it.
        insurerCardsTitle = insurerCardsPanel.addTitle(Account.SELECT_PATIENT_COVERAGE);
        insurerCardsTitle
            .setTextAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(AccountFonts.FIELD_SIMPLE_TEXT)
            .getMeasurements()
            .setHeight(24)
            .setAfterMargin(16)
            .setPadding(Indent.zero());
        doctorCombo = new ComboField(DoctorInfo.SELECT_DOCTOR);
        doctorCombo.setMandatory();
        // The value is transferred before DOCTOR_CHANGED is posted; keep this order so the new
        // selection is already handed over when the action is handled.
        doctorCombo.setOnChange(() -> {
            contextProvider.transfer(WalkInElements.DOCTOR_COMBO, doctorCombo.getValue());
            WalkInActions.DOCTOR_CHANGED.post();
        });
        locationCombo = new ComboField(DoctorInfo.SELECT_LOCATION);
        locationCombo.setMandatory();
        locationCombo.setOnChange(() -> {
            contextProvider.transfer(WalkInElements.LOCATION_COMBO, locationCombo.getValue());
            WalkInActions.LOCATION_CHANGED.post();
        });
        qrCodeGroup = createQrCodeGroup();
        fieldsPanel.addField(titleField);
        insurerCardsGroup = fieldsPanel.addField(insurerCardsPanel);
        // At this point the cards panel holds only its title, so this first height is small;
        // configure recomputes it after cards are added.
        insurerCardsGroup.setAlignment(MainAxisAlignment.TOP_CENTER)
            .setWidth(320)
            .setHeight(insurerCardsPanel.update())
            .setBothMargin(0);
        fieldsPanel.addField(doctorCombo);
        fieldsPanel.addField(locationCombo);
        qrCodeGroupAdapter = fieldsPanel.addField(qrCodeGroup).setPadding(Indent.horizontal(16));
    }

    private FieldsPanel createQrCodeGroup() {
        qrCodeTitleField = new TextField(TextField.TextStyle.SIMPLE_BOLD);
        qrCodeTitleField
            .setTextAlignment(BaseStyle.Horizontally.CENTER)
            .setPadding(Indent.horizontal(31)).setBackground(null);
        qrCodeTextField = new TextField();
        qrCodeTextField.setTextAlignment(BaseStyle.Horizontally.CENTER).setPadding(Indent.horizontal(31)).setBackground(null);
        GroupField qrCodeContainer = new GroupField();
        qrCodeContainer.setBackground(null);
        // The cast is needed because the chained setParent returns a wider type; the 225 sizes in
        // the frame match the 225 height given to qrCodeContainer below.
        qrCodeImage = (Image) new Image()
            .setRadius(10)
            .setFrame(
                50f,
                -112.5f,
                50f,
                -112.5f,
                0f,
                225f,
                0f,
                225f)
            .setParent(qrCodeContainer);
        FieldsPanel group = new FieldsPanel();
        group.setRadius(10);
        group.addField(qrCodeTitleField);
        group.addField(qrCodeTextField);
        // The image container has a fixed 225 height with 15 above and 24 below, and the two text
        // fields are stacked above it.
        group.addField(qrCodeContainer).setHeight(225).setBeforeMargin(15).setAfterMargin(24).setPadding(Indent.horizontal(31)).setRadius(10);
        return group;
    }

    @Override
    public void setupMeasurements() {
        // The top margin equals the navigation bar height, so the content starts below the bar
        // instead of under it.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        fieldsPanel.setParent(this);
    }

    @Override
    public void setupElementsVisibility() {
        // Each element's alpha is driven by its VISIBLE rule in the context provider.
        titleField.setAlpha(contextProvider.isElement(RuleType.VISIBLE, WalkInElements.TITLE));
        locationCombo.setAlpha(contextProvider.isElement(RuleType.VISIBLE, WalkInElements.LOCATION_COMBO));
        doctorCombo.setAlpha(contextProvider.isElement(RuleType.VISIBLE, WalkInElements.DOCTOR_COMBO));
        qrCodeGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE, WalkInElements.QR_CODE_GROUP));
        insurerCardsPanel.setAlpha(contextProvider.isElement(RuleType.VISIBLE, WalkInElements.INSURER_CARDS_GROUP));
    }

    @Override
    public void clear() {
        // Emptying the cards panel would also drop its title, so the title is added back before
        // the heights are recomputed.
        fieldsPanel.clearFields();
        insurerCardsPanel.removeAll();
        insurerCardsPanel.addField(insurerCardsTitle);
        configure();
    }

    @Override
    public void configure() {
        setupElementsVisibility();
        // Visibility is applied first, so the title check and the heights are measured against the
        // current rules. With the title hidden, the QR block gets a 24 top margin; with it shown,
        // the margin is 0.
        qrCodeGroupAdapter.setHeight(qrCodeGroup.update(false)).setBeforeMargin(titleField.isVisible() ? 0 : 24);
        insurerCardsGroup.setHeight(insurerCardsPanel.update());
        // The whole panel is updated last, after its child slots have their new heights.
        fieldsPanel.update(false);
    }

    @Override
    public void addInsurerCard(String iconUrl, String placeholder, Runnable onClick) {
        CoverageButtonField field = new CoverageButtonField();
        // WRAP_HEIGHT lets each button size itself to its content. An icon is added only when a
        // non-empty URL is given.
        field.setPlaceholder(placeholder).setOnClick(onClick).setWrapType(WrapType.WRAP_HEIGHT);
        if (StringUtils.isNotEmpty(iconUrl)) {
            field.addIcon(new Image().setURL(iconUrl));
        }
        // Zero top margin and padding stack the buttons tightly under the title; the new height
        // takes effect only on the next configure.
        insurerCardsPanel.addField(field).getMeasurements().setBeforeMargin(0).setPadding(Indent.zero());
    }

    @Override
    public void loadLocations(Map<Integer, String> locations) {
        // The combo is cleared before refilling so no stale entries remain. Entries follow the
        // iteration order of the given map.
        locationCombo.clear();
        locations.forEach((id, name) -> locationCombo.add(name, id));
    }

    @Override
    public void setLocation(int locationId) {
        // Selects by id, the same ids used as values in loadLocations.
        locationCombo.setValue(locationId);
    }

    @Override
    public void loadDoctors(Map<Integer, String> doctors) {
        doctorCombo.clear();
        doctors.forEach((id, name) -> doctorCombo.add(name, id));
    }

    @Override
    public void setTitle(Language.Dictionary title) {
        titleField.setText(title);
    }

    @Override
    public void updateQrCodeGroup(Language.Dictionary title, Language.Dictionary text, String qrCodeImage, Color color) {
        // The three overloads differ only in the text type and in whether the image comes from a
        // URL or a resource; each one also recolors the QR block's content background.
        qrCodeTitleField.setText(title);
        qrCodeTextField.setText(text);
        this.qrCodeImage.setURL(qrCodeImage);
        qrCodeGroup.setContentBackground(color);
    }

    @Override
    public void updateQrCodeGroup(Language.Dictionary title, Language.Dictionary text, Resource qrCodeImage, Color color) {
        qrCodeTitleField.setText(title);
        qrCodeTextField.setText(text);
        this.qrCodeImage.setResource(qrCodeImage);
        qrCodeGroup.setContentBackground(color);
    }

    @Override
    public void updateQrCodeGroup(Language.Dictionary title, String text, Resource qrCodeImage, Color color) {
        qrCodeTitleField.setText(title);
        qrCodeTextField.setText(text);
        this.qrCodeImage.setResource(qrCodeImage);
        qrCodeGroup.setContentBackground(color);
    }
}
