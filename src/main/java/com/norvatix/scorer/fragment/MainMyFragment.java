/*
 * Shows the "my" page: it inflates its layout, binds views with ButterKnife, fills in the version
 * label and reacts to taps on three rows. Two rows open fixed external web pages through
 * IntentManager. The share row opens a bottom popup that dims the activity behind it until the
 * popup is dismissed. The popup object is created on the first share tap and kept in a field for
 * reuse.
 */
package com.norvatix.scorer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatix.scorer.R;
import com.norvatix.scorer.util.DisplayUtil;
import com.norvatix.scorer.util.IntentManager;
import com.norvatix.scorer.widget.AbstractPopupWindow;
import com.norvatix.scorer.widget.MyPopupWindow;

public class MainMyFragment extends BaseFragment {

    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.version_rl)
    RelativeLayout versionRl;
    @BindView(R.id.blank1)
    TextView blank1;
    @BindView(R.id.privacy_policy_rl)
    RelativeLayout privacyPolicyRl;
    @BindView(R.id.blank2)
    TextView blank2;
    @BindView(R.id.user_agreement_rl)
    RelativeLayout userAgreementRl;
    @BindView(R.id.blank3)
    TextView blank3;
    @BindView(R.id.share_rl)
    RelativeLayout shareRl;
    @BindView(R.id.blank4)
    TextView blank4;

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns non-null for fragments made
     * here.
     */
    public static MainMyFragment newInstance() {
        MainMyFragment myFragment = new MainMyFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_main_my, container, false);
        // Binding must happen before versionTv is used below; until then the field is still null.
        ButterKnife.bind(this, rootView);

        versionTv.setText("V_1.2.0");

        return rootView;
    }

    /**
     * Only these three rows are wired to this method; the default branch ignores any other id.
     */
    @OnClick({R.id.privacy_policy_rl, R.id.user_agreement_rl, R.id.share_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_policy_rl:
                IntentManager.start2OuterWebViewActivity("https://shimo.im/docs/TWDqrxvwChWJqK66/");
                break;
            case R.id.user_agreement_rl:
                IntentManager.start2OuterWebViewActivity("https://shimo.im/docs/JqXxCkkVhDWdhRvj/");
                break;
            case R.id.share_rl:
                showShareMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Share popup, created on the first share tap and reused on later taps.
     */
    MyPopupWindow shareMenuWindow;

    private void showShareMenu() {

        // Dismisses the popup left from an earlier tap before its layout is inflated again.
        if (shareMenuWindow != null) {
            shareMenuWindow.pwindow.dismiss();
        }

        if (shareMenuWindow == null) {
            shareMenuWindow = new MyPopupWindow(getActivity());
        }

        // Sizes the popup to the full screen width and half the screen height; for a 1080 x 2340
        // screen that is 1080 x 1170. The first callback does nothing, and the dismiss callback
        // resets the background alpha to 1.
        shareMenuWindow.inflaterLayoutBottomFileFragMune(R.layout.window_share_menu, R.id.layout_root, DisplayUtil.getScreenWidth(getActivity()),
                DisplayUtil.getScreenHeight(getActivity()) / 2, 0, new MyPopupWindow.CallbackListener() {
                    @Override
                    public void callback() {

                    }
                }, new AbstractPopupWindow.DismissCallbackListener() {
                    @Override
                    public void dismissCallback() {
                        shareMenuWindow.backgroundAlpha(1f);
                    }
                });

        // Dims the activity to half opacity while the menu is shown; the dismiss callback above
        // undoes this.
        shareMenuWindow.backgroundAlpha(0.5f);

        // The close button is looked up in the popup's own view after the inflate call. If the
        // layout lacks close_iv, closeIv is null.
        ImageView closeIv = shareMenuWindow.view.findViewById(R.id.close_iv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMenuWindow.pwindow.dismiss();
            }
        });
    }
}
