/*
 * Carries the inputs of a location fee request and moves them between typed fields, a flat
 * String-keyed map of Doubles and Strings, and script Values looked up by name. toMap and the map
 * constructor mirror each other key for key. The copy constructor chains the two, so a new field
 * needs handling in toMap, in the map constructor and in apply.
 */
package com.belverex.api;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@Getter
@Setter
@NoArgsConstructor
public class LocationFeeRequestDto implements Function<String, Value> {

  private LocalDateTime requestedDate;
  private int locationId;
  private int patientId;
  private Category specialty;
  private Countries country;
  private ChunkStatusEnum chunkStatusEnum;

  /**
   * The copy holds only what toMap writes and the map constructor reads back, so a null field
   * stays null in the copy.
   */
  public LocationFeeRequestDto(LocationFeeRequestDto original) {
    this(original.toMap());
  }

  public LocationFeeRequestDto(LocalDateTime requestedDate, int locationId, int patientId,
                               Category specialty, Countries country, ChunkStatusEnum chunkStatusEnum) {
    this.requestedDate = requestedDate;
    this.locationId = locationId;
    this.patientId = patientId;
    this.specialty = specialty;
    this.country = country;
    this.chunkStatusEnum = chunkStatusEnum;
  }

  /**
   * Absent keys leave the ints at 0 and the references at null. The ids must arrive as non-null
   * Doubles, because (double) unboxes: an Integer throws ClassCastException and a null throws
   * NullPointerException. Ids are rounded half up, so 16.6 gives 17.
   */
  public LocationFeeRequestDto(Map<String, Object> map) {
    if (map.containsKey("requestedDate")) this.requestedDate = LocalDateTime.parse((String) map.get("requestedDate"));
    if (map.containsKey("locationId")) this.locationId = (int) Math.round((double)map.get("locationId"));
    if (map.containsKey("patientId")) this.patientId = (int) Math.round((double)map.get("patientId"));
    if (map.containsKey("specialty")) this.specialty = RestController.enumValueOf(Category.class, (String)map.get("specialty"));
    if (map.containsKey("country")) this.country = RestController.enumValueOf(Countries.class, (String)map.get("country"));
    if (map.containsKey("chunkStatusEnum")) this.chunkStatusEnum = RestController.enumValueOf(ChunkStatusEnum.class, (String)map.get("chunkStatusEnum"));
  }

  /**
   * Both ids are always written as Double, even when 0. The date and the enums appear, as toString
   * text, only when set.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    if (requestedDate != null) map.put("requestedDate", requestedDate.toString());
    map.put("locationId", (double)locationId);
    map.put("patientId", (double)patientId);
    if (specialty != null) map.put("specialty", specialty.toString());
    if (country != null) map.put("country", country.toString());
    if (chunkStatusEnum != null) map.put("chunkStatusEnum", chunkStatusEnum.toString());
    return map;
  }

  /**
   * Names must match exactly, case included; any other name gives Value.of(false) instead of an
   * error.
   */
  @Override
  public Value apply(String fieldName) {
    switch (fieldName) {
      case "requestedDate": return Value.of(requestedDate);
      case "locationId": return Value.of(locationId);
      case "patientId": return Value.of(patientId);
      case "specialty": return Value.of(specialty);
      case "country": return Value.of(country);
      case "chunkStatusEnum": return Value.of(chunkStatusEnum);
    }
    return Value.of(false);
  }
}
