/*
 * Binds the explore list's header row, which carries no data of its own. The ExploreHeader item
 * only selects this binder, and binding just recolours the title from App.theme. The title text is
 * whatever the inflated layout holds.
 */
package com.quavoto.tv.adapter.newviewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.viewholder.BaseViewHolder;
import com.quavoto.tv.bean.ExploreHeader;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

/**
 * 发现页列表的头部：页面标题，颜色随主题。
 */
public class ExploreHeaderItemViewBinder extends ItemViewBinder<ExploreHeader, ExploreHeaderItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_explore_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ExploreHeader item) {
        // The item is ignored and only the colour changes: black when App.theme is 1, white
        // otherwise. A rebind after a theme switch therefore updates it.
        holder.tvTitle.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
