/*
 * Defines the device services as abstract methods and builds shared behaviour on top of them.
 * Timers are Schedule entries in one vector: schedule adds or re-arms them through the abstract
 * reschedule, and timersPause and timersResume cancel and re-arm them as a group. The current date
 * and time come from a nativeCreateTimestamp snapshot that is cached for 30 seconds through that
 * same timer mechanism. Microphone readings are fanned out to registered listeners, with native
 * capture started and stopped as the listener set fills and empties. Language and miles-or-metric
 * are derived from configuration and the device locale.
 */
package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Various utility services provided by the underlying device.
 *
 */
public abstract class BaseDevice {
    
    /**
     * One timer entry. A non-null uniqueTarget lets a later schedule call find and re-arm this
     * entry instead of adding another; a non-null cancellation marks the timer as armed, and
     * running it stops the pending timer.
     */
    protected static class Schedule {
        private Object uniqueTarget;
        protected Runnable actions;
        protected Runnable cancellation;
    }

    /**
     * Every timer entry; schedule searches it for a matching target, and timersPause and
     * timersResume walk all of it.
     */
    protected Vector<Schedule> schedules = new Vector<>();
    Predicate<View> globalListener;

    public enum Platform { WEB, MOBILE, ANDROID, IOS, }

    /**
     * Protected push state: subclasses read and write these fields directly, and each setter below
     * keeps a single handler, replacing any earlier one.
     */
    protected String pushToken;
    protected Runnable onPushTokenReceived;

    public void setOnPushTokenReceived(Runnable newOnPushTokenReceived) {
        onPushTokenReceived = newOnPushTokenReceived;
    }
    
    protected Consumer<Map<String, String>> onPushReceived;

    public void setOnPushReceived(Consumer<Map<String, String>> newOnPushReceived) {
        onPushReceived = newOnPushReceived;
    }

    protected Consumer<Map<String,String>> onPushClicked;
    
    public void setOnPushClicked(Consumer<Map<String,String>> newOnPushClicked) {
        onPushClicked = newOnPushClicked;
    }
    
    /**
     * The trigger is only tested for null and is not passed on; for example invokeIfSet(null, r)
     * does nothing, while any non-null trigger runs r.
     */
    static void invokeIfSet(Object trigger, Runnable callback) {
        if (trigger != null)
            callback.run();
    }
    
    public String pushToken() {
        return pushToken;
    }

    /**
     * Boxed so that null means "not yet worked out"; usesMiles fills it on first call and keeps it
     * for the life of this object.
     */
    private Boolean usesMiles;


    /**
     * Static, so one language is shared by every device instance; the constructor fills it and
     * language() only reads it.
     */
    protected static Language cachedLanguage;

    /**
     * Return the corresponding Language for the current application. 
     * The language is the one requested in the configuration, or else the one matching the current locale of the underlying device.
     * @return {@link Language}
     */
    public Language language() {
        return cachedLanguage;
    }
    
    public void setLanguage(Language arg) {
        // Saved under the same key the constructor reads, so the choice takes effect when the
        // restarted application builds its device.
        XVL.config.set("requested-language", arg.code());
        // Goes through the global XVL.device with no target, so each call adds a separate entry
        // and the restart happens about 200 ms later.
        XVL.device.schedule(200, ()->{
            restartApplication();
        });
    }
    
    
    /**
     * Returns whether this application is used in the US/UK/Liberia or Myanmar and thus should use miles or metric.
     */
    public boolean usesMiles() {
    	// Worked out once from locale(), which must not return null here. The checks are
    	// case-sensitive: "en-us" and "en-gb" match exactly, "my-mm" matches by its "my" prefix
    	// and any code ending in "-lr" matches, while "en-US" or "de-de" give false.
    	if (usesMiles == null) {
    		String arg = locale();
    		usesMiles = "en-gb".equals(arg) || "en-us".equals(arg) || arg.startsWith("my") || arg.endsWith("-lr");
    	}
    	return usesMiles;
    }

    /**
     * Package-private, so only classes in this package can extend it. It calls the abstract
     * locale() while the object is still being built, before a subclass's own field initialisers
     * have run.
     */
    BaseDevice() {
        // XVL.config may not exist yet. In that case, or when no requested language is stored or
        // the stored code is not found, the device locale decides.
        if (XVL.config != null) {
        	String requested = XVL.config.string("requested-language");
        	if (requested != null)
        		cachedLanguage = Language.findLanguage(requested);
        	
        }
        if (cachedLanguage == null)
            cachedLanguage = Language.findLanguage(locale());
    }

    /**
     * Returns a locale string.
     */
    public abstract String locale();
    public abstract String currency();
    
    public abstract String timezone();
    
    public abstract byte[] getResource(String resourceName);
    abstract void getResource(String resourceName, Consumer<int[]> callback);

    abstract String getUserAgent();

    /**
     * Stores the given string under the given key.
     * @param name the key
     * @param value the string
     */
    public abstract void store(String name, String value);
    public abstract void rateApp(String appId, String message, boolean direct);

    /**
     * Load the value for the given key.
     * @param name the key
     */
    public abstract String getCookie(String name);
    abstract void stripQueryParams();

    /**
     * Writes the given text into the application log.
     */
    public abstract void log(String text);

    /**
     * Copies the given string into operating system's clipboard.
     */
    public abstract void copyToClipboard(String text);
    
    public abstract void download(boolean authorize, String downloadFilename, String savedFilename, String contentType, Map<String,String> data, BiConsumer<Integer, String> callback);
    public abstract Runnable prepareAudio(String url);
    
    public abstract boolean isApplePayAvailable();
    public abstract boolean isGooglePayAvailable();
    
    /**
     * Returns the major version number of the application.
     * @return major version number
     */
    public abstract int appMajorVersion();
    
    /**
     * Returns the minor version number of the application.
     * @return minor version number
     */
    public abstract int appMinorVersion();
    
    /**
     * Makes a call on the device to launch a map/navigator software to navigate to the given location.
     */
    public abstract void navigate(double targetLatitude, double targetLongitude);
    
    public abstract boolean mapsAvailable();

    /**
     * Returns the unique device identitfier on the underlying operating system.
     * @return device identitfier
     */
    public abstract String deviceId();

    public abstract void closeKeyboard();

    public abstract void openApplicationAsWebview(String url);

    public abstract String model();

    public abstract Platform platform();
    /**
     * Returns the OS where the application is running on.
     */
    public abstract Platform platformOS();

    public abstract boolean share(String arg1, String arg2);
    public abstract String osVersion();

    
    @FunctionalInterface
    public interface UserLocationCallback {
        public void location(double latitude, double latitude2);
    }

    public abstract void getCurrentLocation(UserLocationCallback callback);
    
    public enum PermissionStatusEnum {
        GRANTED,
        DENIED,
        PROMPT,
    }
    
    @FunctionalInterface
    public interface PermissionStatusCallback {
        public void status(PermissionStatusEnum arg);
    }
    
    public abstract void getLocationPermission(PermissionStatusCallback callback);
    public abstract void registerForPushes();

    public abstract void getPushesPermission(PermissionStatusCallback callback);
    public abstract void systemPermissions();

    public abstract void initGoogleTagManager();
    public abstract void initMixpanel(String lang);
    public abstract void analyticsFirebaseEvent(String event);
    public abstract void analyticsFirebaseIdentity(String identity);
    public abstract void analyticsFirebaseProperty(String name, String value);
    public abstract boolean isFirebaseAppLoaded();
    
    public abstract boolean isCookiebotAppLoaded();
    public abstract boolean isCookiebotPrefrencesEnabled();
    public abstract boolean isCookiebotStatisticsEnabled();
    public abstract boolean isCookiebotMarketingEnabled();
    
    public abstract boolean isMixpanelAppLoaded();

    public abstract boolean isGoogleTagManagerLoaded(); 
    public abstract void analyticsGoogleTagEvent(Map<String,Object> data);
    public abstract void analyticsGoogleTagEvent(String category);
    public abstract void analyticsMixpanelProperty(String property);
    public abstract void analyticsMixpanelSuperProperty(String property);
    public abstract void analyticsMixpanelIncrementSuperProperty(String property);
    
    public abstract void analyticsMixpanelIdentity(String identity);
    public abstract void analyticsMixpanelReset();
    public abstract void initStripe(String key);
    public abstract void analyticsMixpanelEvent(String event, Map<String,Object> map);
    public abstract void analyticsMixpanelEvent(String category);
    public abstract void analyticsMixpanelTimeTrackingEvent(String category);
    
    public abstract void getIAPLocalization(String id, Consumer<String> result);
    public abstract void setOnPurchase(Predicate<String> predicate);
    public abstract void restoreIAP();
    public abstract void purchaseIAP(String itemId);
    
    public abstract boolean isRecordingSmartlook();
    public abstract void startRecordingSmartlook();
    public abstract void finishRecordingSmartlook();
    public abstract boolean isSmartlookAppLoaded();
    
    public abstract void initSmartlook(String string);
    public abstract void identifyUserSmartlook(String email);
    
    /**
     * Being AutoCloseable lets a listener be used in try-with-resources; closing it unregisters it
     * from the global XVL.device.
     */
    @FunctionalInterface
    public interface MicrophoneLevelListener extends AutoCloseable, Consumer<Float> {

      @Override
      default void close() {
        XVL.device.closeMicrophoneLevel(this);
      }
    }

    /**
     * Created on the first registration; native capture runs only while this set is non-empty.
     */
    protected Set<MicrophoneLevelListener> microphoneListeners;

    /**
     * Native capture starts only when going from zero listeners to one. Because this is a set,
     * registering the same listener twice keeps one entry.
     */
    public void microphoneLevel(MicrophoneLevelListener watcher) {
      if (microphoneListeners == null)
          microphoneListeners = new HashSet<>();
      if (microphoneListeners.isEmpty())
          nativeMicrophoneStart();
      microphoneListeners.add(watcher);
    }

    /**
     * Capture stops only when a real removal empties the set; closing a listener that is not
     * registered, or closing it twice, does nothing.
     */
    protected void closeMicrophoneLevel(MicrophoneLevelListener watcher) {
      if (microphoneListeners != null) {
        if (microphoneListeners.remove(watcher)) {
          if (microphoneListeners.isEmpty())
              nativeMicrophoneStop();
        }
      }
    }
    
    protected abstract void nativeMicrophoneStart();
    
    protected abstract void nativeMicrophoneStop();

    /**
     * Delivers each reading to every registered listener. This needs microphoneLevel to have run
     * at least once, because until then the set is null.
     */
    protected void microphoneLevelReading(float newValue) {
        for (MicrophoneLevelListener arg : microphoneListeners)
            arg.accept(newValue);
    }
    
    public abstract void restartApplication();

    /**
     * With no target, each call always adds a new entry, even when the same actions are scheduled
     * repeatedly.
     */
    public void schedule(int milliseconds, Runnable actions) {
        schedule(null, milliseconds, actions);
    }

    /**
     * Targets are compared by identity (==). A match cancels that entry's pending timer, swaps in
     * the new actions and re-arms it, so each target has at most one entry.
     */
    public void schedule(Object uniqueTarget, int milliseconds, Runnable actions) {
        if (uniqueTarget != null)
            for (Schedule arg : schedules)
                if (arg.uniqueTarget == uniqueTarget) {
                    // The cancellation can be null, for example after timersPause has cleared it.
                    if (arg.cancellation != null) 
                        arg.cancellation.run();
                    arg.actions = actions;
                    reschedule(milliseconds, arg);
                    return;
                }
        Schedule arg = new Schedule();
        arg.uniqueTarget = uniqueTarget;
        arg.actions = actions;
        schedules.add(arg);
        reschedule(milliseconds, arg);
    }
    
    /**
     * Cancels every armed timer and sets its cancellation to null, which is the mark timersResume
     * uses to find the entries it must re-arm; the entries and their actions are kept.
     */
    void timersPause() {
    	for (Schedule arg : schedules) {
    		if (arg.cancellation != null) {
    			arg.cancellation.run();
    			arg.cancellation = null;
    		}
    	}
    }

    /**
     * Re-arms every entry that has no cancellation with a fixed 1000 ms delay, whatever its
     * original delay was.
     */
    void timersResume() {
    	for (Schedule arg : schedules) {
    		if (arg.cancellation == null) {
    			reschedule(1000, arg);
    		}
    	}
    }
    
    protected abstract void reschedule(int milliseconds, Schedule arg);

    /**
     * Cached time of day from the current snapshot; null means the next read must take a new
     * snapshot.
     */
    protected LocalTime localTime;

    /**
     * Cached dates keyed by day offset from today. Key 0 must be filled by nativeCreateTimestamp,
     * because getCurrentDate and minutesTill read it directly.
     */
    protected Map<Integer, LocalDate> localDate = new HashMap<>();

    /**
     * Takes a snapshot only when none is cached, then schedules a clear after 30 s under the
     * target this. Calls within that window therefore share one date and time, and repeated
     * snapshots reuse the same schedule entry.
     */
    private void createTimestamp() {
    	if (localTime == null) {
    		nativeCreateTimestamp();
    	    schedule(this, 30000, new Runnable() {
    	        @Override
                public void run() {
    	        	localDate.clear();
    	            localTime = null;
    	        }
    	    });
    	}
    }
    
    protected abstract void nativeCreateTimestamp();

    /**
     * Any offset other than 0 is built from the key-0 date and kept until the next clear. For
     * example, a delta of -1 gives yesterday and is stored under -1.
     */
    public LocalDate getCurrentDate(int delta) {
    	createTimestamp();
    	
        if (!localDate.containsKey(delta))
            localDate.put(delta, localDate.get(0).plusDays(delta));
        return localDate.get(delta);
    }

    public LocalDateTime getCurrentDateTime(int delta) {
        // The getCurrentDate argument is evaluated before localTime is read, so the snapshot
        // already exists by the time localTime is used.
        return LocalDateTime.of(getCurrentDate(delta), localTime);
    }

    public LocalTime getCurrentTime() {
    	createTimestamp();
        return localTime;
    }

    /**
     * Positive when the target is in the future. For example, at 10:00 with a target of 11:30 the
     * same day, the result is 90.
     */
    public int minutesTill(LocalDate date, LocalTime time) {
    	createTimestamp();
        return minutesBetween(localDate.get(0), localTime, date, time);
    }

    public int minutesTill(LocalDateTime when) {
    	createTimestamp();
        return minutesBetween(localDate.get(0), localTime, when.toLocalDate(), when.toLocalTime());
    }
    
    /**
     * Both points are turned into minutes since the epoch. The epoch day is an int when multiplied,
     * which holds for epoch days up to about 1,491,000. Example: the same time one day later gives
     * 1440.
     */
    private int minutesBetween(LocalDate startDate, LocalTime startTime, LocalDate stopDate, LocalTime stopTime) {
        return (stopDate.toEpochDay() * 24 * 60 + stopTime.getEffective()) -
               (startDate.toEpochDay() * 24 * 60 + startTime.getEffective());
    }
    
    public int minutesBetween(LocalDateTime start, LocalDateTime stop) {
        return stop.getEffective() - start.getEffective();
    }

    /**
     * Dismisses every popup (passing true to dismissAll), resets preventInterruptions on
     * XVL.screen to zero, hands the message to the main container's hyperlink, and finally raises
     * errorShutdown.
     */
    public void fatalError(String message) {
        Popup.dismissAll(true);
        XVL.screen.preventInterruptions = 0;
        XVL.screen.mainContainer.hyperlink(message);
        XVL.screen.errorShutdown = true;
        
    }

    /**
     * Replaces any earlier listener; the package-visible globalListener field holds it.
     */
    public void setGlobalListener(Predicate<View> newGlobalListener) {
        globalListener = newGlobalListener;
    }


}
