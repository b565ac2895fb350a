/*
 * Shows a grid of up to six HomeMovie posters with titles and update labels. Each poster and title
 * opens the movie's video detail page. The constructor cuts three 3-item slices from the list.
 * changeData swaps the displayed list among those slices and refreshes. The poster placeholder and
 * the colors follow App.theme. currentSlice and the slice fields are state shared between
 * changeData and onBindViewHolder, which always reads the current movies field.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.App;
import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.widget.GlideRoundTransform;
import com.quavoto.tv.widget.MarqueeTextView;

import java.util.List;

public class MainIndexRecommendMovieAdapter extends RecyclerView.Adapter<MainIndexRecommendMovieAdapter.ViewHolder> {

    /**
     * Starts as the caller's full list. After changeData it points at one of the slice views.
     */
    private List<HomeMovie> movies;
    List<HomeMovie> subList1 = null;
    List<HomeMovie> subList2 = null;
    List<HomeMovie> subList3 = null;
    private int currentSlice = 1;
    private Context context;

    public MainIndexRecommendMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
        // Each slice is a subList view holding 3 movies: slice 1 is indices 1–3 (needs 5 or more),
        // slice 2 is 5–7 (needs 9 or more), slice 3 is 9–11 (needs 13 or more). Indices 0, 4 and 8
        // fall in no slice. As views, the slices become invalid if the original list changes
        // structurally.
        if (movies.size() >= 5)
            subList1 = movies.subList(1, 4);
        if (movies.size() >= 9)
            subList2 = movies.subList(5, 8);
        if (movies.size() >= 13)
            subList3 = movies.subList(9, 12);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_index_recommend_movie_new, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // get throws for a position out of range, but getItemCount keeps position within the list.
        // A null entry skips content binding and leaves whatever the reused holder showed, though
        // the theme colors below are still applied.
        if (movies != null && movies.get(position) != null) {

            Log.d("TEST", "TEST-------22-holder.getContext():" + context);

            // Themes 0 and 1 differ only in the placeholder. Any other theme value starts no load,
            // so ivImage keeps its previous image.
            if (App.theme == 0) {
                // 黑色主题
                GlideApp.with(context).load(movies.get(position).getImgUrl())
                        .placeholder(R.drawable.icon_video_placeholder)
                        .transforms(new GlideRoundTransform(context, 5))
                        .into(holder.ivImage);
            } else if (App.theme == 1) {
                // 白色主题
                GlideApp.with(context).load(movies.get(position).getImgUrl())
                        .placeholder(R.drawable.bg_white_theme_placeholder)
                        .transforms(new GlideRoundTransform(context, 5))
                        .into(holder.ivImage);
            }

            // The progress label shows only for a non-empty update text. Otherwise it is GONE, so
            // it takes no space.
            if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText(movies.get(position).getUpdateText());
            } else {
                holder.tvProgress.setVisibility(View.GONE);
            }
            holder.tvName.setText(movies.get(position).getTitle());

            holder.tvDesc.setVisibility(View.GONE);

            // Both listeners capture the position and call movies.get(position) when clicked. The
            // video id therefore comes from whichever list is current at click time.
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

        // Applied on every bind, including null entries. Theme values other than 0 or 1 leave the
        // colors unchanged.
        if (App.theme == 0) {
            // 黑色主题
            holder.layoutRoot.setBackgroundColor(App.getContext().getResources().getColor(R.color.color_13131C));
            holder.tvName.setTextColor(App.getContext().getResources().getColor(R.color.white));
        } else if (App.theme == 1) {
            // 白色主题
            holder.layoutRoot.setBackgroundColor(App.getContext().getResources().getColor(R.color.white));
            holder.tvName.setTextColor(App.getContext().getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at six. For example, 10 movies show 6, 4 show 4, null shows 0, and a
        // 3-item slice shows 3.
        return movies == null ? 0 : movies.size() <= 6 ? movies.size() : 6;
    }


    /**
     * Cycles the slices 1→2→3→1, or 1→2→1 when there is no slice 3 (9 to 12 movies). A step whose
     * next slice is null leaves both the list and currentSlice unchanged.
     */
    public void changeData() {
        // currentSlice starts at 1 while the full list is shown, so the first call moves straight
        // to slice 2 (indices 5–7). With fewer than 9 movies that first call does nothing, and the
        // full list stays.
        if (currentSlice == 1) {
            if (subList2 != null) {
                movies = subList2;
                currentSlice = 2;
                notifyDataSetChanged();
            }
        } else if (currentSlice == 2) {
            if (subList3 != null) {
                movies = subList3;
                currentSlice = 3;
                notifyDataSetChanged();
            } else if (subList1 != null) {
                movies = subList1;
                currentSlice = 1;
                notifyDataSetChanged();
            }
        } else if (currentSlice == 3) {
            if (subList1 != null) {
                movies = subList1;
                currentSlice = 1;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the views of item_main_index_recommend_movie_new by id once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View layoutRoot;
        ImageView ivImage;
        MarqueeTextView tvName;
        TextView tvDesc;
        TextView tvState;
        TextView tvScore;
        TextView tvProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvState = itemView.findViewById(R.id.tv_state);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }

    /**
     * Null until setItemClickListener is called.
     */
    private OnContentClickListener contentClickListener;

    public void setItemClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public interface OnContentClickListener {
        void onContentClick(HomeMovie movie);
    }

}
