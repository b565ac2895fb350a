/*
 * Checks the match history screen: records saved through MovieService are listed newest first by
 * their saved time, and confirmed delete-all empties both the list and the store. match() builds a
 * complete record with fixed teams, scores and clock, so tests vary only the name and the time;
 * MovieServiceTest reuses it.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatix.scorer.activity.HistoryRecActivity;
import com.norvatix.scorer.model.HistoryModel;
import com.norvatix.scorer.model.MovieService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecTest extends ScorerTestBase {

    static HistoryModel match(String name, String savedAt) {
        HistoryModel m = new HistoryModel();
        m.setMatchName(name);
        m.setZhuTeamName("红队");
        m.setKeTeamName("蓝队");
        m.setZhuTeamScore("1");
        m.setKeTeamScore("0");
        m.setMatchCountTime("00:10:00");
        m.setUpdateTime(savedAt);
        return m;
    }

    @Test
    public void listsMatchesNewestFirstAndDeleteAllEmptiesIt() {
        MovieService.getInstance().saveRecord(match("初赛", "2024-05-01 09:00:00"));
        // Saved second and with the later time, so this record has to be row 0.
        MovieService.getInstance().saveRecord(match("决赛", "2024-05-02 08:00:00"));
        HistoryRecActivity history = Robolectric.buildActivity(HistoryRecActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.history_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("决赛", text(list.getChildAt(0), R.id.match_name_tv));
        assertEquals("初赛", text(list.getChildAt(1), R.id.match_name_tv));

        click(history, R.id.delete_all_tv);
        confirm(history, "deleteHisFrag");

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, MovieService.getInstance().getAllRecord().size());
    }
}
