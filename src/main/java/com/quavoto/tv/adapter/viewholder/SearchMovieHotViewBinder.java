/*
 * Builds the hot-search list on every bind by inflating one rank-and-keyword row per entry into a
 * LinearLayout, instead of using a nested list. Each row's click posts a SelectKeyWordEvent on the
 * default EventBus carrying that row's keyword. That way the binder needs no reference to whoever
 * runs the search.
 */
package com.quavoto.tv.adapter.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.SearchHistoryHotBean;
import com.quavoto.tv.event.SelectKeyWordEvent;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

import de.greenrobot.event.EventBus;

/**
 * 热搜榜：按名次列出热搜词，前三名标红。点一个词就发 SelectKeyWordEvent，由搜索页拿它去搜。
 */
public class SearchMovieHotViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHotViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_movie_hot, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchHistoryHotBean item) {
        holder.tvTitle.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
        // Rows are rebuilt from scratch on each bind. Without this clear, a recycled or rebound
        // holder would stack the new rows under the old ones.
        holder.llHot.removeAllViews();
        // A null list leaves a title with no rows beneath it. An empty list ends the same way,
        // through a loop that never runs.
        if (item.hots == null) return;
        LayoutInflater inflater = LayoutInflater.from(holder.getContext());
        for (int i = 0; i < item.hots.size(); i++) {
            // Captured as final so each click listener posts its own row's keyword, not whichever
            // keyword the loop saw last.
            final String keyword = item.hots.get(i).getKeyword();
            // Inflated with llHot as parent but not attached, so the layout params come from llHot
            // while the addView below does the attaching.
            View row = inflater.inflate(R.layout.item_search_hot_keyword, holder.llHot, false);
            TextView tvRank = row.findViewById(R.id.tv_rank);
            TextView tvKeyword = row.findViewById(R.id.tv_keyword);
            // Ranks are 1-based, so index 0 shows 1.
            tvRank.setText(String.valueOf(i + 1));
            // Indexes 0 to 2, which are ranks 1 to 3, get the highlight colour. From rank 4 on,
            // rows get the grey colour.
            tvRank.setTextColor(i < 3 ? Color.parseColor("#E74347") : Color.parseColor("#999999"));
            tvKeyword.setText(keyword);
            tvKeyword.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SelectKeyWordEvent(keyword));
                }
            });
            holder.llHot.addView(row);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView tvTitle;
        LinearLayout llHot;

        ViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            tvTitle = itemView.findViewById(R.id.tv_title);
            llHot = itemView.findViewById(R.id.ll_hot);
        }
    }
}
