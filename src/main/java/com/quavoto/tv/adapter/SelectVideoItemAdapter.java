/*
 * Shows play items by title and keeps a single highlighted item by storing a selected flag of 1 on
 * the VideoPlay objects themselves. A tap first reports the item to the listener. It then clears
 * the flag on the previously tapped item held in lastVideoPlay, sets the flag on the tapped item
 * and redraws all rows.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoPlay;

import java.util.List;

public class SelectVideoItemAdapter extends RecyclerView.Adapter<SelectVideoItemAdapter.ViewHolder> {

    private OnButtonClickListener onButtonClickListener;
    private List<VideoPlay> plays;
    private Context context;
    /**
     * Starts null, so nothing is cleared on the first tap. Any item flagged 1 by the caller stays
     * flagged unless this field is set to that item.
     */
    public VideoPlay lastVideoPlay;

    public SelectVideoItemAdapter(Context context, List<VideoPlay> plays) {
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
            VideoPlay videoPlay = plays.get(position);
            holder.btnJi.setText(plays.get(position).getTitle());
            // Color comes only from the item's flag: 1 gives blue, and any other value gives dark
            // gray.
            if (videoPlay.getSelected() == 1) {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            } else {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            holder.btnJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes only when a listener is registered. Without one, the tap
                    // does nothing at all.
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onBtnClick(plays.get(position));
                        if (lastVideoPlay != null) {
                            lastVideoPlay.setSelected(0);
                        }
                        videoPlay.setSelected(1);
                        lastVideoPlay = videoPlay;
                        // A full refresh is used because both the old and the new row need
                        // repainting.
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
            // The inflated root view itself is the label, so the layout must have a TextView at
            // its root for this cast to succeed.
            btnJi = (TextView) itemView;
        }
    }

    // 定义一个接口，用于监听按钮的点击事件
    public interface OnButtonClickListener {
        void onBtnClick(VideoPlay videoPlay);
    }

    // 设置按钮点击事件监听器
    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
