/*
 * Horizontal list of episodes whose data and click listener may be set before or after the view
 * exists. setMovies and setItemClick store their value and pass it straight on when the adapter is
 * already built. onCreateView builds the adapter only once, from the stored values, so anything
 * set earlier is picked up then. On that first build each episode's selection is reset to 0 and
 * the argument position, if in range, is marked as last played, and the list then scrolls to the
 * marked item.
 */
package com.quavoto.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.VideoPlayAdapter1;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.widget.SpacesItemRightDecoration;

import java.util.List;

/**
 * 剧集页: one source's episodes as a horizontal strip of buttons. selectPos marks the episode that
 * plays (-1: this source is not the playing one). The adapter exists once the view is created.
 */
public class VideoDetailJiFragment extends Fragment {
    private List<VideoDetailPlay> movies;
    /**
     * Stored so that an adapter built later in onCreateView still receives a listener set before
     * it.
     */
    private VideoPlayAdapter1.OnButtonClickListener itemClick;
    /**
     * Null until the first onCreateView, then reused when the view is rebuilt, so the selection
     * made on first build is kept.
     */
    private VideoPlayAdapter1 adapter;

    public static VideoDetailJiFragment newInstance(int selectPos) {
        VideoDetailJiFragment fragment = new VideoDetailJiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectPos", selectPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setItemClick(VideoPlayAdapter1.OnButtonClickListener itemClick) {
        this.itemClick = itemClick;
        if (adapter != null) adapter.setItemClickListener(itemClick);
    }

    public void setMovies(List<VideoDetailPlay> movies) {
        this.movies = movies;
        if (adapter != null) {
            adapter.setPlays(movies);
            // A full refresh, because the new list may differ from the old one in both size and
            // content.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null until onCreateView has run once.
     */
    public VideoPlayAdapter1 getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail_ji, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(getActivity(), 10)));
        if (adapter == null) {
            adapter = new VideoPlayAdapter1(getActivity(), movies);
            adapter.setItemClickListener(itemClick);
            // -1 when there are no arguments or the key is absent, which means no episode gets
            // marked.
            int selectPos = getArguments() == null ? -1 : getArguments().getInt("selectPos", -1);
            if (movies != null) {
                for (VideoDetailPlay play : movies) {
                    // Clears any selection flag already set on the passed episodes before one is
                    // marked.
                    play.setSelected(0);
                }
                // Out-of-range positions are ignored, e.g. selectPos 5 with 5 episodes marks
                // nothing.
                if (selectPos >= 0 && selectPos < movies.size()) {
                    adapter.setLastVideoPlay(selectPos);
                }
            }
        }
        recyclerView.setAdapter(adapter);
        // Scrolls so that the marked episode is in view when the list appears, finding its
        // position in the current list.
        if (adapter.lastVideoPlay != null && movies != null) {
            recyclerView.scrollToPosition(movies.indexOf(adapter.lastVideoPlay));
        }
        return view;
    }
}
