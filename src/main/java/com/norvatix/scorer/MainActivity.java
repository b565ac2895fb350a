/*
 * Keeps a three-page ViewPager and a RadioGroup of tabs in step. Checking a tab jumps to the page
 * at that tab's child index, and swiping to a page checks the tab at the same index.
 */
package com.norvatix.scorer;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.norvatix.scorer.activity.BaseActivity;
import com.norvatix.scorer.adapter.MainViewPagerAdapter;

/**
 * 主页面：计分板、计数器、我的
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_scorer);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        final RadioGroup tabs = findViewById(R.id.tab_group);
        viewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager()));
        // 三页都保留，计分板切走后比分和计时不丢
        viewPager.setOffscreenPageLimit(2);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page index is the tab's position among the group's children, so the tab
                // order in the layout must match the adapter's page order. Passing false skips the
                // scroll animation.
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View tab = tabs.getChildAt(position);
                // Each tab child needs an id for check to select it.
                tabs.check(tab.getId());
            }
        });
    }
}
