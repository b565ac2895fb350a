/*
 * Presents a video's episode list as a bottom sheet grid from which the user picks one to play.
 * newInstance packs the starting selection, the play list and the title into arguments.
 * onCreateView unpacks them in handleIntent, then initUI builds the five-column grid, marking and
 * scrolling to the selected entry. onStart fills the sheet's height, makes it non-hideable and
 * sets a peek height tied to the screen height, and its callback turns any drag into full
 * expansion. A tap reaches onBtnClick, which posts a VideoPlayEvent1 with the position and play
 * and closes the sheet; the close icon only closes it.
 */
package com.quavoto.tv.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.SelectVideoItemAdapterPortrait;
import com.quavoto.tv.bean.VideoDetailPlay;
import com.quavoto.tv.event.VideoPlayEvent1;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.widget.SpacesItemRightBottomDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoItemFragment extends BottomSheetDialogFragment implements SelectVideoItemAdapterPortrait.OnButtonClickListener {
    private List<VideoDetailPlay> plays;
    private String title;
    private View view;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fl_select_video_item)
    FrameLayout flSelectVideoItem;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private SelectVideoItemAdapterPortrait adapter;
    /**
     * Index into plays of the entry shown as current; a negative value means no entry is marked.
     */
    private int selectPos;

    public static SelectVideoItemFragment newInstance(int selectPos, ArrayList<VideoDetailPlay> plays, String title) {
        SelectVideoItemFragment mFragment = new SelectVideoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectPos", selectPos);
        // Stored as Serializable, so each VideoDetailPlay in the list must be serialisable
        // whenever the arguments are saved with the fragment state.
        bundle.putSerializable("plays", plays);
        bundle.putString("title", title);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.d("TEST---SelectVideoItemFragment oncreate");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the enter and exit animation style on the dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomDialogStyle;  //添加动画

    }

    private BottomSheetBehavior<View> mBottomSheetBehavior;
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        }

        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                // Not hideable, so swiping down cannot hide the sheet.
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                WindowManager wm = getActivity().getWindowManager();
                wm.getDefaultDisplay();
                // The peek height leaves the top of the screen uncovered: on a 1920-pixel screen
                // where dip2px turns 200 into 600, the sheet peeks at 1320 pixels.
                int height = DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 200f);
                mBottomSheetBehavior.setPeekHeight(height);
            }
        });


    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            MyLog.d("TEST------newState:" + newState);
            // Dragging is turned into expansion, so once the user drags the sheet it opens fully
            // rather than following the finger.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_select_video_item, container, false);
        ButterKnife.bind(this, view);
        handleIntent();
        initUI();

        return view;
    }



    private void handleIntent() {
        Bundle bundle = getArguments();
       // Without arguments plays stays null, and initUI then fails on plays.size(), so the
       // fragment must be created through newInstance.
       if (bundle != null) {
           selectPos = bundle.getInt("selectPos");
           plays = (List<VideoDetailPlay>)bundle.getSerializable("plays");
           title = bundle.getString("title");
       }


    }


    private void initUI() {
        tvName.setText(title);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5,
                GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(getActivity(), 10f)));

        // Clears the flag on every entry first, so a flag left on an item by an earlier showing of
        // the same objects cannot give two marked items.
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
        }
        // selectPos must be below plays.size(). For example, 3 marks and scrolls to the fourth
        // cell, in the first row of five.
        if (selectPos >= 0) {
            plays.get(selectPos).setSelected(1);
            adapter = new SelectVideoItemAdapterPortrait(getActivity(), plays);
            // The adapter also receives the marked object directly through lastVideoPlay, set
            // before the adapter is attached to the list.
            adapter.lastVideoPlay = plays.get(selectPos);
            adapter.setItemClickListener(this);
            recycleView.setAdapter(adapter);
            recycleView.scrollToPosition(selectPos);
        } else {
            adapter = new SelectVideoItemAdapterPortrait(getActivity(), plays);
            adapter.setItemClickListener(this);
            recycleView.setAdapter(adapter);
        }
        // Light theme colours
        if (App.theme != 0) {
            // Only theme value 1 changes colours here; 0 and any other value keep the layout's
            // defaults.
            if (App.theme == 1) {
                flSelectVideoItem.setBackgroundColor(getResources().getColor(R.color.white));
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
                tvName.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }


    @Override
    public void onBtnClick(int position, VideoDetailPlay videoDetailPlay) {
        MyLog.d("TEST----btnclick-item:" + position);
        VideoPlayEvent1 videoPlayEvent = new VideoPlayEvent1();
        videoPlayEvent.selectPos = position;
        videoPlayEvent.play = videoDetailPlay;
        // The event carries both the grid index and the tapped object, and the sheet closes right
        // after posting.
        EventBus.getDefault().post(videoPlayEvent);
        dismissAllowingStateLoss();
    }


    /**
     * Bound to the close icon despite the method name; it only dismisses and posts no event.
     */
    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }
}
