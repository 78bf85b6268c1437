/*
 * Holds a short profile summary: an int id, two name strings and a prefix enum. It converts this
 * to and from a map in which the id is a double and the prefix is its string form. The copy
 * constructor goes through toMap and the map constructor, and apply serves fields to ADScript by
 * name.
 */
package com.belverex.api;

import com.belverex.language.ProfilePrefix;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ShortProfileRevisionDataDto implements Function<String, ADScript.Value> {
  private int id;
  private String name;
  private String lastName;
  private ProfilePrefix prefix;

  public ShortProfileRevisionDataDto() {
  }

  public ShortProfileRevisionDataDto(ShortProfileRevisionDataDto other) {
    this(other.toMap());
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public ProfilePrefix getPrefix() {
    return prefix;
  }

  public void setPrefix(ProfilePrefix prefix) {
    this.prefix = prefix;
  }

  public ShortProfileRevisionDataDto(int id, String name, String lastName, ProfilePrefix prefix) {
    this.id = id;
    this.name = name;
    this.lastName = lastName;
    this.prefix = prefix;
  }

  /**
   * id is rounded from a Double, and Math.round rounds halves up, so 12.5 becomes 13. A missing id
   * stays 0, and a non-Double id throws ClassCastException.
   */
  @SuppressWarnings("unchecked")
  public ShortProfileRevisionDataDto(Map<String, Object> map) {
    if (map.containsKey("id"))
      id = (int) Math.round(((Double) map.get("id")));
    if (map.containsKey("name"))
      name = (String) map.get("name");
    if (map.containsKey("lastName"))
      lastName = (String) map.get("lastName");
    if (map.containsKey("prefix"))
      prefix = RestController.enumValueOf(ProfilePrefix.class, (String) map.get("prefix"));
  }

  /**
   * id is always written, even when it is 0, while null names and a null prefix are left out.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("id", (double) id);
    if (name != null)
      map.put("name", name);
    if (lastName != null)
      map.put("lastName", lastName);
    if (prefix != null)
      map.put("prefix", prefix.toString());
    return map;
  }

  /**
   * Keys not listed, including differently cased ones such as "ID", return Value.of(false).
   */
  @Override
  public ADScript.Value apply(String key) {
    switch (key) {
      case "id": return ADScript.Value.of(id);
      case "name": return ADScript.Value.of(name);
      case "lastName": return ADScript.Value.of(lastName);
      case "prefix": return ADScript.Value.of(prefix);
      default: return ADScript.Value.of(false);
    }
  }
}
