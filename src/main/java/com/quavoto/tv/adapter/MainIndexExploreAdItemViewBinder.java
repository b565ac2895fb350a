/*
 * Shows one ad as a tappable image row in a multitype list. onCreateViewHolder inflates
 * item_main_index_explore_ad, and ViewHolder caches its content layout and image. onBindViewHolder
 * makes the row visible, loads getAdImgUrl() with Glide and sets the click handler. A click with a
 * non-empty getAdUrl() calls IntentManager.start2OuterWebviewActivity and then reports the click
 * through adClick. A null item collapses the row instead.
 */
package com.quavoto.tv.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.viewholder.BaseViewHolder;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

public class MainIndexExploreAdItemViewBinder extends ItemViewBinder<Ad, MainIndexExploreAdItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected MainIndexExploreAdItemViewBinder.ViewHolder onCreateViewHolder( @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_explore_ad, parent, false);
        return new MainIndexExploreAdItemViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MainIndexExploreAdItemViewBinder.ViewHolder holder, @NonNull Ad item) {
        // A null item takes the else branch and sets the row to GONE, so it takes no space in the
        // list.
        if (item != null) {
            holder.layoutRoot.setVisibility(View.VISIBLE);
            Glide.with(holder.getContext()).load(item.getAdImgUrl()).into(holder.ivAd);
            // The listener is replaced on every bind and captures this item, so a reused holder
            // always acts on the ad bound to it last. An empty or null ad URL makes the click do
            // nothing, and no report is sent.
            holder.ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getAdUrl())) {
                        IntentManager.start2OuterWebviewActivity(item.getAdUrl());
                        adClick(item.getId());
                    }
                }
            });
        } else {
            holder.layoutRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Sends bannerClick with the ad id and the fixed strings "android" and "1.2.0". The callback
     * ignores success and fail results and only prints exceptions. Navigation has already started
     * by then, so a failed report never blocks it.
     */
    private void adClick(long id) {
        HttpApiServiceProvider.getInstance().provideApiService()
                .bannerClick(id, "android", "1.2.0")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onException(Throwable exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    protected void onSuccess(JsonElement bean, String msg) {
                    }

                    @Override
                    protected void onFail(int code, String msg, JsonElement bean) {
                    }
                });
    }

    /**
     * Looks up layout_content and iv_ad once per inflated row and passes the item view's context
     * to BaseViewHolder.
     */
    public static class ViewHolder extends BaseViewHolder {
        LinearLayout layoutRoot;
        ImageView ivAd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_content);
            ivAd = itemView.findViewById(R.id.iv_ad);
        }
    }

}
