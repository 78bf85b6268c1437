package com.belverex.api;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.data.Environment;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Static client for the v2 server API. Each call logs an analytics event, sends one request with
 * globalHeaders() and returns its outcome through a Callback. Nothing is returned directly.
 */
public class RestController {

    public static void getAffiliatesForGrid(Callback<List<AffiliateGridDto>> callback) {

        String url = SysParam.getServerBaseUrl() + "/api/v2/affiliates/for-grid";

        XVL.device.analyticsFirebaseEvent("server_getAffiliatesForGrid");

        // Each shaded call shows the shade here and hides it first thing in the response handler.
        // The hide comes before parse(), so error dialogs and result handlers run with the shade
        // already gone.
        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    // This runs for every response code, which keeps a failed request from leaving
                    // the shade up.
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<AffiliateGridDto> result = new Vector<>();
                        // The reply must be a JSON array of objects. A non-list reply or a
                        // non-object element fails its cast inside parse().
                        for (Object record : ((List)array)) {
                            result.add(new AffiliateGridDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void getAffiliateById(int affiliateId, Callback<AffiliateGetDto> callback) {

        String url = SysParam.getServerBaseUrl() + "/api/v2/affiliates/" + affiliateId;

        XVL.device.analyticsFirebaseEvent("server_getAffiliateById");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new AffiliateGetDto((Map)data);
                    });
                });
    }

    public static void saveAffiliate(AffiliatePostDto affiliate, Callback<AffiliateGetDto> callback) {
        // A null DTO sends an empty body, not the JSON literal null. The same holds for every
        // single-object POST here.
        String jsonParams = (affiliate == null) ? "" : XVL.formatter.generateJSON(affiliate.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/affiliates";

        XVL.device.analyticsFirebaseEvent("server_saveAffiliate");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new AffiliateGetDto((Map)data);
                    });
                });
    }

    public static void getInsurerPricing(int insurerId, Callback<List<InsurerPricingDto>> callback) {

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/pricing";

        XVL.device.analyticsFirebaseEvent("server_getInsurerPricing");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<InsurerPricingDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new InsurerPricingDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void saveInsurerPricing(InsurerPricingDto pricing, int insurerId, Callback<Void> callback) {
        String jsonParams = (pricing == null) ? "" : XVL.formatter.generateJSON(pricing.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/pricing";

        XVL.device.analyticsFirebaseEvent("server_saveInsurerPricing");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        // The server reply is ignored, so a successful save always yields
                        // result(null).
                        return null;
                    });
                });
    }

    public static void getInsurerCurrencies(int insurerId, Callback<List<InsurerCurrencyDto>> callback) {

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/currencies";

        XVL.device.analyticsFirebaseEvent("server_getInsurerCurrencies");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<InsurerCurrencyDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new InsurerCurrencyDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    /**
     * Sends the whole currency list as a JSON array and receives the stored list back in the same
     * shape.
     */
    public static void saveInsurerCurrencies(List<InsurerCurrencyDto> currencies, int insurerId, Callback<List<InsurerCurrencyDto>> callback) {
        String jsonParams;
        if (currencies != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (InsurerCurrencyDto field : currencies) {
                // Null entries are skipped. A null list sends an empty body, while an empty list
                // sends "[]".
                if (field == null) continue;
                list.add(field.toMap());
            }
            jsonParams = XVL.formatter.generateJSON(list);
        } else {
            jsonParams = "";
        }

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/currencies";

        XVL.device.analyticsFirebaseEvent("server_saveInsurerCurrencies");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<InsurerCurrencyDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new InsurerCurrencyDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void getPartnerCustomizationByInsurerId(int insurerId, Callback<InsuranceCompanyCustomizationDto> callback) {

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/customization";

        XVL.device.analyticsFirebaseEvent("server_getPartnerCustomizationByInsurerId");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InsuranceCompanyCustomizationDto((Map)data);
                    });
                });
    }

    public static void saveInsurer(InsuranceCompanyCustomizationDto insuranceCompanyCustomizationDto, int insurerId, Callback<InsuranceCompanyCustomizationDto> callback) {
        String jsonParams = (insuranceCompanyCustomizationDto == null) ? "" : XVL.formatter.generateJSON(insuranceCompanyCustomizationDto.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/customization";

        XVL.device.analyticsFirebaseEvent("server_saveInsurer");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InsuranceCompanyCustomizationDto((Map)data);
                    });
                });
    }

    public static void getCaseOwnerNameByAppointmentId(int appointmentId, Callback<String> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/report/appointment/" + appointmentId;

        XVL.device.analyticsFirebaseEvent("server_getCaseOwnerNameByAppointmentId");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        // The reply must be a JSON string. Any other JSON type fails this cast.
                        return (String) data;
                    });
                });
    }
    
    /**
     * A POST with no body. Both environments travel only as query parameters.
     */
    public static void copyInsurer(int insurerId, Environment sourceEnvironmentId, Environment targetEnvironmentId, Callback<Void> callback) {

        // A null environment becomes an empty value, e.g. "?source=&target=X", not an omitted
        // parameter.
        String encodedSourceEnvironmentId = sourceEnvironmentId == null ? "" : XVL.formatter.encodeURL(sourceEnvironmentId.toString().toString());

        String encodedTargetEnvironmentId = targetEnvironmentId == null ? "" : XVL.formatter.encodeURL(targetEnvironmentId.toString().toString());

        // Both values are URL-encoded, so characters in the environment's toString() cannot break
        // the query.
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/copy?source=" + encodedSourceEnvironmentId + "&target=" + encodedTargetEnvironmentId;

        XVL.device.analyticsFirebaseEvent("server_copyInsurer");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return null;
                    });
                });
    }

    /**
     * The environment is a path segment here, not a query parameter as in copyInsurer.
     */
    public static void getInsurerCopy(int insurerId, Environment sourceEnvironmentId, Callback<InsuranceCopyDto> callback) {

        String encodedSourceEnvironmentId = sourceEnvironmentId == null ? "" : XVL.formatter.encodeURL(sourceEnvironmentId.toString().toString());

        // With a null environment the URL ends in a slash. For example, insurer 5 gives
        // ".../api/v2/insurer/5/".
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/" + encodedSourceEnvironmentId;

        XVL.device.analyticsFirebaseEvent("server_getInsurerCopy");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InsuranceCopyDto((Map)data);
                    });
                });
    }

    public static void saveInsurerCompany(InsurerDto insurerDto, Callback<InsurerDto> callback) {
        String jsonParams = (insurerDto == null) ? "" : XVL.formatter.generateJSON(insurerDto.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer";

        XVL.device.analyticsFirebaseEvent("server_saveInsurerCompany");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InsurerDto((Map)data);
                    });
                });
    }

    public static void getInsurerCompany(int insuranceCompanyId, Callback<InsurerDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insuranceCompanyId;

        XVL.device.analyticsFirebaseEvent("server_getInsurerCompany");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InsurerDto((Map)data);
                    });
                });
    }

    /**
     * A POST used as a query. The insurer state goes in the body, and the answer is mapped into a
     * BooleanDto.
     */
    public static void getNextVisitFollowUpAvailable(int policyId, InsurerStateDto insurerState, Callback<BooleanDto> callback) {
        String jsonParams = (insurerState == null) ? "" : XVL.formatter.generateJSON(insurerState.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + policyId + "/follow-up";

        XVL.device.analyticsFirebaseEvent("server_getNextVisitFollowUpAvailable");

        // No shade in this call, so the check runs without blocking the screen.
        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new BooleanDto((Map)data);
                    });
                });
    }

    /**
     * The page number goes in the query and the appointment ids go in the body. For example, page
     * 2 with ids [7, 9] posts [7.0, 9.0] to ...invoices?pageNumber=2.
     */
    public static void getInvoices(int pageNumber, List<Integer> appointmentIds, Callback<InvoicesInfoForDoctorPaymentEventDto> callback) {
        String jsonParams;
        String pageNumberParams = String.valueOf(pageNumber);
        if (appointmentIds != null) {
            List<Double> list = new Vector<>();
            for (Integer field : appointmentIds) {
                // Null ids are dropped. A list holding only nulls sends "[]", while a null list
                // sends an empty body.
                if (field == null) continue;
                // Ids are sent as doubles in the JSON array.
                list.add(field.doubleValue());
            }
            jsonParams = XVL.formatter.generateJSON(list);
        } else {
            jsonParams = "";
        }

        String url = SysParam.getServerBaseUrl() + "/api/v2/doctor-payment/invoices?pageNumber=" + pageNumberParams;

        XVL.device.analyticsFirebaseEvent("server_getInvoices");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InvoicesInfoForDoctorPaymentEventDto((Map)data);
                    });
                });
    }

    /**
     * Each key is sent under its enum toString() name. Values go through unchanged, nulls
     * included.
     */
    public static void clientValidationPolicy(int policyId, Map<InsuranceIdFieldsEnum, String> identifier, Callback<TokenStatusDto> callback) {
        String jsonParams;
        if (identifier != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<InsuranceIdFieldsEnum, String> entry : identifier.entrySet()) {
                // Keys are distinct enum constants, so no two entries can collide on the same JSON
                // key.
                map.put(entry.getKey().toString(), entry.getValue());
            }
            jsonParams = XVL.formatter.generateJSON(map);
        } else {
            jsonParams = "";
        }

        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/external-validation/" + policyId;

        XVL.device.analyticsFirebaseEvent("server_clientValidationPolicy");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new TokenStatusDto((Map)data);
                    });
                });
    }

    public static void verifyWalkInAvailability(int insuranceCompanyId, int environmentId, Callback<Void> callback) {
        String insuranceCompanyIdParam = String.valueOf(insuranceCompanyId);
        String environmentIdParam = String.valueOf(environmentId);

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurers/" + insuranceCompanyIdParam + "/validate-walk-in?locationId=" + environmentIdParam;

        XVL.device.analyticsFirebaseEvent("server_verifyWalkInAvailability");

        // No shade here either. Success arrives as result(null) with no body mapped.
        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    callback.parse(responseCode, jsonData, (data) -> {
                        return null;
                    });
                });
    }

    /**
     * Opens the QR file outside the app. No callback is involved, so success and failure are not
     * seen here.
     */
    public static void downloadWalkInQrCode(int insuranceCompanyId, int environmentId) {
        String insuranceCompanyIdParam = String.valueOf(insuranceCompanyId);
        String environmentIdParam = String.valueOf(environmentId);

        // nativeOpenURL takes only a URL and cannot carry globalHeaders(). The request context
        // goes into the query via globalSuffix(), after an "&".
        String url = SysParam.getServerBaseUrl() + "/api/v2/file/insurers/" + insuranceCompanyIdParam +
                     "/walk-in-qr-code?locationId=" + environmentIdParam + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadWalkInQrCode");

        XVL.screen.nativeOpenURL(url);
    }

    /**
     * The same payload shape serves update and delete. Only the path tells them apart, "/token"
     * versus "/delete/token".
     */
    public static void updateInsurerTokens(int insuranceCompanyId, List<TokenTransferDto> tokenTransferDtos, Callback<List<TokenTransferDto>> callback) {
        String jsonParams;
        if (tokenTransferDtos != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (TokenTransferDto field : tokenTransferDtos) {
                if (field == null) continue;
                list.add(field.toMap());
            }
            jsonParams = XVL.formatter.generateJSON(list);
        } else {
            jsonParams = "";
        }

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insuranceCompanyId + "/token";

        XVL.device.analyticsFirebaseEvent("server_updateInsurerTokens");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<TokenTransferDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new TokenTransferDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    /**
     * Null entries are skipped as in updateInsurerTokens. The reply is the token list the server
     * returns.
     */
    public static void deleteInsurerTokens(int insuranceCompanyId, List<TokenTransferDto> tokenTransferDtos, Callback<List<TokenTransferDto>> callback) {
        String jsonParams;
        if (tokenTransferDtos != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (TokenTransferDto field : tokenTransferDtos) {
                if (field == null) continue;
                list.add(field.toMap());
            }
            jsonParams = XVL.formatter.generateJSON(list);
        } else {
            jsonParams = "";
        }

        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insuranceCompanyId + "/delete/token";

        XVL.device.analyticsFirebaseEvent("server_deleteInsurerTokens");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<TokenTransferDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new TokenTransferDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void getInsurerTokens(int insuranceCompanyId, Callback<List<TokenTransferDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insuranceCompanyId + "/token";

        XVL.device.analyticsFirebaseEvent("server_getInsurerTokens");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<TokenTransferDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new TokenTransferDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void getLocationFee(LocationFeeRequestDto locationFeeRequestDto, Callback<LocationFeeResponseDto> callback) {
        String jsonParams = (locationFeeRequestDto == null) ? "" : XVL.formatter.generateJSON(locationFeeRequestDto.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/profile/location/fee";

        XVL.device.analyticsFirebaseEvent("server_getLocationFee");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new LocationFeeResponseDto((Map)data);
                    });
                });
    }

    public static void getInterpreters(Callback<List<InterpreterDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/interpreters";

        XVL.device.analyticsFirebaseEvent("server_getInterpreters");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<InterpreterDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new InterpreterDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void getInterpreterById(int interpreterId, Callback<InterpreterDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/interpreters/" + interpreterId;

        XVL.device.analyticsFirebaseEvent("server_getInterpreterById");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InterpreterDto((Map) data);
                    });
                });
    }

    /**
     * The id goes in the path and the DTO in the body. The id is not taken from the DTO itself.
     */
    public static void saveInterpreter(int interpreterId, InterpreterDto interpreter, Callback<InterpreterDto> callback) {
        String jsonParams = (interpreter == null) ? "" : XVL.formatter.generateJSON(interpreter.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/interpreters/" + interpreterId;

        XVL.device.analyticsFirebaseEvent("server_saveInterpreter");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new InterpreterDto((Map)data);
                    });
                });
    }

    public interface Callback<T> {

        /**
         * Handles a 405 body. The error name picks the action: SESSION_EXPIRED ends the session,
         * FORBIDDEN goes to User.requestForbidden, and everything else goes to error().
         */
        default void message(String jsonData) {
            Map<String, Object> wrapper = (Map)XVL.formatter.parseJSON(jsonData);
            String error = (String)wrapper.get("error");
            String message = (String)wrapper.get("message");
            Map<String, Object> data = (Map)wrapper.get("data");
            XVL.device.log("Error: " + error + ", " + message + ", " + data);
            // An error name that maps to no Error constant gives null here. That null is turned
            // into Error.HTTP below, so error() always gets a non-null code.
            com.belverex.language.Error code = RestController.enumValueOf(com.belverex.language.Error.class, error);
            // The session and forbidden cases never reach error(), so an overriding callback is
            // not told about them.
            if (code == com.belverex.language.Error.SESSION_EXPIRED) {
                User.expireSession();
            } else if (code == com.belverex.language.Error.FORBIDDEN) {
                User.requestForbidden(message);
            } else {
                error(code == null ? com.belverex.language.Error.HTTP : code, message, data);
            }
        }

        /**
         * Used for non-405 failures and unparseable bodies. It always reports Error.HTTP with the
         * raw text as the message and no data.
         */
        default void log(String jsonData) {
            XVL.device.log("Unexpected error: " + jsonData);
            error(com.belverex.language.Error.HTTP, jsonData, null);
        }

        /**
         * The default treats every reported error as fatal. Callers that can recover must override
         * this method.
         */
        default void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
            error.fatalError(message);
        }

        /**
         * The only method an implementation must supply. It is called at most once per request,
         * and only on success.
         */
        void result(T value);

        /**
         * The single path every response takes. Only 200 and 204 count as success, and only
         * success reaches result(). Every failure ends in message() or log() instead.
         */
        default void parse(int responseCode, String jsonData, Function<Object, T> mapper) {
            // A 405 is read as a structured error body with error, message and data fields, not as
            // a plain HTTP failure.
            if (responseCode == 405) {
                message(jsonData);
                return;
            }
            // Any other non-success code, such as 404 or 500, goes to log() with the raw text and
            // the code folded into one string, e.g. "HTTP code: 500, text: ...".
            if (responseCode != 200 && responseCode != 204) {
                log("HTTP code: " + responseCode + ", text: " + jsonData);
                return;
            }

            // Reached only after a 200 or 204, so a successful reply is what clears offline mode.
            // Failed calls leave it as it was.
            OfflineMode.off();

            // A 204 or an empty 200 gives result(null) without calling the mapper. Callers of a
            // list or DTO endpoint must therefore accept null as well as a value.
            if (jsonData == null || jsonData.isEmpty()) {
                result(null);
            } else {
                // Text that does not parse as JSON goes to log(). A 200 with a broken body still
                // ends as an error, never as result().
                Object json = XVL.formatter.parseJSON(jsonData);
                if (json == null) {
                    log("Cannot parse data: " + jsonData);
                } else {
                    // Any exception thrown by the mapper, such as a failed cast, leaves this
                    // method uncaught.
                    result(mapper.apply(json));
                }
            }
        }
    }

}
