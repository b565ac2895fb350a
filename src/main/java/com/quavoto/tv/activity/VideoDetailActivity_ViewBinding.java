/*
 * Wires the detail screen's layout into VideoDetailActivity. The constructor looks up each view
 * under the given root, stores it in the activity's fields, and attaches debounced click listeners
 * that call the activity's handlers. Views that carry a listener are also kept in this object's
 * own fields. That lets unbind null every activity field, detach those listeners and drop its
 * reference to the activity. Binding must happen after the layout is inflated, and unbind may be
 * called only once.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;
import com.quavoto.tv.player.TomatoVideoPlayer;
import com.quavoto.tv.widget.SlidingTabLayout;

/**
 * Binds the 40 views of activity_video_detail and the click handlers of the detail page.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;
    /**
     * References to the clickable views. They are kept only so unbind can remove their listeners
     * after the activity's fields are cleared.
     */
    private View tvBriefView;
    private View tvMoreView;
    private View ivAdView;
    private View ivRightView;
    private View layoutCommentTitleView;
    private View tvDescView;
    private View ivShareView;
    private View ivFavorView;
    private View ivDownloadView;
    private View ivChangeHeView;
    private View ivPlayShareView;
    private View layoutBackView;

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Using the window's decor view as the root finds any view in the activity's whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        // Kept so unbind can reach the fields it clears; it is null after unbinding.
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.stlVideoDetailYuan = Utils.findRequiredViewAsType(source, R.id.stl_video_detail_yuan, "field 'stlVideoDetailYuan'", SlidingTabLayout.class);
        target.vpVideoDetailJi = Utils.findRequiredViewAsType(source, R.id.vp_video_detail_ji, "field 'vpVideoDetailJi'", ViewPager.class);
        target.recycleViewJi = Utils.findRequiredViewAsType(source, R.id.recycleView_ji, "field 'recycleViewJi'", RecyclerView.class);
        // Clickable views are fetched as plain Views first and then cast, so one View object gets
        // both the field and the listener. The description also names the handler for the error
        // text.
        view = Utils.findRequiredView(source, R.id.tv_brief, "field 'tvBrief' and method 'onClickDesc'");
        target.tvBrief = Utils.castView(view, R.id.tv_brief, "field 'tvBrief'", TextView.class);
        tvBriefView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDesc();
            }
        });
        // The handler takes no argument; the clicked view passed to doClick is not used by any
        // listener here.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickItemMore'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemMore();
            }
        });
        // Views without a click handler are only looked up and assigned to the activity's fields.
        target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tvFavor'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.recycleViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycleView_recommend, "field 'recycleViewRecommend'", RecyclerView.class);
        target.recycleViewComment = Utils.findRequiredViewAsType(source, R.id.recycleView_comment, "field 'recycleViewComment'", RecyclerView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        ivAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAd();
            }
        });
        target.ivRedpacket = Utils.findRequiredViewAsType(source, R.id.iv_redpacket, "field 'ivRedpacket'", ImageView.class);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickRight'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        // Bound with no type check, because the field is a plain View.
        target.viewRecommend = Utils.findRequiredView(source, R.id.view_recommend, "field 'viewRecommend'");
        target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
        target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        // Bound as a RelativeLayout; a click anywhere in it calls onClickComment.
        view = Utils.findRequiredView(source, R.id.layout_comment_title, "field 'layoutCommentTitle' and method 'onClickComment'");
        target.layoutCommentTitle = Utils.castView(view, R.id.layout_comment_title, "field 'layoutCommentTitle'", RelativeLayout.class);
        layoutCommentTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment();
            }
        });
        // The description text shares onClickDesc with tvBrief, so tapping either one runs the
        // same handler.
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClickDesc'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        tvDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDesc();
            }
        });
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        // The favor and download icons each get their own listener; the tvFavor and tvDownload
        // labels bound earlier get none.
        view = Utils.findRequiredView(source, R.id.iv_favor, "field 'ivFavor' and method 'onClickFavor'");
        target.ivFavor = Utils.castView(view, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
        ivFavorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFavor();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClickDownload'");
        target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        ivDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDownload();
            }
        });
        target.layoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'layoutJi'", LinearLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_change_he, "field 'ivChangeHe' and method 'onClickChangeHe'");
        target.ivChangeHe = Utils.castView(view, R.id.iv_change_he, "field 'ivChangeHe'", ImageView.class);
        ivChangeHeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeHe();
            }
        });
        // This second share button routes to onClickShare, the same as ivShare.
        view = Utils.findRequiredView(source, R.id.iv_play_share, "field 'ivPlayShare' and method 'onClickShare'");
        target.ivPlayShare = Utils.castView(view, R.id.iv_play_share, "field 'ivPlayShare'", ImageView.class);
        ivPlayShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // The view is cast to TomatoVideoPlayer, so the layout must declare that class for this id
        // or binding throws.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", TomatoVideoPlayer.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvPlaycount = Utils.findRequiredViewAsType(source, R.id.tv_playcount, "field 'tvPlaycount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        // This is the last binding. Twelve views carry listeners in all; two of them share
        // onClickDesc and two share onClickShare.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClickBack'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's views are released.
        VideoDetailActivity target = this.target;
        // A second unbind call throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, which is what makes the check above fire on a repeat call.
        this.target = null;

        // Nulls every activity field the constructor set, so the activity no longer holds the
        // views after unbinding.
        target.stlVideoDetailYuan = null;
        target.vpVideoDetailJi = null;
        target.recycleViewJi = null;
        target.tvBrief = null;
        target.tvMore = null;
        target.tvFavor = null;
        target.tvDownload = null;
        target.tvOther = null;
        target.recycleViewRecommend = null;
        target.recycleViewComment = null;
        target.tvComment = null;
        target.ivAd = null;
        target.ivRedpacket = null;
        target.ivRecommend = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.ivComment = null;
        target.viewRecommend = null;
        target.layoutRecommend = null;
        target.tvNoComment = null;
        target.layoutComment = null;
        target.layoutCommentTitle = null;
        target.tvDesc = null;
        target.layoutRoot = null;
        target.ivShare = null;
        target.ivFavor = null;
        target.ivDownload = null;
        target.layoutJi = null;
        target.tvShare = null;
        target.ivChangeHe = null;
        target.ivPlayShare = null;
        target.layoutHeader = null;
        target.videoplayer = null;
        target.tvState = null;
        target.tvPlaycount = null;
        target.tvName = null;
        target.tvSource = null;
        target.tvTitle = null;
        target.tvRecommend = null;
        target.layoutBack = null;

        // Each stored view loses its listener before its reference is dropped. The anonymous
        // listener holds the activity, which would otherwise stay reachable from the view.
        tvBriefView.setOnClickListener(null);
        tvBriefView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        ivAdView.setOnClickListener(null);
        ivAdView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        layoutCommentTitleView.setOnClickListener(null);
        layoutCommentTitleView = null;
        tvDescView.setOnClickListener(null);
        tvDescView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivFavorView.setOnClickListener(null);
        ivFavorView = null;
        ivDownloadView.setOnClickListener(null);
        ivDownloadView = null;
        ivChangeHeView.setOnClickListener(null);
        ivChangeHeView = null;
        ivPlayShareView.setOnClickListener(null);
        ivPlayShareView = null;
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
