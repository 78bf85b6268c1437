/*
 * Holds a searched place: a title, its latitude and longitude and a country. It converts to and
 * from a string-keyed map, and apply gives ADScript each field by name. Coordinates travel as
 * Doubles and the country as its toString form, which is resolved back with
 * RestController.enumValueOf.
 */
package com.belverex.api;

import com.belverex.language.Countries;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class SearchedLocationDto implements Function<String, ADScript.Value> {
  private String title;
  private double latitude;
  private double longitude;
  private Countries country;

  public SearchedLocationDto() {
    super();
  }
  
  /**
   * Copies through a round trip of toMap, so the coordinates are always copied and a null title or
   * country stays null.
   */
  public SearchedLocationDto(SearchedLocationDto dto) {
    this(dto.toMap());
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public Countries getCountry() {
    return country;
  }

  public void setCountry(Countries country) {
    this.country = country;
  }

  public SearchedLocationDto(String title, double latitude, double longitude, Countries country) {
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
    this.country = country;
  }

  
  /**
   * A missing coordinate key leaves 0.0; a present one must be a non-null Double, since it is
   * unboxed into a primitive field.
   */
  public SearchedLocationDto(Map<String, Object> map) {
    if (map.containsKey("title")) {
      title = (String) (map.get("title"));
    }
    if (map.containsKey("latitude")) {
      latitude = (java.lang.Double) (map.get("latitude"));
    }
    if (map.containsKey("longitude")) {
      longitude = (Double) (map.get("longitude"));
    }
    if (map.containsKey("country")) {
      country = RestController.enumValueOf(Countries.class, (String) (map.get("country")));
    }
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (title != null) {
      map.put("title", title);
    }
    // Coordinates are primitives and always written, so a location at 0.0, 0.0 is still sent with
    // both keys.
    map.put("latitude", latitude);
    map.put("longitude", longitude);
    if (country != null) {
      map.put("country", country.toString());
    }
    return map;
  }

  @Override
  public ADScript.Value apply(String s) {
    switch (s) {
      case "latitude" :
        return ADScript.Value.of(this.latitude);
      case "title" :
        return ADScript.Value.of(this.title);
      case "longitude" :
        return ADScript.Value.of(this.longitude);
      case "country" :
        return ADScript.Value.of(this.country);
      default:
        // Unknown names yield Value.of(false).
        return ADScript.Value.of(false);
    }
  }
}
