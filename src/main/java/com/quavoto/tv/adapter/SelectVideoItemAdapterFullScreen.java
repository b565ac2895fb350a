/*
 * Tracks the playing episode by object identity in the public lastVideoPlay, which the owner may
 * set before the list is shown. A tap clears the old play's selected flag and sets the new one. It
 * then rebinds every button and finally tells the listener which play and position were chosen.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetailPlay;

import java.util.ArrayList;

/**
 * Episode buttons in the fullscreen player's side panel (dark background, white numbers). The
 * playing episode (lastVideoPlay) is red; a tap moves the selection and tells the listener.
 */
public class SelectVideoItemAdapterFullScreen extends RecyclerView.Adapter<SelectVideoItemAdapterFullScreen.ViewHolder> {

    private OnButtonClickListener onButtonClickListener;
    private ArrayList<VideoDetailPlay> plays;
    private Context context;
    /**
     * Compared with ==, so it must be the same object as an entry in plays, not an equal copy.
     */
    public VideoDetailPlay lastVideoPlay;

    public SelectVideoItemAdapterFullScreen(Context context, ArrayList<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VideoDetailPlay videoPlay = plays.get(position);
        if (videoPlay == null) return;
        // The label is the 1-based position and ignores the title: position 4 shows "5".
        holder.btnJi.setText(String.valueOf(position + 1));
        // The highlight comes from lastVideoPlay, not from the play's own selected flag.
        boolean selected = videoPlay == lastVideoPlay;
        holder.btnJi.setSelected(selected);
        holder.btnJi.setTextColor(context.getResources().getColor(selected ? R.color.color_E74347 : R.color.white));
        // The playing icon is hidden on every bind.
        holder.ivPlaying.setVisibility(View.GONE);
        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the old flag moves the mark instead of letting flags pile up across
                // taps.
                if (lastVideoPlay != null) {
                    lastVideoPlay.setSelected(0);
                }
                videoPlay.setSelected(1);
                lastVideoPlay = videoPlay;
                // A full refresh is used because the previously highlighted button can be at any
                // position.
                notifyDataSetChanged();
                if (onButtonClickListener != null) {
                    // The listener runs after the refresh, with the position captured when this
                    // button was bound.
                    onButtonClickListener.onBtnClickFullScreen(videoPlay, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;
        ImageView ivPlaying;

        public ViewHolder(View itemView) {
            super(itemView);
            btnJi = itemView.findViewById(R.id.btn_ji);
            ivPlaying = itemView.findViewById(R.id.iv_playing);
        }
    }

    public interface OnButtonClickListener {
        void onBtnClickFullScreen(VideoDetailPlay play, int position);
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
