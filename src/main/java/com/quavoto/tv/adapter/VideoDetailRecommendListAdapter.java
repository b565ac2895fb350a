/*
 * Shows recommended movies in a RecyclerView, each row inflated from one item layout with a cover
 * image and a title. onBindViewHolder reads the movie at the bound position, loads its cover
 * through Glide with a placeholder chosen by the global App.theme, and sets a click handler that
 * opens the detail screen for that movie's video id. The adapter keeps the list it is given rather
 * than a copy, so a caller that edits the list must also notify the adapter.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.App;
import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.util.IntentManager;

import java.util.List;

public class VideoDetailRecommendListAdapter extends RecyclerView.Adapter<VideoDetailRecommendListAdapter.ViewHolder> {

    private List<HomeMovie> movies;
    private Context context;

    public VideoDetailRecommendListAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_detail_recommend_list_old, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry returns early, so a recycled row keeps the image, title and click handler
        // from whatever it showed before.
        final HomeMovie movie = movies.get(position);
        if (movie == null) {
            return;
        }
        // Only themes 0 and 1 start an image load; under any other value the cover view keeps its
        // previous content.
        if (App.theme == 0) {
        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImg);
        }else if (App.theme == 1) {
            GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_white_theme_placeholder).into(holder.ivImg);
        }
        holder.tvName.setText(movie.getTitle());
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The movie is captured as a final local at bind time, so the click opens the
                // movie that was bound even if the list changes afterwards.
                IntentManager.start2VideoDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is ever bound against it.
        return movies == null ? 0 : movies.size();
    }

    /**
     * Looks up the root, cover and title views once, when a row is inflated, so binding does no
     * view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemview;
        ImageView ivImg;
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            ivImg = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
