/*
 * Describes a report by id, name, type and default range, and converts it to and from a
 * string-keyed map, with apply giving ADScript each field by name. In the map the two int fields
 * travel as doubles and the type as its string form.
 */
package com.belverex.api;

import com.belverex.data.ReportTypeEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ReportDto implements Function<String, ADScript.Value> {
  private int id;
  private String name;
  private ReportTypeEnum type;
  private int defaultRange;

  public ReportDto() {
  }

  public ReportDto(ReportDto dto) {
    this(dto.toMap());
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

  public ReportTypeEnum getType() {
    return type;
  }

  public void setType(ReportTypeEnum type) {
    this.type = type;
  }

  public int getDefaultRange() {
    return defaultRange;
  }

  public void setDefaultRange(int defaultRange) {
    this.defaultRange = defaultRange;
  }

  public ReportDto(int id, String name, ReportTypeEnum type, int defaultRange) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.defaultRange = defaultRange;
  }

  /**
   * A missing key leaves its field at 0 or null; a present number must be a Double, and it is
   * rounded to the nearest int, so 7.4 gives 7 and 7.5 gives 8.
   */
  public ReportDto(Map<String, Object> map) {
    if (map.containsKey("id")) {
      id = (int) Math.round((double) map.get("id"));
    }
    if (map.containsKey("name")) {
      name = (String) map.get("name");
    }
    if (map.containsKey("type")) {
      type = RestController.enumValueOf(ReportTypeEnum.class, (String) (map.get("type")));
    }
    if (map.containsKey("defaultRange")) {
      defaultRange = (int) Math.round((double) map.get("defaultRange"));
    }
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    // id and defaultRange are primitives, so they are always written, as doubles such as 12.0 for
    // 12.
    map.put("id", (double) id);
    if (name != null) {
      map.put("name", name);
    }
    if (type != null) {
      map.put("type", type.toString());
    }
    map.put("defaultRange", (double) defaultRange);
    return map;
  }

  @Override
  public ADScript.Value apply(String s) {
    switch (s) {
      case "id" :
        return ADScript.Value.of(this.id);
      case "name" :
        return ADScript.Value.of(this.name);
      case "type" :
        return ADScript.Value.of(this.type);
      case "defaultRange" :
        return ADScript.Value.of(this.defaultRange);
      default:
        // Names other than the four fields yield Value.of(false).
        return ADScript.Value.of(false);
    }
  }
}
