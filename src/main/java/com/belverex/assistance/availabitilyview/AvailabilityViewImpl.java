/*
 * Builds the doctor-availability screen, which sits below the top navigation bar: a form for
 * company, address, specialty and video-visit language, a check button, per-day result tabs and a
 * link-generator button. User input leaves the view only as posted actions (company selection,
 * address lookup, availability check), and results come back through the AvailabilityView methods.
 * To show results, clear and refill each day tab, then call fillView. configureView switches
 * between form mode and results mode by changing which parts are visible. In both modes it forces
 * a relayout of the column.
 */
package com.belverex.assistance.availabitilyview;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.assistance.availabitilyview.actions.AddressLookupAction;
import com.belverex.assistance.availabitilyview.actions.AvailabilityRow;
import com.belverex.assistance.availabitilyview.actions.CheckAvailabilityClickAction;
import com.belverex.assistance.availabitilyview.actions.SelectCompanyAction;
import com.belverex.assistance.availabitilyview.actions.TitleRow;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.csm.casesview.components.middlesection.general.SearchLocationEditor;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.home.HomeFonts;
import com.belverex.language.Assistance;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationInfo;
import com.belverex.language.SpokenLanguage;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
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
import java.util.function.Supplier;

/**
 * A Group attached to the page that owns every widget of the screen and the tab content groups
 * that results are written into.
 */
public class AvailabilityViewImpl extends Group implements AvailabilityView {

    /**
     * Specialties offered in the category combo, in this order, used as both the values and the
     * displayed items.
     */
    private static final List<Category> AVAILABLE_SPECIALTIES_LIST = new LinkedList<>();
    /**
     * Title for each day tab. Every day that gets a tab needs an entry here, or the tab is built
     * with a null title.
     */
    private static final Map<WorkingDateFilterState.SelectedDay, DoctorsListInfo> TAB_TITLES_MAP = new EnumMap<>(WorkingDateFilterState.SelectedDay.class);

    static {
        AVAILABLE_SPECIALTIES_LIST.add(Category.GENERAL);
        AVAILABLE_SPECIALTIES_LIST.add(Category.PEDIATRICIAN);
        AVAILABLE_SPECIALTIES_LIST.add(Category.DENTIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.GYNECOLOGIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.ORTHOPEDIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.DERMATOLOGIST);
        AVAILABLE_SPECIALTIES_LIST.add(Category.OPHTALMOLOGIST);

        TAB_TITLES_MAP.put(WorkingDateFilterState.SelectedDay.TODAY, DoctorsListInfo.TODAY);
        TAB_TITLES_MAP.put(WorkingDateFilterState.SelectedDay.TOMORROW, DoctorsListInfo.TOMORROW);
        TAB_TITLES_MAP.put(WorkingDateFilterState.SelectedDay.DAY_AFTER, DoctorsListInfo.DAY_AFTER_TOMORROW);
    }

    private static final int TAB_PANEL_HEIGHT = 300;
    private static final int FIELD_SIZE = 30;
    /**
     * Left offset of title rows and availability rows, also added twice to a column's width in
     * createVisitTypeInfoPanel.
     */
    private static final int LEFT_INDENT = 30;
    private static final Indent ENTRY_FIELDS_INDENT = Indent.symmetric(20.0F, 0.0F);
    private static final int LABEL_FIELD_HEIGHT = 20;

    private final LinearLayout mainLayout;
    private EntryFields entryFields;
    private EntryFields.EntryField companyField;
    private EntryFields.EntryField locationField;

    private final TabPanel<WorkingDateFilterState.SelectedDay> dayTabs;
    private final Map<WorkingDateFilterState.SelectedDay, Tab> dayTabsMap;
    private final SearchLocationEditor searchLocationEditor;
    private final Combo companyCombo;
    private final GenericCombo<Category, Category> categoryCombo;
    private final LinearLayout checkAvailabilityButtonField;
    private final LinearLayout goToLinkButtonField;
    private final Group addressLookupResultGroup;
    private final GenericCombo<SpokenLanguage, SpokenLanguage> languageCombo;
    private final Label noAvailableDoctorsLabel;

    /**
     * Set only by addressLookup and reset by any edit of the location editor, so typed text that
     * was never resolved by a lookup fails the location field's validation.
     */
    private boolean isAddressDefined;

    public AvailabilityViewImpl(Page page) {
        // The bar is created first because the margin below reserves exactly its height above this
        // group.
        TopNavigationBar.create(page, DoctorsListInfo.AVAILABILITY, false).menu();

        setBackground(XVL.Colors.LIGHT_GRAY);
        setParent(page, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height(), Unit.PX));

        // Must exist before createDaysTabPanel runs, because that method fills it.
        dayTabsMap = new EnumMap<>(WorkingDateFilterState.SelectedDay.class);

        WidthLimitedGroup widthLimitedGroup = new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN);
        widthLimitedGroup.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        widthLimitedGroup.setParent(this);

        mainLayout = new LinearLayout(LinearLayout.Direction.COLUMN);
        mainLayout.setBackground(XVL.Colors.LIGHT_GRAY);
        mainLayout.setSpacing(10.0F);
        mainLayout.setParent(widthLimitedGroup.content());

        dayTabs = createDaysTabPanel();
        // Created before the location editor, which receives this group to show its lookup
        // results.
        addressLookupResultGroup = new Group();
        searchLocationEditor = createSearchLocationEditor();
        companyCombo = new Combo();
        categoryCombo = createCategoryCombo();
        languageCombo = createLanguageCombo();
        checkAvailabilityButtonField = createButtonField(Assistance.CHECK_AVAILABILITY, onCheckAvailabilityButtonClickAction());
        goToLinkButtonField = createButtonField(Assistance.GO_TO_LINK_GENERATOR, onGoToLinkGeneratorButtonClickAction(page));
        noAvailableDoctorsLabel = createNoAvailableDoctoresLabel();

        // Registers the widgets created above as form fields and assigns companyField and
        // locationField, which later callbacks and configureMainLayout rely on.
        initializeView();
        setComboOnChangeActions();

        configureMainLayout();
        // Starts in form mode: check button shown, tabs, link button and message hidden.
        configureView(false);
    }

    @Override
    public void addressLookup(String address) {
        // Marking the address as defined is what lets the mandatory location field validate.
        isAddressDefined = true;
        searchLocationEditor.setValue(address);
        // Collapses the lookup result list now that an address has been chosen.
        locationField.height(0);
        configureView(false);
    }

    @Override
    public void fillDayTab(WorkingDateFilterState.SelectedDay day, TitleRow titleRow, List<List<AvailabilityRow>> availabilityRows) {
        // The day must have a tab; the first SelectedDay constant has none, so passing it makes
        // this lookup return null.
        Group tab = dayTabsMap.get(day).getContent();

        // Content is appended, not replaced, so callers clear the tab first to avoid showing the
        // previous results twice.
        createTitleGroup(titleRow)
                .setParent(tab, BaseGroup.Measurements.flexWidthWithHeight(LABEL_FIELD_HEIGHT, Unit.PX)
                        .setBeforeMargin(25.0F)
                        .setPadding(Indent.left(LEFT_INDENT)));

        createVisitTypeInfoPanel(availabilityRows)
                .setParent(tab, (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(55.0F, Unit.PX));
    }

    @Override
    public void clearTab(WorkingDateFilterState.SelectedDay day) {
        // Removes the title row and panels added by fillDayTab so the tab can be refilled.
        dayTabsMap.get(day).getContent().getChildren().clear();
    }

    @Override
    public void fillView(boolean isEmpty, Countries excludedCountries) {
        // A non-null excludedCountries takes priority over isEmpty when choosing the message text;
        // either case hides tabs and both buttons and shows only the message label.
        if (excludedCountries != null || isEmpty) {
            noAvailableDoctorsLabel.setAlpha(true);
            // Built before the choice below, so the company name lookup for the current combo id
            // runs even when the plain no-doctors text is used.
            String message = XVL.formatter.format(Assistance.EXCLUDED_COUNTRY_MESSAGE, InsuranceDetails.localizeCompany(
                    InsuranceDetails.findCompanyByCompanyId(companyCombo.getValue()), CompanyMessageEnum.NAME), excludedCountries);

            noAvailableDoctorsLabel.setText(excludedCountries == null ? XVL.formatter.format(Assistance.NO_AVAILABLE_DOCTORS) : message);
            checkAvailabilityButtonField.setAlpha(false);
            dayTabs.setAlpha(false);
            goToLinkButtonField.setAlpha(false);
            mainLayout.forceLayout();
        } else {
            configureView(true);
        }
    }

    @Override
    public void fillCompanyCombo(Map<Integer, String> companyIdToCompanyNameMap, int selectedCompanyId) {
        // Items are re-added in the map's iteration order, then the given id is selected.
        companyCombo.clear();
        companyIdToCompanyNameMap.forEach((id, companyName) -> companyCombo.add(companyName, id));
        companyCombo.setValue(selectedCompanyId);

        // With one company the combo is hidden and the field is optional, because its validator
        // returns true; with two or more, a selected id of 0 fails validation.
        boolean hasMultipleCompanies = companyIdToCompanyNameMap.size() > 1;
        companyCombo.setAlpha(hasMultipleCompanies);
        companyField.mandatory(hasMultipleCompanies);

        companyField.validate(() -> !hasMultipleCompanies || companyCombo.getValue() != 0);
        configureView(false);
    }

    @Override
    public void setDefaultLanguage(SpokenLanguage language) {
        languageCombo.setValue(language);
    }

    private void initializeView() {
        // Field order here is the on-screen order of the form.
        entryFields = new EntryFields(null);
        companyField = entryFields.addField(Assistance.SELECT_COMPANY, companyCombo);

        entryFields.addField(LocationInfo.ADDRESS_LOOKUP_WITH_CITY_NAME, searchLocationEditor)
                .mandatory()
                .validate(() -> !StringUtils.isEmpty(searchLocationEditor.getValue()) && isAddressDefined);
        // A zero-height slot for the lookup results; the editor's results-frame callback later
        // resizes it to the height it reports.
        locationField = entryFields.addView(addressLookupResultGroup).height(0);

        entryFields.addField(DoctorsListInfo.DOCTORS_SPECIALTY, categoryCombo).mandatory();
        entryFields.addField(Assistance.LANGUAGE_FOR_VIDEO_VISITS, languageCombo).mandatory();
        // The message label and the tab panel sit inside the form at fixed heights, and their
        // visibility is switched by setAlpha rather than by adding or removing them.
        entryFields.addView(noAvailableDoctorsLabel).height(100);
        entryFields.addView(dayTabs).height(TAB_PANEL_HEIGHT);
    }

    private void configureMainLayout() {
        // Placed after initializeView because entryFields must already exist.
        mainLayout.addChild(entryFields, getEntryFieldsLayoutSizedBox());
        mainLayout.addChild(checkAvailabilityButtonField, LayoutSizedBox.fillWidthWithHeight(FIELD_SIZE, Unit.PX));
        mainLayout.addChild(goToLinkButtonField, LayoutSizedBox.fillWidthWithHeight(FIELD_SIZE, Unit.PX));
    }

    private Supplier<LayoutSizedBox> getEntryFieldsLayoutSizedBox() {
        // A supplier, so each layout pass takes the form height from entryFields.update(); after
        // the location slot grows, forceLayout resizes the form.
        return () -> LayoutSizedBox.fillWidthWithHeight(entryFields.update(), Unit.PX).setMargin(ENTRY_FIELDS_INDENT);
    }

    private void setComboOnChangeActions() {
        // Changing company drops any shown results back to form mode before posting the new id.
        companyCombo.setOnChange(() -> {
            configureView(false);
            new SelectCompanyAction(companyCombo.getValue()).post();
        });

        categoryCombo.setOnChange(() -> configureView(false));
        languageCombo.setOnChange(() -> configureView(false));
    }

    private TabPanel<WorkingDateFilterState.SelectedDay> createDaysTabPanel() {
        // The loop starts at index 1; with four SelectedDay constants it builds three tabs, each
        // backed by a column group spaced 12 px apart.
        TabPanel<WorkingDateFilterState.SelectedDay> tabPanel = new TabPanel<>(30);

        // the first day value is skipped, tabs start from the second one
        for (int i = 1; i < WorkingDateFilterState.SelectedDay.values().length; i++) {
            WorkingDateFilterState.SelectedDay day = WorkingDateFilterState.SelectedDay.values()[i];
            Group tabContent = new Group()
                    .setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                    .setSpacing(12.0F);
            Tab tab = new Tab(TAB_TITLES_MAP.get(day), tabContent);
            tabPanel.addElement(day, tab);
            // Recording the tab here is what lets fillDayTab and clearTab reach its content by
            // day.
            dayTabsMap.put(day, tab);
        }
        return tabPanel;
    }

    private SearchLocationEditor createSearchLocationEditor() {
        SearchLocationEditor editor = new SearchLocationEditor(addressLookupResultGroup,
                locationQueryDto -> new AddressLookupAction(locationQueryDto).post(), true);
        editor.setBackground(null);

        editor.setResultsFrame(resultsFrameValue -> {
            // The location slot takes the height of the lookup results, then visibility is
            // rechecked against the current text.
            locationField.height(resultsFrameValue);
            setLocationResultVisibility(editor.getValue());
            configureView(false);
        });

        editor.setOnChange(() -> {
            setLocationResultVisibility(editor.getValue());
            // Any edit invalidates the previously looked-up address until addressLookup sets it
            // again.
            isAddressDefined = false;
            configureView(false);
        });

        return editor;
    }

    private void setLocationResultVisibility(String value) {
        // Empty text collapses the result slot; non-empty text clears the errors of every form
        // field, not just this one.
        if (StringUtils.isEmpty(value)) {
            locationField.height(0);
        } else {
            entryFields.clearErrors();
        }
    }

    private GenericCombo<Category, Category> createCategoryCombo() {
        GenericCombo<Category, Category> categoryCombo = new GenericCombo<>(AVAILABLE_SPECIALTIES_LIST, AVAILABLE_SPECIALTIES_LIST);
        categoryCombo.setValue(Category.GENERAL);
        categoryCombo.setOnChange(() -> configureView(false));
        configureCombo(categoryCombo);
        return categoryCombo;
    }

    private GenericCombo<SpokenLanguage, SpokenLanguage> createLanguageCombo() {
        // Offers every SpokenLanguage value, preselecting EN until setDefaultLanguage replaces it.
        List<SpokenLanguage> languages = Arrays.asList(SpokenLanguage.values());
        GenericCombo<SpokenLanguage, SpokenLanguage> languageCombo = new GenericCombo<>(languages, languages);
        languageCombo.setValue(SpokenLanguage.EN);
        configureCombo(languageCombo);
        return languageCombo;
    }

    private void configureCombo(Combo combo) {
        combo.setFont(HomeFonts.SEARCH);
        combo.setBackground(XVL.Colors.WHITE);
    }

    private Runnable onCheckAvailabilityButtonClickAction() {
        return () -> {
            // Nothing is posted unless every field passes validation. The company is not sent with
            // the check, only specialty and language.
            if (entryFields.validate()) {
                new CheckAvailabilityClickAction(categoryCombo.getSelectedValue(), languageCombo.getSelectedValue()).post();
            }
        };
    }

    /**
     * Each inner list becomes one vertical column of availability boxes, placed side by side in
     * the returned container.
     */
    private Group createVisitTypeInfoPanel(List<List<AvailabilityRow>> availabilityRows) {
        Group visitTypeInfoContainer = new Group();
        for (List<AvailabilityRow> availabilityRow : availabilityRows) {
            Group rowGroup = new Group();
            // A one-element array because the lambda below cannot assign a local variable.
            float[] longestLabelRowWidth = {0};
            availabilityRow.forEach(availabilityRowItem -> {
                AvailabilityWrapper wrapper = createAvailabilityRow(availabilityRowItem);
                // Each box is offset by LEFT_INDENT and sized to its content width plus 8 px, with
                // a 20 px row height.
                wrapper.setParent(rowGroup, BaseGroup.Measurements.row(LEFT_INDENT, wrapper.getManagedElementsWidth() + 8.0F, LABEL_FIELD_HEIGHT));
                float currentWidth = wrapper.getLabel().calculateWidth() + LEFT_INDENT;
                if (currentWidth > longestLabelRowWidth[0]) {
                    longestLabelRowWidth[0] = currentWidth;
                }
            });

            // Column width is the widest label plus LEFT_INDENT plus LEFT_INDENT again; labels 100
            // and 140 px wide give 170, then a 200 px column.
            rowGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setSpacing(12.0F).setParent(visitTypeInfoContainer, (width, height)
                    -> BaseGroup.Measurements.flexHeightWithWidth(longestLabelRowWidth[0] + LEFT_INDENT, Unit.PX));
        }

        return visitTypeInfoContainer;
    }

    private AvailabilityWrapper createAvailabilityRow(AvailabilityRow availabilityRowItem) {
        // Row text is rendered as HTML.
        Label description = new Label().setHTML(availabilityRowItem.getText());
        AvailabilityWrapper wrapper = new AvailabilityWrapper(description);

        // Icon first with an 8 px top margin, then the label sized to its own measured width with
        // a 4 px margin.
        new Image().setResource(availabilityRowItem.getIcon())
                .setParent(wrapper, BaseGroup.Measurements.configure(90, Unit.PCT, 10.0F, Unit.PX).setBeforeMargin(8.0F));

        description.setFont(AppointmentFonts.AVAIlABILITY_ROW_STANDARD)
                .setParent(wrapper, BaseGroup.Measurements.configure(90, Unit.PCT, description.calculateWidth(), Unit.PX).setBeforeMargin(4.0F));

        wrapper.setRadius(8).setBackground(XVL.Colors.AVAIlABILITY_ROW_BACKGROUND).setBorder(XVL.Colors.AVAIlABILITY_ROW_BORDER);

        return wrapper;
    }

    private Group createTitleGroup(TitleRow titleRow) {
        Group group = new Group();
        group.setAlignment(MainAxisAlignment.LEFT_CENTER);
        // Icons are 16 px wide with a 10 by 1 dark gray separator between neighbours; three icons
        // give icon, separator, icon, separator, icon, then the title label.
        for (int i = 0; i < titleRow.getIcon().size(); i++) {
            if (i != 0) {
                new View().setBackground(XVL.Colors.DARK_GRAY)
                        .setParent(group, BaseGroup.Measurements.fixed(10, 1).setBeforeMargin(4).setAfterMargin(4));
            }
            // The icon list's elements are cast to Resource, so each entry must be one.
            new Image().setResource((Resource) titleRow.getIcon().get(i)).setParent(group, BaseGroup.Measurements.flexHeightWithWidth(16.0F, Unit.PX));
        }
        new Label().setText(titleRow.getTitle())
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.TEXT_POP_UP)
                .setParent(group, BaseGroup.Measurements.flexWidthWithHeight(16.0F, Unit.PX).setPadding(Indent.left(5.0F)));
        return group;
    }

    private LinearLayout createButtonField(Language.Dictionary text, Runnable callback) {
        LinearLayout buttonField = new LinearLayout(LinearLayout.Direction.COLUMN);
        Label label = new Label().setText(text);
        Button button = Elements.styledButton(Elements.ButtonStyle.BLUE, label);
        button.setRadius(5);
        button.setOnClick(callback);
        // Button size follows its text: FIELD_SIZE high and the label width plus 30 px wide.
        buttonField.addChild(button, LayoutSizedBox.fixed(FIELD_SIZE, label.calculateWidth() + 30));

        return buttonField;
    }

    private Runnable onGoToLinkGeneratorButtonClickAction(Page page) {
        // Opens the partner-mode link with the currently selected company id as a string.
        return () -> page.hyperlink("partner-mode", "company", String.valueOf(companyCombo.getValue()));
    }

    private Label createNoAvailableDoctoresLabel() {
        return (Label) new Label()
                .setFont(AppointmentFonts.GROUP_EXTRA_BOLD)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
    }

    private void configureView(boolean isResultsReady) {
        // Always hidden here; only fillView's no-results branch shows the message.
        noAvailableDoctorsLabel.setAlpha(false);
        dayTabs.setAlpha(isResultsReady);
        checkAvailabilityButtonField.setAlpha(!isResultsReady);
        goToLinkButtonField.setAlpha(isResultsReady);
        // In results mode the lookup result slot is collapsed so the tabs fit in the form.
        if (isResultsReady) {
            locationField.height(0);
        }
        mainLayout.forceLayout();
    }

    /**
     * Keeps a reference to the box's description label so createVisitTypeInfoPanel can measure its
     * width.
     */
    static class AvailabilityWrapper extends Group {
        public Label getLabel() {
            return label;
        }

        private Label label;

        public AvailabilityWrapper(Label label) {
            this.label = label;
        }
    }

}
