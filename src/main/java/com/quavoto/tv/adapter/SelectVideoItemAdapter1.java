/*
 * Shows episode buttons numbered from 1 by position, with an animated GIF indicator next to the
 * selected episode and text colors that follow App.theme. Selection lives in each
 * VideoDetailPlay's selected flag. A tap clears the flag on lastVideoPlay, flags the tapped item,
 * refreshes every row and then reports both the position and the item. Unlike the similar adapters
 * here, the selection moves even when no listener is registered.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetailPlay;

import java.util.List;

public class SelectVideoItemAdapter1 extends RecyclerView.Adapter<SelectVideoItemAdapter1.ViewHolder> {

    private OnButtonClickListener onButtonClickListener;
    private List<VideoDetailPlay> plays;
    private Context context;
    /**
     * The previously tapped item, which is the only one cleared on the next tap. It starts null,
     * so an item the caller flagged beforehand must be assigned here before it can be cleared.
     */
    public VideoDetailPlay lastVideoPlay;

    public SelectVideoItemAdapter1(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用你的自定义布局填充每一个item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 在这里绑定数据到视图
        if (plays != null && plays.get(position) != null) {
            VideoDetailPlay videoPlay = plays.get(position);
            // The label is the position plus one, so row 0 reads 1. The item's own data does not
            // affect the label.
            holder.btnJi.setText(String.valueOf(position + 1));
            // The GIF is loaded into every row on every bind, and the visibility set below decides
            // whether it shows.
            Glide.with(context).load(R.drawable.gif_playing_now).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Once Glide has decoded the GIF, its loop count is raised so the animation
                    // keeps repeating. Returning false lets Glide still set the drawable on the
                    // view.
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(99999);
                    }
                    return false;
                }
            }).into(holder.ivPlaying);
            // Selected rows get the red accent and show the indicator. All other rows hide it.
            if (videoPlay.getSelected() == 1) {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_E74347));
                holder.ivPlaying.setVisibility(View.VISIBLE);
            } else {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.white));
                holder.ivPlaying.setVisibility(View.GONE);
                // Theme 0 keeps white text and theme 1 switches to black. Any other value leaves
                // the white set just above.
                if (App.theme == 0) {
                    holder.btnJi.setTextColor(context.getResources().getColor(R.color.white));
                } else if (App.theme == 1) {
                    holder.btnJi.setTextColor(context.getResources().getColor(R.color.black));
                }
            }

            holder.btnJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flags are updated before the listener runs, so the callback already sees the
                    // new selection.
                    if (lastVideoPlay != null) {
                        lastVideoPlay.setSelected(0);
                    }
                    videoPlay.setSelected(1);
                    lastVideoPlay = videoPlay;
                    notifyDataSetChanged();
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onBtnClick(position, plays.get(position));
                    }
                }
            });
            // Only theme 1 replaces the background. In other themes the layout's own background
            // stays.
            if (App.theme == 1) {
                holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_ji_white_theme_select));
            }
        }
    }

    @Override
    public int getItemCount() {

        return plays == null ? 0 : plays.size();
    }

    // 定义一个ViewHolder类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;
        ImageView ivPlaying;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up by id inside the item layout.
            btnJi = (TextView) itemView.findViewById(R.id.btn_ji);
            ivPlaying = (ImageView) itemView.findViewById(R.id.iv_playing);

        }
    }

    // 定义一个接口，用于监听按钮的点击事件
    public interface OnButtonClickListener {
        void onBtnClick(int posistion, VideoDetailPlay videoPlay);
    }

    // 设置按钮点击事件监听器
    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
