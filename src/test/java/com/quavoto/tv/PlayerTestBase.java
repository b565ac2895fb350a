/*
 * Helpers shared by the detail, playback and casting tests. launch simulates a connected Wi-Fi
 * network and granted permissions, then runs the splash, skipping its ad, until MainActivity
 * starts. open builds on launch and opens a movie's detail page the way the app does. next pops
 * the next started intent and builds the expected activity from it. Other helpers log in, query
 * the GSY player's state, tap source tabs and episode buttons, and search every window's views
 * through WindowManagerGlobal.
 */
package com.quavoto.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.tv.activity.LoginNewActivity;
import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.SplashActivity;
import com.quavoto.tv.activity.VideoDetailActivity;
import com.quavoto.tv.adapter.FragmentPagerAdapterCompat;
import com.quavoto.tv.player.TomatoVideoPlayer;
import com.quavoto.tv.util.IntentManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The app as a person starts it (on Wi-Fi) and the detail page's parts, for the detail, playback and casting tests. */
public abstract class PlayerTestBase extends TvTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Splash (remote config, skipping its ad), then the main screen, which runs the play proxy. */
    static MainActivity launch() throws Exception {
        // Sets a connected Wi-Fi network as the active one before the splash starts, for any code
        // that checks the connection type.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Storage and phone-state permissions are granted up front, before the splash is built.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash ad may or may not show, so each poll taps the skip view only if it is
        // visible. peekNextStartedActivity leaves the intent in place for next to take.
        waitFor("the main screen", () -> {
            View jump = splash.findViewById(R.id.tv_jump);
            if (jump != null && jump.isShown()) jump.performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        return next(MainActivity.class).get();
    }

    /** The detail page of a movie, opened the way the app's lists open it, once its episodes are listed. */
    static ActivityController<VideoDetailActivity> open(String videoId) throws Exception {
        // The returned MainActivity is not kept; only the side effects of the launch are needed.
        launch();
        IntentManager.start2VideoDetailActivity(App.getContext(), videoId);
        ActivityController<VideoDetailActivity> c = next(VideoDetailActivity.class);
        // The episodes are ready once the episode pager has an adapter.
        waitFor("the episodes", () -> ((ViewPager) c.get().findViewById(R.id.vp_video_detail_ji)).getAdapter() != null);
        return c;
    }

    static <T extends Activity> ActivityController<T> next(Class<T> c) {
        // Consumes the intent, so two calls in a row see two different started activities. It
        // fails if nothing was started or another class was.
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing was started", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup();
    }

    static Intent detailIntent(String videoId) {
        Bundle b = new Bundle();
        b.putString("videoId", videoId);
        // The id goes in a Bundle under "videoId", the same key the home list's detail intent
        // carries.
        return new Intent(app(), VideoDetailActivity.class).putExtras(b);
    }

    static void login(String phone, String password) throws Exception {
        ActivityController<LoginNewActivity> login = next(LoginNewActivity.class);
        ((TextView) login.get().findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.get().findViewById(R.id.et_password)).setText(password);
        login.get().findViewById(R.id.tv_login).performClick();
        // The login screen finishing is taken as the sign that the login succeeded.
        waitFor("the login", () -> login.get().isFinishing());
    }

    static TomatoVideoPlayer player(Activity a) {
        return ((TomatoVideoPlayer) a.findViewById(R.id.videoplayer)).getCurrentPlayer();
    }

    /** The page's player plays (not prepares) a url containing part. */
    static boolean plays(Activity a, String part) {
        GSYVideoManager m = GSYVideoManager.instance();
        // All three must hold. The url must contain the part, the manager's listener must be this
        // page's player, and playback must be running, so a prepared but paused player fails.
        // String.valueOf turns a null url into "null".
        return String.valueOf(player(a).getMUrl()).contains(part) && m.listener() == player(a) && m.isPlaying();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView episodes(VideoDetailActivity a, int tab) {
        ViewPager vp = a.findViewById(R.id.vp_video_detail_ji);
        return ((FragmentPagerAdapterCompat) vp.getAdapter()).getFragment(tab).getView().findViewById(R.id.recycleView);
    }

    /** Taps the source tab, then that source's episode button. */
    static void clickEpisode(VideoDetailActivity a, int tab, int episode) {
        // The tab strip's first child is the row holding the tab views. The idle after the click
        // lets the chosen source's page show before its list is used.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.stl_video_detail_yuan)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        idle();
        clickItem(episodes(a, tab), episode, R.id.btn_ji);
    }

    static void clickItem(RecyclerView rv, int position, int id) {
        // Scrolling first makes sure the holder is bound; otherwise
        // findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    static void pass(int seconds) {
        // Advances the paused main-looper clock and runs every task that falls due within those
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The shown view with that id in the topmost window that has one (popups, sheets and dialogs first). */
    @SuppressWarnings("unchecked")
    static <T extends View> T top(int id) throws Exception {
        List<View> roots = windows();
        // Windows are scanned newest first, so a dialog, popup or sheet over the activity wins
        // over the activity's own view with the same id.
        for (int k = roots.size() - 1; k >= 0; k--) {
            View v = find(roots.get(k), id);
            if (v != null) return (T) v;
        }
        return null;
    }

    /** The root views of all windows, the newest last. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        // Reads the hidden WindowManagerGlobal singleton's mViews list, which holds the root view
        // of each window that was added.
        return (List<View>) f.get(g.getMethod("getInstance").invoke(null));
    }

    private static View find(View v, int id) {
        // Stops at the first hidden view and skips its whole subtree, so only views that are
        // actually on screen can match.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }
}
