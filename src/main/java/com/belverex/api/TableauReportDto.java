/*
 * Carries an access token string and a link string, converts them to and from a map keyed by field
 * name, and exposes each to ADScript by name through apply.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class TableauReportDto implements Function<String, ADScript.Value> {
  private String accessToken;
  private String link;

  public TableauReportDto() {
  }

  public TableauReportDto(TableauReportDto other) {
    this(other.toMap());
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public TableauReportDto(String accessToken, String link) {
    this.accessToken = accessToken;
    this.link = link;
  }

  /**
   * Values must be strings; a non-string value throws ClassCastException.
   */
  @SuppressWarnings("unchecked")
  public TableauReportDto(Map<String, Object> map) {
    if (map.containsKey("accessToken"))
      accessToken = (String) map.get("accessToken");
    if (map.containsKey("link"))
      link = (String) map.get("link");
  }

  /**
   * Null fields are left out, so an empty object gives an empty map, and the map constructor then
   * leaves both fields null.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (accessToken != null)
      map.put("accessToken", accessToken);
    if (link != null)
      map.put("link", link);
    return map;
  }

  /**
   * Any key other than the two field names returns Value.of(false).
   */
  @Override
  public ADScript.Value apply(String key) {
    switch (key) {
      case "accessToken": return ADScript.Value.of(accessToken);
      case "link": return ADScript.Value.of(link);
      default: return ADScript.Value.of(false);
    }
  }
}
