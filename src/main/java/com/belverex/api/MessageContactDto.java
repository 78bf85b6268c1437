/*
 * Holds one message contact entry: ids tying it to a message, a ticket and a user, contact and
 * name text, a messenger, an external id, a status with its timestamp, an error value and a user
 * type. Like the other DTOs here, it converts between typed fields, a flat map of Doubles and
 * Strings, and script Values by field name. Its copy constructor chains toMap into the map
 * constructor.
 */
package com.belverex.api;

import com.belverex.csm.enums.ErrorMessageEnum;
import com.belverex.csm.enums.MessageStatusEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.language.UserType;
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
public class MessageContactDto implements Function<String, Value> {

  /**
   * The four int fields default to 0 when built from a map without their keys, so a 0 cannot be
   * told apart from a missing key.
   */
  private int messageId;
  private int ticketId;
  private int messageContactId;
  private String contact;
  private String name;
  private MessengerEnum messenger;
  private String externalId;
  private MessageStatusEnum messageStatus;
  private LocalDateTime statusTimestamp;
  private ErrorMessageEnum errorMessage;
  private UserType userType;
  private int userId;

  /**
   * A field that toMap omits because it is null stays null in the copy. The ids survive exactly,
   * because every int fits in a double without loss.
   */
  public MessageContactDto(MessageContactDto original) {
    this(original.toMap());
  }

  public MessageContactDto(int messageId, int ticketId, int messageContactId, String contact, String name,
                           MessengerEnum messenger, String externalId, MessageStatusEnum messageStatus,
                           LocalDateTime statusTimestamp, ErrorMessageEnum errorMessage, UserType userType,
                           int userId) {
    this.messageId = messageId;
    this.ticketId = ticketId;
    this.messageContactId = messageContactId;
    this.contact = contact;
    this.name = name;
    this.messenger = messenger;
    this.externalId = externalId;
    this.messageStatus = messageStatus;
    this.statusTimestamp = statusTimestamp;
    this.errorMessage = errorMessage;
    this.userType = userType;
    this.userId = userId;
  }

  /**
   * Each key is read only if present, so absent ones keep their defaults. Ids must be non-null
   * Doubles and are rounded, so 1024.0 gives 1024. Text fields are cast straight to String,
   * statusTimestamp is parsed from its text, and the four enum fields go through enumValueOf.
   */
  public MessageContactDto(Map<String, Object> map) {
    if (map.containsKey("messageId")) this.messageId = (int) Math.round((double)map.get("messageId"));
    if (map.containsKey("ticketId")) this.ticketId = (int) Math.round((double)map.get("ticketId"));
    if (map.containsKey("messageContactId")) this.messageContactId = (int) Math.round((double)map.get("messageContactId"));
    if (map.containsKey("contact")) this.contact = (String)map.get("contact");
    if (map.containsKey("name")) this.name = (String)map.get("name");
    if (map.containsKey("messenger")) this.messenger = RestController.enumValueOf(MessengerEnum.class, (String)map.get("messenger"));
    if (map.containsKey("externalId")) this.externalId = (String)map.get("externalId");
    if (map.containsKey("messageStatus")) this.messageStatus = RestController.enumValueOf(MessageStatusEnum.class, (String)map.get("messageStatus"));
    if (map.containsKey("statusTimestamp")) this.statusTimestamp = LocalDateTime.parse((String) map.get("statusTimestamp"));
    if (map.containsKey("errorMessage")) this.errorMessage = RestController.enumValueOf(ErrorMessageEnum.class, (String)map.get("errorMessage"));
    if (map.containsKey("userType")) this.userType = RestController.enumValueOf(UserType.class, (String)map.get("userType"));
    if (map.containsKey("userId")) this.userId = (int) Math.round((double)map.get("userId"));
  }

  /**
   * Ids are written even when 0. Every other field is omitted when null, so a map built from a
   * partly filled contact lacks those keys and reads back with them null.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("messageId", (double)messageId);
    map.put("ticketId", (double)ticketId);
    map.put("messageContactId", (double)messageContactId);
    if (contact != null) map.put("contact", contact);
    if (name != null) map.put("name", name);
    if (messenger != null) map.put("messenger", messenger.toString());
    if (externalId != null) map.put("externalId", externalId);
    if (messageStatus != null) map.put("messageStatus", messageStatus.toString());
    if (statusTimestamp != null) map.put("statusTimestamp", statusTimestamp.toString());
    if (errorMessage != null) map.put("errorMessage", errorMessage.toString());
    if (userType != null) map.put("userType", userType.toString());
    map.put("userId", (double)userId);
    return map;
  }

  /**
   * Lookup is an exact String switch: a null name throws NullPointerException, and any unmatched
   * name gives Value.of(false).
   */
  @Override
  public Value apply(String fieldName) {
    switch (fieldName) {
      case "messageId": return Value.of(messageId);
      case "ticketId": return Value.of(ticketId);
      case "messageContactId": return Value.of(messageContactId);
      case "contact": return Value.of(contact);
      case "name": return Value.of(name);
      case "messenger": return Value.of(messenger);
      case "externalId": return Value.of(externalId);
      case "messageStatus": return Value.of(messageStatus);
      case "statusTimestamp": return Value.of(statusTimestamp);
      case "errorMessage": return Value.of(errorMessage);
      case "userType": return Value.of(userType);
      case "userId": return Value.of(userId);
    }
    return Value.of(false);
  }
}
