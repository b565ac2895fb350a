/*
 * Fills shared text rows from SystemMessageBean with title, creation time and content, each hidden
 * when null or empty. The right-hand column is always hidden.
 */
package com.quavoto.tv.adapter;

import android.content.Context;

import com.quavoto.tv.bean.SystemMessageBean;

import java.util.List;

/**
 * 系统消息：标题、时间和正文。
 */
public class SystemMessageAdapter extends TextRowAdapter<SystemMessageBean> {

    public SystemMessageAdapter(Context context, List<SystemMessageBean> items) {
        super(context, items);
    }

    @Override
    protected void bind(ViewHolder holder, SystemMessageBean item) {
        ViewHolder.show(holder.tvTitle, item.getTitle());
        ViewHolder.show(holder.tvTime, item.getCreateTime());
        ViewHolder.show(holder.tvContent, item.getContent());
        ViewHolder.show(holder.tvRight, null);
    }
}
