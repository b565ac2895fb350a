/*
 * Shows one row per HistoryModel in a RecyclerView. Each row inflates item_history_rec and shows
 * both team names, both scores, the match name, its count time and the update time. The list is
 * handed in at construction and replaced through setItemDataChange, which redraws all rows. A
 * click listener can be stored through setItemClickListener, but row clicks are not wired to it in
 * the binding code.
 */
package com.norvatix.scorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatix.scorer.R;
import com.norvatix.scorer.model.HistoryModel;

import java.util.List;

public class HistoryRecAdapter extends RecyclerView.Adapter<HistoryRecAdapter.ViewHolder> {
    private List<HistoryModel> historyModels ;
    private Context context;
    private HistoryRecAdapter.OnRecordClickListener onRecordClickListener;


    public HistoryRecAdapter(Context context, List<HistoryModel> historyModels) {
        this.context = context ;
        this.historyModels = historyModels;
    }


    /**
     * Stores the caller's list directly. HistoryRecActivity passes the list it reloaded from
     * MovieService after deleting records.
     */
    public void setItemDataChange(List<HistoryModel> historyModels){
        this.historyModels = historyModels;
        notifyDataSetChanged();
    }

    @Override
    public HistoryRecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给HodlerView加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_rec,parent,false);
        HistoryRecAdapter.ViewHolder holder = new HistoryRecAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryRecAdapter.ViewHolder holder, int position) {
        // A null list or a null entry leaves the row showing whatever it was last bound to.
        if (historyModels == null || historyModels.get(position) == null){
            return;
        }
        HistoryModel historyModel = historyModels.get(position);
        // Each getter's value goes to its own TextView, so every row is a full rebind with no
        // value carried over from the row's previous item.
        holder.zhu_team_name_tv.setText(historyModel.getZhuTeamName());
        holder.ke_team_name_tv.setText(historyModel.getKeTeamName());
        holder.zhu_team_score_tv.setText(historyModel.getZhuTeamScore());
        holder.ke_team_score_tv.setText(historyModel.getKeTeamScore());
        holder.match_name_tv.setText(historyModel.getMatchName());
        holder.match_count_time_tv.setText(historyModel.getMatchCountTime());
        holder.update_time_tv.setText(historyModel.getUpdateTime());





    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return historyModels == null ? 0 : historyModels.size();
    }

    public void setItemClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    /**
     * Callback with no arguments, so it would not say which row was tapped.
     */
    public interface OnRecordClickListener {
        void onItemClick();
    }



    /**
     * Looks up the seven text views once per inflated row, and binding then only sets their text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView zhu_team_name_tv,ke_team_name_tv,zhu_team_score_tv,ke_team_score_tv,match_name_tv,update_time_tv,match_count_time_tv;
        View layoutRoot;

        public ViewHolder(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layout_content);
            zhu_team_name_tv = (TextView)view.findViewById(R.id.zhu_team_name_tv);
            ke_team_name_tv = (TextView)view.findViewById(R.id.ke_team_name_tv);
            zhu_team_score_tv = (TextView)view.findViewById(R.id.zhu_team_score_tv);
            ke_team_score_tv = (TextView)view.findViewById(R.id.ke_team_score_tv);
            match_name_tv = (TextView)view.findViewById(R.id.match_name_tv);
            match_count_time_tv = (TextView)view.findViewById(R.id.match_count_time_tv);
            update_time_tv = (TextView)view.findViewById(R.id.update_time_tv);
        }
    }


}
