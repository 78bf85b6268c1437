package com.belverex.api;

import com.belverex.data.SysParam;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.VideoRoomIssuesEnum;
import com.zenrarex.xvl.XVL;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Static wrappers for the v2 server API. Each call logs an analytics event named "server_" plus
 * the method name, builds its URL on SysParam.getServerBaseUrl(), and passes the response code and
 * JSON to callback.parse along with a function that builds the DTO.
 */
public class RestController {

	/**
	 * startAt is sent unchanged and is not checked for a range.
	 */
	public static void getProfileReviews(int id, int startAt, Callback<List<ReviewDto>> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/profiles/" + id + "/reviews?startAt=" + startAt;
		XVL.device.analyticsFirebaseEvent("server_getProfileReviews");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> {
			List<ReviewDto> result = new Vector<>();
			// The response must be a JSON array of objects. Any other shape throws
			// ClassCastException inside the parse function. Results are collected in a Vector.
			for (Object object1 : (List) object)
				result.add(new ReviewDto((Map<String, Object>) object1));
			return result;
		}));
	}

	public static void getProfilesAvailability(double latitude, double longitude, int companyId,
			Category category, SpokenLanguage language,
			Callback<ProfilesAvailabilityDto> callback) {
		// The enum text is URL-encoded so that spaces or '&' in it cannot split the query string.
		String specialty = category == null ? "" : XVL.formatter.encodeURL(category.toString());
		String spokenLanguage = language == null ? "" : XVL.formatter.encodeURL(language.toString());
		// A null category or language is still sent, as an empty value like "&specialty=". Doubles
		// are joined with Java's default formatting, so 0.0001 is written as "1.0E-4".
		String url = SysParam.getServerBaseUrl() + "/api/v2/policies/profiles-availability?latitude=" + latitude
				+ "&longitude=" + longitude + "&companyId=" + companyId + "&specialty=" + specialty
				+ "&language=" + spokenLanguage;
		XVL.device.analyticsFirebaseEvent("server_getProfilesAvailability");
		XVL.screen.presentShade();
		// The shade goes up before the request, and the response handler takes it down before
		// parsing. This way it is gone even if parsing throws or the callback moves to another
		// screen. Calls that skip presentShade must also skip dismissShade, or the two stop
		// pairing up.
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new ProfilesAvailabilityDto((Map<String, Object>) object));
		});
	}

	public static void getLocationTitle(double latitude, double longitude, Callback<MapsLocationDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/geocode?latitude=" + latitude + "&longitude=" + longitude;
		XVL.device.analyticsFirebaseEvent("server_getLocationTitle");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new MapsLocationDto((Map<String, Object>) object)));
	}

	public static void predictLocations(String search, Countries country, double latitude, double longitude,
			Callback<List<MapsLocationDto>> callback) {
		// A null search still sends "search=" with an empty value. It is not left out.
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
		String encodedPlaceId = placeId == null ? "" : XVL.formatter.encodeURL(placeId);
		// A null placeId gives a URL ending in "/api/v2/maps/", with an empty final segment.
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
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/distance?latitudeA=" + latitude + "&longitudeA="
				+ longitude + "&locationId=" + locationId;
		XVL.device.analyticsFirebaseEvent("server_getDistanceInfo");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new MapDistancesLocationDto((Map<String, Object>) object)));
	}

	public static void getTimeZoneByCoordinates(double latitude, double longitude, Callback<TimeZoneDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/maps/timezone?latitude=" + latitude + "&longitude=" + longitude;
		XVL.device.analyticsFirebaseEvent("server_getTimeZoneByCoordinates");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new TimeZoneDto((Map<String, Object>) object));
		});
	}

	public static void getInfoHolidaysNextTheeDays(int doctorId, Callback<FirstThreeHolidaysDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/calendar/holidays?doctorId=" + doctorId;
		XVL.device.analyticsFirebaseEvent("server_getInfoHolidaysNextTheeDays");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new FirstThreeHolidaysDto((Map<String, Object>) object)));
	}

	public static void getAppointments(Callback<List<AppointmentGetDto>> callback) {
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

	/**
	 * Only a single object is accepted here. An array response throws ClassCastException when it
	 * is cast to Map.
	 */
	public static void getAppointment(int appointmentId, Callback<AppointmentGetDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId;
		XVL.device.analyticsFirebaseEvent("server_getAppointment");
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new AppointmentGetDto((Map<String, Object>) object)));
	}

	public static void getAppointmentsByPolicy(int policyId, Callback<List<AppointmentGetDto>> callback) {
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
		// The notify flags are written as "true" or "false" in the query string, separate from the
		// JSON body.
		String body = appointmentPostDto == null ? "" : XVL.formatter.generateJSON(appointmentPostDto.toMap());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointment?notify-profile=" + notifyProfile
				+ "&notify-patient=" + notifyPatient;
		XVL.device.analyticsFirebaseEvent("server_saveAppointment");
		XVL.screen.presentShade();
		// A null DTO sends an empty body while still labelling it application/json.
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new TokenStatusDto((Map<String, Object>) object));
		});
	}

	/**
	 * Null entries in the list are skipped, and the rest keep their order. A null list sends an
	 * empty body, while an empty list sends whatever generateJSON produces for an empty list.
	 */
	public static void saveAppointments(List<AppointmentPostDto> appointments, boolean notifyProfile,
			boolean notifyPatient,
			Callback<Void> callback) {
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
			// The parse function returns null, so the callback gets no value and only the response
			// code reaches it.
			callback.parse(code, json, object -> null);
		});
	}

	/**
	 * This overload adds the dispatch value to a separate ".../video-token/dispatch" path. A null
	 * dispatch sends "dispatch=" with an empty value.
	 */
	public static void getVideoAppointmentToken(int appointmentId, String dispatch, Callback<VideoVisitTokenDto> callback) {
		String encodedDispatch = dispatch == null ? "" : XVL.formatter.encodeURL(dispatch);
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-token/dispatch?dispatch=" + encodedDispatch;
		XVL.device.analyticsFirebaseEvent("server_getVideoAppointmentToken");
		// Like every state-changing call here, this passes true as the first download argument,
		// even though it sends no body.
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object)));
	}

	public static void getVideoAppointmentToken(int appointmentId, Callback<VideoVisitTokenDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/video-token";
		XVL.device.analyticsFirebaseEvent("server_getVideoAppointmentToken");
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object)));
	}

	public static void getInterpreterVideoToken(int appointmentId, String password,
			Callback<VideoVisitTokenDto> callback) {
		// The password travels in the query string. Encoding keeps characters such as '&' or '='
		// from breaking the parameter.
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

	/**
	 * This token is fetched for a connectivity test and is not tied to any appointment id.
	 */
	public static void getVideoVisitTokenForCheck(Callback<VideoVisitTokenDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/video-visit-test";
		XVL.device.analyticsFirebaseEvent("server_getVideoVisitTokenForCheck");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
			XVL.screen.dismissShade();
			callback.parse(code, json, object -> new VideoVisitTokenDto((Map<String, Object>) object));
		});
	}

	public static void videoRoomIssue(int appointmentId, VideoRoomIssuesEnum issue, Callback<Void> callback) {
		String encodedIssue = issue == null ? "" : XVL.formatter.encodeURL(issue.toString());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-room/issue?issue=" + encodedIssue;
		XVL.device.analyticsFirebaseEvent("server_videoRoomIssue");
        // The issue is reported as a query parameter, with an empty value when issue is null.
        XVL.screen.presentShade();
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

	public static void removeParticipant(int appointmentId, Callback<Void> callback) {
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
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId
				+ "/video-room/contains-interpreter";
		XVL.device.analyticsFirebaseEvent("server_videoRoomContainsInterpreter");
		XVL.screen.presentShade();
		XVL.device.download(false, url, null, null, RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new BooleanDto((Map<String, Object>) object));
        });
	}

	/**
	 * This call shows no shade, so the screen stays usable while the call is tracked.
	 */
	public static void trackInterpreterCall(int appointmentId, Callback<BooleanDto> callback) {
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/track-call";
		XVL.device.analyticsFirebaseEvent("server_trackInterpreterCall");
		XVL.device.download(true, url, null, null, RestController.globalHeaders(), (code, json) -> callback.parse(code, json, object -> new BooleanDto((Map<String, Object>) object)));
	}

	public static void hangupInterpreterCall(int appointmentId, Callback<Void> callback) {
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
		// A null language sends "language=" with an empty value, and the server decides how to
		// handle it.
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
        String body = appointmentPostDto == null ? "" : XVL.formatter.generateJSON(appointmentPostDto.toMap());
        String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/suggest-offline";
        XVL.device.analyticsFirebaseEvent("server_suggestOfflineAppointment");
        XVL.screen.presentShade();
        XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new TokenStatusDto((Map<String, Object>) object));
        });
    }

	/**
	 * Although this only reads a price range, it passes true and a JSON body, because the request
	 * parameters go in the body, not the query.
	 */
	public static void getOfflineAsapPriceRange(OfflineAsapRequestParamDto requestParamDto,Callback<ProfilePriceRangeDto> callback) {
		String body = requestParamDto == null ? "" : XVL.formatter.generateJSON(requestParamDto.toMap());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/asap-price-range";
		XVL.device.analyticsFirebaseEvent("server_getOfflineAsapPriceRange");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
			callback.parse(code, json, object -> new ProfilePriceRangeDto((Map<String, Object>) object));
		});
	}

	/**
	 * The URL is opened outside the download path, so no global headers are sent with it. Whatever
	 * globalSuffix supplies has to travel in the query string instead. No callback or shade is
	 * involved.
	 */
	public static void downloadAppointments() {
		String suffix = RestController.globalSuffix();
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/download.xlsx?" + suffix;
		XVL.device.analyticsFirebaseEvent("server_downloadAppointments");
        XVL.screen.nativeOpenURL(url);
    }

	public static void appointmentWebHookSpec(AppointmentHookDto appointmentHookDto,
			Callback<Void> callback) {
		String body = "";
		// A null hook DTO leaves the body empty rather than skipping the request.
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
		String body = imagingDto == null ? "" : XVL.formatter.generateJSON(imagingDto.toMap());
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/imaging";
		XVL.device.analyticsFirebaseEvent("server_saveImaging");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> null);
        });
	}

	/**
	 * The invoice string is sent as the raw body without serialization. It is labelled
	 * application/json, so the caller must pass JSON text. A null invoice becomes an empty body.
	 */
	public static void appointmentAnalyzeInvoice(int appointmentId, String invoice, Callback<InvoiceAnalysisDto> callback) {
		String body = invoice == null ? "" : invoice;
		String url = SysParam.getServerBaseUrl() + "/api/v2/appointments/" + appointmentId + "/analyze-invoice";
		XVL.device.analyticsFirebaseEvent("server_appointmentAnalyzeInvoice");
		XVL.screen.presentShade();
		XVL.device.download(true, url, body, "application/json", RestController.globalHeaders(), (code, json) -> {
            XVL.screen.dismissShade();
            callback.parse(code, json, object -> new InvoiceAnalysisDto((Map<String, Object>) object));
        });
	}
}
