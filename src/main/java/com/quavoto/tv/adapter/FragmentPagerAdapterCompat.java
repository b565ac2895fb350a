package com.quavoto.tv.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quavoto.tv.fragment.VideoDetailJiFragment;

/**
 * Pager over the episode pages of the detail screen. It remembers the fragment each page really
 * shows, so getFragment(i) reaches the live page, and each adapter instance uses its own item ids,
 * so a new movie (onNewIntent) gets new pages instead of the previous movie's restored ones.
 */
public abstract class FragmentPagerAdapterCompat extends FragmentPagerAdapter {
    private static long instances;
    private final long idBase = ++instances << 20;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentPagerAdapterCompat(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    /**
     * The page at position: the instantiated one, or the one getItem supplies before the pager
     * has created it.
     */
    public VideoDetailJiFragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        return (VideoDetailJiFragment) (fragment != null ? fragment : getItem(position));
    }
}
