/*
 * Carries one message's data and converts it among typed fields, a string-keyed map and script
 * values looked up by key. The data covers its ids, timestamp, subject and bodies, type, photos,
 * contacts, button and link, display flags, language and sender kind. toMap always writes the six
 * int fields as doubles and always writes the two booleans. Objects, enums and lists appear only
 * when non-null: enums and the timestamp go in as strings, and photos and contacts as lists of
 * their own maps. The map constructor reverses this and rounds the numbers back to int, and the
 * copy constructor works by a round trip through both. Keys missing from the map leave fields at
 * Java defaults of 0, false or null.
 */
package com.belverex.api;

import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.data.MailSenderEnum;
import com.belverex.data.MessageReferenceEnum;
import com.belverex.language.Languages;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * Message data.
 */
public class MessageDto implements Function<String, Value> {
  /**
   * Message id.
   */
  private int messageId; 
  /**
   * Initiator id.
   */
  private int initiatorId; 
  /**
   * Case id.
   */
  private int caseId; 
  /**
   * Appointment id.
   */
  private int appointmentId; 
  /**
   * Appointment revision id.
   */
  private int appointmentRevisionId; 
  /**
   * Timestamp.
   */
  private LocalDateTime timestamp; 
  /**
   * Message subject.
   */
  private String subject; 
  /**
   * Message body.
   */
  private String body; 
  /**
   * Message body as plain text.
   */
  private String plainBody; 
  /**
   * Message type.
   */
  private MessageTypeEnum messageType; 
  /**
   * List of photos.
   */
  private List<PhotoDto> photos; 
  /**
   * List of contacts.
   */
  private List<MessageContactDto> contacts; 
  /**
   * Action button text.
   */
  private String buttonText; 
  /**
   * Action button hyperlink.
   */
  private String actionUrl; 
  /**
   * Show details.
   */
  private boolean showDetails; 
  /**
   * Show appointment dialog.
   */
  private boolean showAppointmentDialog; 
  /**
   * Job id.
   */
  private int jobId; 
  /**
   * Message language.
   */
  private Languages messageLanguage; 
  /**
   * Appointment Details.
   */
  private String appointmentDetails; 
  /**
   * Action analytic URL.
   */
  private String actionAnalyticUrl; 
  /**
   * Type of reference message.
   */
  private MessageReferenceEnum messageReference; 
  /**
   * Name.
   */
  private String name; 
  /**
   * From sender type.
   */
  private MailSenderEnum fromSenderType; 
   
  /**
   * Leaves numbers at 0, flags false and objects null until the setters fill them.
   */
  public MessageDto() {
  }
   
  /**
   * Copies through toMap and the map constructor. Photos and contacts are therefore rebuilt
   * element by element from their maps rather than shared, and null elements in those lists are
   * dropped in the copy.
   */
  public MessageDto(MessageDto source) {
    this(source.toMap());
  }

  public int getMessageId() {
    return messageId; 
  }

  public void setMessageId(final int messageId) {
    this.messageId = messageId;
  }

  public int getInitiatorId() {
    return initiatorId; 
  }

  public void setInitiatorId(final int initiatorId) {
    this.initiatorId = initiatorId;
  }

  public int getCaseId() {
    return caseId; 
  }

  public void setCaseId(final int caseId) {
    this.caseId = caseId;
  }

  public int getAppointmentId() {
    return appointmentId; 
  }

  public void setAppointmentId(final int appointmentId) {
    this.appointmentId = appointmentId;
  }

  public int getAppointmentRevisionId() {
    return appointmentRevisionId; 
  }

  public void setAppointmentRevisionId(final int appointmentRevisionId) {
    this.appointmentRevisionId = appointmentRevisionId;
  }

  public LocalDateTime getTimestamp() {
    return timestamp; 
  }

  public void setTimestamp(final LocalDateTime timestamp) {
    this.timestamp = timestamp;
  }

  public String getSubject() {
    return subject; 
  }

  public void setSubject(final String subject) {
    this.subject = subject;
  }

  public String getBody() {
    return body; 
  }

  public void setBody(final String body) {
    this.body = body;
  }

  public String getPlainBody() {
    return plainBody; 
  }

  public void setPlainBody(final String plainBody) {
    this.plainBody = plainBody;
  }

  public MessageTypeEnum getMessageType() {
    return messageType; 
  }

  public void setMessageType(final MessageTypeEnum messageType) {
    this.messageType = messageType;
  }

  public List<PhotoDto> getPhotos() {
    return photos; 
  }

  public void setPhotos(final List<PhotoDto> photos) {
    this.photos = photos;
  }

  public List<MessageContactDto> getContacts() {
    return contacts; 
  }

  public void setContacts(final List<MessageContactDto> contacts) {
    this.contacts = contacts;
  }

  public String getButtonText() {
    return buttonText; 
  }

  public void setButtonText(final String buttonText) {
    this.buttonText = buttonText;
  }

  public String getActionUrl() {
    return actionUrl; 
  }

  public void setActionUrl(final String actionUrl) {
    this.actionUrl = actionUrl;
  }

  public boolean getShowDetails() {
    return showDetails; 
  }

  public void setShowDetails(final boolean showDetails) {
    this.showDetails = showDetails;
  }

  public boolean getShowAppointmentDialog() {
    return showAppointmentDialog; 
  }

  public void setShowAppointmentDialog(final boolean showAppointmentDialog) {
    this.showAppointmentDialog = showAppointmentDialog;
  }

  public int getJobId() {
    return jobId; 
  }

  public void setJobId(final int jobId) {
    this.jobId = jobId;
  }

  public Languages getMessageLanguage() {
    return messageLanguage; 
  }

  public void setMessageLanguage(final Languages messageLanguage) {
    this.messageLanguage = messageLanguage;
  }

  public String getAppointmentDetails() {
    return appointmentDetails; 
  }

  public void setAppointmentDetails(final String appointmentDetails) {
    this.appointmentDetails = appointmentDetails;
  }

  public String getActionAnalyticUrl() {
    return actionAnalyticUrl; 
  }

  public void setActionAnalyticUrl(final String actionAnalyticUrl) {
    this.actionAnalyticUrl = actionAnalyticUrl;
  }

  public MessageReferenceEnum getMessageReference() {
    return messageReference; 
  }

  public void setMessageReference(final MessageReferenceEnum messageReference) {
    this.messageReference = messageReference;
  }

  public String getName() {
    return name; 
  }

  public void setName(final String name) {
    this.name = name;
  }

  public MailSenderEnum getFromSenderType() {
    return fromSenderType; 
  }

  public void setFromSenderType(final MailSenderEnum fromSenderType) {
    this.fromSenderType = fromSenderType;
  }

  /**
   * Stores every argument as given. The photo and contact lists are kept by reference, not copied,
   * so changes to the caller's lists show here.
   */
  public MessageDto(
      final int messageId,
      final int initiatorId,
      final int caseId,
      final int appointmentId,
      final int appointmentRevisionId,
      final LocalDateTime timestamp,
      final String subject,
      final String body,
      final String plainBody,
      final MessageTypeEnum messageType,
      final List<PhotoDto> photos,
      final List<MessageContactDto> contacts,
      final String buttonText,
      final String actionUrl,
      final boolean showDetails,
      final boolean showAppointmentDialog,
      final int jobId,
      final Languages messageLanguage,
      final String appointmentDetails,
      final String actionAnalyticUrl,
      final MessageReferenceEnum messageReference,
      final String name,
      final MailSenderEnum fromSenderType) {
    this.messageId = messageId;
    this.initiatorId = initiatorId;
    this.caseId = caseId;
    this.appointmentId = appointmentId;
    this.appointmentRevisionId = appointmentRevisionId;
    this.timestamp = timestamp;
    this.subject = subject;
    this.body = body;
    this.plainBody = plainBody;
    this.messageType = messageType;
    this.photos = photos;
    this.contacts = contacts;
    this.buttonText = buttonText;
    this.actionUrl = actionUrl;
    this.showDetails = showDetails;
    this.showAppointmentDialog = showAppointmentDialog;
    this.jobId = jobId;
    this.messageLanguage = messageLanguage;
    this.appointmentDetails = appointmentDetails;
    this.actionAnalyticUrl = actionAnalyticUrl;
    this.messageReference = messageReference;
    this.name = name;
    this.fromSenderType = fromSenderType;
  }

  /**
   * Expects the shape toMap produces: numeric ids as Double, flags as Boolean, the timestamp and
   * enums as strings, and photos and contacts as lists of maps. A value of another type, such as
   * an Integer for an id, fails its cast with ClassCastException. An absent key leaves the field
   * at its default.
   */
  public MessageDto(Map<String, Object> values) {
    // The value is unboxed as a double and rounded to the nearest whole number before the cast to
    // int, so 7.0 gives 7 and 41.6 gives 42. Math.round returns a long, and a value outside the
    // int range keeps only its low 32 bits after the cast.
    if (values.containsKey("messageId"))
      messageId = (int) Math.round((double) values.get("messageId"));
    if (values.containsKey("initiatorId"))
      initiatorId = (int) Math.round((double) values.get("initiatorId"));
    if (values.containsKey("caseId"))
      caseId = (int) Math.round((double) values.get("caseId"));
    if (values.containsKey("appointmentId"))
      appointmentId = (int) Math.round((double) values.get("appointmentId"));
    if (values.containsKey("appointmentRevisionId"))
      appointmentRevisionId = (int) Math.round((double) values.get("appointmentRevisionId"));
    // The timestamp is read from its text form with LocalDateTime.parse. This is the counterpart
    // of the toString that toMap writes.
    if (values.containsKey("timestamp"))
      timestamp = LocalDateTime.parse((String) values.get("timestamp"));
    if (values.containsKey("subject"))
      subject = (String) values.get("subject");
    if (values.containsKey("body"))
      body = (String) values.get("body");
    if (values.containsKey("plainBody"))
      plainBody = (String) values.get("plainBody");
    // Enum fields arrive as strings and are converted by RestController.enumValueOf; language,
    // reference and sender type below follow the same pattern.
    if (values.containsKey("messageType"))
      messageType = RestController.enumValueOf(MessageTypeEnum.class, (String) values.get("messageType"));
    // Each element must itself be a map, which goes to PhotoDto's map constructor. The result is a
    // new list owned by this object.
    if (values.containsKey("photos")) {
      photos = new Vector<>(); 
      List<Object> temp = (List<Object>) values.get("photos");
      for (Object item : temp)
        photos.add (new PhotoDto((Map<String, Object>) item));
    }
    // Contacts are rebuilt the same way, one MessageContactDto per map element.
    if (values.containsKey("contacts")) {
      contacts = new Vector<>(); 
      List<Object> temp = (List<Object>) values.get("contacts");
      for (Object item : temp)
        contacts.add (new MessageContactDto((Map<String, Object>) item));
    }
    if (values.containsKey("buttonText"))
      buttonText = (String) values.get("buttonText");
    if (values.containsKey("actionUrl"))
      actionUrl = (String) values.get("actionUrl");
    // Flags are unboxed from Boolean objects. toMap writes them that way, so a round trip keeps
    // them.
    if (values.containsKey("showDetails"))
      showDetails = (boolean) values.get("showDetails");
    if (values.containsKey("showAppointmentDialog"))
      showAppointmentDialog = (boolean) values.get("showAppointmentDialog");
    if (values.containsKey("jobId"))
      jobId = (int) Math.round((double) values.get("jobId"));
    if (values.containsKey("messageLanguage"))
      messageLanguage = RestController.enumValueOf(Languages.class, (String) values.get("messageLanguage"));
    if (values.containsKey("appointmentDetails"))
      appointmentDetails = (String) values.get("appointmentDetails");
    if (values.containsKey("actionAnalyticUrl"))
      actionAnalyticUrl = (String) values.get("actionAnalyticUrl");
    if (values.containsKey("messageReference"))
      messageReference = RestController.enumValueOf(MessageReferenceEnum.class, (String) values.get("messageReference"));
    if (values.containsKey("name"))
      name = (String) values.get("name");
    if (values.containsKey("fromSenderType"))
      fromSenderType = RestController.enumValueOf(MailSenderEnum.class, (String) values.get("fromSenderType"));
  }

  /**
   * Builds a new map on each call. The numeric ids and the two flags are put unconditionally, so a
   * round trip always carries them even when they are 0 or false. A null object field leaves its
   * key out.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    // Ints are stored as double, the type the map constructor unboxes. For example, an id of 7 is
    // stored as 7.0 and read back as 7.
    map.put("messageId", (double) messageId);

    map.put("initiatorId", (double) initiatorId);

    map.put("caseId", (double) caseId);

    map.put("appointmentId", (double) appointmentId);

    map.put("appointmentRevisionId", (double) appointmentRevisionId);

    {
      // The timestamp is stored as its toString text, which the map constructor parses back.
      LocalDateTime val = timestamp;
      if (val != null)
        map.put("timestamp", val.toString());
    }

    {
      String val = subject;
      if (val != null)
        map.put("subject", val);
    }

    {
      String val = body;
      if (val != null)
        map.put("body", val);
    }

    {
      String val = plainBody;
      if (val != null)
        map.put("plainBody", val);
    }

    {
      // Stored as the enum's string, the form the map constructor passes to
      // RestController.enumValueOf.
      MessageTypeEnum val = messageType;
      if (val != null)
        map.put("messageType", val.toString());
    }

    {
      // A null photo list adds no key. Otherwise each non-null photo is stored as its own map and
      // null elements are skipped, so a list of three photos with one null yields two maps.
      if (photos != null) {
        List<Object> temp = new Vector<>();
        for (PhotoDto item : photos) {
          {
          PhotoDto val = item;
          if (val == null)
            continue;
            temp.add(val.toMap());
          }

        } 
        map.put("photos", temp);
      } 
    }

    {
      // Contacts follow the same rule as photos: each becomes a nested map, nulls are skipped, and
      // the key is omitted when the list is null.
      if (contacts != null) {
        List<Object> temp = new Vector<>();
        for (MessageContactDto item : contacts) {
          {
          MessageContactDto val = item;
          if (val == null)
            continue;
            temp.add(val.toMap());
          }

        } 
        map.put("contacts", temp);
      } 
    }

    {
      String val = buttonText;
      if (val != null)
        map.put("buttonText", val);
    }

    {
      String val = actionUrl;
      if (val != null)
        map.put("actionUrl", val);
    }

    // Both flags are written even when false, so the map constructor always finds their keys after
    // a round trip.
    map.put("showDetails", showDetails);

    map.put("showAppointmentDialog", showAppointmentDialog);

    // jobId follows the same double rule as the other ids.
    map.put("jobId", (double) jobId);

    {
      // Language, message reference and sender type are stored by their enum string and are
      // omitted when null.
      Languages val = messageLanguage;
      if (val != null)
        map.put("messageLanguage", val.toString());
    }

    {
      String val = appointmentDetails;
      if (val != null)
        map.put("appointmentDetails", val);
    }

    {
      String val = actionAnalyticUrl;
      if (val != null)
        map.put("actionAnalyticUrl", val);
    }

    {
      MessageReferenceEnum val = messageReference;
      if (val != null)
        map.put("messageReference", val.toString());
    }

    {
      String val = name;
      if (val != null)
        map.put("name", val);
    }

    {
      MailSenderEnum val = fromSenderType;
      if (val != null)
        map.put("fromSenderType", val.toString());
    }

    return map;
  }


  /**
   * Answers script lookups by field name, passing ints, flags, text, enums and the timestamp
   * straight to Value.of. Photos and contacts have no case, so asking for them, like asking for
   * any other unknown key, gives Value.of(false).
   */
  @Override
  public Value apply(String key) {
    switch (key) {
      case "messageId" : return Value.of(messageId);
      case "initiatorId" : return Value.of(initiatorId);
      case "caseId" : return Value.of(caseId);
      case "appointmentId" : return Value.of(appointmentId);
      case "appointmentRevisionId" : return Value.of(appointmentRevisionId);
      case "timestamp" : return Value.of(timestamp);
      case "subject" : return Value.of(subject);
      case "body" : return Value.of(body);
      case "plainBody" : return Value.of(plainBody);
      case "messageType" : return Value.of(messageType);
      case "buttonText" : return Value.of(buttonText);
      case "actionUrl" : return Value.of(actionUrl);
      case "showDetails" : return Value.of(showDetails);
      case "showAppointmentDialog" : return Value.of(showAppointmentDialog);
      case "jobId" : return Value.of(jobId);
      case "messageLanguage" : return Value.of(messageLanguage);
      case "appointmentDetails" : return Value.of(appointmentDetails);
      case "actionAnalyticUrl" : return Value.of(actionAnalyticUrl);
      case "messageReference" : return Value.of(messageReference);
      case "name" : return Value.of(name);
      case "fromSenderType" : return Value.of(fromSenderType);
      default : return Value.of(false);
    }
  }
}
