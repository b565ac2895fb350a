/*
 * Opens VideoDetailActivity for movie ids served by the test server and checks the page's
 * user-facing jobs. These are details and source tabs, episode choice from the sheet and the
 * fullscreen list, player controls, the pre-roll ad, favourites, sharing, the float window and
 * viewing history. Each test that opens a movie first sets App.freeAd, which is a static value;
 * only the pre-roll ad test sets it to 0. Movie data and media arrive over the network, so
 * progress is checked by waiting until plays reports the expected media path. Dialogs and sheets
 * are reached through top and driven through clickItem.
 */
package com.quavoto.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.activity.VideoDetailActivity;
import com.google.gson.Gson;
import com.quavoto.tv.adapter.VideoDetailRecommendMovieAdapter;
import com.quavoto.tv.adapter.VideoDownloadDetailRecommendMovieAdapter;
import com.quavoto.tv.adapter.VideoPlayAdapter1;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.fragment.dialog.SleepDialog;
import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.model.MovieService;
import com.quavoto.tv.player.TomatoVideoPlayer;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.floatUtil.FloatWindow;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The detail page's jobs, each from opening a movie as the app does. */
public class VideoDetailTest extends PlayerTestBase {

    static List<String> tabs(VideoDetailActivity a) {
        // The tab strip's first child holds one TextView per source tab, in display order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.stl_video_detail_yuan)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) out.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return out;
    }

    static String drawable(ImageView v) {
        // Gives the resource entry the drawable was made from, so tests compare names such as
        // icon_like. An empty ImageView yields "".
        return v.getDrawable() == null ? "" : v.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void movieShowsDetailsSourcesEpisodesSuggestionsAndComments() throws Exception {
        App.freeAd = 3;
        VideoDetailActivity a = open("2").get();
        // Episode 1 of the first source starts without any tap.
        waitFor("episode 1", () -> plays(a, "/media/2/1/index.m3u8"));
        assertEquals("雾港旧事 第1集", player(a).getTitleTextView().getText().toString());
        assertEquals("雾港旧事", text(a, R.id.tv_name));
        assertEquals("演员周野,许安", text(a, R.id.tv_source));
        assertEquals("雾港旧事/6集", text(a, R.id.tv_playcount));
        // Three sources, named in tab order.
        assertEquals(Arrays.asList("高清线路", "极速线路", "南瓜线路"), tabs(a));
        assertEquals(6, episodes(a, 2).getAdapter().getItemCount());
        RecyclerView suggest = a.findViewById(R.id.recycleView_recommend);
        // Suggestions load after the details, so the adapter is set later.
        waitFor("the suggestions", () -> suggest.getAdapter() != null);
        assertEquals(4, suggest.getAdapter().getItemCount()); // the other series

        a.findViewById(R.id.tv_brief).performClick();
        idle();
        // The brief dialog's text opens with the director line, then the cast line.
        assertTrue(((TextView) top(R.id.tv_info)).getText().toString().startsWith("导演：韩笛\n主演：周野,许安"));
        ((View) top(R.id.tv_close)).performClick();
        idle();
        a.findViewById(R.id.layout_comment_title).performClick();
        idle();
        // The comment sheet shows its empty view when the movie has no comments.
        assertNotNull("no comments yet", top(R.id.tv_no_comment));
    }

    @Test
    public void episodeSheetNextEpisodeAndFullScreenList() throws Exception {
        App.freeAd = 100;
        VideoDetailActivity a = open("3").get();
        waitFor("episode 1", () -> plays(a, "/media/3/1/"));
        // The "more" label counts all eight episodes of the source.
        assertEquals("共8集", text(a, R.id.tv_more));
        a.findViewById(R.id.tv_more).performClick();
        idle();
        assertEquals("向阳而生 第1集", ((TextView) top(R.id.tv_name)).getText().toString());
        // Positions count from zero, so item 4 is episode 5.
        clickItem(top(R.id.recycleView), 4, R.id.btn_ji);
        waitFor("episode 5 from the sheet", () -> plays(a, "/media/3/5/"));
        // The source's own episode adapter marks the same episode as the sheet: lastVideoPlay sits
        // at index 4 of its plays.
        assertEquals(4, ((VideoPlayAdapter1) episodes(a, 0).getAdapter()).getPlays().indexOf(((VideoPlayAdapter1) episodes(a, 0).getAdapter()).lastVideoPlay));

        player(a).getFullscreenButton().performClick();
        idle();
        assertTrue(player(a).isIfCurrentIsFullscreen());
        player(a).findViewById(R.id.next).performClick();
        // Next moves on from episode 5, the one chosen in the sheet, to episode 6, and the title
        // follows.
        waitFor("the next episode", () -> plays(a, "/media/3/6/"));
        assertEquals("向阳而生 第6集", player(a).getTitleTextView().getText().toString());
        player(a).findViewById(R.id.tv_select).performClick();
        idle();
        RecyclerView list = top(R.id.recycleView);
        // The fullscreen episode list holds all eight episodes.
        assertEquals(8, list.getAdapter().getItemCount());
        clickItem(list, 1, R.id.btn_ji);
        waitFor("episode 2 from the list", () -> plays(a, "/media/3/2/"));
        // Changing episode from the fullscreen list keeps the player in fullscreen.
        assertTrue(player(a).isIfCurrentIsFullscreen());
    }

    @Test
    public void playerControls() throws Exception {
        App.freeAd = 100;
        VideoDetailActivity a = open("3").get();
        TomatoVideoPlayer small = a.findViewById(R.id.videoplayer);
        waitFor("episode 1", () -> plays(a, "/media/3/1/"));
        small.getFullscreenButton().performClick();
        idle();
        TomatoVideoPlayer full = player(a);
        // After going fullscreen, player(a) is a different view from the one in the layout.
        assertNotEquals(small, full);
        full.findViewById(R.id.start_bottom).performClick();
        assertFalse("paused", plays(a, "/media/3/1/"));
        long at = full.getCurrentPositionWhenPlaying();
        full.findViewById(R.id.iv_video_fast_forward).performClick();
        // Fast forward adds 15000 ms and rewind takes the same back. Both happen while paused, so
        // the positions are exact.
        assertEquals(at + 15000, full.getCurrentPositionWhenPlaying());
        full.findViewById(R.id.iv_video_fast_rewind).performClick();
        assertEquals(at, full.getCurrentPositionWhenPlaying());
        full.findViewById(R.id.start_bottom).performClick();
        assertTrue("playing again", plays(a, "/media/3/1/"));

        full.findViewById(R.id.tv_speed).performClick();
        idle();
        clickItem(top(R.id.recycleView), 3, R.id.layout_content);
        // The fourth speed item gives 1.5, and the label shows "1.5X".
        assertEquals(1.5f, full.getSpeed(), 0);
        assertEquals("1.5X", ((TextView) full.findViewById(R.id.tv_speed)).getText().toString());
        full.findViewById(R.id.tv_ratio).performClick();
        idle();
        clickItem(top(R.id.recycleView), 3, R.id.layout_content);
        assertEquals("16:9", ((TextView) full.findViewById(R.id.tv_ratio)).getText().toString());
        // The ratio choice sets GSYVideoType's static show type, not only the label.
        assertEquals(GSYVideoType.SCREEN_TYPE_16_9, GSYVideoType.getShowType());

        full.findViewById(R.id.lock_screen).performClick();
        assertEquals("icon_new_lock", drawable(full.findViewById(R.id.lock_screen)));
        // Locking swaps the icon and keeps the bottom bar from being visible.
        assertNotEquals(View.VISIBLE, full.findViewById(R.id.layout_bottom).getVisibility());
        full.findViewById(R.id.lock_screen).performClick();
        assertEquals("icon_new_unlock", drawable(full.findViewById(R.id.lock_screen)));

        // sleep after this episode: at its end a notice shows and the next episode does not start
        full.findViewById(R.id.sleep).performClick();
        idle();
        clickItem(top(R.id.recycleView), 1, R.id.layout_content);
        pass(30);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SleepDialog);
        // The player still holds episode 1, so nothing moved on to the next episode.
        assertTrue(String.valueOf(full.getMUrl()).contains("/media/3/1/"));

        full.getBackButton().performClick();
        idle();
        // Back from fullscreen makes the layout's own player current again, no longer in
        // fullscreen.
        assertEquals(small, player(a));
        assertFalse(small.isIfCurrentIsFullscreen());
    }

    @Test
    public void prerollAdTapOpensItAndSkipGoesOn() throws Exception {
        App.freeAd = 0;
        ActivityController<VideoDetailActivity> c = open("7");
        VideoDetailActivity a = c.get();
        View ad = a.findViewById(R.id.layout_play_ad);
        waitFor("the pre-roll ad", ad::isShown);
        // Nothing plays while the ad is up.
        assertFalse(plays(a, "/media/7/1/"));
        ad.performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("/h5/ad-104"));
        // Tapping the ad opens its page with ACTION_VIEW and hides the ad, but the episode still
        // waits for the start button.
        assertFalse(ad.isShown());
        player(a).getStartButton().performClick();
        waitFor("the episode after the ad", () -> plays(a, "/media/7/1/"));
        // The first page is torn down before the second movie is opened.
        c.pause().stop().destroy();

        VideoDetailActivity b = open("9").get();
        View ad2 = b.findViewById(R.id.layout_play_ad);
        waitFor("the pre-roll ad", ad2::isShown);
        // Skipping the ad starts the movie without any other tap.
        b.findViewById(R.id.tv_jump).performClick();
        waitFor("the movie after skipping", () -> plays(b, "/media/9/1/"));
    }

    @Test
    public void favourShareAndFailedPlayReport() throws Exception {
        App.freeAd = 100;
        ActivityController<VideoDetailActivity> c = open("11");
        VideoDetailActivity a = c.get();
        ImageView heart = a.findViewById(R.id.iv_favor);
        waitFor("episode 1", () -> plays(a, "/media/11/1/"));
        heart.performClick(); // not logged in yet
        login("13800000041", "i4pass");
        c.newIntent(detailIntent("11")); // the page again: the heart follows the user's favorState
        // The test waits here because the favour state comes from the server after the new intent.
        waitFor("the favourite's heart", () -> drawable(heart).equals("icon_xihuan_true"));
        heart.performClick();
        // Each tap toggles the state, and the heart follows only after the server answers.
        waitFor("the heart emptied", () -> drawable(heart).equals("icon_like"));
        heart.performClick();
        waitFor("the heart filled", () -> drawable(heart).equals("icon_xihuan_true"));

        a.findViewById(R.id.iv_share).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 微信
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared text sits inside
        // that.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("城市猎人") && shared.endsWith("https://tomato.example/"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        clickEpisode(a, 0, 5); // the play server has nothing for episode 6 of this source
        waitFor("the report", () -> "播放视频失败，已反馈后台".equals(ShadowToast.getTextOfLatestToast()));
        // freeAd, set to 100 at the start, is expected to read 3 after this flow.
        assertEquals(3, App.freeAd);
    }

    @Test
    public void aNewMovieOpensAlsoWhenNoEpisodeWasChosenYet() throws Exception {
        App.freeAd = 100;
        launch();
        IntentManager.start2VideoDetailActivity(App.getContext(), "99");
        ActivityController<VideoDetailActivity> c = next(VideoDetailActivity.class);
        // Id 99 has no movie, and the page reports that with a toast.
        waitFor("the missing movie", () -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        c.newIntent(detailIntent("1"));
        // A new intent for movie 1 still loads and plays, even though no episode was ever chosen
        // on this page.
        waitFor("the next movie", () -> plays(c.get(), "/media/1/1/"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recommendationRowsShowTheUpdateLabelAgainWhenReused() {
        // One movie has no updateText and one has it. Both are bound, in that order, to the same
        // row.
        List<HomeMovie> movies = Arrays.asList(new Gson().fromJson("{\"title\":\"甲\"}", HomeMovie.class),
                new Gson().fromJson("{\"title\":\"乙\",\"updateText\":\"全8集\"}", HomeMovie.class));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new VideoDetailRecommendMovieAdapter(app(), movies), new VideoDownloadDetailRecommendMovieAdapter(app(), movies)}) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app()), 0);
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            // Binding the labelled movie after the unlabelled one must make the label visible
            // again, for both adapters.
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_ji).getVisibility());
        }
    }

    @Test
    public void floatWindowThenBackToTheDetail() throws Exception {
        App.freeAd = 100;
        // Lets the float window be shown without asking for the overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<VideoDetailActivity> c = open("6");
        VideoDetailActivity a = c.get();
        waitFor("episode 1", () -> plays(a, "/media/6/1/"));
        clickEpisode(a, 0, 2);
        waitFor("episode 3", () -> plays(a, "/media/6/3/"));
        // Lets episode 3 play on, so the float player must continue from at least 12000 ms.
        pass(12);
        player(a).findViewById(R.id.iv_float).performClick();
        // Opening the float window closes the detail page.
        waitFor("the page to close", a::isFinishing);
        assertTrue(FloatWindow.get().isShowing());
        StandardGSYVideoPlayer player = findPlayer(windows().get(windows().size() - 1)); // the float window's
        waitFor("the float player", () -> player.getGSYVideoManager().isPlaying());
        assertTrue(player.getCurrentPositionWhenPlaying() >= 12000);
        assertTrue(String.valueOf(player.getTitleTextView().getText()).startsWith("长街烟火"));
        pass(3);
        player.getBackButton().performClick();
        // Back on the float player closes the window and clears FloatWindow.get().
        assertNull(FloatWindow.get());
        VideoDetailActivity back = next(VideoDetailActivity.class).get();
        waitFor("episode 3 again", () -> plays(back, "/media/6/3/"));
        // The reopened page continues episode 3 from at least 15000 ms: the 12 seconds before the
        // float window plus 3 more in it.
        assertTrue(player(back).getCurrentPositionWhenPlaying() >= 15000);
    }

    static StandardGSYVideoPlayer findPlayer(View v) {
        // Depth-first search for the first StandardGSYVideoPlayer that is not a TomatoVideoPlayer,
        // which skips the detail page's own players. It returns null if none is found.
        if (v instanceof StandardGSYVideoPlayer && !(v instanceof TomatoVideoPlayer)) return (StandardGSYVideoPlayer) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            StandardGSYVideoPlayer p = findPlayer(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void leaveComeBackSecondMovieAndHistory() throws Exception {
        App.freeAd = 100;
        ActivityController<VideoDetailActivity> c = open("12");
        VideoDetailActivity a = c.get();
        waitFor("episode 1", () -> plays(a, "/media/12/1/"));
        clickEpisode(a, 0, 3);
        waitFor("episode 4", () -> plays(a, "/media/12/4/"));
        pass(5);
        // Leaving the page is what writes the history, so the test waits for the stored record.
        c.pause().stop();
        waitFor("the history of the episode left", () -> {
            HistoryMovie h = MovieService.getInstance().getMovie("12");
            // Episode 4 is stored as index 3, counted from zero, together with a time of at least
            // the 5 seconds played.
            return h != null && h.getLastViewJi() == 3 && h.getLastViewTime() >= 5000;
        });
        c.restart().start().resume();
        player(a).getStartButton().performClick();
        // After the page comes back, start resumes episode 4 at the stored time rather than from
        // zero.
        assertTrue("plays on where it was", plays(a, "/media/12/4/") && player(a).getCurrentPositionWhenPlaying() >= 5000);

        c.newIntent(detailIntent("1"));
        waitFor("the second movie", () -> plays(a, "/media/1/1/"));
        assertEquals("星河来信", text(a, R.id.tv_name));
        a.findViewById(R.id.layout_back).performClick();
        waitFor("the page to close", a::isFinishing);
        HistoryMovie h = MovieService.getInstance().getMovie("1");
        assertEquals("星河来信", h.getTitle());
        // Closing the page records the second movie as well, at episode index 0.
        assertEquals(0, h.getLastViewJi());
    }
}
