/*
 * Feeds a RollPagerView with one page per HomeBanner. getView inflates a page, loads the banner
 * image with a placeholder and center crop, and shows the title. It classifies the banner by the
 * first five characters of its URL and stores that as the banner's type. The page's click handler
 * then reads the type to choose the destination. getRealCount reports the number of banners.
 */
package com.quavoto.tv.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoto.tv.App;
import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.widget.rollpager.LoopPagerAdapter;
import com.quavoto.tv.widget.rollpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class MainIndexRecommendBannerAdapter extends LoopPagerAdapter {

    private List<HomeBanner> bannerList = new ArrayList<>();


    /**
     * Passes whether the list is non-empty to the other constructor, then replaces the default
     * empty list with the caller's list, which is not copied. A null list throws on size().
     */
    public MainIndexRecommendBannerAdapter(RollPagerView rollPagerView, List<HomeBanner> bannerList) {
        this(rollPagerView, bannerList.size() > 0);
        this.bannerList = bannerList;
    }


    /**
     * Used alone, this constructor keeps bannerList as the empty list. getRealCount is then 0 and
     * getView returns null.
     */
    public MainIndexRecommendBannerAdapter(RollPagerView rollPagerView, boolean isCanLoop) {
        super(rollPagerView);
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // The pager position is used directly as the list index. An empty list, or a position past
        // the end, returns null instead of throwing.
        int realPosition = position;

        if (bannerList.size() == 0 || bannerList.size() - 1 < realPosition) {
            return null;
        }

        final HomeBanner banner = bannerList.get(realPosition);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_index_recommend_banner_item, container, false);

        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        GlideApp.with(container.getContext()).load(bannerList.get(realPosition).getImg())
                .placeholder(R.drawable.bg_home_banner_place_holder)
                .centerCrop()
                .into(ivImg);

        tvDesc.setText(banner.getTitle());

        String type = banner.getUrl().substring(0, 5);
        if (type.equals("video")) {
            banner.setType(0);
        } else if (type.equals("album")) {
            banner.setType(3);
        } else {
            banner.setType(2);
        }

        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (banner.getType()) {
                    case 0:
                        IntentManager.start2VideoDetailActivity(App.getContext(), banner.getUrl().substring(8, banner.getUrl().length()));
                        Log.e("MainIndexRecommendBannerAdapter", "banner video id: "+banner.getUrl().substring(8, banner.getUrl().length()));
                        break;
                    case 1:
                        IntentManager.start2WebviewActivity(App.getContext(), banner.getTitle(), banner.getUrl().substring(8, banner.getUrl().length()));
                        break;
                    case 2:
                        // Type 2 hands the full URL to an ACTION_VIEW intent.
                        // FLAG_ACTIVITY_NEW_TASK is required because the app context, not an
                        // Activity, starts it.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(banner.getUrl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                        break;
                    case 3:
                        Log.e("MainIndexRecommendBannerAdapter", "banner album id: "+banner.getUrl().substring(8, banner.getUrl().length()));
                        IntentManager.start2ExplorerDetailActivity(App.getContext(), banner.getTitle(),
                                banner.getUrl().substring(8, banner.getUrl().length()));
                        break;
                }
            }
        });

        return view;
    }

    @Override
    public int getRealCount() {
        return bannerList.size();
    }
}
