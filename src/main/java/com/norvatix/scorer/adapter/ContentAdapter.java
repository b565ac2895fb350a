/*
 * Lists CountsModel entries as increase or decrease rows in a RecyclerView. Each row inflates
 * item_content, and its ViewHolder looks up the child views once. onBindViewHolder picks the icon,
 * the label and the count format from the entry's type. setItemDataChange replaces the whole list
 * and redraws every row.
 */
package com.norvatix.scorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatix.scorer.R;
import com.norvatix.scorer.model.CountsModel;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    private List<CountsModel> countsModels ;
    private Context context;
    private String mCount = "0",addCount = "0",plusCount = "0";



    public ContentAdapter(Context context, List<CountsModel> countsModels,String addCount,String plusCount) {
        this.context = context ;
        this.countsModels = countsModels;
        this.addCount = addCount;
        this.plusCount = plusCount;
    }


    /**
     * Replaces the list reference instead of copying the items. notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setItemDataChange(List<CountsModel> countsModels){
        this.countsModels = countsModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给ViewHodler加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Does nothing for a null list or a null entry, leaving the recycled row showing whatever
        // it was last bound to.
        if (countsModels == null || countsModels.get(position) == null){
            return;
        }
        CountsModel countsModel = countsModels.get(position);
        // Type "1" counts as an increase, and any other value as a decrease. For example, a count
        // of "3" shows as "3" with type "1" and as "-3" with type "2".
        if (countsModel.getType().equals("1")){
            holder.up_iv.setBackgroundResource(R.drawable.icon_up);
            holder.tv_add_title.setText("增加");
            holder.up_date_tv.setText(countsModel.getUpdateTime());
            holder.up_count_tv.setText(countsModel.getCurrentCount());
        }else {
            holder.up_iv.setBackgroundResource(R.drawable.icon_down);
            holder.tv_add_title.setText("减少");
            holder.up_date_tv.setText(countsModel.getUpdateTime());
            holder.up_count_tv.setText("-"+countsModel.getCurrentCount());
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not called for it.
        return countsModels == null ? 0 : countsModels.size();
    }




    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on every
     * later bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout up_rl;
        ImageView up_iv;
        TextView tv_add_title,up_date_tv,up_count_tv;
        View layoutRoot;
        public ViewHolder(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layout_content);
            up_rl = (RelativeLayout)view.findViewById(R.id.up_rl);
            up_iv = (ImageView) view.findViewById(R.id.up_iv);
            tv_add_title = (TextView)view.findViewById(R.id.tv_add_title);
            up_date_tv = (TextView)view.findViewById(R.id.up_date_tv);
            up_count_tv = (TextView)view.findViewById(R.id.up_count_tv);
        }
    }


}
