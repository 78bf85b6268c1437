/*
 * Drives a profile list screen with two modes, chosen by whether the shared ProfileTableState has
 * a case: a read-only grid of profiles, or a grid of profiles to pull, with a location sub-grid
 * and a map of numbered markers. The presenter pushes data in through fillProfileDtoListForGrid
 * and then calls updateView, which refreshes the top-bar buttons, the filter combos and labels,
 * and the grids from the state. When the state's URL fields change, it refetches profiles. Rows of
 * the pull grid and map markers share one index, so clicking either one selects the same profile
 * in the other.
 */
package com.belverex.dataentry.profiles.views;

import com.belverex.api.PermissionDto;
import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.data.Environment;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.profiles.ProfileTablePresenter;
import com.belverex.dataentry.profiles.ProfileTableState;
import com.belverex.dataentry.profiles.actions.AggregatorInfoUpdateAction;
import com.belverex.dataentry.profiles.actions.ProfileTableActions;
import com.belverex.dataentry.profiles.rows.AbstractProfileRow;
import com.belverex.dataentry.profiles.rows.ProfileRowsGenerator;
import com.belverex.dataentry.profiles.rows.PullProfileLocationRow;
import com.belverex.dataentry.profiles.rows.PullProfileRow;
import com.belverex.dataentry.profiles.rows.ViewProfileRow;
import com.belverex.home.DoctorsListDialog;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.GridInterface;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Map;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.belverex.components.Elements.ButtonStyle.Fonts.BLUE_ON_WHITE_CASE_BUTTON;
import static com.belverex.components.Elements.ButtonStyle.Fonts.WHITE_ON_BLUE;
import static com.belverex.data.SysParam.getMaxProfilesToPullForAggregator;
import static com.belverex.language.Category.EMERGENCY;
import static com.belverex.language.Category.GENERAL;
import static com.belverex.language.Category.MORE;
import static com.belverex.language.Category.ONLINE_DOCTOR;
import static com.belverex.language.CommonInfo.ACTIVE_AGGREGATOR;
import static com.belverex.language.Countries.AE;
import static com.belverex.language.Countries.AR;
import static com.belverex.language.Countries.AU;
import static com.belverex.language.Countries.BV;
import static com.belverex.language.Countries.CO;
import static com.belverex.language.Countries.DE;
import static com.belverex.language.Countries.EG;
import static com.belverex.language.Countries.FR;
import static com.belverex.language.Countries.GB;
import static com.belverex.language.Countries.ID;
import static com.belverex.language.Countries.IS;
import static com.belverex.language.Countries.JP;
import static com.belverex.language.Countries.MA;
import static com.belverex.language.Countries.MX;
import static com.belverex.language.Countries.PE;
import static com.belverex.language.Countries.PL;
import static com.belverex.language.Countries.PT;
import static com.belverex.language.Countries.TH;
import static com.belverex.language.Countries.US;
import static com.belverex.language.Countries.ZA;
import static com.belverex.language.Fields.SPECIALTY;
import static com.belverex.language.ProfileColumns.COUNTRY;
import static com.belverex.language.ProfileColumns.DAT;
import static com.belverex.language.ProfileColumns.LOCATION;
import static com.belverex.language.ProfileColumns.PRESCRIPTIONS;
import static com.belverex.language.ProfileColumns.TODAY;
import static com.belverex.language.ProfileColumns.TOMORROW;
import static com.belverex.language.ProfileColumns.constructLocationColumns;
import static com.belverex.language.ProfileColumns.constructPullProfileColumns;
import static com.belverex.language.ProfileColumns.constructViewProfileColumns;
import static com.belverex.language.ProfileInfo.PROFILE_LIST;
import static com.belverex.language.Tasks.ADD_PROFILE_FROM_DE;
import static com.belverex.utils.CollectionUtils.isEmpty;
import static java.util.Arrays.asList;

public class ProfileTableViewImpl extends Group implements ProfileTableView {

    /**
     * Height passed to setSmallCombo for all three filter combos.
     */
    private static final int COMBO_HEIGHT_PX = 20;
    /**
     * Sentinel key and value that resetStateFields stores in stateFields, so the map no longer
     * matches the map it was last synced from.
     */
    private static final String EMPTY_STATE = "emptyState";
    /**
     * Share of the page width given to the map wrapper; in map mode the content takes the
     * remaining 0.75.
     */
    private static final float MAP_WIDTH_PCT = 0.25f;
    private static final int MINIMUM_CONTENT_WIDTH_PX = 550;

    /**
     * Categories removed from the full speciality list when neither the case nor the company
     * supplies a list.
     */
    private static final List<Category> EXCLUDED_SPECIALITIES = asList(ONLINE_DOCTOR, MORE);
    /**
     * The speciality choices offered while a case is set, with the case's own speciality put in
     * front when it is not one of them.
     */
    private static final List<Category> ALWAYS_AVAILABLE_SPECIALITIES = asList(GENERAL, EMERGENCY);

    /**
     * Fixed country list for the DEMO environment; getCountryFilterCountries sorts this list in
     * place by local name.
     */
    private static final List<Countries> COUNTRIES_AVAILABLE_FOR_DEMO_ENV = asList(FR, GB, ID,
        DE, US, AE, IS, JP, AU, TH, PT, PL, EG, ZA, MA, AR, PE, MX, CO, BV
    );

    /**
     * Shared singleton state read by every update method; the presenter changes it and then calls
     * updateView.
     */
    private final ProfileTableState state;
    private final Page parentPage;
    private final TopNavigationBar topNavigationBar;
    private final Group topButtons;

    private Group content;
    private Group mapWrapper;
    private Grid<ViewProfileRow> viewGrid;
    private Grid<PullProfileRow> pullGrid;
    private GridInterface<PullProfileLocationRow> pullSubGrid;
    private Label filterLabel;
    private GenericComboField<LocationType, LocationType> visitTypeFilter;
    private GenericComboField<Category, Category> visitSpecialityFilter;
    private Label visitSpecialityLabel;
    private GenericComboField<Countries, Countries> countryFilter;
    private Map map;
    private final CheckField activeAggregatorCheck;
    private final LinearLayout filterLayout;
    /**
     * Last URL field map seen by updateView; a change against state.getUrl() triggers a refetch
     * and a header update.
     */
    private java.util.Map<String, String> stateFields = new HashMap<>();
    /**
     * All profiles from the last fill, used when the active-aggregator box is checked and for the
     * view grid.
     */
    private List<ProfileRevisionForGridDto> profileDto;
    /**
     * Profiles whose aggregator is not in the state's active-aggregator list, used when the box is
     * unchecked.
     */
    private List<ProfileRevisionForGridDto> newAggregatorsProfileDto;
    /**
     * Rows now in the pull grid, in order; row i is drawn as map marker i + 1.
     */
    private List<PullProfileRow> pullGridRows = new ArrayList<>();
    /**
     * Set by each fill so the next updateGrid rebuilds the pull rows once, and cleared afterwards
     * so later updates keep the user's grid state.
     */
    private boolean isNewProfiles = true;

    public ProfileTableViewImpl(Page parentPage, ProfileTablePresenter presenter) {
        this.parentPage = parentPage;
        this.state = ProfileTableState.getInstance();

        // The whole view flexes inside the page and lays out its children in a row: the content
        // column first, then the map wrapper.
        setParent(parentPage, BaseGroup.Measurements.flex());
        setPositioning(BaseGroup.Measurements.Positioning.ROW);

        topNavigationBar = TopNavigationBar.create(parentPage, PROFILE_LIST, false).menu();
        topNavigationBar.setBackButtonAction(presenter::clearProfileAndRedirectToHome);

        // Holds the active-aggregator checkbox and the action buttons; updateButtons positions it
        // inside the navigation bar.
        topButtons = (Group) new Group().setParent(topNavigationBar);

        // Starts checked, so pull rows come from the full profileDto list until the user unticks
        // it.
        activeAggregatorCheck = (CheckField) new CheckField(CheckField.CheckStyle.WHITE, ACTIVE_AGGREGATOR).checked(true);
        activeAggregatorCheck.setOnClick(this::activeAggregatorOnClick).checked(true);

        filterLayout = new LinearLayout(LinearLayout.Direction.ROW);
        // Wrappers come first because the grids attach to content and the map attaches to
        // mapWrapper.
        createWrappers();
        // Labels are created here but are only placed and given text in updateFilterLayout and the
        // update methods.
        createLabels();
        createCountryFilter(presenter);
        createVisitTypeFilter(presenter);
        createVisitSpecialityFilter(presenter);
        createGrids(presenter);
        // Map is built last so its change handler can read pullGrid and pullGridRows.
        createMap();
    }

    private void createWrappers() {
        content = new Group();
        // Width comes from a callback, so switching into or out of map mode is applied on the next
        // layout pass.
        content.setParent(this, getContentLayoutParams());
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        mapWrapper = new Group();
        mapWrapper.setParent(this, getMapWrapperLayoutParams());
        mapWrapper.setBackground(XVL.Colors.BLACK);
    }

    private void createLabels() {
        filterLabel = (Label) new Label()
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(WHITE_ON_BLUE);
        visitSpecialityLabel = (Label) new Label()
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(WHITE_ON_BLUE);
    }

    /**
     * Builds the country combo; its choices are fixed here from environment and grants, and
     * picking one is forwarded to the presenter.
     */
    private void createCountryFilter(ProfileTablePresenter presenter) {
        List<Countries> countryFilterCountries = getCountryFilterCountries();

        countryFilter = new GenericComboField<>();
        countryFilter.setSmallCombo(COMBO_HEIGHT_PX);
        countryFilter.setOnChange(onCountryFilterChanged(presenter))
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(BLUE_ON_WHITE_CASE_BUTTON)
            .setBackground(XVL.Colors.WHITE)
            .setRadius(5);
        // The same list serves as labels and values; the combo renders each Countries value as its
        // own text.
        countryFilter.setTextsAndValues(countryFilterCountries, countryFilterCountries);
    }

    private void createVisitTypeFilter(ProfileTablePresenter presenter) {
        // Every LocationType value is offered, with no filtering.
        List<LocationType> visitTypes = asList(LocationType.values());

        visitTypeFilter = new GenericComboField<>();
        visitTypeFilter.setSmallCombo(COMBO_HEIGHT_PX);
        visitTypeFilter.setOnChange(onVisitTypeFilterChanged(presenter))
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(BLUE_ON_WHITE_CASE_BUTTON)
            .setBackground(XVL.Colors.WHITE)
            .setRadius(5);
        visitTypeFilter.setTextsAndValues(visitTypes, visitTypes);
    }

    /**
     * Choices are left empty here because they depend on the state; updateSpecialityFilter fills
     * them on each updateView.
     */
    private void createVisitSpecialityFilter(ProfileTablePresenter presenter) {
        visitSpecialityFilter = new GenericComboField<>();
        visitSpecialityFilter.setSmallCombo(COMBO_HEIGHT_PX);
        visitSpecialityFilter.setOnChange(onVisitSpecialityFilterChanged(presenter))
            .setAlignment(BaseStyle.Horizontally.CENTER)
            .setFont(BLUE_ON_WHITE_CASE_BUTTON)
            .setBackground(XVL.Colors.WHITE)
            .setRadius(5);
    }

    /**
     * Both grids occupy the same frame in content; updateGrid shows only the one that fits the
     * current mode.
     */
    private void createGrids(ProfileTablePresenter presenter) {
        viewGrid = new Grid<>();
        // Multi-select with row-click selection suppressed, so selection changes through the
        // grid's own selection controls, and each change reruns updateButtons.
        viewGrid.setCopyOnClick(true)
            .setShowFloatingFilter(true)
            .setAllowMultiSelect(true)
            .setSuppressRowClickSelection(true)
            .setOnDoubleClick(onViewGridDoubleClicked(presenter))
            .setOnSelectionChanged(this::updateButtons)
            .setFrame(0, 10, 0, TopNavigationBar.height(), 100, -10, 100, -10)
            .setParent(content);

        pullGrid = new Grid<>();
        // Filter changes rerun updateGrid, and state changes rerun updateButtons so button
        // enablement follows the grid.
        pullGrid.setShowFloatingFilter(true)
            .setOnClick(this::onPullGridClicked)
            .setOnFilterChanged(this::updateGrid)
            .setAllowMultiSelect(false)
            .setSuppressRowClickSelection(true)
            .setOnStateChanged(this::updateButtons)
            .setFrame(0, 10, 0, TopNavigationBar.height(), 100, -10, 100, -10)
            .setParent(content);

        // Each pull row expands into a location sub-grid; in case mode, getGridSelection reads
        // this sub-grid's selection, not the pull grid's.
        pullSubGrid = pullGrid.setupSubGrid(false, 500);
        pullSubGrid.setColumns(constructLocationColumns())
            .setAllowMultiSelect(false)
            .setSuppressRowClickSelection(true)
            .setOnClick(ProfileTableViewImpl::onPullSubGridClicked)
            .setOnSelectionChanged(this::updateButtons);
    }

    /**
     * Creates the numbered-marker map once; a second call returns at once.
     */
    private void createMap() {
        if (map != null) {
            return; // Make sure not to create the map multiple times
        }
        map = new Map();
        map.setExact(true)
            .setColor(XVL.Colors.MAP_PULL_PROFILE)
            .setOnChange(mapOnChangeHandler())
            .setParent(mapWrapper, BaseGroup.Measurements.flex())
            .setAlpha(true);
    }

    /**
     * Each handler reads the combo's selected value at the time of the change, not at creation,
     * and hands it to the presenter.
     */
    private Runnable onCountryFilterChanged(ProfileTablePresenter presenter) {
        return () -> presenter.countryFilterAction(countryFilter.getSelectedValue());
    }

    private Runnable onVisitTypeFilterChanged(ProfileTablePresenter presenter) {
        return () -> presenter.visitTypeFilterAction(visitTypeFilter.getSelectedValue());
    }

    private Runnable onVisitSpecialityFilterChanged(ProfileTablePresenter presenter) {
        return () -> presenter.visitSpecialityFilterAction(visitSpecialityFilter.getSelectedValue());
    }

    /**
     * In map view, finds the index of the clicked row and moves the map marker and the grid
     * selection to it. Outside map view a click does nothing here.
     */
    private void onPullGridClicked(Grid.SingleColumn column, PullProfileRow row) {
        if (!isMapViewMode()) {
            return;
        }
        // The search goes by equals and takes the first match, so if two rows are equal the
        // earlier index wins; with no match nothing changes.
        IntStream.range(0, pullGridRows.size())
            .filter(i -> row.equals(pullGridRows.get(i)))
            .findFirst()
            .ifPresent(i -> {
                // Markers are numbered from 1, so row index 2 selects marker 3.
                map.setValue(i + 1);
                pullGrid.setSelection(Collections.singletonList(pullGridRows.get(i)));
            });
    }

    /**
     * A double click opens the clicked row's profile through the presenter, by its profile id.
     */
    private static BiConsumer<Grid.SingleColumn, ViewProfileRow> onViewGridDoubleClicked(ProfileTablePresenter presenter) {
        return (column, row) -> presenter.viewProfile(row.getProfileId());
    }

    /**
     * Maps the TODAY, TOMORROW and DAT columns to working-hours slots 0, 1 and 2 of the clicked
     * location and opens that slot's scheduler text in an HTML dialog. Other columns, or a null
     * scheduler, open nothing.
     */
    private static void onPullSubGridClicked(Grid.SingleColumn column, PullProfileLocationRow row) {
        final String scheduler;
        if (column.getField().equals(TODAY.getField())) {
            scheduler = row.getWorkingHoursByIndex(0).getScheduler();
        } else if (column.getField().equals(TOMORROW.getField())) {
            scheduler = row.getWorkingHoursByIndex(1).getScheduler();
        } else if (column.getField().equals(DAT.getField())) {
            scheduler = row.getWorkingHoursByIndex(2).getScheduler();
        } else {
            scheduler = null;
        }

        if (scheduler != null) {
            Dialog.create(scheduler).makeHTML();
        }
    }

    /**
     * Refreshes the whole screen from the state. Controls go first, a refetch follows only if the
     * URL fields changed, and the grids and map last.
     */
    @Override
    public void updateView() {
        updateButtons();
        updateFilterLabel();
        updateVisitTypeFilter();
        updateCountryFilter();
        updateSpecialityLabel();
        updateSpecialityFilter();
        updateFilterLayout();

        // Refetching only on a change keeps repeated updateView calls from posting GET_PROFILES
        // again for the same URL.
        if (!stateFields.equals(state.getUrl())) {
            stateFields = state.getUrl();
            updateTopNavigationBar();
            requestProfiles();
        }

        updateGrid();
        // The map stays in the layout but is shown only in landscape with a case.
        mapWrapper.setAlpha(isMapViewMode());
    }

    /**
     * Deferred through XVL.device.schedule with 500, so the selection and state are read after
     * that delay rather than at the moment of the call.
     */
    private void updateButtons() {
        XVL.device.schedule(500, () -> {
            List<AbstractProfileRow> gridSelection = getGridSelection();

            activeAggregatorCheck
                .setParent(
                    topButtons,
                    (width, height) -> BaseGroup.Measurements.flexHeightWithWidth(180, Unit.PX).setAfterMargin(30, Unit.PX)
                ).setAlpha(state.hasCase());

            // Reserves 210 px for the checkbox (180 width plus 30 margin) when it shows, then adds
            // each visible button's width plus its 12 px margin.
            int offset = activeAggregatorCheck.isVisible() ? 210 : 0;
            // Hidden buttons get no parent update and add no width. Visible ones are enabled or
            // disabled against the current grid selection.
            for (ProfileTableButton button : ProfileTableButton.values()) {
                boolean visible = button.isVisible();
                Button buttonWidget = button.getButton();

                buttonWidget.setAlpha(visible);
                if (visible) {
                    int buttonWidth = button.getButtonWidth();

                    buttonWidget
                        .setParent(
                            topButtons,
                            (width, height) -> BaseGroup.Measurements.flexHeightWithWidth(buttonWidth, Unit.PX).setAfterMargin(12, Unit.PX)
                        );
                    buttonWidget.setDisabled(button.isDisabled(gridSelection));

                    offset += buttonWidth + 12;
                }
            }

            // The left edge sits offset + 70 px before the right edge and the right edge 70 px
            // before it, so the span equals offset. For example, the checkbox plus two 100 px
            // buttons gives 210 + 112 + 112 = 434.
            topButtons.setFrame(100, -(offset + 70), 50, -12, 100, -70, 50, 12);
        });
    }

    private void updateFilterLabel() {
        // With a case, the label reads LOCATION over the visit-type combo; otherwise it reads
        // COUNTRY over the country combo.
        filterLabel.setText(state.hasCase() ? LOCATION : COUNTRY);
        // Hidden only when there is an aggregator and no case, the same condition that hides the
        // country combo.
        filterLabel.setAlpha(state.hasCase() || !state.hasAggregator());
    }

    private void updateVisitTypeFilter() {
        visitTypeFilter.setValue(state.getVisitType());
        visitTypeFilter.setAlpha(state.hasCase());
    }

    private void updateCountryFilter() {
        countryFilter.setValue(state.getCountry());
        // The country combo appears only when neither an aggregator nor a case fixes the scope.
        countryFilter.setAlpha(!state.hasAggregator() && !state.hasCase());
    }

    private void updateSpecialityLabel() {
        visitSpecialityLabel.setText(SPECIALTY);
        visitSpecialityLabel.setAlpha(state.hasCase());
    }

    private void updateSpecialityFilter() {
        // Choices are rebuilt on each update because they depend on the case speciality and the
        // company.
        List<Category> list = listOfAvailableSpecialities();

        visitSpecialityFilter.setTextsAndValues(list, list);
        visitSpecialityFilter.setValue(state.getSpeciality());
        visitSpecialityFilter.setAlpha(state.hasCase());
    }

    /**
     * Lays out the filter row inside the navigation bar and runs on every updateView. Label widths
     * are measured from their current text plus 15 px of padding, and combos get 100 px each.
     */
    private void updateFilterLayout() {
        LayoutSizedBox fillHeight = LayoutSizedBox.fillHeightWithWidth(100, Unit.PX);

        int labelWidth = filterLabel.calculateWidth() + 15;
        int specialityLabelWidth = visitSpecialityLabel.calculateWidth() + 15;
        filterLayout.addChild(filterLabel, LayoutSizedBox.fillHeightWithWidth(labelWidth, Unit.PX));
        filterLayout.addChild(visitTypeFilter, fillHeight);
        filterLayout.addChild(countryFilter, fillHeight);
        filterLayout.addChild(visitSpecialityLabel, LayoutSizedBox.fillHeightWithWidth(specialityLabelWidth, Unit.PX));
        filterLayout.addChild(visitSpecialityFilter, fillHeight);

        // The frame width adds the two label widths and 200 px. For example, labels of 80 and 60
        // give 140 + 200 = 340.
        int width = labelWidth + specialityLabelWidth + 200;

        float leftOffset = state.hasCase() ? 15 : 20;
        filterLayout
            .setFrame(leftOffset, 0, 50, -10, 0, width, 50, 10)
            .setParent(topNavigationBar);
    }

    /**
     * Toggling the checkbox rebuilds the pull rows and markers from all profiles or from the
     * non-active-aggregator ones, with the per-aggregator cap applied.
     */
    private void activeAggregatorOnClick() {
        setPullGridRows(getFilteredProfileDtoList(activeAggregatorCheck.isChecked() ? profileDto : newAggregatorsProfileDto));
    }

    /**
     * In case mode, pull rows are rebuilt only after a new fill, and the method returns early.
     * Otherwise the view grid gets fresh columns, rows and filters on every call.
     */
    private void updateGrid() {
        boolean hasCase = state.hasCase();
        viewGrid.setAlpha(!hasCase);
        pullGrid.setAlpha(hasCase);

        // In case mode these filters can hold only the prescriptions filter; outside it, only the
        // location filter.
        java.util.Map<String, BaseGrid.FilterModel> filters = getFiltersForViewGrid();
        List<ProfileRevisionForGridDto> dtos = getFilteredProfileDtoList(profileDto);
        if (hasCase) {
            pullGrid.setColumns(constructPullProfileColumns());
            if (isNewProfiles) {
                setPullGridRows(getFilteredProfileDtoList(activeAggregatorCheck.isChecked() ? profileDto : newAggregatorsProfileDto));
                pullGrid.setFilterModel(filters);

                isNewProfiles = false;
            }
            return;
        }
        viewGrid
            .setColumns(constructViewProfileColumns())
            .setRows(ProfileRowsGenerator.generateViewProfileRows(dtos))
            .setFilterModel(filters);
    }

    /**
     * Keeps pullGridRows, the grid rows and the map markers in step, so marker numbers always
     * match row indexes.
     */
    private void setPullGridRows(List<ProfileRevisionForGridDto> filteredDtos) {
        pullGridRows = ProfileRowsGenerator.generatePullProfileRows(filteredDtos);
        pullGrid.setRows(pullGridRows);
        setMapMarkers();
    }

    /**
     * Clears the old markers and then numbers rows from 1. The patient's location is added as an
     * extra icon, and the camera is centred on it.
     */
    private void setMapMarkers() {
        map.clear();
        for (int i = 0; i < pullGridRows.size(); i++) {
            PullProfileRow pullRow = pullGridRows.get(i);
            map.add(pullRow.getLatitude(), pullRow.getLongitude(), i + 1);
        }
        map.addExtra(state.getLatitude(), state.getLongitude(), Icons.PATIENT_LOCATION);
        map.centerCamera(state.getLatitude(), state.getLongitude());
    }

    /**
     * Map view needs a case and a landscape page.
     */
    private boolean isMapViewMode() {
        return !isPortrait() && state.hasCase();
    }

    private boolean isPortrait() {
        return parentPage.isPortrait();
    }

    /**
     * Converts the map's 1-based marker value back to a row index. A value of 0 gives -1, and the
     * selection is left alone.
     */
    private Runnable mapOnChangeHandler() {
        return () -> {
            int value = map.getValue() - 1;
            if (value >= 0) {
                PullProfileRow pullRow = pullGridRows.get(value);
                pullGrid.setSelection(Collections.singletonList(pullRow));
            }
        };
    }

    /**
     * Returns an empty list for null or empty input. Without a case, it returns a copy of all
     * input.
     */
    private List<ProfileRevisionForGridDto> getFilteredProfileDtoList(List<ProfileRevisionForGridDto> dtos) {
        if (isEmpty(dtos)) {
            return Collections.emptyList();
        }

        List<ProfileRevisionForGridDto> finalDtos = new ArrayList<>();
        if (state.hasCase()) {
            // Sorts a copy with promoted profiles first; List.sort is stable, so the original
            // order holds within each group.
            List<ProfileRevisionForGridDto> sortedDtos = new ArrayList<>(dtos);
            sortedDtos.sort((a, b) -> Boolean.compare(b.getPromote(), a.getPromote()));

            // Caps each aggregator at this many distinct profile ids. Profiles with aggregator id
            // 0 are never capped.
            int maxProfilesToPullForAggregator = getMaxProfilesToPullForAggregator();
            java.util.Map<Integer, Set<Integer>> profileIdsIncludedByAggregatorId = new HashMap<>();
            for (ProfileRevisionForGridDto profile : sortedDtos) {
                int aggregatorId = profile.getAggregatorId();
                int profileId = profile.getProfileId();

                if (aggregatorId == 0) {
                    finalDtos.add(profile);
                    continue;
                }

                Set<Integer> profilesId = profileIdsIncludedByAggregatorId.computeIfAbsent(aggregatorId, k -> new HashSet<>());
                // A profile id already counted for its aggregator passes again. With a cap of 2
                // and aggregator 7 sending profiles 1, 2, 3, 1, profiles 1, 2 and the second 1 are
                // kept, and 3 is dropped.
                if (!profilesId.contains(profileId) && profilesId.size() >= maxProfilesToPullForAggregator) {
                    continue;
                }

                profilesId.add(profileId);
                finalDtos.add(profile);
            }

        } else {
            finalDtos.addAll(dtos);
        }
        return finalDtos;
    }

    /**
     * Header shows ADD_PROFILE_FROM_DE for a case and PROFILE_LIST when there is no scope. With an
     * aggregator, a posted action fetches the name, and its callback sets both header texts.
     */
    private void updateTopNavigationBar() {
        if (state.hasCase()) {
            topNavigationBar.setHeaderText(ADD_PROFILE_FROM_DE);
        } else if (state.hasAggregator()) {
            new AggregatorInfoUpdateAction(aggregatorIdAndNameDto ->
                topNavigationBar.setTwoTexts(XVL.formatter.format(PROFILE_LIST), aggregatorIdAndNameDto.getName())
            ).post();
        } else {
            topNavigationBar.setHeaderText(PROFILE_LIST);
        }
    }

    /**
     * Fetches only when a case, an aggregator or a country scopes the query. Otherwise it fills
     * empty lists directly, which empties the grids on the next updateGrid.
     */
    private void requestProfiles() {
        if (state.hasCase() || state.hasAggregator() || state.getCountry() != null) {
            ProfileTableActions.GET_PROFILES.post();
        } else {
            fillProfileDtoListForGrid(Collections.emptyList());
        }
    }

    /**
     * Builds the filter models for the grids from the state. In case mode a video visit with
     * prescriptions only adds a prescriptions = YES set filter; outside case mode a chosen visit
     * type adds a contains-text filter on the location column.
     */
    private java.util.Map<String, BaseGrid.FilterModel> getFiltersForViewGrid() {
        java.util.Map<String, BaseGrid.FilterModel> filters = new HashMap<>();
        if (state.hasCase() && state.getVisitType() == LocationType.VIDEO_VISIT && state.isPrescriptionOnly()) {
            BaseGrid.FilterModel filterModel = BaseGrid.FilterModel.set(XVL.formatter.format(CommonInfo.YES));
            filters.put(PRESCRIPTIONS.getField(), filterModel);
        }
        if (state.getVisitType() != null && !state.hasCase()) {
            BaseGrid.FilterModel locationFilters = BaseGrid.FilterModel.text(
                BaseGrid.FilterModel.Type.CONTAINS,
                XVL.formatter.format(state.getVisitType())
            );
            filters.put(LOCATION.getField(), locationFilters);
        }
        return filters;
    }

    /**
     * Stores a new profile list and flags it for the next updateGrid; it does not repaint by
     * itself.
     */
    @Override
    public void fillProfileDtoListForGrid(List<ProfileRevisionForGridDto> profiles) {
        List<Integer> activeAggregators = state.getActiveAggregators();
        // With no active aggregators the same list is reused. Otherwise, profiles whose aggregator
        // id is in the active list are dropped.
        newAggregatorsProfileDto = CollectionUtils.isEmpty(activeAggregators) ? profiles :
            profiles.stream()
                .filter(dto -> !activeAggregators.contains(dto.getAggregatorId()))
                .collect(Collectors.toList());

        profileDto = new ArrayList<>(profiles);
        isNewProfiles = true;
    }

    @Override
    public void hyperlink(String pageId) {
        parentPage.hyperlink(pageId);
    }

    @Override
    public void openLinkInDoctorsListDialog(String url) {
        // The open dialog is closed first, so only one doctors-list dialog shows at a time.
        DoctorsListDialog.close();
        DoctorsListDialog.present(new Container(), url);
    }

    /**
     * Returns a new list each call. With a case it holds the selected location rows of the
     * sub-grid, otherwise the selected view rows.
     */
    @Override
    public List<AbstractProfileRow> getGridSelection() {
        return state.hasCase() ? new ArrayList<>(pullSubGrid.getSelection()) :
            new ArrayList<>(viewGrid.getSelection());
    }

    /**
     * After this, stateFields holds only the sentinel entry. The next updateView then differs from
     * any other URL map and refetches.
     */
    @Override
    public void resetStateFields() {
        stateFields = new HashMap<>();
        stateFields.put(EMPTY_STATE, EMPTY_STATE);
    }

    /**
     * Picks the speciality choices in this order: the case speciality (the case branch always
     * returns), then the company's own list keyed by the company id as a string, then every
     * category except the excluded ones.
     */
    private List<Category> listOfAvailableSpecialities() {
        if (state.getCaseSpeciality() != null) {
            // if the speciality of the case is not in the list - add it manually on the first place
            List<Category> availableSpecialities = ALWAYS_AVAILABLE_SPECIALITIES;
            if (!availableSpecialities.contains(state.getCaseSpeciality())) {
                List<Category> categories = new ArrayList<>(availableSpecialities.size() + 1);
                categories.add(state.getCaseSpeciality());
                categories.addAll(availableSpecialities);
                return categories;
            }
            return availableSpecialities;
        }

        if (state.getCompanySpecialties() != null) {
            String companyId = String.valueOf(state.getCompanyId());
            if (state.getCompanySpecialties().containsKey(companyId)) {
                return state.getCompanySpecialties().get(companyId);
            }
        }

        List<Category> categories = new ArrayList<>(asList(Category.values()));
        categories.removeAll(EXCLUDED_SPECIALITIES);
        return categories;
    }

    /**
     * In map view the content takes 75% of the width, otherwise all of it, with 550 px as a floor.
     * For example, 1000 px in map view gives 750, and 600 px gives 450, raised to 550.
     */
    private BaseGroup.Measurements.Callback getContentLayoutParams() {
        return (width, height) -> {
            float contentWidth = Math.max(MINIMUM_CONTENT_WIDTH_PX, isMapViewMode() ? width * (1 - MAP_WIDTH_PCT) : width);
            return BaseGroup.Measurements.flexHeightWithWidth(contentWidth, Unit.PX);
        };
    }

    /**
     * Always reserves 25% of the width for the map wrapper; whether it shows is decided by its
     * alpha in updateView.
     */
    private BaseGroup.Measurements.Callback getMapWrapperLayoutParams() {
        return (width, height) -> {
            float mapWidth = width * MAP_WIDTH_PCT;
            return BaseGroup.Measurements.flexHeightWithWidth(mapWidth, Unit.PX);
        };
    }

    /**
     * DEMO gets the fixed list and ADMIN gets every country. Other users get the distinct union of
     * countries from their DATA_ENTRY_ACCESS permissions, which can be empty.
     */
    private static List<Countries> getCountryFilterCountries() {
        final List<Countries> countryFilterCountries;
        if (User.isEnvironment(Environment.DEMO)) {
            countryFilterCountries = COUNTRIES_AVAILABLE_FOR_DEMO_ENV;
        } else {
            if (UserDetails.hasGrant(GrantEnum.ADMIN)) {
                countryFilterCountries = Arrays.asList(Countries.values());
            } else {
                countryFilterCountries = UserDetails.getPermissions().stream()
                    .filter(p -> p.getGrantEnum() == GrantEnum.DATA_ENTRY_ACCESS)
                    .map(PermissionDto::getCountries)
                    .flatMap(Collection::stream)
                    .distinct()
                    .collect(Collectors.toList());
            }
        }

        // Sorts the chosen list in place, alphabetically by each country's local name.
        countryFilterCountries.sort(Comparator.comparing(Language.Dictionary::local));
        return countryFilterCountries;
    }
}
