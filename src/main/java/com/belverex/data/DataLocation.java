/*
 * Keeps four location slots as enum constants, each holding coordinates and resolved place
 * details, and answers every "current location" query from the first slot in declaration order
 * whose coordinates are non-zero. Setting a slot by coordinates alone waits for a valid user, asks
 * the server for a title and address, and then stores everything. Each full store calls
 * Doctors.locationUpdated and User.updateInternals, records analytics and writes config values.
 * updateLocationAndPushesData runs the device permission flow, which may show an explanatory popup
 * before registering for pushes and fetching the position into DEVICE. Static helpers compute
 * great-circle distances.
 */
package com.belverex.data;

import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.analytics.MixpanelUserProperty;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.RestController;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.language.Account;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Home;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declaration order is the priority order used by getCoordinate: OVERRIDE beats DEVICE, then
 * DEFAULT, then FIXED, so reordering the constants changes which location every getter reports.
 */
public enum DataLocation {

    OVERRIDE,

    DEVICE,

    DEFAULT,

    FIXED;

    public static final String LOCATION_PERMISSION_POPUP_FLAG = "locationPermissionPopupShowed";
    /**
     * True while a shade presented by updateLocationAndPushesData is on screen; it stops a second
     * shade being presented and lets removeShade dismiss it once, whether the location callback or
     * the 3000 ms timer gets there first.
     */
    private static boolean requestingShade;

    /**
     * Degrees-to-radians factor, e.g. 90 * PI_RAD = π/2.
     */
    static final double PI_RAD = Math.PI / 180.0;

    private String id;

    private double latitude;

    private double longitude;

    private String title;

    private Countries country;

    private CountryState state;

    private String city;

    /**
     * overrideFromMapsDto reads the LATITUDE and LONGITUDE entries of this map as decimal strings.
     */
    private Map<AddressComponentTypeEnum, String> components;

    /**
     * Zeroing both coordinates makes isSet false, so the slot drops out of getCoordinate; id,
     * state, city and components keep their values but the static getters cannot reach them until
     * the slot is set again.
     */
    void clear() {
        latitude = 0;
        longitude = 0;
        title = null;
        country = null;
    }

    /**
     * A point at exactly 0,0 counts as unset.
     */
    boolean isSet() {
        return latitude != 0 || longitude != 0;
    }

    /**
     * The coordinates are stored before the user check, so the slot becomes visible to
     * getCoordinate at once, without title or country, while the lookup is pending.
     */
    public void set(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (!User.isValid()) {
            // Re-enters set every 100 ms, rewriting the same coordinates, until User.isValid
            // returns true.
            XVL.device.schedule(100, () -> set(latitude, longitude));
            return;
        }
        RestController.getLocationTitle(latitude, longitude, new RestController.Callback<MapsLocationDto>() {
            @Override
            public void result(MapsLocationDto result) {
                set(result.getId(), latitude, longitude, result.getTitle(), result.getCountry(), result.getState(), result.getCity(), result.getComponents());
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> variables) {
                // On failure the slot keeps the new coordinates with whatever title, country and
                // other details it held before, and only the two refresh calls run.
                Doctors.locationUpdated();
                User.updateInternals(true);
            }
        });
    }

    public void set(double latitude, double longitude, String title, Countries country, CountryState state, String city,
                    Map<AddressComponentTypeEnum, String> components) {
        set(null, latitude, longitude, title, country, state, city, components);
    }

    /**
     * Passes a no-op callback so Doctors.locationUpdated always receives a Runnable.
     */
    public void set(String id, double latitude, double longitude, String title, Countries country, CountryState state, String city,
                    Map<AddressComponentTypeEnum, String> components) {
        set(id, latitude, longitude, title, country, state, city, components, () -> {
        });
    }

    public void set(String id, double latitude, double longitude, String title, Countries country, CountryState state, String city,
                    Map<AddressComponentTypeEnum, String> components, Runnable onLocationSet) {
        // All fields are assigned before the Doctors and User calls below, so they run with the
        // new location already in the slot.
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.country = country;
        this.state = state;
        this.city = city;
        this.components = components;
        Doctors.locationUpdated(onLocationSet);
        User.updateInternals(true);
        // Analytics is recorded only when a country is known; the config writes below run either
        // way, storing a null city when none is given.
        if (country != null) {
            MixpanelUserProperty.SEARCHED_COUNTRY.set(MixpanelAnalytics.Utils.formatValue(country.name()));
            MixpanelSuperProperty.COUNTRY_OF_TREATMENT.set(MixpanelAnalytics.Utils.formatValue(country.name()));
            MixpanelEvents.locationSet();
        }
        // These config keys are shared by all slots, so they hold whichever slot was written last,
        // which need not be the slot getCoordinate returns.
        setInfoToLocalStorage(latitude, longitude, country);
        XVL.config.set("ASAP_LOCATION_CITY", city);
    }

    private static void setInfoToLocalStorage(double latitude, double longitude, Countries country) {
        XVL.config.set("ASAP_LOCATION_LATITUDE", String.valueOf(latitude));
        XVL.config.set("ASAP_LOCATION_LONGITUDE", String.valueOf(longitude));
        // The country is stored as its enum ordinal, so reordering Countries changes the meaning
        // of saved values.
        XVL.config.set("ASAP_LOCATION_COUNTRY", country != null ? String.valueOf(country.ordinal()) : null);
    }

    /**
     * Walks values() in declaration order and returns the first set slot, or null if none is set;
     * excludeOverride skips OVERRIDE so the device* getters report what applies without a manual
     * override.
     */
    private static DataLocation getCoordinate(boolean excludeOverride) {
        for (DataLocation dataLocation : DataLocation.values()) {
            if (excludeOverride && dataLocation == OVERRIDE) {
                continue;
            }
            if (dataLocation.isSet()) {
                return dataLocation;
            }
        }
        return null;
    }

    public static double latitude() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            // 0 is returned when nothing is set, the same value that marks a slot as unset.
            return 0;
        }
        return coordinate.latitude;

    }

    public static double longitude() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            return 0;
        }
        return coordinate.longitude;
    }

    public static String title() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            // This and the other object getters return null when no slot is set, and may also
            // return null from a set slot whose details were never resolved.
            return null;
        }
        return coordinate.title;
    }

    public static Countries country() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            return null;
        }
        return coordinate.country;
    }

    public static CountryState state() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            return null;
        }
        return coordinate.state;
    }

    public static String city() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            return null;
        }
        return coordinate.city;
    }

    public static String locationId() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            return null;
        }
        return coordinate.id;
    }

    public static Map<AddressComponentTypeEnum, String> components() {
        DataLocation coordinate = getCoordinate(false);
        if (coordinate == null) {
            return null;
        }
        return coordinate.components;
    }

    public static boolean available() {
        return getCoordinate(false) != null;
    }

    /**
     * Skipping only OVERRIDE, these device* getters can still return DEFAULT or FIXED data when
     * DEVICE is unset.
     */
    public static Countries deviceCountry() {
        DataLocation coordinate = getCoordinate(true);
        if (coordinate == null) {
            return null;
        }
        return coordinate.country;
    }

    public static CountryState deviceState() {
        DataLocation coordinate = getCoordinate(true);
        if (coordinate == null) {
            return null;
        }
        return coordinate.state;
    }

    public static String deviceCity() {
        DataLocation coordinate = getCoordinate(true);
        if (coordinate == null) {
            return null;
        }
        return coordinate.city;
    }

    public static String deviceLocationId() {
        DataLocation coordinate = getCoordinate(true);
        if (coordinate == null) {
            return null;
        }
        return coordinate.id;
    }

    public static String deviceTitle() {
        DataLocation coordinate = getCoordinate(true);
        if (coordinate == null) {
            return null;
        }
        return coordinate.title;
    }

    private static void removeShade() {
        // The flag check makes repeat calls harmless once the shade is gone.
        if (requestingShade) {
            requestingShade = false;
            XVL.screen.dismissShade();
        }
    }

    public static void updateLocationAndPushesData(boolean showRequestPopup) {
        // Support users and holders of any listed grant return here, with no permission query,
        // push registration or location request.
        if (User.isCustomerSupport() || UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES,
                GrantEnum.INSURER_ADMIN, GrantEnum.CREATE_POLICY,
                GrantEnum.MODIFY_POLICY, GrantEnum.QUERY_POLICY)) {
            return;
        }

        // An already known device position only triggers a refresh; the device is not asked again.
        if (DEVICE.isSet()) {
            Doctors.locationUpdated();
            return;
        }
        // Runs when the device reports a position: it logs the current permission states,
        // dismisses the shade, then stores the point in DEVICE via set(lat, lon), whose title
        // lookup finishes later.
        BaseDevice.UserLocationCallback callback = (latitude, longitude) -> {
            XVL.device.getLocationPermission(status ->
                    MixpanelEvents.permission(status == BaseDevice.PermissionStatusEnum.GRANTED, MixpanelSuperProperty.LOCATION));
            XVL.device.getPushesPermission(status ->
                    MixpanelEvents.permission(status == BaseDevice.PermissionStatusEnum.GRANTED, MixpanelSuperProperty.PUSH));
            removeShade();
            DEVICE.set(latitude, longitude);
            Doctors.locationUpdated();
        };

        // A FIXED location skips the whole device location request; pushes are still registered.
        if (DataLocation.FIXED.isSet()) {
            requestPushes();
            Doctors.locationUpdated();
            return;
        }
        XVL.device.getLocationPermission(locationStatus -> XVL.device.getPushesPermission(pushStatus -> {
            if (!requestingShade) {
                requestingShade = true;
                XVL.screen.presentShade();
                // The shade is dismissed after 3000 ms at most, even if no position ever arrives.
                XVL.device.schedule(3000, DataLocation::removeShade);
            }

            // Shared by the Continue button, the 10000 ms dismiss timer and the dismiss action; it
            // counts an attempt, registers for pushes and requests the position, which is where
            // the system prompts appear.
            Runnable closePopup = () -> {
                MixpanelSuperProperty.PERMISSION_ATTEMPT.increment();
                requestPushes();
                XVL.device.getCurrentLocation(callback);
            };
            // The explanatory popup appears only when the caller allows it and at least one
            // permission is still in PROMPT state.
            if ((locationStatus == BaseDevice.PermissionStatusEnum.PROMPT || pushStatus == BaseDevice.PermissionStatusEnum.PROMPT)
                    && showRequestPopup) {
                XVL.device.schedule(100, () -> {
                    XVL.device.closeKeyboard();
                    // In these modes the popup is skipped and closePopup never runs, so this call
                    // neither registers pushes nor requests a position.
                    if (User.isTokenForced() || DirectClinicState.getInstance().isDirectClinicMode()){
                        return;
                    }
                    // A further 200 ms pass before the analytics event and popup, giving 300 ms in
                    // total after the permission answers.
                    XVL.device.schedule(200, () -> {
                        sentPermissionRequestedAnalytic(locationStatus, pushStatus);
                        CustomizablePopup.create()
                                .setSize(CustomizablePopup.Sizes.MID)
                                .addCloseButton(false)
                                .setTitle(Home.PERMISSION_REQUEST)
                                .setImage(Pictures.PERMISSION_POPUP_IMAGE)
                                .addContent(Home.PERMISSION_REQUEST_1)
                                .addContent(Home.PERMISSION_REQUEST_2)
                                .setDismissTimer(10000, false, closePopup)
                                .addButton(new CustomizablePopup
                                                .ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY,
                                                true, closePopup),
                                        true)
                                .setOnDismissAction(closePopup)
                                .show();
                        // Marks in config that the popup was shown.
                        XVL.config.set(LOCATION_PERMISSION_POPUP_FLAG, 1);
                    });
                });
            } else {
                requestPushes();
                // A PROMPT location status without the popup still requests the position; only
                // DENIED skips it.
                if (locationStatus != BaseDevice.PermissionStatusEnum.DENIED) {
                    XVL.device.getCurrentLocation(callback);
                }
            }
        }));
    }

    /**
     * Polls every 1000 ms until User.isValid, then registers for pushes once.
     */
    private static void requestPushes() {
        if (User.isValid()) {
            XVL.device.registerForPushes();
        } else {
            XVL.device.schedule(1000, () -> requestPushes());
        }
    }

    /**
     * Lists each permission not yet GRANTED and sends nothing if both are granted; e.g. location
     * PROMPT with push GRANTED sends only LOCATION, tagged with the current page URL prefix.
     */
    private static void sentPermissionRequestedAnalytic(BaseDevice.PermissionStatusEnum locationStatus,
                                                        BaseDevice.PermissionStatusEnum pushStatus) {
        List<MixpanelSuperProperty> typeOfPermissionDenied = new ArrayList<>();
        if (locationStatus != BaseDevice.PermissionStatusEnum.GRANTED) {
            typeOfPermissionDenied.add(MixpanelSuperProperty.LOCATION);
        }
        if (pushStatus != BaseDevice.PermissionStatusEnum.GRANTED) {
            typeOfPermissionDenied.add(MixpanelSuperProperty.PUSH);
        }
        if (typeOfPermissionDenied.isEmpty()) {
            return;
        }
        MixpanelEvents.permissionRequested(XVL.screen.getContainer().getPageURLPrefix(),
                typeOfPermissionDenied.toArray(new MixpanelSuperProperty[0]));

    }

    public static void overrideFromMapsDto(MapsLocationDto mapsLocationDto) {
        overrideFromMapsDto(mapsLocationDto, () -> {
        });
    }

    /**
     * The coordinates come from the components map, not separate fields, so both LATITUDE and
     * LONGITUDE entries must be present as numeric strings or Double.parseDouble throws before
     * anything is stored.
     */
    public static void overrideFromMapsDto(MapsLocationDto mapsLocationDto, Runnable onLocationSet) {
        OVERRIDE.set(mapsLocationDto.getId(), Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LATITUDE)),
                Double.parseDouble(mapsLocationDto.getComponents().get(AddressComponentTypeEnum.LONGITUDE)),
                XVL.formatter.format(mapsLocationDto.getTitle(), "", ""), mapsLocationDto.getCountry(),
                mapsLocationDto.getState(), mapsLocationDto.getCity(), mapsLocationDto.getComponents(), onLocationSet);
    }

    // Great-circle distance in meters from the current location
    public static int distanceFromLocation(double latitude, double longitude) {
        // Spherical law of cosines with a radius of 6371010 m, measured against the current
        // location, which is 0,0 when no slot is set; e.g. from 0,0 to 0,1 the angle is acos(cos
        // 1°) = 0.0174533 rad, about 111195 m.
        return (int) Math.round(Math.acos(
                Math.sin(latitude * PI_RAD) * Math.sin(DataLocation.latitude() * PI_RAD) + Math.cos(latitude * PI_RAD) * Math.cos(
                        DataLocation.latitude() * PI_RAD) * Math.cos(
                        (DataLocation.longitude() - longitude) * PI_RAD)) * 6371010l);
    }

    // Great-circle distance in meters between two points
    public static int distanceFromLocation(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Same formula as above with both points given; swapping the points gives the same result.
        return (int) Math.round(Math.acos(
                Math.sin(latitude1 * PI_RAD) * Math.sin(latitude2 * PI_RAD) + Math.cos(latitude1 * PI_RAD) * Math.cos(
                        latitude2 * PI_RAD) * Math.cos(
                        (longitude2 - longitude1) * PI_RAD)) * 6371010l);
    }

    /**
     * Support and BPO users get a plain dialog; everyone else gets the appointment location popup,
     * which is the only branch that uses page.
     */
    public static void showNeedLocationForVideoPopup(Page page) {
        if (User.isCustomerSupport() || UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)) {
            Dialog.create(Wizard.LOCATION_DIALOG_FOR_CS);
        } else {
            ToolsForAppointment.showLocationPermissionPopupForB2B(page);
        }
    }


    /**
     * After this, getters fall back to DEVICE, then DEFAULT, then FIXED.
     */
    public static void clearOverride() {
        OVERRIDE.clear();
    }

}
