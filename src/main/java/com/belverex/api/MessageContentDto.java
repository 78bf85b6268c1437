/*
 * Holds the text shown in a user message and moves it between three forms: typed fields set
 * through setters or constructors, a string-keyed map, and script values looked up by key. toMap
 * writes only non-null fields, storing the calendar type as its string and the notes as a fresh
 * list without null entries. The map constructor reads back only the keys it finds, so after a
 * round trip any absent field stays null. The copy constructor relies on that round trip, so a
 * copy gets its own notes list rather than sharing the source's.
 */
package com.belverex.api;

import com.belverex.data.CalendarTypeEnum;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
* Details of the message that should be displayed to the user.
*/
public class MessageContentDto implements Function<String, Value> {
  /**
   * Message description, as text.
   */
  private String description;
  /**
   * Message details, as text, optional.
   */
  private String details;
  /**
   * Text of action button, optional.
   */
  private String action;
  /**
   * Link from the button, optional.
   */
  private String link;
  /**
   * Data of appointment, first line, optional.
   */
  private String appointmentDetailsLine1;
  /**
   * Data of appointment, second line, optional.
   */
  private String appointmentDetailsLine2;
  /**
   * Data of appointment, third line, optional.
   */
  private String appointmentDetailsLine3;
  /**
   * List of notes.
   */
  private List<String> notes;
  /**
   * Calendar type.
   */
  private CalendarTypeEnum calendarType;

  /**
   * Leaves every field null until the setters fill them.
   */
  public MessageContentDto() {
  }
   
  /**
   * Copies by turning the source into a map with toMap and reading it back through the map
   * constructor, so anything toMap leaves out is also absent from the copy, such as null note
   * entries.
   */
  public MessageContentDto(MessageContentDto source) {
    this(source.toMap());
  }

  public String getDescription() {
    return description; 
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public String getDetails() {
    return details; 
  }

  public void setDetails(final String details) {
    this.details = details;
  }

  public String getAction() {
    return action; 
  }

  public void setAction(final String action) {
    this.action = action;
  }

  public String getLink() {
    return link; 
  }

  public void setLink(final String link) {
    this.link = link;
  }

  public String getAppointmentDetailsLine1() {
    return appointmentDetailsLine1; 
  }

  public void setAppointmentDetailsLine1(final String appointmentDetailsLine1) {
    this.appointmentDetailsLine1 = appointmentDetailsLine1;
  }

  public String getAppointmentDetailsLine2() {
    return appointmentDetailsLine2; 
  }

  public void setAppointmentDetailsLine2(final String appointmentDetailsLine2) {
    this.appointmentDetailsLine2 = appointmentDetailsLine2;
  }

  public String getAppointmentDetailsLine3() {
    return appointmentDetailsLine3; 
  }

  public void setAppointmentDetailsLine3(final String appointmentDetailsLine3) {
    this.appointmentDetailsLine3 = appointmentDetailsLine3;
  }

  public List<String> getNotes() {
    return notes; 
  }

  public void setNotes(final List<String> notes) {
    this.notes = notes;
  }

  public CalendarTypeEnum getCalendarType() {
    return calendarType; 
  }

  public void setCalendarType(final CalendarTypeEnum calendarType) {
    this.calendarType = calendarType;
  }

  /**
   * Stores each argument as given, including the notes list itself, so later changes to the
   * caller's list show through this object.
   */
  public MessageContentDto(
      final String description,
      final String details,
      final String action,
      final String link,
      final String appointmentDetailsLine1,
      final String appointmentDetailsLine2,
      final String appointmentDetailsLine3,
      final List<String> notes,
      final CalendarTypeEnum calendarType) {
    this.description = description;
    this.details = details;
    this.action = action;
    this.link = link;
    this.appointmentDetailsLine1 = appointmentDetailsLine1;
    this.appointmentDetailsLine2 = appointmentDetailsLine2;
    this.appointmentDetailsLine3 = appointmentDetailsLine3;
    this.notes = notes;
    this.calendarType = calendarType;
  }

  /**
   * Sets only fields whose key is present, and a missing key leaves the field null. Each present
   * text value must be a String or null, and notes must be a list of Strings, or the casts throw
   * ClassCastException.
   */
  public MessageContentDto(Map<String, Object> values) {
    if (values.containsKey("description"))
      description = (String) values.get("description");
    if (values.containsKey("details"))
      details = (String) values.get("details");
    if (values.containsKey("action"))
      action = (String) values.get("action");
    if (values.containsKey("link"))
      link = (String) values.get("link");
    if (values.containsKey("appointmentDetailsLine1"))
      appointmentDetailsLine1 = (String) values.get("appointmentDetailsLine1");
    if (values.containsKey("appointmentDetailsLine2"))
      appointmentDetailsLine2 = (String) values.get("appointmentDetailsLine2");
    if (values.containsKey("appointmentDetailsLine3"))
      appointmentDetailsLine3 = (String) values.get("appointmentDetailsLine3");
    if (values.containsKey("notes")) {
      // Notes are copied into a new list, so this object does not hold the caller's list.
      notes = new Vector<>(); 
      List<Object> temp = (List<Object>) values.get("notes");
      for (Object item : temp)
        notes.add ((String) item);
    }
    // The calendar type arrives in its string form, as toMap writes it, and
    // RestController.enumValueOf turns it back into the enum.
    if (values.containsKey("calendarType"))
      calendarType = RestController.enumValueOf(CalendarTypeEnum.class, (String) values.get("calendarType"));
  }

  /**
   * Builds a new map on each call and adds a key only when its field is non-null, so the map
   * constructor can tell unset fields by their missing keys.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    {
      String val = description;
      if (val != null)
        map.put("description", val);
    }

    {
      String val = details;
      if (val != null)
        map.put("details", val);
    }

    {
      String val = action;
      if (val != null)
        map.put("action", val);
    }

    {
      String val = link;
      if (val != null)
        map.put("link", val);
    }

    {
      String val = appointmentDetailsLine1;
      if (val != null)
        map.put("appointmentDetailsLine1", val);
    }

    {
      String val = appointmentDetailsLine2;
      if (val != null)
        map.put("appointmentDetailsLine2", val);
    }

    {
      String val = appointmentDetailsLine3;
      if (val != null)
        map.put("appointmentDetailsLine3", val);
    }

    {
      // A null notes list adds no key, while an empty list adds an empty list. Null entries are
      // skipped, so ["a", null] becomes ["a"].
      if (notes != null) {
        List<String> temp = new Vector<>();
        for (String item : notes) {
          {
            String val = item;
            if (val == null)
              continue;
            temp.add(val);
          }

        } 
        map.put("notes", temp);
      } 
    }

    {
      // Stored as the enum's string rather than as the constant itself.
      CalendarTypeEnum val = calendarType;
      if (val != null)
        map.put("calendarType", val.toString());
    }

    return map;
  }


  /**
   * Answers script lookups by field name. An unknown key yields Value.of(false) rather than an
   * error.
   */
  @Override
  public Value apply(String key) {
    switch (key) {
      case "description" : return Value.of(description);
      case "details" : return Value.of(details);
      case "action" : return Value.of(action);
      case "link" : return Value.of(link);
      case "appointmentDetailsLine1" : return Value.of(appointmentDetailsLine1);
      case "appointmentDetailsLine2" : return Value.of(appointmentDetailsLine2);
      case "appointmentDetailsLine3" : return Value.of(appointmentDetailsLine3);
      // Notes are handed over as a set of strings, so order is lost and duplicates merge: ["b",
      // "a", "b"] gives {"a", "b"}. A null entry becomes the text "null", and a null list becomes
      // an empty set.
      case "notes": return Value.of(notes == null ? Collections.emptySet() : notes.stream().map(Objects::toString).collect(Collectors.toSet()));
      case "calendarType" : return Value.of(calendarType);
      default : return Value.of(false);
    }
  }
}
