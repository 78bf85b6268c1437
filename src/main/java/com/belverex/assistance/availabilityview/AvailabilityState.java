/*
 * Keeps the availability check's selections (country, city, coordinates, category, spoken
 * language, company and subscriber) in one object, which getInstance hands to every caller, so a
 * value set through it is what all later readers see.
 */
package com.belverex.assistance.availabilityview;

import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.SpokenLanguage;

public class AvailabilityState {
    private Countries country;
    private String city;
    /**
     * Latitude and longitude start at 0.0 until set, and nothing here tells an unset position from
     * one at 0, 0.
     */
    private double latitude;
    private double longitude;
    private Category selectedCategory;
    private SpokenLanguage selectedLanguage;
    /**
     * Both ids are plain ints, so an id never set reads as 0.
     */
    private int companyId;
    private int currentSubscriberId;

    public Countries getCountry() {
        return country;
    }

    public void setCountry(Countries country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedLanguage(SpokenLanguage selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public SpokenLanguage getSelectedLanguage() {
        return selectedLanguage;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCurrentSubscriberId() {
        return currentSubscriberId;
    }

    public void setCurrentSubscriberId(int currentSubscriberId) {
        this.currentSubscriberId = currentSubscriberId;
    }

    /**
     * Created once when the class loads. The implicit public constructor still lets other code
     * make separate instances that do not share these values.
     */
    private static final AvailabilityState INSTANCE = new AvailabilityState();

    public static AvailabilityState getInstance() {
        return INSTANCE;
    }
}
