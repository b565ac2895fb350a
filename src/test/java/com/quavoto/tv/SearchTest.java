/*
 * Drives SearchActivity through its two fragments, found by the tags "history" and "result", in
 * three ways: typing into the search box, tapping stored or hot keywords, and pressing back to
 * return to the history. Results come from the server on another thread, so each check of the list
 * goes through waitFor. AppInfoSPManager's keyword string is the state shared across steps. It is
 * seeded to choose a case and read back to see the stored order: comma separated, newest first.
 */
package com.quavoto.tv;

import static com.quavoto.tv.AccountTest.count;
import static com.quavoto.tv.AccountTest.start;
import static com.quavoto.tv.AccountTest.text;
import static com.quavoto.tv.AccountTest.toast;
import static com.quavoto.tv.CoinsTest.item;
import static com.quavoto.tv.CoinsTest.list;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.tv.activity.SearchActivity;
import com.quavoto.tv.manager.AppInfoSPManager;

import org.junit.Test;

/** SearchActivity with its history page (tags, hot list, clear) and its result page (paging, empty hint, request a film). */
public class SearchTest extends TvTestBase {

    /**
     * Returns null when no fragment carries the tag, so the helpers below throw if that page was
     * never added.
     */
    static Fragment page(SearchActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Only works once a search has created the result page and its view.
     */
    static RecyclerView results(SearchActivity a) {
        return list(page(a, "result").getView().findViewById(R.id.rv_search));
    }

    static ViewGroup tags(SearchActivity a) {
        return page(a, "history").getView().findViewById(R.id.layout_tag);
    }

    /**
     * Takes the user's path: the text goes into the box, then the search button is tapped. click
     * runs the looper once, but the answer arrives later, so callers still wait.
     */
    static void search(SearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.et_search)).setText(word);
        click(a.findViewById(R.id.tv_search));
    }

    static String title(RecyclerView rv, int position) {
        return text(item(rv, position), R.id.tv_name);
    }

    @Test
    public void typedKeywordSearchesAndGoesIntoHistory() throws Exception {
        SearchActivity a = start(SearchActivity.class);
        // With no stored keywords the tag area starts hidden.
        assertEquals(View.GONE, tags(a).getVisibility());
        search(a, "星河");
        RecyclerView rv = results(a);
        waitFor("results", () -> count(rv) == 2);
        assertEquals("星河来信", title(rv, 0));
        // The history page is hidden rather than removed, so its tag view is still there after
        // back.
        assertTrue(page(a, "history").isHidden());
        // The keyword is stored as soon as it is searched, before leaving the result page.
        assertEquals("星河", AppInfoSPManager.getInstance().getSearchKeywords());
        a.onBackPressed();
        assertTrue(page(a, "result").isHidden());
        assertEquals(View.VISIBLE, tags(a).getVisibility());
        assertEquals(1, tags(a).getChildCount());
        search(a, "剑客");
        // The same rv is checked again: the result page is reused, and its two rows are replaced
        // by one row, not added to.
        waitFor("new keyword replaces the list", () -> count(rv) == 1 && "少年剑客".equals(title(rv, 0)));
        a.onBackPressed();
        assertEquals("剑客", ((TextView) tags(a).getChildAt(0)).getText().toString());   // newest first
        assertEquals("星河", ((TextView) tags(a).getChildAt(1)).getText().toString());
        assertEquals(1, ((ViewPager) page(a, "history").getView().findViewById(R.id.vp)).getAdapter().getCount());
        // Runs pending fragment work before the history's child fragments are counted.
        idle();
        assertEquals(1, page(a, "history").getChildFragmentManager().getFragments().size());   // the pages are the history's own
    }

    @Test
    public void tagAndHotKeywordTapsSearchAndClearEmptiesHistory() throws Exception {
        // Seeding "城市,少年" gives two tags in stored order, so child 1 is "少年".
        AppInfoSPManager.getInstance().setSearchKeywords("城市,少年");
        SearchActivity a = start(SearchActivity.class);
        assertEquals(2, tags(a).getChildCount());
        click(tags(a).getChildAt(1));
        RecyclerView rv = results(a);
        waitFor("tag search", () -> count(rv) == 1 && "少年剑客".equals(title(rv, 0)));
        assertEquals("少年", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        // The tapped word moves to the front without a duplicate: "城市,少年" becomes "少年,城市".
        assertEquals("少年,城市", AppInfoSPManager.getInstance().getSearchKeywords());
        a.onBackPressed();
        RecyclerView hot = page(a, "history").getView().findViewById(R.id.rv_search);
        waitFor("hot list", () -> count(hot) == 1);
        ViewGroup rows = item(hot, 0).findViewById(R.id.ll_hot);
        // The hot list is one row whose ll_hot layout holds at least six keyword views.
        assertTrue(rows.getChildCount() >= 6);
        String word = text(rows.getChildAt(0), R.id.tv_keyword);
        click(rows.getChildAt(0));
        // A tapped hot keyword is stored first, just like a typed one.
        assertEquals(word, AppInfoSPManager.getInstance().getSearchKeywords().split(",")[0]);
        waitFor("hot search", () -> count(rv) > 0);
        a.onBackPressed();
        // The delete icon stores "" and hides the tag area again.
        click(page(a, "history").getView().findViewById(R.id.iv_del));
        assertEquals("", AppInfoSPManager.getInstance().getSearchKeywords());
        assertEquals(View.GONE, tags(a).getVisibility());
    }

    @Test
    public void emptyResultShowsTheHintAndTakesAFilmRequest() throws Exception {
        SearchActivity a = start(SearchActivity.class);
        search(a, "不存在的影片");
        View result = page(a, "result").getView();
        // An empty answer shows the hint and the toast checked below.
        waitFor("empty hint", () -> result.findViewById(R.id.search_tishi).getVisibility() == View.VISIBLE);
        assertEquals("搜索结果为空，请更换搜索词", toast());
        click(result.findViewById(R.id.iv_search_result_feedback));
        View dialog = page(a, "movie_feedback").getView();
        // The request dialog opens with its name field filled from the keyword that found nothing.
        assertEquals("不存在的影片", text(dialog, R.id.et_name));
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("request sent", () -> "已收到，我们会尽快上架".equals(toast()));
        search(a, "星河");
        waitFor("results", () -> count(results(a)) == 2);
        // A later search that finds films hides both the hint and the request button again, so
        // neither stays from the empty search.
        assertEquals(View.GONE, result.findViewById(R.id.search_tishi).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.iv_search_result_feedback).getVisibility());
    }
}
