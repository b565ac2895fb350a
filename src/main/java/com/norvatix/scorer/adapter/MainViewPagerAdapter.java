/*
 * Supplies the three main pages, with positions 0, 1 and 2 mapped to the index, works and my
 * fragments. Each page's fragment is kept in a field. getItem and getFragment both return the
 * fragment from these fields, and instantiateItem overwrites each field with the fragment actually
 * attached to the pager. getFragment therefore lets callers reach the live fragment of a page.
 */
package com.norvatix.scorer.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvatix.scorer.fragment.MainIndexFragment;
import com.norvatix.scorer.fragment.MainMyFragment;
import com.norvatix.scorer.fragment.MainWorksFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each field is replaced in instantiateItem, so after the pager has built a page the field
     * holds the fragment shown there.
     */
    private MainIndexFragment mainIndexFragment;
    private MainWorksFragment mainWorksFragment;
    private MainMyFragment mainMyFragment;
    private FragmentManager fm;

    /**
     * Each fragment is created once here and the same instance is returned on every request. When
     * the activity is recreated, instantiateItem swaps in the instances the fragment manager restored.
     */
    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        mainIndexFragment = MainIndexFragment.newInstance();
        mainWorksFragment = MainWorksFragment.newInstance();
        mainMyFragment = MainMyFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return mainIndexFragment;
            case 1:
                return mainWorksFragment;
            case 2:
                return mainMyFragment;
            // Any position other than 0, 1 or 2 falls back to the index fragment.
            default:
                return mainIndexFragment;
        }
    }

    /**
     * The fragment manager hands back a restored fragment without calling getItem; keep that one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem returns the fragment the manager already holds for this position,
        // or the one from getItem if it holds none.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                mainIndexFragment = (MainIndexFragment) fragment;
                break;
            case 1:
                mainWorksFragment = (MainWorksFragment) fragment;
                break;
            case 2:
                mainMyFragment = (MainMyFragment) fragment;
                break;
        }
        return fragment;
    }

    /**
     * Reads the same fields as getItem, but is meant for callers outside the pager. Positions
     * outside 0 to 2 also return the index fragment.
     */
    public Fragment getFragment(int position) {
        switch (position) {
            case 0:
                return mainIndexFragment;
            case 1:
                return mainWorksFragment;
            case 2:
                return mainMyFragment;
            default:
                return mainIndexFragment;
        }
    }

    @Override
    public int getCount() {
       // Must match the three cases handled in getItem, instantiateItem and getFragment.
       return 3;
    }


}
