/*
 * Drives the scoreboard on MainActivity's first page through its buttons and text fields. launch()
 * gives each test a freshly set-up activity, tap() presses one button several times, and board()
 * reads the four score digits. The tests cover carrying between digits, the clock, swapping sides,
 * and saving to MovieService with name checks in a fixed order. They also cover the screenshot,
 * reset, and the wrap after 99.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvatix.scorer.activity.HistoryRecActivity;
import com.norvatix.scorer.model.HistoryModel;
import com.norvatix.scorer.model.MovieService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest extends ScorerTestBase {

    /**
     * Kept so a test can drive the lifecycle itself, as the destroy test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) click(main, id);
    }

    /** Home digits (tens, ones) and away digits (tens, ones). */
    private String board() {
        // The away side reads ke_one first, so on that side the ones-named view holds the tens
        // digit.
        return text(main, R.id.zhu_two_score_tv) + text(main, R.id.zhu_one_score_tv) + ":"
                + text(main, R.id.ke_one_score_tv) + text(main, R.id.ke_two_score_tv);
    }

    private void names(String match, String home, String away) {
        type(main, R.id.match_name_et, match);
        type(main, R.id.team1_name_et, home);
        type(main, R.id.team2_name_et, away);
    }

    @Test
    public void plusAndMinusMoveTensAndOnesDigits() {
        // 12 and 13 taps carry into the tens digit. Then one lowering gives 11, and five lowerings
        // give 08, borrowing from the tens.
        tap(R.id.zhu_add_score_iv, 12);
        tap(R.id.ke_add_score_iv, 13);
        assertEquals("12:13", board());
        tap(R.id.zhu_reduce_score_iv, 1);
        tap(R.id.ke_reduce_score_iv, 5);
        assertEquals("11:08", board());
    }

    @Test
    public void clockRunsAndPauses() throws Exception {
        click(main, R.id.start_count_tv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.stop_count_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.start_count_tv).getVisibility());
        // A real sleep is needed because the clock runs on a timer thread. 1.3 s makes sure at
        // least one whole second passes.
        Thread.sleep(1300);
        click(main, R.id.stop_count_tv);
        String shown = text(main, R.id.time_tv);
        assertNotEquals("00:00:00", shown);
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_count_tv).getVisibility());
        // While paused, the shown time must stay the same even after queued work has run.
        Thread.sleep(1300);
        idle();
        assertEquals(shown, text(main, R.id.time_tv));
        click(main, R.id.start_count_tv); // resuming goes on from the paused second
        // 300 ms is under one second, so the display must still show the paused value.
        Thread.sleep(300);
        idle();
        assertEquals(shown, text(main, R.id.time_tv));
    }

    @Test
    public void runningClockDoesNotCrashAfterMainIsDestroyed() throws Exception {
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread instead of letting them end the run; the earlier
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            click(main, R.id.start_count_tv);
            // Destroys the activity with the clock still running, then waits past one tick so the
            // timer fires after destruction.
            controller.pause().stop().destroy();
            Thread.sleep(1300);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals("timer thread crashed: " + crashes, 0, crashes.size());
    }

    @Test
    public void swapSidesSwapsNamesAndScores() {
        names("决赛", "红队", "蓝队");
        tap(R.id.zhu_add_score_iv, 12);
        tap(R.id.ke_add_score_iv, 3);
        click(main, R.id.exchange_tv);
        // Scores swap along with the team names: home 12 and away 3 become 03:12, and the match
        // name stays.
        assertEquals("03:12", board());
        assertEquals("蓝队", text(main, R.id.team1_name_et));
        assertEquals("红队", text(main, R.id.team2_name_et));
        assertEquals("决赛", text(main, R.id.match_name_et));
    }

    @Test
    public void saveStoresTheMatchAndHistoryButtonOpensHistory() {
        names("决赛", "红队", "蓝队");
        tap(R.id.zhu_add_score_iv, 2);
        tap(R.id.ke_add_score_iv, 1);
        click(main, R.id.save_tv);

        assertEquals("保存成功", toast());
        List<HistoryModel> rows = MovieService.getInstance().getAllRecord();
        assertEquals(1, rows.size());
        HistoryModel m = rows.get(0);
        // The time is 00:00:00 because the clock was never started.
        assertEquals("决赛 红队 2 蓝队 1 00:00:00", m.getMatchName() + " " + m.getZhuTeamName() + " "
                + m.getZhuTeamScore() + " " + m.getKeTeamName() + " " + m.getKeTeamScore() + " " + m.getMatchCountTime());

        click(main, R.id.history_tv);
        assertEquals(HistoryRecActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotSavesPngAndToastsItsPath() throws Exception {
        click(main, R.id.screen_tv);
        assertScreenshotToast(main);
    }

    @Test
    public void resetAfterConfirmClearsNamesScoresAndClock() {
        names("决赛", "红队", "蓝队");
        tap(R.id.zhu_add_score_iv, 15);
        tap(R.id.ke_add_score_iv, 4);
        click(main, R.id.reset_tv);
        confirm(main, "resetFrag");

        assertEquals("00:00", board());
        assertEquals("00:00:00", text(main, R.id.time_tv));
        assertEquals("", text(main, R.id.match_name_et) + text(main, R.id.team1_name_et) + text(main, R.id.team2_name_et));
        tap(R.id.zhu_add_score_iv, 1); // counting restarts from 0, not from 15
        assertEquals("01:00", board());
    }

    @Test
    public void scoreWrapsFrom99To1AndStopsAt0() {
        // Lowering from zero keeps 0 rather than going negative.
        tap(R.id.zhu_reduce_score_iv, 1);
        tap(R.id.ke_reduce_score_iv, 1);
        assertEquals("00:00", board());
        tap(R.id.zhu_add_score_iv, 99);
        tap(R.id.ke_add_score_iv, 99);
        assertEquals("99:99", board());
        // One more point after 99 gives 01, not 00.
        tap(R.id.zhu_add_score_iv, 1);
        tap(R.id.ke_add_score_iv, 1);
        assertEquals("01:01", board());
    }

    @Test
    public void saveChecksMatchThenHomeThenAwayName() {
        // Each case fills one more field, so the toast names the first empty field in the order
        // match, home, away. All three fields are retyped every round.
        String[][] cases = {
                {"", "", "", "请输入比赛名称"},
                {"", "红队", "蓝队", "请输入比赛名称"},
                {"决赛", "", "蓝队", "请输入主队队名"},
                {"决赛", "红队", "", "请输入客队队名"}};
        for (String[] c : cases) {
            names(c[0], c[1], c[2]);
            click(main, R.id.save_tv);
            assertEquals(c[3], toast());
        }
        // None of the rejected attempts stored a record.
        assertEquals(0, MovieService.getInstance().getAllRecord().size());
    }
}
