/*
 * Checks and requests runtime permissions against one Activity, for two groups: camera and
 * microphone (with Bluetooth connect added on Android 12 and later), and fine location. A check
 * reports true only when every permission in its group is granted. A request reaches the system
 * dialog only when at least one permission in the group has no rationale pending, and the result
 * comes back to the activity under the given request code.
 */
package com.zenrarex.xvl;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belverex.language.CommonInfo;

import java.util.Arrays;

public class PermissionManager {
  private static final String[] VIDEO_VISIT_PERMISSIONS = {
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
  };
  private static final String[] LOCATION_PERMISSIONS = {
    Manifest.permission.ACCESS_FINE_LOCATION
  };

  private final Activity activity;

  public PermissionManager(Activity activity) {
    this.activity = activity;
  }

  public boolean checkPermissionForCameraAndMicrophone() {
    return checkPermissions(VIDEO_VISIT_PERMISSIONS);
  }

  public void requestPermissionForCameraMicrophoneAndBluetooth(int permissionRequestCode) {
    // On API 31 and later, the two-entry array is copied into a three-slot array whose last slot
    // is filled below; earlier versions reuse the static array unchanged.
    String[] MICROPHONE_CAMERA_AND_BLUETOOTH_PERMISSIONS =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
        Arrays.copyOf(VIDEO_VISIT_PERMISSIONS, VIDEO_VISIT_PERMISSIONS.length + 1) :
        VIDEO_VISIT_PERMISSIONS;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
      MICROPHONE_CAMERA_AND_BLUETOOTH_PERMISSIONS[MICROPHONE_CAMERA_AND_BLUETOOTH_PERMISSIONS.length - 1] =
        Manifest.permission.BLUETOOTH_CONNECT;
    requestPermissionsForResult(MICROPHONE_CAMERA_AND_BLUETOOTH_PERMISSIONS, permissionRequestCode);
  }

  public boolean checkPermissionForLocation() {
    return checkPermissions(LOCATION_PERMISSIONS);
  }

  public void requestPermissionForLocation(int permissionRequestCode) {
    requestPermissionsForResult(LOCATION_PERMISSIONS, permissionRequestCode);
  }

  private void requestPermissionsForResult(String[] permissions, int permissionRequestCode) {
    // showRationale stays true only when every permission in the group needs a rationale; in that
    // case location shows a toast, the camera group does nothing, and no system request is made.
    boolean showRationale = true;
    for (String permission : permissions)
      showRationale &= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    // Arrays.equals compares contents, so only the location group can match here.
    if (showRationale && Arrays.equals(permissions, LOCATION_PERMISSIONS))
      Toast.makeText(activity, XVL.formatter.format(CommonInfo.NEED_PERMISSION_LOCATION), Toast.LENGTH_LONG).show();
    else if (!showRationale)
      ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
  }

  private boolean checkPermissions(String[] permissions) {
    boolean permissionsEnabled = true;
    for (String permission : permissions)
      permissionsEnabled &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    return permissionsEnabled;
  }
}
