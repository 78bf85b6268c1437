package com.belverex.api;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.data.SysParam;
import com.belverex.language.Countries;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.UserType;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Static wrappers for the server's v2 API. Each method logs an analytics event named "server_"
 * plus the method name, then builds its URL from SysParam.getServerBaseUrl(). It calls
 * XVL.device.download with globalHeaders() and turns the decoded response into DTOs inside
 * callback.parse. Methods that show the shade dismiss it in the response handler, before parsing.
 */
public class RestController {

  public static void presetTranslations(PresetEnum pe, Callback<List<PresetTranslationsDto>> callback) {
    // A null preset still sends the parameter, with an empty value: "presetEnum=".
    String paramPe = pe == null ? "" : XVL.formatter.encodeURL(pe.toString().toString());

    String url = SysParam.getServerBaseUrl() + "/api/v2/translations/preset?"
        + "presetEnum=" + paramPe;

    XVL.device.analyticsFirebaseEvent("server_presetTranslations");
    XVL.screen.presentShade();
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      // The shade is dismissed before parsing, so a cast failure in the converter below cannot
      // leave it on screen.
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        List<PresetTranslationsDto> result = new Vector<PresetTranslationsDto>();
        // The response must be a JSON array of objects. Each element is cast to a Map for the DTO
        // constructor.
        for (Object o1 : (List<Object>)o) {
          result.add(new PresetTranslationsDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  public static void getInitialTicketingData(Callback<InitialTicketingDataDto> callback) {

    String url = SysParam.getServerBaseUrl() + "/api/v2/config/ticketing";

    XVL.device.analyticsFirebaseEvent("server_getInitialTicketingData");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        InitialTicketingDataDto result = new InitialTicketingDataDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void findUsers(FindUserRequestDto param, Callback<List<FoundUsersDto>> callback) {
    // A null request sends an empty string as the body, not the JSON literal null.
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/tickets/search";

    XVL.device.analyticsFirebaseEvent("server_findUsers");
    XVL.screen.presentShade();
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        List<FoundUsersDto> result = new Vector<FoundUsersDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new FoundUsersDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  public static void createEvent(EventDto event, Callback<Void> callback) {
    String eventDto = event == null ? "" : XVL.formatter.generateJSON(event.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/event";

    XVL.device.analyticsFirebaseEvent("server_createEvent");
    XVL.screen.presentShade();
    XVL.device.download(true, url, eventDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void getNextAllEventsByUser(UserType userType, int ticketId, int eventId, Callback<List<EventDto>> callback) {
    String paramUserType = userType == null ? "" : XVL.formatter.encodeURL(userType.toString().toString());
    // Ints go into the path and query unencoded. That needs no escaping, since the text is only
    // digits and an optional minus sign.
    String paramTicketId = String.valueOf(ticketId);
    String paramEventId = String.valueOf(eventId);

    String url = SysParam.getServerBaseUrl() + "/api/v2/tickets/"
        + paramTicketId + "/event?"
        + "userType=" + paramUserType + "&"
        + "afterEventId=" + paramEventId;

    XVL.device.analyticsFirebaseEvent("server_getNextAllEventsByUser");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        List<EventDto> result = new Vector<EventDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new EventDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  public static void createEvents(List<EventDto> events, Callback<Void> callback) {
    String eventsDto = "";
    if (events != null) {
      List<Map<String, Object>> eventsResult = new Vector<Map<String, Object>>();
      for (EventDto o1 : events) {
        // Null events are skipped, so the array sent may be shorter than the list passed in.
        if (o1 == null) { continue; }

        eventsResult.add(o1.toMap());
      }
      eventsDto = XVL.formatter.generateJSON(eventsResult);
    }

    String url = SysParam.getServerBaseUrl() + "/api/v2/events";

    XVL.device.analyticsFirebaseEvent("server_createEvents");
    XVL.screen.presentShade();
    XVL.device.download(true, url, eventsDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void findEventsByAppointmentIdsAndTypeIds(FindEventRequestDto param, Callback<Map<String , List<EventDto>>> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/events/by-appointment-and-type";

    XVL.device.analyticsFirebaseEvent("server_findEventsByAppointmentIdsAndTypeIds");
    XVL.screen.presentShade();
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        Map<String , List<EventDto>> result = new HashMap<String , List<EventDto>>();
        // The response is an object whose values are arrays of events. The result keeps the same
        // keys.
        for (Map.Entry<String, Object> entry : ((Map<String, Object>)o).entrySet()) {
          String key = entry.getKey();
          // Null keys are skipped. Every other value must be a list, or the cast below throws.
          if (key == null) { continue; }

          List<EventDto> value = new Vector<EventDto>();
          for (Object o3 : (List<Object>)entry.getValue()) {
            value.add(new EventDto((Map<String, Object>) o3));
          }
          result.put(key, value);
        }
        return result;
      });
    });
  }

  public static void getLastOpenTasksByDepartment(DepartmentEnum department, Callback<List<TaskDto>> callback) {
    String paramDepartment = department == null ? "" : XVL.formatter.encodeURL(department.toString().toString());

    String url = SysParam.getServerBaseUrl() + "/api/v2/events/by-department?"
        + "department=" + paramDepartment;

    XVL.device.analyticsFirebaseEvent("server_getLastOpenTasksByDepartment");
    XVL.screen.presentShade();
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        List<TaskDto> result = new Vector<TaskDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new TaskDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  public static void findRelatedEventsByParentEventId(Integer parentEventId, Callback<List<EventDto>> callback) {
    // The id goes through a double before becoming text, so 5 is sent as "parentEventId=5.0", not
    // "5". Any code that builds or matches this query by hand must use the same form.
    String paramParentEventId = parentEventId == null ? "" : XVL.formatter.encodeURL(String.valueOf((double) parentEventId.intValue()));

    String url = SysParam.getServerBaseUrl() + "/api/v2/events/follow-up?"
        + "parentEventId=" + paramParentEventId;

    XVL.device.analyticsFirebaseEvent("server_findRelatedEventsByParentEventId");
    XVL.screen.presentShade();
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        List<EventDto> result = new Vector<EventDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new EventDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  public static void findAppointmentsAndEventsByAppointmentIds(List<Integer> appointmentIds, Callback<FindAppointmentsAndEventsResponseDto> callback) {
    String appointmentIdsDto = "";
    if (appointmentIds != null) {
      List<Double> appointmentIdsResult = new Vector<Double>();
      for (Integer o1 : appointmentIds) {
        if (o1 == null) { continue; }

        // Ids are sent as doubles, so the list [3, 7] is handed to the JSON writer as 3.0 and 7.0.
        // Null entries are dropped. An empty or all-null list still sends an empty array, while a
        // null list sends an empty body.
        appointmentIdsResult.add(o1.doubleValue());
      }
      appointmentIdsDto = XVL.formatter.generateJSON(appointmentIdsResult);
    }

    String url = SysParam.getServerBaseUrl() + "/api/v2/events/find-for-appointment";

    XVL.device.analyticsFirebaseEvent("server_findAppointmentsAndEventsByAppointmentIds");
    XVL.screen.presentShade();
    XVL.device.download(true, url, appointmentIdsDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        FindAppointmentsAndEventsResponseDto result = new FindAppointmentsAndEventsResponseDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void deleteUser(String userData, Callback<Void> callback) {
    // The string goes out as the body exactly as given, labelled application/json. The caller must
    // supply JSON text, because nothing here serialises or encodes it.
    String userDataDto = userData == null ? "" : userData;

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/delete-user";

    XVL.device.analyticsFirebaseEvent("server_deleteUser");
    XVL.screen.presentShade();
    XVL.device.download(true, url, userDataDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void downloadAccountData() {

    // nativeOpenURL takes only a URL, so nothing from globalHeaders() is sent. The query string
    // from globalSuffix() is the only extra data this request carries.
    String url = SysParam.getServerBaseUrl() + "/api/v2/token/user-data.zip?" + globalSuffix();

    XVL.device.analyticsFirebaseEvent("server_downloadAccountData");
    XVL.screen.nativeOpenURL(url);
  }

  public static void tokenUpdate(boolean presentShade, UserUpdateDto param, Callback<TokenStatusDto> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token";

    XVL.device.analyticsFirebaseEvent("server_tokenUpdate");
    // The same flag guards both present and dismiss, so the shade calls stay paired. Callers that
    // pass false get no shade at all.
    if (presentShade) {XVL.screen.presentShade();}
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      if (presentShade) {XVL.screen.dismissShade();}
      callback.parse(response, stringData, o -> {
        TokenStatusDto result = new TokenStatusDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  /**
   * This differs from tokenUpdate by endpoint, result type and the absence of a shade. The body is
   * built the same way.
   */
  public static void tokenUpdateQuiet(UserUpdateDto param, Callback<MinTokenStatusDto> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/update";

    XVL.device.analyticsFirebaseEvent("server_tokenUpdateQuiet");
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        MinTokenStatusDto result = new MinTokenStatusDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void tokenInvalidate(Callback<Void> callback) {

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/invalidate";

    XVL.device.analyticsFirebaseEvent("server_tokenInvalidate");
    XVL.screen.presentShade();
    XVL.device.download(true, url, null, null, globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void userResetPassword(String email, Callback<Void> callback) {
    // The email travels in the query string and the body is null. A null email sends "email=" with
    // no value.
    String pEmail = email == null ? "" : XVL.formatter.encodeURL(email);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/reset-password?"
        + "email=" + pEmail;

    XVL.device.analyticsFirebaseEvent("server_userResetPassword");
    XVL.device.download(true, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void validateEmail(String pEmail, Callback<PasswordHintDto> callback) {
    String email = pEmail == null ? "" : XVL.formatter.encodeURL(pEmail);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/verify?"
        + "email=" + email;

    XVL.device.analyticsFirebaseEvent("server_validateEmail");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        PasswordHintDto result = new PasswordHintDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void tokenPolicyAdd(Map<InsuranceIdFieldsEnum, String> insurerFields, boolean isPrivate, Callback<TokenStatusDto> callback) {
    String insurerFieldsDto = "";
    if (insurerFields != null) {
      Map<String, Object> insurerFieldsResult = new HashMap<String, Object>();
      for (Map.Entry<InsuranceIdFieldsEnum, String> entry : insurerFields.entrySet()) {
        // Keys become the enum's toString() form. Values are copied as given, including null.
        insurerFieldsResult.put(entry.getKey().toString(), entry.getValue());
      }
      insurerFieldsDto = XVL.formatter.generateJSON(insurerFieldsResult);
    }
    // Sent as the text "true" or "false".
    String pIsPrivate = String.valueOf(isPrivate);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies?"
        + "isPrivateUserButtonClicked=" + pIsPrivate;

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyAdd");
    XVL.screen.presentShade();
    XVL.device.download(true, url, insurerFieldsDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        TokenStatusDto result = new TokenStatusDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  /**
   * Same body as tokenPolicyAdd, but with no shade, no private-user flag, and no result handed
   * back.
   */
  public static void tokenPolicyQuietAdd(Map<InsuranceIdFieldsEnum, String> insurerFields, Callback<Void> callback) {
    String insurerFieldsDto = "";
    if (insurerFields != null) {
      Map<String, Object> insurerFieldsResult = new HashMap<String, Object>();
      for (Map.Entry<InsuranceIdFieldsEnum, String> entry : insurerFields.entrySet()) {
        insurerFieldsResult.put(entry.getKey().toString(), entry.getValue());
      }
      insurerFieldsDto = XVL.formatter.generateJSON(insurerFieldsResult);
    }

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies/update";

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyQuietAdd");
    XVL.device.download(true, url, insurerFieldsDto, "application/json", globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void tokenPolicyCancel(int policyId, Callback<TokenStatusDto> callback) {
    String pPolicyId = String.valueOf(policyId);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies/"
        + pPolicyId + "/cancel";

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyCancel");
    // Only the policy id in the path identifies the request; no body is sent.
    XVL.device.download(true, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        TokenStatusDto result = new TokenStatusDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void tokenPolicyPatient(PersonAdditionDto param, Callback<TokenStatusDto> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/people";

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyPatient");
    XVL.screen.presentShade();
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        TokenStatusDto result = new TokenStatusDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void tokenContactInsurance(ContactInsuranceDto param, Callback<Void> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies/contact";

    XVL.device.analyticsFirebaseEvent("server_tokenContactInsurance");
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return null;
      });
    });
  }

  public static void getInsurerBrands(Map<InsuranceIdFieldsEnum, String> insurerFields, Callback<List<Integer>> callback) {
    String insurerFieldsDto = "";
    if (insurerFields != null) {
      Map<String, Object> insurerFieldsResult = new HashMap<String, Object>();
      for (Map.Entry<InsuranceIdFieldsEnum, String> entry : insurerFields.entrySet()) {
        insurerFieldsResult.put(entry.getKey().toString(), entry.getValue());
      }
      insurerFieldsDto = XVL.formatter.generateJSON(insurerFieldsResult);
    }

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies/brands";

    XVL.device.analyticsFirebaseEvent("server_getInsurerBrands");
    XVL.screen.presentShade();
    XVL.device.download(true, url, insurerFieldsDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      // Here the converter's parameter is o1 and the loop variable is o, the reverse of the other
      // methods.
      callback.parse(response, stringData, o1 -> {
        List<Integer> result = new Vector<Integer>();
        // The decoded numbers arrive as Double, so the raw List cast is needed to read them. Each
        // one is rounded to the nearest int, so 12.0 becomes 12. Math.round returns a long, which
        // the cast narrows.
        for (Double o : (List<Double>)(List)o1) {
          // An element that is not a Double throws ClassCastException here, inside the converter.
          result.add((int)Math.round((double)o));
        }
        return result;
      });
    });
  }

  public static void getProfilesForApp(Integer[] profileIds, int policyId, int patientId, int appointmentId, Countries countries, Callback<List<ProfileDto>> callback) {
    // Null ids send "ids=" with an empty value. Otherwise the text from encodeArray is URL-encoded
    // before it joins the query.
    String ids = profileIds == null ? "" : XVL.formatter.encodeURL(encodeArray(profileIds));
    String pPolicyId = String.valueOf(policyId);
    String pPatientId = String.valueOf(patientId);
    String pAppointmentId = String.valueOf(appointmentId);
    // A null country sends "country=" with an empty value. The other ints are always sent, so a 0
    // goes out as "0".
    String pCountries = countries != null ? XVL.formatter.encodeURL(countries.toString().toString()) : "";

    String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/by-profile-ids?"
        + "ids=" + ids + "&"
        + "policy-id=" + pPolicyId + "&"
        + "patient-id=" + pPatientId + "&"
        + "excluded-appointment-id=" + pAppointmentId + "&"
        + "country=" + pCountries;

    // All three getProfilesForApp overloads log the same event name, so analytics cannot tell them
    // apart.
    XVL.device.analyticsFirebaseEvent("server_getProfilesForApp");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        List<ProfileDto> result = new Vector<ProfileDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new ProfileDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  public static void getProfilesForApp(boolean presentShade, Integer[] profileIds, int policyId, int patientId, int appointmentId, double latitude, double longitude, boolean isHomeLocation, Callback<List<ProfileDto>> callback) {
    String ids = profileIds == null ? "" : XVL.formatter.encodeURL(encodeArray(profileIds));
    String pPolicyId = String.valueOf(policyId);
    String pPatientId = String.valueOf(patientId);
    String pAppointmentId = String.valueOf(appointmentId);
    // Coordinates use Double.toString and are not URL-encoded. 32.08 is sent as "32.08", but
    // 0.00001 is sent as "1.0E-5", because Java switches to exponent form below 0.001.
    String pLatitude = String.valueOf(latitude);
    String pLongitude = String.valueOf(longitude);
    // Sent as "true" or "false" under the name check-home-distance.
    String pIsHomeLocation = String.valueOf(isHomeLocation);

    String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/by-profile-ids-and-location?"
        + "ids=" + ids + "&"
        + "policy-id=" + pPolicyId + "&"
        + "patient-id=" + pPatientId + "&"
        + "excluded-appointment-id=" + pAppointmentId + "&"
        + "latitude=" + pLatitude + "&"
        + "longitude=" + pLongitude + "&"
        + "check-home-distance=" + pIsHomeLocation;

    XVL.device.analyticsFirebaseEvent("server_getProfilesForApp");
    if (presentShade) { XVL.screen.presentShade(); }
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      if (presentShade) { XVL.screen.dismissShade(); }
      callback.parse(response, stringData, o -> {
        List<ProfileDto> result = new Vector<ProfileDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new ProfileDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  /**
   * This returns a ProfilesListDto object rather than a list, unlike the other two overloads.
   */
  public static void getProfilesForApp(boolean presentShade, double latitude, double longitude, int policyId, int patientId, boolean isHomeLocation, Callback<ProfilesListDto> callback) {
    String pLatitude = String.valueOf(latitude);
    String pLongitude = String.valueOf(longitude);
    String pPolicyId = String.valueOf(policyId);
    String pPatientId = String.valueOf(patientId);
    String pIsHomeLocation = String.valueOf(isHomeLocation);

    String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/by-location?"
        + "latitude=" + pLatitude + "&"
        + "longitude=" + pLongitude + "&"
        + "policy-id=" + pPolicyId + "&"
        + "patient-id=" + pPatientId + "&"
        + "check-home-distance=" + pIsHomeLocation;

    XVL.device.analyticsFirebaseEvent("server_getProfilesForApp");
    if (presentShade) { XVL.screen.presentShade(); }
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      if (presentShade) { XVL.screen.dismissShade(); }
      callback.parse(response, stringData, o -> {
        ProfilesListDto result = new ProfilesListDto((Map<String, Object>)o);
        return result;
      });
    });
  }

  public static void getProfilesByAppointmentIdUnderAggregators(int appointmentId, Callback<List<ProfileDto>> callback) {
    String pAppointmentId = String.valueOf(appointmentId);

    // This endpoint takes appointmentId in camel case, while the profile lookups above use
    // hyphenated names such as excluded-appointment-id.
    String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/by-appointment-under-aggregator?"
        + "appointmentId=" + pAppointmentId;

    XVL.device.analyticsFirebaseEvent("server_getProfilesByAppointmentIdUnderAggregators");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        List<ProfileDto> result = new Vector<ProfileDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new ProfileDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

}
