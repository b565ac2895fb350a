/*
 * Shows up to six recommended movies in the home movie item layout, each with a cover loaded
 * through Glide, a scrolling title and an optional update label. onBindViewHolder fills a row only
 * for a non-null entry, then applies light-theme colors whenever App.theme is 1, whether or not
 * the entry was null. Clicking the cover or the title first calls the registered content listener
 * and then opens the detail screen for that movie's video id. setItemClickListener must be called
 * before any row is clicked, because both click handlers call the listener without checking it.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.quavoto.tv.widget.MarqueeTextView;

import java.util.List;

public class VideoDetailRecommendMovieAdapter extends RecyclerView.Adapter<VideoDetailRecommendMovieAdapter.ViewHolder> {

    private List<HomeMovie> movies;
    private Context context;

    public VideoDetailRecommendMovieAdapter(Context context, List<HomeMovie> movies) {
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
        // The whole fill step is skipped for a null list or entry, leaving a recycled row with its
        // old contents and handlers.
        if (movies != null && movies.get(position) != null) {
            if (App.theme == 0) {
                GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
            }else if (App.theme == 1) {
                GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_white_theme_placeholder).into(holder.ivImage);

            }
            // Marks the title as selected, the state Android's TextView marquee ellipsizing needs
            // before it will scroll a long title.
            holder.tvName.setSelected(true);
            holder.tvName.setText(movies.get(position).getTitle());
            // A null or empty update text hides the label with GONE so it takes no space; the
            // VISIBLE branch is needed because a recycled row may have been hidden earlier.
            if (movies.get(position).getUpdateText() != null && !movies.get(position).getUpdateText().equals("")) {
                holder.tvJi.setVisibility(View.VISIBLE);
                holder.tvJi.setText(movies.get(position).getUpdateText());
            } else {
                holder.tvJi.setVisibility(View.GONE);
            }

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The listener receives a new empty HomeMovie rather than the clicked movie, so it
                // learns only that a click happened.
                contentClickListener.onContentClick(new HomeMovie());
                    IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
                }
            });

            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentClickListener.onContentClick(new HomeMovie());
                    IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
                }
            });
        }

        // Theme 0 keeps the layout's own colors; theme 1 forces a white background and black title
        // text on every bound row.
        if (App.theme == 0) {

        }else if (App.theme == 1) {
            holder.layoutRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tvName.setTextColor(Color.parseColor("#000000"));


        }
    }

    /**
     * For example, a list of 10 movies reports 6, so positions 6 to 9 are never bound, while a
     * list of 4 reports 4.
     */
    @Override
    public int getItemCount() {
        // at most 6 items are shown
        return movies == null ? 0 : movies.size() > 6 ? 6 : movies.size();

    }

    private OnContentClickListener contentClickListener;
    public interface OnContentClickListener {
        void onContentClick(HomeMovie movie);
    }
    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * The title view is cast to MarqueeTextView, so the layout's tv_name must be that type or
     * creating a row fails with a ClassCastException.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        MarqueeTextView tvName;
        TextView tvJi;
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (MarqueeTextView) itemView.findViewById(R.id.tv_name);
            tvJi = (TextView) itemView.findViewById(R.id.tv_ji);
        }
    }



}
