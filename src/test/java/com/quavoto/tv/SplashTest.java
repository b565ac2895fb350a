/*
 * Starts SplashActivity and RestartSplashActivity under Robolectric and follows where control
 * goes. It can stop at the permission request, the ad layout with its skip countdown, an
 * ACTION_VIEW for a tapped ad, or MainActivity. Each case is chosen through state kept in
 * AppInfoSPManager: the cached config, the last ad stamp and the stored ad URL, plus the
 * tv.config.host setting. That setting is pointed at the test server, a refused port or pages that
 * are not a config. The tests put the setting back in finally, because later tests in the same JVM
 * read it.
 */
package com.quavoto.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.RestartSplashActivity;
import com.quavoto.tv.activity.SplashActivity;
import com.quavoto.tv.manager.AppInfoSPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The video app's start: permissions, remote config and the splash ad modes of both splash screens. */
public class SplashTest extends TvTestBase {
    /**
     * The three runtime permissions the splash asks for, in one request.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Starts the splash as the launcher does, with MAIN and LAUNCHER, and runs it through create,
     * start and resume.
     */
    static SplashActivity launch() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, i).setup().get();
    }

    static Intent peek() {
        // Looks at the next started intent without taking it, so a later next() still gets it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static Intent next() {
        // Takes the next started intent off the queue, so each start is checked once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the splash has started the main screen, and takes that intent. */
    static void waitForMain(Activity splash) throws InterruptedException {
        // peek in the condition leaves the intent in place for the check that follows.
        waitFor("the main screen", () -> peek() != null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    static TextView jump(Activity a) {
        return a.findViewById(R.id.tv_jump);
    }

    static boolean adShown(Activity a) {
        // Counts as shown only once the layout is visible and the skip label has begun its
        // countdown text.
        return a.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE
                && jump(a).getText().toString().startsWith("跳过 ");
    }

    static String config(int splashAd) {
        // A config in the shape the app caches: both hosts on the test server, the chosen splashAd
        // mode and an interval of 30, which the interval test treats as minutes.
        return "{\"apiUrl\":\"" + server() + "/wolong\",\"playUrl\":\"" + server() + "/play\",\"splashAd\":" + splashAd
                + ",\"splashAdTime\":30,\"splashDesc\":\"\"}";
    }

    @Test
    public void permissionsThenConfigThenImageAdCountsDownToMain() throws Exception {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);
        // The permission dialog itself shows up as a started intent and must be taken off before
        // main is looked for.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        // Nothing is cached while permissions are still pending.
        assertEquals("", AppInfoSPManager.getInstance().getMyConfig());

        grant();
        // new int[3] is three zeros, and zero is PERMISSION_GRANTED, so all three count as
        // granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        waitFor("the splash ad", () -> adShown(splash));
        // the config is cached and its hosts applied; the ad time is stamped when the ad starts
        assertTrue(AppInfoSPManager.getInstance().getMyConfig().contains("\"splashAd\":1"));
        // The stored API domain is apiUrl with a trailing slash added.
        assertEquals(server() + "/wolong/", AppInfoSPManager.getInstance().getApiDomain());
        assertEquals(1, App.getInstance().getAppConfig().getSplashAd());
        // The stamp is in seconds, so "now" means within a minute of the current time.
        assertTrue(System.currentTimeMillis() / 1000 - AppInfoSPManager.getInstance().getSplashAdTime() < 60);
        waitFor("the ad image", () -> ((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable() != null);

        waitFor("the countdown", () -> jump(splash).getText().toString().equals("跳过 1"));
        // While the countdown runs, no activity has been started yet.
        assertNull(peek());
        waitForMain(splash);
        assertEquals(View.GONE, jump(splash).getVisibility());
        // An ad that ran out untapped leaves the ad URL empty.
        assertEquals("", AppInfoSPManager.getInstance().getAdUrl());
    }

    @Test
    public void skipGoesToMain_nextLaunchWithinTheIntervalShowsNoAd() throws Exception {
        grant();
        SplashActivity first = launch();
        waitFor("the splash ad", () -> adShown(first));
        click(jump(first));
        // Skip starts main at once, without any wait.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // splashAdTime is 30 minutes: a launch right after goes straight on and keeps the stamp
        long stamp = AppInfoSPManager.getInstance().getSplashAdTime();
        SplashActivity second = launch();
        waitForMain(second);
        assertEquals(View.GONE, second.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(stamp, (long) AppInfoSPManager.getInstance().getSplashAdTime());

        // 31 minutes later the ad is shown again
        AppInfoSPManager.getInstance().setSplashAdTime(System.currentTimeMillis() / 1000 - 31 * 60);
        SplashActivity third = launch();
        waitFor("the splash ad", () -> adShown(third));
        click(jump(third));
        assertTrue(third.isFinishing());
    }

    @Test
    public void tapOnAdStoresItsUrl_mainOpensItOnce() throws Exception {
        grant();
        SplashActivity splash = launch();
        waitFor("the splash ad", () -> adShown(splash));
        click(splash.findViewById(R.id.iv_ad));
        // The tap stores the URL instead of opening it here.
        assertEquals(server() + "/h5/ad-101", AppInfoSPManager.getInstance().getAdUrl());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Main is started with the very intent the splash sent.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server() + "/h5/ad-101", view.getDataString());
        // The URL is emptied once it has been opened, so the next main screen finds nothing.
        assertEquals("", AppInfoSPManager.getInstance().getAdUrl());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("opened once", next());
    }

    @Test
    public void adUrlThatNoAppOpensIsClearedWithoutACrash() {
        // With checkActivities on, starting an intent that nothing resolves throws. Main must
        // catch this and still clear the URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppInfoSPManager.getInstance().setAdUrl(server() + "/h5/ad-101");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", AppInfoSPManager.getInstance().getAdUrl());
    }

    @Test
    public void configReplyWithoutApiUrlOrNotJsonGoesToMain() throws Exception {
        grant();
        // Kept so the finally block can restore the server's config host for later tests.
        String host = System.getProperty("tv.config.host");
        try {
            // a code-200 reply whose data has no apiUrl (the notice list stands for it), then a page that is not JSON
            for (String path : new String[]{"/wolong/app/notice/list?", "/h5/ad-101?"}) {
                System.setProperty("tv.config.host", server() + path);
                waitForMain(launch());
            }
        } finally {
            System.setProperty("tv.config.host", host);
        }
    }

    @Test
    public void failedConfigRequestUsesTheCachedConfig_withoutCacheGoesToMain() throws Exception {
        grant();
        String host = System.getProperty("tv.config.host");
        // Port 1 on loopback refuses connections, so the config request fails at once.
        System.setProperty("tv.config.host", "http://127.0.0.1:1/tomato");
        try {
            // With no cached config the splash goes straight to main.
            waitForMain(launch());

            // splashAd 0: straight on; 2: the ad SDK stand-in has no ad, so on as well
            for (int mode : new int[]{0, 2}) {
                AppInfoSPManager.getInstance().setMyConfig(config(mode));
                // A stale domain shows that the cached config's apiUrl is applied again on every
                // launch, not only after a fetch.
                AppInfoSPManager.getInstance().setApiDomain("http://stale.example/");
                SplashActivity splash = launch();
                waitForMain(splash);
                assertEquals(mode, App.getInstance().getAppConfig().getSplashAd());
                assertEquals(server() + "/wolong/", AppInfoSPManager.getInstance().getApiDomain());
                assertEquals(View.GONE, splash.findViewById(R.id.layout_ad).getVisibility());
            }

            // splashAd 1: the server's image ad, even though the interval has not passed (offline ignores it)
            AppInfoSPManager.getInstance().setMyConfig(config(1));
            // A stamp of "now" would block the ad when online, because the interval has not
            // passed.
            AppInfoSPManager.getInstance().setSplashAdTime(System.currentTimeMillis() / 1000);
            SplashActivity splash = launch();
            waitFor("the splash ad", () -> adShown(splash));
            click(jump(splash));
            waitForMain(splash);
        } finally {
            System.setProperty("tv.config.host", host);
        }
    }

    @Test
    public void restartSplashShowsTheAdAndClosesItself() throws Exception {
        grant();
        // no config ever fetched: splashAd 0, it closes at once and starts nothing
        RestartSplashActivity none = Robolectric.buildActivity(RestartSplashActivity.class).setup().get();
        // It finishes during setup, and peek shows it starts nothing.
        assertTrue(none.isFinishing());
        assertNull(peek());

        AppInfoSPManager.getInstance().setMyConfig(config(1));
        // Drops the in-memory config, so the restart splash has to read the cached one.
        App.getInstance().setAppConfig(null);
        RestartSplashActivity restart = Robolectric.buildActivity(RestartSplashActivity.class).setup().get();
        waitFor("the splash ad", () -> adShown(restart));
        assertTrue(System.currentTimeMillis() / 1000 - AppInfoSPManager.getInstance().getSplashAdTime() < 60);
        click(restart.findViewById(R.id.iv_ad));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server() + "/h5/ad-101", view.getDataString());
        // Unlike the first splash, an ad tap here opens the URL directly and the screen stays
        // open.
        assertFalse(restart.isFinishing());

        click(jump(restart));
        assertTrue(restart.isFinishing());
        // Closing after skip returns to whatever screen was below, so no intent is queued.
        assertNull("back to the screen below, no new main screen", peek());
    }
}
