package com.quavoto.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavoto.tv.activity.VideoDetailActivity;
import com.quavoto.tv.util.AppUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The branches a play rests on: the source kinds, the quality chosen, a failed source, no pre-roll ad. */
public class PlayPathTest extends PlayerTestBase {

    /** Skips a pre-roll ad if one shows, then tells whether the player has that address. */
    static boolean playsPastTheAd(VideoDetailActivity a, String path) {
        if (a.findViewById(R.id.layout_play_ad).isShown()) a.findViewById(R.id.tv_jump).performClick();
        return plays(a, path);
    }

    @Test
    public void eachSourceKindPlaysItsWay() throws Exception {
        App.freeAd = 100;
        ActivityController<VideoDetailActivity> c = open("2");
        VideoDetailActivity a = c.get();
        // 100..300: the play server's parsed address (not the list's vod:// address)
        waitFor("the parsed address", () -> plays(a, "/media/2/1/index.m3u8"));
        // 200..300: the parsed address through the local proxy, which serves the playlist (so the length is known)
        clickEpisode(a, 1, 1);
        String proxied = AppUtil.getLocalIpStr(a) + ":8896/mdzzng?localip=" + AppUtil.getLocalIpStr(a) + ":8896&url=";
        waitFor("the proxied address", () -> plays(a, proxied) && plays(a, "/media/2/2/hd/index.m3u8&host=http"));
        assertEquals(30000, player(a).getDuration());
        assertEquals("雾港旧事 第2集", player(a).getTitleTextView().getText().toString());
        // above 300: the third-party source's episode list, its 720p address
        clickEpisode(a, 2, 2);
        waitFor("the third-party address", () -> playsPastTheAd(a, "/media/2/3/index.m3u8"));
        // below 100: the list's own address
        c.newIntent(detailIntent("5"));
        waitFor("the direct address", () -> plays(a, "/media/5/1/hd/index.m3u8"));
    }

    @Test
    public void theThirdPartySourceOfTheNextMovieIsThatMovies() throws Exception {
        App.freeAd = 100;
        ActivityController<VideoDetailActivity> c = open("2");
        VideoDetailActivity a = c.get();
        clickEpisode(a, 2, 2);
        waitFor("movie 2's third-party episode", () -> playsPastTheAd(a, "/media/2/3/index.m3u8"));
        c.newIntent(detailIntent("6"));
        waitFor("movie 6", () -> plays(a, "/media/6/1/"));
        clickEpisode(a, 1, 2);
        waitFor("movie 6's third-party episode", () -> playsPastTheAd(a, "/media/6/3/index.m3u8"));
    }

    @Test
    public void theLastListedQualityPlays() throws Exception {
        App.freeAd = 100;
        VideoDetailActivity a = open("13").get();
        // the play server lists SD, HD and FHD: FHD (the master playlist) plays, not the SD/HD variant
        waitFor("FHD", () -> plays(a, "/media/13/1/index.m3u8"));
        clickEpisode(a, 1, 0);
        waitFor("FHD through the proxy", () -> plays(a, ":8896/mdzzng") && plays(a, "/media/13/1/index.m3u8&host="));
    }

    @Test
    public void aFailedSourceSwitchesToTheNext() throws Exception {
        App.freeAd = 100;
        VideoDetailActivity a = open("14").get();
        waitFor("episode 1", () -> plays(a, "/media/14/1/"));
        clickEpisode(a, 0, 5); // its direct link is dead
        waitFor("the switch", () -> "播放失败自动换源中，请稍后".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("episode 6 from the next source", () -> plays(a, "/media/14/6/index.m3u8"));
        assertEquals(1, ((com.quavoto.tv.widget.SlidingTabLayout) a.findViewById(R.id.stl_video_detail_yuan)).getCurrentTab());
    }

    @Test
    public void noPrerollAdGoesStraightOn() throws Exception {
        App.freeAd = 100;
        VideoDetailActivity a = open("11").get();
        waitFor("episode 1", () -> plays(a, "/media/11/1/"));
        a.findViewById(R.id.iv_favor).performClick();
        login("13800000042", "i4pass"); // a member: the ad server has no pre-roll ad for members
        App.freeAd = 0;
        clickEpisode(a, 0, 1);
        waitFor("episode 2", () -> plays(a, "/media/11/2/"));
        assertFalse(a.findViewById(R.id.layout_play_ad).isShown());
        assertTrue(App.freeAd == 0);
    }
}
