/*
 * Carries the grid view of a promo code: a condition, a start and end date and an owner email on
 * top of what PromoCodeBaseDto holds. Each layer handles its own keys: the map constructor lets
 * the parent read the map first and then picks up the four extra keys, toMap extends the parent's
 * map, and apply answers the four names itself and hands every other name to the parent. In the
 * map the dates and the condition travel as strings and the email as it is.
 */
package com.belverex.api;

import com.belverex.language.PromoCodeConditionEnum;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.Map;
import java.util.function.Function;

public class PromoCodeGridDto extends PromoCodeBaseDto implements Function<String, ADScript.Value> {
  private PromoCodeConditionEnum codeCondition;
  private LocalDate startDate;
  private LocalDate endDate;
  private String ownerEmail;

  public PromoCodeGridDto() {
    super();
  }
  
  /**
   * Copies through a round trip of toMap and the map constructor, so a field left null in dto is
   * absent from the map and stays null in the copy.
   */
  public PromoCodeGridDto(PromoCodeGridDto dto) {
    this(dto.toMap());
  }

  public PromoCodeConditionEnum getCodeCondition() {
    return codeCondition;
  }

  public void setCodeCondition(PromoCodeConditionEnum codeCondition) {
    this.codeCondition = codeCondition;
  }

  public LocalDate getStartDate() {
    return startDate;
  }

  public void setStartDate(LocalDate startDate) {
    this.startDate = startDate;
  }

  public LocalDate getEndDate() {
    return endDate;
  }

  public void setEndDate(LocalDate endDate) {
    this.endDate = endDate;
  }

  public String getOwnerEmail() {
    return ownerEmail;
  }

  public void setOwnerEmail(String ownerEmail) {
    this.ownerEmail = ownerEmail;
  }

  /**
   * A missing key leaves its field null; a present date must be a string that LocalDate.parse
   * accepts, since the value is cast to String before parsing.
   */
  public PromoCodeGridDto(Map<String, Object> map) {
    super(map);
    if (map.containsKey("codeCondition")) {
      codeCondition = RestController.enumValueOf(PromoCodeConditionEnum.class, (String) (map.get("codeCondition")));
    }
    if (map.containsKey("startDate")) {
      startDate = LocalDate.parse( (String) map.get("startDate") );
    }
    if (map.containsKey("endDate")) {
      endDate = LocalDate.parse( (String) map.get("endDate") );
    }
    if (map.containsKey("ownerEmail")) {
      ownerEmail = (String) map.get("ownerEmail");
    }
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> map = super.toMap();
    if (codeCondition != null) {
      map.put("codeCondition", codeCondition.toString());
    }
    if (startDate != null) {
      map.put("startDate", startDate.toString());
    }
    if (endDate != null) {
      map.put("endDate", endDate.toString());
    }
    if (ownerEmail != null) {
      map.put("ownerEmail", ownerEmail);
    }
    return map;
  }

  @Override
  public ADScript.Value apply(String s) {
    switch (s) {
      case "codeCondition" :
        return ADScript.Value.of(this.codeCondition);
      case "startDate" :
        return ADScript.Value.of(this.startDate);
      case "endDate" :
        return ADScript.Value.of(this.endDate);
      case "ownerEmail" :
        return ADScript.Value.of(this.ownerEmail);
      default:
        return super.apply(s);
    }
  }
}
