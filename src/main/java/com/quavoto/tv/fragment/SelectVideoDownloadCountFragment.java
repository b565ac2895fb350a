/*
 * Shows a bottom sheet where the user picks how many downloads run at once, from one to three.
 * When the view is created, initUI reads the stored count and gives the adapter the matching
 * zero-based row. onStart then stretches the sheet to full height. Through a posted Runnable, it
 * also sets the peek height and installs a callback that snaps any drag back to collapsed. A row
 * tap reaches onBtnClick, which writes the new count to Aria's download config and to
 * AppInfoSPManager, posts RefreshDownloadCountEvent, and closes the sheet.
 */
package com.quavoto.tv.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.config.DownloadConfig;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavoto.tv.R;
import com.quavoto.tv.adapter.SelectVideoDownloadCountAdapter;
import com.quavoto.tv.event.RefreshDownloadCountEvent;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.ConstantConfig;
import com.quavoto.tv.util.DisplayUtil;
import com.quavoto.tv.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoDownloadCountFragment extends BottomSheetDialogFragment implements SelectVideoDownloadCountAdapter.OnButtonClickListener {
    private View view;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private SelectVideoDownloadCountAdapter adapter;
    /**
     * initUI overwrites this with the stored value, so the constant only applies until the view is
     * created.
     */
    private  int maxTaskNum = ConstantConfig.MAX_DOWNLOADD_NUM; // 最大任务数
    private int selectPos = 2;


    public static SelectVideoDownloadCountFragment newInstance() {
        SelectVideoDownloadCountFragment mFragment = new SelectVideoDownloadCountFragment();
        Bundle bundle = new Bundle();

        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Assigned inside the Runnable posted from onStart, so it is null until that runs; the same
     * Runnable installs the callback that reads it.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Changes the sheet container's existing params in place so it fills the dialog's
            // height; the peek height set later decides how much shows when collapsed.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        }

        final View view = getView();
        // Deferred with post so the parent's CoordinatorLayout behavior is looked up after the
        // current UI-thread work; the cast throws if the parent's params are not CoordinatorLayout
        // params.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                WindowManager wm = getActivity().getWindowManager();
                wm.getDefaultDisplay();
                int height = DisplayUtil.dip2px(getActivity(), 250f);
                mBottomSheetBehavior.setPeekHeight(height);
            }
        });


    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Any drag attempt is answered by forcing the collapsed state, so the sheet stays at
            // its peek height instead of following the finger or being swiped away.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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

        view = inflater.inflate(R.layout.fragment_select_download_count, container, false);
        ButterKnife.bind(this, view);
        handleIntent();
        initUI();

        return view;
    }

    private void handleIntent() {
        Bundle bundle = getArguments();


    }


    private void initUI() {
        // Stored counts are one-based and rows are zero-based: a stored 2 becomes position 1, the
        // row labelled 2个. This is the inverse of the position + 1 in onBtnClick.
        maxTaskNum = AppInfoSPManager.getInstance().getDownloadTaskNum();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        List<String> data = new ArrayList<>();
        // Builds exactly three labels, 1个 to 3个, so positions run 0 to 2 and counts 1 to 3.
        for (int i = 0; i < 3; i++) {
            data.add((i + 1) + "个");
        }
        adapter = new SelectVideoDownloadCountAdapter(getActivity(), maxTaskNum-1, data);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_cancel)
    public void onClickDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onBtnClick(int position) {
        MyLog.d("TEST----selectPos:" + position);
        DownloadConfig conf = Aria.get(getActivity()).getDownloadConfig();
        // Positions 0 to 2 map to 1 to 3 concurrent tasks, and the live Aria config and the
        // persisted setting get the same value.
        conf.setMaxTaskNum(position + 1);
        AppInfoSPManager.getInstance().setDownloadTaskNum(position + 1);
        // Posted after both writes, so subscribers that read the setting see the new count.
        EventBus.getDefault().post(new RefreshDownloadCountEvent());
        dismissAllowingStateLoss();
    }
}
