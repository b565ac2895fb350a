/*
 * Fills the shared text rows with exchange items, comparing each price with a balance fixed at
 * construction. The result is computed once per bind and captured by the click handler, so the
 * button's colour and its tap behaviour come from the same comparison.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.quavoto.tv.bean.ExchangeCenterBean;
import com.quavoto.tv.util.ToastManager;

import java.util.List;

/**
 * 兑换中心的服务列表：名称、说明，右边的按钮写着所需番茄币。余额够时按钮为红色，点了交给
 * OnItemClickListener 去兑换；不够时按钮为灰色，点了只提示。余额是建列表时给的数。
 */
public class ExchangeCenterAdapter extends TextRowAdapter<ExchangeCenterBean> {
    /**
     * The balance is final, so a changed balance needs a new adapter.
     */
    private final int coinCount;
    private OnItemClickListener itemClickListener;

    public ExchangeCenterAdapter(Context context, List<ExchangeCenterBean> items, int coinCount) {
        super(context, items);
        this.coinCount = coinCount;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void bind(ViewHolder holder, final ExchangeCenterBean item) {
        // An equal balance is enough: a balance of 100 and a price of 100 give a red, clickable
        // button.
        final boolean enough = coinCount >= item.getCoin();
        ViewHolder.show(holder.tvTitle, item.getTitle());
        ViewHolder.show(holder.tvTime, null);
        ViewHolder.show(holder.tvContent, item.getDesc());
        // A price of 50 shows "50币兑换".
        ViewHolder.show(holder.tvRight, item.getCoin() + "币兑换");
        holder.tvRight.setTextColor(Color.WHITE);
        holder.tvRight.setBackgroundColor(Color.parseColor(enough ? "#E74347" : "#555555"));
        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enough) {
                    ToastManager.showToast("番茄币不足");
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ExchangeCenterBean bean);
    }
}
