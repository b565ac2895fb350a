/*
 * Shows a list of HomeMovie entries as rows inflated from item_album_movie_list, each with a
 * Glide-loaded cover, a title and labelled actor, category and area text. The ViewHolder looks up
 * a row's child views once, when the row is created, and onBindViewHolder fills them from the
 * movie at the bound position. Tapping anywhere on a row opens the video detail screen, passing
 * the movie's video id as a string.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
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

public class HomeAlbumMovieListAdapterOld extends RecyclerView.Adapter<HomeAlbumMovieListAdapterOld.ViewHolder> {

    private Context context;
    private List<HomeMovie> movies;

    public HomeAlbumMovieListAdapterOld(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_movie_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HomeMovie movie = movies.get(position);
        if (movies == null) return;

        Glide.with(context).load(movie.getImgUrl()).into(holder.ivImg);
        holder.tvName.setText(movie.getTitle());
        // Each label is a fixed prefix joined to the bean's value by string concatenation, so a
        // null value appears as the text null after the prefix.
        holder.tvActor.setText("主演:" + movie.getActor());
        holder.tvType.setText("类型:" + movie.getCategory());
        holder.tvArea.setText("地区:" + movie.getArea());
        holder.tvSource.setText("来源:接口没返回");
        // The listener looks up movies at the captured position when the tap happens, not at bind
        // time, so it uses whatever entry sits at that index in the list at the moment of the tap.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView makes no bind calls for it.
        return movies == null ? 0 : movies.size();
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row rather than on every bind;
     * itemview is kept so the whole row can take the click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemview;
        ImageView ivImg;
        TextView tvName, tvActor, tvType, tvArea, tvSource;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            ivImg = itemview.findViewById(R.id.iv_cover);
            tvName = itemview.findViewById(R.id.tv_name);
            tvActor = itemview.findViewById(R.id.tv_actor);
            tvType = itemview.findViewById(R.id.tv_type);
            tvArea = itemview.findViewById(R.id.tv_area);
            tvSource = itemview.findViewById(R.id.tv_source);
        }
    }

}
