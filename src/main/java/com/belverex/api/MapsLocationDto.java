/*
 * Describes a place as id, title, country, state, city and a set of address components keyed by
 * component type, and converts it to and from a nested String-keyed map and to script Values. On
 * the way out the components map is re-keyed by the enum's toString text, and on the way in each
 * entry is parsed back, with unresolvable keys dropped. Copies go through this map form, so a copy
 * gets its own components map.
 */
package com.belverex.api;

import com.belverex.data.AddressComponentTypeEnum;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.script.ADScript.Value;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@Getter
@Setter
@NoArgsConstructor
public class MapsLocationDto implements Function<String, Value> {

  private String id;
  private String title;
  private Countries country;
  private CountryState state;
  private String city;
  private Map<AddressComponentTypeEnum, String> components;

  public MapsLocationDto(MapsLocationDto original) {
    this(original.toMap());
  }

  public MapsLocationDto(String id, String title, Countries country, CountryState state, String city,
                         Map<AddressComponentTypeEnum, String> components) {
    this.id = id;
    this.title = title;
    this.country = country;
    this.state = state;
    this.city = city;
    this.components = components;
  }

  @SuppressWarnings("unchecked")
  public MapsLocationDto(Map<String, Object> map) {
    if (map.containsKey("id")) this.id = (String)map.get("id");
    if (map.containsKey("title")) this.title = (String)map.get("title");
    if (map.containsKey("country")) this.country = RestController.enumValueOf(Countries.class, (String)map.get("country"));
    if (map.containsKey("state")) this.state = RestController.enumValueOf(CountryState.class, (String)map.get("state"));
    if (map.containsKey("city")) this.city = (String)map.get("city");
    // A present components key replaces the field with a fresh map. Entries whose key enumValueOf
    // cannot resolve are skipped, so the result may hold fewer entries than the input.
    if (map.containsKey("components")) {
      this.components = new HashMap<>();
      for (Map.Entry<String, String> entry : ((Map<String, String>)map.get("components")).entrySet()) {
        AddressComponentTypeEnum acte = RestController.enumValueOf(AddressComponentTypeEnum.class, entry.getKey());
        if (acte != null) this.components.put(acte, entry.getValue());
      }
    }
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (id != null) map.put("id", id);
    if (title != null) map.put("title", title);
    if (country != null) map.put("country", country.toString());
    if (state != null) map.put("state", state.toString());
    if (city != null) map.put("city", city);
    // Builds a new String-keyed map instead of exposing the enum-keyed one; this is the shape the
    // map constructor reads back.
    if (components != null) {
      Map<String, String> componentMap = new HashMap<>();
      for (Map.Entry<AddressComponentTypeEnum, String> entry : components.entrySet()) componentMap.put(entry.getKey().toString(), entry.getValue());
      map.put("components", componentMap);
    }
    return map;
  }

  @Override
  public Value apply(String fullFieldName) {
    switch (fullFieldName) {
      case "id": return Value.of(id);
      case "title": return Value.of(title);
      case "country": return Value.of(country);
      case "state": return Value.of(state);
      case "city": return Value.of(city);
    }
    String fieldName;
    // The assignment inside the condition keeps the prefix in fieldName, so its length marks where
    // the component type starts: for "components_" followed by a type name, the suffix is that
    // name. A type that is not in components gives false, the same as an unknown field.
    if (fullFieldName.startsWith(fieldName = "components_")) {
      // enumValueOf returns null for an unknown suffix, which gives false like other unknown
      // names.
      AddressComponentTypeEnum acte = RestController.enumValueOf(AddressComponentTypeEnum.class, fullFieldName.substring(fieldName.length()));
      return acte != null && components != null && components.containsKey(acte) ? Value.of(components.get(acte)) : Value.of(false);
    }
    return Value.of(false);
  }
}
