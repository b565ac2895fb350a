/*
 * Checks MainActivity's bottom tabs against its three-page pager. It also checks that the pager
 * adapter hands out already-added fragments after recreation, and that one dismiss hides a loading
 * dialog shown twice.
 */
package com.norvatix.scorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.norvatix.scorer.adapter.MainViewPagerAdapter;
import com.norvatix.scorer.fragment.MainIndexFragment;
import com.norvatix.scorer.fragment.MainMyFragment;
import com.norvatix.scorer.fragment.MainWorksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScorerTestBase {

    @Test
    public void tabsAndPagerShowTheThreePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        MainViewPagerAdapter adapter = (MainViewPagerAdapter) pager.getAdapter();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(adapter.getItem(0) instanceof MainIndexFragment);
        // all three pages stay alive so the scoreboard keeps its state
        assertTrue(adapter.getItem(0).isResumed() && adapter.getItem(1).isResumed() && adapter.getItem(2).isResumed());

        // Each tab selects its page: works is page 1 and my is page 2.
        click(main, R.id.tab_works);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(adapter.getItem(1) instanceof MainWorksFragment);

        click(main, R.id.tab_my);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(adapter.getItem(2) instanceof MainMyFragment);

        pager.setCurrentItem(0); // a swipe back checks the first tab
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_index)).isChecked());
    }

    @Test
    public void recreatedActivityHandsOutTheRestoredTabs() {
        // recreate() tears the activity down and rebuilds it. getFragment must then return
        // fragments already added to the new activity, pages 0 and 2 included.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        MainViewPagerAdapter adapter = (MainViewPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getFragment(0).isAdded() && adapter.getFragment(2).isAdded());
    }

    @Test
    public void loadingDialogShownTwiceIsDismissedOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second show must not stack another dialog, so a single dismiss leaves
        // isShowLoadingDialog false.
        main.showLoadingDialog();
        idle();
        main.showLoadingDialog();
        idle();
        main.dismissLoadingDialog();
        idle();
        assertFalse(main.isShowLoadingDialog());
    }
}
