package com.belverex.api;
import com.belverex.data.BatchInvoicesListTypeEnum;
import com.belverex.data.SysParam;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiConsumer;

/**
 * Static wrappers over XVL.device.download. Each call records an analytics event named "server_"
 * plus the method name, shows a shade and sends globalHeaders(). The first download argument is
 * true for calls that upload data or trigger a change, and false for plain reads.
 */
public class RestController {

    public static void getInvoiceBatches(InvoiceBatchFilterDto invoiceBatchFilterDto, Callback<List<InvoiceBatchDto>> callback) {
        // A null filter still issues the request, only with an empty body.
        String uploadData = invoiceBatchFilterDto == null ? "" : XVL.formatter.generateJSON(invoiceBatchFilterDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch-filter";

        // The event name repeats the method name, so rename both together or the analytics series
        // splits.
        XVL.device.analyticsFirebaseEvent("server_getInvoiceBatches");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                // The shade is dismissed before the response is parsed. It therefore comes down
                // even when the body has an unexpected shape and a cast in the parse lambda
                // throws. Every presentShade in this class is paired with exactly one dismissShade
                // in its callback.
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<InvoiceBatchDto> result = new Vector<>();
                    // The response must be a JSON array of objects. An empty array yields an empty
                    // Vector, never null.
                    for (Object item : (List<?>) json) {
                        result.add(new InvoiceBatchDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void getInvoiceBatchById(int id, Callback<InvoiceBatchDto> callback) {
        // An int needs no URL encoding; a negative id appears as a leading minus in the path.
        String param_id = String.valueOf(id);
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/" + param_id;

        XVL.device.analyticsFirebaseEvent("server_getInvoiceBatchById");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new InvoiceBatchDto((Map) json));
            }
        });
    }

    public static void saveInvoiceBatch(InvoiceBatchDto invoiceBatchDto, Callback<InvoiceBatchDto> callback) {
        String uploadData = invoiceBatchDto == null ? "" : XVL.formatter.generateJSON(invoiceBatchDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch";

        XVL.device.analyticsFirebaseEvent("server_saveInvoiceBatch");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new InvoiceBatchDto((Map) json));
            }
        });
    }

    public static void getInvoiceBatchContent(int id, Callback<List<InvoiceBatchContentDto>> callback) {
        String param_id = String.valueOf(id);
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/" + param_id + "/content";

        XVL.device.analyticsFirebaseEvent("server_getInvoiceBatchContent");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<InvoiceBatchContentDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new InvoiceBatchContentDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void setInvoiceBatchContent(int id, List<Integer> eventIds, Callback<Void> callback) {
        String param_id = String.valueOf(id);
        String uploadData = "";
        // A null list uploads an empty body, not an empty JSON array. Null ids inside the list are
        // dropped, so [4, null, 9] uploads two numbers.
        if (eventIds != null) {
            List<Object> rollbackList = new Vector<>();
            for (Integer i : eventIds) {
                if (i != null) {
                    // Each id is turned into a Double before it goes to the JSON formatter, so the
                    // upload list holds only Double values.
                    rollbackList.add(i * 1.0); // converting to double
                }
            }
            uploadData = XVL.formatter.generateJSON(rollbackList);
        }
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/" + param_id + "/content";

        XVL.device.analyticsFirebaseEvent("server_setInvoiceBatchContent");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                // The response body is ignored; the callback gets null as its value and relies
                // only on the status passed to parse.
                callback.parse(code, text, json -> null);
            }
        });
    }

    public static void downloadBatch(int id) {
        String param_id = String.valueOf(id);
        // A URL handed to nativeOpenURL carries no request headers, so every file download appends
        // globalSuffix() to the query string instead of using globalHeaders().
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/download.xlsx?batchId=" + param_id + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadBatch");
        XVL.screen.nativeOpenURL(url);
    }

    public static void downloadBatchInvoices(Integer[] ids, BatchInvoicesListTypeEnum type) {
        // The whole encodeArray result is URL-encoded as one value, so its separators arrive
        // escaped inside the single ids parameter.
        String param_ids = ids == null ? "" : XVL.formatter.encodeURL(encodeArray(ids));
        String param_type = type != null ? XVL.formatter.encodeURL(type.toString().toString()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/invoices/batch-invoices.zip?ids=" + param_ids + "&type=" + param_type + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadBatchInvoices");
        XVL.screen.nativeOpenURL(url);
    }

    public static void downloadInvoicesByDates(Integer[] companyIds, Integer[] eventTypeIds, Integer[] appointmentTypeIds,
                                               LocalDate from, LocalDate to) {
        String param_companyIds = companyIds == null ? "" : XVL.formatter.encodeURL(encodeArray(companyIds));
        String param_eventTypeIds = eventTypeIds == null ? "" : XVL.formatter.encodeURL(encodeArray(eventTypeIds));
        String param_appointmentTypeIds = appointmentTypeIds == null ? "" : XVL.formatter.encodeURL(encodeArray(appointmentTypeIds));
        String param_from = from == null ? "" : XVL.formatter.encodeURL(from.toString());
        String param_to = to != null ? XVL.formatter.encodeURL(to.toString()) : "";
        // Every parameter is always present in the query. A null array or date is sent with an
        // empty value, as in from=&to=, rather than being left out.
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoices/invoices-by-dates.zip?companyIds=" + param_companyIds + "&eventTypeIds=" + param_eventTypeIds + "&appointmentTypeIds=" + param_appointmentTypeIds + "&from=" + param_from + "&to=" + param_to + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadInvoicesByDates");
        XVL.screen.nativeOpenURL(url);
    }

    public static void autoAssignContentBatch(int id, Callback<List<EventDto>> callback) {
        String param_id = String.valueOf(id);
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/" + param_id + "/auto-assign";

        XVL.device.analyticsFirebaseEvent("server_autoAssignContentBatch");
        XVL.screen.presentShade();
        // This call sends no body and no content type, yet passes true like the other calls that
        // trigger a change.
        XVL.device.download(true, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<EventDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new EventDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void getDoctorPaymentReport(LocalDate dateFrom, LocalDate dateTo, Callback<List<DoctorPaymentReportDto>> callback) {
        String param_dateFrom = dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString());
        String param_dateTo = dateTo != null ? XVL.formatter.encodeURL(dateTo.toString()) : "";
        // This JSON read goes through download with globalHeaders(), so unlike
        // downloadDoctorPaymentReport it adds no globalSuffix() to the URL.
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/doctor/payment?fromDate=" + param_dateFrom + "&toDate=" + param_dateTo;

        XVL.device.analyticsFirebaseEvent("server_getDoctorPaymentReport");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<DoctorPaymentReportDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new DoctorPaymentReportDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void downloadDoctorPaymentReport(LocalDate dateFrom, LocalDate dateTo) {
        String param_dateFrom = dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString());
        String param_dateTo = dateTo != null ? XVL.formatter.encodeURL(dateTo.toString()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/doctor/payment/download.xlsx?fromDate=" + param_dateFrom + "&toDate=" + param_dateTo + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadDoctorPaymentReport");
        XVL.screen.nativeOpenURL(url);
    }

    public static void getInvoiceReport(LocalDate dateFrom, LocalDate dateTo, Callback<List<InvoiceReportDto>> callback) {
        String param_dateFrom = dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString());
        String param_dateTo = dateTo != null ? XVL.formatter.encodeURL(dateTo.toString()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice?fromDate=" + param_dateFrom + "&toDate=" + param_dateTo;

        XVL.device.analyticsFirebaseEvent("server_getInvoiceReport");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<InvoiceReportDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new InvoiceReportDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void downloadInvoiceReport(LocalDate dateFrom, LocalDate dateTo) {
        String param_dateFrom = dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString());
        String param_dateTo = dateTo != null ? XVL.formatter.encodeURL(dateTo.toString()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice/download.xlsx?fromDate=" + param_dateFrom + "&toDate=" + param_dateTo + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadInvoiceReport");
        XVL.screen.nativeOpenURL(url);
    }

    public static void getInitialPartnerData(Callback<InitialPartnerDataDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/config/partner";

        XVL.device.analyticsFirebaseEvent("server_getInitialPartnerData");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new InitialPartnerDataDto((Map) json));
            }
        });
    }

    public static void getAppointmentAdjustmentByAppointmentAndType(int appointmentId, AppointmentAdjustmentTypeEnum type,
                                                                    Callback<AppointmentAdjustmentDto> callback) {
        String param_appointmentId = String.valueOf(appointmentId);
        String param_type = type == null ? "" : XVL.formatter.encodeURL(type.toString().toString());
        // A null type leaves the path ending in "/adjustment/".
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + param_appointmentId + "/adjustment/" + param_type;

        XVL.device.analyticsFirebaseEvent("server_getAppointmentAdjustmentByAppointmentAndType");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new AppointmentAdjustmentDto((Map) json));
            }
        });
    }

    public static void saveAppointmentAdjustments(int appointmentId, List<AppointmentAdjustmentDto> appointmentAdjustmentList,
                                                  Callback<Void> callback) {
        String param_appointmentId = String.valueOf(appointmentId);
        String uploadData = "";
        if (appointmentAdjustmentList != null) {
            List<Object> rollbackList = new Vector<>();
            for (AppointmentAdjustmentDto appointmentAdjustmentDto : appointmentAdjustmentList) {
                if (appointmentAdjustmentDto != null) {
                    // Null adjustments are dropped before upload, and each remaining one is sent
                    // as its toMap() form.
                    rollbackList.add(appointmentAdjustmentDto.toMap());
                }
            }
            uploadData = XVL.formatter.generateJSON(rollbackList);
        }
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + param_appointmentId + "/adjustment";

        XVL.device.analyticsFirebaseEvent("server_saveAppointmentAdjustments");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> null);
            }
        });
    }

    public static void downloadQrCode(String name) {
        String param_name = name == null ? "" : XVL.formatter.encodeURL(name);
        // A null name leaves the path ending in "/totp/", followed by the suffix query.
        String url = SysParam.getServerBaseUrl() + "/api/v2/file/mfa/totp/" + param_name + "?" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadQrCode");
        XVL.screen.nativeOpenURL(url);
    }

    public static void getAuthenticator(Callback<WrappedStringDto> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/mfa/totp";

        XVL.device.analyticsFirebaseEvent("server_getAuthenticator");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new WrappedStringDto((Map) json));
            }
        });
    }

    public static void updateAuthenticationSecret(String secret, String code, Callback<Void> callback) {
        String param_secret = secret == null ? "" : XVL.formatter.encodeURL(secret);
        String param_code = code != null ? XVL.formatter.encodeURL(code) : "";
        // The secret and code travel URL-encoded in the query string of a request that carries no
        // body. A null value is sent as an empty parameter.
        String url = SysParam.getServerBaseUrl() + "/api/v2/mfa/totp?secret=" + param_secret + "&code=" + param_code;

        XVL.device.analyticsFirebaseEvent("server_updateAuthenticationSecret");
        XVL.screen.presentShade();
        // Inside accept, code is the status passed back by download and shadows the method's code
        // parameter. The authentication code has already been placed in the URL above, so this
        // body never refers to it.
        XVL.device.download(true, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> null);
            }
        });
    }

    public static void getAppointmentNoteTexts(int appointmentId, Callback<List<WrappedStringDto>> callback) {
        String param_appointmentId = String.valueOf(appointmentId);
        String url = SysParam.getServerBaseUrl() + "/api/v2/texts/appointment-note/" + param_appointmentId;

        XVL.device.analyticsFirebaseEvent("server_getAppointmentNoteTexts");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<WrappedStringDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new WrappedStringDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    /**
     * This path ends in appointment-notes (plural) and yields DisclaimerDto.
     * getAppointmentNoteTexts uses appointment-note (singular) and yields WrappedStringDto, so the
     * two paths must not be merged.
     */
    public static void getAppointmentDisclaimers(int appointmentId, Callback<List<DisclaimerDto>> callback) {
        String param_appointmentId = String.valueOf(appointmentId);
        String url = SysParam.getServerBaseUrl() + "/api/v2/texts/appointment-notes/" + param_appointmentId;

        XVL.device.analyticsFirebaseEvent("server_getAppointmentDisclaimers");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<DisclaimerDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new DisclaimerDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void getWizardDisclaimers(WizardDto wizardDto, Callback<List<DisclaimerDto>> callback) {
        String uploadData = wizardDto == null ? "" : XVL.formatter.generateJSON(wizardDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/texts/wizard-notes";

        XVL.device.analyticsFirebaseEvent("server_getWizardDisclaimers");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<DisclaimerDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new DisclaimerDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void getPromoCodesForGrid(Callback<List<PromoCodeGridDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/promo-codes/for-grid";

        XVL.device.analyticsFirebaseEvent("server_getPromoCodesForGrid");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<PromoCodeGridDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        result.add(new PromoCodeGridDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void getPromoCodeById(int id, Callback<PromoCodeRevisionDto> callback) {
        String param_id = String.valueOf(id);
        String url = SysParam.getServerBaseUrl() + "/api/v2/promo-codes/" + param_id;

        XVL.device.analyticsFirebaseEvent("server_getPromoCodeById");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new PromoCodeRevisionDto((Map) json));
            }
        });
    }

    public static void savePromoCode(PromoCodeRevisionDto promoCodeRevisionDto, Callback<PromoCodeRevisionDto> callback) {
        String uploadData = promoCodeRevisionDto == null ? "" : XVL.formatter.generateJSON(promoCodeRevisionDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/promo-codes";

        XVL.device.analyticsFirebaseEvent("server_savePromoCode");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new PromoCodeRevisionDto((Map) json));
            }
        });
    }

    public static void verifyPromoCode(String promoCode, int patientId, List<LocationType> locations, Callback<PromoCodeDto> callback) {
        String uploadData = "";
        // The promo code goes in the query while the locations form the JSON body. Null locations
        // are skipped, and a null list sends an empty body.
        String param_promoCode = promoCode == null ? "" : XVL.formatter.encodeURL(promoCode);
        String param_patientId = String.valueOf(patientId);
        if (locations != null) {
            List<Object> rollbackList = new Vector<>();
            for (LocationType locationType : locations) {
                if (locationType != null) {
                    // Each location is uploaded as the string from its toString(), not as an
                    // object.
                    rollbackList.add(locationType.toString());
                }
            }
            uploadData = XVL.formatter.generateJSON(rollbackList);
        }
        String url = SysParam.getServerBaseUrl() + "/api/v2/promo-codes/verify?promoCodeKey=" + param_promoCode + "&patientId=" + param_patientId;

        XVL.device.analyticsFirebaseEvent("server_verifyPromoCode");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> new PromoCodeDto((Map) json));
            }
        });
    }

    /**
     * The country goes in the path here, while getReferralRule sends it as a query parameter. A
     * null country leaves the path ending in a slash, and null specialties send an empty body.
     */
    public static void saveReferralRule(Countries country, ReferralSpecialtiesDto specialties, Callback<Void> callback) {
        String param_country = country == null ? "" : XVL.formatter.encodeURL(country.toString().toString());
        String uploadData = specialties != null ? XVL.formatter.generateJSON(specialties.toMap()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/referral-rules/" + param_country;

        XVL.device.analyticsFirebaseEvent("server_saveReferralRule");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> null);
            }
        });
    }

    public static void getReferralRule(Countries country, Callback<Map<Category, List<Category>>> callback) {
        String param_country = country == null ? "" : XVL.formatter.encodeURL(country.toString().toString());
        // A null country is sent as an empty country parameter rather than being omitted.
        String url = SysParam.getServerBaseUrl() + "/api/v2/referral-rules/by-country?country=" + param_country;

        XVL.device.analyticsFirebaseEvent("server_getReferralRule");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    Map<Category, List<Category>> result = new HashMap<>();
                    // The response must be a JSON object whose keys are strings and whose values
                    // are lists of strings; anything else fails a cast here. An entry is skipped
                    // when its key maps to null.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) json).entrySet()) {
                        Category key = enumValueOf(Category.class, (String) entry.getKey());
                        if (key != null) {
                            List<Category> list = new Vector<>();
                            // Unlike the key, list items are not null-checked. Each item is added
                            // exactly as enumValueOf returns it.
                            for (Object item : (List<?>) entry.getValue()) {
                                list.add(enumValueOf(Category.class, (String) item));
                            }
                            result.put(key, list);
                        }
                    }
                    return result;
                });
            }
        });
    }
}
