/*
 * Implements the Android side of the shared device layer, turning calls from the cross-platform
 * code into work done by Android services and third-party SDKs. Most methods act through the
 * static activity held by Main and report back through callbacks, often on the main thread via the
 * Handler or scheduled work. In-app purchasing shares state across several methods: a map of
 * per-product requests plus the billingStarted, billingRequesting and billingRestore flags let
 * getIAPLocalization, purchaseIAP and restoreIAP park their work until setupBilling's connection
 * finishes, and the finished connection then replays it. Purchases from the billing listener are
 * stored per product and handed to the onPurchase predicate, whose answer decides whether each one
 * is consumed or only acknowledged.
 */
package com.zenrarex.xvl;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.smartlook.android.core.api.Smartlook;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native Android implementation of abstract device methods.
 *
 */
public class Device extends BaseDevice {

  /**
   * Caches the normalized locale string once locale() has computed it; null means it has not been
   * computed yet.
   */
  String localeCache = null;
  /**
   * Built with no looper argument, so it binds to the looper of the thread that constructs this
   * object; every timer posted by reschedule runs there.
   */
  private Handler handler = new Handler();
  /**
   * Non-null only while the microphone level meter runs; microphoneUpdate keeps polling as long as
   * it stays set.
   */
  private MediaRecorder microphoneLevel = null;
  private NotificationManager notificationManager;
  private NotificationChannel notificationChannel;

  /**
   * Per-product billing state kept in purchaseRequests: the fetched product details, a purchase
   * waiting to be delivered to onPurchase, a flag asking for the buy flow once details and
   * connection are ready, and a localization callback waiting for billing setup.
   */
  private static class PurchaseRequest {

    private SkuDetails product;
    private Purchase notify;
    private boolean buy;
    private Consumer<String> callback;

  }

  /**
   * Keyed by product id; getIAPRequest creates entries on first use, and they are removed only
   * when a details query fails.
   */
  private java.util.Map<String, PurchaseRequest> purchaseRequests = new HashMap<>();
  private BillingClient billingClient;
  /**
   * billingStarted is true after a successful connection, billingRequesting blocks parallel
   * connection attempts, and billingRestore asks for restoreIAP to run once setup ends.
   */
  private boolean billingStarted, billingRequesting, billingRestore;
  protected Predicate<String> onPurchase;

  /**
   * Requires Main.activity to be set already, since both the billing client and the notification
   * channel read it.
   */
  Device() {
    // Initialize billing client
    billingClient = BillingClient.newBuilder(Main.activity).enablePendingPurchases()
        .setListener((billingResult, purchases) -> {
          // Only successful updates that carry a purchase list reach processPurchases;
          // cancellations and errors are dropped here.
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases);
          }
        }).build();

    // Initialize notification channel
    initializeNotificationChannel();

  }

  @Override
  public void openApplicationAsWebview(String url) {
    Main.activity.startActivity(WebViewActivity.newIntent(Main.activity, url));
  }

  /**
   * Get the native code version (read only once)
   */
  private int majorVersion, minorVersion;

  /**
   * Parses versionName such as "3.14.2" into major 3 and minor 14, while "5" gives 5 and 0. Any
   * failure, including a non-numeric part, yields 99 and 0. Zero marks the values as unread, so a
   * name starting with "0" is parsed again on every call.
   */
  private void updateVersion() {
    if (majorVersion == 0) {
      try {
        String[] components = Main.activity.getPackageManager()
            .getPackageInfo(Main.activity.getPackageName(), 0).versionName.split("\\.");
        majorVersion = Integer.parseInt(components[0]);
        minorVersion = components.length > 1 ? Integer.parseInt(components[1]) : 0;
      } catch (Exception e) {
        majorVersion = 99;
        minorVersion = 0;
      }
    }
  }

  @Override
  public int appMajorVersion() {
    updateVersion();
    return majorVersion;
  }

  @Override
  public int appMinorVersion() {
    updateVersion();
    return minorVersion;
  }

  /**
   * Logs message into system console
   */
  @Override
  public void log(String message) {
    Log.d("XVL", message);
  }

  @Override
  public Platform platform() {
    return Platform.ANDROID;
  }

  @Override
  public Platform platformOS() {
    return Platform.ANDROID;
  }

  @Override
  public String deviceId() {
    return android.provider.Settings.Secure
        .getString(Main.activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
  }

  @Override
  public String osVersion() {
    return Build.VERSION.RELEASE;
  }

  @Override
  public String model() {
    return Build.MODEL;
  }

  @Override
  public String locale() {
    if (localeCache == null) {
      // Example: a default locale of "iw_IL" becomes "iw-il" here and then "he-il" below, because
      // Java reports Hebrew with the legacy "iw" code.
      localeCache = Locale.getDefault().toString().toLowerCase().replace("_", "-");
      if (localeCache.startsWith("iw")) localeCache = "he" + localeCache.substring(2);
    }
    return localeCache;
  }

  @Override
  public String timezone() {
    return TimeZone.getDefault().getID();
  }

  @Override
  public String currency() {
    try {
      // Currency.getInstance throws when the locale has no country, as with a language-only
      // locale, or has no currency; those cases fall back to "USD".
      return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    } catch (Exception e) {
      return "USD";
    }
  }

  @Override
  public void restartApplication() {
    XVL.screen.errorShutdown = false;
    Context context = Main.activity.getApplicationContext();
    PackageManager packageManager = context.getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
    ComponentName componentName = intent.getComponent();
    // Starts the launch activity in a fresh task, then ends the process so the relaunch begins in
    // a new process.
    Intent mainIntent = Intent.makeRestartActivityTask(componentName);
    context.startActivity(mainIntent);
    Runtime.getRuntime().exit(0);
  }

  @Override
  protected void nativeCreateTimestamp() {
    GregorianCalendar c = new GregorianCalendar();
    // Calendar months are zero-based, so January (0) is stored as 1; the date goes under key 0 of
    // localDate and the time keeps only hours and minutes.
    localDate.put(0, LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
    localTime = LocalTime.of(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
  }

  @Override
  public void registerForPushes() {
    // Below Android 13 getPushesPermission always reports GRANTED, so the system prompt is
    // requested only on 13 and later; the result of that request is ignored here.
    getPushesPermission(status -> {
      if (status != PermissionStatusEnum.GRANTED) {
        Main.requestPermission(granted -> {
          // Not handled here
        }, Manifest.permission.POST_NOTIFICATIONS);
      }
    });
  }

  static void onPushReceived(java.util.Map<String, String> data) {
    // Push payloads are dropped when no handler is set on XVL.device.
    if (XVL.device.onPushReceived != null) {
      XVL.device.onPushReceived.accept(data);
    }
  }

  static void onPushClicked(java.util.Map<String, String> data) {
    // Waits 500 ms and calls itself again while the screen is still initializing, so the click
    // reaches onPushClicked only after initialization, checked every half second.
    XVL.device.schedule(500, () -> {
      if (!XVL.screen.initializing) {
        if (XVL.device.onPushClicked != null) {
          XVL.device.onPushClicked.accept(data);
        }
      } else {
        onPushClicked(data);
      }
    });
  }

  @Override
  public void analyticsFirebaseIdentity(String userId) {
    Main.analytics.setUserId(userId);
  }

  @Override
  public void analyticsFirebaseEvent(String event) {
    // Collapses each run of characters other than letters, digits and underscore into one
    // underscore, e.g. "sign up!" becomes "sign_up_", so the name fits Firebase's event name
    // rules.
    event = event.replaceAll("[^a-zA-Z0-9_]+","_");
    Main.analytics.logEvent(event, null);
  }

  @Override
  public void analyticsFirebaseProperty(String key, String value) {
    Main.analytics.setUserProperty(key, value);
  }

  @Override
  public void initMixpanel(String apiKey) {
    // The Mixpanel instance is created only once, and later calls with another key are ignored;
    // creation is passed to invokeIfSet along with the key.
    if (Main.mixpanelAnalytics == null) {
      invokeIfSet(apiKey, () -> Main.mixpanelAnalytics = MixpanelAPI.getInstance(Main.activity, apiKey, false));
    }
  }

  @Override
  public void analyticsMixpanelIdentity(String userId) {
    // This and the Mixpanel methods below do nothing until initMixpanel has created the instance.
    if (Main.mixpanelAnalytics != null) {
      Main.mixpanelAnalytics.identify(userId);
    }
  }

  @Override
  public void analyticsMixpanelReset() {
    if (Main.mixpanelAnalytics != null) {
      Main.mixpanelAnalytics.reset();
    }
  }


  @Override
  public void analyticsMixpanelEvent(String event) {
    if (Main.mixpanelAnalytics != null) {
      Main.mixpanelAnalytics.track(event);
    }
  }

  @Override
  public void analyticsMixpanelEvent(String event, java.util.Map<String, Object> data) {
    if (Main.mixpanelAnalytics != null) {
      try {
        // The shared formatter turns the map into JSON text, which is parsed back into the
        // JSONObject that track takes; a parse failure is logged, not thrown.
        JSONObject mixpanelData = new JSONObject(XVL.formatter.generateJSON(data));
        Main.mixpanelAnalytics.track(event, mixpanelData);
      } catch (JSONException e) {
        XVL.device.log("ERROR " + e.getMessage());
      }
    }
  }

  @Override
  public void analyticsMixpanelProperty(String properties) {
    if (Main.mixpanelAnalytics != null) {
      try {
        // properties must be the text of a JSON object, e.g. {"plan":"pro"}; anything else is
        // logged as an error and nothing is set.
        Main.mixpanelAnalytics.getPeople().set(new JSONObject(properties));
      } catch (JSONException e) {
        XVL.device.log("ERROR " + e.getMessage());
      }
    }

  }

  @Override
  public void analyticsMixpanelSuperProperty(String properties) {
    if (Main.mixpanelAnalytics != null) {
      try {
        Main.mixpanelAnalytics.registerSuperProperties(new JSONObject(properties));
      } catch (JSONException e) {
        XVL.device.log("ERROR " + e.getMessage());
      }
    }
  }

  @Override
  public void analyticsMixpanelTimeTrackingEvent(String event) {
    if (Main.mixpanelAnalytics != null) {
      Main.mixpanelAnalytics.timeEvent(event);
    }
  }

  @Override
  public void analyticsMixpanelIncrementSuperProperty(String property) {
    if (Main.mixpanelAnalytics != null) {
      try {
        // Reads the current super property as text and adds one, so "3" is stored back as the
        // number 4. A missing property or a non-integer value throws, gets logged, and leaves the
        // properties unchanged, so a property must be registered before it can be incremented.
        int properties = Integer.parseInt(Main.mixpanelAnalytics.getSuperProperties().getString(property)) + 1;
        JSONObject data = new JSONObject();
        data.put(property, properties);
        Main.mixpanelAnalytics.registerSuperProperties(data);
      } catch (Exception e) {
        XVL.device.log("ERROR " + e.getMessage());
      }
      
    }
  }

  @Override
  public void initSmartlook(String apiKey) {
    // The Smartlook methods below use Main.smartlookAnalytics directly, so initSmartlook must run
    // before any of them.
    Main.smartlookAnalytics = Smartlook.getInstance();
    Main.smartlookAnalytics.getPreferences().setProjectKey(apiKey);
  }

  @Override
  public void startRecordingSmartlook() {
    Main.smartlookAnalytics.start();
  }

  @Override
  public void finishRecordingSmartlook() {
    Main.smartlookAnalytics.stop();
  }

  @Override
  public boolean isRecordingSmartlook() {
    return Main.smartlookAnalytics.getState().getStatus().isRecording();
  }

  @Override
  public void identifyUserSmartlook(String userId) {
    Main.smartlookAnalytics.getUser().setIdentifier(userId);
  }

  @Override
  public void closeKeyboard() {
    android.view.View view = Main.activity.getCurrentFocus();
    // hideSoftInputFromWindow needs a window token; when nothing has focus, a new detached View
    // supplies one.
    if (view == null) {
      view = new android.view.View(Main.activity);
    }
    InputMethodManager imm = (InputMethodManager) Main.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override
  protected void reschedule(int delay, Schedule schedule) {
    Runnable runnable = () -> {
      schedules.remove(schedule);
      schedule.actions.run();
    };
    schedule.cancellation = () -> {
      handler.removeCallbacks(runnable);
    };
    handler.postDelayed(runnable, delay);
  }

  @Override
  public void download(boolean post, String url, String body, String contentType, java.util.Map<String, String> headers, BiConsumer<Integer, String> callback) {
    // The task gets url, body and method in this order, and doInBackground reads them by these
    // positions.
    new Downloader(callback, headers, contentType).execute(url, body, post ? "POST" : "GET");
  }

  /**
   * AsyncTask runs the request off the main thread, and onPostExecute passes the status and body
   * to the callback on the main thread.
   */
  static private class Downloader extends AsyncTask<String, Void, java.util.Map.Entry<Integer, String>> {

    private BiConsumer<Integer, String> callback;
    private String contentType;
    private java.util.Map<String, String> headers;

    private Downloader(BiConsumer<Integer, String> callback, java.util.Map<String, String> headers, String contentType) {
      this.callback = callback;
      this.headers = headers;
      this.contentType = contentType;
    }

    @Override
    protected java.util.Map.Entry<Integer, String> doInBackground(String... strings) {
      try {
        HttpURLConnection con = (HttpURLConnection) new URI(strings[0]).toURL().openConnection();
        // Disconnect the connection once done
        try (AutoCloseable closeable = con::disconnect) {
          // A non-null body puts the connection in output mode, which has to happen before
          // connect; an empty body string still counts as a body.
          if (strings[1] != null) {
            con.setDoOutput(true);
          }
          con.setRequestMethod(strings[2]);
          if (headers != null) {
            for (String key : headers.keySet()) {
              con.setRequestProperty(key, headers.get(key));
            }
          }
          if (contentType != null) {
            con.setRequestProperty("Content-Type", contentType);
          }
          con.connect();
          if (strings[1] != null) {
            try (OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream(), StandardCharsets.UTF_8)) {
              osw.write(strings[1]);
              osw.flush();
            }
          }
          // The body is read from the normal stream except for status 405, where the error stream
          // is read. For other error statuses getInputStream throws, so the catch returns -1 with
          // the exception message instead of the server's reply.
          try (Scanner s = new Scanner(con.getResponseCode() != HttpURLConnection.HTTP_BAD_METHOD ? con.getInputStream() : con.getErrorStream(), "UTF-8")) {
            // The "\A" delimiter matches only the start of input, so next() returns the whole body
            // as a single token; an empty body gives "".
            return new AbstractMap.SimpleEntry<>(con.getResponseCode(), s.useDelimiter("\\A").hasNext() ? s.next() : "");
          }
        }
      } catch (Exception e) {
        // -1 marks a failure before a status was obtained or while reading; the text is the
        // exception's localized message, which may be null.
        return new AbstractMap.SimpleEntry<>(-1, e.getLocalizedMessage());
      }
    }

    @Override
    protected void onPostExecute(java.util.Map.Entry<Integer, String> response) {
      callback.accept(response.getKey(), response.getValue());
    }

  }

  @Override
  public Runnable prepareAudio(String uri) {
    // The returned Runnable sets up its player once, when it is created, and plays the clip each
    // time it runs.
    return new Runnable() {

      MediaPlayer audio = new MediaPlayer();

      {
        try {
          // A string containing a colon is passed to the player as a path or URL; any other string
          // names a file in the app's assets.
          if (uri.contains(":")) {
            audio.setDataSource(uri);
          } else {
            try (AssetFileDescriptor afd = Main.activity.getAssets().openFd(uri)) {
              audio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
          }
        } catch (Exception e) {
          // Any setup error drops the player, and run() then does nothing.
          audio = null;
        }
        if (audio != null) {
          // prepareAsync returns at once while loading continues in the background.
          audio.prepareAsync();
          audio.setVolume(1.0f, 1.0f);
          audio.setLooping(false);
        }
      }

      @Override
      public void run() {
        if (audio != null) {
          // Seeking to 0 before start makes each run() play the clip from the beginning.
          audio.seekTo(0);
          audio.start();
        }
      }

    };
  }

  @Override
  protected void nativeMicrophoneStart() {
    // Calls made while the meter is already running are ignored.
    if (microphoneLevel == null) {
      try {
        microphoneLevel = new MediaRecorder();
        microphoneLevel.setAudioSamplingRate(8000);
        microphoneLevel.setAudioEncodingBitRate(12200);
        microphoneLevel.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        microphoneLevel.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        microphoneLevel.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The recording goes to /dev/null; the recorder is used only for its amplitude readings.
        microphoneLevel.setOutputFile("/dev/null");
        microphoneLevel.prepare();
        microphoneLevel.start();
        // Starts the 50 ms polling loop in microphoneUpdate.
        schedule(50, this::microphoneUpdate);
      } catch (IOException e) {
        // Only IOException is caught here; it clears the field so a later start can try again.
        microphoneLevel = null;
      }
    }
  }

  @Override
  protected void nativeMicrophoneStop() {
    if (microphoneLevel != null) {
      microphoneLevel.stop();
      microphoneLevel.release();
      microphoneLevel = null;
    }
  }

  private void microphoneUpdate() {
    if (microphoneLevel != null) {
      // Maps amplitude a to log1p(a / 2700) / 3: an amplitude of 2700 gives ln 2 / 3, about 0.23,
      // and 32767 gives about 0.86. The result is capped at 1 before it is reported.
      double level = (float) (Math.log1p(microphoneLevel.getMaxAmplitude() / 2700.0) / 3.0);
      if (level > 1.0) level = 1.0;
      microphoneLevelReading((float) level);
      // Reschedules itself every 50 ms; the loop ends once nativeMicrophoneStop clears the
      // recorder.
      schedule(50, this::microphoneUpdate);
    }
  }

  @Override
  public byte[] getResource(String uri) {
    // Only the part after the last slash is kept, so "img/logo.png" opens the asset "logo.png" and
    // asset subfolders cannot be reached.
    uri = uri.substring(uri.lastIndexOf("/") + 1);
    try (InputStream input = Main.activity.getAssets().open(uri)) {
      int nread;
      byte[] buf = new byte[8192];
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // Copies in 8 KB chunks until read returns -1; a missing asset or a read error returns null.
      while ((nread = input.read(buf)) != -1) {
        bos.write(buf, 0, nread);
      }
      return bos.toByteArray();
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  void getResource(String uri, Consumer<int[]> callback) {
    // Decoding runs on a new single-thread executor so the calling thread is not blocked.
    Executors.newSingleThreadExecutor().execute(() -> {
      try (InputStream input = Main.activity.getAssets().open(uri.substring(uri.lastIndexOf("/") + 1))) {
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        // Pixels are ARGB ints in row order with the width as stride, so a 4×3 image gives 12
        // entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The callback always runs on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
          callback.accept(pixels);
        });
      } catch (IOException e) {
        // A missing or unreadable asset is thrown as a RuntimeException on the main thread instead
        // of being passed to the callback.
        new Handler(Looper.getMainLooper()).post(() -> {
          throw new RuntimeException(e);
        });
      }
    });
  }

  @Override
  public void copyToClipboard(String text) {
    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) Main.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
  }

  @Override
  public boolean share(String title, String text) {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TITLE, title);
      // The title is put in front of the text in the shared body, so "Hi" and "link" send "Hi
      // link".
      intent.putExtra(Intent.EXTRA_TEXT, title + " " + text);
      Main.activity.startActivity(intent);
    } catch (Exception e) {
      // If the share cannot start, only the text, without the title, goes to the clipboard, and
      // false tells the caller.
      copyToClipboard(text);
      return false;
    }
    return true;
  }

  @Override
  public void rateApp(String appId, String message, boolean direct) {
    // With direct set, the in-app review is skipped and the store page opens through store;
    // message is passed as the link argument, which store does not read.
    if (direct) {
      store(appId, message);
    } else {
      // Review info is requested asynchronously and the in-app flow is launched with it; failures
      // are only logged with the review error code.
      Main.reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
        if (task.isSuccessful()) {
          ReviewInfo reviewInfo = task.getResult();
          Main.reviewManager.launchReviewFlow(Main.activity, reviewInfo);
        } else {
          if (task.getException() instanceof ReviewException) {
            ReviewException reviewException = (ReviewException) task.getException();
            int errorCode = reviewException.getErrorCode();
            XVL.device.log("Failed to obtain ReviewInfo, error code: " + errorCode);
          }
        }
      });
    }
  }

  @Override
  public void systemPermissions() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setData(Uri.parse("package:" + Main.activity.getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    Main.activity.startActivity(intent);
  }

  @Override
  public void store(String appId, String link) {
    try {
      // Tries the Play Store app through a market URI first; if starting it fails, the web page is
      // opened through the screen's URL opener.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      Main.activity.startActivity(intent);
    } catch (Exception e) {
      XVL.screen.nativeOpenURL("https://play.google.com/store/apps/details?id=" + appId);
    }
  }

  private PurchaseRequest getIAPRequest(String product) {
    // Creates and stores an empty request on first use, so state set by callers persists between
    // calls.
    PurchaseRequest request = purchaseRequests.get(product);
    if (request == null) {
      request = new PurchaseRequest();
      purchaseRequests.put(product, request);
    }
    return request;
  }

  private void processPurchases(List<Purchase> purchases) {
    if (purchases != null) {
      for (Purchase purchase : purchases) {
        // Only completed purchases are recorded; pending ones are skipped here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
          for (String sku : purchase.getSkus()) {
            getIAPRequest(sku).notify = purchase;
          }
        }
      }
      // Calling setOnPurchase again with the current handler delivers the newly recorded purchases
      // at once; with no handler they wait until one is set.
      if (onPurchase != null) setOnPurchase(onPurchase);
    }
  }

  private void setupBilling() {
    // Allows only one connection attempt at a time, and none once connected.
    if (!billingStarted && !billingRequesting) {
      billingRequesting = true;
      billingClient.startConnection(new BillingClientStateListener() {

        @Override
        public void onBillingServiceDisconnected() {
          // A lost connection clears both flags, so the next billing call reconnects.
          billingStarted = false;
          billingRequesting = false;
        }

        @Override
        public void onBillingSetupFinished(BillingResult dataX) {
          billingRequesting = false;
          billingStarted = dataX.getResponseCode() == BillingClient.BillingResponseCode.OK;
          // Replays parked work for each product: a waiting localization request is retried, or
          // answered with null if setup failed; otherwise a parked buy restarts purchaseIAP. The
          // callback is cleared before use so the retry can park a new one.
          for (String productId : purchaseRequests.keySet()) {
            PurchaseRequest r = purchaseRequests.get(productId);
            if (r.callback != null) {
              Consumer<String> callback = r.callback;
              r.callback = null;
              if (billingStarted) {
                getIAPLocalization(productId, callback);
              } else {
                callback.accept(null);
              }
            } else if (r.buy) {
              r.buy = false;
              purchaseIAP(productId);
            }
          }
          // A restore requested before the connection existed runs only now.
          if (billingRestore) {
            billingRestore = false;
            restoreIAP();
          }
        }

      });
    }
  }

  @Override
  public void getIAPLocalization(String productId, Consumer<String> callback) {
    PurchaseRequest r = getIAPRequest(productId);
    // With details cached, the price string is delivered 10 ms later through schedule instead of
    // synchronously, and a parked buy goes ahead.
    if (r.product != null) {
      if (callback != null) {
        schedule(10, () -> {
          callback.accept(r.product.getPrice());
        });
      }
      if (r.buy) {
        r.buy = false;
        purchaseIAP(productId);
      }
    } else if (billingStarted) {
      List<String> products = new Vector<>();
      products.add(productId);
      final PurchaseRequest request = r;
      // Queries one INAPP product. On success the details are stored and this method is entered
      // again, taking the cached branch above. Any other result, including a list that does not
      // hold exactly one item, removes the product's entry and reports null.
      billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(products).setType(BillingClient.SkuType.INAPP).build(), (billingResult, skuDetails) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null && skuDetails.size() == 1) {
          request.product = skuDetails.get(0);
          getIAPLocalization(productId, callback);
        } else {
          purchaseRequests.remove(productId);
          callback.accept(null);
        }
      });
    } else {
      // Only one waiting callback is kept per product: an older one is answered with null before
      // being replaced, then billing setup starts.
      if (r.callback != null) {
        r.callback.accept(null);
      }
      r.callback = callback;
      setupBilling();
    }
  }

  @Override
  public void purchaseIAP(String productId) {
    PurchaseRequest r = getIAPRequest(productId);
    if (r.product != null && billingStarted) {
      billingClient.launchBillingFlow(Main.activity, BillingFlowParams.newBuilder().setSkuDetails(r.product).build());
    } else {
      // The buy is parked. If details are known, only the connection is missing. Otherwise the
      // details are fetched with an empty callback, and the cached branch of getIAPLocalization
      // then resumes the buy. If a callback is already parked, setup completion fetches them
      // instead.
      r.buy = true;
      if (r.product != null) {
        setupBilling();
      } else if (r.callback == null) {
        getIAPLocalization(productId, (localizedPrice) -> {
        });
      }
    }
  }

  @Override
  public void restoreIAP() {
    // Without a connection the restore is flagged and run from onBillingSetupFinished.
    if (!billingStarted) {
      billingRestore = true;
      setupBilling();
    } else {
      billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {

        @Override
        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchases) {
          // Every SKU in the purchase history is passed to onPurchase; neither its return value
          // nor the billing result is checked here.
          if (onPurchase != null) {
            for (PurchaseHistoryRecord purchase : purchases) {
              for (String sku : purchase.getSkus()) {
                onPurchase.test(sku);
              }
            }
          }
        }

      });
    }
  }

  @Override
  public void setOnPurchase(Predicate<String> callback) {
    onPurchase = callback;
    if (callback != null) {
      for (String product : purchaseRequests.keySet()) {
        PurchaseRequest request = purchaseRequests.get(product);
        if (request.notify != null) {
          // The handler's answer decides what happens to unacknowledged purchases: true consumes
          // the purchase, so the product can be bought again, and false only acknowledges it, so
          // it stays owned. Purchases already acknowledged are delivered without either call.
          boolean sucessfulDelivery = callback.test(product);
          if (!request.notify.isAcknowledged()) {
            if (sucessfulDelivery) {
              billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(request.notify.getPurchaseToken()).build(), (br, outToken) -> {
                // nothing
              });
            } else {
              billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(request.notify.getPurchaseToken()).build(), billingResult -> {
                // nothing
              });
            }
          }
          // Cleared so that each recorded purchase is delivered once.
          request.notify = null;
        }
      }
    }
  }

  private boolean checkLocationProvider(String providerName, UserLocationCallback callback) {
    LocationManager locationManager = (LocationManager) Main.activity.getSystemService(Context.LOCATION_SERVICE);
    // A disabled provider returns false so the caller can try the next one.
    if (!locationManager.isProviderEnabled(providerName)) {
      return false;
    }
    // A null looper makes the single update arrive on the calling thread's looper, and the
    // callback fires once with that fix.
    locationManager.requestSingleUpdate(providerName, new LocationListener() {

      @Override
      public void onLocationChanged(Location location) {
        callback.location(location.getLatitude(), location.getLongitude());
      }

      @Override
      public void onProviderEnabled(String provider) {
      }

      @Override
      public void onProviderDisabled(String provider) {
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

    }, null);
    return true;
  }

  private void internalCurrentLocation(UserLocationCallback callback, boolean afterSettings) {
    // Providers are tried in the order network, GPS, passive, and the first enabled one takes the
    // request.
    if (checkLocationProvider(LocationManager.NETWORK_PROVIDER, callback) ||
        checkLocationProvider(LocationManager.GPS_PROVIDER, callback) ||
        checkLocationProvider(LocationManager.PASSIVE_PROVIDER, callback)) {
      return;
    }
    // After one trip through the location settings screen, still having no enabled provider
    // reports (0, 0).
    if (afterSettings) {
      callback.location(0.0, 0.0);
      return;
    }
    // Opens the system location settings and retries when the user returns, whatever the activity
    // result is.
    Main.requestActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), result -> {
      internalCurrentLocation(callback, true);
    });
  }

  @Override
  public void getCurrentLocation(UserLocationCallback callback) {
    if (Main.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
      internalCurrentLocation(callback, false);
    } else {
      Main.requestPermission(granted -> {
        if (granted) {
          internalCurrentLocation(callback, false);
        } else {
          // A refused permission also reports (0, 0), so the callback gets a coordinate in each
          // branch shown here.
          callback.location(0.0, 0.0);
        }
      }, Manifest.permission.ACCESS_FINE_LOCATION);
    }
  }

  @Override
  public void getLocationPermission(PermissionStatusCallback callback) {
    checkPermission(callback, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  @Override
  public void getPushesPermission(PermissionStatusCallback callback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      checkPermission(callback, Manifest.permission.POST_NOTIFICATIONS);
    } else {
      callback.status(PermissionStatusEnum.GRANTED);
    }
  }

  /**
   * Maps the state as follows: granted gives GRANTED; not granted but Android asks for a
   * rationale, meaning the user declined before, gives DENIED; anything else gives PROMPT, which
   * covers both a first request and a refusal with "don't ask again".
   */
  private static void checkPermission(PermissionStatusCallback callback, String permission) {
    final PermissionStatusEnum status;
    if (Main.permissionGranted(permission)) {
      status = PermissionStatusEnum.GRANTED;
    } else if (Main.activity.shouldShowRequestPermissionRationale(permission)) {
      status = PermissionStatusEnum.DENIED;
    } else {
      status = PermissionStatusEnum.PROMPT;
    }
    callback.status(status);
  }

  @Override
  public void navigate(double lat, double lon) {
    // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals, so 52.5,
    // 13.4 becomes "geo:0,0?q=52.500000,13.400000".
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f", lat, lon)));
    Main.requestActivity(intent, null);
  }

  @Override
  public boolean mapsAvailable() {
    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Main.activity);
    // Any status other than SUCCESS, including ones the user could resolve by updating, counts as
    // unavailable.
    return result == ConnectionResult.SUCCESS;
  }

  private void initializeNotificationChannel() {
    notificationManager = Main.activity.getSystemService(NotificationManager.class);
    // Notification channels exist only from Android 8.0. The channel is created after a 100 ms
    // delay through schedule, and its localized name and description are read at that point.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      schedule(100, () -> {
          notificationChannel = new NotificationChannel("androidSoundNotificationChannel",
              XVL.notificationChannelName.local(), NotificationManager.IMPORTANCE_HIGH);
          // The sound is the raw resource named notification_sound, found by its resource id and
          // addressed through an android.resource URI.
          Uri soundUri = Uri.parse("android.resource://" + Main.activity.getPackageName() + "/" + Main.activity.getResources().getIdentifier("notification_sound", "raw", Main.activity.getPackageName()));
          notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
          notificationChannel.setDescription(XVL.notificationChannelDescription.local());
          notificationManager.createNotificationChannel(notificationChannel);
      });
    }
  }

  @Override
  public void initStripe(String stripeKey) {
    // Sets the global Stripe configuration and keeps a Stripe client on Main, both built from the
    // same key.
    PaymentConfiguration.init(Main.activity, stripeKey);
    Main.stripe = new Stripe(Main.activity, stripeKey);
  }

  @Override
  public boolean isGooglePayAvailable() {
    return Main.googlePayAvailable;
  }

  @Override
  public boolean isFirebaseAppLoaded() {
    // This check and the other availability checks below report a fixed true on this platform,
    // while isApplePayAvailable reports false.
    return true;
  }

  @Override
  public boolean isCookiebotAppLoaded() {
    return true;
  }

  @Override
  public boolean isCookiebotPrefrencesEnabled() {
    return true;
  }

  @Override
  public boolean isCookiebotStatisticsEnabled() {
    return true;
  }

  @Override
  public boolean isCookiebotMarketingEnabled() {
    return true;
  }

  @Override
  public boolean isMixpanelAppLoaded() {
    return true;
  }

  @Override
  public boolean isSmartlookAppLoaded() {
    return true;
  }

  /**
   * Does nothing on Android.
   */
  @Override
  public void stripQueryParams() {
  }

  @Override
  public boolean isApplePayAvailable() {
    return false;
  }

  /**
   * The Google Tag methods do nothing on Android.
   */
  @Override
  public void analyticsGoogleTagEvent(String event) {
  }

  @Override
  public void analyticsGoogleTagEvent(java.util.Map<String, Object> data) {
  }

  @Override
  public void initGoogleTagManager() {
  }

  @Override
  public boolean isGoogleTagManagerLoaded() {
    return true;
  }

  @Override
  public String getCookie(String name) {
    // This platform has no cookie store or user agent here, so both methods return null.
    return null;
  }

  @Override
  public String getUserAgent() {
    return null;
  }

}
