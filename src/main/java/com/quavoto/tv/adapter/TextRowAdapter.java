/*
 * Base adapter that inflates item_text_row, looks up its four TextViews once per holder and hands
 * each non-null item to the subclass's bind. A recycled holder keeps the previous row's text and
 * visibility, so subclasses call show for every field, passing null for the ones a row lacks.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;

import java.util.List;

/**
 * 文字行列表（番茄币明细、系统消息、兑换项目、任务）共用的底子：每行 item_text_row，
 * 标题、时间、内容和右边的数值或按钮，由子类按数据填写；没有的内容隐藏。
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.ViewHolder> {
    protected final Context context;
    /**
     * Protected and replaceable. setItems does not notify, so callers refresh the adapter
     * themselves.
     */
    protected List<T> items;

    public TextRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /** 填写一行 */
    protected abstract void bind(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = items.get(position);
        // Null items are skipped, so bind never receives null.
        if (item != null) bind(holder, item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle, tvTime, tvContent, tvRight;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvRight = itemView.findViewById(R.id.tv_right);
        }

        /** 文字为空时隐藏这一项 */
        public static void show(TextView view, CharSequence text) {
            view.setText(text);
            // GONE rather than INVISIBLE, so a missing field takes no space. Null and empty text
            // are both hidden.
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
