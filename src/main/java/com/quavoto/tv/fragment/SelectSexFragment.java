/*
 * Offers a bottom-sheet menu for choosing man or woman, or cancelling. The man and woman choices
 * post SexManEvent or SexWomanEvent on EventBus and then close the sheet; cancel only closes it.
 * onStart makes the sheet container full height, then in a posted runnable fetches its
 * BottomSheetBehavior, sets a 146 dp peek height and registers a callback that forces drags back
 * to collapsed.
 */
package com.quavoto.tv.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.event.SexManEvent;
import com.quavoto.tv.event.SexWomanEvent;
import com.quavoto.tv.util.DisplayUtil;

import de.greenrobot.event.EventBus;

public class SelectSexFragment extends BottomSheetDialogFragment {

    private View view;

    public static SelectSexFragment newInstance() {
        SelectSexFragment selectSexFragment = new SelectSexFragment();
        return selectSexFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheetView = dialog.findViewById(R.id.design_bottom_sheet);
            // Stretches the design bottom-sheet container to full height; the visible collapsed
            // part comes from the peek height set later.
            bottomSheetView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        final View view = getView();
        // Runs on a later main-loop pass. The BottomSheetBehavior is read from the parent view's
        // CoordinatorLayout params.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parentView = (View) view.getParent();
                // Throws ClassCastException if the parent's layout params are not
                // CoordinatorLayout params.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parentView).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);

                int peekHeight;
                WindowManager w = getActivity().getWindowManager();
                Display d = w.getDefaultDisplay();
                // The fixed 146 dp is turned into pixels for the current display density.
                peekHeight = DisplayUtil.dip2px(App.getContext(), 146f);

                mBottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null until the runnable posted in onStart assigns it; the drag callback reads it after that.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_sex, container, false);
        ButterKnife.bind(this, view);
        handleIntent();
        initUI();
        return view;
    }

    /**
     * A drag immediately resets the state to collapsed, keeping the sheet at its peek height.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @OnClick(R.id.tv_man)
    public void onClickMan() {
        // Posting before dismissing lets subscribers receive the choice while the sheet closes;
        // dismissAllowingStateLoss avoids an exception after state was saved.
        EventBus.getDefault().post(new SexManEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_woman)
    public void onClickWoman() {
        // Same post-then-dismiss order as the man choice, with SexWomanEvent.
        EventBus.getDefault().post(new SexWomanEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        // Dismisses without posting, so subscribers get no selection.
        dismissAllowingStateLoss();
    }

    private void handleIntent() {

    }

    private void initUI() {

    }
}
