/*
 * Gates VideoDetailActivity.showInit behind three runtime permissions. showInitWithPermissionCheck
 * runs it at once when all three are held. Otherwise it hands the activity a request object for a
 * rationale, or asks the system directly. The system's answer comes back through
 * onRequestPermissionsResult, which the activity must forward, and ends in showInit,
 * onInitNeverAskAgain or onInitDenied.
 */
package com.quavoto.tv.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the casting entry (location and microphone) to VideoDetailActivity's callbacks.
 */
final class VideoDetailActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWINIT = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO};
    /**
     * This must match the code checked in onRequestPermissionsResult; results carrying any other
     * code are ignored.
     */
    private static final int REQUEST_SHOWINIT = 2;

    private VideoDetailActivityPermissionsDispatcher() {
    }

    static void showInitWithPermissionCheck(VideoDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINIT)) {
            target.showInit();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
            target.showRationaleForInit(new VideoDetailActivityShowInitPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
        }
    }

    static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWINIT:
                // All three permissions must be granted; a single denial falls through to the
                // branches below.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showInit();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
                    target.onInitNeverAskAgain();
                } else {
                    target.onInitDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class VideoDetailActivityShowInitPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive.
         */
        private final WeakReference<VideoDetailActivity> weakTarget;

        private VideoDetailActivityShowInitPermissionRequest(VideoDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * Called when the user accepts the rationale; it repeats the system request with the same
         * code.
         */
        public void proceed() {
            VideoDetailActivity target = weakTarget.get();
            // The activity has already been collected, so nothing is asked.
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
        }

        /**
         * Declining the rationale is handled the same way as a denial in the system dialog.
         */
        public void cancel() {
            VideoDetailActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onInitDenied();
        }
    }
}
