/*
 * Binds a plain String as a search-page section title and sends taps on its delete view to one
 * OnDelClickListener given at construction. The binder keeps no per-row state. Every title row
 * shown by one binder therefore reports to the same listener without saying which title was
 * tapped.
 */
package com.quavoto.tv.adapter.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

/**
 * 搜索页的分组标题行（如“历史搜索”），右边的“清除”交给 OnDelClickListener。
 */
public class SearchTitleItemViewBinder extends ItemViewBinder<String, SearchTitleItemViewBinder.ViewHolder> {

    /**
     * Called with no arguments, so the receiver must know from its own context which section to
     * clear.
     */
    public interface OnDelClickListener {
        void onDelClick();
    }

    private final OnDelClickListener listener;

    public SearchTitleItemViewBinder(OnDelClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String title) {
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(App.theme == 1 ? Color.BLACK : Color.WHITE);
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // row.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap does nothing instead of throwing.
                if (listener != null) listener.onDelClick();
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvDel;

        ViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDel = itemView.findViewById(R.id.tv_del);
        }
    }
}
