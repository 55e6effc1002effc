/*
 * Checks the storage read permission for SendActivity and calls its onPickPhoto when the
 * permission is held, asking the system for it otherwise. The system's answer comes back through
 * onRequestPermissionsResult with the same request code.
 */
package com.privirel.mlvch.ui.send;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SendActivityPermissionsDispatcher {
  private static final int REQUEST_ONPICKPHOTO = 1;
  private static final String[] PERMISSION_ONPICKPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private SendActivityPermissionsDispatcher() {
  }

  static void onPickPhotoWithCheck(SendActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
      target.onPickPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
    }
  }

  static void onRequestPermissionsResult(SendActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPICKPHOTO: {
        // Calls onPickPhoto only when every grant succeeded and, on targets below 23, the
        // permission is really held; a denial or another request code does nothing.
        if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) && PermissionUtils.verifyPermissions(grantResults)) {
          target.onPickPhoto();
        }
        break;
      }
    }
  }
}
