/*
 * Shows a non-cancelable dialog with four text buttons. Two open documents in an outer web view
 * page. Agree stores the consent flag and posts LoadAdEvent on the default EventBus. Disagree
 * closes both the dialog and its host activity.
 */
package com.norvatix.scorer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.norvatix.scorer.R;
import com.norvatix.scorer.event.LoadAdEvent;
import com.norvatix.scorer.manager.AppInfoSPManager;
import com.norvatix.scorer.util.IntentManager;

import de.greenrobot.event.EventBus;

/**
 * 首次使用：用户协议与隐私政策。同意后记下并去加载开屏广告，不同意则退出。
 */
public class AgreementFragment extends DialogFragment implements View.OnClickListener {

    public static AgreementFragment newInstance() {
        Bundle args = new Bundle();
        AgreementFragment fragment = new AgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // With cancel disabled, back and outside taps leave the dialog up, so only agree or
        // disagree can end it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_agreement, container, false);
        view.findViewById(R.id.user_agreement_tv).setOnClickListener(this);
        view.findViewById(R.id.privacy_policy_tv).setOnClickListener(this);
        view.findViewById(R.id.agree_tv).setOnClickListener(this);
        view.findViewById(R.id.disagree_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_agreement_tv:
                IntentManager.start2OuterWebViewActivity("https://shimo.im/docs/JqXxCkkVhDWdhRvj/");
                break;
            case R.id.privacy_policy_tv:
                IntentManager.start2OuterWebViewActivity("https://shimo.im/docs/TWDqrxvwChWJqK66/");
                break;
            case R.id.agree_tv:
                // Stores true through AppInfoSPManager before the event goes out.
                AppInfoSPManager.getInstance().setFirstEnterApp(true);
                // EventBus delivers this to subscribers of LoadAdEvent; the dialog does no ad work
                // itself.
                EventBus.getDefault().post(new LoadAdEvent());
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.disagree_tv:
                dismissAllowingStateLoss();
                // Declining stores no flag and ends the host activity as well as the dialog.
                getActivity().finish();
                break;
        }
    }
}
