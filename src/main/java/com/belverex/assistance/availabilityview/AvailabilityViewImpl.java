/*
 * Builds a form for checking doctor availability and, after a check, shows per-day results in tabs
 * inside a popup. The user picks a company, looks up an address and chooses a specialty and
 * language; pressing the check button validates the form and posts a CheckAvailabilityClickAction.
 * Results come back through fillDayTab, addSeparatorToDayTab and fillView, or through
 * showUnavailableMessage when nothing is found. configureView switches between the input state and
 * the filled state, and any edit to a combo or the address returns the form to the input state.
 * Each layout change stores a new content height and posts CONFIGURE_POPUP.
 */
package com.belverex.assistance.availabilityview;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.MapsLocationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.assistance.availabilityview.actions.AddressLookupAction;
import com.belverex.assistance.availabilityview.actions.AvailabilityActions;
import com.belverex.assistance.availabilityview.actions.AvailabilityRow;
import com.belverex.assistance.availabilityview.actions.CheckAvailabilityClickAction;
import com.belverex.assistance.availabilityview.actions.SelectCompanyAction;
import com.belverex.assistance.availabilityview.actions.SendCheckAvailabilityAnalyticAction;
import com.belverex.assistance.availabilityview.actions.TitleRow;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.SearchLocationEditField;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.home.HomeFonts;
import com.belverex.language.Assistance;
import com.belverex.language.Category;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.LocationInfo;
import com.belverex.language.ProfileColumns;
import com.belverex.language.SpokenLanguage;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AvailabilityViewImpl extends Group implements AvailabilityView {

    public static final int BUTTON_WIDTH = 160;
    private static final int LEFT_INDENT = 30;
    private static final int LABEL_FIELD_HEIGHT = 20;
    private static final int TAB_PANEL_HEIGHT = 240;
    /**
     * Categories offered in the specialty combo, in the order they are added below; the same list
     * supplies both the items and the values.
     */
    private static final List<Category> AVAILABLE_SPECIALTIES_LIST = new LinkedList<>();
    /**
     * Maps each tabbed day to its localized tab title; it is looked up when createDaysTabPanel
     * builds a tab.
     */
    private static final Map<WorkingDateFilterState.SelectedDay, Language.Dictionary> TAB_TITLES_MAP;
    private final TabPanel<WorkingDateFilterState.SelectedDay> dayTabs;
    /**
     * Lets the fill and clear methods reach a day's tab content by key; it must exist before
     * createDaysTabPanel runs because that method fills it.
     */
    private final Map<WorkingDateFilterState.SelectedDay, Tab> dayTabsMap;
    private final GenericComboField<Category, Category> categoryCombo;
    private final GenericComboField<SpokenLanguage, SpokenLanguage> languageCombo;
    private final ComboField companyCombo;
    private final SearchLocationEditField searchLocationEditor;
    private final TextField titleField;
    private final Label noAvailableDoctorsLabel;
    private final ButtonField noAvailabilityButton;
    private final ButtonField continueButton;
    private final ButtonField checkAvailabilityButton;
    /**
     * Assigned in initializeView rather than in the constructor, so these two are not final.
     */
    private FieldsPanel fields;
    private FieldGroup buttonGroup;
    /**
     * True only after addressLookup accepts an address; any typed change clears it, so the address
     * field passes validation only for a looked-up value.
     */
    private boolean isAddressDefined;
    /**
     * Height returned by the last fields.update, read back through getContentHeight.
     */
    private float contentHeight;

    static {
        AVAILABLE_SPECIALTIES_LIST.add(Category.GENERAL);
        AVAILABLE_SPECIALTIES_LIST.add(Category.PEDIATRICIAN);
        AVAILABLE_SPECIALTIES_LIST.add(Category.DENTIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.GYNECOLOGIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.ORTHOPEDIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.DERMATOLOGIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.OPHTALMOLOGIST);

        TAB_TITLES_MAP = new EnumMap<>(WorkingDateFilterState.SelectedDay.class);
        TAB_TITLES_MAP.put(WorkingDateFilterState.SelectedDay.TODAY, ProfileColumns.TODAY);
        TAB_TITLES_MAP.put(WorkingDateFilterState.SelectedDay.TOMORROW, DoctorsListInfo.TOMORROW);
        TAB_TITLES_MAP.put(WorkingDateFilterState.SelectedDay.DAY_AFTER, DoctorsListInfo.DAY_AFTER_TOMORROW);
    }

    /**
     * The order matters: configureView touches buttonGroup and fields, so it can only run after
     * initializeView has created them.
     */
    public AvailabilityViewImpl() {
        setBackground(XVL.Colors.LIGHT_GRAY);
        dayTabsMap = new EnumMap<>(WorkingDateFilterState.SelectedDay.class);
        dayTabs = createDaysTabPanel();
        titleField = createTitleField();
        searchLocationEditor = createSearchLocationEditor();
        companyCombo = new ComboField(Fields.SELECT_COMPANY);
        categoryCombo = createCategoryCombo();
        languageCombo = createLanguageCombo();
        noAvailableDoctorsLabel = createNoAvailableDoctorsLabel();
        noAvailabilityButton = new ButtonField(DoctorsListInfo.NO_AVAILABILITY, ButtonField.ButtonStyle.LIGHT_BLUE);
        noAvailabilityButton.setOnClick(buttonClickHandler("no_availability"));
        continueButton = new ButtonField(DoctorsListInfo.CONTINUE, ButtonField.ButtonStyle.BLUE);
        continueButton.setOnClick(buttonClickHandler("continue"));
        checkAvailabilityButton = new ButtonField(Assistance.CHECK_AVAILABILITY, ButtonField.ButtonStyle.BLUE);
        checkAvailabilityButton.setOnClick(this::checkAvailability);

        initializeView();
        setComboOnChangeActions();
        configureView(false);
    }

    /**
     * Builds the whole form first and then attaches it to the given page.
     */
    public AvailabilityViewImpl(Page page) {
        this();
        setParent(page);
    }

    /**
     * Returns the click handler shared by the two result buttons: it raises the Mixpanel send
     * flag, posts an analytic action tagged with the given action name, and then closes the popup.
     */
    private Runnable buttonClickHandler(String action) {
        return () -> {
            MixpanelEvents.isSendEvent = true;
            new SendCheckAvailabilityAnalyticAction(action).post();
            AvailabilityActions.CLOSE_POPUP.post();
        };
    }

    private TextField createTitleField() {
        return (TextField) new TextField(TextField.TextStyle.TITLE, DoctorsListInfo.AVAILABILITY).setTextAlignment(BaseStyle.Horizontally.CENTER);
    }

    @Override
    public void addressLookup(String address) {
        // Marking the address as defined is what lets the location validator pass; the view then
        // returns to the input state.
        isAddressDefined = true;
        searchLocationEditor.setValue(address);
        configureView(false);
    }

    @Override
    public void fillDayTab(WorkingDateFilterState.SelectedDay day, TitleRow titleRow, List<List<AvailabilityRow>> availabilityRows) {
        Group tabContent = dayTabsMap.get(day).getContent();
        createTitleGroup(titleRow).setParent(tabContent, BaseGroup.Measurements.flexWidthWithHeight(20, Unit.PX).setBothMargin(7f).setPadding(Indent.left(LEFT_INDENT)));
        createVisitTypeInfoPanel(availabilityRows).setParent(tabContent, (groups, measurements) -> BaseGroup.Measurements.flexWidthWithHeight(50, Unit.PX));
    }

    @Override
    public void addSeparatorToDayTab(WorkingDateFilterState.SelectedDay day) {
        // Adds a one-pixel horizontal divider with 7px side padding below whatever the tab already
        // holds.
        Group tabContent = dayTabsMap.get(day).getContent();
        new View().setBackground(XVL.Colors.STYLED_FIELD_BORDER).setParent(tabContent, BaseGroup.Measurements.flexWidthWithHeight(1, Unit.PX).setPadding(Indent.horizontal(7)));
    }

    @Override
    public void clearTab(WorkingDateFilterState.SelectedDay day) {
        // Removes every child of the tab, so a new fill does not stack on top of old results.
        dayTabsMap.get(day).getContent().getChildren().clear();
    }

    @Override
    public void showUnavailableMessage(Language.Dictionary country) {
        // A non-null country picks the excluded-country message, filled with the localized name of
        // the selected company and the country; null picks the generic no-doctors message.
        String message = country != null
                ? XVL.formatter.format(Assistance.EXCLUDED_COUNTRY_MESSAGE, localizedCompany(), country)
                : XVL.formatter.format(Assistance.NO_AVAILABLE_DOCTORS);
        noAvailableDoctorsLabel.setAlpha(true);
        noAvailableDoctorsLabel.setText(message);
        // The message replaces the day tabs. The check and result buttons keep whatever state
        // configureView last gave them.
        dayTabs.setAlpha(false);
        updateFields();
    }

    private void updateFields() {
        // CONFIGURE_POPUP is posted after the height is stored, so a handler that calls
        // getContentHeight gets the new value.
        contentHeight = fields.update(false, 500);
        AvailabilityActions.CONFIGURE_POPUP.post();
    }

    @Override
    public void fillView() {
        // Switches to the filled state: the day tabs and result buttons appear and the check
        // button is hidden.
        configureView(true);
    }

    @Override
    public void fillCompanyCombo(Map<Integer, String> companiesMap, int defaultCompanyId) {
        // Clearing first means repeated calls replace the entries instead of adding to them.
        companyCombo.clear();
        companiesMap.forEach((id, name) -> companyCombo.add(name, id));
        companyCombo.setValue(defaultCompanyId);
        // The company choice is shown and required only when more than one company is offered.
        // With one company the combo is hidden and the validator always passes. With two companies
        // and a default id of 0, validation fails until a non-zero id is selected.
        boolean isMandatory = companiesMap.size() > 1;
        companyCombo.setAlpha(isMandatory);
        companyCombo.setMandatory(isMandatory);
        companyCombo.validate(() -> !isMandatory || companyCombo.getValue() != 0);
        configureView(false);
    }

    @Override
    public void setDefaultLanguage(SpokenLanguage language) {
        languageCombo.setValue(language);
    }

    @Override
    public void setSpeciality(Category category) {
        categoryCombo.setValue(category);
    }

    @Override
    public float getContentHeight() {
        return contentHeight;
    }

    /**
     * Posts the check only when every field validates, passing the chosen specialty and language;
     * otherwise the panel shows its errors and nothing is posted.
     */
    private void checkAvailability() {
        if (fields.validate()) {
            new CheckAvailabilityClickAction(categoryCombo.getSelectedValue(), languageCombo.getSelectedValue()).post();
        } else {
            fields.showError();
        }
    }

    /**
     * Fields are laid out top to bottom in the order they are added here. The result label, day
     * tabs and button group stay in the panel at all times, and configureView only toggles them
     * with setAlpha.
     */
    private void initializeView() {
        fields = new FieldsPanel();
        fields.setParent(this);

        fields.addField(titleField).setBeforeMargin(40).setAfterMargin(24);
        fields.addField(companyCombo);
        fields.addField(LocationInfo.ADDRESS_LOOKUP_WITH_CITY_NAME, searchLocationEditor);
        fields.addField(FieldGroup.create(categoryCombo, languageCombo));
        fields.addField(noAvailableDoctorsLabel).setHeight(100);
        fields.addField(dayTabs).setHeight(TAB_PANEL_HEIGHT);
        fields.addField(checkAvailabilityButton)
              .setAlignment(MainAxisAlignment.CENTER).setWidth(BUTTON_WIDTH).setBeforeMargin(8).setAfterMargin(24);
        // Kept in a field so configureView can toggle both result buttons together.
        buttonGroup = FieldGroup.create(noAvailabilityButton, continueButton);
        fields.addField(buttonGroup).setWidth(344).setHeight(40).setAlignment(MainAxisAlignment.CENTER).setBothMargin(24);
    }

    private void setComboOnChangeActions() {
        // A company change resets the view before the selected id is posted.
        companyCombo.setOnChange(() -> {
            configureView(false);
            new SelectCompanyAction(companyCombo.getValue()).post();
        });
        categoryCombo.setOnChange(() -> configureView(false));
        languageCombo.setOnChange(() -> configureView(false));
    }

    private TabPanel<WorkingDateFilterState.SelectedDay> createDaysTabPanel() {
        // Each tab's content is a column group with 7px spacing, which fillDayTab and
        // addSeparatorToDayTab append to.
        TabPanel<WorkingDateFilterState.SelectedDay> tabPanel = new TabPanel<>(30);
        tabPanel.setBorder(XVL.Colors.STYLED_FIELD_BORDER).setRadius(10);
        // The first day value is skipped; tabs start from the second one
        for (int i = 1; i < WorkingDateFilterState.SelectedDay.values().length; ++i) {
            WorkingDateFilterState.SelectedDay day = WorkingDateFilterState.SelectedDay.values()[i];
            Group content = new Group().setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setSpacing(7f);
            Tab tab = new Tab(TAB_TITLES_MAP.get(day), content);
            tabPanel.addElement(day, tab);
            dayTabsMap.put(day, tab);
        }
        return tabPanel;
    }

    private SearchLocationEditField createSearchLocationEditor() {
        SearchLocationEditField searchLocation = new SearchLocationEditField();
        // Location editor setup: clicking a suggestion posts AddressLookupAction with the picked
        // location. Any edit clears isAddressDefined and resets the view, and a layout change
        // recomputes the panel height.
        searchLocation.setBackground(null);
        searchLocation.setMandatory();
        searchLocation.validate(() -> StringUtils.isNotEmpty(searchLocation.getValue()) && isAddressDefined);
        searchLocation.setOnClickAction((MapsLocationDto dto) -> new AddressLookupAction(dto).post());
        searchLocation.setLayoutAction(() -> {
            // updateFields runs here and again inside configureView; both calls repost the height.
            updateFields();
            configureView(false);
        });
        searchLocation.setOnChange(() -> {
            isAddressDefined = false;
            configureView(false);
        });
        return searchLocation;
    }

    private GenericComboField<Category, Category> createCategoryCombo() {
        // Defaults to GENERAL, so a specialty is already selected when the form opens.
        GenericComboField<Category, Category> categorySelector = new GenericComboField<>(AVAILABLE_SPECIALTIES_LIST, AVAILABLE_SPECIALTIES_LIST);
        categorySelector.setValue(Category.GENERAL);
        categorySelector.setOnChange(() -> configureView(false));
        categorySelector.setPlaceholder(DoctorsListInfo.DOCTORS_SPECIALTY);
        categorySelector.setMandatory();
        configureCombo(categorySelector);
        return categorySelector;
    }

    private GenericComboField<SpokenLanguage, SpokenLanguage> createLanguageCombo() {
        // Offers every SpokenLanguage constant, with EN as the default.
        List<SpokenLanguage> list = Arrays.asList(SpokenLanguage.values());
        GenericComboField<SpokenLanguage, SpokenLanguage> languageCombo = new GenericComboField<>(list, list);
        languageCombo.setValue(SpokenLanguage.EN);
        languageCombo.setPlaceholder(Assistance.LANGUAGE_FOR_VIDEO_VISITS);
        languageCombo.setMandatory();
        configureCombo(languageCombo);
        return languageCombo;
    }

    /**
     * Applies the shared font and white background to both the category combo and the language
     * combo.
     */
    private void configureCombo(FieldAdapter<?> categoryCombo) {
        categoryCombo.setFont(HomeFonts.SEARCH);
        categoryCombo.setBackground(XVL.Colors.WHITE);
    }

    /**
     * Each inner list becomes one column of availability entries, and the columns sit side by side
     * in the container.
     */
    private Group createVisitTypeInfoPanel(List<List<AvailabilityRow>> rows) {
        Group container = new Group();
        for (List<AvailabilityRow> row : rows) {
            Group availabilityRow = new Group();
            // A one-element array serves as a mutable holder that the width lambda below can
            // capture.
            float[] initialOffset = {0};
            for (AvailabilityRow rowElement : row) {
                AvailabilityWrapper nodeWrapper = createAvailabilityRow(rowElement);
                // Each entry gets the width of its child elements plus 8px and a fixed height of
                // LABEL_FIELD_HEIGHT.
                nodeWrapper.setParent(availabilityRow, BaseGroup.Measurements.row(30, nodeWrapper.getManagedElementsWidth() + 8, LABEL_FIELD_HEIGHT));

                // Tracks the widest label in the column plus LEFT_INDENT. For example, labels of
                // 50px and 70px give 100, so the column is 130px wide; an empty list gives 30.
                float offset = nodeWrapper.getLabel().calculateWidth() + LEFT_INDENT;
                if (offset > initialOffset[0]) {
                    initialOffset[0] = offset;
                }
            }
            availabilityRow.setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                           .setSpacing(8)
                           .setParent(container, (groups, d) -> BaseGroup.Measurements.flexHeightWithWidth(initialOffset[0] + LEFT_INDENT, Unit.PX));
        }
        return container;
    }

    private AvailabilityWrapper createAvailabilityRow(AvailabilityRow rowElement) {
        // The row text is set as HTML, not plain text.
        Label label = new Label().setHTML(rowElement.getText());
        AvailabilityWrapper resultRow = new AvailabilityWrapper(label);
        new Image().setResource(rowElement.getIcon()).setParent(resultRow, BaseGroup.Measurements.configure(90, Unit.PCT, 10, Unit.PX).setBeforeMargin(8));
        // setFont is evaluated before setParent's arguments, so calculateWidth measures the label
        // in its final font; createVisitTypeInfoPanel measures the same label again later.
        label.setFont(AppointmentFonts.AVAIlABILITY_ROW_STANDARD)
             .setParent(resultRow, BaseGroup.Measurements.configure(90, Unit.PCT, label.calculateWidth(), Unit.PX).setBeforeMargin(4));

        resultRow.setRadius(8).setBackground(XVL.Colors.AVAILABILITY_ROW_BACKGROUND).setBorder(XVL.Colors.AVAILABILITY_ROW_BORDER);

        return resultRow;
    }

    private Group createTitleGroup(TitleRow titleRow) {
        Group titleRowContainer = new Group();
        titleRowContainer.setAlignment(MainAxisAlignment.LEFT_CENTER);
        // Between consecutive icons a 10x1 dark gray divider is inserted. Three icons, for
        // example, produce two dividers, and a single icon produces none.
        int iconCount = titleRow.getIcon().size();
        for (int i = 0; i < iconCount; ++i) {
            if (i != 0) {
                new View().setBackground(XVL.Colors.DARK_GRAY).setParent(titleRowContainer, BaseGroup.Measurements.fixed(10, 1).setBeforeMargin(4).setAfterMargin(4));
            }
            // The icon list's elements are cast to Resource, so anything else in that list fails
            // here with a ClassCastException.
            new Image().setResource((Resource) titleRow.getIcon().get(i)).setParent(titleRowContainer, BaseGroup.Measurements.flexHeightWithWidth(16, Unit.PX));
        }

        new Label().setText(titleRow.getTitle())
                   .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                   .setFont(AppointmentFonts.TEXT_POP_UP)
                   .setParent(titleRowContainer, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX).setPadding(Indent.left(5)));

        return titleRowContainer;
    }

    private Label createNoAvailableDoctorsLabel() {
        return (Label) new Label().setFont(AppointmentFonts.GROUP_EXTRA_BOLD).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
    }

    /**
     * Used with false whenever input changes, and with true only by fillView. The message label is
     * always hidden here, and showUnavailableMessage is what shows it again.
     */
    private void configureView(boolean isFilledView) {
        noAvailableDoctorsLabel.setAlpha(false);
        dayTabs.setAlpha(isFilledView);
        buttonGroup.setAlpha(isFilledView);
        checkAvailabilityButton.setAlpha(!isFilledView);
        updateFields();
    }

    /**
     * Looks up the company for the id currently selected in the combo and returns its localized
     * name for the unavailable message.
     */
    private String localizedCompany() {
        return InsuranceDetails.localizeCompany(InsuranceDetails.findCompanyByCompanyId(companyCombo.getValue()), CompanyMessageEnum.NAME);
    }

    /**
     * Keeps a reference to the row's label so createVisitTypeInfoPanel can measure it after the
     * row is built.
     */
    private static final class AvailabilityWrapper extends Group {

        private final Label label;

        private AvailabilityWrapper(Label label) {
            this.label = label;
        }

        private Label getLabel() {
            return label;
        }
    }
}
