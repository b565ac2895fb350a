/*
 * Bottom sheet that shows the movie details passed through newInstance. onCreateView reads the
 * VideoDetail back from the arguments. If present, it sets the title, builds the info block one
 * line per non-empty field through line(), and prefixes the introduction with a label. If absent,
 * only the title shows a placeholder. Theme 1 switches to a white background with a black title
 * and description.
 */
package com.quavoto.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.VideoDetail;

/**
 * "简介" sheet: the movie's title, its facts (director, actors, type, area, year, update) and the
 * full introduction.
 */
public class ViewVideoDetailFragment extends BottomSheetDialogFragment {

    public static ViewVideoDetailFragment newInstance(VideoDetail detail) {
        ViewVideoDetailFragment fragment = new ViewVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_video_detail, container, false);
        VideoDetail detail = (VideoDetail) getArguments().getSerializable("detail");
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        if (detail != null) {
            tvName.setText(detail.getTitle());
            // Every appended line ends in a newline, which the trim below removes from the last
            // one.
            StringBuilder info = new StringBuilder();
            line(info, "导演：", detail.getDirector());
            line(info, "主演：", detail.getActor());
            line(info, "类型：", detail.getType());
            line(info, "地区：", detail.getArea());
            line(info, "年份：", detail.getYear());
            line(info, "更新：", detail.getUpdateText());
            // Trimming drops the trailing newline, e.g. "导演：A\n类型：B\n" shows as two lines with no
            // blank line after; if no field qualifies, the block is empty.
            tvInfo.setText(info.toString().trim());
            // A null introduction still shows the label on its own.
            tvDesc.setText("简介：" + (detail.getIntroduction() == null ? "" : detail.getIntroduction()));
        } else {
            tvName.setText("暂无简介");
        }
        if (App.theme == 1) {
            view.setBackgroundColor(Color.WHITE);
            tvName.setTextColor(Color.BLACK);
            tvDesc.setTextColor(Color.BLACK);
        }
        return view;
    }

    /**
     * Appends the label, the value and a newline only when the value is non-null and its string
     * form is non-empty, so a numeric 0 is still printed because only its text is checked.
     */
    private static void line(StringBuilder info, String label, Object value) {
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            info.append(label).append(value).append('\n');
        }
    }
}
