package com.norvatix.scorer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatix.scorer.R;
import com.norvatix.scorer.event.DelAskFragEvent;

import de.greenrobot.event.EventBus;

public class DelAskFragment extends DialogFragment {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    View view;

    /**
     * The arguments Bundle is empty; the dialog takes no parameters.
     */
    public static DelAskFragment newInstance() {

        Bundle args = new Bundle();

        DelAskFragment fragment = new DelAskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout(), container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /** The dialog's layout: the delete question. */
    protected int layout() {
        return R.layout.dialogfragment_del_ask;
    }

    /** What confirm posts. */
    protected Object confirmEvent() {
        return new DelAskFragEvent();
    }

    /**
     * Both buttons close the dialog; only confirm posts its event, before dismissing.
     */
    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // dismissAllowingStateLoss does not throw if the host state has already been
                // saved.
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                EventBus.getDefault().post(confirmEvent());
                dismissAllowingStateLoss();
                break;
        }
    }
}
