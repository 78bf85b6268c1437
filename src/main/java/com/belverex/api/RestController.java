/*
 * Wraps the server's REST endpoints as static calls. Each call builds a URL from
 * SysParam.getServerBaseUrl(), a fixed path and URL-encoded parameters, may serialize a DTO into a
 * JSON body, records an analytics event and passes the request to XVL.device.download with the
 * headers from globalHeaders(). Most calls put up a shade before the request and take it down
 * first thing in the response handler. The handler then passes the status and text to
 * Callback.parse with a mapper that turns the parsed JSON maps and lists into DTOs. Callback.parse
 * sorts every response: 405 goes to message(), any other status except 200 and 204 goes to log(),
 * an empty body gives result(null), and anything else goes through the mapper to result(). File
 * downloads skip the request pipeline, open the URL natively and carry the token in the query
 * through globalSuffix().
 */
package com.belverex.api;

import com.belverex.data.InsurerCardFieldEnum;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.CasesMode;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.enums.ProfileGridLocationEnum;
import com.belverex.csm.enums.ViewModeEnum;
import com.belverex.data.BatchInvoicesListTypeEnum;
import com.belverex.data.Environment;
import com.belverex.data.PolicyScopeReturnTypeEnum;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Languages;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.UserType;
import com.belverex.language.VideoRoomIssuesEnum;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Holds no instance state: every member is static. Callers write RestController.call(args,
 * callback) and get the answer later through the Callback. The nested Callback interface holds the
 * shared status handling that every call here relies on.
 */
public class RestController {

    public static final String FORM_URLENCODED_TYPE = "application/x-www-form-urlencoded";
    /**
     * Content type sent with the JSON bodies of the anonymous-class calls near the top. Many later
     * calls pass the same text as a string literal, so changing this constant alone changes only
     * part of the requests.
     */
    private static final String JSON_TYPE = "application/json";

    /**
     * Joins the ids with commas and no spaces, so {3, 5, 8} gives "3,5,8". A null or empty array
     * gives the empty string. Callers URL-encode the joined text as one query value. A null
     * element would appear as the text null, because string concatenation prints null that way.
     */
    private static String encodeArray(Integer[] _array) {
        String encoded = "";
        if (_array != null && _array.length != 0) {
            // The first element is written with no leading comma so that the loop can put a comma
            // before each later element. This avoids a trailing-comma trim afterwards.
            encoded += "" + _array[0];
            for (int i = 1; i < _array.length; i++) {
                encoded += "," + _array[i];
            }
        }
        return encoded;
    }

    /**
     * Comma join for enum arrays. With constants A and B whose toString is the default name, it
     * yields "A,B". A null or empty array gives the empty string, as in the Integer overload.
     */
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
     * Uses the session token from UserDetails when User.isValid() reports a valid user, and
     * otherwise the "token" entry from config. The chosen token is URL-encoded, and that encoded
     * form goes both into the X-Token header and into the query suffix of download links.
     */
    private static String globalToken() {
        if (User.isValid())
            return XVL.formatter.encodeURL(UserDetails.token());
        else
            return XVL.formatter.encodeURL(XVL.config.string("token"));
    }

    /**
     * Builds a new header map for each request, so a token change between calls takes effect on
     * the next request. When the encoded token is null or empty, no X-Token header is added and
     * the request goes out with an empty header map.
     */
    private static Map<String, String> globalHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String token = globalToken();
        if (token != null && !token.isEmpty())
            headers.put("X-Token", globalToken());
        return headers;
    }

    /**
     * Query fragment for URLs handed to nativeOpenURL. That method takes only a URL, so the token
     * cannot travel as a header there. Callers join this fragment with "?" or "&". Unlike
     * globalHeaders, it is appended even when the token is empty, which gives "X-Token=".
     */
    public static String globalSuffix() {
        return "X-Token=" + globalToken();
    }

    /**
     * Finds an enum constant by name, ignoring case, by scanning the constants in declaration
     * order; "session_expired" finds SESSION_EXPIRED. When nothing matches, including for a null
     * value because equalsIgnoreCase(null) is false, it logs and returns null. The callers here
     * treat that null as an unknown name and skip the entry or fall back to a default.
     */
    public static <T extends Enum<T>> T enumValueOf(Class<T> _class, String _value) {
        for (T value : _class.getEnumConstants()) {
            if (value.name().equalsIgnoreCase(_value))
                return value;
        }
        XVL.device.log("Unknown value " + _value + "for type " + _class.getName());
        return null;
    }

    /**
     * Overload that reads both notification flags from the SharedContext singleton at call time
     * and hands over to the four-argument saveAppointment, which builds the URL and body. A change
     * to the shared flags affects only later calls.
     */
    public static void saveAppointment(AppointmentPostDto _data, final Callback<TokenStatusDto> _callback) {
        saveAppointment(_data, SharedContext.getInstance().isNotificationsProvider(),
                SharedContext.getInstance().isNotificationsPatient(), _callback);
    }

    /**
     * GET of all aggregators in grid form. The answer must be a JSON array of objects; each
     * element becomes one AggregatorForGridDto, in the order the array lists them.
     */
    public static void getAggregatorsForGrid(final Callback<List<AggregatorForGridDto>> _callback) {
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators/for-grid";
        XVL.device.analyticsFirebaseEvent("server_getAggregatorsForGrid");
        // The shade goes up before the request and comes down inside the response handler, before
        // parse is called. Result and error handlers therefore run with the shade already gone,
        // and every outcome dismisses it.
        XVL.screen.presentShade();
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                // The mapper runs only after parse accepts the status and finds a non-empty body
                // that parses as JSON. A 204 or an empty body gives result(null), not an empty
                // list.
                _callback.parse(responseCode, responseText, json -> {
                    List<AggregatorForGridDto> __data = new Vector<AggregatorForGridDto>();
                    // The raw List cast accepts any parsed array. Each element must be a JSON
                    // object, or the Map cast for the DTO fails.
                    for (Object __element : (List) json)
                        __data.add(new AggregatorForGridDto((Map<String, Object>) __element));
                    return __data;
                });
            }
        });
    }

    /**
     * GET of aggregator id and name pairs. Each array element is mapped to one
     * AggregatorIdAndNameDto, in the same way as the grid call above.
     */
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

    /**
     * The int id becomes a path segment, so 17 gives /api/v2/aggregators/17/name. The single JSON
     * object in the answer becomes an AggregatorIdAndNameDto.
     */
    public static void getAggregatorByIdMinimal(int _aggregatorId, final Callback<AggregatorIdAndNameDto> _callback) {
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

    /**
     * The same path with no suffix, such as /api/v2/aggregators/17. The answer is mapped to the
     * full AggregatorDto instead of the id and name pair.
     */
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

    /**
     * Same answer type as getAggregatorById, but read from the /include-profiles path. Use this
     * variant when the caller needs the profile data that this path returns.
     */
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

    /**
     * POST of the aggregator as a JSON body. A null DTO still sends the request, with an empty
     * body. The answer is an IdDto, which gives the caller the id of the saved record.
     */
    public static void saveAggregator(AggregatorDto _aggregatorDto, final Callback<IdDto> _callback) {
        String __jsonBody__;
        if (_aggregatorDto != null)
            __jsonBody__ = XVL.formatter.generateJSON(_aggregatorDto.toMap());
        else
            __jsonBody__ = "";
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/aggregators";
        XVL.device.analyticsFirebaseEvent("server_saveAggregator");
        XVL.screen.presentShade();
        // The first flag is true here, as for every call in this file that sends a body. The
        // inline comments further down label true as POST and false as GET. The content type tells
        // the server how to read the body.
        XVL.device.download(true, __url__, __jsonBody__, JSON_TYPE, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> new IdDto((Map<String, Object>) json));
            }
        });
    }

    /**
     * GET of the profile revisions under one aggregator, such as /api/v2/aggregators/17/profiles.
     * Each array element becomes a ProfileRevisionForGridDto.
     */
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

    /**
     * GET of all profile revisions in grid form with no filter. The mapping matches the other grid
     * calls, one DTO per array element.
     */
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
        // The ids are joined with encodeArray and then encoded as one value, so {3, 5} is joined
        // to "3,5" before encoding. A null array sends "ids=" with nothing after it; the request
        // still goes out.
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

    /**
     * The country becomes a path segment taken from its toString, then encoded. A null country
     * leaves the path ending in /for-grid/, which is a different path from the country-specific
     * one.
     */
    public static void getProfilesForGridByCountry(Countries _country, final Callback<List<ProfileRevisionForGridDto>> _callback) {
        String __globalParameterCountry__ = _country == null ? "" : XVL.formatter.encodeURL(_country.toString().toString());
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

    /**
     * Combines a location path segment with filter and specialty query values. Location 9 gives
     * /for-grid/cases/9/?filter=...&specialty=.... A null enum becomes an empty value, but its key
     * is still sent.
     */
    public static void getProfilesForGridByParametersFromCases(int _locationId, ProfileGridLocationEnum _filter, Category _specialty, final Callback<List<ProfileRevisionForGridDto>> _callback) {
        String __globalParameterLocationId__ = String.valueOf(_locationId);
        String __globalParameterFilter__ = _filter == null ? "" : XVL.formatter.encodeURL(_filter.toString().toString());
        String __globalParameterSpecialty__ = _specialty != null ? XVL.formatter.encodeURL(_specialty.toString().toString()) : "";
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

    /**
     * GET of short profile data for the location id, which is passed as the location query value.
     * The answer array becomes ShortProfileRevisionDataDto items.
     */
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

    /**
     * The int goes into /api/v2/profiles/<id>, and the answer object is mapped to
     * ProfileRevisionLastAndPublished.
     */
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

    /**
     * Body-less call with the first flag true. The time string is encoded as the last path segment
     * after /online-until/, and a null time leaves the path ending in that slash. The mapper
     * returns null, so a success reaches the caller as result(null).
     */
    public static void profileAvailableOnline(int _profileId, String _time, final Callback<Void> _callback) {
        String __globalParameterProfileId__ = String.valueOf(_profileId);
        String __globalParameterTime__ = _time == null ? "" : XVL.formatter.encodeURL(_time);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + __globalParameterProfileId__ + "/online-until/" + __globalParameterTime__;
        XVL.device.analyticsFirebaseEvent("server_profileAvailableOnline");
        XVL.screen.presentShade();
        XVL.device.download(true, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                XVL.screen.dismissShade();
                _callback.parse(responseCode, responseText, json -> null);
            }
        });
    }

    /**
     * POST of the profile revision as JSON; null sends an empty body. The answer gives the saved
     * record's id in an IdDto.
     */
    public static void saveProfile(ProfileRevisionDto _profile, final Callback<IdDto> _callback) {
        String __jsonBody__;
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

    /**
     * Sends until and notes only as query values and no body. The until value goes through its
     * toString before encoding. The response content is ignored, so success reaches the caller as
     * result(null).
     */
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
     * Sends the ids as a JSON array in the body. Null entries are dropped and the rest are added
     * as doubles, so [4, null, 9] becomes 4.0 and 9.0. A null list sends an empty body, not an
     * empty array.
     */
    public static void profileBulkPublish(List<Integer> _profileIds, final Callback<Void> _callback) {
        String __jsonBody__;
        if (_profileIds != null) {
            List<Object> __items__ = new Vector<Object>();
            for (Integer __item__ : _profileIds) {
                if (__item__ == null)
                    continue;
                // The cast to double matches how this file treats JSON numbers: parsed numbers
                // come back as Double, as the reading code in getInsurerBrands shows.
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

    /**
     * Runs without a shade, so nothing is put up or taken down around the request. The answer
     * array holds date-time strings, and each one is turned into a LocalDateTime with
     * LocalDateTime.parse.
     */
    public static void getUnavailableAppointmentSlotsByProfileId(int _profileId, final Callback<List<LocalDateTime>> _callback) {
        String __globalParameterProfileId__ = String.valueOf(_profileId);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + __globalParameterProfileId__ + "/unavailable-appointment-slots";
        XVL.device.analyticsFirebaseEvent("server_getUnavailableAppointmentSlotsByProfileId");
        XVL.device.download(false, __url__, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseText) {
                _callback.parse(responseCode, responseText, json -> {
                    List<LocalDateTime> __data = new Vector<LocalDateTime>();
                    // This cast expects plain strings in the array rather than objects. An array
                    // of objects here would fail the cast.
                    for (String __element : (List<String>) json)
                        __data.add(LocalDateTime.parse(__element));
                    return __data;
                });
            }
        });
    }

    /**
     * GET of the data-entry configuration. The single object in the answer is mapped to
     * InitialDataEntryDto.
     */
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
        // The hash is encoded as a path segment and the token rides in the query, giving
        // /api/v2/file/<encoded hash>?X-Token=<token>. There is no callback, shade or parse step,
        // because the URL is opened outside the request pipeline.
        String __globalParameterHash__ = _hash == null ? "" : XVL.formatter.encodeURL(_hash);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/file/" + __globalParameterHash__ + "?" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadFile");
        XVL.screen.nativeOpenURL(__url__);
    }

    public static void downloadResource(String _hash) {
        // Same pattern as downloadFile under /api/v2/asset/. A null hash leaves /asset/? followed
        // directly by the token.
        String __globalParameterHash__ = _hash == null ? "" : XVL.formatter.encodeURL(_hash);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/asset/" + __globalParameterHash__ + "?" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadResource");
        XVL.screen.nativeOpenURL(__url__);
    }

    public static void downloadPartnerFile(String _hash) {
        // Same pattern under /api/v2/file/partners/, with the hash encoded as the last path
        // segment before the token query.
        String __globalParameterHash__ = _hash == null ? "" : XVL.formatter.encodeURL(_hash);
        String __url__ = SysParam.getServerBaseUrl() + "/api/v2/file/partners/" + __globalParameterHash__ + "?" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadPartnerFile");
        XVL.screen.nativeOpenURL(__url__);
    }

    /**
     * GET with the appointment id as a query value. The object answer becomes a
     * DocumentEncryptedDto instead of a file being opened, so unlike downloadFile this goes
     * through parse and its error handling.
     */
    public static void getDocumentEncryptedDto(int _appointmentId, final Callback<DocumentEncryptedDto> _callback) {
        String __globalParameterAppointmentId__ = String.valueOf(_appointmentId);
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

    /**
     * GET of /api/v2/translations. The array answer becomes DictionaryDto entries, one per
     * element.
     */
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
     * POSTs to the same path that getDictionary reads. The translation list is sent as an array of
     * maps with null items skipped, and the answer is again a DictionaryDto list. A null list
     * sends an empty body.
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

    /**
     * GET of one translation by id. The answer object is wrapped as a WrappedStringDto.
     */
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

    /**
     * Like translatedString, with the target language added as an encoded query value. A null
     * language sends "language=" with no value.
     */
    public static void translatedStringToLanguage(int _translationId, Languages _language, final Callback<WrappedStringDto> _callback) {
        String __globalParameterTranslationId__ = String.valueOf(_translationId);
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

  /**
   * The enum's toString becomes the presetEnum query value, and the answer array becomes
   * PresetTranslationsDto items. This uses a lambda instead of the anonymous BiConsumer, with the
   * same order: dismiss first, then parse.
   */
  public static void presetTranslations(PresetEnum pe, Callback<List<PresetTranslationsDto>> callback) {
    String paramPe = pe == null ? "" : XVL.formatter.encodeURL(pe.toString().toString());

    String url = SysParam.getServerBaseUrl() + "/api/v2/translations/preset?"
        + "presetEnum=" + paramPe;

    XVL.device.analyticsFirebaseEvent("server_presetTranslations");
    XVL.screen.presentShade();
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        List<PresetTranslationsDto> result = new Vector<PresetTranslationsDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new PresetTranslationsDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  /**
   * GET of ticketing configuration with no shade, so nothing is shown or dismissed around this
   * request. The answer object is mapped to InitialTicketingDataDto.
   */
  public static void getInitialTicketingData(Callback<InitialTicketingDataDto> callback) {

    String url = SysParam.getServerBaseUrl() + "/api/v2/config/ticketing";

    XVL.device.analyticsFirebaseEvent("server_getInitialTicketingData");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return new InitialTicketingDataDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * The search runs as a POST with the request DTO as the JSON body; null sends an empty body. The
   * answer array maps to FoundUsersDto items.
   */
  public static void findUsers(FindUserRequestDto param, Callback<List<FoundUsersDto>> callback) {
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

  /**
   * GET with the mode taken from the enum's toString and encoded; no shade. The answer array maps
   * to TicketDto items.
   */
  public static void getTicketsByMode(ViewModeEnum mode, Callback<List<TicketDto>> callback) {
    String paramMode = mode == null ? "" : XVL.formatter.encodeURL(mode.toString());

    String url = SysParam.getServerBaseUrl() + "/api/v2/tickets?mode=" + paramMode;

    XVL.device.analyticsFirebaseEvent("server_getTicketsByMode");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        List<TicketDto> result = new Vector<TicketDto>();
        for (Object o1 : (List<Object>)o) {
          result.add(new TicketDto((Map<String, Object>) o1));
        }
        return result;
      });
    });
  }

  /**
   * GET of /api/v2/tickets/<id> without a shade. The single object in the answer becomes a
   * TicketDto.
   */
  public static void getTicketById(int ticketId, Callback<TicketDto> callback) {
    String url = SysParam.getServerBaseUrl() + "/api/v2/tickets/" + String.valueOf(ticketId);

    XVL.device.analyticsFirebaseEvent("server_getTicketById");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> new TicketDto((Map<String, Object>) o));
    });
  }

  /**
   * POST of a single event. The mapper returns null, so any 200 or 204 reaches the callback as
   * result(null).
   */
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

  /**
   * Puts the ticket id in the path and userType and afterEventId in the query. Ticket 12 and event
   * 40 give /tickets/12/event?userType=...&afterEventId=40. No shade.
   */
  public static void getNextAllEventsByUser(UserType userType, int ticketId, int eventId, Callback<List<EventDto>> callback) {
    String paramUserType = userType == null ? "" : XVL.formatter.encodeURL(userType.toString().toString());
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

  /**
   * Batch form of createEvent. Null items are skipped, and a null list sends an empty body with
   * the JSON content type. The response content is ignored.
   */
  public static void createEvents(List<EventDto> events, Callback<Void> callback) {
    String eventsDto = "";
    if (events != null) {
      List<Map<String, Object>> eventsResult = new Vector<Map<String, Object>>();
      for (EventDto o1 : events) {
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

  /**
   * POST of the request DTO. The answer is a JSON object whose keys stay strings and whose values
   * are arrays of events.
   */
  public static void findEventsByAppointmentIdsAndTypeIds(FindEventRequestDto param, Callback<Map<String , List<EventDto>>> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/events/by-appointment-and-type";

    XVL.device.analyticsFirebaseEvent("server_findEventsByAppointmentIdsAndTypeIds");
    XVL.screen.presentShade();
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        Map<String , List<EventDto>> result = new HashMap<String , List<EventDto>>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>)o).entrySet()) {
          String key = entry.getKey();
          // Null keys are skipped before the value is cast. Each value must be a JSON array, or
          // the List cast fails inside the mapper.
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

  /**
   * GET with the department enum as an encoded query value. The answer array maps to TaskDto
   * items.
   */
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
    // The Integer is widened to double before String.valueOf, so 12 is sent as "12.0". A null id
    // sends an empty parentEventId value.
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

  /**
   * Sends the ids as a JSON array of doubles in the body, with nulls dropped. The single object in
   * the answer maps to FindAppointmentsAndEventsResponseDto.
   */
  public static void findAppointmentsAndEventsByAppointmentIds(List<Integer> appointmentIds, Callback<FindAppointmentsAndEventsResponseDto> callback) {
    String appointmentIdsDto = "";
    if (appointmentIds != null) {
      List<Double> appointmentIdsResult = new Vector<Double>();
      for (Integer o1 : appointmentIds) {
        if (o1 == null) { continue; }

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
        return new FindAppointmentsAndEventsResponseDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * The body is the caller's string as is: nothing here serializes it. The caller must pass text
   * the server can read as JSON, and null sends an empty body.
   */
  public static void deleteUser(String userData, Callback<Void> callback) {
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

  /**
   * Opens the account-data archive URL with the token in the query. There is no callback, so
   * success or failure is never reported back to the caller.
   */
  public static void downloadAccountData() {

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/user-data.zip?" + globalSuffix();

    XVL.device.analyticsFirebaseEvent("server_downloadAccountData");
    XVL.screen.nativeOpenURL(url);
  }

  /**
   * The presentShade flag is checked both before the request and inside the handler, so the shade
   * is taken down only when this call put it up. The answer maps to TokenStatusDto.
   */
  public static void tokenUpdate(boolean presentShade, UserUpdateDto param, Callback<TokenStatusDto> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token";

    XVL.device.analyticsFirebaseEvent("server_tokenUpdate");
    if (presentShade) {XVL.screen.presentShade();}
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      if (presentShade) {XVL.screen.dismissShade();}
      callback.parse(response, stringData, o -> {
        return new TokenStatusDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * Posts to /token/update instead of /token, with no shade. The answer maps to the smaller
   * MinTokenStatusDto.
   */
  public static void tokenUpdateQuiet(UserUpdateDto param, Callback<MinTokenStatusDto> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/update";

    XVL.device.analyticsFirebaseEvent("server_tokenUpdateQuiet");
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return new MinTokenStatusDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * Body-less call with the first flag true, and the response content is ignored. The X-Token
   * header from globalHeaders is the only data sent.
   */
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
    // The email is URL-encoded, so characters such as + or & in an address cannot split or change
    // the query. No shade, and the response content is ignored.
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

  /**
   * GET with the encoded email in the query. The answer object maps to PasswordHintDto.
   */
  public static void validateEmail(String pEmail, Callback<PasswordHintDto> callback) {
    String email = pEmail == null ? "" : XVL.formatter.encodeURL(pEmail);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/verify?"
        + "email=" + email;

    XVL.device.analyticsFirebaseEvent("server_validateEmail");
    XVL.device.download(false, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return new PasswordHintDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * Turns the enum-keyed map into a string-keyed one using each key's toString, keeps the values
   * as they are (nulls included) and sends the result as the body. isPrivate goes into the query
   * as true or false.
   */
  public static void tokenPolicyAdd(Map<InsuranceIdFieldsEnum, String> insurerFields, boolean isPrivate, Callback<TokenStatusDto> callback) {
    String insurerFieldsDto = "";
    if (insurerFields != null) {
      Map<String, Object> insurerFieldsResult = new HashMap<String, Object>();
      for (Map.Entry<InsuranceIdFieldsEnum, String> entry : insurerFields.entrySet()) {
        insurerFieldsResult.put(entry.getKey().toString(), entry.getValue());
      }
      insurerFieldsDto = XVL.formatter.generateJSON(insurerFieldsResult);
    }
    String pIsPrivate = String.valueOf(isPrivate);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies?"
        + "isPrivateUserButtonClicked=" + pIsPrivate;

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyAdd");
    XVL.screen.presentShade();
    XVL.device.download(true, url, insurerFieldsDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        return new TokenStatusDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * Same body as tokenPolicyAdd, sent to /policies/update with no shade and no private flag. The
   * response content is ignored.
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

  /**
   * Body-less call to /token/policies/<id>/cancel with no shade. The answer maps to
   * TokenStatusDto.
   */
  public static void tokenPolicyCancel(int policyId, Callback<TokenStatusDto> callback) {
    String pPolicyId = String.valueOf(policyId);

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/policies/"
        + pPolicyId + "/cancel";

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyCancel");
    XVL.device.download(true, url, null, null, globalHeaders(), (response, stringData) -> {
      callback.parse(response, stringData, o -> {
        return new TokenStatusDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * POST of a PersonAdditionDto to /token/people, with a shade. The answer maps to TokenStatusDto.
   */
  public static void tokenPolicyPatient(PersonAdditionDto param, Callback<TokenStatusDto> callback) {
    String paramDto = param == null ? "" : XVL.formatter.generateJSON(param.toMap());

    String url = SysParam.getServerBaseUrl() + "/api/v2/token/people";

    XVL.device.analyticsFirebaseEvent("server_tokenPolicyPatient");
    XVL.screen.presentShade();
    XVL.device.download(true, url, paramDto, "application/json", globalHeaders(), (response, stringData) -> {
      XVL.screen.dismissShade();
      callback.parse(response, stringData, o -> {
        return new TokenStatusDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * POST of the contact DTO with no shade; the response content is ignored.
   */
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

  /**
   * Builds the same string-keyed body as tokenPolicyAdd and reads back a JSON array of numbers.
   */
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
      callback.parse(response, stringData, o1 -> {
        List<Integer> result = new Vector<Integer>();
        for (Double o : (List<Double>)(List)o1) {
          // Parsed numbers arrive as Double, and Math.round plus the int cast give whole ids, so
          // 42.0 becomes 42. The cast through the raw List is needed because the parsed list is
          // typed from Object.
          result.add((int)Math.round((double)o));
        }
        return result;
      });
    });
  }

  /**
   * Filters profiles by ids, policy, patient, excluded appointment and country. Each int goes in
   * as its decimal text, so 0 is sent as "0" rather than left out. No shade.
   */
  public static void getProfilesForApp(Integer[] profileIds, int policyId, int patientId, int appointmentId, Countries countries, Callback<List<ProfileDto>> callback) {
    String ids = profileIds == null ? "" : XVL.formatter.encodeURL(encodeArray(profileIds));
    String pPolicyId = String.valueOf(policyId);
    String pPatientId = String.valueOf(patientId);
    String pAppointmentId = String.valueOf(appointmentId);
    String pCountries = countries != null ? XVL.formatter.encodeURL(countries.toString().toString()) : "";

    String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/by-profile-ids?"
        + "ids=" + ids + "&"
        + "policy-id=" + pPolicyId + "&"
        + "patient-id=" + pPatientId + "&"
        + "excluded-appointment-id=" + pAppointmentId + "&"
        + "country=" + pCountries;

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
    // Coordinates go through String.valueOf(double): 52.5 stays "52.5", while 0.0001 prints as
    // "1.0E-4". check-home-distance carries the isHomeLocation flag.
    String pLatitude = String.valueOf(latitude);
    String pLongitude = String.valueOf(longitude);
    String pIsHomeLocation = String.valueOf(isHomeLocation);

    String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/by-profile-ids-and-location?"
        + "ids=" + ids + "&"
        + "policy-id=" + pPolicyId + "&"
        + "patient-id=" + pPatientId + "&"
        + "excluded-appointment-id=" + pAppointmentId + "&"
        + "latitude=" + pLatitude + "&"
        + "longitude=" + pLongitude + "&"
        + "check-home-distance=" + pIsHomeLocation;

    // Uses the same analytics event name as the other two getProfilesForApp overloads, so these
    // events do not tell the overloads apart.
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
   * Location-only search with no ids. The answer is one ProfilesListDto object rather than an
   * array.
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
        return new ProfilesListDto((Map<String, Object>)o);
      });
    });
  }

  /**
   * GET by appointment id with no shade. The answer array maps to ProfileDto items.
   */
  public static void getProfilesByAppointmentIdUnderAggregators(int appointmentId, Callback<List<ProfileDto>> callback) {
    String pAppointmentId = String.valueOf(appointmentId);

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

	public static void getProfileReviews(int id, int startAt, Callback<List<ReviewDto>> callback) {
		// The profile id and startAt are ints concatenated straight into the path and query, with
		// no encoding needed. startAt selects which page of reviews is returned. No shade.
		String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + id + "/reviews?startAt=" + startAt;
		XVL.device.analyticsFirebaseEvent("server_getProfileReviews");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> {
			List<ReviewDto> result = new Vector<>();
			for (Object object1 : (List) object)
				result.add(new ReviewDto((Map<String, Object>) object1));
			return result;
		}));
	}

	public static void getProfilesAvailability(double latitude, double longitude, int companyId,
			Category category, SpokenLanguage language,
			Callback<ProfilesAvailabilityDto> callback) {
		// Category and language use their toString and are encoded, and null sends them empty. The
		// doubles and the company id are concatenated as Java prints them, as in
		// getProfilesForApp.
		String specialty = category == null ? "" : XVL.formatter.encodeURL(category.toString());
		String spokenLanguage = language == null ? "" : XVL.formatter.encodeURL(language.toString());
		String url = SysParam.getServerBaseUrl() + "/api/v2/policies/profiles-availability?latitude=" + latitude
				+ "&longitude=" + longitude + "&companyId=" + companyId + "&specialty=" + specialty
				+ "&language=" + spokenLanguage;
		XVL.device.analyticsFirebaseEvent("server_getProfilesAvailability");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new ProfilesAvailabilityDto((Map<String, Object>) object));
		});
	}

	public static void getLocationTitle(double latitude, double longitude, Callback<MapsLocationDto> callback) {
		// Coordinates go into /maps/geocode with no shade. One MapsLocationDto comes back.
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/geocode?latitude=" + latitude + "&longitude=" + longitude;
		XVL.device.analyticsFirebaseEvent("server_getLocationTitle");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new MapsLocationDto((Map<String, Object>) object)));
	}

	public static void predictLocations(String search, Countries country, double latitude, double longitude,
			Callback<List<MapsLocationDto>> callback) {
		// The free-text search is encoded, so spaces and & typed into it cannot split the query.
		// The answer is an array of MapsLocationDto candidates. No shade.
		String encodedSearch = search == null ? "" : XVL.formatter.encodeURL(search);
		String encodedCountry = country == null ? "" : XVL.formatter.encodeURL(country.toString());
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps?search=" + encodedSearch + "&country=" + encodedCountry
				+ "&latitude=" + latitude + "&longitude=" + longitude;
		XVL.device.analyticsFirebaseEvent("server_predictLocations");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> {
					List<MapsLocationDto> result = new Vector<>();
					for (Object object1 : (List) object)
						result.add(new MapsLocationDto((Map<String, Object>) object1));
					return result;
				}));
	}

	public static void getPredictionLocation(String placeId, Callback<MapsLocationDto> callback) {
		// The place id is encoded as a path segment under /maps/. One MapsLocationDto comes back,
		// with a shade shown while it loads.
		String encodedPlaceId = placeId == null ? "" : XVL.formatter.encodeURL(placeId);
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/" + encodedPlaceId;
		XVL.device.analyticsFirebaseEvent("server_getPredictionLocation");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new MapsLocationDto((Map<String, Object>) object));
		});
	}

	public static void getDistanceInfo(double latitude, double longitude, int locationId,
			Callback<MapDistancesLocationDto> callback) {
		// Passes the caller's coordinates as latitudeA and longitudeA together with a location id.
		// No shade; one MapDistancesLocationDto comes back.
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/distance?latitudeA=" + latitude + "&longitudeA="
				+ longitude + "&locationId=" + locationId;
		XVL.device.analyticsFirebaseEvent("server_getDistanceInfo");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new MapDistancesLocationDto((Map<String, Object>) object)));
	}

	public static void getTimeZoneByCoordinates(double latitude, double longitude, Callback<TimeZoneDto> callback) {
		// GET under /maps/timezone with a shade. The answer object maps to TimeZoneDto.
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/timezone?latitude=" + latitude + "&longitude=" + longitude;
		XVL.device.analyticsFirebaseEvent("server_getTimeZoneByCoordinates");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new TimeZoneDto((Map<String, Object>) object));
		});
	}

	public static void getInfoHolidaysNextTheeDays(int doctorId, Callback<FirstThreeHolidaysDto> callback) {
		// doctorId goes into the query as an int, with no shade. The answer object maps to
		// FirstThreeHolidaysDto.
		String url = SysParam.getServerBaseUrl() + "/api/v2/calendar/holidays?doctorId=" + doctorId;
		XVL.device.analyticsFirebaseEvent("server_getInfoHolidaysNextTheeDays");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new FirstThreeHolidaysDto((Map<String, Object>) object)));
	}

	public static void getAppointments(Callback<List<AppointmentGetDto>> callback) {
		// GET of the appointment list with a shade. Each array element becomes an
		// AppointmentGetDto.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments";
		XVL.device.analyticsFirebaseEvent("server_getAppointments");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> {
				List<AppointmentGetDto> result = new Vector<>();
				for (Object object1 : (List) object)
					result.add(new AppointmentGetDto((Map<String, Object>) object1));
				return result;
			});
		});
	}

	public static void getAppointment(int appointmentId, Callback<AppointmentGetDto> callback) {
		// GET of /appointments/<id> without a shade. One AppointmentGetDto comes back.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId;
		XVL.device.analyticsFirebaseEvent("server_getAppointment");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new AppointmentGetDto((Map<String, Object>) object)));
	}

	public static void getAppointmentsByPolicy(int policyId, Callback<List<AppointmentGetDto>> callback) {
		// The policy id is a path segment after /appointments/policy/. The answer array maps to
		// AppointmentGetDto items.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/policy/" + policyId;
		XVL.device.analyticsFirebaseEvent("server_getAppointmentsByPolicy");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> {
				List<AppointmentGetDto> result = new Vector<>();
				for (Object object1 : (List) object)
					result.add(new AppointmentGetDto((Map<String, Object>) object1));
				return result;
			});
		});
	}

	public static void saveAppointment(AppointmentPostDto appointmentPostDto, boolean notifyProfile,
			boolean notifyPatient, Callback<TokenStatusDto> callback) {
		String body = appointmentPostDto == null ? "" : XVL.formatter.generateJSON(appointmentPostDto.toMap());
		// Posts one appointment to /api/v2/appointment (singular) with both notify flags as true
		// or false query values, for example ?notify-profile=true&notify-patient=false. The answer
		// is a TokenStatusDto.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointment?notify-profile=" + notifyProfile
				+ "&notify-patient=" + notifyPatient;
		XVL.device.analyticsFirebaseEvent("server_saveAppointment");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new TokenStatusDto((Map<String, Object>) object));
		});
	}

	public static void saveAppointments(List<AppointmentPostDto> appointments, boolean notifyProfile,
			boolean notifyPatient,
			Callback<Void> callback) {
		// Uses the plural path with the same flags. Null items are skipped, a null list sends an
		// empty body, and the response content is ignored.
		String body = "";
		if (appointments != null) {
			List<Map<String, Object>> bodyObjects = new Vector<>();
			for (AppointmentPostDto appointmentPostDto : appointments) {
				if (appointmentPostDto == null)
					continue;
				bodyObjects.add(appointmentPostDto.toMap());
			}
			body = XVL.formatter.generateJSON(bodyObjects);
		}
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments?notify-profile=" + notifyProfile
				+ "&notify-patient=" + notifyPatient;
		XVL.device.analyticsFirebaseEvent("server_saveAppointments");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> null);
		});
	}

	public static void getVideoAppointmentToken(int appointmentId, String dispatch, Callback<VideoVisitTokenDto> callback) {
		// Overload that adds an encoded dispatch value under /video-token/dispatch. No shade, and
		// the first flag is true even without a body.
		String encodedDispatch = dispatch == null ? "" : XVL.formatter.encodeURL(dispatch);
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-token/dispatch?dispatch=" + encodedDispatch;
		XVL.device.analyticsFirebaseEvent("server_getVideoAppointmentToken");
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object)));
	}

	public static void getVideoAppointmentToken(int appointmentId, Callback<VideoVisitTokenDto> callback) {
		// Plain /video-token path. Both overloads log the same analytics event name.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/video-token";
		XVL.device.analyticsFirebaseEvent("server_getVideoAppointmentToken");
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object)));
	}

	public static void getInterpreterVideoToken(int appointmentId, String password,
			Callback<VideoVisitTokenDto> callback) {
		// The password goes URL-encoded into the query string, not into a body, and a shade is
		// shown. The answer is a VideoVisitTokenDto.
		String encodedPassword = password == null ? "" : XVL.formatter.encodeURL(password);
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/interpreter/video-token?password=" + encodedPassword;
		XVL.device.analyticsFirebaseEvent("server_getInterpreterVideoToken");
		XVL.screen.presentShade();
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object));
		});
	}

	public static void getVideoVisitTokenForCheck(Callback<VideoVisitTokenDto> callback) {
		// GET of a token from /video-visit-test, which takes no appointment id.
		String url = SysParam.getServerBaseUrl() + "/api/v2/video-visit-test";
		XVL.device.analyticsFirebaseEvent("server_getVideoVisitTokenForCheck");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object));
		});
	}

	public static void videoRoomIssue(int appointmentId, VideoRoomIssuesEnum issue, Callback<Void> callback) {
		// Reports one issue enum as a query value for the appointment. The response content is
		// ignored.
		String encodedIssue = issue == null ? "" : XVL.formatter.encodeURL(issue.toString());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-room/issue?issue=" + encodedIssue;
		XVL.device.analyticsFirebaseEvent("server_videoRoomIssue");
        XVL.screen.presentShade();
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

	public static void removeParticipant(int appointmentId, Callback<Void> callback) {
		// Body-less call to /video-token/remove-interpreter with a shade; the response content is
		// ignored.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-token/remove-interpreter";
		XVL.device.analyticsFirebaseEvent("server_removeParticipant");
		XVL.screen.presentShade();
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
			callback.parse(code, json, object -> null);
		});
	}

	public static void videoRoomContainsInterpreter(int appointmentId,
			Callback<BooleanDto> callback) {
		// GET whose answer is a BooleanDto object rather than a bare boolean, so the server wraps
		// the flag in JSON.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-room/contains-interpreter";
		XVL.device.analyticsFirebaseEvent("server_videoRoomContainsInterpreter");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new BooleanDto((Map<String, Object>) object));
        });
	}

	public static void trackInterpreterCall(int appointmentId, Callback<BooleanDto> callback) {
		// Body-less call with the first flag true and no shade. The answer is a BooleanDto.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/track-call";
		XVL.device.analyticsFirebaseEvent("server_trackInterpreterCall");
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new BooleanDto((Map<String, Object>) object)));
	}

	public static void hangupInterpreterCall(int appointmentId, Callback<Void> callback) {
		// Body-less call to /interpreter/hangup with a shade; the response content is ignored.
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/interpreter/hangup";
		XVL.device.analyticsFirebaseEvent("server_hangupInterpreterCall");
        XVL.screen.presentShade();
        XVL.device.download(true, url, null, null, RestController.globalHeaders(),(code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

	public static void inviteInterpreter(int appointmentId, SpokenLanguage language,
			Callback<Void> callback) {
		// The spoken language is encoded into the query and a null language sends it empty. The
		// response content is ignored.
		String encodedLanguage = language == null ? "" : XVL.formatter.encodeURL(language.toString());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/interpreter/invite?language=" + encodedLanguage;
		XVL.device.analyticsFirebaseEvent("server_inviteInterpreter");
		XVL.screen.presentShade();
        XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

    public static void suggestAppointment(AppointmentPostDto appointmentPostDto, Callback<TokenStatusDto> callback) {
        // Posts the appointment to /suggest-video. It has the same body and answer types as
        // saveAppointment but no notify flags.
        String body = appointmentPostDto == null ? "" : XVL.formatter.generateJSON(appointmentPostDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/suggest-video";
        XVL.device.analyticsFirebaseEvent("server_suggestAppointment");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new TokenStatusDto((Map<String, Object>) object));
        });
    }

    public static void suggestOfflineAppointment(AppointmentPostDto appointmentPostDto, Callback<TokenStatusDto> callback) {
        // Same as suggestAppointment but posted to /suggest-offline.
        String body = appointmentPostDto == null ? "" : XVL.formatter.generateJSON(appointmentPostDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/suggest-offline";
        XVL.device.analyticsFirebaseEvent("server_suggestOfflineAppointment");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new TokenStatusDto((Map<String, Object>) object));
        });
    }

	public static void getOfflineAsapPriceRange(OfflineAsapRequestParamDto requestParamDto,Callback<ProfilePriceRangeDto> callback) {
		// A price lookup that still uses POST, so that the request DTO can travel as a JSON body.
		// The answer maps to ProfilePriceRangeDto.
		String body = requestParamDto == null ? "" : XVL.formatter.generateJSON(requestParamDto.toMap());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/asap-price-range";
		XVL.device.analyticsFirebaseEvent("server_getOfflineAsapPriceRange");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
			callback.parse(code, json, object -> new ProfilePriceRangeDto((Map<String, Object>) object));
		});
	}

	public static void downloadAppointments() {
		// The suffix comes first after "?", so the spreadsheet URL carries only the token. There
		// is no callback.
		String suffix = RestController.globalSuffix();
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/download.xlsx?" + suffix;
		XVL.device.analyticsFirebaseEvent("server_downloadAppointments");
        XVL.screen.nativeOpenURL(url);
    }

	public static void appointmentWebHookSpec(AppointmentHookDto appointmentHookDto,
			Callback<Void> callback) {
		// A null DTO leaves the body empty, and the request is still sent. The response content is
		// ignored.
		String body = "";
		if (appointmentHookDto != null) {
			body = XVL.formatter.generateJSON(appointmentHookDto.toMap());
		}
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/web-hook";
		XVL.device.analyticsFirebaseEvent("server_appointmentWebHookSpec");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

	public static void saveImaging(ImagingDto imagingDto, Callback<Void> callback) {
		// POST of the imaging DTO with a shade; the response content is ignored.
		String body = imagingDto == null ? "" : XVL.formatter.generateJSON(imagingDto.toMap());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/imaging";
		XVL.device.analyticsFirebaseEvent("server_saveImaging");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

	public static void appointmentAnalyzeInvoice(int appointmentId, String invoice, Callback<InvoiceAnalysisDto> callback) {
		// The invoice string is sent as the body unchanged under the JSON content type, so the
		// caller must pass JSON text. Null sends an empty body.
		String body = invoice == null ? "" : invoice;
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/analyze-invoice";
		XVL.device.analyticsFirebaseEvent("server_appointmentAnalyzeInvoice");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new InvoiceAnalysisDto((Map<String, Object>) object));
        });
	}

    public static void getAllForFinanceGrid(FinanceFilter filter, Callback<List<AppointmentRevisionForFinanceGridDto>> callback) {
        // The mode comes from the filter's toString and is encoded; a null filter sends mode
        // empty. Each element in the answer array becomes an AppointmentRevisionForFinanceGridDto.
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/for-finance-grid?mode=" + (filter == null ? "" : XVL.formatter.encodeURL(filter.toString().toString()));
        XVL.device.analyticsFirebaseEvent("server_getAllForFinanceGrid");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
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

    public static void getForFinanceGridByIds(List<Integer> periodIds, Callback<List<AppointmentRevisionForFinanceGridDto>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/for-finance-grid/by-ids";
        // Sends the period ids as a JSON array of doubles with nulls dropped. A null list sends an
        // empty body.
        String body = "";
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

    public static void getInsurerCardFields(Integer insurerId, Callback<Map<InsurerCardFieldEnum, InsurerCardValueDto>> callback) {
        // GET of the card layout. The answer object is turned into the enum map by
        // parseInsurerCardFields.
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/card";
        XVL.device.analyticsFirebaseEvent("server_getInsurerCardFields");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), (responseCode, responseData) -> {
            XVL.screen.dismissShade();
            callback.parse(responseCode, responseData, RestController::parseInsurerCardFields);
        });
    }

    public static void saveInsurerCard(Map<InsurerCardFieldEnum, String> fields, int insurerId, Callback<Map<InsurerCardFieldEnum, InsurerCardValueDto>> callback) {
        Map<String, Object> fieldsResult = new HashMap<>();
        // fields must not be null, because its entries are read without a check. Keys are sent by
        // name(). The answer goes through the same parser as getInsurerCardFields.
        for (Map.Entry<InsurerCardFieldEnum, String> entry : fields.entrySet())
            fieldsResult.put(entry.getKey().name(), entry.getValue());
        String body = XVL.formatter.generateJSON(fieldsResult);
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/card";
        XVL.device.analyticsFirebaseEvent("server_saveInsurerCard");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", globalHeaders(), (responseCode, responseData) -> {
            XVL.screen.dismissShade();
            callback.parse(responseCode, responseData, RestController::parseInsurerCardFields);
        });
    }

    /**
     * Reads the same /card path without a shade and keeps only each field's value string, dropping
     * the rest of the InsurerCardValueDto.
     */
    public static void getCurrentInsurerCardFields(int insurerId, Callback<Map<InsurerCardFieldEnum, String>> callback) {
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurer/" + insurerId + "/card";
        XVL.device.analyticsFirebaseEvent("server_getCurrentInsurerCardFields");
        XVL.device.download(false, url, null, null, globalHeaders(), (responseCode, responseData) -> {
            callback.parse(responseCode, responseData, (data) -> {
                Map<InsurerCardFieldEnum, String> result = new HashMap<>();
                for (Map.Entry<InsurerCardFieldEnum, InsurerCardValueDto> entry : parseInsurerCardFields(data).entrySet())
                    result.put(entry.getKey(), entry.getValue().getValue());
                return result;
            });
        });
    }

    /**
     * The card is a JSON object keyed by field name; names this client does not know are dropped.
     */
    private static Map<InsurerCardFieldEnum, InsurerCardValueDto> parseInsurerCardFields(Object data) {
        Map<InsurerCardFieldEnum, InsurerCardValueDto> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : ((Map<String, ?>) data).entrySet()) {
            // Names are matched ignoring case by enumValueOf. An unknown name is logged and
            // skipped, so the result can hold fewer entries than the JSON object.
            InsurerCardFieldEnum key = enumValueOf(InsurerCardFieldEnum.class, entry.getKey());
            if (key == null)
                continue;
            // Each value must itself be a JSON object, because it is cast to a map for the DTO
            // constructor.
            result.put(key, new InsurerCardValueDto((Map<String, Object>) entry.getValue()));
        }
        return result;
    }

    /**
     * Returns the payment details for each adjustment type. Keys that the enum does not know are
     * skipped, as in parseInsurerCardFields, and each value must be a JSON array.
     */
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
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) data).entrySet()) {
                        AppointmentAdjustmentTypeEnum key = enumValueOf(AppointmentAdjustmentTypeEnum.class, entry.getKey());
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
        // POST of the bulk request DTO with a shade; the mapper returns null, so success reaches
        // the caller as result(null).
        String body = data == null ? "" : XVL.formatter.generateJSON(data.toMap());
        XVL.device.analyticsFirebaseEvent("server_makePaymentsBulk");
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

    public static void calculateDoctorPayment(Currency displayCurrency, List<Integer> periodIds, Callback<Double> callback) {
        // The currency goes into the query and the period ids into the body as doubles, with nulls
        // dropped. The answer is a bare JSON number.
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
                    // The cast needs the parsed body to be a number. An empty body never gets
                    // here, because parse passes null to result first.
                    return (Double) data;
                });
            }
        });
    }

    public static void quietSavePolicies(List<InsurancePolicyWithPeopleDto> policyDto, Callback<Void> callback) {
        // Posts to /policies/quiet with a shade and ignores the answer. savePolicies posts the
        // same kind of body to /policies and reads the saved list back.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/quiet";
        String body = "";
        if (policyDto != null) {
            List<Map<String, Object>> list = new Vector<>();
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
        // Null items are skipped from the body. The answer array is parsed back into
        // InsurancePolicyWithPeopleDto items.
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
        // Every query key is present in each request. Search text, dates and scope are encoded,
        // and a null leaves its value empty, so a search of "abc" alone gives
        // ?search=abc&fromDate=&toDate=&scopeType=.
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
        // Builds a string-keyed body from the enum map using toString, as tokenPolicyAdd does. The
        // answer is one policy with its people.
        String body = "";
        if (insuranceIdFields != null) {
            Map<String, Object> map = new HashMap<>();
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
        // Builds the same query as getPolicies on the download path and appends the token after
        // "&", so the same filter values apply to the file.
        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/download.xlsx?search=" + (filter == null ? "" : XVL.formatter.encodeURL(filter)) + "&fromDate=" + (fromDate == null ? "" : XVL.formatter.encodeURL(fromDate.toString())) + "&toDate=" + (toDate == null ? "" : XVL.formatter.encodeURL(toDate.toString())) + "&scopeType=" + (scopeType == null ? "" : XVL.formatter.encodeURL(scopeType.toString().toString())) + "&" + globalSuffix();
        XVL.device.analyticsFirebaseEvent("server_downloadPoliciesHistoryReport");
        XVL.screen.nativeOpenURL(url);
    }

    public static void saveTravelDates(int policyId, List<TravelDatesDto> travelDates, int personId, Callback<Void> callback) {
        // The policy id is in the path and the person id is the subscriber query value. No shade,
        // and the response content is ignored.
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
        XVL.device.download(true, url, body, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            public void accept(Integer responseCode, String responseData) {
                callback.parse(responseCode, responseData, (data) -> {
                    return null;
                });
            }
        });
    }

    public static void deleteTravelDates(int policyId, Callback<Void> callback) {
        // The policy id is in the middle of the path, before /delete. The call is body-less.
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

    public static void savePolicyOverrides(int policyId, OverriddenPolicyRulesDto rulesDto, Callback<Void> callback) {
        // Posts the overridden rules for one policy with no shade; the response content is
        // ignored.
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

    public static void getPolicyOverrideByPolicyId(int policyId, Callback<List<OverriddenPolicyRulesGetDto>> callback) {
        // GET of the same /overrides path, read back as a list of OverriddenPolicyRulesGetDto.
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
        // The three next-visit calls share this shape and differ only in path suffix and answer
        // type. All three send the InsurerStateDto body without a shade.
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
        // The /next-visit-client suffix, with the answer mapped to CommonInsurerStateResponseDto.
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
        // The /next-visit-admin suffix, with the answer mapped to AdminInsurerStateResponseDto.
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

    public static void getCasesByFilter(CaseFilterDto body, Callback<List<CaseDto>> callback) {
        // Reads cases with a POST, because the filter DTO travels as the body. No shade.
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
        // Saves the filter and returns the stored CaseFilterDto from the answer.
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases/filter";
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
        // Body-less call to /cases/filter/<id>/delete with a shade.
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
        // The cases mode is encoded into the query, and a null mode sends it empty.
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
        // The ticket id is in the path; fromDate and toDate come from toString, are encoded, and
        // are left empty when null.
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
        // The path ends in /events/ before the query, and the answer is one aggregate object
        // rather than a list.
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
        // Creates a case from a list of events posted as an array, with nulls skipped. The answer
        // carries the new id.
        String url = SysParam.getServerBaseUrl() + "/api/v2/cases";
        String bodyString = "";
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

    /**
     * The path is built from a template with String.replace, so id 42 turns {id} into 42. replace
     * changes each {id} in the string, and the template holds one.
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
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new AdditionalDataForCreateCaseDto((Map<String, Object>) responseJson));
        });
    }

    /**
     * Body-less call with no shade; the mapper returns null, so success reaches the caller as
     * result(null).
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
        // The template path gets the id. One CaseDto comes back, with a shade shown while it
        // loads.
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new CaseDto((Map<String, Object>) responseJson));
        });
    }

    public static void handoverToAssistance(HandoverToAssistanceDto input,
                                            Callback<Void> callback) {
        // A null input sends an empty body. The response content is ignored.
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
        // userId and caseId are ints placed in the query as they are; only userType is encoded,
        // and a null userType sends it empty.
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> {
                // Return new list of object from JSON data
                List<ContactInfoDto> result = new Vector<>();
                for (Object item : (List<Object>) responseJson)
                    result.add(new ContactInfoDto((Map<String, Object>) item));
                return result;
            });
        });
    }

    public static void sendMessage(MessageDto message, Callback<Void> callback) {
        // Sends the message DTO with no shade; the response content is ignored.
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
        // Posts the task to /cases/task with a shade; the response content is ignored.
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

    public static void markMessageAsRead(List<Integer> appointmentId,
                                         Callback<Void> callback) {
        // Nulls are filtered out and each id becomes a double, so [3, null] gives a one-element
        // array holding 3.0. The stream's list is copied into a Vector before serializing.
        String body = (appointmentId == null ? "" : XVL.formatter.generateJSON(new Vector<>(appointmentId.stream().filter(Objects::nonNull).map(v -> (double) v).toList())));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/mark-as-read";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_markMessageAsRead");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    public static void scheduleOrUpdateFinishWizardReminder(FinishYourWizardEmailDetailsDto input,
                                                            Callback<Void> callback) {
        // No shade; the response content is ignored.
        String body = (input == null ? "" : XVL.formatter.generateJSON(input.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages/finish-wizard-reminder";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_scheduleOrUpdateFinishWizardReminder");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    public static void generateGop(GopDto input,
                                   Callback<DocumentEncryptedDto> callback) {
        // The answer type matches getDocumentEncryptedDto, so both calls return the same
        // DocumentEncryptedDto form.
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

    public static void sendProfilePDFPasswordMail(List<MessageContactDto> messageContacts,
                                                  int appointmentId,
                                                  Callback<Void> callback) {
        // Contacts are turned into maps for the body after nulls are dropped, and the appointment
        // id goes into the query.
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

    public static void getMessagesByFilter(boolean isShade, 
                                           MessageFilterDto input,
                                           Callback<AggregateEventDto> callback) {
        String body = (input == null ? "" : XVL.formatter.generateJSON(input.toMap()));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/messages";
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getMessagesByFilter");
        // The isShade flag controls both presenting and dismissing, like the presentShade flag in
        // tokenUpdate.
        if (isShade) XVL.screen.presentShade();
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            if (isShade) XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new AggregateEventDto((Map<String, Object>) responseJson));
        });
    }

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
        // The template gets the case id, and the shade covers the wait for the summary list.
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
        // forDoctor goes in as the prescription query value, and the shade covers the load.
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
        // The same path as getPrescriptions, with a body of non-null items turned into maps. The
        // updated list is read back.
        String body = (prescription == null ? "" : XVL.formatter.generateJSON(new Vector<>(prescription.stream().filter(Objects::nonNull).map(v -> v.toMap()).toList())));
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/prescription/rules?prescription="+forDoctor;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_updatePrescriptions");
        XVL.screen.presentShade();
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
        // GET of /api/v2/permissions with no parameters.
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

    public static void downloadReport(int companyId,
                                      int reportId,
                                      LocalDate dateFrom,
                                      LocalDate dateTo) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/reports/report.xlsx?companyId=" + companyId + "&reportId=" + reportId + "&fromDate=" + (dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString())) + "&toDate=" + (dateTo == null ? "" : XVL.formatter.encodeURL(dateTo.toString())) + "&"+globalSuffix();
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_downloadReport");
        XVL.screen.nativeOpenURL(urlString);
    }

    public static void getTableauReport(int companyId,
                                        int reportId,
                                        Callback<WrappedStringDto> callback) {
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/reports/tableau?companyId=" + companyId + "&reportId=" + reportId;
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_getTableauReport");
        XVL.screen.presentShade();
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            XVL.screen.dismissShade();
            callback.parse(status, response, responseJson -> new WrappedStringDto((Map<String, Object>) responseJson));
        });
    }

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
        body = (body == null ? "" : body);
        // Create the URL
        String urlString = SysParam.getServerBaseUrl()+"/api/v2/server-log/" + (name == null ? "" : XVL.formatter.encodeURL(name)) + "/" + String.valueOf(level);
        // Calling outside
        XVL.device.analyticsFirebaseEvent("server_serverLog");
        XVL.device.download(true, urlString, body, "application/json", globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> null);
        });
    }

    public static void translateText(TranslateFreeTextsDto textsToTranslate,
                                     Callback<TranslateFreeTextsDto> callback) {
        // A null DTO sends an empty body. The answer is the same DTO type, as the server returns
        // it.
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
        // No shade. The onDate value is encoded from its toString and is left empty when null.
        XVL.device.download(false, urlString, null, null, globalHeaders(), (status, response) -> {
            callback.parse(status, response, responseJson -> {
                // Return new object from JSON data, skipping unknown currencies
                Map<Currency, ExchangeRateDto> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) responseJson).entrySet()) {
                    Currency key = enumValueOf(Currency.class, entry.getKey());
                    if (key == null) continue;
                    result.put(key, new ExchangeRateDto((Map<String, Object>) entry.getValue()));
                }
                return result;
            });
        });
    }

    public static void getInvoiceBatches(InvoiceBatchFilterDto invoiceBatchFilterDto, Callback<List<InvoiceBatchDto>> callback) {
        // Posts the batch filter with a shade. Each array element becomes an InvoiceBatchDto.
        String uploadData = invoiceBatchFilterDto == null ? "" : XVL.formatter.generateJSON(invoiceBatchFilterDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch-filter";

        XVL.device.analyticsFirebaseEvent("server_getInvoiceBatches");
        XVL.screen.presentShade();
        XVL.device.download(true, url, uploadData, "application/json", globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    List<InvoiceBatchDto> result = new Vector<>();
                    for (Object item : (List<?>) json) {
                        // The raw Map cast skips the generic check, but each element must still be
                        // a JSON object.
                        result.add(new InvoiceBatchDto((Map) item));
                    }
                    return result;
                });
            }
        });
    }

    public static void getInvoiceBatchById(int id, Callback<InvoiceBatchDto> callback) {
        String param_id = String.valueOf(id);
        // GET of one batch by id as an InvoiceBatchDto.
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
        // Posts the batch and returns the stored InvoiceBatchDto.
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
        // The same id path plus /content. The answer array maps to InvoiceBatchContentDto items.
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
        // A null list sends an empty body. Otherwise nulls are dropped before the doubles are
        // added.
        if (eventIds != null) {
            List<Object> rollbackList = new Vector<>();
            for (Integer i : eventIds) {
                if (i != null) {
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
                callback.parse(code, text, json -> null);
            }
        });
    }

    public static void downloadBatch(int id) {
        String param_id = String.valueOf(id);
        // The batch id is a query value, and the token follows after "&".
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/download.xlsx?batchId=" + param_id + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadBatch");
        XVL.screen.nativeOpenURL(url);
    }

    public static void downloadBatchInvoices(Integer[] ids, BatchInvoicesListTypeEnum type) {
        // The ids are joined and encoded as one value, and the type comes from toString; nulls
        // leave either value empty.
        String param_ids = ids == null ? "" : XVL.formatter.encodeURL(encodeArray(ids));
        String param_type = type != null ? XVL.formatter.encodeURL(type.toString().toString()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/invoices/batch-invoices.zip?ids=" + param_ids + "&type=" + param_type + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadBatchInvoices");
        XVL.screen.nativeOpenURL(url);
    }

    public static void downloadInvoicesByDates(Integer[] companyIds, Integer[] eventTypeIds, Integer[] appointmentTypeIds,
                                               LocalDate from, LocalDate to) {
        // Each id array is joined with commas and encoded as one value, so companyIds {1, 2} is
        // joined to "1,2". Null arrays and dates leave their keys empty.
        String param_companyIds = companyIds == null ? "" : XVL.formatter.encodeURL(encodeArray(companyIds));
        String param_eventTypeIds = eventTypeIds == null ? "" : XVL.formatter.encodeURL(encodeArray(eventTypeIds));
        String param_appointmentTypeIds = appointmentTypeIds == null ? "" : XVL.formatter.encodeURL(encodeArray(appointmentTypeIds));
        String param_from = from == null ? "" : XVL.formatter.encodeURL(from.toString());
        String param_to = to != null ? XVL.formatter.encodeURL(to.toString()) : "";
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoices/invoices-by-dates.zip?companyIds=" + param_companyIds + "&eventTypeIds=" + param_eventTypeIds + "&appointmentTypeIds=" + param_appointmentTypeIds + "&from=" + param_from + "&to=" + param_to + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadInvoicesByDates");
        XVL.screen.nativeOpenURL(url);
    }

    public static void autoAssignContentBatch(int id, Callback<List<EventDto>> callback) {
        String param_id = String.valueOf(id);
        // Body-less call with the first flag true. The answer is a list of EventDto.
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice-batch/" + param_id + "/auto-assign";

        XVL.device.analyticsFirebaseEvent("server_autoAssignContentBatch");
        XVL.screen.presentShade();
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
        // Both dates go through toString and encoding, and nulls send them empty. The answer array
        // maps to DoctorPaymentReportDto items.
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
        // The same date query as getDoctorPaymentReport on the download path, plus the token.
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/doctor/payment/download.xlsx?fromDate=" + param_dateFrom + "&toDate=" + param_dateTo + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadDoctorPaymentReport");
        XVL.screen.nativeOpenURL(url);
    }

    public static void getInvoiceReport(LocalDate dateFrom, LocalDate dateTo, Callback<List<InvoiceReportDto>> callback) {
        String param_dateFrom = dateFrom == null ? "" : XVL.formatter.encodeURL(dateFrom.toString());
        String param_dateTo = dateTo != null ? XVL.formatter.encodeURL(dateTo.toString()) : "";
        // The date filter matches the doctor-payment report. The answer array maps to
        // InvoiceReportDto items.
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
        // The invoice report download, with the same dates and the token in the query.
        String url = SysParam.getServerBaseUrl() + "/api/v2/finance/invoice/download.xlsx?fromDate=" + param_dateFrom + "&toDate=" + param_dateTo + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadInvoiceReport");
        XVL.screen.nativeOpenURL(url);
    }

    public static void getInitialPartnerData(Callback<InitialPartnerDataDto> callback) {
        // GET of partner configuration. One InitialPartnerDataDto comes back.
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
        // The type is a path segment, and a null type leaves the path ending in /adjustment/.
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
        // Null adjustments are skipped, and a null list sends an empty body. The response content
        // is ignored.
        if (appointmentAdjustmentList != null) {
            List<Object> rollbackList = new Vector<>();
            for (AppointmentAdjustmentDto appointmentAdjustmentDto : appointmentAdjustmentList) {
                if (appointmentAdjustmentDto != null) {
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
        // The name is encoded as a path segment under /mfa/totp/, and the token follows "?".
        String url = SysParam.getServerBaseUrl() + "/api/v2/file/mfa/totp/" + param_name + "?" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadQrCode");
        XVL.screen.nativeOpenURL(url);
    }

    public static void getAuthenticator(Callback<WrappedStringDto> callback) {
        // GET of /api/v2/mfa/totp. The answer is wrapped in a WrappedStringDto.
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
        // The secret and code travel encoded in the query, with no body. Inside accept below, code
        // is the HTTP status, not this method's code argument.
        String url = SysParam.getServerBaseUrl() + "/api/v2/mfa/totp?secret=" + param_secret + "&code=" + param_code;

        XVL.device.analyticsFirebaseEvent("server_updateAuthenticationSecret");
        XVL.screen.presentShade();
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
        // The path is /appointment-note/ (singular). The answer array maps to WrappedStringDto
        // items.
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

    public static void getAppointmentDisclaimers(int appointmentId, Callback<List<DisclaimerDto>> callback) {
        String param_appointmentId = String.valueOf(appointmentId);
        // The path is /appointment-notes/ (plural), unlike getAppointmentNoteTexts. The answer
        // array maps to DisclaimerDto items.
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
        // Reads disclaimers with a POST, because the wizard DTO is the body.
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
        // GET of all promo codes in grid form, one PromoCodeGridDto per element.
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
        // GET of one promo code revision by id.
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
        // Posts the revision and returns the stored PromoCodeRevisionDto.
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
        String param_promoCode = promoCode == null ? "" : XVL.formatter.encodeURL(promoCode);
        String param_patientId = String.valueOf(patientId);
        // The location types go into the body as an array of their toString values, with nulls
        // skipped; a null list sends an empty body. The promo key and patient id go in the query.
        if (locations != null) {
            List<Object> rollbackList = new Vector<>();
            for (LocationType locationType : locations) {
                if (locationType != null) {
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

    public static void saveReferralRule(Countries country, ReferralSpecialtiesDto specialties, Callback<Void> callback) {
        // The country is a path segment, and the specialties DTO is the body. The response content
        // is ignored.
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
        String url = SysParam.getServerBaseUrl() + "/api/v2/referral-rules/by-country?country=" + param_country;

        XVL.device.analyticsFirebaseEvent("server_getReferralRule");
        XVL.screen.presentShade();
        XVL.device.download(false, url, null, null, globalHeaders(), new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer code, String text) {
                XVL.screen.dismissShade();
                callback.parse(code, text, json -> {
                    // Keys and list items both go through enumValueOf. An entry with an unknown
                    // key is dropped, while an unknown name inside a list is added as null.
                    Map<Category, List<Category>> result = new HashMap<>();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) json).entrySet()) {
                        Category key = enumValueOf(Category.class, (String) entry.getKey());
                        if (key != null) {
                            List<Category> list = new Vector<>();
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

    public static void getAffiliatesForGrid(Callback<List<AffiliateGridDto>> callback) {

        // GET of affiliates in grid form, one AffiliateGridDto per array element.
        String url = SysParam.getServerBaseUrl() + "/api/v2/affiliates/for-grid";

        XVL.device.analyticsFirebaseEvent("server_getAffiliatesForGrid");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (array) -> {
                        List<AffiliateGridDto> result = new Vector<>();
                        for (Object record : ((List)array)) {
                            result.add(new AffiliateGridDto((Map)record));
                        }
                        return result;
                    });
                });
    }

    public static void getAffiliateById(int affiliateId, Callback<AffiliateGetDto> callback) {

        // The affiliate id is concatenated into the path. One AffiliateGetDto comes back.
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
        // Posts an AffiliatePostDto but reads the answer as an AffiliateGetDto.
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

        // GET of the pricing rows for one insurer.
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
        // A null pricing DTO sends an empty body. The response content is ignored.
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
                        return null;
                    });
                });
    }

    public static void getInsurerCurrencies(int insurerId, Callback<List<InsurerCurrencyDto>> callback) {

        // GET of the currencies for one insurer.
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

    public static void saveInsurerCurrencies(List<InsurerCurrencyDto> currencies, int insurerId, Callback<List<InsurerCurrencyDto>> callback) {
        String jsonParams;
        // Null currencies are skipped, and a null list sends an empty body. The saved list is read
        // back.
        if (currencies != null) {
            List<Map<String, Object>> list = new Vector<>();
            for (InsurerCurrencyDto field : currencies) {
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

        // GET of the customization for one insurer.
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
        // The insurer id is in the path and the customization in the body. The stored DTO comes
        // back.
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
        // The answer is a bare JSON string cast to String.
        String url = SysParam.getServerBaseUrl() + "/api/v2/report/appointment/" + appointmentId;

        XVL.device.analyticsFirebaseEvent("server_getCaseOwnerNameByAppointmentId");

        XVL.screen.presentShade();

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        return (String) data;
                    });
                });
    }
    
    public static void copyInsurer(int insurerId, Environment sourceEnvironmentId, Environment targetEnvironmentId, Callback<Void> callback) {

        // The source and target environments go into the query from their toString, encoded. The
        // call is body-less.
        String encodedSourceEnvironmentId = sourceEnvironmentId == null ? "" : XVL.formatter.encodeURL(sourceEnvironmentId.toString().toString());

        String encodedTargetEnvironmentId = targetEnvironmentId == null ? "" : XVL.formatter.encodeURL(targetEnvironmentId.toString().toString());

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

    public static void getInsurerCopy(int insurerId, Environment sourceEnvironmentId, Callback<InsuranceCopyDto> callback) {

        // The environment is the path segment after the insurer id.
        String encodedSourceEnvironmentId = sourceEnvironmentId == null ? "" : XVL.formatter.encodeURL(sourceEnvironmentId.toString().toString());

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
        // Posts the insurer to /api/v2/insurer and reads it back.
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
        // GET of /api/v2/insurer/<id>, mapped to InsurerDto.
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

    public static void getNextVisitFollowUpAvailable(int policyId, InsurerStateDto insurerState, Callback<BooleanDto> callback) {
        // Posts the InsurerStateDto with no shade and reads a BooleanDto.
        String jsonParams = (insurerState == null) ? "" : XVL.formatter.generateJSON(insurerState.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/policies/" + policyId + "/follow-up";

        XVL.device.analyticsFirebaseEvent("server_getNextVisitFollowUpAvailable");

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    callback.parse(responseCode, jsonData, (data) -> {
                        return new BooleanDto((Map)data);
                    });
                });
    }

    public static void getInvoices(int pageNumber, List<Integer> appointmentIds, Callback<InvoicesInfoForDoctorPaymentEventDto> callback) {
        String jsonParams;
        // pageNumber goes in the query and the appointment ids go in the body as doubles, with
        // nulls dropped.
        String pageNumberParams = String.valueOf(pageNumber);
        if (appointmentIds != null) {
            List<Double> list = new Vector<>();
            for (Integer field : appointmentIds) {
                if (field == null) continue;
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

    public static void clientValidationPolicy(int policyId, Map<InsuranceIdFieldsEnum, String> identifier, Callback<TokenStatusDto> callback) {
        String jsonParams;
        // Builds a string-keyed body from the enum map using toString. The policy id is a path
        // segment.
        if (identifier != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<InsuranceIdFieldsEnum, String> entry : identifier.entrySet()) {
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

        // GET whose answer content is ignored. Success gives result(null), and any other status
        // goes through the error handlers.
        String url = SysParam.getServerBaseUrl() + "/api/v2/insurers/" + insuranceCompanyIdParam + "/validate-walk-in?locationId=" + environmentIdParam;

        XVL.device.analyticsFirebaseEvent("server_verifyWalkInAvailability");

        XVL.device.download(false, // GET request
                url, null, null, globalHeaders(),
                (responseCode, jsonData) -> {
                    callback.parse(responseCode, jsonData, (data) -> {
                        return null;
                    });
                });
    }

    public static void downloadWalkInQrCode(int insuranceCompanyId, int environmentId) {
        String insuranceCompanyIdParam = String.valueOf(insuranceCompanyId);
        String environmentIdParam = String.valueOf(environmentId);

        // The insurer id is in the path and the location id in the query, followed by the token.
        String url = SysParam.getServerBaseUrl() + "/api/v2/file/insurers/" + insuranceCompanyIdParam +
                     "/walk-in-qr-code?locationId=" + environmentIdParam + "&" + globalSuffix();

        XVL.device.analyticsFirebaseEvent("server_downloadWalkInQrCode");

        XVL.screen.nativeOpenURL(url);
    }

    public static void updateInsurerTokens(int insuranceCompanyId, List<TokenTransferDto> tokenTransferDtos, Callback<List<TokenTransferDto>> callback) {
        String jsonParams;
        // Null transfers are skipped, and a null list sends an empty body. The resulting list is
        // read back.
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

    public static void deleteInsurerTokens(int insuranceCompanyId, List<TokenTransferDto> tokenTransferDtos, Callback<List<TokenTransferDto>> callback) {
        String jsonParams;
        // Same body as updateInsurerTokens, sent to /delete/token.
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
        // GET of the same /token path used for updates.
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
        // Posts the fee request DTO and reads one LocationFeeResponseDto.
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
        // GET of all interpreters.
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
        // GET of one interpreter by id.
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

    public static void saveInterpreter(int interpreterId, InterpreterDto interpreter, Callback<InterpreterDto> callback) {
        // The id goes in the path and the DTO in the body. The stored InterpreterDto comes back.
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

    /**
     * The id goes in the path and the DTO in the body, as for saveInterpreter. A new template has
     * id 0.
     */
    public static void saveTemplate(int templateId, TemplateDto template, Callback<TemplateDto> callback) {
        String jsonParams = (template == null) ? "" : XVL.formatter.generateJSON(template.toMap());

        String url = SysParam.getServerBaseUrl() + "/api/v2/templates/" + templateId;

        XVL.device.analyticsFirebaseEvent("server_saveTemplate");

        XVL.screen.presentShade();

        XVL.device.download(true, // POST request
                url,
                jsonParams, "application/json", globalHeaders(),
                (responseCode, jsonData) -> {
                    XVL.screen.dismissShade();
                    callback.parse(responseCode, jsonData, (data) -> {
                        // The answer is one object mapped to TemplateDto.
                        return new TemplateDto((Map)data);
                    });
                });
    }

    /**
     * Receives the outcome of one request. Only result must be implemented, so a lambda works.
     * message, log and error are defaults that a caller may override to handle failures itself.
     */
    public interface Callback<T> {

        /**
         * Handles a 405 answer whose body is a JSON wrapper with error, message and data.
         * SESSION_EXPIRED and FORBIDDEN go to User handlers and skip error(). Any other code, or a
         * name the enum does not know, reaches error(), with the unknown name replaced by HTTP.
         */
        default void message(String jsonData) {
            // The body must be a JSON object here; a non-object or empty text would fail the cast.
            Map<String, Object> wrapper = (Map)XVL.formatter.parseJSON(jsonData);
            String error = (String)wrapper.get("error");
            String message = (String)wrapper.get("message");
            Map<String, Object> data = (Map)wrapper.get("data");
            XVL.device.log("Error: " + error + ", " + message + ", " + data);
            // A null error field yields null from enumValueOf, which takes the HTTP fallback
            // below.
            com.belverex.language.Error code = RestController.enumValueOf(com.belverex.language.Error.class, error);
            if (code == com.belverex.language.Error.SESSION_EXPIRED) {
                User.expireSession();
            } else if (code == com.belverex.language.Error.FORBIDDEN) {
                User.requestForbidden(message);
            } else {
                error(code == null ? com.belverex.language.Error.HTTP : code, message, data);
            }
        }

        /**
         * Handles statuses other than 200, 204 and 405, and bodies that do not parse. It logs the
         * text and reports it as an HTTP error with no data.
         */
        default void log(String jsonData) {
            XVL.device.log("Unexpected error: " + jsonData);
            error(com.belverex.language.Error.HTTP, jsonData, null);
        }

        /**
         * The default reaction is the error's fatalError with the message. A caller that needs to
         * recover overrides this.
         */
        default void error(com.belverex.language.Error error, String message, Map<String, Object> data) {
            error.fatalError(message);
        }

        /**
         * Called at most once per response: with null for an empty body or a mapper that returns
         * null, or with the mapped value.
         */
        void result(T value);

        /**
         * Order matters: status first, then OfflineMode.off(), then the body. A 500 goes to
         * log("HTTP code: 500, text: ..."), a 204 with empty text to result(null), and a 200 with
         * "[]" through the mapper to an empty list.
         */
        default void parse(int responseCode, String jsonData, Function<Object, T> mapper) {
            if (responseCode == 405) {
                message(jsonData);
                return;
            }
            // Only 200 and 204 count as success. Any other status, such as 201, is reported
            // through log().
            if (responseCode != 200 && responseCode != 204) {
                log("HTTP code: " + responseCode + ", text: " + jsonData);
                return;
            }

            // Any 200 or 204 turns offline mode off before the body is checked, even if parsing
            // then fails.
            OfflineMode.off();

            // Empty or null text skips the mapper, so list mappers never see null and callers get
            // null instead of an empty list.
            if (jsonData == null || jsonData.isEmpty()) {
                result(null);
            } else {
                Object json = XVL.formatter.parseJSON(jsonData);
                // A null result from parseJSON counts as a parse failure and goes to log(), so
                // result is not called.
                if (json == null) {
                    log("Cannot parse data: " + jsonData);
                } else {
                    result(mapper.apply(json));
                }
            }
        }
    }

}
