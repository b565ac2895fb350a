/*
 * Builds permission explanation dialogs in code: each public method picks a title, button texts
 * and actions. show then lays out one row per PermissionGroup, with icon, name and purpose, inside
 * a non-cancelable AlertDialog. The positive button either calls proceed on the
 * PermissionsDispatcher request or opens this app's settings page. The negative button only
 * dismisses, except in the CancelQuitApp variants, where it finishes the activity.
 */
package com.quavoto.tv.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoto.tv.permission.bean.PermissionGroup;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 申请权限前后的说明弹窗：列出还缺的权限（图标、名字、用途）。
 * 说明后“去授权”接着向系统申请；拒绝且不再询问时“去设置”打开本应用的设置页。
 * 带 CancelQuitApp 的是启动页用的：没有权限用不了，取消就退出应用。
 */
public class PermissionGuardDialogUtil {

    /**
     * Runs just before the settings screen is launched; a null callback is skipped.
     */
    public interface OpenSettingCallback {
        void callback();
    }

    /** 说明后向系统申请；取消只关掉弹窗（这次的功能不做） */
    public static void showRationaleDialog(Activity activity, final PermissionRequest request, List<PermissionGroup> groups) {
        show(activity, "需要以下权限", groups, "去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // proceed hands control back to PermissionsDispatcher to show the system prompt.
                // The negative button's listener is null, so AlertDialog simply dismisses.
                request.proceed();
            }
        }, "取消", null);
    }

    /** 说明后向系统申请；取消就退出应用 */
    public static void showRationaleDialogCancelQuitApp(final Activity activity, final PermissionRequest request, List<PermissionGroup> groups) {
        show(activity, "需要以下权限才能使用", groups, "去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same proceed path as above; only the title and the quitting negative button
                // differ.
                request.proceed();
            }
        }, "退出", quit(activity));
    }

    /** 权限被拒且不再询问：去设置里打开；取消只关掉弹窗 */
    public static void showNeverAskAgainDialog(final Activity activity, List<PermissionGroup> groups) {
        show(activity, "权限已被禁止，请在设置中打开", groups, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSetting(activity);
            }
        }, "取消", null);
    }

    /** 权限被拒且不再询问：去设置里打开（先回调 callback，回来后由页面重新检查）；取消就退出应用 */
    public static void showNeverAskAgainDialogCancelQuitApp(final Activity activity, List<PermissionGroup> groups, final OpenSettingCallback callback) {
        show(activity, "权限已被禁止，请在设置中打开后使用", groups, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs before startActivity, so any flag it sets is already in place
                // when the user comes back from settings.
                if (callback != null) callback.callback();
                openSetting(activity);
            }
        }, "退出", quit(activity));
    }

    private static DialogInterface.OnClickListener quit(final Activity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes only the calling activity; it does not end the process or other
                // activities.
                activity.finish();
            }
        };
    }

    private static void openSetting(Activity activity) {
        // The package URI targets this app's own details page; if starting it throws, the catch
        // falls back to the general settings screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static void show(Activity activity, String title, List<PermissionGroup> groups,
                             String ok, DialogInterface.OnClickListener onOk,
                             String cancel, DialogInterface.OnClickListener onCancel) {
        // Showing a dialog on a finishing activity fails, so nothing is shown and no button action
        // can run in that case.
        if (activity == null || activity.isFinishing()) return;
        // Sizes are dp scaled by density: at density 2.0, pad is 32 px, the half pad 16 px and the
        // icons 72 px square.
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad / 2, pad, 0);
        // groups must be non-null; an empty list gives a dialog with only the title and buttons.
        for (PermissionGroup g : groups) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, pad / 2, 0, pad / 2);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(g.getIconRes());
            int size = (int) (36 * density);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(size, size);
            iconLp.rightMargin = pad;
            row.addView(icon, iconLp);
            TextView text = new TextView(activity);
            text.setText(g.getTitle() + "\n" + g.getDesc());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Width 0 with weight 1 gives the text the rest of the row after the icon and its
            // margin, so long descriptions wrap.
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            list.addView(row);
        }
        // setCancelable(false) blocks back presses and outside taps, so the dialog closes only
        // through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(list)
                .setCancelable(false)
                .setPositiveButton(ok, onOk)
                .setNegativeButton(cancel, onCancel)
                .show();
    }
}
