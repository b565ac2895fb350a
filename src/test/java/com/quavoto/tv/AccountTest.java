/*
 * Drives the 我的 tab of MainActivity, and the account screens it opens, through Robolectric. Login,
 * profile edits, favourites and feedback are answered by the server, and watch history is kept in
 * the local store. Helpers build activities directly or from the last started intent, fill the
 * login form, find the tab fragment or a bottom sheet, read the clipboard and count list rows.
 * Most tests log in first through the real login screen, so the session kept by AppInfoSPManager
 * decides what the tab and later screens show. waitFor covers results that arrive only after a
 * wait.
 */
package com.quavoto.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.quavoto.tv.activity.FavorListActivity;
import com.quavoto.tv.activity.FeedbackActivity;
import com.quavoto.tv.activity.InviteActivity;
import com.quavoto.tv.activity.LoginNewActivity;
import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.MissionCenterActivity;
import com.quavoto.tv.activity.ScreenTVActivity;
import com.quavoto.tv.activity.SettingActivity;
import com.quavoto.tv.activity.ThrowScreenActivity;
import com.quavoto.tv.activity.UserInfoActivity;
import com.quavoto.tv.activity.ViewHistoryListActivity;
import com.quavoto.tv.event.RefreshHistoryEvent;
import com.quavoto.tv.event.ViewPacketDismissEvent;
import com.quavoto.tv.fragment.GrapRedPacketResultFragment;
import com.quavoto.tv.fragment.MainMyFragmentFQ;
import com.quavoto.tv.fragment.ProgressDialogFragment;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.model.MovieService;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.LoadingDialogUtil;


import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The 我的 tab and the account screens it opens: login, profile, settings, history, favourites, feedback, invite. */
public class AccountTest extends TvTestBase {

    /**
     * setup takes the activity through create, start and resume until it is visible, so its views
     * are laid out and its listeners attached.
     */
    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The activity the app started last, set up. */
    static <T extends Activity> T next(Class<T> c) {
        // Takes the intent off the application's queue, so two calls to next expect two starts.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        // Building from the started intent hands the activity the extras the app put in it.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Lets network answers arrive for a while. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Both fields are set before the tap, so the screen's checks see the new phone and password
     * together; text from an earlier attempt is simply overwritten.
     */
    static void typeLogin(LoginNewActivity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        click(a.findViewById(R.id.tv_login));
    }

    /** Logs in through the login screen (every test user's password is i5pass). */
    static void login(String phone) throws Exception {
        LoginNewActivity a = start(LoginNewActivity.class);
        typeLogin(a, phone, "i5pass");
        // The login screen finishing is the sign that the login was accepted.
        waitFor("login", a::isFinishing);
    }

    /**
     * Every call builds a new MainActivity, so a view taken from an earlier call still belongs to
     * that earlier activity. The method throws when no fragment of the tab's class is attached.
     */
    static MainMyFragmentFQ myTab() {
        for (Fragment f : start(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMyFragmentFQ) return (MainMyFragmentFQ) f;
        }
        throw new AssertionError("no 我的 tab");
    }

    static View sheet(FragmentActivity a, String tag) {
        // Idling first lets the sheet's fragment be added before the tag lookup.
        idle();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no sheet " + tag, f);
        return f.getView();
    }

    static int count(RecyclerView rv) {
        // A list with no adapter yet counts as zero rows, so a wait for a row count can start
        // before the data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, where the last copy button put its text.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void loginFromMyTabStoresUserAndRefreshesTheTab() throws Exception {
        // The tab view is taken before logging in, so the later name check shows that the same tab
        // refreshes itself.
        View my = myTab().getView();
        assertEquals("点击登录", text(my, R.id.tv_name));
        click(my.findViewById(R.id.userInfo_layout));
        LoginNewActivity login = next(LoginNewActivity.class);
        typeLogin(login, "13800000051", "i5pass");
        waitFor("login", login::isFinishing);
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        assertTrue(sp.isLogined());
        // These values come from the login result for this test account and are kept by
        // AppInfoSPManager.
        assertEquals("10051", sp.getUserId());
        assertEquals("QV10051", sp.getInviteCode());
        assertFalse(sp.getUsertoken().isEmpty());
        assertEquals("登录成功", toast());
        assertEquals("账号测试", text(my, R.id.tv_name));
        // logged in, the same row opens the profile
        click(my.findViewById(R.id.userInfo_layout));
        next(UserInfoActivity.class);
    }

    @Test
    public void loginStates() throws Exception {
        LoginNewActivity a = start(LoginNewActivity.class);
        // A seven-digit number fails the local eleven-digit check, and an empty password fails
        // next; both toasts show at once. The wrong password and the unknown number are only
        // rejected after a wait.
        typeLogin(a, "1380000", "i5pass");
        assertEquals("请输入11位手机号", toast());
        typeLogin(a, "13800000051", "");
        assertEquals("请输入密码", toast());
        typeLogin(a, "13800000051", "wrong");
        waitFor("wrong password", () -> "密码错误".equals(toast()));
        typeLogin(a, "13900000099", "i5pass");
        waitFor("unknown user", () -> "该手机号未注册".equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(AppInfoSPManager.getInstance().isLogined());
        // logged out: favourites and the mission centre send the person to the login screen
        click(myTab().getView().findViewById(R.id.layout_favor));
        next(LoginNewActivity.class);
        // Logged out, the mission centre finishes itself at once and starts the login screen after
        // it, which the two next calls take in that order.
        IntentManager.start2MissionCenterActivity(a);
        assertTrue(next(MissionCenterActivity.class).isFinishing());
        next(LoginNewActivity.class);
        // logged in: favourites open, and logging out in the settings takes the 我的 tab back to logged out
        login("13800000051");
        View my = myTab().getView();
        click(my.findViewById(R.id.layout_favor));
        next(FavorListActivity.class);
        click(my.findViewById(R.id.layout_setting));
        SettingActivity setting = next(SettingActivity.class);
        // Logging out clears the session and the invite code and hides the logout row on this
        // screen. The tab view taken after login shows the logged-out name again, and a freshly
        // opened settings screen keeps the row hidden.
        click(setting.findViewById(R.id.tv_logout));
        assertFalse(AppInfoSPManager.getInstance().isLogined());
        assertEquals("", AppInfoSPManager.getInstance().getInviteCode());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());
        assertEquals("点击登录", text(my, R.id.tv_name));
        assertEquals(View.GONE, start(SettingActivity.class).findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void profileSheetsChangeSexAndAvatar() throws Exception {
        login("13800000051");
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor("profile", () -> "账号测试".equals(text(a, R.id.tv_name)));
        assertEquals("13800000051", text(a, R.id.tv_phone));
        click(a.findViewById(R.id.layout_sex));
        // The sheet is found by its fragment tag; the shown sex changes only after a wait.
        click(sheet(a, "select_sex").findViewById(R.id.tv_woman));
        waitFor("woman", () -> "女".equals(text(a, R.id.tv_sex)));
        click(a.findViewById(R.id.layout_sex));
        click(sheet(a, "select_sex").findViewById(R.id.tv_man));
        waitFor("man", () -> "男".equals(text(a, R.id.tv_sex)));
        // album: the picked picture goes up as the new avatar (a JPEG data URI)
        click(a.findViewById(R.id.layout_avator));
        click(sheet(a, "select_photo").findViewById(R.id.tv_album));
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picture is written as a 300 by 300 PNG, while the stored avatar must carry the JPEG
        // prefix, so the check shows the app re-encodes the picture.
        File picture = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("avatar", () -> AppInfoSPManager.getInstance().getUserAvator().startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void settingsDownloadCountGoesToAria() throws Exception {
        SettingActivity a = start(SettingActivity.class);
        click(a.findViewById(R.id.layout_download_count));
        RecyclerView rows = sheet(a, "download_count").findViewById(R.id.recycleView);
        // The sheet offers three rows. The first sets the limit to one in both Aria's config and
        // the stored preference, and the settings row shows it as 1个.
        assertEquals(3, count(rows));
        click(CoinsTest.item(rows, 0).findViewById(R.id.tv_density));
        assertEquals(1, Aria.get(a).getDownloadConfig().getMaxTaskNum());
        assertEquals(1, AppInfoSPManager.getInstance().getDownloadTaskNum());
        assertEquals("1个", text(a, R.id.tv_download_count));
        Aria.get(a).getDownloadConfig().setMaxTaskNum(3);   // Aria's config outlives the test: back to the default
    }

    static HistoryMovie watched(String videoId, String title, String time) {
        // Saves the watch through MovieService into the local store and returns it, so a test can
        // post it in a RefreshHistoryEvent.
        HistoryMovie m = new HistoryMovie();
        m.setVideoId(videoId);
        m.setTitle(title);
        m.setViewTime(time);
        MovieService.getInstance().saveMovie(m);
        return m;
    }

    @Test
    public void historySelectAndDeleteThenRefresh() throws Exception {
        watched("1", "星河来信", "2024-05-01 10:00:00");
        watched("2", "雾港旧事", "2024-05-02 10:00:00");
        watched("3", "向阳而生", "2024-05-03 10:00:00");
        click(myTab().getView().findViewById(R.id.layout_record));
        ViewHistoryListActivity a = next(ViewHistoryListActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycleView);
        assertEquals(3, count(rv));
        // The right title button switches edit mode on; the button turns into 取消 and the delete
        // bar appears.
        click(a.findViewById(R.id.tv_right));
        assertEquals("取消", text(a, R.id.tv_right));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_del).getVisibility());
        click(a.findViewById(R.id.tv_all));
        // Select all marks all three rows, so the delete button counts 3. Tapping one row
        // unselects it, leaving 3 - 1 = 2.
        assertEquals("删除(3)", text(a, R.id.tv_del));
        assertEquals("取消全选", text(a, R.id.tv_all));
        click(CoinsTest.item(rv, 0));   // the newest, 向阳而生, is kept
        assertEquals("删除(2)", text(a, R.id.tv_del));
        click(a.findViewById(R.id.tv_del));
        // Deleting removes the two rows from the store, leaves one row on screen and ends edit
        // mode.
        assertEquals("已删除2条记录", toast());
        assertEquals(1, MovieService.getInstance().getAllMovies().size());
        assertEquals("向阳而生", MovieService.getInstance().getAllMovies().get(0).getTitle());
        assertEquals(1, count(rv));
        assertEquals("编辑", text(a, R.id.tv_right));
        // leaving a detail page saves a watch and posts RefreshHistoryEvent
        EventBus.getDefault().post(new RefreshHistoryEvent(watched("4", "夏日回信", "2024-05-04 10:00:00")));
        // The open list adds the posted watch without being reopened, so 1 + 1 = 2 rows.
        assertEquals(2, count(rv));
        click(a.findViewById(R.id.tv_right));
        click(a.findViewById(R.id.tv_all));
        click(a.findViewById(R.id.tv_del));
        // Deleting every row shows the empty view and hides the edit button, since nothing is left
        // to edit.
        assertEquals(0, count(rv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void favouritesFromServerAndCancel() throws Exception {
        login("13800000051");
        FavorListActivity a = start(FavorListActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycleView);
        // After login the list fills from the server with two entries, newest first.
        waitFor("favourites", () -> count(rv) == 2);
        assertEquals("深海行动", text(CoinsTest.item(rv, 0), R.id.tv_name));   // newest first
        // A long press cancels that favourite. Reopening the list from the server confirms the
        // cancellation was stored there, not only dropped from this adapter.
        assertTrue(CoinsTest.item(rv, 0).performLongClick());
        waitFor("cancelled", () -> count(rv) == 1);
        assertEquals("已取消收藏《深海行动》", toast());
        RecyclerView again = start(FavorListActivity.class).findViewById(R.id.recycleView);
        waitFor("server list", () -> count(again) == 1);
        assertEquals("向阳而生", text(CoinsTest.item(again, 0), R.id.tv_name));
    }

    @Test
    public void feedbackGoesToServer() throws Exception {
        click(myTab().getView().findViewById(R.id.layout_feedback));
        FeedbackActivity a = next(FeedbackActivity.class);
        // An empty submission is stopped with a toast; once there is content, the screen finishes
        // after sending.
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请写下你的问题或建议", toast());
        ((EditText) a.findViewById(R.id.et_content)).setText("第3集没有声音");
        click(a.findViewById(R.id.tv_submit));
        waitFor("sent", a::isFinishing);
        assertEquals("感谢反馈，我们会尽快处理", toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the share puts the picture into MediaStore, which decodes it
    public void invitePageCodeShareQrAndLink() throws Exception {
        login("13800000051");
        click(myTab().getView().findViewById(R.id.layout_share));
        InviteActivity a = next(InviteActivity.class);
        assertEquals("QV10051", text(a, R.id.tv_invite_code));
        click(a.findViewById(R.id.tv_copy_code));
        assertEquals("QV10051", clipboard());
        // Both share buttons must start a chooser wrapping an image ACTION_SEND with a stream
        // extra. Each chooser intent is taken off the queue, so the next button's start is seen on
        // its own.
        for (int id : new int[]{R.id.tv_share_wx, R.id.tv_share_wxc}) {
            click(a.findViewById(id));
            waitFor("share sheet", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        click(a.findViewById(R.id.tv_save));
        waitFor("saved", () -> toast().startsWith("保存成功,路径:"));
        File qr = new File(toast().substring("保存成功,路径:".length()));
        assertTrue(qr.length() > 0);
        // After a save works, the saved file is replaced by a folder of the same name, so the next
        // save cannot write there and must report failure.
        assertTrue(qr.delete() && qr.mkdir());   // a folder in the file's place: the save fails
        click(a.findViewById(R.id.tv_save));
        waitFor("failed", () -> "保存失败".equals(toast()));
        click(a.findViewById(R.id.tv_copy_link));
        assertEquals("https://app.example/", clipboard());
    }

    @Test
    public void loadingDialogShownTwiceGoesWithOneDismiss() {
        FeedbackActivity a = start(FeedbackActivity.class);
        LoadingDialogUtil.showLoadingDialog(a, "正在加入下载任务");
        idle();
        LoadingDialogUtil.showLoadingDialog(a, "正在加入下载任务");
        idle();
        LoadingDialogUtil.dismissLoadingDialog(a);
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) assertFalse(f instanceof ProgressDialogFragment);
    }

    /**
     * EventBus calls public methods named onEventMainThread whose parameter matches the event
     * type, on the main thread. The counter records how many ViewPacketDismissEvent posts arrived.
     */
    public static class DismissCatcher {
        int dismissed;

        public void onEventMainThread(ViewPacketDismissEvent e) {
            dismissed++;
        }
    }

    @Test
    public void givenScreensAndRedPacketResult() throws Exception {
        // The IntentManager starters are checked from whatever activity is at hand; the back arrow
        // on ThrowScreenActivity finishes it.
        IntentManager.start2ThrowScreenActivity(start(FeedbackActivity.class));
        ThrowScreenActivity a = next(ThrowScreenActivity.class);
        assertEquals("投屏助手", text(a, R.id.tv_title));
        click(a.findViewById(R.id.iv_left));
        assertTrue(a.isFinishing());
        // The cast screen is started with a device name, a stream URL on the test server, a title,
        // an id and an empty list.
        IntentManager.start2ScreenTVActivity(a, "客厅电视", server() + "/media/1/1/index.m3u8", "星河来信", "1", new ArrayList<>());
        next(ScreenTVActivity.class);
        DismissCatcher catcher = new DismissCatcher();
        EventBus.getDefault().register(catcher);
        ThrowScreenActivity host = start(ThrowScreenActivity.class);
        // An amount of 1.5 shows as 1.5 with the tip visible and, when dismissed, posts exactly
        // one ViewPacketDismissEvent. An amount of 0 shows the sold-out text and hides the tip.
        GrapRedPacketResultFragment won = GrapRedPacketResultFragment.newInstance(1.5f);
        won.show(host.getFragmentManager(), "won");
        idle();
        assertEquals("1.5", text(won.getView(), R.id.tv_money));
        assertEquals(View.VISIBLE, won.getView().findViewById(R.id.tv_tip).getVisibility());
        won.dismiss();
        idle();
        assertEquals(1, catcher.dismissed);
        GrapRedPacketResultFragment empty = GrapRedPacketResultFragment.newInstance(0);
        empty.show(host.getFragmentManager(), "empty");
        idle();
        assertEquals("红包抢完了", text(empty.getView(), R.id.tv_money));
        assertEquals(View.GONE, empty.getView().findViewById(R.id.tv_tip).getVisibility());
    }
}
