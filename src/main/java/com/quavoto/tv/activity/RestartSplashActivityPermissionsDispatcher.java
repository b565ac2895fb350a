/*
 * Runs the splash activity's permission check for the two storage permissions and
 * READ_PHONE_STATE. showInitWithPermissionCheck calls showInit when all three are held. It shows
 * the rationale dialog when the system says one is due, and otherwise asks the system directly
 * under request code 0. onRequestPermissionsResult turns the answer into showInit, onInitDenied or
 * onInitNeverAskAgain. The nested request object lets the rationale dialog proceed or cancel later
 * without holding the activity strongly.
 */
package com.quavoto.tv.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RestartSplashActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWINIT = 0;

    /**
     * All three must be granted; a single missing one sends the flow to the rationale dialog or
     * the system prompt.
     */
    private static final String[] PERMISSION_SHOWINIT = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private RestartSplashActivityPermissionsDispatcher() {
    }

    static void showInitWithPermissionCheck(RestartSplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINIT)) {
            target.showInit();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
            target.showRationaleForInit(new RestartSplashActivityShowInitPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
        }
    }

    static void onRequestPermissionsResult(RestartSplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWINIT:
                // verifyPermissions requires every entry to be granted, so one denial fails the
                // whole group.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showInit();
                } else {
                    // When no rationale is due after a denial, the user has chosen not to be asked
                    // again, so the never-ask-again dialog replaces a fresh request.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
                        target.onInitNeverAskAgain();
                    } else {
                        target.onInitDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class RestartSplashActivityShowInitPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a dialog that outlives the activity does not keep it in memory; once the
         * activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<RestartSplashActivity> weakTarget;

        private RestartSplashActivityShowInitPermissionRequest(RestartSplashActivity target) {
            this.weakTarget = new WeakReference<RestartSplashActivity>(target);
        }

        @Override
        public void proceed() {
            RestartSplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
        }

        @Override
        public void cancel() {
            RestartSplashActivity target = weakTarget.get();
            if (target == null) return;
            target.onInitDenied();
        }
    }
}
