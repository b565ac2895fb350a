package com.quavoto.tv.adapter;

import android.content.Context;

import com.quavoto.tv.bean.VideoDetailPlay;

import java.util.List;

/**
 * Episode buttons of the portrait episode sheet (SelectVideoItemFragment): the buttons, selection
 * and theme colours of SelectVideoItemAdapter1, with the sheet's own listener type.
 */
public class SelectVideoItemAdapterPortrait extends SelectVideoItemAdapter1 {

    public SelectVideoItemAdapterPortrait(Context context, List<VideoDetailPlay> plays) {
        super(context, plays);
    }

    public interface OnButtonClickListener extends SelectVideoItemAdapter1.OnButtonClickListener {
    }
}
