/*
 * Binds VideoListBean entries into item_home_movie cards. The adapter keeps the list reference it
 * was given and has no setter, so the owner changes that list and notifies the adapter itself. A
 * tap passes the video id, converted to a string, to IntentManager.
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
import com.quavoto.tv.R;
import com.quavoto.tv.bean.AlbumMovieListBean;
import com.quavoto.tv.util.IntentManager;

import java.util.ArrayList;

/**
 * 专题详情里的影片网格：封面、更新说明和片名，点了打开详情页。
 */
public class ExploreAlbumMovieAdapter extends RecyclerView.Adapter<ExploreAlbumMovieAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AlbumMovieListBean.VideoListBean> movies;

    public ExploreAlbumMovieAdapter(Context context, ArrayList<AlbumMovieListBean.VideoListBean> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView but leaves
        // attaching the view to it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AlbumMovieListBean.VideoListBean movie = movies.get(position);
        // A null entry is skipped, so the holder keeps whatever it showed before.
        if (movie == null) return;
        Glide.with(context).load(movie.getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        holder.tvProgress.setText(movie.getUpdateText());
        // The update line is hidden when it is null or empty, so such cards leave no blank line.
        holder.tvProgress.setVisibility(movie.getUpdateText() == null || movie.getUpdateText().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvName.setText(movie.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return movies == null ? 0 : movies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName, tvProgress;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
    }
}
