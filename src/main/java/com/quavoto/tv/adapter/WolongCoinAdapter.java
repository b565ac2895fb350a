/*
 * Binds one coin ledger entry into the shared text row. The title and time go on the left, the
 * signed amount on the right, and null is passed for the content line.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.graphics.Color;

import com.quavoto.tv.bean.CoinList;

import java.util.List;

/**
 * 番茄币明细：一行一笔，左边是事由和时间，右边是数额（获得为绿色 +N，消耗为红色 -N）。
 */
public class WolongCoinAdapter extends TextRowAdapter<CoinList> {

    public WolongCoinAdapter(Context context, List<CoinList> items) {
        super(context, items);
    }

    @Override
    protected void bind(ViewHolder holder, CoinList item) {
        ViewHolder.show(holder.tvTitle, item.getTitle());
        ViewHolder.show(holder.tvTime, item.getCreateTime());
        ViewHolder.show(holder.tvContent, null);
        // Only positive amounts get an explicit plus, because negatives already carry their minus
        // from the int. So 5 shows as +5, -3 as -3 and 0 as a plain 0.
        ViewHolder.show(holder.tvRight, (item.getCoin() > 0 ? "+" : "") + item.getCoin());
        // Zero counts as a gain here and takes the gain colour, even though it shows no plus sign.
        holder.tvRight.setTextColor(item.getCoin() >= 0 ? Color.parseColor("#4CAF50") : Color.parseColor("#E74347"));
        // Drops the right-hand view's background so the amount shows as plain coloured text.
        holder.tvRight.setBackground(null);
    }
}
