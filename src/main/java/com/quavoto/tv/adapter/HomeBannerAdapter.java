/*
 * Supplies banner pages to a looping RollPagerView. getRealCount reports how many HomeBanner
 * entries exist, getView inflates one page for a position with its image and click action, and
 * destroyItem removes pages the pager discards. The banner list is set once by the list
 * constructor. A page tap branches on the banner type: a video detail screen, an in-app web page,
 * or an external viewer for the banner URL.
 */
package com.quavoto.tv.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavoto.tv.App;
import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.HomeBanner;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.widget.rollpager.LoopPagerAdapter;
import com.quavoto.tv.widget.rollpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {

    /**
     * Starts as an empty list so getRealCount and getView work when the hasBanners constructor is
     * used on its own.
     */
    private List<HomeBanner> bannerList = new ArrayList<>();

    public HomeBannerAdapter(RollPagerView viewPager, boolean hasBanners) {
        super(viewPager);
    }

    /**
     * Delegates to the other constructor with whether the list has entries, then keeps the given
     * list; a null list throws at list.size().
     */
    public HomeBannerAdapter(RollPagerView viewPager, List<HomeBanner> list) {
        this(viewPager, list.size() > 0);
        bannerList = list;
    }

    @Override
    public View getView(final ViewGroup container, final int position) {

        // A position past the end yields no page. For example, with 3 banners, position 3 gives 3
        // - 1 < 3, so getView returns null.
        if (bannerList.size() == 0 || bannerList.size() - 1 < position) {
            return null;
        }
        final HomeBanner banner = bannerList.get(position);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_banner_item, container, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);

        GlideApp.with(container.getContext())
                .load(bannerList.get(position).getImg())
                .placeholder(R.drawable.icon_video_placeholder)
                .centerCrop()
                .into(ivImg);
        // The banner is captured as a final local, so each page's listener acts on the banner of
        // that page.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (banner.getType()) {
                    case 0:
                        // 视频
                        IntentManager.start2VideoDetailActivity(App.getContext(), banner.getVideoId());
                        break;
                    case 1:
                        // h5页
                        IntentManager.start2WebviewActivity(App.getContext(), banner.getTitle(), banner.getUrl());
                        break;
                    // Type 2 sends the URL to whichever app handles ACTION_VIEW.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an activity.
                    case 2:
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(banner.getUrl());
                        intent.setData(content_url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                        break;
                    // Any other type value makes the tap do nothing.
                    default:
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

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view == null) return;
        // Clears Glide's whole memory cache each time a page is removed, not only the image for
        // that page.
        GlideApp.get(container.getContext()).clearMemory();
        container.removeView(view);
    }

}
