/*
 * Runs an app under Robolectric from a list of command-line steps and reports what a person would
 * see after each one. main starts the stub server, points the app's host properties at it, passes
 * the steps through a system property and runs the run test through JUnitCore. run carries out
 * each step (launch, back, wait, click, type, scroll), settle pumps the main looper and copies the
 * activities, services and finishes the app asked for onto its own controllers, and print reports
 * the top activity, the visible texts, any new toast and a PNG screenshot. The stack list is the
 * record of open activities; roots, find, grant and print all read its last entry as the top.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (start.sh): launches a LAUNCHER activity under Robolectric, walks the
 * given steps and after each prints the top activity, the visible texts, the newest toast and a
 * screenshot. Not part of the app or of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {com.quavoto.tv.TvTestBase.RealTabHost.class, com.quavoto.tv.TvTestBase.RealTabSpec.class})
public class Start {
    // Activities in launch order, the last one on top; settle removes an entry once its activity
    // is finishing. services holds one controller per service class.
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    // shot numbers the screenshots from 1; toasts is the toast count already reported, so print
    // only mentions a toast shown since the previous step.
    int shot, toasts;

    public static void main(String[] a) throws Exception {
        // the video app's servers: the stub server on a free loopback port, and the settings that point the app at it
        int port = StubServer.start(0, "stubs/server/data.json");
        System.setProperty("tv.config.host", "http://127.0.0.1:" + port + "/tomato");
        System.setProperty("tv.api.host", "http://127.0.0.1:" + port + "/wolong");
        System.setProperty("tv.dlna.ssdp", "127.0.0.1:" + port);
        // The steps travel through a property because JUnitCore builds Start itself and takes no
        // arguments; joining with newlines means a step cannot contain one.
        System.setProperty("start.steps", String.join("\n", a));
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // Exit code 0 only when the test passed; each failure's trace is printed first.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // frames (layout, animations) run as the clock moves; else an idle runs a marquee to its end, ~20 s on each step
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Each step is parsed by its prefix; an unknown one throws, which fails the test and makes
        // main exit with 1.
        for (String step : System.getProperty("start.steps").split("\n")) {
            System.out.println("== " + step);
            if (step.equals("scorer") || step.equals("tv")) {
                launch(step.equals("tv") ? "com.quavoto.tv.activity.SplashActivity" : "com.norvatix.scorer.activity.SplashActivity");
            } else if (step.equals("back")) {
                // The last root is the newest dialog or popup, else the top activity's window (see
                // roots). Both key events are sent because Android runs back handling on the up
                // that follows a tracked down.
                View top = roots().get(roots().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("wait:")) {
                // The looper is paused, so uptimeMillis is Robolectric's clock and only idleFor
                // moves it: "wait:1.5" gives 1500 ms, or 15 ticks of 100 ms. The real sleep gives
                // background threads, such as calls to the stub server, time to answer.
                long end = SystemClock.uptimeMillis() + (long) (Double.parseDouble(step.substring(5)) * 1000);
                while (SystemClock.uptimeMillis() < end) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            } else if (step.startsWith("click:")) {
                tap(find(step.substring(6)));
            } else if (step.startsWith("type:")) {
                // The limit of 2 keeps later '=' signs in the text: "type:url=a=b" sets "a=b" on
                // the view with id url.
                String[] kv = step.substring(5).split("=", 2);
                ((EditText) find(kv[0])).setText(kv[1]);
            } else if (step.startsWith("scroll:")) {
                // Unlike find, this uses shown, so it reaches views scrolled out of sight, but it
                // searches only the top activity's window and only the app's ids. "scroll:row#3"
                // takes the third match; immediate=true asks the scrolling parents to bring the
                // whole view in without animation.
                String[] p = step.substring(7).split("#");
                List<View> found = new ArrayList<>();
                shown(roots().get(0), RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(p[0], "id", RuntimeEnvironment.getApplication().getPackageName()), found);
                View v = found.get(p.length > 1 ? Integer.parseInt(p[1]) - 1 : 0);
                v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            // Settling before printing lets the step's effects (posted work, started activities)
            // happen first.
            settle();
            print();
        }
    }

    void launch(String cls) throws Exception {
        // The same MAIN/LAUNCHER intent a home screen sends for the app's icon.
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        start(i);
    }

    @SuppressWarnings("unchecked")
    void start(Intent i) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        // a singleTask activity that is open comes to the front with the intent (onNewIntent); those above it close
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(i.getComponent(), 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            // Searched from the top down, so the newest open instance of the class is reused;
            // finishing ones are skipped because settle removes them later.
            for (int k = stack.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> open = stack.get(k);
                if (open.get().getClass() != c || open.get().isFinishing()) continue;
                if (k == stack.size() - 1) {
                    // Already on top: Android pauses it, delivers onNewIntent, then resumes it.
                    open.pause().newIntent(i).resume();
                    return;
                }
                // Copied before clearing, since subList is a view of stack and clearing it would
                // empty the copy too.
                List<ActivityController<? extends Activity>> above = new ArrayList<>(stack.subList(k + 1, stack.size()));
                stack.subList(k + 1, stack.size()).clear();
                // Only the top of the closed activities is resumed, so only it pauses and stops;
                // the others were stopped when covered. The target comes back before the closed
                // ones are destroyed, from the top down.
                above.get(above.size() - 1).pause();
                open.newIntent(i).restart().start().resume();
                for (int n = above.size() - 1; n >= 0; n--) (n == above.size() - 1 ? above.get(n).stop() : above.get(n)).destroy();
                return;
            }
        }
        // Device order for a new activity: the old top pauses, the new one is created and resumed
        // by setup, then the old one stops.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        stack.add(Robolectric.buildActivity(c, i).setup());
        if (below != null) below.stop();
    }

    /**
     * A finger's tap: a row of a list (a ListView, a dialog's choices) is chosen through its list, a view that takes
     * no clicks but touches (a player's surface) gets a touch down and up in its middle, other views are clicked.
     */
    static void tap(View v) {
        // Climbs only while v has no click listener of its own, looking for the ancestor whose
        // parent is a list; a text inside a ListView row then selects that row through
        // performItemClick.
        for (View row = v; !v.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int p = list.getPositionForView(row);
                list.performItemClick(row, p, list.getItemIdAtPosition(p));
                return;
            }
        }
        // A view that is clickable without a listener still gets performClick for its built-in
        // handling.
        if (v.hasOnClickListeners() || v.isClickable()) {
            v.performClick();
            return;
        }
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // action == 0 is ACTION_DOWN: the down is at t, the up 50 ms later, both at the centre
            // in the view's own coordinates, e.g. (960, 540) on a 1920x1080 surface.
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + (action == 0 ? 0 : 50), action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Delivers a startService intent to the running service, creating it first (again, after it stopped itself). */
    @SuppressWarnings("unchecked")
    void service(Intent i) throws Exception {
        Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
        ServiceController<? extends Service> s = services.get(c);
        // A service that called stopSelf is destroyed and rebuilt, so the next start reaches a
        // fresh onCreate as on a device.
        if (s != null && shadowOf(s.get()).isStoppedBySelf()) {
            s.destroy();
            s = null;
        }
        if (s == null) services.put(c, s = Robolectric.buildService(c, i).create());
        // Every start is delivered with flags 0 and start id 1.
        s.withIntent(i).startCommand(0, 1);
    }

    /** Runs the looper, starts what the app started and closes what it finished, until nothing changes. */
    void settle() throws Exception {
        // quiet counts passes in a row without a change; any change resets it, and five quiet
        // passes end the loop, so each settle moves the clock at least 500 ms.
        for (int quiet = 0; quiet < 5; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // A permission request is answered by grant instead of launching the system
                // dialog.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    grant(next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
                } else if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                    System.out.println("overlay permission allowed (in the system settings)");
                    org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                } else if (next.getComponent() == null) {
                    // Intents with no component (for example a browser or share intent) are only
                    // logged; nothing inside the app starts.
                    System.out.println("outside intent: " + next.getAction() + " " + next.getData());
                } else {
                    start(next);
                }
                changed = true;
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                service(next);
                changed = true;
            }
            // Walking down from the end keeps remove(k) from shifting entries not yet visited.
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).get().isFinishing()) {
                    boolean top = k == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(k);
                    // as on a device: the leaving page pauses, the one below starts and resumes, then the leaving one stops
                    gone.pause();
                    // Only when the leaving activity was on top does the one below come back; a
                    // finishing activity lower down is just removed.
                    if (top && !stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
                    gone.stop().destroy();
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /** The person allows what the app asks for. */
    void grant(String[] names) {
        System.out.println("permissions allowed: " + String.join(", ", names));
        Activity top = stack.get(stack.size() - 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every name is reported as
        // granted.
        int[] results = new int[names.length];
        // The request code is taken from the permission request the top activity made last.
        top.onRequestPermissionsResult(shadowOf(top).getLastRequestedPermission().requestCode, names, results);
    }

    @SuppressWarnings("unchecked")
    List<View> roots() throws Exception {
        // Reads the private mViews list of WindowManagerGlobal by reflection: the root view of
        // every attached window, in the order they were added.
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> all = (List<View>) f.get(global);
        // the top activity's window first, then the dialogs and popups; the windows of the activities below are hidden
        List<View> r = new ArrayList<>(all);
        // Every activity's window is dropped and the top one put first, so dialogs and popups of
        // any activity follow it in their own order.
        for (ActivityController<? extends Activity> c : stack) r.remove(c.get().getWindow().getDecorView());
        if (!stack.isEmpty()) r.add(0, stack.get(stack.size() - 1).get().getWindow().getDecorView());
        return r;
    }

    /** "name" is the first visible view with that id (the app's, else Android's, e.g. button1), top window first; "name#n" the n-th. */
    View find(String idName) throws Exception {
        String[] p = idName.split("#");
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(p[0], "id", RuntimeEnvironment.getApplication().getPackageName());
        // An id the app lacks is looked up among Android's, so "button1" finds a dialog's standard
        // button.
        if (id == 0) id = RuntimeEnvironment.getApplication().getResources().getIdentifier(p[0], "id", "android");
        List<View> r = roots(), found = new ArrayList<>();
        // Roots are searched from the last, so matches in the newest dialog come before the
        // activity's; "name#2" is then the second match in that order.
        for (int k = r.size() - 1; k >= 0; k--) find(r.get(k), id, found);
        int n = p.length > 1 ? Integer.parseInt(p[1]) : 1;
        if (found.size() < n) throw new IllegalArgumentException("no visible view " + idName);
        return found.get(n - 1);
    }

    /** The shown views with that id, also those scrolled out of sight. */
    static void shown(View v, int id, List<View> found) {
        // isShown checks visibility up the parents but not the screen area, so views scrolled out
        // of sight still count.
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) shown(((ViewGroup) v).getChildAt(k), id, found);
    }

    void find(View v, int id, List<View> found) {
        // The global visible rect must also be non-empty, so clipped or scrolled-away views and
        // their subtrees are skipped.
        if (!visible(v)) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) find(((ViewGroup) v).getChildAt(k), id, found);
        }
    }

    static boolean visible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    void texts(View v, StringBuilder out) {
        if (!visible(v)) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field prints its hint in brackets, e.g. "[Search]", so empty inputs still
            // show up.
            if (t.length() == 0 && v instanceof EditText) t = "[" + ((EditText) v).getHint() + "]";
            if (t.length() > 0) out.append("  ").append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) texts(((ViewGroup) v).getChildAt(k), out);
        }
    }

    void print() throws Exception {
        System.out.println("activity: " + (stack.isEmpty() ? "(none, the app has left)" : stack.get(stack.size() - 1).get().getClass().getName()));
        List<View> r = roots();
        StringBuilder out = new StringBuilder();
        for (View v : r) texts(v, out);
        System.out.print("texts:\n" + out);
        // Counts are compared rather than texts, so the same message shown twice is reported both
        // times.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // With no window left there is no screenshot and shot does not advance.
        if (r.isEmpty()) return;
        View base = r.get(0);
        // The canvas takes the top activity's window size, at least 1x1 because createBitmap
        // rejects zero.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View v : r) {
            // Windows not yet laid out (width 0) are left out.
            if (v.getWidth() == 0) continue;
            int gravity = ((WindowManager.LayoutParams) v.getLayoutParams()).gravity;
            int x = (bmp.getWidth() - v.getWidth()) / 2;
            // Windows are centred across; bottom-gravity ones sit at the bottom, the base at the
            // top, others centred down: a 900x600 dialog on 1080x1920 is drawn at (90, 660).
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? bmp.getHeight() - v.getHeight()
                    : v == base ? 0 : (bmp.getHeight() - v.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            v.draw(canvas);
            canvas.restore();
        }
        // Numbered from screen-1.png, under target/start in the working directory.
        File png = new File("target/start/screen-" + (++shot) + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
