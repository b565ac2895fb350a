/*
 * Lists speed options by name, colors the row at a fixed position with the accent color and the
 * rest white, and hands the tapped Speed to a registered listener. The highlighted position is set
 * only in the constructor, so moving it means building a new adapter. Taps alone never change it.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.Speed;

import java.util.List;

public class SelectRatioAdapter extends RecyclerView.Adapter<SelectRatioAdapter.ViewHolder> {

    private OnSpeedClickListener onSpeedClickListener;
    private List<Speed> speeds;
    private Context context;
    /**
     * Index of the highlighted row, compared directly with the adapter position during binding.
     */
    private int currendPos = 2;

    public SelectRatioAdapter(Context context, List<Speed> speeds, int currendPos) {
        this.context = context;
        this.speeds = speeds;
        this.currendPos = currendPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用你的自定义布局填充每一个item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_speed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 在这里绑定数据到视图
        if (speeds != null && speeds.get(position) != null) {
            Speed speed = speeds.get(position);
            if (position == currendPos) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.color_E74347));
            } else {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.tvName.setText(speed.getName());
            holder.tvName.setText(speeds.get(position).getName());
            // The listener reports the Speed captured at bind time, so a tap reports whichever
            // item the holder last showed.
            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setItemClickListener is called are ignored.
                    if (onSpeedClickListener != null) {
                        onSpeedClickListener.onSpeedClick(speed);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called for it.
        return speeds == null ? 0 : speeds.size();
    }

    // 定义一个ViewHolder类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            layoutRoot = itemView.findViewById(R.id.layout_content);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    // 定义一个接口，用于监听按钮的点击事件
    public interface OnSpeedClickListener {
        void onSpeedClick(Speed speed);
    }

    // 设置按钮点击事件监听器
    public void setItemClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }
}
