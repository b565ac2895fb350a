/*
 * Shows the result of grabbing a red packet as a dialog: the amount comes in through the arguments
 * bundle, is read back in onCreateView after the views are bound, and decides what the two text
 * views show. On every dismissal it posts a ViewPacketDismissEvent on the default EventBus.
 */
package com.quavoto.tv.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavoto.tv.R;
import com.quavoto.tv.event.ViewPacketDismissEvent;
import com.quavoto.tv.util.MyLog;

import de.greenrobot.event.EventBus;

public class GrapRedPacketResultFragment extends DialogFragment {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private View view;
    private float money;

    public GrapRedPacketResultFragment() {

    }

    /**
     * Stores the amount under the key "money", which handleIntent reads back when the view is
     * created.
     */
    public static GrapRedPacketResultFragment newInstance(float money) {
        GrapRedPacketResultFragment fragment = new GrapRedPacketResultFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("money", money);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_grap_redpacket_result, container, false);

        ButterKnife.bind(this, view);

        // Must run before initUI, which reads money. Without arguments, money stays 0 and the
        // fixed message is shown.
        handleIntent();

        initUI();

        return view;
    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            money = bundle.getFloat("money");
        }
    }

    private void initUI() {
        MyLog.d("TEST-----money:" + money);
        tvMoney.setText(String.valueOf(money));
        // Only an amount above zero keeps the number and shows the tip. For example, 0.0 or any
        // negative value replaces the number with the fixed message and hides the tip.
        if (money>0) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvMoney.setText("红包抢完了");
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posts before the superclass call, whatever caused the dismissal, so listeners learn that
        // the dialog has closed.
        EventBus.getDefault().post(new ViewPacketDismissEvent());
        super.onDismiss(dialog);
    }
}
