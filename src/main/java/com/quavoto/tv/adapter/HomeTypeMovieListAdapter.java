/*
 * Shows CategoryVideoList.VideoItem entries as tiles inflated from item_home_type_movie_list,
 * styled by the global App.theme value. onBindViewHolder rounds the poster corners, chooses the
 * placeholder by theme, fills the title and optional update label, and sends poster or title taps
 * to the video detail screen. It then colours the tile background and title for the theme.
 * setItems swaps the backing list, and the display changes only after the caller also notifies the
 * adapter.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.App;
import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.CategoryVideoList;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.widget.RoundImageView;

import java.util.List;

public class HomeTypeMovieListAdapter extends RecyclerView.Adapter<HomeTypeMovieListAdapter.ViewHolder> {

    private Context context;
    private List<CategoryVideoList.VideoItem> movies;

    public HomeTypeMovieListAdapter(Context context, List<CategoryVideoList.VideoItem> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Replaces only the list reference. No notify call is made here, so RecyclerView keeps showing
     * the old rows until the caller triggers a refresh.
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
        // Content is bound only for a non-null list and entry, but the theme colours further down
        // are applied in every case.
        if (movies != null && movies.get(position) != null) {

            // The radius is DisplayUtil.dip2px applied to 9 for this context. ivImage is a
            // RoundImageView, which provides setRadius.
            holder.ivImage.setRadius(DisplayUtil.dip2px(context, 9.0F));
            // Theme 0 uses the icon_video_placeholder drawable and theme 1 uses
            // bg_white_theme_placeholder. Any other theme value loads no image on this bind.
            if (App.theme == 0) {
                GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
            } else if (App.theme == 1) {
                GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_white_theme_placeholder).into(holder.ivImage);
            }

            // Null or empty update text hides the header label with GONE. Both branches set
            // visibility so a recycled tile does not keep the label state from its previous movie.
            if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
                holder.tvHeaderProgress.setVisibility(View.VISIBLE);
                holder.tvHeaderProgress.setText(movies.get(position).getUpdateText());
            } else {
                holder.tvHeaderProgress.setVisibility(View.GONE);
            }

            holder.tvName.setText(movies.get(position).getTitle());
            // The poster and the title each open the detail screen, looking up the entry at the
            // captured position when tapped. Taps elsewhere on the tile do nothing.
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
        // Colours are reapplied on every bind so recycled tiles follow the current theme. Theme 0
        // gives a color_main_black root with a white title, theme 1 gives a white root with a
        // black title, and any other value leaves the previous colours.
        if (App.theme == 0) {
            holder.layoutRoot.setBackgroundColor(context.getResources().getColor(R.color.color_main_black));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else if (App.theme == 1) {
            holder.layoutRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero tiles; unlike the six-item adapters, the count has no cap.
        return movies == null ? 0 : movies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        RoundImageView ivImage;
        TextView tvName;
        TextView tvHeaderProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvHeaderProgress = itemView.findViewById(R.id.tv_header_progress);
        }
    }

}
