/*
 * Lists InviteListBean records as rows with a circular avatar, a name, a formatted date and a
 * fixed status text. Rows are inflated from item_invite_list and filled in onBindViewHolder from
 * the bean at the bound position. No click handling is attached to any row.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.GlideApp;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.InviteListBean;
import com.quavoto.tv.util.DateUtil;

import java.util.Date;
import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.ViewHolder> {

    private Context context;
    private List<InviteListBean> beans;

    public InviteListAdapter(Context context, List<InviteListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        InviteListBean bean = beans.get(position);
        if (beans == null) return;

        // The avatar is circle-cropped by Glide, and icon_default_header_bg is shown until the
        // image loads.
        GlideApp.with(context).load(bean.getImgurl()).placeholder(R.drawable.icon_default_header_bg).circleCrop().into(holder.imgView);
        holder.tvTitle.setText(bean.getName());
        // The bean's date value is wrapped in a java.util.Date, which DateUtil.getFormatTime turns
        // into the displayed text.
        holder.tvTime.setText(DateUtil.getFormatTime(new Date(bean.getDate())));
        // Every row gets the same status text. Html.fromHtml turns the font tag into a coloured
        // span instead of showing the markup.
        holder.tvState.setText(Html.fromHtml("<font color=\"#FF2C30\">邀请成功</font>"));

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Holds the row's views so they are found once per inflation rather than on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemview;
        ImageView imgView;
        TextView tvTitle;
        TextView tvTime;
        TextView tvState;

        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            imgView = itemview.findViewById(R.id.iv_image);
            tvTitle = itemview.findViewById(R.id.tv_name);
            tvTime = itemview.findViewById(R.id.tv_time);
            tvState = itemview.findViewById(R.id.tv_state);
        }
    }

}
