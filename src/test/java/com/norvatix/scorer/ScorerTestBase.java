/*
 * Gives the scorer tests a common setup and small Robolectric helpers. Before each test,
 * reflection nulls the static fields that hold the app's shared instances and the screenshot path,
 * so nothing built against an earlier test's application carries over. It also switches
 * ButterKnife's click guard back on. The helpers click a view and then run the main looper, read
 * text, toasts and started activities from Robolectric's shadows, save a counter record, and check
 * a screenshot file named by a toast.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norvatix.scorer.manager.AppInfoSPManager;
import com.norvatix.scorer.model.CounterModel;
import com.norvatix.scorer.model.DBManager;
import com.norvatix.scorer.model.MovieService;
import com.norvatix.scorer.util.ScreenShot;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** Shared steps. Each test starts like a new process: the app's singletons are dropped. */
public abstract class ScorerTestBase {

    @Before
    public void freshProcess() throws Exception {
        clear(AppInfoSPManager.class, "instance");
        clear(DBManager.class, "instance");
        clear(MovieService.class, "movieService");
        clear(ScreenShot.class, "path");
        clear(EventBus.class, "defaultInstance");
        // ButterKnife drops clicks until the looper runs its re-enable task; a test that ended before that leaves them off
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /**
     * getDeclaredField looks only at the class itself, so a renamed or inherited field fails setup
     * with NoSuchFieldException. The null target in set means the field must be static, or the
     * call throws.
     */
    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs the main-looper tasks already due without moving the clock, so work posted by a click
     * or a fragment commit is done before the test looks.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The assertion names the missing id. Idling after the click lets the work the click posted
     * run before the next step.
     */
    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call removes one intent from the application's queue of started activities and returns
     * null once the queue is empty.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void saveCounter(String name, String counts) {
        CounterModel c = new CounterModel();
        c.setCounterName(name);
        c.setCounts(counts);
        MovieService.getInstance().saveCountRecord(c);
    }

    /** The latest toast names a PNG of the activity's window (needs GraphicsMode NATIVE). */
    protected static void assertScreenshotToast(Activity a) throws Exception {
        String prefix = "截图成功！图片路径为：";
        assertTrue(toast(), toast().startsWith(prefix));
        // The path is whatever follows the fixed prefix in the toast.
        File file = new File(toast().substring(prefix.length()));
        assertTrue(file + " exists", file.isFile());
        byte[] png = Files.readAllBytes(file.toPath());
        // Arrays.copyOf pads a file shorter than four bytes with zeros, so a truncated file fails
        // this signature check instead of throwing.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        View decor = a.getWindow().getDecorView();
        // Comparing width-by-height strings shows both sizes in one failure message, for example
        // expected 480x800 but was 0x0.
        assertEquals(decor.getWidth() + "x" + decor.getHeight(), shot.getWidth() + "x" + shot.getHeight());
    }

    /** Taps confirm_tv in the dialog fragment shown under tag. */
    protected static void confirm(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, f);
        click(f.getView(), R.id.confirm_tv);
    }
}
