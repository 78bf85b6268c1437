package com.belverex.api;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.csm.enums.CasesMode;
import com.belverex.data.PolicyScopeReturnTypeEnum;
import com.belverex.data.SysParam;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Currency;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiConsumer;

/**
 * Every call here follows one pattern: build the URL from SysParam.getServerBaseUrl(), log an
 * analytics event named "server_" plus the method name, then hand the request to
 * XVL.device.download. Reads pass false with no body or content type; calls that send JSON pass
 * true with "application/json". Results reach the caller only through the Callback, never as a
 * return value.
 */
public class RestController {

    public static void getAllForFinanceGrid(FinanceFilter filter, Callback<List<AppointmentRevisionForFinanceGridDto>> callback) {
        // A null filter still sends "mode=" with an empty value rather than leaving the parameter
        // out.
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/for-finance-grid?mode=" + (filter == null ? "" : XVL.formatter.encodeURL(filter.toString().toString()));
        XVL.device.analyticsFirebaseEvent("server_getAllForFinanceGrid");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                // The shade is dismissed before the response is parsed. If the unchecked casts
                // below throw on an unexpected payload, the shade is already gone. Each
                // presentShade in this class has exactly one matching dismissShade in its own
                // handler, so keep them paired.
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    List<AppointmentRevisionForFinanceGridDto> result = new Vector<>();
                    // The cast assumes the response is a JSON array of objects. Each element
                    // becomes a DTO through its Map constructor, and any other shape throws a
                    // ClassCastException inside the parser.
                    for (Object element : (List<?>) data)
                        result.add(new AppointmentRevisionForFinanceGridDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void getForFinanceGridByIds(List<Integer> periodIds, Callback<List<AppointmentRevisionForFinanceGridDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/for-finance-grid/by-ids";
        String body = "";
        // A null list sends an empty body, not "[]". Null ids inside the list are skipped, so the
        // server never receives a JSON null element.
        if (periodIds != null) {
            List<Double> list = new Vector<>();
            for (Integer periodIdsItem : periodIds)
                if (periodIdsItem != null)
                    list.add((double) (periodIdsItem));
            body = XVL.formatter.generateJSON(list);
        }
        XVL.device.analyticsFirebaseEvent("server_getForFinanceGridByIds");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    List<AppointmentRevisionForFinanceGridDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new AppointmentRevisionForFinanceGridDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void calculatePaymentsAmount(CalculatePaymentsRequestDto data, Callback<Map<AppointmentAdjustmentTypeEnum, List<PaymentDetailsDto>>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/calculate-payments-amount";
        String body = data == null ? "" : XVL.formatter.generateJSON(data.toMap());
        XVL.device.analyticsFirebaseEvent("server_calculatePaymentsAmount");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    Map<AppointmentAdjustmentTypeEnum, List<PaymentDetailsDto>> result = new HashMap<>();
                    // The response is a JSON object keyed by adjustment-type name, and each value
                    // must be an array of payment objects.
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) data).entrySet()) {
                        AppointmentAdjustmentTypeEnum key = enumValueOf(AppointmentAdjustmentTypeEnum.class, entry.getKey());
                        // Keys for which enumValueOf yields null are dropped. A type name unknown
                        // to this client then costs only that entry, not the whole result.
                        if (key == null)
                            continue;
                        List<PaymentDetailsDto> list = new Vector<>();
                        for (Object listElement : (List<?>) entry.getValue())
                            list.add(new PaymentDetailsDto((Map<String, Object>) listElement));
                        result.put(key, list);
                    }
                    return result;
                });
            }
        });
    }

    public static void makePaymentsBulk(BulkRequestDto data, Callback<Void> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/payments-bulk";
        String body = data == null ? "" : XVL.formatter.generateJSON(data.toMap());
        XVL.device.analyticsFirebaseEvent("server_makePaymentsBulk");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                // The response body is ignored. On success the callback receives null.
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    public static void calculateDoctorPayment(Currency displayCurrency, List<Integer> periodIds, Callback<Double> callback) {
        // A null currency sends "currency=" with an empty value. The period ids go in the body,
        // handled the same way as in getForFinanceGridByIds.
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/calculate-doctor-payments-amount?currency=" + (displayCurrency == null ? "" : XVL.formatter.encodeURL(displayCurrency.toString().toString()));
        String body = "";
        if (periodIds != null) {
            List<Double> list = new Vector<>();
            for (Integer periodIdsItem : periodIds)
                if (periodIdsItem != null)
                    list.add((double) (periodIdsItem));
            body = XVL.formatter.generateJSON(list);
        }
        XVL.device.analyticsFirebaseEvent("server_calculateDoctorPayment");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    // The payload must already be a Double. An integer or string value fails this
                    // cast.
                    return (Double) data;
                });
            }
        });
    }

    /**
     * Same body as savePolicies but posted to "/quiet", and no result is parsed. The caller only
     * learns success or failure.
     */
    public static void quietSavePolicies(List<InsurancePolicyWithPeopleDto> policyDto, Callback<Void> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/quiet";
        String body = "";
        if (policyDto != null) {
            List<Map<String, Object>> list = new Vector<>();
            // Null policies are skipped, and a null list sends an empty body.
            for (InsurancePolicyWithPeopleDto policyDtoItem : policyDto)
                if (policyDtoItem != null)
                    list.add(policyDtoItem.toMap());
            body = XVL.formatter.generateJSON(list);
        }
        XVL.device.analyticsFirebaseEvent("server_quietSavePolicies");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    public static void savePolicies(List<InsurancePolicyWithPeopleDto> policyDto, Callback<List<InsurancePolicyWithPeopleDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies";
        String body = "";
        if (policyDto != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (InsurancePolicyWithPeopleDto policyDtoItem : policyDto)
                if (policyDtoItem != null)
                    list.add(policyDtoItem.toMap());
            body = XVL.formatter.generateJSON(list);
        }
        XVL.device.analyticsFirebaseEvent("server_savePolicies");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    List<InsurancePolicyWithPeopleDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new InsurancePolicyWithPeopleDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void getPolicies(String filter, LocalDateTime fromDate, LocalDateTime toDate, PolicyScopeReturnTypeEnum scopeType, Callback<List<InsurancePolicyWithPeopleDto>> callback) {
        // All four query keys are always present. Null arguments become empty values, e.g.
        // "search=&fromDate=&toDate=&scopeType=". The dates are sent as LocalDateTime.toString()
        // text.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies?search=" + (filter == null ? "" : XVL.formatter.encodeURL(filter)) + "&fromDate=" + (fromDate == null ? "" : XVL.formatter.encodeURL(fromDate.toString())) + "&toDate=" + (toDate == null ? "" : XVL.formatter.encodeURL(toDate.toString())) + "&scopeType=" + (scopeType == null ? "" : XVL.formatter.encodeURL(scopeType.toString().toString()));
        XVL.device.analyticsFirebaseEvent("server_getPolicies");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    List<InsurancePolicyWithPeopleDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new InsurancePolicyWithPeopleDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void policyWebHookSpec(Map<InsuranceIdFieldsEnum, String> insuranceIdFields, Callback<InsurancePolicyWithPeopleDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/web-hook";
        String body = "";
        if (insuranceIdFields != null) {
            Map<String, Object> map = new HashMap<>();
            // Enum keys become their toString() names in the JSON object. Values are copied as
            // given, including nulls, and a null map sends an empty body.
            for (Map.Entry<InsuranceIdFieldsEnum, String> entry : insuranceIdFields.entrySet())
                map.put(entry.getKey().toString(), entry.getValue());
            body = XVL.formatter.generateJSON(map);
        }
        XVL.device.analyticsFirebaseEvent("server_policyWebHookSpec");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return new InsurancePolicyWithPeopleDto((Map<String, Object>) data);
                });
            }
        });
    }

    public static void downloadPoliciesHistoryReport(String filter, LocalDateTime fromDate, LocalDateTime toDate, PolicyScopeReturnTypeEnum scopeType) {
        // The same query as getPolicies, but opened with nativeOpenURL. No header list can be
        // passed to that call, so globalSuffix() is appended to the query instead of
        // globalHeaders(). There is no callback and no shade.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/download.xlsx?search=" + (filter == null ? "" : XVL.formatter.encodeURL(filter)) + "&fromDate=" + (fromDate == null ? "" : XVL.formatter.encodeURL(fromDate.toString())) + "&toDate=" + (toDate == null ? "" : XVL.formatter.encodeURL(toDate.toString())) + "&scopeType=" + (scopeType == null ? "" : XVL.formatter.encodeURL(scopeType.toString().toString())) + "&" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadPoliciesHistoryReport");
        XVL.screen.nativeOpenURL(url);
    }

    public static void saveTravelDates(int policyId, List<TravelDatesDto> travelDates, int personId, Callback<Void> callback) {
        // The person id travels as the "subscriber" query parameter. The policy id sits in the
        // path before "travel-dates".
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + (String.valueOf(policyId)) + "/travel-dates?subscriber=" + (String.valueOf(personId));
        String body = "";
        if (travelDates != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (TravelDatesDto travelDatesItem : travelDates)
                if (travelDatesItem != null)
                    list.add(travelDatesItem.toMap());
            body = XVL.formatter.generateJSON(list);
        }
        XVL.device.analyticsFirebaseEvent("server_saveTravelDates");
        // No shade is shown here, so the handler must not dismiss one.
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    public static void deleteTravelDates(int policyId, Callback<Void> callback) {
        // Here the policy id comes after "travel-dates", the reverse of saveTravelDates. The
        // delete is a flagged (true) call to a "/delete" path with no body or content type.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/travel-dates/" + (String.valueOf(policyId)) + "/delete";
        XVL.device.analyticsFirebaseEvent("server_deleteTravelDates");
        XVL.screen.presentShade();
        XVL.device.download(true, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    /**
     * savePolicyOverrides shares its URL with getPolicyOverrideByPolicyId. Only the first download
     * argument tells the two requests apart. A null rulesDto sends an empty body.
     */
    public static void savePolicyOverrides(int policyId, OverriddenPolicyRulesDto rulesDto, Callback<Void> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + (String.valueOf(policyId)) + "/overrides";
        String body = rulesDto == null ? "" : XVL.formatter.generateJSON(rulesDto.toMap());
        XVL.device.analyticsFirebaseEvent("server_savePolicyOverrides");
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    /**
     * Reads the same "/overrides" URL that savePolicyOverrides writes to, without a body and
     * without a shade.
     */
    public static void getPolicyOverrideByPolicyId(int policyId, Callback<List<OverriddenPolicyRulesGetDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + (String.valueOf(policyId)) + "/overrides";
        XVL.device.analyticsFirebaseEvent("server_getPolicyOverrideByPolicyId");
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    List<OverriddenPolicyRulesGetDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new OverriddenPolicyRulesGetDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void getActiveStatus(int personId, InsurerStateDto body, Callback<InsurerStateResponseDto> callback) {
        // The person id fills the id segment under "/policies/". The insurer state goes in the
        // body even though the result is a lookup.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + (String.valueOf(personId)) + "/next-visit";
        String bodyString = body == null ? "" : XVL.formatter.generateJSON(body.toMap());
        XVL.device.analyticsFirebaseEvent("server_getActiveStatus");
        XVL.device.download(true, url, bodyString, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    return new InsurerStateResponseDto((Map<String, Object>) data);
                });
            }
        });
    }

    public static void getClientActiveStatus(int personId, InsurerStateDto body, Callback<CommonInsurerStateResponseDto> callback) {
        // Same request as getActiveStatus, sent to "next-visit-client". The response is parsed
        // into CommonInsurerStateResponseDto.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + (String.valueOf(personId)) + "/next-visit-client";
        String bodyString = body == null ? "" : XVL.formatter.generateJSON(body.toMap());
        XVL.device.analyticsFirebaseEvent("server_getClientActiveStatus");
        XVL.device.download(true, url, bodyString, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    return new CommonInsurerStateResponseDto((Map<String, Object>) data);
                });
            }
        });
    }

    public static void getAdminActiveStatus(int personId, InsurerStateDto body, Callback<AdminInsurerStateResponseDto> callback) {
        // Same request as getActiveStatus, sent to "next-visit-admin". The response is parsed into
        // AdminInsurerStateResponseDto.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + (String.valueOf(personId)) + "/next-visit-admin";
        String bodyString = body == null ? "" : XVL.formatter.generateJSON(body.toMap());
        XVL.device.analyticsFirebaseEvent("server_getAdminActiveStatus");
        XVL.device.download(true, url, bodyString, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    return new AdminInsurerStateResponseDto((Map<String, Object>) data);
                });
            }
        });
    }

    /**
     * The filter is posted as a body rather than a query string. The call runs without a shade, so
     * it does not block the screen.
     */
    public static void getCasesByFilter(CaseFilterDto body, Callback<List<CaseDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases/mode";
        String bodyString = body == null ? "" : XVL.formatter.generateJSON(body.toMap());
        XVL.device.analyticsFirebaseEvent("server_getCasesByFilter");
        XVL.device.download(true, url, bodyString, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    List<CaseDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new CaseDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void saveOrUpdateCaseFilter(CaseFilterDto body, Callback<CaseFilterDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases/filter";
        // The saved filter comes back from the server and is returned in place of the one sent.
        String bodyString = body == null ? "" : XVL.formatter.generateJSON(body.toMap());
        XVL.device.analyticsFirebaseEvent("server_saveOrUpdateCaseFilter");
        XVL.screen.presentShade();
        XVL.device.download(true, url, bodyString, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return new CaseFilterDto((Map<String, Object>) data);
                });
            }
        });
    }

    public static void deleteCaseFilter(int id, Callback<Void> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases/filter/" + (String.valueOf(id)) + "/delete";
        XVL.device.analyticsFirebaseEvent("server_deleteCaseFilter");
        XVL.screen.presentShade();
        XVL.device.download(true, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    public static void getCaseFilters(CasesMode mode, Callback<List<CaseFilterDto>> callback) {
        // A null mode sends "mode=" with an empty value.
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases/filter?mode=" + (mode == null ? "" : XVL.formatter.encodeURL(mode.toString().toString()));
        XVL.device.analyticsFirebaseEvent("server_getCaseFilters");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    List<CaseFilterDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new CaseFilterDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void getCases(int ticketId, LocalDateTime fromDate, LocalDateTime toDate, Callback<List<CaseDto>> callback) {
        // The ticket id is in the path. Null dates become empty "fromDate=" and "toDate=" values.
        String url = SysParam.getServerBaseUrl() + "/api/v2/tickets/" + (String.valueOf(ticketId)) + "/cases?fromDate=" + (fromDate == null ? "" : XVL.formatter.encodeURL(fromDate.toString())) + "&toDate=" + (toDate == null ? "" : XVL.formatter.encodeURL(toDate.toString()));
        XVL.device.analyticsFirebaseEvent("server_getCases");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    List<CaseDto> result = new Vector<>();
                    for (Object element : (List<?>) data)
                        result.add(new CaseDto((Map<String, Object>) element));
                    return result;
                });
            }
        });
    }

    public static void getEvents(int ticketId, LocalDateTime fromDate, LocalDateTime toDate, Callback<AggregateEventDto> callback) {
        // Unlike getCases, this path has a slash after "events" before the query string. The
        // response is a single object, not a list.
        String url = SysParam.getServerBaseUrl() + "/api/v2/tickets/" + (String.valueOf(ticketId)) + "/events/?fromDate=" + (fromDate == null ? "" : XVL.formatter.encodeURL(fromDate.toString())) + "&toDate=" + (toDate == null ? "" : XVL.formatter.encodeURL(toDate.toString()));
        XVL.device.analyticsFirebaseEvent("server_getEvents");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return new AggregateEventDto((Map<String, Object>) data);
                });
            }
        });
    }

    public static void createCase(List<EventDto> body, Callback<IdDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases";
        String bodyString = "";
        // Null events are skipped, and a null list sends an empty body. The response carries the
        // new case's id.
        if (body != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (EventDto bodyItem : body)
                if (bodyItem != null)
                    list.add(bodyItem.toMap());
            bodyString = XVL.formatter.generateJSON(list);
        }
        XVL.device.analyticsFirebaseEvent("server_createCase");
        XVL.screen.presentShade();
        XVL.device.download(true, url, bodyString, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                XVL.screen.dismissShade();
                callback.parse(responseCode, responseData, (data) -> {
                    return new IdDto((Map<String, Object>) data);
                });
            }
        });
    }

}
