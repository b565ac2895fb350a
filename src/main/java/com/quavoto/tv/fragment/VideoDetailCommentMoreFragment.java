/*
 * Bottom sheet that lists the comments passed in through newInstance. onCreateView takes the list
 * back out of the arguments and puts its size in the header. It shows the empty notice only when
 * the size is 0 and hands the same list to a vertical adapter. When App.theme is 1, the sheet
 * switches to a white background with a black title.
 */
package com.quavoto.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.VideoDetailCommentAdapter;
import com.quavoto.tv.bean.VideoDetailComment;

import java.util.ArrayList;

/**
 * "全部评论" sheet: all comments of the movie in a list, or "暂无评论" when there are none.
 */
public class VideoDetailCommentMoreFragment extends BottomSheetDialogFragment {

    public static VideoDetailCommentMoreFragment newInstance(ArrayList<VideoDetailComment> comments) {
        VideoDetailCommentMoreFragment fragment = new VideoDetailCommentMoreFragment();
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable type, which is why the parameter is an ArrayList,
        // and its elements must be serializable for the arguments to be saved.
        bundle.putSerializable("comments", comments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail_more, container, false);
        ArrayList<VideoDetailComment> comments = (ArrayList<VideoDetailComment>) getArguments().getSerializable("comments");
        // A null list counts as 0, e.g. null gives the header "全部评论（0）" and makes the no-comment
        // text visible below.
        int count = comments == null ? 0 : comments.size();
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText("全部评论（" + count + "）");
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_no_comment).setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new VideoDetailCommentAdapter(getActivity(), comments));
        // Only the background and the title are recoloured for theme 1; every other view keeps its
        // layout colours.
        if (App.theme == 1) {
            view.setBackgroundColor(Color.WHITE);
            tvName.setTextColor(Color.BLACK);
        }
        return view;
    }
}
