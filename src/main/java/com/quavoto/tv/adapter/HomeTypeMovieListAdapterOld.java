/*
 * Shows CategoryVideoList.VideoItem entries as tiles inflated from item_home_type_movie_list, with
 * only a poster and a title: no rounding, update label or theme colouring. The poster placeholder
 * still depends on App.theme. onBindViewHolder fills a ViewHolder from the entry at the bound
 * position, and poster or title taps open the video detail screen. setItems swaps the backing list
 * without notifying the adapter.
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
import com.quavoto.tv.bean.CategoryVideoList;
import com.quavoto.tv.util.IntentManager;

import java.util.List;

public class HomeTypeMovieListAdapterOld extends RecyclerView.Adapter<HomeTypeMovieListAdapterOld.ViewHolder> {

    private Context context;
    private List<CategoryVideoList.VideoItem> movies;

    public HomeTypeMovieListAdapterOld(Context context, List<CategoryVideoList.VideoItem> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Replaces only the list reference. The caller has to notify the adapter before RecyclerView
     * shows the new rows.
     */
    public void setItems(List<CategoryVideoList.VideoItem> datas) {
        this.movies = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_movie_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null list or a null entry leaves the recycled tile as it was.
        if (movies == null || movies.get(position) == null) return;

        // Theme 0 uses icon_video_placeholder and theme 1 uses bg_white_theme_placeholder. Any
        // other theme value skips the image load, so the view keeps its previous image.
        if (App.theme == 0) {
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        } else if (App.theme == 1) {
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_white_theme_placeholder).into(holder.ivImage);
        }

        holder.tvName.setText(movies.get(position).getTitle());
        // Both listeners look up the entry at the captured position at tap time and open its video
        // detail screen with the id as a string.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero tiles, and there is no upper cap.
        return movies == null ? 0 : movies.size();
    }

    /**
     * Looks up the tile's views once per inflation; ivImage is a plain ImageView here, so no
     * corner radius is set.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
