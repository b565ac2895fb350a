/*
 * Builds explicit intents for the app's screens and starts them, one static method per
 * destination, each packing its arguments into a Bundle under fixed string keys. Callers pass the
 * context or activity they run in. Methods that add FLAG_ACTIVITY_NEW_TASK can also be called from
 * a non-activity context; the others need a caller that can start activities on its own, such as
 * an activity. The class keeps no state, so calls can come in any order. The last method differs:
 * it takes no context and hands a URL to whatever app handles a view action, using the application
 * context.
 */
package com.quavoto.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavoto.tv.App;
import com.quavoto.tv.activity.ControlActivity;
import com.quavoto.tv.activity.ExchangeCenterActivity;
import com.quavoto.tv.activity.ExplorerDetailActivity;
import com.quavoto.tv.activity.FavorListActivity;
import com.quavoto.tv.activity.FeedbackActivity;
import com.quavoto.tv.activity.InviteActivity;
import com.quavoto.tv.activity.LoginNewActivity;
import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.MissionCenterActivity;
import com.quavoto.tv.activity.MyDownloadActivity;
import com.quavoto.tv.activity.RestartSplashActivity;
import com.quavoto.tv.activity.ScreenTVActivity;
import com.quavoto.tv.activity.SearchActivity;
import com.quavoto.tv.activity.SearchTVActivity02;
import com.quavoto.tv.activity.SettingActivity;
import com.quavoto.tv.activity.SystemMessageListActivity;
import com.quavoto.tv.activity.ThrowScreenActivity;
import com.quavoto.tv.activity.UserInfoActivity;
import com.quavoto.tv.activity.VideoDetailActivity;
import com.quavoto.tv.activity.VideoDownloadDetailActivity;
import com.quavoto.tv.activity.ViewHistoryListActivity;
import com.quavoto.tv.activity.WebViewActivity;
import com.quavoto.tv.activity.WolongCoinActivity;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.bean.VideoDetailPlay;

import java.util.ArrayList;

public class IntentManager {

    public static void start2RestartSplashActivity(Context context) {
        Intent intent = new Intent(context, RestartSplashActivity.class);
        context.startActivity(intent);
    }
    /**
     * Opens the main screen on top of the current back stack with no clearing flags, so the
     * screens already open stay below it.
     */
    public static void start2MainActivity(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
    /**
     * start2LoginActivity and start2LoginNewActivity build identical intents for LoginNewActivity,
     * so a change to how login is launched has to be made in both.
     */
    public static void start2LoginActivity(Context context){
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }
    public static void start2LoginNewActivity(Context context){
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }
    public static void start2FeedbackActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
    /**
     * A null videoId is put into the bundle as is; nothing here checks it.
     */
    public static void start2VideoDetailActivity(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        // NEW_TASK lets this method be called from a service, receiver or application context as
        // well as from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    public static void start2ViewHistoryListActivity(Context context) {
        Intent intent = new Intent(context, ViewHistoryListActivity.class);
        context.startActivity(intent);
    }
    public static void start2WebviewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);

        // setFlags replaces the whole flag set instead of adding to it. Nothing was set before
        // this line, so here it acts like addFlags, but a flag added above it would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void start2SystmeMessageListActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageListActivity.class);
        context.startActivity(intent);
    }
    public static void start2WolongCoinActivity(Context context) {
        Intent intent = new Intent(context, WolongCoinActivity.class);
        context.startActivity(intent);
    }
    public static void start2MissionCenterActivity(Context context) {
        Intent intent = new Intent(context, MissionCenterActivity.class);
        context.startActivity(intent);
    }
    public static void start2ExchangeCenterActivity(Context context) {
        Intent intent = new Intent(context, ExchangeCenterActivity.class);
        context.startActivity(intent);
    }
    /**
     * putSerializable accepts the list because ArrayList is Serializable, but each HomeMovie is
     * written out with it when the intent is sent, so the elements must be serializable too or
     * delivery fails.
     */
    public static void start2ExplorerDetailActivity(Context context, ArrayList<HomeMovie> movies) {
        Intent intent = new Intent(context, ExplorerDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("movies", movies);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    /**
     * Of the three ExplorerDetailActivity overloads, only this one adds NEW_TASK, so it is the
     * only one usable from a non-activity context.
     */
    public static void start2ExplorerDetailActivity(Context context, String name, String albumId) {
        Intent intent = new Intent(context, ExplorerDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("albumId", albumId);
        intent.putExtras(bundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void start2ExplorerDetailActivity(Context context, String title, ArrayList<HomeMovie> movies) {
        Intent intent = new Intent(context, ExplorerDetailActivity.class);

        Bundle bundle = new Bundle();
        // The title is stored under "name", the key the name-and-album-id overload also fills, so
        // both overloads put the heading in the same place.
        bundle.putString("name", title);
        bundle.putSerializable("movies", movies);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    public static void start2SearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
    public static void start2FavorListActivity(Context context) {
        Intent intent = new Intent(context, FavorListActivity.class);
        context.startActivity(intent);
    }
    public static void start2ThrowScreenActivity(Context context) {
        Intent intent = new Intent(context, ThrowScreenActivity.class);
        context.startActivity(intent);
    }
    public static void start2SettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    public static void start2UserInfoActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }
    /**
     * Takes an Activity rather than a Context, so starting without NEW_TASK is fine. The
     * VideoDetailPlay list goes in through putSerializable, so its elements are serialized along
     * with it.
     */
    public static void start2ScreenTVActivity(Activity activity, String currentDeviceName,
                                              String url, String title, String source,
                                              ArrayList<VideoDetailPlay> videoDetailPlays) {
        Intent intent = new Intent(activity, ScreenTVActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("currentDeviceName", currentDeviceName);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("source", source);
        bundle.putSerializable("source", videoDetailPlays);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Uses the same url, title, source and selectPos keys as start2ControlActivity, which only
     * adds currentDeviceName. selectPos is a primitive int, so a caller with no selection must
     * still pass some value.
     */
    public static void start2SearchTVActivity02(Activity activity,
                                                String url, String title, String source, int selectPos) {
        Intent intent = new Intent(activity, SearchTVActivity02.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("source", source);
        bundle.putInt("selectPos", selectPos);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    public static void start2ControlActivity(Activity activity, String currentDeviceName,
                                              String url, String title, String source, int selectPos) {
        Intent intent = new Intent(activity, ControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("currentDeviceName", currentDeviceName);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("source", source);
        bundle.putInt("selectPos", selectPos);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    public static void start2InviteActivity(Activity activity) {
        Intent intent = new Intent(activity, InviteActivity.class);
        activity.startActivity(intent);
    }
    public static void start2MyDownloadActivity(Context context) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        context.startActivity(intent);
    }
    /**
     * The video name goes under "title" and the episode number under "jishu", not under keys named
     * after the parameters, so code that reads these extras must use those two names.
     */
    public static void start2VideoDownloadDetailActivity(Context context, String videoId, String downloadPath,
                                                         String videoName,int episode){
        Intent intent = new Intent(context, VideoDownloadDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("downloadPath", downloadPath);
        bundle.putString("title", videoName);
        bundle.putInt("jishu", episode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds an implicit ACTION_VIEW intent instead of naming a class, so the system picks the app
     * that opens the address. If no installed app handles the URI, startActivity throws
     * ActivityNotFoundException.
     */
    public static void start2OuterWebviewActivity(String url) {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        action.setData(content_url);
        // The application context used below is not an activity, and Android requires NEW_TASK
        // when an activity is started from such a context.
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 跳转到一个初步浏览界面
        App.getContext().startActivity(action);
    }
}
