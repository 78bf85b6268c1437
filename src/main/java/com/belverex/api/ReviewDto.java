/*
 * Carries one review: two numeric ratings, the text, a first name, the date it was given and the
 * appointment type, with conversion to and from a string-keyed map and by-name access for ADScript
 * through apply. Ratings go into the map as Doubles, the date as its string form and the
 * appointment type through toString. The map constructor reverses each step, parsing the date and
 * resolving the type with RestController.enumValueOf.
 */
package com.belverex.api;

import com.belverex.language.AppointmentType;
import com.belverex.script.ADScript;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ReviewDto implements Function<String, ADScript.Value> {
  private double rating;
  private double doctorRating;
  private String text;
  private String firstName;
  private LocalDate reviewDate;
  private AppointmentType appointmentType;

  public ReviewDto() {
    super();
  }
  
  /**
   * Copies through toMap and the map constructor, so both ratings are always carried over and null
   * fields stay null.
   */
  public ReviewDto(ReviewDto dto) {
    this(dto.toMap());
  }

  public double getRating() {
    return rating;
  }

  public void setRating(double rating) {
    this.rating = rating;
  }

  public double getDoctorRating() {
    return doctorRating;
  }

  public void setDoctorRating(double doctorRating) {
    this.doctorRating = doctorRating;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public LocalDate getReviewDate() {
    return reviewDate;
  }

  public void setReviewDate(LocalDate reviewDate) {
    this.reviewDate = reviewDate;
  }

  public AppointmentType getAppointmentType() {
    return appointmentType;
  }

  public void setAppointmentType(AppointmentType appointmentType) {
    this.appointmentType = appointmentType;
  }

  public ReviewDto(double rating, double doctorRating, String text,
                   String firstName, LocalDate reviewDate, AppointmentType appointmentType) {
    this.rating = rating;
    this.doctorRating = doctorRating;
    this.text = text;
    this.firstName = firstName;
    this.reviewDate = reviewDate;
    this.appointmentType = appointmentType;
  }

  
  /**
   * Keys that are absent leave the ratings at 0.0 and the other fields null.
   */
  public ReviewDto(Map<String, Object> map) {
    if (map.containsKey("rating")) {
      // The cast and the unboxing into a primitive field need a non-null Double; an Integer or a
      // null under this key throws.
      rating = (java.lang.Double) (map.get("rating"));
    }
    if (map.containsKey("doctorRating")) {
      doctorRating = (java.lang.Double) (map.get("doctorRating"));
    }
    if (map.containsKey("text")) {
      text = (String) (map.get("text"));
    }
    if (map.containsKey("firstName")) {
      firstName = (String) (map.get("firstName"));
    }
    if (map.containsKey("reviewDate")) {
      reviewDate = LocalDate.parse((String) map.get("reviewDate"));
    }
    if (map.containsKey("appointmentType")) {
      appointmentType = RestController.enumValueOf(AppointmentType.class, (String) (map.get("appointmentType")));
    }
  }

  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    // Both ratings are primitives and are always written, even when they are 0.0.
    map.put("rating", rating);
    map.put("doctorRating", doctorRating);
    if (text != null) {
      map.put("text", text);
    }
    if (firstName != null) {
      map.put("firstName", firstName);
    }
    if (reviewDate != null) {
      map.put("reviewDate", reviewDate.toString());
    }
    if (appointmentType != null) {
      map.put("appointmentType", appointmentType.toString());
    }
    return map;
  }

  @Override
  public ADScript.Value apply(String s) {
    // Cases are matched by exact name, so their order does not matter; an unknown name yields
    // Value.of(false).
    switch (s) {
      case "reviewDate" :
        return ADScript.Value.of(this.reviewDate);
      case "appointmentType" :
        return ADScript.Value.of(this.appointmentType);
      case "rating" :
        return ADScript.Value.of(this.rating);
      case "text" :
        return ADScript.Value.of(this.text);
      case "firstName" :
        return ADScript.Value.of(this.firstName);
      case "doctorRating" :
        return ADScript.Value.of(this.doctorRating);
      default:
        return ADScript.Value.of(false);
    }
  }
}
