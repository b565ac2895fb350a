/*
 * Shows a HomeBannerResult as a RollPagerView inside a list row. Binding compares the incoming
 * banner list with the one the holder last used, by reference. Only when they differ does it ask
 * pages() for a new LoopPagerAdapter. A subclass can override pages() to supply its own page
 * adapter and still keep this reuse check.
 */
package com.quavoto.tv.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.HomeBannerAdapter;
import com.quavoto.tv.adapter.viewholder.BaseViewHolder;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.bean.HomeBannerResult;
import com.quavoto.tv.widget.rollpager.LoopPagerAdapter;
import com.quavoto.tv.widget.rollpager.RollPagerView;

import com.quavoto.tv.widget.multitype.ItemViewBinder;

import java.util.List;

/**
 * 发现页的轮播横幅。横幅的类型由服务端给出：0 影片详情，1 站内网页，2 外部浏览器（见 HomeBannerAdapter）。
 */
public class ExploreBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, ExploreBannerItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_explore_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeBannerResult item) {
        // 同一组横幅重复绑定（刷新、换肤）时不重建 adapter，轮播位置不跳回第一张
        if (holder.banners != item.getBanners() && item.getBanners() != null) {
            // A null banner list skips this block entirely, so whatever pages were set earlier
            // stay on screen.
            holder.banners = item.getBanners();
            holder.rollPagerView.setAdapter(pages(holder.rollPagerView, item.getBanners()));
        }
    }

    /** The pager's pages for these banners (the home page's binder gives its own). */
    protected LoopPagerAdapter pages(RollPagerView rollPagerView, List<HomeBanner> banners) {
        // The default pages come from HomeBannerAdapter, which is given the pager itself as well
        // as the list.
        return new HomeBannerAdapter(rollPagerView, banners);
    }

    public static class ViewHolder extends BaseViewHolder {
        RollPagerView rollPagerView;
        /**
         * Typed as Object because it serves only the identity check in bind. It holds the last
         * banner list given to the pager and is null until the first non-null bind.
         */
        Object banners;

        ViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rollPagerView = itemView.findViewById(R.id.roll_view_pager);
        }
    }
}
