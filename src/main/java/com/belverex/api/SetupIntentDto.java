/*
 * Wraps a single string and converts it to and from a map under the key clientSecret. A null value
 * is left out of the map, and apply exposes the string to ADScript.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class SetupIntentDto implements Function<String, ADScript.Value> {
  private String clientSecret;

  public SetupIntentDto() {
  }

  public SetupIntentDto(SetupIntentDto other) {
    this(other.toMap());
  }

  public String getClientSecret() {
    return clientSecret;
  }

  public void setClientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
  }

  public SetupIntentDto(String clientSecret) {
    this.clientSecret = clientSecret;
  }

  /**
   * A non-string value under the key throws ClassCastException; an absent key leaves the field
   * null.
   */
  @SuppressWarnings("unchecked")
  public SetupIntentDto(Map<String, Object> map) {
    if (map.containsKey("clientSecret"))
      clientSecret = (String) map.get("clientSecret");
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (clientSecret != null)
      map.put("clientSecret", clientSecret);
    return map;
  }

  @Override
  public ADScript.Value apply(String key) {
    switch (key) {
      case "clientSecret": return ADScript.Value.of(clientSecret);
      default: return ADScript.Value.of(false);
    }
  }
}
