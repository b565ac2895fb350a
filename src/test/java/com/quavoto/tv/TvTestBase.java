package com.quavoto.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.quavoto.tv.manager.AppInfoSPManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.quavoto.tv.model.DBManager;
import com.quavoto.tv.model.DownloadMovieService;
import com.quavoto.tv.model.MovieService;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each test starts like a new process: the app's singletons are dropped. The stub server runs on loopback. */
@RunWith(TvTestRunner.class)
@Config(shadows = {TvTestBase.RealTabHost.class, TvTestBase.RealTabSpec.class})
public abstract class TvTestBase {
    /** Robolectric's ShadowTabHost adds tab indicators to the host, not its TabWidget: run the real TabHost. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The stub server's address (the runner's port field is not the sandbox's copy: read the setting). */
    protected static String server() {
        return System.getProperty("tv.api.host").replace("/wolong", "");
    }

    @Before
    public void freshProcess() throws Exception {
        clear(AppInfoSPManager.class, "instance");
        clear(DBManager.class, "instance");
        clear(MovieService.class, "movieService");
        clear(DownloadMovieService.class, "movieService");
        clear(EventBus.class, "defaultInstance");
        enableClicks();
        GSYVideoManager.releaseAllVideos(); // the player of an earlier test is not this process's
    }

    /** ButterKnife drops clicks until the looper runs its re-enable task; a test that ended before that leaves them off. */
    protected static void enableClicks() {
        try {
            Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap (ButterKnife's guard open, as some time after the one before), then the looper runs. */
    protected static void click(View v) {
        enableClicks();
        assertTrue(v.performClick());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper (and its clock, 100 ms a turn) while network threads answer, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
