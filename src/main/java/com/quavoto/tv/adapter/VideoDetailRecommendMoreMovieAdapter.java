/*
 * Binds recommended movies into the home movie item layout: each row gets a cover loaded through
 * Glide, with a placeholder chosen by App.theme, and the movie title. A click on either the cover
 * or the title opens the detail screen for that movie's video id, started from the application
 * context. A content click listener can be stored through setItemClickListener.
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

public class VideoDetailRecommendMoreMovieAdapter extends RecyclerView.Adapter<VideoDetailRecommendMoreMovieAdapter.ViewHolder> {

    private List<HomeMovie> movies;
    private Context context;

    public VideoDetailRecommendMoreMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null list or null entry returns early, so a recycled row keeps its previous cover,
        // title and click handlers.
        if (movies == null || movies.get(position) == null) {
            return;
        }
        // Only themes 0 and 1 load an image; under any other value the cover is not updated.
        if (App.theme == 0) {
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        }else if (App.theme == 1) {
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_white_theme_placeholder).into(holder.ivImage);
        }
        holder.tvName.setText(movies.get(position).getTitle());
        // Both handlers call movies.get(position) when clicked, not when bound, so they read
        // whatever the list holds at that index at click time.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return movies == null ? 0 : movies.size();
    }

    private OnContentClickListener contentClickListener;
    public interface OnContentClickListener {
        void onContentClick(HomeMovie movie);
    }
    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * Caches the root layout, cover and title views, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }



}
