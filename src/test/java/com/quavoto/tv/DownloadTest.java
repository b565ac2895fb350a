/*
 * Robolectric tests run the download sheet, DownloadService, the Aria library and the local M3U8
 * proxy end to end, using the stub server's media and small HttpServers made inside tests.
 * Activities are built through controllers kept in start order. deliverServices hands each intent
 * the app passes to startService to one ServiceController and records every DownloadInfo it
 * carries in `started`. await polls with real sleeps as well as looper idling, because Aria and
 * the servers work on their own threads. Assertions read DownloadMovieService records, Aria task
 * states, sheet texts and toasts. clearDownloads removes every Aria task and restores the
 * parallel-task limit after each test, because Aria keeps that state for the life of the JVM.
 */
package com.quavoto.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.m3u8.M3U8Option;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.inf.IEntity;
import com.google.gson.Gson;
import com.quavoto.tv.activity.DownloadService;
import com.quavoto.tv.activity.MyDownloadActivity;
import com.quavoto.tv.activity.SettingActivity;
import com.quavoto.tv.activity.VideoDetailActivity;
import com.quavoto.tv.activity.VideoDownloadDetailActivity;
import com.quavoto.tv.adapter.VideoDownloadDetailRecommendMovieAdapter;
import com.quavoto.tv.bean.DownloadInfo;
import com.quavoto.tv.bean.SelectPosition;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.fragment.SelectVideoItemDownloadFragment;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.model.DownloadMoviePlay;
import com.quavoto.tv.model.DownloadMovieService;
import com.quavoto.tv.server.M3U8HttpServer;
import com.quavoto.tv.util.M3U8OptionUtil;
import com.quavoto.tv.util.ConstantConfig;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.net.httpserver.HttpServer;

import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Downloads and offline play with the real Aria library and the stub server's media: movie 6 (长街烟火) has nested
 * playlists and an AES key, movie 3 (向阳而生) sits on a slow media host (segment N after (N+1)×2.5 s).
 */
public class DownloadTest extends TvTestBase {
    /**
     * Controllers in start order; the last one is the activity in front.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * The DownloadInfo extra of each start intent delivered, in order. Tests clear it before
     * checking what later taps start.
     */
    private final List<DownloadInfo> started = new ArrayList<>();
    /**
     * Null until the first service intent arrives, and again after a service that stopped itself
     * is destroyed.
     */
    private ServiceController<DownloadService> service;
    /**
     * The detail page opened by the latest sheet() call; openSheet and the dialog checks read it.
     */
    private VideoDetailActivity detail;

    @Before
    public void playServer() {
        // what SplashActivity stores from the remote config
        AppInfoSPManager.getInstance().setApiPlay(server() + "/play/");
    }

    @After
    public void clearDownloads() throws Exception {
        // Aria's task records and settings live as long as the test JVM
        Aria.download(app()).removeAllTask(true);
        // Removal finishes asynchronously, so the test waits until Aria reports no tasks left.
        await("Aria to let go of its tasks", () -> {
            List<?> left = Aria.download(app()).getTotalTaskList();
            return left == null || left.isEmpty();
        });
        // The settings test raises the parallel count, and this puts the app's default back.
        Aria.get(app()).getDownloadConfig().setMaxTaskNum(ConstantConfig.MAX_DOWNLOADD_NUM);
        if (service != null) service.destroy();
        // The front activity is paused and stopped before every controller is destroyed, as on a
        // device.
        if (!activities.isEmpty()) activities.get(activities.size() - 1).pause().stop();
        for (ActivityController<?> c : activities) c.destroy();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands what the app started with startService to the running DownloadService, as the system would. */
    private void deliverServices() {
        Intent i;
        // Drains every queued start intent, so a single call handles several downloads started
        // together.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            // A service that called stopSelf is destroyed and a fresh one is built for the next
            // intent.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            if (service == null) service = Robolectric.buildService(DownloadService.class, i).create();
            if (i.hasExtra("downloadInfo")) started.add((DownloadInfo) i.getSerializableExtra("downloadInfo"));
            // The service gets each intent with flags 0 and start id 1.
            service.withIntent(i).startCommand(0, 1);
        }
    }

    /** Runs the main looper (and services) while Aria and the servers work; the slow host needs up to 20 s. */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 100 ms real sleep plus 100 ms of looper time, about 20 s, enough for
        // the slow host's third segment at 7.5 s. The sleep lets background threads progress, the
        // idle runs what they posted, and deliverServices passes on new service starts.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            deliverServices();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Starts an activity over the open ones, which pause and stop as on a device. */
    private <A extends android.app.Activity> A start(Class<A> c, Intent intent) {
        // The current front activity pauses and stops before the new one runs create, start and
        // resume through setup.
        if (!activities.isEmpty()) activities.get(activities.size() - 1).pause().stop();
        ActivityController<A> controller = Robolectric.buildActivity(c, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** The detail page of a movie and its download sheet, opened with the download button. */
    private SelectVideoItemDownloadFragment sheet(long videoId) throws Exception {
        detail = start(VideoDetailActivity.class, new Intent(app(), VideoDetailActivity.class).putExtra("videoId", String.valueOf(videoId)));
        return openSheet();
    }

    private SelectVideoItemDownloadFragment openSheet() throws Exception {
        // The download button is tapped on every poll, so a tap made before the page can open the
        // sheet is simply repeated. The wait ends once the sheet has a view with at least one
        // episode row laid out.
        await("the download sheet", () -> {
            detail.findViewById(R.id.iv_download).performClick();
            Fragment f = detail.getSupportFragmentManager().findFragmentByTag("SelectVideoItemDownloadFragment");
            return f != null && f.getView() != null && episodes(f).getChildCount() > 0;
        });
        return (SelectVideoItemDownloadFragment) detail.getSupportFragmentManager().findFragmentByTag("SelectVideoItemDownloadFragment");
    }

    private static RecyclerView episodes(Fragment f) {
        return f.getView().findViewById(R.id.recycleView);
    }

    private static TextView episode(Fragment f, int pos) {
        // The episode row's item view is the TextView itself, and the cast relies on that.
        return (TextView) episodes(f).findViewHolderForAdapterPosition(pos).itemView;
    }

    @SuppressWarnings("unchecked")
    private static List<VideoDetailPlay> plays(Fragment f) {
        // Tests read each episode's download progress and download flag from these entries.
        return (List<VideoDetailPlay>) f.getArguments().getSerializable("plays");
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** A tap; ButterKnife would drop one that comes before the looper runs (two quick taps of a finger are frames apart). */
    private static void tap(View v) throws Exception {
        enableClicks();
        v.performClick();
    }

    /** Lets more than a second pass (on the wall clock the sheet reads): "download all" takes one tap a second. */
    private static void pause() throws InterruptedException {
        // 1100 ms of real time passes, because the sheet's one-tap-a-second check reads the wall
        // clock, not the looper clock.
        Thread.sleep(1100);
        idle();
    }

    private static DownloadMoviePlay finished(long videoId, int episode) {
        // Tests treat null as "not finished yet".
        return DownloadMovieService.getInstance().getDownloadMoviePlay(videoId, episode);
    }

    private static int ariaState(DownloadMoviePlay row) {
        // The result is compared with IEntity's STATE_ constants.
        return Aria.download(app()).load(row.getTaskId()).getTaskState();
    }

    @Test
    public void oneEpisode_joinsShowsProgressFinishes_countAndSpaceUpdate_markedNextTime() throws Exception {
        // Movie 3 sits on the slow host, so a progress value between 0 and 100 can be observed.
        SelectVideoItemDownloadFragment sheet = sheet(3);
        click(episode(sheet, 0));
        await("joined", () -> "已加入下载列表".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(sheet, R.id.tv_count));
        // No-break spaces become plain spaces so the pattern below matches either kind.
        String space = text(sheet, R.id.tv_space).replace('\u00a0', ' ');
        // For a text like "剩余 12.34 G 可用", stripping all but digits and dots leaves 12.34, which
        // must be above zero.
        assertTrue(space, space.matches("剩余\\s+\\d+\\.\\d\\d\\s+G\\s+可用") && Float.parseFloat(space.replaceAll("[^\\d.]", "")) > 0);
        DownloadMoviePlay row = DownloadMovieService.getInstance().getMovieDownloadPlays(3).get(0);
        // Jishu counts episodes from 0, so the first episode is 0.
        assertEquals(0, row.getJishu());

        await("progress", () -> {
            // Progress must show both in the stored record and in the sheet's own entry.
            int p = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(row.getTaskId()).getDownloadProgress();
            return p > 0 && p < 100 && plays(sheet).get(0).getDownloadProgress() > 0;
        });
        await("finished", () -> finished(3, 0) != null);
        assertEquals(100, finished(3, 0).getDownloadProgress());
        // The local playlist must be complete, with its segment lines and an end marker.
        String index = new String(Files.readAllBytes(new File(row.getFilePath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(index, index.contains("#EXTINF") && index.contains("#EXT-X-ENDLIST"));
        assertEquals("1", text(sheet, R.id.tv_count));

        // next time the sheet opens, the episode is marked and is not downloaded again
        click(sheet.getView().findViewById(R.id.tv_item_more));
        SelectVideoItemDownloadFragment again = openSheet();
        assertTrue(episode(again, 0).getText().toString().contains("已下载"));
        assertFalse(episode(again, 1).getText().toString().contains("已下载"));
        // A second tap on a downloaded episode only toasts, and no start reaches the service.
        started.clear();
        click(episode(again, 0));
        assertEquals("已经在下载列表里了", ShadowToast.getTextOfLatestToast());
        deliverServices();
        assertTrue(started.isEmpty());
    }

    @Test
    public void downloadAll_walksEpisodesNotYetDownloaded_tooFastAndOfflineToasts() throws Exception {
        SelectVideoItemDownloadFragment sheet = sheet(6);
        // Episode index 1 is downloaded first, so "download all" has to skip it.
        click(episode(sheet, 1));
        await("episode 2", () -> finished(6, 1) != null);
        started.clear();
        // Lets the one-second limit pass after the earlier tap.
        pause();

        View all = sheet.getView().findViewById(R.id.tv_all);
        // tap starts "download all". The immediate click after it falls inside the same second and
        // is refused.
        tap(all);
        click(all);
        assertEquals("您的手速太快了", ShadowToast.getTextOfLatestToast());
        await("all ten episodes", () -> DownloadMovieService.getInstance().getDownloadMoviePlays("6").size() == 10);
        List<Integer> walked = new ArrayList<>();
        for (DownloadInfo info : started) walked.add(info.getPosition());
        // Nine starts in episode order with index 1 left out make the 10 records together with the
        // earlier one.
        assertEquals("[0, 2, 3, 4, 5, 6, 7, 8, 9]", walked.toString());
        assertNull("the loading dialog is gone", detail.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
        assertEquals("10", text(sheet, R.id.tv_count));

        pause();
        click(all);
        assertEquals("已经全部下载了", ShadowToast.getTextOfLatestToast());
        // With no active network, the sheet answers with the offline toast.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pause();
        click(all);
        assertEquals("当前无网络链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDownloads_statesPauseResume_playOfflineThroughProxy_deleteWithFiles() throws Exception {
        // Starts the local proxy that serves downloaded playlists for offline play.
        new M3U8HttpServer().execute(); // as MainActivity does
        SelectVideoItemDownloadFragment sheet6 = sheet(6);
        // Movie 6 episode index 4 finishes quickly. Movie 3 episode index 1 stays running on the
        // slow host.
        click(episode(sheet6, 4));
        await("movie 6 episode 5", () -> finished(6, 4) != null);
        SelectVideoItemDownloadFragment sheet3 = sheet(3);
        click(episode(sheet3, 1));
        await("movie 3 joined", () -> DownloadMovieService.getInstance().getAllDownloadingMovies().size() == 1);

        MyDownloadActivity list = start(MyDownloadActivity.class, new Intent(app(), MyDownloadActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The running row comes first and the finished one second.
        await("running row", () -> rows.getChildCount() == 2 && state(rows, 0).startsWith("下载中"));
        assertEquals("向阳而生 第2集", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已完成 · 点按播放", state(rows, 1));

        DownloadMoviePlay slow = DownloadMovieService.getInstance().getAllDownloadingMovies().get(0);
        // Tapping a running row pauses it and tapping again resumes it. Both the row text and
        // Aria's state must follow.
        click(rows.getChildAt(0));
        await("paused", () -> state(rows, 0).startsWith("已暂停") && ariaState(slow) == IEntity.STATE_STOP);
        click(rows.getChildAt(0));
        await("resumed", () -> state(rows, 0).startsWith("下载中") && ariaState(slow) == IEntity.STATE_RUNNING);

        // a finished one plays its local files through the loopback proxy
        click(rows.getChildAt(1));
        Intent open = shadowOf(app()).getNextStartedActivity();
        DownloadMoviePlay done = finished(6, 4);
        assertEquals(done.getFilePath(), open.getStringExtra("downloadPath"));
        VideoDownloadDetailActivity player = start(VideoDownloadDetailActivity.class, open);
        StandardGSYVideoPlayer video = player.findViewById(R.id.videoplayer);
        // 3 segments × 10 s gives a duration of 30000 ms.
        await("playing 3 × 10 s from the proxy", () -> video.isCurrentMediaListener() && video.isInPlayingState() && video.getDuration() == 30000);
        String proxy = "http://127.0.0.1:" + M3U8HttpServer.PORT;
        // A proxy request carries the proxy's own address as localip, the playlist as a file: URL
        // and an empty host.
        String playlist = fetch(proxy + "/mdzzng?localip=" + proxy + "&url=file:" + done.getFilePath() + "&host=");
        // Pulls the first URI="…" value, the key line, out of the whole playlist; (?s) lets the
        // pattern span lines.
        String key = playlist.replaceAll("(?s).*URI=\"([^\"]+)\".*", "$1");
        assertTrue(key, key.startsWith(proxy + "/mdzzng?"));
        // Reading through ISO-8859-1 keeps one char per byte, so getBytes returns the raw key
        // bytes for the hex comparison.
        assertEquals("d41c7a90e3b25f6813ac04e97b2d5f18", hex(fetch(key).getBytes(StandardCharsets.ISO_8859_1)));
        // Every non-tag line, meaning each segment, is rewritten to go through the proxy.
        for (String line : playlist.split("\n")) if (!line.startsWith("#")) assertTrue(line, line.startsWith(proxy + "/mdzzng?"));
        try {
            // A 404 from an HTTP URL makes openStream throw FileNotFoundException, which is the
            // result expected here.
            fetch(proxy + "/mdzzng?localip=" + proxy + "&url=file:/etc/passwd&host=");
            fail("the proxy gives out only the app's own files");
        } catch (FileNotFoundException expected) {
        }
        RecyclerView recommend = player.findViewById(R.id.recycleView);
        await("recommendations", () -> recommend.getAdapter() instanceof VideoDownloadDetailRecommendMovieAdapter
                && recommend.getAdapter().getItemCount() > 0);

        // delete it: the record and its files go
        File dir = new File(done.getFilePath()).getParentFile();
        click(rows.getChildAt(1).findViewById(R.id.tv_delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // its playlist, segment folder and key go; only the paused-and-resumed episode's files stay
        await("files removed", () -> dir.listFiles(f -> !f.getName().contains("3_1.m3u8")).length == 0);
        assertNull(finished(6, 4));
        // Only the running row is left.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    private static String state(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_state)).getText().toString();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(Okio.buffer(Okio.source(in)).readByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        // %02x formats a negative byte as unsigned, so −1 prints as "ff" and each byte gives
        // exactly two digits.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    @Test
    public void parallelCountFromSettings_limitsRunningTasks_progressGoesToItsOwnEpisode() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        click(settings.findViewById(R.id.layout_download_count));
        Fragment picker = settings.getSupportFragmentManager().findFragmentByTag("download_count");
        // The picker offers three counts, and row 1 sets 2.
        await("count picker", () -> picker.getView() != null && episodes(picker).getChildCount() == 3);
        click(episodes(picker).getChildAt(1).findViewById(R.id.tv_density));
        assertEquals(2, AppInfoSPManager.getInstance().getDownloadTaskNum());
        assertEquals("2个", ((TextView) settings.findViewById(R.id.tv_download_count)).getText().toString());

        SelectVideoItemDownloadFragment sheet = sheet(3);
        // Starts episode indices 2, 3 and 4 one at a time; after each start the movie has n = ep −
        // 1 records.
        for (int ep = 2; ep <= 4; ep++) {
            click(episode(sheet, ep));
            final int n = ep - 1;
            await("episode " + (ep + 1) + " joined", () -> DownloadMovieService.getInstance().getMovieDownloadPlays(3).size() == n);
        }
        List<DownloadMoviePlay> rows = DownloadMovieService.getInstance().getAllDownloadingMovies();
        // With the limit at 2, the first two tasks run and the third waits.
        await("two running, one waiting", () -> ariaState(rows.get(0)) == IEntity.STATE_RUNNING
                && ariaState(rows.get(1)) == IEntity.STATE_RUNNING && ariaState(rows.get(2)) == IEntity.STATE_WAIT);
        await("progress of the running episodes", () -> plays(sheet).get(2).getDownloadProgress() > 0
                && plays(sheet).get(3).getDownloadProgress() > 0);
        // Index 4 is the waiting task, so no progress may reach its entry.
        assertEquals("the waiting episode has no progress", 0, plays(sheet).get(4).getDownloadProgress());
        assertEquals(IEntity.STATE_WAIT, ariaState(rows.get(2)));
    }

    @Test
    public void sheetLinks_closeAndCachedList_areWiredToTheViewsTheirAnnotationsName() throws Exception {
        SelectVideoItemDownloadFragment sheet = sheet(6);
        // layout_bottom has no listener, so the tap must start no activity.
        tap(sheet.getView().findViewById(R.id.layout_bottom)); // no listener here
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(sheet.getView().findViewById(R.id.tv_item_more));
        // Either state counts as closed.
        assertTrue(sheet.isRemoving() || sheet.getDialog() == null);

        SelectVideoItemDownloadFragment again = openSheet();
        // The cached-list link opens My Downloads and closes the sheet.
        click(again.getView().findViewById(R.id.tv_videoitem_download_yihuancun));
        assertEquals(MyDownloadActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isRemoving() || again.getDialog() == null);
    }

    @Test
    public void checkDataFormat_followsNestedPlaylistToItsDirectory_detectsKey() throws Exception {
        SelectVideoItemDownloadFragment sheet = sheet(6);
        String media = server() + "/media/";
        // Index 7 uses source 103, whose nested entries are relative to the playlist.
        VideoDetailPlay play = plays(sheet).get(7);   // source 103: nested entries are relative to the playlist
        // The master at 6/8/index.m3u8 resolves to 6/8/hd/index.m3u8. getUrl keeps the address
        // given, and getIsKeyMovie is 1 because the media is encrypted.
        sheet.checkDataFormat(new SelectPosition(7), media + "6/8/index.m3u8", media + "6/8/index.m3u8", play, null);
        await("encrypted episode", () -> !started.isEmpty());
        assertEquals(media + "6/8/hd/index.m3u8", started.get(0).getRealPlayUrl());
        assertEquals(media + "6/8/index.m3u8", started.get(0).getUrl());
        assertEquals(1, started.get(0).getIsKeyMovie());

        // A playlist with no nesting and no key keeps its address as the real play URL and is
        // flagged 0.
        sheet.checkDataFormat(new SelectPosition(8), media + "3/2/hd/index.m3u8", media + "3/2/hd/index.m3u8", plays(sheet).get(8), null);
        await("plain episode", () -> started.size() == 2);
        assertEquals(media + "3/2/hd/index.m3u8", started.get(1).getRealPlayUrl());
        assertEquals(0, started.get(1).getIsKeyMovie());
    }

    @Test
    public void checkDataFormat_stopsAfterFiveNestedHops_andTheSheetStillDownloadsAfterwards() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer loop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loop.createContext("/loop/", ex -> {
            hits.incrementAndGet();
            // Every answer is a master playlist pointing at itself, so following it would never
            // end.
            byte[] b = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nindex.m3u8\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        loop.start();
        try {
            SelectVideoItemDownloadFragment sheet = sheet(6);
            String url = "http://127.0.0.1:" + loop.getAddress().getPort() + "/loop/index.m3u8";
            sheet.checkDataFormat(new SelectPosition(0), url, url, plays(sheet).get(0), null);
            // checkDataFormat follows exactly five hops and then gives up.
            await("five hops", () -> hits.get() == 5);
            // After another second of real time and delivered services, there are still five hits
            // and nothing has started.
            pause();
            deliverServices();
            assertEquals(5, hits.get());
            assertTrue(started.isEmpty());

            // A normal tap afterwards still starts a download, so the sheet was not left stuck.
            click(episode(sheet, 2));
            await("the next episode still starts", () -> started.size() == 1);
        } finally {
            loop.stop(0);
        }
    }

    @Test
    public void outsideMediaHost_getsNoToken_keepsItsPortForNestedPlaylistAndKey() throws Exception {
        List<String> auth = new CopyOnWriteArrayList<>();
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/m/", ex -> {
            auth.add(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            // The /hd/ path returns a media playlist. Any other path returns a master whose entry
            // is a root-relative path on the same host and port.
            byte[] b = (ex.getRequestURI().getPath().contains("/hd/") ? "#EXTM3U\n#EXTINF:10,\na.ts\n" : "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\n/m/hd/index.m3u8\n").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        host.start();
        try {
            SelectVideoItemDownloadFragment sheet = sheet(6);
            // A user id and token are stored so a token would be available to send.
            AppInfoSPManager.getInstance().setUserId("10001"); // logged in
            AppInfoSPManager.getInstance().setUsertoken("token-10001");
            String base = "http://127.0.0.1:" + host.getAddress().getPort();
            VideoDetailPlay play = new Gson().fromJson("{\"title\":\"第1集\",\"source\":1}", VideoDetailPlay.class);
            sheet.checkDataFormat(new SelectPosition(0), base + "/m/index.m3u8", base + "/m/index.m3u8", play, null);
            await("the nested playlist on the same port", () -> !started.isEmpty());
            assertEquals(base + "/m/hd/index.m3u8", started.get(0).getRealPlayUrl());
            // String.valueOf turns a missing header into "null", so the first two requests carried
            // no Authorization header.
            assertEquals("[null, null]", auth.subList(0, 2).toString());
            Field keys = M3U8Option.class.getDeclaredField("keyUrlConverter");
            keys.setAccessible(true);
            // Reads the key converter the app placed in its M3U8 option. A root-relative key path
            // resolved against the nested playlist keeps the host's address and port.
            assertEquals(base + "/k/key.key", ((IKeyUrlConverter) keys.get(M3U8OptionUtil.getM3U8Option())).convert(base + "/m/hd/index.m3u8", null, "/k/key.key"));
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void failedAddressRequests_closeTheDialogWithAToast_alsoAfterTheSheetCloses() throws Exception {
        SelectVideoItemDownloadFragment sheet = sheet(6);
        // the play server has no source 150 for this movie
        sheet.onBtnClick(1, new Gson().fromJson("{\"title\":\"第2集\",\"source\":150,\"playUrl\":\"vod://6/150/2\"}", VideoDetailPlay.class), "第2集");
        await("the play server's refusal", () -> "数据有点问题，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The refusal also dismisses the loading dialog.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
        // a third-party address without its videoId
        sheet.onBtnClick(2, new Gson().fromJson("{\"title\":\"第3集\",\"source\":303,\"playUrl\":\"" + server() + "/ng/vod?episode=3\"}", VideoDetailPlay.class), "第3集");
        await("no address", () -> "获取视频失败".equals(ShadowToast.getTextOfLatestToast()));
        // the sheet closes before the play server answers
        sheet.onBtnClick(3, plays(sheet).get(3), "第4集");
        // The sheet is dismissed, and pending transactions run, before the play server's answer
        // arrives.
        sheet.dismissAllowingStateLoss();
        detail.getSupportFragmentManager().executePendingTransactions();
        idle(); // the request goes out
        // Real time passes so the answer can come back.
        Thread.sleep(1500);
        idle();
        deliverServices();
        // The late answer starts nothing and shows no new toast; the latest toast is still the
        // previous failure.
        assertTrue(started.isEmpty());
        assertEquals("its answer is dropped", "获取视频失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sheetDropsFinishedRecordsWhoseFileIsMissingOrEmpty() throws Exception {
        File dir = app().getExternalFilesDir(null);
        File good = new File(dir, "14_0.m3u8"), empty = new File(dir, "14_3.m3u8");
        try (FileOutputStream out = new FileOutputStream(good)) {
            out.write("#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(empty.createNewFile());
        // Records get a good file, a missing file, an empty path, an empty file, and a missing
        // file for index 4.
        String[] paths = {good.getPath(), new File(dir, "gone.m3u8").getPath(), "", empty.getPath(), new File(dir, "gone4.m3u8").getPath()};
        DownloadMovieService db = DownloadMovieService.getInstance();
        for (int ep = 0; ep < paths.length; ep++) {
            VideoDetailPlay play = new Gson().fromJson("{\"title\":\"第" + (ep + 1) + "集\",\"episode\":" + ep + ",\"source\":1,\"downloadUrl\":\"u" + ep + "\"}", VideoDetailPlay.class);
            db.saveMoviePlay(play, ep, "青春纪念册", "", 14, 100 + ep, paths[ep], 0);
        }
        for (DownloadMoviePlay row : db.getMovieDownloadPlays(14)) {
            // Indices 0 to 3 are marked with state 2 and index 4 with 0.
            row.setDownloadState(row.getJishu() == 4 ? 0 : 2);   // the last one is still downloading
            db.updateDownloadMovieState(row);
        }

        SelectVideoItemDownloadFragment sheet = sheet(14);
        List<Integer> kept = new ArrayList<>();
        for (DownloadMoviePlay row : db.getMovieDownloadPlays(14)) kept.add(row.getJishu());
        // Only index 4, which is still downloading, and index 0, with its non-empty file, remain,
        // listed in that order.
        assertEquals("[4, 0]", kept.toString());
        assertEquals("2", text(sheet, R.id.tv_count));
        // Of six episodes, only indices 0 and 4 are flagged as downloaded in the sheet.
        for (int ep = 0; ep < 6; ep++) assertEquals("episode " + ep, ep == 0 || ep == 4 ? 1 : 0, plays(sheet).get(ep).getDownload());
        assertNotNull(finished(14, 0));
    }
}
