/*
 * Checks MovieService's storage rules directly. Saving a counter under an existing name updates
 * that row in place. Match history comes back newest first. Counter history is filtered by exact
 * counter name and ordered newest first.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;

import com.norvatix.scorer.model.CounterModel;
import com.norvatix.scorer.model.CountsModel;
import com.norvatix.scorer.model.HistoryModel;
import com.norvatix.scorer.model.MovieService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieServiceTest extends ScorerTestBase {

    /**
     * Only the counter name, type and time vary; the count is always "1".
     */
    private static CountsModel tap(String counter, String type, String at) {
        CountsModel c = new CountsModel();
        c.setMCurrentCounterName(counter);
        c.setType(type);
        c.setCurrentCount("1");
        c.setUpdateTime(at);
        return c;
    }

    @Test
    public void saveCountRecordUpdatesTheCounterWithTheSameName() {
        MovieService s = MovieService.getInstance();
        saveCounter("跳绳", "3");
        // Keeps the id from the first save to prove the second save under the same name updates
        // the record rather than inserting a new one.
        Long id = s.getAllCountRecord().get(0).getId();
        saveCounter("跳绳", "5");
        saveCounter("俯卧撑", "1");

        // Two records: the updated first counter and the newly added second one.
        assertEquals(2, s.getAllCountRecord().size());
        CounterModel jump = s.getAllCountRecordForCounterName("跳绳").get(0);
        assertEquals(id, jump.getId());
        assertEquals("5", jump.getCounts());
    }

    @Test
    public void matchHistoryIsNewestFirst() {
        MovieService s = MovieService.getInstance();
        // Saved out of time order (b, c, a), so getting [c, b, a] shows sorting by time rather
        // than insertion order.
        s.saveRecord(HistoryRecTest.match("b", "2024-05-01 09:30:00"));
        s.saveRecord(HistoryRecTest.match("c", "2024-12-01 08:00:00"));
        s.saveRecord(HistoryRecTest.match("a", "2024-04-30 23:59:59"));
        List<String> names = new ArrayList<>();
        for (HistoryModel m : s.getAllRecord()) names.add(m.getMatchName());
        assertEquals("[c, b, a]", names.toString());
    }

    @Test
    public void counterHistoryHasOnlyThatCounterNewestFirst() {
        MovieService s = MovieService.getInstance();
        s.saveHisCountsRecord(tap("跳绳", "1", "2024-05-01 09:00:01"));
        s.saveHisCountsRecord(tap("俯卧撑", "1", "2024-05-01 09:00:02"));
        s.saveHisCountsRecord(tap("跳绳", "0", "2024-05-01 09:00:03"));
        // This name starts with the first counter's name and must not be returned for it, so the
        // filter is an exact match.
        s.saveHisCountsRecord(tap("跳绳X", "1", "2024-05-01 09:00:04"));

        List<CountsModel> rows = s.getAllHisCountForCounterName("跳绳");
        assertEquals(2, rows.size());
        assertEquals("2024-05-01 09:00:03", rows.get(0).getUpdateTime());
        assertEquals("2024-05-01 09:00:01", rows.get(1).getUpdateTime());
        assertEquals(1, s.getAllHisCountForCounterName("俯卧撑").size());
    }
}
