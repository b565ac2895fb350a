/*
 * Shows one row per CounterModel in a RecyclerView. Each row has the counter's name, its count,
 * and add and plus buttons. Taps on the two buttons go to an optional OnRecordClickListener,
 * together with the row's model and position. A tap on the row itself opens the counter's detail
 * screen through IntentManager, keyed by the counter name. setItemDataChange swaps in a new list
 * and redraws every row.
 */
package com.norvatix.scorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvatix.scorer.App;
import com.norvatix.scorer.R;
import com.norvatix.scorer.model.CounterModel;
import com.norvatix.scorer.util.IntentManager;

import java.util.List;

public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.ViewHolder> {
    private List<CounterModel> counterModels ;
    private Context context;
    private OnRecordClickListener onRecordClickListener;
    /**
     * Written on every bind, so it holds the count of the row bound last rather than the state of
     * any particular row.
     */
    private String mCount = "0";


    public CounterAdapter(Context context, List<CounterModel> counterModels) {
        this.context = context ;
        this.counterModels = counterModels;
    }


    public void setItemDataChange(List<CounterModel> counterModels){
        this.counterModels = counterModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给ViewHodler加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_counter,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding for a null list or a null entry; the recycled row keeps its old text and
        // listeners.
        if (counterModels == null || counterModels.get(position) == null){
            return;
        }
        CounterModel counterModel = counterModels.get(position);
        mCount = counterModel.getCounts();
        holder.counter_name_tv.setText(counterModel.getCounterName());
        // A counter whose count is null shows "0".
        if (mCount != null){
            holder.count_tv.setText(mCount);
        }else {
            holder.count_tv.setText("0");
        }

        // Listeners are set again on every bind, replacing the ones from the row's previous item.
        // The counter and position are captured at bind time.
        holder.add_count_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set through setItemClickListener, button taps are
                // ignored.
                if (onRecordClickListener != null){
                    onRecordClickListener.onAdd(counterModel,position);
                }
            }
        });

        holder.plus_count_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecordClickListener != null){
                    onRecordClickListener.onPlus(counterModel,position);
                }
            }
        });

        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context from App, not the adapter's context, and passes
                // only the counter's name.
                IntentManager.start2CounterMoreActivity(App.getContext(),counterModel.getCounterName());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return counterModels == null ? 0 : counterModels.size();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setItemClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    /**
     * Receives the tapped counter and its position as they were when the row was last bound.
     */
    public interface OnRecordClickListener {
        void onAdd(CounterModel counterModel,int position);
        void onPlus(CounterModel counterModel,int position);
    }



    /**
     * Caches the row's child views so that binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View layoutRoot;
        TextView counter_name_tv,count_tv;
        ImageView add_count_iv,plus_count_iv;

        public ViewHolder(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layout_content);
            counter_name_tv = (TextView)view.findViewById(R.id.counter_name_tv);
            count_tv = (TextView)view.findViewById(R.id.count_tv);
            add_count_iv = (ImageView) view.findViewById(R.id.add_count_iv);
            plus_count_iv = (ImageView) view.findViewById(R.id.plus_count_iv);
        }
    }


}
