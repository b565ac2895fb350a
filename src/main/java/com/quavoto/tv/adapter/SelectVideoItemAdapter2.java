/*
 * Shows episode buttons labelled with each item's episode number plus one. A button is blue when
 * the item's selected flag is 1 and translucent white otherwise. A tap reports the item through
 * onBtnClickFullScreen, then moves the selected flag from lastVideoPlay to the tapped item and
 * refreshes all rows.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetailPlay;

import java.util.List;

public class SelectVideoItemAdapter2 extends RecyclerView.Adapter<SelectVideoItemAdapter2.ViewHolder> {

    private OnButtonClickListener onButtonClickListener;
    private List<VideoDetailPlay> plays;
    private Context context;
    /**
     * Starts null. Only the item held here is unflagged on the next tap.
     */
    public VideoDetailPlay lastVideoPlay;

    public SelectVideoItemAdapter2(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用你的自定义布局填充每一个item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 在这里绑定数据到视图
        if (plays != null && plays.get(position) != null) {
            VideoDetailPlay videoPlay = plays.get(position);
            // Logs every bind with its position under the TEST tag.
            Log.d("TEST", "TEST-----onBindViewHolder----1:" + position);
            // Example: episode 0 shows 1 and episode 4 shows 5. The label comes from the item's
            // data, not the row position.
            holder.btnJi.setText(String.valueOf(plays.get(position).getEpisode() + 1));
            if (videoPlay.getSelected() == 1) {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            } else {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_99ffffff));
            }

            holder.btnJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap neither reports the item nor changes the
                    // selection.
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onBtnClickFullScreen(plays.get(position));
                        if (lastVideoPlay != null) {
                            lastVideoPlay.setSelected(0);
                        }
                        videoPlay.setSelected(1);
                        lastVideoPlay = videoPlay;
                        // A full refresh repaints both the old and the new selected rows.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    // 定义一个ViewHolder类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root of item_video_play2 is used directly as the label, so it has to be
            // a TextView.
            btnJi = (TextView) itemView;
        }
    }

    // 定义一个接口，用于监听按钮的点击事件
    public interface OnButtonClickListener {
        void onBtnClickFullScreen(VideoDetailPlay videoPlay);
    }

    // 设置按钮点击事件监听器
    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
