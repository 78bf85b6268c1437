/*
 * Holds one looked-up address and its coordinates as a mutable bean. Each setter returns the same
 * instance, so a whole address can be filled in one chained expression. Area and city are not set
 * from plain strings. They are picked from a map of address component types, taking the first
 * non-null entry in a fixed order of preference.
 */
package com.belverex.dataentry.location;

import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.language.CountryState;

import java.util.Map;

public class LookupLocationData {
    /**
     * Coordinates default to 0.0 until set, so these getters alone cannot tell an unset position
     * from a point at 0,0.
     */
    private double latitude;
    private double longitude;
    private String title;
    private String country;
    /**
     * State is held as a CountryState value, unlike country, which stays a plain string.
     */
    private CountryState state;
    private String area;
    private String city;
    private String postalCode;
    private String street;
    private String number;
    private String floor;
    private String apartment;

    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns this so calls can chain; every setter in the class follows the same pattern.
     */
    public LookupLocationData setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LookupLocationData setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LookupLocationData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public LookupLocationData setCountry(String country) {
        this.country = country;
        return this;
    }

    public CountryState getState() {
        return state;
    }

    public LookupLocationData setState(CountryState state) {
        this.state = state;
        return this;
    }

    public String getArea() {
        return area;
    }

    /**
     * Takes the first non-null value among administrative area levels 2, 3, 4 and 5, in that
     * order, or null if none is present. For a map holding only levels 3 and 5, area becomes the
     * level 3 value. The map itself must not be null, since get is called on it directly.
     */
    public LookupLocationData setArea(Map<AddressComponentTypeEnum, String> areaStr) {
        this.area = areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_2) != null ?
                areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_2) :
                areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_3) != null ?
                        areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_3) :
                        areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_4) != null ?
                                areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_4) :
                                areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_5) != null ?
                                        areaStr.get(AddressComponentTypeEnum.ADMINISTRATIVE_AREA_LEVEL_5) : null;
        return this;
    }

    public String getCity() {
        return city;
    }

    /**
     * Prefers LOCALITY, then SUBLOCALITY, then POSTAL_TOWN. The last lookup needs no null test
     * because its value is stored as is, null included. With only SUBLOCALITY and POSTAL_TOWN
     * present, city becomes the SUBLOCALITY value.
     */
    public LookupLocationData setCity(Map<AddressComponentTypeEnum, String> cityStr) {
        this.city = cityStr.get(AddressComponentTypeEnum.LOCALITY) != null ?
                cityStr.get(AddressComponentTypeEnum.LOCALITY) :
                cityStr.get(AddressComponentTypeEnum.SUBLOCALITY) != null ?
                        cityStr.get(AddressComponentTypeEnum.SUBLOCALITY) :
                        cityStr.get(AddressComponentTypeEnum.POSTAL_TOWN);
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public LookupLocationData setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public LookupLocationData setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public LookupLocationData setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public LookupLocationData setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    public String getApartment() {
        return apartment;
    }

    public LookupLocationData setApartment(String apartment) {
        this.apartment = apartment;
        return this;
    }
}
