/*
 * Robolectric tests for the 我的 tab, page 2 of MainActivity's pager. The helpers read that page's
 * views, tap a row and turn the started intent into a class name or an "action data" string, and
 * read plain-colour backgrounds. Login runs through a LoginNewActivity built from the intent the
 * page started. AppInfoSPManager holds the stored user between screens. App.theme is static and
 * shared between tests, so it is reset after each one.
 */
package com.quavoto.tv;

import static com.quavoto.tv.MainTabsTest.page;
import static com.quavoto.tv.SplashTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.activity.FavorListActivity;
import com.quavoto.tv.activity.FeedbackActivity;
import com.quavoto.tv.activity.InviteActivity;
import com.quavoto.tv.activity.LoginNewActivity;
import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.MyDownloadActivity;
import com.quavoto.tv.activity.SettingActivity;
import com.quavoto.tv.activity.UserInfoActivity;
import com.quavoto.tv.activity.ViewHistoryListActivity;
import com.quavoto.tv.event.ChangeThemeEvent;
import com.quavoto.tv.manager.AppInfoSPManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The 我的 tab: logged out and in, user info from the server, the history strip, the theme; its rows' screens. */
public class MyTabTest extends TvTestBase {

    /**
     * Runs after every test, even one that fails partway, so a theme of 1 set by the theme test
     * cannot carry into the next test.
     */
    @After
    public void darkTheme() {
        App.theme = 0;
    }

    static View my(MainActivity main) {
        // Index 2 of the pager is the 我的 fragment.
        return page(main, 2).getView();
    }

    static String name(MainActivity main) {
        return ((TextView) my(main).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps a row and returns the screen it starts. */
    static String opens(MainActivity main, int row) {
        click(my(main).findViewById(row));
        Intent i = next();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    static int background(View v) {
        // The cast fails unless the background is a plain ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void loggedOutRows_thenLoginShowsTheUser_userInfoRefreshedFromServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("点击登录", name(main));
        // While logged out, the history strip is hidden, and the favourites row leads to the login
        // screen rather than the list.
        assertEquals(View.GONE, my(main).findViewById(R.id.layout_record_content).getVisibility());
        assertEquals(ViewHistoryListActivity.class.getName(), opens(main, R.id.layout_record));
        assertEquals(MyDownloadActivity.class.getName(), opens(main, R.id.layout_download));
        assertEquals(LoginNewActivity.class.getName(), opens(main, R.id.layout_favor));
        assertEquals(InviteActivity.class.getName(), opens(main, R.id.layout_share));
        assertEquals(FeedbackActivity.class.getName(), opens(main, R.id.layout_feedback));
        assertEquals(SettingActivity.class.getName(), opens(main, R.id.layout_setting));
        assertEquals(Intent.ACTION_VIEW + " https://portal.example/", opens(main, R.id.layout_info));

        click(my(main).findViewById(R.id.userInfo_layout));
        Intent login = next();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the exact intent the tapped header started. The main
        // page's name changes only once the login call returns, hence the waitFor.
        LoginNewActivity loginScreen = Robolectric.buildActivity(LoginNewActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) loginScreen.findViewById(R.id.et_password)).setText("654321");
        loginScreen.findViewById(R.id.tv_login).performClick();
        waitFor("the login", () -> name(main).equals("小番茄"));
        assertTrue(AppInfoSPManager.getInstance().isLogined());
        assertEquals(UserInfoActivity.class.getName(), opens(main, R.id.iv_avator));
        assertEquals(FavorListActivity.class.getName(), opens(main, R.id.layout_favor));

        // a new start asks getUserInfo and shows (and stores) what the server answers
        AppInfoSPManager.getInstance().setUsername("旧名字");
        AppInfoSPManager.getInstance().setUserAvator("");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the user info", () -> name(again).equals("小番茄"));
        assertEquals("小番茄", AppInfoSPManager.getInstance().getUsername());
        assertEquals(server() + "/img/avatar-10002.png", AppInfoSPManager.getInstance().getUserAvator());
        waitFor("the avatar", () -> ((ImageView) my(again).findViewById(R.id.iv_avator)).getDrawable() != null);
    }

    @Test
    public void historyStripShowsRecentMoviesOnResume() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View strip = my(c.get()).findViewById(R.id.layout_record_content);
        assertEquals(View.GONE, strip.getVisibility());

        // Records seven watched movies with later dates each time. The strip shows at most six,
        // newest first, so 影片7 leads.
        for (int i = 1; i <= 7; i++) AccountTest.watched(String.valueOf(i), "影片" + i, "2024-05-0" + i + " 20:00:00");
        // A full stop-and-resume cycle, because the strip is read again on resume and not when the
        // records change.
        c.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        RecyclerView list = my(c.get()).findViewById(R.id.view_play_list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("影片7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(ViewHistoryListActivity.class.getName(), opens(c.get(), R.id.layout_record_content));
    }

    @Test
    public void themeChangeRecoloursTheTabsAndPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The theme value must be set before the event is posted, since receivers read App.theme
        // when they handle it. In theme 1, backgrounds turn white and text black.
        App.theme = 1;
        EventBus.getDefault().post(new ChangeThemeEvent());
        idle();
        View my = my(main);
        assertEquals(Color.WHITE, background(my.findViewById(R.id.rl_main_my_fq)));
        assertEquals(Color.BLACK, ((TextView) my.findViewById(R.id.tv_history_title)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) my.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(Color.WHITE, background(page(main, 1).getView().findViewById(R.id.ll_main_explore)));
        assertEquals(Color.WHITE, background(page(main, 0).getView().findViewById(R.id.ll_main_index_recommend)));
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Color.WHITE, background(tabs.getChildTabViewAt(2).findViewById(R.id.rl_tab_content)));

        // the tabs still switch pages after the rebuild, and the dark theme comes back
        tabs.getChildTabViewAt(2).performClick();
        assertEquals(2, main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.view_pager).getCurrentItem());
        App.theme = 0;
        EventBus.getDefault().post(new ChangeThemeEvent());
        // Checked without idle(), so this assertion relies on the repaint happening during post
        // itself.
        assertEquals(Color.WHITE, ((TextView) my.findViewById(R.id.tv_history_title)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color_main_black), background(my.findViewById(R.id.rl_main_my_fq)));
    }
}
