/*
 * Shows MainMovieList.MovieItem rows, each with a cover loaded by Glide, a title and a date. The
 * row and its sub button report clicks to one OnItemClickListener. The row click passes the item
 * and its position, and the sub button passes only the item. The adapter holds the caller's list
 * and never changes it.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.MainMovieList;

import java.util.List;

public class MainMovieListAdapter extends RecyclerView.Adapter<MainMovieListAdapter.ViewHolder> {

    private Context context;
    private List<MainMovieList.MovieItem> movies;


    public MainMovieListAdapter(Context context, List<MainMovieList.MovieItem> movies) {
        this.context = context;
        this.movies = movies;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuiju_movie_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MainMovieList.MovieItem movie = movies.get(position);
        if (movies == null) {
            return;
        }

        // Loads through the adapter's context rather than the row's own context.
        Glide.with(context).load(movie.getImgurl()).into(holder.ivImg);

        // 影片名称
        holder.tvName.setText(movie.getTitle());
        // 日期
        holder.tvAddress.setText(movie.getDate());

        // Both listeners look up movies.get(position) when clicked, so they report the entry in
        // the current list at that position. If no listener is set, the click is ignored.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(movies.get(position), position);
                }
            }
        });

        // The sub button has its own callback, so tapping it goes to onSubBtnClcik instead of the
        // row's onItemClick.
        holder.tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSubBtnClcik(movies.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }


    /**
     * Looks up the views of item_zuiju_movie_list by id once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvAddress;
        TextView tvProgress;
        TextView tvHot;
        TextView tvSub;
        View itemview;


        public ViewHolder(@NonNull View itemview) {
            super(itemview);
            this.itemview = itemview;
            this.ivImg = itemview.findViewById(R.id.iv_cover);
            this.tvName = itemview.findViewById(R.id.tv_name);
            this.tvAddress = itemview.findViewById(R.id.tv_address);
            this.tvProgress = itemview.findViewById(R.id.tv_progress);
            this.tvHot = itemview.findViewById(R.id.tv_hot);
            this.tvSub = itemview.findViewById(R.id.tv_sub);
        }
    }


    /**
     * A host that sets this gets whole-row taps with the position and sub-button taps without it.
     */
    public interface OnItemClickListener {

        void onItemClick(MainMovieList.MovieItem item, int position);

        void onSubBtnClcik(MainMovieList.MovieItem item);
    }

    /**
     * Null until setItemClickListener is called.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
