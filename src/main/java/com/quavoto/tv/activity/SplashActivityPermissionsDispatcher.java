package com.quavoto.tv.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the storage and phone permission check to SplashActivity's callbacks.
 */
final class SplashActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWINIT = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final int REQUEST_SHOWINIT = 1;

    private SplashActivityPermissionsDispatcher() {
    }

    static void showInitWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINIT)) {
            target.showInit();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
            target.showRationaleForInit(new SplashActivityShowInitPermissionRequest(target));
        } else {
            // Request code 1 must match the case in onRequestPermissionsResult and
            // REQUEST_SHOWINIT.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, 1);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showInit();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
                    target.onInitNeverAskAgain();
                } else {
                    target.onInitDenied();
                }
            default:
                break;
        }
    }

    private static final class SplashActivityShowInitPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive. proceed and
         * cancel do nothing once it is collected.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityShowInitPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, 1);
        }

        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onInitDenied();
        }
    }
}
