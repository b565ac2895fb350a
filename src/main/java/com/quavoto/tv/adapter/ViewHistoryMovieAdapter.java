/*
 * Holds the history list, the edit flag and the list of selected records. The activity reads the
 * selection through getSelected and isAllSelected and is told of each tap or toggle through the
 * Runnable. Membership uses HistoryMovie equality (contains, remove, retainAll), so after setItems
 * a selection survives only for records equal to one in the new list. Every state change calls
 * notifyDataSetChanged, which rebinds all cards.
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

import com.bumptech.glide.Glide;
import com.quavoto.tv.R;
import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.IntentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史卡片：封面、片名和看到第几集。平时点卡片回到详情页接着看；编辑模式下点卡片切换选中
 * （选中的卡片底色变红），供观看历史页删除。放在横向列表里（“我的”页）时卡片取固定宽度。
 */
public class ViewHistoryMovieAdapter extends RecyclerView.Adapter<ViewHistoryMovieAdapter.ViewHolder> {
    private final Context context;
    private List<HistoryMovie> movies;
    private boolean editMode;
    /**
     * Final and handed out directly by getSelected, so callers see later changes and must copy it
     * before clearing it.
     */
    private final List<HistoryMovie> selected = new ArrayList<>();
    private Runnable selectionListener;

    public ViewHistoryMovieAdapter(Context context, List<HistoryMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    public void setItems(List<HistoryMovie> movies) {
        this.movies = movies;
        // Selected {A, B} with a new list {B, C} leaves {B}. The selection listener is not run
        // here.
        if (movies != null) selected.retainAll(movies);
        notifyDataSetChanged();
    }

    /** 进入或退出编辑模式；退出时清空选择 */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering edit mode keeps any existing selection; leaving it clears the selection.
        if (!editMode) selected.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** 全选，或（已全选时）全不选 */
    public void toggleSelectAll() {
        // Read before clearing. With 5 movies and 5 selected the result is none; with 3 of 5
        // selected, all 5 are added.
        boolean all = isAllSelected();
        selected.clear();
        if (!all && movies != null) selected.addAll(movies);
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.run();
    }

    public boolean isAllSelected() {
        // Compares sizes only. An empty or null list is never all-selected.
        return movies != null && !movies.isEmpty() && selected.size() == movies.size();
    }

    public List<HistoryMovie> getSelected() {
        return selected;
    }

    /** 选择变化时调用（观看历史页据此更新按钮文字） */
    public void setSelectionListener(Runnable selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        // In a horizontally scrolling list a card is fixed at 110dp wide; vertical lists keep the
        // layout's width.
        if (manager != null && manager.canScrollHorizontally()) {
            view.getLayoutParams().width = DisplayUtil.dip2px(context, 110);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HistoryMovie movie = movies.get(position);
        if (movie == null) return;
        Glide.with(context).load(movie.getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        holder.tvName.setText(movie.getTitle());
        // The stored episode is zero-based: 0 shows "看到第1集".
        holder.tvProgress.setText("看到第" + (movie.getLastViewJi() + 1) + "集");
        boolean isSelected = selected.contains(movie);
        // In edit mode the view-time line is replaced with the selection state.
        holder.tvJi.setText(editMode ? (isSelected ? "已选中" : "点按选择") : movie.getViewTime());
        holder.tvJi.setTextColor(editMode && isSelected ? Color.WHITE : Color.parseColor("#999999"));
        // Setting transparent outside the selected case resets recycled holders that were red
        // before.
        holder.layoutRoot.setBackgroundColor(editMode && isSelected ? Color.parseColor("#E74347") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    IntentManager.start2VideoDetailActivity(context, movie.getVideoId());
                    return;
                }
                // remove returns true if the record was there, so this single line toggles it.
                if (!selected.remove(movie)) selected.add(movie);
                notifyDataSetChanged();
                // The listener runs after the refresh so the activity's labels match the cards.
                if (selectionListener != null) selectionListener.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View layoutRoot;
        final ImageView ivImage;
        final TextView tvName, tvProgress, tvJi;

        ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvJi = itemView.findViewById(R.id.tv_ji);
        }
    }
}
