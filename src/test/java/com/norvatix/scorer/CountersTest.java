/*
 * Robolectric tests for the counter feature, driven through MainActivity's counters tab and the
 * two screens it opens, checking both the views and what MovieService stores. Counters are seeded
 * through saveCounter from the shared base class. Each opened screen is built from the Intent that
 * the tap started, so the tests also check which activity is started and which extra it carries.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatix.scorer.activity.CounterDetailActivity;
import com.norvatix.scorer.activity.CounterMoreActivity;
import com.norvatix.scorer.model.MovieService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CountersTest extends ScorerTestBase {

    private MainActivity main;

    /**
     * Builds and sets up a fresh MainActivity on each call, then switches to the counters tab.
     * main is replaced, so earlier references point at the old activity.
     */
    private void counterPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_works);
    }

    /**
     * Returns the i-th attached child, which matches adapter position i only while the list is
     * scrolled to the top.
     */
    private View row(int i) {
        return ((RecyclerView) main.findViewById(R.id.counter_rv)).getChildAt(i);
    }

    private static String storedCount(String name) {
        // Reads the first record stored under the name, so it fails if none exists.
        return MovieService.getInstance().getAllCountRecordForCounterName(name).get(0).getCounts();
    }

    /** Taps the counter's row in the list and opens the screen it starts. */
    private CounterMoreActivity openCounter(String name) {
        // Seeds the count at "5", so every test that opens a counter starts from that value.
        saveCounter(name, "5");
        counterPage();
        // The assertions below confirm that row 0 belongs to the counter just seeded and that its
        // name travels in the currentCounterName extra.
        click(row(0), R.id.layout_content);
        Intent started = nextStarted();
        assertEquals(CounterMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("currentCounterName"));
        return Robolectric.buildActivity(CounterMoreActivity.class, started).setup().get();
    }

    @Test
    public void createNeedsANameThenListsTheCounter() {
        counterPage();
        click(main, R.id.create_tv);
        assertEquals("请输入计数器名称", toast());
        // With an empty name nothing is stored and the empty-state layout stays visible.
        assertEquals(0, MovieService.getInstance().getAllCountRecord().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.non_ll).getVisibility());

        type(main, R.id.create_counter_et, "跳绳");
        click(main, R.id.create_tv);

        assertEquals("创建成功！", toast());
        assertEquals(View.GONE, main.findViewById(R.id.non_ll).getVisibility());
        assertEquals("跳绳", text(row(0), R.id.counter_name_tv));
        assertEquals("0", text(row(0), R.id.count_tv));
    }

    @Test
    public void rowPlusAndMinusChangeTheCountAndLogHistory() {
        saveCounter("跳绳", null);
        counterPage();
        click(row(0), R.id.add_count_iv);
        click(row(0), R.id.add_count_iv);
        // Despite its id, plus_count_iv lowers the count. From a null start, two raises and one
        // lowering give 1, and each tap logs its own history row, three in all.
        click(row(0), R.id.plus_count_iv);

        assertEquals("1", text(row(0), R.id.count_tv));
        assertEquals("1", storedCount("跳绳"));
        assertEquals(3, MovieService.getInstance().getAllHisCountForCounterName("跳绳").size());
    }

    @Test
    public void counterScreenPlusMinusAndReset() {
        CounterMoreActivity more = openCounter("跳绳");
        assertEquals("跳绳", text(more, R.id.counter_name_tv));
        assertEquals("5", text(more, R.id.count_tv));
        click(more, R.id.add_count_iv);
        click(more, R.id.add_count_iv);
        click(more, R.id.plus_count_iv);
        // 5 + 1 + 1 − 1 = 6, and the stored record already matches while the screen is still open.
        assertEquals("6", text(more, R.id.count_tv));
        assertEquals("6", storedCount("跳绳"));

        // Typed into the scoreboard on MainActivity, which stays alive behind the counter screen,
        // to show that resetting the counter leaves it untouched.
        type(main, R.id.match_name_et, "决赛");
        click(more, R.id.reset_ll);
        // The count resets only after the confirmation step named resetCount.
        confirm(more, "resetCount");
        assertEquals("0", text(more, R.id.count_tv));
        assertEquals("0", storedCount("跳绳"));
        assertEquals("决赛", text(main, R.id.match_name_et)); // the scoreboard behind is not reset with it
    }

    @Test
    public void counterScreenDeleteRemovesTheCounterAndCloses() {
        // A second counter shows that delete removes only the opened one: exactly one record is
        // left.
        saveCounter("俯卧撑", "2");
        CounterMoreActivity more = openCounter("跳绳");
        click(more, R.id.delete_ll);
        confirm(more, "deleteCounter");

        assertTrue(more.isFinishing());
        assertEquals(0, MovieService.getInstance().getAllCountRecordForCounterName("跳绳").size());
        assertEquals(1, MovieService.getInstance().getAllCountRecord().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void counterScreenScreenshotSavesPng() throws Exception {
        // Runs under native graphics so the screen can actually be drawn into an image.
        CounterMoreActivity more = openCounter("跳绳");
        click(more, R.id.screen_ll);
        assertScreenshotToast(more);
    }

    @Test
    public void historyListsTheTapsAndClearsThem() {
        CounterMoreActivity more = openCounter("跳绳");
        click(more, R.id.add_count_iv);
        // One raise and one lowering make two history rows, titled increase and decrease. The test
        // checks both titles but not their order.
        click(more, R.id.plus_count_iv);

        click(more, R.id.his_ll);
        Intent started = nextStarted();
        assertEquals(CounterDetailActivity.class.getName(), started.getComponent().getClassName());
        CounterDetailActivity detail = Robolectric.buildActivity(CounterDetailActivity.class, started).setup().get();
        RecyclerView list = detail.findViewById(R.id.content_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        String titles = text(list.getChildAt(0), R.id.tv_add_title) + text(list.getChildAt(1), R.id.tv_add_title);
        assertTrue(titles, titles.contains("增加") && titles.contains("减少"));

        click(detail, R.id.delete_all_tv);
        confirm(detail, "clearHisCounts");

        // Clearing empties the open list and the stored history together.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, MovieService.getInstance().getAllHisCountForCounterName("跳绳").size());
    }
}
