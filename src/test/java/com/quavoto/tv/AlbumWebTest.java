/*
 * Checks that tapping a banner opens its target: either the album screen with its movie grid, or
 * the web screen loading the banner's page. The helper waits for the visible banner to roll to its
 * next page by itself, then taps that page's image. Pages are told apart by scroll position rather
 * than by adapter index.
 */
package com.quavoto.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.tv.activity.ExplorerDetailActivity;
import com.quavoto.tv.activity.MainActivity;
import com.quavoto.tv.activity.WebViewActivity;
import com.quavoto.tv.widget.rollpager.RollPagerView;

import org.junit.Test;

/** A banner's album page and a banner's web page. */
public class AlbumWebTest extends PlayerTestBase {

    /**
     * Searches depth first for a RollPagerView that is actually on screen, so a banner on a hidden
     * tab is skipped; returns null when there is none.
     */
    static RollPagerView banner(View v) {
        if (v instanceof RollPagerView && v.getGlobalVisibleRect(new Rect())) return (RollPagerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RollPagerView r = banner(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** Waits for the banner's next page to roll in and taps it. */
    static void tapNextBanner(MainActivity main) throws Exception {
        waitFor("the banner", () -> banner(main.getWindow().getDecorView()) != null);
        ViewPager pager = (ViewPager) banner(main.getWindow().getDecorView()).getChildAt(0);
        View before = shown(pager);
        int next = pager.getCurrentItem() + 1;
        // Both the index moving on by one and the shown view changing are needed, because the
        // index moves before the slide finishes.
        waitFor("the next banner", () -> pager.getCurrentItem() == next && shown(pager) != before);
        shown(pager).findViewById(R.id.iv_img).performClick();
    }

    /** The page the pager shows (a frame first moves its slide on, as drawing does). */
    static View shown(ViewPager pager) {
        // computeScroll moves the scroller on one step. Only the child whose left edge equals the
        // scroll offset counts as shown, so during a slide this returns null.
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void albumBannerShowsTheAlbumsMovies() throws Exception {
        tapNextBanner(launch()); // the home page's second banner: the album 星河来信系列
        ExplorerDetailActivity album = next(ExplorerDetailActivity.class).get();
        RecyclerView grid = album.findViewById(R.id.view_movie_list);
        waitFor("the movies", () -> grid.getAdapter() != null);
        assertEquals("星河来信系列", text(album, R.id.tv_title));
        // The album holds two movies; the title is checked again after idling, so later work does
        // not blank it.
        assertEquals(2, grid.getAdapter().getItemCount());
        idle();
        assertTrue(text(album, R.id.tv_title).length() > 0);
    }

    @Test
    public void webBannerOpensItsPage() throws Exception {
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick(); // 发现
        idle();
        tapNextBanner(main); // the explore page's second banner: a web page
        WebViewActivity page = next(WebViewActivity.class).get();
        assertEquals("悬疑推理 专题页", text(page, R.id.tv_title));
        assertEquals(server() + "/h5/topic-6", shadowOf((WebView) page.findViewById(R.id.wb_content)).getLastLoadedUrl());
    }
}
