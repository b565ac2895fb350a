/*
 * Shows at most six HomeMovie entries as tiles inflated from item_main_explore_movie, each with a
 * rounded Glide-loaded poster, a title and an optional update label. onBindViewHolder fills a
 * ViewHolder's cached views from the movie at the bound position. Tapping the poster or the title
 * opens the video detail screen through the application context. A content click listener can be
 * stored through setItemClickListener.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.quavoto.tv.widget.GlideRoundTransform;

import java.util.List;

public class MainExploreAlbumMovieAdapter extends RecyclerView.Adapter<MainExploreAlbumMovieAdapter.ViewHolder> {

    private Context context;
    private List<HomeMovie> movies;

    public MainExploreAlbumMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_explore_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null list or a null entry ends binding, and the recycled tile keeps its previous
        // content.
        if (movies == null || movies.get(position) == null) return;

        // transforms applies GlideRoundTransform, built with the context and 5, to the loaded
        // poster before it is shown; the placeholder appears until loading finishes.
        GlideApp.with(context)
                .load(movies.get(position).getImgUrl())
                .placeholder(R.drawable.icon_video_placeholder)
                .transforms(new GlideRoundTransform(context,5))
                .into(holder.ivImage);

        // Null or empty update text hides the label with GONE. Both branches set visibility
        // because a recycled holder may still carry the previous state.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setText(movies.get(position).getUpdateText());
        } else {
            holder.tvProgress.setVisibility(View.GONE);
        }

        holder.tvName.setText(movies.get(position).getTitle());
        // The poster and the title each get a listener that reads the entry at the captured
        // position at tap time. The rest of the tile does not respond to taps.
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
        // Caps the count at six. A list of 8 shows 6 tiles, a list of 3 shows 3, and a null list
        // shows none.
        return movies == null ? 0 : (movies.size() > 6 ? 6 : movies.size());
    }

    /**
     * Looks up the tile's views once per inflation so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;
        TextView tvProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
    }

    /**
     * Stores the listener passed in, replacing any listener set earlier.
     */
    public void setItemClickListener(OnContentClickListener onContentClickListener) {
        this.contentClickListener = onContentClickListener;
    }

    private OnContentClickListener contentClickListener;

    /**
     * Callback for a tap on a movie; it receives the HomeMovie itself rather than a position.
     */
    public interface OnContentClickListener {
        void onContentClick(HomeMovie data);
    }

}
