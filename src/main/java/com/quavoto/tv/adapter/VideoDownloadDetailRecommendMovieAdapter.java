/*
 * Shows up to six recommended movies in the home movie item layout, each with a cover loaded
 * through Glide, a title and an optional update label. Clicking the cover or the title first
 * checks for a network connection: without one it shows a toast and stays on the current screen;
 * with one it opens the detail screen for the movie's video id and finishes the hosting Activity.
 * Light-theme colors are applied after binding whenever App.theme is 1. The context passed to the
 * constructor must be an Activity, because the click handlers cast it to one.
 */
package com.quavoto.tv.adapter;

import android.app.Activity;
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
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.ToastManager;

import java.util.List;

public class VideoDownloadDetailRecommendMovieAdapter extends RecyclerView.Adapter<VideoDownloadDetailRecommendMovieAdapter.ViewHolder> {

    private List<HomeMovie> movies;
    private Context context;

    public VideoDownloadDetailRecommendMovieAdapter(Context context, List<HomeMovie> movies) {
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
        // A null list or entry skips all filling, so a recycled row keeps its previous cover,
        // title, label and click handlers.
        if (movies != null && movies.get(position) != null) {
            if (App.theme == 0) {
                GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
            }else if (App.theme == 1) {
                GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_white_theme_placeholder).into(holder.ivImage);

            }
            holder.tvName.setText(movies.get(position).getTitle());
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check runs at click time, so a row bound while online still
                    // refuses to navigate once the connection is gone.
                    if (!AppUtil.isNetworkAvailable(context)){
                        ToastManager.showToast("当前无网络");
                        return;
                    }
                    // The detail screen is started before finish() is called, so the current
                    // Activity is removed from the back stack and Back from the new screen does
                    // not return here.
                    IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
                    ((Activity)context).finish();
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtil.isNetworkAvailable(context)){
                        ToastManager.showToast("当前无网络");
                        return;
                    }
                    IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
                    ((Activity)context).finish();
                }
            });

            // A null or empty update text hides the label with GONE; the VISIBLE branch restores
            // it on rows that a recycled binding had hidden.
            if (movies.get(position).getUpdateText() != null && !movies.get(position).getUpdateText().equals("")) {
                holder.tvJi.setVisibility(View.VISIBLE);
                holder.tvJi.setText(movies.get(position).getUpdateText());
            } else {
                holder.tvJi.setVisibility(View.GONE);
            }
        }

        // Theme 0 keeps the layout colors; theme 1 sets a white background and black title on
        // every bound row, including rows with a null entry.
        if (App.theme == 0) {

        }else if (App.theme == 1) {
            holder.layoutRoot.setBackgroundColor(Color.WHITE);
            holder.tvName.setTextColor(Color.BLACK);
        }
    }

    /**
     * For example, 9 movies report 6 items, so positions 6 to 8 are never bound, while 3 movies
     * report 3.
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
     * Caches the root layout, cover, title and update-label views, found once when the row is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;
        TextView tvJi;
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvJi = (TextView) itemView.findViewById(R.id.tv_ji);
        }
    }



}
