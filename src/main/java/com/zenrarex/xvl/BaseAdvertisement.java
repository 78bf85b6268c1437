package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.function.Consumer;

public abstract class BaseAdvertisement extends View.NativeView {
    /**
     * One shared instance holds every registered unit and the reward listener for the whole
     * process.
     */
    static Advertisement.AdvertisementImpl advertisementImpl = new Advertisement.AdvertisementImpl();
    protected Runnable pauseListener;
    /**
     * set runnable which will launch when user taps on the advertisement
     */
    public Advertisement setOnPause(Runnable callback) {
        pauseListener = callback;
        return (Advertisement) this;
    }

    public static void initialize(boolean underAge) {
        advertisementImpl.initialize(underAge);
    }

    /**
     * A single global callback; a later call replaces the earlier one.
     */
    public static void setOnReward(Consumer<AdUnit> callback) {
        advertisementImpl.rewardListener = callback;
    }

    /**
     * set ad unit, use AdUnit.setAdUnit to construct adUnitId
     */
    public abstract Advertisement setAdUnit(AdUnit adUnit);

    public enum AdUnitType {
        BANNER, RECTANGLE, INTERSTITIAL, REWARD
    }
    /**
     * AdUnit describes advertisement location and size.
     * Instantiate BaseAdvertisement.AdUnit with AdUnitType.BANNER, AdUnitType.RECTANGLE or AdUnitType.INTERSTITIAL
     */
    public interface AdUnit {

        /**
         * Sets ad unit.<br>
         * For Android they are ca-app-pub-xxxxxxxxxxxxxxxx/yyyyyyyyyy <br>
         * where ca-app-pub-xxxxxxxxxxxxxxxx is admob account uid and yyyyyyyyyy is ad unit's uid
         */
        default void setAdUnit(String adUnit, AdUnitType type) {
            // Registering the same AdUnit again replaces its entry, dropping any loaded ad and its
            // loading state. Lookups use the AdUnit object's equals and hashCode.
            AdUnitArchive unit = new AdUnitArchive();
            unit.adUnit = adUnit;
            unit.type = type;
            advertisementImpl.adUnits.put(this, unit);
        }

        /**
         * Sets ad unit.<br>
         * For iOS and Android they are ca-app-pub-xxxxxxxxxxxxxxxx/yyyyyyyyyy <br>
         * where ca-app-pub-xxxxxxxxxxxxxxxx is admob account uid and yyyyyyyyyy is ad unit's uid
         */
        default void setAdUnit(String mobileAdUnit, String desktopAdUnit, AdUnitType type) {
            // Mobile, web, Android and iOS use the mobile id; any other platform uses the desktop id.
            setAdUnit(XVL.device.platform() == BaseDevice.Platform.MOBILE || XVL.device.platform() == BaseDevice.Platform.WEB
                    || XVL.device.platform() == BaseDevice.Platform.ANDROID || XVL.device.platform() == BaseDevice.Platform.IOS
                    ? mobileAdUnit
                    : desktopAdUnit,
                    type);
        }

        /**
         * Sets ad unit.<br>
         * For iOS and Android they are ca-app-pub-xxxxxxxxxxxxxxxx/yyyyyyyyyy <br>
         * where ca-app-pub-xxxxxxxxxxxxxxxx is admob account uid and yyyyyyyyyy is ad unit's uid
         */
        default void setAdUnit(String desktopAdUnit, String androidAdUnit, String iosAdUnit, AdUnitType type) {
            // Android and iOS get their own ids; every other platform falls back to the desktop
            // id.
            switch (XVL.device.platform()) {
                case ANDROID:
                    setAdUnit(androidAdUnit,type);
                    break;
                case IOS:
                    setAdUnit(iosAdUnit,type);
                    break;
                default:
                    setAdUnit(desktopAdUnit,type);
                    break;
            }
        }

        /**
         * When no ad is loaded this shows nothing, and the isReady call starts a load so a later
         * call can show it.
         */
        default void show() {
            if(isReady())
                advertisementImpl.show(this);
        }

        default boolean isReady() {
            return advertisementImpl.isReady(this);
        }
    }

    static abstract class BaseAdvertisementImpl {
        protected HashMap<AdUnit, AdUnitArchive> adUnits = new HashMap<>();
        protected Consumer<AdUnit> rewardListener;
        protected abstract void initialize(boolean underAge);
        protected abstract void show(AdUnit adUnit);
        protected abstract boolean isReady(AdUnit adUnit);
    }

    /**
     * Per-unit state. interstitial holds a loaded full-screen ad or null. loading is set once a
     * request starts and cleared after a show or a failed load.
     */
    static class AdUnitArchive {
        String adUnit;
        AdUnitType type;
        Object interstitial;
        boolean loading;
    }
}
