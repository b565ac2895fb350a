/*
 * Binds HomeMovie rows into item_search_result. setItems swaps the list without notifying, so
 * callers must refresh the adapter afterwards. A tap opens the detail page. A long press goes to
 * the listener if one is set; otherwise it is reported as unhandled.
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

import com.bumptech.glide.Glide;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.util.IntentManager;

import java.util.List;

/**
 * 影片行列表（搜索结果、我的收藏）：封面、片名、更新、主演、类型和地区；点一行打开详情页。
 * 长按交给 OnLongClickListener（收藏列表用来取消收藏）。
 */
public class MainSearchResultAdapter extends RecyclerView.Adapter<MainSearchResultAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final, because setItems replaces it.
     */
    private List<HomeMovie> movies;
    private OnLongClickListener longClickListener;

    public MainSearchResultAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    public void setItems(List<HomeMovie> movies) {
        this.movies = movies;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeMovie movie = movies.get(position);
        if (movie == null) return;
        Glide.with(context).load(movie.getImgUrl()).into(holder.ivCover);
        holder.tvName.setText(movie.getTitle());
        holder.tvProgress.setText(movie.getUpdateText());
        // The label prefix is added only when an actor is present; otherwise the line is empty
        // text.
        holder.tvActor.setText(TextUtils.isEmpty(movie.getActor()) ? "" : "主演：" + movie.getActor());
        holder.tvType.setText(join(movie.getCategory(), movie.getArea()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(context, String.valueOf(movie.getVideoId()));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled. Returning true consumes it, so
                // no click follows on release.
                if (longClickListener == null) return false;
                longClickListener.onLongClick(movie);
                return true;
            }
        });
    }

    /**
     * ("Drama", "US") gives "Drama · US", ("", "US") gives "US", ("Drama", null) gives "Drama",
     * and (null, null) gives "".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) return b == null ? "" : b;
        return TextUtils.isEmpty(b) ? a : a + " · " + b;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public interface OnLongClickListener {
        void onLongClick(HomeMovie movie);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName, tvProgress, tvActor, tvType;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvActor = itemView.findViewById(R.id.tv_actor);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
