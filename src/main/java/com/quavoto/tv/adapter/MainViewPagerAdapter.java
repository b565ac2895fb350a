/*
 * Creates the three tab fragments once in the constructor and returns those same instances by
 * position. The page count is the array length, three.
 */
package com.quavoto.tv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quavoto.tv.fragment.MainExploreFragment;
import com.quavoto.tv.fragment.MainIndexRecommendFragment;
import com.quavoto.tv.fragment.MainMyFragmentFQ;

/**
 * 主页的三个 tab，顺序和 MainActivity 的标签一致：首页、发现、我的。
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new Fragment[]{MainIndexRecommendFragment.newInstance(), MainExploreFragment.newInstance(),
                MainMyFragmentFQ.newInstance()};
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its manager has no fragment tagged for that
        // page, so after a restore the restored fragment is shown instead of this instance.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
