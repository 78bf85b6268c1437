package com.belverex.api;
import com.belverex.data.SysParam;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.UserType;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.BiConsumer;

/**
 * Static client for the v2 server endpoints. Each call builds its URL on
 * SysParam.getServerBaseUrl(), fires a "server_" analytics event named after the method, sends the
 * request with globalHeaders() and passes status and body to callback.parse with a converter for
 * the result type. Every call returns at once, so the result reaches the caller only through the
 * callback.
 */
public class RestController {

    /**
     * The id is placed in the path by replacing every "{id}", and an int needs no encoding.
     */
    public static void getAdditionalDataForCreateCase(
                              int id,
                              Callback<AdditionalDataForCreateCaseDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/cases/{id}/additional-data";
        // Providing path variable
        urlString = urlString.replace("{id}", String.valueOf(id));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getAdditionalDataForCreateCase");
        XVL.screen.presentShade();
        // The false flag marks these bodiless reads that return a typed result. The true flag is
        // used by every call that sends a body and by a few bodiless ones such as keep-alive and
        // mark-as-unread.
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            // The shade is dismissed before parsing, so a converter that throws on an unexpected
            // response cannot leave the screen blocked. Each presentShade here is paired with
            // exactly one dismissShade in the same completion handler.
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new AdditionalDataForCreateCaseDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * There is no shade, so this call never blocks the screen. The flag is true even though no
     * body is sent.
     */
    public static void casesKeepAlive(int id,
                                      Callback<Void> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/cases/{id}/keep-alive";
        // Providing path variable
        urlString = urlString.replace("{id}", String.valueOf(id));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_casesKeepAlive");
        XVL.device.download(true, urlString, null, null, globalHeaders(), (status, response) -> {
            // The converter for Void ignores any response body, so the callback result is always
            // null.
            callback.parse(status, response, responseJson -> null);
        });
    }

    public static void getCaseById(int id, Callback<CaseDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/cases/{id}";
        // Providing path variable
        urlString = urlString.replace("{id}", String.valueOf(id));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getCaseById");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new CaseDto((Map<String, Object>) responseJson));
        });
    }

    public static void handoverToAssistance(HandoverToAssistanceDto input,
                                            Callback<Void> callback) {
        // A null input sends an empty body, still labelled application/json.
        String body = (input == null ? "" : XVL.formatter.generateJSON(input.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/cases/handover-to-assistance";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_handoverToAssistance");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * The endpoint returns an array of ContactInfoDto objects
     */
    public static void getContactInfoByUser(int userId,
                                            UserType userType,
                                            int caseId,
                                            Callback<List<ContactInfoDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/events/contacts?userId=" + userId + "&userType=" + (userType == null ? "" : XVL.formatter.encodeURL(userType.toString())) + "&caseId=" + caseId;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getContactInfoByUser");
        // Only userType is URL-encoded, because the ints cannot carry reserved characters. A null
        // userType sends an empty value, so user 4 with case 9 gives
        // "userId=4&userType=&caseId=9".
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<ContactInfoDto> result = new Vector<>();
                // The response must be a JSON array of objects, because any other shape makes the
                // cast throw inside the converter. An empty array yields an empty list.
                for (Object item : (List<Object>) responseJson)
                    result.add(new ContactInfoDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    /**
     * There is no shade, so sending does not block the screen. A null message sends an empty body.
     */
    public static void sendMessage(MessageDto message, Callback<Void> callback) {
        String body = (message == null ? "" : XVL.formatter.generateJSON(message.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/send-message";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_sendMessage");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    public static void createTask(TaskDto task, Callback<Void> callback) {
        String body = (task == null ? "" : XVL.formatter.generateJSON(task.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl() + "/api/v2/cases/task";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_createTask");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * The message id goes into the path, and no body is sent despite the true flag.
     */
    public static void markMessageAsUnread(int messageId,
                                           Callback<Void> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/{messageId}/mark-as-unread";
        // Providing path variable
        urlString = urlString.replace("{messageId}", String.valueOf(messageId));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_markMessageAsUnread");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * The list parameter holds the ids sent as the request body.
     */
    public static void markMessageAsRead(List<Integer> appointmentId,
                                         Callback<Void> callback) {
        // Null ids are dropped and each remaining id is widened to double before JSON generation,
        // so [3, null, 7] becomes 3.0, 7.0. A null list sends an empty body, not an empty array.
        String body = (appointmentId == null ? "" : XVL.formatter.generateJSON(new Vector<>(appointmentId.stream().filter(Objects::nonNull).map(v -> (double) v).toList())));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/mark-as-read";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_markMessageAsRead");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * There is no shade, so scheduling the reminder runs without blocking the screen.
     */
    public static void scheduleOrUpdateFinishWizardReminder(FinishYourWizardEmailDetailsDto input,
                                                            Callback<Void> callback) {
        String body = (input == null ? "" : XVL.formatter.generateJSON(input.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/finish-wizard-reminder";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_scheduleOrUpdateFinishWizardReminder");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * This sends the GopDto as JSON and reads back a DocumentEncryptedDto, not the GopDto that
     * getInitialGopData returns.
     */
    public static void generateGop(GopDto input,
                                   Callback<DocumentEncryptedDto> callback) {
        String body = (input == null ? "" : XVL.formatter.generateJSON(input.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/file/appointment/gop-pdf";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_generateGop");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new DocumentEncryptedDto((Map<String, Object>) responseJson));
        });
    }

    public static void getInitialGopData(int appointmentId,
                                         Callback<GopDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/appointments/{appointmentId}/gop";
        // Providing path variable
        urlString = urlString.replace("{appointmentId}", String.valueOf(appointmentId));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getInitialGopData");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new GopDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * The appointment id goes into the query unencoded, and the contacts go in the body.
     */
    public static void sendProfilePDFPasswordMail(List<MessageContactDto> messageContacts,
                                                  int appointmentId,
                                                  Callback<Void> callback) {
        // Null contacts are dropped before each is mapped with toMap. A null list sends an empty
        // body.
        String body = (messageContacts == null ? "" : XVL.formatter.generateJSON(new Vector<>(messageContacts.stream().filter(Objects::nonNull).map(v -> v.toMap()).toList())));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/profiles/password-pdf/mail?appointment="+appointmentId;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_sendProfilePDFPasswordMail");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * The filter travels in a JSON body, which is why this read uses the true flag.
     */
    public static void getMessagesByFilter(boolean isShade, 
                                           MessageFilterDto input,
                                           Callback<AggregateEventDto> callback) {
        String body = (input == null ? "" : XVL.formatter.generateJSON(input.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getMessagesByFilter");
        // The present and the dismiss both read the same captured isShade, so they always pair.
        // Passing false runs the request without blocking the screen.
        if (isShade) XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            if (isShade) XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new AggregateEventDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * String concatenation writes the boolean as "true" or "false", so message 12 with new
     * messages gives "message-id=12&new-messages=true".
     */
    public static void getChatMessages(int messageId,
                                       boolean newMessages,
                                       Callback<List<MessageDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/user-chat?message-id=" + messageId + "&new-messages=" + newMessages;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getChatMessages");
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<MessageDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new MessageDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    /**
     * The endpoint returns an array of ChatSummaryDto objects
     */
    public static void getChatSummaryByCaseId(int caseId,
                                              Callback<List<ChatSummaryDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/cases/{caseId}/chat-summary";
        // Providing path variable
        urlString = urlString.replace("{caseId}", String.valueOf(caseId));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getChatSummaryByCaseId");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<ChatSummaryDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new ChatSummaryDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    /**
     * Both values are URL-encoded, and a null value sends an empty parameter instead of omitting
     * it.
     */
    public static void getPhoneNumberDto(String phone,
                                         Countries country,
                                         Callback<PhoneNumberDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/phone?phone=" + (phone == null ? "" : XVL.formatter.encodeURL(phone)) + "&country=" + (country == null ? "" : XVL.formatter.encodeURL(country.toString()));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getPhoneNumberDto");
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> new PhoneNumberDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * The flag is sent as the newCard query value. The SetupIntentDto result is parsed only after
     * the shade is dismissed.
     */
    public static void validateCreditCard(boolean newCard,
                                          Callback<SetupIntentDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/stripe/setupCard?newCard="+newCard;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_validateCreditCard");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new SetupIntentDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * The save argument is sent under the query name needToSave.
     */
    public static void attachPaymentMethod(boolean save,
                                           Callback<Void> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/stripe/attachPaymentMethod?needToSave="+save;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_attachPaymentMethod");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * The endpoint returns an array of PrescriptionCountryDto objects
     */
    public static void getPrescriptions(boolean forDoctor,
                                        Callback<List<PrescriptionCountryDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/prescription/rules?prescription="+forDoctor;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getPrescriptions");
        // The forDoctor flag is sent under the query name prescription.
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<PrescriptionCountryDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new PrescriptionCountryDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    /**
     * The endpoint returns an array of PrescriptionCountryDto objects
     */
    public static void updatePrescriptions(List<PrescriptionCountryDto> prescription,
                                           boolean forDoctor,
                                           Callback<List<PrescriptionCountryDto>> callback) {
        // Null entries are dropped before each rule is mapped with toMap. A null list sends an
        // empty body.
        String body = (prescription == null ? "" : XVL.formatter.generateJSON(new Vector<>(prescription.stream().filter(Objects::nonNull).map(v -> v.toMap()).toList())));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/prescription/rules?prescription="+forDoctor;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_updatePrescriptions");
        XVL.screen.presentShade();
        // This uses the same URL as getPrescriptions. Only the true flag and the body tell the two
        // requests apart, and both read the rule list back.
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<PrescriptionCountryDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new PrescriptionCountryDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    /**
     * The endpoint returns an array of SecurityUserDto objects
     */
    public static void getPermissions(Callback<List<SecurityUserDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/permissions";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getPermissions");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<SecurityUserDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new SecurityUserDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    /**
     * The server's copy of the user permissions is returned and parsed into a new SecurityUserDto.
     */
    public static void updatePermissions(SecurityUserDto userPermissions,
                                         Callback<SecurityUserDto> callback) {
        String body = (userPermissions == null ? "" : XVL.formatter.generateJSON(userPermissions.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/permission/update";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_updatePermissions");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new SecurityUserDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * Each date is written with toString and URL-encoded. A null date leaves its parameter empty,
     * and the trailing "&" joins the global suffix.
     */
    public static void downloadReport(int companyId,
                                      int reportId,
                                      LocalDate dateFrom,
                                      LocalDate dateTo) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/reports/report.xlsx?companyId=" + companyId + "&reportId=" + reportId + "&fromDate=" + (dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString())) + "&toDate=" + (dateTo == null ? "" : XVL.formatter.encodeURL(dateTo.toString())) + "&"+globalSuffix();
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_downloadReport");
        // nativeOpenURL takes only a URL, so globalSuffix() has to travel in the query string
        // instead of the headers the other calls send. There is no callback and no shade here, and
        // nothing reports whether the download succeeded.
        XVL.screen.nativeOpenURL(urlString);
    }

    public static void getTableauReport(int companyId,
                                        int reportId,
                                        Callback<WrappedStringDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/reports/tableau?companyId=" + companyId + "&reportId=" + reportId;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getTableauReport");
        // The report is returned wrapped in a WrappedStringDto, not as a bare string.
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new WrappedStringDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * This takes the same query as getTableauReport but parses into a TableauReportDto.
     */
    public static void getTableauEmbeddedReport(int companyId,
                                                int reportId,
                                                Callback<TableauReportDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/reports/embedded?companyId=" + companyId + "&reportId=" + reportId;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getTableauEmbeddedReport");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new TableauReportDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * The company id is the only query value, and the response must be a JSON array of report
     * objects.
     */
    public static void getAvailableReportsList(int companyId,
                                               Callback<List<ReportDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/reports?companyId=" + companyId;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getAvailableReportsList");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<ReportDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new ReportDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    public static void serverLog(String name,
                                 int level,
                                 String body,
                                 Callback<Void> callback) {
        // The body is sent as given, not through generateJSON, yet it is labelled
        // application/json, so the caller supplies the JSON text. A null name leaves an empty path
        // segment, so name null with level 2 gives "/api/v2/server-log//2".
        body = (body == null ? "" : body);
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/server-log/" + (name == null ? "" : XVL.formatter.encodeURL(name)) + "/" + String.valueOf(level);
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_serverLog");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    /**
     * The response is parsed into the same DTO type that was sent.
     */
    public static void translateText(TranslateFreeTextsDto textsToTranslate,
                                     Callback<TranslateFreeTextsDto> callback) {
        String body = (textsToTranslate == null ? "" : XVL.formatter.generateJSON(textsToTranslate.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/translate-text";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_translateText");
        XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new TranslateFreeTextsDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * Returns the exchange rates by currency on the given date
     */
    public static void getExchangeRates(LocalDateTime onDate, Callback<Map<Currency, ExchangeRateDto>> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/exchange-rates?onDate=" + (onDate == null ? "" : XVL.formatter.encodeURL(onDate.toString()));
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getExchangeRates");
        // There is no shade, so fetching rates never blocks the screen. A null onDate sends an
        // empty onDate value.
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> {
                // Return new object from JSON data, skipping unknown currencies
                Map<Currency, ExchangeRateDto> result = new HashMap<>();
                // The response must be a JSON object keyed by currency name. If no key matches a
                // Currency, the map comes back empty rather than null.
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) responseJson).entrySet()) {
                    Currency key = enumValueOf(Currency.class, entry.getKey());
                    if (key == null) continue;
                    result.put(key, new ExchangeRateDto((Map<String, Object>) entry.getValue()));
                }
                return result;
            });
        });
    }

}
