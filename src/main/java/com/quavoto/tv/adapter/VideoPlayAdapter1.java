/*
 * Lists every play entry as a button with an animated now-playing indicator, keeping one selected
 * entry through each entry's selected flag and lastVideoPlay. Binding shows the title, or the
 * 1-based position when the title is empty, and gives a selected entry a highlight color, a
 * visible indicator and the selected state. Clicking an unselected entry reports it and its
 * position to the listener, moves the selection and redraws. setLastVideoPlay and refreshPlay(int)
 * set the selection from outside, and refreshPlay() clears the last recorded one.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetailPlay;

import java.util.List;

public class VideoPlayAdapter1 extends RecyclerView.Adapter<VideoPlayAdapter1.ViewHolder> {

    private List<VideoDetailPlay> plays;
    private Context context;
    public VideoDetailPlay lastVideoPlay;

    public List<VideoDetailPlay> getPlays() {
        return plays;
    }

    public void setPlays(List<VideoDetailPlay> plays) {
        this.plays = plays;
    }

    public VideoPlayAdapter1(Context context, List<VideoDetailPlay> plays) {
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
        if (plays != null && plays.get(position) != null) {
            final VideoDetailPlay videoPlay = plays.get(position);
            // The playing GIF is loaded into every bound row, and unselected rows then hide it.
            // Returning false from both callbacks lets Glide go on with its normal handling,
            // either setting the image or applying the error.
            Glide.with(context).load(R.drawable.gif_playing_now).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Only a GifDrawable has a loop count to change; any other resource type
                    // passes through unchanged.
                    if(resource instanceof GifDrawable){
                        ((GifDrawable) resource).setLoopCount(99999);//循环次数
                    }
                    return false;
                }
            }).into(holder.ivPlaying);

            // For example, an untitled entry at position 2 shows "3".
            if (!TextUtils.isEmpty(plays.get(position).getTitle())) {
                holder.btnJi.setText(plays.get(position).getTitle());
            }else {
                holder.btnJi.setText(String.valueOf(position+1));
            }
            // Both branches set the indicator's visibility and the selected state, so a recycled
            // row never keeps the indicator of the entry it showed before.
            if (videoPlay.getSelected() == 1) {
                holder.btnJi.setTextColor(context.getResources().getColor(R.color.color_E74347));
                holder.ivPlaying.setVisibility(View.VISIBLE);
                holder.btnJi.setSelected(true);
            } else {
                holder.ivPlaying.setVisibility(View.GONE);
                holder.btnJi.setSelected(false);
                // Unselected text is white under theme 0 and black under theme 1; any other theme
                // leaves the previous color.
                if (App.theme == 0) {
                    holder.btnJi.setTextColor(context.getResources().getColor(R.color.white));
                }else if (App.theme == 1) {
                    holder.btnJi.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
            holder.btnJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the entry that is already selected, or clicking with no listener,
                    // skips the callback and the selection change, but the refresh below still
                    // runs.
                    if (onButtonClickListener != null && videoPlay.getSelected() != 1) {
                        onButtonClickListener.onBtnClick(plays.get(position), position);
                        if (lastVideoPlay != null) {
                            lastVideoPlay.setSelected(0);
                        }
                        videoPlay.setSelected(1);
                        lastVideoPlay = videoPlay;
                        notifyDataSetChanged();
                    }
                    // This refresh runs on every click, so all rows are redrawn even when the
                    // selection did not change.
                    notifyDataSetChanged();
                }
            });
        }
        // Theme 1 gives the button the light-theme selector background, even for a row whose entry
        // was null.
        if (App.theme == 0) {

        }else if (App.theme == 1) {
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_ji_white_theme_select));
        }
    }

    /**
     * Marks only the given position as selected and records it, without notifying, so the caller
     * must refresh the view afterwards. For example, with 4 entries and position 1 the flags
     * become 0, 1, 0, 0. A position outside the list throws from plays.get before any flag
     * changes.
     */
    public void setLastVideoPlay(int position) {
        lastVideoPlay = plays.get(position);

        for (int i = 0; i < plays.size(); i++) {
            if (i == position) {
                plays.get(i).setSelected(1);
            } else {
                plays.get(i).setSelected(0);
            }
        }

    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    /**
     * Clears every flag, then selects the entry at index and redraws. An out-of-range index throws
     * after the clearing loop, and the exception is only printed, so all flags stay at 0 and no
     * redraw happens.
     */
    public void refreshPlay(int index) {
        try {

            for (VideoDetailPlay play : plays) {
                play.setSelected(0);
            }
            VideoDetailPlay videoPlay = plays.get(index);
            videoPlay.setSelected(1);
            lastVideoPlay = videoPlay;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the flag of lastVideoPlay and redraws; lastVideoPlay still points at that entry,
     * and any other entry whose flag was set to 1 elsewhere stays selected.
     */
    public void refreshPlay() {
        try {

            if (lastVideoPlay != null) {
                lastVideoPlay.setSelected(0);

            }
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the button text view and the now-playing indicator, both found by id when the row is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;

        ImageView ivPlaying;

        public ViewHolder(View itemView) {
            super(itemView);
            btnJi = (TextView) itemView.findViewById(R.id.btn_ji);
            ivPlaying = (ImageView) itemView.findViewById(R.id.iv_playing);
        }
    }

    /**
     * Unlike VideoPlayAdapter's listener, this callback also receives the clicked entry's
     * position.
     */
    private OnButtonClickListener onButtonClickListener;
    public interface OnButtonClickListener {
        void onBtnClick(VideoDetailPlay play, int position);
    }
    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

}
