/*
 * Runs the invite and share screen: the invite code and its text are shown only while the user is
 * logged in, and are refreshed on every resume. The two share buttons build an image, watermarked
 * with the invite code when logged in, save it on an Rx I/O thread under rootPath, then on the
 * main thread add it to the photo album and hand it to one of two share targets. The save button
 * writes a bundled QR image as a PNG into the same folder. A loading dialog is shown before each
 * background task and dismissed in every callback.
 */
package com.quavoto.tv.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavoto.tv.R;
import com.quavoto.tv.fragment.BaseFragment;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.ImageUtil;
import com.quavoto.tv.util.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainShareFragment extends BaseFragment {

    private View view;
    /**
     * Static, so all instances share it; every onCreateView resets it. It ends with a separator so
     * file names can be appended directly.
     */
    private static String rootPath;

    @BindView(R.id.layout_invite_code)
    LinearLayout layoutInviteCode;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    public static MainShareFragment newInstance() {
        MainShareFragment fragment = new MainShareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPath();
        // The inflated view is cached and reused on later onCreateView calls, so binding happens
        // only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main_share, null, false);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initPath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Uses external storage when it is mounted, otherwise the app's private files
                // directory; both end in Tomato/Picture/.
                rootPath = Environment.getExternalStorageDirectory() + File.separator + "Tomato"
                        + File.separator + "Picture" + File.separator;
            } else {
                rootPath = getActivity().getFilesDir() + File.separator + "Tomato"
                        + File.separator + "Picture" + File.separator;
            }

            File destDir = new File(rootPath);
            if (!destDir.exists()) {
                // A failed mkdirs is not reported; a later write to this folder will fail instead.
                destDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        initUI();
    }

    private void initUI() {
        // Runs on every resume, so logging in or out elsewhere is reflected when the user returns
        // to this screen.
        if (AppInfoSPManager.getInstance().isLogined()) {
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvInviteCode.setText(AppInfoSPManager.getInstance().getInviteCode());
            tvDesc.setText("好友扫码下载；注册并输入您的邀请码:"
                    + AppInfoSPManager.getInstance().getInviteCode() + ",您和好友各获得200奖励");
        } else {
            layoutInviteCode.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_copy_code)
    public void onClickCopyCode() {
        if (AppInfoSPManager.getInstance().isLogined()) {
            // The toast appears only when copyToClipboard reports success.
            if (AppUtil.copyToClipboard(AppInfoSPManager.getInstance().getInviteCode())) {
                ToastManager.showToast("邀请码已经复制到剪切板");
            }
        }
    }


    @OnClick(R.id.tv_share_wx)
    public void onClickShareWX() {
        startShare(0);
    }

    @OnClick(R.id.tv_share_wxc)
    public void onClickShareWXC() {
        startShare(1);
    }

    /**
     * @param action 0: 微信
     *               1：微信朋友圈
     */
    private void startShare(final int action) {
        // The shareImg field is set here on the main thread before the background task reads it.
        if (AppInfoSPManager.getInstance().isLogined()) {
            shareImg = ImageUtil.createWatermark(R.drawable.invite_share,
                    AppInfoSPManager.getInstance().getInviteCode());
        } else {
            shareImg = ((BitmapDrawable) getResources().
                    getDrawable(R.drawable.invite_share)).getBitmap();
        }

        showLoadingDialog();

        // Saving runs on Rx's I/O threads; the result is delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                // This source emits only onNext and never calls onCompleted, so the dialog is
                // dismissed in onNext.
                Uri uri = ImageUtil.savaWaterparkFile(rootPath, shareImg);
                subscriber.onNext(uri);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Uri s) {
                        dismissLoadingDialog();
                        ImageUtil.saveToPhotoAlbum(s);
                        // Action 0 goes to the first share target; any other value goes to the
                        // second.
                        if (action == 0) {
                            ImageUtil.startShareWX(3, getActivity(), s);
                        } else {
                            ImageUtil.startShareWXC(3, getActivity(), s);
                        }
                    }
                });

    }


    @OnClick(R.id.tv_save)
    public void onClickSaveQr() {
        // Fixed file name, so each save overwrites the previous file.
        final String path = rootPath + "wolong_qrcode.png";

        showLoadingDialog();

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Bitmap shareImg = ((BitmapDrawable) getResources().
                        getDrawable(R.drawable.qrcode_fanqie)).getBitmap();

                OutputStream stream = null;
                try {
                    stream = new FileOutputStream(path);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    shareImg.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                // Success is signalled only through onNext, which dismisses the dialog and reports
                // the path.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastManager.showToast("保存失败");
                    }

                    @Override
                    public void onNext(Boolean s) {
                        dismissLoadingDialog();
                        ImageUtil.saveToPhotoAlbum(Uri.fromFile(new File(path)));
                        ToastManager.showToast("保存成功,路径:" + path);
                    }
                });


    }


    @OnClick(R.id.tv_copy_link)
    public void onClickCopyLink() {
        if (AppUtil.copyToClipboard("https://app.example/")) {
            ToastManager.showToast("官网链接已经复制到剪切板");
        }
    }

    /**
     * Image used by the most recent share, shared between startShare and its background task.
     */
    Bitmap shareImg = null;
}
