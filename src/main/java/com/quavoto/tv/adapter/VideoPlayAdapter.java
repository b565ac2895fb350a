/*
 * Lists up to six play entries as text buttons and tracks one selected entry through each entry's
 * selected flag. Each row shows the entry's title, colored one way when its flag is 1 and another
 * way otherwise. When a button listener is registered, a click reports the entry, moves the flag
 * from lastVideoPlay to the clicked entry, and redraws every row. lastVideoPlay starts null, so
 * the first click clears no earlier selection.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoPlay;

import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {

    private List<VideoPlay> plays;
    private Context context;
    /**
     * Holds the entry whose flag was last set to 1 by a click, so the next click can reset it; an
     * entry selected by other means is not recorded here.
     */
    public VideoPlay lastVideoPlay;
    public List<VideoPlay> getPlays() {
        return plays;
    }

    public void setPlays(List<VideoPlay> plays) {
        this.plays = plays;
    }

    public VideoPlayAdapter(Context context, List<VideoPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null list or entry returns early, leaving a recycled row with its old text, color and
        // click handler.
        if (plays == null || plays.get(position) == null) {
            return;
        }
        final VideoPlay videoPlay = plays.get(position);

        holder.btnJi.setText(plays.get(position).getTitle());
        if (videoPlay.getSelected() == 1) {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_3784DD));
        } else {
            holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the click does nothing, and the selection is not
                // changed either.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBtnClick(plays.get(position));

                    if (lastVideoPlay != null) {
                        lastVideoPlay.setSelected(0);
                    }
                    videoPlay.setSelected(1);
                    lastVideoPlay = videoPlay;
                    // Redraws every row because both the previously selected row and the newly
                    // selected row need their text color changed.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 8 plays report 6 items, so only the first six buttons appear; 4 plays
        // report 4.
        return plays == null ? 0 : plays.size() > 6 ? 6 : plays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;
        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, because the whole row view is cast
            // to one.
            btnJi = (TextView) itemView;
        }
    }

    private OnButtonClickListener onButtonClickListener;
    public interface OnButtonClickListener {
        void onBtnClick(VideoPlay play);
    }
    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

}
