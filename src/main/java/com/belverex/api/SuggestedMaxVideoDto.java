/*
 * Holds an optional location id and an optional fee, both boxed so they can be null, and converts
 * them to and from a map in which each set value is a double. A null here means absent and
 * survives a round trip through toMap and the map constructor, so an absent value is never read
 * back as zero.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class SuggestedMaxVideoDto implements Function<String, ADScript.Value> {
  private Integer suggestedMaxVideoLocationId;
  private Double suggestedMaxVideoFee;

  public SuggestedMaxVideoDto() {
  }

  public SuggestedMaxVideoDto(SuggestedMaxVideoDto other) {
    this(other.toMap());
  }

  public Integer getSuggestedMaxVideoLocationId() {
    return suggestedMaxVideoLocationId;
  }

  public void setSuggestedMaxVideoLocationId(Integer suggestedMaxVideoLocationId) {
    this.suggestedMaxVideoLocationId = suggestedMaxVideoLocationId;
  }

  public Double getSuggestedMaxVideoFee() {
    return suggestedMaxVideoFee;
  }

  public void setSuggestedMaxVideoFee(Double suggestedMaxVideoFee) {
    this.suggestedMaxVideoFee = suggestedMaxVideoFee;
  }

  public SuggestedMaxVideoDto(Integer suggestedMaxVideoLocationId, Double suggestedMaxVideoFee) {
    this.suggestedMaxVideoLocationId = suggestedMaxVideoLocationId;
    this.suggestedMaxVideoFee = suggestedMaxVideoFee;
  }

  @SuppressWarnings("unchecked")
  public SuggestedMaxVideoDto(Map<String, Object> map) {
    // The id is rounded to a long, narrowed to int and boxed, so 41.7 becomes 42. The fee is kept
    // exactly as given, without rounding.
    if (map.containsKey("suggestedMaxVideoLocationId"))
      suggestedMaxVideoLocationId = (int) Math.round(((Double) map.get("suggestedMaxVideoLocationId")));
    if (map.containsKey("suggestedMaxVideoFee"))
      suggestedMaxVideoFee = (Double) map.get("suggestedMaxVideoFee");
  }

  /**
   * The null check guards the unboxing that the double cast performs; without it, a null id would
   * throw NullPointerException here.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (suggestedMaxVideoLocationId != null)
      map.put("suggestedMaxVideoLocationId", (double) suggestedMaxVideoLocationId);
    if (suggestedMaxVideoFee != null)
      map.put("suggestedMaxVideoFee", suggestedMaxVideoFee);
    return map;
  }

  @Override
  public ADScript.Value apply(String key) {
    switch (key) {
      case "suggestedMaxVideoLocationId": return ADScript.Value.of(suggestedMaxVideoLocationId);
      case "suggestedMaxVideoFee": return ADScript.Value.of(suggestedMaxVideoFee);
      default: return ADScript.Value.of(false);
    }
  }
}
