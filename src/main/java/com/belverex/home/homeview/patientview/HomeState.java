/*
 * Holds the home search state as a lazily created singleton shared through getINSTANCE. It stores
 * location, click count, search text, on-screen category count and display flags as plain fields
 * with accessors. It also keeps a category-to-MatchResult map filled at construction with one
 * zero-count entry per Category, except IMAGING.
 */
package com.belverex.home.homeview.patientview;

import com.belverex.home.homeview.patientview.resultview.components.MatchResult;
import com.belverex.language.Category;

import java.util.EnumMap;
import java.util.Map;

public class HomeState {
    private boolean isLocationRequested = false;
    /**
     * Created on the first getINSTANCE call; every later call returns that same object, so all
     * fields act as global state.
     */
    private static HomeState INSTANCE;
    private int clickCounter;
    private String lastLocation;
    private String searchedLocation;
    private boolean isTypedEnoughLettersForSupportDisclaimer = false;
    /**
     * Set directly or raised one at a time through incrementNumberOfCategoriesInScreen, starting
     * from 0.
     */
    private int numberOfCategoriesInScreen = 0;
    private boolean isDisplayOnlineDoctorCategory = false;
    private String searchExpression;

    /**
     * EnumMap keeps entries in the Category declaration order when iterated.
     */
    private final Map<Category, MatchResult> categoryResults;

    private HomeState() {
        categoryResults = new EnumMap<>(Category.class);
        initCategoriesMaps();
    }

    private void initCategoriesMaps() {
        for (Category category : Category.values()) {
            // Every category starts with a MatchResult count of 0.
            categoryResults.put(category, new MatchResult(category, 0));
        }
        // IMAGING is removed after the loop, so it never has an entry and a lookup for it returns
        // null.
        categoryResults.remove(Category.IMAGING);
    }

    public Map<Category, MatchResult> getCategoryResults() {
        // Returns the map itself, so changes made by a caller are seen by every user of the
        // singleton.
        return categoryResults;
    }

    public int getClickCounter() {
        return clickCounter;
    }

    public void setClickCounter(int clickCounter) {
        this.clickCounter = clickCounter;
    }

    public boolean isLocationRequested() {
        return isLocationRequested;
    }

    public void setLocationRequested(boolean locationRequested) {
        isLocationRequested = locationRequested;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }

    public String getSearchedLocation() {
        return searchedLocation;
    }

    public void setSearchedLocation(String searchedLocation) {
        this.searchedLocation = searchedLocation;
    }

    public int getNumberOfCategoriesInScreen() {
        return numberOfCategoriesInScreen;
    }

    public void setNumberOfCategoriesInScreen(int categoryNumberInScreen) {
        this.numberOfCategoriesInScreen = categoryNumberInScreen;
    }

    public void incrementNumberOfCategoriesInScreen() {
        this.numberOfCategoriesInScreen++;
    }

    public boolean isTypedEnoughLettersForSupportDisclaimer() {
        return isTypedEnoughLettersForSupportDisclaimer;
    }

    public void setTypedEnoughLettersForSupportDisclaimer(boolean typedEnoughLettersForSupportDisclaimer) {
        isTypedEnoughLettersForSupportDisclaimer = typedEnoughLettersForSupportDisclaimer;
    }

    public boolean isDisplayOnlineDoctorCategory() {
        return isDisplayOnlineDoctorCategory;
    }

    public void setDisplayOnlineDoctorCategory(boolean displayOnlineDoctorCategory) {
        isDisplayOnlineDoctorCategory = displayOnlineDoctorCategory;
    }

    public String getSearchExpression() {
        return searchExpression;
    }

    public void setSearchExpression(String searchExpression) {
        this.searchExpression = searchExpression;
    }

    public static HomeState getINSTANCE() {
        // The first call constructs the instance and fills the category map.
        if(INSTANCE == null){
            INSTANCE = new HomeState();
        }
        return INSTANCE;
    }
}
