/*
 * Gives TabHost a new empty View for every tag, so tabs can be created without real content.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * TabHost 的空白内容：底部标签只管切换，页面由 ViewPager 显示。
 */
public class DummyTabFactory implements TabHost.TabContentFactory {

    private final Context context;

    public DummyTabFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
