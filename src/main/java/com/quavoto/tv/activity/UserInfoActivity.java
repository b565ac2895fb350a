/*
 * Loads the signed-in user's profile and lets the user change sex or avatar. Every server call,
 * the first fetch or an update, goes through request. On success it saves the returned User and
 * redraws the screen from it, so what is shown is the server's answer. The picker dialogs reply
 * over EventBus, so the activity stays registered from onCreate to onDestroy. A sex choice becomes
 * an update at once; an avatar choice launches the gallery or camera, and onActivityResult shrinks
 * and encodes the image before sending it.
 */
package com.quavoto.tv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavoto.tv.R;
import com.quavoto.tv.bean.User;
import com.quavoto.tv.event.SexManEvent;
import com.quavoto.tv.event.SexWomanEvent;
import com.quavoto.tv.event.UploadAlbumEvent;
import com.quavoto.tv.event.UploadCameraEvent;
import com.quavoto.tv.fragment.SelectPhotoMenuFragment;
import com.quavoto.tv.fragment.SelectSexFragment;
import com.quavoto.tv.http.ApiResult;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.RxUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import rx.Observable;

/**
 * 个人资料：从服务器取用户信息（getUserInfo）显示并存进 AppInfoSPManager。
 * 点头像弹出 SelectPhotoMenuFragment，选相册或拍照后把图片缩成 160 像素的 JPEG，以 data URI 文本上传为新头像；
 * 点性别弹出 SelectSexFragment，选好后改性别。改好的资料同样存进 AppInfoSPManager。
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * These request codes let onActivityResult tell a gallery pick from a camera shot.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Edge length, in pixels, of the square image that is uploaded.
     */
    private static final int AVATAR_SIZE = 160;

    private ImageView ivAvator;
    private TextView tvName, tvSex, tvPhone, tvInviteCode, tvCoin, tvVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        ivAvator = findViewById(R.id.iv_avator);
        tvName = findViewById(R.id.tv_name);
        tvSex = findViewById(R.id.tv_sex);
        tvPhone = findViewById(R.id.tv_phone);
        tvInviteCode = findViewById(R.id.tv_invite_code);
        tvCoin = findViewById(R.id.tv_coin);
        tvVip = findViewById(R.id.tv_vip);
        findViewById(R.id.layout_avator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoMenuFragment.newInstance().show(getSupportFragmentManager(), "select_photo");
            }
        });
        findViewById(R.id.layout_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSexFragment.newInstance().show(getSupportFragmentManager(), "select_sex");
            }
        });
        EventBus.getDefault().register(this);
        // Whichever callback the request ends in dismisses this dialog.
        showLoadingDialog();
        request(HttpApiServiceProvider.getInstance().provideApiService().getUserInfo());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 取或改资料，成功后保存并显示 */
    private void request(Observable<ApiResult<User>> call) {
        // All three outcomes dismiss the dialog the caller opened. A failure shows the server's
        // message; an exception shows a generic request-failed text.
        call.compose(RxUtil.<User>netWorkSchedules())
                .subscribe(new ApiResultCallBack<User>() {
                    @Override
                    protected void onSuccess(User profile, String msg) {
                        dismissLoadingDialog();
                        // A success that carries no User leaves both the stored and the shown
                        // profile unchanged.
                        if (profile != null) {
                            AppUtil.saveUserInfo(profile);
                            show(profile);
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg, User data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }

    private void show(User p) {
        // With no avatar URL, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(p.getAvatar())) {
            Glide.with(this).load(p.getAvatar()).apply(RequestOptions.circleCropTransform()).into(ivAvator);
        }
        tvName.setText(p.getUsername());
        // Code 1 shows as male, 2 as female, and anything else, such as 0, as not set; the sex
        // handlers below send the same codes.
        tvSex.setText(p.getSex() == 1 ? "男" : p.getSex() == 2 ? "女" : "未设置");
        tvPhone.setText(p.getPhone());
        tvInviteCode.setText(p.getInviteCode());
        tvCoin.setText(String.valueOf(p.getCoin()));
        // Any vip value above 0 counts as a member and shows the end date.
        tvVip.setText(p.getVip() > 0 ? "会员，" + p.getVipEnd() + " 到期" : "非会员");
    }

    private void update(String field, String value) {
        // Only the changed field is sent, for example {sex=2}. The server's reply then replaces
        // the whole profile through request.
        Map<String, String> fields = Collections.singletonMap(field, value);
        showLoadingDialog();
        request(HttpApiServiceProvider.getInstance().provideApiService().updateProfile(fields));
    }

    public void onEventMainThread(SexManEvent event) {
        update("sex", "1");
    }

    public void onEventMainThread(SexWomanEvent event) {
        update("sex", "2");
    }

    public void onEventMainThread(UploadAlbumEvent event) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择头像"), REQUEST_ALBUM);
    }

    public void onEventMainThread(UploadCameraEvent event) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This checks that some app can take the photo before launching, because starting an
        // intent that nothing handles would throw.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an intent, ends here with no message.
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                // With no output file given, the camera app returns only a small thumbnail Bitmap
                // under the data extra.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The image is decoded at a quarter of its width and height, so 4000×3000 becomes
                // 1000×750, which keeps memory low before scaling.
                options.inSampleSize = 4;
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when decoding failed, the stream threw, or the result carried no image.
        if (bitmap == null) {
            showToast("读取图片失败");
            return;
        }
        // The image is forced to 160×160 whatever its aspect ratio, so a 1000×750 image loses its
        // proportions.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // NO_WRAP keeps the Base64 text free of line breaks, so the data URI goes into the update
        // map as one unbroken value.
        update("avatar", "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }
}
