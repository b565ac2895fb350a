/*
 * Renders one explore-page album row: a title whose colour follows App.theme, and a nested
 * three-column grid filled from the album's video list. The nested RecyclerView gets its layout
 * manager once, when the holder is created. It gets a new MainExploreAlbumMovieAdapter on every
 * bind.
 */
package com.quavoto.tv.adapter.newviewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.MainExploreAlbumMovieAdapter;
import com.quavoto.tv.adapter.viewholder.BaseViewHolder;
import com.quavoto.tv.bean.NewExploreMovieAlbum;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

/**
 * 发现页的一个专辑：专辑标题和最多 6 部影片（三列），点影片进详情。
 */
public class ExploreAlbumtemViewBinderNew extends ItemViewBinder<NewExploreMovieAlbum, ExploreAlbumtemViewBinderNew.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_explore_album_new, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewExploreMovieAlbum item) {
        holder.tvTitle.setText(item.getAlbumTitle());
        // The theme is read at bind time, so a rebind after a theme change recolours the title:
        // value 1 gives black, any other value gives white.
        holder.tvTitle.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
        // A fresh adapter on each bind means a recycled holder never keeps showing the previous
        // album's films.
        holder.rvMovie.setAdapter(new MainExploreAlbumMovieAdapter(holder.getContext(), item.getVideoList()));
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView tvTitle;
        RecyclerView rvMovie;

        ViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvMovie = itemView.findViewById(R.id.rv_album_movie);
            // This is set in the holder rather than in bind, so a recycled holder keeps its grid
            // layout manager. A RecyclerView needs a layout manager before it can lay out any
            // items.
            rvMovie.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Nested scrolling is turned off so the inner grid does not scroll on its own and the
            // outer list handles the scroll.
            rvMovie.setNestedScrollingEnabled(false);
        }
    }
}
