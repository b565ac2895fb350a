/*
 * Lists MainMovieDate entries and marks the one whose date equals selectedDate with a dot and a
 * circled weekday. selectedDate defaults to today, formatted as yyyy-MM-dd, when no default is
 * given. A click only passes the tapped date string to the listener. Moving the highlight is left
 * to the caller: it calls setSelectedDate and then refreshes the adapter.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.MainMovieDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainMovieDateAdapter extends RecyclerView.Adapter<MainMovieDateAdapter.ViewHolder> {

    private Context context;
    private List<MainMovieDate> dates;
    // 选中的日期，默认为今天
    private String selectedDate;

    /**
     * Uses the device's default locale and time zone. Only the constructor uses it, to format
     * today's date.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    public MainMovieDateAdapter(Context context, List<MainMovieDate> dates, String defaultDate) {
        this.context = context;
        this.dates = dates;
        this.selectedDate = defaultDate;

        // A null or empty default becomes today's date, formatted in the same yyyy-MM-dd form that
        // the entries are compared in.
        if (TextUtils.isEmpty(defaultDate)) {
            this.selectedDate = sf.format(new Date());
        }
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * Does not notify the adapter. The caller must refresh it, or the old highlight stays on
     * screen.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_date, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The date label shows getDate() from index 5 on, so a value in yyyy-MM-dd form displays
        // as MM-dd. A string shorter than 5 characters throws.
        final MainMovieDate date = dates.get(position);
        // A null entry returns before any view is touched. The row keeps whatever a reused holder
        // last showed.
        if (date == null) {
            return;
        }

        // 日期
        holder.tvDate.setText(date.getDate().substring(5, date.getDate().length()));
        // 星期几
        holder.tvWeek.setText(date.getWeek());

        // Uses an exact string match, so selectedDate must use the same format as the entries.
        if (TextUtils.equals(date.getDate(), selectedDate)) {
            holder.viewDot.setVisibility(View.VISIBLE);
            holder.tvWeek.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            holder.tvWeek.setBackgroundResource(R.drawable.shape_circle_white_30dp);
        } else {
            // INVISIBLE, unlike GONE, keeps the dot's space, so the selected and unselected rows
            // keep the same layout.
            holder.viewDot.setVisibility(View.INVISIBLE);
            holder.tvWeek.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvWeek.setBackground(null);
        }

        // Reports only the date string. Selection is not changed here.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(date.getDate());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemview;
        TextView tvDate;
        TextView tvWeek;
        View viewDot;

        public ViewHolder(@NonNull View itemview) {
            super(itemview);
            this.itemview = itemview;
            viewDot = itemview.findViewById(R.id.view_dot);
            tvDate = itemview.findViewById(R.id.tv_date);
            tvWeek = itemview.findViewById(R.id.tv_week);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String date);
    }

    /**
     * Null until set. Clicks are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
