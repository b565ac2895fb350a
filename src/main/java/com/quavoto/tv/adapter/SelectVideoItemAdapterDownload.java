/*
 * Turns each VideoDetailPlay into one text button whose label and colour come from its download
 * and selected flags. A tap on a button that is not downloaded passes the position, the play and
 * the shown label to the listener. The context and baseHost arguments are not stored.
 */
package com.quavoto.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.util.ToastManager;

import java.util.List;

/**
 * 下载选集的按钮：写着集名（没有时写第几集）。已在下载列表里的（download == 1）标“已下载”并变灰，
 * 再点只提示；正在播放的一集（selected == 1）字为红色。点其余的按钮交给 OnButtonClickListener 去下载。
 */
public class SelectVideoItemAdapterDownload extends RecyclerView.Adapter<SelectVideoItemAdapterDownload.ViewHolder> {
    private final List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;

    /** baseHost 是第三方片源的主机，按钮用不到它。 */
    public SelectVideoItemAdapterDownload(Context context, List<VideoDetailPlay> plays, String baseHost) {
        // Only the list is kept; it is held by reference.
        this.plays = plays;
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VideoDetailPlay play = plays.get(position);
        if (play == null) return;
        // A play at position 0 with an empty title shows "第1集"; any non-empty title is used as it
        // is.
        final String itemName = TextUtils.isEmpty(play.getTitle()) ? "第" + (position + 1) + "集" : play.getTitle();
        // Only the value 1 counts as downloaded.
        final boolean downloaded = play.getDownload() == 1;
        holder.tvName.setText(downloaded ? itemName + "\n已下载" : itemName);
        // Grey for downloaded takes precedence over red for selected, so a playing episode that is
        // already downloaded shows grey.
        holder.tvName.setTextColor(downloaded ? Color.parseColor("#777777") : play.getSelected() == 1 ? Color.parseColor("#E74347") : Color.WHITE);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    ToastManager.showToast("已经在下载列表里了");
                } else if (onButtonClickListener != null) {
                    // itemName is passed so the listener uses the same label, including the
                    // fallback.
                    onButtonClickListener.onBtnClick(position, play, itemName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    public interface OnButtonClickListener {
        void onBtnClick(int selectDownloadPos, VideoDetailPlay play, String itemName);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast throws.
            tvName = (TextView) itemView;
        }
    }
}
