/*
 * Robolectric tests that drive MainActivity, its three tabs and the 首页 and 发现 lists. The static
 * helpers get each tab's fragment from the ViewPager's adapter and read that fragment's private
 * "items" list by reflection. They reduce the rows to class names or album titles, so a whole list
 * can be compared as one string. Each test builds the activity and calls waitFor until
 * asynchronous loads land. It then checks dialogs, toasts, list rows and the intents that
 * SplashTest.next pops. MyTabTest reuses page, and the third tab is reached the same way.
 */
package com.quavoto.tv;

import static com.quavoto.tv.SplashTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.SplashActivity;
import com.quavoto.tv.activity.VideoDetailActivity;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.bean.HomeBannerResult;
import com.quavoto.tv.bean.HomeIndexNoticeResult;
import com.quavoto.tv.bean.HomeMovieAlbum;
import com.quavoto.tv.fragment.MainExploreFragment;
import com.quavoto.tv.fragment.MainIndexRecommendFragment;
import com.quavoto.tv.fragment.MainMyFragmentFQ;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The main screen: tabs, its dialogs, back, the message toast; the 首页 and 发现 tabs. */
public class MainTabsTest extends TvTestBase {

    /**
     * Asks the pager's FragmentPagerAdapter for item i. The first test checks that 0 is the 首页
     * fragment, 1 is 发现 and 2 is 我的.
     */
    static Fragment page(MainActivity main, int i) {
        return ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(i);
    }

    /** The rows a tab's list shows (the fragment's own list, in order). */
    @SuppressWarnings("unchecked")
    static List<Object> rows(Fragment f) {
        try {
            // The field is looked up on the fragment's concrete class, so every tab fragment
            // passed in must declare its own "items".
            java.lang.reflect.Field items = f.getClass().getDeclaredField("items");
            items.setAccessible(true);
            // Returns the fragment's own list object, not a copy, so a list held by a test later
            // shows appended or replaced rows; the explore test's waits depend on this.
            return (List<Object>) items.get(f);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access becomes an AssertionError, so the test fails
            // without every caller handling checked exceptions.
            throw new AssertionError(e);
        }
    }

    static List<Object> kinds(List<Object> rows) {
        List<Object> k = new ArrayList<>();
        // For example, a banner row, an ad row and an album row give "[HomeBannerResult, Ad,
        // HomeMovieAlbum]" once the result is printed.
        for (Object o : rows) k.add(o.getClass().getSimpleName());
        return k;
    }

    static List<String> titles(List<Object> rows) {
        List<String> t = new ArrayList<>();
        // Only HomeMovieAlbum instances count, so banner, notice and ad rows never add a title; a
        // size above zero means at least one album has arrived.
        for (Object o : rows) if (o instanceof HomeMovieAlbum) t.add(((HomeMovieAlbum) o).getAlbumTitle());
        return t;
    }

    static DialogFragment dialog(MainActivity main, String tag) {
        // Returns null when no fragment has that tag. The cast fails if the tag belongs to a
        // fragment that is not a DialogFragment.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The first visible view with this id inside root. */
    static View find(View root, int id) {
        // Depth-first, pre-order search: a view matches only if it both has the id and is
        // currently shown.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = find(((ViewGroup) root).getChildAt(k), id);
                if (v != null) return v;
            }
        }
        // Null when no shown view in the tree has the id.
        return null;
    }

    @Test
    public void tabsSwitchPages_localProxyAnswers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        String[] labels = {"首页", "发现", "我的"};
        Class<?>[] pages = {MainIndexRecommendFragment.class, MainExploreFragment.class, MainMyFragmentFQ.class};
        // The order 1, 2, 0 makes every click move the pager away from its current page, including
        // the return to page 0 at the end.
        for (int i : new int[]{1, 2, 0}) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.text_view)).getText().toString());
            tabs.getChildTabViewAt(i).performClick();
            // Flushes the main looper so the tab change has reached the pager before its current
            // item is read.
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(page(main, i)));
        }

        // the loopback play proxy MainActivity starts on 8896 answers
        waitFor("the play proxy", () -> {
            try {
                // Polls because the proxy comes up asynchronously. A refused connection makes the
                // lambda return false, and waitFor tries again.
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8896/mdzzng").openConnection();
                // A 400 reply to the bare path with no query string counts as proof that the proxy
                // is answering.
                return c.getResponseCode() == 400;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void upgradeDialogOnlyWhenTheServerForcesIt() throws Exception {
        // this app is 1.2.0, the server's newest too: no dialog
        MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home list has loaded, so the startup requests have returned before the
        // test asserts that no upgrade dialog exists.
        waitFor("the home list", () -> titles(rows(page(current, 0))).size() > 0);
        idle();
        assertNull(dialog(current, "V2UpgradeDialogFragment"));

        // Lowers the installed versionName in the shadow package manager, so the next MainActivity
        // reports 1.1.0, below the 1.2.0 the title later names.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1.0";
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the upgrade dialog", () -> dialog(old, "V2UpgradeDialogFragment") != null);
        idle();
        DialogFragment up = dialog(old, "V2UpgradeDialogFragment");
        assertTrue(up.getDialog().isShowing());
        // A non-cancelable dialog cannot be dismissed with back or an outside touch.
        assertFalse(up.isCancelable());
        assertEquals("发现新版本 V1.2.0", ((TextView) up.getView().findViewById(R.id.tv_title)).getText().toString());
        click(up.getView().findViewById(R.id.tv_ok));
        // The ok button starts an ACTION_VIEW intent, so the download page opens outside the app.
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server() + "/h5/download", download.getDataString());
    }

    @Test
    public void fromSplash_tipsDialogThenHomeListsBannersNoticeAdAndAlbums_movieOpensDetail() throws Exception {
        SplashTest.grant();
        SplashActivity splash = SplashTest.launch();
        waitFor("the splash ad", () -> SplashTest.adShown(splash));
        click(SplashTest.jump(splash));
        // Building MainActivity from the intent the splash started brings whatever that intent
        // carries. With the plain build in the later test, no signIn dialog appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();

        DialogFragment tips = dialog(main, "signIn");
        assertTrue(tips.getDialog().isShowing());
        assertEquals("番茄视频 看好剧", ((TextView) tips.getView().findViewById(R.id.tv_content)).getText().toString());
        click(tips.getView().findViewById(R.id.tv_ok));
        // Confirming removes the dialog fragment from the manager, not just its window.
        assertFalse(tips.isAdded());

        Fragment home = page(main, 0);
        waitFor("the home albums", () -> titles(rows(home)).size() > 0);
        List<Object> rows = rows(home);
        assertEquals("[HomeBannerResult, HomeIndexNoticeResult, Ad, HomeMovieAlbum, HomeMovieAlbum, HomeMovieAlbum, HomeMovieAlbum]",
                kinds(rows).toString());
        assertEquals(3, ((HomeBannerResult) rows.get(0)).getBanners().size());
        assertEquals(2, ((HomeIndexNoticeResult) rows.get(1)).getItems().size());
        assertEquals(105, ((Ad) rows.get(2)).getId());
        assertEquals("[热播电视剧, 院线大片, 综艺娱乐, 动漫少年]", titles(rows).toString());

        // The list is the second child of the rv_index container.
        RecyclerView list = (RecyclerView) ((ViewGroup) home.getView().findViewById(R.id.rv_index)).getChildAt(1);
        assertTrue(((TextView) find(list, R.id.tv_notice)).getText().toString().startsWith("欢迎使用番茄视频"));
        assertEquals(View.VISIBLE, find(list, R.id.layout_content).getVisibility());
        // Scrolls so that position 3, the first album row, is laid out.
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        list.scrollToPosition(3);
        idle();
        RecyclerView movies = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rv_album_movie);
        assertEquals("雾港旧事", ((TextView) movies.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(movies.getChildAt(0).findViewById(R.id.iv_img));
        Intent detail = next();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the movie id as a String extra, not an int.
        assertEquals("2", detail.getStringExtra("videoId"));
    }

    @Test
    public void noTipsWithoutSplashDesc_messageToast_backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialog(main, "signIn"));

        // The toast joins "message : " and "extras : " lines, each ending in a newline.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainActivity.KEY_MESSAGE, "新剧上线").putExtra(MainActivity.KEY_EXTRAS, "{\"videoId\":2}"));
        idle();
        assertEquals("message : 新剧上线\nextras : {\"videoId\":2}\n", ShadowToast.getTextOfLatestToast());
        // With extras of a single space, the extras line is left out entirely.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainActivity.KEY_MESSAGE, "系统维护").putExtra(MainActivity.KEY_EXTRAS, " "));
        idle();
        assertEquals("message : 系统维护\n", ShadowToast.getTextOfLatestToast());

        // The two back presses come without any clock advance between them, so the second falls
        // inside the three-second window and finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出番茄视频", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exploreLeavesTheEventBusWhenTheMainScreenCloses() {
        // Keeps the controller so the whole lifecycle, down to destroy, can be driven afterwards.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Selecting the 发现 tab creates its fragment, and the check below then finds that fragment
        // registered on the bus.
        c.get().<TabWidget>findViewById(android.R.id.tabs).getChildTabViewAt(1).performClick();
        idle();
        Fragment explore = page(c.get(), 1);
        assertTrue(EventBus.getDefault().isRegistered(explore));
        // Destroying the activity takes its fragments down too; afterwards the explore fragment
        // must no longer be registered.
        c.destroy();
        assertFalse(EventBus.getDefault().isRegistered(explore));
    }

    @Test
    public void exploreListsHeaderBannersAdAlbums_loadsMorePages_pullRefreshes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<TabWidget>findViewById(android.R.id.tabs).getChildTabViewAt(1).performClick();
        Fragment explore = page(main, 1);
        waitFor("the explore albums", () -> titles(rows(explore)).size() > 0);
        // Held once, this live list later shows load-more appends and the refresh replacement.
        List<Object> rows = rows(explore);
        assertEquals("[ExploreHeader, HomeBannerResult, Ad, NewExploreMovieAlbum, NewExploreMovieAlbum, NewExploreMovieAlbum, "
                + "NewExploreMovieAlbum, NewExploreMovieAlbum]", kinds(rows).toString());
        assertEquals(2, ((HomeBannerResult) rows.get(1)).getBanners().size());
        assertEquals(103, ((Ad) rows.get(2)).getId());
        assertEquals("[热播电视剧, 院线大片, 动漫少年, 星河来信系列, 悬疑推理]", titles(rows).toString());

        // scrolled to the end: the next page (the last) is appended; at the end again nothing more is asked for
        ViewGroup refresh = explore.getView().findViewById(R.id.rv_movie);
        RecyclerView list = (RecyclerView) refresh.getChildAt(1);
        // Scrolling far past the end triggers load-more. Page 2 adds one album, so titles go from
        // 5 to 6 and rows from 8 to 9.
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> titles(rows).size() == 6);
        assertEquals("温情治愈", titles(rows).get(5));
        list.scrollBy(0, 100000);
        // Gives a second load-more request time to run. The row count staying at 9 shows that
        // nothing was appended.
        Thread.sleep(500);
        idle();
        assertEquals(9, rows.size());

        // pull down from the top: page 0 again under the same header, banners and ad
        list.scrollToPosition(0);
        idle();
        TextView header = (TextView) refresh.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag: down at y 50, then moves to 90 and 450. The 400-pixel pull makes the
        // header read 释放立即刷新.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 90, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 450, 0));
        assertEquals("释放立即刷新", header.getText().toString());
        // Lifting the finger starts the refresh. When it finishes, page 0 replaces the rows, 9
        // back to 8, and the header collapses to height 0.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 450, 0));
        assertEquals("正在刷新...", header.getText().toString());
        waitFor("the refresh", () -> header.getText().toString().equals("下拉刷新"));
        assertEquals(8, rows.size());
        assertEquals("[热播电视剧, 院线大片, 动漫少年, 星河来信系列, 悬疑推理]", titles(rows).toString());
        assertEquals(0, header.getLayoutParams().height);
    }
}
