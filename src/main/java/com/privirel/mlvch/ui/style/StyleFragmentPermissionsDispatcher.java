/*
 * Guards StyleFragment.saveToExternalStorage behind the WRITE_EXTERNAL_STORAGE runtime permission.
 * The WithCheck entry calls it at once when the permission is held; otherwise it parks the bitmap
 * in a static pending request and has the fragment request the permission. The fragment's
 * onRequestPermissionsResult forwards here, where a full grant replays the pending save before the
 * pending slot is cleared.
 */
package com.privirel.mlvch.ui.style;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class StyleFragmentPermissionsDispatcher {

    /**
     * The request code matched in onRequestPermissionsResult; results with other codes are
     * ignored.
     */
    private static final int REQUEST_SAVETOEXTERNALSTORAGE = 2;

    private static final String[] PERMISSION_SAVETOEXTERNALSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds at most one pending save; a second request before the result replaces the first
     * bitmap.
     */
    private static GrantableRequest PENDING_SAVETOEXTERNALSTORAGE;

    private StyleFragmentPermissionsDispatcher() {

    }

    static void saveToExternalStorageWithCheck(StyleFragment target, Bitmap bitmapImage) {

        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVETOEXTERNALSTORAGE)) {
            target.saveToExternalStorage(bitmapImage);
        } else {

            PENDING_SAVETOEXTERNALSTORAGE = new SaveToExternalStoragePermissionRequest(target, bitmapImage);
            target.requestPermissions(PERMISSION_SAVETOEXTERNALSTORAGE, REQUEST_SAVETOEXTERNALSTORAGE);
        }
    }

    static void onRequestPermissionsResult(StyleFragment target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_SAVETOEXTERNALSTORAGE:
                // On a target SDK below 23 with the permission still missing, it leaves without
                // replaying or clearing the pending request.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions
                        (target.getActivity(), PERMISSION_SAVETOEXTERNALSTORAGE)) {

                    break;
                }
                // verifyPermissions requires every result to be granted; a denial drops the bitmap
                // without saving it.
                if (PermissionUtils.verifyPermissions(grantResults) && PENDING_SAVETOEXTERNALSTORAGE != null) {
                    PENDING_SAVETOEXTERNALSTORAGE.grant();
                }
                PENDING_SAVETOEXTERNALSTORAGE = null;
                break;
            default:
                break;
        }
    }

    private static final class SaveToExternalStoragePermissionRequest implements GrantableRequest {

        /**
         * Weak so the parked request does not keep a destroyed fragment alive; grant and proceed
         * do nothing once it has been collected.
         */
        private final WeakReference<StyleFragment> weakTarget;

        private final Bitmap bitmapImage;

        private SaveToExternalStoragePermissionRequest(StyleFragment target, Bitmap bitmapImage) {

            weakTarget = new WeakReference<>(target);
            this.bitmapImage = bitmapImage;
        }

        @Override
        public void proceed() {

            StyleFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_SAVETOEXTERNALSTORAGE, REQUEST_SAVETOEXTERNALSTORAGE);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {

            StyleFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.saveToExternalStorage(bitmapImage);
        }
    }
}
