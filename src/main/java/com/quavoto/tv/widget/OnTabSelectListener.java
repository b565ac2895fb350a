/*
 * A pair of callbacks for tab changes, each given the tab index as position.
 */
package com.quavoto.tv.widget;

/**
 * SlidingTabLayout 的选中回调：换到另一个标签时 onTabSelect，点当前标签时 onTabReselect。
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
