/*
 * Receives Firebase Cloud Messaging tokens and data messages and forwards them to XVL.device, but
 * only while isApplicationRunning is true. Tokens arrive through onNewToken or through a token
 * task completed via OnTokenReceivedListener, and both paths end in updateToken. Data messages
 * with a non-empty payload go to Device.onPushReceived.
 */
package com.zenrarex.xvl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushMessagingService extends FirebaseMessagingService {
  public static boolean isApplicationRunning = false;

  public static class OnTokenReceivedListener implements OnCompleteListener<String> {
    public void onComplete(Task<String> task) {
      if (task.isSuccessful())
          updateToken(task.getResult());
    }
  }

  @Override
  public void onNewToken(String token) {
    updateToken(token);
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    if (isApplicationRunning && !message.getData().isEmpty()) {
      // onMessageReceived is not called on the main thread, so the payload is posted to the UI
      // thread before being handled.
      Main.activity.runOnUiThread( () -> {
        Device.onPushReceived(message.getData());
      });
    }
  }

  private static void updateToken(String token) {
    if (isApplicationRunning) {
      XVL.device.pushToken = token;
      if (XVL.device.onPushTokenReceived != null)
        XVL.device.onPushTokenReceived.run();
    }
  }
}
