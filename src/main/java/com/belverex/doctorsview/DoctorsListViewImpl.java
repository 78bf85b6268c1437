/*
 * Builds a page that lists doctor cards in a scroll, with an optional map of clinic markers and a
 * top bar holding a visit-type selector, a map/list toggle and a filter button. Callers must run
 * layoutView before anything that touches the filter button or its image, since both are only
 * created there. repaintDoctorsList fills a reusable pool of card views, hides the unused ones,
 * lays the visible ones out one after another and then puts map markers for the visible cards. The
 * cards, the scroll and the map stay in step through the checked state of the cards and a map from
 * profile id to location id. In portrait the map is optional and the cards scroll sideways. In
 * landscape the map is always shown and the cards scroll vertically.
 */
package com.belverex.doctorsview;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.StatusImages;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.doctors.doctorcardview.views.AbstractDoctorCardView;
import com.belverex.doctorsview.actions.ClickMapViewAction;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.doctorsview.filterview.FilterPopup;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.doctorsview.filterview.components.VisitTypeRadioSection;
import com.belverex.doctorsview.headerview.SearchDoctorsHeader;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Map;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class DoctorsListViewImpl extends Group implements DoctorsListView {

    private static final int PADDING_PX = 8;
    private static final int HEADER_RADIUS = 20;
    private static final int SEARCH_HEADER_TOP_OFFSET_PCT = 85;
    private static final int TOP_BUTTONS_HEIGHT = 45;
    private static final int DOCTOR_CARD_MAP_VIEW_WIDTH_PX = 248;
    public static final int LANDSCAPE_MINIMUM_CARD_HEIGHT_PX = 175;
    private static final int MINIMUM_LANDSCAPE_CARD_WIDTH_PX = 550;
    private static final int MAP_VIEW_SCROLL_HEIGHT = 292;
    private static final int LANDSCAPE_SEARCH_HEADER_OFFSET_PX = 170;
    private static final int LANDSCAPE_FILTER_OFFSET_PX = 30;
    /**
     * Links each doctor's profile id to the location id of the marker placed for them. Entries are
     * overwritten on each map repaint but never removed.
     */
    private final java.util.Map<Integer, Integer> doctorsToClinicMap;
    /**
     * Pool of regular card views, reused across repaints. It grows to the largest list seen and
     * never shrinks. Entries past the current list length are hidden, not detached.
     */
    private final List<AbstractDoctorCardView> cachedDoctorCards;
    private final FilterDoctors filter;
    private final Scroll doctorsListScroll;
    private final SearchDoctorsHeader searchHeaderView;
    private final Consumer<DoctorCardAdapter> doctorOnMapClickHandler;
    private final Page parentPage;
    private final Group scrollAndShadowGroup;
    private final Group content;
    private final Label noDoctorsLabel;
    private final Group topButtons;
    private final VisitTypeRadioSection visitRadioSection;
    private final Check mapCheck;
    private final Group mapWrapper;
    private final View filterButtonSeparationLine;
    private final Label filterTextLabel;
    private final Image topShadow;

    /**
     * Created lazily on the first non-null ASAP profile and kept afterwards. It is hidden and
     * detached when there is none.
     */
    private AbstractDoctorCardView asapDoctorCard;
    private Map map;
    /**
     * The user's requested toggle state. The effective mode comes from isMapViewMode, which also
     * depends on orientation and the location filter.
     */
    private boolean mapView;
    private Image mapCheckImage;
    private Button filterButton;
    private Image filterImage;
    /**
     * Last filter-visibility flag passed to setupElementsVisibility. The separator line reads it
     * again on every reconfigure.
     */
    private boolean isFilterVisible;

    public DoctorsListViewImpl(Page parentPage) {
        // The navigation bar is created with an empty title. The search header is attached to it
        // below, so the header sits over the bar rather than inside this group.
        TopNavigationBar topNavigationBar = TopNavigationBar.create(parentPage, "", false)
                .menu();
        this.parentPage = parentPage;
        setBackground(XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE);
        // The top margin equals the navigation bar height, so the list starts below the bar.
        setParent(parentPage, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        filter = FilterDoctors.getInstance();
        doctorOnMapClickHandler = doctorOnMapClickHandler();
        doctorsListScroll = new Scroll();
        doctorsListScroll.setAutoSize();
        doctorsListScroll.setOnScroll(getOnScrollHandler());
        doctorsListScroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        doctorsListScroll.setBackground(XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE);
        doctorsToClinicMap = new HashMap<>();
        noDoctorsLabel = (Label) new Label().setText(DoctorsListInfo.NO_DOCTORS_PRESENT)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(DoctorFonts.PAGE_NO_DOCTORS);
        cachedDoctorCards = new ArrayList<>();
        visitRadioSection = new VisitTypeRadioSection(true, false);
        // createMapCheck also assigns mapCheckImage. It has to run in the constructor so that
        // setupMapCheck can later set that image's resource.
        mapCheck = createMapCheck();
        mapCheck.setIdentifier("map-check");
        mapWrapper = new Group();
        filterTextLabel = new Label().setText(DoctorsListInfo.FILTERS);
        filterButtonSeparationLine = createSeparateLine();
        topButtons = new Group();
        topButtons.setBackground(XVL.Colors.WHITE);
        content = new Group();
        content.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        searchHeaderView = new SearchDoctorsHeader(parentPage);
        searchHeaderView.setRadius(HEADER_RADIUS);
        searchHeaderView.setBackground(XVL.Colors.BLUE_DOCTOR_LIST_HEADER);
        searchHeaderView.setParent(topNavigationBar);
        scrollAndShadowGroup = new Group();
        doctorsListScroll.setParent(scrollAndShadowGroup);
        // A thin stretched shadow laid over the top edge of the scroll inside the same group.
        // configureView shows it only in the vertical card layout.
        topShadow = (Image) new Image().setResource(StatusImages.PREHOME_TOP)
                .setMode(BaseImage.Mode.STRETCH)
                .setFrame(0, 0, 0, 5)
                .setParent(scrollAndShadowGroup);
    }

    @Override
    public void layoutView() {
        // Builds the column: top buttons (45 px tall), the map wrapper, the empty-list label, then
        // the scroll group. The size callbacks read orientation and mode whenever the layout
        // evaluates them, so one layout covers both orientations.
        content.setParent(this, getContentLayoutParams());
        layoutTopButtons();
        topButtons.setParent(content, BaseGroup.Measurements.flexWidthWithHeight(TOP_BUTTONS_HEIGHT, Unit.PX));
        mapWrapper.setParent(content, BaseGroup.Measurements.flex());
        noDoctorsLabel.setParent(content, BaseGroup.Measurements.flex());
        // Vertical card layouts take all remaining space. The sideways portrait map layout gets a
        // fixed size built from MAP_VIEW_SCROLL_HEIGHT and 320.
        scrollAndShadowGroup.setParent(content, (parentWidth, parentHeight) -> {
            if (isVerticalDoctorCardsView()) {
                return BaseGroup.Measurements.flex();
            }
            return BaseGroup.Measurements.fixed(MAP_VIEW_SCROLL_HEIGHT, 320);
        });
    }

    /**
     * Puts the radio section at the left with 12 px of left padding. To its right sits a
     * right-aligned wrapper holding the map toggle, a separator and the filter button. The filter
     * button is created here, so filterButton and filterImage are null until this runs.
     */
    private void layoutTopButtons() {
        visitRadioSection
                .setParent(topButtons,
                        BaseGroup.Measurements.flexWidthWithHeight(TOP_BUTTONS_HEIGHT, Unit.PX)
                                .setPadding(Indent.fromLTRB(12, 0, 0, 0)));
        Group mapCheckWrapper = new Group();
        mapCheckWrapper.setAlignment(MainAxisAlignment.RIGHT_CENTER);
        mapCheckWrapper
                .setParent(topButtons, (parentWidth, parentHeight) -> {
                    // In portrait the wrapper has a fixed width of 70 px. In landscape it flexes
                    // to share the bar with the radio section.
                    if (isPortrait()) {
                        return BaseGroup.Measurements.flexHeightWithWidth(70, Unit.PX);
                    }
                    return BaseGroup.Measurements.flex();
                });
        mapCheck.setParent(mapCheckWrapper, BaseGroup.Measurements.fixed(18, 18));
        filterButtonSeparationLine.setParent(mapCheckWrapper,
                BaseGroup.Measurements.fixed(21, 1).setBothMargin(10));
        setUpFilterButton();
        filterButton.setParent(mapCheckWrapper, (parentWidth, parentHeight) -> {
            if (isPortrait()) {
                return BaseGroup.Measurements.fixed(18, 28).setBeforeMargin(10)
                        .setPadding(Indent.right(10));
            }
            // Landscape gives the button 30 percent of the wrapper width, which leaves room for
            // the text label shown only in landscape.
            return BaseGroup.Measurements.flexHeightWithWidth(30, Unit.PCT);
        });
    }


    @Override
    protected void onResize(float width, float height) {
        // Visibility and map parenting are refreshed before the header frame, and both happen
        // before the superclass resize. This way the layout pass sees the current orientation's
        // state.
        configureView();
        configureSearchHeaderFrame(width);
        super.onResize(width, height);
    }

    @Override
    public void setMapView(boolean mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setupHeader(Category specialty) {
        searchHeaderView.update(specialty);
    }

    @Override
    public void setupRadioSection() {
        visitRadioSection.update();
    }

    @Override
    public void scrollToTop() {
        doctorsListScroll.scrollToTop();
    }

    @Override
    public void setupMap() {
        // In portrait with the list view chosen no map is created. In landscape isMapViewMode is
        // always true, so the map is created there.
        if (!isMapViewMode()) {
            return;
        }
        initMap();
    }

    public void setUpFilterButton() {
        // The transparent button holds the text label, and the icon is added as a second child.
        // configureFilterButton later shows exactly one of them, depending on orientation.
        filterButton = (Button) Elements.styledButton(Elements.ButtonStyle.TRANSPARENT, filterTextLabel)
                .setOnClick(filtersClickHandler())
                .setIdentifier("doctor-list-filter");
        filterImage = (Image) new Image()
                .setResource(filter.getFilterUtils().isAnyFilterSelected() ? Icons.DOCTOR_LIST_FILTER_ON : Icons.DOCTOR_LIST_FILTER)
                .setParent(filterButton);
        filterTextLabel.setAlignment(BaseStyle.Horizontally.TRAILING);
        // Pulls the right edge of the trailing-aligned text in by LANDSCAPE_FILTER_OFFSET_PX (30
        // px).
        filterTextLabel.setFrame(0, 0, -LANDSCAPE_FILTER_OFFSET_PX, 0);
    }

    /**
     * Portrait shows only the icon. Landscape shows only the text, whose weight is refreshed here.
     */
    private void configureFilterButton() {
        filterTextLabel.setAlpha(!isPortrait());
        filterImage.setAlpha(isPortrait());
        if (!isPortrait()) {
            setFilterButtonText();
        }
    }

    /**
     * The text stays the same either way. Only the font changes: bold when any filter is selected,
     * standard otherwise.
     */
    public void setFilterButtonText() {
        if (filter.getFilterUtils().isAnyFilterSelected()) {
            filterTextLabel.setText(DoctorsListInfo.FILTERS).setFont(AppointmentFonts.FILTER_BUTTONS_BOLD);
            return;
        }
        filterTextLabel.setText(DoctorsListInfo.FILTERS).setFont(AppointmentFonts.FILTER_BUTTONS_STANDARD);
    }

    @Override
    public void showAsapCard(ProfileDto asapDoctor) {
        if (asapDoctorCard == null && asapDoctor != null) {
            asapDoctorCard = createDoctorCard(DoctorCardPresenter.DoctorCardTypeEnum.ASAP_DOCTOR);
        }
        if (asapDoctor != null) {
            asapDoctorCard.getAdapter().setProfile(() -> asapDoctor);
            asapDoctorCard.getAdapter().repaint();
            asapDoctorCard.setAlpha(true);
            asapDoctorCard.setParent(doctorsListScroll);
        } else if (asapDoctorCard != null) {
            asapDoctorCard.setAlpha(false);
            asapDoctorCard.setParent(null);
        }
    }

    @Override
    public void repaintDoctorsList(List<ProfileDto> currentDoctorList, double latitude, double longitude) {
        // The order matters. The cache must hold at least as many cards as the list before
        // placement indexes it. Hiding runs before the map step, which skips hidden scroll
        // children when it adds markers.
        fillDoctorCardsCache(currentDoctorList);
        hideDoctorCards(currentDoctorList);
        placingDoctorsOnScroll(currentDoctorList);
        configureDoctorCardsOnMap(latitude, longitude);
    }

    @Override
    public boolean isPortrait() {
        return parentPage.isPortrait();
    }

    @Override
    public void configureView() {
        configureFilterButton();
        setFilterSeparatorVisibility();
        topShadow.setAlpha(isVerticalDoctorCardsView());
        setupMapCheck();
        configureMap();
    }

    @Override
    public void setupElementsVisibility(boolean hasDoctors, boolean anythingFound, boolean isAnyFilterSelected) {
        isFilterVisible = isAnyFilterSelected;
        // Sets the empty-list label's alpha from hasDoctors && anythingFound and the scroll
        // group's from !hasDoctors, exactly as the caller passes them. It needs filterButton, so
        // it must follow layoutView.
        noDoctorsLabel.setAlpha(hasDoctors && anythingFound);
        scrollAndShadowGroup.setAlpha(!hasDoctors);
        filterButton.setAlpha(isFilterVisible);
        setFilterSeparatorVisibility();
    }

    private void setFilterSeparatorVisibility() {
        // The separator between the toggle and the filter button shows only in portrait, where the
        // toggle itself is visible.
        filterButtonSeparationLine.setAlpha(isPortrait() && isFilterVisible);
    }

    private BaseGroup.Measurements.Callback getContentLayoutParams() {
        return (parentWidth, parentHeight) -> {
            if (isPortrait()) {
                return BaseGroup.Measurements.flex();
            }
            // In landscape the content column gets a fixed width from getLandscapeCardWidth. The
            // rest of the page is left for the map, which configureMap parents directly to this
            // group.
            return BaseGroup.Measurements.flexHeightWithWidth(getLandscapeCardWidth(parentWidth), Unit.PX);
        };
    }

    private void configureSearchHeaderFrame(float width) {
        // The header's top offset is the navigation bar overrun plus 15 px, for both orientations.
        int searchHeaderTopOffset = TopNavigationBar.overrun() + 15;
        if (isPortrait()) {
            searchHeaderView.setFrame(HEADER_RADIUS, 0, 0, searchHeaderTopOffset, 80, 0, SEARCH_HEADER_TOP_OFFSET_PCT, 0);
        } else {
            // Example: a 1400 px wide page gives a card width of 700, so widthOffset = 700 - 170 =
            // 530.
            float widthOffset = getLandscapeCardWidth(width) - LANDSCAPE_SEARCH_HEADER_OFFSET_PX;
            searchHeaderView.setFrame(4, 95, 0, searchHeaderTopOffset, 0, widthOffset, SEARCH_HEADER_TOP_OFFSET_PCT, 0);
        }
    }

    private float getLandscapeCardWidth(float width) {
        // Half the page width, but never below 550 px. For example, 1400 gives 700, while 900
        // gives 450, which is raised to 550.
        return Math.max(MINIMUM_LANDSCAPE_CARD_WIDTH_PX, width / 2);
    }

    private void placingDoctorsOnScroll(List<ProfileDto> currentDoctorList) {
        // Vertical unless the page is portrait and in map mode. That one case gives a horizontal
        // strip under the map.
        boolean verticalDoctorCardsView = isVerticalDoctorCardsView();
        if (verticalDoctorCardsView) {
            doctorsListScroll.setDirection(BaseScroll.Direction.VERTICAL);
        } else {
            doctorsListScroll.setDirection(BaseScroll.Direction.HORIZONTAL);
        }
        // The starting offset is 8 px for vertical and 16 px for horizontal. Each card still gets
        // PADDING_PX as its side padding in placeCardOnScroll.
        float leftRightPadding = verticalDoctorCardsView ? PADDING_PX : PADDING_PX * 2;
        float offset = leftRightPadding;
        // The ASAP card goes first, but only while it is visible. The alpha check skips a card
        // hidden by showAsapCard.
        if (asapDoctorCard != null && asapDoctorCard.getAlpha() > 0.01) {
            offset = placeCardOnScroll(asapDoctorCard, offset, PADDING_PX);
        }
        // Card i of the pool is rebound to profile i. Pool entries past the list length stay
        // hidden and are not placed.
        for (int i = 0; i < currentDoctorList.size(); i++) {
            AbstractDoctorCardView doctorCard = cachedDoctorCards.get(i);
            ProfileDto doctorProfile = currentDoctorList.get(i);
            doctorCard.getAdapter().setProfile(() -> doctorProfile);
            doctorCard.getAdapter().repaint();
            offset = placeCardOnScroll(doctorCard, offset, PADDING_PX);
        }
        if (verticalDoctorCardsView) {
            // The scroll area is exactly the summed offsets, including a trailing gap after the
            // last card.
            doctorsListScroll.setAreaSize(0, offset);
        } else {
            doctorsListScroll.setAreaSize(offset, MAP_VIEW_SCROLL_HEIGHT);
        }
    }

    @Override
    public void updateCardsPositioning() {
        updateState();
    }

    private float placeCardOnScroll(AbstractDoctorCardView doctorCard, float offset, float leftRightPadding) {

        // Returns the offset for the next card. The card is placed without animation, so reused
        // cards jump into place instead of sliding from their old slots.
        if (isVerticalDoctorCardsView()) {

            // Landscape cards are at least 175 px tall. For example, a landscape card reporting
            // 120 px at offset 8 is placed with height 175 and returns 8 + 175 + 8 = 191.
            float doctorCardHeight = Math.max(doctorCard.getCardHeight(),
                    isPortrait() ? 0 : LANDSCAPE_MINIMUM_CARD_HEIGHT_PX);
            XVL.screen.dontAnimate(() -> doctorCard
                    .setFrame(0, leftRightPadding, 0, offset, 100, -leftRightPadding, 0, doctorCardHeight)
                    .setParent(doctorsListScroll));
            return offset + doctorCardHeight + PADDING_PX;
        } else {
            XVL.screen.dontAnimate(() -> doctorCard
                    .setFrame(0, offset, 0, leftRightPadding, 0, DOCTOR_CARD_MAP_VIEW_WIDTH_PX, 100, -2 * leftRightPadding)
                    .setParent(doctorsListScroll));
            // Horizontal cards have a fixed width of 248 px with a margin on both sides. Starting
            // at 16, the next offset is 16 + 248 + 16 = 280.
            return offset + DOCTOR_CARD_MAP_VIEW_WIDTH_PX + (2 * PADDING_PX);
        }
    }

    private void fillDoctorCardsCache(List<ProfileDto> currentDoctorList) {
        // Adds only the shortfall. For example, with 3 cached cards and a 5-profile list, the
        // bound is fixed at 2 because the new cards go to a separate list first, so 2 cards are
        // created.
        if (cachedDoctorCards.size() < currentDoctorList.size()) {
            List<AbstractDoctorCardView> newCachedCards = new ArrayList<>();
            for (int i = 0; i < currentDoctorList.size() - cachedDoctorCards.size(); i++) {
                newCachedCards.add(createDoctorCard(DoctorCardPresenter.DoctorCardTypeEnum.REGULAR_CARD));
            }
            cachedDoctorCards.addAll(newCachedCards);
        }
    }

    private AbstractDoctorCardView createDoctorCard(DoctorCardPresenter.DoctorCardTypeEnum cardType) {
        // The card's context reads orientation, map mode and the video-realm flag through
        // suppliers. Cards pick up later state changes without being rebuilt.
        DoctorCardContextProvider doctorCardContextProvider = new DoctorCardContextProvider(parentPage,
                () -> isPortrait() && isMapViewMode(), cardType);
        doctorCardContextProvider.setVideoRealmProvider(() -> filter.getState().isVideoRealm());
        // The adapter starts with no profile. A profile is bound by the placement code or
        // showAsapCard before repaint.
        DoctorCardAdapter doctorCard = new DoctorCardAdapter(null, doctorCardContextProvider);
        doctorCard.setMapClick(doctorOnMapClickHandler);
        doctorCard.getView().setAnimatedFocus(true);
        doctorCard.getView().setRadius(PADDING_PX);
        return doctorCard.getView();
    }

    private boolean isVerticalDoctorCardsView() {
        return !isPortrait() || !isMapViewMode();
    }

    private void hideDoctorCards(List<ProfileDto> currentDoctorList) {
        for (int i = 0; i < cachedDoctorCards.size(); i++) {
            // A pool card is visible only if its index is within the current list length. Hidden
            // cards stay in the scroll, and the map step skips them by alpha.
            cachedDoctorCards.get(i).setAlpha(i < currentDoctorList.size());
        }
    }

    /**
     * The order matters. The presenter flag and the view-update action are set first. The
     * temporary filter cache is saved before portrait navigates to the filters page or landscape
     * opens the popup.
     */
    private Runnable filtersClickHandler() {
        return () -> {
            MixpanelEvents.doctorListInteraction("filters");
            filter.getState().getCommonFilterState().setPagePresenterActive(isPortrait());
            DoctorsFilterActions.UPDATE_FILTER_VIEW.post();
            filter.getFilterUtils().saveFilterCache(FilterCacheType.TEMPORARY_STATE);
            if (isPortrait()) {
                parentPage.hyperlink("filters");
            } else {
                FilterPopup.show();
            }
        };
    }

    /**
     * The map's value is a location id. It is resolved to a doctor, and the scroll child with the
     * same profile id is scrolled into view and made the only checked card, all inside an
     * animation.
     */
    private Runnable mapOnChangeHandler() {
        return () -> {
            MixpanelEvents.doctorListInteraction("clicked_on_map");
            ProfileDto doctor = ToolsForDoctor.getDoctorFromClinicId(map.getValue());
            if (doctor != null) {
                // Every scroll child is cast to a card view. In this class only the ASAP card and
                // pooled cards are attached to this scroll.
                AbstractDoctorCardView doctorCard = (AbstractDoctorCardView) doctorsListScroll.getChildren().stream()
                        .filter(
                                card -> ((AbstractDoctorCardView) card).getAdapter().getProfile()
                                        .getProfileId() == doctor
                                        .getProfileId())
                        .findFirst()
                        .orElse(null);
                if (doctorCard != null) {
                    XVL.screen.animate(() -> {
                        doctorsListScroll.scrollTo(doctorCard);
                        setDoctorCardChecked(doctorCard.getAdapter().getProfile().getProfileId());
                    });
                }
            }
        };
    }

    /**
     * Checks the card(s) whose profile id matches and unchecks all the others, so at most one
     * doctor appears selected.
     */
    private void setDoctorCardChecked(int profileId) {
        for (int i = doctorsListScroll.getChildren().size() - 1; i >= 0; i--) {
            AbstractDoctorCardView doctorCard = (AbstractDoctorCardView) doctorsListScroll.getChildren().get(i);
            doctorCard.setChecked(Objects.equals(doctorCard.getAdapter().getProfile().getProfileId(), profileId));
        }
    }

    private Consumer<DoctorCardAdapter> doctorOnMapClickHandler() {
        // When a card's map control is used, that card is checked. In portrait it is also scrolled
        // into view, and its recorded location is selected on the map.
        return doctorCard -> {
            setDoctorCardChecked(doctorCard.getProfile().getProfileId());
            if (isPortrait()) {
                doctorsListScroll.scrollTo(doctorCard.getView());
            }
            highlightClinicOnMap(doctorCard.getProfile().getProfileId());
        };
    }

    private Consumer<View> getOnScrollHandler() {
        // Runs only while the map toggle is on. The view passed in is treated as a doctor card and
        // checked. The map selection follows it to that doctor's recorded location, unless the map
        // is hidden, the doctor has no recorded location, or that doctor is already the map's
        // selected one.
        return card -> {
            if (mapView) {
                initMap();
                DoctorCardAdapter doctorCardAdapter = ((AbstractDoctorCardView) card).getAdapter();
                if (map.getAlpha() != 1) {
                    return;
                }
                ProfileDto clinicDoctor = ToolsForDoctor.getDoctorFromClinicId(map.getValue());
                // -1 never matches a real profile id, so when the map has no resolvable selection
                // the move to the card's location goes ahead.
                int selectedProfileId = -1;
                if (clinicDoctor != null) {
                    ProfileDto doctor = ToolsForDoctor.getDoctorFromClinicId(map.getValue());
                    selectedProfileId = doctor != null ? doctor.getProfileId() : -1;
                }
                setDoctorCardChecked(doctorCardAdapter.getProfile().getProfileId());
                if (doctorsToClinicMap.containsKey(doctorCardAdapter.getProfile().getProfileId()) &&
                        selectedProfileId != doctorCardAdapter.getProfile().getProfileId()) {
                    map.setValue(doctorsToClinicMap.get(doctorCardAdapter.getProfile().getProfileId()));
                }
            }
        };
    }

    /**
     * Creates the map once. Later calls reuse it, so the change listener is attached only one
     * time.
     */
    private void initMap() {
        if (map != null) {
            return;
        }
        this.map = new Map();
        this.map
                .setColor(XVL.Colors.MAP)
                .setExact(false);
        this.map.setOnChange(mapOnChangeHandler());
    }

    private void configureDoctorCardsOnMap(double latitude, double longitude) {
        if (isMapViewMode()) {
            initMap();
            // The currently checked doctor is read before the markers are rebuilt, so the
            // selection can be restored afterwards.
            int activeDoctorId = getActiveDoctorId();
            map.clear();
            boolean cameraNotCentered = true;
            AbstractDoctorCardView activeDoctor = null;
            AbstractDoctorCardView lastDoctor = null;
            // Iterates the scroll children backwards and skips hidden pool cards. lastDoctor
            // therefore ends as the first visible card in scroll order, even when that card gets
            // no marker.
            for (int i = doctorsListScroll.getChildren().size() - 1; i >= 0; i--) {
                if (doctorsListScroll.getChildren().get(i).getAlpha() <= 0.1) {
                    continue;
                }
                AbstractDoctorCardView doctorCard = ((AbstractDoctorCardView) doctorsListScroll.getChildren().get(i));
                lastDoctor = doctorCard;
                int currentProfileId = doctorCard.getAdapter().getProfile().getProfileId();
                if (activeDoctorId == currentProfileId) {
                    activeDoctor = doctorCard;
                }
                LocationDto nearestLocation = null;
                int minimalDistance = Integer.MAX_VALUE;
                for (LocationDto clinic : ToolsForDoctor.coordinateClinic(doctorCard.getAdapter().getProfile()
                        .getLocations())) {
                    // Only enabled, non-video locations are considered. The one with the smallest
                    // distanceDoctor value wins, and on a tie the earlier one is kept.
                    if (clinic.getType() != LocationType.VIDEO_VISIT && clinic.getStatus() == LocationStatus.ENABLED) {
                        int distance = ToolsForDoctor.distanceDoctor(clinic);
                        if (distance < minimalDistance) {
                            minimalDistance = distance;
                            nearestLocation = clinic;
                        }
                    }
                }

                // A doctor gets no marker if no location qualified or the nearest has location id
                // 0. They also get no map-table entry.
                if (nearestLocation == null || nearestLocation.getLocationId() == 0) {
                    continue;
                }
                map.add(nearestLocation.getLatitude(), nearestLocation.getLongitude(),
                        nearestLocation.getLocationId());
                doctorsToClinicMap.put(currentProfileId, nearestLocation.getLocationId());
                cameraNotCentered = false;
            }

            // The camera is centered on the given coordinates only when no marker was added at
            // all.
            if (cameraNotCentered) {
                map.centerCamera(latitude, longitude);
            }
            if (isPortrait()) {
                // Portrait restores the previously checked doctor, or falls back to the first
                // visible card. It selects that doctor's first coordinate location, which is not
                // necessarily the nearest one marked.
                activeDoctor = activeDoctor != null ? activeDoctor : lastDoctor;
                if (activeDoctor != null) {
                    DoctorCardAdapter firstCard = activeDoctor.getAdapter();
                    setDoctorCardChecked(firstCard.getProfile().getProfileId());
                    List<LocationDto> clinics = ToolsForDoctor.coordinateClinic(firstCard.getProfile().getLocations());
                    if (!clinics.isEmpty()) {
                        map.setValue(clinics.get(0).getLocationId());
                    }
                }
            }
        }
    }

    private void configureMap() {
        if (isMapViewMode()) {
            initMap();
            // Portrait puts the map inside the wrapper in the content column. Landscape attaches
            // it to this group beside the fixed-width content column.
            map.setParent(isPortrait() ? mapWrapper : this, BaseGroup.Measurements.flex());
            map.setAlpha(true);
        } else {
            if (map != null) {
                map.setAlpha(false);
            }
        }
        mapWrapper.setAlpha(isPortrait() && isMapViewMode());
    }

    private boolean isMapViewMode() {
        // Landscape is always map mode. Portrait needs the toggle on and no video-visit entry in
        // the selected location types.
        return !isPortrait() ||
                (mapView && !filter.getState().getLocationFilterState().getSelectedSet()
                        .contains(LocationType.VIDEO_VISIT));
    }

    private void highlightClinicOnMap(int doctorId) {
        Integer clinicId = doctorsToClinicMap.get(doctorId);
        // Does nothing when the doctor has no recorded location or the recorded id is 0.
        if (clinicId != null && clinicId != 0) {
            map.setValue(clinicId);
        }
    }

    /**
     * The toggle is visible only in portrait and disabled in the video realm. Its checked state,
     * accessibility text and icon all name the mode it would switch to. For example, in map mode
     * it is checked and shows the list icon.
     */
    private void setupMapCheck() {
        mapCheck.setAlpha(isPortrait());
        mapCheck.setDisabled(filter.getState().isVideoRealm());
        boolean mapViewChecked = isPortrait() && isMapViewMode();
        mapCheck.setChecked(mapViewChecked);
        mapCheck.setAccessibility(mapViewChecked ? DoctorsListInfo.LIST_VIEW : DoctorsListInfo.MAP);
        if (isMapViewMode()) {
            mapCheckImage.setResource(Icons.LIST_VIEW);
        } else {
            mapCheckImage.setResource(filter.getState().isVideoRealm() ? Icons.MAP_VIEW_DISABLED : Icons.MAP_VIEW);
        }
    }

    private Check createMapCheck() {
        Check check = new Check();
        check.setOnClick(() -> mapCheckClick());
        mapCheckImage = (Image) new Image().setParent(check);
        return check;
    }

    private void mapCheckClick() {
        // The logged event name and the action both use the check state as read when the click
        // handler runs. This view's mapView flag is not changed here.
        MixpanelEvents.doctorListInteraction(mapCheck.isChecked() ? "map" : "list");
        new ClickMapViewAction(mapCheck.isChecked()).post();
    }

    /**
     * Returns the profile id of the first checked card in child order, or -1 when none is checked.
     */
    private int getActiveDoctorId() {
        for (View card : doctorsListScroll.getChildren()) {
            if (((AbstractDoctorCardView) card).isChecked()) {
                return ((AbstractDoctorCardView) card).getAdapter().getProfile().getProfileId();
            }
        }
        return -1;
    }

    private View createSeparateLine() {
        return new View()
                .setBackground(XVL.Colors.DARK_GRAY);
    }
}
