/*
 * Scrolling list that shows a list of MatchResult rows by mapping each row type to a view.
 * Category views are built once per category and reused, as are the specialty search,
 * location-around-you and no-doctors views. Keyword, sub-speciality, doctor and location rows get
 * a new view on each update. Every update removes all children first and then attaches views in
 * the order given, and each state change recomputes scroll direction and positioning from the home
 * type and orientation.
 */
package com.belverex.home.homeview.patientview.resultview.components;

import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.resultview.components.views.CategoryResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.DoctorResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.KeywordResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.LocationAroundYouResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.LocationResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.NoDoctorBySearchKeywordResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.SpecialtySearchResultView;
import com.belverex.home.homeview.patientview.resultview.components.views.SubSpecialtyResultView;
import com.belverex.language.Category;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Scroll;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ResultsGroup extends Scroll {

    private final HomeContextProvider homeContextProvider;
    private final Map<Category, SearchResultView> categoryViews;
    private final SpecialtySearchResultView specialtySearchResultView;
    private final LocationAroundYouResultView locationAroundYouResultView;
    private final NoDoctorBySearchKeywordResultView noDoctorBySearchKeywordResultView;

    public ResultsGroup(HomeContextProvider homeContextProvider) {
        super();
        this.homeContextProvider = homeContextProvider;
        this.setBackground(null);

        categoryViews = new EnumMap<>(Category.class);

        initCategoryViews();

        setDirection(BaseScroll.Direction.VERTICAL);
        setAutoSize();

        this.specialtySearchResultView = new SpecialtySearchResultView();
        this.locationAroundYouResultView = new LocationAroundYouResultView();
        this.noDoctorBySearchKeywordResultView = new NoDoctorBySearchKeywordResultView();
    }

    /**
     * Runs before the base handling so each state pass uses the positioning and direction for the
     * current orientation and home type.
     */
    @Override
    protected BaseView.State onState(BaseView.State state, boolean force) {
        setScrollPositioning();
        setScrollDirection();
        return super.onState(state, force);
    }

    /**
     * Children are attached in the order of the given list; types with no view are skipped.
     */
    public void update(List<MatchResult> categories) {
        clearResults();

        for (MatchResult category : categories) {
            SearchResultView searchResultView = createResultView(category);

            if (searchResultView != null) {
                searchResultView.setTitleLabel(category.getTitle());
                searchResultView.setAlpha(1);

                searchResultView.setParent(this, searchResultView.getLayoutParams());
            }
        }

        updateState();
    }

    /**
     * Builds one hidden view (alpha 0) per category except IMAGING, and update makes a view
     * visible when it is shown. An IMAGING category row therefore finds no view and is skipped.
     */
    private void initCategoryViews() {
        for (Category category : Category.values()) {
            if (category == Category.IMAGING) {
                continue;
            }

            categoryViews.put(category, new CategoryResultView(
                    category, homeContextProvider, false));

            categoryViews.get(category).setAlpha(0);
        }
    }

    /**
     * CATEGORY rows and the three fixed row types get the same instance on every call; the other
     * types are built fresh.
     */
    private SearchResultView createResultView(MatchResult category) {
        return switch (category.getType()) {
            case KEYWORD -> new KeywordResultView(category.getKeyword(), category.isNotAvailable(), category.isNotCovered());
            case CATEGORY -> categoryViews.get(category.getCategory());
            case SUB_SPECIALITY -> new SubSpecialtyResultView(category.getSubSpecialty());
            case DOCTOR -> new DoctorResultView(category.getProfile());
            case LOCATION -> new LocationResultView(category.getLocation());
            case SPECIALTY_SEARCH -> specialtySearchResultView;
            case LOCATION_AROUND_YOU -> locationAroundYouResultView;
            case NO_DOCTORS -> noDoctorBySearchKeywordResultView;
            default -> null;
        };
    }

    /**
     * Removing from the last index down keeps every remaining index valid while the list shrinks.
     */
    public void clearResults() {
        for (int i = getChildren().size() - 1; i >= 0; i--) {
            getChildren().remove(i);
        }
    }

    /**
     * Scrolling is allowed in portrait or in any non-normal home type; a normal landscape screen
     * gets no scroll direction.
     */
    private void setScrollDirection() {
        if (homeContextProvider.isPortrait() ||
                !homeContextProvider.isType(HomeStateEnum.NORMAL)) {
            setDirection(BaseScroll.Direction.BOTH);
            return;
        }
        setDirection(BaseScroll.Direction.NONE);
    }

    /**
     * MORE lays results out as cells and location and keyword searches as a column. Every other
     * type uses a row in portrait and cells in landscape.
     */
    private void setScrollPositioning() {

        switch (homeContextProvider.getType()) {
            case MORE -> setPositioning(BaseGroup.Measurements.Positioning.CELL);
            case LOCATION, KEYWORD -> setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            default -> {
                if (homeContextProvider.isPortrait()) {
                    setPositioning(BaseGroup.Measurements.Positioning.ROW);
                } else {
                    setPositioning(BaseGroup.Measurements.Positioning.CELL);
                }
            }
        }
    }
}
