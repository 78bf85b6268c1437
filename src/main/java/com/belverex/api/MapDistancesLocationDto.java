/*
 * Holds travel durations and distances for car, bus and walking as six ints, and converts them to
 * and from a map of Doubles and to script Values by field name. The copy constructor passes
 * through toMap and the map constructor, so toMap, the map constructor and apply must each list
 * every field.
 */
package com.belverex.api;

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
public class MapDistancesLocationDto implements Function<String, Value> {

  private int durationCar;
  private int distanceCar;
  private int durationBus;
  private int distanceBus;
  private int durationWalk;
  private int distanceWalk;

  public MapDistancesLocationDto(MapDistancesLocationDto original) {
    this(original.toMap());
  }

  public MapDistancesLocationDto(int durationCar, int distanceCar, int durationBus, int distanceBus,
                                 int durationWalk, int distanceWalk) {
    this.durationCar = durationCar;
    this.distanceCar = distanceCar;
    this.durationBus = durationBus;
    this.distanceBus = distanceBus;
    this.durationWalk = durationWalk;
    this.distanceWalk = distanceWalk;
  }

  /**
   * Each key is optional and defaults to 0, but a present value must be a non-null Double.
   * Math.round rounds half up, so 12.5 becomes 13 and -12.5 becomes -12.
   */
  public MapDistancesLocationDto(Map<String, Object> map) {
    if (map.containsKey("durationCar")) this.durationCar = (int) Math.round((double)map.get("durationCar"));
    if (map.containsKey("distanceCar")) this.distanceCar = (int) Math.round((double)map.get("distanceCar"));
    if (map.containsKey("durationBus")) this.durationBus = (int) Math.round((double)map.get("durationBus"));
    if (map.containsKey("distanceBus")) this.distanceBus = (int) Math.round((double)map.get("distanceBus"));
    if (map.containsKey("durationWalk")) this.durationWalk = (int) Math.round((double)map.get("durationWalk"));
    if (map.containsKey("distanceWalk")) this.distanceWalk = (int) Math.round((double)map.get("distanceWalk"));
  }

  /**
   * All six keys are written every time, so a real zero cannot be told apart from a value the map
   * constructor defaulted to 0.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("durationCar", (double)durationCar);
    map.put("distanceCar", (double)distanceCar);
    map.put("durationBus", (double)durationBus);
    map.put("distanceBus", (double)distanceBus);
    map.put("durationWalk", (double)durationWalk);
    map.put("distanceWalk", (double)distanceWalk);
    return map;
  }

  /**
   * Any name outside the six gives Value.of(false).
   */
  @Override
  public Value apply(String fieldName) {
    switch (fieldName) {
      case "durationCar": return Value.of(durationCar);
      case "distanceCar": return Value.of(distanceCar);
      case "durationBus": return Value.of(durationBus);
      case "distanceBus": return Value.of(distanceBus);
      case "durationWalk": return Value.of(durationWalk);
      case "distanceWalk": return Value.of(distanceWalk);
    }
    return Value.of(false);
  }
}
