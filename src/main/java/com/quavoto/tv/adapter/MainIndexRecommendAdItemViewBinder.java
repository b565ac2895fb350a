/*
 * Shows the recommend-page ad as a tappable image row. onBindViewHolder loads the ad image with
 * Glide and makes animated GIFs loop. A click with a non-empty ad URL opens it through
 * IntentManager.start2OuterWebviewActivity and reports it with adClick. After the item is handled,
 * the app config's getHomeAdBanner() decides the row's final visibility. App.theme then picks the
 * row background.
 */
package com.quavoto.tv.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.viewholder.BaseViewHolder;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

public class MainIndexRecommendAdItemViewBinder extends ItemViewBinder<Ad, MainIndexRecommendAdItemViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_ad, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Ad item) {
        // The visibility set in this if/else is provisional. The homeAdBanner check further down
        // runs afterwards and overwrites it. For example, a null item is first set to GONE but
        // ends up VISIBLE when getHomeAdBanner() is not 0.
        if (item != null) {
            holder.layoutRoot.setVisibility(View.VISIBLE);
            Log.e("MainIndexRecommendAdItemViewBinder", "ad image url: "+item.getAdImgUrl());
            Glide.with(holder.getContext()).load(item.getAdImgUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only GifDrawable results are changed. A loop count of 99999 keeps
                            // the animation repeating, and static images pass through untouched.
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(99999);
                            }
                            return false;
                        }
                    })
                    .into(holder.ivAd);
            // The click is ignored when the ad URL is empty. Otherwise the web page opens first
            // and the server report follows.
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
        // 根据配置决定是否显示首页广告
        if (App.getInstance().getAppConfig().getHomeAdBanner() == 0) {
            // A homeAdBanner value of 0 hides the row. Any other value shows it, whatever the item
            // branch above chose.
            holder.layoutRoot.setVisibility(View.GONE);
        } else {
            holder.layoutRoot.setVisibility(View.VISIBLE);
        }
        // Theme 0 paints color_main_black and theme 1 paints white. Any other value leaves the
        // background as it was.
        if (App.theme == 0) {
            // 黑色主题
            holder.layoutRoot.setBackgroundColor(holder.getContext().getResources().getColor(R.color.color_main_black));
        } else if (App.theme == 1) {
            // 白色主题
            holder.layoutRoot.setBackgroundColor(holder.getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Fire-and-forget click report with the ad id and the fixed platform and version strings.
     * Success and fail are ignored, and exceptions are only printed.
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
     * Caches the layout_content container and the iv_ad image of item_main_index_recommend_ad.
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
