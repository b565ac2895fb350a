/*
 * Binds comments into item_video_detail_comment rows and keeps the list it was given, with no
 * setter. The colour of name and content follows App.theme as read at bind time, so a theme change
 * shows only on rows bound afterwards. A tap passes the row's comment to the listener if one is
 * set.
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
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetailComment;

import java.util.List;

/**
 * Comment rows: round avatar, name, time, text and like count. A tap on a row hands its comment to
 * the listener.
 */
public class VideoDetailCommentAdapter extends RecyclerView.Adapter<VideoDetailCommentAdapter.ViewHolder> {

    private List<VideoDetailComment> comments;
    private Context context;
    private OnContentClickListener contentClickListener;

    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoDetailComment comment = comments.get(position);
        if (comment == null) return;
        // circleCrop makes Glide cut the avatar into a circle.
        Glide.with(context).load(comment.getHeadImg()).circleCrop().into(holder.ivHead);
        holder.tvName.setText(comment.getName());
        holder.tvTime.setText(comment.getTime());
        holder.tvContent.setText(comment.getContent());
        holder.tvLike.setText(String.valueOf(comment.getLikeNum()));
        // A theme of 1 gives black text and any other value gives white. Time and like count keep
        // the layout's colours.
        int color = context.getResources().getColor(App.theme == 1 ? R.color.black : R.color.white);
        holder.tvName.setTextColor(color);
        holder.tvContent.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(comment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return comments == null ? 0 : comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvLike;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvLike = itemView.findViewById(R.id.tv_like);
        }
    }

    public interface OnContentClickListener {
        void onContentClick(VideoDetailComment comment);
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }
}
