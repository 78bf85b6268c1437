/*
 * Holds one revision of a promo code: when and by whom it was made, its status, validity dates,
 * usage limits, which visit kinds it covers, a purchase cost, an owner email and comments, on top
 * of what PromoCodeDto holds. It converts between the object and a string-keyed map in both
 * directions and exposes each field by name to ADScript through apply. In the map the timestamp,
 * dates and status are strings, the four limits are doubles and the three visit flags are
 * Booleans. The parent class handles its own keys first, both in the constructor and in toMap.
 */
package com.belverex.api;

import com.belverex.data.PromoCodeStatusEnum;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Map;
import java.util.function.Function;

public class PromoCodeRevisionDto extends PromoCodeDto implements Function<String, ADScript.Value> {
  private LocalDateTime creationTimestamp;
  private String initiatorName;
  private PromoCodeStatusEnum status;
  private LocalDate startDate;
  private LocalDate endDate;
  /**
   * The limit and count fields are boxed so that null can mean not set; such a field is left out
   * of toMap and stays null when its key is missing.
   */
  private Integer limitPerUser;
  private Integer limitPerPatient;
  private Integer overallUsers;
  private Integer totalUses;
  private Boolean clinicVisitIncluded;
  private Boolean homeVisitIncluded;
  private Boolean videoVisitIncluded;
  /**
   * Unlike the boxed fields, purchaseCost is a primitive: it defaults to 0.0 when absent from the
   * map and toMap always writes it.
   */
  private double purchaseCost;
  private String ownerEmail;
  private String comments;

  public PromoCodeRevisionDto() {
    super();
  }
  
  /**
   * Copies through toMap and the map constructor, so the copy has the same fields set, and fields
   * null in dto stay null.
   */
  public PromoCodeRevisionDto(PromoCodeRevisionDto dto) {
    this(dto.toMap());
  }

  public LocalDateTime getCreationTimestamp() {
    return creationTimestamp;
  }

  public void setCreationTimestamp(LocalDateTime creationTimestamp) {
    this.creationTimestamp = creationTimestamp;
  }

  public String getInitiatorName() {
    return initiatorName;
  }

  public void setInitiatorName(String initiatorName) {
    this.initiatorName = initiatorName;
  }

  public PromoCodeStatusEnum getStatus() {
    return status;
  }

  public void setStatus(PromoCodeStatusEnum status) {
    this.status = status;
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

  public Integer getLimitPerUser() {
    return limitPerUser;
  }

  public void setLimitPerUser(Integer limitPerUser) {
    this.limitPerUser = limitPerUser;
  }

  public Integer getLimitPerPatient() {
    return limitPerPatient;
  }

  public void setLimitPerPatient(Integer limitPerPatient) {
    this.limitPerPatient = limitPerPatient;
  }

  public Integer getOverallUsers() {
    return overallUsers;
  }

  public void setOverallUsers(Integer overallUsers) {
    this.overallUsers = overallUsers;
  }

  public Integer getTotalUses() {
    return totalUses;
  }

  public void setTotalUses(Integer totalUses) {
    this.totalUses = totalUses;
  }

  public Boolean getClinicVisitIncluded() {
    return clinicVisitIncluded;
  }

  public void setClinicVisitIncluded(Boolean clinicVisitIncluded) {
    this.clinicVisitIncluded = clinicVisitIncluded;
  }

  public Boolean getHomeVisitIncluded() {
    return homeVisitIncluded;
  }

  public void setHomeVisitIncluded(Boolean homeVisitIncluded) {
    this.homeVisitIncluded = homeVisitIncluded;
  }

  public Boolean getVideoVisitIncluded() {
    return videoVisitIncluded;
  }

  public void setVideoVisitIncluded(Boolean videoVisitIncluded) {
    this.videoVisitIncluded = videoVisitIncluded;
  }

  public double getPurchaseCost() {
    return purchaseCost;
  }

  public void setPurchaseCost(double purchaseCost) {
    this.purchaseCost = purchaseCost;
  }

  public String getOwnerEmail() {
    return ownerEmail;
  }

  public void setOwnerEmail(String ownerEmail) {
    this.ownerEmail = ownerEmail;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  /**
   * super(map) runs first so the parent reads its own keys; every other key is read only when
   * present, and otherwise its field keeps its default.
   */
  public PromoCodeRevisionDto(Map<String, Object> map) {
    super(map);
    if (map.containsKey("creationTimestamp")) {
      // The timestamp is read as a string and parsed; toMap writes it back with toString.
      creationTimestamp = LocalDateTime.parse( (String) map.get("creationTimestamp") );
    }
    if (map.containsKey("initiatorName")) {
      initiatorName = (String) map.get("initiatorName");
    }
    if (map.containsKey("status")) {
      // The status string is resolved to the enum through RestController.enumValueOf; toMap writes
      // it with toString.
      status = RestController.enumValueOf(PromoCodeStatusEnum.class, (String) (map.get("status")));
    }
    if (map.containsKey("startDate")) {
      startDate = LocalDate.parse( (String) map.get("startDate") );
    }
    if (map.containsKey("endDate")) {
      endDate = LocalDate.parse( (String) map.get("endDate") );
    }
    if (map.containsKey("limitPerUser")) {
      // The count arrives as a Double, as toMap writes it, and is rounded to the nearest int, so
      // 3.0 gives 3 and 2.6 gives 3; a value of another type, such as an Integer, fails the cast.
      limitPerUser = (int)Math.round( (double) map.get("limitPerUser") );
    }
    if (map.containsKey("limitPerPatient")) {
      limitPerPatient = (int)Math.round( (double) map.get("limitPerPatient") );
    }
    if (map.containsKey("overallUsers")) {
      overallUsers = (int)Math.round( (double) map.get("overallUsers") );
    }
    if (map.containsKey("totalUses")) {
      totalUses = (int)Math.round( (double) map.get("totalUses") );
    }
    if (map.containsKey("clinicVisitIncluded")) {
      // Visit flags are stored as Boolean objects, so the map must hold a Boolean or null under
      // these keys.
      clinicVisitIncluded = (Boolean) map.get("clinicVisitIncluded");
    }
    if (map.containsKey("homeVisitIncluded")) {
      homeVisitIncluded = (Boolean) map.get("homeVisitIncluded");
    }
    if (map.containsKey("videoVisitIncluded")) {
      videoVisitIncluded = (Boolean) map.get("videoVisitIncluded");
    }
    if (map.containsKey("purchaseCost")) {
      // The cast unboxes into a primitive, so the value must be a non-null Double.
      purchaseCost = (double)   map.get("purchaseCost");
    }
    if (map.containsKey("ownerEmail")) {
      ownerEmail = (String) map.get("ownerEmail");
    }
    if (map.containsKey("comments")) {
      comments = (String) map.get("comments");
    }
  }

  @Override
  public Map<String, Object> toMap() {
    // Starts from the parent's map and adds this class's keys, overwriting any parent entry with
    // the same name.
    Map<String, Object> map = super.toMap();
    if (creationTimestamp != null) {
      map.put("creationTimestamp", creationTimestamp.toString());
    }
    if (initiatorName != null) {
      map.put("initiatorName", initiatorName);
    }
    if (status != null) {
      map.put("status", status.toString());
    }
    if (startDate != null) {
      map.put("startDate", startDate.toString());
    }
    if (endDate != null) {
      map.put("endDate", endDate.toString());
    }
    if (limitPerUser != null) {
      // Integers go out as doubles, so 5 becomes 5.0, which the map constructor rounds back to 5.
      map.put("limitPerUser", (double) limitPerUser);
    }
    if (limitPerPatient != null) {
      map.put("limitPerPatient", (double) limitPerPatient);
    }
    if (overallUsers != null) {
      map.put("overallUsers", (double) overallUsers);
    }
    if (totalUses != null) {
      map.put("totalUses", (double) totalUses);
    }
    if (clinicVisitIncluded != null) {
      map.put("clinicVisitIncluded", clinicVisitIncluded);
    }
    if (homeVisitIncluded != null) {
      map.put("homeVisitIncluded", homeVisitIncluded);
    }
    if (videoVisitIncluded != null) {
      map.put("videoVisitIncluded", videoVisitIncluded);
    }
    // Written with no null check because a primitive double cannot be null.
    map.put("purchaseCost", purchaseCost);
    if (ownerEmail != null) {
      map.put("ownerEmail", ownerEmail);
    }
    if (comments != null) {
      map.put("comments", comments);
    }
    return map;
  }

  @Override
  public ADScript.Value apply(String s) {
    // The names listed here belong to this class; any other name, the parent's fields included,
    // goes to super.apply.
    switch (s) {
      case "creationTimestamp" :
        return ADScript.Value.of(this.creationTimestamp);
      case "initiatorName" :
        return ADScript.Value.of(this.initiatorName);
      case "status" :
        return ADScript.Value.of(this.status);
      case "startDate" :
        return ADScript.Value.of(this.startDate);
      case "endDate" :
        return ADScript.Value.of(this.endDate);
      case "limitPerUser" :
        return ADScript.Value.of(this.limitPerUser);
      case "limitPerPatient" :
        return ADScript.Value.of(this.limitPerPatient);
      case "overallUsers" :
        return ADScript.Value.of(this.overallUsers);
      case "totalUses" :
        return ADScript.Value.of(this.totalUses);
      case "clinicVisitIncluded" :
        return ADScript.Value.of(this.clinicVisitIncluded);
      case "homeVisitIncluded" :
        return ADScript.Value.of(this.homeVisitIncluded);
      case "videoVisitIncluded" :
        return ADScript.Value.of(this.videoVisitIncluded);
      case "purchaseCost" :
        return ADScript.Value.of(this.purchaseCost);
      case "ownerEmail" :
        return ADScript.Value.of(this.ownerEmail);
      case "comments" :
        return ADScript.Value.of(this.comments);
      default:
        return super.apply(s);
    }
  }
}
