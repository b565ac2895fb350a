/*
 * Bottom sheet that shows the movies passed through newInstance in a three-column grid.
 * onCreateView reads the list back from the arguments, sets a fixed title and wires the close
 * text. It then gives the list unchanged to the grid adapter. When App.theme is 1, the sheet gets
 * a white background and a black title.
 */
package com.quavoto.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.VideoDetailRecommendMoreMovieAdapter;
import com.quavoto.tv.bean.HomeMovie;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.widget.RecyclerHomeItemDecoration;

import java.util.ArrayList;

/**
 * "相关推荐" sheet: every suggested movie in a 3-column grid (the detail page shows only six). A
 * tap opens that movie's detail page.
 */
public class VideoDetailRecomendMoreFragment extends BottomSheetDialogFragment {

    public static VideoDetailRecomendMoreFragment newInstance(ArrayList<HomeMovie> movies) {
        VideoDetailRecomendMoreFragment fragment = new VideoDetailRecomendMoreFragment();
        Bundle bundle = new Bundle();
        // The list must be an ArrayList of serializable movies for putSerializable to store it and
        // for the arguments to be saved.
        bundle.putSerializable("movies", movies);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail_more, container, false);
        // The list goes to the adapter exactly as stored, with no null or size check here.
        ArrayList<HomeMovie> movies = (ArrayList<HomeMovie>) getArguments().getSerializable("movies");
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText("相关推荐");
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        // The same 3 is passed as the decoration's last argument below; keep the two in step when
        // changing the column count.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Spacing values are written in dp and converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 1), 3));
        recyclerView.setAdapter(new VideoDetailRecommendMoreMovieAdapter(getActivity(), movies));
        // Only the background and the title follow theme 1; grid items keep whatever colours their
        // adapter gives them.
        if (App.theme == 1) {
            view.setBackgroundColor(Color.WHITE);
            tvName.setTextColor(Color.BLACK);
        }
        return view;
    }
}
