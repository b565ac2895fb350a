/*
 * Lists download-count labels and highlights the one that matches selectPos. selectPos is
 * zero-based, while the labels are one-based counts followed by 个. A tap only reports the row
 * position, so the caller must update the public selectPos and refresh the list to move the
 * highlight.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.util.MyLog;

import java.util.List;

public class SelectVideoDownloadCountAdapter extends RecyclerView.Adapter<SelectVideoDownloadCountAdapter.ViewHolder> {

    private OnButtonClickListener onButtonClickListener;
    private List<String> counts;
    private Context context;
    /**
     * Zero-based index. The matching label is selectPos + 1 with 个 appended.
     */
    public int selectPos;

    public SelectVideoDownloadCountAdapter(Context context,int selectPos, List<String> counts) {
        this.context = context;
        this.counts = counts;
        this.selectPos = selectPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用你的自定义布局填充每一个item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_download_count, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 在这里绑定数据到视图
        if (counts != null && counts.get(position) != null) {
            String countpos = counts.get(position);
            // Logs each bind with the compared count and the row's label.
            MyLog.d("TEST---selectPos:"+(selectPos+1)+";countpos:"+countpos);
            holder.tvDensity.setText(countpos);
            // Example: selectPos 2 builds the string 3个, so only a row whose text is exactly 3个
            // turns blue and every other row is black. Matching is by text, not by position.
            if (TextUtils.equals(selectPos+1+"个",countpos)) {
                holder.tvDensity.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            } else {
                holder.tvDensity.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The click passes the bind-time position to the listener and leaves the adapter's own
            // selectPos unchanged.
            holder.tvDensity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onBtnClick(position);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return counts == null ? 0 : counts.size();
    }

    // 定义一个ViewHolder类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDensity;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDensity = itemView.findViewById(R.id.tv_density);
        }
    }

    // 定义一个接口，用于监听按钮的点击事件
    public interface OnButtonClickListener {
        void onBtnClick(int pos);
    }

    // 设置按钮点击事件监听器
    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
