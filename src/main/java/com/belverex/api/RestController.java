package com.belverex.api;

import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.ProfileGridLocationEnum;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Languages;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BiConsumer;

public class RestController {

    public static final String FORM_URLENCODED_TYPE = "application/x-www-form-urlencoded";
    private static final String JSON_TYPE = "application/json";

    /**
     * Joins the ids with commas and no spaces, e.g. {3, 7, 12} gives "3,7,12". Null or empty input
     * gives "", and a single element gives just that element.
     */
    private static String encodeArray(Integer[] _array) {
        String encoded = "";
        if (_array != null && _array.length != 0) {
            encoded += "" + _array[0];
            for (int i = 1; i < _array.length; i++) {
                encoded += "," + _array[i];
            }
        }
        return encoded;
    }

    private static <E extends Enum<E>> String encodeArray(E[] _array) {
        String encoded = "";
        if (_array != null && _array.length != 0) {
            encoded += "" + _array[0];
            for (int i = 1; i < _array.length; i++) {
                encoded += "," + _array[i].name();
            }
        }
        return encoded;
    }

    /**
     * Picks the signed-in user's token when User.isValid(), otherwise the "token" config value.
     * The result is URL-encoded because the same string is used both as a header value and inside
     * a query string by globalSuffix().
     */
    private static String globalToken() {
        if (User.isValid())
            return XVL.formatter.encodeURL(UserDetails.token());
        else
            return XVL.formatter.encodeURL(XVL.config.string("token"));
    }

    /**
     * Builds a fresh map on each call, so a caller may add to it without touching other requests.
     * X-Token is added only for a non-null, non-empty token; with no token the request carries no
     * auth header at all.
     */
    private static Map<String, String> globalHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String token = globalToken();
        if (token != null && !token.isEmpty())
            headers.put("X-Token", globalToken());
        return headers;
    }

    /**
     * Query-string form of the token, for URLs handed to nativeOpenURL. That call takes no
     * headers, so this suffix is the only way the token reaches the server there. Callers add the
     * "?" in front of it themselves.
     */
    public static String globalSuffix() {
        return "X-Token=" + globalToken();
    }

    /**
     * Matches on the constant name, ignoring case, so "active" and "ACTIVE" pick the same
     * constant. When nothing matches, including a null _value, it logs and returns null, so
     * callers must handle null.
     */
    public static <T extends Enum<T>> T enumValueOf(Class<T> _class, String _value) {
        for (T value : _class.getEnumConstants()) {
            if (value.name().equalsIgnoreCase(_value))
                return value;
        }
        XVL.device.log("Unknown value " + _value + "for type " + _class.getName());
        return null;
    }

    public static void saveAppointment(AppointmentPostDto _data, final Callback<TokenStatusDto> _callback) {
        // The notification flags come from the current SharedContext when the call is made, not
        // from the caller.
        saveAppointment(_data, SharedContext.getInstance().isNotificationsProvider(),
                SharedContext.getInstance().isNotificationsPatient(), _callback);
    }

    public static void getAggregatorsForGrid(final Callback<List<AggregatorForGridDto>> _callback) {
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/for-grid";
        // The analytics event is named "server_" plus the method name. It fires before the
        // request, so it counts attempts, not successes.
        XVL.device.analyticsFirebaseEvent("server_getAggregatorsForGrid");
        XVL.screen.presentShade();
        // The shared request pattern: the shade is shown before the call, and it is dismissed
        // first thing in the response handler, before parse runs. If the parser throws on an
        // unexpected body, the shade is already gone. Moving dismissShade after parse would leave
        // the screen blocked on a parse failure.
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<AggregatorForGridDto> __data = new Vector<AggregatorForGridDto>();
                    // The response must be a JSON array of objects. Any other shape fails the
                    // casts here, inside the parser passed to _callback.parse.
                    for (Object __element : (List) json)
                        __data.add(new AggregatorForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getAggregatorIdsAndNames(final Callback<List<AggregatorIdAndNameDto>> _callback) {
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/all-names";
        XVL.device.analyticsFirebaseEvent("server_getAggregatorIdsAndNames");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<AggregatorIdAndNameDto> __data = new Vector<AggregatorIdAndNameDto>();
                    for (Object __element : (List) json)
                        __data.add(new AggregatorIdAndNameDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getAggregatorByIdMinimal(int _aggregatorId, final Callback<AggregatorIdAndNameDto> _callback) {
        // Integer ids are turned into text directly. Their digits and minus sign are safe in a URL
        // path, so they are not encoded.
        String __globalParameterAggregatorId__ = String.valueOf(_aggregatorId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/" + __globalParameterAggregatorId__ + "/name";
        XVL.device.analyticsFirebaseEvent("server_getAggregatorByIdMinimal");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new AggregatorIdAndNameDto(
                        (Map<String, Object>) json));
            }
        });
    }

    public static void getAggregatorById(int _aggregatorId, final Callback<AggregatorDto> _callback) {
        String __globalParameterAggregatorId__ = String.valueOf(_aggregatorId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/" + __globalParameterAggregatorId__;
        XVL.device.analyticsFirebaseEvent("server_getAggregatorById");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new AggregatorDto((Map<String, Object>) json));
            }
        });
    }

    public static void getAggregatorByIdWithProfiles(int _aggregatorId, final Callback<AggregatorDto> _callback) {
        String __globalParameterAggregatorId__ = String.valueOf(_aggregatorId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/" + __globalParameterAggregatorId__ + "/include-profiles";
        XVL.device.analyticsFirebaseEvent("server_getAggregatorByIdWithProfiles");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new AggregatorDto((Map<String, Object>) json));
            }
        });
    }

    public static void saveAggregator(AggregatorDto _aggregatorDto, final Callback<IdDto> _callback) {
        String __jsonBody__;
        // A null DTO is sent as an empty body, still labelled as JSON.
        if (_aggregatorDto != null)
            __jsonBody__ = XVL.formatter.generateJSON(_aggregatorDto.toMap());
        else
            __jsonBody__ = "";
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators";
        XVL.device.analyticsFirebaseEvent("server_saveAggregator");
        XVL.screen.presentShade();
        XVL.device.download(true, __url__, __jsonBody__, JSON_TYPE, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new IdDto((Map<String, Object>) json));
            }
        });
    }

    public static void getAllProfilesForGridByAggregator(int _aggregatorId, final Callback<List<ProfileRevisionForGridDto>> _callback) {
        String __globalParameterAggregatorId__ = String.valueOf(_aggregatorId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/" + __globalParameterAggregatorId__ + "/profiles";
        XVL.device.analyticsFirebaseEvent("server_getAllProfilesForGridByAggregator");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<ProfileRevisionForGridDto> __data = new Vector<ProfileRevisionForGridDto>();
                    for (Object __element : (List) json)
                        __data.add(new ProfileRevisionForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getAllProfilesForGrid(final Callback<List<ProfileRevisionForGridDto>> _callback) {
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/for-grid";
        XVL.device.analyticsFirebaseEvent("server_getAllProfilesForGrid");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<ProfileRevisionForGridDto> __data = new Vector<ProfileRevisionForGridDto>();
                    for (Object __element : (List) json)
                        __data.add(new ProfileRevisionForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getProfilesForGridByProfileIds(Integer[] _profileIds, final Callback<List<ProfileRevisionForGridDto>> _callback) {
        // The joined list is URL-encoded as one value. A null array gives "ids=" with an empty
        // value, and so does an empty array, through encodeArray.
        String __globalParameterProfileIds__ = _profileIds == null ? "" : XVL.formatter.encodeURL(encodeArray(_profileIds));
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/for-grid/by-ids?ids=" + __globalParameterProfileIds__;
        XVL.device.analyticsFirebaseEvent("server_getProfilesForGridByProfileIds");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<ProfileRevisionForGridDto> __data = new Vector<ProfileRevisionForGridDto>();
                    for (Object __element : (List) json)
                        __data.add(new ProfileRevisionForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getProfilesForGridByCountry(Countries _country, final Callback<List<ProfileRevisionForGridDto>> _callback) {
        String __globalParameterCountry__ = _country == null ? "" : XVL.formatter.encodeURL(_country.toString().toString());
        // The country is used as a path segment. A null country yields a URL ending in
        // "/for-grid/".
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/for-grid/" + __globalParameterCountry__;
        XVL.device.analyticsFirebaseEvent("server_getProfilesForGridByCountry");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<ProfileRevisionForGridDto> __data = new Vector<ProfileRevisionForGridDto>();
                    for (Object __element : (List) json)
                        __data.add(new ProfileRevisionForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getProfilesForGridByParametersFromCases(int _locationId, ProfileGridLocationEnum _filter, Category _specialty, final Callback<List<ProfileRevisionForGridDto>> _callback) {
        String __globalParameterLocationId__ = String.valueOf(_locationId);
        String __globalParameterFilter__ = _filter == null ? "" : XVL.formatter.encodeURL(_filter.toString().toString());
        String __globalParameterSpecialty__ = _specialty != null ? XVL.formatter.encodeURL(_specialty.toString().toString()) : "";
        // Both query parameters are always present. A null filter or specialty leaves an empty
        // value, e.g. ".../cases/42/?filter=&specialty=". The location id is a plain int, so it
        // needs no URL encoding.
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/for-grid/cases/" + __globalParameterLocationId__ + "/?filter=" + __globalParameterFilter__ + "&specialty=" + __globalParameterSpecialty__;
        XVL.device.analyticsFirebaseEvent("server_getProfilesForGridByParametersFromCases");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<ProfileRevisionForGridDto> __data = new Vector<ProfileRevisionForGridDto>();
                    for (Object __element : (List) json)
                        __data.add(new ProfileRevisionForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getShortProfileRevisionDataByLocationParent(int _locationId, final Callback<List<ShortProfileRevisionDataDto>> _callback) {
        String __globalParameterLocationId__ = String.valueOf(_locationId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/names/by-location?location=" + __globalParameterLocationId__;
        XVL.device.analyticsFirebaseEvent("server_getShortProfileRevisionDataByLocationParent");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<ShortProfileRevisionDataDto> __data = new Vector<ShortProfileRevisionDataDto>();
                    for (Object __element : (List) json)
                        __data.add(new ShortProfileRevisionDataDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void getProfileById(int _userId, final Callback<ProfileRevisionLastAndPublished> _callback) {
        String __globalParameterUserId__ = String.valueOf(_userId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + __globalParameterUserId__;
        XVL.device.analyticsFirebaseEvent("server_getProfileById");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new ProfileRevisionLastAndPublished(
                        (Map<String, Object>) json));
            }
        });
    }

    public static void profileAvailableOnline(int _profileId, String _time, final Callback<Void> _callback) {
        String __globalParameterProfileId__ = String.valueOf(_profileId);
        String __globalParameterTime__ = _time == null ? "" : XVL.formatter.encodeURL(_time);
        // A null _time leaves the path ending in "/online-until/" with no time segment. The time
        // is URL-encoded since it sits in the path.
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + __globalParameterProfileId__ + "/online-until/" + __globalParameterTime__;
        XVL.device.analyticsFirebaseEvent("server_profileAvailableOnline");
        XVL.screen.presentShade();
        // The first argument to download is true on the calls that change server state. Here it is
        // true even though there is no body or content type.
        XVL.device.download(true, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                // The endpoint returns nothing of use, so the parser maps any body to null. The
                // caller still gets the response code through _callback.
                _callback.parse(responseCode, responseText, json -> null);
            }
        });
    }

    public static void saveProfile(ProfileRevisionDto _profile, final Callback<IdDto> _callback) {
        String __jsonBody__;
        // As with saveAggregator, a null profile becomes an empty body.
        if (_profile != null)
            __jsonBody__ = XVL.formatter.generateJSON(_profile.toMap());
        else
            __jsonBody__ = "";
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles";
        XVL.device.analyticsFirebaseEvent("server_saveProfile");
        XVL.screen.presentShade();
        XVL.device.download(true, __url__, __jsonBody__, JSON_TYPE, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new IdDto((Map<String, Object>) json));
            }
        });
    }

    public static void disableProfile(LocalDateTime _until, String _notes, final Callback<Void> _callback) {
        String __globalParameterUntil__ = _until == null ? "" : XVL.formatter.encodeURL(_until.toString());

        String __globalParameterNotes__ = _notes != null ? XVL.formatter.encodeURL(_notes) : "";
        // Both parameters are always sent. A null _until or _notes gives an empty value, e.g.
        // "disable?until=&notes=". Notes are URL-encoded because they may hold spaces or "&".
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/disable?until=" + __globalParameterUntil__ + "&notes=" + __globalParameterNotes__;
        XVL.device.analyticsFirebaseEvent("server_disableProfile");
        XVL.screen.presentShade();
        XVL.device.download(true, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> null);
            }
        });
    }

    /**
     * Null entries are skipped, and each remaining id goes into the JSON array as a double. For
     * example, [5, null, 9] gives a two-element array. A null list sends an empty body, while an
     * empty list sends an empty JSON array.
     */
    public static void profileBulkPublish(List<Integer> _profileIds, final Callback<Void> _callback) {
        String __jsonBody__;
        if (_profileIds != null) {
            List<Object> __items__ = new Vector<Object>();
            for (Integer __item__ : _profileIds) {
                if (__item__ == null)
                    continue;
                __items__.add(((double) __item__));
            }
            __jsonBody__ = XVL.formatter.generateJSON(__items__);
        } else
            __jsonBody__ = "";
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/publish";
        XVL.device.analyticsFirebaseEvent("server_profileBulkPublish");
        XVL.screen.presentShade();
        XVL.device.download(true, __url__, __jsonBody__, JSON_TYPE, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> null);
            }
        });
    }

    public static void getUnavailableAppointmentSlotsByProfileId(int _profileId, final Callback<List<LocalDateTime>> _callback) {
        String __globalParameterProfileId__ = String.valueOf(_profileId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + __globalParameterProfileId__ + "/unavailable-appointment-slots";
        XVL.device.analyticsFirebaseEvent("server_getUnavailableAppointmentSlotsByProfileId");
        // Unlike the other requests, this one shows no shade, so the fetch does not block the
        // screen. If a presentShade is added, a matching dismissShade must go into the handler
        // below, or the shade stays up.
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                _callback.parse(responseCode, responseText, json -> {
                    List<LocalDateTime> __data = new Vector<LocalDateTime>();
                    // Each array element is a date-time string handed to LocalDateTime.parse. A
                    // non-string element fails the cast; a malformed string fails in parse.
                    for (String __element : (List<String>) json)
                        __data.add(LocalDateTime.parse(__element));
                    return __data;
                });
            }
        });
    }

    public static void getInitialDataForDataEntry(final Callback<InitialDataEntryDto> _callback) {
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/config/dataentry";
        XVL.device.analyticsFirebaseEvent("server_getInitialDataForDataEntry");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new InitialDataEntryDto((Map<String, Object>) json));
            }
        });
    }

    public static void downloadFile(String _hash) {
        String __globalParameterHash__ = _hash == null ? "" : XVL.formatter.encodeURL(_hash);
        // A null hash leaves an empty path segment, giving ".../file/?X-Token=...". The token
        // always follows the "?".
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/file/" + __globalParameterHash__ + "?" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadFile");
        XVL.screen.nativeOpenURL(__url__);
    }

    public static void downloadResource(String _hash) {
        String __globalParameterHash__ = _hash == null ? "" : XVL.formatter.encodeURL(_hash);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/asset/" + __globalParameterHash__ + "?" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadResource");
        XVL.screen.nativeOpenURL(__url__);
    }

    public static void downloadPartnerFile(String _hash) {
        String __globalParameterHash__ = _hash == null ? "" : XVL.formatter.encodeURL(_hash);
        // Same pattern as downloadFile but under the partners path. The hash is encoded because it
        // sits in the path.
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/file/partners/" + __globalParameterHash__ + "?" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadPartnerFile");
        XVL.screen.nativeOpenURL(__url__);
    }

    public static void getDocumentEncryptedDto(int _appointmentId, final Callback<DocumentEncryptedDto> _callback) {
        String __globalParameterAppointmentId__ = String.valueOf(_appointmentId);
        // The appointment id goes in the query string here, not in the path as with the other id
        // lookups.
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/file/appointment/pdf?appointmentId=" + __globalParameterAppointmentId__;
        XVL.device.analyticsFirebaseEvent("server_getDocumentEncryptedDto");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new DocumentEncryptedDto((Map<String, Object>) json));
            }
        });
    }

    public static void getDictionary(final Callback<List<DictionaryDto>> _callback) {
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/translations";
        XVL.device.analyticsFirebaseEvent("server_getDictionary");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<DictionaryDto> __data = new Vector<DictionaryDto>();
                    for (Object __element : (List) json)
                        __data.add(new DictionaryDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    /**
     * Null entries are dropped before serialising, so the server never sees null items. A null
     * list sends an empty body with the JSON content type.
     */
    public static void translate(List<TranslationDto> _translationDto, final Callback<List<DictionaryDto>> _callback) {
        String __jsonBody__;
        if (_translationDto != null) {
            List<Object> __items__ = new Vector<Object>();
            for (TranslationDto __item__ : _translationDto) {
                if (__item__ == null)
                    continue;
                __items__.add(__item__.toMap());
            }
            __jsonBody__ = XVL.formatter.generateJSON(__items__);
        } else
            __jsonBody__ = "";
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/translations";
        XVL.device.analyticsFirebaseEvent("server_translate");
        XVL.screen.presentShade();
        XVL.device.download(true, __url__, __jsonBody__, JSON_TYPE, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> {
                    List<DictionaryDto> __data = new Vector<DictionaryDto>();
                    for (Object __element : (List) json)
                        __data.add(new DictionaryDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    public static void translatedString(int _translationId, final Callback<WrappedStringDto> _callback) {
        String __globalParameterTranslationId__ = String.valueOf(_translationId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/translations/" + __globalParameterTranslationId__;
        XVL.device.analyticsFirebaseEvent("server_translatedString");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new WrappedStringDto((Map<String, Object>) json));
            }
        });
    }

    public static void translatedStringToLanguage(int _translationId, Languages _language, final Callback<WrappedStringDto> _callback) {
        String __globalParameterTranslationId__ = String.valueOf(_translationId);
        // A null language sends "language=" with an empty value. The translation id still goes in
        // the path.
        String __globalParameterLanguage__ = _language == null ? "" : XVL.formatter.encodeURL(_language.toString().toString());
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/translations/" + __globalParameterTranslationId__ + "/to-language?language=" + __globalParameterLanguage__;
        XVL.device.analyticsFirebaseEvent("server_translatedStringToLanguage");
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new WrappedStringDto((Map<String, Object>) json));
            }
        });
    }

}
