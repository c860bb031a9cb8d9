/*
 * Connects WelComeActivity's annotated permission methods to the Android runtime permission API
 * for one fixed set of four permissions. needsPermissionWithPermissionCheck does one of three
 * things: it calls needsPermission directly, hands a PermissionRequest to onShowRationale, or asks
 * the system. The system's answer comes back through onRequestPermissionsResult, which sorts it
 * into granted, denied or never-ask-again.
 */
package com.welnolia.wifimanagement;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WelComeActivityPermissionsDispatcher {
  /**
   * The only request code in use. Both the direct request and PermissionRequest.proceed send it,
   * and onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_NEEDSPERMISSION = 0;

  private static final String[] PERMISSION_NEEDSPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA"};

  private WelComeActivityPermissionsDispatcher() {
  }

  static void needsPermissionWithPermissionCheck(@NonNull WelComeActivity target) {
    // True only when every listed permission is already granted.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
        target.onShowRationale(new WelComeActivityNeedsPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull WelComeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPermission();
      } else {
        // After a refusal, a missing rationale means the user chose never to be asked again, so
        // that case goes to onNeverAskAgain; otherwise the refusal counts as a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
          target.onNeverAskAgain();
        } else {
          target.onPermissionDeied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class WelComeActivityNeedsPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending request does not keep the activity alive; once the activity is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<WelComeActivity> weakTarget;

    private WelComeActivityNeedsPermissionPermissionRequest(@NonNull WelComeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      WelComeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      WelComeActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDeied();
    }
  }
}
