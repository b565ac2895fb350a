/*
 * Static helpers that start the app's counter and history screens and an outside browser. Both
 * counter screens receive the counter name in a Bundle under the key currentCounterName, which
 * must match the key the receiving activity reads.
 */
package com.norvatix.scorer.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norvatix.scorer.App;
import com.norvatix.scorer.activity.CounterDetailActivity;
import com.norvatix.scorer.activity.CounterMoreActivity;
import com.norvatix.scorer.activity.HistoryRecActivity;

public class IntentManager {

    public static void start2CounterMoreActivity(Context context, String counterName) {
        Intent intent = new Intent(context, CounterMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("currentCounterName", counterName);
        intent.putExtras(bundle);
        // NEW_TASK lets callers pass a non-Activity context; setFlags replaces any flags already
        // set on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start2CounterDetailActivity(Context context, String counterName) {
        Intent intent = new Intent(context, CounterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("currentCounterName", counterName);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * No NEW_TASK flag is set, so this needs an Activity context to start from.
     */
    public static void start2HistoryRecActivity(Context context) {
        Intent intent = new Intent(context, HistoryRecActivity.class);
        context.startActivity(intent);
    }







    /**
     * 启动三方浏览器打开网址
     *
     * url 网址
     */
    public static void start2OuterWebViewActivity(String url){
        // Started from the application context, hence NEW_TASK. If no app handles the URL, a toast
        // says so.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does no validation; a malformed url shows up only when no app accepts it, and
        // that leads to the toast.
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.showToast("没有可以打开网页的应用");
        }
    }
}
